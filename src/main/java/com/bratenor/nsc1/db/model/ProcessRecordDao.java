/*
 * Maps ProcessRecord objects to and from rows of a 37-column SQLite table, building on greenDAO's
 * AbstractDao base class. Properties gives each column an ordinal, a Java type and a column name.
 * That one ordinal fixes three things: the column's position in createTable, the cursor index
 * offset + ordinal read by both readEntity methods, and the 1-based parameter index ordinal + 1
 * written by bindValues. The String Id is the primary key, so a row's key is whatever the entity
 * carries rather than SQLite's rowid. createTable must run before any insert or query, and null
 * fields travel as SQL NULL in both directions.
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
 * DAO for table "PROCESS_RECORD".
*/
public class ProcessRecordDao extends AbstractDao<ProcessRecord, String> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable, because
     * those SQL strings do not use this constant; renaming the table means changing all three
     * places.
     */
    public static final String TABLENAME = "PROCESS_RECORD";

    /**
     * Properties of entity ProcessRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /** 任务唯一Id */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        /** 业务表ID */
        public final static Property ProId = new Property(1, String.class, "ProId", false, "PRO_ID");
        /** 所属流程唯一ID */
        public final static Property ProcessId = new Property(2, String.class, "ProcessId", false, "PROCESS_ID");
        /** 天气情况 */
        public final static Property Weather = new Property(3, String.class, "Weather", false, "WEATHER");
        /**
         * Ordinal 4, so it is read from cursor column offset + 4, bound at statement parameter 5
         * and stored in the ADDRESS_ID TEXT column.
         */
        public final static Property AddressId = new Property(4, String.class, "AddressId", false, "ADDRESS_ID");
        /** 问题地址补充信息 */
        public final static Property AddresInfo = new Property(5, String.class, "AddresInfo", false, "ADDRES_INFO");
        /** 类型 */
        public final static Property ProcessType = new Property(6, Integer.class, "ProcessType", false, "PROCESS_TYPE");
        /** 流程的当前阶段 */
        public final static Property ProcessStage = new Property(7, Integer.class, "ProcessStage", false, "PROCESS_STAGE");
        /** 问题记录人 */
        public final static Property RecordUser = new Property(8, String.class, "RecordUser", false, "RECORD_USER");
        /**
         * One of four Integer properties, with ProcessType, ProcessStage and ReviewState; these
         * four are the only columns declared INTEGER, and they are bound with bindLong and read
         * back with getInt.
         */
        public final static Property ProblemType = new Property(9, Integer.class, "ProblemType", false, "PROBLEM_TYPE");
        /** 检查负责人 */
        public final static Property RecordMaster = new Property(10, String.class, "RecordMaster", false, "RECORD_MASTER");
        /** 整改人 */
        public final static Property RecifyUser = new Property(11, String.class, "RecifyUser", false, "RECIFY_USER");
        /** 整改单位 */
        public final static Property RecifyUnit = new Property(12, String.class, "RecifyUnit", false, "RECIFY_UNIT");
        /** 改进点严重性 */
        public final static Property Severity = new Property(13, String.class, "Severity", false, "SEVERITY");
        /** 整改完成时限 */
        public final static Property EndTime = new Property(14, String.class, "EndTime", false, "END_TIME");
        /** 送达时限 */
        public final static Property SendTime = new Property(15, String.class, "SendTime", false, "SEND_TIME");
        /** 送达方式 */
        public final static Property SendType = new Property(16, String.class, "SendType", false, "SEND_TYPE");
        /** 改善项标题 */
        public final static Property ProcessTitle = new Property(17, String.class, "ProcessTitle", false, "PROCESS_TITLE");
        /** 改善项描述 */
        public final static Property ProcessContent = new Property(18, String.class, "ProcessContent", false, "PROCESS_CONTENT");
        /** 整改要求 */
        public final static Property ProcessRequired = new Property(19, String.class, "ProcessRequired", false, "PROCESS_REQUIRED");
        /** 整改项说明 */
        public final static Property ProcessDesc = new Property(20, String.class, "ProcessDesc", false, "PROCESS_DESC");
        /**
         * Ordinal 21, a String stored in the SUBMITTORS TEXT column; like every property except
         * Id, its fourth argument is false, marking it as not the primary key.
         */
        public final static Property Submittors = new Property(21, String.class, "Submittors", false, "SUBMITTORS");
        /** 抄送人 */
        public final static Property PutUser = new Property(22, String.class, "PutUser", false, "PUT_USER");
        /** 批准人 */
        public final static Property ReviewUser = new Property(23, String.class, "ReviewUser", false, "REVIEW_USER");
        /** 批准人意见 */
        public final static Property ReviewOpinion = new Property(24, String.class, "ReviewOpinion", false, "REVIEW_OPINION");
        /** 批准结果 */
        public final static Property ReviewState = new Property(25, Integer.class, "ReviewState", false, "REVIEW_STATE");
        /** 相关附件信息 */
        public final static Property Fileinfos = new Property(26, String.class, "Fileinfos", false, "FILEINFOS");
        /** 扩展 */
        public final static Property ExtendInfo = new Property(27, String.class, "ExtendInfo", false, "EXTEND_INFO");
        /** 创建者名字 */
        public final static Property CreateUserName = new Property(28, String.class, "CreateUserName", false, "CREATE_USER_NAME");
        /** 创建时间 */
        public final static Property CreateTime = new Property(29, String.class, "CreateTime", false, "CREATE_TIME");
        /** 创建者IP */
        public final static Property CreateIp = new Property(30, String.class, "CreateIp", false, "CREATE_IP");
        /** 最后变更用户名 */
        public final static Property ModifyUserName = new Property(31, String.class, "ModifyUserName", false, "MODIFY_USER_NAME");
        /** 最后变更用户的IP */
        public final static Property ModifyIp = new Property(32, String.class, "ModifyIp", false, "MODIFY_IP");
        /** 最后变更时间 */
        public final static Property ModifyTime = new Property(33, String.class, "ModifyTime", false, "MODIFY_TIME");
        /** 本地最后变更用户名 */
        public final static Property LocalModifyUserName = new Property(34, String.class, "LocalModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        /** 本地最后变更时间 */
        public final static Property LocalModifyTime = new Property(35, String.class, "LocalModifyTime", false, "LOCAL_MODIFY_TIME");
        /** 本地最后变更状态 */
        public final static Property LocalModifyState = new Property(36, String.class, "LocalModifyState", false, "LOCAL_MODIFY_STATE");
    };


    /**
     * Builds the DAO from the table configuration alone, with no DaoSession attached.
     */
    public ProcessRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes both the configuration and the DaoSession to the base class, linking this DAO to that
     * session.
     */
    public ProcessRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has the table changes nothing; with false, SQLite reports an
        // error in that case and execSQL throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Property ordinals, because both readEntity methods
        // read by position. ID is TEXT PRIMARY KEY NOT NULL, so every row needs a non-null, unique
        // Id. Identifiers are double-quoted so they are taken literally.
        db.execSQL("CREATE TABLE " + constraint + "\"PROCESS_RECORD\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"PRO_ID\" TEXT," + // 1: ProId
                "\"PROCESS_ID\" TEXT," + // 2: ProcessId
                "\"WEATHER\" TEXT," + // 3: Weather
                "\"ADDRESS_ID\" TEXT," + // 4: AddressId
                "\"ADDRES_INFO\" TEXT," + // 5: AddresInfo
                "\"PROCESS_TYPE\" INTEGER," + // 6: ProcessType
                "\"PROCESS_STAGE\" INTEGER," + // 7: ProcessStage
                "\"RECORD_USER\" TEXT," + // 8: RecordUser
                "\"PROBLEM_TYPE\" INTEGER," + // 9: ProblemType
                "\"RECORD_MASTER\" TEXT," + // 10: RecordMaster
                "\"RECIFY_USER\" TEXT," + // 11: RecifyUser
                "\"RECIFY_UNIT\" TEXT," + // 12: RecifyUnit
                "\"SEVERITY\" TEXT," + // 13: Severity
                "\"END_TIME\" TEXT," + // 14: EndTime
                "\"SEND_TIME\" TEXT," + // 15: SendTime
                "\"SEND_TYPE\" TEXT," + // 16: SendType
                "\"PROCESS_TITLE\" TEXT," + // 17: ProcessTitle
                "\"PROCESS_CONTENT\" TEXT," + // 18: ProcessContent
                "\"PROCESS_REQUIRED\" TEXT," + // 19: ProcessRequired
                "\"PROCESS_DESC\" TEXT," + // 20: ProcessDesc
                "\"SUBMITTORS\" TEXT," + // 21: Submittors
                "\"PUT_USER\" TEXT," + // 22: PutUser
                "\"REVIEW_USER\" TEXT," + // 23: ReviewUser
                "\"REVIEW_OPINION\" TEXT," + // 24: ReviewOpinion
                "\"REVIEW_STATE\" INTEGER," + // 25: ReviewState
                "\"FILEINFOS\" TEXT," + // 26: Fileinfos
                "\"EXTEND_INFO\" TEXT," + // 27: ExtendInfo
                "\"CREATE_USER_NAME\" TEXT," + // 28: CreateUserName
                "\"CREATE_TIME\" TEXT," + // 29: CreateTime
                "\"CREATE_IP\" TEXT," + // 30: CreateIp
                "\"MODIFY_USER_NAME\" TEXT," + // 31: ModifyUserName
                "\"MODIFY_IP\" TEXT," + // 32: ModifyIp
                "\"MODIFY_TIME\" TEXT," + // 33: ModifyTime
                "\"LOCAL_MODIFY_USER_NAME\" TEXT," + // 34: LocalModifyUserName
                "\"LOCAL_MODIFY_TIME\" TEXT," + // 35: LocalModifyTime
                "\"LOCAL_MODIFY_STATE\" TEXT);"); // 36: LocalModifyState
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw; with
        // true, that case is skipped. In either case every stored record is lost, and createTable
        // must run again before further use.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROCESS_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ProcessRecord entity) {
        // Resets every parameter to NULL first, because a compiled statement is reused across
        // entities; without this, a null field would keep the previous entity's value instead of
        // being stored as NULL.
        stmt.clearBindings();
 
        // Getters are read one by one in ordinal order. Adding a column means a new block here
        // with the next index, a new Property, a new column in createTable, a new constructor
        // argument and a new setter call in the readEntity methods.
        String Id = entity.getId();
        // Each field is bound only when it is non-null, and a skipped parameter stays NULL after
        // clearBindings. For Id this means a row without an Id breaks the NOT NULL constraint on
        // ID, so Id must be set before inserting.
        if (Id != null) {
            // Bind indices are 1-based: Id has ordinal 0 but goes to parameter 1, and every later
            // field likewise uses its ordinal plus one.
            stmt.bindString(1, Id);
        }
 
        String ProId = entity.getProId();
        if (ProId != null) {
            stmt.bindString(2, ProId);
        }
 
        String ProcessId = entity.getProcessId();
        if (ProcessId != null) {
            stmt.bindString(3, ProcessId);
        }
 
        String Weather = entity.getWeather();
        if (Weather != null) {
            stmt.bindString(4, Weather);
        }
 
        String AddressId = entity.getAddressId();
        if (AddressId != null) {
            stmt.bindString(5, AddressId);
        }
 
        String AddresInfo = entity.getAddresInfo();
        if (AddresInfo != null) {
            stmt.bindString(6, AddresInfo);
        }
 
        // Integer fields are fetched boxed so that null can be told apart from zero; a value of 0
        // is bound as 0, and only null leaves the parameter NULL.
        Integer ProcessType = entity.getProcessType();
        if (ProcessType != null) {
            // The Integer is unboxed and widened to long for bindLong; for example, a ProcessType
            // of 3 (ordinal 6) is bound as 3L at parameter 7.
            stmt.bindLong(7, ProcessType);
        }
 
        Integer ProcessStage = entity.getProcessStage();
        if (ProcessStage != null) {
            stmt.bindLong(8, ProcessStage);
        }
 
        String RecordUser = entity.getRecordUser();
        if (RecordUser != null) {
            stmt.bindString(9, RecordUser);
        }
 
        Integer ProblemType = entity.getProblemType();
        if (ProblemType != null) {
            stmt.bindLong(10, ProblemType);
        }
 
        String RecordMaster = entity.getRecordMaster();
        if (RecordMaster != null) {
            stmt.bindString(11, RecordMaster);
        }
 
        String RecifyUser = entity.getRecifyUser();
        if (RecifyUser != null) {
            stmt.bindString(12, RecifyUser);
        }
 
        String RecifyUnit = entity.getRecifyUnit();
        if (RecifyUnit != null) {
            stmt.bindString(13, RecifyUnit);
        }
 
        String Severity = entity.getSeverity();
        if (Severity != null) {
            stmt.bindString(14, Severity);
        }
 
        String EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindString(15, EndTime);
        }
 
        String SendTime = entity.getSendTime();
        if (SendTime != null) {
            stmt.bindString(16, SendTime);
        }
 
        String SendType = entity.getSendType();
        if (SendType != null) {
            stmt.bindString(17, SendType);
        }
 
        String ProcessTitle = entity.getProcessTitle();
        if (ProcessTitle != null) {
            stmt.bindString(18, ProcessTitle);
        }
 
        String ProcessContent = entity.getProcessContent();
        if (ProcessContent != null) {
            stmt.bindString(19, ProcessContent);
        }
 
        String ProcessRequired = entity.getProcessRequired();
        if (ProcessRequired != null) {
            stmt.bindString(20, ProcessRequired);
        }
 
        String ProcessDesc = entity.getProcessDesc();
        if (ProcessDesc != null) {
            stmt.bindString(21, ProcessDesc);
        }
 
        String Submittors = entity.getSubmittors();
        if (Submittors != null) {
            stmt.bindString(22, Submittors);
        }
 
        String PutUser = entity.getPutUser();
        if (PutUser != null) {
            stmt.bindString(23, PutUser);
        }
 
        String ReviewUser = entity.getReviewUser();
        if (ReviewUser != null) {
            stmt.bindString(24, ReviewUser);
        }
 
        String ReviewOpinion = entity.getReviewOpinion();
        if (ReviewOpinion != null) {
            stmt.bindString(25, ReviewOpinion);
        }
 
        Integer ReviewState = entity.getReviewState();
        if (ReviewState != null) {
            // ReviewState is the last Integer field; parameter 26 corresponds to ordinal 25 and
            // the REVIEW_STATE column.
            stmt.bindLong(26, ReviewState);
        }
 
        String Fileinfos = entity.getFileinfos();
        if (Fileinfos != null) {
            stmt.bindString(27, Fileinfos);
        }
 
        String ExtendInfo = entity.getExtendInfo();
        if (ExtendInfo != null) {
            stmt.bindString(28, ExtendInfo);
        }
 
        String CreateUserName = entity.getCreateUserName();
        if (CreateUserName != null) {
            stmt.bindString(29, CreateUserName);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(30, CreateTime);
        }
 
        String CreateIp = entity.getCreateIp();
        if (CreateIp != null) {
            stmt.bindString(31, CreateIp);
        }
 
        String ModifyUserName = entity.getModifyUserName();
        if (ModifyUserName != null) {
            stmt.bindString(32, ModifyUserName);
        }
 
        String ModifyIp = entity.getModifyIp();
        if (ModifyIp != null) {
            stmt.bindString(33, ModifyIp);
        }
 
        String ModifyTime = entity.getModifyTime();
        if (ModifyTime != null) {
            stmt.bindString(34, ModifyTime);
        }
 
        String LocalModifyUserName = entity.getLocalModifyUserName();
        if (LocalModifyUserName != null) {
            stmt.bindString(35, LocalModifyUserName);
        }
 
        String LocalModifyTime = entity.getLocalModifyTime();
        if (LocalModifyTime != null) {
            stmt.bindString(36, LocalModifyTime);
        }
 
        String LocalModifyState = entity.getLocalModifyState();
        if (LocalModifyState != null) {
            // Parameter 37 is the highest index, one for each of the 37 columns; the statement
            // being bound must list its columns in this same order.
            stmt.bindString(37, LocalModifyState);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset + 0, without building an entity; offset allows for
        // rows in which this table's columns do not start at cursor index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProcessRecord readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional and must follow ordinals 0 to 36. Each column is
        // checked with isNull first because getString and getInt cannot return a null for SQL
        // NULL, which keeps absent values null in the entity.
        ProcessRecord entity = new ProcessRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ProId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ProcessId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Weather
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // AddressId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // AddresInfo
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // ProcessType
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // ProcessStage
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // RecordUser
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // ProblemType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // RecordMaster
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // RecifyUser
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // RecifyUnit
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Severity
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // EndTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // SendTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // SendType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ProcessTitle
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ProcessContent
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ProcessRequired
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ProcessDesc
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // Submittors
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // PutUser
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // ReviewUser
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // ReviewOpinion
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // ReviewState
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // Fileinfos
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // ExtendInfo
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // CreateUserName
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // CreateTime
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // CreateIp
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // ModifyUserName
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // ModifyIp
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // ModifyTime
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // LocalModifyUserName
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // LocalModifyTime
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // LocalModifyState
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProcessRecord entity, int offset) {
        // Overwrites every field of an existing instance in place, including Id, using the same
        // offset + ordinal indices as the constructor version; the two readEntity methods must
        // therefore change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProcessId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeather(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddressId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddresInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // A NULL in PROCESS_TYPE becomes a null Integer rather than a number, so a value that was
        // never stored stays absent after reading.
        entity.setProcessType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setProcessStage(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRecordUser(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProblemType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setRecordMaster(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRecifyUser(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRecifyUnit(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSeverity(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEndTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSendTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSendType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setProcessTitle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setProcessContent(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setProcessRequired(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setProcessDesc(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSubmittors(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPutUser(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setReviewUser(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setReviewOpinion(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setReviewState(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setFileinfos(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setExtendInfo(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCreateUserName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCreateTime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCreateIp(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setModifyUserName(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setModifyIp(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setModifyTime(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setLocalModifyUserName(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setLocalModifyTime(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // Last column, offset + 36; with offset 0 this reads cursor index 36, the final one of the
        // 37 columns.
        entity.setLocalModifyState(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ProcessRecord entity, long rowId) {
        // The key is the entity's own String Id, so the SQLite rowId produced by the insert is
        // ignored and the entity is not changed.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ProcessRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports that ProcessRecord entities can be changed after creation, which allows the base
        // class's update paths; the in-place readEntity depends on the setters this implies.
        return true;
    }
    
}
