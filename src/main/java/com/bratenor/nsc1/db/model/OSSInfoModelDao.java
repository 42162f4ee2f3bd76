/*
 * Maps OSSInfoModel objects to the OSSINFO_MODEL table for greenDAO, with Void as the key type
 * because the table declares no primary key column. Writes go through bindValues and reads go
 * through readEntity, both addressing the five columns by position. Every key callback returns
 * null, so rows can be picked out only by queries on the Properties columns, never by key.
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
 * DAO for table "OSSINFO_MODEL".
*/
public class OSSInfoModelDao extends AbstractDao<OSSInfoModel, Void> {

    public static final String TABLENAME = "OSSINFO_MODEL";

    /**
     * Properties of entity OSSInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primary-key flag is false on all five properties, which is why the key type is Void;
         * ordinal n is bind index n + 1 and cursor column offset + n.
         */
        public final static Property Ak = new Property(0, String.class, "ak", false, "AK");
        public final static Property Sk = new Property(1, String.class, "sk", false, "SK");
        public final static Property BucketName = new Property(2, String.class, "bucketName", false, "BUCKET_NAME");
        public final static Property Endpoint = new Property(3, String.class, "endpoint", false, "ENDPOINT");
        public final static Property Callback = new Property(4, String.class, "callback", false, "CALLBACK");
    };


    public OSSInfoModelDao(DaoConfig config) {
        super(config);
    }
    
    public OSSInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY or NOT NULL, so SQLite accepts duplicate rows and rows
        // where every value is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OSSINFO_MODEL\" (" + //
                "\"AK\" TEXT," + // 0: ak
                "\"SK\" TEXT," + // 1: sk
                "\"BUCKET_NAME\" TEXT," + // 2: bucketName
                "\"ENDPOINT\" TEXT," + // 3: endpoint
                "\"CALLBACK\" TEXT);"); // 4: callback
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OSSINFO_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OSSInfoModel entity) {
        // Clears the reused statement's bindings so that any null field is written as NULL, not as
        // a value left over from the previously bound entity.
        stmt.clearBindings();
 
        String ak = entity.getAk();
        if (ak != null) {
            stmt.bindString(1, ak);
        }
 
        String sk = entity.getSk();
        if (sk != null) {
            stmt.bindString(2, sk);
        }
 
        String bucketName = entity.getBucketName();
        if (bucketName != null) {
            stmt.bindString(3, bucketName);
        }
 
        String endpoint = entity.getEndpoint();
        if (endpoint != null) {
            stmt.bindString(4, endpoint);
        }
 
        String callback = entity.getCallback();
        if (callback != null) {
            stmt.bindString(5, callback);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null without touching the cursor, since no column holds a key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OSSInfoModel readEntity(Cursor cursor, int offset) {
        // With offset 2, ak comes from column 2 and callback from column 6; a NULL column becomes
        // a null field.
        OSSInfoModel entity = new OSSInfoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ak
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sk
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bucketName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // endpoint
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // callback
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OSSInfoModel entity, int offset) {
        // Same mapping as the constructor overload above, applied through setters to an existing
        // object, so the two must be changed together.
        entity.setAk(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSk(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBucketName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndpoint(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCallback(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(OSSInfoModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OSSInfoModel entity) {
        // Returns null for any entity, including a fully populated one, since no property carries
        // a key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
