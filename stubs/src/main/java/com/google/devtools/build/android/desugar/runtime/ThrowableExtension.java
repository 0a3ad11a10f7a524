// Stand-in for the desugar runtime's ThrowableExtension (not the real runtime): on this platform
// Throwable prints its own stack trace, suppressed exceptions included.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
