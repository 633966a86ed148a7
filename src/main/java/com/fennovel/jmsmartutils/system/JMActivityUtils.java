package com.fennovel.jmsmartutils.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fennovel.jmsmartutils.Utils;

/**
 * Activity 启动
 */
public class JMActivityUtils {

    public static void startActivity(Class<? extends Activity> clz) {
        // A null bundle adds no extras.
        startActivity(null, clz);
    }

    /**
     * Starts from the top activity; without one, from the application in a new task. The extras
     * become the intent's extras.
     */
    public static void startActivity(Bundle extras, Class<? extends Activity> clz) {
        Activity topActivity = JMActivityLifecycleImpl.INSTANCE.getTopActivity();
        Context context = topActivity != null ? topActivity : Utils.getApp();
        Intent intent = new Intent(context, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (topActivity == null) {
            // The application context has no task of its own; starting an activity from it without
            // this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @return true if some activity can handle the intent
     */
    public static boolean isIntentAvailable(Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities in CATEGORY_DEFAULT, the ones startActivity can
        // resolve an implicit intent to.
        return !Utils.getApp().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
