/*
 * Holds the reward data string that the rewarded-video adapter sends with each ad request; it is
 * empty unless set.
 */
package com.torvanix.network.facebook;

import com.torvanix.api.TorvaNixMediationSetting;

public class FacebookTorvaNixRewardedVideoSetting implements TorvaNixMediationSetting {

    String rewardData = "";

    @Override
    public int getNetworkType() {
        return 1;
    }

    public void setRewardData(String rewardData) {
        this.rewardData = rewardData;
    }

    public String getRewardData() {
        return rewardData;
    }

}
