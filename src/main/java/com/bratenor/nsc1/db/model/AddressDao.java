/*
 * Maps the Address entity to the SQLite table ADDRESS through greenDAO's AbstractDao, keyed by a
 * caller-supplied String Id rather than the SQLite rowid. The Properties ordinals, the column
 * order in createTable, the 1-based positions in bindValues and the cursor offsets in both
 * readEntity methods all follow one fixed order of 31 columns. AbstractDao calls bindValues when
 * writing an entity and calls readKey and readEntity when turning query rows back into Address
 * objects. Any column added, removed or reordered must change all four places together, or values
 * land in the wrong field.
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
 * DAO for table "ADDRESS".
*/
public class AddressDao extends AbstractDao<Address, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable, because those methods
     * build their SQL from literals and do not read this constant.
     */
    public static final String TABLENAME = "ADDRESS";

    /**
     * Properties of entity Address.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * Id is the only property flagged as primary key, and its ordinal 0 is the cursor offset
         * that readKey reads.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        /**
         * Ordinal 1 means the column is read at offset + 1 and bound at statement position 2. Each
         * later property follows the same rule of position = ordinal + 1.
         */
        public final static Property ProID = new Property(1, String.class, "ProID", false, "PRO_ID");
        public final static Property PatentId = new Property(2, String.class, "PatentId", false, "PATENT_ID");
        public final static Property AddressName = new Property(3, String.class, "AddressName", false, "ADDRESS_NAME");
        public final static Property AddressType = new Property(4, String.class, "AddressType", false, "ADDRESS_TYPE");
        /**
         * The column name has a doubled underscore, A__LONG, while the property name has one.
         * Hand-written SQL must use the doubled form, and Properties.A_LONG.columnName gives it
         * without retyping.
         */
        public final static Property A_LONG = new Property(5, Double.class, "A_LONG", false, "A__LONG");
        public final static Property A_LAT = new Property(6, Double.class, "A_LAT", false, "A__LAT");
        public final static Property A_HEIGHT = new Property(7, Double.class, "A_HEIGHT", false, "A__HEIGHT");
        public final static Property B_LONG = new Property(8, Double.class, "B_LONG", false, "B__LONG");
        public final static Property B_LAT = new Property(9, Double.class, "B_LAT", false, "B__LAT");
        public final static Property B_HEIGHT = new Property(10, Double.class, "B_HEIGHT", false, "B__HEIGHT");
        public final static Property C_LONG = new Property(11, Double.class, "C_LONG", false, "C__LONG");
        public final static Property C_LAT = new Property(12, Double.class, "C_LAT", false, "C__LAT");
        public final static Property C_HEIGHT = new Property(13, Double.class, "C_HEIGHT", false, "C__HEIGHT");
        public final static Property D_LONG = new Property(14, Double.class, "D_LONG", false, "D__LONG");
        public final static Property D_LAT = new Property(15, Double.class, "D_LAT", false, "D__LAT");
        public final static Property D_HEIGHT = new Property(16, Double.class, "D_HEIGHT", false, "D__HEIGHT");
        /**
         * The only Integer property. It is stored in an INTEGER column, written with bindLong and
         * read back with getInt.
         */
        public final static Property State = new Property(17, Integer.class, "State", false, "STATE");
        public final static Property Scale = new Property(18, String.class, "Scale", false, "SCALE");
        public final static Property ImageInfo = new Property(19, String.class, "ImageInfo", false, "IMAGE_INFO");
        public final static Property ImageInfoDesc = new Property(20, String.class, "ImageInfoDesc", false, "IMAGE_INFO_DESC");
        public final static Property ExtendInfo = new Property(21, String.class, "ExtendInfo", false, "EXTEND_INFO");
        public final static Property CreateUserName = new Property(22, String.class, "CreateUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(23, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(24, String.class, "CreateIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(25, String.class, "ModifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(26, String.class, "ModifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(27, String.class, "ModifyTime", false, "MODIFY_TIME");
        public final static Property LocalModifyUserName = new Property(28, String.class, "LocalModifyUserName", false, "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(29, String.class, "LocalModifyTime", false, "LOCAL_MODIFY_TIME");
        /**
         * The highest ordinal is 30, so the table has 31 columns and the last bind position in
         * bindValues is 31.
         */
        public final static Property LocalModifyState = new Property(30, String.class, "LocalModifyState", false, "LOCAL_MODIFY_STATE");
    };


    public AddressDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The same construction as above, plus the DaoSession that owns this DAO, passed on to
     * AbstractDao.
     */
    public AddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts "CREATE TABLE IF NOT EXISTS "ADDRESS"", so calling
        // it again leaves an existing table untouched. With false, a second call fails because the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns are listed in ordinal order, and bindValues and readEntity depend on that
        // order. Declaring ID as TEXT PRIMARY KEY NOT NULL means SQLite rejects a row with a null
        // Id and rejects a second row with the same Id.
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "\"PRO_ID\" TEXT," + // 1: ProID
                "\"PATENT_ID\" TEXT," + // 2: PatentId
                "\"ADDRESS_NAME\" TEXT," + // 3: AddressName
                "\"ADDRESS_TYPE\" TEXT," + // 4: AddressType
                "\"A__LONG\" REAL," + // 5: A_LONG
                "\"A__LAT\" REAL," + // 6: A_LAT
                "\"A__HEIGHT\" REAL," + // 7: A_HEIGHT
                "\"B__LONG\" REAL," + // 8: B_LONG
                "\"B__LAT\" REAL," + // 9: B_LAT
                "\"B__HEIGHT\" REAL," + // 10: B_HEIGHT
                "\"C__LONG\" REAL," + // 11: C_LONG
                "\"C__LAT\" REAL," + // 12: C_LAT
                "\"C__HEIGHT\" REAL," + // 13: C_HEIGHT
                "\"D__LONG\" REAL," + // 14: D_LONG
                "\"D__LAT\" REAL," + // 15: D_LAT
                "\"D__HEIGHT\" REAL," + // 16: D_HEIGHT
                "\"STATE\" INTEGER," + // 17: State
                "\"SCALE\" TEXT," + // 18: Scale
                "\"IMAGE_INFO\" TEXT," + // 19: ImageInfo
                "\"IMAGE_INFO_DESC\" TEXT," + // 20: ImageInfoDesc
                "\"EXTEND_INFO\" TEXT," + // 21: ExtendInfo
                "\"CREATE_USER_NAME\" TEXT," + // 22: CreateUserName
                "\"CREATE_TIME\" TEXT," + // 23: CreateTime
                "\"CREATE_IP\" TEXT," + // 24: CreateIp
                "\"MODIFY_USER_NAME\" TEXT," + // 25: ModifyUserName
                "\"MODIFY_IP\" TEXT," + // 26: ModifyIp
                "\"MODIFY_TIME\" TEXT," + // 27: ModifyTime
                "\"LOCAL_MODIFY_USER_NAME\" TEXT," + // 28: LocalModifyUserName
                "\"LOCAL_MODIFY_TIME\" TEXT," + // 29: LocalModifyTime
                "\"LOCAL_MODIFY_STATE\" TEXT);"); // 30: LocalModifyState
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false the statement is DROP TABLE "ADDRESS", and execSQL throws an
        // SQLException when the table is absent. With true, dropping a missing table does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Address entity) {
        // The statement is reused for many entities. Clearing it first is what makes every field
        // skipped below become SQL NULL; without the clear, a null field would keep the value
        // bound for the previous entity.
        stmt.clearBindings();
 
        // Bind positions are 1-based while ordinals are 0-based, so Id with ordinal 0 binds at
        // position 1. A null Id leaves position 1 as NULL, which the NOT NULL primary key rejects
        // on insert.
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
 
        String ProID = entity.getProID();
        if (ProID != null) {
            stmt.bindString(2, ProID);
        }
 
        String PatentId = entity.getPatentId();
        if (PatentId != null) {
            stmt.bindString(3, PatentId);
        }
 
        String AddressName = entity.getAddressName();
        if (AddressName != null) {
            stmt.bindString(4, AddressName);
        }
 
        String AddressType = entity.getAddressType();
        if (AddressType != null) {
            stmt.bindString(5, AddressType);
        }
 
        // The Double is auto-unboxed for bindDouble. The null check before it is what prevents a
        // NullPointerException when the coordinate is missing.
        Double A_LONG = entity.getA_LONG();
        if (A_LONG != null) {
            stmt.bindDouble(6, A_LONG);
        }
 
        Double A_LAT = entity.getA_LAT();
        if (A_LAT != null) {
            stmt.bindDouble(7, A_LAT);
        }
 
        Double A_HEIGHT = entity.getA_HEIGHT();
        if (A_HEIGHT != null) {
            stmt.bindDouble(8, A_HEIGHT);
        }
 
        Double B_LONG = entity.getB_LONG();
        if (B_LONG != null) {
            stmt.bindDouble(9, B_LONG);
        }
 
        Double B_LAT = entity.getB_LAT();
        if (B_LAT != null) {
            stmt.bindDouble(10, B_LAT);
        }
 
        Double B_HEIGHT = entity.getB_HEIGHT();
        if (B_HEIGHT != null) {
            stmt.bindDouble(11, B_HEIGHT);
        }
 
        Double C_LONG = entity.getC_LONG();
        if (C_LONG != null) {
            stmt.bindDouble(12, C_LONG);
        }
 
        Double C_LAT = entity.getC_LAT();
        if (C_LAT != null) {
            stmt.bindDouble(13, C_LAT);
        }
 
        Double C_HEIGHT = entity.getC_HEIGHT();
        if (C_HEIGHT != null) {
            stmt.bindDouble(14, C_HEIGHT);
        }
 
        Double D_LONG = entity.getD_LONG();
        if (D_LONG != null) {
            stmt.bindDouble(15, D_LONG);
        }
 
        Double D_LAT = entity.getD_LAT();
        if (D_LAT != null) {
            stmt.bindDouble(16, D_LAT);
        }
 
        Double D_HEIGHT = entity.getD_HEIGHT();
        if (D_HEIGHT != null) {
            stmt.bindDouble(17, D_HEIGHT);
        }
 
        // The Integer is unboxed and widened to long because SQLiteStatement has no int binder.
        // For example, State 3 is bound as 3L at position 18.
        Integer State = entity.getState();
        if (State != null) {
            stmt.bindLong(18, State);
        }
 
        String Scale = entity.getScale();
        if (Scale != null) {
            stmt.bindString(19, Scale);
        }
 
        String ImageInfo = entity.getImageInfo();
        if (ImageInfo != null) {
            stmt.bindString(20, ImageInfo);
        }
 
        String ImageInfoDesc = entity.getImageInfoDesc();
        if (ImageInfoDesc != null) {
            stmt.bindString(21, ImageInfoDesc);
        }
 
        String ExtendInfo = entity.getExtendInfo();
        if (ExtendInfo != null) {
            stmt.bindString(22, ExtendInfo);
        }
 
        String CreateUserName = entity.getCreateUserName();
        if (CreateUserName != null) {
            stmt.bindString(23, CreateUserName);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(24, CreateTime);
        }
 
        String CreateIp = entity.getCreateIp();
        if (CreateIp != null) {
            stmt.bindString(25, CreateIp);
        }
 
        String ModifyUserName = entity.getModifyUserName();
        if (ModifyUserName != null) {
            stmt.bindString(26, ModifyUserName);
        }
 
        String ModifyIp = entity.getModifyIp();
        if (ModifyIp != null) {
            stmt.bindString(27, ModifyIp);
        }
 
        String ModifyTime = entity.getModifyTime();
        if (ModifyTime != null) {
            stmt.bindString(28, ModifyTime);
        }
 
        String LocalModifyUserName = entity.getLocalModifyUserName();
        if (LocalModifyUserName != null) {
            stmt.bindString(29, LocalModifyUserName);
        }
 
        String LocalModifyTime = entity.getLocalModifyTime();
        if (LocalModifyTime != null) {
            stmt.bindString(30, LocalModifyTime);
        }
 
        // The last column: ordinal 30 maps to position 31. A new property would need a block here
        // with position 32, plus matching changes in createTable and both readEntity methods.
        String LocalModifyState = entity.getLocalModifyState();
        if (LocalModifyState != null) {
            stmt.bindString(31, LocalModifyState);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset marks where this entity's columns start within the cursor row, so the Id key
        // is always read at offset + 0. A NULL cell yields a null key instead of an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Address readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-field constructor, with arguments in ordinal order.
        // Each isNull check turns an SQL NULL into a Java null instead of a primitive number. For
        // example, with offset 0 and a NULL B__LAT cell, getDouble(9) is never called and B_LAT is
        // null.
        Address entity = new Address(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ProID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // PatentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // AddressName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // AddressType
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // A_LONG
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // A_LAT
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // A_HEIGHT
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // B_LONG
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // B_LAT
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // B_HEIGHT
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // C_LONG
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // C_LAT
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // C_HEIGHT
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // D_LONG
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // D_LAT
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // D_HEIGHT
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // State
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // Scale
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ImageInfo
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ImageInfoDesc
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // ExtendInfo
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // CreateUserName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // CreateTime
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // CreateIp
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // ModifyUserName
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // ModifyIp
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // ModifyTime
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // LocalModifyUserName
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // LocalModifyTime
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // LocalModifyState
        );
        // A new object is returned for each call; this overload fills nothing that already exists.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Address entity, int offset) {
        // Overwrites an existing Address in place with the row starting at offset. Every setter is
        // called, including with null, so no stale value from the entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPatentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddressName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddressType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The ternary mixes null with a double, so the result is a boxed Double. A NULL column
        // becomes null here, not 0.0.
        entity.setA_LONG(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setA_LAT(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setA_HEIGHT(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setB_LONG(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setB_LAT(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setB_HEIGHT(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setC_LONG(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setC_LAT(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setC_HEIGHT(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setD_LONG(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setD_LAT(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setD_HEIGHT(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        // The ternary boxes getInt into an Integer, so a NULL STATE sets null rather than 0.
        entity.setState(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setScale(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setImageInfo(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setImageInfoDesc(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setExtendInfo(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCreateUserName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCreateTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCreateIp(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setModifyUserName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setModifyIp(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setModifyTime(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setLocalModifyUserName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLocalModifyTime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // Offset + 30 is the last column of this entity. Any columns after it in the same cursor
        // row belong to other data.
        entity.setLocalModifyState(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Address entity, long rowId) {
        // The rowId SQLite assigns is ignored, because the key is the Id text the entity already
        // carries. Insert therefore never changes the entity's key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Address entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true declares that Address objects may be changed after loading, which matches
        // the setter-based readEntity overload above that refreshes an existing instance.
        return true;
    }
    
}
