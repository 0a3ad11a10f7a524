/*
 * Routes host Application and Activity lifecycle callbacks into several optional SDKs, reaching
 * most of them by reflection so that a missing library only produces a logged throwable instead of
 * a crash. onCreateApplication loads the configuration through TalnenixPropertiesUtils and then
 * starts Umeng analytics, registering push only when PushAgent is on the classpath. Activity
 * onCreate has to run before onResume or onExit, because it creates loginManager and, when no
 * DataCollect class exists, dataManager; later callbacks forward to these and to MobclickAgent.
 * State lives in the single instance and in the static sIsShowCross flag, and none of it is
 * synchronized.
 */
package com.talnenix.coresdk.core;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.talnenix.commonsdk.base.listener.MyAccountCallBackListener;
import com.talnenix.commonsdk.base.listener.MyExitListener;
import com.talnenix.commonsdk.base.utils.CheckUtils;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.coresdk.R;
import com.talnenix.coresdk.utils.DrwableUtils;
import com.talnenix.coresdk.utils.YLog;
import com.talnenix.oaidplugin.MiitHelper;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @ Description 核心声明周期管理
 */
public class CoreLifeCycleManger {
    /**
     * Configuration key read in checkAutoUpdate for the Bugly app id; the channel handed to Bugly
     * reuses the UMENG_CHANNEL key.
     */
    public static final String BUGLY_APP_ID_KEY = "bugly_appid";
    /**
     * Configuration key whose value, when it is exactly the string "true", makes onExit show the
     * exit ad through AdManager instead of calling loginManager.exit.
     */
    private static final String RAW_EXIT_KEY = "use_jp_exit";
    /**
     * SharedPreferences key read by initCrossAd; it defaults to true and is written false by the
     * first onResume that reads it, so cross promotion is skipped only until then.
     */
    private static final String SP_FIRST_OPEN = "first_open";

    public static final String TAG = "CoreLifeCycleManger";
    private static CoreLifeCycleManger instance;
    /**
     * Set in onCreate; onResume, the account listener and onExit use it without a null check, so
     * calls made before onCreate throw and are caught.
     */
    private LoginManager loginManager;
    /**
     * Stays null while the DataCollect class is present until onAccountLogin initialises it with
     * the stored uid; every forwarding call checks it for null first.
     */
    private DataManager dataManager;
    private String eventSession;
    /**
     * Guards the single automatic login attempt in onResume; onAccountLogin also sets it.
     */
    private boolean isLogin = false;
    /**
     * Analytics class looked up by name for every page and activity call.
     */
    private static String UMNEG_CLASS = "com.umeng.analytics.MobclickAgent";

    public static String UMENG_APPKEY = "umeng_appkey";
    public static String UMENG_CHANNEL = "umeng_channel";
    public static String UMENG_MSG_SCERET = "umeng_msg_secret";
    /**
     * Static, so cross promotion is started at most once per process; it is cleared only after
     * initCross returns.
     */
    private static boolean sIsShowCross = true;

    private long mStartTime;

    /**
     * Reflection handle and instance for AdManager, filled only when onExit needs the exit ad.
     */
    private Class<?> mAdManagerClazz;
    private Object mAdManagerInstance;
    /**
     * Cached MobclickAgent class shared by onPause, onResume, onCreate and onDestroy, loaded by
     * whichever of them runs first.
     */
    private Class umengClickClass;


    /**
     * Main-looper handler used by onPause to delay the WebView timer call.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    private CoreLifeCycleManger() {
    }

    public static CoreLifeCycleManger getInstance() {
        if (instance == null) {
            instance = new CoreLifeCycleManger();
        }
        return instance;
    }


    /**
     * Called from TalnenixApplication.attachBaseContext; it only logs.
     */
    public void attachBaseContextApplication(Application application, Context base) {
        YLog.e("CoreLifeCycleManger-attachBaseContextApplication");

    }

