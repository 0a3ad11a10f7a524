/*
 * Contract for an account adapter covering init, login, registration, logout, user info, real-name
 * checks, exit and reporting of game server and role. Results come back through listeners, some
 * passed per call and others registered ahead through setters.
 */
package com.talnenix.commonsdk.base.adapter;

import android.app.Activity;

import com.talnenix.commonsdk.base.listener.MyAccountCallBackListener;
import com.talnenix.commonsdk.base.listener.MyCallBackLitener;
import com.talnenix.commonsdk.base.listener.MyExitListener;
import com.talnenix.commonsdk.base.listener.MyInitSDKListener;

public abstract class AbstractLoginAdapter {
    public abstract void init(Activity activity);
    public abstract void isLogin(MyCallBackLitener loginListener);
    /**
     * Takes no arguments and returns nothing, so its outcome can reach a caller only through a
     * listener registered earlier.
     */
    public abstract void login();
    public abstract void getUserInfo(MyCallBackLitener loginListener);
    public abstract void setLoginListener(MyCallBackLitener loginListener);
    public abstract void logout(MyCallBackLitener loginListener);
    public abstract void setInitListener(MyInitSDKListener listener);
    public abstract void setExitListener(MyExitListener listener);
    public abstract void exit();
    public abstract void setMyAccountListener(MyAccountCallBackListener accountListener);
    public abstract void isRealNameAuth(MyCallBackLitener realNameListener);
    /**
     * Passes server and role identity as four separate strings.
     */
    public abstract void notifyZone(String serverID,String servername,String rolename,String roleid);
    public abstract void createRole(String serverID,String servername);
    public abstract void destroy();
    public abstract void register();
    public abstract void setRegisterListener(MyCallBackLitener registerListener);
}
