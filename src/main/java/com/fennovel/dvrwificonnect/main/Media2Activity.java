/*
 * Runs the dashcam media screen: it lists videos on the device over FTP or stored on the phone,
 * and downloads device files one at a time. A title tap opens a popup whose title callback swaps
 * between the device tab bar (loop, event, download list) and the local tab bar (loop, event).
 * Each tab listener creates its fragment once, records the tab index and shows the fragment
 * through showHideFragment. processLogic connects the FTP client. downFile starts a download or
 * queues it, and the FTP callbacks save the file's state and progress, notify fragments and start
 * the next queued file. isDownLoading, mDownloadingFile and mWaitDownloadList are shared by
 * downFile, pauseFile, removeMySection and onDestroy.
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
import com.fennovel.dvrwificonnect.entity.VideoFileDirectory;
import com.fennovel.dvrwificonnect.media.AbstractFragment;
import com.fennovel.dvrwificonnect.media.DownloadListFragment;
import com.fennovel.dvrwificonnect.media.EventVideoFragment;
import com.fennovel.dvrwificonnect.media.EventVideoLocalFragment;
import com.fennovel.dvrwificonnect.media.LoopVideoFragment;
import com.fennovel.dvrwificonnect.media.LoopVideoLocalFragment;
import com.fennovel.dvrwificonnect.utils.PathUtils;
import com.fennovel.dvrwificonnect.utils.ToastUtils;
import com.fennovel.dvrwificonnect.utils.VideoFileDbUtils;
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
import com.fennovel.jmsmartutils.system.JMFragmentUtils;
import com.fennovel.jmsmartutils.system.JMThread;
import com.fennovel.jmuxkit.widget.single.JMTabNavView;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体界面
 */

public class Media2Activity extends JMBaseActivity {


    @BindView(R.id.tv_cancel)
    TextView tvCanel;
    @BindView(R.id.tv_download_delete)
    TextView tvDownloadDelete;
    /**
     * Bottom bar with cancel and delete; onClickRightCtv reads its visibility to tell whether edit
     * mode is already on.
     */
    @BindView(R.id.ll_download_controler)
    LinearLayout llDownloadControler;
    /**
     * Only one of the two tab bars is visible at a time; the popup's title callback swaps them.
     */
    @BindView(R.id.dev_nv_tab)
    JMTabNavView mDevNvTab;
    @BindView(R.id.local_nv_tab)
    JMTabNavView mLocalNvTab;



    private MenuPopupWindow menuPopupWindow;
    /**
     * Starts at 0, equal to CLOSE_STATUS, so the first title tap opens the popup.
     */
    private int status;
    /**
     * Every fragment added to the container so far; each is added once and then only shown or
     * hidden, so switching tabs keeps its state.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Device and local fragments stay null until their tab is first shown, which is why callers
     * check them for null.
     */
    private LoopVideoFragment loopVideoFragment;
    private EventVideoFragment eventVideoFragment;
    private DownloadListFragment downloadListFragment;


    private LoopVideoLocalFragment loopVideoLocalFragment;
    private EventVideoLocalFragment eventVideoLocalFragment;

    private List<MySection> downMySections; //显示用的
    /**
     * A file started from here stays in the list while it downloads and is removed by name when it
     * finishes, fails or pauses.
     */
    private List<VideoFileDirectory.VideoFile> mWaitDownloadList;  //等待下载的队列(存储VideoFile)
    /**
     * True from the start of ftpDownResume until success, failure or pause. On the
     * reconnect-and-retry path it stays true for the one-second delay, so requests made then are
     * queued.
     */
    private boolean isDownLoading; //是否正在被下载
    /**
     * Set only when a download starts and never cleared; onDestroy reads it only while
     * isDownLoading is true.
     */
    private VideoFileDirectory.VideoFile mDownloadingFile; //当前被下载的数据
    private long downloadedBytes;


    public final int OPEN_STATUS = 1;
    public final int CLOSE_STATUS = 0;
    private MySection currentMySection;

