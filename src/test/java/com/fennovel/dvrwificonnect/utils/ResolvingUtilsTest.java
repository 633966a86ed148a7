/*
 * Checks how ResolvingUtils reads DVR replies. It covers the success test with its error toast,
 * the list of SOS number slots, and integer parsing after a colon with fallback values.
 */
package com.fennovel.dvrwificonnect.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fennovel.dvrwificonnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** How the settings screens read the DVR's replies. */
@RunWith(RobolectricTestRunner.class)
public class ResolvingUtilsTest {

    @Test
    public void okAnywhereIsSuccessAnyOtherReplyToastsSetErrorUnlessSilenced() {
        // "OK" anywhere in the reply counts as success and shows no toast.
        assertTrue(ResolvingUtils.show("SET OK!"));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Lowercase "ok" fails, so the match is case sensitive, and the failure shows set_error.
        assertFalse(ResolvingUtils.show("ok"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.set_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ResolvingUtils.show("ERROR", -1));
        // Passing -1 silences the toast, so the count stays at the one shown before.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void sosNumbersKeepTheirSlotsWithEmptyAndNullOnesBlank() {
        // Four comma-separated slots are read. Empty text and the literal "null" both become ""
        // and keep their positions.
        assertEquals(Arrays.asList("", "13800000002", "", "13800000004"), ResolvingUtils.resolvingSOS(",13800000002,null,13800000004"));
        // Empty input gives an empty list, not one blank slot.
        assertEquals(0, ResolvingUtils.resolvingSOS("").size());
    }

    @Test
    public void numberAfterTheColonOrTheWholeTextElseTheDefault() {
        assertEquals(3, ResolvingUtils.resolvingColon("CALL:3", 9));
        assertEquals(7, ResolvingUtils.resolvingColon("7", 9));
        // "x" is not a number, so the default 9 is returned.
        assertEquals(9, ResolvingUtils.resolvingColon("CALL:x", 9));
        assertEquals(2, ResolvingUtils.resolvingSCALL("CALL"));
        // Neither "CALL" nor "" carries a number, so both give 2. resolvingSERVER gives 0 for
        // null.
        assertEquals(2, ResolvingUtils.resolvingSCALL(""));
        assertEquals(1, ResolvingUtils.resolvingSERVER("TYPE:1"));
        assertEquals(0, ResolvingUtils.resolvingSERVER(null));
    }
}
