/*
 * Maps Process objects to and from the SQLite table PROCESS through greenDAO's AbstractDao, keyed
 * by the String column ID. createTable and dropTable manage the schema. bindValues copies an
 * entity's fields into an insert or update statement, while readKey and the two readEntity methods
 * copy a cursor row back. All of these depend on one shared column order, 0 to 25, followed by the
 * Properties ordinals, the CREATE TABLE column list, the cursor offsets and the bind indexes,
 * which are the ordinal plus one. The key comes from the entity itself rather than from the SQLite
 * row id, so the caller supplies it.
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
 * DAO for table PROCESS.
 */
public class ProcessDao extends AbstractDao<Process, String> {

    /**
     * Must stay equal to the quoted table name written literally in createTable and dropTable;
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "PROCESS";

    /**
     * Properties of entity Process.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the column ordinal, Java type, entity property name, whether it is
         * the primary key (true only for Id) and the SQL column name; the ordinal must match the
         * position used in bindValues and readEntity.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property ProId = new Property(1, String.class, "ProId", false, "PRO_ID");
        public final static Property AddressId = new Property(2, String.class, "AddressId", false, "ADDRESS_ID");
        public final static Property AddresInfo = new Property(3, String.class, "AddresInfo", false, "ADDRES_INFO");
        /**
         * ProcessType and ProcessStage are the two Integer properties, matching the INTEGER
         * columns and the getInt reads in readEntity.
         */
        public final static Property ProcessType = new Property(4, Integer.class, "ProcessType", false, "PROCESS_TYPE");
        public final static Property ProcessStage = new Property(5, Integer.class, "ProcessStage", false, "PROCESS_STAGE");
        public final static Property ProcessPublishers = new Property(6, String.class, "ProcessPublishers", false, "PROCESS_PUBLISHERS");
        public final static Property ProcessMasters = new Property(7, String.class, "ProcessMasters", false, "PROCESS_MASTERS");
        public final static Property ProcessRecifyUsers = new Property(8, String.class, "ProcessRecifyUsers", false, "PROCESS_RECIFY_USERS");
        public final static Property ProcessRecifyUnits = new Property(9, String.class, "ProcessRecifyUnits", false, "PROCESS_RECIFY_UNITS");
        public final static Property RecifyReviewUsers = new Property(10, String.class, "RecifyReviewUsers", false, "RECIFY_REVIEW_USERS");
        public final static Property BeginTime = new Property(11, String.class, "BeginTime", false, "BEGIN_TIME");
        public final static Property RequiredEndTime = new Property(12, String.class, "RequiredEndTime", false, "REQUIRED_END_TIME");
        public final static Property EndTime = new Property(13, String.class, "EndTime", false, "END_TIME");
        public final static Property ProcessTitle = new Property(14, String.class, "ProcessTitle", false, "PROCESS_TITLE");
        /**
         * The constant is named ProcessNumber, but its property name is the lower-case
         * processNumber to match the entity field.
         */
        public final static Property ProcessNumber = new Property(15, String.class, "processNumber", false, "PROCESS_NUMBER");
        public final static Property ExtendInfo = new Property(16, String.class, "ExtendInfo", false, "EXTEND_INFO");
        public final static Property CreateUserName = new Property(17, String.class, "CreateUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(18, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(19, String.class, "CreateIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(20, String.class, "ModifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(21, String.class, "ModifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(22, String.class, "ModifyTime", false, "MODIFY_TIME");
        public final static Property LocalModifyUserName = new Property(23, String.class, "LocalModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(24, String.class, "LocalModifyTime", false, "LOCAL_MODIFY_TIME");
        public final static Property LocalModifyState = new Property(25, String.class, "LocalModifyState", false, "LOCAL_MODIFY_STATE");
    }


    /**
     * Creates the DAO without a session.
     */
    public ProcessDao(DaoConfig config) {
        super(config);
    }

    /**
     * Creates the DAO bound to a DaoSession.
     */
    public ProcessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "PROCESS" (...),
        // so a second call does nothing; with false, a call while the table exists makes execSQL
        // throw an SQLException.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ID is constrained (TEXT PRIMARY KEY NOT NULL); every other column is nullable with
        // no default, so unbound parameters store NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PROCESS\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"PRO_ID\" TEXT," + // 1: ProId
                "\"ADDRESS_ID\" TEXT," + // 2: AddressId
                "\"ADDRES_INFO\" TEXT," + // 3: AddresInfo
                "\"PROCESS_TYPE\" INTEGER," + // 4: ProcessType
                "\"PROCESS_STAGE\" INTEGER," + // 5: ProcessStage
                "\"PROCESS_PUBLISHERS\" TEXT," + // 6: ProcessPublishers
                "\"PROCESS_MASTERS\" TEXT," + // 7: ProcessMasters
                "\"PROCESS_RECIFY_USERS\" TEXT," + // 8: ProcessRecifyUsers
                "\"PROCESS_RECIFY_UNITS\" TEXT," + // 9: ProcessRecifyUnits
                "\"RECIFY_REVIEW_USERS\" TEXT," + // 10: RecifyReviewUsers
                "\"BEGIN_TIME\" TEXT," + // 11: BeginTime
                "\"REQUIRED_END_TIME\" TEXT," + // 12: RequiredEndTime
                "\"END_TIME\" TEXT," + // 13: EndTime
                "\"PROCESS_TITLE\" TEXT," + // 14: ProcessTitle
                "\"PROCESS_NUMBER\" TEXT," + // 15: processNumber
                "\"EXTEND_INFO\" TEXT," + // 16: ExtendInfo
                "\"CREATE_USER_NAME\" TEXT," + // 17: CreateUserName
                "\"CREATE_TIME\" TEXT," + // 18: CreateTime
                "\"CREATE_IP\" TEXT," + // 19: CreateIp
                "\"MODIFY_USER_NAME\" TEXT," + // 20: ModifyUserName
                "\"MODIFY_IP\" TEXT," + // 21: ModifyIp
                "\"MODIFY_TIME\" TEXT," + // 22: ModifyTime
                "\"LOCAL_MODIFY_USER_NAME\" TEXT," + // 23: LocalModifyUserName
                "\"LOCAL_MODIFY_TIME\" TEXT," + // 24: LocalModifyTime
                "\"LOCAL_MODIFY_STATE\" TEXT);"); // 25: LocalModifyState
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For ifExists true the text is DROP TABLE IF EXISTS "PROCESS", which is a no-op when the
        // table is absent; with false a missing table makes execSQL throw. Every stored row is
        // discarded.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROCESS\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Process entity) {
        // The statement object may be reused for many entities, and null fields below are skipped
        // rather than bound; clearing first makes each skipped parameter NULL instead of the value
        // bound for the previous entity.
        stmt.clearBindings();

        // SQLite parameters are 1-based, so a column with ordinal n binds at index n+1: Id
        // (ordinal 0) binds at 1, LocalModifyState (ordinal 25) at 26.
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String ProId = entity.getProId();
        if (ProId != null) {
            stmt.bindString(2, ProId);
        }

        String AddressId = entity.getAddressId();
        if (AddressId != null) {
            stmt.bindString(3, AddressId);
        }

        String AddresInfo = entity.getAddresInfo();
        if (AddresInfo != null) {
            stmt.bindString(4, AddresInfo);
        }

        // The null check comes before bindLong because the Integer is unboxed there; a null value
        // would otherwise throw NullPointerException instead of being stored as NULL.
        Integer ProcessType = entity.getProcessType();
        if (ProcessType != null) {
            stmt.bindLong(5, ProcessType);
        }

        Integer ProcessStage = entity.getProcessStage();
        if (ProcessStage != null) {
            stmt.bindLong(6, ProcessStage);
        }

        String ProcessPublishers = entity.getProcessPublishers();
        if (ProcessPublishers != null) {
            stmt.bindString(7, ProcessPublishers);
        }

        String ProcessMasters = entity.getProcessMasters();
        if (ProcessMasters != null) {
            stmt.bindString(8, ProcessMasters);
        }

        String ProcessRecifyUsers = entity.getProcessRecifyUsers();
        if (ProcessRecifyUsers != null) {
            stmt.bindString(9, ProcessRecifyUsers);
        }

        String ProcessRecifyUnits = entity.getProcessRecifyUnits();
        if (ProcessRecifyUnits != null) {
            stmt.bindString(10, ProcessRecifyUnits);
        }

        String RecifyReviewUsers = entity.getRecifyReviewUsers();
        if (RecifyReviewUsers != null) {
            stmt.bindString(11, RecifyReviewUsers);
        }

        String BeginTime = entity.getBeginTime();
        if (BeginTime != null) {
            stmt.bindString(12, BeginTime);
        }

        String RequiredEndTime = entity.getRequiredEndTime();
        if (RequiredEndTime != null) {
            stmt.bindString(13, RequiredEndTime);
        }

        String EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindString(14, EndTime);
        }

