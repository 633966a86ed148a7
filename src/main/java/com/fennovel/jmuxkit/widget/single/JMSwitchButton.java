/*
 * Adds no behaviour to SwitchCompat; both constructors pass straight through, so all appearance
 * and checked-state handling comes from it.
 */
package com.fennovel.jmuxkit.widget.single;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch of JMOperateShowLayout; checked state through isChecked/setChecked.
 */
public class JMSwitchButton extends SwitchCompat {

    public JMSwitchButton(Context context) {
        super(context);
    }

    public JMSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
