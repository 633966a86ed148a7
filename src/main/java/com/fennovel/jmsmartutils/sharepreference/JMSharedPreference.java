/*
 * Wraps one SharedPreferences file in private mode with string reads and writes, a fixed IMEI
 * entry and a clear method. Instances come only from getInstance, which opens the named file or
 * falls back to DEFAULT_NAME.
 */
package com.fennovel.jmsmartutils.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * getInstance keeps one shared instance while the same file is asked for. A call with another name
 * makes a new instance, so earlier holders keep their file.
 */
public class JMSharedPreference {
    /**
     * One static slot, so alternating between two names replaces it on every call.
     */
    private static JMSharedPreference mSharedPre;
    public static final String DEFAULT_NAME = "default_name";
    private final SharedPreferences share;

    private static final String IMEI = "IMEI";

    private JMSharedPreference(SharedPreferences share) {
        this.share = share;
    }

    public static JMSharedPreference getInstance(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is not null");
        }
        return getInstance(context, DEFAULT_NAME);
    }

    public static JMSharedPreference getInstance(Context context, String name) {
        if (context == null) {
            throw new RuntimeException("Context is not null");
        }
        SharedPreferences share = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The comparison is by reference; the platform returns the same SharedPreferences object
        // for the same name within a process, so a repeated name reuses the instance.
        if (mSharedPre == null || mSharedPre.share != share) {
            mSharedPre = new JMSharedPreference(share);
        }
        return mSharedPre;
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        share.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return share.getString(key, defValue);
    }

    public String getImei() {
        // Returns "" when no IMEI has been stored.
        return share.getString(IMEI, "");
    }

    public void setImei(String imei) {
        share.edit().putString(IMEI, imei).apply();
    }

    public void clear() {
        try {
            // commit writes synchronously; its boolean result is ignored and any exception is only
            // printed.
            share.edit().clear().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
