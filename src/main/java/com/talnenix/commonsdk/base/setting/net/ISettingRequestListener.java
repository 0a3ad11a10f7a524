/*
 * Callback contract for the setting request: an HTTP status with parsed settings, or a failure
 * message.
 */
package com.talnenix.commonsdk.base.setting.net;

import com.talnenix.commonsdk.base.setting.SettingEntity;

public interface ISettingRequestListener {
    public void onSuccess(int status, SettingEntity data);
    public void onFaile(String msg);
}
