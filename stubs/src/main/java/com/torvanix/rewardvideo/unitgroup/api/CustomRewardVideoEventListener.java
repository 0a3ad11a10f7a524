// Stand-in for the TorvaNix ad SDK's listener of a rewarded video adapter's play events (not the real SDK).
package com.torvanix.rewardvideo.unitgroup.api;

public interface CustomRewardVideoEventListener {
    void onRewardedVideoAdPlayStart(CustomRewardVideoAdapter adapter);

    void onRewardedVideoAdPlayEnd(CustomRewardVideoAdapter adapter);

    void onRewardedVideoAdPlayClicked(CustomRewardVideoAdapter adapter);

    void onReward(CustomRewardVideoAdapter adapter);

    void onRewardedVideoAdClosed(CustomRewardVideoAdapter adapter);
}
