/*
 * Fills the EditText and TextView fields of QueryStatusActivity by looking up their ids under a
 * root view (the window's decor view by default), and nulls them on unbind. The stored target is
 * cleared first, so only the first unbind succeeds.
 */
package com.fennovel.dvrwificonnect.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;

public class QueryStatusActivity_ViewBinding implements Unbinder {
    private QueryStatusActivity target;

    public QueryStatusActivity_ViewBinding(QueryStatusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QueryStatusActivity_ViewBinding(QueryStatusActivity target, View source) {
        this.target = target;

        // The lookup throws, naming the quoted field, if the id is missing or the view is not an
        // EditText; the same rule applies to the TextView below.
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.et, "field 'mStatus'", EditText.class);
        target.reply_content = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'reply_content'", TextView.class);
    }

    @Override
    public void unbind() {
        QueryStatusActivity target = this.target;
        // A second unbind sees the already-cleared target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatus = null;
        target.reply_content = null;
    }
}
