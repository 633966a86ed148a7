package com.fennovel.host;

import com.fennovel.jmordercorekit.JMOrderCameraJni;
import com.fennovel.jmordercorekit.JMOrderCameraRecvCmdListener;
import com.fennovel.jmordercorekit.Model.JMOrderResponseInfo;
import com.fennovel.jmordercorekit.Utils.JMErrno;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Host stand-in for the natives of com.fennovel.jmordercorekit.JMOrderCameraJni, the camera
 * sessions in libJMOrderCoreKit.so (not to be had): a Robolectric shadow. Initialize opens the
 * session of a channel (0 forward, 1 inward camera of the DVR). A request is sent only while the
 * kit is connected to the DVR and a session serves its channel; its reply goes to that session's
 * listener from the kit's camera thread: live view and playback as RTSP streams at the DVR's
 * address (live mode 3), the recordings the DVR's file service holds, the DVR's answer to a
 * custom message. The live view is one stream: SwitchCamera turns it (or, if none runs, the
 * session opened first) to the channel asked for. No video is decoded.
 */
@Implements(value = JMOrderCameraJni.class, isInAndroidSdk = false)
public class ShadowJMOrderCameraJni {
    private static final class Session {
        final JMOrderCameraRecvCmdListener listener;
        volatile int channel;
        volatile boolean live;

        Session(JMOrderCameraRecvCmdListener listener, int channel) {
            this.listener = listener;
            this.channel = channel;
        }
    }

