/*
 * Runs one ad source's load under a timer: when the base timer calls loadFromAdapter, it looks up
 * the placement's strategy and passes the native adapter to NativeAdapterHelper.loadAd. The
 * adapter's loaded and failed callbacks go back to the base timer's onAdLoaded and onAdLoadFailed.
 * The extras field must be assigned before the timer starts so that local extras reach the
 * adapter. Per-tick progress is ignored.
 */
package com.torvanix.nativead.loader;

import android.content.Context;

import com.torvanix.api.AdError;
import com.torvanix.core.BaseAdLoadTimer;
import com.torvanix.core.common.BaseAdAdapter;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.nativead.loader.util.NativeAdapterHelper;
import com.torvanix.nativead.unitgroup.api.CustomNativeAd;
import com.torvanix.nativead.unitgroup.api.CustomNativeAdapter;
import com.torvanix.nativead.unitgroup.api.CustomNativeListener;
import com.torvanix.strategy.PlaceStrategy;
import com.torvanix.strategy.PlaceStrategyManager;

import java.util.List;
import java.util.Map;

public final class NativeAdLoadTimer extends BaseAdLoadTimer {

    /**
     * Local extras forwarded to the adapter; null unless the owner assigns it, which
     * NativeAdLoader.startLoadTimer does directly before starting the timer.
     */
    Map<String, Object> extras;

    public NativeAdLoadTimer(long millisInFuture, long countDownInterval, PlaceStrategy.UnitGroupInfo unitGroup, TrackingInfo trackingInfo) {
        super(millisInFuture, countDownInterval, unitGroup, trackingInfo);
    }

    private void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    /**
     * Expects baseAdapter to be a CustomNativeAdapter; any other adapter type throws
     * ClassCastException at the cast.
     */
    @Override
    protected final void loadFromAdapter(final Context context, final long adapterTimeout, BaseAdAdapter baseAdapter) {
        // The application context is used for the strategy lookup and the success callback, while
        // the caller's context goes to the adapter load.
        final Context appContext = context.getApplicationContext();
        PlaceStrategy deliveryCfg = PlaceStrategyManager.getInstance(appContext).getPlaceStrategy(trackingInfo.getPlacementId());
        NativeAdapterHelper.loadAd(context, (CustomNativeAdapter)baseAdapter, deliveryCfg, this.unitGroupInfo, PlaceStrategy.getServerExtras(this.unitGroupInfo), this.extras ,new CustomNativeListener() {
            @Override
            public final void onNativeAdLoaded(CustomNativeAdapter customNativeAdapter, List<CustomNativeAd> ads) {
                // Passes adapterTimeout along so the base timer's success handling receives the
                // same timeout this load was started with.
                NativeAdLoadTimer.this.onAdLoaded(appContext,adapterTimeout, customNativeAdapter, ads);
            }

            @Override
            public final void onNativeAdFailed(CustomNativeAdapter customNativeAdapter, AdError adError) {
                NativeAdLoadTimer.this.onAdLoadFailed(customNativeAdapter,adError);
            }
        });
    }

    /**
     * Left empty: only the end of the countdown and the adapter callbacks drive this timer, not
     * intermediate ticks.
     */
    @Override
    public final void onTick(long millisUntilFinished) {

    }

}