        String ProcessTitle = entity.getProcessTitle();
        if (ProcessTitle != null) {
            stmt.bindString(15, ProcessTitle);
        }

        String processNumber = entity.getProcessNumber();
        if (processNumber != null) {
            stmt.bindString(16, processNumber);
        }

        String ExtendInfo = entity.getExtendInfo();
        if (ExtendInfo != null) {
            stmt.bindString(17, ExtendInfo);
        }

        String CreateUserName = entity.getCreateUserName();
        if (CreateUserName != null) {
            stmt.bindString(18, CreateUserName);
        }

        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(19, CreateTime);
        }

        String CreateIp = entity.getCreateIp();
        if (CreateIp != null) {
            stmt.bindString(20, CreateIp);
        }

        String ModifyUserName = entity.getModifyUserName();
        if (ModifyUserName != null) {
            stmt.bindString(21, ModifyUserName);
        }

        String ModifyIp = entity.getModifyIp();
        if (ModifyIp != null) {
            stmt.bindString(22, ModifyIp);
        }

        String ModifyTime = entity.getModifyTime();
        if (ModifyTime != null) {
            stmt.bindString(23, ModifyTime);
        }

        String LocalModifyUserName = entity.getLocalModifyUserName();
        if (LocalModifyUserName != null) {
            stmt.bindString(24, LocalModifyUserName);
        }

        String LocalModifyTime = entity.getLocalModifyTime();
        if (LocalModifyTime != null) {
            stmt.bindString(25, LocalModifyTime);
        }

        // Index 26 is the last column; a new column has to be appended at the same position in
        // Properties, createTable, this method and both readEntity methods.
        String LocalModifyState = entity.getLocalModifyState();
        if (LocalModifyState != null) {
            stmt.bindString(26, LocalModifyState);
        }
    }

    /* (non-Javadoc)
     * @see de.greenrobot.dao.AbstractDao#readKey(android.database.Cursor, int)
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, so the key is read at
        // offset+0; for example, with offset 5 the ID column is read from cursor column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Process readEntity(Cursor cursor, int offset) {
        // Columns are passed to the 26-argument constructor in ordinal order. Each isNull check
        // turns a SQL NULL into a Java null instead of relying on what getString or getInt return
        // for NULL, which keeps a missing ProcessType distinct from 0.
        Process entity = new Process( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ProId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // AddressId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // AddresInfo
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ProcessType
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // ProcessStage
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ProcessPublishers
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ProcessMasters
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ProcessRecifyUsers
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ProcessRecifyUnits
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // RecifyReviewUsers
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // BeginTime
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // RequiredEndTime
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // EndTime
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ProcessTitle
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // processNumber
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // ExtendInfo
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // CreateUserName
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // CreateTime
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // CreateIp
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ModifyUserName
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // ModifyIp
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // ModifyTime
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // LocalModifyUserName
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // LocalModifyTime
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // LocalModifyState
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Process entity, int offset) {
        // Overwrites every persisted field of the given entity, setting a field to null where the
        // column is NULL, so no value from the entity's previous state survives; masterId is left
        // as it was.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddressId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddresInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProcessType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setProcessStage(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setProcessPublishers(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProcessMasters(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProcessRecifyUsers(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProcessRecifyUnits(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRecifyReviewUsers(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBeginTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRequiredEndTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEndTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProcessTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setProcessNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtendInfo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreateUserName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreateTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCreateIp(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setModifyUserName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setModifyIp(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setModifyTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLocalModifyUserName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLocalModifyTime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLocalModifyState(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(Process entity, long rowId) {
        // The key is the entity's own text Id, so the SQLite row id passed in is ignored; an
        // entity inserted with a null Id keeps a null key.
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(Process entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
