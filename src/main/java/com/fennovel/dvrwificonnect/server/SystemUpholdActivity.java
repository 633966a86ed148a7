/*
 * Maintenance screen with two rows. The first opens the shared text input screen to change a
 * password, passing the command string "WIFIKIT,Set_password". The second sends "LOG,ALL" straight
 * through JMOrderCoreKit. This activity registers no listener, so it never shows any reply.
 */
package com.fennovel.dvrwificonnect.server;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.currency.InputCurrencyActivity;
import com.fennovel.jmordercorekit.JMOrderCoreKit;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;

public class SystemUpholdActivity extends JMBaseActivity {

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.system_uphold));
    }

    @Override
    protected void setListener() {
        setOnClick(R.id.jmsl_layout1, o -> {
            // The input screen gets a title, field label, hint and command string; what it sends
            // from the typed text is decided there.
            Intent intent = InputCurrencyActivity.getInputCurrencyActivityIntent(this, getString(R.string.revise_pwd), getString(R.string.pwd_title), getString(R.string.pwd_title_hint), "WIFIKIT,Set_password");
            ActivityUtils.startActivity(intent);
        });
        // Sent as soon as the row is tapped, with no confirmation and no reply handling here.
        setOnClick(R.id.jmsl_layout2, o -> JMOrderCoreKit.getSingleton().sendTrackCmdData("LOG,ALL"));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_system_uphold;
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
