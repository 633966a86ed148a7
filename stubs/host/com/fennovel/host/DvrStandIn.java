package com.fennovel.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Host stand-in for the car DVR (the device can't be had), on 127.0.0.1: TCP 21100 takes the
 * command lines of ShadowJMOrderCoreKitJni ("cmd\n", answered "cmd\tpayload\n"), UDP 8888 the
 * app's REQUEST_SDK_MODE datagram. Replies come from the state it holds; set commands change it.
 */
public class DvrStandIn {
    /** Query command → reply, "$key" standing for the state's value. */
    private static final String[][] QUERIES = {
            {"WIFIKIT,Get_first_page_info", "{\"mIMEI\":\"$imei\",\"mLTELevel\":\"$lteLevel\",\"mLocatedSatelliteNum\":\"$satellites\","
                    + "\"mProjectName\":\"$project\",\"mRemainSdCardCapacity\":\"$sdRemainKb\",\"mSdCardCapacity\":\"$sdTotalKb\","
                    + "\"mHardVer\":\"$hardVer\",\"mSoftVer\":\"$softVer\"}"},
            {"WIFIKIT,Get_password", "$password"},
            {"WIFIKIT,Set_password", "$password"},
            {"WIFIKIT,adas_calibrate_start", "{\"pointX\":$pointX,\"pointY\":$pointY,\"offsetX\":$offsetX,\"offsetY\":$offsetY,"
                    + "\"cameraHeight\":\"$cameraHeight\",\"cameraToBumper\":\"$cameraToBumper\",\"cameraToLeftWheel\":\"$cameraToLeftWheel\","
                    + "\"cameraToRightWheel\":\"$cameraToRightWheel\",\"cameraToFrontAxle\":\"$cameraToFrontAxle\"}"},
            {"WIFIKIT,adas_calibrate_end", "OK"},
            {"SERVER", "$serverType,$serverHost,$serverPort"},
            {"UPLOAD", "$uploadServer"},
            {"RSERVICE", "$rtmpServer"},
            {"APN", "$apnName,$apnAddress,$apnMnc,$apnMcc"},
            {"ROAMING", "$roaming"},
            {"MIRROR,in", "$mirrorIn"},
            {"RECORDAUDIO", "$recordAudio"},
            {"VIDEORESOLUTION", "$videoResolution"},
            {"VOICESW", "$voice"},
            {"TIMESYNC", "$timeSync"},
            {"TIMEZONE", "$timeZone"},
            {"RECORDSW,1", "$recordOut"},
            {"RECORDSW,2", "$recordIn"},
            {"RATATION,OUT", "$rotationOut"},
            {"RATATION,IN", "$rotationIn"},
            {"DMS_VIRTUAL_SPEED", "$dmsSpeed"},
            {"SOS", "$sos1,$sos2,$sos3"},
            {"CALL", "$callMode"},
            {"SOSALM", "$sosAlarm,$sosAlarmId"},
            {"LOG,ALL", "OK"},
            // the network self-test: the device pings each server it is set to ("$ping": OK, or why not)
            {"PING,TCP#", "$serverHost:$serverPort $ping"},
            {"PING,HTTP#", "$uploadServer $ping"},
            {"PING,RTMP#", "$rtmpServer $ping"},
            {"GCALIBRAT", "OK"},
    };

    /** Set command prefix → the state keys its comma-separated arguments fill in order ("" skips one; the last takes the rest), and the reply. */
    private static final String[][] SETS = {
            {"WIFIKIT,Set_password", "password", "OK"},
            {"WIFIKIT,adas_calibrate_params", "cameraHeight,cameraToBumper,cameraToLeftWheel,cameraToRightWheel,cameraToFrontAxle,,,pointX,pointY,offsetX,offsetY", "OK!"},
            {"SERVER", "serverType,serverHost,serverPort", "OK"},
            {"UPLOAD", "uploadServer", "OK"},
            {"RSERVICE", "rtmpServer", "OK"},
            {"APN", "apnName,apnAddress,apnMnc,apnMcc", "OK"},
            {"ROAMING", "roaming", "OK"},
            {"MIRROR,in", "mirrorIn", "OK"},
            {"RECORDAUDIO", "recordAudio", "OK"},
            {"VIDEORESOLUTION", "videoResolution", "OK"},
            {"VOICESW", "voice", "OK"},
            {"TIMESYNC", "timeSync", "OK"},
            {"TIMEZONE", "timeZone", "OK"},
            {"RECORDSW,1", "recordOut", "OK"},
            {"RECORDSW,2", "recordIn", "OK"},
            {"RATATION,OUT", "rotationOut", "OK"},
            {"RATATION,IN", "rotationIn", "OK"},
            {"DMS_VIRTUAL_SPEED", "dmsSpeed", "OK"},
            {"SOS,A", "sos1,sos2,sos3", "OK"},
            {"CALL", "callMode", "OK"},
            {"SOSALM", "sosAlarm,sosAlarmId", "OK"},
    };

    private static final Pattern KEY = Pattern.compile("\\$(\\w+)");

    /** What the device holds; sizes in KB, as the app reads them. */
    private final Map<String, String> state = new HashMap<>();
    private ServerSocket commandServer;
    private DatagramSocket udp;
    private Thread commandThread, udpThread;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    /** Every command line that reached the device, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public DvrStandIn() {
        String[] seed = {
                "imei", "861234050012345", "lteLevel", "3", "satellites", "9", "project", "FDV100",
                "sdTotalKb", "62521344", "sdRemainKb", "40960000", "hardVer", "HW_FDV100_V2.1",
                "softVer", "SW_FDV100_V1.2.7_20240315", "password", "123456", "sdkMode", "",
                "pointX", "540", "pointY", "360", "offsetX", "0", "offsetY", "18", "cameraHeight", "120",
                "cameraToBumper", "150", "cameraToLeftWheel", "80", "cameraToRightWheel", "80", "cameraToFrontAxle", "100",
                "serverType", "0", "serverHost", "platform.example.com", "serverPort", "7700",
                "uploadServer", "http://upload.example.com/upload", "rtmpServer", "rtmp://live.example.com/live",
                "apnName", "internet", "apnAddress", "internet", "apnMnc", "01", "apnMcc", "001",
                "roaming", "OFF", "mirrorIn", "OFF", "recordAudio", "1", "videoResolution", "0", "voice", "0",
                "timeSync", "gps", "timeZone", "+08:00", "recordOut", "1", "recordIn", "1",
                "rotationOut", "0", "rotationIn", "0", "dmsSpeed", "30",
                "sos1", "13800000001", "sos2", "13800000002", "sos3", "", "callMode", "2",
                "sosAlarm", "ON", "sosAlarmId", "0", "ping", "OK",
        };
        for (int i = 0; i < seed.length; i += 2) {
            state.put(seed[i], seed[i + 1]);
        }
    }

    public void start() throws IOException {
        InetAddress local = InetAddress.getLoopbackAddress();
        commandServer = new ServerSocket(21100, 50, local);
        udp = new DatagramSocket(new InetSocketAddress(local, 8888));
        commandThread = daemon(this::acceptCommands);
        udpThread = daemon(this::answerUdp);
        DvrFtpServer.start();
    }

    public void stop() throws IOException, InterruptedException {
        DvrFtpServer.stop();
        commandServer.close();
        udp.close();
        // The JDK frees a port only once the thread blocked on it has left: a restart right after needs it free
        commandThread.join();
        udpThread.join();
        for (Socket c : clients) {
            c.close();
        }
    }

    /** Changes a value the device holds, as the device itself would (e.g. the signal or the SD card). */
    public synchronized void put(String key, String value) {
        state.put(key, value);
    }

    /** The reply payload to one command line. */
    public synchronized String answer(String cmd) {
        for (String[] q : QUERIES) {
            if (q[0].equals(cmd)) {
                Matcher m = KEY.matcher(q[1]);
                StringBuffer sb = new StringBuffer();
                while (m.find()) {
                    m.appendReplacement(sb, Matcher.quoteReplacement(state.get(m.group(1))));
                }
                return m.appendTail(sb).toString();
            }
        }
        for (String[] s : SETS) {
            if (cmd.startsWith(s[0] + ",")) {
                String[] keys = s[1].split(",", -1);
                String[] args = cmd.substring(s[0].length() + 1).replaceFirst("#$", "").split(",", keys.length);
                for (int i = 0; i < args.length; i++) {
                    if (!keys[i].isEmpty()) {
                        // "FF" marks an empty SOS number slot
                        state.put(keys[i], "FF".equals(args[i]) ? "" : args[i]);
                    }
                }
                return s[2];
            }
        }
        return "ERROR";
    }

    private void acceptCommands() {
        try {
            while (true) {
                Socket client = commandServer.accept();
                clients.add(client);
                daemon(() -> serve(client));
            }
        } catch (IOException ignored) {
            // closed by stop()
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(new OutputStreamWriter(c.getOutputStream(), StandardCharsets.UTF_8));
            for (String cmd; (cmd = in.readLine()) != null; ) {
                received.add(cmd);
                out.print(cmd + "\t" + answer(cmd) + "\n");
                out.flush();
            }
        } catch (IOException ignored) {
            // the app dropped the connection
        }
        clients.remove(client);
    }

    /** REQUEST_SDK_MODE:&lt;mode&gt; switches the SDK mode and is answered with SDK_MODE:&lt;mode&gt;. */
    private void answerUdp() {
        byte[] buf = new byte[1024];
        try {
            while (true) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                String msg = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
                if (msg.startsWith("REQUEST_SDK_MODE:")) {
                    String mode = msg.substring("REQUEST_SDK_MODE:".length());
                    synchronized (this) {
                        state.put("sdkMode", mode);
                    }
                    byte[] reply = ("SDK_MODE:" + mode).getBytes(StandardCharsets.UTF_8);
                    udp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                }
            }
        } catch (IOException ignored) {
            // closed by stop()
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "DVR stand-in");
        t.setDaemon(true);
        t.start();
        return t;
    }
}
