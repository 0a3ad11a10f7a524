/*
 * Wraps the core LoginManager singleton so a game can use its login, account and profile calls
 * through either Java listeners or Unity messages. Each public method stores the game's listener
 * in a field, then hands one of this class's own fixed listeners to LoginManager. When the SDK
 * replies, that fixed listener logs the result and forwards it to the stored game listener. If
 * that field is null, it sends the result instead to the Unity object "TalneNixCurrentcyManager"
 * through AdobePluginUtils, with a bundle turned into text by boundToString. Because each field
 * holds one listener per operation, only the most recent listener receives results. init must run
 * first to set the Activity, which the login success path uses to save a login_state flag.
 */
package com.talnenix.adobebridge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.talnenix.adobebridge.utils.AdobePluginUtils;
import com.talnenix.commonsdk.base.listener.MyAccountCallBackListener;
import com.talnenix.commonsdk.base.listener.MyCallBackLitener;
import com.talnenix.commonsdk.base.listener.MyExitListener;
import com.talnenix.commonsdk.base.listener.MyInitSDKListener;
import com.talnenix.coresdk.core.LoginManager;

/**
 * Exists once per process through StaticClassHold; the private constructor leaves getInstance as
 * the only way to reach it, so every caller shares the listener fields below.
 */
public class AdobeLoginManager {
    private static final String TAG = "AdobeLoginManager";

    /**
     * Game-supplied listeners, one per operation. Each is overwritten whenever its public method
     * is called and may be null, and a null field switches delivery of that operation's results to
     * Unity messages.
     */
    private MyInitSDKListener gameInitSDKListener;
    private MyExitListener gameExitListener;
    private MyCallBackLitener gameRegisterCallBackLitener;
    private MyCallBackLitener gameLoginCallBackLitener;
    private MyAccountCallBackListener gameAccountCallBackListener;
    private MyCallBackLitener gameGetUserInfoCallBackLitener;
    private MyCallBackLitener gameLoginedCallBackLitener;
    private MyCallBackLitener gameLogoutCallBackLitener;
    private MyCallBackLitener gameIsRealNameAuthCallBackLitener;
    /**
     * Set only by init and read only by the login success path to open SharedPreferences; it stays
     * null until init has run.
     */
    private Activity activity;

    /**
     * Fixed listener passed to LoginManager.init. It reports the init outcome to
     * gameInitSDKListener, or, when none was given, sends initSuccess or initFailed to Unity with
     * an empty payload.
     */
    private MyInitSDKListener myInitSDKListener = new MyInitSDKListener() {
        @Override
        public void onSuccess() {
            Log.e(TAG, " InitCallbackListener onSuccess");
            if (gameInitSDKListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "initSuccess", "");
            } else {
                gameInitSDKListener.onSuccess();
            }
        }

        @Override
        public void onFailed() {
            if (gameInitSDKListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "initFailed", "");
            } else {
                gameInitSDKListener.onFailed();
            }

