/*
 * Singleton that fetches network images through NativeImageLoader and puts them into an ImageView.
 * Both public methods funnel into loadImage, and a radius of 0 means no corner rounding. The
 * loader's callback may come on any thread, so the bitmap is set through runOnMain. Failures, null
 * bitmaps and empty input are only logged, and the view keeps whatever it showed before.
 */
package com.talnenix.commonsdk.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.torvanix.nativead.loader.NativeImageLoader;

/**
 * 加载网络图片到 ImageView 通过 NativeImageLoader 下载
 */
public class ImageLoaderUtils {
    private static final String TAG = "ImageLoaderUtils";
    /**
     * Built from the application context, so the singleton never holds on to an activity.
     */
    private static ImageLoaderUtils mInstance;

    private Context mContext;
    /**
     * Bound to the main looper at construction, so any calling thread can post view updates
     * through it.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized makes concurrent first calls create a single instance; contexts passed on later
     * calls are ignored.
     */
    public static synchronized ImageLoaderUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ImageLoaderUtils(context.getApplicationContext());
        }
        return mInstance;
    }

    private ImageLoaderUtils(Context context) {
        mContext = context;
    }

    public void displayImage(ImageView imageView, String url) {
        loadImage(imageView, url, 0);
    }

    /** 显示圆角图片 radius 单位px */
    public void displayCornetImage(ImageView imageView, String url, int radius) {
        loadImage(imageView, url, radius);
    }

    private void loadImage(final ImageView imageView, final String url, final int radius) {
        try {
            // A null view or an empty url returns before any request is made.
            if (imageView == null || StringUtils.isEmpty(url)) {
                LogUtils.e(TAG, "ImageLoaderUtils loadImage imageView or url is empty url:" + url);
                return;
            }
            // The screen width in pixels is passed to the loader as maxSize.
            int maxSize = ScreenUtils.getScreenWidth(mContext);
            NativeImageLoader.getInstance().loadBitmap(url, maxSize, new NativeImageLoader.ImageLoadListener() {
                @Override
                public void onLoaded(final Bitmap bitmap) {
                    if (bitmap == null) {
                        LogUtils.e(TAG, "ImageLoaderUtils onLoaded bitmap is null url:" + url);
                        return;
                    }
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Only a positive radius rounds the corners, so zero and negative
                                // values show the bitmap unchanged.
                                imageView.setImageBitmap(radius > 0 ? roundCorner(bitmap, radius) : bitmap);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onLoadFailed() {
                    LogUtils.e(TAG, "ImageLoaderUtils onLoadFailed url:" + url);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void runOnMain(Runnable runnable) {
        // Already on the main thread, the update runs inline; otherwise it is posted and runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    private static Bitmap roundCorner(Bitmap source, float radius) {
        // The output has the source's size in ARGB_8888, so the cut-off corners stay transparent.
        // For example, a 200x100 source with radius 20 gives a 200x100 bitmap with 20 px arcs at
        // all four corners; the source is not recycled.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The rectangle matches the source exactly, so the CLAMP tiling never comes into play.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }
}
