/*
 * Checks the TorvaNix native ad path. In the first test, a request for a placement must load,
 * cache the ad in the SDK's SQLite tables and record an impression and a click; the test reads
 * these back with raw SQL through the same DbHelper. The second test serves a small PNG from its
 * own MockWebServer. ImageLoaderUtils must set it on one view, then on a second view from cache
 * with no second request. Loads and database writes complete later, so each check polls by idling
 * the main looper through SdkTestServer.idle.
 */
package com.torvanix.nativead.loader;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.talnenix.commonsdk.base.utils.ImageLoaderUtils;
import com.talnenix.testing.SdkTestServer;
import com.torvanix.api.AdError;
import com.torvanix.core.db.DbHelper;
import com.torvanix.core.db.NativeAdDao;
import com.torvanix.nativead.api.NativeAd;
import com.torvanix.nativead.api.TorvaNixNative;
import com.torvanix.nativead.api.TorvaNixNativeAdView;
import com.torvanix.nativead.api.TorvaNixNativeNetworkListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The TorvaNix native loader pieces (NativeAdLoader, NativeAdSession, NativeEventReporter, NativeImageLoader). */
@RunWith(RobolectricTestRunner.class)
public class NativeLoaderTest {

    @BeforeClass
    public static void server() throws Exception {
        SdkTestServer.start();
    }

    /**
     * Flattens every row of a query into its columns joined by "|", in cursor order; a null column
     * appears as the text null.
     */
    private static List<String> rows(String sql) {
        SQLiteDatabase db = DbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // The separator goes before every column but the first, so columns a, b and c
                    // become a|b|c.
                    row.append(i > 0 ? "|" : "").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /**
     * Records each callback into the given list, failures with their error description.
     */
    private static TorvaNixNativeNetworkListener recording(List<String> results) {
        return new TorvaNixNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                results.add("loaded");
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                results.add("failed " + adError.getDesc());
            }
        };
    }

    @Test
    public void nativeLoadCachesTheAdAndRecordsItWithItsImpressionAndClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> results = new ArrayList<>();
        TorvaNixNative loader = new TorvaNixNative(app, "native-unit-7", recording(results));
        loader.makeAdRequest(null);
        // The idle gives the load time to reach the listener.
        SdkTestServer.idle(200);
        assertEquals(List.of("loaded"), results);

        NativeAd ad = loader.getNativeAd();
        assertNotNull(ad);
        TorvaNixNativeAdView view = new TorvaNixNativeAdView(app);
        ad.prepare(view);
        // The idle lets the view's binding settle before the click; the events must then come as
        // impression followed by click.
        SdkTestServer.idle(100);
        view.performClick();

        String ads = "select placement_id, title, extra_info, ad_cache_id from " + NativeAdDao.TABLE_AD;
        String events = "select event_key from " + NativeAdDao.TABLE_EVENT + " order by _id";
        // Polls up to 100 rounds until there is an ad row and at least two event rows.
        for (int i = 0; i < 100 && (rows(ads).isEmpty() || rows(events).size() < 2); i++) {
            SdkTestServer.idle(50);
        }
        List<String> recorded = rows(ads);
        assertEquals(1, recorded.size());
        // The cache id is generated, so it is taken from the row's last "|" field and then used to
        // tie the ad row to both events.
        String cacheId = recorded.get(0).substring(recorded.get(0).lastIndexOf('|') + 1);
        assertEquals("native-unit-7|TorvaNix ad native-unit-7|{\"CallToAction\":\"Install\"}|" + cacheId, recorded.get(0));
        assertTrue(cacheId.length() > 8);
        // Each event key is the event name, a colon and the cache id, read in insert order by _id.
        assertEquals(List.of("impression:" + cacheId, "click:" + cacheId), rows(events));

        List<String> failed = new ArrayList<>();
        // An empty placement id fails with its own description instead of loading.
        new TorvaNixNative(app, "", recording(failed)).makeAdRequest(null);
        SdkTestServer.idle(100);
        assertEquals(List.of("failed Placement id is empty."), failed);
    }

    @Test
    public void displayImageLoadsTheBitmapOnceAndSetsItOnTheView() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 6 by 4 PNG made with javax.imageio, so its size can be checked after decoding.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        MockWebServer images = new MockWebServer();
        images.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray())));
        images.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String url = images.url("/icon.png").toString();
            ImageView first = new ImageView(app);
            ImageLoaderUtils.getInstance(app).displayImage(first, url);
            for (int i = 0; i < 100 && first.getDrawable() == null; i++) {
                SdkTestServer.idle(50);
            }
            Bitmap bitmap = ((BitmapDrawable) first.getDrawable()).getBitmap();
            assertEquals(6, bitmap.getWidth());
            assertEquals(4, bitmap.getHeight());

            // the same URL again comes from the loader's cache, at once
            ImageView second = new ImageView(app);
            ImageLoaderUtils.getInstance(app).displayImage(second, url);
            // No idle comes between the call and this check, so the cached bitmap must be set at
            // once.
            assertEquals(bitmap, ((BitmapDrawable) second.getDrawable()).getBitmap());
            // Only the first view's load reached the image server.
            assertEquals(1, images.getRequestCount());
        } finally {
            // In finally, so the server stops even when an assertion fails.
            images.shutdown();
        }
    }
}
