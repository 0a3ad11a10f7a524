/*
 * Starts the TorvaNix ad SDK when the application is created. It picks the app ID and key from
 * either the server-supplied setting or the local default, depending on a flag in the shared
 * SettingController. A custom map holding the device's JPID is handed to the SDK before init is
 * called with the application, ID and key. Any Throwable along the way is printed and leaves the
 * SDK uninitialized.
 */
package com.talnenix.upsdkplugin;

import android.app.Application;

import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.setting.SettingEntity;
import com.talnenix.commonsdk.base.utils.CommonDeviceUtil;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.torvanix.api.TorvaNixSDK;

import java.util.HashMap;

public class UpSDKAdApplication {

    public static final String TAG = "UpSDKAdApplication";

    /**
     * Not a lifecycle override, so it runs only when the owner of the Application calls it.
     */
    public void onMyCreate(Application application){
        try {
            LogUtils.e(TAG,"UpSDKAdApplication onMyCreate start");
            //按设置选择服务端下发或本地默认的 ID 和 KEY
            SettingController settingController = SettingController.getInstance();
            SettingEntity.AppBean appBean;
            // The flag decides the source of the credentials. True reads the server setting
            // through the application, and false uses the built-in default.
            if(settingController.mIsUserServerID){
                SettingEntity settingEntity = settingController.getServerAppSetting(application);
                appBean = settingController.getAppBean(settingEntity);
                LogUtils.i(TAG,"UpSDKAdApplication onMyCreate"+" SettingController 用的服务端下发的appid和appkey");
            }else{
                SettingEntity defEntity = settingController.getDefSetting();
                appBean = settingController.getAppBean(defEntity);
                LogUtils.i(TAG,"UpSDKAdApplication onMyCreate"+" SettingController 用本地默认的appid和appkey");
            }
            // Both branches funnel into the same AppBean, so everything from here on does not
            // depend on the chosen source.
            String appId = appBean.getAppID();
            String appkey = appBean.getAppKey();
            String jpid = CommonDeviceUtil.getJPID(application);
            LogUtils.i(TAG,"UpSDKAdApplication onMyCreate"+" 开始初始化"+" appId:"+appId+"  jpid:"+jpid);
            HashMap<String, String> map = new HashMap<>();
            map.put("JPID", jpid);
            // The JPID map is registered before init, in this order.
            TorvaNixSDK.initCustomMap(map);
            TorvaNixSDK.init(application, appId, appkey);
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }
}
