/*
 * Fills the three widget fields of DashcamSosSettingActivity by looking up their ids under a root
 * view, and clears them on unbind. By default the root is the window's decor view. unbind nulls
 * its own reference to the activity first, so it can succeed only once.
 */
package com.fennovel.dvrwificonnect.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmuxkit.widget.compound.JMOperateShowLayout;
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;
import com.fennovel.jmuxkit.widget.single.JMButton;

public class DashcamSosSettingActivity_ViewBinding implements Unbinder {
    private DashcamSosSettingActivity target;

    public DashcamSosSettingActivity_ViewBinding(DashcamSosSettingActivity target) {
        // Delegates to the two-argument constructor, using the whole window's view tree as the
        // search root.
        this(target, target.getWindow().getDecorView());
    }

    public DashcamSosSettingActivity_ViewBinding(DashcamSosSettingActivity target, View source) {
        this.target = target;

        // The lookup throws, naming the quoted field, if the id is absent or the view has a
        // different class; the layout must therefore supply all three ids.
        target.jmOperateShowLayout1 = Utils.findRequiredViewAsType(source, R.id.jmosl_layout1, "field 'jmOperateShowLayout1'", JMOperateShowLayout.class);
        target.jmShowLayout1 = Utils.findRequiredViewAsType(source, R.id.jmsl_layout1, "field 'jmShowLayout1'", JMShowLayout.class);
        target.jbCenter = Utils.findRequiredViewAsType(source, R.id.jb_center, "field 'jbCenter'", JMButton.class);
    }

    @Override
    public void unbind() {
        DashcamSosSettingActivity target = this.target;
        // A second call finds target already null and throws rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jmOperateShowLayout1 = null;
        target.jmShowLayout1 = null;
        target.jbCenter = null;
    }
}
