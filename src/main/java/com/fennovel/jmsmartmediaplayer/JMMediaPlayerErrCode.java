/*
 * Holds the integer error codes the media player reports. Zero means no error, and small negatives
 * cover URL, path, open and playback failures. The -100, -200 and -300 groups cover video
 * decoding, audio and microphone, and recording.
 */
package com.fennovel.jmsmartmediaplayer;

/**
 * The talker reports JM_MEDIA_ERR_MICROPHONE_INIT from this table when its microphone encoder
 * fails to start.
 */
public class JMMediaPlayerErrCode {
    // 无错误
    public static int JM_MEDIA_ERR_NO_ERR                    = 0;
    // URL格式错误：-1
    public static int JM_MEDIA_ERR_URL_INVALID               = -1;
    // 本地路径不存在：-2
    public static int JM_MEDIA_ERR_PATH_INVALID              = -2;
    // 网络流无法连接到服务端或者本地文件打开失败：-3
    public static int JM_MEDIA_ERR_OPEN_FAILED               = -3;
    // 播放过程中异常：-4
    public static int JM_MEDIA_ERR_PLAY_ABNORMAL             = -4;
    // 视频帧解码失败或无效：-100
    public static int JM_MEDIA_ERR_VIDEO_DECODE_FAILED       = -100;
    // 音频帧解码失败或无效：-200
    public static int JM_MEDIA_ERR_AUDIO_DECODE_FAILED       = -200;
    // 打开麦客风权限被禁止：-201
    public static int JM_MEDIA_ERR_MICROPHONE_AUTHORITY      = -201;
    // 麦客风初始化失败：-202
    public static int JM_MEDIA_ERR_MICROPHONE_INIT           = -202;
    // 未播放无法录像：-300
    public static int JM_MEDIA_ERR_RECORD_NO_PLAY            = -300;
    // 录像初始化失败：-301
    public static int JM_MEDIA_ERR_RECORD_INIT               = -301;
    // 录像中无法重复录像：-302
    public static int JM_MEDIA_ERR_RECORD_RECORDING          = -302;
}
