package com.fennovel.jmsmartmediaplayer.Talker;

/**
 * Native bindings of the process-wide talker, which pushes the AAC frames it is given to the
 * talk URL. The library is loaded by JMMediaPlayerJni's static block.
 */
public class JMMediaNetworkTalkerJni {
    // Safe to call again while initialised
    public native static void Init();
    /**
     * The talker is process-wide, so Release affects every user of it.
     */
    public native static void Release();
    public native static void SetListener(JMMediaNetworkTalkerListener listener);
    /**
     * The frames later passed to SendTalkData are pushed to this url.
     */
    public native static void StartTalk(String url);
    public native static void StopTalk();
    public native static boolean IsTalking();
    public native static void SendTalkData(byte[] aacData);
}
