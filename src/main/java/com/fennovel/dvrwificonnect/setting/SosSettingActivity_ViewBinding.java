/*
 * Binds the SOS screen's four layout fields to views found by ID and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, and the other searches a given
 * root; both fail if a view is missing or of the wrong type. unbind nulls its own reference first,
 * so a second call throws IllegalStateException.
 */
package com.fennovel.dvrwificonnect.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmuxkit.widget.compound.JMOperateShowLayout;
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;

public class SosSettingActivity_ViewBinding implements Unbinder {

  private SosSettingActivity target;

  public SosSettingActivity_ViewBinding(SosSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SosSettingActivity_ViewBinding(SosSettingActivity target, View source) {
    this.target = target;

    target.jmOperateShowLayout1 = Utils.findRequiredViewAsType(source, R.id.jmosl_layout1, "field 'jmOperateShowLayout1'", JMOperateShowLayout.class);
    target.jmOperateShowLayout2 = Utils.findRequiredViewAsType(source, R.id.jmosl_layout2, "field 'jmOperateShowLayout2'", JMOperateShowLayout.class);
    target.jmOperateShowLayout3 = Utils.findRequiredViewAsType(source, R.id.jmosl_layout3, "field 'jmOperateShowLayout3'", JMOperateShowLayout.class);
    target.jmShowLayout = Utils.findRequiredViewAsType(source, R.id.jmsl_layout1, "field 'jmShowLayout'", JMShowLayout.class);
  }

  @Override
  public void unbind() {
    SosSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jmOperateShowLayout1 = null;
    target.jmOperateShowLayout2 = null;
    target.jmOperateShowLayout3 = null;
    target.jmShowLayout = null;
  }
}
