/*
 * Sets up and holds one database session for the app's stored records, giving each entity table
 * its own data access object (DAO) over a single SQLiteDatabase. The constructor runs in three
 * fixed stages. First it takes each DAO's shared DaoConfig from the supplied map, clones it and
 * gives the clone an identity scope of the requested type. Next it builds each DAO from its cloned
 * config and this session. Last it registers each DAO under its entity class. The getters then
 * hand out those same DAO instances for the life of the session, and clear() empties the cached
 * entities held in the cloned configs.
 */
package com.bratenor.nsc1.db;

import android.database.sqlite.SQLiteDatabase;

import com.bratenor.nsc1.db.model.Address;
import com.bratenor.nsc1.db.model.AddressDao;
import com.bratenor.nsc1.db.model.AdvertisingPicture;
import com.bratenor.nsc1.db.model.AdvertisingPictureDao;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.AttachmentDao;
import com.bratenor.nsc1.db.model.InspectGroup;
import com.bratenor.nsc1.db.model.InspectGroupDao;
import com.bratenor.nsc1.db.model.InspectGroupUser;
import com.bratenor.nsc1.db.model.InspectGroupUserDao;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectItemDao;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectProcessDao;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectProcessRecordDao;
import com.bratenor.nsc1.db.model.InspectTotalRecord;
import com.bratenor.nsc1.db.model.InspectTotalRecordDao;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.InspectUserItemDao;
import com.bratenor.nsc1.db.model.MoreIP;
import com.bratenor.nsc1.db.model.MoreIPDao;
import com.bratenor.nsc1.db.model.OSSInfoModel;
import com.bratenor.nsc1.db.model.OSSInfoModelDao;
import com.bratenor.nsc1.db.model.Picture;
import com.bratenor.nsc1.db.model.PictureDao;
import com.bratenor.nsc1.db.model.ProEngineerSurvey;
import com.bratenor.nsc1.db.model.ProEngineerSurveyDao;
import com.bratenor.nsc1.db.model.ProcessDao;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.ProcessRecordDao;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectDao;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.ProjectUnitDao;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.ProjectUserDao;
import com.bratenor.nsc1.db.model.SampleCode;
import com.bratenor.nsc1.db.model.SampleCodeDao;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.db.model.SampleProcessDao;
import com.bratenor.nsc1.db.model.SampleProcessRecord;
import com.bratenor.nsc1.db.model.SampleProcessRecordDao;
import com.bratenor.nsc1.db.model.SystemConfig;
import com.bratenor.nsc1.db.model.SystemConfigDao;
import com.bratenor.nsc1.db.model.Unit;
import com.bratenor.nsc1.db.model.UnitDao;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.db.model.UserDao;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkDiaryDao;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.db.model.WorkLogDao;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.db.model.WorkRecordDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Each of these is this session's clone of the shared config for one DAO class, and it carries
     * that DAO's identity scope. clear() reaches the entity caches through these fields, so a new
     * DAO needs its config stored here as well if its cache is to be cleared with the rest.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig unitDaoConfig;
    private final DaoConfig projectDaoConfig;
    private final DaoConfig projectUserDaoConfig;
    private final DaoConfig projectUnitDaoConfig;
    private final DaoConfig proEngineerSurveyDaoConfig;
    private final DaoConfig addressDaoConfig;
    private final DaoConfig workRecordDaoConfig;
    private final DaoConfig workDiaryDaoConfig;
    private final DaoConfig processDaoConfig;
    private final DaoConfig processRecordDaoConfig;
    private final DaoConfig attachmentDaoConfig;
    private final DaoConfig workLogDaoConfig;
    private final DaoConfig sampleProcessDaoConfig;
    private final DaoConfig sampleProcessRecordDaoConfig;
    private final DaoConfig inspectGroupDaoConfig;
    private final DaoConfig inspectItemDaoConfig;
    private final DaoConfig inspectProcessDaoConfig;
    private final DaoConfig inspectProcessRecordDaoConfig;
    private final DaoConfig inspectUserItemDaoConfig;
    private final DaoConfig inspectGroupUserDaoConfig;
    private final DaoConfig inspectTotalRecordDaoConfig;
    private final DaoConfig sampleCodeDaoConfig;
    private final DaoConfig advertisingPictureDaoConfig;
    private final DaoConfig systemConfigDaoConfig;
    private final DaoConfig moreIPDaoConfig;
    private final DaoConfig pictureDaoConfig;
    private final DaoConfig ossInfoDaoConfig;

    /**
     * These are assigned once in the constructor and never replaced. Every getter call therefore
     * returns the same DAO, and with it the same cache, for as long as this session lives.
     */
    private final UserDao userDao;
    private final UnitDao unitDao;
    private final ProjectDao projectDao;
    private final ProjectUserDao projectUserDao;
    private final ProjectUnitDao projectUnitDao;
    private final ProEngineerSurveyDao proEngineerSurveyDao;
    private final AddressDao addressDao;
    private final WorkRecordDao workRecordDao;
    private final WorkDiaryDao workDiaryDao;
    private final ProcessDao processDao;
    private final ProcessRecordDao processRecordDao;
    private final AttachmentDao attachmentDao;
    private final WorkLogDao workLogDao;
    private final SampleProcessDao sampleProcessDao;
    private final SampleProcessRecordDao sampleProcessRecordDao;
    private final InspectGroupDao inspectGroupDao;
    private final InspectItemDao inspectItemDao;
    private final InspectProcessDao inspectProcessDao;
    private final InspectProcessRecordDao inspectProcessRecordDao;
    private final InspectUserItemDao inspectUserItemDao;
    private final InspectGroupUserDao inspectGroupUserDao;
    private final InspectTotalRecordDao inspectTotalRecordDao;
    private final SampleCodeDao sampleCodeDao;
    private final AdvertisingPictureDao advertisingPictureDao;
    private final SystemConfigDao systemConfigDao;
    private final MoreIPDao moreIPDao;
    private final PictureDao pictureDao;
    private final OSSInfoModelDao ossInfoModelDao;

    /**
     * daoConfigMap must hold an entry for every DAO class looked up below. If a key is missing,
     * get returns null and the clone call throws NullPointerException, so no session is built.
     * type decides how entities are cached: with IdentityScopeType.Session, loading the User with
     * key 5 twice through userDao gives back one and the same object until clear() runs, while
     * with None each load builds a fresh object.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database that every DAO below works against, and it owns the
        // entity-to-DAO registry that the registerDao calls at the end of the constructor fill in.
        super(db);

        // The identity scope is put on the clone, not on the map's shared entry, so two sessions
        // built from the same map keep separate caches. This step must come before the DAO is
        // constructed, because a greenDAO DAO takes its identity scope from its config when it is
        // created.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        unitDaoConfig = daoConfigMap.get(UnitDao.class).clone();
        unitDaoConfig.initIdentityScope(type);

        projectDaoConfig = daoConfigMap.get(ProjectDao.class).clone();
        projectDaoConfig.initIdentityScope(type);

        projectUserDaoConfig = daoConfigMap.get(ProjectUserDao.class).clone();
        projectUserDaoConfig.initIdentityScope(type);

        projectUnitDaoConfig = daoConfigMap.get(ProjectUnitDao.class).clone();
        projectUnitDaoConfig.initIdentityScope(type);

        proEngineerSurveyDaoConfig = daoConfigMap.get(ProEngineerSurveyDao.class).clone();
        proEngineerSurveyDaoConfig.initIdentityScope(type);

        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressDaoConfig.initIdentityScope(type);

        workRecordDaoConfig = daoConfigMap.get(WorkRecordDao.class).clone();
        workRecordDaoConfig.initIdentityScope(type);

        workDiaryDaoConfig = daoConfigMap.get(WorkDiaryDao.class).clone();
        workDiaryDaoConfig.initIdentityScope(type);

        processDaoConfig = daoConfigMap.get(ProcessDao.class).clone();
        processDaoConfig.initIdentityScope(type);

        processRecordDaoConfig = daoConfigMap.get(ProcessRecordDao.class).clone();
        processRecordDaoConfig.initIdentityScope(type);

        attachmentDaoConfig = daoConfigMap.get(AttachmentDao.class).clone();
        attachmentDaoConfig.initIdentityScope(type);

        workLogDaoConfig = daoConfigMap.get(WorkLogDao.class).clone();
        workLogDaoConfig.initIdentityScope(type);

        sampleProcessDaoConfig = daoConfigMap.get(SampleProcessDao.class).clone();
        sampleProcessDaoConfig.initIdentityScope(type);

        sampleProcessRecordDaoConfig = daoConfigMap.get(SampleProcessRecordDao.class).clone();
        sampleProcessRecordDaoConfig.initIdentityScope(type);

        inspectGroupDaoConfig = daoConfigMap.get(InspectGroupDao.class).clone();
        inspectGroupDaoConfig.initIdentityScope(type);

        inspectItemDaoConfig = daoConfigMap.get(InspectItemDao.class).clone();
        inspectItemDaoConfig.initIdentityScope(type);

        inspectProcessDaoConfig = daoConfigMap.get(InspectProcessDao.class).clone();
        inspectProcessDaoConfig.initIdentityScope(type);

        inspectProcessRecordDaoConfig = daoConfigMap.get(InspectProcessRecordDao.class).clone();
        inspectProcessRecordDaoConfig.initIdentityScope(type);

        inspectUserItemDaoConfig = daoConfigMap.get(InspectUserItemDao.class).clone();
        inspectUserItemDaoConfig.initIdentityScope(type);

        inspectGroupUserDaoConfig = daoConfigMap.get(InspectGroupUserDao.class).clone();
        inspectGroupUserDaoConfig.initIdentityScope(type);

        inspectTotalRecordDaoConfig = daoConfigMap.get(InspectTotalRecordDao.class).clone();
        inspectTotalRecordDaoConfig.initIdentityScope(type);

        sampleCodeDaoConfig = daoConfigMap.get(SampleCodeDao.class).clone();
        sampleCodeDaoConfig.initIdentityScope(type);

        advertisingPictureDaoConfig = daoConfigMap.get(AdvertisingPictureDao.class).clone();
        advertisingPictureDaoConfig.initIdentityScope(type);

        systemConfigDaoConfig = daoConfigMap.get(SystemConfigDao.class).clone();
        systemConfigDaoConfig.initIdentityScope(type);

        moreIPDaoConfig = daoConfigMap.get(MoreIPDao.class).clone();
        moreIPDaoConfig.initIdentityScope(type);

        pictureDaoConfig = daoConfigMap.get(PictureDao.class).clone();
        pictureDaoConfig.initIdentityScope(type);

        ossInfoDaoConfig = daoConfigMap.get(OSSInfoModelDao.class).clone();
        // This clone is kept in ossInfoDaoConfig, and the OSSInfoModelDao built from it is stored
        // under the name ossInfoModelDao. The two spellings refer to the same DAO.
        ossInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config above has its scope. Each DAO receives its
        // own clone together with this session, which it keeps as its owning session.
        userDao = new UserDao(userDaoConfig, this);
        unitDao = new UnitDao(unitDaoConfig, this);
        projectDao = new ProjectDao(projectDaoConfig, this);
        projectUserDao = new ProjectUserDao(projectUserDaoConfig, this);
        projectUnitDao = new ProjectUnitDao(projectUnitDaoConfig, this);
        proEngineerSurveyDao = new ProEngineerSurveyDao(proEngineerSurveyDaoConfig, this);
        addressDao = new AddressDao(addressDaoConfig, this);
        workRecordDao = new WorkRecordDao(workRecordDaoConfig, this);
        workDiaryDao = new WorkDiaryDao(workDiaryDaoConfig, this);
        processDao = new ProcessDao(processDaoConfig, this);
        processRecordDao = new ProcessRecordDao(processRecordDaoConfig, this);
        attachmentDao = new AttachmentDao(attachmentDaoConfig, this);
        workLogDao = new WorkLogDao(workLogDaoConfig, this);
        sampleProcessDao = new SampleProcessDao(sampleProcessDaoConfig, this);
        sampleProcessRecordDao = new SampleProcessRecordDao(sampleProcessRecordDaoConfig, this);
        inspectGroupDao = new InspectGroupDao(inspectGroupDaoConfig, this);
        inspectItemDao = new InspectItemDao(inspectItemDaoConfig, this);
        inspectProcessDao = new InspectProcessDao(inspectProcessDaoConfig, this);
        inspectProcessRecordDao = new InspectProcessRecordDao(inspectProcessRecordDaoConfig, this);
        inspectUserItemDao = new InspectUserItemDao(inspectUserItemDaoConfig, this);
        inspectGroupUserDao = new InspectGroupUserDao(inspectGroupUserDaoConfig, this);
        inspectTotalRecordDao = new InspectTotalRecordDao(inspectTotalRecordDaoConfig, this);
        sampleCodeDao = new SampleCodeDao(sampleCodeDaoConfig, this);
        advertisingPictureDao = new AdvertisingPictureDao(advertisingPictureDaoConfig, this);
        systemConfigDao = new SystemConfigDao(systemConfigDaoConfig, this);
        moreIPDao = new MoreIPDao(moreIPDaoConfig, this);
        pictureDao = new PictureDao(pictureDaoConfig, this);
        // With this the last DAO is built. Only once all of them exist can they be registered
        // against their entity classes below.
        ossInfoModelDao = new OSSInfoModelDao(ossInfoDaoConfig, this);


        // Registering keys each DAO by its entity class. Generic session calls such as
        // insert(entity), or getDao(User.class), find the right DAO through this map. An entity
        // class that is not registered here cannot be used through those calls, even though its
        // DAO can still be fetched with its getter.
        registerDao(User.class, userDao);
        registerDao(Unit.class, unitDao);
        registerDao(Project.class, projectDao);
        registerDao(ProjectUser.class, projectUserDao);
        registerDao(ProjectUnit.class, projectUnitDao);
        registerDao(ProEngineerSurvey.class, proEngineerSurveyDao);
        registerDao(Address.class, addressDao);
        registerDao(WorkRecord.class, workRecordDao);
        registerDao(WorkDiary.class, workDiaryDao);
        // The class name is written out in full because the bare name Process would resolve to
        // java.lang.Process, which every Java file sees without an import. The model's Process
        // class is not imported in this file.
        registerDao(com.bratenor.nsc1.db.model.Process.class, processDao);
        registerDao(ProcessRecord.class, processRecordDao);
        registerDao(Attachment.class, attachmentDao);
        registerDao(WorkLog.class, workLogDao);
        registerDao(SampleProcess.class, sampleProcessDao);
        registerDao(SampleProcessRecord.class, sampleProcessRecordDao);
        registerDao(InspectGroup.class, inspectGroupDao);
        registerDao(InspectItem.class, inspectItemDao);
        registerDao(InspectProcess.class, inspectProcessDao);
        registerDao(InspectProcessRecord.class, inspectProcessRecordDao);
        registerDao(InspectUserItem.class, inspectUserItemDao);
        registerDao(InspectGroupUser.class, inspectGroupUserDao);
        registerDao(InspectTotalRecord.class, inspectTotalRecordDao);
        registerDao(SampleCode.class, sampleCodeDao);
        registerDao(AdvertisingPicture.class, advertisingPictureDao);
        registerDao(SystemConfig.class, systemConfigDao);
        registerDao(MoreIP.class, moreIPDao);
        registerDao(Picture.class, pictureDao);
        registerDao(OSSInfoModel.class, ossInfoModelDao);
    }
    
    /**
     * Empties the identity scopes of the configs listed below. The next load through those DAOs
     * then reads the rows from the database again and builds new objects, while entity objects
     * that callers already hold stay as they are. This method expects a scope type other than
     * None: with None, initIdentityScope leaves no scope, getIdentityScope() returns null, and the
     * first call below throws NullPointerException.
     */
    public void clear() {
        // The order of these calls does not matter, since each call only touches the cache of its
        // own DAO. A cleared entry is reloaded from the database the next time its key is read.
        userDaoConfig.getIdentityScope().clear();
        unitDaoConfig.getIdentityScope().clear();
        projectDaoConfig.getIdentityScope().clear();
        projectUserDaoConfig.getIdentityScope().clear();
        projectUnitDaoConfig.getIdentityScope().clear();
        proEngineerSurveyDaoConfig.getIdentityScope().clear();
        addressDaoConfig.getIdentityScope().clear();
        workRecordDaoConfig.getIdentityScope().clear();
        workDiaryDaoConfig.getIdentityScope().clear();
        processDaoConfig.getIdentityScope().clear();
        processRecordDaoConfig.getIdentityScope().clear();
        attachmentDaoConfig.getIdentityScope().clear();
        workLogDaoConfig.getIdentityScope().clear();
        sampleProcessDaoConfig.getIdentityScope().clear();
        sampleProcessRecordDaoConfig.getIdentityScope().clear();
        inspectGroupDaoConfig.getIdentityScope().clear();
        inspectItemDaoConfig.getIdentityScope().clear();
        inspectProcessDaoConfig.getIdentityScope().clear();
        inspectProcessRecordDaoConfig.getIdentityScope().clear();
        inspectUserItemDaoConfig.getIdentityScope().clear();
        inspectGroupUserDaoConfig.getIdentityScope().clear();
        inspectTotalRecordDaoConfig.getIdentityScope().clear();
        sampleCodeDaoConfig.getIdentityScope().clear();
        advertisingPictureDaoConfig.getIdentityScope().clear();
        systemConfigDaoConfig.getIdentityScope().clear();
        moreIPDaoConfig.getIdentityScope().clear();
        // Picture objects cached by pictureDao are dropped here as well, so a picture is read from
        // its table again the next time it is loaded.
        pictureDaoConfig.getIdentityScope().clear();
    }

    /**
     * The getters return the instances built in the constructor and build nothing new. Callers
     * therefore share one DAO per table, and through it one identity scope, for the whole session.
     */
    public SystemConfigDao getSystemConfigDao() {
        return systemConfigDao;
    }

    public AdvertisingPictureDao getAdvertisingPictureDao() {
        return advertisingPictureDao;
    }

    /**
     * Users loaded through this DAO come from userDaoConfig's scope while they are cached, so
     * every caller holding this session sees the same User object for a given key.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public UnitDao getUnitDao() {
        return unitDao;
    }

    public ProjectDao getProjectDao() {
        return projectDao;
    }

    public ProjectUserDao getProjectUserDao() {
        return projectUserDao;
    }

    public ProjectUnitDao getProjectUnitDao() {
        return projectUnitDao;
    }

    public ProEngineerSurveyDao getProEngineerSurveyDao() {
        return proEngineerSurveyDao;
    }

    public AddressDao getAddressDao() {
        return addressDao;
    }

    public WorkRecordDao getWorkRecordDao() {
        return workRecordDao;
    }

    public WorkDiaryDao getWorkDiaryDao() {
        return workDiaryDao;
    }

    /**
     * This DAO serves the model's Process entity, the one registered under its full class name in
     * the constructor, not java.lang.Process.
     */
    public ProcessDao getProcessDao() {
        return processDao;
    }

    public ProcessRecordDao getProcessRecordDao() {
        return processRecordDao;
    }

    public AttachmentDao getAttachmentDao() {
        return attachmentDao;
    }

    public WorkLogDao getWorkLogDao() {
        return workLogDao;
    }

    public SampleProcessDao getSampleProcessDao() {
        return sampleProcessDao;
    }

    public SampleProcessRecordDao getSampleProcessRecordDao() {
        return sampleProcessRecordDao;
    }

    public InspectGroupDao getInspectGroupDao() {
        return inspectGroupDao;
    }

    public InspectItemDao getInspectItemDao() {
        return inspectItemDao;
    }

    public InspectProcessDao getInspectProcessDao() {
        return inspectProcessDao;
    }

    public InspectProcessRecordDao getInspectProcessRecordDao() {
        return inspectProcessRecordDao;
    }

    public InspectUserItemDao getInspectUserItemDao() {
        return inspectUserItemDao;
    }

    public InspectGroupUserDao getInspectGroupUserDao() {
        return inspectGroupUserDao;
    }

    /**
     * Like the other getters, this one returns the DAO built in the constructor. Its cache is
     * cleared by clear() through inspectTotalRecordDaoConfig, not through the DAO itself.
     */
    public InspectTotalRecordDao getInspectTotalRecordDao() {
        return inspectTotalRecordDao;
    }

    public SampleCodeDao getSampleCodeDao() {
        return sampleCodeDao;
    }

    public MoreIPDao getMoreIPDao() {
        return moreIPDao;
    }

    /**
     * Returns the DAO built from ossInfoDaoConfig. The getter and the DAO field use the
     * OssInfoModel spelling, while the config field uses ossInfo.
     */
    public OSSInfoModelDao getOssInfoModelDao() {
        return ossInfoModelDao;
    }

    /**
     * Returns the DAO registered for Picture. Its cached entities are the ones dropped through
     * pictureDaoConfig when clear() runs.
     */
    public PictureDao getPictureDao() {
        return pictureDao;
    }

}
