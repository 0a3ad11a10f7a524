/*
 * Calls the Unity bridge managers the way C# code would, passing only strings: listeners are
 * registered by slot name, and answers come back as UnityPlayer messages that GameApp prints at
 * the end. The order is ad init with a three-second wait, then listeners, init and load for all
 * four slots, a wait, readiness checks, show calls, and another wait. After that come event
 * logging, the group id, the device id, login, the data manager, and the Umeng online config and
 * its parameter, with exit last. Each GameApp.run between steps lets asynchronous work finish on
 * the main looper.
 */
package com.talnenix.examples;

import com.talnenix.unitybridge.UnityAdManager;
import com.talnenix.unitybridge.UnityDataManager;
import com.talnenix.unitybridge.UnityLoginManager;
import com.talnenix.unityumengbridge.UnityUmengBridge;
import com.unity3d.player.UnityPlayer;

/** The Unity game's part: its C# calls into the SDK's Unity bridges, in Java. Answers come back as Unity messages. */
public class UnityExample {

    static void play() throws Exception {
        System.out.println("== Unity game");
        UnityAdManager ads = UnityAdManager.getInstance();
        ads.init("talnenix-demo-app", "1", "banner");
        // The first wait is longer than the others, so ad init can finish before any slot is
        // registered.
        GameApp.run(3000);

        ads.setBannerListener("banner");
        ads.setInterstitialListener("interstitial");
        ads.setRewardListener("reward");
        ads.setNativeListener("native");
        ads.initBanner("banner", 1);
        ads.initInterstitial("interstitial");
        ads.initReward("reward");
        ads.initNative("native");
        ads.loadBanner(0, "banner", "bottom");
        ads.loadInterstitial("interstitial");
        ads.loadReward("reward");
        ads.loadNative("native");
        GameApp.run(2000);

        System.out.println("unity isReadyBanner " + ads.isReadyBanner("banner") + " isReadyInterstitial " + ads.isReadyInterstitial("interstitial")
                + " isReady(reward) " + ads.isReady("reward") + " isReadyNative " + ads.isReadyNative("native"));
        ads.showBanner("banner");
        ads.showInterstitial("interstitial");
        ads.showReward("reward", "level_end");
        ads.showNative("native", 0f, 0.5f, 1f, 0.5f);
        GameApp.run(2000);

        ads.talnenixEventLog("business", "level_start", "level_1", "{}");
        ads.ReceiveGameGroupId("7");
        System.out.println("unity GetDeviceID " + ads.GetDeviceID());

        UnityLoginManager login = UnityLoginManager.getInstance();
        // Login init uses UnityPlayer.currentActivity, so play() needs no activity parameter.
        login.init("demo-secret", UnityPlayer.currentActivity);
        login.login();
        login.getUserInfo();
        // The data manager here is given null, whereas the Adobe side passes the activity.
        UnityDataManager.getInstance().init(null, "player-1");

        UnityUmengBridge umeng = new UnityUmengBridge();
        umeng.uMenginitOnlineConfig();
        // The second looper run gives the online-config request time to answer before
        // uMengGetParamJson reads reward_coins.
        GameApp.run(1000);
        System.out.println("unity uMengGetParamJson(reward_coins) " + umeng.uMengGetParamJson("reward_coins"));
        umeng.uMengEventWithLabel("level_end", "level_1");
        login.exit();
        GameApp.run(500);
    }
}
