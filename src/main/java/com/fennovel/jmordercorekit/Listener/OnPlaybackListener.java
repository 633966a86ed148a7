package com.fennovel.jmordercorekit.Listener;

import com.fennovel.jmsmartutils.system.JMError;

/**
 * Can fire several times for one playback: once for the start reply, then for each notice.
 */
public interface OnPlaybackListener {
    // cmdCode: 0 for the start reply, else the progress/end notification code
    void onStatus(boolean success, long cmdCode, String data, JMError error);
}
