/*
 * Binds CameraActivity's seven view fields to views looked up by id, and nulls them again on
 * unbind. Butterknife's findRequiredViewAsType throws when an id is missing or has the wrong type,
 * and uses the field description in the message.
 */
package com.fennovel.dvrwificonnect.main;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;

public class CameraActivity_ViewBinding implements Unbinder {
    private CameraActivity target;

    public CameraActivity_ViewBinding(CameraActivity target) {
        // The one-argument form searches the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CameraActivity_ViewBinding(CameraActivity target, View source) {
        this.target = target;

        target.cbPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'cbPause'", CheckBox.class);
        target.ivFlip = Utils.findRequiredViewAsType(source, R.id.iv_flip, "field 'ivFlip'", ImageView.class);
        target.ivCutover = Utils.findRequiredViewAsType(source, R.id.iv_cutover, "field 'ivCutover'", ImageView.class);
        target.ll_Controller = Utils.findRequiredViewAsType(source, R.id.ll_controller, "field 'll_Controller'", LinearLayout.class);
        target.jmMonitor = Utils.findRequiredViewAsType(source, R.id.jm_monitor, "field 'jmMonitor'", SurfaceView.class);
        target.displaySurfaceView2 = Utils.findRequiredViewAsType(source, R.id.surface_view2, "field 'displaySurfaceView2'", SurfaceView.class);
        target.mEnlargeShrink = Utils.findRequiredViewAsType(source, R.id.iv_enlarge_shrink, "field 'mEnlargeShrink'", CheckBox.class);
    }

    @Override
    public void unbind() {
        CameraActivity target = this.target;
        // Unbinding works once; target is cleared, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbPause = null;
        target.ivFlip = null;
        target.ivCutover = null;
        target.ll_Controller = null;
        target.jmMonitor = null;
        target.displaySurfaceView2 = null;
        target.mEnlargeShrink = null;
    }
}
