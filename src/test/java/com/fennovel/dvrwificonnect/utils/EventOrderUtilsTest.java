/*
 * Checks how EventOrderUtils reads DVR names of the form yyyy_MM_dd_HH_mm_ss_<letter>[_<code>].mp4
 * into times, event codes and event names. It also checks how day-folder listings become a list of
 * month headers, each followed by its day rows, newest first. File sizes from the listing are
 * compared with same-named files in the downloads path to give each file a state and a progress.
 * The bean helper builds every listing entry with size 1000 and path /EVENT/<day>/<name>.
 */
package com.fennovel.dvrwificonnect.utils;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.fennovel.dvrwificonnect.entity.MySection;
import com.fennovel.dvrwificonnect.entity.VideoFileDirectory;
import com.fennovel.dvrwificonnect.entity.VideoFileDirectory.VideoFile;
import com.fennovel.jmsmartftputils.bean.FileBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** How the DVR's folder and file names become the month/day grid and its files. */
@RunWith(RobolectricTestRunner.class)
public class EventOrderUtilsTest {

    @Test
    public void readsDaysTimesAndEventCodesFromTheNames() {
        // With no event code, only HH:mm:ss is returned. With one, the letter is kept after the
        // time, as "08:04:12:I" shows.
        assertEquals("08:00:00", EventOrderUtils.getEventTime("2024_03_01_08_00_00_F.mp4"));
        assertEquals("08:04:12:I", EventOrderUtils.getEventTime("2024_03_01_08_04_12_I_07.mp4"));
        assertEquals(7, EventOrderUtils.getEventType("2024_03_01_08_04_12_I_07.mp4"));
        // A name without a code field reads as event type 0, while "_07" reads as 7 and is named
        // "Fatigue driving".
        assertEquals(0, EventOrderUtils.getEventType("2024_03_01_08_00_00_F.mp4"));
        assertEquals("Fatigue driving", EventOrderUtils.getEventName("2024_03_01_08_04_12_I_07.mp4"));
        assertEquals("2024-03", EventOrderUtils.dayStrConvertToMonthString("2024_03_01"));
        assertEquals(202403, EventOrderUtils.dayStrConvertToMonthInteger("2024_03_01"));
        assertEquals("2024-03-01", EventOrderUtils.dayStrConvertToDayString("2024_03_01"));
        assertEquals(20240301, EventOrderUtils.dayStrConvertToDayInteger("2024_03_01"));
        // The dashed form yields the same integer as the underscored one.
        assertEquals(20240301, EventOrderUtils.dashedDayStrConvertToDayInteger("2024-03-01"));
    }

    @Test
    public void groupsDaysUnderMonthsNewestFirstAndReadsLocalProgress() throws Exception {
        HashMap<String, List<FileBean>> listing = new HashMap<>();
        listing.put("2024_02_28", asList(bean("2024_02_28", "2024_02_28_23_56_10_F_01.mp4")));
        listing.put("2024_03_01", asList(bean("2024_03_01", "2024_03_01_08_01_20_F_03.mp4"), bean("2024_03_01", "2024_03_01_08_04_12_I_07.mp4")));
        listing.put("2024_03_02", asList(bean("2024_03_02", "2024_03_02_17_33_00_F_20.mp4")));
        // The downloads copy is 1000 bytes, equal to the listed size, so it reads as state 3 at
        // 100. The 250-byte copy reads as state 0 at 25, since 250 / 1000 = 25 %.
        Files.write(new File(PathUtils.getExternalDownloadsPath(), "2024_03_01_08_01_20_F_03.mp4").toPath(), new byte[1000]);
        Files.write(new File(PathUtils.getExternalDownloadsPath(), "2024_03_01_08_04_12_I_07.mp4").toPath(), new byte[250]);

        List<VideoFileDirectory> grid = EventOrderUtils.parseListFileBean(listing, EventOrderUtils.GET_EVENT_VIDEO_LIST);
        List<String> names = new ArrayList<>();
        for (VideoFileDirectory d : grid) {
            names.add(d.isHeader() ? d.getHeaderName() : d.getDirectoryName());
        }
        // The HashMap's order does not matter: months sort newest first, and days within each
        // month too, giving 2024-03, 03-02, 03-01, then 2024-02, 02-28.
        assertEquals(asList("2024-03", "2024-03-02", "2024-03-01", "2024-02", "2024-02-28"), names);
        // Index 2 is the 2024-03-01 day row, and its files keep the listing's order.
        VideoFile done = grid.get(2).getVideoFiles().get(0);
        VideoFile part = grid.get(2).getVideoFiles().get(1);
        assertEquals(asList(3, 100, 0, 25), asList(done.getState(), done.getProgress(), part.getState(), part.getProgress()));
        // The size is shown as the listed 1000 bytes with a "B" suffix, not the local 250.
        assertEquals(asList("/EVENT/2024_03_01/2024_03_01_08_04_12_I_07.mp4", "2024_03_01", "08:04:12:I", "1000B"),
                asList(part.getPath(), part.getParentDirName(), part.getTime(), part.getFileSize()));
        // Event listings give video type 1 and the parsed code. The loop listing below gives type
        // 0 for the first file of day 2024-03-02.
        assertEquals(asList(1, 7), asList(part.getVideoType(), part.getEventType()));
        assertEquals(0, EventOrderUtils.parseListFileBean(listing, EventOrderUtils.GET_LOOP_VIDEO_LIST).get(1).getVideoFiles().get(0).getVideoType());
    }

    @Test
    public void sectionsNameEventFilesAndKeepLoopFileNames() {
        HashMap<String, List<FileBean>> listing = new HashMap<>();
        listing.put("2024_03_01", asList(bean("2024_03_01", "2024_03_01_08_04_12_I_07.mp4")));
        // Index 1 is the first item after the month header. An event file is shown by its event
        // name.
        MySection event = EventOrderUtils.changeMySection(listing, EventOrderUtils.GET_EVENT_VIDEO_LIST).get(1);
        assertEquals(asList(1, "Fatigue driving", "08:04:12:I"),
                asList(event.getVideoType(), event.getCurrentChildBean().showName, event.getCurrentChildBean().time));
        MySection loop = EventOrderUtils.changeMySection(listing, EventOrderUtils.GET_LOOP_VIDEO_LIST).get(1);
        // A loop file is shown by its raw file name.
        assertEquals(asList(0, "2024_03_01_08_04_12_I_07.mp4"), asList(loop.getVideoType(), loop.getCurrentChildBean().showName));
    }

    private static FileBean bean(String day, String name) {
        FileBean bean = new FileBean();
        bean.setFileName(name);
        bean.setFileSize(1000);
        bean.setFilePath("/EVENT/" + day + "/" + name);
        return bean;
    }
}
