// Stand-in for the TorvaNix ad SDK's BaseNativeAd (not the real SDK): a native ad with the tracking info of the load that made it.
package com.torvanix.nativead.unitgroup;

import com.torvanix.core.common.BaseAd;
import com.torvanix.core.entity.TrackingInfo;

public abstract class BaseNativeAd extends BaseAd {
    private TrackingInfo trackingInfo;

    public TrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    public void setTrackingInfo(TrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }
}
