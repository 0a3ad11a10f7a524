/*
 * Shared names and a default offset of 0; only FILE_PROVIDER_NAME is final, and the other three
 * can be reassigned.
 */
package com.talnenix.crosslib;

public class CrossConstans {

    public static final String FILE_PROVIDER_NAME = "fileprovider";

    public static String SP_FILE_NAME = "sp_cross";

    public static String SP_KEY_CROSS_PRE_OFFSET = "cross_pre_offset";

    public static int CROSS_OFFSET_DEF_VALUE = 0;

}
