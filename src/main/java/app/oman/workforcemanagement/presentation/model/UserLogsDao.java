/*
 * Maps UserLogs objects to and from the aa_user_logs table for greenDAO's AbstractDao. createTable
 * and dropTable manage the schema. The two bindValues overloads copy an entity into a statement,
 * and readKey and the two readEntity overloads turn a cursor row back into an object. All of these
 * share one fixed column order, _id at 0 through creationDate at 9, and the Properties ordinals
 * follow it too. After an insert, updateKeyAfterInsert stores the new row id in the entity, so
 * later updates and deletes can find the row by key.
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
 * greenDAO access for UserLogs rows, keyed by the _id column.
 */
public class UserLogsDao extends AbstractDao<UserLogs, Long> {

    /**
     * createTable and dropTable spell this same name out in their SQL, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "aa_user_logs";

    public UserLogsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession up to AbstractDao as well as the config.
     */
    public UserLogsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals, the 1-based bind indexes (ordinal + 1)
        // and the cursor offsets used below.
        db.execSQL("CREATE TABLE " + constraint + "\"aa_user_logs\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"aa_work_order_id\" TEXT," + // 1: workOrderID
                "\"aa_operation\" TEXT," + // 2: operation
                "\"aa_message\" TEXT," + // 3: message
                "\"aa_session_key\" TEXT," + // 4: sessionKey
                "\"aa_mac_address\" TEXT," + // 5: macAddress
                "\"aa_version\" TEXT," + // 6: version
                "\"aa_x_co_ord\" TEXT," + // 7: xCoOrd
                "\"aa_y_co_ord\" TEXT," + // 8: yCoOrd
                "\"aa_creation_date\" TEXT);"); // 9: creationDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw. The flag lets
        // callers drop without checking first.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"aa_user_logs\"";
        db.execSQL(sql);
    }

    /**
     * Binds through greenDAO's database wrapper. The SQLiteStatement overload below does the same
     * binding, so a change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLogs entity) {
        // Statements are reused, so clearing first stops a null field from keeping the previous
        // entity's value; it binds as NULL instead.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // Leaving _id unbound lets AUTOINCREMENT assign a new key.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        // Each nullable String is bound only when it is non-null. Left unbound after
        // clearBindings, it becomes SQL NULL, and readEntity turns that NULL back into null.
        String workOrderID = entity.getWorkOrderID();
        if (workOrderID != null) {
            stmt.bindString(2, workOrderID);
        }
 
        String operation = entity.getOperation();
        if (operation != null) {
            stmt.bindString(3, operation);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
 
        String sessionKey = entity.getSessionKey();
        if (sessionKey != null) {
            stmt.bindString(5, sessionKey);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(6, macAddress);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }
 
        // The bind index is the Properties ordinal plus one: XCoOrd has ordinal 7, so it binds at
        // 8, and YCoOrd at 9.
        String xCoOrd = entity.getXCoOrd();
        if (xCoOrd != null) {
            stmt.bindString(8, xCoOrd);
        }
 
        String yCoOrd = entity.getYCoOrd();
        if (yCoOrd != null) {
            stmt.bindString(9, yCoOrd);
        }
 
        String creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindString(10, creationDate);
        }
    }

    /**
     * Same mapping as the overload above, index 1 for _id through 10 for creationDate, for a plain
     * Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLogs entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String workOrderID = entity.getWorkOrderID();
        if (workOrderID != null) {
            stmt.bindString(2, workOrderID);
        }
 
        String operation = entity.getOperation();
        if (operation != null) {
            stmt.bindString(3, operation);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
 
        String sessionKey = entity.getSessionKey();
        if (sessionKey != null) {
            stmt.bindString(5, sessionKey);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(6, macAddress);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }
 
        String xCoOrd = entity.getXCoOrd();
        if (xCoOrd != null) {
            stmt.bindString(8, xCoOrd);
        }
 
        String yCoOrd = entity.getYCoOrd();
        if (yCoOrd != null) {
            stmt.bindString(9, yCoOrd);
        }
 
        String creationDate = entity.getCreationDate();
        if (creationDate != null) {
            stmt.bindString(10, creationDate);
        }
    }

    /**
     * Reads the key from the first column of this entity's slice of the cursor. The offset covers
     * columns that start later in the row: with offset 3, _id is read from column 3.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserLogs readEntity(Cursor cursor, int offset) {
        // Reads offsets offset+0 to offset+9 in createTable order. Every column is checked with
        // isNull first, so a NULL cell becomes a null field.
        UserLogs entity = new UserLogs(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // workOrderID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // operation
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sessionKey
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // macAddress
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // version
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // xCoOrd
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // yCoOrd
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // creationDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserLogs entity, int offset) {
        // Refills an existing instance in place, with the same order and null handling as the
        // constructor form above. The two readEntity overloads must change together.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkOrderID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOperation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSessionKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMacAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setXCoOrd(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setYCoOrd(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreationDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserLogs entity, long rowId) {
        // Writes the row id the database assigned into the entity. With an INTEGER PRIMARY KEY,
        // the rowid and _id are the same value, so returning rowId gives the key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserLogs entity) {
        // A null entity gives a null key instead of throwing. hasKey below has no such check and
        // needs a non-null entity.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserLogs entity) {
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write keys back through updateKeyAfterInsert after
        // inserts.
        return true;
    }
    
    /** Properties of entity UserLogs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal and must equal the column position in createTable.
         * true marks _id as the primary key, and the last argument is the SQL column name that
         * query conditions use.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property WorkOrderID = new Property(1, String.class, "workOrderID", false, "aa_work_order_id");
        public final static Property Operation = new Property(2, String.class, "operation", false, "aa_operation");
        public final static Property Message = new Property(3, String.class, "message", false, "aa_message");
        public final static Property SessionKey = new Property(4, String.class, "sessionKey", false, "aa_session_key");
        public final static Property MacAddress = new Property(5, String.class, "macAddress", false, "aa_mac_address");
        public final static Property Version = new Property(6, String.class, "version", false, "aa_version");
        /**
         * Declared as String.class to match the TEXT column and the String field in UserLogs.
         */
        public final static Property XCoOrd = new Property(7, String.class, "xCoOrd", false, "aa_x_co_ord");
        public final static Property YCoOrd = new Property(8, String.class, "yCoOrd", false, "aa_y_co_ord");
        public final static Property CreationDate = new Property(9, String.class, "creationDate", false, "aa_creation_date");
    }

}
