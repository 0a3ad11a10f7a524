/*
 * Callback pair for initialization: success passes platform and sdkId, failure passes a message.
 */
package com.talnenix.coresdk.listener;

public interface InitAdapterListener {
	void initSuccess(String platform,String sdkId);
    void initFaile(String msg);
}
