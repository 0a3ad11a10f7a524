/*
 * Starts the advertising and platform SDK adapters from the Application, picking which one from a
 * setting that is read from local storage or fetched from a server. onCreate records device info
 * and initialises SettingController. It then either uses a cached, unexpired setting straight away
 * or calls requesetSetting. That method races a server request against a delayed main-thread
 * message; whichever comes first runs allAdOncreate, and mRequestTimeout or message removal makes
 * the other skip it. allAdOncreate matches the setting's platform to an adapter class, loads it by
 * reflection and calls its onMyCreate(Application), or falls back to a default adapter. It then
 * reports the result, sets SettingController's mSDKHasInit and notifies SDKInitListener.
 */
package com.talnenix.coresdk.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnenix.commonsdk.base.constans.SDKPlatformConstans;
import com.talnenix.commonsdk.base.report.AdActionReport;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.setting.SettingEntity;
import com.talnenix.commonsdk.base.setting.net.impl.SettingRequestListenerImpl;
import com.talnenix.commonsdk.base.utils.CheckUtils;
import com.talnenix.commonsdk.base.utils.CommonDeviceUtil;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.commonsdk.base.utils.StringUtils;
import com.talnenix.coresdk.listener.SDKInitListener;

import java.lang.reflect.Method;

public class MyApplicationManager {
    private static final String TAG = "MyApplicationManager";


    /**
     * Class and instance of the adapter most recently loaded by onMyCreate. Each call overwrites
     * them, including the call from initSingleGame.
     */
    private Class mAdapterCLZ;
    private Object mAdapterObject;

    private Application mApplication;

    private SettingController mSettingController;


    /**
     * Optional, and initSuccess is skipped when it is null. allAdOncreate can run synchronously
     * inside onCreate when the cached setting is used, so a listener set after onCreate may miss
     * that notification.
     */
    private SDKInitListener mSDKInitListener;

    /**
     * Becomes true when the timeout message fires and is reset at the start of each request. The
     * server callbacks check it so allAdOncreate does not run a second time after the timeout
     * already ran it.
     */
    private boolean mRequestTimeout = false;
    private static final int WHAT_SETTING_REQUET_TIMEOUT = 1;

    /**
     * Bound to the main looper, so the timeout path, and the allAdOncreate call it makes, run on
     * the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // On timeout, the SDK is initialised from whatever setting is already stored
                // locally.
                case WHAT_SETTING_REQUET_TIMEOUT: {
                    LogUtils.e(TAG,"=======MyApplicationManager handler setting请求超时 拿本地默认配置初始化sdk allAdOncreate");
                    mRequestTimeout = true;
                    allAdOncreate();
                }
                break;
            }
            super.handleMessage(msg);
        }
    };


    private MyApplicationManager() {

    }

    private static class StaticClassHold {
        public static MyApplicationManager instance = new MyApplicationManager();
    }

    public static MyApplicationManager getInstance() {
        return MyApplicationManager.StaticClassHold.instance;
    }

    /**
     * Loads the class, creates it through its no-argument constructor and invokes its declared
     * onMyCreate(Application). Returns false on any failure, including a missing class or method
     * or an exception thrown by the adapter.
     */
    private boolean onMyCreate(String adatperClass, Application application) {
        boolean result = true;
        try {
            mAdapterCLZ = Class.forName(adatperClass);
            mAdapterObject = mAdapterCLZ.newInstance();

            Method method = mAdapterCLZ.getDeclaredMethod("onMyCreate", new Class[]{Application.class});
            method.invoke(mAdapterObject, application);
        } catch (Throwable t) {
            t.printStackTrace();
            result = false;
        }

        return result;
    }

