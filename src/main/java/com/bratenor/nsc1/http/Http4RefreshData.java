/*
 * Keeps an on-device store of supervision records in step with a server over HTTP POST. Upload
 * steps gather the rows the store returns as pending and send them as one JSON "list" parameter.
 * When the reply code is "1", they clear each row's local modify state, time and user. Download
 * steps report settled local rows as "localdata" (id plus modify time, or per-project counts),
 * delete rows the reply marks with syncState 2, and save the rest unless the id is held back as
 * locally pending. refreshData, uploadList and the two download lists run the steps in a fixed
 * order, because later steps read rows that earlier steps saved; refreshCnt, timeList, hint and
 * logFlag are static state shared by all of them.
 */
package com.bratenor.nsc1.http;
import android.os.Environment;
import android.util.Log;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.api.model.WeatherModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Address;
import com.bratenor.nsc1.db.model.AdvertisingPicture;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Constant.Attachment_FileType;
import com.bratenor.nsc1.db.model.InspectGroup;
import com.bratenor.nsc1.db.model.InspectGroupUser;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectTotalRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.ProEngineerSurvey;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.db.model.SampleProcessRecord;
import com.bratenor.nsc1.db.model.SystemConfig;
import com.bratenor.nsc1.db.model.Unit;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.SharedPreferencesUtils;
import com.bratenor.nsc1.util.StringUtil;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

// Refreshes local data by uploading pending records to the server and downloading
// server data into the local store.
public class Http4RefreshData {
	/**
	 * Progress counter: uploadList and refreshData reset it to 0, and every step adds 1 after it
	 * returns. refreshData ends at 37 (11 record uploads plus the attachment upload, then 25
	 * download steps) and uploadList ends at 12. The two download lists never reset it, so
	 * uploadList followed by downloadList also reaches 12 + 25 = 37, while
	 * downloadListWithoutAttachment adds only 23.
	 */
	public static int refreshCnt = 0;
	/**
	 * 各同步步骤的耗时记录
	 */
	public static List<String> timeList = new ArrayList<String>();
	/**
	 * Status text from the work record, diary, log, process and process record steps: URLs, raw
	 * replies and error messages, most ending in a newline. Nothing in this class clears it, so
	 * lines from earlier runs stay and the list grows with every sync.
	 */
	public static List<String> hint = new ArrayList<String>();
	/**
	 * Serializer for the list parameter of the InspectUserItem and InspectProcessRecord uploads; a
	 * default Gson writes a list of string maps as a JSON array of objects.
	 */
	private static Gson gson = new Gson();
    /**
     * A second default Gson, used by the other record uploads; it serializes the maps the same way
     * as gson above.
     */
    private static Gson g = new Gson();
	/**
	 * Holds the last raw server reply. Each upload overwrites it.
	 */
	// 记录日志标签
	protected static  String logFlag = "";

	/**
	 * 上传列表
	 */
	public static void uploadList() {
		// Start time for the elapsed-milliseconds log line at the end; unlike refreshData, this
		// method stores no upload time in SharedPreferences.
		Long startTime = System.currentTimeMillis();
		
		// Starts a fresh count, so anything reading refreshCnt while this runs sees 0 to 12.
		refreshCnt = 0;
		// Record uploads come before uploadFile, which skips any attachment whose parent record is
		// still ADD or MOD; a record cleared here lets its attachments go later in the same call.
		uploadWorkRecordList();
		refreshCnt++;
		uploadWorkDiaryList();
		refreshCnt++;
		uploadWorkLogList();
		refreshCnt++;
		uploadProcessList();
		refreshCnt++;
		uploadProcessRecordList();
		refreshCnt++;
		uploadSampleProcessList();
		refreshCnt++;
		uploadSampleProcessRecordList();
		refreshCnt++;
		// This method uploads InspectTotalRecord before InspectUserItem and InspectProcessRecord,
		// while refreshData uploads it after them; each step posts to its own endpoint and clears
		// only its own rows.
		uploadInspectProcessList();
		refreshCnt++;
		uploadInspectTotalRecordList();
		refreshCnt++;
		uploadInspectUserItemList();
		refreshCnt++;
		uploadInspectProcessRecordList();
		refreshCnt++;
		// Only the attachment upload is wrapped, and in a catch of Throwable, so even an Error
		// from it still lets the last increment and the timing log run; refreshData calls
		// uploadFile without such a wrapper.
		try {
			uploadFile();
		} catch (Throwable e) {
			 Log.e("---","上传失败," + e.getMessage());
		}
		refreshCnt++;
        
        // The elapsed time covers every upload step, attachments included.
        Log.e("----","触发上传,耗时"+(System.currentTimeMillis() - startTime));
	}

	/**
	 * 下载，不包括下载附件
	 */
	public static void downloadListWithoutAttachment() {
		// Does not reset refreshCnt, so it continues from the caller's value. It also leaves out
		// the advertising picture and attachment metadata steps that downloadList runs at the end,
		// making 23 steps in all.
		long time = System.currentTimeMillis();
		// Units come first: downloadUnit reads local ProjectUnit rows and reports every unit id
		// they reference that has no local Unit, so the server can supply it.
		downloadUnit();
		refreshCnt++;
		downloadUser();
		refreshCnt++;
		// Projects must be stored before project users, project units, engineer surveys and
		// addresses, which each build their request from the local project list and do nothing
		// when it is empty.
		downloadProject();
		refreshCnt++;
		downloadProUsers();
		refreshCnt++;
		downloadProUnits();
		refreshCnt++;
		// Engineer surveys are downloaded before the weather file because downLoadWeatherFile
		// reads their project ids and city codes.
		downloadProEngineer();
		refreshCnt++;
		downloadAddress();
		refreshCnt++;
		downLoadWeatherFile();
		refreshCnt++;
		// Work records, diaries and logs hold back local rows in ADD, MOD or TMP state, so running
		// after an upload means the rows just uploaded and cleared are refreshed from the server
		// as well.
		downloadWorkRecord();
		refreshCnt++;
		downloadWorkDiary();
		refreshCnt++;
		downloadWorkLog();
		refreshCnt++;
		downloadProcess();
		refreshCnt++;
		downloadProcessRecord();
		refreshCnt++;
		downloadSampleProcess();
		refreshCnt++;
		downloadSampleProcessRecord();
		refreshCnt++;
		// Inspect items come as a full list; the inspect process step that follows supplies the
		// local processes that the record, group, group user, user item and total record steps
		// each read.
		downloadInspectItem();
		refreshCnt++;
		downloadInspectProcess();
		refreshCnt++;
		downloadInspectProcessRecord();
		refreshCnt++;
		downloadInspectGroup();
		refreshCnt++;
		downloadInspectGroupUser();
		refreshCnt++;
		downloadInspectUserItem();
		refreshCnt++;
		downloadInspectTotalRecord();
		refreshCnt++;
		downloadSystemConfig();
		refreshCnt++;
		// Stores the elapsed download milliseconds as labelled text through
		// SharedPreferencesUtils.
		SharedPreferencesUtils.setDownloadDataTime("下载数据耗时："+(System.currentTimeMillis()-time));
		Log.e("下载业务完成时间=====1",(System.currentTimeMillis()-time)+"");
	}
	/**
	 * 下载数据
	 */
	public static void downloadList() {
		// Same sequence as downloadListWithoutAttachment plus two final steps, 25 in all, and
		// likewise without resetting refreshCnt.
		long time = System.currentTimeMillis();
		downloadUnit();
		refreshCnt++;
		downloadUser();
		refreshCnt++;
		downloadProject();
		refreshCnt++;
		downloadProUsers();
		refreshCnt++;
		downloadProUnits();
		refreshCnt++;
		downloadProEngineer();
		refreshCnt++;
		downloadAddress();
		refreshCnt++;
		downLoadWeatherFile();
		refreshCnt++;
		downloadWorkRecord();
		refreshCnt++;
		downloadWorkDiary();
		refreshCnt++;
		downloadWorkLog();
		refreshCnt++;
		downloadProcess();
		refreshCnt++;
		downloadProcessRecord();
		refreshCnt++;
		downloadSampleProcess();
		refreshCnt++;
		downloadSampleProcessRecord();
		refreshCnt++;
		downloadInspectItem();
		refreshCnt++;
		downloadInspectProcess();
		refreshCnt++;
		downloadInspectProcessRecord();
		refreshCnt++;
		downloadInspectGroup();
		refreshCnt++;
		downloadInspectGroupUser();
		refreshCnt++;
		downloadInspectUserItem();
		refreshCnt++;
		downloadInspectTotalRecord();
		refreshCnt++;
		downloadSystemConfig();
		refreshCnt++;
		// Advertising pictures are saved before the attachment step, which lists every advertising
		// picture id as an attachment owner.
		downloadAdvertisingPicture();
		refreshCnt++;
		// Runs last because it gathers attachment owners from work records, diaries, logs, process
		// records, sample records, addresses, advertising pictures and inspect records saved by
		// the steps above.
		downloadAttachment();
		refreshCnt++;
		SharedPreferencesUtils.setDownloadDataTime("下载数据耗时："+(System.currentTimeMillis()-time));
		Log.e("下载业务完成时间=====2",(System.currentTimeMillis()-time)+"");
	}


	/**
	 * 先上传各表的本地修改，再下载服务器数据。
	 * @throws Exception
	 */
	public static void refreshData() throws Exception {
		// Start of the upload phase; its time is logged and stored apart from the download phase,
		// which is timed by time2.
		long time = System.currentTimeMillis();
		// Resets progress, so a full run counts from 0 to 37.
		refreshCnt = 0;
		// Uploading before downloading matters: a successful upload clears a row's local state, so
		// the download steps below no longer hold that row back and refresh it from the server in
		// the same run.
		uploadWorkRecordList();
		refreshCnt++;
		uploadWorkDiaryList();
		refreshCnt++;
		uploadWorkLogList();
		refreshCnt++;
		uploadProcessList();
		refreshCnt++;
		uploadProcessRecordList();
		refreshCnt++;
		uploadSampleProcessList();
		refreshCnt++;
		uploadSampleProcessRecordList();
		refreshCnt++;
		uploadInspectProcessList();
		refreshCnt++;
		// Order here is user items, process records, then total records; uploadList uses a
		// different order for these three.
		uploadInspectUserItemList();
		refreshCnt++;
		uploadInspectProcessRecordList();
		refreshCnt++;
		uploadInspectTotalRecordList();
		refreshCnt++;
		// Called without a try, so anything uploadFile throws reaches the caller of refreshData;
		// then the download phase does not run and refreshCnt stays at 11.
		uploadFile();
		// Upload time is measured from the first record upload through the attachment uploads.
		long cnt =   System.currentTimeMillis() - time;
		Log.e("---", "http4refreshdata refreshData 上传业务耗时 "+ cnt +"毫秒" );
		SharedPreferencesUtils.setUpDataTime("上传数据耗时："+cnt);
		refreshCnt++;
		// Separate clock for the download phase, stored and logged at the end.
		long time2 = System.currentTimeMillis();
		downloadUnit();// 下载单位
		refreshCnt++;
		downloadUser();
		refreshCnt++;
		downloadProject();
		refreshCnt++;
		downloadProUsers();
		refreshCnt++;
		downloadProUnits();
		refreshCnt++;
		downloadProEngineer();
		refreshCnt++;
		downloadAddress();
		refreshCnt++;
		downLoadWeatherFile();
		refreshCnt++;
		downloadWorkRecord();
		refreshCnt++;
		downloadWorkDiary();
		refreshCnt++;
		downloadWorkLog();
		refreshCnt++;
		downloadProcess();
		refreshCnt++;
		downloadProcessRecord();
		refreshCnt++;
		downloadSampleProcess();
		refreshCnt++;
		downloadSampleProcessRecord();
		refreshCnt++;
		downloadInspectItem();
		refreshCnt++;
		downloadInspectProcess();
		refreshCnt++;
		downloadInspectProcessRecord();
		refreshCnt++;
		downloadInspectGroup();
		refreshCnt++;
		downloadInspectGroupUser();
		refreshCnt++;
		downloadInspectUserItem();
		refreshCnt++;
		downloadInspectTotalRecord();
		refreshCnt++;
		downloadSystemConfig();
		refreshCnt++;
		downloadAdvertisingPicture();
		refreshCnt++;
		// The last increment brings refreshCnt to 37.
		downloadAttachment();
		refreshCnt++;
		SharedPreferencesUtils.setDownloadDataTime("下载数据耗时："+(System.currentTimeMillis()-time2));
		Log.e("下载业务完成时间=====3",(System.currentTimeMillis()-time2)+"");
	}


