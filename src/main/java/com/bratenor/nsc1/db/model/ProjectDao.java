/*
 * Maps Project objects to and from the PROJECT table through greenDAO's AbstractDao, with the
 * String Id as primary key. Four things must agree on column position: the Property ordinals, the
 * column order in createTable, the cursor offsets in both readEntity methods, and the bind indices
 * (ordinal plus one) in bindValues. Adding or moving a column therefore means changing all four
 * together. createTable and dropTable are static and run directly on a database, while the
 * instance methods are called by the base class during inserts, updates and loads.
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
 * 工程表的dao操作
 */
public class ProjectDao extends AbstractDao<Project, String> {

    /**
     * Single source of the table name for both create and drop. It is wrapped in double quotes in
     * the SQL so that it is read as an identifier.
     */
    public static final String TABLENAME = "PROJECT";// 表名

    /**
     * The first argument is the 0-based column position, used as the cursor offset and, plus one,
     * as the bind index. The boolean marks the primary key, which only Id sets. The last argument
     * is the SQL column name that createTable must use.
     */
    public static class Properties {// 表列名
        public final static Property Id = new Property(0, String.class, "Id",
                true, "ID");
        public final static Property ProjectName = new Property(1, String.class,
                "ProjectName", false, "PROJECT_NAME");
        public final static Property ProjectNumber = new Property(2,
                String.class, "ProjectNumber", false, "PROJECT_NUMBER");
        public final static Property ProjectState = new Property(3,
                String.class, "ProjectState", false, "PROJECT_STATE");
        /**
         * The only numeric column, declared as Integer.class to match the INTEGER column and
         * Project's Integer field.
         */
        public final static Property State = new Property(4, Integer.class,
                "State", false, "STATE");
        public final static Property CreateUserName = new Property(5, String.class,
                "CreateUserName", false, "CREATE_USER_NAME");
        public final static Property CreateTime = new Property(6, String.class,
                "CreateTime", false, "CREATE_TIME");
        public final static Property CreateIp = new Property(7, String.class,
                "CreateIp", false, "CREATE_IP");
        public final static Property ModifyUserName = new Property(8, String.class,
                "ModifyUserName", false, "MODIFY_USER_NAME");
        public final static Property ModifyIp = new Property(9, String.class,
                "ModifyIp", false, "MODIFY_IP");
        public final static Property ModifyTime = new Property(10, String.class,
                "ModifyTime", false, "MODIFY_TIME");
        public final static Property LocalModifyUserName = new Property(11,
                String.class, "LocalModifyUserName", false,
                "LOCAL_MODIFY_USER_NAME");
        public final static Property LocalModifyTime = new Property(12, String.class,
                "LocalModifyTime", false, "LOCAL_MODIFY_TIME");
        public final static Property LocalModifyState = new Property(13,
                String.class, "LocalModifyState", false, "LOCAL_MODIFY_STATE");
        public final static Property ExtendInfo = new Property(14, String.class,
                "ExtendInfo", false, "EXTEND_INFO");
    }

    public ProjectDao(DaoConfig config) {
        super(config);
    }

