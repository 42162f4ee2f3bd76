/*
 * Per-session holder of the UserInfoModelDao: it clones the master's DaoConfig so that each
 * session gets its own identity scope of the chosen type, then builds and registers the DAO.
 * Sessions are meant to come from DaoMaster.newSession, which passes the master's config map.
 */
package com.bratenor.nsc1.db.business;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session of nsc_business.db: its one table holds the saved logins.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userInfoModelDaoConfig;

    private final UserInfoModelDao userInfoModelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set on the next line out of the config map shared with
        // other sessions.
        userInfoModelDaoConfig = daoConfigMap.get(UserInfoModelDao.class).clone();
        userInfoModelDaoConfig.initIdentityScope(type);

        userInfoModelDao = new UserInfoModelDao(userInfoModelDaoConfig, this);

        registerDao(UserLoginInfoModel.class, userInfoModelDao);
    }

    public UserInfoModelDao getUserInfoModelDao() {
        return userInfoModelDao;
    }

}
