/*
 * Maps MoreIP objects to the MORE_IP table for the greenDAO runtime, keyed by the text Id column.
 * createTable and dropTable manage the schema. On writes the base class hands a prepared statement
 * to bindValues, and on reads it calls readKey and readEntity with the column where this entity's
 * values start. Properties, the CREATE TABLE column order, the bind indices and the cursor offsets
 * must stay in one order, since every step addresses columns by position.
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
 * DAO for table "MORE_IP".
*/
public class MoreIPDao extends AbstractDao<MoreIP, String> {

    public static final String TABLENAME = "MORE_IP";

    /**
     * Properties of entity MoreIP.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property ordinal n is bind index n + 1 and cursor column offset + n, and the true flag
         * marks Id as the primary key; for example Port, ordinal 2, is bound at index 3 and read
         * from offset + 2.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property Ip = new Property(1, String.class, "Ip", false, "IP");
        public final static Property Port = new Property(2, String.class, "Port", false, "PORT");
        public final static Property Remark = new Property(3, String.class, "Remark", false, "REMARK");
        public final static Property State = new Property(4, String.class, "State", false, "STATE");
        public final static Property CreateTime = new Property(5, String.class, "CreateTime", false, "CREATE_TIME");
    };


    public MoreIPDao(DaoConfig config) {
        super(config);
    }
    
    public MoreIPDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MORE_IP\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"IP\" TEXT," + // 1: Ip
                "\"PORT\" TEXT," + // 2: Port
                "\"REMARK\" TEXT," + // 3: Remark
                "\"STATE\" TEXT," + // 4: State
                "\"CREATE_TIME\" TEXT);"); // 5: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MORE_IP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MoreIP entity) {
        // The statement is reused across entities, so old bindings are cleared first; a null field
        // below then leaves its parameter NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            // Id is the TEXT PRIMARY KEY NOT NULL column, so an entity inserted with a null Id
            // leaves parameter 1 NULL and SQLite rejects the row.
            stmt.bindString(1, Id);
        }
 
        String Ip = entity.getIp();
        if (Ip != null) {
            stmt.bindString(2, Ip);
        }
 
        String Port = entity.getPort();
        if (Port != null) {
            stmt.bindString(3, Port);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(4, Remark);
        }
 
        String State = entity.getState();
        if (State != null) {
            stmt.bindString(5, State);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(6, CreateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so with offset 3 it is read from
        // column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MoreIP readEntity(Cursor cursor, int offset) {
        MoreIP entity = new MoreIP( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Ip
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Port
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Remark
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // State
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // CreateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MoreIP entity, int offset) {
        // Overwrites an existing object in place with the same column mapping as the constructor
        // overload above, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPort(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setState(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MoreIP entity, long rowId) {
        // The key is the caller-supplied text Id, so rowId is ignored and the entity keeps its own
        // Id.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MoreIP entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always true, since MoreIP has a setter for every column, which the in-place readEntity
        // relies on.
        return true;
    }
    
}
