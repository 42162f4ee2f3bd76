/*
 * greenDAO DAO that maps AdvertisingPicture to the ADVERTISING_PICTURE table, keyed by its String
 * Id. Properties gives each field its column index, name and key flag; createTable declares the
 * columns in that same order, bindValues writes an entity into statement arguments 1 to 14, and
 * both readEntity methods read cursor columns offset to offset+13. Those orders must stay aligned,
 * so adding or moving a field means changing Properties, the CREATE statement, bindValues and both
 * readEntity methods together. AbstractDao calls these hooks during insert, update, load and
 * query.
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
 * DAO for table "ADVERTISING_PICTURE".
*/
public class AdvertisingPictureDao extends AbstractDao<AdvertisingPicture, String> {

    /**
     * Table name used by queries built from Properties; createTable and dropTable spell it out
     * again, so a rename has to touch all three.
     */
    public static final String TABLENAME = "ADVERTISING_PICTURE";

    /**
     * Properties of entity AdvertisingPicture.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes Id the key that readKey and getKey return;
         * each ordinal equals the column's position in createTable.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property Title = new Property(1, String.class, "Title", false, "TITLE");
        public final static Property Text = new Property(2, String.class, "Text", false, "TEXT");
        public final static Property AdvertisementDesc = new Property(3, String.class, "AdvertisementDesc", false, "ADVERTISEMENT_DESC");
        /**
         * Integer-typed properties are bound with bindLong and read back with getInt.
         */
        public final static Property AdvertisementType = new Property(4, Integer.class, "AdvertisementType", false, "ADVERTISEMENT_TYPE");
        public final static Property Sort = new Property(5, Integer.class, "Sort", false, "SORT");
        public final static Property State = new Property(6, Integer.class, "State", false, "STATE");
        public final static Property ExtendInfo = new Property(7, String.class, "ExtendInfo", false, "EXTEND_INFO");
        public final static Property CreateUserName = new Property(8, String.class, "CreateUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(9, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(10, String.class, "CreateIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(11, String.class, "ModifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(12, String.class, "ModifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(13, String.class, "ModifyTime", false, "MODIFY_TIME");
    };


    /**
     * Constructor without a session, for using the DAO with a bare DaoConfig.
     */
    public AdvertisingPictureDao(DaoConfig config) {
        super(config);
    }
    
    public AdvertisingPictureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already present, so
        // it can run on every create pass.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Id is TEXT PRIMARY KEY NOT NULL, so inserting an entity whose Id is null fails, while
        // every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ADVERTISING_PICTURE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"TITLE\" TEXT," + // 1: Title
                "\"TEXT\" TEXT," + // 2: Text
                "\"ADVERTISEMENT_DESC\" TEXT," + // 3: AdvertisementDesc
                "\"ADVERTISEMENT_TYPE\" INTEGER," + // 4: AdvertisementType
                "\"SORT\" INTEGER," + // 5: Sort
                "\"STATE\" INTEGER," + // 6: State
                "\"EXTEND_INFO\" TEXT," + // 7: ExtendInfo
                "\"CREATE_USER_NAME\" TEXT," + // 8: CreateUserName
                "\"CREATE_TIME\" TEXT," + // 9: CreateTime
                "\"CREATE_IP\" TEXT," + // 10: CreateIp
                "\"MODIFY_USER_NAME\" TEXT," + // 11: ModifyUserName
                "\"MODIFY_IP\" TEXT," + // 12: ModifyIp
                "\"MODIFY_TIME\" TEXT);"); // 13: ModifyTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true there is no error when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVERTISING_PICTURE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AdvertisingPicture entity) {
        // The statement is reused across entities, so clearing first keeps a value bound for the
        // previous entity from landing where this entity has null.
        stmt.clearBindings();
 
        // Null fields are skipped, which leaves their argument NULL after clearBindings; argument
        // n is Properties ordinal n-1, so Id goes to 1.
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(2, Title);
        }
 
        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(3, Text);
        }
 
        String AdvertisementDesc = entity.getAdvertisementDesc();
        if (AdvertisementDesc != null) {
            stmt.bindString(4, AdvertisementDesc);
        }
 
        // The Integer is widened to long for bindLong, and a null skips the bind so NULL is
        // stored, keeping null apart from 0.
        Integer AdvertisementType = entity.getAdvertisementType();
        if (AdvertisementType != null) {
            stmt.bindLong(5, AdvertisementType);
        }
 
        Integer Sort = entity.getSort();
        if (Sort != null) {
            stmt.bindLong(6, Sort);
        }
 
        Integer State = entity.getState();
        if (State != null) {
            stmt.bindLong(7, State);
        }
 
        String ExtendInfo = entity.getExtendInfo();
        if (ExtendInfo != null) {
            stmt.bindString(8, ExtendInfo);
        }
 
        String CreateUserName = entity.getCreateUserName();
        if (CreateUserName != null) {
            stmt.bindString(9, CreateUserName);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(10, CreateTime);
        }
 
        String CreateIp = entity.getCreateIp();
        if (CreateIp != null) {
            stmt.bindString(11, CreateIp);
        }
 
        String ModifyUserName = entity.getModifyUserName();
        if (ModifyUserName != null) {
            stmt.bindString(12, ModifyUserName);
        }
 
        String ModifyIp = entity.getModifyIp();
        if (ModifyIp != null) {
            stmt.bindString(13, ModifyIp);
        }
 
        String ModifyTime = entity.getModifyTime();
        if (ModifyTime != null) {
            stmt.bindString(14, ModifyTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the entity's first column at offset; offset lets the same code read an entity
        // that starts partway into a wider row. A NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AdvertisingPicture readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset+13 in constructor order; with offset
        // 0, for example, column 4 becomes AdvertisementType, and the isNull checks keep NULL as
        // null instead of getInt's 0.
        AdvertisingPicture entity = new AdvertisingPicture( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Text
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // AdvertisementDesc
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // AdvertisementType
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // Sort
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // State
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ExtendInfo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // CreateUserName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // CreateTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // CreateIp
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ModifyUserName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ModifyIp
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // ModifyTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdvertisingPicture entity, int offset) {
        // Refills an entity already in memory with the same column mapping as the constructor
        // version above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAdvertisementDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAdvertisementType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSort(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setExtendInfo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateIp(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setModifyUserName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setModifyIp(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setModifyTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(AdvertisingPicture entity, long rowId) {
        // The key is the caller-set Id, not the SQLite rowId, so rowId is ignored and the entity
        // keeps its own key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AdvertisingPicture entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao update and refresh these entities in place.
        return true;
    }
    
}
