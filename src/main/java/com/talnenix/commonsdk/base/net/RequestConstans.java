/*
 * String constants that name the JSON fields of requests and report payloads, plus the platform
 * value. There is no logic here. The report builders read their keys from this class so that every
 * event spells a field the same way. These strings are the field names that are actually sent, so
 * changing a value renames that field in every request or report that uses it.
 */
package com.talnenix.commonsdk.base.net;

public class RequestConstans {
    public static final String SP_KEY_REQUSET_JPID = "request_jpid";
    public static final String REQUEST_KEY_PARAMETER = "params";
    public static final String REQUEST_KEY_PARAMETER_USER_TYPE = "user_type";//数据类型(1=>debug;2=>release)
    public static final String REQUEST_KEY_PARAMETER_CHANNEL = "channel";//渠道
    public static final String REQUEST_KEY_PARAMETER_TALNENIX_APP_ID = "app_id";//应用Id
    public static final String REQUEST_KEY_PARAMETER_SDK_VERSION = "sdk_version";//SDK版本
    public static final String REQUEST_KEY_PARAMETER_API_VERSION = "api_version";//api版本
    public static final String REQUEST_KEY_PARAMETER_PLATFORM = "platform";//平台（android）
    public static final String REQUEST_KEY_PARAMETER_DATA = "data";
    //================================================分割线================================================
    public static final String REQUEST_KEY_PARAMETER_LANGUAGE = "language";//语言 如：zh-CN 中文
    /**
     * This has the same string as REPORT_DATA_KEY_REQ_ID, but the two constants are separate, so
     * changing one value leaves the other as it is.
     */
    public static final String REQUEST_KEY_PARAMETER_REQ_ID = "reqId";//请求ID
    public static final String REQUEST_KEY_PARAMETER_APPVERSION = "appVersion";//应用版本
    public static final String REQUEST_KEY_PARAMETER_APPVERSION_CODE = "appVersionCode";//应用版本code
    public static final String REQUEST_KEY_PARAMETER_PACKAGE_NAME = "packageName";//包名
    public static final String REQUEST_KEY_PARAMETER_OSVERSION = "osVersion";//OS版本
    public static final String REQUEST_KEY_PARAMETER_SESSION = "session";//会话标识
    public static final String REQUEST_KEY_PARAMETER_DEVIDS = "devids";//各种 id
    public static final String REQUEST_KEY_PARAMETER_TIMESTAMP = "timestamp";//当前时间
    public static final String REQUEST_KEY_PARAMETER_AD_TYPE = "adType";//广告类型 如：首页：index
    public static final String REQUEST_KEY_PARAMETER_EVENT_SORT = "event_sort";//事件类型 如：business: 业务事件  system: 系统事件
    public static final String REQUEST_KEY_PARAMETER_EVENT_TYPE = "eventType";//事件类型 如：kPageLoad 首页加载事件
    public static final String REQUEST_KEY_PARAMETER_EVENT_POSITION = "event_position";//上报原因：主动上报、业务上报等
    public static final String REQUEST_KEY_PARAMETER_EVENT_EXTRA = "event_extra";//上报 extra 数据
    /**
     * Despite the REQUEST prefix, this key names the free-form extra field inside the data object
     * of the generic SDK event built in AdActionReport.
     */
    public static final String REQUEST_KEY_PARAMETER_EVENT_GAME_EXTRA = "game_extra";//游戏扩展属性
    public static final String REQUEST_KEY_PARAMETER_UA = "ua";//UA
    public static final String REQUEST_KEY_PARAMETER_UPDATETIME = "updateTime";//更新时间
    public static final String REQUEST_KEY_PARAMETER_ADJUST_TRACK = "adjustTrack";//adjustTrack
    public static final String REQUEST_KEY_PARAMETER_BRAND = "brand";//品牌
    public static final String REQUEST_KEY_PARAMETER_MODEL = "model";//model
    public static final String REQUEST_KEY_PARAMETER_APPNAME = "appName";//应用名称
    public static final String REQUEST_KEY_PARAMETER_TIMEZONE = "timeZone";//时区
    public static final String REQUEST_KEY_PARAMETER_NETWORK_TYPE = "networkType";//网络类型
    public static final String REQUEST_KEY_PARAMETER_TOKEN = "token";//限制下载

    public final static String PLATFORM = "android";

    public static final String REPORT_DATA_KEY_AD_ORDER = "ad_order";//广告排序
    /**
     * The order number is sent as a string, because AdActionReport appends an empty string before
     * putting it; a position of 2 goes out as "2".
     */
    public static final String REPORT_DATA_KEY_AD_ORDER_NUMBER = "ad_order_number";//触发ad_order后，进入的是第几层
    public static final String REPORT_DATA_KEY_MAX_TIME_INTERVAL = "max_time_interval";//展示广告的最大间隔时间
    public static final String REPORT_DATA_KEY_MIN_TIME_INTERVAL = "min_time_interval";//展示广告最小间隔时间
    public static final String REPORT_DATA_KEY_MEDIATION_APPID = "mediation_appid";//分配appID
    public static final String REPORT_DATA_KEY_MEDIATION_NAME = "mediation_name";//分配平台名称
    /**
     * placementid carries the third-party unit id that SettingController resolves from the ad type
     * and unit, while JPCPlacementID carries the SDK's own unit id exactly as the caller passed
     * it. JSON keys are case-sensitive, so copy these spellings exactly.
     */
    public static final String REPORT_DATA_KEY_PLACEMENT_ID = "placementid";//分配广告ID
    public static final String REPORT_DATA_KEY_JP_PLACEMENT_ID = "JPCPlacementID";//后台广告UNITID
    public static final String REPORT_DATA_KEY_REASON = "reason";//请求广告后因任务有问题原因返回
    public static final String REPORT_DATA_KEY_RESULT = "result";//请求广告后是否成功返回

    public static final String REPORT_DATA_KEY_REQ_PATH = "reqPath";//请求路径
    public static final String REPORT_DATA_KEY_REQ_ID = "reqId";//请求ID
    /**
     * Only the setting-request timing report fills the three timing keys, using strings the caller
     * supplies. Nothing checks that ctcMs equals cetMs minus cstMs, for example that 1250 minus
     * 1000 gives 250.
     */
    public static final String REPORT_DATA_KEY_CST_MS = "cstMs";//client send time
    public static final String REPORT_DATA_KEY_CET_MS = "cetMs"; //client end time
    public static final String REPORT_DATA_KEY_CTC_MS = "ctcMs";//client Time consume
    /**
     * Every report fills both group keys from two preference entries. The constant for the second
     * key is written cgroup_id on the wire, even though its name contains C_GROUP.
     */
    public static final String REPORT_DATA_KEY_GROUP_ID = "group_id";//后台配置上报日报使用
    public static final String REPORT_DATA_KEY_C_GROUP_ID = "cgroup_id";//后台配置上报日报使用
    /**
     * Init and timing reports fill this with the app-level SID; unit events fill it with the SID
     * of their unit.
     */
    public static final String REPORT_DATA_KEY_SID = "sid";//降级SID
    /**
     * Only the reward-page entry report uses this key, and it stores the caller's state string
     * under it.
     */
    public static final String REPORT_DATA_KEY_STATE = "state";//用于状态

}
