/*
 * Binds the thirteen view fields of a MainActivity to views found by id, either in the activity's
 * window decor view or in a given root, and sets them all to null on unbind. Each lookup throws if
 * the id is missing or the view has the wrong class, so the layout must supply every listed id.
 * The binding holds the activity until unbind, which may run only once.
 */
package com.fennovel.dvrwificonnect.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.iv_HomeProduct = Utils.findRequiredViewAsType(source, R.id.iv_home_product, "field 'iv_HomeProduct'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductImei = Utils.findRequiredViewAsType(source, R.id.tv_product_imei, "field 'tvProductImei'", TextView.class);
    // The id tv_net_value is looked up as an ImageView to match the field's type, so a TextView at
    // that id would fail the lookup.
    target.ivNetSignalValue = Utils.findRequiredViewAsType(source, R.id.tv_net_value, "field 'ivNetSignalValue'", ImageView.class);
    target.tvSdcardCapacity = Utils.findRequiredViewAsType(source, R.id.tv_sdcard_value, "field 'tvSdcardCapacity'", TextView.class);
    target.tvGPSSignalValue = Utils.findRequiredViewAsType(source, R.id.tv_gps_value, "field 'tvGPSSignalValue'", TextView.class);
    target.tvHardwareVersionValue = Utils.findRequiredViewAsType(source, R.id.tv_hv_value, "field 'tvHardwareVersionValue'", TextView.class);
    target.tv_SoftwareVersionValue = Utils.findRequiredViewAsType(source, R.id.tv_sf_value, "field 'tv_SoftwareVersionValue'", TextView.class);
    target.tv_HomeMediaSync = Utils.findRequiredViewAsType(source, R.id.tv_home_media, "field 'tv_HomeMediaSync'", TextView.class);
    target.tv_HomeCarema = Utils.findRequiredViewAsType(source, R.id.tv_home_camera, "field 'tv_HomeCarema'", TextView.class);
    target.tv_HomeDebug = Utils.findRequiredViewAsType(source, R.id.tv_home_debug, "field 'tv_HomeDebug'", TextView.class);
    target.tv_HomeSetting = Utils.findRequiredViewAsType(source, R.id.tv_home_setting, "field 'tv_HomeSetting'", TextView.class);
    target.mHomeRefresh = Utils.findRequiredViewAsType(source, R.id.iv_home_refresh, "field 'mHomeRefresh'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that touches them after unbind
    // gets a NullPointerException.
    target.iv_HomeProduct = null;
    target.tvProductName = null;
    target.tvProductImei = null;
    target.ivNetSignalValue = null;
    target.tvSdcardCapacity = null;
    target.tvGPSSignalValue = null;
    target.tvHardwareVersionValue = null;
    target.tv_SoftwareVersionValue = null;
    target.tv_HomeMediaSync = null;
    target.tv_HomeCarema = null;
    target.tv_HomeDebug = null;
    target.tv_HomeSetting = null;
    target.mHomeRefresh = null;
  }
}
