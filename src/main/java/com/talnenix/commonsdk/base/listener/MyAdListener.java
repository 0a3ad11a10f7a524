/*
 * Callback contract for one non-rewarded ad's lifecycle: request, load result, readiness, opening,
 * show result, click, leaving the app and closing. Only the failures carry an error message, and
 * onClick carries an ad type string.
 */
package com.talnenix.commonsdk.base.listener;

public interface MyAdListener {
   /**
    * 广告数据开始加载
    */
   public void onRequestAd();
   /**
    * 广告数据加载完成
    */
   public void onAdLoaded();

   /**
    * 广告数据加载失败
    * @param errorMsg
    */
   public void onAdFailedToLoad(String errorMsg);

   /**
    * 广告数据播放失败
    */
   public void onShowFailed(String sdkErrMsg);

   /**
    * 广告数据播放成功
    */
   public void onShowSuccess();

   /**
    * 广告数据开始打开
    */
   public void onAdOpened();

   /**
    * 广告数据已经可以播放
    */
   public void onReadyAd();

   /**
    * 广告数据是否点击
    */
   public void onClick(String adType);

   /**
    * 广告数据是否离开游戏，这个暂时没用
    */
   public void onAdLeftApplication();

   /**
    * 广告数据加载关闭
    */
   public void onAdClosed();
}