	/**
	 * 上传巡检用户项表
	 */
	private static void uploadInspectUserItemList() {
		// Sends every InspectUserItem the store returns as pending in one POST to
		// insertOrReplaceList, authenticated as the current login. Only a reply code of "1" clears
		// the rows' local modify state and saves them back; any other outcome leaves them pending
		// for the next run. The printed marker only shows progress on the console.
		System.out.println("=====10");
		// The current login supplies the credentials; with none stored, the step ends before any
		// row is read.
		UserLoginInfoModel userLoginInfo = DBBusinessHelper.getInstance(null)
				.getUserLoginInfo();
		if (userLoginInfo == null) {
			Log.e("[当前用户的登录信息不存在", "WORKRECORD表无法同步");
			return;
		}

		// Rows the helper returns as added or modified; a null result means there is nothing to
		// send.
		List<InspectUserItem> store = DBStoreHelper.getInstance(null)
				.getInspectUserItemAllWithProcessAndAddOrMod_YES();// 查询巡检用户项表数据
		// A null list ends the step; an empty one is skipped by the size check inside the try.
		if (store == null)
			return;
		// Any exception while building, posting or parsing lands in the catch with the local rows
		// unchanged, so they stay pending.
		try {
			int length = store.size();
			if (length > 0) {
				// 上传成功后需更新本地状态的记录
				List<InspectUserItem> upSuccessSaveStore = new ArrayList<InspectUserItem>();
				// Request parameters: one list entry holding the JSON array, plus the auth fields
				// setAuth adds.
				HashMap<String, String> map = new HashMap<String, String>();
				String url = Constants.getUrl()
						+ "mobileInspectUserItem/insertOrReplaceList.do";

				// One string map per row, in the order the store returned them.
				List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < length; i++) {
					InspectUserItem item = store.get(i);

					// Trimmed and upper-cased, so a state such as "mod" still selects the modify
					// fields below; every other value, ADD and empty included, selects the create
					// fields.
					String state = StringUtil
							.trim(item.getLocalModifyState()).toUpperCase();

					// Keys follow the server's field names; each value is a trimmed copy of the
					// entity field.
					Map<String, String> objectHashMap = new HashMap<String, String>();
					objectHashMap.put("id", StringUtil.trim(item.getId()));
					objectHashMap.put("inspectProcessId",
							StringUtil.trim(item.getInspectProcessId()));
					objectHashMap.put("inspectGroupId",
							StringUtil.trim(item.getInspectGroupId()));
					objectHashMap.put("inspectUserId",
							StringUtil.trim(item.getInspectUserId()));
					objectHashMap.put("inspectUserType",
							StringUtil.trim(item.getInspectUserType()));
					objectHashMap.put("inspectUserDesc",
							StringUtil.trim(item.getInspectUserDesc()));
					objectHashMap.put("inspectItemId",
							StringUtil.trim(item.getInspectItemId()));
					objectHashMap.put("inspectDesc",
							StringUtil.trim(item.getInspectDesc()));
					objectHashMap.put("inspectAddtionalName",
							StringUtil.trim(item.getInspectAddtionalName()));
					objectHashMap.put("inspectCurrentState",
							StringUtil.trim(item.getInspectCurrentState()));
					objectHashMap.put("superProcessId",
							StringUtil.trim(item.getSuperProcessId()));
					objectHashMap.put("extendInfo",
							StringUtil.trim(item.getExtendInfo()));
					
					// createIp, createusername and modifyusername go with every row whatever its
					// state. The lower-case createip and modifyip written below are separate keys,
					// because HashMap keys are case-sensitive, so a row can carry both spellings.
					objectHashMap.put("modifyIp",
							StringUtil.trim(item.getModifyIp()));
					
	    			objectHashMap.put("createIp", StringUtil.trim(item.getCreateIp()));
	    			objectHashMap.put("createusername", StringUtil.trim(item.getCreateUserName()));
	    			objectHashMap.put("modifyusername",  StringUtil.trim(item.getModifyUserName()));
	    			
	    			
					// A MOD row adds modifytime from the local modify time and modifyip; any other
					// row adds createtime and createip. The repeated modifyusername and
					// createusername puts store values already present. Example: state " Mod "
					// trims and upper-cases to "MOD", so the map gets modifytime and no
					// createtime.
					if (state.equals("MOD")) {
						objectHashMap.put("modifytime",  StringUtil.trim(item.getLocalModifyTime()));
						objectHashMap.put("modifyusername",  StringUtil.trim(item.getModifyUserName()));
						objectHashMap.put("modifyip",   StringUtil.trim(item.getModifyIp()));
					
					}else{
						objectHashMap.put("createtime",   StringUtil.trim(item.getCreateTime()));
		    			objectHashMap.put("createip",  StringUtil.trim(item.getCreateIp()));
		    			objectHashMap.put("createusername", StringUtil.trim(item.getCreateUserName()));
					
					}

					// The cast succeeds because the map was created as a HashMap.
					list.add((HashMap<String, String>) objectHashMap);

					// Every row sent is kept, so a success clears all of them at once; the reply
					// carries no per-row result here.
					upSuccessSaveStore.add(item);
				}

				// The batch becomes one JSON array string, e.g.
				// [{"id":"x","inspectProcessId":"y",...}].
				map.put("list", gson.toJson(list));
				// 添加认证信息
				AuthUtil.setAuth(map, userLoginInfo.getId(),
						SecretUtil.decrypt(userLoginInfo.getKey()),
						userLoginInfo.getUserName());

				// One request carries the whole batch, so the server's code accepts or rejects all
				// rows together.
				String resultStr = PCHttpUtils.httpPost(url, map,
						Constants.CHARSET, true);
				// The raw reply is kept in logFlag so the catch below can use it as the log tag.
				logFlag = resultStr;

				// A reply that is not a JSON object fails the parse or the cast and goes to the
				// catch.
				JSONObject jsonObject = (JSONObject) new JSONTokener(resultStr)
						.nextValue();
				// The code is compared as the string "1"; any other value returns with the rows
				// still pending.
				String state = JsonUtil.getStringByPath(jsonObject, "code");
				// 更新状态失败
				if (!state.equals("1"))
					return;

				// 更新保存本地数据库
				for (int i = 0; i < upSuccessSaveStore.size(); i++) {
					// Emptying state, time and user marks the row as synced; an empty state is
					// none of the ADD, MOD or TMP values that the download steps hold back.
					final InspectUserItem item = upSuccessSaveStore.get(i);
					item.setLocalModifyState("");
					item.setLocalModifyTime("");
					item.setLocalModifyUserName("");
				}

				// The cleared entities are written back in one call.
				DBStoreHelper.getInstance(null).saveInspectUserItemDaos(upSuccessSaveStore);

			}
		} catch (Exception e) {
			// Logged under logFlag, which is this step's reply if the post returned, or whatever
			// an earlier step left there if the failure came first.
			Log.e(logFlag, e.getMessage(), e);
			UpErrorLog(e.getLocalizedMessage());
		}
	}

	/**
	 * 上传巡检业务过程记录表
	 */
	private static void uploadInspectProcessRecordList() {
		// Same batch upload for InspectProcessRecord rows, posting to
		// mobileInspectProcessRecord/insertOrReplaceList.do; the rows come from
		// getInspectProcessRecordWithProcessAddOrMod_NO and are cleared only on code "1".
		System.out.println("=====11");
		// Credentials come from the current login; without one the step returns before querying
		// rows.
		UserLoginInfoModel userLoginInfo = DBBusinessHelper.getInstance(null)
				.getUserLoginInfo();
		if (userLoginInfo == null) {
			Log.e("[当前用户的登录信息不存在", "WORKRECORD表无法同步");
			return;
		}

		List<InspectProcessRecord> store = DBStoreHelper.getInstance(null)
				.getInspectProcessRecordWithProcessAddOrMod_NO();// 查询巡检业务过程记录表数据

		// A null list ends the step; an empty one is skipped by the size check.
		if (store == null)
			return;
		try {
			int length = store.size();
			if (length > 0) {
				// 上传成功后需更新本地状态的记录
				List<InspectProcessRecord> upSuccessSaveStore = new ArrayList<InspectProcessRecord>();
				HashMap<String, String> map = new HashMap<String, String>();
				String url = Constants.getUrl()
						+ "mobileInspectProcessRecord/insertOrReplaceList.do";

				List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < length; i++) {
					InspectProcessRecord item = store.get(i);

					// Upper-cased like most uploads, so the MOD test ignores case.
					String state = StringUtil
							.trim(item.getLocalModifyState()).toUpperCase();
					StringUtil.trim(item.getLocalModifyUserName());

					Map<String, String> objectHashMap = new HashMap<String, String>();
					objectHashMap.put("id", StringUtil.trim(item.getId()));
					objectHashMap.put("proId", StringUtil.trim(item.getProId()));
					objectHashMap.put("inspectProcessId",
							StringUtil.trim(item.getInspectProcessId()));
					objectHashMap.put("inspectUserId",
							StringUtil.trim(item.getInspectUserId()));
					objectHashMap.put("inspectItemId",
							StringUtil.trim(item.getInspectItemId()));
					objectHashMap.put("inspectItemState",
							StringUtil.trim(item.getInspectItemState()));
					objectHashMap.put("inspectUserItemId",
							StringUtil.trim(item.getInspectUserItemId()));
					objectHashMap.put("inspectInfo",
							StringUtil.trim(item.getInspectInfo()));
					objectHashMap.put("inspectDesc",
							StringUtil.trim(item.getInspectDesc()));
					objectHashMap.put("inspectResult",
							StringUtil.trim(item.getInspectResult()));
					objectHashMap.put("inspectScore",
							StringUtil.trim(item.getInspectScore()));

					// The rectification fields use the entity's getter names as keys, including
					// inspectRecificateRevireScore, which the download step reads back under that
					// same key.
					objectHashMap.put(
							"inspectItemRecificateLeader",
							StringUtil.trim(item
									.getInspectItemRecificateLeader()));
					objectHashMap.put(
							"inspectRecificateDesc",
							StringUtil
									.trim(item.getInspectRecificateDesc()));
					objectHashMap.put(
							"inspectRecificateReviewUser",
							StringUtil
									.trim(item.getInspectRecificateReviewUser()));
					objectHashMap
							.put("inspectRecificateRevireScore",
									StringUtil
											.trim(item.getInspectRecificateRevireScore()));
					objectHashMap.put(
							"inspectRecificateReview",
							StringUtil
									.trim(item.getInspectRecificateReview()));
					// inspectDoTime goes as stored, with no date formatting.
					objectHashMap.put("inspectDoTime",
							StringUtil.trim(item.getInspectDoTime()));
					objectHashMap.put("extendInfo",
							StringUtil.trim(item.getExtendInfo()));
					
					// As in the user item upload, createIp, createusername and modifyusername go
					// with every row.
					objectHashMap.put("modifyIp",
							StringUtil.trim(item.getModifyIp()));
					
	    			objectHashMap.put("createIp", StringUtil.trim(item.getCreateIp()));
	    			objectHashMap.put("createusername", StringUtil.trim(item.getCreateUserName()));
	    			objectHashMap.put("modifyusername",  StringUtil.trim(item.getModifyUserName()));
	    			
	    			
					// MOD rows add the local modify time and modifyip; all other rows add
					// createtime and createip.
					if (state.equals("MOD")) {
						objectHashMap.put("modifytime",  StringUtil.trim(item.getLocalModifyTime()));
						objectHashMap.put("modifyusername",  StringUtil.trim(item.getModifyUserName()));
						objectHashMap.put("modifyip",   StringUtil.trim(item.getModifyIp()));
					
					}else{
						objectHashMap.put("createtime",   StringUtil.trim(item.getCreateTime()));
		    			objectHashMap.put("createip",  StringUtil.trim(item.getCreateIp()));
		    			objectHashMap.put("createusername", StringUtil.trim(item.getCreateUserName()));
					
					}

					list.add((HashMap<String, String>) objectHashMap);

					upSuccessSaveStore.add(item);
				}

				// The whole batch is one JSON array parameter.
				map.put("list", gson.toJson(list));
				// 添加认证信息
				AuthUtil.setAuth(map, userLoginInfo.getId(),
						SecretUtil.decrypt(userLoginInfo.getKey()),
						userLoginInfo.getUserName());

				// One POST for the batch; the reply's code decides for all rows together.
				String resultStr = PCHttpUtils.httpPost(url, map,
						Constants.CHARSET, true);
				logFlag = resultStr;

				JSONObject jsonObject = (JSONObject) new JSONTokener(resultStr)
						.nextValue();
				// Any code other than "1" returns early and leaves every row pending.
				String state = JsonUtil.getStringByPath(jsonObject, "code");
				// 更新状态失败
				if (!state.equals("1"))
					return;

				// 更新保存本地数据库
				for (int i = 0; i < upSuccessSaveStore.size(); i++) {
					// Clearing these three fields is what takes the records out of the pending
					// set.
					final InspectProcessRecord item = upSuccessSaveStore.get(i);
					item.setLocalModifyState("");
					item.setLocalModifyTime("");
					item.setLocalModifyUserName("");
				}

				// Saved back in one call after all entities are cleared.
				DBStoreHelper.getInstance(null).saveInspectProcessRecordDaos(upSuccessSaveStore);

			}
		} catch (Exception e) {
			Log.e(logFlag, e.getMessage(), e);
			UpErrorLog(e.getLocalizedMessage());
		}
	}


    /**
     * Uploads the sample processes the store returns as added or modified, in one batch to
     * mobileSampleProcess/insertOrReplaceList.do with the current login. A reply code of "1"
     * clears their local state and saves them through saveSamples. Any other code is neither
     * logged nor thrown, so the rows simply stay pending.
     */
    public static void uploadSampleProcessList() {
        System.out.println("=====6");
        // The current login is both the auth identity and the condition for running the step.
        UserLoginInfoModel currentusermodel = DBBusinessHelper.getInstance(null).getUserLoginInfo();
        if (currentusermodel == null) {
            Log.e("[当前用户的登录信息不存在", "Process表无法同步");
            return;
        }
        List<SampleProcess> listModifiedSampleProcess = DBStoreHelper.getInstance(null).getSampleProcessAllWithAddOrMod_YES();
        if (listModifiedSampleProcess == null) {
            return;
        }
        try {
            if (listModifiedSampleProcess.size() > 0) {
                List<SampleProcess> listModifiedSampleProcessOK = new ArrayList<SampleProcess>();
                HashMap<String, String> params = new HashMap<String, String>();
                String httpstr = Constants.getUrl() + "mobileSampleProcess/insertOrReplaceList.do";
                // Maps are typed Object to Object here; Gson writes them the same way as the
                // string maps of other uploads.
                List<Map<Object, Object>> listmap = new ArrayList<>();
                for (int i = 0; i < listModifiedSampleProcess.size(); i++) {
                    SampleProcess process = listModifiedSampleProcess.get(i);
                    // Upper-cased, so the MOD test ignores case.
                    String state = StringUtil.trim(process.getLocalModifyState()).toUpperCase();
                    Map<Object, Object> map = new HashMap<>();
                    map.put("id", StringUtil.trim(process.getId()));

                    map.put("proId", StringUtil.trim(process.getProId()));
                    map.put("processNumber", StringUtil.trim(process.getProcessNumber()));

                    map.put("sampleCheckStandard", StringUtil.trim(process.getSampleCheckStandard()));
                    map.put("sampleCheckUnit", StringUtil.trim(process.getSampleCheckUnit()));
                    map.put("sampleCheckUser", StringUtil.trim(process.getSampleCheckUser()));

                    map.put("sampleDesc", StringUtil.trim(process.getSampleDesc()));
                    map.put("sampleDesignRequired", StringUtil.trim(process.getSampleDesignRequired()));
                    map.put("sampleGetAddress", StringUtil.trim(process.getSampleGetAddress()));

                    map.put("sampleGetAddressInfo", StringUtil.trim(process.getSampleGetAddressInfo()));
                    map.put("sampleGetTime", StringUtil.trim(process.getSampleGetTime()));
                    map.put("sampleGetUser", StringUtil.trim(process.getSampleGetUser()));

                    map.put("sampleGroupAmount", StringUtil.trim(process.getSampleGroupAmount()));
                    // The amount goes through String.valueOf; if the getter returns null, the text
                    // "null" is sent rather than an empty value.
                    map.put("sampleInAmount", StringUtil.trim(String.valueOf(process.getSampleInAmount())));
                    map.put("sampleInTime", StringUtil.trim(process.getSampleInTime()));

                    map.put("sampleMenufacturer", StringUtil.trim(process.getSampleMenufacturer()));
                    map.put("sampleName", StringUtil.trim(process.getSampleName()));
                    map.put("sampleNumber", StringUtil.trim(process.getSampleNumber()));

                    map.put("sampleOutGroundNumber", StringUtil.trim(process.getSampleOutGroundNumber()));
                    map.put("sampleProcessDesc", StringUtil.trim(process.getSampleProcessDesc()));
                    map.put("sampleProcessState", StringUtil.trim(process.getSampleProcessState()));

                    map.put("sampleProductStandard", StringUtil.trim(process.getSampleProductStandard()));
                    map.put("sampleProject", StringUtil.trim(process.getSampleProject()));
                    map.put("sampleQrCode", StringUtil.trim(process.getSampleQrCode()));

                    map.put("sampleRepresentAmount", StringUtil.trim(process.getSampleRepresentAmount()));
                    map.put("sampleSecurityCode", StringUtil.trim(process.getSampleSecurityCode()));
                    map.put("sampleUsePosition", StringUtil.trim(process.getSampleUsePosition()));

                    map.put("sampleVariety", StringUtil.trim(process.getSampleVariety()));
                    map.put("sampleVarietyModel", StringUtil.trim(process.getSampleVarietyModel()));
                    map.put("sampleWinessUser", StringUtil.trim(process.getSampleWinessUser()));

                    // extendInfo, modifyIp and createIp go with every row regardless of state.
                    map.put("extendInfo", StringUtil.trim(process.getExtendInfo()));
                    map.put("modifyIp", StringUtil.trim(process.getModifyIp()));
                    map.put("createIp", StringUtil.trim(process.getCreateIp()));
                    // modifytime is set for every row, new ones included; the MOD branch only
                    // writes the same value again.
                    map.put("modifytime", StringUtil.trim(process.getLocalModifyTime()));
                    // MOD rows add modifyusername and modifyip; all other rows add createtime,
                    // createip and createusername. Usernames are therefore sent for one side only,
                    // unlike the inspect uploads that send both.
                    if (state.equals("MOD")) {
                        // 修改
                        map.put("modifytime", StringUtil.trim(process.getLocalModifyTime()));
                        map.put("modifyusername", StringUtil.trim(process.getModifyUserName()));
                        map.put("modifyip", StringUtil.trim(process.getModifyIp()));
                    } else {
                        // 新增
                        map.put("createtime", StringUtil.trim(process.getCreateTime()));
                        map.put("createip", StringUtil.trim(process.getCreateIp()));
                        map.put("createusername", StringUtil.trim(process.getCreateUserName()));
                    }
                    // The backup list holds the same entity objects, so clearing them below
                    // changes exactly the objects that are saved.
                    listmap.add(map);
                    // 已完成后的数据备份
                    listModifiedSampleProcessOK.add(process);
                }
                // Serialized with the shared g instance into the single list parameter.
                params.put("list", g.toJson(listmap));
                AuthUtil.setAuth(params, currentusermodel.getId(), SecretUtil.decrypt(currentusermodel.getKey()),
                        currentusermodel.getUserName());
                // The reply goes straight into logFlag and is parsed from there; the catch logs
                // under it.
                logFlag = PCHttpUtils.httpPost(httpstr, params, Constants.CHARSET, true);
                JSONTokener jsonparser = new JSONTokener(logFlag);// 此时还未读取任何json文本，直接读取就是JSONObject对象。
                // 如果此时的读取顺序出错，程序就会报错
                JSONObject jasonobject = (JSONObject) jsonparser.nextValue();
                // Read as a string; only "1" counts as success.
                String code = JsonUtil.getStringByPath(jasonobject, "code");
                if (code.equals("1")) {
                    // 同步成功，更新到数据表
                    for (SampleProcess process : listModifiedSampleProcessOK) {
                        process.setLocalModifyState("");
                        process.setLocalModifyTime("");
                        process.setLocalModifyUserName("");
                    }
                    // Saved only on success, after the state of every uploaded entity is cleared.
                    DBStoreHelper.getInstance(null).saveSamples(listModifiedSampleProcessOK);
                }
            }
        } catch (Exception e) {
            // The message and stack trace are logged under the current logFlag.
            UpErrorLog(e.getLocalizedMessage());
            Log.e(logFlag, e.getMessage(), e);
        }
    }

    /**
     * Batch upload of sample process records to mobileSampleProcessRecord/insertOrReplaceList.do.
     * It follows the same pending-list, single-POST, clear-on-"1" pattern as the sample process
     * upload and saves through saveSampleRecords; other codes leave the records pending without a
     * log line.
     */
    public static void uploadSampleProcessRecordList() {
        System.out.println("=====7");
        UserLoginInfoModel currentusermodel = DBBusinessHelper.getInstance(null).getUserLoginInfo();
        if (currentusermodel == null) {
            Log.e("[当前用户的登录信息不存在", "Process表无法同步");
            return;
        }
        // Pending sample records as returned by the helper; null skips the step.
        List<SampleProcessRecord> listModifiedSampleProcessRecord = DBStoreHelper.getInstance(null)
                .getSampleProcessRecordAllWithProcessAndAddOrMod_YES();
        if (listModifiedSampleProcessRecord == null) {
            return;
        }
        try {
            if (listModifiedSampleProcessRecord.size() > 0) {
                List<SampleProcessRecord> listModifiedSampleProcessRecordOK = new ArrayList<SampleProcessRecord>();
                HashMap<String, String> params = new HashMap<String, String>();
                String httpstr = Constants.getUrl() + "mobileSampleProcessRecord/insertOrReplaceList.do";
                List<Map<Object, Object>> listmap = new ArrayList<>();
                for (int i = 0; i < listModifiedSampleProcessRecord.size(); i++) {
                    SampleProcessRecord process = listModifiedSampleProcessRecord.get(i);
                    // Upper-cased, so the MOD test ignores case.
                    String state = StringUtil.trim(process.getLocalModifyState()).toUpperCase();
                    Map<Object, Object> map = new HashMap<>();
                    // This entity exposes its id as getID; it is sent under the key id like the
                    // other uploads.
                    map.put("id", StringUtil.trim(process.getID()));

                    map.put("proId", StringUtil.trim(process.getProId()));
                    map.put("processId", StringUtil.trim(process.getProcessId()));
                    map.put("recordUser", StringUtil.trim(process.getRecordUser()));

                    map.put("recordContent", StringUtil.trim(process.getRecordContent()));
                    map.put("recordDesc", StringUtil.trim(process.getRecordDesc()));
                    map.put("recordTime", StringUtil.trim(process.getRecordTime()));

                    map.put("sampleCheckDesc", StringUtil.trim(process.getSampleCheckDesc()));
                    map.put("sampleCheckResult", StringUtil.trim(process.getSampleCheckResult()));
                    map.put("sampleCheckResultDesc", StringUtil.trim(process.getSampleCheckResultDesc()));

                    map.put("sampleCheckResultScore", StringUtil.trim(process.getSampleCheckResultScore()));
                    map.put("sampleCheckTorfDesc", StringUtil.trim(process.getSampleCheckTorfDesc()));
                    map.put("sampleCheckTorfResult", StringUtil.trim(process.getSampleCheckTorfResult()));

                    map.put("sampleProcessState", StringUtil.trim(process.getSampleProcessState()));
                    map.put("sampleWitnessResult", StringUtil.trim(process.getSampleWitnessResult()));
                    map.put("sampleWitnessReview", StringUtil.trim(process.getSampleWitnessReview()));

                    map.put("sampleWitnessScore", StringUtil.trim(process.getSampleWitnessScore()));
                    map.put("extendInfo", StringUtil.trim(process.getExtendInfo()));

                    // Both IP fields and both usernames go with every row; the branch below adds
                    // only a timestamp.
                    map.put("modifyIp", StringUtil.trim(process.getModifyIp()));
                    map.put("createIp", StringUtil.trim(process.getCreateIp()));
                    map.put("createusername", StringUtil.trim(process.getCreateUserName()));
                    map.put("modifyusername", StringUtil.trim(process.getModifyUserName()));
                    // MOD rows add the local modify time as modifytime; all others add createtime.
                    // Neither branch writes an IP here.
                    if (state.equals("MOD")) {
                        // 修改
                        map.put("modifytime", StringUtil.trim(process.getLocalModifyTime()));
                        map.put("modifyusername", StringUtil.trim(process.getModifyUserName()));
                    } else {
                        // 新增
                        map.put("createtime", StringUtil.trim(process.getCreateTime()));
                        map.put("createusername", StringUtil.trim(process.getCreateUserName()));
                    }
                    listmap.add(map);
                    // 已完成后的数据备份
                    listModifiedSampleProcessRecordOK.add(process);
                }
                params.put("list", g.toJson(listmap));
                AuthUtil.setAuth(params, currentusermodel.getId(), SecretUtil.decrypt(currentusermodel.getKey()),
                        currentusermodel.getUserName());
                // Single POST; the reply is stored in logFlag and parsed next.
                logFlag = PCHttpUtils.httpPost(httpstr, params, Constants.CHARSET, true);
                JSONTokener jsonparser = new JSONTokener(logFlag);// 此时还未读取任何json文本，直接读取就是JSONObject对象。
                JSONObject jasonobject = (JSONObject) jsonparser.nextValue();
                String code = JsonUtil.getStringByPath(jasonobject, "code");
                // Only "1" clears the records; any other code leaves them pending.
                if (code.equals("1")) {
                    // 同步成功，更新到数据表
                    for (SampleProcessRecord record : listModifiedSampleProcessRecordOK) {
                        record.setLocalModifyState("");
                        record.setLocalModifyTime("");
                        record.setLocalModifyUserName("");
                    }
                    // All uploaded records are saved in one call after their state is cleared.
                    DBStoreHelper.getInstance(null).saveSampleRecords(listModifiedSampleProcessRecordOK);
                }
            }
        } catch (Exception e) {
            UpErrorLog(e.getLocalizedMessage());
            Log.e(logFlag, e.getMessage(), e);
        }
    }

    /**
     * Batch upload of inspect processes to mobileInspectProcess/insertOrReplaceList.do with the
     * current login's credentials. When the reply code is "1", it clears the processes and saves
     * them through saveInspectProcessDaos; otherwise they stay pending.
     */
    private static void uploadInspectProcessList() {

        System.out.println("=====8");
        UserLoginInfoModel currentusermodel = DBBusinessHelper.getInstance(null).getUserLoginInfo();
        if (currentusermodel == null) {
            Log.e("[当前用户的登录信息不存在", "WORKRECORD表无法同步");
            return;
        }
        // Pending inspect processes; a null list ends the step before the try.
        List<InspectProcess> listModifiedInspectProcess = DBStoreHelper.getInstance(null)
                .getInspectProcessAllWithAddOrMod_YES();
        if (listModifiedInspectProcess == null) {
            return;
        }
        try {
            if (listModifiedInspectProcess.size() > 0) {
                List<InspectProcess> listModifiedInspectProcessOK = new ArrayList<InspectProcess>();
                HashMap<String, String> params = new HashMap<String, String>();
                String httpstr = Constants.getUrl() + "mobileInspectProcess/insertOrReplaceList.do";
                List<Map<Object, Object>> listmap = new ArrayList<>();
                for (int i = 0; i < listModifiedInspectProcess.size(); i++) {
                    InspectProcess process = listModifiedInspectProcess.get(i);
                    // Trimmed but not upper-cased, so only the exact text MOD selects the modify
                    // branch.
                    String state = StringUtil.trim(process.getLocalModifyState());
                    Map<Object, Object> map = new HashMap<>();
                    map.put("id", StringUtil.trim(process.getID()));

                    map.put("proId", StringUtil.trim(process.getProId()));
                    map.put("inspectGroupId", StringUtil.trim(process.getInspectGroupId()));

                    map.put("inspectName", StringUtil.trim(process.getInspectName()));
                    map.put("inspectStartTime", StringUtil.trim(process.getInspectStartTime()));
                    map.put("inspectEndTime", StringUtil.trim(process.getInspectEndTime()));

                    map.put("inspectPublisher", StringUtil.trim(process.getInspectPublisher()));
                    map.put("inspectRectificateLeader", StringUtil.trim(process.getInspectRectificateLeader()));
                    map.put("inspectGroupLeader", StringUtil.trim(process.getInspectGroupLeader()));

                    map.put("inspectState", StringUtil.trim(process.getInspectState()));
                    map.put("inspectDesc", StringUtil.trim(process.getInspectDesc()));
                    map.put("inspectTotalDesc", StringUtil.trim(process.getInspectTotalDesc()));

                    // All six audit fields are put here for every row. The branch below writes the
                    // same values again, so a row's map has the same content whatever its state.
                    map.put("extendInfo", StringUtil.trim(process.getExtendInfo()));
                    map.put("modifytime", StringUtil.trim(process.getLocalModifyTime()));
                    map.put("modifyip", StringUtil.trim(process.getModifyIp()));
                    map.put("modifyusername", StringUtil.trim(process.getModifyUserName()));

                    map.put("createtime", StringUtil.trim(process.getCreateTime()));
                    map.put("createip", StringUtil.trim(process.getCreateIp()));
                    map.put("createusername", StringUtil.trim(process.getCreateUserName()));

                    if (state.equals("MOD")) {
                        // 修改
                        map.put("modifytime", StringUtil.trim(process.getLocalModifyTime()));
                        map.put("modifyusername", StringUtil.trim(process.getModifyUserName()));
                        map.put("modifyip", StringUtil.trim(process.getModifyIp()));
                    } else {
                        // 新增
                        map.put("createtime", StringUtil.trim(process.getCreateTime()));
                        map.put("createip", StringUtil.trim(process.getCreateIp()));
                        map.put("createusername", StringUtil.trim(process.getCreateUserName()));
                    }
                    // Each map is added together with its entity, keeping the two lists in step.
                    listmap.add(map);
                    // 已完成后的数据备份
                    listModifiedInspectProcessOK.add(process);
                }
                // Serialized with g as the single list parameter.
                params.put("list", g.toJson(listmap));
                AuthUtil.setAuth(params, currentusermodel.getId(), SecretUtil.decrypt(currentusermodel.getKey()),
                        currentusermodel.getUserName());
                logFlag = PCHttpUtils.httpPost(httpstr, params, Constants.CHARSET, true);
                JSONTokener jsonparser = new JSONTokener(logFlag);// 此时还未读取任何json文本，直接读取就是JSONObject对象。
                JSONObject jasonobject = (JSONObject) jsonparser.nextValue();
                String code = JsonUtil.getStringByPath(jasonobject, "code");
                // Only "1" clears and saves the processes.
                if (code.equals("1")) {
                    // 同步成功，更新到数据表
                    for (InspectProcess process : listModifiedInspectProcessOK) {
                        process.setLocalModifyState("");
                        process.setLocalModifyTime("");
                        process.setLocalModifyUserName("");
                    }
                    Log.e("fuck", "fuck vv");
                    // Writes the cleared processes back in one call.
                    DBStoreHelper.getInstance(null).saveInspectProcessDaos(listModifiedInspectProcessOK);
                }
            }
        } catch (Exception e) {
            Log.e(logFlag, e.getMessage(), e);
            UpErrorLog(e.getLocalizedMessage());
        }
    }

    /**
     * Batch upload of inspect total records to mobileInspectTotalRecord/insertOrReplaceList.do
     * with the current login. It follows the clear-on-"1" pattern and saves through
     * saveInspectTotalRecords.
     */
    private static void uploadInspectTotalRecordList() {
        System.out.println("=====9");
        UserLoginInfoModel currentusermodel = DBBusinessHelper.getInstance(null).getUserLoginInfo();
        if (currentusermodel == null) {
            Log.e("[当前用户的登录信息不存在", "WORKRECORD表无法同步");
            return;
        }
        // Pending total records; a null list skips the step.
        List<InspectTotalRecord> listModifiedInspectTotalRecord = DBStoreHelper.getInstance(null)
                .getInspectTotalRecordAllWithProcessAndAddOrMod_YES();
        if (listModifiedInspectTotalRecord == null) {
            return;
        }
        try {
            if (listModifiedInspectTotalRecord.size() > 0) {
                List<InspectTotalRecord> listModifiedInspectTotalRecordOK = new ArrayList<InspectTotalRecord>();
                HashMap<String, String> params = new HashMap<String, String>();
                String httpstr = Constants.getUrl() + "mobileInspectTotalRecord/insertOrReplaceList.do";
                List<Map<Object, Object>> listmap = new ArrayList<>();
                for (int i = 0; i < listModifiedInspectTotalRecord.size(); i++) {
                    InspectTotalRecord record = listModifiedInspectTotalRecord.get(i);
                    // Upper-cased, so MOD matches in any case.
                    String state = StringUtil.trim(record.getLocalModifyState()).toUpperCase();
                    Map<Object, Object> map = new HashMap<>();
                    map.put("id", StringUtil.trim(record.getId()));

                    map.put("inspectProcessId", StringUtil.trim(record.getInspectProcessId()));
                    map.put("inspectTotalTime", StringUtil.trim(record.getInspectTotalTime()));

                    // The getter getInspectIotalInfo supplies the inspectTotalInfo key, and the
                    // download step fills the same field from that key through
                    // setInspectIotalInfo.
                    map.put("inspectTotalInfo", StringUtil.trim(record.getInspectIotalInfo()));
                    map.put("inspectTotalDesc", StringUtil.trim(record.getInspectTotalDesc()));
                    map.put("inspectTotalUser", StringUtil.trim(record.getInspectTotalUser()));

                    map.put("extendInfo", StringUtil.trim(record.getExtendInfo()));
                    // IPs and both usernames go with every row; the branch adds a timestamp and
                    // writes the matching IP again.
                    map.put("modifyIp", StringUtil.trim(record.getModifyIp()));
                    map.put("createIp", StringUtil.trim(record.getCreateIp()));

                    map.put("createusername", StringUtil.trim(record.getCreateUserName()));
                    map.put("modifyusername", StringUtil.trim(record.getModifyUserName()));
                    // MOD rows add modifytime from the local modify time; others add createtime.
                    if (state.equals("MOD")) {
                        // 修改
                        map.put("modifytime", StringUtil.trim(record.getLocalModifyTime()));
                        map.put("modifyusername", StringUtil.trim(record.getModifyUserName()));
                        map.put("modifyip", StringUtil.trim(record.getModifyIp()));
                    } else {
                        // 新增
                        map.put("createtime", StringUtil.trim(record.getCreateTime()));
                        map.put("createip", StringUtil.trim(record.getCreateIp()));
                        map.put("createusername", StringUtil.trim(record.getCreateUserName()));
                    }
                    listmap.add(map);
                    // 已完成后的数据备份
                    listModifiedInspectTotalRecordOK.add(record);
                }
                params.put("list", g.toJson(listmap));
                AuthUtil.setAuth(params, currentusermodel.getId(), SecretUtil.decrypt(currentusermodel.getKey()),
                        currentusermodel.getUserName());
                logFlag = PCHttpUtils.httpPost(httpstr, params, Constants.CHARSET, true);
                JSONTokener jsonparser = new JSONTokener(logFlag);// 此时还未读取任何json文本，直接读取就是JSONObject对象。
                JSONObject jasonobject = (JSONObject) jsonparser.nextValue();
                String code = JsonUtil.getStringByPath(jasonobject, "code");
                // Only "1" clears and saves the records; other codes leave them pending.
                if (code.equals("1")) {
                    // 同步成功，更新到数据表
                    for (InspectTotalRecord record : listModifiedInspectTotalRecordOK) {
                        record.setLocalModifyState("");
                        record.setLocalModifyTime("");
                        record.setLocalModifyUserName("");
                    }
                    DBStoreHelper.getInstance(null).saveInspectTotalRecords(listModifiedInspectTotalRecordOK);
                }
            }

        } catch (Exception e) {
            Log.e(logFlag, e.getMessage(), e);
            UpErrorLog(e.getLocalizedMessage());
        }
    }


	/**
	 * 上传附件文件
	 */
	public static void uploadFile() {
		// 1.获得USERLOGININFO表数据
		List<UserLoginInfoModel> userLoginInfoAll = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
		// Maps user id to its stored login, filled from every login row on the device. Each
		// attachment is uploaded with the credentials of the user who owns its parent record, not
		// necessarily the current user. If two rows share a user id, the later one wins. Hashtable
		// rejects null keys, so a login row without a user id throws here, before any try.
		Hashtable<String, UserLoginInfoModel> userTab = new Hashtable<String, UserLoginInfoModel>();
		// With no logins the table stays empty, and every attachment that reaches the user lookup
		// is skipped.
		if (userLoginInfoAll != null && userLoginInfoAll.size() > 0) {
			for (int i = 0; i < userLoginInfoAll.size(); i++) {
				UserLoginInfoModel temp = userLoginInfoAll.get(i);
				userTab.put(temp.getUserId(), temp);
			}
		}
		// 2.获得ATTACHMENT表数据
		List<Attachment> attachments = DBStoreHelper.getInstance(null).getAttachmentAll();
		// Attachments are handled one at a time; a failure inside the loop body abandons only that
		// attachment.
		if (attachments != null && attachments.size() > 0) {
			for (int i = 0; i < attachments.size(); i++) {
				Attachment attachment = attachments.get(i);
				String id = attachment.getId();
				// The upper-cased state decides further down whether the attachment is sent at
				// all.
				String localModifyState = StringUtil.trim(attachment.getLocalModifyState());
				localModifyState = localModifyState.toUpperCase();
				// The per-attachment try covers everything from the parent lookup to the reply
				// parse, so after an exception the loop moves on to the next attachment.
				try {
					// The local copy lives at SAVE_DIR/file/<id>.bit; for id a1 that is
					// SAVE_DIR/file/a1.bit. The same path is deleted whenever the attachment is
					// dropped.
					String path = FileUtil.SAVE_DIR;
					String name = StringUtil.trim(id) + ".bit";
					String file = path + "/file/" + name;
					// 根据fileId，查找对应的单据信息，取得userId，然后到UserLoginInfo中查找其登录信息
					String fileTypeId = attachment.getFileTypeId();
					String fileId = attachment.getFileId();
					String userId = "";
					// Work record types are compared ignoring case; the diary, sample, inspect,
					// log, advertising and address types below use exact equals.
					if (fileTypeId.equalsIgnoreCase("RECORD_01") || fileTypeId.equalsIgnoreCase("RECORD_02_01")
							|| fileTypeId.equalsIgnoreCase("RECORD_02_03")
							|| fileTypeId.equalsIgnoreCase("RECORD_02_05")
							|| fileTypeId.equalsIgnoreCase("RECORD_02_04")
							|| fileTypeId.equalsIgnoreCase("RECORD_02_02")
							|| fileTypeId.equalsIgnoreCase("RECORD_03")
							|| fileTypeId.equalsIgnoreCase("RECORD_04") || fileTypeId.equalsIgnoreCase("RECORD_05")
							|| fileTypeId.equalsIgnoreCase("RECORD_06")
					) {
						// The parent work record is looked up by the attachment's fileId; when
						// found and settled, its recordUser becomes the owner.
						WorkRecord record = DBStoreHelper.getInstance(null).getWorkRecord(fileId);
						// 如果没有，说明该记录已被删除，清掉本地附件
						if (record == null) {
							Log.e("对应的WORKRECORD[" + fileId + "]不存在", "ATTACHMENT[" + id + "]无法同步");
							// With no parent, deleteAttachment and FileUtil.deleteFile remove the
							// attachment locally and nothing is sent, whatever the attachment's
							// own state, DEL included.
							DBStoreHelper.getInstance(null).deleteAttachment(attachment);
							FileUtil.deleteFile(file);
							continue;
						}
						String localState = StringUtil.trim(record.getLocalModifyState());
						localState = localState.toUpperCase();

						// Because uploadFile runs after the record uploads, a parent uploaded
						// successfully in this run already has an empty state here, so its
						// attachments can go now. An attachment skipped here keeps its state and
						// is tried again on the next run.
						if (localState.equals("ADD") || localState.equals("MOD")) {
							// 如果单据本身为ADD或MOD时，不能同步附件
							continue;
						}
						// 直接取得userId
						userId = record.getRecordUser();
					} else if (fileTypeId.equals("DIARY_01") || fileTypeId.equals("DIARY_02")) {
						// Diary attachments get the same three checks, missing parent, pending
						// parent and owner, with the diary's diaryUser as owner.
						WorkDiary record = DBStoreHelper.getInstance(null).getWorkDiary(fileId);
						// 如果没有，说明该记录已被删除，清掉本地附件
						if (record == null) {
							Log.e("对应的workDiary[" + fileId + "]不存在", "ATTACHMENT[" + id + "]无法同步");
							DBStoreHelper.getInstance(null).deleteAttachment(attachment);
							FileUtil.deleteFile(file);
							continue;
						}
						String localState = StringUtil.trim(record.getLocalModifyState());
						localState = localState.toUpperCase();

						if (localState.equals("ADD") || localState.equals("MOD")) {
							// 如果单据本身为ADD或MOD时，不能同步附件
							continue;
						}
						// 直接取得userId
						userId = record.getDiaryUser();
					} else if (fileTypeId.equalsIgnoreCase("PROCESS_02")
							|| fileTypeId.equalsIgnoreCase("PROCESS_03")
							|| fileTypeId.equalsIgnoreCase("PROCESS_01")) {
						// Process record attachments use recordUser as owner; a missing parent
						// removes the attachment without a log line, unlike the other types.
						ProcessRecord record = DBStoreHelper.getInstance(null).getProcessRecord(fileId);
						// 如果没有，说明该记录已被删除，清掉本地附件
						if (record == null) {
							DBStoreHelper.getInstance(null).deleteAttachment(attachment);
							FileUtil.deleteFile(file);
							continue;
						}
						String localState = StringUtil.trim(record.getLocalModifyState());
						localState = localState.toUpperCase();

						if (localState.equals("ADD") || localState.equals("MOD")) {
							// 如果单据本身为ADD或MOD时，不能同步附件
							continue;
						}
						// 直接取得userId
						userId = record.getRecordUser();
					} else if (fileTypeId.equals("SAMPLE_01") || fileTypeId.equals("SAMPLE_QR_CODE_01")) {
						// Sample and QR code attachments belong to the sample process record whose
						// id is the fileId, with its recordUser as owner.
						SampleProcessRecord record = DBStoreHelper.getInstance(null).getSampleRecord(fileId);
						// 如果没有，说明该记录已被删除，清掉本地附件
						if (record == null) {
							Log.e("对应的SAMPLEPROCESS[" + fileId + "]不存在", "ATTACHMENT[" + id + "]无法同步");
							DBStoreHelper.getInstance(null).deleteAttachment(attachment);
							FileUtil.deleteFile(file);
							continue;
						}
						String localState = StringUtil.trim(record.getLocalModifyState());
						localState = localState.toUpperCase();

						if (localState.equals("ADD") || localState.equals("MOD")) {
							// 如果单据本身为ADD或MOD时，不能同步附件
							continue;
						}
						// 直接取得userId
						userId = record.getRecordUser();
					} else if (fileTypeId.equals("INSPECT_01")) {

						// Inspection attachments belong to an inspect process record.
						InspectProcessRecord record = DBStoreHelper.getInstance(null).getInspectProcessRecord(fileId);
						// 如果没有，说明该记录已被删除，清掉本地附件
						if (record == null) {
							Log.e("对应的SAMPLEPROCESS[" + fileId + "]不存在", "ATTACHMENT[" + id + "]无法同步");
							DBStoreHelper.getInstance(null).deleteAttachment(attachment);
							FileUtil.deleteFile(file);
							continue;
						}
						String localState = StringUtil.trim(record.getLocalModifyState());
						localState = localState.toUpperCase();

						if (localState.equals("ADD") || localState.equals("MOD")) {
							// 如果单据本身为ADD或MOD时，不能同步附件
							continue;
						}
						// 直接取得userId
						if (AuthUtil.ROLETYPE.equals("USER_01")) {
							userId = record.getInspectRecificateReviewUser();
						} else {
							userId = record.getInspectUserId();
						}
					} else if (fileTypeId.equals("LOG_02") || fileTypeId.equals("LOG_01")) {
						// Log attachments get the same checks, with the log's reviewUsers text as
						// owner.
						WorkLog workLog = DBStoreHelper.getInstance(null).getWorkLog(fileId);
						if (workLog == null) {
							Log.e("对应的workLog[" + fileId + "]不存在", "ATTACHMENT[" + id + "]无法同步");
							DBStoreHelper.getInstance(null).deleteAttachment(attachment);
							FileUtil.deleteFile(file);
							continue;
						}
						String localState = StringUtil.trim(workLog.getLocalModifyState());
						localState = localState.toUpperCase();

						if (localState.equals("ADD") || localState.equals("MOD")) {
							// 如果单据本身为ADD或MOD时，不能同步附件
							continue;
						}
						// 直接取得userId
						userId = workLog.getReviewUsers();

					} else if (fileTypeId.equals("ADVERTISING_PICTURE")) {
						// Advertising picture and address attachments are only checked for a
						// parent. userId stays empty for them, so the empty-owner check below
						// skips them: they are cleaned up when orphaned but never uploaded from
						// here.
						if (DBStoreHelper.getInstance(null).getAdvertisingPicture(fileId) == null) {
							DBStoreHelper.getInstance(null).deleteAttachment(attachment);
							FileUtil.deleteFile(file);
							continue;
						}
					} else if (fileTypeId.equals("ADDRESS_01")) {
						Address address = DBStoreHelper.getInstance(null).getAddress(fileId);
						if (address == null) {
							DBStoreHelper.getInstance(null).deleteAttachment(attachment);
							FileUtil.deleteFile(file);
							continue;
						}
					} else {
						// An unrecognised file type removes the attachment row and its local file.
						Log.e("FileTypeId[" + fileTypeId + "]不对", "ATTACHMENT[" + id + "]无法同步");
						DBStoreHelper.getInstance(null).deleteAttachment(attachment);
						FileUtil.deleteFile(file);
						continue;
					}

					// An empty owner skips the attachment and leaves it pending; a null owner
					// makes this call throw, which the per-attachment catch absorbs.
					if (userId.equals("")) {
						Log.e("未查找对应的USERID", "ATTACHMENT[" + id + "]无法同步");
						continue;
					}
					// 根据userId查找登录信息
					UserLoginInfoModel userLoginInfo = userTab.get(userId);
					// The owner must have logged in on this device; otherwise the attachment stays
					// pending.
					if (userLoginInfo == null) {
						Log.e("[" + userId + "]的登录信息不存在", "ATTACHMENT[" + id + "]无法同步");
						continue;
					}

					// 进行ADD、MOD、DEL处理
					if (localModifyState.equals("ADD") || localModifyState.equals("MOD")
							|| localModifyState.equals("DEL")) {
						// 封装参数
						HashMap<String, String> params = new HashMap<String, String>();
						// Only attachments in state ADD, MOD or DEL reach here; empty, DOWNLOADED
						// or TMP ones pass through unchanged. These form fields describe the
						// attachment, and the owner's auth fields are added after syncState.
						params.put("id", StringUtil.trim(id));
						params.put("fileid", StringUtil.trim(attachment.getFileId()));
						params.put("fileDesc", StringUtil.trim(attachment.getFileDesc()));
						params.put("fileTypeId", StringUtil.trim(attachment.getFileTypeId()));
						params.put("extendInfo", StringUtil.trim(attachment.getExtendInfo()));
						params.put("proId", StringUtil.trim(attachment.getProId()));
						params.put("fileSuffix", StringUtil.trim(attachment.getFileSuffix()));
						params.put("createusername", StringUtil.trim(attachment.getCreateUserName()));
						params.put("createtime", StringUtil.trim(attachment.getCreateTime()));
						// 前台同步状态 -1表示不作任何操作 -2表示同步后删除记录
						boolean uploadFileFlag = true;// 是否上传附件文件标志
						// The sync state starts at -1, and uploadFileFlag is true unless the
						// attachment is being deleted.
						String syncState = "-1";
						// Re-read and trimmed but not upper-cased, so only exact DEL selects the
						// delete path; a lower-case del passes the upper-cased check above yet is
						// sent as -1 with its file.
						String modifyState = StringUtil.trim(attachment.getLocalModifyState());
						if (modifyState.equals("DEL")) {
							// 同步后删除记录，并且不上传该附件
							syncState = "-2";
							uploadFileFlag = false;
						} else {
							uploadFileFlag = true;
						}
						params.put("syncState", syncState);
						// Auth uses the owner's login, with its stored key decrypted.
						AuthUtil.setAuth(params, userLoginInfo.getId(), SecretUtil.decrypt(userLoginInfo.getKey()),
								userLoginInfo.getUserName());
						// Posts to Constants.URL_UPLOAD with the local .bit file under form field
						// file and an upload name of id plus suffix, so a1 with .jpg gives a1.jpg;
						// uploadFileFlag is false for deletions.
						logFlag = PCHttpUtils.httpFileUpload(Constants.getUrl() + Constants.URL_UPLOAD, params, file,
								StringUtil.trim(id) + StringUtil.trim(attachment.getFileSuffix()), "file",
								Constants.CHARSET, true, uploadFileFlag);
						System.out.println("----" + logFlag);
						String result = logFlag;
						// A reply that is not a JSON object ends up in the per-attachment catch.
						JSONObject jsonObject1 = (JSONObject) new JSONTokener(result).nextValue();
						String resultCode = JsonUtil.getStringByPath(jsonObject1, "code");

						// On "1" the local state is cleared. A deletion removes the row by id, and
						// nothing here deletes its local file. Any other attachment is saved with
						// its cleared state.
						if (resultCode.equals("1")) {
							attachment.setLocalModifyState("");
							attachment.setLocalModifyTime("");
							attachment.setLocalModifyUserName("");
							if (syncState.equals("-2")) {
								DBStoreHelper.getInstance(null).deleteAttachmentById(id);
							} else {
								DBStoreHelper.getInstance(null).saveAttachment(attachment);
							}
						} else {
							// A failure is logged as state=id with the reply; the attachment keeps
							// its state for the next run.
							Log.e(localModifyState + "=" + id, result);
						}
					}
				} catch (Exception e) {
					UpErrorLog(e.getLocalizedMessage());
				}
			}
		}
		// Runs once after the loop, with the application context, whether or not any attachment
		// was sent.
		DBStoreHelper.getInstance(NSCApp.getAppContext()).getProblematicAttachment();
	}

	/** 上传流程记录 **/
	public static void uploadProcessRecordList() {
		// Batch upload of process records to mobileProcessRecord/insertOrReplaceList.do with the
		// current login. On code "1" it clears the records and saves them through
		// saveProcessRecords; it also records the URL and any failure text in hint.
		System.out.println("=====5");
		// 1.获取用户登录信息数据
		UserLoginInfoModel userLoginInfoModel = DBBusinessHelper.getInstance(null).getUserLoginInfo();
		// Uses an if/else instead of an early return; without a login nothing else happens.
		if (userLoginInfoModel == null) {
			Log.e("[当前用户的登录信息不存在", "WORKRECORD表无法同步");
		} else {
			// 2.获取待上传的流程记录
			List<ProcessRecord> recordList = DBStoreHelper.getInstance(null).getProcessRecordAllWithProcess_YES();
			if (recordList == null) {
				return;
			}
			try {
				if (recordList != null && recordList.size() > 0) {
					List<ProcessRecord> records = new ArrayList<ProcessRecord>();
					// 封装参数
					HashMap<String, String> map = new HashMap<>();
					String url = Constants.getUrl() + "mobileProcessRecord/insertOrReplaceList.do";
					ArrayList<HashMap<String,String>> mlist = new ArrayList<>();
					// temp and param are reassigned for each row, and each param is a new map, so
					// earlier entries in mlist are not overwritten.
					ProcessRecord temp=null;
					HashMap<String,String> param=null;
					for (int i = 0; i < recordList.size(); i++) {
						temp = recordList.get(i);
						param = new HashMap<>();
						
						// Trimmed but not upper-cased, so only exact MOD picks the modify fields.
						String localState = StringUtil.trim(temp.getLocalModifyState());
						param.put("id", StringUtil.trim(temp.getId()));
						param.put("proId", StringUtil.trim(temp.getProId()));
						param.put("recordUser", StringUtil.trim(temp.getRecordUser()));
						param.put("processId", StringUtil.trim(temp.getProcessId()));
						// Numeric fields become text by concatenation; a null value becomes the
						// text "null".
						param.put("processType", StringUtil.trim(temp.getProcessType() + ""));
						param.put("problemType", StringUtil.trim(temp.getProblemType() + ""));
						param.put("processStage", StringUtil.trim(temp.getProcessStage() + ""));
						param.put("addressId", StringUtil.trim(temp.getAddressId()));
						param.put("addressInfo", StringUtil.trim(temp.getAddresInfo()));// 地点（用于显示）
						param.put("processContent", StringUtil.trim(temp.getProcessContent()));
						param.put("processDesc", StringUtil.trim(temp.getProcessDesc()));
						param.put("processRequired", StringUtil.trim(temp.getProcessRequired()));

						param.put("processTitle", StringUtil.trim(temp.getProcessTitle()));
						param.put("putUser", StringUtil.trim(temp.getPutUser()));

						param.put("recifyUnit", StringUtil.trim(temp.getRecifyUnit()));
						param.put("recifyUser", StringUtil.trim(temp.getRecifyUser()));
						param.put("recordMaster", StringUtil.trim(temp.getRecordMaster()));
						param.put("reviewOpinion", StringUtil.trim(temp.getReviewOpinion()));

						param.put("reviewState", StringUtil.trim(temp.getReviewState() + ""));
						param.put("reviewUser", StringUtil.trim(temp.getReviewUser()));

						// Timing fields go as sendtime, endtime and sendtype in lower case, the
						// same keys the download step reads.
						param.put("sendtime", StringUtil.trim(temp.getSendTime()));
						param.put("endtime", StringUtil.trim(temp.getEndTime()));
						param.put("sendtype", StringUtil.trim(temp.getSendType()));

						param.put("severity", StringUtil.trim(temp.getSeverity()));
						param.put("submittors", StringUtil.trim(temp.getSubmittors()));
						param.put("weather", StringUtil.trim(temp.getWeather()));

						param.put("fileinfos", StringUtil.trim(temp.getFileinfos()));
						param.put("extendInfo", StringUtil.trim(temp.getExtendInfo()));

						// IPs and both usernames go with every row; the branch adds the
						// side-specific timestamp and IP.
						param.put("modifyIp", StringUtil.trim(temp.getModifyIp()));
						param.put("createIp", StringUtil.trim(temp.getCreateIp()));

						param.put("createusername", StringUtil.trim(temp.getCreateUserName()));
						param.put("modifyusername", StringUtil.trim(temp.getModifyUserName()));

						// MOD记录传修改信息，其余传创建信息
						if (localState.equals("MOD")) {
							param.put("modifytime", StringUtil.trim(temp.getLocalModifyTime()));
							param.put("modifyusername", StringUtil.trim(temp.getModifyUserName()));
							param.put("modifyip", StringUtil.trim(temp.getModifyIp()));
						} else {
							param.put("createtime", StringUtil.trim(temp.getCreateTime()));
							param.put("createip", StringUtil.trim(temp.getCreateIp()));
							param.put("createusername", StringUtil.trim(temp.getCreateUserName()));
						}
						mlist.add(param);
						records.add(temp);
					}
					// Serialized with g into the single list parameter.
					map.put("list", g.toJson(mlist));

					AuthUtil.setAuth(map, userLoginInfoModel.getId(), SecretUtil.decrypt(userLoginInfoModel.getKey()),
							userLoginInfoModel.getUserName());
					String resultString = PCHttpUtils.httpPost(url, map, Constants.CHARSET, true);
					logFlag = resultString;
					// The URL goes into hint before parsing, so it appears even when the reply
					// cannot be parsed.
					hint.add("上传流程记录URL=" + url + "\n");
					JSONObject jsonObject = (JSONObject) new JSONTokener(resultString).nextValue();
					String resultCode = JsonUtil.getStringByPath(jsonObject, "code");
					// 同步成功时
					if (resultCode.equals("1")) {
						// Success clears the local state of every record sent, and they are then
						// saved together.
						for(ProcessRecord p:records) {
							p.setLocalModifyState("");// 已同步
							p.setLocalModifyTime("");
							p.setLocalModifyUserName("");
						}
						DBStoreHelper.getInstance(null).saveProcessRecords(records);
					} else {
						// The raw reply is kept in hint; the records stay pending.
						hint.add("上传流程记录失败=\n" + "返回数据：" + resultString + "\n");
					}

				}
			} catch (Exception e) {
				Log.e(logFlag, e.getMessage(), e);
				String errMag = e.getLocalizedMessage();
				// The error text goes to hint as well as the log.
				hint.add("上传流程记录发生错误，错误码=" + errMag + "\n");
				UpErrorLog(errMag);
			}
		}
	}



    /**
	 * 上传流程表数据 Process
	 */
	private static void uploadProcessList() {
        // Uploads pending Process rows to mobileProcess/insertOrReplaceList.do. Unlike the other
        // uploads, it ignores the reply code and works from the data array. Each returned entry
        // either deletes a local process or marks the matching uploaded process as synced and
        // stores the server's processNumber.
        System.out.println("=====4");
        UserLoginInfoModel loginInfoModel = DBBusinessHelper.getInstance(null).getUserLoginInfo();
        if(loginInfoModel == null){
            Log.e("[当前用户的登录信息不存在", "Process表无法同步");
            return;
        }
        // Pending processes as returned by the helper; null ends the step.
        List<Process> processList = DBStoreHelper.getInstance(null)
                .getProcessAllWithAddOrMod_YES();
        if (processList == null)
            return;
        try {
            if (processList.size() > 0) {
                List<Process> list = new ArrayList<Process>();
                //准备参数
                HashMap<String, String> params = new HashMap<String, String>();
                // 上传数据数据
                String url = Constants.getUrl() + "mobileProcess/insertOrReplaceList.do";
                ArrayList<HashMap<String,String>> ventities = new ArrayList<>();
                for (int i = 0; i < processList.size(); i++) {
                    Process item = processList.get(i);
                    HashMap<String,String> ventity = new HashMap();
                    // Upper-cased, so MOD matches in any case.
                    String localModifyState = StringUtil.trim(item.getLocalModifyState()).toUpperCase();
                    ventity.put("id",StringUtil.trim(item.getId()));
                    ventity.put("proId",StringUtil.trim(item.getProId()));
                    ventity.put("processPublishers",StringUtil.trim(item.getProcessPublishers()));
                    // Stage and type are numbers turned into text; a null becomes "null".
                    ventity.put("processStage",StringUtil.trim(item.getProcessStage()+""));
                    ventity.put("processType",StringUtil.trim(item.getProcessType()+""));
                    ventity.put("addressId",StringUtil.trim(item.getAddressId()));
                    ventity.put("addressInfo",StringUtil.trim(item.getAddresInfo()));
                    ventity.put("processTitle",StringUtil.trim(item.getProcessTitle()));
                    ventity.put("beginTime",StringUtil.trim(item.getBeginTime()));
                    ventity.put("endTime",StringUtil.trim(item.getEndTime()));
                    ventity.put("processMasters",StringUtil.trim(item.getProcessMasters()));
                    ventity.put("processRecifyUnits",StringUtil.trim(item.getProcessRecifyUnits()));
                    ventity.put("recifyReviewUsers",StringUtil.trim(item.getRecifyReviewUsers()));
                    ventity.put("processRecifyUsers",StringUtil.trim(item.getProcessRecifyUsers()));
                    ventity.put("requiredEndtime",StringUtil.trim(item.getRequiredEndTime()));
                    ventity.put("extendInfo",StringUtil.trim(item.getExtendInfo()));
                    // modifytime goes with every row; the MOD branch writes the same value again
                    // and adds user and IP.
                    ventity.put("modifytime",StringUtil.trim(item.getLocalModifyTime()));
                    if (localModifyState.equals("MOD")) {  //修改
                        ventity.put("modifytime",StringUtil.trim(item.getLocalModifyTime()));
                        ventity.put("modifyusername",StringUtil.trim(item.getModifyUserName()));
                        ventity.put("modifyip",StringUtil.trim(item.getModifyIp()));
                    }else {
                        ventity.put("createtime",StringUtil.trim(item.getCreateTime()));
                        ventity.put("createip",StringUtil.trim(item.getCreateIp()));
                        ventity.put("createusername",StringUtil.trim(item.getCreateUserName()));
                    }
                    ventities.add(ventity);
                    // list keeps the entities so returned ids can be matched back to them.
                    list.add(item);
                }

                //设置参数
                params.put("list", g.toJson(ventities));
                // Auth uses the current login's credentials with its key decrypted.
                AuthUtil.setAuth(params,loginInfoModel.getId(), SecretUtil.decrypt(loginInfoModel.getKey()),loginInfoModel.getUserName());
                String data = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);

                logFlag=data;
                // The URL and raw reply go into hint before parsing.
                hint.add("上传流程表数据URL="+url+"\n返回数据："+data+"\n");

                // Only the data array is read. A missing or empty array saves nothing, so every
                // uploaded process keeps its pending state.
                JSONArray array = JsonUtil.getJSONArrayByPath((JSONObject) new JSONTokener(data).nextValue(), "data");
                if (array != null && array.length() > 0) {
                    List<Process> lp = new ArrayList<Process>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);    //返回的结果
                        // syncState 2 asks for the local process with that id to be deleted.
                        int syncState = JsonUtil.getIntegerFromJson(obj,"syncState",true,null).intValue();
                        if(syncState == 2){ //属于删除，删除本地记录
                            String id = JsonUtil.getStringFromJson(obj, "id", true, null);
                            DBStoreHelper.getInstance(null).deleteProcessById(id);
                        }else {
                            // Other entries are matched by id against the uploaded processes.
                            // Example: {"id":"p7","syncState":1,"processNumber":"N-3"} gives local
                            // p7 the number N-3 and an empty state. An uploaded process missing
                            // from data stays pending.
                            String id = JsonUtil.getStringFromJson(obj, "id", true, null);
                            for (Process item : list) {
                                if (item.getId().equals(id)) {
                                    // A missing processNumber takes the passed default "",
                                    // replacing any local number with empty text.
                                    item.setProcessNumber(JsonUtil.getStringFromJson(obj, "processNumber", false, ""));

                                    item.setLocalModifyUserName("");
                                    item.setLocalModifyState("");
                                    item.setLocalModifyTime("");

                                    lp.add(item);
                                }
                            }
                        }
                    }

                    // Saves only the processes matched in the reply; unmatched ones are not
                    // written.
                    DBStoreHelper.getInstance(null).saveProcessMuch(lp);
                }

            }
        }catch (Exception e){
            Log.e(logFlag, e.getMessage(), e);
            String msg=e.getLocalizedMessage();
            hint.add("上传流程表数据发生错误="+msg+"\n");
            UpErrorLog(msg);
        }
    }

	/**
	 * Batch upload of pending work logs to mobileWorkLog/insertOrReplaceList.do with the current
	 * login. A reply code of "1" clears every uploaded log and saves them through saveWorkLogs;
	 * any other code leaves them pending.
	 */
	private static void uploadWorkLogList() {
        System.out.println("=====3");
        UserLoginInfoModel loginInfoModel = DBBusinessHelper.getInstance(null)
                .getUserLoginInfo();
        if(loginInfoModel == null){
            Log.e("[当前用户的登录信息不存在", "WORKLOG表无法同步");
            return;
        }
        // 获取需要上传的数据--准备上传数据

        List<WorkLog> worklogList = DBStoreHelper.getInstance(null)
                .getWorkLogAllWithAddOrMod_YES();
        // A null list ends the step; an empty one is skipped inside the try.
        if (worklogList == null)
            return;
        try{
            if (worklogList.size() > 0) {
                List<WorkLog> list = new ArrayList<WorkLog>();
                //准备参数
                HashMap<String, String> params = new HashMap<String, String>();
                // 上传数据数据
                String url = Constants.getUrl() + "mobileWorkLog/insertOrReplaceList.do";
                ArrayList<HashMap<String,String>> ventities = new ArrayList<>();

                for (int i = 0; i < worklogList.size(); i++) {
                    WorkLog item = worklogList.get(i);
                    // Upper-cased before the MOD test.
                    String localModifyState = StringUtil.trim(item.getLocalModifyState()).toUpperCase();
                    HashMap<String,String> ventity = new HashMap<>();
                    ventity.put("id", StringUtil.trim(item.getId()));
                    ventity.put("proId",StringUtil.trim(item.getProId()));
                    ventity.put("logUsers",StringUtil.trim(item.getLogUsers()));
                    ventity.put("logType",StringUtil.trim(item.getLogType()));
                    ventity.put("constractProgressInfo",StringUtil.trim(item.getConstractProgressInfo()));
                    ventity.put("daySupervisionWorkInfo",StringUtil.trim(item.getDaySupervisionWorkInfo()));
                    ventity.put("otherSupervisionInfo",StringUtil.trim(item.getOtherSupervisionInfo()));
                    ventity.put("safePatrolInfo",StringUtil.trim(item.getSafePatrolInfo()));
                    ventity.put("safeFileReviewInfo",StringUtil.trim(item.getSafeFileReviewInfo()));
                    ventity.put("safeMeetingInfo",StringUtil.trim(item.getSafeMeetingInfo()));
                    ventity.put("problemDealInfo",StringUtil.trim(item.getProblemDealInfo()));
                    ventity.put("logDesc",StringUtil.trim(item.getLogDesc()));
                    ventity.put("problemDealInfo",StringUtil.trim(item.getProblemDealInfo()));
                    ventity.put("reviewInfo",StringUtil.trim(item.getReviewInfo()));
                    ventity.put("reviewScore",StringUtil.trim(item.getReviewScore()));
                    // reviewState and state are numbers turned into text by concatenation.
                    ventity.put("reviewState",StringUtil.trim(item.getReviewState()+""));
                    ventity.put("reviewTime",StringUtil.trim(item.getReviewTime()));
                    ventity.put("reviewUsers",StringUtil.trim(item.getReviewUsers()));
                    ventity.put("state",StringUtil.trim(item.getState()+""));
                    // fileids lists the log's attachments as stored and is sent unchanged.
                    ventity.put("fileids",StringUtil.trim(item.getFileids()));
                    ventity.put("extendInfo",StringUtil.trim(item.getExtendInfo()));
                    // Only MOD rows send modify time, user and IP; all others send the create
                    // trio. No audit field is written outside this branch.
                    if(localModifyState.equals("MOD")){ //修改
                        ventity.put("modifytime",StringUtil.trim(item.getLocalModifyTime()));
                        ventity.put("modifyusername",StringUtil.trim(item.getModifyUserName()));
                        ventity.put("modifyip",StringUtil.trim(item.getModifyIp()));
                    }else{
                        ventity.put("createtime",StringUtil.trim(item.getCreateTime()));
                        ventity.put("createip",StringUtil.trim(item.getCreateIp()));
                        ventity.put("createusername",StringUtil.trim(item.getCreateUserName()));
                    }
                    ventities.add(ventity);
                    list.add(item);
                }

                //设置参数
                params.put("list", g.toJson(ventities));
                AuthUtil.setAuth(params,loginInfoModel.getId(), SecretUtil.decrypt(loginInfoModel.getKey()),loginInfoModel.getUserName());
                String data = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);
                logFlag=data;
                // Parsed and read in one expression; a reply that is not a JSON object throws into
                // the catch.
                String code = JsonUtil.getStringByPath((JSONObject) new JSONTokener(data).nextValue(), "code");
                if (code.equals("1")) {
                    for (WorkLog item : list) {
                        item.setLocalModifyState("");
                        item.setLocalModifyTime("");
                        item.setLocalModifyUserName("");
                    }
                    // All uploaded logs are saved with cleared state in one call.
                    DBStoreHelper.getInstance(null).saveWorkLogs(list);
                }
            }
        }catch (Exception e){
            UpErrorLog(e.getLocalizedMessage());
            Log.e(logFlag, e.getMessage(), e);
        }
	}

    /**
     * 上传日记 任务下施工日记表 WorkDiary
     */
    public static void uploadWorkDiaryList(){
        // Finds the login by AuthUtil.USERID rather than taking the current login; without a
        // match, the step records the failure in hint and returns.
        UserLoginInfoModel loginInfoModel = DBBusinessHelper.getInstance(null)
                .getUserLoginInfoById(AuthUtil.USERID);
        if(loginInfoModel == null){
            hint.add("获取当前用户失败，日记无法同步\n");
            Log.e("[当前用户的登录信息不存在", "WORKdairy表无法同步");
            return;
        }

        // 获取需要上传的数据--准备上传数据
        List<WorkDiary> workDiaryList = DBStoreHelper.getInstance(null)
                .getWorkDiaryAllWithAddOrMod_YES();
        // Null and empty lists both take the else branch at the end, which reports in hint that
        // every diary is uploaded.
        try{
            if (workDiaryList != null && workDiaryList.size() > 0) {
                List<WorkDiary> list = new ArrayList<WorkDiary>();
                //准备参数
                HashMap<String, String> params = new HashMap<String, String>();
                // 上传数据数据
                String url = Constants.getUrl() + "mobileWorkDiary/insertOrReplaceList.do";
                ArrayList<HashMap<String,String>> ventities = new ArrayList<>();
                for (int i = 0; i < workDiaryList.size(); i++) {
                    WorkDiary item = workDiaryList.get(i);
                    // Upper-cased before the MOD test.
                    String localModifyState = StringUtil.trim(item.getLocalModifyState()).toUpperCase();
                    HashMap<String,String> ventity = new HashMap<>();
                    ventity.put("id", StringUtil.trim(item.getId()));
                    ventity.put("proId",StringUtil.trim(item.getProId()));
                    ventity.put("diaryUser",StringUtil.trim(item.getDiaryUser()));
                    ventity.put("state",StringUtil.trim(item.getState()+""));
                    ventity.put("diaryTime",StringUtil.trim(item.getDiaryTime()));
                    ventity.put("diaryType",StringUtil.trim(item.getDiaryType()));
                    // Getters with irregular capitals, such as getCheckINfo, feed the server keys
                    // checkInfo, enterExterCommuInfo and followInfo.
                    ventity.put("checkInfo",StringUtil.trim(item.getCheckINfo()));
                    ventity.put("diaryDesc",StringUtil.trim(item.getDiaryDesc()));
                    ventity.put("enterExterCommuInfo",StringUtil.trim(item.getEnterExterCommInfo()));
                    ventity.put("followInfo",StringUtil.trim(item.getFollowINfo()));
                    ventity.put("otherInfo",StringUtil.trim(item.getOtherInfo()));
                    ventity.put("reviewInfo",StringUtil.trim(item.getReviewInfo()));
                    ventity.put("reviewScore",StringUtil.trim(item.getReviewScore()));
                    ventity.put("reviewState",StringUtil.trim(item.getReviewState()+""));
                    // Sent as reviewUsers from getReviewUser; the download step reads the same key
                    // back into setReviewUser.
                    ventity.put("reviewUsers", StringUtil.trim(item.getReviewUser()));
                    ventity.put("reviewTime",StringUtil.trim(item.getReviewTime()));
                    ventity.put("siteInfo",StringUtil.trim(item.getSiteInfo()));
                    ventity.put("superviseInfo",StringUtil.trim(item.getSuperviseInfo()));
                    ventity.put("meetingInfo",StringUtil.trim(item.getMeetingInfo()));
                    ventity.put("tourInfo",StringUtil.trim(item.getTourInfo()));
                    ventity.put("fileids",StringUtil.trim(item.getFileids()));
                    ventity.put("extendInfo",StringUtil.trim(item.getExtendInfo()));
                    ventity.put("safeInfo",StringUtil.trim(item.getSafeInfo()));
                    ventity.put("weather",StringUtil.trim(item.getWeather()));
                    // modifytime goes with every diary; extend6 is sent only by this upload.
                    ventity.put("modifytime",StringUtil.trim(item.getLocalModifyTime()));
                    ventity.put("extend6",StringUtil.trim(item.getExtend6()));
                    // MOD diaries add the user and IP of the change; others add the create trio.
                    if(localModifyState.equals("MOD")){ //修改
                        ventity.put("modifytime",StringUtil.trim(item.getLocalModifyTime()));
                        ventity.put("modifyusername",StringUtil.trim(item.getModifyUserName()));
                        ventity.put("modifyip",StringUtil.trim(item.getModifyIp()));
                    }else{
                        ventity.put("createtime",StringUtil.trim(item.getCreateTime()));
                        ventity.put("createip",StringUtil.trim(item.getCreateIp()));
                        ventity.put("createusername",StringUtil.trim(item.getCreateUserName()));
                    }
                    ventities.add(ventity);
                    list.add(item);
                }

                //设置参数
                params.put("list", g.toJson(ventities));
                // Credentials come from the login found by AuthUtil.USERID.
                AuthUtil.setAuth(params,loginInfoModel.getId(), SecretUtil.decrypt(loginInfoModel.getKey()),loginInfoModel.getUserName());
                String data = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);
                logFlag=data;
                System.out.println(url+"2==="+data);
                // The raw reply and URL go to hint, the URL after the reply.
                hint.add("上传日记返回数据："+data+"\n地址："+url);
                String code = JsonUtil.getStringByPath((JSONObject) new JSONTokener(data).nextValue(), "code");
                // Only "1" clears and saves the diaries; other codes add a failure line to hint.
                if (code.equals("1")) {
                    for (WorkDiary item : list) {
                        item.setLocalModifyState("");
                        item.setLocalModifyTime("");
                        item.setLocalModifyUserName("");
                    }
                    DBStoreHelper.getInstance(null).saveWorkDiarys(list);
                }else{
                    hint.add("上传日记失败，url=："+url+"\n");
                }
            }else{
                hint.add("本地日记已全部上传完成\n");
            }
        }catch (Exception e){
            Log.e(logFlag, e.getMessage(), e);
            String msg=e.getLocalizedMessage();
            hint.add("上传日记发生错误，错误码=："+msg+"\n");
            UpErrorLog(msg);
        }
    }

