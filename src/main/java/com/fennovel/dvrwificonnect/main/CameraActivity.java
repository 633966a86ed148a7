/*
 * Live view for two camera channels, each drawn by a JMOrderCamera: channel 0 on jmMonitor and
 * channel 1 on surface_view2. On start the screen sends a RATATION command. The replies arrive in
 * didJMOrderCoreKitReceiveDeviceData and chain on to RECORDSW,1 and RECORDSW,2, whose answers set
 * isCloseCameraStatus. processLogic polls that status once a second, then either starts playback
 * on the first camera or just enables the controls. The controls switch channel, cycle the angle,
 * pause and mute, and toggle orientation. onDestroy chooses which native channels and camera
 * objects to tear down from the same status.
 */
package com.fennovel.dvrwificonnect.main;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.utils.JMOrderCoreKitUtils;
import com.fennovel.dvrwificonnect.utils.LogUtils;
import com.fennovel.dvrwificonnect.utils.ResolvingUtils;
import com.fennovel.jmordercorekit.JMOrderCamera;
import com.fennovel.jmordercorekit.JMOrderCameraJni;
import com.fennovel.jmordercorekit.JMOrderCoreKit;
import com.fennovel.jmordercorekit.JMOrderCoreKitServerListener;
import com.fennovel.jmordercorekit.Utils.JMErrno;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;
import com.fennovel.jmsmartutils.sharepreference.JMSharedPreference;
import com.fennovel.jmsmartutils.system.JMError;
import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.system.JMThread;

/**
 *实时视频
 */
public class CameraActivity extends JMBaseActivity implements JMOrderCoreKitServerListener {

    private final String TAG = CameraActivity.class.getSimpleName();

    @BindView(R.id.iv_pause)
    CheckBox cbPause;

    @BindView(R.id.iv_flip)
    ImageView ivFlip;

    @BindView(R.id.iv_cutover)
    ImageView ivCutover;

    @BindView(R.id.ll_controller)
    LinearLayout ll_Controller;

    @BindView(R.id.jm_monitor)
    SurfaceView jmMonitor;

    @BindView(R.id.surface_view2)
    SurfaceView displaySurfaceView2;

    @BindView(R.id.iv_enlarge_shrink)
    CheckBox mEnlargeShrink;

    /**
     * Created once in initOrderCoreKit with channel 0; flip, pause and playback all act on this
     * camera.
     */
    private JMOrderCamera mJMOrderCamera1 = null;
    /**
     * Channel 1 camera on the second surface; every mute call in this class keeps it muted.
     */
    private JMOrderCamera mJMOrderCamera2 = null;

    /**
     * Set true in initView and cleared only when status becomes 4; while false, the play callback
     * does nothing.
     */
    private boolean isOpenAllCamera;
    /**
     * Values: 0 means the replies are not in yet. 1 means RECORDSW,1 replied 1 and RECORDSW,2
     * replied 0. 2 means the first reply was not 1 and the second was non-zero. 3 means the first
     * reply was 1 and the second non-zero. 4 means the first was not 1 and the second was 0.
     */
    private int isCloseCameraStatus; //通道状态，由RECORDSW查询结果决定

    /**
     * Angles sent as the third field of the RATATION command; selCameraAngleNum indexes this
     * array.
     */
    private int[] cameraAngle = { 0, 180 };
    private int selCameraAngleNum = 0;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    /**
     * The flip tag must be set to 0 before anything reads it, because getInstructText casts it to
     * int. The core kit singleton is initialized before initOrderCoreKit registers this listener
     * on it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.home_camera);
        ivFlip.setTag(0);
        isOpenAllCamera = true;
        JMOrderCoreKitUtils.getSingleton().initialize();
        initOrderCoreKit();
    }

    /**
     * Tag 0 gives "RATATION,OUT" and tag 1 gives "RATATION,IN". The same text is compared with the
     * echoed cmd of replies, so after a flip, replies to the old direction no longer match.
     */
    private String getInstructText() {
        int direction = (int) ivFlip.getTag();
        return "RATATION" + "," + (direction == 0?"OUT":"IN");
    }