    private boolean isConnectTcpStatus;
    /**
     * Guards against a second pause request while one is still waiting for the FTP reply.
     */
    private boolean isPauseLoading;
    /**
     * Null while a tab switch runs. The cast requires every shown fragment to extend
     * AbstractFragment.
     */
    private AbstractFragment currentVisibleFragment=null;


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
     * Starts in device mode: the title tag true marks device mode and false marks local mode. Each
     * listener is run once with index 0, local first. At that point mDevNvTab has no tag, so
     * notifyAdapter returns early. The device call then finds tag 0 and closes edit mode on the
     * local loop list. It leaves the device loop fragment visible. The queue is created last,
     * which holds because isDownLoading() is only read on the event tab.
     */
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
        localNvChangeListener.onCheckedChanged(mLocalNvTab, 0);
        mDevNvTab.setOnCheckedChangeListener(deviceNvChangeListener, false);
        mDevNvTab.setTag(0);
        mDevNvTab.setVisibility(View.VISIBLE);
        deviceNvChangeListener.onCheckedChanged(mDevNvTab, 0);
        menuPopupWindow = new MenuPopupWindow(this, R.layout.popup_window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWaitDownloadList = new ArrayList<>();
    }

    /**
     * Index 0 shows loop videos, 1 event videos, any other the download list. Every branch first
     * leaves edit mode. The edit control is shown only for the download list.
     */
    private RadioGroup.OnCheckedChangeListener deviceNvChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            currentVisibleFragment=null;
            JMBaseFragment showFragment;
            if (checkedId == 0) {
                cancelDelClick();
                if (loopVideoFragment == null) {
                    loopVideoFragment = LoopVideoFragment.getInstance();
                }
                showFragment = loopVideoFragment;
                mTitleBar.getRightCtv().setVisibility(View.GONE);
            } else if (checkedId == 1) {
                cancelDelClick();
                if (eventVideoFragment == null) {
                    eventVideoFragment = EventVideoFragment.getInstance();
                }
                showFragment = eventVideoFragment;
                // Warns on the event tab when a file is downloading or queued and the event list
                // is not loading itself.
                if (isDownLoading() && !eventVideoFragment.isLoading()) {
                    showDialog();
                }
                mTitleBar.getRightCtv().setVisibility(View.GONE);
            } else {
                cancelDelClick();
                if (downloadListFragment == null) {
                    downloadListFragment = DownloadListFragment.getInstance();
                }
                showFragment = downloadListFragment;
                mTitleBar.getRightCtv().setVisibility(View.VISIBLE);
            }
            currentVisibleFragment=(AbstractFragment) showFragment;
            mDevNvTab.setTag(checkedId);
            showHideFragment(showFragment);
        }
    };
    /**
     * Index 0 shows local loop videos, any other local event videos; the edit control appears only
     * if that fragment reports it has something to edit.
     */
    private RadioGroup.OnCheckedChangeListener localNvChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            currentVisibleFragment=null;
            JMBaseFragment showFragment;

            if (checkedId == 0) {
                cancelDelClick();
                if (loopVideoLocalFragment == null) {
                    loopVideoLocalFragment = LoopVideoLocalFragment.getInstance();
                }
                showFragment = loopVideoLocalFragment;
                if (loopVideoLocalFragment.canShowEditIcon()) {
                    mTitleBar.getRightCtv().setVisibility(View.VISIBLE);
                } else {
                    mTitleBar.getRightCtv().setVisibility(View.GONE);
                }
            } else {
                cancelDelClick();
                if (eventVideoLocalFragment == null) {
                    eventVideoLocalFragment = EventVideoLocalFragment.getInstance();
                }
                showFragment = eventVideoLocalFragment;
                if (eventVideoLocalFragment.canShowEditIcon()) {
                    mTitleBar.getRightCtv().setVisibility(View.VISIBLE);
                } else {
                    mTitleBar.getRightCtv().setVisibility(View.GONE);
                }
            }
            currentVisibleFragment=(AbstractFragment) showFragment;
            // Writes into mDevNvTab's tag, like the device listener, so notifyAdapter and the
            // delete button, which read only that tag, see the last shown index from either mode.
            mDevNvTab.setTag(checkedId);
            showHideFragment(showFragment);
        }
    };

    /**
     * Not cancelable, so it can be closed only with its button.
     */
    private void showDialog() {

        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.prompt_event_hint))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    private void showHideFragment(Fragment show) {
        if (!fragmentList.contains(show)) {
            JMFragmentUtils.add(getSupportFragmentManager(), show, R.id.ll_container);
            fragmentList.add(show);
        }
        JMFragmentUtils.showHide(show, fragmentList);
    }

    @Override
    public void onClickLeftCtv() {
        onBackPressed();
    }

    /**
     * Finishes only when the visible fragment allows it; otherwise the fragment handles the back
     * press. With no fragment recorded, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (null != currentVisibleFragment) {
            if (currentVisibleFragment.canFinish()) {
                finish();
            } else {
                currentVisibleFragment.onBackPressed();
            }
        }
    }

    /**
     * The title check mark is toggled on each open and close, so its drawable tracks the popup
     * state together with status.
     */
    @Override
    public void onClickTitleCtv() {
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

    /**
     * Maps the index in mDevNvTab's tag to a list: 0 goes to the local loop list, 1 to the local
     * event list, any other to the download list. Example: after the local event tab is shown, the
     * tag is 1 and eventVideoLocalFragment gets the call.
     */
    private void notifyAdapter(boolean open, boolean isSelectAll) {
        if (mDevNvTab.getTag() == null) {
            return;
        }
        int checkedId = (int) mDevNvTab.getTag();

        if (checkedId == 0) {
            if (loopVideoLocalFragment != null) {
                loopVideoLocalFragment.openEdit(open, isSelectAll);
            }
        } else if (checkedId == 1) {
            if (eventVideoLocalFragment != null) {
                eventVideoLocalFragment.openEdit(open, isSelectAll);
            }
        } else {
            if (downloadListFragment != null) {
                downloadListFragment.openEdit(open, isSelectAll);
            }
        }

    }

    /**
     * The first tap enters edit mode: it shows the bottom bar, replaces the icon with a select-all
     * label and selects nothing. Later taps read the label itself as state. If it reads
     * cancel-select-all, the tap clears the selection; otherwise it selects all.
     */
    @Override
    public void onClickRightCtv() {
        boolean isSelectAll;
        if (llDownloadControler.getVisibility() == View.VISIBLE) {
            if (mTitleBar.getRightCtv().getText().equals(getString(R.string.canel_select_all))) {
                mTitleBar.setRightText(getString(R.string.select_all));
                isSelectAll = false;
            } else {
                mTitleBar.setRightText(getString(R.string.canel_select_all));
                isSelectAll = true;
            }
        } else {
            llDownloadControler.setVisibility(View.VISIBLE);
            mTitleBar.setRightDrawable(null);
            mTitleBar.setRightText(getString(R.string.select_all));
            tvDownloadDelete.setText(getString(R.string.delete));
            isSelectAll = false;
        }
        notifyAdapter(true, isSelectAll);
    }


    /**
     * Called on every tab switch and by the cancel button. It restores the select icon, hides the
     * bar and closes edit mode in the list notifyAdapter picks.
     */
    public void cancelDelClick() {
        mTitleBar.setRightText("");
        mTitleBar.setRightDrawable(R.drawable.icon_navibar_select);
        llDownloadControler.setVisibility(View.GONE);
        notifyAdapter(false, false);
    }

    private void delLoopVideoLocalFragmentClick() {
        if (loopVideoLocalFragment != null) {
            loopVideoLocalFragment.deleteVideoFile();
        }
    }

    private void delEventVideoLocalFragmentClick() {
        if (eventVideoLocalFragment != null) {
            eventVideoLocalFragment.deleteVideoFile();
        }
    }

    private void delDownloadListFragmentClick() {
    }


    private List<MySection> delLocal(List<MySection> delMySections) {
        return null;
    }

    @Override
    protected void setListener() {

        setOnClick(tvCanel, o -> cancelDelClick());
        // Routes delete with the same index mapping as notifyAdapter; index 2 reaches
        // delDownloadListFragmentClick.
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

        // Resets the status when the popup closes in any way, so the next title tap opens it
        // again; a title tap that closed it has already done so.
        menuPopupWindow.setOnDismissListener(() -> {
            if (status == CLOSE_STATUS) return;
            status = CLOSE_STATUS;
            mTitleBar.getTitleCtv().toggle();
        });

        // Compares the chosen title with the localized mode names and reruns that mode's listener
        // with its current checked id. This reshows the matching fragment and resets edit mode.
        // Any other title changes only the text.
        menuPopupWindow.setTitleChangeCallback(new MenuPopupWindow.TitleChangeCallback() {
            @Override
            public void setTitle(String title) {
                mTitleBar.getTitleCtv().setText(title);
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
        // Ends FTP use when the activity goes away, before the base class cleanup. The file being
        // downloaded stops there, and is kept as paused so that the download list resumes it.
        if (isDownLoading) {
            mDownloadingFile.setState(0);
            updateDbVideoFile(mDownloadingFile);
        }
        JMFtp.getInstance().destroy();
        JMFtp.getInstance().closeFTP(null);
        super.onDestroy();
    }

    public boolean isConnectTcpStatus() {
        return isConnectTcpStatus;
    }

    /**
     * Connects in passive mode on port 9000 to the address that the Wi-Fi DHCP server reports.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

        JMFtp.getInstance().configFtpSyncFile(NetworkUtils.getServerAddressByWifi(), "passive", 9000, "JC400", "<FTP_PASSWORD>", null);
        // Only isConnectTcpStatus records the result, with a toast on failure; downFile does not
        // check it.
        JMFtp.getInstance().connectFTP(new JMFtpListener() {
            @Override
            public void onSuccess(String msg) {
                Log.d("media_log", "onSuccess data: " + msg);
                isConnectTcpStatus = true;
            }

            @Override
            public void onFail(int errorCode) {
                isConnectTcpStatus = false;
                ToastUtils.showLong(String.format(getString(R.string.link_ftp_server_error), errorCode));
                Log.d("media_log", "onFail code: " + errorCode);
            }

        });
    }

    /**
     * Video type 1 goes to the device event list and any other type to the device loop list. The
     * download list is told every time. Code 0 means progress or success; any other value is the
     * failing error code.
     */
    private void notifyFragment(VideoFileDirectory.VideoFile videoFile, int code) {
        if (videoFile.getVideoType()==1) {
            if (eventVideoFragment != null) {
                eventVideoFragment.onTcpStatus(videoFile, code);
            }
        } else {
            if (loopVideoFragment != null) {
                loopVideoFragment.onTcpStatus(videoFile, code);
            }
        }

        if (downloadListFragment != null) {
            downloadListFragment.onTcpStatus(videoFile, code);
        }

    }


    private void downSuccess(MySection mySection) {
        if (mySection.getVideoType()==1) {
            if (eventVideoLocalFragment != null) {
                eventVideoLocalFragment.update();
            }
        } else {
            if (loopVideoLocalFragment != null) {
                loopVideoLocalFragment.update();
            }
        }
    }




    public boolean isDownLoading() {
        //队列中还有等待下载的文件也算正在下载
        if (!isDownLoading && mWaitDownloadList.size() > 0) {
            return true;
        }
        return isDownLoading;
    }


    /**
     * Sets state 1, notifies the lists and inserts the database row before deciding. If nothing is
     * running, the file becomes current and is fetched into the external downloads folder under
     * its own name. Otherwise it is appended to the queue. Synchronized with removeMySection, so
     * queue changes from these two methods do not interleave.
     */
    public synchronized void downFile(VideoFileDirectory.VideoFile videoFile) {
        videoFile.setState(1);
        notifyFragment(videoFile, 0);
        // The row is filed when the file is tapped, queued or not, while its list is still shown.
        insertDbVideoFile(videoFile);
        if (!isDownLoading) {  //判断是否有在下载
            mDownloadingFile = videoFile;
            isDownLoading = true;
            JMFtp.getInstance().setOpenDisposable(true);
            JMFtp.getInstance().ftpDownResume(videoFile.getPath(), PathUtils.getExternalDownloadsPath(), videoFile.getFileName(), videoFile.getFileName(),
                    new JMFtpProcessCallBack() {
                        // Written by onSpeed and read by onProcess; volatile so the read sees the
                        // latest speed across threads. It starts as "0B/s": 0 is below 1024,
                        // giving "%.0fB/s".
                        volatile String speedStr = byte2FitMemorySize(0, 0);

                        @Override
                        public void onSuccess(FtpProcessBean ftpProcessBean) {
                            isDownLoading = false;
                            videoFile.setState(3);
                            videoFile.setProgress(100);
                            updateDbVideoFile(videoFile);
                            removeMySection(videoFile, 0);
                            if (mWaitDownloadList.size() != 0) {
                                downFile(mWaitDownloadList.get(0));
                            }

                        }

                        @Override
                        public void onFail(int errorCode) {
                            // On 813 it reconnects and retries the same file after one second,
                            // removing it from the queue first so downFile starts it directly.
                            // Every other code resets the file to state 0, saves it, notifies with
                            // the code and starts the next queued file. 812 shows a different
                            // message.
                            if (errorCode == 812) {
                                ToastUtils.showLong(getString(R.string.file_error_exists));
                            } else if (errorCode == 813) {
                                resumeConnectFTP();
                                JMThread.runOnUiThreadDelayed(() -> {
                                    isDownLoading = false;
                                    removeMySection(videoFile, errorCode);
                                    downFile(videoFile);
                                }, 1000);
                            } else {
                                ToastUtils.showLong(getString(R.string.down_error));
                            }
                            if (errorCode != 813) {
                                isDownLoading = false;
                                videoFile.setState(0);
                                updateDbVideoFile(videoFile);
                                removeMySection(videoFile, errorCode);
                                if (mWaitDownloadList.size() != 0) {
                                    downFile(mWaitDownloadList.get(0));
                                }
                            }
                        }

                        @Override
                        public void onProcess(FtpProcessBean ftpProcessBean) {
                            downloadedBytes = downloadedBytes + ftpProcessBean.currentNum;
                            videoFile.setState(2);
                            int percent = (int) (ftpProcessBean.progress * 100.0);
                            videoFile.setProgress(percent);
                            videoFile.setSpeedStr(speedStr);

                            if (percent % 10 == 0 && percent < 100) {
                                updateDbVideoFile(videoFile);
                            }
                            notifyFragment(videoFile, 0);
                        }


                        @Override
                        public void onSpeed(int byteSecond) {
                            speedStr = byte2FitMemorySize(byteSecond, 0);
                        }
                    }, new JMFtpListener() {
                        @Override
                        public void onSuccess(String msg) {

                        }

                        // Toasts only for 810 and 812, then always resets and saves the file as
                        // state 0 and notifies. Unlike the process failure path, it does not start
                        // the next queued file.
                        @Override
                        public void onFail(int errorCode) {

                            if (errorCode == 810) {
                                ToastUtils.showLong(R.string.ftp_disconnect);
                            } else if (errorCode == 812) {
                                ToastUtils.showLong(R.string.down_error);
                            }
                            isDownLoading = false;
                            videoFile.setState(0);
                            updateDbVideoFile(videoFile);
                            removeMySection(videoFile, errorCode);
                        }

                    });

        } else {
            // The state was already set above; the file waits here until a finished, failed or
            // paused download starts the head.
            videoFile.setState(1);
            mWaitDownloadList.add(videoFile);
        }
    }


    /**
     * Video type 0 writes the loop table and 1 the event table; other types are not saved.
     */
    private void updateDbVideoFile(VideoFileDirectory.VideoFile videoFile) {
        if (videoFile.getVideoType()==0) {
            VideoFileDbUtils.updateLoopVideoFileDbEntity(videoFile);
        } else if ( 1 ==videoFile.getVideoType()) {
            VideoFileDbUtils.updateEventVideoFileDbEntity(videoFile);
        }
    }

    /**
     * The file's video type picks the loop or event table; a new row takes the camera or event
     * type that the loop or event list shows. An existing row keeps its type.
     */
    private void insertDbVideoFile(VideoFileDirectory.VideoFile videoFile) {
        if(videoFile.getVideoType()==0){
            int currentCameraType=loopVideoFragment.getCurrentCameraType();
            VideoFileDbUtils.insertLoopVideoFileDbEntity(currentCameraType, videoFile);
        }else if (eventVideoFragment!=null){
            int currentEventType=eventVideoFragment.getCurrentEventType();
            VideoFileDbUtils.insertEventVideoFileDbEntity(currentEventType, videoFile);
        }
    }


    /**
     * Picks the largest binary unit not above the value. Example: 5,000,000 is at least 1048576
     * but below 1073741824, so it gives 5000000 / 1048576, about 4.77, printed as "5MB/s" with
     * digits 0. Negative values throw.
     */
    private String byte2FitMemorySize(long byteNum, int digits) {
        int KB = 1024;
        int MB = 1048576;
        int GB = 1073741824;
        if (byteNum < 0) {
            throw new IllegalArgumentException("byteSize shouldn't be less than zero!");
        } else if (byteNum < KB) {
            return String.format("%." + digits + "fB/s", (double) byteNum);
        } else if (byteNum < MB) {
            return String.format("%." + digits + "fKB/s", (double) byteNum / KB);
        } else if (byteNum < GB) {
            return String.format("%." + digits + "fMB/s", (double) byteNum / MB);
        } else {
            return String.format("%." + digits + "fGB/s", (double) byteNum / GB);
        }
    }




    /**
     * Removes only the first queued entry with the same file name. It notifies with the code even
     * when nothing matched, so it also pushes status for a file that was never queued.
     */
    public synchronized void removeMySection(VideoFileDirectory.VideoFile videoFile, int errorCode) {
        for (int i = 0; i < mWaitDownloadList.size(); i++) {
            if (videoFile.getFileName().equals(mWaitDownloadList.get(i).getFileName())) {
                mWaitDownloadList.remove(i);
                break;
            }
        }
        notifyFragment(videoFile, errorCode);
    }

    /**
     * Requests made while a pause is pending are ignored. On success, after 500 ms on the UI
     * thread, the file becomes state 0, is saved, leaves the queue and the next queued file
     * starts. On failure only the guard is cleared and the download state is left as it was.
     */
    public void pauseFile(VideoFileDirectory.VideoFile videoFile) {
        if (isPauseLoading) {
            return;
        }
        isPauseLoading = true;

        JMFtp.getInstance().ftpPause(videoFile.getFileName(), new JMFtpListener() {
            @Override
            public void onSuccess(String msg) {

                JMThread.runOnUiThreadDelayed(() -> {


                    isPauseLoading = false;
                    isDownLoading = false;
                    videoFile.setState(0);
                    updateDbVideoFile(videoFile);

                    removeMySection(videoFile, 0);

                    if (mWaitDownloadList.size() != 0) {
                        downFile(mWaitDownloadList.get(0));
                    }

                }, 500);

            }

            @Override
            public void onFail(int errorCode) {
                isPauseLoading = false;
            }

        });

    }

    /**
     * Both results are ignored; the 813 retry relies on its fixed one-second delay instead of this
     * callback.
     */
    private void resumeConnectFTP() {
        JMFtp.getInstance().resumeConnectFTP(new JMFtpListener() {
            @Override
            public void onSuccess(String msg) {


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
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected JMTopBarType getTopBarType() {
        return JMTopBarType.TitleBar;
    }

    /**
     * Checks for null because the title bar or its right control may not exist yet when this is
     * called.
     */
    public void setEditVisibility(boolean isShow) {
        if (mTitleBar != null && mTitleBar.getRightCtv() != null) {
            mTitleBar.getRightCtv().setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

    }

}
