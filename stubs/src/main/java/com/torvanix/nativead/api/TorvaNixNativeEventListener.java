// Stand-in for the TorvaNix ad SDK's TorvaNixNativeEventListener (not the real SDK): events of a shown native ad.
package com.torvanix.nativead.api;

import com.torvanix.api.TorvaNixAdInfo;

public interface TorvaNixNativeEventListener {
    void onAdImpressed(TorvaNixNativeAdView view, TorvaNixAdInfo adInfo);

    void onAdClicked(TorvaNixNativeAdView view, TorvaNixAdInfo adInfo);

    void onAdVideoStart(TorvaNixNativeAdView view);

    void onAdVideoEnd(TorvaNixNativeAdView view);

    void onAdVideoProgress(TorvaNixNativeAdView view, int progress);
}
