/*
 * Wraps one device channel, identified by an IMEI and a channel number, for live view, playback,
 * recording, talk, camera switching and custom messages. Requests go out through static
 * JMOrderCameraJni calls keyed by mChannel, and a false return is reported at once to the caller's
 * listener as a server-disconnect error. Server replies come back through
 * mJMOrderCameraRecvCmdListener into handleServerCmdData, which starts the lazily built
 * JMMediaNetworkPlayer or the shared talker and then calls the listener stored for that command.
 * The constructor registers a receiver so that a core-kit de-initialize broadcast stops the
 * camera, and release() undoes everything in order.
 */
package com.fennovel.jmordercorekit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.eafy.zjlog.ZJLog;
import com.fennovel.jmordercorekit.Listener.OnPlayStatusListener;
import com.fennovel.jmordercorekit.Listener.OnPlaybackListener;
import com.fennovel.jmordercorekit.Listener.OnPlaybackQueryListListener;
import com.fennovel.jmordercorekit.Listener.OnRecordListener;
import com.fennovel.jmordercorekit.Listener.OnSendMessageListener;
import com.fennovel.jmordercorekit.Listener.OnSwitchCameraListener;
import com.fennovel.jmordercorekit.Listener.OnTalkStatusListener;
import com.fennovel.jmordercorekit.Model.JMOrderResponseInfo;
import com.fennovel.jmordercorekit.Utils.JMErrno;
import com.fennovel.jmsmartmediaplayer.Bean.JMMediaPlayInfo;
import com.fennovel.jmsmartmediaplayer.Talker.JMMediaNetworkTalker;
import com.fennovel.jmsmartmediaplayer.Talker.JMMediaNetworkTalkerListener;
import com.fennovel.jmsmartmediaplayer.Video.JMMediaNetworkPlayer;
import com.fennovel.jmsmartmediaplayer.Video.JMMediaNetworkPlayerListener;
import com.fennovel.jmsmartutils.system.JMError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JMOrderCamera {
    private Context mContext = null;
    private String mImei = "";
    private int mChannel = 0;
    /**
     * Read only when a non-mode-3 reply starts a stream, so it must be set before that reply
     * arrives.
     */
    private boolean sslEnable;

    /**
     * Created on first use by getNetworkPlayer and nulled by releaseNetworkPlayer, so any later
     * call through getNetworkPlayer builds a fresh player.
     */
    private JMMediaNetworkPlayer mNetworkPlayer = null;

    /**
     * Gets the play and frame-info callbacks forwarded by the internal player listener; record
     * callbacks go to mOnRecordListener instead.
     */
    private JMMediaNetworkPlayerListener mExtMediaNetworkPlayerListener = null;
    /**
     * Each listener below is stored by the call that sends its request and read when the matching
     * reply arrives; stop() clears all of them except the query-list listener.
     */
    private OnPlayStatusListener mOnPlayStatusListener = null;
    private OnPlaybackListener mOnPlaybackListener = null;
    private OnRecordListener mOnRecordListener = null;
    private OnTalkStatusListener mOnTalkStatusListener = null;
    private OnSwitchCameraListener mOnSwitchCameraListener = null;
    private OnSendMessageListener mOnSendMessageListener = null;
    private OnPlaybackQueryListListener mOnPlaybackQueryListListener = null;

    private boolean mMute = false;
    /**
     * Overwritten by every server reply, so switchChannel acts on what the most recent reply
     * reported.
     */
    private boolean mSupportMulCamera = false;

    /**
     * Passed to every play() call on the network player.
     */
    private boolean bSniffStream;

    /**
     * The native channel is bound before the receiver is registered; a registration failure is
     * swallowed, so the camera still works but is not stopped by de-initialize broadcasts.
     */
    public JMOrderCamera(Context context, String imei, int channel) {
        mContext = context;
        mImei = imei;
        mChannel = channel;
        initOrderCoreCamera();

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(JMOrderCoreKit.kJMOrderCoreKitDeInitialize);
            mContext.registerReceiver(mBroadcastReceiver, intentFilter);
        } catch (Exception exception) {
        }
    }

    /**
     * Reading the size creates the player when none exists yet.
     */
    public int videoWidth() {
        return getNetworkPlayer().videoWidth();
    }

    public int videoHeight() {
        return getNetworkPlayer().videoHeight();
    }

    public void setbSniffStream(boolean bSniffStream) {
        this.bSniffStream = bSniffStream;
    }

    /**
     * stop() runs while mChannel still matches the native state, then the native channel is freed,
     * then the receiver is removed, which also nulls mContext.
     */
    public void release() {
        stop();
        releaseOrderCoreCamera();
        unregisterReceiver();
    }

    public void setSslEnable(boolean sslEnable) {
        this.sslEnable = sslEnable;
    }

    /**
     * Both fields are nulled after a successful unregister, so a second call does nothing; if
     * unregistering throws, the fields are kept and only a log line is written.
     */
    public void unregisterReceiver()
    {
        if (mContext != null && mBroadcastReceiver != null)
        {
            try
            {
                mContext.unregisterReceiver(mBroadcastReceiver);

                mBroadcastReceiver = null;
                mContext = null;
            }
            catch (Exception e)
            {
                ZJLog.e("Error: remove camera broadcast receiver");
            }
        }
    }


    /**
     * Reacts only to the action that JMOrderCoreKit.deInitialize broadcasts before tearing down
     * the native core.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        /**
         * 接收广播
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (JMOrderCoreKit.kJMOrderCoreKitDeInitialize.equals(action)) {
                stop();
            }

        }
    };

    public void setMediaNetworkPlayerListener(JMMediaNetworkPlayerListener listener) {
        mExtMediaNetworkPlayerListener = listener;
    }

    /**
     * Binds the native camera for the current IMEI and channel to the reply listener; it has to be
     * repeated after each DeInitialize, as switchChannel does.
     */
    private void initOrderCoreCamera() {
        JMOrderCameraJni.Initialize(mImei, mChannel, mJMOrderCameraRecvCmdListener);
    }

    public void releaseOrderCoreCamera() {
        JMOrderCameraJni.DeInitialize(mChannel);
    }

    /**
     * A player created here always has the internal listener set, so its play, record and frame
     * callbacks pass through this class first.
     */
    private JMMediaNetworkPlayer getNetworkPlayer() {
        if (this.mNetworkPlayer == null) {
            this.mNetworkPlayer = new JMMediaNetworkPlayer();
            this.mNetworkPlayer.setListener(mJMMediaNetworkPlayerListener);
        }

        return this.mNetworkPlayer;
    }

    /**
     * The listener is detached before release so a player being torn down cannot call back;
     * isPlayVideo is reset so the next mode-3 reply starts a stream again.
     */
    public void releaseNetworkPlayer() {
        if (this.mNetworkPlayer != null) {
            this.mNetworkPlayer.setListener(null);
            this.mNetworkPlayer.release();
            this.mNetworkPlayer = null;
        }
        isPlayVideo = false;
    }

    /**
     * Acts only when the channel differs and the last reply reported multi-camera support: it
     * stops play on the old channel, frees its native state and rebinds under the new number. For
     * example, asking for channel 1 while already on 1 returns false and changes nothing.
     */
    private boolean switchChannel(int channel) {
        if (mChannel != channel && mSupportMulCamera) {
            stopPlay();
            releaseOrderCoreCamera();

            mChannel = channel;
            initOrderCoreCamera();

            return true;
        }

        return false;
    }

    public int getChannel() {
        return mChannel;
    }

    public void attachGLMonitor(SurfaceView monitor) {
        getNetworkPlayer().attachGLMonitor(monitor);
    }

    /**
     * Like the other monitor calls, this creates the player if needed.
     */
    public void setIsHasSurfaceView(boolean isHasSurfaceView) {
        getNetworkPlayer().setIsHasSurfaceView(isHasSurfaceView);
    }

    public void deattachMonitor(boolean isStopViedo) {
        getNetworkPlayer().deattachMonitor(isStopViedo);
    }

    public void deattachMonitor() {
        getNetworkPlayer().deattachMonitor();
    }

    public void setmOnPlayStatusListener(OnPlayStatusListener mOnPlayStatusListener) {
        this.mOnPlayStatusListener = mOnPlayStatusListener;
    }

    //断开链接，并且释放网络播放器
    public void stop() {
        stopPlay();
        this.mOnPlayStatusListener = null;
        this.mOnPlaybackListener = null;
        this.mOnRecordListener = null;
        this.mOnTalkStatusListener = null;
        this.mOnSwitchCameraListener = null;
        this.mOnSendMessageListener = null;

        // The talker is one shared instance, so it is stopped only when its listener belongs to
        // this camera, leaving another camera's talk session alone.
        if (JMMediaNetworkTalker.getSingleton().getListener() == mJMMediaNetworkTalkerListener) {
            JMMediaNetworkTalker.getSingleton().setListener(null);
            JMMediaNetworkTalker.getSingleton().stopTalk();
        }

        releaseNetworkPlayer();
    }

    /**
     * The outcome arrives later as a 257 reply with the reply's success flag, or a 259 reply that
     * always reports success.
     */
    public void startPlay(OnPlayStatusListener listener) {
        mOnPlayStatusListener = listener;

        if (!JMOrderCameraJni.StartPlay(mChannel)) {
            if (listener != null) {
                listener.onStatus(false, this.errorOfServerDisconnect());
            }
        }
    }

    /**
     * Changes only the number used by later native calls; unlike switchChannel, it does not rebind
     * the native camera.
     */
    public void setChannel(int channel) {
        mChannel = channel;
    }

    /**
     * Toggles between channels 0 and 1 only; any other current value becomes 0. The flip happens
     * before the native call and is undone when the call fails.
     */
    public boolean updateChannel() {
        int oldChannel = mChannel;
        if (mChannel == 0) {
            mChannel = 1;
        } else {
            mChannel = 0;
        }
        boolean isSwitchCamera =  JMOrderCameraJni.SwitchCamera(mChannel);
        if (!isSwitchCamera) {
            mChannel = oldChannel;
            if (mOnPlayStatusListener != null) {
                mOnPlayStatusListener.onStatus(false, this.errorOfServerDisconnect());
            }
        }
        return isSwitchCamera;
    }

    /**
     * Local decoding stops first and the server is then asked to stop; the listener hears only
     * about a failed send.
     */
    public void stopPlay() {
        getNetworkPlayer().stop();
        isPlayVideo = false;

        if (!JMOrderCameraJni.StopPlay(mChannel)) {
            if (mOnPlayStatusListener != null) {
                mOnPlayStatusListener.onStatus(false, this.errorOfServerDisconnect());
            }
        }
    }

    /**
     * Applies to the current channel only, so it should be set after any channel change.
     */
    public void setIsNoSendStopCmd(boolean isNoSendStopCmd) {
        JMOrderCameraJni.SetIsNoSendStopCmd(mChannel, isNoSendStopCmd);
    }

    /**
     * Sends the stop request without touching the local player or isPlayVideo.
     */
    public void stopPlayCmd() {
        if (!JMOrderCameraJni.StopPlay(mChannel)) {
            if (mOnPlayStatusListener != null) {
                mOnPlayStatusListener.onStatus(false, this.errorOfServerDisconnect());
            }
        }
    }


    /**
     * Same steps as stopPlay, but a failed send is reported with the stop-camera error code
     * instead of server disconnect.
     */
    public void stopPlayCamera() {
        getNetworkPlayer().stop();
        isPlayVideo = false;

        if (!JMOrderCameraJni.StopPlay(mChannel)) {
            if (mOnPlayStatusListener != null) {
                mOnPlayStatusListener.onStatus(false, new JMError(JMErrno.JM_ERR_LIVE_SERVER_STOP_CAMERA, ""));
            }
        }

    }

    /**
     * Unlike the other accessors, this does not create a player, so it returns false before the
     * first play and after release.
     */
    public boolean isPlaying() {
        if (mNetworkPlayer != null) {
            return mNetworkPlayer.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * The file list comes back in a 271 reply; both times are passed to the native call unchanged.
     */
    public void playbackQueryList(long startTime, long endTime, OnPlaybackQueryListListener listener) {
        mOnPlaybackQueryListListener = listener;

        if (!JMOrderCameraJni.QueryPlaybackList(mChannel, startTime, endTime)) {
            if (listener != null) {
                listener.onStatus(false, "", this.errorOfServerDisconnect());
            }
        }
    }

    public void playback(ArrayList<String> fileArray, boolean bAppend, OnPlaybackListener listener) {
        // An empty or null list is reported as invalid when there is a listener, and not sent.
        if (fileArray == null || fileArray.size() == 0) {
            if (listener != null) {
                listener.onStatus(false, 0, "", new JMError(JMErrno.JM_ERR_LIVE_PARAMETER_INVALID, "Error: Playback file list is invalid"));
            }
            return;
        }

        // Stored only after the list passes the check, so a rejected call keeps the previous
        // playback listener.
        mOnPlaybackListener = listener;

        if (!JMOrderCameraJni.Playback(mChannel, fileArray, bAppend)) {
            if (listener != null) {
                listener.onStatus(false, 0, "", this.errorOfServerDisconnect());
            }
        }
    }

    /**
     * Record status comes through didJMMediaNetworkPlayerRecord, with negative codes shifted down
     * by 5000.
     */
    public void startRecord( String fileName,OnRecordListener listener) {
        mOnRecordListener = listener;
        getNetworkPlayer().startRecord(fileName);
    }

    public void stopRecord() {
        getNetworkPlayer().stopRecord();
    }

    public boolean isRecording() {
        return getNetworkPlayer().isRecording();
    }

    public Bitmap snapshot() {
        return getNetworkPlayer().snapshot();
    }

    /**
     * Claims the shared talker only when it has no listener yet. The talk URL arrives in a 263
     * reply, which starts the talker. A failed send reports status 4, the same value a failed 263
     * reply uses.
     */
    public void startTalk(OnTalkStatusListener listener) {
        mOnTalkStatusListener = listener;

        if (JMMediaNetworkTalker.getSingleton().getListener() == null) {
            JMMediaNetworkTalker.getSingleton().setListener(mJMMediaNetworkTalkerListener);
        }

        if (!JMOrderCameraJni.StartTalk(mChannel)) {
            if (listener != null) {
                listener.onStatus(4, this.errorOfServerDisconnect());
            }
        }
    }

    public void stopTalk() {
        if (JMMediaNetworkTalker.getSingleton().getListener() == mJMMediaNetworkTalkerListener) {
            JMMediaNetworkTalker.getSingleton().setListener(null);
            JMMediaNetworkTalker.getSingleton().stopTalk();
        }

        // A failed stop request is reported with status 3.
        if (!JMOrderCameraJni.StopTalk(mChannel)) {
            if (mOnTalkStatusListener != null) {
                mOnTalkStatusListener.onStatus(3, this.errorOfServerDisconnect());
            }
        }
    }

    public boolean isTalking() {
        return JMMediaNetworkTalker.getSingleton().isTalking();
    }

    /**
     * Sends the switch for the current channel without changing mChannel; the 267 reply plays the
     * new stream and then calls onResult.
     */
    public void switchCamera(OnSwitchCameraListener listener) {
        mOnSwitchCameraListener = listener;

        if (!JMOrderCameraJni.SwitchCamera(mChannel)) {
            if (listener != null) {
                listener.onResult(false, this.errorOfServerDisconnect());
            }
        }
    }

    /**
     * The reply arrives as 269, and its m_sData is handed to onReceive.
     */
    public void sendCustomMsg(String msg, OnSendMessageListener listener) {
        mOnSendMessageListener = listener;

        if (!JMOrderCameraJni.SendCustomMsg(mChannel, msg)) {
            if (listener != null) {
                listener.onReceive(false, "", this.errorOfServerDisconnect());
            }
        }
    }

    /**
     * The value is cached so getMute can answer without the player; setting it creates the player
     * when needed.
     */
    public void setMute(boolean mute) {
        mMute = mute;
        getNetworkPlayer().setMute(mute);
    }

    public boolean getMute() {
        return mMute;
    }




    /**
     * Set once the first live-mode-3 stream starts and cleared when the player is stopped, so later
     * mode-3 replies do not restart the running stream; a switch reply (267) brings another stream.
     */
    private boolean isPlayVideo = false;

    //JNI回调
    private JMOrderCameraRecvCmdListener mJMOrderCameraRecvCmdListener = new JMOrderCameraRecvCmdListener() {
        // Every native reply for this camera is routed into handleServerCmdData.
        @Override
        public void didOrderCoreCameraRecvCmd(JMOrderResponseInfo info) {
            Log.d("ZJLog", "didOrderCoreCameraRecvCmd info: " + info);
            JMOrderCamera.this.handleServerCmdData(info);
        }
    };

    private JMMediaNetworkPlayerListener mJMMediaNetworkPlayerListener = new JMMediaNetworkPlayerListener() {
        @Override
        public void didJMMediaNetworkPlayerPlay(JMMediaNetworkPlayer player, int status, JMError error) {
            if (mExtMediaNetworkPlayerListener != null) {
                mExtMediaNetworkPlayerListener.didJMMediaNetworkPlayerPlay(player, status, error);
            }
        }

        @Override
        public void didJMMediaNetworkPlayerRecord(JMMediaNetworkPlayer player, int status, String filepath, JMError error) {
            if (mOnRecordListener != null) {
                // Negative player codes are shifted down by 5000 before reaching the caller, for
                // example -3 becomes -5003; codes of zero or above pass unchanged.
                if (error.errCode < 0) {
                    error.errCode = error.errCode - 5000;
                }
                mOnRecordListener.onStatus(status, filepath, error);
            }
        }

        @Override
        public void didJMMediaNetworkPlayerPlayInfo(JMMediaNetworkPlayer player, JMMediaPlayInfo framInfo) {
            if (mExtMediaNetworkPlayerListener != null) {
                mExtMediaNetworkPlayerListener.didJMMediaNetworkPlayerPlayInfo(player, framInfo);
            }
        }
    };

    private JMMediaNetworkTalkerListener mJMMediaNetworkTalkerListener = new JMMediaNetworkTalkerListener() {
        @Override
        public void didJMMediaNetworkTalkerStatus(int status, JMError error) {
            if (mOnTalkStatusListener != null) {
                // Same shift as for record errors: -2 becomes -5002.
                if (error.errCode < 0) {
                    error.errCode = error.errCode - 5000;
                }
                mOnTalkStatusListener.onStatus(status, error);
            }
        }
    };

    /**
     * Runs for every reply. Codes 257, 261 and 267 may start the player and then leave the switch
     * to reach the per-command listener at the end. Every other known code notifies its listener
     * inside the switch and returns, and unknown codes are ignored.
     */
    private void handleServerCmdData(JMOrderResponseInfo info) {

        //若有错误，新增错误类型
        JMError error = new JMError(info.m_nCode, info.m_sErrMsg);

        //记录是否支持多路
        mSupportMulCamera = info.m_bSupportMulCamera;

        // Non-mode-3 replies restart the stream only on success, and only when the server asks for
        // a reset or nothing is playing; a success reply with a stream already running and no
        // reset flag leaves it alone.
        boolean isReplayStream = false;
        if ((info.m_nCode == 0) && (info.m_bResetPlay || !isPlaying())) {
            isReplayStream = true;
        }

        //开始先处理这些宿主数据
        switch ((int)info.m_nCmdCode) {
            case 257:
            case 261:
            case 267:
            {
                Log.d("ZJLog", "m_nLiveMode: " + info.m_nLiveMode);
                // Mode 3 plays the RTSP URL of a success reply regardless of isReplayStream; other
                // modes use RTMPS when SSL is enabled and a URL was sent, else plain RTMP.
                if (info.m_nLiveMode == 3) {
                    Log.d("ZJLog", "isPlayVideo: " + isPlayVideo);
                    if (info.m_nCode == 0 && (!isPlayVideo || info.m_nCmdCode == 267)) {
                        isPlayVideo = true;
                        Log.d("ZJLog", "isPlayVideo: " + getNetworkPlayer() + ", url:" + info.m_sRtspUrl + ", bSniffStream:" + bSniffStream);
                        getNetworkPlayer().play(info.m_sRtspUrl, bSniffStream);
                    }
                } else {
                    if (isReplayStream) {
                        if (sslEnable && !TextUtils.isEmpty(info.m_sRtmpsUrl)) {
                            getNetworkPlayer().play(info.m_sRtmpsUrl, bSniffStream);
                        } else {
                            getNetworkPlayer().play(info.m_sRtmpUrl, bSniffStream);
                        }
                    }
                }
            }
            break;
            // Reported as success whatever m_nCode holds; the error object still carries the
            // reply's code and message.
            case 259:
            {
                if (mOnPlayStatusListener != null) {
                    mOnPlayStatusListener.onStatus(true, error);
                }
            }
            return;
            // On success the shared talker connects to the reply's talk URL, and its status then
            // arrives through mJMMediaNetworkTalkerListener.
            case 263: {
                if (info.m_nCode == 0) {
                    JMMediaNetworkTalker.getSingleton().startTalk(info.m_sTalkUrl);
                } else {
                    if (mOnTalkStatusListener != null) {
                        mOnTalkStatusListener.onStatus(4, error);
                    }
                }
            }
            return;
            case 269: {
                if (mOnSendMessageListener != null) {
                    mOnSendMessageListener.onReceive((info.m_nCode == 0), info.m_sData, error);
                }
            }
            return;
            // Only the fileList array is passed on, as a JSON string. If m_nCmdData is not JSON or
            // lacks that key, the listener gets false with an empty string.
            case 271:
            {
                ZJLog.d("JM_CAMERA_CMD_QUERY_PLAYBACK_LIST_RESP");
                if (mOnPlaybackQueryListListener != null) {
                    String fileListStr = "";
                    try {
                        JSONObject fileDic = new JSONObject(info.m_nCmdData);
                        JSONArray jsonArray = fileDic.getJSONArray("fileList");
                        fileListStr = jsonArray.toString();

                        mOnPlaybackQueryListListener.onStatus(info.m_nCode == 0, fileListStr, error);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mOnPlaybackQueryListListener.onStatus(false, fileListStr, error);
                    }
                }
            }
            return;
            // Both playback events are reported as true; the command code and the raw m_nCmdData
            // let the caller tell them apart.
            case 4096:
            case 4097:
            {
                if (mOnPlaybackListener != null) {
                    mOnPlaybackListener.onStatus(true, info.m_nCmdCode, info.m_nCmdData, error);
                }
            }
            return;
            default:
                return;
        }

        //根据cmdCode类型判定当前是在开启直播还是推流结束
        if (info.m_nCmdCode == 257) {
            if (mOnPlayStatusListener != null) {
                mOnPlayStatusListener.onStatus((info.m_nCode == 0), error);
            }
        } else if (info.m_nCmdCode == 261) {
            if (mOnPlaybackListener != null) {
                // A playback-start reply carries no file data, so 0 and null are passed.
                mOnPlaybackListener.onStatus((info.m_nCode == 0), 0, null, error);
            }
        } else if (info.m_nCmdCode == 267) {
            if (mOnSwitchCameraListener != null) {
                mOnSwitchCameraListener.onResult((info.m_nCode == 0), error);
            }
        }
    }

    private JMError errorOfServerDisconnect() {
        return new JMError(JMErrno.JM_ERR_LIVE_SERVER_DISCONNECTED, "Error: Server disconnected");
    }

    private JMError errorOfInitError() {
        return new JMError(JMErrno.JM_ERR_SDK_UNINITIALIED, "Error: Init error");
    }

}
