/*
 * Listener that only logs each outcome: the HTTP code and entity on success, or the message on
 * failure. It keeps no state.
 */
package com.talnenix.commonsdk.base.setting.net.impl;

import com.talnenix.commonsdk.base.setting.SettingEntity;
import com.talnenix.commonsdk.base.setting.net.ISettingRequestListener;
import com.talnenix.commonsdk.base.utils.LogUtils;

public class SettingRequestListenerImpl implements ISettingRequestListener {
    private static final String TAG = "SettingRequestListenerImpl";
    @Override
    public void onSuccess(int code, SettingEntity settingEntity) {
        // The entity is logged through its toString, and it may be null for error codes.
        LogUtils.e(TAG, "SettingRequestListenerImpl onSuccess code:"+code +" settingEntity:"+settingEntity);
    }

    @Override
    public void onFaile(String msg) {
        LogUtils.e(TAG, "SettingRequestListenerImpl onFaile msg:"+msg);
    }
}
