/*
 * Classifies URLs after parsing them with Uri, and both checks return false if parsing throws.
 */
package com.talnenix.crosslib.util;

import android.net.Uri;

public class AppStoreUtils {

    /** 是否是下载链接 路径以.apk结尾 */
    public static boolean isDownLoadUrl(String url) {
        try {
            String path = Uri.parse(url).getPath();
            // Only the path is checked, ignoring case and the query, so a path of /files/game.APK
            // followed by ?v=2 counts as a download.
            return path != null && path.toLowerCase().endsWith(".apk");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /** 是否是应用商店的链接 market:// 或 google play */
    public static boolean isAppStoreUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            if ("market".equalsIgnoreCase(uri.getScheme())) {
                return true;
            }
            // Matches the host exactly, so subdomains of play.google.com are not recognised.
            return "play.google.com".equalsIgnoreCase(uri.getHost());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }
}
