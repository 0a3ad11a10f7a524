/*
 * Builds JSON payloads for ad lifecycle events and hands each one to ReportController.reportPost.
 * The events are SDK init, load trigger and callback, show trigger and result, reward, click,
 * readiness, reward-page entry, setting-request timing and a generic caller-named event. Most
 * methods read configuration through the SettingController singleton: mediation name, app id,
 * third-party unit id, SIDs, order and intervals. Every method adds the two group ids read from
 * preferences via SpUtils, logs the payload, and then posts it with an ad type, an event sort, an
 * event name and an event position. Each body catches Throwable and only prints it, so callers
 * never see a failure.
 */
package com.talnenix.commonsdk.base.report;

import android.content.Context;

import com.talnenix.commonsdk.base.net.RequestConstans;
import com.talnenix.commonsdk.base.report.base.ReportController;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.show.ShowADController;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;

import org.json.JSONObject;

public class AdActionReport {
    private static final String TAG = "AdActionReport";
    /**
     * Taken once from the singleton at construction. Every report reads its current values again
     * through this reference, so each payload reflects the settings at the time of the call.
     */
    private SettingController mSettingController;
    /**
     * Used for every settings and preference read and passed to reportPost. This object holds it
     * for its whole lifetime.
     */
    private Context mContext;

    public AdActionReport(Context context) {
        this.mContext = context;
        this.mSettingController = SettingController.getInstance();
    }

