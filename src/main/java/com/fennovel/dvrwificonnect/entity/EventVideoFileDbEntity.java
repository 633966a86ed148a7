/*
 * Holds one event video as a greenDAO table row. Each row records the event category, the remote
 * day folder, the file name and remote path, and the download state, progress, byte size, size
 * text and speed text. The class has no logic of its own. Nothing here checks that state, progress
 * or eventType stay within their documented values.
 */
package com.fennovel.dvrwificonnect.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One downloaded or queued event video file (one row per file name).
 */
@Entity
public class EventVideoFileDbEntity {

    /**
     * A null id on insert lets the database assign the key, and update and delete find the row by
     * this value.
     */
    @Id
    private Long id;//数据库自增id

    private int eventType;// event category index, VideoFileDbUtils.EVENT_TYPE_*
    private String parentDirName;// remote day folder, yyyy_MM_dd
    private String fileName;
    private int state;// 0 not downloaded, 1 waiting, 2 downloading, 3 downloaded
    private int progress;// 0 to 100
    private long size;// bytes
    private String fileSize;// size as display text
    private String path;// full remote path
    private String time;
    private String speedStr;

    /**
     * Sets every column in one call. Pass null as id for a row that is not yet stored.
     */
    public EventVideoFileDbEntity(Long id, int eventType, String parentDirName, String fileName, int state, int progress, long size, String fileSize, String path, String time, String speedStr) {
        this.id = id;
        this.eventType = eventType;
        this.parentDirName = parentDirName;
        this.fileName = fileName;
        this.state = state;
        this.progress = progress;
        this.size = size;
        this.fileSize = fileSize;
        this.path = path;
        this.time = time;
        this.speedStr = speedStr;
    }

    /**
     * Fields start at null or zero until the setters fill them.
     */
    public EventVideoFileDbEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getParentDirName() {
        return parentDirName;
    }

    public void setParentDirName(String parentDirName) {
        this.parentDirName = parentDirName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getState() {
        return state;
    }

    /**
     * Takes any int; nothing here limits it to the values 0 to 3.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Not clamped, so values below 0 or above 100 are stored as given.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    /**
     * Independent of fileSize: changing the byte count does not update the display text, and the
     * reverse is also true.
     */
    public void setSize(long size) {
        this.size = size;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSpeedStr() {
        return speedStr;
    }

    public void setSpeedStr(String speedStr) {
        this.speedStr = speedStr;
    }
}
