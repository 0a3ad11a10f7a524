// Stand-in for the TorvaNix ad SDK's TorvaNixInterstitial (not the real SDK): an empty placement id fails to load, any
// other loads; show gives onInterstitialAdShow and then onInterstitialAdClose. Callbacks come on the main thread.
package com.torvanix.interstitial.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torvanix.api.AdError;
import com.torvanix.api.ErrorCode;
import com.torvanix.api.TorvaNixAdInfo;
import com.torvanix.core.common.MainThreadHandler;

public class TorvaNixInterstitial {
    private static final String TAG = "TorvaNixInterstitial";
    private static final int NETWORK_FIRM_ID = 0;

    private final String placementId;
    private TorvaNixInterstitialListener listener;
    private boolean ready;

    public TorvaNixInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(TorvaNixInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    AdError error = ErrorCode.getErrorCode(ErrorCode.placementIdEmpty, "", "");
                    if (listener != null) {
                        listener.onInterstitialAdLoadFail(error);
                    }
                    return;
                }
                ready = true;
                if (listener != null) {
                    listener.onInterstitialAdLoaded();
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            Log.e(TAG, "show: no interstitial ready for " + placementId);
            return;
        }
        ready = false;
        final TorvaNixAdInfo adInfo = new TorvaNixAdInfo(placementId, NETWORK_FIRM_ID);
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdShow(adInfo);
                }
            }
        });
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdClose(adInfo);
                }
            }
        });
    }

    public void onDestory() {
        ready = false;
        listener = null;
    }
}
