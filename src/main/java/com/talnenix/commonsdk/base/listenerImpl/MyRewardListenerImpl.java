/*
 * Wraps a caller's MyRewardListener for one rewarded video unit: each callback is logged,
 * forwarded when the wrapped listener is non-null, and for most events reported through
 * AdActionReport under the fixed type "rewardvideo". Most reports carry whichever event position
 * was last given to setEventPosition. mIsPlayComplete follows one playback: onRewardedVideoStarted
 * clears it, onRewardedVideoCompleted sets it, and onRewardedVideoAdClosed sends a reward report
 * only while it is set. A start also records the show time through ShowADController, and all
 * callbacks but the click catch and print any Throwable.
 */
package com.talnenix.commonsdk.base.listenerImpl;

import android.content.Context;

import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.commonsdk.base.report.AdActionReport;
import com.talnenix.commonsdk.base.show.ShowADController;
import com.talnenix.commonsdk.base.utils.LogUtils;

public class MyRewardListenerImpl implements MyRewardListener {

    private static final String TAG = "MyRewardListenerImpl";
    private String mTalnenixUnitName;
    private MyRewardListener mMyRewardListener;
    private Context mContext;
    private AdActionReport mAdActionReport;
    /**
     * False after construction and after each start, true once onRewardedVideoCompleted runs;
     * closing does not clear it, so it stays true until the next start.
     */
    private boolean mIsPlayComplete;

    /**
     * Null until setEventPosition is called, so reports sent earlier carry null as their position.
     */
    private String mEventPosition;

    public void setEventPosition(String eventPosition) {
        mEventPosition = eventPosition;
        LogUtils.e(TAG, "===MyRewardListenerImpl setEventPosition:"+mEventPosition);
    }

