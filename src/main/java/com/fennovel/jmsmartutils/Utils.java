/*
 * Holds the Application in a static field and starts the activity lifecycle singleton; getApp
 * returns null until init runs.
 */
package com.fennovel.jmsmartutils;

import android.app.Application;

import com.fennovel.jmsmartutils.system.JMActivityLifecycleImpl;

public class Utils {

    private static Application sApp;

    public static void init(Application app) {
        Utils.sApp = app;
        JMActivityLifecycleImpl.INSTANCE.init();
    }

    public static Application getApp() {
        return sApp;
    }
}
