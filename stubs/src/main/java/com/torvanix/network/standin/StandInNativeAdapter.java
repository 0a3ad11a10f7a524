// Stand-in native network adapter of the TorvaNix ad SDK stand-in (not a real network): answers on the main thread with
// one native ad (title, description, call to action) for the unit id in its server extras, or an error when there is none.
package com.torvanix.network.standin;

import android.content.Context;
import android.text.TextUtils;

import com.torvanix.api.ErrorCode;
import com.torvanix.core.common.MainThreadHandler;
import com.torvanix.nativead.unitgroup.api.CustomNativeAd;
import com.torvanix.nativead.unitgroup.api.CustomNativeAdapter;
import com.torvanix.nativead.unitgroup.api.CustomNativeListener;

import java.util.Collections;
import java.util.Map;

public class StandInNativeAdapter extends CustomNativeAdapter {

    @Override
    public void loadNativeAd(Context context, final CustomNativeListener listener, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        final String unitId = serverExtras == null ? null : (String) serverExtras.get("unit_id");
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    listener.onNativeAdFailed(StandInNativeAdapter.this,
                            ErrorCode.getErrorCode(ErrorCode.adapterLoadFail, "", "unit_id is empty"));
                    return;
                }
                CustomNativeAd ad = new CustomNativeAd();
                ad.setTitle("TorvaNix ad " + unitId);
                ad.setDescriptionText("A native ad of unit " + unitId + " from the TorvaNix stand-in network");
                ad.setCallToActionText("Install");
                ad.setAdFrom("TorvaNix");
                listener.onNativeAdLoaded(StandInNativeAdapter.this, Collections.singletonList(ad));
            }
        });
    }
}
