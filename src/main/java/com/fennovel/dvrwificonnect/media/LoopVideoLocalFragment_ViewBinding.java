/*
 * Binds the five views that LoopVideoLocalFragment declares with BindView to its fields when its
 * layout is inflated, and clears them on unbind. The ids match LoopVideoFragment's binding because
 * both fragments inflate the same layout. A missing or mistyped view makes binding fail
 * immediately.
 */
package com.fennovel.dvrwificonnect.media;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;

public class LoopVideoLocalFragment_ViewBinding implements Unbinder {
    private LoopVideoLocalFragment target;

    public LoopVideoLocalFragment_ViewBinding(LoopVideoLocalFragment target, View source) {
        this.target = target;

        // The quoted field name goes into ButterKnife's exception message when this view cannot be
        // found or is of another type.
        target.dirRecyclerView = Utils.findRequiredViewAsType(source, R.id.dir_rv_list, "field 'dirRecyclerView'", RecyclerView.class);
        target.fileRecyclerView = Utils.findRequiredViewAsType(source, R.id.file_rv_list, "field 'fileRecyclerView'", RecyclerView.class);
        target.subMenuRoot = Utils.findRequiredViewAsType(source, R.id.sub_menu_root, "field 'subMenuRoot'", LinearLayout.class);
        target.sub_menu_front_camera = Utils.findRequiredViewAsType(source, R.id.sub_menu_front_camera, "field 'sub_menu_front_camera'", RelativeLayout.class);
        target.sub_menu_inward_camera = Utils.findRequiredViewAsType(source, R.id.sub_menu_inward_camera, "field 'sub_menu_inward_camera'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LoopVideoLocalFragment target = this.target;
        // A second unbind throws, because the first call sets target to null before clearing the
        // fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.dirRecyclerView = null;
        target.fileRecyclerView = null;
        target.subMenuRoot = null;
        target.sub_menu_front_camera = null;
        target.sub_menu_inward_camera = null;
    }
}
