package com.fennovel.jmsmartutils.system;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程切换
 */
public class JMThread {

    /**
     * Bound to the main looper, so posted runnables run on the main thread whoever calls.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static ExecutorService sCachedPool;

    /**
     * Runs at once when already on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs synchronously, before the caller's next statement.
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // Always posts, even from the main thread.
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * One shared cached thread pool, created on first use.
     */
    public static synchronized ExecutorService getCachedPool() {
        // Synchronized so two first calls at once don't create two pools; nothing here shuts the
        // pool down.
        if (sCachedPool == null) {
            sCachedPool = Executors.newCachedThreadPool();
        }
        return sCachedPool;
    }
}
