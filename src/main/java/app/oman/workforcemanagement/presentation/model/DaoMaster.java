/*
 * Fixes the schema version and the set of seven entity tables, and builds sessions over one
 * database. createAllTables and dropAllTables run each DAO's static DDL. The constructor registers
 * each DAO class so its config appears in daoConfigMap, which newSession passes to DaoSession. The
 * OpenHelper classes tie table creation and upgrade to SCHEMA_VERSION. A new entity must be added
 * to all three lists here and to DaoSession.
 */
package app.oman.workforcemanagement.presentation.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper compares this with the version stored in the database file. Raising it runs
     * onUpgrade on existing installs, and DevOpenHelper's onUpgrade wipes every table.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        RoleGroupDao.createTable(db, ifNotExists);
        UserLocationDao.createTable(db, ifNotExists);
        UserLogsDao.createTable(db, ifNotExists);
        WoFileDao.createTable(db, ifNotExists);
        WoGroupDao.createTable(db, ifNotExists);
        WorkOrderDao.createTable(db, ifNotExists);
        WoUserLocationDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        RoleGroupDao.dropTable(db, ifExists);
        UserLocationDao.dropTable(db, ifExists);
        UserLogsDao.dropTable(db, ifExists);
        WoFileDao.dropTable(db, ifExists);
        WoGroupDao.dropTable(db, ifExists);
        WorkOrderDao.dropTable(db, ifExists);
        WoUserLocationDao.dropTable(db, ifExists);
    }

    /**
     * Opens or creates the named database with DevOpenHelper and returns a session using the
     * default Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false makes an existing table an error. onCreate only runs for a database
            // that has no stored version.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with IF EXISTS lets the upgrade go on past tables that an older schema
            // never had, before onCreate rebuilds them all.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(RoleGroupDao.class);
        registerDaoClass(UserLocationDao.class);
        registerDaoClass(UserLogsDao.class);
        registerDaoClass(WoFileDao.class);
        registerDaoClass(WoGroupDao.class);
        registerDaoClass(WorkOrderDao.class);
        registerDaoClass(WoUserLocationDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope caches loaded entities by key inside the returned session, so reading the
        // same row twice yields the same object until clear is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
