/*
 * Routes a game's ad requests (init, load, show, hide, destroy, readiness checks and listener
 * registration) to one ad-network adapter that is chosen at runtime and called only through
 * reflection. initAfter picks the adapter class from the platform name in SettingController,
 * builds it and stores the class and the instance in this singleton. Every later adapter call
 * looks its method up by name and parameter types, and skips the adapter when either field is
 * null. Most entry points move onto the activity's UI thread, and the load and listener calls
 * retry through a main-looper Handler while SettingController still reports the SDK as
 * uninitialised. Readiness checks block the caller on a CountDownLatch until the UI thread has
 * asked ShowADController's policy and then the adapter; loads, shows and readiness answers are
 * reported through the AdActionReport that initAfter creates.
 */
package com.talnenix.coresdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;

import com.talnenix.commonsdk.base.constans.BaseConstans;
import com.talnenix.commonsdk.base.constans.SDKPlatformConstans;
import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.commonsdk.base.listenerImpl.MyAdListenerImpl;
import com.talnenix.commonsdk.base.listenerImpl.MyRewardListenerImpl;
import com.talnenix.commonsdk.base.report.AdActionReport;
import com.talnenix.commonsdk.base.report.base.ReportConstans;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.show.ShowADController;
import com.talnenix.commonsdk.base.show.ShowAdListenerImpl;
import com.talnenix.commonsdk.base.utils.CheckUtils;
import com.talnenix.commonsdk.base.utils.CommonDeviceUtil;
import com.talnenix.commonsdk.base.utils.CommonUtils;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.coresdk.listener.InitAdapterListener;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

/**
 * The single instance is reached through getInstance(), and all per-session state below lives in
 * it; mDevids and the static methods near the end work without it.
 */
public class AdManager {
    /**
     * Position code that setBannerAlign maps to Gravity.TOP; setBannerAlign sends every other
     * value, BANNER_BOTTOM_34 included, to Gravity.BOTTOM.
     */
    public static final int BANNER_TOP_10 = 10;
    public static final int BANNER_BOTTOM_34 = 34;

    /**
     * Last reward-video readiness result, written on the UI thread by isReady and read by the
     * calling thread after the latch opens; the next three flags hold the same kind of result for
     * isReadyNative, isReadyBanner and isReadyInterstitial.
     */
    private boolean isReadyReard = false;
    private boolean mIsReadyNative = false;
    private boolean mIsReadyBanner = false;
    private boolean mIsReadyInstertitial = false;
    private static final String TAG = "AdManager";

    /**
     * Created by initAfter and null before that; every report call checks it for null, so nothing
     * is reported until initAfter has run past its first step.
     */
    private AdActionReport mAdActionReport;
    /**
     * Static holder for the value fetched by getJPID; it starts as the empty string and keeps its
     * previous value if a fetch throws.
     */
    private static String mDevids = "";
    /**
     * Activity most recently passed to almost any call here; initAdapterInstance compares against
     * it to decide whether to build a new adapter.
     */
    private Activity mActivity;
    /**
     * Adapter class and instance, both null until initAdapterInstance gets past Class.forName and
     * newInstance; every adapter call below checks both before reflecting into them.
     */
    private Class mAdapterCLZ;
    private Object mADAdapterObject;

    /**
     * Bound to the main looper, so the delayed retries in init, the load calls and the listener
     * setters run on the UI thread, the same thread their first attempt used.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // 管理配置信息的sdk
    private SettingController mSettingController = SettingController.getInstance();

    /**
     * Holder-class singleton: the JVM initialises StaticClassHold, and so creates the instance, on
     * the first getInstance() call, and class-initialisation locking stops two threads from
     * creating two instances.
     */
    private static class StaticClassHold {
        public static AdManager instance = new AdManager();
    }

    public static AdManager getInstance() {
        return StaticClassHold.instance;
    }

