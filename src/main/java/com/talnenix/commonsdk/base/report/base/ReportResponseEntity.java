package com.talnenix.commonsdk.base.report.base;

/**
 * description: answer of the report request (POST /report)
 */
public class ReportResponseEntity {

    private int status;
    private String msg;

    @Override
    public String toString() {
        return "ReportResponseEntity{status=" + status + ", msg=" + msg + "}";
    }
}
