package com.talnenix.adobebridge;

import android.app.Activity;
import android.os.Bundle;

import com.talnenix.commonsdk.base.listener.MyCallBackLitener;
import com.talnenix.commonsdk.base.listener.MyExitListener;
import com.talnenix.commonsdk.base.listener.MyInitSDKListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.coresdk.core.MainActivity;
import com.talnenix.testing.SdkTestServer;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Adobe bridges (AdobeAdManager, AdobeLoginManager, AdobeDataManager) answering the game's listeners. */
@RunWith(RobolectricTestRunner.class)
public class AdobeBridgesTest {

    /**
     * Callbacks in arrival order. JUnit makes a new instance for each test, so every test starts
     * with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        SdkTestServer.start();
    }

    /** The game's listener: records each answer as name(args); a Bundle as its uid. */
    private <T> T game(Class<T> type) {
        // One proxy serves any listener interface: every method call is recorded, and the handler
        // returns null, which these void callbacks ignore.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName()).append('(');
            for (int i = 0; args != null && i < args.length; i++) {
                // A Bundle argument is logged by its uid string, so a login answer reads like
                // onSuccess(bd123). Anything else is appended as an Object, so a null argument
                // prints as null.
                call.append(i > 0 ? "," : "").append(args[i] instanceof Bundle ? ((Bundle) args[i]).getString("uid") : args[i]);
            }
            calls.add(call.append(')').toString());
            return null;
        }));
    }

    /**
     * Returns the running MainActivity after waiting, for up to 10000 ms of idling, for
     * SettingController's mSDKHasInit.
     */
    private static Activity startGame() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the SDK inits once a JVM (a later app start returns at once): wait for its settings to be in place
        SdkTestServer.idleUntil(() -> SettingController.getInstance().mSDKHasInit, 10000);
        return activity;
    }

    @Test
    public void rewardCycleAnswersTheGamesListener() throws Exception {
        Activity activity = startGame();
        AdobeAdManager ads = AdobeAdManager.getInstance();
        // Cleared before the bridge calls, so the final check sees only messages raised by this
        // test.
        UnityPlayer.messages.clear();
        ads.init("talnenix-demo-app", activity);
        // Lets the ad init finish before the listener is set and the reward is loaded.
        SdkTestServer.idle(200);
        ads.setRewardListener(activity, "reward", game(MyRewardListener.class));
        ads.initReward(activity, "reward");
        ads.loadReward(activity, 0, "talnenix-demo-app", "reward");
        // The load answer comes back through the looper, so isReady is only asked after idling.
        SdkTestServer.idle(500);
        assertTrue(ads.isReady(activity, "reward"));
        ads.showReward(activity, "reward");
        // 1500 ms gives the shown reward ad time to run through all five callbacks, up to its
        // close.
        SdkTestServer.idle(1500);
        // completion is passed on at close, after the reward (type 1 = success, event position "")
        assertEquals(List.of("onRewardedReadyAd()", "onRewardedVideoStarted()", "onRewarded(1,)",
                "onRewardedVideoAdClosed(1)", "onRewardedVideoCompleted()"), calls);
        // Every reward answer went to the game's listener, and none went to Unity.
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void loginAndDataAnswerTheGameOrElseUnity() throws Exception {
        Activity activity = startGame();
        AdobeLoginManager login = AdobeLoginManager.getInstance();
        UnityPlayer.messages.clear();
        // no game init listener: the answer goes to Unity
        login.init("demo-secret", activity, null, game(MyExitListener.class));
        // login, getUserInfo, logout, getUserInfo and exit run in this order. The second
        // getUserInfo therefore asks after logout, and the expected calls below follow that order.
        login.login(game(MyCallBackLitener.class));
        login.getUserInfo(game(MyCallBackLitener.class));
        login.logout(game(MyCallBackLitener.class));
        login.getUserInfo(game(MyCallBackLitener.class));
        login.exit(game(MyExitListener.class));
        // The login answer carries a Bundle whose uid is bd followed by digits. Its exact value is
        // not fixed, so it is read back here and reused as the expected value.
        String loggedIn = calls.get(0);
        assertTrue(loggedIn, loggedIn.matches("onSuccess\\(bd\\d+\\)"));
        // While logged in, getUserInfo answers with the same uid as login. After logout it fails
        // with the message not logged in.
        assertEquals(List.of(loggedIn, loggedIn, "onSuccess(null)", "onFailed(not logged in)", "onExit()"), calls);
        // Unity gets the init answer (no game listener) and, as the bridge is written, every logout answer too
        assertEquals("[TalneNixCurrentcyManager.initSuccess(), TalneNixCurrentcyManager.logoutSuccess({\"tips\":\"logout success\"})]",
                UnityPlayer.messages.toString());

        // The data init is checked only through the log lines under the adapter's tag. One of them
        // must name the current activity class and the given uid.
        AdobeDataManager.getInstance().init(activity, "player-2");
        List<String> data = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaiduDataAdapter")) {
            data.add(item.msg);
        }
        assertTrue(data.toString(), data.contains("init " + MainActivity.class.getName() + " uid:player-2"));
    }
}
