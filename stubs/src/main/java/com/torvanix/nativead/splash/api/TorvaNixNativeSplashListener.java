// Stand-in for the TorvaNix ad SDK's TorvaNixNativeSplashListener (not the real SDK): events of a native splash.
package com.torvanix.nativead.splash.api;

import com.torvanix.api.TorvaNixAdInfo;

public interface TorvaNixNativeSplashListener {
    void onAdLoaded();

    void onNoAdError(String msg);

    void onAdShow(TorvaNixAdInfo adInfo);

    void onAdClick(TorvaNixAdInfo adInfo);

    void onAdSkip();

    void onAdTimeOver();

    void onAdTick(long millisUtilFinished);
}
