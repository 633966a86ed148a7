/*
 * Shows locally stored event videos on three levels: a sub-menu of event categories, a sectioned
 * grid of directories for the chosen category, and a grid of files for the chosen directory. A
 * sub-menu click sets mCurrentEventType and calls update, which queries VideoFileDbUtils and swaps
 * the sub-menu for the directory grid. A directory click swaps that grid for the file grid and
 * tells Media2Activity to show its edit control. clickSum counts how deep the user has gone:
 * onBackPressed steps back one level and decrements it, and canFinish is true only at zero. The
 * adapters that setListener uses are created in initView, so initView must run first.
 */
package com.fennovel.dvrwificonnect.media;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.adapter.EventVideoSectionAdapter;
import com.fennovel.dvrwificonnect.adapter.VideoFileAdapter;
import com.fennovel.dvrwificonnect.entity.VideoFileDirectory;
import com.fennovel.dvrwificonnect.main.Media2Activity;
import com.fennovel.dvrwificonnect.utils.PathUtils;
import com.fennovel.dvrwificonnect.utils.ToastUtils;
import com.fennovel.dvrwificonnect.utils.VideoFileDbUtils;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.system.JMActivityUtils;
import com.fennovel.jmsmartutils.system.JMFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class EventVideoLocalFragment extends AbstractFragment {

    /**
     * Each call builds a new fragment; no instance is shared or cached.
     */
    public static EventVideoLocalFragment getInstance() {
        return new EventVideoLocalFragment();
    }

    /**
     * 当前事件类型
     */
    private int mCurrentEventType = VideoFileDbUtils.EVENT_TYPE_COLLISION_WARNING;
    /**
     * 当前界面层级计数，0 表示可直接退出
     */
    private AtomicInteger clickSum = new AtomicInteger(0);

    // 录播目录数据
    private List<VideoFileDirectory> videoFileDirectories = new ArrayList<>();

    // -----------------------------------------------UI-----------------------------------------------

    // 子菜单
    @BindView(R.id.sub_menu_root)
    LinearLayout subMenuRoot;
    @BindView(R.id.sub_menu_collision_warning)
    RelativeLayout sub_menu_collision_warning;
    @BindView(R.id.sub_menu_driving_behavior)
    RelativeLayout sub_menu_driving_behavior;
    @BindView(R.id.sub_menu_dms_alarm)
    RelativeLayout sub_menu_dms_alarm;
    @BindView(R.id.sub_menu_adas_alarm)
    RelativeLayout sub_menu_adas_alarm;
    @BindView(R.id.sub_menu_sos_alarm)
    RelativeLayout sub_menu_sos_alarm;
    @BindView(R.id.sub_menu_vibration_warning)
    RelativeLayout sub_menu_vibration_warning;
    @BindView(R.id.sub_menu_other_alarm)
    RelativeLayout sub_menu_other_alarm;
    // 录播目录列表
    @BindView(R.id.dir_rv_list)
    RecyclerView dirRecyclerView;
    private EventVideoSectionAdapter eventVideoSectionAdapter;

    // 录播文件列表
    @BindView(R.id.file_rv_list)
    RecyclerView fileRecyclerView;
    private VideoFileAdapter videoFileAdapter;

    private int[] eventTypeArraysResIds = new int[]{
            R.array.collision_warning_array
            , R.array.driving_behavior_array
            , R.array.dms_alarm_array
            , R.array.adas_alarm_array
            , R.array.sos_alarm_array
            , R.array.vibration_warning_array
    };

    /* 分类事件类型ID数组 */
    private List<int[]> eventTypeIdsArrayList = new ArrayList<>();

    /* 所有事件类型ID */
    private Map<Integer, Integer> eventTypeIdsMap = new HashMap<>();

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {

        // No presenter is used; the fragment reads the database helpers directly.
        return null;
    }

    @Override
    protected int getRootLayoutResID() {

        return R.layout.fragment_event_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 录播文件列表布局
        fileRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // SpacesItemDecoration puts 16 px on all four sides of each file cell, so two neighbouring
        // cells end up 32 px apart.
        fileRecyclerView.addItemDecoration(new SpacesItemDecoration(16));
        this.videoFileAdapter = new VideoFileAdapter(VideoFileAdapter.Layout.EVENT_VIDEO, new ArrayList<>());
        fileRecyclerView.setAdapter(videoFileAdapter);
        ((SimpleItemAnimator) fileRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // 录播目录列表布局
        dirRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        dirRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(16f, 16f, 16f, 0.0f));
        this.eventVideoSectionAdapter = new EventVideoSectionAdapter(new ArrayList<>());
        dirRecyclerView.setAdapter(eventVideoSectionAdapter);
        ((SimpleItemAnimator) dirRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // 子菜单注册事件
        sub_menu_collision_warning.setOnClickListener(subMenuClickListener);
        sub_menu_driving_behavior.setOnClickListener(subMenuClickListener);
        sub_menu_dms_alarm.setOnClickListener(subMenuClickListener);
        sub_menu_adas_alarm.setOnClickListener(subMenuClickListener);
        sub_menu_sos_alarm.setOnClickListener(subMenuClickListener);
        sub_menu_vibration_warning.setOnClickListener(subMenuClickListener);
        sub_menu_other_alarm.setOnClickListener(subMenuClickListener);

        // 初始化事件类型数据
        for (int i = 0; i < eventTypeArraysResIds.length; i++) {
            // eventTypeIdsMap maps each id to itself, so an id that appears in more than one array
            // is stored only once.
            int[] eventTypeIds = getResources().getIntArray(eventTypeArraysResIds[i]);
            eventTypeIdsArrayList.add(eventTypeIds);
            for (int id : eventTypeIds) {
                eventTypeIdsMap.put(id, id);
            }
        }
    }

    /**
     * A result with exactly one entry is handled the same as an empty result, so only a list of
     * two or more entries opens the directory grid.
     */
    public void update() {
        List<VideoFileDirectory> videoFileDirectoryList = VideoFileDbUtils.queryEventVideoFileDbEntity(mCurrentEventType, 3);
        if (videoFileDirectoryList.size() > 1) {
            hideSubMenuShowDir(videoFileDirectoryList);
        } else {
            ToastUtils.showLong(getString(R.string.no_detected_video_file));
        }
    }

    /**
     * Moves from the sub-menu level to the directory level, taking clickSum from 0 to 1. The
     * visibility checks only skip calls that would change nothing.
     */
    private void hideSubMenuShowDir(List<VideoFileDirectory> videoFileDirectories) {
        // 隐藏子菜单
        if (subMenuRoot.getVisibility() == View.VISIBLE) {
            subMenuRoot.setVisibility(View.GONE);
        }
        // 显示录播目录
        if (dirRecyclerView.getVisibility() == View.GONE) {
            dirRecyclerView.setVisibility(View.VISIBLE);
        }
        this.eventVideoSectionAdapter.setList(videoFileDirectories);
        // 层级计数加一
        this.clickSum.incrementAndGet();
    }

    /**
     * This leaves clickSum unchanged; onBackPressed does the decrement after calling it.
     */
    private void showSubMenuHideDir() {
        // 隐藏录播目录
        if (dirRecyclerView.getVisibility() == View.VISIBLE) {
            dirRecyclerView.setVisibility(View.GONE);
        }
        // 显示子菜单
        if (subMenuRoot.getVisibility() == View.GONE) {
            subMenuRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves from the directory level to the file level, taking clickSum from 1 to 2. The host's
     * edit control is shown only at this level.
     */
    private void hideDirShowVideoFileList(List<VideoFileDirectory.VideoFile> videoFileList) {
        // 隐藏录播目录
        if (dirRecyclerView.getVisibility() == View.VISIBLE) {
            dirRecyclerView.setVisibility(View.GONE);
        }
        // 显示录播文件列表
        if (fileRecyclerView.getVisibility() == View.GONE) {
            fileRecyclerView.setVisibility(View.VISIBLE);
        }
        // getActivity is null once the fragment is detached; the cast expects Media2Activity as
        // the host.
        if (getActivity() != null) {
            ((Media2Activity) getActivity()).setEditVisibility(true);
        }
        this.videoFileAdapter.setList(videoFileList);
        // 层级计数加一
        this.clickSum.incrementAndGet();
    }

    /**
     * Reverses hideDirShowVideoFileList but keeps the file adapter's data, and hides the host's
     * edit control again.
     */
    private void showDirHideVideoFileList() {
        // 隐藏录播文件列表
        if (fileRecyclerView.getVisibility() == View.VISIBLE) {
            fileRecyclerView.setVisibility(View.GONE);
        }
        // 显示录播目录
        if (dirRecyclerView.getVisibility() == View.GONE) {
            dirRecyclerView.setVisibility(View.VISIBLE);
        }
        if (getActivity() != null) {
            ((Media2Activity) getActivity()).setEditVisibility(false);
        }
    }

    @Override
    protected void setListener() {
        // Section headers are title rows and have no files, so only a non-header entry opens the
        // file grid.
        eventVideoSectionAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoFileDirectory videoFileDirectory = this.eventVideoSectionAdapter.getData().get(position);
            if (!videoFileDirectory.isHeader() && videoFileAdapter != null) {
                List<VideoFileDirectory.VideoFile> videoFileList = videoFileDirectory.getVideoFiles();
                hideDirShowVideoFileList(videoFileList);
            }
        });

        videoFileAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Both branches below need Media2Activity as host, so clicks do nothing under any
            // other activity.
            if (getActivity() == null || !(getActivity() instanceof Media2Activity)) {
                return;
            }
            VideoFileDirectory.VideoFile videoFile = videoFileAdapter.getData().get(position);
            // In edit mode a tap toggles the check mark used by deleteVideoFile and redraws only
            // that cell; otherwise the file is played from the downloads path by file name.
            if (videoFile.isShowSelect()) {
                //切换选中状态
                videoFile.setChecked(!videoFile.isChecked());
                videoFileAdapter.notifyItemChanged(position);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("videoPath", PathUtils.getExternalDownloadsPath() + videoFile.getFileName());
                JMActivityUtils.startActivity(bundle, VideoPlayActivity.class);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onClickLeftCtv() {

    }

    @Override
    public void onClickTitleCtv() {

    }

    @Override
    public void onClickRightCtv() {

    }

    @Override
    public void onClickRightSecondaryCtv() {

    }

    @Override
    public void onBackPressed() {
        // At level 2 this returns to the directory grid and clickSum goes to 1; at level 1 it
        // returns to the sub-menu and clickSum goes to 0.
        if (this.clickSum.get() > 1) {
            showDirHideVideoFileList();
        } else {
            showSubMenuHideDir();
        }
        // 减一
        this.clickSum.decrementAndGet();
    }

    @Override
    public boolean canFinish() {
        // The host may close the fragment only at the sub-menu level, where clickSum is zero.
        return this.clickSum.get() == 0;
    }

    /**
     * eventTypeIndex only records whether the clicked view matched one of the seven menu ids; for
     * an id it does not know, nothing is reloaded. Its values 0 to 5 follow the order of
     * eventTypeArraysResIds.
     */
    private View.OnClickListener subMenuClickListener = v -> {
        int eventTypeIndex = -1;
        if (v.getId() == R.id.sub_menu_collision_warning) {
            eventTypeIndex = 0;
            mCurrentEventType = VideoFileDbUtils.EVENT_TYPE_COLLISION_WARNING;
        } else if (v.getId() == R.id.sub_menu_driving_behavior) {
            eventTypeIndex = 1;
            mCurrentEventType = VideoFileDbUtils.EVENT_TYPE_DRIVING_BEHAVIOR;
        } else if (v.getId() == R.id.sub_menu_dms_alarm) {
            eventTypeIndex = 2;
            mCurrentEventType = VideoFileDbUtils.EVENT_TYPE_DMS_ALARM;
        } else if (v.getId() == R.id.sub_menu_adas_alarm) {
            eventTypeIndex = 3;
            mCurrentEventType = VideoFileDbUtils.EVENT_TYPE_ADAS_ALARM;
        } else if (v.getId() == R.id.sub_menu_sos_alarm) {
            eventTypeIndex = 4;
            mCurrentEventType = VideoFileDbUtils.EVENT_TYPE_SOS_ALARM;
        } else if (v.getId() == R.id.sub_menu_vibration_warning) {
            eventTypeIndex = 5;
            mCurrentEventType = VideoFileDbUtils.EVENT_TYPE_VIBRATION_WARNING;
        } else if (v.getId() == R.id.sub_menu_other_alarm) {
            eventTypeIndex = 6;
            mCurrentEventType = VideoFileDbUtils.EVENT_TYPE_OTHER_ALARM;
        }
        if (eventTypeIndex > -1) {
            videoFileDirectories.clear();
            update();
        }
    };

    /**
     * Passes the edit and select flags to the file adapter; it does nothing until initView has
     * created that adapter.
     */
    public void openEdit(boolean isEdit, boolean isSelect) {
        if (videoFileAdapter != null) {
            videoFileAdapter.openEdit(isEdit, isSelect);
        }
    }

    /**
     * Each checked file loses its database record and then its file in the downloads folder.
     * Unchecked files are kept in their original order and become the new file list.
     */
    public void deleteVideoFile() {
        List<VideoFileDirectory.VideoFile> resultList = new ArrayList<>();
        List<VideoFileDirectory.VideoFile> dataList = videoFileAdapter.getData();
        for (VideoFileDirectory.VideoFile videoFile : dataList) {
            if (videoFile.isChecked()) {
                //选中  那么执行删除方法
                VideoFileDbUtils.deleteEventVideoFileDbEntity(videoFile);
                File file = new File(PathUtils.getExternalDownloadsPath(), videoFile.getFileName());
                // The file may already be gone from storage, so removal is tried only when a
                // regular file is present.
                if (JMFileManager.isFile(file)) {
                    JMFileManager.delete(file);
                }
            } else {
                resultList.add(videoFile);
            }
        }
        videoFileAdapter.setList(resultList);
        // If every file was deleted, the host is told to leave delete mode, because the grid is
        // now empty.
        if (resultList.size() == 0 && getActivity() != null) {
            ((Media2Activity) getActivity()).cancelDelClick();
        }

        // Refreshes the directory grid the same way as update. If one entry or none remains, the
        // grid is emptied.
        List<VideoFileDirectory> videoFileDirectoryData = VideoFileDbUtils.queryEventVideoFileDbEntity(mCurrentEventType, 3);
        if (videoFileDirectoryData.size() > 1) {
            eventVideoSectionAdapter.setList(videoFileDirectoryData);
        } else {
            eventVideoSectionAdapter.setList(new ArrayList<>());
        }
    }

    /**
     * The host shows its edit icon only while the file grid is on screen, which is also the only
     * level where files can be checked.
     */
    public boolean canShowEditIcon() {
        return fileRecyclerView != null && fileRecyclerView.getVisibility() == View.VISIBLE;
    }

    /**
     * Puts the same offset in pixels on all four sides of each item. For example, a space of 16
     * gives 16 px around every cell and a 32 px gap between adjacent cells.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {

            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.top = space;
            outRect.right = space;
            outRect.bottom = space;

            outRect.left = space;

        }
    }

}
