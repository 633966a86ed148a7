/*
 * ButterKnife binding that fills the activity's two bound fields from the decor view, or from a
 * given root view, and clears them again on unbind.
 */
package com.fennovel.dvrwificonnect.currency;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmuxkit.widget.compound.JMOperateShowLayout;
import com.fennovel.jmuxkit.widget.single.JMButton;

public class ChangerCurrencyActivity_ViewBinding implements Unbinder {
  private ChangerCurrencyActivity target;

  public ChangerCurrencyActivity_ViewBinding(ChangerCurrencyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangerCurrencyActivity_ViewBinding(ChangerCurrencyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout change fails at bind time.
    target.jmOperateShowLayout1 = Utils.findRequiredViewAsType(source, R.id.jmosl_layout1, "field 'jmOperateShowLayout1'", JMOperateShowLayout.class);
    target.jbCenter = Utils.findRequiredViewAsType(source, R.id.jb_center, "field 'jbCenter'", JMButton.class);
  }

  @Override
  public void unbind() {
    ChangerCurrencyActivity target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jmOperateShowLayout1 = null;
    target.jbCenter = null;
  }
}
