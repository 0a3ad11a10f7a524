// Stand-in for the TorvaNix ad SDK's ErrorCode (not the real SDK): makes an AdError from a code, the network's code and its message.
package com.torvanix.api;

public class ErrorCode {
    public static final String placementIdEmpty = "3001";
    public static final String adapterLoadFail = "4001";
    public static final String noAdReady = "4002";

    public static AdError getErrorCode(String code, String platformCode, String platformMSG) {
        String desc;
        if (placementIdEmpty.equals(code)) {
            desc = "Placement id is empty.";
        } else if (adapterLoadFail.equals(code)) {
            desc = "Network failed to load the ad.";
        } else if (noAdReady.equals(code)) {
            desc = "No ad is ready.";
        } else {
            desc = "Unknown error.";
        }
        return new AdError(code, desc, platformCode, platformMSG);
    }
}
