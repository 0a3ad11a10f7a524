// Stand-in for the TorvaNix ad SDK's TorvaNixNativeSplash (not the real SDK): loads a native ad of the placement into the
// given container (onNoAdError when it fails or does not come within the fetch time), shows it with a skip button
// (onAdSkip), ticks (onAdTick) for the show time and then gives onAdTimeOver.
package com.torvanix.nativead.splash.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvanix.api.AdError;
import com.torvanix.api.TorvaNixAdInfo;
import com.torvanix.nativead.api.NativeAd;
import com.torvanix.nativead.api.TextNativeAdRender;
import com.torvanix.nativead.api.TorvaNixNative;
import com.torvanix.nativead.api.TorvaNixNativeAdView;
import com.torvanix.nativead.api.TorvaNixNativeEventListener;
import com.torvanix.nativead.api.TorvaNixNativeNetworkListener;

import java.util.Map;

public class TorvaNixNativeSplash {
    private static final String TAG = "TorvaNixNativeSplash";

    private final Activity activity;
    private final ViewGroup container;
    private View skipView;
    private final long showTime;
    private final TorvaNixNativeSplashListener listener;
    private final TorvaNixNative torvaNixNative;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean answered;
    private NativeAd nativeAd;
    private CountDownTimer countDownTimer;

    private final Runnable fetchTimeout = new Runnable() {
        @Override
        public void run() {
            if (!answered) {
                answered = true;
                listener.onNoAdError("splash ad was not loaded in time");
            }
        }
    };

    public TorvaNixNativeSplash(Activity activity, ViewGroup container, View skipView, String placementId,
                                Map<String, String> customRequestParams, Map<String, Object> localExtra,
                                long fetchDelay, long showTime, TorvaNixNativeSplashListener listener) {
        this.activity = activity;
        this.container = container;
        this.skipView = skipView;
        this.showTime = showTime;
        this.listener = listener;
        torvaNixNative = new TorvaNixNative(activity, placementId, new TorvaNixNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                if (answered) {
                    return;
                }
                answered = true;
                handler.removeCallbacks(fetchTimeout);
                NativeAd ad = torvaNixNative.getNativeAd();
                if (ad == null) {
                    TorvaNixNativeSplash.this.listener.onNoAdError("no native ad cached");
                    return;
                }
                show(ad);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                if (answered) {
                    return;
                }
                answered = true;
                handler.removeCallbacks(fetchTimeout);
                Log.e(TAG, "load failed: " + adError.printStackTrace());
                TorvaNixNativeSplash.this.listener.onNoAdError(adError.getDesc());
            }
        });
        torvaNixNative.setLocalExtra(localExtra);
        torvaNixNative.makeAdRequest(customRequestParams);
        handler.postDelayed(fetchTimeout, fetchDelay);
    }

    private void show(NativeAd ad) {
        nativeAd = ad;
        TorvaNixNativeAdView adView = new TorvaNixNativeAdView(activity);
        adView.setBackgroundColor(Color.WHITE);
        ad.setNativeEventListener(new TorvaNixNativeEventListener() {
            @Override
            public void onAdImpressed(TorvaNixNativeAdView view, TorvaNixAdInfo adInfo) {
                listener.onAdShow(adInfo);
                startCountDown();
            }

            @Override
            public void onAdClicked(TorvaNixNativeAdView view, TorvaNixAdInfo adInfo) {
                listener.onAdClick(adInfo);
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
        ad.renderAdView(adView, new TextNativeAdRender(Color.BLACK, Color.DKGRAY, true));
        container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (skipView == null) {
            TextView tvSkip = new TextView(activity);
            tvSkip.setText("Skip");
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.END;
            container.addView(tvSkip, lp);
            skipView = tvSkip;
        }
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                nativeAd.destory();
                listener.onAdSkip();
            }
        });
        listener.onAdLoaded();
        ad.prepare(adView);
    }

    private void startCountDown() {
        countDownTimer = new CountDownTimer(showTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (skipView instanceof TextView) {
                    ((TextView) skipView).setText("Skip " + (millisUntilFinished + 999) / 1000);
                }
                listener.onAdTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                nativeAd.destory();
                listener.onAdTimeOver();
            }
        };
        countDownTimer.start();
    }
}
