// Stand-in for the TorvaNix ad SDK's NativeAdapterHelper (not the real SDK): starts a native adapter's load for a unit group.
package com.torvanix.nativead.loader.util;

import android.content.Context;
import android.util.Log;

import com.torvanix.api.ErrorCode;
import com.torvanix.nativead.unitgroup.api.CustomNativeAdapter;
import com.torvanix.nativead.unitgroup.api.CustomNativeListener;
import com.torvanix.strategy.PlaceStrategy;

import java.util.Map;

public class NativeAdapterHelper {
    private static final String TAG = "NativeAdapterHelper";

    public static void loadAd(Context context, CustomNativeAdapter adapter, PlaceStrategy placeStrategy, PlaceStrategy.UnitGroupInfo unitGroup,
                              Map<String, Object> serverExtras, Map<String, Object> localExtras, CustomNativeListener listener) {
        Log.i(TAG, "loadAd placementId:" + placeStrategy.getPlacementId() + " unitGroup:" + unitGroup.getUnitGroupId()
                + " adapter:" + adapter.getClass().getName());
        try {
            adapter.loadNativeAd(context, listener, serverExtras, localExtras);
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onNativeAdFailed(adapter, ErrorCode.getErrorCode(ErrorCode.adapterLoadFail, "", String.valueOf(e)));
        }
    }
}