    /**
     * Loads adapterClassName by reflection, creates it with its no-argument constructor and calls
     * its initAd(Activity, String) with appID. Returns true when an adapter is already in place
     * for this activity or was just built; returns false when any step throws, in which case
     * mAdapterCLZ may already point at the new class while mADAdapterObject keeps its earlier
     * value.
     */
    private boolean initAdapterInstance(String adapterClassName, Activity activity, String appID) {
        try {
            // Rebuilds when no adapter exists yet or when a non-null activity differs from
            // mActivity; a null activity with an existing adapter reuses it. Example: init with
            // activity A builds the adapter and initAfter stores A; a later init with activity B
            // builds and initialises a fresh adapter instance.
            if (mADAdapterObject == null || (activity != null && activity != mActivity)) {
                // Properties are loaded from the activity before the adapter's initAd runs, and
                // only on this rebuild path.
                TalnenixPropertiesUtils.getInstance().initProperties(activity);
                mAdapterCLZ = Class.forName(adapterClassName);
                // getDeclaredMethod finds only methods declared on the adapter class itself, not
                // inherited ones, and needs the exact parameter types (Activity, String); a
                // mismatch throws NoSuchMethodException and ends in the catch below with a false
                // result.
                Method initAd = mAdapterCLZ.getDeclaredMethod("initAd", Activity.class, String.class);

                // Class.newInstance needs an accessible no-argument constructor. The instance is
                // stored before initAd runs, so an exception thrown by initAd still leaves it in
                // mADAdapterObject.
                mADAdapterObject = mAdapterCLZ.newInstance();
                initAd.invoke(mADAdapterObject, activity, appID);
                LogUtils.e(TAG, "AdManager initAdapterInstance adapterClassName:" + adapterClassName);
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Short form with an empty user type, a null unit name and no listener, so no initSuccess
     * callback is delivered.
     */
    public void init(final Activity activity, final String talnenixAppID) {
        init(activity, talnenixAppID, "", null, null);
    }

    /**
     * Schedules initAfter on the UI thread once SettingController reports the SDK initialised,
     * checking up to three times: now, after one getSettingMaxReqTime delay and after a second
     * one. Example: with a delay of 1000 ms the checks run at about 0, 1000 and 2000 ms; if all
     * three see mSDKHasInit false, initAfter never runs and no adapter or reporter is created.
     */
    public void init(final Activity activity, final String talnenixAppID, final String userType, final String talnenixUnitName, final InitAdapterListener mInitAdapterListener) {
        // Activity.runOnUiThread runs the block inline when already on the UI thread and posts it
        // otherwise, so both the flag check and initAfter happen on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 判断是否触发初始化成功回调init
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager init sdk\u5df2\u7ecf\u521d\u59cb\u5316 \u9a6c\u4e0a\u6267\u884cinit");
                        // Flag already set, so initialisation happens right away within this
                        // UI-thread block.
                        initAfter(activity, talnenixAppID, userType, talnenixUnitName, mInitAdapterListener);
                    } else {
                        LogUtils.e(TAG, "===AdManager init sdk\u5c1a\u672a\u521d\u59cb\u5316 \u7b49\u5f851\u79d2,sdk\u521d\u59cb\u5316\u6210\u529f\u518d\u6267\u884cinit");
                        // handler.postDelayed takes milliseconds. The delay is read from settings
                        // when each retry is posted, and the nested retry reads it again, so a
                        // setting that changes between the two posts only changes the second wait.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager init \u7b49\u5f85\u65f6\u95f4\u5230 \u5c1d\u8bd5\u91cd\u65b0init");
                                    // 判断是否触发初始化成功回调init
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager init \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u521d\u59cb\u5316\u6210\u529f \u53ef\u4ee5\u53bbinit");
                                        initAfter(activity, talnenixAppID, userType, talnenixUnitName, mInitAdapterListener);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager init \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u5c1a\u672a\u521d\u59cb\u5316 \u518d\u7b49\u5f851\u79d2\u8bd5\u8bd5=======");

                                        // Second and last retry; nothing is posted after it.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    LogUtils.e(TAG, "===AdManager init 16\u79d2\u7b49\u5f85\u7ed3\u675f \u5c1d\u8bd5\u91cd\u65b0init========");
                                                    if (SettingController.getInstance().mSDKHasInit) {
                                                        LogUtils.e(TAG, "===AdManager init \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u521d\u59cb\u5316\u6210\u529f \u53ef\u4ee5\u53bbinit=========");
                                                        initAfter(activity, talnenixAppID, userType, talnenixUnitName, mInitAdapterListener);
                                                    } else {
                                                        // Third miss: the request is dropped without a
                                                        // callback, so the listener never hears back.
                                                        LogUtils.e(TAG, "===AdManager init 16\u79d2\u7b49\u5f85\u7ed3\u675f sdk\u5c1a\u672a\u521d\u59cb\u5316 sdk\u4e0d\u7528init========");
                                                    }
                                                } catch (Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                            }
                                        }, SettingController.getInstance().getSettingMaxReqTime(activity));

                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 等待sdk初始化成功后 sdk初始化
     *
     * @param activity             activity
     * @param talnenixAppID          talnenixAppID
     * @param userTyper            userTyper
     * @param talnenixUnitName       talnenixUnitName
     * @param mInitAdapterListener mInitAdapterListener
     */
    public void initAfter(final Activity activity, final String talnenixAppID, final String userTyper, final String talnenixUnitName, final InitAdapterListener mInitAdapterListener) {
        // Does no mSDKHasInit check of its own; init calls it only after the flag is set. Order
        // matters: the reporter is created first so later load, show and readiness calls can
        // report, then the adapter is chosen and built, then mActivity and the SpUtils values are
        // stored, and the listener is called last. Any Throwable stops the remaining steps, so a
        // failure before the SpUtils writes also skips the callback.
        try {
            LogUtils.e(TAG, "===AdManager init talnenixAppID:" + talnenixAppID + "  userType:" + userTyper + "  talnenixUnitName:" + talnenixUnitName);

            //初始化上报类
            mAdActionReport = new AdActionReport(activity);

            // A fresh AdActionReport replaces any earlier one on every call. The third-party app
            // ID read here goes to whichever adapter's initAd runs, including the one on the
            // default path.
            String thridPartAppId = mSettingController.getThridPartAppID(activity);
            LogUtils.e(TAG, "===AdManager init mIsUserServerID:" + mSettingController.mIsUserServerID + " thridPartAppId:" + thridPartAppId);
            // When mIsUserServerID is set, the platform name from settings chooses the adapter;
            // otherwise the default branch below considers only UpSDKADAdapter.
            if (mSettingController.mIsUserServerID) {
                String sdkPlatform = mSettingController.getThridPartPlatFormName(activity);
                LogUtils.e(TAG, "===AdManager init sdkPlatform:" + sdkPlatform);
                // The platform checks are separate ifs, not else-ifs; each compares sdkPlatform
                // with one SDKPlatformConstans value and calls checkClassExist first, so a build
                // without that plugin skips the branch instead of reaching the catch in
                // initAdapterInstance. If no constant matches, no new adapter is built, and on a
                // first init every later adapter call is skipped.
                if (SDKPlatformConstans.BILI.equals(sdkPlatform)) {
                    // Bili
                    if (CheckUtils.checkClassExist("com.talnenix.biliplugin.adapter.BiliAdAdapter")) {
                        // A false return only leaves the success log unwritten; setup carries on
                        // in the same way either way.
                        if (initAdapterInstance("com.talnenix.biliplugin.adapter.BiliAdAdapter", activity, thridPartAppId)) {
                            LogUtils.e(TAG, "=============AdManager init \u521d\u59cb\u5316bili sdk");
                        }
                    }
                }
                if (SDKPlatformConstans.TAPTAP.equals(sdkPlatform)) {
                    // taptap
                    if (CheckUtils.checkClassExist("com.talnenix.taptapplugin.adapter.TapAdAdapter")) {
                        if (initAdapterInstance("com.talnenix.taptapplugin.adapter.TapAdAdapter", activity, thridPartAppId)) {
                            LogUtils.e(TAG, "=============AdManager init \u521d\u59cb\u5316taptap sdk");
                        }
                    }
                }
                if (SDKPlatformConstans.ALI.equals(sdkPlatform)) {
                    // ali
                    if (CheckUtils.checkClassExist("com.talnenix.aliplugin.adapter.AliADAdapter")) {
                        if (initAdapterInstance("com.talnenix.aliplugin.adapter.AliADAdapter", activity, thridPartAppId)) {
                            LogUtils.e(TAG, "=============AdManager init \u521d\u59cb\u5316ali sdk");
                        }
                    }
                }
                if (SDKPlatformConstans.AD_4399.equals(sdkPlatform)) {
                    // 4399
                    if (CheckUtils.checkClassExist("com.talnenix.a4399plugin.a4399ADAdapter")) {
                        if (initAdapterInstance("com.talnenix.a4399plugin.a4399ADAdapter", activity, thridPartAppId)) {
                            LogUtils.e(TAG, "=============AdManager init \u521d\u59cb\u53164399 sdk");
                        }
                    }
                }
                if (SDKPlatformConstans.YYB.equals(sdkPlatform)) {
                    // yyb
                    if (CheckUtils.checkClassExist("com.talnenix.yybadplugin.YYBADAdapter")) {
                        if (initAdapterInstance("com.talnenix.yybadplugin.YYBADAdapter", activity, thridPartAppId)) {
                            LogUtils.e(TAG, "=============AdManager init \u521d\u59cb\u5316yyb sdk");
                        }
                    }
                }
                if (SDKPlatformConstans.OPPO.equals(sdkPlatform)) {
                    // oppo
                    if (CheckUtils.checkClassExist("com.talnenix.oppoadplugin.OppoAdAdapter")) {
                        if (initAdapterInstance("com.talnenix.oppoadplugin.OppoAdAdapter", activity, thridPartAppId)) {
                            LogUtils.e(TAG, "=============AdManager init \u521d\u59cb\u5316oppo sdk");
                        }
                    }
                }
                if (SDKPlatformConstans.MI.equals(sdkPlatform)) {
                    // mi
                    if (CheckUtils.checkClassExist("com.talnenix.miadplugin.MiADAdapter")) {
                        if (initAdapterInstance("com.talnenix.miadplugin.MiADAdapter", activity, thridPartAppId)) {
                            LogUtils.e(TAG, "=============AdManager init \u521d\u59cb\u5316mi sdk");
                        }
                    }
                }
                if (SDKPlatformConstans.MZ.equals(sdkPlatform)) {
                    // mz
                    if (CheckUtils.checkClassExist("com.talnenix.mzadplugin.MZADAdapter")) {
                        if (initAdapterInstance("com.talnenix.mzadplugin.MZADAdapter", activity, thridPartAppId)) {
                            LogUtils.e(TAG, "=============AdManager init \u521d\u59cb\u5316mz sdk");
                        }
                    }
                }
                if (SDKPlatformConstans.VIVO.equals(sdkPlatform)) {
                    // vivo
                    if (CheckUtils.checkClassExist("com.talnenix.vivoadplugin.VIVOADAdapter")) {
                        if (initAdapterInstance("com.talnenix.vivoadplugin.VIVOADAdapter", activity, thridPartAppId)) {
                            LogUtils.e(TAG, "=============AdManager init \u521d\u59cb\u5316vivo sdk");
                        }
                    }
                }
                if (SDKPlatformConstans.TORVANIX.equals(sdkPlatform)) {
                    // up
                    if (CheckUtils.checkClassExist("com.talnenix.upsdkplugin.UpSDKADAdapter")) {
                        if (initAdapterInstance("com.talnenix.upsdkplugin.UpSDKADAdapter", activity, thridPartAppId)) {
                            LogUtils.e(TAG, "=============AdManager init \u521d\u59cb\u5316uparpu sdk");
                        }
                    }
                }
            } else if (CheckUtils.checkClassExist("com.torvanix.api.TorvaNixSDK")) {
                // Default path: the presence check is on com.torvanix.api.TorvaNixSDK, while the
                // class built is com.talnenix.upsdkplugin.UpSDKADAdapter, so that adapter class
                // must be present as well for this to return true.
                if (initAdapterInstance("com.talnenix.upsdkplugin.UpSDKADAdapter", activity, thridPartAppId)) {
                    LogUtils.e(TAG, "=============AdManager init \u8d70\u9ed8\u8ba4\u914d\u7f6e \u521d\u59cb\u5316uparpu sdk \u6210\u529f");
                } else {
                    // 初始化反射失败
                    LogUtils.e(TAG, "=============AdManager init \u8d70\u9ed8\u8ba4\u914d\u7f6e \u521d\u59cb\u5316uparpu sdk \u5931\u8d25");

                }
            } else {
                // Neither a server-chosen platform nor TorvaNixSDK is available: no adapter is
                // built, but the steps below still store settings and call the listener.
                LogUtils.e(TAG, "=============AdManager init \u8d70\u9ed8\u8ba4\u914d\u7f6e \u521d\u59cb\u5316uparpu sdk \u5931\u8d25");
            }
            // Stored after initAdapterInstance, which compared the new activity against the
            // previous mActivity; storing it first would make a changed activity look unchanged
            // and skip the rebuild.
            mActivity = activity;
            // User type and app ID are stored under these exact keys, and they are written even
            // when no adapter was created.
            SpUtils.setParam(mActivity, "setting_request_user_type", userTyper);
            SpUtils.setParam(mActivity, "talnenix_app_id", talnenixAppID);

            // 初始化成功回调给unity appExtra:应用自定义的参数值 unitExtra:广告位的自定义参数值
            if (mInitAdapterListener != null) {
                // Extras are looked up only when a listener is present. talnenixUnitName can be
                // null here only if a caller passes null; the two-argument init passes no
                // listener, so it never reaches this lookup.
                String appExtra = SettingController.getInstance().getAppExtra(mActivity);
                String unitExtra = SettingController.getInstance().getUnitExtra(mActivity, talnenixUnitName);

                // Null extras become empty strings, so initSuccess never receives null for either
                // argument.
                if (appExtra == null) {
                    appExtra = "";
                }

                if (unitExtra == null) {
                    unitExtra = "";
                }
                LogUtils.e(TAG, "=============AdManager init \u56de\u8c03\u7ed9unity appExtra:" + appExtra + "  unitExtra:" + unitExtra);

                // When reached through init this runs on the UI thread, after the adapter has been
                // built or skipped; it fires even when no adapter could be created.
                mInitAdapterListener.initSuccess(appExtra, unitExtra);
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * 初始化 横幅广告单元 回调
     *
     * @param activity
     */
    public void initBanner(final Activity activity, final String talnenixUnitName, final int position) {
        // Resolves the third-party banner unit ID for talnenixUnitName and passes it, with a
        // gravity, to the adapter's initBanner(Activity, String, int). Unlike the load calls it
        // does not wait for mSDKHasInit, so if init has not yet built the adapter the request is
        // dropped.
        LogUtils.e(TAG, "===AdManager initBanner start position:" + position + " talnenixUnitName:" + talnenixUnitName);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mADAdapterObject != null && mAdapterCLZ != null) {
                        // The adapter method must take a primitive int as its third parameter to
                        // match int.class; Gravity constants are ints.
                        Method initBanner = mAdapterCLZ.getDeclaredMethod("initBanner", Activity.class, String.class, int.class);
                        // Position 1 means Gravity.TOP and any other value Gravity.BOTTOM, so 0
                        // and 2 both give BOTTOM. This scale differs from setBannerAlign, which
                        // uses BANNER_TOP_10 (10) for top.
                        int gravityPosition = position == 1 ? Gravity.TOP : Gravity.BOTTOM;
                        // The kind string "banner" is the same key used for load, show and
                        // reporting, so the unit-ID lookup and the reports refer to the same unit.
                        String bannerUnitId = mSettingController.getThridPartUnitID(activity, "banner", talnenixUnitName);

                        LogUtils.i(TAG, "AdManager initBanner bannerUnitId:" + bannerUnitId + " talnenixUnitName:" + talnenixUnitName);

                        initBanner.invoke(mADAdapterObject, activity, bannerUnitId, gravityPosition);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置横幅广告位置
     *
     * @param activity
     * @param position
     */
    public void setBannerAlign(final Activity activity, final int position) {
        // Moves an existing banner by calling the adapter's setBannerAlign(int) with a Gravity
        // value. Example: position 10 gives Gravity.TOP; 34, 0 or any other number gives
        // Gravity.BOTTOM.
        Log.e(TAG, "===setBannerAlign:" + String.valueOf(position));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mADAdapterObject != null && mAdapterCLZ != null) {
                        Method setBannerAlign = mAdapterCLZ.getDeclaredMethod("setBannerAlign", int.class);
                        int gravityPosition = BANNER_TOP_10 == position ? Gravity.TOP : Gravity.BOTTOM;
                        if (BANNER_TOP_10 == position) {
                            LogUtils.e(TAG, "===setBannerAlign setTop");
                        } else {
                            LogUtils.e(TAG, "===setBannerAlign setBottom");
                        }
                        setBannerAlign.invoke(mADAdapterObject, gravityPosition);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化 插屏广告单元 回调
     *
     * @param activity
     */
    public void initInterstitial(final Activity activity, final String talnenixUnitName) {
        // Passes the third-party interstitial unit ID to the adapter's initInterstitial(Activity,
        // String) on the UI thread. Like initBanner it has no mSDKHasInit wait, so calling it
        // before init has built the adapter does nothing.
        LogUtils.e(TAG, "===AdManager initInterstitial start talnenixUnitName:" + talnenixUnitName);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        Method initInterstitial = mAdapterCLZ.getDeclaredMethod("initInterstitial", Activity.class, String.class);
                        // The kind key is spelled "intertitial" in every interstitial lookup,
                        // policy check and report in this class; a different spelling here would
                        // look up a different unit.
                        String intertitialUnitId = mSettingController.getThridPartUnitID(activity, "intertitial", talnenixUnitName);

                        LogUtils.i(TAG, "AdManager initInterstitial intertitialUnitId:" + intertitialUnitId + " talnenixUnitName:" + talnenixUnitName);

                        initInterstitial.invoke(mADAdapterObject, activity, intertitialUnitId);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化 激励广告单元 回调
     *
     * @param activity
     */
    public void initReward(final Activity activity, final String talnenixUnitName) {
        // Same pattern as initInterstitial, with the "rewardvideo" key and the adapter's
        // initReward(Activity, String); no mSDKHasInit wait.
        LogUtils.e(TAG, "===AdManager initReward start talnenixUnitName:" + talnenixUnitName);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        Method initReward = mAdapterCLZ.getDeclaredMethod("initReward", Activity.class, String.class);
                        String rewardUnitId = mSettingController.getThridPartUnitID(activity, "rewardvideo", talnenixUnitName);

                        LogUtils.i(TAG, "AdManager initReward rewardUnitId:" + rewardUnitId + "  talnenixUnitName:" + talnenixUnitName);

                        initReward.invoke(mADAdapterObject, activity, rewardUnitId);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    // 加载横幅广告
    public void loadBanner(final Activity activity, final int direction, final String talnenixUnitName, final String postion) {
        // Runs loadBannerAfter on the UI thread, right away if mSDKHasInit is already set, else
        // once after one getSettingMaxReqTime delay. The load calls retry once, while init and the
        // listener setters retry twice, so a load asked for during a slow SDK start can be dropped
        // even though init still succeeds later.
        LogUtils.e(TAG, "===AdManager loadBanner start talnenixUnitName:" + talnenixUnitName + " position:" + postion);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 判断是否触发初始化成功回调init
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager loadBanner sdk\u5df2\u7ecf\u521d\u59cb\u5316 \u9a6c\u4e0a\u6267\u884cload");
                        loadBannerAfter(activity, direction, talnenixUnitName, postion);
                    } else {
                        LogUtils.e(TAG, "===AdManager loadBanner sdk\u5c1a\u672a\u521d\u59cb\u5316 \u5f85\u4f1a\u518dload");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager loadBanner \u7b49\u5f85\u65f6\u95f4\u5230 \u5c1d\u8bd5\u91cd\u65b0load");
                                    // 判断是否触发初始化成功回调init loadAd
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager loadBanner \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u521d\u59cb\u5316\u6210\u529f \u53ef\u4ee5\u53bbload");
                                        loadBannerAfter(activity, direction, talnenixUnitName, postion);
                                    } else {
                                        // Still not initialised: the load is dropped with no
                                        // callback, and a new request is needed for a load to
                                        // happen.
                                        LogUtils.e(TAG, "===AdManager loadBanner \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u5c1a\u672a\u521d\u59cb\u5316 sdk\u4e0d\u7528load");
                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    // 加载横幅广告 在sdk初始化完成之后调用
    public void loadBannerAfter(final Activity activity, final int direction, final String talnenixUnitName, final String postion) {
        // Performs the load without switching threads, so a direct call runs on the caller's
        // thread. direction and postion pass unchanged to the adapter's loadBanner(Activity, int,
        // String, String).
        try {
            LogUtils.e(TAG, "===AdManager loadBanner start talnenixUnitName:" + talnenixUnitName + " position:" + postion);
            // With no adapter, nothing is loaded and nothing is reported.
            if (mAdapterCLZ != null && mADAdapterObject != null) {
                mActivity = activity;
                String bannerID = mSettingController.getThridPartUnitID(activity, "banner", talnenixUnitName);

                LogUtils.e(TAG, "===AdManager runOnUiThread loadBanner bannerid:" + bannerID + " talnenixUnitName:" + talnenixUnitName);

                Method loadBanner = mAdapterCLZ.getDeclaredMethod("loadBanner", Activity.class, int.class, String.class, String.class);
                loadBanner.invoke(mADAdapterObject, activity, direction, bannerID, postion);

                // 上报api调用
                if (mAdActionReport != null) {
                    // Reports the internal unit name, not the third-party bannerID, and only after
                    // invoke returned normally; an exception from the adapter skips the report.
                    mAdActionReport.triggerLoadAPI("banner", talnenixUnitName);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 加载插屏
    public void loadInterstitial(final Activity activity, final String talnenixUnitName) {
        // Same one-retry scheme as loadBanner, ending in loadInterstitialAfter.
        LogUtils.e(TAG, "===AdManager loadInterstitial start talnenixUnitName:" + talnenixUnitName);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 判断是否触发初始化成功回调init
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager loadInterstitial sdk\u5df2\u7ecf\u521d\u59cb\u5316 \u9a6c\u4e0a\u6267\u884cload");
                        loadInterstitialAfter(activity, talnenixUnitName);
                    } else {
                        LogUtils.e(TAG, "===AdManager loadInterstitial sdk\u5c1a\u672a\u521d\u59cb\u5316 \u5f85\u4f1a\u518dload");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager loadInterstitial \u7b49\u5f85\u65f6\u95f4\u5230 \u5c1d\u8bd5\u91cd\u65b0load");
                                    // 判断是否触发初始化成功回调init loadAd
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager loadInterstitial \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u521d\u59cb\u5316\u6210\u529f \u53ef\u4ee5\u53bbload");
                                        loadInterstitialAfter(activity, talnenixUnitName);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager loadInterstitial \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u5c1a\u672a\u521d\u59cb\u5316 sdk\u4e0d\u7528load");
                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    // 加载插屏 在sdk初始化完成之后调用
    public void loadInterstitialAfter(final Activity activity, final String talnenixUnitName) {
        // Runs on the current thread; loadInterstitial provides the UI-thread hop. Unlike
        // loadBanner and loadReward, the adapter's loadInterstitial takes only the unit ID, with
        // no Activity, so the lookup asks for a single String parameter.
        try {
            LogUtils.e(TAG, "===AdManager loadInterstitial start talnenixUnitName:" + talnenixUnitName);
            if (mAdapterCLZ != null && mADAdapterObject != null) {
                mActivity = activity;
                String intertitialID = mSettingController.getThridPartUnitID(activity, "intertitial", talnenixUnitName);

                LogUtils.e(TAG, "===AdManager runOnUiThread loadInterstitial intertitialID:" + intertitialID + "  talnenixUnitName:" + talnenixUnitName);

                Method loadInterstitial = mAdapterCLZ.getDeclaredMethod("loadInterstitial", String.class);
                loadInterstitial.invoke(mADAdapterObject, intertitialID);

                // 上报api调用
                if (mAdActionReport != null) {
                    // The load report carries the internal unit name under the "intertitial" kind
                    // and is skipped if the adapter threw.
                    mAdActionReport.triggerLoadAPI("intertitial", talnenixUnitName);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    // 加载激励
    public void loadReward(final Activity activity, final String talnenixUnitName) {
        // Same one-retry scheme as loadBanner, ending in loadRewardAfter.
        LogUtils.e(TAG, "===AdManager loadReward start talnenixUnitName:" + talnenixUnitName);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 判断是否触发初始化成功回调init
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager loadReward sdk\u5df2\u7ecf\u521d\u59cb\u5316 \u9a6c\u4e0a\u6267\u884cload");
                        loadRewardAfter(activity, talnenixUnitName);
                    } else {
                        LogUtils.e(TAG, "===AdManager loadReward sdk\u5c1a\u672a\u521d\u59cb\u5316 \u5f85\u4f1a\u518dload");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager loadReward \u7b49\u5f85\u65f6\u95f4\u5230 \u5c1d\u8bd5\u91cd\u65b0load");
                                    // 判断是否触发初始化成功回调init loadAd
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager loadReward \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u521d\u59cb\u5316\u6210\u529f \u53ef\u4ee5\u53bbload");
                                        loadRewardAfter(activity, talnenixUnitName);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager loadReward \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u5c1a\u672a\u521d\u59cb\u5316 sdk\u4e0d\u7528load");
                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    // 加载激励 在sdk初始化完成之后调用
    public void loadRewardAfter(final Activity activity, final String talnenixUnitName) {
        // Resolves the "rewardvideo" unit ID, calls the adapter's loadReward(Activity, String),
        // then reports the load with the internal unit name. Runs on the current thread;
        // loadReward provides the UI-thread hop.
        try {
            LogUtils.e(TAG, "===AdManager loadReward start talnenixUnitName:" + talnenixUnitName);
            if (mAdapterCLZ != null && mADAdapterObject != null) {
                mActivity = activity;
                String rewardVideoID = mSettingController.getThridPartUnitID(activity, "rewardvideo", talnenixUnitName);
                LogUtils.e(TAG, "===AdManager  runOnUiThread loadReward rewardVideoID:" + rewardVideoID);

                Method loadReward = mAdapterCLZ.getDeclaredMethod("loadReward", Activity.class, String.class);
                loadReward.invoke(mADAdapterObject, activity, rewardVideoID);

                // 上报api调用
                if (mAdActionReport != null) {
                    mAdActionReport.triggerLoadAPI("rewardvideo", talnenixUnitName);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    // 关闭插屏广告
    public void closeInterstitial(final Activity activity) {
        // Calls the adapter's no-argument closeInterstitial on the UI thread; there is no
        // mSDKHasInit check and no retry, only the adapter null check.
        LogUtils.e(TAG, "===AdManager closeInterstitial start");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        Method closeInterstitial = mAdapterCLZ.getDeclaredMethod("closeInterstitial");
                        closeInterstitial.invoke(mADAdapterObject);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 销毁插屏广告
    public void destroyInterstitial(final Activity activity) {
        // Same shape as closeInterstitial, calling the adapter's no-argument destroyInterstitial;
        // nothing is reported.
        LogUtils.e(TAG, "===AdManager destroyInterstitial start");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        Method destroyInterstitial = mAdapterCLZ.getDeclaredMethod("destroyInterstitial");
                        destroyInterstitial.invoke(mADAdapterObject);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 判断插屏广告是否加载
    public boolean isReadyInterstitial(final Activity activity, final String talnenixUnitName) {
        // Synchronous readiness query: the caller blocks on a one-count latch while the UI thread
        // first asks ShowADController whether policy allows an interstitial for this unit, and
        // only then asks the adapter. A missing adapter, an uninitialised SDK or a policy refusal
        // gives false; policy refusals and adapter answers are also reported.
        try {
            LogUtils.e(TAG, "====AdManager isReadyInterstitial start talnenixUnitName:" + talnenixUnitName);
            // One count, opened by the single UI-thread block below.
            final CountDownLatch latch = new CountDownLatch(1);

            // If this is called on the UI thread, runOnUiThread executes the block inline and the
            // latch is already open when await runs; from another thread, await waits until the
            // main thread reaches the block.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mActivity = activity;
                        // Reset before the adapter check, so a missing adapter returns false
                        // instead of an earlier result.
                        mIsReadyInstertitial = false;
                        if (mAdapterCLZ == null || mADAdapterObject == null) {
                            return;
                        }

                        // The policy check runs only once the SDK reports initialised; before that
                        // the answer is false and nothing is reported.
                        if (mSettingController.mSDKHasInit) {
                            // 根据策略判断是否要展示
                            ShowADController.showAdByStrategy(mActivity, "intertitial", talnenixUnitName, new ShowAdListenerImpl() {

                                // Policy says not to show: readiness is reported with the
                                // REPORT_ISREADY_ADORDER_RESULT constant in place of an adapter
                                // answer, and the adapter is not asked.
                                @Override
                                public void onShowFail(String reason) {
                                    LogUtils.e(TAG, "AdManager isReadyInterstitial \u7b56\u7565\u8bbe\u7f6e\u4e0d\u5c55\u793a showFail reason:" + reason);
                                    mIsReadyInstertitial = false;

                                    //插屏调用api isReady检测 上报 false
                                    if (mAdActionReport != null) {
                                        mAdActionReport.isReadyAds("intertitial", talnenixUnitName, ReportConstans.REPORT_ISREADY_ADORDER_RESULT);
                                    }
                                }

                                @Override
                                public void onShowSuccess(String reason) {
                                    try {
                                        LogUtils.e(TAG, "AdManager isReadyInterstitial talnenixShowAdReason:" + reason);
                                        Method isReadyInterstitial = mAdapterCLZ.getDeclaredMethod("isReadyInterstitial");
                                        // invoke returns an Object that is unboxed to boolean; a
                                        // null return would throw NullPointerException into the
                                        // catch below and leave the flag at its reset value of
                                        // false.
                                        mIsReadyInstertitial = (boolean) isReadyInterstitial.invoke(mADAdapterObject);
                                        LogUtils.e(TAG, "====AdManager isReadyInterstitial:" + mIsReadyInstertitial);

                                        //插屏调用api isReady检测 上报 mIsReadyInstertitial
                                        if (mAdActionReport != null) {
                                            // Reported as the text "true" or "false" through
                                            // string concatenation.
                                            mAdActionReport.isReadyAds("intertitial", talnenixUnitName, mIsReadyInstertitial + "");
                                        }
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            LogUtils.e(TAG, "AdManager isReadyInterstitial sdk\u5c1a\u672a\u521d\u59cb\u5316 return false");
                            mIsReadyInstertitial = false;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "AdManager isReadyInterstitial \u5f02\u5e38");
                    } finally {
                        // countDown sits in finally so that every exit, including the early return
                        // for a missing adapter, opens the latch; without it the waiting thread
                        // would block for good.
                        latch.countDown();
                    }
                }
            });
            // await has no time limit; an interrupt lands in the outer catch, after which the
            // method returns whatever the flag holds.
            latch.await();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e(TAG, "AdManager isReadyInterstitial isAndroidReady end:" + mIsReadyInstertitial);
        return mIsReadyInstertitial;
    }

    // 展示插屏
    public void showInterstitial(final Activity activity, final String talnenixUnitName) {
        // Asks the adapter to show, then reports the show. No ShowADController policy check runs
        // here; policy is applied in isReadyInterstitial.
        LogUtils.i(TAG, "===AdManager showInterstitial start talnenixUnitName" + talnenixUnitName);
        // runOnUiThread 保证 回调的执行在主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        mActivity = activity;
                        // Show calls refuse to run before mSDKHasInit and do not retry later,
                        // unlike the load calls.
                        if (!mSettingController.mSDKHasInit) {
                            LogUtils.e(TAG, "AdManager showInterstitial sdk\u5c1a\u672a\u521d\u59cb\u5316 return");
                            return;
                        }
                        Method showInterstitial = mAdapterCLZ.getDeclaredMethod("showInterstitial", Activity.class);
                        showInterstitial.invoke(mADAdapterObject, activity);
                        // The unit ID is resolved after showing and is used only for the report;
                        // an exception from showInterstitial skips both.
                        String intertalID = mSettingController.getThridPartUnitID(activity, "intertitial", talnenixUnitName);
                        LogUtils.i(TAG, "===AdManager showInterstitial intertitalID" + intertalID + "  talnenixUnitName:" + talnenixUnitName);
                        // 插屏show上报
                        if (mAdActionReport != null) {
                            // Interstitial shows carry an empty event position; among the show
                            // reports only showReward passes a real one.
                            mAdActionReport.triggerShowAPI("intertitial", intertalID, talnenixUnitName, "");
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 展示横幅广告
    public void showBanner(final Activity activity, final String talnenixUnitName) {
        // Same order as showInterstitial: init check, the adapter's no-argument showBanner, then a
        // "banner" show report with the third-party ID and the internal unit name.
        LogUtils.e(TAG, "===AdManager showBanner start talnenixUnitName:" + talnenixUnitName);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        mActivity = activity;
                        if (!mSettingController.mSDKHasInit) {
                            LogUtils.e(TAG, "AdManager showBanner sdk\u5c1a\u672a\u521d\u59cb\u5316 return");
                            return;
                        }
                        Method showBanner = mAdapterCLZ.getDeclaredMethod("showBanner");
                        showBanner.invoke(mADAdapterObject);
                        String bannerID = mSettingController.getThridPartUnitID(activity, "banner", talnenixUnitName);
                        LogUtils.i(TAG, "===AdManager showBanner talnenixUnitName:" + talnenixUnitName + "  bannerID:" + bannerID);
                        // 横幅show上报
                        if (mAdActionReport != null) {
                            mAdActionReport.triggerShowAPI("banner", bannerID, talnenixUnitName, "");
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 隐藏横幅广告
    public void hideBanner(final Activity activity) {
        // Hides through the adapter's hideBanner(Activity); it runs even before mSDKHasInit as
        // long as an adapter exists, and nothing is reported.
        LogUtils.e(TAG, "====AdManager hideBanner start");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        Method hideBanner = mAdapterCLZ.getDeclaredMethod("hideBanner", Activity.class);
                        hideBanner.invoke(mADAdapterObject, activity);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 销毁横幅广告
    public void destroyBanner(final Activity activity) {
        // Calls the adapter's no-argument destroyBanner on the UI thread; unlike hideBanner it
        // passes no activity.
        LogUtils.e(TAG, "====AdManager destroyBanner start");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        Method destroyBanner = mAdapterCLZ.getDeclaredMethod("destroyBanner");
                        destroyBanner.invoke(mADAdapterObject);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 判断横幅广告是否加载
    public boolean isReadyBanner(final Activity activity, final String talnenixUnitName) {
        // Same latch-and-policy flow as isReadyInterstitial, with the "banner" key and the
        // adapter's no-argument isReadyBanner().
        try {
            LogUtils.e(TAG, "====AdManager isReadyBanner start talnenixUnitName:" + talnenixUnitName);
            final CountDownLatch latch = new CountDownLatch(1);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mActivity = activity;
                        // Here the return comes before the reset below, so with no adapter the
                        // method returns the previous banner result, which is false until one has
                        // been computed.
                        if (mAdapterCLZ == null || mADAdapterObject == null) {
                            return;
                        }
                        mIsReadyBanner = false;
                        if (mSettingController.mSDKHasInit) {
                            // 根据策略判断是否要展示
                            ShowADController.showAdByStrategy(mActivity, "banner", talnenixUnitName, new ShowAdListenerImpl() {

                                @Override
                                public void onShowFail(String reason) {
                                    LogUtils.e(TAG, "AdManager isReadyBanner \u7b56\u7565\u8bbe\u7f6e\u4e0d\u5c55\u793a showFail reason:" + reason);
                                    mIsReadyBanner = false;

                                    //横幅调用api isReady检测 上报 false
                                    if (mAdActionReport != null) {
                                        mAdActionReport.isReadyAds("banner", talnenixUnitName, ReportConstans.REPORT_ISREADY_ADORDER_RESULT);
                                    }
                                }

                                @Override
                                public void onShowSuccess(String reason) {
                                    try {
                                        LogUtils.e(TAG, "AdManager isReadyBanner talnenixShowAdReason:" + reason);
                                        // The reflection lookup happens inside the callback, so a
                                        // missing isReadyBanner method shows up only as a printed
                                        // stack trace and a false result.
                                        Method isReadyBanner = mAdapterCLZ.getDeclaredMethod("isReadyBanner");
                                        mIsReadyBanner = (boolean) isReadyBanner.invoke(mADAdapterObject);
                                        LogUtils.e(TAG, "====AdManager isReadyBanner:" + mIsReadyBanner);

                                        //横幅调用api isReady检测 上报 mIsReadyBanner
                                        if (mAdActionReport != null) {
                                            mAdActionReport.isReadyAds("banner", talnenixUnitName, mIsReadyBanner + "");
                                        }
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            mIsReadyBanner = false;
                            LogUtils.e(TAG, "AdManager isReadyBanner sdk\u5c1a\u672a\u521d\u59cb\u5316 return false");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "AdManager isReadyBanner \u5f02\u5e38");
                    } finally {
                        latch.countDown();
                    }
                }
            });
            latch.await();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e(TAG, "AdManager isReadyBanner isAndroidReady: end:" + mIsReadyBanner);
        return mIsReadyBanner;
    }

    // 展示激励广告
    public void showReward(final Activity activity, final String talnenixUnitName, final String eventPosition) {
        // Same order as showInterstitial, but eventPosition goes both to the adapter's
        // showReward(Activity, String) and to the show report as its last argument.
        LogUtils.i(TAG, "===AdManager showReward start talnenixUnitName" + talnenixUnitName + "  eventPosition:" + eventPosition);
        // runOnUiThread保证回调的执行在主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        mActivity = activity;
                        if (!mSettingController.mSDKHasInit) {
                            LogUtils.e(TAG, "AdManager showReward sdk\u5c1a\u672a\u521d\u59cb\u5316 return");
                            return;
                        }
                        Method showReward = mAdapterCLZ.getDeclaredMethod("showReward", Activity.class, String.class);
                        showReward.invoke(mADAdapterObject, activity, eventPosition);
                        String rewardVideolID = mSettingController.getThridPartUnitID(activity, "rewardvideo", talnenixUnitName);
                        LogUtils.i(TAG, "===AdManager showReward talnenixUnitName" + talnenixUnitName + "  rewardVideolID:" + rewardVideolID);
                        // 激励show上报
                        if (mAdActionReport != null) {
                            mAdActionReport.triggerShowAPI("rewardvideo", rewardVideolID, talnenixUnitName, eventPosition);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 判断激励广告是否加载，并上报isReady检测结果
    public boolean isReady(final Activity activity, final String talnenixUnitName) {
        // Reward-video readiness, with the same latch-and-policy flow as the other checks. Unlike
        // them, the adapter's isReady takes the third-party unit ID, resolved inside the success
        // callback. As in isReadyBanner, a missing adapter returns the previous result because the
        // reset comes after the null check.
        try {
            LogUtils.e(TAG, "====AdManager isReady start talnenixUnitName:" + talnenixUnitName);
            final CountDownLatch latch = new CountDownLatch(1);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mActivity = activity;
                        if (mAdapterCLZ == null || mADAdapterObject == null) {
                            return;
                        }

                        isReadyReard = false;

                        if (mSettingController.mSDKHasInit) {
                            // 根据策略判断是否要展示
                            ShowADController.showAdByStrategy(mActivity, "rewardvideo", talnenixUnitName, new ShowAdListenerImpl() {

                                @Override
                                public void onShowFail(String reason) {
                                    LogUtils.e(TAG, "AdManager showReward onShowFail \u7b56\u7565\u8bbe\u7f6e\u4e0d\u5c55\u793a showFail reason:" + reason);
                                    isReadyReard = false;

                                    //激励调用api isReady检测 上报 false
                                    if (mAdActionReport != null) {
                                        mAdActionReport.isReadyAds("rewardvideo", talnenixUnitName, ReportConstans.REPORT_ISREADY_ADORDER_RESULT);
                                    }
                                }

                                @Override
                                public void onShowSuccess(String reason) {
                                    try {
                                        LogUtils.e(TAG, "AdManager showReward onShowSuccess:" + reason);
                                        // Resolved from mActivity, which this block set to the
                                        // caller's activity just before the policy check.
                                        String rewardVideoID = mSettingController.getThridPartUnitID(mActivity, "rewardvideo", talnenixUnitName);
                                        LogUtils.i(TAG, "===AdManager onShowSuccess rewardVideoID:" + rewardVideoID);
                                        Method isReady = mAdapterCLZ.getDeclaredMethod("isReady", String.class);
                                        isReadyReard = (boolean) isReady.invoke(mADAdapterObject, rewardVideoID);
                                        LogUtils.e(TAG, "AdManager isReady isAndroidReady:" + isReadyReard);

                                        //激励调用api isReady检测 上报
                                        if (mAdActionReport != null) {
                                            mAdActionReport.isReadyAds("rewardvideo", talnenixUnitName, isReadyReard + "");
                                        }
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            isReadyReard = false;
                            LogUtils.e(TAG, "AdManager isReady sdk\u5c1a\u672a\u521d\u59cb\u5316 return false");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Log.e(TAG, "AdManager isReady \u5f02\u5e38");
                    } finally {
                        latch.countDown();
                    }
                }
            });
            latch.await();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        Log.e(TAG, "AdManager isReady isAndroidReady end:" + isReadyReard);
        return isReadyReard;
    }

    // 销毁激励,activity为调用游戏的activity
    public void destroyReward(final Activity activity) {
        // Calls the adapter's no-argument destroyReward on the UI thread; no init check and no
        // report.
        LogUtils.e(TAG, "====AdManager destroyReward start");
        // mActivity is assigned on the calling thread, before the hop, unlike the other calls that
        // assign it inside the UI-thread block.
        mActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        Method destroyReward = mAdapterCLZ.getDeclaredMethod("destroyReward");
                        destroyReward.invoke(mADAdapterObject);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 初始化原生广告单元
    public void initNative(final Activity activity, final String talnenixUnitName) {
        // Passes the "native" unit ID to the adapter's initNative(Activity, String). Unlike
        // initBanner, initInterstitial and initReward, it returns early when mSDKHasInit is false,
        // and it never retries.
        Log.e(TAG, "====AdManager initNative start talnenixUnitName:" + talnenixUnitName);

        // runOnUiThread 保证 回调的执行在主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mADAdapterObject != null && mAdapterCLZ != null) {
                        if (!mSettingController.mSDKHasInit) {
                            LogUtils.e(TAG, "AdManager initNative sdk\u5c1a\u672a\u521d\u59cb\u5316 return");
                            return;
                        }
                        String nativeUnitId = mSettingController.getThridPartUnitID(activity, "native", talnenixUnitName);
                        LogUtils.e(TAG, "AdManager initNative nativeUnitId:" + nativeUnitId + "  talnenixUnitName:" + talnenixUnitName);
                        Method initNative = mAdapterCLZ.getDeclaredMethod("initNative", Activity.class, String.class);
                        initNative.invoke(mADAdapterObject, activity, nativeUnitId);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 加载原生广告 activity:调用游戏的activity
    public void loadNative(final Activity activity, final String talnenixUnitName) {
        // One-retry scheme like loadBanner; loadNativeAfter then posts another UI-thread block,
        // which runs inline because this code is already on the UI thread.
        Log.e(TAG, "loadNative start talnenixUnitName:" + talnenixUnitName);
        // runOnUiThread 保证 回调的执行在主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 判断是否触发初始化成功回调init
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager loadNative sdk\u5df2\u7ecf\u521d\u59cb\u5316 \u9a6c\u4e0a\u6267\u884cload");
                        loadNativeAfter(activity, talnenixUnitName);
                    } else {
                        LogUtils.e(TAG, "===AdManager loadNative sdk\u5c1a\u672a\u521d\u59cb\u5316 \u5f85\u4f1a\u518dload");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager loadNative \u7b49\u5f85\u65f6\u95f4\u5230 \u5c1d\u8bd5\u91cd\u65b0load");
                                    // 判断是否触发初始化成功回调init loadAd
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager loadNative \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u521d\u59cb\u5316\u6210\u529f \u53ef\u4ee5\u53bbload");
                                        loadNativeAfter(activity, talnenixUnitName);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager loadNative \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u5c1a\u672a\u521d\u59cb\u5316 sdk\u4e0d\u7528load");
                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike the other load*After methods, this one moves onto the UI thread itself, so a direct
     * call from a worker thread still reaches the adapter on the main thread. The adapter's
     * loadNative takes only the unit ID.
     */
    public void loadNativeAfter(final Activity activity, final String talnenixUnitName) {
        LogUtils.e(TAG, "loadNativeAfter start talnenixUnitName:" + talnenixUnitName);
        // runOnUiThread 保证 回调的执行在主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        String nativeUnitid = mSettingController.getThridPartUnitID(activity, "native", talnenixUnitName);
                        LogUtils.e(TAG, "===AdManager runOnUiThread loadNativeAfter nativeUnitid:" + nativeUnitid + " talnenixUnitName:" + talnenixUnitName);
                        Method loadNative = mAdapterCLZ.getDeclaredMethod("loadNative", String.class);
                        loadNative.invoke(mADAdapterObject, nativeUnitid);

                        // 上报api调用
                        if (mAdActionReport != null) {
                            mAdActionReport.triggerLoadAPI("native", talnenixUnitName);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 展示原生广告 leftRadio：广告左间距，topRadio：广告上间距 widthRatio：广告宽度，heightRadio：广告高度
    public void showNative(final Activity activity, final String talnenixUnitName, final float leftRadio, final float topRadio, final float widthRatio, final float heightRadio) {
        // The four floats pass unchanged to the adapter's showNative(float, float, float, float);
        // no scaling or range check is done in this class. Requires mSDKHasInit and an adapter,
        // and has no policy check or retry.
        Log.e(TAG, "AdManager showNative start talnenixUnitName:" + talnenixUnitName + "  leftRadio:" + leftRadio + "  topRadio:" + topRadio + "  widthRatio:" + widthRatio + "  heightRadio:" + heightRadio);
        // runOnUiThread 保证 回调的执行在主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        if (!mSettingController.mSDKHasInit) {
                            LogUtils.e(TAG, "AdManager showNative sdk\u5c1a\u672a\u521d\u59cb\u5316 return");
                            return;
                        }
                        Method showNative = mAdapterCLZ.getDeclaredMethod("showNative", float.class, float.class, float.class, float.class);
                        showNative.invoke(mADAdapterObject, leftRadio, topRadio, widthRatio, heightRadio);

                        // 原生native show上报
                        if (mAdActionReport != null) {
                            // The unit ID is resolved only when a reporter exists, since it feeds
                            // nothing but the report.
                            String nativeUnitid = mSettingController.getThridPartUnitID(activity, "native", talnenixUnitName);
                            LogUtils.i(TAG, "===AdManager showNative show\u63a5\u53e3\u8c03\u7528\u4e0a\u62a5 nativeUnitid:" + nativeUnitid + "  talnenixUnitName:" + talnenixUnitName);
                            mAdActionReport.triggerShowAPI("native", nativeUnitid, talnenixUnitName, "");
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 隐藏原生广告
    public void hideNative(final Activity activity) {
        // Calls the adapter's no-argument hideNative on the UI thread; no init check and no
        // report.
        Log.e(TAG, "AdManager hideNative start");
        // runOnUiThread 保证 回调的执行在主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mADAdapterObject != null && mAdapterCLZ != null) {
                        Method hideNative = mAdapterCLZ.getDeclaredMethod("hideNative");
                        hideNative.invoke(mADAdapterObject);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 判断原生广告是否加载
    public boolean isReadyNative(final Activity activity, final String talnenixUnitName) {
        // Same latch-and-policy flow as isReadyBanner, with the "native" key and the adapter's
        // no-argument isReadyNative().
        try {
            LogUtils.e(TAG, "====AdManager isReadyNative start talnenixUnitName:" + talnenixUnitName);
            final CountDownLatch latch = new CountDownLatch(1);
            // runOnUiThread 保证 回调的执行在主线程
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mActivity = activity;
                        if (mAdapterCLZ == null || mADAdapterObject == null) {
                            return;
                        }
                        // Reset only after the adapter null check, so with no adapter the previous
                        // native result is returned.
                        mIsReadyNative = false;
                        if (mSettingController.mSDKHasInit) {
                            // 根据策略判断是否要展示
                            ShowADController.showAdByStrategy(mActivity, "native", talnenixUnitName, new ShowAdListenerImpl() {

                                @Override
                                public void onShowFail(String reason) {
                                    LogUtils.e(TAG, "AdManager isReadyNative \u7b56\u7565\u8bbe\u7f6e\u4e0d\u5c55\u793a showFail reason:" + reason);
                                    mIsReadyNative = false;

                                    //原生调用api isReady检测 上报 false
                                    if (mAdActionReport != null) {
                                        mAdActionReport.isReadyAds("native", talnenixUnitName, ReportConstans.REPORT_ISREADY_ADORDER_RESULT);
                                    }
                                }

                                @Override
                                public void onShowSuccess(String reason) {
                                    try {
                                        LogUtils.e(TAG, "AdManager isReadyNative talnenixShowAdReason:" + reason);
                                        Method isReadyNative = mAdapterCLZ.getDeclaredMethod("isReadyNative");
                                        mIsReadyNative = (boolean) isReadyNative.invoke(mADAdapterObject);
                                        LogUtils.e(TAG, "====AdManager isReadyNative:" + mIsReadyNative);

                                        //原生调用api isReady检测 上报 mIsReadyNative
                                        if (mAdActionReport != null) {
                                            mAdActionReport.isReadyAds("native", talnenixUnitName, mIsReadyNative + "");
                                        }
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            LogUtils.e(TAG, "AdManager isReadyNative sdk\u5c1a\u672a\u521d\u59cb\u5316 return false");
                            mIsReadyNative = false;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "AdManager isReadyNative \u5f02\u5e38");
                    } finally {
                        latch.countDown();
                    }
                }
            });
            latch.await();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e(TAG, "AdManager isReadyNative isAndroidReady:" + mIsReadyNative);
        return mIsReadyNative;
    }

    // 销毁原生广告 activity 调用游戏的Activity
    public void destroyNative(final Activity activity) {
        // Calls the adapter's no-argument destroyNative on the UI thread; no init check and no
        // report.
        Log.e(TAG, "AdManager destroyNative start");
        // runOnUiThread 保证 回调的执行在主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mADAdapterObject != null && mAdapterCLZ != null) {
                        Method destroyNative = mAdapterCLZ.getDeclaredMethod("destroyNative");
                        destroyNative.invoke(mADAdapterObject);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 展示退屏广告
    public void showExitAd(final Activity activity) {
        // Chooses between exiting the app at once and showing an exit ad. Before init, without an
        // adapter, or when policy refuses the "native_exit" kind, CommonUtils.exitApp runs here;
        // when policy allows, the adapter's showExitAd gets the activity, the third-party app ID
        // and the exit unit ID, and exitApp is not called from this class.
        Log.e(TAG, "AdManager showExitAd start");
        // runOnUiThread保证回调的执行在主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    // sdk尚未初始化 直接调用退出函数
                    if (!mSettingController.mSDKHasInit) {
                        // With the SDK not initialised there is no adapter path to try, so the app
                        // exits straight away and nothing is reported.
                        CommonUtils.exitApp(activity);
                        LogUtils.e(TAG, "AdManager showExitAd sdk\u5c1a\u672a\u521d\u59cb\u5316 \u76f4\u63a5\u9000\u51fa");
                        return;
                    }
                    // No adapter: exit without asking policy and without reporting.
                    if (mADAdapterObject == null || mAdapterCLZ == null) {
                        CommonUtils.exitApp(activity);
                        return;
                    }

                    String appId = mSettingController.getThridPartAppID(activity);
                    // The exit unit name comes from the basic config key UNIT_EXIT_SETTING_NAME,
                    // not from the caller, so callers pass only an activity.
                    String talnenixUnitExitName = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(BaseConstans.UNIT_EXIT_SETTING_NAME);
                    // final so the anonymous callback can use it; appId and talnenixUnitExitName
                    // are used there as effectively final locals.
                    final String exitUnitId = mSettingController.getThridPartUnitID(activity, "native_exit", talnenixUnitExitName);
                    // 根据策略判断是否要展示退屏广告
                    ShowADController.showAdByStrategy(activity, "native_exit", talnenixUnitExitName, new ShowAdListenerImpl() {

                        // Policy refusal: readiness is reported with the order-result constant,
                        // then the app exits without an ad.
                        @Override
                        public void onShowFail(String reason) {

                            // 退屏广告isReady检测 上报 false
                            if (mAdActionReport != null) {
                                mAdActionReport.isReadyAds("native_exit", talnenixUnitExitName, ReportConstans.REPORT_ISREADY_ADORDER_RESULT);
                            }

                            CommonUtils.exitApp(activity);
                            LogUtils.e(TAG, "AdManager showExitAd onShowFail \u7b56\u7565\u8bbe\u7f6e\u4e0d\u5c55\u793a \u76f4\u63a5\u9000\u51fa showFail reason:" + reason + "  talnenixUnitExitName:" + talnenixUnitExitName + "  exitUnitId:" + exitUnitId);

                        }

                        @Override
                        public void onShowSuccess(String reason) {
                            try {
                                LogUtils.e(TAG, "AdManager showExitAd onShowSuccess appid:" + appId + "  talnenixUnitExitName:" + talnenixUnitExitName + "  exitUnitId:" + exitUnitId);
                                // Looked up with three parameters; apart from initAd, this is the
                                // only adapter call that also receives the third-party app ID.
                                Method mExitAdMethod = mAdapterCLZ.getDeclaredMethod("showExitAd", Activity.class, String.class, String.class);
                                mExitAdMethod.invoke(mADAdapterObject, activity, appId, exitUnitId);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });


                    // 上报
                    if (mAdActionReport != null) {
                        // This show report is sent once showAdByStrategy returns, whatever the
                        // policy decided, so an exit that showed no ad is still reported as a
                        // show.
                        mAdActionReport.triggerShowAPI("native_exit", exitUnitId, talnenixUnitExitName, "");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // nativeAdListener扩展
    public void setNativeListener(final Activity activity, final String talnenixUnitName, final MyAdListener nativeAdListener) {
        // Registers the caller's native listener once the SDK is initialised, with the same three
        // checks as init (now, after one delay, after a second); after the third miss the listener
        // is never registered.
        Log.e(TAG, "AdManager setNativeListener start:" + talnenixUnitName);
        // runOnUiThread 保证 回调的执行在主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 判断是否触发初始化成功回调
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager setNativeListener sdk\u5df2\u7ecf\u521d\u59cb\u5316 \u9a6c\u4e0a\u6267\u884c");
                        setNativeListenerAfter(activity, talnenixUnitName, nativeAdListener);
                    } else {
                        LogUtils.e(TAG, "===AdManager setNativeListener sdk\u5c1a\u672a\u521d\u59cb\u5316 \u7b49\u5f851\u79d2,sdk\u521d\u59cb\u5316\u6210\u529f\u518d\u6267\u884c");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager setNativeListener \u7b49\u5f85\u65f6\u95f4\u5230 \u5c1d\u8bd5\u91cd\u65b0");
                                    // 判断是否触发初始化成功回调
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager setNativeListener \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u521d\u59cb\u5316\u6210\u529f \u53ef\u4ee5\u53bb");
                                        setNativeListenerAfter(activity, talnenixUnitName, nativeAdListener);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager setNativeListener \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u5c1a\u672a\u521d\u59cb\u5316 \u518d\u7b49\u5f851\u79d2\u8bd5\u8bd5=======");

                                        // Final retry; a miss here leaves the adapter with no
                                        // native listener from this call.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    LogUtils.e(TAG, "===AdManager setNativeListener 16\u79d2\u7b49\u5f85\u7ed3\u675f \u5c1d\u8bd5\u91cd\u65b0========");
                                                    if (SettingController.getInstance().mSDKHasInit) {
                                                        LogUtils.e(TAG, "===AdManager setNativeListener \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u521d\u59cb\u5316\u6210\u529f \u53ef\u4ee5\u53bb=========");
                                                        setNativeListenerAfter(activity, talnenixUnitName, nativeAdListener);
                                                    } else {
                                                        LogUtils.e(TAG, "===AdManager setNativeListener 16\u79d2\u7b49\u5f85\u7ed3\u675f sdk\u5c1a\u672a\u521d\u59cb\u5316 sdk\u4e0d\u7528========");
                                                    }
                                                } catch (Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                            }
                                        }, SettingController.getInstance().getSettingMaxReqTime(activity));

                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));


                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // nativeAdListener扩展
    public void setNativeListenerAfter(final Activity activity, final String talnenixUnitName, final MyAdListener nativeAdListener) {
        // Wraps the caller's listener in a MyAdListenerImpl tagged with the unit name and the
        // "native" kind and hands it to the adapter's setNativeListener(MyAdListener). Unlike the
        // banner, interstitial and reward setters, it leaves mActivity unchanged.
        Log.e(TAG, "AdManager setNativeListener start");
        // runOnUiThread 保证 回调的执行在主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        LogUtils.e(TAG, "====AdManager setNativeListener run");
                        Method setNativeListener = mAdapterCLZ.getDeclaredMethod("setNativeListener", MyAdListener.class);
                        // The adapter receives the wrapper, not nativeAdListener, so events reach
                        // the caller only through MyAdListenerImpl.
                        MyAdListenerImpl myAdListener = new MyAdListenerImpl(activity, talnenixUnitName, "native", nativeAdListener);
                        setNativeListener.invoke(mADAdapterObject, myAdListener);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same three-check registration scheme as setNativeListener, ending in setBannerListenerAfter.
     */
    public void setBannerListener(final Activity activity, final String talnenixUnitName, final MyAdListener bannerAdListener) {
        LogUtils.e(TAG, "====AdManager setBannerListener start:" + talnenixUnitName);
        // runOnUiThread 保证 回调的执行在主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 判断是否触发初始化成功回调
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager setBannerListenerAfter sdk\u5df2\u7ecf\u521d\u59cb\u5316 \u9a6c\u4e0a\u6267\u884c");
                        setBannerListenerAfter(activity, talnenixUnitName, bannerAdListener);
                    } else {
                        LogUtils.e(TAG, "===AdManager setBannerListenerAfter sdk\u5c1a\u672a\u521d\u59cb\u5316 \u7b49\u5f851\u79d2,sdk\u521d\u59cb\u5316\u6210\u529f\u518d\u6267\u884c");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager setBannerListenerAfter \u7b49\u5f85\u65f6\u95f4\u5230 \u5c1d\u8bd5\u91cd\u65b0");
                                    // 判断是否触发初始化成功回调
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager setBannerListenerAfter \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u521d\u59cb\u5316\u6210\u529f \u53ef\u4ee5\u53bb");
                                        setBannerListenerAfter(activity, talnenixUnitName, bannerAdListener);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager setBannerListenerAfter \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u5c1a\u672a\u521d\u59cb\u5316 \u518d\u7b49\u5f851\u79d2\u8bd5\u8bd5=======");
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    LogUtils.e(TAG, "===AdManager setBannerListenerAfter 16\u79d2\u7b49\u5f85\u7ed3\u675f \u5c1d\u8bd5\u91cd\u65b0========");
                                                    if (SettingController.getInstance().mSDKHasInit) {
                                                        LogUtils.e(TAG, "===AdManager setBannerListenerAfter \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u521d\u59cb\u5316\u6210\u529f \u53ef\u4ee5\u53bb=========");
                                                        setBannerListenerAfter(activity, talnenixUnitName, bannerAdListener);
                                                    } else {
                                                        LogUtils.e(TAG, "===AdManager setBannerListenerAfter 16\u79d2\u7b49\u5f85\u7ed3\u675f sdk\u5c1a\u672a\u521d\u59cb\u5316 sdk\u4e0d\u7528========");
                                                    }
                                                } catch (Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                            }
                                        }, SettingController.getInstance().getSettingMaxReqTime(activity));

                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wraps bannerAdListener with the "banner" kind and registers it through the adapter's
     * setBannerListener(MyAdListener); each call builds a new wrapper, so registering twice hands
     * the adapter two different objects.
     */
    public void setBannerListenerAfter(final Activity activity, final String talnenixUnitName, final MyAdListener bannerAdListener) {
        LogUtils.e(TAG, "====AdManager setBannerListenerAfter start");
        // runOnUiThread 保证 回调的执行在主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        LogUtils.e(TAG, "====AdManager setBannerListenerAfter run");
                        Method setBannerListener = mAdapterCLZ.getDeclaredMethod("setBannerListener", MyAdListener.class);
                        MyAdListenerImpl myAdListener = new MyAdListenerImpl(activity, talnenixUnitName, "banner", bannerAdListener);
                        setBannerListener.invoke(mADAdapterObject, myAdListener);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // interstitialAdListener扩展
    public void setInterstitialListener(final Activity activity, final String talnenixUnitName, final MyAdListener interstitialAdListener) {
        // Three-check registration like setNativeListener, ending in setInterstitialListenerAfter.
        LogUtils.e(TAG, "====AdManager setInterstitialListener start:" + talnenixUnitName);
        // runOnUiThread 保证 回调的执行在主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 判断是否触发初始化成功回调
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager setInterstitialListener sdk\u5df2\u7ecf\u521d\u59cb\u5316 \u9a6c\u4e0a\u6267\u884c");
                        setInterstitialListenerAfter(activity, talnenixUnitName, interstitialAdListener);
                    } else {
                        LogUtils.e(TAG, "===AdManager setInterstitialListener sdk\u5c1a\u672a\u521d\u59cb\u5316 \u7b49\u5f851\u79d2,sdk\u521d\u59cb\u5316\u6210\u529f\u518d\u6267\u884c");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager setInterstitialListener \u7b49\u5f85\u65f6\u95f4\u5230 \u5c1d\u8bd5\u91cd\u65b0init");
                                    // 判断是否触发初始化成功回调
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager setInterstitialListener \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u521d\u59cb\u5316\u6210\u529f \u53ef\u4ee5\u53bb");
                                        setInterstitialListenerAfter(activity, talnenixUnitName, interstitialAdListener);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager setInterstitialListener \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u5c1a\u672a\u521d\u59cb\u5316 \u518d\u7b49\u5f851\u79d2\u8bd5\u8bd5=======");
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    LogUtils.e(TAG, "===AdManager setInterstitialListener 16\u79d2\u7b49\u5f85\u7ed3\u675f \u5c1d\u8bd5\u91cd\u65b0========");
                                                    if (SettingController.getInstance().mSDKHasInit) {
                                                        LogUtils.e(TAG, "===AdManager setInterstitialListener \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u521d\u59cb\u5316\u6210\u529f \u53ef\u4ee5\u53bb=========");
                                                        setInterstitialListenerAfter(activity, talnenixUnitName, interstitialAdListener);
                                                    } else {
                                                        LogUtils.e(TAG, "===AdManager setInterstitialListener 16\u79d2\u7b49\u5f85\u7ed3\u675f sdk\u5c1a\u672a\u521d\u59cb\u5316 sdk\u4e0d\u7528========");
                                                    }
                                                } catch (Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                            }
                                        }, SettingController.getInstance().getSettingMaxReqTime(activity));

                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // interstitialAdListener扩展 在sdk初始化完成之后调用
    public void setInterstitialListenerAfter(final Activity activity, final String talnenixUnitName, final MyAdListener interstitialAdListener) {
        // Registers a MyAdListenerImpl tagged "intertitial" through the adapter's
        // setInterstitialListener(MyAdListener), on the UI thread.
        LogUtils.e(TAG, "====AdManager setInterstitialListenerAfter start");
        // runOnUiThread 保证 回调的执行在主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    // Logs the adapter class and instance before the null check, so the log shows
                    // which one was null when registration is skipped.
                    LogUtils.e(TAG, " AdManager setInterstitialListenerAfter \u53cd\u5c04 \u53c2\u6570\u5224\u65ad\u524d" + mAdapterCLZ + "\n-" + mADAdapterObject + "\n-");
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        Method setInterstitialListener = mAdapterCLZ.getDeclaredMethod("setInterstitialListener", MyAdListener.class);
                        MyAdListenerImpl myAdListener = new MyAdListenerImpl(activity, talnenixUnitName, "intertitial", interstitialAdListener);
                        setInterstitialListener.invoke(mADAdapterObject, myAdListener);
                        LogUtils.e(TAG, " AdManager setInterstitialListenerAfter \u53cd\u5c04 \u5b8c\u6210\u540e");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // rewardListener扩展
    public void setRewardListener(final Activity activity, final String talnenixUnitName, final MyRewardListener rewardListener) {
        // Three-check registration like setNativeListener, ending in setRewardListenerAfter.
        LogUtils.e(TAG, "====AdManager setRewardListener start :" + talnenixUnitName);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 判断是否触发初始化成功回调
                    if (SettingController.getInstance().mSDKHasInit) {
                        LogUtils.e(TAG, "===AdManager setRewardListener sdk\u5df2\u7ecf\u521d\u59cb\u5316 \u9a6c\u4e0a\u6267\u884csetRewardListener");
                        setRewardListenerAfter(activity, talnenixUnitName, rewardListener);
                    } else {
                        LogUtils.e(TAG, "===AdManager setRewardListener sdk\u5c1a\u672a\u521d\u59cb\u5316 \u7b49\u5f851\u79d2,sdk\u521d\u59cb\u5316\u6210\u529f\u518d\u6267\u884csetRewardListener");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e(TAG, "===AdManager setRewardListener \u7b49\u5f85\u65f6\u95f4\u5230 \u5c1d\u8bd5\u91cd\u65b0setRewardListener");
                                    // 判断是否触发初始化成功回调
                                    if (SettingController.getInstance().mSDKHasInit) {
                                        LogUtils.e(TAG, "===AdManager setRewardListener \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u521d\u59cb\u5316\u6210\u529f \u53ef\u4ee5\u53bbsetRewardListener");
                                        setRewardListenerAfter(activity, talnenixUnitName, rewardListener);
                                    } else {
                                        LogUtils.e(TAG, "===AdManager setRewardListener \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u5c1a\u672a\u521d\u59cb\u5316 \u518d\u7b49\u5f851\u79d2\u8bd5\u8bd5=======");
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    LogUtils.e(TAG, "===AdManager setRewardListener 16\u79d2\u7b49\u5f85\u7ed3\u675f \u5c1d\u8bd5\u91cd\u65b0setRewardListener========");
                                                    if (SettingController.getInstance().mSDKHasInit) {
                                                        LogUtils.e(TAG, "===AdManager setRewardListener \u7b49\u5f85\u65f6\u95f4\u5230 sdk\u521d\u59cb\u5316\u6210\u529f \u53ef\u4ee5\u53bbsetRewardListener=========");
                                                        setRewardListenerAfter(activity, talnenixUnitName, rewardListener);
                                                    } else {
                                                        LogUtils.e(TAG, "===AdManager setRewardListener 16\u79d2\u7b49\u5f85\u7ed3\u675f sdk\u5c1a\u672a\u521d\u59cb\u5316 sdk\u4e0d\u7528setRewardListener========");
                                                    }
                                                } catch (Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                            }
                                        }, SettingController.getInstance().getSettingMaxReqTime(activity));

                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        }, SettingController.getInstance().getSettingMaxReqTime(activity));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reward listeners use their own types: the adapter method is looked up with
     * MyRewardListener.class, and the wrapper is a MyRewardListenerImpl, which takes no ad-kind
     * string.
     */
    public void setRewardListenerAfter(final Activity activity, final String talnenixUnitName, final MyRewardListener rewardListener) {
        LogUtils.e(TAG, "====AdManager setRewardListenerAfter start :" + talnenixUnitName);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity = activity;
                    if (mAdapterCLZ != null && mADAdapterObject != null) {
                        LogUtils.e(TAG, "====AdManager setRewardListenerAfter run setRewardListener");
                        Method setRewardListener = mAdapterCLZ.getDeclaredMethod("setRewardListener", MyRewardListener.class);
                        MyRewardListenerImpl myRewardListenerImpl = new MyRewardListenerImpl(activity, talnenixUnitName, rewardListener);
                        setRewardListener.invoke(mADAdapterObject, myRewardListenerImpl);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 事件统计
     *
     * @param activity
     * @param eventSort     事件分类
     * @param eventType     事件类型
     * @param eventPosition 事件位置
     * @param eventExtra    拓展参数
     */
    public static void talnenixEventLog(Activity activity, String eventSort, String eventType, String eventPosition, String eventExtra) {
        // Static and independent of init: each call builds its own AdActionReport from the
        // activity, so events can be logged before initAfter has created mAdActionReport. Runs on
        // the caller's thread and catches any Throwable.
        try {
            LogUtils.e(TAG, "===AdManager talnenixEventLog-----------eventSort:" + eventSort + " eventType:" + eventType + "  eventPosition:" + eventPosition + "  eventExtra:" + eventExtra);
            new AdActionReport(activity).talnenixEventLog(eventSort, eventType, eventPosition, eventExtra);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 接收游戏分组id
    public static void ReceiveGameGroupId(final Activity activity, final String cGroupId) {
        // Stores the group ID under setting_request_c_group_id on the UI thread, as given and
        // without checks; the call returns before the write happens when made from another thread.
        try {
            LogUtils.e(TAG, "====AdManager ReceiveGameGroupId start:" + cGroupId);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //存储cGroupId值到sp
                        SpUtils.setParam(activity, "setting_request_c_group_id", cGroupId);
                        LogUtils.e(TAG, "====AdManager ReceiveGameGroupId end" + cGroupId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取JPID值
     *
     * @param activity
     * @return
     */
    public static String getJPID(final Activity activity) {
        // Fetches the ID on the UI thread, blocks the caller on a latch until that is done, and
        // returns it through the static mDevids. A null result becomes the empty string; if the
        // fetch throws, the previous mDevids value, which starts empty, is returned.
        try {
            LogUtils.e(TAG, "====AdManager getJPID start");
            final CountDownLatch latch = new CountDownLatch(1);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mDevids = CommonDeviceUtil.getJPID(activity);
                        LogUtils.e(TAG, "getJPID :" + mDevids);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        latch.countDown();
                    }
                }
            });
            // From the UI thread the block has already run inline, so await returns at once; the
            // finally above opens the latch even when the fetch throws.
            latch.await();

            if (mDevids == null) {
                mDevids = "";
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mDevids;
    }

    // sdk接收adjust回调json数据
    public static void ReceiveAdJustData(final Activity activity, final String adJustJson) {
        // Stores the JSON text unparsed under adjust_callback_json on the UI thread; nothing in
        // this class reads it back.
        try {
            LogUtils.e(TAG, "====AdManager ReceiveAdJustData start:" + adJustJson);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 存储adjust回调json到sp
                        SpUtils.setParam(activity, "adjust_callback_json", adJustJson);
                        LogUtils.e(TAG, "====AdManager ReceiveAdJustData sdk\u5b58\u50a8\u5230sp:" + adJustJson);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 激励视频页面状态回传 unitID:广告单元ID state:页面状态
    public void triggerRewardUnitPage(final Activity activity, final String unitID, final String state) {
        // Forwards the page state to the reporter on the UI thread; before initAfter has created
        // mAdActionReport the state is dropped. unitID is passed on as given, with no third-party
        // lookup.
        LogUtils.e(TAG, "====AdManager triggerRewardUnitPage start unitID:" + unitID + " state:" + state);
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdActionReport != null) {
                        mAdActionReport.triggerRewardUnitPage(unitID, state);
                    }
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
