package com.talnenix.commonsdk.base.report.base;

/**
 * description: interface on report request callBack
 */
public interface IReportRequestListener {

    /**
     * Called for every HTTP response, error codes included, so the entity can be null.
     */
    void onSuccess(int code, ReportResponseEntity reportEntity);

    void onFaile(String errmsg);


}
