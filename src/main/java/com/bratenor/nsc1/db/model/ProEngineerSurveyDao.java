/*
 * Maps ProEngineerSurvey objects to and from rows of a single SQLite table through greenDAO's
 * AbstractDao, with a text primary key and 28 further nullable text columns. createTable and
 * dropTable manage the schema, bindValues copies an entity's fields into a prepared statement for
 * insert or update, and readKey and both readEntity overloads turn a cursor row back into a key or
 * entity. The rule all of these share is position: each Property ordinal n is column n in the
 * CREATE TABLE text, cursor column offset+n when reading, and statement parameter n+1 when
 * binding. Adding, removing or reordering a column means changing all of these places, plus the
 * entity constructor call, in step. Keys are the caller's own strings, never SQLite row ids.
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
 * DAO for table "PRO_ENGINEER_SURVEY".
*/
public class ProEngineerSurveyDao extends AbstractDao<ProEngineerSurvey, String> {

    /**
     * Must match the table name written out in the createTable and dropTable SQL, because those
     * statements spell the name out instead of using this constant.
     */
    public static final String TABLENAME = "PRO_ENGINEER_SURVEY";

    /**
     * Properties of entity ProEngineerSurvey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The greenDAO Property arguments are ordinal, Java type, property name, primary-key flag
         * and SQL column name. Id is the only entry with the flag set to true, matching the single
         * PRIMARY KEY column in createTable.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property ProId = new Property(1, String.class, "ProId", false, "PRO_ID");
        /**
         * The property name strings keep the entity's own spelling, so the four location-related
         * entries start in lower case while the rest start in upper case. Queries built from these
         * constants use the column name in the last argument, not this string.
         */
        public final static Property CityCode = new Property(2, String.class, "cityCode", false, "CITY_CODE");
        public final static Property CenterLong = new Property(3, String.class, "centerLong", false, "CENTER_LONG");
        public final static Property CenterLat = new Property(4, String.class, "centerLat", false, "CENTER_LAT");
        public final static Property CenterHeight = new Property(5, String.class, "centerHeight", false, "CENTER_HEIGHT");
        public final static Property EngineerAddress = new Property(6, String.class, "EngineerAddress", false, "ENGINEER_ADDRESS");
        public final static Property BuildingScale = new Property(7, String.class, "BuildingScale", false, "BUILDING_SCALE");
        public final static Property FreeServiceTime = new Property(8, String.class, "FreeServiceTime", false, "FREE_SERVICE_TIME");
        public final static Property GuaranteeTime = new Property(9, String.class, "GuaranteeTime", false, "GUARANTEE_TIME");
        public final static Property ServiceTime = new Property(10, String.class, "ServiceTime", false, "SERVICE_TIME");
        public final static Property ConstractAmount = new Property(11, String.class, "ConstractAmount", false, "CONSTRACT_AMOUNT");
        public final static Property InvestmentAmount = new Property(12, String.class, "InvestmentAmount", false, "INVESTMENT_AMOUNT");
        public final static Property EngineerType = new Property(13, String.class, "EngineerType", false, "ENGINEER_TYPE");
        public final static Property InvestmentNature = new Property(14, String.class, "InvestmentNature", false, "INVESTMENT_NATURE");
        public final static Property StartWorkTime = new Property(15, String.class, "StartWorkTime", false, "START_WORK_TIME");
        public final static Property CompleteWorkTime = new Property(16, String.class, "CompleteWorkTime", false, "COMPLETE_WORK_TIME");
        public final static Property ProSurvey = new Property(17, String.class, "ProSurvey", false, "PRO_SURVEY");
        public final static Property ProEngineerDesc = new Property(18, String.class, "ProEngineerDesc", false, "PRO_ENGINEER_DESC");
        public final static Property CreateUserName = new Property(19, String.class, "CreateUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(20, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(21, String.class, "CreateIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(22, String.class, "ModifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(23, String.class, "ModifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(24, String.class, "ModifyTime", false, "MODIFY_TIME");
        public final static Property LocalModifyUserName = new Property(25, String.class, "LocalModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(26, String.class, "LocalModifyTime", false, "LOCAL_MODIFY_TIME");
        public final static Property LocalModifyState = new Property(27, String.class, "LocalModifyState", false, "LOCAL_MODIFY_STATE");
        public final static Property ExtendInfo = new Property(28, String.class, "ExtendInfo", false, "EXTEND_INFO");
    }

    /**
     * Builds a DAO with only the table configuration and no session, leaving session-related work
     * to the base class defaults.
     */
    public ProEngineerSurveyDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to the base class as well, for DAOs created and handed out by
     * that session.
     */
    public ProEngineerSurveyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS
        // 'PRO_ENGINEER_SURVEY' (", so running it against a database that already has the table
        // does nothing. With false, SQLite reports an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID is declared NOT NULL. Every other column is plain nullable TEXT, which is why
        // bindValues skips null fields and readEntity checks isNull for every column except the
        // first. The trailing numbers give each column's ordinal, and that order fixes both the
        // cursor positions and the bind indexes.
        db.execSQL("CREATE TABLE " + constraint + "'PRO_ENGINEER_SURVEY' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "'PRO_ID' TEXT," + // 1: ProId
                "'CITY_CODE' TEXT," + // 2: cityCode
                "'CENTER_LONG' TEXT," + // 3: centerLong
                "'CENTER_LAT' TEXT," + // 4: centerLat
                "'CENTER_HEIGHT' TEXT," + // 5: centerHeight
                "'ENGINEER_ADDRESS' TEXT," + // 6: EngineerAddress
                "'BUILDING_SCALE' TEXT," + // 7: BuildingScale
                "'FREE_SERVICE_TIME' TEXT," + // 8: FreeServiceTime
                "'GUARANTEE_TIME' TEXT," + // 9: GuaranteeTime
                "'SERVICE_TIME' TEXT," + // 10: ServiceTime
                "'CONSTRACT_AMOUNT' TEXT," + // 11: ConstractAmount
                "'INVESTMENT_AMOUNT' TEXT," + // 12: InvestmentAmount
                "'ENGINEER_TYPE' TEXT," + // 13: EngineerType
                "'INVESTMENT_NATURE' TEXT," + // 14: InvestmentNature
                "'START_WORK_TIME' TEXT," + // 15: StartWorkTime
                "'COMPLETE_WORK_TIME' TEXT," + // 16: CompleteWorkTime
                "'PRO_SURVEY' TEXT," + // 17: ProSurvey
                "'PRO_ENGINEER_DESC' TEXT," + // 18: ProEngineerDesc
                "'CREATE_USER_NAME' TEXT," + // 19: CreateUserName
                "'CREATE_TIME' TEXT," + // 20: CreateTime
                "'CREATE_IP' TEXT," + // 21: CreateIp
                "'MODIFY_USER_NAME' TEXT," + // 22: ModifyUserName
                "'MODIFY_IP' TEXT," + // 23: ModifyIp
                "'MODIFY_TIME' TEXT," + // 24: ModifyTime
                "'LOCAL_MODIFY_USER_NAME' TEXT," + // 25: LocalModifyUserName
                "'LOCAL_MODIFY_TIME' TEXT," + // 26: LocalModifyTime
                "'LOCAL_MODIFY_STATE' TEXT," + // 27: LocalModifyState
                "'EXTEND_INFO' TEXT);"); // 28: ExtendInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true the SQL is "DROP TABLE IF EXISTS 'PRO_ENGINEER_SURVEY'", which
        // succeeds even when the table is absent. With false, execSQL throws if there is no such
        // table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PRO_ENGINEER_SURVEY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ProEngineerSurvey entity) {
        // The statement is reused across entities, and null fields below are skipped instead of
        // bound. Without this call, a parameter left unbound would keep the previous entity's
        // value. After clearing, every skipped parameter is written as SQL NULL.
        stmt.clearBindings();
 
        // Id is bound without a null check because the column is NOT NULL. Android's bindString
        // throws IllegalArgumentException on a null value, so an entity must carry a non-null Id
        // before it is inserted or updated.
        stmt.bindString(1, entity.getId());
 
        // Statement parameters are 1-based while Property ordinals are 0-based, so each field
        // binds at ordinal plus one. For example, ProId has ordinal 1 and binds at index 2, and
        // cityCode has ordinal 2 and binds at index 3.
        String ProId = entity.getProId();
        if (ProId != null) {
            stmt.bindString(2, ProId);
        }
 
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(3, cityCode);
        }
 
        String centerLong = entity.getCenterLong();
        if (centerLong != null) {
            stmt.bindString(4, centerLong);
        }
 
        String centerLat = entity.getCenterLat();
        if (centerLat != null) {
            stmt.bindString(5, centerLat);
        }
 
        String centerHeight = entity.getCenterHeight();
        if (centerHeight != null) {
            stmt.bindString(6, centerHeight);
        }
 
        String EngineerAddress = entity.getEngineerAddress();
        if (EngineerAddress != null) {
            stmt.bindString(7, EngineerAddress);
        }
 
        String BuildingScale = entity.getBuildingScale();
        if (BuildingScale != null) {
            stmt.bindString(8, BuildingScale);
        }
 
        String FreeServiceTime = entity.getFreeServiceTime();
        if (FreeServiceTime != null) {
            stmt.bindString(9, FreeServiceTime);
        }
 
        String GuaranteeTime = entity.getGuaranteeTime();
        if (GuaranteeTime != null) {
            stmt.bindString(10, GuaranteeTime);
        }
 
        String ServiceTime = entity.getServiceTime();
        if (ServiceTime != null) {
            stmt.bindString(11, ServiceTime);
        }
 
        String ConstractAmount = entity.getConstractAmount();
        if (ConstractAmount != null) {
            stmt.bindString(12, ConstractAmount);
        }
 
        String InvestmentAmount = entity.getInvestmentAmount();
        if (InvestmentAmount != null) {
            stmt.bindString(13, InvestmentAmount);
        }
 
        String EngineerType = entity.getEngineerType();
        if (EngineerType != null) {
            stmt.bindString(14, EngineerType);
        }
 
        String InvestmentNature = entity.getInvestmentNature();
        if (InvestmentNature != null) {
            stmt.bindString(15, InvestmentNature);
        }
 
        String StartWorkTime = entity.getStartWorkTime();
        if (StartWorkTime != null) {
            stmt.bindString(16, StartWorkTime);
        }
 
        String CompleteWorkTime = entity.getCompleteWorkTime();
        if (CompleteWorkTime != null) {
            stmt.bindString(17, CompleteWorkTime);
        }
 
        String ProSurvey = entity.getProSurvey();
        if (ProSurvey != null) {
            stmt.bindString(18, ProSurvey);
        }
 
        String ProEngineerDesc = entity.getProEngineerDesc();
        if (ProEngineerDesc != null) {
            stmt.bindString(19, ProEngineerDesc);
        }
 
        String CreateUserName = entity.getCreateUserName();
        if (CreateUserName != null) {
            stmt.bindString(20, CreateUserName);
        }
 
        // Every field, including the time values, is stored exactly as the string the entity
        // holds. No parsing or formatting happens here, so the format of CreateTime and the other
        // times is whatever the caller put in.
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(21, CreateTime);
        }
 
