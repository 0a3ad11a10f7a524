/*
 * Callback contract for a rewarded video: load result, readiness, open or open failure, start,
 * completion, click, leaving the app, closing and the reward grant. onRewarded carries a reward
 * type and an event position string, and onRewardedVideoAdClosed carries a reward status string.
 */
package com.talnenix.commonsdk.base.listener;

public interface MyRewardListener {
    /**
     * 激励视频打开失败
     */
    public void onRewardedVideoAdOpenFailed(String errMSG);
    /**
     * 激励视频发放奖励
     */
    public void onRewarded(String type,String eventPosition);

    /**
     * 激励视频离开游戏
     */
    public void onRewardedVideoAdLeftApplication();

    /**
     * 激励视频被关闭
     */
    public void onRewardedVideoAdClosed(String rewardStatus);

    /**
     * 激励视频加载失败
     */
    public void onRewardedVideoAdFailedToLoad(String errorCode);

    /**
     * 激励视频数据加载完成
     */
    public void onRewardedVideoCampaignLoaded();

    /**激励视频开启
     *
     */
    public void onRewardedVideoAdOpened();

    /**
     * 激励视频开始播放
     */
    public void onRewardedVideoStarted();

    /**
     * 激励视频整个视频播放完成
     */
    public void onRewardedVideoCompleted();

    /**
     * 激励视频别点击
     */
    public void onRewardedVideoClickAd();


    /**
     * 激励视频可以播放
     */
    public void onRewardedReadyAd();
}
