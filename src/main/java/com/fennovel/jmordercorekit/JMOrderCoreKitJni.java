/*
 * Declares the native entry points of the core library. JMOrderCoreKit's static block must load
 * that library before any of them are called. JMOrderCoreKit drops the boolean results of the four
 * Config calls.
 */
package com.fennovel.jmordercorekit;

import com.fennovel.jmordercorekit.Listener.OnVersionListener;

public class JMOrderCoreKitJni {
    public native static int Initialize();
    public native static int DeInitialize();
    public native static boolean ConfigDeveloper(String sKey, String sSecret, String sUserID);
    public native static boolean ConfigUserInfo(String sAppID);
    public native static boolean ConfigServer(String sWebSocketUrl);
    public native static boolean ConfigTCPServer(String sTcpSocketUrl, int port);
    public native static void SetServerListener(JMOrderCoreKitServerListener listener);
    public native static void Connect();
    public native static void Disconnect();
    public native static boolean IsConnected();
    public native static boolean GetVersion(String imei, OnVersionListener listener);
    public native static boolean SendTrackCmdData(String cmd);
}
