/*
 * Maps SampleProcess objects to rows of the SQLite table SAMPLE_PROCESS through the greenDAO
 * AbstractDao base class, which calls the methods here when it inserts, loads, refreshes or looks
 * up keys. All 40 columns are TEXT and every field is a String, keyed by a string ID rather than a
 * numeric row id. One column order is shared by the Properties ordinals, the CREATE TABLE column
 * list, the cursor offsets read back and the statement bind indices (ordinal plus one). Adding,
 * removing or reordering a column therefore means changing all four places together. createTable
 * must have run on a database before any statement for this table can execute there.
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
 * DAO for table "SAMPLE_PROCESS".
 */
public class SampleProcessDao extends AbstractDao<SampleProcess, String> {

    /**
     * Table name used by the base class for the SQL it builds; createTable and dropTable spell the
     * same name as a literal, so a rename must change all three places.
     */
    public static final String TABLENAME = "SAMPLE_PROCESS";

    /**
     * Properties of entity SampleProcess.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity field name, primary-key flag and column name,
         * and this is the only property with the flag set. Its ordinal 0 is also its column
         * position after offset in the readers and, plus one, its bind index, so Id is read at
         * offset + 0 and bound at index 1.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        /**
         * From here on every property is a nullable String column. PRO_ID, ordinal 1, is read at
         * offset + 1 and bound at index 2, and each later entry continues the pattern, e.g.
         * SampleName at ordinal 3 is read at offset + 3 and bound at index 4.
         */
        public final static Property ProId = new Property(1, String.class, "proId", false, "PRO_ID");
        public final static Property ProcessNumber = new Property(2, String.class, "processNumber", false, "PROCESS_NUMBER");
        public final static Property SampleName = new Property(3, String.class, "sampleName", false, "SAMPLE_NAME");
        public final static Property SampleDesc = new Property(4, String.class, "sampleDesc", false, "SAMPLE_DESC");
        public final static Property SampleNumber = new Property(5, String.class, "sampleNumber", false, "SAMPLE_NUMBER");
        /**
         * The column name string must match the spelling in createTable exactly, because queries
         * built from this Property put it into SQL as given.
         */
        public final static Property SampleMenufacturer = new Property(6, String.class, "sampleMenufacturer", false, "SAMPLE_MENUFACTURER");
        public final static Property SampleVariety = new Property(7, String.class, "sampleVariety", false, "SAMPLE_VARIETY");
        public final static Property SampleOutGroundNumber = new Property(8, String.class, "sampleOutGroundNumber", false, "SAMPLE_OUT_GROUND_NUMBER");
        public final static Property SampleVarietyModel = new Property(9, String.class, "sampleVarietyModel", false, "SAMPLE_VARIETY_MODEL");
        /**
         * Times are kept as String in TEXT columns, so a query ordering or filtering by this
         * column compares text, not time values; results follow time order only if every stored
         * value uses one fixed-width format.
         */
        public final static Property SampleInTime = new Property(10, String.class, "sampleInTime", false, "SAMPLE_IN_TIME");
        /**
         * Amounts are TEXT as well, so comparisons run character by character: '10' sorts before
         * '9' in an ORDER BY on this column.
         */
        public final static Property SampleInAmount = new Property(11, String.class, "sampleInAmount", false, "SAMPLE_IN_AMOUNT");
        public final static Property SampleRepresentAmount = new Property(12, String.class, "sampleRepresentAmount", false, "SAMPLE_REPRESENT_AMOUNT");
        public final static Property SampleGroupAmount = new Property(13, String.class, "sampleGroupAmount", false, "SAMPLE_GROUP_AMOUNT");
        public final static Property SampleGetTime = new Property(14, String.class, "sampleGetTime", false, "SAMPLE_GET_TIME");
        public final static Property SampleGetAddress = new Property(15, String.class, "sampleGetAddress", false, "SAMPLE_GET_ADDRESS");
        public final static Property SampleGetAddressInfo = new Property(16, String.class, "sampleGetAddressInfo", false, "SAMPLE_GET_ADDRESS_INFO");
        public final static Property SampleUsePosition = new Property(17, String.class, "sampleUsePosition", false, "SAMPLE_USE_POSITION");
        public final static Property SampleProject = new Property(18, String.class, "sampleProject", false, "SAMPLE_PROJECT");
        public final static Property SampleProductStandard = new Property(19, String.class, "sampleProductStandard", false, "SAMPLE_PRODUCT_STANDARD");
        public final static Property SampleCheckStandard = new Property(20, String.class, "sampleCheckStandard", false, "SAMPLE_CHECK_STANDARD");
        public final static Property SampleDesignRequired = new Property(21, String.class, "sampleDesignRequired", false, "SAMPLE_DESIGN_REQUIRED");
        public final static Property SampleGetUser = new Property(22, String.class, "sampleGetUser", false, "SAMPLE_GET_USER");
        public final static Property SampleWinessUser = new Property(23, String.class, "sampleWinessUser", false, "SAMPLE_WINESS_USER");
        public final static Property SampleCheckUser = new Property(24, String.class, "sampleCheckUser", false, "SAMPLE_CHECK_USER");
        public final static Property SampleCheckUnit = new Property(25, String.class, "sampleCheckUnit", false, "SAMPLE_CHECK_UNIT");
        public final static Property SampleQrCode = new Property(26, String.class, "sampleQrCode", false, "SAMPLE_QR_CODE");
        public final static Property SampleSecurityCode = new Property(27, String.class, "sampleSecurityCode", false, "SAMPLE_SECURITY_CODE");
        public final static Property SampleProcessState = new Property(28, String.class, "sampleProcessState", false, "SAMPLE_PROCESS_STATE");
        public final static Property SampleProcessDesc = new Property(29, String.class, "sampleProcessDesc", false, "SAMPLE_PROCESS_DESC");
        /**
         * EXTEND_INFO is one more TEXT column; this DAO stores whatever string the entity holds
         * and does not parse it.
         */
        public final static Property ExtendInfo = new Property(30, String.class, "extendInfo", false, "EXTEND_INFO");
        public final static Property CreateUserName = new Property(31, String.class, "createUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(32, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(33, String.class, "createIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(34, String.class, "modifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(35, String.class, "modifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(36, String.class, "modifyTime", false, "MODIFY_TIME");
        /**
         * The LOCAL_MODIFY columns are plain TEXT like the rest; nothing in this DAO writes them
         * on its own, so they hold only what the entity carries when it is inserted or updated.
         */
        public final static Property LocalModifyUserName = new Property(37, String.class, "localModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(38, String.class, "localModifyTime", false, "LOCAL_MODIFY_TIME");
        /**
         * Ordinal 39 is the last, so the readers use offsets up to offset + 39 and bindValues
         * binds indices up to 40.
         */
        public final static Property LocalModifyState = new Property(39, String.class, "localModifyState", false, "LOCAL_MODIFY_STATE");
    };


    /**
     * Passes the config straight to AbstractDao with no DaoSession attached, unlike the
     * two-argument constructor below.
     */
    public SampleProcessDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also hands the owning DaoSession to AbstractDao.
     */
    public SampleProcessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS 'SAMPLE_PROCESS' (...),
        // so running it on a database that already has the table changes nothing; with false, an
        // existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must stay in Properties ordinal order, as the trailing numbers record. ID is the
        // only NOT NULL column and the primary key, so a null id is rejected and a plain insert of
        // a second row with an existing id fails the key constraint.
        db.execSQL("CREATE TABLE " + constraint + "'SAMPLE_PROCESS' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "'PRO_ID' TEXT," + // 1: proId
                "'PROCESS_NUMBER' TEXT," + // 2: processNumber
                "'SAMPLE_NAME' TEXT," + // 3: sampleName
                "'SAMPLE_DESC' TEXT," + // 4: sampleDesc
                "'SAMPLE_NUMBER' TEXT," + // 5: sampleNumber
                "'SAMPLE_MENUFACTURER' TEXT," + // 6: sampleMenufacturer
                "'SAMPLE_VARIETY' TEXT," + // 7: sampleVariety
                "'SAMPLE_OUT_GROUND_NUMBER' TEXT," + // 8: sampleOutGroundNumber
                "'SAMPLE_VARIETY_MODEL' TEXT," + // 9: sampleVarietyModel
                "'SAMPLE_IN_TIME' TEXT," + // 10: sampleInTime
                "'SAMPLE_IN_AMOUNT' TEXT," + // 11: sampleInAmount
                "'SAMPLE_REPRESENT_AMOUNT' TEXT," + // 12: sampleRepresentAmount
                "'SAMPLE_GROUP_AMOUNT' TEXT," + // 13: sampleGroupAmount
                "'SAMPLE_GET_TIME' TEXT," + // 14: sampleGetTime
                "'SAMPLE_GET_ADDRESS' TEXT," + // 15: sampleGetAddress
                "'SAMPLE_GET_ADDRESS_INFO' TEXT," + // 16: sampleGetAddressInfo
                "'SAMPLE_USE_POSITION' TEXT," + // 17: sampleUsePosition
                "'SAMPLE_PROJECT' TEXT," + // 18: sampleProject
                "'SAMPLE_PRODUCT_STANDARD' TEXT," + // 19: sampleProductStandard
                "'SAMPLE_CHECK_STANDARD' TEXT," + // 20: sampleCheckStandard
                "'SAMPLE_DESIGN_REQUIRED' TEXT," + // 21: sampleDesignRequired
                "'SAMPLE_GET_USER' TEXT," + // 22: sampleGetUser
                "'SAMPLE_WINESS_USER' TEXT," + // 23: sampleWinessUser
                "'SAMPLE_CHECK_USER' TEXT," + // 24: sampleCheckUser
                "'SAMPLE_CHECK_UNIT' TEXT," + // 25: sampleCheckUnit
                "'SAMPLE_QR_CODE' TEXT," + // 26: sampleQrCode
                "'SAMPLE_SECURITY_CODE' TEXT," + // 27: sampleSecurityCode
                "'SAMPLE_PROCESS_STATE' TEXT," + // 28: sampleProcessState
                "'SAMPLE_PROCESS_DESC' TEXT," + // 29: sampleProcessDesc
                "'EXTEND_INFO' TEXT," + // 30: extendInfo
                "'CREATE_USER_NAME' TEXT," + // 31: createUserName
                "'CREATE_TIME' TEXT," + // 32: createTime
                "'CREATE_IP' TEXT," + // 33: createIp
                "'MODIFY_USER_NAME' TEXT," + // 34: modifyUserName
                "'MODIFY_IP' TEXT," + // 35: modifyIp
                "'MODIFY_TIME' TEXT," + // 36: modifyTime
                "'LOCAL_MODIFY_USER_NAME' TEXT," + // 37: localModifyUserName
                "'LOCAL_MODIFY_TIME' TEXT," + // 38: localModifyTime
                "'LOCAL_MODIFY_STATE' TEXT);"); // 39: localModifyState
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping an absent table does nothing; with false, execSQL throws
        // when the table is missing. Either way all rows are lost, and createTable must run again
        // before the DAO can use the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SAMPLE_PROCESS'";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from one entity: the field with ordinal n goes
     * to parameter n + 1, because SQLite parameter indices start at 1 while ordinals start at 0.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, SampleProcess entity) {
        // Clearing first makes every parameter NULL. Null fields below are skipped rather than
        // bound, so without this call a reused statement would keep the previous entity's value in
        // that slot.
        stmt.clearBindings();
 
        // Bound with no null check, matching the NOT NULL primary key; nothing here generates a
        // key, so the caller must set a string id before insert.
        stmt.bindString(1, entity.getId());
 
        // Each nullable field follows this shape: a null getter result leaves the slot unbound,
        // which after clearBindings is written as SQL NULL, while an empty string is still bound
        // and stored as empty TEXT.
        String proId = entity.getProId();
        if (proId != null) {
            stmt.bindString(2, proId);
        }
 
        String processNumber = entity.getProcessNumber();
        if (processNumber != null) {
            stmt.bindString(3, processNumber);
        }
 
        String sampleName = entity.getSampleName();
        if (sampleName != null) {
            stmt.bindString(4, sampleName);
        }
 
        String sampleDesc = entity.getSampleDesc();
        if (sampleDesc != null) {
            stmt.bindString(5, sampleDesc);
        }
 
        String sampleNumber = entity.getSampleNumber();
        if (sampleNumber != null) {
            stmt.bindString(6, sampleNumber);
        }
 
        String sampleMenufacturer = entity.getSampleMenufacturer();
        if (sampleMenufacturer != null) {
            stmt.bindString(7, sampleMenufacturer);
        }
 
        String sampleVariety = entity.getSampleVariety();
        if (sampleVariety != null) {
            stmt.bindString(8, sampleVariety);
        }
 
        String sampleOutGroundNumber = entity.getSampleOutGroundNumber();
        if (sampleOutGroundNumber != null) {
            stmt.bindString(9, sampleOutGroundNumber);
        }
 
        String sampleVarietyModel = entity.getSampleVarietyModel();
        if (sampleVarietyModel != null) {
            stmt.bindString(10, sampleVarietyModel);
        }
 
        // Example: sampleInTime has ordinal 10 and goes to index 11; if it is null, index 11 stays
        // NULL while indices 10 and 12 are still bound from their own fields.
        String sampleInTime = entity.getSampleInTime();
        if (sampleInTime != null) {
            stmt.bindString(11, sampleInTime);
        }
 
        String sampleInAmount = entity.getSampleInAmount();
        if (sampleInAmount != null) {
            stmt.bindString(12, sampleInAmount);
        }
 
        String sampleRepresentAmount = entity.getSampleRepresentAmount();
        if (sampleRepresentAmount != null) {
            stmt.bindString(13, sampleRepresentAmount);
        }
 
        String sampleGroupAmount = entity.getSampleGroupAmount();
        if (sampleGroupAmount != null) {
            stmt.bindString(14, sampleGroupAmount);
        }
 
        String sampleGetTime = entity.getSampleGetTime();
        if (sampleGetTime != null) {
            stmt.bindString(15, sampleGetTime);
        }
 
        String sampleGetAddress = entity.getSampleGetAddress();
        if (sampleGetAddress != null) {
            stmt.bindString(16, sampleGetAddress);
        }
 
        String sampleGetAddressInfo = entity.getSampleGetAddressInfo();
        if (sampleGetAddressInfo != null) {
            stmt.bindString(17, sampleGetAddressInfo);
        }
 
        String sampleUsePosition = entity.getSampleUsePosition();
        if (sampleUsePosition != null) {
            stmt.bindString(18, sampleUsePosition);
        }
 
        String sampleProject = entity.getSampleProject();
        if (sampleProject != null) {
            stmt.bindString(19, sampleProject);
        }
 
        String sampleProductStandard = entity.getSampleProductStandard();
        if (sampleProductStandard != null) {
            stmt.bindString(20, sampleProductStandard);
        }
 
        String sampleCheckStandard = entity.getSampleCheckStandard();
        if (sampleCheckStandard != null) {
            stmt.bindString(21, sampleCheckStandard);
        }
 
        String sampleDesignRequired = entity.getSampleDesignRequired();
        if (sampleDesignRequired != null) {
            stmt.bindString(22, sampleDesignRequired);
        }
 
        String sampleGetUser = entity.getSampleGetUser();
        if (sampleGetUser != null) {
            stmt.bindString(23, sampleGetUser);
        }
 
        String sampleWinessUser = entity.getSampleWinessUser();
        if (sampleWinessUser != null) {
            stmt.bindString(24, sampleWinessUser);
        }
 
        String sampleCheckUser = entity.getSampleCheckUser();
        if (sampleCheckUser != null) {
            stmt.bindString(25, sampleCheckUser);
        }
 
        String sampleCheckUnit = entity.getSampleCheckUnit();
        if (sampleCheckUnit != null) {
            stmt.bindString(26, sampleCheckUnit);
        }
 
        String sampleQrCode = entity.getSampleQrCode();
        if (sampleQrCode != null) {
            stmt.bindString(27, sampleQrCode);
        }
 
        String sampleSecurityCode = entity.getSampleSecurityCode();
        if (sampleSecurityCode != null) {
            stmt.bindString(28, sampleSecurityCode);
        }
 
        String sampleProcessState = entity.getSampleProcessState();
        if (sampleProcessState != null) {
            stmt.bindString(29, sampleProcessState);
        }
 
        String sampleProcessDesc = entity.getSampleProcessDesc();
        if (sampleProcessDesc != null) {
            stmt.bindString(30, sampleProcessDesc);
        }
 
        String extendInfo = entity.getExtendInfo();
        if (extendInfo != null) {
            stmt.bindString(31, extendInfo);
        }
 
        String createUserName = entity.getCreateUserName();
        if (createUserName != null) {
            stmt.bindString(32, createUserName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(33, createTime);
        }
 
        String createIp = entity.getCreateIp();
        if (createIp != null) {
            stmt.bindString(34, createIp);
        }
 
        String modifyUserName = entity.getModifyUserName();
        if (modifyUserName != null) {
            stmt.bindString(35, modifyUserName);
        }
 
        String modifyIp = entity.getModifyIp();
        if (modifyIp != null) {
            stmt.bindString(36, modifyIp);
        }
 
        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindString(37, modifyTime);
        }
 
        String localModifyUserName = entity.getLocalModifyUserName();
        if (localModifyUserName != null) {
            stmt.bindString(38, localModifyUserName);
        }
 
        String localModifyTime = entity.getLocalModifyTime();
        if (localModifyTime != null) {
            stmt.bindString(39, localModifyTime);
        }
 
        String localModifyState = entity.getLocalModifyState();
        if (localModifyState != null) {
            // Index 40 is the last parameter, one above the highest ordinal 39; an entity with
            // every optional field null binds only index 1.
            stmt.bindString(40, localModifyState);
        }
    }

    /**
     * Reads only the primary key, from the first of this entity's columns in the cursor. offset is
     * where those columns begin, so with offset 0 the key is column 0 and with offset 40 it is
     * column 40.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check here because ID is declared NOT NULL, unlike the other 39 columns read
        // in readEntity.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SampleProcess readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from 40 consecutive columns starting at offset, passed in the
        // constructor's argument order, which must follow the ordinals. With offset 5, for
        // example, proId comes from column 6 and localModifyState from column 44. Each optional
        // column is tested with isNull first so SQL NULL arrives as Java null.
        SampleProcess entity = new SampleProcess( //
            cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // proId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // processNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sampleName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sampleDesc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sampleNumber
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sampleMenufacturer
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sampleVariety
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sampleOutGroundNumber
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sampleVarietyModel
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sampleInTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sampleInAmount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sampleRepresentAmount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sampleGroupAmount
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sampleGetTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sampleGetAddress
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sampleGetAddressInfo
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sampleUsePosition
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // sampleProject
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // sampleProductStandard
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // sampleCheckStandard
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // sampleDesignRequired
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // sampleGetUser
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // sampleWinessUser
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // sampleCheckUser
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // sampleCheckUnit
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // sampleQrCode
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // sampleSecurityCode
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // sampleProcessState
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // sampleProcessDesc
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // extendInfo
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // createUserName
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // createTime
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // createIp
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // modifyUserName
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // modifyIp
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // modifyTime
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // localModifyUserName
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // localModifyTime
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39) // localModifyState
        );
        // Only a new instance is returned; the overload below is the one that writes into an
        // existing object.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SampleProcess entity, int offset) {
        // Refreshes an existing entity in place from the same column layout as the
        // constructor-based readEntity, overwriting every field including the id, so the object
        // ends up matching the row read at offset.
        entity.setId(cursor.getString(offset + 0));
        // A NULL column sets the field to null instead of leaving its previous value, so nothing
        // stale survives a refresh; e.g. if PRO_ID at offset + 1 is NULL, setProId(null) runs.
        entity.setProId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProcessNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSampleName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSampleDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSampleNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSampleMenufacturer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSampleVariety(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSampleOutGroundNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSampleVarietyModel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSampleInTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSampleInAmount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSampleRepresentAmount(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSampleGroupAmount(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSampleGetTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSampleGetAddress(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSampleGetAddressInfo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSampleUsePosition(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSampleProject(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSampleProductStandard(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSampleCheckStandard(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSampleDesignRequired(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSampleGetUser(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSampleWinessUser(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSampleCheckUser(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSampleCheckUnit(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSampleQrCode(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSampleSecurityCode(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSampleProcessState(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSampleProcessDesc(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setExtendInfo(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCreateUserName(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setCreateTime(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setCreateIp(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setModifyUserName(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setModifyIp(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setModifyTime(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setLocalModifyUserName(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setLocalModifyTime(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // Last column, offset + 39, the same position the constructor call above reads for this
        // field; the two readers must change together.
        entity.setLocalModifyState(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SampleProcess entity, long rowId) {
        // The key is the entity's own string id, so the rowId SQLite reports for the insert is not
        // used and the key the entity already held is returned.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SampleProcess entity) {
        // A null entity yields a null key instead of a NullPointerException; a non-null entity
        // yields its id, which is null only if it was never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports to the base class that SampleProcess entities are updateable; the answer is
        // constant and does not depend on any entity.
        return true;
    }
    
}
