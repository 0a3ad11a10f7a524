/*
 * Writes native ad data to the local database through NativeAdDao, always via TaskManager rather
 * than on the calling thread. A lazily created singleton records plain events, events with data,
 * and full ad records built by AdRecordTask from tracking info and ad creative fields. Null event
 * keys are dropped before anything is scheduled.
 */
package com.torvanix.nativead.loader;

import android.content.Context;

import com.torvanix.core.db.DbHelper;
import com.torvanix.core.db.NativeAdDao;
import com.torvanix.core.entity.NativeAdRecord;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.core.utils.task.TaskManager;
import com.torvanix.nativead.unitgroup.BaseNativeAd;
import com.torvanix.nativead.unitgroup.api.CustomNativeAd;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeEventReporter {
    private static NativeEventReporter instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static NativeEventReporter getInstance() {
        if (instance == null) {
            instance = new NativeEventReporter();
        }
        return instance;
    }

    private NativeEventReporter() {
    }


    /**
     * Null ad or tracking info schedules nothing; otherwise the record is written 500 ms later.
     */
    private void reportAdDelayed(final Context context, final TrackingInfo trackingInfo, final BaseNativeAd nativeAd) {


        if(nativeAd == null || trackingInfo == null){
            return;
        }
        TaskManager.getInstance().runDelayed(new AdRecordTask(nativeAd, trackingInfo, context), 500L);
    }


    public final void reportEvent(final Context context, final String key) {
        // A null key returns without scheduling; a null data value in reportEventWithData is
        // passed on as is.
        if (key == null) {
            return;
        }
        TaskManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                // The DAO and DbHelper are fetched inside the task, so the database work happens
                // on the TaskManager thread.
                NativeAdDao.getInstance(DbHelper.getInstance(context)).recordEvent(key);
            }

        });
    }


    public final void reportEventWithData(final Context context, final String key, final String data) {
        if (key == null) {
            return;
        }
        TaskManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                NativeAdDao.getInstance(DbHelper.getInstance(context)).recordEventData(key, data);
            }

        });
    }

    // Stores the ad's tracking and creative data as a record in the local database.
    final class AdRecordTask implements Runnable {
        /**
         * All three values are captured at construction and read only when the task runs.
         */
        final BaseNativeAd nativeAd;
        final TrackingInfo trackingInfo;
        final Context context;

        AdRecordTask(BaseNativeAd nativeAd, TrackingInfo trackingInfo, Context context) {
            this.nativeAd = nativeAd;
            this.trackingInfo = trackingInfo;
            this.context = context;
        }

        @Override
        public final void run() {
            NativeAdRecord event = new NativeAdRecord();
            // Requires the ad to be a CustomNativeAd; any other BaseNativeAd throws
            // ClassCastException here.
            CustomNativeAd ad = (CustomNativeAd) nativeAd;
            // Epoch milliseconds stored as a decimal string.
            event.setTimestamp(""+System.currentTimeMillis());
            event.setRequestId(trackingInfo.getRequestId());
            event.setUnitId(trackingInfo.getUnitId());
            event.setUnitGroupId(trackingInfo.getUnitGroupId());
            event.setPlacementId(trackingInfo.getPlacementId());
            event.setMainImageUrl(ad.getMainImageUrl());
            event.setDescription(ad.getDescriptionText());
            event.setIconImageUrl(ad.getIconImageUrl());
            event.setTitle(ad.getTitle());
            // getStarRating must not return null; intValue drops any fraction, so a 4.7 rating is
            // stored as 4.
            event.setStarRating(ad.getStarRating().intValue());
            event.setAdCacheId(ad.getAdCacheId());
            event.setNetworkFirmId(trackingInfo.getNetworkFirmId());
            try {
                JSONObject ctaObj = new JSONObject();
                // putOpt skips a null call-to-action, leaving the extra info as an empty JSON
                // object.
                ctaObj.putOpt("CallToAction", ad.getCallToActionText());
                event.setExtraInfo(ctaObj.toString());
            } catch (JSONException e) {
            }

            // An exception before this point, such as the cast or star rating failing, stops the
            // task and no record is inserted.
            NativeAdDao.getInstance(DbHelper.getInstance(context)).insertAd(event);
        }
    }
}
