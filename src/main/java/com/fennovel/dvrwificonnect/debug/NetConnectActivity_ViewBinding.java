/*
 * Connects ten text, image and progress-bar views of a NetConnectActivity layout to that
 * activity's fields, and later clears them. The constructor looks each view up by id and assigns
 * it, so it must run after the activity's content view is set. unbind() nulls every field and may
 * be called only once per binding.
 */
package com.fennovel.dvrwificonnect.debug;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;

public class NetConnectActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets this to null, which is how a repeated unbind
   * is detected.
   */
  private NetConnectActivity target;

  public NetConnectActivity_ViewBinding(NetConnectActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public NetConnectActivity_ViewBinding(NetConnectActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the named class,
    // so a missing view fails here rather than later as a null field.
    target.tv_TestTip = Utils.findRequiredViewAsType(source, R.id.tv_test_tip, "field 'tv_TestTip'", TextView.class);
    target.tv_TcpValue = Utils.findRequiredViewAsType(source, R.id.tv_tcp_value, "field 'tv_TcpValue'", TextView.class);
    target.tv_HttpValue = Utils.findRequiredViewAsType(source, R.id.tv_http_value, "field 'tv_HttpValue'", TextView.class);
    target.tv_RtmpValue = Utils.findRequiredViewAsType(source, R.id.tv_rtmp_value, "field 'tv_RtmpValue'", TextView.class);
    target.ivTcpState = Utils.findRequiredViewAsType(source, R.id.iv_tcp_state, "field 'ivTcpState'", ImageView.class);
    target.ivHttpState = Utils.findRequiredViewAsType(source, R.id.iv_http_state, "field 'ivHttpState'", ImageView.class);
    target.ivRtmpState = Utils.findRequiredViewAsType(source, R.id.iv_rtmp_state, "field 'ivRtmpState'", ImageView.class);
    target.tcp_progress_bar = Utils.findRequiredViewAsType(source, R.id.tcp_progress_bar, "field 'tcp_progress_bar'", ProgressBar.class);
    target.http_progress_bar = Utils.findRequiredViewAsType(source, R.id.http_progress_bar, "field 'http_progress_bar'", ProgressBar.class);
    target.rtmp_progress_bar = Utils.findRequiredViewAsType(source, R.id.rtmp_progress_bar, "field 'rtmp_progress_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NetConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind() reaches the exception above.
    this.target = null;

    target.tv_TestTip = null;
    target.tv_TcpValue = null;
    target.tv_HttpValue = null;
    target.tv_RtmpValue = null;
    target.ivTcpState = null;
    target.ivHttpState = null;
    target.ivRtmpState = null;
    target.tcp_progress_bar = null;
    target.http_progress_bar = null;
    target.rtmp_progress_bar = null;
  }
}
