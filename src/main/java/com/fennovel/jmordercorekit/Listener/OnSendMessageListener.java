/*
 * Callback for a sent message: success flag, received data and a JMError.
 */
package com.fennovel.jmordercorekit.Listener;

import com.fennovel.jmsmartutils.system.JMError;

public interface OnSendMessageListener {
    void onReceive(boolean success, String data, JMError error);
}
