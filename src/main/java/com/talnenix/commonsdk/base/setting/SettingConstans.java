/*
 * Holds preference key names, timing defaults, ad type names and server switch values.
 * ReportRequestController reads six of these keys to fill report fields such as app_id,
 * api_version, adjustTrack, event_session, session and updateTime.
 */
package com.talnenix.commonsdk.base.setting;

/**
 * description ：设置相关的常量
 */
public class SettingConstans {

    /**
     * Each value is a storage key. Changing one makes anything saved under the old key
     * unreachable.
     */
    public static final String SP_KEY_SETTING_JSON = "setting_json";
    public static final String SP_KEY_SETTING_UNIT_SHOW_COUNT = "unit_show_count";
    public static final String SP_KEY_SETTING_UNIT_PRE_SHOW_TIME = "unit_pre_show_time";
    public static final String SP_KEY_SAVE_SETTING_TIME = "save_setting_time";
    public static final String SP_KEY_SETTING_REQUSET_API_VERSION = "setting_request_api_version";
    public static final String SP_KEY_SETTING_REQUSET_USER_TYPE = "setting_request_user_type";
    public static final String SP_KEY_SETTING_REQUSET_C_GROUP_ID = "setting_request_c_group_id";
    public static final String SP_KEY_SETTING_REQUSET_GROUP_ID = "setting_request_group_id";
    /**
     * event_session and session are separate keys, sent in the report as separate fields.
     */
    public static final String SP_KEY_SETTING_REQUSET_EVENT_SESSION = "setting_request_event_session";

    public static final String SP_KEY_SETTING_REQUSET_UPDATE_TIME = "setting_request_update_time";
    public static final String SP_KEY_SETTING_REQUEST_SESSION = "setting_request_session";
    public static final String SP_KEY_TALNENIX_APP_ID = "talnenix_app_id";
    public static final String SP_KEY_ADJUST_CALLBACK_JSON = "adjust_callback_json";


    /**
     * 默认的请求间隔
     */
    public static final long SETTING_MIN_TIME_INTERVAL_DEF = 0;
    /**
     * 默认的最大的请求时间间隔
     */
    public static final long SETTING_MAX_TIME_INTERVAL_DEF = 0;

    /**
     * 缓存的时间，例如设置缓存功能后，一定时间后缓存是过期的
     */
    public static final long SETTING_CATCH_TIME_DEF = 3600_000;//一小时有效

    /**
     * A string passed as adType to reportPost is sent verbatim; the shown code does not check it
     * against this list.
     */
    public static final String ADTYPE_SPLASH="splash";
    public static final String ADTYPE_NATIVE="native";
    public static final String ADTYPE_NATIVE_EXIT="native_exit";
    public static final String ADTYPE_BANNER="banner";
    public static final String ADTYPE_INTERTITIAL="intertitial";
    public static final String ADTYPE_REWARDVIDEO="rewardvideo";

    public static final long SETTING_MAX_REQUEST_TIME = 2_000;

    /**
     * Defaults are kept as strings, like the values read back from preferences.
     */
    public static final String S_ID_DEF = "0";
    public static final String USER_TYPE_DEF = "0";
    //服务器的开关 1开 0关
    public static final String SETTING_ADORDER_OPEN = "1";
    //服务器的开关 1开 0关  for unitStatus  (unitStatus==0 则此单元不开启) (unitStatus==1 则此单元开启)
    public static final String SETTING_UNIT_STATUS_CLOSE = "0";
    public static final String SETTING_UNIT_STATUS_OPEN = "1";



}
