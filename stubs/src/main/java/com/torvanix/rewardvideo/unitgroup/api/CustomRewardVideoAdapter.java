// Stand-in for the TorvaNix ad SDK's CustomRewardVideoAdapter (not the real SDK): a rewarded video network adapter,
// with its load listener (m), play-event listener (n) and user id (o).
package com.torvanix.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.torvanix.api.TorvaNixMediationSetting;
import com.torvanix.core.common.BaseAdAdapter;

import java.util.Map;

public abstract class CustomRewardVideoAdapter extends BaseAdAdapter {
    protected CustomRewardVideoListener m;
    protected CustomRewardVideoEventListener n;
    protected String o;

    public void setRewardVideoEventListener(CustomRewardVideoEventListener listener) {
        this.n = listener;
    }

    public abstract void loadRewardVideoAd(Activity activity, Map<String, Object> serverExtras, TorvaNixMediationSetting setting, CustomRewardVideoListener listener);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void clean();

    public abstract boolean isAdReady();

    public abstract void show(Activity activity);

    public abstract String getSDKVersion();
}
