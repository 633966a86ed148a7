/*
 * Lets the user browse loop recordings stored on the remote device for either of two cameras,
 * going from a camera sub-menu to a grid of directories and then to a list of files. A sub-menu
 * click picks the remote path and the camera type. If the hosting Media2Activity reports a TCP
 * connection, the path is listed through JMFtp and the result fills the directory grid. Tapping a
 * grid item shows its files. Tapping a file hands it to the activity or opens playback, depending
 * on the file's state. clickSum holds the navigation depth, which onBackPressed walks back down
 * and canFinish checks.
 */
package com.fennovel.dvrwificonnect.media;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.fennovel.dvrwificonnect.inteface.OnTcpDownListener;
import com.fennovel.dvrwificonnect.main.Media2Activity;
import com.fennovel.dvrwificonnect.utils.EventOrderUtils;
import com.fennovel.dvrwificonnect.utils.PathUtils;
import com.fennovel.dvrwificonnect.utils.ToastUtils;
import com.fennovel.dvrwificonnect.utils.VideoFileDbUtils;
import com.fennovel.dvrwificonnect.widget.DeleteDialog;
import com.fennovel.jmsmartftputils.JMFtp;
import com.fennovel.jmsmartftputils.bean.FileBean;
import com.fennovel.jmsmartftputils.listener.JMFtpFindAllPathFilesCallBack;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.system.JMActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LoopVideoFragment extends AbstractFragment implements OnTcpDownListener {
    /**
     * Index 0 holds the forward camera and index 1 the inward one; tcpDirResId keeps the matching
     * label strings at the same indexes.
     */
    private static final String[] tcpDir = new String[]{"/DVRMEDIA/CarRecorder/GENERAL/ForwardCam", "/DVRMEDIA/CarRecorder/GENERAL/InwardCam"};
    private static final int[] tcpDirResId = new int[]{R.string.camera_switch_status_out, R.string.camera_switch_status_in};
    private static final String FRONT_CAMERA_MAIN_STREAM_DIRECTORY = tcpDir[0];
    private static final String BACK_CAMERA_MAIN_STREAM_DIRECTORY = tcpDir[1];

    /**
     * Set on every sub-menu click before any listing is requested, so it holds the last chosen
     * camera even when the request fails or is never sent.
     */
    private int mCurrentCameraType = VideoFileDbUtils.CAMERA_TYPE_FRONT;
    /**
     * Depth counter: 0 while the sub-menu shows, 1 for the grid, 2 for the file list. Example:
     * sub-menu to grid to list gives 2. Back at 2 returns to the grid and leaves 1. Back at 1
     * returns to the sub-menu and leaves 0, and canFinish then returns true.
     */
    private AtomicInteger clickSum = new AtomicInteger(0);

    @BindView(R.id.dir_rv_list)
    RecyclerView dirRecyclerView;
    @BindView(R.id.file_rv_list)
    RecyclerView fileRecyclerView;
    /**
     * Created once in initView and reused for every listing request as a loading indicator.
     */
    private DeleteDialog hintDialog;
    @BindView(R.id.sub_menu_root)
    LinearLayout subMenuRoot;
    @BindView(R.id.sub_menu_front_camera)
    RelativeLayout sub_menu_front_camera;
    @BindView(R.id.sub_menu_inward_camera)
    RelativeLayout sub_menu_inward_camera;

    private VideoFileAdapter videoFileAdapter;
    private VideoSectionAdapter videoSectionAdapter;

    public static LoopVideoFragment getInstance() {
        return new LoopVideoFragment();
    }

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        // No presenter is used; the fragment calls JMFtp and the hosting activity directly.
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
            // The list starts empty and is filled by hideDirShowVideoFileList. Change animations
            // are turned off so that state refreshes from onTcpStatus redraw rows in place.
            videoFileAdapter = new VideoFileAdapter(VideoFileAdapter.Layout.LOOP_VIDEO, new ArrayList<>());
            fileRecyclerView.setAdapter(videoFileAdapter);
            ((SimpleItemAnimator) fileRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        {
            // The grid has three columns; its data is replaced on each successful listing in
            // hideSubMenuShowDir.
            dirRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            dirRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(16F, 16F, 16F, 0F));
            videoSectionAdapter = new VideoSectionAdapter(new ArrayList<>());
            dirRecyclerView.setAdapter(videoSectionAdapter);
            ((SimpleItemAnimator) dirRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // Both camera entries share one listener, which tells them apart by view id.
        sub_menu_front_camera.setOnClickListener(subMenuClickListener);
        sub_menu_inward_camera.setOnClickListener(subMenuClickListener);

        hintDialog = new DeleteDialog(getActivity(), getString(R.string.loading));
    }

    public int getCurrentCameraType() {
        return mCurrentCameraType;
    }

    /**
     * Lists one remote directory. On a non-empty result it switches from the sub-menu to the
     * directory grid. On an empty result it only shows a toast and stays on the sub-menu. On
     * failure it shows the error code and dismisses the dialog.
     */
    private void connectFtpServer(String ftpBrowsePath) {
        // Shown before the request starts; both callbacks dismiss it, so it closes whether the
        // request succeeds or fails.
        hintDialog.show();

        // Only one path is requested at a time, wrapped in a one-element list.
        JMFtp.getInstance().findFTPFileList(Arrays.asList(ftpBrowsePath), new JMFtpFindAllPathFilesCallBack() {
            @Override
            public void onSuccess(HashMap<String, List<FileBean>> fileBeanList) {
                // Tests the number of map entries, not the number of files. A failed listing is
                // reported only through onFail.
                if (fileBeanList.size() > 0) {
                    List<VideoFileDirectory> videoFileDirectories = EventOrderUtils.parseListFileBean(fileBeanList, 0);
                    // Moves from the sub-menu to the grid, which raises clickSum from 0 to 1.
                    hideSubMenuShowDir(videoFileDirectories);
                } else {
                    ToastUtils.showLong(getString(R.string.no_detected_video_file));
                }
                hintDialog.dismiss();
            }

            @Override
            public void onFail(int code) {
                // The numeric failure code is formatted into the localized error string.
                ToastUtils.showLong(String.format(getString(R.string.link_ftp_server_error), code));
                hintDialog.dismiss();
            }
        });
    }

    private View.OnClickListener subMenuClickListener = v -> {
        // Stays null for any other view id, and then the click does nothing.
        String ftpBrowsePath = null;
        if (v.getId() == R.id.sub_menu_inward_camera) {
            ftpBrowsePath = BACK_CAMERA_MAIN_STREAM_DIRECTORY;
            mCurrentCameraType = VideoFileDbUtils.CAMERA_TYPE_BACK;
        } else if (v.getId() == R.id.sub_menu_front_camera) {
            ftpBrowsePath = FRONT_CAMERA_MAIN_STREAM_DIRECTORY;
            mCurrentCameraType = VideoFileDbUtils.CAMERA_TYPE_FRONT;
        }
        if (!TextUtils.isEmpty(ftpBrowsePath)) {
            // Depth is reset before the request, so a successful listing always leaves clickSum at
            // 1, however deep the previous navigation went.
            clickSum.set(0);
            // Nothing is requested unless the host is a Media2Activity that reports a TCP
            // connection; the camera type has still been updated.
            if (getContext() != null && getContext() instanceof Media2Activity) {
                Media2Activity mediaActivity = (Media2Activity) getContext();
                if (mediaActivity.isConnectTcpStatus()) {
                    connectFtpServer(ftpBrowsePath);
                }
            }
        }
    };

    /**
     * The visibility checks change a view only when it is in the other state. Counting one level
     * here is what lets onBackPressed know the grid is showing.
     */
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

    /**
     * Does not touch clickSum; onBackPressed does the decrement after calling this.
     */
    private void showSubMenuHideDir() {
        if (dirRecyclerView.getVisibility() == View.VISIBLE) {
            dirRecyclerView.setVisibility(View.GONE);
        }
        if (subMenuRoot.getVisibility() == View.GONE) {
            subMenuRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the grid, shows the file list and replaces its data. The counter goes up only here and
     * in hideSubMenuShowDir.
     */
    private void hideDirShowVideoFileList(List<VideoFileDirectory.VideoFile> videoFileList) {
        if (dirRecyclerView.getVisibility() == View.VISIBLE) {
            dirRecyclerView.setVisibility(View.GONE);
        }
        if (fileRecyclerView.getVisibility() == View.GONE) {
            fileRecyclerView.setVisibility(View.VISIBLE);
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
    }

    @Override
    protected void setListener() {
        // Header entries in the grid are ignored; any other entry opens its own file list.
        videoSectionAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoFileDirectory videoFileDirectory = videoSectionAdapter.getData().get(position);
            if (!videoFileDirectory.isHeader()) {
                if (videoFileAdapter != null) {
                    List<VideoFileDirectory.VideoFile> videoFileList = videoFileDirectory.getVideoFiles();
                    hideDirShowVideoFileList(videoFileList);
                }
            }
        });
        // Dispatches on the file's state. State 0 starts a download, 2 pauses one, and 1 is set
        // back to 0 before the activity removes the entry. State 3 plays the downloaded copy. Any
        // other value does nothing.
        videoFileAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (getActivity() != null && getActivity() instanceof Media2Activity) {
                Media2Activity mediaActivity = (Media2Activity) getActivity();
                VideoFileDirectory.VideoFile videoFile = videoFileAdapter.getData().get(position);
                if (videoFile.getState() == 0) {
                    mediaActivity.downFile(videoFile);
                } else if (videoFile.getState() == 1) {
                    videoFile.setState(0);
                    mediaActivity.removeMySection(videoFile, 0);
                } else if (videoFile.getState() == 2) {
                    mediaActivity.pauseFile(videoFile);
                } else if (videoFile.getState() == 3) {
                    Bundle bundle = new Bundle();
                    // Playback reads the local copy, built from the downloads path and the file
                    // name, and not the remote file.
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
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    public void onBackPressed() {
        // More than one level deep means the file list is showing, so back returns to the grid.
        // Otherwise it returns to the sub-menu.
        if (clickSum.get() > 1) {
            showDirHideVideoFileList();
        } else {
            showSubMenuHideDir();
        }
        clickSum.decrementAndGet();
    }

    @Override
    public boolean canFinish() {
        // True only once back navigation has returned to the sub-menu level.
        return clickSum.get() == 0;
    }

    @Override
    public void onTcpStatus(VideoFileDirectory.VideoFile videoFile, int errorCode) {
        // Asks the file adapter to redraw this file's row whenever the activity reports a status
        // change for it.
        videoFileAdapter.notifyMySectionChanged(1, videoFile);
    }
}