/**
 * Synchronizes local data with the server: uploads local work records, downloads advertising
 * pictures, system configuration and addresses, and stores the results in the local database.
 */

    /**
     * 更新WorkRecord表
     */
    public static void uploadWorkRecordList() {
        // As in the diary upload, the login is found by AuthUtil.USERID; without it, only a log
        // line is written.
        UserLoginInfoModel userLoginInfoModel = DBBusinessHelper.getInstance(null).getUserLoginInfoById(AuthUtil.USERID);
        if (userLoginInfoModel == null) {
            Log.e("[当前用户的登录信息不存在",
                    "WORKRECORD表无法同步");
        } else {
            // Pending work records; null skips the whole try.
            List<WorkRecord> workRecordsList = DBStoreHelper.getInstance(null).getWorkRecordAllWithAddOrMod_YES();

            Log.i("获取数据", "工作表数据上传准备" + System.currentTimeMillis());
            if (null != workRecordsList) {
                try {
                    if (workRecordsList.size() > 0) {
                        List<WorkRecord> syncList = new ArrayList<WorkRecord>();
                        HashMap<String, String> param = new HashMap<String, String>();
                        String url = Constants.getUrl() + "mobileWorkRecord/insertOrReplaceList.do";
                        // 构造参数
                        List<Object> paramList = new ArrayList<Object>();

                        for (int i = 0; i < workRecordsList.size(); i++) {
                            WorkRecord workRecord = workRecordsList.get(i);
                            // The record's state, upper-cased for the MOD test; this local
                            // variable is separate from the logFlag field.
                            String logFlagRecordState = StringUtil.trim(workRecord.getLocalModifyState()).toUpperCase();
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("id", StringUtil.trim(workRecord.getId()));
                            map.put("proId", StringUtil.trim(workRecord.getProId()));
                            map.put("recordTitle", StringUtil.trim(workRecord.getRecordTitle()));
                            map.put("recordType", StringUtil.trim(workRecord.getRecordType()));
                            map.put("recordUser", StringUtil.trim(workRecord.getRecordUser()));
                            // Address fields go under the short keys addId and addInfo, and the
                            // content goes under recordContent from getRecordontent.
                            map.put("addId", StringUtil.trim(workRecord.getAddressId()));
                            map.put("addInfo", StringUtil.trim(workRecord.getAddresInfo()));
                            map.put("recordNumber", StringUtil.trim(workRecord.getRecordNumber()));
                            map.put("recordFilepath", StringUtil.trim(workRecord.getRecordFilePath()));
                            map.put("recordInfo", StringUtil.trim(workRecord.getRecordInfo()));

                            map.put("recordMaster", StringUtil.trim(workRecord.getRecordMaster()));
                            map.put("recordSupervisionUsers", StringUtil.trim(workRecord.getRecordSupervisionUser()));
                            map.put("recordContent", StringUtil.trim(workRecord.getRecordontent()));
                            map.put("weather", StringUtil.trim(workRecord.getWeather()));
                            // state is sent as the constant "1" for every record instead of being
                            // read from the entity.
                            map.put("state", "1");
                            map.put("extendInfo", StringUtil.trim(workRecord.getExtendInfo()));

                            // MOD records add modify time, user and IP; others add the create
                            // trio.
                            if (logFlagRecordState.equals("MOD")) {
                                map.put("modifytime", StringUtil.trim(workRecord.getLocalModifyTime()));
                                map.put("modifyusername", StringUtil.trim(workRecord.getModifyUserName()));
                                map.put("modifyip", StringUtil.trim(workRecord.getModifyIp()));
                            } else {
                                map.put("createtime", StringUtil.trim(workRecord.getCreateTime()));
                                map.put("createip", StringUtil.trim(workRecord.getCreateIp()));
                                map.put("createusername", StringUtil.trim(workRecord.getCreateUserName()));
                            }
                            paramList.add(map);
                            syncList.add(workRecord);
                        }

                        param.put("list", g.toJson(paramList));

                        AuthUtil.setAuth(param, userLoginInfoModel.getId(), SecretUtil.decrypt(userLoginInfoModel.getKey()), userLoginInfoModel.getUserName());

                        // One POST for all records; the reply is logged, added to hint and parsed.
                        String result = PCHttpUtils.httpPost(url, param, Constants.CHARSET, true);
                        logFlag = result;
                        Log.e("---", "工作表数据上传返回数据" + result);
                        hint.add("工作表数据上传返回数据：" + result + "\n");
                        JSONObject json = (JSONObject) new JSONTokener(result).nextValue();
                        // 返回结果验证
                        String code = JsonUtil.getStringByPath(json, "code");
                        // The data array is read before the code check. Success needs both code
                        // "1" and a non-empty array, so a "1" with no data clears nothing.
                        JSONArray dataArray = JsonUtil.getJSONArrayByPath(json, "data");

                        if (code.equals("1")) {
                            if (null != dataArray && dataArray.length() > 0) {
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject obj = dataArray.getJSONObject(i);

                                    // Each returned id updates the matching record with the
                                    // server's recordTitle and recordNumber, passing "" as the
                                    // default for both, and clears its state.
                                    String id = JsonUtil.getStringFromJson(obj, "id", true, null);
                                    for (WorkRecord workRecord : syncList) {
                                        if (workRecord.getId().equals(id)) {
                                            String recordNumber = JsonUtil.getStringFromJson(obj, "recordNumber", false, "");
                                            workRecord.setRecordTitle(JsonUtil.getStringFromJson(obj, "recordTitle", false, ""));
                                            workRecord.setRecordNumber(recordNumber);
                                            workRecord.setLocalModifyState("");
                                            workRecord.setLocalModifyTime("");
                                            workRecord.setLocalModifyUserName("");
                                        }
                                    }
                                    // The save sits inside the loop, so every returned entry saves
                                    // the whole syncList again, including records no entry has
                                    // matched yet, which are written with their state unchanged;
                                    // three entries mean three saves.
                                    DBStoreHelper.getInstance(null).saveWorkRecords(syncList);
                                }
                            }
                        } else {
                            // A failure code leaves the records pending and adds URL and reply to
                            // hint.
                            hint.add("监理记录上传失败：url=" + url + "\n返回数据：" + result + "\n");
                        }
                    }
                } catch (Exception e) {
                    String tmp = e.getLocalizedMessage();
                    UpErrorLog(tmp);
                    Log.e(logFlag, e.getMessage(), e);
                    hint.add("监理记录上传发生错误：错误码=" + tmp + "\n");
                }
            }
        }
    }

    /**
     * 下载广告图片
     */
    private static void downloadAdvertisingPicture() {
        // Times the step; the timing entry is added only when at least one login is stored.
        long tt = System.currentTimeMillis();
        List<UserLoginInfoModel> userLoginInfoModels = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
        if (userLoginInfoModels != null && userLoginInfoModels.size() > 0) {
            // The local table is emptied only after a reply with code "1", so a failed request or
            // another code keeps the stored advertising pictures; an empty data array leaves none.

            String url = Constants.getUrl() + "mobileAdvertisingPicture/getAdvertisingPicture.do";
            // 构造参数
            HashMap<String, String> param = new HashMap<String, String>();
            // Uses the one-argument setAuth rather than credentials read from a particular login
            // row.
            AuthUtil.setAuth(param);


            // The post is made before the try.
            String result = PCHttpUtils.httpPost(url, param, Constants.CHARSET, true);
            logFlag = result;
            try {
                JSONObject jsonObject = (JSONObject) new JSONTokener(result).nextValue();
                String code = JsonUtil.getStringByPath(jsonObject, "code");
                // A failure code keeps the server message in logFlag and jumps to the catch
                // through an exception whose message is the raw reply.
                if (!code.equals("1")) { //不是1
                    logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
                    throw new Exception(result);
                }
                // If an exception follows this delete but comes before the save below, for example
                // from an entry without an id, the table stays empty until a later run succeeds.
                DBStoreHelper.getInstance(null).deleteadAdvertisingPictures();
                JSONArray dataArray = JsonUtil.getJSONArrayByPath(jsonObject, "data");
                if (null != dataArray && dataArray.length() > 0) {
                    List<AdvertisingPicture> advertisingPictureList = new ArrayList<AdvertisingPicture>();

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);

                        AdvertisingPicture advertisingPicture = new AdvertisingPicture();
                        // id is requested as required; the other fields fall back to "" or null
                        // when absent.
                        advertisingPicture.setId(JsonUtil.getStringFromJson(obj, "id", true, null));

                        advertisingPicture.setTitle(JsonUtil.getStringFromJson(obj, "title", false, ""));
                        advertisingPicture.setText(JsonUtil.getStringFromJson(obj, "text", false, ""));
                        advertisingPicture.setAdvertisementDesc(JsonUtil.getStringFromJson(obj, "advertisementDesc", false, ""));
                        advertisingPicture.setAdvertisementType(JsonUtil.getIntegerFromJson(obj, "advertisementType", false, null));
                        advertisingPicture.setSort(JsonUtil.getIntegerFromJson(obj, "sort", false, null));
                        advertisingPicture.setState(JsonUtil.getIntegerFromJson(obj, "state", false, null));
                        advertisingPicture.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
                        advertisingPicture.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
                        advertisingPicture.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
                        advertisingPicture.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));
                        advertisingPicture.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
                        advertisingPicture.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
                        advertisingPicture.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

                        advertisingPictureList.add(advertisingPicture);
                    }
                    // The rebuilt list takes the place of what the delete removed.
                    DBStoreHelper.getInstance(null).saveAdvertisingPictures(advertisingPictureList);
                }
            } catch (Exception e) {
                // Only UpErrorLog is called here, with no Log.e line.
                UpErrorLog(e.getLocalizedMessage());
            }
            // tt now holds the elapsed milliseconds.
            tt = System.currentTimeMillis() - tt;
            timeList.add("下载AdvertisingPicture耗时："+tt);
        }
    }

    /**
     * 下载系统配置
     */
    private static void downloadSystemConfig() {
        // Replaces the local system configuration table with the server's list when the reply code
        // is "1"; it runs only if at least one login is stored.
        long tt = System.currentTimeMillis();
        List<UserLoginInfoModel> userLoginInfoModels = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
        if (userLoginInfoModels != null && userLoginInfoModels.size() > 0) {
            // Existing configuration rows are deleted only after a successful reply, so a failed
            // request keeps the stored configuration.
            String url = Constants.getUrl() + "mobileSystemConfig/getSystemConfigTOMobile.do";
            // 构造参数
            HashMap<String, String> param = new HashMap<String, String>();
            // Auth through the one-argument setAuth.
            AuthUtil.setAuth(param);

            // An exception from httpPost escapes this method, and the table is left as it was.
            String result = PCHttpUtils.httpPost(url, param, Constants.CHARSET, true);
            logFlag = result;
            try {
                JSONObject jsonObject = (JSONObject) new JSONTokener(result).nextValue();
                String code = JsonUtil.getStringByPath(jsonObject, "code");
                // Failure codes keep the server message in logFlag and go to the catch.
                if (!code.equals("1")) { //不是1
                    logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
                    throw new Exception(result);
                }
                // If parsing fails after this delete, the catch is reached before the save, and
                // the table stays empty until a later run succeeds.
                DBStoreHelper.getInstance(null).deleteSystemConfig();
                JSONArray dataArray = JsonUtil.getJSONArrayByPath(jsonObject, "data");
                if (null != dataArray && dataArray.length() > 0) {
                    List<SystemConfig> systemConfigList = new ArrayList<SystemConfig>();

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);

                        SystemConfig systemConfig = new SystemConfig();
                        // id, confname, confvalue, confdesc and sort are all requested as
                        // required; the audit fields default to "".
                        systemConfig.setID(JsonUtil.getStringFromJson(obj, "id", true, null));

                        systemConfig.setConfname(JsonUtil.getStringFromJson(obj, "confname", true, null));
                        systemConfig.setConfvalue(JsonUtil.getStringFromJson(obj, "confvalue", true, null));
                        systemConfig.setConfdesc(JsonUtil.getStringFromJson(obj, "confdesc", true, null));
                        systemConfig.setSort(JsonUtil.getStringFromJson(obj, "sort", true, null));


                        systemConfig.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
                        systemConfig.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
                        systemConfig.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
                        systemConfig.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));
                        systemConfig.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
                        systemConfig.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
                        systemConfig.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

                        systemConfigList.add(systemConfig);
                    }
                    // The rebuilt table is saved in one batch.
                    DBStoreHelper.getInstance(null).saveSystemConfigs(systemConfigList);
                }
            } catch (Exception e) {
                Log.e("下载SystemConfig数据失败", e.getMessage());
                UpErrorLog(e.getLocalizedMessage());
            }
            tt = System.currentTimeMillis() - tt;
            timeList.add("下载SystemConfig耗时"+tt);
        }
    }

    /**
     * 下载Address
     */
    private static void downloadAddress() {
        // Sends one summary per local project rather than one entry per address: how many
        // addresses the project has locally and the latest modify or create time among them.
        long tt = System.currentTimeMillis();
        // No projects means no request and no timing entry.
        List<Project> projectList = DBStoreHelper.getInstance(null).getProjectAll();
        if (projectList != null && projectList.size() > 0) {
            StringBuffer sbrProId = new StringBuffer();
            // 本地Address的统计
            Hashtable<String, Integer> proIdCnt = new Hashtable<String, Integer>();
            Hashtable<String, String> proIdMaxTime = new Hashtable<String, String>();
            for (int i = 0; i < projectList.size(); i++) {
                Project project = projectList.get(i);
                if (sbrProId.length() > 0) {
                    sbrProId.append(",");
                }
                sbrProId.append(project.getId());
                proIdCnt.put(project.getId(), 0);
                proIdMaxTime.put(project.getId(), "");
            }

            List<Address> addressList = DBStoreHelper.getInstance(null).getAddressAll();
            // 本地存在的Address
            Hashtable<String, Address> AddressIdMapping = new Hashtable<String, Address>();
            if (addressList != null && addressList.size() > 0) {
                for (int i = 0; i < addressList.size(); i++) {
                    Address addr = addressList.get(i);
                    // Addresses whose project is not stored locally are neither counted nor kept
                    // in the mapping.
                    String proId = addr.getProID();
                    String modTime = addr.getModifyTime();

                    if (proIdCnt.containsKey(proId)) {
                        String maxTime = proIdMaxTime.get(proId);
                        // Times are compared as strings, which orders fixed-width yyyy-MM-dd
                        // HH:mm:ss text correctly. The modify time counts when it is non-empty and
                        // later than the current maximum; otherwise the create time is tried.
                        // Example: with max "", an address with an empty modify time and create
                        // time T sets max to T.
                        if (modTime.length() > 0 && modTime.compareTo(maxTime) > 0) {
                            proIdMaxTime.put(proId, modTime);
                        } else {
                            modTime = addr.getCreateTime();
                            if (modTime.length() > 0 && modTime.compareTo(maxTime) > 0) {
                                proIdMaxTime.put(proId, modTime);
                            }
                        }

                        // Every kept address adds one to its project's count, whichever time was
                        // used.
                        int cnt = proIdCnt.get(proId) + 1;
                        proIdCnt.put(proId, cnt);
                        // Local addresses by id, so that server deletions can be removed from the
                        // mapping too.
                        AddressIdMapping.put(addr.getId(), addr);
                    }
                }
            }

            // Hashtable key order is unspecified, so the summary entries come in no fixed order.
            Enumeration<String> keys = proIdCnt.keys();
            StringBuffer sb = new StringBuffer();
            String prid;
            int cnt;
            String maxTime;
            while (keys.hasMoreElements()) {
                prid = keys.nextElement();
                cnt = proIdCnt.get(prid);
                maxTime = proIdMaxTime.get(prid);
                if (sb.length() > 0) {
                    sb.append(",");
                }
                // Built with single quotes, e.g. {'proId':'p1','addrCnt':'3','modifyTime':'T'}; a
                // project without local addresses sends addrCnt 0 and an empty time.
                sb.append("{'proId':'" + prid + "','addrCnt':'" + cnt + "','modifyTime':'" + maxTime + "'}");
            }
            // 构造参数
            HashMap<String, String> param = new HashMap<String, String>();
            // With at least one project the summary has at least one entry, so localdata is sent
            // from here.
            if (sb.length() > 0) {
                sb.insert(0, "[");
                sb.append("]");
                param.put("localdata", sb.toString());
            }
            // Auth through the one-argument setAuth.
            AuthUtil.setAuth(param);

            String url = Constants.getUrl() + "mobileAddress/getAddressInfo.do";     // Address查询URL
            String result = PCHttpUtils.httpPost(url, param, Constants.CHARSET, true);
            logFlag = result;
            try {
                JSONObject jsonObject = (JSONObject) new JSONTokener(result).nextValue();
                String code = JsonUtil.getStringByPath(jsonObject, "code");
                // Failure codes store the server message in logFlag and go to the catch.
                if (!code.equals("1")) { //不是1
                    logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
                    throw new Exception(result);
                }
                JSONArray dataArray = JsonUtil.getJSONArrayByPath(jsonObject, "data");
                List<String> delProId = new ArrayList<String>();
                if (null != dataArray && dataArray.length() > 0) {
                    List<Address> addressList2 = new ArrayList<Address>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        // syncState is unboxed for the comparison; a missing value throws into the
                        // catch after the earlier deletions in this array have already run.
                        Integer syncState = JsonUtil.getIntegerFromJson(obj, "syncState", true, null);
                        if (syncState == 2) {
                            String delID = JsonUtil.getStringFromJson(obj, "id", true, null);
                            // Deleted locally and dropped from the mapping.
                            DBStoreHelper.getInstance(null).deleteAddressById(delID);
                            AddressIdMapping.remove(delID);
                        } else {
                            Address projectAddress = new Address();
                            // Four corner points A to D, each with height, latitude and longitude,
                            // defaulting to 0.
                            projectAddress.setA_HEIGHT(JsonUtil.getDoubleFromJson(obj, "aheight", false, 0d));
                            projectAddress.setA_LAT(JsonUtil.getDoubleFromJson(obj, "alat", false, 0d));
                            projectAddress.setA_LONG(JsonUtil.getDoubleFromJson(obj, "along", false, 0d));

                            projectAddress.setAddressName(JsonUtil.getStringFromJson(obj, "addName", true, null));
                            projectAddress.setAddressType(JsonUtil.getStringFromJson(obj, "addType", true, null));

                            projectAddress.setB_HEIGHT(JsonUtil.getDoubleFromJson(obj, "bheight", false, 0d));
                            projectAddress.setB_LAT(JsonUtil.getDoubleFromJson(obj, "blat", false, 0d));
                            projectAddress.setB_LONG(JsonUtil.getDoubleFromJson(obj, "blong", false, 0d));

                            projectAddress.setC_HEIGHT(JsonUtil.getDoubleFromJson(obj, "cheight", false, 0d));
                            projectAddress.setC_LAT(JsonUtil.getDoubleFromJson(obj, "clat", false, 0d));
                            projectAddress.setC_LONG(JsonUtil.getDoubleFromJson(obj, "clong", false, 0d));

                            projectAddress.setD_HEIGHT(JsonUtil.getDoubleFromJson(obj, "dheight", false, 0d));
                            projectAddress.setD_LAT(JsonUtil.getDoubleFromJson(obj, "dlat", false, 0d));
                            projectAddress.setD_LONG(JsonUtil.getDoubleFromJson(obj, "dlong", false, 0d));

                            projectAddress.setId(JsonUtil.getStringFromJson(obj, "id", true, null));

                            projectAddress.setPatentId(JsonUtil.getStringFromJson(obj, "parentId", true, null));

                            projectAddress.setProID(JsonUtil.getStringFromJson(obj, "proId", true, null));

                            projectAddress.setState(JsonUtil.getIntegerFromJson(obj, "state", true, null));
                            projectAddress.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));

                            projectAddress.setImageInfo(JsonUtil.getStringFromJson(obj, "imageInfo", false, ""));
                            projectAddress.setImageInfoDesc(JsonUtil.getStringFromJson(obj, "imageInfoDesc", false, ""));

                            projectAddress.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
                            projectAddress.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
                            projectAddress.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

                            projectAddress.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
                            projectAddress.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
                            projectAddress.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

                            projectAddress.setLocalModifyUserName("");
                            // Saved in DOWNLOADED state with empty local time and user.
                            projectAddress.setLocalModifyState("DOWNLOADED");
                            projectAddress.setLocalModifyTime("");

                            addressList2.add(projectAddress);
                        }
                    }
                    // All entries that were not deletions are saved in one call after the loop.
                    DBStoreHelper.getInstance(null).saveAddresss(addressList2);
                }
                // 删除本地存在且所属工程在delProId中的Address
                Enumeration<Address> addresses = AddressIdMapping.elements();
                Address delAdd;
                while (addresses.hasMoreElements()) {
                    delAdd = addresses.nextElement();
                    if (delProId.contains(delAdd.getProID())) {
                        DBStoreHelper.getInstance(null).deleteAddressById(delAdd.getId());
                    }
                }
            } catch (Exception e) {
                Log.e("下载ProUsers数据失败", e.getMessage());
                UpErrorLog(e.getLocalizedMessage());
            }
            tt = System.currentTimeMillis() - tt;
            timeList.add("下载Address耗时："+tt);
        }

    }

	
	/**
	 * 同步InspectUserItem
	 */
	private static void downloadInspectUserItem(){
		long times=System.currentTimeMillis();
		//准备数据
		List<InspectProcess> inspectProcesses = DBStoreHelper.getInstance(null).getInspectProcessAll();
		// Reports the local user items of local inspect processes by id and modify time, sends the
		// process id list, and merges the reply. syncState 2 deletes; other entries are saved
		// unless the id belongs to a local ADD or TMP item. With no local inspect process, nothing
		// is sent or timed.
		if(inspectProcesses != null && inspectProcesses.size() > 0){
			//处理记录
			Hashtable<String,String> procNums=new Hashtable<String,String>();
			for(int i=0; i < inspectProcesses.size(); i++){
				InspectProcess proc=inspectProcesses.get(i);
				procNums.put(proc.getID(), "");
			}
			
			List<InspectUserItem> userItemList = DBStoreHelper.getInstance(null).getInspectUserItemAll();
			if(userItemList!=null && userItemList.size()>0){
				for(int i=0;i<userItemList.size();i++){
					InspectUserItem item=userItemList.get(i);
					String itemProId=item.getInspectProcessId();
					item.getModifyTime();
					procNums.containsKey(itemProId);
				}
			}
			
			// updateData gathers {id, modifyTime} pairs; newFlags starts with a comma so held-back
			// ids can later be matched as ,id,.
			StringBuffer updateData = new StringBuffer();
			StringBuffer newFlags=new StringBuffer(",");
			// Process ids joined with a trailing comma, e.g. p1,p2,, sent as inspectProcessIds.
			String itemFlags="";
			// Every item is checked against every process, so a held-back id is appended once per
			// process; with three processes an ADD item appears three times, which does not change
			// the contains test.
			for(int i=0; i < inspectProcesses.size(); i++){
				InspectProcess itemProcess=inspectProcesses.get(i);
				itemFlags+=itemProcess.getID()+",";
			
				if(userItemList!=null && userItemList.size()>0){				
					for(int j=0;j<userItemList.size();j++){
						InspectUserItem item=userItemList.get(j);
						String localState = StringUtil.trim(item.getLocalModifyState());
						// Only exact ADD and TMP are held back; a MOD item is reported, and a
						// returned entry for it is saved like any other.
						if (localState.equals("ADD") || localState.equals("TMP")) {
							newFlags.append(item.getId()+",");
							continue;
						}
						String itemProId=item.getInspectProcessId();
						String itemTime=item.getModifyTime();
						// An item is reported only under its own process, so items of processes
						// not stored locally are not sent.
						if(itemProcess.getID().equals(itemProId)){
							if (updateData.length() > 0)
								updateData.append(",");
							// 封装数据
							updateData.append("{\"id\":\"" + item.getId() + "\",\"modifyTime\":\""
									+itemTime+ "\"}");
						}				
					}
				}				
			}
			
			HashMap<String, String> map = new HashMap<String, String>();
			// localdata is left out when nothing was reported.
			if (updateData.length() > 0)
				map.put("localdata", "[" + updateData.toString() + "]");		
			map.put("inspectProcessIds",itemFlags);
			AuthUtil.setAuth(map);
			//获取下载的JSON数据
			String output = PCHttpUtils.httpPost(Constants.getUrl()
					+ "mobileInspectUserItem/getInspectUserItemToMobile.do", map, Constants.CHARSET,
					true);	

			logFlag=output;
			try {
				JSONTokener jsonParser = new JSONTokener(output);
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				String code=JsonUtil.getStringByPath(jsonObject, "code");
				// Failure codes keep the server message in logFlag and go to the catch.
				if(!code.equals("1")){
					logFlag=JsonUtil.getStringByPath(jsonObject, "msg");
					throw new Exception(output);
				}
				JSONArray jsonArray = JsonUtil.getJSONArrayByPath(jsonObject,"data");
				// An empty or missing data array changes nothing.
				if(jsonArray==null||jsonArray.length()<=0){
					
				}else{
					List<InspectUserItem> list=new ArrayList<InspectUserItem>();
					for(int i=0;i<jsonArray.length();i++){
						JSONObject item=jsonArray.getJSONObject(i);
						// Deletions run at once inside the loop, while new items are saved only
						// after it; an exception mid-array keeps the deletions done so far and
						// saves none of the new items.
						Integer syncState=JsonUtil.getIntegerFromJson(item, "syncState", true, null);
						// 2: removed on the server
						if(syncState.intValue()==2){
							String itemID = JsonUtil.getStringFromJson(item, "id", true, null);
							DBStoreHelper.getInstance(null).deleteInspectUserItemById(itemID);		
						}else{
							InspectUserItem itm=new InspectUserItem();
							
							String itemId = JsonUtil.getStringFromJson(item, "id", true, null);
							// The surrounding commas stop partial matches: ,u1, is not found in
							// ,u12,.
							String newFlag=","+itemId+",";
							if(newFlags.toString().contains(newFlag)){
								continue;
							}
							
							itm.setId(itemId);						
							itm.setInspectProcessId(JsonUtil.getStringFromJson(item, "inspectProcessId", true, null));
							itm.setInspectGroupId(JsonUtil.getStringFromJson(item, "inspectGroupId", true, null));
							itm.setInspectUserId(JsonUtil.getStringFromJson(item, "inspectUserId", true, null));
							itm.setInspectUserType(JsonUtil.getStringFromJson(item, "inspectUserType", false, null));
							itm.setInspectUserDesc(JsonUtil.getStringFromJson(item, "inspectUserDesc", false, null));
							itm.setInspectItemId(JsonUtil.getStringFromJson(item, "inspectItemId", true, null));
							itm.setInspectDesc(JsonUtil.getStringFromJson(item, "inspectDesc", false, null));
							itm.setInspectAddtionalName(JsonUtil.getStringFromJson(item, "inspectAddtionalName", false, null));
							itm.setInspectCurrentState(JsonUtil.getStringFromJson(item, "inspectCurrentState", false, null));
							itm.setSuperProcessId(JsonUtil.getStringFromJson(item, "superProcessId", false, null));
							itm.setExtendInfo(JsonUtil.getStringFromJson(item, "extendInfo", false, ""));
							itm.setCreateIp(JsonUtil.getStringFromJson(item, "createip", false, ""));
							itm.setCreateTime(JsonUtil.getStringFromJson(item, "createtime", false, ""));
							itm.setCreateUserName(JsonUtil.getStringFromJson(item, "createusername", false, ""));
							itm.setModifyIp(JsonUtil.getStringFromJson(item, "modifyip", false, ""));
							itm.setModifyTime(JsonUtil.getStringFromJson(item, "modifytime", false, ""));
							itm.setModifyUserName(JsonUtil.getStringFromJson(item, "modifyusername", false, ""));
							// The fields are assigned twice, and the later assignments win, so the
							// item is saved with an empty local state rather than DOWNLOADED.
							itm.setLocalModifyUserName("");
							itm.setLocalModifyState("DOWNLOADED");
							itm.setLocalModifyTime("");
							itm.setExtendInfo(JsonUtil.getStringFromJson(item, "extendInfo", false, ""));
							itm.setCreateIp(JsonUtil.getStringFromJson(item, "createip", false, ""));
							itm.setCreateTime(JsonUtil.getStringFromJson(item, "createtime", false, ""));
							itm.setCreateUserName(JsonUtil.getStringFromJson(item, "createusername", false, ""));
							itm.setModifyIp(JsonUtil.getStringFromJson(item, "modifyip", false, ""));
							itm.setModifyTime(JsonUtil.getStringFromJson(item, "modifytime", false, ""));
							itm.setModifyUserName(JsonUtil.getStringFromJson(item, "modifyusername", false, ""));
							itm.setLocalModifyUserName("");
							itm.setLocalModifyState("");
							itm.setLocalModifyTime("");
							list.add(itm);
						}						
					}					
					// One batch save for every new or changed item.
					DBStoreHelper.getInstance(null).saveInspectUserItemDaos(list);
				}
			} catch (Exception e) {			
				Log.e("下载InspectProcessRecord数据失败", e.getMessage());
				String message=e.getLocalizedMessage();
				UpErrorLog(message);
			}
			times=(System.currentTimeMillis() - times);
			timeList.add("下载InspectUserItem耗时："+times);
		}
	}
	
	/**
	 * 同步InspectGroupUser
	 */
	private static void downloadInspectGroupUser(){
		// Same exchange for inspect group users, matched to processes through the inspect group id
		// and posted to mobileInspectGroupUser/getInspectGroupUserModule.do.
		long times=System.currentTimeMillis();
		//准备数据
		List<InspectProcess> inspectProcesses = DBStoreHelper.getInstance(null).getInspectProcessAll();
		// Without local inspect processes nothing is sent or timed.
		if(inspectProcesses != null && inspectProcesses.size() > 0){
			//处理记录
			Hashtable<String,String> procNums=new Hashtable<String,String>();
			for(int i=0; i < inspectProcesses.size(); i++){
				InspectProcess proc=inspectProcesses.get(i);
				procNums.put(proc.getInspectGroupId(), "");
			}
			
			List<InspectGroupUser> groupUserList = DBStoreHelper.getInstance(null).getInspectGroupUserAll();
			if(groupUserList!=null && groupUserList.size()>0){
				for(int i=0;i<groupUserList.size();i++){
					InspectGroupUser group=groupUserList.get(i);
					String itemProId=group.getInspectGroupId();
					group.getModifyTime();
					procNums.containsKey(itemProId);
				}
			}
			
			StringBuffer updateData = new StringBuffer();
			StringBuffer newFlags=new StringBuffer(",");
			String groupFlags="";
			for(int i=0; i < inspectProcesses.size(); i++){
				InspectProcess itemProcess=inspectProcesses.get(i);
				// The list holds process ids and is sent as inspectProcessIds, while users are
				// matched to processes by group.
				groupFlags+=itemProcess.getID()+",";
			
				if(groupUserList!=null && groupUserList.size()>0){				
					for(int j=0;j<groupUserList.size();j++){
						InspectGroupUser user=groupUserList.get(j);						
						String localState = StringUtil.trim(user.getLocalModifyState());
						// Exact ADD and TMP group users are left out of localdata and protected
						// from the reply.
						if (localState.equals("ADD") || localState.equals("TMP")) {
							newFlags.append(user.getId()+",");
							continue;
						}
						String userProId=user.getInspectGroupId();
						String userTime=user.getModifyTime();
						// A group user is reported for every process that uses its group, so if
						// two processes share a group its users are reported twice.
						if(itemProcess.getInspectGroupId().equals(userProId)){
							if (updateData.length() > 0)
								updateData.append(",");
							// 封装数据
							updateData.append("{\"id\":\"" + user.getId() + "\",\"modifyTime\":\""
									+userTime+ "\"}");
						}				
					}
				}				
			}
			
			HashMap<String, String> map = new HashMap<String, String>();
			if (updateData.length() > 0)
				map.put("localdata", "[" + updateData.toString() + "]");		
			// The trailing-comma process id list is always included.
			map.put("inspectProcessIds",groupFlags);
			AuthUtil.setAuth(map);
			//获取下载的JSON数据
			String output = PCHttpUtils.httpPost(Constants.getUrl()
					+ "mobileInspectGroupUser/getInspectGroupUserModule.do", map, Constants.CHARSET,
					true);	

			logFlag=output;
			try {
				JSONTokener jsonParser = new JSONTokener(output);
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				String code=JsonUtil.getStringByPath(jsonObject, "code");
				if(!code.equals("1")){
					logFlag=JsonUtil.getStringByPath(jsonObject, "msg");
					throw new Exception(output);
				}
				JSONArray jsonArray = JsonUtil.getJSONArrayByPath(jsonObject,"data");
				if(jsonArray==null||jsonArray.length()<=0){
					
				}else{
					List<InspectGroupUser> list=new ArrayList<InspectGroupUser>();
					for(int i=0;i<jsonArray.length();i++){
						JSONObject item=jsonArray.getJSONObject(i);
						// A missing syncState throws into the catch; earlier deletions stay done
						// and no new users are saved.
						Integer syncState=JsonUtil.getIntegerFromJson(item, "syncState", true, null);
						// 2: removed on the server
						if(syncState.intValue()==2){
							String itemID = JsonUtil.getStringFromJson(item, "id", true, null);
							DBStoreHelper.getInstance(null).deleteInspectGroupUserById(itemID);		
						}else{
							InspectGroupUser group=new InspectGroupUser();							
							String itemId = JsonUtil.getStringFromJson(item, "id", true, null);
							
							String newFlag=","+itemId+",";
							// Comma-wrapped ids avoid partial matches.
							if(newFlags.toString().contains(newFlag)){
								continue;
							}							
							
							group.setId(itemId);						
							group.setInspectGroupId(JsonUtil.getStringFromJson(item, "inspectGroupId", true, null));
							group.setInspectUserId(JsonUtil.getStringFromJson(item, "inspectUserId", true, null));
							// Unlike user items, inspectUserType is requested as required here.
							group.setInspectUserType(JsonUtil.getStringFromJson(item, "inspectUserType", true, null));
							group.setInspectDesc(JsonUtil.getStringFromJson(item, "inspectDesc", false, null));
							group.setExtendInfo(JsonUtil.getStringFromJson(item, "extendInfo", false, ""));
							group.setCreateIp(JsonUtil.getStringFromJson(item, "createip", false, ""));
							group.setCreateTime(JsonUtil.getStringFromJson(item, "createtime", false, ""));
							group.setCreateUserName(JsonUtil.getStringFromJson(item, "createusername", false, ""));
							group.setModifyIp(JsonUtil.getStringFromJson(item, "modifyip", false, ""));
							group.setModifyTime(JsonUtil.getStringFromJson(item, "modifytime", false, ""));
							group.setModifyUserName(JsonUtil.getStringFromJson(item, "modifyusername", false, ""));
							group.setLocalModifyUserName("");
							group.setLocalModifyState("DOWNLOADED");
							group.setLocalModifyTime("");
							group.setExtendInfo(JsonUtil.getStringFromJson(item, "extendInfo", false, ""));
							group.setCreateIp(JsonUtil.getStringFromJson(item, "createip", false, ""));
							group.setCreateTime(JsonUtil.getStringFromJson(item, "createtime", false, ""));
							group.setCreateUserName(JsonUtil.getStringFromJson(item, "createusername", false, ""));
							group.setModifyIp(JsonUtil.getStringFromJson(item, "modifyip", false, ""));
							group.setModifyTime(JsonUtil.getStringFromJson(item, "modifytime", false, ""));
							group.setModifyUserName(JsonUtil.getStringFromJson(item, "modifyusername", false, ""));
							group.setLocalModifyUserName("");
							// The last assignment wins, so the user is saved with an empty local
							// state.
							group.setLocalModifyState("");
							group.setLocalModifyTime("");
							list.add(group);
						}						
					}					
					// Saved once after the loop.
					DBStoreHelper.getInstance(null).saveInspectGroupUsers(list);
				}
			} catch (Exception e) {			
				Log.e("下载InspectGroupUser数据失败", e.getMessage());
				String message=e.getLocalizedMessage();
				UpErrorLog(message);
			}			
			times=(System.currentTimeMillis() - times);
			timeList.add("下载InspectGroupUser耗时："+times);
		}
	}
	
	/**
	 * 同步InspectTotalRecord
	 */
	private static void downloadInspectTotalRecord(){
		// Same exchange for inspect total records, reported per local inspect process and posted
		// to mobileInspectTotalRecord/getInspectTotalRecordModule.do.
		long times=System.currentTimeMillis();
		//准备数据
		List<InspectProcess> inspectProcesses = DBStoreHelper.getInstance(null).getInspectProcessAll();
		// No processes, no request and no timing entry.
		if(inspectProcesses != null && inspectProcesses.size() > 0){
			//处理记录
			Hashtable<String,String> procNums=new Hashtable<String,String>();
			for(int i=0; i < inspectProcesses.size(); i++){
				InspectProcess proc=inspectProcesses.get(i);
				procNums.put(proc.getID(), "");
			}
			
			List<InspectTotalRecord> totalRecordList = DBStoreHelper.getInstance(null).getInspectTotalRecordAll();
			if(totalRecordList!=null && totalRecordList.size()>0){
				for(int i=0;i<totalRecordList.size();i++){
					InspectTotalRecord item=totalRecordList.get(i);
					String itemProId=item.getInspectProcessId();
					item.getModifyTime();
					procNums.containsKey(itemProId);
				}
			}
			
			StringBuffer updateData = new StringBuffer();
			StringBuffer newFlags=new StringBuffer(",");
			String itemFlags="";
			for(int i=0; i < inspectProcesses.size(); i++){
				InspectProcess itemProcess=inspectProcesses.get(i);
				// Comma-terminated process ids, e.g. p1,p2,.
				itemFlags+=itemProcess.getID()+",";
			
				if(totalRecordList!=null && totalRecordList.size()>0){				
					for(int j=0;j<totalRecordList.size();j++){
						InspectTotalRecord item=totalRecordList.get(j);
						String localState = StringUtil.trim(item.getLocalModifyState());
						// Exact ADD and TMP records are held back; every other record, MOD
						// included, can be reported.
						if (localState.equals("ADD") || localState.equals("TMP")) {
							newFlags.append(item.getId()+",");
							continue;
						}
						String itemProId=item.getInspectProcessId();
						String itemTime=item.getModifyTime();
						// A record is reported under the process it points to.
						if(itemProcess.getID().equals(itemProId)){
							if (updateData.length() > 0)
								updateData.append(",");
							// 封装数据
							updateData.append("{\"id\":\"" + item.getId() + "\",\"modifyTime\":\""
									+itemTime+ "\"}");
						}				
					}
				}				
			}
			
			HashMap<String, String> map = new HashMap<String, String>();
			if (updateData.length() > 0)
				map.put("localdata", "[" + updateData.toString() + "]");		
			map.put("inspectProcessIds",itemFlags);
			AuthUtil.setAuth(map);
			//获取下载的JSON数据
			String output = PCHttpUtils.httpPost(Constants.getUrl()
					+ "mobileInspectTotalRecord/getInspectTotalRecordModule.do", map, Constants.CHARSET,
					true);	

			logFlag=output;
			try {
				JSONTokener jsonParser = new JSONTokener(output);
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				String code=JsonUtil.getStringByPath(jsonObject, "code");
				if(!code.equals("1")){
					logFlag=JsonUtil.getStringByPath(jsonObject, "msg");
					throw new Exception(output);
				}
				JSONArray jsonArray = JsonUtil.getJSONArrayByPath(jsonObject,"data");
				if(jsonArray==null||jsonArray.length()<=0){
					
				}else{
					List<InspectTotalRecord> list=new ArrayList<InspectTotalRecord>();
					for(int i=0;i<jsonArray.length();i++){
						JSONObject item=jsonArray.getJSONObject(i);
						// A missing syncState sends the rest of the array to the catch.
						Integer syncState=JsonUtil.getIntegerFromJson(item, "syncState", true, null);
						// 2: removed on the server
						if(syncState.intValue()==2){
							String itemID = JsonUtil.getStringFromJson(item, "id", true, null);
							DBStoreHelper.getInstance(null).deleteInspectTotalRecordById(itemID);		
						}else{
							InspectTotalRecord itm=new InspectTotalRecord();							
							String itemId = JsonUtil.getStringFromJson(item, "id", true, null);
							
							String newFlag=","+itemId+",";
							// Local ADD or TMP records are skipped so the reply cannot overwrite
							// them.
							if(newFlags.toString().contains(newFlag)){
								continue;
							}							
							
							itm.setId(itemId);
							itm.setInspectProcessId(JsonUtil.getStringFromJson(item, "inspectProcessId", true, null));
							// inspectTotalTime and inspectTotalInfo are requested as required.
							itm.setInspectTotalTime(JsonUtil.getStringFromJson(item, "inspectTotalTime", true, null));
							itm.setInspectIotalInfo(JsonUtil.getStringFromJson(item, "inspectTotalInfo", true, null));
							itm.setInspectTotalDesc(JsonUtil.getStringFromJson(item, "inspectTotalDesc", false, null));
							itm.setInspectTotalUser(JsonUtil.getStringFromJson(item, "inspectTotalUser", false, null));
							itm.setExtendInfo(JsonUtil.getStringFromJson(item, "extendInfo", false, ""));
							itm.setCreateIp(JsonUtil.getStringFromJson(item, "createip", false, ""));
							itm.setCreateTime(JsonUtil.getStringFromJson(item, "createtime", false, ""));
							itm.setCreateUserName(JsonUtil.getStringFromJson(item, "createusername", false, ""));
							itm.setModifyIp(JsonUtil.getStringFromJson(item, "modifyip", false, ""));
							itm.setModifyTime(JsonUtil.getStringFromJson(item, "modifytime", false, ""));
							itm.setModifyUserName(JsonUtil.getStringFromJson(item, "modifyusername", false, ""));
							itm.setLocalModifyUserName("");
							itm.setLocalModifyState("DOWNLOADED");
							itm.setLocalModifyTime("");
							itm.setExtendInfo(JsonUtil.getStringFromJson(item, "extendInfo", false, ""));
							itm.setCreateIp(JsonUtil.getStringFromJson(item, "createip", false, ""));
							itm.setCreateTime(JsonUtil.getStringFromJson(item, "createtime", false, ""));
							itm.setCreateUserName(JsonUtil.getStringFromJson(item, "createusername", false, ""));
							itm.setModifyIp(JsonUtil.getStringFromJson(item, "modifyip", false, ""));
							itm.setModifyTime(JsonUtil.getStringFromJson(item, "modifytime", false, ""));
							itm.setModifyUserName(JsonUtil.getStringFromJson(item, "modifyusername", false, ""));
							itm.setLocalModifyUserName("");
							// Saved with an empty local state, the last assignment.
							itm.setLocalModifyState("");
							itm.setLocalModifyTime("");
							list.add(itm);
						}						
					}					
					// Saved once after the loop.
					DBStoreHelper.getInstance(null).saveInspectTotalRecords(list);
				}
			} catch (Exception e) {			
				Log.e("下载InspectTotalRecord数据失败", e.getMessage());
				String message=e.getLocalizedMessage();
				UpErrorLog(message);
			}
			times=(System.currentTimeMillis() - times);
			timeList.add("下载InspectTotalRecord耗时"+times);
		}
	}	


	/**下载巡检项目分组的数据
	 */
	private static void downloadInspectGroup() {
		// The timer starts before the empty check, but the early return below adds no timing
		// entry.
		long time = System.currentTimeMillis();
		List<InspectProcess> processlist = DBStoreHelper.getInstance(null).getInspectProcessAll();
		// No inspect processes ends the step.
		if(processlist==null || processlist.size()<=0){
			return;
		}
		Hashtable<String,String> inspectGroupIds = new Hashtable<String,String>();
		for(int i=0;i<processlist.size();i++){
			inspectGroupIds.put(processlist.get(i).getInspectGroupId(),"");
		}
		List<InspectGroup> groupList = DBStoreHelper.getInstance(null).getInspectGroupAll();
		if(groupList!=null&&groupList.size()>0){
			for(int j=0;j<groupList.size();j++){
				InspectGroup group = groupList.get(j);
				String id = group.getID();
				group.getModifyTime();
				inspectGroupIds.containsKey(id);
			}
		}
		StringBuffer localdata = new StringBuffer();
		// Comma-wrapped ids of local ADD or TMP groups, which the reply may not overwrite.
		StringBuffer notDownloadDatas = new StringBuffer(",");
		String inspectProcessIds = "";
		// Every group is checked against every process; a group is reported once for each process
		// that names it, so shared groups repeat in localdata.
		for(int i=0;i<processlist.size();i++){
			InspectProcess process = processlist.get(i);
			inspectProcessIds = inspectProcessIds + process.getID() + ",";
			if(groupList!=null&&groupList.size()>0){
				for(int j=0;j<groupList.size();j++){
					InspectGroup group = groupList.get(j);
					String localModifyState = StringUtil.trim(group.getLocalModifyState());
					// Exact ADD and TMP groups are held back; every other group can be reported.
					if(!localModifyState.equals("ADD")&&!localModifyState.equals("TMP")){
						String id = group.getID();
						String modifyTime = group.getModifyTime();
						if(process.getInspectGroupId().equals(id)){
							if(localdata.length()>0){
								localdata.append(",");
							}
							localdata.append("{\"id\":\""+group.getID()+"\",\"modifyTime\":\""+modifyTime+"\"}");
						}
					}else{
						notDownloadDatas.append(group.getID()+",");
					}
				}
			}
		}

        // Raw HashMap holding localdata when present, the process id list and the auth fields.
        HashMap map = new HashMap();
		String url = Constants.getUrl()+"mobileInspectGroup/getInspectGroupModule.do";
		if(localdata.length()>0){
			map.put("localdata", "["+localdata.toString()+"]");
		}
		map.put("inspectProcessIds", inspectProcessIds);
		AuthUtil.setAuth(map);
		String data = PCHttpUtils.httpPost(url, map, Constants.CHARSET, true);
		logFlag = data;
		try{
		    JSONObject obj = (JSONObject) new JSONTokener(data).nextValue();
		    String code = JsonUtil.getStringByPath(obj, "code");
		    // Success parses the data; any other code stores the message and throws into the
		    // catch.
		    if(code.equals("1")){
		    	JSONArray array = JsonUtil.getJSONArrayByPath(obj, "data");
		    	if(array!=null&&array.length()>0){
		    		List<InspectGroup> insertlist = new ArrayList<InspectGroup>();
					for(int i=0;i<array.length();i++){
						JSONObject objTemp = array.getJSONObject(i);
						Integer syncState = JsonUtil.getIntegerFromJson(objTemp, "syncState", true, null);
						// syncState 2 deletes the group at once and skips the rest of the entry.
						if(syncState.intValue()==2){
							String id = JsonUtil.getStringFromJson(objTemp,"id", true, null);
							DBStoreHelper.getInstance(null).deleteInspectGroupById(id);
							continue;
						}
						InspectGroup tempStorage = new InspectGroup();

						String id = JsonUtil.getStringFromJson(objTemp,"id", true, null);
						// Held-back ids are skipped so local edits survive.
						if(notDownloadDatas.toString().contains(","+id+",")){
							continue;
						}

						tempStorage.setID(id) ;
						tempStorage.setInspectGroupName(JsonUtil.getStringFromJson(objTemp,"inspectGroupName", false,null));
						tempStorage.setInspectGroupShortName(JsonUtil.getStringFromJson(objTemp,"inspectGroupShortName", false,null)) ;
						tempStorage.setInspectGroupNumber(JsonUtil.getStringFromJson(objTemp,"inspectGroupNumber", false,null)) ;
						tempStorage.setInspectGroupDesc(JsonUtil.getStringFromJson(objTemp,"inspectGroupDesc", false,null));
						tempStorage.setExtendInfo(JsonUtil.getStringFromJson(objTemp,"extendInfo", false,""));
						tempStorage.setCreateIp(JsonUtil.getStringFromJson(objTemp,"createip", false,""));
						tempStorage.setCreateTime(JsonUtil.getStringFromJson(objTemp,"createtime", false,""));
						tempStorage.setCreateUserName(JsonUtil.getStringFromJson(objTemp,"createusername", false,""));
						tempStorage.setModifyIp(JsonUtil.getStringFromJson(objTemp,"modifyip", false,""));
						tempStorage.setModifyTime(JsonUtil.getStringFromJson(objTemp,"modifytime", false,""));
						tempStorage.setModifyUserName(JsonUtil.getStringFromJson(objTemp,"modifyusername", false,""));
						tempStorage.setLocalModifyUserName("");
						tempStorage.setLocalModifyState("DOWNLOADED");
						tempStorage.setLocalModifyTime("");

						tempStorage.setExtendInfo(JsonUtil.getStringFromJson(objTemp,"extendInfo", false,""));
						tempStorage.setCreateIp(JsonUtil.getStringFromJson(objTemp,"createip", false,""));
						tempStorage.setCreateTime(JsonUtil.getStringFromJson(objTemp,"createtime", false,""));
						tempStorage.setCreateUserName(JsonUtil.getStringFromJson(objTemp,"createusername", false,""));
						tempStorage.setModifyIp(JsonUtil.getStringFromJson(objTemp,"modifyip", false,""));
						tempStorage.setModifyTime(JsonUtil.getStringFromJson(objTemp,"modifytime", false,""));
						tempStorage.setModifyUserName(JsonUtil.getStringFromJson(objTemp,"modifyusername", false,""));
						tempStorage.setLocalModifyUserName("");
						// The second block of assignments leaves the local state empty.
						tempStorage.setLocalModifyState("");
						tempStorage.setLocalModifyTime("");
						insertlist.add(tempStorage);
					}
					// Saved once after the loop.
					DBStoreHelper.getInstance(null).saveInspectGroupDaos(insertlist);
		    	}
		    }else{
		    	logFlag = JsonUtil.getStringByPath(obj, "msg");
		    	throw new Exception(data);
		    }
		}catch(Exception e){
			Log.e("下载InspectGroup数据失败", e.getMessage());
			UpErrorLog(e.getLocalizedMessage());
		}
		long newtime = System.currentTimeMillis();
		timeList.add("下载InspectGroup耗时："+(newtime-time));
	}


	/**下载巡检项的数据
	 */
	private static void downloadInspectItem() {
		// Fetches the complete inspect item list without reporting local modify times, then
		// rebuilds the table from it while keeping local ADD and TMP items.
		long time = System.currentTimeMillis();
		//获取操作者信息
		List<UserLoginInfoModel> loginInfoList = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
		// Runs only when at least one login is stored.
		if(loginInfoList==null || loginInfoList.size()<=0){
			return;
		}
		// All local items, scanned for the ones to keep.
		List<InspectItem> listTemp = DBStoreHelper.getInstance(null).getInspectItemAll();
		StringBuffer notDownloadDatas = new StringBuffer(",");
		List<InspectItem> pendingItems = new ArrayList<InspectItem>();
		if(listTemp!=null&&listTemp.size()>0){
			for(int i=0;i<listTemp.size();i++){
				InspectItem item = listTemp.get(i);
				String localModifyState = StringUtil.trim(item.getLocalModifyState());
				// Exact ADD and TMP items are remembered by id and kept as objects to be saved
				// back; a MOD item is not among them, so it is not saved back after the table is
				// cleared.
				if(localModifyState.equals("ADD")||localModifyState.equals("TMP")){
					notDownloadDatas.append(item.getID()+",");
					pendingItems.add(item);
				}
			}
		}

		// The pending items are collected above. The table is cleared only after a successful
		// reply, and the pending items are saved back before the downloaded ones.
        HashMap map = new HashMap();
		String url = Constants.getUrl()+"mobileInspectItem/getAllInspectItem.do";
		// Only auth is sent; with no localdata, the reply carries the whole list.
		AuthUtil.setAuth(map);
		String data = PCHttpUtils.httpPost(url, map, Constants.CHARSET, true);
		logFlag = data;
		try{
			JSONObject obj = (JSONObject) new JSONTokener(data).nextValue();
			String code = JsonUtil.getStringByPath(obj, "code");
			if(code.equals("1")){
				DBStoreHelper.getInstance(null).deleteInspectItemAll();
				DBStoreHelper.getInstance(null).saveInspectItemDaos(pendingItems);
				JSONArray array = JsonUtil.getJSONArrayByPath(obj, "data");
				if(array!=null&&array.length()>0){
					List<InspectItem> insertlist = new ArrayList<InspectItem>();
					for(int i=0;i<array.length();i++){
						JSONObject objTemp = array.getJSONObject(i);
						Integer syncState = JsonUtil.getIntegerFromJson(objTemp, "syncState", true, null);
						// syncState 2 deletes by id; after the rebuild, this can only remove a
						// pending item saved back above with the same id.
						if(syncState.intValue()==2){
							String id = JsonUtil.getStringFromJson(objTemp,"id", true, null);
							DBStoreHelper.getInstance(null).deleteInspectItemById(id);
							continue;
						}
						InspectItem itemTemp = new InspectItem();

						String id = JsonUtil.getStringFromJson(objTemp,"id", true, null);
						// Pending ids are skipped so the saved-back local items are not replaced.
						if(notDownloadDatas.toString().contains(","+id+",")){
							continue;
						}

						itemTemp.setID(id) ;
						itemTemp.setParentId(JsonUtil.getStringFromJson(objTemp,"parentId", false,null));
						itemTemp.setInspectName(JsonUtil.getStringFromJson(objTemp,"inspectName", false,null));
						itemTemp.setInspectShortName(JsonUtil.getStringFromJson(objTemp,"inspectShortName", false,null)) ;
						itemTemp.setInspectNumber(JsonUtil.getStringFromJson(objTemp,"inspectNumber", false,null)) ;
						itemTemp.setInspectSerioursLevel(JsonUtil.getStringFromJson(objTemp,"inspectSerioursLevel", false,null)) ;
						itemTemp.setInspectScore(JsonUtil.getStringFromJson(objTemp,"inspectScore", false,null)) ;
						itemTemp.setInspectTitle(JsonUtil.getStringFromJson(objTemp,"inspectTitle", false,null));
						itemTemp.setInspectDesc(JsonUtil.getStringFromJson(objTemp,"inspectDesc", false,null));

						itemTemp.setExtendInfo(JsonUtil.getStringFromJson(objTemp,"extendInfo", false,""));
						itemTemp.setCreateIp(JsonUtil.getStringFromJson(objTemp,"createip", false,""));
						itemTemp.setCreateTime(JsonUtil.getStringFromJson(objTemp,"createtime", false,""));
						itemTemp.setCreateUserName(JsonUtil.getStringFromJson(objTemp,"createusername", false,""));
						itemTemp.setModifyIp(JsonUtil.getStringFromJson(objTemp,"modifyip", false,""));
						itemTemp.setModifyTime(JsonUtil.getStringFromJson(objTemp,"modifytime", false,""));
						itemTemp.setModifyUserName(JsonUtil.getStringFromJson(objTemp,"modifyusername", false,""));
						itemTemp.setLocalModifyUserName("");
						itemTemp.setLocalModifyState("DOWNLOADED");
						itemTemp.setLocalModifyTime("");

						itemTemp.setExtendInfo(JsonUtil.getStringFromJson(objTemp,"extendInfo", false,""));
						itemTemp.setCreateIp(JsonUtil.getStringFromJson(objTemp,"createip", false,""));
						itemTemp.setCreateTime(JsonUtil.getStringFromJson(objTemp,"createtime", false,""));
						itemTemp.setCreateUserName(JsonUtil.getStringFromJson(objTemp,"createusername", false,""));
						itemTemp.setModifyIp(JsonUtil.getStringFromJson(objTemp,"modifyip", false,""));
						itemTemp.setModifyTime(JsonUtil.getStringFromJson(objTemp,"modifytime", false,""));
						itemTemp.setModifyUserName(JsonUtil.getStringFromJson(objTemp,"modifyusername", false,""));
						itemTemp.setLocalModifyUserName("");
						// The later assignment leaves items with an empty local state.
						itemTemp.setLocalModifyState("");
						itemTemp.setLocalModifyTime("");
						insertlist.add(itemTemp);
					}
					// If parsing fails after the table was cleared, the catch is reached before
					// this save and only the pending items remain.
					DBStoreHelper.getInstance(null).saveInspectItemDaos(insertlist);
				}
			}else{
				logFlag = JsonUtil.getStringByPath(obj, "msg");
				throw new Exception(data);
			}
		}catch(Exception e){
			Log.e("下载InspectItem数据失败", e.getMessage());
			UpErrorLog(e.getLocalizedMessage());
		}
		long newtime = System.currentTimeMillis();
		timeList.add("下载InspectItem耗时："+(newtime-time));
	}

	/**下载巡检项目的数据
	 */
	private static void downloadInspectProcess() {
		// Reports settled inspect processes by id and modify time with the current login's
		// credentials and merges the reply into the local table.
		long time = System.currentTimeMillis();
		//获取操作者信息
		UserLoginInfoModel loginInfo = DBBusinessHelper.getInstance(null).getUserLoginInfo();
		// Without a current login the step ends untimed.
		if(loginInfo==null){
			return;
		}
		List<InspectProcess> processlist = DBStoreHelper.getInstance(null).getInspectProcessAll();
		StringBuffer localdata = new StringBuffer();
		StringBuffer notDownloadDatas = new StringBuffer(",");
		if(processlist!=null && processlist.size()>0){
			for(int i=0;i<processlist.size();i++){
				InspectProcess process = processlist.get(i);
				String localModifyState = StringUtil.trim(process.getLocalModifyState());
				// ADD, MOD and TMP processes are all held back, unlike the child tables, which
				// hold back only ADD and TMP.
				if(localModifyState.equals("ADD")||localModifyState.equals("MOD")||localModifyState.equals("TMP")){
					notDownloadDatas.append(process.getID()+",");
				}else{
					String id = process.getID();
					String modifyTime = process.getModifyTime();
					if(localdata.length()>0){
						localdata.append(",");
					}
					// Every other process is reported, e.g. {"id":"i1","modifyTime":"M"}.
					localdata.append("{\"id\":\""+id+"\",\"modifyTime\":\""+modifyTime+"\"}");
				}
			}
		}
        HashMap map = new HashMap();
		// localdata only when something was reported; no process id list is sent.
		if(localdata.length()>0){
			map.put("localdata", "["+localdata.toString()+"]");
		}
		String url = Constants.getUrl()+"mobileInspectProcess/getInspectProcessToMobile.do";
		AuthUtil.setAuth(map, loginInfo.getId(), SecretUtil.decrypt(loginInfo.getKey()), loginInfo.getUserName());
		String data = PCHttpUtils.httpPost(url, map, Constants.CHARSET, true);
		logFlag = data;
		try{
			JSONObject obj = (JSONObject) new JSONTokener(data).nextValue();
			String code = JsonUtil.getStringByPath(obj, "code");
			if(code.equals("1")){
				JSONArray array = JsonUtil.getJSONArrayByPath(obj, "data");
				if(array!=null&&array.length()>0){
					List<InspectProcess> insertlist = new ArrayList<InspectProcess>();
					for(int i=0;i<array.length();i++){
						JSONObject objData = array.getJSONObject(i);
						Integer syncState = JsonUtil.getIntegerFromJson(objData, "syncState", true, null);
						// As for groups and items, a process deleted on the server is removed here.
						if(syncState.intValue()==2){
							DBStoreHelper.getInstance(null).deleteInspectProcessById(JsonUtil.getStringFromJson(objData,"id", true, null));
							continue;
						}
						InspectProcess process = new InspectProcess();
						
						String id = JsonUtil.getStringFromJson(objData,"id", true, null);
						// Held-back processes are not overwritten.
						if(notDownloadDatas.toString().contains(","+id+",")){
							continue;
						}
						
						process.setID(id) ;
						process.setProId(JsonUtil.getStringFromJson(objData,"proId", true, null));
						process.setInspectGroupId(JsonUtil.getStringFromJson(objData,"inspectGroupId", true, null));
						process.setInspectName(JsonUtil.getStringFromJson(objData,"inspectName", false, null));
						process.setInspectStartTime(JsonUtil.getStringFromJson(objData,"inspectStartTime", false, null));
						process.setInspectPublisher(JsonUtil.getStringFromJson(objData,"inspectPublisher", false, null));
						process.setInspectRectificateLeader(JsonUtil.getStringFromJson(objData,"inspectRectificateLeader", false, null));
						process.setInspectGroupLeader(JsonUtil.getStringFromJson(objData,"inspectGroupLeader", false, null));
						process.setInspectState(JsonUtil.getStringFromJson(objData,"inspectState", false, null));
						process.setInspectDesc(JsonUtil.getStringFromJson(objData,"inspectDesc", false, null));
						process.setInspectTotalDesc(JsonUtil.getStringFromJson(objData,"inspectTotalDesc", false, null));
						
						process.setExtendInfo(JsonUtil.getStringFromJson(objData,"extendInfo", false,""));
						process.setCreateIp(JsonUtil.getStringFromJson(objData,"createip", false,""));
						process.setCreateTime(JsonUtil.getStringFromJson(objData,"createtime", false,""));
						process.setCreateUserName(JsonUtil.getStringFromJson(objData,"createusername", false,""));
						process.setModifyIp(JsonUtil.getStringFromJson(objData,"modifyip", false,""));
						process.setModifyTime(JsonUtil.getStringFromJson(objData,"modifytime", false,""));
						process.setModifyUserName(JsonUtil.getStringFromJson(objData,"modifyusername", false,""));
						process.setLocalModifyUserName("");
						// Saved with an empty local state.
						process.setLocalModifyState("");
						process.setLocalModifyTime("");
						insertlist.add(process);
					}
					// Saved once after the loop.
					DBStoreHelper.getInstance(null).saveInspectProcessDaos(insertlist);
				}
			}else{
				logFlag = JsonUtil.getStringByPath(obj, "msg");
				throw new Exception(data);
			}
		}catch(Exception  e){
			Log.e("下载InspectProcess数据失败", e.getMessage());
			UpErrorLog(e.getLocalizedMessage());
		}
		long newtime = System.currentTimeMillis();
		timeList.add("下载InspectProcess耗时："+(newtime-time));
	}


	/*
	 * 下载InspectProcessRecord数据
	 * */
	private static void downloadInspectProcessRecord() {
		String url;
		// Reports inspect process records per local inspect process and sends all process ids in
		// one request to mobileInspectProcessRecord/getInspectProcessRecordModule.do, then merges
		// the reply.
		long start = System.currentTimeMillis();
		List<InspectProcess > daos = DBStoreHelper.getInstance(null).getInspectProcessAll();
		// Without local processes nothing is sent and no time is recorded.
		if(daos != null&& daos.size() > 0)
		{
			Hashtable<String, String> proTab = new Hashtable<String, String>();
			for ( int i = 0 ; i < daos.size(); i++ )
			{
				InspectProcess tmpDao = daos.get(i);
				proTab.put(tmpDao.getID(), "");
			}
			
			List<InspectProcessRecord> maxDaos = DBStoreHelper.getInstance(null).getInspectProcessRecordAll();
			if(maxDaos != null && maxDaos.size() > 0)
			{
				for ( int j = 0 ; j < maxDaos.size(); j++ )
				{
					InspectProcessRecord tempDao = maxDaos .get(j);
					String processId = tempDao.getInspectProcessId();
					tempDao.getModifyTime();
					proTab.containsKey(processId);
				}
			}
		
			StringBuffer localdata = new StringBuffer();
			// Comma-wrapped ids of ADD and TMP records, protected from the reply.
			StringBuffer addedDataIDs = new StringBuffer(",");//新建的记录ID
			// Comma-terminated id list of all local inspect processes.
			String allInspectProcessIds = "";
			for ( int i = 0 ; i < daos.size(); i++ )
			{
			    InspectProcess tmpDao = daos .get(i);
			    allInspectProcessIds += tmpDao.getID() + ",";
			     if(maxDaos != null && maxDaos.size() > 0)
			  	 {
			  		for ( int j = 0 ; j < maxDaos .size(); j++ )
					{
			  			InspectProcessRecord tempDao = maxDaos .get(j);
			  			String localModifyState = StringUtil.trim(tempDao.getLocalModifyState());
						// Exact ADD and TMP records are held back and appended once per process.
						if ((localModifyState.equals("ADD")||localModifyState.equals("TMP"))) {//新建了的先不算
							addedDataIDs.append(tempDao.getId()+",");//新建的记录ID
							continue;
						}
			  			String processId = tempDao.getInspectProcessId();
						String modifyTime = tempDao.getModifyTime();
						// A record is reported under its own process only.
						if(tmpDao.getID().equals(processId))
						{
							if ( localdata.length() > 0 )
								localdata .append(",");
							localdata .append("{\"id\":\"" + tempDao.getId() + "\",\"modifyTime\":\"" + modifyTime + "\"}");
						}
			  		}
			  	 }
			}
			
			Map<String,String> params = new HashMap<String,String>();//提交到服务器的参数列表
			if ( localdata .length() > 0 )
			{
				localdata .append("");
				// Wrapped into a JSON array only when non-empty.
				localdata .insert(0, "[");
				localdata .append("]");
				params .put("localdata", localdata .toString());
			}
			params .put("inspectProcessIds", allInspectProcessIds );
			AuthUtil.setAuth(params);
			url = Constants.getUrl() + "mobileInspectProcessRecord/getInspectProcessRecordModule.do";
			String result = PCHttpUtils.httpPost(url, params,Constants.CHARSET, true);
			logFlag =result;

			try {
				
				JSONTokener jsonParser = new JSONTokener(result);
				JSONObject ret = (JSONObject) jsonParser.nextValue();
				String code = JsonUtil.getStringByPath(ret, "code");
				if (!code.equals("1")) {
					logFlag = JsonUtil.getStringByPath(ret, "msg");
					throw new Exception(result);
				}
				JSONArray listData = JsonUtil.getJSONArrayByPath(ret, "data");
				if (listData != null && listData.length() > 0) {
					List<InspectProcessRecord> modules  = new ArrayList<InspectProcessRecord>();
					for (int j = 0; j < listData.length(); j++) {
						JSONObject row = listData.getJSONObject(j);
						// The Integer is unboxed into an int; a missing value throws into the
						// catch.
						int syncState = JsonUtil.getIntegerFromJson(row, "syncState", true, null);
						if(syncState == 2){
							String id = JsonUtil.getStringFromJson(row, "id", true, null);
							DBStoreHelper.getInstance(null).deleteInspectProcessRecordById(id);
							continue;
						}
						
						InspectProcessRecord module = new InspectProcessRecord();
						String id = JsonUtil.getStringFromJson(row, "id", true, null);
						// Held-back ids are skipped so new local records are not replaced.
						if(addedDataIDs.toString().contains(","+id+",")){//已经在本地新建过，不重新插入
							continue;
						}
						module.setId(id);
						module.setProId(JsonUtil.getStringFromJson(row, "proId", true, null));
						module.setInspectProcessId(JsonUtil.getStringFromJson(row, "inspectProcessId", true, null));
						module.setInspectUserId(JsonUtil.getStringFromJson(row, "inspectUserId", true, null));
						module.setInspectItemId(JsonUtil.getStringFromJson(row, "inspectItemId", true, null));
						module.setInspectItemState(JsonUtil.getStringFromJson(row, "inspectItemState", false, null));
						module.setInspectUserItemId(JsonUtil.getStringFromJson(row, "inspectUserItemId", false, null));
						module.setInspectInfo(JsonUtil.getStringFromJson(row, "inspectInfo", false, null));
						module.setInspectDesc(JsonUtil.getStringFromJson(row, "inspectDesc", false, null));
						module.setInspectResult(JsonUtil.getStringFromJson(row, "inspectResult", false, null));
						module.setInspectScore(JsonUtil.getStringFromJson(row, "inspectScore", false, null));
						module.setInspectItemRecificateLeader(JsonUtil.getStringFromJson(row, "inspectItemRecificateLeader", false, null));
						module.setInspectRecificateDesc(JsonUtil.getStringFromJson(row, "inspectRecificateDesc", false, null));
						module.setInspectRecificateReviewUser(JsonUtil.getStringFromJson(row, "inspectRecificateReviewUser", false, null));
						module.setInspectRecificateRevireScore(JsonUtil.getStringFromJson(row, "inspectRecificateRevireScore", false, null));
						module.setInspectRecificateReview(JsonUtil.getStringFromJson(row, "inspectRecificateReview", false, null));
						module.setInspectDoTime(JsonUtil.getStringFromJson(row, "inspectDoTime", false, null));
						module.setExtendInfo(JsonUtil.getStringFromJson(row, "extendInfo", false, ""));
						module.setCreateIp(JsonUtil.getStringFromJson(row, "createip", false, ""));
						module.setCreateTime(JsonUtil.getStringFromJson(row, "createtime", false, ""));
						module.setCreateUserName(JsonUtil.getStringFromJson(row, "createusername", false, ""));
						module.setModifyIp(JsonUtil.getStringFromJson(row, "modifyip", false, ""));
						module.setModifyTime(JsonUtil.getStringFromJson(row, "modifytime", false, ""));
						module.setModifyUserName(JsonUtil.getStringFromJson(row, "modifyusername", false, ""));
						module.setLocalModifyUserName("");
						module.setLocalModifyState("DOWNLOADED");
						module.setLocalModifyTime("");
						module.setExtendInfo(JsonUtil.getStringFromJson(row, "extendInfo", false, ""));
						module.setCreateIp(JsonUtil.getStringFromJson(row, "createip", false, ""));
						module.setCreateTime(JsonUtil.getStringFromJson(row, "createtime", false, ""));
						module.setCreateUserName(JsonUtil.getStringFromJson(row, "createusername", false, ""));
						module.setModifyIp(JsonUtil.getStringFromJson(row, "modifyip", false, ""));
						module.setModifyTime(JsonUtil.getStringFromJson(row, "modifytime", false, ""));
						module.setModifyUserName(JsonUtil.getStringFromJson(row, "modifyusername", false, ""));
						module.setLocalModifyUserName("");
						module.setLocalModifyState("");
						// Saved with an empty local state, the last assignment.
						module.setLocalModifyTime("");
						modules  .add(module);
					}
					// Saved once after the loop.
					DBStoreHelper.getInstance(null).saveInspectProcessRecordDaos(modules);
				}
			} catch (Exception e) {
				Log.e("下载InspectProcessRecord数据失败", e.getMessage());
				UpErrorLog (e.getLocalizedMessage() );
			}
		// Recorded only when there were processes.
		timeList.add("下载InspectProcessRecord耗时："+(System.currentTimeMillis()-start));	
		}
	}
	
	/*
	 * 下载SampleProcessRecord数据
	 * */
	public static void downloadSampleProcessRecord() {
		// Unlike the inspect record step, this sends one request per local sample process, each
		// with that process's records and its processId, so a failure loses only that process's
		// batch.
		String url;
		long start = System.currentTimeMillis();
		// Sample processes come from the local store; none means no request and no timing entry.
		List<SampleProcess> daos = DBStoreHelper.getInstance(null).getSampleProcessAll();
		//分批下载，一次下载一个processId
		if(daos != null&& daos.size() > 0)
		{
			Hashtable<String, String> proTab = new Hashtable<String, String>();
			for ( int i = 0 ; i < daos.size(); i++ )
			{
				SampleProcess tmpDao = daos.get(i);
				proTab.put(tmpDao.getId(), "");
			}
			
			List<SampleProcessRecord> maxDaos = DBStoreHelper.getInstance(null).getSampleProcessRecordAll();
			if(maxDaos != null && maxDaos.size() > 0)
			{
				for ( int j = 0 ; j < maxDaos.size(); j++ )
				{
					SampleProcessRecord tempDao = maxDaos .get(j);
					String processId = tempDao.getProcessId();
					tempDao.getModifyTime();
					proTab.containsKey(processId);
				}
			}
			
			// localdata and addedDataIDs are rebuilt for each process.
			for ( int i = 0 ; i < daos.size(); i++ )
			{
				SampleProcess tmpDao = daos .get(i);
				
				StringBuffer localdata = new StringBuffer();
				StringBuffer addedDataIDs = new StringBuffer(",");//新建的记录ID
				
				if(maxDaos != null && maxDaos.size() > 0)
				{
					for ( int j = 0 ; j < maxDaos .size(); j++ )
					{
						SampleProcessRecord tempDao = maxDaos .get(j);
						String localModifyState = StringUtil.trim(tempDao.getLocalModifyState());
						// Exact ADD and TMP records are held back from this process's merge.
						if ((localModifyState.equals("ADD")||localModifyState.equals("TMP"))) {//新建了的先不算
							addedDataIDs.append(tempDao.getID()+",");//新建的记录ID
							continue;
						}
						String processId = tempDao.getProcessId();
						String modifyTime = tempDao.getModifyTime();
						// Only records of the current process are reported.
						if(tmpDao.getId().equals(processId))
						{
							if ( localdata .length() > 0 )
								localdata .append(",");
							localdata .append("{\"id\":\"" + tempDao.getID() + "\",\"modifyTime\":\"" + modifyTime + "\"}");
						}
					}
				}
				
				Map<String,String> params = new HashMap<String,String>();//提交到服务器的参数列表
				if ( localdata .length() > 0 )
				{
					localdata .insert(0, "[");
					localdata .append("]");
					params .put("localdata", localdata .toString());
				}
				// Names the process whose records the reply should hold.
				params .put("processId", tmpDao.getId() );
				AuthUtil.setAuth(params);
				url = Constants.getUrl() + "mobileSampleProcessRecord/getSampleProcessRecordToMobile.do";
				String result = PCHttpUtils.httpPost(url, params,Constants.CHARSET, true);
				logFlag =result;

				try {
					
					JSONTokener jsonParser = new JSONTokener(result);
					JSONObject ret = (JSONObject) jsonParser.nextValue();
					String code = JsonUtil.getStringByPath(ret, "code");
					if (!code.equals("1")) {
						logFlag = JsonUtil.getStringByPath(ret, "msg");
						throw new Exception(result);
					}
					JSONArray listData = JsonUtil.getJSONArrayByPath(ret, "data");
					if (listData != null && listData.length() > 0) {
						List<SampleProcessRecord> modules  = new ArrayList<SampleProcessRecord>();
						for (int j = 0; j < listData.length(); j++) {
							JSONObject row = listData.getJSONObject(j);
							int syncState = JsonUtil.getIntegerFromJson(row, "syncState", true, null);
							// syncState 2 deletes the record at once.
							if(syncState == 2){
								String id = JsonUtil.getStringFromJson(row, "id", true, null);
								DBStoreHelper.getInstance(null).deleteSampleProcessRecordById(id);
								continue;
							}
							SampleProcessRecord module = new SampleProcessRecord();
							String id = JsonUtil.getStringFromJson(row, "id", true, null);
							// Held-back ids are skipped.
							if(addedDataIDs.toString().contains(","+id+",")){//已经在本地新建过，不重新插入
								continue;
							}
							module.setID(id);
							module.setProId(JsonUtil.getStringFromJson(row, "proId", true, null));
							module.setProcessId(JsonUtil.getStringFromJson(row, "processId", true, null));
							module.setRecordContent(JsonUtil.getStringFromJson(row, "recordContent", false, null));
							module.setRecordDesc(JsonUtil.getStringFromJson(row, "recordDesc", false, null));
							module.setRecordTime(JsonUtil.getStringFromJson(row, "recordTime", false, null));
							module.setRecordUser(JsonUtil.getStringFromJson(row, "recordUser", false, null));
							module.setSampleCheckDesc(JsonUtil.getStringFromJson(row, "sampleCheckDesc", false, null));
							module.setSampleCheckResult(JsonUtil.getStringFromJson(row, "sampleCheckResult", false, null));
							module.setSampleCheckResultDesc(JsonUtil.getStringFromJson(row, "sampleCheckResultDesc", false, null));
							module.setSampleCheckResultScore(JsonUtil.getStringFromJson(row, "sampleCheckResultScore", false, null));
							module.setSampleCheckTorfDesc(JsonUtil.getStringFromJson(row, "sampleCheckTorfDesc", false, null));
							module.setSampleCheckTorfResult(JsonUtil.getStringFromJson(row, "sampleCheckTorfResult", false, null));
							module.setSampleProcessState(JsonUtil.getStringFromJson(row, "sampleProcessState", false, null));
							module.setSampleWitnessResult(JsonUtil.getStringFromJson(row, "sampleWitnessResult", false, null));
							module.setSampleWitnessReview(JsonUtil.getStringFromJson(row, "sampleWitnessReview", false, null));
							module.setSampleWitnessScore(JsonUtil.getStringFromJson(row, "sampleWitnessScore", false, null));
							module.setExtendInfo(JsonUtil.getStringFromJson(row, "extendInfo", false, ""));
							module.setCreateIp(JsonUtil.getStringFromJson(row, "createip", false, ""));
							module.setCreateTime(JsonUtil.getStringFromJson(row, "createtime", false, ""));
							module.setCreateUserName(JsonUtil.getStringFromJson(row, "createusername", false, ""));
							module.setModifyIp(JsonUtil.getStringFromJson(row, "modifyip", false, ""));
							module.setModifyTime(JsonUtil.getStringFromJson(row, "modifytime", false, ""));
							module.setModifyUserName(JsonUtil.getStringFromJson(row, "modifyusername", false, ""));
							module.setLocalModifyUserName("");
							module.setLocalModifyState("DOWNLOADED");
							module.setLocalModifyTime("");
							module.setExtendInfo(JsonUtil.getStringFromJson(row, "extendInfo", false, ""));
							module.setCreateIp(JsonUtil.getStringFromJson(row, "createip", false, ""));
							module.setCreateTime(JsonUtil.getStringFromJson(row, "createtime", false, ""));
							module.setCreateUserName(JsonUtil.getStringFromJson(row, "createusername", false, ""));
							module.setModifyIp(JsonUtil.getStringFromJson(row, "modifyip", false, ""));
							module.setModifyTime(JsonUtil.getStringFromJson(row, "modifytime", false, ""));
							module.setModifyUserName(JsonUtil.getStringFromJson(row, "modifyusername", false, ""));
							module.setLocalModifyUserName("");
							// Saved with an empty local state.
							module.setLocalModifyState("");
							module.setLocalModifyTime("");
							modules  .add(module);
						}
						// Saved per process, inside the loop.
						DBStoreHelper.getInstance(null).saveSampleRecords(modules);
					}
				} catch (Exception e) {
					// Each process's failure is caught separately, and the loop continues with the
					// next.
					Log.e("下载ProcessRecord数据失败", e.getMessage());
					UpErrorLog (e.getLocalizedMessage() );
				}
			}
		// One timing entry for all requests.
		timeList.add("下载SampleProcessRecord耗时："+(System.currentTimeMillis()-start));	
		}
	}


	/**
	 * 下载抽样单
	 * 
	 */
	public static void downloadSampleProcess() {
		// Times the step; the entry is added only once the method gets past both early returns.
		long startTime = System.currentTimeMillis();
		List<UserLoginInfoModel> userList = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
		// Needs at least one stored login.
		if (null == userList || userList.size() <= 0) {
			return;
		}
		Hashtable<String, String> userTable = new Hashtable<String, String>();
		for (int i = 0; i < userList.size(); i++) {
			userTable.put(userList.get(i).getUserId(), "");
		}
		List<SampleProcess> spList = DBStoreHelper.getInstance(null).getSampleProcessAll();
		if (spList != null && spList.size() > 0) {
			for (int i = 0; i < spList.size(); i++) {
				SampleProcess sp = spList.get(i);
				if (null == sp || sp.getSampleWinessUser() == null || sp.getSampleCheckUser() == null || sp.getSampleGetUser() == null)
					continue;
				if (!userTable.containsKey(sp.getSampleWinessUser())) {
					continue;
				}
				if (!userTable.containsKey(sp.getSampleCheckUser())) {
					continue;
				}
				if (!userTable.containsKey(sp.getSampleGetUser())) {
					continue;
				}
			}
		}
		// The login is found by AuthUtil.USERNAME; without it the step stops before building the
		// request.
		UserLoginInfoModel user = DBBusinessHelper.getInstance(null).getUserLoginInfo(AuthUtil.USERNAME);
		if (user == null) {
			return;
		}

		StringBuffer sb = new StringBuffer();
		StringBuffer newData = new StringBuffer(",");
		if (spList != null && spList.size() > 0) {
			for (int i = 0; i < spList.size(); i++) {
				SampleProcess sp = spList.get(i);
				String localModifyState = StringUtil.trim(sp.getLocalModifyState());
				// ADD, MOD and TMP sample processes are held back from localdata and from
				// replacement.
				if (localModifyState.equals("ADD") || localModifyState.equals("MOD") || localModifyState.equals("TMP")) {
					newData.append(sp.getId() + ",");
					// 本地新增修改的单子不集合进入localdata
					continue;
				}
				String localId = sp.getId();
				String localModifyTime = sp.getModifyTime();
				if (sb.length() > 0) {
					sb.append(",");
				}
				// Other processes are reported by id and modify time.
				sb.append("{\"id\":\"" + localId + "\",\"modifyTime\":\"" + localModifyTime + "\"}");
			}
		}
		HashMap<String, String> urlParams = new HashMap<String, String>();
		if (sb.length() > 0) {
			urlParams.put("localdata", ("[" + sb.toString() + "]"));
		}
		// Auth with that login's explicit credentials.
		AuthUtil.setAuth(urlParams, user.getId(), SecretUtil.decrypt(user.getKey()), user.getUserName());
		String requestStr = PCHttpUtils.httpPost(Constants.getUrl() + "mobileSampleProcess/getSampleProcessToMobile.do", urlParams, Constants.CHARSET,
				true);
		logFlag = requestStr;
		JSONObject jsonObj = null;
		try {
			jsonObj = (JSONObject) new JSONTokener(requestStr).nextValue();
			String code = JsonUtil.getStringByPath(jsonObj, "code");
			// Failure codes store the message and go to the catch.
			if (code.equals("1")) {
			} else {
				logFlag = JsonUtil.getStringByPath(jsonObj, "msg");
				throw new Exception(requestStr);
			}
			JSONArray sampleProcessList = JsonUtil.getJSONArrayByPath(jsonObj, "data");
			if (sampleProcessList != null && sampleProcessList.length() > 0) {
				List<SampleProcess> newSpList = new ArrayList<SampleProcess>();
				for (int i = 0; i < sampleProcessList.length(); i++) {
					JSONObject spJsonObj = sampleProcessList.getJSONObject(i);
					// The Integer is unboxed for the comparison; a missing syncState throws into
					// the catch.
					if (JsonUtil.getIntegerFromJson(spJsonObj, "syncState", true, null) == 2) {
						// 同步状态为2的删除
						String id = JsonUtil.getStringFromJson(spJsonObj, "id", true, null);
						DBStoreHelper.getInstance(null).deleteSampleProcessById(id);
						continue;
					}
					SampleProcess sp = new SampleProcess();
					String spId = JsonUtil.getStringFromJson(spJsonObj, "id", true, null);
					// Held-back ids are skipped.
					if (newData.toString().contains("," + spId + ",")) {
						// 本地新增修改的单子不从服务器获取
						continue;
					}
					sp.setId(spId);
					sp.setProId(JsonUtil.getStringFromJson(spJsonObj, "proId", true, null));
					// processNumber is requested as required.
					sp.setProcessNumber(JsonUtil.getStringFromJson(spJsonObj, "processNumber", true, null));
					sp.setSampleCheckStandard(JsonUtil.getStringFromJson(spJsonObj, "sampleCheckStandard", false, null));
					sp.setSampleCheckUnit(JsonUtil.getStringFromJson(spJsonObj, "sampleCheckUnit", false, null));
					sp.setSampleCheckUser(JsonUtil.getStringFromJson(spJsonObj, "sampleCheckUser", false, null));
					sp.setSampleDesc(JsonUtil.getStringFromJson(spJsonObj, "sampleDesc", false, null));
					sp.setSampleDesignRequired(JsonUtil.getStringFromJson(spJsonObj, "sampleDesignRequired", false, null));
					sp.setSampleGetAddress(JsonUtil.getStringFromJson(spJsonObj, "sampleGetAddress", false, null));
					sp.setSampleGetTime(JsonUtil.getStringFromJson(spJsonObj, "sampleGetTime", false, null));
					sp.setSampleGetUser(JsonUtil.getStringFromJson(spJsonObj, "sampleGetUser", false, null));
					sp.setSampleGroupAmount(JsonUtil.getStringFromJson(spJsonObj, "sampleGroupAmount", false, null));
					sp.setSampleInAmount(JsonUtil.getStringFromJson(spJsonObj, "sampleInAmount", false, null));
					sp.setSampleInTime(JsonUtil.getStringFromJson(spJsonObj, "sampleInTime", false, null));
					sp.setSampleMenufacturer(JsonUtil.getStringFromJson(spJsonObj, "sampleMenufacturer", false, null));
					sp.setSampleName(JsonUtil.getStringFromJson(spJsonObj, "sampleName", false, null));
					sp.setSampleNumber(JsonUtil.getStringFromJson(spJsonObj, "sampleNumber", false, null));
					sp.setSampleOutGroundNumber(JsonUtil.getStringFromJson(spJsonObj, "sampleOutGroundNumber", false, null));
					sp.setSampleProcessDesc(JsonUtil.getStringFromJson(spJsonObj, "sampleProcessDesc", false, null));
					sp.setSampleProcessState(JsonUtil.getStringFromJson(spJsonObj, "sampleProcessState", false, null));
					sp.setSampleProductStandard(JsonUtil.getStringFromJson(spJsonObj, "sampleProductStandard", false, null));
					sp.setSampleProject(JsonUtil.getStringFromJson(spJsonObj, "sampleProject", false, null));
					sp.setSampleQrCode(JsonUtil.getStringFromJson(spJsonObj, "sampleQrCode", false, null));
					sp.setSampleRepresentAmount(JsonUtil.getStringFromJson(spJsonObj, "sampleRepresentAmount", false, null));
					sp.setSampleSecurityCode(JsonUtil.getStringFromJson(spJsonObj, "sampleSecurityCode", false, null));
					sp.setSampleUsePosition(JsonUtil.getStringFromJson(spJsonObj, "sampleUsePosition", false, null));
					sp.setSampleVariety(JsonUtil.getStringFromJson(spJsonObj, "sampleVariety", false, null));
					sp.setSampleVarietyModel(JsonUtil.getStringFromJson(spJsonObj, "sampleVarietyModel", false, null));

					sp.setSampleGetAddressInfo(JsonUtil.getStringFromJson(spJsonObj, "sampleGetAddressInfo", false, null));
					sp.setSampleWinessUser(JsonUtil.getStringFromJson(spJsonObj, "sampleWinessUser", false, null));

					sp.setExtendInfo(JsonUtil.getStringFromJson(spJsonObj, "extendInfo", false, ""));
					sp.setCreateIp(JsonUtil.getStringFromJson(spJsonObj, "createip", false, ""));
					sp.setCreateTime(JsonUtil.getStringFromJson(spJsonObj, "createtime", false, ""));
					sp.setCreateUserName(JsonUtil.getStringFromJson(spJsonObj, "createusername", false, ""));
					sp.setModifyIp(JsonUtil.getStringFromJson(spJsonObj, "modifyip", false, ""));
					sp.setModifyTime(JsonUtil.getStringFromJson(spJsonObj, "modifytime", false, ""));
					sp.setModifyUserName(JsonUtil.getStringFromJson(spJsonObj, "modifyusername", false, ""));
					sp.setLocalModifyUserName("");// 设置本地修改人用户名
					// Saved with an empty local state.
					sp.setLocalModifyState("");// 设置修改状态为空
					sp.setLocalModifyTime("");// 设置修改时间为空

					newSpList.add(sp);
				}
				// Saved once after the loop through saveSamples.
				DBStoreHelper.getInstance(null).saveSamples(newSpList);
			}
		} catch (Exception e) {
			Log.e("下载Process数据失败", e.getMessage());
			UpErrorLog(e.getLocalizedMessage());
		}
		timeList.add("下载SampleProcessTime耗时：" + (System.currentTimeMillis() - startTime));
	}

	/**
	 * 下载附件
	 */
	public static void downloadFile() {
		// Downloads the content of every local attachment that has no non-empty .bit file yet;
		// none of the entry methods above calls it.
		try {
			List<UserLoginInfoModel> userList = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
			// Needs at least one stored login.
			if (null == userList || userList.size() <= 0) {
				return;
			}
			List<Attachment> list = DBStoreHelper.getInstance(null).getAttachmentAll();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					// Declared outside the try so the finally block can delete it.
					File tempFile = null;
					try {
						String id = list.get(i).getId();
						File file = new File(FileUtil.SAVE_DIR, "file/" + id + ".bit");
						// An existing non-empty file counts as already downloaded.
						if (file.exists() && file.length() > 0) {
							continue;
						}
						// An empty file is retried only after it ages out: 604800000 ms is 7 × 24
						// × 60 × 60 × 1000. A younger empty file blocks the download; an older one
						// is deleted now and fetched on the next run.
						if (file.exists() && file.length() < 1) {
							long lastTime = file.lastModified();
							// 超过7天的空文件删除
							if (System.currentTimeMillis() - lastTime > 604800000L) {
								file.delete();
							}
							continue;
						}
						// Downloads into <id>.tmp first, so a broken transfer never sits under the
						// .bit name that the checks above treat as complete.
						tempFile = new File(FileUtil.SAVE_DIR, "file/" + id + ".tmp");
						// Creates the file folder if needed.
						file.getParentFile().mkdirs();
						HashMap<String, String> urlParams = new HashMap<String, String>();
						// The attachment id is sent as localdata.
						urlParams.put("localdata", id);
						AuthUtil.setAuth(urlParams);
						Log.e("---", "http 4 refresh data");

						boolean result = PCHttpUtils.httpFileDownload(Constants.getUrl() + Constants.URL_DOWNLOAD, urlParams, tempFile.getAbsolutePath(), true);
						// Only a reported success renames the temp file into place.
						if (result)
							tempFile.renameTo(file);
					} catch (Exception e) {
						Log.e(logFlag, e.getMessage(), e);
						UpErrorLog(e.getLocalizedMessage());
					} finally {
						// After a successful rename nothing is left at the temp path; after a
						// failure this removes the partial file.
						if (tempFile != null)
							tempFile.delete();
					}
				}
				// Cleared after the loop, but only when there were attachments.
				PCHttpUtils.attachmentError.clear();
			}
		} catch (Throwable undeclared$) {
			throw undeclared$;
		}
	}

