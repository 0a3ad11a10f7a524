/*
 * Reads the device IMEI through TelephonyManager and returns "" whenever it is null or the call
 * throws.
 */
package com.talnenix.crosslib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class CommonDeviceUtils {
    private static final String TAG = "CommonDeviceUtils";

    /** 设备 IMEI 没有权限或获取不到时返回空字符串 */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // This throws without READ_PHONE_STATE or on newer Android releases, fails when the
            // telephony service is null, and returns null when no id exists; each case yields "".
            String imei = tm.getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (Throwable t) {
            Log.e(TAG, "getIMEI fail:" + t.getMessage());
        }
        return "";
    }
}
