/*
 * Runs one process-wide voice talk session. startTalk starts a microphone AAC encoder and the
 * native talk stream, and each encoded frame goes straight to the native side through
 * SendTalkData. stopTalk stops the native stream and then the encoder, while release also clears
 * the listener and frees the native talker. If the microphone fails to start, the encoder's
 * callback stops the talk and reports the error to the listener.
 */
package com.fennovel.jmsmartmediaplayer.Talker;

import com.eafy.zjlog.ZJLog;
import com.fennovel.jmsmartmediaplayer.JMMediaPlayerErrCode;
import com.fennovel.jmsmartutils.system.JMError;

public class JMMediaNetworkTalker{
    private static JMMediaNetworkTalker mInstance = null;
    /*-------------------------------------------------------------------------
     Talker required variables
    -------------------------------------------------------------------------*/
    private JMMediaNetworkTalkerListener mTalkerListener = null;
    private JMHWAACEncoder mJMHWAACEncoder = null;

    /*-------------------------------------------------------------------------
     Listener callback and Object's init
    -------------------------------------------------------------------------*/
    /**
     *  @brief  获取网络对讲单例对象
     */
    public static JMMediaNetworkTalker getSingleton() {
        if (mInstance == null) {
            synchronized (JMMediaNetworkTalker.class) {
                if (mInstance == null) {
                    mInstance = new JMMediaNetworkTalker();
                }
            }
        }
        // Runs on every call, not only when the instance is first created.
        JMMediaNetworkTalkerJni.Init();
        return mInstance;
    }

    /**
     *  @brief  释放网络对讲
     */
    public void release(){
        // The listener is cleared on both the Java and native sides before stopping and before the
        // native release.
        setListener(null);
        stopTalk();
        JMMediaNetworkTalkerJni.Release();
    }

    /**
     * @brief 用于设置其他模块的回调
     */
    public void setListener(JMMediaNetworkTalkerListener listener){
        mTalkerListener = listener;
        JMMediaNetworkTalkerJni.SetListener(listener);
    }

    /**
     * @brief 用于获取已设置的回调
     */
    public JMMediaNetworkTalkerListener getListener() {
        return mTalkerListener;
    }

    /**
     *  @brief  开始推流
     *  @param  url      推流地址
     */
    public void startTalk(String url){
        startAudioRecord();
        JMMediaNetworkTalkerJni.StartTalk(url);
    }

    /**
     *  @brief  停止推流
     */
    public void stopTalk(){
        JMMediaNetworkTalkerJni.StopTalk();
        // Joins the encoder thread when called from another thread, so no frame is sent after this
        // returns.
        releaseAudioRecord();
    }

    /**
     *  @brief  获取是否处于对讲状态
     */
    public boolean isTalking(){
        return JMMediaNetworkTalkerJni.IsTalking();
    }

    /*-------------------------------------------------------------------------
     Talker From Here
    -------------------------------------------------------------------------*/
    private void startAudioRecord() {
        // A running encoder is kept, so repeated startTalk calls do not open the microphone twice.
        if ((mJMHWAACEncoder != null) && (mJMHWAACEncoder.isRun())) {
            return;
        }
        mJMHWAACEncoder = new JMHWAACEncoder();
        mJMHWAACEncoder.startEncoder(mJMHWAACEncoderListener);
    }
    private void releaseAudioRecord() {
        if (mJMHWAACEncoder != null) {
            // When reached from the encoder thread on init failure, stopEncoder only drops its
            // thread reference instead of joining itself.
            mJMHWAACEncoder.stopEncoder();
            mJMHWAACEncoder = null;
        }
    }
    private JMHWAACEncoderListener                       mJMHWAACEncoderListener = new JMHWAACEncoderListener() {
        @Override
        public void onInitStatus(boolean initStatus, int sampleRate, int bitRate, int channels) {
            ZJLog.d("Takler init success:" + initStatus + " sample:" + sampleRate + " bitrate:" +bitRate + " channels:" +channels);
            // Runs on the encoder thread; on failure it stops the talk and reports status 4 with
            // JM_MEDIA_ERR_MICROPHONE_INIT.
            if (!initStatus) {
                stopTalk();
                if (mTalkerListener != null){
                    mTalkerListener.didJMMediaNetworkTalkerStatus(4,
                                                                  new JMError(JMMediaPlayerErrCode.JM_MEDIA_ERR_MICROPHONE_INIT, "Error: Microphone init failed"));
                }
            }
        }

        @Override
        public void onHardwareAACEncoderRecvData(byte[] data) {
            // Frames arrive on the encoder thread without codec-config data and are passed to
            // native as they come.
            JMMediaNetworkTalkerJni.SendTalkData(data);
        }
    };
}
