/*
 * Checks MainBean's getters on raw DVR strings: the LTE level is clamped to 0 through 4, and SD
 * capacities read as 0 when not plain digits or null.
 */
package com.fennovel.dvrwificonnect.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The DVR's first-page values as the home screen reads them. */
@RunWith(RobolectricTestRunner.class)
public class MainBeanTest {

    @Test
    public void signalLevelIsClampedToTheFiveIcons() {
        // Null and negative values fall to 0, 2 stays, and 7 is cut to 4, the last of the five
        // icons.
        assertEquals(0, level(null));
        assertEquals(0, level("-2"));
        assertEquals(2, level("2"));
        assertEquals(4, level("7"));
    }

    @Test
    public void sdCardCapacityThatIsNotDigitsCountsAsZero() {
        MainBean bean = new MainBean();
        bean.mSdCardCapacity = "62521344";
        bean.mRemainSdCardCapacity = "-5";
        assertEquals(62521344L, bean.getSdCardCapacity());
        assertEquals(0L, bean.getRemainSdCardCapacity());
        bean.mRemainSdCardCapacity = null;
        assertEquals(0L, bean.getRemainSdCardCapacity());
    }

    private static int level(String sent) {
        MainBean bean = new MainBean();
        bean.mLTELevel = sent;
        return bean.getLteLevel();
    }
}
