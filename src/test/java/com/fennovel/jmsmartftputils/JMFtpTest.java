/*
 * Drives the JMFtp singleton against the DVR's FTP server on 127.0.0.1. The tests cover listing,
 * downloading while listing, resumed upload, failure codes, delete, move, cancel and logout. Each
 * asynchronous call reports through one of three callbacks, which turn results into strings queued
 * in reports or transfers. A test then pumps Host.runUntil until the expected string appears and
 * compares it exactly. Every test starts logged in, because connect waits for the login's "ok
 * null", and close logs out and stops the DVR afterwards.
 */
package com.fennovel.jmsmartftputils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fennovel.host.DvrFtpServer;
import com.fennovel.host.DvrStandIn;
import com.fennovel.host.Host;
import com.fennovel.jmsmartftputils.bean.FileBean;
import com.fennovel.jmsmartftputils.bean.FtpProcessBean;
import com.fennovel.jmsmartftputils.listener.JMFtpFindFilesCallBack;
import com.fennovel.jmsmartftputils.listener.JMFtpListener;
import com.fennovel.jmsmartftputils.listener.JMFtpProcessCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** JMFtp's calls that no screen makes, against the DVR stand-in's FTP server. */
@RunWith(RobolectricTestRunner.class)
public class JMFtpTest {
    /**
     * The event folder the server lists with two clips of 12288 and 14336 bytes; the tests list,
     * download, delete and move these clips.
     */
    private static final String DAY = "/DVRMEDIA/CarRecorder/EVENT/2024_03_02";
    /**
     * JMFtp is a singleton, so this instance carries its state from one test to the next; close
     * logs it out after each test for that reason.
     */
    private final JMFtp ftp = JMFtp.getInstance();
    /** What the callbacks reported, in order: "ok msg" or "fail code". */
    private final List<String> reports = new CopyOnWriteArrayList<>();
    /**
     * connectFTP and closeFTP report a null message, and string concatenation turns it into "ok
     * null".
     */
    private final JMFtpListener listener = new JMFtpListener() {
        @Override
        public void onSuccess(String msg) {
            reports.add("ok " + msg);
        }

        @Override
        public void onFail(int errorCode) {
            reports.add("fail " + errorCode);
        }
    };
    /**
     * A listing becomes one sorted "path size" entry per file, so the comparison does not depend
     * on the server's order. A failure delivered off the main looper gets a suffix, so an expected
     * "fail 810" also proves the callback was posted to the main thread.
     */
    private final JMFtpFindFilesCallBack found = new JMFtpFindFilesCallBack() {
        @Override
        public void onSuccess(List<FileBean> files) {
            String[] names = new String[files.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = files.get(i).getFilePath() + " " + files.get(i).getFileSize();
            }
            // Sorting by full path puts the _31_40 clip before the _33_00 clip in both listing
            // tests.
            Arrays.sort(names);
            reports.add("ok " + Arrays.toString(names));
        }

        @Override
        public void onFail(int errorCode) {
            reports.add("fail " + errorCode + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
        }
    };
    /** Speed reports of transfers. */
    private final AtomicInteger speeds = new AtomicInteger();
    /** What a transfer reported: "process" at its first progress, then "ok progress" or "fail code". */
    private final List<String> transfers = new CopyOnWriteArrayList<>();
    /**
     * Records how a transfer ended. A recorded list of "process" then "ok 1.0" shows that progress
     * arrived before completion, however many progress reports there were.
     */
    private final JMFtpProcessCallBack transfer = new JMFtpProcessCallBack() {
        @Override
        public void onSuccess(FtpProcessBean bean) {
            transfers.add("ok " + bean.progress);
        }

        @Override
        public void onFail(int errorCode) {
            transfers.add("fail " + errorCode);
        }

        @Override
        public void onProcess(FtpProcessBean bean) {
            // Only the first progress report is kept; recording later ones would break the exact
            // list comparisons in the tests.
            if (transfers.isEmpty()) {
                transfers.add("process");
            }
        }

        @Override
        public void onSpeed(int bytesPerSecond) {
            // Only the number of speed reports matters, and
            // refusedDownloadFailsAndStopsItsSpeedReports checks that it stays at zero after a
            // failure.
            speeds.incrementAndGet();
        }
    };
    private DvrStandIn dvr;

    @Before
    public void connect() throws Exception {
        // The DVR is joined before configuring, so the login that follows has a server to reach.
        dvr = Host.joinDvr();
        ftp.configFtpSyncFile("127.0.0.1", "passive", 9000, DvrFtpServer.USER, DvrFtpServer.PASSWORD, null);
        ftp.connectFTP(listener);
        // Waiting for the login's report keeps each test from sending commands before the session
        // exists.
        assertEquals("ok null", next());
    }

    @After
    public void close() throws Exception {
        ftp.closeFTP(listener);
        // next() waits for some report and drops it, so close fails the test if logout reports
        // nothing; the content of that report is not checked.
        next();
        // The DVR stops only after the logout reply, so the logout still reaches a live server.
        dvr.stop();
    }

    /**
     * Polls Host.runUntil until a callback has reported, then removes the oldest report, so calls
     * and their expected reports pair up in order. A false from runUntil fails the test through
     * the assertion.
     */
    private String next() throws Exception {
        assertTrue(Host.runUntil(() -> !reports.isEmpty()));
        return reports.remove(0);
    }

    @Test
    public void findsTheFilesOfAFolder() throws Exception {
        ftp.findFTPFlies(DAY, found);
        assertEquals("ok [" + DAY + "/2024_03_02_17_31_40_F_18.mp4 12288, " + DAY + "/2024_03_02_17_33_00_F_20.mp4 14336]", next());
        // A path the server does not list must fail through the same callback with code 803.
        ftp.findFTPFlies("/DVRMEDIA/none", found);
        assertEquals("fail 803", next());
    }

    @Test
    public void listingDuringADownloadWaitsForItsTransfer() throws Exception {
        String f20 = DAY + "/2024_03_02_17_33_00_F_20.mp4";
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // The download runs under the tag "down" and reports to transfer, so its progress can be
        // watched while the listing runs.
        ftp.downFTPFile(f20, cache.getPath(), "f20.mp4", "down", transfer);
        assertTrue(Host.runUntil(() -> transfers.contains("process")));
        // The listing is sent while the download holds the connection. The listing must still
        // succeed, which shows it waits for the transfer instead of failing.
        ftp.findFTPFlies(DAY, found);
        // The replace turns f20 into DAY + "/2024_03_02_17_31_40_F_18.mp4", the other clip of the
        // day.
        assertEquals("ok [" + f20.replace("_33_00_F_20", "_31_40_F_18") + " 12288, " + f20 + " 14336]", next());
        assertTrue(Host.runUntil(() -> transfers.size() == 2));
        // After the listing, the download must still end at full progress, and the saved file must
        // match the served bytes.
        assertEquals(Arrays.asList("process", "ok 1.0"), transfers);
        assertArrayEquals(Files.readAllBytes(DvrFtpServer.served(f20).toPath()), Files.readAllBytes(new File(cache, "f20.mp4").toPath()));
    }

    @Test
    public void uploadResumesItsTempFileAndRenamesItWhenDone() throws Exception {
        byte[] clip = new byte[12 * 1024];
        // Seed 7 fills the same 12288 bytes on every run.
        new Random(7).nextBytes(clip);
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(local.toPath(), clip);
        File temp = DvrFtpServer.served("/upload/clip.mp4tem");
        // mkdirs returns false when /upload already exists, so this assertion also requires a
        // fresh server folder.
        assertTrue(temp.getParentFile().mkdirs());
        // The server already holds the first 5000 of the 12288 bytes as clip.mp4tem. The upload,
        // with true passed, must add the remaining 7288 and give the file its final name.
        Files.write(temp.toPath(), Arrays.copyOf(clip, 5000));
        ftp.uploadFTPFile("/upload/", "clip.mp4", local.getPath(), true, "up", transfer);
        assertTrue(Host.runUntil(() -> transfers.contains("ok 1.0")));
        assertArrayEquals(clip, Files.readAllBytes(DvrFtpServer.served("/upload/clip.mp4").toPath()));
        // The whole clip under the final name, plus no temp file left, shows both the resume and
        // the rename.
        assertFalse(temp.exists());
    }

    @Test
    public void uploadOverADroppedConnectionFails() throws Exception {
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(local.toPath(), new byte[4096]);
        // The DVR restarts: the connection that JMFtp holds is gone
        DvrFtpServer.stop();
        DvrFtpServer.start();
        ftp.uploadFTPFile("/upload/", "clip.mp4", local.getPath(), true, "up", transfer);
        assertTrue(Host.runUntil(() -> !transfers.isEmpty()));
        // The exact list means the upload failed with 808 and made no progress report first.
        assertEquals(Arrays.asList("fail 808"), transfers);
    }

    @Test
    public void refusedDownloadFailsAndStopsItsSpeedReports() throws Exception {
        ftp.setOpenDisposable(true);
        // A folder: the server lists it but sends no file
        ftp.downFTPFile(DAY, RuntimeEnvironment.getApplication().getCacheDir().getPath(), "day.mp4", "day", transfer);
        assertTrue(Host.runUntil(() -> !transfers.isEmpty()));
        // The refused transfer must fail with 804 and report no progress first.
        assertEquals(Arrays.asList("fail 804"), transfers);
        // After the failure, the counter is cleared and time is allowed to pass. Any onSpeed call
        // during that time would be a report that outlived the failed transfer.
        speeds.set(0);
        Thread.sleep(2500);
        Host.idle(100);
        ftp.setOpenDisposable(false);
        assertEquals(0, speeds.get());
    }

    @Test
    public void deletesMovesCancelsAndCloses() throws Exception {
        String f18 = DAY + "/2024_03_02_17_31_40_F_18.mp4";
        String f20 = DAY + "/2024_03_02_17_33_00_F_20.mp4";
        ftp.deleteFTPFile(f18, listener);
        // A successful delete reports the deleted path.
        assertEquals("ok " + f18, next());
        ftp.deleteFTPFile(f18, listener);
        // Deleting the same file again must fail with 806, and the file must be gone from the
        // server's disk.
        assertEquals("fail 806", next());
        assertFalse(DvrFtpServer.served(f18).exists());

        // The bytes are read before the move because the source file is gone afterwards.
        byte[] moved = Files.readAllBytes(DvrFtpServer.served(f20).toPath());
        // With false passed, the move must report its target path, and the target must hold the
        // same bytes.
        ftp.moveFTPFile(f20, "/kept/event.mp4", false, listener);
        assertEquals("ok /kept/event.mp4", next());
        assertArrayEquals(moved, Files.readAllBytes(DvrFtpServer.served("/kept/event.mp4").toPath()));
        assertFalse(DvrFtpServer.served(f20).exists());

        ftp.ftpDownResume("/kept/event.mp4", RuntimeEnvironment.getApplication().getCacheDir().getPath(), "event.mp4", "down", transfer, listener);
        assertTrue(Host.runUntil(() -> transfers.contains("process")));
        // Cancelling by the "down" tag given to ftpDownResume reports that tag back.
        ftp.ftpCancel("down", listener);
        assertEquals("ok down", next());
        // Once cancelled, the transfer under that tag cannot be resumed and fails with 805.
        ftp.ftpResume("down", listener);
        assertEquals("fail 805", next());

        // The logout waits for the cancelled transfer to let go of the connection
        ftp.closeFTP(listener);
        assertEquals("ok null", next());
        Host.idle(100);
        // transfers still holding just "process" proves the cancelled download never reported
        // success or failure, even after the logout.
        assertEquals(Arrays.asList("process"), transfers);
        ftp.findFTPFlies(DAY, found);
        // With no session, a listing fails with 810, delivered on the main looper because the
        // suffix is absent.
        assertEquals("fail 810", next());
        ftp.connectFTP(listener);
        // Logging in again leaves a session for close to log out.
        assertEquals("ok null", next());
    }
}
