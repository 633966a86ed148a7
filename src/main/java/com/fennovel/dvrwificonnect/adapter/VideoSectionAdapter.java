/*
 * Directory section adapter for loop videos. It uses the shared directory row and section header
 * layouts, and sets each row's title to the directory name again after the base binding.
 */
package com.fennovel.dvrwificonnect.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.entity.VideoFileDirectory;

import java.util.List;

/**
 * @describe ： 循环视频
 */
public class VideoSectionAdapter extends BaseVideoDirectoryAdapter {

    public VideoSectionAdapter(List<VideoFileDirectory> data) {
        super(R.layout.video_dir_item, R.layout.item_section_header, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoFileDirectory item) {
        super.convert(helper, item);

        helper.setText(R.id.tv_title, item.getDirectoryName());

    }


}
