// Stand-in for the TorvaNix ad SDK's TorvaNixNativeOpenSetting (not the real SDK): a native placement's auto refresh settings.
package com.torvanix.nativead.api;

public class TorvaNixNativeOpenSetting {
    public boolean isAutoRefresh;
    public long autoRefreshTime;
}
