package com.fennovel.dvrwificonnect.greendao;

import com.fennovel.dvrwificonnect.entity.EventLocalVideoBean;
import com.fennovel.dvrwificonnect.entity.EventVideoBean;
import com.fennovel.dvrwificonnect.entity.EventVideoFileDbEntity;
import com.fennovel.dvrwificonnect.entity.LoopLocalVideoBean;
import com.fennovel.dvrwificonnect.entity.LoopVideoBean;
import com.fennovel.dvrwificonnect.entity.LoopVideoFileDbEntity;

/**
 * Created eagerly when the class loads, so getInstance never returns null.
 */
public class DaoUtilsStore {
    private static volatile DaoUtilsStore instance = new DaoUtilsStore();

    public static DaoUtilsStore getInstance() {
        return instance;
    }

    private DaoUtilsStore() {

    }

    //数据库工具类
    public CommonDaoUtils<LoopVideoBean, Long> getLoopVideoBeanDao() {
        CommonDaoUtils<LoopVideoBean, Long> userDaoCommonDaoUtils = new CommonDaoUtils<>(LoopVideoBean.class,
                DaoManager.getInstance().getDaoSession().getLoopVideoBeanDao());
        return userDaoCommonDaoUtils;
    }

    public CommonDaoUtils<LoopLocalVideoBean, Long> getLoopLocalVideoBeanDao() {
        CommonDaoUtils<LoopLocalVideoBean, Long> userDaoCommonDaoUtils = new CommonDaoUtils<>(LoopLocalVideoBean.class,
                DaoManager.getInstance().getDaoSession().getLoopLocalVideoBeanDao());
        return userDaoCommonDaoUtils;
    }

    public CommonDaoUtils<EventLocalVideoBean, Long> getEventLocalVideoBean() {
        CommonDaoUtils<EventLocalVideoBean, Long> userDaoCommonDaoUtils = new CommonDaoUtils<>(EventLocalVideoBean.class,
                DaoManager.getInstance().getDaoSession().getEventLocalVideoBeanDao());
        return userDaoCommonDaoUtils;
    }

    public CommonDaoUtils<EventVideoBean, Long> getEventVideoBeanDao() {
        CommonDaoUtils<EventVideoBean, Long> userDaoCommonDaoUtils = new CommonDaoUtils<>(EventVideoBean.class,
                DaoManager.getInstance().getDaoSession().getEventVideoBeanDao());
        return userDaoCommonDaoUtils;
    }

    public CommonDaoUtils<LoopVideoFileDbEntity, Long> getLoopVideoFileDbEntityDao() {
        CommonDaoUtils<LoopVideoFileDbEntity, Long> userDaoCommonDaoUtils = new CommonDaoUtils<>(LoopVideoFileDbEntity.class,
                DaoManager.getInstance().getDaoSession().getLoopVideoFileDbEntityDao());
        return userDaoCommonDaoUtils;
    }

    public CommonDaoUtils<EventVideoFileDbEntity, Long> getEventVideoFileDbEntityDao() {
        CommonDaoUtils<EventVideoFileDbEntity, Long> userDaoCommonDaoUtils = new CommonDaoUtils<>(EventVideoFileDbEntity.class,
                DaoManager.getInstance().getDaoSession().getEventVideoFileDbEntityDao());
        return userDaoCommonDaoUtils;
    }
}
