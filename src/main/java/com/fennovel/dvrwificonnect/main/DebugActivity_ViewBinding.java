/*
 * Wires the five view fields of a DebugActivity to views found by id and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any root it is given.
 */
package com.fennovel.dvrwificonnect.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmsmartutils.widget.JMTitleBar;

public class DebugActivity_ViewBinding implements Unbinder {
  private DebugActivity target;

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the stated class, so the layout must contain all five ids.
    target.llDMS = Utils.findRequiredViewAsType(source, R.id.ll_dms, "field 'llDMS'", LinearLayout.class);
    target.llADAS = Utils.findRequiredViewAsType(source, R.id.ll_adas, "field 'llADAS'", LinearLayout.class);
    target.llGSensor = Utils.findRequiredViewAsType(source, R.id.ll_gsensor, "field 'llGSensor'", LinearLayout.class);
    target.llNetConnect = Utils.findRequiredViewAsType(source, R.id.ll_netconnect, "field 'llNetConnect'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", JMTitleBar.class);
  }

  @Override
  public void unbind() {
    DebugActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDMS = null;
    target.llADAS = null;
    target.llGSensor = null;
    target.llNetConnect = null;
    target.titleBar = null;
  }
}
