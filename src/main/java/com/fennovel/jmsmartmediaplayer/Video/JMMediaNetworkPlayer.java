/*
 * Wraps a native network player reached through a handle from JMMediaPlayerJni, and sends
 * playback, recording and surface calls to it through that handle. Native events reach an internal
 * listener, which records the play status and then passes each event on to the listener given to
 * setListener. Decoded YUV420p planes are kept by reference under this object's lock, and snapshot
 * converts them to a Bitmap. Decoded PCM audio goes to an AudioTrack, which is created or torn
 * down according to the last play status. release stops audio, frees the native player and sets
 * the handle to -1.
 */
package com.fennovel.jmsmartmediaplayer.Video;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.eafy.zjlog.ZJLog;
import com.fennovel.jmsmartmediaplayer.Bean.JMMediaPlayInfo;
import com.fennovel.jmsmartmediaplayer.JMMediaPlayerJni;
import com.fennovel.jmsmartutils.system.JMError;

public class JMMediaNetworkPlayer implements SurfaceHolder.Callback {
    private int mFrameWidth;    // 视频宽度
    private int mFrameHeight;   // 视频高度
    /**
     * Row stride of the decoded planes, which can be larger than mFrameWidth when rows are padded;
     * snapshot indexes the planes with it.
     */
    private int mLineWidth;

    /**
     * Last value passed to SetSurfaceStop; the no-argument deattachMonitor flips it.
     */
    private boolean isStopVideo; // 是否停止Video渲染

    /**
     * Handle returned by InitNetworkPlayer and passed to each later JNI call; release sets it to
     * -1.
     */
    private long mNetworkPlayerAdr = 0; // 网络播放器地址
    private JMMediaNetworkPlayerListener mPublicNetworkPlayerListener = null;
    private AudioTrack mAudioTrack = null;
    /**
     * Latest rate from loadDecodeAudioData; it is read only when the AudioTrack is created.
     */
    private int mAudioSampleRate = 44100;
    private int mAudioChannels = 1;
    /**
     * Last status from the native play callback, or 3 after stop(); loadDecodeAudioData writes
     * audio only at 2 and leaves the track alone at 1.
     */
    private int mPlayStatus = 0;
    private boolean mMute = false;

    /**
     * Latest Y, U and V planes, stored by reference and not copied; snapshot reads U and V at half
     * resolution in both directions.
     */
    private byte[] mDataY = null;
    private byte[] mDataU = null;
    private byte[] mDataV = null;

    public JMMediaNetworkPlayer() {
        mNetworkPlayerAdr = JMMediaPlayerJni.InitNetworkPlayer();
        ZJLog.d("Media network player[" + this + "] address:" + mNetworkPlayerAdr);
    }

    public int videoWidth() {
        return mFrameWidth;
    }

    public int videoHeight() {
        return mFrameHeight;
    }

    public int videoLineWidth() {
        return mLineWidth;
    }

    public long getNetworkPlayerAdr() {
        return mNetworkPlayerAdr;
    }

    public void release() {
        stopAudioPlayer();
        JMMediaPlayerJni.Release(mNetworkPlayerAdr);
        mNetworkPlayerAdr = -1;
    }

    public void setOpenCachePTP(boolean isOpenCachePTP) {
        JMMediaPlayerJni.setOpenCachePTP(mNetworkPlayerAdr,isOpenCachePTP);
    }

    public void setListener(JMMediaNetworkPlayerListener listener) {
        mPublicNetworkPlayerListener = listener;
        // Native callbacks always go to the internal listener, which records mPlayStatus before
        // forwarding, also when null is passed.
        JMMediaPlayerJni.SetNetworkListener(this, mNetworkPlayerAdr, mNetworkPlayerListener);
    }

    public void setIsHasSurfaceView(boolean isHasSurfaceView) {
        JMMediaPlayerJni.SetIsHasSurfaceView(mNetworkPlayerAdr, isHasSurfaceView);
    }

    public JMMediaNetworkPlayerListener getListener() {
        return mNetworkPlayerListener;
    }

    public void attachGLMonitor(SurfaceView monitor){
        // Registers this as the holder's callback, so surfaceCreated hands the Surface to the
        // native player once the surface exists.
        monitor.getHolder().addCallback(this);
    }

    public void deattachMonitor(boolean isStopVideo){
        this.isStopVideo = isStopVideo;
        JMMediaPlayerJni.SetSurfaceStop(mNetworkPlayerAdr, this.isStopVideo);
    }

