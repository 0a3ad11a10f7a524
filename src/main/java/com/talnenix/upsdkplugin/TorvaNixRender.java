/*
 * Renders a full native ad card for the TorvaNix SDK, sized from a root width given at
 * construction. createView inflates the item layout. renderAdView then fills the content frame
 * with the SDK media view or a main-image ImageView, puts the SDK icon view or a rounded icon
 * image into the icon frame, and sets title, description, call-to-action and source texts. It then
 * sizes the icon to a fraction of the root width, sizes the call-to-action to another fraction,
 * shrinks its text until it fits, and applies that final text size to the title, description and
 * source labels. Any Throwable is printed and stops the rest of the render.
 */
package com.talnenix.upsdkplugin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.commonsdk.base.utils.DIPUtils;
import com.talnenix.commonsdk.base.utils.ImageLoaderUtils;
import com.torvanix.nativead.api.TorvaNixNativeAdRenderer;
import com.torvanix.nativead.unitgroup.api.CustomNativeAd;

public class TorvaNixRender implements TorvaNixNativeAdRenderer<CustomNativeAd> {
    private static final String TAG = "TorvaNixRender";
    /**
     * Width in pixels that drives every computed size below. Zero or very small values skip the
     * text fitting.
     */
    private int mRootWidth;
    private int mRootHeight;
    private Context mContext;
    private int mNetworkType;
    /**
     * Divisor for the call-to-action width: a root width of 720 gives 720 / 6.0 = 120 px.
     */
    private static final float mCTAWidthRate = 6.0f;
    /**
     * Divisor for the square icon: a root width of 720 gives 720 / 8 = 90 px.
     */
    private static final float mIconRate = 8f;
    public TorvaNixRender(Context context,int width ,int height){
        mContext = context;
        mRootWidth = width;
        mRootHeight = height;
    }
    @Override
    public View createView(Context context, int networkType) {
        View view = null;
        try {
            mNetworkType = networkType  ;
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.torvanix_native_ad_item, null);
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
            TextView tvAdFrom = view.findViewById(R.id.tv_native_ad_from);
            TextView tvTitle = view.findViewById(R.id.tv_native_ad_title);
            TextView tvDesc = view.findViewById(R.id.tv_native_ad_desc);
            TextView tvCta = view.findViewById(R.id.tv_native_ad_install_btn);
            FrameLayout flIvIcon = view.findViewById(R.id.fl_native_ad_icon);
            FrameLayout flAdContent = view.findViewById(R.id.fl_native_ad_content);

            // The media view is requested with the root width, before the frame is cleared.
            View mediaView = ad.getAdMediaView(flAdContent, mRootWidth);
            // Removing earlier children keeps a second render on the same view from stacking
            // content.
            flAdContent.removeAllViews();
            Log.e(TAG," mediaView:"+mediaView+" mRootWidth:"+mRootWidth);
            //添加视频或大图
            if (mediaView != null) {// 使用 sdk 自带的 view
                FrameLayout.LayoutParams lp  = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                flAdContent.addView(mediaView, lp);
                mediaView.setBackgroundColor(Color.parseColor("#ffffffff"));
                flAdContent.setBackgroundColor(Color.parseColor("#ffffffff"));
                Log.e(TAG, "添加mediaview");
            } else {
                ImageView imageView = new ImageView(mContext);
                ImageLoaderUtils.getInstance(mContext).displayImage(imageView, ad.getMainImageUrl());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setBackgroundColor(Color.parseColor("#ffffffff"));
                FrameLayout.LayoutParams lp  = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                flAdContent.addView(imageView, lp);
                Log.e(TAG, "添加大图:"+ad.getMainImageUrl());
            }
            // An SDK-supplied icon view takes priority over loading the icon URL ourselves.
            View adIconView = ad.getAdIconView();
            //如果渲染了 adIconView 我们就不渲染 imageview
            if (adIconView != null) {
                flIvIcon.addView(adIconView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Log.e(TAG," adIconView不为空");
            } else {
                Log.e(TAG," adIconView为空 iconimageurl:"+ad.getIconImageUrl());
                // With no icon view and an empty icon URL, nothing is added and the icon frame
                // stays empty.
                if (!TextUtils.isEmpty(ad.getIconImageUrl())) {
                    ImageView ivIcon = new ImageView(mContext);
                    ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The last argument is 6 dp converted to pixels for the current screen
                    // density.
                    ImageLoaderUtils.getInstance(mContext).displayCornetImage(ivIcon, ad.getIconImageUrl(), DIPUtils.dip2px(mContext,6));
                    flIvIcon.addView(ivIcon, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    Log.e(TAG," adIconView为空 获取iconurl填充imageview:"+ad.getIconImageUrl());
                }
            }
            //添加标题
            String title = ad.getTitle();
            //添加详情
            String descriptionText = ad.getDescriptionText();
            //添加按钮文案
            String callToActionText = ad.getCallToActionText();

            //添加标签
            String adFrom = ad.getAdFrom();
            Log.e(TAG,"title:"+title+" descriptionText:"+descriptionText+"  callToActionText:"+callToActionText+" adFrom:"+adFrom);
            // Each text is set only when non-empty, so an empty value leaves whatever text the
            // layout already holds.
            if(!TextUtils.isEmpty(title)){
                tvTitle.setText(title);
            }

            if(!TextUtils.isEmpty(descriptionText)){
                tvDesc.setText(descriptionText);
            }

            if(!TextUtils.isEmpty(callToActionText)){
                tvCta.setText(callToActionText);
            }

            // The source label is made visible only when there is a source text.
            if(!TextUtils.isEmpty(adFrom)){
                tvAdFrom.setText(adFrom);
                tvAdFrom.setVisibility(View.VISIBLE);
            }

            //图标宽高按根宽度比例计算
            int iconWidth = (int) (mRootWidth / mIconRate);
            // This cast needs the icon frame's parent in the layout to be a RelativeLayout.
            // Otherwise the ClassCastException ends the render here.
            RelativeLayout.LayoutParams lpIcon = (RelativeLayout.LayoutParams) flIvIcon.getLayoutParams();
            lpIcon.width=iconWidth;
            lpIcon.height=iconWidth;
            flIvIcon.setLayoutParams(lpIcon);

            int ctaWidth = (int) (mRootWidth / mCTAWidthRate);
            // Likewise, the call-to-action's parent must be a LinearLayout.
            LinearLayout.LayoutParams lpCta = (LinearLayout.LayoutParams) tvCta.getLayoutParams();
            lpCta.width=ctaWidth;
            lpCta.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            tvCta.setLayoutParams(lpCta);

            //cta 文字大小自适应
            int ctaSize=DIPUtils.dip2px(mContext,15);
            if(ctaWidth>0){
                //重新计算 CTA 文字大小
                tvCta.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctaSize);
                TextPaint textPaint = tvCta.getPaint();
                String text = tvCta.getText().toString();
                int avalilableWidth = ctaWidth;
                // 8 dp is reserved for padding only if the remaining width stays positive.
                // Otherwise the full width is used.
                if(ctaWidth-DIPUtils.dip2px(mContext,8)>0){
                    avalilableWidth=ctaWidth-DIPUtils.dip2px(mContext,8);
                }

                // Shrinks by 2 px until the text fits or the size reaches 2 or below. For example,
                // at a start of 45 px with 96 px available, text that measures 3.3 px per px of
                // size stops at 27 px. The paint size is set directly so the next measurement sees
                // the new size.
                while (ctaSize > 2 && textPaint.measureText(text) > avalilableWidth) {
                    ctaSize=ctaSize-2;
                    textPaint.setTextSize(ctaSize);
                    tvCta.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctaSize);
                    Log.e(TAG,"textPaint.measureText(text):"+textPaint.measureText(text)+"  avalilableWidth:"+avalilableWidth);
                }
            }

            // Title, description and source all reuse the fitted call-to-action size, so every
            // text on the card shares one size.
            int titleSize=ctaSize;
            int adFromSize=ctaSize;

            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleSize);
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleSize);
            tvAdFrom.setTextSize(TypedValue.COMPLEX_UNIT_PX,adFromSize);

            Log.e(TAG,"mRootWidth:"+mRootWidth+"  mRootHeight:"+mRootHeight+"  iconWidth:"+iconWidth+"  ctaWidth:"+ctaWidth+"  ctaSize:"+
                    ctaSize+"  titleSize:"+titleSize+"  adFromSize:"+adFromSize+"  5dp px:"+DIPUtils.dip2px(mContext,5));
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

}
