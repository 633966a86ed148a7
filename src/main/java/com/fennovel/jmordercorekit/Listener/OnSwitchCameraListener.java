/*
 * Callback for a camera switch: a success flag plus a JMError.
 */
package com.fennovel.jmordercorekit.Listener;

import com.fennovel.jmsmartutils.system.JMError;

public interface OnSwitchCameraListener {
    void onResult(boolean success, JMError error);
}
