// Stand-in for the TorvaNix ad SDK's TorvaNixMediationSetting (not the real SDK): per-network settings handed to an adapter.
package com.torvanix.api;

public interface TorvaNixMediationSetting {
    int getNetworkType();
}
