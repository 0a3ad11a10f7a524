/*
 * Adapts one ad SDK to the shared AbstractADAdapterImpl interface for five formats: interstitial,
 * bottom or top native banner, reward video, free-placed native ad, and a native ad shown inside
 * an exit dialog. Each format keeps its own SDK object and listener in fields. Its load method
 * builds a fresh SDK object, attaches a callback that forwards SDK events to the listener stored
 * by the matching set...Listener method, and starts the request; show, hide and destroy then act
 * on whatever the latest load produced. Banner, native and exit views are added to the activity's
 * content view and removed again by their destroy methods. initAd must run first, because the
 * interstitial, banner and native paths use the Activity it stores. Reward results are decided by
 * combining the SDK's separate reward and close callbacks, with an 800 ms grace period.
 */
package com.talnenix.upsdkplugin;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.commonsdk.base.adapter.AbstractADAdapterImpl;
import com.talnenix.commonsdk.base.constans.BaseConstans;
import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.commonsdk.base.listenerImpl.MyAdListenerImpl;
import com.talnenix.commonsdk.base.listenerImpl.MyRewardListenerImpl;
import com.talnenix.commonsdk.base.utils.CommonUtils;
import com.talnenix.commonsdk.base.utils.DIPUtils;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.commonsdk.base.utils.ScreenUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.commonsdk.base.utils.StringUtils;
import com.talnenix.upsdkplugin.base.ContansKey;
import com.torvanix.api.AdError;
import com.torvanix.api.TorvaNixAdInfo;
import com.torvanix.api.TorvaNixSDK;
import com.torvanix.interstitial.api.TorvaNixInterstitial;
import com.torvanix.interstitial.api.TorvaNixInterstitialListener;
import com.torvanix.nativead.api.NativeAd;
import com.torvanix.nativead.api.TorvaNixNative;
import com.torvanix.nativead.api.TorvaNixNativeAdView;
import com.torvanix.nativead.api.TorvaNixNativeEventListener;
import com.torvanix.nativead.api.TorvaNixNativeNetworkListener;
import com.torvanix.nativead.banner.api.TorvaNixNaitveBannerListener;
import com.torvanix.nativead.banner.api.TorvaNixNaitveBannerSize;
import com.torvanix.nativead.banner.api.TorvaNixNativeBannerConfig;
import com.torvanix.nativead.banner.api.TorvaNixNativeBannerView;
import com.torvanix.rewardvideo.api.TorvaNixRewardVideoAd;
import com.torvanix.rewardvideo.api.TorvaNixRewardVideoListener;

import java.util.HashMap;

/**
 * Methods that touch the SDK or views, apart from isReady, catch Throwable and only print the
 * stack trace, so failures never reach the caller and show up only in logs or as listener
 * callbacks.
 */
public class UpSDKADAdapter extends AbstractADAdapterImpl {

    public static final String TAG = "UpSDKADAdapter";

    /**
     * 激励视频
     */
    private TorvaNixRewardVideoAd mRewardVideoAd;
    /**
     * Typed as the concrete MyRewardListenerImpl because setRewardListener only keeps listeners of
     * that class; until one is set, reward callbacks are dropped after logging.
     */
    private MyRewardListenerImpl mMyRewardAdListener;
    /**
     * Written by showReward and passed back in onRewarded, so the reported position is always that
     * of the most recent show call.
     */
    private String mRewardEventPosition;// 当前激励视频的位置信息
    /**
     * Bridges two SDK callbacks that may arrive in either order: onReward sets it, and the close
     * handler reads it to pick the result and then clears it.
     */
    private boolean mIsRewardSuccess;


    /**
     * Result codes passed both to onRewarded and to onRewardedVideoAdClosed: "1" when a reward was
     * granted before or shortly after close, "0" otherwise.
     */
    private static final String REWARD_SUCCESS = "1";
    private static final String REWARD_FAILURE = "0";
    /**
     * 插屏
     */
    private TorvaNixInterstitial mInterstitialAd;
    /**
     * Read when each callback fires, not when the ad is loaded, so a listener set after
     * loadInterstitial still receives later events.
     */
    private MyAdListener mIntersMyAdListener;
    /**
     * 原生banner
     */
    private TorvaNixNativeBannerView mNativeBannerView;
    /**
     * Looked up again on every loadBanner; destroyBanner removes the banner from this same view.
     */
    private ViewGroup mNativeBannerRootView;// banner的根视图
    private MyAdListener mBannerMyAdListener;
    /**
     * True only between the SDK's onAdLoaded and the next loadBanner, load error or destroyBanner;
     * isReadyBanner returns it as is.
     */
    private boolean mIsReadyBanner;
    /**
     * Gravity bits from initBanner or setBannerAlign, combined with CENTER_HORIZONTAL; for example
     * Gravity.BOTTOM (0x50) becomes 0x51, which places the banner bottom-center.
     */
    private int mNativeBannerPosition;

    /**
     * Preference key stored through SpUtils once the consent dialog has been shown, so initAd
     * skips the dialog on later launches.
     */
    private static final String SP_KEY_SHOW_GDPR = "show_gdpr";
    /**
     * Value is in dp and is converted to pixels with DIPUtils; it applies when the configured
     * height is missing, unparsable or not positive.
     */
    private static final int DEF_NATIVE_BANNER_HEIGHT = 60;// 默认的原生广告banner高度

