/*
 * Resolves a link by following its HTTP redirects on a background thread until it reaches a final
 * page, an app-store or download URL, or a failure. The outcome goes to the listener's onJumpDone
 * with code 1 for success or 2 for failure, plus the last URL reached. startJavaJump checks the
 * input on the calling thread and handles empty input and URLs that AppStoreUtils already treats
 * as downloads at once; otherwise it starts one new thread per call. The current URL lives in the
 * mDirectionUrl field, which each call overwrites and each hop updates, so concurrent calls on one
 * instance share it.
 */
package com.talnenix.crosslib.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.talnenix.crosslib.listener.JumpListenerImpl;

import java.net.HttpURLConnection;
import java.net.URL;

public class JavaJumpUtils {

    private static final String TAG = "JavaJumpUtils";
    /**
     * The loop runs with jumpCount from 1 through 7, so at most seven requests are made before the
     * over-limit failure is reported.
     */
    private static final int DEFAULT_MAX_JUMPS = 8;   //跳转次数达到8，失败
    /**
     * URL being resolved: set from the input, rewritten on each redirect, and passed to every
     * onJumpDone call.
     */
    private String mDirectionUrl;

    /**
     * With a null listener, results are only logged. Callbacks for empty input and direct download
     * URLs run on the caller's thread; all others run on the worker thread. A throwable in the
     * synchronous part is printed and produces no callback.
     */
    public void startJavaJump(final Context context, String urlStr, final JumpListenerImpl spilderListener) {
        try {
            mDirectionUrl = urlStr;

            // 该url有效，继续跳转
            if (mDirectionUrl != null && !TextUtils.isEmpty(mDirectionUrl)) {
                //判断ok  如果携带下载
                if (AppStoreUtils.isDownLoadUrl(mDirectionUrl)) {
                    Log.e(TAG, "跳转成功 跳转前判断.apk结尾 直接return:" + mDirectionUrl);
                    if (spilderListener != null) {
                        spilderListener.onJumpDone(1, mDirectionUrl);
                    }
                } else {
                    // Blocking HttpURLConnection calls must stay off the Android main thread,
                    // which throws NetworkOnMainThreadException for network access.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpURLConnection httpConnection = null;
                            try {
                                int responseCode = -1;

                                Log.e(TAG, "进来跳转run方法 mDirectionUrl:" + mDirectionUrl);
                                int jumpCount = 1;
                                for (; jumpCount < DEFAULT_MAX_JUMPS; jumpCount++) {
                                    // Checked on every hop, so a redirect target whose scheme is
                                    // neither http nor https ends resolution as a failure.
                                    if (!URLUtil.isNetworkUrl(mDirectionUrl)) {
                                        Log.e(TAG, "跳转失败 不是url链接 :" + mDirectionUrl);
                                        if (spilderListener != null) {
                                            spilderListener.onJumpDone(2, mDirectionUrl);
                                        }
                                        return;
                                    }

                                    // prepare imei for url, only for the link's own host
                                    if (TextUtils.equals(Uri.parse(urlStr).getHost(), Uri.parse(mDirectionUrl).getHost())) {
                                        String imei = CommonDeviceUtils.getIMEI(context);
                                        StringBuilder builder = new StringBuilder(mDirectionUrl);
                                        if (mDirectionUrl.contains("?")) {
                                            builder.append("&imei=" + imei);
                                        } else {
                                            builder.append("?imei=" + imei);
                                        }
                                        mDirectionUrl = builder.toString();
                                    }

                                    Log.e(TAG, "拼接url 准备跳转:" + mDirectionUrl);

                                    URL url = new URL(mDirectionUrl);

                                    //打开测试连接
                                    httpConnection = (HttpURLConnection) url.openConnection();
                                    httpConnection.setRequestMethod("GET");
                                    httpConnection.setConnectTimeout(5000);//Millis
                                    httpConnection.setReadTimeout(8000);

                                    httpConnection.setDoInput(true);
                                    httpConnection.setDoOutput(false);
                                    httpConnection.setUseCaches(false);
                                    // Redirects are not followed automatically, so each 3xx comes
                                    // back here and its Location can be checked against the
                                    // app-store rule and counted against the hop limit.
                                    httpConnection.setInstanceFollowRedirects(false);
                                    httpConnection.setRequestProperty("Accept-Encoding", "gzip");

                                    httpConnection.connect();
                                    // A connect or read failure, including the 5 s connect and 8 s
                                    // read timeouts, throws here and ends up in the outer catch as
                                    // code 2.
                                    responseCode = httpConnection.getResponseCode();

                                    // connection success
                                    Log.e(TAG, "一跳完毕 getResponseCode responseCode:" + responseCode + "  jumpCount:" + jumpCount + "    urlStr" + mDirectionUrl);
                                    // 200 is the only success status; any other 2xx falls into the
                                    // error branch below.
                                    if (responseCode == HttpURLConnection.HTTP_OK) {
                                        //200
                                        Log.e(TAG, "跳转成功 200  url:" + mDirectionUrl);
                                        if (spilderListener != null) {
                                            spilderListener.onJumpDone(1, mDirectionUrl);
                                        }
                                        return;
                                    } else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                                            || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                                            || responseCode == 307
                                            || responseCode == HttpURLConnection.HTTP_BAD_METHOD) {

                                        // Statuses 301, 302, 307 and 405 count as another hop. If
                                        // the URL that produced the redirect is already an
                                        // app-store or download link, resolution stops with
                                        // success instead of following it.
                                        if (AppStoreUtils.isAppStoreUrl(mDirectionUrl) || AppStoreUtils.isDownLoadUrl(mDirectionUrl)) {
                                            Log.e(TAG, "跳转成功 isAppStoreUrl || downloadUrl url:" + mDirectionUrl);
                                            if (spilderListener != null) {
                                                spilderListener.onJumpDone(1, mDirectionUrl);
                                            }
                                            return;
                                        } else {
                                            String location = httpConnection.getHeaderField("Location");//location
                                            mDirectionUrl = TextUtils.isEmpty(location) ? location : new URL(url, location).toString();
                                            if (mDirectionUrl == null || TextUtils.isEmpty(mDirectionUrl)) {
                                                Log.e(TAG, "跳转失败 location是空  url:" + mDirectionUrl);
                                                if (spilderListener != null) {
                                                    spilderListener.onJumpDone(2, mDirectionUrl);
                                                }
                                                return;
                                            } else {
                                                Log.e(TAG, "继续下一跳 Location:" + mDirectionUrl);
                                            }
                                        }
                                    } else {
                                        //handle error responseCode
                                        Log.e(TAG, "跳转失败 responseCode:" + responseCode + "  url:" + mDirectionUrl);
                                        if (spilderListener != null) {
                                            spilderListener.onJumpDone(2, mDirectionUrl);
                                        }
                                        return;
                                    }

                                    // release this hop's connection before the next jump
                                    try {
                                        // Closes this hop's connection before the next iteration
                                        // reuses the variable. If closing throws, the variable is
                                        // cleared so the finally block does not disconnect again.
                                        httpConnection.disconnect();
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                        Log.e(TAG, "跳转失败 关闭connect 发生异常url:" + mDirectionUrl);
                                        if (spilderListener != null) {
                                            spilderListener.onJumpDone(2, mDirectionUrl);
                                        }
                                        httpConnection = null;
                                        return;
                                    }

                                }
                                // MAX jumped
                                Log.e(TAG, "跳转失败 跳转次数超限 :" + mDirectionUrl);
                                if (spilderListener != null) {
                                    spilderListener.onJumpDone(2, mDirectionUrl);
                                }
                            } catch (Throwable t) {
                                // Malformed URLs, connection errors and timeouts all arrive here
                                // and are reported as code 2.
                                t.printStackTrace();
                                Log.e(TAG, "跳转失败 跳转发生异常url:" + mDirectionUrl);
                                if (spilderListener != null) {
                                    spilderListener.onJumpDone(2, mDirectionUrl);
                                }
                            } finally {
                                // connection resource close
                                if (httpConnection != null) {
                                    try {
                                        httpConnection.disconnect();
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                        Log.e(TAG, "跳转失败 关闭connect 发生异常url:" + mDirectionUrl);
                                        if (spilderListener != null) {
                                            spilderListener.onJumpDone(2, mDirectionUrl);
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }).start();
                }
            } else {
                // Null or empty input fails immediately, without starting a thread.
                Log.e(TAG, "跳转失败 跳转前判断地址为空 直接return url:" + mDirectionUrl);
                if (spilderListener != null) {
                    spilderListener.onJumpDone(2, mDirectionUrl);
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
