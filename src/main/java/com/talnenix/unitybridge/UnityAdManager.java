/*
 * Bridges calls from a Unity game into the core ad SDK's AdManager and reports ad events back to
 * Unity as messages. One shared instance, reached through getInstance, holds a single AdManager
 * and a cached Activity that every bridge method reuses. Each public method follows the same path:
 * log its arguments, confirm by reflection that the core and common libraries are on the
 * classpath, fetch the Activity from UnityPluginUtils if none is cached yet, then forward to
 * AdManager, catching any Throwable so nothing propagates back to the caller. init must run before
 * the instance-based methods, because it is the only place mAdManager is assigned. The event log,
 * group id, device id and adjust data methods call static AdManager methods and need no prior
 * init, while the listener setters wrap SDK callbacks so that each event becomes a message sent to
 * Unity.
 */
package com.talnenix.unitybridge;

import android.app.Activity;
import android.util.Log;

import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.coresdk.core.AdManager;
import com.talnenix.coresdk.listener.InitAdapterListener;
import com.talnenix.unitybridge.utils.UnityPluginUtils;

public class UnityAdManager {
    /**
     * Log tag shared by every message in this class; all logging here goes through Log.e whatever
     * the severity, so filtering logcat by error level still shows routine calls.
     */
    private static String TAG = "UnityAdManager";
    /**
     * Filled lazily by whichever method first runs with it null, and never cleared or refreshed
     * afterwards, so every later call hands AdManager the same Activity object even if Unity's
     * current activity changes.
     */
    private Activity mActivity;
    /**
     * Holds only the result of the most recent checkLib call; each public method overwrites it
     * just before reading it, so no decision ever rests on a value left over from an earlier call.
     */
    private boolean mHasAddCoreCommonLib = false;

