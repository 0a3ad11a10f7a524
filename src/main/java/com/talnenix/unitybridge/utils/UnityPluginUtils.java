/*
 * Helpers for bridging Android code to a Unity player: finding Unity's current activity, turning a
 * Bundle into JSON text and sending a string message to a named Unity object and method. The
 * Unity-touching methods first load the UnityPlayer class by name and catch any Throwable, so they
 * log and carry on instead of throwing when Unity is absent. The public string constants are
 * callback object names and status words for callers to use.
 */
package com.talnenix.unitybridge.utils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPluginUtils {
    private static String TAG = UnityPluginUtils.class.getSimpleName();
    public static final String NITY_CALL_BACK_CLASS_NAME_LOGIN = "TalneNixCurrentcyManager";
    public static final String UNITY_CALL_BACK_CLASS_NAME_AD = "TalneNixAdverManager";
    public static final String UNITY_CALL_BACK_CLASS_NAME_EXIT = "LoginManager";

    public final static String METHOD_STATE_SUCCESSED = "Success";
    public final static String METHOD_STATE_ERROR = "Error";
    public final static String METHOD_STATE_FAILED = "Failed";


    /**
     * Returns UnityPlayer.currentActivity, or null when the Unity player class cannot be loaded or
     * the lookup throws.
     */
    public static Activity getActivity() {
        Activity activity = null;

        try {
            // Loading the class by name first routes a missing Unity runtime into the catch below.
            Class.forName("com.unity3d.player.UnityPlayer");
            activity = UnityPlayer.currentActivity;
        } catch (Throwable e) {
            Log.e(TAG, "getActivity not unity");
        }

        return activity;
    }

    /**
     * The bundle must be non-null, since keySet is called on it directly. For example,
     * {"a":1,"b":"x"} yields a JSON object holding both pairs.
     */
    public static String boundToString(Bundle bundle) {
        JSONObject json = new JSONObject();
        Set<String> keys = bundle.keySet();

        for (String key : keys) {
            try {
                // A pair that JSONObject rejects is dropped silently, and the rest are still
                // written.
                json.put(key, bundle.get(key));
            } catch (JSONException e) {
            }
        }

        return json.toString();
    }

    /**
     * Never throws. On any failure the message is not delivered and only its details are logged.
     */
    public static void sendMessageToUnity(String callbackGameObject, String callBackFuncName, String params) {
        try {
            Class.forName("com.unity3d.player.UnityPlayer");
            Log.e(TAG, "sendMessageToUnity" + callbackGameObject + "\n" + callBackFuncName + "\n" + params);
            UnityPlayer.UnitySendMessage(callbackGameObject, callBackFuncName, params);
        } catch (Throwable e) {
            Log.e(TAG, "sendMessageToGame" + callbackGameObject + "\n" + callBackFuncName + "\n" + params);
        }
        return;
    }


}
