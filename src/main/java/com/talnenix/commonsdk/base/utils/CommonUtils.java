/*
 * Two helpers. exitApp finishes the activity and then kills the app's own process. getAppName
 * reads the application label and returns "" if that fails.
 */
package com.talnenix.commonsdk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    /** 退出游戏 */
    public static void exitApp(Activity activity) {
        try {
            LogUtils.e(TAG, "CommonUtils exitApp");
            // A null activity is allowed, and the process is still killed.
            if (activity != null) {
                activity.finish();
            }
            // finish only schedules teardown, and the kill follows at once, so onDestroy and later
            // lifecycle callbacks cannot be relied on to run.
            Process.killProcess(Process.myPid());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** 应用名称 */
    public static String getAppName(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // loadLabel uses the manifest label and falls back to the package name when no label
            // is set.
            return String.valueOf(applicationInfo.loadLabel(context.getPackageManager()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
