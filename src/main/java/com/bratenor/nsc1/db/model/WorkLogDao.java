/*
 * Maps WorkLog objects to rows of the WORK_LOG SQLite table through greenDAO's AbstractDao, keyed
 * by a text Id. The static createTable and dropTable build and remove the table, Properties names
 * its thirty columns for queries, and the overridden hooks convert in both directions: bindValues
 * fills an insert or update statement from an entity, while readKey and the two readEntity methods
 * pull values back out of a cursor. All of these depend on one shared column order, in which
 * property ordinal n is cursor column offset+n and statement parameter n+1. Adding, removing or
 * reordering a column therefore means changing the table SQL, Properties, bindValues and both
 * readEntity methods together.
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
 * <b>功能描述：</b>工作日志实体类接口  <br>
 */
public class WorkLogDao extends AbstractDao<WorkLog, String> {

    /**
     * Table name for callers of this DAO; createTable and dropTable spell the name out in their
     * own SQL instead of reading this constant, so a rename has to be made in all three places.
     */
    public static final String TABLENAME = "WORK_LOG";

    /**
     * Properties of entity WorkLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, property name, primary-key flag and column
         * name; Id is the only one flagged as the key, and the ordinals must follow the column
         * order used in createTable.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property ProId = new Property(1, String.class, "ProId", false, "PRO_ID");
        public final static Property LogType = new Property(2, String.class, "LogType", false, "LOG_TYPE");
        public final static Property LogUsers = new Property(3, String.class, "LogUsers", false, "LOG_USERS");
        public final static Property ConstractProgressInfo = new Property(4, String.class, "ConstractProgressInfo", false, "CONSTRACT_PROGRESS_INFO");
        public final static Property DaySupervisionWorkInfo = new Property(5, String.class, "DaySupervisionWorkInfo", false, "DAY_SUPERVISION_WORK_INFO");
        public final static Property OtherSupervisionInfo = new Property(6, String.class, "OtherSupervisionInfo", false, "OTHER_SUPERVISION_INFO");
        public final static Property SafePatrolInfo = new Property(7, String.class, "SafePatrolInfo", false, "SAFE_PATROL_INFO");
        public final static Property SafeFileReviewInfo = new Property(8, String.class, "SafeFileReviewInfo", false, "SAFE_FILE_REVIEW_INFO");
        public final static Property SafeMeetingInfo = new Property(9, String.class, "SafeMeetingInfo", false, "SAFE_MEETING_INFO");
        public final static Property ProblemDealInfo = new Property(10, String.class, "ProblemDealInfo", false, "PROBLEM_DEAL_INFO");
        public final static Property ReviewTime = new Property(11, String.class, "ReviewTime", false, "REVIEW_TIME");
        public final static Property ReviewInfo = new Property(12, String.class, "ReviewInfo", false, "REVIEW_INFO");
        public final static Property ReviewScore = new Property(13, String.class, "ReviewScore", false, "REVIEW_SCORE");
        public final static Property ReviewUsers = new Property(14, String.class, "ReviewUsers", false, "REVIEW_USERS");
        /**
         * ReviewState and State are the only Integer properties; they map to INTEGER columns, are
         * written with bindLong and read with getInt, while every other column is TEXT.
         */
        public final static Property ReviewState = new Property(15, Integer.class, "ReviewState", false, "REVIEW_STATE");
        public final static Property Weather = new Property(16, String.class, "Weather", false, "WEATHER");
        public final static Property State = new Property(17, Integer.class, "State", false, "STATE");
        public final static Property Fileids = new Property(18, String.class, "Fileids", false, "FILEIDS");
        public final static Property LogDesc = new Property(19, String.class, "LogDesc", false, "LOG_DESC");
        public final static Property ExtendInfo = new Property(20, String.class, "ExtendInfo", false, "EXTEND_INFO");
        public final static Property CreateUserName = new Property(21, String.class, "CreateUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(22, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(23, String.class, "CreateIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(24, String.class, "ModifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(25, String.class, "ModifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(26, String.class, "ModifyTime", false, "MODIFY_TIME");
        public final static Property LocalModifyUserName = new Property(27, String.class, "LocalModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(28, String.class, "LocalModifyTime", false, "LOCAL_MODIFY_TIME");
        /**
         * LocalModifyState has the last ordinal, 29, so one entity spans thirty cursor columns
         * starting at the read offset.
         */
        public final static Property LocalModifyState = new Property(29, String.class, "LocalModifyState", false, "LOCAL_MODIFY_STATE");
    };

    /**
     * Passes the config straight to AbstractDao; this form is built without a DaoSession.
     */
    public WorkLogDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also hands the owning DaoSession to AbstractDao.
     */
    public WorkLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the clause becomes "IF NOT EXISTS ", so running this on a database
        // that already has the table does nothing; with false an existing table makes execSQL
        // throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the ordinal order used by Properties, bindValues and
        // readEntity; ID is the only NOT NULL column, and every other column accepts NULL, which
        // the null-skipping binds below rely on.
        db.execSQL("CREATE TABLE " + constraint + "'WORK_LOG' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "'PRO_ID' TEXT," + // 1: ProId
                "'LOG_TYPE' TEXT," + // 2: LogType
                "'LOG_USERS' TEXT," + // 3: LogUsers
                "'CONSTRACT_PROGRESS_INFO' TEXT," + // 4: ConstractProgressInfo
                "'DAY_SUPERVISION_WORK_INFO' TEXT," + // 5: DaySupervisionWorkInfo
                "'OTHER_SUPERVISION_INFO' TEXT," + // 6: OtherSupervisionInfo
                "'SAFE_PATROL_INFO' TEXT," + // 7: SafePatrolInfo
                "'SAFE_FILE_REVIEW_INFO' TEXT," + // 8: SafeFileReviewInfo
                "'SAFE_MEETING_INFO' TEXT," + // 9: SafeMeetingInfo
                "'PROBLEM_DEAL_INFO' TEXT," + // 10: ProblemDealInfo
                "'REVIEW_TIME' TEXT," + // 11: ReviewTime
                "'REVIEW_INFO' TEXT," + // 12: ReviewInfo
                "'REVIEW_SCORE' TEXT," + // 13: ReviewScore
                "'REVIEW_USERS' TEXT," + // 14: ReviewUsers
                "'REVIEW_STATE' INTEGER," + // 15: ReviewState
                "'WEATHER' TEXT," + // 16: Weather
                "'STATE' INTEGER," + // 17: State
                "'FILEIDS' TEXT," + // 18: Fileids
                "'LOG_DESC' TEXT," + // 19: LogDesc
                "'EXTEND_INFO' TEXT," + // 20: ExtendInfo
                "'CREATE_USER_NAME' TEXT," + // 21: CreateUserName
                "'CREATE_TIME' TEXT," + // 22: CreateTime
                "'CREATE_IP' TEXT," + // 23: CreateIp
                "'MODIFY_USER_NAME' TEXT," + // 24: ModifyUserName
                "'MODIFY_IP' TEXT," + // 25: ModifyIp
                "'MODIFY_TIME' TEXT," + // 26: ModifyTime
                "'LOCAL_MODIFY_USER_NAME' TEXT," + // 27: LocalModifyUserName
                "'LOCAL_MODIFY_TIME' TEXT," + // 28: LocalModifyTime
                "'LOCAL_MODIFY_STATE' TEXT);"); // 29: LocalModifyState
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds "IF EXISTS " so dropping a table that is not there is accepted; without it
        // SQLite reports an error. Dropping removes every stored work log row along with the
        // schema.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WORK_LOG'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WorkLog entity) {
        // The same statement may be reused for several entities, so earlier parameters are cleared
        // first; any parameter left unbound afterwards is written as SQL NULL, which is how a null
        // field reaches the table. Without this step a null field would keep the value bound for
        // the previous entity.
        stmt.clearBindings();
 
        // Parameters are 1-based, so ordinal n binds at n+1: Id at 1, LocalModifyState at 30. Id
        // is bound without a null check, so it must be set before insert or update;
        // SQLiteStatement.bindString rejects null with an IllegalArgumentException, and the column
        // is NOT NULL as well.
        stmt.bindString(1, entity.getId());
 
        // Each optional column follows this pattern: call the getter once, bind only a non-null
        // value, otherwise leave the cleared parameter as NULL. An empty string is not null and is
        // stored as an empty TEXT value.
        String ProId = entity.getProId();
        if (ProId != null) {
            stmt.bindString(2, ProId);
        }
 
        String LogType = entity.getLogType();
        if (LogType != null) {
            stmt.bindString(3, LogType);
        }
 
        String LogUsers = entity.getLogUsers();
        if (LogUsers != null) {
            stmt.bindString(4, LogUsers);
        }
 
        String ConstractProgressInfo = entity.getConstractProgressInfo();
        if (ConstractProgressInfo != null) {
            stmt.bindString(5, ConstractProgressInfo);
        }
 
        String DaySupervisionWorkInfo = entity.getDaySupervisionWorkInfo();
        if (DaySupervisionWorkInfo != null) {
            stmt.bindString(6, DaySupervisionWorkInfo);
        }
 
        String OtherSupervisionInfo = entity.getOtherSupervisionInfo();
        if (OtherSupervisionInfo != null) {
            stmt.bindString(7, OtherSupervisionInfo);
        }
 
        String SafePatrolInfo = entity.getSafePatrolInfo();
        if (SafePatrolInfo != null) {
            stmt.bindString(8, SafePatrolInfo);
        }
 
        String SafeFileReviewInfo = entity.getSafeFileReviewInfo();
        if (SafeFileReviewInfo != null) {
            stmt.bindString(9, SafeFileReviewInfo);
        }
 
        String SafeMeetingInfo = entity.getSafeMeetingInfo();
        if (SafeMeetingInfo != null) {
            stmt.bindString(10, SafeMeetingInfo);
        }
 
        String ProblemDealInfo = entity.getProblemDealInfo();
        if (ProblemDealInfo != null) {
            stmt.bindString(11, ProblemDealInfo);
        }
 
        String ReviewTime = entity.getReviewTime();
        if (ReviewTime != null) {
            stmt.bindString(12, ReviewTime);
        }
 
        String ReviewInfo = entity.getReviewInfo();
        if (ReviewInfo != null) {
            stmt.bindString(13, ReviewInfo);
        }
 
        String ReviewScore = entity.getReviewScore();
        if (ReviewScore != null) {
            stmt.bindString(14, ReviewScore);
        }
 
        String ReviewUsers = entity.getReviewUsers();
        if (ReviewUsers != null) {
            stmt.bindString(15, ReviewUsers);
        }
 
        // The Integer is unboxed and widened to long for bindLong; for example a ReviewState of 2
        // is stored as INTEGER 2 at parameter 16, that is ordinal 15 plus one.
        Integer ReviewState = entity.getReviewState();
        if (ReviewState != null) {
            stmt.bindLong(16, ReviewState);
        }
 
        String Weather = entity.getWeather();
        if (Weather != null) {
            stmt.bindString(17, Weather);
        }
 
        // State has ordinal 17 and binds at parameter 18 by the same unboxing rule.
        Integer State = entity.getState();
        if (State != null) {
            stmt.bindLong(18, State);
        }
 
        String Fileids = entity.getFileids();
        if (Fileids != null) {
            stmt.bindString(19, Fileids);
        }
 
        String LogDesc = entity.getLogDesc();
        if (LogDesc != null) {
            stmt.bindString(20, LogDesc);
        }
 
        String ExtendInfo = entity.getExtendInfo();
        if (ExtendInfo != null) {
            stmt.bindString(21, ExtendInfo);
        }
 
        String CreateUserName = entity.getCreateUserName();
        if (CreateUserName != null) {
            stmt.bindString(22, CreateUserName);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(23, CreateTime);
        }
 
        String CreateIp = entity.getCreateIp();
        if (CreateIp != null) {
            stmt.bindString(24, CreateIp);
        }
 
        String ModifyUserName = entity.getModifyUserName();
        if (ModifyUserName != null) {
            stmt.bindString(25, ModifyUserName);
        }
 
        String ModifyIp = entity.getModifyIp();
        if (ModifyIp != null) {
            stmt.bindString(26, ModifyIp);
        }
 
        String ModifyTime = entity.getModifyTime();
        if (ModifyTime != null) {
            stmt.bindString(27, ModifyTime);
        }
 
        String LocalModifyUserName = entity.getLocalModifyUserName();
        if (LocalModifyUserName != null) {
            stmt.bindString(28, LocalModifyUserName);
        }
 
        String LocalModifyTime = entity.getLocalModifyTime();
        if (LocalModifyTime != null) {
            stmt.bindString(29, LocalModifyTime);
        }
 
        // Last parameter, 30, matching the thirtieth column LOCAL_MODIFY_STATE.
        String LocalModifyState = entity.getLocalModifyState();
        if (LocalModifyState != null) {
            stmt.bindString(30, LocalModifyState);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns and is read without a null check because
        // ID is declared NOT NULL; offset is where this entity's columns begin in the cursor row.
        return cursor.getString(offset + 0);
    }    

    @Override
    public WorkLog readEntity(Cursor cursor, int offset) {
        // Builds a new WorkLog from the thirty columns starting at offset: with offset 0, Id is
        // column 0 and LocalModifyState column 29; with offset 30, they are columns 30 and 59.
        // Each column except Id is tested with isNull first so SQL NULL becomes Java null, rather
        // than 0 from getInt. Arguments are passed by position, so their order must match the
        // WorkLog constructor's parameter order.
        WorkLog entity = new WorkLog( //
            cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ProId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // LogType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // LogUsers
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ConstractProgressInfo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // DaySupervisionWorkInfo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // OtherSupervisionInfo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // SafePatrolInfo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // SafeFileReviewInfo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // SafeMeetingInfo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ProblemDealInfo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ReviewTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ReviewInfo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ReviewScore
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ReviewUsers
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // ReviewState
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Weather
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // State
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // Fileids
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // LogDesc
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ExtendInfo
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // CreateUserName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // CreateTime
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // CreateIp
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // ModifyUserName
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // ModifyIp
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // ModifyTime
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // LocalModifyUserName
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // LocalModifyTime
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // LocalModifyState
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WorkLog entity, int offset) {
        // Overwrites every field of an existing entity in place using the same column layout,
        // setting a field back to null when its column is NULL, so nothing from the entity's
        // earlier state survives.
        entity.setId(cursor.getString(offset + 0));
        entity.setProId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogUsers(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConstractProgressInfo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDaySupervisionWorkInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOtherSupervisionInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSafePatrolInfo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSafeFileReviewInfo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSafeMeetingInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProblemDealInfo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReviewTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReviewInfo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReviewScore(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReviewUsers(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // getInt returns a primitive that is boxed into an Integer for the setter; a NULL column
        // gives null instead.
        entity.setReviewState(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setWeather(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setState(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setFileids(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLogDesc(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setExtendInfo(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCreateUserName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCreateTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCreateIp(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setModifyUserName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setModifyIp(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setModifyTime(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLocalModifyUserName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setLocalModifyTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLocalModifyState(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    @Override
    protected String updateKeyAfterInsert(WorkLog entity, long rowId) {
        // The key is the caller-supplied text Id, not SQLite's numeric rowId, so rowId is ignored
        // and the entity's own Id is returned unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(WorkLog entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Answers true for every WorkLog, so AbstractDao treats this entity type as updatable.
        return true;
    }
    
}
