package com.eafy.zjlog;

import android.util.Log;

/**
 * Stand-in for the ZJLog logging library (com.eafy.zjlog), which no registry serves.
 * Writes each message to android.util.Log; needs no setup, so it works from static initialisers.
 */
public class ZJLog {

    private static final String TAG = "ZJLog";

    public static void d(String msg) {
        // String.valueOf: Log throws on a null message, and callers pass Throwable.getMessage().
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
