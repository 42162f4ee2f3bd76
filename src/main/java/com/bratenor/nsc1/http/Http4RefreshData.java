package com.bratenor.nsc1.http;
import android.util.Log;

import com.google.gson.Gson;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.SharedPreferencesUtils;
import com.bratenor.nsc1.util.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.json.JSONTokener;

// Refreshes local data by uploading pending records to the server and downloading
// server data into the local store.
public class Http4RefreshData {
	/**
	 * Counts finished steps across a sync. uploadList and refreshData reset it to 0, but the
	 * download methods only add to it, so they continue from the upload count. A full refreshData
	 * run ends at 37: 12 upload steps and 25 download steps. uploadList followed by downloadList
	 * also ends at 37.
	 */
	public static int refreshCnt = 0;
	public static List<String> timeList = new ArrayList<String>();
	public static List<String> hint = new ArrayList<String>();
	private static Gson gson = new Gson();
	/**
	 * Holds the last server response so the catch blocks can log it as the tag. It is shared by
	 * every upload method, so it may hold an earlier table's response if a failure happens before
	 * the POST.
	 */
	protected static  String logFlag = "";

	/**
	 * 上传列表
	 */
	public static void uploadList() {
		Long startTime = System.currentTimeMillis();
		
		refreshCnt = 0;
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
		uploadInspectTotalRecordList();
		refreshCnt++;
		uploadInspectUserItemList();
		refreshCnt++;
		uploadInspectProcessRecordList();
		refreshCnt++;
		// uploadFile is the only step wrapped here. A failure is only logged, so refreshCnt still
		// reaches 12 and the timing log still runs.
		try {
			uploadFile();
		} catch (Throwable e) {
			 Log.e("---","上传失败," + e.getMessage());
		}
		refreshCnt++;
        
        Log.e("----","触发上传,耗时"+(System.currentTimeMillis() - startTime));
	}

	/**
	 * 下载，不包括下载附件
	 */
	public static void downloadListWithoutAttachment() {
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
		// The duration is stored as text with its label, not as a number.
		SharedPreferencesUtils.setDownloadDataTime("下载数据耗时："+(System.currentTimeMillis()-time));
		Log.e("下载业务完成时间=====1",(System.currentTimeMillis()-time)+"");
	}
	/**
	 * 下载数据
	 */
	public static void downloadList() {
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
		long time = System.currentTimeMillis();
		// Uploads run before any download, so pending local edits are sent in this same call
		// before the download steps begin.
		refreshCnt = 0;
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
		uploadInspectUserItemList();
		refreshCnt++;
		uploadInspectProcessRecordList();
		refreshCnt++;
		uploadInspectTotalRecordList();
		refreshCnt++;
		// Unlike uploadList, a failure in uploadFile is not caught here. It propagates out of
		// refreshData and none of the downloads run.
		uploadFile();
		long cnt =   System.currentTimeMillis() - time;
		Log.e("---", "http4refreshdata refreshData 上传业务耗时 "+ cnt +"毫秒" );
		SharedPreferencesUtils.setUpDataTime("上传数据耗时："+cnt);
		refreshCnt++;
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
		downloadAttachment();
		refreshCnt++;
		SharedPreferencesUtils.setDownloadDataTime("下载数据耗时："+(System.currentTimeMillis()-time2));
		Log.e("下载业务完成时间=====3",(System.currentTimeMillis()-time2)+"");
	}


