/*
 * Per-session holder of the chat DAO. It copies the config from the master's map, gives the copy
 * its own identity scope and builds the DAO on that copy; clear() empties the scope.
 */
package com.zj.uni.support.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.zj.uni.support.im.dao.IM1C2CChatEntityDao;

import com.zj.uni.support.im.dao.IM1C2CChatEntityDaoDao;

// In the form greenDAO 3.3 generates, written by hand for the DAOs of support/im/dao.

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig iM1C2CChatEntityDaoDaoConfig;

    private final IM1C2CChatEntityDaoDao iM1C2CChatEntityDaoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that each session gets its own identity scope; sharing the master's config
        // would share cached entities between sessions.
        iM1C2CChatEntityDaoDaoConfig = daoConfigMap.get(IM1C2CChatEntityDaoDao.class).clone();
        iM1C2CChatEntityDaoDaoConfig.initIdentityScope(type);

        iM1C2CChatEntityDaoDao = new IM1C2CChatEntityDaoDao(iM1C2CChatEntityDaoDaoConfig, this);

        // Registered under IM1C2CChatEntityDao.class as the entity class, so generic session calls
        // on such entities find this DAO.
        registerDao(IM1C2CChatEntityDao.class, iM1C2CChatEntityDaoDao);
    }
    
    public void clear() {
        // Drops only cached entities; rows in the database are untouched.
        iM1C2CChatEntityDaoDaoConfig.clearIdentityScope();
    }

    public IM1C2CChatEntityDaoDao getIM1C2CChatEntityDaoDao() {
        return iM1C2CChatEntityDaoDao;
    }

}
