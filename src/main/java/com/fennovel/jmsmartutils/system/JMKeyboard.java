package com.fennovel.jmsmartutils.system;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fennovel.jmsmartutils.Utils;

/**
 * 软键盘
 */
public class JMKeyboard {

    /**
     * Shows the soft input for the focused view of the top activity; with no focused view it
     * toggles the soft input on.
     */
    public static void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
        Activity activity = JMActivityLifecycleImpl.INSTANCE.getTopActivity();
        // With no top activity the forced toggle below is used.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            imm.showSoftInput(focus, 0);
        } else {
            // Toggling hides the soft input if it is already shown; SHOW_FORCED keeps it up until
            // it is hidden explicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
