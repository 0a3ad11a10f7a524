// Stand-in for the TorvaNix ad SDK's TorvaNixNativeNetworkListener (not the real SDK): a native load's result.
package com.torvanix.nativead.api;

import com.torvanix.api.AdError;

public interface TorvaNixNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
