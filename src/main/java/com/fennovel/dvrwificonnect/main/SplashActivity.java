/*
 * Acts as a launch screen with no layout (resource ID 0), no top bar and a full-screen status bar
 * mode. In initView it closes at once when it is not the root of its task, so an already running
 * task is brought back without another splash. Otherwise processLogic waits 2000 ms on the UI
 * thread, starts MainActivity and finishes itself.
 */
package com.fennovel.dvrwificonnect.main;

import android.os.Bundle;
import android.util.Log;

import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;
import com.fennovel.jmsmartutils.enums.JMTopBarType;
import com.fennovel.jmsmartutils.system.JMActivityUtils;
import com.fennovel.jmsmartutils.system.JMThread;

public class SplashActivity extends JMBaseActivity {
    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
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
    protected boolean isShowSuccess() {
        return false;
    }

    @Override
    protected int getRootLayoutResID() {
        // Zero means no layout resource is given for this screen.
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Logs the task-root result so the early-finish branch can be traced.
        Log.d("SplashActivity", "isTaskRoot = " + isTaskRoot());
        // 不是任务栈根Activity时直接finish
        if (!isTaskRoot()) {
            finish();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // After 2000 ms the main screen opens on the UI thread and the splash closes. If initView
        // already finished the activity, nothing is posted.
        if (isFinishing()) {
            return;
        }
        JMThread.runOnUiThreadDelayed(() -> {
            JMActivityUtils.startActivity(MainActivity.class);
            finish();
        }, 2000);
    }
}
