/*
 * Eagerly created singleton holding the properties loaded from talnenix_config.properties in the
 * assets. initProperties must run before getBasicConfigValue can return anything; until then the
 * set is empty and every lookup gives null.
 */
package com.talnenix.commonsdk.base.utils;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 读取 assets 中 SDK 的配置文件
 */
public class TalnenixPropertiesUtils {
    private static final String TAG = "TalnenixPropertiesUtils";
    public static final String CONFIG_FILE_NAME = "talnenix_config.properties";

    private static TalnenixPropertiesUtils mInstance = new TalnenixPropertiesUtils();

    /**
     * Replaced only after a complete successful load, so a failed reload keeps the previous
     * values.
     */
    private Properties mProperties = new Properties();

    public static TalnenixPropertiesUtils getInstance() {
        return mInstance;
    }

    private TalnenixPropertiesUtils() {
    }

    /** 从 assets 加载配置文件 */
    public void initProperties(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(CONFIG_FILE_NAME);
            Properties properties = new Properties();
            // Reading through a UTF-8 reader lets non-ASCII values load intact, whereas
            // load(InputStream) would decode them as ISO-8859-1.
            properties.load(new InputStreamReader(inputStream, "UTF-8"));
            mProperties = properties;
            LogUtils.i(TAG, "TalnenixPropertiesUtils initProperties size:" + properties.size());
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.e(TAG, "TalnenixPropertiesUtils initProperties fail:" + e.getMessage());
        } finally {
            // Closing the underlying stream in finally releases the asset whether loading
            // succeeded or failed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 读取配置值 没有配置时返回null */
    public String getBasicConfigValue(String key) {
        // Returns null for a missing key, and Properties defaults are not used.
        return mProperties.getProperty(key);
    }
}
