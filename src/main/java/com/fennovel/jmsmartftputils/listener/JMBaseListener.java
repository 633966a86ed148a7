package com.fennovel.jmsmartftputils.listener;

public interface JMBaseListener {
    // a message received (key: the sender, "host:port")
    void realTimeMessage(String key, String data);

    void onSuccess(String data);

    /**
     * The code is text, e.g. JMUDPSocket sends "config", "timeout" or "send".
     */
    void onFail(String code, String errorMsg);
}
