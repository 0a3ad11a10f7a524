/*
 * Keeps the ad SDK's configuration entity in memory and in shared preferences, refreshes it from
 * the server, and answers lookups for app-level and unit-level values. init loads the last saved
 * JSON from preferences into memory. requestSetting replaces the in-memory copy and rewrites
 * preferences when the server answers. The public flag mIsUserServerID decides, at each lookup,
 * whether values come from the server copy (memory first, then preferences) or from the default
 * JSON in the bundled properties. Lookups swallow every Throwable and fall back to empty strings,
 * "0", "1" or null, so callers never see an exception from here.
 */
package com.talnenix.commonsdk.base.setting;

import android.content.Context;

import com.google.gson.Gson;
import com.talnenix.commonsdk.base.constans.BaseConstans;
import com.talnenix.commonsdk.base.report.AdActionReport;
import com.talnenix.commonsdk.base.setting.net.ISettingRequestListener;
import com.talnenix.commonsdk.base.setting.net.SettingRequestController;
import com.talnenix.commonsdk.base.setting.net.impl.SettingRequestListenerImpl;
import com.talnenix.commonsdk.base.utils.CommonDeviceUtil;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.commonsdk.base.utils.StringUtils;

import java.util.List;

public class SettingController {
    private static final String TAG="SettingController";
    /**
     * Eagerly created single instance, so the cached entity and the flags below are shared by
     * every caller in the process.
     */
    private static SettingController mSettingController=new SettingController();
    //内存中缓存的值
    private SettingEntity mSettingEntity;
    //用来判断应该用本地的appid和广告位id还是服务器下默认的appid和广告位id
    public boolean mIsUserServerID=false;
    //标示一次应用启动期间只走一次init
    public boolean mSDKHasInit=false;

    public static SettingController getInstance() {
        return mSettingController;
    }

    private SettingController(){
    }

