/*
 * Bridges the core LoginManager to Unity. Public methods forward requests to the LoginManager
 * singleton, each paired with a fixed listener field, and those listeners turn each result into a
 * message to the Unity object TalneNixCurrentcyManager, named by event such as loginSuccess or
 * logoutError. Bundle results are flattened to a string by UnityPluginUtils.boundToString before
 * sending. init must run first, since it stores the Activity that the login success path uses for
 * preferences. Account and logout events also go to optional native listeners kept in fields that
 * later calls overwrite.
 */
package com.talnenix.unitybridge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.talnenix.commonsdk.base.listener.MyAccountCallBackListener;
import com.talnenix.commonsdk.base.listener.MyCallBackLitener;
import com.talnenix.commonsdk.base.listener.MyExitListener;
import com.talnenix.commonsdk.base.listener.MyInitSDKListener;
import com.talnenix.coresdk.core.LoginManager;
import com.talnenix.unitybridge.utils.UnityPluginUtils;

public class UnityLoginManager {
    private static final String TAG = "UnityLoginManager";

    /**
     * Set only by init, and read by the login success callback to open SharedPreferences.
     */
    private Activity activity;
    private UnityLoginManager() {
    }

    private static class StaticClassHold {
        public static UnityLoginManager instance = new UnityLoginManager();
    }

    public static UnityLoginManager getInstance() {
        return StaticClassHold.instance;
    }


    /**
     * Stores the activity before handing the init and exit listeners to LoginManager, so a login
     * callback arriving later can find it. The listener fields are already built here, because
     * field initializers run while the singleton is constructed.
     */
    public void init(String appSecret, Activity activity) {
        this.activity = activity;
        LoginManager.getInstance().init(appSecret, activity, myInitSDKListener, myExitListener);
    }

    public void register() {
        LoginManager.getInstance().register(registerCallBackLitener);
    }

    public void login() {
        LoginManager.getInstance().login(loginCallBackLitener);
    }

    public void notifyZone(String serverId, String serverName, String roleId, String roleName) {
        LoginManager.getInstance().notifyZone(serverId, serverName, roleId, roleName);
    }

    public void createRole(String role, String roleId){
        LoginManager.getInstance().createRole(role,roleId);
    }

    /**
     * Optional native listener; null means account events reach Unity only. Each
     * setAccountListener call replaces it.
     */
    private MyAccountCallBackListener outAccountCallBackListener;

    /**
     * LoginManager receives the internal wrapper, not outlis. The wrapper notifies Unity and then
     * calls the stored outer listener, so outlis may be null.
     */
    public void setAccountListener(MyAccountCallBackListener outlis) {
        outAccountCallBackListener = outlis;
        LoginManager.getInstance().setAccountListener(myAccountCallBackListener);
    }

    public void getUserInfo() {
        LoginManager.getInstance().getUserInfo(getUserInfoCallBackLitener);
    }

    public void isLogin() {
        LoginManager.getInstance().isLogin(loginedCallBackLitener);
    }

    /**
     * Outer listener for the most recent logout request. A second logout before the first answers
     * replaces it, and both answers then go to the newer one, because the field is read at
     * callback time.
     */
    private MyCallBackLitener outLogoutCallBackLitener;

    public void logout( MyCallBackLitener lis) {
        outLogoutCallBackLitener = lis;
        LoginManager.getInstance().logout(logoutCallBackLitener);
    }

    public void isRealNameAuth() {
        LoginManager.getInstance().isRealNameAuth(isRealNameAuthCallBackLitener);
    }

    /**
     * Reuses the listener object passed to LoginManager at init, so Unity gets onExitSuccess
     * through the same handler.
     */
    public void exit() {
        LoginManager.getInstance().exit(myExitListener);
    }

    public void destroy() {
        LoginManager.getInstance().destroy();
    }


    /**
     * The init result carries no data, so both outcomes send an empty string as the Unity message
     * payload.
     */
    private MyInitSDKListener myInitSDKListener = new MyInitSDKListener() {
        @Override
        public void onSuccess() {
            Log.e(TAG, " InitCallbackListener onSuccess");
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "initSuccess", "");
        }

