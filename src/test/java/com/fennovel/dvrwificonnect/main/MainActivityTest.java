/*
 * Tests MainActivity against a DVR started for each test. openHome launches the screen and waits
 * until the software version is shown, which means the first-page info has been applied. Later
 * tests either act through the UI, using click and confirm to fill the password dialog, or feed
 * first-page replies straight into the screen's DVR listener with reply.
 */
package com.fennovel.dvrwificonnect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.utils.JMOrderCoreKitUtils;
import com.fennovel.dvrwificonnect.widget.CustomDialog;
import com.fennovel.host.DvrStandIn;
import com.fennovel.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home screen: filled from the DVR, refreshed, the password gate and the exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The command whose replies fill the home screen; reply() passes its payloads as if they came
     * from the DVR.
     */
    private static final String FIRST_PAGE = "WIFIKIT,Get_first_page_info";
    private final Application app = RuntimeEnvironment.getApplication();
    private DvrStandIn dvr;
    private MainActivity home;

    @Before
    public void joinDvr() throws Exception {
        dvr = Host.joinDvr();
    }

    /** Ends what onDestroy would end, short of its System.exit. */
    @After
    public void leave() throws Exception {
        // home stays null in tests that never open the home screen, and dvr is null after a test
        // stopped the DVR itself.
        if (home != null) {
            home.stopDisposable();
            JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(home);
        }
        if (dvr != null) {
            dvr.stop();
        }
    }

    @Test
    public void launchShowsTheHomeScreenFilledFromTheDvr() throws Exception {
        // The package's launch intent goes through the splash screen, which two seconds later has
        // started the home screen that is then launched.
        Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Host.idle(2000);
        home = (MainActivity) Host.launchNextStarted();
        assertTrue(Host.runUntil(() -> text(R.id.tv_sf_value).length() > 0));
        assertEquals("FDV100", text(R.id.tv_product_name));
        assertEquals("IMEI: 861234050012345", text(R.id.tv_product_imei));
        assertEquals("icon_homepage_signal_3", signalIcon());
        assertEquals("60GB/39GB", text(R.id.tv_sdcard_value));
        assertEquals("Satellites: 9", text(R.id.tv_gps_value));
        assertEquals("HW_FDV100_V2.1", text(R.id.tv_hv_value));
        assertEquals("SW_FDV100_V1.2.7_20240315", text(R.id.tv_sf_value));
    }

    @Test
    public void aSplashOverTheRunningAppOpensNoSecondHomeScreen() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        // Marking the splash as not the task's root makes it act as if the app were already
        // running.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();
        Host.idle(2000);
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refreshShowsTheDvrsNewValues() throws Exception {
        openHome();
        dvr.put("satellites", "4");
        dvr.put("lteLevel", "1");
        Host.idle(1500);
        assertEquals("Satellites: 9", text(R.id.tv_gps_value)); // polling stopped once filled
        // The refresh button asks again, so the DVR's new satellite count and LTE level 1, the
        // first signal icon, reach the screen.
        click(home.findViewById(R.id.iv_home_refresh));
        assertTrue(Host.runUntil(() -> text(R.id.tv_gps_value).equals("Satellites: 4")));
        assertEquals("icon_homepage_signal_1", signalIcon());
    }

    @Test
    public void settingsOpenOnlyWithTheDvrsPassword() throws Exception {
        openHome();
        click(home.findViewById(R.id.tv_home_setting));
        // An empty password is refused at once, with no wait; a wrong one is refused only after
        // the DVR answers, hence the wait below.
        confirm("");
        assertEquals(app.getString(R.string.pwd_title_hint), ShadowToast.getTextOfLatestToast());
        confirm("654321");
        assertTrue(Host.runUntil(() -> app.getString(R.string.pwd_error).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(app).getNextStartedActivity());
        click(home.findViewById(R.id.tv_home_setting));
        confirm("123456");
        assertEquals(SettingActivity.class.getName(), nextStarted());
    }

    @Test
    public void mediaOpensWithThePasswordThenWithoutAsking() throws Exception {
        openHome();
        click(home.findViewById(R.id.tv_home_media));
        confirm("123456");
        assertEquals(Media2Activity.class.getName(), nextStarted());
        click(home.findViewById(R.id.tv_home_media));
        // After one accepted password the media row opens straight away, with no dialog.
        assertNull(dialog());
        assertEquals(Media2Activity.class.getName(), nextStarted());
    }

    @Test
    public void passwordGateWithoutTheDvrSaysItCannotConnect() throws Exception {
        openHome();
        dvr.stop();
        // Cleared so teardown does not stop the DVR a second time.
        dvr = null;
        assertTrue(Host.runUntil(() -> !JMOrderCoreKitUtils.getSingleton().isConnected()));
        Host.idle(500);
        // Earlier toasts are cleared so the latest can only come from the password check.
        ShadowToast.reset();
        click(home.findViewById(R.id.tv_home_setting));
        confirm("123456");
        assertEquals(app.getString(R.string.failed_to_connect_server), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceFinishesTheApp() throws Exception {
        openHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals(app.getString(R.string.quit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The second back follows the first with no time passing, so the app finishes.
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void firstPageReplyIsCutFromItsTextAndReadAsMainBean() throws Exception {
        openHome();
        // The object is cut from between the OK line and the trailing #. The name is the second
        // underscore part of S_JC400_V1, level 9 clamps to icon 4, and 1048576 KB shows as 1GB
        // against 1023KB remaining.
        reply("OK\r\n{\"mIMEI\":123,\"mLTELevel\":\"9\",\"mLocatedSatelliteNum\":12,\"mSdCardCapacity\":\"1048576\","
                + "\"mRemainSdCardCapacity\":\"1023\",\"mHardVer\":\"H\",\"mSoftVer\":\"S_JC400_V1\"}\r\n#");
        assertEquals("IMEI: 123", text(R.id.tv_product_imei));
        assertEquals("Satellites: 12", text(R.id.tv_gps_value));
        assertEquals("JC400", text(R.id.tv_product_name));
        assertEquals("icon_homepage_signal_4", signalIcon());
        assertEquals("1GB/1023KB", text(R.id.tv_sdcard_value));
    }

    @Test
    public void firstPageReplyWithoutAnObjectIsIgnoredAndANestedOneIsReadWhole() throws Exception {
        openHome();
        // A reply with no object leaves the shown values alone.
        reply("ERROR");
        assertEquals("FDV100", text(R.id.tv_product_name));
        // The nested object's braces are matched, so mSoftVer after it is still read.
        reply("{\"mExtra\":{\"a\":1},\"mSoftVer\":\"S_JC400_V1\"}");
        assertEquals("JC400", text(R.id.tv_product_name));
    }

    @Test
    public void productNameIsTheSixthPartForC261ElseTheSecond() throws Exception {
        openHome();
        // Split on underscores, a C261 version takes part six, JC261PRO here. A C261 version with
        // only five parts gives an empty name, other versions take part two, and a single part
        // gives none.
        assertEquals("JC261PRO", productName("SW_C261_V1_20240101_EU_JC261PRO_R2"));
        assertEquals("", productName("SW_C261_V1_EU_R2"));
        assertEquals("JC400", productName("SW_JC400_V1_EU_R2_X"));
        assertEquals("", productName("JC400"));
    }

    @Test
    public void sdCardSizesAreKilobytesSteppedBy1024() throws Exception {
        openHome();
        // Under 1024 KB the size stays in KB, and x1 is not digits, so it reads 0.
        assertEquals("1023KB/0KB", sdCard("1023", "x1"));
        // From 1024 KB sizes show in MB, and 1536 KB, which is 1.5 MB, shows as 2MB. 1048575 KB is
        // still below the GB step and shows as 1024MB.
        assertEquals("1MB/2MB", sdCard("1024", "1536"));
        assertEquals("1024MB/1GB", sdCard("1048575", "1048576"));
    }

    private void openHome() throws Exception {
        home = (MainActivity) Host.launch(new Intent(app, MainActivity.class));
        assertTrue(Host.runUntil(() -> text(R.id.tv_sf_value).length() > 0));
    }

    private String productName(String softVer) {
        reply("{\"mSoftVer\":\"" + softVer + "\"}");
        return text(R.id.tv_product_name);
    }

    private String sdCard(String totalKb, String remainKb) {
        reply("{\"mSdCardCapacity\":\"" + totalKb + "\",\"mRemainSdCardCapacity\":\"" + remainKb + "\"}");
        return text(R.id.tv_sdcard_value);
    }

    private void reply(String payload) {
        // Calls the screen's DVR listener directly on the test thread; tests read the views right
        // after, without idling.
        home.didJMOrderCoreKitReceiveDeviceData(0, FIRST_PAGE, payload);
    }

    private CustomDialog dialog() {
        // The dialog is found by the tag it is shown under, its class name.
        return (CustomDialog) home.getSupportFragmentManager().findFragmentByTag(CustomDialog.class.getName());
    }

    private void confirm(String password) throws InterruptedException {
        // requireView throws if the dialog is not showing, so confirm needs the dialog opened
        // first.
        View view = dialog().requireView();
        ((EditText) view.findViewById(R.id.input)).setText(password);
        click(view.findViewById(R.id.confirm));
    }

    /** Clicks past the 500 ms in which the app takes only the first click. */
    private static void click(View v) throws InterruptedException {
        Thread.sleep(600);
        v.performClick();
        Host.idle(100);
    }

    private String nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it took, since getNextStartedActivity removes
        // it from the queue.
        assertTrue(Host.runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        return next[0].getComponent().getClassName();
    }

    private String signalIcon() {
        // The signal icon is named by the resource entry its drawable was created from.
        return app.getResources().getResourceEntryName(
                shadowOf(((ImageView) home.findViewById(R.id.tv_net_value)).getDrawable()).getCreatedFromResId());
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
