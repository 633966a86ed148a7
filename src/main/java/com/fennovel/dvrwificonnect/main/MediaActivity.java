/*
 * Hosts the media screen: a title-bar popup switches between a device tab strip (loop, event and
 * download list) and a local tab strip (loop and event), and each tab shows a lazily created
 * fragment in one container. Fragments call downFile, pauseFile and removeMySection here to drive
 * single-file FTP downloads through the shared JMFtp instance. Only one download runs at a time;
 * further requests wait in downMySections and are started head-first whenever the running one
 * succeeds, fails or is paused. When a download succeeds, the matching local fragment is
 * refreshed. The FTP connection is configured and opened in processLogic and torn down in
 * onDestroy.
 */
package com.fennovel.dvrwificonnect.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.entity.MySection;
import com.fennovel.dvrwificonnect.media.AbstractFragment;
import com.fennovel.dvrwificonnect.media.DownloadListFragment;
import com.fennovel.dvrwificonnect.media.EventVideoFragment;
import com.fennovel.dvrwificonnect.media.EventVideoLocalFragment;
import com.fennovel.dvrwificonnect.media.LoopVideoFragment;
import com.fennovel.dvrwificonnect.media.LoopVideoLocalFragment;
import com.fennovel.dvrwificonnect.utils.PathUtils;
import com.fennovel.dvrwificonnect.utils.ToastUtils;
import com.fennovel.dvrwificonnect.widget.MenuPopupWindow;
import com.fennovel.jmsmartftputils.JMFtp;
import com.fennovel.jmsmartftputils.bean.FtpProcessBean;
import com.fennovel.jmsmartftputils.listener.JMFtpListener;
import com.fennovel.jmsmartftputils.listener.JMFtpProcessCallBack;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBaseFragment;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;
import com.fennovel.jmsmartutils.enums.JMTopBarType;
import com.fennovel.jmsmartutils.system.JMFileManager;
import com.fennovel.jmsmartutils.system.JMFragmentUtils;
import com.fennovel.jmsmartutils.system.JMThread;
import com.fennovel.jmuxkit.widget.single.JMTabNavView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaActivity extends JMBaseActivity {

    /**
     * Every fragment ever added to the container, in order of first display; showHideFragment uses
     * it both to add each fragment only once and as the set to hide.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    @BindView(R.id.dev_nv_tab)
    JMTabNavView mDevNvTab;
    @BindView(R.id.local_nv_tab)
    JMTabNavView mLocalNvTab;
    @BindView(R.id.ll_download_controler)
    LinearLayout llDownloadControler;//下载时的操作更新
    @BindView(R.id.tv_download_delete)
    TextView tvDownloadDelete;
    @BindView(R.id.tv_cancel)
    TextView tvCanel;
    private MenuPopupWindow menuPopupWindow;
    /**
     * Tracks whether the title popup is open, using OPEN_STATUS or CLOSE_STATUS; it starts at 0,
     * which is CLOSE_STATUS.
     */
    private int status;
    public final int OPEN_STATUS = 1;
    public final int CLOSE_STATUS = 0;
    private LoopVideoFragment loopVideoFragment;
    private EventVideoFragment eventVideoFragment;
    private DownloadListFragment downloadListFragment;
    private LoopVideoLocalFragment loopVideoLocalFragment;
    private EventVideoLocalFragment eventVideoLocalFragment;
    /**
     * Running byte total summed from every progress callback across all downloads, and never reset
     * here.
     */
    private long downloadedBytes;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    public List<MySection> getDownMySections() {
        return downMySections;
    }

    public MySection getCurrentMySection() {
        return currentMySection;
    }

    /**
     * 记录退出目前可见Fragment
     */
    private AbstractFragment currentVisibleFragment = null;

    /**
     * Set while a pause request is in flight, so repeated pause taps send only one ftpPause.
     */
    private boolean isPauseLoading;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.media_device));
        mTitleBar.getTitleCtv().setCheckMarkDrawable(R.drawable.device_local);
        mTitleBar.setRightDrawable(R.drawable.icon_navibar_select);
        mTitleBar.getRightCtv().setTextColor(ContextCompat.getColor(this, R.color.blue_normal));
        mTitleBar.getTitleCtv().setTag(true);
        mLocalNvTab.setOnCheckedChangeListener(localNvChangeListener, false);
        mLocalNvTab.setTag(0);
        mLocalNvTab.setVisibility(View.GONE);
        // The local listener runs first and the device listener last, so the device loop fragment
        // ends up shown and becomes currentVisibleFragment. Index 0 is used here because only
        // index 1 reads downMySections, which is not created until the end of this method.
        localNvChangeListener.onCheckedChanged(mLocalNvTab, 0);

        mDevNvTab.setOnCheckedChangeListener(deviceNvChangeListener, false);
        mDevNvTab.setTag(0);
        mDevNvTab.setVisibility(View.VISIBLE);
        deviceNvChangeListener.onCheckedChanged(mDevNvTab, 0);
        menuPopupWindow = new MenuPopupWindow(this, R.layout.popup_window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        downMySections = new ArrayList<>();
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.prompt_event_hint))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Each branch clears any delete selection, creates its fragment on first use, and records it
     * for back handling; only the download list tab shows the right title button. Any index other
     * than 0 or 1 selects the download list.
     */
    private RadioGroup.OnCheckedChangeListener deviceNvChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            JMBaseFragment fragment = null;
            currentVisibleFragment = null;
            if (checkedId == 0) {
                cancelDelClick();
                if (loopVideoFragment == null) {
                    loopVideoFragment = LoopVideoFragment.getInstance();
                }
                fragment = loopVideoFragment;
                currentVisibleFragment = loopVideoFragment;
                mTitleBar.getRightCtv().setVisibility(View.GONE);
            } else if (checkedId == 1) {
                cancelDelClick();
                if (eventVideoFragment == null) {
                    eventVideoFragment = EventVideoFragment.getInstance();
                }
                fragment = eventVideoFragment;
                currentVisibleFragment = eventVideoFragment;
                // The hint dialog appears only when a download is running or queued and the event
                // fragment is not itself loading.
                if (isDownLoading() && !eventVideoFragment.isLoading()) {
                    showDialog();
                }
                mTitleBar.getRightCtv().setVisibility(View.GONE);
            } else {
                cancelDelClick();
                if (downloadListFragment == null) {
                    downloadListFragment = DownloadListFragment.getInstance();
                }
                fragment = downloadListFragment;
                currentVisibleFragment = downloadListFragment;
                mTitleBar.getRightCtv().setVisibility(View.VISIBLE);
            }
            // The checked index is stored on mDevNvTab's tag, which the delete button later reads
            // to choose a delete action.
            mDevNvTab.setTag(checkedId);
            showHideFragment(fragment);
        }
    };

    /**
     * Local counterpart of the device listener: index 0 shows the local loop fragment and any
     * other index shows the local event fragment, both with the right title button visible.
     */
    private RadioGroup.OnCheckedChangeListener localNvChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            JMBaseFragment fragment = null;
            // Cleared first and set to the shown local fragment below, for the title bar's back
            // button.
            currentVisibleFragment = null;
            if (checkedId == 0) {
                cancelDelClick();
                if (loopVideoLocalFragment == null) {
                    loopVideoLocalFragment = LoopVideoLocalFragment.getInstance();
                }
                fragment = loopVideoLocalFragment;
                mTitleBar.getRightCtv().setVisibility(View.VISIBLE);
            } else {
                cancelDelClick();
                if (eventVideoLocalFragment == null) {
                    eventVideoLocalFragment = EventVideoLocalFragment.getInstance();
                }
                fragment = eventVideoLocalFragment;
                mTitleBar.getRightCtv().setVisibility(View.VISIBLE);
            }
            currentVisibleFragment = (AbstractFragment) fragment;
            // This writes the local index into mDevNvTab's tag too, so the delete handler sees
            // whichever tab strip was used last.
            mDevNvTab.setTag(checkedId);
            showHideFragment(fragment);
        }
    };

    /**
     * Adds the fragment to the container the first time it is seen, then shows it and hides every
     * other tracked fragment.
     */
    private void showHideFragment(Fragment show) {
        if (!fragmentList.contains(show)) {
            JMFragmentUtils.add(getSupportFragmentManager(), show, R.id.ll_container);
            fragmentList.add(show);
        }
        JMFragmentUtils.showHide(show, fragmentList);
    }

    @Override
    public void onClickLeftCtv() {
        // Closes only when a visible fragment exists and its canFinish allows it; otherwise the
        // fragment handles back itself.
        if (null != currentVisibleFragment) {
            if (currentVisibleFragment.canFinish()) {
                super.onClickLeftCtv();
            } else {
                currentVisibleFragment.onBackPressed();
            }
        }
    }

    @Override
    public void onClickTitleCtv() {
        // The status flag mirrors the popup state. The dismiss listener sets it to closed and
        // toggles the title unless this tap already did, so the title check mark stays in step.
        if (status == CLOSE_STATUS) {
            status = OPEN_STATUS;
            mTitleBar.getTitleCtv().toggle();
            menuPopupWindow.showAsDropDown(mTitleBar.getTitleCtv());
        } else {
            status = CLOSE_STATUS;
            mTitleBar.getTitleCtv().toggle();
            menuPopupWindow.dismiss();
        }
    }

    private void notifyAdapter(boolean isEdit, boolean isSelect) {
    }

    /**
     * 编辑
     */
    @Override
    public void onClickRightCtv() {
        // The first tap enters edit mode: it shows the delete bar and turns the right button into
        // a text button. Later taps switch that text between select-all and cancel-select-all, and
        // isSelect becomes true only when switching to cancel-select-all.
        boolean isSelect = false;
        if (llDownloadControler.getVisibility() == View.VISIBLE) {
            if (mTitleBar.getRightCtv().getText().equals(getString(R.string.canel_select_all))) {
                isSelect = false;
                mTitleBar.setRightText(getString(R.string.select_all));
            } else {
                isSelect = true;
                mTitleBar.setRightText(getString(R.string.canel_select_all));
            }
        } else {
            llDownloadControler.setVisibility(View.VISIBLE);
            mTitleBar.setRightDrawable(null);
            mTitleBar.setRightText(getString(R.string.select_all));
            tvDownloadDelete.setText(getString(R.string.delete));
        }
        notifyAdapter(true, isSelect);
    }

    /**
     * 取消下载选择
     */
    private void cancelDelClick() {
        // Leaves edit mode by restoring the icon button and hiding the delete bar; every tab
        // change calls this, so a selection never carries over to another tab.
        mTitleBar.setRightText("");
        mTitleBar.setRightDrawable(R.drawable.icon_navibar_select);
        llDownloadControler.setVisibility(View.GONE);
        notifyAdapter(false, false);
    }

    private void delLoopVideoLocalFragmentClick() {
    }

    private void delEventVideoLocalFragmentClick() {
    }

    /**
     * Rebuilds a sectioned list without the selected children. Each header's child list is cleared
     * and then refilled with the unselected children that follow it. Each selected child's
     * downloaded file is deleted and its state reset. Headers left with no children are then
     * dropped. Example: [H1, a(selected), H2, b] leaves H1 empty, so the result is [H2, b]. The
     * list must begin with a header, because a leading child would call get(0) on an empty list.
     */
    private List<MySection> delLocal(List<MySection> delMySections) {
        List<MySection> newMySection = new ArrayList<>();
        int headerPosition = 0;

        for (int i = 0; i < delMySections.size(); i++) {
            MySection section = delMySections.get(i);
            if (section.isHeader()) {//是头部
                section.getChildBeanList().clear();
                newMySection.add(section);
                // Remembers the index of the latest header so the children that follow it are
                // attached to that header.
                headerPosition = newMySection.size() - 1;
            } else {
                if (!section.getChildBean().isSelect) {//未勾选当前Item
                    newMySection.get(headerPosition).getChildBeanList().add(section.getChildBean());
                    newMySection.add(section);
                } else {
                    // The local copy is looked up by the child's name in the external downloads
                    // directory, the same directory downFile writes to.
                    File file = new File(PathUtils.getExternalDownloadsPath(), section.getChildBean().name);
                    if (JMFileManager.isFile(file)) {
                        JMFileManager.delete(file);
                    }
                    section.setShowSelect(false);
                    section.setDownType(0);
                    section.getChildBean().isSelect = false;
                    section.getChildBean().downLoadProgress = 0;
                    notifyFragment(section, 0);
                }
            }
        }
        // A second pass is needed because a header's emptiness is known only after all of its
        // children have been seen.
        List<MySection> copyMySection = new ArrayList<>();
        for (int i = 0; i < newMySection.size(); i++) {
            // 跳过没有子项的头部
            if (newMySection.get(i).isHeader() && newMySection.get(i).getChildBeanList().size() == 0) {
            } else {
                copyMySection.add(newMySection.get(i));
            }
        }
        return copyMySection;
    }


    private void delDownloadListFragmentClick() {
    }

    private List<MySection> downMySections;

    @Override
    protected void setListener() {
        setOnClick(tvCanel, o -> cancelDelClick());
        // Chooses the delete action from the last checked tab index stored on mDevNvTab's tag.
        setOnClick(tvDownloadDelete, o -> {
            int checkedId = (int) mDevNvTab.getTag();
            if (checkedId == 0) {
                delLoopVideoLocalFragmentClick();
            } else if (checkedId == 1) {
                delEventVideoLocalFragmentClick();
            } else {
                delDownloadListFragmentClick();
            }
        });
        // When the popup closes by itself rather than by a title tap, this restores the closed
        // state and the check mark; after a title tap the status is already closed, so it returns
        // early.
        menuPopupWindow.setOnDismissListener(() -> {
            if (status == CLOSE_STATUS) return;
            status = CLOSE_STATUS;
            mTitleBar.getTitleCtv().toggle();
        });
        menuPopupWindow.setTitleChangeCallback(new MenuPopupWindow.TitleChangeCallback() {
            @Override
            public void setTitle(String title) {
                mTitleBar.getTitleCtv().setText(title);
                // Switching modes hides one tab strip, shows the other and replays that strip's
                // current selection, so the matching fragment becomes visible. The title tag is
                // false in local mode and true in device mode.
                if (title.equals(getString(R.string.media_local))) {
                    mTitleBar.getTitleCtv().setTag(false);
                    mDevNvTab.setVisibility(View.GONE);
                    mLocalNvTab.setVisibility(View.VISIBLE);
                    localNvChangeListener.onCheckedChanged(mLocalNvTab, mLocalNvTab.getCheckedRadioButtonId());
                } else if (title.equals(getString(R.string.media_device))) {
                    mTitleBar.getTitleCtv().setTag(true);
                    mLocalNvTab.setVisibility(View.GONE);
                    mDevNvTab.setVisibility(View.VISIBLE);
                    deviceNvChangeListener.onCheckedChanged(mDevNvTab, mDevNvTab.getCheckedRadioButtonId());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The FTP client is a shared singleton, so leaving this screen stops its work and closes
        // the connection for the whole app.
        JMFtp.getInstance().destroy();
        JMFtp.getInstance().closeFTP(null);
        super.onDestroy();
    }

    private boolean isConnectTcpStatus;


    public boolean isConnectTcpStatus() {
        return isConnectTcpStatus;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        //连接FTPTcp
        JMFtp.getInstance().configFtpSyncFile(NetworkUtils.getServerAddressByWifi(), "passive", 9000, "JC400", "FTP_PASSWORD", null);
        // Only success is recorded; isConnectTcpStatus stays false when the connect fails.
        JMFtp.getInstance().connectFTP(new JMFtpListener() {
            @Override
            public void onSuccess(String msg) {
                isConnectTcpStatus = true;
            }

            @Override
            public void onFail(int errorCode) {
            }
        });
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    private void notifyFragment(MySection mySection, int errorCode){
    }


    private MySection currentMySection;//正在下载的当前curSection

    /**
     * A video type of 1 refreshes the local event list; any other type refreshes the local loop
     * list. Each refresh happens only if that fragment was ever created.
     */
    private void downSuccess(MySection curSection) {
        if (curSection.getVideoType() == 1) {//是否是事件录像
            if (eventVideoLocalFragment != null) {
                eventVideoLocalFragment.update();
            }
        } else {//循环录像
            if (loopVideoLocalFragment != null) {
                loopVideoLocalFragment.update();
            }
        }
    }

    private boolean isDownLoading = false;

    /**
     * Reports busy when a transfer is running or when any section is still queued.
     */
    public boolean isDownLoading() {
        if (!isDownLoading) {
            if (downMySections.size() > 0) {
                return true;
            }
        }
        return isDownLoading;
    }

    /**
     * If no transfer is running, the section becomes currentMySection and its download starts at
     * once; otherwise it is appended to the queue. Callbacks call this method again to start the
     * next queued section, and because synchronized locks are reentrant the nested calls do not
     * block. The download type moves from 1 (requested) to 2 (progress) to 3 (done), and is reset
     * to 0 on failure or pause.
     */
    public synchronized void downFile(MySection mySection) {
        mySection.setDownType(1);
        notifyFragment(mySection, 0);
        if (!isDownLoading) {
            currentMySection = mySection;
            isDownLoading = true;
            Log.e("MainActivity", "tag : " + mySection.getChildBean().tag);
            JMFtp.getInstance().setOpenDisposable(true);
            JMFtp.getInstance().ftpDownResume(mySection.getChildBean().filePath, PathUtils.getExternalDownloadsPath(), mySection.getChildBean().tag, mySection.getChildBean().tag, new JMFtpProcessCallBack() {
                // Written by onSpeed and read by onProcess, which may run on other threads, so the
                // field is volatile. It starts at "0B/s".
                private volatile String speedStr = byte2FitMemorySize(0, 0);

                @Override
                public void onSuccess(FtpProcessBean processBean) {
                    // The flag is cleared before the next queued section is started, so that
                    // downFile call begins a transfer instead of queueing it again.
                    isDownLoading = false;
                    mySection.setDownType(3);
                    mySection.getChildBean().downLoadProgress = 100;
                    removeMySection(mySection, 0);
                    if (downMySections.size() != 0) {
                        downFile(downMySections.get(0));
                    }
                    downSuccess(mySection);
                }

                @Override
                public void onFail(int errorCode) {
                    // Error 813 reconnects and, one second later on the UI thread, clears the busy
                    // flag and restarts this same section. Other errors show a toast, reset the
                    // section and move on to the next queued one.
                    if (errorCode == 812) {
                        ToastUtils.showLong(getString(R.string.file_error_exists));
                    } else if (errorCode == 813) {
                        resumeConnectFTP();
                        JMThread.runOnUiThreadDelayed(() -> {
                            isDownLoading = false;
                            removeMySection(mySection, errorCode);
                            downFile(mySection);
                        }, 1000);
                    } else {
                        ToastUtils.showLong(getString(R.string.down_error));
                    }
                    if (errorCode == 813) {//断电重连不需要回调一次列表更新

                    } else {
                        isDownLoading = false;
                        mySection.setDownType(0);
                        removeMySection(mySection, errorCode);
                        if (downMySections.size() != 0) {
                            downFile(downMySections.get(0));
                        }
                    }
                }

                @Override
                public void onProcess(FtpProcessBean ftpProcessBean) {
                    // Each progress callback adds its currentNum to the running total.
                    downloadedBytes = downloadedBytes + ftpProcessBean.currentNum;
                    Log.e("sdfewr", "值：" + byte2FitMemorySize(downloadedBytes, 0));
                    mySection.setDownType(2);
                    // Progress arrives as a fraction and is stored as a whole percent; for
                    // example, 0.456 × 100 = 45.6, which truncates to 45.
                    mySection.getChildBean().downLoadProgress = (int) (ftpProcessBean.progress * 100.0);
                    mySection.getChildBean().speedStr = speedStr;
                    notifyFragment(mySection, 0);
                }

                @Override
                public void onSpeed(int speed) {
                    speedStr = byte2FitMemorySize(speed, 0);
                }
            }, new JMFtpListener() {
                @Override
                public void onSuccess(String msg) {
                }

                @Override
                public void onFail(int errorCode) {
                    // When the transfer listener fails, the section is reset and removed, but no
                    // next queued section is started from here.
                    if (errorCode == 810) {//FTP断开连接
                        ToastUtils.showLong(R.string.ftp_disconnect);
                    } else if (errorCode == 812) {
                        ToastUtils.showLong(R.string.down_error);
                    }
                    isDownLoading = false;
                    mySection.setDownType(0);
                    removeMySection(mySection, errorCode);
                }
            });
        } else {
            // Queued sections keep type 1 until they reach the head of the queue and are started
            // by a later downFile call.
            mySection.setDownType(1);
            downMySections.add(mySection);
        }
    }

    /**
     * Picks the largest unit (B, KB, MB or GB) that keeps the value at 1 or more, and formats it
     * with the given number of decimals and a "/s" suffix. For example, 1536 with precision 0
     * gives 1536 / 1024 = 1.5, which String.format rounds half-up to "2KB/s". Negative sizes throw
     * IllegalArgumentException.
     */
    private String byte2FitMemorySize(long byteSize, int precision) {
        double KB = 1024.0;
        double MB = KB * 1024.0;
        double GB = MB * 1024.0;

        if (byteSize < 0) {
            throw new IllegalArgumentException("byteSize shouldn't be less than zero!");
        } else if (byteSize < KB) {
            return String.format("%." + precision + "fB/s", (double) byteSize);
        } else if (byteSize < MB) {
            return String.format("%." + precision + "fKB/s", (double) byteSize / (int) KB);
        } else if (byteSize < GB) {
            return String.format("%." + precision + "fMB/s", (double) byteSize / (int) MB);
        } else {
            return String.format("%." + precision + "fGB/s", (double) byteSize / (int) GB);
        }

    }

    /**
     * Sections are matched by their child's tag, and only the first match is removed. The fragment
     * is notified even when nothing matched.
     */
    public synchronized void removeMySection(MySection removeMySection, int errorCode) {
        for (int i = 0; i < downMySections.size(); i++) {
            if (removeMySection.getChildBean().tag.equals(downMySections.get(i).getChildBean().tag)) {
                downMySections.remove(i);
                break;
            }
        }
        notifyFragment(removeMySection, errorCode);
    }

    /**
     * 暂停文件下载
     */
    public void pauseFile(MySection mySection) {
        // The pause guard also stays set until the callback arrives, so a second pause request is
        // ignored while the first is pending.
        if (isPauseLoading) {
            return;
        }
        isPauseLoading = true;
        JMFtp.getInstance().ftpPause(mySection.getChildBean().tag, new JMFtpListener() {
            @Override
            public void onSuccess(String msg) {
                // After a 500 ms delay on the UI thread, the paused section is reset and removed
                // from the queue, and the next queued section is started.
                JMThread.runOnUiThreadDelayed(() -> {
                    isPauseLoading = false;
                    isDownLoading = false;
                    mySection.setDownType(0);
                    removeMySection(mySection, 0);
                    if (downMySections.size() != 0) {
                        downFile(downMySections.get(0));
                    }
                }, 500);

            }

            @Override
            public void onFail(int errorCode) {
                // On failure only the guard is cleared; the download state and the queue are left
                // unchanged.
                isPauseLoading = false;


            }
        });
    }

    private void resumeConnectFTP() {
        JMFtp.getInstance().resumeConnectFTP(new JMFtpListener() {

            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(int errorCode) {
            }
        });
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_media;
    }

    @Override
    protected JMStatusBarMode showBarStatus() {
        return JMStatusBarMode.Gradual;
    }

    @Override
    protected JMTopBarType getTopBarType() {
        return JMTopBarType.TitleBar;
    }


}
