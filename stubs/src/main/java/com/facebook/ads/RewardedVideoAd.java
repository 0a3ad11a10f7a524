// Stand-in for Facebook Audience Network's RewardedVideoAd (not the real SDK, whose core is a dex loaded at run time):
// loading answers onAdLoaded (onError for an empty placement id) on the main thread, and show plays
// impression, completion and close.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class RewardedVideoAd implements Ad {
    private static final String TAG = "RewardedVideoAd";
    private static final int INVALID_PLACEMENT_ERROR = 1002;

    private final String placementId;
    private RewardData rewardData;
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean invalidated;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setRewardData(RewardData rewardData) {
        this.rewardData = rewardData;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load("");
    }

    public void loadAdFromBid(String bidPayload) {
        load(bidPayload);
    }

    private void load(final String bidPayload) {
        Log.i(TAG, "loadAd placementId:" + placementId + " bid:" + !TextUtils.isEmpty(bidPayload) + " " + rewardData);
        // This stub sends no network request, unlike the real SDK; the bid payload is only logged
        // as present or absent.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    loaded = false;
                    if (listener != null) {
                        listener.onError(RewardedVideoAd.this, new AdError(INVALID_PLACEMENT_ERROR, "placement id is empty"));
                    }
                    return;
                }
                loaded = true;
                invalidated = false;
                if (listener != null) {
                    listener.onAdLoaded(RewardedVideoAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public boolean show() {
        if (!loaded || invalidated) {
            return false;
        }
        loaded = false;
        invalidated = true;
        // This stub displays nothing, unlike the real SDK, which opens a full-screen video; the
        // callbacks are queued at once.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoggingImpression(RewardedVideoAd.this);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoCompleted();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoClosed();
                }
            }
        });
        return true;
    }

    public void destroy() {
        loaded = false;
        invalidated = true;
        listener = null;
    }
}
