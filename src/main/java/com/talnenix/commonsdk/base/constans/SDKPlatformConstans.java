/*
 * Maps partner platforms from marketing cooperation to string type codes "1" through "16", one
 * code each with no repeats. Since the codes are Strings, incoming type values must be compared
 * with equals rather than ==.
 */
package com.talnenix.commonsdk.base.constans;

public class SDKPlatformConstans {
    //营销合作获取到的类型
    public static final String TORVANIX = "1";
    public static final String TOUTIAO = "2";
    public static final String BAIDU = "3";
    public static final String TAPTAP = "4";
    public static final String VIVO = "5";
    public static final String JINNI = "6";
    public static final String MEITU = "7";
    public static final String WIFI = "8";
    public static final String BILI = "9";
    public static final String ALI = "10";
    public static final String AD_4399 = "11";
    public static final String YYB = "12";
    public static final String OPPO = "13";
    public static final String MI = "14";
    public static final String MZ = "15";
    public static final String MZ_GAME = "16";


}
