/*
 * Callback that hands one integer progress value to its implementer.
 */
package com.fennovel.dvrwificonnect.inteface;

public interface OnValueChangeListener {

    void change(int progress);
}
