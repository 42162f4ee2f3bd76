/*
 * Maps InspectGroup objects to rows of the SQLite table INSPECT_GROUP for the greenDAO framework,
 * keyed by a text ID that the entity carries itself. Properties, createTable, bindValues and both
 * readEntity methods share one column order, 0 through 15, so a column that is added or moved must
 * change in all of them together. On writes the base AbstractDao calls bindValues to fill a
 * prepared statement. On reads it calls readKey and readEntity with a cursor offset.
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
 * DAO for table "INSPECT_GROUP".
*/
public class InspectGroupDao extends AbstractDao<InspectGroup, String> {

    /**
     * Must equal the table name written into the SQL in createTable and dropTable, which hard-code
     * it rather than using this constant.
     */
    public static final String TABLENAME = "INSPECT_GROUP";

    /**
     * Properties of entity InspectGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument, true, marks this as the primary key; the other properties pass
         * false.
         */
        public final static Property ID = new Property(0, String.class, "ID", true, "ID");
        public final static Property InspectProcessId = new Property(1, String.class, "inspectProcessId", false, "INSPECT_PROCESS_ID");
        public final static Property InspectGroupName = new Property(2, String.class, "inspectGroupName", false, "INSPECT_GROUP_NAME");
        public final static Property InspectGroupShortName = new Property(3, String.class, "inspectGroupShortName", false, "INSPECT_GROUP_SHORT_NAME");
        public final static Property InspectGroupNumber = new Property(4, String.class, "inspectGroupNumber", false, "INSPECT_GROUP_NUMBER");
        public final static Property InspectGroupDesc = new Property(5, String.class, "inspectGroupDesc", false, "INSPECT_GROUP_DESC");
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
    }


    public InspectGroupDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base DAO so entities loaded here can be tied to it; the
     * single-argument form leaves the session out.
     */
    public InspectGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here sets the indices that bindValues and readEntity rely on; ID is the
        // only NOT NULL column, and every other column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "'INSPECT_GROUP' (" +
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: ID
                "'INSPECT_PROCESS_ID' TEXT," + // 1: inspectProcessId
                "'INSPECT_GROUP_NAME' TEXT," + // 2: inspectGroupName
                "'INSPECT_GROUP_SHORT_NAME' TEXT," + // 3: inspectGroupShortName
                "'INSPECT_GROUP_NUMBER' TEXT," + // 4: inspectGroupNumber
                "'INSPECT_GROUP_DESC' TEXT," + // 5: inspectGroupDesc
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
        // With ifExists false, dropping a table that does not exist raises an SQL error from
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INSPECT_GROUP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, InspectGroup entity) {
        // Clearing first matters because null fields below are skipped rather than bound; a
        // skipped slot then stays NULL instead of keeping a value from the previous entity bound
        // to this reused statement.
        stmt.clearBindings();
 
        // ID is bound without a null check, so an entity with a null ID makes Android's bindString
        // throw IllegalArgumentException; the NOT NULL primary key column requires a value anyway.
        stmt.bindString(1, entity.getID());
 
        String inspectProcessId = entity.getInspectProcessId();
        if (inspectProcessId != null) {
            stmt.bindString(2, inspectProcessId);
        }
 
        String inspectGroupName = entity.getInspectGroupName();
        if (inspectGroupName != null) {
            stmt.bindString(3, inspectGroupName);
        }
 
        String inspectGroupShortName = entity.getInspectGroupShortName();
        if (inspectGroupShortName != null) {
            stmt.bindString(4, inspectGroupShortName);
        }
 
        String inspectGroupNumber = entity.getInspectGroupNumber();
        if (inspectGroupNumber != null) {
            stmt.bindString(5, inspectGroupNumber);
        }
 
        String inspectGroupDesc = entity.getInspectGroupDesc();
        if (inspectGroupDesc != null) {
            stmt.bindString(6, inspectGroupDesc);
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
            // Index 16 is the last of 16 placeholders, one above the cursor offset 15 used for the
            // same column in readEntity.
            stmt.bindString(16, localModifyState);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column 0 is ID; offset lets the key be read when the table's columns do not start at the
        // cursor's first column, as in a joined query.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InspectGroup readEntity(Cursor cursor, int offset) {
        // Fields are passed in column order, so the InspectGroup constructor must take its sixteen
        // arguments in the same order as the table columns.
        InspectGroup entity = new InspectGroup(
            cursor.getString(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // inspectProcessId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inspectGroupName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // inspectGroupShortName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // inspectGroupNumber
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // inspectGroupDesc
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
    public void readEntity(Cursor cursor, InspectGroup entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, including ID, so the
        // object ends up matching the row exactly, nulls included.
        entity.setID(cursor.getString(offset + 0));
        entity.setInspectProcessId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInspectGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInspectGroupShortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInspectGroupNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInspectGroupDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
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
    protected String updateKeyAfterInsert(InspectGroup entity, long rowId) {
        // The row id from SQLite is ignored because the key is the string ID the entity already
        // held before the insert.
        return entity.getID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(InspectGroup entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Reports to the base DAO that instances of this entity may be changed in place after they
        // are read or inserted.
        return true;
    }
    
}
