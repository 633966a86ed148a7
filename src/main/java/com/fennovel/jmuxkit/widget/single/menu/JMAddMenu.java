/*
 * Shows a pop-up list of rows, each with a title and an icon that switches to a selected icon on
 * the row last tapped. The caller fills three parallel lists through the setters, calls build to
 * refresh, and gets the tapped index through the change listener. All rows read the shared
 * positionCheck, so one tap re-renders every row.
 */
package com.fennovel.jmuxkit.widget.single.menu;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.jmsmartutils.adapter.JMBaseAdapter;
import com.fennovel.jmsmartutils.popup.JMBasePopupWindow;
import com.fennovel.jmuxkit.R;

import java.util.ArrayList;
import java.util.List;

public class JMAddMenu<T> extends JMBasePopupWindow {

    private RecyclerView mRecyclerView;
    private JMBaseAdapter<String, BaseViewHolder> adapter;
    private List<String> titleList = new ArrayList<>();
    private List<Integer> imgList = new ArrayList<>();
    /**
     * Indexed like titleList: imgList gives each row's normal icon and this list the icon of the
     * selected row, so both need at least as many entries as titleList.
     */
    private List<Integer> imgSelectList = new ArrayList<>();
    private JMPAddMenuChangeListener changeCallback;
    private String TAG = "JMAddMenu";
    /**
     * Index of the last tapped row; -1 leaves every row on its normal icon.
     */
    private int positionCheck = -1;

    public JMAddMenu(Activity activity) {
        super(activity, R.layout.view_jm_add_menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setChangeCallback(JMPAddMenuChangeListener changeCallback) {
        this.changeCallback = changeCallback;
    }

    /**
     * Needs initView to have created the adapter first, since the new list goes straight to it.
     */
    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
        adapter.setList(titleList);
    }

    public void setImgList(List<Integer> imgList) {
        this.imgList = imgList;
    }

    public void setImgSelectList(List<Integer> imgSelectList) {
        this.imgSelectList = imgSelectList;
    }

    /**
     * Refreshes only when all three lists are non-empty; it does not compare their lengths, so a
     * shorter image list still fails when a row binds. Returns this so calls can be chained.
     */
    public JMAddMenu build() {
        if (titleList == null || titleList.size() == 0 || imgList == null || imgList.size() == 0 || imgSelectList == null || imgSelectList.size() == 0) {
            Log.e(TAG, "请先设置 setTitleList 和 imgList,imgSelectList");
        } else {
            adapter.notifyDataSetChanged();
        }
        return this;
    }


    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new JMBaseAdapter<String, BaseViewHolder>(R.layout.item_jm_add_menu, titleList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String bean) {

            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Hides the divider only on the final row; with three titles, position 2 gets GONE
                // and positions 0 and 1 stay VISIBLE.
                holder.getView(R.id.view).setVisibility(position == getData().size() - 1 ? View.GONE : View.VISIBLE);
                final TextView tv = holder.itemView.findViewById(R.id.value);
                final ImageView img = holder.itemView.findViewById(R.id.img);
                tv.setText(titleList.get(position));
                // After row 1 is tapped, row 1 shows imgSelectList.get(1) and every other row
                // shows its own entry from imgList.
                if (positionCheck == position) {
                    img.setImageResource(imgSelectList.get(position));
                } else {
                    img.setImageResource(imgList.get(position));
                }
                holder.itemView.findViewById(R.id.lay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Redrawing every row is what puts the previously selected row back on its
                        // normal icon; the listener is called only after that refresh is
                        // requested.
                        positionCheck = position;
                        notifyDataSetChanged();
                        if (changeCallback != null)
                            changeCallback.changeCallback(position);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {


    }

    public interface JMPAddMenuChangeListener {
        void changeCallback(int position);
    }

}
