/*
 * Picks one data-reporting adapter by probing which platform SDK classes are on the classpath,
 * creates it by reflection and then forwards Activity lifecycle calls to it. init tries candidates
 * in a fixed order and stops at the first whose init succeeds; a failed attempt clears the shared
 * mAdapterCLZ and mAdapterObject fields before the next one. Each forwarding method does nothing
 * while those fields are null, and every reflection failure is printed rather than thrown, so
 * lifecycle calls made before init, or with no adapter found, have no effect.
 */
package com.talnenix.coresdk.core;

import android.app.Activity;
import android.util.Log;

import com.talnenix.commonsdk.base.utils.CheckUtils;

import java.lang.reflect.Method;

public class DataManager {
    private static final String TAG = "DataManager";
    /**
     * Set together by initAdapterInstance and cleared together on its failure, so these two fields
     * are either both set or both null.
     */
    private Class mAdapterCLZ;
    private Object mAdapterObject;

    private DataManager() {

    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and the
     * class-initialisation lock gives one instance even with concurrent first calls.
     */
    private static class StaticClassHold {
        public static DataManager instance = new DataManager();
    }

    public static DataManager getInstance() {
        return StaticClassHold.instance;
    }

    /**
     * 初始化对应adapter的实例
     *
     * @param adapterClassName
     * @return 是否初始化成功
     */
    private boolean initAdapterInstance(String adapterClassName, Activity activity, String uid) {
        // The adapter needs an accessible no-argument constructor and must declare init(Activity,
        // String) itself; any throwable resets both fields and returns false.
        boolean result = true;
        try {
            mAdapterCLZ = Class.forName(adapterClassName);
            mAdapterObject = mAdapterCLZ.newInstance();
            Method method = mAdapterCLZ.getDeclaredMethod("init", Activity.class, String.class);
            method.invoke(mAdapterObject, activity, uid);
            Log.e(TAG, "datamanager调用init方法");
        } catch (Throwable e) {
            e.printStackTrace();
            mAdapterCLZ = null;
            mAdapterObject = null;
            result = false;
        }
        return result;
    }

    /**
     * 初始化
     *
     * @param activity
     */
    public void init(Activity activity, String uid) {
        // 不同上报方式使用不同的anpter，初始化失败时继续尝试下一个
        if (CheckUtils.checkClassExist("com.bsgamesdk.android.dc.DataCollect")) {


            //去初始化biliDataAdapter
            if (initAdapterInstance("com.talnenix.biliplugin.adapter.BiliDataAdapter", activity, uid)) {
                return;
            }
        }


        // Order sets priority: with both the DataCollect and DKPlatform classes present, the Bili
        // adapter is kept if its init succeeds.
        if (CheckUtils.checkClassExist("com.duoku.platform.single.DKPlatform")) {
            //去初始化BaiduDataAdapter
            if (initAdapterInstance("com.talnenix.baiduplugin.BaiduDataAdapter", activity, uid)) {
                return;
            }
        }


        if (CheckUtils.checkClassExist("com.duoku.platform.single.DKPlatform")) {
            //去初始化BaiduDataAdapterInstance
            if (initAdapterInstance("com.talnenix.baiduplugin.BaiduDataAdapter", activity, uid)) {
                Log.i(TAG,"find baidu");
                return;
            }
        }

        if (CheckUtils.checkClassExist("com.tencent.ysdk.api.YSDKApi")) {
            if (initAdapterInstance("com.talnenix.yybplugin.YybDataAdapter", activity, uid)) {
                return;
            }
        }


        // Last candidate; its result is ignored, so a failure simply leaves no adapter.
        if (CheckUtils.checkClassExist("cn.m4399.operate.SingleOperateCenter")) {
            //去初始化FourThreeNineDataAdapter
            initAdapterInstance("com.talnenix.m4399rechargesdk.FourThreeNineDataAdapter", activity, uid);
        }
    }

    /**
     * 请在Activity的onResume中调用
     *
     * @param activity
     */
    public void onResume(Activity activity) {
        try {
            if (mAdapterCLZ != null && mAdapterObject != null) {
                // getDeclaredMethod searches only the adapter class itself, so a lifecycle method
                // inherited from a superclass is not found and the call ends in the catch.
                Method method = mAdapterCLZ.getDeclaredMethod("onResume", Activity.class);
                method.invoke(mAdapterObject, activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 请在Activity的onStop中调用
     *
     * @param activity
     */
    public void onStop(Activity activity) {
        try {
            if (mAdapterCLZ != null && mAdapterObject != null) {
                Method method = mAdapterCLZ.getDeclaredMethod("onStop", Activity.class);
                method.invoke(mAdapterObject, activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 请在Activity的onDestory中调用
     *
     * @param activity
     */
    public void onDestory(Activity activity) {
        try {
            if (mAdapterCLZ != null && mAdapterObject != null) {
                // The adapter must declare the method with this exact spelling, onDestory, or the
                // lookup fails into the catch.
                Method method = mAdapterCLZ.getDeclaredMethod("onDestory", Activity.class);
                method.invoke(mAdapterObject, activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 请在Activity的onpause中调用
     *
     * @param activity
     */
    public void onPause(Activity activity) {
        try {
            if (mAdapterCLZ != null && mAdapterObject != null) {
                Method method = mAdapterCLZ.getDeclaredMethod("onPause", Activity.class);
                method.invoke(mAdapterObject, activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出游戏
     *
     * @param activity
     */
    public void onExit(Activity activity) {
        try {
            if (mAdapterCLZ != null && mAdapterObject != null) {
                // Forwards exit to the adapter's onExit(Activity) when an adapter is set.
                Method method = mAdapterCLZ.getDeclaredMethod("onExit", Activity.class);
                method.invoke(mAdapterObject, activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
