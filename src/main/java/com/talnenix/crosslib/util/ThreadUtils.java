/*
 * Posts a runnable to an activity's UI thread, doing nothing for a null activity and printing any
 * throwable thrown while posting.
 */
package com.talnenix.crosslib.util;

import android.app.Activity;

public class ThreadUtils {

    public static void runUIThread(Activity activity, Runnable runnable) {
        if(activity != null) {
            try {
                activity.runOnUiThread(runnable);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
