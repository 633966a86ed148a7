/*
 * Declares the native entry points of the network live player and loads the native library once,
 * when the class is first used. A player is created by InitNetworkPlayer, whose returned long
 * handle is passed as playerId to every other call until Release frees it. Listener, surface,
 * stream and recording calls in between all name that same handle.
 */
package com.fennovel.jmsmartmediaplayer;

import android.view.Surface;

import com.eafy.zjlog.ZJLog;
import com.fennovel.jmsmartmediaplayer.Video.JMMediaNetworkPlayer;
import com.fennovel.jmsmartmediaplayer.Video.JMMediaNetworkPlayerListener;

public class JMMediaPlayerJni {
    static {
        try {
            // If loading fails the error is only logged, so the class still loads and any native
            // method then throws UnsatisfiedLinkError when called.
            System.loadLibrary("JMSmartMediaPlayer");
        } catch (UnsatisfiedLinkError e) {
            ZJLog.d(e.getMessage());
        }
    }
    /*-------------------------------------------------------------------------
     Native init and release
    -------------------------------------------------------------------------*/
    // Native中初始化网络直播播放器实例。
    public native static long InitNetworkPlayer();
    // Native中销毁网络直播播放器实例。
    public native static boolean Release(long playerId);

    /*-------------------------------------------------------------------------
     Native API : 網路直播
    -------------------------------------------------------------------------*/
    // 网络直播Native设置监听
    public native static void SetNetworkListener(JMMediaNetworkPlayer player, long playerId, JMMediaNetworkPlayerListener mediaPlayerListener);
    // 网络直播i设置解码三方临时录像URL不需要解码，默认为需要解码
    public native static void setOpenCachePTP(long playerId, boolean open);
    // 网络直播i设置surface用于绘制渲染
    public native static void SetSurface(long playerId, Surface surface);
    // 网络直播设置是否有SurfaceView：为true时视频回调直接渲染surface，为false时视频回调到surfaceView的回调接口里渲染
    public native static void SetIsHasSurfaceView(long playerId, boolean IntHasSurface);
    // 网络直播回调数据播放
    public native static boolean PlayVideo(long playerId, byte[] videoData, long videoLen);
    /**
     * Audio counterpart of PlayVideo: hands one buffer of audioLen bytes to the native player
     * under the same handle.
     */
    public native static boolean PlayAudio(long playerId, byte[] audioData, long audioLen);
    // 网络直播,通过设置URL地址准备播放
    public native static boolean Play(long playerId, String URL, boolean mutePlay);
    // 网络直播,停止播放网络直播流
    public native static boolean Stop(long playerId);
    // 网络直播,设置停止使用Surface，主要用于当【自实现编码器来解码视频】界面退出时调用，这样surfaceView不会等待Native的回调渲染。
    public native static void SetSurfaceStop(long playerId, boolean Stop);
    // 网络直播,获取视频播放状态，ReturnState为true时视频正常，为false时视频为异常状态，需要主动断开调用停止。
    public native static boolean IsPlaying(long playerId);
    // 网络直播,设置静音（true：静音 false：非静音）
    public native static void SetMute(long playerId, boolean IsMute);
    // 网络直播录像，返回值为true时为成功
    public native static boolean StartRecord(long playerId, String path); 
    /**
     * Ends a recording begun by StartRecord on the same handle; IsRecording and
     * GetRecordingDuration below query that recording.
     */
    public native static boolean StopRecord(long playerId);
    public native static boolean IsRecording(long playerId);
    public native static long GetRecordingDuration(long playerId);
}
