/*
 * Starts the MSA OAID SDK and, when its callback reports support, saves the returned OAID through
 * SpUtils under the key "oaid". initSDK must run first: it registers this object as the listener
 * and keeps the context that OnSupport later uses for the write.
 */
package com.talnenix.oaidplugin;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.ErrorCode;
import com.bun.miitmdid.IIdentifierListener;
import com.bun.miitmdid.IdSupplier;
import com.bun.miitmdid.MdidSdkHelper;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;

/**
 * @Description: 通过移动安全联盟(MSA) SDK 获取 OAID，拿到后存到 sp 的 "oaid" 中
 * @ClassName: MiitHelper
 */
public class MiitHelper implements IIdentifierListener {
    private static final String TAG = "MiitHelper";

    private Context mContext;

    public void initSDK(Context context) {
        try {
            mContext = context;
            int code = MdidSdkHelper.InitSdk(context, true, this);
            // Only the device-not-supported code is logged as an error; every other return code,
            // failures included, is logged at info level.
            if (code == ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT) {
                LogUtils.e(TAG, "MiitHelper initSDK 设备不支持 OAID code:" + code);
            } else {
                LogUtils.i(TAG, "MiitHelper initSDK code:" + code);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        try {
            if (!isSupport || supplier == null) {
                LogUtils.e(TAG, "MiitHelper OnSupport 不支持 OAID isSupport:" + isSupport);
                return;
            }
            String oaid = supplier.getOAID();
            LogUtils.i(TAG, "MiitHelper OnSupport oaid:" + oaid);
            // A null or empty OAID is not written, so nothing is stored for it.
            if (!TextUtils.isEmpty(oaid)) {
                SpUtils.setParam(mContext, "oaid", oaid);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
