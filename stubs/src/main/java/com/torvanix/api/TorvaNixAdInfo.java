// Stand-in for the TorvaNix ad SDK's TorvaNixAdInfo (not the real SDK): which placement and network an ad event belongs to.
package com.torvanix.api;

public class TorvaNixAdInfo {
    private final String placementId;
    private final int networkFirmId;

    public TorvaNixAdInfo(String placementId, int networkFirmId) {
        this.placementId = placementId;
        this.networkFirmId = networkFirmId;
    }

    @Override
    public String toString() {
        return "TorvaNixAdInfo{placementId=" + placementId + ", networkFirmId=" + networkFirmId + "}";
    }
}
