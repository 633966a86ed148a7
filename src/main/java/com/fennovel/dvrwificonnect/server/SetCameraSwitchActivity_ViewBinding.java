/*
 * Connects SetCameraSwitchActivity's two switch rows and its center JMButton to their views by id,
 * and clears all three on unbind.
 */
package com.fennovel.dvrwificonnect.server;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmuxkit.widget.compound.JMOperateShowLayout;
import com.fennovel.jmuxkit.widget.single.JMButton;

public class SetCameraSwitchActivity_ViewBinding implements Unbinder {
  private SetCameraSwitchActivity target;

  public SetCameraSwitchActivity_ViewBinding(SetCameraSwitchActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetCameraSwitchActivity_ViewBinding(SetCameraSwitchActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type; the string names the
    // field in the error.
    target.jmosl_layout_in = Utils.findRequiredViewAsType(source, R.id.jmosl_layout_in, "field 'jmosl_layout_in'", JMOperateShowLayout.class);
    target.jmosl_layout_out = Utils.findRequiredViewAsType(source, R.id.jmosl_layout_out, "field 'jmosl_layout_out'", JMOperateShowLayout.class);
    // jbCenter is the button that setListener attaches the save action to.
    target.jbCenter = Utils.findRequiredViewAsType(source, R.id.jb_center, "field 'jbCenter'", JMButton.class);
  }

  @Override
  public void unbind() {
    SetCameraSwitchActivity target = this.target;
    // A second unbind throws, because target is set to null here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jmosl_layout_in = null;
    target.jmosl_layout_out = null;
    target.jbCenter = null;
  }
}
