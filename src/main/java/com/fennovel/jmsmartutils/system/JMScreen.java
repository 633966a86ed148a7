package com.fennovel.jmsmartutils.system;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import com.fennovel.jmsmartutils.Utils;

/**
 * 屏幕尺寸与单位换算。The overloads without a Context use the system display metrics.
 */
public class JMScreen {

    /**
     * Full screen width in px for the current orientation.
     */
    public static int getWidth() {
        return getRealSize().x;
    }

    /**
     * Full screen height in px for the current orientation.
     */
    public static int getHeight() {
        return getRealSize().y;
    }

    private static Point getRealSize() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize includes the status and navigation bars, which getSize leaves out.
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static int dp2px(float dpValue) {
        // System metrics ignore the app's own configuration; Math.round turns 10dp at density 2.75
        // = 27.5 into 28 px.
        return Math.round(dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }

    public static int sp2px(float spValue) {
        // scaledDensity includes the user's font scale: 14sp at density 3 and scale 1.15 gives
        // 48.3, so 48 px.
        return Math.round(spValue * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    public static int sp2px(Context context, float spValue) {
        return Math.round(spValue * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
