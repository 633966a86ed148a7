/*
 * Connects the fragment's annotated view fields to the inflated layout. The constructor looks up
 * each resource id in source, checks that the view has the declared type, and stores it in the
 * matching field. unbind clears those fields again and can run only once per binding.
 */
package com.fennovel.dvrwificonnect.media;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;

/**
 * Holds the fragment only until unbind, which is how it detects a second call.
 */
public class EventVideoLocalFragment_ViewBinding implements Unbinder {
    private EventVideoLocalFragment target;

    /**
     * findRequiredViewAsType fails with an exception when an id is missing from the layout or has
     * a different view class. After this constructor none of the bound fields is null, and
     * initView depends on that.
     */
    public EventVideoLocalFragment_ViewBinding(EventVideoLocalFragment target, View source) {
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
        EventVideoLocalFragment target = this.target;
        // A second call fails here because the reference to the fragment was cleared by the first
        // call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference to the fragment is cleared before the fields are, so a repeated call is
        // rejected even if clearing the fields is interrupted.
        this.target = null;

        // Setting every bound field to null stops the fragment from keeping the old view tree
        // alive after unbinding.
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
