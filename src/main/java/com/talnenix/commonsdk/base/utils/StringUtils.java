/*
 * isEmpty treats only null and "" as empty, not " ", and strParseLong trims before parsing and
 * gives 0 for null or bad text, so " 42 " becomes 42 and "4.2" becomes 0.
 */
package com.talnenix.commonsdk.base.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 字符串转long 转换失败返回0 */
    public static long strParseLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Throwable e) {
            return 0;
        }
    }
}
