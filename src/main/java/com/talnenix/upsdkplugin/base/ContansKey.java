/*
 * Holds string key names that are read from configuration.
 */
package com.talnenix.upsdkplugin.base;

public class ContansKey {
    //配置文件中 原生banner的高度(dp)
    public static final String UP_AD_NATIVE_BANNER_HEIGHT = "up_ad_native_banner_height";
}
