/*
 * Persists one String-keyed map of MySection lists per greenDAO row, with the map saved as JSON
 * text in one String column by MySectionListConverter.
 */
package com.fennovel.dvrwificonnect.entity;

import com.fennovel.dvrwificonnect.greendao.MySectionListConverter;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.HashMap;
import java.util.List;

@Entity
public class LoopVideoBean {

    @Id
    private Long id;//数据库自增id

    /**
     * The whole map is one column value; null is written as an empty string, and a NULL column
     * reads back as null.
     */
    @Convert(converter = MySectionListConverter.class, columnType = String.class)
    private HashMap<String, List<MySection>> mySections;

    public LoopVideoBean(Long id, HashMap<String, List<MySection>> mySections) {
        // Stores the caller's map itself; getMySections hands back that same reference.
        this.id = id;
        this.mySections = mySections;
    }

    public LoopVideoBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public HashMap<String, List<MySection>> getMySections() {
        return mySections;
    }

    public void setMySections(HashMap<String, List<MySection>> mySections) {
        this.mySections = mySections;
    }
}
