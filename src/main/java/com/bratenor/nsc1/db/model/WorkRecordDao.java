/*
 * Maps WorkRecord objects to the WORK_RECORD SQLite table through greenDAO's AbstractDao, which
 * calls the methods below when it inserts, loads and refreshes rows. createTable and dropTable
 * manage the schema, bindValues writes an entity's fields into a prepared statement, and readKey
 * and both readEntity methods rebuild keys and entities from cursor columns. Every method depends
 * on one shared column order: the Properties ordinal n is the nth column in CREATE TABLE, cursor
 * column offset+n, and statement parameter n+1. The primary key is the entity's own text Id rather
 * than a generated row number, so callers must set it before inserting.
 */
package com.bratenor.nsc1.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bratenor.nsc1.db.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table WORK_RECORD.
*/
public class WorkRecordDao extends AbstractDao<WorkRecord, String> {

    /**
     * The same table name appears again as a quoted literal in createTable and dropTable, so a
     * rename has to change all three places together.
     */
    public static final String TABLENAME = "WORK_RECORD";

    /**
     * Properties of entity WorkRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true; its String type matches the String key
         * type in AbstractDao<WorkRecord, String>.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property ProId = new Property(1, String.class, "ProId", false, "PRO_ID");
        public final static Property RecordUser = new Property(2, String.class, "RecordUser", false, "RECORD_USER");
        public final static Property RecordMaster = new Property(3, String.class, "RecordMaster", false, "RECORD_MASTER");
        public final static Property RecordSupervisionUser = new Property(4, String.class, "RecordSupervisionUser", false, "RECORD_SUPERVISION_USER");
        public final static Property Weather = new Property(5, String.class, "Weather", false, "WEATHER");
        public final static Property AddressId = new Property(6, String.class, "AddressId", false, "ADDRESS_ID");
        public final static Property AddresInfo = new Property(7, String.class, "AddresInfo", false, "ADDRES_INFO");
        public final static Property RecordType = new Property(8, String.class, "RecordType", false, "RECORD_TYPE");
        public final static Property RecordTitle = new Property(9, String.class, "RecordTitle", false, "RECORD_TITLE");
        public final static Property Recordontent = new Property(10, String.class, "Recordontent", false, "RECORDONTENT");
        public final static Property RecordFilePath = new Property(11, String.class, "RecordFilePath", false, "RECORD_FILE_PATH");
        public final static Property RecordInfo = new Property(12, String.class, "RecordInfo", false, "RECORD_INFO");
        /**
         * State is the only Integer property; the other 24 are String. It is stored as INTEGER,
         * bound with bindLong and read back with getInt.
         */
        public final static Property State = new Property(13, Integer.class, "State", false, "STATE");
        /**
         * The property-name string here is "recordNumber" in lower case while the constant is
         * RecordNumber; the column is RECORD_NUMBER either way.
         */
        public final static Property RecordNumber = new Property(14, String.class, "recordNumber", false, "RECORD_NUMBER");
        public final static Property ExtendInfo = new Property(15, String.class, "ExtendInfo", false, "EXTEND_INFO");
        public final static Property CreateUserName = new Property(16, String.class, "CreateUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(17, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(18, String.class, "CreateIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(19, String.class, "ModifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(20, String.class, "ModifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(21, String.class, "ModifyTime", false, "MODIFY_TIME");
        public final static Property LocalModifyUserName = new Property(22, String.class, "LocalModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(23, String.class, "LocalModifyTime", false, "LOCAL_MODIFY_TIME");
        public final static Property LocalModifyState = new Property(24, String.class, "LocalModifyState", false, "LOCAL_MODIFY_STATE");
    }


    /**
     * Builds the DAO from a table configuration only, with no DaoSession attached.
     */
    public WorkRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands the DaoSession to the base class, used when the DAO is created as
     * part of a session.
     */
    public WorkRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // For example, ifNotExists true produces CREATE TABLE IF NOT EXISTS "WORK_RECORD" (...),
        // which leaves an existing table untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must stay identical to the Properties ordinals and to the offsets in
        // readEntity. Only ID is NOT NULL, so any other field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_RECORD\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"PRO_ID\" TEXT," + // 1: ProId
                "\"RECORD_USER\" TEXT," + // 2: RecordUser
                "\"RECORD_MASTER\" TEXT," + // 3: RecordMaster
                "\"RECORD_SUPERVISION_USER\" TEXT," + // 4: RecordSupervisionUser
                "\"WEATHER\" TEXT," + // 5: Weather
                "\"ADDRESS_ID\" TEXT," + // 6: AddressId
                "\"ADDRES_INFO\" TEXT," + // 7: AddresInfo
                "\"RECORD_TYPE\" TEXT," + // 8: RecordType
                "\"RECORD_TITLE\" TEXT," + // 9: RecordTitle
                "\"RECORDONTENT\" TEXT," + // 10: Recordontent
                "\"RECORD_FILE_PATH\" TEXT," + // 11: RecordFilePath
                "\"RECORD_INFO\" TEXT," + // 12: RecordInfo
                "\"STATE\" INTEGER," + // 13: State
                "\"RECORD_NUMBER\" TEXT," + // 14: recordNumber
                "\"EXTEND_INFO\" TEXT," + // 15: ExtendInfo
                "\"CREATE_USER_NAME\" TEXT," + // 16: CreateUserName
                "\"CREATE_TIME\" TEXT," + // 17: CreateTime
                "\"CREATE_IP\" TEXT," + // 18: CreateIp
                "\"MODIFY_USER_NAME\" TEXT," + // 19: ModifyUserName
                "\"MODIFY_IP\" TEXT," + // 20: ModifyIp
                "\"MODIFY_TIME\" TEXT," + // 21: ModifyTime
                "\"LOCAL_MODIFY_USER_NAME\" TEXT," + // 22: LocalModifyUserName
                "\"LOCAL_MODIFY_TIME\" TEXT," + // 23: LocalModifyTime
                "\"LOCAL_MODIFY_STATE\" TEXT);"); // 24: LocalModifyState
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false the statement is DROP TABLE "WORK_RECORD", and SQLite raises an
        // error if the table is absent; true adds IF EXISTS so the drop is skipped quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WorkRecord entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound.
        // Clearing first makes every skipped slot NULL; without it, a value left over from the
        // previous entity would be written into that column.
        stmt.clearBindings();
 
        // Parameters are 1-based, so ordinal 0 binds at index 1. A null Id leaves the parameter
        // NULL, which the NOT NULL primary key rejects when inserting.
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
 
        String ProId = entity.getProId();
        if (ProId != null) {
            stmt.bindString(2, ProId);
        }
 
        String RecordUser = entity.getRecordUser();
        if (RecordUser != null) {
            stmt.bindString(3, RecordUser);
        }
 
        String RecordMaster = entity.getRecordMaster();
        if (RecordMaster != null) {
            stmt.bindString(4, RecordMaster);
        }
 
        String RecordSupervisionUser = entity.getRecordSupervisionUser();
        if (RecordSupervisionUser != null) {
            stmt.bindString(5, RecordSupervisionUser);
        }
 
        String Weather = entity.getWeather();
        if (Weather != null) {
            stmt.bindString(6, Weather);
        }
 
        String AddressId = entity.getAddressId();
        if (AddressId != null) {
            stmt.bindString(7, AddressId);
        }
 
        String AddresInfo = entity.getAddresInfo();
        if (AddresInfo != null) {
            stmt.bindString(8, AddresInfo);
        }
 
        String RecordType = entity.getRecordType();
        if (RecordType != null) {
            stmt.bindString(9, RecordType);
        }
 
        String RecordTitle = entity.getRecordTitle();
        if (RecordTitle != null) {
            stmt.bindString(10, RecordTitle);
        }
 
        String Recordontent = entity.getRecordontent();
        if (Recordontent != null) {
            stmt.bindString(11, Recordontent);
        }
 
        String RecordFilePath = entity.getRecordFilePath();
        if (RecordFilePath != null) {
            stmt.bindString(12, RecordFilePath);
        }
 
        String RecordInfo = entity.getRecordInfo();
        if (RecordInfo != null) {
            stmt.bindString(13, RecordInfo);
        }
 
        // The Integer is unboxed to a long for bindLong; for example, State 3 is bound as 3 at
        // parameter 14 (ordinal 13 plus 1).
        Integer State = entity.getState();
        if (State != null) {
            stmt.bindLong(14, State);
        }
 
        // Parameter 15 is ordinal 14 plus 1, matching the RECORD_NUMBER position in createTable.
        String recordNumber = entity.getRecordNumber();
        if (recordNumber != null) {
            stmt.bindString(15, recordNumber);
        }
 
        String ExtendInfo = entity.getExtendInfo();
        if (ExtendInfo != null) {
            stmt.bindString(16, ExtendInfo);
        }
 
        String CreateUserName = entity.getCreateUserName();
        if (CreateUserName != null) {
            stmt.bindString(17, CreateUserName);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(18, CreateTime);
        }
 
        String CreateIp = entity.getCreateIp();
        if (CreateIp != null) {
            stmt.bindString(19, CreateIp);
        }
 
        String ModifyUserName = entity.getModifyUserName();
        if (ModifyUserName != null) {
            stmt.bindString(20, ModifyUserName);
        }
 
        String ModifyIp = entity.getModifyIp();
        if (ModifyIp != null) {
            stmt.bindString(21, ModifyIp);
        }
 
        String ModifyTime = entity.getModifyTime();
        if (ModifyTime != null) {
            stmt.bindString(22, ModifyTime);
        }
 
        String LocalModifyUserName = entity.getLocalModifyUserName();
        if (LocalModifyUserName != null) {
            stmt.bindString(23, LocalModifyUserName);
        }
 
        String LocalModifyTime = entity.getLocalModifyTime();
        if (LocalModifyTime != null) {
            stmt.bindString(24, LocalModifyTime);
        }
 
        // Last of the 25 parameters, ordinal 24 plus 1, matching the 25 columns of the table.
        String LocalModifyState = entity.getLocalModifyState();
        if (LocalModifyState != null) {
            stmt.bindString(25, LocalModifyState);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. offset lets the cursor carry other
        // columns before them, so with offset 5 the Id is read from column 5. A NULL column gives
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WorkRecord readEntity(Cursor cursor, int offset) {
        // Builds a new instance through the all-field constructor, in Properties order. Each
        // column is checked with isNull first, so a NULL cell becomes null instead of an empty
        // string or 0. With offset 0, State comes from column 13 and LocalModifyState from column
        // 24.
        WorkRecord entity = new WorkRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ProId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // RecordUser
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // RecordMaster
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // RecordSupervisionUser
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Weather
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // AddressId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // AddresInfo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // RecordType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // RecordTitle
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Recordontent
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // RecordFilePath
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // RecordInfo
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // State
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // recordNumber
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ExtendInfo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // CreateUserName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // CreateTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // CreateIp
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ModifyUserName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ModifyIp
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // ModifyTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // LocalModifyUserName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // LocalModifyTime
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // LocalModifyState
        );
        // The caller owns the new object; this method keeps no reference to it.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WorkRecord entity, int offset) {
        // Overwrites an existing instance in place, the Id included, using the same offsets as the
        // constructor form. Every field is replaced, so a NULL column clears a value the entity
        // held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecordUser(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecordMaster(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecordSupervisionUser(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeather(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddressId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddresInfo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRecordType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRecordTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRecordontent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRecordFilePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRecordInfo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // getInt returns a primitive that is boxed into the Integer setter; the isNull check keeps
        // a NULL STATE as null instead of turning it into 0.
        entity.setState(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setRecordNumber(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtendInfo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreateUserName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreateTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreateIp(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setModifyUserName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setModifyIp(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setModifyTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLocalModifyUserName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLocalModifyTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLocalModifyState(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(WorkRecord entity, long rowId) {
        // rowId is ignored because the key is the text ID column, not SQLite's row number; the key
        // reported after insert is the Id that the entity already carried.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(WorkRecord entity) {
        // Tolerates a null entity and returns null, so a caller holding no object gets no key
        // rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that instances may be changed after creation, which
        // the in-place readEntity relies on when it calls the setters.
        return true;
    }
    
}
