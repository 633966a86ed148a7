/*
 * Butter Knife binding that fills the three @BindView fields of SetHttpServerActivity from a view
 * tree and clears them on unbind. The one-argument constructor searches the activity window's
 * decor view.
 */
package com.fennovel.dvrwificonnect.server;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmuxkit.widget.compound.JMOperateShowLayout;
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;

public class SetHttpServerActivity_ViewBinding implements Unbinder {
  private SetHttpServerActivity target;

  public SetHttpServerActivity_ViewBinding(SetHttpServerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetHttpServerActivity_ViewBinding(SetHttpServerActivity target, View source) {
    this.target = target;

    // Throws if an id is missing or the view has another type; the quoted field name appears in
    // the error message.
    target.jmosl_layout_server = Utils.findRequiredViewAsType(source, R.id.jmosl_layout_server, "field 'jmosl_layout_server'", JMOperateShowLayout.class);
    target.jmosl_layout_port = Utils.findRequiredViewAsType(source, R.id.jmosl_layout_port, "field 'jmosl_layout_port'", JMOperateShowLayout.class);
    target.jmsl_layout_server_type = Utils.findRequiredViewAsType(source, R.id.jmsl_layout_server_type, "field 'jmsl_layout_server_type'", JMShowLayout.class);
  }

  @Override
  public void unbind() {
    SetHttpServerActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jmosl_layout_server = null;
    target.jmosl_layout_port = null;
    target.jmsl_layout_server_type = null;
  }
}
