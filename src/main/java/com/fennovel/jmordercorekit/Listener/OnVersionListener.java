package com.fennovel.jmordercorekit.Listener;

public interface OnVersionListener {
    // only handed to the native side
}
