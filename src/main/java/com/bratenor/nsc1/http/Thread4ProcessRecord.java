/*
 * Downloads supervision records for every locally stored process and keeps the local record table
 * in step with the server, looping forever on this thread. Each round deletes local records whose
 * process is gone, then posts one request per process listing the id and modifyTime of its
 * already-synced records. It stores the returned records with their local modify fields cleared.
 * Records still marked ADD or TMP locally are never overwritten by server copies. The shared
 * data_count field carries the result of a round into the next: 0 means nothing came back, a
 * positive value counts server entries, and -1 marks a failed round.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 同步 监管轨迹信息
 */
public class Thread4ProcessRecord extends Thread4Father{
	
	@Override
	public void run() {
		
		while(true) {
			try {
				
				// 180000 ms is three minutes of no user access; a round is skipped only if the
				// previous one fetched nothing. The continue still runs the finally block, so the
				// SLEEP_END pause happens. setSyncValue is called here because the continue
				// bypasses the call at the end of the loop.
				if (System.currentTimeMillis() - BusinessUtil.LAST_ACCESS_TIME > 180000L && data_count == 0) {
					//系统被放到后台，太长时间没有访问，如果在上一轮还没有同步完任务数据，就继续同步
					setSyncValue();
					continue;
				}
			
				//设置睡眠
				if (data_count == 0) {
					// The extra idle pause applies only after an empty round; after an error (-1)
					// or a round that returned data, the next round starts after SLEEP_END alone.
					threadSleep("SLEEP_NODATA");
				}
				// Reset before counting; the count is raised per server entry below, including
				// entries that are then skipped.
				data_count = 0;
				// With no logged-in user name the round does nothing but still sleeps and updates
				// the sync value.
				if (AuthUtil.USERNAME.length() > 0) {
					//成功登陆了，正常处理
				} else {
					setSyncValue();
					continue;
				}
				
				
				//查找所有的任务信息
				List<Process> lists_process = DBStoreHelper.getInstance(null).getProcessAll();
				// Without any process there is nothing to query, and the orphan cleanup below is
				// skipped as well.
				if (lists_process == null || lists_process.size() <= 0) {
					setSyncValue();
					continue;
				}
				//将要保留的所有任务的ID放到HASHTABLE中，方便查找
				Hashtable<String,String> ht_processid = new Hashtable<String,String>();
				// Only the keys are used, as a set of process ids for constant-time membership
				// checks.
				for (int i=0;i<lists_process.size();i++) {
					ht_processid.put(lists_process.get(i).getId(), "");
				}
				//删除对应任务不存在的PROCESSRECORD
				List<ProcessRecord> lists_processrecord = DBStoreHelper.getInstance(null).getProcessRecordAll();
				if (lists_processrecord != null && lists_processrecord.size() > 0) {
					// Orphaned records are removed both from the database and from the list, so
					// the per-process loop below sees only surviving records.
					for (int i=0;i<lists_processrecord.size();i++) {
						ProcessRecord processrecord = lists_processrecord.get(i);
						String key_processid = processrecord.getProcessId();
						String key_id = processrecord.getId();
						String key_time = processrecord.getModifyTime();
						if (ht_processid.containsKey(key_processid)) {
							continue;
						}
						//删除这条记录
						DBStoreHelper.getInstance(null).deleteProcessRecordById(key_id);
						// Removing shifts later elements left, so i is stepped back to re-read the
						// same index; e.g. with [A,B] and A orphaned, i=0 deletes A, B moves to
						// index 0, i becomes -1 and the loop's i++ returns it to 0.
						lists_processrecord.remove(i);
						//列表每删除一个元素，i要减1
						i = i - 1;
					}
				}
				
				// 查询每一个任务的记录信息
				ProcessRecord processrecord;
				Process process;
				for (int k=0;k<lists_process.size();k++) {
					process = lists_process.get(k);
					
					StringBuffer sb_localdata = new StringBuffer();
					// Starting with a comma and appending "id," gives ",a,b,", so the ","+id+","
					// test below matches whole ids only, e.g. "1" is not found in ",11,". It
					// gathers ADD and TMP ids from all records, not just this process's.
					StringBuffer sb_id_add = new StringBuffer(",");
					if (lists_processrecord != null && lists_processrecord.size() > 0) {
						for (int j=0;j<lists_processrecord.size();j++) {
							processrecord = lists_processrecord.get(j);
							// Trimmed but compared case-sensitively, so only exact "ADD" or "TMP"
							// protect a record here.
							String localModifyState = StringUtil.trim(processrecord.getLocalModifyState());
							if (localModifyState.equals("ADD") || localModifyState.equals("TMP")) {
								sb_id_add.append(processrecord.getId() + ",");
							} else {
								String key_process_id = processrecord.getProcessId();
								String key_modifytrime = processrecord.getModifyTime();
								if (process.getId().equals(key_process_id)) {
									if (sb_localdata.length() > 0) {
										sb_localdata.append(",");
									}
									// One JSON object per already-synced record of this process,
									// telling the server which versions the device holds.
									sb_localdata.append("{\"id\":\"" + processrecord.getId() + "\",\"modifyTime\":\"" + key_modifytrime + "\"}");
								}
							}
						}
					}
					HashMap<String,String> parameter = new HashMap<String,String>();
					if (sb_localdata.length() > 0) {
						// The localdata parameter is left out entirely when the process has no
						// synced local records.
						parameter.put("localdata", "[" + sb_localdata.toString() + "]");
					}
					parameter.put("processId",process.getId());
					AuthUtil.setAuth(parameter);
					
					// logFlag keeps the raw response so the catch block uses it as the log tag.
					String psRecord = HttpUtil.httpPost(Constants.getUrl() + Constants.URL_PROCESSRECORD_SELECT, parameter, Constants.CHARSET, timeout, true);
					logFlag = psRecord;
					
					JSONObject mobile = (JSONObject) new JSONTokener(psRecord).nextValue();
					String code = JsonUtil.getStringByPath(mobile, "code");
					// A code other than "1" throws, abandoning the remaining processes for this
					// round; the catch then sets data_count to -1.
					if (!code.equals("1")) {
						String msg = JsonUtil.getStringByPath(mobile, "msg");
						logFlag = msg;
						throw new Exception(psRecord);
					}
					
					//保存到本地缓存中
					//解析并保存后台反馈记录
					JSONArray jas_processrecord = JsonUtil.getJSONArrayByPath(mobile, "data");
					if (jas_processrecord != null && jas_processrecord.length() > 0) {
						// The whole array length is added, so skipped entries (syncState 2 or
						// locally pending) still make data_count positive.
						data_count = data_count + jas_processrecord.length();
						for (int i=0;i<jas_processrecord.length();i++) {
							JSONObject jo_processrecord = jas_processrecord.getJSONObject(i);
							int syncState = JsonUtil.getIntegerFromJson(jo_processrecord,"syncState",true,null);
							// Entries with syncState 2 are not written locally.
							if (syncState == 2) {
								continue;
							}
							processrecord = new ProcessRecord();
							
							String id = JsonUtil.getStringFromJson(jo_processrecord,"id",true,null);
							String checkID = "," + id + ",";
							// A server copy never replaces a record the user is still adding or
							// editing on the device.
							if (sb_id_add.toString().contains(checkID)) {
								//本地状态是新增或临时的记录，后台取得的同一记录跳过
								continue;
							}
							processrecord.setId(id);
							processrecord.setProId(JsonUtil.getStringFromJson(jo_processrecord,"proId",true,null));
							processrecord.setRecordUser(JsonUtil.getStringFromJson(jo_processrecord,"recordUser",true,null));
							processrecord.setProcessId(JsonUtil.getStringFromJson(jo_processrecord,"processId",true,null));
							processrecord.setProcessType(JsonUtil.getIntegerFromJson(jo_processrecord,"processType",true,null));
							processrecord.setProblemType(JsonUtil.getIntegerFromJson(jo_processrecord,"problemType",true,null));
							processrecord.setProcessStage(JsonUtil.getIntegerFromJson(jo_processrecord,"processStage",true,null));
							processrecord.setAddressId(JsonUtil.getStringFromJson(jo_processrecord,"addressId",false,null));
							processrecord.setAddresInfo(JsonUtil.getStringFromJson(jo_processrecord,"addressInfo",false,null));
							processrecord.setProcessContent(JsonUtil.getStringFromJson(jo_processrecord,"processContent",false,""));
							processrecord.setProcessDesc(JsonUtil.getStringFromJson(jo_processrecord,"processDesc",false,""));
							processrecord.setProcessRequired(JsonUtil.getStringFromJson(jo_processrecord,"processRequired",false,""));
							processrecord.setProcessTitle(JsonUtil.getStringFromJson(jo_processrecord,"processTitle",false,""));
							processrecord.setPutUser(JsonUtil.getStringFromJson(jo_processrecord,"putUser",false,""));
							processrecord.setRecifyUnit(JsonUtil.getStringFromJson(jo_processrecord,"recifyUnit",false,""));
							processrecord.setRecifyUser(JsonUtil.getStringFromJson(jo_processrecord,"recifyUser",false,""));
							processrecord.setRecordMaster(JsonUtil.getStringFromJson(jo_processrecord,"recordMaster",false,""));
							processrecord.setReviewOpinion(JsonUtil.getStringFromJson(jo_processrecord,"reviewOpinion",false,""));
							processrecord.setReviewState(JsonUtil.getIntegerFromJson(jo_processrecord,"reviewState",false,0));
							processrecord.setReviewUser(JsonUtil.getStringFromJson(jo_processrecord,"reviewUser",false,""));
							processrecord.setSendTime(JsonUtil.getStringFromJson(jo_processrecord,"sendtime",false,""));
							processrecord.setEndTime(JsonUtil.getStringFromJson(jo_processrecord,"endtime",false,""));
							processrecord.setSendType(JsonUtil.getStringFromJson(jo_processrecord,"sendtype",false,""));
							processrecord.setSeverity(JsonUtil.getStringFromJson(jo_processrecord,"severity",false,""));
							processrecord.setSubmittors(JsonUtil.getStringFromJson(jo_processrecord,"submittors",false,""));
							processrecord.setWeather(JsonUtil.getStringFromJson(jo_processrecord,"weather",false,""));
							processrecord.setFileinfos(JsonUtil.getStringFromJson(jo_processrecord,"fileinfos",false,""));
							processrecord.setExtendInfo(JsonUtil.getStringFromJson(jo_processrecord,"extendInfo",false,""));
							processrecord.setCreateIp(JsonUtil.getStringFromJson(jo_processrecord,"createip",false,""));
							processrecord.setCreateTime(JsonUtil.getStringFromJson(jo_processrecord,"createtime",false,""));
							processrecord.setCreateUserName(JsonUtil.getStringFromJson(jo_processrecord,"createusername",false,""));
							processrecord.setModifyIp(JsonUtil.getStringFromJson(jo_processrecord,"modifyip",false,""));
							processrecord.setModifyTime(JsonUtil.getStringFromJson(jo_processrecord,"modifytime",false,""));
							processrecord.setModifyUserName(JsonUtil.getStringFromJson(jo_processrecord,"modifyusername",false,""));
							// Empty local modify fields mark the record as synced, so the submit
							// thread ignores it and the next round reports it in localdata.
							processrecord.setLocalModifyUserName("");
							processrecord.setLocalModifyState("");
							processrecord.setLocalModifyTime("");
							DBStoreHelper.getInstance(null).saveProcessRecord(processrecord);
						}
					}
				}
			} catch (Exception e) {
				// -1 prevents the next round from being skipped by the background check and from
				// taking the idle pause.
				data_count = -1;
				Log.e(logFlag,e.getMessage(),e);
			} finally {
				try {
					// The end-of-round pause runs on every path, including the early continues, so
					// the loop never spins without sleeping.
					threadSleep("SLEEP_END");
				} catch (Exception ee) {}
			}
			// Reached only when the try block ran to its end or threw; early continues have
			// already called setSyncValue.
			setSyncValue();
		}
	}
}
