package com.fennovel.jmsmartmediaplayer.Video;

import com.fennovel.jmsmartmediaplayer.Bean.JMMediaPlayInfo;
import com.fennovel.jmsmartutils.system.JMError;

/**
 * Called by the native player. Play status: 1 preparing, 2 playing, 3 stopped, others error/ended.
 */
public interface JMMediaNetworkPlayerListener {
    /**
     * player tells which instance is reporting, so one listener can serve several players.
     */
    void didJMMediaNetworkPlayerPlay(JMMediaNetworkPlayer player, int status, JMError error);

    void didJMMediaNetworkPlayerRecord(JMMediaNetworkPlayer player, int status, String filePath, JMError error);

    void didJMMediaNetworkPlayerPlayInfo(JMMediaNetworkPlayer player, JMMediaPlayInfo playInfo);
}