    /** 从sp中初始 将上次一存的saveSetting中获取数据 */
    public void init(Context context) {
        // May leave the cache null when there is no context, no saved JSON, or the JSON fails to
        // parse; getServerAppSetting then tries preferences again on each call.
        mSettingEntity = getSPSetting(context);
        LogUtils.i(TAG,"SettingController init settingEntity:"+mSettingEntity);
    }
    /**
     * 请求服务器的setting 请求回来后将setting保存到内存中
     */
    public void requestSetting(final Context context, final ISettingRequestListener settingRequestCallBack) {
        //上报 请求服务端setting反馈中间过程
        final AdActionReport adActionReport = new AdActionReport(context);
        // Captured before the request so the duration reported in either callback covers the whole
        // round trip.
        final long reqStartTime = System.currentTimeMillis();//请求开始时间
        // Request id is the current millis followed by the device id string, and the same id is
        // sent to the server and to the timing report so the two can be matched.
        final String reqID = System.currentTimeMillis() + CommonDeviceUtil.getJPID(context);
        SettingRequestController.requestSetting(context,reqID, new SettingRequestListenerImpl() {

            @Override
            public void onSuccess(int code, SettingEntity settingEntity) {
                // A Throwable from the saving steps, from the caller's listener or from the report
                // is caught here, and anything after the throwing step is skipped for this
                // response.
                try {
                    LogUtils.e(TAG,"=======SettingController onSuccess code:"+code+" settingEntity:"+settingEntity);
                    //服务器下发的setting不空 走后续逻辑
                    if(settingEntity!=null){
                        //1 保存到内存中
                        mSettingEntity = settingEntity;
                        //取出updateTime session
                        SettingEntity.DetailBean detailBean = settingEntity.getDetail();
                        // The API version is saved below even when the detail block is missing,
                        // while update time, session and group id are saved only when it is
                        // present.
                        String apiVersion = settingEntity.getApi_version();
                        if(detailBean != null){
                            String updateTime = detailBean.getUpdateTime();
                            String session = detailBean.getSession();
                            String group_id = detailBean.getGroup_id();
                            LogUtils.e(TAG,"=======SettingController onSuccess updateTime:"+updateTime+" session:"+session+"  apiVersion:"+apiVersion);
                            // These preference keys are written only here, each time a non-null
                            // entity arrives.
                            SpUtils.setParam(context,"setting_request_update_time",updateTime);
                            SpUtils.setParam(context,"setting_request_session",session);
                            SpUtils.setParam(context,"setting_request_group_id",group_id);
                        }
                        SpUtils.setParam(context,"setting_request_api_version",apiVersion);
                        //2 保存到sp中
                        LogUtils.e(TAG,"=======SettingController onSuccess settingEntity 不为空存到sp 并且更新内存中的值");
                        // Writing the JSON also stamps save_setting_time, which isExpire measures
                        // the cache age from, so only a successful non-null response restarts the
                        // cache lifetime.
                        saveSetting(context,settingEntity);
                    }
                    // The caller is told about success even when the entity is null; in that case
                    // the memory and preference copies are left as they were.
                    if(settingRequestCallBack!=null){
                        settingRequestCallBack.onSuccess(code,settingEntity);
                    }

                    //上报 请求服务端setting反馈中间过程
                    long reqEndTime = System.currentTimeMillis();//结束时间
                    // Example: start 1000 and end 1350 gives a reported duration of 350 ms; times
                    // are sent as decimal strings.
                    long reqTotalTime = reqEndTime - reqStartTime;//请求时长
                    adActionReport.appSettingReqTime(reqID,reqStartTime+"",reqEndTime+"",reqTotalTime+"");//上报请求开始结束时间以及请求时长
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaile(String msg) {
                // Failure changes no cached state, so the previous memory or preference copy keeps
                // serving lookups.
                try{
                    LogUtils.e(TAG,"=======SettingController onFaile msg:"+msg);
                    if(settingRequestCallBack!=null){
                        settingRequestCallBack.onFaile(msg);
                    }

                    //上报 请求服务端setting反馈中间过程
                    long reqEndTime = System.currentTimeMillis();//结束时间
                    long reqTotalTime = reqEndTime - reqStartTime;//请求时长
                    // Failures are reported with the same timing call as successes, so the report
                    // alone does not tell the two outcomes apart.
                    adActionReport.appSettingReqTime(reqID, reqStartTime+"",reqEndTime+"", reqTotalTime+"");//上报请求开始结束时间以及请求时长
                }catch (Throwable e){
                    e.printStackTrace();
                }

            }
        });
    }

    /** 存SettingEntity */
    private void saveSetting(Context context,SettingEntity settingEntity) {
        try{
            // The whole entity is serialized, and getSPSetting turns this same JSON back into a
            // SettingEntity.
            Gson gson=new Gson();
            String settingJson = gson.toJson(settingEntity);
            SpUtils.setParam(context, "setting_json", settingJson);
            // Time is stored in milliseconds; isExpire compares it with the current millis.
            SpUtils.setParam(context, "save_setting_time", System.currentTimeMillis());
            LogUtils.e(TAG,"SettingController saveSetting settingJson:"+settingJson);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /** juse for talnenix 获取服务器下发SettingEntity */
    public SettingEntity getServerAppSetting(Context context) {
        try{
            // Memory wins over preferences, so a response received during this run is returned
            // without reading storage.
            if(mSettingEntity!=null){
                LogUtils.e(TAG,"SettingController getAppSettting 返回内存中的 setting");
                return mSettingEntity;
            }

            // The entity read from preferences is not stored in mSettingEntity, so each call while
            // memory is empty parses the JSON again.
            SettingEntity spSetting = getSPSetting(context);
            if(spSetting!=null){
                LogUtils.e(TAG,"SettingController getAppSettting return spSetting:"+spSetting);
                return spSetting;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        LogUtils.e(TAG,"SettingController getAppSettting 返回空 内存和sp都没有值 返回null");
        // Null here means neither memory nor preferences hold a usable entity; callers fall back
        // to defaults or treat the setting as expired.
        return null;
    }

    /** 从sp中获取SettingEntity */
    private SettingEntity getSPSetting(Context context) {
        SettingEntity settingEntity=null;
        try{
            // A null context yields null without touching preferences.
            if(context == null){
                LogUtils.i(TAG,"SettingController getSPSetting SettingEntity context is null return null");
            }else{
                String settingJson = SpUtils.getStrValueFromSP(context,"setting_json");
                if(StringUtils.isEmpty(settingJson)){
                    LogUtils.i(TAG,"SettingController getSPSetting settingJson is empty return null");
                }else{
                    Gson gson=new Gson();
                    // Malformed JSON throws, and the catch below turns that into null.
                    settingEntity = gson.fromJson(settingJson, SettingEntity.class);
                    if(settingEntity!=null){
                        LogUtils.i(TAG,"SettingController getSPSetting reutrn settingEntity");
                    }else{
                        LogUtils.i(TAG,"SettingController getSPSetting settingEntity is null return null");
                    }
                }
            }

        }catch (Throwable e){
            e.printStackTrace();
            settingEntity = null;
        }
        return settingEntity;
    }

    /** 获取本地默认SettingEntity */
    public SettingEntity getDefSetting() {
        // Parsed afresh from the bundled properties on every call; a missing or unparsable value
        // gives null.
        SettingEntity settingEntity=null;
        String appSetting;
        try{
            appSetting = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(BaseConstans.APP_SETTING_DEF_VALUE_KEY);
            LogUtils.e(TAG,"SettingController getDefSetting appSetting:"+appSetting);
            Gson gson=new Gson();
            settingEntity = gson.fromJson(appSetting, SettingEntity.class);
            LogUtils.e(TAG,"SettingController getDefSetting settingEntity:"+settingEntity);
        }catch (Throwable e){
            e.printStackTrace();
            settingEntity = null;
        }
        return settingEntity;
    }

    /** 获取整个app setting中的属性requestTimeoutMs*/
    public long getSettingMaxReqTime(Context context) {
        // Resolution order is server copy, then bundled default, then the SETTING_MAX_REQUEST_TIME
        // constant.
        long maxReqTime=0;
        try{
            // Uses the server copy here whatever mIsUserServerID says, and falls back to the
            // bundled default only when no server copy exists.
            SettingEntity settingEntity = getServerAppSetting(context);
            if(settingEntity==null){
                settingEntity = getDefSetting();
            }
            SettingEntity.AppBean appBean = getAppBean(settingEntity);
            if(appBean!=null){
                String requestTimeoutMs = appBean.getRequestTimeoutMs();
                // Example: "3000" gives 3000 ms; a parsed value of 0 or below is replaced by the
                // constant just after.
                maxReqTime = StringUtils.strParseLong(requestTimeoutMs);
                LogUtils.i(TAG,"SettingController getSettingMaxReqTime:"+maxReqTime);
            }
            //没有配置请求超时时间时 默认2000ms
            if(maxReqTime<=0){
                maxReqTime = SettingConstans.SETTING_MAX_REQUEST_TIME;
                LogUtils.i(TAG,"SettingController getSettingMaxReqTime 返回默认值8秒");
            }
        }catch (Throwable e){
            e.printStackTrace();
            // Any failure while resolving also yields the constant, so the result is never 0 or
            // negative.
            maxReqTime = SettingConstans.SETTING_MAX_REQUEST_TIME;
        }
        return maxReqTime;
    }


    /**
     * 判断是否setting过期
     * @return true 过期
     */
    public boolean isExpire(Context context) {
        boolean isExpire;
        try{
            LogUtils.e(TAG,"SettingController isExpire strat");
            // One hour in ms (60 × 60 × 1000 = 3600000), used when the server copy has no positive
            // cacheTimeS.
            long settingCacheTime = 60 * 60 * 1000;//默认缓存时间一小时
            // Only the server copy counts here; with nothing in memory or preferences the setting
            // is always treated as expired, whatever the bundled default holds.
            SettingEntity setting = getServerAppSetting(context);//这里获取的就是服务器下发的配置 这里不必要再判断是否是默认配置了
            if(setting==null){
                isExpire = true;//内存和sp中都为空 则认为超时 需要重新请求setting
                LogUtils.e(TAG,"SettingController isExpire appsetting为空 视为超时 请求setting");
            }else{
                SettingEntity.AppBean appBean = getAppBean(setting);
                if(appBean!=null){
                    String cacheTimeS = appBean.getCacheTimeS();
                    if(StringUtils.strParseLong(cacheTimeS)>0){
                        // Example: cacheTimeS "300" gives 300 × 1000 = 300000 ms; "0", negative or
                        // unparsable values keep the one-hour default.
                        settingCacheTime = StringUtils.strParseLong(cacheTimeS) * 1000;//cacheTimeS字段以秒为单位 本地保存的时间戳是ms，所以需要转化为ms
                    }
                }
                LogUtils.e(TAG,"SettingController isExpire settingCacheTime:"+settingCacheTime);
                long settingSaveTime = SpUtils.getLongValueFromSP(context,"save_setting_time");
                long intervalTime = System.currentTimeMillis() - settingSaveTime;
                LogUtils.e(TAG,"SettingController isExpire 当前时间:"+System.currentTimeMillis()+"  settingSaveTime:"+settingSaveTime+"  intervalTime:"+intervalTime);
                // Strictly greater: an age exactly equal to the cache time still counts as fresh.
                // Example: saved 10 minutes ago with the one-hour default gives 600000 < 3600000,
                // so not expired.
                if(intervalTime > settingCacheTime){
                    isExpire = true;
                    LogUtils.e(TAG,"SettingController isExpire intervalTime>settingCacheTime 本地setting超时 请求服务器setting");
                }else{
                    isExpire = false;
                    LogUtils.e(TAG,"SettingController isExpire intervalTime>settingCacheTime 本地setting 尚未超时 用本地setting");
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
            // Errors count as expired so the caller requests a fresh setting.
            isExpire = true;
        }
        return isExpire;
    }

    /** 获取joypac在第三方平台的应用sid*/
    public String getAppSID(Context context) {
        String appSID="";
        try{
            // With no app bean in the server copy, the empty string stays the result.
            if(mIsUserServerID) {//1 走服务器下发的sid
                SettingEntity.AppBean appBean = getAppBean(getServerAppSetting(context));
                if(appBean!=null){
                    appSID = appBean.getSid();
                    LogUtils.e(TAG,"SettingController getAppSID 返回服务端的sid:"+appSID+" mIsUserServerID:"+mIsUserServerID);
                }
            } else {//2 走本地配置的sid
                // If the default setting or its app bean is null this throws, the catch below
                // swallows it, and "" is returned.
                appSID = getAppBean(getDefSetting()).getSid();
                LogUtils.e(TAG,"SettingController getAppSID 返回默认配置的sid:"+appSID+" mIsUserServerID:"+mIsUserServerID);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        return appSID;
    }

    /** 获取joypac单个广告位id在第三方平台的sid */
    public String getUnitSID(Context context,String talnenixUnitName) {
        String unitSid="";
        try{
            if(mIsUserServerID) {//1 走服务器下发的配置
                // Unit beans are found by exact name match; an unknown name leaves "" as the
                // result.
                SettingEntity.UnitBean unitBean = getUnitBean(getServerAppSetting(context), talnenixUnitName);
                if(unitBean!=null){
                    unitSid = unitBean.getSid();
                    LogUtils.e(TAG,"SettingController getUnitSID 服务端的sid:"+unitSid+" mIsUserServerID:"+mIsUserServerID);
                }
            }else{//2 走本地配置
                // A missing default unit throws inside the try, so the result stays "".
                unitSid = getUnitBean(getDefSetting(),talnenixUnitName).getSid();
                LogUtils.e(TAG,"SettingController getUnitSID 本地的sid:"+unitSid+" mIsUserServerID:"+mIsUserServerID);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return unitSid;
    }


    /** 获取第三方广告平台的名称  */
    public String getThridPartPlatFormName(Context context) {
        String sdkPlatformName="";
        try{
            if(mIsUserServerID){//1 走服务器下发的配置
                // The same server-or-default choice as getAppSID, reading the platform name from
                // the first app bean.
                SettingEntity.AppBean appBean = getAppBean(getServerAppSetting(context));
                if(appBean!=null){
                    sdkPlatformName = appBean.getSdkPlatform();
                    LogUtils.e(TAG,"SettingController getSdkPlatform 返回服务端的 sdkPlatformName:"+sdkPlatformName+" mIsUserServerID:"+mIsUserServerID);
                }
            } else {//2 走本地配置
                sdkPlatformName = getAppBean(getDefSetting()).getSdkPlatform();;
                LogUtils.e(TAG,"SettingController getSdkPlatform 返回默认的 sdkPlatformName:"+sdkPlatformName+" mIsUserServerID:"+mIsUserServerID);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return sdkPlatformName;
    }

    /** 获取joypac对应某一unit的adOrder */
    public String getAdOrder(Context context,String talnenixUnitID) {
        String adOrder="";
        try{
            // When the server copy has no bean for this unit, control falls through to the "1"
            // fallback below.
            if(mIsUserServerID) {//1 走服务器走配置
                SettingEntity.UnitBean unitBean = getUnitBean(getServerAppSetting(context), talnenixUnitID);
                if(unitBean != null){
                    adOrder = unitBean.getAdOrder();
                    LogUtils.e(TAG,"SettingController getAdOrder 服务端配置 adOrder:"+adOrder);
                    return adOrder;
                }
            } else {//2 走本地配置
                // The default branch returns whatever the bean holds, even an empty or null
                // string; only a missing bean or parse failure reaches the fallback.
                adOrder = getUnitBean(getDefSetting(),talnenixUnitID).getAdOrder();
                LogUtils.e(TAG,"SettingController getAdOrder 默认配置 adOrder:"+adOrder);
                return adOrder;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        //最低配置 返回1
        adOrder = "1";
        LogUtils.e(TAG,"SettingController getAdOrder adorder返回极端配置:1");
        return adOrder;
    }

    /** 获取广告位在某个网络下 相同广告位展示间隔时间最小值  */
    public String getMinTimeInterval(Context context, String talnenixUnitID) {
        String minTimeInterval;
        try{
            if(mIsUserServerID) {//1 走服务器下发的配置
                // A found server bean is returned even when its value is empty or null.
                SettingEntity.UnitBean unitBean = getUnitBean(getServerAppSetting(context),talnenixUnitID);
                if(unitBean != null){
                    minTimeInterval = unitBean.getMinTimeInterval();
                    LogUtils.e(TAG,"SettingController getMinTimeInterval 服务端配置 minTimeInterval:"+minTimeInterval);
                    return minTimeInterval;
                }
            } else {//2 走本地配置
                minTimeInterval = getUnitBean(getDefSetting(),talnenixUnitID).getMinTimeInterval();
                // Unlike the server branch, an empty default value is treated as missing and
                // replaced by "0" below.
                if(!StringUtils.isEmpty(minTimeInterval)){
                    LogUtils.e(TAG,"SettingController getMinTimeInterval 默认配置 minTimeInterval:"+minTimeInterval);
                    return minTimeInterval;
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        //最低配置
        minTimeInterval = "0";
        LogUtils.e(TAG,"SettingController getMinTimeInterval 极端配置minTimeInterval:"+minTimeInterval);
        return minTimeInterval;
    }

    /** 获取广告位在某个网络下 相同广告位展示间隔时间最大值  */
    public String getmaxTimeInterval(Context context, String talnenixUnitID) {
        String maxTimeInterval;
        try{
            //1 走服务器下发的配置
            if(mIsUserServerID) {
                // Same rules as getMinTimeInterval: a server bean's value is returned as is, while
                // an empty default value falls back to "0".
                SettingEntity.UnitBean unitBean = getUnitBean(getServerAppSetting(context),talnenixUnitID);
                if(unitBean != null){
                    maxTimeInterval = unitBean.getMaxTimeInterval();
                    LogUtils.e(TAG,"SettingController getmaxTimeInterval 服务端配置 maxInterVal:"+maxTimeInterval);
                    return maxTimeInterval;
                }
            }else { //2 走本地配置
                maxTimeInterval = getUnitBean(getDefSetting(),talnenixUnitID).getMaxTimeInterval();
                if(!StringUtils.isEmpty(maxTimeInterval)){
                    LogUtils.e(TAG,"SettingController getmaxTimeInterval 默认配置 adOrder:"+maxTimeInterval);
                    return maxTimeInterval;
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        //最低配置
        maxTimeInterval = "0";
        LogUtils.e(TAG,"SettingController getmaxTimeInterval 极端配置adorder返回极端配置:"+maxTimeInterval);
        return maxTimeInterval;
    }



    /**
     * 获取第三方在广告docking网络的appid 用于调sdk init方法时的入参appid
     */
    public String getThridPartAppID(Context context) {
        String appid="";
        try{
            //1 走默认配置
            if(!mIsUserServerID) {
                // An empty default appid is returned as is; a missing bean throws and ends in the
                // warning and "" below.
                appid = getAppBean(getDefSetting()).getAppID();
                LogUtils.e(TAG,"SettingController getThridPartAppID 返回默认配置的appid:"+appid+" mIsUserServerID:"+mIsUserServerID);
                return appid;
            }
            //2 走服务器下发的配置
            else {
                SettingEntity.AppBean appBean = getAppBean(getServerAppSetting(context));
                if(appBean!=null){
                    appid = appBean.getAppID();
                    LogUtils.e(TAG,"SettingController getThridPartAppID 返回服务端的appid:"+appid+" mIsUserServerID:"+mIsUserServerID);
                    return appid;
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        LogUtils.e(TAG,"==================SettingController getThridPartAppID 注意返回了空的appid===========");
        // appid is still "" on every path that reaches this line.
        return appid;
    }

    /**
     * 获取第三方在广告docking网络的 哪一类广告位unitid  loadAd方法中需要作为入参
     * @param adType 广告类型 仅用于日志
     * @param talnenixUnitName 外部业务进来的广告类型
     * @return 第三方平台中的unitid
     */
    public String getThridPartUnitID(Context context, String adType, String talnenixUnitName) {
        String unitid="";
        try{
            LogUtils.e(TAG,"SettingController getThridPartUnitID mIsUserServerID:"+mIsUserServerID+" adtype:"+adType+"  talnenixUnitName:"+talnenixUnitName);
            //1 走服务器下发的配置
            if(mIsUserServerID) {
                // A found server unit is returned even with an empty unit id; only a missing bean
                // reaches the empty result below.
                SettingEntity.UnitBean unitBean = getUnitBean(getServerAppSetting(context), talnenixUnitName);
                if(unitBean!=null){
                    unitid = unitBean.getUnitID();
                    LogUtils.e(TAG,"SettingController getThridPartUnitID 返回服务器下发的unitid:"+unitid);
                    return unitid;
                }
            }
            //2 走默认配置
            else {
                unitid = getUnitBean(getDefSetting(), talnenixUnitName).getUnitID();
                // An empty default unit id is treated as missing, so the method returns "" with
                // the warning log.
                if(!StringUtils.isEmpty(unitid)){
                    LogUtils.e(TAG,"SettingController getThridPartUnitID 返回默认配置的unitid:"+unitid);
                    return unitid;
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        LogUtils.e(TAG,"============SettingController getThridPartUnitID 注意广告位返回空=============");
        return "";
    }

    /** 获取App对象  */
    public SettingEntity.AppBean getAppBean(SettingEntity settingEntity) {
        try{
            LogUtils.i(TAG,"SettingController getAppBean settingEntity"+settingEntity);
            // Each level is null-checked, so a partial entity gives null instead of throwing.
            if(settingEntity!=null
                    && settingEntity.getDetail()!=null
                    && settingEntity.getDetail().getSetting()!=null
                    && settingEntity.getDetail().getSetting().getApp()!=null){
                // Only the first app entry is used; an empty list throws, is caught below, and
                // gives null.
                return settingEntity.getDetail().getSetting().getApp().get(0);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return null;
    }

    /**  获取Unit对象 根据广告位名称来判断*/
    public SettingEntity.UnitBean getUnitBean(SettingEntity settingEntity,String talnenixName) {
        try{
            // Also requires the app list to be non-null even though only units are read, so an
            // entity without an app list finds no unit.
            if(settingEntity!=null
                    && settingEntity.getDetail()!=null
                    && settingEntity.getDetail().getSetting()!=null
                    && settingEntity.getDetail().getSetting().getApp()!=null
                    && settingEntity.getDetail().getSetting().getUnit()!=null){
                List<SettingEntity.UnitBean> unitBeanList = settingEntity.getDetail().getSetting().getUnit();
                // Linear scan, and the first unit whose name matches wins when names repeat; a
                // null element throws and ends in null.
                for (SettingEntity.UnitBean unitBean : unitBeanList) {
                    String settingUnitName = unitBean.getName();
                    // A null or empty name never matches, so such lookups always give null.
                    if(!StringUtils.isEmpty(talnenixName) && talnenixName.equals(settingUnitName)){
                        return unitBean;
                    }
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取app中附加信息 extra
     */
    public String getAppExtra(Context context) {
        String appExtra="";
        try {
            SettingEntity settingEntity=null;
            //true 走服务器
            if(mIsUserServerID){
                settingEntity = getServerAppSetting(context);
                SettingEntity.AppBean appBean = getAppBean(settingEntity);
                // Bean lookups here are null-checked, so a missing setting gives "" without going
                // through the catch.
                if (appBean !=null){
                    appExtra = appBean.getExtra();
                }
                LogUtils.e(TAG,"SettingController 服务端的getAppExtra :"+appExtra);
            }
            //false 走默认配置
            else{
                settingEntity = getDefSetting();
                SettingEntity.AppBean appBean = getAppBean(settingEntity);
                if (appBean !=null){
                    appExtra = appBean.getExtra();
                }
                LogUtils.e(TAG,"SettingController 默认配置的 getAppExtra :"+appExtra);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return appExtra;
    }

    /**
     * 获取单个unit中附加信息 extra
     */
    public String getUnitExtra(Context context,String talnenixUnitName) {
        String unitExtra="";
        try {
            SettingEntity settingEntity=null;
            //true 走服务器
            if(mIsUserServerID){
                // Same server-or-default choice as getAppExtra, reading from the unit whose name
                // matches talnenixUnitName.
                settingEntity = getServerAppSetting(context);
                SettingEntity.UnitBean unitBean = getUnitBean(settingEntity,talnenixUnitName);
                if (unitBean !=null){
                    unitExtra = unitBean.getExtra();
                }
                LogUtils.e(TAG,"SettingController 服务端的getAppExtra :"+unitExtra);
            }
            //false 走本地
            else{
                settingEntity = getDefSetting();
                // An unknown unit name leaves unitExtra as "" rather than throwing.
                SettingEntity.UnitBean unitBean = getUnitBean(settingEntity,talnenixUnitName);
                if (unitBean !=null){
                    unitExtra = unitBean.getExtra();
                }
                LogUtils.e(TAG,"SettingController 本地配置的getUnitExtra :"+unitExtra);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return unitExtra;
    }

}