        @Override
        public void onFailed() {
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "initFailed", "");
            Log.e(TAG, " InitCallbackListener onFailed");
        }
    };
    private MyExitListener myExitListener = new MyExitListener() {
        @Override
        public void onExit() {
            Log.e(TAG, " setExitListener");
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "onExitSuccess", "");
        }
    };

    /**
     * Register results reach Unity as registerSuccess with the flattened bundle. Failures arrive
     * as registerFailed or registerError, carrying the SDK's text unchanged.
     */
    private MyCallBackLitener registerCallBackLitener = new MyCallBackLitener() {
        @Override
        public void onSuccess(Bundle bundle) {
            Log.e(TAG, " loginCallBackListener onSuccess:" + UnityPluginUtils.boundToString(bundle));
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "registerSuccess", UnityPluginUtils.boundToString(bundle));
        }

        @Override
        public void onFailed(String tips) {
            Log.e(TAG, " loginCallBackListener onFailed" + tips);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "registerFailed", tips);
        }

        @Override
        public void onError(String error) {
            Log.e(TAG, " loginCallBackListener onError" + error);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "registerError", error);
        }
    };

    private MyCallBackLitener loginCallBackLitener = new MyCallBackLitener() {
        @Override
        public void onSuccess(Bundle login) {
            Log.e(TAG, " loginCallBackListener onSuccess:" + UnityPluginUtils.boundToString(login));
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "loginSuccess", UnityPluginUtils.boundToString(login));
            // Records a successful login as login_state true in a private preferences file named
            // after the package, and commit writes synchronously. If init never ran, activity is
            // null and the resulting exception is caught and printed, so Unity still got
            // loginSuccess but nothing is stored.
            try {
                SharedPreferences pref = activity.getSharedPreferences(activity.getPackageName(), Context.
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("login_state", true);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String tips) {
            Log.e(TAG, " loginCallBackListener onFailed" + tips);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "loginFailed", tips);
        }

        @Override
        public void onError(String error) {
            Log.e(TAG, " loginCallBackListener onError" + error);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "loginError", error);
            // Unity is sent loginError first, then the app process is killed, so no code after
            // this call runs.
            try {
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * An invalid account and a cancelled login both send the same Unity method,
     * setAccountListener, with an empty payload, so Unity cannot tell the two apart. The outer
     * listener still gets the specific callback.
     */
    private MyAccountCallBackListener myAccountCallBackListener = new MyAccountCallBackListener() {
        @Override
        public void onAccountInvalid() {
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "setAccountListener", "");
            if (outAccountCallBackListener != null) {
                outAccountCallBackListener.onAccountInvalid();
            }
            Log.e(TAG, "setAccountListener onAccountInvalid");
        }

        @Override
        public void onAccountLoginCancel() {
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "setAccountListener", "");
            if (outAccountCallBackListener != null) {
                outAccountCallBackListener.onAccountLoginCancel();
            }
            Log.e(TAG, "setAccountListener outCallBackListener");
        }

        // Unlike the other two events, a login here is not sent to Unity; it is only forwarded to
        // the outer listener when one is set.
        @Override
        public void onAccountLogin() {
            Log.i(TAG,"onAccountLogin in loginManager");
            if (outAccountCallBackListener != null) {
                Log.i(TAG,"onAccountLogin in outManager");
                outAccountCallBackListener.onAccountLogin();
            }
        }
    };

    private MyCallBackLitener getUserInfoCallBackLitener = new MyCallBackLitener() {
        @Override
        public void onSuccess(Bundle userInfo) {
            // Only the username entry is logged, but Unity receives the whole bundle as a string.
            Log.e(TAG, "getUserInfo onSuccess:" + userInfo.get("username"));
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "getUserInfoSuccess", UnityPluginUtils.boundToString(userInfo));
        }

        @Override
        public void onFailed(String tips) {
            Log.e(TAG, "getUserInfo onFailed:" + tips);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "getUserInfoFailed", tips);
        }

        @Override
        public void onError(String error) {
            Log.e(TAG, "getUserInfo onError:" + error);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "getUserInfoError", error);
        }
    };

    /**
     * Answers isLogin. The logged logined entry is the flag, while Unity gets the full flattened
     * bundle as isLoginSuccess.
     */
    private MyCallBackLitener loginedCallBackLitener = new MyCallBackLitener() {
        @Override
        public void onSuccess(Bundle login) {
            Log.e(TAG, "isLogin onSuccess:" + login.get("logined"));
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isLoginSuccess", UnityPluginUtils.boundToString(login));
        }

        @Override
        public void onFailed(String tips) {
            Log.e(TAG, "isLogin onFailed:" + tips);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isLoginFailed", tips);
        }

        @Override
        public void onError(String error) {
            Log.e(TAG, "isLogin onError:" + error);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isLoginError", error);
        }
    };

    /**
     * Each logout outcome goes to Unity first and then to the outer listener from logout. That
     * listener receives the original bundle or text rather than the flattened string.
     */
    private MyCallBackLitener logoutCallBackLitener = new MyCallBackLitener() {
        @Override
        public void onSuccess(Bundle bundle) {
            Log.e(TAG, "logout onSuccess:" + bundle.get("tips"));
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "logoutSuccess", UnityPluginUtils.boundToString(bundle));
            if (outLogoutCallBackLitener != null) {
                outLogoutCallBackLitener.onSuccess(bundle);
            }
        }

        @Override
        public void onFailed(String tips) {
            Log.e(TAG, "logout onFailed:" + tips);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "logoutFailed", tips);
            if (outLogoutCallBackLitener != null) {
                outLogoutCallBackLitener.onFailed(tips);
            }
        }

        @Override
        public void onError(String error) {
            Log.e(TAG, "logout onError:" + error);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "logoutError", error);
            if (outLogoutCallBackLitener != null) {
                outLogoutCallBackLitener.onError(error);
            }
        }
    };

    /**
     * Reports the real-name check to Unity under isRealNameAuthSuccess, Failed or Error, with the
     * same payload rules as the other listeners.
     */
    private MyCallBackLitener isRealNameAuthCallBackLitener = new MyCallBackLitener() {
        @Override
        public void onSuccess(Bundle bundle) {
            Log.e(TAG, "isRealNameAuth onSuccess:" + bundle.get("isRealNameAuth"));
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isRealNameAuthSuccess", UnityPluginUtils.boundToString(bundle));
        }

        @Override
        public void onFailed(String tips) {
            Log.e(TAG, "isRealNameAuth onFailed:" + tips);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isRealNameAuthFailed", tips);
        }

        @Override
        public void onError(String error) {
            Log.e(TAG, "isRealNameAuth onError:" + error);
            UnityPluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isRealNameAuthError", error);
        }
    };
}
