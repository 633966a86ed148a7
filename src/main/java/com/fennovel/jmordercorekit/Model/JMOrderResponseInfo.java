package com.fennovel.jmordercorekit.Model;

/**
 * One camera reply, filled in by the native side.
 */
public class JMOrderResponseInfo {
    public long m_nCmdCode;             // 257 start play, 259 stop play, 261 playback, 263 talk, 267 switch camera, 269 custom message, 271 playback list, 4096/4097 playback notices
    /**
     * Any value other than 0 is a failure.
     */
    public int m_nCode;                 // 0: success
    public String m_sErrMsg;
    public boolean m_bSupportMulCamera;
    public boolean m_bResetPlay;
    public int m_nLiveMode;             // 3: local RTSP stream
    public String m_sRtspUrl;
    public String m_sRtmpUrl;
    public String m_sRtmpsUrl;
    public String m_sTalkUrl;
    public String m_sData;
    /**
     * Holds a JSON string, whatever the prefix suggests.
     */
    public String m_nCmdData;           // JSON

    @Override
    public String toString() {
        // m_sRtmpsUrl and m_sTalkUrl are not included in this text.
        return "cmd:" + m_nCmdCode + " code:" + m_nCode + " msg:" + m_sErrMsg + " liveMode:" + m_nLiveMode
                + " rtsp:" + m_sRtspUrl + " rtmp:" + m_sRtmpUrl + " data:" + m_sData + " cmdData:" + m_nCmdData;
    }
}