    public void deattachMonitor(){
        // Toggles the stored flag instead of setting it, so two calls restore the previous state.
        this.isStopVideo = !this.isStopVideo;
        JMMediaPlayerJni.SetSurfaceStop(mNetworkPlayerAdr, this.isStopVideo);
    }

    public boolean play( String szUrl) {
        return JMMediaPlayerJni.Play(mNetworkPlayerAdr, szUrl,false);
    }

    public boolean play( String szUrl, boolean bSniffStream) {
        return JMMediaPlayerJni.Play(mNetworkPlayerAdr, szUrl, bSniffStream);
    }

    public boolean playVideo( byte[] h264Data, long ts) {
        JMMediaPlayerJni.PlayVideo(mNetworkPlayerAdr, h264Data, ts);
        return false;
    }

    public boolean playAudio( byte[] aacData, long ts) {
        JMMediaPlayerJni.PlayAudio(mNetworkPlayerAdr, aacData, ts);
        return false;
    }

    public boolean stop(){
        /// 设置状态
        mPlayStatus = 3;
        return JMMediaPlayerJni.Stop( mNetworkPlayerAdr);
    }

    public boolean isPlaying() {
        return JMMediaPlayerJni.IsPlaying(mNetworkPlayerAdr);
    }

    public boolean startRecord(String szFilePath){
        return JMMediaPlayerJni.StartRecord(mNetworkPlayerAdr, szFilePath);
    }

    public boolean stopRecord(){
        return JMMediaPlayerJni.StopRecord(mNetworkPlayerAdr);
    }

    public boolean isRecording(){
        return JMMediaPlayerJni.IsRecording(mNetworkPlayerAdr);
    }

    public Bitmap snapshot() {
        // Locks against loadDecodeYUV420pData too, so sizes and buffers stay one frame's.
        synchronized (this) {
            byte[] pY, pU , pV;
            // Both branches give mLineWidth, so rows are indexed by stride: with stride 8, pixel
            // (i=3, j=5) reads Y index 3*8+5 = 29.
            int width = mFrameWidth==mLineWidth ? mFrameWidth : mLineWidth;
            int height = mFrameHeight;

            if (width <= 0 || height <= 0 || mDataY == null || mDataU == null || mDataV == null) {
                return null;
            } else {
                pY = mDataY;
                pU = mDataU;
                pV = mDataV;
            }

            int rgb[] = new int[width * height];
            for (int i = 0; i < height; i++)
                for (int j = 0; j < width; j++) {
                    int r, g, b, y1, u, v;
                    y1 = pY[i * width + j] & 0xff;

                    // 分别取出U和V
                    u = pU[i / 2 * (width / 2) + j / 2] & 0xff;
                    // Each chroma sample covers a 2x2 pixel block: with stride 8, pixel (i=3, j=5)
                    // reads U and V index 3/2*4 + 5/2 = 6.
                    v = pV[i / 2 * (width / 2) + j / 2] & 0xff;

                    // Luma below 16 is raised to 16 before conversion.
                    y1 = y1 < 16 ? 16 : y1;

                    r = (int) (y1 + 1.732446 * (u - 128));
                    g = (int) (y1 - 0.337633 * (u - 128) - 0.698001 * (v - 128));
                    b = (int) (y1 + 1.370705 * (v - 128));

                    // Each channel is clamped to 0..255 so it fits one byte of the packed pixel.
                    r = r < 0 ? 0 : (r > 255 ? 255 : r);
                    g = g < 0 ? 0 : (g > 255 ? 255 : g);
                    b = b < 0 ? 0 : (b > 255 ? 255 : b);
                    // Opaque alpha; the channel computed from U goes into the low byte and the one
                    // from V into bits 16 to 23.
                    rgb[i * width + j] = 0xff000000 + (b << 16) + (g << 8) + r;
                }
            Bitmap bmp;
            // With padded rows, the bitmap is mFrameWidth wide and setPixels steps through rgb by
            // the stride, which drops the padding: with stride 1024 and frame width 1000, 1000 of
            // each 1024 values are kept.
            if (mFrameWidth!=mLineWidth) {
                bmp = Bitmap.createBitmap(mFrameWidth, height, Bitmap.Config.ARGB_8888);
                bmp.setPixels(rgb, 0, width, 0, 0,mFrameWidth, height);
            } else {
                bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bmp.setPixels(rgb, 0, width, 0, 0, width, height);
            }
            return bmp;
        }
    }
    /// 设置播放器是否静音模式
    public void setMute(boolean mute) {
        mMute = mute;
    }

