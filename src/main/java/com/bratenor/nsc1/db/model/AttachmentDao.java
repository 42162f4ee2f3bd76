/*
 * Maps Attachment objects to the ATTACHMENT SQLite table through greenDAO's AbstractDao, keyed by
 * the String Id. The static createTable and dropTable build and remove the schema, and Properties
 * names each column with its ordinal. bindValues copies an entity's fields into an insert or
 * update statement, and readKey and both readEntity methods turn a cursor row back into a key or
 * an entity. These parts share one column order, 0 to 19, and statement parameters are one higher
 * because SQLite numbers them from 1. getKey, updateKeyAfterInsert and isEntityUpdateable answer
 * the base class's questions about identity and updates.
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
 * DAO for table "ATTACHMENT".
*/
public class AttachmentDao extends AbstractDao<Attachment, String> {

    /**
     * Table name constant; the SQL in createTable and dropTable spells the name out again as a
     * literal, so a rename has to change all three.
     */
    public static final String TABLENAME = "ATTACHMENT";

    /**
     * Properties of entity Attachment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks Id as the primary key. The ordinal is also the cursor
         * offset readEntity adds, and it is one less than the bind index, so Id binds at parameter
         * 1.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property FileId = new Property(1, String.class, "FileId", false, "FILE_ID");
        public final static Property FileTypeId = new Property(2, String.class, "FileTypeId", false, "FILE_TYPE_ID");
        public final static Property FileName = new Property(3, String.class, "FileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(4, String.class, "FilePath", false, "FILE_PATH");
        public final static Property FileSize = new Property(5, String.class, "FileSize", false, "FILE_SIZE");
        public final static Property FileSuffix = new Property(6, String.class, "FileSuffix", false, "FILE_SUFFIX");
        /**
         * FileState is the one Integer property: ordinal 7 gives bind index 8 through bindLong and
         * cursor position offset + 7 through getInt.
         */
        public final static Property FileState = new Property(7, Integer.class, "FileState", false, "FILE_STATE");
        public final static Property FileDesc = new Property(8, String.class, "FileDesc", false, "FILE_DESC");
        public final static Property ProId = new Property(9, String.class, "ProId", false, "PRO_ID");
        public final static Property ExtendInfo = new Property(10, String.class, "ExtendInfo", false, "EXTEND_INFO");
        public final static Property CreateUserName = new Property(11, String.class, "CreateUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(12, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(13, String.class, "CreateIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(14, String.class, "ModifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(15, String.class, "ModifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(16, String.class, "ModifyTime", false, "MODIFY_TIME");
        public final static Property LocalModifyUserName = new Property(17, String.class, "LocalModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(18, String.class, "LocalModifyTime", false, "LOCAL_MODIFY_TIME");
        /**
         * This is the last ordinal, 19. A new column must take 20 here and sit at the matching
         * position in createTable, bindValues and both readEntity methods.
         */
        public final static Property LocalModifyState = new Property(19, String.class, "LocalModifyState", false, "LOCAL_MODIFY_STATE");
    };


    /**
     * Builds the DAO from its config alone, with no session.
     */
    public AttachmentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to AbstractDao along with the config.
     */
    public AttachmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "ATTACHMENT"
        // (...), so calling it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow the ordinal order of Properties. Every column except ID accepts NULL, and
        // only FILE_STATE is INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"ATTACHMENT\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"FILE_ID\" TEXT," + // 1: FileId
                "\"FILE_TYPE_ID\" TEXT," + // 2: FileTypeId
                "\"FILE_NAME\" TEXT," + // 3: FileName
                "\"FILE_PATH\" TEXT," + // 4: FilePath
                "\"FILE_SIZE\" TEXT," + // 5: FileSize
                "\"FILE_SUFFIX\" TEXT," + // 6: FileSuffix
                "\"FILE_STATE\" INTEGER," + // 7: FileState
                "\"FILE_DESC\" TEXT," + // 8: FileDesc
                "\"PRO_ID\" TEXT," + // 9: ProId
                "\"EXTEND_INFO\" TEXT," + // 10: ExtendInfo
                "\"CREATE_USER_NAME\" TEXT," + // 11: CreateUserName
                "\"CREATE_TIME\" TEXT," + // 12: CreateTime
                "\"CREATE_IP\" TEXT," + // 13: CreateIp
                "\"MODIFY_USER_NAME\" TEXT," + // 14: ModifyUserName
                "\"MODIFY_IP\" TEXT," + // 15: ModifyIp
                "\"MODIFY_TIME\" TEXT," + // 16: ModifyTime
                "\"LOCAL_MODIFY_USER_NAME\" TEXT," + // 17: LocalModifyUserName
                "\"LOCAL_MODIFY_TIME\" TEXT," + // 18: LocalModifyTime
                "\"LOCAL_MODIFY_STATE\" TEXT);"); // 19: LocalModifyState
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "ATTACHMENT", which succeeds when
        // the table is absent; with false, an absent table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTACHMENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Attachment entity) {
        // Clears earlier bindings first because null fields are not bound below. Without this, a
        // reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        // Id goes to parameter 1. A null Id stays unbound, so it is NULL, which the NOT NULL
        // primary key rejects on insert.
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
 
        String FileId = entity.getFileId();
        if (FileId != null) {
            stmt.bindString(2, FileId);
        }
 
        String FileTypeId = entity.getFileTypeId();
        if (FileTypeId != null) {
            stmt.bindString(3, FileTypeId);
        }
 
        String FileName = entity.getFileName();
        if (FileName != null) {
            stmt.bindString(4, FileName);
        }
 
        String FilePath = entity.getFilePath();
        if (FilePath != null) {
            stmt.bindString(5, FilePath);
        }
 
        String FileSize = entity.getFileSize();
        if (FileSize != null) {
            stmt.bindString(6, FileSize);
        }
 
        String FileSuffix = entity.getFileSuffix();
        if (FileSuffix != null) {
            stmt.bindString(7, FileSuffix);
        }
 
        Integer FileState = entity.getFileState();
        if (FileState != null) {
            // The Integer unboxes to int and widens to long for bindLong. The null check has to
            // come first, because unboxing null throws.
            stmt.bindLong(8, FileState);
        }
 
        String FileDesc = entity.getFileDesc();
        if (FileDesc != null) {
            stmt.bindString(9, FileDesc);
        }
 
        String ProId = entity.getProId();
        if (ProId != null) {
            stmt.bindString(10, ProId);
        }
 
        String ExtendInfo = entity.getExtendInfo();
        if (ExtendInfo != null) {
            stmt.bindString(11, ExtendInfo);
        }
 
        String CreateUserName = entity.getCreateUserName();
        if (CreateUserName != null) {
            stmt.bindString(12, CreateUserName);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(13, CreateTime);
        }
 
        String CreateIp = entity.getCreateIp();
        if (CreateIp != null) {
            stmt.bindString(14, CreateIp);
        }
 
        String ModifyUserName = entity.getModifyUserName();
        if (ModifyUserName != null) {
            stmt.bindString(15, ModifyUserName);
        }
 
        String ModifyIp = entity.getModifyIp();
        if (ModifyIp != null) {
            stmt.bindString(16, ModifyIp);
        }
 
        String ModifyTime = entity.getModifyTime();
        if (ModifyTime != null) {
            stmt.bindString(17, ModifyTime);
        }
 
        String LocalModifyUserName = entity.getLocalModifyUserName();
        if (LocalModifyUserName != null) {
            stmt.bindString(18, LocalModifyUserName);
        }
 
        String LocalModifyTime = entity.getLocalModifyTime();
        if (LocalModifyTime != null) {
            stmt.bindString(19, LocalModifyTime);
        }
 
        String LocalModifyState = entity.getLocalModifyState();
        if (LocalModifyState != null) {
            // Parameter 20, the last placeholder, matches ordinal 19.
            stmt.bindString(20, LocalModifyState);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the String at offset + 0; a NULL there gives a null key rather than an
        // exception.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Attachment readEntity(Cursor cursor, int offset) {
        // Builds a new Attachment from one row, reading column offset + n for Property ordinal n.
        // The offset lets these columns start partway through a wider row: with offset 5, Id comes
        // from column 5 and FileState from column 12. Each column is tested with isNull first, so
        // SQL NULL becomes Java null instead of whatever getString or getInt would return for it.
        Attachment entity = new Attachment( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FileId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FileTypeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // FileName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // FilePath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // FileSize
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // FileSuffix
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // FileState
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // FileDesc
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ProId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ExtendInfo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // CreateUserName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // CreateTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // CreateIp
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ModifyUserName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ModifyIp
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // ModifyTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // LocalModifyUserName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // LocalModifyTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // LocalModifyState
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Attachment entity, int offset) {
        // Uses the same mapping as the constructor path but writes into an existing entity through
        // its setters. Every field is overwritten, so a NULL column clears a value the entity
        // already had.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFileId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileTypeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileSize(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileSuffix(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileState(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setFileDesc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtendInfo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateUserName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateIp(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setModifyUserName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setModifyIp(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setModifyTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLocalModifyUserName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLocalModifyTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLocalModifyState(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Attachment entity, long rowId) {
        // rowId is ignored because the key is the text Id the caller set, not SQLite's numeric row
        // id, so nothing needs writing back after insert.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Attachment entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that these entities can be updated, not only inserted
        // and read.
        return true;
    }
    
}
