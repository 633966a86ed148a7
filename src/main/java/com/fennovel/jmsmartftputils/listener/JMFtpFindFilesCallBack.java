/*
 * Result of a folder listing: the entries found, or an error code.
 */
package com.fennovel.jmsmartftputils.listener;

import com.fennovel.jmsmartftputils.bean.FileBean;

import java.util.List;

public interface JMFtpFindFilesCallBack {
    void onSuccess(List<FileBean> fileBeans);

    void onFail(int errorCode);
}
