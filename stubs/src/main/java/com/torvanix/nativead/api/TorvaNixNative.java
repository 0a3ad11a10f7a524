// Stand-in for the TorvaNix ad SDK's TorvaNixNative (not the real SDK): loads a native placement through the SDK's
// native loader (com.torvanix.nativead.loader.NativeAdLoader, reached by name) and hands out its cached ad.
package com.torvanix.nativead.api;

import android.content.Context;
import android.util.Log;

import com.torvanix.api.AdError;
import com.torvanix.api.ErrorCode;
import com.torvanix.core.common.MainThreadHandler;
import com.torvanix.core.entity.AdCacheInfo;
import com.torvanix.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

public class TorvaNixNative {
    private static final String TAG = "TorvaNixNative";
    private static final String LOADER_CLASS = "com.torvanix.nativead.loader.NativeAdLoader";

    private final Context context;
    private final String placementId;
    private final TorvaNixNativeNetworkListener listener;
    private Map<String, Object> localExtra;

    public TorvaNixNative(Context context, String placementId, TorvaNixNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest(Map<String, String> extraParams) {
        try {
            Class<?> loaderClass = Class.forName(LOADER_CLASS);
            Object loader = obtainLoader(loaderClass);
            loaderClass.getMethod("loadAd", Map.class, Map.class, TorvaNixNativeNetworkListener.class)
                    .invoke(loader, localExtra, extraParams, listener);
        } catch (Throwable e) {
            Log.e(TAG, "makeAdRequest failed: " + e);
            final AdError error = ErrorCode.getErrorCode(ErrorCode.adapterLoadFail, "", String.valueOf(e));
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNativeAdLoadFail(error);
                    }
                }
            });
        }
    }

    public NativeAd getNativeAd() {
        try {
            Class<?> loaderClass = Class.forName(LOADER_CLASS);
            AdCacheInfo cacheInfo = (AdCacheInfo) loaderClass.getMethod("getCachedAd").invoke(obtainLoader(loaderClass));
            if (cacheInfo == null) {
                return null;
            }
            return new NativeAd(context, placementId, (CustomNativeAd) cacheInfo.getAd());
        } catch (Throwable e) {
            Log.e(TAG, "getNativeAd failed: " + e);
            return null;
        }
    }

    private Object obtainLoader(Class<?> loaderClass) throws Exception {
        return loaderClass.getMethod("obtain", Context.class, String.class).invoke(null, context, placementId);
    }
}
