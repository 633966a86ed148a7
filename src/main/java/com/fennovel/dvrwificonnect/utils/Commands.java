/*
 * Holds the command words sent to the DVR as string constants and has no logic. Most are a bare
 * keyword. A few already carry a fixed argument after a comma, such as MIRROR_IN, LOG_ALL and the
 * PING entries, and the three PING entries also end in '#'. SOS_A ends with a comma, so text
 * appended to it becomes the next comma-separated field.
 */
package com.fennovel.dvrwificonnect.utils;

/**
 * Every field is a public static final String, so each is a compile-time constant and is inlined
 * where it is used.
 */
public class Commands {
    // Dvr命令
    // SERVER设置/查询
    public static final String SERVER = "SERVER";
    // APN
    public static final String APN = "APN";
    // SOS
    public static final String SOS = "SOS";
    // SOSALM
    public static final String SOSALM = "SOSALM";
    // CallName
    public static final String CALL = "CALL";
    // TIMESYNC
    public static final String TIMESYNC = "TIMESYNC";
    // 加速计自检
    public static final String GCALIBRAT = "GCALIBRAT";
    // 录音开关
    public static final String RECORDAUDIO = "RECORDAUDIO";
    // VOICE mic音量
    public static final String VOICESW = "VOICESW";
    // config信息查询
    public static final String STATUS = "STATUS";
    // 软件版本
    public static final String VERSION = "VERSION";
    // 疲劳门限
    public static final String FATIGUE = "FATIGUE";
    // SPEED判断门限（报警、录像等）
    public static final String SPEED = "SPEED";
    // 旋转设置
    public static final String RATATION = "RATATION";
    // 车牌设置
    public static final String PARAM = "PARAM";
    // Mirror(镜像)
    public static final String MIRROR_IN = "MIRROR,in";
    // 漫游开关
    public static final String ROAMING = "ROAMING";
    // 分辨率
    public static final String VIDEORESOLUTION = "VIDEORESOLUTION";
    // 下载开关设置
    public static final String UPLOAD = "UPLOAD";
    // 云台开关
    public static final String RSERVICE = "RSERVICE";
    // 视频开关
    public static final String COREKITSW = "COREKITSW";
    // PING,HTTP#
    public static final String PING_HTTP = "PING,HTTP#";
    // PING,TCP#
    public static final String PING_TCP = "PING,TCP#";
    // PING,RTMP#
    public static final String PING_RTMP = "PING,RTMP#";
    // APP开屏发送的
    public static final String REQUEST_SDK_MODE_STANDALONE = "REQUEST_SDK_MODE:StandAlone";
    // log all
    public static final String LOG_ALL = "LOG,ALL";
    // sos_a
    public static final String SOS_A = "SOS,A,";
    // wifikit
    public static final String WIFIKIT_GET_PASSWORD = "WIFIKIT,Get_password";
    /**
     * Every WIFIKIT entry shares the prefix "WIFIKIT," and differs only in the sub-command after
     * the comma. The three adas_calibrate entries differ only in their last word.
     */
    public static final String WIFIKIT_SET_PASSWORD = "WIFIKIT,Set_password";
    public static final String WIFIKIT_GET_FIRST_PAGE_INFO = "WIFIKIT,Get_first_page_info";
    public static final String WIFIKIT_ADAS_CALIBRATE_START = "WIFIKIT,adas_calibrate_start";
    public static final String WIFIKIT_ADAS_CALIBRATE_END = "WIFIKIT,adas_calibrate_end";
    public static final String WIFIKIT_ADAS_CALIBRATE_PARAMS = "WIFIKIT,adas_calibrate_params";
    // 时区
    public static final String TIMEZONE = "TIMEZONE";
    // 虚拟车速
    public static final String DMS_VIRTUAL_SPEED = "DMS_VIRTUAL_SPEED";
}
