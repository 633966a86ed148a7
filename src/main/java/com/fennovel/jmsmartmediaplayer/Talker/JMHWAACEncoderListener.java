package com.fennovel.jmsmartmediaplayer.Talker;

/**
 * Called from the encoder thread.
 */
public interface JMHWAACEncoderListener {
    /**
     * Runs on the encoder thread, so UI work must be moved to the main thread.
     */
    void onInitStatus(boolean initStatus, int sampleRate, int bitRate, int channels);

    // one raw AAC-LC frame, without ADTS header
    void onHardwareAACEncoderRecvData(byte[] data);
}
