/*
 * Checks where CalibrateWrapper lets its crosshair go once it is laid out at screen width by 240
 * px, starting at the centre (width / 2, 120). Button moves that would end outside the allowed
 * range are refused whole. A touch clamps Y into 36..240 but leaves X as given. A point set from
 * the device gives pixel X less its offset and pixel Y plus its offset, and a zero point is
 * ignored.
 */
package com.fennovel.dvrwificonnect.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fennovel.jmsmartutils.system.JMScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Where the ADAS crosshair may go: a view as wide as the screen and 240 px high. */
@RunWith(RobolectricTestRunner.class)
public class CalibrateWrapperTest {
    private CalibrateWrapper wrapper;
    private int width;

    @Before
    public void layOut() {
        width = JMScreen.getWidth();
        wrapper = new CalibrateWrapper(RuntimeEnvironment.getApplication());
        wrapper.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        wrapper.layout(0, 0, width, 240);
    }

    @Test
    public void buttonsRefuseMovesOntoOrPastTheEdges() {
        assertEquals(width / 2 + ",120", at());
        // Landing on X = 0 is refused. The next move lands on X = 1, Y = 120 - 84 = 36.
        wrapper.move(-width / 2, 0);
        wrapper.move(1 - width / 2, -84);
        assertEquals("1,36", at());
        // Y = 35 is below the 36 line and X = width is the right edge, so both moves are refused.
        wrapper.move(0, -1);
        wrapper.move(width - 1, 0);
        assertEquals("1,36", at());
        // From (1, 36) this reaches (width - 1, 240), and Y = 240 is accepted.
        wrapper.move(width - 2, 204);
        assertEquals((width - 1) + ",240", at());
        // Y = 241 is refused.
        wrapper.move(0, 1);
        assertEquals((width - 1) + ",240", at());
    }

    @Test
    public void touchHoldsTheLineBetween36AndTheViewsHeight() {
        touch(-5, 10);
        // X = -5 is kept as touched, while Y = 10 is raised to 36 and Y = 500 is lowered to 240.
        assertEquals("-5,36", at());
        touch(30, 500);
        assertEquals("30,240", at());
    }

    @Test
    public void aPointFromTheDeviceTakesItsOffsetsBackUnlessItIsZero() {
        wrapper.setCrossPoint(90, 100, 10, 5);
        // 90 - 10 = 80 and 100 + 5 = 105.
        assertEquals("80,105", at());
        wrapper.setCrossPoint(0, 50, 0, 0);
        // All-zero input leaves the earlier point in place.
        assertEquals("80,105", at());
    }

    /** The crosshair, as the parameters the screen sends tell it: pixel X less its offset, pixel Y plus its offset. */
    private String at() {
        String[] x = wrapper.getMoveXScale().split("_");
        String[] y = wrapper.getMoveYScale().split("_");
        // Field 0 of each underscore-separated string is not read here.
        return (Integer.parseInt(x[1]) - Integer.parseInt(x[2])) + "," + (Integer.parseInt(y[1]) + Integer.parseInt(y[2]));
    }

    private void touch(int x, int y) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough to move the crosshair.
        wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
