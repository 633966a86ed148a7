/*
 * Outcome of an FTP operation: a message on success, else an integer error code.
 */
package com.fennovel.jmsmartftputils.listener;

public interface JMFtpListener {
    void onSuccess(String msg);

    void onFail(int errorCode);
}
