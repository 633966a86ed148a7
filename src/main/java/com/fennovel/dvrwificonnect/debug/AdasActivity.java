/*
 * Debug screen for ADAS calibration that plays a camera stream under a movable crosshair
 * (CalibrateWrapper) and sends vehicle measurements together with the crosshair position to the
 * device. Startup is a chain driven by mServerListener. processLogic sends "RATATION,OUT", and
 * each reply sends the next command: "RECORDSW,1", then "RECORDSW,2", then
 * "WIFIKIT,adas_calibrate_start". The JSON reply to that last command fills the fields and places
 * the crosshair. The RECORDSW replies set isCloseCameraStatus, which a delayed poll reads to
 * decide whether to play and which deinitOrderClientKit reads to choose what to release.
 */
package com.fennovel.dvrwificonnect.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.JsonUtils;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.utils.JMOrderCoreKitUtils;
import com.fennovel.dvrwificonnect.utils.LogUtils;
import com.fennovel.dvrwificonnect.utils.ToastUtils;
import com.fennovel.dvrwificonnect.widget.CalibrateWrapper;
import com.fennovel.jmordercorekit.JMOrderCamera;
import com.fennovel.jmordercorekit.JMOrderCameraJni;
import com.fennovel.jmordercorekit.JMOrderCoreKit;
import com.fennovel.jmordercorekit.JMOrderCoreKitServerListener;
import com.fennovel.jmordercorekit.Listener.OnPlayStatusListener;
import com.fennovel.jmordercorekit.Utils.JMErrno;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.sharepreference.JMSharedPreference;
import com.fennovel.jmsmartutils.system.JMError;
import com.fennovel.jmsmartutils.system.JMThread;

public class AdasActivity extends JMBaseActivity {
    private final String TAG = AdasActivity.class.getSimpleName();
    // 手机信息
    private DisplayMetrics mDm;
    // 相机
    private JMOrderCamera mJMOrderCamera1 = null;
    /**
     * Surface that initJMOrderCoreKit attaches the camera to as its monitor.
     */
    @BindView(R.id.adas_jm_gl_monitor)
    public SurfaceView mJmGlMonitor;

    // wrapper
    @BindView(R.id.adas_calibrate_wrapper)
    public CalibrateWrapper mWrapper;

    // 移动wrapper的按钮
    @BindView(R.id.btn_up)
    public Button mBtnUp;
    @BindView(R.id.btn_down)
    public Button mBtnDown;
    @BindView(R.id.btn_left)
    public Button mBtnLeft;
    @BindView(R.id.btn_right)
    public Button mBtnRight;

    // 用于辅助设定的摄像头角度
    private int[] cameraAngle = new int[]{0, 180};

    /**
     * Index into cameraAngle of the angle reported for "RATATION,OUT"; for example, a reply of
     * "180" gives 1, and a reply matching no entry leaves 0.
     */
    private int selCameraAngleNum = 0;//默认选择第1个角度
    // 是否关闭所有摄像头
    private int isCloseCameraStatus;//默认不是关闭单个摄像头还是关闭所有摄像头

    // 参数
    @BindView(R.id.et_adas_camera_height)
    public EditText mCameraHeightEt;
    @BindView(R.id.et_adas_bumper_distance)
    public EditText mBumperDistance;
    @BindView(R.id.et_adas_left_wheel_distance)
    public EditText mLeftWheelDistanceEt;
    @BindView(R.id.et_adas_right_wheel_distance)
    public EditText mRightWheelDistanceEt;
    @BindView(R.id.et_adas_calibration_plate_height)
    public EditText mCalibratePlateHeightEt;

