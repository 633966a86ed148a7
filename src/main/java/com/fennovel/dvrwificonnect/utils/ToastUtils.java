package com.fennovel.dvrwificonnect.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.fennovel.jmsmartutils.Utils;

/**
 * Long toasts that may be requested from any thread: off the main thread the toast is posted to
 * the main looper. A new toast replaces the one still showing.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside show, which always runs on the main looper, so no locking is
     * needed.
     */
    private static Toast sToast;

    public static void showLong(@StringRes int resId) {
        showLong(Utils.getApp().getString(resId));
    }

    public static void showLong(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            MAIN.post(() -> show(text));
        }
    }

    private static void show(CharSequence text) {
        // Cancelling first keeps long toasts from queueing one after another.
        if (sToast != null) sToast.cancel();
        sToast = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG);
        sToast.show();
    }
}
