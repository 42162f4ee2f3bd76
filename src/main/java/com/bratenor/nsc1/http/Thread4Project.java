/*
 * Runs an endless background loop that downloads project changes for every stored login. Each pass
 * sends the server the id and modifyTime of each project it already has, except ADD and TMP ones.
 * The server's answer is merged into the local store: entries with syncState 2 are deleted, and
 * all others are saved as DOWNLOADED. data_count holds how many entries the last pass received, or
 * -1 after an error. A zero count makes the next pass sleep first and lets the idle check stop
 * work.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Thread4Project extends Thread4Father{
	
	@Override
	public void run(){
		while(true){
			try{
				// With no access for over three minutes and nothing received last time, the pass
				// only reports status, and the finally block still sleeps.
				if(System.currentTimeMillis()-BusinessUtil.LAST_ACCESS_TIME>3*60*1000   &&   data_count==0){
					setSyncValue();
				}else{
					// A pass that just received data, or just failed (-1), starts at once without
					// the extra sleep.
					if(data_count==0){  //如果没有数据则休眠一下
						threadSleep("SLEEP_NODATA");
					}
					data_count = 0;
					// Nothing is requested until a current user name is set in AuthUtil.
					if(AuthUtil.USERNAME.length()<=0){
						setSyncValue();
					}else{
						List<UserLoginInfoModel> userData = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
						if(userData!=null && userData.size()>0){
							// All stored user names are joined with commas, e.g. "a,b", so one
							// request covers every login on the device.
							StringBuffer username = new StringBuffer();
							for(int i=0;i<userData.size();i++){
								UserLoginInfoModel one = userData.get(i);
								if(username.length()>0)
									username.append(",");
								username.append(one.getUserName());
							}
							
							
							List<Project> localProject = DBStoreHelper.getInstance(null).getProjectAll();
							
							StringBuffer localdata = new StringBuffer();
							
							if(localProject!=null && localProject.size()>0){ //增量
								for(int i=0;i<localProject.size();i++){
									Project one = localProject.get(i);
									String localState = StringUtil.trim(one.getLocalModifyState());
									// Skipped records are ones the server has no copy of yet, so
									// there is no modifyTime to compare.
									if(localState.equals("ADD")||localState.equals("TMP"))  //新增加的不需要进行查询，上传的时候必须保证服务器端有记录
										continue;
									String id = one.getId();
									String modifytime = one.getModifyTime();
									if(localdata.length()>0)
										localdata.append(",");
									// Builds one element per project, e.g.
									// {"id":"p1","modifyTime":"t1"}. Values are inserted as-is,
									// without escaping.
									localdata.append("{\"id\":\""+id+"\",\"modifyTime\":\""+modifytime+"\"}");
								}
							}
							HashMap<String,String> param = new HashMap<String, String>();
							// localdata is left out when no project qualifies, which asks the
							// server for a full list.
							if(localdata.length()>0)
								param.put("localdata", "["+localdata.toString()+"]");
							if(username.length()>0)
								param.put("usernames", username.toString());
							AuthUtil.setAuth(param);
							String result = HttpUtil.httpPost(Constants.getUrl()+"mobileProject/getProjectsByUser.do", param, Constants.CHARSET, timeout, true);
							logFlag = result;
							JSONObject obj = (JSONObject)(new JSONTokener(result).nextValue());
							String syncCode = JsonUtil.getStringByPath(obj, "code");
							if(!syncCode.equals("1")){
								logFlag = JsonUtil.getStringByPath(obj, "msg");
								// The throw goes to the catch block, which sets data_count to -1
								// and logs using the msg field held in logFlag.
								throw new Exception(result);
							}
							
							//处理数据
							JSONArray projectArr = JsonUtil.getJSONArrayByPath(obj, "data");
							if(projectArr!=null && projectArr.length()>0){
								JSONObject projectJson;
								// A nonzero count makes the next pass skip both the idle check and
								// the no-data sleep.
								data_count = projectArr.length();
								for(int i=0;i<projectArr.length();i++){
									projectJson = projectArr.getJSONObject(i);
									//变更同步 删除标识
									int state = JsonUtil.getIntegerFromJson(projectJson, "syncState", true, null);
									// syncState 2 deletes the local project by id, and nothing is
									// saved for that entry.
									if(state==2){
										String id = JsonUtil.getStringFromJson(projectJson, "id", true, null);
										DBStoreHelper.getInstance(null).deleteProjectById(id);
										continue;
									}
									Project record = new Project();
									record.setId(JsonUtil.getStringFromJson(projectJson, "id", true, null));
									record.setProjectName(JsonUtil.getStringFromJson(projectJson, "proName", true, null));
									record.setProjectNumber(JsonUtil.getStringFromJson(projectJson, "proNumber", true, null));
									record.setProjectState(JsonUtil.getStringFromJson(projectJson, "proState", true, null));
									record.setState(JsonUtil.getIntegerFromJson(projectJson, "state", true, null));
									
									record.setExtendInfo(JsonUtil.getStringFromJson(projectJson, "extendInfo", false, ""));
									record.setCreateIp(JsonUtil.getStringFromJson(projectJson, "createip", false, ""));
									record.setCreateTime(JsonUtil.getStringFromJson(projectJson, "createtime", false, ""));
									record.setCreateUserName(JsonUtil.getStringFromJson(projectJson, "createusername", false, ""));
									record.setModifyIp(JsonUtil.getStringFromJson(projectJson, "modifyip", false, ""));
									record.setModifyTime(JsonUtil.getStringFromJson(projectJson, "modifytime", false, ""));
									record.setModifyUserName(JsonUtil.getStringFromJson(projectJson, "modifyusername", false, ""));

									record.setLocalModifyUserName("");
									// DOWNLOADED sets the record apart from ADD/TMP, so its id and
									// modifyTime are sent on the next pass.
									record.setLocalModifyState("DOWNLOADED");
									record.setLocalModifyTime("");

									DBStoreHelper.getInstance(null).saveProject(record);
								}
							}
							
						}else{
							setSyncValue();
						}
					}
				}
			}catch(Exception e){
				data_count = -1;
				Log.e(logFlag, e.getMessage(), e);
			}finally{
				// Runs on every path, including errors, so status is reported each pass before the
				// sleep.
				setSyncValue();
				try{
					threadSleep("SLEEP_END");
				}catch(Exception ee){}
			}
		}
	}
}
