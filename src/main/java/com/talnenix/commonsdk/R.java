package com.talnenix.commonsdk;

public final class R {
    public static final class xml {
        public static final int file_paths_jp=0x7f060002;
    }
    public static final class string {
        public static final int app_name=0x7f070025;
        public static final int torvanix_plugin_splash_skip_text=0x7f07003a;
    }
    public static final class layout {
        public static final int activity_splash=0x7f040025;
        public static final int torvanix_plugin_banner_320x50=0x7f040047;
        public static final int torvanix_plugin_banner_640x150=0x7f040048;
        public static final int torvanix_plugin_banner_auto=0x7f040049;
        public static final int torvanix_plugin_splash_ad_layout=0x7f04004a;
        public static final int torvanix_plugin_splash_view_layout=0x7f04004b;
        public static final int torvanix_privace_policy_layout=0x7f04004c;
    }
    public static final class id {
        public static final int fl_splash=0x7f0c008c;
        public static final int iv_splash=0x7f0c008d;
        public static final int torvanix_gdpr_btn_area=0x7f0c0133;
        public static final int torvanix_plugin_320_banner_adchoice_icon=0x7f0c0111;
        public static final int torvanix_plugin_320_banner_adfrom_view=0x7f0c0112;
        public static final int torvanix_plugin_320_banner_cta=0x7f0c010e;
        public static final int torvanix_plugin_320_banner_desc=0x7f0c0110;
        public static final int torvanix_plugin_320_banner_icon=0x7f0c010d;
        public static final int torvanix_plugin_320_banner_title=0x7f0c010f;
        public static final int torvanix_plugin_640_banner_adchoice_icon=0x7f0c0118;
        public static final int torvanix_plugin_640_banner_adfrom_view=0x7f0c0119;
        public static final int torvanix_plugin_640_banner_cta=0x7f0c0114;
        public static final int torvanix_plugin_640_banner_desc=0x7f0c0116;
        public static final int torvanix_plugin_640_banner_from=0x7f0c0117;
        public static final int torvanix_plugin_640_banner_title=0x7f0c0115;
        public static final int torvanix_plugin_640_image_area=0x7f0c0113;
        public static final int torvanix_plugin_auto_banner_adchoice_icon=0x7f0c011e;
        public static final int torvanix_plugin_auto_banner_adfrom_view=0x7f0c011f;
        public static final int torvanix_plugin_auto_banner_cta=0x7f0c011b;
        public static final int torvanix_plugin_auto_banner_desc=0x7f0c011d;
        public static final int torvanix_plugin_auto_banner_icon=0x7f0c011a;
        public static final int torvanix_plugin_auto_banner_title=0x7f0c011c;
        public static final int torvanix_plugin_rating_view=0x7f0c0122;
        public static final int torvanix_plugin_splash_ad_content_image_area=0x7f0c0125;
        public static final int torvanix_plugin_splash_ad_from=0x7f0c0127;
        public static final int torvanix_plugin_splash_ad_install_btn=0x7f0c0123;
        public static final int torvanix_plugin_splash_ad_logo=0x7f0c0128;
        public static final int torvanix_plugin_splash_ad_title=0x7f0c0121;
        public static final int torvanix_plugin_splash_bg=0x7f0c0120;
        public static final int torvanix_plugin_splash_desc=0x7f0c0124;
        public static final int torvanix_plugin_splash_native=0x7f0c012a;
        public static final int torvanix_plugin_splash_right_area=0x7f0c0129;
        public static final int torvanix_plugin_splash_self_ad_logo=0x7f0c0126;
        public static final int torvanix_plugin_splash_skip=0x7f0c012b;
        public static final int torvanix_policy_agree_view=0x7f0c0131;
        public static final int torvanix_policy_close_view=0x7f0c012c;
        public static final int torvanix_policy_content_view=0x7f0c012e;
        public static final int torvanix_policy_loading_view=0x7f0c012d;
        public static final int torvanix_policy_reject_view=0x7f0c0130;
        public static final int torvanix_policy_webview_area=0x7f0c0132;
        public static final int torvanix_tips=0x7f0c012f;
        public static final int torvanix_tips_area=0x7f0c0134;
    }
    public static final class drawable {
        public static final int gohome_splash_land=0x7f02007d;
        public static final int gohome_splash_port=0x7f02007e;
        public static final int talnenix_splash_cn_land=0x7f02007f;
        public static final int talnenix_splash_cn_port=0x7f020080;
        public static final int talnenix_splash_inter_land=0x7f020081;
        public static final int talnenix_splash_inter_port=0x7f020082;
        public static final int torvanix_core_icon_close=0x7f0200d5;
        public static final int torvanix_core_loading=0x7f0200d6;
        public static final int torvanix_plugin_banner_ad_bg=0x7f0200d7;
        public static final int torvanix_plugin_banner_cta_bg=0x7f0200d8;
        public static final int torvanix_plugin_banner_icon_close=0x7f0200d9;
        public static final int torvanix_plugin_splash_ad_bg=0x7f0200da;
        public static final int torvanix_plugin_splash_ad_logo=0x7f0200db;
        public static final int torvanix_plugin_splash_btn=0x7f0200dc;
        public static final int torvanix_plugin_splash_btn_bg=0x7f0200dd;
        public static final int torvanix_plugin_splash_default_bg=0x7f0200de;
        public static final int torvanix_plugin_splash_skip_bg=0x7f0200df;
        public static final int torvanix_plugin_splash_star=0x7f0200e0;
        public static final int torvanix_plugin_splash_star_gray=0x7f0200e1;
    }
}
