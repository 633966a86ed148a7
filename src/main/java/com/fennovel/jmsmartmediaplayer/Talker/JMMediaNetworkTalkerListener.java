package com.fennovel.jmsmartmediaplayer.Talker;

import com.fennovel.jmsmartutils.system.JMError;

/**
 * Talk status from the native talker (4: failed).
 */
public interface JMMediaNetworkTalkerListener {
    /**
     * Status 4 is a failure, and error then carries the details.
     */
    void didJMMediaNetworkTalkerStatus(int status, JMError error);
}
