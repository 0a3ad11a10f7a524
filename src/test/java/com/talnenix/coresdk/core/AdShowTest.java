/*
 * Runs banner, interstitial, rewarded video, native and exit ads end to end through AdManager
 * against the test server, whose settings answer is set once for the class. Each test gets the
 * game activity from startGame, which waits for the SDK to initialise. It then calls AdManager's
 * init, listener, load and show steps, runs the main looper with SdkTestServer.idle, and checks
 * the listener calls recorded by Calls and the views the SDK added to the activity. Reports sent
 * to the server are read back through bodies and extras, which poll until the expected number
 * arrives. APP, startGame, find, bodies, extras and Calls are package-visible, so AdRulesTest
 * reuses them.
 */
package com.talnenix.coresdk.core;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.coresdk.listener.InitAdapterListener;
import com.talnenix.testing.SdkTestServer;
import com.talnenix.upsdkplugin.R;
import com.torvanix.nativead.api.TorvaNixNativeAdView;
import com.torvanix.nativead.banner.api.TorvaNixNativeBannerView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Banner, interstitial, rewarded video, native and exit ad through AdManager -> UpSDKADAdapter -> TorvaNix, on the server's settings. */
@RunWith(RobolectricTestRunner.class)
public class AdShowTest {
    /**
     * The app id passed to every AdManager.init here and in AdRulesTest.
     */
    static final String APP = "talnenix-demo-app";

    @BeforeClass
    public static void server() throws Exception {
        SdkTestServer.start();
        // The server's settings: TorvaNix (sdkPlatform 1), extras, and a banner that waits an hour between two shows.
        SdkTestServer.settingsCode = 200;
        // The banner's minTimeInterval of 3600000 ms is one hour; the other units use 0. The app
        // extra "app-extra" and the banner extra "banner-extra" come back through initSuccess in
        // the banner test.
        SdkTestServer.settingsBody = "{\"status\":1,\"api_version\":\"1\",\"detail\":{\"updateTime\":\"1\",\"session\":\"s1\","
                + "\"group_id\":\"3\",\"setting\":{\"app\":[{\"name\":\"torvanix\",\"sdkPlatform\":\"1\",\"appID\":\"srv-app\","
                + "\"appKey\":\"k\",\"sid\":\"0\",\"cacheTimeS\":\"3600\",\"requestTimeoutMs\":\"2000\",\"extra\":\"app-extra\"}],"
                + "\"unit\":[" + unit("banner", "3600000", "banner-extra") + "," + unit("interstitial", "0", "") + ","
                + unit("reward", "0", "") + "," + unit("native", "0", "") + "," + unit("exit", "0", "") + "]}}}";
    }

    /**
     * Each unitID is "srv-" plus the name, for example "srv-banner", which is the placementid the
     * reports carry. Every unit has status "1" and adOrder "1", so order alone never refuses a
     * show.
     */
    private static String unit(String name, String minTimeInterval, String extra) {
        return "{\"name\":\"" + name + "\",\"unitID\":\"srv-" + name + "\",\"status\":\"1\",\"adOrder\":\"1\",\"minTimeInterval\":\""
                + minTimeInterval + "\",\"maxTimeInterval\":\"0\",\"sid\":\"0\",\"extra\":\"" + extra + "\"}";
    }

