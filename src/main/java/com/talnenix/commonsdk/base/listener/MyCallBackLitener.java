/*
 * Generic result callback: success delivers a Bundle, while error and failure carry only a
 * message.
 */
package com.talnenix.commonsdk.base.listener;

import android.os.Bundle;

public interface MyCallBackLitener {
   public void onError(String msg);
   public void onFailed(String msg);
   public void onSuccess(Bundle bundle);
}
