/*
 * Maps SystemConfig objects to the SYSTEM_CONFIG SQLite table for greenDAO, with ID as a text
 * primary key. createTable and dropTable manage the schema. bindValues copies an entity into a
 * prepared statement, and readKey and the two readEntity methods turn cursor rows back into keys
 * and entities. One column order runs through all of them: the Property ordinals, the CREATE TABLE
 * columns, the bind indexes (ordinal plus one) and the cursor positions (offset plus ordinal).
 * Adding or moving a field therefore means editing each of these places together.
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
 * DAO for table SYSTEM_CONFIG.
 */
public class SystemConfigDao extends AbstractDao<SystemConfig, String> {

    /**
     * Name of the table. createTable and dropTable spell the same name as a literal, so renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "SYSTEM_CONFIG";

    /**
     * Properties of entity SystemConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal equals the cursor position readEntity uses relative to offset,
         * and only ID is flagged as the key.
         */
        public final static Property ID = new Property(0, String.class, "ID", true, "ID");
        public final static Property Confname = new Property(1, String.class, "confname", false, "CONFNAME");
        public final static Property Confvalue = new Property(2, String.class, "confvalue", false, "CONFVALUE");
        public final static Property Confdesc = new Property(3, String.class, "confdesc", false, "CONFDESC");
        public final static Property Sort = new Property(4, String.class, "sort", false, "SORT");
        public final static Property ExtendInfo = new Property(5, String.class, "extendInfo", false, "EXTEND_INFO");
        public final static Property CreateUserName = new Property(6, String.class, "createUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(7, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(8, String.class, "createIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(9, String.class, "modifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(10, String.class, "modifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(11, String.class, "modifyTime", false, "MODIFY_TIME");
    } ;


    public SystemConfigDao(DaoConfig config) {
        super(config);
    }
    
    public SystemConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS 'SYSTEM_CONFIG'
        // (...), so running it against an existing table does nothing instead of failing with an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is TEXT, so ordering by SORT compares text: "10" sorts before "9". Only ID
        // is declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "'SYSTEM_CONFIG' (" +
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: ID
                "'CONFNAME' TEXT," + // 1: confname
                "'CONFVALUE' TEXT," + // 2: confvalue
                "'CONFDESC' TEXT," + // 3: confdesc
                "'SORT' TEXT," + // 4: sort
                "'EXTEND_INFO' TEXT," + // 5: extendInfo
                "'CREATE_USER_NAME' TEXT," + // 6: createUserName
                "'CREATE_TIME' TEXT," + // 7: createTime
                "'CREATE_IP' TEXT," + // 8: createIp
                "'MODIFY_USER_NAME' TEXT," + // 9: modifyUserName
                "'MODIFY_IP' TEXT," + // 10: modifyIp
                "'MODIFY_TIME' TEXT);"); // 11: modifyTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists likewise turns dropping a missing table into a no-op; without it, execSQL
        // throws an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SYSTEM_CONFIG'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SystemConfig entity) {
        // The statement can be reused for many entities, so old bindings are cleared first. A null
        // field is then skipped, and its parameter stays NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // ID is bound without a null check. Android's bindString rejects null with an
        // IllegalArgumentException, so an entity needs a non-null ID before it is written.
        stmt.bindString(1, entity.getID());
 
        String confname = entity.getConfname();
        if (confname != null) {
            // Parameter indexes are 1-based, one more than the Property ordinal: confname has
            // ordinal 1 and uses parameter 2.
            stmt.bindString(2, confname);
        }
 
        String confvalue = entity.getConfvalue();
        if (confvalue != null) {
            stmt.bindString(3, confvalue);
        }
 
        String confdesc = entity.getConfdesc();
        if (confdesc != null) {
            stmt.bindString(4, confdesc);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(5, sort);
        }
 
        String extendInfo = entity.getExtendInfo();
        if (extendInfo != null) {
            stmt.bindString(6, extendInfo);
        }
 
        String createUserName = entity.getCreateUserName();
        if (createUserName != null) {
            stmt.bindString(7, createUserName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(8, createTime);
        }
 
        String createIp = entity.getCreateIp();
        if (createIp != null) {
            stmt.bindString(9, createIp);
        }
 
        String modifyUserName = entity.getModifyUserName();
        if (modifyUserName != null) {
            stmt.bindString(10, modifyUserName);
        }
 
        String modifyIp = entity.getModifyIp();
        if (modifyIp != null) {
            stmt.bindString(11, modifyIp);
        }
 
        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            // modifyTime, ordinal 11, is the last of the twelve parameters.
            stmt.bindString(12, modifyTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. offset is where those columns start in
        // the cursor; it can be non-zero when they follow other columns in a joined row.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SystemConfig readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, in the constructor's parameter order;
        // with offset 3, for example, confvalue comes from cursor column 5. Nullable columns are
        // tested with isNull so that SQL NULL becomes Java null. ID skips that test because its
        // column is NOT NULL.
        SystemConfig entity = new SystemConfig(
            cursor.getString(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // confname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // confvalue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // confdesc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sort
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // extendInfo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createUserName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createIp
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // modifyUserName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // modifyIp
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // modifyTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SystemConfig entity, int offset) {
        // Fills an existing object instead of allocating a new one. It overwrites all twelve
        // fields, and sets a field back to null when its column is NULL.
        entity.setID(cursor.getString(offset + 0));
        entity.setConfname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConfvalue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConfdesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtendInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateIp(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setModifyUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModifyIp(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setModifyTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SystemConfig entity, long rowId) {
        // The key is the caller-supplied text ID, so the SQLite rowId is ignored and the entity is
        // returned unchanged.
        return entity.getID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SystemConfig entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns a constant true. SystemConfig has a setter for every column, which the in-place
        // readEntity above depends on.
        return true;
    }
    
}
