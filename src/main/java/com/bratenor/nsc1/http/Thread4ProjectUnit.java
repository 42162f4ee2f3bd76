/*
 * Runs an endless background loop that keeps each local project's unit list in step with the
 * server. It first tallies, for each stored project, how many units it holds and their latest
 * modify-or-create time, and deletes units whose project is gone. It sends these tallies to the
 * server, and each unit in the reply is saved as DOWNLOADED. Afterwards, local units that did not
 * come back but whose project did appear in the reply are deleted. data_count follows the same
 * idle, no-data and error rules as the other sync threads.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectUnit;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Thread4ProjectUnit extends Thread4Father{
	
	@Override
	public void run(){
		while(true){
			try{
				// No access for over three minutes and nothing received last time means this pass
				// only reports status. The continue still runs the finally block, so the thread
				// sleeps.
				if(System.currentTimeMillis()-BusinessUtil.LAST_ACCESS_TIME>3*60*1000   &&   data_count==0){
					setSyncValue();
					continue;
				}else{
					// After a pass that received data or failed (-1), the no-data sleep is
					// skipped.
					if(data_count==0){
						threadSleep("SLEEP_NODATA");
					}
					data_count = 0;
					if(AuthUtil.USERNAME.length()<=0){
						setSyncValue();
						continue;
					}else{
						List<Project> projectData = DBStoreHelper.getInstance(null).getProjectAll();
						if(projectData!=null && projectData.size()>0){
							//获取项目的信息列表
							StringBuffer projectid = new StringBuffer();
							// Every local project starts at count 0 with an empty time, so
							// projects without units are still reported as unitCnt 0.
							Hashtable<String,Integer> projectCount = new Hashtable<String,Integer>();  //保存项目ID与对应的项目属性个数
							Hashtable<String,String> projectModifyTime = new Hashtable<String,String>();  //保存项目ID与对应的项目最后一次添加时间
							for(int i=0;i<projectData.size();i++){
								Project one = projectData.get(i);
								if(projectid.length()>0)
									projectid.append(",");
								projectid.append(one.getId());
								projectCount.put(one.getId(), 0);
								projectModifyTime.put(one.getId(), "");
							}
							
							//获取每个项目对应的单位个数
							List<ProjectUnit> puData = DBStoreHelper.getInstance(null).getProjectUnits();
							// Maps unit id to unit; anything left here after the reply is handled
							// is a deletion candidate.
							Hashtable<String,ProjectUnit> punitData = new Hashtable<String,ProjectUnit>();
							if(puData!=null && puData.size()>0){
								for(int i=0;i<puData.size();i++){
									ProjectUnit projectUnit = puData.get(i);
									String projectId = projectUnit.getProId();
									String modifytime = projectUnit.getModifyTime();
									
									// Orphan units are deleted at once and are neither counted nor
									// kept as candidates.
									if(!projectCount.containsKey(projectId)){  //该项目已经不存在
										//删除单位信息
										DBStoreHelper.getInstance(null).deleteProjectUnit(projectUnit);
										continue;
									}
									String oldtime = projectModifyTime.get(projectId);  //取出之前记录的最大更新时间
									// Times are compared as strings, so the order is only right
									// when all times share the same fixed-width format. Create
									// time is checked only when the modify time is empty or not
									// newer than the current max.
									if(modifytime.length()>0  &&  modifytime.compareTo(oldtime)>0){
										projectModifyTime.put(projectId, modifytime);
									}else if(projectUnit.getCreateTime().length()>0  &&  projectUnit.getCreateTime().compareTo(oldtime)>0){
										projectModifyTime.put(projectId, projectUnit.getCreateTime());
									}
									// The unit is counted even when neither of its times is newer
									// than the current max.
									projectCount.put(projectId, projectCount.get(projectId)+1);
									punitData.put(projectUnit.getId(), projectUnit);
								}
							}
							StringBuffer localdata = new StringBuffer();
							Enumeration<String> enu = projectCount.keys();
							while(enu.hasMoreElements()){
								String pid = enu.nextElement();
								int count = projectCount.get(pid);
								String lastModifytime = projectModifyTime.get(pid);
								if(localdata.length()>0)
									localdata.append(",");
								// Uses single quotes, e.g.
								// {'proId':'p1','unitCnt':'2','modifyTime':'t1'}, and the order
								// follows the Hashtable's enumeration order.
								localdata.append("{'proId':'"+pid+"','unitCnt':'"+count+"','modifyTime':'"+lastModifytime+"'}");
							}
							HashMap<String,String> param = new HashMap<String, String>();
							if(localdata.length()>0)
								param.put("localdata", "["+localdata.toString()+"]");
							AuthUtil.setAuth(param);
							String result = HttpUtil.httpPost(Constants.getUrl()+Constants.URL_PROJECTUNIT_SELECT, param, Constants.CHARSET, timeout, true);
							logFlag = result;
							JSONObject obj = (JSONObject)(new JSONTokener(result).nextValue());
							String syncCode = JsonUtil.getStringByPath(obj, "code");
							// Any code other than 1 throws, so no unit is saved or deleted in this
							// pass.
							if(!syncCode.equals("1")){
								logFlag = JsonUtil.getStringByPath(obj, "msg");
								throw new Exception(result);
							}
							//处理数据
							JSONArray projectArr = JsonUtil.getJSONArrayByPath(obj, "data");
							List<String> proid = new ArrayList<String>();
							if(projectArr!=null && projectArr.length()>0){
								// data_count counts the returned units, not projects, and a
								// nonzero value skips the no-data sleep next time.
								data_count = projectArr.length();
								JSONObject projectJson;
								for(int i=0;i<projectArr.length();i++){
									projectJson = projectArr.getJSONObject(i);
									ProjectUnit record = new ProjectUnit();
									record.setId(JsonUtil.getStringFromJson(projectJson, "id", true, null));
									record.setProId(JsonUtil.getStringFromJson(projectJson, "proId", true, null));
									record.setProUnitAddress(JsonUtil.getStringFromJson(projectJson, "proUnitAddress", false, ""));
									record.setProUnitDesc(JsonUtil.getStringFromJson(projectJson, "proUnitDesc", false, ""));
									record.setProUnitEmail(JsonUtil.getStringFromJson(projectJson, "proUnitEmail", false, ""));
									record.setProUnitName(JsonUtil.getStringFromJson(projectJson, "proUnitname", true, null));
									record.setProUnitPhone(JsonUtil.getStringFromJson(projectJson, "proUnitPhone", false, ""));
									record.setProUnitType(JsonUtil.getStringFromJson(projectJson, "proUnitType", true, null));
									record.setUnitId(JsonUtil.getStringFromJson(projectJson, "unitId", true, null));

									record.setExtendInfo(JsonUtil.getStringFromJson(projectJson, "extendInfo", false, ""));
									record.setCreateIp(JsonUtil.getStringFromJson(projectJson, "createip", false, ""));
									record.setCreateTime(JsonUtil.getStringFromJson(projectJson, "createtime", false, ""));
									record.setCreateUserName(JsonUtil.getStringFromJson(projectJson, "createusername", false, ""));
									record.setModifyIp(JsonUtil.getStringFromJson(projectJson, "modifyip", false, ""));
									record.setModifyTime(JsonUtil.getStringFromJson(projectJson, "modifytime", false, ""));
									record.setModifyUserName(JsonUtil.getStringFromJson(projectJson, "modifyusername", false, ""));

									record.setLocalModifyUserName("");
									record.setLocalModifyState("DOWNLOADED");
									record.setLocalModifyTime("");

									DBStoreHelper.getInstance(null).saveProjectUnit(record);
									// Returned units are removed from the candidate map, so they
									// are never deleted below.
									punitData.remove(record.getId());  //查询到后从保存的数据容器中删除
									// Collects each project that had at least one unit in the
									// reply, for the deletion step.
									if(!proid.contains(record.getProId())){
										proid.add(record.getProId());
									}
								}
							}
							
							//如果从服务器端的查询中没有返回该数据，说明已经删除，则本地也应该进行删除
							Enumeration<ProjectUnit> removeEnu = punitData.elements();
							while(removeEnu.hasMoreElements()){
								ProjectUnit ppp = removeEnu.nextElement();
								// Deletion is limited to projects in the reply. For example, if
								// local p1 has u1 and u2 and the reply holds only u1, u2 is
								// deleted. Units of a project missing from the reply stay in
								// place.
								if(proid.contains(ppp.getProId()))   //如果返回proid列表中包含该数据，则删除
									DBStoreHelper.getInstance(null).deleteProjectUnit(ppp);
							}
							
						}else{
							setSyncValue();
							continue;
						}
					}
				}
			}catch(Exception e){
				data_count = -1;
				Log.e(logFlag, e.getMessage(), e);
			}finally{
				try{
					threadSleep("SLEEP_END");
				}catch(Exception ee){}
			}
			// Runs after the sleep. The continue branches skip it, but each calls setSyncValue
			// first.
			setSyncValue();
		}
	}
}
