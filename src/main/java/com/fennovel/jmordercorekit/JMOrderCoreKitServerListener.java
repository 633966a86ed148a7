package com.fennovel.jmordercorekit;

import com.fennovel.jmsmartutils.system.JMError;

/**
 * Called by the native kit, from its own thread, for the command session with the device.
 */
public interface JMOrderCoreKitServerListener {
    /**
     * Runs on the kit's thread, so views must be touched through the main thread.
     */
    void didJMOrderCoreKitWithError(JMError error);

    // 2: connected; 3: connect failed; 4: disconnected
    void didJMOrderCoreKitConnectWithStatus(int status);

    // cmd is the command string the reply answers, data its payload
    void didJMOrderCoreKitReceiveDeviceData(int mode, String cmd, String data);
}