/**同步数据
 *
 */

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Compares canonical paths, which resolve .. segments and symbolic links, so a path is
        // judged by where it really ends up.
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // A separator is added to the base before the prefix test, so SAVE_DIR/files/x is not
        // taken to be inside SAVE_DIR/file.
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }
    /**
     * 上报本地附件的修改时间，下载服务器上对应的附件数据
     */
    public static void downloadAttachment(){
        // Collects attachment owners from eight local tables, reports the settled local
        // attachments of those owners with modify and create times, and merges the server's
        // attachment rows; syncState 2 also deletes the local file.
        long start = System.currentTimeMillis();
        List<UserLoginInfoModel> userLoginInfos = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
        // Needs at least one stored login.
        if(userLoginInfos != null && userLoginInfos.size()>0){

            // Each entry is {fileTypeId, ownerId, fileRef}; only the first two are read below.
            List<String[]> fileids = new ArrayList<>();
            Hashtable<String, String> fileidMap = new Hashtable<>();
            //只获取日期区间在60天之内的文件记录
            Calendar calendar = Calendar.getInstance();
            // Cutoff 60 days before now; owners created earlier are left out.
            calendar.add(Calendar.DAY_OF_MONTH, -60);
            Date fileRecordLastDay = calendar.getTime();
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            //业务表带有附件字段的WorkRecord
            List<WorkRecord> workRecords = DBStoreHelper.getInstance(null).getWorkRecordAll();
            if(workRecords != null && workRecords.size()>0){
                for(int i=0;i<workRecords.size();i++){
                    WorkRecord workRecord = workRecords.get(i);
                    try{
                        if(workRecord!= null && workRecord.getCreateTime()!=null){
                            // An unparseable createTime only logs, and the catch does not skip, so
                            // such a record is still included, as is one with a null createTime.
                            if(format.parse(workRecord.getCreateTime()).before(fileRecordLastDay)){
                                continue;
                            }
                        }
                    }catch(Exception e){
                        Log.e("---","处理异常"+e.getMessage());
                    }
                    String workRecordId = workRecord.getId();
                    String recordFilePath = workRecord.getRecordFilePath();
                    // The record type selects an attachment type through ATTACH_OTHER_TABLE;
                    // records whose type has no mapping contribute nothing.
                    String fileTypeId = Attachment_FileType.ATTACH_OTHER_TABLE.get(workRecord.getRecordType());//取得对应的附件分类编号
                    if(fileTypeId != null){
                        fileids.add(new String[]{fileTypeId,workRecordId,recordFilePath});
                        fileidMap.put(workRecordId, "");
                    }
                }
            }
            List<WorkDiary> workDiarys = DBStoreHelper.getInstance(null).getWorkDiaryAll();
            if(workDiarys != null && workDiarys.size()>0){
                for(int i=0;i<workDiarys.size();i++){
                    WorkDiary workDiary = workDiarys.get(i);
                    try{
                        if(workDiary!= null && workDiary.getCreateTime()!=null){
                            if(format.parse(workDiary.getCreateTime()).before(fileRecordLastDay)){
                                continue;
                            }
                        }
                    }catch(Exception e){
                        Log.e("---","处理异常"+e.getMessage());
                    }
                    String workDiaryId = workDiary.getId();
                    String recordFilePath = workDiary.getFileids();
                    // Diaries are mapped by diaryType, logs below by logType and process records
                    // by their numeric processType as text.
                    String fileTypeId = Attachment_FileType.ATTACH_OTHER_TABLE.get(workDiary.getDiaryType());//取得对应的附件分类编号
                    if(fileTypeId != null){
                        fileids.add(new String[]{fileTypeId,workDiaryId,recordFilePath});
                        fileidMap.put(workDiaryId, "");
                    }
                }
            }
            List<WorkLog> workLogs = DBStoreHelper.getInstance(null).getWorkLogAll();
            if(workLogs != null && workLogs.size()>0){
                for(int i=0;i<workLogs.size();i++){
                    WorkLog workLog = workLogs.get(i);
                    try{
                        if(workLog!= null && workLog.getCreateTime()!=null){
                            if(format.parse(workLog.getCreateTime()).before(fileRecordLastDay)){
                                continue;
                            }
                        }
                    }catch(Exception e){
                        Log.e("---","处理异常"+e.getMessage());
                    }
                    String workLogId = workLog.getId();
                    String recordFilePath = workLog.getFileids();
                    String fileTypeId = Attachment_FileType.ATTACH_OTHER_TABLE.get(workLog.getLogType());//取得对应的附件分类编号
                    if(fileTypeId != null){
                        fileids.add(new String[]{fileTypeId,workLogId,recordFilePath});
                        fileidMap.put(workLogId, "");
                    }
                }
            }
            List<ProcessRecord> processRecords = DBStoreHelper.getInstance(null).getProcessRecordAll();
            if(processRecords != null && processRecords.size()>0){
                for(int i=0;i<processRecords.size();i++){
                    ProcessRecord processRecord = processRecords.get(i);
                    try{
                        if(processRecord!= null && processRecord.getCreateTime()!=null){
                            if(format.parse(processRecord.getCreateTime()).before(fileRecordLastDay)){
                                continue;
                            }
                        }
                    }catch(Exception e){
                        Log.e("---","处理异常"+e.getMessage());
                    }
                    String processId = processRecord.getId();
                    String fileinfos = processRecord.getFileinfos();
                    String fileTypeId = Attachment_FileType.ATTACH_OTHER_TABLE.get(processRecord.getProcessType()+"");//取得对应的附件分类编号
                    if(fileTypeId != null){
                        fileids.add(new String[]{fileTypeId,processId,fileinfos});
                        fileidMap.put(processId, "");
                    }
                }
            }

            List<SampleProcessRecord> sampleProcessRecords = DBStoreHelper.getInstance(null).getSampleProcessRecordAll();
            if(sampleProcessRecords != null && sampleProcessRecords.size()>0){
                for(int i=0;i<sampleProcessRecords.size();i++){
                    SampleProcessRecord sampleProcessRecord = sampleProcessRecords.get(i);
                    try{
                        if(sampleProcessRecord!= null && sampleProcessRecord.getCreateTime()!=null){
                            if(format.parse(sampleProcessRecord.getCreateTime()).before(fileRecordLastDay)){
                                continue;
                            }
                        }
                    }catch(Exception e){
                        Log.e("---","处理异常"+e.getMessage());
                    }
                    String sampleProcessRecordId = sampleProcessRecord.getID();

                    // Every recent sample record adds two entries, one for its sample images and
                    // one for its QR code.
                    fileids.add(new String[]{"SAMPLE_01",sampleProcessRecordId,""});
                    fileids.add(new String[]{"SAMPLE_QR_CODE_01",sampleProcessRecordId,""});
                    fileidMap.put(sampleProcessRecordId, "");
                }
            }
            // Addresses have no date filter; they count only when imageInfo is non-empty.
            List<Address> addresss = DBStoreHelper.getInstance(null).getAddressAll();
            if(addresss != null && addresss.size()>0){
                for(int i=0;i<addresss.size();i++){
                    Address addres = addresss.get(i);
                    String addressId = addres.getId();
                    String map = StringUtil.trim(addres.getImageInfo());//里面包含所有相关图片的ID
                    if(map.length()>0){
                        fileids.add(new String[]{"ADDRESS_01",addressId,map});
                        fileidMap.put(addressId, "");
                    }

                }
            }

            // Every advertising picture is an owner, with no filter.
            List<AdvertisingPicture> advertisingPictures = DBStoreHelper.getInstance(null).getAdvertisingPictures();
            if(advertisingPictures != null && advertisingPictures.size()>0){
                for(int i=0;i<advertisingPictures.size();i++){
                    AdvertisingPicture advertisingPicture = advertisingPictures.get(i);
                    String addressId = advertisingPicture.getId();
                    fileids.add(new String[]{"ADVERTISING_PICTURE",addressId,""});
                    fileidMap.put(addressId, "");
                }
            }

            // Inspect records must pass the date filter and have a non-empty inspectInfo.
            List<InspectProcessRecord> inspectProcessRecords = DBStoreHelper.getInstance(null).getInspectProcessRecordAll();
            if(inspectProcessRecords != null && inspectProcessRecords.size()>0){
                for(int i=0;i<inspectProcessRecords.size();i++){
                    InspectProcessRecord inspectProcessRecord = inspectProcessRecords.get(i);
                    try{
                        if(inspectProcessRecord!= null && inspectProcessRecord.getCreateTime()!=null){
                            if(format.parse(inspectProcessRecord.getCreateTime()).before(fileRecordLastDay)){
                                continue;
                            }
                        }
                    }catch(Exception e){
                        Log.e("---","处理异常"+e.getMessage());
                    }
                    String inspectId = inspectProcessRecord.getId();
                    String map = StringUtil.trim(inspectProcessRecord.getInspectInfo());//里面包含所有相关图片的ID
                    if(map.length()>0){
                        fileids.add(new String[]{"INSPECT_01",inspectId,map});
                        fileidMap.put(inspectId, "");
                    }

                }
            }


            List<Attachment> attachments = DBStoreHelper.getInstance(null).getAttachmentAll();
            // Starts with -1, then ,ownerId per entry, e.g. -1,r1,s1,s1, where sample record s1
            // appears twice.
            StringBuffer fileidsStr = new StringBuffer("-1");//存储所有需要时间对比的项目id
            StringBuffer localdata = new StringBuffer();
            for(int i=0;i<fileids.size();i++){
                String[] fileid = fileids.get(i);
                String fileTypeId = fileid[0];
                String proId = fileid[1];
                if(attachments != null && attachments.size()>0){
                    for(int j=0;j<attachments.size();j++){
                        Attachment attachment = attachments.get(j);
                        String localModifyState = StringUtil.trim(attachment.getLocalModifyState());
                        // Attachments in ADD, TMP or MOD state are not reported, and nothing in
                        // the merge below checks them, so a returned row with the same id is saved
                        // as well.
                        if(!localModifyState.equals("ADD") && !localModifyState.equals("TMP") && !localModifyState.equals("MOD")){
                            String currentAttachmentId = attachment.getId();
                            String modifyTime_attachment = attachment.getModifyTime();
                            String createTime_attachment = attachment.getCreateTime();
                            String fileId_attachment = attachment.getFileId();
                            String fileType_attachment = attachment.getFileTypeId();
                            if(fileId_attachment.equals(proId)){
                                // A SAMPLE_01 entry matches only SAMPLE_01 attachments and a
                                // SAMPLE_QR_CODE_01 entry only that type; any other entry matches
                                // every attachment of its owner. This keeps each sample attachment
                                // to one report despite the two entries.
                                if(!fileTypeId.equals("SAMPLE_01") || fileType_attachment.equals("SAMPLE_01")){
                                    if(!fileTypeId.equals("SAMPLE_QR_CODE_01") || fileType_attachment.equals("SAMPLE_QR_CODE_01")){
                                        if(localdata.length() > 0){localdata.append(",");}
                                        // Entry text: {"id":"a1","modifyTime":"M"
                                        // ,"createTime":"C"}, with a space before the comma.
                                        localdata.append("{\"id\":\""+currentAttachmentId+"\",\"modifyTime\":\""+modifyTime_attachment+"\" " +
                                                ",\"createTime\":\""+createTime_attachment+"\"}");
                                    }
                                }
                            }

                        }
                    }
                }
                fileidsStr.append(","+proId);
            }


            String serverUrl = Constants.getUrl()+Constants.URL_ATTACHMENT_SELECT;
            Map<String,String> paramsMap = new HashMap<String, String>();

            if(localdata.length() > 0){
                paramsMap.put("localdata", "["+localdata.toString()+"]");
            }
            // fileIds is always sent, even when it holds only -1.
            paramsMap.put("fileIds", fileidsStr.toString());

            // One-argument setAuth.
            AuthUtil.setAuth(paramsMap);
            String res = PCHttpUtils.httpPost(serverUrl,paramsMap,Constants.CHARSET,true);
            logFlag = res;//http日志内容
            try{
                JSONObject json = (JSONObject)new JSONTokener(res).nextValue();
                String code = JsonUtil.getStringByPath(json, "code");
                // Failure codes store the message and go to the catch.
                if(!code.equals("1")){
                    logFlag = JsonUtil.getStringByPath(json, "msg");
                    throw new Exception(res);
                }




                JSONArray jsonArray = JsonUtil.getJSONArrayByPath(json, "data");
                if(jsonArray !=null && jsonArray.length()>0){
                    List<Attachment> save_attachments = new ArrayList<Attachment>();

                    for(int i=0,size=jsonArray.length();i<size;i++){
                        JSONObject object = jsonArray.getJSONObject(i);
                        Integer syncState = JsonUtil.getIntegerFromJson(object, "syncState", true, null);

                        // syncState 2 deletes the row and, when the path stays inside
                        // SAVE_DIR/file, its .bit file.
                        if(syncState == 2)//syncState为2时删除本地数据
                        {
                            // The id is optional here, defaulting to "".
                            String id = JsonUtil.getStringFromJson(object, "id", false, "");
                            DBStoreHelper.getInstance(null).deleteAttachmentById(id);
                            File file = new File(FileUtil.SAVE_DIR, "file/"+id +".bit");//需要删除对应的本地文件
                            // An id such as ../x resolves outside the file folder, so no file is
                            // deleted for it.
                            if(isInsideDir(new File(FileUtil.SAVE_DIR, "file"), file) && file.exists()){
                                file.delete();
                            }
                        }else{
                            Attachment attachment = new Attachment();

                            // id, fileid, fileTypeId, filename, filepath and fileState are
                            // requested as required.
                            attachment.setId(JsonUtil.getStringFromJson(object, "id", true, null));
                            attachment.setProId(JsonUtil.getStringFromJson(object, "proId", false, ""));

                            attachment.setFileId(JsonUtil.getStringFromJson(object, "fileid", true, null));
                            attachment.setFileTypeId(JsonUtil.getStringFromJson(object, "fileTypeId", true, null));
                            attachment.setFileName(JsonUtil.getStringFromJson(object, "filename", true, null));
                            attachment.setFilePath(JsonUtil.getStringFromJson(object, "filepath", true, null));
                            attachment.setFileState(JsonUtil.getIntegerFromJson(object, "fileState", true, null));
                            attachment.setFileSize(JsonUtil.getStringFromJson(object, "filesize", false, ""));
                            attachment.setFileDesc(JsonUtil.getStringFromJson(object, "fileDesc", false, ""));
                            attachment.setFileSuffix(JsonUtil.getStringFromJson(object, "filesuffix", false, ""));
                            attachment.setExtendInfo(JsonUtil.getStringFromJson(object, "extendInfo", false, ""));

                            attachment.setCreateIp(JsonUtil.getStringFromJson(object, "createip", false, ""));
                            attachment.setCreateTime(JsonUtil.getStringFromJson(object, "createtime", false, ""));
                            attachment.setCreateUserName(JsonUtil.getStringFromJson(object, "createusername", false, ""));
                            attachment.setModifyIp(JsonUtil.getStringFromJson(object, "modifyip", false, ""));
                            attachment.setModifyTime(JsonUtil.getStringFromJson(object, "modifytime", false, ""));
                            attachment.setModifyUserName(JsonUtil.getStringFromJson(object, "modifyusername", false, ""));

                            attachment.setLocalModifyUserName("");
                            // Saved in DOWNLOADED state; downloadFile fetches the content
                            // separately.
                            attachment.setLocalModifyState("DOWNLOADED");
                            attachment.setLocalModifyTime("");
                            save_attachments.add(attachment);

                        }


                    }
                    // One batch save after the loop.
                    DBStoreHelper.getInstance(null).saveAttachments(save_attachments);

                }

            }catch(Exception ex){
                Log.e("下载Attachment数据失败", ex.getMessage());
                UpErrorLog(ex.getLocalizedMessage());
            }
            timeList.add("下载Attachment耗时：" + (System.currentTimeMillis() - start));
        }
    }

    /**
     * 根据本地ProcessRecord的修改时间，下载服务器上对应项目的ProcessRecord数据
     */
    private static void downloadProcessRecord(){
        // Sends one request per local process to Constants.URL_PROCESSRECORD_SELECT, each
        // reporting that process's settled records, and merges each reply separately.
        long start = System.currentTimeMillis();
        List<Process> processes = DBStoreHelper.getInstance(null).getProcessAll();
        // No processes, no requests and no timing entry.
        if(processes != null && processes.size()>0){
            Hashtable<String, String> proId = new Hashtable<>();
            for(int i=0;i<processes.size();i++){
                proId.put(processes.get(i).getId(),"");
            }
            List<ProcessRecord> processRecords = DBStoreHelper.getInstance(null).getProcessRecordAll();
            if(processRecords != null && processRecords.size()>0){
                for(int i=0;i<processRecords.size();i++){
                    ProcessRecord processRecord = processRecords.get(i);
                    String processIdStr = processRecord.getProcessId();
                    processRecord.getModifyTime();
                    proId.containsKey(processIdStr);
                }
            }
            //对于每个项目，上报该项目下本地ProcessRecord的修改时间
            for(int i=0;i<processes.size();i++){
                // localdata and localIds are rebuilt for each process.
                Process tmp_process = processes.get(i);
                StringBuffer localdata = new StringBuffer();
                // Starts with a comma, so held-back ids match as ,id,.
                StringBuffer localIds = new StringBuffer(",");

                if(processRecords != null && processRecords.size()>0){
                    for(int j=0;j<processRecords.size();j++){
                        ProcessRecord processRecord = processRecords.get(j);
                        String localModifyState = StringUtil.trim(processRecord.getLocalModifyState());
                        // Exact ADD and TMP records are held back; MOD records are reported and
                        // may be replaced.
                        if(!localModifyState.equals("ADD") && !localModifyState.equals("TMP") ){
                            String processIdStr = processRecord.getProcessId();
                            String modifyTimeStr = processRecord.getModifyTime();
                            // Only records of this process are reported.
                            if(tmp_process.getId().equals(processIdStr)){
                                if(localdata.length() > 0){localdata.append(",");}

                                localdata.append("{\"id\":\""+processRecord.getId()+"\",\"modifyTime\":\""+modifyTimeStr+"\"}");
                            }
                        }else{
                            //增加到排出Id中
                            localIds.append(processRecord.getId() + ",");
                        }
                    }
                }


                Map<String,String> paramsMap = new HashMap<String, String>();

                if(localdata.length() > 0){
                    paramsMap.put("localdata", "["+localdata.toString()+"]");
                }
                // Tells the server which process the records belong to.
                paramsMap.put("processId", tmp_process.getId());


                String serverUrl = Constants.getUrl()+Constants.URL_PROCESSRECORD_SELECT;

                AuthUtil.setAuth(paramsMap);
                String res = PCHttpUtils.httpPost(serverUrl,paramsMap,Constants.CHARSET,true);
                logFlag = res;//http日志内容

                try{
                    JSONObject json = (JSONObject)new JSONTokener(res).nextValue();
                    String code = JsonUtil.getStringByPath(json, "code");
                    if(!code.equals("1")){
                        logFlag = JsonUtil.getStringByPath(json, "msg");
                        throw new Exception(res);
                    }
                    JSONArray jsonArray = JsonUtil.getJSONArrayByPath(json, "data");
                    if(jsonArray !=null && jsonArray.length()>0){
                        List<ProcessRecord> save_process_records = new ArrayList<ProcessRecord>();
                        for(int j=0,size=jsonArray.length();j<size;j++){
                            JSONObject object = jsonArray.getJSONObject(j);
                            Integer syncState = JsonUtil.getIntegerFromJson(object, "syncState", true, null);
                            if(syncState == 2){//syncState为2时删除本地数据
                                String id = JsonUtil.getStringFromJson(object, "id", true, null);
                                DBStoreHelper.getInstance(null).deleteProcessRecordById(id);
                            }else{
                                ProcessRecord processRecord = new ProcessRecord();
                                String id = JsonUtil.getStringFromJson(object, "id", true, null);
                                // Held-back ids are skipped; every other entry is rebuilt from the
                                // reply.
                                if(!localIds.toString().contains(","+id+",")){
                                    processRecord.setId(id);
                                    processRecord.setProId(JsonUtil.getStringFromJson(object, "proId", true, null));
                                    processRecord.setRecordUser(JsonUtil.getStringFromJson(object, "recordUser", true, null));
                                    processRecord.setProcessId(JsonUtil.getStringFromJson(object, "processId", true, null));
                                    processRecord.setProcessType(JsonUtil.getIntegerFromJson(object, "processType", true, null));
                                    processRecord.setProblemType(JsonUtil.getIntegerFromJson(object, "problemType", true, null));
                                    processRecord.setProcessStage(JsonUtil.getIntegerFromJson(object, "processStage", true, null));

                                    processRecord.setAddressId(JsonUtil.getStringFromJson(object, "addressId", false, null));
                                    processRecord.setAddresInfo(JsonUtil.getStringFromJson(object, "addressInfo", false, null));
                                    processRecord.setProcessContent(JsonUtil.getStringFromJson(object, "processContent", false, ""));

                                    processRecord.setProcessDesc(JsonUtil.getStringFromJson(object, "processDesc", false, ""));
                                    processRecord.setProcessRequired(JsonUtil.getStringFromJson(object, "processRequired", false, ""));
                                    processRecord.setProcessTitle(JsonUtil.getStringFromJson(object, "processTitle", false, ""));
                                    processRecord.setPutUser(JsonUtil.getStringFromJson(object, "putUser", false, ""));
                                    processRecord.setRecifyUnit(JsonUtil.getStringFromJson(object, "recifyUnit", false, ""));
                                    processRecord.setRecifyUser(JsonUtil.getStringFromJson(object, "recifyUser", false, ""));

                                    processRecord.setRecordMaster(JsonUtil.getStringFromJson(object, "recordMaster", false, ""));
                                    processRecord.setReviewOpinion(JsonUtil.getStringFromJson(object, "reviewOpinion", false, ""));
                                    // reviewState defaults to 0 when absent.
                                    processRecord.setReviewState(JsonUtil.getIntegerFromJson(object, "reviewState", false, 0));
                                    processRecord.setReviewUser(JsonUtil.getStringFromJson(object, "reviewUser", false, ""));
                                    processRecord.setSendTime(JsonUtil.getStringFromJson(object, "sendtime", false, ""));
                                    processRecord.setEndTime(JsonUtil.getStringFromJson(object, "endtime", false, ""));

                                    processRecord.setSendType(JsonUtil.getStringFromJson(object, "sendtype", false, ""));
                                    processRecord.setSeverity(JsonUtil.getStringFromJson(object, "severity", false, ""));
                                    processRecord.setSubmittors(JsonUtil.getStringFromJson(object, "submittors", false, ""));
                                    processRecord.setWeather(JsonUtil.getStringFromJson(object, "weather", false, ""));
                                    processRecord.setFileinfos(JsonUtil.getStringFromJson(object, "fileinfos", false, ""));

                                    processRecord.setExtendInfo(JsonUtil.getStringFromJson(object, "extendInfo", false, ""));
                                    processRecord.setCreateIp(JsonUtil.getStringFromJson(object, "createip", false, ""));
                                    processRecord.setCreateTime(JsonUtil.getStringFromJson(object, "createtime", false, ""));
                                    processRecord.setCreateUserName(JsonUtil.getStringFromJson(object, "createusername", false, ""));
                                    processRecord.setModifyIp(JsonUtil.getStringFromJson(object, "modifyip", false, ""));
                                    processRecord.setModifyTime(JsonUtil.getStringFromJson(object, "modifytime", false, ""));
                                    processRecord.setModifyUserName(JsonUtil.getStringFromJson(object, "modifyusername", false, ""));

                                    processRecord.setLocalModifyUserName("");
                                    // Saved with an empty local state.
                                    processRecord.setLocalModifyState("");
                                    processRecord.setLocalModifyTime("");
                                    save_process_records.add(processRecord);
                                }

                            }


                        }
                        // Saved per process, inside the loop.
                        DBStoreHelper.getInstance(null).saveProcessRecords(save_process_records);

                    }

                }catch(Exception ex){
                    // A process's failure is logged with logFlag, and the loop moves on.
                    Log.e("下载ProcessRecord数据失败", ex.getMessage()+"服务器返回==="+logFlag);
                    UpErrorLog(ex.getLocalizedMessage());
                }
            }
            // One timing entry for all processes.
            timeList.add("下载ProcessRecord耗时：" + (System.currentTimeMillis() - start));
        }
    }

