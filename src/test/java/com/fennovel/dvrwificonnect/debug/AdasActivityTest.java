/*
 * Drives the ADAS calibration screen under Robolectric against a DVR started for each test. Setup
 * opens the debug menu and waits for the connection. It then taps the ADAS row, builds the screen
 * that tap started, and waits until the calibration reply has filled its fields. Tests then read
 * fields and the crosshair view, or act through click and drag and check the DVR's latest command
 * with last() and the toasts. Teardown destroys the screen unless a test already did and set it to
 * null, then stops the DVR.
 */
package com.fennovel.dvrwificonnect.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.main.DebugActivity;
import com.fennovel.dvrwificonnect.utils.JMOrderCoreKitUtils;
import com.fennovel.host.DvrStandIn;
import com.fennovel.host.Host;
import com.fennovel.host.ShadowJMMediaPlayerJni;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/**
 * ADAS calibration, reached from the debug menu, on a 1080 px wide phone (the crosshair view is
 * 1080 x 720 px): the DVR's calibration read in, live view, the crosshair moved, the parameters saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdasActivityTest {
    /**
     * Prefix of the save command; tests compare the DVR's latest command against it to tell a save
     * from other traffic.
     */
    private static final String PARAMS = "WIFIKIT,adas_calibrate_params,";
    private final Application app = RuntimeEnvironment.getApplication();
    private DvrStandIn dvr;
    private ActivityController<AdasActivity> screen;
    private AdasActivity adas;

    @Before
    public void openFromTheDebugMenu() throws Exception {
        dvr = Host.joinDvr();
        View row = Host.launch(new Intent(app, DebugActivity.class)).findViewById(R.id.ll_adas);
        assertTrue(Host.runUntil(() -> JMOrderCoreKitUtils.getSingleton().isConnected()));
        row.performClick();
        // The click only records the start request, so the loop waits for it; the next line builds
        // the screen from that intent and runs it through setup.
        assertTrue(Host.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        screen = Robolectric.buildActivity(AdasActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        adas = screen.get();
        // The plate height field fills from the DVR's calibration reply, so tests start once that
        // reply has been applied.
        assertTrue(Host.settle(() -> adas.mCalibratePlateHeightEt.length() > 0));
        Host.idle(1000);
    }

    @After
    public void leave() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        dvr.stop();
    }

    @Test
    public void readsTheCalibrationAndShowsTheForwardCamera() throws Exception {
        assertEquals("120", adas.mCameraHeightEt.getText().toString());
        assertEquals("150", adas.mBumperDistance.getText().toString());
        assertEquals("80", adas.mLeftWheelDistanceEt.getText().toString());
        assertEquals("80", adas.mRightWheelDistanceEt.getText().toString());
        assertEquals("100", adas.mCalibratePlateHeightEt.getText().toString());
        // the DVR's point (540, 360) with its offsets (0, 18) puts the crosshair at (540, 378)
        assertEquals("320_540_0", adas.mWrapper.getMoveXScale());
        assertEquals("240_361_17", adas.mWrapper.getMoveYScale());
        // Channel 0 of the live URL must reach a player with status 2, the value these tests take
        // as playing.
        assertTrue(Host.runUntil(() -> ShadowJMMediaPlayerJni.players().stream()
                .anyMatch(p -> "rtsp://127.0.0.1:554/live/0".equals(p.url) && p.status == 2)));
    }

    @Test
    public void repliesSlowerThanASecondStillShowTheForwardCamera() throws Exception {
        screen.pause().stop().destroy();
        synchronized (dvr) { // the DVR answers only after the screen's first second
            // While this block holds the DVR object's monitor, the screen is built and a second
            // passes; answers flow only after the block exits, and the wait below must still see
            // the live view start.
            screen = Robolectric.buildActivity(AdasActivity.class).setup();
            Host.idle(1000);
        }
        assertTrue(Host.runUntil(() -> ShadowJMMediaPlayerJni.players().stream()
                .anyMatch(p -> "rtsp://127.0.0.1:554/live/0".equals(p.url) && p.status == 2)));
    }

    @Test
    public void closingWithTheForwardCameraOffReleasesItsPlayer() throws Exception {
        screen.pause().stop().destroy();
        // Players that exist before this screen is built are kept aside, so only the ones it opens
        // are checked at the end.
        List<ShadowJMMediaPlayerJni.Player> before = ShadowJMMediaPlayerJni.players();
        dvr.put("recordOut", "0");
        screen = Robolectric.buildActivity(AdasActivity.class).setup();
        // Waits until the screen's latest command is the calibration start, so its opening
        // requests have been made before players are counted.
        assertTrue(Host.settle(() -> "WIFIKIT,adas_calibrate_start".equals(last())));
        List<ShadowJMMediaPlayerJni.Player> opened = ShadowJMMediaPlayerJni.players();
        opened.removeAll(before);
        screen.pause().stop().destroy();
        screen = null;
        assertTrue(Collections.disjoint(opened, ShadowJMMediaPlayerJni.players()));
    }

    @Test
    public void buttonsMoveTheCrosshairAndSaveStoresItOnTheDvr() throws Exception {
        click(adas.mBtnRight);
        click(adas.mBtnDown);
        click(adas.mAdasCalibrateBtn);
        assertTrue(Host.runUntil(() -> app.getString(R.string.adas_calibration_set_success_str).equals(ShadowToast.getTextOfLatestToast())));
        // The saved line holds the five fields in screen order, then scaled X and Y, pixel X and
        // Y, and the offsets; the JSON below pairs 552 with pointX and 2 with offsetX.
        assertEquals(PARAMS + "120,150,80,80,100,327,247,552,372,2,16", last());
        // The DVR now answers the calibration start with the saved values, so the next opening
        // reads them back.
        assertEquals("{\"pointX\":552,\"pointY\":372,\"offsetX\":2,\"offsetY\":16,\"cameraHeight\":\"120\",\"cameraToBumper\":\"150\","
                + "\"cameraToLeftWheel\":\"80\",\"cameraToRightWheel\":\"80\",\"cameraToFrontAxle\":\"100\"}", dvr.answer("WIFIKIT,adas_calibrate_start"));
    }

    /** Scaled to 640 x 480, in pixels, and the offsets: X a quarter of the way from the middle, Y up to 36 from the top. */
    @Test
    public void savedPointsAreTheDraggedCrosshairWithItsOffsets() throws Exception {
        // Worked example: 200 px right of the middle gives an X offset of 50, so the point is 790,
        // which scales to 790 x 640 / 1080, about 468.
        drag(740, 360);
        click(adas.mAdasCalibrateBtn);
        assertTrue(Host.runUntil(() -> last().endsWith(",468,227,790,342,50,18")));
        drag(540, 10);
        click(adas.mAdasCalibrateBtn);
        assertTrue(Host.runUntil(() -> last().endsWith(",320,1,540,2,0,34")));
    }

    @Test
    public void anEmptyFieldIsAskedForAndNothingIsSent() throws Exception {
        // A single space counts as empty, and the toast names the missing field after the prompt
        // text.
        adas.mBumperDistance.setText(" ");
        click(adas.mAdasCalibrateBtn);
        assertEquals("请输入" + app.getString(R.string.adas_bumper_distance_str), ShadowToast.getTextOfLatestToast());
        // Half a second with no save command on the DVR shows the check stops the send rather than
        // delaying it.
        Host.idle(500);
        assertFalse(last().startsWith(PARAMS));
    }

    @Test
    public void closingEndsTheCalibration() throws Exception {
        screen.pause().stop().destroy();
        screen = null;
        assertTrue(Host.runUntil(() -> "WIFIKIT,adas_calibrate_end".equals(last())));
    }

    @Test
    public void theSaveIsConfirmedAfterTheScreenComesBack() throws Exception {
        // The screen goes to the background and back, yet the save's reply must still bring the
        // success toast.
        screen.pause().stop().restart().resume();
        click(adas.mAdasCalibrateBtn);
        assertTrue(Host.runUntil(() -> app.getString(R.string.adas_calibration_set_success_str).equals(ShadowToast.getTextOfLatestToast())));
    }

    private String last() {
        return dvr.received.get(dvr.received.size() - 1);
    }

    /**
     * Presses at (540, 360), the middle of the 1080 x 720 view, moves to the target and lifts
     * there, all with one timestamp.
     */
    private void drag(int x, int y) {
        long now = SystemClock.uptimeMillis();
        adas.mWrapper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 360, 0));
        adas.mWrapper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        adas.mWrapper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Clicks past the 500 ms in which the app takes only the first click. */
    private static void click(View v) throws InterruptedException {
        Thread.sleep(600);
        v.performClick();
        Host.idle(100);
    }
}
