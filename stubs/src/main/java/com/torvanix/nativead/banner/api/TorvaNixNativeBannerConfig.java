// Stand-in for the TorvaNix ad SDK's TorvaNixNativeBannerConfig (not the real SDK): how a native banner lays out its ad.
package com.torvanix.nativead.banner.api;

import android.graphics.Color;

public class TorvaNixNativeBannerConfig {
    public TorvaNixNaitveBannerSize bannerSize = TorvaNixNaitveBannerSize.BANNER_SIZE_320x50;
    public boolean isCtaBtnShow = true;
    public int titleColor = Color.BLACK;
    public int descColor = Color.BLACK;
}
