// Stand-in for the TorvaNix ad SDK's CustomNativeAdapter (not the real SDK): a native network adapter.
package com.torvanix.nativead.unitgroup.api;

import android.content.Context;

import com.torvanix.core.common.BaseAdAdapter;

import java.util.Map;

public abstract class CustomNativeAdapter extends BaseAdAdapter {
    public abstract void loadNativeAd(Context context, CustomNativeListener listener, Map<String, Object> serverExtras, Map<String, Object> localExtras);
}
