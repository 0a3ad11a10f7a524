/*
 * Every read and write goes to the single private preferences file named by
 * BaseConstans.SP_FILE_NAME, and every error is swallowed. Readers return "", 0, 0L or the given
 * default both for a missing key and on failure, so callers cannot tell the two apart.
 */
package com.talnenix.commonsdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnenix.commonsdk.base.constans.BaseConstans;

public class SpUtils {

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(BaseConstans.SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 按值的类型存储 String Integer Long Boolean */
    public static void setParam(Context context, String key, Object value) {
        try {
            SharedPreferences.Editor editor = getSP(context).edit();
            // Integer, Long and Boolean keep their types. Any other value, such as Float or
            // Double, is stored as its toString, so 1.5f becomes "1.5" and must be read back with
            // getStrValueFromSP.
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                // A null value makes putString remove the key, and later string reads return "".
                editor.putString(key, value == null ? null : value.toString());
            }
            // apply updates the in-memory copy at once and writes to disk in the background, so a
            // read right after sees the new value.
            editor.apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String getStrValueFromSP(Context context, String key) {
        try {
            // A key stored with another type makes getString throw ClassCastException, which is
            // caught and yields "".
            return getSP(context).getString(key, "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getIntValueFromSP(Context context, String key) {
        try {
            // A key stored as a Long or String also fails the cast here and reads as 0.
            return getSP(context).getInt(key, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getLongValueFromSP(Context context, String key) {
        try {
            return getSP(context).getLong(key, 0L);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static boolean getBooleanValueFromSP(Context context, String key, boolean defValue) {
        try {
            return getSP(context).getBoolean(key, defValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defValue;
    }
}
