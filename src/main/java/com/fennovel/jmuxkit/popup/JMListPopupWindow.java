/*
 * Shows a drop-down popup holding a vertical RecyclerView list whose rows are drawn by a subclass.
 * processLogic builds an adapter over an internal list, using the subclass row layout or a default
 * one, and hands each row to the subclass convert. setData then replaces the adapter's rows, and
 * setOnItemClickListener wraps the caller's listener so the popup closes first. initView must set
 * mRecyclerView before processLogic or setGradientDrawable run, and processLogic must build the
 * adapter before setData or setOnItemClickListener are called.
 */
package com.fennovel.jmuxkit.popup;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.jmsmartutils.adapter.JMBaseAdapter;
import com.fennovel.jmsmartutils.popup.JMBasePopupWindow;
import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmuxkit.R;

import java.util.ArrayList;
import java.util.List;

public abstract class JMListPopupWindow<T> extends JMBasePopupWindow {
    private RecyclerView mRecyclerView;

    private JMBaseAdapter<T, BaseViewHolder> adapter;
    private List<T> list;

    public JMListPopupWindow(Activity activity) {
        super(activity, R.layout.view_jm_popup_list);
    }

    public JMListPopupWindow(Activity activity, int width, int height) {
        super(activity, R.layout.view_jm_popup_list, width, height);
    }

    public JMListPopupWindow(Activity activity, int width) {
        // Height defaults to half the screen height from JMScreen.getHeight; for example, 1920 px
        // gives 960 px.
        super(activity, R.layout.view_jm_popup_list, width, JMScreen.getHeight() / 2);
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    protected void setListener() {

    }

    public void show(View anchor, int yoff) {
        showAsDropDown(anchor, 0, yoff);
    }

    public void show(View anchor) {
        // The default vertical gap is 4 dp, converted to pixels before being passed as yoff.
        show(anchor, JMScreen.dp2px(4));
    }

    /**
     * radius is taken in dp and converted to pixels, and the new drawable replaces the list's
     * current background.
     */
    public void setGradientDrawable(@ColorInt int color, int radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(JMScreen.dp2px(radius));
        mRecyclerView.setBackground(gd);
    }

    public void setData(List<T> list) {
        // A null list is ignored, so the rows already shown stay as they are.
        if (list != null)
            adapter.setList(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // The popup is dismissed first, and then the caller's listener gets the same adapter, view
        // and position.
        this.adapter.setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            onItemClickListener.onItemClick(adapter, view, position);
        });
    }

    @Override
    protected void processLogic() {
        list = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The list width is set to the popup width so the rows fill it.
        mRecyclerView.getLayoutParams().width = getWidth();
        // A return value of 0 from getRootLayoutResID selects the default row layout.
        adapter = new JMBaseAdapter<T, BaseViewHolder>(getRootLayoutResID() == 0 ? R.layout.item_jm_popup_list : getRootLayoutResID(), list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, T bean) {
                JMListPopupWindow.this.convert(baseViewHolder, bean);
            }

            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The divider view is hidden only on the last row; with 3 rows, positions 0 and 1
                // show it and position 2 hides it. Each bind looks up R.id.view, so a custom row
                // layout needs a view with that id.
                holder.getView(R.id.view).setVisibility(position == getData().size() - 1 ? View.GONE : View.VISIBLE);
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    public abstract void convert(BaseViewHolder baseViewHolder, T bean);

    /**
     * Return 0 to use the default row layout.
     */
    public abstract int getRootLayoutResID();
}
