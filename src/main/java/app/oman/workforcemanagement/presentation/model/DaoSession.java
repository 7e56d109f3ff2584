/*
 * Holds one DAO per entity for a single session, along with the config each DAO uses. The
 * constructor copies each shared DaoConfig from the master's map and gives the copy its own
 * identity scope. It then builds the DAO on that copy and registers it under its entity class. The
 * base session's generic insert, update and delete find the right DAO by that class. clear empties
 * every identity scope, so later reads go back to the database.
 */
package app.oman.workforcemanagement.presentation.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig roleGroupDaoConfig;
    private final DaoConfig userLocationDaoConfig;
    private final DaoConfig userLogsDaoConfig;
    private final DaoConfig woFileDaoConfig;
    private final DaoConfig woGroupDaoConfig;
    private final DaoConfig workOrderDaoConfig;
    private final DaoConfig woUserLocationDaoConfig;

    private final RoleGroupDao roleGroupDao;
    private final UserLocationDao userLocationDao;
    private final UserLogsDao userLogsDao;
    private final WoFileDao woFileDao;
    private final WoGroupDao woGroupDao;
    private final WorkOrderDao workOrderDao;
    private final WoUserLocationDao woUserLocationDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's cache apart from other sessions built from the same map. If
        // a DAO class was not registered in DaoMaster, get returns null and the clone call throws.
        roleGroupDaoConfig = daoConfigMap.get(RoleGroupDao.class).clone();
        roleGroupDaoConfig.initIdentityScope(type);

        userLocationDaoConfig = daoConfigMap.get(UserLocationDao.class).clone();
        userLocationDaoConfig.initIdentityScope(type);

        userLogsDaoConfig = daoConfigMap.get(UserLogsDao.class).clone();
        userLogsDaoConfig.initIdentityScope(type);

        woFileDaoConfig = daoConfigMap.get(WoFileDao.class).clone();
        woFileDaoConfig.initIdentityScope(type);

        woGroupDaoConfig = daoConfigMap.get(WoGroupDao.class).clone();
        woGroupDaoConfig.initIdentityScope(type);

        workOrderDaoConfig = daoConfigMap.get(WorkOrderDao.class).clone();
        workOrderDaoConfig.initIdentityScope(type);

        woUserLocationDaoConfig = daoConfigMap.get(WoUserLocationDao.class).clone();
        woUserLocationDaoConfig.initIdentityScope(type);

        roleGroupDao = new RoleGroupDao(roleGroupDaoConfig, this);
        userLocationDao = new UserLocationDao(userLocationDaoConfig, this);
        userLogsDao = new UserLogsDao(userLogsDaoConfig, this);
        woFileDao = new WoFileDao(woFileDaoConfig, this);
        woGroupDao = new WoGroupDao(woGroupDaoConfig, this);
        workOrderDao = new WorkOrderDao(workOrderDaoConfig, this);
        woUserLocationDao = new WoUserLocationDao(woUserLocationDaoConfig, this);

        // This class-to-DAO mapping is what lets a call such as insert(woFile) reach woFileDao.
        registerDao(RoleGroup.class, roleGroupDao);
        registerDao(UserLocation.class, userLocationDao);
        registerDao(UserLogs.class, userLogsDao);
        registerDao(WoFile.class, woFileDao);
        registerDao(WoGroup.class, woGroupDao);
        registerDao(WorkOrder.class, workOrderDao);
        registerDao(WoUserLocation.class, woUserLocationDao);
    }
    
    /**
     * Only cached objects are dropped; database rows are untouched.
     */
    public void clear() {
        roleGroupDaoConfig.clearIdentityScope();
        userLocationDaoConfig.clearIdentityScope();
        userLogsDaoConfig.clearIdentityScope();
        woFileDaoConfig.clearIdentityScope();
        woGroupDaoConfig.clearIdentityScope();
        workOrderDaoConfig.clearIdentityScope();
        woUserLocationDaoConfig.clearIdentityScope();
    }

    public RoleGroupDao getRoleGroupDao() {
        return roleGroupDao;
    }

    public UserLocationDao getUserLocationDao() {
        return userLocationDao;
    }

    public UserLogsDao getUserLogsDao() {
        return userLogsDao;
    }

    public WoFileDao getWoFileDao() {
        return woFileDao;
    }

    public WoGroupDao getWoGroupDao() {
        return woGroupDao;
    }

    public WorkOrderDao getWorkOrderDao() {
        return workOrderDao;
    }

    public WoUserLocationDao getWoUserLocationDao() {
        return woUserLocationDao;
    }

}
