// Stand-in for the TorvaNix ad SDK's PlaceStrategyManager (not the real SDK): gives each native placement its strategy,
// one unit group served by the stand-in native network (server extras: unit_id = placement id), no auto refresh.
package com.torvanix.strategy;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaceStrategyManager {
    public static final String NATIVE_ADAPTER_CLASS = "com.torvanix.network.standin.StandInNativeAdapter";
    public static final int NATIVE_NETWORK_FIRM_ID = 0;
    private static final long UNIT_GROUP_LOAD_TIMEOUT = 5000L;

    private static PlaceStrategyManager instance;
    private final Map<String, PlaceStrategy> strategies = new HashMap<String, PlaceStrategy>();

    private PlaceStrategyManager() {
    }

    public static synchronized PlaceStrategyManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlaceStrategyManager();
        }
        return instance;
    }

    public synchronized PlaceStrategy getPlaceStrategy(String placementId) {
        PlaceStrategy strategy = strategies.get(placementId);
        if (strategy == null) {
            Map<String, Object> serverExtras = new HashMap<String, Object>();
            serverExtras.put("unit_id", placementId);
            List<PlaceStrategy.UnitGroupInfo> unitGroups = new ArrayList<PlaceStrategy.UnitGroupInfo>();
            unitGroups.add(new PlaceStrategy.UnitGroupInfo(placementId + "_1", placementId, NATIVE_NETWORK_FIRM_ID,
                    NATIVE_ADAPTER_CLASS, UNIT_GROUP_LOAD_TIMEOUT, serverExtras));
            strategy = new PlaceStrategy(placementId, 0, 0L, unitGroups);
            strategies.put(placementId, strategy);
        }
        return strategy;
    }
}
