/*
 * Lets the user browse loop recordings already stored on the phone, with the same sub-menu,
 * directory grid and file list as the remote browser. Directories come from VideoFileDbUtils
 * rather than from a network listing. While the file list shows, the hosting Media2Activity
 * displays an edit control; in edit mode taps check files instead of playing them. deleteVideoFile
 * removes the checked files and then rebuilds the grid from the database. clickSum tracks
 * navigation depth in the same way as the remote fragment: 0 for the sub-menu, 1 for the grid, 2
 * for the file list.
 */
package com.fennovel.dvrwificonnect.media;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.adapter.VideoFileAdapter;
import com.fennovel.dvrwificonnect.adapter.VideoSectionAdapter;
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
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LoopVideoLocalFragment extends AbstractFragment {
    /**
     * Chooses which camera's rows update and deleteVideoFile ask the database for.
     */
    private int mCurrentCameraType = VideoFileDbUtils.CAMERA_TYPE_FRONT;
    /**
     * Navigation depth: 0 sub-menu, 1 grid, 2 file list. It is reset on each sub-menu click and
     * moved by the show and back methods.
     */
    private AtomicInteger clickSum = new AtomicInteger(0);

    @BindView(R.id.dir_rv_list)
    RecyclerView dirRecyclerView;
    @BindView(R.id.file_rv_list)
    RecyclerView fileRecyclerView;
    @BindView(R.id.sub_menu_root)
    LinearLayout subMenuRoot;
    @BindView(R.id.sub_menu_front_camera)
    RelativeLayout sub_menu_front_camera;
    @BindView(R.id.sub_menu_inward_camera)
    RelativeLayout sub_menu_inward_camera;

    private VideoFileAdapter videoFileAdapter;
    private VideoSectionAdapter videoSectionAdapter;

    public static LoopVideoLocalFragment getInstance() {
        return new LoopVideoLocalFragment();
    }

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_loop_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        {
            fileRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            videoFileAdapter = new VideoFileAdapter(VideoFileAdapter.Layout.LOOP_VIDEO, new ArrayList<>());
            fileRecyclerView.setAdapter(videoFileAdapter);
            ((SimpleItemAnimator) fileRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        {
            dirRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            dirRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(16F, 16F, 16F, 0F));
            videoSectionAdapter = new VideoSectionAdapter(new ArrayList<>());
            dirRecyclerView.setAdapter(videoSectionAdapter);
            ((SimpleItemAnimator) dirRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        sub_menu_front_camera.setOnClickListener(subMenuClickListener);
        sub_menu_inward_camera.setOnClickListener(subMenuClickListener);
    }

    /**
     * There is no connection check here. Any click resets the depth and queries the database at
     * once.
     */
    private View.OnClickListener subMenuClickListener = v -> {
        if (v.getId() == R.id.sub_menu_inward_camera) {
            mCurrentCameraType = VideoFileDbUtils.CAMERA_TYPE_BACK;
        } else if (v.getId() == R.id.sub_menu_front_camera) {
            mCurrentCameraType = VideoFileDbUtils.CAMERA_TYPE_FRONT;
        }
        clickSum.set(0);
        update();
    };

    /**
     * Public so that callers can reload the grid after the database changes.
     */
    public void update() {
        List<VideoFileDirectory> videoFileDirectoryList = VideoFileDbUtils.queryLoopVideoFileDbEntity(mCurrentCameraType, 3);
        // At least two entries are needed to open the grid. With zero or one entry the user sees
        // the no-video toast and the sub-menu stays on screen.
        if (videoFileDirectoryList.size() > 1){
            hideSubMenuShowDir(videoFileDirectoryList);
        }else {
            ToastUtils.showLong(getString(R.string.no_detected_video_file));
        }
    }

    private void hideSubMenuShowDir(List<VideoFileDirectory> videoFileDirectories) {
        if (subMenuRoot.getVisibility() == View.VISIBLE) {
            subMenuRoot.setVisibility(View.GONE);
        }
        if (dirRecyclerView.getVisibility() == View.GONE) {
            dirRecyclerView.setVisibility(View.VISIBLE);
        }
        videoSectionAdapter.setList(videoFileDirectories);
        clickSum.incrementAndGet();
    }

    private void showSubMenuHideDir() {
        if (dirRecyclerView.getVisibility() == View.VISIBLE) {
            dirRecyclerView.setVisibility(View.GONE);
        }
        if (subMenuRoot.getVisibility() == View.GONE) {
            subMenuRoot.setVisibility(View.VISIBLE);
        }
    }

    private void hideDirShowVideoFileList(List<VideoFileDirectory.VideoFile> videoFileList) {
        if (dirRecyclerView.getVisibility() == View.VISIBLE) {
            dirRecyclerView.setVisibility(View.GONE);
        }
        if (fileRecyclerView.getVisibility() == View.GONE) {
            fileRecyclerView.setVisibility(View.VISIBLE);
        }
        // Shows the activity's edit control only while the file list is on screen;
        // showDirHideVideoFileList hides it again.
        if (getActivity() != null) {
            Media2Activity media2Activity = (Media2Activity) getActivity();
            media2Activity.setEditVisibility(true);
        }
        videoFileAdapter.setList(videoFileList);
        clickSum.incrementAndGet();
    }

    private void showDirHideVideoFileList() {
        if (fileRecyclerView.getVisibility() == View.VISIBLE) {
            fileRecyclerView.setVisibility(View.GONE);
        }
        if (dirRecyclerView.getVisibility() == View.GONE) {
            dirRecyclerView.setVisibility(View.VISIBLE);
        }
        if (getActivity() != null) {
            Media2Activity media2Activity = (Media2Activity) getActivity();
            media2Activity.setEditVisibility(false);
        }
    }

    @Override
    protected void setListener() {
        // Header entries are ignored; any other entry opens its file list, which raises the depth
        // to 2.
        videoSectionAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoFileDirectory videoFileDirectory = videoSectionAdapter.getData().get(position);
            if (!videoFileDirectory.isHeader()) {
                if (videoFileAdapter != null) {
                    List<VideoFileDirectory.VideoFile> videoFileList = videoFileDirectory.getVideoFiles();
                    hideDirShowVideoFileList(videoFileList);
                }
            }
        });
        videoFileAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (getActivity() != null && getActivity() instanceof Media2Activity) {
                VideoFileDirectory.VideoFile videoFile = videoFileAdapter.getData().get(position);
                // In select mode a tap toggles the check mark and redraws only that row. Outside
                // select mode the tap plays the local copy from the downloads path.
                if (videoFile.isShowSelect()) {
                    videoFile.setChecked(!videoFile.isChecked());
                    videoFileAdapter.notifyItemChanged(position);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("videoPath", (PathUtils.getExternalDownloadsPath() + videoFile.getFileName()));
                    JMActivityUtils.startActivity(bundle, VideoPlayActivity.class);
                }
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
        // At depth 2 back returns to the grid, which also hides the activity's edit control. At
        // depth 1 it returns to the sub-menu.
        if (clickSum.get() > 1) {
            showDirHideVideoFileList();
        } else {
            showSubMenuHideDir();
        }
        clickSum.decrementAndGet();
    }

    @Override
    public boolean canFinish() {
        // True only after back navigation has reached the sub-menu.
        return clickSum.get() == 0;
    }

    /**
     * Passes the edit and select flags on to the file adapter. Before initView has created the
     * adapter, the call does nothing.
     */
    public void openEdit(boolean isEdit, boolean isSelect) {
        if (videoFileAdapter != null) {
            videoFileAdapter.openEdit(isEdit, isSelect);
        }
    }

    /**
     * Removes every checked file from the database and from disk, and keeps the rest in the list.
     * When nothing is left, edit mode is cancelled in the activity. The grid is refreshed from the
     * database, and emptied when the database has no entry left for this camera.
     */
    public void deleteVideoFile(){
        List<VideoFileDirectory.VideoFile> resultList = new ArrayList<>();
        List<VideoFileDirectory.VideoFile> dataList = videoFileAdapter.getData();
        for (VideoFileDirectory.VideoFile videoFile : dataList) {
            if (videoFile.isChecked()) {
                VideoFileDbUtils.deleteLoopVideoFileDbEntity(videoFile);
                // Resolves the copy in the downloads directory by name. The database row is
                // removed even when no such file exists on disk.
                File file = new File(PathUtils.getExternalDownloadsPath(), videoFile.getFileName());
                if (JMFileManager.isFile(file)) {
                    JMFileManager.delete(file);
                }
            } else {
                resultList.add(videoFile);
            }
        }
        // Unchecked files keep their position and their own state. The list is replaced only after
        // the loop, so the adapter's data is not changed while it is being iterated.
        videoFileAdapter.setList(resultList);
        if (resultList.size() == 0) {
            if (getActivity() != null) {
                ((Media2Activity) getActivity()).cancelDelClick();
            }
        }
        List<VideoFileDirectory> videoFileDirectoryList = VideoFileDbUtils.queryLoopVideoFileDbEntity(mCurrentCameraType, 3);
        // Uses the same rule as update: two or more entries refill the grid, and anything less
        // empties it.
        if (videoFileDirectoryList.size() > 1){
            videoSectionAdapter.setList(videoFileDirectoryList);
        }else {
            videoSectionAdapter.setList(new ArrayList<>());
        }
    }

    public boolean canShowEditIcon(){
        // Null until views are bound and after unbind, and then it returns false.
        return fileRecyclerView != null && fileRecyclerView.getVisibility() == View.VISIBLE;
    }
}
