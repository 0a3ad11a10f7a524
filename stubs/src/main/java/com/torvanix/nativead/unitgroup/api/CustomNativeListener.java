// Stand-in for the TorvaNix ad SDK's CustomNativeListener (not the real SDK): a native network adapter's load result.
package com.torvanix.nativead.unitgroup.api;

import com.torvanix.api.AdError;

import java.util.List;

public interface CustomNativeListener {
    void onNativeAdLoaded(CustomNativeAdapter customNativeAdapter, List<CustomNativeAd> ads);

    void onNativeAdFailed(CustomNativeAdapter customNativeAdapter, AdError adError);
}
