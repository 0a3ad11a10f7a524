// Stand-in for Umeng's online config agent com.umeng.onlineconfig.OnlineConfigAgent (not the real SDK; no
// registry serves it): updateOnlineConfig fetches the app's online parameters, for the Umeng app key the app
// started Umeng with, from the server at the system property talnenix.base_url (GET /umeng/online_config),
// off the main thread, and keeps them in SharedPreferences; getConfigParamsJson returns the last ones kept.
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class OnlineConfigAgent {

    private static final String TAG = "OnlineConfigAgent";
    private static final String SP_NAME = "umeng_online_config";
    private static final String SP_KEY_PARAMS = "params";

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(Context context) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    String appkey = getAppkey(appContext);
                    URL url = new URL(new URL(System.getProperty("talnenix.base_url")),
                            "/umeng/online_config?appkey=" + URLEncoder.encode(appkey, "UTF-8"));
                    connection = (HttpURLConnection) url.openConnection();
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        Log.e(TAG, "updateOnlineConfig appkey:" + appkey + " failed, HTTP " + code);
                        return;
                    }
                    JSONObject answer;
                    try (InputStream in = connection.getInputStream()) {
                        answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    }
                    JSONObject params = answer.getJSONObject("params");
                    appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                            .putString(SP_KEY_PARAMS, params.toString()).commit();
                    Log.i(TAG, "updateOnlineConfig appkey:" + appkey + " params:" + params);
                } catch (Exception e) {
                    Log.e(TAG, "updateOnlineConfig failed", e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, TAG).start();
    }

    public JSONObject getConfigParamsJson(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String params = sp.getString(SP_KEY_PARAMS, null);
        if (params == null) {
            return null;
        }
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            Log.e(TAG, "getConfigParamsJson failed", e);
            return null;
        }
    }

    /** The app key that UMConfigure.init was given, as Umeng common keeps it. */
    private static String getAppkey(Context context) throws Exception {
        Object appkey = Class.forName("com.umeng.commonsdk.utils.UMUtils")
                .getMethod("getAppkey", Context.class).invoke(null, context);
        return appkey == null ? "" : (String) appkey;
    }
}
