// Stand-in for the Baidu channel plugin's login adapter (not the real plugin): answers LoginManager's calls
// through DKPlatform, the Baidu sign-in stand-in, and the listeners it is given.
package com.talnenix.baiduplugin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.talnenix.commonsdk.base.adapter.AbstractLoginAdapter;
import com.talnenix.commonsdk.base.listener.MyAccountCallBackListener;
import com.talnenix.commonsdk.base.listener.MyCallBackLitener;
import com.talnenix.commonsdk.base.listener.MyExitListener;
import com.talnenix.commonsdk.base.listener.MyInitSDKListener;

public class BaiduLoginAdapter extends AbstractLoginAdapter {

    private static final String TAG = "BaiduLoginAdapter";
    private static final String NOT_LOGGED_IN = "not logged in";

    private MyCallBackLitener mLoginListener;
    private MyCallBackLitener mRegisterListener;
    private MyExitListener mExitListener;
    private MyAccountCallBackListener mAccountListener;

    @Override
    public void init(Activity activity) {
        DKPlatform.getInstance().init(activity);
    }

    @Override
    public void setInitListener(MyInitSDKListener listener) {
        if (listener == null) {
            return;
        }
        if (DKPlatform.getInstance().isInited()) {
            listener.onSuccess();
        } else {
            listener.onFailed();
        }
    }

    @Override
    public void setExitListener(MyExitListener listener) {
        mExitListener = listener;
    }

    @Override
    public void setLoginListener(MyCallBackLitener loginListener) {
        mLoginListener = loginListener;
    }

    @Override
    public void setRegisterListener(MyCallBackLitener registerListener) {
        mRegisterListener = registerListener;
    }

    @Override
    public void setMyAccountListener(MyAccountCallBackListener accountListener) {
        mAccountListener = accountListener;
    }

    @Override
    public void login() {
        signIn(mLoginListener);
    }

    /** Baidu has no separate sign-up: registering signs the player in with a new account. */
    @Override
    public void register() {
        signIn(mRegisterListener);
    }

    private void signIn(MyCallBackLitener listener) {
        if (!DKPlatform.getInstance().login()) {
            Log.e(TAG, "login failed: platform not initialized");
            if (listener != null) {
                listener.onFailed("platform not initialized");
            }
            return;
        }
        if (listener != null) {
            listener.onSuccess(userBundle());
        }
        if (mAccountListener != null) {
            mAccountListener.onAccountLogin();
        }
    }

    @Override
    public void getUserInfo(MyCallBackLitener listener) {
        if (DKPlatform.getInstance().isLogin()) {
            listener.onSuccess(userBundle());
        } else {
            listener.onFailed(NOT_LOGGED_IN);
        }
    }

    @Override
    public void isLogin(MyCallBackLitener listener) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("logined", DKPlatform.getInstance().isLogin());
        listener.onSuccess(bundle);
    }

    @Override
    public void logout(MyCallBackLitener listener) {
        if (!DKPlatform.getInstance().isLogin()) {
            listener.onFailed(NOT_LOGGED_IN);
            return;
        }
        DKPlatform.getInstance().logout();
        Bundle bundle = new Bundle();
        bundle.putString("tips", "logout success");
        listener.onSuccess(bundle);
        if (mAccountListener != null) {
            mAccountListener.onAccountInvalid();
        }
    }

    @Override
    public void isRealNameAuth(MyCallBackLitener listener) {
        if (!DKPlatform.getInstance().isLogin()) {
            listener.onFailed(NOT_LOGGED_IN);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRealNameAuth", true);
        listener.onSuccess(bundle);
    }

    @Override
    public void notifyZone(String serverID, String servername, String rolename, String roleid) {
        Log.i(TAG, "notifyZone serverID:" + serverID + " servername:" + servername + " rolename:" + rolename + " roleid:" + roleid);
    }

    @Override
    public void createRole(String serverID, String servername) {
        Log.i(TAG, "createRole serverID:" + serverID + " servername:" + servername);
    }

    @Override
    public void exit() {
        if (mExitListener != null) {
            mExitListener.onExit();
        }
    }

    @Override
    public void destroy() {
        Log.i(TAG, "destroy");
    }

    private static Bundle userBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("uid", DKPlatform.getInstance().getUserId());
        bundle.putString("username", DKPlatform.getInstance().getUserName());
        return bundle;
    }
}
