/*
 * Every call reports through the listener or callback passed with it instead of returning a value.
 * downFTPFile and uploadFTPFile take a tag, the same string that ftpPause, ftpResume and ftpCancel
 * take, so one transfer can be addressed among several.
 */
package com.fennovel.jmsmartftputils;

import com.fennovel.jmsmartftputils.listener.JMFtpFindFilesCallBack;
import com.fennovel.jmsmartftputils.listener.JMFtpListener;
import com.fennovel.jmsmartftputils.listener.JMFtpProcessCallBack;

/**
 * FTP operations of JMFtp; results go to the given listener, failures as error codes (800-813).
 */
public interface JMFtpImp {
    /**
     * The server address, mode, port and credentials are given together; the outcome arrives on
     * jmFtpListener.
     */
    void configFtpSyncFile(String baseUrl, String mode, int port, String account, String password, JMFtpListener jmFtpListener);

    void connectFTP(JMFtpListener jmFtpListener);

    void findFTPFlies(String subPath, JMFtpFindFilesCallBack callBack);

    /**
     * Progress, speed and completion arrive on the callback as FtpProcessBean values; failure
     * arrives as an error code.
     */
    void downFTPFile(String url, String locaUrl, String fileName, String tag, JMFtpProcessCallBack downloaCallBack);

    void uploadFTPFile(String remoteFolder, String remoteFileName, String localFilePath, boolean overWrite, String tag, JMFtpProcessCallBack callBack);

    void deleteFTPFile(String remoteFile, JMFtpListener jmFtpListener);

    void moveFTPFile(String from, String to, boolean overWrite, JMFtpListener jmFtpListener);

    void ftpPause(String tag, JMFtpListener jmFtpListener);

    void ftpResume(String tag, JMFtpListener jmFtpListener);

    void closeFTP(JMFtpListener jmFtpListener);

    void ftpCancel(String tag, JMFtpListener jmFtpListener);

    void destroy();
}
