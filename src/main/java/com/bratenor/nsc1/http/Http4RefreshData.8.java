package com.bratenor.nsc1.http;
import android.util.Log;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.db.model.SampleProcessRecord;
import com.bratenor.nsc1.util.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Pulls InspectProcessRecord and SampleProcessRecord rows from the server for every locally stored
 * process and merges them into the local database. logFlag keeps the last raw response, or the
 * server "msg" when the call fails. timeList collects the elapsed milliseconds for each run.
 */
public class Http4RefreshData {
	protected static String logFlag = "";
	public static  List<String> timeList= new ArrayList<String>();

	/*
	 * 下载InspectProcessRecord数据
	 * */
	private static void downloadInspectProcessRecord() {
		String url;
		long start = System.currentTimeMillis();
		List<InspectProcess > daos = DBStoreHelper.getInstance(null).getInspectProcessAll();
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
			StringBuffer addedDataIDs = new StringBuffer(",");//新建的记录ID
			String allInspectProcessIds = "";
			for ( int i = 0 ; i < daos.size(); i++ )
			{
			    InspectProcess tmpDao = daos .get(i);
			    // Every ID is followed by a comma, including the last one, e.g. "p1,p2,".
			    allInspectProcessIds += tmpDao.getID() + ",";
			     if(maxDaos != null && maxDaos.size() > 0)
			  	 {
			  		for ( int j = 0 ; j < maxDaos .size(); j++ )
					{
			  			InspectProcessRecord tempDao = maxDaos .get(j);
			  			String localModifyState = StringUtil.trim(tempDao.getLocalModifyState());
						// Records still marked ADD or TMP have not reached the server, so they are
						// left out of localdata and their IDs are collected to block re-insertion.
						// Because this inner loop runs once per process, an ID may be appended
						// several times; the contains check needs only one match.
						if ((localModifyState.equals("ADD")||localModifyState.equals("TMP"))) {//新建了的先不算
							addedDataIDs.append(tempDao.getId()+",");//新建的记录ID
							continue;
						}
			  			String processId = tempDao.getInspectProcessId();
						String modifyTime = tempDao.getModifyTime();
						if(tmpDao.getID().equals(processId))
						{
							// The comma goes between items only, so the wrapped result is a valid
							// JSON array, e.g.
							// [{"id":"r1","modifyTime":"t1"},{"id":"r2","modifyTime":"t2"}].
							if ( localdata.length() > 0 )
								localdata .append(",");
							localdata .append("{\"id\":\"" + tempDao.getId() + "\",\"modifyTime\":\"" + modifyTime + "\"}");
						}
			  		}
			  	 }
			}
			
			Map<String,String> params = new HashMap<String,String>();//提交到服务器的参数列表
			// When no synced records exist, localdata is not sent at all rather than sent as an
			// empty array.
			if ( localdata .length() > 0 )
			{
				localdata .append("");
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
				// A response that is not a JSON object fails here, and the exception is handled by
				// the catch below like a server error.
				JSONObject ret = (JSONObject) jsonParser.nextValue();
				String code = JsonUtil.getStringByPath(ret, "code");
				// Any code other than "1" is a server-side failure. Throwing skips the save, so
				// the local tables are left as they were.
				if (!code.equals("1")) {
					logFlag = JsonUtil.getStringByPath(ret, "msg");
					throw new Exception(result);
				}
				JSONArray listData = JsonUtil.getJSONArrayByPath(ret, "data");
				if (listData != null && listData.length() > 0) {
					List<InspectProcessRecord> modules  = new ArrayList<InspectProcessRecord>();
					for (int j = 0; j < listData.length(); j++) {
						JSONObject row = listData.getJSONObject(j);
						int syncState = JsonUtil.getIntegerFromJson(row, "syncState", true, null);
						// syncState 2 deletes the local row and is checked before the added-ID
						// test, so a deletion applies even to an ID collected as ADD or TMP.
						if(syncState == 2){
							String id = JsonUtil.getStringFromJson(row, "id", true, null);
							DBStoreHelper.getInstance(null).deleteInspectProcessRecordById(id);
							continue;
						}
						
						InspectProcessRecord module = new InspectProcessRecord();
						String id = JsonUtil.getStringFromJson(row, "id", true, null);
						// The list starts and ends with a comma, so matching ",id," only hits
						// whole IDs: ",a1,b2," contains ",b2," but not ",2,". Server rows for
						// records created locally are skipped so the unsent local copy is not
						// overwritten.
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
						module.setLocalModifyTime("");
						modules  .add(module);
					}
					// All rows from one response are saved in a single call after the loop, and
					// only when the data array is non-empty.
					DBStoreHelper.getInstance(null).saveInspectProcessRecordDaos(modules);
				}
			} catch (Exception e) {
				// Failures are logged and reported, not rethrown, so the caller carries on and the
				// elapsed time is still recorded.
				Log.e("下载InspectProcessRecord数据失败", e.getMessage());
				UpErrorLog (e.getLocalizedMessage() );
			}
		timeList.add("下载InspectProcessRecord耗时："+(System.currentTimeMillis()-start));	
		}
	}
	
	/*
	 * 下载SampleProcessRecord数据
	 * */
	public static void downloadSampleProcessRecord() {
		String url;
		long start = System.currentTimeMillis();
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
			
			for ( int i = 0 ; i < daos.size(); i++ )
			{
				SampleProcess tmpDao = daos .get(i);
				
				// localdata and addedDataIDs are rebuilt for each process, so each request carries
				// only the synced records of its own process. The ADD/TMP list is rebuilt from all
				// records every time.
				StringBuffer localdata = new StringBuffer();
				StringBuffer addedDataIDs = new StringBuffer(",");//新建的记录ID
				
				if(maxDaos != null && maxDaos.size() > 0)
				{
					for ( int j = 0 ; j < maxDaos .size(); j++ )
					{
						SampleProcessRecord tempDao = maxDaos .get(j);
						String localModifyState = StringUtil.trim(tempDao.getLocalModifyState());
						if ((localModifyState.equals("ADD")||localModifyState.equals("TMP"))) {//新建了的先不算
							addedDataIDs.append(tempDao.getID()+",");//新建的记录ID
							continue;
						}
						String processId = tempDao.getProcessId();
						String modifyTime = tempDao.getModifyTime();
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
				// The server filters by this single processId.
				params .put("processId", tmpDao.getId() );
				AuthUtil.setAuth(params);
				url = Constants.getUrl() + "mobileSampleProcessRecord/getSampleProcessRecordToMobile.do";
				String result = PCHttpUtils.httpPost(url, params,Constants.CHARSET, true);
				logFlag =result;

				// The try sits inside the per-process loop, so a failure for one process does not
				// stop the downloads for the processes after it.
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
							if(syncState == 2){
								String id = JsonUtil.getStringFromJson(row, "id", true, null);
								DBStoreHelper.getInstance(null).deleteSampleProcessRecordById(id);
								continue;
							}
							SampleProcessRecord module = new SampleProcessRecord();
							String id = JsonUtil.getStringFromJson(row, "id", true, null);
							// Whole-ID match against the comma-wrapped list, as in the
							// InspectProcessRecord download.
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
							module.setLocalModifyState("");
							module.setLocalModifyTime("");
							modules  .add(module);
						}
						// Saved once per process, after all rows in its response have been
						// converted.
						DBStoreHelper.getInstance(null).saveSampleRecords(modules);
					}
				} catch (Exception e) {
					Log.e("下载ProcessRecord数据失败", e.getMessage());
					UpErrorLog (e.getLocalizedMessage() );
				}
			}
		timeList.add("下载SampleProcessRecord耗时："+(System.currentTimeMillis()-start));	
		}
	}
}
