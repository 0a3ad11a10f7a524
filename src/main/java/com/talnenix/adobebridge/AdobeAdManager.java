/*
 * Bridges ad requests from the game layer to the AdManager singleton for three kinds of ad:
 * banner, interstitial and rewarded video. One shared instance caches the most recent non-null
 * Activity in mActivity. Each public method refreshes that cache before delegating, so a caller
 * may pass null to reuse the previous activity. Ad events come back through three internal wrapper
 * listeners, which setBannerListener, setInterstitialListener and setRewardListener register with
 * AdManager. Each event then goes to the game's Java listener if one was supplied; otherwise it is
 * sent as a named message to "TalneNixAdverManager" through AdobePluginUtils.sendMessageToUnity.
 */
package com.talnenix.adobebridge;

import android.app.Activity;
import android.util.Log;

import com.talnenix.adobebridge.utils.AdobePluginUtils;
import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.coresdk.core.AdManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告管理.
 */
public class AdobeAdManager {

    private static String TAG = "AdobeAdManager";

    /**
     * Activity passed to every AdManager call. Apart from init, methods overwrite it only with a
     * non-null argument, so it keeps the last non-null value and stays null until some call
     * supplies one.
     */
    private Activity mActivity;

    /**
     * Optional game-side receivers, one per ad kind. While one is null, the matching wrapper sends
     * Unity messages instead of calling it. Each setter replaces the previous receiver rather than
     * adding another.
     */
    private MyRewardListener gameRewardListener;
    private MyAdListener gameInterstitialAdListener;
    private MyAdListener gameBannerAdListener;

