// Stand-in for the TorvaNix ad SDK's entry point (not the real SDK): keeps the app id, key and custom map it is given,
// tells EU traffic from the device's country, and shows a GDPR consent view.
package com.torvanix.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class TorvaNixSDK {
    private static final String TAG = "TorvaNixSDK";
    private static final String SP_NAME = "torvanix_sdk";
    private static final String SP_KEY_GDPR_CONSENT = "gdpr_consent";
    // GDPR countries: the EU member states, the other EEA states and the United Kingdom.
    private static final Set<String> GDPR_COUNTRIES = new HashSet<String>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB"));

    private static Context appContext;
    private static String appId;
    private static String appKey;
    private static final Map<String, String> customMap = new HashMap<String, String>();

    public static void init(Context context, String appId, String appKey) {
        appContext = context.getApplicationContext();
        TorvaNixSDK.appId = appId;
        TorvaNixSDK.appKey = appKey;
        Log.i(TAG, "init appId:" + appId + " customMap:" + customMap);
    }

    public static void initCustomMap(Map<String, String> map) {
        customMap.clear();
        if (map != null) {
            customMap.putAll(map);
        }
    }

    public static boolean isEUTraffic(Context context) {
        String country = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                country = tm.getSimCountryIso();
                if (TextUtils.isEmpty(country)) {
                    country = tm.getNetworkCountryIso();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        }
        return country != null && GDPR_COUNTRIES.contains(country.toUpperCase(Locale.ROOT));
    }

    public static void showGdprAuth(final Activity activity) {
        final ViewGroup root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        final LinearLayout consentView = new LinearLayout(activity);
        consentView.setOrientation(LinearLayout.VERTICAL);
        consentView.setGravity(Gravity.CENTER);
        consentView.setBackgroundColor(0xcc000000);
        consentView.setClickable(true);

        TextView message = new TextView(activity);
        message.setTextColor(Color.WHITE);
        message.setText("We and our ad partners use your device's data to show you personalized ads. Do you agree?");
        consentView.addView(message);

        Button agree = new Button(activity);
        agree.setText("Agree");
        Button disagree = new Button(activity);
        disagree.setText("Disagree");
        consentView.addView(agree);
        consentView.addView(disagree);

        agree.setOnClickListener(onConsentChoice(activity, root, consentView, true));
        disagree.setOnClickListener(onConsentChoice(activity, root, consentView, false));
        root.addView(consentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static View.OnClickListener onConsentChoice(final Activity activity, final ViewGroup root, final View consentView, final boolean consent) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(SP_KEY_GDPR_CONSENT, consent).apply();
                Log.i(TAG, "GDPR consent:" + consent);
                root.removeView(consentView);
            }
        };
    }
}
