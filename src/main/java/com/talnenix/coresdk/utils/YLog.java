package com.talnenix.coresdk.utils;

import android.util.Log;

/**
 * Static logging wrapper in which the level argument, not the method name, decides the output.
 */
public class YLog {

	/**
     * TAG
     */
    public static final String TAG = "AdobeGame";

    /**
     * Starts false, so DEBUG output is dropped until setDebugMode(true) is called.
     */
    private static boolean onDebug = false;
    
    public static void setDebugMode(boolean debug) {
        onDebug = debug;
    }
    public static final void v(String msg) {
        v(TAG, Log.VERBOSE, msg, null);
    }
    
    /**
     * The level is passed through unchanged, so v(tag, Log.ERROR, msg, e) logs as an error.
     */
    public static final void v(String tag,int level, String msg, Exception e) {
        print(tag,level, msg, e);
    }
    /**
     * type is DEBUG
     * 
     * @param msg
     */
    public static final void d(String msg) {
        d(TAG,Log.DEBUG, msg, null);
    }
    
    /**
     * @param level
     *            log level
     * @param msg
     *            msg to
     */
    public static final void d(String tag,int level, String msg, Exception e) {
        print(tag,level, msg, e);
    }
    /**
     * send information
     * 
     * @param msg
     *            msg to post
     */
    public static final void i(String msg) {
        i(TAG,Log.INFO, msg, null);
    }

    /**
     * @param level
     *            log level
     * @param msg
     *            msg to
     */
    public static final void i(String tag,int level, String msg, Exception e) {
        print(tag,level, msg, e);
    }
    
    /**
     * send warning
     * 
     * @param msg
     *            msg to post
     */
    public static final void w(String msg) {
        w(TAG, Log.WARN, msg, null);
    }

    /**
     * @param level
     *            log level
     * @param msg
     *            msg to
     */
    public static final void w(String tag,int level, String msg, Exception e) {
        print(tag,level, msg, e);
    }

    /**
     * send error
     * 
     * @param msg
     *            msg to post
     */
    public static final void e(String msg) {
        e(TAG, Log.ERROR, msg, null);
    }

    /**
     * @param level
     *            log level
     * @param msg
     *            msg to
     */
    public static final void e(String tag,int level, String msg, Exception e) {
        print(tag,level, msg, e);
    }
    /**
     * Only DEBUG is gated by onDebug; VERBOSE, INFO, WARN and ERROR always reach Log.
     */
    public final static void print(String tag,int level, String msg, Exception e) {		
		 switch (level) {
            case Log.VERBOSE:
                Log.v(tag, msg,e);
                break;

            case Log.DEBUG:
                if (onDebug) {
                    Log.d(tag, msg,e);
                }
                break;

            case Log.INFO:
                Log.i(tag, msg,e);
                break;

            case Log.WARN:
                Log.w(tag, msg,e);
                break;

            case Log.ERROR:
                Log.e(tag, msg,e);
                break;

            // Any other level, such as Log.ASSERT, is dropped without output.
            default:
                break;
        }
	}

}