    private AdobeAdManager() {
    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance touches this class, so
     * construction is lazy and happens once without explicit locking.
     */
    private static class StaticClassHold {
        public static AdobeAdManager instance = new AdobeAdManager();
    }

    public static AdobeAdManager getInstance() {
        return StaticClassHold.instance;
    }

    /**
     * 初始化SDK.
     *
     * @param appId    APP的id
     * @param activity 组件所在的Activity
     */
    public void init(String appId, Activity activity) {
        Log.e(TAG, "===init-----------" + appId);
        // Unlike every other method here, this assignment has no null check, so init(appId, null)
        // clears the cached activity for all later calls.
        mActivity = activity;
        // appId is forwarded as given, including the empty string that the init* methods pass.
        AdManager.getInstance().init(mActivity, appId);
    }

    /**
     * 初始化横幅广告组件.
     *
     * @param activity 组件所在的activity
     */
    public void initBanner(Activity activity, String unitId, int position) {
        Log.e(TAG, "init banner");
        if (activity != null) {
            mActivity = activity;
        }
        Log.e(TAG, "===initBanner-----------");
        // Runs init with an empty app id and the cached activity before creating the banner. The
        // core manager is therefore initialised with whatever activity is current at that moment;
        // position is forwarded unchanged.
        init("", mActivity);
        AdManager.getInstance().initBanner(mActivity, unitId, position);
    }

    /**
     * 初始化插页广告组件.
     *
     * @param activity 组件所在的activity
     */
    public void initInterstitial(Activity activity, String unitId) {
        if (activity != null) {
            mActivity = activity;
        }
        // Same sequence as initBanner: the core manager is initialised with an empty app id and
        // the cached activity before the interstitial is set up for unitId.
        init("", mActivity);
        Log.e(TAG, "===initInterstitial-----------");
        init("", mActivity);
        AdManager.getInstance().initInterstitial(mActivity, unitId);
    }

    /**
     * 初始化视频广告组件
     *
     * @param activity 组件所在的activity
     */
    public void initReward(Activity activity, String unitId) {
        if (activity != null) {
            mActivity = activity;
        }
        // Reward setup follows the same order: refresh the cached activity, run init with an empty
        // app id, then call AdManager.initReward.
        init("", mActivity);
        Log.e(TAG, "===initReward-----------");
        init("", mActivity);
        AdManager.getInstance().initReward(mActivity, unitId);
    }

    /**
     * 加载横幅广告.
     *
     * @param activity  activity
     * @param direction direction
     * @param unitId    广告位id
     * @param postion   postion
     */
    public void loadBanner(Activity activity, int direction, String unitId, String postion) {
        if (activity != null) {
            mActivity = activity;
        }
        Log.e(TAG, "===loadBanner-----------");
        // direction and postion go to AdManager.loadBanner unchanged; this class does not
        // interpret them.
        AdManager.getInstance().loadBanner(mActivity, direction, unitId, postion);
    }


    /**
     * 加载插頁广告.
     *
     * @param activity 组件所在的activity
     * @param unitId   广告位id
     */
    public void loadInterstitial(Activity activity, String unitId) {
        if (activity != null) {
            mActivity = activity;
        }
        Log.e(TAG, "===loadInterstitial-----------");
        AdManager.getInstance().loadInterstitial(mActivity, unitId);
    }

    /**
     * 加载激励视频广告.
     *
     * @param activity  组件所在的activity
     * @param direction direction
     * @param appId     appId
     * @param unitId    广告位id
     */
    public void loadReward(Activity activity, int direction, String appId, String unitId) {
        if (activity != null) {
            mActivity = activity;
        }
        Log.e(TAG, "===loadReward-----------");
        // Only unitId is passed on. The direction and appId arguments do not reach
        // AdManager.loadReward.
        AdManager.getInstance().loadReward(mActivity, unitId);
    }


    /**
     * 关闭插页广告.
     *
     * @param activity 组件所在的activity
     */
    public void closeInterstitial(Activity activity) {
        if (activity != null) {
            mActivity = activity;
        }
        // closeInterstitial and destroyInterstitial differ only in which AdManager method they
        // call; both fall back to the cached activity when given null.
        AdManager.getInstance().closeInterstitial(mActivity);
    }


    public void destroyInterstitial(Activity activity) {
        if (activity != null) {
            mActivity = activity;
        }
        AdManager.getInstance().destroyInterstitial(mActivity);
    }

    /**
     * 展示插页广告.
     *
     * @param activity 组件所在的activity
     * @param unitId   广告位id
     */
    public void showInterstitial(Activity activity, int direction, String unitId) {
        if (activity != null) {
            mActivity = activity;
        }
        Log.e(TAG, "===showInterstitial-----------");
        // direction is not forwarded; AdManager.showInterstitial receives only the activity and
        // unitId.
        AdManager.getInstance().showInterstitial(mActivity, unitId);
    }

    /**
     * 展示banner广告.
     *
     * @param activity 组件所在的activity
     * @param unitId   广告位id
     */
    public void showBanner(Activity activity, String unitId) {
        if (activity != null) {
            mActivity = activity;
        }
        AdManager.getInstance().showBanner(mActivity, unitId);
    }

    /**
     * 隐藏banner广告.
     *
     * @param activity 组件所在的activity
     */
    public void hideBanner(Activity activity) {
        if (activity != null) {
            mActivity = activity;
        }
        Log.e(TAG, "===hideBanner-----------");
        AdManager.getInstance().hideBanner(mActivity);
    }

    public void destroyBanner(Activity activity) {
        if (activity != null) {
            mActivity = activity;
        }
        AdManager.getInstance().destroyBanner(mActivity);
    }

    /**
     * 展示激励视频广告.
     *
     * @param activity 组件所在的activity
     * @param unitId   广告位id
     */
    public void showReward(Activity activity, String unitId) {
        if (activity != null) {
            mActivity = activity;
        }
        Log.e(TAG, "===showReward-----------");
        // The third argument to AdManager.showReward is always an empty string from this method.
        AdManager.getInstance().showReward(mActivity, unitId, "");
    }

    /**
     * 检测激励视频是否已经加载.
     *
     * @param activity 组件所在的activity
     * @param unitId   广告位id
     * @return 是否已经加载
     */
    public boolean isReady(Activity activity, String unitId) {
        if (activity != null) {
            mActivity = activity;
        }
        // The result comes straight from AdManager.isReady for the cached activity and is logged,
        // then returned unchanged.
        boolean isready = AdManager.getInstance().isReady(mActivity, unitId);
        Log.e(TAG, "===isready-----------" + isready);
        return isready;
    }

    /**
     * 销毁激励视频广告.
     *
     * @param activity 组件所在的activity
     */
    public void destroyReward(Activity activity) {
        if (activity != null) {
            mActivity = activity;
        }
        AdManager.getInstance().destroyReward(mActivity);
    }

    /**
     * Banner wrapper that setBannerListener registers with AdManager. Each callback reads
     * gameBannerAdListener at the moment the event fires and takes exactly one route: the game
     * listener when it is set, otherwise a message named "setBannerListener_" followed by the
     * callback name.
     */
    private MyAdListener myBannerAdListener = new MyAdListener() {
        @Override
        public void onAdLoaded() {
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdLoaded", "");
            } else {
                Log.e(TAG, "===banner onAdLoaded-----------");
                gameBannerAdListener.onAdLoaded();
            }
        }

        public void onAdFailedToLoad(String errorCode) {
            if (gameBannerAdListener == null) {
                // errorCode + "" turns a null code into the text "null", so this message argument
                // is never null. For example, errorCode "3" is sent as "3", and null is sent as
                // "null".
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdFailedToLoad", errorCode + "");
            } else {
                Log.e(TAG, "===banner onAdFailedToLoad----------- errorCode = " + errorCode);
                gameBannerAdListener.onAdFailedToLoad(errorCode);
            }
        }

        @Override
        public void onAdOpened() {
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdOpened", "");
            } else {
                Log.e(TAG, "===banner onAdOpened-----------");
                gameBannerAdListener.onAdOpened();
            }
        }