    /**
     * 原生广告
     */
    private TorvaNixNative mTorvaNixNative;
    /**
     * A separate loader for the exit dialog, so loading the exit ad never replaces mTorvaNixNative
     * or mNativeAd used by the in-game native ad.
     */
    private TorvaNixNative mExitTorvaNixNative;
    /**
     * Taken from the loader in onNativeAdLoaded; a non-null value is exactly what isReadyNative
     * reports as ready, and destroyNative clears it.
     */
    private NativeAd mNativeAd;
    private MyAdListener mNaitveListener;
    private ViewGroup mNativeRootView;
    /**
     * Container view recreated on every showNative; the previous one is first removed from the
     * content view.
     */
    private TorvaNixNativeAdView mTorvaNixNativeAdView;
    private TorvaNixRender mTorvaNixRender;
    /**
     * Used only to post the delayed reward-result check in the reward close callback;
     * handleMessage adds no behaviour of its own.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Written by initAd and by showExitAd; loadInterstitial, loadBanner, loadNative and showNative
     * build their views and SDK objects from this field rather than from an argument.
     */
    private Activity mActivity;

    /**
     * Stores the Activity, then on EU traffic shows the consent dialog at most once; the early
     * return when the flag is already set skips only the final log line, so no other setup is
     * lost.
     */
    @Override
    public void initAd(Activity activity, String appId) {
        try {
            mActivity = activity;
            if (TorvaNixSDK.isEUTraffic(activity)) {
                Log.e(TAG, "UpSDK 是欧盟流量");
                boolean showGdpr = SpUtils.getBooleanValueFromSP(activity, SP_KEY_SHOW_GDPR, false);
                if (showGdpr) {
                    Log.e(TAG, "UpSDK gdpr已经弹过 return");
                    return;
                }
                TorvaNixSDK.showGdprAuth(activity);
                // The flag is written right after the dialog is requested, so every later initAd
                // takes the early return above.
                SpUtils.setParam(activity, SP_KEY_SHOW_GDPR, true);
            }
            Log.e(TAG, "UpSDK init");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs; the interstitial object is created in loadInterstitial, which needs the unit id
     * again.
     */
    @Override
    public void initInterstitial(Activity activity, String interstitialUnitId) {
        LogUtils.e(TAG, "UpSDKADAdapter initInterstitial start interstitialUnitId:" + interstitialUnitId);
    }

    /**
     * An empty unit id returns before anything changes, keeping any earlier interstitial;
     * otherwise the previous object is destroyed and a new one is built, wired and loaded.
     */
    @Override
    public void loadInterstitial(String interstitialUnitId) {
        try {
            LogUtils.e(TAG, "UpSDKADAdapter loadInterstitial start unitId:" + interstitialUnitId);
            if (StringUtils.isEmpty(interstitialUnitId)) {
                LogUtils.e(TAG, "UpSDKADAdapter loadInterstitial unitid is null return");
                return;
            }
            // Destroying and dropping the earlier object first keeps at most one interstitial held
            // at a time.
            if (mInterstitialAd != null) {
                mInterstitialAd.onDestory();
                mInterstitialAd = null;
            }
            mInterstitialAd = new TorvaNixInterstitial(mActivity, interstitialUnitId);
            // Maps SDK events to the listener: loaded to onAdLoaded, load failure to
            // onAdFailedToLoad with the error description, click to onClick, show to onAdOpened
            // then onShowSuccess, close to onAdClosed, video start to onAdOpened, video error to
            // onShowFailed; video end only logs.
            mInterstitialAd.setAdListener(new TorvaNixInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    if (mIntersMyAdListener != null) {
                        mIntersMyAdListener.onAdLoaded();
                    }
                    LogUtils.e(TAG, "UpSDKADAdapter onInterstitialAdLoaded");
                }

                @Override
                public void onInterstitialAdLoadFail(AdError torvanixAdError) {
                    if (mIntersMyAdListener != null) {
                        mIntersMyAdListener.onAdFailedToLoad(torvanixAdError.getDesc());
                    }
                    LogUtils.e(TAG, "UpSDKADAdapter onInterstitialAdLoadFail:" + torvanixAdError.printStackTrace());
                }

                @Override
                public void onInterstitialAdClicked(TorvaNixAdInfo torvaNixAdInfo) {
                    if (mIntersMyAdListener != null) {
                        mIntersMyAdListener.onClick("intertitial");
                    }
                    LogUtils.e(TAG, "UpSDKADAdapter onInterstitialAdClicked");
                }

                @Override
                public void onInterstitialAdShow(TorvaNixAdInfo torvaNixAdInfo) {
                    // For a video interstitial onAdOpened is reported here and again at video
                    // start, so listeners can see it twice per show.
                    if (mIntersMyAdListener != null) {
                        mIntersMyAdListener.onAdOpened();
                        mIntersMyAdListener.onShowSuccess();
                    }
                    LogUtils.e(TAG, "UpSDKADAdapter onInterstitialAdShow");
                }

                @Override
                public void onInterstitialAdClose(TorvaNixAdInfo torvaNixAdInfo) {
                    if (mIntersMyAdListener != null) {
                        mIntersMyAdListener.onAdClosed();
                    }
                    LogUtils.e(TAG, "UpSDKADAdapter onInterstitialAdClose");
                }

                @Override
                public void onInterstitialAdVideoStart() {
                    if (mIntersMyAdListener != null) {
                        mIntersMyAdListener.onAdOpened();
                    }
                    LogUtils.e(TAG, "UpSDKADAdapter onInterstitialAdVideoStart");
                }

                @Override
                public void onInterstitialAdVideoEnd() {
                    LogUtils.e(TAG, "UpSDKADAdapter onInterstitialAdVideoEnd");
                }

                @Override
                public void onInterstitialAdVideoError(AdError torvanixAdError) {
                    if (mIntersMyAdListener != null) {
                        mIntersMyAdListener.onShowFailed(torvanixAdError.getDesc());
                    }
                    LogUtils.e(TAG, "UpSDKADAdapter onInterstitialAdVideoError:" + torvanixAdError.getDesc());
                }
            });
            // The listener is attached before load so the outcome of this request goes through it.
            mInterstitialAd.load();
            LogUtils.e(TAG, "UpSDKADAdapter loadInterstitial end");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the SDK's readiness for the object from the latest load; false when nothing was
     * loaded or the call throws.
     */
    @Override
    public boolean isReadyInterstitial() {
        try {
            LogUtils.e(TAG, "UpSDKADAdapter isReadyInterstitial start");
            if (mInterstitialAd != null) {
                boolean isReady = mInterstitialAd.isAdReady();
                LogUtils.e(TAG, "UpSDKADAdapter isReadyInterstitial end:" + isReady);
                return isReady;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows the ad from the latest loadInterstitial; with none loaded it only logs and returns,
     * and no listener callback is made.
     */
    @Override
    public void showInterstitial(Activity activity) {
        try {
            LogUtils.e(TAG, "UpSDKADAdapter showInterstitial start");
            if (mInterstitialAd == null) {
                Log.e(TAG, "UpSDKADAdapter showInterstitial=null return");
                return;
            }
            mInterstitialAd.show();
            LogUtils.e(TAG, "UpSDKADAdapter showInterstitial end");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing is handled as destroying the SDK object; see destroyInterstitial.
     */
    @Override
    public void closeInterstitial() {
        try {
            LogUtils.e(TAG, "UpSDKADAdapter closeInterstitial");
            destroyInterstitial();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the SDK interstitial; the next loadInterstitial builds a new one.
     */
    @Override
    public void destroyInterstitial() {
        try {
            LogUtils.e(TAG, "UpSDKADAdapter destroyInterstitial");
            if (mInterstitialAd != null) {
                mInterstitialAd.onDestory();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setInterstitialListener(MyAdListener adListener) {
        LogUtils.e(TAG, "UpSDKADAdapter setInterstitialListener:" + adListener);
        mIntersMyAdListener = adListener;
    }

    /**
     * Only stores the alignment read later by loadBanner and setBannerAlign; the banner view
     * itself is created in loadBanner.
     */
    @Override
    public void initBanner(Activity activity, String unitId, int advtAlignment) {
        LogUtils.e(TAG, "UpSDKADAdapter initBanner position:" + advtAlignment + " uniid:" + unitId);
        mNativeBannerPosition = advtAlignment;
    }

    /**
     * Updates the stored gravity and, when a banner view exists, its current layout so a shown
     * banner moves at once.
     */
    @Override
    public void setBannerAlign(int advtAlignment) {
        try {
            LogUtils.e(TAG, "UpSDKADAdapter setBannerAlign :" + advtAlignment);
            mNativeBannerPosition = advtAlignment;
            if (mNativeBannerView != null) {
                // The cast holds because loadBanner always adds the banner with
                // FrameLayout.LayoutParams.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mNativeBannerView.getLayoutParams();
                lp.gravity = mNativeBannerPosition | Gravity.CENTER_HORIZONTAL;
                mNativeBannerView.setLayoutParams(lp);
                LogUtils.e(TAG, "UpSDKADAdapter setBannerAlign mNativeBannerView setGravity");
            } else {
                LogUtils.e(TAG, "UpSDKADAdapter setBannerAlign mNativeBannerView is null return");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps run in order: clear readiness, find the content view, detach any old banner, work out
     * the height, create a hidden banner view, configure it, attach it, wire the callbacks, and
     * request the ad; the banner only becomes visible in showBanner.
     */
    @Override
    public void loadBanner(Activity activity, int bannerId, String unitId, String bannerPixels) {
        try {
            Log.e(TAG, "UpSDKADAdapter nativeBanner loadNativeBanner start :" + unitId);
            // Readiness is cleared before the unit id check, so a call with an empty id also
            // leaves isReadyBanner returning false.
            mIsReadyBanner = false;
            if (StringUtils.isEmpty(unitId)) {
                LogUtils.e(TAG, "UpSDKADAdapter loadBanner unitid is null return");
                return;
            }
            // Uses the Activity stored by initAd, so the banner is attached to that activity's
            // content view.
            mNativeBannerRootView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            // The old banner is detached before a new one is created, so repeated loads never
            // stack banners in the content view.
            if (mNativeBannerView != null && mNativeBannerRootView != null) {// 如果之前banner已经被创建，先remove下
                if (mNativeBannerView.getParent() != null) {
                    mNativeBannerRootView.removeView(mNativeBannerView);
                }
                mNativeBannerView = null;
            }
            // Height example: a configured "72.9" parses to 72.9 and truncates to 72 dp; "0",
            // "-5", "abc" or an empty value keep the default of 60.
            int nativeBannerHeight = DEF_NATIVE_BANNER_HEIGHT;
            String bannerHeight = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(ContansKey.UP_AD_NATIVE_BANNER_HEIGHT);
            if (bannerHeight != null) {
                try {
                    if (!TextUtils.isEmpty(bannerHeight)) {
                        float tempBannerHeight = Float.parseFloat(bannerHeight);
                        if (tempBannerHeight > 0) {
                            nativeBannerHeight = (int) tempBannerHeight;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            Log.e(TAG, "UpSDKADAdapter nativeBanner loadNativeBanner nativeBannerHeight :" + nativeBannerHeight);
            mNativeBannerView = new TorvaNixNativeBannerView(mActivity);
            mNativeBannerView.setUnitId(unitId);
            // Starts GONE so the ad can load without being seen; showBanner sets it VISIBLE.
            mNativeBannerView.setVisibility(View.GONE);
            TorvaNixNativeBannerConfig bannerConfig = new TorvaNixNativeBannerConfig();
            // The SDK renders a 320x50 layout inside a box that is 320 dp wide and
            // nativeBannerHeight dp tall, 60 by default.
            bannerConfig.bannerSize = TorvaNixNaitveBannerSize.BANNER_SIZE_320x50;
            bannerConfig.isCtaBtnShow = true;
            bannerConfig.titleColor = 0xff333333;
            bannerConfig.descColor = Color.GRAY;
            mNativeBannerView.setBannerConfig(bannerConfig);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DIPUtils.dip2px(mActivity, 320), DIPUtils.dip2px(mActivity, nativeBannerHeight));
            params.gravity = mNativeBannerPosition | Gravity.CENTER_HORIZONTAL;
            // Added with FrameLayout.LayoutParams, which setBannerAlign later casts back.
            mNativeBannerRootView.addView(mNativeBannerView, params);
            // Maps banner events: loaded sets a white background, forwards onAdLoaded and marks
            // ready; error forwards onAdFailedToLoad and clears ready; click forwards onClick;
            // close forwards onAdClosed; show only logs; each auto-refresh counts as another
            // onShowSuccess and a failed refresh as onShowFailed.
            mNativeBannerView.setAdListener(new TorvaNixNaitveBannerListener() {

                @Override
                public void onAdLoaded() {
                    try {
                        LogUtils.e(TAG, "UpSDKADAdapter nativeBanner onAdLoaded");
                        mNativeBannerView.setBackgroundColor(Color.WHITE);
                        if (mBannerMyAdListener != null) {
                            mBannerMyAdListener.onAdLoaded();
                        }
                        // Set after onAdLoaded is forwarded, so isReadyBanner called from inside
                        // that callback still returns false.
                        mIsReadyBanner = true;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdError(String errorMsg) {
                    LogUtils.e(TAG, "UpSDKADAdapter nativeBanner onAdError:" + errorMsg);
                    if (mBannerMyAdListener != null) {
                        mBannerMyAdListener.onAdFailedToLoad(errorMsg);
                    }
                    mIsReadyBanner = false;
                }

                @Override
                public void onAdClick(TorvaNixAdInfo torvaNixAdInfo) {
                    LogUtils.e(TAG, "UpSDKADAdapter nativeBanner onAdClick");
                    if (mBannerMyAdListener != null) {
                        mBannerMyAdListener.onClick("banner");
                    }
                }

                @Override
                public void onAdClose() {
                    LogUtils.e(TAG, "UpSDKADAdapter nativeBanner onAdClose");
                    if (mBannerMyAdListener != null) {
                        mBannerMyAdListener.onAdClosed();
                    }
                }

                @Override
                public void onAdShow(TorvaNixAdInfo torvaNixAdInfo) {
                    LogUtils.e(TAG, "UpSDKADAdapter nativeBanner onAdShow");
                }

                @Override
                public void onAutoRefresh(TorvaNixAdInfo torvaNixAdInfo) {
                    LogUtils.e(TAG, "UpSDKADAdapter nativeBanner onAutoRefresh");
                    if (mBannerMyAdListener != null) {
                        mBannerMyAdListener.onShowSuccess();
                    }
                }

                @Override
                public void onAutoRefreshFail(String errorMsg) {
                    LogUtils.e(TAG, "UpSDKADAdapter nativeBanner onAutoRefreshFail:" + errorMsg);
                    if (mBannerMyAdListener != null) {
                        mBannerMyAdListener.onShowFailed(errorMsg);
                    }
                }
            });
            mNativeBannerView.loadAd(null);
            Log.e(TAG, "UpSDKADAdapter nativeBanner loadNativeBanner end");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reflects only the last load outcome; a hidden banner that loaded still counts as ready.
     */
    @Override
    public boolean isReadyBanner() {
        LogUtils.e(TAG, "UpSDKADAdapter nativeBanner isReadyBanner:" + mIsReadyBanner);
        return mIsReadyBanner;
    }

    /**
     * Makes the banner visible and reports onShowSuccess then onAdOpened; neither step depends on
     * mIsReadyBanner.
     */
    @Override
    public void showBanner() {
        try {
            LogUtils.e(TAG, "UpSDKADAdapter nativeBanner showNativeBanner start:");
            if (mNativeBannerView != null) {
                mNativeBannerView.setVisibility(View.VISIBLE);
                if (mBannerMyAdListener != null) {
                    mBannerMyAdListener.onShowSuccess();
                    mBannerMyAdListener.onAdOpened();
                }
                LogUtils.e(TAG, "UpSDKADAdapter nativeBanner showNativeBanner end");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * GONE keeps the view attached and loaded, so showBanner can bring it back without a new
     * request.
     */
    @Override
    public void hideBanner(Activity activity) {
        try {
            LogUtils.e(TAG, "UpSDKADAdapter nativeBanner hideNativeBanner start");
            if (mNativeBannerView != null) {
                mNativeBannerView.setVisibility(View.GONE);
                LogUtils.e(TAG, "UpSDKADAdapter nativeBanner hideNativeBanner end");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears readiness and hides the banner; it is detached and dropped only when attached and the
     * root is known, otherwise the hidden view stays referenced until the next loadBanner replaces
     * it.
     */
    @Override
    public void destroyBanner() {
        try {
            LogUtils.e(TAG, "UpSDKADAdapter nativeBanner destroyNativeBanner start");
            mIsReadyBanner = false;
            if (mNativeBannerView != null) {
                mNativeBannerView.setVisibility(View.GONE);
                if (mNativeBannerView.getParent() != null) {
                    if (mNativeBannerRootView != null) {
                        mNativeBannerRootView.removeView(mNativeBannerView);
                        mNativeBannerView = null;
                        Log.e(TAG, "UpSDKADAdapter nativeBanner destroyNativeBanner end");
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBannerListener(MyAdListener adListener) {
        LogUtils.e(TAG, "UpSDKADAdapter setBannerListener:" + adListener);
        mBannerMyAdListener = adListener;
    }

    /**
     * Only logs; the reward ad is created in loadReward.
     */
    @Override
    public void initReward(Activity activity, String unitId) {
        LogUtils.e(TAG, "UpSDKADAdapter initReward unitId:" + unitId);
    }

    /**
     * Unlike the other load methods this one builds the ad from its activity argument; an empty
     * unit id returns before the earlier ad is touched.
     */
    @Override
    public void loadReward(Activity activity, String unitId) {
        try {
            LogUtils.e(TAG, "UpSDKADAdapter loadReward start unitId:" + unitId);
            if (StringUtils.isEmpty(unitId)) {
                LogUtils.e(TAG, "UpSDKADAdapter loadReward unitid is null return");
                return;
            }
            // The earlier reward ad is destroyed first, so only the newest ad's callbacks drive
            // the listener.
            if (mRewardVideoAd != null) {
                mRewardVideoAd.onDestory();
                mRewardVideoAd = null;
            }
            mRewardVideoAd = new TorvaNixRewardVideoAd(activity, unitId);
            mRewardVideoAd.setAdListener(new TorvaNixRewardVideoListener() {

                @Override

                public void onRewardedVideoAdLoaded() {
                    // Forwarded as onRewardedReadyAd; the reward listener has no separate loaded
                    // callback.
                    LogUtils.e(TAG, "UpSDKADAdapter onRewardedVideoAdLoaded");
                    if (mMyRewardAdListener != null) {
                        mMyRewardAdListener.onRewardedReadyAd();
                    }
                }

                @Override
                public void onRewardedVideoAdFailed(AdError torvanixAdError) {
                    LogUtils.e(TAG, "UpSDKADAdapter onRewardedVideoAdFailed error:" + torvanixAdError.printStackTrace());
                    if (mMyRewardAdListener != null) {
                        mMyRewardAdListener.onRewardedVideoAdFailedToLoad(torvanixAdError.getDesc());
                    }
                }

                @Override
                public void onRewardedVideoAdPlayStart(TorvaNixAdInfo torvaNixAdInfo) {
                    LogUtils.e(TAG, "UpSDKADAdapter onRewardedVideoAdPlayStart");
                    if (mMyRewardAdListener != null) {
                        mMyRewardAdListener.onRewardedVideoStarted();
                    }
                }

                @Override
                public void onRewardedVideoAdPlayEnd(TorvaNixAdInfo torvaNixAdInfo) {
                    LogUtils.e(TAG, "UpSDKADAdapter onRewardedVideoAdPlayEnd");
                    if (mMyRewardAdListener != null) {
                        mMyRewardAdListener.onRewardedVideoCompleted();
                    }
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError torvanixAdError, TorvaNixAdInfo torvaNixAdInfo) {
                    LogUtils.e(TAG, "UpSDKADAdapter onRewardedVideoAdPlayFailed error:" + torvanixAdError.printStackTrace());
                    try {
                        if (mMyRewardAdListener != null) {
                            mMyRewardAdListener.onRewardedVideoAdOpenFailed(torvanixAdError.getDesc());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // If onReward already arrived, success is reported at once and the flag cleared;
                // otherwise the decision waits 800 ms so an onReward that follows close can still
                // count.
                @Override
                public void onRewardedVideoAdClosed(TorvaNixAdInfo torvaNixAdInfo) {
                    LogUtils.e(TAG, "UpSDKADAdapter onRewardedVideoAdClosed");
                    try {
                        if (mIsRewardSuccess) {
                            if (mMyRewardAdListener != null) {
                                mMyRewardAdListener.onRewarded(REWARD_SUCCESS, mRewardEventPosition);
                                mMyRewardAdListener.onRewardedVideoAdClosed(REWARD_SUCCESS);
                                Log.e(TAG, "UpSDK onRewardedVideoAdClosed 激励成功 ");
                                mIsRewardSuccess = false;
                            }
                        } else { // 尚未收到奖励回调，延迟800毫秒后再判断
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: an onReward 300 ms after close makes this check
                                    // report "1"; if none arrives within 800 ms, "0" is reported
                                    // to both callbacks.
                                    if (mMyRewardAdListener != null) {
                                        if (mIsRewardSuccess) {
                                            mMyRewardAdListener.onRewarded(REWARD_SUCCESS, mRewardEventPosition);
                                            mMyRewardAdListener.onRewardedVideoAdClosed(REWARD_SUCCESS);
                                            Log.e(TAG, "UpSDK onRewardedVideoAdClosed 延迟处理激励 激励成功 ");
                                        } else {
                                            mMyRewardAdListener.onRewarded(REWARD_FAILURE, mRewardEventPosition);
                                            mMyRewardAdListener.onRewardedVideoAdClosed(REWARD_FAILURE);
                                            Log.e(TAG, "UpSDK onRewardedVideoAdClosed 延迟处理激励 激励失败 ");
                                        }
                                    }
                                    // Cleared whether or not a listener was present, so this
                                    // video's result does not carry over to the next close.
                                    mIsRewardSuccess = false;
                                }
                            }, 800);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRewardedVideoAdPlayClicked(TorvaNixAdInfo torvaNixAdInfo) {
                    LogUtils.e(TAG, "UpSDKADAdapter onRewardedVideoAdPlayClicked");
                    if (mMyRewardAdListener != null) {
                        mMyRewardAdListener.onRewardedVideoClickAd();
                    }
                }

                // Only records the grant; the listener hears about it when the close callback
                // reports the result.
                @Override
                public void onReward(TorvaNixAdInfo torvaNixAdInfo) {
                    LogUtils.e(TAG, "UpSDKADAdapter onReward");
                    mIsRewardSuccess = true;
                }
            });
            mRewardVideoAd.load();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The event position is stored on the listener and in the field before show, so callbacks
     * during this show report it; with no reward ad loaded nothing is stored.
     */
    @Override
    public void showReward(Activity activity, String event) {
        try {
            LogUtils.e(TAG, "UpSDKADAdapter showReward start   eventPosition:" + event);
            if (mRewardVideoAd == null) {
                LogUtils.e(TAG, "UpSDKADAdapter mRewardVideoAd=null return");
                return;
            }
            if (mMyRewardAdListener != null) {
                mMyRewardAdListener.setEventPosition(event);
            }
            this.mRewardEventPosition = event;
            mRewardVideoAd.show();
            LogUtils.e(TAG, "UpSDKADAdapter showReward end");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only MyRewardListenerImpl instances are kept; any other implementation is ignored and the
     * previous listener stays in place.
     */
    @Override
    public void setRewardListener(MyRewardListener adListener) {
        LogUtils.e(TAG, "UpSDKADAdapter setRewardListener:" + adListener);
        if (adListener instanceof MyRewardListenerImpl) {
            mMyRewardAdListener = (MyRewardListenerImpl) adListener;
        }
    }

    /**
     * Reports the SDK readiness of the reward ad from the latest loadReward, or false when none
     * exists.
     */
    @Override
    public boolean isReady(String unitId) {
        LogUtils.e(TAG, "UpSDKADAdapter reward isReady start");
        boolean isReady = false;
        if (mRewardVideoAd != null) {
            isReady = mRewardVideoAd.isAdReady();
            LogUtils.e(TAG, "UpSDKADAdapter reward isReady end:" + isReady);
        }
        return isReady;
    }

    /**
     * Releases the interstitial and reward ads only; banner, native and exit views are handled by
     * their own destroy methods.
     */
    @Override
    public void onDestory() {
        try {
            LogUtils.e(TAG, "UpSDKADAdapter onDestory start");
            if (mInterstitialAd != null) {
                mInterstitialAd.onDestory();
            }
            if (mRewardVideoAd != null) {
                mRewardVideoAd.onDestory();
                mRewardVideoAd = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs; the loader is built in loadNative.
     */
    @Override
    public void initNative(Activity activity, String unitId) {
        LogUtils.e(TAG, "UpSDKADAdapter initNative start" + unitId);
    }

    /**
     * Each call builds a new loader, replacing the field, and starts a request; the result arrives
     * through the network listener below.
     */
    @Override
    public void loadNative(String unitId) {
        try {
            LogUtils.e(TAG, "UpSDKADAdapter loadNative start unitId:" + unitId);
            mTorvaNixNative = new TorvaNixNative(mActivity, unitId, new TorvaNixNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    try {
                        LogUtils.e(TAG, "UpSDKADAdapter loadNative onNativeAdLoaded");
                        // onAdLoaded is forwarded before the ad is fetched, so when getNativeAd
                        // returns null the listener has already heard onAdLoaded while
                        // isReadyNative reports false.
                        if (mNaitveListener != null) {
                            mNaitveListener.onAdLoaded();
                        }
                        mNativeAd = mTorvaNixNative.getNativeAd();
                        if (mNativeAd == null) {
                            LogUtils.e(TAG, "UpSDKADAdapter loadNative mNativeAd is null this placement no cache! return");
                            return;
                        }
                        // Impression is reported as onAdOpened then onShowSuccess, click as
                        // onClick; the video events only log.
                        mNativeAd.setNativeEventListener(new TorvaNixNativeEventListener() {

                            @Override
                            public void onAdImpressed(TorvaNixNativeAdView torvaNixNativeAdView, TorvaNixAdInfo torvaNixAdInfo) {
                                LogUtils.e(TAG, "UpSDKADAdapter loadNative onAdImpressed");
                                if (mNaitveListener != null) {
                                    mNaitveListener.onAdOpened();
                                    mNaitveListener.onShowSuccess();
                                }
                            }

                            @Override
                            public void onAdClicked(TorvaNixNativeAdView torvaNixNativeAdView, TorvaNixAdInfo torvaNixAdInfo) {
                                LogUtils.e(TAG, "UpSDKADAdapter loadNative onAdClicked");
                                if (mNaitveListener != null) {
                                    mNaitveListener.onClick("native");
                                }
                            }

                            @Override
                            public void onAdVideoStart(TorvaNixNativeAdView torvaNixNativeAdView) {
                                LogUtils.e(TAG, "UpSDKADAdapter loadNative onAdVideoStart");
                            }

                            @Override
                            public void onAdVideoEnd(TorvaNixNativeAdView torvaNixNativeAdView) {
                                LogUtils.e(TAG, "UpSDKADAdapter loadNative onAdVideoEnd");
                            }

                            @Override
                            public void onAdVideoProgress(TorvaNixNativeAdView torvaNixNativeAdView, int progress) {
                                LogUtils.e(TAG, "UpSDKADAdapter loadNative onAdVideoProgress");
                            }
                        });
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError torvanixAdError) {
                    LogUtils.e(TAG, "UpSDKADAdapter loadNative onNativeAdLoadFail:" + torvanixAdError.printStackTrace());
                    if (mNaitveListener != null) {
                        mNaitveListener.onAdFailedToLoad(torvanixAdError.getDesc());
                    }
                }
            });
            mTorvaNixNative.makeAdRequest(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The four arguments are used as pixel values: each is truncated to int and placed into
     * FrameLayout.LayoutParams; the screen sizes are only logged.
     */
    @Override
    public void showNative(float shopwLeft, float showTop, float showWidth, float showHeight) {
        try {
            Log.e(TAG, "UpSDKADAdapter showNative start leftRadio:" + shopwLeft + " topRadio:" + showTop
                    + " widthRatio:" + showWidth
                    + " heightRadio:" + showHeight);
            // The previous ad view is removed and a new container is created before the ad check,
            // so a call without a loaded ad still removes what was shown and attaches nothing.
            mNativeRootView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (mTorvaNixNativeAdView != null) {
                if (mNativeRootView != null) {
                    if (mTorvaNixNativeAdView.getParent() != null) {
                        mNativeRootView.removeView(mTorvaNixNativeAdView);
                    }
                }
                mTorvaNixNativeAdView = null;
            }
            mTorvaNixNativeAdView = new TorvaNixNativeAdView(mActivity);
            if (mNativeAd == null) {
                Log.e(TAG, "UpSDKADAdapter showNative return nativeAd is null");
                return;
            }
            int screenWidth = ScreenUtils.getScreenWidth(mActivity);
            int screenAllHeight = ScreenUtils.getScreenAllHeight(mActivity);
            int adWidth = (int) showWidth;
            int adHeight = (int) showHeight;
            int topMargin = (int) showTop;
            int leftMargin = (int) shopwLeft;
            Log.e(TAG, "UpSDKADAdapter showNative adWidth:" + adWidth + "  adHeight:" + adHeight + "  screenWidth:" + screenWidth + "  " +
                    "screenAllHeight:" + screenAllHeight + "  topMargin:" + topMargin + "  leftMargin:" + leftMargin);
            // The renderer gets the same width and height as the layout box the container is added
            // with.
            mTorvaNixRender =
                    new TorvaNixRender(mActivity, adWidth, adHeight);
            // Rendering and prepare both run on the container before it is attached to the content
            // view.
            mNativeAd.renderAdView(mTorvaNixNativeAdView, mTorvaNixRender);
            mNativeAd.prepare(mTorvaNixNativeAdView);

            // Example: showNative(40.9, 200.2, 600, 300) gives a 600 by 300 px box at left margin
            // 40 and top margin 200 inside the content view.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
            // 设置原生广告的位置
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            mNativeRootView.addView(mTorvaNixNativeAdView, layoutParams);
            Log.e(TAG, "UPSDK showNative success");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE keeps the view attached and its space reserved; a later showNative replaces it
     * with a new container.
     */
    @Override
    public void hideNative() {
        try {
            Log.e(TAG, "UpSDKADAdapter hideNative start");
            if (mTorvaNixNativeAdView != null) {
                mTorvaNixNativeAdView.setVisibility(View.INVISIBLE);
                Log.e(TAG, "UpSDKADAdapter hideNative end");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * True whenever mNativeAd is non-null, that is from a load that returned an ad until
     * destroyNative; showing it does not clear readiness.
     */
    @Override
    public boolean isReadyNative() {
        try {
            Log.e(TAG, "UpSDKADAdapter isReadyNative start");
            if (mNativeAd != null) {
                Log.e(TAG, "UpSDKADAdapter isReadyNative end true");
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.e(TAG, "UpSDKADAdapter isReadyNative end false");
        return false;
    }

    /**
     * Detaches the ad view and destroys the ad; the loader in mTorvaNixNative stays until the next
     * loadNative replaces it.
     */
    @Override
    public void destroyNative() {
        try {
            Log.e(TAG, "UpSDKADAdapter destroyNative start");

            if (mTorvaNixNativeAdView != null) {
                mTorvaNixNativeAdView.setVisibility(View.GONE);
                if (mTorvaNixNativeAdView.getParent() != null) {
                    if (mNativeRootView != null) {
                        mNativeRootView.removeView(mTorvaNixNativeAdView);
                    }
                }
                mTorvaNixNativeAdView = null;
                Log.e(TAG, "UpSDKADAdapter destroyNative end");
            }
            if (mNativeAd != null) {
                mNativeAd.destory();
                mNativeAd = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setNativeListener(MyAdListener adListener) {
        Log.e(TAG, "UpSDKADAdapter setNativeListener");
        mNaitveListener = adListener;
    }

    /**
     * Container for the exit ad, created anew in every showExitAd that builds a dialog.
     */
    private TorvaNixNativeAdView mExitNativeAdView;
    private ViewGroup mExitNativeRootView;
    /**
     * The inflated exit dialog; non-null and attached means the dialog is currently on screen.
     */
    private View mExitView;
    private NativeAd mExitNativeAd;

    /**
     * Works as a toggle: if the dialog is on screen the call removes it, destroys the exit ad and
     * returns. Otherwise it checks both ids, starts the ad request, then inflates the dialog with
     * an empty ad area and attaches it at once; the ad fills that area when the load callback
     * fires.
     */
    public void showExitAd(Activity activity, String appId, String exitUnitId) {
        try {
            if ((mExitView != null) && (mExitView.getParent() != null) && (mExitNativeRootView != null)) {
                mExitNativeRootView.removeView(mExitView);
                mExitView = null;
                if (mExitNativeAd != null) {
                    mExitNativeAd.destory();
                    mExitNativeAd = null;
                }
                Log.e(TAG, "UpSDKADAdapter 当前在显示退出窗口,按返回键退出窗口");
                return;
            }
            mActivity = activity;
            String talnenixUnitExitName = TalnenixPropertiesUtils.getInstance().getBasicConfigValue(BaseConstans.UNIT_EXIT_SETTING_NAME);
            Log.e(TAG, "UpSDKADAdapter showExitAd start unitid:" + exitUnitId + "  appId:" + appId + "  talnenixUnitID:" + talnenixUnitExitName);
            // Built fresh for each dialog with the exit unit name from configuration and the
            // "native_exit" label, so every exit event is reported under that label.
            final MyAdListenerImpl exitAdListener = new MyAdListenerImpl(activity, talnenixUnitExitName, "native_exit", null);
            // With either id empty only onShowFailed is reported and no dialog is shown.
            if (TextUtils.isEmpty(exitUnitId) || TextUtils.isEmpty(appId)) {
                Log.e(TAG, "UpSDKADAdapter showExitAd id为空 return");
                exitAdListener.onShowFailed("id 为空");
                return;
            }

            mExitTorvaNixNative = new TorvaNixNative(activity, exitUnitId, new TorvaNixNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    try {
                        Log.e(TAG, "UpSDKADAdapter showExitAd onNativeAdLoaded");
                        exitAdListener.onAdLoaded();
                        // The exit ad is kept in a field so destroyExitView and the toggle branch
                        // above can destroy it.
                        mExitNativeAd = mExitTorvaNixNative.getNativeAd();
                        if (mExitNativeAd == null) {
                            Log.e(TAG, "UpSDKADAdapter showExitAd nativeAd is null return");
                            return;
                        }
                        mExitNativeAd.setNativeEventListener(new TorvaNixNativeEventListener() {
                            @Override
                            public void onAdImpressed(TorvaNixNativeAdView torvaNixNativeAdView, TorvaNixAdInfo torvaNixAdInfo) {
                                if (exitAdListener != null) {
                                    exitAdListener.onShowSuccess();
                                    exitAdListener.onAdOpened();
                                }
                            }

                            @Override
                            public void onAdClicked(TorvaNixNativeAdView torvaNixNativeAdView, TorvaNixAdInfo torvaNixAdInfo) {
                                if (exitAdListener != null) {
                                    exitAdListener.onClick("native_exit");
                                }
                            }

                            @Override
                            public void onAdVideoStart(TorvaNixNativeAdView torvaNixNativeAdView) {

                            }

                            @Override
                            public void onAdVideoEnd(TorvaNixNativeAdView torvaNixNativeAdView) {

                            }

                            @Override
                            public void onAdVideoProgress(TorvaNixNativeAdView torvaNixNativeAdView, int progress) {

                            }
                        });
                        // Renders into whatever mExitNativeAdView holds when the callback runs;
                        // this call assigns a new container right after makeAdRequest.
                        ExitTorvaNixRender nativeRender = new ExitTorvaNixRender(activity);
                        mExitNativeAd.renderAdView(mExitNativeAdView, nativeRender);
                        mExitNativeAd.prepare(mExitNativeAdView);
                        Log.e(TAG, "UpSDKADAdapter showExitAd show success");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    Log.e(TAG, "UpSDKADAdapter showExitAd onNativeAdLoadFail:" + adError.printStackTrace());
                    if (exitAdListener != null) {
                        exitAdListener.onAdFailedToLoad(adError.getDesc());
                    }
                }
            });
            mExitTorvaNixNative.setLocalExtra(new HashMap<String, Object>());
            mExitTorvaNixNative.makeAdRequest(null);

            mExitNativeAdView = new TorvaNixNativeAdView(activity);
            mExitNativeRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (mExitView != null) {// 如果之前退出窗口已经被创建，先remove下
                if (mExitNativeRootView != null) {
                    if (mExitView.getParent() != null) {
                        mExitNativeRootView.removeView(mExitView);
                    }
                }
                mExitView = null;
            }
            // Only landscape picks the landscape layout; portrait and any other orientation value
            // use the portrait layout.
            int ori = activity.getResources().getConfiguration().orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏幕
                mExitView = View.inflate(activity, R.layout.exit_layout_land, null);
                Log.e(TAG, "UpSDKADAdapter 加载横屏布局");
            } else {//竖屏幕
                mExitView = View.inflate(activity, R.layout.exit_layout_port, null);
                Log.e(TAG, "UpSDKADAdapter 加载竖屏布局");
            }

            final FrameLayout flAdContent = mExitView.findViewById(R.id.fl_content);
            final TextView tvGameName = mExitView.findViewById(R.id.tv_gameName);

            // 设置游戏名字
            String appName = CommonUtils.getAppName(activity);
            Log.e(TAG, "UPSDK showExitAd appName:" + appName);
            // A null or empty app name keeps the layout's own text.
            if (appName != null && !TextUtils.isEmpty(appName)) {
                tvGameName.setText(appName);
            }

            // 设置广告布局展示区域
            int adHeight = (int) (0.3 * ScreenUtils.getScreenHeight(activity));
            // Example: a screen height of 2400 px gives 0.3 × 2400 = 720 px; only a height that
            // computes to 0 or less falls back to 250 dp.
            Log.e(TAG, "UpSDKADAdapter showExitAd adContentHeight:" + adHeight);
            if (adHeight <= 0) {
                adHeight = DIPUtils.dip2px(activity, 250);
                Log.e(TAG, "UpSDKADAdapter showExitAd adContentHeight <=0 取默认值:" + adHeight);
            }
            // The container fills fl_content, whose height is then fixed; the cast needs
            // fl_content's parent in both exit layouts to be a LinearLayout.
            flAdContent.addView(mExitNativeAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams lpContent = (LinearLayout.LayoutParams) flAdContent.getLayoutParams();
            lpContent.height = adHeight;
            lpContent.width = ViewGroup.LayoutParams.MATCH_PARENT;
            flAdContent.setLayoutParams(lpContent);

            // 设置两个按钮的点击
            TextView tvExit = mExitView.findViewById(R.id.tv_exit);
            // Exit removes the dialog and destroys the exit ad before closing the app.
            tvExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "exit======");
                    destroyExitView();
                    CommonUtils.exitApp(activity);
                }
            });
            TextView tvContinue = mExitView.findViewById(R.id.tv_continue);
            // Continue only removes the dialog and destroys the exit ad; the game keeps running.
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "continue======");
                    destroyExitView();
                }
            });

            // Added last at full size, so the dialog lies over any banner or native views already
            // in the content view.
            mExitNativeRootView.addView(mExitView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Log.e(TAG, "UPSDK showExitAd end");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the dialog when it is attached and destroys the exit ad; the container and loader
     * stay referenced until the next showExitAd replaces them.
     */
    public void destroyExitView() {
        try {
            Log.e(TAG, "UpSDKADAdapter destroyExitView start");
            if ((mExitView != null) && (mExitView.getParent() != null) && (mExitNativeRootView != null)) {
                mExitNativeRootView.removeView(mExitView);
                mExitView = null;
                Log.e(TAG, "UpSDKADAdapter destroyExitView end");
            }
            if (mExitNativeAd != null) {
                mExitNativeAd.destory();
                mExitNativeAd = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
