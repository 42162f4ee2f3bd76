/*
 * Runs forever as a background sync loop for project survey records. Each pass passes three gates:
 * recent user activity or rows from the last pass, a logged-in user, and at least one local
 * project. It then groups the local survey ids and modify times under their project ids and posts
 * that list with auth data. Rows that come back with syncState 2 are deleted locally and all
 * others are saved as DOWNLOADED. The inherited data_count links the passes: it holds the row
 * count, 0 when nothing came back, or -1 after a failure, and that value decides whether the next
 * pass sleeps first.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.ProEngineerSurvey;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.util.StringUtil;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 工程项目信息同步线程
 */
public class Thread4ProEngineerSurvey extends Thread4Father {

	@Override
	public void run() {
		while (true) {
			try {
				// 180000 ms is three minutes; the idle gate applies only when the previous pass
				// received nothing, so a pass after rows or a failure (-1) goes ahead even without
				// user activity.
				if(System.currentTimeMillis() - BusinessUtil.LAST_ACCESS_TIME > 180000 && data_count==0) {
					//3分钟之内没有用户操作将延长线程休眠
					setSyncValue();
					continue;
				}
				//数据同步数量为零延长线程休眠
				if(data_count==0){
					threadSleep("SLEEP_NODATA");
				}
				// Reset before any early exit so that an exit leaves 0, which makes the next pass
				// take the no-data sleep.
				data_count = 0;
				
				if(AuthUtil.USERNAME.length()<=0) {
					//没有用户登录就继续休眠
					setSyncValue();
					continue;
				}
				// 检测本地已存储的项目并将其列出
				List<Project> project_list = DBStoreHelper.getInstance(null).getProjectAll();
				if(project_list==null || project_list.size()<=0) {
					//没有本地项目就继续休眠
					setSyncValue();
					continue;
				}
				// Every local project gets a key even if it has no surveys, so the server still
				// receives its id with an empty list.
				Hashtable<String,String> p_modList = new Hashtable<String,String>();
				for(int i=0; i<project_list.size();i++){
					p_modList.put(project_list.get(i).getId(), "");
				}
				// 检测本地存储的信息并将其列出
				List<ProEngineerSurvey> peres_list = DBStoreHelper.getInstance(null).getProEngineerSurveyAll();
				if(peres_list!=null && peres_list.size()>0){
					for(int i=0; i<peres_list.size(); i++) {
						ProEngineerSurvey peres_mod = peres_list.get(i);
						
						String localState = StringUtil.trim(peres_mod.getLocalModifyState());
						//跳过新增或临时数据
						if(localState.equals("ADD") || localState.equals("TMP")) {
							continue;
						}
						
						String peres_id = peres_mod.getId();
						String pro_id = peres_mod.getProId();
						String modify_time = peres_mod.getModifyTime();
						
						// A survey whose project is no longer stored locally is deleted instead of
						// reported.
						if(!p_modList.containsKey(pro_id)) {
							// 没有该项目信息,则删除该存在的项目信息
							DBStoreHelper.getInstance(null).deleteProEngineerSurveyById(peres_id);
							continue;
						}
						
						String modJson = p_modList.get(pro_id);
						if(modJson.length()>0) 
							modJson += ",";
						// Example: for project p1 with surveys s1 and s2 the value grows from ""
						// to {"id":"s1","modifyTime":"t1"},{"id":"s2","modifyTime":"t2"}.
						modJson += "{\"id\":\"" + peres_id + "\",\"modifyTime\":\"" + modify_time + "\"}";
						p_modList.put(pro_id, modJson);
					}
				}
				// 传输和更新本地维护的项目信息
				StringBuffer localdata = new StringBuffer();
				Enumeration<String> enu = p_modList.keys();
				while(enu.hasMoreElements()){
					String key = (String) enu.nextElement();
					String json_list = p_modList.get(key);
					if(localdata.length()>0) 
						localdata.append(",");
					// Produces items such as {'proId':'p1','list':[...]}, with single quotes on
					// the outer keys; Hashtable enumeration order is unspecified, so project order
					// in the payload varies.
					localdata.append("{'proId':'" + key + "','list':[" + json_list + "]}");
				}
				// 本地认证消息组装
				HashMap<String,String> auth = new HashMap<String, String>();
				if(localdata.length()>0) {
					auth.put("localdata", "[" + localdata.toString() + "]");
				}
				// 设置认证标识
				AuthUtil.setAuth(auth);
				// 传输并获取后的消息
				String json = HttpUtil.httpPost(Constants.getUrl()+Constants.URL_PROJECTENGINEERSURVEY_SELECT,
						auth, Constants.CHARSET, timeout, true);
				// The raw response is kept as the log tag so the catch block can show it; a non-1
				// code replaces it with the server msg.
				logFlag = json;
				// json解析
				JSONObject json_obj = (JSONObject) new JSONTokener(json).nextValue();
				//code=1为正常
				if(!JsonUtil.getStringByPath(json_obj, "code").equals("1"))
				{
					logFlag = JsonUtil.getStringByPath(json_obj, "msg");
					// Throwing sends control to the catch, which sets data_count to -1.
					throw new Exception(json);
				}
				JSONArray array = JsonUtil.getJSONArrayByPath(json_obj, "data");
				if(array!=null && array.length()>0){
					// Deletions count as received rows, so a pass that only deletes still keeps
					// the next pass from sleeping on no data.
					data_count = array.length();
					//处理每一个工程信息
					for(int i = 0; i < array.length(); i++){
						JSONObject obj = array.getJSONObject(i);
						//syncState=2那么删除本地数据
						int syncState = JsonUtil.getIntegerFromJson(obj, "syncState", true, null);
						if(syncState==2){
							//删除工程信息
							String obj_id = JsonUtil.getStringFromJson(obj, "id", true, null);
							DBStoreHelper.getInstance(null).deleteProEngineerSurveyById(obj_id);
							continue;
						}
						//创建工程信息
						ProEngineerSurvey peres = new ProEngineerSurvey();
						peres.setBuildingScale(JsonUtil.getStringFromJson(obj, "buildingScale", false, ""));
						peres.setCompleteWorkTime(JsonUtil.getStringFromJson(obj, "completeworkTime", false, ""));
						peres.setConstractAmount(JsonUtil.getStringFromJson(obj, "constractAmount", false, ""));
						peres.setEngineerAddress(JsonUtil.getStringFromJson(obj, "engineerAddress", true, null));
						peres.setEngineerType(JsonUtil.getStringFromJson(obj, "engineerType", false, ""));
						peres.setFreeServiceTime(JsonUtil.getStringFromJson(obj, "freeServiceTime", false, ""));
						peres.setGuaranteeTime(JsonUtil.getStringFromJson(obj, "guaranteeTime", false, ""));
						peres.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
						peres.setInvestmentAmount(JsonUtil.getStringFromJson(obj, "investmentAmount", false, ""));
						peres.setInvestmentNature(JsonUtil.getStringFromJson(obj, "investmentNature", false, ""));
						peres.setProEngineerDesc(JsonUtil.getStringFromJson(obj, "proEngineerDesc", false, ""));
						peres.setProId(JsonUtil.getStringFromJson(obj, "proId", true, null));
						peres.setProSurvey(JsonUtil.getStringFromJson(obj, "proSurvey", false, ""));
						peres.setServiceTime(JsonUtil.getStringFromJson(obj, "serviceTime", false, ""));
						peres.setStartWorkTime(JsonUtil.getStringFromJson(obj, "startworkTime", true, null));
						peres.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
						peres.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
						peres.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
						peres.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));
						peres.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
						peres.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
						peres.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));
						peres.setLocalModifyUserName("");
						// The DOWNLOADED state is neither ADD nor TMP, so the next pass reports
						// this row's id and modify time back to the server.
						peres.setLocalModifyState("DOWNLOADED");
						peres.setLocalModifyTime("");
						DBStoreHelper.getInstance(null).saveProEngineerSurvey(peres);
					}
				}
			} catch (Exception e) {
				// -1 is nonzero, so the next pass skips both the idle gate and the no-data sleep.
				data_count = -1;
				Log.e(logFlag,e.getMessage(), e);
			} finally {
				// The finally runs on every pass, including those ended by continue, so each pass
				// ends with the SLEEP_END sleep.
				try {
					// 延时休眠
					threadSleep("SLEEP_END");
				} catch (Exception e2) {
				}
			}
			// A continue jumps past this line, which is why each early exit above calls
			// setSyncValue itself.
			setSyncValue();
		}
	}
	
}