        @Override
        public void onAdLeftApplication() {
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdLeftApplication", "");
            } else {
                gameBannerAdListener.onAdLeftApplication();
            }
        }

        @Override
        public void onAdClosed() {
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdClosed", "");
            } else {
                gameBannerAdListener.onAdClosed();
            }
        }

        @Override
        public void onClick(String type) {
            if (gameBannerAdListener == null) {
                // type is sent as it is. Unlike the failure callbacks, a null type reaches
                // sendMessageToUnity as null; msg in onShowFailed behaves the same way.
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onClick", type);
            } else {
                gameBannerAdListener.onClick(type);
            }
        }

        @Override
        public void onRequestAd() {
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onRequestAd", "");
            } else {
                gameBannerAdListener.onRequestAd();
            }
        }

        @Override
        public void onReadyAd() {
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onReadyAd", "");

            } else {
                gameBannerAdListener.onReadyAd();
            }
        }

        @Override
        public void onShowFailed(String msg) {
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onShowFailed", msg);
            } else {
                gameBannerAdListener.onShowFailed(msg);
            }
        }

        public void onShowSuccess() {
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onShowSuccess", "");
            } else {
                gameBannerAdListener.onShowSuccess();
            }
        }
    };

    /**
     * Interstitial counterpart of the banner wrapper. setInterstitialListener registers it, and it
     * routes on gameInterstitialAdListener, with message names prefixed
     * "setInterstitialListener_".
     */
    private MyAdListener myInterstitialAdListener = new MyAdListener() {
        @Override
        public void onAdLoaded() {
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdLoaded", "");
            } else {
                Log.e(TAG, "===intersitial onAdOpened-----------");
                gameInterstitialAdListener.onAdLoaded();
            }
        }

        public void onAdFailedToLoad(String errorCode) {
            if (gameInterstitialAdListener == null) {
                // Same null-to-"null" string conversion as in the banner failure message.
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdFailedToLoad", errorCode + "");
            } else {
                Log.e(TAG, "===intersitial onAdFailedToLoad----------- errorcode = " + errorCode);
                gameInterstitialAdListener.onAdFailedToLoad(errorCode);
            }
        }

        @Override
        public void onAdOpened() {
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdOpened", "");
            } else {
                gameInterstitialAdListener.onAdOpened();
            }
        }

        @Override
        public void onAdLeftApplication() {
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdLeftApplication", "");
            } else {
                gameInterstitialAdListener.onAdLeftApplication();
            }
        }

        @Override
        public void onAdClosed() {
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdClosed", "");
            } else {
                Log.e(TAG, "===intersitial onAdClosed-----------");
                gameInterstitialAdListener.onAdClosed();
            }
        }

        @Override
        public void onClick(String type) {
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onClick", type);
            } else {
                Log.e(TAG, "===intersitial onClick-----------");
                gameInterstitialAdListener.onClick(type);
            }
        }

        @Override
        public void onRequestAd() {
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onRequestAd", "");
            } else {
                gameInterstitialAdListener.onRequestAd();
            }
        }

        @Override
        public void onReadyAd() {
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onReadyAd", "");
            } else {
                gameInterstitialAdListener.onReadyAd();
            }
        }

        @Override
        public void onShowFailed(String msg) {
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onShowFailed", msg);
            } else {
                gameInterstitialAdListener.onShowFailed(msg);
            }
        }

        public void onShowSuccess() {
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onShowSuccess", "");
            } else {
                gameInterstitialAdListener.onShowSuccess();
            }
        }
    };

    /**
     * Reward wrapper that setRewardListener registers. It routes each event either to
     * gameRewardListener or to a message prefixed "setRewardListener_", and passes string
     * arguments through unchanged.
     */
    private MyRewardListener myRewardListener = new MyRewardListener() {
        public void onRewardedVideoAdOpenFailed(String errMsg) {
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdOpenFailed", errMsg);
            } else {
                Log.e(TAG, "=== onRewardedVideoAdOpenFailed-----------");
                gameRewardListener.onRewardedVideoAdOpenFailed(errMsg);
            }
        }

        @Override
        public void onRewarded(String type, String amount) {
            if (gameRewardListener == null) {
                // With no game listener, the reward is packed into one JSON string argument. For
                // example, type "coin" and amount "10" become an object with "type":"coin" and
                // "amount":"10". If a put throws, the stack trace is printed and the partly filled
                // object is still sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", type);
                    jsonObject.put("amount", amount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewarded", jsonObject.toString());
            } else {
                Log.e(TAG, "===onRewarded-----------");
                gameRewardListener.onRewarded(type, amount);
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdLeftApplication", "");
            } else {
                gameRewardListener.onRewardedVideoAdLeftApplication();
            }
        }

        public void onRewardedVideoAdClosed(String rewardStatus) {
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdClosed", rewardStatus);
            } else {
                Log.e(TAG, "===onRewardedVideoAdClosed-----------");
                gameRewardListener.onRewardedVideoAdClosed(rewardStatus);
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(String errorCode) {
            if (gameRewardListener == null) {
                // Same null-to-"null" conversion as the ad failure callbacks.
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdFailedToLoad", errorCode + "");
            } else {
                Log.e(TAG, "===onRewardedVideoAdFailedToLoad----------- + code " + errorCode);
                gameRewardListener.onRewardedVideoAdFailedToLoad(errorCode);
            }
        }

        @Override
        public void onRewardedVideoCampaignLoaded() {
            // Runs before either route, so it happens whether or not a game listener is set. It
            // calls this class's loadReward with the cached activity and an empty unit id, which
            // reaches AdManager.loadReward with that empty id.
            loadReward(mActivity, 0, "", "");
            if (gameRewardListener == null) {
                // The Unity message for this event is named
                // "setRewardListener_onRewardedVideoAdLoaded", not after the callback, so the
                // receiving side must handle that name.
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdLoaded", "");
            } else {
                Log.e(TAG, "===onRewardedVideoCampaignLoaded-----------");
                gameRewardListener.onRewardedVideoCampaignLoaded();
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdOpened", "");
            } else {
                gameRewardListener.onRewardedVideoAdOpened();
            }
        }

        @Override
        public void onRewardedVideoStarted() {
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoStarted", "");
            } else {
                Log.e(TAG, "===onRewardedVideoStarted-----------");
                gameRewardListener.onRewardedVideoStarted();
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoCompleted", "");
            } else {
                Log.e(TAG, "===onRewardedVideoCompleted-----------");
                gameRewardListener.onRewardedVideoCompleted();
            }
        }

        @Override
        public void onRewardedVideoClickAd() {
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoClickAd", "");
            } else {
                Log.e(TAG, "===onRewardedVideoClickAd-----------");
                gameRewardListener.onRewardedVideoClickAd();
            }
        }

        @Override
        public void onRewardedReadyAd() {
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedReadyAd", "");
            } else {
                Log.e(TAG, "===onRewardedReadyAd-----------");
                gameRewardListener.onRewardedReadyAd();
            }
        }
    };

    /**
     * banner广告的回调
     *
     * @param gameBannerAdListener 回调接口
     */
    public void setBannerListener(Activity activity, String unitId, MyAdListener gameBannerAdListener) {
        // Stores the game listener, where null selects the Unity-message route, and refreshes the
        // activity. It then registers the internal banner wrapper with AdManager for unitId, not
        // the game listener itself.
        this.gameBannerAdListener = gameBannerAdListener;
        if (activity != null) {
            mActivity = activity;
        }
        AdManager.getInstance().setBannerListener(mActivity, unitId, myBannerAdListener);

    }

    /**
     * 插页广告的回调
     *
     * @param gameInterstitialAdListener 回调接口
     */
    public void setInterstitialListener(Activity activity, String unitId, MyAdListener gameInterstitialAdListener) {
        // Same steps as setBannerListener, with the interstitial wrapper registered for unitId.
        this.gameInterstitialAdListener = gameInterstitialAdListener;
        if (activity != null) {
            mActivity = activity;
        }
        AdManager.getInstance().setInterstitialListener(mActivity, unitId, myInterstitialAdListener);

    }

    /**
     * 激励视频广告的回调
     *
     * @param gameRewardListener 回调接口
     */
    public void setRewardListener(Activity activity, String unitId, MyRewardListener gameRewardListener) {
        // Same steps as setBannerListener, with the reward wrapper registered. Reward events only
        // reach this class after this call.
        this.gameRewardListener = gameRewardListener;
        if (activity != null) {
            mActivity = activity;
        }
        AdManager.getInstance().setRewardListener(mActivity, unitId, myRewardListener);

    }

}
