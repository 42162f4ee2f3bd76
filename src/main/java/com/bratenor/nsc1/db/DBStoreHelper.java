/*
 * Wraps one greenDAO session over the local SQLite file nsc_store.db and offers save, load, delete
 * and filtered queries for every entity table the app keeps offline. getInstance builds the single
 * shared instance on first use; that opens the database and caches one DAO per entity in fields
 * that all other methods use. Saves use insert-or-replace, so writing an entity whose key already
 * exists overwrites that row, and list saves run in one transaction. Custom queries hand-build
 * WHERE and ORDER BY text and pass it to each DAO's queryRaw. Several of them read the current
 * user, project or role from AuthUtil's static fields, so those must be set before the call. A
 * group of queries selects rows by their LOCAL_MODIFY_STATE value (ADD, MOD, DEL, or none of
 * these), and DeleteAllData plus getProblematicAttachment purge local rows.
 */
package com.bratenor.nsc1.db;

import android.content.Context;
import android.text.TextUtils;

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
import com.bratenor.nsc1.db.model.ProEngineerSurvey;
import com.bratenor.nsc1.db.model.ProEngineerSurveyDao;
import com.bratenor.nsc1.db.model.Process;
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
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Process-wide singleton: the constructor is private, so getInstance is the only way callers reach
 * the DAOs, and every caller shares the same session and the same open database.
 */
public class DBStoreHelper {
	private final static String DB_NAME = "nsc_store.db";
	/**
	 * volatile makes the double-checked locking in getInstance work: another thread never sees a
	 * non-null reference to an object whose constructor has not finished.
	 */
	private static volatile DBStoreHelper dbHelper = null;
	/**
	 * Lock used only while the singleton is created, so later getInstance calls never contend once
	 * dbHelper is set.
	 */
	private final static Object OBJECT = new Object();
	/**
	 * Kept after construction because getOssInfoModel needs the raw database from it to create the
	 * OSS table when loading that table fails.
	 */
	private DaoMaster daoMaster;
	private DaoSession daoSession;//greenDAO的会话层，所有实体相关的Dao都从这里获取
	private UserDao userDao;
	private UnitDao unitDao;
	private ProjectDao projectDao;
	private ProjectUserDao projectUserDao;
	private ProjectUnitDao projectUnitDao;
	private ProEngineerSurveyDao proEngineerSurveyDao;
	private AddressDao addressDao;
	private WorkRecordDao workRecordDao;
	private WorkDiaryDao workDiaryDao;
	private ProcessDao processDao;
	private ProcessRecordDao processRecordDao;
	private AttachmentDao attachmentDao;
	private WorkLogDao workLogDao;
	private SampleProcessDao sampleProcessDao;
	private SampleProcessRecordDao sampleProcessRecordDao;
	private InspectGroupDao inspectGroupDao;
	private InspectItemDao inspectItemDao;
	private InspectProcessDao inspectProcessDao;
	private InspectProcessRecordDao inspectProcessRecordDao;
	private InspectUserItemDao inspectUserItemDao;
	private InspectGroupUserDao inspectGroupUserDao;
	private InspectTotalRecordDao inspectTotalRecordDao;
	private SampleCodeDao sampleCodeDao;
	private AdvertisingPictureDao advertisingPictureDao;
	private SystemConfigDao systemConfigDao;
	private MoreIPDao moreIPDao;
    private OSSInfoModelDao ossInfoModelDao;

	/**
	 * Opens the session first, then caches one DAO per entity from that session; every DAO
	 * therefore writes to the same database file.
	 */
	private DBStoreHelper(Context contexts) {
		// Both daoSession and daoMaster are still null at this point, so this call always opens
		// the database and starts a new session.
		daoSession = getDaoSession(contexts);
		userDao = daoSession.getUserDao();
		unitDao = daoSession.getUnitDao();
		projectDao = daoSession.getProjectDao();
		projectUserDao = daoSession.getProjectUserDao();
		projectUnitDao = daoSession.getProjectUnitDao();
		proEngineerSurveyDao = daoSession.getProEngineerSurveyDao();
		addressDao = daoSession.getAddressDao();
		workRecordDao = daoSession.getWorkRecordDao();
		workDiaryDao = daoSession.getWorkDiaryDao();
		processDao = daoSession.getProcessDao();
		processRecordDao = daoSession.getProcessRecordDao();
		attachmentDao = daoSession.getAttachmentDao();
		workLogDao = daoSession.getWorkLogDao();
		sampleProcessDao = daoSession.getSampleProcessDao();
		sampleProcessRecordDao = daoSession.getSampleProcessRecordDao();
		inspectGroupDao = daoSession.getInspectGroupDao();
		inspectItemDao = daoSession.getInspectItemDao();
		inspectProcessDao = daoSession.getInspectProcessDao();
		inspectProcessRecordDao = daoSession.getInspectProcessRecordDao();
		inspectUserItemDao = daoSession.getInspectUserItemDao();
		inspectGroupUserDao = daoSession.getInspectGroupUserDao();
		inspectTotalRecordDao = daoSession.getInspectTotalRecordDao();
		sampleCodeDao = daoSession.getSampleCodeDao();
		advertisingPictureDao = daoSession.getAdvertisingPictureDao();
		systemConfigDao = daoSession.getSystemConfigDao();
		moreIPDao = daoSession.getMoreIPDao();
		ossInfoModelDao = daoSession.getOssInfoModelDao();
	}

	/**
	 * The context is used only by the call that creates the instance; every later call returns the
	 * stored object and ignores its argument, even null. The first caller must therefore pass a
	 * usable Context.
	 */
	public static DBStoreHelper getInstance(Context context) {
		// The unsynchronized check keeps the common path lock-free once the instance exists.
		if (dbHelper == null)
			synchronized (OBJECT) {
				// Checked again under the lock because two threads can both pass the first check;
				// without it the second thread would open a second database connection and replace
				// the instance.
				if (dbHelper == null)
					dbHelper = new DBStoreHelper(context);
			}
		return dbHelper;
	}

	/**
	 * Lazily builds the master and session. Because the fields already hold values on any second
	 * call, it returns the existing session rather than opening the file again.
	 */
	private DaoSession getDaoSession(Context context) {
		if (daoSession == null) {
			if (daoMaster == null) {
				// greenDAO's DevOpenHelper drops and recreates all tables when the schema version
				// changes, so an upgrade clears the locally stored rows.
				DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
				// getWritableDatabase creates the database file on first use and runs the table
				// creation and upgrade callbacks before the DaoMaster is built on it.
				daoMaster = new DaoMaster(helper.getWritableDatabase());
			}
			daoSession = daoMaster.newSession();
		}
		return daoSession;
	}

	//广告配置
	public long saveAdvertisingPicture(AdvertisingPicture advertisingPicture) {
		// Null input returns -1 and skips the database. Otherwise the result is the row id from
		// insertOrReplace, which overwrites any row with the same key. The other single-entity
		// save methods below follow this same pattern.
		if (advertisingPicture == null) {
			return -1;
		} else {
			return advertisingPictureDao.insertOrReplace(advertisingPicture);
		}
	}

	public void saveAdvertisingPictures(List<AdvertisingPicture> advertisingPictures) {
		// A null or empty list is skipped silently. A non-empty list is written in one
		// transaction, so either every element is stored or none is. The other list save methods
		// repeat this pattern.
		if (advertisingPictures != null && advertisingPictures.size() > 0) {
			advertisingPictureDao.insertOrReplaceInTx(advertisingPictures);
		}
	}

	public AdvertisingPicture getAdvertisingPicture(String id) {
		// A null or empty id returns null without a query. Otherwise load looks the row up by
		// primary key and returns null when no row has that key.
		if (id == null || TextUtils.isEmpty(id)) {
			return null;
		}
		return advertisingPictureDao.load(id);
	}

	public List<AdvertisingPicture> getAdvertisingPictures() {
		return advertisingPictureDao.loadAll();
	}

	/**
	 * 获取所有广告数据，先按状态升序，再按SORT降序，其次按广告创建时间降序
	 */
	public List<AdvertisingPicture> getAdvertisingPicturesForShow() {
		// queryRaw appends this text after the DAO's select-all statement, so a clause may start
		// straight with ORDER BY. For example, a row with STATE 0 comes before any row with STATE
		// 1, and within one state a SORT of 9 comes before 3.
		String sql = "ORDER BY STATE ASC, SORT DESC, CREATE_TIME DESC";
		List<AdvertisingPicture> data = advertisingPictureDao.queryRaw(sql);
		// Callers always get a list: a null result is replaced by an empty one.
		return (data != null) ? data : new ArrayList<AdvertisingPicture>();
	}

	/**
	 * 获取指定类型的广告数据，先按状态升序，再按SORT降序，其次按广告创建时间降序
	 */
	public List<AdvertisingPicture> getAdvertisingPicturesForShow(int advertising_type) {
		// The int is written into the SQL as quoted text, so type 3 produces ADVERTISEMENT_TYPE =
		// '3'; the ordering matches the no-argument overload.
		String sql = " WHERE ADVERTISEMENT_TYPE = '" + advertising_type + "' ORDER BY STATE ASC, SORT DESC, CREATE_TIME DESC";
		List<AdvertisingPicture> data = advertisingPictureDao.queryRaw(sql);
		return (data != null) ? data : new ArrayList<AdvertisingPicture>();
	}

	//配置信息
	public long saveSystemConfig(SystemConfig systemConfig) {
		if (systemConfig == null) {
			return -1;
		} else {
			return systemConfigDao.insertOrReplace(systemConfig);
		}
	}

	public void saveSystemConfigs(List<SystemConfig> systemConfigs) {
		if (systemConfigs != null && systemConfigs.size() > 0) {
			systemConfigDao.insertOrReplaceInTx(systemConfigs);
		}
	}

	public SystemConfig getSystemConfig(String id) {
		if (id == null || TextUtils.isEmpty(id)) {
			return null;
		}
		return systemConfigDao.load(id);
	}

	/**
	 * 获得ADVERTISING_NUMBER的配置值
	 */
	public String getSystemConfig(){
		// Returns the CONFVALUE of the first row whose CONFNAME is ADVERTISING_NUMBER, or null
		// when there is none. No ORDER BY is given, so with several such rows the choice is up to
		// SQLite.
		String where = " WHERE CONFNAME = 'ADVERTISING_NUMBER'";
		List<SystemConfig> data = systemConfigDao.queryRaw(where);
		if( data != null && data.size()>0 ){
			return data.get(0).getConfvalue();

		}
		return null;
	}

	public List<SystemConfig> getSystemConfigs() {
		return systemConfigDao.loadAll();
	}

	public long saveUser(User user) {
		if (user == null) {
			return -1;
		} else {
			return userDao.insertOrReplace(user);
		}
	}

	public void saveUsers(List<User> users) {
		if (users != null && users.size() > 0) {
			userDao.insertOrReplaceInTx(users);
		}
	}

	public User getUser(String id) {
		// TextUtils.isEmpty covers both null and "", so a blank id never reaches load.
		return TextUtils.isEmpty(id) ? null : userDao.load(id);
	}

	public WorkLog getWorkLog(String id) {
		return TextUtils.isEmpty(id) ? null : workLogDao.load(id);
	}

	public User getUserByUserName(String userName) {

		// The argument is compared with the ID column, so this returns the same row as getUser for
		// the same text, found by a query instead of a key load; the result is the first match or
		// null.
		String sql = " WHERE ID = '" + userName + "'";
		List<User> data = userDao.queryRaw(sql);
		if (data != null && data.size() > 0) {
			return data.get(0);
		} else {
			return null;
		}

	}

	public List<User> getUserAll() {
		return userDao.loadAll();
	}

	public long saveUnit(Unit unit) {
		if (unit == null) {
			return -1;
		} else {
			return unitDao.insertOrReplace(unit);
		}
	}

	public void saveUnits(List<Unit> units) {
		if (units != null && units.size() > 0) {
			unitDao.insertOrReplaceInTx(units);
		}
	}

	public Unit getUnit(String id) {
		if (id == null || TextUtils.isEmpty(id)) {
			return null;
		}
		return unitDao.load(id);
	}

	public MoreIP getMoreIP(String id) {
		if (id == null || TextUtils.isEmpty(id)) {
			return null;
		}
		return moreIPDao.load(id);
	}

