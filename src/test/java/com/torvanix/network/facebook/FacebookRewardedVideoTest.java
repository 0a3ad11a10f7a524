/*
 * Drives one rewarded-video placement inside a Robolectric activity and records, in call order,
 * the name of each listener method the ad invokes. The test checks that nothing is ready right
 * after load, that loading yields one loaded callback and readiness, that a show yields play
 * start, play end, reward and close in that order, and that showing the used ad again ends in a
 * play-failed callback.
 */
package com.torvanix.network.facebook;

import android.app.Activity;

import com.talnenix.testing.SdkTestServer;
import com.torvanix.rewardvideo.api.TorvaNixRewardVideoAd;
import com.torvanix.rewardvideo.api.TorvaNixRewardVideoListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Facebook rewarded-video adapter, as TorvaNix's TorvaNixRewardVideoAd loads and shows through it. */
@RunWith(RobolectricTestRunner.class)
public class FacebookRewardedVideoTest {

    @BeforeClass
    public static void server() throws Exception {
        SdkTestServer.start();
    }

    @Test
    public void loadsThenPlaysToRewardAndCloseOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        TorvaNixRewardVideoAd ad = new TorvaNixRewardVideoAd(activity, "fb-reward-unit");
        // The dynamic proxy keeps only each method's name, so the assertions compare the order of
        // callbacks, not their arguments.
        ad.setAdListener((TorvaNixRewardVideoListener) Proxy.newProxyInstance(TorvaNixRewardVideoListener.class.getClassLoader(),
                new Class<?>[]{TorvaNixRewardVideoListener.class}, (proxy, method, args) -> events.add(method.getName())));

        ad.load();
        assertFalse(ad.isAdReady());
        // Readiness is false the moment load returns, so the loaded callback and isAdReady are
        // only checked after this idle call.
        SdkTestServer.idle(100);
        assertEquals(List.of("onRewardedVideoAdLoaded"), events);
        assertTrue(ad.isAdReady());

        ad.show();
        SdkTestServer.idle(100);
        assertEquals(List.of("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd", "onReward",
                "onRewardedVideoAdClosed"), events);
        // a shown ad is used up: no longer ready, and a second show fails
        assertFalse(ad.isAdReady());
        ad.show();
        SdkTestServer.idle(100);
        // Only the last event is checked, so the second show may add other callbacks before the
        // failure without breaking the test.
        assertEquals("onRewardedVideoAdPlayFailed", events.get(events.size() - 1));
    }
}
