// Stand-in for the TorvaNix ad SDK's MainThreadHandler (not the real SDK): posts work to the main looper.
package com.torvanix.core.common;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler {
    private static final MainThreadHandler instance = new MainThreadHandler();

    private MainThreadHandler() {
    }

    public static MainThreadHandler getInstance() {
        return instance;
    }

    public boolean post(Runnable runnable) {
        return new Handler(Looper.getMainLooper()).post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
