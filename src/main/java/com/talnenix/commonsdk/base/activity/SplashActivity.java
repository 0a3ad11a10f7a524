/*
 * Shows a branded splash image, tries to place a native splash ad over it, and then opens the
 * game's main activity, whose class name comes from configuration. onCreate either calls
 * showSplasAD at once when the SDK reports it is initialised, or posts a delayed message that
 * checks again after 800 ms. A strategy call decides whether the ad is requested at all. The ad
 * callbacks, the lifecycle methods and the main-thread handler share a few boolean flags that
 * decide when to leave. Every path to the main screen goes through goToMainActivity, whose flag
 * lets it start that screen at most once.
 */
package com.talnenix.commonsdk.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnenix.commonsdk.R;
import com.talnenix.commonsdk.base.constans.BaseConstans;
import com.talnenix.commonsdk.base.listenerImpl.MyAdListenerImpl;
import com.talnenix.commonsdk.base.report.AdActionReport;
import com.talnenix.commonsdk.base.report.base.ReportConstans;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.show.ShowADController;
import com.talnenix.commonsdk.base.show.ShowAdListenerImpl;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.torvanix.api.TorvaNixAdInfo;
import com.torvanix.nativead.splash.api.TorvaNixNativeSplash;
import com.torvanix.nativead.splash.api.TorvaNixNativeSplashListener;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 开屏activity
 */
public class SplashActivity extends Activity {

    private static String TAG = "SplashActivity";
    /**
     * Keys of the extra map handed to the native splash; the type key gets "1" and both size keys
     * get FULL_WIDTH.
     */
    private static final String AD_WIDTH = "gdtad_width";
    private static final String AD_HEIGHT = "gdtad_height";
    private static final String ADTYPE = "gdtadtype";

    private static final int FULL_WIDTH = -1;
    /**
     * Not final: the WHAT_DELAY3 path lowers it to 2200 before calling showSplasAD, and because it
     * is static the lowered value also applies to later instances in the same process.
     */
    private static long HANDLER_POST_DELAY_TIME = 3000;
    private static final long HANDLER_POST_DELAY_TIME2 = 1500;
    private static final long HANDLER_POST_DELAY_TIME3 = 800;
    /**
     * WHAT_DELAY1 and WHAT_DELAY2 only trigger a fallback exit after a failed ad load; WHAT_DELAY3
     * is the retry after waiting for SDK initialisation.
     */
    private static final int WHAT_DELAY1 = 1;
    private static final int WHAT_DELAY2 = 2;
    private static final int WHAT_DELAY3 = 3;

    /**
     * Passed as the two long arguments of the native splash constructor.
     */
    private static final long MAX_REQUEST_TIME = 2000;
    private static final long TICK_TIME = 3000;
    private String mOrientation;
    private ImageView ivTalnenix;
    private FrameLayout flSplashView;
    /**
     * Set by any onPause and never cleared; onAdTimeOver uses it to tell whether a click brought
     * another screen in front.
     */
    private boolean mTriggerOnPause = false;
    //点击了广告
    private boolean mHasClickAd = false;
    //广告时长已经结束
    private boolean mAdTimeOver = false;
    //是否跳转到了游戏主页面
    private boolean mHasGoMain = false;

