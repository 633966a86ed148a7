/*
 * Callback carrying an integer recording status, a file path and a JMError.
 */
package com.fennovel.jmordercorekit.Listener;

import com.fennovel.jmsmartutils.system.JMError;

public interface OnRecordListener {
    void onStatus(int status, String filePath, JMError error);
}
