package com.talnenix.coresdk.core;

import android.app.Activity;

import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.testing.SdkTestServer;
import com.torvanix.rewardvideo.api.TorvaNixRewardVideoListener;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

import static com.talnenix.coresdk.core.AdShowTest.APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the ad calls: AdManager before the SDK is initialised, UpSDKADAdapter's reward result when the reward
 * comes after the close or not at all, and AdManager's statics (event log, group id, JPID, adjust data, reward page).
 * The methods run in name order: the first one needs the SDK not yet initialised (the SDK inits once a JVM).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdRulesTest {

    /**
     * The settings delay is set after start, so it applies to every settings request in this
     * class, including the one made at app start.
     */
    @BeforeClass
    public static void server() throws Exception {
        SdkTestServer.start();
        // the settings never answer (the client gives up after 60 s): the SDK inits on the local default settings when its
        // 2 s settings request timeout comes
        SdkTestServer.settingsDelayMs = 600_000;
    }

    @Test
    public void a_callsBeforeSdkInitDoNotCrashAndInitAndLoadRunOnceTheSdkIsUp() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second activity, because showExitAd finishes it, and the first one must stay open for
        // the init and load that are queued.
        Activity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This holds only because name order runs this method first; a method sorting before "a_"
        // that starts the game would break it.
        assertFalse(SettingController.getInstance().mSDKHasInit);
        AdShowTest.Calls init = new AdShowTest.Calls();
        AdShowTest.Calls game = new AdShowTest.Calls();
        AdManager ads = new AdManager();
        ads.init(activity, APP, "1", "reward", init);
        ads.setRewardListener(activity, "reward", game);
        ads.loadReward(activity, "reward");
        ads.showReward(activity, "reward", "level_end");
        ads.triggerRewardUnitPage(activity, "reward", "open");
        // Before the SDK is up, each readiness check answers false rather than throwing.
        assertFalse(ads.isReady(activity, "reward"));
        assertFalse(ads.isReadyBanner(activity, "banner"));
        assertFalse(ads.isReadyInterstitial(activity, "interstitial"));
        assertFalse(ads.isReadyNative(activity, "native"));
        // no SDK yet: the exit ad is skipped and the app exits
        ads.showExitAd(other);
        assertTrue(other.isFinishing());

        // init and load wait getSettingMaxReqTime (2 s, as the settings request timeout) and then run on the SDK now up
        SdkTestServer.idle(1500);
        assertFalse(SettingController.getInstance().mSDKHasInit);
        assertEquals(List.of(), init.got);
        SdkTestServer.idle(700);
        assertTrue(SettingController.getInstance().mSDKHasInit);
        assertEquals(List.of("initSuccess::"), init.got);
        assertEquals(List.of("onRewardedReadyAd"), game.got);
        assertTrue(ads.isReady(activity, "reward"));
        // Only the queued load reaches the server: the show and the reward page called before init
        // send no report, as the next two lines check.
        assertEquals(Set.of("talnenix-demo-reward"), AdShowTest.extras("triggerLoadAd", "rewardvideo", "placementid", 1));
        assertEquals(List.of(), SdkTestServer.reports("enterRewardVideoPage"));
        assertEquals(List.of(), SdkTestServer.reports("triggerShowAd"));
    }

    @Test
    public void b_rewardAfterTheCloseCountsWithin800msNoRewardFails() throws Exception {
        Activity activity = AdShowTest.startGame();
        AdShowTest.Calls game = new AdShowTest.Calls();
        AdManager ads = new AdManager();
        // A null init listener is accepted.
        ads.init(activity, APP, "1", "reward", null);
        ads.setRewardListener(activity, "reward", game);
        ads.loadReward(activity, "reward");
        SdkTestServer.idle(200);
        assertEquals(List.of("onRewardedReadyAd"), game.got);
        game.got.clear();
        // the stand-in networks always reward before the close; the other orders come from the TorvaNix listener itself
        TorvaNixRewardVideoListener torvaNix = torvaNixRewardListener(ads);

        // Close at 0 ms and reward at 300 ms: nothing reaches the game at 700 ms, and by 900 ms
        // the result arrives with reward "1".
        torvaNix.onRewardedVideoAdClosed(null);
        SdkTestServer.idle(300);
        torvaNix.onReward(null);
        SdkTestServer.idle(400);
        assertEquals(List.of(), game.got);
        SdkTestServer.idle(200);
        // The position is null because showReward was never called in this method.
        assertEquals(List.of("onRewarded:1:null", "onRewardedVideoAdClosed:1", "onRewardedVideoCompleted"), game.got);

        game.got.clear();
        // A close with no reward: after the same wait the game gets status "0", and still a
        // completed call.
        torvaNix.onRewardedVideoAdClosed(null);
        SdkTestServer.idle(900);
        assertEquals(List.of("onRewarded:0:null", "onRewardedVideoAdClosed:0", "onRewardedVideoCompleted"), game.got);
    }

    @Test
    public void c_adManagerStaticsStoreAndReport() throws Exception {
        Activity activity = AdShowTest.startGame();
        // The shared instance, unlike a and b: the statics below are class-wide, and the reward
        // page is reported with the placement this init gives.
        AdManager ads = AdManager.getInstance();
        ads.init(activity, APP, "1", "reward", null);
        AdManager.ReceiveGameGroupId(activity, "cg-7");
        AdManager.ReceiveAdJustData(activity, "{\"network\":\"Organic\"}");
        AdManager.talnenixEventLog(activity, "business", "level_start", "level_1", "{\"lv\":1}");
        ads.triggerRewardUnitPage(activity, "reward", "open");
        String jpid = AdManager.getJPID(activity);
        // getJPID answers the value kept under "request_jpid" in the shared preferences.
        assertEquals(SpUtils.getStrValueFromSP(activity, "request_jpid"), jpid);
        assertFalse(jpid.isEmpty());

        JSONObject log = AdShowTest.bodies("level_start", null, 1).get(0);
        assertEquals("business", log.getString("event_sort"));
        assertEquals("level_1", log.getString("event_position"));
        assertEquals("{\"lv\":1}", log.getJSONObject("event_extra").getString("game_extra"));
        // The group id and adjust data given earlier ride along on the next event report.
        assertEquals("cg-7", log.getJSONObject("event_extra").getString("cgroup_id"));
        assertEquals("{\"network\":\"Organic\"}", log.getString("adjustTrack"));
        assertEquals(jpid, new JSONObject(log.getString("devids")).getString("jpid"));

        JSONObject page = AdShowTest.bodies("enterRewardVideoPage", "rewardvideo", 1).get(0).getJSONObject("event_extra");
        assertEquals("open", page.getString("state"));
        assertEquals("reward", page.getString("JPCPlacementID"));
        assertEquals("talnenix-demo-reward", page.getString("placementid"));
        assertEquals("cg-7", page.getString("cgroup_id"));
    }

    /** The TorvaNix listener that UpSDKADAdapter gave its loaded rewarded video. */
    private static TorvaNixRewardVideoListener torvaNixRewardListener(AdManager ads) throws Exception {
        // Reflection on the field names "mADAdapterObject", "mRewardVideoAd" and "listener":
        // renaming any of them breaks this lookup.
        Object adapter = field(ads, "mADAdapterObject");
        return (TorvaNixRewardVideoListener) field(field(adapter, "mRewardVideoAd"), "listener");
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
