package com.fennovel.dvrwificonnect.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.entity.VideoFileDirectory;
import com.fennovel.dvrwificonnect.entity.VideoFileDirectory.VideoFile;
import com.fennovel.dvrwificonnect.greendao.DaoManager;
import com.fennovel.dvrwificonnect.media.DownloadListFragment;
import com.fennovel.dvrwificonnect.media.EventVideoFragment;
import com.fennovel.dvrwificonnect.media.EventVideoLocalFragment;
import com.fennovel.dvrwificonnect.media.LoopVideoFragment;
import com.fennovel.dvrwificonnect.media.LoopVideoLocalFragment;
import com.fennovel.dvrwificonnect.media.VideoPlayActivity;
import com.fennovel.dvrwificonnect.utils.PathUtils;
import com.fennovel.dvrwificonnect.utils.VideoFileDbUtils;
import com.fennovel.host.DvrFtpServer;
import com.fennovel.host.DvrStandIn;
import com.fennovel.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The media screen's jobs against the DVR stand-in's FTP server, started as MainActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class Media2ActivityTest {
    private DvrStandIn dvr;
    private ActivityController<Media2Activity> controller;
    private Media2Activity media;

    @Before
    public void open() throws Exception {
        dvr = Host.joinDvr();
        // Both tables are cleared so that download records left by an earlier test cannot appear
        // in this test's download list or local tab, which several tests compare exactly.
        DaoManager.getInstance().getDaoSession().getLoopVideoFileDbEntityDao().deleteAll();
        DaoManager.getInstance().getDaoSession().getEventVideoFileDbEntityDao().deleteAll();
        start();
    }

    private void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // and views exist on return.
        controller = Robolectric.buildActivity(Media2Activity.class).setup();
        media = controller.get();
        // Fails the test if runUntil returns false before the activity reports its TCP link, so
        // every test starts connected.
        assertTrue(Host.runUntil(media::isConnectTcpStatus));
    }

    @After
    public void close() throws Exception {
        controller.pause().stop().destroy();
        dvr.stop();
    }

    @Test
    public void loopVideosByMonthAndDayThenBackClimbsOut() throws Exception {
        View loop = page(LoopVideoFragment.class);
        RecyclerView days = list(loop, R.id.sub_menu_front_camera);
        // A day grid lists each month header followed by its days, newest first, as read by
        // days().
        assertEquals(asList("2024-03", "2024-03-02", "2024-03-01", "2024-02", "2024-02-28"), days(days));
        RecyclerView files = openDay(loop, days, "2024-03-01");
        // The detail text of each row is its size; the list is compared after files() sorts it.
        assertEquals(asList("2024_03_01_08_00_00_F.mp4 12KB", "2024_03_01_08_03_00_F.mp4 14KB"), files(files, R.id.tv_detail));
        // Back climbs one level at a time: file list to day grid, then the title's left button to
        // the sub-menu root, and only a back from the root finishes the activity.
        media.onBackPressed();
        assertEquals(View.GONE, files.getVisibility());
        assertEquals(View.VISIBLE, days.getVisibility());
        media.findViewById(R.id.jm_left_ctv).performClick();
        assertEquals(View.VISIBLE, loop.findViewById(R.id.sub_menu_root).getVisibility());
        assertFalse(media.isFinishing());
        media.onBackPressed();
        assertTrue(media.isFinishing());
    }

    @Test
    public void eventCategoryListsOnlyItsFilesByDay() throws Exception {
        // Index 1 is looked up as a child view id inside the tab bar; see tab().
        tab(R.id.dev_nv_tab, 1);
        View events = page(EventVideoFragment.class);
        RecyclerView days = list(events, R.id.sub_menu_dms_alarm);
        assertEquals(asList("2024-03", "2024-03-02", "2024-03-01"), days(days));
        // A detail id of 0 makes files() return names only.
        assertEquals(asList("2024_03_01_08_04_12_I_07.mp4"), files(openDay(events, days, "2024-03-01"), 0));
        // Two backs leave the file list and then the day grid, so the next sub-menu entry can be
        // tapped from the root.
        media.onBackPressed();
        media.onBackPressed();
        days = list(events, R.id.sub_menu_other_alarm);
        assertEquals(asList("2024-03", "2024-03-02"), days(days));
        assertEquals(asList("2024_03_02_17_33_00_F_20.mp4"), files(openDay(events, days, "2024-03-02"), 0));
    }

    @Test
    public void eventCategoryWithNoFilesInTheOnlyMonthSaysSo() throws Exception {
        // Removes the 2024_02_28 day folders from the served tree; each file is deleted before its
        // folder, because File.delete fails on a non-empty directory.
        for (String day : asList("EVENT/2024_02_28", "ADAS/2024_02_28")) {
            File folder = DvrFtpServer.served("/DVRMEDIA/CarRecorder/" + day);
            for (File f : folder.listFiles()) {
                assertTrue(f.delete());
            }
            assertTrue(folder.delete());
        }
        tab(R.id.dev_nv_tab, 1);
        View events = page(EventVideoFragment.class);
        events.findViewById(R.id.sub_menu_collision_warning).performClick();
        // String.valueOf turns a missing toast into "null", so the comparison cannot throw while
        // no toast has been shown yet.
        assertTrue(Host.runUntil(() -> media.getString(R.string.no_detected_video_file).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // With nothing to list, the page stays on its sub-menu root.
        assertEquals(View.VISIBLE, events.findViewById(R.id.sub_menu_root).getVisibility());
    }

    @Test
    public void downloadsWholeQueuesTheNextAndPausesAndResumesFromTheDownloadList() throws Exception {
        View loop = page(LoopVideoFragment.class);
        RecyclerView files = openDay(loop, list(loop, R.id.sub_menu_front_camera), "2024-03-01");
        VideoFile first = file(files, 0);
        VideoFile second = file(files, 1);
        // Tapping a second row while the first is transferring queues it, and its detail shows the
        // wait text.
        row(files, 0).performClick();
        row(files, 1).performClick();
        assertEquals(media.getString(R.string.wait_down), text(row(files, 1), R.id.tv_detail));
        // Waits for state 2, the value startDownload waits on while a transfer runs.
        assertTrue(Host.runUntil(() -> first.getState() == 2));
        // While running, the detail shows a speed such as "512B/s" or "40KB/s".
        assertTrue(text(row(files, 0), R.id.tv_detail).matches("\\d+K?B/s"));
        tab(R.id.dev_nv_tab, 2);
        RecyclerView list = page(DownloadListFragment.class).findViewById(R.id.rv_list);
        // Both files appear in the download list, compared as sorted names.
        assertEquals(asList(first.getFileName(), second.getFileName()), files(list, 0));
        // A file reaching state 3 (the value download() waits on for a whole file) leaves the
        // download list, so one row remains.
        assertTrue(Host.runUntil(() -> first.getState() == 3 && rows(list).size() == 1));
        assertSameBytes(first);
        // The queued file starts by itself once the first finishes.
        assertTrue(Host.runUntil(() -> file(list, 0).getState() == 2));
        // Tapping the running row pauses it; the partial file on disk is then larger than 0 and
        // smaller than the full size.
        row(list, 0).performClick();
        assertTrue(Host.runUntil(() -> second.getState() == 0));
        long part = local(second).length();
        assertTrue(part > 0 && part < second.getSize());
        // A second tap resumes it, and the byte comparison below shows the resumed transfer
        // completed the partial file correctly.
        row(list, 0).performClick();
        assertTrue(Host.runUntil(() -> second.getState() == 3 && rows(list).isEmpty()));
        assertSameBytes(second);
        // The second entity returned for the front camera holds both downloaded files.
        assertEquals(2, VideoFileDbUtils.queryLoopVideoFileDbEntity(VideoFileDbUtils.CAMERA_TYPE_FRONT, 3).get(1).getVideoFiles().size());
    }

    @Test
    public void fileGoneFromTheDvrToastsAndStaysUndownloaded() throws Exception {
        View loop = page(LoopVideoFragment.class);
        RecyclerView files = openDay(loop, list(loop, R.id.sub_menu_inward_camera), "2024-03-02");
        VideoFile gone = file(files, 0);
        // The file is removed from the served tree after the list is shown, so the DVR no longer
        // has it when the tap asks for it.
        assertTrue(DvrFtpServer.served(gone.getPath()).delete());
        row(files, 0).performClick();
        assertTrue(Host.runUntil(() -> media.getString(R.string.file_error_exists).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The failed file stays at state 0, yet it remains listed in the download list.
        assertEquals(0, gone.getState());
        tab(R.id.dev_nv_tab, 2);
        RecyclerView list = page(DownloadListFragment.class).findViewById(R.id.rv_list);
        assertEquals(asList(gone.getFileName()), files(list, 0));
        assertEquals(0, file(list, 0).getState());
    }

    @Test
    public void leavingDuringADownloadShowsNoFailureAndOpeningAgainResumesIt() throws Exception {
        VideoFile left = startDownload();
        // Closing mid-transfer; the reopened activity must neither show a failure toast nor lose
        // the download.
        controller.pause().stop().destroy();
        Thread.sleep(2000); // back 2 s later, the left screen's FTP logout perhaps not over
        start();
        View loop = page(LoopVideoFragment.class);
        // The day grid still loads after reopening.
        assertEquals(asList("2024-03", "2024-03-02", "2024-03-01"), days(list(loop, R.id.sub_menu_inward_camera)));
        tab(R.id.dev_nv_tab, 2);
        RecyclerView list = page(DownloadListFragment.class).findViewById(R.id.rv_list);
        // The interrupted file is listed with the go_to_down detail, waiting for a tap to resume.
        assertEquals(asList(left.getFileName() + " " + media.getString(R.string.go_to_down)), files(list, R.id.tv_detail));
        row(list, 0).performClick();
        assertTrue(Host.runUntil(() -> rows(list).isEmpty()));
        assertSameBytes(left);
        // showedToast checks every toast shown so far, so no down_error toast appeared at any
        // point.
        assertFalse(ShadowToast.showedToast(media.getString(R.string.down_error)));
    }

    @Test
    public void eventListOpenedDuringADownloadShowsOnceTheTransferLetsTheConnectionGo() throws Exception {
        VideoFile downloading = startDownload();
        tab(R.id.dev_nv_tab, 1);
        // Opening the event tab during a download first shows a warning dialog; the positive
        // button lets the event page load.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(media.getString(R.string.prompt_event_hint), shadowOf(warning).getMessage().toString());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View events = page(EventVideoFragment.class);
        // The event days load and the running download still completes afterwards.
        assertEquals(asList("2024-03", "2024-03-02", "2024-03-01"), days(list(events, R.id.sub_menu_dms_alarm)));
        assertTrue(Host.runUntil(() -> downloading.getState() == 3));
        assertSameBytes(downloading);
    }

    @Test
    public void downloadListRestartsAPausedEventDownloadAfterReopening() throws Exception {
        tab(R.id.dev_nv_tab, 1);
        View events = page(EventVideoFragment.class);
        RecyclerView files = openDay(events, list(events, R.id.sub_menu_other_alarm), "2024-03-02");
        VideoFile paused = file(files, 0);
        row(files, 0).performClick();
        assertTrue(Host.runUntil(() -> paused.getState() == 2));
        // A second tap on the running row pauses it (state 0) before the screen is closed.
        row(files, 0).performClick();
        assertTrue(Host.runUntil(() -> paused.getState() == 0));
        controller.pause().stop().destroy();
        Thread.sleep(500); // the user comes back later: the closed screen's FTP logout is over
        start();
        tab(R.id.dev_nv_tab, 2);
        RecyclerView list = page(DownloadListFragment.class).findViewById(R.id.rv_list);
        assertEquals(asList(paused.getFileName() + " " + media.getString(R.string.go_to_down)), files(list, R.id.tv_detail));
        // The reopened activity builds its own VideoFile objects, so the wait uses the list's
        // object rather than paused, which belongs to the destroyed activity.
        VideoFile resumed = file(list, 0);
        row(list, 0).performClick();
        assertTrue(Host.runUntil(() -> resumed.getState() == 3 && rows(list).isEmpty()));
        assertSameBytes(paused);
        // The second event entity returned for this category holds the finished file first.
        assertEquals(paused.getFileName(), VideoFileDbUtils.queryEventVideoFileDbEntity(VideoFileDbUtils.EVENT_TYPE_OTHER_ALARM, 3)
                .get(1).getVideoFiles().get(0).getFileName());
    }

    @Test
    public void localTabListsFinishedDownloadsByDayAndPlaysOne() throws Exception {
        View loop = page(LoopVideoFragment.class);
        RecyclerView days = list(loop, R.id.sub_menu_front_camera);
        // One file is downloaded from each of two days; back returns to the day grid between them.
        download(openDay(loop, days, "2024-03-01"));
        media.onBackPressed();
        VideoFile newest = download(openDay(loop, days, "2024-03-02"));
        showLocal();
        View local = page(LoopVideoLocalFragment.class);
        RecyclerView localDays = list(local, R.id.sub_menu_front_camera);
        // The local grid shows only the days that have finished downloads.
        assertEquals(asList("2024-03", "2024-03-02", "2024-03-01"), days(localDays));
        RecyclerView files = openDay(local, localDays, "2024-03-02");
        assertEquals(View.VISIBLE, media.findViewById(R.id.jm_right_ctv).getVisibility());
        row(files, 0).performClick();
        // Tapping a local file starts VideoPlayActivity with the local file's path in the
        // videoPath extra.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(local(newest).getPath(), play.getStringExtra("videoPath"));
    }

    @Test
    public void deletingAllLocalEventVideosRemovesFilesAndRowsForGood() throws Exception {
        tab(R.id.dev_nv_tab, 1);
        View events = page(EventVideoFragment.class);
        VideoFile done = download(openDay(events, list(events, R.id.sub_menu_other_alarm), "2024-03-02"));
        showLocal();
        tab(R.id.local_nv_tab, 1);
        View local = page(EventVideoLocalFragment.class);
        RecyclerView files = openDay(local, list(local, R.id.sub_menu_other_alarm), "2024-03-02");
        // After two taps on the title's right button, the row's checkbox is checked, and the
        // delete button acts on it.
        media.findViewById(R.id.jm_right_ctv).performClick();
        media.findViewById(R.id.jm_right_ctv).performClick();
        assertTrue(((CheckBox) row(files, 0).findViewById(R.id.cb_iselect)).isChecked());
        media.findViewById(R.id.tv_download_delete).performClick();
        // Gives the deletion 600 ms to finish before the list and disk are checked.
        Host.idle(600);
        assertTrue(rows(files).isEmpty());
        assertFalse(local(done).exists());
        media.onBackPressed();
        media.onBackPressed();
        // Tapping the category again finds nothing, so the rows are gone from the database as well
        // as the list.
        local.findViewById(R.id.sub_menu_other_alarm).performClick();
        assertEquals(media.getString(R.string.no_detected_video_file), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, local.findViewById(R.id.sub_menu_root).getVisibility());
    }

    @Test
    public void olderMediaActivityTitleBackLeavesFromALocalTab() throws Exception {
        ActivityController<MediaActivity> first = Robolectric.buildActivity(MediaActivity.class).setup();
        first.get().findViewById(R.id.jm_title_ctv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_local).performClick();
        Host.idle(100);
        first.get().findViewById(R.id.jm_left_ctv).performClick();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();
    }

    /** Taps the first front camera recording of 2024-03-01 and waits for its transfer to run. */
    private VideoFile startDownload() throws Exception {
        View loop = page(LoopVideoFragment.class);
        RecyclerView files = openDay(loop, list(loop, R.id.sub_menu_front_camera), "2024-03-01");
        VideoFile f = file(files, 0);
        row(files, 0).performClick();
        assertTrue(Host.runUntil(() -> f.getState() == 2));
        return f;
    }

    /** The view of the fragment of that type. */
    private View page(Class<? extends Fragment> type) {
        // Idles first so fragment transactions started by the last tap have run before the
        // fragments are searched; an AssertionError naming the type is thrown if none matches.
        Host.idle(100);
        for (Fragment f : media.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type);
    }

    /** Taps a sub-menu entry and waits for its day grid. */
    private static RecyclerView list(View page, int subMenu) throws Exception {
        // The day grid is the page's dir_rv_list, and it becomes visible only once the DVR's
        // answer has been shown.
        page.findViewById(subMenu).performClick();
        RecyclerView days = page.findViewById(R.id.dir_rv_list);
        assertTrue(Host.runUntil(() -> days.getVisibility() == View.VISIBLE));
        return days;
    }

    private static RecyclerView openDay(View page, RecyclerView days, String day) {
        // The day must appear in the grid; its index in days() is also its adapter position.
        row(days, days(days).indexOf(day)).performClick();
        RecyclerView files = page.findViewById(R.id.file_rv_list);
        assertEquals(View.VISIBLE, files.getVisibility());
        return files;
    }

    /** Downloads the first file of a file list whole. */
    private static VideoFile download(RecyclerView files) throws Exception {
        VideoFile f = file(files, 0);
        row(files, 0).performClick();
        // Waits for state 3, which the tests treat as the whole file being on disk.
        assertTrue(Host.runUntil(() -> f.getState() == 3));
        return f;
    }

    private void tab(int tabs, int index) {
        // index is used as a view id inside the tab bar, not as a position.
        media.findViewById(tabs).findViewById(index).performClick();
        Host.idle(100);
    }

    /** The title's popup: device / local. */
    private void showLocal() {
        media.findViewById(R.id.jm_title_ctv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_local).performClick();
        Host.idle(100);
    }

    private static List<?> rows(RecyclerView list) {
        // Reads the adapter's backing data, so it sees rows even when they are not laid out.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static VideoFile file(RecyclerView files, int position) {
        return (VideoFile) rows(files).get(position);
    }

    private static View row(RecyclerView list, int position) {
        Host.idle(100);
        // Idling before and after the scroll lets layout bind the holder;
        // findViewHolderForAdapterPosition only finds holders that are laid out.
        list.scrollToPosition(position);
        Host.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** What a day grid shows: month headers and days, in order. */
    private static List<String> days(RecyclerView days) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(days).size(); i++) {
            // Header rows show the month in tv_time, while day rows show the day in tv_title.
            out.add(text(row(days, i), ((VideoFileDirectory) rows(days).get(i)).isHeader() ? R.id.tv_time : R.id.tv_title));
        }
        return out;
    }

    /** What a file list shows: each file's name, and the detail text if asked, sorted by name. */
    private static List<String> files(RecyclerView files, int detail) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(files).size(); i++) {
            View row = row(files, i);
            // A detail of 0 adds nothing; any other id appends that view's text after a space.
            out.add(text(row, R.id.tv_title) + (detail == 0 ? "" : " " + text(row, detail)));
        }
        // Sorting makes comparisons independent of adapter order.
        Collections.sort(out);
        return out;
    }

    private static File local(VideoFile f) {
        // The local copy has the same file name in the downloads folder.
        return new File(PathUtils.getExternalDownloadsPath(), f.getFileName());
    }

    private static void assertSameBytes(VideoFile f) throws Exception {
        assertArrayEquals(Files.readAllBytes(DvrFtpServer.served(f.getPath()).toPath()), Files.readAllBytes(local(f).toPath()));
    }
}
