/*
 * Shows long toasts from any thread by routing the call through ThreadUtils onto the activity's UI
 * thread, where the Toast is created. Nothing is shown for a null activity.
 */
package com.talnenix.crosslib.util;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {

    private static final String TAG = "ToastUtils";

    public static final String DOWNLOAD_START_TOAST = "开始下载";

    /**
     * show a long toast on the activity's UI thread
     */
    public static void toastLong(final Activity activity, final String toastStr) {
        ThreadUtils.runUIThread(activity, new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions while building or showing the toast are printed and swallowed, so
                    // one failed toast does not crash the UI thread.
                    Toast.makeText(activity, toastStr, Toast.LENGTH_LONG).show();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

}