	public List<Unit> getUnitAll() {
		return unitDao.loadAll();
	}

	public long saveProject(Project project) {
		if (project == null) {
			return -1;
		} else {
			return projectDao.insertOrReplace(project);
		}
	}

	public void saveProjects(List<Project> projects) {
		if (projects != null && projects.size() > 0) {
			projectDao.insertOrReplaceInTx(projects);
		}
	}

	public Project getProject(String id) {
		return TextUtils.isEmpty(id) ? null : projectDao.load(id);
	}

	public List<Project> getProjectAll() {
		return projectDao.loadAll();
	}

	public List<MoreIP> getIPAll(){
		return moreIPDao.loadAll();
	}

	public long saveProjectUser(ProjectUser projectUser) {
		if (projectUser == null) {
			return -1;
		} else {
			return projectUserDao.insertOrReplace(projectUser);
		}
	}

	public void saveProjectUsers(List<ProjectUser> projectUsers) {
		if (projectUsers != null && projectUsers.size() > 0) {
			projectUserDao.insertOrReplaceInTx(projectUsers);
		}
	}

	public ProjectUser getProjectUser(String id) {
		return TextUtils.isEmpty(id) ? null : projectUserDao.load(id);
	}

	public List<ProjectUser> getProjectUserAll() {
		return projectUserDao.loadAll();
	}

	public long saveProjectUnit(ProjectUnit projectUnit) {
		if (projectUnit == null) {
			return -1;
		} else {
			return projectUnitDao.insertOrReplace(projectUnit);
		}
	}

	public void saveProjectUnits(List<ProjectUnit> projectUnits) {
		if (projectUnits != null && projectUnits.size() > 0) {
			projectUnitDao.insertOrReplaceInTx(projectUnits);
		}
	}

	public ProjectUnit getProjectUnit(String id) {
		return TextUtils.isEmpty(id) ? null : projectUnitDao.load(id);
	}

	public List<ProjectUnit> getProjectUnits() {
		return projectUnitDao.loadAll();
	}

	public long saveProEngineerSurvey(ProEngineerSurvey proEngineerSurvey) {
		if (proEngineerSurvey == null) {
			return -1;
		} else {
			return proEngineerSurveyDao.insertOrReplace(proEngineerSurvey);
		}
	}

	public void saveProEngineerSurveys(List<ProEngineerSurvey> proEngineerSurveys) {
		if (proEngineerSurveys != null && proEngineerSurveys.size() > 0) {
			proEngineerSurveyDao.insertOrReplaceInTx(proEngineerSurveys);
		}
	}

	public ProEngineerSurvey getProEngineerSurvey(String id) {
		return TextUtils.isEmpty(id) ? null : proEngineerSurveyDao.load(id);
	}

	public List<ProEngineerSurvey> getProEngineerSurveyAll() {
		return proEngineerSurveyDao.loadAll();
	}

	/**
	 * Address 数据接口
	 */
	public long saveAddress(Address address) {
		if (address == null) {
			return -1;
		} else {
			return addressDao.insertOrReplace(address);
		}
	}

	/**
	 * Writes all addresses in one transaction; a null or empty list does nothing.
	 */
	public void saveAddresss(List<Address> addresss) {
		if (addresss != null && addresss.size() > 0) {
			addressDao.insertOrReplaceInTx(addresss);
		}
	}

	public Address getAddress(String id) {
		return TextUtils.isEmpty(id) ? null : addressDao.load(id);
	}

	public List<Address> getAddressAll() {
		return addressDao.loadAll();
	}

	/**
	 * WorkRecord 数据接口
	 */
	public long saveWorkRecord(WorkRecord workRecord) {
		if (workRecord == null) {
			return -1;
		} else {
			return workRecordDao.insertOrReplace(workRecord);
		}
	}

	public void saveWorkRecords(List<WorkRecord> workRecord) {
		if (workRecord != null && workRecord.size() > 0) {
			workRecordDao.insertOrReplaceInTx(workRecord);
		}
	}

	public WorkRecord getWorkRecord(String id) {
		return TextUtils.isEmpty(id) ? null : workRecordDao.load(id);
	}

	public List<WorkRecord> getWorkRecordAll() {
		return workRecordDao.loadAll();
	}

	/**
	 * WorkDiary 数据接口
	 */
	public long saveWorkDiary(WorkDiary workDiary) {
		if (workDiary == null) {
			return -1;
		} else {
			return workDiaryDao.insertOrReplace(workDiary);
		}
	}

	public void saveWorkDiarys(List<WorkDiary> workDiaries) {
		if (workDiaries != null && workDiaries.size() > 0) {
			workDiaryDao.insertOrReplaceInTx(workDiaries);
		}
	}

	public WorkDiary getWorkDiary(String id) {
		return TextUtils.isEmpty(id) ? null : workDiaryDao.load(id);
	}

	public List<WorkDiary> getWorkDiaryAll() {
		return workDiaryDao.loadAll();
	}

	public List<WorkLog> getWorkLogAll() {
		return workLogDao.loadAll();
	}

	/**
	 * 按工程和创建时间前缀查询工作日志
	 *
	 * @param proid
	 * @param time
	 */
	public List<WorkLog> getworklog(String proid, String time) {
		if (TextUtils.isEmpty(proid)) {
			return null;
		}
		// A null or empty proid returns null. time is used as a prefix: with time "abc", every
		// CREATE_TIME starting with abc matches, and the results are newest first.
		String sql = "WHERE PRO_ID='" + proid + "' AND CREATE_TIME LIKE '" + time + "%' ORDER BY CREATE_TIME DESC";
		List<WorkLog> data = workLogDao.queryRaw(sql);
		return data;
	}

	/**
	 * Process 数据接口
	 */
	public long saveProcess(Process process) {
		if (process == null) {
			return -1;
		} else {
			return processDao.insertOrReplace(process);
		}
	}

	public void saveProcessMuch(List<Process> process) {
		if (process != null && process.size() > 0) {
			processDao.insertOrReplaceInTx(process);
		}
	}

	public Process getProcess(String id) {
		return TextUtils.isEmpty(id) ? null : processDao.load(id);
	}

	public List<Process> getProcessAll() {
		return processDao.loadAll();
	}

	/**
	 * ProcessRecord 数据接口
	 */
	public long saveProcessRecord(ProcessRecord processRecord) {
		if (processRecord == null) {
			return -1;
		} else {
			return processRecordDao.insertOrReplace(processRecord);
		}
	}

	public void saveProcessRecords(List<ProcessRecord> processRecords) {
		if (processRecords != null && processRecords.size() > 0) {
			processRecordDao.insertOrReplaceInTx(processRecords);
		}
	}

	public ProcessRecord getProcessRecord(String id) {
		return TextUtils.isEmpty(id) ? null : processRecordDao.load(id);
	}

	public List<ProcessRecord> getProcessRecordAll() {
		return processRecordDao.loadAll();
	}

	/**
	 * Attachment 数据接口
	 */
	public long saveAttachment(Attachment attachment) {
		if (attachment == null) {
			return -1;
		} else {
			return attachmentDao.insertOrReplace(attachment);
		}
	}

	public void saveAttachments(List<Attachment> attachments) {
		if (attachments != null && attachments.size() > 0) {
			attachmentDao.insertOrReplaceInTx(attachments);
		}
	}

	public Attachment getAttachment(String id) {
		return TextUtils.isEmpty(id) ? null : attachmentDao.load(id);
	}

	public List<Attachment> getAttachmentAll() {
		return attachmentDao.loadAll();
	}

	/**
	 * InspectGroup 数据接口
	 */
	public long saveInspectGroupDao(InspectGroup inspectGroup) {
		if (inspectGroup == null) {
			return -1;
		} else {
			return inspectGroupDao.insertOrReplace(inspectGroup);
		}
	}

	public void saveInspectGroupDaos(List<InspectGroup> inspectGroup) {
		if (inspectGroup != null && inspectGroup.size() > 0) {
			inspectGroupDao.insertOrReplaceInTx(inspectGroup);
		}
	}

	public InspectGroup getInspectGroup(String id) {
		return TextUtils.isEmpty(id) ? null : inspectGroupDao.load(id);
	}

	public List<InspectGroup> getInspectGroupAll() {
		return inspectGroupDao.loadAll();
	}

	/**
	 * InspectItem 数据接口
	 */
	public long saveInspectItemDao(InspectItem inspectItem) {
		if (inspectItem == null) {
			return -1;
		} else {
			return inspectItemDao.insertOrReplace(inspectItem);
		}
	}

	public void saveInspectItemDaos(List<InspectItem> inspectItems) {
		if (inspectItems != null && inspectItems.size() > 0) {
			inspectItemDao.insertOrReplaceInTx(inspectItems);
		}
	}

	public InspectItem getInspectItem(String id) {
		return TextUtils.isEmpty(id) ? null : inspectItemDao.load(id);
	}

	public List<InspectItem> getInspectItemAll() {
		return inspectItemDao.loadAll();
	}

	public List<InspectItem> getInspectItems() {
		// Selects the top-level inspect items, the rows whose PARENT_ID is the text '0'.
		return inspectItemDao.queryRaw("WHERE PARENT_ID ='0'");
	}

	public List<InspectItem> getInspectItems(String parent_id) {
		// Selects the direct children of the given parent id, one level only; grandchildren need
		// another call with a child's id.
		String sql = "WHERE PARENT_ID ='" + parent_id + "'";
		return inspectItemDao.queryRaw(sql);
	}

	/**
	 * InspectProcess 数据接口
	 */
	public long saveInspectProcessDao(InspectProcess inspectProcess) {
		if (inspectProcess == null) {
			return -1;
		} else {
			return inspectProcessDao.insertOrReplace(inspectProcess);
		}
	}

	public void saveInspectProcessDaos(List<InspectProcess> inspectProcess) {
		if (inspectProcess != null && inspectProcess.size() > 0) {
			inspectProcessDao.insertOrReplaceInTx(inspectProcess);
		}
	}

	public InspectProcess getInspectProcess(String id) {
		return TextUtils.isEmpty(id) ? null : inspectProcessDao.load(id);
	}

	public List<InspectProcess> getInspectProcessAll() {
		return inspectProcessDao.loadAll();
	}

	/**
	 * InspectProcessRecord 数据接口
	 */
	public long saveInspectProcessRecordDao(InspectProcessRecord inspectProcessRecord) {
		if (inspectProcessRecord == null) {
			return -1;
		} else {
			return inspectProcessRecordDao.insertOrReplace(inspectProcessRecord);
		}
	}

	public InspectProcessRecord getInspectProcessRecord(String id) {
		return TextUtils.isEmpty(id) ? null : inspectProcessRecordDao.load(id);
	}

	public List<InspectProcessRecord> getInspectProcessRecordAll() {
		return inspectProcessRecordDao.loadAll();
	}

	public void saveInspectProcessRecordDaos(List<InspectProcessRecord> inspectProcessRecord) {
		if (inspectProcessRecord != null && inspectProcessRecord.size() > 0) {
			inspectProcessRecordDao.insertOrReplaceInTx(inspectProcessRecord);
		}
	}

	/**
	 * InspectUserItem 数据接口
	 */
	public long saveInspectUserItemDao(InspectUserItem inspectUserItem) {
		if (inspectUserItem == null) {
			return -1;
		} else {
			return inspectUserItemDao.insertOrReplace(inspectUserItem);
		}
	}

	public void saveInspectUserItemDaos(List<InspectUserItem> inspectUserItem) {
		if (inspectUserItem != null && inspectUserItem.size() > 0) {
			inspectUserItemDao.insertOrReplaceInTx(inspectUserItem);
		}
	}

	public long saveInspectGroupUser(InspectGroupUser inspectGroupUser) {
		if (inspectGroupUser == null) {
			return -1;
		} else {
			return inspectGroupUserDao.insertOrReplace(inspectGroupUser);
		}
	}

	public void saveInspectGroupUsers(List<InspectGroupUser> inspectGroupUser) {
		if (inspectGroupUser != null && inspectGroupUser.size() > 0) {
			inspectGroupUserDao.insertOrReplaceInTx(inspectGroupUser);
		}
	}

	public InspectUserItem getInspectUserItem(String id) {
		return TextUtils.isEmpty(id) ? null : inspectUserItemDao.load(id);
	}

