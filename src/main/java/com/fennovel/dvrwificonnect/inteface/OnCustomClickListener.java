/*
 * Callback with two outcomes: a cancel, and a centre action that carries a string tag.
 */
package com.fennovel.dvrwificonnect.inteface;

public interface OnCustomClickListener {

    void onCancel();
    void onCenter(String tag);
}
