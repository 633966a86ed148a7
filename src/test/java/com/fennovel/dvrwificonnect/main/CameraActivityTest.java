/*
 * Runs CameraActivity under Robolectric against a DVR started for each test. It checks the
 * commands the screen sends, the players the media shadow records, and the toasts it shows. open()
 * builds the screen and waits until the DVR has received the whole status chain and the screen's
 * one-second decision has passed. Tests then change DVR values with put, restart the DVR with
 * back(), or click, press and rotate. back() replaces the DVR, so teardown stops whichever one is
 * current.
 */
package com.fennovel.dvrwificonnect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.utils.JMOrderCoreKitUtils;
import com.fennovel.host.DvrStandIn;
import com.fennovel.host.Host;
import com.fennovel.host.ShadowJMMediaPlayerJni;
import com.fennovel.jmsmartutils.system.JMScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/** The live camera screen against the DVR stand-in: its status chain, live view, flip, rotate, pause, full screen, reconnect. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * Commands the screen sends on opening, in first-seen order; the last one marks the chain as
     * done.
     */
    private static final List<String> CHAIN = Arrays.asList("RATATION,OUT", "RECORDSW,1", "RECORDSW,2", "WIFIKIT,adas_calibrate_end");
    private static final String LIVE = "rtsp://127.0.0.1:554/live/";
    private final Application app = RuntimeEnvironment.getApplication();
    private DvrStandIn dvr;
    private ActivityController<CameraActivity> screen;

    @Before
    public void joinDvr() throws Exception {
        dvr = Host.joinDvr();
    }

    @After
    public void leave() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        dvr.stop();
    }

    @Test
    public void opensTheForwardCameraWhenTheDvrRecords() throws Exception {
        open();
        // Duplicates are dropped keeping first-seen order, so repeats pass but any other order or
        // extra command fails.
        assertEquals(CHAIN, new ArrayList<>(new LinkedHashSet<>(dvr.received)));
        assertTrue(Host.runUntil(() -> playing(LIVE + 0) && view(R.id.iv_flip).isEnabled()));
        assertTrue(showed(R.string.success_to_connect_server));
    }

    @Test
    public void bothCamerasOffSaysSoAndPlaysNothing() throws Exception {
        // Both record flags at 0 have the DVR report each camera off.
        dvr.put("recordOut", "0");
        dvr.put("recordIn", "0");
        open();
        Host.idle(500);
        assertTrue(showed(R.string.all_camera_close));
        assertFalse(view(R.id.iv_flip).isEnabled());
        List<ShadowJMMediaPlayerJni.Player> players = ShadowJMMediaPlayerJni.players();
        // No player got a stream URL, and after closing none of the screen's players remain
        // listed.
        assertTrue(players.stream().allMatch(p -> p.url == null));
        screen.pause().stop().destroy();
        screen = null;
        assertTrue(Collections.disjoint(players, ShadowJMMediaPlayerJni.players()));
    }

    @Test
    public void forwardCameraOffEnablesTheControlsButPlaysNothing() throws Exception {
        dvr.put("recordOut", "0");
        open();
        Host.idle(500);
        assertTrue(view(R.id.iv_flip).isEnabled());
        assertTrue(showed(R.string.success_to_connect_server));
        // With only the forward camera off the controls still enable, yet no player gets a URL.
        assertTrue(ShadowJMMediaPlayerJni.players().stream().allMatch(p -> p.url == null));
    }

    @Test
    public void answersAfterTheOneSecondDecisionStillStartTheCamera() throws Exception {
        // The DVR is down when the screen opens, so its decision second passes with no answers;
        // the new DVR started by back() must still lead to the forward stream.
        dvr.stop();
        assertTrue(Host.runUntil(() -> !JMOrderCoreKitUtils.getSingleton().isConnected()));
        screen = Robolectric.buildActivity(CameraActivity.class).setup();
        Host.idle(1000);
        back();
        assertTrue(Host.runUntil(() -> playing(LIVE + 0) && view(R.id.iv_flip).isEnabled()));
    }

    @Test
    public void flipShowsTheInwardCamera() throws Exception {
        open();
        assertTrue(Host.runUntil(() -> playing(LIVE + 0)));
        click(view(R.id.iv_flip));
        // Flipping switches to channel 1 of the live URL.
        assertTrue(Host.runUntil(() -> playing(LIVE + 1) && showed(R.string.set_success)));
    }

    @Test
    public void rotateSetsTheNextAngleOnTheDvr() throws Exception {
        open();
        click(view(R.id.iv_cutover));
        assertTrue(Host.runUntil(() -> showed(R.string.set_success)));
        // The DVR now holds 180 as the forward rotation.
        assertEquals("180", dvr.answer("RATATION,OUT"));
    }

    @Test
    public void pauseStopsThePictureUntilUnchecked() throws Exception {
        open();
        assertTrue(Host.runUntil(() -> playing(LIVE + 0)));
        // Each press toggles the box: checked stops the player's surface, and unchecked starts it
        // again.
        press(view(R.id.iv_pause));
        assertTrue(player(LIVE + 0).surfaceStopped);
        press(view(R.id.iv_pause));
        assertFalse(player(LIVE + 0).surfaceStopped);
    }

    @Test
    public void fullScreenFillsTheScreenAndBackLeavesIt() throws Exception {
        open();
        press(view(R.id.iv_enlarge_shrink));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.get().getRequestedOrientation());
        // Robolectric does not rotate on request, so the landscape configuration is applied by
        // hand before sizes are read.
        turn("+land");
        assertEquals(JMScreen.getHeight(), view(R.id.jm_monitor).getLayoutParams().height);
        assertEquals(View.GONE, view(R.id.titleBar).getVisibility());
        screen.get().onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.get().getRequestedOrientation());
        turn("+port");
        assertEquals(JMScreen.dp2px(254), view(R.id.jm_monitor).getLayoutParams().height);
        assertEquals(View.VISIBLE, view(R.id.titleBar).getVisibility());
    }

    @Test
    public void reconnectQueriesTheDvrAgain() throws Exception {
        open();
        dvr.stop();
        assertTrue(Host.runUntil(() -> !JMOrderCoreKitUtils.getSingleton().isConnected()));
        back();
        // The new DVR's log holds only what followed the reconnect, so the whole chain must be
        // sent again in order.
        assertTrue(Host.runUntil(() -> dvr.received.contains(CHAIN.get(3))));
        assertEquals(CHAIN, new ArrayList<>(new LinkedHashSet<>(dvr.received)));
    }

    @Test
    public void repliesStillReachTheScreenAfterItComesBack() throws Exception {
        open();
        // The screen goes to the background and back before the rotate, so its listener must
        // survive the round trip.
        screen.pause().stop().restart().resume();
        click(view(R.id.iv_cutover));
        assertTrue(Host.runUntil(() -> showed(R.string.set_success)));
    }

    /** Opens the screen; the DVR answers its queries before the screen's 1 s decision. */
    private void open() throws Exception {
        screen = Robolectric.buildActivity(CameraActivity.class).setup();
        // The chain's last command has arrived, so the screen's opening queries have been asked.
        assertTrue(Host.settle(() -> dvr.received.contains(CHAIN.get(3))));
        Host.idle(1000);
    }

    /** The DVR is on again. */
    private void back() throws Exception {
        // A fresh DVR replaces the field, so later checks and teardown use it.
        dvr = new DvrStandIn();
        dvr.start();
    }

    private void turn(String orientation) {
        // The qualifier is added to the current ones, and configurationChange delivers the new
        // configuration to the screen.
        RuntimeEnvironment.setQualifiers(orientation);
        screen.configurationChange();
    }

    private View view(int id) {
        return screen.get().findViewById(id);
    }

    private static ShadowJMMediaPlayerJni.Player player(String url) {
        // Returns the first player with that URL, or null when none has it.
        return ShadowJMMediaPlayerJni.players().stream().filter(p -> url.equals(p.url)).findFirst().orElse(null);
    }

    private static boolean playing(String url) {
        ShadowJMMediaPlayerJni.Player p = player(url);
        return p != null && p.status == 2;
    }

    /** Whether the screen toasted the text (its toasts carry their text in their own view). */
    private boolean showed(int text) {
        // Every shown toast is checked, not just the latest, and toasts without a view are
        // skipped.
        for (Toast t : shadowOf(app).getShownToasts()) {
            View v = t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
            if (v != null && app.getString(text).contentEquals(((TextView) v).getText())) {
                return true;
            }
        }
        return false;
    }

    /** A touch on a box that acts on touches only. */
    private static void press(View v) {
        // Pressed is set around the click so code that checks isPressed() treats it as a touch;
        // performClick toggles the box.
        v.setPressed(true);
        ((CheckBox) v).performClick();
        v.setPressed(false);
        Host.idle(100);
    }

    /** Clicks past the 500 ms in which the app takes only the first click. */
    private static void click(View v) throws InterruptedException {
        Thread.sleep(600);
        v.performClick();
        // Idles 300 ms so the work posted by the click runs.
        Host.idle(300);
    }
}
