/*
 * Checks VideoFileDbUtils, which stores downloaded VideoFiles in two greenDAO tables. Loop rows
 * are queried by camera and state, and event rows by category and state. Both queries return the
 * same month-header and day-row list that EventOrderUtils builds. empty() clears both tables
 * before each test, so every test starts from no rows. The file helper takes the parent folder
 * from the first ten characters of the name and the time from EventOrderUtils. The shown helper
 * flattens a list into header names and "day [file names]".
 */
package com.fennovel.dvrwificonnect.utils;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennovel.dvrwificonnect.entity.VideoFileDirectory;
import com.fennovel.dvrwificonnect.entity.VideoFileDirectory.VideoFile;
import com.fennovel.dvrwificonnect.greendao.DaoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The downloads kept in greenDAO: filed by name, listed by camera or category and state, month and day. */
@RunWith(RobolectricTestRunner.class)
public class VideoFileDbUtilsTest {

    @Before
    public void empty() {
        DaoManager.getInstance().getDaoSession().getLoopVideoFileDbEntityDao().deleteAll();
        DaoManager.getInstance().getDaoSession().getEventVideoFileDbEntityDao().deleteAll();
    }

    @Test
    public void loopRowsUpsertByNameAndListNewestDayFirst() {
        VideoFile first = file("2024_03_01_08_00_00_F.mp4", 1);
        VideoFileDbUtils.insertLoopVideoFileDbEntity(VideoFileDbUtils.CAMERA_TYPE_FRONT, first);
        first.setState(3);
        // Inserting the same name again updates the existing row. The state becomes 3, yet the
        // front-camera query below still lists it, so the camera given on this second insert does
        // not move it.
        VideoFileDbUtils.insertLoopVideoFileDbEntity(VideoFileDbUtils.CAMERA_TYPE_BACK, first);
        VideoFileDbUtils.insertLoopVideoFileDbEntity(VideoFileDbUtils.CAMERA_TYPE_FRONT, file("2024_03_02_17_30_00_F.mp4", 3));
        VideoFileDbUtils.insertLoopVideoFileDbEntity(VideoFileDbUtils.CAMERA_TYPE_FRONT, file("2024_02_28_23_55_00_F.mp4", 3));
        // This row is in state 2 and the one below is a back-camera row, so neither appears in the
        // front, state-3 query.
        VideoFileDbUtils.insertLoopVideoFileDbEntity(VideoFileDbUtils.CAMERA_TYPE_FRONT, file("2024_03_02_17_40_00_F.mp4", 2));
        VideoFileDbUtils.insertLoopVideoFileDbEntity(VideoFileDbUtils.CAMERA_TYPE_BACK, file("2024_03_01_08_00_00_I.mp4", 3));

        List<VideoFileDirectory> front = VideoFileDbUtils.queryLoopVideoFileDbEntity(VideoFileDbUtils.CAMERA_TYPE_FRONT, 3);
        assertEquals(asList("2024-03", "2024-03-02 [2024_03_02_17_30_00_F.mp4]", "2024-03-01 [2024_03_01_08_00_00_F.mp4]",
                "2024-02", "2024-02-28 [2024_02_28_23_55_00_F.mp4]"), shown(front));
        VideoFile read = front.get(2).getVideoFiles().get(0);
        // A loop row reads back as video type 0 with the path, folder, time and state that were
        // stored.
        assertEquals(asList(0, "/GENERAL/2024_03_01_08_00_00_F.mp4", "2024_03_01", "08:00:00", 3),
                asList(read.getVideoType(), read.getPath(), read.getParentDirName(), read.getTime(), read.getState()));

        first.setState(0);
        // With state 0 the row drops out of the state-3 list.
        VideoFileDbUtils.updateLoopVideoFileDbEntity(first);
        // A fresh VideoFile with the same name deletes the stored row. With its only day gone, the
        // 2024-02 header goes too.
        VideoFileDbUtils.deleteLoopVideoFileDbEntity(file("2024_02_28_23_55_00_F.mp4", 3));
        assertEquals(asList("2024-03", "2024-03-02 [2024_03_02_17_30_00_F.mp4]"),
                shown(VideoFileDbUtils.queryLoopVideoFileDbEntity(VideoFileDbUtils.CAMERA_TYPE_FRONT, 3)));
    }

    @Test
    public void eventRowsAreListedByTheirCategory() {
        VideoFile other = file("2024_03_02_17_33_00_F_20.mp4", 3);
        VideoFileDbUtils.insertEventVideoFileDbEntity(VideoFileDbUtils.EVENT_TYPE_OTHER_ALARM, other);
        VideoFileDbUtils.insertEventVideoFileDbEntity(VideoFileDbUtils.EVENT_TYPE_DMS_ALARM, file("2024_03_01_08_04_12_I_07.mp4", 3));
        List<VideoFileDirectory> others = VideoFileDbUtils.queryEventVideoFileDbEntity(VideoFileDbUtils.EVENT_TYPE_OTHER_ALARM, 3);
        assertEquals(asList("2024-03", "2024-03-02 [2024_03_02_17_33_00_F_20.mp4]"), shown(others));
        VideoFile read = others.get(1).getVideoFiles().get(0);
        // An event row reads back as video type 1, with its category as the event type.
        assertEquals(asList(1, VideoFileDbUtils.EVENT_TYPE_OTHER_ALARM), asList(read.getVideoType(), read.getEventType()));

        VideoFileDbUtils.deleteEventVideoFileDbEntity(other);
        assertTrue(VideoFileDbUtils.queryEventVideoFileDbEntity(VideoFileDbUtils.EVENT_TYPE_OTHER_ALARM, 3).isEmpty());
        // The DMS category still holds one month header plus one day row, so the size is 2.
        assertEquals(2, VideoFileDbUtils.queryEventVideoFileDbEntity(VideoFileDbUtils.EVENT_TYPE_DMS_ALARM, 3).size());
    }

    private static VideoFile file(String name, int state) {
        VideoFile f = new VideoFile();
        f.setFileName(name);
        f.setParentDirName(name.substring(0, 10));
        f.setPath("/GENERAL/" + name);
        f.setTime(EventOrderUtils.getEventTime(name));
        f.setState(state);
        return f;
    }

    private static List<String> shown(List<VideoFileDirectory> grid) {
        List<String> out = new ArrayList<>();
        for (VideoFileDirectory d : grid) {
            List<String> names = new ArrayList<>();
            if (!d.isHeader()) {
                for (VideoFile f : d.getVideoFiles()) {
                    names.add(f.getFileName());
                }
            }
            out.add(d.isHeader() ? d.getHeaderName() : d.getDirectoryName() + " " + names);
        }
        return out;
    }
}
