package com.talnenix.cartoon.resources;

public final class R {
    private R() {}
    public static final class xml {
        private xml() {}
        public static final int file_paths=0x7f060000;
    }
    public static final class string {
        private string() {}
        public static final int app_name=0x7f070025;
    }
}
