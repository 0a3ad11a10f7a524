// Stand-in for the TorvaNix ad SDK's BaseAdAdapter (not the real SDK): a network adapter, made by class name, with the tracking info of its load.
package com.torvanix.core.common;

import com.torvanix.core.entity.TrackingInfo;

public abstract class BaseAdAdapter {
    private TrackingInfo trackingInfo;

    public static BaseAdAdapter create(String className) throws Exception {
        return (BaseAdAdapter) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public TrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    public void setTrackingInfo(TrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }
}