    public void onCreate(Application application) {
        try {
            LogUtils.e(TAG, "MyApplicationManager onCreate start");

            // Returns early once an earlier allAdOncreate has marked the SDK initialised, so
            // repeated onCreate calls do not start a second setting request or adapter.
            if (SettingController.getInstance().mSDKHasInit) {
                LogUtils.e(TAG, "MyApplicationManager onCreate SDK已经初始化过 return");
                return;
            }

            mApplication = application;

            //初始化基本设备信息
            CommonDeviceUtil.initCommonDeviceInfo(application);

            mSettingController = SettingController.getInstance();
            // Cleared here, and only allAdOncreate's success path sets it back to true.
            mSettingController.mSDKHasInit = false;

            mSettingController.init(application);

            //读取本地保存的 setting
            SettingEntity serverSettingData = mSettingController.getServerAppSetting(application);
            SettingEntity.AppBean appBean = mSettingController.getAppBean(serverSettingData);

            if (appBean != null) {
                String appid = appBean.getAppID();
                LogUtils.e(TAG, "MyApplicationManager 本地有setting " + " appid:" + appid
                        + "  isExpire:" + mSettingController.isExpire(application));
                // Requests a fresh setting when the cached app id is empty or the cache has
                // expired. Example: a cached setting with a valid id that has expired goes to the
                // request, and allAdOncreate waits for the server response or the timeout.
                if (StringUtils.isEmpty(appid) || mSettingController.isExpire(application)) {
                    //appbean appid为空或者setting本地缓存过期，请求setting
                    LogUtils.e(TAG, "MyApplicationManager 本地有setting appid为空或者setting超时,"
                            + "向服务器请求setting mSDKHasInit:" + mSettingController.mSDKHasInit);
                    requesetSetting();
                } else {
                    //appid不为空且setting未过期  直接拿来初始化sdk
                    LogUtils.e(TAG, "MyApplicationManager 本地setting未超时,并且appbean appid和appkey不为空,"
                            + "直接初始化sdk " + " mSDKHasInit:" + mSettingController.mSDKHasInit);
                    allAdOncreate();
                }
            } else {
                //本地没有setting
                LogUtils.e(TAG, "MyApplicationManager appBean为空,"
                        + "本地没有setting,"
                        + "向服务器请求setting "
                        + " mSDKHasInit:" + mSettingController.mSDKHasInit);
                requesetSetting();
            }
            // Runs on every path, right after the request starts or after allAdOncreate returns.
            // Because it also goes through onMyCreate, the adapter fields end up holding whichever
            // adapter loaded last.
            initSingleGame();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Loads this Application adapter only when its class is on the classpath. The result is only
     * logged.
     */
    private void initSingleGame() {
        try {
            if (CheckUtils.checkClassExist("com.talnenix.miplugin.payandlogin.MiApplication")) {
                if (onMyCreate("com.talnenix.miplugin.payandlogin.MiApplication", mApplication)) {
                    LogUtils.e(TAG, "MyApplicationManager initSingleGame 初始化小米单机sdk");
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void requesetSetting() {
        try {
            LogUtils.i(TAG, "=======MyApplicationManager requesetSetting start==============");

            //开始请求setting时 清空setting更新时间
            mHandler.removeMessages(WHAT_SETTING_REQUET_TIMEOUT);
            // Clears any pending timeout and the flag before starting, so a timeout left over from
            // an earlier request cannot fire during this one. The stored update time is also
            // blanked.
            mRequestTimeout = false;
            SpUtils.setParam(mApplication, "setting_request_update_time", "");

            mSettingController.requestSetting(mApplication, new SettingRequestListenerImpl() {
                @Override
                public void onSuccess(int code, SettingEntity settingEntity) {

                    try {
                    LogUtils.e(TAG, "=======MyApplicationManager request setting onSuccess mRequestTimeout:" + mRequestTimeout);
                    // allAdOncreate reads the setting from local storage, not from the
                    // settingEntity passed in here.
                    if (mRequestTimeout) {
                        LogUtils.e(TAG, "=======MyApplicationManager onSuccess mRequestTimeout return");
                    }else{
                        //注意change Handler的Message
                        mHandler.removeMessages(WHAT_SETTING_REQUET_TIMEOUT);
                        // The pending timeout has just been removed, so the handler will not call
                        // allAdOncreate again for this request.
                        LogUtils.i(TAG, "=======MyApplicationManager onSuccess " +
                                "allAdOncreate 拿服务端的setting初始化 removeHandlerMessages");
                        allAdOncreate();
                    }

                    }catch (Throwable t){
                        t.printStackTrace();
                    }
                }

                @Override
                public void onFaile(String msg) {
                    try{
                        LogUtils.e(TAG, "=======MyApplicationManager request setting onFaile " +
                                "msg:" + msg +"  mRequestTimeout:" + mRequestTimeout);
                        if (mRequestTimeout) {
                            LogUtils.e(TAG, "=======MyApplicationManager onFaile mRequestTimeout return");
                        }else {
                            //注意change Handler的Message
                            mHandler.removeMessages(WHAT_SETTING_REQUET_TIMEOUT);
                            LogUtils.e(TAG, "=======MyApplicationManager request setting onFaile " +
                                    "拿本地默认配置 初始化");
                            allAdOncreate();
                        }
                    }catch (Throwable t){
                        t.printStackTrace();
                    }
                }
            });

            //发送延时请求setting超时的handler message
            long requestTimeOut = mSettingController.getSettingMaxReqTime(mApplication);
            // The delay is in milliseconds and comes from the setting's maximum request time.
            // Example: a stored value of 5000 lets the handler fire after 5 seconds if no callback
            // has arrived by then. A value of zero or less uses 2000 ms instead.
            if (requestTimeOut > 0) {
                LogUtils.e(TAG, "MyApplicationManager sendEmptyMessageDelayed requestTimeOut:" +
                        requestTimeOut);
                mHandler.sendEmptyMessageDelayed(WHAT_SETTING_REQUET_TIMEOUT, requestTimeOut);
            } else {
                //注意改Message
                LogUtils.e(TAG, "MyApplicationManager sendEmptyMessageDelayed " +
                        "本地的8秒作为请求超时时间");
                mHandler.sendEmptyMessageDelayed(WHAT_SETTING_REQUET_TIMEOUT, 2000);
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }


    /**
     * Re-reads the stored setting each time it runs. It is called from onCreate, from either
     * server callback, or from the timeout.
     */
    private void allAdOncreate() {
        AdActionReport adActionReport = new AdActionReport(mApplication);
        try {
            //从本地读 setting
            SettingEntity serverSettingData = mSettingController.getServerAppSetting(mApplication);
            SettingEntity.AppBean appBean = mSettingController.getAppBean(serverSettingData);
            //是否已按服务端配置初始化了某个平台
            boolean hasInitServer = false;
            LogUtils.e(TAG, "MyApplicationManager appAdOncreate appBean:" + appBean);

            // The server-driven path is taken only when the setting has a non-empty app id. It
            // sets mIsUserServerID and tries the adapter for the setting's platform. Each platform
            // needs both its SDK marker class and a successful onMyCreate before hasInitServer
            // becomes true.
            if (appBean != null && !StringUtils.isEmpty(appBean.getAppID())) {
                //拿到了服务端的配置
                mSettingController.mIsUserServerID = true;

                String sdkPlatform = appBean.getSdkPlatform();
                String appID = appBean.getAppID();

                LogUtils.e(TAG, "MyApplicationManager appAdOncreate " +
                        "sdkInitName:" + sdkPlatform +
                        " appID:" + appID);

                if (SDKPlatformConstans.BAIDU.equals(sdkPlatform)) {
                    if (CheckUtils.checkClassExist("com.talnenix.baiduplugin.BaiduApplication")) {
                        if (onMyCreate("com.talnenix.baiduplugin.BaiduApplication", mApplication)) {
                            hasInitServer = true;
                            LogUtils.e(TAG, "MyApplicationManager appAdOncreate " +
                                    "走服务端配置 初始化BAIDU完毕==========");
                        }
                    }
                }
                if (SDKPlatformConstans.OPPO.equals(sdkPlatform)) {
                    if (CheckUtils.checkClassExist("com.oppo.mobad.api.MobAdManager")) {
                        if (onMyCreate("com.talnenix.oppoadplugin.OppoAdAdapter", mApplication)) {
                            hasInitServer = true;
                            LogUtils.e(TAG, "MyApplicationManager appAdOncreate " +
                                    "走服务端配置 初始化OPPO完毕==========");
                        }
                    }
                }
                if (SDKPlatformConstans.JINNI.equals(sdkPlatform)) {
                    if (CheckUtils.checkClassExist("com.gionee.game.offlinesdk.floatwindow.AppInfo")) {
                        if (onMyCreate("com.talnenix.jinliplugin.JinliLoginAdapter", mApplication)) {
                            hasInitServer = true;
                            LogUtils.e(TAG, "MyApplicationManager appAdOncreate " +
                                    "走服务端配置 初始化jinni完毕==========");
                        }
                    }
                }

                if (SDKPlatformConstans.MI.equals(sdkPlatform)) {
                    if (CheckUtils.checkClassExist("com.talnenix.miadplugin.MiAdApplication")) {
                        if (onMyCreate("com.talnenix.miadplugin.MiAdApplication", mApplication)) {
                            hasInitServer = true;
                            LogUtils.e(TAG, "MyApplicationManager appAdOncreate " +
                                    "走服务端配置 初始化mi LOGIN完毕==========");
                        }
                    }
                }

                if (SDKPlatformConstans.TOUTIAO.equals(sdkPlatform)) {
                    if (CheckUtils.checkClassExist("com.ss.union.game.sdk.SsGameApi")) {
                        if (onMyCreate("com.talnenix.ttplugin.ToutiaoLoginAdapter", mApplication)) {
                            hasInitServer = true;
                            LogUtils.e(TAG, "MyApplicationManager appAdOncreate " +
                                    "走服务端配置 初始化toutiao完毕==========");
                        }
                    }
                }

                if (SDKPlatformConstans.MEITU.equals(sdkPlatform)) {
                    if (CheckUtils.checkClassExist("com.meitu.library.gamecenter.MTOnlineGameSDK")) {
                        if (onMyCreate("com.talnenix.meituplugin.MeituApplication", mApplication)) {
                            hasInitServer = true;
                            LogUtils.e(TAG, "MyApplicationManager appAdOncreate " +
                                    "走服务端配置 初始化meitu完毕==========");
                        }
                    }
                }

                if (SDKPlatformConstans.WIFI.equals(sdkPlatform)) {
                    if (CheckUtils.checkClassExist("com.wifi.openapi.WKConfig")) {
                        if (onMyCreate("com.talnenix.wifiplugin.WifiApplication", mApplication)) {
                            hasInitServer = true;
                            LogUtils.e(TAG, "MyApplicationManager appAdOncreate " +
                                    "走服务端配置 初始化wifi完毕==========");
                        }
                    }
                }
                if (SDKPlatformConstans.VIVO.equals(sdkPlatform)) {
                    if (CheckUtils.checkClassExist("com.vivo.mobilead.banner.VivoBannerAd")) {
                        if (onMyCreate("com.talnenix.vivoadplugin.VIVOAdApplication", mApplication)) {
                            hasInitServer = true;
                            LogUtils.e(TAG, "MyApplicationManager appAdOncreate " +
                                    "走服务端配置 初始化vivo完毕==========");
                        }
                    }
                }
                if (SDKPlatformConstans.TORVANIX.equals(sdkPlatform)) {
                    if (CheckUtils.checkClassExist("com.torvanix.api.TorvaNixSDK")) {
                        if (onMyCreate("com.talnenix.upsdkplugin.UpSDKAdApplication", mApplication)) {
                            hasInitServer = true;
                            LogUtils.e(TAG, "MyApplicationManager appAdOncreate " +
                                    "走服务端配置 初始化uparpu完毕==========");
                        }
                    }
                }
            }

            // Fallback. If no server-driven adapter loaded, the default adapter is tried when its
            // SDK class exists. That covers no setting, no app id, an unmatched platform, a
            // missing marker class or a failed onMyCreate. If the default fails, Fail is reported
            // and the method returns without setting mSDKHasInit or notifying the listener. If the
            // default SDK class is also absent, the code below still reports success.
            if (!hasInitServer && CheckUtils.checkClassExist("com.torvanix.api.TorvaNixSDK")) {
                LogUtils.i(TAG, "=========MyApplicationManager appAdOncreate " +
                        "走本地默认配置 初始化uparpu==========");
                mSettingController.mIsUserServerID = false;
                if (!onMyCreate("com.talnenix.upsdkplugin.UpSDKAdApplication", mApplication)) {
                    adActionReport.initSDK("Fail", "UpSDKAdApplication onMyCreate fail");
                    return;
                }
            }

            //上报 初始化成功
            adActionReport.initSDK("Success", "");

            //sdk初始化完毕
            mSettingController.mSDKHasInit = true;
            // By this point mSDKHasInit is true, so later onCreate calls return early. The
            // listener fires only on this success path, never after Fail.
            if(mSDKInitListener != null){
                mSDKInitListener.initSuccess();
            }

            LogUtils.e(TAG, "MyApplicationManager appAdOncreate " +
                    "mIsUserServerID:" + mSettingController.mIsUserServerID);
        } catch (Throwable t) {
            // Any exception reports Fail with its message and leaves mSDKHasInit false, so a later
            // onCreate would try again.
            t.printStackTrace();
            LogUtils.e(TAG, "MyApplicationManager appAdOncreate 初始化失败");

            if(adActionReport != null){
                adActionReport.initSDK("Fail",t.getMessage());
            }
        }
    }

    /**
     * Replaces any earlier listener. Only the most recent one is notified.
     */
    public void setSDKInitListener(SDKInitListener sdkInitListener){
        mSDKInitListener = sdkInitListener;
    }
}
