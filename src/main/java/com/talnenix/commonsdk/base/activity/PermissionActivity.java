/*
 * Routes the app's launch to its next screen, using config values that `TalnenixPropertiesUtils`
 * loads in `onCreate` before any lookup and a shared-preferences flag. `goNextActivity` picks one
 * of three paths: start `SplashActivity`, show a bundled splash image for 1500 ms, or start the
 * main activity whose class name comes from config. `mHandler` holds the delayed jump, and
 * `onDestroy` clears it. Every failure is caught and printed instead of crashing the launch.
 */
package com.talnenix.commonsdk.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.talnenix.commonsdk.R;
import com.talnenix.commonsdk.base.constans.BaseConstans;
import com.talnenix.commonsdk.base.utils.CheckUtils;
import com.talnenix.commonsdk.base.utils.TalnenixPropertiesUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;

public class PermissionActivity extends Activity {

    private static final String TAG="PermissionActivity";
    /**
     * Delay in milliseconds that the bundled splash image stays on screen before the main activity
     * opens.
     */
    private static final long SPLASH_TALNENIX_DELAY_TIME=1500;
    public static final String SPLASH_TYPE_KEY="splash_type_key";
    //开屏页面类型 没有开屏
    public static final String SPLASH_TYPE_NONE="splash_none";
    //开屏页面类型 uparpu广告的splash
    public static final String SPLASH_TYPE_TORVANIX="splash_torvanix";
    //开屏页面类型 joypacspalsh
    public static final String SPLASH_TYPE_TALNENIX="splash_talnenix";
    //开屏页面类型 joypacspalsh 国内版本
    public static final String SPLASH_TYPE_TALNENIX_CHINA="splash_talnenix_china";

    public static final String SPLASH_IMG_KEY="splash_img_key";

    public static final String SPLASH_IMG_CHINA="splash_img_china";

    public static final String SPLASH_IMG_GO_HOME="splash_img_gohome";

    public static final String SPLASH_IMG_INTERNATIONAL="splash_img_international";

    public static final String SPLASH_ORIENTATION_KEY="splash_orientation_key";
    /**
     * Config values are strings, so landscape is matched as the text "2"; any other value, or a
     * missing one, means portrait.
     */
    public static final String SPLASH_ORIENTATION_LANDSCAPE="2";



    /**
     * Only set in the bundled-image branch, so it stays null on the other paths.
     */
    private String mOrientation;