	public InspectUserItem getInspectUser(String id) {
		// Empty id returns null. Otherwise this returns the first user item whose INSPECT_USER_ID
		// matches; there is no ORDER BY, so among several matches the returned one is not fixed.
		if (TextUtils.isEmpty(id)) {
			return null;
		}
		String sql = "WHERE INSPECT_USER_ID ='" + id + "'";
		List<InspectUserItem> list = inspectUserItemDao.queryRaw(sql);
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 根据检查任务id查询检查项，无结果时返回null
	 *
	 * @param id
	 */
	public List<InspectUserItem> getInspectUserItems(String id) {
		// Unlike getInspectUserItemsByProcessId, an empty result is turned into null here, so
		// callers must null-check before iterating.
		if (TextUtils.isEmpty(id)) {
			return null;
		}
		// The closing quote ends the literal, so SQLite still reads ORDER BY even with no space
		// after it; the same holds for the other clauses glued to a quote.
		String sql = "WHERE INSPECT_PROCESS_ID='" + id + "'ORDER BY CREATE_TIME DESC";
		List<InspectUserItem> list = inspectUserItemDao.queryRaw(sql);
		if (list != null && list.size() > 0) {
			return list;
		} else {
			return null;
		}
	}

	public List<InspectUserItem> getInspectUserItemAll() {
		return inspectUserItemDao.loadAll();
	}

	/***
	 * 根据检查任务查询相关检查项
	 *
	 * @param processid
	 */
	public List<InspectUserItem> getInspectUserItemsByProcessId(String processid) {
		// Same query as getInspectUserItems, but the DAO's list is returned as is, so an empty
		// result stays an empty list.
		if (TextUtils.isEmpty(processid)) {
			return null;
		}
		String sql = "WHERE INSPECT_PROCESS_ID='" + processid + "'ORDER BY CREATE_TIME DESC";
		List<InspectUserItem> list = inspectUserItemDao.queryRaw(sql);
		return list;
	}

	public InspectGroupUser getInspectGroupUser(String id) {
		return TextUtils.isEmpty(id) ? null : inspectGroupUserDao.load(id);
	}

	public List<InspectGroupUser> getInspectGroupUserAll() {
		return inspectGroupUserDao.loadAll();
	}

	/**
	 * 删除表数据
	 */
	public void deleteUser(User user) {
		// delete removes the row whose primary key matches the entity's key; deleteAll below
		// empties the whole table. The other delete and deleteAll pairs follow this shape.
		userDao.delete(user);
	}

	public void deleteUserAll() {
		userDao.deleteAll();
	}

	public void deleteUnit(Unit unit) {
		unitDao.delete(unit);
	}

	public void deleteUnitAll() {
		unitDao.deleteAll();
	}

	public void deleteProject(Project project) {
		projectDao.delete(project);
	}

	public void deleteProjectAll() {
		projectDao.deleteAll();
	}

	public void deleteProjectUser(ProjectUser projectUser) {
		projectUserDao.delete(projectUser);
	}

	public void deleteProjectUserAll() {
		projectUserDao.deleteAll();
	}

	public void deleteProjectUnit(ProjectUnit projectUnit) {
		projectUnitDao.delete(projectUnit);
	}

	public void deleteProjectUnitAll() {
		projectUnitDao.deleteAll();
	}

	public void deleteProEngineerSurvey(ProEngineerSurvey proEngineerSurvey) {
		proEngineerSurveyDao.delete(proEngineerSurvey);
	}

	public void deleteProEngineerSurveyAll() {
		proEngineerSurveyDao.deleteAll();
	}

	public void deleteAddress(Address address) {
		addressDao.delete(address);
	}

	public void deleteAddressAll() {
		addressDao.deleteAll();
	}

	public void deleteUnit(WorkRecord workRecord) {
		workRecordDao.delete(workRecord);
	}

	public void deleteWorkRecordAll() {
		workRecordDao.deleteAll();
	}

	public void deleteWorkDiary(WorkDiary workDiary) {
		workDiaryDao.delete(workDiary);
	}

	public void deleteWorkLogAll() {
		workLogDao.deleteAll();
	}

	public void deleteWorkLogById(String id) {
		// Deletes by primary key only; the matching WorkLog object does not need to be loaded
		// first.
		workLogDao.deleteByKey(id);
	}

	public void deleteWorkDiaryAll() {
		workDiaryDao.deleteAll();
	}

	public void deleteProcess(Process process) {
		processDao.delete(process);
	}

	public void deleteProcessAll() {
		processDao.deleteAll();
	}

	public void deleteProcessRecord(ProcessRecord processRecord) {
		processRecordDao.delete(processRecord);
	}

	public void deleteProcessRecordAll() {
		processRecordDao.deleteAll();
	}

	public void deleteAttachment(Attachment attachment) {
		attachmentDao.delete(attachment);
	}

	//批量
	public void deleteAttachments(List<Attachment> attachments) {
		// All attachments in the list are removed in one transaction, so a failure leaves every
		// one of them in place.
		attachmentDao.deleteInTx(attachments);
	}

	public void deleteAttachmentAll() {
		attachmentDao.deleteAll();
	}

	public void deleteInspectGroupDao(InspectGroup inspectGroup) {
		inspectGroupDao.delete(inspectGroup);
	}

	public void deleteInspectGroupDaoAll() {
		inspectGroupDao.deleteAll();
	}

	public void deleteInspectGroupUserDao(InspectGroupUser inspectGroupUser) {
		inspectGroupUserDao.delete(inspectGroupUser);
	}

	public void deleteInspectGroupUserDaoAll() {
		inspectGroupUserDao.deleteAll();
	}

	public void deleteInspectItemDao(InspectItem inspectItem) {
		inspectItemDao.delete(inspectItem);
	}

	public void deleteInspectItemDaoAll() {
		inspectItemDao.deleteAll();
	}

	public void deleteInspectProcessDao(InspectProcess inspectProcess) {
		inspectProcessDao.delete(inspectProcess);
	}

	public void deleteInspectProcessDaoAll() {
		inspectProcessDao.deleteAll();
	}

	public void deleteInspectProcessRecordDao(InspectProcessRecord inspectProcessRecord) {
		inspectProcessRecordDao.delete(inspectProcessRecord);
	}

	public void deleteInspectProcessRecordDaoAll() {
		inspectProcessRecordDao.deleteAll();
	}

	public void deleteInspectUserItemDao(InspectUserItem inspectUserItem) {
		inspectUserItemDao.delete(inspectUserItem);
	}

	public void deleteInspectUserItemDaoAll() {
		inspectUserItemDao.deleteAll();
	}

	public void deleteUserById(String id) {
		userDao.deleteByKey(id);
	}

	public void deleteUnitById(String id) {
		unitDao.deleteByKey(id);
	}

	public void deleteProjectById(String id) {
		projectDao.deleteByKey(id);
	}

	public void deleteProjectUserById(String id) {
		projectUserDao.deleteByKey(id);
	}

	public void deleteProjectUnitById(String id) {
		projectUnitDao.deleteByKey(id);
	}

	public void deleteProEngineerSurveyById(String id) {
		proEngineerSurveyDao.deleteByKey(id);
	}

	public void deleteAddressById(String id) {
		addressDao.deleteByKey(id);
	}

	public void deleteWorkRecordById(String id) {
		workRecordDao.deleteByKey(id);
	}

	public void deleteWorkDiaryById(String id) {
		workDiaryDao.deleteByKey(id);
	}

	public void deleteProcessById(String id) {
		processDao.deleteByKey(id);
	}

    public void deleteSampleProcessAll(){
		sampleProcessDao.deleteAll();
	}

    public void deleteSampleProcessById(String id){
		sampleProcessDao.deleteByKey(id);
	}

	public void deleteProcessRecordById(String id) {
		processRecordDao.deleteByKey(id);
	}

	public void deleteAttachmentById(String id) {
		attachmentDao.deleteByKey(id);
	}

	public void deleteInspectGroupById(String id) {
		inspectGroupDao.deleteByKey(id);
	}

	public void deleteInspectGroupUserById(String id) {
		// deleteByKeyInTx with a single id wraps that one delete in its own transaction; the
		// result is the same as deleteByKey.
		inspectGroupUserDao.deleteByKeyInTx(id);
	}

	public void deleteInspectItemById(String id) {
		inspectItemDao.deleteByKey(id);
	}

	public void deleteInspectProcessById(String id) {
		inspectProcessDao.deleteByKey(id);
	}

	public void deleteInspectProcessRecordById(String id) {
		inspectProcessRecordDao.deleteByKey(id);
	}

	public void deleteInspectUserItemById(String id) {
		inspectUserItemDao.deleteByKeyInTx(id);
	}

	public void deleteInspectTotalRecordById(String id) {
		inspectTotalRecordDao.deleteByKeyInTx(id);
	}

	public void deleteInspectTotalRecordAll() {
		inspectTotalRecordDao.deleteAll();
	}

	/**
	 * 关联查询和自定义查询
	 */

	/**
	 * 根据proid查询出所有的addresss
	 *
	 * @param proid
	 */
	public List<Address> getAddressByProId(String proid) {
		// proid is passed through StringUtil.trim before it is quoted; results are newest first by
		// CREATE_TIME.
		String sql = "WHERE PRO_ID ='" + StringUtil.trim(proid) + "' ORDER BY CREATE_TIME DESC";
		return addressDao.queryRaw(sql);
	}

	/**
	 * 获取人员(系统人员权限)
	 *
	 * @param userid
	 * @param perminsions
	 */
	public List<ProjectUser> getProjectUserByUserInfo(String userid, String[] perminsions) {
		// Builds a comma-separated list of quoted permission codes for an IN clause: for example
		// {"A","B"} becomes 'A','B'.
		StringBuffer perminsionsIds = new StringBuffer();
		if (perminsions != null && perminsions.length > 0) {
			for (int i = 0; i < perminsions.length; i++) {
				// A comma goes in only before the second and later items, so the list never starts
				// with a comma.
				if (perminsionsIds.length() > 0) {
					perminsionsIds.append(",");
				}
				perminsionsIds.append("'" + StringUtil.trim(perminsions[i]) + "'");
			}
		}

		String sql = "WHERE USER_ID='" + StringUtil.trim(userid) + "' ";
		// With no permissions the USER_TYPE filter is left out entirely, and every ProjectUser row
		// of that user matches.
		if (perminsionsIds.length() > 0) {
			sql += " AND USER_TYPE in (" + perminsionsIds.toString() + ") ";
		}
		// Prints the generated WHERE text to standard output on every call.
		System.out.println(sql);
		List<ProjectUser> list = projectUserDao.queryRaw(sql);
		return list;
	}

	/**
	 * 验收记录查询
	 */

	public List<WorkRecord> getSignRecord4Home() {
		// Record types RECORD_05 and RECORD_06 for AuthUtil's current user and project, newest
		// first; getSignRecord below drops the user filter and keeps the project filter.
		String sql = "WHERE RECORD_TYPE in ('RECORD_05','RECORD_06') and RECORD_USER='" + AuthUtil.USERID + "' AND PRO_ID='" + AuthUtil.PROID + "' ORDER BY CREATE_TIME DESC";
		List<WorkRecord> data = workRecordDao.queryRaw(sql);
		return data;
	}

	public List<WorkRecord> getSignRecord() {
		String sql = "WHERE RECORD_TYPE in ('RECORD_05','RECORD_06') AND PRO_ID='" + AuthUtil.PROID + "' ORDER BY CREATE_TIME DESC";
		List<WorkRecord> data = workRecordDao.queryRaw(sql);
		return data;
	}


	/**
	 * 根据业务获取附件
	 *
	 * @param typeid
	 * @param dataid
	 */
	public List<Attachment> getDataAttachment(String typeid, String dataid) {
		// Ordered by CREATE_TIME ascending, so the oldest attachment comes first, unlike most
		// queries here.
		String sql = "WHERE FILE_TYPE_ID = '" + typeid + "' and FILE_ID='" + dataid + "' ORDER BY CREATE_TIME";
		List<Attachment> data = attachmentDao.queryRaw(sql);
		return data;
	}

	/**
	 * 根据业务获取附件
	 *
	 * @param typeid
	 * @param dataid
	 * @param proid
	 */
	public List<Attachment> getDataAttachment(String typeid, String dataid, String proid) {
		// Also restricts to one project and skips rows whose LOCAL_MODIFY_STATE is DEL. A NULL
		// state also fails the <> test in SQL, so those rows are left out too.
		String sql = "WHERE FILE_TYPE_ID = '" + typeid + "' AND FILE_ID='" + dataid + "' AND PRO_ID='" + proid + "' AND LOCAL_MODIFY_STATE<>'DEL' ORDER BY CREATE_TIME";
		List<Attachment> data = attachmentDao.queryRaw(sql);
		return data;
	}

	/**
	 * 根据人员id和开始时间查询出对应的 WorkRecord
	 */
	public List<WorkRecord> getWorkRecordDesc(String userid, String starttime, String... record_type) {
		// Each optional fragment starts with a space and ends with AND, so the fragments can be
		// joined in any combination and still end just before the CREATE_TIME condition.
		String sql_temp = "";
		StringBuilder sql_type = new StringBuilder("");

		if (!TextUtils.isEmpty(userid)) {
			sql_temp = " RECORD_USER='" + userid + "' AND";
		}

		if (record_type != null && record_type.length > 0) {
			int listSize = record_type.length;
			// One type becomes a plain equality; several become a bracketed OR chain: types
			// "A","B" give (RECORD_TYPE = 'A' OR RECORD_TYPE = 'B') AND.
			if (listSize == 1) {
				sql_type.append(" RECORD_TYPE = '" + record_type[0] + "' AND");
			} else {
				sql_type.append(" (");
				for (int i = 0; i < record_type.length; i++) {
					sql_type.append("RECORD_TYPE = '" + record_type[i] + "'");
					// The OR is added after every type except the last, so the chain never ends in
					// a dangling OR.
					if (i < (listSize - 1)) {
						sql_type.append(" OR ");
					}
				}

				sql_type.append(") AND");

			}
		}

		// With project p, user u and types A and B this yields WHERE PRO_ID='p' AND
		// RECORD_USER='u' AND (RECORD_TYPE = 'A' OR RECORD_TYPE = 'B') AND CREATE_TIME LIKE 'x%'
		// for starttime x. With no user and no types it shrinks to the project and time
		// conditions.
		String sql = "WHERE PRO_ID='" + AuthUtil.PROID + "' AND" + sql_temp + sql_type.toString() + " CREATE_TIME LIKE '" + starttime + "%' ORDER BY CREATE_TIME DESC";
		List<WorkRecord> data = workRecordDao.queryRaw(sql);
		return data;
	}

	/**
	 * 根据日期查询验收记录
	 *
	 * @param starttime
	 * @param record_type
	 */
	public List<WorkRecord> getWorkRecordDescList(String userid, String starttime, String... record_type) {
		String sql_temp = "";
		StringBuilder sql_type = new StringBuilder("");

		if (!TextUtils.isEmpty(userid)) {
			sql_temp = " RECORD_USER='" + userid + "' AND";
		}

		if (record_type != null && record_type.length > 0) {
			int listSize = record_type.length;

			if (listSize == 1) {
				sql_type.append(" RECORD_TYPE = '" + record_type[0] + "' AND");
			} else {
				sql_type.append(" (");
				for (int i = 0; i < record_type.length; i++) {
					sql_type.append("RECORD_TYPE = '" + record_type[i] + "'");
					if (i < (listSize - 1)) {
						sql_type.append(" OR ");
					}
				}

				sql_type.append(") AND");

			}
		}

		String sql = "WHERE PRO_ID='" + AuthUtil.PROID + "' AND" + sql_temp + sql_type.toString() + " CREATE_TIME LIKE '" + starttime + "%' ORDER BY CREATE_TIME DESC";
		List<WorkRecord> data = workRecordDao.queryRaw(sql);
		return data;
	}

	/**
	 * 查询所有的
	 * 旁站记录
	 */
	public List<WorkRecord> getPangZhanAll(String proid, String userid, String time) {
		// Keeps the five types RECORD_02_01 to RECORD_02_05 for one project and user whose
		// CREATE_TIME starts with time.
		String sql = "WHERE PRO_ID='" + proid + "' AND RECORD_USER ='" + userid + "' AND (RECORD_TYPE = 'RECORD_02_01' OR RECORD_TYPE = 'RECORD_02_02' OR RECORD_TYPE = 'RECORD_02_03' OR RECORD_TYPE = 'RECORD_02_04' OR RECORD_TYPE = 'RECORD_02_05') AND CREATE_TIME LIKE '" + time + "%' ORDER BY CREATE_TIME DESC";
		List<WorkRecord> data = workRecordDao.queryRaw(sql);
		return data;
	}

	//条件查日志
	public List<WorkDiary> queryWorkDiaryByCondition(String userIds) {
		// The argument is matched as a single DIARY_USER value; when empty, the user filter is
		// left out.
		String user_ids = "";
		if (!TextUtils.isEmpty(userIds)) {
			user_ids = " AND DIARY_USER='" + userIds + "'";
		}

		// Without a current project in AuthUtil.PROID the method returns null rather than querying
		// every project.
		if (TextUtils.isEmpty(AuthUtil.PROID)) {
			return null;
		}

		String sql = "WHERE PRO_ID='" + AuthUtil.PROID + "'" + user_ids + " ORDER BY CREATE_TIME DESC";
		List<WorkDiary> data = workDiaryDao.queryRaw(sql);
		return data;

	}


	//条件查工作日志
	public List<WorkLog> queryWorkLogByCondition(String proId) {
		String sql = "WHERE PRO_ID='" + proId + "' ORDER BY CREATE_TIME DESC";
		List<WorkLog> data = workLogDao.queryRaw(sql);
		return data;

	}

	//条件查日志
	public List<WorkLog> queryWorkLogByCondition(String proId, String log_type) {
		// Filters one project by LOG_TYPE as well; the one-argument overload above returns every
		// log type.
		String sql = "WHERE PRO_ID='" + proId + "'AND LOG_TYPE='" + log_type + "' ORDER BY CREATE_TIME DESC";
		List<WorkLog> data = workLogDao.queryRaw(sql);
		return data;

	}

	/**
	 * 查询当前工程的所有工作日志
	 */
	public List<WorkDiary> getWorkDiaryByTime() {
		String sql = "WHERE PRO_ID='" + AuthUtil.PROID + "' ORDER BY CREATE_TIME DESC";
		List<WorkDiary> data = workDiaryDao.queryRaw(sql);
		return data;
	}

	//按验收复核人查询验收任务列表
	public List<Process> getSuperYanShouProcessListNew(String proId, String userId, int proType) {
		// Both ids must be non-empty or null is returned. RECIFY_REVIEW_USERS must equal userId
		// exactly, and proType is compared as a bare number.
		if (TextUtils.isEmpty(proId) || TextUtils.isEmpty(userId)) {
			return null;
		}
		String sql = "WHERE PRO_ID='" + proId + "' AND RECIFY_REVIEW_USERS ='" + userId + "' AND PROCESS_TYPE=" + proType + " ORDER BY CREATE_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;
	}

	/**
	 * 根据工程id 和创建时间查询出当日的日志
	 *
	 * @param proid
	 * @param time
	 */
	public WorkDiary getCurrentDayDiaryId(String proid, String time) {
		// The user comes from AuthUtil.USERID, not an argument. Of that user's diaries in the
		// project whose CREATE_TIME starts with time, the newest is returned, or null if none.
		String sql = "WHERE PRO_ID ='" + proid + "' AND DIARY_USER ='" + AuthUtil.USERID + "' AND CREATE_TIME LIKE '" + time + "%' ORDER BY CREATE_TIME DESC";
		List<WorkDiary> data = workDiaryDao.queryRaw(sql);
		if (data != null && data.size() > 0) {
			return data.get(0); //当日日志存在
		}
		return null;
	}

	/**
	 * 根据工程id查询工程人员
	 *
	 * @param proid
	 */
	public List<ProjectUser> getprojectId(String proid) {
		String sql = "WHERE PRO_ID ='" + proid + "'";
		List<ProjectUser> data = projectUserDao.queryRaw(sql);
		return data;

	}


	public String getRealNameByUserId(String userId){
		// Loads the user by primary key and gives "" rather than null when no user exists, so the
		// result can go straight into a text view.
		User user = userDao.load(userId);
		return user != null ? user.getRealName() : "";
	}


	public ProcessRecord getFollowProcessRecord(String proId) {
		if (TextUtils.isEmpty(proId)) {
			return null;
		}
		// Of a process's records, only the newest by CREATE_TIME is returned;
		// getFollowProcessRecordList below returns all of them.
		String sql = "WHERE PROCESS_ID='" + proId + "' ORDER BY CREATE_TIME DESC";
		List<ProcessRecord> data = processRecordDao.queryRaw(sql);
		if (data != null && data.size() > 0) {
			return data.get(0);
		} else {
			return null;
		}
	}



	/**
	 * 根据创建用户名获取真实姓名
	 * @param replyTxt
	 */
	public String getRealNameByUserName(String replyTxt) {
		if( TextUtils.isEmpty(replyTxt) )
			return "";

		// Looks the name up through the CREATE_USER_NAME column of the user table and returns the
		// first match's real name, or "" when the input is empty or nothing matches.
		String sql = "WHERE CREATE_USER_NAME='" + replyTxt + "'";
		List<User> data = userDao.queryRaw(sql);
		if (data != null && data.size() > 0) {
			return data.get(0).getRealName();
		}
		return "";
	}

	public List<ProcessRecord> getFollowProcessRecordList(String proId) {
		if (TextUtils.isEmpty(proId)) {
			return null;
		}
		String sql = "WHERE PROCESS_ID='" + proId + "' ORDER BY CREATE_TIME DESC";
		List<ProcessRecord> data = processRecordDao.queryRaw(sql);
		return data;
	}

	public List<ProjectUser> getProjectUserOnProId(String proId, String userId) {
		String sql = "WHERE PRO_ID='" + proId + "' AND USER_ID='" + userId + "'";
		List<ProjectUser> data = projectUserDao.queryRaw(sql);
		return data;
	}

	/**
	 * Two-step lookup: first every group membership of AuthUtil.USERID, then every inspect process
	 * of each of those groups, concatenated. The order is by membership (newest first), then by
	 * process inside each group, and a process is repeated if the user belongs to its group more
	 * than once.
	 */
	public List<InspectProcess> getInspectGroupUserOnProId() {

		String sql = "WHERE INSPECT_USER_ID='" + AuthUtil.USERID + "' ORDER BY CREATE_TIME DESC";
		List<InspectGroupUser> data = inspectGroupUserDao.queryRaw(sql);
		List<InspectProcess> list = new ArrayList<InspectProcess>();
		for (InspectGroupUser item : data) {
			String sql_gp = "WHERE INSPECT_GROUP_ID='" + item.getInspectGroupId() + "' ORDER BY CREATE_TIME DESC";
			List<InspectProcess> process = inspectProcessDao.queryRaw(sql_gp);
			// A null query result for one group is skipped so the other groups still contribute.
			if (process == null) {
				continue;
			}
			for (InspectProcess pro : process) {
				list.add(pro);
			}
		}

		return list;
	}

	public List<InspectGroupUser> getInspectGroupUserByUserId() {
		String sql = "WHERE INSPECT_USER_ID='" + AuthUtil.USERID + "' ORDER BY CREATE_TIME DESC";
		List<InspectGroupUser> data = inspectGroupUserDao.queryRaw(sql);
		return data;
	}

	public List<Process> getMajorDubanProcessList(String proId, String createTime) {
		if (TextUtils.isEmpty(proId)) {
			return null;
		}
		// Stage 5 rows are kept only when PROCESS_TYPE is 3, and stage 202 is always excluded:
		// type 1 at stage 5 is dropped, type 3 at stage 5 is kept, and any type at stage 202 is
		// dropped.
		String sql = "WHERE PRO_ID='" + proId + "' AND (PROCESS_STAGE!=5 OR (PROCESS_TYPE=3 AND PROCESS_STAGE=5)) AND PROCESS_STAGE!=202 AND CREATE_TIME LIKE '" + createTime + "%' ORDER BY CREATE_TIME DESC";
		// Prints the WHERE text to standard output before querying.
		System.out.println(sql);
		List<Process> data = processDao.queryRaw(sql);
		return data;
	}

	//总包方所有通知任务
	public List<Process> getMajorDubanProcess(String proId, String createTime) {
		if (TextUtils.isEmpty(proId)) {
			return null;
		}
		// PROCESS_STAGE is compared with the quoted '5' here, while most other process queries use
		// a bare 5.
		String sql = "WHERE PRO_ID='" + proId + "'AND (PROCESS_STAGE <> '5' )AND CREATE_TIME LIKE'" + createTime + "%' ORDER BY CREATE_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;

	}

	//总包方通知
	public List<Process> getMajorDubanProcess(String proId) {
		if (TextUtils.isEmpty(proId)) {
			return null;
		}
		String sql = "WHERE PRO_ID='" + proId + "'AND (PROCESS_STAGE <> '5' ) ORDER BY CREATE_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;

	}


	//业主方待办列表
	public List<Process> getOwnerDaiBanProcessList(String proId) {
		if (TextUtils.isEmpty(proId)) {
			return null;
		}
		// Excludes stages 5, 201, 202, 401 and 402; every other stage of the project is listed,
		// newest first.
		String sql = "WHERE PRO_ID='" + proId + "'AND PROCESS_STAGE!=5 AND PROCESS_STAGE!=402 AND PROCESS_STAGE!=202 AND PROCESS_STAGE!=401 AND PROCESS_STAGE!=201 ORDER BY CREATE_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;
	}

	public List<Process> getOwnerHistoryProcess(String proId, String createTime) {
		if (TextUtils.isEmpty(proId)) {
			return null;
		}
		// Stages 5 and 202 only, limited to rows whose CREATE_TIME starts with createTime.
		String sql = "WHERE PRO_ID='" + proId + "' AND (PROCESS_STAGE=5 OR PROCESS_STAGE=202) AND CREATE_TIME LIKE '" + createTime + "%' ORDER BY CREATE_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;
	}

	public List<Process> getMajorHistoryProcess(String proId) {
		if (TextUtils.isEmpty(proId)) {
			return null;
		}
		String sql = "WHERE PRO_ID='" + proId + "' AND (PROCESS_STAGE=5 OR PROCESS_STAGE=202) ORDER BY CREATE_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;
	}

	public List<Process> getMajorHistoryProcessNew(String proId) {
		if (TextUtils.isEmpty(proId)) {
			return null;
		}
		// Builds the same WHERE text as getMajorHistoryProcess; the extra string concatenation
		// adds only a space.
		String sql = "WHERE PRO_ID='" + proId + "' AND (PROCESS_STAGE=5 OR PROCESS_STAGE=202) " + " ORDER BY CREATE_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;
	}

	public String getOwner(String id) {
		if (TextUtils.isEmpty(id)) {
			return null;
		}
		// Returns the send type of the newest record for this process, or null when the id is
		// empty or no record exists.
		String sql = "WHERE PROCESS_ID='" + id + "' ORDER BY CREATE_TIME DESC";
		List<ProcessRecord> list = processRecordDao.queryRaw(sql);
		if (list != null && list.size() > 0) {

			String flag = list.get(0).getSendType();
			return flag;
		}
		return null;
	}

	public List<Process> getSuperFollowProcessList(String proId, String userId, String createTime, int proType) {
		if (TextUtils.isEmpty(proId) || TextUtils.isEmpty(userId)) {
			return null;
		}
		// Selects the processes of one project and type where PROCESS_MASTERS equals the user
		// exactly, leaving out stages 5 and 202; createTime is a prefix of CREATE_TIME. The New
		// variant below drops the time filter.
		String sql = "WHERE PRO_ID='" + proId + "' AND PROCESS_MASTERS ='" + userId + "' AND PROCESS_TYPE=" + proType + " AND PROCESS_STAGE !=5  AND PROCESS_STAGE!= 202 AND CREATE_TIME LIKE '" + createTime + "%' ORDER BY CREATE_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;
	}

	public List<Process> getSuperFollowProcessListNew(String proId, String userId, int proType) {
		if (TextUtils.isEmpty(proId) || TextUtils.isEmpty(userId)) {
			return null;
		}
		String sql = "WHERE PRO_ID='" + proId + "' AND PROCESS_MASTERS ='" + userId + "' AND PROCESS_TYPE=" + proType + " AND PROCESS_STAGE !=5  AND PROCESS_STAGE!= 202 ORDER BY CREATE_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;
	}

	public List<Process> getConstYanShouProcessList(String proId, String userId, int proType) {
		if (TextUtils.isEmpty(proId) || TextUtils.isEmpty(userId)) {
			return null;
		}
		// Every stage of the processes this user published with the given type; the history
		// variant below keeps only stage 5.
		String sql = "WHERE PRO_ID='" + proId + "' AND PROCESS_PUBLISHERS ='" + userId + "' AND PROCESS_TYPE=" + proType + " ORDER BY CREATE_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;

	}

	//施工方验收历史任务

	public List<Process> getConstYanShouHistoryList(String proId, String userId, int proType) {
		if (TextUtils.isEmpty(proId) || TextUtils.isEmpty(userId)) {
			return null;
		}
		String sql = "WHERE PRO_ID='" + proId + "' AND PROCESS_PUBLISHERS ='" + userId + "' AND PROCESS_TYPE=" + proType + " AND PROCESS_STAGE=" + 5 + " ORDER BY CREATE_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;
	}



	public ProjectUser findUserIdByProId(String proId) {
		if (TextUtils.isEmpty(proId)) {
			return null;
		}
		// Returns the first USER_01 member of the project with no ORDER BY, so with several such
		// members the choice is up to SQLite.
		String sql = "WHERE PRO_ID='" + proId + "' AND USER_TYPE='USER_01'";
		List<ProjectUser> list = projectUserDao.queryRaw(sql);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	public ProjectUser findUserIdBySuperProId(String proId) {
		if (TextUtils.isEmpty(proId)) {
			return null;
		}
		// Same as findUserIdByProId but for USER_03 members.
		String sql = "WHERE PRO_ID='" + proId + "' AND USER_TYPE='USER_03'";
		List<ProjectUser> list = projectUserDao.queryRaw(sql);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	public List<ProjectUser> findSuperUsersIdByProId(String proId) {
		if (TextUtils.isEmpty(proId)) {
			return null;
		}
		// Lists every USER_03 member of the project, then keeps only those that have a matching
		// row in the local user table.
		String sql = "WHERE PRO_ID='" + proId + "' AND USER_TYPE='USER_03'";
		List<ProjectUser> list = projectUserDao.queryRaw(sql);
		// After remove(i) the next element shifts into index i, so i-- makes the loop test it. For
		// [a,b,c] with b missing, b is removed at i=1, then i returns to 1 and checks c.
		for (int i = 0; i < list.size(); i++) {
			String userId = list.get(i).getUserId();
			// Called on an existing instance, so getInstance returns this same singleton and never
			// uses the null context.
			User user = DBStoreHelper.getInstance(null).getUser(userId);
			if (user == null) {
				list.remove(i);
				i--;
			}
		}
		return list;
	}

	public List<ProjectUnit> getProjectUnitOnProId(String proId, String proUnitType) {
		String sql = "WHERE PRO_ID='" + proId + "' AND PRO_UNIT_TYPE='" + proUnitType + "'";
		List<ProjectUnit> data = projectUnitDao.queryRaw(sql);
		return data;
	}

	public List<ProjectUser> getRecifyUserOnProId(String proId, String unitIdString) {
		String sql = "WHERE PRO_ID='" + proId + "' AND UNIT_ID='" + unitIdString + "'";
		// Project members of one unit, filtered like findSuperUsersIdByProId to those whose user
		// row exists locally.
		List<ProjectUser> list = projectUserDao.queryRaw(sql);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String userId = list.get(i).getUserId();
				User user = DBStoreHelper.getInstance(null).getUser(userId);
				if (user == null) {
					list.remove(i);
					i--;
				}
			}
		}
		return list;
	}

	public ProjectUnit getProjectUserByUnitId(String proId, String unitId) {
		// The unit id is matched against the ProjectUnit ID column within the project, and a
		// ProjectUnit is returned, or null.
		String sql = "WHERE PRO_ID='" + proId + "' AND ID='" + unitId + "'";
		List<ProjectUnit> data = projectUnitDao.queryRaw(sql);
		if (data != null && data.size() > 0) {
			return data.get(0);
		}
		return null;
	}

	// 监理所有的督办列表
	public List<Process> getSuperDuBanProcessListNew(String proId, String userId, int type) {
		// No empty-argument checks here: empty ids simply match nothing or empty columns. Only
		// stage 5 is excluded.
		String sql = "WHERE PRO_ID='" + proId + "' AND PROCESS_MASTERS ='" + userId + "' AND PROCESS_TYPE =" + type + " AND PROCESS_STAGE !=5 ORDER BY CREATE_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;
	}

	// 施工方待办任务列表
	public List<Process> getConstDaiBanProcessList(String proId, String userId) {
		if (TextUtils.isEmpty(proId) || TextUtils.isEmpty(userId)) {
			return null;
		}
		// The rectifying user's processes of type 1 or 2 that are at stage 3 or 4.
		String sql = "WHERE PRO_ID='" + proId + "' AND PROCESS_RECIFY_USERS ='" + userId + "' AND (PROCESS_TYPE=1 OR PROCESS_TYPE=2) AND (PROCESS_STAGE=3 OR PROCESS_STAGE=4) ORDER BY CREATE_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;
	}

	/**
	 * 根据工序id查询出审核、复验记录
	 *
	 * @param id
	 */
	public List<ProcessRecord> getProcessRecordByProcessId(String id) {
		if (TextUtils.isEmpty(id)) {
			return null;
		}
		String sql = "WHERE PROCESS_ID='" + id + "' ORDER BY CREATE_TIME DESC";
		List<ProcessRecord> data = processRecordDao.queryRaw(sql);
		return data;
	}

	//施工方待办历史任务列表

	public List<Process> getDaibanHistoryList(String proId, String userId, int type, int status) {
		// AND binds tighter than OR, so the extra condition attaches only to type 2. type -1 or 2
		// keeps types 1 and 2, while any other value keeps only type 1 rows. status picks the
		// single stage.
		String sql = "WHERE PRO_ID='" + proId + "' AND PROCESS_RECIFY_USERS ='" + userId + "' AND (PROCESS_TYPE =1 OR PROCESS_TYPE =2" + (type != -1 ? " AND PROCESS_TYPE =" + type : "") + ") AND PROCESS_STAGE=" + status + " ORDER BY CREATE_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;
	}

	//待办任务历史纪录
	public List<Process> getSuperDaibanHistoryListNew(String proId, String userId, int type) {
		// Here the extra type is joined with OR: type -1 keeps types 1 and 2, and type 3 keeps
		// types 1, 2 and 3. Only stages 5 and 202 are kept.
		String sql = "WHERE PRO_ID='" + proId + "' AND PROCESS_MASTERS ='" + userId + "' AND (PROCESS_TYPE =1 OR PROCESS_TYPE =2" + (type != -1 ? " OR PROCESS_TYPE =" + type : "") + ") AND (PROCESS_STAGE=5 OR PROCESS_STAGE=202) " + " ORDER BY CREATE_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;
	}

	/**
	 * 根据人员id和时间查询出当前时间段的工作日志 WorkDiary
	 */
	public WorkDiary getWorkDiaryDesc(String proid, String userid, String currentTime) {
		// The newest diary of that user and project whose CREATE_TIME starts with currentTime, or
		// null.
		String sql = "WHERE DIARY_USER ='" + userid + "' AND PRO_ID='" + proid + "' AND CREATE_TIME LIKE '" + currentTime + "%' ORDER BY CREATE_TIME DESC";
		List<WorkDiary> data = workDiaryDao.queryRaw(sql);
		if (data != null && data.size() > 0) {
			return data.get(0);
		}
		return null;
	}

	public List<Process> getGenJin(String time, String proId, int type) {
		// Filters and orders by MODIFY_TIME, not CREATE_TIME, so processes changed in the period
		// appear even if created earlier. type is written as quoted text, and only the seven
		// listed stages are kept.
		String sql = "WHERE PROCESS_TYPE='" + type + "' AND PRO_ID='" + proId + "' AND (PROCESS_STAGE=1 OR PROCESS_STAGE=2 OR PROCESS_STAGE=3 OR PROCESS_STAGE=4 OR PROCESS_STAGE=5 OR PROCESS_STAGE=202 OR PROCESS_STAGE=402) AND MODIFY_TIME LIKE  '" + time + "%' ORDER BY MODIFY_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;

	}

	public List<Process> getSupervisorGenJin(String time, String userid, String proId, int type) {
		// Same as getGenJin, restricted to processes whose PROCESS_MASTERS equals userid.
		String sql = "WHERE PROCESS_TYPE='" + type + "' AND PRO_ID='" + proId + "' AND PROCESS_MASTERS ='" + userid + "' AND (PROCESS_STAGE=1 OR PROCESS_STAGE=2 OR PROCESS_STAGE=3 OR PROCESS_STAGE=4 OR PROCESS_STAGE=5 OR PROCESS_STAGE=202 OR PROCESS_STAGE=402) AND MODIFY_TIME LIKE '" + time + "%' ORDER BY MODIFY_TIME DESC";
		List<Process> data = processDao.queryRaw(sql);
		return data;

	}

	public List<ProEngineerSurvey> getProEngineerSurveyByProid() {
		String sql = "WHERE PRO_ID ='" + AuthUtil.PROID + "'";
		List<ProEngineerSurvey> data = proEngineerSurveyDao.queryRaw(sql);
		return data;
	}

	/**
	 * 判断某天是否存在工作日志
	 *
	 * @param pro_id
	 * @param user_id
	 * @param time
	 */
	public boolean isExistDiary(String pro_id, String user_id, String time) {
		// True when at least one diary of that user and project has a CREATE_TIME starting with
		// time.
		String sql = "WHERE PRO_ID='" + pro_id + "' AND DIARY_USER='" + user_id + "' AND CREATE_TIME LIKE '" + time + "%' ORDER BY CREATE_TIME DESC";
		List<WorkDiary> data = workDiaryDao.queryRaw(sql);
		return (data != null && data.size() > 0);
	}

	/**
	 * 根据业务id查询附件
	 *
	 * @param attachmentId
	 */
	public Attachment getAttachmentByFileId(String attachmentId) {
		// Returns the first attachment linked to that business id, with no ORDER BY, or null.
		String sql = "WHERE FILE_ID='" + attachmentId + "'";
		List<Attachment> data = attachmentDao.queryRaw(sql);
		if (data != null && data.size() > 0) {
			return data.get(0);
		} else {
			return null;
		}
	}



	/**
	 * 保存工作日志
	 *
	 * @param workLog
	 */
	public long saveWorkLog(WorkLog workLog) {
		if (workLog == null) {
			return -1;
		} else {
			return workLogDao.insertOrReplace(workLog);
		}
	}

	//保存数据接口
	public void saveWorkLogs(List<WorkLog> workLog) {
		if (workLog != null && workLog.size() > 0) {
			workLogDao.insertOrReplaceInTx(workLog);
		}
	}

	public List<WorkRecord> queryByCondition(String proid, List<String> userid, String... record_type) {
		// Every filter is optional: a missing project, user list or type list simply leaves its
		// fragment out.
		String sql_temp = "";
		String sql_type2 = "";
		StringBuilder sql_type = new StringBuilder("");
		StringBuilder sql_type1 = new StringBuilder("");
		if (!TextUtils.isEmpty(proid)) {
			sql_temp = " PRO_ID='" + proid + "' AND";
		}

		if (userid != null && userid.size() > 0) {
			int listSize = userid.size();
			// Same single-versus-OR-chain construction as record_type below, applied to
			// RECORD_USER: users u1 and u2 give (RECORD_USER = 'u1' OR RECORD_USER = 'u2') AND.
			if (listSize == 1) {
				sql_type1.append(" RECORD_USER = '" + userid.get(0) + "' AND");
			} else {

				sql_type1.append(" (");
				for (int i = 0; i < userid.size(); i++) {
					sql_type1.append("RECORD_USER = '" + userid.get(i) + "'");
					if (i < (listSize - 1)) {
						sql_type1.append(" OR ");
					}
				}

				sql_type1.append(") AND");

			}

		}

		if (record_type != null && record_type.length > 0) {
			int listSize = record_type.length;
			if (listSize == 1) {
				sql_type.append(" RECORD_TYPE = '" + record_type[0] + "' AND");
			} else {

				sql_type.append(" (");
				for (int i = 0; i < record_type.length; i++) {
					sql_type.append("RECORD_TYPE = '" + record_type[i] + "'");
					if (i < (listSize - 1)) {
						sql_type.append(" OR ");
					}
				}

				sql_type.append(") AND");

			}
		}

		// Each fragment starts with a space, so "WHERE" joins cleanly. The last condition compares
		// CREATE_TIME as text against Utils.getCurrentDateStr(), keeping rows at or before that
		// string; with no other filters the clause is just that condition.
		sql_type2 = "WHERE" + sql_temp + sql_type1.toString() + sql_type.toString() + " CREATE_TIME <= '" + Utils.getCurrentDateStr() + "' ORDER BY CREATE_TIME DESC";
		List<WorkRecord> data = workRecordDao.queryRaw(sql_type2);
		return data;
	}

	//查询所有的单位
	public List<ProjectUnit> getProUnits(String proid) {
		String sql = "WHERE PRO_ID='" + proid + "'";
		List<ProjectUnit> data = projectUnitDao.queryRaw(sql);
		return data;
	}

	//查询每个单位下的人员
	public List<ProjectUser> getProUnitPerson(String proid, String unitId) {
		// Only BUILD_01 and BUILD_02 members of the given unit; prints the SQL to standard output.
		String sql = "WHERE PRO_ID='" + proid + "' AND (USER_TYPE='BUILD_01' OR USER_TYPE='BUILD_02') AND UNIT_ID ='" + unitId + "'";
		System.out.println(sql);
		List<ProjectUser> data = projectUserDao.queryRaw(sql);
		return data;
	}

	public List<ProjectUser> getProUnitExperiment(String proid, String unitId, String type) {
		String sql = "WHERE PRO_ID='" + proid + "' AND USER_TYPE= '" + type + "' AND UNIT_ID ='" + unitId + "'";
		List<ProjectUser> data = projectUserDao.queryRaw(sql);
		return data;
	}

	public List<ProEngineerSurvey> getProEngineerSurveyList(String proid) {
		String sql = "WHERE PRO_ID='" + proid + "'";
		List<ProEngineerSurvey> data = proEngineerSurveyDao.queryRaw(sql);
		return data;
	}

	public List<ProjectUser> getProjectUserList(String proid, String unitId) {
		// Only the seven CONSTRACT_01 to CONSTRACT_07 user types of one unit in the project.
		String sql = "WHERE PRO_ID='" + proid + "' AND (USER_TYPE='CONSTRACT_01' OR USER_TYPE='CONSTRACT_02' OR USER_TYPE='CONSTRACT_03' OR USER_TYPE='CONSTRACT_04' OR USER_TYPE='CONSTRACT_05' OR USER_TYPE='CONSTRACT_06' OR USER_TYPE='CONSTRACT_07') AND UNIT_ID ='" + unitId + "'";
		List<ProjectUser> data = projectUserDao.queryRaw(sql);
		return data;
	}


	public List<WorkRecord> getWorkRecordByIds(String workRecordIds) {
		// workRecordIds is placed verbatim inside IN(...), so the caller must pass a ready
		// comma-separated list of quoted ids such as 'a','b'.
		String sql = "WHERE ID  IN(" + workRecordIds + ")";
		List<WorkRecord> data = workRecordDao.queryRaw(sql);
		return data;
	}

	public String getMajorByProdId(String proId) {
		// The user id of the first USER_01 member of the project, or "" when there is none.
		String sql = "WHERE PRO_ID ='" + proId + "' AND USER_TYPE='USER_01'";
		List<ProjectUser> data = projectUserDao.queryRaw(sql);
		if (data != null && data.size() > 0) {
			return data.get(0).getUserId();
		}
		return "";
	}

	public long saveSample(SampleProcess sample) {
		if (sample == null) {
			return -1;
		} else {
			return sampleProcessDao.insertOrReplace(sample);
		}
	}

	public SampleProcess getSample(String id) {
		return TextUtils.isEmpty(id) ? null : sampleProcessDao.load(id);
	}

	public void saveSamples(List<SampleProcess> sampleProcess) {
		if (sampleProcess != null && sampleProcess.size() > 0) {
			sampleProcessDao.insertOrReplaceInTx(sampleProcess);
		}
	}

	public List<SampleProcess> getSampleProcessAll() {
		return sampleProcessDao.loadAll();
	}

	//根据工程id获取样品任务
	public List<SampleProcess> getSampleProcess(String proId, String userId) {
		String sql = "WHERE PRO_ID ='" + proId + "' ORDER BY CREATE_TIME DESC";
		List<SampleProcess> data = sampleProcessDao.queryRaw(sql);
		return data;
	}

	public SampleProcess getSampleProces(String id) {
		return sampleProcessDao.load(id);
	}

	//返回当前工程中状态为2的样品任务
	public List<SampleProcess> getSampleProcess() {
		// Sample tasks of the current AuthUtil project whose SAMPLE_PROCESS_STATE is '2', newest
		// first.
		String sql = "WHERE PRO_ID ='" + AuthUtil.PROID + "' AND ( SAMPLE_PROCESS_STATE = '2' )" + "ORDER BY CREATE_TIME DESC";
		List<SampleProcess> data = sampleProcessDao.queryRaw(sql);
		return data;
	}

	public long saveSampleRecord(SampleProcessRecord sampleProcessRecord) {
		if (sampleProcessRecord == null) {
			return -1;
		} else {
			return sampleProcessRecordDao.insertOrReplace(sampleProcessRecord);
		}
	}

	public SampleProcessRecord getSampleRecord(String id) {
		return TextUtils.isEmpty(id) ? null : sampleProcessRecordDao.load(id);
	}

	public List<SampleProcessRecord> getSampleRecord(String proId, String processId) {
		// Records of one sample process within a project, newest first.
		String sql = "WHERE PRO_ID ='" + proId + "' AND PROCESS_ID ='" + processId + "'" + "ORDER BY CREATE_TIME DESC";
		List<SampleProcessRecord> data = sampleProcessRecordDao.queryRaw(sql);
		return data;
	}

	public void saveSampleRecords(List<SampleProcessRecord> sampleProcessRecords) {
		if (sampleProcessRecords != null && sampleProcessRecords.size() > 0) {
			sampleProcessRecordDao.insertOrReplaceInTx(sampleProcessRecords);
		}
	}

	public List<SampleProcessRecord> getSampleProcessRecordAll() {
		return sampleProcessRecordDao.loadAll();
	}

	public List<InspectProcessRecord> getPollingInspectProcessRecord(String inspectProcessId) {
		if (TextUtils.isEmpty(inspectProcessId)) {
			return null;
		}
		// Empty id gives null; otherwise every record of the inspect process, newest first.
		String sql = "WHERE INSPECT_PROCESS_ID='" + inspectProcessId + "' ORDER BY CREATE_TIME DESC";
		List<InspectProcessRecord> data = inspectProcessRecordDao.queryRaw(sql);
		return data;
	}


	//当前用户所在检查组的检查任务
	public List<InspectProcess> getInspectProcesDesc() {
		List<InspectProcess> list = new ArrayList<InspectProcess>();
		// Only for role type "1" are the user's groups and their processes loaded; any other role
		// gets an empty list. A null ROLETYPE would throw here.
		if (AuthUtil.ROLETYPE.equals("1")) {
			String sql = "WHERE INSPECT_USER_ID='" + AuthUtil.USERID + "' ORDER BY CREATE_TIME DESC";
			List<InspectGroupUser> data = inspectGroupUserDao.queryRaw(sql);
			for (InspectGroupUser item : data) {
				String sql_gp = "WHERE INSPECT_GROUP_ID='" + item.getInspectGroupId() + "' ORDER BY CREATE_TIME DESC";
				List<InspectProcess> process = inspectProcessDao.queryRaw(sql_gp);
				if (process == null) {
					continue;
				}
				list.addAll(process);
			}
		}
		return list;
	}

	public List<InspectProcessRecord> getInspectProcesRecordDescForDaiBan(String inspectProcessId) {
		String sql = "WHERE INSPECT_PROCESS_ID='" + inspectProcessId + "' ORDER BY CREATE_TIME DESC";
		List<InspectProcessRecord> data = inspectProcessRecordDao.queryRaw(sql);
		return data;
	}

	//历史纪录查询总包方

	public List<InspectProcessRecord> getInspectProcesRecordDesc(String inspectProcessId) {
		// Only records whose INSPECT_ITEM_STATE is '4'.
		String sql = "WHERE INSPECT_PROCESS_ID='" + inspectProcessId + "' AND INSPECT_ITEM_STATE ='4' ORDER BY CREATE_TIME DESC";
		List<InspectProcessRecord> data = inspectProcessRecordDao.queryRaw(sql);
		return data;
	}

	//待办列表的查询
	public List<InspectProcessRecord> getInspectProcesRecordWait(String inspectProcessId, String uesrId) {
		// Records of one process that belong to the given inspector and are still at
		// INSPECT_ITEM_STATE '1'.
		String sql = "WHERE INSPECT_PROCESS_ID='" + inspectProcessId + "'" + "AND INSPECT_USER_ID='" + uesrId + "' AND INSPECT_ITEM_STATE='1' ORDER BY CREATE_TIME DESC";
		List<InspectProcessRecord> data = inspectProcessRecordDao.queryRaw(sql);
		return data;
	}

	//待办列表的查询
	public List<InspectProcessRecord> getInspectProcesRecordDescForDaiBan(String inspectProcessId, String inspectItemId, String userItemId, String userId) {
		// All four ids must match, which narrows to one inspector's records for one item
		// assignment in one process.
		String sql = "WHERE INSPECT_PROCESS_ID='" + inspectProcessId + "' AND INSPECT_USER_ITEM_ID='" + userItemId + "' AND INSPECT_ITEM_ID='" + inspectItemId + "' AND INSPECT_USER_ID='" + userId + "' ORDER BY CREATE_TIME DESC";
		List<InspectProcessRecord> data = inspectProcessRecordDao.queryRaw(sql);
		return data;
	}

	public List<InspectProcessRecord> getInspectProcesRecord(String inspectProcessId) {
		String sql = "WHERE INSPECT_PROCESS_ID='" + inspectProcessId + "' ORDER BY CREATE_TIME DESC";
		List<InspectProcessRecord> data = inspectProcessRecordDao.queryRaw(sql);
		return data;
	}

	//查询检查结果不为2且状态为2的检查记录
	public List<InspectProcessRecord> getInspectProcesRecordforSummary(String inspectProcessId) {
		// INSPECT_RESULT other than '2' and INSPECT_ITEM_STATE '2'; rows with a NULL result fail
		// the <> test and are left out.
		String sql = "WHERE INSPECT_PROCESS_ID='" + inspectProcessId + "' AND INSPECT_RESULT <>'2' AND INSPECT_ITEM_STATE ='2' ORDER BY CREATE_TIME DESC";
		List<InspectProcessRecord> data = inspectProcessRecordDao.queryRaw(sql);
		return data;
	}

	public List<InspectItem> getInspectItemList(String item_id) {
		String sql = "WHERE ID ='" + item_id + "'";
		List<InspectItem> data = inspectItemDao.queryRaw(sql);
		return data;
	}

	public List<InspectUserItem> getInspectUserItemList(String userId) {
		String sql = "WHERE INSPECT_USER_ID='" + userId + "' ORDER BY CREATE_TIME DESC";
		List<InspectUserItem> data = inspectUserItemDao.queryRaw(sql);
		return data;
	}

	public long saveInspectTotalRecord(InspectTotalRecord inspectTotalRecord) {
		if (inspectTotalRecord == null) {
			return -1;
		} else {
			return inspectTotalRecordDao.insertOrReplace(inspectTotalRecord);
		}
	}

	public List<InspectProcess> getInspectProcessListByProcessIds(String processIds) {
		// processIds is inserted verbatim into IN(...). State 5 is excluded here and is the only
		// state kept by getInspectProcessAccomplish, and rows with a NULL state appear in neither.
		String sql = "WHERE ID in(" + processIds + ")AND (INSPECT_STATE <> '5') ORDER BY CREATE_TIME DESC";
		List<InspectProcess> data = inspectProcessDao.queryRaw(sql);
		return data;
	}

	public List<InspectProcess> getInspectProcessAccomplish(String processIds) {
		String sql = "WHERE ID in(" + processIds + ")AND (INSPECT_STATE='5') ORDER BY CREATE_TIME DESC";
		List<InspectProcess> data = inspectProcessDao.queryRaw(sql);
		return data;
	}

	public List<InspectTotalRecord> getInspectTotalRecords(String processId) {
		// Empty id or an empty result both give null.
		if (TextUtils.isEmpty(processId)) {
			return null;
		}
		String sql = "WHERE INSPECT_PROCESS_ID='" + processId + "'ORDER BY CREATE_TIME DESC";
		List<InspectTotalRecord> list = inspectTotalRecordDao.queryRaw(sql);
		if (list != null && list.size() > 0) {
			return list;
		} else {
			return null;
		}
	}

	public void saveInspectTotalRecords(List<InspectTotalRecord> inspectTotalRecord) {
		if (inspectTotalRecord != null && inspectTotalRecord.size() > 0) {
			inspectTotalRecordDao.insertOrReplaceInTx(inspectTotalRecord);
		}
	}

	public List<SampleCode> getSamplecodeAll() {
		// Never returns null: a null from loadAll becomes an empty list.
		List<SampleCode> list = sampleCodeDao.loadAll();
		if (list != null) {
			return list;
		} else {
			return new ArrayList<SampleCode>();
		}
	}

	public void deleteSampleCode() {
		sampleCodeDao.deleteAll();
	}

	public InspectTotalRecord getInspectTotalRecord(String id) {
		return TextUtils.isEmpty(id) ? null : inspectTotalRecordDao.load(id);
	}

	public InspectTotalRecord getInspectTotalRecordByProcessId(String id) {
		if (TextUtils.isEmpty(id)) {
			return null;
		}
		// First total record of the process, with no ORDER BY, or null.
		String sql = "WHERE INSPECT_PROCESS_ID='" + id + "'";
		List<InspectTotalRecord> list = inspectTotalRecordDao.queryRaw(sql);
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	public List<InspectTotalRecord> getInspectTotalRecordAll() {
		return inspectTotalRecordDao.loadAll();
	}

	public List<InspectProcess> getAccomplishHeaderProcess() {
		List<InspectProcess> list = new ArrayList<>();
		// Same group walk as getInspectProcesDesc, but keeps only processes whose INSPECT_STATE is
		// '5'.
		if (AuthUtil.ROLETYPE.equals("1")) {
			String sql = "WHERE INSPECT_USER_ID='" + AuthUtil.USERID + "' ORDER BY CREATE_TIME DESC";
			List<InspectGroupUser> data = inspectGroupUserDao.queryRaw(sql);
			for (InspectGroupUser item : data) {
				String sql_gp = "WHERE INSPECT_GROUP_ID='" + item.getInspectGroupId() + "'AND INSPECT_STATE='5' ORDER BY CREATE_TIME DESC";
				List<InspectProcess> process = inspectProcessDao.queryRaw(sql_gp);
				if (process == null) {
					continue;
				}
				list.addAll(process);
			}
		}

		return list;
	}

	public List<InspectProcess> getAssignProcess(String proId) {
		// Project processes at INSPECT_STATE 3, 4 or 5.
		String sql = "WHERE PRO_ID='" + proId + "'AND (INSPECT_STATE='3' OR INSPECT_STATE='4' OR INSPECT_STATE='5') ORDER BY CREATE_TIME DESC";
		List<InspectProcess> data = inspectProcessDao.queryRaw(sql);
		return data;
	}

	/**
	 * Maps each of the user's inspect items to its process by key. Items whose process is missing
	 * are skipped, and a process shared by several items appears once per item.
	 */
	public List<InspectProcess> getInspectUserItemByUserInfo(String userId) {
		String sql = "WHERE INSPECT_USER_ID='" + userId + "' ORDER BY CREATE_TIME DESC";
		List<InspectUserItem> data = inspectUserItemDao.queryRaw(sql);
		List<InspectProcess> process = new ArrayList<InspectProcess>();
		if (data != null && data.size() > 0) {
			for (InspectUserItem item : data) {
				InspectProcess inspectProcess = getInspectProcess(item.getInspectProcessId());
				if (inspectProcess != null) {
					process.add(inspectProcess);
				}
			}
		}
		return process;
	}

	//根据工序id查询出附件
	public List<Attachment> getProcessRecordAttachment(String id) {
		String sql = "WHERE FILE_ID='" + id + "'";
		List<Attachment> data = attachmentDao.queryRaw(sql);
		return data;
	}

	public List<Attachment> getWorkLogAttachment(String workLogId, String type) {
		// Attachments of one business id with one file type; the one-argument overload below keeps
		// every business id of that type.
		String sql = "WHERE FILE_ID='" + workLogId + "' AND FILE_TYPE_ID='" + type + "'";
		List<Attachment> data = attachmentDao.queryRaw(sql);
		return data;
	}

	public List<Attachment> getWorkLogAttachment(String type) {
		String sql = "WHERE FILE_TYPE_ID='" + type + "'";
		List<Attachment> data = attachmentDao.queryRaw(sql);
		return data;
	}

	public void deleteSystemConfig() {
		systemConfigDao.deleteAll();
	}

	public void deleteInspectItemAll() {
		inspectItemDao.deleteAll();
	}

	public void deleteadAdvertisingPictures() {
		advertisingPictureDao.deleteAll();
	}

	public void deleteSampleProcessRecordAll() {
		sampleProcessRecordDao.deleteAll();
	}

	public void deleteSampleProcessRecordById(String id) {
		sampleProcessRecordDao.deleteByKey(id);
	}

	public SampleProcessRecord getSampleProcessRecord(String id) {
		return sampleProcessRecordDao.load(id);
	}

	public InspectItem getInspectItem1(String id) {
		return inspectItemDao.load(id);
	}

	public SampleCode getSampleCode(String id) {
		return sampleCodeDao.load(id);
	}

	public long saveIPData(MoreIP more) {
		if (more == null) {
			return -1;
		} else {
			return moreIPDao.insertOrReplace(more);
		}
	}

	public void deleteMoreIPDaoAll() {
		moreIPDao.deleteAll();
	}

	public List<MoreIP> getMoreIPAll() {
		return moreIPDao.loadAll();
	}

	public MoreIP getByState(String id) {
		// First MoreIP row whose STATE equals the argument, or null; getNowIP does the same for
		// "1" via the query builder.
		String sql = "WHERE STATE='" + id + "'";
		List<MoreIP> data = moreIPDao.queryRaw(sql);
		if (data != null && data.size() > 0) {
			return data.get(0);
		} else {
			return null;
		}
	}


	/**
	 * Empties 25 tables through separate calls, each in its own statement, so a failure partway
	 * leaves the earlier tables cleared. MoreIP and OSSInfoModel rows are not touched.
	 */
	public void DeleteAllData() {
		deleteUserAll();
		deleteUnitAll();
		deleteProjectAll();
		deleteProjectUserAll();
		deleteProjectUnitAll();
		deleteProEngineerSurveyAll();
		deleteAddressAll();
		deleteWorkRecordAll();
		deleteWorkDiaryAll();
		deleteProcessAll();
		deleteProcessRecordAll();
		deleteAttachmentAll();
		deleteWorkLogAll();
		deleteSampleProcessAll();
		deleteSampleProcessRecordAll();
		deleteInspectProcessDaoAll();
		deleteInspectProcessRecordDaoAll();
		deleteInspectUserItemDaoAll();
		deleteInspectGroupDaoAll();
		deleteInspectItemDaoAll();
		deleteInspectGroupUserDaoAll();
		deleteInspectTotalRecordAll();
		deleteSampleCode();
		deleteadAdvertisingPictures();
		deleteSystemConfig();
	}

	public List<InspectUserItem> getInspectUserItemAllWithProcessAndAddOrMod_YES() {
		// Takes the inspect processes whose state is neither ADD nor MOD, then returns the user
		// items under them that are ADD or MOD. Null is returned when no such process exists.
		List<InspectProcess> inspectProcesses = getInspectProcessAllWithAddOrMod_NO();
		if (inspectProcesses != null && inspectProcesses.size() > 0) {
			// Seeding with '-1' gives the IN list a first element, so each id can be appended with
			// a leading comma: ids a and b give '-1','a','b'.
			StringBuffer sb = new StringBuffer("'-1'");
			for (InspectProcess item : inspectProcesses) {
				sb.append(",'" + item.getID() + "'");
			}
			String sql = "WHERE INSPECT_PROCESS_ID in(" + sb.toString() + ") and (LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD')";
			List<InspectUserItem> inspectUserItems = inspectUserItemDao.queryRaw(sql);
			return inspectUserItems;
		}

		return null;
	}

	public List<InspectProcessRecord> getInspectProcessRecordWithProcessAddOrMod_NO() {
		// Same two-step selection as the user-item method above, applied to inspect process
		// records.
		List<InspectProcess> inspectProcesses = getInspectProcessAllWithAddOrMod_NO();
		if (inspectProcesses != null && inspectProcesses.size() > 0) {
			StringBuffer sb = new StringBuffer("'-1'");
			for (InspectProcess item : inspectProcesses) {
				sb.append(",'" + item.getID() + "'");
			}
			String sql = "WHERE INSPECT_PROCESS_ID in(" + sb.toString() + ") and (LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD')";
			List<InspectProcessRecord> inspectProcessRecords = inspectProcessRecordDao.queryRaw(sql);
			return inspectProcessRecords;
		}

		return null;
	}

	public List<InspectProcess> getInspectProcessAllWithAddOrMod_YES() {
		// Rows whose LOCAL_MODIFY_STATE is NULL match neither this query nor the NO queries
		// further down, because SQL comparisons with NULL are never true.
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<InspectProcess> data = inspectProcessDao.queryRaw(sql);
		return data;
	}

	public List<InspectTotalRecord> getInspectTotalRecordAllWithProcessAndAddOrMod_YES() {
		// Same two-step selection, applied to inspect total records.
		List<InspectProcess> inspectProcesses = getInspectProcessAllWithAddOrMod_NO();
		if (inspectProcesses != null && inspectProcesses.size() > 0) {
			StringBuffer sb = new StringBuffer("'-1'");
			for (InspectProcess item : inspectProcesses) {
				sb.append(",'" + item.getID() + "'");
			}
			String sql = "WHERE INSPECT_PROCESS_ID in(" + sb.toString() + ") and (LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD')";
			List<InspectTotalRecord> inspectProcessRecords = inspectTotalRecordDao.queryRaw(sql);
			return inspectProcessRecords;
		}

		return null;
	}

	public List<SampleProcessRecord> getSampleProcessRecordAllWithProcessAndAddOrMod_YES() {
		// Same two-step selection keyed on sample processes; records link through PROCESS_ID and
		// the process ids come from getId.
		List<SampleProcess> sampleProcesss = getSampleProcessAllWithAddOrMod_NO();
		if (sampleProcesss != null && sampleProcesss.size() > 0) {
			StringBuffer sb = new StringBuffer("'-1'");
			for (SampleProcess item : sampleProcesss) {
				sb.append(",'" + item.getId() + "'");
			}
			String sql = "WHERE PROCESS_ID in(" + sb.toString() + ") and (LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD')";
			List<SampleProcessRecord> sampleProcessRecords = sampleProcessRecordDao.queryRaw(sql);
			return sampleProcessRecords;
		}

		return null;
	}

	public List<SampleProcess> getSampleProcessAllWithAddOrMod_YES() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<SampleProcess> data = sampleProcessDao.queryRaw(sql);
		return data;
	}

	public List<ProcessRecord> getProcessRecordAllWithProcess_YES() {
		// Unlike its siblings this collects every process, whatever its state, so the result is
		// the ADD or MOD records whose process exists locally.
		List<Process> processs = getProcessAll();
		if (processs != null && processs.size() > 0) {
			StringBuffer sb = new StringBuffer("'-1'");
			for (Process item : processs) {
				sb.append(",'" + item.getId() + "'");
			}
			String sql = "WHERE PROCESS_ID in(" + sb.toString() + ") and (LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD')";
			List<ProcessRecord> processRecords = processRecordDao.queryRaw(sql);
			return processRecords;
		}

		return null;
	}

	public List<Process> getProcessAllWithAddOrMod_YES() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<Process> data = processDao.queryRaw(sql);
		return data;
	}

