/*
 * Maps SampleCode entities to the SAMPLE_CODE SQLite table for the greenDAO AbstractDao base
 * class, which calls the overrides here when it inserts, loads, updates or deletes rows.
 * createTable and dropTable manage the schema. bindValues writes an entity's seventeen strings
 * into a prepared statement, and readKey and the two readEntity forms read them back from a
 * Cursor. The Properties ordinals, the CREATE TABLE column order, the 1-based bind indexes and the
 * 0-based cursor offsets all follow one column order, so a column added or moved must be changed
 * in all four places. The key is the String Id that the caller sets, not the SQLite rowid.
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
 * DAO for table "SAMPLE_CODE".
*/
public class SampleCodeDao extends AbstractDao<SampleCode, String> {

    /**
     * createTable and dropTable spell out the same table name as literals instead of using this
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "SAMPLE_CODE";

    /**
     * Properties of entity SampleCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gets its ordinal, Java type, property name, primary-key flag and column
         * name. Only Id passes true for the key flag, matching the PRIMARY KEY column in
         * createTable. The ordinal is also the column's cursor position relative to the offset
         * that the read methods receive.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property SampleQrCode = new Property(1, String.class, "sampleQrCode", false, "SAMPLE_QR_CODE");
        public final static Property SeriesNumber = new Property(2, String.class, "seriesNumber", false, "SERIES_NUMBER");
        public final static Property SampleSecurityCode = new Property(3, String.class, "sampleSecurityCode", false, "SAMPLE_SECURITY_CODE");
        public final static Property SampleCodeSource = new Property(4, String.class, "sampleCodeSource", false, "SAMPLE_CODE_SOURCE");
        public final static Property SampleCodeDesc = new Property(5, String.class, "sampleCodeDesc", false, "SAMPLE_CODE_DESC");
        public final static Property SampleCodeState = new Property(6, String.class, "sampleCodeState", false, "SAMPLE_CODE_STATE");
        public final static Property ExtendInfo = new Property(7, String.class, "extendInfo", false, "EXTEND_INFO");
        public final static Property CreateUserName = new Property(8, String.class, "createUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(9, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(10, String.class, "createIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(11, String.class, "modifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(12, String.class, "modifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(13, String.class, "modifyTime", false, "MODIFY_TIME");
        /**
         * The three local-modify properties use names that start with a capital letter, unlike the
         * rest; queries must use these constants as they stand.
         */
        public final static Property LocalModifyUserName = new Property(14, String.class, "LocalModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(15, String.class, "LocalModifyTime", false, "LOCAL_MODIFY_TIME");
        public final static Property LocalModifyState = new Property(16, String.class, "LocalModifyState", false, "LOCAL_MODIFY_STATE");
    }


