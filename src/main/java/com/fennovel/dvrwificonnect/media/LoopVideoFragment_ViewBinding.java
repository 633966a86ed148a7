/*
 * Binds the five views that LoopVideoFragment declares with BindView to its fields when the layout
 * is inflated, and clears them again on unbind. Each lookup uses findRequiredViewAsType, so
 * binding fails at once if a view is missing or of the wrong type.
 */
package com.fennovel.dvrwificonnect.media;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;

public class LoopVideoFragment_ViewBinding implements Unbinder {
    private LoopVideoFragment target;

    public LoopVideoFragment_ViewBinding(LoopVideoFragment target, View source) {
        this.target = target;

        // The quoted field name goes into ButterKnife's error message when this required view
        // cannot be found or cast.
        target.dirRecyclerView = Utils.findRequiredViewAsType(source, R.id.dir_rv_list, "field 'dirRecyclerView'", RecyclerView.class);
        target.fileRecyclerView = Utils.findRequiredViewAsType(source, R.id.file_rv_list, "field 'fileRecyclerView'", RecyclerView.class);
        target.subMenuRoot = Utils.findRequiredViewAsType(source, R.id.sub_menu_root, "field 'subMenuRoot'", LinearLayout.class);
        target.sub_menu_front_camera = Utils.findRequiredViewAsType(source, R.id.sub_menu_front_camera, "field 'sub_menu_front_camera'", RelativeLayout.class);
        target.sub_menu_inward_camera = Utils.findRequiredViewAsType(source, R.id.sub_menu_inward_camera, "field 'sub_menu_inward_camera'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LoopVideoFragment target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, which makes any later unbind call fail.
        this.target = null;

        target.dirRecyclerView = null;
        target.fileRecyclerView = null;
        target.subMenuRoot = null;
        target.sub_menu_front_camera = null;
        target.sub_menu_inward_camera = null;
    }
}
