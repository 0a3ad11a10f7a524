/*
 * Thin static wrappers around the Umeng analytics and online-config agents, taking a Context from
 * the caller. One call refreshes the online configuration, one reads a single key from the fetched
 * config JSON, and two record events, either with a string label or with attributes parsed from a
 * JSON object string. Every method catches any Throwable and prints it, so a caller never sees an
 * exception. The getter falls back to an empty string.
 */
package com.talnenix.unityumengbridge;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UmengManager {
    private static final String TAG = "UmengManager";
    /**
     * Asks the online-config agent to update its config for this context. Errors are only printed.
     */
    public static void uMenginitOnlineParams(Context context) {
        try {
            Log.e(TAG, "uMenginitOnlineParams start");
            OnlineConfigAgent.getInstance().updateOnlineConfig(context);
            Log.e(TAG, "uMengGetConfigParamsJson end");
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

    }

    /**
     * Returns "" if the agent gives no JSON or the key is missing, because getString throws and
     * the catch leaves value unchanged. With config "x" and JSON {"x":"5"}, it returns "5".
     */
    public static String uMengGetConfigParamsJson(Context context,String config) {
        String value="";
        try {
            Log.e(TAG, "uMengGetConfigParamsJson config:"+config);

            JSONObject json = OnlineConfigAgent.getInstance().getConfigParamsJson(context);

            if (json != null) {
                Log.e(TAG, "uMengGetConfigParamsJson json is null value:"+value);
                value=json.getString(config);
            }

            Log.e(TAG, "uMengGetConfigParamsJson value:"+value);
        }catch (Throwable tr) {
            tr.printStackTrace();
        }
        return value;
    }

    public static void uMengEventWithLabel(Context context,String eventName, String label) {
        try {
            Log.e(TAG, "uMengEventWithLabel eventName:"+eventName+"  label:"+label );
            MobclickAgent.onEvent(context, eventName, label);
        }catch (Throwable tr) {
            tr.printStackTrace();
        }

    }

    /**
     * Flattens a JSON object string into a String-to-String map before logging the event.
     */
    public static void uMengEventWithAttributes(Context context,String eventName, String jsonString) {
        try {
            Log.e(TAG, "uMengEventWithAttributes eventName:"+eventName+"  json:"+jsonString );
            JSONObject jsonObject = new JSONObject(jsonString);
            Map<String, String> values = new HashMap<String, String>();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // getString coerces each value to text, so {"level":3} becomes "level" -> "3", and
                // a nested object becomes its JSON text.
                String value = jsonObject.getString(key);
                values.put(key, value);
            }
            // If jsonString does not parse as a JSON object, the exception skips this call and no
            // event is recorded.
            MobclickAgent.onEvent(context, eventName, values);
        }catch (Throwable tr) {
            tr.printStackTrace();
        }

    }
}
