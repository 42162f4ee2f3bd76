/*
 * Runs an endless background loop that uploads locally added or modified work records to the
 * server. Saved logins are indexed by userId, and each pending record is posted with the
 * credentials of the login whose userId matches its recordUser. ADD records go to insert and MOD
 * records to update. A success reply clears the record's local state fields so later passes skip
 * it. A refusal or an error leaves the record pending for a retry. The inherited data_count holds
 * the number of pending records seen, or -1 after a failure.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 日志记录提交线程
 */
public class Thread4WorkRecordSubmit extends Thread4Father {

	@Override
	public void run() {
		while (true) {
			boolean errorFlag = false;
			try {
				// 长时间未能登录系统，并且没有正常数据就挂起
				if (System.currentTimeMillis() - BusinessUtil.LAST_ACCESS_TIME > 180000L && data_count == 0) {
					setSyncValue();
					continue;
				}
				data_count = 0;
				List<UserLoginInfoModel> userLoginInfoModels = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
				// Keyed by userId, so a later login with the same userId replaces an earlier one;
				// Hashtable rejects a null key, and such a put throws to the outer catch.
				Hashtable<String, UserLoginInfoModel> user_map = new Hashtable<String, UserLoginInfoModel>();
				if(userLoginInfoModels != null && userLoginInfoModels.size() > 0){
					for(int i = 0; i < userLoginInfoModels.size(); i++){
						UserLoginInfoModel userLoginInfoModel = userLoginInfoModels.get(i);
						user_map.put(userLoginInfoModel.getUserId(), userLoginInfoModel);
					}
				}
				List<WorkRecord> workRecords = DBStoreHelper.getInstance(null).getWorkRecordAll();
				if (workRecords != null && workRecords.size() > 0) {
					boolean flag_fail = false;
					for (int i = 0; i < workRecords.size(); i++) {
						WorkRecord workRecord = workRecords.get(i);
						// Upper-cased, so "add" and "mod" count too; TMP, DOWNLOADED and empty
						// states are never sent.
						String localModifyState = StringUtil.trim(workRecord.getLocalModifyState()).toUpperCase();
						if(!localModifyState.equals("ADD")
								&& !localModifyState.equals("MOD")){
							continue;
						}
						// Counted before the login lookup, so records without a matching login
						// still keep data_count above 0 and the idle check from suspending.
						data_count++;
						String userName = StringUtil.trim(workRecord.getRecordUser());
						UserLoginInfoModel userLoginInfoModel = user_map.get(userName);
						if(userLoginInfoModel == null){
							Log.e("[" + userName + "]的登录信息不存在", "WORKRECORD[" + workRecord.getId() + "]无法同步");
							continue;
						}
						try {
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("id", StringUtil.trim(workRecord.getId()));
							params.put("proId", StringUtil.trim(workRecord.getProId()));
							params.put("recordTitle", StringUtil.trim(workRecord.getRecordTitle()));
							params.put("recordType", StringUtil.trim(workRecord.getRecordType()));
							params.put("recordUser", StringUtil.trim(workRecord.getRecordUser()));
							params.put("addId", StringUtil.trim(workRecord.getAddressId()));
							params.put("addInfo", StringUtil.trim(workRecord.getAddresInfo()));
							params.put("recordNumber", StringUtil.trim(workRecord.getRecordNumber()));
							params.put("recordFilepath", StringUtil.trim(workRecord.getRecordFilePath()));
							params.put("recordInfo", StringUtil.trim(workRecord.getRecordInfo()));
							params.put("recordMaster", StringUtil.trim(workRecord.getRecordMaster()));
							params.put("recordSupervisionUsers", StringUtil.trim(workRecord.getRecordSupervisionUser()));
							params.put("recordContent", StringUtil.trim(workRecord.getRecordontent()));
							params.put("weather", StringUtil.trim(workRecord.getWeather()));
							// The state is always sent as "1", whatever is stored locally.
							params.put("state", "1");
							params.put("extendInfo", StringUtil.trim(workRecord.getExtendInfo()));
							AuthUtil.setAuth(params, userLoginInfoModel.getId(), SecretUtil.decrypt(userLoginInfoModel.getKey()), userLoginInfoModel.getUserName());
							String url = Constants.getUrl() + "mobileWorkRecord/insert.do";
							// MOD sends the local modify time as modifytime; ADD sends the
							// record's createtime instead.
							if(localModifyState.equals("MOD")){
								url = Constants.getUrl() + "mobileWorkRecord/update.do";
								params.put("modifytime", StringUtil.trim(workRecord.getLocalModifyTime()));
							}else{
								params.put("createtime", StringUtil.trim(workRecord.getCreateTime()));
							}
							logFlag = HttpUtil.httpPost(url, params, Constants.CHARSET, timeout, true);
							JSONTokener tokener = new JSONTokener(logFlag);
							JSONObject responseJSONObject = (JSONObject) tokener.nextValue();
							String code = JsonUtil.getStringByPath(responseJSONObject, "code");
							// Only code "1" clears the local state and resaves the record, which
							// takes it off the pending list.
							if(code.equals("1")){
								workRecord.setLocalModifyState("");
								workRecord.setLocalModifyTime("");
								workRecord.setLocalModifyUserName("");
								DBStoreHelper.getInstance(null).saveWorkRecord(workRecord);
							}else{
								// A refusal is only logged and does not set flag_fail, so the
								// record is retried next pass without marking an error.
								Log.e(localModifyState + "=" + workRecord.getId(), logFlag);
							}
						} catch (Exception e) {
							// A failure on one record is caught here so the rest still upload, but
							// the pass ends with data_count -1.
							flag_fail = true;
							Log.e(logFlag, e.getMessage(), e);
						}
					}
					errorFlag = flag_fail;
				}
			} catch (Exception e) {
				errorFlag = true;
				data_count = -1;
				Log.e(logFlag, e.getMessage(), e);
			} finally {
				try {
					threadSleep("SLEEP_END");
				} catch (Exception e) {
				}
			}
			// Applied after the finally block, so this overrides the count gathered during the
			// pass.
			if (errorFlag) {
				data_count = -1;
			}
			setSyncValue();
		}
	}

}
