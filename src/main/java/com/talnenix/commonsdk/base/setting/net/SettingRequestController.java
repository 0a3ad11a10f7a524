/*
 * Builds and sends the asynchronous settings request and reports its outcome through an
 * ISettingRequestListener. requestSetting gathers values from shared preferences, device helpers
 * and a generated token into one query map, then hands it to the Retrofit interface. It forwards
 * the HTTP code and parsed body, or the failure message, to the listener. The Retrofit instance
 * comes from the shared RetrofitController, so that must be configured before a request can go
 * out. printLog only writes a parsed SettingEntity's status, update time, app entries and unit
 * entries to the log.
 */
package com.talnenix.commonsdk.base.setting.net;

import android.content.Context;

import com.talnenix.commonsdk.base.constans.BaseConstans;
import com.talnenix.commonsdk.base.net.RetrofitController;
import com.talnenix.commonsdk.base.setting.SettingConstans;
import com.talnenix.commonsdk.base.setting.SettingEntity;
import com.talnenix.commonsdk.base.utils.CommonDeviceUtil;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.commonsdk.base.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SettingRequestController {
    private static final String TAG = "SettingRequestController";

    /**
     * Returns at once and the result arrives later through the listener. The listener may be null,
     * in which case the request is still sent and the outcome is only logged.
     */
    public static void requestSetting(Context context, String reqID, final ISettingRequestListener requestCallBack) {
        try{
            LogUtils.e(TAG, "SettingRequestController request start");
            Retrofit retrofit = RetrofitController.getInstance().getRetrofit();
            // Without a configured Retrofit nothing is sent, and the listener gets a failure
            // straight away, synchronously on the calling thread.
            if (retrofit == null) {
                LogUtils.e(TAG, "SettingRequestController retrofit is null return");
                if (requestCallBack != null) {
                    LogUtils.i(TAG, "SettingRequestController onFaile");
                    requestCallBack.onFaile("retrofit is null");
                }
                return;
            }
            final ISettingRetrofit request = retrofit.create(ISettingRetrofit.class);
            HashMap<String, String> mapParameter = new HashMap<>();
            // Whole seconds as a string, for example 12345678 ms gives "12345". The token and the
            // timestamp parameter both use this one value, so they must keep coming from the same
            // variable.
            String timestamp = "" + System.currentTimeMillis() / 1000;
            String appName = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(BaseConstans.APP_SETTING_NAME);
            String token = CommonDeviceUtil.getToken(timestamp, appName, "android");
            mapParameter.put("reqId", reqID);
            mapParameter.put("sdk_version", BaseConstans.SDK_VERSION);
            // These preference values are read on every call, so whatever was last saved under
            // each key is what goes into the request.
            mapParameter.put("app_id", SpUtils.getStrValueFromSP(context, "talnenix_app_id"));
            mapParameter.put("api_version", SpUtils.getStrValueFromSP(context, "setting_request_api_version"));
            mapParameter.put("timestamp", timestamp);
            mapParameter.put("token", token);
            mapParameter.put("session", SpUtils.getStrValueFromSP(context, "setting_request_session"));
            mapParameter.put("appName", appName);
            mapParameter.put("platform", "android");
            mapParameter.put("updateTime", SpUtils.getStrValueFromSP(context, "setting_request_update_time"));
            mapParameter.put("devids", CommonDeviceUtil.getDevids(context));
            mapParameter.put("osVersion", CommonDeviceUtil.getOsVersion());
            mapParameter.put("appVersion", CommonDeviceUtil.getAppVersionName(context));
            mapParameter.put("appVersionCode", CommonDeviceUtil.getAppVersionCode(context));
            mapParameter.put("brand", CommonDeviceUtil.getPhoneBrand());
            mapParameter.put("model", CommonDeviceUtil.getModel());
            mapParameter.put("packageName", CommonDeviceUtil.getPackageName(context));
            mapParameter.put("networkType", CommonDeviceUtil.getNetworkType(context));
            mapParameter.put("language", CommonDeviceUtil.getLanguage(context));
            mapParameter.put("timeZone", CommonDeviceUtil.getmTimeZone());
            mapParameter.put("channel", CommonDeviceUtil.getChannel(context));
            mapParameter.put("ua", CommonDeviceUtil.getDefaultUserAgent_UI(context));
            //没有存储用户类型时默认为"0"
            String user_type = SpUtils.getStrValueFromSP(context, "setting_request_user_type");
            if(StringUtils.isEmpty(user_type)){
                user_type = SettingConstans.USER_TYPE_DEF;
            }
            mapParameter.put("user_type", user_type);
            // The call is enqueued rather than executed, so the network work happens off the
            // calling thread and requestSetting returns before any callback runs.
            Call<SettingEntity> callSetting = request.requestSetting(mapParameter);
            callSetting.enqueue(new Callback<SettingEntity>() {
                @Override
                public void onResponse(Call<SettingEntity> call, Response<SettingEntity> response) {
                    try{
                        LogUtils.e(TAG, "SettingRequestController onResponse");
                        if (response != null) {
                            int code = response.code();
                            String message = response.message();
                            LogUtils.e(TAG, "SettingRequestController onResponse code:" + code + "  message:" + message);
                            SettingEntity entity = response.body();
                            LogUtils.i(TAG, "SettingRequestController entity:" + entity);
                            if (requestCallBack != null) {
                                LogUtils.i(TAG, "SettingRequestController onSuccess");
                                // onSuccess fires for every HTTP status, not only 2xx. Retrofit's
                                // body() is null for an unsuccessful response, so listeners must
                                // check both the code and the entity.
                                requestCallBack.onSuccess(code, entity);
                            }
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SettingEntity> call, Throwable t) {
                    try{
                        // Reached for network or conversion errors. The listener receives the
                        // throwable's message, which can be null.
                        LogUtils.e(TAG, "SettingRequestController onFailure");
                        t.printStackTrace();
                        if (requestCallBack != null) {
                            LogUtils.i(TAG, "SettingRequestController onFaile");
                            requestCallBack.onFaile(t.getMessage());
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            });

        }catch (Throwable e){
            // Any exception while building or enqueueing the request ends here: it is printed and
            // the listener gets no callback.
            e.printStackTrace();
        }

    }

    /**
     * Logging helper only. A null entity is ignored, and any exception while walking the entity is
     * printed and stops the remaining output.
     */
    public static void printLog(SettingEntity entity) {
        if(entity != null){
           try{
               int status = entity.getStatus();
               LogUtils.e(TAG, "===========SettingRequestController print status:"+status);
               SettingEntity.DetailBean detail = entity.getDetail();
               if(detail != null){
                   LogUtils.e(TAG, "SettingRequestController updatetime:"+detail.getUpdateTime());
                   if(detail.getSetting() != null){
                       List<SettingEntity.AppBean> appBeanList = detail.getSetting().getApp();
                       // If getApp() or getUnit() returns null, the enhanced for loop throws; the
                       // catch below absorbs it, so the later lines are skipped.
                       for(SettingEntity.AppBean appBean : appBeanList){
                           // The secret field is written as a fixed placeholder instead of the
                           // bean's value.
                           LogUtils.e(TAG, "SettingRequestController appBean appid:"+appBean.getAppID() + "  appkey:"+appBean.getAppKey()
                             + "  appsecret:"+"***" + "  cacheTimeS:"+appBean.getCacheTimeS() +"  requestTimeoutMs:"+appBean.getRequestTimeoutMs()
                             + "  name:"+appBean.getName());
                       }
                       List<SettingEntity.UnitBean> unitBeanList = detail.getSetting().getUnit();
                       for(SettingEntity.UnitBean unitBean : unitBeanList){
                           LogUtils.e(TAG, "unitBean adOrder: "+unitBean.getAdOrder() + "  maxTimeInterval:"+unitBean.getMaxTimeInterval()
                             +"  minTimeInterval:"+unitBean.getMinTimeInterval() + "  status:"+unitBean.getStatus() + "  unitID:"+unitBean.getUnitID()
                             + "  name:"+unitBean.getName());
                       }
                   }else{
                       LogUtils.e(TAG, "SettingRequestController detail.getSetting() is null");
                   }

               }else{
                   LogUtils.e(TAG, "SettingRequestController detail is null");
               }
           }catch (Throwable e){
               e.printStackTrace();
           }
        }
    }
}
