package com.fennovel.jmordercorekit.Utils;

/**
 * Errors raised on the Java side of the kit, below the device's own codes (0 = success).
 */
public class JMErrno {
    // SDK not initialised
    public static final int JM_ERR_SDK_UNINITIALIED             = -1000;
    // server disconnected
    public static final int JM_ERR_LIVE_SERVER_DISCONNECTED     = -1001;
    // invalid parameter
    public static final int JM_ERR_LIVE_PARAMETER_INVALID       = -1002;
    // camera stopped
    public static final int JM_ERR_LIVE_SERVER_STOP_CAMERA      = -1003;
}
