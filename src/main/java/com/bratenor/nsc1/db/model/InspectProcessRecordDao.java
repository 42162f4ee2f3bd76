/*
 * Maps InspectProcessRecord objects to rows of the INSPECT_PROCESS_RECORD SQLite table for
 * greenDAO's AbstractDao base class, keyed by a string Id. Twenty-eight TEXT columns are described
 * three times in parallel: by the Properties ordinals 0 to 27, by the column order in createTable,
 * and by the positions used when binding and reading. Writes go through bindValues, which fills a
 * prepared statement at index ordinal+1. Reads go through readKey and both readEntity forms, which
 * read column offset+ordinal from a cursor. These orders must stay aligned: adding a column in one
 * place but not the others shifts every later value into the wrong field.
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
 * DAO for table "INSPECT_PROCESS_RECORD".
*/
public class InspectProcessRecordDao extends AbstractDao<InspectProcessRecord, String> {

    /**
     * The same name is also written as a literal inside createTable and dropTable, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "INSPECT_PROCESS_RECORD";

    /**
     * Properties of entity InspectProcessRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which must equal the column's position in
         * createTable and its cursor offset. The fourth argument marks the primary key, and only
         * Id passes true. The last argument is the SQL column name used by queries.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property ProId = new Property(1, String.class, "proId", false, "PRO_ID");
        public final static Property InspectProcessId = new Property(2, String.class, "inspectProcessId", false, "INSPECT_PROCESS_ID");
        public final static Property InspectUserId = new Property(3, String.class, "inspectUserId", false, "INSPECT_USER_ID");
        public final static Property InspectItemId = new Property(4, String.class, "inspectItemId", false, "INSPECT_ITEM_ID");
        public final static Property InspectItemState = new Property(5, String.class, "inspectItemState", false, "INSPECT_ITEM_STATE");
        public final static Property InspectInfo = new Property(6, String.class, "inspectInfo", false, "INSPECT_INFO");
        public final static Property InspectDesc = new Property(7, String.class, "inspectDesc", false, "INSPECT_DESC");
        public final static Property InspectResult = new Property(8, String.class, "inspectResult", false, "INSPECT_RESULT");
        public final static Property InspectScore = new Property(9, String.class, "inspectScore", false, "INSPECT_SCORE");
        public final static Property InspectItemRecificateLeader = new Property(10, String.class, "inspectItemRecificateLeader", false, "INSPECT_ITEM_RECIFICATE_LEADER");
        public final static Property InspectRecificateDesc = new Property(11, String.class, "inspectRecificateDesc", false, "INSPECT_RECIFICATE_DESC");
        public final static Property InspectRecificateReviewUser = new Property(12, String.class, "inspectRecificateReviewUser", false, "INSPECT_RECIFICATE_REVIEW_USER");
        /**
         * Names here are used exactly as spelled, and each must match its createTable column
         * character for character, or a query built from this Property names a column the table
         * does not have.
         */
        public final static Property InspectRecificateRevireScore = new Property(13, String.class, "inspectRecificateRevireScore", false, "INSPECT_RECIFICATE_REVIRE_SCORE");
        public final static Property InspectRecificateReview = new Property(14, String.class, "inspectRecificateReview", false, "INSPECT_RECIFICATE_REVIEW");
        public final static Property InspectDoTime = new Property(15, String.class, "inspectDoTime", false, "INSPECT_DO_TIME");
        public final static Property ExtendInfo = new Property(16, String.class, "extendInfo", false, "EXTEND_INFO");
        public final static Property CreateTime = new Property(17, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(18, String.class, "createIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(19, String.class, "modifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyTime = new Property(20, String.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ModifyIp = new Property(21, String.class, "modifyIp", false, "MODIFY_IP");
        public final static Property LocalModifyUserName = new Property(22, String.class, "localModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(23, String.class, "localModifyTime", false, "LOCAL_MODIFY_TIME");
        public final static Property LocalModifyState = new Property(24, String.class, "localModifyState", false, "LOCAL_MODIFY_STATE");
        public final static Property Weather = new Property(25, String.class, "weather", false, "WEATHER");
        public final static Property CreateUserName = new Property(26, String.class, "createUserName", false, "CREATE_USER_NAME");
        /**
         * Ordinal 27 is the last. A new column would take ordinal 28, the 29th slot in
         * createTable, bind index 29 and cursor offset+28.
         */
        public final static Property InspectUserItemId = new Property(27, String.class, "inspectUserItemId", false, "INSPECT_USER_ITEM_ID");
    };


    /**
     * Builds the DAO from a DaoConfig alone, so the base class gets no DaoSession.
     */
    public InspectProcessRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession to AbstractDao; this constructor is the only place DaoSession is
     * used in this class.
     */
    public InspectProcessRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is TEXT and only ID is NOT NULL, so any other field may be stored as NULL.
        // The trailing comments give each column's ordinal, which bindValues and readEntity rely
        // on.
        db.execSQL("CREATE TABLE " + constraint + "'INSPECT_PROCESS_RECORD' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "'PRO_ID' TEXT," + // 1: proId
                "'INSPECT_PROCESS_ID' TEXT," + // 2: inspectProcessId
                "'INSPECT_USER_ID' TEXT," + // 3: inspectUserId
                "'INSPECT_ITEM_ID' TEXT," + // 4: inspectItemId
                "'INSPECT_ITEM_STATE' TEXT," + // 5: inspectItemState
                "'INSPECT_INFO' TEXT," + // 6: inspectInfo
                "'INSPECT_DESC' TEXT," + // 7: inspectDesc
                "'INSPECT_RESULT' TEXT," + // 8: inspectResult
                "'INSPECT_SCORE' TEXT," + // 9: inspectScore
                "'INSPECT_ITEM_RECIFICATE_LEADER' TEXT," + // 10: inspectItemRecificateLeader
                "'INSPECT_RECIFICATE_DESC' TEXT," + // 11: inspectRecificateDesc
                "'INSPECT_RECIFICATE_REVIEW_USER' TEXT," + // 12: inspectRecificateReviewUser
                "'INSPECT_RECIFICATE_REVIRE_SCORE' TEXT," + // 13: inspectRecificateRevireScore
                "'INSPECT_RECIFICATE_REVIEW' TEXT," + // 14: inspectRecificateReview
                "'INSPECT_DO_TIME' TEXT," + // 15: inspectDoTime
                "'EXTEND_INFO' TEXT," + // 16: extendInfo
                "'CREATE_TIME' TEXT," + // 17: createTime
                "'CREATE_IP' TEXT," + // 18: createIp
                "'MODIFY_USER_NAME' TEXT," + // 19: modifyUserName
                "'MODIFY_TIME' TEXT," + // 20: modifyTime
                "'MODIFY_IP' TEXT," + // 21: modifyIp
                "'LOCAL_MODIFY_USER_NAME' TEXT," + // 22: localModifyUserName
                "'LOCAL_MODIFY_TIME' TEXT," + // 23: localModifyTime
                "'LOCAL_MODIFY_STATE' TEXT," + // 24: localModifyState
                "'WEATHER' TEXT," + // 25: weather
                "'CREATE_USER_NAME' TEXT," + // 26: createUserName
                "'INSPECT_USER_ITEM_ID' TEXT);"); // 27: inspectUserItemId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error,
        // which execSQL raises as an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INSPECT_PROCESS_RECORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, InspectProcessRecord entity) {
        // The statement is reused across entities. Clearing first is what makes a skipped null
        // field store NULL. Without it, a slot left unbound would keep the previous entity's
        // value.
        stmt.clearBindings();
 
        // SQLite bind indices start at 1, so ordinal 0 binds at 1. Id is bound without a null
        // check, and Android's bindString rejects null with IllegalArgumentException, so every
        // entity written needs a non-null Id.
        stmt.bindString(1, entity.getId());
 
        // Each remaining field follows this pattern: bind only when non-null. For example, if
        // proId is null, slot 2 stays cleared, the row stores NULL, and readEntity later gives
        // null back.
        String proId = entity.getProId();
        if (proId != null) {
            stmt.bindString(2, proId);
        }
 
        String inspectProcessId = entity.getInspectProcessId();
        if (inspectProcessId != null) {
            stmt.bindString(3, inspectProcessId);
        }
 
        String inspectUserId = entity.getInspectUserId();
        if (inspectUserId != null) {
            stmt.bindString(4, inspectUserId);
        }
 
        String inspectItemId = entity.getInspectItemId();
        if (inspectItemId != null) {
            stmt.bindString(5, inspectItemId);
        }
 
        String inspectItemState = entity.getInspectItemState();
        if (inspectItemState != null) {
            stmt.bindString(6, inspectItemState);
        }
 
        String inspectInfo = entity.getInspectInfo();
        if (inspectInfo != null) {
            stmt.bindString(7, inspectInfo);
        }
 
        String inspectDesc = entity.getInspectDesc();
        if (inspectDesc != null) {
            stmt.bindString(8, inspectDesc);
        }
 
        String inspectResult = entity.getInspectResult();
        if (inspectResult != null) {
            stmt.bindString(9, inspectResult);
        }
 
        // Scores are bound as strings like every other field, so the column keeps whatever text
        // the entity held, with no numeric conversion.
        String inspectScore = entity.getInspectScore();
        if (inspectScore != null) {
            stmt.bindString(10, inspectScore);
        }
 
        String inspectItemRecificateLeader = entity.getInspectItemRecificateLeader();
        if (inspectItemRecificateLeader != null) {
            stmt.bindString(11, inspectItemRecificateLeader);
        }
 
        String inspectRecificateDesc = entity.getInspectRecificateDesc();
        if (inspectRecificateDesc != null) {
            stmt.bindString(12, inspectRecificateDesc);
        }
 
        String inspectRecificateReviewUser = entity.getInspectRecificateReviewUser();
        if (inspectRecificateReviewUser != null) {
            stmt.bindString(13, inspectRecificateReviewUser);
        }
 
        String inspectRecificateRevireScore = entity.getInspectRecificateRevireScore();
        if (inspectRecificateRevireScore != null) {
            stmt.bindString(14, inspectRecificateRevireScore);
        }
 
        String inspectRecificateReview = entity.getInspectRecificateReview();
        if (inspectRecificateReview != null) {
            stmt.bindString(15, inspectRecificateReview);
        }
 
        String inspectDoTime = entity.getInspectDoTime();
        if (inspectDoTime != null) {
            stmt.bindString(16, inspectDoTime);
        }
 
        String extendInfo = entity.getExtendInfo();
        if (extendInfo != null) {
            stmt.bindString(17, extendInfo);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(18, createTime);
        }
 
        String createIp = entity.getCreateIp();
        if (createIp != null) {
            stmt.bindString(19, createIp);
        }
 
        String modifyUserName = entity.getModifyUserName();
        if (modifyUserName != null) {
            stmt.bindString(20, modifyUserName);
        }
 
        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindString(21, modifyTime);
        }
 
        String modifyIp = entity.getModifyIp();
        if (modifyIp != null) {
            stmt.bindString(22, modifyIp);
        }
 
        String localModifyUserName = entity.getLocalModifyUserName();
        if (localModifyUserName != null) {
            stmt.bindString(23, localModifyUserName);
        }
 
        String localModifyTime = entity.getLocalModifyTime();
        if (localModifyTime != null) {
            stmt.bindString(24, localModifyTime);
        }
 
        String localModifyState = entity.getLocalModifyState();
        if (localModifyState != null) {
            stmt.bindString(25, localModifyState);
        }
 
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(26, weather);
        }
 
        String createUserName = entity.getCreateUserName();
        if (createUserName != null) {
            stmt.bindString(27, createUserName);
        }
 
        String inspectUserItemId = entity.getInspectUserItemId();
        if (inspectUserItemId != null) {
            // The highest bind index is 28, which is ordinal 27 + 1. It matches the 28th column of
            // createTable.
            stmt.bindString(28, inspectUserItemId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor row. The key is the first
        // of them, read as text with no null check because ID is NOT NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InspectProcessRecord readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order 0 to 27, so the entity constructor's parameter
        // order must match them. With offset 10, for example, proId comes from cursor column 11.
        // Each isNull check turns a NULL column into a null field.
        InspectProcessRecord entity = new InspectProcessRecord( //
            cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // proId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inspectProcessId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // inspectUserId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // inspectItemId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // inspectItemState
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // inspectInfo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // inspectDesc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // inspectResult
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // inspectScore
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // inspectItemRecificateLeader
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // inspectRecificateDesc
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // inspectRecificateReviewUser
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // inspectRecificateRevireScore
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // inspectRecificateReview
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // inspectDoTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // extendInfo
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // createTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // createIp
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // modifyUserName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // modifyTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // modifyIp
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // localModifyUserName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // localModifyTime
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // localModifyState
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // weather
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // createUserName
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // inspectUserItemId
        );
        // The new entity is only returned here, so whatever the caller does with it is up to the
        // caller.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InspectProcessRecord entity, int offset) {
        // Overwrites every field of an existing object from the cursor, in the same order as the
        // constructor form. A NULL column sets its field to null rather than leaving the old
        // value.
        entity.setId(cursor.getString(offset + 0));
        entity.setProId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInspectProcessId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInspectUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInspectItemId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInspectItemState(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInspectInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInspectDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInspectResult(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInspectScore(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setInspectItemRecificateLeader(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInspectRecificateDesc(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInspectRecificateReviewUser(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setInspectRecificateRevireScore(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInspectRecificateReview(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setInspectDoTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtendInfo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreateTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreateIp(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setModifyUserName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setModifyTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setModifyIp(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLocalModifyUserName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLocalModifyTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLocalModifyState(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setWeather(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCreateUserName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // The last setter reads offset+27, so this method consumes exactly 28 cursor columns
        // starting at offset.
        entity.setInspectUserItemId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(InspectProcessRecord entity, long rowId) {
        // The key is the entity's own string Id, not the SQLite row id, so rowId is ignored and
        // the Id set before the insert is returned unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(InspectProcessRecord entity) {
        // A null entity gives a null key instead of a NullPointerException. A non-null entity
        // returns its Id even if that Id is itself null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always true, whatever the entity's state, which tells the base DAO that rows of this
        // type may be changed after they are inserted.
        return true;
    }
    
}
