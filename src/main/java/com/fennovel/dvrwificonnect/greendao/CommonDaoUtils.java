/*
 * Wraps one greenDAO table. Writes go through the DAO given at construction, while queries go
 * through the shared session from DaoManager, with entityClass choosing the table.
 */
package com.fennovel.dvrwificonnect.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * Basic insert, update, delete and query for one entity table.
 */
public class CommonDaoUtils<T, K> {
    private final Class<T> entityClass;
    private final AbstractDao<T, K> entityDao;

    public CommonDaoUtils(Class<T> entityClass, AbstractDao<T, K> entityDao) {
        this.entityClass = entityClass;
        this.entityDao = entityDao;
    }

    public void insert(T entity) {
        // greenDAO throws here if the entity's key already exists in the table.
        entityDao.insert(entity);
    }

    public void update(T entity) {
        entityDao.update(entity);
    }

    public void delete(T entity) {
        entityDao.delete(entity);
    }

    /**
     * Rows matching all the given conditions.
     */
    public List<T> queryByQueryBuilder(WhereCondition cond, WhereCondition... condMore) {
        // Returns an empty list when no row matches.
        return DaoManager.getInstance().getDaoSession().queryBuilder(entityClass).where(cond, condMore).list();
    }
}