    /**
     * Example: tag 0 and index 1 give "RATATION,OUT,180".
     */
    private String getCameraAngleText() {
        String text = getInstructText();
        text += ("," + cameraAngle[selCameraAngleNum]);
        return text;
    }

    /**
     * Channel 1 gives "RECORDSW,1"; reply matching relies on this exact text.
     */
    private String getTrackCmd(int channel) {
        return "RECORDSW," + channel;
    }

    @Override
    protected void setListener() {
        // Only when updateChannel reports a switch does the UI change, 200 ms later. It toggles
        // the tag, resumes playback and enables the controls.
        setOnClick(ivFlip,(V) ->{
            int direction = (int) ivFlip.getTag();
            boolean isSwitchCamera = mJMOrderCamera1.updateChannel();
            if (isSwitchCamera) {
                int delayed = 200;
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    // The tag must change before showToast, which reads the new direction.
                    ivFlip.setTag(direction == 0?1:0);
                    cbPause.setChecked(false);
                    pauseClick(false);
                    connectToCamera(true);
                    showToast();
                }, delayed);
            }
        });

        setOnClick(ivCutover,(V) ->{
            // Wraps the index, so with two angles taps go 0 → 1 → 0.
            if (++selCameraAngleNum >= cameraAngle.length) {
                selCameraAngleNum = 0;
            }
            // The reply is matched by the last branch of didJMOrderCoreKitReceiveDeviceData.
            JMOrderCoreKit.getSingleton().sendTrackCmdData(getCameraAngleText());
        });

        cbPause.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Ignores changes made in code, such as the flip handler's setChecked(false), so only
            // user taps reach pauseClick.
            if (!buttonView.isPressed()) {
                return;
            }
            pauseClick(isChecked);
        });

        mEnlargeShrink.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            // Requests the opposite orientation; onConfigurationChanged resizes the monitor and
            // moves the controller for it.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    /**
     * Checked detaches the monitor and mutes camera 1; unchecked reattaches and unmutes it. Camera
     * 2 is muted either way.
     */
    private void pauseClick(boolean isChecked) {
        if (mJMOrderCamera1 != null) {
            mJMOrderCamera1.deattachMonitor(isChecked);
            mJMOrderCamera1.setMute(isChecked);
        }
        if (mJMOrderCamera2 != null) {
            mJMOrderCamera2.deattachMonitor(isChecked);
            mJMOrderCamera2.setMute(true);
        }
    }

    @Override
    protected void onResume() {
        // Camera 1's mute follows the pause box, so a paused view stays silent after resume.
        if (mJMOrderCamera1 != null) {
            mJMOrderCamera1.setIsHasSurfaceView(true);
            mJMOrderCamera1.setMute(cbPause.isChecked());
        }
        if (mJMOrderCamera2 != null) {
            mJMOrderCamera2.setIsHasSurfaceView(true);
            mJMOrderCamera2.setMute(true);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Both cameras lose their surface and are muted while the activity is paused.
        if (mJMOrderCamera1 != null) {
            mJMOrderCamera1.setIsHasSurfaceView(false);
            mJMOrderCamera1.setMute(true);
        }
        if (mJMOrderCamera2 != null) {
            mJMOrderCamera2.setIsHasSurfaceView(false);
            mJMOrderCamera2.setMute(true);
        }
        super.onPause();
    }

    /**
     * The all-closed toast shows for tag 0 with status 2, or tag 1 with status 1; anything else
     * shows success. Example: status 1, and a flip moves the tag to 1, so all_camera_close is
     * shown.
     */
    private void showToast() {
        int direction = (int) ivFlip.getTag();
        if (direction == 0 && isCloseCameraStatus == 2) {
            ToastUtils.showLong(R.string.all_camera_close);
        } else if (direction == 1 && isCloseCameraStatus == 1) {
            ToastUtils.showLong(R.string.all_camera_close);
        } else {
            ToastUtils.showLong(R.string.set_success);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The controls stay disabled until the status poll or the play callback enables them.
        connectToCamera(false);
        JMThread.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // The 1 s delay gives the RATATION/RECORDSW reply chain time to set
                // isCloseCameraStatus; if it is 4, nothing starts, and while it is still 0 this runs
                // again a second later.
                if (isCloseCameraStatus == 1 || isCloseCameraStatus == 3) {
                    Log.e("MainActivity", "进来播放了");
                    startCameraPlay1(true, true);
                } else if (isCloseCameraStatus == 2) {
                    // Status 2 enables the controls and reports success without starting playback.
                    connectToCamera(true);
                    ToastUtils.showLong(R.string.success_to_connect_server);
                } else if (isCloseCameraStatus == 0 && !isDestroyed()) {
                    JMThread.runOnUiThreadDelayed(this, 1000);
                }
            }
        }, 1000);
        // Sent after the poll is scheduled; this command starts the reply chain that sets the
        // status.
        JMOrderCoreKit.getSingleton().sendTrackCmdData(getInstructText());
    }

    /**
     * The play result may arrive off the UI thread, so the handling is posted. Results are dropped
     * when the server stopped the camera, when paused, or when isOpenAllCamera is false. On
     * failure with isShowToast, the controls are disabled. isFirstEnter makes the controls follow
     * success; otherwise only a success changes them.
     */
    private synchronized void startCameraPlay1(boolean isFirstEnter, boolean isShowToast) {
        mJMOrderCamera1.startPlay((success, jimiErrno) -> {
            Log.d("ckp", "11 startPlay1---->success:" + success + " errorCode:" + jimiErrno.errCode + " errorMsg:" + jimiErrno.errMsg);
            LogUtils.printD(TAG,"startPlay1---->success:" + success + " errorCode:" + jimiErrno.errCode + " errorMsg:" + jimiErrno.errMsg);
            JMThread.runOnUiThread(() -> {
                if (!(jimiErrno.errCode == JMErrno.JM_ERR_LIVE_SERVER_STOP_CAMERA) && !cbPause.isChecked()) {
                    if (!isOpenAllCamera) return;
                    if (!success && isShowToast) {
                        connectToCamera(false);
                        ToastUtils.showLong(getString(R.string.failed_to_connect_server));
                    }
                    if (isFirstEnter) {
                        connectToCamera(success);
                        if (success && isShowToast) ToastUtils.showLong(R.string.success_to_connect_server);
                    } else { //切换channel
                        if (success && isShowToast) {
                            connectToCamera(true);
                            ToastUtils.showLong(R.string.change_camera);
                        }
                    }
                }
            });
        });
    }

    /**
     * Enables or disables only the three controls; it opens no connection.
     */
    private void connectToCamera(boolean isSuccess) {
        cbPause.setEnabled(isSuccess);
        ivFlip.setEnabled(isSuccess);
        ivCutover.setEnabled(isSuccess);
    }

    /**
     * The null checks make repeated calls reuse the existing cameras. Both cameras use the IMEI
     * stored in shared preferences and differ only by channel and surface.
     */
    private void initOrderCoreKit() {
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
        String imei = JMSharedPreference.getInstance(this).getImei();
        if (mJMOrderCamera1 == null) {
            mJMOrderCamera1 = new JMOrderCamera(getApplicationContext(), imei, 0);
            mJMOrderCamera1.attachGLMonitor(jmMonitor);
            mJMOrderCamera1.setbSniffStream(true);
        }
        if (mJMOrderCamera2 == null) {
            mJMOrderCamera2 = new JMOrderCamera(getApplicationContext(), imei, 1);
            mJMOrderCamera2.attachGLMonitor(displaySurfaceView2);
            mJMOrderCamera2.setbSniffStream(true);
        }
    }

    /**
     * Sets the channel before release, and clears the play listener so no callback reaches this
     * activity afterwards.
     */
    private void release(JMOrderCamera jmOrderCamera, int channel) {
        jmOrderCamera.setChannel(channel);
        jmOrderCamera.setmOnPlayStatusListener(null);
        jmOrderCamera.release();
        jmOrderCamera.deattachMonitor();
    }

    private void deinitOrderClientKit() {
        Log.d("ckp", "deinitOrderClientKit isCloseCameraStatus: " + isCloseCameraStatus);
        // Each status tears down a different channel combination; a camera still held after that
        // (status 0, 1, 2 or 4) is released last.
        if (isCloseCameraStatus == 1) {
            // Status 1 de-initializes native channel 1 and releases camera 1 as channel 0.
            JMOrderCameraJni.DeInitialize(1);
            release(mJMOrderCamera1, 0);
            mJMOrderCamera1 = null;
        } else if (isCloseCameraStatus == 2) {
            // Status 2 de-initializes native channel 0 and releases camera 2 as channel 1.
            JMOrderCameraJni.DeInitialize(0);
            release(mJMOrderCamera2, 1);
            mJMOrderCamera2 = null;
        } else if (isCloseCameraStatus == 3) {
            // Status 3 releases camera 1 with the current flip direction and nulls both
            // references.
            int direction = (int) ivFlip.getTag();
            release(mJMOrderCamera1, direction);
            mJMOrderCamera1 = null;
            mJMOrderCamera2 = null;
        } else if (isCloseCameraStatus == 4) {
            // Status 4 de-initializes both native channels; both cameras are then released by the
            // checks below.
            JMOrderCameraJni.DeInitialize(0);
            JMOrderCameraJni.DeInitialize(1);
        }
        if (mJMOrderCamera1 != null) {
            release(mJMOrderCamera1, (int) ivFlip.getTag());
            mJMOrderCamera1 = null;
        }
        if (mJMOrderCamera2 != null) {
            release(mJMOrderCamera2, 1);
            mJMOrderCamera2 = null;
        }
    }

    @Override
    protected void onStop() {
        Log.d("ZJLog","CameraActivity onStop...");
        // The listener is removed on stop (onRestart adds it back), but the cameras are released only in onDestroy.
        JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-registers the listener that onStop removed.
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cameras and channels are torn down before the base class finishes destroying the
        // activity.
        deinitOrderClientKit();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape makes the monitor full screen, hides the title bar and overlays the
        // controller. Portrait uses full width at 254 dp height, shows the title bar and puts the
        // controller below.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            ViewGroup.LayoutParams lp = jmMonitor.getLayoutParams();
            lp.width = JMScreen.getWidth();
            lp.height = JMScreen.getHeight();
            jmMonitor.setLayoutParams(lp);
            Log.d("ckp","111 width: " + lp.width + ", height: " + lp.height);

            mTitleBar.setVisibility(View.GONE);
            handlerControllerLayout(true);
        }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams lp = jmMonitor.getLayoutParams();
            lp.width = JMScreen.getWidth();
            lp.height = JMScreen.dp2px(254);
            Log.d("ckp","222 width: " + lp.width + ", height: " + lp.height);

            jmMonitor.setLayoutParams(lp);

            mTitleBar.setVisibility(View.VISIBLE);
            handlerControllerLayout(false);
        }
    }

    /**
     * True anchors the controller's bottom to the monitor's bottom, over the video, on the
     * translucent color. False places it under the monitor on the title color.
     */
    private void handlerControllerLayout(boolean isBottom) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ll_Controller.getLayoutParams();
        if (isBottom) {
            params.bottomToBottom = R.id.jm_monitor;
            // UNSET clears the opposite constraint so that only one anchor is active at a time.
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            ll_Controller.setBackgroundColor(ContextCompat.getColor(this, R.color.color_66181E28));
        }else {
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.topToBottom = R.id.jm_monitor;
            ll_Controller.setBackgroundColor(ContextCompat.getColor(this, R.color.title_1));
        }
        ll_Controller.setLayoutParams(params);
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected JMStatusBarMode showBarStatus() {
        return JMStatusBarMode.Gradual;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_camera;
    }

    @Override
    public void didJMOrderCoreKitWithError(JMError jmError) {
        // An errCode of 0 is ignored; other errors are toasted on the UI thread because this
        // callback may come from another thread.
        if (jmError.errCode != 0) {
            JMThread.runOnUiThread(() -> ToastUtils.showLong(jmError.errMsg));
        }
    }

    @Override
    public void didJMOrderCoreKitConnectWithStatus(int status) {
        Log.e("MainActivity", "状态：" + status);
        // On status 2 the RATATION command is sent again, which restarts the reply chain.
        if (status == 2) {
            JMOrderCoreKit.getSingleton().sendTrackCmdData(getInstructText());
        }
    }

    @Override
    public void didJMOrderCoreKitReceiveDeviceData(int mode, String cmd, String data) {
        Log.e("MainActivity", "imei : " + cmd + "，data ： " + data);
        Log.d("ckp",  "imei : " + cmd + "，data ： " + data);
        // The cmd argument carries the echoed command text, which selects the stage: RATATION ->
        // RECORDSW,1 -> RECORDSW,2 -> calibrate end.
        if (!TextUtils.isEmpty(cmd) && cmd.equals(getInstructText())) { //RATATION,X 返回 0代表正,180代表反
            int chooseNum = 0;
            try {
                // Unparsable data leaves 0, which matches index 0. An angle not in the array, such
                // as 90, leaves the index unchanged.
                chooseNum = Integer.parseInt(data);
            } catch (Exception ignored) { }
            for (int i = 0; i < cameraAngle.length; i++) {
                if (chooseNum == cameraAngle[i]) {
                    selCameraAngleNum = i;
                    break;
                }
            }
            JMOrderCoreKit.getSingleton().sendTrackCmdData(getTrackCmd(1));
        }else if (!TextUtils.isEmpty(cmd) && cmd.equals(getTrackCmd(1))) {
            int chooseNum = 0;
            try {
                chooseNum = Integer.parseInt(data);
            } catch (Exception ignored) { }
            Log.d("ckp","111 chooseNum: " + chooseNum);
            // A reply of exactly 1 gives status 1; anything else, including unparsable data, gives
            // 2.
            if (chooseNum == 1) {
                isCloseCameraStatus = 1;
            }else {
                isCloseCameraStatus = 2;
            }
            JMOrderCoreKit.getSingleton().sendTrackCmdData(getTrackCmd(2));
        }else if (!TextUtils.isEmpty(cmd) && cmd.equals(getTrackCmd(2))) {
            int chooseNum = 0;
            try {
                chooseNum = Integer.parseInt(data);
            } catch (Exception ignored) { }
            Log.d("ckp","222 chooseNum: " + chooseNum + ", isCloseCameraStatus: " + isCloseCameraStatus);
            // Reply 0 with status 2 becomes 4 and stops playback handling. A non-zero reply with
            // status 1 becomes 3. Other combinations keep the status.
            if (chooseNum == 0) {

                if (isCloseCameraStatus == 2) {
                    isCloseCameraStatus = 4;
                    isOpenAllCamera = false;
                    ToastUtils.showLong(R.string.all_camera_close);
                }
            }else {
                if (isCloseCameraStatus == 1) {
                    isCloseCameraStatus = 3;
                }
            }
            // Sent after either outcome of the second query, which ends the chain.
            JMOrderCoreKit.getSingleton().sendTrackCmdData("WIFIKIT,adas_calibrate_end");
        } else if (!TextUtils.isEmpty(cmd) && cmd.equals(getCameraAngleText()) && ResolvingUtils.show(data)) {
                ToastUtils.showLong(R.string.set_success);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }
}
