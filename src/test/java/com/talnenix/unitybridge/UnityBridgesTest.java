/*
 * Checks the three Unity bridges by what they send to Unity. UnityPlayer keeps every message with
 * its gameObject, methodName and message, and sent turns one game object's messages into
 * "method(message)" strings. BeforeClass sets the shared server to answer settings with 200 and a
 * body that names an app extra and an interstitial unit extra, giving the ad bridge server values
 * to forward. startGame builds MainActivity, waits for SDK init and clears earlier messages, so
 * each test compares only its own traffic.
 */
package com.talnenix.unitybridge;

import android.app.Activity;
import android.content.Context;

import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.coresdk.core.MainActivity;
import com.talnenix.testing.SdkTestServer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The Unity bridges (UnityAdManager, UnityLoginManager, UnityDataManager) answering by Unity messages. */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgesTest {

    @BeforeClass
    public static void server() throws Exception {
        SdkTestServer.start();
        // The dispatcher reads these volatile statics on each settings request, so they must be
        // set before the SDK's settings request goes out.
        SdkTestServer.settingsCode = 200;
        SdkTestServer.settingsBody = "{\"status\":1,\"api_version\":\"2\",\"detail\":{\"updateTime\":\"1\",\"session\":\"s\",\"group_id\":\"3\","
                + "\"setting\":{\"app\":[{\"name\":\"torvanix\",\"sdkPlatform\":\"1\",\"appID\":\"srv-app\",\"appKey\":\"k\",\"sid\":\"1\","
                + "\"cacheTimeS\":\"3600\",\"requestTimeoutMs\":\"2000\",\"extra\":\"night_theme\"}],"
                + "\"unit\":[{\"name\":\"interstitial\",\"unitID\":\"srv-inter\",\"status\":\"1\",\"adOrder\":\"1\",\"minTimeInterval\":\"0\","
                + "\"maxTimeInterval\":\"0\",\"sid\":\"1\",\"extra\":\"inter_extra\"}]}}}";
    }

    private static Activity startGame() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity's start must leave it as UnityPlayer.currentActivity.
        assertSame(activity, UnityPlayer.currentActivity);
        // the SDK inits once a JVM (a later app start returns at once): wait for its settings to be in place
        SdkTestServer.idleUntil(() -> SettingController.getInstance().mSDKHasInit, 10000);
        // Clears messages sent during the start, so only the test's own calls are compared.
        UnityPlayer.messages.clear();
        return activity;
    }

    private static List<String> sent(String gameObject) {
        List<String> calls = new ArrayList<>();
        for (UnityPlayer.Message message : UnityPlayer.messages) {
            if (message.gameObject.equals(gameObject)) {
                calls.add(message.methodName + "(" + message.message + ")");
            }
        }
        return calls;
    }

    @Test
    public void adInitSendsSettingsThenInterstitialCycleAndDeviceId() throws Exception {
        startGame();
        UnityAdManager ads = UnityAdManager.getInstance();
        ads.init("talnenix-demo-app", "1", "interstitial");
        // 200 ms of idle lets the init's two messages arrive.
        SdkTestServer.idle(200);
        // the app's and the unit's extra from the server's settings
        assertEquals(List.of("ReceiveSettingData(night_theme)", "ReceiveExtraData(inter_extra)"), sent("TalneNixAdverManager"));

        // Cleared so the interstitial cycle's messages are compared alone.
        UnityPlayer.messages.clear();
        ads.setInterstitialListener("interstitial");
        ads.initInterstitial("interstitial");
        ads.loadInterstitial("interstitial");
        // Listener, init and load come in that order before the ready check; the idle lets the
        // load finish.
        SdkTestServer.idle(500);
        assertTrue(ads.isReadyInterstitial("interstitial"));
        ads.showInterstitial("interstitial");
        SdkTestServer.idle(500);
        // Each listener callback goes out as setInterstitialListener_ plus the event name, with an
        // empty message.
        assertEquals(List.of("setInterstitialListener_onAdLoaded()", "setInterstitialListener_onAdOpened()",
                "setInterstitialListener_onShowSuccess()", "setInterstitialListener_onAdClosed()"), sent("TalneNixAdverManager"));
        // Showing uses up the loaded ad, so it is no longer ready.
        assertFalse(ads.isReadyInterstitial("interstitial"));

        // the device id is the JPID the SDK reports to its server (here with the interstitial's show)
        for (int i = 0; i < 100 && SdkTestServer.reports("triggerShowAd").isEmpty(); i++) {
            SdkTestServer.idle(50);
        }
        // devids is a JSON string inside the report's JSON, so it is parsed twice to read jpid.
        String devids = new JSONObject(SdkTestServer.reports("triggerShowAd").get(0)).getString("devids");
        assertEquals(new JSONObject(devids).getString("jpid"), ads.GetDeviceID());
    }

    @Test
    public void loginBridgeAnswersThroughChannelAndDataBridgeUsesUnityActivity() throws Exception {
        Activity activity = startGame();
        UnityLoginManager login = UnityLoginManager.getInstance();
        login.init("demo-secret", activity);
        login.login();
        login.getUserInfo();
        login.logout(null);
        login.getUserInfo();
        login.exit();
        // Each login call answers on this game object in call order; getUserInfo after logout
        // answers getUserInfoFailed with "not logged in".
        List<String> answers = sent("TalneNixCurrentcyManager");
        // The user JSON is cut out of the second answer by dropping "loginSuccess(" and the
        // closing parenthesis, so the whole expected list can be built from it.
        String user = answers.get(1).substring("loginSuccess(".length(), answers.get(1).length() - 1);
        assertTrue(user, new JSONObject(user).getString("uid").startsWith("bd"));
        assertEquals(List.of("initSuccess()", "loginSuccess(" + user + ")", "getUserInfoSuccess(" + user + ")",
                "logoutSuccess({\"tips\":\"logout success\"})", "getUserInfoFailed(not logged in)", "onExitSuccess()"), answers);
        // login_state in the package-named preferences is still true after logout and exit.
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getBoolean("login_state", false));

        // With a null activity, the data bridge's adapter lines still name MainActivity and carry
        // the uid given here.
        UnityDataManager.getInstance().init(null, "player-1");
        UnityDataManager.getInstance().onPause(null);
        List<String> data = new ArrayList<>();
        // Lines from the activity's start are in the log too, so the checks below use contains
        // rather than comparing the whole list.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaiduDataAdapter")) {
            data.add(item.msg);
        }
        assertTrue(data.toString(), data.contains("init " + MainActivity.class.getName() + " uid:player-1"));
        assertTrue(data.toString(), data.contains("onPause " + MainActivity.class.getName() + " uid:player-1"));
    }
}
