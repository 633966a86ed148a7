package com.fennovel.dvrwificonnect.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.setting.DvrScreens;
import com.fennovel.dvrwificonnect.setting.SystemParameteSettingActivity;
import com.fennovel.jmuxkit.widget.single.JMSwitchButton;
import com.fennovel.jmuxkit.widget.single.seekbar.JMSeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

public class ServerScreensTest extends DvrScreens {

    @Test
    public void tcpServerTypeAddressAndPort() throws Exception {
        // Set before the screen opens, so the screen shows server_type_02 for it.
        dvr.put("serverType", "1");
        Activity a = openFrom(open(SystemParameteSettingActivity.class), R.id.jmsl_layout1);
        EditText address = input(a, R.id.jmosl_layout_server), port = input(a, R.id.jmosl_layout_port);
        waitFor(() -> address.getText().toString().equals("platform.example.com"));
        assertEquals("7700", port.getText().toString());
        assertEquals(str(R.string.server_type_02), hint(a, R.id.jmsl_layout_server_type).getText().toString());
        pick(a, a.findViewById(R.id.jmsl_layout_server_type), 0);
        assertEquals(str(R.string.server_type_01), hint(a, R.id.jmsl_layout_server_type).getText().toString());
        // The surrounding spaces are dropped on save, and the picked wheel item 0 becomes the
        // leading "0" of the stored answer.
        address.setText(" dvr.example.org ");
        port.setText("9900");
        save(a.findViewById(R.id.jb_center), R.string.set_success);
        assertEquals("0,dvr.example.org,9900", dvr.answer("SERVER"));
    }

    @Test
    public void apnNameAddressMncAndMcc() throws Exception {
        Activity a = openFrom(open(SystemParameteSettingActivity.class), R.id.apn_set_layout);
        int[] fields = {R.id.jmosl_layout_name, R.id.jmosl_layout_address, R.id.jmosl_layout_mnc, R.id.jmosl_layout_mcc};
        // Waiting on the last field means the answer has been shown before the loop checks all
        // four fields.
        waitFor(() -> input(a, fields[3]).getText().toString().equals("001"));
        String[] shown = {"internet", "internet", "01", "001"}, typed = {"cmnet", "cmnet.apn", "02", "460"};
        for (int i = 0; i < 4; i++) {
            assertEquals(shown[i], input(a, fields[i]).getText().toString());
            input(a, fields[i]).setText(typed[i]);
        }
        save(a.findViewById(R.id.jb_center), R.string.set_success);
        assertEquals("cmnet,cmnet.apn,02,460", dvr.answer("APN"));
    }

    @Test
    public void cameraSwitchesSaveOutwardThenInward() throws Exception {
        Activity a = openFrom(open(SystemParameteSettingActivity.class), R.id.jmsl_layout6);
        JMSwitchButton out = switchOf(a, R.id.jmosl_layout_out), in = switchOf(a, R.id.jmosl_layout_in);
        waitFor(() -> out.isChecked() && in.isChecked());
        tap(in);
        save(a.findViewById(R.id.jb_center), R.string.set_success);
        // Both switches are sent on save, outward first, and the unchanged outward switch keeps 1
        // while the tapped inward one becomes 0.
        assertEquals(Arrays.asList("RECORDSW,1,1", "RECORDSW,2,0"), dvr.received.subList(dvr.received.size() - 2, dvr.received.size()));
        assertEquals("0", dvr.answer("RECORDSW,2"));
    }

    @Test
    public void dmsVirtualSpeedFromTheSlider() throws Exception {
        Activity a = open(DmsSpeedActivity.class);
        JMSeekBar bar = a.findViewById(R.id.jm_seekbar_02);
        waitFor(() -> bar.getLeftSeekBar().getProgress() == 30);
        // 55.7 is saved as "55", so the value is cut to a whole number and not rounded (rounding
        // would give 56).
        bar.setProgress(55.7f);
        save(a.findViewById(R.id.jb_center), R.string.set_success);
        assertEquals("55", dvr.answer("DMS_VIRTUAL_SPEED"));
    }

    @Test
    public void logUploadIsConfirmedOnTheSettingList() throws Exception {
        // Tapping the row on the list itself sends the request and shows the upload toast, with no
        // screen opened.
        save(open(SystemUpholdActivity.class).findViewById(R.id.jmsl_layout2), R.string.set_success_upload);
    }

    @Test
    public void devicePasswordChangesOnlyToSixDigits() throws Exception {
        Activity a = openFrom(open(SystemUpholdActivity.class), R.id.jmsl_layout1);
        EditText pwd = input(a, R.id.jmosl_layout);
        waitFor(() -> pwd.getText().toString().equals("123456"));
        // Five digits are refused with the pwd_specs toast, and the stored password stays 123456.
        pwd.setText("12345");
        save(a.findViewById(R.id.jb_center), R.string.pwd_specs);
        assertEquals("123456", dvr.answer("WIFIKIT,Get_password"));
        pwd.setText("654321");
        save(a.findViewById(R.id.jb_center), R.string.set_success);
        assertEquals("654321", dvr.answer("WIFIKIT,Get_password"));
    }

    @Test
    public void timeZoneListRunsFromPlus14ToMinus12AndSavesTheShownText() throws Exception {
        tap(open(SetGpsActivity.class).findViewById(R.id.jmsl_layout2));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        List<String> zones = intent.getStringArrayListExtra("data");
        // each offset once, by signed minutes, largest first (the host's zones name whole hours only)
        assertEquals(26, zones.size());
        assertEquals("+14:00", zones.get(0));
        assertEquals("-12:00", zones.get(25));
        // Fourteen positive and twelve negative whole hours make the 26 entries, and +01:00
        // followed directly by -01:00 shows no zero entry between them.
        assertEquals(zones.indexOf("+01:00") + 1, zones.indexOf("-01:00"));
        // As strings, "-09:00" sorts before "-10:00", so -10:00 following -09:00 shows the order
        // is by signed value.
        assertEquals(zones.indexOf("-09:00") + 1, zones.indexOf("-10:00"));
        Activity a = open(intent);
        waitFor(() -> hint(a, R.id.jmsl_layout_currency).getText().toString().equals("+08:00"));
        // The wheel index comes from the same list the setting screen was given in its intent.
        pick(a, a.findViewById(R.id.jmsl_layout_currency), zones.indexOf("+09:00"));
        save(a.findViewById(R.id.jb_center), R.string.set_success);
        assertEquals("+09:00", dvr.answer("TIMEZONE"));
    }
}
