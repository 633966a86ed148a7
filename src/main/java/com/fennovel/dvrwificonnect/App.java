package com.fennovel.dvrwificonnect;

import android.app.Application;

import com.fennovel.dvrwificonnect.utils.LogUtils;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The log directory is created once per process and named after the build flavor.
        LogUtils.getInstance().createLogPath(BuildConfig.FLAVOR);
    }
}
