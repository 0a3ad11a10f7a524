package com.talnenix.commonsdk.base.report;

import android.app.Application;
import android.os.Build;

import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.show.ShowADController;
import com.talnenix.testing.SdkTestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.TimeZone;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Ad event reports (AdActionReport -> ReportController -> ReportRequestController -> POST /report). */
@RunWith(RobolectricTestRunner.class)
public class AdActionReportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        SdkTestServer.start();
        // Set in @BeforeClass so the app start, which runs once per JVM, gets this 200 answer. The
        // single quotes are swapped for double quotes to make valid JSON.
        SdkTestServer.settingsCode = 200;
        SdkTestServer.settingsBody = ("{'status':1,'api_version':'4','detail':{'updateTime':'1700000001','session':'sess-r',"
                + "'group_id':'g-r','setting':{'app':[{'name':'torvanix','sdkPlatform':'1','appID':'server-app','appKey':'k',"
                + "'sid':'6'}],'unit':[{'name':'interstitial','unitID':'server-inter','status':'1','adOrder':'11',"
                + "'minTimeInterval':'0','maxTimeInterval':'90000','sid':'5'}]}}}").replace('\'', '"');
    }

    /** Lets the app start (once a JVM) take the server's settings. */
    @Before
    public void appStarted() throws Exception {
        // Settings arrive asynchronously. mIsUserServerID being true shows the server's ids are in
        // use, which the mediation fields checked below depend on.
        SdkTestServer.idleUntil(() -> SettingController.getInstance().mSDKHasInit, 10000);
        assertTrue(SettingController.getInstance().mIsUserServerID);
    }

    private static JSONObject report(String eventType) throws Exception {
        // Polls up to 100 times at 50 ms, about 5 s, until a report of the type arrives, then
        // parses the newest body. If none arrives, get(-1) fails the test with an index error.
        for (int i = 0; i < 100 && SdkTestServer.reports(eventType).isEmpty(); i++) {
            SdkTestServer.idle(50);
        }
        List<String> bodies = SdkTestServer.reports(eventType);
        return new JSONObject(bodies.get(bodies.size() - 1));
    }

    @Test
    public void initReportCarriesCommonFieldsStoredSettingValuesAndToken() throws Exception {
        JSONObject body = report("initSDK");
        // Every /report request recorded so far, not only this one, must be a JSON POST.
        for (RecordedRequest r : SdkTestServer.requests) {
            if (r.getPath().equals("/report")) {
                assertEquals("POST", r.getMethod());
                assertTrue(r.getHeader("Content-Type").startsWith("application/json"));
            }
        }
        String timestamp = body.getString("timestamp");
        assertEquals("Talnenix Game", body.getString("appName"));
        assertEquals("android", body.getString("platform"));
        // The token is the MD5 of appName, platform and timestamp joined with no separator, as
        // lowercase hex. %032x restores the leading zeros BigInteger drops, so a digest starting
        // with byte 0x0a still gives 32 characters.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(("Talnenix Game" + "android" + timestamp).getBytes(StandardCharsets.UTF_8))));
        assertEquals(md5, body.getString("token"));
        // The timestamp is in seconds and must lie within 600 s of the test's clock.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(timestamp)) < 600);

        assertEquals("1.0.1", body.getString("sdk_version"));
        assertEquals("com.talnenix.coresdk", body.getString("packageName"));
        assertEquals("talnenix_demo", body.getString("channel"));
        assertEquals(Build.BRAND, body.getString("brand"));
        assertEquals(Build.MODEL, body.getString("model"));
        assertEquals(Build.VERSION.RELEASE, body.getString("osVersion"));
        assertEquals(TimeZone.getDefault().getID(), body.getString("timeZone"));
        assertFalse(body.getString("language").isEmpty());
        assertFalse(body.getString("networkType").isEmpty());
        // devids is a JSON string nested in the body, and reqId must end with its jpid.
        String jpid = new JSONObject(body.getString("devids")).getString("jpid");
        assertTrue(body.getString("reqId").endsWith(jpid));
        // These fields only have to be present, because their values depend on the device and the
        // run.
        for (String key : new String[]{"app_id", "adjustTrack", "event_session", "appVersion", "appVersionCode", "ua"}) {
            assertTrue(key, body.has(key));
        }

        // what the settings answer stored, read when reporting
        assertEquals("4", body.getString("api_version"));
        assertEquals("sess-r", body.getString("session"));
        assertEquals("1700000001", body.getString("updateTime"));

        // An init report carries empty strings for its ad type, event position and data.
        assertEquals("", body.getString("adType"));
        assertEquals("unitAdEvent", body.getString("event_sort"));
        assertEquals("", body.getString("event_position"));
        assertEquals("", body.getString("data"));
        JSONObject extra = body.getJSONObject("event_extra");
        // The mediation fields come from the settings' app entry: sdkPlatform 1, appID server-app
        // and sid 6. group_id comes from detail.
        assertEquals("1", extra.getString("mediation_name"));
        assertEquals("server-app", extra.getString("mediation_appid"));
        assertEquals("Success", extra.getString("result"));
        assertEquals("6", extra.getString("sid"));
        assertEquals("g-r", extra.getString("group_id"));
    }

    @Test
    public void showReportCarriesTheUnitsStrategyAndOrderNumber() throws Exception {
        // Two strategy shows of the interstitial placement come before the trigger, so the
        // report's ad_order_number reads 2.
        ShowADController.showAdByStrategy(app, "intertitial", "interstitial", null);
        ShowADController.showAdByStrategy(app, "intertitial", "interstitial", null);
        new AdActionReport(app).triggerShowAPI("intertitial", "server-inter", "interstitial", "game-pos");

        JSONObject body = report("triggerShowAd");
        assertEquals("intertitial", body.getString("adType"));
        assertEquals("unitAdEvent", body.getString("event_sort"));
        assertEquals("game-pos", body.getString("event_position"));
        JSONObject extra = body.getJSONObject("event_extra");
        assertEquals("2", extra.getString("ad_order_number"));
        // ad_order, the interval bounds, placementid and sid are the unit's adOrder 11,
        // maxTimeInterval 90000, minTimeInterval 0, unitID and sid 5 from the settings answer.
        // JPCPlacementID is the placement name passed in.
        assertEquals("11", extra.getString("ad_order"));
        assertEquals("90000", extra.getString("max_time_interval"));
        assertEquals("0", extra.getString("min_time_interval"));
        assertEquals("server-inter", extra.getString("placementid"));
        assertEquals("interstitial", extra.getString("JPCPlacementID"));
        assertEquals("5", extra.getString("sid"));
        assertEquals("server-app", extra.getString("mediation_appid"));
    }
}
