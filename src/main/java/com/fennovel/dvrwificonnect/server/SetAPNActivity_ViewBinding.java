/*
 * Connects SetAPNActivity's four JMOperateShowLayout fields to their layout views by id and clears
 * all of them on unbind.
 */
package com.fennovel.dvrwificonnect.server;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmuxkit.widget.compound.JMOperateShowLayout;

public class SetAPNActivity_ViewBinding implements Unbinder {
  private SetAPNActivity target;

  public SetAPNActivity_ViewBinding(SetAPNActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetAPNActivity_ViewBinding(SetAPNActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a JMOperateShowLayout, so all
    // four rows must be present in the layout; the string names the field in the error.
    target.jmosl_layout_name = Utils.findRequiredViewAsType(source, R.id.jmosl_layout_name, "field 'jmosl_layout_name'", JMOperateShowLayout.class);
    target.jmosl_layout_address = Utils.findRequiredViewAsType(source, R.id.jmosl_layout_address, "field 'jmosl_layout_address'", JMOperateShowLayout.class);
    target.jmosl_layout_mcc = Utils.findRequiredViewAsType(source, R.id.jmosl_layout_mcc, "field 'jmosl_layout_mcc'", JMOperateShowLayout.class);
    target.jmosl_layout_mnc = Utils.findRequiredViewAsType(source, R.id.jmosl_layout_mnc, "field 'jmosl_layout_mnc'", JMOperateShowLayout.class);
  }

  @Override
  public void unbind() {
    SetAPNActivity target = this.target;
    // A second unbind throws, because target is set to null here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jmosl_layout_name = null;
    target.jmosl_layout_address = null;
    target.jmosl_layout_mcc = null;
    target.jmosl_layout_mnc = null;
  }
}
