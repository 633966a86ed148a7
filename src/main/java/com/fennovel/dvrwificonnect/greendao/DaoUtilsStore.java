/*
 * Supplies CommonDaoUtils helpers for six persisted entity types, each paired with its matching
 * DAO from DaoManager's session. One instance is created when the class loads and returned by
 * getInstance(). The getters keep no state, so each call builds a fresh helper and needs
 * DaoManager's session to be reachable at that moment.
 */
package com.fennovel.dvrwificonnect.greendao;

import com.fennovel.dvrwificonnect.entity.EventLocalVideoBean;
import com.fennovel.dvrwificonnect.entity.EventVideoBean;
import com.fennovel.dvrwificonnect.entity.EventVideoFileDbEntity;
import com.fennovel.dvrwificonnect.entity.LoopLocalVideoBean;
import com.fennovel.dvrwificonnect.entity.LoopVideoBean;
import com.fennovel.dvrwificonnect.entity.LoopVideoFileDbEntity;

public class DaoUtilsStore {
    /**
     * Created eagerly at class load, so getInstance() needs no locking and never returns null.
     */
    private static volatile DaoUtilsStore instance = new DaoUtilsStore();

    public static DaoUtilsStore getInstance() {
        return instance;
    }

    /**
     * Private so the shared instance is the only one.
     */
    private DaoUtilsStore() {

    }

    //数据库工具类
    public CommonDaoUtils<LoopVideoBean, Long> getLoopVideoBeanDao() {
        // Returns a new wrapper on each call rather than caching one, so two calls give two
        // distinct objects.
        return new CommonDaoUtils<>(LoopVideoBean.class,
                DaoManager.getInstance().getDaoSession().getLoopVideoBeanDao());
    }

    public CommonDaoUtils<LoopLocalVideoBean, Long> getLoopLocalVideoBeanDao() {
        return new CommonDaoUtils<>(LoopLocalVideoBean.class,
                DaoManager.getInstance().getDaoSession().getLoopLocalVideoBeanDao());
    }

    public CommonDaoUtils<EventLocalVideoBean, Long> getEventLocalVideoBean() {
        return new CommonDaoUtils<>(EventLocalVideoBean.class,
                DaoManager.getInstance().getDaoSession().getEventLocalVideoBeanDao());
    }

    public CommonDaoUtils<EventVideoBean, Long> getEventVideoBeanDao() {
        return new CommonDaoUtils<>(EventVideoBean.class,
                DaoManager.getInstance().getDaoSession().getEventVideoBeanDao());
    }

    public CommonDaoUtils<LoopVideoFileDbEntity, Long> getLoopVideoFileDbEntityDao() {
        return new CommonDaoUtils<>(LoopVideoFileDbEntity.class,
                DaoManager.getInstance().getDaoSession().getLoopVideoFileDbEntityDao());
    }

    public CommonDaoUtils<EventVideoFileDbEntity, Long> getEventVideoFileDbEntityDao() {
        return new CommonDaoUtils<>(EventVideoFileDbEntity.class,
                DaoManager.getInstance().getDaoSession().getEventVideoFileDbEntityDao());
    }
}
