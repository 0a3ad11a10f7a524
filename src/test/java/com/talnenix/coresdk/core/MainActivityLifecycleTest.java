/*
 * Drives MainActivity through Robolectric once the Application's start has settled, and checks two
 * paths. The first is the lifecycle, traced by the data adapter's lines under the BaiduDataAdapter
 * tag, read back from ShadowLog in order; each line ends in "uid:" with nothing after it. The
 * second is the back press. When use_jp_exit holds, the back press shows an exit view with a
 * continue button. When it is false, it finishes the activity.
 */
package com.talnenix.coresdk.core;

import com.duoku.platform.single.DKPlatform;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.talnenix.testing.SdkTestServer;
import com.talnenix.upsdkplugin.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main activity's lifecycle through CoreLifeCycleManger (auto-login, data adapter) and its exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLifecycleTest {

    @BeforeClass
    public static void server() throws Exception {
        SdkTestServer.start();
    }

    /** Lets the Application's own start (settings request, SDK init) finish. */
    @Before
    public void settleStart() throws Exception {
        // Waits in 50 ms steps for at most 10 s; if init never finishes, the test goes on anyway
        // and fails on its own assertions.
        SdkTestServer.idleUntil(() -> SettingController.getInstance().mSDKHasInit, 10000);
    }

    private static List<String> dataAdapterCalls() {
        return ShadowLog.getLogsForTag("BaiduDataAdapter").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void lifecycleSignsInThroughTheChannelAndDrivesTheDataAdapter() {
        // setup runs create, start, postCreate, resume and visible, which yields the channel login
        // and the init and onResume adapter lines.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        assertTrue(DKPlatform.getInstance().isLogin());
        String main = MainActivity.class.getName();
        assertEquals(List.of("init " + main + " uid:", "onResume " + main + " uid:"), dataAdapterCalls());

        // Each step appends one adapter line after the two from setup.
        controller.pause().stop().destroy();
        // The destroy line is spelled onDestory, as the adapter logs it, so the expected list must
        // keep that spelling.
        assertEquals(List.of("init " + main + " uid:", "onResume " + main + " uid:", "onPause " + main + " uid:",
                "onStop " + main + " uid:", "onDestory " + main + " uid:"), dataAdapterCalls());
    }

    @Test
    public void backPressShowsTheExitAdWhenUseJpExitIsTrue() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.onBackPressed();
        // A non-null tv_exit under the content root means the back press showed the exit view
        // instead of finishing.
        assertNotNull(activity.findViewById(android.R.id.content).findViewById(R.id.tv_exit));

        // Clicking continue must remove the exit view and leave the activity running.
        activity.findViewById(R.id.tv_continue).performClick();
        assertNull(activity.findViewById(R.id.tv_exit));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backPressExitsThroughTheChannelWhenUseJpExitIsFalse() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The config is changed through the singleton's private mProperties field, not through any
        // file, and this test does not restore it.
        Properties config = ReflectionHelpers.getField(TalnenixPropertiesUtils.getInstance(), "mProperties");
        config.setProperty("use_jp_exit", "false");

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(activity.findViewById(R.id.tv_exit));
    }
}
