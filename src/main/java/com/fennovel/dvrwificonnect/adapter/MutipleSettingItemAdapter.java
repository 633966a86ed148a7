/*
 * Multi-type adapter for settings rows. Type 1 inflates a text row whose title comes from the
 * entity's text. Type 2 inflates an image-button row, which is bound only for its divider. Each
 * entity's reported item type selects among the layouts registered in the constructor, so those
 * type numbers must match the values the entities return.
 */
package com.fennovel.dvrwificonnect.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.entity.MutiSettingEntity;
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;

import java.util.List;

public class MutipleSettingItemAdapter extends BaseMultiItemQuickAdapter<MutiSettingEntity, BaseViewHolder> {

    public MutipleSettingItemAdapter(List<MutiSettingEntity> datalist) {
        super(datalist);
        addItemType(1, R.layout.item_text_img);
        addItemType(2, R.layout.item_img_button);
    }

    @Override
    protected void convert(BaseViewHolder helper, MutiSettingEntity item) {
        if (helper.getItemViewType() == 1) {
            JMShowLayout jmShowLayout = helper.findView(R.id.jmsl_layout1);
            jmShowLayout.getTitle().setText(item.getText());
        }
        // Hides the divider on the last row.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.getView(R.id.jl_line).setVisibility(View.GONE);
        }

    }
}