    @Test
    public void bannerLoadsShowsAtTopThenIsNotReadyWithinMinInterval() throws Exception {
        Activity activity = startGame();
        assertTrue(SettingController.getInstance().mIsUserServerID);
        Calls init = new Calls();
        Calls game = new Calls();
        AdManager ads = new AdManager();
        ads.init(activity, APP, "1", "banner", init);
        ads.setBannerListener(activity, "banner", game);
        ads.initBanner(activity, "banner", 1);
        ads.loadBanner(activity, 0, "banner", "top");
        // Lets the init and load callbacks, which arrive on the main looper, run before the
        // checks.
        SdkTestServer.idle(300);

        // initSuccess carries the server's app extra and the banner unit's extra, joined by Calls
        // as "initSuccess:app:unit".
        assertEquals(List.of("initSuccess:app-extra:banner-extra"), init.got);
        assertEquals(List.of("onAdLoaded"), game.got);
        assertTrue(ads.isReadyBanner(activity, "banner"));
        ads.showBanner(activity, "banner");
        // The banner view is added by the SDK without an id the test knows, so it is found by type
        // from the content root.
        TorvaNixNativeBannerView banner = find(activity.findViewById(android.R.id.content), TorvaNixNativeBannerView.class);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The "top" position passed to loadBanner becomes top, horizontally centred gravity.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(List.of("onAdLoaded", "onShowSuccess", "onAdOpened"), game.got);
        // shown just now: the strategy (min interval of an hour) says not ready
        assertFalse(ads.isReadyBanner(activity, "banner"));

        // Each extras call polls until at least n reports of that event and ad type exist, then
        // collects the key's values.
        assertEquals(Set.of("srv-banner"), extras("triggerLoadAd", "banner", "placementid", 1));
        assertEquals(Set.of("Success"), extras("loadAdCallBack", "banner", "result", 1));
        assertEquals(Set.of("onShowSuccess"), extras("showAdResult", "banner", "reason", 1));
        // The two isReadyBanner calls give two reports, one with "true" before the show and one
        // with "0" after it; a Set is compared because their order is not fixed.
        assertEquals(Set.of("true", "0"), extras("isReadyAds", "banner", "result", 2));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        Activity activity = startGame();
        Calls game = new Calls();
        AdManager ads = new AdManager();
        ads.init(activity, APP, "1", "interstitial", null);
        ads.setInterstitialListener(activity, "interstitial", game);
        ads.initInterstitial(activity, "interstitial");
        // Not ready before loadInterstitial has run.
        assertFalse(ads.isReadyInterstitial(activity, "interstitial"));
        ads.loadInterstitial(activity, "interstitial");
        SdkTestServer.idle(200);

        assertTrue(ads.isReadyInterstitial(activity, "interstitial"));
        ads.showInterstitial(activity, "interstitial");
        SdkTestServer.idle(200);
        // The interstitial closes on its own within the idle time, so onAdClosed arrives with no
        // user action.
        assertEquals(List.of("onAdLoaded", "onAdOpened", "onShowSuccess", "onAdClosed"), game.got);
        // After the close the same ad no longer reports ready.
        assertFalse(ads.isReadyInterstitial(activity, "interstitial"));

        // Reports for this ad type use the type string "intertitial" as it stands, not the unit
        // name.
        assertEquals(Set.of("srv-interstitial"), extras("triggerShowAd", "intertitial", "placementid", 1));
        assertEquals(Set.of("onShowSuccess", "onAdClosed"), extras("showAdResult", "intertitial", "reason", 2));
    }

    @Test
    public void rewardedVideoRewardsTheGameAtTheClose() throws Exception {
        Activity activity = startGame();
        Calls game = new Calls();
        // Uses the shared AdManager instance rather than a new one.
        AdManager ads = AdManager.getInstance();
        ads.init(activity, APP, "1", "reward", null);
        ads.setRewardListener(activity, "reward", game);
        ads.initReward(activity, "reward");
        ads.loadReward(activity, "reward");
        SdkTestServer.idle(200);
        assertEquals(List.of("onRewardedReadyAd"), game.got);
        // Ready after loading, and the listener saw only the ready call.
        assertTrue(ads.isReady(activity, "reward"));

        ads.showReward(activity, "reward", "level_end");
        // the Facebook network rewards before the close: the result comes at the close, well before the adapter's 800 ms wait
        SdkTestServer.idle(200);
        // The reward status "1" and the position "level_end" given to showReward are passed on to
        // onRewarded and onRewardedVideoAdClosed.
        assertEquals(List.of("onRewardedReadyAd", "onRewardedVideoStarted", "onRewarded:1:level_end",
                "onRewardedVideoAdClosed:1", "onRewardedVideoCompleted"), game.got);
        // After a show the rewarded ad reports not ready.
        assertFalse(ads.isReady(activity, "reward"));

        // Two rewardedInfo reports, one for the reward and one for the close, arrive in either
        // order.
        assertEquals(Set.of("onRewarded", "onRewardedVideoAdClosed"), extras("rewardedInfo", "rewardvideo", "reason", 2));
        // The show position from showReward is reported as event_position.
        assertEquals("level_end", bodies("triggerShowAd", "rewardvideo", 1).get(0).getString("event_position"));
        assertEquals(Set.of("onRewardedVideoStarted", "onRewardedVideoCompleted"), extras("showAdResult", "rewardvideo", "reason", 2));
    }

