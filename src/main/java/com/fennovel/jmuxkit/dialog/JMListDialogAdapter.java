/*
 * Binds JMListDialogBean rows for JMListDialog in either a single-text layout or a two-part
 * layout. In the two-part layout, a row with a hint shows its text and hint, and a row without one
 * is shown as a title instead. Each row's divider is hidden when the row is last. Subclasses can
 * bind extra views from the bean's data through convertData.
 */
package com.fennovel.jmuxkit.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.jmsmartutils.adapter.JMBaseAdapter;
import com.fennovel.jmuxkit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表式弹窗adapter基类
 */
public class JMListDialogAdapter<Data> extends JMBaseAdapter<JMListDialogBean<Data>, BaseViewHolder> {
    private boolean isSingle; //是不是单列

    public JMListDialogAdapter(boolean isSingle, List<JMListDialogBean<Data>> list) {
        // isSingle picks the row layout here and later gates the hint and title handling in
        // convert.
        super(isSingle ? R.layout.view_item_jm_single_list_dialog : R.layout.view_item_jm_twin_list_dialog, list);
        this.isSingle = isSingle;
    }

    public JMListDialogAdapter(boolean isSingle) {
        this(isSingle, new ArrayList<>());
    }

    public JMListDialogAdapter() {
        this(true, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, JMListDialogBean<Data> item) {
        TextView mTv = holder.getView(R.id.tv);
        // A reused row gets the layout's colour back when the item keeps the default.
        mTv.setTextColor(item.textColor != -1 ? item.textColor : ContextCompat.getColor(getContext(), R.color.title_1));
        mTv.getPaint().setFakeBoldText(item.isBold);
        // Only String data is written to the text view; other types are left for convertData to
        // display.
        if (item.data instanceof String) {
            mTv.setText((String) item.data);
        }
        if (!isSingle) {
            TextView mHint = holder.getView(R.id.hint);
            // An empty or null hint turns the row into a title row: text and hint are hidden, and
            // the title is shown with the same colour and bold rules.
            if (TextUtils.isEmpty(item.hint)) {
                mTv.setVisibility(View.GONE);
                mHint.setVisibility(View.GONE);
                TextView mTitle = holder.getView(R.id.title);
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setTextColor(item.textColor != -1 ? item.textColor : ContextCompat.getColor(getContext(), R.color.title_1));
                mTitle.getPaint().setFakeBoldText(item.isBold);
                if (item.data instanceof String) {
                    mTitle.setText((String) item.data);
                }
            } else {
                // These are reset because a reused row may have been a title row, which hid them
                // and showed the title.
                holder.getView(R.id.title).setVisibility(View.GONE);
                mTv.setVisibility(View.VISIBLE);
                mHint.setVisibility(View.VISIBLE);
                mHint.setText(item.hint);
                // A hintColor of -1 likewise falls back to R.color.word_2.
                mHint.setTextColor(item.hintColor != -1 ? item.hintColor : ContextCompat.getColor(getContext(), R.color.word_2));
            }
        }
        // Runs after the standard binding, so a subclass override can change anything set above.
        convertData(holder, item.data);
        View view = holder.getView(R.id.view);
        // The divider is hidden only on the last row: with 3 items, position 2 hides it and
        // positions 0 and 1 show it.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            //是最后一个
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void convertData(BaseViewHolder baseViewHolder, Data data) {
    }
}
