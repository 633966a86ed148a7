package com.fennovel.jmsmartutils.system;

import java.io.File;

/**
 * 文件判断与删除
 */
public class JMFileManager {

    public static boolean isFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static boolean delete(File file) {
        return file != null && file.delete();
    }
}
