/*
 * Shows the system parameter menu, where each row opens another screen and nothing is sent to the
 * device from here. Several rows reuse InputCurrencyActivity, ChangerCurrencyActivity and
 * ChooseCurrencyActivity. Each of these is opened through its static intent factory with a title,
 * a hint and a keyword string such as "UPLOAD" or "VOICESW". The remaining rows open their own
 * activities for the HTTP server, APN, GPS and camera switch settings.
 */
package com.fennovel.dvrwificonnect.setting;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.currency.ChangerCurrencyActivity;
import com.fennovel.dvrwificonnect.currency.ChooseCurrencyActivity;
import com.fennovel.dvrwificonnect.currency.InputCurrencyActivity;
import com.fennovel.dvrwificonnect.server.SetAPNActivity;
import com.fennovel.dvrwificonnect.server.SetCameraSwitchActivity;
import com.fennovel.dvrwificonnect.server.SetGpsActivity;
import com.fennovel.dvrwificonnect.server.SetHttpServerActivity;
import com.fennovel.dvrwificonnect.utils.EventOrderUtils;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;

import java.util.ArrayList;

public class SystemParameteSettingActivity extends JMBaseActivity {


    @BindView(R.id.http_server_layout)
    JMShowLayout mHttpServerLayout;

    @BindView(R.id.rtmp_server_layout)
    JMShowLayout mRtmpServerLayout;


    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        // No presenter is used; this screen only navigates.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.system_paramete));
    }

    @Override
    protected void setListener() {
        setOnClick(R.id.jmsl_layout1, o -> {

            // This row opens the HTTP server screen directly instead of the shared input screen.
            ActivityUtils.startActivity(SetHttpServerActivity.class);
        });

        setOnClick(R.id.http_server_layout, o -> {
            // The heading passed on is the row's own title text, so it follows whatever the layout
            // shows. The name and hint come from string resources looked up by name through
            // EventOrderUtils.getResId.
            Intent intent = InputCurrencyActivity.getInputCurrencyActivityIntent(
                    this, mHttpServerLayout.getTitle().getText().toString(),
                    getString(EventOrderUtils.getResId("set_server_name_2")),
                    getString(EventOrderUtils.getResId("set_server_2")),
                    "UPLOAD");
            ActivityUtils.startActivity(intent);

        });

        setOnClick(R.id.rtmp_server_layout, o -> {
            // Works like the upload server row, but with the "_3" resources and the "RSERVICE"
            // keyword.
            Intent intent = InputCurrencyActivity.getInputCurrencyActivityIntent(
                    this, mRtmpServerLayout.getTitle().getText().toString(),
                    getString(EventOrderUtils.getResId("set_server_name_3")),
                    getString(EventOrderUtils.getResId("set_server_3")),
                    "RSERVICE");
            ActivityUtils.startActivity(intent);

        });

        setOnClick(R.id.apn_set_layout, o -> {
            ActivityUtils.startActivity(SetAPNActivity.class);
        });

        setOnClick(R.id.rove_set_layout, o -> {

            // The trailing int differs between rows, 0 here and 1 for audio recording, and is
            // passed on unchanged.
            Intent intent = ChangerCurrencyActivity.
                    getChangerCurrencyActivityIntent(this,
                            getString(R.string.rove_set),
                            getString(R.string.rove_set_hint), "ROAMING", 0);


            ActivityUtils.startActivity(intent);
        });

        setOnClick(R.id.jmsl_layout2, o -> {
            // Two resolution labels, in a fixed order, go to the choice screen together with the
            // "VIDEORESOLUTION" keyword.
            ArrayList<String> stringList = new ArrayList<>();
            stringList.add(getString(R.string.resolution_setting_01));
            stringList.add(getString(R.string.resolution_setting_02));

            Intent intent = ChooseCurrencyActivity.getChooseCurrencyActivityIntent(
                    this, 0, "VIDEORESOLUTION",
                    getString(R.string.resolution_setting),
                    getString(R.string.resolution_setting_hint), stringList);

            ActivityUtils.startActivity(intent);

        });

        setOnClick(R.id.jmsl_layout3, o -> {
            ArrayList<String> stringList = new ArrayList<>();
            // Builds the resource names "language_01" to "language_08", where i = 0 gives
            // "language_01" and i = 7 gives "language_08". The fixed "0" prefix yields two-digit
            // names only while the count stays below 10.
            for (int i = 0; i < 8; i++) {
                stringList.add(getString(EventOrderUtils.getResId("language_0" + (i + 1))));
            }

            Intent intent = ChooseCurrencyActivity.getChooseCurrencyActivityIntent(
                    this, 0, "VOICESW",
                    getString(R.string.language_setting),
                    getString(R.string.prompt_language_setting), stringList);

            ActivityUtils.startActivity(intent);

        });

        setOnClick(R.id.gps_set_layout, o -> {

            ActivityUtils.startActivity(SetGpsActivity.class);
        });

        setOnClick(R.id.jmsl_layout4, o -> {
        });

        setOnClick(R.id.jmsl_layout5, o -> {

            Intent intent = ChangerCurrencyActivity.getChangerCurrencyActivityIntent(this,
                    getString(R.string.dashcam_record),
                    getString(R.string.dashcam_record_hint), "RECORDAUDIO", 1);

            ActivityUtils.startActivity(intent);

        });

        setOnClick(R.id.dashcam_camera_debug, o -> {

            // This keyword already carries an argument, "MIRROR,in", unlike the bare keywords of
            // the other rows.
            Intent intent = ChangerCurrencyActivity.getChangerCurrencyActivityIntent(this,
                    getString(R.string.dashcam_camera_debug),
                    getString(R.string.dashcam_camera_debug_name), "MIRROR,in", 0);

            ActivityUtils.startActivity(intent);

        });

        setOnClick(R.id.jmsl_layout6, o -> {

            // Camera switching has its own screen and takes no arguments.
            ActivityUtils.startActivity(SetCameraSwitchActivity.class);

        });


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {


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
        return R.layout.activity_system_paramete_setting;
    }
}
