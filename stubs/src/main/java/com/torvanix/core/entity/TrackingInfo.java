// Stand-in for the TorvaNix ad SDK's TrackingInfo (not the real SDK): request, placement, unit group and network of one adapter load.
package com.torvanix.core.entity;

import com.torvanix.strategy.PlaceStrategy;

public class TrackingInfo {
    private final String requestId;
    private final String placementId;
    private final String unitId;
    private final String unitGroupId;
    private final int networkFirmId;

    public TrackingInfo(String requestId, String placementId, PlaceStrategy.UnitGroupInfo unitGroup) {
        this.requestId = requestId;
        this.placementId = placementId;
        this.unitId = unitGroup.getUnitId();
        this.unitGroupId = unitGroup.getUnitGroupId();
        this.networkFirmId = unitGroup.getNetworkFirmId();
    }

    public String getRequestId() {
        return requestId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitGroupId() {
        return unitGroupId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public int getNetworkType() {
        return networkFirmId;
    }
}
