/*
 * Maps RoleGroup to the aa_role_group table for greenDAO. The static methods create and drop the
 * table, and bindValues writes an entity into an insert or update statement. The readEntity
 * methods build or refill an entity from a cursor row, and the key methods let greenDAO track rows
 * by _id. Column positions must match across the DDL, bindValues, readEntity and Properties.
 */
package app.oman.workforcemanagement.presentation.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RoleGroupDao extends AbstractDao<RoleGroup, Long> {

    public static final String TABLENAME = "aa_role_group";

    public RoleGroupDao(DaoConfig config) {
        super(config);
    }
    
    public RoleGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index, so the table and its index follow one rule.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"aa_role_group\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"aa_group_id\" INTEGER NOT NULL ," + // 1: groupID
                "\"aa_group_code\" TEXT);"); // 2: groupCode
        // The unique index makes inserting a second row with an existing groupID fail with a
        // constraint error.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_aa_role_group_aa_group_id ON \"aa_role_group\"" +
                " (\"aa_group_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"aa_role_group\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoleGroup entity) {
        // Clearing first keeps unbound slots NULL instead of holding values from the previous
        // entity. A null _id left unbound lets AUTOINCREMENT assign the key.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // groupID is a primitive int, so it is always bound, which matches the NOT NULL column.
        stmt.bindLong(2, entity.getGroupID());
 
        String groupCode = entity.getGroupCode();
        if (groupCode != null) {
            stmt.bindString(3, groupCode);
        }
    }

    /**
     * Same bindings as the Database variant above, for a raw SQLiteStatement. The two must stay in
     * step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RoleGroup entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getGroupID());
 
        String groupCode = entity.getGroupCode();
        if (groupCode != null) {
            stmt.bindString(3, groupCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is non-zero when they
        // follow other columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RoleGroup readEntity(Cursor cursor, int offset) {
        RoleGroup entity = new RoleGroup(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // groupID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // groupCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RoleGroup entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No null check here, because the column is declared NOT NULL.
        entity.setGroupID(cursor.getInt(offset + 1));
        entity.setGroupCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RoleGroup entity, long rowId) {
        // Copies SQLite's row id into the entity after insert. With an INTEGER PRIMARY KEY, the
        // row id and _id are the same value.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RoleGroup entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RoleGroup entity) {
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity RoleGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used in bindValues and readEntity. The last is
         * the SQL column name that query conditions use.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property GroupID = new Property(1, int.class, "groupID", false, "aa_group_id");
        public final static Property GroupCode = new Property(2, String.class, "groupCode", false, "aa_group_code");
    }

}
