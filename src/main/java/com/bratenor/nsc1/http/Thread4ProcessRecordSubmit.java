/*
 * Uploads locally added or modified supervision records to the server, looping forever on this
 * thread. Each round maps stored login info by user id. For every record marked ADD or MOD, it
 * authenticates as the user who changed it and posts the record to an insert or update endpoint.
 * On a "1" response it clears the local modify fields. A record waits while its login info or
 * process is missing, or while its process is itself pending upload. data_count counts pending
 * records and is set to -1 when any upload or the round fails.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 同步 监管记录信息
 */
public class Thread4ProcessRecordSubmit extends Thread4Father{
	
	@Override
	public void run() {
		
		while(true) {
			//同步监管信息时是否出现异常
			boolean flag = false;
			try {
				
				// Same three-minute inactivity rule as the download thread; the continue still
				// passes through the finally pause.
				if (System.currentTimeMillis() - BusinessUtil.LAST_ACCESS_TIME > 180000L && data_count == 0) {
					//系统被放到后台，太长时间没有访问，如果在上一轮还没有同步完任务数据，就继续同步
					setSyncValue();
					continue;
				}
				
				// Unlike the download thread, there is no idle pause here, only SLEEP_END.
				data_count = 0;
				//查找所有保存用户的登录信息数据，创建一个以USER_ID为KEY的HASHTABLE
				List<UserLoginInfoModel> lists_userlogininfo = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
				// Keyed by user id so each record can be sent under the credentials of the user
				// who changed it.
				Hashtable<String,UserLoginInfoModel> ht_userlogininfo = new Hashtable<String,UserLoginInfoModel>();
				if (lists_userlogininfo != null && lists_userlogininfo.size() > 0) {
					for (int i=0;i<lists_userlogininfo.size();i++) {
						UserLoginInfoModel uli = lists_userlogininfo.get(i);
						String user_id = uli.getUserId();
						ht_userlogininfo.put(user_id, uli);
					}
				}

				//查找所有的监管信息
				List<ProcessRecord> lists_processrecord = DBStoreHelper.getInstance(null).getProcessRecordAll();
				if (lists_processrecord != null && lists_processrecord.size() > 0) {
					//同步监管信息
					for (int i=0;i<lists_processrecord.size();i++) {
						ProcessRecord processrecord = lists_processrecord.get(i);
						//只处理新增或修改的记录
						String key_state = StringUtil.trim(processrecord.getLocalModifyState()).toUpperCase();
						if (!key_state.equals("ADD") && !key_state.equals("MOD") && !key_state.equals("MOD")) {
							continue;
						}
						// Counted before the checks below, so data_count stays above zero while
						// any ADD or MOD record remains, even one that can never be sent; the
						// background skip then never applies.
						data_count = data_count + 1;
						String key_user = StringUtil.trim(processrecord.getLocalModifyUserName());
						//查找提交数据的用户的登录信息
						UserLoginInfoModel uli = ht_userlogininfo.get(key_user);
						if (uli == null) {
							Log.e("[" + key_user + "]" + "的登录信息不存在","ProcessRecord[" + processrecord.getId() + "]无法同步");
							continue;
						}
						//查找对应的PROCESS是否存在
						Process process = DBStoreHelper.getInstance(null).getProcess(processrecord.getProcessId());
						if (process == null) {
							Log.e("对应的PROCESS[" + processrecord.getProcessId() + "]不存在","PROCESSRECORD[" + processrecord.getId() + "]无法同步");
							continue;
						}
						String key_process_state = StringUtil.trim(process.getLocalModifyState()).toUpperCase();
						// A record waits until its process has been uploaded and its own local
						// state cleared.
						if (key_process_state.equals("ADD") || key_process_state.equals("MOD")) {
							continue;
						}
						
						// The inner try keeps one failing record from stopping the rest of the
						// list.
						try {
							
							HashMap<String,String> parameter = new HashMap<String,String>();
							parameter.put("id", StringUtil.trim(processrecord.getId()));
							parameter.put("proId", StringUtil.trim(processrecord.getProId()));
							parameter.put("recordUser", StringUtil.trim(processrecord.getRecordUser()));
							parameter.put("processId", StringUtil.trim(processrecord.getProcessId()));
							parameter.put("processType", StringUtil.trim(processrecord.getProcessType() + ""));
							parameter.put("problemType", StringUtil.trim(processrecord.getProblemType() + ""));
							parameter.put("processStage", StringUtil.trim(processrecord.getProcessStage() + ""));
							parameter.put("addressId", StringUtil.trim(processrecord.getAddressId()));
							parameter.put("addressInfo", StringUtil.trim(processrecord.getAddresInfo()));
							parameter.put("processContent", StringUtil.trim(processrecord.getProcessContent()));
							parameter.put("processDesc", StringUtil.trim(processrecord.getProcessDesc()));
							parameter.put("processRequired", StringUtil.trim(processrecord.getProcessRequired()));
							parameter.put("processTitle", StringUtil.trim(processrecord.getProcessTitle()));
							parameter.put("putUser", StringUtil.trim(processrecord.getPutUser()));
							parameter.put("recifyUnit", StringUtil.trim(processrecord.getRecifyUnit()));
							parameter.put("recifyUser", StringUtil.trim(processrecord.getRecifyUser()));
							parameter.put("recordMaster", StringUtil.trim(processrecord.getRecordMaster()));
							parameter.put("reviewOpinion", StringUtil.trim(processrecord.getReviewOpinion()));
							parameter.put("reviewState", StringUtil.trim(processrecord.getReviewState() + ""));
							parameter.put("reviewUser", StringUtil.trim(processrecord.getReviewUser()));
							parameter.put("sendtime", StringUtil.trim(processrecord.getSendTime()));
							parameter.put("endtime", StringUtil.trim(processrecord.getEndTime()));
							parameter.put("sendtype", StringUtil.trim(processrecord.getSendType()));
							parameter.put("severity", StringUtil.trim(processrecord.getSeverity()));
							parameter.put("submittors", StringUtil.trim(processrecord.getSubmittors()));
							parameter.put("weather", StringUtil.trim(processrecord.getWeather()));
							parameter.put("fileinfos", StringUtil.trim(processrecord.getFileinfos()));
							parameter.put("extendInfo", StringUtil.trim(processrecord.getExtendInfo()));
							parameter.put("modifyIp", StringUtil.trim(processrecord.getModifyIp()));
							parameter.put("createIp", StringUtil.trim(processrecord.getCreateIp()));
							parameter.put("createusername", StringUtil.trim(processrecord.getCreateUserName()));
							parameter.put("modifyusername", StringUtil.trim(processrecord.getModifyUserName()));
							
							// The stored key is decrypted and passed with that user's id and name.
							AuthUtil.setAuth(parameter, uli.getId(), SecretUtil.decrypt(uli.getKey()), uli.getUserName());
							//上传监管信息
							String UPLOAD_URL = Constants.getUrl() + "mobileProcessRecord/insert.do";
							// MOD goes to update.do and sends the local modify time; ADD goes to
							// insert.do and sends the create time.
							if (key_state.equals("MOD")) {
								UPLOAD_URL = Constants.getUrl() + "mobileProcessRecord/update.do";
								parameter.put("modifytime", StringUtil.trim(processrecord.getLocalModifyTime()));
							} else {
								parameter.put("createtime", StringUtil.trim(processrecord.getCreateTime()));
							}
							
							String psRecord = HttpUtil.httpPost(UPLOAD_URL, parameter, Constants.CHARSET, timeout, true);
							logFlag = psRecord;
							JSONObject mobile = (JSONObject) new JSONTokener(psRecord).nextValue();
							String code = JsonUtil.getStringByPath(mobile, "code");
							// A rejected record is logged and keeps its ADD or MOD state, so it is
							// retried next round.
							if (!code.equals("1")) {
								Log.e(key_state + "=" + processrecord.getId(),psRecord);
								continue;
							}
							
							//提交监管信息成功
							processrecord.setLocalModifyState("");
							processrecord.setLocalModifyTime("");
							processrecord.setLocalModifyUserName("");
							DBStoreHelper.getInstance(null).saveProcessRecord(processrecord);
							
						}catch (Exception ee) {
							// Only the flag is set here; remaining records are still processed.
							flag = true;
							Log.e(logFlag,ee.getMessage(),ee);
						}
					}
				}
			} catch (Exception e) {
				// An error outside the per-record loop ends the round early.
				data_count = -1;
				Log.e(logFlag,e.getMessage(),e);
			} finally {
				try {
					threadSleep("SLEEP_END");
				} catch (Exception ee) {}
			}
			// Any per-record exception also marks the round as failed for the next background
			// check.
			if (flag == true) {
				data_count = -1;
			}
			// Runs after the pause on every path that did not continue early.
			setSyncValue();
		}
	}
}
