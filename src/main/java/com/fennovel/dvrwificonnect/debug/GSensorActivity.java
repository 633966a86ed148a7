/*
 * Runs the device's G-sensor calibration from a debug screen. Setup initializes the order-kit
 * helper and registers this activity as its listener. A tap on the center button shows a waiting
 * text and sends the calibration command. The listener callback later writes the device's answer
 * into the result line. The listener stays registered until onDestroy.
 */
package com.fennovel.dvrwificonnect.debug;

import android.os.Bundle;
import android.widget.TextView;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.utils.Commands;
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

/**
 * G-sensor calibration: the button sends "GCALIBRAT" and the device's reply is shown below it,
 * with the success toast when the reply contains "OK".
 */
public class GSensorActivity extends JMBaseActivity implements JMOrderCoreKitServerListener {

    /**
     * Shows either the waiting text or the last calibration reply.
     */
    private TextView tvResult;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        // No presenter: the screen sends commands and reads replies itself.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.debug_gsensor));
        tvResult = findViewById(R.id.tv_gsensor_result);
        // The helper is initialized here, before the button can send anything.
        JMOrderCoreKitUtils.getSingleton().initialize();
    }

    @Override
    protected void setListener() {
        // Removed in onDestroy; the two calls must stay paired.
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
        setOnClick(R.id.jb_center, o -> {
            tvResult.setText(R.string.gsensor_calibrating);
            JMOrderCoreKit.getSingleton().sendTrackCmdData(Commands.GCALIBRAT);
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void didJMOrderCoreKitWithError(JMError error) {

    }

    @Override
    public void didJMOrderCoreKitConnectWithStatus(int state) {

    }

    @Override
    public void didJMOrderCoreKitReceiveDeviceData(int mode, String cmd, String data) {
        // Replies to other commands that reach the same listener are ignored.
        if (Commands.GCALIBRAT.equals(cmd)) {
            tvResult.setText(getString(R.string.custom_setting_reply, data));
            // ResolvingUtils judges from the reply text whether calibration succeeded; the reply
            // is shown either way, the toast only on success.
            if (ResolvingUtils.show(data)) ToastUtils.showLong(R.string.set_success);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown, so replies stop reaching this screen's views once
        // it is being destroyed.
        JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(this);
        super.onDestroy();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_gsensor;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected JMStatusBarMode showBarStatus() {
        return JMStatusBarMode.Gradual;
    }
}
