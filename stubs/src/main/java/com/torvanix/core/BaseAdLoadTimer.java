// Stand-in for the TorvaNix ad SDK's BaseAdLoadTimer (not the real SDK): a count-down per unit group; when it ends
// before the group answered its session, the group is loaded once more through loadFromAdapter and the answer goes
// to that session.
package com.torvanix.core;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.torvanix.api.AdError;
import com.torvanix.core.common.BaseAd;
import com.torvanix.core.common.BaseAdAdapter;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.strategy.PlaceStrategy;

import java.util.List;

public abstract class BaseAdLoadTimer extends CountDownTimer {
    private static final String TAG = "BaseAdLoadTimer";

    protected PlaceStrategy.UnitGroupInfo unitGroupInfo;
    protected TrackingInfo trackingInfo;

    public BaseAdLoadTimer(long millisInFuture, long countDownInterval, PlaceStrategy.UnitGroupInfo unitGroupInfo, TrackingInfo trackingInfo) {
        super(millisInFuture, countDownInterval);
        this.unitGroupInfo = unitGroupInfo;
        this.trackingInfo = trackingInfo;
    }

    @Override
    public void onFinish() {
        BaseAdLoader loader = BaseAdLoader.getLoader(trackingInfo.getPlacementId());
        BaseAdSession session = findSession();
        if (loader == null || session == null || session.isAnswered(unitGroupInfo.getUnitGroupId())) {
            return;
        }
        Log.i(TAG, "unit group " + unitGroupInfo.getUnitGroupId() + " did not answer in time, loading it once more");
        try {
            BaseAdAdapter adapter = BaseAdAdapter.create(unitGroupInfo.getAdapterClassName());
            adapter.setTrackingInfo(trackingInfo);
            loadFromAdapter(loader.context, unitGroupInfo.getLoadTimeout(), adapter);
        } catch (Throwable e) {
            Log.e(TAG, "reload failed: " + e);
        }
    }

    protected abstract void loadFromAdapter(Context context, long adapterTimeout, BaseAdAdapter baseAdapter);

    protected void onAdLoaded(Context context, long adapterTimeout, BaseAdAdapter adapter, List<? extends BaseAd> ads) {
        BaseAdSession session = findSession();
        if (session != null) {
            session.onAdapterLoaded(adapter, ads);
        }
    }

    protected void onAdLoadFailed(BaseAdAdapter adapter, AdError error) {
        BaseAdSession session = findSession();
        if (session != null) {
            session.onAdapterFailed(adapter, error);
        }
    }

    private BaseAdSession findSession() {
        BaseAdLoader loader = BaseAdLoader.getLoader(trackingInfo.getPlacementId());
        return loader == null ? null : loader.sessionMap.get(trackingInfo.getRequestId());
    }
}
