/*
 * Single no-argument callback for exit, carrying no data.
 */
package com.talnenix.commonsdk.base.listener;

public interface MyExitListener {
    void onExit();
}
