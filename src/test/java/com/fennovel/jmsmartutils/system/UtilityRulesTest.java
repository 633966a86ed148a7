/*
 * Pins down the edge rules of static helpers the app calls: memory-size text, float comparison, dp
 * conversion, JSON parsing, the preference holder and app links. Each test gives exact inputs and
 * outputs, so a change in rounding, units or failure handling shows up here.
 */
package com.fennovel.jmsmartutils.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.fennovel.jmsmartutils.JMUtils;
import com.fennovel.jmsmartutils.sharepreference.JMSharedPreference;
import com.fennovel.jmsmartutils.string.JMJson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The rules of JMConvert, JMNum, JMJson, JMSharedPreference and JMUtils that the app relies on. */
@RunWith(RobolectricTestRunner.class)
public class UtilityRulesTest {

    @Test
    public void memorySizeStepsBy1024FromBytesToGigabytes() {
        // Worked values: 1536 / 1024 gives 1.500KB at the default three decimals. 1048576 is
        // exactly 1.00MB at two decimals. 2048 × 1073741824 stays in GB as 2048.0GB because no
        // larger unit follows.
        assertEquals("1023.000B", JMConvert.byte2FitMemorySize(1023));
        assertEquals("1.500KB", JMConvert.byte2FitMemorySize(1536));
        assertEquals("1.00MB", JMConvert.byte2FitMemorySize(1048576, 2));
        assertEquals("2048.0GB", JMConvert.byte2FitMemorySize(2048L * 1073741824L, 1));
    }

    @Test(expected = IllegalArgumentException.class)
    public void negativeMemorySizeIsRejected() {
        JMConvert.byte2FitMemorySize(-1);
    }

    @Test
    public void floatsCompareAtSixDecimalPlaces() {
        // 1.0000001f differs from 1 only past the sixth decimal and counts as equal; 1.00001f
        // differs at the fifth and compares greater.
        assertEquals(0, JMNum.compareFloat(1.0000001f, 1.0f));
        assertEquals(1, JMNum.compareFloat(1.00001f, 1.0f));
        assertEquals(-1, JMNum.compareFloat(-2f, 1.0f));
        assertEquals(1, JMNum.compareFloat(3000f, 2500f));
    }

    @Test
    public void dpOfZeroOrWithoutContextIsZeroPixels() {
        // A null context yields 0 rather than an exception.
        assertEquals(0, JMNum.dp2px(null, 10));
        assertEquals(0, JMNum.dp2px(RuntimeEnvironment.getApplication(), 0));
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // Any other value is dp times the display density, rounded to the nearest pixel.
        assertEquals(Math.round(10 * density), JMNum.dp2px(RuntimeEnvironment.getApplication(), 10));
    }

    @Test
    public void emptyJsonGivesNullAndMalformedJsonThrows() {
        TypeToken<List<Integer>> token = new TypeToken<List<Integer>>() {};
        // jsonToBean gives null for an empty string, while paseJson lets Gson's
        // JsonSyntaxException reach the caller for truncated input.
        assertNull(JMJson.jsonToBean("", token));
        assertEquals(3, (int) JMJson.paseJson("[1,2,3]", token).get(2));
        try {
            JMJson.paseJson("[1,", token);
            throw new AssertionError("malformed JSON was accepted");
        } catch (JsonSyntaxException expected) {
            // the caller sees Gson's error
        }
    }

    @Test
    public void preferenceHolderKeepsItsFileWhenAnotherFileIsOpened() {
        Application app = RuntimeEnvironment.getApplication();
        JMSharedPreference defaults = JMSharedPreference.getInstance(app);
        // Opening a second file must not repoint the holder already returned for the default file.
        JMSharedPreference.getInstance(app, "other");
        defaults.setImei("861234050012345");
        // The IMEI must land in the DEFAULT_NAME file under the key "IMEI".
        assertEquals("861234050012345", app.getSharedPreferences(JMSharedPreference.DEFAULT_NAME,
                Context.MODE_PRIVATE).getString("IMEI", ""));
    }

    @Test
    public void appLinkFromTheApplicationOpensTheBackupPage() {
        Application app = RuntimeEnvironment.getApplication();
        // When started from the Application, the call must fall back to the second address, which
        // the next started intent carries as its data.
        JMUtils.startAppActivity(app, "jmapp://open", "https://example.com/app");
        assertEquals("https://example.com/app", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
