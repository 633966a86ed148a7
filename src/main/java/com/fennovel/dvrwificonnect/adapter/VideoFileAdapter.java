/*
 * File list adapter with two row styles, chosen once when the adapter is built. Loop-video rows
 * show the name plus size or download-status text. Event-video rows show name, time, size and a
 * thumbnail. convert first applies the base download icon and progress ring, then fills the views
 * for the chosen style. Both styles show a checkbox only while the row is in edit mode.
 */
package com.fennovel.dvrwificonnect.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.entity.VideoFileDirectory;
import com.fennovel.dvrwificonnect.utils.PathUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.List;

public class VideoFileAdapter extends BaseVideoSectionAdapter {


    /**
     * Each constant ties a row style to its item layout, which is passed to the base constructor.
     */
    public enum Layout {
        LOOP_VIDEO(R.layout.item_video_fragment), EVENT_VIDEO(R.layout.item_event_video_fragment);
        private int layoutResId;

        Layout(int layoutResId) {
            this.layoutResId = layoutResId;
        }
    }

    private Layout layout;

    public VideoFileAdapter(Layout layout, List<VideoFileDirectory.VideoFile> data) {
        super(layout.layoutResId, data);
        this.layout = layout;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoFileDirectory.VideoFile item) {
        super.convert(helper, item);
        // The style is fixed per adapter instance, so every row takes the same binding path.
        if (layout == Layout.LOOP_VIDEO) {
            convertLoopVideo(helper, item);
        } else if (layout == Layout.EVENT_VIDEO) {
            convertEventVideo(helper, item);
        }
    }


    /**
     * 循环录像
     */
    private void convertLoopVideo(BaseViewHolder helper, VideoFileDirectory.VideoFile item) {
        helper.setText(R.id.tv_title, item.getFileName());
        TextView mDetail = helper.getView(R.id.tv_detail);
        CheckBox mCbSelect = helper.getView(R.id.cb_iselect);

        // In edit mode the checkbox replaces the detail text. Outside it, the detail shows the
        // file size, which the status branches below may then overwrite.
        if (item.isShowSelect()) {
            mCbSelect.setVisibility(View.VISIBLE);
            mCbSelect.setChecked(item.isChecked());
            mDetail.setVisibility(View.GONE);
        } else {
            mCbSelect.setVisibility(View.GONE);
            mDetail.setVisibility(View.VISIBLE);

            mDetail.setText(item.getFileSize());
        }


        // These branches set the detail text even while it is hidden in edit mode. In state 0, a
        // progress above zero means a paused download: progress 40 shows the resume text, while
        // progress 0 keeps the size.
        if (item.getState() == 0) {
            //0未下载
            if (item.getProgress() > 0) {
                //暂停
                mDetail.setText(getContext().getString(R.string.go_to_down));
            }
        } else if (item.getState() == 1) {
            mDetail.setText(getContext().getString(R.string.wait_down));
        } else if (item.getState() == 2) {
            //下载中
            mDetail.setText(item.speedStr);
        }
    }

    /**
     * 事件录像
     */
    private void convertEventVideo(BaseViewHolder helper, VideoFileDirectory.VideoFile item) {
        helper.setText(R.id.tv_title, item.getFileName());
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.file_size_tv, item.getFileSize());
        CheckBox mCbSelect = helper.getView(R.id.cb_iselect);
        RoundedImageView img = helper.getView(R.id.img);
        // Only downloaded files (state 3) load a thumbnail from the local downloads folder, with
        // the color shown while it loads. Other rows get the plain color set directly, so a
        // recycled view does not keep another file's image.
        if (item.getState() == 3) {
            // The file name is appended directly, so the path only resolves if the downloads path
            // ends with a separator.
            String path = PathUtils.getExternalDownloadsPath() + item.getFileName();
            Glide.with(getContext()).load(new File(path)).placeholder(
                    new ColorDrawable(ContextCompat.getColor(getContext(), R.color.word_2)))
                    .into(img);
        } else {
            img.setImageDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.word_2)));
        }

        if (item.isShowSelect()) {
            mCbSelect.setVisibility(View.VISIBLE);
            mCbSelect.setChecked(item.isChecked());
        } else {
            mCbSelect.setVisibility(View.GONE);
        }
    }

}