            Log.e(TAG, " InitCallbackListener onFailed");
        }
    };

    /**
     * Shared by init and exit, so both SDK paths deliver to whichever gameExitListener was stored
     * last. With none stored, Unity gets onExitSuccess with an empty payload.
     */
    private MyExitListener myExitListener = new MyExitListener() {
        @Override
        public void onExit() {
            Log.e(TAG, " setExitListener");
            if (gameExitListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "onExitSuccess", "");
            } else {
                gameExitListener.onExit();
            }
        }
    };


    /**
     * Handed to LoginManager.register. Success sends the bundle as text, while failure and error
     * send the SDK's message string unchanged, as registerSuccess, registerFailed or
     * registerError.
     */
    private MyCallBackLitener registerCallBackLitener = new MyCallBackLitener() {
        @Override
        public void onSuccess(Bundle bundle) {
            Log.e(TAG, " loginCallBackListener onSuccess:" + AdobePluginUtils.boundToString(bundle));
            if (gameRegisterCallBackLitener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "registerSuccess", AdobePluginUtils.boundToString(bundle));
            } else {
                gameRegisterCallBackLitener.onSuccess(bundle);
            }
        }

        @Override
        public void onFailed(String msg) {
            Log.e(TAG, " loginCallBackListener onFailed" + msg);
            if (gameRegisterCallBackLitener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "registerFailed", msg);
            } else {
                gameRegisterCallBackLitener.onFailed(msg);
            }
        }

        @Override
        public void onError(String msg) {
            Log.e(TAG, " loginCallBackListener onError" + msg);
            if (gameRegisterCallBackLitener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "registerError", msg);
            } else {
                gameRegisterCallBackLitener.onError(msg);
            }
        }
    };


    /**
     * Handed to LoginManager.login. Results go out as loginSuccess, loginFailed or loginError
     * unless a game listener is set; success and error also take extra steps after delivery.
     */
    private MyCallBackLitener loginCallBackLitener = new MyCallBackLitener() {
        @Override
        public void onSuccess(Bundle bundle) {
            Log.e(TAG, " loginCallBackListener onSuccess:" + AdobePluginUtils.boundToString(bundle));
            if (gameLoginCallBackLitener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "loginSuccess", AdobePluginUtils.boundToString(bundle));
            } else {
                gameLoginCallBackLitener.onSuccess(bundle);
            }

            // Runs after the result is delivered by either route and stores login_state = true in
            // the private preferences file named after the package; commit writes synchronously.
            // If init never set activity, the resulting exception is caught and printed, and the
            // result has already gone out.
            try {
                SharedPreferences sp = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("login_state", true);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg) {
            Log.e(TAG, " loginCallBackListener onFailed" + msg);
            if (gameLoginCallBackLitener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "loginFailed", msg);
            } else {
                gameLoginCallBackLitener.onFailed(msg);
            }
        }

        @Override
        public void onError(String msg) {
            Log.e(TAG, " loginCallBackListener onError" + msg);
            if (gameLoginCallBackLitener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "loginError", msg);
            } else {
                gameLoginCallBackLitener.onError(msg);
            }

            // Runs only after the error has been passed to the game listener or to Unity, so that
            // delivery is issued before the process is ended.
            try {
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handed to LoginManager.setAccountListener. Its routing differs from the other listeners:
     * invalid and cancel events always reach Unity, and the game listener is called in addition
     * when present.
     */
    private MyAccountCallBackListener myAccountCallBackListener = new MyAccountCallBackListener() {
        @Override
        public void onAccountInvalid() {
            // Both invalid and cancel send the same method name, setAccountListener, with an empty
            // payload, so the Unity message is identical for the two events.
            AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "setAccountListener", "");
            if (gameAccountCallBackListener != null) {
                gameAccountCallBackListener.onAccountInvalid();
            }
            Log.e(TAG, "setAccountListener onAccountInvalid");
        }

        @Override
        public void onAccountLoginCancel() {
            AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "setAccountListener", "");
            if (gameAccountCallBackListener != null) {
                gameAccountCallBackListener.onAccountLoginCancel();
            }
            Log.e(TAG, "setAccountListener outCallBackListener");
        }

        // Account login events are never sent to Unity; with no game listener set, they are only
        // logged.
        @Override
        public void onAccountLogin() {
            Log.i(TAG, "onAccountLogin in loginManager");
            if (gameAccountCallBackListener != null) {
                Log.i(TAG, "onAccountLogin in outManager");
                gameAccountCallBackListener.onAccountLogin();
            }
        }
    };

    /**
     * Success logs just the username entry of the bundle, while Unity receives the whole bundle as
     * text under getUserInfoSuccess.
     */
    private MyCallBackLitener getUserInfoCallBackLitener = new MyCallBackLitener() {
        @Override
        public void onSuccess(Bundle bundle) {
            Log.e(TAG, "getUserInfo onSuccess:" + bundle.get("username"));
            if (gameGetUserInfoCallBackLitener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "getUserInfoSuccess", AdobePluginUtils.boundToString(bundle));
            } else {
                gameGetUserInfoCallBackLitener.onSuccess(bundle);
            }
        }

        @Override
        public void onFailed(String errMsg) {
            Log.e(TAG, "getUserInfo onFailed:" + errMsg);
            if (gameGetUserInfoCallBackLitener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "getUserInfoFailed", errMsg);
            } else {
                gameGetUserInfoCallBackLitener.onFailed(errMsg);
            }
        }

        @Override
        public void onError(String errMsg) {
            Log.e(TAG, "getUserInfo onError:" + errMsg);
            if (gameGetUserInfoCallBackLitener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "getUserInfoError", errMsg);
            } else {
                gameGetUserInfoCallBackLitener.onError(errMsg);
            }
        }
    };

    /**
     * Success logs the bundle's logined entry; each outcome reaches the game listener or Unity as
     * isLoginSuccess, isLoginFailed or isLoginError.
     */
    private MyCallBackLitener loginedCallBackLitener = new MyCallBackLitener() {
        @Override
        public void onSuccess(Bundle bundle) {
            Log.e(TAG, "isLogin onSuccess:" + bundle.get("logined"));
            if (gameLoginedCallBackLitener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isLoginSuccess", AdobePluginUtils.boundToString(bundle));
            } else {
                gameLoginedCallBackLitener.onSuccess(bundle);
            }
        }

        @Override
        public void onFailed(String errMsg) {
            Log.e(TAG, "isLogin onFailed:" + errMsg);
            if (gameLoginedCallBackLitener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isLoginFailed", errMsg);
            } else {
                gameLoginedCallBackLitener.onFailed(errMsg);
            }
        }

        @Override
        public void onError(String errMsg) {
            Log.e(TAG, "isLogin onError:" + errMsg);
            if (gameLoginedCallBackLitener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isLoginError", errMsg);
            } else {
                gameLoginedCallBackLitener.onError(errMsg);
            }
        }
    };
    /**
     * Every outcome is sent to Unity first, and the game listener is then called as well when one
     * is set, so a game listener never suppresses the Unity message.
     */
    private MyCallBackLitener logoutCallBackLitener = new MyCallBackLitener() {
        @Override
        public void onSuccess(Bundle bundle) {
            Log.e(TAG, "logout onSuccess:" + bundle.get("tips"));
            AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "logoutSuccess", AdobePluginUtils.boundToString(bundle));
            if (gameLogoutCallBackLitener != null) {
                gameLogoutCallBackLitener.onSuccess(bundle);
            }
        }

        @Override
        public void onFailed(String errMsg) {
            Log.e(TAG, "logout onFailed:" + errMsg);
            AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "logoutFailed", errMsg);
            if (gameLogoutCallBackLitener != null) {
                gameLogoutCallBackLitener.onFailed(errMsg);
            }
        }

        @Override
        public void onError(String errMsg) {
            Log.e(TAG, "logout onError:" + errMsg);
            AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "logoutError", errMsg);
            if (gameLogoutCallBackLitener != null) {
                gameLogoutCallBackLitener.onError(errMsg);
            }
        }
    };

    /**
     * Success logs the bundle's isRealNameAuth entry; routing follows the usual pattern, with
     * isRealNameAuthSuccess, isRealNameAuthFailed or isRealNameAuthError sent when no game
     * listener is stored.
     */
    private MyCallBackLitener isRealNameAuthCallBackLitener = new MyCallBackLitener() {
        @Override
        public void onSuccess(Bundle bundle) {
            Log.e(TAG, "isRealNameAuth onSuccess:" + bundle.get("isRealNameAuth"));
            if (gameIsRealNameAuthCallBackLitener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isRealNameAuthSuccess", AdobePluginUtils.boundToString(bundle));
            } else {
                gameIsRealNameAuthCallBackLitener.onSuccess(bundle);
            }
        }

        @Override
        public void onFailed(String errMsg) {
            Log.e(TAG, "isRealNameAuth onFailed:" + errMsg);
            if (gameIsRealNameAuthCallBackLitener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isRealNameAuthFailed", errMsg);
            } else {
                gameIsRealNameAuthCallBackLitener.onFailed(errMsg);
            }
        }

        @Override
        public void onError(String errMsg) {
            Log.e(TAG, "isRealNameAuth onError:" + errMsg);
            if (gameIsRealNameAuthCallBackLitener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixCurrentcyManager", "isRealNameAuthError", errMsg);
            } else {
                gameIsRealNameAuthCallBackLitener.onError(errMsg);
            }
        }
    };

    private AdobeLoginManager() {
    }

    /**
     * StaticClassHold is initialised on the first call here, so the instance is created lazily,
     * and JVM class initialisation yields one instance even under concurrent first calls.
     */
    public static AdobeLoginManager getInstance() {
        return StaticClassHold.instance;
    }

    private static class StaticClassHold {
        public static AdobeLoginManager instance = new AdobeLoginManager();
    }

    /**
     * @param appSecret   app secret passed to the SDK
     * @param activity    Activity of the game
     * @param myInitSDKListener   Initialize the SDK callback
     * @param myExitListener      Exit callback
     */
    public void init(String appSecret, Activity activity, MyInitSDKListener myInitSDKListener, MyExitListener myExitListener) {
        // The fields are stored before the SDK call, so a callback fired during LoginManager.init
        // already sees them; null for either listener sends that outcome to Unity.
        gameInitSDKListener = myInitSDKListener;
        gameExitListener = myExitListener;
        this.activity = activity;
        // Passes this class's fixed listeners, not the game's; the game's listeners are reached
        // only through the fields set above.
        LoginManager.getInstance().init(appSecret, activity, this.myInitSDKListener, this.myExitListener);
    }

    /**
     * Register callback; without a game listener the result is sent to Unity.
     */
    public void register(MyCallBackLitener myCallBackLitener) {
        // If register is called again before the first result arrives, this field is replaced, and
        // the earlier result goes to the newer listener or, if it is null, to Unity.
        gameRegisterCallBackLitener = myCallBackLitener;
        LoginManager.getInstance().register(registerCallBackLitener);
    }

    /**
     * Login callback; without a game listener the result is sent to Unity.
     */
    public void login(MyCallBackLitener myCallBackLitener) {
        gameLoginCallBackLitener = myCallBackLitener;
        // The same replacement rule holds here; login success also writes login_state, which needs
        // init to have set the activity.
        LoginManager.getInstance().login(loginCallBackLitener);
    }


    /**
     * Select zone and notify SDK
     *
     * @param zoneId      zone ID
     * @param zoneName    zone name
     * @param roleId      role ID
     * @param roleName    role name
     */
    public void notifyZone(String zoneId, String zoneName, String roleId, String roleName) {
        // Pure pass-through with no callback, so nothing about its outcome reaches the game or
        // Unity from this class.
        LoginManager.getInstance().notifyZone(zoneId, zoneName, roleId, roleName);
    }

    /**
     * @param role        role
     * @param roleId      role ID
     */
    public void createRole(String role, String roleId) {
        // Also a direct pass-through; no listener is stored or invoked for role creation.
        LoginManager.getInstance().createRole(role, roleId);
    }

    /**
     * Account state listener; invalid and cancelled events are also sent to Unity.
     */
    public void setAccountListener(MyAccountCallBackListener myAccountCallBackListener) {
        this.gameAccountCallBackListener = myAccountCallBackListener;
        // Stores the game listener and registers the fixed one each call; registering again only
        // swaps which game listener the fixed one forwards to.
        LoginManager.getInstance().setAccountListener(this.myAccountCallBackListener);
    }

    /**
     * Get the user's basic information from the talnenix platform
     */
    public void getUserInfo(MyCallBackLitener myCallBackLitener) {
        this.gameGetUserInfoCallBackLitener = myCallBackLitener;
        // A null listener makes the result go to Unity under the getUserInfo method names.
        LoginManager.getInstance().getUserInfo(getUserInfoCallBackLitener);
    }

    /**
     * Query if the user logged in on the talnenix platform
     */
    public void isLogin(MyCallBackLitener myCallBackLitener) {
        this.gameLoginedCallBackLitener = myCallBackLitener;
        // A null listener makes the result go to Unity under the isLogin method names.
        LoginManager.getInstance().isLogin(loginedCallBackLitener);
    }

    /**
     * After logout from the SDK, the callback is triggered, depending on the operation result
     */
    public void logout(MyCallBackLitener myCallBackLitener) {
        gameLogoutCallBackLitener = myCallBackLitener;
        // Logout results reach Unity whatever listener is passed here; this listener only adds a
        // Java callback.
        LoginManager.getInstance().logout(logoutCallBackLitener);
    }

    public void isRealNameAuth(MyCallBackLitener myCallBackLitener) {
        gameIsRealNameAuthCallBackLitener = myCallBackLitener;
        // A null listener makes the result go to Unity under the isRealNameAuth method names.
        LoginManager.getInstance().isRealNameAuth(isRealNameAuthCallBackLitener);
    }

    /**
     * Callback is triggered when the player exits
     */
    public void exit(MyExitListener myExitListener) {
        // Overwrites the exit listener that init stored as well, since both share
        // gameExitListener.
        gameExitListener = myExitListener;
        LoginManager.getInstance().exit(this.myExitListener);
    }

    public void destroy() {
        // Only forwards to LoginManager; the stored listeners and the activity reference stay set
        // in this singleton.
        LoginManager.getInstance().destroy();
    }


}