    // button
    @BindView(R.id.btn_adas_calibration)
    public Button mAdasCalibrateBtn;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LogUtils.printD(TAG, "initView");
        mDm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDm);

        setTitle(R.string.debug_ADAS);

        // Creates the camera and registers the listener here, so both exist before processLogic
        // sends the first command.
        initJMOrderCoreKit();


    }

    @Override
    protected void setListener() {
        setOnClick(mAdasCalibrateBtn, unit -> clickCalibrate());
        // Each arrow press moves the wrapper by 10 along one axis; negative x is left and negative
        // y is up.
        setOnClick(mBtnLeft, unit -> {
            // 向左移动
            mWrapper.move(-10, 0);
        });
        setOnClick(mBtnRight, unit -> {
            // 向右移动
            mWrapper.move(10, 0);
        });
        setOnClick(mBtnUp, unit -> {
            // 向上移动
            mWrapper.move(0, -10);
        });
        setOnClick(mBtnDown, unit -> {
            // 向下移动
            mWrapper.move(0, 10);
        });

        // The callback does nothing, so crosshair moves reach the device only when the calibrate
        // button is pressed.
        mWrapper.setOnMoveListener(new CalibrateWrapper.OnMoveListener() {
            @Override
            public void updateMove(int moveX, int moveY) {
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Runs one second later, expecting the RECORDSW replies to have set the state by then. If
        // they have not arrived, the state is still 0 and it runs again a second later.
        JMThread.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // Status 1 and 3 both come from a RECORDSW,1 reply of 1, so only those states
                // start playback.
                if (isCloseCameraStatus == 1 || isCloseCameraStatus == 3) {
                    LogUtils.printD(TAG, "进来播放了");
                    // 播放前置摄像头
                    startCameraPlay1(true, true);
                } else if (isCloseCameraStatus == 2) {
                    // Status 2 shows the success toast but starts no playback.
                    ToastUtils.showLong(R.string.success_to_connect_server);
                } else if (isCloseCameraStatus == 0 && !isDestroyed()) {
                    // Reposts this same Runnable to poll again; the isDestroyed check stops the
                    // loop once the activity is gone, and status 4 ends it without any action.
                    JMThread.runOnUiThreadDelayed(this, 1000);
                }
            }
        }, 1000);
        // Starts the command chain; each reply in mServerListener sends the next command.
        JMOrderCoreKit.getSingleton().sendTrackCmdData(getInstructText());
    }

    @Override
    protected void onResume() {
        // Tells the camera its surface is present and unmutes it while in the foreground; onPause
        // reverses both.
        if (mJMOrderCamera1 != null) {
            mJMOrderCamera1.setIsHasSurfaceView(true);
            mJMOrderCamera1.setMute(false);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mJMOrderCamera1 != null) {
            mJMOrderCamera1.setIsHasSurfaceView(false);
            mJMOrderCamera1.setMute(true);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // The listener is removed in onStop and added back in onRestart.
        JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(mServerListener);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(mServerListener);
    }

    @Override
    protected void onDestroy() {
        LogUtils.printD(TAG, "onDestroy");
        // 关闭adas指令
        JMOrderCoreKit.getSingleton().sendTrackCmdData("WIFIKIT,adas_calibrate_end");
        deinitOrderClientKit();
        super.onDestroy();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_adas_calibration;
    }
    // 解析后台的Json数据
    private void parseJsonCalibrateParams(String data) {
        // The five text values fill the input fields in the same order clickCalibrate reads them
        // back.
        int pointX = JsonUtils.getInt(data, "pointX");
        int pointY = JsonUtils.getInt(data, "pointY");
        int offsetX = JsonUtils.getInt(data, "offsetX");
        int offsetY = JsonUtils.getInt(data, "offsetY");
        String cameraHeight = JsonUtils.getString(data, "cameraHeight");
        String cameraToBumper = JsonUtils.getString(data, "cameraToBumper");
        String cameraToLeftWheel = JsonUtils.getString(data, "cameraToLeftWheel");
        String cameraToRightWheel = JsonUtils.getString(data, "cameraToRightWheel");
        String cameraToFrontAxle = JsonUtils.getString(data, "cameraToFrontAxle");

        // Places the crosshair from the device's stored point and offsets before the user adjusts
        // it.
        mWrapper.setCrossPoint(pointX, pointY, offsetX, offsetY);
        mCameraHeightEt.setText(cameraHeight);
        mBumperDistance.setText(cameraToBumper);
        mLeftWheelDistanceEt.setText(cameraToLeftWheel);
        mRightWheelDistanceEt.setText(cameraToRightWheel);
        mCalibratePlateHeightEt.setText(cameraToFrontAxle);

        Log.d("ckp", "pointX: " + pointX + ", pointY: " + pointY);
    }

    // JMOrderCoreKitServerListener
    public JMOrderCoreKitServerListener mServerListener = new JMOrderCoreKitServerListener() {
        @Override
        public void didJMOrderCoreKitWithError(JMError error) {
            LogUtils.printD(TAG, "error = " + error.errMsg + " | " + error.errCode);
            // errCode 0 is only logged; other errors are shown through a toast posted to the UI
            // thread by JMThread.
            if (error.errCode != 0) {
                JMThread.runOnUiThread(() -> ToastUtils.showLong(error.errMsg));
            }
        }

        @Override
        public void didJMOrderCoreKitConnectWithStatus(int status) {
            LogUtils.printD(TAG, "state = " + status);
        }

        @Override
        public void didJMOrderCoreKitReceiveDeviceData(int mode, String cmd, String data) {
            Log.d("ckp", "mode = " + mode + ", imei = " + cmd + ", data = " + data);

            LogUtils.printD(TAG, "mode = " + mode + ", imei = " + cmd + ", data = " + data);

            // Replies are told apart only by the echoed command string in cmd. An empty cmd
            // cannot be matched, so it is dropped.
            if (TextUtils.isEmpty(cmd)) return;

            Log.d("ckp", "flag: " + ("WIFIKIT,adas_calibrate_start").equals(cmd));

            // Matched with contains because the sent command carries the parameter values; only
            // the reply "OK!" is reported as success.
            if ( !TextUtils.isEmpty(cmd) && cmd.contains("WIFIKIT,adas_calibrate_params")) {
                // 设置页面回复
                if ("OK!".equals(data)) ToastUtils.showLong(R.string.adas_calibration_set_success_str);
            } else if ("WIFIKIT,adas_calibrate_start".equals(cmd)) {
                // 解析协议返回来的Json数据
                parseJsonCalibrateParams(data);
            } else if (!TextUtils.isEmpty(cmd) && cmd.equals(getInstructText())) { //第1个发送
                // A reply that cannot be parsed leaves 0, which is also the first entry of
                // cameraAngle.
                int intStatus = 0;
                try {
                    intStatus = Integer.parseInt(data);
                } catch (Exception e) {}
                for (int i = 0; i < cameraAngle.length; i++) {
                    if (intStatus == cameraAngle[i]) {
                        selCameraAngleNum = i;
                        break;
                    }
                }
                // The angle reply triggers the second command, "RECORDSW,1".
                JMOrderCoreKit.getSingleton().sendTrackCmdData(getTrackCmd(1));
            } else if (!TextUtils.isEmpty(cmd) && cmd.equals(getTrackCmd(1))) { //第2个发送
                /**
                 * 录制开关状态 0：关闭，1：打开
                 */
                int intStatus = 0;
                try {
                    intStatus = Integer.parseInt(data);
                } catch (Exception e) {
                }
                // Any value other than 1 becomes 2, including a reply that cannot be parsed.
                if (intStatus == 1) {
                    isCloseCameraStatus = 1;
                } else {
                    isCloseCameraStatus = 2;
                }
                JMOrderCoreKit.getSingleton().sendTrackCmdData(getTrackCmd(2));
            } else if (!TextUtils.isEmpty(cmd) && cmd.equals(getTrackCmd(2))) {//第3个发送
                /**
                 * 录制开关状态 0：关闭，1：打开
                 */
                int intStatus = 0;
                try {
                    intStatus = Integer.parseInt(data);
                } catch (Exception e) {
                }
                // Transitions: status 2 with reply 0 becomes 4, status 1 with a nonzero reply
                // becomes 3, and every other combination keeps the current status.
                if (intStatus == 0) {
                    if (isCloseCameraStatus == 2) {
                        isCloseCameraStatus = 4;
                        ToastUtils.showLong(R.string.all_camera_close);
                    }
                } else {
                    if (isCloseCameraStatus == 1) {
                        isCloseCameraStatus = 3;
                    }
                }

                // 开始adas标定
                JMOrderCoreKit.getSingleton().sendTrackCmdData("WIFIKIT,adas_calibrate_start");

            }
        }
    };


    // 初始化JMOrderCoreKit并创建相机
    private void initJMOrderCoreKit() {
        LogUtils.printD(TAG, "initJMOrderCoreKit");

        /**
         * 加载so库
         */
        JMOrderCoreKitUtils.getSingleton().initialize();
        /**
         * 注册监听器
         */
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(mServerListener);

        /**
         * 创建JMOrderCamera
         */
        int currentWindow = 0;
        // The stored IMEI serves as the device name and window 0 is used for this single camera.
        String strDeviceName = JMSharedPreference.getInstance(this).getImei();
        //前置
        if (mJMOrderCamera1 == null) {
            // Created only once, so a repeated call keeps the existing camera and its monitor.
            mJMOrderCamera1 = new JMOrderCamera(getApplicationContext(),
                    strDeviceName, currentWindow);

            mJMOrderCamera1.attachGLMonitor(mJmGlMonitor);
            // Enables stream sniffing before any startPlay call in startCameraPlay1.
            mJMOrderCamera1.setbSniffStream(true);
        }
    }

    //释放so库
    private void deinitOrderClientKit() {
        // Each status releases a different mix of native channels and the camera object. A camera
        // object still held after that (status 0, 2 or 4) is released last.
        if (isCloseCameraStatus == 1) {
            // Status 1 deinitializes native channel 1 and releases the camera object, but not
            // channel 0.
            JMOrderCameraJni.DeInitialize(1);
            //前置
            release(mJMOrderCamera1, 0);
            mJMOrderCamera1 = null;
        } else if (isCloseCameraStatus == 2) {
            JMOrderCameraJni.DeInitialize(0);
        } else if (isCloseCameraStatus == 3) {
            release(mJMOrderCamera1, 0);
            mJMOrderCamera1 = null;
        } else if (isCloseCameraStatus == 4) {
            JMOrderCameraJni.DeInitialize(0);
            JMOrderCameraJni.DeInitialize(1);
        }
        if (mJMOrderCamera1 != null) {
            release(mJMOrderCamera1, 0);
            mJMOrderCamera1 = null;
        }
    }

    private void release(JMOrderCamera camera, int channel) {
        // Clears the play-status listener before release so no further onStatus callback reaches
        // this activity, then detaches the monitor last.
        camera.setChannel(channel);
        camera.setmOnPlayStatusListener(null);
        camera.release();
        camera.deattachMonitor();
    }

    // 点击标定按键进行的操作
    private void clickCalibrate() {
        LogUtils.printD(TAG, "clickCalibrate");

        // 摄像头高度
        String cameraHeightStr = mCameraHeightEt.getText().toString().trim();
        // Each field is checked in screen order; the first empty one shows a toast naming it and
        // stops before anything is sent.
        if (TextUtils.isEmpty(cameraHeightStr)) {
            ToastUtils.showLong("请输入" + getString(R.string.adas_camera_height_str));
            return;
        }
        // 车前保险杠到摄像头之间的距离
        String bumperDistanceStr = mBumperDistance.getText().toString().trim();
        if (TextUtils.isEmpty(bumperDistanceStr)) {
            ToastUtils.showLong("请输入" + getString(R.string.adas_bumper_distance_str));
            return;
        }
        // 摄像头到左轮之间的距离
        String leftWheelDistanceStr = mLeftWheelDistanceEt.getText().toString().trim();
        if (TextUtils.isEmpty(leftWheelDistanceStr)) {
            ToastUtils.showLong("请输入" + getString(R.string.adas_left_wheel_distance_str));
            return;
        }
        // 摄像头到右轮之间的距离
        String rightWheelDistanceStr = mRightWheelDistanceEt.getText().toString().trim();
        if (TextUtils.isEmpty(rightWheelDistanceStr)) {
            ToastUtils.showLong("请输入" + getString(R.string.adas_right_wheel_distance_str));
            return;
        }
        // 校准板离地高度
        String calibratePlateHeightStr = mCalibratePlateHeightEt.getText().toString().trim();
        if (TextUtils.isEmpty(calibratePlateHeightStr)) {
            ToastUtils.showLong("请输入" + getString(R.string.adas_calibration_plate_height_str));
            return;
        }
        // 绘制的线相对左上角坐标
        String[] moveXScaleStrings = mWrapper.getMoveXScale().split("_");
        // Both strings must split on "_" into at least three parts, because indices 0 to 2 are
        // read as x/y pairs.
        String[] moveYScaleStrings = mWrapper.getMoveYScale().split("_");

        // 发送指令

        String calibrateParamsStr = cmdCalibrateParams(cameraHeightStr, bumperDistanceStr, leftWheelDistanceStr
                , rightWheelDistanceStr, calibratePlateHeightStr
                , moveXScaleStrings[0], moveYScaleStrings[0]
                , moveXScaleStrings[1], moveYScaleStrings[1]
                , moveXScaleStrings[2], moveYScaleStrings[2]);
        Log.d(TAG, "calibrateParamsStr = " + calibrateParamsStr);

        // The device answers with a cmd containing "WIFIKIT,adas_calibrate_params", which the
        // listener reports through a toast.
        JMOrderCoreKit.getSingleton().sendTrackCmdData(calibrateParamsStr);

    }

    // 拼接标定参数指令
    private String cmdCalibrateParams(String... params) {
        // Example: "WIFIKIT,adas_calibrate_params,h,b,l,r,p,x0,y0,x1,y1,x2,y2". Replies whose
        // cmd contains this prefix are treated as the set result.
        return "WIFIKIT,adas_calibrate_params" +
                "," + params[0] + "," + params[1] + "," + params[2] + "," + params[3] + "," + params[4] +
                "," + params[5] + "," + params[6] + "," + params[7] + "," + params[8] +
                "," + params[9] + "," + params[10];
    }

    // 开始播放摄像机
    private synchronized void startCameraPlay1(boolean isPlay, boolean showToast) {
        // Requires mJMOrderCamera1 to be non-null; the poll calls this only after
        // initJMOrderCoreKit has created the camera.
        mJMOrderCamera1.startPlay(new OnPlayStatusListener() {
            @Override
            public void onStatus(boolean success, JMError error) {
                Log.d("ckp", "22 startPlay1---->success:"+success + " errorCode:"+error.errCode + " errorMsg:" + error.errMsg);
                LogUtils.printD(TAG, "startPlay1 success = "+success + ", errorCode = "+error.errCode + ", errorMsg = " + error.errMsg);
                JMThread.runOnUiThread(() -> {
                    // A stop-camera error from the live server is ignored with no toast.
                    if (error.errCode == JMErrno.JM_ERR_LIVE_SERVER_STOP_CAMERA) {
                        return;
                    }
                    // Failure always shows a toast when showToast is set; on success isPlay picks
                    // the first-connect message or the camera-change message.
                    if (!success && showToast) ToastUtils.showLong(getString(R.string.failed_to_connect_server));
                    if (isPlay) { //第1次进入
                        if (success && showToast) ToastUtils.showLong(R.string.success_to_connect_server);
                    } else {
                        if (success && showToast) ToastUtils.showLong(R.string.change_camera);
                    }
                });
            }
        });
    }

    private String getInstructText() {
        // The same string is sent and then compared with reply cmd values, so both uses stay in
        // step.
        return "RATATION,OUT";
    }

    /**
     * Example: getTrackCmd(2) returns "RECORDSW,2", which is sent and also used to recognise its
     * reply.
     */
    private String getTrackCmd(int cmdId) {
        return "RECORDSW," + cmdId;
    }
}
