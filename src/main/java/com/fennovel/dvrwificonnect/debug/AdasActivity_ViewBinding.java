/*
 * Connects the ADAS calibration activity's view fields to the views in its layout and later
 * releases them. Making a binding looks up twelve ids under one root view and stores each typed
 * view in the matching field of the activity. unbind then sets each of those fields to null and
 * drops the activity, and it can succeed only once.
 */
package com.fennovel.dvrwificonnect.debug;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.widget.CalibrateWrapper;

/**
 * Binds the ADAS calibration screen's monitor, crosshair, move buttons, parameter fields and
 * calibrate button by id, and clears them on unbind.
 */
public class AdasActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, and unbind checks it to reject a second call.
   */
  private AdasActivity target;

  /**
   * Searches the whole window through its decor view, so the activity's content view must already
   * be set or the lookups find nothing.
   */
  public AdasActivity_ViewBinding(AdasActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is absent under source or the view is not of the stated class, so
   * a layout change that drops or retypes one of these views fails here rather than later. The
   * quoted field name is used only in that error message.
   */
  public AdasActivity_ViewBinding(AdasActivity target, View source) {
    this.target = target;

    target.mJmGlMonitor = Utils.findRequiredViewAsType(source, R.id.adas_jm_gl_monitor, "field 'mJmGlMonitor'", SurfaceView.class);
    target.mWrapper = Utils.findRequiredViewAsType(source, R.id.adas_calibrate_wrapper, "field 'mWrapper'", CalibrateWrapper.class);
    target.mBtnUp = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mBtnUp'", Button.class);
    target.mBtnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'mBtnDown'", Button.class);
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    target.mCameraHeightEt = Utils.findRequiredViewAsType(source, R.id.et_adas_camera_height, "field 'mCameraHeightEt'", EditText.class);
    target.mBumperDistance = Utils.findRequiredViewAsType(source, R.id.et_adas_bumper_distance, "field 'mBumperDistance'", EditText.class);
    target.mLeftWheelDistanceEt = Utils.findRequiredViewAsType(source, R.id.et_adas_left_wheel_distance, "field 'mLeftWheelDistanceEt'", EditText.class);
    target.mRightWheelDistanceEt = Utils.findRequiredViewAsType(source, R.id.et_adas_right_wheel_distance, "field 'mRightWheelDistanceEt'", EditText.class);
    target.mCalibratePlateHeightEt = Utils.findRequiredViewAsType(source, R.id.et_adas_calibration_plate_height, "field 'mCalibratePlateHeightEt'", EditText.class);
    target.mAdasCalibrateBtn = Utils.findRequiredViewAsType(source, R.id.btn_adas_calibration, "field 'mAdasCalibrateBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // The reference is read and cleared before any field is touched, so a second unbind hits the
    // null check and throws instead of running again.
    AdasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer refers to any bound view, and code that reads these fields
    // after unbind gets null.
    target.mJmGlMonitor = null;
    target.mWrapper = null;
    target.mBtnUp = null;
    target.mBtnDown = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mCameraHeightEt = null;
    target.mBumperDistance = null;
    target.mLeftWheelDistanceEt = null;
    target.mRightWheelDistanceEt = null;
    target.mCalibratePlateHeightEt = null;
    target.mAdasCalibrateBtn = null;
  }
}
