/*
 * Tests the app start: Umeng push registration and notifications, and MyApplicationManager's
 * choice between the server's settings and the local default, depending on how the server answers.
 * Each test first lets the Application's own start finish. It then clears mSDKHasInit and calls
 * MyApplicationManager.onCreate again, so the start runs under the answer that test sets. @After
 * puts the server back to a 404 answer with no delay. Results come from the server's initSDK
 * reports, the settings request URLs and the TorvaNixSDK log lines that ShadowLog captures.
 */
package com.talnenix.coresdk.core;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.testing.SdkTestServer;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Umeng push at app start and the rules of the app start: MyApplicationManager's settings, LoginManager.exit. */
@RunWith(RobolectricTestRunner.class)
public class AppStartRulesTest {

    /**
     * The Application passed to MyApplicationManager.onCreate, PushAgent and SpUtils.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        SdkTestServer.start();
    }

    /** Lets the Application's own start finish, then makes MyApplicationManager start again on the next onCreate. */
    @Before
    public void settleStart() throws Exception {
        SdkTestServer.idleUntil(() -> SettingController.getInstance().mSDKHasInit, 10000);
        // Further looper time so that reports from the first start land before a test counts them.
        SdkTestServer.idle(300);
        // Clears the captured log so torvaNixInits sees only the init from this test's start.
        ShadowLog.clear();
        SettingController.getInstance().mSDKHasInit = false;
        // Stores the app id that the settings request is expected to send as app_id.
        SpUtils.setParam(app, "talnenix_app_id", "talnenix-demo-app");
    }

    @After
    public void resetServer() {
        // Restores the default answer so one test's settings do not leak into the next.
        SdkTestServer.settingsCode = 404;
        SdkTestServer.settingsBody = "{\"status\":404}";
        SdkTestServer.settingsDelayMs = 0;
    }

    private static String serverSettings() throws Exception {
        // Reads the server settings resource from the test classpath and keeps only the object
        // under the demo app's key.
        try (InputStream in = AppStartRulesTest.class.getResourceAsStream("/sdkserver/settings.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("talnenix-demo-app").toString();
        }
    }

    private static long initReportsWith(String appId) {
        // Counts initSDK reports whose body contains the id anywhere, as a substring.
        return SdkTestServer.reports("initSDK").stream().filter(body -> body.contains(appId)).count();
    }

    private static List<String> torvaNixInits() {
        // Keeps only TorvaNixSDK log messages that start with "init appId:", one for each SDK
        // init.
        return ShadowLog.getLogsForTag("TorvaNixSDK").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("init appId:")).collect(Collectors.toList());
    }

    @Test
    public void appStartRegistersUmengPushWithTheAppsNotifications() throws Exception {
        PushAgent pushAgent = PushAgent.getInstance(app);
        // The click handler's class name only has to start with CoreLifeCycleManger's name, so a
        // nested or anonymous class of it also passes.
        assertTrue(pushAgent.getNotificationClickHandler().getClass().getName().startsWith(CoreLifeCycleManger.class.getName()));

        UMessage message = new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"News\",\"text\":\"A new level\"}}"));
        Notification notification = ((UmengMessageHandler) pushAgent.getMessageHandler()).getNotification(app, message);
        assertEquals(app.getPackageName(), notification.getChannelId());
        assertEquals("News", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new level", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(app.getPackageName()));
    }

    @Test
    public void serverAnswerInitsTheSdkWithTheServersIds() throws Exception {
        SdkTestServer.settingsCode = 200;
        SdkTestServer.settingsBody = serverSettings();
        // Reports from earlier starts in the same JVM accumulate, so the count before this start
        // is the baseline.
        long serverIdReports = initReportsWith("tnx_app_10001");

        MyApplicationManager.getInstance().onCreate(app);
        // Runs the looper for up to 10000 ms until one more init report with the server's id
        // arrives.
        SdkTestServer.idleUntil(() -> initReportsWith("tnx_app_10001") > serverIdReports, 10000);

        // Takes the last settings request made and reads its app_id query parameter.
        String last = SdkTestServer.requests.stream().filter(r -> r.getPath().startsWith("/setting/batch/"))
                .reduce((first, second) -> second).get().getRequestUrl().queryParameter("app_id");
        assertEquals("talnenix-demo-app", last);
        assertTrue(SettingController.getInstance().mSDKHasInit);
        assertTrue(SettingController.getInstance().mIsUserServerID);
        // Each message is cut at " customMap" so that only the app id part is compared.
        assertEquals(List.of("init appId:tnx_app_10001"), torvaNixInits().stream()
                .map(msg -> msg.substring(0, msg.indexOf(" customMap"))).collect(Collectors.toList()));
        // Exactly one new init report carries the server's app id.
        assertEquals(serverIdReports + 1, initReportsWith("tnx_app_10001"));
    }

    @Test
    public void unreadableServerAnswerFallsBackToTheLocalDefault() throws Exception {
        SdkTestServer.settingsCode = 200;
        SdkTestServer.settingsBody = "not a settings answer";

        MyApplicationManager.getInstance().onCreate(app);
        SdkTestServer.idleUntil(() -> SettingController.getInstance().mSDKHasInit, 1500); // before the 2 s request timeout

        assertTrue(SettingController.getInstance().mSDKHasInit);
        // An unreadable answer leaves the local default settings in use.
        assertFalse(SettingController.getInstance().mIsUserServerID);
        assertEquals(1, torvaNixInits().size());
        // The trailing space makes the match exact, so a longer id would not pass.
        assertTrue(torvaNixInits().get(0).startsWith("init appId:talnenix-demo-app "));
    }

    @Test
    public void answerAfterTheRequestTimeoutIsIgnored() throws Exception {
        SdkTestServer.settingsCode = 200;
        SdkTestServer.settingsBody = serverSettings();
        // A 3000 ms delay outlasts the 2 s settings request timeout.
        SdkTestServer.settingsDelayMs = 3000;
        long serverIdReports = initReportsWith("tnx_app_10001");

        MyApplicationManager.getInstance().onCreate(app);
        // Advances the main looper by 2000 ms, which reaches the timeout, so the SDK inits on the
        // local default.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(SettingController.getInstance().mSDKHasInit);
        assertFalse(SettingController.getInstance().mIsUserServerID);

        // Waits until the late answer has been stored under setting_json.
        SdkTestServer.idleUntil(() -> !SpUtils.getStrValueFromSP(app, "setting_json").isEmpty(), 10000);
        // The stored answer does not switch the running SDK to the server's ids.
        assertFalse(SettingController.getInstance().mIsUserServerID);
        assertEquals(1, torvaNixInits().size());
        assertTrue(torvaNixInits().get(0).startsWith("init appId:talnenix-demo-app "));
        SdkTestServer.idle(300);
        // No init report with the server's app id follows the late answer.
        assertEquals(serverIdReports, initReportsWith("tnx_app_10001"));
    }

    @Test
    public void exitWithoutAChannelAdapterCallsTheListenerDirectly() {
        AtomicInteger exits = new AtomicInteger();
        // The listener is a counter, read right after exit returns, so the call must happen
        // synchronously.
        LoginManager.getInstance().exit(exits::incrementAndGet);
        assertEquals(1, exits.get());
    }
}
