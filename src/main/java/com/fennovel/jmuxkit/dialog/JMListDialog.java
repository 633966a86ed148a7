/*
 * Shows a list dialog near the bottom of the screen, 90% of the screen wide, with a RecyclerView
 * of JMListDialogBean rows and a cancel button. Setters collect the rows, cancel text and colour,
 * a layout type or a custom adapter, and a listener. initView applies them when the view is built.
 * Tapping a row dismisses the dialog and then hands that row to the listener.
 */
package com.fennovel.jmuxkit.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.jmsmartutils.dialog.JMBaseDialogFragment;
import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmuxkit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表式弹窗
 */
public class JMListDialog<Data> extends JMBaseDialogFragment {
    private TextView mCancel; //取消按钮
    private RecyclerView mRecyclerView;
    private List<JMListDialogBean<Data>> list; //列表数据
    private OnJMListDialogListener onJMListDialogListener;
    /**
     * null means keep the layout's colour; any int set is applied as a colour value.
     */
    private Integer cancelTextColor; //取消按钮的颜色
    /**
     * 0 picks the single-column row layout for the default adapter, and any other value picks the
     * two-column layout. It is ignored when setAdapter supplied an adapter.
     */
    private int type = 0;
    private String cancelStr; //取消的文字
    private JMListDialogAdapter<Data> adapter;

    public JMListDialog(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * A null argument is ignored; otherwise the list is copied. If this is never called, list
     * stays null and is passed to the adapter as it is.
     */
    public void setList(List<JMListDialogBean<Data>> list) {
        if (list != null) {
            this.list = new ArrayList<>(list);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnJMListDialogListener(OnJMListDialogListener onJMListDialogListener) {
        this.onJMListDialogListener = onJMListDialogListener;
    }

    /**
     * A custom adapter replaces the default one built in initView, so type has no effect; set it
     * before the view is built.
     */
    public void setAdapter(JMListDialogAdapter<Data> adapter) {
        this.adapter = adapter;
    }

    public JMListDialog setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
        return this;
    }

    /**
     * The int is boxed into cancelTextColor, so any value, including 0, counts as set and is
     * applied as a colour.
     */
    public JMListDialog setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    @Override
    public int bindTheme() {
        return R.style.PromptDialogStyle;
    }

    @Override
    public int bindLayout() {
        return R.layout.view_dialog_list;
    }

    @Override
    protected void setLayout(Window window) {
        // 90% of the screen width, truncated to int: a 1080-pixel screen gives 972; height follows
        // the content.
        window.setLayout((int) (JMScreen.getWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initView(JMBaseDialogFragment dialogFragment, View view) {
        mCancel = view.findViewById(R.id.cancel);
        if (!TextUtils.isEmpty(cancelStr)) {
            mCancel.setText(cancelStr);
        }
        if (cancelTextColor != null) {
            mCancel.setTextColor(cancelTextColor);
        }
        mRecyclerView = view.findViewById(R.id.recycler_view);
        if (adapter == null) {
            // Built here only when no adapter was supplied, with type 0 meaning single-column.
            adapter = new JMListDialogAdapter<>(type == 0);
        }
        adapter.setList(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // The lambda parameter adapter shadows the field and reads the clicked adapter's data.
        // dismiss is requested before the listener runs.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            dismiss();
            if (onJMListDialogListener != null) {
                // The listener receives the whole JMListDialogBean row, not only its data field.
                onJMListDialogListener.onJmList(adapter.getData().get(position));
            }
        });
        setOnClick(mCancel, aVoid -> {
            dismiss();
        });
    }

    @Override
    public void setWindowStyle(Window window) {
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onCancel(JMBaseDialogFragment dialog) {
    }

    @Override
    public void onDismiss(JMBaseDialogFragment dialog) {

    }

    public interface OnJMListDialogListener<Data> {
        void onJmList(Data data);
    }
}
