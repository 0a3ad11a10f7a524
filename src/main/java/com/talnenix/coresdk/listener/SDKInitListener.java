/*
 * Single no-argument callback signalling that initialization finished, with no result data.
 */
package com.talnenix.coresdk.listener;

/**
 * 初始化接口
 */
public interface SDKInitListener {
   abstract void initSuccess();
}
