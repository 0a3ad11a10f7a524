/*
 * Callbacks for an account login, an account turning invalid, and a cancelled login.
 */
package com.talnenix.commonsdk.base.listener;

public interface MyAccountCallBackListener {
    public void onAccountLogin();
    public void onAccountInvalid();
    public void onAccountLoginCancel();
}