        String CreateIp = entity.getCreateIp();
        if (CreateIp != null) {
            stmt.bindString(22, CreateIp);
        }
 
        String ModifyUserName = entity.getModifyUserName();
        if (ModifyUserName != null) {
            stmt.bindString(23, ModifyUserName);
        }
 
        String ModifyIp = entity.getModifyIp();
        if (ModifyIp != null) {
            stmt.bindString(24, ModifyIp);
        }
 
        String ModifyTime = entity.getModifyTime();
        if (ModifyTime != null) {
            stmt.bindString(25, ModifyTime);
        }
 
        String LocalModifyUserName = entity.getLocalModifyUserName();
        if (LocalModifyUserName != null) {
            stmt.bindString(26, LocalModifyUserName);
        }
 
        String LocalModifyTime = entity.getLocalModifyTime();
        if (LocalModifyTime != null) {
            stmt.bindString(27, LocalModifyTime);
        }
 
        String LocalModifyState = entity.getLocalModifyState();
        if (LocalModifyState != null) {
            stmt.bindString(28, LocalModifyState);
        }
 
        // ExtendInfo has ordinal 28 and binds at index 29, the last of the 29 parameters. A new
        // column appended after it would take ordinal 29 and bind index 30.
        String ExtendInfo = entity.getExtendInfo();
        if (ExtendInfo != null) {
            stmt.bindString(29, ExtendInfo);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column. With offset 0 the key is
        // read from column 0, and with offset 5 the whole entity spans columns 5 to 33. No isNull
        // check is needed because the ID column cannot hold NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProEngineerSurvey readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order, which must also be the parameter order of the
        // entity's full constructor. Each nullable column goes through isNull so that an SQL NULL
        // becomes Java null. Only Id is read directly, since its column is NOT NULL.
        ProEngineerSurvey entity = new ProEngineerSurvey( //
            cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ProId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cityCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // centerLong
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // centerLat
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // centerHeight
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // EngineerAddress
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // BuildingScale
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // FreeServiceTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // GuaranteeTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ServiceTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ConstractAmount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // InvestmentAmount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // EngineerType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // InvestmentNature
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // StartWorkTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // CompleteWorkTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ProSurvey
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ProEngineerDesc
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // CreateUserName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // CreateTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // CreateIp
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // ModifyUserName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // ModifyIp
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // ModifyTime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // LocalModifyUserName
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // LocalModifyTime
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // LocalModifyState
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // ExtendInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProEngineerSurvey entity, int offset) {
        // Fills an existing instance in place through its setters, using the same offset and
        // column mapping as the constructor form above. When a column changes, both overloads need
        // the same edit, or the two will read rows differently.
        entity.setId(cursor.getString(offset + 0));
        entity.setProId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCenterLong(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCenterLat(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCenterHeight(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEngineerAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBuildingScale(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFreeServiceTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGuaranteeTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setServiceTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setConstractAmount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInvestmentAmount(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEngineerType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInvestmentNature(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStartWorkTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCompleteWorkTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setProSurvey(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setProEngineerDesc(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCreateUserName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCreateTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCreateIp(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setModifyUserName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setModifyIp(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setModifyTime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLocalModifyUserName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLocalModifyTime(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLocalModifyState(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExtendInfo(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ProEngineerSurvey entity, long rowId) {
        // rowId is ignored. The TEXT primary key is not an alias for SQLite's integer rowid, so
        // the key the DAO should keep is the Id string the entity already had before the insert.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ProEngineerSurvey entity) {
        // A null entity yields a null key instead of throwing. A non-null entity returns its Id
        // even if that Id is itself null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returns true for every entity. This matches the entity exposing a setter for each of its
        // 29 fields, which the in-place readEntity overload depends on.
        return true;
    }

}
