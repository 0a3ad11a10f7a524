/*
 * Gives callers a one-line way to send a report. It forwards every argument to
 * ReportRequestController together with an anonymous listener that only logs the outcome, so the
 * caller gets nothing back.
 */
package com.talnenix.commonsdk.base.report.base;

import android.content.Context;

import com.talnenix.commonsdk.base.utils.LogUtils;

import org.json.JSONObject;

/**
 * description: report controller
 */
public class ReportController {
    private static final String TAG = "ReportController";


    public static void reportPost(Context context, String adType, String eventSort, String eventType, String eventPosition, JSONObject eventExtra) {
        // Both methods are overridden, so the log lines carry this class's tag instead of the
        // default listener's.
        ReportRequestController.reportPost(context, adType, eventSort, eventType, eventPosition, eventExtra, new ReportRequestListenerImpl() {
            @Override
            public void onSuccess(int code, ReportResponseEntity reportEntity) {
                LogUtils.e(TAG, "" + TAG + " onSuccess code:" + code + " reportEntity:" + reportEntity);

            }

            @Override
            public void onFaile(String errmsg) {
                LogUtils.e(TAG, "" + TAG + " onFaile msg:" + errmsg);

            }
        });
    }

}
