/*
 * Listener that only logs each show decision with its reason code. showAdByStrategy takes this
 * concrete type as its parameter.
 */
package com.talnenix.commonsdk.base.show;

import com.talnenix.commonsdk.base.utils.LogUtils;

public class ShowAdListenerImpl implements ShowAdListener {
    private static final String TAG = "ShowAdListenerImpl";
    @Override
    public void onShowFail(String errReason) {
        LogUtils.e(TAG, "ShowAdListenerImpl showFail reason:"+errReason);
    }

    @Override
    public void onShowSuccess(String talnenixShowAdReason) {
        LogUtils.e(TAG, "ShowAdListenerImpl showSuccess talnenixShowAdReason:"+talnenixShowAdReason);
    }
}
