/*
 * Looks up five views by id in a source view and assigns them to MediaActivity's fields, then
 * nulls those fields on unbind. The binding keeps a reference to its target only until unbind.
 */
package com.fennovel.dvrwificonnect.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmuxkit.widget.single.JMTabNavView;

public class MediaActivity_ViewBinding implements Unbinder {
  private MediaActivity target;

  public MediaActivity_ViewBinding(MediaActivity target) {
    // Uses the window's decor view as the source, so this must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MediaActivity_ViewBinding(MediaActivity target, View source) {
    this.target = target;

    target.mDevNvTab = Utils.findRequiredViewAsType(source, R.id.dev_nv_tab, "field 'mDevNvTab'", JMTabNavView.class);
    target.mLocalNvTab = Utils.findRequiredViewAsType(source, R.id.local_nv_tab, "field 'mLocalNvTab'", JMTabNavView.class);
    target.llDownloadControler = Utils.findRequiredViewAsType(source, R.id.ll_download_controler, "field 'llDownloadControler'", LinearLayout.class);
    target.tvDownloadDelete = Utils.findRequiredViewAsType(source, R.id.tv_download_delete, "field 'tvDownloadDelete'", TextView.class);
    target.tvCanel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCanel'", TextView.class);
  }

  @Override
  public void unbind() {
    MediaActivity target = this.target;
    // Unbind clears the target first, so a second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDevNvTab = null;
    target.mLocalNvTab = null;
    target.llDownloadControler = null;
    target.tvDownloadDelete = null;
    target.tvCanel = null;
  }
}
