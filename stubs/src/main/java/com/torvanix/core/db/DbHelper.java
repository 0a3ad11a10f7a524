// Stand-in for the TorvaNix ad SDK's DbHelper (not the real SDK): the SQLite database holding loaded native ads and their events.
package com.torvanix.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "torvanix_native.db";
    private static final int DB_VERSION = 1;
    private static DbHelper instance;

    private final Context appContext;

    private DbHelper(Context appContext) {
        super(appContext, DB_NAME, null, DB_VERSION);
        this.appContext = appContext;
    }

    public static synchronized DbHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new DbHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + NativeAdDao.TABLE_AD + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp TEXT, request_id TEXT, unit_id TEXT, unit_group_id TEXT, placement_id TEXT, "
                + "main_image_url TEXT, description TEXT, icon_image_url TEXT, title TEXT, star_rating INTEGER, "
                + "ad_cache_id TEXT, network_firm_id INTEGER, extra_info TEXT)");
        db.execSQL("CREATE TABLE " + NativeAdDao.TABLE_EVENT + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, event_key TEXT, data TEXT, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + NativeAdDao.TABLE_AD);
        db.execSQL("DROP TABLE IF EXISTS " + NativeAdDao.TABLE_EVENT);
        onCreate(db);
    }
}
