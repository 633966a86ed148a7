/*
 * Persists video-file records into two greenDAO tables through the DaoUtilsStore singleton: one
 * for loop recordings, tagged with a camera type, and one for event recordings, tagged with an
 * event type. Each table is keyed in practice by file name. Insert works as an upsert. Update and
 * delete act only when exactly one row has the name. Each query method filters one table by tag
 * and state. It then rebuilds the rows into a flat list of month header entries, each followed by
 * its day directories holding the files. The class keeps no state of its own.
 */
package com.fennovel.dvrwificonnect.utils;

import com.fennovel.dvrwificonnect.entity.EventVideoFileDbEntity;
import com.fennovel.dvrwificonnect.entity.LoopVideoFileDbEntity;
import com.fennovel.dvrwificonnect.entity.VideoFileDirectory;
import com.fennovel.dvrwificonnect.greendao.CommonDaoUtils;
import com.fennovel.dvrwificonnect.greendao.DaoUtilsStore;
import com.fennovel.dvrwificonnect.greendao.gen.EventVideoFileDbEntityDao;
import com.fennovel.dvrwificonnect.greendao.gen.LoopVideoFileDbEntityDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoFileDbUtils {
    /**
     * Loop rows store this value in their cameraType column, and queryLoopVideoFileDbEntity
     * filters on it; the methods here take a plain int and do not check it against these
     * constants.
     */
    public final static int CAMERA_TYPE_FRONT = 0;
    public final static int CAMERA_TYPE_BACK = CAMERA_TYPE_FRONT + 1;

    /**
     * Event type codes run from 0 to 6, each one more than the previous; they are stored in the
     * eventType column and matched exactly by queryEventVideoFileDbEntity.
     */
    public final static int EVENT_TYPE_COLLISION_WARNING = 0;//碰撞报警
    public final static int EVENT_TYPE_DRIVING_BEHAVIOR = EVENT_TYPE_COLLISION_WARNING + 1;//驾驶行为
    public final static int EVENT_TYPE_DMS_ALARM = EVENT_TYPE_DRIVING_BEHAVIOR + 1;//dms报警
    public final static int EVENT_TYPE_ADAS_ALARM = EVENT_TYPE_DMS_ALARM + 1;//adas报警
    public final static int EVENT_TYPE_SOS_ALARM = EVENT_TYPE_ADAS_ALARM + 1;//SOS报警
    public final static int EVENT_TYPE_VIBRATION_WARNING = EVENT_TYPE_SOS_ALARM + 1;//振动报警
    public final static int EVENT_TYPE_OTHER_ALARM = EVENT_TYPE_VIBRATION_WARNING + 1;//其他报警

    /**
     * Acts as an upsert keyed on file name, so callers can report progress repeatedly without
     * creating duplicate rows.
     */
    public static void insertLoopVideoFileDbEntity(int cameraType, VideoFileDirectory.VideoFile videoFile) {
        CommonDaoUtils<LoopVideoFileDbEntity, Long> commonDaoUtils = DaoUtilsStore.getInstance().getLoopVideoFileDbEntityDao();
        // A match is by file name alone, so the same name under another camera type or parent
        // directory counts as the same row.
        List<LoopVideoFileDbEntity> dbEntityList = commonDaoUtils.queryByQueryBuilder(LoopVideoFileDbEntityDao.Properties.FileName.eq(videoFile.getFileName()));
        if (dbEntityList != null && dbEntityList.size() > 0) {
            LoopVideoFileDbEntity entity = dbEntityList.get(0);
            // Only progress, speed text and state are refreshed on an existing row; cameraType,
            // path, size and time keep their stored values even if the argument differs.
            entity.setProgress(videoFile.getProgress());
            entity.setSpeedStr(videoFile.getSpeedStr());
            entity.setState(videoFile.getState());
            commonDaoUtils.update(entity);
        } else {
            // No row has this name, so a full row is built, including the given camera type.
            commonDaoUtils.insert(convertVideoFileToLoopDbEntity(cameraType, videoFile));
        }
    }

    /**
     * Removes the loop row whose file name matches; with no match, or with two or more rows of
     * that name, nothing is deleted.
     */
    public static void deleteLoopVideoFileDbEntity(VideoFileDirectory.VideoFile videoFile) {
        CommonDaoUtils<LoopVideoFileDbEntity, Long> commonDaoUtils = DaoUtilsStore.getInstance().getLoopVideoFileDbEntityDao();
        List<LoopVideoFileDbEntity> dbEntityList = commonDaoUtils.queryByQueryBuilder(LoopVideoFileDbEntityDao.Properties.FileName.eq(videoFile.getFileName()));
        if (dbEntityList != null && dbEntityList.size() == 1) {
            commonDaoUtils.delete(dbEntityList.get(0));
        }
    }

    /**
     * Refreshes progress, speed text and state of an existing row but never inserts; unlike the
     * insert method, it requires exactly one row with the name, so duplicates leave the table
     * untouched.
     */
    public static void updateLoopVideoFileDbEntity(VideoFileDirectory.VideoFile videoFile) {
        CommonDaoUtils<LoopVideoFileDbEntity, Long> commonDaoUtils = DaoUtilsStore.getInstance().getLoopVideoFileDbEntityDao();
        List<LoopVideoFileDbEntity> dbEntityList = commonDaoUtils.queryByQueryBuilder(LoopVideoFileDbEntityDao.Properties.FileName.eq(videoFile.getFileName()));
        if (dbEntityList != null && dbEntityList.size() == 1) {
            LoopVideoFileDbEntity entity = dbEntityList.get(0);
            entity.setProgress(videoFile.getProgress());
            entity.setSpeedStr(videoFile.getSpeedStr());
            entity.setState(videoFile.getState());
            commonDaoUtils.update(entity);
        }
    }

    /**
     * Returns a flat list for display: each month contributes one header entry followed by its day
     * directories, and each file row is placed in the directory of its parent directory name; with
     * no matching rows the list is empty.
     */
    public static List<VideoFileDirectory> queryLoopVideoFileDbEntity(int cameraType, int state) {
        CommonDaoUtils<LoopVideoFileDbEntity, Long> commonDaoUtils = DaoUtilsStore.getInstance().getLoopVideoFileDbEntityDao();
        List<LoopVideoFileDbEntity> dbEntityList = commonDaoUtils.queryByQueryBuilder(LoopVideoFileDbEntityDao.Properties.CameraType.eq(cameraType), LoopVideoFileDbEntityDao.Properties.State.eq(state));

        // Maps a month key to that month's header plus day directories; the header is always the
        // first thing added for a new month.
        Map<Integer, List<VideoFileDirectory>> videoDirsMap = new HashMap<>();
        // Maps a day key to its directory so files from the same day share one entry; the lookup
        // uses only the day key, not the month.
        Map<Integer, VideoFileDirectory> videoSubDirsMap = new HashMap<>();
        List<VideoFileDirectory> videoFileDirectories = new ArrayList<>();
        for (LoopVideoFileDbEntity entity : dbEntityList) {
            String parentDirName = entity.getParentDirName();
            int month = EventOrderUtils.dayStrConvertToMonthInteger(parentDirName);
            if (!videoDirsMap.containsKey(month)) {
                List<VideoFileDirectory> monthDirs = new ArrayList<>();
                VideoFileDirectory videoFileDirectoryHeader = new VideoFileDirectory(true);
                videoFileDirectoryHeader.setHeaderName(EventOrderUtils.dayStrConvertToMonthString(parentDirName));
                // A header's timestamp is derived from the month key, for example month key 12
                // gives 12 * 100 + 99 = 1299, so the header has a numeric position for the sort
                // below.
                videoFileDirectoryHeader.setTimeStamp(month * 100 + 99);
                monthDirs.add(videoFileDirectoryHeader);
                videoDirsMap.put(month, monthDirs);
            }
            List<VideoFileDirectory> monthDirs = videoDirsMap.get(month);
            int subKey = EventOrderUtils.dayStrConvertToDayInteger(parentDirName);
            if (!videoSubDirsMap.containsKey(subKey)) {
                VideoFileDirectory videoFileDirectory = new VideoFileDirectory(false);
                videoFileDirectory.setDirectoryName(EventOrderUtils.dayStrConvertToDayString(parentDirName));
                videoFileDirectory.setHeaderName(EventOrderUtils.dayStrConvertToMonthString(parentDirName));
                videoFileDirectory.setVideoFiles(new ArrayList<>());
                videoFileDirectory.setTimeStamp(subKey);
                videoSubDirsMap.put(subKey, videoFileDirectory);
                monthDirs.add(videoFileDirectory);
                // Sorting after each new day directory keeps the month list, header included, in
                // the order VideoFileDirectory's comparison defines, so entries read in order
                // however the rows arrived.
                Collections.sort(monthDirs);
            }
            VideoFileDirectory videoFileDirectory = videoSubDirsMap.get(subKey);

            VideoFileDirectory.VideoFile videoFile = new VideoFileDirectory.VideoFile();
            String fileName = entity.getFileName();

            // Type 0 marks a loop recording; the event query uses 1. Speed text is stored in the
            // table but is not copied back here.
            videoFile.setVideoType(0);
            videoFile.setFileName(fileName);
            videoFile.setTime(entity.getTime());
            videoFile.setSize(entity.getSize());
            videoFile.setFileSize(entity.getFileSize());
            videoFile.setPath(entity.getPath());
            videoFile.setState(entity.getState());
            videoFile.setProgress(entity.getProgress());
            videoFile.setParentDirName(entity.getParentDirName());

            videoFileDirectory.getVideoFiles().add(videoFile);
        }

        // HashMap iteration gives no ordering guarantee, so month groups are appended in map
        // order; only the entries within each group were sorted.
        Set<Integer> listKyes = videoDirsMap.keySet();
        for (int key : listKyes) {
            videoFileDirectories.addAll(videoDirsMap.get(key));
        }

        return videoFileDirectories;
    }

    /**
     * Copies every stored field, including speed text, into a new loop row and leaves its id
     * unset.
     */
    private static LoopVideoFileDbEntity convertVideoFileToLoopDbEntity(int cameraType, VideoFileDirectory.VideoFile videoFile) {
        LoopVideoFileDbEntity entity = new LoopVideoFileDbEntity();
        entity.setCameraType(cameraType);
        entity.setParentDirName(videoFile.getParentDirName());
        entity.setFileName(videoFile.getFileName());
        entity.setState(videoFile.getState());
        entity.setProgress(videoFile.getProgress());
        entity.setSize(videoFile.getSize());
        entity.setFileSize(videoFile.getFileSize());
        entity.setPath(videoFile.getPath());
        entity.setTime(videoFile.getTime());
        entity.setSpeedStr(videoFile.getSpeedStr());
        return entity;
    }

    /**
     * Same upsert as the loop insert, but on the event table; eventType is used only when a new
     * row is created, and an existing row keeps its stored type.
     */
    public static void insertEventVideoFileDbEntity(int eventType, VideoFileDirectory.VideoFile videoFile) {
        CommonDaoUtils<EventVideoFileDbEntity, Long> commonDaoUtils = DaoUtilsStore.getInstance().getEventVideoFileDbEntityDao();
        List<EventVideoFileDbEntity> dbEntityList = commonDaoUtils.queryByQueryBuilder(EventVideoFileDbEntityDao.Properties.FileName.eq(videoFile.getFileName()));
        // Any number of rows with this name counts as a match, and only the first is updated.
        if (dbEntityList != null && dbEntityList.size() > 0) {
            EventVideoFileDbEntity entity = dbEntityList.get(0);
            entity.setProgress(videoFile.getProgress());
            entity.setSpeedStr(videoFile.getSpeedStr());
            entity.setState(videoFile.getState());
            commonDaoUtils.update(entity);
        } else {
            commonDaoUtils.insert(convertVideoFileToEventDbEntity(eventType, videoFile));
        }
    }

    /**
     * Deletes the event row whose name matches, only when exactly one row has that name.
     */
    public static void deleteEventVideoFileDbEntity(VideoFileDirectory.VideoFile videoFile) {
        CommonDaoUtils<EventVideoFileDbEntity, Long> commonDaoUtils = DaoUtilsStore.getInstance().getEventVideoFileDbEntityDao();
        List<EventVideoFileDbEntity> dbEntityList = commonDaoUtils.queryByQueryBuilder(EventVideoFileDbEntityDao.Properties.FileName.eq(videoFile.getFileName()));
        if (dbEntityList != null && dbEntityList.size() == 1) {
            commonDaoUtils.delete(dbEntityList.get(0));
        }
    }

    /**
     * Refreshes progress, speed text and state when exactly one event row has the name; otherwise
     * it does nothing and does not insert.
     */
    public static void updateEventVideoFileDbEntity(VideoFileDirectory.VideoFile videoFile) {
        CommonDaoUtils<EventVideoFileDbEntity, Long> commonDaoUtils = DaoUtilsStore.getInstance().getEventVideoFileDbEntityDao();
        List<EventVideoFileDbEntity> dbEntityList = commonDaoUtils.queryByQueryBuilder(EventVideoFileDbEntityDao.Properties.FileName.eq(videoFile.getFileName()));
        if (dbEntityList != null && dbEntityList.size() == 1) {
            EventVideoFileDbEntity entity = dbEntityList.get(0);
            entity.setProgress(videoFile.getProgress());
            entity.setSpeedStr(videoFile.getSpeedStr());
            entity.setState(videoFile.getState());
            commonDaoUtils.update(entity);
        }
    }

    /**
     * Event counterpart of the loop conversion, with the event type in place of the camera type.
     */
    private static EventVideoFileDbEntity convertVideoFileToEventDbEntity(int eventType, VideoFileDirectory.VideoFile videoFile) {
        EventVideoFileDbEntity entity = new EventVideoFileDbEntity();
        entity.setEventType(eventType);
        entity.setParentDirName(videoFile.getParentDirName());
        entity.setFileName(videoFile.getFileName());
        entity.setState(videoFile.getState());
        entity.setProgress(videoFile.getProgress());
        entity.setSize(videoFile.getSize());
        entity.setFileSize(videoFile.getFileSize());
        entity.setPath(videoFile.getPath());
        entity.setTime(videoFile.getTime());
        entity.setSpeedStr(videoFile.getSpeedStr());
        return entity;
    }

    /**
     * Builds the same month-header and day-directory list as the loop query, but from event rows
     * filtered by event type and state.
     */
    public static List<VideoFileDirectory> queryEventVideoFileDbEntity(int eventType, int state) {
        CommonDaoUtils<EventVideoFileDbEntity, Long> commonDaoUtils = DaoUtilsStore.getInstance().getEventVideoFileDbEntityDao();
        List<EventVideoFileDbEntity> dbEntityList = commonDaoUtils.queryByQueryBuilder(EventVideoFileDbEntityDao.Properties.EventType.eq(eventType), EventVideoFileDbEntityDao.Properties.State.eq(state));

        Map<Integer, List<VideoFileDirectory>> videoDirsMap = new HashMap<>();
        Map<Integer, VideoFileDirectory> videoSubDirsMap = new HashMap<>();
        List<VideoFileDirectory> videoFileDirectories = new ArrayList<>();
        for (EventVideoFileDbEntity entity : dbEntityList) {
            String parentDirName = entity.getParentDirName();
            int month = EventOrderUtils.dayStrConvertToMonthInteger(parentDirName);
            if (!videoDirsMap.containsKey(month)) {
                List<VideoFileDirectory> monthDirs = new ArrayList<>();
                VideoFileDirectory videoFileDirectoryHeader = new VideoFileDirectory(true);
                videoFileDirectoryHeader.setHeaderName(EventOrderUtils.dayStrConvertToMonthString(parentDirName));
                // Uses the same header timestamp rule as the loop query: month key times 100 plus
                // 99.
                videoFileDirectoryHeader.setTimeStamp(month * 100 + 99);
                monthDirs.add(videoFileDirectoryHeader);
                videoDirsMap.put(month, monthDirs);
            }
            List<VideoFileDirectory> monthDirs = videoDirsMap.get(month);
            int subKey = EventOrderUtils.dayStrConvertToDayInteger(parentDirName);
            if (!videoSubDirsMap.containsKey(subKey)) {
                VideoFileDirectory videoFileDirectory = new VideoFileDirectory(false);
                videoFileDirectory.setDirectoryName(EventOrderUtils.dayStrConvertToDayString(parentDirName));
                videoFileDirectory.setHeaderName(EventOrderUtils.dayStrConvertToMonthString(parentDirName));
                videoFileDirectory.setVideoFiles(new ArrayList<>());
                videoFileDirectory.setTimeStamp(subKey);
                videoSubDirsMap.put(subKey, videoFileDirectory);
                monthDirs.add(videoFileDirectory);
                // Re-sorts the month's entries each time a new day directory joins, as in the loop
                // query.
                Collections.sort(monthDirs);
            }
            VideoFileDirectory videoFileDirectory = videoSubDirsMap.get(subKey);

            VideoFileDirectory.VideoFile videoFile = new VideoFileDirectory.VideoFile();
            String fileName = entity.getFileName();

            // Type 1 marks an event recording. The filter already limits rows to the requested
            // event type, so that type is set on each file.
            videoFile.setVideoType(1);
            videoFile.setEventType(eventType);
            videoFile.setFileName(fileName);
            videoFile.setTime(entity.getTime());
            videoFile.setSize(entity.getSize());
            videoFile.setFileSize(entity.getFileSize());
            videoFile.setPath(entity.getPath());
            videoFile.setState(entity.getState());
            videoFile.setProgress(entity.getProgress());
            videoFile.setParentDirName(entity.getParentDirName());

            videoFileDirectory.getVideoFiles().add(videoFile);
        }

        // Month groups come out in HashMap iteration order, as in the loop query.
        Set<Integer> listKyes = videoDirsMap.keySet();
        for (int key : listKyes) {
            videoFileDirectories.addAll(videoDirsMap.get(key));
        }
        return videoFileDirectories;
    }
}
