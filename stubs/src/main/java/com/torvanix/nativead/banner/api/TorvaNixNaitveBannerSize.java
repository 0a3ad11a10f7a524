// Stand-in for the TorvaNix ad SDK's TorvaNixNaitveBannerSize (not the real SDK): native banner sizes.
package com.torvanix.nativead.banner.api;

public enum TorvaNixNaitveBannerSize {
    BANNER_SIZE_320x50
}
