/*
 * Maps ProjectUser objects to the PROJECT_USER table for greenDAO, keyed by the text Id column and
 * storing all sixteen properties as TEXT. createTable and dropTable manage the schema. On writes
 * the base class passes a reused prepared statement to bindValues, and on reads it calls readKey
 * and readEntity with the cursor column where this entity's values begin. The Properties ordinals,
 * the CREATE TABLE column order, the 1-based bind indices and the 0-based cursor offsets are four
 * views of one column list and must be edited together, since every step addresses columns by
 * position alone.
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
 * DAO for table "PROJECT_USER".
*/
public class ProjectUserDao extends AbstractDao<ProjectUser, String> {

    /**
     * The SQL statements below spell the table name out literally rather than using this constant,
     * so a rename has to change both.
     */
    public static final String TABLENAME = "PROJECT_USER";

    /**
     * Properties of entity ProjectUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property whose primary-key flag is true, and its column name ID is the
         * one createTable declares as PRIMARY KEY.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        /**
         * Ordinal n maps to bind index n + 1 and cursor column offset + n; ProId, ordinal 1, is
         * bound at index 2 and read from offset + 1.
         */
        public final static Property ProId = new Property(1, String.class, "ProId", false, "PRO_ID");
        public final static Property UnitId = new Property(2, String.class, "UnitId", false, "UNIT_ID");
        public final static Property UserId = new Property(3, String.class, "UserId", false, "USER_ID");
        public final static Property UserType = new Property(4, String.class, "UserType", false, "USER_TYPE");
        public final static Property ProUserDesc = new Property(5, String.class, "ProUserDesc", false, "PRO_USER_DESC");
        public final static Property CreateUserName = new Property(6, String.class, "CreateUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(7, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(8, String.class, "CreateIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(9, String.class, "ModifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(10, String.class, "ModifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(11, String.class, "ModifyTime", false, "MODIFY_TIME");
        /**
         * The three LocalModify properties take ordinals 12 to 14 and ExtendInfo is last at 15, so
         * inserting a property in the middle shifts every later bind index and cursor offset.
         */
        public final static Property LocalModifyUserName = new Property(12, String.class, "LocalModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(13, String.class, "LocalModifyTime", false, "LOCAL_MODIFY_TIME");
        public final static Property LocalModifyState = new Property(14, String.class, "LocalModifyState", false, "LOCAL_MODIFY_STATE");
        public final static Property ExtendInfo = new Property(15, String.class, "ExtendInfo", false, "EXTEND_INFO");
    };


    public ProjectUserDao(DaoConfig config) {
        super(config);
    }
    
    public ProjectUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS, which leaves an existing
        // PROJECT_USER table and its rows untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID is NOT NULL; every other column accepts NULL, which matches bindValues skipping
        // null fields and leaving them unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT_USER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"PRO_ID\" TEXT," + // 1: ProId
                "\"UNIT_ID\" TEXT," + // 2: UnitId
                "\"USER_ID\" TEXT," + // 3: UserId
                "\"USER_TYPE\" TEXT," + // 4: UserType
                "\"PRO_USER_DESC\" TEXT," + // 5: ProUserDesc
                "\"CREATE_USER_NAME\" TEXT," + // 6: CreateUserName
                "\"CREATE_TIME\" TEXT," + // 7: CreateTime
                "\"CREATE_IP\" TEXT," + // 8: CreateIp
                "\"MODIFY_USER_NAME\" TEXT," + // 9: ModifyUserName
                "\"MODIFY_IP\" TEXT," + // 10: ModifyIp
                "\"MODIFY_TIME\" TEXT," + // 11: ModifyTime
                "\"LOCAL_MODIFY_USER_NAME\" TEXT," + // 12: LocalModifyUserName
                "\"LOCAL_MODIFY_TIME\" TEXT," + // 13: LocalModifyTime
                "\"LOCAL_MODIFY_STATE\" TEXT," + // 14: LocalModifyState
                "\"EXTEND_INFO\" TEXT);"); // 15: ExtendInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; with true
        // it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECT_USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ProjectUser entity) {
        // The statement is reused between entities and SQLite keeps bindings until they are
        // cleared, so this reset is what makes a null field below go in as NULL rather than as the
        // previous entity's value.
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            // A null Id leaves parameter 1 NULL, which the NOT NULL primary key rejects, so Id
            // must be set before an insert.
            stmt.bindString(1, Id);
        }
 
