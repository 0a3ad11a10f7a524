/*
 * Declares what an ad-network adapter must provide: one setup call by app id, a single teardown,
 * and four ad formats (interstitial, banner, rewarded video, native). Each format has its own
 * init, load and show calls, a way to hide or destroy it, a listener setter and a readiness query,
 * so a caller can drive one format without touching the others.
 */
package com.talnenix.commonsdk.base.adapter;

import android.app.Activity;

import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;

public abstract class AbstractADAdapter {

    public abstract void initAd(Activity activity, String appId);

    //插屏广告
    public abstract void initInterstitial(Activity activity,String unitId);
    public abstract void loadInterstitial(String unitId);
    public abstract void showInterstitial(Activity activity);
    public abstract void closeInterstitial();
    public abstract void destroyInterstitial();
    public abstract void setInterstitialListener(MyAdListener adListener);
    public abstract boolean isReadyInterstitial();

    //banner广告
    public abstract void initBanner(Activity activity,String unitId,int align);
    /**
     * Argument order differs from initBanner: align comes before unitId here, and a theme colour
     * string is added.
     */
    public abstract void loadBanner(Activity activity,int align,String unitId,String themecolor);
    public abstract void setBannerAlign(int align);
    public abstract void showBanner();
    public abstract void hideBanner(Activity activity);
    public abstract void destroyBanner();
    public abstract void setBannerListener(MyAdListener adListener);
    public abstract boolean isReadyBanner();

    //激励视频
    public abstract void initReward(Activity activity,String unitId);
    public abstract void loadReward(Activity activity,String unitId);
    public abstract void showReward(Activity activity,String eventPosition);
    public abstract void setRewardListener(MyRewardListener adListener);
    /**
     * Rewarded readiness is asked per unit id, unlike the other formats' parameterless checks.
     */
    public abstract boolean isReady(String unitId);

    // 移除接口
    public abstract void onDestory();


    //原生
    public abstract void initNative(Activity activity,String unitId);
    public abstract void loadNative(String unitId);
    public abstract void showNative(float leftRadio,float topRadio,float withRadio, float heightRadio);
    public abstract void hideNative();
    public abstract void destroyNative();
    public abstract void setNativeListener(MyAdListener adListener);
    public abstract boolean isReadyNative();


}
