/*
 * Opens the debug menu with the DVR connected and checks three of its rows: the network test
 * screen, the DMS row and the G-sensor screen. open() taps a row, checks which screen the tap
 * started and launches that screen, whose results then come back from the DVR.
 */
package com.fennovel.dvrwificonnect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.debug.GSensorActivity;
import com.fennovel.dvrwificonnect.debug.NetConnectActivity;
import com.fennovel.dvrwificonnect.utils.JMOrderCoreKitUtils;
import com.fennovel.host.DvrStandIn;
import com.fennovel.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The debug menu: the network self-test, DMS (not open yet) and the G-sensor check. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DvrStandIn dvr;
    private Activity debug;

    @Before
    public void openDebug() throws Exception {
        dvr = Host.joinDvr();
        debug = Host.launch(new Intent(app, DebugActivity.class));
        // Rows are only tapped once the app's connection to the DVR is up.
        assertTrue(Host.runUntil(() -> JMOrderCoreKitUtils.getSingleton().isConnected()));
    }

    @After
    public void leave() throws Exception {
        dvr.stop();
    }

    @Test
    public void netConnectShowsTheDevicesThreePingResults() throws Exception {
        Activity net = open(R.id.ll_netconnect, NetConnectActivity.class);
        assertTrue(Host.runUntil(() -> text(net, R.id.tv_test_tip).equals(app.getString(R.string.net_test_finished))));
        // From the first TCP ping on, the DVR got exactly the three pings, in this order, and
        // nothing after them.
        assertEquals(Arrays.asList("PING,TCP#", "PING,HTTP#", "PING,RTMP#"), dvr.received.subList(dvr.received.indexOf("PING,TCP#"), dvr.received.size()));
        assertEquals("platform.example.com:7700 OK", text(net, R.id.tv_tcp_value));
        assertEquals("http://upload.example.com/upload OK", text(net, R.id.tv_http_value));
        assertEquals("rtmp://live.example.com/live OK", text(net, R.id.tv_rtmp_value));
        // The RTMP state icon was set from the platform's online drawable, and the progress bar is
        // hidden once the test is done.
        assertEquals(android.R.drawable.presence_online, shadowOf(((android.widget.ImageView) net.findViewById(R.id.iv_rtmp_state)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, net.findViewById(R.id.rtmp_progress_bar).getVisibility());
    }

    @Test
    public void dmsIsNotOpenYet() throws Exception {
        click(debug.findViewById(R.id.ll_dms));
        // The DMS row answers with a not-open toast.
        assertEquals(app.getString(R.string.not_open), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gSensorCalibratesOnTheDevice() throws Exception {
        Activity gSensor = open(R.id.ll_gsensor, GSensorActivity.class);
        click(gSensor.findViewById(R.id.jb_center));
        // The centre button's reply brings the success toast and a result line formatted with OK.
        assertTrue(Host.runUntil(() -> app.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(app.getString(R.string.custom_setting_reply, "OK"), text(gSensor, R.id.tv_gsensor_result));
    }

    /** Taps the menu row and launches the screen it starts. */
    private Activity open(int row, Class<? extends Activity> screen) throws Exception {
        click(debug.findViewById(row));
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Host.launch runs the started intent as a live screen, since Robolectric does not start
        // it on its own.
        return Host.launch(next);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks past the 500 ms in which the app takes only the first click. */
    private static void click(View v) throws InterruptedException {
        Thread.sleep(600);
        v.performClick();
        // Host.idle lets the click's posted work run before the caller checks.
        Host.idle(100);
    }
}
