/*
 * Base fragment in which each media page reports whether it may close and handles the back key
 * itself.
 */
package com.fennovel.dvrwificonnect.media;

import com.fennovel.jmsmartutils.controller.JMBaseFragment;

public abstract class AbstractFragment extends JMBaseFragment {
    public abstract boolean canFinish();

    public abstract void onBackPressed();
}
