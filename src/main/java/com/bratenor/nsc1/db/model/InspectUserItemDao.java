/*
 * Maps InspectUserItem entities to the INSPECT_USER_ITEM SQLite table through greenDAO's
 * AbstractDao, keyed by the String Id. All twenty-one columns are TEXT, numbered 0 to 20 the same
 * way in Properties, createTable, bindValues and both readEntity methods. Statement parameters are
 * one higher because SQLite numbers them from 1. Writes go through bindValues and reads go through
 * readKey and readEntity. The static createTable and dropTable create or remove the schema and
 * need only an open SQLiteDatabase.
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
 * DAO for table "INSPECT_USER_ITEM".
*/
public class InspectUserItemDao extends AbstractDao<InspectUserItem, String> {

    /**
     * Table name constant; the SQL in createTable and dropTable repeats it as a literal, so a
     * rename has to change all three.
     */
    public static final String TABLENAME = "INSPECT_USER_ITEM";

    /**
     * Properties of entity InspectUserItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Primary key at ordinal 0: it binds as parameter 1 and is read from offset + 0.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        /**
         * The Java property name is lower camel case and the column name is its upper-case,
         * underscore-separated form.
         */
        public final static Property InspectProcessId = new Property(1, String.class, "inspectProcessId", false, "INSPECT_PROCESS_ID");
        public final static Property InspectGroupId = new Property(2, String.class, "inspectGroupId", false, "INSPECT_GROUP_ID");
        public final static Property InspectUserId = new Property(3, String.class, "inspectUserId", false, "INSPECT_USER_ID");
        public final static Property InspectUserType = new Property(4, String.class, "inspectUserType", false, "INSPECT_USER_TYPE");
        public final static Property InspectUserDesc = new Property(5, String.class, "inspectUserDesc", false, "INSPECT_USER_DESC");
        public final static Property InspectItemId = new Property(6, String.class, "inspectItemId", false, "INSPECT_ITEM_ID");
        public final static Property InspectDesc = new Property(7, String.class, "inspectDesc", false, "INSPECT_DESC");
        public final static Property ExtendInfo = new Property(8, String.class, "extendInfo", false, "EXTEND_INFO");
        public final static Property CreateUserName = new Property(9, String.class, "createUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(10, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(11, String.class, "createIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(12, String.class, "modifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyTime = new Property(13, String.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ModifyIp = new Property(14, String.class, "modifyIp", false, "MODIFY_IP");
        public final static Property LocalModifyUserName = new Property(15, String.class, "localModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(16, String.class, "localModifyTime", false, "LOCAL_MODIFY_TIME");
        public final static Property LocalModifyState = new Property(17, String.class, "localModifyState", false, "LOCAL_MODIFY_STATE");
        /**
         * The three properties after the local-modify ones, ordinals 18 to 20, bind at parameters
         * 19 to 21 and are read from offset + 18 to offset + 20.
         */
        public final static Property InspectAddtionalName = new Property(18, String.class, "inspectAddtionalName", false, "INSPECT_ADDTIONAL_NAME");
        public final static Property InspectCurrentState = new Property(19, String.class, "inspectCurrentState", false, "INSPECT_CURRENT_STATE");
        /**
         * This is the last ordinal. A new property takes 21 and needs matching entries in
         * createTable, bindValues and both readEntity methods.
         */
        public final static Property SuperProcessId = new Property(20, String.class, "superProcessId", false, "SUPER_PROCESS_ID");
    };


    /**
     * Builds the DAO from its config alone, with no session.
     */
    public InspectUserItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning DaoSession to AbstractDao along with the config.
     */
    public InspectUserItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; a second call on the same database
        // then leaves the existing table alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID is NOT NULL. Every other column accepts NULL, which is what bindValues leaves
        // for null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"INSPECT_USER_ITEM\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"INSPECT_PROCESS_ID\" TEXT," + // 1: inspectProcessId
                "\"INSPECT_GROUP_ID\" TEXT," + // 2: inspectGroupId
                "\"INSPECT_USER_ID\" TEXT," + // 3: inspectUserId
                "\"INSPECT_USER_TYPE\" TEXT," + // 4: inspectUserType
                "\"INSPECT_USER_DESC\" TEXT," + // 5: inspectUserDesc
                "\"INSPECT_ITEM_ID\" TEXT," + // 6: inspectItemId
                "\"INSPECT_DESC\" TEXT," + // 7: inspectDesc
                "\"EXTEND_INFO\" TEXT," + // 8: extendInfo
                "\"CREATE_USER_NAME\" TEXT," + // 9: createUserName
                "\"CREATE_TIME\" TEXT," + // 10: createTime
                "\"CREATE_IP\" TEXT," + // 11: createIp
                "\"MODIFY_USER_NAME\" TEXT," + // 12: modifyUserName
                "\"MODIFY_TIME\" TEXT," + // 13: modifyTime
                "\"MODIFY_IP\" TEXT," + // 14: modifyIp
                "\"LOCAL_MODIFY_USER_NAME\" TEXT," + // 15: localModifyUserName
                "\"LOCAL_MODIFY_TIME\" TEXT," + // 16: localModifyTime
                "\"LOCAL_MODIFY_STATE\" TEXT," + // 17: localModifyState
                "\"INSPECT_ADDTIONAL_NAME\" TEXT," + // 18: inspectAddtionalName
                "\"INSPECT_CURRENT_STATE\" TEXT," + // 19: inspectCurrentState
                "\"SUPER_PROCESS_ID\" TEXT);"); // 20: superProcessId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false and no such table, execSQL throws; with true the statement is DROP
        // TABLE IF EXISTS "INSPECT_USER_ITEM", which succeeds either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSPECT_USER_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, InspectUserItem entity) {
        // Null fields are skipped below. Clearing first makes them NULL rather than values left
        // over from the previous entity bound to this statement.
        stmt.clearBindings();
 
        // Id must be non-null before insert: left unbound it is NULL, which the NOT NULL primary
        // key rejects.
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
 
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
 
        String inspectUserDesc = entity.getInspectUserDesc();
        if (inspectUserDesc != null) {
            stmt.bindString(6, inspectUserDesc);
        }
 
        // Ordinal 6 goes to parameter 7; every property follows this plus-one rule.
        String inspectItemId = entity.getInspectItemId();
        if (inspectItemId != null) {
            stmt.bindString(7, inspectItemId);
        }
 
        String inspectDesc = entity.getInspectDesc();
        if (inspectDesc != null) {
            stmt.bindString(8, inspectDesc);
        }
 
        String extendInfo = entity.getExtendInfo();
        if (extendInfo != null) {
            stmt.bindString(9, extendInfo);
        }
 
        String createUserName = entity.getCreateUserName();
        if (createUserName != null) {
            stmt.bindString(10, createUserName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
 
        String createIp = entity.getCreateIp();
        if (createIp != null) {
            stmt.bindString(12, createIp);
        }
 
        String modifyUserName = entity.getModifyUserName();
        if (modifyUserName != null) {
            stmt.bindString(13, modifyUserName);
        }
 
        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindString(14, modifyTime);
        }
 
        String modifyIp = entity.getModifyIp();
        if (modifyIp != null) {
            stmt.bindString(15, modifyIp);
        }
 
        String localModifyUserName = entity.getLocalModifyUserName();
        if (localModifyUserName != null) {
            stmt.bindString(16, localModifyUserName);
        }
 
        String localModifyTime = entity.getLocalModifyTime();
        if (localModifyTime != null) {
            stmt.bindString(17, localModifyTime);
        }
 
        String localModifyState = entity.getLocalModifyState();
        if (localModifyState != null) {
            stmt.bindString(18, localModifyState);
        }
 
        String inspectAddtionalName = entity.getInspectAddtionalName();
        if (inspectAddtionalName != null) {
            stmt.bindString(19, inspectAddtionalName);
        }
 
        String inspectCurrentState = entity.getInspectCurrentState();
        if (inspectCurrentState != null) {
            stmt.bindString(20, inspectCurrentState);
        }
 
        String superProcessId = entity.getSuperProcessId();
        if (superProcessId != null) {
            // Parameter 21 is the last placeholder, matching the twenty-one columns.
            stmt.bindString(21, superProcessId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InspectUserItem readEntity(Cursor cursor, int offset) {
        // Reads column offset + n into constructor argument n. The offset lets these columns start
        // partway through a wider row: with offset 4, Id comes from column 4 and superProcessId
        // from column 24. Each column is tested with isNull first, so SQL NULL stays Java null.
        InspectUserItem entity = new InspectUserItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // inspectProcessId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inspectGroupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // inspectUserId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // inspectUserType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // inspectUserDesc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // inspectItemId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // inspectDesc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // extendInfo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createUserName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // createTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createIp
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // modifyUserName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // modifyTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // modifyIp
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // localModifyUserName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // localModifyTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // localModifyState
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // inspectAddtionalName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // inspectCurrentState
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // superProcessId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InspectUserItem entity, int offset) {
        // Refills an existing entity field by field with the same offsets. Every setter runs, so a
        // NULL column clears a value the entity already had.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setInspectProcessId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInspectGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInspectUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInspectUserType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInspectUserDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInspectItemId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInspectDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtendInfo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateIp(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setModifyUserName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setModifyTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setModifyIp(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLocalModifyUserName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocalModifyTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLocalModifyState(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setInspectAddtionalName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setInspectCurrentState(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSuperProcessId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(InspectUserItem entity, long rowId) {
        // rowId is ignored because the key is the caller's text Id, not SQLite's numeric row id.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(InspectUserItem entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on these entities, not only inserts and
        // reads.
        return true;
    }
    
}
