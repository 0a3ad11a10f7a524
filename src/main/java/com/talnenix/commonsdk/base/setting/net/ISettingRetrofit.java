/*
 * Retrofit interface for a GET to the setting batch endpoint, sending every map entry as a query
 * parameter.
 */
package com.talnenix.commonsdk.base.setting.net;

import com.talnenix.commonsdk.base.setting.SettingEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

interface ISettingRetrofit {
    @GET("/setting/batch/")
    Call<SettingEntity> requestSetting(@QueryMap Map<String, String> maps);
}
