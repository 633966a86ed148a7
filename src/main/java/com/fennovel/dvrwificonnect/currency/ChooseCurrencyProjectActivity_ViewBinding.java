/*
 * ButterKnife binding for the project picker that sets its one bound show layout from the decor
 * view or a given root and clears it on unbind.
 */
package com.fennovel.dvrwificonnect.currency;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;

public class ChooseCurrencyProjectActivity_ViewBinding implements Unbinder {
  private ChooseCurrencyProjectActivity target;

  public ChooseCurrencyProjectActivity_ViewBinding(ChooseCurrencyProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCurrencyProjectActivity_ViewBinding(ChooseCurrencyProjectActivity target,
      View source) {
    this.target = target;

    // Fails at bind time if the id is missing or the view is not a JMShowLayout.
    target.jmsl_layout_currency = Utils.findRequiredViewAsType(source, R.id.jmsl_layout_currency, "field 'jmsl_layout_currency'", JMShowLayout.class);
  }

  @Override
  public void unbind() {
    ChooseCurrencyProjectActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jmsl_layout_currency = null;
  }
}
