/*
 * Decides, for each ad unit, whether an ad may be shown now. It uses the unit's status, a minimum
 * and a maximum gap since the previous show, and an adOrder pattern of characters.
 * showAdByStrategy reads the unit settings from SettingController and reads the last show time and
 * a show counter from shared preferences. It reports the decision both as its return value and
 * through the listener. The counter advances inside the decision, but the show time is written
 * only by updateAdShowTime, which callers must invoke after actually showing an ad, or the gap
 * keeps growing from the older time. Both stored values are keyed by unit ID alone.
 */
package com.talnenix.commonsdk.base.show;

import android.content.Context;
import android.util.Log;

import com.talnenix.commonsdk.base.setting.SettingConstans;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.setting.SettingEntity;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.commonsdk.base.utils.StringUtils;

public class ShowADController {
    private static final String TAG="ShowADController";
    //成功因为其他原因
    public  static final String SHOW_SUCCESS_REASON_OTHER  = "0";
    //成功因为达到最大时间间隔
    public  static final String SHOW_SUCCESS_REASON_ENOUGN_MAX_TIME_INTERVAL  = "1";
    //失败因为其他原因
    public static final String SHOW_FAILURE_REASON_OTHER = "0";
    //失败因为adorder为空或者按照adorder此次不显示广告
    public static final String SHOW_FAILURE_REASON_ADORDER_CLOSE="1";
    //失败因为广告位总开关关闭
    public static final String SHOW_FAILURE_REASON_UNIT_STATUS_CLOSE = "2";
    //失败因为没有达到最小间隔
    public static final String SHOW_FAILURE_REASON_NO_ENOUGN_MIN_TIME_INTERVAL="3";


