package com.fennovel.jmsmartutils.system;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fennovel.jmsmartutils.Utils;

import java.util.LinkedList;

/**
 * Keeps the app's live activities, most recently created or resumed last, for a top-activity
 * lookup.
 */
public enum JMActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {
    INSTANCE;

    /**
     * Lifecycle callbacks arrive on the main thread, so the list is unsynchronised and
     * getTopActivity belongs on the main thread too.
     */
    private final LinkedList<Activity> mActivityList = new LinkedList<>();

    /**
     * Registers on Utils.getApp(), so Utils.init must have set the application.
     */
    public void init() {
        // Call only once; each registration delivers every callback again.
        Utils.getApp().registerActivityLifecycleCallbacks(this);
    }

    /**
     * @return the top activity, or null when none is alive
     */
    public Activity getTopActivity() {
        return mActivityList.isEmpty() ? null : mActivityList.getLast();
    }

    private void setTopActivity(Activity activity) {
        // Removing first keeps each activity in the list once. Resuming an existing activity moves
        // it to the end.
        mActivityList.remove(activity);
        mActivityList.addLast(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        setTopActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        setTopActivity(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // A stopped activity stays in the list, and stays on top until another is created or
        // resumed.
        mActivityList.remove(activity);
    }
}
