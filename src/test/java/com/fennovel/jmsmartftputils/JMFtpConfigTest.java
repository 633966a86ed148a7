package com.fennovel.jmsmartftputils;

import static org.junit.Assert.assertEquals;

import com.fennovel.jmsmartftputils.listener.JMFtpListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The configuration rules of JMFtp: error codes 801 and 800, and the "ftp://" prefix. */
@RunWith(RobolectricTestRunner.class)
public class JMFtpConfigTest {

    private final List<String> reports = new ArrayList<>();
    /**
     * Reports are recorded in call order: "ok" for success, or the error code as text.
     */
    private final JMFtpListener listener = new JMFtpListener() {
        @Override
        public void onSuccess(String msg) {
            reports.add("ok");
        }

        @Override
        public void onFail(int errorCode) {
            reports.add(String.valueOf(errorCode));
        }
    };

    @Test
    public void missingAddressGives801AndUnknownModeGives800() {
        JMFtp.getInstance().configFtpSyncFile(null, "passive", 9000, "user", "pass", listener);
        // "pasv" is not an accepted mode, so this call gives 800.
        JMFtp.getInstance().configFtpSyncFile("dvr.local", "pasv", 9000, "user", "pass", listener);
        assertEquals(Arrays.asList("801", "800"), reports);
    }

    @Test
    public void goodConfigSucceedsAndDropsTheFtpPrefix() throws Exception {
        JMFtp ftp = JMFtp.getInstance();
        ftp.configFtpSyncFile("dvr.local", "active", 21, "user", "pass", listener);
        ftp.configFtpSyncFile("ftp://dvr.local", "passive", 9000, "user", "pass", listener);
        assertEquals(Arrays.asList("ok", "ok"), reports);
        // baseUrl is private, so it is read by reflection. Its value comes from the last call,
        // with the prefix removed.
        Field host = JMFtp.class.getDeclaredField("baseUrl");
        host.setAccessible(true);
        assertEquals("dvr.local", host.get(ftp));
    }
}
