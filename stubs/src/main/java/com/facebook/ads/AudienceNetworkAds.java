// Stand-in for Facebook Audience Network's AudienceNetworkAds (not the real SDK): initialization only marks the SDK as started.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public final class AudienceNetworkAds {
    private static final String TAG = "AudienceNetworkAds";
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        if (!initialized) {
            initialized = true;
            Log.i(TAG, "Audience Network initialized for " + context.getPackageName());
        }
    }
}
