/*
 * Forwards analytics initialisation and activity lifecycle events (resume, pause, stop, destroy
 * and exit) to the DataManager singleton. Each method substitutes AdobePluginUtils.getActivity()
 * when given a null activity and keeps no state of its own, so calls can come in any order.
 */
package com.talnenix.adobebridge;

import android.app.Activity;

import com.talnenix.adobebridge.utils.AdobePluginUtils;
import com.talnenix.coresdk.core.DataManager;

/**
 * 数据上报.
 */
public class AdobeDataManager {

    private static final String TAG = "DataManager";

    private AdobeDataManager() {
    }

    /**
     * Holder idiom: the single instance is created lazily the first time getInstance loads this
     * class.
     */
    private static class StaticClassHold {
        public static AdobeDataManager instance = new AdobeDataManager();
    }

    public static AdobeDataManager getInstance() {
        return StaticClassHold.instance;
    }

    /**
     * 初始化统计组件.
     *
     * @param activity 组件所在的activity
     */
    public void init(Activity activity, String uid) {
        // A null activity is replaced with the one from AdobePluginUtils.getActivity() before it
        // and uid are passed on. The replacement applies to this call only and is not stored.
        if (activity == null) {
            activity = AdobePluginUtils.getActivity();
        }
        DataManager.getInstance().init(activity, uid);
    }

    public void onResume(Activity activity) {
        if (activity == null) {
            activity = AdobePluginUtils.getActivity();
        }
        DataManager.getInstance().onResume(activity);
    }

    public void onStop(Activity activity) {
        if (activity == null) {
            activity = AdobePluginUtils.getActivity();
        }
        DataManager.getInstance().onStop(activity);
    }

    public void onDestory(Activity activity) {
        if (activity == null) {
            activity = AdobePluginUtils.getActivity();
        }
        DataManager.getInstance().onDestory(activity);
    }

    public void onPause(Activity activity) {
        if (activity == null) {
            activity = AdobePluginUtils.getActivity();
        }
        DataManager.getInstance().onPause(activity);
    }

    public void onExit(Activity activity) {
        if (activity == null) {
            activity = AdobePluginUtils.getActivity();
        }
        DataManager.getInstance().onExit(activity);
    }

}
