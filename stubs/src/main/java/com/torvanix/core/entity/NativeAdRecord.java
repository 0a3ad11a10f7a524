// Stand-in for the TorvaNix ad SDK's NativeAdRecord (not the real SDK): one loaded native ad as stored in the local database.
package com.torvanix.core.entity;

public class NativeAdRecord {
    private String timestamp;
    private String requestId;
    private String unitId;
    private String unitGroupId;
    private String placementId;
    private String mainImageUrl;
    private String description;
    private String iconImageUrl;
    private String title;
    private int starRating;
    private String adCacheId;
    private int networkFirmId;
    private String extraInfo;

    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public String getUnitGroupId() { return unitGroupId; }
    public void setUnitGroupId(String unitGroupId) { this.unitGroupId = unitGroupId; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getMainImageUrl() { return mainImageUrl; }
    public void setMainImageUrl(String mainImageUrl) { this.mainImageUrl = mainImageUrl; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getIconImageUrl() { return iconImageUrl; }
    public void setIconImageUrl(String iconImageUrl) { this.iconImageUrl = iconImageUrl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getStarRating() { return starRating; }
    public void setStarRating(int starRating) { this.starRating = starRating; }
    public String getAdCacheId() { return adCacheId; }
    public void setAdCacheId(String adCacheId) { this.adCacheId = adCacheId; }
    public int getNetworkFirmId() { return networkFirmId; }
    public void setNetworkFirmId(int networkFirmId) { this.networkFirmId = networkFirmId; }
    public String getExtraInfo() { return extraInfo; }
    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
}
