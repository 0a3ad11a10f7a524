// Stand-in for the TorvaNix ad SDK's TorvaNixNaitveBannerListener (not the real SDK): events of a native banner.
package com.torvanix.nativead.banner.api;

import com.torvanix.api.TorvaNixAdInfo;

public interface TorvaNixNaitveBannerListener {
    void onAdLoaded();

    void onAdError(String errorMsg);

    void onAdClick(TorvaNixAdInfo adInfo);

    void onAdClose();

    void onAdShow(TorvaNixAdInfo adInfo);

    void onAutoRefresh(TorvaNixAdInfo adInfo);

    void onAutoRefreshFail(String errorMsg);
}
