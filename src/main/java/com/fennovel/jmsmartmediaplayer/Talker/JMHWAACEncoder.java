/*
 * Captures mono 16-bit PCM from the microphone at 8000 Hz on its own thread, encodes it to AAC-LC
 * with MediaCodec and hands each encoded frame to a listener. startEncoder starts the thread,
 * whose run first sets up the encoder and recorder and reports the result through onInitStatus. It
 * then loops reading, encoding and draining until the volatile isRun flag drops. stopEncoder
 * clears that flag and waits for the thread, which releases the recorder and encoder itself as it
 * ends.
 */
package com.fennovel.jmsmartmediaplayer.Talker;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import com.eafy.zjlog.ZJLog;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class JMHWAACEncoder implements Runnable {
    public static final String MIME_TYPE = MediaFormat.MIMETYPE_AUDIO_AAC;
    public static final int SAMPLE_RATE = 8000; // assign the default sample rate
    public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO; // assign the default channel config
    public static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int SAMPLES_PER_FRAME = 1024;                   // AAC, bytes/frame/channel
    /**
     * Shared by every instance: the latest output format any encoder reported, set from the drain
     * loop.
     */
    public static MediaFormat audioOutputFormat = null;
    public static final  int BIT_RATE = 128000;

    private volatile boolean isRun = false;
    private AudioRecord audioRecoder;
    private JMHWAACEncoderListener  mJMHWAACEncoderListener = null;
    private MediaCodec mAudioEncoder;
    private Thread thread;

    public boolean isRun() {
        return isRun;
    }

    /**
     * A new thread is made only when none is held, so calling this again while running just swaps
     * the listener. The listener is set before the thread starts, so the init callback reaches it.
     */
    public void startEncoder(JMHWAACEncoderListener listener){
        isRun = true;
        mJMHWAACEncoderListener = listener;
        if(thread == null){
            thread = new Thread(this);
            thread.start();
        }
    }

    public void stopEncoder(){
        // Stopping twice, or before starting, does nothing.
        if (!isRun) return;
        isRun = false;
        if (thread != null){
            // Called from the encoder thread itself (e.g. init failure callback): it ends on its own
            if (thread == Thread.currentThread()) {
                thread = null;
                return;
            }
            try {
                // Joining waits for run to leave its loop and release the recorder and encoder, so
                // once this returns no more frames are delivered.
                thread.join();
                thread = null;
                ZJLog.i("HWAACEncoder has been released");
            } catch (InterruptedException e) {
                ZJLog.e(" stopEncoder " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private void initAudioCodec(){
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        ZJLog.d("audio init minimum buffer size : " + minBufferSize);

        // The buffer is 1024 * 10 = 10240 bytes unless the device minimum is larger. In that case
        // the minimum is rounded up to the next multiple of 1024 and doubled, e.g. a minimum of
        // 12000 gives (11 + 1) * 1024 * 2 = 24576.
        int buffer_size = SAMPLES_PER_FRAME * 10;
        if (buffer_size < minBufferSize)
            buffer_size = ((minBufferSize / SAMPLES_PER_FRAME) + 1) * SAMPLES_PER_FRAME * 2;

        MediaFormat audioFormat = new MediaFormat();
        audioFormat.setString(MediaFormat.KEY_MIME,MIME_TYPE);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE,SAMPLE_RATE);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);

        // Allows input buffers of up to 1024 * 16 = 16384 bytes, well above the 320 bytes queued
        // per read.
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, SAMPLES_PER_FRAME * 16);

        try {
            mAudioEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
            mAudioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mAudioEncoder.start();
            // The encoder is started before the recorder, so if the recorder throws the encoder is
            // already running (the thread releases it at its end); a failed recorder goes at once.
            audioRecoder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, buffer_size);
            audioRecoder.startRecording();
            if (mJMHWAACEncoderListener != null){
                mJMHWAACEncoderListener.onInitStatus(true, SAMPLE_RATE, BIT_RATE, 1);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Only the recorder is released here; a codec that already started is left for run's
            // cleanup, and onInitStatus(false) follows so the owner can stop the encoder.
            if (audioRecoder != null) {
                audioRecoder.release();
                audioRecoder = null;
            }
            if (mJMHWAACEncoderListener != null){
                mJMHWAACEncoderListener.onInitStatus(false, SAMPLE_RATE, BIT_RATE, 1);
            }
        }
    }

    @Override
    public void run() {
        initAudioCodec();
        long lastEncodedAudioTimeStamp = 0;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // If init failed, audioRecoder stays null and the loop body does nothing until the flag is
        // cleared.
        while (isRun) {

            if (audioRecoder != null) {

                ByteBuffer[] inputBuffers = mAudioEncoder.getInputBuffers();
                    // MediaCodec timeouts are in microseconds, so this waits at most 20 µs for a
                    // free input buffer.
                    int inputBufferIndex = mAudioEncoder.dequeueInputBuffer(20);
                if (inputBufferIndex >= 0) {
                        ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                        inputBuffer.clear();
                        // Dividing nanoTime by 1000 below gives the codec a timestamp in
                        // microseconds.
                        long timeStampUS = System.nanoTime();
                        // 320 bytes is 160 samples of 16-bit mono, that is 20 ms at 8000 Hz.
                        int inputBufferLength = audioRecoder.read(inputBuffer, 320);
                        // On a read error the buffer goes back to the codec empty.
                        if (inputBufferLength < 0) {
                            ZJLog.e("Audio read error!!!");
                            inputBufferLength = 0;
                        }
                        mAudioEncoder.queueInputBuffer(inputBufferIndex, 0, inputBufferLength, timeStampUS / 1000, 0);

                        ByteBuffer[] outputBuffers = mAudioEncoder.getOutputBuffers();
                        // Drains every output the codec has ready after each input, ending on
                        // INFO_TRY_AGAIN_LATER or when stopping.
                        for (; isRun; ) {
                            int encoderStatus = mAudioEncoder.dequeueOutputBuffer(bufferInfo, 20);
                            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                                break;
                            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                outputBuffers = mAudioEncoder.getOutputBuffers();
                            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                audioOutputFormat = mAudioEncoder.getOutputFormat();
                            } else if (encoderStatus < 0) {
                                ZJLog.w("unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
                            } else {
                                ByteBuffer encodedData = outputBuffers[encoderStatus];
                                if (encodedData == null) {
                                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                                }
                                // Codec-config buffers get size 0, so they are not sent as frames
                                // but are still released below.
                                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                    bufferInfo.size = 0;
                                }
                                if (bufferInfo.size != 0) {
                                    encodedData.position(bufferInfo.offset);
                                    encodedData.limit(bufferInfo.offset + bufferInfo.size);
                                    // Copies the frame out because the codec reuses the buffer
                                    // once releaseOutputBuffer is called.
                                    byte[] aacFrame = new byte[bufferInfo.size];
                                    encodedData.get(aacFrame);
                                    if (lastEncodedAudioTimeStamp == 0) {
                                        bufferInfo.presentationTimeUs = 0;
                                        lastEncodedAudioTimeStamp = 20 * 1000;
                                    } else {
                                        bufferInfo.presentationTimeUs = lastEncodedAudioTimeStamp + 20 * 1000;
                                        lastEncodedAudioTimeStamp = bufferInfo.presentationTimeUs;
                                    }

                                    if (mJMHWAACEncoderListener != null) {
                                        mJMHWAACEncoderListener.onHardwareAACEncoderRecvData(aacFrame);
                                    }
                                }
                                mAudioEncoder.releaseOutputBuffer(encoderStatus, false);
                            }
                        }
                    }
                }
            }

        // Runs on the encoder thread after the loop ends, so a stopEncoder that joins this thread
        // returns only after the recorder and codec are freed.
        if (audioRecoder != null) {
            audioRecoder.stop();
            audioRecoder.release();
            audioRecoder = null;
        }
        if (mAudioEncoder != null) {
            mAudioEncoder.stop();
            mAudioEncoder.release();
            mAudioEncoder = null;
        }
    }
}
