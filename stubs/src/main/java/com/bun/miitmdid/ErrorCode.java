// Stand-in for the MSA (Mobile Security Alliance) OAID SDK (not the real SDK): the codes InitSdk answers with.
package com.bun.miitmdid;

public final class ErrorCode {

    /** The SDK started and will tell the listener the device's ids. */
    public static final int INIT_OK = 0;
    /** This device has no OAID support. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private ErrorCode() {
    }
}
