/*
 * Maps InspectGroupUser objects to and from the INSPECT_GROUP_USER SQLite table for greenDAO's
 * AbstractDao, keyed by a String id. createTable and dropTable run the DDL. bindValues writes an
 * entity into a prepared statement, and the two readEntity methods build or refill an entity from
 * a cursor row. All of them rely on one shared column order: table column n, Property ordinal n,
 * statement bind index n + 1 and cursor index offset + n all name the same field. The key is
 * carried by the entity itself, so inserts never take it from the SQLite row id.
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
 * DAO for table "INSPECT_GROUP_USER".
*/
public class InspectGroupUserDao extends AbstractDao<InspectGroupUser, String> {

    /**
     * Table name; createTable and dropTable repeat it as a literal in their SQL instead of reading
     * this constant.
     */
    public static final String TABLENAME = "INSPECT_GROUP_USER";

    /**
     * Properties of entity InspectGroupUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, a flag for whether it is the
         * primary key, and the column name. Only Id is marked as the key, and ordinals 0 to 15
         * must stay equal to the column positions used when binding and reading.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property InspectProcessId = new Property(1, String.class, "inspectProcessId", false, "INSPECT_PROCESS_ID");
        public final static Property InspectGroupId = new Property(2, String.class, "inspectGroupId", false, "INSPECT_GROUP_ID");
        public final static Property InspectUserId = new Property(3, String.class, "inspectUserId", false, "INSPECT_USER_ID");
        public final static Property InspectUserType = new Property(4, String.class, "inspectUserType", false, "INSPECT_USER_TYPE");
        public final static Property InspectDesc = new Property(5, String.class, "inspectDesc", false, "INSPECT_DESC");
        public final static Property ExtendInfo = new Property(6, String.class, "extendInfo", false, "EXTEND_INFO");
        public final static Property CreateUserName = new Property(7, String.class, "createUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(9, String.class, "createIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(10, String.class, "modifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyTime = new Property(11, String.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ModifyIp = new Property(12, String.class, "modifyIp", false, "MODIFY_IP");
        public final static Property LocalModifyUserName = new Property(13, String.class, "localModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(14, String.class, "localModifyTime", false, "LOCAL_MODIFY_TIME");
        /**
         * The last ordinal, 15, gives sixteen columns in all, matching bind indices 1 to 16.
         */
        public final static Property LocalModifyState = new Property(15, String.class, "localModifyState", false, "LOCAL_MODIFY_STATE");
    };


    public InspectGroupUserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware form; the session is passed on to AbstractDao, while the first constructor
     * passes only the config.
     */
    public InspectGroupUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS 'INSPECT_GROUP_USER'
        // (...), so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID carries a constraint; every other column is nullable TEXT, which is why
        // bindValues and readEntity treat those fields as optional.
        db.execSQL("CREATE TABLE " + constraint + "'INSPECT_GROUP_USER' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'INSPECT_PROCESS_ID' TEXT," + // 1: inspectProcessId
                "'INSPECT_GROUP_ID' TEXT," + // 2: inspectGroupId
                "'INSPECT_USER_ID' TEXT," + // 3: inspectUserId
                "'INSPECT_USER_TYPE' TEXT," + // 4: inspectUserType
                "'INSPECT_DESC' TEXT," + // 5: inspectDesc
                "'EXTEND_INFO' TEXT," + // 6: extendInfo
                "'CREATE_USER_NAME' TEXT," + // 7: createUserName
                "'CREATE_TIME' TEXT," + // 8: createTime
                "'CREATE_IP' TEXT," + // 9: createIp
                "'MODIFY_USER_NAME' TEXT," + // 10: modifyUserName
                "'MODIFY_TIME' TEXT," + // 11: modifyTime
                "'MODIFY_IP' TEXT," + // 12: modifyIp
                "'LOCAL_MODIFY_USER_NAME' TEXT," + // 13: localModifyUserName
                "'LOCAL_MODIFY_TIME' TEXT," + // 14: localModifyTime
                "'LOCAL_MODIFY_STATE' TEXT);"); // 15: localModifyState
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INSPECT_GROUP_USER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, InspectGroupUser entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound, so clearing first makes those parameters NULL instead of keeping the previous
        // entity's values.
        stmt.clearBindings();
 
        // The id is bound without a null check because it fills the NOT NULL primary key, and
        // bindString rejects a null argument with IllegalArgumentException, so callers must set an
        // id before insert or update.
        stmt.bindString(1, entity.getId());
 
        // Bind indices are one-based, so the field at Property ordinal 1 goes to index 2; each
        // later field follows the same ordinal + 1 rule, up to localModifyState at 16.
        String inspectProcessId = entity.getInspectProcessId();
        if (inspectProcessId != null) {
            stmt.bindString(2, inspectProcessId);
        }
 
        String inspectGroupId = entity.getInspectGroupId();
        if (inspectGroupId != null) {
            stmt.bindString(3, inspectGroupId);
        }
 
        String inspectUserId = entity.getInspectUserId();
        if (inspectUserId != null) {
            stmt.bindString(4, inspectUserId);
        }
 
        String inspectUserType = entity.getInspectUserType();
        if (inspectUserType != null) {
            stmt.bindString(5, inspectUserType);
        }
 
        String inspectDesc = entity.getInspectDesc();
        if (inspectDesc != null) {
            stmt.bindString(6, inspectDesc);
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
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's part of the row, so a cursor whose entity
        // columns start at offset 5 yields its id from index 5.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InspectGroupUser readEntity(Cursor cursor, int offset) {
        // Each optional column is checked with isNull so that SQL NULL becomes a Java null, while
        // the id is read directly since the table forbids NULL there. With offset 0, inspectUserId
        // comes from index 3; with offset 16 it would come from index 19.
        InspectGroupUser entity = new InspectGroupUser( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // inspectProcessId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inspectGroupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // inspectUserId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // inspectUserType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // inspectDesc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extendInfo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createUserName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createIp
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // modifyUserName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // modifyTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // modifyIp
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // localModifyUserName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // localModifyTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // localModifyState
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InspectGroupUser entity, int offset) {
        // Refills an existing object in place using the same column mapping as the constructor
        // form, overwriting every field and setting absent values back to null.
        entity.setId(cursor.getString(offset + 0));
        entity.setInspectProcessId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInspectGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInspectUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInspectUserType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInspectDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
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
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(InspectGroupUser entity, long rowId) {
        // The String id was supplied by the entity and bound by bindValues, so rowId is ignored
        // and the entity's own id is returned as its key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(InspectGroupUser entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on existing rows of this table.
        return true;
    }
    
}
