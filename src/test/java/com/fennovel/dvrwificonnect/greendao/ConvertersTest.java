/*
 * Round-trips section data through the greenDAO converters. A map of sections is stored with a
 * LoopVideoBean and read back with its video type and child bean intact, and the child and
 * child-list converters are each checked on one value.
 */
package com.fennovel.dvrwificonnect.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fennovel.dvrwificonnect.entity.LoopVideoBean;
import com.fennovel.dvrwificonnect.entity.MySection;
import com.fennovel.dvrwificonnect.greendao.gen.LoopVideoBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** A bean's sections map is kept as JSON text in its column and read back as typed sections. */
@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    @Test
    public void sectionsMapSurvivesTheDatabase() {
        MySection.ChildBean child = new MySection.ChildBean();
        child.name = "2024_03_01_08_00_00_F.mp4";
        child.fileSize = 12288;
        MySection section = new MySection(false);
        section.setVideoType(1);
        section.setCurrentChildBean(child);
        HashMap<String, List<MySection>> sections = new HashMap<>();
        sections.put("2024_03_01", Collections.singletonList(section));
        LoopVideoBeanDao dao = DaoManager.getInstance().getDaoSession().getLoopVideoBeanDao();
        // A null id lets insert assign the row id that load uses below.
        long id = dao.insert(new LoopVideoBean(null, sections));
        // Clearing the DAO's cached entities makes load build a new bean from the stored text
        // instead of handing back the inserted object.
        dao.detachAll();

        MySection read = dao.load(id).getMySections().get("2024_03_01").get(0);
        assertEquals(1, read.getVideoType());
        assertEquals("2024_03_01_08_00_00_F.mp4", read.getCurrentChildBean().name);
        assertEquals(12288, read.getCurrentChildBean().fileSize);
        MySectionListConverter converter = new MySectionListConverter();
        // A null map must go to the column and come back as null.
        assertNull(converter.convertToEntityProperty(converter.convertToDatabaseValue(null)));
    }

    @Test
    public void childConvertersReadBackChildBeans() {
        MySection.ChildBean child = new MySection.ChildBean();
        child.name = "2024_03_01_08_00_00_F.mp4";
        MySectionChildConverter one = new MySectionChildConverter();
        // One child must survive the single converter, and a one-element list the list converter;
        // only the name is compared.
        assertEquals(child.name, one.convertToEntityProperty(one.convertToDatabaseValue(child)).name);
        MySectionChildListConverter list = new MySectionChildListConverter();
        assertEquals(child.name, list.convertToEntityProperty(list.convertToDatabaseValue(Collections.singletonList(child))).get(0).name);
    }
}
