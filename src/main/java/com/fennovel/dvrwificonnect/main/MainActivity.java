/*
 * Home screen that shows status read from a connected device and routes to the camera, media,
 * debug and setting screens. processLogic registers this activity as the order-kit listener, opens
 * a UDP socket to port 8888 and starts a once-per-second poll. The poll sends a one-off mode
 * request over UDP and, while connected, unpaused and still without data, requests the first-page
 * info. Replies arrive in didJMOrderCoreKitReceiveDeviceData, which fills the views or checks a
 * password, and connection changes reset the flags and views. The media and setting screens open
 * only after a password typed in a dialog matches the one the device returns, and destroying the
 * activity stops polling, closes the socket and ends the process.
 */
package com.fennovel.dvrwificonnect.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.entity.MainBean;
import com.fennovel.dvrwificonnect.inteface.OnCustomClickListener;
import com.fennovel.dvrwificonnect.utils.EventOrderUtils;
import com.fennovel.dvrwificonnect.utils.JMOrderCoreKitUtils;
import com.fennovel.dvrwificonnect.utils.LogUtils;
import com.fennovel.dvrwificonnect.utils.ToastUtils;
import com.fennovel.dvrwificonnect.widget.CustomDialog;
import com.fennovel.jmordercorekit.JMOrderCoreKit;
import com.fennovel.jmordercorekit.JMOrderCoreKitServerListener;
import com.fennovel.jmsmartftputils.listener.JMBaseListener;
import com.fennovel.jmsmartftputils.udp.JMUDPSocket;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;
import com.fennovel.jmsmartutils.enums.JMTopBarType;
import com.fennovel.jmsmartutils.sharepreference.JMSharedPreference;
import com.fennovel.jmsmartutils.system.JMError;
import com.fennovel.jmsmartutils.system.JMPermissions;
import com.fennovel.jmsmartutils.system.JMScreen;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends JMBaseActivity implements JMOrderCoreKitServerListener {

  @BindView(R.id.iv_home_product)
  ImageView iv_HomeProduct;
  @BindView(R.id.tv_product_name)
  TextView tvProductName;
  @BindView(R.id.tv_product_imei)
  TextView tvProductImei;
  @BindView(R.id.tv_net_value)
  ImageView ivNetSignalValue;
  @BindView(R.id.tv_sdcard_value)
  TextView tvSdcardCapacity;
  @BindView(R.id.tv_gps_value)
  TextView tvGPSSignalValue;
  @BindView(R.id.tv_hv_value)
  TextView tvHardwareVersionValue;
  @BindView(R.id.tv_sf_value)
  TextView tv_SoftwareVersionValue;
  @BindView(R.id.tv_home_media)
  TextView tv_HomeMediaSync;
  @BindView(R.id.tv_home_camera)
  TextView tv_HomeCarema;
  @BindView(R.id.tv_home_debug)
  TextView tv_HomeDebug;
  @BindView(R.id.tv_home_setting)
  TextView tv_HomeSetting;


  @BindView(R.id.iv_home_refresh)
  ImageView mHomeRefresh;

  /**
   * Once true it stays true for the activity's life, so later media and setting clicks skip the
   * password dialog.
   */
  private boolean isPwdPass = false;//是否密码通过的标记

  /**
   * Screen to open once the password check passes; it is set just before showDialog is called.
   */
  private Class<? extends Activity> clickActivity;
  private final String TAG = MainActivity.class.getSimpleName();
  //记录2次按下后退键的间隔，实现退出APP
  private long mLastPressBackKeyTime;

  private Gson mGson;
  /**
   * Last password entered in the dialog, compared with the device's reply to Get_password.
   */
  private String inputStr = "";

  private JMUDPSocket jmudpSocket;
  private Disposable disposable;
  /**
   * Guards the one-off UDP mode request in the poll. Any UDP message and connection state 2 set
   * it, and any other state clears it so the request is sent again.
   */
  private boolean isReqUdp = false;
  /**
   * Becomes true once first-page info has been parsed. It stops the poll from asking again until a
   * connection state other than 2 clears it.
   */
  private boolean isGetWifiInfo;
  /**
   * Set in onPause and cleared in onResume; the poll sends no info request while the activity is
   * paused.
   */
  private boolean isPause;
  /**
   * Makes viewStateReset run only once per loss of data; new info clears it again.
   */
  private boolean viewIsInitialState;


  @Override
  protected int getRootLayoutResID() {
    return R.layout.activity_main;
  }

  @Override
  protected boolean isBarDarkFont() {
    return true;
  }

  @Override
  protected JMStatusBarMode showBarStatus() {
    return JMStatusBarMode.Screen;
  }

  @Override
  protected JMTopBarType getTopBarType() {
    return JMTopBarType.None;
  }

  @Override
  protected JMBasePresenter<JMBaseView> createPresenter() {
    return null;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // 获取图片的原始宽高
    Drawable imgDrawable = ContextCompat.getDrawable(this, R.drawable.pic_homepage_device_bg);
    float width = imgDrawable.getIntrinsicWidth();
    float height = imgDrawable.getIntrinsicHeight();
    // 计算高宽比
    float whNumber = height / width;
    // Keeps the product image's aspect ratio at full screen width. For a 1000x500 drawable the
    // ratio is 0.5, so on a 1080-pixel-wide screen the view height becomes 540.
    setImage(whNumber);
    mGson = new Gson();
  }

  private void setImage(float value) {
    //设置图片的尺寸
    ViewGroup.LayoutParams layoutParams = iv_HomeProduct.getLayoutParams();
    layoutParams.height = (int) (JMScreen.getWidth() * value);
    iv_HomeProduct.setLayoutParams(layoutParams);
  }

  /**
   * Opens the screen only when every permission is granted; any refusal shows a toast and opens
   * nothing. The media screen also needs the password, so if it has not passed yet the target is
   * stored and the dialog is shown instead.
   */
  private void requestPermissions(final String[] permissions, final Class<? extends Activity> activity) {
    JMPermissions.requestPermissions(this, permissions, new JMPermissions.OnRequestPermissionsListener() {
      @Override
      public void onAllPermissionsGranted() {
        if (activity == Media2Activity.class) {
          if (isPwdPass) {
            ActivityUtils.startActivity(activity);
          } else {
            clickActivity = activity;
            showDialog();
          }
        } else {
          ActivityUtils.startActivity(activity);
        }
      }

      @Override
      public void onPermissionsDenied(ArrayList<String> grantPermissions, ArrayList<String> refusePermissions) {
        ToastUtils.showLong(R.string.permissions_denied);
      }
    });
  }

  @Override
  protected void setListener() {
    // One 500 ms spin of the refresh icon around its centre, not repeated and not held at the end;
    // it is built once and reused by every refresh click.
    RotateAnimation rotate = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
//    Interpolator接口 实现 TimeInterpolator接口
    LinearInterpolator lin = new LinearInterpolator();
//    设置补间效果
    rotate.setInterpolator(lin);
//    设置补间动画时间
    rotate.setDuration(500);
//    设置动画重复执行的次数
    rotate.setRepeatCount(0);
//    设置动画结束后是否保持最后一帧, 如果不保留会在动画结束后就回到初始状态
    rotate.setFillAfter(false);
    setOnClick(R.id.iv_home_refresh, (o) -> {
      LogUtils.printD(TAG, "refresh");
      mHomeRefresh.startAnimation(rotate);
      // Sends the same first-page request as the poll, but without checking the connection or
      // whether info already arrived; the reply is handled in didJMOrderCoreKitReceiveDeviceData.
      JMOrderCoreKit.getSingleton().sendTrackCmdData("WIFIKIT,Get_first_page_info");
    });

    setOnClick(R.id.tv_home_camera, (v) -> requestPermissions(
        new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        , CameraActivity.class));

    setOnClick(R.id.tv_home_media, (v) -> requestPermissions(new String[]{
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    }, Media2Activity.class));

    // The debug screen opens without any permission or password check.
    setOnClick(R.id.tv_home_debug, (v) -> ActivityUtils.startActivity(DebugActivity.class));

    // Settings need the password but ask for no permissions.
    setOnClick(R.id.tv_home_setting, (v) -> {
      if (isPwdPass) {
        ActivityUtils.startActivity(SettingActivity.class);
      } else {
        clickActivity = SettingActivity.class;
        showDialog();
      }
    });
  }


  /**
   * Can be called when no poll is active; it always leaves the reference null.
   */
  public void stopDisposable() {
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    disposable = null;
  }

  @SuppressLint("CheckResult")
  public void startPolling() {
    // Stopping first keeps at most one poll running when startPolling is called again.
    stopDisposable();
    // Ticks once a second and runs the work on the IO scheduler; ticks are buffered rather than
    // dropped when the work falls behind.
    disposable = Flowable.interval(1, TimeUnit.SECONDS)
        .observeOn(Schedulers.io())
        .onBackpressureBuffer()
        .doOnNext(aLong -> {
          // The mode request goes out on the first tick, and again only after a connection state
          // other than 2 clears the flag.
          if (!isReqUdp){
            isReqUdp = true;
            Log.d("ckp","send REQUEST_SDK_MODE_STANDALONE");
            //进入画面马上回复
            jmudpSocket.send("REQUEST_SDK_MODE:StandAlone", 0, null);
          }
          // While connected, unpaused and still without an answer, first-page info is requested on
          // every tick; once an answer parses, the requests stop.
          if (JMOrderCoreKitUtils.getSingleton().isConnected()) {
            if (!isGetWifiInfo && !isPause) {
              JMOrderCoreKit.getSingleton().sendTrackCmdData("WIFIKIT,Get_first_page_info");
            }
          }
        })
        .subscribe();
  }

  /**
   * 停止
   */
  @Override
  protected void onPause() {
    super.onPause();
    isPause = true;
  }

  @Override
  protected void onDestroy() {
    // The poll is stopped before the socket it sends on is closed, and the listener is removed
    // before killAppProcess ends the process.
    stopDisposable();
    jmudpSocket.closeSocket(null);
    JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(this);
    super.onDestroy();
    // Runs after super.onDestroy and does not return, because it ends the process.
    killAppProcess();
  }


  /**
   * 开始
   */
  @Override
  protected void onResume() {
    super.onResume();
    isPause = false;

  }

  @Override
  protected void processLogic(Bundle savedInstanceState) {
    Log.d(TAG, "processLogic");
    // The listener is added before initialize and before polling starts, so the first callbacks
    // reach this activity.
    JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
    jmudpSocket = new JMUDPSocket();
    // The target host comes from the system property dvr.udp.host and defaults to the broadcast
    // address; the port is 8888, and 30000 is passed as the third setting.
    jmudpSocket.configUDPSocket(System.getProperty("dvr.udp.host", "255.255.255.255"), 8888, 30000, new JMBaseListener() {
      @Override
      public void realTimeMessage(String key, String data) {
        LogUtils.printD(TAG, "key = " + key + ", data = " + data);
        // Any incoming UDP message counts as an answer to the mode request, so the poll stops
        // sending it.
        isReqUdp = true;
      }

      @Override
      public void onSuccess(String data) {
        LogUtils.printD(TAG, "data = " + data);
      }

      @Override
      public void onFail(String code, String errorMsg) {
        LogUtils.printD(TAG, "code = " + code + ", errorMsg = " + errorMsg);
      }
    });
    JMOrderCoreKitUtils.getSingleton().initialize();
    // Polling starts only after the socket exists, because the first tick sends on it.
    startPolling();
  }

  /**
   * Numeric password dialog: empty input shows a hint and keeps the dialog open. Otherwise the
   * dialog closes, and if connected the input is stored and the device is asked for its password;
   * if not connected, only a toast is shown.
   */
  private void showDialog() {
    CustomDialog customDialog = new CustomDialog(this)
        .setCloseImgVisibilityGone(true)
        .setTitleStrColor(ContextCompat.getColor(this, R.color.title_1))//标题颜色
        .setTitleStrSize(20)
        .setInputType(InputType.TYPE_CLASS_NUMBER);

    customDialog.setOnClickListner(new OnCustomClickListener() {
      @Override
      public void onCancel() {
        customDialog.dismiss();
      }

      @Override
      public void onCenter(String inputStr) {
        if (TextUtils.isEmpty(inputStr)) {
          ToastUtils.showLong(R.string.pwd_title_hint);
          return;
        }
        customDialog.dismiss();
        if (!JMOrderCoreKitUtils.getSingleton().isConnected()) {
          ToastUtils.showLong(R.string.failed_to_connect_server);
          return;
        }
        MainActivity.this.inputStr = inputStr;
        JMOrderCoreKit.getSingleton().sendTrackCmdData("WIFIKIT,Get_password");
      }
    })
        .setTitleStr(getResources().getString(R.string.pwd_title))//提示标题字符串
        .setConfirmStr(getResources().getString(R.string.dialog_center))//确认
        .setCancelStr(getString(R.string.dialog_cancel))//取消
        .setInputHintStr(getString(R.string.pwd_title_hint))
        .setCancelColor(ContextCompat.getColor(this, R.color.word_2))//取消字体颜色
        .setShowType(4);
    customDialog.show();
  }

  @Override
  public void didJMOrderCoreKitWithError(JMError error) {

  }

  @Override
  public void didJMOrderCoreKitConnectWithStatus(int state) {
    LogUtils.printD(TAG, "state = " + state);
    Log.d("ckp","state = " + state);
    // State 2 marks the mode request as done. Any other state clears both flags, so the poll
    // resends the mode request and the info request, and the status views are blanked.
    if (state == 2) {
      isReqUdp = true;
    } else {
      isReqUdp = false;
      isGetWifiInfo = false;
      viewStateReset();
    }
  }

  /**
   * Clears every status field except the product name; the flag makes repeated disconnect states
   * do this only once until new info arrives.
   */
  private void viewStateReset() {
    if (viewIsInitialState) {
      return;
    }
    viewIsInitialState = true;
    tvProductImei.setText("");
    ivNetSignalValue.setImageBitmap(null);
    tvSdcardCapacity.setText("");
    tvGPSSignalValue.setText("");
    tvHardwareVersionValue.setText("");
    tv_SoftwareVersionValue.setText("");
  }


  /**
   * Routes replies by command string; any other command is ignored.
   */
  @Override
  public void didJMOrderCoreKitReceiveDeviceData(int mode, String cmd, String ret) {
    LogUtils.printD(TAG, "mode = " + mode + ", imei = " + cmd + ", data = " + ret);
    if (!TextUtils.isEmpty(cmd) && cmd.equals("WIFIKIT,Get_first_page_info")) {

      // Keeps the span from the first opening brace to the last closing one, so for OK:{"a":1} the
      // parsed text is {"a":1}. A reply with no opening brace, or whose last closing brace comes
      // before the first opening one, is dropped.
      if (ret.indexOf("{") < 0 || ret.lastIndexOf("}") < ret.indexOf("{")) {
        return;
      }
      String newData = ret.substring(ret.indexOf("{"), ret.lastIndexOf("}") + 1);

      MainBean mainBean = mGson.fromJson(newData, new TypeToken<MainBean>() {
      }.getType());
      // A null parse result leaves the views and flags unchanged.
      if (mainBean == null) {
        return;
      }
      // Marks info as received, which stops the poll's requests and lets the next disconnect reset
      // the views.
      isGetWifiInfo = true;
      viewIsInitialState = false;
      String softVersion = mainBean.mSoftVer;
      tvProductName.setText(getDeviceProject(softVersion));
      String imeiStr = mainBean.mIMEI;
      // The IMEI is also saved to shared preferences, and the signal icon is looked up by name
      // from the level; for example, level 3 gives icon_homepage_signal_3.
      tvProductImei.setText(getString(R.string.main_bean_01, imeiStr));
      //将imei保存到JMSharedPreference
      JMSharedPreference.getInstance(this).setImei(imeiStr);
      //根据信号强度设置drawable资源
      ivNetSignalValue.setImageResource(EventOrderUtils.getDrawableResId(
          "icon_homepage_signal_" + mainBean.getLteLevel()));

      // Shows total capacity and then remaining capacity, with no decimals.
      String tvSdcardCapacityStr = byte2FitMemorySize(mainBean.getSdCardCapacity(), 0) + "/"
          + byte2FitMemorySize(mainBean.getRemainSdCardCapacity(), 0);
      tvSdcardCapacity.setText(tvSdcardCapacityStr);

      tvGPSSignalValue.setText(getString(R.string.main_bean_03, mainBean.mLocatedSatelliteNum));

      tvHardwareVersionValue.setText(mainBean.mHardVer);

      tv_SoftwareVersionValue.setText(softVersion);
    } else if (!TextUtils.isEmpty(cmd) && cmd.equals("WIFIKIT,Get_password")) {
      // Only an exact match with the device's reply passes, and the screen chosen earlier then
      // opens.
      if (inputStr.equals(ret)) {
        isPwdPass = true;
        ActivityUtils.startActivity(clickActivity);
      } else {
        ToastUtils.showLong(R.string.pwd_error);
      }
    }
  }

  /**
   * 从软件版本号中取出设备型号（以"_"分隔）
   * @param softVersion 软件版本号
   */
  private String getDeviceProject(String softVersion) {

    // Versions containing C261 take the sixth "_"-separated part and all others the second, so
    // "A_B_C" gives "B". Too few parts or an empty version give "".
    if (!TextUtils.isEmpty(softVersion)) {
      String[] strings = softVersion.split("_");
      if (softVersion.contains("C261")){
        if (strings.length >= 6) {
          return strings[5];
        }
      }else {
        if (strings.length >= 2) {
          return strings[1];
        }
      }
    }
    return "";
  }

  /**
   * Divides in steps of 1024 and adds the labels KB, MB and GB, with digits decimal places. So 512
   * gives "512KB", 2048 gives "2MB" and 1048576 gives "1GB".
   */
  private String byte2FitMemorySize(long byteNum, int digits) {
    if (byteNum < 1024) {
      return String.format("%." + digits + "fKB", (double) byteNum);
    } else if (byteNum < 1048576) {
      return String.format("%." + digits + "fMB", (double) byteNum / 1024);
    } else {
      return String.format("%." + digits + "fGB", (double) byteNum / 1048576);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Two back presses within 1500 ms finish all activities; the first press only records the time
    // and shows a toast. false is returned for every key, back included.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (System.currentTimeMillis() - mLastPressBackKeyTime <= 1500) {
        ActivityUtils.finishAllActivities();
      } else {
        mLastPressBackKeyTime = System.currentTimeMillis();
        ToastUtils.showLong(R.string.quit_app);
      }
    }
    return false;
  }


  /**
   * Kills every other process in the running list first, then its own, then exits the VM, so
   * nothing after this call runs.
   */
  public void killAppProcess() {
    ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    //获得当前运行的进程
    List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
    //遍历
    for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : mList) {
      if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
        android.os.Process.killProcess(runningAppProcessInfo.pid);
      }
    }
    //杀进程
    android.os.Process.killProcess(android.os.Process.myPid());
    //退出虚拟机
    System.exit(0);
  }
}
