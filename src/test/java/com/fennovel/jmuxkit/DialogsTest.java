/*
 * Drives JMBaseChooseDialog through a three-wheel subclass. The check is that turning the first
 * wheel recomputes the second wheel's data and passes that new list to the third wheel's builder.
 * ThreeWheels derives wheel two from the selected letter and wheel three from the selected entry
 * of wheel two. It records the list it was given, so the test can see which second-wheel data the
 * third wheel came from.
 */
package com.fennovel.jmuxkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.contrarywind.view.WheelView;
import com.fennovel.jmuxkit.dialog.JMBaseChooseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The kit's dialogs as a user works them.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /** Three linked wheels: letters, then letter+digit, then those with a mark. */
    public static class ThreeWheels extends JMBaseChooseDialog<String, String, String> {
        /**
         * The list last handed to getWheelData03. B1 and B2 after the scroll show that the third
         * wheel was rebuilt from the refreshed second wheel rather than from the initial A1 and
         * A2.
         */
        List<String> thirdWheelFrom;

        ThreeWheels(FragmentActivity activity) {
            super(activity, 3, true);
        }

        WheelView first() {
            return wheel_view_01;
        }

        @Override
        protected String getAdapter01ItemStr(List<String> wheelData01, int index1) {
            return wheelData01.get(index1);
        }

        @Override
        protected List<String> getWheelData02(int index1, List<String> wheelData01) {
            // For index 1 of [A, B], this gives [B1, B2].
            return Arrays.asList(wheelData01.get(index1) + "1", wheelData01.get(index1) + "2");
        }

        @Override
        protected String getAdapter02ItemStr(List<String> wheelData02, int index2) {
            return wheelData02.get(index2);
        }

        @Override
        protected List<String> getWheelData03(int index2, List<String> wheelData02) {
            thirdWheelFrom = wheelData02;
            // A single entry: the selected second-wheel item with "!" appended, for example "B1!".
            return Arrays.asList(wheelData02.get(index2) + "!");
        }

        @Override
        protected String getAdapter03ItemStr(List<String> wheelData03, int index3) {
            return wheelData03.get(index3);
        }

        @Override
        protected void confirmClick(int index1, int index2, int index3) {
        }
    }

    @Test
    public void scrollingTheFirstOfThreeLinkedWheelsRefillsTheThird() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThreeWheels dialog = new ThreeWheels(activity);
        // The initial data is set to match what the builders would derive for A, so the dialog
        // opens in a consistent state.
        dialog.setWheelData01(Arrays.asList("A", "B"));
        dialog.setWheelData02(Arrays.asList("A1", "A2"));
        dialog.setWheelData03(Arrays.asList("A1!"));
        dialog.show();
        // Idling the main looper lets the dialog show and lay out, so the first wheel has a height
        // to tap against.
        shadowOf(Looper.getMainLooper()).idle();

        // A tap one row below the middle turns the first wheel to B.
        WheelView first = dialog.first();
        // The height is divided by five rows. For example, a 500 px wheel gives 100 px rows and a
        // tap at y = 350, one row below the middle.
        float row = first.getHeight() / 5f;
        float y = first.getHeight() / 2f + row;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap, which must move the tapped
        // row, B at index 1, to the middle.
        first.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        first.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(1, first.getCurrentItem());
        assertEquals(Arrays.asList("B1", "B2"), dialog.thirdWheelFrom);
    }
}