    /**
     * Set by onNoAdError and cleared by onAdLoaded; only the delayed WHAT_DELAY1/WHAT_DELAY2
     * messages read it, so a failure leads to the main screen when one of them fires afterwards.
     */
    private boolean mAdLoadFailed = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Log.e(TAG, "SplashActivity mHandler what:" + msg.what);
                // Both failure checks do the same thing; with the default delays the 1500 ms check
                // fires first and the 3000 ms one gives a later failure a second chance.
                if (msg.what == WHAT_DELAY1 || msg.what == WHAT_DELAY2) {
                    if (mAdLoadFailed) {
                        Log.e(TAG, "SplashActivity mHandler loadfailed 1.5秒或者3秒后跳转到主界面");
                        goToMainActivity();
                    }
                    return;
                }
                if (msg.what == WHAT_DELAY3) {
                    if (SettingController.getInstance().mSDKHasInit) {
                        Log.e(TAG, "SplashActivity mHandler WHAT_DELAY3 sdk已经初始化成功 showSplasAD");
                        // Example: after the 800 ms wait, the checks land at about 2300 ms (800 +
                        // 1500) and 3000 ms (800 + 2200) after onCreate posted the message.
                        HANDLER_POST_DELAY_TIME = 2200;
                        showSplasAD();
                    } else {
                        Log.e(TAG, "SplashActivity mHandler WHAT_DELAY3 sdk尚未初始化 goToMainActivity");
                        goToMainActivity();
                    }
                    return;
                }
            } catch (Throwable t) {
                // Errors are only printed, so a failing message leaves the user on the splash
                // until another path exits.
                t.printStackTrace();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_splash);
            ivTalnenix = findViewById(R.id.iv_splash);
            flSplashView = findViewById(R.id.fl_splash);
            // Orientation is read again in onResume, where it may force landscape.
            mOrientation = TalnenixPropertiesUtils.getInstance().getBasicConfigValue("splash_orientation_key");
            String splashImg = TalnenixPropertiesUtils.getInstance().getBasicConfigValue("splash_img_key");
            // Three image sets, each with a landscape and a portrait version; any other value,
            // including null, falls through to the last pair because equals is called on the
            // literal.
            if ("splash_img_china".equals(splashImg)) {
                if (PermissionActivity.SPLASH_ORIENTATION_LANDSCAPE.equals(mOrientation)) {
                    ivTalnenix.setImageResource(R.drawable.talnenix_splash_cn_land);
                } else {
                    ivTalnenix.setImageResource(R.drawable.talnenix_splash_cn_port);
                }
            } else if ("splash_img_gohome".equals(splashImg)) {
                if (PermissionActivity.SPLASH_ORIENTATION_LANDSCAPE.equals(mOrientation)) {
                    ivTalnenix.setImageResource(R.drawable.gohome_splash_land);
                } else {
                    ivTalnenix.setImageResource(R.drawable.gohome_splash_port);
                }
            } else {
                if (PermissionActivity.SPLASH_ORIENTATION_LANDSCAPE.equals(mOrientation)) {
                    ivTalnenix.setImageResource(R.drawable.talnenix_splash_inter_land);
                } else {
                    ivTalnenix.setImageResource(R.drawable.talnenix_splash_inter_port);
                }
            }
            ivTalnenix.setVisibility(View.VISIBLE);
            flSplashView.setVisibility(View.VISIBLE);
            if (SettingController.getInstance().mSDKHasInit) {
                LogUtils.e(TAG, "SplashActivity sdk初始化成功");
                showSplasAD();
            } else {
                // Instead of blocking, the SDK state is checked again once after 800 ms; if it is
                // still not ready then, the ad is skipped entirely.
                mHandler.sendEmptyMessageDelayed(WHAT_DELAY3, HANDLER_POST_DELAY_TIME3);
                LogUtils.e(TAG, "SplashActivity sdk尚未初始化 等待1秒");
            }
        } catch (Throwable t) {
            // Any failure while building the screen goes straight to the main activity.
            t.printStackTrace();
            Log.e(TAG,"SplashActivity oncreate error goToMainActivity");
            goToMainActivity();
        }
    }

    private void showSplasAD() {
        try {
            Log.e(TAG, "SplashActivity showSplasAD start");
            // Captured by both strategy callbacks to report whether the unit was allowed to show.
            final AdActionReport adActionReport = new AdActionReport(getApplicationContext());
            final String talnenixUnitName = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(BaseConstans.UNIT_SPLASH_SETTING_NAME);
            // Maps the configured unit name to the third-party unit ID for the splash slot.
            final String unitID = SettingController.getInstance().getThridPartUnitID(getApplicationContext(), "splash", talnenixUnitName);
            // Receives the load, failure and show events for this unit.
            final MyAdListenerImpl myAdListener = new MyAdListenerImpl(getApplicationContext(), talnenixUnitName, "splash", null);
            Log.e(TAG, "SplashActivity talnenixUnitId:" + talnenixUnitName + "  unitID:" + unitID);
            // The strategy either calls onShowSuccess, which requests the ad, or onShowFail, which
            // leaves at once.
            ShowADController.showAdByStrategy(getApplicationContext(), "splash", talnenixUnitName, new ShowAdListenerImpl() {
                @Override
                public void onShowSuccess(String talnenixShowAdReason) {
                    try {
                        LogUtils.e(TAG, "AdManager showSplash onShowSuccess talnenixShowAdReason:" + talnenixShowAdReason);
                        if (adActionReport != null) {
                            adActionReport.isReadyAds("splash", talnenixUnitName, "true");
                        }
                        Map<String, Object> localExtra = new HashMap<String, Object>();
                        localExtra.put(ADTYPE, "1");
                        localExtra.put(AD_WIDTH, FULL_WIDTH); // 期望view宽高
                        localExtra.put(AD_HEIGHT, FULL_WIDTH);
                        // The ad renders into flSplashView; the branded image stays visible above
                        // it until onAdLoaded hides it.
                        new TorvaNixNativeSplash(SplashActivity.this, flSplashView, null, unitID, null, localExtra, MAX_REQUEST_TIME, TICK_TIME, new TorvaNixNativeSplashListener() {
                            @Override
                            public void onAdLoaded() {
                                try {
                                    Log.e(TAG, "SplashActivity Develop callback onAdLoaded");
                                    mAdLoadFailed = false;
                                    // Hiding the image reveals the ad container beneath it.
                                    ivTalnenix.setVisibility(View.GONE);
                                    myAdListener.onAdLoaded();
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }

                            }

                            @Override
                            public void onNoAdError(String msg) {
                                // No navigation here; the pending delayed messages see the flag
                                // and perform the exit.
                                mAdLoadFailed = true;
                                myAdListener.onAdFailedToLoad(msg);
                                Log.e(TAG, "SplashActivity Develop callback onNoAdError :" + msg + " mAdLoadFailed:" + mAdLoadFailed);
                            }

                            @Override
                            public void onAdShow(TorvaNixAdInfo torvaNixAdInfo) {
                                Log.e(TAG, "SplashActivity Develop callback onAdShow");
                                myAdListener.onShowSuccess();
                            }

                            @Override
                            public void onAdClick(TorvaNixAdInfo torvaNixAdInfo) {
                                Log.e(TAG, "SplashActivity Develop callback onAdClick");
                                // Only recorded here; it changes how onAdTimeOver and onResume
                                // decide to leave.
                                mHasClickAd = true;
                            }

                            @Override
                            public void onAdSkip() {
                                Log.e(TAG, "SplashActivity Develop callback onAdSkip");
                                // A skipped ad ends the splash immediately.
                                goToMainActivity();
                            }

                            @Override
                            public void onAdTimeOver() {
                                try {
                                    Log.e(TAG, "SplashActivity onAdTimeOver mHasClickAd:" + mHasClickAd + "  mTriggerOnPause:" + mTriggerOnPause);
                                    // Set before the branch so that onResume can finish a deferred
                                    // exit.
                                    mAdTimeOver = true;
                                    if (mHasClickAd) {
                                        // A click that paused this activity means another screen
                                        // is in front; leaving is deferred to onResume, when the
                                        // user comes back. A click with no pause exits at once.
                                        if (mTriggerOnPause) {
                                            Log.e(TAG, "SplashActivity onAdTimeOver 广告被点击并且触发onPause 为非下载类广告,有广告页面 不执行goToMainActivity 在onresume处理");
                                        } else {
                                            Log.e(TAG, "SplashActivity onAdTimeOver 广告被点击 但是没有触发onPause 为下载类广告,没有广告页面 直接goToMainActivity");
                                            goToMainActivity();
                                        }
                                    } else {
                                        Log.e(TAG, "SplashActivity onAdTimeOver 没有点击广告 直接打开 goToMainActivity");
                                        goToMainActivity();
                                    }
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdTick(long millisUtilFinished) {
                                // Ticks are only logged; the remaining time drives no logic.
                                Log.e(TAG, "SplashActivity Develop callback onAdTick:" + millisUtilFinished);
                            }
                        });
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }

                @Override
                public void onShowFail(String errReason) {
                    LogUtils.e(TAG, "AdManager showSplash onShowFail 策略设置不展示 showFail reason:" + errReason);
                    if (adActionReport != null) {
                        // The failure report uses a shared constant instead of "true".
                        adActionReport.isReadyAds("splash", talnenixUnitName, ReportConstans.REPORT_ISREADY_ADORDER_RESULT);
                    }
                    goToMainActivity();
                }
            });
            // Posted right after the strategy call, whatever it decided, so a failed load still
            // has a timed exit.
            mHandler.sendEmptyMessageDelayed(WHAT_DELAY1, HANDLER_POST_DELAY_TIME);
            mHandler.sendEmptyMessageDelayed(WHAT_DELAY2, HANDLER_POST_DELAY_TIME2);
            Log.e(TAG, "SplashActivity showSplasAD end");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            mOrientation = TalnenixPropertiesUtils.getInstance().getBasicConfigValue("splash_orientation_key");
            Log.e(TAG, "SplashActivity onResume orientation:" + mOrientation);
            // Forced only when the config asks for landscape and it is not already set; a portrait
            // config leaves the orientation untouched.
            if (PermissionActivity.SPLASH_ORIENTATION_LANDSCAPE.equals(mOrientation) && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            Log.e(TAG, "SplashActivity onResume mHasClickAd:" + mHasClickAd + "  mAdTimeOver:" + mAdTimeOver);
            // Completes the exit deferred by onAdTimeOver after a click opened another screen;
            // both flags must be set, so a resume before the ad time ends does nothing.
            if (mHasClickAd && mAdTimeOver) {
                Log.e(TAG, "SplashActivity onResume goToMainActivity");
                goToMainActivity();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "SplashActivity 执行onPause ");
        // Marks that the activity was covered at least once, read by onAdTimeOver.
        mTriggerOnPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so the handler cannot navigate after the activity is
        // destroyed.
        mHandler.removeMessages(WHAT_DELAY1);
        mHandler.removeMessages(WHAT_DELAY2);
        mHandler.removeMessages(WHAT_DELAY3);
    }

    private void goToMainActivity() {
        try {
            // Skip, time-over, strategy failure, the delayed messages and onResume can each call
            // this, so the flag is set before anything else and later calls only log.
            if (mHasGoMain) {
                Log.e(TAG, "SplashActivity goToMainActivity 已经打开了主界面 return");
            } else {
                mHasGoMain = true;
                String mainClassName = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(BaseConstans.BASE_GAME_MAIN_ACTIVITY_CLASS_NAME);
                // The target class is loaded by the configured name; a lookup failure is caught
                // below and only printed.
                Class mainClass = Class.forName(mainClassName);
                Intent intent = new Intent(SplashActivity.this, mainClass);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back does not return to it.
                SplashActivity.this.finish();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }
}
