/*
 * Creates the CodeBean and ZxingBean DAOs for one session and registers them by entity class, so
 * the session's generic methods can find them. Each DAO gets a clone of the shared config, so its
 * identity-scope cache belongs to this session only, and clear() empties just these caches.
 */
package com.cyvidor.xycsuperzxing.Bean.SQL;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig codeBeanDaoConfig;
    private final DaoConfig zxingBeanDaoConfig;

    private final CodeBeanDao codeBeanDao;
    private final ZxingBeanDao zxingBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must contain a config for each DAO class; otherwise get returns null and the
        // clone call fails.
        codeBeanDaoConfig = daoConfigMap.get(CodeBeanDao.class).clone();
        codeBeanDaoConfig.initIdentityScope(type);

        zxingBeanDaoConfig = daoConfigMap.get(ZxingBeanDao.class).clone();
        zxingBeanDaoConfig.initIdentityScope(type);

        codeBeanDao = new CodeBeanDao(codeBeanDaoConfig, this);
        zxingBeanDao = new ZxingBeanDao(zxingBeanDaoConfig, this);

        registerDao(CodeBean.class, codeBeanDao);
        registerDao(ZxingBean.class, zxingBeanDao);
    }
    
    /**
     * Clears the cached entities for both tables, so later reads go back to the database.
     */
    public void clear() {
        codeBeanDaoConfig.clearIdentityScope();
        zxingBeanDaoConfig.clearIdentityScope();
    }

    public CodeBeanDao getCodeBeanDao() {
        return codeBeanDao;
    }

    public ZxingBeanDao getZxingBeanDao() {
        return zxingBeanDao;
    }

}
