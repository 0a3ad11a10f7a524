// Stand-in for the TorvaNix ad SDK's CustomRewardVideoListener (not the real SDK): a rewarded video adapter's load result.
package com.torvanix.rewardvideo.unitgroup.api;

import com.torvanix.api.AdError;

public interface CustomRewardVideoListener {
    void onRewardedVideoAdLoaded(CustomRewardVideoAdapter adapter);

    void onRewardedVideoAdFailed(CustomRewardVideoAdapter adapter, AdError adError);
}