    @Test
    public void nativeAdIsRenderedWhereTheGameAsks() throws Exception {
        Activity activity = startGame();
        Calls game = new Calls();
        AdManager ads = new AdManager();
        ads.init(activity, APP, "1", "native", null);
        ads.setNativeListener(activity, "native", game);
        ads.initNative(activity, "native");
        // Not ready before loadNative.
        assertFalse(ads.isReadyNative(activity, "native"));
        ads.loadNative(activity, "native");
        SdkTestServer.idle(300);
        assertTrue(ads.isReadyNative(activity, "native"));

        // Left, top, width and height in pixels are placed on the view as leftMargin, topMargin,
        // width and height, as the next lines check.
        ads.showNative(activity, "native", 10f, 200f, 600f, 300f);
        SdkTestServer.idle(100);
        TorvaNixNativeAdView adView = find(activity.findViewById(android.R.id.content), TorvaNixNativeAdView.class);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adView.getLayoutParams();
        assertEquals(List.of(10, 200, 600, 300), List.of(lp.leftMargin, lp.topMargin, lp.width, lp.height));
        // The title shows the SDK's text for the unit id from the server settings.
        assertEquals("TorvaNix ad srv-native", ((TextView) adView.findViewById(R.id.tv_native_ad_title)).getText().toString());
        assertEquals("Install", ((TextView) adView.findViewById(R.id.tv_native_ad_install_btn)).getText().toString());
        assertEquals(List.of("onAdLoaded", "onAdOpened", "onShowSuccess"), game.got);

        assertEquals(Set.of("srv-native"), extras("triggerShowAd", "native", "placementid", 1));
        assertEquals(Set.of("onShowSuccess"), extras("showAdResult", "native", "reason", 1));

        // a destroyed native ad is no longer ready
        ads.destroyNative(activity);
        // Checked right after destroyNative, with no looper run needed.
        assertFalse(ads.isReadyNative(activity, "native"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void nativeAdTextSizesAreInPixelsOnDenseScreens() throws Exception {
        Activity activity = startGame();
        AdManager ads = new AdManager();
        ads.init(activity, APP, "1", "native", null);
        ads.loadNative(activity, "native");
        SdkTestServer.idle(300);
        // 1200 by 600 pixels leaves room for the call to action at its full size.
        ads.showNative(activity, "native", 0f, 0f, 1200f, 600f);
        TorvaNixNativeAdView adView = find(activity.findViewById(android.R.id.content), TorvaNixNativeAdView.class);
        // the call to action fits at 15dp: every label keeps 15dp, in pixels
        TextView title = adView.findViewById(R.id.tv_native_ad_title);
        // 30 pixels is 15dp times the density of 2.
        assertEquals(30f, title.getTextSize(), 0f);
        assertEquals(30f, ((TextView) adView.findViewById(R.id.tv_native_ad_install_btn)).getTextSize(), 0f);
    }

    @Test
    public void exitAdShowsTheExitLayoutWithTheNativeAd() throws Exception {
        Activity activity = startGame();
        AdManager ads = new AdManager();
        ads.init(activity, APP, "1", "exit", null);
        // No load call comes first: showExitAd loads its own native ad, and the idle lets that
        // load and the show finish.
        ads.showExitAd(activity);
        SdkTestServer.idle(300);

        TextView gameName = activity.findViewById(R.id.tv_gameName);
        // The exit layout names the game with the application's label.
        assertEquals(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString(), gameName.getText().toString());
        ViewGroup content = activity.findViewById(R.id.fl_content);
        // The native ad view is placed as the first child of the exit layout's content frame.
        assertTrue(content.getChildAt(0) instanceof TorvaNixNativeAdView);
        assertNotNull(content.getChildAt(0).findViewById(R.id.fl_native_ad_content));
        // Exit ads report under the ad type "native_exit" with the exit unit's id.
        assertEquals(Set.of("srv-exit"), extras("triggerShowAd", "native_exit", "placementid", 1));
        assertEquals(Set.of("Success"), extras("loadAdCallBack", "native_exit", "result", 1));
        assertEquals(Set.of("onShowSuccess"), extras("showAdResult", "native_exit", "reason", 1));

        // Continue removes the exit layout, so tv_exit is gone and the activity keeps running.
        activity.findViewById(R.id.tv_continue).performClick();
        assertNull(activity.findViewById(R.id.tv_exit));
        assertFalse(activity.isFinishing());
        ads.showExitAd(activity);
        // A second showExitAd brings the layout back at once, and its exit button finishes the
        // activity.
        activity.findViewById(R.id.tv_exit).performClick();
        assertTrue(activity.isFinishing());

        // no ad adapter (the game never initialised this AdManager): the back press still exits
        Activity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh AdManager on which init was never called.
        new AdManager().showExitAd(other);
        assertTrue(other.isFinishing());
    }

    /** The game's main activity, once the SDK has initialised. */
    static Activity startGame() throws Exception {
        // setup() takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the looper for up to 5000 ms until the SDK has initialised.
        SdkTestServer.idleUntil(() -> SettingController.getInstance().mSDKHasInit, 5000);
        // Makes an initialised SDK a precondition for every test that starts the game.
        assertTrue(SettingController.getInstance().mSDKHasInit);
        return activity;
    }

    /**
     * A depth-first search that checks the view itself before its children, and returns the first
     * match or null if none is found. For example, from the content root it reaches the banner
     * view added under the activity's layout.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The reports of this event type (and ad type, when given), running the looper until there are at least n (5 s at most). */
    static List<JSONObject> bodies(String eventType, String adType, int n) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        // Up to 101 passes, at waited 0, 50 and so on to 5000, with 50 ms of looper time between
        // them.
        for (int waited = 0; waited <= 5000; waited += 50) {
            // Each pass rebuilds the list from all reports received so far, so reports are never
            // counted twice.
            found.clear();
            for (String body : SdkTestServer.reports(eventType)) {
                JSONObject json = new JSONObject(body);
                // A null adType matches reports of every ad type.
                if (adType == null || adType.equals(json.getString("adType"))) {
                    found.add(json);
                }
            }
            if (found.size() >= n) {
                break;
            }
            SdkTestServer.idle(50);
        }
        // When fewer than n arrive in time, the short list is returned and the caller's assertion
        // fails on it.
        return found;
    }

    /** The values of key in the event_extra of those reports (they arrive in any order). */
    static Set<String> extras(String eventType, String adType, String key, int n) throws Exception {
        // Equal values collapse in the set, so reports that repeat a value count once.
        Set<String> values = new HashSet<>();
        for (JSONObject body : bodies(eventType, adType, n)) {
            // getJSONObject and getString throw a JSONException when a report lacks event_extra or
            // the key.
            values.add(body.getJSONObject("event_extra").getString(key));
        }
        return values;
    }

    /** The game's listeners, keeping each call. */
    static class Calls implements MyAdListener, MyRewardListener, InitAdapterListener {
        /**
         * Filled in call order; tests compare whole lists, so any unexpected callback also fails
         * them.
         */
        final List<String> got = new ArrayList<>();

        /**
         * Joins both extras with colons, for example "initSuccess:app-extra:banner-extra".
         */
        @Override public void initSuccess(String appExtra, String unitExtra) { got.add("initSuccess:" + appExtra + ":" + unitExtra); }
        @Override public void initFaile(String msg) { got.add("initFaile"); }
        @Override public void onRequestAd() { got.add("onRequestAd"); }
        @Override public void onAdLoaded() { got.add("onAdLoaded"); }
        @Override public void onAdFailedToLoad(String errorMsg) { got.add("onAdFailedToLoad:" + errorMsg); }
        @Override public void onShowFailed(String sdkErrMsg) { got.add("onShowFailed:" + sdkErrMsg); }
        @Override public void onShowSuccess() { got.add("onShowSuccess"); }
        @Override public void onAdOpened() { got.add("onAdOpened"); }
        @Override public void onReadyAd() { got.add("onReadyAd"); }
        @Override public void onClick(String adType) { got.add("onClick:" + adType); }
        @Override public void onAdLeftApplication() { got.add("onAdLeftApplication"); }
        @Override public void onAdClosed() { got.add("onAdClosed"); }
        @Override public void onRewardedVideoAdOpenFailed(String errMsg) { got.add("onRewardedVideoAdOpenFailed:" + errMsg); }
        /**
         * Records the reward type and then the show position, for example
         * "onRewarded:1:level_end".
         */
        @Override public void onRewarded(String type, String eventPosition) { got.add("onRewarded:" + type + ":" + eventPosition); }
        @Override public void onRewardedVideoAdLeftApplication() { got.add("onRewardedVideoAdLeftApplication"); }
        @Override public void onRewardedVideoAdClosed(String rewardStatus) { got.add("onRewardedVideoAdClosed:" + rewardStatus); }
        @Override public void onRewardedVideoAdFailedToLoad(String errorCode) { got.add("onRewardedVideoAdFailedToLoad:" + errorCode); }
        @Override public void onRewardedVideoCampaignLoaded() { got.add("onRewardedVideoCampaignLoaded"); }
        @Override public void onRewardedVideoAdOpened() { got.add("onRewardedVideoAdOpened"); }
        @Override public void onRewardedVideoStarted() { got.add("onRewardedVideoStarted"); }
        @Override public void onRewardedVideoCompleted() { got.add("onRewardedVideoCompleted"); }
        @Override public void onRewardedVideoClickAd() { got.add("onRewardedVideoClickAd"); }
        @Override public void onRewardedReadyAd() { got.add("onRewardedReadyAd"); }
    }
}
