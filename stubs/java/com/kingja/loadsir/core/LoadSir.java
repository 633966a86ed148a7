package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

/**
 * Stand-in for LoadSir (com.kingja.loadsir), which no registry serves.
 * Registers a content view so that its place can show state views (see LoadService).
 */
public class LoadSir {

    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    /**
     * The target must already be in a parent, which then holds the LoadService's frame in its place.
     */
    public LoadService register(View target, Callback.OnReloadListener onReloadListener) {
        return new LoadService(target, onReloadListener);
    }
}
