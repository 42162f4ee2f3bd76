/*
 * Maps InspectProcess objects to and from rows of the INSPECT_PROCESS SQLite table for the
 * greenDAO base class AbstractDao, keyed by a text ID. Properties fixes the order of the 22
 * columns. createTable, bindValues and both readEntity methods all follow that order: statement
 * parameters are shifted by one because SQLite parameters start at 1, and cursor columns are
 * counted from an offset the caller supplies. Every column is TEXT, and every field except the ID
 * may be null, written as SQL NULL and read back as Java null.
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
 * DAO for table "INSPECT_PROCESS".
 */
public class InspectProcessDao extends AbstractDao<InspectProcess, String> {

    /**
     * The same name is hard-coded in quotes inside the createTable and dropTable SQL, so renaming
     * the table means changing all three places together.
     */
    public static final String TABLENAME = "INSPECT_PROCESS";

    /**
     * Properties of entity InspectProcess.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary-key property. Each ordinal must equal the column's
         * position in createTable and the cursor offset used in readEntity, so a new column has to
         * be appended with ordinal 22 rather than inserted in the middle, which would shift every
         * later index.
         */
        public final static Property ID = new Property(0, String.class, "ID", true, "ID");
        public final static Property ProId = new Property(1, String.class, "proId", false, "PRO_ID");
        public final static Property InspectGroupId = new Property(2, String.class, "inspectGroupId", false, "INSPECT_GROUP_ID");
        /**
         * Worked example of the index rule: inspectName has ordinal 3, so bindValues binds it at
         * parameter 4 and readEntity reads it from offset + 3.
         */
        public final static Property InspectName = new Property(3, String.class, "inspectName", false, "INSPECT_NAME");
        public final static Property InspectStartTime = new Property(4, String.class, "inspectStartTime", false, "INSPECT_START_TIME");
        public final static Property InspectEndTime = new Property(5, String.class, "inspectEndTime", false, "INSPECT_END_TIME");
        public final static Property InspectPublisher = new Property(6, String.class, "inspectPublisher", false, "INSPECT_PUBLISHER");
        public final static Property InspectRectificateLeader = new Property(7, String.class, "inspectRectificateLeader", false, "INSPECT_RECTIFICATE_LEADER");
        public final static Property InspectGroupLeader = new Property(8, String.class, "inspectGroupLeader", false, "INSPECT_GROUP_LEADER");
        public final static Property InspectState = new Property(9, String.class, "inspectState", false, "INSPECT_STATE");
        public final static Property InspectDesc = new Property(10, String.class, "inspectDesc", false, "INSPECT_DESC");
        public final static Property InspectTotalDesc = new Property(11, String.class, "inspectTotalDesc", false, "INSPECT_TOTAL_DESC");
        public final static Property ExtendInfo = new Property(12, String.class, "extendInfo", false, "EXTEND_INFO");
        public final static Property CreateUserName = new Property(13, String.class, "createUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(14, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(15, String.class, "createIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(16, String.class, "modifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyTime = new Property(17, String.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ModifyIp = new Property(18, String.class, "modifyIp", false, "MODIFY_IP");
        public final static Property LocalModifyUserName = new Property(19, String.class, "localModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(20, String.class, "localModifyTime", false, "LOCAL_MODIFY_TIME");
        /**
         * Last column, ordinal 21; it is bound at parameter 22 and read from offset + 21.
         */
        public final static Property LocalModifyState = new Property(21, String.class, "localModifyState", false, "LOCAL_MODIFY_STATE");
    }


    /**
     * Builds the DAO without a session, so it carries only the table configuration held in the
     * DaoConfig.
     */
    public InspectProcessDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also hands the owning DaoSession to the base class.
     */
    public InspectProcessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS
        // 'INSPECT_PROCESS' (...)" and can be repeated without error; with false, execSQL throws
        // an SQLException if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID carries constraints (primary key, not null); every other column accepts NULL,
        // which matches the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "'INSPECT_PROCESS' (" +
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: ID
                "'PRO_ID' TEXT," + // 1: proId
                "'INSPECT_GROUP_ID' TEXT," + // 2: inspectGroupId
                "'INSPECT_NAME' TEXT," + // 3: inspectName
                "'INSPECT_START_TIME' TEXT," + // 4: inspectStartTime
                "'INSPECT_END_TIME' TEXT," + // 5: inspectEndTime
                "'INSPECT_PUBLISHER' TEXT," + // 6: inspectPublisher
                "'INSPECT_RECTIFICATE_LEADER' TEXT," + // 7: inspectRectificateLeader
                "'INSPECT_GROUP_LEADER' TEXT," + // 8: inspectGroupLeader
                "'INSPECT_STATE' TEXT," + // 9: inspectState
                "'INSPECT_DESC' TEXT," + // 10: inspectDesc
                "'INSPECT_TOTAL_DESC' TEXT," + // 11: inspectTotalDesc
                "'EXTEND_INFO' TEXT," + // 12: extendInfo
                "'CREATE_USER_NAME' TEXT," + // 13: createUserName
                "'CREATE_TIME' TEXT," + // 14: createTime
                "'CREATE_IP' TEXT," + // 15: createIp
                "'MODIFY_USER_NAME' TEXT," + // 16: modifyUserName
                "'MODIFY_TIME' TEXT," + // 17: modifyTime
                "'MODIFY_IP' TEXT," + // 18: modifyIp
                "'LOCAL_MODIFY_USER_NAME' TEXT," + // 19: localModifyUserName
                "'LOCAL_MODIFY_TIME' TEXT," + // 20: localModifyTime
                "'LOCAL_MODIFY_STATE' TEXT);"); // 21: localModifyState
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false and no such table, execSQL throws an SQLException; either way the
        // table's rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INSPECT_PROCESS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, InspectProcess entity) {
        // Clearing first matters because a compiled statement can be reused for many entities. A
        // parameter skipped below for a null field would otherwise keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
        // The ID is bound without a null check, and Android's bindString rejects null with an
        // IllegalArgumentException, so the entity's ID must be set before insert or update.
        stmt.bindString(1, entity.getID());
 
        // Pattern for every remaining field: a null value is simply not bound, and the parameter
        // stays NULL because of clearBindings above.
        String proId = entity.getProId();
        if (proId != null) {
            stmt.bindString(2, proId);
        }
 
        String inspectGroupId = entity.getInspectGroupId();
        if (inspectGroupId != null) {
            stmt.bindString(3, inspectGroupId);
        }
 
        String inspectName = entity.getInspectName();
        if (inspectName != null) {
            stmt.bindString(4, inspectName);
        }
 
        String inspectStartTime = entity.getInspectStartTime();
        if (inspectStartTime != null) {
            stmt.bindString(5, inspectStartTime);
        }
 
        String inspectEndTime = entity.getInspectEndTime();
        if (inspectEndTime != null) {
            stmt.bindString(6, inspectEndTime);
        }
 
        String inspectPublisher = entity.getInspectPublisher();
        if (inspectPublisher != null) {
            stmt.bindString(7, inspectPublisher);
        }
 
        String inspectRectificateLeader = entity.getInspectRectificateLeader();
        if (inspectRectificateLeader != null) {
            stmt.bindString(8, inspectRectificateLeader);
        }
 
        String inspectGroupLeader = entity.getInspectGroupLeader();
        if (inspectGroupLeader != null) {
            stmt.bindString(9, inspectGroupLeader);
        }
 
        String inspectState = entity.getInspectState();
        if (inspectState != null) {
            stmt.bindString(10, inspectState);
        }
 
        String inspectDesc = entity.getInspectDesc();
        if (inspectDesc != null) {
            stmt.bindString(11, inspectDesc);
        }
 
        String inspectTotalDesc = entity.getInspectTotalDesc();
        if (inspectTotalDesc != null) {
            stmt.bindString(12, inspectTotalDesc);
        }
 
        String extendInfo = entity.getExtendInfo();
        if (extendInfo != null) {
            stmt.bindString(13, extendInfo);
        }
 
        String createUserName = entity.getCreateUserName();
        if (createUserName != null) {
            stmt.bindString(14, createUserName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(15, createTime);
        }
 
        String createIp = entity.getCreateIp();
        if (createIp != null) {
            stmt.bindString(16, createIp);
        }
 
        String modifyUserName = entity.getModifyUserName();
        if (modifyUserName != null) {
            stmt.bindString(17, modifyUserName);
        }
 
        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindString(18, modifyTime);
        }
 
        String modifyIp = entity.getModifyIp();
        if (modifyIp != null) {
            stmt.bindString(19, modifyIp);
        }
 
        String localModifyUserName = entity.getLocalModifyUserName();
        if (localModifyUserName != null) {
            stmt.bindString(20, localModifyUserName);
        }
 
        String localModifyTime = entity.getLocalModifyTime();
        if (localModifyTime != null) {
            stmt.bindString(21, localModifyTime);
        }
 
        String localModifyState = entity.getLocalModifyState();
        if (localModifyState != null) {
            // Parameter 22 is ordinal 21 plus one, the last column in createTable.
            stmt.bindString(22, localModifyState);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it is read at offset + 0 without
        // a null check, as the column is NOT NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InspectProcess readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order. Each nullable column is tested with isNull so that
        // SQL NULL becomes Java null, while the ID is read directly because the schema forbids
        // NULL there.
        InspectProcess entity = new InspectProcess(
            cursor.getString(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // proId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inspectGroupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // inspectName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // inspectStartTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // inspectEndTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // inspectPublisher
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // inspectRectificateLeader
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // inspectGroupLeader
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // inspectState
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // inspectDesc
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // inspectTotalDesc
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // extendInfo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createUserName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // createTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // createIp
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // modifyUserName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // modifyTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // modifyIp
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // localModifyUserName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // localModifyTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // localModifyState
        );
        // A fresh instance is returned on each call; nothing is cached or shared here.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InspectProcess entity, int offset) {
        // Overwrites all 22 fields of the existing object in place, including setting fields to
        // null where the row holds NULL, so no earlier value survives a refresh.
        entity.setID(cursor.getString(offset + 0));
        entity.setProId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInspectGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInspectName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInspectStartTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInspectEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInspectPublisher(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInspectRectificateLeader(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInspectGroupLeader(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInspectState(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setInspectDesc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInspectTotalDesc(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExtendInfo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateUserName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreateIp(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setModifyUserName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setModifyTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setModifyIp(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLocalModifyUserName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLocalModifyTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // The final setter again uses offset + 21, keeping the same index scheme as the
        // constructor call above.
        entity.setLocalModifyState(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(InspectProcess entity, long rowId) {
        // The SQLite rowId is ignored because the key is the caller-chosen text ID, not the row
        // number, so the entity's existing ID is returned unchanged.
        return entity.getID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(InspectProcess entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true matches the setters used by the in-place readEntity, which changes the
        // entity after it has been created.
        return true;
    }
    
}
