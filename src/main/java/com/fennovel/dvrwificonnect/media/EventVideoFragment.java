/*
 * Lists event videos fetched over FTP from the recorder, filtered by the event category picked in
 * a submenu, and drives their download or playback. A submenu click records the category, clears
 * the cached entries and calls connectFTPSuccess, which reads three remote folders, parses them
 * into header and group entries and passes them to filterEventTypeVideoFileList; the filtered list
 * then replaces the submenu with the directory grid. Tapping a group opens its files in a second
 * grid, and tapping a file asks the host Media2Activity to download, reset or pause it, or opens
 * the player. clickSum records how deep the user has gone, so onBackPressed and canFinish can step
 * back one screen at a time.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class EventVideoFragment extends AbstractFragment implements OnTcpDownListener {
    @BindView(R.id.dir_rv_list)
    RecyclerView dirRecyclerView;

    @BindView(R.id.file_rv_list)
    RecyclerView fileRecyclerView;

    @BindView(R.id.sub_menu_root)
    LinearLayout subMenuRoot;//各个事件类型根布局，用于隐藏和显示

    @BindView(R.id.sub_menu_collision_warning)
    RelativeLayout sub_menu_collision_warning;//碰撞预警

    @BindView(R.id.sub_menu_driving_behavior)
    RelativeLayout sub_menu_driving_behavior;//驾驶行为

    @BindView(R.id.sub_menu_dms_alarm)
    RelativeLayout sub_menu_dms_alarm;//DMS报警

    @BindView(R.id.sub_menu_adas_alarm)
    RelativeLayout sub_menu_adas_alarm;//ADAS报警

    @BindView(R.id.sub_menu_sos_alarm)
    RelativeLayout sub_menu_sos_alarm;//SOS报警

    @BindView(R.id.sub_menu_vibration_warning)
    RelativeLayout sub_menu_vibration_warning;//震动预警

    @BindView(R.id.sub_menu_other_alarm)
    RelativeLayout sub_menu_other_alarm;//其他报警

    /**
     * Used as a loading indicator: shown before each FTP fetch and dismissed in both the success
     * and the failure callback.
     */
    private DeleteDialog hintDialog;

    private boolean isLoading;

    private VideoFileAdapter videoFileAdapter;
    private EventVideoSectionAdapter eventVideoSectionAdapter;

    /**
     * All three folders are requested in one findFTPFileList call and parsed together into one
     * list.
     */
    private String[] tcpDir = {"/DVRMEDIA/CarRecorder/EVENT", "/DVRMEDIA/CarRecorder/DMS", "/DVRMEDIA/CarRecorder/ADAS"};
    /**
     * Only written by subMenuClickListener and only read by getCurrentEventType; filtering uses
     * the menu index instead.
     */
    private int mCurrentEventType = VideoFileDbUtils.EVENT_TYPE_COLLISION_WARNING;//默认是碰撞预警
    /**
     * Navigation depth: 0 on the submenu, 1 on the directory grid, 2 on a file grid. Each forward
     * screen change adds one and onBackPressed takes one away.
     */
    private AtomicInteger clickSum = new AtomicInteger(0);
    /**
     * Entries from the latest fetch, with headers and group entries mixed in display order.
     * Cleared before each fetch, then appended to and filtered.
     */
    private List<VideoFileDirectory> videoFileDirectories = new ArrayList<>();

    /**
     * Six category arrays in the same order as submenu indexes 0 to 5. The "other" option, index
     * 6, has no array of its own.
     */
    private int[] eventTypeArraysResIds = {R.array.collision_warning_array, R.array.driving_behavior_array, R.array.dms_alarm_array, R.array.adas_alarm_array, R.array.sos_alarm_array, R.array.vibration_warning_array};
    /**
     * The six id arrays, indexed by submenu index and filled in initView.
     */
    private List<int[]> eventTypeIdsArrayList = new ArrayList<>();
    /**
     * Every id from the six arrays, each mapped to itself so the map works as a set. Index 6 keeps
     * the files whose type is absent from it.
     */
    private Map<Integer, Integer> eventTypeIdsMap = new HashMap<>();

    public EventVideoFragment() {
    }

    public static EventVideoFragment getInstance() {
        return new EventVideoFragment();
    }


    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_event_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Three-column file grid. SpacesItemDecoration(16) pads every side of every item by 16 px,
        // so neighbours sit 32 px apart and outer items 16 px from the edge.
        fileRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        fileRecyclerView.addItemDecoration(new SpacesItemDecoration(16));
        videoFileAdapter = new VideoFileAdapter(VideoFileAdapter.Layout.EVENT_VIDEO, new ArrayList<>());
        // Change animations are turned off below so per-item refreshes such as onTcpStatus redraw
        // in place. The cast holds only while the grid keeps an animator that is a
        // SimpleItemAnimator.
        fileRecyclerView.setAdapter(videoFileAdapter);
        ((SimpleItemAnimator) fileRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        dirRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        dirRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(16, 16, 16, 0));
        eventVideoSectionAdapter = new EventVideoSectionAdapter(new ArrayList<>());
        dirRecyclerView.setAdapter(eventVideoSectionAdapter);
        ((SimpleItemAnimator) dirRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        hintDialog = new DeleteDialog(getActivity(), getString(R.string.loading));

        //事件类型子菜单点击事件
        sub_menu_collision_warning.setOnClickListener(subMenuClickListener);
        sub_menu_driving_behavior.setOnClickListener(subMenuClickListener);
        sub_menu_dms_alarm.setOnClickListener(subMenuClickListener);
        sub_menu_adas_alarm.setOnClickListener(subMenuClickListener);
        sub_menu_sos_alarm.setOnClickListener(subMenuClickListener);
        sub_menu_vibration_warning.setOnClickListener(subMenuClickListener);
        sub_menu_other_alarm.setOnClickListener(subMenuClickListener);

        // Both collections must be filled before any submenu click, because
        // filterEventTypeVideoFileList reads them.
        for (int i = 0; i < eventTypeArraysResIds.length; i++) {
            //将页面显示按类型分好的事件类型搜集起来
            int[] eventTypeIds = getResources().getIntArray(eventTypeArraysResIds[i]);
            eventTypeIdsArrayList.add(eventTypeIds);

            //将所有事件类型搜集起来保存到Map里
            for (int id : eventTypeIds) {
                // An id that appears in more than one array collapses into a single key.
                eventTypeIdsMap.put(id, id);
            }
        }
    }

    /**
     * 获取当前选中的事件类型
     */
    public int getCurrentEventType() {
        return mCurrentEventType;
    }

    /**
     * 根据事件类型过滤
     *
     * @param eventTypeIndex 事件类型的下标
     */
    private void filterEventTypeVideoFileList(int eventTypeIndex) {
        //默认接收到的Map是分类的事件类型集合，当点击事件类型子菜单的时候会变成该分类下面的事件类型ids
        Map<Integer, Integer> eventTypeIdsMapTemp = eventTypeIdsMap;
        // For index 6 or above, the map of every categorized id is reused as is, and the test at
        // isKept below is inverted.
        if (eventTypeIndex < 6) {//如果点击的菜单选项小于6，说明不是其他的未分类事件类型，而是具体的分类
            // A fresh map holding only the chosen category's ids, so eventTypeIdsMap itself is
            // left unchanged.
            eventTypeIdsMapTemp = new HashMap<>();
            int[] eventTypeIds = eventTypeIdsArrayList.get(eventTypeIndex);
            if (eventTypeIds == null || eventTypeIds.length == 0) {//防止空指针异常
                ToastUtils.showLong(getString(R.string.no_detected_video_file));
                return;
            }

            //将具体的事件类型存入Map
            for (int id : eventTypeIds) {
                eventTypeIdsMapTemp.put(id, id);
            }
        }

        //将根据事件类型过滤后的有数据的文件夹以及文件分别保存
        List<VideoFileDirectory> videoFileDirectoriesTemp = new ArrayList<>();

        // Headers are copied as they are. Each group entry keeps only its matching files, and a
        // group left with none is dropped. With a category of {5, 9}, a group holding files of
        // types 5, 7 and 9 keeps two files.
        for (int i = 0; i < videoFileDirectories.size(); i++) {
            VideoFileDirectory videoFileDirectory = videoFileDirectories.get(i);
            if (videoFileDirectory.isHeader()) {//如果是文件夹类型
                videoFileDirectoriesTemp.add(videoFileDirectory);
            } else {//如果是文件类型，根据所选的事件类型过滤出相应数据
                List<VideoFileDirectory.VideoFile> videoFilesTemp = new ArrayList<>();
                List<VideoFileDirectory.VideoFile> videoFileList = videoFileDirectory.getVideoFiles();
                for (int j = 0; j < videoFileList.size(); j++) {
                    int eventType = videoFileList.get(j).getEventType();
                    //如果选中项等于或大于6，则去掉六个分类，如果小于6判断是否相同
                    boolean isKept = eventTypeIndex < 6 ? eventTypeIdsMapTemp.containsKey(eventType) : !eventTypeIdsMapTemp.containsKey(eventType);
                    if (isKept) videoFilesTemp.add(videoFileList.get(j));
                }

                if (videoFilesTemp.size() > 0) {//如果过滤结果大于0
                    // setVideoFiles is called on the same object held in videoFileDirectories, not
                    // on a copy of it.
                    videoFileDirectory.setVideoFiles(videoFilesTemp);
                    videoFileDirectoriesTemp.add(videoFileDirectory);
                }
            }
        }

        // size is the last valid index, so nextIndex never runs past the end. A list of 0 or 1
        // entries skips the loop, so a single header is marked here.
        int size = videoFileDirectoriesTemp.size() - 1;
        if (size == 0 && videoFileDirectoriesTemp.get(0).isHeader()) videoFileDirectoriesTemp.get(0).delete = true;
        // A header immediately followed by another header had all its groups filtered out. For
        // [H1, F1, H2, H3, F3, H4], size is 5: i=2 marks H2 because H3 follows it, and i=4 marks
        // the trailing H4, leaving [H1, F1, H3, F3].
        for (int i = 0; i < size; i++) {//将文件夹下没有文件的文件夹重新过滤
            int nextIndex = i + 1;
            if (videoFileDirectoriesTemp.get(i).isHeader() && videoFileDirectoriesTemp.get(nextIndex).isHeader()) {
                videoFileDirectoriesTemp.get(i).delete = true;
            }

            // The last entry has no successor, so a trailing header is caught here before the loop
            // ends.
            if (nextIndex == size && videoFileDirectoriesTemp.get(nextIndex).isHeader()) {
                videoFileDirectoriesTemp.get(nextIndex).delete = true;
                break;
            }
        }

        //将添加的已经判定为删除的文件移除
        Iterator<VideoFileDirectory> iterator = videoFileDirectoriesTemp.iterator();
        // Removal waits until marking is done so that indexes stay stable during the pair scan.
        while (iterator.hasNext()) {
            VideoFileDirectory videoFileDirectoryTemp = iterator.next();
            if (videoFileDirectoryTemp.delete) iterator.remove();
        }

        // On an empty result only a toast is shown and the submenu stays visible.
        if (videoFileDirectoriesTemp.size() == 0) {//如果过滤结果是空集合
            ToastUtils.showLong(getString(R.string.no_detected_video_file));
            return;
        }

        hideSubMenuShowDir(videoFileDirectoriesTemp);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
        // Header rows are ignored; only a group entry opens its file grid.
        eventVideoSectionAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoFileDirectory videoFileDirectory = eventVideoSectionAdapter.getData().get(position);
            if (!videoFileDirectory.isHeader() && videoFileAdapter != null) {
                List<VideoFileDirectory.VideoFile> videoFileList = videoFileDirectory.getVideoFiles();
                hideDirShowVideoFileList(videoFileList);
            }
        });
        videoFileAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (getActivity() != null && getActivity() instanceof Media2Activity) {
                VideoFileDirectory.VideoFile videoFile = videoFileAdapter.getData().get(position);
                // Each state maps to one host action: 0 starts a download, 1 is set back to 0 and
                // passed to removeMySection, 2 pauses, 3 plays the local copy.
                if (videoFile.getState() == 0) {//如果是未下载
                    ((Media2Activity) getActivity()).downFile(videoFile);
                } else if (videoFile.getState() == 1) {//如果是下载后暂停
                    videoFile.setState(0);
                    ((Media2Activity) getActivity()).removeMySection(videoFile, 0);
                } else if (videoFile.getState() == 2) {//如果是下载中
                    ((Media2Activity) getActivity()).pauseFile(videoFile);
                } else if (videoFile.getState() == 3) {//如果是下载完成
                    Bundle bundle = new Bundle();
                    // The player is given the downloads folder path joined with the file name.
                    bundle.putString("videoPath", PathUtils.getExternalDownloadsPath() + videoFile.getFileName());
                    JMActivityUtils.startActivity(bundle, VideoPlayActivity.class);
                }
            }
        });
    }

    @Override
    public void onTcpStatus(VideoFileDirectory.VideoFile videoFile, int errorCode) {
        // errorCode is not checked; the entry is refreshed for every status report.
        videoFileAdapter.notifyMySectionChanged(1, videoFile);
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

    /**
     * 判断是否正在加载，
     * 正在加载禁止点击
     */
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * tcp连接成功之后获取文件
     */
    private void connectFTPSuccess(int eventTypeIndex) {
        // Returns without showing anything if the host is not a Media2Activity or TCP is down. The
        // list cleared by the click listener then stays empty.
        if (getActivity() == null || !(getActivity() instanceof Media2Activity)) return;
        if (!((Media2Activity) getActivity()).isConnectTcpStatus()) return;
        hintDialog.show();

        JMFtp.getInstance().findFTPFileList(Arrays.asList(tcpDir), new JMFtpFindAllPathFilesCallBack() {
            @Override
            public void onSuccess(HashMap<String, List<FileBean>> fileBeanList) {
                // An empty map shows a toast. A non-empty map that parses to nothing leaves the
                // screen unchanged.
                if (fileBeanList.size() > 0) {
                    List<VideoFileDirectory> videoFileDirectoriesTemp = EventOrderUtils.parseListFileBean(fileBeanList, 1);//解析文件
                    if (videoFileDirectoriesTemp != null && !videoFileDirectoriesTemp.isEmpty()) {
                        // Appended to the list that the click listener cleared just before, so
                        // results do not pile up across clicks.
                        videoFileDirectories.addAll(videoFileDirectoriesTemp);

                        if (videoFileDirectories.size() > 0) filterEventTypeVideoFileList(eventTypeIndex);//进行事件类型过滤再显示列表
                    }
                } else {
                    ToastUtils.showLong(getString(R.string.no_detected_video_file));
                }
                // Dismissed after filtering, whether or not the filter found anything to show.
                hintDialog.dismiss();
            }

            @Override
            public void onFail(int code) {
                ToastUtils.showLong(String.format(getString(R.string.link_ftp_server_error), code));
                hintDialog.dismiss();
            }
        });
    }

    private View.OnClickListener subMenuClickListener = v -> {
        // Stays -1 for an unknown view id, so such a click does nothing.
        int eventTypeIndex = -1;
        if (v.getId() == R.id.sub_menu_collision_warning) {//碰撞预警
            eventTypeIndex = 0;
            mCurrentEventType = VideoFileDbUtils.EVENT_TYPE_COLLISION_WARNING;
        } else if (v.getId() == R.id.sub_menu_driving_behavior) {//驾驶行为
            eventTypeIndex = 1;
            mCurrentEventType = VideoFileDbUtils.EVENT_TYPE_DRIVING_BEHAVIOR;
        } else if (v.getId() == R.id.sub_menu_dms_alarm) {//DMS报警
            eventTypeIndex = 2;
            mCurrentEventType = VideoFileDbUtils.EVENT_TYPE_DMS_ALARM;
        } else if (v.getId() == R.id.sub_menu_adas_alarm) {//ADAS报警
            eventTypeIndex = 3;
            mCurrentEventType = VideoFileDbUtils.EVENT_TYPE_ADAS_ALARM;
        } else if (v.getId() == R.id.sub_menu_sos_alarm) {//SOS报警
            eventTypeIndex = 4;
            mCurrentEventType = VideoFileDbUtils.EVENT_TYPE_SOS_ALARM;
        } else if (v.getId() == R.id.sub_menu_vibration_warning) {//震动预警
            eventTypeIndex = 5;
            mCurrentEventType = VideoFileDbUtils.EVENT_TYPE_VIBRATION_WARNING;
        } else if (v.getId() == R.id.sub_menu_other_alarm) {//其他报警
            eventTypeIndex = 6;
            mCurrentEventType = VideoFileDbUtils.EVENT_TYPE_OTHER_ALARM;
        }

        if (eventTypeIndex > -1) {
            // Clearing must come before the fetch because onSuccess appends to this list.
            videoFileDirectories.clear();
            connectFTPSuccess(eventTypeIndex);
        }
    };

    /**
     * 隐藏子菜单，显示文件夹
     */
    private void hideSubMenuShowDir(List<VideoFileDirectory> videoFileDirectories) {
        // Moves the depth from 0 to 1. The dir grid's data is replaced with the new list on every
        // call.
        if (subMenuRoot.getVisibility() == View.VISIBLE) subMenuRoot.setVisibility(View.GONE);
        if (dirRecyclerView.getVisibility() == View.GONE) dirRecyclerView.setVisibility(View.VISIBLE);
        eventVideoSectionAdapter.setList(videoFileDirectories);
        clickSum.incrementAndGet();
    }

    /**
     * 隐藏文件夹，显示子菜单
     */
    private void showSubMenuHideDir() {
        // Only visibility changes; both adapters keep their data.
        if (dirRecyclerView.getVisibility() == View.VISIBLE) dirRecyclerView.setVisibility(View.GONE);
        if (subMenuRoot.getVisibility() == View.GONE) subMenuRoot.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏文件夹列表，显示文件列表
     */
    private void hideDirShowVideoFileList(List<VideoFileDirectory.VideoFile> videoFileList) {
        // Moves the depth from 1 to 2.
        if (dirRecyclerView.getVisibility() == View.VISIBLE) dirRecyclerView.setVisibility(View.GONE);
        if (fileRecyclerView.getVisibility() == View.GONE) fileRecyclerView.setVisibility(View.VISIBLE);
        videoFileAdapter.setList(videoFileList);
        clickSum.incrementAndGet();
    }

    /**
     * 隐藏文件列表，显示文件夹
     */
    private void showDirHideVideoFileList() {
        if (fileRecyclerView.getVisibility() == View.VISIBLE) fileRecyclerView.setVisibility(View.GONE);
        if (dirRecyclerView.getVisibility() == View.GONE) dirRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 用作父类返回键是否可以关闭activity
     *
     * @return true可以关闭
     */
    @Override
    public boolean canFinish() {
        // True only at the submenu level, where no grid is open.
        return clickSum.get() == 0;
    }

    /**
     * 父类Activity返回键调用
     */
    @Override
    public void onBackPressed() {
        // At depth 2 the file grid closes back to the dir grid, leaving depth 1. At depth 1 the
        // dir grid closes back to the submenu, leaving depth 0.
        if (clickSum.get() > 1) {
            showDirHideVideoFileList();
        } else {
            showSubMenuHideDir();
        }
        clickSum.decrementAndGet();
    }

    /**
     * Adds the same padding to all four sides of every item in the grid it decorates.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.left = space;
        }
    }
}
