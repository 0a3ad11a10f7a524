// Stand-in for the TorvaNix ad SDK's TorvaNixNativeBannerView (not the real SDK): loads a native ad of its unit and shows
// its title, description and (per config) call to action; a click on it gives onAdClick.
package com.torvanix.nativead.banner.api;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvanix.api.AdError;
import com.torvanix.api.TorvaNixAdInfo;
import com.torvanix.nativead.api.NativeAd;
import com.torvanix.nativead.api.TextNativeAdRender;
import com.torvanix.nativead.api.TorvaNixNative;
import com.torvanix.nativead.api.TorvaNixNativeAdView;
import com.torvanix.nativead.api.TorvaNixNativeEventListener;
import com.torvanix.nativead.api.TorvaNixNativeNetworkListener;

import java.util.Map;

public class TorvaNixNativeBannerView extends FrameLayout {
    private static final String TAG = "TorvaNixNativeBannerView";

    private String unitId;
    private TorvaNixNativeBannerConfig bannerConfig = new TorvaNixNativeBannerConfig();
    private TorvaNixNaitveBannerListener listener;
    private TorvaNixNative torvaNixNative;
    private NativeAd nativeAd;

    public TorvaNixNativeBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerConfig(TorvaNixNativeBannerConfig bannerConfig) {
        this.bannerConfig = bannerConfig;
    }

    public void setAdListener(TorvaNixNaitveBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(Map<String, String> extraParams) {
        torvaNixNative = new TorvaNixNative(getContext(), unitId, new TorvaNixNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                NativeAd ad = torvaNixNative.getNativeAd();
                if (ad == null) {
                    if (listener != null) {
                        listener.onAdError("no native ad cached for " + unitId);
                    }
                    return;
                }
                show(ad);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.e(TAG, "load failed: " + adError.printStackTrace());
                if (listener != null) {
                    listener.onAdError(adError.getDesc());
                }
            }
        });
        torvaNixNative.makeAdRequest(extraParams);
    }

    private void show(NativeAd ad) {
        if (nativeAd != null) {
            nativeAd.destory();
        }
        nativeAd = ad;
        removeAllViews();
        TorvaNixNativeAdView adView = new TorvaNixNativeAdView(getContext());
        addView(adView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ad.setNativeEventListener(new TorvaNixNativeEventListener() {
            @Override
            public void onAdImpressed(TorvaNixNativeAdView view, TorvaNixAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdShow(adInfo);
                }
            }

            @Override
            public void onAdClicked(TorvaNixNativeAdView view, TorvaNixAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdClick(adInfo);
                }
            }

            @Override
            public void onAdVideoStart(TorvaNixNativeAdView view) {
            }

            @Override
            public void onAdVideoEnd(TorvaNixNativeAdView view) {
            }

            @Override
            public void onAdVideoProgress(TorvaNixNativeAdView view, int progress) {
            }
        });
        ad.renderAdView(adView, new TextNativeAdRender(bannerConfig.titleColor, bannerConfig.descColor, bannerConfig.isCtaBtnShow));
        if (listener != null) {
            listener.onAdLoaded();
        }
        ad.prepare(adView);
    }
}
