/*
 * Maps Unit objects to rows of the SQLite table UNIT and back, as a subclass of greenDAO's
 * AbstractDao keyed by the String ID column. The Properties ordinals, the column order in
 * createTable, the bind indexes in bindValues and the cursor offsets in both readEntity overloads
 * all follow one sequence of 25 columns, so adding or moving a column means changing all four in
 * step. Writing goes from entity getters through bindValues into a statement the base class runs;
 * reading goes from a cursor through readKey or readEntity into a new or existing Unit. The key is
 * taken from the entity itself, never from SQLite's rowid.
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
 * DAO for table "UNIT".
*/
public class UnitDao extends AbstractDao<Unit, String> {

    /**
     * createTable and dropTable spell the table name as a literal instead of using this constant,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "UNIT";

    /**
     * Properties of entity Unit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name;
         * the ordinal is the column's position in the table and in the cursor offsets, while
         * bindValues uses ordinal plus one. ID is the only property flagged as primary key.
         */
        public final static Property ID = new Property(0, String.class, "ID", true, "ID");
        public final static Property ORGName = new Property(1, String.class, "ORGName", false, "ORGNAME");
        public final static Property ORGEnglishName = new Property(2, String.class, "ORGEnglishName", false, "ORGENGLISH_NAME");
        public final static Property ORGID = new Property(3, String.class, "ORGID", false, "ORGID");
        public final static Property ParentId = new Property(4, String.class, "ParentId", false, "PARENT_ID");
        public final static Property UnitLogo = new Property(5, String.class, "UnitLogo", false, "UNIT_LOGO");
        public final static Property UnitPhone = new Property(6, String.class, "UnitPhone", false, "UNIT_PHONE");
        public final static Property UnitAddress = new Property(7, String.class, "UnitAddress", false, "UNIT_ADDRESS");
        public final static Property UnitZipCode = new Property(8, String.class, "UnitZipCode", false, "UNIT_ZIP_CODE");
        public final static Property UnitEmail = new Property(9, String.class, "UnitEmail", false, "UNIT_EMAIL");
        public final static Property UnitWeb = new Property(10, String.class, "UnitWeb", false, "UNIT_WEB");
        /**
         * The four Integer properties map to INTEGER columns; they are written with bindLong and
         * read back with getInt.
         */
        public final static Property State = new Property(11, Integer.class, "State", false, "STATE");
        public final static Property IsStop = new Property(12, Integer.class, "IsStop", false, "IS_STOP");
        public final static Property Sort = new Property(13, Integer.class, "Sort", false, "SORT");
        public final static Property IsSuperVisionUnit = new Property(14, Integer.class, "isSuperVisionUnit", false, "IS_SUPER_VISION_UNIT");
        public final static Property CreateUserName = new Property(15, String.class, "CreateUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(16, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(17, String.class, "CreateIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(18, String.class, "ModifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(19, String.class, "ModifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(20, String.class, "ModifyTime", false, "MODIFY_TIME");
        public final static Property LocalModifyUserName = new Property(21, String.class, "LocalModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(22, String.class, "LocalModifyTime", false, "LOCAL_MODIFY_TIME");
        public final static Property LocalModifyState = new Property(23, String.class, "LocalModifyState", false, "LOCAL_MODIFY_STATE");
        public final static Property ExtendInfo = new Property(24, String.class, "ExtendInfo", false, "EXTEND_INFO");
    };


    /**
     * Builds the DAO from table metadata alone, with no session attached.
     */
    public UnitDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also links the DAO to the DaoSession that owns it.
     */
    public UnitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the prefix is empty, so the plain CREATE TABLE fails if UNIT
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list must stay in Properties ordinal order; ID is TEXT PRIMARY KEY NOT NULL
        // and every other column is nullable.
        db.execSQL("CREATE TABLE " + constraint + "'UNIT' (" +
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: ID
                "'ORGNAME' TEXT," + // 1: ORGName
                "'ORGENGLISH_NAME' TEXT," + // 2: ORGEnglishName
                "'ORGID' TEXT," + // 3: ORGID
                "'PARENT_ID' TEXT," + // 4: ParentId
                "'UNIT_LOGO' TEXT," + // 5: UnitLogo
                "'UNIT_PHONE' TEXT," + // 6: UnitPhone
                "'UNIT_ADDRESS' TEXT," + // 7: UnitAddress
                "'UNIT_ZIP_CODE' TEXT," + // 8: UnitZipCode
                "'UNIT_EMAIL' TEXT," + // 9: UnitEmail
                "'UNIT_WEB' TEXT," + // 10: UnitWeb
                "'STATE' INTEGER," + // 11: State
                "'IS_STOP' INTEGER," + // 12: IsStop
                "'SORT' INTEGER," + // 13: Sort
                "'IS_SUPER_VISION_UNIT' INTEGER," + // 14: IsSuperVisionUnit
                "'CREATE_USER_NAME' TEXT," + // 15: CreateUserName
                "'CREATE_TIME' TEXT," + // 16: CreateTime
                "'CREATE_IP' TEXT," + // 17: CreateIp
                "'MODIFY_USER_NAME' TEXT," + // 18: ModifyUserName
                "'MODIFY_IP' TEXT," + // 19: ModifyIp
                "'MODIFY_TIME' TEXT," + // 20: ModifyTime
                "'LOCAL_MODIFY_USER_NAME' TEXT," + // 21: LocalModifyUserName
                "'LOCAL_MODIFY_TIME' TEXT," + // 22: LocalModifyTime
                "'LOCAL_MODIFY_STATE' TEXT," + // 23: LocalModifyState
                "'EXTEND_INFO' TEXT);"); // 24: ExtendInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without the IF EXISTS prefix the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'UNIT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Unit entity) {
        // The statement is reused across entities; clearing resets every parameter to NULL, so
        // each null field skipped below is stored as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // ID is bound with no null check; Android's bindString rejects null with
        // IllegalArgumentException, so a Unit needs an ID before it is written.
        stmt.bindString(1, entity.getID());
 
        // Nullable fields follow one pattern: bind only when non-null and rely on clearBindings
        // for NULL. SQLite parameters count from 1, so ORGName (ordinal 1) goes to parameter 2.
        String ORGName = entity.getORGName();
        if (ORGName != null) {
            stmt.bindString(2, ORGName);
        }
 
        String ORGEnglishName = entity.getORGEnglishName();
        if (ORGEnglishName != null) {
            stmt.bindString(3, ORGEnglishName);
        }
 
        String ORGID = entity.getORGID();
        if (ORGID != null) {
            stmt.bindString(4, ORGID);
        }
 
        String ParentId = entity.getParentId();
        if (ParentId != null) {
            stmt.bindString(5, ParentId);
        }
 
        String UnitLogo = entity.getUnitLogo();
        if (UnitLogo != null) {
            stmt.bindString(6, UnitLogo);
        }
 
        String UnitPhone = entity.getUnitPhone();
        if (UnitPhone != null) {
            stmt.bindString(7, UnitPhone);
        }
 
        String UnitAddress = entity.getUnitAddress();
        if (UnitAddress != null) {
            stmt.bindString(8, UnitAddress);
        }
 
        String UnitZipCode = entity.getUnitZipCode();
        if (UnitZipCode != null) {
            stmt.bindString(9, UnitZipCode);
        }
 
        String UnitEmail = entity.getUnitEmail();
        if (UnitEmail != null) {
            stmt.bindString(10, UnitEmail);
        }
 
        String UnitWeb = entity.getUnitWeb();
        if (UnitWeb != null) {
            stmt.bindString(11, UnitWeb);
        }
 
        // The Integer is unboxed and widened to long for bindLong; State has ordinal 11 and so
        // fills parameter 12.
        Integer State = entity.getState();
        if (State != null) {
            stmt.bindLong(12, State);
        }
 
        Integer IsStop = entity.getIsStop();
        if (IsStop != null) {
            stmt.bindLong(13, IsStop);
        }
 
        Integer Sort = entity.getSort();
        if (Sort != null) {
            stmt.bindLong(14, Sort);
        }
 
        Integer IsSuperVisionUnit = entity.getIsSuperVisionUnit();
        if (IsSuperVisionUnit != null) {
            stmt.bindLong(15, IsSuperVisionUnit);
        }
 
        String CreateUserName = entity.getCreateUserName();
        if (CreateUserName != null) {
            stmt.bindString(16, CreateUserName);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(17, CreateTime);
        }
 
        String CreateIp = entity.getCreateIp();
        if (CreateIp != null) {
            stmt.bindString(18, CreateIp);
        }
 
        String ModifyUserName = entity.getModifyUserName();
        if (ModifyUserName != null) {
            stmt.bindString(19, ModifyUserName);
        }
 
        String ModifyIp = entity.getModifyIp();
        if (ModifyIp != null) {
            stmt.bindString(20, ModifyIp);
        }
 
        String ModifyTime = entity.getModifyTime();
        if (ModifyTime != null) {
            stmt.bindString(21, ModifyTime);
        }
 
        String LocalModifyUserName = entity.getLocalModifyUserName();
        if (LocalModifyUserName != null) {
            stmt.bindString(22, LocalModifyUserName);
        }
 
        String LocalModifyTime = entity.getLocalModifyTime();
        if (LocalModifyTime != null) {
            stmt.bindString(23, LocalModifyTime);
        }
 
        String LocalModifyState = entity.getLocalModifyState();
        if (LocalModifyState != null) {
            stmt.bindString(24, LocalModifyState);
        }
 
        String ExtendInfo = entity.getExtendInfo();
        if (ExtendInfo != null) {
            // Parameter 25 is the last one, matching the 25th column, ExtendInfo (ordinal 24).
            stmt.bindString(25, ExtendInfo);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where the Unit columns begin in the cursor row, so the key is simply the first
        // of them.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Unit readEntity(Cursor cursor, int offset) {
        // Builds a fresh Unit through the 25-argument constructor in column order. Every nullable
        // column is tested with isNull first, because getInt returns 0 for NULL and the Integer
        // fields would otherwise come back as 0 instead of null. Example: if a join puts 5 other
        // columns first, offset is 5 and State is read from column 16.
        Unit entity = new Unit(
            cursor.getString(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ORGName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ORGEnglishName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ORGID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ParentId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UnitLogo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // UnitPhone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // UnitAddress
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // UnitZipCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // UnitEmail
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // UnitWeb
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // State
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // IsStop
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // Sort
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // IsSuperVisionUnit
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // CreateUserName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // CreateTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // CreateIp
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ModifyUserName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ModifyIp
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ModifyTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // LocalModifyUserName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // LocalModifyTime
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // LocalModifyState
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // ExtendInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Unit entity, int offset) {
        // Overwrites every field of an existing Unit, ID included, using the same column layout as
        // the constructor form, so the object is refreshed instead of replaced.
        entity.setID(cursor.getString(offset + 0));
        entity.setORGName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setORGEnglishName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setORGID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnitLogo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnitPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnitAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnitZipCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUnitEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnitWeb(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Same isNull guard as in the constructor form: without it a NULL STATE would be set as 0.
        entity.setState(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setIsStop(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSort(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setIsSuperVisionUnit(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCreateUserName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreateTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreateIp(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setModifyUserName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setModifyIp(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setModifyTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLocalModifyUserName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLocalModifyTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLocalModifyState(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setExtendInfo(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Unit entity, long rowId) {
        // rowId is ignored because the key is the text ID the caller already set; returning it
        // leaves the entity unchanged.
        return entity.getID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Unit entity) {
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
        // Returns true unconditionally, marking Unit as an entity whose fields the base class may
        // change after it is built.
        return true;
    }
    
}
