package com.fennovel.dvrwificonnect.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.contrarywind.view.WheelView;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.main.SettingActivity;
import com.fennovel.dvrwificonnect.widget.ChooseDialog;
import com.fennovel.host.DvrStandIn;
import com.fennovel.jmuxkit.widget.compound.JMOperateShowLayout;
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;
import com.fennovel.jmuxkit.widget.single.JMSwitchButton;
import com.fennovel.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

/**
 * The settings screens as the user reaches them: the settings list first (it joins the command
 * link to the DVR stand-in), then each screen opened from its caller; all closed after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DvrScreens {
    protected DvrStandIn dvr;
    protected Activity settings;
    /**
     * push and pop work on the same end, so leaveDvr destroys the most recently opened activity
     * first.
     */
    private final Deque<ActivityController<? extends Activity>> opened = new ArrayDeque<>();

    @Before
    public void joinDvr() throws Exception {
        dvr = Host.joinDvr();
        settings = open(SettingActivity.class);
        // The wait also fails the setup if the connected toast never shows.
        waitFor(() -> str(R.string.success_to_connect_server).equals(ShadowToast.getTextOfLatestToast()));
    }

    @After
    public void leaveDvr() throws Exception {
        while (!opened.isEmpty()) {
            opened.pop().pause().stop().destroy();
        }
        dvr.stop();
    }

    protected Activity open(Intent intent) throws ClassNotFoundException {
        // buildActivity needs a class, so one is resolved from the intent's component; the intent
        // is passed along so its extras reach the activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        opened.push(c);
        return c.get();
    }

    protected Activity open(Class<? extends Activity> type) throws ClassNotFoundException {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Leaves the screen (back) and opens it again as before. */
    protected Activity reopen(Activity a) throws ClassNotFoundException {
        for (ActivityController<? extends Activity> c : opened) {
            if (c.get() == a) {
                // The loop breaks right after removing, so the deque's iterator is never advanced
                // after the change.
                opened.remove(c);
                c.pause().stop().destroy();
                break;
            }
        }
        // The new activity gets the old one's intent, so it opens with the same extras.
        return open(a.getIntent());
    }

    /** Taps the view and opens the screen it starts. */
    protected Activity openFrom(Activity a, int id) throws ClassNotFoundException {
        tap(a.findViewById(id));
        // The tap must start an activity; the recorded intent is then consumed so a later call
        // sees the next one.
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    protected static void tap(View v) {
        v.performClick();
        Host.idle(100);
    }

    /** Taps the button and waits for the toast with the string. */
    protected static void save(View button, int toast) throws InterruptedException {
        Thread.sleep(500); // a second tap on a button within 500 ms is dropped
        // The count is taken before the tap, so an older toast with the same text cannot end the
        // wait.
        int shown = ShadowToast.shownToastCount();
        tap(button);
        waitFor(() -> ShadowToast.shownToastCount() > shown && str(toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static EditText input(Activity a, int id) {
        return ((JMOperateShowLayout) a.findViewById(id)).getInput();
    }

    protected static JMSwitchButton switchOf(Activity a, int id) {
        return ((JMOperateShowLayout) a.findViewById(id)).getSwitchButton();
    }

    protected static TextView hint(Activity a, int id) {
        return ((JMShowLayout) a.findViewById(id)).getHint();
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        assertTrue(Host.runUntil(done));
    }

    /** Taps the row, turns the dialog's wheel to the item and confirms it. */
    protected static void pick(Activity a, View row, int item) {
        tap(row);
        // The dialog is found by the tag ChooseDialog's class name, so the tap on the row must
        // have shown it.
        View dialog = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(ChooseDialog.class.getName()).getView();
        ((WheelView) dialog.findViewById(R.id.wheel_view_01)).setCurrentItem(item);
        // Confirming sends the wheel's current item back to the screen, which shows it in the
        // row's hint.
        tap(dialog.findViewById(R.id.confirm));
    }

    protected static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
