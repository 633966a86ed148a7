/*
 * Connects DmsSpeedActivity's jmeSeekBar02 field to the jm_seekbar_02 view and clears it on
 * unbind.
 */
package com.fennovel.dvrwificonnect.server;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmuxkit.widget.single.seekbar.JMSeekBar;

public class DmsSpeedActivity_ViewBinding implements Unbinder {
  private DmsSpeedActivity target;

  public DmsSpeedActivity_ViewBinding(DmsSpeedActivity target) {
    // Looks the view up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DmsSpeedActivity_ViewBinding(DmsSpeedActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a JMSeekBar; the string names the field in
    // that error.
    target.jmeSeekBar02 = Utils.findRequiredViewAsType(source, R.id.jm_seekbar_02, "field 'jmeSeekBar02'", JMSeekBar.class);
  }

  @Override
  public void unbind() {
    DmsSpeedActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jmeSeekBar02 = null;
  }
}
