/*
 * Connects EventVideoFragment's annotated fields to views in an inflated layout and releases them.
 * The constructor looks up each view by id in source and stores it, cast to the field's type, on
 * the fragment; unbind later sets the same ten fields back to null. unbind may run only once per
 * binding.
 */
package com.fennovel.dvrwificonnect.media;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;

public class EventVideoFragment_ViewBinding implements Unbinder {
  private EventVideoFragment target;

  /**
   * findRequiredViewAsType fails at once if a view id is missing from source or has the wrong
   * type, so the layout must contain all ten views.
   */
  public EventVideoFragment_ViewBinding(EventVideoFragment target, View source) {
    this.target = target;

    target.dirRecyclerView = Utils.findRequiredViewAsType(source, R.id.dir_rv_list, "field 'dirRecyclerView'", RecyclerView.class);
    target.fileRecyclerView = Utils.findRequiredViewAsType(source, R.id.file_rv_list, "field 'fileRecyclerView'", RecyclerView.class);
    target.subMenuRoot = Utils.findRequiredViewAsType(source, R.id.sub_menu_root, "field 'subMenuRoot'", LinearLayout.class);
    target.sub_menu_collision_warning = Utils.findRequiredViewAsType(source, R.id.sub_menu_collision_warning, "field 'sub_menu_collision_warning'", RelativeLayout.class);
    target.sub_menu_driving_behavior = Utils.findRequiredViewAsType(source, R.id.sub_menu_driving_behavior, "field 'sub_menu_driving_behavior'", RelativeLayout.class);
    target.sub_menu_dms_alarm = Utils.findRequiredViewAsType(source, R.id.sub_menu_dms_alarm, "field 'sub_menu_dms_alarm'", RelativeLayout.class);
    target.sub_menu_adas_alarm = Utils.findRequiredViewAsType(source, R.id.sub_menu_adas_alarm, "field 'sub_menu_adas_alarm'", RelativeLayout.class);
    target.sub_menu_sos_alarm = Utils.findRequiredViewAsType(source, R.id.sub_menu_sos_alarm, "field 'sub_menu_sos_alarm'", RelativeLayout.class);
    target.sub_menu_vibration_warning = Utils.findRequiredViewAsType(source, R.id.sub_menu_vibration_warning, "field 'sub_menu_vibration_warning'", RelativeLayout.class);
    target.sub_menu_other_alarm = Utils.findRequiredViewAsType(source, R.id.sub_menu_other_alarm, "field 'sub_menu_other_alarm'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EventVideoFragment target = this.target;
    // A second unbind call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first stops a later unbind from nulling the fields again.
    this.target = null;

    target.dirRecyclerView = null;
    target.fileRecyclerView = null;
    target.subMenuRoot = null;
    target.sub_menu_collision_warning = null;
    target.sub_menu_driving_behavior = null;
    target.sub_menu_dms_alarm = null;
    target.sub_menu_adas_alarm = null;
    target.sub_menu_sos_alarm = null;
    target.sub_menu_vibration_warning = null;
    target.sub_menu_other_alarm = null;
  }
}
