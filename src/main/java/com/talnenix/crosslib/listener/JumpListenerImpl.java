/*
 * Logs the jump result code and the final url at error level through Log directly, so it prints
 * even when BaseConstans.DEBUG is false.
 */
package com.talnenix.crosslib.listener;

import android.util.Log;

/**
 * 跳转结果回调 result 1 成功 2 失败 url 最后一跳的地址
 */
public class JumpListenerImpl {
    private static final String TAG = "JumpListenerImpl";

    public void onJumpDone(int result, String url) {
        Log.e(TAG, "JumpListenerImpl onJumpDone result:" + result + "  url:" + url);
    }
}
