package com.fennovel.jmsmartutils.system;

/**
 * Error code and message passed to SDK listeners. 0 means no error.
 */
public class JMError {
    public long errCode;
    public String errMsg;

    /**
     * Both fields stay public and writable after construction.
     */
    public JMError(long errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
