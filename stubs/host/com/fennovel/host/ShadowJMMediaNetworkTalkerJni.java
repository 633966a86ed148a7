package com.fennovel.host;

import com.fennovel.jmsmartmediaplayer.Talker.JMMediaNetworkTalkerJni;
import com.fennovel.jmsmartmediaplayer.Talker.JMMediaNetworkTalkerListener;
import com.fennovel.jmsmartutils.system.JMError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Host stand-in for the natives of com.fennovel.jmsmartmediaplayer.Talker.JMMediaNetworkTalkerJni,
 * the talker in libJMSmartMediaPlayer.so (not to be had): a Robolectric shadow. StartTalk takes
 * the talk URL and reports status 1 (talking), StopTalk 2 (stopped), on the talker's thread; the
 * AAC frames it is given while talking are counted, not sent anywhere.
 */
@Implements(value = JMMediaNetworkTalkerJni.class, isInAndroidSdk = false)
public class ShadowJMMediaNetworkTalkerJni {
    private static volatile JMMediaNetworkTalkerListener listener;
    private static volatile String url;
    /** Bytes of AAC given while talking. */
    public static final AtomicLong talked = new AtomicLong();
    private static final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "JMMediaNetworkTalker");
        t.setDaemon(true);
        return t;
    });

    /** Robolectric resets only its own shadows: Host.joinDvr calls this. */
    public static void reset() {
        listener = null;
        url = null;
        talked.set(0);
    }

    @Implementation
    protected static void SetListener(JMMediaNetworkTalkerListener l) {
        listener = l;
    }

    @Implementation
    protected static void StartTalk(String talkUrl) {
        url = talkUrl;
        report(1);
    }

    @Implementation
    protected static void StopTalk() {
        if (url != null) {
            url = null;
            report(2);
        }
    }

    @Implementation
    protected static boolean IsTalking() {
        return url != null;
    }

    @Implementation
    protected static void SendTalkData(byte[] aacData) {
        if (url != null) {
            talked.addAndGet(aacData.length);
        }
    }

    private static void report(int status) {
        JMMediaNetworkTalkerListener l = listener;
        if (l != null) {
            thread.execute(() -> l.didJMMediaNetworkTalkerStatus(status, new JMError(0, "")));
        }
    }
}