    /**
     * 初始化SDK结果上报
     */
    public void initSDK(String result, String reason) {
        // Init is not tied to an ad unit, so this payload uses the app-level SID rather than a
        // unit SID and has no placement fields. With Android's org.json, putting a null value
        // removes the key, so if any lookup here returns null, that field is simply absent from
        // the payload.
        try {
            JSONObject jsonData = new JSONObject();
            //1、SDK名称
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            //2、SDK appID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            //3、结果
            jsonData.put(RequestConstans.REPORT_DATA_KEY_RESULT, result);
            //4、失败原因
            jsonData.put(RequestConstans.REPORT_DATA_KEY_REASON, reason);
            //5、降级SID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getAppSID(mContext));
            //6、请求的组别 group_id  ,用于日报统计调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_group_id"));
            //7、请求的组别 c_group_id  用于日报统计调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController initSDK jsonData:" + jsonData);
            // Argument order is context, ad type, event sort, event name, event position, data, as
            // talnenixEventLog's parameter names show. Init passes an empty ad type and an empty
            // position.
            ReportController.reportPost(mContext, "", "unitAdEvent", "initSDK", "", jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * 触发广告LoadAd
     */
    public void triggerLoadAPI(String adType, String unitID) {
        // Reports only that a load was requested. There is no result or reason, and the event
        // position is always empty. The third-party id is resolved from adType and unitID, while
        // unitID itself goes out under JPCPlacementID.
        try {
            JSONObject jsonData = new JSONObject();
            //1、SDK名称
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            //2、SDK appID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            //3、SDK  广告 ID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_PLACEMENT_ID, mSettingController.getThridPartUnitID(mContext, adType, unitID));
            //4、内部广告UNITID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_JP_PLACEMENT_ID, unitID);
            //5、降级SID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getUnitSID(mContext, unitID));
            //6、请求的组别 group_id  用于日报统计直接调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_group_id"));
            //7、请求的组别 c_group_id  用于日报统计直接调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController triggerLoadAPI jsonData:" + jsonData);
            // The event name triggerLoadAd pairs with loadAdCallBack below, and both use the
            // unitAdEvent sort.
            ReportController.reportPost(mContext, adType, "unitAdEvent", "triggerLoadAd", "", jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告加载回调，包含成功与失败
     */
    public void loadCallBack(String adType, String unitID, String result, String reason, String eventPosition) {
        // Carries the same identity fields as the load trigger plus the caller's result and reason
        // strings, which are stored unchanged. Unlike the trigger, it forwards the caller's
        // eventPosition.
        try {
            JSONObject jsonData = new JSONObject();
            //1、SDK名称
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            //2、SDK appID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            //3、SDK  广告 ID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_PLACEMENT_ID, mSettingController.getThridPartUnitID(mContext, adType, unitID));
            //4、加载广告结果
            jsonData.put(RequestConstans.REPORT_DATA_KEY_RESULT, result);
            //5、广告加载失败响应原因
            jsonData.put(RequestConstans.REPORT_DATA_KEY_REASON, reason);
            //6、内部广告ID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_JP_PLACEMENT_ID, unitID);
            //7、降级SID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getUnitSID(mContext, unitID));
            //8、请求的组别 group_id  用于日报统计直接调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_group_id"));
            //9、请求的组别 c_group_id  用于日报统计直接调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController getLoadCallBackData jsonData:" + jsonData);
            // The log text uses a different name from the event; the posted event name is
            // loadAdCallBack.
            ReportController.reportPost(mContext, adType, "unitAdEvent", "loadAdCallBack", eventPosition, jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示广告触发
     *
     * @param adType
     * @param placementID
     */
    public void triggerShowAPI(String adType, String placementID, String unitId, String eventPosition) {
        // Unlike the other unit events, this takes the third-party placement id from the caller
        // instead of resolving it through getThridPartUnitID. It also adds the unit's position in
        // the ad order, the order itself, and the maximum and minimum show intervals, all looked
        // up by unitId.
        try {
            JSONObject jsonData = new JSONObject();
            //1、SDK名称
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            //2、SDK appID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            //2-1、触发广告排位第几个
            jsonData.put(RequestConstans.REPORT_DATA_KEY_AD_ORDER_NUMBER, ShowADController.getAdOrderNum(mContext, adType, unitId) + "");
            //2-2、广告排序序列
            jsonData.put(RequestConstans.REPORT_DATA_KEY_AD_ORDER, mSettingController.getAdOrder(mContext, unitId));
            //2-3、获取广告展示最大间隔时间
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MAX_TIME_INTERVAL, mSettingController.getmaxTimeInterval(mContext, unitId));
            //2-4、获取广告展示最小间隔时间
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MIN_TIME_INTERVAL, mSettingController.getMinTimeInterval(mContext, unitId));
            //3、SDK  广告 ID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_PLACEMENT_ID, placementID);
            //4、内部广告ID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_JP_PLACEMENT_ID, unitId);
            //5、降级SID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getUnitSID(mContext, unitId));
            //6、请求的组别 group_id  用于日报统计直接调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_group_id"));
            //7、请求的组别 c_group_id 用于日报统计直接调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController getTriggerShowADData jsonData:" + jsonData);
            // The show trigger and the show result both use the caller's eventPosition, so
            // matching positions can link the two events.
            ReportController.reportPost(mContext, adType, "unitAdEvent", "triggerShowAd", eventPosition, jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取展示广告回调
     *
     * @param adType
     * @param unitID
     * @param result
     */
    public void triggerShowAPIResult(String adType, String unitID, String result, String reason, String eventPosition) {
        // Repeats the order and interval fields of the show trigger, but resolves the placement id
        // itself and adds the caller's result and reason. Putting the interval keys in a different
        // order has no effect on which fields are sent.
        try {
            JSONObject jsonData = new JSONObject();
            //1、SDK名称
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            //2、SDK appID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            //2-1、触发广告排位第几个
            jsonData.put(RequestConstans.REPORT_DATA_KEY_AD_ORDER_NUMBER, ShowADController.getAdOrderNum(mContext, adType, unitID) + "");
            //2-2、广告排序序列
            jsonData.put(RequestConstans.REPORT_DATA_KEY_AD_ORDER, mSettingController.getAdOrder(mContext, unitID));
            //2-3、获取广告展示最小间隔时间
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MIN_TIME_INTERVAL, mSettingController.getMinTimeInterval(mContext, unitID));
            //2-4、获取广告展示最大间隔时间
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MAX_TIME_INTERVAL, mSettingController.getmaxTimeInterval(mContext, unitID));
            //3、SDK  广告 ID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_PLACEMENT_ID, mSettingController.getThridPartUnitID(mContext, adType, unitID));
            //4、结果
            jsonData.put(RequestConstans.REPORT_DATA_KEY_RESULT, result);
            //5、失败原因
            jsonData.put(RequestConstans.REPORT_DATA_KEY_REASON, reason);
            //6、内部广告ID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_JP_PLACEMENT_ID, unitID);
            //7、降级SID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getUnitSID(mContext, unitID));
            //8、请求的组别 group_id  用于日报统计直接调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_group_id"));
            //9、请求的组别 c_group_id 用于日报统计直接调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_c_group_id"));

            LogUtils.e(TAG, "ReportController getShowADResultData " + " jsonData:" + jsonData + "  eventPosition:" + eventPosition);
            // The event name showAdResult is what the receiving side sees; the log label
            // getShowADResultData is only local.
            ReportController.reportPost(mContext, adType, "unitAdEvent", "showAdResult", eventPosition, jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no ad type parameter. The fixed rewarded type string is used both to resolve the
     * third-party id and as the reported ad type, so every call is reported as that type,
     * whichever unit it names.
     */
    public void rewardedInfo(String unitID, String result, String reason, String eventPosition) {
        try {
            JSONObject jsonExtra = new JSONObject();
            //1、SDK appID
            jsonExtra.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            //2、SDK名称
            jsonExtra.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            //3、SDK  广告 ID
            jsonExtra.put(RequestConstans.REPORT_DATA_KEY_PLACEMENT_ID, mSettingController.getThridPartUnitID(mContext, "rewardvideo", unitID));
            //4、奖励原因
            jsonExtra.put(RequestConstans.REPORT_DATA_KEY_REASON, reason);
            //5、奖励结果
            jsonExtra.put(RequestConstans.REPORT_DATA_KEY_RESULT, result);
            //6、降级SID
            jsonExtra.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getUnitSID(mContext, unitID));
            //7、请求的组别 group_id  用于日报统计直接调用
            jsonExtra.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_group_id"));
            //8、请求的组别 c_group_id 用于日报统计直接调用
            jsonExtra.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController rewardedInfo jsonExtra:" + jsonExtra + "  eventPosition:" + eventPosition);
            // Posted under unitAdEvent with the event name rewardedInfo. The caller's
            // eventPosition is forwarded unchanged.
            ReportController.reportPost(mContext, "rewardvideo", "unitAdEvent", "rewardedInfo", eventPosition, jsonExtra);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告点击上报
     *
     * @param adType
     * @param unitID
     */
    public void clickInfo(String adType, String unitID, String eventPosition) {
        // Click events carry the same identity fields as the load trigger and no result or reason.
        // The caller's eventPosition is forwarded.
        try {
            JSONObject jsonData = new JSONObject();
            //1、SDK 名称
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            //2、SDK appID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            //3、SDK  广告 ID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_PLACEMENT_ID, mSettingController.getThridPartUnitID(mContext, adType, unitID));
            //4、内部广告ID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_JP_PLACEMENT_ID, unitID);
            //5、降级SID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getUnitSID(mContext, unitID));
            //6、请求的组别 group_id  用于日报统计直接调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_group_id"));
            //7、请求的组别 c_group_id 用于日报统计直接调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController getClickData jsonData:" + jsonData);
            ReportController.reportPost(mContext, adType, "unitAdEvent", "kDidClickAd", eventPosition, jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告是否准备好播放
     *
     * @param adType
     * @param unitID
     */
    public void isReadyAds(String adType, String unitID, String result) {
        // Readiness checks always send an empty reason and an empty event position. Only the
        // caller's result string varies between calls.
        try {
            JSONObject jsonData = new JSONObject();
            //1、SDK 名称
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            //2、SDK appID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            //3、SDK  广告 ID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_PLACEMENT_ID, mSettingController.getThridPartUnitID(mContext, adType, unitID));
            //4、内部广告ID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_JP_PLACEMENT_ID, unitID);
            //5、结果
            jsonData.put(RequestConstans.REPORT_DATA_KEY_RESULT, result);
            //6、失败原因
            jsonData.put(RequestConstans.REPORT_DATA_KEY_REASON, "");
            //7、降级SID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getUnitSID(mContext, unitID));
            //8、请求的组别 group_id  用于日报统计直接调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_group_id"));
            //9、请求的组别 c_group_id 用于日报统计直接调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController isReadyAds jsonData:" + jsonData);
            ReportController.reportPost(mContext, adType, "unitAdEvent", "isReadyAds", "", jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 接口请求时间上报
     *
     * @param cst
     * @param cetMs
     * @param ctcMs
     */
    public void appSettingReqTime(String reqId, String cst, String cetMs, String ctcMs) {
        // All three times arrive as strings and are stored as given. If the caller passes cst
        // "1000", cetMs "1250" and ctcMs "250", exactly those strings are sent, with no check that
        // they agree. The request path is a fixed literal, and the SID is the app-level one, since
        // no unit is involved.
        try {
            JSONObject jsonData = new JSONObject();
            //1、请求路径
            jsonData.put(RequestConstans.REPORT_DATA_KEY_REQ_PATH, "http://api.sdk-host.example/setting/batch");
            //2、请求ID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_REQ_ID, reqId);
            //3、请求发送时间
            jsonData.put(RequestConstans.REPORT_DATA_KEY_CST_MS, cst);
            //4、请求结束时间
            jsonData.put(RequestConstans.REPORT_DATA_KEY_CET_MS, cetMs);
            //5、请求结束-发送时间
            jsonData.put(RequestConstans.REPORT_DATA_KEY_CTC_MS, ctcMs);
            //6、请求的组别 group_id  用于日报统计直接调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_group_id"));
            //7、请求的组别 c_group_id 用于日报统计直接调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_c_group_id"));
            //8、降级SID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getAppSID(mContext));
            LogUtils.e(TAG, "ReportController getLoadCallBackData jsonData:" + jsonData);
            // This is the only event in this class under the jpEvent sort. It is sent with an
            // empty ad type and an empty position.
            ReportController.reportPost(mContext, "", "jpEvent", "requestTime", "", jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 在视频等的播放页面进行触发
     */
    public void triggerRewardUnitPage(String unitID, String state) {
        // Fires when the rewarded playback page is entered. The caller's state string goes under
        // the state key, and the third-party id is resolved with the fixed rewarded type, as in
        // rewardedInfo.
        try {
            JSONObject jsonData = new JSONObject();
            //1、SDK 名称
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            //2、SDK appID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            //3、SDK  广告 ID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_PLACEMENT_ID, mSettingController.getThridPartUnitID(mContext, "rewardvideo", unitID));
            //4、状态
            jsonData.put(RequestConstans.REPORT_DATA_KEY_STATE, state);
            //5、内部广告ID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_JP_PLACEMENT_ID, unitID);
            //6、降级SID
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getUnitSID(mContext, unitID));
            //7、请求的组别 group_id  用于日报统计直接调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_group_id"));
            //8、请求的组别 c_group_id 用于日报统计直接调用
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController triggerRewardUnitPage jsonData:" + jsonData);
            // The event position is always empty here. The ad type and the lookup type are the
            // same fixed string.
            ReportController.reportPost(mContext, "rewardvideo", "unitAdEvent", "enterRewardVideoPage", "", jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * SDK内部事件上报
     *
     * @param eventSort     事件类型
     * @param eventType     事件名称Name
     * @param eventPosition 上报类型
     * @param gameExtraInfo 扩展属性game_extra
     */
    public void talnenixEventLog(String eventSort, String eventType, String eventPosition, String gameExtraInfo) {
        // Generic event path: unlike the other methods, the caller chooses both the event sort and
        // the event name, and the payload holds only the two group ids and the extra field, with
        // no settings lookups.
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_group_id"));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext, "setting_request_c_group_id"));
            // gameExtraInfo is put as a String, so JSON text passed in is sent as an escaped
            // string value, not as a nested object. A null argument leaves the field out.
            jsonData.put(RequestConstans.REQUEST_KEY_PARAMETER_EVENT_GAME_EXTRA, gameExtraInfo);
            LogUtils.e(TAG, "ReportController talnenixEventLog eventSort:" + eventSort + "  eventType:" + eventType + "  eventPosition:" + eventPosition + "  gameExtra:" + gameExtraInfo + "  jsonData:" + jsonData);
            // The ad type is empty because these events are not tied to an ad unit. The caller's
            // sort, name and position go straight through.
            ReportController.reportPost(mContext, "", eventSort, eventType, eventPosition, jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
