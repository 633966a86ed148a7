/*
 * Turns a remote DVR file listing into list models for display. The listing is a map from a day
 * key such as 2020_12_11 to that day's FileBean list. changeMySection builds a flat list with one
 * header per day followed by its files, while parseListFileBean groups the days under month
 * headers as VideoFileDirectory entries. Both read event name, time and type from file names
 * shaped like 2021_03_16_10_26_39_F_05.mp4, look up string resources by the derived name, and
 * compare each file with its copy in the local download folder to fill in download progress. The
 * day-key converters below do the month and day arithmetic for parseListFileBean.
 */
package com.fennovel.dvrwificonnect.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.fennovel.dvrwificonnect.entity.MySection;
import com.fennovel.dvrwificonnect.entity.VideoFileDirectory;
import com.fennovel.jmsmartftputils.bean.FileBean;
import com.fennovel.jmsmartutils.Utils;
import com.fennovel.jmsmartutils.system.JMConvert;
import com.fennovel.jmsmartutils.system.JMFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventOrderUtils {

    /**
     * These values pass into the type argument. changeMySection and parseListFileBean test only
     * GET_LOOP_VIDEO_LIST, so any other value takes the event branch in each.
     */
    public static final int GET_LOOP_VIDEO_LIST = 0;
    public static final int GET_EVENT_VIDEO_LIST = 1;

    public static String getEventName(String originalTitle) {
        if (TextUtils.isEmpty(originalTitle)) {
            return "";
        }

        // 资源名为 "event_error" 加上文件名中最后一个 "_" 到 "." 之间的部分（含 "_"）
        String eventErrorId = "event_error";
        // For 2021_03_16_10_26_39_F_05.mp4 this gives "_05", so the lookup is event_error_05. A
        // name missing '_' or '.' makes substring throw StringIndexOutOfBoundsException.
        String eventCode = originalTitle.substring(originalTitle.lastIndexOf("_"), originalTitle.indexOf("."));
        // If no string resource has that name, getIdentifier returns 0 and getString(0) throws
        // Resources.NotFoundException.
        return Utils.getApp().getString(getResId(eventErrorId + eventCode));
    }

    public static String getEventTime(String originalTitle) {

        if (TextUtils.isEmpty(originalTitle)) {
            return "";
        }
        // 例：2021_03_16_10_26_39_F_05.mp4
        return originalTitle.substring(originalTitle.indexOf("_", 9) + 1, originalTitle.lastIndexOf("_")).replace("_", ":");
    }

    /**
     * 通过文件名获取文字资源id
     */
    public static int getResId(String resName) {
        Resources resources = Utils.getApp().getResources();
        // getIdentifier returns 0 when no string resource of that name exists in the app package,
        // so callers must treat 0 as not found.
        return resources.getIdentifier(resName, "string", Utils.getApp().getPackageName());
    }


    /**
     * 通过文件名获取图片资源id
     */
    public static int getDrawableResId(String resName) {
        Resources resources = Utils.getApp().getResources();
        // Same lookup in the drawable type, where 0 again means no match.
        return resources.getIdentifier(resName, "drawable", Utils.getApp().getPackageName());
    }

    /**
     * hashmap 数据转化为 MySection 数据
     *
     * @param fileBeanList
     * @param type         视频文件类型
     */
    public static List<MySection> changeMySection(HashMap<String, List<FileBean>> fileBeanList, int type) {
        List<MySection> mySections = new ArrayList<>();
        // HashMap key order is unspecified, so the day groups come out in no guaranteed order.
        Set<String> keys = fileBeanList.keySet();
        for (String key : keys) {
            Log.d("ftpfile", "changeMySection key - " + key);
            List<FileBean> list = fileBeanList.get(key);
            if (list == null) continue;

            MySection headMySection = new MySection(true);
            // 组标题
            String headerTitle = key.substring(0, key.lastIndexOf("_")).replace("_", "-");
            headMySection.setHeaderTitle(headerTitle);
            // 初始化childBeanList
            headMySection.setChildBeanList(new ArrayList<>());
            mySections.add(headMySection);

            // 把标题下的视频文件数据添加到mySections
            for (int i = 0; i < list.size(); i++) {
                // 子视频文件数据
                MySection childMySection = new MySection(false);
                // 封装数据
                MySection.ChildBean childBean = new MySection.ChildBean();
                childBean.name = list.get(i).getFileName();
                childBean.tag = list.get(i).getFileName();
                childBean.size = JMConvert.byte2FitMemorySize(list.get(i).getFileSize(), 0);
                childBean.fileSize = list.get(i).getFileSize();
                childBean.filePath = list.get(i).getFilePath();
                childBean.headerTitle = key;

                // Only GET_LOOP_VIDEO_LIST keeps the raw file name. Every other type shows the
                // event name and time parsed from the name, so those names must follow the event
                // naming pattern.
                if (type == GET_LOOP_VIDEO_LIST) {
                    childMySection.setVideoType(0);
                    childBean.showName = list.get(i).getFileName();
                } else {
                    childMySection.setVideoType(1);
                    // 事件名称
                    childBean.showName = EventOrderUtils.getEventName(list.get(i).getFileName());
                    // 事件时间
                    childBean.time = EventOrderUtils.getEventTime(list.get(i).getFileName());
                }

                // A download is matched by file name alone in the local download folder, and each
                // call to getExternalDownloadsPath also asks for that folder to be created.
                File file = new File(PathUtils.getExternalDownloadsPath(), list.get(i).getFileName());
                if (JMFileManager.isFile(file)) {
                    long localLength = file.length();
                    // A local copy at least as long as the remote size counts as finished (state
                    // 3, 100%). A shorter one gets the floored percentage: 250 of 1000 bytes gives
                    // 0.25 and then 25. Without a local file none of these fields is set here.
                    if (localLength >= list.get(i).getFileSize()) {
                        childMySection.setDownType(3);
                        childBean.downLoadProgress = 100;
                    } else if (list.get(i).getFileSize() != 0) {
                        double progress = localLength * 1.0 / list.get(i).getFileSize();
                        childBean.downLoadProgress = (int) (progress * 100);
                    }
                }

                childMySection.setCurrentChildBean(childBean);
                mySections.add(childMySection);
                // The same ChildBean object sits both in the child section and in the header's
                // list, so a change made through one is seen through the other.
                headMySection.getChildBeanList().add(childBean);
            }
        }
        return mySections;
    }


    /**
     * 获取视频封面
     * mVideoPath 视频路径 URI 路径
     */
    public static Bitmap createVideoThumbnail(String mVideoPath) {
        Bitmap b = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Any failure to open the source or grab a frame is swallowed and leaves b null, so
        // callers get null rather than an exception. release runs in every case, and its own
        // errors are ignored too.
        try {
            retriever.setDataSource(mVideoPath);
            b = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
        } catch (RuntimeException ex) {
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
            }
        }
        return b;
    }


    /**
     * hashmap 数据转化为 List<VideoFileDirectory> 数据
     *
     * @param fileBeanList hashmap 数据
     * @param type         视频文件类型：0 普通视频，其他 事件视频
     */
    public static List<VideoFileDirectory> parseListFileBean(HashMap<String, List<FileBean>> fileBeanList, int type) {

        // Groups day entries by a month key such as 202012. Each month's list starts with one
        // header and gains one directory per day.
        Map<Integer, List<VideoFileDirectory>> videoDirsMap = new HashMap<>();

        //循环遍历文件目录 FileBeanList
        Set<String> keys = fileBeanList.keySet();
        for (String key : keys) {

            List<FileBean> fileBeans = fileBeanList.get(key);

            //判断是否为空
            if (fileBeans == null) continue;
            // A key whose date parts are not digits maps to month 0, so all such keys fall into
            // one group.
            int month = dayStrConvertToMonthInteger(key);

            // 判断map数据是否含有 月份
            if (!videoDirsMap.containsKey(month)) {
                // 创建视频文件目录数组
                List<VideoFileDirectory> monthDirs = new ArrayList<>();

                // 创建按月显示的文件目录
                VideoFileDirectory videoFileDirectoryHeader = new VideoFileDirectory(true);

                // 组标题 名称 - 等同于按月的目录
                videoFileDirectoryHeader.setHeaderName(dayStrConvertToMonthString(key));

                // 创建查询 最后一天 的日期
                String monthHeader = dayStrConvertToMonthInteger(key) + "99";
                // Appending 99 to the month gives a stamp like 20201299, which is larger than
                // every day stamp of that month, 20201201 to 20201231.
                int timeStamp = 0;
                try {
                    timeStamp = Integer.parseInt(monthHeader);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // 按月 文件目录加入最后一天的 时间戳
                videoFileDirectoryHeader.setTimeStamp(timeStamp);

                monthDirs.add(videoFileDirectoryHeader);
                videoDirsMap.put(month, monthDirs);
            }

            // 按月文件目录数组
            List<VideoFileDirectory> monthDirs = videoDirsMap.get(month);

            // 子视频文件数据
            VideoFileDirectory videoFileDirectory = new VideoFileDirectory(false);

            videoFileDirectory.setDirectoryName(dayStrConvertToDayString(key));
            videoFileDirectory.setHeaderName(dayStrConvertToMonthString(key));
            // 使用日期作为时间戳保存
            int timeStamp = dayStrConvertToDayInteger(key);
            videoFileDirectory.setTimeStamp(timeStamp);
            videoFileDirectory.setVideoFiles(new ArrayList<>());
            monthDirs.add(videoFileDirectory);
            // Sorting after each added day keeps the month list in VideoFileDirectory's own order.
            // Files added afterwards go into the directory object that is already in the list.
            Collections.sort(monthDirs);

            // 把标题下的视频文件数据添加到videoFiles
            for (int i = 0; i < fileBeans.size(); i++) {

                VideoFileDirectory.VideoFile childBean = new VideoFileDirectory.VideoFile();
                String fileName = fileBeans.get(i).getFileName();
                childBean.setFileName(fileName);
                // Time and event type come from the file name for both types, so loop video names
                // are parsed as well.
                childBean.setTime(EventOrderUtils.getEventTime(fileBeans.get(i).getFileName()));
                childBean.setSize(fileBeans.get(i).getFileSize());
                childBean.setFileSize(JMConvert.byte2FitMemorySize(fileBeans.get(i).getFileSize(), 0));
                childBean.setPath(fileBeans.get(i).getFilePath());
                childBean.setEventType(getEventType(fileBeans.get(i).getFileName()));
                childBean.setParentDirName(key);

                // Only GET_LOOP_VIDEO_LIST keeps the raw name. Any other type shows the resource
                // text from getEventName.
                if (type == GET_LOOP_VIDEO_LIST) { // 普通视频
                    childBean.setVideoType(0);
                    // 普通模式显示名称
                    childBean.setShowName(fileBeans.get(i).getFileName());
                } else { // 事件视频
                    childBean.setVideoType(1);
                    // 事件名称
                    childBean.setShowName(EventOrderUtils.getEventName(fileBeans.get(i).getFileName()));
                    // 事件时间
                    childBean.setTime(EventOrderUtils.getEventTime(fileBeans.get(i).getFileName()));
                }

                File file = new File(PathUtils.getExternalDownloadsPath(), fileBeans.get(i).getFileName());
                if (JMFileManager.isFile(file)) {
                    long localLength = file.length();
                    // Same progress rule as changeMySection: a complete copy sets state 3 and 100,
                    // and a partial one gets the floored percentage.
                    if (localLength >= fileBeans.get(i).getFileSize()) {
                        childBean.setState(3);
                        childBean.setProgress(100);
                    } else if (fileBeans.get(i).getFileSize() != 0) {
                        double progress = localLength * 1.0 / fileBeans.get(i).getFileSize();
                        childBean.setProgress((int) (progress * 100));
                    }
                }
                videoFileDirectory.getVideoFiles().add(childBean);
            }

        }

        List<VideoFileDirectory> videoFileDirectories = new ArrayList<>();
        Set<Integer> listKyes = videoDirsMap.keySet();
        // Months are appended in HashMap key order, which is unspecified, so the sort only sets
        // the order within each month.
        for (int key : listKyes) {
            videoFileDirectories.addAll(videoDirsMap.get(key));
        }
        return videoFileDirectories;
    }

    /**
     * 把按天的 字符串日期转化为 按月的日期
     *
     * @param dayStr 2020_12_11
     * @return 年月 2020_12_11 -> 2020_12 -> 2020-12
     */
    public static String dayStrConvertToMonthString(String dayStr) {
        try {
            // The input needs at least one '_'. With none, substring(0, -1) throws
            // StringIndexOutOfBoundsException to the caller.
            return dayStr.substring(0, dayStr.lastIndexOf("_")).replace("_", "-");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 把按天的 字符串日期转化为 按月的日期
     *
     * @param dayStr 2020_12_11
     * @return 年月 2020_12_11 -> 2020_12 -> 202012
     */
    public static int dayStrConvertToMonthInteger(String dayStr) {
        try {
            // Returns 0 when the date parts are not digits, for example 2020_ab_11. As in the
            // String form, a key with no '_' throws from substring.
            return Integer.parseInt(dayStr.substring(0, dayStr.lastIndexOf("_")).replace("_", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 把按天的 字符串日期转化为 按天的显示日期
     *
     * @param dayStr 2020_12_01
     * @return 年月日 2020_12_01 -> 2020-12-01
     */
    public static String dayStrConvertToDayString(String dayStr) {
        try {
            return dayStr.replace("_", "-");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 把按天的 字符串日期转化为 整数日期
     *
     * @param dayStr 2020_12_01
     * @return 年月日 2020_12_01 -> 20201201
     */
    public static int dayStrConvertToDayInteger(String dayStr) {
        try {
            // An eight-digit yyyyMMdd value stays below Integer.MAX_VALUE, and the result keeps
            // date order: 20201201 < 20201231 < 20210101.
            return Integer.parseInt(dayStr.replace("_", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 把按天的 字符串日期转化为 整数日期
     *
     * @param dayStr 2020-12-01
     * @return 年月日 2020-12-01 -> 20201201
     */
    public static int dashedDayStrConvertToDayInteger(String dayStr) {
        try {
            // Takes the dashed form that dayStrConvertToDayString produces, so 2020-12-01 gives
            // the same 20201201 as dayStrConvertToDayInteger on 2020_12_01.
            return Integer.parseInt(dayStr.replace("-", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取事件类型号
     *
     * @param fileName 例：2021_03_16_10_26_39_F_05.mp4
     */
    public static int getEventType(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return 0;
        }

        int eventType = 0;
        try {
            // For 2021_03_16_10_26_39_F_05.mp4 the code is "05", parsed as 5. Non-digits, such as
            // the "F" in ..._F.mp4, give 0, while a name with no '.' makes substring throw.
            String eventCode = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.indexOf("."));
            eventType = Integer.parseInt(eventCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return eventType;
    }

    public static void main(String[] args) {
        // By the trace in getEventTime this prints 10:26:39:F.
        String time = "2021_03_16_10_26_39_F_05.mp4";
        System.out.println(EventOrderUtils.getEventTime(time));
    }
}
