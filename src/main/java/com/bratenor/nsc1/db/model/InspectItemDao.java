/*
 * Maps InspectItem objects to rows of the SQLite table INSPECT_ITEM through greenDAO's
 * AbstractDao, keyed by the String ID column. createTable and dropTable manage the schema.
 * bindValues writes an entity's nineteen fields into a prepared statement, and readKey and the two
 * readEntity methods read them back from a cursor. Every column is addressed by position, so the
 * order in Properties, in the CREATE TABLE text, in the bind indexes and in the cursor offsets
 * must stay the same: Property ordinal n is cursor column offset + n and statement parameter n +
 * 1. All columns are TEXT and only ID is required.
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
 * The key type argument is String, so getKey, readKey and updateKeyAfterInsert all deal in the ID
 * string rather than a SQLite row id.
 */
public class InspectItemDao extends AbstractDao<InspectItem, String> {

    /**
     * createTable and dropTable spell 'INSPECT_ITEM' again as a literal instead of using this
     * constant, so the three must be kept equal.
     */
    public static final String TABLENAME = "INSPECT_ITEM";

    /**
     * Properties of entity InspectItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the cursor offset used in readEntity and one less than the parameter
         * index used in bindValues. Only ID has the primary-key flag set.
         */
        public final static Property ID = new Property(0, String.class, "ID", true, "ID");
        public final static Property ParentId = new Property(1, String.class, "parentId", false, "PARENT_ID");
        public final static Property InspectName = new Property(2, String.class, "inspectName", false, "INSPECT_NAME");
        public final static Property InspectShortName = new Property(3, String.class, "inspectShortName", false, "INSPECT_SHORT_NAME");
        public final static Property InspectNumber = new Property(4, String.class, "inspectNumber", false, "INSPECT_NUMBER");
        public final static Property InspectSerioursLevel = new Property(5, String.class, "inspectSerioursLevel", false, "INSPECT_SERIOURS_LEVEL");
        public final static Property InspectScore = new Property(6, String.class, "inspectScore", false, "INSPECT_SCORE");
        public final static Property InspectTitle = new Property(7, String.class, "inspectTitle", false, "INSPECT_TITLE");
        public final static Property InspectDesc = new Property(8, String.class, "inspectDesc", false, "INSPECT_DESC");
        public final static Property ExtendInfo = new Property(9, String.class, "extendInfo", false, "EXTEND_INFO");
        public final static Property CreateUserName = new Property(10, String.class, "createUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(11, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(12, String.class, "createIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(13, String.class, "modifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyTime = new Property(14, String.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ModifyIp = new Property(15, String.class, "modifyIp", false, "MODIFY_IP");
        public final static Property LocalModifyUserName = new Property(16, String.class, "localModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(17, String.class, "localModifyTime", false, "LOCAL_MODIFY_TIME");
        public final static Property LocalModifyState = new Property(18, String.class, "localModifyState", false, "LOCAL_MODIFY_STATE");
    }


    /**
     * Builds the DAO without a session.
     */
    public InspectItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO bound to a session, which is handed to the base class.
     */
    public InspectItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of raising an SQL
        // error. With false, a second call fails because the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ID is NOT NULL and primary key, so inserting a second item with the same ID fails
        // on the key constraint, while every other column accepts null.
        db.execSQL("CREATE TABLE " + constraint + "'INSPECT_ITEM' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: ID
                "'PARENT_ID' TEXT," + // 1: parentId
                "'INSPECT_NAME' TEXT," + // 2: inspectName
                "'INSPECT_SHORT_NAME' TEXT," + // 3: inspectShortName
                "'INSPECT_NUMBER' TEXT," + // 4: inspectNumber
                "'INSPECT_SERIOURS_LEVEL' TEXT," + // 5: inspectSerioursLevel
                "'INSPECT_SCORE' TEXT," + // 6: inspectScore
                "'INSPECT_TITLE' TEXT," + // 7: inspectTitle
                "'INSPECT_DESC' TEXT," + // 8: inspectDesc
                "'EXTEND_INFO' TEXT," + // 9: extendInfo
                "'CREATE_USER_NAME' TEXT," + // 10: createUserName
                "'CREATE_TIME' TEXT," + // 11: createTime
                "'CREATE_IP' TEXT," + // 12: createIp
                "'MODIFY_USER_NAME' TEXT," + // 13: modifyUserName
                "'MODIFY_TIME' TEXT," + // 14: modifyTime
                "'MODIFY_IP' TEXT," + // 15: modifyIp
                "'LOCAL_MODIFY_USER_NAME' TEXT," + // 16: localModifyUserName
                "'LOCAL_MODIFY_TIME' TEXT," + // 17: localModifyTime
                "'LOCAL_MODIFY_STATE' TEXT);"); // 18: localModifyState
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing; with false it raises an SQL
        // error. Dropping deletes every stored item along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INSPECT_ITEM'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, InspectItem entity) {
        // The statement is reused across entities, so old bindings are cleared first. A null field
        // is then simply left unbound, which SQLite stores as NULL. Without the clear, a null
        // field would silently keep the previous entity's value.
        stmt.clearBindings();
        // ID is bound without a null check, and Android's bindString rejects null with
        // IllegalArgumentException, so an entity must have a non-null ID before it is inserted or
        // updated.
        stmt.bindString(1, entity.getID());
 
        // Each optional field follows the same pattern and binds at index Property ordinal + 1,
        // because SQLite parameters are 1-based. For example, parentId has ordinal 1 and binds at
        // index 2.
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
 
        String inspectName = entity.getInspectName();
        if (inspectName != null) {
            stmt.bindString(3, inspectName);
        }
 
        String inspectShortName = entity.getInspectShortName();
        if (inspectShortName != null) {
            stmt.bindString(4, inspectShortName);
        }
 
        String inspectNumber = entity.getInspectNumber();
        if (inspectNumber != null) {
            stmt.bindString(5, inspectNumber);
        }
 
        String inspectSerioursLevel = entity.getInspectSerioursLevel();
        if (inspectSerioursLevel != null) {
            stmt.bindString(6, inspectSerioursLevel);
        }
 
        String inspectScore = entity.getInspectScore();
        if (inspectScore != null) {
            stmt.bindString(7, inspectScore);
        }
 
        String inspectTitle = entity.getInspectTitle();
        if (inspectTitle != null) {
            stmt.bindString(8, inspectTitle);
        }
 
        String inspectDesc = entity.getInspectDesc();
        if (inspectDesc != null) {
            stmt.bindString(9, inspectDesc);
        }
 
        String extendInfo = entity.getExtendInfo();
        if (extendInfo != null) {
            stmt.bindString(10, extendInfo);
        }
 
        String createUserName = entity.getCreateUserName();
        if (createUserName != null) {
            stmt.bindString(11, createUserName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
 
        String createIp = entity.getCreateIp();
        if (createIp != null) {
            stmt.bindString(13, createIp);
        }
 
        String modifyUserName = entity.getModifyUserName();
        if (modifyUserName != null) {
            stmt.bindString(14, modifyUserName);
        }
 
        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindString(15, modifyTime);
        }
 
        String modifyIp = entity.getModifyIp();
        if (modifyIp != null) {
            stmt.bindString(16, modifyIp);
        }
 
        String localModifyUserName = entity.getLocalModifyUserName();
        if (localModifyUserName != null) {
            stmt.bindString(17, localModifyUserName);
        }
 
        String localModifyTime = entity.getLocalModifyTime();
        if (localModifyTime != null) {
            stmt.bindString(18, localModifyTime);
        }
 
        String localModifyState = entity.getLocalModifyState();
        if (localModifyState != null) {
            // The last parameter, 19, matches localModifyState's ordinal 18. A new column would
            // need a bind at index 20 here and a cursor read at offset + 19 in both readEntity
            // methods.
            stmt.bindString(19, localModifyState);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same reader works
        // when other columns come first. The key is the first of its columns.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InspectItem readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull before getString so that a SQL NULL becomes
        // a Java null explicitly. ID is read directly, relying on its NOT NULL constraint.
        // Example: with offset 3, createTime (ordinal 11) is read from cursor column 14.
        InspectItem entity = new InspectItem( //
            cursor.getString(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inspectName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // inspectShortName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // inspectNumber
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // inspectSerioursLevel
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // inspectScore
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // inspectTitle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // inspectDesc
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extendInfo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // createUserName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // createIp
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // modifyUserName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // modifyTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // modifyIp
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // localModifyUserName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // localModifyTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // localModifyState
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InspectItem entity, int offset) {
        // Refills an existing instance in place instead of allocating a new one. Every field is
        // overwritten, ID included, so NULL columns in the row clear the matching fields.
        entity.setID(cursor.getString(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInspectName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInspectShortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInspectNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInspectSerioursLevel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInspectScore(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInspectTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInspectDesc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtendInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateUserName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateIp(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setModifyUserName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setModifyTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setModifyIp(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocalModifyUserName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLocalModifyTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLocalModifyState(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(InspectItem entity, long rowId) {
        // The key is the ID the caller assigned, not the SQLite row id, so rowId is not used.
        return entity.getID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(InspectItem entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
