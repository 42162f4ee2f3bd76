/*
 * Maps SampleProcessRecord objects to and from the SQLite table SAMPLE_PROCESS_RECORD through
 * greenDAO's AbstractDao with a String key. Properties lists the 27 columns with ordinals 0 to 26,
 * and createTable, bindValues and both readEntity methods must all follow that same order. Writing
 * goes entity → getters → bindValues → SQLiteStatement, with 1-based bind indexes; reading goes
 * cursor → readEntity, using column offset plus ordinal. The key is the entity's own ID text
 * column, not the SQLite row id, so getKey and updateKeyAfterInsert both return entity.getID().
 */
package com.bratenor.nsc1.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bratenor.nsc1.db.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class SampleProcessRecordDao extends AbstractDao<SampleProcessRecord, String> {

    /**
     * Table name used by greenDAO when it builds statements; it must match the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "SAMPLE_PROCESS_RECORD";

    /**
     * Column metadata for queries: each Property is (ordinal, Java type, property name,
     * primary-key flag, column name), and only Id has the primary-key flag set; the ordinal is the
     * cursor offset readEntity uses, and ordinal plus one is the bind index bindValues uses.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property ProcessId = new Property(1, String.class, "processId", false, "PROCESS_ID");
        public final static Property ProId = new Property(2, String.class, "proId", false, "PRO_ID");
        public final static Property RecordTime = new Property(3, String.class, "recordTime", false, "RECORD_TIME");
        public final static Property RecordUser = new Property(4, String.class, "recordUser", false, "RECORD_USER");
        public final static Property RecordContent = new Property(5, String.class, "recordContent", false, "RECORD_CONTENT");
        public final static Property SampleWitnessResult = new Property(6, String.class, "sampleWitnessResult", false, "SAMPLE_WITNESS_RESULT");
        public final static Property SampleWitnessScore = new Property(7, String.class, "sampleWitnessScore", false, "SAMPLE_WITNESS_SCORE");
        public final static Property SampleWitnessReview = new Property(8, String.class, "sampleWitnessReview", false, "SAMPLE_WITNESS_REVIEW");
        /**
         * Example of the mapping: ordinal 9 is read at cursor offset+9 and bound at statement
         * index 10.
         */
        public final static Property SampleCheckTorfResult = new Property(9, String.class, "sampleCheckTorfResult", false, "SAMPLE_CHECK_TORF_RESULT");
        public final static Property SampleCheckTorfDesc = new Property(10, String.class, "sampleCheckTorfDesc", false, "SAMPLE_CHECK_TORF_DESC");
        public final static Property SampleCheckResult = new Property(11, String.class, "sampleCheckResult", false, "SAMPLE_CHECK_RESULT");
        public final static Property SampleCheckDesc = new Property(12, String.class, "sampleCheckDesc", false, "SAMPLE_CHECK_DESC");
        public final static Property SampleCheckResultDesc = new Property(13, String.class, "sampleCheckResultDesc", false, "SAMPLE_CHECK_RESULT_DESC");
        public final static Property SampleCheckResultScore = new Property(14, String.class, "sampleCheckResultScore", false, "SAMPLE_CHECK_RESULT_SCORE");
        public final static Property SampleProcessState = new Property(15, String.class, "sampleProcessState", false, "SAMPLE_PROCESS_STATE");
        public final static Property RecordDesc = new Property(16, String.class, "recordDesc", false, "RECORD_DESC");
        public final static Property ExtendInfo = new Property(17, String.class, "extendInfo", false, "EXTEND_INFO");
        public final static Property CreateUserName = new Property(18, String.class, "createUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(19, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(20, String.class, "createIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(21, String.class, "modifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(22, String.class, "modifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(23, String.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property LocalModifyUserName = new Property(24, String.class, "localModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(25, String.class, "localModifyTime", false, "LOCAL_MODIFY_TIME");
        /**
         * Last column, ordinal 26; adding a column means adding ordinal 27 here and matching
         * entries in createTable, bindValues, both readEntity methods and the entity constructor.
         */
        public final static Property LocalModifyState = new Property(26, String.class, "localModifyState", false, "LOCAL_MODIFY_STATE");

    }

    ;

    /**
     * Used when the DAO is created without a session.
     */
    public SampleProcessRecordDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao so the DAO can take part in that session's operations.
     */
    public SampleProcessRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS
        // 'SAMPLE_PROCESS_RECORD'", so calling it on a database that already has the table does
        // nothing; with false the same call fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is TEXT and only ID is declared PRIMARY KEY NOT NULL, so inserting a second
        // record with an existing ID is rejected by SQLite and inserting with a null ID fails the
        // NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "'SAMPLE_PROCESS_RECORD' (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "'PROCESS_ID' TEXT," + // 1: processId
                "'PRO_ID' TEXT," + // 2: proId
                "'RECORD_TIME' TEXT," + // 3: recordTime
                "'RECORD_USER' TEXT," + // 4: recordUser
                "'RECORD_CONTENT' TEXT," + // 5: recordContent
                "'SAMPLE_WITNESS_RESULT' TEXT," + // 6: sampleWitnessResult
                "'SAMPLE_WITNESS_SCORE' TEXT," + // 7: sampleWitnessScore
                "'SAMPLE_WITNESS_REVIEW' TEXT," + // 8: sampleWitnessReview
                "'SAMPLE_CHECK_TORF_RESULT' TEXT," + // 9: sampleCheckTorfResult
                "'SAMPLE_CHECK_TORF_DESC' TEXT," + // 10: sampleCheckTorfDesc
                "'SAMPLE_CHECK_RESULT' TEXT," + // 11: sampleCheckResult
                "'SAMPLE_CHECK_DESC' TEXT," + // 12: sampleCheckDesc
                "'SAMPLE_CHECK_RESULT_DESC' TEXT," + // 13: sampleCheckResultDesc
                "'SAMPLE_CHECK_RESULT_SCORE' TEXT," + // 14: sampleCheckResultScore
                "'SAMPLE_PROCESS_STATE' TEXT," + // 15: sampleProcessState
                "'RECORD_DESC' TEXT," + // 16: recordDesc
                "'EXTEND_INFO' TEXT," + // 17: extendInfo
                "'CREATE_USER_NAME' TEXT," + // 18: createUserName
                "'CREATE_TIME' TEXT," + // 19: createTime
                "'CREATE_IP' TEXT," + // 20: createIp
                "'MODIFY_USER_NAME' TEXT," + // 21: modifyUserName
                "'MODIFY_IP' TEXT," + // 22: modifyIp
                "'MODIFY_TIME' TEXT," + // 23: modifyTime
                "'LOCAL_MODIFY_USER_NAME' TEXT," + // 24: localModifyUserName
                "'LOCAL_MODIFY_TIME' TEXT," + // 25: localModifyTime
                "'LOCAL_MODIFY_STATE' TEXT);"); // 26: localModifyState
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is not an error; with false, dropping an absent table
        // makes execSQL throw. All rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SAMPLE_PROCESS_RECORD'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, SampleProcessRecord entity) {
        // greenDAO reuses prepared statements; null fields below are skipped rather than bound, so
        // clearing first makes each skipped parameter NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        // ID is bound at index 1 to match column ordinal 0; each later field uses its ordinal plus
        // one.
        String Id = entity.getID();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        // Null check pattern repeated for every field: a null getter result leaves the parameter
        // cleared, which stores SQL NULL in that column.
        String processId = entity.getProcessId();
        if (processId != null) {
            stmt.bindString(2, processId);
        }

        String proId = entity.getProId();
        if (proId != null) {
            stmt.bindString(3, proId);
        }

        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(4, recordTime);
        }

        String recordUser = entity.getRecordUser();
        if (recordUser != null) {
            stmt.bindString(5, recordUser);
        }

        String recordContent = entity.getRecordContent();
        if (recordContent != null) {
            stmt.bindString(6, recordContent);
        }

        String sampleWitnessResult = entity.getSampleWitnessResult();
        if (sampleWitnessResult != null) {
            stmt.bindString(7, sampleWitnessResult);
        }

        String sampleWitnessScore = entity.getSampleWitnessScore();
        if (sampleWitnessScore != null) {
            stmt.bindString(8, sampleWitnessScore);
        }

        String sampleWitnessReview = entity.getSampleWitnessReview();
        if (sampleWitnessReview != null) {
            stmt.bindString(9, sampleWitnessReview);
        }

        // sampleCheckTorfResult has ordinal 9 in Properties, hence bind index 10.
        String sampleCheckTorfResult = entity.getSampleCheckTorfResult();
        if (sampleCheckTorfResult != null) {
            stmt.bindString(10, sampleCheckTorfResult);
        }

        String sampleCheckTorfDesc = entity.getSampleCheckTorfDesc();
        if (sampleCheckTorfDesc != null) {
            stmt.bindString(11, sampleCheckTorfDesc);
        }

        String sampleCheckResult = entity.getSampleCheckResult();
        if (sampleCheckResult != null) {
            stmt.bindString(12, sampleCheckResult);
        }

        String sampleCheckDesc = entity.getSampleCheckDesc();
        if (sampleCheckDesc != null) {
            stmt.bindString(13, sampleCheckDesc);
        }

        String sampleCheckResultDesc = entity.getSampleCheckResultDesc();
        if (sampleCheckResultDesc != null) {
            stmt.bindString(14, sampleCheckResultDesc);
        }

        String sampleCheckResultScore = entity.getSampleCheckResultScore();
        if (sampleCheckResultScore != null) {
            stmt.bindString(15, sampleCheckResultScore);
        }

        String sampleProcessState = entity.getSampleProcessState();
        if (sampleProcessState != null) {
            stmt.bindString(16, sampleProcessState);
        }

        String recordDesc = entity.getRecordDesc();
        if (recordDesc != null) {
            stmt.bindString(17, recordDesc);
        }

        String extendInfo = entity.getExtendInfo();
        if (extendInfo != null) {
            stmt.bindString(18, extendInfo);
        }

        String createUserName = entity.getCreateUserName();
        if (createUserName != null) {
            stmt.bindString(19, createUserName);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(20, createTime);
        }

        String createIp = entity.getCreateIp();
        if (createIp != null) {
            stmt.bindString(21, createIp);
        }

        String modifyUserName = entity.getModifyUserName();
        if (modifyUserName != null) {
            stmt.bindString(22, modifyUserName);
        }

        String modifyIp = entity.getModifyIp();
        if (modifyIp != null) {
            stmt.bindString(23, modifyIp);
        }

        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindString(24, modifyTime);
        }

        String localModifyUserName = entity.getLocalModifyUserName();
        if (localModifyUserName != null) {
            stmt.bindString(25, localModifyUserName);
        }

        String localModifyTime = entity.getLocalModifyTime();
        if (localModifyTime != null) {
            stmt.bindString(26, localModifyTime);
        }

        // Last parameter, index 27, matching the 27 columns created by createTable.
        String localModifyState = entity.getLocalModifyState();
        if (localModifyState != null) {
            stmt.bindString(27, localModifyState);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first selected column at the given offset, the same column
        // readEntity puts in ID.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SampleProcessRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity positionally: the order of these arguments must equal the
        // SampleProcessRecord constructor's parameter order and the column ordinals. Each non-key
        // column is checked with isNull so an SQL NULL becomes Java null rather than whatever
        // getString returns for it. The offset lets this read an entity that starts partway
        // through a wider row, as when columns of several tables are selected together.
        SampleProcessRecord entity = new SampleProcessRecord( //
                cursor.getString(offset + 0), // Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // processId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // proId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recordTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // recordUser
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // recordContent
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sampleWitnessResult
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sampleWitnessScore
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sampleWitnessReview
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sampleCheckTorfResult
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sampleCheckTorfDesc
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sampleCheckResult
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sampleCheckDesc
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sampleCheckResultDesc
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sampleCheckResultScore
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sampleProcessState
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // recordDesc
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // extendInfo
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // createUserName
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // createTime
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // createIp
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // modifyUserName
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // modifyIp
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // modifyTime
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // localModifyUserName
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // localModifyTime
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // localModifyState
        );
        // The returned object is new on every call; no instance is reused.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SampleProcessRecord entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, so a column that is NULL
        // in the database also resets the field to null. The ordinal-to-setter order must match
        // the constructor-based readEntity above.
        entity.setID(cursor.getString(offset + 0));
        entity.setProcessId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecordTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecordUser(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecordContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSampleWitnessResult(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSampleWitnessScore(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSampleWitnessReview(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSampleCheckTorfResult(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSampleCheckTorfDesc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSampleCheckResult(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSampleCheckDesc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSampleCheckResultDesc(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSampleCheckResultScore(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSampleProcessState(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRecordDesc(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExtendInfo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreateUserName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCreateTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCreateIp(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setModifyUserName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setModifyIp(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setModifyTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLocalModifyUserName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLocalModifyTime(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLocalModifyState(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(SampleProcessRecord entity, long rowId) {
        // The key is the ID text column supplied by the caller, so the SQLite rowId from the
        // insert is not used and the existing ID is returned unchanged.
        return entity.getID();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(SampleProcessRecord entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that records of this type can be updated in place,
        // which its update path relies on; bindValues supplies the values for those statements.
        return true;
    }
}
