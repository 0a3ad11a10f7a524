// Stand-in for the MSA (Mobile Security Alliance) OAID SDK (not the real SDK): this device has no OAID
// support, so InitSdk answers "not supported" to the listener and returns INIT_ERROR_DEVICE_NOSUPPORT.
package com.bun.miitmdid;

import android.content.Context;
import android.util.Log;

public final class MdidSdkHelper {

    private static final String TAG = "MdidSdkHelper";

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (isLogOn) {
            Log.i(TAG, "InitSdk: device " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
                    + " has no OAID support");
        }
        // Every device is reported unsupported here, unlike the MSA SDK, which checks the device.
        listener.OnSupport(false, null);
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
