/*
 * Default report listener that only logs each outcome under its own tag. ReportController
 * subclasses it anonymously; a subclass that overrides just one method keeps the other's logging.
 */
package com.talnenix.commonsdk.base.report.base;

import com.talnenix.commonsdk.base.utils.LogUtils;

/**
 * description: default impl callback
 */
public class ReportRequestListenerImpl implements IReportRequestListener {
    private static final String TAG = "ReportRequestListenerImpl";

    @Override
    public void onSuccess(int code, ReportResponseEntity reportEntity) {
        LogUtils.e(TAG, "" + TAG + " onSuccess code:" + code + " settingEntity:" + reportEntity);

    }

    @Override
    public void onFaile(String errmsg) {
        LogUtils.e(TAG, "" + TAG + " onFaile msg:" + errmsg);
    }
}
