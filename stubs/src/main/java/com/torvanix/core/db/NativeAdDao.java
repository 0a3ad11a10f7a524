// Stand-in for the TorvaNix ad SDK's NativeAdDao (not the real SDK): writes loaded native ads and their events (impressions, clicks) to SQLite.
package com.torvanix.core.db;

import android.content.ContentValues;

import com.torvanix.core.entity.NativeAdRecord;

public class NativeAdDao {
    public static final String TABLE_AD = "native_ad";
    public static final String TABLE_EVENT = "native_ad_event";
    private static NativeAdDao instance;

    private final DbHelper dbHelper;

    private NativeAdDao(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static synchronized NativeAdDao getInstance(DbHelper dbHelper) {
        if (instance == null || instance.dbHelper != dbHelper) {
            instance = new NativeAdDao(dbHelper);
        }
        return instance;
    }

    public synchronized long insertAd(NativeAdRecord record) {
        ContentValues values = new ContentValues();
        values.put("timestamp", record.getTimestamp());
        values.put("request_id", record.getRequestId());
        values.put("unit_id", record.getUnitId());
        values.put("unit_group_id", record.getUnitGroupId());
        values.put("placement_id", record.getPlacementId());
        values.put("main_image_url", record.getMainImageUrl());
        values.put("description", record.getDescription());
        values.put("icon_image_url", record.getIconImageUrl());
        values.put("title", record.getTitle());
        values.put("star_rating", record.getStarRating());
        values.put("ad_cache_id", record.getAdCacheId());
        values.put("network_firm_id", record.getNetworkFirmId());
        values.put("extra_info", record.getExtraInfo());
        return dbHelper.getWritableDatabase().insert(TABLE_AD, null, values);
    }

    public synchronized long recordEvent(String key) {
        return recordEventData(key, null);
    }

    public synchronized long recordEventData(String key, String data) {
        ContentValues values = new ContentValues();
        values.put("event_key", key);
        values.put("data", data);
        values.put("timestamp", System.currentTimeMillis());
        return dbHelper.getWritableDatabase().insert(TABLE_EVENT, null, values);
    }
}
