package com.fennovel.host;

import com.fennovel.jmsmartmediaplayer.JMMediaPlayerErrCode;
import com.fennovel.jmsmartmediaplayer.JMMediaPlayerJni;
import com.fennovel.jmsmartmediaplayer.Video.JMMediaNetworkPlayer;
import com.fennovel.jmsmartmediaplayer.Video.JMMediaNetworkPlayerListener;
import com.fennovel.jmsmartutils.system.JMError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Host stand-in for the natives of com.fennovel.jmsmartmediaplayer.JMMediaPlayerJni, the network
 * player in libJMSmartMediaPlayer.so (not to be had): a Robolectric shadow. It keeps each player's
 * stream, surface and recording state and reports on the player's thread: Play gives status 1
 * (opening) then 2 (playing), Stop 3; recording gives 1 (started) and 2 (saved), or 0 with the
 * error. It opens no connection and decodes no video, so no frame or sound is delivered and a
 * recording file stays empty.
 */
@Implements(value = JMMediaPlayerJni.class, isInAndroidSdk = false)
public class ShadowJMMediaPlayerJni {
    /** One native player, as the host sees it. */
    public static final class Player {
        volatile JMMediaNetworkPlayer player;
        volatile JMMediaNetworkPlayerListener listener;
        volatile int generation;
        public volatile String url;
        public volatile int status;
        public volatile boolean surfaceStopped;
        public volatile boolean hasSurfaceView;
        public volatile String recording;
    }

    private static final Map<Long, Player> players = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong();
    private static final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "JMSmartMediaPlayer");
        t.setDaemon(true);
        return t;
    });

    /** Robolectric resets only its own shadows: Host.joinDvr calls this. */
    public static void reset() {
        players.clear();
    }

    /** The players not released, in no order. */
    public static List<Player> players() {
        return new ArrayList<>(players.values());
    }

    @Implementation
    protected static long InitNetworkPlayer() {
        long id = ids.incrementAndGet();
        players.put(id, new Player());
        return id;
    }

    @Implementation
    protected static boolean Release(long playerId) {
        return players.remove(playerId) != null;
    }

    @Implementation
    protected static void SetNetworkListener(JMMediaNetworkPlayer player, long playerId, JMMediaNetworkPlayerListener listener) {
        Player p = players.get(playerId);
        p.player = player;
        p.listener = listener;
    }

    @Implementation
    protected static void SetIsHasSurfaceView(long playerId, boolean hasSurface) {
        players.get(playerId).hasSurfaceView = hasSurface;
    }

    @Implementation
    protected static void SetSurfaceStop(long playerId, boolean stop) {
        players.get(playerId).surfaceStopped = stop;
    }

    @Implementation
    protected static boolean Play(long playerId, String url, boolean mutePlay) {
        Player p = players.get(playerId);
        int generation = ++p.generation;
        if (url == null || !url.matches("(rtsp|rtmps?)://.+")) {
            thread.execute(() -> report(p, generation, 4, JMMediaPlayerErrCode.JM_MEDIA_ERR_URL_INVALID));
            return false;
        }
        p.url = url;
        thread.execute(() -> {
            report(p, generation, 1, 0);
            report(p, generation, 2, 0);
        });
        return true;
    }

    @Implementation
    protected static boolean Stop(long playerId) {
        Player p = players.get(playerId);
        int generation = ++p.generation;
        if (p.status == 1 || p.status == 2) {
            thread.execute(() -> report(p, generation, 3, 0));
        }
        p.status = 3;
        return true;
    }

    @Implementation
    protected static boolean IsPlaying(long playerId) {
        Player p = players.get(playerId);
        return p != null && p.status == 2;
    }

    @Implementation
    protected static boolean StartRecord(long playerId, String path) {
        Player p = players.get(playerId);
        int err = p.status != 2 ? JMMediaPlayerErrCode.JM_MEDIA_ERR_RECORD_NO_PLAY
                : p.recording != null ? JMMediaPlayerErrCode.JM_MEDIA_ERR_RECORD_RECORDING : 0;
        if (err == 0) {
            try {
                new FileOutputStream(path).close();
                p.recording = path;
            } catch (IOException e) {
                err = JMMediaPlayerErrCode.JM_MEDIA_ERR_RECORD_INIT;
            }
        }
        int code = err;
        thread.execute(() -> record(p, code == 0 ? 1 : 0, path, code));
        return code == 0;
    }

    @Implementation
    protected static boolean StopRecord(long playerId) {
        Player p = players.get(playerId);
        String path = p.recording;
        if (path == null) {
            return false;
        }
        p.recording = null;
        thread.execute(() -> record(p, 2, path, 0));
        return true;
    }

    @Implementation
    protected static boolean IsRecording(long playerId) {
        return players.get(playerId).recording != null;
    }

    /** A status from an earlier Play or Stop than the last is dropped. */
    private static void report(Player p, int generation, int status, int err) {
        if (p.generation != generation) {
            return;
        }
        p.status = status;
        JMMediaNetworkPlayerListener l = p.listener;
        if (l != null) {
            l.didJMMediaNetworkPlayerPlay(p.player, status, new JMError(err, err == 0 ? "" : "Error: " + err));
        }
    }

    private static void record(Player p, int status, String path, int err) {
        JMMediaNetworkPlayerListener l = p.listener;
        if (l != null) {
            l.didJMMediaNetworkPlayerRecord(p.player, status, path, new JMError(err, err == 0 ? "" : "Error: " + err));
        }
    }
}
