/*
 * Binds the two views that InputCurrencyActivity uses, looking each up by id in the window's decor
 * view or in a given root view and storing it in the target's fields. unbind clears both fields
 * and drops the target. A second call to unbind throws IllegalStateException.
 */
package com.fennovel.dvrwificonnect.currency;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmuxkit.widget.compound.JMOperateShowLayout;

public class InputCurrencyActivity_ViewBinding implements Unbinder {
  private InputCurrencyActivity target;

  public InputCurrencyActivity_ViewBinding(InputCurrencyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputCurrencyActivity_ViewBinding(InputCurrencyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the string
    // names the field in that failure.
    target.jmosl_layout = Utils.findRequiredViewAsType(source, R.id.jmosl_layout, "field 'jmosl_layout'", JMOperateShowLayout.class);
    target.reply_content = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'reply_content'", TextView.class);
  }

  @Override
  public void unbind() {
    InputCurrencyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check above catches any repeated
    // unbind.
    this.target = null;

    target.jmosl_layout = null;
    target.reply_content = null;
  }
}
