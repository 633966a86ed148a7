/*
 * Reads and sets a device's DMS virtual speed through JMOrderCoreKit text commands and shows the
 * value on a seek bar. processLogic sends the bare "DMS_VIRTUAL_SPEED" query, and the reply
 * carrying that command name moves the seek bar. The center button sends
 * "DMS_VIRTUAL_SPEED,<value>" built from the bar. Replies arrive through the listener that
 * setListener registers and onDestroy removes.
 */
package com.fennovel.dvrwificonnect.server;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.utils.JMOrderCoreKitUtils;
import com.fennovel.dvrwificonnect.utils.ResolvingUtils;
import com.fennovel.dvrwificonnect.utils.ToastUtils;
import com.fennovel.jmordercorekit.JMOrderCoreKit;
import com.fennovel.jmordercorekit.JMOrderCoreKitServerListener;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;
import com.fennovel.jmsmartutils.system.JMError;
import com.fennovel.jmuxkit.widget.single.seekbar.JMSeekBar;

public class DmsSpeedActivity extends JMBaseActivity implements JMOrderCoreKitServerListener {

    @BindView(R.id.jm_seekbar_02)
    JMSeekBar jmeSeekBar02;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.dms_speed_setting));
    }

    @Override
    protected void onDestroy() {
        JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(this);
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
        // Sends whatever value the seek bar shows at the moment of the click.
        setOnClick(R.id.jb_center, o -> {
            JMOrderCoreKit.getSingleton().sendTrackCmdData(getText());
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Shows the indicator as a whole number, matching the integer that getText sends.
        jmeSeekBar02.setIndicatorTextDecimalFormat("0");
        JMOrderCoreKit.getSingleton().sendTrackCmdData("DMS_VIRTUAL_SPEED");
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_dms_speed;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected JMStatusBarMode showBarStatus() {
        return JMStatusBarMode.Gradual;
    }

    private String getText() {
        // The cast drops the fraction, so a progress of 37.8 is sent as "DMS_VIRTUAL_SPEED,37".
        return "DMS_VIRTUAL_SPEED," + (int) jmeSeekBar02.getLeftSeekBar().getProgress();
    }

    @Override
    public void didJMOrderCoreKitWithError(JMError error) {

    }

    @Override
    public void didJMOrderCoreKitConnectWithStatus(int state) {

    }

    @Override
    public void didJMOrderCoreKitReceiveDeviceData(int mode, String cmd, String data) {
        Log.e("MainActivity", "imei : " + cmd + "，data ： " + data);
        // A reply to the bare query carries the current speed. If the data does not parse as an
        // integer, including when it is null, chooseNum stays 0 and the bar moves to 0.
        if (!TextUtils.isEmpty(cmd) && cmd.equals("DMS_VIRTUAL_SPEED")) {
            int chooseNum = 0;
            try {
                chooseNum = Integer.parseInt(data);
            } catch (Exception e) {
            }
            jmeSeekBar02.setProgress(chooseNum);
        } else if (!TextUtils.isEmpty(cmd) && cmd.equals(getText()) && ResolvingUtils.show(data)) {
            ToastUtils.showLong(R.string.set_success);
        }
    }
}
