// Stand-in for the Baidu channel plugin's data adapter (not the real plugin): takes DataManager's lifecycle
// calls for the player the game names (uid) and logs each one.
package com.talnenix.baiduplugin;

import android.app.Activity;
import android.util.Log;

import com.talnenix.commonsdk.base.adapter.AbstractDataAdapter;

public class BaiduDataAdapter extends AbstractDataAdapter {

    private static final String TAG = "BaiduDataAdapter";

    private String mUid;

    @Override
    public void init(Activity activity, String clientIdKey) {
        mUid = clientIdKey;
        Log.i(TAG, "init " + activity.getClass().getName() + " uid:" + mUid);
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getClass().getName() + " uid:" + mUid);
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity.getClass().getName() + " uid:" + mUid);
    }

    @Override
    public void onStop(Activity activity) {
        Log.i(TAG, "onStop " + activity.getClass().getName() + " uid:" + mUid);
    }

    @Override
    public void onDestory(Activity activity) {
        Log.i(TAG, "onDestory " + activity.getClass().getName() + " uid:" + mUid);
    }

    @Override
    public void onExit(Activity activity) {
        Log.i(TAG, "onExit " + activity.getClass().getName() + " uid:" + mUid);
    }
}