    /// 返回播放器是否静音模式
    public boolean getMute() {
        return mMute;
    }

    // MARK: - 私有方式

    private synchronized void loadDecodeYUV420pData(byte[] _dataY, byte[] _dataU, byte[] _dataV, int width, int height, int lineWidth) {
        // A frame with any empty plane or a non-positive size is ignored, and the previous frame
        // stays available to snapshot.
        if (_dataY.length>0 && _dataU.length>0 && _dataV.length>0 && width>0 && height>0) {
            mFrameWidth = width;
            mFrameHeight = height;
            mLineWidth = lineWidth;

            mDataY = _dataY;
            mDataU  = _dataU;
            mDataV  = _dataV;
        }
    }


    private void loadDecodeRGB24Data(byte[] dataRGB,int width,int height) {
    }

    private void loadDecodeAudioData(byte[] audioData,int length,int sampleRate, int channels) {
        // Rate and channels are stored even when muted, so a track created later uses the latest
        // rate.
        mAudioSampleRate = sampleRate;
        mAudioChannels = channels;

        // Muting returns before the status check, so an existing track is neither fed nor stopped.
        if (mMute) {
            return;
        }

        // Status 2 creates the track if needed and writes to it; 1 leaves it as it is; any other
        // value, including the initial 0 and the 3 set by stop(), releases it.
        if (mPlayStatus==2) {
            startAudioPlayer(audioData,length);
        } else if (mPlayStatus!=1) {
            stopAudioPlayer();
        }
    }

    private void startAudioPlayer(byte[] audioData,int length) {
        // The track is built once as mono 16-bit PCM at the current rate, with the minimum buffer
        // in streaming mode, and then started; a later rate change takes effect only after
        // stopAudioPlayer clears it.
        if (mAudioTrack==null) {
            int sampleRate = mAudioSampleRate;
            int channelConfiguration = AudioFormat.CHANNEL_OUT_MONO;
            int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
            int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfiguration, audioEncoding);
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                    channelConfiguration, audioEncoding, bufferSize, AudioTrack.MODE_STREAM);
            mAudioTrack.play();
        }
        if (audioData!=null && length>0) {
            int result = mAudioTrack.write(audioData, 0, length);
            // A negative result is only logged, and the chunk is dropped.
            if (result < 0) {
                ZJLog.e("Audio treack write error");
            }
        }
    }

    private void stopAudioPlayer() {
        // The null check makes repeated calls harmless, and clearing the field lets
        // startAudioPlayer build a fresh track.
        if(mAudioTrack != null) {
            mAudioTrack.stop(); // 停止播放
            mAudioTrack.release(); // 释放资源
            mAudioTrack = null;
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener exists when setListener
     * registers it; getListener returns this internal listener, not the public one.
     */
    private JMMediaNetworkPlayerListener mNetworkPlayerListener = new JMMediaNetworkPlayerListener() {

        @Override
        public void didJMMediaNetworkPlayerPlay(JMMediaNetworkPlayer player, int status, JMError error) {
            ZJLog.d("Media network player["+player+"] play status:"+status);
            // Stored before forwarding, so audio handling follows the new status even when no
            // public listener is set.
            mPlayStatus = status;
            if(mPublicNetworkPlayerListener != null){
                mPublicNetworkPlayerListener.didJMMediaNetworkPlayerPlay(player,status,error);
            }
        }

        @Override
        public void didJMMediaNetworkPlayerRecord(JMMediaNetworkPlayer player, int status, String fileName, JMError error) {
            ZJLog.d("Media network player["+player+"] record status:"+status);
            if(mPublicNetworkPlayerListener != null){
                mPublicNetworkPlayerListener.didJMMediaNetworkPlayerRecord(player,status,fileName,error);
            }
        }

        @Override
        public void didJMMediaNetworkPlayerPlayInfo(JMMediaNetworkPlayer player, JMMediaPlayInfo framInfo) {
            if(mPublicNetworkPlayerListener != null){
                mPublicNetworkPlayerListener.didJMMediaNetworkPlayerPlayInfo(player,framInfo);
            }
        }
    };

    // SurfaceHolder.Callback
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Bind display window after created.
        JMMediaPlayerJni.SetSurface(mNetworkPlayerAdr, holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

}
