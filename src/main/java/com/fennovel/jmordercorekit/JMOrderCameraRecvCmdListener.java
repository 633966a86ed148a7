package com.fennovel.jmordercorekit;

import com.fennovel.jmordercorekit.Model.JMOrderResponseInfo;

/**
 * Called by the native side for each camera reply on the channel it was registered for.
 */
public interface JMOrderCameraRecvCmdListener {
    /**
     * info.m_nCmdCode tells which request or notice this reply belongs to.
     */
    void didOrderCoreCameraRecvCmd(JMOrderResponseInfo info);
}
