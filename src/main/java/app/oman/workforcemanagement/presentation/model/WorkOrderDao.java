/*
 * Maps WorkOrder objects to rows of the aa_work_order SQLite table and back, as a greenDAO
 * AbstractDao that the library calls when it inserts, updates, loads or queries entities.
 * createTable and dropTable manage the schema. The two bindValues overloads copy an entity's 61
 * fields into a prepared statement. readKey and the two readEntity methods rebuild entities from a
 * Cursor. Four orderings must stay in step: the column list in createTable, the parameter numbers
 * in bindValues, the cursor positions in readEntity and the ordinals in Properties; column n is
 * parameter n+1 and cursor position offset+n. After an insert, updateKeyAfterInsert stores the new
 * row id in the entity's _id, so later updates and deletes can find the row.
 */
package app.oman.workforcemanagement.presentation.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * The Long key type matches the _id column. An entity whose _id is null counts as not yet stored:
 * hasKey returns false for it, and bindValues leaves the column for SQLite to fill.
 */
public class WorkOrderDao extends AbstractDao<WorkOrder, Long> {

    /**
     * createTable and dropTable spell this table name out as literals rather than reading this
     * constant, so a rename has to change all three places together.
     */
    public static final String TABLENAME = "aa_work_order";

    /**
     * Builds the DAO from a DaoConfig alone, without a session. The base class takes the table's
     * statements and column metadata from the config.
     */
    public WorkOrderDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument constructor, but also hands the session to the base class.
     */
    public WorkOrderDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table and its unique index in two separate execSQL calls. Passing ifNotExists as
     * true adds the same IF NOT EXISTS clause to both statements, so running this against a
     * database that already holds them raises no error. Passing false makes an existing table or
     * index fail the call. If the first statement throws, the index is never attempted.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The trailing space matters, because the clause is joined straight onto the quoted table
        // name and onto the index name. With true, the first statement begins CREATE TABLE IF NOT
        // EXISTS "aa_work_order" (, and with false it begins CREATE TABLE "aa_work_order" (.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declares 61 columns in the order the rest of the class depends on. _id is INTEGER
        // PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when the bound value is NULL and does
        // not reuse the ids of deleted rows. woState and the six flag columns from hasSyncError to
        // isSuccessCC are NOT NULL, matching the primitive fields that bindValues binds every
        // time. The follow-up index makes workOrderID unique: inserting a second row with the same
        // non-null workOrderID fails with a constraint error, while SQLite lets any number of rows
        // hold NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"aa_work_order\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"workbackName\" TEXT," + // 1: workbackName
                "\"workbackData\" TEXT," + // 2: workbackData
                "\"workOrderID\" TEXT," + // 3: workOrderID
                "\"value\" TEXT," + // 4: value
                "\"name\" TEXT," + // 5: name
                "\"enduserfirstname\" TEXT," + // 6: enduserfirstname
                "\"enduserlastname\" TEXT," + // 7: enduserlastname
                "\"rl\" TEXT," + // 8: rl
                "\"rlwo\" TEXT," + // 9: rlwo
                "\"rlnotes\" TEXT," + // 10: rlnotes
                "\"dateordered\" TEXT," + // 11: dateordered
                "\"endusertype\" TEXT," + // 12: endusertype
                "\"endusergsm\" TEXT," + // 13: endusergsm
                "\"endusergsm2\" TEXT," + // 14: endusergsm2
                "\"endusertagid\" TEXT," + // 15: endusertagid
                "\"buildingno\" TEXT," + // 16: buildingno
                "\"goverenate\" TEXT," + // 17: goverenate
                "\"area\" TEXT," + // 18: area
                "\"waynumber\" TEXT," + // 19: waynumber
                "\"propertytype\" TEXT," + // 20: propertytype
                "\"capid\" TEXT," + // 21: capid
                "\"fdhd\" TEXT," + // 22: fdhd
                "\"fdhe\" TEXT," + // 23: fdhe
                "\"splitterport\" TEXT," + // 24: splitterport
                "\"dropcablelength\" TEXT," + // 25: dropcablelength
                "\"ontMake\" TEXT," + // 26: ontMake
                "\"ontSerialno\" TEXT," + // 27: ontSerialno
                "\"handsetMake\" TEXT," + // 28: handsetMake
                "\"handsetSerialno\" TEXT," + // 29: handsetSerialno
                "\"fdn\" TEXT," + // 30: fdn
                "\"ordertype\" TEXT," + // 31: ordertype
                "\"xcoordinate\" TEXT," + // 32: xcoordinate
                "\"ycoordinate\" TEXT," + // 33: ycoordinate
                "\"appointBand\" TEXT," + // 34: appointBand
                "\"subcontractor\" TEXT," + // 35: subcontractor
                "\"groupId\" TEXT," + // 36: groupId
                "\"groupName\" TEXT," + // 37: groupName
                "\"groupType\" TEXT," + // 38: groupType
                "\"dateScheduled\" TEXT," + // 39: dateScheduled
                "\"woStatus\" TEXT," + // 40: woStatus
                "\"woState\" INTEGER NOT NULL ," + // 41: woState
                "\"rating\" INTEGER," + // 42: rating
                "\"woInsDate\" TEXT," + // 43: woInsDate
                "\"hasSyncError\" INTEGER NOT NULL ," + // 44: hasSyncError
                "\"isSyncing\" INTEGER NOT NULL ," + // 45: isSyncing
                "\"isSuccessEUF\" INTEGER NOT NULL ," + // 46: isSuccessEUF
                "\"isSuccessUPL\" INTEGER NOT NULL ," + // 47: isSuccessUPL
                "\"isSuccessCLF\" INTEGER NOT NULL ," + // 48: isSuccessCLF
                "\"isSuccessCC\" INTEGER NOT NULL ," + // 49: isSuccessCC
                "\"powerLevelAtCap\" TEXT," + // 50: powerLevelAtCap
                "\"powerLevelAtFdh\" TEXT," + // 51: powerLevelAtFdh
                "\"fittingDetail\" TEXT," + // 52: fittingDetail
                "\"managerName\" TEXT," + // 53: managerName
                "\"engineerName\" TEXT," + // 54: engineerName
                "\"viewONTMake\" TEXT," + // 55: viewONTMake
                "\"viewONTSerialNo\" TEXT," + // 56: viewONTSerialNo
                "\"viewHandSetMake\" TEXT," + // 57: viewHandSetMake
                "\"viewHandSetSerialNo\" TEXT," + // 58: viewHandSetSerialNo
                "\"viewFDN\" TEXT," + // 59: viewFDN
                "\"rLLogoBase64\" TEXT);"); // 60: rLLogoBase64
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_aa_work_order_workOrderID ON \"aa_work_order\"" +
                " (\"workOrderID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; with true
        // it does nothing in that case. SQLite removes the workOrderID index along with the table,
        // and every stored work order is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"aa_work_order\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkOrder entity) {
        // greenDAO reuses a prepared statement for many entities, so any parameter not bound below
        // would keep the previous entity's value. Clearing first resets all 61 parameters to NULL.
        // Every null check below depends on this: skipping a bind leaves SQL NULL in that column.
        stmt.clearBindings();

        // A new entity has a null _id, which leaves parameter 1 NULL so that SQLite assigns the
        // next id on insert. A non-null _id is written as given and must not clash with an
        // existing row.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        // Statement parameters are numbered from 1, while createTable's column comments and the
        // cursor positions start at 0. That is why workbackName, column 1, goes into parameter 2
        // here, and every later field is shifted by one in the same way.
        String workbackName = entity.getWorkbackName();
        if (workbackName != null) {
            stmt.bindString(2, workbackName);
        }

        String workbackData = entity.getWorkbackData();
        if (workbackData != null) {
            stmt.bindString(3, workbackData);
        }

        // workOrderID goes to parameter 4, column 3. This is the value the unique index checks, so
        // binding one that another row already holds makes the insert fail rather than adding a
        // duplicate.
        String workOrderID = entity.getWorkOrderID();
        if (workOrderID != null) {
            stmt.bindString(4, workOrderID);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(5, value);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        // The string fields from here to woStatus follow one pattern: a null getter result skips
        // the bind and is stored as NULL, while an empty string is bound and stored as an empty
        // TEXT value, so the two stay distinct when read back.
        String enduserfirstname = entity.getEnduserfirstname();
        if (enduserfirstname != null) {
            stmt.bindString(7, enduserfirstname);
        }

        String enduserlastname = entity.getEnduserlastname();
        if (enduserlastname != null) {
            stmt.bindString(8, enduserlastname);
        }

        String rl = entity.getRl();
        if (rl != null) {
            stmt.bindString(9, rl);
        }

        String rlwo = entity.getRlwo();
        if (rlwo != null) {
            stmt.bindString(10, rlwo);
        }

        String rlnotes = entity.getRlnotes();
        if (rlnotes != null) {
            stmt.bindString(11, rlnotes);
        }

        String dateordered = entity.getDateordered();
        if (dateordered != null) {
            stmt.bindString(12, dateordered);
        }

        String endusertype = entity.getEndusertype();
        if (endusertype != null) {
            stmt.bindString(13, endusertype);
        }

        String endusergsm = entity.getEndusergsm();
        if (endusergsm != null) {
            stmt.bindString(14, endusergsm);
        }

        String endusergsm2 = entity.getEndusergsm2();
        if (endusergsm2 != null) {
            stmt.bindString(15, endusergsm2);
        }

        String endusertagid = entity.getEndusertagid();
        if (endusertagid != null) {
            stmt.bindString(16, endusertagid);
        }

        String buildingno = entity.getBuildingno();
        if (buildingno != null) {
            stmt.bindString(17, buildingno);
        }

        String goverenate = entity.getGoverenate();
        if (goverenate != null) {
            stmt.bindString(18, goverenate);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(19, area);
        }

        String waynumber = entity.getWaynumber();
        if (waynumber != null) {
            stmt.bindString(20, waynumber);
        }

        String propertytype = entity.getPropertytype();
        if (propertytype != null) {
            stmt.bindString(21, propertytype);
        }

        String capid = entity.getCapid();
        if (capid != null) {
            stmt.bindString(22, capid);
        }

        String fdhd = entity.getFdhd();
        if (fdhd != null) {
            stmt.bindString(23, fdhd);
        }

        String fdhe = entity.getFdhe();
        if (fdhe != null) {
            stmt.bindString(24, fdhe);
        }

        String splitterport = entity.getSplitterport();
        if (splitterport != null) {
            stmt.bindString(25, splitterport);
        }

        String dropcablelength = entity.getDropcablelength();
        if (dropcablelength != null) {
            stmt.bindString(26, dropcablelength);
        }

        String ontMake = entity.getOntMake();
        if (ontMake != null) {
            stmt.bindString(27, ontMake);
        }

        String ontSerialno = entity.getOntSerialno();
        if (ontSerialno != null) {
            stmt.bindString(28, ontSerialno);
        }

        String handsetMake = entity.getHandsetMake();
        if (handsetMake != null) {
            stmt.bindString(29, handsetMake);
        }

        String handsetSerialno = entity.getHandsetSerialno();
        if (handsetSerialno != null) {
            stmt.bindString(30, handsetSerialno);
        }

        String fdn = entity.getFdn();
        if (fdn != null) {
            stmt.bindString(31, fdn);
        }

        String ordertype = entity.getOrdertype();
        if (ordertype != null) {
            stmt.bindString(32, ordertype);
        }

        String xcoordinate = entity.getXcoordinate();
        if (xcoordinate != null) {
            stmt.bindString(33, xcoordinate);
        }

        String ycoordinate = entity.getYcoordinate();
        if (ycoordinate != null) {
            stmt.bindString(34, ycoordinate);
        }

        String appointBand = entity.getAppointBand();
        if (appointBand != null) {
            stmt.bindString(35, appointBand);
        }

        String subcontractor = entity.getSubcontractor();
        if (subcontractor != null) {
            stmt.bindString(36, subcontractor);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(37, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(38, groupName);
        }

        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(39, groupType);
        }

        String dateScheduled = entity.getDateScheduled();
        if (dateScheduled != null) {
            stmt.bindString(40, dateScheduled);
        }

        String woStatus = entity.getWoStatus();
        if (woStatus != null) {
            stmt.bindString(41, woStatus);
        }
        // woState comes from a primitive int getter, so it is bound every time with no null check,
        // widened to long. This satisfies the column's NOT NULL rule; for example, a state of 2 is
        // written as 2L into parameter 42.
        stmt.bindLong(42, entity.getWoState());

        // rating is a nullable Integer, unlike woState. A null leaves parameter 43 as NULL; a
        // value such as 4 is unboxed and widened to 4L.
        Integer rating = entity.getRating();
        if (rating != null) {
            stmt.bindLong(43, rating);
        }

        // woInsDate is bound as plain text, parameter 44. Its format is whatever the entity holds,
        // because nothing here parses or checks it.
        String woInsDate = entity.getWoInsDate();
        if (woInsDate != null) {
            stmt.bindString(44, woInsDate);
        }
        // The six flags are primitive booleans, stored as integers 1 or 0 and bound every time,
        // which satisfies their NOT NULL columns. For example, hasSyncError true becomes 1L in
        // parameter 45, column 44, and isSuccessCC false becomes 0L in parameter 50.
        stmt.bindLong(45, entity.getHasSyncError() ? 1L : 0L);
        stmt.bindLong(46, entity.getIsSyncing() ? 1L : 0L);
        stmt.bindLong(47, entity.getIsSuccessEUF() ? 1L : 0L);
        stmt.bindLong(48, entity.getIsSuccessUPL() ? 1L : 0L);
        stmt.bindLong(49, entity.getIsSuccessCLF() ? 1L : 0L);
        stmt.bindLong(50, entity.getIsSuccessCC() ? 1L : 0L);

        // After the flags the text fields resume at parameter 51, column 50. Their null handling
        // is the same as for the text fields before woState.
        String powerLevelAtCap = entity.getPowerLevelAtCap();
        if (powerLevelAtCap != null) {
            stmt.bindString(51, powerLevelAtCap);
        }

        String powerLevelAtFdh = entity.getPowerLevelAtFdh();
        if (powerLevelAtFdh != null) {
            stmt.bindString(52, powerLevelAtFdh);
        }

        String fittingDetail = entity.getFittingDetail();
        if (fittingDetail != null) {
            stmt.bindString(53, fittingDetail);
        }

        String managerName = entity.getManagerName();
        if (managerName != null) {
            stmt.bindString(54, managerName);
        }

        String engineerName = entity.getEngineerName();
        if (engineerName != null) {
            stmt.bindString(55, engineerName);
        }

        String viewONTMake = entity.getViewONTMake();
        if (viewONTMake != null) {
            stmt.bindString(56, viewONTMake);
        }

        String viewONTSerialNo = entity.getViewONTSerialNo();
        if (viewONTSerialNo != null) {
            stmt.bindString(57, viewONTSerialNo);
        }

        String viewHandSetMake = entity.getViewHandSetMake();
        if (viewHandSetMake != null) {
            stmt.bindString(58, viewHandSetMake);
        }

        String viewHandSetSerialNo = entity.getViewHandSetSerialNo();
        if (viewHandSetSerialNo != null) {
            stmt.bindString(59, viewHandSetSerialNo);
        }

        String viewFDN = entity.getViewFDN();
        if (viewFDN != null) {
            stmt.bindString(60, viewFDN);
        }

        // Parameter 61 is the last one: the statement has exactly one parameter per column. Adding
        // a field means adding a column in createTable, a bind in both bindValues overloads, a
        // read in both readEntity methods, an argument to the WorkOrder constructor and a
        // Properties entry, all at the same position.
        String rLLogoBase64 = entity.getRLLogoBase64();
        if (rLLogoBase64 != null) {
            stmt.bindString(61, rLLogoBase64);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkOrder entity) {
        // Does the same work as the DatabaseStatement overload, but against Android's
        // SQLiteStatement type. Its bindings must stay identical to that version, or rows written
        // through the two statement types will differ.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String workbackName = entity.getWorkbackName();
        if (workbackName != null) {
            stmt.bindString(2, workbackName);
        }

        String workbackData = entity.getWorkbackData();
        if (workbackData != null) {
            stmt.bindString(3, workbackData);
        }

        String workOrderID = entity.getWorkOrderID();
        if (workOrderID != null) {
            stmt.bindString(4, workOrderID);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(5, value);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String enduserfirstname = entity.getEnduserfirstname();
        if (enduserfirstname != null) {
            stmt.bindString(7, enduserfirstname);
        }

        String enduserlastname = entity.getEnduserlastname();
        if (enduserlastname != null) {
            stmt.bindString(8, enduserlastname);
        }

        String rl = entity.getRl();
        if (rl != null) {
            stmt.bindString(9, rl);
        }

        String rlwo = entity.getRlwo();
        if (rlwo != null) {
            stmt.bindString(10, rlwo);
        }

        String rlnotes = entity.getRlnotes();
        if (rlnotes != null) {
            stmt.bindString(11, rlnotes);
        }

        String dateordered = entity.getDateordered();
        if (dateordered != null) {
            stmt.bindString(12, dateordered);
        }

        String endusertype = entity.getEndusertype();
        if (endusertype != null) {
            stmt.bindString(13, endusertype);
        }

        String endusergsm = entity.getEndusergsm();
        if (endusergsm != null) {
            stmt.bindString(14, endusergsm);
        }

        String endusergsm2 = entity.getEndusergsm2();
        if (endusergsm2 != null) {
            stmt.bindString(15, endusergsm2);
        }

        String endusertagid = entity.getEndusertagid();
        if (endusertagid != null) {
            stmt.bindString(16, endusertagid);
        }

        String buildingno = entity.getBuildingno();
        if (buildingno != null) {
            stmt.bindString(17, buildingno);
        }

        String goverenate = entity.getGoverenate();
        if (goverenate != null) {
            stmt.bindString(18, goverenate);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(19, area);
        }

        String waynumber = entity.getWaynumber();
        if (waynumber != null) {
            stmt.bindString(20, waynumber);
        }

        String propertytype = entity.getPropertytype();
        if (propertytype != null) {
            stmt.bindString(21, propertytype);
        }

        String capid = entity.getCapid();
        if (capid != null) {
            stmt.bindString(22, capid);
        }

        String fdhd = entity.getFdhd();
        if (fdhd != null) {
            stmt.bindString(23, fdhd);
        }

        String fdhe = entity.getFdhe();
        if (fdhe != null) {
            stmt.bindString(24, fdhe);
        }

        String splitterport = entity.getSplitterport();
        if (splitterport != null) {
            stmt.bindString(25, splitterport);
        }

        String dropcablelength = entity.getDropcablelength();
        if (dropcablelength != null) {
            stmt.bindString(26, dropcablelength);
        }

        String ontMake = entity.getOntMake();
        if (ontMake != null) {
            stmt.bindString(27, ontMake);
        }

        String ontSerialno = entity.getOntSerialno();
        if (ontSerialno != null) {
            stmt.bindString(28, ontSerialno);
        }

        String handsetMake = entity.getHandsetMake();
        if (handsetMake != null) {
            stmt.bindString(29, handsetMake);
        }

        String handsetSerialno = entity.getHandsetSerialno();
        if (handsetSerialno != null) {
            stmt.bindString(30, handsetSerialno);
        }

        String fdn = entity.getFdn();
        if (fdn != null) {
            stmt.bindString(31, fdn);
        }

        String ordertype = entity.getOrdertype();
        if (ordertype != null) {
            stmt.bindString(32, ordertype);
        }

        String xcoordinate = entity.getXcoordinate();
        if (xcoordinate != null) {
            stmt.bindString(33, xcoordinate);
        }

        String ycoordinate = entity.getYcoordinate();
        if (ycoordinate != null) {
            stmt.bindString(34, ycoordinate);
        }

        String appointBand = entity.getAppointBand();
        if (appointBand != null) {
            stmt.bindString(35, appointBand);
        }

        String subcontractor = entity.getSubcontractor();
        if (subcontractor != null) {
            stmt.bindString(36, subcontractor);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(37, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(38, groupName);
        }

        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(39, groupType);
        }

        String dateScheduled = entity.getDateScheduled();
        if (dateScheduled != null) {
            stmt.bindString(40, dateScheduled);
        }

        String woStatus = entity.getWoStatus();
        if (woStatus != null) {
            stmt.bindString(41, woStatus);
        }
        stmt.bindLong(42, entity.getWoState());

        Integer rating = entity.getRating();
        if (rating != null) {
            stmt.bindLong(43, rating);
        }

        String woInsDate = entity.getWoInsDate();
        if (woInsDate != null) {
            stmt.bindString(44, woInsDate);
        }
        stmt.bindLong(45, entity.getHasSyncError() ? 1L : 0L);
        stmt.bindLong(46, entity.getIsSyncing() ? 1L : 0L);
        stmt.bindLong(47, entity.getIsSuccessEUF() ? 1L : 0L);
        stmt.bindLong(48, entity.getIsSuccessUPL() ? 1L : 0L);
        stmt.bindLong(49, entity.getIsSuccessCLF() ? 1L : 0L);
        stmt.bindLong(50, entity.getIsSuccessCC() ? 1L : 0L);

        String powerLevelAtCap = entity.getPowerLevelAtCap();
        if (powerLevelAtCap != null) {
            stmt.bindString(51, powerLevelAtCap);
        }

        String powerLevelAtFdh = entity.getPowerLevelAtFdh();
        if (powerLevelAtFdh != null) {
            stmt.bindString(52, powerLevelAtFdh);
        }

        String fittingDetail = entity.getFittingDetail();
        if (fittingDetail != null) {
            stmt.bindString(53, fittingDetail);
        }

        String managerName = entity.getManagerName();
        if (managerName != null) {
            stmt.bindString(54, managerName);
        }

        String engineerName = entity.getEngineerName();
        if (engineerName != null) {
            stmt.bindString(55, engineerName);
        }

        String viewONTMake = entity.getViewONTMake();
        if (viewONTMake != null) {
            stmt.bindString(56, viewONTMake);
        }

        String viewONTSerialNo = entity.getViewONTSerialNo();
        if (viewONTSerialNo != null) {
            stmt.bindString(57, viewONTSerialNo);
        }

        String viewHandSetMake = entity.getViewHandSetMake();
        if (viewHandSetMake != null) {
            stmt.bindString(58, viewHandSetMake);
        }

        String viewHandSetSerialNo = entity.getViewHandSetSerialNo();
        if (viewHandSetSerialNo != null) {
            stmt.bindString(59, viewHandSetSerialNo);
        }

        String viewFDN = entity.getViewFDN();
        if (viewFDN != null) {
            stmt.bindString(60, viewFDN);
        }

        // Same last binding as in the other overload; both must end at parameter 61.
        String rLLogoBase64 = entity.getRLLogoBase64();
        if (rLLogoBase64 != null) {
            stmt.bindString(61, rLLogoBase64);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor. It is 0 for a plain query
        // on this table and larger when the row also carries other columns ahead of it. The key is
        // read from offset+0, and a NULL there gives a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public WorkOrder readEntity(Cursor cursor, int offset) {
        // Fills the all-arguments WorkOrder constructor in cursor order, so the constructor's
        // parameter order has to match the column order exactly. With offset 0, workOrderID comes
        // from position 3; with offset 10, from position 13. Nullable fields check isNull first so
        // that NULL becomes Java null, not a default number or string. woState is read with getInt
        // and no check, which relies on its NOT NULL column. Each flag is decoded as getShort(...)
        // != 0, so 1 gives true, 0 gives false, and any other non-zero value also gives true.
        WorkOrder entity = new WorkOrder(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // workbackName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // workbackData
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // workOrderID
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // value
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // enduserfirstname
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // enduserlastname
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // rl
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rlwo
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // rlnotes
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // dateordered
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // endusertype
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // endusergsm
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // endusergsm2
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // endusertagid
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // buildingno
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // goverenate
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // area
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // waynumber
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // propertytype
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // capid
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // fdhd
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // fdhe
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // splitterport
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // dropcablelength
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // ontMake
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // ontSerialno
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // handsetMake
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // handsetSerialno
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // fdn
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // ordertype
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // xcoordinate
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // ycoordinate
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // appointBand
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // subcontractor
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // groupId
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // groupName
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // groupType
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // dateScheduled
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // woStatus
                cursor.getInt(offset + 41), // woState
                cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42), // rating
                cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // woInsDate
                cursor.getShort(offset + 44) != 0, // hasSyncError
                cursor.getShort(offset + 45) != 0, // isSyncing
                cursor.getShort(offset + 46) != 0, // isSuccessEUF
                cursor.getShort(offset + 47) != 0, // isSuccessUPL
                cursor.getShort(offset + 48) != 0, // isSuccessCLF
                cursor.getShort(offset + 49) != 0, // isSuccessCC
                cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // powerLevelAtCap
                cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // powerLevelAtFdh
                cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // fittingDetail
                cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // managerName
                cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // engineerName
                cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // viewONTMake
                cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // viewONTSerialNo
                cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // viewHandSetMake
                cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // viewHandSetSerialNo
                cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // viewFDN
                cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60) // rLLogoBase64
        );
        // Returns a new instance each call and reads only the cursor's current row. The caller
        // must already have moved the cursor to that row, and this method does not advance it.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, WorkOrder entity, int offset) {
        // Refills an existing instance from the current row instead of creating one, using the
        // same positions as the constructor path. Every field is assigned, including nulls, so no
        // value from the entity's earlier state survives.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkbackName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWorkbackData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWorkOrderID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEnduserfirstname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEnduserlastname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRlwo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRlnotes(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDateordered(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEndusertype(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEndusergsm(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEndusergsm2(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEndusertagid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBuildingno(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGoverenate(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setArea(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setWaynumber(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPropertytype(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCapid(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFdhd(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setFdhe(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSplitterport(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDropcablelength(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setOntMake(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setOntSerialno(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setHandsetMake(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setHandsetSerialno(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFdn(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setOrdertype(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setXcoordinate(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setYcoordinate(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setAppointBand(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setSubcontractor(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setGroupId(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setGroupName(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setGroupType(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setDateScheduled(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setWoStatus(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        // Like the constructor path, woState has no isNull check and depends on the column never
        // holding NULL.
        entity.setWoState(cursor.getInt(offset + 41));
        entity.setRating(cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42));
        entity.setWoInsDate(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        // The flags are decoded as in the constructor path: a stored 1 sets true and a stored 0
        // sets false.
        entity.setHasSyncError(cursor.getShort(offset + 44) != 0);
        entity.setIsSyncing(cursor.getShort(offset + 45) != 0);
        entity.setIsSuccessEUF(cursor.getShort(offset + 46) != 0);
        entity.setIsSuccessUPL(cursor.getShort(offset + 47) != 0);
        entity.setIsSuccessCLF(cursor.getShort(offset + 48) != 0);
        entity.setIsSuccessCC(cursor.getShort(offset + 49) != 0);
        entity.setPowerLevelAtCap(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setPowerLevelAtFdh(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setFittingDetail(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setManagerName(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setEngineerName(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setViewONTMake(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setViewONTSerialNo(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setViewHandSetMake(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setViewHandSetSerialNo(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setViewFDN(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        // Position offset+60 is the last column; the setter sequence must keep the same order as
        // createTable's column list.
        entity.setRLLogoBase64(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(WorkOrder entity, long rowId) {
        // After an insert the base class passes in the row id SQLite returned. Because _id is
        // declared INTEGER PRIMARY KEY, that row id is the _id value itself. Writing it back makes
        // hasKey true, so the same object can later be updated or deleted by key; for example, a
        // returned rowId of 17 makes get_id() return 17.
        entity.set_id(rowId);
        // The returned key is the same value just stored on the entity, boxed as a Long.
        return rowId;
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(WorkOrder entity) {
        // A null entity yields a null key here instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(WorkOrder entity) {
        // Unlike getKey, this dereferences entity without a null check, so callers must pass a
        // non-null entity. It returns true once _id is set, either by the caller or by
        // updateKeyAfterInsert after an insert.
        return entity.get_id() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to run UPDATE statements for this entity type. The
        // row to update is located by the _id key.
        return true;
    }
    
    /** Properties of entity WorkOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes five arguments: an ordinal matching the cursor position and column
         * index, the Java type, the entity property name, a primary-key flag and the column name.
         * _id is the only entry whose primary-key flag is true.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property WorkbackName = new Property(1, String.class, "workbackName", false, "workbackName");
        public final static Property WorkbackData = new Property(2, String.class, "workbackData", false, "workbackData");
        /**
         * Points at the uniquely indexed workOrderID column. A query builder condition on this
         * property matches at most one row when a non-null value is given.
         */
        public final static Property WorkOrderID = new Property(3, String.class, "workOrderID", false, "workOrderID");
        public final static Property Value = new Property(4, String.class, "value", false, "value");
        public final static Property Name = new Property(5, String.class, "name", false, "name");
        public final static Property Enduserfirstname = new Property(6, String.class, "enduserfirstname", false, "enduserfirstname");
        public final static Property Enduserlastname = new Property(7, String.class, "enduserlastname", false, "enduserlastname");
        public final static Property Rl = new Property(8, String.class, "rl", false, "rl");
        public final static Property Rlwo = new Property(9, String.class, "rlwo", false, "rlwo");
        public final static Property Rlnotes = new Property(10, String.class, "rlnotes", false, "rlnotes");
        public final static Property Dateordered = new Property(11, String.class, "dateordered", false, "dateordered");
        public final static Property Endusertype = new Property(12, String.class, "endusertype", false, "endusertype");
        public final static Property Endusergsm = new Property(13, String.class, "endusergsm", false, "endusergsm");
        public final static Property Endusergsm2 = new Property(14, String.class, "endusergsm2", false, "endusergsm2");
        public final static Property Endusertagid = new Property(15, String.class, "endusertagid", false, "endusertagid");
        public final static Property Buildingno = new Property(16, String.class, "buildingno", false, "buildingno");
        public final static Property Goverenate = new Property(17, String.class, "goverenate", false, "goverenate");
        public final static Property Area = new Property(18, String.class, "area", false, "area");
        public final static Property Waynumber = new Property(19, String.class, "waynumber", false, "waynumber");
        public final static Property Propertytype = new Property(20, String.class, "propertytype", false, "propertytype");
        public final static Property Capid = new Property(21, String.class, "capid", false, "capid");
        public final static Property Fdhd = new Property(22, String.class, "fdhd", false, "fdhd");
        public final static Property Fdhe = new Property(23, String.class, "fdhe", false, "fdhe");
        public final static Property Splitterport = new Property(24, String.class, "splitterport", false, "splitterport");
        public final static Property Dropcablelength = new Property(25, String.class, "dropcablelength", false, "dropcablelength");
        public final static Property OntMake = new Property(26, String.class, "ontMake", false, "ontMake");
        public final static Property OntSerialno = new Property(27, String.class, "ontSerialno", false, "ontSerialno");
        public final static Property HandsetMake = new Property(28, String.class, "handsetMake", false, "handsetMake");
        public final static Property HandsetSerialno = new Property(29, String.class, "handsetSerialno", false, "handsetSerialno");
        public final static Property Fdn = new Property(30, String.class, "fdn", false, "fdn");
        public final static Property Ordertype = new Property(31, String.class, "ordertype", false, "ordertype");
        public final static Property Xcoordinate = new Property(32, String.class, "xcoordinate", false, "xcoordinate");
        public final static Property Ycoordinate = new Property(33, String.class, "ycoordinate", false, "ycoordinate");
        public final static Property AppointBand = new Property(34, String.class, "appointBand", false, "appointBand");
        public final static Property Subcontractor = new Property(35, String.class, "subcontractor", false, "subcontractor");
        public final static Property GroupId = new Property(36, String.class, "groupId", false, "groupId");
        public final static Property GroupName = new Property(37, String.class, "groupName", false, "groupName");
        public final static Property GroupType = new Property(38, String.class, "groupType", false, "groupType");
        public final static Property DateScheduled = new Property(39, String.class, "dateScheduled", false, "dateScheduled");
        public final static Property WoStatus = new Property(40, String.class, "woStatus", false, "woStatus");
        /**
         * Typed as the primitive int.class, matching the NOT NULL woState column and the unchecked
         * reads in readEntity.
         */
        public final static Property WoState = new Property(41, int.class, "woState", false, "woState");
        /**
         * Uses the wrapper Integer.class because rating is nullable, unlike woState just above.
         */
        public final static Property Rating = new Property(42, Integer.class, "rating", false, "rating");
        public final static Property WoInsDate = new Property(43, String.class, "woInsDate", false, "woInsDate");
        /**
         * The six flag properties are boolean.class but are stored as integers 1 and 0. Raw SQL
         * conditions written against these columns therefore have to compare with 1 and 0, not
         * with text values.
         */
        public final static Property HasSyncError = new Property(44, boolean.class, "hasSyncError", false, "hasSyncError");
        public final static Property IsSyncing = new Property(45, boolean.class, "isSyncing", false, "isSyncing");
        public final static Property IsSuccessEUF = new Property(46, boolean.class, "isSuccessEUF", false, "isSuccessEUF");
        public final static Property IsSuccessUPL = new Property(47, boolean.class, "isSuccessUPL", false, "isSuccessUPL");
        public final static Property IsSuccessCLF = new Property(48, boolean.class, "isSuccessCLF", false, "isSuccessCLF");
        public final static Property IsSuccessCC = new Property(49, boolean.class, "isSuccessCC", false, "isSuccessCC");
        public final static Property PowerLevelAtCap = new Property(50, String.class, "powerLevelAtCap", false, "powerLevelAtCap");
        public final static Property PowerLevelAtFdh = new Property(51, String.class, "powerLevelAtFdh", false, "powerLevelAtFdh");
        public final static Property FittingDetail = new Property(52, String.class, "fittingDetail", false, "fittingDetail");
        public final static Property ManagerName = new Property(53, String.class, "managerName", false, "managerName");
        public final static Property EngineerName = new Property(54, String.class, "engineerName", false, "engineerName");
        public final static Property ViewONTMake = new Property(55, String.class, "viewONTMake", false, "viewONTMake");
        public final static Property ViewONTSerialNo = new Property(56, String.class, "viewONTSerialNo", false, "viewONTSerialNo");
        public final static Property ViewHandSetMake = new Property(57, String.class, "viewHandSetMake", false, "viewHandSetMake");
        public final static Property ViewHandSetSerialNo = new Property(58, String.class, "viewHandSetSerialNo", false, "viewHandSetSerialNo");
        public final static Property ViewFDN = new Property(59, String.class, "viewFDN", false, "viewFDN");
        /**
         * The last ordinal is 60, giving 61 properties from 0 to 60: one for each column in
         * createTable and each parameter bound in bindValues.
         */
        public final static Property RLLogoBase64 = new Property(60, String.class, "rLLogoBase64", false, "rLLogoBase64");
    }

}
