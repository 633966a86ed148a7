package com.fennovel.jmordercorekit.Listener;

import com.fennovel.jmsmartutils.system.JMError;

/**
 * fileList arrives as a string and must be parsed as JSON before use.
 */
public interface OnPlaybackQueryListListener {
    // fileList: the JSON array of the files found
    void onStatus(boolean success, String fileList, JMError error);
}
