/*
 * Maps InspectTotalRecord entities to and from rows of the INSPECT_TOTAL_RECORD SQLite table
 * through greenDAO's AbstractDao, keyed by the entity's String Id. createTable and dropTable
 * manage the schema; bindValues writes an entity's 17 fields into a prepared statement, and the
 * two readEntity overloads build or refill an entity from a cursor row. Each of these relies on
 * one shared column order, ID first and INSPECT_ADDTIONAL_NAME last, which the Properties ordinals
 * also record. The key always comes from the entity rather than from SQLite's row id, so an Id
 * must be set before an entity is inserted.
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
 * DAO for table "INSPECT_TOTAL_RECORD".
*/
public class InspectTotalRecordDao extends AbstractDao<InspectTotalRecord, String> {

    /**
     * The same table name is also written out as a literal inside createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "INSPECT_TOTAL_RECORD";

    /**
     * Properties of entity InspectTotalRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 16 must match each column's position in createTable, its cursor offset in
         * readEntity and its bindValues index minus one; Id is the only property flagged as
         * primary key.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property InspectProcessId = new Property(1, String.class, "inspectProcessId", false, "INSPECT_PROCESS_ID");
        public final static Property InspectTotalTime = new Property(2, String.class, "inspectTotalTime", false, "INSPECT_TOTAL_TIME");
        /**
         * The last argument is the column name that query builders put into SQL, so it must match
         * the createTable spelling character for character.
         */
        public final static Property InspectIotalInfo = new Property(3, String.class, "inspectIotalInfo", false, "INSPECT_IOTAL_INFO");
        public final static Property InspectTotalDesc = new Property(4, String.class, "inspectTotalDesc", false, "INSPECT_TOTAL_DESC");
        public final static Property InspectTotalUser = new Property(5, String.class, "inspectTotalUser", false, "INSPECT_TOTAL_USER");
        public final static Property ExtendInfo = new Property(6, String.class, "extendInfo", false, "EXTEND_INFO");
        public final static Property CreateUserName = new Property(7, String.class, "createUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(9, String.class, "createIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(10, String.class, "modifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyTime = new Property(11, String.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ModifyIp = new Property(12, String.class, "modifyIp", false, "MODIFY_IP");
        public final static Property LocalModifyUserName = new Property(13, String.class, "localModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(14, String.class, "localModifyTime", false, "LOCAL_MODIFY_TIME");
        public final static Property LocalModifyState = new Property(15, String.class, "localModifyState", false, "LOCAL_MODIFY_STATE");
        public final static Property InspectAddtionalName = new Property(16, String.class, "inspectAddtionalName", false, "INSPECT_ADDTIONAL_NAME");
    }


    /**
     * Builds the DAO without a session; the configuration passed in supplies the database and
     * table metadata that AbstractDao works from.
     */
    public InspectTotalRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public InspectTotalRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on a database that already has the
        // table, instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is TEXT and only ID is NOT NULL, so the other 16 columns accept missing
        // values and come back as null.
        db.execSQL("CREATE TABLE " + constraint + "'INSPECT_TOTAL_RECORD' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "'INSPECT_PROCESS_ID' TEXT," + // 1: inspectProcessId
                "'INSPECT_TOTAL_TIME' TEXT," + // 2: inspectTotalTime
                "'INSPECT_IOTAL_INFO' TEXT," + // 3: inspectIotalInfo
                "'INSPECT_TOTAL_DESC' TEXT," + // 4: inspectTotalDesc
                "'INSPECT_TOTAL_USER' TEXT," + // 5: inspectTotalUser
                "'EXTEND_INFO' TEXT," + // 6: extendInfo
                "'CREATE_USER_NAME' TEXT," + // 7: createUserName
                "'CREATE_TIME' TEXT," + // 8: createTime
                "'CREATE_IP' TEXT," + // 9: createIp
                "'MODIFY_USER_NAME' TEXT," + // 10: modifyUserName
                "'MODIFY_TIME' TEXT," + // 11: modifyTime
                "'MODIFY_IP' TEXT," + // 12: modifyIp
                "'LOCAL_MODIFY_USER_NAME' TEXT," + // 13: localModifyUserName
                "'LOCAL_MODIFY_TIME' TEXT," + // 14: localModifyTime
                "'LOCAL_MODIFY_STATE' TEXT," + // 15: localModifyState
                "'INSPECT_ADDTIONAL_NAME' TEXT);"); // 16: inspectAddtionalName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not present raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INSPECT_TOTAL_RECORD'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InspectTotalRecord entity) {
        // The statement can be reused across entities, so old bindings are cleared first;
        // otherwise an entity with a null createTime would be stored with the previous entity's
        // createTime.
        stmt.clearBindings();
 
        // Id is bound without a null check because the ID column is NOT NULL PRIMARY KEY, so the
        // entity must carry an Id here.
        stmt.bindString(1, entity.getId());
 
        String inspectProcessId = entity.getInspectProcessId();
        if (inspectProcessId != null) {
            // Null fields are left unbound, and after clearBindings an unbound parameter is
            // written as SQL NULL.
            stmt.bindString(2, inspectProcessId);
        }
 
        String inspectTotalTime = entity.getInspectTotalTime();
        if (inspectTotalTime != null) {
            stmt.bindString(3, inspectTotalTime);
        }
 
        String inspectIotalInfo = entity.getInspectIotalInfo();
        if (inspectIotalInfo != null) {
            stmt.bindString(4, inspectIotalInfo);
        }
 
        String inspectTotalDesc = entity.getInspectTotalDesc();
        if (inspectTotalDesc != null) {
            stmt.bindString(5, inspectTotalDesc);
        }
 
        String inspectTotalUser = entity.getInspectTotalUser();
        if (inspectTotalUser != null) {
            stmt.bindString(6, inspectTotalUser);
        }
 
        String extendInfo = entity.getExtendInfo();
        if (extendInfo != null) {
            stmt.bindString(7, extendInfo);
        }
 
        String createUserName = entity.getCreateUserName();
        if (createUserName != null) {
            stmt.bindString(8, createUserName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
 
        String createIp = entity.getCreateIp();
        if (createIp != null) {
            stmt.bindString(10, createIp);
        }
 
        String modifyUserName = entity.getModifyUserName();
        if (modifyUserName != null) {
            stmt.bindString(11, modifyUserName);
        }
 
        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindString(12, modifyTime);
        }
 
        String modifyIp = entity.getModifyIp();
        if (modifyIp != null) {
            stmt.bindString(13, modifyIp);
        }
 
        String localModifyUserName = entity.getLocalModifyUserName();
        if (localModifyUserName != null) {
            stmt.bindString(14, localModifyUserName);
        }
 
        String localModifyTime = entity.getLocalModifyTime();
        if (localModifyTime != null) {
            stmt.bindString(15, localModifyTime);
        }
 
        String localModifyState = entity.getLocalModifyState();
        if (localModifyState != null) {
            stmt.bindString(16, localModifyState);
        }
 
        String inspectAddtionalName = entity.getInspectAddtionalName();
        if (inspectAddtionalName != null) {
            // Statement parameters start at 1, so ordinal 16 is bound at index 17.
            stmt.bindString(17, inspectAddtionalName);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, so with offset 3 the Id is read from
        // cursor column 3.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InspectTotalRecord readEntity(Cursor cursor, int offset) {
        // Offset marks where this entity's 17 columns start in the cursor row; with offset 5, Id
        // is read from column 5 and inspectAddtionalName from column 21.
        InspectTotalRecord entity = new InspectTotalRecord( //
            cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // inspectProcessId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inspectTotalTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // inspectIotalInfo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // inspectTotalDesc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // inspectTotalUser
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extendInfo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createUserName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createIp
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // modifyUserName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // modifyTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // modifyIp
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // localModifyUserName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // localModifyTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // localModifyState
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // inspectAddtionalName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InspectTotalRecord entity, int offset) {
        // Overwrites every field of an existing entity from the row, including nulls, instead of
        // allocating a new one.
        entity.setId(cursor.getString(offset + 0));
        entity.setInspectProcessId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInspectTotalTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInspectIotalInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInspectTotalDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInspectTotalUser(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtendInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateIp(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModifyUserName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setModifyTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setModifyIp(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocalModifyUserName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocalModifyTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLocalModifyState(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setInspectAddtionalName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(InspectTotalRecord entity, long rowId) {
        // The table's key is the entity's own String Id, so the SQLite rowId returned by the
        // insert is ignored and the Id set before the insert is kept.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(InspectTotalRecord entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type can be changed after
        // loading, so they can be updated and refreshed in place.
        return true;
    }
    
}
