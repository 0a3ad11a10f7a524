// Stand-in for the TorvaNix ad SDK's NativeAd (not the real SDK): a loaded native ad. renderAdView inflates it with the
// app's renderer into the ad view, prepare makes the impression and turns a click on the view into an ad click (both
// recorded through the SDK's NativeEventReporter), destory takes it out of the view.
package com.torvanix.nativead.api;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.torvanix.api.TorvaNixAdInfo;
import com.torvanix.core.common.MainThreadHandler;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private static final String TAG = "NativeAd";
    private static final String EVENT_REPORTER_CLASS = "com.torvanix.nativead.loader.NativeEventReporter";

    private final Context context;
    private final CustomNativeAd ad;
    private final TorvaNixAdInfo adInfo;
    private TorvaNixNativeEventListener eventListener;
    private TorvaNixNativeAdView adView;
    private View renderedView;

    NativeAd(Context context, String placementId, CustomNativeAd ad) {
        this.context = context.getApplicationContext();
        this.ad = ad;
        TrackingInfo trackingInfo = ad.getTrackingInfo();
        this.adInfo = new TorvaNixAdInfo(placementId, trackingInfo != null ? trackingInfo.getNetworkFirmId() : ad.getNetworkType());
    }

    public void setNativeEventListener(TorvaNixNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void renderAdView(TorvaNixNativeAdView view, TorvaNixNativeAdRenderer<? super CustomNativeAd> renderer) {
        View adContent = renderer.createView(view.getContext(), ad.getNetworkType());
        if (adContent == null) {
            Log.e(TAG, "renderAdView: the renderer made no view");
            return;
        }
        view.removeAllViews();
        view.addView(adContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        renderer.renderAdView(adContent, ad);
        adView = view;
        renderedView = adContent;
    }

    public void prepare(final TorvaNixNativeAdView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEvent("click");
                if (eventListener != null) {
                    eventListener.onAdClicked(view, adInfo);
                }
            }
        });
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                reportEvent("impression");
                if (eventListener != null) {
                    eventListener.onAdImpressed(view, adInfo);
                }
            }
        });
    }

    public void destory() {
        if (adView != null) {
            adView.setOnClickListener(null);
            if (renderedView != null) {
                adView.removeView(renderedView);
            }
        }
        adView = null;
        renderedView = null;
        eventListener = null;
    }

    // The SDK's NativeEventReporter is reached by name, as the SDK loads its ad loader pieces.
    private void reportEvent(String event) {
        try {
            Class<?> reporterClass = Class.forName(EVENT_REPORTER_CLASS);
            Object reporter = reporterClass.getMethod("getInstance").invoke(null);
            reporterClass.getMethod("reportEvent", Context.class, String.class)
                    .invoke(reporter, context, event + ":" + ad.getAdCacheId());
        } catch (Throwable e) {
            Log.e(TAG, "reportEvent " + event + " failed: " + e);
        }
    }
}
