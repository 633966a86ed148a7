package com.fennovel.jmsmartftputils.listener;

import com.fennovel.jmsmartftputils.bean.FileBean;

import java.util.HashMap;
import java.util.List;

/**
 * Folders with the same name at different paths share one map entry.
 */
public interface JMFtpFindAllPathFilesCallBack {
    // folder name -> the files of all folders of that name
    void onSuccess(HashMap<String, List<FileBean>> fileBeanList);

    void onFail(int errorCode);
}
