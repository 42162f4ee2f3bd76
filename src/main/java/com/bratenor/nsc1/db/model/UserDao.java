/*
 * Maps User objects to and from the SQLite table USER for greenDAO's AbstractDao, keyed by the
 * String Id. Properties fixes each column's ordinal, and createTable lays the columns out in that
 * same order. bindValues writes field k into statement parameter k+1, while readKey and both
 * readEntity methods read column offset+k, so the three orderings must change together. Null
 * fields are skipped when binding and read back as null, so nullable Integer and Long fields keep
 * null through a round trip. Keys come from the entity itself, never from SQLite's row id.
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
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, String> {

    /**
     * Must equal the quoted table name in createTable and dropTable; their SQL repeats the literal
     * instead of reading this constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. The
         * ordinal is the cursor column relative to offset and one less than the bind index, so Id
         * is column offset+0 and bind index 1. Only this property passes true for the key flag.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property UserName = new Property(1, String.class, "UserName", false, "USER_NAME");
        public final static Property RealName = new Property(2, String.class, "RealName", false, "REAL_NAME");
        public final static Property Password = new Property(3, String.class, "Password", false, "PASSWORD");
        /**
         * Integer-typed properties map to INTEGER columns; they are bound with bindLong after
         * widening and read back with getInt.
         */
        public final static Property State = new Property(4, Integer.class, "State", false, "STATE");
        public final static Property Unit = new Property(5, String.class, "Unit", false, "UNIT");
        public final static Property Email = new Property(6, String.class, "Email", false, "EMAIL");
        public final static Property MobilePhone = new Property(7, String.class, "MobilePhone", false, "MOBILE_PHONE");
        public final static Property HeadPhoto = new Property(8, String.class, "HeadPhoto", false, "HEAD_PHOTO");
        public final static Property Sex = new Property(9, Integer.class, "Sex", false, "SEX");
        public final static Property Birthday = new Property(10, String.class, "Birthday", false, "BIRTHDAY");
        public final static Property Edu = new Property(11, String.class, "Edu", false, "EDU");
        public final static Property Address = new Property(12, String.class, "Address", false, "ADDRESS");
        public final static Property JobNumber = new Property(13, String.class, "JobNumber", false, "JOB_NUMBER");
        public final static Property Job = new Property(14, String.class, "Job", false, "JOB");
        public final static Property WorkYear = new Property(15, String.class, "WorkYear", false, "WORK_YEAR");
        public final static Property PoliticsStatus = new Property(16, String.class, "PoliticsStatus", false, "POLITICS_STATUS");
        public final static Property Hobby = new Property(17, String.class, "Hobby", false, "HOBBY");
        /**
         * Time values such as LastLoginTime are kept as TEXT strings; nothing here parses or
         * checks their format.
         */
        public final static Property LastLoginTime = new Property(18, String.class, "LastLoginTime", false, "LAST_LOGIN_TIME");
        public final static Property LastLoginIp = new Property(19, String.class, "LastLoginIp", false, "LAST_LOGIN_IP");
        public final static Property LoginCNT = new Property(20, Integer.class, "LoginCNT", false, "LOGIN_CNT");
        public final static Property IsDelete = new Property(21, Integer.class, "IsDelete", false, "IS_DELETE");
        /**
         * Sort is the one Long property, so it alone is read with getLong and keeps the full
         * 64-bit range.
         */
        public final static Property Sort = new Property(22, Long.class, "Sort", false, "SORT");
        public final static Property CreateUserName = new Property(23, String.class, "CreateUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(24, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(25, String.class, "CreateIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(26, String.class, "ModifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(27, String.class, "ModifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(28, String.class, "ModifyTime", false, "MODIFY_TIME");
        public final static Property LocalModifyUserName = new Property(29, String.class, "LocalModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(30, String.class, "LocalModifyTime", false, "LOCAL_MODIFY_TIME");
        public final static Property LocalModifyState = new Property(31, String.class, "LocalModifyState", false, "LOCAL_MODIFY_STATE");
        /**
         * Ordinal 32 is the last, giving 33 columns. A new property needs the next ordinal, a
         * matching column at the end of createTable, a bind at index 34, a constructor argument in
         * one readEntity and a setter call in the other.
         */
        public final static Property ExtendInfo = new Property(32, String.class, "ExtendInfo", false, "EXTEND_INFO");
    };


    /**
     * Builds the DAO from a config alone, with no DaoSession passed to the base class.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to the base class along with the config.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the clause is empty, so running this on a database that already
        // holds USER makes execSQL throw instead of doing nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Properties ordinal order, which readEntity relies on when a query
        // selects all columns in table order. Id is TEXT PRIMARY KEY NOT NULL, and every other
        // column allows NULL to match the nullable wrapper fields.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"USER_NAME\" TEXT," + // 1: UserName
                "\"REAL_NAME\" TEXT," + // 2: RealName
                "\"PASSWORD\" TEXT," + // 3: Password
                "\"STATE\" INTEGER," + // 4: State
                "\"UNIT\" TEXT," + // 5: Unit
                "\"EMAIL\" TEXT," + // 6: Email
                "\"MOBILE_PHONE\" TEXT," + // 7: MobilePhone
                "\"HEAD_PHOTO\" TEXT," + // 8: HeadPhoto
                "\"SEX\" INTEGER," + // 9: Sex
                "\"BIRTHDAY\" TEXT," + // 10: Birthday
                "\"EDU\" TEXT," + // 11: Edu
                "\"ADDRESS\" TEXT," + // 12: Address
                "\"JOB_NUMBER\" TEXT," + // 13: JobNumber
                "\"JOB\" TEXT," + // 14: Job
                "\"WORK_YEAR\" TEXT," + // 15: WorkYear
                "\"POLITICS_STATUS\" TEXT," + // 16: PoliticsStatus
                "\"HOBBY\" TEXT," + // 17: Hobby
                "\"LAST_LOGIN_TIME\" TEXT," + // 18: LastLoginTime
                "\"LAST_LOGIN_IP\" TEXT," + // 19: LastLoginIp
                "\"LOGIN_CNT\" INTEGER," + // 20: LoginCNT
                "\"IS_DELETE\" INTEGER," + // 21: IsDelete
                "\"SORT\" INTEGER," + // 22: Sort
                "\"CREATE_USER_NAME\" TEXT," + // 23: CreateUserName
                "\"CREATE_TIME\" TEXT," + // 24: CreateTime
                "\"CREATE_IP\" TEXT," + // 25: CreateIp
                "\"MODIFY_USER_NAME\" TEXT," + // 26: ModifyUserName
                "\"MODIFY_IP\" TEXT," + // 27: ModifyIp
                "\"MODIFY_TIME\" TEXT," + // 28: ModifyTime
                "\"LOCAL_MODIFY_USER_NAME\" TEXT," + // 29: LocalModifyUserName
                "\"LOCAL_MODIFY_TIME\" TEXT," + // 30: LocalModifyTime
                "\"LOCAL_MODIFY_STATE\" TEXT," + // 31: LocalModifyState
                "\"EXTEND_INFO\" TEXT);"); // 32: ExtendInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL throw; with it, the
        // call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Null fields are skipped below instead of being bound, so clearing first makes each
        // skipped parameter NULL. SQLite keeps bindings on a statement between executions, so
        // without this a null field would inherit the value bound for the previous entity.
        stmt.clearBindings();
 
        // The Id goes to parameter 1. If it is null the parameter stays NULL and the NOT NULL
        // primary key makes the insert fail, so callers must set an Id before inserting.
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
 
        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(2, UserName);
        }
 
        String RealName = entity.getRealName();
        if (RealName != null) {
            stmt.bindString(3, RealName);
        }
 
        String Password = entity.getPassword();
        if (Password != null) {
            stmt.bindString(4, Password);
        }
 
        // Integer fields unbox and widen to long for bindLong; a State of 3 is bound as 3L at
        // parameter 5, one past its ordinal 4.
        Integer State = entity.getState();
        if (State != null) {
            stmt.bindLong(5, State);
        }
 
        String Unit = entity.getUnit();
        if (Unit != null) {
            stmt.bindString(6, Unit);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(7, Email);
        }
 
        String MobilePhone = entity.getMobilePhone();
        if (MobilePhone != null) {
            stmt.bindString(8, MobilePhone);
        }
 
        String HeadPhoto = entity.getHeadPhoto();
        if (HeadPhoto != null) {
            stmt.bindString(9, HeadPhoto);
        }
 
        // A null Sex leaves parameter 10 NULL because of the clearBindings call at the top.
        Integer Sex = entity.getSex();
        if (Sex != null) {
            stmt.bindLong(10, Sex);
        }
 
        String Birthday = entity.getBirthday();
        if (Birthday != null) {
            stmt.bindString(11, Birthday);
        }
 
        String Edu = entity.getEdu();
        if (Edu != null) {
            stmt.bindString(12, Edu);
        }
 
        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(13, Address);
        }
 
        String JobNumber = entity.getJobNumber();
        if (JobNumber != null) {
            stmt.bindString(14, JobNumber);
        }
 
        String Job = entity.getJob();
        if (Job != null) {
            stmt.bindString(15, Job);
        }
 
        String WorkYear = entity.getWorkYear();
        if (WorkYear != null) {
            stmt.bindString(16, WorkYear);
        }
 
        String PoliticsStatus = entity.getPoliticsStatus();
        if (PoliticsStatus != null) {
            stmt.bindString(17, PoliticsStatus);
        }
 
        String Hobby = entity.getHobby();
        if (Hobby != null) {
            stmt.bindString(18, Hobby);
        }
 
        String LastLoginTime = entity.getLastLoginTime();
        if (LastLoginTime != null) {
            stmt.bindString(19, LastLoginTime);
        }
 
        String LastLoginIp = entity.getLastLoginIp();
        if (LastLoginIp != null) {
            stmt.bindString(20, LastLoginIp);
        }
 
        // LoginCNT binds at 21 and IsDelete at 22, each one past its ordinal, 20 and 21.
        Integer LoginCNT = entity.getLoginCNT();
        if (LoginCNT != null) {
            stmt.bindLong(21, LoginCNT);
        }
 
        Integer IsDelete = entity.getIsDelete();
        if (IsDelete != null) {
            stmt.bindLong(22, IsDelete);
        }
 
        // Sort is already a Long, so it unboxes directly for bindLong at parameter 23.
        Long Sort = entity.getSort();
        if (Sort != null) {
            stmt.bindLong(23, Sort);
        }
 
        String CreateUserName = entity.getCreateUserName();
        if (CreateUserName != null) {
            stmt.bindString(24, CreateUserName);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(25, CreateTime);
        }
 
        String CreateIp = entity.getCreateIp();
        if (CreateIp != null) {
            stmt.bindString(26, CreateIp);
        }
 
        String ModifyUserName = entity.getModifyUserName();
        if (ModifyUserName != null) {
            stmt.bindString(27, ModifyUserName);
        }
 
        String ModifyIp = entity.getModifyIp();
        if (ModifyIp != null) {
            stmt.bindString(28, ModifyIp);
        }
 
        String ModifyTime = entity.getModifyTime();
        if (ModifyTime != null) {
            stmt.bindString(29, ModifyTime);
        }
 
        String LocalModifyUserName = entity.getLocalModifyUserName();
        if (LocalModifyUserName != null) {
            stmt.bindString(30, LocalModifyUserName);
        }
 
        String LocalModifyTime = entity.getLocalModifyTime();
        if (LocalModifyTime != null) {
            stmt.bindString(31, LocalModifyTime);
        }
 
        String LocalModifyState = entity.getLocalModifyState();
        if (LocalModifyState != null) {
            stmt.bindString(32, LocalModifyState);
        }
 
        // ExtendInfo, ordinal 32, is the last bind, at parameter 33, which matches the 33 columns
        // made in createTable.
        String ExtendInfo = entity.getExtendInfo();
        if (ExtendInfo != null) {
            stmt.bindString(33, ExtendInfo);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the Id column, at offset+0, and returns null for a NULL value. The offset
        // lets the User columns start anywhere in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds a new User by passing all 33 columns to its constructor by position, so column
        // offset+k becomes argument k+1. Each NULL column becomes a null wrapper, so a missing
        // State stays null instead of turning into 0. For offset 5, Email comes from cursor column
        // 11.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // RealName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Password
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // State
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Unit
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Email
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // MobilePhone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // HeadPhoto
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // Sex
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Birthday
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Edu
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Address
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // JobNumber
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Job
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // WorkYear
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // PoliticsStatus
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Hobby
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // LastLoginTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // LastLoginIp
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // LoginCNT
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // IsDelete
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // Sort
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // CreateUserName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // CreateTime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // CreateIp
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // ModifyUserName
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // ModifyIp
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // ModifyTime
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // LocalModifyUserName
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // LocalModifyTime
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // LocalModifyState
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // ExtendInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing User in place, from the same column positions as
        // the constructor form. Fields whose column is NULL are set to null, so no earlier value
        // survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRealName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The isNull check keeps a NULL State as null; getInt alone cannot give null because it
        // returns a primitive int.
        entity.setState(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUnit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMobilePhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHeadPhoto(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Sex follows the same isNull-then-getInt pattern as State, at column offset+9.
        entity.setSex(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setBirthday(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEdu(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setJobNumber(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setJob(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWorkYear(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPoliticsStatus(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHobby(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLastLoginTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLastLoginIp(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLoginCNT(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setIsDelete(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        // Sort is read with getLong, matching its Long field and the bindLong used on the way in.
        entity.setSort(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setCreateUserName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCreateTime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCreateIp(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setModifyUserName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setModifyIp(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setModifyTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLocalModifyUserName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setLocalModifyTime(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLocalModifyState(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // Column offset+32 is the last one read, so any cursor passed here must hold at least
        // offset+33 columns.
        entity.setExtendInfo(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(User entity, long rowId) {
        // The key is the String Id the caller set, so the SQLite rowId is ignored and the Id is
        // returned unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(User entity) {
        // A null entity gives a null key instead of an exception; a non-null entity with no Id
        // also returns null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true declares User objects changeable, so the base DAO may write into entities
        // it is handed instead of treating them as read-only.
        return true;
    }
    
}
