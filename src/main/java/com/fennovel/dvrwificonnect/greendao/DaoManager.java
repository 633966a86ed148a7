/*
 * Opens the app's database on first request and then hands the same DaoSession to every caller.
 */
package com.fennovel.dvrwificonnect.greendao;

import com.fennovel.dvrwificonnect.greendao.gen.DaoMaster;
import com.fennovel.dvrwificonnect.greendao.gen.DaoSession;
import com.fennovel.jmsmartutils.Utils;

/**
 * Holds the one database session of the process, opened on first use with the application
 * context.
 */
public class DaoManager {
    private static final String DB_NAME = "dvr_video.db";
    private static final DaoManager INSTANCE = new DaoManager();

    private DaoSession mDaoSession;

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    private DaoManager() {
    }

    /**
     * Synchronized, so two threads asking first at the same time still open just one helper and
     * one session.
     */
    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            // DevOpenHelper drops and recreates all tables when the schema version changes, so
            // stored rows do not survive such an upgrade.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(Utils.getApp(), DB_NAME);
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }
}