    public MyRewardListenerImpl(Context context,String talnenixUnitName,MyRewardListener myRewardListener){
        mContext=context;
        mMyRewardListener=myRewardListener;
        mAdActionReport=new AdActionReport(context);
        mIsPlayComplete=false;
        mTalnenixUnitName=talnenixUnitName;
        LogUtils.e(TAG, "MyRewardListenerImpl joypacid:"+mTalnenixUnitName);
    }
    @Override
    public void onRewardedVideoAdOpenFailed(String errMsg) {
        try {
            LogUtils.e(TAG, "===MyRewardListenerImpl reward onRewardedVideoAdOpenFailed errMSG:"+errMsg+"  joypacid:"+mTalnenixUnitName);
            if(mMyRewardListener!=null) {
                mMyRewardListener.onRewardedVideoAdOpenFailed(errMsg);
            }
            if(mAdActionReport!=null){
                // An open failure is reported as a failed show result, with the error message as
                // the reason.
                mAdActionReport.triggerShowAPIResult("rewardvideo", mTalnenixUnitName,"Fail",errMsg,mEventPosition);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRewarded(String type,String eventPosition) {
        try {
            LogUtils.e(TAG, "===MyRewardListenerImpl reward onRewarded type:"+type+"  eventPosition:"+eventPosition+"  talnenixID:"+mTalnenixUnitName);
            if(mMyRewardListener!=null) {
                mMyRewardListener.onRewarded(type,eventPosition);
            }
            if(mAdActionReport!=null){
                // Reports with the eventPosition argument rather than the stored field, so this
                // report follows the caller's value when the two differ.
                mAdActionReport.rewardedInfo(mTalnenixUnitName,"Success","onRewarded",eventPosition);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Forwarded only; leaving the app is never reported.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
        try {
            LogUtils.e(TAG, "===MyRewardListenerImpl reward onRewardedVideoAdLeftApplication");
            if(mMyRewardListener!=null) {
                mMyRewardListener.onRewardedVideoAdLeftApplication();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoAdClosed(String rewardStatus) {
        try {
            LogUtils.e(TAG, "===MyRewardListenerImpl reward onRewardedVideoAdClosed mIsPlayComplete:"+mIsPlayComplete);
            if(mMyRewardListener!=null) {
                // The wrapped listener hears close and then completion, both at close time; this
                // calls the wrapped listener's onRewardedVideoCompleted, not this object's, so
                // mIsPlayComplete is untouched.
                mMyRewardListener.onRewardedVideoAdClosed(rewardStatus);
                mMyRewardListener.onRewardedVideoCompleted();
            }
            // Example: start, complete, close sends a reward report with reason
            // onRewardedVideoAdClosed, while start then close sends none. With onRewarded also
            // reporting, a full play that grants a reward can produce two rewardedInfo reports.
            if(mIsPlayComplete&&mAdActionReport!=null){
                mAdActionReport.rewardedInfo(mTalnenixUnitName,"Success","onRewardedVideoAdClosed",mEventPosition);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(String errorCode) {
        try {
            LogUtils.e(TAG, "===MyRewardListenerImpl reward onRewardedVideoAdFailedToLoad errorCode:"+errorCode+" talnenixID:"+mTalnenixUnitName);
            if(mMyRewardListener!=null) {
                mMyRewardListener.onRewardedVideoAdFailedToLoad(errorCode);
                 }
            if(mAdActionReport!=null){
                // The error code doubles as the report reason.
                mAdActionReport.loadCallBack("rewardvideo",mTalnenixUnitName,"Fail",errorCode,mEventPosition);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Forwarded only; a successful load is reported from onRewardedReadyAd instead.
     */
    @Override
    public void onRewardedVideoCampaignLoaded() {
        try {
            LogUtils.e(TAG, "===MyRewardListenerImpl reward onRewardedVideoCampaignLoaded");
            if(mMyRewardListener!=null) {
                mMyRewardListener.onRewardedVideoCampaignLoaded();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        try {
            LogUtils.e(TAG, "===MyRewardListenerImpl reward onRewardedVideoAdOpened");
            if(mMyRewardListener!=null) {
                mMyRewardListener.onRewardedVideoAdOpened();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoStarted() {
        LogUtils.e(TAG, "===MyRewardListenerImpl reward onRewardedVideoStarted talnenixID:"+mTalnenixUnitName);
        try {
            if(mMyRewardListener!=null) {
                mMyRewardListener.onRewardedVideoStarted();
            }
            // If the wrapped listener throws, the flag is not cleared and no show time or start
            // report is recorded, since all three follow the forward in one try.
            mIsPlayComplete=false;
            ShowADController.updateAdShowTime(mContext,"rewardvideo",mTalnenixUnitName);
            if(mAdActionReport!=null){
                mAdActionReport.triggerShowAPIResult("rewardvideo",mTalnenixUnitName,"Success","onRewardedVideoStarted",mEventPosition);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        try {
            LogUtils.e(TAG, "===MyRewardListenerImpl reward onRewardedVideoCompleted   joypacid:"+mTalnenixUnitName);
            // Set before reporting so a failing report cannot lose it; completion is not forwarded
            // from here, as the wrapped listener receives it from onRewardedVideoAdClosed.
            mIsPlayComplete=true;
            if(mAdActionReport!=null){
                mAdActionReport.triggerShowAPIResult("rewardvideo",mTalnenixUnitName,"Success","onRewardedVideoCompleted",mEventPosition);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * No try block here, so an exception from the wrapped listener or the report reaches the
     * caller.
     */
    @Override
    public void onRewardedVideoClickAd() {
        LogUtils.e(TAG, "===MyRewardListenerImpl reward onRewardedVideoClickAd");

        if(mMyRewardListener!=null) {
            mMyRewardListener.onRewardedVideoClickAd();
        }
        if(mAdActionReport!=null){
            mAdActionReport.clickInfo("rewardvideo",mTalnenixUnitName,mEventPosition);
        }
    }

    @Override
    public void onRewardedReadyAd() {
        try {
            LogUtils.e(TAG, "===MyRewardListenerImpl reward onRewardedReadyAd talnenixID:"+mTalnenixUnitName);
            if(mMyRewardListener!=null) {
                mMyRewardListener.onRewardedReadyAd();
            }
            if(mAdActionReport!=null){
                // Readiness is what gets reported as a successful load for rewarded video.
                mAdActionReport.loadCallBack("rewardvideo",mTalnenixUnitName,"Success","onRewardedReadyAd",mEventPosition);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
