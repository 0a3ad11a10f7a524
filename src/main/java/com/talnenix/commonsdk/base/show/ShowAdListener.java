/*
 * Receives the outcome of a show decision as a reason code string.
 */
package com.talnenix.commonsdk.base.show;

public interface ShowAdListener {
    public void onShowFail(String errReason);
    public void onShowSuccess(String talnenixShowAdReason);
}
