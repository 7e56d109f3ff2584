/*
 * Maps UserLocation objects to rows of aa_user_location for greenDAO's AbstractDao, which calls
 * these overrides when it inserts, updates, loads or deletes. Writes go through bindValues, which
 * fills statement slots 1 to 4. Reads go through readEntity and readKey, which take columns
 * offset+0 to offset+3. Properties lists the same columns by ordinal. The column order in
 * createTable, the bind slots, the cursor offsets and the Properties ordinals must all agree;
 * changing one alone shifts values into the wrong columns.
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
 * greenDAO access for UserLocation rows, keyed by the _id column.
 */
public class UserLocationDao extends AbstractDao<UserLocation, Long> {

    /**
     * ServiceMethods' location query names this table literally, so it must stay in step.
     */
    public static final String TABLENAME = "aa_user_location";

    public UserLocationDao(DaoConfig config) {
        super(config);
    }
    
    public UserLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this again on an existing table does nothing; with false,
        // the CREATE fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"aa_user_location\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"aa_x_co_ord\" REAL NOT NULL ," + // 1: xCoOrd
                "\"aa_y_co_ord\" REAL NOT NULL ," + // 2: yCoOrd
                "\"aa_creation_date\" TEXT);"); // 3: creationDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"aa_user_location\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLocation entity) {
        // Statements are reused between entities, so bindings are cleared first; a slot skipped
        // below then binds NULL instead of the last entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id leaves slot 1 NULL, and SQLite's AUTOINCREMENT picks the next id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // The coordinates are primitive doubles, so they are always bound, which the NOT NULL
        // columns require.
        stmt.bindDouble(2, entity.getXCoOrd());
        stmt.bindDouble(3, entity.getYCoOrd());
 
        String creationDate = entity.getCreationDate();
        // A null date leaves slot 4 NULL, which the nullable aa_creation_date column accepts.
        if (creationDate != null) {
            stmt.bindString(4, creationDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLocation entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type; the two
        // must be changed together.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindDouble(2, entity.getXCoOrd());
        stmt.bindDouble(3, entity.getYCoOrd());
 
        String creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindString(4, creationDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and _id is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserLocation readEntity(Cursor cursor, int offset) {
        // Only _id and the date are null-checked, because only their columns allow NULL.
        UserLocation entity = new UserLocation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getDouble(offset + 1), // xCoOrd
            cursor.getDouble(offset + 2), // yCoOrd
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // creationDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserLocation entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setXCoOrd(cursor.getDouble(offset + 1));
        entity.setYCoOrd(cursor.getDouble(offset + 2));
        entity.setCreationDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserLocation entity, long rowId) {
        // In SQLite an INTEGER PRIMARY KEY column holds the rowid, so the returned rowId is the
        // new _id; for example, the first insert into an empty table yields 1.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserLocation entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserLocation entity) {
        // False means the entity has not been inserted yet, or its id was cleared.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity UserLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset and is one less than the bind slot. The fourth
         * argument marks the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property XCoOrd = new Property(1, double.class, "xCoOrd", false, "aa_x_co_ord");
        public final static Property YCoOrd = new Property(2, double.class, "yCoOrd", false, "aa_y_co_ord");
        public final static Property CreationDate = new Property(3, String.class, "creationDate", false, "aa_creation_date");
    }

}