    public void onCreateApplication(Application application) {
        YLog.e("CoreLifeCycleManger-onCreateApplication");

        closeAndroid10Dialog();
        // Must run before the config lookups below and before checkAutoUpdate, onExit and
        // initCrossAd, which read values through the same singleton.
        TalnenixPropertiesUtils.getInstance().initProperties(application);

        // 重置小米sdk适配器界面状态
        resetMiAdapterPrameter();
        //初始化移动联通电信的sdk
        initOaidSDK(application);



        //初始化友盟
        try {
            // Runs inside the Umeng try, so an exception here skips all the Umeng initialisation
            // that follows.
            MyApplicationManager.getInstance().onCreate(application);

            String umeng_key = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(UMENG_APPKEY);
            String umeng_channel = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(UMENG_CHANNEL);
            String umeng_msg_sceret = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(UMENG_MSG_SCERET);
            Log.i(TAG, "umeng_key = " + umeng_key + "  umeng_channel = " + umeng_channel);

            // UMConfigure is reached by reflection so the app still starts when the analytics
            // library is absent; the throwable is caught below.
            Class umConfigure = Class.forName("com.umeng.commonsdk.UMConfigure");
            Field field = umConfigure.getField("DEVICE_TYPE_PHONE");
            // DEVICE_TYPE_PHONE is read as a public static field, so the object passed to get is
            // ignored.
            int deviceType = (Integer) field.get(umConfigure);

            //初始化友盟推送 start
            if (hasAddUmengPush()) {
                //添加特殊的处理
                Log.e(TAG, "添加了push包");
                Method initMethod = umConfigure.getMethod("init", Context.class, String.class, String.class, int.class, String.class);
                // With push present the message secret is passed as the fifth argument and push
                // handlers are installed; the else branch passes an empty secret.
                initMethod.invoke(null, application, umeng_key, umeng_channel, deviceType, umeng_msg_sceret);

                initUmengPush(application);
            } else {
                Log.e(TAG, "没有添加push包");
                Method initMethod = umConfigure.getMethod("init", Context.class, String.class, String.class, int.class, String.class);
                initMethod.invoke(null, application, umeng_key, umeng_channel, deviceType, "");
            }


            //log
            Method setLogMethod = umConfigure.getMethod("setLogEnabled", boolean.class);
            // Umeng logging is switched on unconditionally.
            setLogMethod.invoke(null, true);


            Class<?> mMobclickAgent = Class.forName(UMNEG_CLASS);
            Method openTrackMethod = mMobclickAgent.getMethod("openActivityDurationTrack", boolean.class);
            // Passing false turns off automatic activity duration tracking, leaving page timing to
            // the onPageStart and onPageEnd calls in onCreate and onDestroy.
            openTrackMethod.invoke(null, false);

        } catch (Throwable t) {
            t.printStackTrace();
        }

    }


