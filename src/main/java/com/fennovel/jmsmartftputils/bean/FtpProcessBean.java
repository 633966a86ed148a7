package com.fennovel.jmsmartftputils.bean;

/**
 * Progress of one transfer.
 */
public class FtpProcessBean {
    /**
     * A fraction, not a percent, e.g. 0.37 shows as 37 %.
     */
    public double progress;     // 0..1
    public int currentNum;      // bytes since the last speed tick
    private String tag;
    private String path;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
