/*
 * Checks ShowADController.showAdByStrategy against five units that the local test server hands
 * out: a closed unit, a cycling adOrder, an empty adOrder, a unit with a minimum interval and one
 * with a maximum interval. The class setup starts the server and sets its settings answer before
 * any test runs. The per-test setup then waits for the SDK to initialise on that answer. Each show
 * goes through a listener that appends "ok" or "fail" plus the reason code to calls. Tests read
 * outcomes from last() and from the show count and last show time in shared preferences.
 */
package com.talnenix.commonsdk.base.show;

import android.app.Application;

import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.testing.SdkTestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The show strategy (ShowADController) on the units of the server's settings. */
@RunWith(RobolectricTestRunner.class)
public class ShowADControllerTest {
    /**
     * Context for both the strategy calls and the SpUtils reads and writes, so they share the same
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * An instance field, so JUnit gives each test method an empty list; entries keep callback
     * order.
     */
    private final List<String> calls = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        SdkTestServer.start();
        // Set here, before any test method, so the settings request made at app start gets this
        // answer.
        SdkTestServer.settingsCode = 200;
        // Written with single quotes and turned into JSON quotes at the end. Closed has status
        // "0", cycle has adOrder "101", empty has adOrder "", gap waits 60000 ms after a show, and
        // max has adOrder "0" with a 30000 ms maximum interval.
        SdkTestServer.settingsBody = ("{'status':1,'api_version':'2','detail':{'updateTime':'1','session':'s','group_id':'g',"
                + "'setting':{'app':[{'name':'torvanix','sdkPlatform':'1','appID':'server-app','appKey':'k'}],'unit':["
                + unit("closed", "0", "1", "0", "0") + "," + unit("cycle", "1", "101", "0", "0") + ","
                + unit("empty", "1", "", "0", "0") + "," + unit("gap", "1", "1", "60000", "0") + ","
                + unit("max", "1", "0", "0", "30000") + "]}}}").replace('\'', '"');
    }

    /**
     * Builds one unit with single quotes; the caller's replace makes it JSON. For example,
     * unit("gap", "1", "1", "60000", "0") yields unitID "id-gap", status "1", adOrder "1",
     * minTimeInterval "60000" and maxTimeInterval "0".
     */
    private static String unit(String name, String status, String adOrder, String min, String max) {
        return "{'name':'" + name + "','unitID':'id-" + name + "','status':'" + status + "','adOrder':'" + adOrder
                + "','minTimeInterval':'" + min + "','maxTimeInterval':'" + max + "'}";
    }

    /** The app start takes the server's settings (once a JVM) and sets mIsUserServerID. */
    @Before
    public void serverSettingsInUse() throws Exception {
        // Runs the looper for up to 10000 ms until the SDK reports it has initialised.
        SdkTestServer.idleUntil(() -> SettingController.getInstance().mSDKHasInit, 10000);
        // The unit checks below only hold when the server's units are in use, not the local
        // defaults.
        assertTrue(SettingController.getInstance().mIsUserServerID);
    }

    private boolean show(String unit) {
        // The ad type string is passed as it stands, the same one given to updateAdShowTime below.
        // The returned boolean is the strategy's decision; the listener records the reason code.
        return ShowADController.showAdByStrategy(app, "intertitial", unit, new ShowAdListenerImpl() {
            @Override
            public void onShowFail(String reason) {
                calls.add("fail" + reason);
            }

            @Override
            public void onShowSuccess(String reason) {
                calls.add("ok" + reason);
            }
        });
    }

    private String last() {
        // Needs at least one recorded call, so it is only used after a show.
        return calls.get(calls.size() - 1);
    }

    @Test
    public void unitStatusAndAdOrderDecide() {
        assertEquals(false, show("closed"));
        // Reason 2 comes from the unit's status "0".
        assertEquals("fail2", last());
        // A refused closed unit does not count as a show: its stored count stays 0.
        assertEquals(0, SpUtils.getIntValueFromSP(app, "unit_show_count" + "closed"));

        // adOrder "101" cycles by the stored show count: 1 -> '1', 2 -> '0', 3 -> '1', 4 -> '1'
        assertEquals(true, show("cycle"));
        assertEquals(false, show("cycle"));
        assertEquals(true, show("cycle"));
        assertEquals(true, show("cycle"));
        // Entry 0 is the closed unit's "fail2", so entries 1 to 4 are the four cycle results; a
        // refusal by order gives reason 1.
        assertEquals(List.of("ok0", "fail1", "ok0", "ok0"), calls.subList(1, 5));
        // The count goes up on every call, including the refused second one, which is what moves
        // the order slot forward.
        assertEquals(4, SpUtils.getIntValueFromSP(app, "unit_show_count" + "cycle"));

        assertEquals(false, show("empty"));
        // An empty adOrder is refused with the same reason 1 as a '0' slot.
        assertEquals("fail1", last());

        // a unit the settings do not name shows (status "1", adOrder "1")
        assertEquals(true, show("unknown"));
        assertEquals("ok0", last());

        // with the local default settings the server's units are unknown: "closed" shows
        SettingController.getInstance().mIsUserServerID = false;
        try {
            // With the flag off, the server's status "0" for closed is not consulted.
            assertEquals(true, show("closed"));
            assertEquals("ok0", last());
        } finally {
            // Restored in finally because SettingController is a singleton that the following
            // tests share.
            SettingController.getInstance().mIsUserServerID = true;
        }
    }

    /** The last show as the listeners store it (System.currentTimeMillis, which Robolectric does not move). */
    private void shownAgo(String unit, long millis) {
        // For example, millis 60_000 makes the stored last show exactly one minimum interval old.
        SpUtils.setParam(app, "unit_pre_show_time" + unit, System.currentTimeMillis() - millis);
    }

    @Test
    public void minAndMaxIntervalsFromLastShow() {
        // Records now as gap's last show time, so the next show falls inside the 60000 ms gap.
        ShowADController.updateAdShowTime(app, "intertitial", "gap");
        assertEquals(false, show("gap"));
        // Reason 3 is a refusal by the minimum interval, and the show count stays 0.
        assertEquals("fail3", last());
        assertEquals(0, SpUtils.getIntValueFromSP(app, "unit_show_count" + "gap"));
        shownAgo("gap", 60_000);
        // Once the stored time is 60000 ms back, the minimum interval no longer blocks.
        assertEquals(true, show("gap"));
        assertEquals("ok0", last());

        // adOrder "0" never shows by order, but shows once maxTimeInterval has passed since the last show
        ShowADController.updateAdShowTime(app, "intertitial", "max");
        assertEquals(false, show("max"));
        // Shown just now, so the maximum interval has not passed and adOrder "0" refuses with
        // reason 1.
        assertEquals("fail1", last());
        shownAgo("max", 30_000);
        assertEquals(true, show("max"));
        // Reason 1 on success tells a show forced by the maximum interval apart from a show by
        // order, which reports 0.
        assertEquals("ok1", last());
    }
}
