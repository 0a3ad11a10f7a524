package com.talnenix.examples;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talnenix.commonsdk.base.activity.PermissionActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app on its Android host (Robolectric): the Application from the manifest, then the launcher activity through
 * to the game's main activity, then the games' calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GameApp {

    @Test
    public void play() throws Exception {
        run(3000);

        Activity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            System.out.println("== started " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            run(1000);
            next = shadowOf(activity).getNextStartedActivity();
        }

        UnityExample.play();
        AdobeExample.play(activity);

        System.out.println("== Unity messages: " + UnityPlayer.messages.size());
        for (UnityPlayer.Message message : UnityPlayer.messages) {
            System.out.println("unity " + message);
        }
    }

    /** Runs the main looper for about the given time, letting network answers arrive meanwhile. */
    static void run(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }
}
