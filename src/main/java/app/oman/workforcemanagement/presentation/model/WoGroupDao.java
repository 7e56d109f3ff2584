/*
 * Maps WoGroup objects to rows of the aa_wo_group SQLite table for greenDAO's AbstractDao. On
 * insert or update greenDAO calls one of the two bindValues overloads to copy fields into
 * statement parameters. After an insert it calls updateKeyAfterInsert to store the new row id, and
 * on load it calls readEntity or readKey with a cursor offset. All of these, createTable and
 * Properties share a single column order, which is the only link between a field and its column.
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
 * greenDAO access for WoGroup rows, keyed by the _id column.
 */
public class WoGroupDao extends AbstractDao<WoGroup, Long> {

    /**
     * createTable and dropTable spell the table name out again rather than using this constant, so
     * a rename has to touch all three.
     */
    public static final String TABLENAME = "aa_wo_group";

    public WoGroupDao(DaoConfig config) {
        super(config);
    }
    
    public WoGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, a call on a database that already has the table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals, the 1-based bind indexes (ordinal + 1)
        // and the cursor offsets used below.
        db.execSQL("CREATE TABLE " + constraint + "\"aa_wo_group\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"aa_work_order_id\" TEXT," + // 1: workOrderID
                "\"aa_group_id\" TEXT," + // 2: groupID
                "\"aa_name\" TEXT," + // 3: name
                "\"aa_group_type\" TEXT," + // 4: groupType
                "\"aa_description\" TEXT," + // 5: description
                "\"aa_comments\" TEXT);"); // 6: comments
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"aa_wo_group\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WoGroup entity) {
        // Statements are reused, so clearing first stops a null field from keeping the previous
        // entity's value; it binds as NULL instead.
        stmt.clearBindings();
 
        // Example: an entity with _id null and name "A" leaves parameter 1 NULL and binds "A" to
        // parameter 4, the aa_name column at ordinal 3.
        Long _id = entity.get_id();
        // Leaving _id unbound lets AUTOINCREMENT assign a new key.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String workOrderID = entity.getWorkOrderID();
        if (workOrderID != null) {
            stmt.bindString(2, workOrderID);
        }
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(3, groupID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(5, groupType);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(7, comments);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WoGroup entity) {
        // Mirrors the DatabaseStatement overload step for step; a column added to one and not the
        // other would write different values depending on which statement type greenDAO uses.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String workOrderID = entity.getWorkOrderID();
        if (workOrderID != null) {
            stmt.bindString(2, workOrderID);
        }
 
        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(3, groupID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(5, groupType);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(7, comments);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is read from
        // offset + 0 rather than from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WoGroup readEntity(Cursor cursor, int offset) {
        // isNull is checked first because Cursor.getLong and getString are not required to return
        // null for a NULL column; getLong may give 0, which would look like a real key.
        WoGroup entity = new WoGroup(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // workOrderID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // comments
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WoGroup entity, int offset) {
        // Refills an existing instance; every field is overwritten, and a NULL column sets the
        // field back to null.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkOrderID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setComments(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WoGroup entity, long rowId) {
        // rowId is SQLite's rowid, which an INTEGER PRIMARY KEY column such as _id aliases, so
        // after this the entity carries its row's key and hasKey turns true.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WoGroup entity) {
        // Accepts null and answers null, whereas hasKey below dereferences its argument and throws
        // NullPointerException on null.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WoGroup entity) {
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity WoGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * Example: Name has ordinal 3, column aa_name, bind index 4 and cursor offset + 3.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property WorkOrderID = new Property(1, String.class, "workOrderID", false, "aa_work_order_id");
        public final static Property GroupID = new Property(2, String.class, "groupID", false, "aa_group_id");
        public final static Property Name = new Property(3, String.class, "name", false, "aa_name");
        public final static Property GroupType = new Property(4, String.class, "groupType", false, "aa_group_type");
        public final static Property Description = new Property(5, String.class, "description", false, "aa_description");
        public final static Property Comments = new Property(6, String.class, "comments", false, "aa_comments");
    }

}
