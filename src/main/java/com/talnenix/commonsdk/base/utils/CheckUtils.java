/*
 * Reports whether a class can be loaded by name, and catches Throwable so that missing classes,
 * linkage errors and failing static initialisers all count as absent.
 */
package com.talnenix.commonsdk.base.utils;

public class CheckUtils {

    /** 判断类是否存在 用来判断是否集成了某个sdk */
    public static boolean checkClassExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
