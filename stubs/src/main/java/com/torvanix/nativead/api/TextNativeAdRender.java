// Part of the TorvaNix ad SDK stand-in (not the real SDK): the SDK's own renderer for the formats it lays out itself
// (native banner, splash): title, description and, when asked, the call to action.
package com.torvanix.nativead.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvanix.nativead.unitgroup.api.CustomNativeAd;

public class TextNativeAdRender implements TorvaNixNativeAdRenderer<CustomNativeAd> {
    private static final String TAG_TITLE = "torvanix_title";
    private static final String TAG_DESC = "torvanix_desc";
    private static final String TAG_CTA = "torvanix_cta";
    private final int titleColor;
    private final int descColor;
    private final boolean showCta;

    public TextNativeAdRender(int titleColor, int descColor, boolean showCta) {
        this.titleColor = titleColor;
        this.descColor = descColor;
        this.showCta = showCta;
    }

    @Override
    public View createView(Context context, int networkType) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(context);
        tvTitle.setTag(TAG_TITLE);
        tvTitle.setTextColor(titleColor);
        TextView tvDesc = new TextView(context);
        tvDesc.setTag(TAG_DESC);
        tvDesc.setTextColor(descColor);
        texts.addView(tvTitle);
        texts.addView(tvDesc);
        root.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView tvCta = new TextView(context);
        tvCta.setTag(TAG_CTA);
        tvCta.setVisibility(showCta ? View.VISIBLE : View.GONE);
        root.addView(tvCta);
        return root;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        ((TextView) view.findViewWithTag(TAG_TITLE)).setText(ad.getTitle());
        ((TextView) view.findViewWithTag(TAG_DESC)).setText(ad.getDescriptionText());
        ((TextView) view.findViewWithTag(TAG_CTA)).setText(ad.getCallToActionText());
    }
}
