package com.talnenix.commonsdk.base.report.base;

/**
 * description: report constans
 */
public class ReportConstans {

    //report type
    public static final String REPORT_EVENT_TYPE_REWRADED_INFO = "rewardedInfo";//RewardedInfo report
    /**
     * These strings go to the server unchanged, so renaming a value changes what is reported.
     */
    public static final String REPORT_EVENT_TYPE_REQ_TIME = "requestTime";//request time report
    public static final String REPORT_EVENT_TYPE_TRIGGER_SHOW_AD = "triggerShowAd";//trigger show ad report
    public static final String REPORT_EVENT_TYPE_TRIGGER_LOADAD = "triggerLoadAd";//trigger load ad report
    public static final String REPORT_EVENT_TYPE_LOADAD_CALLBACK = "loadAdCallBack";//load ad callback report
    public static final String REPORT_EVENT_TYPE_SHOW_AD_RESULT = "showAdResult";//show ad callback report
    public static final String REPORT_EVENT_TYPE_IS_READY_ADS = "isReadyAds";//query is ready report
    public static final String REPORT_ISREADY_ADORDER_RESULT = "0";
    public static final String REPORT_EVENT_TYPE_CLICK_AD = "kDidClickAd";
    public static final String REPORT_EVENT_TYPE_ENTER_REWARDVIDEO_PAGE = "enterRewardVideoPage";
    public static final String REPORT_EVENT_TYPE_INITSDK = "initSDK";
    public static final String REPORT_SUCCESS_MSG = "Success";
    public static final String REPORT_FAIL_MSG = "Fail";
    public static final String SDK_INIT_FAILURE_REASON_PLATFORM_EEOR="cannot found sdkPlatform";
    /**
     * Possible values for the event_sort argument of ReportController.reportPost.
     */
    public static final String REPORT_EVENT_SORT_SDK="unitAdEvent";
    public static final String REPORT_EVENT_JP_EVENT="jpEvent";

    /**
     * Same key name as the "data" field that ReportRequestController always sends as an empty
     * string.
     */
    public static final String REPORT_DATA_KEY="data";
}
