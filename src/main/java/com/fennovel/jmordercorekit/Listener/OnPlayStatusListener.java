/*
 * Callback carrying a play request's outcome: a success flag and a JMError.
 */
package com.fennovel.jmordercorekit.Listener;

import com.fennovel.jmsmartutils.system.JMError;

public interface OnPlayStatusListener {
    void onStatus(boolean success, JMError error);
}
