/*
 * Reads display sizes in pixels. Width and height come from the resources' DisplayMetrics. The
 * full height asks the default display for real metrics including system bars, and falls back to
 * the resource height if that throws.
 */
package com.talnenix.commonsdk.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    /** 屏幕宽度 px */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕高度 px 不含虚拟导航栏 */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 屏幕的完整高度 px 含状态栏和虚拟导航栏 */
    public static int getScreenAllHeight(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            // Fills dm with the real display size; the context must supply the window service for
            // this to succeed.
            windowManager.getDefaultDisplay().getRealMetrics(dm);
            return dm.heightPixels;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return getScreenHeight(context);
    }
}
