/*
 * Sorts a shuffled grid with the class's own ordering and checks the header comes first, then the
 * days by falling stamp.
 */
package com.fennovel.dvrwificonnect.entity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The grid's order: a month header (yyyyMM99) ahead of its days, newest day first. */
public class VideoFileDirectoryTest {

    @Test
    public void sortsHeaderFirstThenNewestDay() {
        // The header's day part 99 is above any real day, so it sorts ahead of both days in its
        // month.
        List<VideoFileDirectory> grid = new ArrayList<>(asList(entry(false, 20240301), entry(true, 20240399), entry(false, 20240302)));
        Collections.sort(grid);
        List<Integer> order = new ArrayList<>();
        for (VideoFileDirectory d : grid) {
            // A header is recorded by its stamp without reading its name.
            order.add(d.isHeader() ? 20240399 : Integer.parseInt(d.getDirectoryName()));
        }
        assertEquals(asList(20240399, 20240302, 20240301), order);
    }

    private static VideoFileDirectory entry(boolean header, int stamp) {
        VideoFileDirectory d = new VideoFileDirectory(header);
        d.setDirectoryName(String.valueOf(stamp));
        d.setTimeStamp(stamp);
        return d;
    }
}
