/*
 * The game's main activity, built on UnityPlayerActivity. Each lifecycle callback first calls
 * super and then passes this, with the same arguments, to the CoreLifeCycleManger singleton, so
 * the manager runs after Unity has handled the event. The back key does not call super, so the
 * default finish never happens and leaving is entirely up to onExit.
 */
package com.talnenix.coresdk.core;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * @Description: 游戏主Activity，把生命周期转给CoreLifeCycleManger，返回键走SDK的退出流程
 * @ClassName: MainActivity
 */
public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwarding after super means the manager sees an activity whose Unity player has already
        // been created.
        CoreLifeCycleManger.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CoreLifeCycleManger.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CoreLifeCycleManger.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CoreLifeCycleManger.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CoreLifeCycleManger.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CoreLifeCycleManger.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // By this point super.onDestroy has already torn down the Unity side, so the manager must
        // not rely on it.
        CoreLifeCycleManger.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CoreLifeCycleManger.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CoreLifeCycleManger.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach the manager only through this forward, after super has handled
        // them.
        CoreLifeCycleManger.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is deliberately not called, so the activity closes only if onExit
        // finishes it.
        CoreLifeCycleManger.getInstance().onExit(this);
    }
}
