/*
 * Thin abstract base over BaseQuickAdapter that passes both constructor forms straight through,
 * with or without initial data.
 */
package com.fennovel.jmsmartutils.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class JMBaseAdapter<T, VH extends BaseViewHolder>
    extends BaseQuickAdapter<T, VH> {

    public JMBaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public JMBaseAdapter(int layoutResId) {
        super(layoutResId);
    }

}
