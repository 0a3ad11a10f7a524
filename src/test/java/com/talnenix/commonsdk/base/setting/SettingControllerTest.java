package com.talnenix.commonsdk.base.setting;

import android.app.Application;

import com.talnenix.commonsdk.base.setting.net.impl.SettingRequestListenerImpl;
import com.talnenix.commonsdk.base.utils.SpUtils;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings (SettingController, SettingRequestController): request, storage, memory/SP/default, ids. */
@RunWith(RobolectricTestRunner.class)
public class SettingControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A singleton shared with the app start and the other tests in this JVM, so fields set here,
     * like mIsUserServerID, are restored in finally.
     */
    private final SettingController controller = SettingController.getInstance();

    @BeforeClass
    public static void server() throws Exception {
        SdkTestServer.start();
        SdkTestServer.settingsCode = 200;
        // cacheTimeS 10 means settings from this answer expire after 10 seconds.
        SdkTestServer.settingsBody = setting("server-app", ",'cacheTimeS':'10'");
    }

    /**
     * Builds the answer with single quotes, then swaps them for double quotes. appFields is
     * spliced into the app object just after sid, so it must be empty or begin with a comma. The
     * banner unitID is the app id plus -banner, e.g. sp2-app-banner.
     */
    private static String setting(String appId, String appFields) {
        return ("{'status':1,'api_version':'3','detail':{'updateTime':'1700000000','session':'sess-1','group_id':'g-5',"
                + "'setting':{'app':[{'name':'torvanix','sdkPlatform':'1','appID':'" + appId + "','appKey':'k','sid':'7'"
                + appFields + "}],'unit':[{'name':'banner','unitID':'" + appId + "-banner','status':'1','adOrder':'10',"
                + "'minTimeInterval':'5','maxTimeInterval':'9','sid':'8'}]}}}").replace('\'', '"');
    }

    /** Lets the app start (once a JVM) finish: it takes the server's settings and sets mIsUserServerID. */
    @Before
    public void appStarted() throws Exception {
        // Waits for the once-per-JVM app start to finish its own settings request before each
        // test.
        SdkTestServer.idleUntil(() -> controller.mSDKHasInit, 10000);
        assertTrue(controller.mSDKHasInit);
    }

    /**
     * Returns the code and entity from onSuccess, polling up to 100 times at 50 ms. An empty list
     * means no answer within about 5 s. Even a 404 arrives here, with a null entity.
     */
    private List<Object> request() throws Exception {
        List<Object> answer = new ArrayList<>();
        controller.requestSetting(app, new SettingRequestListenerImpl() {
            @Override
            public void onSuccess(int code, SettingEntity entity) {
                answer.add(code);
                answer.add(entity);
            }
        });
        for (int i = 0; i < 100 && answer.isEmpty(); i++) {
            SdkTestServer.idle(50);
        }
        return answer;
    }

    /**
     * Keeps the URL of the last /setting/batch/ request recorded, or null if none was made.
     */
    private static HttpUrl lastSettingsRequest() {
        HttpUrl url = null;
        for (RecordedRequest r : SdkTestServer.requests) {
            if (r.getPath().startsWith("/setting/batch/")) {
                url = r.getRequestUrl();
            }
        }
        return url;
    }

    private String sp(String key) {
        return SpUtils.getStrValueFromSP(app, key);
    }

    @Test
    public void serverSettingsAreRequestedStoredAndSentBack() throws Exception {
        // The app_id sent with the request is read from this SP value.
        SpUtils.setParam(app, "talnenix_app_id", "app-42");
        List<Object> answer = request();
        assertEquals(200, answer.get(0));
        HttpUrl url = lastSettingsRequest();
        String timestamp = url.queryParameter("timestamp");
        // Ten digits means the timestamp is in seconds.
        assertEquals(10, timestamp.length());
        // Same token rule as the reports: the MD5 hex of appName, platform and timestamp, here
        // with appName talnenix-demo.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(("talnenix-demo" + "android" + timestamp).getBytes(StandardCharsets.UTF_8))));
        assertEquals(md5, url.queryParameter("token"));
        assertEquals("talnenix-demo", url.queryParameter("appName"));
        assertEquals("android", url.queryParameter("platform"));
        assertEquals("app-42", url.queryParameter("app_id"));
        assertEquals("1.0.1", url.queryParameter("sdk_version"));
        assertEquals("0", url.queryParameter("user_type"));
        assertEquals("com.talnenix.coresdk", url.queryParameter("packageName"));
        assertEquals("talnenix_demo", url.queryParameter("channel"));
        String jpid = new JSONObject(url.queryParameter("devids")).getString("jpid");
        // The jpid sent is the one kept in SP under request_jpid, and reqId ends with it.
        assertEquals(sp("request_jpid"), jpid);
        assertTrue(url.queryParameter("reqId").endsWith(jpid));

        // stored: memory, SP json and the values the next request sends back
        assertEquals("server-app", controller.getAppBean(controller.getServerAppSetting(app)).getAppID());
        assertTrue(sp("setting_json").contains("\"appID\":\"server-app\""));
        assertTrue(SpUtils.getLongValueFromSP(app, "save_setting_time") > 0);
        assertEquals("1700000000", sp("setting_request_update_time"));
        assertEquals("sess-1", sp("setting_request_session"));
        assertEquals("g-5", sp("setting_request_group_id"));
        assertEquals("3", sp("setting_request_api_version"));
        // A second request sends back the first answer's api_version, session and updateTime.
        request();
        url = lastSettingsRequest();
        assertEquals("3", url.queryParameter("api_version"));
        assertEquals("sess-1", url.queryParameter("session"));
        assertEquals("1700000000", url.queryParameter("updateTime"));

        // the request's time goes to the server as a requestTime report with the same reqId
        String reqId = url.queryParameter("reqId");
        // The report may come after the request, so the reports are re-read every 50 ms until
        // one's event_extra carries the same reqId.
        boolean reported = false;
        for (int i = 0; i < 100 && !reported; i++) {
            SdkTestServer.idle(50);
            for (String body : SdkTestServer.reports("requestTime")) {
                reported |= reqId.equals(new JSONObject(body).getJSONObject("event_extra").getString("reqId"));
            }
        }
        assertTrue(reported);

        // the program took the server's ids at its start
        assertTrue(controller.mIsUserServerID);
        // With server ids in use, the banner's unit id is the unitID from the answer.
        assertEquals("server-app-banner", controller.getThridPartUnitID(app, "banner", "banner"));

        // an answer without settings (404) keeps the stored ones
        SdkTestServer.settingsCode = 404;
        // finally puts 200 back even if the request throws, so later requests still get settings.
        try {
            answer = request();
        } finally {
            SdkTestServer.settingsCode = 200;
        }
        assertEquals(404, answer.get(0));
        assertNull(answer.get(1));
        assertEquals("server-app", controller.getAppBean(controller.getServerAppSetting(app)).getAppID());
    }

    @Test
    public void memoryThenSpThenDefaultWithExpiryTimeoutAndIdSource() {
        // now is taken once, so expiry ages are exact offsets from it. With cacheTimeS 10, 10_001
        // ms is expired; without it, 3_600_001 ms passes the 1 hour default.
        long now = System.currentTimeMillis();
        try {
            SpUtils.setParam(app, "setting_json", setting("sp-app", ",'cacheTimeS':'10','requestTimeoutMs':'1500'"));
            SpUtils.setParam(app, "save_setting_time", now);
            // init copies the SP setting into memory. The later SP write shows lookups come from
            // memory, since sp-app and its 1500 ms timeout are still returned.
            controller.init(app);
            SpUtils.setParam(app, "setting_json", setting("later-app", ""));
            assertEquals("sp-app", controller.getAppBean(controller.getServerAppSetting(app)).getAppID());
            assertEquals(1500, controller.getSettingMaxReqTime(app));
            assertEquals(false, controller.isExpire(app));
            SpUtils.setParam(app, "save_setting_time", now - 10_001);
            assertEquals(true, controller.isExpire(app));

            // memory empty: the SP setting, without cacheTimeS (1 hour) and requestTimeoutMs (2000)
            SpUtils.setParam(app, "setting_json", "");
            // With SP empty, init leaves memory empty. Lookups then read SP on each call, giving
            // null until SP holds a setting, and no setting counts as expired.
            controller.init(app);
            assertNull(controller.getServerAppSetting(app));
            assertEquals(true, controller.isExpire(app));
            SpUtils.setParam(app, "setting_json", setting("sp2-app", ""));
            assertEquals("sp2-app", controller.getAppBean(controller.getServerAppSetting(app)).getAppID());
            assertEquals(2000, controller.getSettingMaxReqTime(app));
            assertEquals(false, controller.isExpire(app));
            SpUtils.setParam(app, "save_setting_time", now - 3_600_001);
            assertEquals(true, controller.isExpire(app));

            // With mIsUserServerID true, ids, order and sids come from the stored settings. An
            // unknown name gives an empty unit id, order 1 and minimum interval 0.
            controller.mIsUserServerID = true;
            assertEquals("sp2-app", controller.getThridPartAppID(app));
            assertEquals("sp2-app-banner", controller.getThridPartUnitID(app, "banner", "banner"));
            assertEquals("10", controller.getAdOrder(app, "banner"));
            assertEquals("7", controller.getAppSID(app));
            assertEquals("8", controller.getUnitSID(app, "banner"));
            assertEquals("", controller.getThridPartUnitID(app, "banner", "unknown"));
            assertEquals("1", controller.getAdOrder(app, "unknown"));
            assertEquals("0", controller.getMinTimeInterval(app, "unknown"));

            // With the flag false, ids come from the config file instead: talnenix-demo-app and
            // talnenix-demo-banner, with order 1 and sid 0.
            controller.mIsUserServerID = false;
            assertEquals("talnenix-demo-app", controller.getThridPartAppID(app));
            assertEquals("talnenix-demo-banner", controller.getThridPartUnitID(app, "banner", "banner"));
            assertEquals("1", controller.getAdOrder(app, "banner"));
            assertEquals("0", controller.getAppSID(app));
        } finally {
            // Puts back true, the value the app start left, for the tests that run after this one.
            controller.mIsUserServerID = true;
        }
    }
}
