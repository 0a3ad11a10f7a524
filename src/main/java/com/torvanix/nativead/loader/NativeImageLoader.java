/*
 * Downloads images over HTTP on TaskManager threads, decodes them downsampled toward maxSize and
 * delivers the result on the main thread. Decoded bitmaps are cached in memory by URL behind soft
 * references, so a cache hit calls the listener at once on the caller's thread. blurBitmap
 * delegates to BitmapUtils and keeps a soft reference to the latest blurred result.
 */
package com.torvanix.nativead.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.torvanix.core.utils.task.TaskManager;
import com.torvanix.nativead.loader.util.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeImageLoader {
    private static NativeImageLoader instance;

    public static NativeImageLoader getInstance() {
        if (instance == null) {
            instance = new NativeImageLoader();
        }
        return instance;
    }

    public interface ImageLoadListener {
        void onLoaded(Bitmap bitmap);

        void onLoadFailed();
    }

    /**
     * Concurrent map because background downloads write while callers read; a soft reference
     * cleared by the garbage collector counts as a miss, and a null url throws
     * NullPointerException at lookup.
     */
    Map<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
    SoftReference<Bitmap> lastBitmap;
    /**
     * Bound to the main looper so every asynchronous result reaches the listener on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void loadBitmap(final String url, final int maxSize, final ImageLoadListener listener) {
        SoftReference<Bitmap> value = bitmapCache.get(url);
        // On a hit the listener is called synchronously and without a null check, so it must be
        // non-null there.
        if (value != null && value.get() != null) {
            listener.onLoaded(value.get());
        } else {
            TaskManager.getInstance().run(new Runnable() {
                @Override
                public void run() {
                    InputStream inputStream = null;
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setRequestMethod("GET");
                        // Both connect and read give up after 30 seconds, which ends in the
                        // failure callback.
                        conn.setReadTimeout(30 * 1000);
                        conn.setConnectTimeout(30 * 1000);
                        conn.connect();
                        // Only status 200 counts as success; any other code, redirects included,
                        // ends in onLoadFailed.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            //根据响应获取图片流
                            inputStream = conn.getInputStream();
                            // The whole body is buffered in 2048-byte chunks because decoding
                            // reads the bytes twice.
                            byte[] buffer = new byte[2048];
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            int bytesRead = 0;
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                bos.write(buffer, 0, bytesRead);
                            }
                            byte[] bitmapData = bos.toByteArray();
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            // This first pass only fills in the image's width and height without
                            // allocating pixels.
                            opts.inJustDecodeBounds = true;
                            BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, opts);

                            // maxSize bounds both width and height when BitmapUtils picks the
                            // sample size.
                            opts.inSampleSize = BitmapUtils.calculateInSampleSize(opts, maxSize, maxSize);
                            opts.inJustDecodeBounds = false;
                            // BitmapFactory returns null for data it cannot decode; that null is
                            // cached and passed to onLoaded, and the empty cache entry counts as a
                            // miss next time.
                            final Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, opts);

                            // Cached before the listener is posted, so a request made during
                            // delivery already gets a hit.
                            bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onLoaded(bitmap);
                                    }
                                }
                            });
                            bos.close();
                        } else {
                            // Non-200 responses report failure on the main thread; nothing is
                            // cached, so the next call retries.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onLoadFailed();
                                    }
                                }
                            });
                        }
                    } catch (Throwable urlE) {
                        // Catches any Throwable, including an OutOfMemoryError while decoding, and
                        // reports it as a load failure.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onLoadFailed();
                                }
                            }
                        });

                    } finally {
                        // The stream is closed on every path; an error while closing is ignored.
                        if (null != inputStream) {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Returns null when BitmapUtils.blurBitmap throws an Exception; otherwise the blurred bitmap,
     * which the local variable keeps reachable until return.
     */
    public final Bitmap blurBitmap(Context context, Bitmap source) {
        try {
            Bitmap bmp = BitmapUtils.blurBitmap(context, source);
            lastBitmap = new SoftReference<Bitmap>(bmp);
            return lastBitmap.get();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