    /**
     * 根据当前广告位的策略判断是否要展示广告
     */
    public static boolean showAdByStrategy(Context context,String adType, String talnenixUnitID, ShowAdListenerImpl showAdListener){
        // Starts false, so the catch and every rejecting path return no show. Each path also
        // reports to the listener when one is given.
        boolean isShow = false;
        try{
            // These defaults apply when the unit is not found: open status, zero intervals and
            // adOrder "1". That makes every call that passes the time check land on the single
            // first slot.
            long maxTimeInterval = 0;
            long minTimeInterval = 0;
            String status = SettingConstans.SETTING_UNIT_STATUS_OPEN;
            String adOrder = "1";
            SettingController settingController = SettingController.getInstance();
            SettingEntity.UnitBean unitBean = null;
            // mIsUserServerID selects the server-provided app setting over the built-in default
            // setting as the source of the unit.
            if (SettingController.getInstance().mIsUserServerID) {
                unitBean = settingController.getUnitBean(settingController.getServerAppSetting(context), talnenixUnitID);
            }else{
                unitBean = settingController.getUnitBean(settingController.getDefSetting(), talnenixUnitID);
            }
            if(unitBean != null){
                maxTimeInterval = StringUtils.strParseLong(unitBean.getMaxTimeInterval());
                minTimeInterval = StringUtils.strParseLong(unitBean.getMinTimeInterval());
                status = unitBean.getStatus();
                adOrder = unitBean.getAdOrder();
            }
            long preShowTime = getAdPreShowTime(context,adType,talnenixUnitID);
            LogUtils.e(TAG, "============ShowADController unitStatus:"+status+" mIsUserServerID:"+settingController.mIsUserServerID+"  adType:"+adType);
            // The unit switch is checked before any timing. A closed unit fails with the status
            // reason and leaves the show counter untouched.
            if(!SettingConstans.SETTING_UNIT_STATUS_OPEN.equals(status)){
                isShow = false;
                LogUtils.e(TAG, "ShowADController \u5e7f\u544a\u4f4d\u5f00\u5173\u5173\u95ed \u8fd4\u56defalse \u4e0d\u663e\u793a\u5e7f\u544a unitStatus:"+status+" adType:"+adType);
                if(showAdListener != null){
                    showAdListener.onShowFail(SHOW_FAILURE_REASON_UNIT_STATUS_CLOSE);
                }
                return isShow;
            }

            long curTime = System.currentTimeMillis();
            // Milliseconds since the stored show time. The configured intervals are compared to it
            // directly, so they act as millisecond values.
            long intervalTime = curTime - preShowTime;
            LogUtils.e(TAG, "ShowADController adOrder:"+adOrder+"  maxTimeInterval: "+maxTimeInterval +"  minTimeInterval: "+minTimeInterval
                    + "  preShowTime:"+preShowTime+" curTime:"+curTime + "  intervalTime:"+(intervalTime));


            if(intervalTime >=  minTimeInterval){
                // The counter advances on every call that passes the minimum gap, before the
                // maximum check. So a show granted by the maximum gap still moves the adOrder
                // position forward.
                upadteAdOrderNum(context,adType,talnenixUnitID);
                int adorderNum = getAdOrderNum(context, adType, talnenixUnitID);
                LogUtils.i(TAG, "ShowADController \u5c55\u793a\u95f4\u9694\u65f6\u95f4\u5927\u4e8e\u7b49\u4e8eminTimeInterval adorderNum:"+adorderNum);
                // A maxTimeInterval of 0 or less disables this shortcut. For example, with min
                // 30000 and max 600000, a gap of 700000 ms shows directly, while a gap of 100000
                // ms falls through to adOrder.
                if(intervalTime >= maxTimeInterval && maxTimeInterval > 0){
                    // 当前的时间间隔大于指定的时间间隔 直接显示广告
                    isShow = true;
                    LogUtils.e(TAG, "ShowADController \u5c55\u793a\u95f4\u9694\u65f6\u95f4\u5927\u4e8e\u7b49\u4e8emaxTimeInterval \u5e76\u4e14maxTimeInterval>0 \u8fd4\u56detrue \u76f4\u63a5\u663e\u793a\u5e7f\u544a");
                    if(showAdListener != null){
                            showAdListener.onShowSuccess(SHOW_SUCCESS_REASON_ENOUGN_MAX_TIME_INTERVAL);
                    }
                }else{
                    LogUtils.i(TAG, "ShowADController \u5c55\u793a\u95f4\u9694\u65f6\u95f4\u5c0f\u4e8emaxTimeInterval \u6216\u8005maxTimeInterval<=0");
                    // This check must stay before the modulo below, which would throw for a
                    // zero-length pattern.
                    if(StringUtils.isEmpty(adOrder)){
                        isShow = false;
                        LogUtils.e(TAG, "ShowADController adOrder\u503c\u4e3a\u7a7a \u4e0d\u663e\u793a\u5e7f\u544a \u8fd4\u56defalse adOrder:"+adOrder);
                        if(showAdListener != null){
                            showAdListener.onShowFail(SHOW_FAILURE_REASON_ADORDER_CLOSE);
                        }
                        return isShow;
                    }
                    // 按展示次数循环取adorder中的位置
                    int index = adorderNum % adOrder.length();
                    // Counts map to 1-based positions cycling through the pattern, and a remainder
                    // of 0 means the last slot. With adOrder "101", counts 1, 2, 3 and 4 give
                    // positions 1, 2, 3 and 1, so characters '1', '0', '1' and '1'.
                    if(index == 0){
                        LogUtils.i(TAG, "ShowADController index=0 index\u7684\u503c\u53d6adorder\u957f\u5ea6:"+adOrder.length());
                        index = adOrder.length();
                    }

                    char c = adOrder.charAt(index-1);
                    Log.i(TAG, "ShowADController adorderNum:"+adorderNum+"======\u53d6\u7b2c"+index+" \u4f4d\u7684adorder   adorder\u4e2d\u53d6\u503c:"+String.valueOf(c));
                    // Only a character equal to SETTING_ADORDER_OPEN allows the show. Any other
                    // character fails with the adOrder reason.
                    if(SettingConstans.SETTING_ADORDER_OPEN.equals(String.valueOf(c))){
                        isShow = true;
                        LogUtils.e(TAG, "ShowADController adorder \u4e3a1 return true \u663e\u793a\u5e7f\u544a");
                        if(showAdListener != null){
                            showAdListener.onShowSuccess(SHOW_SUCCESS_REASON_OTHER);
                        }
                    }else{
                        isShow = false;
                        LogUtils.e(TAG, "ShowADController adorder \u4e3a0 return false \u4e0d\u663e\u793a\u5e7f\u544a");
                        if(showAdListener != null){
                            showAdListener.onShowFail(SHOW_FAILURE_REASON_ADORDER_CLOSE);
                        }
                    }

                }
            }else{
                // 展示间隔时间小于最小间隔,直接返回false
                isShow = false;
                LogUtils.e(TAG, "ShowADController \u5c55\u793a\u95f4\u9694\u65f6\u95f4\u5c0f\u4e8eminTimeInterval \u76f4\u63a5\u8fd4\u56defalse \u4e0d\u5c55\u793a\u5e7f\u544a");
                if(showAdListener != null){
                    showAdListener.onShowFail(SHOW_FAILURE_REASON_NO_ENOUGN_MIN_TIME_INTERVAL);
                }
            }
        }catch (Throwable e){
            // Any exception thrown in the decision ends in a failure with the generic reason and a
            // false result.
            e.printStackTrace();
            if(showAdListener != null){
                showAdListener.onShowFail(SHOW_FAILURE_REASON_OTHER);
            }
            LogUtils.e(TAG, "ShowADController \u6700\u540ereturn false");
            isShow = false;
        }
        return isShow;
    }
    /**
     * 把该广告位的adorder序号加1并存到sp中
     * @param context
     * @param adType
     * @param talnenixUnitID
     */
    public static void upadteAdOrderNum(Context context,String adType,String talnenixUnitID){
        try{
            // Keyed by unit ID only, with adType used just for logging, so all ad types sharing a
            // unit ID share this counter.
            int adorderNum = SpUtils.getIntValueFromSP(context, "unit_show_count"+talnenixUnitID);

            adorderNum++;
            SpUtils.setParam(context, "unit_show_count"+talnenixUnitID, adorderNum);
            LogUtils.i(TAG, "ShowADController upadteAdOrderNum   \u5b58\u50a8adorderNum:"+adorderNum+"  adType:"+adType + "  talnenixUnitID:"+talnenixUnitID);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    /**
     * 获取 Adorder 的顺序
     * @param context
     * @param adType
     * @param talnenixUnitID
     * @return
     */
    public static int getAdOrderNum(Context context,String adType,String talnenixUnitID){
        // Returns 0 when the read throws.
        int adorderNum = 0;
        try{
            adorderNum = SpUtils.getIntValueFromSP(context,"unit_show_count"+talnenixUnitID);
            LogUtils.i(TAG, "ShowADController getAdOrderNum banner:  \u83b7\u53d6adorderNum:"+adorderNum);
        }catch (Throwable e){
            e.printStackTrace();
        }
        return adorderNum;
    }


    /**
     * 把广告位的展示时间,更新到sp中
     *
     * @param context
     * @param adType
     * @param unitID
     */
    public static void updateAdShowTime(Context context,String adType, String unitID) {
       try{
           LogUtils.i(TAG, "ShowADController updateAdShowTime adType:"+adType +"  unitID:"+unitID);
           // Stores the current time in milliseconds under the same key that getAdPreShowTime
           // reads, which is what showAdByStrategy measures the gap from.
           SpUtils.setParam(context, "unit_pre_show_time"+unitID, System.currentTimeMillis());
       }catch (Throwable e){
           e.printStackTrace();
       }
    }

    /**
     * 获取对应广告位上一次展示的时间
     *
     * @param context
     * @param adType
     * @param talnenixUnitID
     * @return
     */
    public static long getAdPreShowTime(Context context,String adType, String talnenixUnitID) {
        // Stays 0 if the read throws, which makes the gap equal to the full current time in
        // milliseconds.
        long preShowTime = 0;
       try{
           preShowTime = SpUtils.getLongValueFromSP(context, "unit_pre_show_time"+talnenixUnitID);
           LogUtils.i(TAG, "ShowADController getAdPreShowTime preShowTime:"+preShowTime + "  adType:"+adType+"  talnenixUnitID:"+talnenixUnitID);
       }catch (Throwable e){
           e.printStackTrace();
       }
        return preShowTime;
    }
}
