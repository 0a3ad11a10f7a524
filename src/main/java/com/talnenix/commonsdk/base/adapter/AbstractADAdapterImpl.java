/*
 * Implements every adapter method as a no-op: void methods return at once and each readiness query
 * returns false. Because the class is concrete, it can be used where no ad network is wired up, or
 * subclassed to override only the formats a network supports.
 */
package com.talnenix.commonsdk.base.adapter;

import android.app.Activity;

import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;

/**
 * Listeners passed to the setters are discarded, so no ad callback ever reaches a caller through
 * this class.
 */
public class AbstractADAdapterImpl extends AbstractADAdapter {


    @Override
    public void initAd(Activity activity, String appId) {

    }

    @Override
    public void initInterstitial(Activity activity, String unitId) {

    }

    @Override
    public void loadInterstitial(String unitId) {

    }

    @Override
    public void showInterstitial(Activity activity) {

    }

    @Override
    public void closeInterstitial() {

    }

    @Override
    public void destroyInterstitial() {

    }

    @Override
    public void setInterstitialListener(MyAdListener adListener) {

    }

    @Override
    public boolean isReadyInterstitial() {
        // Always false, so callers that check readiness before showing will never show an
        // interstitial through this class.
        return false;
    }

    @Override
    public void initBanner(Activity activity,String unitId,int align) {

    }

    @Override
    public void loadBanner(Activity activity,int align,String unitId,String themecolor) {

    }

    @Override
    public void setBannerAlign(int align) {

    }

    @Override
    public void showBanner() {

    }

    @Override
    public void hideBanner(Activity activity) {

    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void setBannerListener(MyAdListener adListener) {

    }

    @Override
    public boolean isReadyBanner() {
        // Always false, as with the other readiness queries here.
        return false;
    }

    @Override
    public void initReward(Activity activity, String unitId) {

    }

    @Override
    public void loadReward(Activity activity, String unitId) {

    }

    @Override
    public void showReward(Activity activity, String eventPosition) {

    }

    @Override
    public void setRewardListener(MyRewardListener adListener) {

    }

    @Override
    public boolean isReady(String unitId) {
        // Returns false for every unit id, including null, since the argument is never read.
        return false;
    }

    /**
     * Teardown has nothing to release because no state is held.
     */
    @Override
    public void onDestory() {

    }

    @Override
    public void initNative(Activity activity, String unitId) {

    }

    @Override
    public void loadNative(String unitId) {

    }

    @Override
    public void showNative(float leftRadio, float topRadio, float withRadio, float heightRadio) {

    }

    @Override
    public void hideNative() {

    }

    @Override
    public void destroyNative() {

    }

    @Override
    public boolean isReadyNative() {
        return false;
    }

    @Override
    public void setNativeListener(MyAdListener adListener) {

    }
}
