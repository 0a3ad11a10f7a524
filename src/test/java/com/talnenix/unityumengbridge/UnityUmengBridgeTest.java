/*
 * Checks the Unity Umeng bridge's online config. The shared server's onlineConfigBody is set to
 * two params before the activity start runs. uMenginitOnlineConfig then fetches the config, and
 * uMengGetParamJson reads values by name. The test polls until reward_coins is non-empty, then
 * checks the appkey of the last online-config request.
 */
package com.talnenix.unityumengbridge;

import com.talnenix.coresdk.core.MainActivity;
import com.talnenix.testing.SdkTestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;

/**
 * The Unity Umeng bridge's online config through UmengManager. Its events (uMengEventWith*) go into Umeng's
 * own store, where nothing of them shows in a test, so they are not asserted.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityUmengBridgeTest {

    @BeforeClass
    public static void server() throws Exception {
        SdkTestServer.start();
        SdkTestServer.onlineConfigBody = "{\"status\":200,\"params\":{\"reward_coins\":\"100\",\"notice\":\"Welcome back\"}}";
    }

    @Test
    public void onlineConfigIsFetchedForTheAppKeyAndReadByName() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        SdkTestServer.idle(1000);
        UnityUmengBridge umeng = new UnityUmengBridge();
        // Before the fetch, any name reads as an empty string.
        assertEquals("", umeng.uMengGetParamJson("reward_coins"));

        umeng.uMenginitOnlineConfig();
        // Polls up to 100 rounds of 50 ms for the fetched value.
        for (int i = 0; i < 100 && umeng.uMengGetParamJson("reward_coins").isEmpty(); i++) {
            SdkTestServer.idle(50);
        }
        assertEquals("100", umeng.uMengGetParamJson("reward_coins"));
        assertEquals("Welcome back", umeng.uMengGetParamJson("notice"));
        // A name absent from params also reads as empty.
        assertEquals("", umeng.uMengGetParamJson("missing"));
        RecordedRequest fetch = null;
        // Keeps the last matching request, so the newest fetch's appkey is the one checked.
        for (RecordedRequest request : SdkTestServer.requests) {
            if (request.getPath().startsWith("/umeng/online_config")) {
                fetch = request;
            }
        }
        assertEquals("talnenixdemoumengappkey1", fetch.getRequestUrl().queryParameter("appkey"));
    }
}
