/*
 * The dvr fixture is seeded with put before a screen opens, and answer is read after saving to
 * check what was sent for a command name. Each test opens a parameter row's screen, waits until
 * the screen shows the current value, changes it, and saves through the centre button while
 * expecting the success message. It then asserts the value sent.
 */
package com.fennovel.dvrwificonnect.currency;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.server.SetGpsActivity;
import com.fennovel.dvrwificonnect.setting.DvrScreens;
import com.fennovel.dvrwificonnect.setting.SystemParameteSettingActivity;
import com.fennovel.jmuxkit.widget.single.JMSwitchButton;

import org.junit.Test;

/** The system-parameter rows that open the shared input, switch and choice screens. */
public class CurrencyScreensTest extends DvrScreens {

    @Test
    public void httpUploadAndRtmpServersShowAndSaveTheField() throws Exception {
        Activity params = open(SystemParameteSettingActivity.class);
        int[] rows = {R.id.http_server_layout, R.id.rtmp_server_layout};
        // Entries at the same index belong together: the row, its command name, and the URL the
        // screen must show before editing.
        String[] orders = {"UPLOAD", "RSERVICE"}, shown = {"http://upload.example.com/upload", "rtmp://live.example.com/live"};
        for (int i = 0; i < 2; i++) {
            Activity a = openFrom(params, rows[i]);
            EditText field = input(a, R.id.jmosl_layout);
            String was = shown[i], typed = "rtmp://new.example.org/" + orders[i];
            waitFor(() -> field.getText().toString().equals(was));
            // A trailing space is typed, but the assertion expects the value without it, so saving
            // must trim the field.
            field.setText(typed + " ");
            save(a.findViewById(R.id.jb_center), R.string.set_success);
            assertEquals(typed, dvr.answer(orders[i]));
        }
    }

    @Test
    public void roamingAudioRecordingAndMirrorSwitches() throws Exception {
        // Roaming and mirror are seeded ON. Audio recording is not seeded, yet the test still
        // waits for its switch to be checked. Tapping then turns each switch off.
        dvr.put("roaming", "ON");
        dvr.put("mirrorIn", "ON");
        Activity params = open(SystemParameteSettingActivity.class);
        int[] rows = {R.id.rove_set_layout, R.id.jmsl_layout5, R.id.dashcam_camera_debug};
        // The off value differs by command: "OFF" for roaming and mirror, "0" for audio recording.
        String[] orders = {"ROAMING", "RECORDAUDIO", "MIRROR,in"}, off = {"OFF", "0", "OFF"};
        for (int i = 0; i < 3; i++) {
            Activity a = openFrom(params, rows[i]);
            JMSwitchButton on = switchOf(a, R.id.jmosl_layout1);
            waitFor(on::isChecked);
            tap(on);
            save(a.findViewById(R.id.jb_center), R.string.set_success);
            assertEquals(off[i], dvr.answer(orders[i]));
        }
    }

    @Test
    public void videoResolutionAndPromptLanguageFromTheWheel() throws Exception {
        // The seeded values must appear as the given strings before picking. Picking wheel index 0
        // must then send "0" for both commands.
        dvr.put("videoResolution", "1");
        dvr.put("voice", "5");
        Activity params = open(SystemParameteSettingActivity.class);
        int[] rows = {R.id.jmsl_layout2, R.id.jmsl_layout3}, shown = {R.string.resolution_setting_02, R.string.language_06};
        String[] orders = {"VIDEORESOLUTION", "VOICESW"};
        for (int i = 0; i < 2; i++) {
            Activity a = openFrom(params, rows[i]);
            String was = str(shown[i]);
            waitFor(() -> hint(a, R.id.jmsl_layout_currency).getText().toString().equals(was));
            pick(a, a.findViewById(R.id.jmsl_layout_currency), 0);
            save(a.findViewById(R.id.jb_center), R.string.set_success);
            assertEquals("0", dvr.answer(orders[i]));
        }
    }

    @Test
    public void timeSyncSourceIsTheIdTheReplyNames() throws Exception {
        dvr.put("timeSync", "network");
        Activity a = openFrom(open(SetGpsActivity.class), R.id.jmsl_layout1);
        waitFor(() -> hint(a, R.id.jmsl_layout_currency).getText().toString().equals(str(R.string.set_gps_network)));
        pick(a, a.findViewById(R.id.jmsl_layout_currency), 0);
        save(a.findViewById(R.id.jb_center), R.string.set_success);
        // Picking index 0 sends the id "gps" rather than a wheel index.
        assertEquals("gps", dvr.answer("TIMESYNC"));
        dvr.put("timeSync", "network#"); // a device that keeps the '#' the command ends with
        Activity b = reopen(a);
        // After reopening, a reply that ends in '#' must still show the network choice.
        waitFor(() -> hint(b, R.id.jmsl_layout_currency).getText().toString().equals(str(R.string.set_gps_network)));
    }
}
