/*
 * Maps WoFile objects, each carrying its own file bytes, to and from the aa_wo_file table through
 * greenDAO's AbstractDao. The two bindValues overloads write an entity into statement indexes 1 to
 * 11. readKey and the two readEntity overloads read the same columns back from cursor offsets 0 to
 * 10, and the Properties ordinals number them the same way. pageNo and isSign are primitives
 * stored in NOT NULL columns, so they are always bound; every other value is bound only when it is
 * present.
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
 * greenDAO access for WoFile rows, keyed by the _id column.
 */
public class WoFileDao extends AbstractDao<WoFile, Long> {

    /**
     * createTable and dropTable repeat this name inside their SQL, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "aa_wo_file";

    public WoFileDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession up to AbstractDao as well as the config.
     */
    public WoFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so running it on a database
        // that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals, the 1-based bind indexes (ordinal + 1)
        // and the cursor offsets used below.
        db.execSQL("CREATE TABLE " + constraint + "\"aa_wo_file\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"aa_work_order_id\" TEXT," + // 1: workOrderID
                "\"aa_wo_image\" BLOB," + // 2: woImage
                "\"aa_image_name\" TEXT," + // 3: imageName
                "\"aa_page_no\" INTEGER NOT NULL ," + // 4: pageNo
                "\"aa_file_format\" TEXT," + // 5: fileFormat
                "\"aa_is_sign\" INTEGER NOT NULL ," + // 6: isSign
                "\"aa_site_x_coordinate\" TEXT," + // 7: siteXCoordinate
                "\"aa_site_y_coordinate\" TEXT," + // 8: siteYCoordinate
                "\"aa_creation_time_stamp\" TEXT," + // 9: creationTimeStamp
                "\"aa_size\" TEXT);"); // 10: size
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The file bytes live in this table, so dropping it removes every stored image, signature
        // and PDF along with the rows. Without IF EXISTS, execSQL throws when the table is not
        // there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"aa_wo_file\"";
        db.execSQL(sql);
    }

    /**
     * Binds through greenDAO's database wrapper. The SQLiteStatement overload below repeats the
     * same steps and indexes, so a change here must be copied there.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WoFile entity) {
        // Statements are reused, so clearing first stops a null field from keeping the previous
        // entity's value; it binds as NULL instead.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // Leaving _id unbound lets AUTOINCREMENT assign a new key.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String workOrderID = entity.getWorkOrderID();
        if (workOrderID != null) {
            stmt.bindString(2, workOrderID);
        }
 
        // The file bytes go in as a BLOB at index 3. A null array leaves the column NULL, and
        // readEntity reads that back as a null array.
        byte[] woImage = entity.getWoImage();
        if (woImage != null) {
            stmt.bindBlob(3, woImage);
        }
 
        String imageName = entity.getImageName();
        if (imageName != null) {
            stmt.bindString(4, imageName);
        }
        // pageNo is a primitive int, so it is bound even if it was never set, in which case it
        // stores 0. The NOT NULL column accepts that.
        stmt.bindLong(5, entity.getPageNo());
 
        String fileFormat = entity.getFileFormat();
        if (fileFormat != null) {
            stmt.bindString(6, fileFormat);
        }
        // SQLite has no boolean type, so isSign is stored as the integer 1 for true and 0 for
        // false.
        stmt.bindLong(7, entity.getIsSign() ? 1L: 0L);
 
        String siteXCoordinate = entity.getSiteXCoordinate();
        if (siteXCoordinate != null) {
            stmt.bindString(8, siteXCoordinate);
        }
 
        String siteYCoordinate = entity.getSiteYCoordinate();
        if (siteYCoordinate != null) {
            stmt.bindString(9, siteYCoordinate);
        }
 
        String creationTimeStamp = entity.getCreationTimeStamp();
        if (creationTimeStamp != null) {
            stmt.bindString(10, creationTimeStamp);
        }
 
        // Index 11 is the last bind and matches column 10 in createTable. A new column needs one
        // more index here, in the overload below, in both readEntity overloads and in Properties.
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(11, size);
        }
    }

    /**
     * Same binding as the overload above, for a plain Android SQLiteStatement: indexes 1 to 11,
     * with pageNo and isSign always bound.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WoFile entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String workOrderID = entity.getWorkOrderID();
        if (workOrderID != null) {
            stmt.bindString(2, workOrderID);
        }
 
        byte[] woImage = entity.getWoImage();
        if (woImage != null) {
            stmt.bindBlob(3, woImage);
        }
 
        String imageName = entity.getImageName();
        if (imageName != null) {
            stmt.bindString(4, imageName);
        }
        stmt.bindLong(5, entity.getPageNo());
 
        String fileFormat = entity.getFileFormat();
        if (fileFormat != null) {
            stmt.bindString(6, fileFormat);
        }
        stmt.bindLong(7, entity.getIsSign() ? 1L: 0L);
 
        String siteXCoordinate = entity.getSiteXCoordinate();
        if (siteXCoordinate != null) {
            stmt.bindString(8, siteXCoordinate);
        }
 
        String siteYCoordinate = entity.getSiteYCoordinate();
        if (siteYCoordinate != null) {
            stmt.bindString(9, siteYCoordinate);
        }
 
        String creationTimeStamp = entity.getCreationTimeStamp();
        if (creationTimeStamp != null) {
            stmt.bindString(10, creationTimeStamp);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(11, size);
        }
    }

    /**
     * Reads the key from the first column of this entity's slice of the cursor. With offset 4, _id
     * is read from column 4.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WoFile readEntity(Cursor cursor, int offset) {
        // Reads offsets offset+0 to offset+10 in createTable order. pageNo and isSign skip the
        // isNull check because their columns are NOT NULL.
        WoFile entity = new WoFile(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // workOrderID
            cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2), // woImage
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageName
            cursor.getInt(offset + 4), // pageNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileFormat
            cursor.getShort(offset + 6) != 0, // isSign
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // siteXCoordinate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // siteYCoordinate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // creationTimeStamp
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // size
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WoFile entity, int offset) {
        // Refills an existing instance in place, with the same order and conversions as the
        // constructor form above. The two readEntity overloads must stay in step.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkOrderID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWoImage(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
        entity.setImageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPageNo(cursor.getInt(offset + 4));
        entity.setFileFormat(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any non-zero stored value counts as true: 1 gives true and 0 gives false.
        entity.setIsSign(cursor.getShort(offset + 6) != 0);
        entity.setSiteXCoordinate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSiteYCoordinate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreationTimeStamp(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSize(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WoFile entity, long rowId) {
        // Stores the row id the database assigned in the entity. With an INTEGER PRIMARY KEY this
        // is the _id value, so later updates and deletes find the row by it.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WoFile entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WoFile entity) {
        // Needs a non-null entity. A WoFile that was never inserted has a null _id, so this
        // returns false for it.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write keys back through updateKeyAfterInsert after
        // inserts.
        return true;
    }
    
    /** Properties of entity WoFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal and must equal the column position in createTable.
         * true marks _id as the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property WorkOrderID = new Property(1, String.class, "workOrderID", false, "aa_work_order_id");
        /**
         * byte[].class marks the BLOB column. Ordinal 2 is the offset readEntity adds to the
         * cursor start to read it.
         */
        public final static Property WoImage = new Property(2, byte[].class, "woImage", false, "aa_wo_image");
        public final static Property ImageName = new Property(3, String.class, "imageName", false, "aa_image_name");
        /**
         * A primitive int type, in line with the NOT NULL column and the unconditional bind.
         */
        public final static Property PageNo = new Property(4, int.class, "pageNo", false, "aa_page_no");
        public final static Property FileFormat = new Property(5, String.class, "fileFormat", false, "aa_file_format");
        /**
         * Declared as boolean.class although the column holds an INTEGER 0 or 1. bindValues and
         * readEntity do the conversion both ways.
         */
        public final static Property IsSign = new Property(6, boolean.class, "isSign", false, "aa_is_sign");
        public final static Property SiteXCoordinate = new Property(7, String.class, "siteXCoordinate", false, "aa_site_x_coordinate");
        public final static Property SiteYCoordinate = new Property(8, String.class, "siteYCoordinate", false, "aa_site_y_coordinate");
        public final static Property CreationTimeStamp = new Property(9, String.class, "creationTimeStamp", false, "aa_creation_time_stamp");
        /**
         * The final ordinal, 10, matches the last column in createTable and bind index 11.
         */
        public final static Property Size = new Property(10, String.class, "size", false, "aa_size");
    }

}
