package com.torvanix.network.facebook;

public class FacebookTorvaNixConst {

    // Version of the Facebook Audience Network SDK this adapter is built for
    public static String getNetworkVersion() {
        return "5.11.0";
    }
}
