/*
 * Handles one load request: the base session's loadUnitGroups calls onAdapterReady for each ad
 * source, and native adapters are then loaded with this session's extras through the shared
 * adapterListener. On success, each ad is tagged with its network type and a fresh cache id, a
 * database record is scheduled 500 ms later, and the result goes to onAdapterLoaded. Failures go
 * to onAdapterFailed. notifyLoaded and notifyLoadFailed post the outcome to the main thread.
 * NativeAdLoader sets listener and extras before calling fillAdsFromNetwork.
 */
package com.torvanix.nativead.loader;

import android.content.Context;

import com.torvanix.api.AdError;
import com.torvanix.core.BaseAdSession;
import com.torvanix.core.common.BaseAdAdapter;
import com.torvanix.core.common.MainThreadHandler;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.core.utils.HashUtils;
import com.torvanix.core.utils.task.TaskManager;
import com.torvanix.nativead.api.TorvaNixNativeNetworkListener;
import com.torvanix.nativead.loader.util.NativeAdapterHelper;
import com.torvanix.nativead.unitgroup.api.CustomNativeAd;
import com.torvanix.nativead.unitgroup.api.CustomNativeAdapter;
import com.torvanix.nativead.unitgroup.api.CustomNativeListener;
import com.torvanix.strategy.PlaceStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NativeAdSession extends BaseAdSession {

    /**
     * May be null; it is checked on the main thread at delivery time, not when posting.
     */
    TorvaNixNativeNetworkListener listener;
    Map<String, Object> extras;


    protected NativeAdSession(Context context) {
        super(context);
    }

    private void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }


    protected final void fillAdsFromNetwork(String placementId, String requestId, PlaceStrategy deliveryCfg, List<PlaceStrategy.UnitGroupInfo> unitGroups) {
        super.loadUnitGroups(placementId,requestId,deliveryCfg, unitGroups);
    }

    /**
     * Adapters that are not CustomNativeAdapter get no load call and no callback from here.
     */
    @Override
    public final void onAdapterReady(BaseAdAdapter baseAdapter, PlaceStrategy.UnitGroupInfo unitGroup, HashMap<String, Object> serverExtras) {
        if (baseAdapter instanceof CustomNativeAdapter) {
            NativeAdapterHelper.loadAd(contextRef.get(), (CustomNativeAdapter) baseAdapter, placeStrategy, unitGroup, serverExtras,this.extras,adapterListener);
        }

    }


    private CustomNativeListener adapterListener = new CustomNativeListener() {
        @Override
        public void onNativeAdLoaded(CustomNativeAdapter customNativeAdapter, final List<CustomNativeAd> ads) {
            // Tagging needs a non-null adapter, a non-empty ad list and tracking info; otherwise
            // the ads are forwarded untagged.
            if(customNativeAdapter != null && ads != null && ads.size() > 0 && customNativeAdapter.getTrackingInfo()!=null) {
                TrackingInfo trackingInfo = customNativeAdapter.getTrackingInfo();
                String placementId = trackingInfo.getPlacementId();
                String unitId = trackingInfo.getUnitId();
                for (CustomNativeAd ad: ads) {
                    ad.setNetworkType(trackingInfo.getNetworkType());
                    // Cache id is a hash of title, unit id, placement id and the current time in
                    // ms, so the same ad loaded later gets a different id.
                    ad.setAdCacheId(buildTrackingKey(placementId,unitId,ad.getTitle()));
                    // Queued per ad, so a list of three ads yields three database records about
                    // 500 ms later.
                    reportAdDelayed(context,customNativeAdapter.getTrackingInfo(),ad);
                }


            }
            // Called even when tagging was skipped, including for a null or empty list.
            NativeAdSession.this.onAdapterLoaded(customNativeAdapter, ads);
        }

        @Override
        public void onNativeAdFailed(CustomNativeAdapter customNativeAdapter, AdError adError) {
            NativeAdSession.this.onAdapterFailed(customNativeAdapter,adError);
        }
    };


    private void setListener(TorvaNixNativeNetworkListener listener) {
        this.listener = listener;
    }

    /**
     * Posted to the main thread so the listener runs on the UI thread whatever thread completed
     * the load.
     */
    @Override
    public final void notifyLoaded() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNativeAdLoaded();
                }
            }
        });
    }


    @Override
    public final void notifyLoadFailed(final AdError error) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNativeAdLoadFail(error);
                }
            }
        });

    }

    /**
     * Hash input order is title, unitId, placementId, then the time.
     */
    private static String buildTrackingKey(String placementId,String unitId,String title) {
        return HashUtils.getHash(title + unitId + placementId + System.currentTimeMillis());
    }

    /**
     * Same inputs as buildTrackingKey but hashed in the order placementId, unitId, title, then
     * time, so the two give different keys for the same ad.
     */
    private static String buildCacheKey(String title,String unitId,String placementId) {
        return HashUtils.getHash(placementId + unitId + title + System.currentTimeMillis());
    }


    /**
     * Null ad or tracking info schedules nothing; otherwise an AdRecordTask bound to the reporter
     * singleton runs after 500 ms on TaskManager.
     */
    private void reportAdDelayed(final Context context, final TrackingInfo trackingInfo, final CustomNativeAd nativeAd) {
        NativeEventReporter reporter = NativeEventReporter.getInstance();
        if(nativeAd == null || trackingInfo == null){
            return;
        }
        TaskManager.getInstance().runDelayed(reporter.new AdRecordTask(nativeAd, trackingInfo, context), 500L);
    }

}
