// Stand-in for Facebook Audience Network's RewardData (not the real SDK): the user id and currency passed with a rewarded video.
package com.facebook.ads;

public class RewardData {
    private final String userID;
    private final String currency;

    public RewardData(String userID, String currency) {
        this.userID = userID;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "RewardData{userID=" + userID + ", currency=" + currency + "}";
    }
}
