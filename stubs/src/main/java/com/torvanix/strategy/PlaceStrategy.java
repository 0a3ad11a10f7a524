// Stand-in for the TorvaNix ad SDK's PlaceStrategy (not the real SDK): a placement's delivery settings and its unit groups,
// each naming the network adapter class that loads it and the server extras handed to that adapter.
package com.torvanix.strategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaceStrategy {
    private final String placementId;
    private final int autoRefresh;
    private final long autoRefreshTime;
    private final List<UnitGroupInfo> unitGroups;

    public PlaceStrategy(String placementId, int autoRefresh, long autoRefreshTime, List<UnitGroupInfo> unitGroups) {
        this.placementId = placementId;
        this.autoRefresh = autoRefresh;
        this.autoRefreshTime = autoRefreshTime;
        this.unitGroups = unitGroups;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getAutoRefresh() {
        return autoRefresh;
    }

    public long getAutoRefreshTime() {
        return autoRefreshTime;
    }

    public List<UnitGroupInfo> getUnitGroups() {
        return unitGroups;
    }

    public static HashMap<String, Object> getServerExtras(UnitGroupInfo unitGroup) {
        return new HashMap<String, Object>(unitGroup.serverExtras);
    }

    public static class UnitGroupInfo {
        private final String unitGroupId;
        private final String unitId;
        private final int networkFirmId;
        private final String adapterClassName;
        private final long loadTimeout;
        private final Map<String, Object> serverExtras;

        public UnitGroupInfo(String unitGroupId, String unitId, int networkFirmId, String adapterClassName, long loadTimeout, Map<String, Object> serverExtras) {
            this.unitGroupId = unitGroupId;
            this.unitId = unitId;
            this.networkFirmId = networkFirmId;
            this.adapterClassName = adapterClassName;
            this.loadTimeout = loadTimeout;
            this.serverExtras = serverExtras;
        }

        public String getUnitGroupId() {
            return unitGroupId;
        }

        public String getUnitId() {
            return unitId;
        }

        public int getNetworkFirmId() {
            return networkFirmId;
        }

        public String getAdapterClassName() {
            return adapterClassName;
        }

        public long getLoadTimeout() {
            return loadTimeout;
        }
    }
}
