/*
 * Gives the dvrVideo folder under the app's external cache directory, ending in a separator, and
 * asks for the folder to be created on each call.
 */
package com.fennovel.dvrwificonnect.utils;

import com.fennovel.jmsmartutils.Utils;
import com.fennovel.jmsmartutils.system.JMFileManager;

import java.io.File;

public class PathUtils {
    public static String getExternalDownloadsPath() {
        String path = Utils.getApp()
                .getExternalCacheDir().getPath() + File.separator + "dvrVideo" + File.separator;
        JMFileManager.createDirectory(path);
        return path;
    }
}
