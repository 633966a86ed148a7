/*
 * Base adapter for a sectioned list of video directories. Header rows show the section's header
 * name and, in edit mode, a select-all toggle. Normal rows show the directory name. The
 * constructor gives the header layout to the superclass and registers the body layout separately.
 * It also names the child views whose clicks go to the owner's child-click listener. The toggle
 * sets the checked flag of every file in the section, then redraws the whole list so the label is
 * worked out again on the next bind.
 */
package com.fennovel.dvrwificonnect.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.entity.VideoFileDirectory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public abstract class BaseVideoDirectoryAdapter extends BaseSectionQuickAdapter<VideoFileDirectory, BaseViewHolder> {


    public BaseVideoDirectoryAdapter(int layoutResId, int sectionHeadResId, List<VideoFileDirectory> data) {
        super(sectionHeadResId, data);
        addChildClickViewIds(R.id.download_layout, R.id.tv_ischeck, R.id.cb_iselect);
        setNormalLayout(layoutResId);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, VideoFileDirectory item) {
        helper.setText(R.id.tv_time, item.getHeaderName());
        final TextView mTvCheck = helper.getView(R.id.tv_ischeck);
        // The section's checked flag decides whether the toggle appears at all; its label and
        // click handler are set only when the section also has at least one file.
        mTvCheck.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);

        //编辑模式需要显示
        if (item.isChecked() && null != item.getVideoFiles() && item.getVideoFiles().size() > 0) {
            // The label starts as cancel-all and switches to select-all at the first unchecked
            // file. For example, files checked [true, false] give select-all, and [true, true]
            // keep cancel-all.
            String text = getContext().getString(R.string.canel_select_all);
            for (int i = 0; i < item.getVideoFiles().size(); i++) {
                if (!item.getVideoFiles().get(i).isChecked()) {
                    text = getContext().getString(R.string.select_all);
                    break;
                }
            }
            mTvCheck.setText(text);
            // The label shown at click time decides the direction: cancel-all unchecks every file,
            // and anything else checks every file.
            setOnClick(mTvCheck, unit -> {
                boolean isAllSelect = mTvCheck.getText().toString().equals(getContext().getString(R.string.canel_select_all));
                for (int i = 0; i < item.getVideoFiles().size(); i++) {
                    item.getVideoFiles().get(i).setChecked(!isAllSelect);
                }
                // A full refresh rebinds this header so its label matches the new selection, and
                // rebinds every row.
                notifyDataSetChanged();
            });


        }


    }

    @Override
    protected void convert(BaseViewHolder helper, VideoFileDirectory item) {
        TextView mTvTitle = helper.getView(R.id.tv_title);
        mTvTitle.setText(item.getDirectoryName());
    }

    /**
     * throttleFirst lets the first click through and drops further clicks for 500 ms; the handler
     * runs on the main thread.
     */
    protected void setOnClick(View v, Consumer<? super Unit> onNext) {
        RxView.clicks(v)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext);
    }
}
