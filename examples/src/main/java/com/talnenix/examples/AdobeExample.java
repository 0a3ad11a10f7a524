/*
 * Drives the Adobe bridge managers the way an AIR native extension would: the ad manager first
 * (init, listeners, per-slot init, load, a readiness check, show), then login, user info, the data
 * manager and exit. Between groups, GameApp.run advances the main looper so asynchronous answers
 * can arrive before the next step depends on them. Every listener is a proxy built by printing, so
 * each callback made on it is only printed with its method name and arguments. Listeners are set
 * before the slots are initialised and loaded, so load results have somewhere to go.
 */
package com.talnenix.examples;

import android.app.Activity;

import com.talnenix.adobebridge.AdobeAdManager;
import com.talnenix.adobebridge.AdobeDataManager;
import com.talnenix.adobebridge.AdobeLoginManager;
import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyCallBackLitener;
import com.talnenix.commonsdk.base.listener.MyExitListener;
import com.talnenix.commonsdk.base.listener.MyInitSDKListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/** The Adobe AIR game's part: its native extension's calls into the SDK's Adobe bridges, in Java. */
public class AdobeExample {

    static void play(Activity activity) throws Exception {
        System.out.println("== Adobe game");
        AdobeAdManager ads = AdobeAdManager.getInstance();
        ads.init("talnenix-demo-app", activity);
        // run(1000) idles the main looper in ten 100 ms steps, giving init time to settle before
        // slots are registered.
        GameApp.run(1000);
        // Each slot gets its printing listener before initBanner and loadBanner, so results from
        // the load reach it.
        ads.setBannerListener(activity, "banner", printing(MyAdListener.class, "banner"));
        ads.setInterstitialListener(activity, "interstitial", printing(MyAdListener.class, "interstitial"));
        ads.setRewardListener(activity, "reward", printing(MyRewardListener.class, "reward"));
        ads.initBanner(activity, "banner", 1);
        ads.initInterstitial(activity, "interstitial");
        ads.initReward(activity, "reward");
        ads.loadBanner(activity, 0, "banner", "bottom");
        ads.loadInterstitial(activity, "interstitial");
        ads.loadReward(activity, 0, "talnenix-demo-app", "reward");
        // Two seconds of looper time let the three loads answer before isReady and the show calls
        // below.
        GameApp.run(2000);
        System.out.println("adobe isReady(reward) " + ads.isReady(activity, "reward"));
        ads.showBanner(activity, "banner");
        ads.showInterstitial(activity, 0, "interstitial");
        ads.showReward(activity, "reward");
        GameApp.run(2000);

        AdobeLoginManager login = AdobeLoginManager.getInstance();
        // Login init takes two listeners, one for init and one for exit; exit later gets its own
        // fresh proxy as well.
        login.init("demo-secret", activity, printing(MyInitSDKListener.class, "login init"), printing(MyExitListener.class, "exit"));
        login.login(printing(MyCallBackLitener.class, "login"));
        login.getUserInfo(printing(MyCallBackLitener.class, "getUserInfo"));
        AdobeDataManager.getInstance().init(activity, "player-1");
        login.exit(printing(MyExitListener.class, "exit"));
        GameApp.run(500);
    }

    /** The game's listener: prints each answer it gets. */
    private static <T> T printing(Class<T> type, final String name) {
        // The proxy implements only the given interface, and every call on it runs this lambda;
        // returning null suits void or object-returning methods, but a method returning a
        // primitive would fail with a NullPointerException when the null is unboxed.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // The proxy passes args as null for methods without parameters, so those print only
            // the method name.
            System.out.println("adobe " + name + " " + method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            return null;
        }));
    }
}
