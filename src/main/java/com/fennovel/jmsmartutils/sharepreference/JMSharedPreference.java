package com.fennovel.jmsmartutils.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * There is one shared instance over a static SharedPreferences. Each getInstance call rebinds that
 * file for every holder of the instance.
 */
public class JMSharedPreference {
    private static JMSharedPreference mSharedPre;
    public static final String DEFAULT_NAME = "default_name";
    private static SharedPreferences share;

    private static final String IMEI = "IMEI";

    private JMSharedPreference() {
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
        // The file is replaced on every call, even when the name differs from the last one, so the
        // most recent name wins globally.
        share = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (mSharedPre == null) {
            mSharedPre = new JMSharedPreference();
        }
        return mSharedPre;
    }

    public void putString(String key, String value) {
        share.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return share.getString(key, defValue);
    }

    public String getImei() {
        // This returns an empty string when no IMEI has been stored.
        return share.getString(IMEI, "");
    }

    public void setImei(String str) {
        share.edit().putString(IMEI, str).apply();
    }

    public void clear() {
        try {
            // This uses a synchronous commit, unlike the apply used by the setters, so the clear
            // is on disk before the method returns.
            share.edit().clear().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
