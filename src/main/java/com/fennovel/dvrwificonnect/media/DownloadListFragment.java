/*
 * Lists downloads from the loop and event video tables, leaving out rows whose state is 3, and
 * lets the user start, cancel or pause each one through the host activity. onVisibleToUser reads
 * both tables, turns each row into a VideoFile and replaces the adapter's list, so the list is
 * rebuilt every time the page becomes visible. An item click either toggles a check mark in edit
 * mode or acts on the item's stored state. openEdit switches the adapter into and out of that edit
 * mode, and onTcpStatus refreshes the adapter when a download callback arrives.
 */
package com.fennovel.dvrwificonnect.media;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.adapter.VideoFileAdapter;
import com.fennovel.dvrwificonnect.entity.EventVideoFileDbEntity;
import com.fennovel.dvrwificonnect.entity.LoopVideoFileDbEntity;
import com.fennovel.dvrwificonnect.entity.MySection;
import com.fennovel.dvrwificonnect.entity.VideoFileDirectory;
import com.fennovel.dvrwificonnect.greendao.DaoUtilsStore;
import com.fennovel.dvrwificonnect.greendao.gen.EventVideoFileDbEntityDao;
import com.fennovel.dvrwificonnect.greendao.gen.LoopVideoFileDbEntityDao;
import com.fennovel.dvrwificonnect.inteface.OnTcpDownListener;
import com.fennovel.dvrwificonnect.main.Media2Activity;
import com.fennovel.dvrwificonnect.main.MediaActivity;
import com.fennovel.dvrwificonnect.utils.PathUtils;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.system.JMFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DownloadListFragment extends AbstractFragment implements OnTcpDownListener {
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    /**
     * Created in initView and used by setListener, onVisibleToUser and onTcpStatus. openEdit
     * checks it for null because a caller may reach it before initView has run.
     */
    private VideoFileAdapter videoFileAdapter;

    /**
     * Returns a new instance on each call; nothing is cached.
     */
    public static DownloadListFragment getInstance() {
        return new DownloadListFragment();
    }

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_download_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty with the loop-video layout; the rows arrive later from onVisibleToUser.
        videoFileAdapter = new VideoFileAdapter(VideoFileAdapter.Layout.LOOP_VIDEO, new ArrayList<>());
        // The adapter is attached, then the animator's change animations are turned off. This lets
        // per-row updates from check toggles and download callbacks redraw in place instead of
        // cross-fading.
        recyclerView.setAdapter(videoFileAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void onVisibleToUser() {
        // Rebuilt from the database on every visit, so progress and state show the latest stored
        // values, not what the adapter held before.
        List<VideoFileDirectory.VideoFile> dataList = new ArrayList<>();
        // Loop rows come first, then event rows; rows whose State column equals 3 are left out of
        // both.
        List<LoopVideoFileDbEntity> loopDbEntities = DaoUtilsStore.getInstance().getLoopVideoFileDbEntityDao()
                .queryByQueryBuilder(LoopVideoFileDbEntityDao.Properties.State.notEq(3));
        for (LoopVideoFileDbEntity entity : loopDbEntities) {
            VideoFileDirectory.VideoFile videoFile = new VideoFileDirectory.VideoFile();
            videoFile.setFileName(entity.getFileName());
            videoFile.setProgress(entity.getProgress());
            videoFile.setState(entity.getState());
            videoFile.setSpeedStr(entity.getSpeedStr());
            videoFile.setPath(entity.getPath());
            dataList.add(videoFile);
        }
        List<EventVideoFileDbEntity> eventDbEntities = DaoUtilsStore.getInstance().getEventVideoFileDbEntityDao()
                .queryByQueryBuilder(EventVideoFileDbEntityDao.Properties.State.notEq(3));
        for (EventVideoFileDbEntity entity : eventDbEntities) {
            VideoFileDirectory.VideoFile videoFile = new VideoFileDirectory.VideoFile();
            videoFile.setFileName(entity.getFileName());
            videoFile.setProgress(entity.getProgress());
            videoFile.setState(entity.getState());
            videoFile.setSpeedStr(entity.getSpeedStr());
            videoFile.setPath(entity.getPath());
            // Only event rows are marked with video type 1; loop rows keep the VideoFile default.
            videoFile.setVideoType(1);
            dataList.add(videoFile);
        }
        // setList replaces the adapter's whole list rather than appending to it.
        videoFileAdapter.setList(dataList);
    }

    /**
     * 更新数据，只保留本地未下载完成的条目
     */
    private HashMap<String, List<MySection>> updateData(HashMap<String, List<MySection>> allSections) {
        HashMap<String, List<MySection>> allMap = new HashMap<>();
        Set<String> loopKeys = allSections.keySet();
        Iterator<String> loopIterator = loopKeys.iterator();
        while (loopIterator.hasNext()) {
            String key = loopIterator.next();
            List<MySection> oldMySection = allSections.get(key);
            List<MySection> newMySection = new ArrayList<>();
            for (int i = 0; i < oldMySection.size(); i++) {
                File mFile = new File(PathUtils.getExternalDownloadsPath(), oldMySection.get(i).getChildBean().name);
                if (!JMFileManager.isFile(mFile)) {
                    isEqualsDown(oldMySection.get(i));
                    newMySection.add(oldMySection.get(i));
                    continue;
                }
                long mFileSizeLocal = mFile.length();
                if (mFileSizeLocal < oldMySection.get(i).getChildBean().fileSize) {
                    // 设置进度
                    if (oldMySection.get(i).getChildBean().fileSize != 0) {
                        double progress = mFileSizeLocal * 1.0 / oldMySection.get(i).getChildBean().fileSize;
                        oldMySection.get(i).getChildBean().downLoadProgress = (int) (progress * 100);
                    }
                    isEqualsDown(oldMySection.get(i));
                    newMySection.add(oldMySection.get(i));
                }
            }
            if (newMySection.size() != 0) {
                allMap.put(key, newMySection);
            }
        }
        return allMap;
    }

    private void isEqualsDown(MySection sectionOld) {
        sectionOld.setIsShowSelect(false);
        sectionOld.getChildBean().isSelect = false;
        List<MySection> downMySections = ((MediaActivity) getActivity()).getDownMySections();
        boolean isEquals = false;
        for (int i = 0; i < downMySections.size(); i++) {
            if (downMySections.get(i).getChildBean().name.equals(sectionOld.getChildBean().name)) {
                isEquals = true;
                sectionOld.setDownType(1);
                break;
            }
        }
        if (!isEquals) {
            if (((MediaActivity) getActivity()).getCurrentMySection() != null) {
                if (((MediaActivity) getActivity()).getCurrentMySection().getChildBean().name.equals(sectionOld.getChildBean().name)) {
                    sectionOld.setDownType(((MediaActivity) getActivity()).getCurrentMySection().getDownType());
                } else {
                    sectionOld.setDownType(0);
                }
            } else {
                sectionOld.setDownType(0);
            }
        }
    }

    @Override
    protected void setListener() {
        videoFileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The item is looked up by its position in the adapter's current list.
                VideoFileDirectory.VideoFile videoFile = videoFileAdapter.getData().get(position);
                // In edit mode a tap only flips the check mark and redraws that row; no download
                // action is taken.
                if (videoFile.isShowSelect()) {
                    videoFile.setChecked(!videoFile.isChecked());
                    videoFileAdapter.notifyItemChanged(position);
                } else {
                    // Outside edit mode the stored state picks the action. State 0 asks the host
                    // to download the file. State 1 resets the state to 0, then asks the host to
                    // remove it. State 2 asks the host to pause it. Any other state does nothing.
                    if (videoFile.getState() == 0) {
                        ((Media2Activity) getActivity()).downFile(videoFile);
                    } else if (videoFile.getState() == 1) {
                        videoFile.setState(0);
                        ((Media2Activity) getActivity()).removeMySection(videoFile,0);
                    } else if (videoFile.getState() == 2) {
                        // 暂停
                        ((Media2Activity) getActivity()).pauseFile(videoFile);
                    }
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

    }

    @Override
    public boolean canFinish() {
        // Always true, so the host may close while this page is shown; onBackPressed above does
        // nothing.
        return true;
    }

    @Override
    public void onTcpStatus(VideoFileDirectory.VideoFile videoFile, int status) {
        // The status value is not read; each callback refreshes the matching row through
        // notifyMySectionChanged with the fixed first argument 3.
        videoFileAdapter.notifyMySectionChanged(3, videoFile);
    }

    /**
     * Passes both edit flags to the adapter; if initView has not yet created the adapter, the call
     * is silently dropped.
     */
    public void openEdit(boolean isOpen, boolean isAll) {
        if (videoFileAdapter != null) {
            videoFileAdapter.openEdit(isOpen, isAll);
        }
    }
}
