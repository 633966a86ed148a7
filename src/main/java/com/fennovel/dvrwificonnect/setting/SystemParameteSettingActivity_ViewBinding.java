/*
 * Looks up the menu's two server rows by ID and assigns them to the activity's fields. By default
 * it searches the window's decor view, or a given root, and it fails if either row is missing or
 * not a JMShowLayout. unbind clears the fields and its own reference, so a second call throws
 * IllegalStateException.
 */
package com.fennovel.dvrwificonnect.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;

public class SystemParameteSettingActivity_ViewBinding implements Unbinder {

  private SystemParameteSettingActivity target;

  public SystemParameteSettingActivity_ViewBinding(SystemParameteSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemParameteSettingActivity_ViewBinding(SystemParameteSettingActivity target,
      View source) {
    this.target = target;

    target.mHttpServerLayout = Utils.findRequiredViewAsType(source, R.id.http_server_layout, "field 'mHttpServerLayout'", JMShowLayout.class);
    target.mRtmpServerLayout = Utils.findRequiredViewAsType(source, R.id.rtmp_server_layout, "field 'mRtmpServerLayout'", JMShowLayout.class);
  }

  @Override
  public void unbind() {
    SystemParameteSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHttpServerLayout = null;
    target.mRtmpServerLayout = null;
  }
}
