/*
 * Adapts an Audience Network rewarded-video ad to the mediation layer's custom adapter contract.
 * loadRewardVideoAd first validates the activity and server extras. It then stores the unit id,
 * the optional bid payload and the setting, initializes the SDK, and calls requestAd, which builds
 * the ad, attaches reward data and a listener, and starts loading. isAdReady and show use the ad
 * that requestAd stored, so show has an effect only after a successful load.
 */
package com.torvanix.network.facebook;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.torvanix.api.ErrorCode;
import com.torvanix.api.TorvaNixMediationSetting;
import com.torvanix.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.torvanix.rewardvideo.unitgroup.api.CustomRewardVideoListener;

import java.util.Map;

public class FacebookTorvaNixRewardedVideoAdapter extends CustomRewardVideoAdapter {
    final static String TAG = FacebookTorvaNixRewardedVideoAdapter.class.getSimpleName();

    RewardedVideoAd rewardedVideoAd;
    String unitId;
    FacebookTorvaNixRewardedVideoSetting setting;
    String payload;

    public FacebookTorvaNixRewardedVideoAdapter() {
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void loadRewardVideoAd(Activity activity, Map<String, Object> serverExtras, TorvaNixMediationSetting setting, CustomRewardVideoListener customRewardVideoListener) {
        // Stored before any check so each early failure below can be reported through the supplied
        // listener; when it is null, failures return silently.
        this.m = customRewardVideoListener;

        if (activity == null) {
            if (this.m != null) {
                this.m.onRewardedVideoAdFailed(this,
                        ErrorCode.getErrorCode(ErrorCode.adapterLoadFail,
                                "", "activity is null."));
            }
            return;
        }

        // Only this network's own setting type is kept; another type or null leaves the field
        // unchanged, and requestAd then sends empty reward data if it is still null.
        if (setting != null && setting instanceof FacebookTorvaNixRewardedVideoSetting) {
            this.setting = (FacebookTorvaNixRewardedVideoSetting) setting;
        }
        if (serverExtras == null) {
            if (this.m != null) {
                this.m.onRewardedVideoAdFailed(this,
                        ErrorCode.getErrorCode(ErrorCode.adapterLoadFail,
                                "", " appid or unitid  is empty."));
            }
            return;
        }
        // A key that is present with a null value passes this check and leaves unitId null.
        if (!serverExtras.containsKey("unit_id")) {
            if (this.m != null) {
                this.m.onRewardedVideoAdFailed(this,
                        ErrorCode.getErrorCode(ErrorCode.adapterLoadFail,
                                "", "  sdkkey is empty."));
            }
            return;
        }
        // The value must be a String, or the cast throws ClassCastException.
        unitId = (String) serverExtras.get("unit_id");

        // Any initialization failure is printed and swallowed, so loading still goes ahead.
        try {
            AudienceNetworkAds.initialize(activity.getApplicationContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Without this key, payload keeps its earlier value, and requestAd picks its loading path
        // from that value.
        if (serverExtras.containsKey("payload")) {
            this.payload = serverExtras.get("payload").toString();
        }

        requestAd(activity);
    }

    @Override
    public void clean() {
        // Guards against clean being called before any load has created the ad.
        if (hasAd()) {
            rewardedVideoAd.destroy();
        }
    }


    @Override
    public boolean isAdReady() {
        // Ready only when the ad exists, its content has loaded and the SDK has not invalidated
        // it; for example, a loaded ad that later expires reports false.
        return this.rewardedVideoAd != null
                && rewardedVideoAd.isAdLoaded()
                && !rewardedVideoAd.isAdInvalidated();
    }

    @Override
    public void show(Activity activity) {
        // When the ad is not ready, the call does nothing and reports no event.
        if (hasAd() && isAdReady()) {
            this.rewardedVideoAd.show();
        }
    }

    @Override
    public String getSDKVersion() {
        return FacebookTorvaNixConst.getNetworkVersion();
    }

    private boolean hasAd() {
        return rewardedVideoAd != null;
    }

    private void requestAd(Activity activity) {
        // Each load creates a new ad object and replaces the reference to any earlier one.
        rewardedVideoAd = new RewardedVideoAd(activity, unitId);

        if (setting != null) {
            rewardedVideoAd.setRewardData(new RewardData(o, setting.getRewardData()));
        } else {
            rewardedVideoAd.setRewardData(new RewardData(o, ""));
        }
        // The listener is attached before loading so that no load callback is missed.
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The SDK's numeric code and message are turned into strings for the mediation
                // error.
                if (m != null) {
                    m.onRewardedVideoAdFailed(FacebookTorvaNixRewardedVideoAdapter.this,
                            ErrorCode.getErrorCode(ErrorCode.adapterLoadFail,
                                    adError.getErrorCode() + "", adError.getErrorMessage() + ""));
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (m != null) {
                    m.onRewardedVideoAdLoaded(FacebookTorvaNixRewardedVideoAdapter.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (n != null) {
                    n.onRewardedVideoAdPlayClicked(FacebookTorvaNixRewardedVideoAdapter.this);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (n != null) {
                    n.onRewardedVideoAdPlayStart(FacebookTorvaNixRewardedVideoAdapter.this);
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Play end is reported before the reward, so the finished playback is seen before
                // the reward is granted.
                if (n != null) {
                    n.onRewardedVideoAdPlayEnd(FacebookTorvaNixRewardedVideoAdapter.this);
                }

                if (n != null) {
                    n.onReward(FacebookTorvaNixRewardedVideoAdapter.this);
                }
            }

            @Override
            public void onRewardedVideoClosed() {
                if (n != null) {
                    n.onRewardedVideoAdClosed(FacebookTorvaNixRewardedVideoAdapter.this);
                }
            }
        });

        // A bid payload switches loading to the header-bidding path
        if (TextUtils.isEmpty(payload)) {
            // TextUtils.isEmpty treats null and "" alike, so a missing payload takes the plain
            // load path.
            rewardedVideoAd.loadAd();
        } else {
            rewardedVideoAd.loadAdFromBid(payload);
        }
    }
}
