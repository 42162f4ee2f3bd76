/*
 * Maps WorkDiary objects to rows of the SQLite table WORK_DIARY through greenDAO's AbstractDao,
 * keyed by a text Id. Every column has a fixed position, and that position is used in four places:
 * the Properties ordinals, the column order in createTable, the 1-based indices in bindValues, and
 * the cursor offsets in the readEntity methods. Writes go entity to bindValues to a prepared
 * statement, and reads go cursor to readEntity to entity. Null fields are stored as SQL NULL and
 * read back as null. The key is the entity's own Id rather than the SQLite rowid, so the Id must
 * be set before the entity is inserted.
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
 * DAO for table "WORK_DIARY".
*/
public class WorkDiaryDao extends AbstractDao<WorkDiary, String> {

    /**
     * Table name as written in the DDL; createTable and dropTable spell it out literally, so
     * renaming the table means changing those strings too.
     */
    public static final String TABLENAME = "WORK_DIARY";

    /**
     * Properties of entity WorkDiary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. Only
         * Id is flagged as the primary key. The ordinal must equal the column's position in
         * createTable, its cursor offset in readEntity and its bind index minus one in bindValues;
         * for example, ProId is ordinal 1, offset + 1 and bind index 2. Adding or reordering a
         * column means changing all four places in the same order.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property ProId = new Property(1, String.class, "ProId", false, "PRO_ID");
        public final static Property DiaryUser = new Property(2, String.class, "DiaryUser", false, "DIARY_USER");
        public final static Property DiaryType = new Property(3, String.class, "DiaryType", false, "DIARY_TYPE");
        public final static Property DiaryTime = new Property(4, String.class, "DiaryTime", false, "DIARY_TIME");
        public final static Property TourInfo = new Property(5, String.class, "TourInfo", false, "TOUR_INFO");
        public final static Property CheckINfo = new Property(6, String.class, "CheckINfo", false, "CHECK_INFO");
        public final static Property SiteInfo = new Property(7, String.class, "SiteInfo", false, "SITE_INFO");
        public final static Property Weather = new Property(8, String.class, "Weather", false, "WEATHER");
        public final static Property SuperviseInfo = new Property(9, String.class, "SuperviseInfo", false, "SUPERVISE_INFO");
        public final static Property FollowINfo = new Property(10, String.class, "FollowINfo", false, "FOLLOW_INFO");
        public final static Property SafeInfo = new Property(11, String.class, "SafeInfo", false, "SAFE_INFO");
        public final static Property OtherInfo = new Property(12, String.class, "OtherInfo", false, "OTHER_INFO");
        public final static Property EnterExterCommInfo = new Property(13, String.class, "EnterExterCommInfo", false, "ENTER_EXTER_COMM_INFO");
        public final static Property MeetingInfo = new Property(14, String.class, "MeetingInfo", false, "MEETING_INFO");
        public final static Property ReviewInfo = new Property(15, String.class, "ReviewInfo", false, "REVIEW_INFO");
        public final static Property ReviewScore = new Property(16, String.class, "ReviewScore", false, "REVIEW_SCORE");
        public final static Property ReviewTime = new Property(17, String.class, "ReviewTime", false, "REVIEW_TIME");
        public final static Property ReviewUser = new Property(18, String.class, "ReviewUser", false, "REVIEW_USER");
        /**
         * ReviewState and State are the only Integer properties; they are stored as INTEGER
         * columns, bound with bindLong and read with getInt, while every other column is TEXT.
         */
        public final static Property ReviewState = new Property(19, Integer.class, "ReviewState", false, "REVIEW_STATE");
        public final static Property Fileids = new Property(20, String.class, "Fileids", false, "FILEIDS");
        public final static Property DiaryDesc = new Property(21, String.class, "DiaryDesc", false, "DIARY_DESC");
        public final static Property ExtendInfo = new Property(22, String.class, "ExtendInfo", false, "EXTEND_INFO");
        public final static Property State = new Property(23, Integer.class, "State", false, "STATE");
        public final static Property CreateUserName = new Property(24, String.class, "CreateUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(25, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(26, String.class, "CreateIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(27, String.class, "ModifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(28, String.class, "ModifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(29, String.class, "ModifyTime", false, "MODIFY_TIME");
        public final static Property LocalModifyUserName = new Property(30, String.class, "LocalModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(31, String.class, "LocalModifyTime", false, "LOCAL_MODIFY_TIME");
        public final static Property LocalModifyState = new Property(32, String.class, "LocalModifyState", false, "LOCAL_MODIFY_STATE");
    }


    /**
     * Builds the DAO from configuration alone, without a DaoSession.
     */
    public WorkDiaryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with the owning DaoSession passed to the base class together with the
     * configuration.
     */
    public WorkDiaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines the positions used by bindValues and readEntity. ID is TEXT
        // PRIMARY KEY NOT NULL, which is why readKey and both readEntity methods read it without
        // an isNull check. Names are quoted with single quotes, matching the DROP statement.
        db.execSQL("CREATE TABLE " + constraint + "'WORK_DIARY' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "'PRO_ID' TEXT," + // 1: ProId
                "'DIARY_USER' TEXT," + // 2: DiaryUser
                "'DIARY_TYPE' TEXT," + // 3: DiaryType
                "'DIARY_TIME' TEXT," + // 4: DiaryTime
                "'TOUR_INFO' TEXT," + // 5: TourInfo
                "'CHECK_INFO' TEXT," + // 6: CheckINfo
                "'SITE_INFO' TEXT," + // 7: SiteInfo
                "'WEATHER' TEXT," + // 8: Weather
                "'SUPERVISE_INFO' TEXT," + // 9: SuperviseInfo
                "'FOLLOW_INFO' TEXT," + // 10: FollowINfo
                "'SAFE_INFO' TEXT," + // 11: SafeInfo
                "'OTHER_INFO' TEXT," + // 12: OtherInfo
                "'ENTER_EXTER_COMM_INFO' TEXT," + // 13: EnterExterCommInfo
                "'MEETING_INFO' TEXT," + // 14: MeetingInfo
                "'REVIEW_INFO' TEXT," + // 15: ReviewInfo
                "'REVIEW_SCORE' TEXT," + // 16: ReviewScore
                "'REVIEW_TIME' TEXT," + // 17: ReviewTime
                "'REVIEW_USER' TEXT," + // 18: ReviewUser
                "'REVIEW_STATE' INTEGER," + // 19: ReviewState
                "'FILEIDS' TEXT," + // 20: Fileids
                "'DIARY_DESC' TEXT," + // 21: DiaryDesc
                "'EXTEND_INFO' TEXT," + // 22: ExtendInfo
                "'STATE' INTEGER," + // 23: State
                "'CREATE_USER_NAME' TEXT," + // 24: CreateUserName
                "'CREATE_TIME' TEXT," + // 25: CreateTime
                "'CREATE_IP' TEXT," + // 26: CreateIp
                "'MODIFY_USER_NAME' TEXT," + // 27: ModifyUserName
                "'MODIFY_IP' TEXT," + // 28: ModifyIp
                "'MODIFY_TIME' TEXT," + // 29: ModifyTime
                "'LOCAL_MODIFY_USER_NAME' TEXT," + // 30: LocalModifyUserName
                "'LOCAL_MODIFY_TIME' TEXT," + // 31: LocalModifyTime
                "'LOCAL_MODIFY_STATE' TEXT);"); // 32: LocalModifyState
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing; with false, SQLite
        // reports an error for a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WORK_DIARY'";
        db.execSQL(sql);
    }

    /**
     * Copies an entity's fields into a prepared insert or update statement, one bind per column,
     * each at index ordinal + 1 because SQLite parameters are 1-based. For example,
     * LocalModifyState (ordinal 32) goes to index 33. A field that is null is skipped rather than
     * bound, so that parameter keeps the NULL left by clearBindings.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, WorkDiary entity) {
        // The statement can be reused for many entities. Without clearing, a field that is null on
        // this entity would keep the value bound for the previous one instead of becoming NULL.
        stmt.clearBindings();
        // Id is bound without a null check. Android's bindString rejects a null value with an
        // IllegalArgumentException, so an entity without an Id fails here before reaching the NOT
        // NULL primary key.
        stmt.bindString(1, entity.getId());
 
        // From here on each nullable field follows the same pattern: read it once through the
        // getter, and bind it only when present.
        String ProId = entity.getProId();
        if (ProId != null) {
            stmt.bindString(2, ProId);
        }
 
        String DiaryUser = entity.getDiaryUser();
        if (DiaryUser != null) {
            stmt.bindString(3, DiaryUser);
        }
 
        String DiaryType = entity.getDiaryType();
        if (DiaryType != null) {
            stmt.bindString(4, DiaryType);
        }
 
        String DiaryTime = entity.getDiaryTime();
        if (DiaryTime != null) {
            stmt.bindString(5, DiaryTime);
        }
 
        String TourInfo = entity.getTourInfo();
        if (TourInfo != null) {
            stmt.bindString(6, TourInfo);
        }
 
        String CheckINfo = entity.getCheckINfo();
        if (CheckINfo != null) {
            stmt.bindString(7, CheckINfo);
        }
 
        String SiteInfo = entity.getSiteInfo();
        if (SiteInfo != null) {
            stmt.bindString(8, SiteInfo);
        }
 
        String Weather = entity.getWeather();
        if (Weather != null) {
            stmt.bindString(9, Weather);
        }
 
        String SuperviseInfo = entity.getSuperviseInfo();
        if (SuperviseInfo != null) {
            stmt.bindString(10, SuperviseInfo);
        }
 
        String FollowINfo = entity.getFollowINfo();
        if (FollowINfo != null) {
            stmt.bindString(11, FollowINfo);
        }
 
        String SafeInfo = entity.getSafeInfo();
        if (SafeInfo != null) {
            stmt.bindString(12, SafeInfo);
        }
 
        String OtherInfo = entity.getOtherInfo();
        if (OtherInfo != null) {
            stmt.bindString(13, OtherInfo);
        }
 
        String EnterExterCommInfo = entity.getEnterExterCommInfo();
        if (EnterExterCommInfo != null) {
            stmt.bindString(14, EnterExterCommInfo);
        }
 
        String MeetingInfo = entity.getMeetingInfo();
        if (MeetingInfo != null) {
            stmt.bindString(15, MeetingInfo);
        }
 
        String ReviewInfo = entity.getReviewInfo();
        if (ReviewInfo != null) {
            stmt.bindString(16, ReviewInfo);
        }
 
        String ReviewScore = entity.getReviewScore();
        if (ReviewScore != null) {
            stmt.bindString(17, ReviewScore);
        }
 
        String ReviewTime = entity.getReviewTime();
        if (ReviewTime != null) {
            stmt.bindString(18, ReviewTime);
        }
 
        String ReviewUser = entity.getReviewUser();
        if (ReviewUser != null) {
            stmt.bindString(19, ReviewUser);
        }
 
        // The Integer is unboxed and widened to long for bindLong; the null check must come first,
        // because unboxing a null Integer throws a NullPointerException.
        Integer ReviewState = entity.getReviewState();
        if (ReviewState != null) {
            stmt.bindLong(20, ReviewState);
        }
 
        String Fileids = entity.getFileids();
        if (Fileids != null) {
            stmt.bindString(21, Fileids);
        }
 
        String DiaryDesc = entity.getDiaryDesc();
        if (DiaryDesc != null) {
            stmt.bindString(22, DiaryDesc);
        }
 
        String ExtendInfo = entity.getExtendInfo();
        if (ExtendInfo != null) {
            stmt.bindString(23, ExtendInfo);
        }
 
        // Same unboxing rule as ReviewState: State is bound as a long only when it is non-null.
        Integer State = entity.getState();
        if (State != null) {
            stmt.bindLong(24, State);
        }
 
        String CreateUserName = entity.getCreateUserName();
        if (CreateUserName != null) {
            stmt.bindString(25, CreateUserName);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(26, CreateTime);
        }
 
        String CreateIp = entity.getCreateIp();
        if (CreateIp != null) {
            stmt.bindString(27, CreateIp);
        }
 
        String ModifyUserName = entity.getModifyUserName();
        if (ModifyUserName != null) {
            stmt.bindString(28, ModifyUserName);
        }
 
        String ModifyIp = entity.getModifyIp();
        if (ModifyIp != null) {
            stmt.bindString(29, ModifyIp);
        }
 
        String ModifyTime = entity.getModifyTime();
        if (ModifyTime != null) {
            stmt.bindString(30, ModifyTime);
        }
 
        String LocalModifyUserName = entity.getLocalModifyUserName();
        if (LocalModifyUserName != null) {
            stmt.bindString(31, LocalModifyUserName);
        }
 
        String LocalModifyTime = entity.getLocalModifyTime();
        if (LocalModifyTime != null) {
            stmt.bindString(32, LocalModifyTime);
        }
 
        String LocalModifyState = entity.getLocalModifyState();
        if (LocalModifyState != null) {
            // Index 33 is the last parameter, matching the 33 columns declared in createTable.
            stmt.bindString(33, LocalModifyState);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block in the cursor. The offset
        // lets callers read rows where WorkDiary's columns do not start at column 0; with offset
        // 4, the Id is read from column 4.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WorkDiary readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, taking columns in constructor-argument order
        // starting at offset. The Id is read directly because its column is NOT NULL. Every other
        // column is checked with isNull first, so a NULL column gives a Java null rather than
        // whatever getString or getInt would return for it; for the two Integer columns this keeps
        // NULL distinct from 0.
        WorkDiary entity = new WorkDiary( //
            cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ProId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // DiaryUser
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // DiaryType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // DiaryTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // TourInfo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // CheckINfo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // SiteInfo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Weather
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // SuperviseInfo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // FollowINfo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // SafeInfo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // OtherInfo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // EnterExterCommInfo
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // MeetingInfo
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ReviewInfo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // ReviewScore
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ReviewTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ReviewUser
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // ReviewState
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Fileids
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // DiaryDesc
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // ExtendInfo
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // State
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // CreateUserName
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // CreateTime
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // CreateIp
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // ModifyUserName
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // ModifyIp
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // ModifyTime
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // LocalModifyUserName
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // LocalModifyTime
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // LocalModifyState
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33)
        );
        // The entity comes straight from the cursor, so it reflects the row as stored, including
        // nulls for every unset column.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WorkDiary entity, int offset) {
        // Overwrites an existing entity's fields from a cursor row instead of allocating a new
        // one. It uses the same offset + ordinal positions and null handling as the
        // constructor-based readEntity, so a column that is NULL in the row sets the field back to
        // null.
        entity.setId(cursor.getString(offset + 0));
        entity.setProId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDiaryUser(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDiaryType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDiaryTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTourInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCheckINfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSiteInfo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWeather(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSuperviseInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFollowINfo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSafeInfo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOtherInfo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEnterExterCommInfo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMeetingInfo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReviewInfo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReviewScore(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReviewTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setReviewUser(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // getInt is used only when the column is non-NULL; otherwise the setter receives null, so
        // the Integer field can be cleared.
        entity.setReviewState(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setFileids(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDiaryDesc(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setExtendInfo(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setState(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setCreateUserName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCreateTime(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCreateIp(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setModifyUserName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setModifyIp(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setModifyTime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setLocalModifyUserName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLocalModifyTime(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setLocalModifyState(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(WorkDiary entity, long rowId) {
        // The rowid SQLite assigns on insert is ignored. The key reported back to the base class
        // is the text Id the entity already carried when it was bound, so inserting never changes
        // the entity's key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(WorkDiary entity) {
        // A null entity yields a null key instead of a NullPointerException. For a non-null
        // entity, the key is whatever Id it holds, which may itself be null if it was never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the greenDAO base class that entities of this DAO may be updated
        // after they are stored, so update calls are allowed for WorkDiary rows.
        return true;
    }
    
}
