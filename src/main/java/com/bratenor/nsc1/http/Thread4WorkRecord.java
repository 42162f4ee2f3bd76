/*
 * Runs an endless background loop that downloads work records from the server into the local
 * store, once for each saved login. For each login it sends the id and modify time of the local
 * records that login may see, so the server can answer with what changed. Local records with
 * pending edits (ADD, MOD, TMP) are left out of that list and are not overwritten. Returned items
 * with syncState 2 are deleted locally; the rest are saved as DOWNLOADED. The inherited data_count
 * carries the number of items fetched in one pass into the next, and -1 marks a failed pass.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 日志记录下载线程（USER_03 / USER_01）
 */
public class Thread4WorkRecord extends Thread4Father {

	@Override
	public void run() {
		while (true) {
			try {
				// 长时间未能登录系统，并且没有正常数据就挂起
				if (System.currentTimeMillis() - BusinessUtil.LAST_ACCESS_TIME > 180000L && data_count == 0) {
					setSyncValue();
					// A continue inside the try still runs the finally block, so even this idle
					// branch waits SLEEP_END before checking again.
					continue;
				}
				if (data_count == 0) {
					// 有记录就不挂起，利于数据的快速下载
					threadSleep("SLEEP_NODATA");
				}
				// After a failed pass data_count is -1, which is not 0, so the next pass skips
				// both the idle check and the SLEEP_NODATA pause and retries after SLEEP_END only.
				data_count = 0;
				String userName = AuthUtil.USERNAME;
				// An empty user name skips the whole pass; saved logins are read only once a user
				// name is set.
				if(userName.length() <= 0){
					setSyncValue();
					continue;
				}
				List<UserLoginInfoModel> userLoginInfoModels = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
				// With no saved logins the else branch ends the pass without any request.
				if(userLoginInfoModels != null && userLoginInfoModels.size() > 0){
					for(int i = 0; i < userLoginInfoModels.size(); i++){
						UserLoginInfoModel userLoginInfoModel = userLoginInfoModels.get(i);
						// A login without an id is skipped, since that id is what setAuth sends
						// below.
						if(userLoginInfoModel.getId() == null || userLoginInfoModel.getId().trim().length() <= 0){
							continue;
						}
						// 自己本地未同步的记录，要排除
						List<WorkRecord> workRecordModels = DBStoreHelper.getInstance(null).getWorkRecordAll();
						StringBuffer localDataNoDownload = new StringBuffer();
						// Starts with a comma and each id adds a trailing one, e.g. ",a,b,", so
						// the later contains test on ",id," matches whole ids only and never "a"
						// inside "ab".
						StringBuffer idbuffer = new StringBuffer(",");
						if(workRecordModels != null && workRecordModels.size() > 0){
							for(int j = 0; j < workRecordModels.size(); j++){
								WorkRecord workRecordModel = workRecordModels.get(j);
								String localModifyState = StringUtil.trim(workRecordModel.getLocalModifyState());
								// The trimmed state is compared case-sensitively.
								if(localModifyState.equals("ADD")
										|| localModifyState.equals("MOD")
										|| localModifyState.equals("TMP")){
									// A pending record stays out of localdata and is remembered
									// here, so a server copy of it is not saved over the local
									// edit.
									idbuffer.append(workRecordModel.getId() + ",");
									continue;
								}
								boolean break_flag = false;
								String roleType = StringUtil.trim(userLoginInfoModel.getRoleType());
								// USER_03 sees only records it wrote: recordUser must equal the
								// login's userId.
								if(roleType.equals("USER_03")){
									if(!workRecordModel.getRecordUser().equals(userLoginInfoModel.getUserId())){
										break_flag = true;
									}
								}else{
									// USER_01 sees records of projects where it is listed as
									// USER_01, and that project list is queried again for every
									// record. Any other role keeps every record.
									if(roleType.equals("USER_01")){
										List<ProjectUser> projectUsers = DBStoreHelper.getInstance(null).getProjectUserByUserInfo(StringUtil.trim(userLoginInfoModel.getUserId()), new String[]{"USER_01"});
										String proId_work = StringUtil.trim(workRecordModel.getProId());
										boolean proId_break = false;
										if(projectUsers != null && projectUsers.size() > 0){
											for(int k = 0; k < projectUsers.size(); k++){
												String proId = StringUtil.trim(projectUsers.get(k).getProId());
												if(proId.equals(proId_work)){
													proId_break = true;
													break;
												}
											}
										}
										if(!proId_break){
											break_flag = true;
										}
									}
								}
								if(break_flag){
									continue;
								}
								String id = workRecordModel.getId();
								String modifyTime = workRecordModel.getModifyTime();
								if(localDataNoDownload.length() > 0){
									localDataNoDownload.append(",");
								}
								// Builds one JSON object per record, e.g. id "r1" and modifyTime
								// "t" give {"id":"r1","modifyTime":"t"}, joined by commas and
								// wrapped in brackets below.
								localDataNoDownload.append("{\"id\":\"" + id + "\",\"modifyTime\":\"" + modifyTime + "\"}");
							}
						}
						// 搜索服务器对应数据
						HashMap<String, String> params = new HashMap<String, String>();
						// With no matching clean records, localdata is left out of the request
						// rather than sent as an empty array.
						if(localDataNoDownload.length() > 0){
							params.put("localdata", "[" + localDataNoDownload.toString() + "]");
						}
						// The stored key is decrypted before it is passed to setAuth.
						AuthUtil.setAuth(params, userLoginInfoModel.getId(), SecretUtil.decrypt(userLoginInfoModel.getKey()), userLoginInfoModel.getUserName());
						String url = Constants.getUrl() + Constants.URL_WORKRECORD_SELECT;
						String response = HttpUtil.httpPost(url, params, Constants.CHARSET, timeout, true);
						// logFlag holds the raw response so the catch logs under it; on an error
						// code it is replaced by the server's msg.
						logFlag = response;
						JSONTokener tokener = new JSONTokener(response);
						JSONObject responseJSONObject = (JSONObject) tokener.nextValue();
						String code = JsonUtil.getStringByPath(responseJSONObject, "code");
						// Any code other than "1" throws, which stops the remaining logins for
						// this pass and sets data_count to -1.
						if(!code.equals("1")){
							logFlag = JsonUtil.getStringByPath(responseJSONObject, "msg");
							throw new Exception(response);
						}
						JSONArray jsonArray = JsonUtil.getJSONArrayByPath(responseJSONObject, "data");
						if(jsonArray != null && jsonArray.length() > 0){
							// Counts every returned item, including deletions and skipped pending
							// ones, so any non-empty answer skips SLEEP_NODATA on the next pass.
							data_count += jsonArray.length();
							for(int j = 0; j < jsonArray.length(); j++){
								JSONObject json = jsonArray.getJSONObject(j);
								int syncState = JsonUtil.getIntegerFromJson(json, "syncState", true, null);
								// The delete runs before the pending check, so a server-side
								// delete removes the record even if it has unsent local edits.
								if(syncState == 2){
									String id = JsonUtil.getStringFromJson(json, "id", true, null);
									DBStoreHelper.getInstance(null).deleteWorkRecordById(id);
								}else{
									WorkRecord workRecord = new WorkRecord();
									// 如果是本地有过修改且没有提交的数据就暂时不管了
									String id = JsonUtil.getStringFromJson(json, "id", true, null);
									if(idbuffer.toString().contains("," + id + ",")){
										continue;
									}
									workRecord.setId(id);
									workRecord.setProId(JsonUtil.getStringFromJson(json, "proId", true, null));
									workRecord.setRecordTitle(JsonUtil.getStringFromJson(json, "recordTitle", true, null));
									workRecord.setRecordType(JsonUtil.getStringFromJson(json, "recordType", true, null));
									workRecord.setRecordUser(JsonUtil.getStringFromJson(json, "recordUser", true, null));
									workRecord.setAddresInfo(JsonUtil.getStringFromJson(json, "addInfo", false, ""));
									workRecord.setAddressId(JsonUtil.getStringFromJson(json, "addId", false, null));
									workRecord.setRecordNumber(JsonUtil.getStringFromJson(json, "recordNumber", false, null));
									workRecord.setRecordFilePath(JsonUtil.getStringFromJson(json, "recordFilepath", false, ""));
									workRecord.setRecordInfo(JsonUtil.getStringFromJson(json, "recordInfo", false, ""));
									workRecord.setRecordMaster(JsonUtil.getStringFromJson(json, "recordMaster", false, ""));
									workRecord.setRecordSupervisionUser(JsonUtil.getStringFromJson(json, "recordSupervisionUsers", false, ""));
									workRecord.setRecordontent(JsonUtil.getStringFromJson(json, "recordContent", false, ""));
									workRecord.setWeather(JsonUtil.getStringFromJson(json, "weather", false, ""));
									workRecord.setState(JsonUtil.getIntegerFromJson(json, "state", false, 1));
									workRecord.setExtendInfo(JsonUtil.getStringFromJson(json, "extendInfo", false, ""));
									workRecord.setCreateIp(JsonUtil.getStringFromJson(json, "createip", false, ""));
									workRecord.setCreateTime(JsonUtil.getStringFromJson(json, "createtime", false, ""));
									workRecord.setCreateUserName(JsonUtil.getStringFromJson(json, "createusername", false, ""));
									workRecord.setModifyIp(JsonUtil.getStringFromJson(json, "modifyip", false, ""));
									workRecord.setModifyTime(JsonUtil.getStringFromJson(json, "modifytime", false, ""));
									workRecord.setModifyUserName(JsonUtil.getStringFromJson(json, "modifyusername", false, ""));
									// 本地使用的字段
									workRecord.setLocalModifyUserName("");
									// Marked DOWNLOADED, so the submit thread, which sends only
									// ADD and MOD, never sends it back.
									workRecord.setLocalModifyState("DOWNLOADED");
									workRecord.setLocalModifyTime("");
									DBStoreHelper.getInstance(null).saveWorkRecord(workRecord);
								}
							}
						}
					}
				} else {
					setSyncValue();
					continue;
				}
			} catch (Exception e) {
				// -1 keeps the next pass from idling or pausing on SLEEP_NODATA.
				data_count = -1;
				Log.e(logFlag, e.getMessage(), e);
			} finally {
				try {
					threadSleep("SLEEP_END");
				} catch (Exception e) {
				}
			}
			setSyncValue();
		}
	}

}
