// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer (not the real engine): holds the game's
// current activity and keeps and prints every message the Java side sends to the game's scripts.
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {

    public static Activity currentActivity;

    /** Every message sent with UnitySendMessage, oldest first. */
    public static final List<Message> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Message sent = new Message(gameObject, methodName, message);
        messages.add(sent);
        System.out.println("UnitySendMessage " + sent);
    }

    public static final class Message {
        public final String gameObject;
        public final String methodName;
        public final String message;

        Message(String gameObject, String methodName, String message) {
            this.gameObject = gameObject;
            this.methodName = methodName;
            this.message = message;
        }

        @Override
        public String toString() {
            return gameObject + "." + methodName + "(" + message + ")";
        }
    }
}
