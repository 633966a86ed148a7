/*
 * Runs a three-step network check from a debug screen, one command at a time. processLogic calls
 * startTest(0). Each step shows a spinner and a waiting text in its row and sends its command. The
 * listener callback, on the matching reply, fills that row with the reply and a status icon and
 * starts the next step. Both paths share the field current: it names the step waiting for a reply,
 * and when it reaches commands.length the run is over.
 */
package com.fennovel.dvrwificonnect.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.utils.Commands;
import com.fennovel.dvrwificonnect.utils.JMOrderCoreKitUtils;
import com.fennovel.dvrwificonnect.utils.ResolvingUtils;
import com.fennovel.jmordercorekit.JMOrderCoreKit;
import com.fennovel.jmordercorekit.JMOrderCoreKitServerListener;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;
import com.fennovel.jmsmartutils.system.JMError;

/**
 * Network self-test: the device pings its TCP platform, HTTP upload and RTMP servers in turn, each
 * check sent when the reply to the one before arrives. Each row shows the device's reply and a
 * pass mark when the reply contains "OK", a fail mark otherwise.
 */
public class NetConnectActivity extends JMBaseActivity implements JMOrderCoreKitServerListener {

    /**
     * ButterKnife fills these from the annotated ids, and they must be bound before initView
     * copies them into the row arrays, or the arrays hold null.
     */
    @BindView(R.id.tv_test_tip)
    TextView tv_TestTip;
    @BindView(R.id.tv_tcp_value)
    TextView tv_TcpValue;
    @BindView(R.id.tv_http_value)
    TextView tv_HttpValue;
    @BindView(R.id.tv_rtmp_value)
    TextView tv_RtmpValue;
    @BindView(R.id.iv_tcp_state)
    ImageView ivTcpState;
    @BindView(R.id.iv_http_state)
    ImageView ivHttpState;
    @BindView(R.id.iv_rtmp_state)
    ImageView ivRtmpState;
    @BindView(R.id.tcp_progress_bar)
    ProgressBar tcp_progress_bar;
    @BindView(R.id.http_progress_bar)
    ProgressBar http_progress_bar;
    @BindView(R.id.rtmp_progress_bar)
    ProgressBar rtmp_progress_bar;

    // Run in this order; the index is the row's index in the view arrays below.
    private final String[] commands = {Commands.PING_TCP, Commands.PING_HTTP, Commands.PING_RTMP};
    /**
     * Indexed by step: values hold the reply text, states the pass or fail icon, and progressBars
     * the spinner of a running step.
     */
    private TextView[] values;
    private ImageView[] states;
    private ProgressBar[] progressBars;
    /**
     * Index of the step awaiting its reply, equal to commands.length once every step has finished.
     */
    private int current;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.debug_net_connect));
        values = new TextView[]{tv_TcpValue, tv_HttpValue, tv_RtmpValue};
        states = new ImageView[]{ivTcpState, ivHttpState, ivRtmpState};
        progressBars = new ProgressBar[]{tcp_progress_bar, http_progress_bar, rtmp_progress_bar};
        JMOrderCoreKitUtils.getSingleton().initialize();
    }

    @Override
    protected void setListener() {
        // Removed in onDestroy; the two calls must stay paired.
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tv_TestTip.setText(R.string.net_test_running);
        startTest(0);
    }

    private void startTest(int index) {
        // Set before the bounds check, so after the last step current equals commands.length and
        // later replies fail the callback's guard.
        current = index;
        if (index >= commands.length) {
            tv_TestTip.setText(R.string.net_test_finished);
            return;
        }
        progressBars[index].setVisibility(View.VISIBLE);
        values[index].setText(R.string.net_test_waiting);
        // This only sends. The next step starts from the reply callback, so a reply that never
        // arrives leaves this row spinning and the later rows untouched.
        JMOrderCoreKit.getSingleton().sendTrackCmdData(commands[index]);
    }

    @Override
    public void didJMOrderCoreKitWithError(JMError error) {

    }

    @Override
    public void didJMOrderCoreKitConnectWithStatus(int state) {

    }

    @Override
    public void didJMOrderCoreKitReceiveDeviceData(int mode, String cmd, String data) {
        // Only the reply to the check now running counts.
        if (current < commands.length && commands[current].equals(cmd)) {
            progressBars[current].setVisibility(View.GONE);
            values[current].setText(data);
            states[current].setImageResource(ResolvingUtils.show(data, -1)
                    ? android.R.drawable.presence_online : android.R.drawable.presence_busy);
            states[current].setVisibility(View.VISIBLE);
            // Example: when the PING_TCP reply arrives, row 0 gets its text and icon and
            // startTest(1) sends PING_HTTP. After the PING_RTMP reply, startTest(3) sets current
            // to 3 and shows the finished tip.
            startTest(current + 1);
        }
    }

    @Override
    protected void onDestroy() {
        JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(this);
        super.onDestroy();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_net_connect;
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