    /**
     * Created with the activity, so the delayed runnable runs on the thread that built it.
     */
    private Handler mHandler=new Handler();
    private String mSplashType;
    private static final String SP_FIRST_OPEN_SPLASH="first_open_splah";
    /**
     * Its presence on the classpath decides whether the ad splash can be shown.
     */
    private static final String UPSDK_AD_ADAPTER_CLASS="com.talnenix.upsdkplugin.UpSDKADAdapter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        try{
            // Properties must be loaded before `goNextActivity` reads any config key.
            TalnenixPropertiesUtils.getInstance().initProperties(this);
            goNextActivity();
        }catch (Throwable e){
            e.printStackTrace();
        }
        
    }

    private void goNextActivity(){
        try{

            mSplashType=TalnenixPropertiesUtils.getInstance().getBasicConfigValue(SPLASH_TYPE_KEY);
            Log.e(TAG,"PermissionActivity goNextActivity splash type:"+mSplashType +"  mOrientation:"+mOrientation);


            // Defaults to true when the key is absent, so a fresh install counts as a first
            // launch.
            boolean isFirstOpen= SpUtils.getBooleanValueFromSP(getApplicationContext(),SP_FIRST_OPEN_SPLASH,true);

            //如果是第一次启动游戏 不展示开屏
            if(isFirstOpen){
                // `finish()` inside does not stop this method, so the flag below is still written
                // to false. Later launches then get the configured splash.
                goToMainActivity();
                SpUtils.setParam(getApplicationContext(),SP_FIRST_OPEN_SPLASH,false);
                Log.e(TAG,"PermissionActivity goNextActivity 第一次启动游戏不展示开屏");
            }else{
                //如果splash type 是uparpu 则跳到集成了uparpu sdk的splash 页面
                if(SPLASH_TYPE_TORVANIX.equals(mSplashType)){
                    Log.e(TAG,"PermissionActivity 显示uparpu的 splash");

                    // If the adapter class is missing, the ad splash is skipped and the main
                    // activity opens directly.
                    boolean hasAddTorvanix=CheckUtils.checkClassExist(UPSDK_AD_ADAPTER_CLASS);

                    if(hasAddTorvanix){
                        Log.e(TAG,"PermissionActivity 打开uparpu splash hasAddTorvanix:"+hasAddTorvanix);
                        goToSplashActivity();
                    }else{
                        Log.e(TAG,"PermissionActivity 没有集成uparpu 打开mainactivity hasAddTorvanix:"+hasAddTorvanix);
                        goToMainActivity();
                    }



                }else if(SPLASH_TYPE_TALNENIX.equals(mSplashType)){
                    Log.e(TAG,"PermissionActivity 显示joypac splash");
                    mOrientation=TalnenixPropertiesUtils.getInstance().getBasicConfigValue(SPLASH_ORIENTATION_KEY);
                    // Orientation is only requested when it differs. A changed orientation can
                    // recreate the activity and run `onCreate` again, and the check stops that
                    // instance from requesting it again.
                    if(SPLASH_ORIENTATION_LANDSCAPE.equals(mOrientation)){
                        if(this.getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            Log.e(TAG,"PermissionActivity 执行横屏");
                        }

                    }

                    setContentView(R.layout.activity_splash);
                    ImageView ivSplash=findViewById(R.id.iv_splash);

                    //默认显示joypac 国际版图片
                    String splashImg=TalnenixPropertiesUtils.getInstance().getBasicConfigValue(SPLASH_IMG_KEY);
                    Log.e(TAG,"PermissionActivity splashImg:"+splashImg);
                    // Any value other than the China or go-home keys, including null, falls
                    // through to the international image. Each image then picks its landscape or
                    // portrait drawable from `mOrientation`.
                    if(SPLASH_IMG_CHINA.equals(splashImg)){
                        Log.e(TAG,"PermissionActivity 显示国内版图片");
                        if(SPLASH_ORIENTATION_LANDSCAPE.equals(mOrientation)){
                            ivSplash.setImageResource(R.drawable.talnenix_splash_cn_land);
                        }else{
                            ivSplash.setImageResource(R.drawable.talnenix_splash_cn_port);
                        }
                    }else if(SPLASH_IMG_GO_HOME.equals(splashImg)){
                        Log.e(TAG,"PermissionActivity 显示gohome图片");
                        if(SPLASH_ORIENTATION_LANDSCAPE.equals(mOrientation)){
                            ivSplash.setImageResource(R.drawable.gohome_splash_land);
                        }else{
                            ivSplash.setImageResource(R.drawable.gohome_splash_port);
                        }
                    }else{
                        Log.e(TAG,"PermissionActivity 显示国际版图片");
                        if(SPLASH_ORIENTATION_LANDSCAPE.equals(mOrientation)){
                            ivSplash.setImageResource(R.drawable.talnenix_splash_inter_land);
                        }else{
                            ivSplash.setImageResource(R.drawable.talnenix_splash_inter_port);
                        }

                    }

                    ivSplash.setVisibility(View.VISIBLE);

                    // Example: with this branch chosen, the image shows, and 1500 ms later the
                    // main activity starts and this one finishes.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(TAG,"PermissionActivity 延迟打开 goToMainActivity");
                            goToMainActivity();
                        }
                    },SPLASH_TALNENIX_DELAY_TIME);

                }else{
                    // Covers the none type, a missing type and any unknown type.
                    Log.e(TAG,"PermissionActivity 马上打开 goToMainActivity");
                    goToMainActivity();
                }
            }


        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed jump, so leaving during the image delay does not start the
        // main activity afterwards.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void goToSplashActivity(){
        try{
            Log.e(TAG,"PermissionActivity goToSplashActivity");
            Intent intent=new Intent(this,SplashActivity.class);
            startActivity(intent);
            // Finishing removes this router from the back stack, so Back from the next screen does
            // not return here.
            finish();

        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    private void goToMainActivity(){
        try{
            Log.e(TAG,"PermissionActivity goToMainActivity");
            String mainClassName=TalnenixPropertiesUtils.getInstance().getBasicConfigValue(BaseConstans.BASE_GAME_MAIN_ACTIVITY_CLASS_NAME);
            Log.e(TAG,"PermissionActivity goToMainActivity mainClassName:"+mainClassName);
            // A missing or unknown class name throws here. The catch below then leaves this
            // activity open and unfinished.
            Class<?> mainClass=Class.forName(mainClassName);
            Intent intent=new Intent(this,mainClass);
            startActivity(intent);
            finish();

        }catch (Throwable e){
            e.printStackTrace();
        }

    }



}