    public ProjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表结构
     *
     * @param db
     * @param ifNotExists
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing. With false, execSQL throws an SQLException in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";// 判断是否存在
        // Column order here must follow the Property ordinals. For example, STATE is fifth
        // (ordinal 4) because readEntity reads it at offset+4 and bindValues binds it at index 5.
        db.execSQL("CREATE TABLE "
                + constraint
                + "\""
                + TABLENAME
                + "\" ("
                + "\"ID\" TEXT PRIMARY KEY NOT NULL ,"// 0: Id
                + "\"PROJECT_NAME\" TEXT,"// 1: ProjectName
                + "\"PROJECT_NUMBER\" TEXT,"// 2: ProjectNumber
                + "\"PROJECT_STATE\" TEXT,"// 3: ProjectState
                + "\"STATE\" INTEGER,"// 4: State
                + "\"CREATE_USER_NAME\" TEXT,"// 5: CreateUserName
                + "\"CREATE_TIME\" TEXT,"// 6: CreateTime
                + "\"CREATE_IP\" TEXT,"// 7: CreateIp
                + "\"MODIFY_USER_NAME\" TEXT,"// 8: ModifyUserName
                + "\"MODIFY_IP\" TEXT,"// 9: ModifyIp
                + "\"MODIFY_TIME\" TEXT,"// 10: ModifyTime
                + "\"LOCAL_MODIFY_USER_NAME\" TEXT,"// 11:LocalModifyUserName
                + "\"LOCAL_MODIFY_TIME\" TEXT,"// 12: LocalModifyTime
                + "\"LOCAL_MODIFY_STATE\" TEXT,"// 13: LocalModifyState
                + "\"EXTEND_INFO\" TEXT);"); // 14: ExtendInfo
    }

    /**
     * 删除表
     *
     * @param db
     * @param ifExists
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Mirrors createTable: without IF EXISTS, dropping a table that is not there makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\""
                + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Project entity) {
        // Clearing first resets all fifteen parameters to NULL. The null checks below skip null
        // fields instead of binding NULL, so without this step a reused statement would keep the
        // previous entity's value for any field that is null now.
        stmt.clearBindings();

        String Id = entity.getId();
        // A null Id is left unbound, so the row reaches SQLite with a NULL key and the NOT NULL
        // primary key constraint rejects it.
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String ProjectName = entity.getProjectName();
        if (ProjectName != null) {
            stmt.bindString(2, ProjectName);
        }

        String ProjectNumber = entity.getProjectNumber();
        if (ProjectNumber != null) {
            stmt.bindString(3, ProjectNumber);
        }

        String ProjectState = entity.getProjectState();
        if (ProjectState != null) {
            stmt.bindString(4, ProjectState);
        }

        Integer State = entity.getState();
        // The Integer is unboxed and widened for bindLong; for example, State 2 is bound as 2L to
        // parameter 5.
        if (State != null) {
            stmt.bindLong(5, State);
        }

        String CreateUserName = entity.getCreateUserName();
        if (CreateUserName != null) {
            stmt.bindString(6, CreateUserName);
        }

        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(7, CreateTime);
        }

        String CreateIp = entity.getCreateIp();
        if (CreateIp != null) {
            stmt.bindString(8, CreateIp);
        }

        String ModifyUserName = entity.getModifyUserName();
        if (ModifyUserName != null) {
            stmt.bindString(9, ModifyUserName);
        }

        String ModifyIp = entity.getModifyIp();
        if (ModifyIp != null) {
            stmt.bindString(10, ModifyIp);
        }

        String ModifyTime = entity.getModifyTime();
        if (ModifyTime != null) {
            stmt.bindString(11, ModifyTime);
        }

        String LocalModifyUserName = entity.getLocalModifyUserName();
        if (LocalModifyUserName != null) {
            stmt.bindString(12, LocalModifyUserName);
        }

        String LocalModifyTime = entity.getLocalModifyTime();
        if (LocalModifyTime != null) {
            stmt.bindString(13, LocalModifyTime);
        }

        String LocalModifyState = entity.getLocalModifyState();
        if (LocalModifyState != null) {
            stmt.bindString(14, LocalModifyState);
        }

        String ExtendInfo = entity.getExtendInfo();
        if (ExtendInfo != null) {
            stmt.bindString(15, ExtendInfo);
        }
    }

    /**
     * The key is the first of this table's columns, so it is read at offset itself. A NULL cell
     * gives null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * offset is where this table's columns begin in the cursor. For example, with offset 3 the Id
     * is read from column 3 and ExtendInfo from column 17, and the values go by position into
     * Project's fifteen-argument constructor.
     */
    @Override
    public Project readEntity(Cursor cursor, int offset) {
        // isNull is checked before getInt so that a NULL STATE becomes null instead of whatever
        // number getInt returns for NULL.
        Project entity = new Project(// 当前字段值（当没有数据的时候，返回null）
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ProjectName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ProjectNumber
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ProjectState
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // State
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CreateUserName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // CreateTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CreateIp
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ModifyUserName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ModifyIp
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ModifyTime
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // LocalModifyUserName
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // LocalModifyTime
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // LocalModifyState
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14)// ExtendInfo
        );
        return entity;
    }

    /**
     * Fills an existing instance instead of creating one. Every field is set, to null for NULL
     * cells, so no value from the instance's earlier state survives.
     */
    @Override
    public void readEntity(Cursor cursor, Project entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor
                .getString(offset + 0));
        entity.setProjectName(cursor.isNull(offset + 1) ? null : cursor
                .getString(offset + 1));
        entity.setProjectNumber(cursor.isNull(offset + 2) ? null : cursor
                .getString(offset + 2));
        entity.setProjectState(cursor.isNull(offset + 3) ? null : cursor
                .getString(offset + 3));
        // Same isNull guard as the constructor path, so NULL stays null for the Integer field.
        entity.setState(cursor.isNull(offset + 4) ? null : cursor
                .getInt(offset + 4));
        entity.setCreateUserName(cursor.isNull(offset + 5) ? null : cursor
                .getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor
                .getString(offset + 6));
        entity.setCreateIp(cursor.isNull(offset + 7) ? null : cursor
                .getString(offset + 7));
        entity.setModifyUserName(cursor.isNull(offset + 8) ? null : cursor
                .getString(offset + 8));
        entity.setModifyIp(cursor.isNull(offset + 9) ? null : cursor
                .getString(offset + 9));
        entity.setModifyTime(cursor.isNull(offset + 10) ? null : cursor
                .getString(offset + 10));
        entity.setLocalModifyUserName(cursor.isNull(offset + 11) ? null : cursor
                .getString(offset + 11));
        entity.setLocalModifyTime(cursor.isNull(offset + 12) ? null : cursor
                .getString(offset + 12));
        entity.setLocalModifyState(cursor.isNull(offset + 13) ? null : cursor
                .getString(offset + 13));
        entity.setExtendInfo(cursor.isNull(offset + 14) ? null : cursor
                .getString(offset + 14));
    }

    /**
     * 插入后返回主键的值（主键由实体自带）
     *
     * @param entity
     * @param rowId
     * @return
     */
    @Override
    protected String updateKeyAfterInsert(Project entity, long rowId) {
        // rowId, SQLite's own row number, is not used. For example, an entity with Id "p1" stored
        // as row 7 still reports "p1" as its key.
        return entity.getId();
    }

    /**
     * 获得主键的值
     *
     * @param entity
     * @return
     */
    @Override
    public String getKey(Project entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * 实体可更新
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
