package com.fennovel.jmordercorekit;

import java.util.ArrayList;

/**
 * Native bindings of the per-channel camera session; they live in the same library as
 * JMOrderCoreKitJni, loaded by JMOrderCoreKit's static block. Each request returns false when it
 * could not be sent; its reply arrives later through the channel's JMOrderCameraRecvCmdListener.
 */
public class JMOrderCameraJni {
    /**
     * Registers the reply listener for this channel. Every other call here takes the same channel
     * number.
     */
    public native static int Initialize(String imei, int channel, JMOrderCameraRecvCmdListener listener);
    public native static int DeInitialize(int channel);
    /**
     * A true result only means the request was sent. The outcome comes later as a reply with its
     * own command code.
     */
    public native static boolean StartPlay(int channel);
    public native static boolean StopPlay(int channel);
    public native static boolean SwitchCamera(int channel);
    public native static void SetIsNoSendStopCmd(int channel, boolean isNoSendStopCmd);
    public native static boolean QueryPlaybackList(int channel, long startTime, long endTime);
    public native static boolean Playback(int channel, ArrayList<String> fileArray, boolean bAppend);
    public native static boolean StartTalk(int channel);
    public native static boolean StopTalk(int channel);
    public native static boolean SendCustomMsg(int channel, String msg);
}
