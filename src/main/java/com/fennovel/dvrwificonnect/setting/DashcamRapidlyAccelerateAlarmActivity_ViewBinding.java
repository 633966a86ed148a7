/*
 * Fills the five widget fields of DashcamRapidlyAccelerateAlarmActivity by looking up each view id
 * under a root view, and unbind clears them again. The one-argument constructor uses the window's
 * decor view as that root, so any id in the activity's content can be found. unbind drops its
 * reference to the activity before nulling the fields, so a second call throws instead of running
 * again.
 */
package com.fennovel.dvrwificonnect.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmuxkit.widget.compound.JMOperateShowLayout;
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;
import com.fennovel.jmuxkit.widget.single.JMButton;
import com.fennovel.jmuxkit.widget.single.JMLine;

public class DashcamRapidlyAccelerateAlarmActivity_ViewBinding implements Unbinder {
    private DashcamRapidlyAccelerateAlarmActivity target;

    public DashcamRapidlyAccelerateAlarmActivity_ViewBinding(DashcamRapidlyAccelerateAlarmActivity target) {
        // The decor view is the top of the window's view tree, so lookups from it reach every view
        // in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public DashcamRapidlyAccelerateAlarmActivity_ViewBinding(DashcamRapidlyAccelerateAlarmActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception that names the quoted field when the id is missing
        // or the view is not of the requested class, so the layout must contain all five ids with
        // matching types.
        target.jmShowLayout1 = Utils.findRequiredViewAsType(source, R.id.jmsl_layout1, "field 'jmShowLayout1'", JMShowLayout.class);
        target.jmOperateShowLayout1 = Utils.findRequiredViewAsType(source, R.id.jmosl_layout1, "field 'jmOperateShowLayout1'", JMOperateShowLayout.class);
        target.jmOperateShowLayout2 = Utils.findRequiredViewAsType(source, R.id.jmosl_layout2, "field 'jmOperateShowLayout2'", JMOperateShowLayout.class);
        target.jbCenter = Utils.findRequiredViewAsType(source, R.id.jb_center, "field 'jbCenter'", JMButton.class);
        target.mLine = Utils.findRequiredViewAsType(source, R.id.line, "field 'mLine'", JMLine.class);
    }

    @Override
    public void unbind() {
        DashcamRapidlyAccelerateAlarmActivity target = this.target;
        // this.target is set to null just below, so a repeated unbind reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jmShowLayout1 = null;
        target.jmOperateShowLayout1 = null;
        target.jmOperateShowLayout2 = null;
        target.jbCenter = null;
        target.mLine = null;
    }
}
