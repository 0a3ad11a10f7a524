/*
 * Application subclass that installs MultiDex and passes attachBaseContext and onCreate to the
 * CoreLifeCycleManger singleton, so the SDK's application-level setup runs whenever this class is
 * the app's Application.
 */
package com.talnenix.coresdk.core;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

/**
 * @Description: cpsdk的子application 需要在mainfest中自行添加这个类
 * @ClassName: TalnenixApplication
 */

public class TalnenixApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs in attachBaseContext so secondary dex classes are available before
        // onCreateApplication loads them.
        MultiDex.install(this);
        CoreLifeCycleManger.getInstance().attachBaseContextApplication(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CoreLifeCycleManger.getInstance().onCreateApplication(this);
    }
}
