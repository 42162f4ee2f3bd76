/*
 * Maps ProjectUnit objects to rows of the SQLite table PROJECT_UNIT for the greenDAO AbstractDao
 * base class, which runs inserts, updates, loads and key lookups through the hooks overridden
 * here. All nineteen text columns share one fixed order: the Properties ordinals, the column list
 * in createTable, the cursor offsets in both readEntity methods and, shifted up by one, the bind
 * positions in bindValues. The string Id is the primary key, so each entity supplies its own key
 * instead of taking the SQLite row id. createTable has to run on a database before entities can be
 * stored or read through this class.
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
 * DAO for table "PROJECT_UNIT".
*/
public class ProjectUnitDao extends AbstractDao<ProjectUnit, String> {

    /**
     * The SQL in createTable and dropTable spells this name out instead of using the constant, so
     * renaming the table means changing it there as well.
     */
    public static final String TABLENAME = "PROJECT_UNIT";

    /**
     * Properties of entity ProjectUnit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, entity field name, whether it is the primary
         * key and the column name; only Id is marked as key. The ordinal is the cursor offset used
         * when reading, for example ProUnitEmail has ordinal 7, is read from offset + 7 and is
         * bound at position 8.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property ProId = new Property(1, String.class, "ProId", false, "PRO_ID");
        public final static Property ProUnitType = new Property(2, String.class, "ProUnitType", false, "PRO_UNIT_TYPE");
        public final static Property UnitId = new Property(3, String.class, "UnitId", false, "UNIT_ID");
        public final static Property ProUnitName = new Property(4, String.class, "ProUnitName", false, "PRO_UNIT_NAME");
        public final static Property ProUnitPhone = new Property(5, String.class, "ProUnitPhone", false, "PRO_UNIT_PHONE");
        public final static Property ProUnitAddress = new Property(6, String.class, "ProUnitAddress", false, "PRO_UNIT_ADDRESS");
        public final static Property ProUnitEmail = new Property(7, String.class, "ProUnitEmail", false, "PRO_UNIT_EMAIL");
        public final static Property ProUnitDesc = new Property(8, String.class, "ProUnitDesc", false, "PRO_UNIT_DESC");
        public final static Property CreateUserName = new Property(9, String.class, "CreateUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(10, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(11, String.class, "CreateIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(12, String.class, "ModifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(13, String.class, "ModifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(14, String.class, "ModifyTime", false, "MODIFY_TIME");
        public final static Property LocalModifyUserName = new Property(15, String.class, "LocalModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(16, String.class, "LocalModifyTime", false, "LOCAL_MODIFY_TIME");
        public final static Property LocalModifyState = new Property(17, String.class, "LocalModifyState", false, "LOCAL_MODIFY_STATE");
        public final static Property ExtendInfo = new Property(18, String.class, "ExtendInfo", false, "EXTEND_INFO");
    };


    /**
     * Builds the DAO from its DaoConfig alone, without a DaoSession.
     */
    public ProjectUnitDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands the DaoSession to the base class.
     */
    public ProjectUnitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Example: createTable(db, true) runs CREATE TABLE IF NOT EXISTS "PROJECT_UNIT" (...),
        // which leaves an existing table untouched, while with false an existing table makes
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is the only NOT NULL column; every other column accepts NULL, which the readEntity
        // methods turn back into null fields. The trailing numbers are the cursor offsets used
        // when reading.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT_UNIT\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"PRO_ID\" TEXT," + // 1: ProId
                "\"PRO_UNIT_TYPE\" TEXT," + // 2: ProUnitType
                "\"UNIT_ID\" TEXT," + // 3: UnitId
                "\"PRO_UNIT_NAME\" TEXT," + // 4: ProUnitName
                "\"PRO_UNIT_PHONE\" TEXT," + // 5: ProUnitPhone
                "\"PRO_UNIT_ADDRESS\" TEXT," + // 6: ProUnitAddress
                "\"PRO_UNIT_EMAIL\" TEXT," + // 7: ProUnitEmail
                "\"PRO_UNIT_DESC\" TEXT," + // 8: ProUnitDesc
                "\"CREATE_USER_NAME\" TEXT," + // 9: CreateUserName
                "\"CREATE_TIME\" TEXT," + // 10: CreateTime
                "\"CREATE_IP\" TEXT," + // 11: CreateIp
                "\"MODIFY_USER_NAME\" TEXT," + // 12: ModifyUserName
                "\"MODIFY_IP\" TEXT," + // 13: ModifyIp
                "\"MODIFY_TIME\" TEXT," + // 14: ModifyTime
                "\"LOCAL_MODIFY_USER_NAME\" TEXT," + // 15: LocalModifyUserName
                "\"LOCAL_MODIFY_TIME\" TEXT," + // 16: LocalModifyTime
                "\"LOCAL_MODIFY_STATE\" TEXT," + // 17: LocalModifyState
                "\"EXTEND_INFO\" TEXT);"); // 18: ExtendInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true
        // the statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECT_UNIT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ProjectUnit entity) {
        // The statement is reused from one entity to the next, so earlier bindings are cleared
        // first; a field that is null below is then left unbound and SQLite stores NULL for it
        // instead of the previous entity's value.
        stmt.clearBindings();
 
        // Bind positions are 1-based, one more than the ordinal: Id (ordinal 0) goes to position
        // 1. A null Id leaves position 1 NULL, which the NOT NULL key column rejects.
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
 
        String ProId = entity.getProId();
        if (ProId != null) {
            stmt.bindString(2, ProId);
        }
 
        String ProUnitType = entity.getProUnitType();
        if (ProUnitType != null) {
            stmt.bindString(3, ProUnitType);
        }
 
        String UnitId = entity.getUnitId();
        if (UnitId != null) {
            stmt.bindString(4, UnitId);
        }
 
        String ProUnitName = entity.getProUnitName();
        if (ProUnitName != null) {
            stmt.bindString(5, ProUnitName);
        }
 
        String ProUnitPhone = entity.getProUnitPhone();
        if (ProUnitPhone != null) {
            stmt.bindString(6, ProUnitPhone);
        }
 
        String ProUnitAddress = entity.getProUnitAddress();
        if (ProUnitAddress != null) {
            stmt.bindString(7, ProUnitAddress);
        }
 
        String ProUnitEmail = entity.getProUnitEmail();
        if (ProUnitEmail != null) {
            stmt.bindString(8, ProUnitEmail);
        }
 
        String ProUnitDesc = entity.getProUnitDesc();
        if (ProUnitDesc != null) {
            stmt.bindString(9, ProUnitDesc);
        }
 
        String CreateUserName = entity.getCreateUserName();
        if (CreateUserName != null) {
            stmt.bindString(10, CreateUserName);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(11, CreateTime);
        }
 
        String CreateIp = entity.getCreateIp();
        if (CreateIp != null) {
            stmt.bindString(12, CreateIp);
        }
 
        String ModifyUserName = entity.getModifyUserName();
        if (ModifyUserName != null) {
            stmt.bindString(13, ModifyUserName);
        }
 
        String ModifyIp = entity.getModifyIp();
        if (ModifyIp != null) {
            stmt.bindString(14, ModifyIp);
        }
 
        String ModifyTime = entity.getModifyTime();
        if (ModifyTime != null) {
            stmt.bindString(15, ModifyTime);
        }
 
        String LocalModifyUserName = entity.getLocalModifyUserName();
        if (LocalModifyUserName != null) {
            stmt.bindString(16, LocalModifyUserName);
        }
 
        String LocalModifyTime = entity.getLocalModifyTime();
        if (LocalModifyTime != null) {
            stmt.bindString(17, LocalModifyTime);
        }
 
        String LocalModifyState = entity.getLocalModifyState();
        if (LocalModifyState != null) {
            stmt.bindString(18, LocalModifyState);
        }
 
        String ExtendInfo = entity.getExtendInfo();
        if (ExtendInfo != null) {
            // ExtendInfo, ordinal 18, takes the last position, 19, matching the nineteen columns
            // created in createTable.
            stmt.bindString(19, ExtendInfo);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first entity column, so it is read at offset + 0; offset lets the
        // entity's columns start after other columns in a wider result row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProjectUnit readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must follow
        // the column order; each column maps SQL NULL to null instead of calling getString.
        // Example: with offset 2, Id comes from column 2 and ExtendInfo from column 20.
        ProjectUnit entity = new ProjectUnit(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ProId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ProUnitType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UnitId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ProUnitName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ProUnitPhone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ProUnitAddress
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ProUnitEmail
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ProUnitDesc
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // CreateUserName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // CreateTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // CreateIp
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ModifyUserName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ModifyIp
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ModifyTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // LocalModifyUserName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // LocalModifyTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // LocalModifyState
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // ExtendInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProjectUnit entity, int offset) {
        // Overwrites every field of an existing instance in place, Id included, so afterwards the
        // object holds only the values of the row under the cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProUnitType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnitId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProUnitName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProUnitPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProUnitAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProUnitEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProUnitDesc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateIp(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setModifyUserName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setModifyIp(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setModifyTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLocalModifyUserName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocalModifyTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLocalModifyState(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExtendInfo(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ProjectUnit entity, long rowId) {
        // The key is the entity's own text Id, so the rowId of the new row is ignored and the id
        // the entity already held is returned unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ProjectUnit entity) {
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
        // Returns true for every entity, whatever its field values.
        return true;
    }
    
}
