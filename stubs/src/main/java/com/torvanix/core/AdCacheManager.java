// Stand-in for the TorvaNix ad SDK's AdCacheManager (not the real SDK): keeps loaded ads per placement until they are taken.
package com.torvanix.core;

import android.content.Context;

import com.torvanix.core.common.BaseAd;
import com.torvanix.core.common.BaseAdAdapter;
import com.torvanix.core.entity.AdCacheInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdCacheManager {
    private static AdCacheManager instance;
    private final Map<String, List<AdCacheInfo>> caches = new HashMap<String, List<AdCacheInfo>>();

    private AdCacheManager() {
    }

    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    public synchronized void addCache(String placementId, BaseAdAdapter adapter, List<? extends BaseAd> ads) {
        List<AdCacheInfo> list = caches.get(placementId);
        if (list == null) {
            list = new ArrayList<AdCacheInfo>();
            caches.put(placementId, list);
        }
        for (BaseAd ad : ads) {
            list.add(new AdCacheInfo(adapter, ad));
        }
    }

    public synchronized boolean hasCache(String placementId) {
        List<AdCacheInfo> list = caches.get(placementId);
        return list != null && !list.isEmpty();
    }

    /**
     * Takes the oldest cached ad of the placement (of the given unit group, or of any when it is null).
     */
    public synchronized AdCacheInfo getCache(Context context, String placementId, String unitGroupId) {
        List<AdCacheInfo> list = caches.get(placementId);
        if (list == null) {
            return null;
        }
        Iterator<AdCacheInfo> it = list.iterator();
        while (it.hasNext()) {
            AdCacheInfo info = it.next();
            if (unitGroupId == null || (info.getAdapter().getTrackingInfo() != null
                    && unitGroupId.equals(info.getAdapter().getTrackingInfo().getUnitGroupId()))) {
                it.remove();
                return info;
            }
        }
        return null;
    }
}