    /**
     * Private, so the instance held by StaticClassHold is the only one that can exist.
     */
    private UnityAdManager(){
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, on the
     * first getInstance call, and class initialization runs exactly once, which gives lazy
     * creation without explicit locking.
     */
    private static class StaticClassHold {
        public static UnityAdManager instance = new UnityAdManager();
    }

    public static UnityAdManager getInstance(){
        return StaticClassHold.instance;
    }

    /**
     * Null until init passes the library check; every instance-based forwarding method
     * dereferences it, so calling one of those first throws a NullPointerException that the
     * method's own catch prints and swallows.
     */
    private AdManager mAdManager;

    /**
     * Creates a fresh AdManager on each call and replaces any earlier one, so after a repeated
     * init every later bridge call, including listener registration, goes to the new instance and
     * not the old one.
     */
    public void init(String talnenixAppID, String userType, String talnenixUnitName){
        try {

            Log.e(TAG,"===UnityAdManager init-----------talnenixAppID:" + talnenixAppID + "  userType:" + userType + "  talnenixUnitName:" + talnenixUnitName);

            // The check must come before any use of AdManager or InitAdapterListener, because
            // without those classes the code below cannot load them; returning early leaves
            // mAdManager exactly as it was.
            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"init 没有集成core或者common lib return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            // Only fills the cache when it is empty; a non-null Activity from an earlier call is
            // kept as it is.
            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager = new AdManager();
            // On success Unity receives two messages in order: appExtra to ReceiveSettingData,
            // then unitExtra to ReceiveExtraData. initFaile has an empty body, so Unity gets no
            // message when init fails.
            mAdManager.init(mActivity, talnenixAppID, userType, talnenixUnitName, new InitAdapterListener() {
                @Override
                public void initSuccess(final String appExtra, final String unitExtra){
                    // The outer try only covers the time init itself is running; if the SDK calls
                    // initSuccess later, this inner try is what keeps an exception from escaping
                    // into the SDK's calling code.
                    try {
                        Log.e(TAG, "UnityAdManager init 给unity发送extra initSuccess appExtra:" + appExtra + "  unitExtra:" + unitExtra);
                        UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "ReceiveSettingData", appExtra);
                        UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "ReceiveExtraData", unitExtra);
                    } catch (Throwable e) {
                       e.printStackTrace();
                    }

                }
                @Override
                public void initFaile(final String extra){}
            });
        } catch (Throwable e) {
           // Catching Throwable rather than Exception also absorbs errors such as
           // NoClassDefFoundError, so init never throws back into the Unity side.
           e.printStackTrace();
        }
    }

    /**
     * Returns true only when both class names resolve. Class.forName also initializes each class,
     * and any Throwable, whether ClassNotFoundException or a linkage error, leaves result false
     * after printing the trace. The lookup runs on every public call, so its outcome is recomputed
     * each time rather than cached.
     */
    private boolean checkLib(){
        boolean result = false;
        try {
            // 反射， 预防没有把core、common 的 aar 加进去
            Class.forName("com.talnenix.coresdk.core.AdManager");
            // Reached only if the first lookup succeeded; when it throws, this second lookup is
            // skipped and result stays false.
            Class.forName("com.talnenix.commonsdk.base.listener.MyAdListener");
            // Set only after both lookups have returned normally.
            result = true;
        } catch (Throwable e) {
           e.printStackTrace();
        }
        return result;
    }

    /**
     * position arrives here as an int, whereas loadBanner takes its position as a String; each is
     * forwarded unchanged to its AdManager counterpart.
     */
    public void initBanner(String talnenixUnitName,int position){
        try {
            Log.e(TAG,"===UnityAdManager initBanner-----------talnenixUnitName:"+talnenixUnitName +" position:"+ position );

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"initBanner 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            // Needs a prior successful init; otherwise mAdManager is null, the catch below absorbs
            // the exception, and the call has no effect apart from the printed stack trace.
            mAdManager.initBanner(mActivity,talnenixUnitName,position);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Same guard sequence as initBanner; the unit name goes to AdManager unchanged, and when the
     * library check fails only the log line records it.
     */
    public void initInterstitial(String talnenixUnitName){
        try {
            Log.e(TAG,"===UnityAdManager initInterstitial-----------talnenixUnitName:"+talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"initInterstitial 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.initInterstitial(mActivity,talnenixUnitName);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Prepares a rewarded unit through the same guard and forwarding path; nothing is reported to
     * Unity from here, since results only arrive through a listener registered with
     * setRewardListener.
     */
    public void initReward(String talnenixUnitName){
        try {
            Log.e(TAG,"===UnityAdManager initReward-----------talnenixUnitName:"+talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"initReward 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.initReward(mActivity,talnenixUnitName);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Native counterpart of the other per-format init methods; it likewise relies on mAdManager
     * set by init.
     */
    public void initNative(String talnenixUnitName){
        try {
            Log.e(TAG,"===UnityAdManager initNative-----------:"+talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"initNative 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.initNative(mActivity,talnenixUnitName);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * The three parameters are passed through untouched, in the same order, with the cached
     * Activity placed first; direction is not range-checked here.
     */
    public void loadBanner(int direction,String talnenixUnitName,String postion){
        try {
            Log.e(TAG,"===UnityAdManager loadBanner-----------direction:"+direction+" talnenixUnitName:"+talnenixUnitName + "  postion:"+ postion);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"loadBanner 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.loadBanner(mActivity,direction,talnenixUnitName,postion);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Forwards the load request only; whether loading succeeds reaches Unity through the listener
     * set by setInterstitialListener, not through a return value.
     */
    public void loadInterstitial(String talnenixUnitName){
        try {
            Log.e(TAG,"===UnityAdManager loadInterstitial-----------talnenixUnitName:"+talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"loadInterstitial 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.loadInterstitial(mActivity,talnenixUnitName);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Like loadInterstitial, this returns nothing; the load result reaches Unity through
     * setRewardListener's listener.
     */
    public void loadReward(String talnenixUnitName){
        try {
            Log.e(TAG,"===UnityAdManager loadReward-----------talnenixUnitName:"+talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"loadReward 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.loadReward(mActivity,talnenixUnitName);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    public void loadNative(String talnenixUnitName){
        try {
            // Unlike the other methods, this log line leaves out the unit name, so native loads
            // for different units look identical in logcat.
            Log.e(TAG,"===UnityAdManager loadNative-----------");

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"loadNative 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.loadNative(mActivity,talnenixUnitName);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Takes no unit name; only the Activity is passed on, so AdManager decides which interstitial
     * this closes.
     */
    public void closeInterstitial(){
        try {
            Log.e(TAG,"===UnityAdManager closeInterstitial-----------");

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"closeInterstitial 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.closeInterstitial(mActivity);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Forwards the show request without checking readiness first; callers can query
     * isReadyInterstitial beforehand.
     */
    public void showInterstitial(String talnenixUnitName)
    {
        try {
            Log.e(TAG,"===UnityAdManager showInterstitial----------- talnenixUnitName:" + talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"showInterstitial 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.showInterstitial(mActivity,talnenixUnitName);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Show goes through the same guard sequence; the banner must already have been set up through
     * AdManager for this unit.
     */
    public void showBanner(String talnenixUnitName){
        try {
            Log.e(TAG,"===UnityAdManager showBanner-----------talnenixUnitName:"+talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"showBanner 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.showBanner(mActivity,talnenixUnitName);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * eventPosition travels with the unit name to AdManager.showReward; this bridge neither
     * inspects nor validates it.
     */
    public void showReward(String talnenixUnitName,String eventPosition){
        try {
            Log.e(TAG,"===UnityAdManager showReward-----------talnenixUnitName:"+talnenixUnitName + "  eventPosition:" + eventPosition);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"showReward 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.showReward(mActivity,talnenixUnitName,eventPosition);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * The four floats are forwarded exactly as received: no unit conversion, clamping or check for
     * negative or zero size happens here, so Unity must send values in whatever form
     * AdManager.showNative expects.
     */
    public void showNative(String talnenixUnitName,float left, float top, float width, float height){
        try {
            Log.e(TAG,"===UnityAdManager showNative-----------talnenixUnitName:"
                    + talnenixUnitName + "  left:" + left
                    + "  top:" + top + "  width:" + width + "  height:" + height);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"showNative 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.showNative(mActivity,talnenixUnitName,left, top,width,height);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Yields false in three cases: the libraries are missing, mAdManager has not yet been set by
     * init, or AdManager throws; only a normal return from AdManager.isReady can produce true.
     * Example: calling this before init hits the null mAdManager, the catch prints the trace, and
     * false is returned.
     */
    public boolean isReady(String talnenixUnitName)
    {
        // Starts false so that the early return and the catch path both report not ready.
        boolean result = false;
        try {
            Log.e(TAG,"===UnityAdManager isReady-----------:"+talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"isReady 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return result;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            result = mAdManager.isReady(mActivity,talnenixUnitName);

        } catch (Throwable e) {
           e.printStackTrace();
        }
        // Single exit for the success and catch paths, so an exception thrown after the assignment
        // cannot leave a stale true behind, because the assignment is the last step that can
        // throw.
        return result;
    }

    /**
     * Native variant of isReady with the same false-by-default rules.
     */
    public boolean isReadyNative(String talnenixUnitName){
        boolean result = false;
        try {
            Log.e(TAG,"===UnityAdManager isReadyNative-----------:"+talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"isReadyNative 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return result;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            result = mAdManager.isReadyNative(mActivity,talnenixUnitName);

        } catch (Throwable e) {
           e.printStackTrace();
        }
        return result;
    }

    /**
     * Interstitial variant of isReady; false before init or when the libraries are missing.
     */
    public boolean isReadyInterstitial(String talnenixUnitName){
        boolean result = false;
        try {
            Log.e(TAG,"===UnityAdManager isReadyInterstitial-----------:"+talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"isReadyInterstitial 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return result;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            result = mAdManager.isReadyInterstitial(mActivity,talnenixUnitName);

        } catch (Throwable e) {
           e.printStackTrace();
        }
        return result;
    }

    /**
     * Banner variant of isReady, following the same guard and default.
     */
    public boolean isReadyBanner(String talnenixUnitName){
        boolean result = false;
        try {
            Log.e(TAG,"===UnityAdManager isReadyBanner-----------:"+talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"isReadyBanner 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return result;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            result = mAdManager.isReadyBanner(mActivity,talnenixUnitName);

        } catch (Throwable e) {
           e.printStackTrace();
        }
        return result;
    }

    /**
     * Takes no unit name and only passes the Activity, so which banner is hidden is up to
     * AdManager.
     */
    public void hideBanner(){
        try {
            Log.e(TAG,"===UnityAdManager hideBanner-----------");

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"hideBanner 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.hideBanner(mActivity);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Native counterpart of hideBanner, also keyed only by the Activity.
     */
    public void hideNative(){
        try {
            Log.e(TAG,"===UnityAdManager hideNative-----------");

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"hideNative 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.hideNative(mActivity);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Keyed only by the Activity like the hide methods; after this, showing a banner again depends
     * on AdManager's state, not on anything kept here.
     */
    public void destroyBanner(){
        try {
            Log.e(TAG,"===UnityAdManager destroyBanner-----------");

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"destroyBanner 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.destroyBanner(mActivity);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Interstitial counterpart of destroyBanner, again passing only the Activity.
     */
    public void destroyInterstitial(){
        try {
            Log.e(TAG,"===UnityAdManager destroyInterstitial-----------");

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"destroyInterstitial 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.destroyInterstitial(mActivity);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Rewarded counterpart of destroyBanner; a listener set earlier is not removed here by the
     * bridge itself.
     */
    public void destroyReward(){
        try {
            Log.e(TAG,"===UnityAdManager destroyReward-----------");

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"destroyReward 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.destroyReward(mActivity);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Native counterpart of destroyBanner, keyed only by the Activity.
     */
    public void destroyNative(){
        try {
            Log.e(TAG,"===UnityAdManager destroyNative-----------");

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"destroyNative 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            mAdManager.destroyNative(mActivity);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Builds a MyAdListener that logs each banner event and relays it to Unity with a method name
     * prefixed setBannerListener_, then registers it for this unit. The listener is created only
     * after the library check, since MyAdListener comes from the common library.
     */
    public void setBannerListener(String talnenixUnitName){
        try {
            Log.e(TAG,"===UnityAdManager setBannerListener-----------:"+talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"setBannerListener 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();

            MyAdListener mybannerAdListener = new MyAdListener(){
                @Override
                public void onAdLoaded(){
                    Log.e(TAG,"===UnityAdManager banner onAdLoaded");
                    // Events that carry no data send an empty string as the message.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdLoaded", "");
                }
                @Override
                public void onAdFailedToLoad(String errorCode){
                    Log.e(TAG,"===UnityAdManager banner onAdFailedToLoad errorCode:"+errorCode);
                    // The empty-string concatenation turns errorCode into text even when it is
                    // null, so Unity receives the word null in that case; for an errorCode of 3 it
                    // receives 3.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdFailedToLoad", ""+errorCode);
                }
                @Override
                public void onAdOpened(){
                    Log.e(TAG,"===UnityAdManager banner onAdOpened");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdOpened", "");
                }
                @Override
                public void onAdLeftApplication(){
                    Log.e(TAG,"===UnityAdManager banner onAdLeftApplication");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdLeftApplication", "");
                }
                @Override
                public void onAdClosed(){
                    Log.e(TAG,"===UnityAdManager banner onAdClosed");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdClosed", "");
                }
                @Override
                public void onClick(String type){
                    Log.e(TAG,"===UnityAdManager banner onClick type:"+type);
                    // type itself becomes the message, with no prefix or conversion.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onClick", type);
                }
                @Override
                public void onRequestAd(){
                    Log.e(TAG,"===UnityAdManager banner onRequestAd");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onRequestAd", "");
                }
                @Override
                public void onReadyAd(){
                    Log.e(TAG,"===UnityAdManager banner onReadyAd");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onReadyAd", "");
                }
                @Override
                public void onShowFailed(String msg){
                    Log.e(TAG,"===UnityAdManager banner onShowFailed msg:"+msg);
                    // msg is passed directly, without the concatenation used for errorCode, so a
                    // null msg reaches sendMessageToUnity as null rather than as text.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onShowFailed", msg);
                }

                @Override
                public void onShowSuccess() {
                    Log.e(TAG,"===UnityAdManager banner onShowSuccess");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onShowSuccess", "");
                }
            };
            // Registration happens only after the listener is fully built; what becomes of a
            // listener registered earlier for the same unit is decided by AdManager.
            mAdManager.setBannerListener(mActivity,talnenixUnitName,mybannerAdListener);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Mirrors setBannerListener event for event; only the setInterstitialListener_ prefix differs,
     * which is how Unity tells which format raised an event.
     */
    public void setInterstitialListener(String talnenixUnitName){
        try {
            Log.e(TAG,"===UnityAdManager setInterstitialListener-----------:"+talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"setInterstitialListener 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();

            MyAdListener myInterstitialAdListener = new MyAdListener(){
                @Override
                public void onAdLoaded() {
                    Log.e(TAG,"===UnityAdManager interstitial onAdLoaded");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdLoaded", "");
                }
                @Override
                public void onAdFailedToLoad(String errorCode){
                    Log.e(TAG,"===UnityAdManager interstitial onAdFailedToLoad errorCode:"+errorCode);
                    // Same null-to-text conversion as the banner listener's failure callback.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdFailedToLoad", ""+errorCode);
                }
                @Override
                public void onAdOpened(){
                    Log.e(TAG,"===UnityAdManager interstitial onAdOpened");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdOpened", "");
                }
                @Override
                public void onAdLeftApplication(){
                    Log.e(TAG,"===UnityAdManager interstitial onAdLeftApplication");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdLeftApplication", "");
                }
                @Override
                public void onAdClosed(){
                    Log.e(TAG,"===UnityAdManager interstitial onAdClosed");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdClosed", "");
                }
                @Override
                public void onClick(String type){
                    Log.e(TAG,"===UnityAdManager interstitial onClick type:"+type);
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onClick", type);
                }
                @Override
                public void onRequestAd(){
                    Log.e(TAG,"===UnityAdManager interstitial onRequestAd");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onRequestAd", "");
                }
                @Override
                public void onReadyAd(){
                    Log.e(TAG,"===UnityAdManager interstitial onReadyAd");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onReadyAd", "");
                }
                @Override
                public void onShowFailed(String msg){
                    Log.e(TAG,"===UnityAdManager interstitial onShowFailed msg:"+msg);
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onShowFailed", msg);
                }

                @Override
                public void onShowSuccess() {
                    Log.e(TAG,"===UnityAdManager interstitial onShowSuccess");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onShowSuccess", "");
                }
            };
            mAdManager.setInterstitialListener(mActivity,talnenixUnitName,myInterstitialAdListener);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Uses MyRewardListener, whose callbacks differ from MyAdListener's; each event is relayed
     * with a setRewardListener_ prefix.
     */
    public void setRewardListener(String talnenixUnitName){
        try {
            Log.e(TAG,"===UnityAdManager setRewardListener-----------:"+talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"setRewardListener 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();

            MyRewardListener myRewardListener = new MyRewardListener() {
                @Override
                public void onRewardedVideoAdOpenFailed(String errMsg) {
                    Log.e(TAG,"===UnityAdManager reward onRewardedVideoAdOpenFailed");
                    // errMsg goes through unchanged, while the log line omits it.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdOpenFailed", errMsg);
                }
                @Override
                public void onRewarded(String type,String amount) {
                    Log.e(TAG,"===UnityAdManager reward onRewarded type:"+type+"  amount:"+amount);
                    // Only type reaches Unity; amount appears in the log line but is not part of
                    // the message.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewarded", type);
                }

                @Override
                public void onRewardedVideoAdLeftApplication(){
                    Log.e(TAG,"===UnityAdManager reward onRewardedVideoAdLeftApplication");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdLeftApplication", "");
                }
                @Override
                public void onRewardedVideoAdClosed(String rewardStatus) {
                    Log.e(TAG,"===UnityAdManager reward onRewardedVideoAdClosed");
                    // rewardStatus is forwarded as the message, so the Unity side receives the
                    // close outcome together with the close event.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdClosed", rewardStatus);
                }
                @Override
                public void onRewardedVideoAdFailedToLoad(String errorCode) {
                    Log.e(TAG,"===UnityAdManager reward onRewardedVideoAdFailedToLoad errorCode:"+errorCode);
                    // Converted to text the same way as in the other failure callbacks, so a null
                    // errorCode arrives as null text.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdFailedToLoad", ""+errorCode);
                }
                @Override
                public void onRewardedVideoCampaignLoaded() {
                    Log.e(TAG,"===UnityAdManager reward onRewardedVideoCampaignLoaded");
                    // Sent under the name onRewardedVideoAdLoaded rather than this callback's own
                    // name; onRewardedReadyAd sends the same method name, so both events reach the
                    // same Unity handler.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdLoaded", "");
                }
                @Override
                public void onRewardedVideoAdOpened() {
                    Log.e(TAG,"===UnityAdManager reward onRewardedVideoAdOpened");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdOpened", "");
                }
                @Override
                public void onRewardedVideoStarted() {
                    Log.e(TAG,"===UnityAdManager reward onRewardedVideoStarted");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoStarted", "");
                }
                @Override
                public void onRewardedVideoCompleted() {
                    Log.e(TAG,"===UnityAdManager reward onRewardedVideoCompleted");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoCompleted", "");
                }
                @Override
                public void onRewardedVideoClickAd() {
                    Log.e(TAG,"===UnityAdManager reward onRewardedVideoClickAd");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoClickAd", "");
                }
                @Override
                public void onRewardedReadyAd(){
                    Log.e(TAG,"===UnityAdManager reward onRewardedReadyAd");
                    // Shares its Unity method name with onRewardedVideoCampaignLoaded above, so a
                    // change to that name has to be made in both places to keep them together.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdLoaded", "");
                }
            };
            // Registers the listener for this unit on the AdManager set by init; before init, this
            // dereference throws and the catch below absorbs it.
            mAdManager.setRewardListener(mActivity,talnenixUnitName,myRewardListener);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Same pattern as setBannerListener, with the setNativeListener_ prefix on every Unity method
     * name.
     */
    public void setNativeListener(String talnenixUnitName){
        try {
            Log.e(TAG,"===UnityAdManager setNativeListener-----------:"+talnenixUnitName);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"setNativeListener 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();

            MyAdListener nativeAdListener = new MyAdListener(){
                @Override
                public void onAdLoaded(){
                    Log.e(TAG,"===UnityAdManager nativeAdListener onAdLoaded");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onAdLoaded", "");
                }
                @Override
                public void onAdFailedToLoad(String errorCode){
                    Log.e(TAG,"===UnityAdManager nativeAdListener onAdFailedToLoad errorCode:"+errorCode);
                    // The empty-string concatenation makes a null errorCode arrive as null text,
                    // as in the other listeners.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onAdFailedToLoad", ""+errorCode);
                }
                @Override
                public void onAdOpened(){
                    Log.e(TAG,"===UnityAdManager nativeAdListener onAdOpened");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onAdOpened", "");
                }
                @Override
                public void onAdLeftApplication(){
                    Log.e(TAG,"===UnityAdManager nativeAdListener onAdLeftApplication");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onAdLeftApplication", "");
                }
                @Override
                public void onAdClosed(){
                    Log.e(TAG,"===UnityAdManager nativeAdListener onAdClosed");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onAdClosed", "");
                }
                @Override
                public void onClick(String type){
                    Log.e(TAG,"===UnityAdManager nativeAdListener onClick type:"+type);
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onClick", type);
                }
                @Override
                public void onRequestAd(){
                    Log.e(TAG,"===UnityAdManager nativeAdListener onRequestAd");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onRequestAd", "");
                }
                @Override
                public void onReadyAd(){
                    Log.e(TAG,"===UnityAdManager nativeAdListener onReadyAd");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onReadyAd", "");
                }

                @Override
                public void onShowFailed(String msg){
                    Log.e(TAG,"===UnityAdManager nativeAdListener onShowFailed msg:"+msg);
                    // msg is forwarded as is, unlike errorCode above.
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onShowFailed", msg);
                }

                @Override
                public void onShowSuccess(){
                    Log.e(TAG,"===UnityAdManager nativeAdListener onShowSuccess ");
                    UnityPluginUtils.sendMessageToUnity("TalneNixAdverManager", "setNativeListener_onShowSuccess", "");
                }
            };
            mAdManager.setNativeListener(mActivity,talnenixUnitName,nativeAdListener);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Calls a static AdManager method, so it works without init as long as the libraries are
     * present; the four strings pass through in the same order they arrive.
     */
    public void talnenixEventLog(String eventSort, String eventType, String eventPosition, String eventExtra){
        try {
            Log.e(TAG,"===UnityAdManager talnenixEventLog-----------eventSort:"+eventSort + " eventType:" + eventType + "  eventPosition:" + eventPosition + "  eventExtra:" + eventExtra);

            mHasAddCoreCommonLib = checkLib();
            if(!mHasAddCoreCommonLib){
                Log.e(TAG,"talnenixEventLog 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            if(mActivity == null)   mActivity = UnityPluginUtils.getActivity();
            // Static call: it does not use mAdManager, only the cached Activity.
            AdManager.talnenixEventLog(mActivity,eventSort,eventType,eventPosition,eventExtra);

        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Fetches the Activity before the library check, the reverse of most methods here; the fetch
     * does not touch AdManager, so the order does not change the result.
     */
    public void ReceiveGameGroupId(String cGroupId){
        try {
            Log.e(TAG, "UnityAdManager ReceiveGameGroupId start:" + cGroupId);

            if(mActivity == null) mActivity = UnityPluginUtils.getActivity();
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "UnityAdManager ReceiveGameGroupId 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            // Static, like talnenixEventLog, so no prior init is required.
            AdManager.ReceiveGameGroupId(mActivity, cGroupId);
            // Printed only when the static call returned without throwing, so a start line with no
            // matching end line in the log marks a failure.
            Log.e(TAG, "UnityAdManager ReceiveGameGroupId end:" + cGroupId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the empty string when the libraries are missing or any Throwable occurs, including
     * one thrown by getJPID; otherwise it returns whatever AdManager.getJPID gives back, with no
     * null check in between.
     */
    public String GetDeviceID(){
        Log.e(TAG,"UnityAdManager getJPID start");
        // Default result, kept for the early return and for the catch path.
        String devids = "";
        try {
            if(mActivity == null) mActivity = UnityPluginUtils.getActivity();
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "GetDeviceID 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return devids;
            }

            // Static call, so no prior init is needed to obtain the id.
            devids = AdManager.getJPID(mActivity);
            Log.e(TAG,"getJPID :" + devids);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return devids;
    }

    /**
     * The JSON text arrives as a raw string and is passed on without parsing or validation, so
     * malformed JSON is left for AdManager to handle.
     */
    public void ReceiveAdJustData(String adJustJson){
        try {
            Log.e(TAG, "UnityAdManager ReceiveAdJustData start:" + adJustJson);

            if(mActivity == null) mActivity = UnityPluginUtils.getActivity();
            mHasAddCoreCommonLib = checkLib();
            if (!mHasAddCoreCommonLib) {
                Log.e(TAG, "UnityAdManager ReceiveAdJustData 没有集成core 或者 commond包 return mHasAddCoreCommonLib:" + mHasAddCoreCommonLib);
                return;
            }

            // Static, so like the other data-forwarding methods it does not depend on init having
            // run.
            AdManager.ReceiveAdJustData(mActivity,adJustJson);
            // Logged only after the static call returns normally; a thrown error skips it and goes
            // to the catch.
            Log.e(TAG, "UnityAdManager ReceiveAdJustData end:" + adJustJson);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
