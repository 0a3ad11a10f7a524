package com.talnenix.commonsdk.base.activity;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnenix.commonsdk.R;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.talnenix.coresdk.core.MainActivity;
import com.talnenix.coresdk.core.MyApplicationManager;
import com.talnenix.testing.SdkTestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch screens, PermissionActivity → SplashActivity → the game's main activity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LaunchScreensTest.ShadowConfigValues.class,
        instrumentedPackages = "com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils")
public class LaunchScreensTest {

    /** Config values set by a test over the file's (PermissionActivity reloads the file in its onCreate). */
    @Implements(TalnenixPropertiesUtils.class)
    public static class ShadowConfigValues {
        /**
         * Static, so the shadow Robolectric creates for each TalnenixPropertiesUtils object sees
         * what the test put. Cleared before every test so keys never carry over.
         */
        static final Map<String, String> overrides = new HashMap<>();
        @RealObject
        private TalnenixPropertiesUtils real;

        /**
         * An override wins even when its value is null, because only containsKey is tested.
         * Otherwise the real object's loaded mProperties answers, giving null for a key the file
         * lacks.
         */
        @Implementation
        protected String getBasicConfigValue(String key) {
            if (overrides.containsKey(key)) {
                return overrides.get(key);
            }
            Properties properties = ReflectionHelpers.getField(real, "mProperties");
            return properties.getProperty(key);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        SdkTestServer.start();
    }

    @Before
    public void clearOverrides() {
        ShadowConfigValues.overrides.clear();
    }

    @After
    public void resetServer() {
        // Restores the 404 settings answer after every test, so a test that serves 200 settings,
        // as the splash-ad test does, does not pass them on.
        SdkTestServer.settingsCode = 404;
        SdkTestServer.settingsBody = "{\"status\":404}";
    }

    private static void assertWentTo(Class<?> next, Activity from) {
        // getNextStartedActivity takes the intent off the queue. The check therefore consumes it,
        // and a missing start fails with a NullPointerException rather than an assertion message.
        assertEquals(next.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // Moving on must also finish the launch screen.
        assertTrue(from.isFinishing());
    }

    private static PermissionActivity openApp() {
        return Robolectric.buildActivity(PermissionActivity.class).setup().get();
    }

    @Test
    public void firstOpenGoesStraightToTheMainActivity() {
        // The Talnenix splash is configured, yet the first open skips it. The first-open flag is
        // read back with a default of true, so an unset flag fails the check.
        ShadowConfigValues.overrides.put("splash_type_key", "splash_talnenix");

        assertWentTo(MainActivity.class, openApp());
        assertFalse(SpUtils.getBooleanValueFromSP(app, "first_open_splah", true));
    }

    @Test
    public void laterOpenFollowsTheSplashType() {
        // Marks the app as already opened, so the splash type alone picks the next screen.
        SpUtils.setParam(app, "first_open_splah", false);

        ShadowConfigValues.overrides.put("splash_type_key", "splash_none");
        assertWentTo(MainActivity.class, openApp());

        ShadowConfigValues.overrides.put("splash_type_key", "splash_torvanix");
        // splash_none goes straight to MainActivity, while splash_torvanix hands over to
        // SplashActivity.
        assertWentTo(SplashActivity.class, openApp());
    }

    @Test
    public void talnenixSplashShowsItsImageInLandscapeThenTheMainActivity() {
        SpUtils.setParam(app, "first_open_splah", false);
        ShadowConfigValues.overrides.put("splash_type_key", "splash_talnenix");
        // Orientation value 2 gives landscape, shown both by the requested orientation and by the
        // landscape splash drawable.
        ShadowConfigValues.overrides.put("splash_orientation_key", "2");

        PermissionActivity activity = openApp();
        ImageView splash = activity.findViewById(R.id.iv_splash);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(R.drawable.talnenix_splash_inter_land, shadowOf(splash.getDrawable()).getCreatedFromResId());
        // Nothing starts while the image shows. The move to MainActivity waits on the looper's
        // clock, so 1500 ms of idle time passes it.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertWentTo(MainActivity.class, activity);
    }

    @Test
    public void splashActivityShowsTheSplashAdByStrategyThenTheMainActivity() throws Exception {
        // SplashActivity needs the SDK settings in place before it can choose a splash ad by
        // strategy.
        SdkTestServer.idleUntil(() -> SettingController.getInstance().mSDKHasInit, 10000);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View image = splash.findViewById(R.id.iv_splash);
        // The image hides once an ad has been added, and the container then holds more than its
        // one original child.
        SdkTestServer.idleUntil(() -> image.getVisibility() == View.GONE, 10000);
        FrameLayout container = splash.findViewById(R.id.fl_splash);
        assertEquals(View.GONE, image.getVisibility());
        assertTrue(container.getChildCount() > 1);
        assertNull(shadowOf(splash).getNextStartedActivity());
        SdkTestServer.idleUntil(splash::isFinishing, 10000); // the ad's show time is over
        assertWentTo(MainActivity.class, splash);
        // The show result is reported after the ad shows, so the reports are polled for one naming
        // the splash unit with onShowSuccess.
        BooleanSupplier showReported = () -> SdkTestServer.reports("showAdResult").stream()
                .anyMatch(body -> body.contains("talnenix-demo-splash") && body.contains("onShowSuccess"));
        SdkTestServer.idleUntil(showReported, 10000);
        assertTrue(showReported.getAsBoolean());

        // the server turns the splash unit off: the next splash goes straight on
        JSONObject settings = serverSettings();
        // Edits the demo app's settings from the resource: every unit named splash gets status 0.
        JSONArray units = settings.getJSONObject("detail").getJSONObject("setting").getJSONArray("unit");
        for (int i = 0; i < units.length(); i++) {
            if ("splash".equals(units.getJSONObject(i).getString("name"))) {
                units.getJSONObject(i).put("status", "0");
            }
        }
        // The edited settings are served with 200 and the app start is run again. mSDKHasInit is
        // reset first so the start does not return at once. The stored app id selects the demo
        // app's settings.
        SdkTestServer.settingsCode = 200;
        SdkTestServer.settingsBody = settings.toString();
        SettingController.getInstance().mSDKHasInit = false;
        SpUtils.setParam(app, "talnenix_app_id", "talnenix-demo-app");
        MyApplicationManager.getInstance().onCreate(app);
        // mIsUserServerID turning true shows the new settings and the server's ids were taken.
        SdkTestServer.idleUntil(() -> SettingController.getInstance().mIsUserServerID, 10000);
        assertTrue(SettingController.getInstance().mIsUserServerID);

        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertWentTo(MainActivity.class, next);
        // With the unit off, SplashActivity starts MainActivity at once and adds no ad view, so
        // the container keeps its single child.
        assertEquals(1, ((FrameLayout) next.findViewById(R.id.fl_splash)).getChildCount());
    }

    /** The stand-in server's settings answer for the demo app (ids tnx_*, not the config's talnenix-demo-*). */
    static JSONObject serverSettings() throws Exception {
        // Reads the settings resource and returns the object keyed by talnenix-demo-app;
        // try-with-resources closes the stream. A missing resource gives a null stream, and the
        // read then fails.
        try (InputStream in = LaunchScreensTest.class.getResourceAsStream("/sdkserver/settings.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("talnenix-demo-app");
        }
    }
}
