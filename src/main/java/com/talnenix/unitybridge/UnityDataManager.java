/*
 * Wraps the core DataManager singleton for calls coming from Unity. Each lifecycle event is passed
 * straight through, after Unity's current Activity is substituted when the caller passes null.
 */
package com.talnenix.unitybridge;

import android.app.Activity;

import com.talnenix.coresdk.core.DataManager;
import com.talnenix.unitybridge.utils.UnityPluginUtils;

public class UnityDataManager {
    private static final String TAG = "DataManager";


    private UnityDataManager() {
    }

    /**
     * Holder class: the JVM creates the instance only when getInstance first touches this class,
     * and class initialization makes that creation run once even with concurrent callers.
     */
    private static class StaticClassHold {
        public static UnityDataManager instance = new UnityDataManager();
    }

    public static UnityDataManager getInstance() {
        return StaticClassHold.instance;
    }


    /**
     * 初始化SDK，activity 为空时使用 Unity 当前的 Activity
     */
    public void init(Activity activity, String uid) {
        // A null activity is replaced by whatever UnityPluginUtils.getActivity returns, and the
        // same fallback is repeated in every lifecycle method below before delegating.
        if (activity == null) {
            activity = UnityPluginUtils.getActivity();
        }
        DataManager.getInstance().init(activity, uid);
    }

    public void onResume(Activity activity) {
        if (activity == null) {
            activity = UnityPluginUtils.getActivity();
        }
        DataManager.getInstance().onResume(activity);
    }

    public void onStop(Activity activity) {
        if (activity == null) {
            activity = UnityPluginUtils.getActivity();
        }
        DataManager.getInstance().onStop(activity);
    }

    public void onDestory(Activity activity) {
        if (activity == null) {
            activity = UnityPluginUtils.getActivity();
        }
        DataManager.getInstance().onDestory(activity);
    }

    public void onPause(Activity activity) {
        if (activity == null) {
            activity = UnityPluginUtils.getActivity();
        }
        DataManager.getInstance().onPause(activity);
    }

    public void onExit(Activity activity) {
        if (activity == null) {
            activity = UnityPluginUtils.getActivity();
        }
        DataManager.getInstance().onExit(activity);
    }
}
