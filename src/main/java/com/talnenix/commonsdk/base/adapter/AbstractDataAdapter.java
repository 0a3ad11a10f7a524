/*
 * Contract for an adapter set up with an activity and a client id key, then told of resume, pause,
 * stop, destroy and exit, each with its activity.
 */
package com.talnenix.commonsdk.base.adapter;

import android.app.Activity;

public abstract class AbstractDataAdapter {

    public abstract void init(Activity activity,String clientIdKey);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestory(Activity activity);

    public abstract void onExit(Activity activity);
}
