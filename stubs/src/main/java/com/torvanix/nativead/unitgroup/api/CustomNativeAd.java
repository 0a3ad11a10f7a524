// Stand-in for the TorvaNix ad SDK's CustomNativeAd (not the real SDK): the creative of a native ad as a network adapter made it
// (title, description, call to action, images); it has no media or icon view of its own.
package com.torvanix.nativead.unitgroup.api;

import android.view.View;

import com.torvanix.nativead.unitgroup.BaseNativeAd;

public class CustomNativeAd extends BaseNativeAd {
    private String title;
    private String descriptionText;
    private String callToActionText;
    private String iconImageUrl;
    private String mainImageUrl;
    private String adFrom;
    private Double starRating = 0.0;
    private int networkType;
    private String adCacheId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getAdFrom() {
        return adFrom;
    }

    public void setAdFrom(String adFrom) {
        this.adFrom = adFrom;
    }

    public Double getStarRating() {
        return starRating;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getAdCacheId() {
        return adCacheId;
    }

    public void setAdCacheId(String adCacheId) {
        this.adCacheId = adCacheId;
    }

    public View getAdMediaView(Object... object) {
        return null;
    }

    public View getAdIconView() {
        return null;
    }
}
