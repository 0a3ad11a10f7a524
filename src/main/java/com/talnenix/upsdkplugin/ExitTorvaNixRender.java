/*
 * Renders a native ad that has only a media area, for the TorvaNix native-ad SDK. createView
 * inflates the exit layout. renderAdView then fills its content frame with the SDK's own media
 * view if the ad supplies one, and otherwise with an ImageView that loads the ad's main image URL.
 * Both steps catch any Throwable and print it, so a failed render leaves the view as it was rather
 * than throwing.
 */
package com.talnenix.upsdkplugin;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnenix.commonsdk.base.utils.ImageLoaderUtils;
import com.torvanix.nativead.api.TorvaNixNativeAdRenderer;
import com.torvanix.nativead.unitgroup.api.CustomNativeAd;

public class ExitTorvaNixRender implements TorvaNixNativeAdRenderer<CustomNativeAd> {
    private static final String TAG = "ExitTorvaNixRender";
    /**
     * The constructor context is used to build the fallback ImageView and to get the image loader,
     * rather than the context of the rendered view.
     */
    private Context mContext;

    public ExitTorvaNixRender(Context context){
        mContext = context;
    }
    /**
     * networkType is not used here. Returns null if inflation throws.
     */
    @Override
    public View createView(Context context, int networkType) {
        View view = null;
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflated with no parent, so the caller is responsible for attaching the view.
            view = layoutInflater.inflate(R.layout.exit_torvanix_render, null);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return view;
    }

    /**
     * 填充广告素材
     */
    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        try {
            // The view must be the exit layout, which contains fl_native_ad_content. Otherwise a
            // null frame makes the next steps throw into the catch.
            FrameLayout flAdContent = view.findViewById(R.id.fl_native_ad_content);
            View mediaView = ad.getAdMediaView(flAdContent);
            // Clearing the frame after getting the media view means a view rendered again does not
            // pile up old content.
            flAdContent.removeAllViews();
            //添加视频或大图
            if (mediaView != null) {// 使用 sdk 自带的 view
                Log.e(TAG, "renderAdView 添加mediaView");
                FrameLayout.LayoutParams lp  = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                flAdContent.addView(mediaView, lp);
            } else {
                Log.e(TAG, "renderAdView 添加大图");
                ImageView imageView = new ImageView(mContext);
                ImageLoaderUtils.getInstance(mContext).displayImage(imageView, ad.getMainImageUrl());
                // FIT_CENTER keeps the whole image visible, scaled to fit the frame.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                FrameLayout.LayoutParams lp  = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                flAdContent.addView(imageView, lp);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }
}
