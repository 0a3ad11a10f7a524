/*
 * Collects device and app facts for requests and reports. Most getters catch Throwable and return
 * "" or a fallback rather than throwing. The jpid is generated once and persisted through SpUtils,
 * and the user agent is cached in a static field. initCommonDeviceInfo warms both at startup on
 * the main thread, so later calls from other threads reuse stored values.
 */
package com.talnenix.commonsdk.base.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.talnenix.commonsdk.base.constans.BaseConstans;
import com.talnenix.commonsdk.base.net.RequestConstans;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 请求和上报用到的设备及应用信息
 */
public class CommonDeviceUtil {
    private static final String TAG = "CommonDeviceUtil";
    private static final String SP_KEY_OAID = "oaid";

    /**
     * Null until first fetched, then kept for the life of the process, including a fallback value.
     */
    private static String mUserAgent;

    /** 应用启动时(主线程)初始化设备信息 */
    public static void initCommonDeviceInfo(Application application) {
        try {
            // Both calls run here only for their side effects: the jpid is created and persisted,
            // and the user agent is cached on the main thread.
            String jpid = getJPID(application);
            String ua = getDefaultUserAgent_UI(application);
            LogUtils.i(TAG, "CommonDeviceUtil initCommonDeviceInfo jpid:" + jpid + " ua:" + ua);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** SDK 的设备id 第一次生成后保存在sp中 */
    public static String getJPID(Context context) {
        // getStrValueFromSP returns "" both for a missing key and for a read failure, so either
        // case leads to a new id.
        String jpid = SpUtils.getStrValueFromSP(context, RequestConstans.SP_KEY_REQUSET_JPID);
        if (StringUtils.isEmpty(jpid)) {
            // A random 36-character UUID; if the preferences cannot be read, every call produces a
            // different id.
            jpid = UUID.randomUUID().toString();
            SpUtils.setParam(context, RequestConstans.SP_KEY_REQUSET_JPID, jpid);
            LogUtils.i(TAG, "CommonDeviceUtil getJPID 生成新的jpid:" + jpid);
        }
        return jpid;
    }

    /** 已知的各种设备id 的json */
    public static String getDevids(Context context) {
        // A failure partway through still returns whatever keys were put before it.
        JSONObject json = new JSONObject();
        try {
            json.put("jpid", getJPID(context));
            // ANDROID_ID may be null, and org.json treats put with a null value as removing the
            // key, so android_id is then simply absent.
            json.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The oaid is only read here, under the key "oaid", and added only when non-empty.
            String oaid = SpUtils.getStrValueFromSP(context, SP_KEY_OAID);
            if (!StringUtils.isEmpty(oaid)) {
                json.put("oaid", oaid);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** token = md5(appName + platform + timestamp) 小写十六进制 */
    public static String getToken(String timestamp, String appName, String platform) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((appName + platform + timestamp).getBytes("UTF-8"));
            // BigInteger(1, digest) makes the value non-negative, and %032x left-pads with zeros,
            // so a digest beginning with byte 0x0a still yields 32 characters starting "0a". For
            // example, appName "Game", platform "android" and timestamp "123" hash the text
            // "Gameandroid123".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // On any hashing or encoding failure the token is empty.
        return "";
    }

    public static String getAppName(Context context) {
        return CommonUtils.getAppName(context);
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can be null in the manifest, and it is mapped to "".
            return packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From API 28 the long version code also carries versionCodeMajor in its high 32 bits;
            // older releases only have the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return String.valueOf(packageInfo.getLongVersionCode());
            }
            return String.valueOf(packageInfo.versionCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** 渠道 配置文件中的 umeng_channel */
    public static String getChannel(Context context) {
        // Null when the key is missing or the properties were never loaded, and it becomes "".
        String channel = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(BaseConstans.UMENG_CHANNEL);
        return channel == null ? "" : channel;
    }

    /** 语言 如 zh-CN */
    public static String getLanguage(Context context) {
        // Takes the first configured locale: zh_CN gives "zh-CN", while a locale with no country
        // gives "en-" with a trailing dash.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getmTimeZone() {
        // An IANA zone id such as "Asia/Shanghai".
        return TimeZone.getDefault().getID();
    }

    /** 网络类型 wifi mobile none unknown */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns null when there is no default network, which maps to "none" along with a
            // network that is not connected.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            // Other transports report their own type name, for example "ETHERNET"; "unknown"
            // appears only after an exception.
            return info.getTypeName();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "unknown";
    }

    /** webview 的默认 UA 第一次需在主线程获取 */
    public static String getDefaultUserAgent_UI(Context context) {
        if (mUserAgent == null) {
            try {
                // The first call is meant for the main thread; if it throws, the http.agent
                // property is cached instead, so a failure is not retried.
                mUserAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                e.printStackTrace();
                mUserAgent = System.getProperty("http.agent", "");
            }
        }
        // Guards against getDefaultUserAgent returning null, so callers always get a string.
        return mUserAgent == null ? "" : mUserAgent;
    }
}