    /**
     * Builds the DAO from its table configuration alone, without an owning session.
     */
    public SampleCodeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning DaoSession to AbstractDao along with the configuration.
     */
    public SampleCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'SAMPLE_CODE'
        // (...), so calling it on a database that already has the table does nothing; with false,
        // that second call fails with an SQL error from execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is TEXT and only ID is NOT NULL, so any other field may be stored as NULL.
        // As the primary key, ID rejects a second row with an Id that is already stored.
        db.execSQL("CREATE TABLE " + constraint + "'SAMPLE_CODE' (" +
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "'SAMPLE_QR_CODE' TEXT," + // 1: sampleQrCode
                "'SERIES_NUMBER' TEXT," + // 2: seriesNumber
                "'SAMPLE_SECURITY_CODE' TEXT," + // 3: sampleSecurityCode
                "'SAMPLE_CODE_SOURCE' TEXT," + // 4: sampleCodeSource
                "'SAMPLE_CODE_DESC' TEXT," + // 5: sampleCodeDesc
                "'SAMPLE_CODE_STATE' TEXT," + // 6: sampleCodeState
                "'EXTEND_INFO' TEXT," + // 7: extendInfo
                "'CREATE_USER_NAME' TEXT," + // 8: createUserName
                "'CREATE_TIME' TEXT," + // 9: createTime
                "'CREATE_IP' TEXT," + // 10: createIp
                "'MODIFY_USER_NAME' TEXT," + // 11: modifyUserName
                "'MODIFY_IP' TEXT," + // 12: modifyIp
                "'MODIFY_TIME' TEXT," + // 13: modifyTime
                "'LOCAL_MODIFY_USER_NAME' TEXT," + // 14: LocalModifyUserName
                "'LOCAL_MODIFY_TIME' TEXT," + // 15: LocalModifyTime
                "'LOCAL_MODIFY_STATE' TEXT);"); // 16: LocalModifyState
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SAMPLE_CODE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SampleCode entity) {
        // The statement may be reused for many entities, and this resets every parameter to NULL
        // first. Without it, a null field would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // Id is bound without a null check, so an entity must carry an Id before insert or update.
        // Android's bindString rejects a null value, and the column is NOT NULL anyway.
        stmt.bindString(1, entity.getId());
 
        // Each optional field is bound only when non-null. Example: a null sampleQrCode leaves
        // parameter 2 unbound, and after clearBindings SQLite stores NULL for it. Bind indexes are
        // the Property ordinal plus one because SQLiteStatement parameters count from 1.
        String sampleQrCode = entity.getSampleQrCode();
        if (sampleQrCode != null) {
            stmt.bindString(2, sampleQrCode);
        }
 
        String seriesNumber = entity.getSeriesNumber();
        if (seriesNumber != null) {
            stmt.bindString(3, seriesNumber);
        }
 
        String sampleSecurityCode = entity.getSampleSecurityCode();
        if (sampleSecurityCode != null) {
            stmt.bindString(4, sampleSecurityCode);
        }
 
        String sampleCodeSource = entity.getSampleCodeSource();
        if (sampleCodeSource != null) {
            stmt.bindString(5, sampleCodeSource);
        }
 
        String sampleCodeDesc = entity.getSampleCodeDesc();
        if (sampleCodeDesc != null) {
            stmt.bindString(6, sampleCodeDesc);
        }
 
        String sampleCodeState = entity.getSampleCodeState();
        if (sampleCodeState != null) {
            stmt.bindString(7, sampleCodeState);
        }
 
        String extendInfo = entity.getExtendInfo();
        if (extendInfo != null) {
            stmt.bindString(8, extendInfo);
        }
 
        String createUserName = entity.getCreateUserName();
        if (createUserName != null) {
            stmt.bindString(9, createUserName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTime);
        }
 
        String createIp = entity.getCreateIp();
        if (createIp != null) {
            stmt.bindString(11, createIp);
        }
 
        String modifyUserName = entity.getModifyUserName();
        if (modifyUserName != null) {
            stmt.bindString(12, modifyUserName);
        }
 
        String modifyIp = entity.getModifyIp();
        if (modifyIp != null) {
            stmt.bindString(13, modifyIp);
        }
 
        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindString(14, modifyTime);
        }
 
        String LocalModifyUserName = entity.getLocalModifyUserName();
        if (LocalModifyUserName != null) {
            stmt.bindString(15, LocalModifyUserName);
        }
 
        String LocalModifyTime = entity.getLocalModifyTime();
        if (LocalModifyTime != null) {
            stmt.bindString(16, LocalModifyTime);
        }
 
        String LocalModifyState = entity.getLocalModifyState();
        if (LocalModifyState != null) {
            // LocalModifyState has ordinal 16, so it is bound at index 17, the last of the
            // seventeen placeholders.
            stmt.bindString(17, LocalModifyState);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at the given offset with no
        // null check, in line with the NOT NULL primary key.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SampleCode readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the same reader works when
        // the entity's columns do not start at index 0 of the row. Each optional column is tested
        // with isNull first, which turns SQL NULL into a Java null. Constructor arguments follow
        // ordinal order 0 to 16.
        SampleCode entity = new SampleCode(
            cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sampleQrCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seriesNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sampleSecurityCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sampleCodeSource
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sampleCodeDesc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sampleCodeState
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // extendInfo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createUserName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // createIp
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // modifyUserName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // modifyIp
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // modifyTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // LocalModifyUserName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // LocalModifyTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // LocalModifyState
        );
        // Returns a new, fully populated entity; nothing here caches it.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SampleCode entity, int offset) {
        // This form fills an existing instance and overwrites every field, including those read as
        // null. No value from the instance's earlier contents survives the reload.
        entity.setId(cursor.getString(offset + 0));
        entity.setSampleQrCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeriesNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSampleSecurityCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSampleCodeSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSampleCodeDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSampleCodeState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExtendInfo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateIp(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setModifyUserName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setModifyIp(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setModifyTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocalModifyUserName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLocalModifyTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocalModifyState(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SampleCode entity, long rowId) {
        // The String Id is set by the caller before insert, so the SQLite rowid passed in is
        // ignored and the existing Id stays the key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SampleCode entity) {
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
        // Returning true lets AbstractDao run updates for this entity type, keyed on the String
        // Id.
        return true;
    }
    
}
