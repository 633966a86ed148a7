package com.fennovel.dvrwificonnect.utils;

import android.content.Context;
import android.util.Log;

import com.fennovel.dvrwificonnect.BuildConfig;
import com.fennovel.jmsmartutils.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Debug log: printD/printI go to logcat and, once createLogPath has run, are appended to a daily
 * file in the log folder. Both are silent unless BuildConfig.LOG_DEBUG is set.
 */
public class LogUtils {
    private static final LogUtils INSTANCE = new LogUtils();
    /**
     * One thread writes every line, so lines reach the file in the order they were logged. The
     * daemon flag lets the process exit with lines still queued.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "LogUtils");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Volatile because createLogPath may run on one thread while printD/printI read it on any
     * other.
     */
    private volatile File logDir;

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the process-wide log folder, named after the build flavor, in the app's external
     * files folder (internal files folder when there is no external storage).
     */
    public void createLogPath(String flavor) {
        Context context = Utils.getApp();
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        File dir = new File(base, flavor);
        // If the folder is missing and cannot be created, logDir stays null and lines go to logcat
        // only.
        if (dir.isDirectory() || dir.mkdirs()) logDir = dir;
    }

    public static void printD(String tag, String msg) {
        if (!BuildConfig.LOG_DEBUG) return;
        Log.d(tag, msg);
        INSTANCE.write("D", tag, msg);
    }

    public static void printI(String tag, String msg) {
        if (!BuildConfig.LOG_DEBUG) return;
        Log.i(tag, msg);
        INSTANCE.write("I", tag, msg);
    }

    private void write(String level, String tag, String msg) {
        final File dir = logDir;
        if (dir == null) return;
        // The time is taken at the call, not when the queued write runs. A line logged just before
        // midnight still lands in that day's file.
        final Date now = new Date();
        WRITER.execute(() -> {
            // New formatters are made for each line because SimpleDateFormat keeps mutable state.
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
            String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
            // Append mode, so every line in a day adds to the same file, e.g. 2024-05-01.log.
            try (FileWriter writer = new FileWriter(new File(dir, day + ".log"), true)) {
                writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
            } catch (IOException e) {
                Log.w("LogUtils", "log write failed: " + e.getMessage());
            }
        });
    }
}
