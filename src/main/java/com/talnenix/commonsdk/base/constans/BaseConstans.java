/*
 * Shared constants: a debug flag, the API base URL, the SP file name and key strings for stored
 * settings, a channel key and an SDK version.
 */
package com.talnenix.commonsdk.base.constans;

public class BaseConstans {
    public static final boolean DEBUG = true;

    public static final String BASE_URL = "http://api.example/";
    /**
     * Only DEBUG and BASE_URL are final; this and the other fields are mutable statics that any
     * code can reassign at runtime.
     */
    public static String BASE_GAME_MAIN_ACTIVITY_CLASS_NAME = "base_game_main_activity_class_name";

    //SP文件名称
    public static String SP_FILE_NAME = "talnenix_sp";
    //app的ssetting数据
    public static String APP_SETTING_NAME = "app_setting_name";
    //app启动页广告设置
    public static String UNIT_SPLASH_SETTING_NAME = "unit_splash_setting_name";
    //app退出页面设置
    public static String UNIT_EXIT_SETTING_NAME = "unit_exit_setting_name";

    public static String APP_SETTING_DEF_VALUE_KEY = "app_settting_def_key";

    public static String UMENG_CHANNEL = "umeng_channel";

    public static String SDK_VERSION = "1.0.1";

}
