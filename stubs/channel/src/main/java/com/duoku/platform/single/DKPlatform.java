// Stand-in for the Baidu (Duoku) single-player game SDK's platform entry (not the real SDK): a plain
// sign-in service. init starts it; login signs a user in (an id and a name made here) and keeps them
// until logout.
package com.duoku.platform.single;

import android.app.Activity;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class DKPlatform {

    private static final String TAG = "DKPlatform";
    private static final DKPlatform INSTANCE = new DKPlatform();
    private static final AtomicInteger NEXT_USER = new AtomicInteger(10001);

    private boolean mInited;
    private String mUserId;
    private String mUserName;

    public static DKPlatform getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Activity activity) {
        mInited = true;
        Log.i(TAG, "init " + activity.getPackageName());
    }

    public synchronized boolean isInited() {
        return mInited;
    }

    /** Signs a user in (a new one unless one is signed in) and returns whether the platform was started. */
    public synchronized boolean login() {
        if (!mInited) {
            return false;
        }
        if (mUserId != null) {
            return true;
        }
        int number = NEXT_USER.getAndIncrement();
        mUserId = "bd" + number;
        mUserName = "baidu_player_" + number;
        Log.i(TAG, "login uid:" + mUserId + " username:" + mUserName);
        return true;
    }

    public synchronized boolean isLogin() {
        return mUserId != null;
    }

    public synchronized String getUserId() {
        return mUserId;
    }

    public synchronized String getUserName() {
        return mUserName;
    }

    public synchronized void logout() {
        Log.i(TAG, "logout uid:" + mUserId);
        mUserId = null;
        mUserName = null;
    }
}