    /** By the channel each was opened on, in the order first opened. */
    private static final Map<Integer, Session> sessions = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "JMOrderCamera");
        t.setDaemon(true);
        return t;
    });

    /** Robolectric resets only its own shadows: Host.joinDvr calls this. */
    public static void reset() {
        sessions.clear();
    }

    @Implementation
    protected static int Initialize(String imei, int channel, JMOrderCameraRecvCmdListener listener) {
        sessions.put(channel, new Session(listener, channel));
        return 0;
    }

    /** Closes the sessions opened on or showing the channel; a channel never opened is left as it is. */
    @Implementation
    protected static int DeInitialize(int channel) {
        sessions.remove(channel);
        sessions.values().removeIf(s -> s.channel == channel);
        return 0;
    }

    @Implementation
    protected static boolean StartPlay(int channel) {
        Session s = session(channel);
        if (s == null) {
            return false;
        }
        s.live = true;
        reply(s, stream(257, "live", channel));
        return true;
    }

    @Implementation
    protected static boolean StopPlay(int channel) {
        Session s = session(channel);
        if (s == null) {
            return false;
        }
        s.live = false;
        reply(s, info(259));
        return true;
    }

    @Implementation
    protected static boolean SwitchCamera(int channel) {
        Session s = null;
        for (Session each : list()) {
            if (s == null || each.live && !s.live) {
                s = each;
            }
        }
        if (s == null || !ShadowJMOrderCoreKitJni.IsConnected()) {
            return false;
        }
        s.channel = channel;
        s.live = true;
        reply(s, stream(267, "live", channel));
        return true;
    }

    /** The DVR's recordings of the channel's camera made from startTime to endTime (seconds), as their remote paths. */
    @Implementation
    protected static boolean QueryPlaybackList(int channel, long startTime, long endTime) {
        Session s = session(channel);
        if (s == null) {
            return false;
        }
        String dir = "/DVRMEDIA/CarRecorder/GENERAL/" + (channel == 0 ? "ForwardCam" : "InwardCam");
        TreeSet<String> found = new TreeSet<>();
        SimpleDateFormat named = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
        File[] days = DvrFtpServer.served(dir).listFiles();
        for (File day : days == null ? new File[0] : days) {
            File[] files = day.listFiles();
            for (File f : files == null ? new File[0] : files) {
                try {
                    long time = named.parse(f.getName().substring(0, 19)).getTime() / 1000;
                    if (time >= startTime && time <= endTime) {
                        found.add(dir + "/" + day.getName() + "/" + f.getName());
                    }
                } catch (Exception notARecording) {
                    // other files are not listed
                }
            }
        }
        JMOrderResponseInfo info = info(271);
        info.m_nCmdData = "{\"fileList\":" + new JSONArray(found) + "}";
        reply(s, info);
        return true;
    }

    /** Streams the files in turn: 261 with the stream, 4096 as each file starts, 4097 after the last. */
    @Implementation
    protected static boolean Playback(int channel, ArrayList<String> fileArray, boolean bAppend) {
        Session s = session(channel);
        if (s == null) {
            return false;
        }
        for (String f : fileArray) {
            if (!DvrFtpServer.served(f).isFile()) {
                JMOrderResponseInfo info = info(261);
                info.m_nCode = JMErrno.JM_ERR_LIVE_PARAMETER_INVALID;
                info.m_sErrMsg = "Error: no such file " + f;
                reply(s, info);
                return true;
            }
        }
        reply(s, stream(261, "playback", channel));
        for (String f : fileArray) {
            reply(s, notice(4096, f));
        }
        if (!fileArray.isEmpty()) {
            reply(s, notice(4097, fileArray.get(fileArray.size() - 1)));
        }
        return true;
    }

    @Implementation
    protected static boolean StartTalk(int channel) {
        Session s = session(channel);
        if (s == null) {
            return false;
        }
        JMOrderResponseInfo info = info(263);
        info.m_sTalkUrl = url("talk", channel);
        reply(s, info);
        return true;
    }

    @Implementation
    protected static boolean StopTalk(int channel) {
        return session(channel) != null;
    }

    /** Hands the message to the DVR as a command and answers with the DVR's reply. */
    @Implementation
    protected static boolean SendCustomMsg(int channel, String msg) {
        Session s = session(channel);
        if (s == null) {
            return false;
        }
        thread.execute(() -> {
            JMOrderResponseInfo info = info(269);
            try (Socket dvr = new Socket(ShadowJMOrderCoreKitJni.host, ShadowJMOrderCoreKitJni.port)) {
                PrintWriter out = new PrintWriter(new OutputStreamWriter(dvr.getOutputStream(), StandardCharsets.UTF_8));
                out.print(msg + "\n");
                out.flush();
                String line = new BufferedReader(new InputStreamReader(dvr.getInputStream(), StandardCharsets.UTF_8)).readLine();
                info.m_sData = line.substring(line.indexOf('\t') + 1);
            } catch (Exception e) {
                info.m_nCode = JMErrno.JM_ERR_LIVE_SERVER_DISCONNECTED;
                info.m_sErrMsg = "Error: " + e.getMessage();
            }
            deliver(s, info);
        });
        return true;
    }

    /** The session serving the channel: the one showing it live, else one opened or turned to it; none while the kit is offline. */
    private static Session session(int channel) {
        if (!ShadowJMOrderCoreKitJni.IsConnected()) {
            return null;
        }
        Session found = null;
        for (Session s : list()) {
            if (s.channel == channel && (found == null || s.live && !found.live)) {
                found = s;
            }
        }
        return found;
    }

    private static List<Session> list() {
        synchronized (sessions) {
            return new ArrayList<>(sessions.values());
        }
    }

    private static String url(String kind, int channel) {
        return "rtsp://" + ShadowJMOrderCoreKitJni.host + ":554/" + kind + "/" + channel;
    }

    private static JMOrderResponseInfo info(int cmdCode) {
        JMOrderResponseInfo info = new JMOrderResponseInfo();
        info.m_nCmdCode = cmdCode;
        info.m_sErrMsg = "";
        info.m_bSupportMulCamera = true;
        return info;
    }

    private static JMOrderResponseInfo stream(int cmdCode, String kind, int channel) {
        JMOrderResponseInfo info = info(cmdCode);
        info.m_nLiveMode = 3;
        info.m_sRtspUrl = url(kind, channel);
        return info;
    }

    private static JMOrderResponseInfo notice(int cmdCode, String file) {
        JMOrderResponseInfo info = info(cmdCode);
        info.m_nCmdData = new JSONObject(Collections.singletonMap("file", file)).toString();
        return info;
    }

    private static void reply(Session s, JMOrderResponseInfo info) {
        thread.execute(() -> deliver(s, info));
    }

    /** A session closed meanwhile gets nothing. */
    private static void deliver(Session s, JMOrderResponseInfo info) {
        if (sessions.containsValue(s)) {
            s.listener.didOrderCoreCameraRecvCmd(info);
        }
    }
}