	public List<WorkLog> getWorkLogAllWithAddOrMod_YES() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<WorkLog> data = workLogDao.queryRaw(sql);
		return data;
	}

	public List<WorkDiary> getWorkDiaryAllWithAddOrMod_YES() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<WorkDiary> data = workDiaryDao.queryRaw(sql);
		return data;
	}

	public List<WorkRecord> getWorkRecordAllWithAddOrMod_YES() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<WorkRecord> data = workRecordDao.queryRaw(sql);
		return data;
	}

	public List<InspectProcess> getInspectProcessAllWithAddOrMod_NO() {
		// Selects the rows that carry a local state other than ADD and MOD; rows with a NULL state
		// are not included.
		String sql = "WHERE LOCAL_MODIFY_STATE!='ADD' and LOCAL_MODIFY_STATE!='MOD'";
		List<InspectProcess> data = inspectProcessDao.queryRaw(sql);
		return data;
	}

	public List<SampleProcess> getSampleProcessAllWithAddOrMod_NO() {
		String sql = "WHERE LOCAL_MODIFY_STATE!='ADD' and LOCAL_MODIFY_STATE!='MOD'";
		List<SampleProcess> data = sampleProcessDao.queryRaw(sql);
		return data;
	}

	//查询非本地新增或修改的工序
	public List<Process> getProcessAllWithoutAddOrMod() {
		String sql = "WHERE LOCAL_MODIFY_STATE!='ADD' and LOCAL_MODIFY_STATE!='MOD'";
		List<Process> data = processDao.queryRaw(sql);
		return data;
	}

	//删除单位
	public void deleteProjectUnitMuch(List<ProjectUnit> unitList) {
		projectUnitDao.deleteInTx(unitList);
	}

	//删除人员
	public void deleteProjectUserMuch(List<ProjectUser> userList) {
		projectUserDao.deleteInTx(userList);
	}


	public InspectProcess getInspectProcessByGroupId(String groupId) {
		// Newest inspect process of the group, or null.
		String sql = "WHERE INSPECT_GROUP_ID='" + groupId + "' ORDER BY CREATE_TIME DESC";
		List<InspectProcess> data = inspectProcessDao.queryRaw(sql);
		if (data != null && data.size() > 0) {
			return data.get(0);
		}
		return null;
	}

	public List<WorkRecord> getWorkRecordByADDAndMod() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<WorkRecord> data = workRecordDao.queryRaw(sql);
		return data;
	}

	public List<WorkDiary> getWorkDiaryByADDAndMod() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<WorkDiary> data = workDiaryDao.queryRaw(sql);
		return data;
	}

	public List<WorkLog> getWorkLogByADDAndMod() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<WorkLog> data = workLogDao.queryRaw(sql);
		return data;
	}

	public List<Process> getProcessByAddAndMOD() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<Process> data = processDao.queryRaw(sql);
		return data;
	}

	public List<ProcessRecord> getByAddAndMODProcessRecord() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<ProcessRecord> data = processRecordDao.queryRaw(sql);
		return data;
	}

	public List<SampleProcess> getByAddAndMODSampleProcess() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<SampleProcess> data = sampleProcessDao.queryRaw(sql);
		return data;
	}

	public List<SampleProcessRecord> getByAddAndMODSampleProcessRecord() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<SampleProcessRecord> data = sampleProcessRecordDao.queryRaw(sql);
		return data;
	}

	public List<InspectProcess> getInspectProcessByAddAndMOD() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<InspectProcess> data = inspectProcessDao.queryRaw(sql);
		return data;
	}

	public List<InspectProcessRecord> getInspectProcessRecordByAddAndMOD() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<InspectProcessRecord> data = inspectProcessRecordDao.queryRaw(sql);
		return data;
	}

	public List<InspectUserItem> getInspectUserItemByAddAndMOD() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<InspectUserItem> data = inspectUserItemDao.queryRaw(sql);
		return data;
	}

	public List<InspectTotalRecord> getInspectTotalRecordByAddAndMOD() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<InspectTotalRecord> data = inspectTotalRecordDao.queryRaw(sql);
		return data;
	}

	public List<Attachment> getAttachmentByAddAndMOD() {
		String sql = "WHERE LOCAL_MODIFY_STATE='ADD' or LOCAL_MODIFY_STATE='MOD'";
		List<Attachment> data = attachmentDao.queryRaw(sql);
		return data;
	}

	//获取工程下的所有工作日志
	public List<WorkDiary> getProAllWorkDiary(String proid) {
		String sql = "WHERE PRO_ID='" + proid + "' ORDER BY CREATE_TIME DESC ";
		List<WorkDiary> data = workDiaryDao.queryRaw(sql);
		return data;
	}

	//查询几张图片
	public List<Attachment> getAttachmentByIds(String ids) {
		// ids are inserted verbatim into IN(...). An empty result becomes null.
		String sql = "WHERE ID in(" + ids + ")";
		List<Attachment> data = attachmentDao.queryRaw(sql);
		if (data != null && data.size() > 0) {
			return data;
		}
		return null;
	}

	//获取当前使用的IP
	public MoreIP getNowIP() {
		// greenDAO's unique() returns null when no row has STATE "1" and throws when more than one
		// does, so at most one row should carry that state.
		MoreIP mIP = moreIPDao
				.queryBuilder()
				.where(MoreIPDao.Properties.State.eq("1"))
				.build()
				.unique();
		if (mIP != null) {
			return mIP;
		}
		return null;
	}

	//删除创建已超过一天仍处于本地新增或修改状态的附件
	public void getProblematicAttachment() {
		// Removes ADD or MOD attachments whose CREATE_TIME is more than one day (86,400,000 ms)
		// before now. One created 25 hours earlier differs by 90,000,000 ms and is deleted; one
		// created 23 hours earlier is kept.
		List<Attachment> list = new ArrayList<>();

		// If the current date string cannot be parsed, nowLong stays 0, every difference is
		// negative, and nothing is deleted.
		Date nowTime = Utils.stringToDate(Utils.getCurrentDateStr());
		long nowLong = 0;
		if( nowTime != null )
			nowLong = nowTime.getTime();
		List<Attachment> attachmentList = getAttachmentByAddAndMOD();
		if (attachmentList != null && attachmentList.size() > 0) {
			for (Attachment attachment : attachmentList) {
				// Attachments whose CREATE_TIME does not parse are kept.
				Date date = Utils.stringToDate(attachment.getCreateTime());
				if (date != null) {
					if (nowLong - date.getTime() > 24 * 60 * 60 * 1000) {
						list.add(attachment);
					}
				}

			}
			deleteAttachments(list);
		}
	}

	//保存数据接口
	public long saveOSSInfo(OSSInfoModel ossInfoModel) {
		// Any exception during the write is swallowed and reported as -1, the same value as a null
		// argument.
		try {
			if (ossInfoModel == null) {
				return -1;
			} else {
				return ossInfoModelDao.insertOrReplace(ossInfoModel);
			}
		} catch (Exception ex) {
		}

		return -1;
	}

	public OSSInfoModel getOssInfoModel() {
		// Returns the first stored OSS row, or null when the table is empty.
		try {
			List<OSSInfoModel> list = ossInfoModelDao.loadAll();
			if (list != null && list.size() > 0) {
				return list.get(0);
			}
		} catch (Exception ex) {
			//数据库表不存在异常
			OSSInfoModelDao.createTable(daoMaster.getDatabase(), true);
			// Reached after any exception from the first load: createTable is called with
			// ifNotExists true, which creates the table only when it is absent, and then the load
			// is tried once more; an exception on this second attempt propagates to the caller.
			List<OSSInfoModel> list = ossInfoModelDao.loadAll();
			if (list != null && list.size() > 0) {
				return list.get(0);
			}
		}
		return null;
	}


}
