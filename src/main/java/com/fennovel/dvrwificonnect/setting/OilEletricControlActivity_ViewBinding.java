/*
 * Fills the two widget fields of OilEletricControlActivity by looking up their ids under a root
 * view (the window's decor view by default), and nulls them on unbind. The stored target is
 * cleared first, so unbind throws on a second call.
 */
package com.fennovel.dvrwificonnect.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;
import com.fennovel.jmuxkit.widget.single.JMButton;

public class OilEletricControlActivity_ViewBinding implements Unbinder {
    private OilEletricControlActivity target;

    public OilEletricControlActivity_ViewBinding(OilEletricControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OilEletricControlActivity_ViewBinding(OilEletricControlActivity target, View source) {
        this.target = target;

        // The lookup throws, naming the quoted field, when the id is missing or the view is not of
        // the given class.
        target.jmShowLayout = Utils.findRequiredViewAsType(source, R.id.jmsl_layout1, "field 'jmShowLayout'", JMShowLayout.class);
        target.jbCenter = Utils.findRequiredViewAsType(source, R.id.jb_center, "field 'jbCenter'", JMButton.class);
    }

    @Override
    public void unbind() {
        OilEletricControlActivity target = this.target;
        // target is nulled on the next line, so this check turns a repeated unbind into an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jmShowLayout = null;
        target.jbCenter = null;
    }
}
