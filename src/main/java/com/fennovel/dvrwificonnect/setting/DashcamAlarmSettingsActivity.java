package com.fennovel.dvrwificonnect.setting;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ActivityUtils;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;

/**
 * Menu of the dashcam alarm settings. The SOS row opens DashcamSosSettingActivity; every other row
 * opens the shared alarm screen with its own title, and with the "record alarm video" row only
 * for the collision alarm.
 */
public class DashcamAlarmSettingsActivity extends JMBaseActivity {

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.dashcam_alarm_settings));
    }

    @Override
    protected void setListener() {
        setOnClick(R.id.jmsl_layout1, o -> ActivityUtils.startActivity(DashcamSosSettingActivity.class));
        // Rows 2 to 5 open the same screen and are told apart only by the title extra.
        setOnClick(R.id.jmsl_layout2, o -> startAlarmActivity(R.string.event_error_03, 0));
        setOnClick(R.id.jmsl_layout3, o -> startAlarmActivity(R.string.event_error_04, 0));
        setOnClick(R.id.jmsl_layout4, o -> startAlarmActivity(R.string.event_error_05, 0));
        // Only the collision row passes 1, so only it shows the "record alarm video" row.
        setOnClick(R.id.jmsl_layout5, o -> startAlarmActivity(R.string.event_error_01, 1));
    }

    /**
     * @param showVideo nonzero shows the alarm screen's "record alarm video" row
     */
    private void startAlarmActivity(@StringRes int title, int showVideo) {
        Intent intent = new Intent(this, DashcamRapidlyAccelerateAlarmActivity.class);
        // The title is passed as resolved text, not as a resource id.
        intent.putExtra("title", getString(title));
        // Sent as an int extra. The keys "title" and "showVideo" must match what the alarm screen
        // reads.
        intent.putExtra("showVideo", showVideo);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_dashcam_alarm_settings;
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
