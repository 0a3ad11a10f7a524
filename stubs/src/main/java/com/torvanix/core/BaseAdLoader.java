// Stand-in for the TorvaNix ad SDK's BaseAdLoader (not the real SDK): one loader per placement. startLoad answers at once
// for an empty placement id (error) or a cached ad (loaded); otherwise it takes the placement's strategy, starts the
// session through onRequestStart and a load timer per unit group through startLoadTimer.
package com.torvanix.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torvanix.api.AdError;
import com.torvanix.api.ErrorCode;
import com.torvanix.core.common.MainThreadHandler;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.core.utils.HashUtils;
import com.torvanix.strategy.PlaceStrategy;
import com.torvanix.strategy.PlaceStrategyManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAdLoader {
    private static final String TAG = "BaseAdLoader";
    private static final Map<String, BaseAdLoader> loaders = new HashMap<String, BaseAdLoader>();

    protected Context context;
    protected WeakReference<Context> contextRef;
    protected String placementId;
    protected Map<String, BaseAdSession> sessionMap = new HashMap<String, BaseAdSession>();
    protected BaseAdSession currentSession;
    protected BaseAdLoadTimer loadTimer;

    protected BaseAdLoader(Context context, String placementId) {
        this.placementId = placementId;
        refreshContext(context);
    }

    public static synchronized BaseAdLoader getLoader(String placementId) {
        return loaders.get(placementId);
    }

    public static synchronized void putLoader(String placementId, BaseAdLoader loader) {
        loaders.put(placementId, loader);
    }

    public void refreshContext(Context context) {
        this.context = context.getApplicationContext();
        this.contextRef = new WeakReference<Context>(context);
    }

    protected void startLoad(Context context, String format, String placementId, boolean isRefresh,
                             Map<String, String> extraParams, final LoadCallback callback) {
        Log.i(TAG, "startLoad format:" + format + " placementId:" + placementId + " refresh:" + isRefresh + " extraParams:" + extraParams);
        if (TextUtils.isEmpty(placementId)) {
            final AdError error = ErrorCode.getErrorCode(ErrorCode.placementIdEmpty, "", "");
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoadFailed(error);
                }
            });
            return;
        }
        if (AdCacheManager.getInstance().hasCache(placementId)) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoaded();
                }
            });
            return;
        }
        PlaceStrategy strategy = PlaceStrategyManager.getInstance(context).getPlaceStrategy(placementId);
        String requestId = HashUtils.getHash(placementId + format + System.nanoTime());
        List<PlaceStrategy.UnitGroupInfo> unitGroups = strategy.getUnitGroups();
        callback.onRequestStart(requestId, strategy, unitGroups);
        for (PlaceStrategy.UnitGroupInfo unitGroup : unitGroups) {
            startLoadTimer(unitGroup, new TrackingInfo(requestId, placementId, unitGroup));
        }
    }

    public abstract void startLoadTimer(PlaceStrategy.UnitGroupInfo unitGroup, TrackingInfo trackingInfo);

    public interface LoadCallback {
        void onRequestStart(String requestId, PlaceStrategy placeStrategy, List<PlaceStrategy.UnitGroupInfo> unitGroups);

        void onLoaded();

        void onLoadFailed(AdError error);
    }
}
