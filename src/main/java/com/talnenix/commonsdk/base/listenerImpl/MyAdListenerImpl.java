/*
 * Wraps a caller's MyAdListener for one ad unit and type: each handled callback is logged,
 * forwarded when the wrapped listener is non-null, and mostly reported through an AdActionReport.
 * Load results go to loadCallBack, show success, show failure and close go to
 * triggerShowAPIResult, and clicks go to clickInfo; a successful show also records its time
 * through ShowADController. onRequestAd, onReadyAd and onAdLeftApplication do nothing, and
 * onAdOpened is forwarded but not reported.
 */
package com.talnenix.commonsdk.base.listenerImpl;

import android.content.Context;

import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.report.AdActionReport;
import com.talnenix.commonsdk.base.show.ShowADController;
import com.talnenix.commonsdk.base.utils.LogUtils;

public class MyAdListenerImpl implements MyAdListener {
    private static final String TAG = "MyAdListenerImpl";
    private MyAdListener mMyAdListener;
    private String mTalnenixUnitName;
    private String mAdtype;
    private Context mContext;
    /**
     * Built in the constructor from the same context, so each wrapper reports through its own
     * instance.
     */
    private AdActionReport mAdActionReport;

    /**
     * Nothing is null-checked here; a null myAdListener simply turns forwarding off while logging
     * and reporting continue.
     */
    public MyAdListenerImpl(Context context,String talnenixUnitName,String adType, MyAdListener myAdListener){
        mAdtype=adType;
        mMyAdListener=myAdListener;
        mContext=context;
        mTalnenixUnitName=talnenixUnitName;
        mAdActionReport=new AdActionReport(context);
        LogUtils.e(TAG, "MyAdListenerImpl joypacid:"+mTalnenixUnitName+" adType:"+adType);
    }


    @Override
    public void onRequestAd() {

    }

    @Override
    public void onAdLoaded() {
        // Forwarding and reporting share one try block, so if the wrapped listener throws, the
        // report is skipped and the Throwable is printed rather than passed back to the caller.
        try {
            LogUtils.e(TAG, "MyAdListenerImpl onAdLoaded mAdtype:"+mAdtype+" talnenixID:"+mTalnenixUnitName);
            if(mMyAdListener!=null) {
                mMyAdListener.onAdLoaded();
            }
            if(mAdActionReport!=null){
                // The last argument is always empty in this class, whereas MyRewardListenerImpl
                // puts its event position in that slot.
                mAdActionReport.loadCallBack(mAdtype,mTalnenixUnitName,"Success","onAdLoaded","");
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToLoad(String errorMsg) {
        try{
            LogUtils.e(TAG, "MyAdListenerImpl onAdFailedToLoad mAdtype:"+mAdtype+" errorMsg:"+errorMsg+" talnenixID:"+mTalnenixUnitName);
            if(mMyAdListener!=null) {
                mMyAdListener.onAdFailedToLoad(errorMsg);
            }
            if(mAdActionReport!=null){
                // The load error message doubles as the report's reason.
                mAdActionReport.loadCallBack(mAdtype,mTalnenixUnitName,"Fail",errorMsg,"");
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    @Override
    public void onShowFailed(String sdkErrMsg) {
        try {
            LogUtils.e(TAG, "MyAdListenerImpl onShowFailed mAdtype:"+mAdtype+"  sdkErrMsg:"+sdkErrMsg+" talnenixID:"+mTalnenixUnitName);
            if(mMyAdListener!=null) {
                mMyAdListener.onShowFailed(sdkErrMsg);
            }
            if(mAdActionReport!=null){
                mAdActionReport.triggerShowAPIResult(mAdtype,mTalnenixUnitName,"Fail",sdkErrMsg,"");
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onShowSuccess() {
        try {
            LogUtils.e(TAG, "MyAdListenerImpl onShowSuccess mAdtype:"+mAdtype+" talnenixID:"+mTalnenixUnitName);
            if(mMyAdListener!=null) {
                mMyAdListener.onShowSuccess();
            }
            // Runs after forwarding, so a throwing listener also prevents the show time from being
            // recorded.
            ShowADController.updateAdShowTime(mContext,mAdtype,mTalnenixUnitName);
            if(mAdActionReport!=null){
                LogUtils.e(TAG, "===MyAdListenerImpl 上报完成展示数据 adtype:"+mAdtype);
                mAdActionReport.triggerShowAPIResult(mAdtype,mTalnenixUnitName,"Success","onShowSuccess","");
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Forwarded only, never reported, and without a try block, so an exception from the wrapped
     * listener reaches the caller.
     */
    @Override
    public void onAdOpened() {
        LogUtils.e(TAG, "MyAdListenerImpl 游戏需要这个回调 onAdOpened mAdtype:"+mAdtype);
        if(mMyAdListener!=null) {
            mMyAdListener.onAdOpened();
        }
    }

    @Override
    public void onReadyAd() {

    }

    /**
     * The forwarded and reported type is the adType argument, while the log line prints the stored
     * mAdtype; there is no try block here either.
     */
    @Override
    public void onClick(String adType) {
        LogUtils.e(TAG, "MyAdListenerImpl onClick mAdtype:"+mAdtype+" mTalnenixUnitName:"+mTalnenixUnitName);
        if(mMyAdListener!=null) {
            mMyAdListener.onClick(adType);
        }
        if(mAdActionReport!=null){
            mAdActionReport.clickInfo(adType,mTalnenixUnitName,"");
        }
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
        try {
            LogUtils.e(TAG, "MyAdListenerImpl onAdClosed talnenixID:"+mTalnenixUnitName+" mAdtype:"+mAdtype);
            if(mMyAdListener!=null) {
                mMyAdListener.onAdClosed();
            }
            if(mAdActionReport!=null){
                LogUtils.e(TAG, "===MyAdListenerImpl 上报完成展示数据 adtype:"+mAdtype);
                // A close is also reported as a successful show result, so one displayed ad can
                // yield two show reports: one from onShowSuccess and one here.
                mAdActionReport.triggerShowAPIResult(mAdtype,mTalnenixUnitName,"Success","onAdClosed","");
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
