/*
 * Routes the game's login, account and lifecycle calls to one platform adapter that is picked at
 * run time by reflection. init checks for the marker classes of several third-party SDKs in a
 * fixed order. For the first match it loads the adapter class by name, creates an instance and
 * hands it the activity and listeners. The class and instance are kept in two shared fields. Every
 * later public method checks both fields first and does nothing when no adapter was picked, except
 * exit, which then calls onExit itself. Otherwise it looks up an adapter method by name and
 * signature and invokes it, printing and swallowing any failure, so init must run before the other
 * calls on this process-wide singleton.
 */
package com.talnenix.coresdk.core;

import android.app.Activity;
import android.util.Log;

import com.talnenix.commonsdk.base.listener.MyAccountCallBackListener;
import com.talnenix.commonsdk.base.listener.MyCallBackLitener;
import com.talnenix.commonsdk.base.listener.MyExitListener;
import com.talnenix.commonsdk.base.listener.MyInitSDKListener;
import com.talnenix.commonsdk.base.utils.CheckUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class LoginManager {

    private String TAG = "LoginManager";

    /**
     * Adapter class and instance picked by init. Both stay null until an adapter initialises, and
     * initAdapterInstance clears them again on failure, so the null checks in every method mean
     * "no working adapter".
     */
    private Class mAdapterCLZ;
    private Object mAdapterObject;

    private LoginManager(){

    }

    /**
     * The JVM initialises this holder on the first getInstance call, which gives one shared
     * instance without explicit locking.
     */
    private static class StaticClassHold {
        public static LoginManager instance = new LoginManager();
    }

    public static LoginManager getInstance() {
        return LoginManager.StaticClassHold.instance;
    }

    private WeakReference<Activity> activity;

    /**
     * Creates the adapter through its no-argument constructor, then calls init(Activity),
     * setInitListener and setExitListener in that order. getDeclaredMethod only finds methods
     * declared on the adapter class itself, not inherited ones. Returns true only when every step
     * completes.
     */
    private boolean initAdapterInstance(String adatperClass, Activity activity, MyInitSDKListener mInitListener, MyExitListener mExitListener) {
        boolean result = true;
        try {
            mAdapterCLZ = Class.forName(adatperClass);
            mAdapterObject = mAdapterCLZ.newInstance();

            Method method = mAdapterCLZ.getDeclaredMethod("init", new Class[]{Activity.class});
            method.invoke(mAdapterObject, activity);
            Method setInitListenerMethod = mAdapterCLZ.getDeclaredMethod("setInitListener", MyInitSDKListener.class);
            setInitListenerMethod.invoke(mAdapterObject, mInitListener);
            Method setExitListenerMethod = mAdapterCLZ.getDeclaredMethod("setExitListener", MyExitListener.class);
            setExitListenerMethod.invoke(mAdapterObject, mExitListener);
        } catch (Throwable t) {
            t.printStackTrace();
            // Any failure here clears both fields: a missing class or method, or an exception
            // thrown inside the adapter's own init. Later calls then see no adapter, and the chain
            // in init moves on to the next candidate. Adapter code that already ran before the
            // failure is not undone.
            mAdapterCLZ = null;
            mAdapterObject = null;
            result = false;
        }

        return result;
    }


    public void init(String appKey, final Activity activity, final MyInitSDKListener mInitListener, final MyExitListener mExitListener) {
        // Held weakly so that this long-lived singleton does not keep the activity alive.
        this.activity = new WeakReference<>(activity);
        // The || chain short-circuits, so it stops at the first pair whose marker class exists and
        // whose adapter initialises. Example: the first two marker classes are absent, and the
        // third exists but its adapter's init throws. The fields are cleared and the fourth pair
        // is tried. If no pair succeeds, the fields stay null and every later call does nothing.
        if ((CheckUtils.checkClassExist("com.bsgamesdk.android.BSGameSdk") && this.initAdapterInstance("com.talnenix.biliplugin.adapter.BiliLoginAdpter", activity, mInitListener, mExitListener)) || (CheckUtils.checkClassExist("cn.uc.gamesdk.UCGameSdk") && this.initAdapterInstance("com.talnenix.ucplugin.adapter.UCLoginAdpter", activity, mInitListener, mExitListener)) || (CheckUtils.checkClassExist("com.tencent.ysdk.api.YSDKApi") && this.initAdapterInstance("com.talnenix.yybplugin.YybLoginAdpter", activity, mInitListener, mExitListener)) || (CheckUtils.checkClassExist("com.nearme.game.sdk.GameCenterSDK") && this.initAdapterInstance("com.talnenix.oppoplugin.OppoLoginAdpter", activity, mInitListener, mExitListener)) || (CheckUtils.checkClassExist("com.vivo.unionsdk.open.VivoUnionSDK") && this.initAdapterInstance("com.talnenix.vivoplugin.ViVoLoginAdpter", activity, mInitListener, mExitListener)) || (CheckUtils.checkClassExist("com.duoku.platform.single.DKPlatform") && this.initAdapterInstance("com.talnenix.baiduplugin.BaiduLoginAdapter", activity, mInitListener, mExitListener)) || (CheckUtils.checkClassExist("com.gionee.game.offlinesdk.floatwindow.AppInfo") && this.initAdapterInstance("com.talnenix.jinliplugin.JinliLoginAdapter", activity, mInitListener, mExitListener)) || (CheckUtils.checkClassExist("com.xiaomi.gamecenter.sdk.MiCommplatform") && this.initAdapterInstance("com.talnenix.miplugin.payandlogin.MiLoginAdapter", activity, mInitListener, mExitListener)) || (CheckUtils.checkClassExist("com.ss.union.game.sdk.SsGameApi") && this.initAdapterInstance("com.talnenix.ttplugin.ToutiaoLoginAdapter", activity, mInitListener, mExitListener)) || (CheckUtils.checkClassExist("com.meitu.library.gamecenter.MTOnlineGameSDK") && this.initAdapterInstance("com.talnenix.meituplugin.adapter.MeituLoginAdapter", activity, mInitListener, mExitListener))) {
        }
    }

    /**
     * The listener is set before register is called, so the adapter already holds it if it reports
     * a result during that call.
     */
    public void register(MyCallBackLitener mRegisterListener) {

        if (mAdapterCLZ == null || mAdapterObject == null) {
            return;
        } else {
            try {
                Method setRegisterListenerMethod = mAdapterCLZ.getDeclaredMethod("setRegisterListener", MyCallBackLitener.class);
                setRegisterListenerMethod.invoke(mAdapterObject, mRegisterListener);

                Method registerMethod = mAdapterCLZ.getDeclaredMethod("register");
                registerMethod.invoke(mAdapterObject);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Same order as register: set the listener first, then call the no-argument login.
     */
    public void login(MyCallBackLitener mLoginListener) {

        if (mAdapterCLZ == null || mAdapterObject == null) {
            return;
        } else {
            try {
                Method setLoginListenerMethod = mAdapterCLZ.getDeclaredMethod("setLoginListener", MyCallBackLitener.class);
                setLoginListenerMethod.invoke(mAdapterObject, mLoginListener);

                Method loginMethod = mAdapterCLZ.getDeclaredMethod("login");
                loginMethod.invoke(mAdapterObject);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Passes the four strings through unchanged, in the order zone id, zone name, role id, role
     * name. The adapter must declare a notifyZone method taking four Strings.
     */
    public void notifyZone(String zoneId, String zoneName, String roleId, String roleName) {

        if (mAdapterCLZ == null || mAdapterObject == null) {
            return;
        } else {
            try {
                Method notifyZoneMethod = mAdapterCLZ.getDeclaredMethod("notifyZone", String.class, String.class, String.class, String.class);
                notifyZoneMethod.invoke(mAdapterObject, zoneId, zoneName, roleId, roleName);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Forwards zone id and role id to the adapter's declared createRole(String, String).
     */
    public void createRole(String zoneId, String roleId) {

        if (mAdapterCLZ == null || mAdapterObject == null) {
            return;
        } else {
            try {

                Method createRoleMethod = mAdapterCLZ.getDeclaredMethod("createRole", String.class, String.class);

                createRoleMethod.invoke(mAdapterObject, zoneId, roleId);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * The adapter method is named setMyAccountListener. If the end log line is missing after the
     * start line, the reflective call threw.
     */
    public void setAccountListener(MyAccountCallBackListener mAccountListener) {

        if (mAdapterCLZ == null || mAdapterObject == null) {
            return;
        } else {
            try {

                Log.i(TAG, "setMyAccountListener in loginManager start");
                Method setMyAccountListenerMethod = mAdapterCLZ.getDeclaredMethod("setMyAccountListener", MyAccountCallBackListener.class);
                setMyAccountListenerMethod.invoke(mAdapterObject, mAccountListener);
                Log.i(TAG, "setMyAccountListener in loginManager end");
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Unlike login and register, the callback goes in as an argument. If the adapter lacks this
     * method, the callback is never invoked.
     */
    public void getUserInfo(MyCallBackLitener mUserinfoCallBackLitener) {

        if (mAdapterCLZ == null || mAdapterObject == null) {
            return;
        } else {
            try {

                Method getUserInfoMethod = mAdapterCLZ.getDeclaredMethod("getUserInfo", MyCallBackLitener.class);
                getUserInfoMethod.invoke(mAdapterObject, mUserinfoCallBackLitener);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * The answer comes back only through the callback. Without an adapter nothing is called back.
     */
    public void isLogin(MyCallBackLitener loginedCallBackLitener) {

        if (mAdapterCLZ == null || mAdapterObject == null) {
            return;
        } else {
            try {

                Method isLoginMethod = mAdapterCLZ.getDeclaredMethod("isLogin", MyCallBackLitener.class);
                isLoginMethod.invoke(mAdapterObject, loginedCallBackLitener);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Forwards the listener as the argument of the adapter's logout. Without an adapter the
     * listener is never called.
     */
    public void logout(MyCallBackLitener logoutListener) {

        if (mAdapterCLZ == null || mAdapterObject == null) {
            return;
        } else {
            try {

                Method logoutMehtod = mAdapterCLZ.getDeclaredMethod("logout", MyCallBackLitener.class);
                logoutMehtod.invoke(mAdapterObject, logoutListener);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as isLogin: the callback goes to the adapter's
     * isRealNameAuth(MyCallBackLitener), and nothing happens without an adapter.
     */
    public void isRealNameAuth(MyCallBackLitener mCallBack) {

        if (mAdapterCLZ == null || mAdapterObject == null) {
            return;
        } else {

            try {

                Method isRealNameAuthMethod = mAdapterCLZ.getDeclaredMethod("isRealNameAuth", MyCallBackLitener.class);
                isRealNameAuthMethod.invoke(mAdapterObject, mCallBack);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * When there is no adapter, or reflection throws, onExit is called here so the caller still
     * gets a callback. Otherwise the adapter decides when to call it.
     */
    public void exit(MyExitListener mCallBack) {

        if (mAdapterCLZ == null || mAdapterObject == null) {

            //直接退出
            if (mCallBack != null) {
                mCallBack.onExit();
            }
            return;
        } else {
            // This listener replaces the one given to init, and is set before exit so the adapter
            // reports to this caller.
            try {

                //还得先给listener
                Method setExitCallBackMethod = mAdapterCLZ.getDeclaredMethod("setExitListener", MyExitListener.class);
                setExitCallBackMethod.invoke(mAdapterObject, mCallBack);

                //然后调退出
                Method exitMethod = mAdapterCLZ.getDeclaredMethod("exit");
                exitMethod.invoke(mAdapterObject);
            } catch (Throwable t) {
                t.printStackTrace();

                // This fallback also runs when the adapter's exit throws after the listener was
                // already set.
                if (mCallBack != null) {
                    mCallBack.onExit();
                }
            }
        }
    }

    /**
     * Calls the adapter's no-argument destroy and leaves both adapter fields in place.
     */
    public void destroy(){

        if (mAdapterCLZ == null || mAdapterObject == null) {
            return;
        } else {
            try {

                Method destroyMethod = mAdapterCLZ.getDeclaredMethod("destroy");
                destroyMethod.invoke(mAdapterObject);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