/*
 * 下载最新数据
 */

    private static void downloadProcess() {
        // Sends one request per stored login, each reporting the processes that involve that user
        // and authenticated with that user's credentials, and merges each reply separately.
        long begintime = System.currentTimeMillis();
        List<UserLoginInfoModel> userInfos = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
        // No logins, no requests.
        if (userInfos != null && userInfos.size() > 0) {
            Log.i("user infos:", String.valueOf(userInfos.size()));
            Hashtable<String, String> booksInfoId = new Hashtable<String, String>();
            for (int i = 0; i < userInfos.size(); i++) {
                booksInfoId.put(userInfos.get(i).getUserId(), "");
            }
            List<com.bratenor.nsc1.db.model.Process> processModels = DBStoreHelper.getInstance(null).getProcessAll();
            if (processModels != null && processModels.size() > 0) {
                for (int i = 0; i < processModels.size(); i++) {
                    com.bratenor.nsc1.db.model.Process processModel = processModels.get(i);
                    if (!booksInfoId.containsKey(processModel.getProcessPublishers())) {
                        if (!booksInfoId.contains(processModel.getProcessMasters())) {
                            if (!booksInfoId.contains(processModel.getProcessRecifyUsers())) {
                                if (!booksInfoId.contains(processModel.getRecifyReviewUsers())) {
                                    continue;
                                }
                            }
                        }
                    }
                }
            }
            // Each iteration uses one login's user id for filtering and its credentials for auth.
            for (int i = 0; i < userInfos.size(); i++) {
                UserLoginInfoModel user = userInfos.get(i);
                StringBuffer localdata = new StringBuffer();
                StringBuffer deleteids = new StringBuffer(",");
                if (processModels != null && processModels.size() > 0) {
                    for (int j = 0; j < processModels.size(); j++) {
                        com.bratenor.nsc1.db.model.Process processModel = processModels.get(j);
                        // A process is reported when the user is its publisher, master or review
                        // user by exact match, or appears anywhere in the rectify-users text, a
                        // substring test in which u1 also matches u12.
                        if (!processModel.getProcessPublishers().equals(user.getUserId())//自己是制定人
                                && !processModel.getProcessMasters().equals(user.getUserId())//自己是负责人
                                && !processModel.getRecifyReviewUsers().equals(user.getUserId())//自己是验证人
                                && !processModel.getProcessRecifyUsers().contains(user.getUserId()))//自己是整改人
                            continue;

                        String moState = StringUtil.trim(processModel.getLocalModifyState());
                        // ADD, MOD and TMP processes involving this user are held back. deleteids
                        // holds only processes that passed the user filter, so another user's
                        // pending process is not held back in this reply.
                        if (moState.equals("ADD") || moState.equals("MOD") || moState.equals("TMP")) {//本地数据是新增 修改 临时数据不再同步到服务器
                            deleteids.append(processModel.getId() + ",");
                            continue;
                        }
                        String id = processModel.getId();
                        String modifyTime = processModel.getModifyTime();
                        if (localdata.length() > 0)
                            localdata.append(",");
                        localdata
                                .append("{\"id\":\"" + id + "\",\"modifyTime\":\"" + modifyTime + "\"}");
                    }
                }
                Map<String, String> params = new HashMap<String, String>();
                if (localdata.length() > 0)
                    params.put("localdata", "[" + localdata.toString() + "]");
                // Endpoint from Constants.URL_PROCESS_SELECT.
                String url = Constants.getUrl() + Constants.URL_PROCESS_SELECT;
                AuthUtil.setAuth(params, user.getId(), SecretUtil.decrypt(user.getKey()),
                        user.getUserName());
                String result = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);
                logFlag = result;
                try {
                    Object json = new JSONTokener(result).nextValue();
                    List<com.bratenor.nsc1.db.model.Process> processList = new ArrayList<com.bratenor.nsc1.db.model.Process>();
                    JSONObject obj = (JSONObject) json;
                    // Any code other than "1" stores the message and throws into the catch.
                    if (JsonUtil.getStringByPath(obj, "code").equals("1")) {
                        JSONArray infos = JsonUtil.getJSONArrayByPath(obj, "data");
                        if (infos != null && infos.length() > 0) {
                            for (int j = 0; j < infos.length(); j++) {
                                JSONObject jsonData = infos.getJSONObject(j);
                                // 判断返回的更改项是否为需删除的 ，syncState==2则为删除
                                Integer syncState = JsonUtil.getIntegerFromJson(jsonData,
                                        "syncState", true, null);
                                // syncState 2 deletes the process at once; a null Integer here
                                // throws into the catch.
                                if (syncState == 2) {
                                    String tmpId = JsonUtil.getStringFromJson(jsonData, "id",
                                            true, null);
                                    DBStoreHelper.getInstance(null).deleteProcessById(tmpId);

                                } else {
                                    com.bratenor.nsc1.db.model.Process process = new com.bratenor.nsc1.db.model.Process();
                                    String id = JsonUtil
                                            .getStringFromJson(jsonData, "id", true, null);
                                    // Held-back ids are logged and skipped.
                                    if (deleteids.toString().contains("," + id + ",")) {
                                        Log.i("id:" + id, "已存在走到了continue");
                                        continue;
                                    }
                                    process.setId(id);
                                    process.setProId(JsonUtil.getStringFromJson(jsonData, "proId",
                                            true, null));
                                    process.setProcessPublishers(JsonUtil.getStringFromJson(
                                            jsonData, "processPublishers", true, null));
                                    process.setProcessStage(JsonUtil.getIntegerFromJson(jsonData,
                                            "processStage", true, null));
                                    process.setProcessType(JsonUtil.getIntegerFromJson(jsonData,
                                            "processType", true, null));
                                    process.setAddressId(JsonUtil.getStringFromJson(jsonData,
                                            "addressId", false, ""));
                                    process.setAddresInfo(JsonUtil.getStringFromJson(jsonData,
                                            "addressInfo", false, ""));
                                    process.setProcessTitle(JsonUtil.getStringFromJson(jsonData,
                                            "processTitle", false, null));
                                    process.setBeginTime(JsonUtil.getStringFromJson(jsonData,
                                            "beginTime", false, ""));
                                    process.setEndTime(JsonUtil.getStringFromJson(jsonData,
                                            "endTime", false, ""));
                                    process.setProcessMasters(JsonUtil.getStringFromJson(jsonData,
                                            "processMasters", false, ""));
                                    process.setProcessNumber(JsonUtil.getStringFromJson(jsonData,
                                            "processNumber", false, ""));
                                    process.setProcessRecifyUnits(JsonUtil.getStringFromJson(
                                            jsonData, "processRecifyUnits", false, ""));
                                    process.setProcessRecifyUsers(JsonUtil.getStringFromJson(
                                            jsonData, "processRecifyUsers", false, ""));
                                    process.setRecifyReviewUsers(JsonUtil.getStringFromJson(
                                            jsonData, "recifyReviewUsers", false, ""));
                                    process.setRequiredEndTime(JsonUtil.getStringFromJson(jsonData,
                                            "requiredEndtime", false, ""));
                                    process.setExtendInfo(JsonUtil.getStringFromJson(jsonData,
                                            "extendInfo", false, ""));
                                    process.setCreateIp(JsonUtil.getStringFromJson(jsonData,
                                            "createip", false, ""));
                                    process.setCreateTime(JsonUtil.getStringFromJson(jsonData,
                                            "createtime", false, ""));
                                    process.setCreateUserName(JsonUtil.getStringFromJson(jsonData,
                                            "createusername", false, ""));
                                    process.setModifyIp(JsonUtil.getStringFromJson(jsonData,
                                            "modifyip", false, ""));
                                    process.setModifyTime(JsonUtil.getStringFromJson(jsonData,
                                            "modifytime", false, ""));
                                    process.setModifyUserName(JsonUtil.getStringFromJson(jsonData,
                                            "modifyusername", false, ""));
                                    // 以下字段用于本地记录数据状态
                                    process.setLocalModifyUserName("");
                                    // Saved with an empty local state.
                                    process.setLocalModifyState("");
                                    process.setLocalModifyTime("");
                                    processList.add(process);
                                }
                            }
                            // Saved after each user's reply.
                            DBStoreHelper.getInstance(null).saveProcessMuch(processList);
                        }
                    } else {
                        logFlag = JsonUtil.getStringByPath(obj, "msg");
                        throw new Exception(result);
                    }
                } catch (Exception e) {
                    // A user's failure is logged, and the loop continues with the next login.
                    Log.e("下载Process数据失败", e.getMessage() + "服务器返回===" + logFlag);
                    UpErrorLog(e.getLocalizedMessage());
                }
            }
            timeList.add("下载Process耗时：" + (System.currentTimeMillis() - begintime));
        }
    }

    /**
     * Reports the logs this user reviews, asks for logs of all local projects, and merges the
     * reply into the work log table.
     */
    private static void downloadWorkLog() {
        long begintime = System.currentTimeMillis();
        // The login is found by AuthUtil.USERID; none ends the step untimed.
        UserLoginInfoModel user = DBBusinessHelper.getInstance(null).getUserLoginInfoById(
                AuthUtil.USERID);
        if (user == null)
            return;
        // Quoted project id list starting with '-1', e.g. '-1','p1','p2'; with no projects only
        // '-1' is sent.
        StringBuffer proIds = new StringBuffer("'-1'");
        List<Project> projectModels = DBStoreHelper.getInstance(null).getProjectAll();
        if (projectModels != null && projectModels.size() > 0) {
            for (int i = 0; i < projectModels.size(); i++) {
                Project projectModel = projectModels.get(i);
                proIds.append(",'" + projectModel.getId() + "'");
            }
        }
        List<WorkLog> workLogModels = DBStoreHelper.getInstance(null).getWorkLogAll();
        StringBuffer localdata = new StringBuffer();
        StringBuffer deleteids = new StringBuffer(",");
        if (workLogModels != null && workLogModels.size() > 0) {
            for (int j = 0; j < workLogModels.size(); j++) {
                WorkLog workLogModel = workLogModels.get(j);
                String moState = StringUtil.trim(workLogModel.getLocalModifyState());
                // ADD, MOD and TMP logs are held back before the reviewer check, so pending logs
                // are protected whoever reviews them.
                if (moState.equals("ADD") || moState.equals("MOD") || moState.equals("TMP")) {//本地数据是新增 修改 临时数据不再同步到服务器
                    deleteids.append(workLogModel.getId() + ",");
                    continue;
                }
                // Only logs whose reviewUsers text equals this user id are reported.
                if (!workLogModel.getReviewUsers().equals(user.getUserId())) {//审阅人的是自己的
                    continue;
                }

                String id = workLogModel.getId();
                String modifyTime = workLogModel.getModifyTime();
                if (localdata.length() > 0)
                    localdata.append(",");
                localdata.append("{\"id\":\"" + id + "\",\"modifyTime\":\"" + modifyTime + "\"}");
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        if (localdata.length() > 0)
            params.put("localdata", "[" + localdata.toString() + "]");
        // proIds goes with every request.
        params.put("proIds", proIds.toString());
        String url = Constants.getUrl() + "mobileWorkLog/getWorkLogInfo.do";
        AuthUtil.setAuth(params, user.getId(), SecretUtil.decrypt(user.getKey()),
                user.getUserName());
        String result = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);
        logFlag = result;
        try {
            // The URL goes to hint before the reply is parsed.
            hint.add("下载日志URL=" + url + "\n");
            Object json = new JSONTokener(result).nextValue();
            JSONObject object = (JSONObject) json;
            if (JsonUtil.getStringByPath(object, "code").equals("1")) {
                JSONArray infos = JsonUtil.getJSONArrayByPath(object, "data");
                if (infos != null && infos.length() > 0) {
                    List<WorkLog> list = new ArrayList<WorkLog>();
                    for (int i = 0; i < infos.length(); i++) {
                        JSONObject jsonData = infos.getJSONObject(i);
                        // 判断返回的更改项是否为需删除的 ，syncState==2则为删除
                        Integer syncState = JsonUtil.getIntegerFromJson(jsonData, "syncState", true,
                                null);
                        if (syncState == 2) {
                            String tmpId = JsonUtil.getStringFromJson(jsonData, "id", true, null);
                            DBStoreHelper.getInstance(null).deleteWorkLogById(tmpId);
                        } else {
                            WorkLog workLog = new WorkLog();
                            String id = JsonUtil.getStringFromJson(jsonData, "id", true, null);
                            // Held-back ids are not replaced.
                            if (deleteids.toString().contains("," + id + ",")) // 存在不会重新下载
                                continue;
                            workLog.setId(id);
                            workLog.setProId(JsonUtil.getStringFromJson(jsonData, "proId", true,
                                    null));
                            workLog.setLogType(JsonUtil.getStringFromJson(jsonData, "logType", true,
                                    null));
                            workLog.setLogUsers(JsonUtil.getStringFromJson(jsonData, "logUsers",
                                    true, null));
                            workLog.setConstractProgressInfo(JsonUtil.getStringFromJson(jsonData,
                                    "constractProgressInfo", false, ""));
                            workLog.setDaySupervisionWorkInfo(JsonUtil.getStringFromJson(jsonData,
                                    "daySupervisionWorkInfo", false, ""));
                            workLog.setOtherSupervisionInfo(JsonUtil.getStringFromJson(jsonData,
                                    "otherSupervisionInfo", false, ""));
                            workLog.setSafePatrolInfo(JsonUtil.getStringFromJson(jsonData,
                                    "safePatrolInfo", false, ""));
                            workLog.setSafeFileReviewInfo(JsonUtil.getStringFromJson(jsonData,
                                    "safeFileReviewInfo", false, ""));
                            workLog.setSafeMeetingInfo(JsonUtil.getStringFromJson(jsonData,
                                    "safeMeetingInfo", false, ""));
                            workLog.setProblemDealInfo(JsonUtil.getStringFromJson(jsonData,
                                    "problemDealInfo", false, ""));
                            workLog.setLogDesc(JsonUtil.getStringFromJson(jsonData, "logDesc",
                                    false, ""));
                            workLog.setReviewInfo(JsonUtil.getStringFromJson(jsonData, "reviewInfo",
                                    false, ""));
                            workLog.setReviewScore(JsonUtil.getStringFromJson(jsonData,
                                    "reviewScore", false, ""));
                            workLog.setReviewState(JsonUtil.getIntegerFromJson(jsonData,
                                    "reviewState", false, null));
                            workLog.setReviewUsers(JsonUtil.getStringFromJson(jsonData,
                                    "reviewUsers", false, ""));
                            // state defaults to 1 when absent.
                            workLog.setState(JsonUtil.getIntegerFromJson(jsonData, "state", false,
                                    1));
                            workLog.setFileids(JsonUtil.getStringFromJson(jsonData, "fileids",
                                    false, ""));
                            workLog.setExtendInfo(JsonUtil
                                    .getStringFromJson(jsonData, "extendInfo", false, ""));
                            workLog.setReviewTime(JsonUtil.getStringFromJson(jsonData,
                                    "reviewTime", false, ""));
                            workLog.setCreateIp(JsonUtil.getStringFromJson(jsonData, "createip",
                                    false, ""));
                            workLog.setCreateTime(JsonUtil.getStringFromJson(jsonData, "createtime",
                                    false, ""));
                            workLog.setCreateUserName(JsonUtil.getStringFromJson(jsonData,
                                    "createusername", false, ""));
                            workLog.setModifyIp(JsonUtil.getStringFromJson(jsonData, "modifyip",
                                    false, ""));
                            workLog.setModifyTime(JsonUtil.getStringFromJson(jsonData, "modifytime",
                                    false, ""));
                            workLog.setModifyUserName(JsonUtil.getStringFromJson(jsonData,
                                    "modifyusername", false, ""));
                            // 以下字段用于本地记录数据状态
                            workLog.setLocalModifyUserName("");
                            // Saved with an empty local state.
                            workLog.setLocalModifyState("");
                            workLog.setLocalModifyTime("");
                            list.add(workLog);
                        }
                    }
                    // Saved once after the loop.
                    DBStoreHelper.getInstance(null).saveWorkLogs(list);
                }
            } else {
                logFlag = JsonUtil.getStringByPath(object, "msg");
                // The raw reply goes to hint before the exception.
                hint.add("下载日志失败，服务器返回数据=" + result + "\n");
                throw new Exception(result);
            }
        } catch (Exception e) {
            Log.e("下载WorkLog数据失败", e.getMessage() + "服务器返回===" + logFlag);
            String Error = e.getLocalizedMessage();
            UpErrorLog(Error);
            hint.add("下载日志发生错误，错误码=" + Error + "\n");

        }
        timeList.add("下载WorkLog耗时：" + (System.currentTimeMillis() - begintime));
    }


    /**
     * 获取服务器工作日志的的所有信息
     */
    public static void downloadWorkDiary() {
        // Reports this user's settled diaries and merges the server's diaries into the local
        // table.
        long timeInfo = System.currentTimeMillis();
        UserLoginInfoModel userLoginInfo = DBBusinessHelper.getInstance(null).getUserLoginInfoById(AuthUtil.USERID);
        // The login is found by AuthUtil.USERID; none ends the step untimed.
        if (userLoginInfo == null) {
            return;
        }
        //获取手机当前日记的本地版本信息
        List<WorkDiary> workDiaryList = DBStoreHelper.getInstance(null).getWorkDiaryAll();
        //拼接服务器URL
        final String url = Constants.getUrl() + "mobileWorkDiary/getWorkDiaryInfo.do";
        //拼接请求参数;
        StringBuffer localData = new StringBuffer();
        StringBuffer localDataNot = new StringBuffer(",");
        if (workDiaryList != null && workDiaryList.size() > 0) {
            for (int i = 0; i < workDiaryList.size(); i++) {
                WorkDiary workDiary = workDiaryList.get(i);
                String localModifyState = StringUtil.trim(workDiary.getLocalModifyState());
                // ADD, MOD and TMP diaries are held back and protected before the owner check.
                if (localModifyState.equals("ADD") || localModifyState.equals("MOD") || localModifyState.equals("TMP")) {
                    localDataNot.append(workDiary.getId() + ",");
                    continue;
                }
                // Only diaries written by this user are reported.
                if (!workDiary.getDiaryUser().equals(userLoginInfo.getUserId())) {
                    continue;
                }
                String id = workDiary.getId();
                String modifyTime = workDiary.getModifyTime();
                if (localData.length() > 0) localData.append(",");
                // Entry text: {"id":"d1","modifyTime":"M"}.
                localData.append("{\"id\":\"" + id + "\",\"modifyTime\":" + "\"" + modifyTime + "\"}");
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        if (localData.length() > 0)
            params.put("localdata", "[" + localData.toString() + "]");
        // Auth with the found login's credentials.
        AuthUtil.setAuth(params, userLoginInfo.getId(), SecretUtil.decrypt(userLoginInfo.getKey()), userLoginInfo.getUserName());
        String json = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);//获得返回json
        logFlag = json;
        try {
            System.out.println("日记下载URL=" + url + "\n" + json);
            hint.add("日记下载URL=" + url + "\n");
            JSONTokener jsonTokener = new JSONTokener(json);
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            String code = JsonUtil.getStringByPath(jsonObject, "code");
            List<WorkDiary> workDiarys = new ArrayList<WorkDiary>();
            if (code.equals("1")) {//判断返回的Code是否为1
                JSONArray jsonArray = JsonUtil.getJSONArrayByPath(jsonObject, "data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        Integer syncState = JsonUtil.getIntegerFromJson(jo, "syncState", true, null);
                        // The Integer is unboxed through intValue; a missing value throws into the
                        // catch.
                        if (syncState.intValue() == 2) {
                            String id = JsonUtil.getStringFromJson(jo, "id", true, null);
                            DBStoreHelper.getInstance(null).deleteWorkDiaryById(id);
                            continue;
                        }
                        WorkDiary workDiary = new WorkDiary();
                        {
                            String id = JsonUtil.getStringFromJson(jo, "id", true, null);
                            // Held-back ids skip the entry.
                            if (!localDataNot.toString().contains("," + id + ","))
                                workDiary.setId(id);
                            else
                                continue;
                        }
                        workDiary.setProId(JsonUtil.getStringFromJson(jo, "proId", true, null));
                        workDiary.setDiaryUser(JsonUtil.getStringFromJson(jo, "diaryUser", true, null));
                        workDiary.setState(JsonUtil.getIntegerFromJson(jo, "state", true, null));
                        workDiary.setDiaryTime(JsonUtil.getStringFromJson(jo, "diaryTime", true, null));
                        workDiary.setDiaryType(JsonUtil.getStringFromJson(jo, "diaryType", true, null));
                        workDiary.setCheckINfo(JsonUtil.getStringFromJson(jo, "checkInfo", false, ""));
                        workDiary.setDiaryDesc(JsonUtil.getStringFromJson(jo, "diaryDesc", false, ""));
                        workDiary.setEnterExterCommInfo(JsonUtil.getStringFromJson(jo, "enterExterCommuInfo", false, ""));
                        workDiary.setExtendInfo(JsonUtil.getStringFromJson(jo, "extendInfo", false, ""));
                        workDiary.setFileids(JsonUtil.getStringFromJson(jo, "fileids", false, ""));
                        workDiary.setFollowINfo(JsonUtil.getStringFromJson(jo, "followInfo", false, ""));
                        workDiary.setMeetingInfo(JsonUtil.getStringFromJson(jo, "meetingInfo", false, ""));
                        workDiary.setOtherInfo(JsonUtil.getStringFromJson(jo, "otherInfo", false, ""));
                        workDiary.setReviewInfo(JsonUtil.getStringFromJson(jo, "reviewInfo", false, ""));
                        workDiary.setReviewScore(JsonUtil.getStringFromJson(jo, "reviewScore", false, ""));
                        workDiary.setReviewState(JsonUtil.getIntegerFromJson(jo, "reviewState", false, null));
                        workDiary.setReviewUser(JsonUtil.getStringFromJson(jo, "reviewUsers", false, ""));
                        workDiary.setReviewTime(JsonUtil.getStringFromJson(jo, "reviewTime", false, ""));
                        workDiary.setSiteInfo(JsonUtil.getStringFromJson(jo, "siteInfo", false, ""));
                        workDiary.setSuperviseInfo(JsonUtil.getStringFromJson(jo, "superviseInfo", false, ""));
                        workDiary.setTourInfo(JsonUtil.getStringFromJson(jo, "tourInfo", false, ""));
                        workDiary.setExtendInfo(JsonUtil.getStringFromJson(jo, "extendInfo", false, ""));
                        workDiary.setSafeInfo(JsonUtil.getStringFromJson(jo, "safeInfo", false, ""));
                        workDiary.setCreateIp(JsonUtil.getStringFromJson(jo, "createip", false, ""));
                        workDiary.setCreateTime(JsonUtil.getStringFromJson(jo, "createtime", false, ""));
                        workDiary.setWeather(JsonUtil.getStringFromJson(jo, "weather", false, ""));
                        workDiary.setCreateUserName(JsonUtil.getStringFromJson(jo, "createusername", false, ""));
                        workDiary.setModifyIp(JsonUtil.getStringFromJson(jo, "modifyip", false, ""));
                        workDiary.setModifyTime(JsonUtil.getStringFromJson(jo, "modifytime", false, ""));
                        workDiary.setModifyUserName(JsonUtil.getStringFromJson(jo, "modifyusername", false, ""));
                        workDiary.setLocalModifyUserName("");
                        // Saved in DOWNLOADED state, whereas work logs are saved with an empty
                        // state.
                        workDiary.setLocalModifyState("DOWNLOADED");
                        workDiary.setLocalModifyTime("");
                        workDiarys.add(workDiary);
                    }
                    // Saved once after the loop.
                    DBStoreHelper.getInstance(null).saveWorkDiarys(workDiarys);
                }
            } else {
                hint.add("日记下载失败，返回数据=" + json + "\n");
                logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
                throw new Exception(json);
            }
        } catch (Exception e) {
            Log.e("下载WorkDiary数据失败", e.getMessage() + "服务器返回===" + logFlag);
            String errorinfo = e.getLocalizedMessage();
            hint.add("日记下载发生错误，错误码=" + errorinfo + "\n");
            UpErrorLog(errorinfo);
        }
        long time2 = System.currentTimeMillis();
        timeList.add("下载workDiary耗时：" + (time2 - timeInfo));
    }

    /**
     * 获取服务器工作记录所有Json信息
     */
    public static void downloadWorkRecord() {
        // Reports settled work records filtered by the user's role and merges the server's records
        // into the local table.
        long timeInfo = System.currentTimeMillis();
        UserLoginInfoModel userLoginInfo = DBBusinessHelper.getInstance(null).getUserLoginInfoById(AuthUtil.USERID);
        // The login is found by AuthUtil.USERID; without it a hint line is added and the step ends
        // untimed.
        if (userLoginInfo == null) {
            hint.add("没有获取到当前用户\n");
            return;
        }
        //获取本地工作记录数据集合
        List<WorkRecord> workRecordList = DBStoreHelper.getInstance(null).getWorkRecordAll();
        //拼接服务器Json URL
        String url = Constants.getUrl() + Constants.URL_WORKRECORD_SELECT;
        //拼装请求参数
        StringBuffer sb = new StringBuffer();
        StringBuffer localDataNot = new StringBuffer(",");
        if (workRecordList != null && workRecordList.size() > 0) {
            for (int i = 0; i < workRecordList.size(); i++) {
                WorkRecord workRecord = workRecordList.get(i);
                String localModifyState = StringUtil.trim(workRecord.getLocalModifyState());
                // ADD, MOD and TMP records are held back and protected from replacement.
                if (localModifyState.equals("ADD") || localModifyState.equals("MOD") || localModifyState.equals("TMP")) {
                    localDataNot.append(workRecord.getId());
                    localDataNot.append(",");
                    continue;
                }
                // Role USER_03 reports only its own records; role USER_01 reports records of
                // projects where it has a USER_01 project-user row; any other role reports every
                // settled record.
                if (StringUtil.trim(userLoginInfo.getRoleType()).equals("USER_03")) {
                    if (!workRecord.getRecordUser().equals(userLoginInfo.getUserId())) {
                        continue;
                    }
                } else if (StringUtil.trim(userLoginInfo.getRoleType()).equals("USER_01")) {
                    // For USER_01 the project-user query runs once per record.
                    List<ProjectUser> projectUserListTemp = DBStoreHelper.getInstance(null).getProjectUserByUserInfo
                            (StringUtil.trim(userLoginInfo.getUserId()), new String[]{"USER_01"});
                    if (!(projectUserListTemp != null && projectUserListTemp.size() > 0)) {
                        continue;
                    }
                    boolean flag = false;
                    String proId = StringUtil.trim(workRecord.getProId());
                    // The labelled loop stops at the first project match.
                    Loop:
                    for (int k = 0; k < projectUserListTemp.size(); k++) {
                        if (StringUtil.trim(projectUserListTemp.get(k).getProId()).equals(proId)) {
                            flag = true;
                            break Loop;
                        }
                    }
                    if (!flag) continue;
                }
                String id = workRecord.getId();
                String modifyTime = workRecord.getModifyTime();
                if (sb.length() > 0) sb.append(",");
                // Entry text: {"id":"w1","modifyTime":"M"}.
                sb.append("{\"id\":\"" + id + "\",\"modifyTime\":" + "\"" + modifyTime + "\"}");
            }
        }
        String json = "";
        Map<String, String> paremetMap = new HashMap<String, String>();
        if (sb.length() > 0)
            paremetMap.put("localdata", "[" + sb.toString() + "]");
        //拼装认证参数
        AuthUtil.setAuth(paremetMap, userLoginInfo.getId(), SecretUtil.decrypt(userLoginInfo.getKey()),
                userLoginInfo.getUserName());
        //获取json
        json = PCHttpUtils.httpPost(url, paremetMap, Constants.CHARSET, true);
        logFlag = json;
        try {
            System.out.println(url + "1------" + json);
            hint.add("下载工作记录URL=" + url + "\n");
            JSONTokener jsonTokener = new JSONTokener(json);
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            String code = JsonUtil.getStringByPath(jsonObject, "code");
            List<WorkRecord> workRecords = new ArrayList<WorkRecord>();
            if (code.equals("1")) {//判断返回的Code是否为1
                JSONArray jsonArray = JsonUtil.getJSONArrayByPath(jsonObject, "data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        Integer syncState = JsonUtil.getIntegerFromJson(jo, "syncState", true, null);
                        // syncState 2 deletes at once; other entries are rebuilt unless held back.
                        if (syncState.intValue() == 2) {
                            String id = JsonUtil.getStringFromJson(jo, "id", true, null);
                            DBStoreHelper.getInstance(null).deleteWorkRecordById(id);
                            continue;
                        }
                        WorkRecord workRecord = new WorkRecord();
                        {
                            String id = JsonUtil.getStringFromJson(jo, "id", true, null);
                            if (!localDataNot.toString().contains("," + id + ","))
                                workRecord.setId(id);
                            else
                                continue;
                        }
                        workRecord.setProId(JsonUtil.getStringFromJson(jo, "proId", true, null));
                        workRecord.setRecordTitle(JsonUtil.getStringFromJson(jo, "recordTitle", true, null));
                        workRecord.setRecordType(JsonUtil.getStringFromJson(jo, "recordType", true, null));
                        workRecord.setRecordUser(JsonUtil.getStringFromJson(jo, "recordUser", true, null));
                        workRecord.setAddresInfo(JsonUtil.getStringFromJson(jo, "addInfo", false, ""));
                        workRecord.setAddressId(JsonUtil.getStringFromJson(jo, "addId", false, null));
                        workRecord.setRecordNumber(JsonUtil.getStringFromJson(jo, "recordNumber", false, null));
                        workRecord.setRecordFilePath(JsonUtil.getStringFromJson(jo, "recordFilepath", false, ""));
                        workRecord.setRecordInfo(JsonUtil.getStringFromJson(jo, "recordInfo", false, ""));
                        workRecord.setRecordMaster(JsonUtil.getStringFromJson(jo, "recordMaster", false, ""));
                        workRecord.setRecordSupervisionUser(JsonUtil.getStringFromJson(jo, "recordSupervisionUsers", false, ""));
                        workRecord.setRecordontent(JsonUtil.getStringFromJson(jo, "recordContent", false, ""));
                        workRecord.setWeather(JsonUtil.getStringFromJson(jo, "weather", false, ""));
                        // state defaults to 1.
                        workRecord.setState(JsonUtil.getIntegerFromJson(jo, "state", false, 1));
                        workRecord.setExtendInfo(JsonUtil.getStringFromJson(jo, "extendInfo", false, ""));
                        workRecord.setCreateIp(JsonUtil.getStringFromJson(jo, "createip", false, ""));
                        workRecord.setCreateTime(JsonUtil.getStringFromJson(jo, "createtime", false, ""));
                        workRecord.setCreateUserName(JsonUtil.getStringFromJson(jo, "createusername", false, ""));
                        workRecord.setModifyIp(JsonUtil.getStringFromJson(jo, "modifyip", false, ""));
                        workRecord.setModifyTime(JsonUtil.getStringFromJson(jo, "modifytime", false, ""));
                        workRecord.setModifyUserName(JsonUtil.getStringFromJson(jo, "modifyusername", false, ""));
                        workRecord.setLocalModifyUserName("");
                        // Saved in DOWNLOADED state.
                        workRecord.setLocalModifyState("DOWNLOADED");
                        workRecord.setLocalModifyTime("");
                        workRecords.add(workRecord);
                    }
                    // Saved once after the loop.
                    DBStoreHelper.getInstance(null).saveWorkRecords(workRecords);
                }
            } else {
                // The reply goes to hint before the exception.
                hint.add("下载工作记录失败，返回数据：" + json + "\n");
                logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
                throw new Exception(json);
            }
        } catch (Exception e) {
            Log.e("下载WorkRecord数据失败", e.getMessage() + "服务器返回===" + logFlag);
            String errorinfo = e.getLocalizedMessage();
            hint.add("下载工作记录发生错误，错误码：" + errorinfo);
            UpErrorLog(errorinfo);
        }
        long time2 = System.currentTimeMillis();
        timeList.add("下载WorkRecord耗时：" + (time2 - timeInfo));
    }


	/**
	 * 下载ProEngineerSurvey，上传本地记录的 id 和 modifyTime
	 */
	private static void downloadProEngineer() {
		// 根据本地库的Project的Ids,联网下载ProEngineerSurvey数据
		long beginTime = System.currentTimeMillis();
		// Projects come from the local store; none ends the step untimed.
		List<Project> listProject = DBStoreHelper.getInstance(null)
				.getProjectAll();
		if (listProject == null || listProject.size() <= 0) {
			return;
		}
		// 构造 proId 和 当前的 id，modifyTime
		// 用于服务器端判断 返回 哪些记录
		Hashtable<String, String> htPro = new Hashtable<String, String>();
		List<ProEngineerSurvey> listAll;
		ProEngineerSurvey proEngineerSurvey;

		// 初始化htPro的 ProId信息
		for (int i = 0; i < listProject.size(); i++) {
			// Every project starts with an empty list text.
			htPro.put(listProject.get(i).getId(), "");
		}

		// 将 ProID,Id,ModifyTime 1组信息放到 Hashtable中
		// 本地新增('ADD')或临时('TMP')的记录不参与更新操作
		listAll = DBStoreHelper.getInstance(null).getProEngineerSurveyAll();
		if ((listAll != null) && (listAll.size() > 0)) {
			for (int i = 0; i < listAll.size(); i++) {
				proEngineerSurvey = listAll.get(i);
				String sn = StringUtil.trim(proEngineerSurvey
						.getLocalModifyState());
				// Exact ADD and TMP surveys are left out of the report; nothing checks them when
				// saving, so a returned entry with the same id is saved as well.
				if (!sn.equals("ADD") && !sn.equals("TMP")) {
					String id = proEngineerSurvey.getId();
					String proId = proEngineerSurvey.getProId();
					String modifyTime = proEngineerSurvey.getModifyTime();
					// Surveys of projects not stored locally are not reported.
					if (htPro.containsKey(proId)) {
						String str = htPro.get(proId);
						if (str.length() > 0) {
							str += ",";
						}
						// Appended after a comma when the text is non-empty.
						str += "{\"id\":\"" + id + "\",\"modifyTime\":\""
								+ modifyTime + "\"}";
						htPro.put(proId, str);
					}
				}
			}
		}
		StringBuffer strBuffer = new StringBuffer();
		Enumeration<String> keys = htPro.keys();
		while (keys.hasMoreElements()) {
			String proId = keys.nextElement();
			String str = htPro.get(proId);
			if (strBuffer.length() > 0)
				strBuffer.append(",");
			// One entry per project, mixing quote styles, e.g.
			// {'proId':'p1','list':[{"id":"s1","modifyTime":"M"}]}; a project without surveys
			// sends an empty list.
			strBuffer.append("{'proId':'" + proId + "','list':[" + str + "]}");
		}
		HashMap<String, String> parameters = new HashMap<String, String>();
		// Non-empty whenever there is a project, so localdata is sent.
		if (strBuffer.length() > 0)
			parameters
					.put("localdata", "[" + strBuffer.toString() + "]");

		// 认证数据
		AuthUtil.setAuth(parameters);

		String jsonData = PCHttpUtils.httpPost(Constants.getUrl()
				+ Constants.URL_PROJECTENGINEERSURVEY_SELECT, parameters,
				Constants.CHARSET, true);
		logFlag = jsonData;
		try {
			JSONObject jsonObject = (JSONObject) new JSONTokener(jsonData)
					.nextValue();
			// Failure codes store the message and throw into the catch.
			if (!JsonUtil.getStringByPath(jsonObject, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
				throw new Exception(jsonData);
			}
			JSONArray jsonData1 = JsonUtil.getJSONArrayByPath(jsonObject,
					"data");
			if ((jsonData1 != null) && (jsonData1.length() > 0)) {
				List<ProEngineerSurvey> list = new ArrayList<ProEngineerSurvey>();
				for (int i = 0; i < jsonData1.length(); i++) {
					JSONObject value = jsonData1.getJSONObject(i);
					int syncState = JsonUtil.getIntegerFromJson(value,
							"syncState", true, null);
					// syncState 2 deletes the survey.
					if (syncState == 2) {
						// 删除已经下载的记录
						String id = JsonUtil.getStringFromJson(value, "id",
								true, null);
						DBStoreHelper.getInstance(null).deleteProEngineerSurveyById(id);
					} else {
						ProEngineerSurvey ps = new ProEngineerSurvey();
						ps.setCityCode(JsonUtil.getStringFromJson(value,
								"cityCode", false, ""));
						ps.setBuildingScale(JsonUtil.getStringFromJson(value,
								"buildingScale", false, ""));
						ps.setCompleteWorkTime(JsonUtil.getStringFromJson(
								value, "completeworkTime", false, ""));
						ps.setConstractAmount(JsonUtil.getStringFromJson(value,
								"constractAmount", false, ""));
						// engineerAddress, id, proId and startworkTime are requested as required.
						ps.setEngineerAddress(JsonUtil.getStringFromJson(value,
								"engineerAddress", true, null));
						ps.setEngineerType(JsonUtil.getStringFromJson(value,
								"engineerType", false, ""));
						ps.setFreeServiceTime(JsonUtil.getStringFromJson(value,
								"freeServiceTime", false, ""));
						ps.setGuaranteeTime(JsonUtil.getStringFromJson(value,
								"guaranteeTime", false, ""));
						ps.setId(JsonUtil.getStringFromJson(value, "id", true,
								null));
						ps.setInvestmentAmount(JsonUtil.getStringFromJson(
								value, "investmentAmount", false, ""));
						ps.setInvestmentNature(JsonUtil.getStringFromJson(
								value, "investmentNature", false, ""));
						ps.setProEngineerDesc(JsonUtil.getStringFromJson(value,
								"proEngineerDesc", false, ""));
						ps.setProId(JsonUtil.getStringFromJson(value, "proId",
								true, null));
						ps.setProSurvey(JsonUtil.getStringFromJson(value,
								"proSurvey", false, ""));
						ps.setServiceTime(JsonUtil.getStringFromJson(value,
								"serviceTime", false, ""));
						ps.setStartWorkTime(JsonUtil.getStringFromJson(value,
								"startworkTime", true, null));
						ps.setExtendInfo(JsonUtil.getStringFromJson(value,
								"extendInfo", false, ""));
						ps.setCreateIp(JsonUtil.getStringFromJson(value,
								"createip", false, ""));
						ps.setCreateTime(JsonUtil.getStringFromJson(value,
								"createtime", false, ""));
						ps.setCreateUserName(JsonUtil.getStringFromJson(value,
								"createusername", false, ""));
						ps.setModifyIp(JsonUtil.getStringFromJson(value,
								"modifyip", false, ""));
						ps.setModifyTime(JsonUtil.getStringFromJson(value,
								"modifytime", false, ""));
						ps.setModifyUserName(JsonUtil.getStringFromJson(value,
								"modifyusername", false, ""));
						ps.setLocalModifyUserName("");
						// Saved in DOWNLOADED state.
						ps.setLocalModifyState("DOWNLOADED");
						ps.setLocalModifyTime("");
						list.add(ps);
					}
				}
				// Saved once after the loop.
				DBStoreHelper.getInstance(null).saveProEngineerSurveys(list);
			}
		} catch (Exception e) {
			Log.e("下载ProEngineer数据失败", e.getMessage() + "服务器返回===" + logFlag);
			UpErrorLog(e.getLocalizedMessage());
		}
		timeList.add("下载proEngineerSurveyTime耗时："
				+ (System.currentTimeMillis() - beginTime));
	}

	// 下载ProjectUnit到本地ProjectUnit库
	private static void downloadProUnits() {
		// Sends per-project unit counts and newest times, then saves every project unit the server
		// returns.
		long beginTime = System.currentTimeMillis();
		// 根据本地库的Project的Ids,联网下载ProjectUnit数据
		List<Project> listProject = DBStoreHelper.getInstance(null)
				.getProjectAll();
		// No projects, no request.
		if (listProject == null || listProject.size() <= 0) {
			return;
		}
		// 构造 proId 和 当前的 modifyTime和数量，用于服务器端判断 返回 哪些记录
		StringBuffer strIds = new StringBuffer();
		// Per-project unit count and newest modify or create time, starting at 0 and "" for each
		// project.
		Hashtable<String, Integer> htResult = new Hashtable<String, Integer>();
		Hashtable<String, String> htModifyTime = new Hashtable<String, String>();// 记录
																					// Project
																					// 与
																					// modifyTime
																					// 的对应关系
		for (int i = 0; i < listProject.size(); i++) {
			Project curPro = listProject.get(i);
			if (strIds.length() > 0)
				strIds.append(",");
			strIds.append(curPro.getId());
			htResult.put(curPro.getId(), 0);
			htModifyTime.put(curPro.getId(), "");
		}
		List<ProjectUnit> listAll = DBStoreHelper.getInstance(null)
				.getProjectUnits();
		Hashtable<String, ProjectUnit> htUnits = new Hashtable<String, ProjectUnit>();
		if ((listAll != null) && (listAll.size() > 0)) {
			for (int i = 0; i < listAll.size(); i++) {
				ProjectUnit curUnit = listAll.get(i);
				String key = curUnit.getProId();
				String modifyTime = curUnit.getModifyTime();
				if (htResult.containsKey(key)) {
					String modifyTime0 = htModifyTime.get(key);
					// String comparison of fixed-width timestamps; the create time is used when
					// the modify time is empty or not newer.
					if ((modifyTime.length() > 0)
							&& (modifyTime.compareTo(modifyTime0) > 0)) {
						htModifyTime.put(key, modifyTime);
					} else {
						modifyTime = curUnit.getCreateTime();
						if ((modifyTime.length() > 0)
								&& (modifyTime.compareTo(modifyTime0) > 0)) {
							htModifyTime.put(key, modifyTime);
						}
					}
					htResult.put(key, htResult.get(key) + 1);
					// Local units of known projects, by id.
					htUnits.put(curUnit.getId(), curUnit);
				}
			}
		}

		Enumeration<String> keys = htResult.keys();
		StringBuffer strBuffer = new StringBuffer();
		while (keys.hasMoreElements()) {
			String proId = keys.nextElement();
			Integer unitCnt = htResult.get(proId);
			String modifyTime = htModifyTime.get(proId);
			if (strBuffer.length() > 0)
				strBuffer.append(",");
			// Single-quoted entry, e.g. {'proId':'p1','unitCnt':'2','modifyTime':'T'}.
			strBuffer.append("{'proId':'" + proId + "','unitCnt':'" + unitCnt
					+ "','modifyTime':'" + modifyTime + "'}");
		}
		HashMap<String, String> parameters = new HashMap<String, String>();
		if (strBuffer.length() > 0)
			parameters
					.put("localdata", "[" + strBuffer.toString() + "]");

		// 认证数据
		AuthUtil.setAuth(parameters);

		String jsonData = PCHttpUtils.httpPost(Constants.getUrl()
				+ Constants.URL_PROJECTUNIT_SELECT, parameters,
				Constants.CHARSET, true);
		logFlag = jsonData;
		try {
			JSONObject jsonObject = (JSONObject) new JSONTokener(jsonData)
					.nextValue();
			if (!JsonUtil.getStringByPath(jsonObject, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
				throw new Exception(jsonData);
			}
			JSONArray jsonData1 = JsonUtil.getJSONArrayByPath(jsonObject,
					"data");

			List<String> proIds = new ArrayList<String>();// 已经出现的项目id
			if ((jsonData1 != null) && (jsonData1.length() > 0)) {
				List<ProjectUnit> listNew = new ArrayList<ProjectUnit>();
				for (int i = 0; i < jsonData1.length(); i++) {
					JSONObject value = jsonData1.getJSONObject(i);
					// No syncState check here: every returned entry is saved as a unit.
					ProjectUnit target = new ProjectUnit();
					target.setId(JsonUtil.getStringFromJson(value, "id", true,
							null));
					target.setProId(JsonUtil.getStringFromJson(value, "proId",
							true, null));
					target.setProUnitAddress(JsonUtil.getStringFromJson(value,
							"proUnitAddress", false, ""));
					target.setProUnitDesc(JsonUtil.getStringFromJson(value,
							"proUnitDesc", false, ""));
					target.setProUnitEmail(JsonUtil.getStringFromJson(value,
							"proUnitEmail", false, ""));
					target.setProUnitName(JsonUtil.getStringFromJson(value,
							"proUnitname", true, null));
					target.setProUnitPhone(JsonUtil.getStringFromJson(value,
							"proUnitPhone", false, ""));
					target.setProUnitType(JsonUtil.getStringFromJson(value,
							"proUnitType", true, null));
					target.setUnitId(JsonUtil.getStringFromJson(value, "unitId",
							true, null));
					target.setExtendInfo(JsonUtil.getStringFromJson(value,
							"extendInfo", false, ""));
					target.setCreateIp(JsonUtil.getStringFromJson(value,
							"createip", false, ""));
					target.setCreateTime(JsonUtil.getStringFromJson(value,
							"createtime", false, ""));
					target.setCreateUserName(JsonUtil.getStringFromJson(value,
							"createusername", false, ""));
					target.setModifyIp(JsonUtil.getStringFromJson(value,
							"modifyip", false, ""));
					target.setModifyTime(JsonUtil.getStringFromJson(value,
							"modifytime", false, ""));
					target.setModifyUserName(JsonUtil.getStringFromJson(value,
							"modifyusername", false, ""));
					target.setLocalModifyUserName("");
					target.setLocalModifyState("DOWNLOADED");
					target.setLocalModifyTime("");
					listNew.add(target);
					// Returned units are removed from htUnits.
					htUnits.remove(target.getId());// 已更新过的，则不删除
					if (!proIds.contains(target.getProId())) {
						proIds.add(target.getProId());
					}
					// The save sits inside the loop and writes the growing list each time: three
					// entries mean saves of one, two and three units.
					DBStoreHelper.getInstance(null).saveProjectUnits(listNew);
				}
			}
			listAll = new ArrayList<ProjectUnit>();
			Enumeration<ProjectUnit> elements = htUnits.elements();
			while (elements.hasMoreElements()) {
				ProjectUnit delUnit = elements.nextElement();
				if (proIds.contains(delUnit.getProId())) {
					listAll.add(delUnit);
				}
			}
		} catch (Exception e) {
			Log.e("下载ProUnits数据失败", e.getMessage() + "服务器返回===" + logFlag);
			UpErrorLog(e.getLocalizedMessage());
		}
		timeList.add("下载projectUnit耗时"
				+ (System.currentTimeMillis() - beginTime));

	}

	// 下载项目用户
	private static void downloadProUsers() {
		// Same per-project summary for project users, but honouring syncState and deleting local
		// users that the reply leaves out.
		long beginTime = System.currentTimeMillis();
		// 根据本地库的Project的Ids,联网下载ProjectUser数据
		List<Project> listProject = DBStoreHelper.getInstance(null)
				.getProjectAll();
		if (listProject == null || listProject.size() <= 0) {
			return;
		}
		StringBuffer strIds = new StringBuffer();
		// Count and newest time per project.
		Hashtable<String, Integer> htResult = new Hashtable<String, Integer>();
		Hashtable<String, String> htModifyTime = new Hashtable<String, String>();// 记录
																					// Project
																					// 与
																					// modifyTime
																					// 的对应关系
		for (int i = 0; i < listProject.size(); i++) {
			Project curPro = listProject.get(i);
			if (strIds.length() > 0)
				strIds.append(",");
			strIds.append(curPro.getId());
			htResult.put(curPro.getId(), 0);
			htModifyTime.put(curPro.getId(), "");

		}

		// 获取本地的ProjectUser的对象
		List<ProjectUser> listAll = DBStoreHelper.getInstance(null)
				.getProjectUserAll();
		Hashtable<String, ProjectUser> htUsers = new Hashtable<String, ProjectUser>();
		if ((listAll != null) && (listAll.size() > 0)) {
			for (int i = 0; i < listAll.size(); i++) {
				ProjectUser curUser = listAll.get(i);
				String key = curUser.getProId();
				String modifyTime = curUser.getModifyTime();
				if (htResult.containsKey(key)) {
					String modifyTime0 = htModifyTime.get(key);
					if ((modifyTime.length() > 0)
							&& (modifyTime.compareTo(modifyTime0) > 0)) {
						htModifyTime.put(key, modifyTime);
					} else {
						modifyTime = curUser.getCreateTime();
						if ((modifyTime.length() > 0)
								&& (modifyTime.compareTo(modifyTime0) > 0)) {
							htModifyTime.put(key, modifyTime);
						}
					}
					htResult.put(key, htResult.get(key) + 1);
					// Local users of known projects, by id.
					htUsers.put(curUser.getId(), curUser);
				}
			}
		}

		Enumeration<String> keys = htResult.keys();
		StringBuffer strBuffer = new StringBuffer();
		while (keys.hasMoreElements()) {
			String proId = keys.nextElement();
			Integer unitCnt = htResult.get(proId);
			String modifyTime = htModifyTime.get(proId);
			if (strBuffer.length() > 0)
				strBuffer.append(",");
			// Single-quoted entry with the key userCnt.
			strBuffer.append("{'proId':'" + proId + "','userCnt':'" + unitCnt
					+ "','modifyTime':'" + modifyTime + "'}");
		}
		HashMap<String, String> parameters = new HashMap<String, String>();
		if (strBuffer.length() > 0)
			parameters
					.put("localdata", "[" + strBuffer.toString() + "]");

		// 认证数据
		AuthUtil.setAuth(parameters);

		String jsonData = PCHttpUtils.httpPost(Constants.getUrl()
				+ "mobileProUsers/getProUsers.do", parameters, Constants.CHARSET,
				true);
		logFlag = jsonData;
		try {
			JSONObject jsonObject = (JSONObject) new JSONTokener(jsonData)
					.nextValue();
			if (!JsonUtil.getStringByPath(jsonObject, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
				throw new Exception(jsonData);
			}
			JSONArray jsonData1 = JsonUtil.getJSONArrayByPath(jsonObject,
					"data");
			List<String> proIds = new ArrayList<String>();// 已经出现的项目id
			if ((jsonData1 != null) && (jsonData1.length() > 0)) {
				List<ProjectUser> listNew = new ArrayList<ProjectUser>();
				for (int i = 0; i < jsonData1.length(); i++) {
					JSONObject value = jsonData1.getJSONObject(i);
					int syncState = JsonUtil.getIntegerFromJson(value,
							"syncState", true, null);
					// syncState 2 deletes the user and drops it from htUsers.
					if (syncState == 2) {// 标识已经删除的
						String id = JsonUtil.getStringFromJson(value, "id",
								true, null);
						DBStoreHelper.getInstance(null).deleteProjectUserById(id);
						htUsers.remove(id);
					} else {
						ProjectUser target = new ProjectUser();
						target.setId(JsonUtil.getStringFromJson(value, "id",
								true, null));
						target.setProId(JsonUtil.getStringFromJson(value,
								"proId", true, null));
						target.setProUserDesc(JsonUtil.getStringFromJson(value,
								"proUserDesc", false, ""));
						target.setUnitId(JsonUtil.getStringFromJson(value,
								"unitid", false, ""));
						target.setUserId(JsonUtil.getStringFromJson(value,
								"userid", true, null));
						// userType is requested as required, with a "" default.
						target.setUserType(JsonUtil.getStringFromJson(value,
								"userType", true, ""));
						target.setExtendInfo(JsonUtil.getStringFromJson(value,
								"extendInfo", false, ""));
						target.setCreateIp(JsonUtil.getStringFromJson(value,
								"createip", false, ""));
						target.setCreateTime(JsonUtil.getStringFromJson(value,
								"createtime", false, ""));
						target.setCreateUserName(JsonUtil.getStringFromJson(
								value, "createusername", false, ""));
						target.setModifyIp(JsonUtil.getStringFromJson(value,
								"modifyip", false, ""));
						target.setModifyTime(JsonUtil.getStringFromJson(value,
								"modifytime", false, ""));
						target.setModifyUserName(JsonUtil.getStringFromJson(
								value, "modifyusername", false, ""));
						target.setLocalModifyUserName("");
						target.setLocalModifyState("DOWNLOADED");
						target.setLocalModifyTime("");
						listNew.add(target);
						// Returned users leave htUsers, and their project is noted in proIds.
						htUsers.remove(target.getId());
						if (!proIds.contains(target.getProId())) {
							proIds.add(target.getProId());
						}
					}
					// Inside the loop: the growing list is saved after every entry, deletions
					// included.
					DBStoreHelper.getInstance(null).saveProjectUsers(listNew);
				}
			}
			// 本地有而服务器未返回的该项目用户，予以删除
			listAll = new ArrayList<ProjectUser>();
			// Example: local project p1 has users a, b and c, and the reply holds a and b for p1,
			// so c is deleted. A project with no returned entry keeps all its local users, so an
			// empty reply deletes nothing.
			Enumeration<ProjectUser> elements = htUsers.elements();
			while (elements.hasMoreElements()) {
				ProjectUser delUser = elements.nextElement();
				if (proIds.contains(delUser.getProId())) {
					listAll.add(delUser);
				}
			}
			// The collected users are deleted in one call.
			DBStoreHelper.getInstance(null).deleteProjectUserMuch(listAll);
		} catch (Exception e) {
			Log.e("下载ProUsers数据失败", e.getMessage() + "服务器返回===" + logFlag
					);
			UpErrorLog(e.getLocalizedMessage());
		}
		timeList.add("下载projectUser耗时"
				+ (System.currentTimeMillis() - beginTime));
	}

    /**
     * 下载工程数据
     */
	public static void downloadProject(){
        // Sends every stored login's user name together with the settled local projects, and saves
        // the projects the server returns.
        long t1 = System.currentTimeMillis();
        
        List<UserLoginInfoModel> uList = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
        // Needs at least one login.
        if(uList == null || uList.size() < 1){
        	return;
        }
		// User names joined by commas, e.g. u1,u2, sent as usernames.
		StringBuffer usernameBuffer = new StringBuffer();
		for (int i = 0; i < uList.size(); i++) {
			UserLoginInfoModel model = uList.get(i);
			if (usernameBuffer.length() > 0)
				usernameBuffer.append(",");
			usernameBuffer.append(model.getUserName());
		}
		
		List<Project> pList = DBStoreHelper.getInstance(null).getProjectAll();
		StringBuffer localDataBuf = new StringBuffer();
		if(pList != null && pList.size() > 0){
			for(int i = 0;i<pList.size();i++){
                Project local = pList.get(i);
                // Exact ADD and TMP projects are not reported; nothing skips them when saving.
                if(StringUtil.trim(local.getLocalModifyState()).equals("ADD")||StringUtil.trim(local.getLocalModifyState()).equals("TMP")){
                    continue;
                }
				String id = local.getId();
				String modifyTime = local.getModifyTime();
				if (localDataBuf.length() > 0)
					localDataBuf.append(",");
				localDataBuf.append("{\"id\":\"" + id + "\",\"modifyTime\":\"" + modifyTime + "\"}");
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		if (localDataBuf.length() > 0)
			params.put("localdata", "[" + localDataBuf.toString() + "]");
		
		if (usernameBuffer.length() > 0)
			params.put("usernames", usernameBuffer.toString());
		
		// One-argument setAuth.
		AuthUtil.setAuth(params);
		String url = Constants.getUrl() + "mobileProject/getProjectsByUser.do";
		String ret = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);
		logFlag = ret;
		
        try {
        	JSONObject json = (JSONObject) new JSONTokener(ret).nextValue();
			String code = JsonUtil.getStringByPath(json, "code");
			if (!code.equals("1")) {
                logFlag = JsonUtil.getStringByPath(json, "msg");
				throw new Exception(ret);
			}
			JSONArray data = JsonUtil.getJSONArrayByPath(json,"data");
			if (data != null && data.length() > 0) {
                List<Project> p_list = new ArrayList<Project>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject jo = data.getJSONObject(i);
					int syncState = JsonUtil.getIntegerFromJson(jo, "syncState", true, null);
					// syncState 2 deletes the project by id.
					if(syncState == 2){
                        String _proId = JsonUtil.getStringFromJson(jo, "id", true, null);
                        DBStoreHelper.getInstance(null).deleteProjectById(_proId);
                    }else{
						Project p = new Project();
						p.setId(JsonUtil.getStringFromJson(jo, "id", true, null));
						// proName, proNumber, proState and state are requested as required.
						p.setProjectName(JsonUtil.getStringFromJson(jo, "proName", true, null));
						p.setProjectNumber(JsonUtil.getStringFromJson(jo, "proNumber", true, null));
						p.setProjectState(JsonUtil.getStringFromJson(jo, "proState", true, null));
						p.setState(JsonUtil.getIntegerFromJson(jo, "state", true, null));
						
						p.setExtendInfo(JsonUtil.getStringFromJson(jo, "extendInfo", false, ""));
						p.setCreateIp(JsonUtil.getStringFromJson(jo, "createip", false, ""));
						p.setCreateTime(JsonUtil.getStringFromJson(jo, "createtime", false, ""));
						p.setCreateUserName(JsonUtil.getStringFromJson(jo, "createusername", false, ""));
						p.setModifyIp(JsonUtil.getStringFromJson(jo, "modifyip", false, ""));
						p.setModifyTime(JsonUtil.getStringFromJson(jo, "modifytime", false, ""));
						p.setModifyUserName(JsonUtil.getStringFromJson(jo, "modifyusername", false, ""));
						p.setLocalModifyUserName("");
						// Saved in DOWNLOADED state.
						p.setLocalModifyState("DOWNLOADED");
						p.setLocalModifyTime("");
						p_list.add(p);
					}
				}
				// Saved once after the loop.
				DBStoreHelper.getInstance(null).saveProjects(p_list);
			}
		} catch (Exception e) {
			Log.e("下载project数据失败",e.getMessage());
			UpErrorLog(e.getLocalizedMessage());
		}
		
		long t2 = System.currentTimeMillis();
        timeList.add("下载project耗时："+(t2-t1));
	}
	
    /**
     * Reports local users by id and modify time, adds the users referenced by project users but
     * missing locally, and saves the returned users.
     */
    public static void downloadUser(){
        long t1 = System.currentTimeMillis();
        
		List<UserLoginInfoModel> uList = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
        if(uList == null || uList.size() < 1){
        	return;
        }
		// Project-user rows supply the referenced user ids.
		List<ProjectUser> pList = DBStoreHelper.getInstance(null).getProjectUserAll();
		Hashtable<String,String> phashTable = new Hashtable<String,String>();
		if(pList != null && pList.size() > 0){
			for(int i = 0;i<pList.size();i++){
                ProjectUser local = pList.get(i);
                phashTable.put(local.getUserId(), "");
			}
		}
		List<User> localUser = DBStoreHelper.getInstance(null).getUserAll();
		
		StringBuffer localDataBuf = new StringBuffer();
		if(localUser != null && localUser.size() > 0){
			for(int i = 0;i<localUser.size();i++){
                User local = localUser.get(i);
                // ADD and TMP users are skipped before the removal below, so a referenced user
                // that exists only in those states is still asked for as missing.
                if(StringUtil.trim(local.getLocalModifyState()).equals("ADD")||StringUtil.trim(local.getLocalModifyState()).equals("TMP")){
                    continue;
                }
				String id = local.getId();
				String modifyTime = local.getModifyTime();
				if (localDataBuf.length() > 0)
					localDataBuf.append(",");
				localDataBuf.append("{\"id\":\"" + id + "\",\"modifyTime\":\"" + modifyTime + "\"}");
				
				// Users present locally are removed; the ids left are referenced but missing.
				if(phashTable.containsKey(id)){
					phashTable.remove(id);
				}
			}
		}
		Enumeration<String> keys = phashTable.keys();
		while(keys.hasMoreElements()){
			String id = keys.nextElement();
			if (localDataBuf.length() > 0)
				localDataBuf.append(",");
			// Missing users go with modifyTime -1. Example: project users reference u1 and u2 and
			// only u1 is stored, so localdata holds u1 with its time and
			// {"id":"u2","modifyTime":"-1"}.
			localDataBuf.append("{\"id\":\"" + id + "\",\"modifyTime\":\"-1\"}");
		}
		Map<String, String> params = new HashMap<String, String>();
		if (localDataBuf.length() > 0)
			params.put("localdata", "[" + localDataBuf.toString() + "]");
		
		AuthUtil.setAuth(params);
		// Endpoint from Constants.URL_USER_SELECT.
		String url = Constants.getUrl() + Constants.URL_USER_SELECT;
		String ret = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);
		logFlag = ret;
		
        try {
        	JSONObject json = (JSONObject) new JSONTokener(ret).nextValue();
			String code = JsonUtil.getStringByPath(json, "code");
			if (!code.equals("1")) {
                logFlag = JsonUtil.getStringByPath(json, "msg");
				throw new Exception(ret);
			}
			JSONArray data = JsonUtil.getJSONArrayByPath(json,"data");
			if (data != null && data.length() > 0) {
                List<User> u_list = new ArrayList<User>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject jo = data.getJSONObject(i);
					int syncState = JsonUtil.getIntegerFromJson(jo, "syncState", true, null);
					// syncState 2 deletes the user.
					if(syncState == 2){
						String id = JsonUtil.getStringFromJson(jo, "id", true, null);
                        DBStoreHelper.getInstance(null).deleteUserById(id);
                    }else{
						User u = new User();
						u.setId(JsonUtil.getStringFromJson(jo, "id", true, null));
						u.setUserName(JsonUtil.getStringFromJson(jo, "username", true, null));
						u.setState(JsonUtil.getIntegerFromJson(jo, "state", true, null));
						u.setUnit(JsonUtil.getStringFromJson(jo, "unit", true, null));
						u.setRealName(JsonUtil.getStringFromJson(jo, "realname", true, null));
						u.setSex(JsonUtil.getIntegerFromJson(jo, "sex", true, null));
						
						u.setAddress(JsonUtil.getStringFromJson(jo, "address", false, ""));
						u.setBirthday(JsonUtil.getStringFromJson(jo, "birthday", false, ""));
						u.setEdu(JsonUtil.getStringFromJson(jo, "edu", false, ""));
						u.setEmail(JsonUtil.getStringFromJson(jo, "email", false, ""));
						u.setHeadPhoto(JsonUtil.getStringFromJson(jo, "headPhoto", false, ""));
						u.setHobby(JsonUtil.getStringFromJson(jo, "hobby", false, ""));
						// isdelete defaults to -1 and loginCnt to 0; sort is read as a long.
						u.setIsDelete(JsonUtil.getIntegerFromJson(jo, "isdelete", false, -1));
						u.setJob(JsonUtil.getStringFromJson(jo, "job", false, ""));
						u.setJobNumber(JsonUtil.getStringFromJson(jo, "jobnumber", false, ""));
						u.setLastLoginIp(JsonUtil.getStringFromJson(jo, "lastloginip", false, ""));
						u.setLastLoginTime(JsonUtil.getStringFromJson(jo, "lastlogintime", false, ""));
						u.setLoginCNT(JsonUtil.getIntegerFromJson(jo, "loginCnt", false, 0));
						u.setMobilePhone(JsonUtil.getStringFromJson(jo, "mobilePhone", false, ""));
						u.setPoliticsStatus(JsonUtil.getStringFromJson(jo, "politicsstatus", false, ""));
						u.setSort(JsonUtil.getLongFromJson(jo, "sort", false, 0L));
						u.setWorkYear(JsonUtil.getStringFromJson(jo, "workyear", false, ""));

						u.setCreateIp(JsonUtil.getStringFromJson(jo, "createip", false, ""));
						u.setCreateTime(JsonUtil.getStringFromJson(jo, "createtime", false, ""));
						u.setCreateUserName(JsonUtil.getStringFromJson(jo, "createusername", false, ""));
						u.setModifyIp(JsonUtil.getStringFromJson(jo, "modifyip", false, ""));
						u.setModifyTime(JsonUtil.getStringFromJson(jo, "modifytime", false, ""));
						u.setModifyUserName(JsonUtil.getStringFromJson(jo, "modifyusername", false, ""));
						u.setLocalModifyUserName("");
						// Saved with an empty local state.
						u.setLocalModifyState("");
						u.setLocalModifyTime("");
						u_list.add(u);
					}
				}
				// Saved once after the loop.
				DBStoreHelper.getInstance(null).saveUsers(u_list);
			}
		} catch (Exception e) {
			Log.e("下载User数据失败",e.getMessage());
			UpErrorLog(e.getLocalizedMessage());
		}
		long t2 = System.currentTimeMillis();
        timeList.add("下载User耗时："+(t2-t1));
	}
    
    /**
     * Works like downloadUser, with unit ids referenced by project units taking the place of user
     * ids referenced by project users.
     */
    private static void downloadUnit(){
        long t1 = System.currentTimeMillis();
        
		List<UserLoginInfoModel> uList = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
        if(uList == null || uList.size() < 1){
        	return;
        }
		List<ProjectUnit> pList = DBStoreHelper.getInstance(null).getProjectUnits();
		Hashtable<String,String> phashTable = new Hashtable<String,String>();
		if(pList != null && pList.size() > 0){
			for(int i = 0;i<pList.size();i++){
				ProjectUnit local = pList.get(i);
                // unitId of every local project unit.
                phashTable.put(local.getUnitId(), "");
			}
		}
		List<Unit> localUnit = DBStoreHelper.getInstance(null).getUnitAll();
		
		
		StringBuffer localDataBuf = new StringBuffer();
		if(localUnit != null && localUnit.size() > 0){
			for(int i = 0;i<localUnit.size();i++){
                Unit local = localUnit.get(i);
                // ADD and TMP units are neither reported nor removed from the missing set.
                if(StringUtil.trim(local.getLocalModifyState()).equals("ADD")||StringUtil.trim(local.getLocalModifyState()).equals("TMP")){
                    continue;
                }
				String id = local.getID();
				String modifyTime = local.getModifyTime();
				if (localDataBuf.length() > 0)
					localDataBuf.append(",");
				localDataBuf.append("{\"id\":\"" + id + "\",\"modifyTime\":\"" + modifyTime + "\"}");
				
				// Units present locally leave the missing set.
				if(phashTable.containsKey(id)){
					phashTable.remove(id);
				}
			}
		}
		Enumeration<String> keys = phashTable.keys();
		while(keys.hasMoreElements()){
			String id = keys.nextElement();
			if (localDataBuf.length() > 0)
				localDataBuf.append(",");
			// Missing units go with modifyTime -1.
			localDataBuf.append("{\"id\":\"" + id + "\",\"modifyTime\":\"-1\"}");
		}
		Map<String, String> params = new HashMap<String, String>();
		if (localDataBuf.length() > 0)
			params.put("localdata", "[" + localDataBuf.toString() + "]");
		
		AuthUtil.setAuth(params);
		// Endpoint from Constants.URL_UNIT_SELECT.
		String url = Constants.getUrl() + Constants.URL_UNIT_SELECT;
		String ret = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);
		logFlag = ret;
		
        try {
        	JSONObject json = (JSONObject) new JSONTokener(ret).nextValue();
			String code = JsonUtil.getStringByPath(json, "code");
			if (!code.equals("1")) {
                logFlag = JsonUtil.getStringByPath(json, "msg");
				throw new Exception(ret);
			}
			JSONArray data = JsonUtil.getJSONArrayByPath(json,"data");
			if (data != null && data.length() > 0) {
                List<Unit> u_list = new ArrayList<Unit>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject jo = data.getJSONObject(i);
					int syncState = JsonUtil.getIntegerFromJson(jo, "syncState", true, null);
					// syncState 2 deletes the unit.
					if(syncState == 2){
						String id = JsonUtil.getStringFromJson(jo, "id", true, null);
                        DBStoreHelper.getInstance(null).deleteUnitById(id);
                    }else{
						Unit u = new Unit();
						u.setID(JsonUtil.getStringFromJson(jo, "id", true, null));
						u.setORGName(JsonUtil.getStringFromJson(jo, "unitname", true, null));
						u.setParentId(JsonUtil.getStringFromJson(jo, "parentid", true, null));
						u.setState(JsonUtil.getIntegerFromJson(jo, "state", true, null));
						// istop is optional with a null default; isSuperVisionUnit and sort
						// default to 0.
						u.setIsStop(JsonUtil.getIntegerFromJson(jo, "istop", false, null));

						u.setORGEnglishName(JsonUtil.getStringFromJson(jo, "unitenglishname", false,""));
						u.setORGID(JsonUtil.getStringFromJson(jo, "orgid", false, ""));
						u.setSort(JsonUtil.getIntegerFromJson(jo, "sort", false, 0));
						u.setUnitAddress(JsonUtil.getStringFromJson(jo, "unitaddress", false, ""));
						u.setUnitEmail(JsonUtil.getStringFromJson(jo, "unitemail", false, ""));
						u.setUnitLogo(JsonUtil.getStringFromJson(jo, "unitlogo", false, ""));
						u.setUnitPhone(JsonUtil.getStringFromJson(jo, "unitphone", false, ""));
						u.setUnitWeb(JsonUtil.getStringFromJson(jo, "unitweb", false, ""));
						u.setUnitZipCode(JsonUtil.getStringFromJson(jo, "zipcode", false, ""));
						
						u.setExtendInfo(JsonUtil.getStringFromJson(jo, "extendInfo", false, ""));
						u.setIsSuperVisionUnit(JsonUtil.getIntegerFromJson(jo, "isSuperVisionUnit", false, 0));
						u.setCreateIp(JsonUtil.getStringFromJson(jo, "createip", false, ""));
						u.setCreateTime(JsonUtil.getStringFromJson(jo, "createtime", false, ""));
						u.setCreateUserName(JsonUtil.getStringFromJson(jo, "createusername", false, ""));
						u.setModifyIp(JsonUtil.getStringFromJson(jo, "modifyip", false, ""));
						u.setModifyTime(JsonUtil.getStringFromJson(jo, "modifytime", false, ""));
						u.setModifyUserName(JsonUtil.getStringFromJson(jo, "modifyusername", false, ""));
						u.setLocalModifyUserName("");
						// Saved in DOWNLOADED state.
						u.setLocalModifyState("DOWNLOADED");
						u.setLocalModifyTime("");
						u_list.add(u);
					}
				}
                // Saved once after the loop.
                DBStoreHelper.getInstance(null).saveUnits(u_list);
            }
		} catch (Exception e) {
			Log.e("下载Unit数据失败",e.getMessage());
			UpErrorLog(e.getLocalizedMessage());
		}
		
		long t2 = System.currentTimeMillis();
        timeList.add("下载Unit耗时："+(t2-t1));
	}
	
	//下载城市天气文件
	public static void downLoadWeatherFile() {
		// Fetches weather for each engineer survey's city code and writes all results as one JSON
		// array to SAVE_DIR/weather.json, replacing the previous file.
		try {
			// Surveys are read through the app context; with none, the old file stays in place.
			List<ProEngineerSurvey> engineerSurvey = DBStoreHelper.getInstance(NSCApp.getAppContext()).getProEngineerSurveyAll();
			if (engineerSurvey != null && engineerSurvey.size() > 0) {
				List<WeatherModel> list = new ArrayList<WeatherModel>();
				for (ProEngineerSurvey p : engineerSurvey) {
					if (p != null) {
						String proId = p.getProId();
						String cityCode = p.getCityCode();
						// The body carries service getWeather and the city code; the code is also
						// put in the query string.
						JSONObject obj = new JSONObject();
						try {
							obj.put("service", "getWeather");
							obj.put("weather_code", cityCode);
							RequestParams requestParams = new RequestParams();
							requestParams.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
							HttpUtils httpUtils = new HttpUtils();
							// Sets the xUtils cache expiry for this instance to 20 × 1000 = 20000
							// ms.
							httpUtils.configCurrentHttpCacheExpiry(20 * 1000);
							// sendSync blocks until the reply is read.
							String result = httpUtils.sendSync(HttpRequest.HttpMethod.GET,Constants.getUrl() + "/weatherQuery/query.do?weather_code=" + cityCode, requestParams).readString();
							Gson gson = new Gson();
							// Gson returns null for an empty reply, so setProId then throws into
							// the inner catch and that survey is left out while the others go on.
							WeatherModel model = gson.fromJson(result, WeatherModel.class);
							model.setProId(proId);
							list.add(model);
						} catch (Exception e) {
							Log.e("解析天气文件失败=", e.getLocalizedMessage());
							e.printStackTrace();
						}
					}
				}
				// The old file is deleted before writing, even when every survey failed and the
				// list is empty.
				File file = new File(FileUtil.SAVE_DIR + "/" + "weather.json");
				if (file.exists())
					file.delete();
				Gson gson = new Gson();
				// An empty list is written as [].
				String json = gson.toJson(list);
				String path = FileUtil.SAVE_DIR + "/";
				// Both branches give SAVE_DIR + "/", so the media state does not change the target
				// folder.
				String sdPath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? FileUtil.SAVE_DIR + "/" : path;
				FileUtil.writeTxtToFile(json, sdPath, "weather.json");
				Log.e("---", "下载天气文件完成");
			}
		} catch (Exception e) {
			Log.e("下载天气文件失败=", e.getLocalizedMessage());
		}

	}
	
	//下载用户头像
	public static void downLoadHead(){
		
			// Asks the server for the current user's head image URL and, on code "1", starts a
			// download to SAVE_DIR/file/<USERID>.jpg; none of the entry methods above calls it.
			Map map1 = new HashMap<String, String>();
			map1.put("userId", AuthUtil.USERID);
			AuthUtil.setAuth(map1);
			try {
				//判断后台是否有图片  有 下载  无 不下载
				String response = HttpUtil.httpPost(Constants.getUrl() + "mobileLeaderLogin/getAttachementByTwo.do", map1,Constants.CHARSET, 20000, true);
				JSONObject json = new JSONObject(response);
				String code = json.getString("code");
				if ("1".equals(code)) {
					// The path is read from data/headUrl, with "" as the default, and appended to
					// Constants.getUrl().
					String url = JsonUtil.getStringFromJson(json, "data/headUrl", false, "");
					//下载图片
					File file = new File(FileUtil.SAVE_DIR, "file/" + AuthUtil.USERID + ".jpg");
					HttpUtils http = new HttpUtils();
					// The xUtils download runs asynchronously with empty callbacks, so this method
					// returns before the file exists and neither outcome is reported.
					http.download(Constants.getUrl() + url, file.getAbsolutePath(),new RequestCallBack<File>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
						}
						@Override
						public void onSuccess(ResponseInfo<File> arg0) {
						}
					});	
				}
			} catch (Exception e) {
				// Errors are only printed.
				e.printStackTrace();
			}
	}
    // Error reporting does nothing here.
    private static void UpErrorLog(String msg) {
	}
}
