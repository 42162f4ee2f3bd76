/*
 * Runs forever as a background sync loop for to-do records covering every user stored on the
 * device. Each pass first deletes local to-dos that no stored user is linked to. For each stored
 * user it then posts that user's unchanged to-dos, signed with that user's credentials. Every
 * returned row is saved except rows with syncState 2 and rows whose ids are held locally as ADD,
 * MOD or TMP. data_count sums the rows over all users and has the same effect on sleeping as in
 * the other sync thread. Here setSyncValue sits in the finally block, so the early exits need no
 * call of their own.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
* 待办信息同步线程
*/

public class Thread4Process extends Thread4Father {

	@Override
	public void run() {
		while(true) {
			try {
				// The continue still runs the finally block, so this pass calls setSyncValue and
				// sleeps for SLEEP_END before the next check.
				if(System.currentTimeMillis() - BusinessUtil.LAST_ACCESS_TIME > 180000 && data_count==0) {
					//3分钟之内没有用户操作将延长线程休眠
					continue;
				}
				//数据同步数量为零延长线程休眠
				if(data_count==0){
					threadSleep("SLEEP_NODATA");
				}
				data_count = 0;
				
				if(AuthUtil.USERNAME.length()<=0) {
					//没有用户登录就继续休眠
					continue;
				}
				
				// 获取当前设备所有存储的用户
				List<UserLoginInfoModel> luser_list = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
				if(luser_list==null || luser_list.size()<=0) {
					//无存储用户就继续休眠
					continue;
				}
				// Only the keys are used, as a set of stored user ids for the pruning test.
				Hashtable<String, String> userInfo = new Hashtable<String, String>();
				for(int i=0; i<luser_list.size(); i++){
					userInfo.put(luser_list.get(i).getUserId(), "");
				}
				
				// 获取当前设备本地文件所有待办信息
				List<Process> processList = DBStoreHelper.getInstance(null).getProcessAll();
				//若有部分非本地用户待办，则进行本地删除
				if(processList!=null && processList.size()>0){
					for(int i = 0; i < processList.size(); i++){
						Process process = processList.get(i);
						// A to-do is kept only if publishers, masters or review users exactly equals
						// the id of a user stored on the device, or recify users contains such an id.
						if(!userInfo.containsKey(process.getProcessPublishers())
								&& !userInfo.containsKey(process.getProcessMasters())
								&& !containsAnyUser(process.getProcessRecifyUsers(), luser_list)
								&& !userInfo.containsKey(process.getRecifyReviewUsers())){
							// Removing from the list keeps the deleted to-do out of the per-user
							// payloads below.
							DBStoreHelper.getInstance(null).deleteProcessById(process.getId());
							processList.remove(i);
							// Stepping back makes the element that shifted into index i get
							// checked on the next iteration.
							i--;
						}
					}
				}
				
				for(int j=0; j<luser_list.size(); j++ ){
					UserLoginInfoModel luser = luser_list.get(j);
					StringBuffer localdata = new StringBuffer();
					// Starts with a comma and every id is followed by one, e.g. ",a,ab,", so the
					// ",id," test below matches whole ids only: "b" does not match inside "ab".
					StringBuffer tmp_ids = new StringBuffer(",");
					//正对此用户的待办信息进行逐一处理
					if(processList!=null && processList.size()>0){
						for(int i = 0; i < processList.size(); i++){
							Process process = processList.get(i);
							// For this user, publishers, masters and review users must equal the
							// id exactly, while recify users only has to contain it.
							if(!process.getProcessPublishers().equals(luser.getUserId()) 
									&& !process.getProcessMasters().equals(luser.getUserId()) 
									&& !process.getRecifyReviewUsers().equals(luser.getUserId())
									&& !process.getProcessRecifyUsers().contains(luser.getUserId())){
								continue;
							}
							
							String local_state = StringUtil.trim(process.getLocalModifyState());
							// Locally added, modified or temporary to-dos are not reported, and
							// any server copy of them is skipped below, so local edits are not
							// overwritten.
							if(local_state.equals("ADD")||local_state.equals("MOD")||local_state.equals("TMP")) {
								tmp_ids.append(process.getId() + ",");
								continue;
							}
							String process_id = process.getId();
							String process_modify_time = process.getModifyTime();
							if(localdata.length()>0) 
								localdata.append(",");
							localdata.append("{\"id\":\"" + process_id + "\",\"modifyTime\":\"" + process_modify_time + "\"}");
						}
					}
					HashMap<String,String> auth = new HashMap<String, String>();
					if(localdata.length()>0) {
						auth.put("localdata", "[" + localdata.toString() + "]");
					}
					// 设置认证标识
					AuthUtil.setAuth(auth,luser.getId(),SecretUtil.decrypt(luser.getKey()),luser.getUserName());
					// 传输母单表，返回子信息
					String json = HttpUtil.httpPost(Constants.getUrl()+Constants.URL_PROCESS_SELECT,
							auth, Constants.CHARSET, timeout, true);
					logFlag = json;
					//json解析
					JSONObject json_obj = (JSONObject) new JSONTokener(json).nextValue();
					if(!JsonUtil.getStringByPath(json_obj, "code").equals("1"))
					{
						logFlag = JsonUtil.getStringByPath(json_obj, "msg");
						throw new Exception(json);
					}
					JSONArray array = JsonUtil.getJSONArrayByPath(json_obj, "data");
					if(array!=null && array.length()>0){
						// += totals the rows over all users; if any user's request fails, the
						// exception leaves the user loop and later users wait until a later pass.
						data_count += array.length();
						for(int i = 0; i < array.length(); i++){
							JSONObject obj = array.getJSONObject(i);
							int syncState = JsonUtil.getIntegerFromJson(obj, "syncState", true, null);
							// Unlike the survey thread, syncState 2 does not delete the local copy
							// here; the row is only ignored.
							if(syncState==2){
								//syncState=2的数据跳过
								continue;
							}
							Process process = new Process();
							String pid = JsonUtil.getStringFromJson(obj, "id", true, null);
							if(tmp_ids.toString().contains("," + pid + ",")){
								//有本地修改或新增数据，进行空跳过
								continue;
							}
							process.setId(pid);
							process.setProId(JsonUtil.getStringFromJson(obj, "proId", true, null));
							process.setProcessPublishers(JsonUtil.getStringFromJson(obj, "processPublishers", true, null));
							process.setProcessStage(JsonUtil.getIntegerFromJson(obj, "processStage", true, null));
							process.setProcessType(JsonUtil.getIntegerFromJson(obj, "processType", true, null));
							process.setAddressId(JsonUtil.getStringFromJson(obj, "addressId", false, ""));
							process.setAddresInfo(JsonUtil.getStringFromJson(obj, "addressInfo", false, ""));
							process.setProcessTitle(JsonUtil.getStringFromJson(obj, "processTitle", false, null));
							process.setBeginTime(JsonUtil.getStringFromJson(obj, "beginTime", false, ""));
							process.setEndTime(JsonUtil.getStringFromJson(obj, "endTime", false, ""));
							process.setProcessMasters(JsonUtil.getStringFromJson(obj, "processMasters", false, ""));
							process.setProcessNumber(JsonUtil.getStringFromJson(obj, "processNumber", false, ""));
							process.setProcessRecifyUnits(JsonUtil.getStringFromJson(obj, "processRecifyUnits", false, ""));
							process.setProcessRecifyUsers(JsonUtil.getStringFromJson(obj, "processRecifyUsers", false, ""));
							process.setRecifyReviewUsers(JsonUtil.getStringFromJson(obj, "recifyReviewUsers", false, ""));
							process.setRequiredEndTime(JsonUtil.getStringFromJson(obj, "requiredEndtime", false, ""));
							process.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
							process.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
							process.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
							process.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));
							process.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
							process.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
							process.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));
							process.setLocalModifyUserName("");
							// A blank state, once trimmed, is none of ADD, MOD or TMP, so the next
							// pass reports this to-do back to the server.
							process.setLocalModifyState("");
							process.setLocalModifyTime("");
							DBStoreHelper.getInstance(null).saveProcess(process);
						}
					}
				}
			} catch (Exception e) {
				data_count = -1;
				Log.e(logFlag,e.getMessage(), e);
			} finally {
				// Being in finally, this runs after every pass: the early exits, a failure and a
				// full sync.
				setSyncValue();
				try {
					// 延时休眠
					threadSleep("SLEEP_END");
				} catch (Exception e2) {
				}
			}
		}
		
	}

	/**
	 * Returns true as soon as any stored user id appears as a substring of users; a null users
	 * string or an empty user list gives false.
	 */
	private static boolean containsAnyUser(String users, List<UserLoginInfoModel> luser_list) {
		if(users == null) {
			return false;
		}
		for(int k = 0; k < luser_list.size(); k++) {
			if(users.contains(luser_list.get(k).getUserId())) {
				return true;
			}
		}
		return false;
	}

}