    /**
     * Loads AdManager by name and creates it with its no-argument constructor; if this fails, the
     * reflective calls that follow in onExit throw and are caught there.
     */
    private void initAdmanagerAdapter() {
        //初始化反射类
        try {
            Log.e(TAG, "initAdmanagerAdapter start ");
            mAdManagerClazz = Class.forName("com.talnenix.coresdk.core.AdManager");
            mAdManagerInstance = mAdManagerClazz.newInstance();
            Log.e(TAG, "initAdmanagerAdapter end ");

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Registers the device for push and installs handlers that build the notification shown for
     * each message; the explicit Class.forName makes a missing push library fall into the catch
     * before PushAgent is touched.
     */
    private void initUmengPush(Application application) {
        try {
            Log.e(TAG, "initUmengPush start:" + application.getPackageName());
            Class.forName("com.umeng.message.PushAgent");
            final PushAgent mPushAgent = PushAgent.getInstance(application);
            mPushAgent.setResourcePackageName(application.getPackageName());
            //注册推送服务，每次调用register方法都会回调该接口
            mPushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                    Log.e(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
                }

                @Override
                public void onFailure(String s, String s1) {
                    Log.e(TAG, "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
                }
            });

            UmengMessageHandler messageHandler = new UmengMessageHandler() {
                // Builds the notification from the message title and text with the app bitmap as
                // large icon; any failure is printed and null is returned.
                public Notification getNotification(Context context, UMessage msg) {

                    Notification notification = null;
                    try {

                        Log.e(TAG, "getNotification msg text:" + msg.text + "  title:" + msg.ticker + "  imgurl:" + msg.img + "  msgid:" + msg.builder_id);

                        NotificationManager notificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);

                        // From Android 8.0 (API 26) a notification needs a channel; both the
                        // channel id and its name are the package name, and the channel is created
                        // again for every message.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            //如果是8.0以上需要适配，不然通知不会弹出
                            String id = context.getPackageName();
                            NotificationChannel mChannel = new NotificationChannel(id, id, NotificationManager.IMPORTANCE_LOW);
                            notificationManager.createNotificationChannel(mChannel);
                            //如果你需要自定义 icon 或者bitmap的话 这里需要自己替换掉
                            notification = new Notification.Builder(context).setChannelId(id)
                                    .setContentTitle(msg.title)
                                    .setContentText(msg.text)
                                    .setLargeIcon(DrwableUtils.getApplicationBitmap(context))
                                    .setSmallIcon(R.drawable.notification_small_transparent)
                                    .build();
                        } else {
                            Notification.Builder notificationBuilder = new Notification.Builder(context)
                                    .setContentTitle(msg.title)
                                    .setContentText(msg.text)
                                    .setSmallIcon(R.drawable.notification_small_transparent)
                                    .setLargeIcon(DrwableUtils.getApplicationBitmap(context));
                            notification = notificationBuilder.build();
                        }


                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                    return notification;
                }
            };
            // Custom actions from a notification click are only logged.
            UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
                @Override
                public void dealWithCustomAction(Context context, UMessage msg) {
                    Log.e(TAG, "dealWithCustomAction");

                }
            };

            mPushAgent.setMessageHandler(messageHandler);
            mPushAgent.setNotificationClickHandler(notificationClickHandler);

        } catch (Throwable e) {
            Log.e(TAG, "没有集成友盟push包");
        }


    }

    /**
     * Presence of the PushAgent class alone decides whether push is initialised and the message
     * secret is passed.
     */
    public boolean hasAddUmengPush() {
        return CheckUtils.checkClassExist("com.umeng.message.PushAgent");
    }

    public void onPause(final Activity activity) {
        YLog.e("CoreLifeCycleManger-onPause ");

        try {

            try {
                // 500 ms later on the main thread, a throwaway WebView is created, its
                // resumeTimers call restarts the process-wide WebView timers, and it is destroyed;
                // the runnable keeps a reference to the activity until it runs.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebView webview = new WebView(activity);
                        webview.resumeTimers();
                        webview.destroy();
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A failed class lookup here skips the analytics onPause, but dataManager still
            // receives onPause below because that call sits outside the try.
            if (umengClickClass == null) {
                umengClickClass = Class.forName(UMNEG_CLASS);
            }
            Method onPauseMethod = umengClickClass.getMethod("onPause", Context.class);
            onPauseMethod.invoke(null, activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (dataManager != null) {
            dataManager.onPause(activity);
        }
    }

    public void onResume(Activity activity) {
        YLog.e("CoreLifeCycleManger-onResume");


        try {

            if (umengClickClass == null) {
                umengClickClass = Class.forName(UMNEG_CLASS);
            }
            Method onResumeMethod = umengClickClass.getMethod("onResume", Context.class);
            onResumeMethod.invoke(null, activity);

            // isLogin is set as soon as login returns, before any callback, so a failed login is
            // not retried here; if loginManager is still null the exception lands in the catch and
            // isLogin stays false.
            if (!isLogin) {
                loginManager.login(null);
                isLogin = true;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }


        if (dataManager != null) {
            dataManager.onResume(activity);
        }

        // initCrossAd has its own catch, so it runs even when the analytics or login step above
        // failed.
        initCrossAd(activity);

    }

    /**
     * Records the page start under the fixed name "main", paired with onPageEnd in onDestroy, and
     * creates loginManager and possibly dataManager, which onResume and onExit rely on.
     */
    public void onCreate(final Activity activity) {
        YLog.e("CoreLifeCycleManger-onCreate" + activity.getClass().getName());

        try {

            if (umengClickClass == null) {
                umengClickClass = Class.forName(UMNEG_CLASS);
            }
            Method onPageStartMethod = umengClickClass.getMethod("onPageStart", String.class);
            onPageStartMethod.invoke(null, "main");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        loginManager = LoginManager.getInstance();
        // init is called with an empty string and two nulls, and is repeated on every activity
        // onCreate.
        loginManager.init("", activity, null, null);
        // When DataCollect is absent dataManager is initialised now with an empty uid; when
        // present, initialisation waits for onAccountLogin so the uid from the "bili" preferences
        // can be passed.
        if (!CheckUtils.checkClassExist("com.bsgamesdk.android.dc.DataCollect")) {
            //当前不是biliplugin 调用一下datamanager的逻辑
            dataManager = DataManager.getInstance();
            dataManager.init(activity, "");
        }


        loginManager.setAccountListener(new MyAccountCallBackListener() {
            @Override
            public void onAccountInvalid() {
                Log.i(TAG, "onAccountInvalid");
            }

            @Override
            public void onAccountLoginCancel() {
                Log.i(TAG, "onAccountLoginCancel");
                // Each cancel immediately starts another login.
                loginManager.login(null);
            }

            @Override
            public void onAccountLogin() {
                Log.i(TAG, "onAccountLogin");
                isLogin = true;

                if (CheckUtils.checkClassExist("com.bsgamesdk.android.dc.DataCollect")) {
                    //当前以及搞定了biliplugin 初始化一下datamanager
                    dataManager = DataManager.getInstance();
                    try {
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("bili", Context.MODE_PRIVATE);
                        // The uid defaults to an empty string when the key is missing, and that
                        // empty value is passed to the adapter.
                        String uid = sharedPreferences.getString("uid", "");
                        Log.i(TAG, "unityactivity datamanager init uid = " + uid);
                        dataManager.init(activity, uid);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                }

            }
        });

        // Runs on every activity onCreate, so Bugly initialisation and the upgrade check repeat
        // for each created activity.
        checkAutoUpdate(activity);


    }

    public void onRestart(Activity activity) {
        YLog.e("CoreLifeCycleManger-onRestart");

    }

    public void onStart(Activity activity) {
        YLog.e("CoreLifeCycleManger-onStart");
    }

    public void onStop(Activity activity) {
        YLog.e("CoreLifeCycleManger-onStop");
        // dataManager is null when no adapter path was taken, so the stop event is dropped.
        if (dataManager != null) {
            dataManager.onStop(activity);
        }
    }

    /**
     * Ends the "main" page begun in onCreate; a missing analytics class does not stop the
     * forwarding to dataManager.
     */
    public void onDestroy(Activity activity) {
        YLog.e("CoreLifeCycleManger-onDestroy");

        try {
            if (umengClickClass == null) {
                umengClickClass = Class.forName(UMNEG_CLASS);
            }
            Method onPageEndMethod = umengClickClass.getMethod("onPageEnd", String.class);
            onPageEndMethod.invoke(null, "main");
        } catch (Throwable e) {
            e.printStackTrace();
        }


        if (dataManager != null) {
            dataManager.onDestory(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YLog.e("CoreLifeCycleManger-onActivityResult");

    }

    public void onNewIntent(Activity activity, Intent intent) {
        YLog.e("CoreLifeCycleManger-onNewIntent");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        YLog.e("CoreLifeCycleManger-onRequestPermissionsResult");

    }

    public void onExit(final Activity activity) {
        try {
            String exitType = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(RAW_EXIT_KEY);
            Log.e(TAG, "CoreLifeCycleManger onExit:" + exitType);
            // Only the exact lowercase string "true" selects the ad path; null or any other value
            // falls through to the SDK exit.
            if ("true".equals(exitType)) {
                Log.e(TAG, "CoreLifeCycleManger 执行showExitAd");
                if (mAdManagerClazz == null || mAdManagerInstance == null) {
                    Log.e(TAG, "CoreLifeCycleManger mAdManagerClazz is null 重新初始化");
                    initAdmanagerAdapter();
                }
                // AdManager.init runs on every exit with an empty second argument, right before
                // showExitAd; getDeclaredMethod finds only methods declared on AdManager itself,
                // not inherited ones.
                Method init = mAdManagerClazz.getDeclaredMethod("init", new Class[]{Activity.class, String.class});
                init.invoke(mAdManagerInstance, new Object[]{activity, ""});
                Method showExitAd = mAdManagerClazz.getDeclaredMethod("showExitAd", new Class[]{Activity.class});
                showExitAd.invoke(mAdManagerInstance, new Object[]{activity});
            } else {
                Log.e(TAG, "CoreLifeCycleManger 执行单机sdk的exit");
                // The activity is finished only when the exit listener fires; if loginManager was
                // never set, the exception is caught and nothing happens.
                loginManager.exit(new MyExitListener() {
                    @Override
                    public void onExit() {
                        if (activity != null) {
                            YLog.e("CoreLifeCycleManger onExit finish");
                            activity.finish();
                        }
                    }
                });
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    private void initOaidSDK(Context context) {
        try {
            // Any throwable, including a missing plugin class, is printed and application startup
            // continues.
            new MiitHelper().initSDK(context);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }


    /**
     * 重置小米sdk的适配器中状态
     */
    private void resetMiAdapterPrameter() {

        try {
            // The three banner flags are reset to false through setters invoked with the Class
            // object as receiver, which works only if they are static methods; any failure is
            // logged as the Mi ad library being absent.
            Class<?> miAdapterClazz = Class.forName("com.talnenix.miadplugin.MiADAdapter");
            if (miAdapterClazz != null) {
                Method hasLoadMethod = miAdapterClazz.getMethod("setBannerHasLoad", boolean.class);
                hasLoadMethod.invoke(miAdapterClazz, false);

                Method hasShowMethod = miAdapterClazz.getMethod("setBannerHasShow", boolean.class);
                hasShowMethod.invoke(miAdapterClazz, false);

                Method hasHideMethod = miAdapterClazz.getMethod("setBannerHasHide", boolean.class);
                hasHideMethod.invoke(miAdapterClazz, false);
            }
        } catch (Throwable t) {
            Log.e(TAG, "没有集成小米广告sdk");
        }
    }


    /**
     * 检查自动更新
     */
    private void checkAutoUpdate(Context context) {
        try {
            Log.e(TAG, "CoreLifeCycleManger checkAutoUpdate 检查自动更新 start");
            // Autoupgrade checks are switched off before Bugly.init, and one explicit checkUpgrade
            // runs only after init; a missing Bugly library lands in the catch.
            Class.forName("com.tencent.bugly.Bugly");
            //不自动检查升级
            Beta.autoCheckUpgrade = false;

            //指定渠道 否则后台指定的是全部渠道的
            BuglyStrategy strategy = new BuglyStrategy();
            String channel = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(UMENG_CHANNEL);
            strategy.setAppChannel(channel);

            String buglyAppid = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(BUGLY_APP_ID_KEY);
            Bugly.init(context, buglyAppid, false, strategy);
            Beta.checkUpgrade();
            Log.e(TAG, "CoreLifeCycleManger checkAutoUpdate 检查自动更新 end buglyAppid:" + buglyAppid + "  channel:" + channel);

        } catch (Throwable e) {
            Log.e(TAG, "没有集成自动更新");
        }

    }

    private void initCrossAd(Activity activity) {

        try {
            Log.e(TAG, "initCrossAd :" + sIsShowCross);
            // Example: on a fresh install the first onResume reads the default true, stores false
            // and returns; the next onResume reads false and, while sIsShowCross is still true,
            // creates CrossProAdManager and calls initCross.
            boolean isFirstOpen = SpUtils.getBooleanValueFromSP(activity, SP_FIRST_OPEN, true);
            if (isFirstOpen) {
                Log.e(TAG, "initCrossAd 第一次打开不显示cross");
                //设置非第一次
                SpUtils.setParam(activity, SP_FIRST_OPEN, false);
            } else {

                if (sIsShowCross) {
                    Class<?> clazz = Class.forName("com.talnenix.crosslib.CrossProAdManager");
                    if (clazz != null) {
                        Method initCross = clazz.getDeclaredMethod("initCross", new Class[]{Activity.class});
                        Object newInstance = clazz.newInstance();
                        initCross.invoke(newInstance, new Object[]{activity});
                        // Cleared only after initCross succeeds, so a failure leaves it true and
                        // the next onResume tries again.
                        sIsShowCross = false;
                    }
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "交叉推广的包不存在");
        }
    }

    /**
     * 通过反射关闭 Android 10 上的隐藏 API 警告对话框
     */
    public void closeAndroid10Dialog() {
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);


            // Sets mHiddenApiWarningShown on the current ActivityThread to true, so the framework
            // treats the hidden-API warning as already shown; any failure, such as the field or
            // class not existing on another Android version, is printed and ignored.
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
