package com.fennovel.host;

import com.fennovel.jmordercorekit.JMOrderCoreKitJni;
import com.fennovel.jmordercorekit.JMOrderCoreKitServerListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Host stand-in for the natives of com.fennovel.jmordercorekit.JMOrderCoreKitJni, which live in
 * libJMOrderCoreKit.so (not to be had): a Robolectric shadow that keeps the command session with
 * the DVR itself. Wire format: one line per command ("cmd\n"); the DVR answers each with one line
 * "cmd\tpayload\n", echoing the command, and the reply goes to the listener from the session thread.
 */
@Implements(value = JMOrderCoreKitJni.class, isInAndroidSdk = false)
public class ShadowJMOrderCoreKitJni {
    private static boolean initialized;
    static volatile String host;
    static volatile int port;
    private static volatile JMOrderCoreKitServerListener listener;
    private static volatile Socket socket;
    private static volatile PrintWriter out;
    private static Thread session;

    @Implementation
    protected static int Initialize() {
        if (initialized) {
            return 1;
        }
        initialized = true;
        return 0;
    }

    /** A running session drops its connection and reconnects to the new endpoint. */
    @Implementation
    protected static boolean ConfigTCPServer(String sTcpSocketUrl, int port) {
        host = sTcpSocketUrl;
        ShadowJMOrderCoreKitJni.port = port;
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        return true;
    }

    @Implementation
    protected static void SetServerListener(JMOrderCoreKitServerListener l) {
        listener = l;
    }

    /** Starts the session thread: it connects, reports 2 (connected), 3 (can't connect) or 4 (lost), and retries each second. */
    @Implementation
    protected static synchronized void Connect() {
        if (session != null) {
            return;
        }
        session = new Thread(ShadowJMOrderCoreKitJni::session, "JMOrderCoreKit session");
        session.setDaemon(true);
        session.start();
    }

    @Implementation
    protected static boolean IsConnected() {
        return out != null;
    }

    @Implementation
    protected static synchronized boolean SendTrackCmdData(String cmd) {
        PrintWriter o = out;
        if (o == null) {
            return false;
        }
        o.print(cmd + "\n");
        o.flush();
        return !o.checkError();
    }

    private static void session() {
        while (true) {
            boolean lost = false;
            try (Socket s = new Socket(host, port)) {
                socket = s;
                Writer w = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                out = new PrintWriter(w);
                lost = true;
                listener.didJMOrderCoreKitConnectWithStatus(2);
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                for (String line; (line = in.readLine()) != null; ) {
                    int tab = line.indexOf('\t');
                    listener.didJMOrderCoreKitReceiveDeviceData(0, line.substring(0, tab), line.substring(tab + 1));
                }
            } catch (IOException ignored) {
            }
            out = null;
            socket = null;
            listener.didJMOrderCoreKitConnectWithStatus(lost ? 4 : 3);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
