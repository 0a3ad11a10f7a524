/*
 * Reports SDK initialization as bare success or failure, with no error detail.
 */
package com.talnenix.commonsdk.base.listener;

public interface MyInitSDKListener {
    void onSuccess();
    void onFailed();
}
