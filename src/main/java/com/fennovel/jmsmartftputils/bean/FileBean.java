/*
 * Plain mutable holder for one remote listing entry: name, size, path, type and optional children,
 * with no validation on any setter.
 */
package com.fennovel.jmsmartftputils.bean;

import java.util.List;

/**
 * One remote entry; a folder carries the files listed in it as children.
 */
public class FileBean {
    private String fileName;
    private long fileSize;
    private String filePath;
    private int fileType;   // FTPFile type
    /**
     * Null until setChildFiles is called; there is no initial empty list.
     */
    private List<FileBean> childFiles;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public List<FileBean> getChildFiles() {
        return childFiles;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getChildFiles.
     */
    public void setChildFiles(List<FileBean> childFiles) {
        this.childFiles = childFiles;
    }
}
