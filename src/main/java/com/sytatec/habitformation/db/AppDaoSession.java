/*
 * Builds one greenDAO session over a Database. It holds three DAOs, each with its own cloned
 * DaoConfig whose identity scope is set to the requested type, so each session keeps its own scope
 * caches rather than sharing the configs in the map. Each DAO is registered against an entity
 * class, and the generic session calls such as loadAll, update and delete use that registration to
 * pick a DAO. clearIdentityScopes empties all three caches; the managers call it before dropping a
 * session.
 */
package com.sytatec.habitformation.db;

import com.sytatec.habitformation.model.HabitDetail;
import com.sytatec.habitformation.model.HabitModel;
import com.sytatec.habitformation.model.HabitRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * 所有的Modle Dao
 */

public class AppDaoSession extends AbstractDaoSession {

    private final HabitModelDao habitDao;
    private final FocusModelDao focusDao;
    private final DakaModelDao dakaDao;

    private final DaoConfig habitDaoConfig;
    private final DaoConfig focusDaoConfig;
    private final DaoConfig dakaDaoConfig;

    public AppDaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        habitDaoConfig = daoConfigMap.get(HabitModelDao.class).clone();
        habitDaoConfig.initIdentityScope(identityScopeType);

        focusDaoConfig = daoConfigMap.get(FocusModelDao.class).clone();
        focusDaoConfig.initIdentityScope(identityScopeType);

        dakaDaoConfig = daoConfigMap.get(DakaModelDao.class).clone();
        dakaDaoConfig.initIdentityScope(identityScopeType);

        habitDao = new HabitModelDao(habitDaoConfig, this);
        focusDao = new FocusModelDao(focusDaoConfig, this);
        dakaDao = new DakaModelDao(dakaDaoConfig, this);

        registerDao(HabitModel.class, habitDao);
        // HabitRecord entities go through FocusModelDao and HabitDetail entities through
        // DakaModelDao, so FocusRepository's loadAll(HabitRecord.class) is served by focusDao.
        registerDao(HabitRecord.class, focusDao);
        registerDao(HabitDetail.class, dakaDao);

    }
    
    public void clearIdentityScopes(){
        habitDaoConfig.clearIdentityScope();
        focusDaoConfig.clearIdentityScope();
        dakaDaoConfig.clearIdentityScope();
    }

    public HabitModelDao getHabitModelDao() {
        return habitDao;
    }

    public FocusModelDao getFocusModelDao() {
        return focusDao;
    }

    public DakaModelDao getDakaModelDao() {
        return dakaDao;
    }
}