	/**
	 * 上传巡检用户项表
	 */
	private static void uploadInspectUserItemList() {
		System.out.println("=====10");
		UserLoginInfoModel userLoginInfo = DBBusinessHelper.getInstance(null)
				.getUserLoginInfo();
		// Without login info nothing is sent, and the rows keep their local modify state for the
		// next sync.
		if (userLoginInfo == null) {
			Log.e("[当前用户的登录信息不存在", "WORKRECORD表无法同步");
			return;
		}

		List<InspectUserItem> store = DBStoreHelper.getInstance(null)
				.getInspectUserItemAllWithProcessAndAddOrMod_YES();// 查询巡检用户项表数据
		if (store == null)
			return;
		try {
			int length = store.size();
			if (length > 0) {
				// 上传成功后需更新本地状态的记录
				List<InspectUserItem> upSuccessSaveStore = new ArrayList<InspectUserItem>();
				HashMap<String, String> map = new HashMap<String, String>();
				String url = Constants.getUrl()
						+ "mobileInspectUserItem/insertOrReplaceList.do";

				List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < length; i++) {
					InspectUserItem item = store.get(i);

					// Any state other than MOD, including ADD or empty, takes the create branch
					// below and sends createtime.
					String state = StringUtil
							.trim(item.getLocalModifyState()).toUpperCase();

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
					
					// Map keys are case-sensitive, so "modifyIp" and "modifyip" are separate
					// entries and both are sent. Writing "createusername" or "modifyusername"
					// again later replaces the earlier entry with the same value.
					objectHashMap.put("modifyIp",
							StringUtil.trim(item.getModifyIp()));
					
	    			objectHashMap.put("createIp", StringUtil.trim(item.getCreateIp()));
	    			objectHashMap.put("createusername", StringUtil.trim(item.getCreateUserName()));
	    			objectHashMap.put("modifyusername",  StringUtil.trim(item.getModifyUserName()));
	    			
	    			
					if (state.equals("MOD")) {
						objectHashMap.put("modifytime",  StringUtil.trim(item.getLocalModifyTime()));
						objectHashMap.put("modifyusername",  StringUtil.trim(item.getModifyUserName()));
						objectHashMap.put("modifyip",   StringUtil.trim(item.getModifyIp()));
					
					}else{
						objectHashMap.put("createtime",   StringUtil.trim(item.getCreateTime()));
		    			objectHashMap.put("createip",  StringUtil.trim(item.getCreateIp()));
		    			objectHashMap.put("createusername", StringUtil.trim(item.getCreateUserName()));
					
					}

					// The cast holds because objectHashMap is always created as a HashMap just
					// above.
					list.add((HashMap<String, String>) objectHashMap);

					// Every row in the batch is queued for clearing, because the server accepts or
					// rejects the whole list together.
					upSuccessSaveStore.add(item);
				}

				// The whole batch is sent as one JSON array string in the "list" form field.
				map.put("list", gson.toJson(list));
				// 添加认证信息
				AuthUtil.setAuth(map, userLoginInfo.getId(),
						SecretUtil.decrypt(userLoginInfo.getKey()),
						userLoginInfo.getUserName());

				String resultStr = PCHttpUtils.httpPost(url, map,
						Constants.CHARSET, true);
				logFlag = resultStr;

				// If the response is not a JSON object, the cast throws. The catch below handles
				// it and no local state is cleared.
				JSONObject jsonObject = (JSONObject) new JSONTokener(resultStr)
						.nextValue();
				// Only code "1" counts as success. On any other code the rows keep their state and
				// are sent again next time.
				String state = JsonUtil.getStringByPath(jsonObject, "code");
				// 更新状态失败
				if (!state.equals("1"))
					return;

				// 更新保存本地数据库
				for (int i = 0; i < upSuccessSaveStore.size(); i++) {
					final InspectUserItem item = upSuccessSaveStore.get(i);
					// Clearing the modify fields takes the rows out of the pending query, so they
					// are not uploaded twice.
					item.setLocalModifyState("");
					item.setLocalModifyTime("");
					item.setLocalModifyUserName("");
				}

				DBStoreHelper.getInstance(null).saveInspectUserItemDaos(upSuccessSaveStore);

			}
		} catch (Exception e) {
			// Errors are logged locally and also reported through UpErrorLog. The method returns
			// normally, so refreshData moves on to the next step.
			Log.e(logFlag, e.getMessage(), e);
			UpErrorLog(e.getLocalizedMessage());
		}
	}

	/**
	 * 上传巡检业务过程记录表
	 */
	private static void uploadInspectProcessRecordList() {
		System.out.println("=====11");
		UserLoginInfoModel userLoginInfo = DBBusinessHelper.getInstance(null)
				.getUserLoginInfo();
		if (userLoginInfo == null) {
			Log.e("[当前用户的登录信息不存在", "WORKRECORD表无法同步");
			return;
		}

		List<InspectProcessRecord> store = DBStoreHelper.getInstance(null)
				.getInspectProcessRecordWithProcessAddOrMod_NO();// 查询巡检业务过程记录表数据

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
					objectHashMap.put("inspectDoTime",
							StringUtil.trim(item.getInspectDoTime()));
					objectHashMap.put("extendInfo",
							StringUtil.trim(item.getExtendInfo()));
					
					objectHashMap.put("modifyIp",
							StringUtil.trim(item.getModifyIp()));
					
	    			objectHashMap.put("createIp", StringUtil.trim(item.getCreateIp()));
	    			objectHashMap.put("createusername", StringUtil.trim(item.getCreateUserName()));
	    			objectHashMap.put("modifyusername",  StringUtil.trim(item.getModifyUserName()));
	    			
	    			
					// A MOD row sends modifytime from the local modify time. Every other row sends
					// its createtime instead.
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

				map.put("list", gson.toJson(list));
				// 添加认证信息
				AuthUtil.setAuth(map, userLoginInfo.getId(),
						SecretUtil.decrypt(userLoginInfo.getKey()),
						userLoginInfo.getUserName());

				String resultStr = PCHttpUtils.httpPost(url, map,
						Constants.CHARSET, true);
				logFlag = resultStr;

				JSONObject jsonObject = (JSONObject) new JSONTokener(resultStr)
						.nextValue();
				String state = JsonUtil.getStringByPath(jsonObject, "code");
				// 更新状态失败
				if (!state.equals("1"))
					return;

				// 更新保存本地数据库
				for (int i = 0; i < upSuccessSaveStore.size(); i++) {
					final InspectProcessRecord item = upSuccessSaveStore.get(i);
					item.setLocalModifyState("");
					item.setLocalModifyTime("");
					item.setLocalModifyUserName("");
				}

				// The rows are saved only after the server confirms success, so a crash before
				// this line leaves them pending rather than lost.
				DBStoreHelper.getInstance(null).saveInspectProcessRecordDaos(upSuccessSaveStore);

			}
		} catch (Exception e) {
			Log.e(logFlag, e.getMessage(), e);
			UpErrorLog(e.getLocalizedMessage());
		}
	}


}
