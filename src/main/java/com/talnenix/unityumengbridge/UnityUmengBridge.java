/*
 * Instance entry points that look up Unity's current activity and pass it, together with the
 * caller's arguments, to the matching UmengManager static method. Four methods forward calls:
 * config refresh, single-key config lookup, and label or attribute events. Each wraps its work in
 * a catch-all, so nothing propagates back to the caller. The class also has its own copies of the
 * activity lookup and the Unity message sender, which behave like those in UnityPluginUtils but
 * log under a different tag.
 */
package com.talnenix.unityumengbridge;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnityUmengBridge {

    private static final String TAG = "UnityUmengBridge";
    public static final String UNITY_CLASS_NAME_UMENG_BIRDGE = "TalneNixUmengBridge";
    public static final String UNITY_METHOD_NAME_UMENG_BIRDGE = "reveiveUmengCofigVaule";

    /**
     * The activity may be null when Unity is absent. It is still passed on as the Context.
     */
    public void uMenginitOnlineConfig() {
        try {
            Log.e(TAG, "UnityUmengBridge uMenginitOnlineConfig init");
            Activity activity = getActivity();
            UmengManager.uMenginitOnlineParams(activity);
        }catch (Throwable tr) {
            tr.printStackTrace();
        }
    }


    /**
     * Returns "" when the lookup fails at any level, because params starts empty and UmengManager
     * also falls back to "".
     */
    public String uMengGetParamJson(String config) {
        String params = "";
        try {
            Log.e(TAG, "UnityUmengBridge uMengGetParamJson config:"+config);
            Activity activity = getActivity();
            params=UmengManager.uMengGetConfigParamsJson(activity, config);
            Log.e(TAG, "UnityUmengBridge uMengGetParamJson params:"+params);
        }catch (Throwable tr) {
            tr.printStackTrace();
        }
        return params;
    }

    public void uMengEventWithLabel(String eventName, String label) {
        try {
            Log.e(TAG, "UnityUmengBridge umengOnEvent eventName:"+eventName+"  label:"+label );
            Activity activity = getActivity();
            UmengManager.uMengEventWithLabel(activity, eventName, label);
        }catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * jsonString should be a JSON object string. UmengManager turns its values into strings before
     * recording.
     */
    public void uMengEventWithAttributes(String eventName, String jsonString) {
        try {
            Log.e(TAG, "UnityUmengBridge umengOnEvents eventName:"+eventName+"  json:"+jsonString );
            Activity activity = getActivity();
            UmengManager.uMengEventWithAttributes(activity, eventName, jsonString);
        }catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Returns Unity's current activity, or null if UnityPlayer cannot be loaded. The log tag here
     * is the literal "UnityPluginUtils", not TAG.
     */
    public Activity getActivity() {
        Activity activity = null;

        try {
            Class.forName("com.unity3d.player.UnityPlayer");
            activity = UnityPlayer.currentActivity;
        } catch (Throwable e) {
            Log.e("UnityPluginUtils", "getActivity not unity");
        }

        return activity;
    }
    /**
     * Loads UnityPlayer first so that a missing Unity runtime lands in the catch, which logs the
     * message instead of sending it.
     */
    public static void sendMessageToUnity(String callbackGameObject, String callBackFuncName, String params) {
        try {
            Class.forName("com.unity3d.player.UnityPlayer");
            Log.e(TAG, "sendMessageToUnity" + callbackGameObject + "\n" + callBackFuncName + "\n" + params);
            UnityPlayer.UnitySendMessage(callbackGameObject, callBackFuncName, params);
        } catch (Throwable e) {
            Log.e("UnityPluginUtils", "sendMessageToGame" + callbackGameObject + "\n" + callBackFuncName + "\n" + params);
        }
    }
}
