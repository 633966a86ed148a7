package com.fennovel.jmsmartutils.system;

import java.io.File;

/**
 * 文件判断、删除与目录创建
 */
public class JMFileManager {

    /**
     * Makes the directory and its parents; true if it exists afterwards.
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // mkdirs returns false for a directory that already exists, so this check comes first; a
        // plain file at the path gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean isFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static boolean delete(File file) {
        return file != null && file.delete();
    }
}
