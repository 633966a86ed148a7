/*
 * Base list adapter for single video files. It draws a download icon and a circular progress ring
 * from each file's state and progress, and subclasses call its convert before filling their own
 * views. openEdit switches selection mode on or off for every row. notifyMySectionChanged merges a
 * download update into the row whose file name matches, and drops that row once a finished
 * download reaches 100. Rows are matched by file name, and only the first match is touched.
 */
package com.fennovel.dvrwificonnect.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.entity.VideoFileDirectory;
import com.fennovel.dvrwificonnect.widget.JMCircularProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public abstract class BaseVideoSectionAdapter extends BaseQuickAdapter<VideoFileDirectory.VideoFile, BaseViewHolder> {

    public BaseVideoSectionAdapter(int layoutResId, List<VideoFileDirectory.VideoFile> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.download_layout, R.id.tv_ischeck, R.id.cb_iselect);
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoFileDirectory.VideoFile item) {
        // The ring is set visible on every bind before the state branch, because a recycled view
        // may still be GONE from a downloaded row. States 1 and 2 draw the same way. A state
        // outside 0 to 3 keeps the visible ring and whatever icon the view had before.
        final ImageView mIvDownload = helper.getView(R.id.iv_download);
        final JMCircularProgressView mProgressView = helper.getView(R.id.progress_view);
        //下载进度
        mProgressView.setVisibility(View.VISIBLE);
        //0未下载,1 正在等待下载，2.下载中,3已下载
        if (item.getState() == 0) {
            mProgressView.setProgress(item.getProgress());
            mIvDownload.setImageResource(R.drawable.icon_synchronization_download_normal);
        } else if (item.getState() == 1) {
            mProgressView.setProgress(item.getProgress());
            mIvDownload.setImageResource(R.drawable.icon_synchronization_download_loading);
        } else if (item.getState() == 2) {
            mProgressView.setProgress(item.getProgress());
            mIvDownload.setImageResource(R.drawable.icon_synchronization_download_loading);
        } else if (item.getState() == 3) {
            // Downloaded: the ring is hidden and the icon becomes the play symbol, with no
            // progress applied.
            mProgressView.setVisibility(View.GONE);
            mIvDownload.setImageResource(R.drawable.icon_synchronization_download_play);
        }
    }

    /**
     * Lets the first click through, drops clicks for the next 500 ms, and runs the handler on the
     * main thread.
     */
    protected void setOnClick(View v, Consumer<? super Unit> onNext) {
        RxView.clicks(v)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext);
    }

    /**
     * 编辑
     */
    public void openEdit(boolean isShow, boolean isSelected) {
        // Null entries are skipped, and every other row gets the same two flags. For example,
        // openEdit(true, false) shows empty checkboxes, and openEdit(false, false) leaves edit
        // mode with every selection cleared.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i) != null) {
                getData().get(i).setShowSelect(isShow);
                getData().get(i).setChecked(isSelected);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * 更新足迹下载状态
     *
     * @param type :3 且进度达到100时移除该数据并全部刷新
     */
    public void notifyMySectionChanged(int type, VideoFileDirectory.VideoFile item) {
        // -1 means no row matched and -2 means the row was removed; any other value is the index
        // to redraw. item.getFileName() must not be null, because equals is called on it.
        int notifyPosition = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i) != null && !TextUtils.isEmpty(getData().get(i).getFileName()) && item.getFileName().equals(getData().get(i).getFileName())) {
                getData().get(i).setProgress(item.getProgress());
                getData().get(i).setState(item.getState());
                notifyPosition = i;
                // Type 3 at progress 100 removes the row. Type 3 at 60, or any other type at 100,
                // only updates state and progress.
                if (type == 3 && item.getProgress() >= 100) {
                    notifyPosition = -2;
                    getData().remove(i);//移除该数据
                }
                // Stops at the first row with this name, so repeated names are not all updated.
                break;
            }
        }
        // A removal shifts the positions of later rows, so the whole list is redrawn rather than
        // one item.
        if (notifyPosition == -2) {//移除后需要数据刷新处理。
            removeChildBean(item);
            notifyDataSetChanged();
        } else if (notifyPosition != -1) {
            notifyItemChanged(notifyPosition);
        }
    }

    /**
     * 移除数据bean
     */
    private void removeChildBean(VideoFileDirectory.VideoFile bean) {
        // The search matches on non-empty names, but the removal uses List.remove(Object). That
        // deletes the first element equal to bean, not the row at index i.
        for (int i = 0; i < getData().size(); i++) {
            if (!TextUtils.isEmpty(getData().get(i).getFileName()) && !TextUtils.isEmpty(bean.getFileName()) && getData().get(i).getFileName().equals(bean.getFileName())) {
                getData().remove(bean);
                break;
            }
        }
    }
}
