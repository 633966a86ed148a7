package com.kingja.loadsir.callback;

import android.view.View;

/**
 * Stand-in for LoadSir's Callback (com.kingja.loadsir), which no registry serves.
 * A page state (loading, empty, error...) that LoadService can show in place of the content.
 * A subclass needs a public no-argument constructor: LoadService creates it on first use.
 */
public abstract class Callback {

    /**
     * Layout shown for this state.
     */
    public abstract int onCreateView();

    public interface OnReloadListener {
        /**
         * Called when the user taps a state view, with that view.
         */
        void onReload(View v);
    }
}
