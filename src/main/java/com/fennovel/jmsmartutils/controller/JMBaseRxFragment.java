package com.fennovel.jmsmartutils.controller;

import android.view.View;

import androidx.annotation.IdRes;

import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * androidx Fragment that is a LifecycleProvider&lt;FragmentEvent&gt; (from RxFragment).
 */
public abstract class JMBaseRxFragment extends RxFragment {

    /**
     * Looks the view up under root and casts it to the type the caller assigns it to.
     */
    protected <T extends View> T findViewById(View root, @IdRes int id) {
        // T is inferred from the assignment. A wrong type fails with ClassCastException at the
        // caller's assignment, not here.
        return root.findViewById(id);
    }
}
