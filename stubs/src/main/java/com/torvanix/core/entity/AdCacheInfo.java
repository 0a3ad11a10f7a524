// Stand-in for the TorvaNix ad SDK's AdCacheInfo (not the real SDK): a cached ad with the adapter that loaded it.
package com.torvanix.core.entity;

import com.torvanix.core.common.BaseAd;
import com.torvanix.core.common.BaseAdAdapter;

public class AdCacheInfo {
    private final BaseAdAdapter adapter;
    private final BaseAd ad;

    public AdCacheInfo(BaseAdAdapter adapter, BaseAd ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    public BaseAdAdapter getAdapter() {
        return adapter;
    }

    public BaseAd getAd() {
        return ad;
    }
}
