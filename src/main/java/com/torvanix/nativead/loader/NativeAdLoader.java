/*
 * Loads native ads for one unit id and keeps one loader per unit in BaseAdLoader's registry.
 * obtain reuses or replaces that entry. loadAd stores the caller's local extras and starts the
 * base load. When a request starts, it builds a NativeAdSession carrying the listener and those
 * extras, registers it under the request id and makes it current. startLoadTimer gives each timer
 * the same extras, getCachedAd hands out cached native ads with fresh tracking info, and
 * applyAutoRefresh copies refresh settings from the placement strategy.
 */
package com.torvanix.nativead.loader;

import android.content.Context;

import com.torvanix.api.AdError;
import com.torvanix.core.AdCacheManager;
import com.torvanix.core.BaseAdLoader;
import com.torvanix.core.entity.AdCacheInfo;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.nativead.api.TorvaNixNativeNetworkListener;
import com.torvanix.nativead.api.TorvaNixNativeOpenSetting;
import com.torvanix.nativead.unitgroup.BaseNativeAd;
import com.torvanix.nativead.unitgroup.api.CustomNativeAdapter;
import com.torvanix.strategy.PlaceStrategy;
import com.torvanix.strategy.PlaceStrategyManager;

import java.util.List;
import java.util.Map;

public class NativeAdLoader extends BaseAdLoader {
    public static final String TAG = NativeAdLoader.class.getSimpleName();
    /**
     * Extras from the latest loadAd call, shared by the session and every timer created
     * afterwards; each new loadAd call overwrites it.
     */
    Map<String, Object> localExtras;


    public static NativeAdLoader obtain(Context context, String unitId) {
        BaseAdLoader adLoader = BaseAdLoader.getLoader(unitId);
        // A loader of another type registered under the same unit id is replaced by a new native
        // loader.
        if (adLoader == null || !(adLoader instanceof NativeAdLoader)) {
            adLoader = new NativeAdLoader(context, unitId);
            BaseAdLoader.putLoader(unitId, adLoader);
        }
        // Runs for reused loaders too, so the registered loader always holds the most recent
        // caller's context.
        adLoader.refreshContext(context);
        return (NativeAdLoader) adLoader;
    }


    private NativeAdLoader(Context context, String unitId) {
        super(context, unitId);
    }

    public final AdCacheInfo getCachedAd() {
        AdCacheInfo result = AdCacheManager.getInstance().getCache(context, placementId, null);

        // Returns null unless both the cached ad and its adapter are native types, so a cache
        // entry from another ad format is not handed out.
        if (result != null && result.getAd() instanceof BaseNativeAd && result.getAdapter() instanceof CustomNativeAdapter) {
            CustomNativeAdapter customNativeAdapter = (CustomNativeAdapter) result.getAdapter();
            BaseNativeAd customNativeAd = (BaseNativeAd) result.getAd();
            // Copies the adapter's current tracking info onto the ad before it is returned.
            customNativeAd.setTrackingInfo(customNativeAdapter.getTrackingInfo());
            return result;
        }

        return null;
    }


    public final void loadAd(Map<String, Object> localExtras, Map<String, String> extraParams, final TorvaNixNativeNetworkListener listener) {
        this.localExtras = localExtras;

            // The callback ties the base load to a per-request NativeAdSession and relays the
            // overall outcome to the listener.
            startLoad(context,"0",placementId, false, extraParams, new BaseAdLoader.LoadCallback() {
                @Override
                public void onRequestStart(final String requestId, final PlaceStrategy adsourceConfig, final List<PlaceStrategy.UnitGroupInfo> unitGroups) {

                        // The session receives listener and extras before fillAdsFromNetwork,
                        // because its adapter callbacks read them while loading.
                        NativeAdSession session = new NativeAdSession(contextRef.get());
                        session.listener = listener;
                        session.extras = NativeAdLoader.this.localExtras;
                        session.fillAdsFromNetwork(placementId, requestId, adsourceConfig, unitGroups);
                        // Keyed by request id so later events for this request find their session;
                        // currentSession then always points at the newest request.
                        sessionMap.put(requestId, session);
                        currentSession = session;
                }

                @Override
                public void onLoaded() {
                    // A null listener is tolerated; the load still runs and only the notification
                    // is skipped.
                    if (listener != null) {
                        listener.onNativeAdLoaded();
                    }
                }

                @Override
                public void onLoadFailed(AdError error) {
                    if (listener != null) {
                        listener.onNativeAdLoadFail(error);
                    }
                }
            });


    }


    /**
     * The unit group's load timeout is both the total duration and the tick interval, e.g. 5000 ms
     * for each.
     */
    @Override
    public final void startLoadTimer(PlaceStrategy.UnitGroupInfo unitGroup, TrackingInfo trackingInfo) {
        NativeAdLoadTimer timer = new NativeAdLoadTimer(unitGroup.getLoadTimeout(), unitGroup.getLoadTimeout(), unitGroup, trackingInfo);
        // Assigned before start so that loadFromAdapter passes these extras to the adapter.
        timer.extras = localExtras;
        loadTimer = timer;
        loadTimer.start();
    }

    public final void applyAutoRefresh(TorvaNixNativeOpenSetting settings, String placementId) {

        PlaceStrategy placeStrategy = PlaceStrategyManager.getInstance(context).getPlaceStrategy(placementId);
        if (placeStrategy != null) {
            // Only a strategy value of exactly 1 turns auto refresh on. If no strategy is found,
            // the settings are left unchanged.
            settings.isAutoRefresh = placeStrategy.getAutoRefresh() == 1;
            settings.autoRefreshTime = placeStrategy.getAutoRefreshTime();
        }
    }
}
