package com.fennovel.jmsmartutils.file;

import java.io.File;

/**
 * 目录管理
 */
public class JMFileManager {

    /**
     * Makes the directory and its parents; true if it exists afterwards.
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
