/*
 * Maps WoUserLocation to aa_wo_user_location, a table with a single autoincrement _id column, for
 * greenDAO's AbstractDao. bindValues writes only slot 1, and readKey and readEntity read only
 * offset+0. Inserting an entity whose _id is null therefore adds a new row, and
 * updateKeyAfterInsert writes the new id back to the entity. createTable and dropTable are static
 * and act on the Database passed to them.
 */
package app.oman.workforcemanagement.presentation.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access for WoUserLocation rows, keyed by the _id column.
 */
public class WoUserLocationDao extends AbstractDao<WoUserLocation, Long> {

    public static final String TABLENAME = "aa_wo_user_location";

    public WoUserLocationDao(DaoConfig config) {
        super(config);
    }
    
    public WoUserLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has no column except its AUTOINCREMENT key, and AUTOINCREMENT keeps SQLite
        // from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"aa_wo_user_location\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: _id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"aa_wo_user_location\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WoUserLocation entity) {
        // Clearing first makes a null _id bind NULL rather than the id of the entity bound before,
        // so SQLite assigns a fresh one.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // For example, an entity with _id 7 binds 7 and is written as row 7; with null, the id is
        // left to SQLite.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WoUserLocation entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the only column, so it sits at the row's offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WoUserLocation readEntity(Cursor cursor, int offset) {
        WoUserLocation entity = new WoUserLocation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // _id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WoUserLocation entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WoUserLocation entity, long rowId) {
        // For example, the first insert into an empty table returns rowId 1, which becomes the
        // entity's _id.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WoUserLocation entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WoUserLocation entity) {
        // False means the entity has not been inserted yet, or its id was cleared.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity WoUserLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset 0 and bind slot 1. true marks the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
    }

}
