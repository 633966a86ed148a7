package com.fennovel.dvrwificonnect.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.util.List;

/**
 * One entry of the month/day grid: a month header ("yyyy-MM") or a day folder ("yyyy-MM-dd")
 * holding that day's video files. Sorted by timeStamp, largest first: a month header's stamp is
 * yyyyMM99, so it stays ahead of its days (yyyyMMdd), and the newest day comes next.
 */
public class VideoFileDirectory extends JSectionEntity implements Comparable<VideoFileDirectory> {
    /**
     * Final: an entry cannot change between header and day after it is built.
     */
    private final boolean isHeader;
    private String headerName;
    private String directoryName;
    /**
     * Only compareTo reads this. A header's day part is 99, above any real day (at most 31), so a
     * header sorts ahead of its own month's days.
     */
    private int timeStamp;
    private boolean checked;
    private List<VideoFile> videoFiles;
    /** Marks an entry to be dropped by a later filtering pass. */
    public boolean delete;

    /**
     * Only the header flag is set here; names, stamp and files are set afterwards.
     */
    public VideoFileDirectory(boolean isHeader) {
        this.isHeader = isHeader;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    /**
     * There is no getter. An unset stamp stays 0, so that entry sorts after every dated one.
     */
    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    /** On a header: the list is in edit mode, so the select-all toggle shows. */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Null until setVideoFiles is called.
     */
    public List<VideoFile> getVideoFiles() {
        return videoFiles;
    }

    public void setVideoFiles(List<VideoFile> videoFiles) {
        this.videoFiles = videoFiles;
    }

    @Override
    public int compareTo(VideoFileDirectory o) {
        // The arguments are reversed to sort largest first. Integer.compare avoids the overflow
        // that subtracting stamps could cause.
        return Integer.compare(o.timeStamp, timeStamp);
    }

    /**
     * One video file. state: 0 not downloaded, 1 waiting, 2 downloading, 3 downloaded;
     * videoType: 0 loop, 1 event.
     */
    public static class VideoFile {
        private String fileName;
        private String showName;
        private String time;
        private long size;
        private String fileSize;
        private String path;
        private int eventType;
        private String parentDirName;
        private int videoType;
        private int state;
        private int progress;
        public String speedStr;
        private boolean showSelect;
        private boolean checked;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /** Size in bytes. */
        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        /** Size as display text, e.g. "1.2MB". */
        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        /** Full remote path on the device. */
        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getEventType() {
            return eventType;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        /** Remote day folder, "yyyy_MM_dd". */
        public String getParentDirName() {
            return parentDirName;
        }

        public void setParentDirName(String parentDirName) {
            this.parentDirName = parentDirName;
        }

        /**
         * 0 loop or 1 event; the value decides which of the two download tables the file matches.
         */
        public int getVideoType() {
            return videoType;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /** Download progress, 0 to 100. */
        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public String getSpeedStr() {
            return speedStr;
        }

        public void setSpeedStr(String speedStr) {
            this.speedStr = speedStr;
        }

        public boolean isShowSelect() {
            return showSelect;
        }

        public void setShowSelect(boolean showSelect) {
            this.showSelect = showSelect;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
