/*
 * Binds the five view fields of a Media2Activity from a root view, and nulls them on unbind: two
 * JMTabNavView tabs, one LinearLayout and two TextViews. Each lookup throws if the id is missing
 * or the view has the wrong class.
 */
package com.fennovel.dvrwificonnect.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmuxkit.widget.single.JMTabNavView;

public class Media2Activity_ViewBinding implements Unbinder {
  private Media2Activity target;

  @UiThread
  public Media2Activity_ViewBinding(Media2Activity target) {
    // With no root given, the activity's window decor view is searched, so its content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Media2Activity_ViewBinding(Media2Activity target, View source) {
    this.target = target;

    target.mDevNvTab = Utils.findRequiredViewAsType(source, R.id.dev_nv_tab, "field 'mDevNvTab'", JMTabNavView.class);
    target.mLocalNvTab = Utils.findRequiredViewAsType(source, R.id.local_nv_tab, "field 'mLocalNvTab'", JMTabNavView.class);
    target.llDownloadControler = Utils.findRequiredViewAsType(source, R.id.ll_download_controler, "field 'llDownloadControler'", LinearLayout.class);
    target.tvDownloadDelete = Utils.findRequiredViewAsType(source, R.id.tv_download_delete, "field 'tvDownloadDelete'", TextView.class);
    target.tvCanel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCanel'", TextView.class);
  }

  @Override
  public void unbind() {
    Media2Activity target = this.target;
    // Throws on a second call, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDevNvTab = null;
    target.mLocalNvTab = null;
    target.llDownloadControler = null;
    target.tvDownloadDelete = null;
    target.tvCanel = null;
  }
}
