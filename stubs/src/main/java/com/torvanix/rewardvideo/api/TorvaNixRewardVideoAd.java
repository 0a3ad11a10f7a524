// Stand-in for the TorvaNix ad SDK's TorvaNixRewardVideoAd (not the real SDK): loads and shows the placement through the
// Facebook rewarded video adapter (reached by name, server extras unit_id = placement id); an empty placement id fails.
// Callbacks come on the main thread.
package com.torvanix.rewardvideo.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.torvanix.api.AdError;
import com.torvanix.api.ErrorCode;
import com.torvanix.api.TorvaNixAdInfo;
import com.torvanix.core.common.BaseAdAdapter;
import com.torvanix.core.common.MainThreadHandler;
import com.torvanix.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.torvanix.rewardvideo.unitgroup.api.CustomRewardVideoEventListener;
import com.torvanix.rewardvideo.unitgroup.api.CustomRewardVideoListener;

import java.util.HashMap;
import java.util.Map;

public class TorvaNixRewardVideoAd {
    private static final String TAG = "TorvaNixRewardVideoAd";
    private static final String ADAPTER_CLASS = "com.torvanix.network.facebook.FacebookTorvaNixRewardedVideoAdapter";
    private static final int NETWORK_FIRM_ID = 1;

    private final Activity activity;
    private final String placementId;
    private final TorvaNixAdInfo adInfo;
    private TorvaNixRewardVideoListener listener;
    private CustomRewardVideoAdapter adapter;

    public TorvaNixRewardVideoAd(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
        this.adInfo = new TorvaNixAdInfo(placementId, NETWORK_FIRM_ID);
    }

    public void setAdListener(TorvaNixRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (TextUtils.isEmpty(placementId)) {
            postLoadFailed(ErrorCode.getErrorCode(ErrorCode.placementIdEmpty, "", ""));
            return;
        }
        if (adapter != null) {
            adapter.clean();
        }
        try {
            adapter = (CustomRewardVideoAdapter) BaseAdAdapter.create(ADAPTER_CLASS);
        } catch (Throwable e) {
            Log.e(TAG, "no adapter " + ADAPTER_CLASS + ": " + e);
            adapter = null;
            postLoadFailed(ErrorCode.getErrorCode(ErrorCode.adapterLoadFail, "", "adapter not found: " + ADAPTER_CLASS));
            return;
        }
        Map<String, Object> serverExtras = new HashMap<String, Object>();
        serverExtras.put("unit_id", placementId);
        Log.i(TAG, "load placementId:" + placementId + " through " + ADAPTER_CLASS + " " + adapter.getSDKVersion());
        adapter.loadRewardVideoAd(activity, serverExtras, null, new CustomRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded(CustomRewardVideoAdapter adapter) {
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRewardedVideoAdLoaded();
                        }
                    }
                });
            }

            @Override
            public void onRewardedVideoAdFailed(CustomRewardVideoAdapter adapter, AdError adError) {
                postLoadFailed(adError);
            }
        });
    }

    private void postLoadFailed(final AdError error) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdFailed(error);
                }
            }
        });
    }

    public boolean isAdReady() {
        return adapter != null && adapter.isAdReady();
    }

    public void show() {
        if (!isAdReady()) {
            final AdError error = ErrorCode.getErrorCode(ErrorCode.noAdReady, "", "");
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayFailed(error, adInfo);
                    }
                }
            });
            return;
        }
        adapter.setRewardVideoEventListener(new CustomRewardVideoEventListener() {
            @Override
            public void onRewardedVideoAdPlayStart(CustomRewardVideoAdapter adapter) {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayStart(adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(CustomRewardVideoAdapter adapter) {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayEnd(adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(CustomRewardVideoAdapter adapter) {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayClicked(adInfo);
                }
            }

            @Override
            public void onReward(CustomRewardVideoAdapter adapter) {
                if (listener != null) {
                    listener.onReward(adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdClosed(CustomRewardVideoAdapter adapter) {
                if (listener != null) {
                    listener.onRewardedVideoAdClosed(adInfo);
                }
            }
        });
        adapter.show(activity);
    }

    public void onDestory() {
        if (adapter != null) {
            adapter.clean();
            adapter = null;
        }
        listener = null;
    }
}
