/*
 * Checks the Application's own start against the shared test server, with its default settings
 * answer of 404. Robolectric builds the manifest's Application, then the test runs the main looper
 * so the start's network answers can arrive. It then inspects the first recorded request, the
 * SettingController flags, the initSDK report and the stored request_jpid.
 */
package com.talnenix.coresdk.core;

import android.app.Application;

import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.talnenix.testing.SdkTestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's start from the manifest's Application. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() throws Exception {
        // start sets talnenix.base_url as a system property, and returns at once if a server
        // already runs in this JVM.
        SdkTestServer.start();
    }

    @Test
    public void startRequestsSettingsFallsBackToLocalDefaultAndReportsInit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TalnenixApplication);
        assertEquals("com.talnenix.coresdk.core.MainActivity",
                TalnenixPropertiesUtils.getInstance().getBasicConfigValue("base_game_main_activity_class_name"));

        // 1500 ms is 30 rounds of a 50 ms sleep plus 50 ms of main-looper time, enough for the
        // settings request and the init report to complete.
        SdkTestServer.idle(1500);

        // Index 0 holds only if the settings batch is the first traffic this JVM's server has
        // seen, since requests accumulates across test classes.
        RecordedRequest settings = SdkTestServer.requests.get(0);
        assertTrue(settings.getPath().startsWith("/setting/batch/"));
        assertEquals("talnenix-demo", settings.getRequestUrl().queryParameter("appName"));
        assertTrue(SettingController.getInstance().mSDKHasInit);
        // settingsCode is still 404 here, so this flag is expected false: the fallback case the
        // test name describes.
        assertFalse(SettingController.getInstance().mIsUserServerID);
        assertEquals(1, SdkTestServer.reports("initSDK").size());
        // reports matches the eventType field in each /report body, so exactly one initSDK report
        // must have arrived, and it must carry a Success result.
        assertTrue(SdkTestServer.reports("initSDK").get(0).contains("\"result\":\"Success\""));
        assertFalse(SpUtils.getStrValueFromSP(app, "request_jpid").isEmpty());
    }
}
