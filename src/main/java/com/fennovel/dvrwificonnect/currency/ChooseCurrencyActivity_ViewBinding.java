/*
 * ButterKnife binding that looks up the single bound show layout by id, from the decor view by
 * default, and nulls it on unbind.
 */
package com.fennovel.dvrwificonnect.currency;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;

public class ChooseCurrencyActivity_ViewBinding implements Unbinder {
  private ChooseCurrencyActivity target;

  public ChooseCurrencyActivity_ViewBinding(ChooseCurrencyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCurrencyActivity_ViewBinding(ChooseCurrencyActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a JMShowLayout.
    target.jmsl_layout_currency = Utils.findRequiredViewAsType(source, R.id.jmsl_layout_currency, "field 'jmsl_layout_currency'", JMShowLayout.class);
  }

  @Override
  public void unbind() {
    ChooseCurrencyActivity target = this.target;
    // Bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jmsl_layout_currency = null;
  }
}
