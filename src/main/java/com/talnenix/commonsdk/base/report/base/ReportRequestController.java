/*
 * Sends one analytics report to the server without blocking. It takes the shared Retrofit instance
 * from RetrofitController and flattens device details, values saved in preferences and the
 * caller's event fields into one JSON object. It posts that object through IReportRetrofit and
 * hands the outcome to the given listener later, from Retrofit's callback. RetrofitController must
 * have been set up before any report can be sent.
 */
package com.talnenix.commonsdk.base.report.base;

import android.content.Context;

import com.talnenix.commonsdk.base.constans.BaseConstans;
import com.talnenix.commonsdk.base.net.RetrofitController;
import com.talnenix.commonsdk.base.setting.SettingConstans;
import com.talnenix.commonsdk.base.utils.CommonDeviceUtil;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * description: Send a report request to the server; the response arrives asynchronously
 */
public class ReportRequestController {
    private static final String TAG = "ReportRequestController";

    /**
     * Returns before the server answers. A null listener means the outcome is only logged. Any
     * argument that is null is passed through to the JSON building below.
     */
    public static void reportPost(Context context, String adType, String eventSort, String eventType, String eventPosition, JSONObject eventExtra, final ReportRequestListenerImpl requestCallBack) {

        try {
            //**********report goes here*************************************************************
            LogUtils.e(TAG, "" + TAG + " request start");
            Retrofit retrofit = RetrofitController.getInstance().getRetrofit();
            // If Retrofit has not been set up, the report is dropped with only a log line and the
            // listener is never called.
            if (retrofit == null) {
                LogUtils.e(TAG, "" + TAG + " retrofit is null return");
                return;
            }
            IReportRetrofit request = retrofit.create(IReportRetrofit.class);
            // Whole seconds as text, e.g. 12345678 ms gives "12345". The token below is derived
            // from this same string and app name, and both are sent in the body, so they must come
            // from the same variables.
            String timestamp = System.currentTimeMillis() / 1000 + "";//get timestamp
            String appName = CommonDeviceUtil.getAppName(context);
            String token = CommonDeviceUtil.getToken(timestamp, appName, "android");//get token
            JSONObject jsonObject = new JSONObject();
            // The right operand is a String, so this is concatenation, not addition: the
            // millisecond time is written as text followed by that value.
            String reqID = System.currentTimeMillis() + CommonDeviceUtil.getJPID(context);
            jsonObject.put("reqId", reqID);
            jsonObject.put("sdk_version", BaseConstans.SDK_VERSION);
            // These fields depend on values already saved under SettingConstans keys. If nothing
            // was saved, whatever SpUtils returns for a missing key is sent.
            jsonObject.put("app_id", SpUtils.getStrValueFromSP(context, SettingConstans.SP_KEY_TALNENIX_APP_ID));
            jsonObject.put("api_version", SpUtils.getStrValueFromSP(context, SettingConstans.SP_KEY_SETTING_REQUSET_API_VERSION));
            jsonObject.put("adjustTrack", SpUtils.getStrValueFromSP(context, SettingConstans.SP_KEY_ADJUST_CALLBACK_JSON));
            jsonObject.put("event_session", SpUtils.getStrValueFromSP(context, SettingConstans.SP_KEY_SETTING_REQUSET_EVENT_SESSION));
            jsonObject.put("adType", adType);
            jsonObject.put("appName", appName);
            jsonObject.put("appVersion", CommonDeviceUtil.getAppVersionName(context));
            jsonObject.put("appVersionCode", CommonDeviceUtil.getAppVersionCode(context));
            jsonObject.put("brand", CommonDeviceUtil.getPhoneBrand());
            jsonObject.put("channel", CommonDeviceUtil.getChannel(context));
            jsonObject.put("devids", CommonDeviceUtil.getDevids(context));
            jsonObject.put("language", CommonDeviceUtil.getLanguage(context));
            jsonObject.put("model", CommonDeviceUtil.getModel());
            jsonObject.put("networkType", CommonDeviceUtil.getNetworkType(context));
            jsonObject.put("osVersion", CommonDeviceUtil.getOsVersion());
            jsonObject.put("packageName", CommonDeviceUtil.getPackageName(context));
            jsonObject.put("platform", "android");
            jsonObject.put("session", SpUtils.getStrValueFromSP(context, SettingConstans.SP_KEY_SETTING_REQUEST_SESSION));
            jsonObject.put("timeZone", CommonDeviceUtil.getmTimeZone());
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("token", token);
            jsonObject.put("ua", CommonDeviceUtil.getDefaultUserAgent_UI(context));
            jsonObject.put("event_sort", eventSort);
            jsonObject.put("event_position", eventPosition);
            // With org.json, putting a null value removes the key, so a null eventExtra leaves
            // event_extra out of the body. A non-null one is nested as an object, not as a string.
            jsonObject.put("event_extra", eventExtra);
            jsonObject.put("eventType", eventType);
            jsonObject.put("data", "");
            jsonObject.put("updateTime", SpUtils.getStrValueFromSP(context, SettingConstans.SP_KEY_SETTING_REQUSET_UPDATE_TIME));
            String reportData = jsonObject.toString();
            LogUtils.i(TAG, "" + TAG + " reportData" + reportData);
            // The media type matches the Content-Type header declared on IReportRetrofit.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), reportData);
            Call<ReportResponseEntity> callReport = request.reportPost(requestBody);
            // enqueue runs the call on OkHttp's dispatcher. Either onResponse or onFailure is
            // invoked later, after this method has returned.
            callReport.enqueue(new Callback<ReportResponseEntity>() {
                @Override
                public void onResponse(Call<ReportResponseEntity> call, Response<ReportResponseEntity> response) {
                    try {
                        LogUtils.e(TAG, "" + TAG + " onResponse");
                        // Every HTTP status, including 4xx and 5xx, reaches onSuccess with its
                        // code. Retrofit's body() is null when the response is not successful, so
                        // the entity can be null.
                        if (response != null) {
                            int code = response.code();
                            String message = response.message();
                            LogUtils.e(TAG, "" + TAG + " onResponse code:" + code + "  message:" + message);
                            ReportResponseEntity entity = response.body();
                            if (requestCallBack != null) {
                                LogUtils.i(TAG, "" + TAG + " onResponse onSuccess entity:" + entity);
                                requestCallBack.onSuccess(code, entity);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ReportResponseEntity> call, Throwable t) {
                    try {
                        LogUtils.e(TAG, "" + TAG + " onFailure");
                        t.printStackTrace();
                        // onFailure covers network errors and response conversion errors.
                        // t.getMessage() can be null.
                        if (requestCallBack != null) {
                            LogUtils.i(TAG, "" + TAG + " onFaile:" + t.getMessage());
                            requestCallBack.onFaile(t.getMessage());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
