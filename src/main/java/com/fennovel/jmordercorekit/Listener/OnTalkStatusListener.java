/*
 * Callback reporting an integer talk status together with a JMError.
 */
package com.fennovel.jmordercorekit.Listener;

import com.fennovel.jmsmartutils.system.JMError;

public interface OnTalkStatusListener {
    // 3: stop failed; 4: start failed
    void onStatus(int status, JMError error);
}
