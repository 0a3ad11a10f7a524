/*
 * Bridge contract with three ad groups (banner, interstitial, reward), each with init, load, show,
 * destroy and a setListener hook, plus isReady per placementId; the interface itself imposes no
 * call order.
 */
package com.talnenix.coresdk.listener;

public interface UnityBridgeListener
{
    void init(String msg);

    //banner box 展示接口
    void initBanner(String platform, int bannerType);

    void loadBanner(int position, String platform, String id);

    void showBanner(String txt);

    void hideBanner();

    void destroyBanner();

    void setBannerListener();

    //插屏box 展示接口
    void initInterstitial(String platform);

    void loadInterstitial(String msg);

    /**
     * Argument shapes differ across groups: interstitial loads take one String, while banner and
     * reward loads take an int, platform and id.
     */
    void showInterstitial(int layout, String hashCode);

    void destroyInterstitial() ;

    void closeInterstitial();

    void setInterstitialListener();

    //视频box 展示接口
    void initReward(String platform);

    void loadReward(int layout, String platform, String id);

    void showReward(String txt);

    void destroyReward() ;

    void setRewardListener();

    boolean isReady(String placementId);
}
