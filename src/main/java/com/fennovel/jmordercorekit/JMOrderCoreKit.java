/*
 * Static front for the native order core. It loads the JMOrderCoreKit library once when the class
 * loads, forwards configuration, connection and command calls to JMOrderCoreKitJni, and keeps one
 * shared instance that holds the server listener. deInitialize first broadcasts
 * kJMOrderCoreKitDeInitialize so registered JMOrderCamera objects stop, then clears the listener
 * on both sides, then tears down the native core.
 */
package com.fennovel.jmordercorekit;

import android.content.Context;
import android.content.Intent;

import com.eafy.zjlog.ZJLog;
import com.fennovel.jmordercorekit.Listener.OnVersionListener;

public class JMOrderCoreKit {
    private static JMOrderCoreKit mInstance = null;

    private JMOrderCoreKitServerListener mServerListener = null;

    //静态加载SO库
    static {
        // A load failure is only logged, so later native calls will throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("JMOrderCoreKit");
        } catch (UnsatisfiedLinkError ule) {
            ZJLog.d(ule.getMessage());
        }
    }

    public static String kJMOrderCoreKitDeInitialize = "com.fennovel.jmordercorekit.kJMOrderCoreKitDeInitialize";

    public static int initialize() {
        return JMOrderCoreKitJni.Initialize();
    }

    /**
     * A null context skips the broadcast, so cameras are not stopped, but the listener and the
     * native core are still cleared.
     */
    public static int deInitialize(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(kJMOrderCoreKitDeInitialize);
            context.sendBroadcast(intent);
        }

        JMOrderCoreKit.getSingleton().setServerListener(null);

        return JMOrderCoreKitJni.DeInitialize();
    }

    public static void configDeveloper(String sKey, String sSecret, String sUserID) {
        JMOrderCoreKitJni.ConfigDeveloper(sKey, sSecret, sUserID);
    }

    public static void configUserInfo(String sAppID) {
        JMOrderCoreKitJni.ConfigUserInfo(sAppID);
    }

    public static void configServer(String sWebSocketUrl) {
        JMOrderCoreKitJni.ConfigServer(sWebSocketUrl);
    }

    public static void configTCPServer(String sTcpSocketUrl, int port) {
        JMOrderCoreKitJni.ConfigTCPServer(sTcpSocketUrl, port);
    }

    //JMOrderCoreKit单例
    public static JMOrderCoreKit getSingleton() {
        // The instance is created on the first call under a class lock; later calls skip the lock
        // through the outer check.
        if (mInstance == null) {
            synchronized (JMOrderCoreKit.class) {
                if (mInstance == null) {
                    mInstance = new JMOrderCoreKit();
                    ZJLog.i("Start use Jimi Order Core Kit");
                }
            }
        }

        return mInstance;
    }

    public JMOrderCoreKit() {
    }

    /**
     * Keeps a Java-side copy so getServerListener can answer without asking native code.
     */
    public void setServerListener(JMOrderCoreKitServerListener listener) {
        mServerListener = listener;
        JMOrderCoreKitJni.SetServerListener(listener);
    }

    public JMOrderCoreKitServerListener getServerListener() {
        return mServerListener;
    }

    public void connect()
    {
        JMOrderCoreKitJni.Connect();
    }

    public void disconnect()
    {
        JMOrderCoreKitJni.Disconnect();
    }

    public boolean isConnected() {
        return JMOrderCoreKitJni.IsConnected();
    }


    public boolean getVersion(String imei, OnVersionListener listener)
    {
        return JMOrderCoreKitJni.GetVersion(imei, listener);
    }


    public boolean sendTrackCmdData(String cmd) {
        return JMOrderCoreKitJni.SendTrackCmdData(cmd);
    }
}
