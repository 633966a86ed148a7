package com.fennovel.jmsmartftputils.bean;

import com.fennovel.jmsmartftputils.listener.JMFtpProcessCallBack;

/**
 * State of one transfer, kept by tag so it can be paused and resumed.
 */
public class FTPDownInfoBean {
    public String url;
    public String fileName;
    public String locaUrl;
    public String tag;
    /**
     * Volatile so that a pause or cancel on one thread is seen by the thread doing the transfer.
     */
    public volatile boolean isRun;
    public int type;            // 0 download, 1 upload
    public JMFtpProcessCallBack callBack;
    public boolean overWrite;
    public String tempFileName;

    /**
     * overWrite and tempFileName are not set here; they start as false and null.
     */
    public FTPDownInfoBean(String url, String fileName, String locaUrl, String tag, boolean isRun, int type, JMFtpProcessCallBack callBack) {
        this.url = url;
        this.fileName = fileName;
        this.locaUrl = locaUrl;
        this.tag = tag;
        this.isRun = isRun;
        this.type = type;
        this.callBack = callBack;
    }
}
