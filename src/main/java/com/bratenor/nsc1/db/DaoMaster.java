/*
 * Builds and manages the greenDAO schema for 28 entity tables. The static createAllTables and
 * dropAllTables helpers run through the same DAO list in the same order. OpenHelper creates every
 * table when a new database file is opened, and DevOpenHelper handles a version change.
 * Constructing DaoMaster on an open database registers each DAO's config. After that, newSession
 * hands out DaoSession objects that share the database and those configs. A new table therefore
 * needs adding to all three lists, or it will be missing from creation, dropping or sessions.
 */
package com.bratenor.nsc1.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bratenor.nsc1.db.model.AddressDao;
import com.bratenor.nsc1.db.model.AdvertisingPictureDao;
import com.bratenor.nsc1.db.model.AttachmentDao;
import com.bratenor.nsc1.db.model.InspectGroupDao;
import com.bratenor.nsc1.db.model.InspectGroupUserDao;
import com.bratenor.nsc1.db.model.InspectItemDao;
import com.bratenor.nsc1.db.model.InspectProcessDao;
import com.bratenor.nsc1.db.model.InspectProcessRecordDao;
import com.bratenor.nsc1.db.model.InspectTotalRecordDao;
import com.bratenor.nsc1.db.model.InspectUserItemDao;
import com.bratenor.nsc1.db.model.MoreIPDao;
import com.bratenor.nsc1.db.model.OSSInfoModelDao;
import com.bratenor.nsc1.db.model.PictureDao;
import com.bratenor.nsc1.db.model.ProEngineerSurveyDao;
import com.bratenor.nsc1.db.model.ProcessDao;
import com.bratenor.nsc1.db.model.ProcessRecordDao;
import com.bratenor.nsc1.db.model.ProjectDao;
import com.bratenor.nsc1.db.model.ProjectUnitDao;
import com.bratenor.nsc1.db.model.ProjectUserDao;
import com.bratenor.nsc1.db.model.SampleCodeDao;
import com.bratenor.nsc1.db.model.SampleProcessDao;
import com.bratenor.nsc1.db.model.SampleProcessRecordDao;
import com.bratenor.nsc1.db.model.SystemConfigDao;
import com.bratenor.nsc1.db.model.UnitDao;
import com.bratenor.nsc1.db.model.UserDao;
import com.bratenor.nsc1.db.model.WorkDiaryDao;
import com.bratenor.nsc1.db.model.WorkLogDao;
import com.bratenor.nsc1.db.model.WorkRecordDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 103): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value goes both to SQLiteOpenHelper and to AbstractDaoMaster. Raising it on an existing
     * install triggers onUpgrade, which under DevOpenHelper only adds the OSS table. Tables or
     * columns added elsewhere would therefore not appear on upgraded devices.
     */
    public static final int SCHEMA_VERSION = 103;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false, a CREATE on a table that already exists fails. Callers pass
        // true only if some tables may already be present.
        UserDao.createTable(db, ifNotExists);
        UnitDao.createTable(db, ifNotExists);
        ProjectDao.createTable(db, ifNotExists);
        ProjectUserDao.createTable(db, ifNotExists);
        ProjectUnitDao.createTable(db, ifNotExists);
        ProEngineerSurveyDao.createTable(db, ifNotExists);
        AddressDao.createTable(db, ifNotExists);
        WorkRecordDao.createTable(db, ifNotExists);
        WorkDiaryDao.createTable(db, ifNotExists);
        ProcessDao.createTable(db, ifNotExists);
        ProcessRecordDao.createTable(db, ifNotExists);
        AttachmentDao.createTable(db, ifNotExists);
        WorkLogDao.createTable(db, ifNotExists);
        SampleProcessDao.createTable(db, ifNotExists);
        SampleProcessRecordDao.createTable(db, ifNotExists);
        InspectGroupDao.createTable(db, ifNotExists);
        InspectItemDao.createTable(db, ifNotExists);
        InspectProcessDao.createTable(db, ifNotExists);
        InspectProcessRecordDao.createTable(db, ifNotExists);
        InspectUserItemDao.createTable(db, ifNotExists);
        InspectGroupUserDao.createTable(db, ifNotExists);
        InspectTotalRecordDao.createTable(db, ifNotExists);
        SampleCodeDao.createTable(db, ifNotExists);
        AdvertisingPictureDao.createTable(db, ifNotExists);
        SystemConfigDao.createTable(db, ifNotExists);
        MoreIPDao.createTable(db,ifNotExists);
        PictureDao.createTable(db, ifNotExists);
        OSSInfoModelDao.createTable(db,ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is true, a missing table is skipped rather than making the DROP fail. The
        // tables are dropped in the same order they are created.
        UserDao.dropTable(db, ifExists);
        UnitDao.dropTable(db, ifExists);
        ProjectDao.dropTable(db, ifExists);
        ProjectUserDao.dropTable(db, ifExists);
        ProjectUnitDao.dropTable(db, ifExists);
        ProEngineerSurveyDao.dropTable(db, ifExists);
        AddressDao.dropTable(db, ifExists);
        WorkRecordDao.dropTable(db, ifExists);
        WorkDiaryDao.dropTable(db, ifExists);
        ProcessDao.dropTable(db, ifExists);
        ProcessRecordDao.dropTable(db, ifExists);
        AttachmentDao.dropTable(db, ifExists);
        WorkLogDao.dropTable(db, ifExists);
        SampleProcessDao.dropTable(db, ifExists);
        SampleProcessRecordDao.dropTable(db, ifExists);
        InspectGroupDao.dropTable(db, ifExists);
        InspectItemDao.dropTable(db, ifExists);
        InspectProcessDao.dropTable(db, ifExists);
        InspectProcessRecordDao.dropTable(db, ifExists);
        InspectUserItemDao.dropTable(db, ifExists);
        InspectGroupUserDao.dropTable(db, ifExists);
        InspectTotalRecordDao.dropTable(db, ifExists);
        SampleCodeDao.dropTable(db, ifExists);
        AdvertisingPictureDao.dropTable(db, ifExists);
        SystemConfigDao.dropTable(db, ifExists);
        MoreIPDao.dropTable(db, ifExists);
        PictureDao.dropTable(db, ifExists);
        OSSInfoModelDao.dropTable(db,ifExists);
    }

    /**
     * This class is abstract because onUpgrade is left to subclasses. It pins the database version
     * to SCHEMA_VERSION, so every helper opens the file at version 103.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // This runs only for a database file with no stored version. Every table is therefore
            // absent, and false is used for ifNotExists.
            createAllTables(db, false);
        }
    }

    /** On upgrade only creates the OSS info table if it is missing; existing tables are kept. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // SQLiteOpenHelper calls onUpgrade only when the stored version is lower than the
            // requested one, so in practice this check passes. Passing true to createTable keeps
            // the call harmless when the OSS table already exists.
            if(oldVersion !=  newVersion){
                OSSInfoModelDao.createTable(db,true);
            }
        }
    }

    /**
     * Each DAO must be registered here so that daoConfigMap holds its config. A DaoSession built
     * from that map can then serve the DAO.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(UnitDao.class);
        registerDaoClass(ProjectDao.class);
        registerDaoClass(ProjectUserDao.class);
        registerDaoClass(ProjectUnitDao.class);
        registerDaoClass(ProEngineerSurveyDao.class);
        registerDaoClass(AddressDao.class);
        registerDaoClass(WorkRecordDao.class);
        registerDaoClass(WorkDiaryDao.class);
        registerDaoClass(ProcessDao.class);
        registerDaoClass(ProcessRecordDao.class);
        registerDaoClass(AttachmentDao.class);
        registerDaoClass(WorkLogDao.class);
        registerDaoClass(SampleProcessDao.class);
        registerDaoClass(SampleProcessRecordDao.class);
        registerDaoClass(InspectGroupDao.class);
        registerDaoClass(InspectItemDao.class);
        registerDaoClass(InspectProcessDao.class);
        registerDaoClass(InspectProcessRecordDao.class);
        registerDaoClass(InspectUserItemDao.class);
        registerDaoClass(InspectGroupUserDao.class);
        registerDaoClass(InspectTotalRecordDao.class);
        registerDaoClass(SampleCodeDao.class);
        registerDaoClass(AdvertisingPictureDao.class);
        registerDaoClass(SystemConfigDao.class);
        registerDaoClass(MoreIPDao.class);
        registerDaoClass(PictureDao.class);
        registerDaoClass(OSSInfoModelDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope makes each session cache loaded entities, so the same row
        // loads as the same object within one session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // This lets the caller pick the caching scope, for example None to skip the identity
        // cache. The database and the DAO configs are the same as in the default session.
        return new DaoSession(db, type, daoConfigMap);
    }

}
