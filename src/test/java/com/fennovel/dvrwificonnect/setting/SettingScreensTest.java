package com.fennovel.dvrwificonnect.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.server.DmsSpeedActivity;
import com.fennovel.dvrwificonnect.server.SystemUpholdActivity;
import com.fennovel.host.Host;
import com.fennovel.jmsmartutils.widget.JMTitleBar;
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingScreensTest extends DvrScreens {

    @Test
    public void settingListOpensItsFourScreensAndHidesTheLastDivider() {
        RecyclerView list = settings.findViewById(R.id.rv_list);
        Class<?>[] screens = {SystemParameteSettingActivity.class, DmsSpeedActivity.class, SystemUpholdActivity.class, QueryStatusActivity.class};
        int[] titles = {R.string.system_paramete, R.string.dms_setting, R.string.system_uphold, R.string.custom_setting};
        // Exactly four rows are expected, and index i pairs each row with screens[i] and
        // titles[i], so adding a row means growing both arrays and this count together.
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(str(titles[i]), ((JMShowLayout) row.findViewById(R.id.jmsl_layout1)).getTitle().getText().toString());
            // Only the last row (i == 3) has its divider set to GONE. Every other row keeps it
            // VISIBLE.
            assertEquals(i == 3 ? View.GONE : View.VISIBLE, row.findViewById(R.id.jl_line).getVisibility());
            tap(row);
            // getNextStartedActivity takes the recorded start off the queue, so each tap is
            // matched to exactly one started screen before the next row is tapped.
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void customCommandConsoleSendsTheTypedTextAndShowsTheReply() throws Exception {
        Activity a = open(QueryStatusActivity.class);
        TextView reply = a.findViewById(R.id.reply_content);
        ((EditText) a.findViewById(R.id.et)).setText(" VOICESW,3 ");
        // save is given the string expected once the send is acknowledged. Here that is
        // set_success, after which the reply line is filled in.
        save(a.findViewById(R.id.jb_center), R.string.set_success);
        // The reply template's %s is filled with the device's reply text, here "OK".
        assertEquals(str(R.string.custom_setting_reply).replace("%s", "OK"), reply.getText().toString());
        // The padded input still leaves VOICESW stored as "3" on the device.
        assertEquals("3", dvr.answer("VOICESW"));
        ((EditText) a.findViewById(R.id.et)).setText("VOICESW");
        Thread.sleep(500);
        tap(a.findViewById(R.id.jb_center));
        // A bare key sent as a query comes back with the stored value 3 in the same template. That
        // reply lands after the tap returns, hence waitFor.
        waitFor(() -> reply.getText().toString().equals(str(R.string.custom_setting_reply).replace("%s", "3")));
    }

    @Test
    public void sosNumbersAndCallModeSaveAndReadBackInTheirSlots() throws Exception {
        Activity a = open(SosSettingActivity.class);
        // The call-mode label is awaited first, because it only shows loop_callvalue2 once the
        // device's values have loaded. The numbers are read after that.
        waitFor(() -> hint(a, R.id.jmsl_layout1).getText().toString().equals(str(R.string.loop_callvalue2)));
        assertEquals("13800000001", input(a, R.id.jmosl_layout1).getText().toString());
        assertEquals("13800000002", input(a, R.id.jmosl_layout2).getText().toString());
        input(a, R.id.jmosl_layout3).setText("1380000");
        // A seven-digit number in slot 3 makes save report error_01.
        save(a.findViewById(R.id.jb_center), R.string.error_01);
        input(a, R.id.jmosl_layout1).setText("");
        input(a, R.id.jmosl_layout3).setText("13800000003");
        // Picker index 2 is saved as CALL "3" on the device, and after reloading it shows as
        // loop_callvalue3.
        pick(a, hint(a, R.id.jmsl_layout1), 2);
        save(a.findViewById(R.id.jb_center), R.string.set_success);
        assertEquals("3", dvr.answer("CALL"));
        Activity b = reopen(a);
        waitFor(() -> hint(b, R.id.jmsl_layout1).getText().toString().equals(str(R.string.loop_callvalue3)));
        // The emptied first slot comes back empty rather than the later numbers shifting up, so
        // slots 2 and 3 keep their places.
        assertEquals("", input(b, R.id.jmosl_layout1).getText().toString());
        assertEquals("13800000002", input(b, R.id.jmosl_layout2).getText().toString());
        assertEquals("13800000003", input(b, R.id.jmosl_layout3).getText().toString());
    }

    @Test
    public void sosAlarmModeFromTheAlarmMenu() throws Exception {
        // The SOS alarm screen is reached through the first row of the alarm menu. Its switch is
        // expected to come up on, as loaded from the device.
        Activity a = openFrom(open(DashcamAlarmSettingsActivity.class), R.id.jmsl_layout1);
        waitFor(switchOf(a, R.id.jmosl_layout1)::isChecked);
        pick(a, hint(a, R.id.jmsl_layout1), 1);
        save(a.findViewById(R.id.jb_center), R.string.set_success);
        // The saved value joins the switch state and the picked mode into one comma-separated
        // answer.
        assertEquals("ON,3", dvr.answer("SOSALM"));
        dvr.put("sosAlarm", "OFF");
        dvr.put("sosAlarmId", "");
        Activity b = reopen(a);
        // Only exact "SOSALM" commands are counted, so a count of two means the reopened screen
        // has sent its own query.
        waitFor(() -> dvr.received.stream().filter("SOSALM"::equals).count() == 2);
        Thread.sleep(500); // the reply's way back
        Host.idle(100);
        assertFalse(switchOf(b, R.id.jmosl_layout1).isChecked());
    }

    @Test
    public void alarmOilAndSecurityScreensOnlyChangeWhatTheyShow() throws Exception {
        Activity menu = open(DashcamAlarmSettingsActivity.class);
        Activity collision = openFrom(menu, R.id.jmsl_layout5);
        // The collision screen (menu row 5) shows the second option row, while the acceleration
        // screen (row 2) hides both that row and its divider.
        assertEquals(View.VISIBLE, collision.findViewById(R.id.jmosl_layout2).getVisibility());
        Activity accel = openFrom(menu, R.id.jmsl_layout2);
        assertEquals(View.GONE, accel.findViewById(R.id.jmosl_layout2).getVisibility());
        assertEquals(View.GONE, accel.findViewById(R.id.line).getVisibility());
        pick(accel, hint(accel, R.id.jmsl_layout1), 2);
        // Picking index 2 on the acceleration screen shows sentisity_high.
        assertEquals(str(R.string.sentisity_high), hint(accel, R.id.jmsl_layout1).getText().toString());
        Activity oil = open(OilEletricControlActivity.class);
        pick(oil, hint(oil, R.id.jmsl_layout1), 1);
        assertEquals(str(R.string.break_oilelectric), hint(oil, R.id.jmsl_layout1).getText().toString());
        Activity security = open(SecuritySettingActivity.class);
        assertEquals(str(R.string.security_settting), ((JMTitleBar) security.findViewById(R.id.titleBar)).getTitleCtv().getText().toString());
        // Pressing save on each of these three screens must send nothing to the device, as the
        // empty received list checks.
        for (Activity a : new Activity[]{accel, oil, security}) {
            tap(a.findViewById(R.id.jb_center));
        }
        assertTrue(dvr.received.isEmpty());
    }
}
