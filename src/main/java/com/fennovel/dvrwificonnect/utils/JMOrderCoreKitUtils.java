/*
 * Wraps the JMOrderCoreKit service connection in one shared instance that receives the kit's
 * callbacks and passes them on to the listeners registered with it. On the first call, initialize
 * sets up and connects the kit, pointing it at the WiFi server address on port 21100. On later
 * calls it re-points the TCP server when that address has changed. Every callback is logged, then
 * replayed on the UI thread to each listener in registration order, and connection status also
 * drives success and failure toasts.
 */
package com.fennovel.dvrwificonnect.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmordercorekit.JMOrderCoreKit;
import com.fennovel.jmordercorekit.JMOrderCoreKitServerListener;
import com.fennovel.jmsmartutils.device.JMDevice;
import com.fennovel.jmsmartutils.system.JMError;
import com.fennovel.jmsmartutils.system.JMThread;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: JMOrderCoreKit 工具类
 */
public class JMOrderCoreKitUtils implements JMOrderCoreKitServerListener {

    /**
     * This is a process-wide singleton. mInstance is volatile, and the listener list is an
     * unsynchronized ArrayList.
     */
    private static volatile JMOrderCoreKitUtils mInstance = null;
    private final String TAG = JMOrderCoreKitUtils.class.getSimpleName();

    private String connectServerAddress = "";
    /**
     * Time of the last failure toast. Together with hasReceivedConnSuccess it limits failure
     * toasts to one per 10000 ms, and only after a successful connection has been seen; that flag
     * is never cleared.
     */
    private long showToastTime = 0;
    private boolean hasReceivedConnSuccess = false;


    /**
     * Duplicates are not checked, so a listener added twice gets each callback twice, and remove
     * drops only the first occurrence.
     */
    private List<JMOrderCoreKitServerListener> mServerListenerList;

    private JMOrderCoreKitUtils() {
        mServerListenerList = new ArrayList<>();
    }

    public static JMOrderCoreKitUtils getSingleton() {
        if (mInstance == null) {
            synchronized (JMOrderCoreKitUtils.class) {
                if (mInstance == null) {
                    mInstance = new JMOrderCoreKitUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 添加ServerListener
     */
    public void addJMOrderCoreKitServerListener(JMOrderCoreKitServerListener serverListener) {
        mServerListenerList.add(serverListener);
        LogUtils.printD("Adas", "mServerListenerList = " + mServerListenerList + ", size = " + mServerListenerList.size());
    }

    /**
     * 移除ServerListener
     */
    public void removeJMOrderCoreKitServerListener(JMOrderCoreKitServerListener serverListener) {
        mServerListenerList.remove(serverListener);
    }

    /**
     * 是否连接上服务
     */
    public boolean isConnected() {
        return JMOrderCoreKit.getSingleton().isConnected();
    }

    /**
     * 初始化
     */
    public boolean initialize() {
        // A return of 0 runs the full setup, with this object set as the kit's listener before
        // connect. Any other value takes the else branch.
        if (JMOrderCoreKit.initialize() == 0) {
            connectServerAddress = NetworkUtils.getServerAddressByWifi();
            JMOrderCoreKit.getSingleton().setServerListener(this);
            // 配置 TCP 服务
            JMOrderCoreKit.configTCPServer(connectServerAddress, 21100);
            // 配置开发者信息
            JMOrderCoreKit.configDeveloper("YOUR_APP_KEY", "YOUR_APP_SECRET", "YOUR_DEVELOPER_ID");
            // 配置用户信息
            JMOrderCoreKit.configUserInfo("A" + JMDevice.getIMEI(ActivityUtils.getTopActivity()));
            // 连接到服务
            JMOrderCoreKit.getSingleton().connect();
            return true;
        } else {
            // 已初始化时，若 WiFi 下的服务地址变化则重新配置
            if (!TextUtils.isEmpty(connectServerAddress)
                    && !TextUtils.isEmpty(NetworkUtils.getServerAddressByWifi())
                    && !connectServerAddress.equals(NetworkUtils.getServerAddressByWifi())) {
                connectServerAddress = NetworkUtils.getServerAddressByWifi();
                JMOrderCoreKit.configTCPServer(connectServerAddress, 21100);
                return true;
            }
        }
        return false;
    }

    @Override
    public void didJMOrderCoreKitWithError(JMError error) {
        LogUtils.printD(TAG, "error code = " + error.errCode + ", errMsg = " + error.errMsg);
        JMThread.runOnUiThread(() -> {
            // The loop runs later on the UI thread and reads the list as it is at that point, so
            // listeners removed before it runs are skipped.
            for (int i = 0; i < mServerListenerList.size(); i++)
                mServerListenerList.get(i).didJMOrderCoreKitWithError(error);
        });
    }

    @Override
    public void didJMOrderCoreKitConnectWithStatus(int state) {
        LogUtils.printD(TAG, "state = " + state);
        // State 2 sets the flag and shows the success toast every time it arrives. States 3 and 4
        // show the failure toast only after that, and at most once per 10 s: failures at 0 s, 4 s
        // and 12 s toast at 0 s and 12 s. Listeners receive every state either way.
        if (state == 2) {
            hasReceivedConnSuccess = true;
            ToastUtils.showLong(R.string.success_to_connect_server);
        } else if ((state == 3 || state == 4) && hasReceivedConnSuccess && System.currentTimeMillis() - showToastTime >= 10000) {
            showToastTime = System.currentTimeMillis();
            JMThread.runOnUiThread(() -> ToastUtils.showLong(R.string.failed_to_connect_server));
        }

        JMThread.runOnUiThread(() -> {
            for (int i = 0; i < mServerListenerList.size(); i++)
                mServerListenerList.get(i).didJMOrderCoreKitConnectWithStatus(state);
        });
    }

    @Override
    public void didJMOrderCoreKitReceiveDeviceData(int mode, String cmd, String data) {
        LogUtils.printD(TAG, "mode = " + mode + ", imei = " + cmd + ", data = " + data);
        JMThread.runOnUiThread(() -> {
            for (int i = 0; i < mServerListenerList.size(); i++)
                mServerListenerList.get(i).didJMOrderCoreKitReceiveDeviceData(mode, cmd, data);
        });
    }
}
