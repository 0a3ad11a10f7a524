/*
 * Declares the one JSON POST to the report path. Retrofit builds the implementation at runtime,
 * and ReportRequestController passes in an already-serialized body.
 */
package com.talnenix.commonsdk.base.report.base;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IReportRetrofit {

    /**
     * report url Interface
     */
    @POST("/report")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ReportResponseEntity> reportPost(@Body RequestBody body);

}
