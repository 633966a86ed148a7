/*
 * Fills the two operate-row fields and the button field of SecuritySettingActivity by looking up
 * their ids under a root view, and clears them on unbind. The one-argument constructor uses the
 * window's decor view as the root. unbind drops its own reference first, so it can run only once.
 */
package com.fennovel.dvrwificonnect.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmuxkit.widget.compound.JMOperateShowLayout;
import com.fennovel.jmuxkit.widget.single.JMButton;

public class SecuritySettingActivity_ViewBinding implements Unbinder {
    private SecuritySettingActivity target;

    public SecuritySettingActivity_ViewBinding(SecuritySettingActivity target) {
        // Searching from the decor view means any id in the activity's content view can be
        // resolved.
        this(target, target.getWindow().getDecorView());
    }

    public SecuritySettingActivity_ViewBinding(SecuritySettingActivity target, View source) {
        this.target = target;

        // The lookup throws, naming the quoted field, if the id is absent or the view has another
        // class, so the layout must provide all three ids with matching types.
        target.jmOperateShowLayout1 = Utils.findRequiredViewAsType(source, R.id.jmosl_layout1, "field 'jmOperateShowLayout1'", JMOperateShowLayout.class);
        target.jmOperateShowLayout2 = Utils.findRequiredViewAsType(source, R.id.jmosl_layout2, "field 'jmOperateShowLayout2'", JMOperateShowLayout.class);
        target.jbCenter = Utils.findRequiredViewAsType(source, R.id.jb_center, "field 'jbCenter'", JMButton.class);
    }

    @Override
    public void unbind() {
        SecuritySettingActivity target = this.target;
        // The reference is nulled right after this check, so a repeated unbind throws instead of
        // silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jmOperateShowLayout1 = null;
        target.jmOperateShowLayout2 = null;
        target.jbCenter = null;
    }
}