        String ProId = entity.getProId();
        if (ProId != null) {
            stmt.bindString(2, ProId);
        }
 
        String UnitId = entity.getUnitId();
        if (UnitId != null) {
            stmt.bindString(3, UnitId);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(4, UserId);
        }
 
        String UserType = entity.getUserType();
        if (UserType != null) {
            stmt.bindString(5, UserType);
        }
 
        String ProUserDesc = entity.getProUserDesc();
        if (ProUserDesc != null) {
            stmt.bindString(6, ProUserDesc);
        }
 
        String CreateUserName = entity.getCreateUserName();
        if (CreateUserName != null) {
            stmt.bindString(7, CreateUserName);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            // Times are bound as text exactly as held, so their format is whatever the caller
            // stored, and no date parsing happens here.
            stmt.bindString(8, CreateTime);
        }
 
        String CreateIp = entity.getCreateIp();
        if (CreateIp != null) {
            stmt.bindString(9, CreateIp);
        }
 
        String ModifyUserName = entity.getModifyUserName();
        if (ModifyUserName != null) {
            stmt.bindString(10, ModifyUserName);
        }
 
        String ModifyIp = entity.getModifyIp();
        if (ModifyIp != null) {
            stmt.bindString(11, ModifyIp);
        }
 
        String ModifyTime = entity.getModifyTime();
        if (ModifyTime != null) {
            stmt.bindString(12, ModifyTime);
        }
 
        String LocalModifyUserName = entity.getLocalModifyUserName();
        if (LocalModifyUserName != null) {
            stmt.bindString(13, LocalModifyUserName);
        }
 
        String LocalModifyTime = entity.getLocalModifyTime();
        if (LocalModifyTime != null) {
            stmt.bindString(14, LocalModifyTime);
        }
 
        String LocalModifyState = entity.getLocalModifyState();
        if (LocalModifyState != null) {
            // LocalModifyState, ordinal 14, goes to index 15; the bind index is always the
            // Properties ordinal plus one.
            stmt.bindString(15, LocalModifyState);
        }
 
        String ExtendInfo = entity.getExtendInfo();
        if (ExtendInfo != null) {
            // ExtendInfo is the last parameter, 16, matching the sixteen columns created above.
            stmt.bindString(16, ExtendInfo);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so with offset 3 it is read from
        // column 3, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProjectUser readEntity(Cursor cursor, int offset) {
        // Builds a new entity from sixteen consecutive columns starting at offset. Every value
        // passed is a String, so a swapped pair in this argument list would compile and silently
        // mix up fields.
        ProjectUser entity = new ProjectUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ProId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UnitId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UserId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // UserType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ProUserDesc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // CreateUserName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CreateTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // CreateIp
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ModifyUserName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ModifyIp
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ModifyTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // LocalModifyUserName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // LocalModifyTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // LocalModifyState
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // ExtendInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProjectUser entity, int offset) {
        // Overwrites every field of an existing object and turns NULL columns into null rather
        // than keeping old values; the offsets must match the constructor overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnitId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProUserDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateIp(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setModifyUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModifyIp(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setModifyTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLocalModifyUserName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocalModifyTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocalModifyState(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtendInfo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ProjectUser entity, long rowId) {
        // Returns the caller-supplied Id and ignores rowId, since the key is a text column and not
        // SQLite's integer row id.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ProjectUser entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always true, since ProjectUser exposes a setter for every column, which the in-place
        // readEntity above depends on.
        return true;
    }
    
}
