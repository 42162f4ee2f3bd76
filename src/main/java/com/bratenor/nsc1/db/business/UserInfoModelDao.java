/*
 * Maps UserLoginInfoModel objects to the USER_INFO_MODEL table for greenDAO's AbstractDao, keyed
 * by the text user name. Four lists must stay in the same order: the Property ordinals, the
 * columns in createTable, the 1-based bind indexes in bindValues, and the 0-based cursor offsets
 * in readEntity. The base class calls bindValues when it writes a row. It calls readEntity and
 * readKey when it loads rows. Adding a column means updating all four together.
 */
package com.bratenor.nsc1.db.business;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO_MODEL".
*/
public class UserInfoModelDao extends AbstractDao<UserLoginInfoModel, String> {

    /**
     * Must match the quoted table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_INFO_MODEL";

    /**
     * Properties of entity UserLoginInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position, and true marks the primary key. UserName is
         * the only key property.
         */
        public final static Property UserName = new Property(0, String.class, "UserName", true, "USER_NAME");
        public final static Property Password = new Property(1, String.class, "Password", false, "PASSWORD");
        public final static Property Id = new Property(2, String.class, "Id", false, "ID");
        public final static Property Key = new Property(3, String.class, "Key", false, "KEY");
        public final static Property LoginTime = new Property(4, String.class, "LoginTime", false, "LOGIN_TIME");
        /**
         * LoginState is the only non-text column, so it is the only one read with getInt and bound
         * with bindLong.
         */
        public final static Property LoginState = new Property(5, Integer.class, "LoginState", false, "LOGIN_STATE");
        public final static Property UserId = new Property(6, String.class, "UserId", false, "USER_ID");
        public final static Property ProId = new Property(7, String.class, "ProId", false, "PRO_ID");
        public final static Property RoleType = new Property(8, String.class, "RoleType", false, "ROLE_TYPE");
        public final static Property initState = new Property(9, String.class, "InitState", false, "INIT_STATE");
        public final static Property extendInfo = new Property(10, String.class, "ExtendInfo", false, "EXTEND_INFO");
    };


    public UserInfoModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a session, as when DBBusinessHelper takes it from its
     * DaoSession.
     */
    public UserInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so creating the table again on an existing database
        // does not throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_NAME is TEXT PRIMARY KEY NOT NULL, so inserting an entity whose user name is null
        // fails the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_MODEL\" (" + //
                "\"USER_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: UserName
                "\"PASSWORD\" TEXT  ," + // 1: Password
                "\"ID\" TEXT," + // 2: Id
                "\"KEY\" TEXT," + // 3: Key
                "\"LOGIN_TIME\" TEXT," + // 4: LoginTime
                "\"LOGIN_STATE\" INTEGER," + // 5: LoginState
                "\"USER_ID\" TEXT," + // 6: UserId
                "\"PRO_ID\" TEXT," + // 7: ProId
                "\"ROLE_TYPE\" TEXT," + // 8: RoleType
                "\"INIT_STATE\" TEXT," + // 9: InitState
                "\"EXTEND_INFO\" TEXT);"); // 10: ExtendInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserLoginInfoModel entity) {
        // The statement is reused across entities. Clearing first leaves every skipped null field
        // bound as NULL instead of holding the previous entity's value.
        stmt.clearBindings();
 
        String UserName = entity.getUserName();
        if (UserName != null) {
            // Bind indexes are 1-based, one above the Property ordinal: UserName has ordinal 0 and
            // binds at 1, and ExtendInfo has ordinal 10 and binds at 11.
            stmt.bindString(1, UserName);
        }
 
        String Password = entity.getPassword();
        if (Password != null) {
            stmt.bindString(2, Password);
        }
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(3, Id);
        }
 
        String Key = entity.getKey();
        if (Key != null) {
            stmt.bindString(4, Key);
        }
 
        String LoginTime = entity.getLoginTime();
        if (LoginTime != null) {
            stmt.bindString(5, LoginTime);
        }
 
        Integer LoginState = entity.getLoginState();
        if (LoginState != null) {
            // The Integer is unboxed and widened to long for the INTEGER column.
            stmt.bindLong(6, LoginState);
        } 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(7, UserId);
        }
        String ProId = entity.getProId();
        if (ProId != null) {
            stmt.bindString(8, ProId);
        }
        String RoleType = entity.getRoleType();
        if (RoleType != null) {
            stmt.bindString(9, RoleType);
        }
        
        String InitState = entity.getInitState();
        if (InitState != null) {
            stmt.bindString(10, InitState);
        }
        
        String ExtendInfo = entity.getExtendInfo();
        if (ExtendInfo != null) {
            stmt.bindString(11, ExtendInfo);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the user name in the first column of this entity's block.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserLoginInfoModel readEntity(Cursor cursor, int offset) {
    	// The offset lets the entity's columns start anywhere in a wider cursor. With offset 0,
    	// USER_NAME is read from column 0 and EXTEND_INFO from column 10. The constructor
    	// arguments follow the same order.
    	UserLoginInfoModel entity = new UserLoginInfoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // UserName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Password
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Key
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // LoginTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // LoginState
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // UserId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ProId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // RoleType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // initState
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // ExtendInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserLoginInfoModel entity, int offset) {
        // Refreshes an existing object in place, using the same column order as the
        // constructor-based version above.
        entity.setUserName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLoginTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLoginState(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRoleType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInitState(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtendInfo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(UserLoginInfoModel entity, long rowId) {
        // The key is the text user name, not the SQLite rowid, so rowId is ignored and the name
        // already on the entity is returned.
        return entity.getUserName();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserLoginInfoModel entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getUserName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows the base class to update existing rows for this entity.
        return true;
    }
    
}
