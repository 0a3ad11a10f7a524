// Stand-in for the TorvaNix ad SDK's BaseAdSession (not the real SDK): one load request of a placement. It makes the
// adapter of each unit group and hands it to onAdapterReady; each group's answer comes back through onAdapterLoaded /
// onAdapterFailed, loaded ads go to AdCacheManager, and the first load (or the last failure) is told through
// notifyLoaded / notifyLoadFailed.
package com.torvanix.core;

import android.content.Context;
import android.util.Log;

import com.torvanix.api.AdError;
import com.torvanix.api.ErrorCode;
import com.torvanix.core.common.BaseAd;
import com.torvanix.core.common.BaseAdAdapter;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.strategy.PlaceStrategy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseAdSession {
    private static final String TAG = "BaseAdSession";

    protected WeakReference<Context> contextRef;
    protected Context context;
    protected PlaceStrategy placeStrategy;
    protected String placementId;
    protected String requestId;
    private final Set<String> waitingUnitGroups = new HashSet<String>();
    private boolean notified;

    protected BaseAdSession(Context context) {
        this.contextRef = new WeakReference<Context>(context);
        this.context = context.getApplicationContext();
    }

    protected void loadUnitGroups(String placementId, String requestId, PlaceStrategy placeStrategy, List<PlaceStrategy.UnitGroupInfo> unitGroups) {
        this.placementId = placementId;
        this.requestId = requestId;
        this.placeStrategy = placeStrategy;
        for (PlaceStrategy.UnitGroupInfo unitGroup : unitGroups) {
            waitingUnitGroups.add(unitGroup.getUnitGroupId());
        }
        for (PlaceStrategy.UnitGroupInfo unitGroup : unitGroups) {
            BaseAdAdapter adapter;
            try {
                adapter = BaseAdAdapter.create(unitGroup.getAdapterClassName());
            } catch (Throwable e) {
                Log.e(TAG, "no adapter " + unitGroup.getAdapterClassName() + ": " + e);
                unitGroupAnswered(unitGroup.getUnitGroupId(), false,
                        ErrorCode.getErrorCode(ErrorCode.adapterLoadFail, "", "adapter not found: " + unitGroup.getAdapterClassName()));
                continue;
            }
            adapter.setTrackingInfo(new TrackingInfo(requestId, placementId, unitGroup));
            onAdapterReady(adapter, unitGroup, PlaceStrategy.getServerExtras(unitGroup));
        }
    }

    public boolean isAnswered(String unitGroupId) {
        return !waitingUnitGroups.contains(unitGroupId);
    }

    public void onAdapterLoaded(BaseAdAdapter adapter, List<? extends BaseAd> ads) {
        if (ads == null || ads.isEmpty()) {
            onAdapterFailed(adapter, ErrorCode.getErrorCode(ErrorCode.adapterLoadFail, "", "no ad returned"));
            return;
        }
        AdCacheManager.getInstance().addCache(placementId, adapter, ads);
        unitGroupAnswered(adapter.getTrackingInfo().getUnitGroupId(), true, null);
    }

    public void onAdapterFailed(BaseAdAdapter adapter, AdError error) {
        Log.e(TAG, "adapter failed: " + error.printStackTrace());
        unitGroupAnswered(adapter.getTrackingInfo().getUnitGroupId(), false, error);
    }

    private void unitGroupAnswered(String unitGroupId, boolean loaded, AdError error) {
        waitingUnitGroups.remove(unitGroupId);
        if (notified) {
            return;
        }
        if (loaded) {
            notified = true;
            notifyLoaded();
        } else if (waitingUnitGroups.isEmpty()) {
            notified = true;
            notifyLoadFailed(error);
        }
    }

    public abstract void onAdapterReady(BaseAdAdapter baseAdapter, PlaceStrategy.UnitGroupInfo unitGroup, HashMap<String, Object> serverExtras);

    public abstract void notifyLoaded();

    public abstract void notifyLoadFailed(AdError error);
}
