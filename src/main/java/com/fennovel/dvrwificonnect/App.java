/*
 * On process start, hands the application to the utility library, then creates a log path keyed by
 * the build flavor.
 */
package com.fennovel.dvrwificonnect;

import android.app.Application;

import com.fennovel.dvrwificonnect.utils.LogUtils;
import com.fennovel.jmsmartutils.Utils;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        LogUtils.getInstance().createLogPath(BuildConfig.FLAVOR);
    }
}
