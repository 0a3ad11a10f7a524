// Stand-in for the TorvaNix ad SDK's TorvaNixNativeBannerConfig (not the real SDK): how a native banner lays out its ad.
package com.torvanix.nativead.banner.api;

public class TorvaNixNativeBannerConfig {
    public TorvaNixNaitveBannerSize bannerSize = TorvaNixNaitveBannerSize.BANNER_SIZE_320x50;
    public boolean isCtaBtnShow = true;
    public int titleColor = 0xff000000;
    public int descColor = 0xff000000;
}
