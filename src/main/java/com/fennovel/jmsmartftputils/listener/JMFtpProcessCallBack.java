package com.fennovel.jmsmartftputils.listener;

import com.fennovel.jmsmartftputils.bean.FtpProcessBean;

public interface JMFtpProcessCallBack {
    void onSuccess(FtpProcessBean processBean);

    void onFail(int errorCode);

    /**
     * processBean.progress runs from 0 to 1.
     */
    void onProcess(FtpProcessBean processBean);

    // bytes per second, once a second while enabled
    void onSpeed(int byteSecond);
}
