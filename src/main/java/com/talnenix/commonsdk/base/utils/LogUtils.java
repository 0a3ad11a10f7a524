/*
 * Wraps Log.e and Log.i and prints only when BaseConstans.DEBUG is true; "" + msg turns a null
 * message into the text "null".
 */
package com.talnenix.commonsdk.base.utils;

import android.util.Log;

import com.talnenix.commonsdk.base.constans.BaseConstans;

public class LogUtils {

    public static void e(String tag, String msg) {
        if (BaseConstans.DEBUG) {
            Log.e(tag, "" + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (BaseConstans.DEBUG) {
            Log.i(tag, "" + msg);
        }
    }
}
