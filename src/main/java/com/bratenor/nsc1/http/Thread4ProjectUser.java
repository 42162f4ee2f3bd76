/*
 * Runs an endless background loop that reconciles the local project-user table with the server,
 * one pass per iteration. Each pass lists every local project and tallies that project's local
 * users along with their latest create or modify time. It posts that summary with the auth
 * parameters to mobileProUsers/getProUsers.do, then applies the returned records: deletions by id,
 * upserts for the rest, and removal of local rows that a refreshed project no longer lists. The
 * inherited data_count links passes, because a pass that received records or failed lets the next
 * one start without the idle wait and outside the three-minute access window.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectUser;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Thread4ProjectUser extends Thread4Father {

	@Override
	public void run(){
		while (true) {
			try {
				// A pass runs when BusinessUtil.LAST_ACCESS_TIME is at most 180000 ms (three
				// minutes) old, or when the previous pass left data_count non-zero (records
				// received, or -1 after a failure); otherwise control drops to the final else.
				if (!(System.currentTimeMillis() - BusinessUtil.LAST_ACCESS_TIME > 180000)||data_count!=0) {
					// The SLEEP_NODATA wait is taken only after a pass that got nothing, and
					// data_count is then cleared so it reflects only this pass.
					if(data_count==0) threadSleep("SLEEP_NODATA");
					data_count=0;
					if(AuthUtil.USERNAME.length() > 0) {
						List<Project> projectList = DBStoreHelper
								.getInstance(null).getProjectAll();
						
						if(projectList!=null&&projectList.size()>0){
							
							StringBuffer proIdStr = new StringBuffer();
							// Both tables are keyed by project id and seeded for every local
							// project, so a project with no users is still reported, with count 0
							// and time "".
							Hashtable<String, Object> proUserCntMap = new Hashtable<String, Object>();
							Hashtable<String, Object> proUserTimeMap = new Hashtable<String, Object>();
							for(int i=0;i<projectList.size();i++){
								Project project = projectList.get(i);
								if(proIdStr.length()>0) proIdStr.append(",");
								proIdStr.append(project.getId());
								proUserCntMap.put(project.getId(), 0);
								proUserTimeMap.put(project.getId(),"");
							}
							
							List<ProjectUser> proUserList= DBStoreHelper.getInstance(null).getProjectUserAll();
							Hashtable<String, ProjectUser> proUserMap = new Hashtable<String, ProjectUser>();
							if(proUserList!=null&&proUserList.size()>0){
								for (int i = 0; i < proUserList.size(); i++) {
									ProjectUser proUser = proUserList.get(i);
									String proId = proUser.getProId();
									String modifyTime  = proUser.getModifyTime();
									// A local row whose project id is not among the local projects
									// is deleted in the else branch; the rest feed the count, the
									// latest time and proUserMap.
									if(proUserCntMap.containsKey(proId)){
										String time = (String)proUserTimeMap.get(proId);
										// Times are compared as strings with compareTo, and the
										// create time is tried when the modify time is empty or
										// not later than the current maximum; e.g. maximum "T5",
										// modifyTime "T3", createTime "T7" picks "T7", which then
										// replaces the maximum.
										if(modifyTime.length()==0||modifyTime.compareTo(time)<=0){
											modifyTime = proUser.getCreateTime();
										}
										if(modifyTime.length()>0&&modifyTime.compareTo(time)>0) proUserTimeMap.put(proId,modifyTime);
										proUserCntMap.put(proId, (Integer)proUserCntMap.get(proId)+1);
										// After the response is applied, proUserMap holds only
										// those earlier rows that the server neither re-sent nor
										// deleted.
										proUserMap.put(proUser.getId(), proUser);
									} else {//remove project user of an unknown project from db
										DBStoreHelper.getInstance(null).deleteProjectUserById(proUser.getId());
									}
								}
							}
							
							// Hashtable key order is unspecified, so project entries go out in no
							// fixed order; each entry is single-quoted, e.g.
							// {'proId':'P1','userCnt':'2','modifyTime':'T7'}.
							Enumeration<String> userProOrderProIds = proUserCntMap.keys();
							StringBuffer dataStr = new StringBuffer();
							while(userProOrderProIds.hasMoreElements()){
								String proId = userProOrderProIds.nextElement();
								int userCnt = (Integer)proUserCntMap.get(proId);
								String lastTime = (String)proUserTimeMap.get(proId);
								if(dataStr.length() > 0) dataStr.append(",");
								dataStr.append("{'proId':'"+proId+"','userCnt':'"+userCnt+"','modifyTime':'"+lastTime+"'}");
							}
							
							
							HashMap<String, String> params = new HashMap<String, String>();
							if(dataStr.length() > 0) params.put("localdata", "[" + dataStr.toString() + "]");
							//user auth info
							AuthUtil.setAuth(params);
							
							String urlStr = Constants.getUrl() + "mobileProUsers/getProUsers.do";
							String result = HttpUtil.httpPost(urlStr, params,
									Constants.CHARSET, timeout,true);
							// The raw body is kept as the log tag so that a parse or cast failure
							// below is logged under it; a rejected response replaces it with the
							// server's msg.
							logFlag = result;
							Object json = new JSONTokener(result).nextValue();
								// json obj
							JSONObject jsonObject = (JSONObject) json;
							String code_result = JsonUtil.getStringByPath(
										jsonObject, "code");
							// check return result
							if (!code_result.equals("1")) {
								logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
								// The catch turns this into data_count -1, so the next iteration
								// runs a pass at once.
								throw new Exception(result);
							} else {
								JSONArray jsonArray = JsonUtil
										.getJSONArrayByPath(jsonObject, "data");
								// Collects the project ids that received at least one upserted row
								// in this response.
								List<String> isChangeProIdList = new ArrayList<String>();
								//save data to local store
								if(jsonArray!=null&&jsonArray.length()>0){
									// Deleted and upserted records both count, so any non-empty
									// data array makes the next pass skip the idle wait.
									this.data_count=jsonArray.length();
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject recordObj = jsonArray
												.getJSONObject(i);
										int syncState = JsonUtil.getIntegerFromJson(recordObj, "syncState", true, null);
										if (syncState == 2) {//the data is deleted
											String proId = JsonUtil
													.getStringFromJson(recordObj,
															"id", true, null);
											DBStoreHelper.getInstance(null)
													.deleteProjectUserById(proId);
											
											// The id read here is the project user's own id, the
											// key proUserMap uses, so a deleted row is not
											// revisited by the cleanup below.
											proUserMap.remove(proId);
										} else {
											ProjectUser proUser = new ProjectUser();
											proUser.setId(JsonUtil.getStringFromJson(recordObj,
													"id", true, null));
											proUser.setProId(JsonUtil.getStringFromJson(recordObj,
													"proId", true, null));
											proUser
													.setProUserDesc(JsonUtil
															.getStringFromJson(
																	recordObj,
																	"proUserDesc",
																	false, ""));
											proUser
											.setUnitId(JsonUtil
													.getStringFromJson(
															recordObj,
															"unitid",
															false, ""));
											proUser
													.setUserId(JsonUtil
															.getStringFromJson(
																	recordObj,
																	"userid",
																	true, null));
											proUser.setUserType(JsonUtil
													.getStringFromJson(recordObj,
															"userType", true,
															""));
	
											proUser.setExtendInfo(JsonUtil
													.getStringFromJson(recordObj,
															"extendInfo", false,
															""));
											proUser.setCreateIp(JsonUtil
													.getStringFromJson(recordObj,
															"createip", false, ""));
											proUser.setCreateTime(JsonUtil
													.getStringFromJson(recordObj,
															"createtime", false,
															""));
											proUser.setCreateUserName(JsonUtil
													.getStringFromJson(
															recordObj,
															"createusername",
															false, ""));
											proUser.setModifyIp(JsonUtil
													.getStringFromJson(recordObj,
															"modifyip", false,
															""));
											proUser.setModifyTime(JsonUtil
													.getStringFromJson(recordObj,
															"modifytime", false,
															""));
											proUser.setModifyUserName(JsonUtil
													.getStringFromJson(
															recordObj,
															"modifyusername",
															false, ""));
											
											//local info
											proUser.setLocalModifyUserName("");
											proUser.setLocalModifyState("DOWNLOADED");
											proUser.setLocalModifyTime("");
											
											DBStoreHelper.getInstance(null).saveProjectUser(proUser);
											// Removing the saved id keeps it out of the cleanup,
											// and recording its project marks that project as
											// refreshed.
											proUserMap.remove(proUser.getId());
											if(!isChangeProIdList.contains(proUser.getProId())) isChangeProIdList.add(proUser.getProId());
										}
									}
								}
								//remove project users of changed projects that no longer exist on the server
								Enumeration<ProjectUser> eHashData = proUserMap.elements();
								while(eHashData.hasMoreElements()){
									ProjectUser proUser = eHashData.nextElement();
									// A leftover row is deleted only when its project was
									// refreshed; e.g. local users u1, u2, u3 of project P and a
									// response that upserts only u1 deletes u2 and u3, while a
									// response holding only deletions for P leaves the others
									// alone.
									if(isChangeProIdList.contains(proUser.getProId())) DBStoreHelper.getInstance(null).deleteProjectUserById(proUser.getId());
								}
							}
						} else {
							// Skipped passes call setSyncValue before continue; continue still
							// runs the finally block but bypasses the setSyncValue after it, so
							// each iteration calls it once.
							setSyncValue();
							continue;
						}
					} else {
						setSyncValue();
						continue;
					}
				}else {
					setSyncValue();
					continue;
				}
			}catch (Exception e) {
				// A non-zero value makes the next iteration run a pass without the SLEEP_NODATA
				// wait, even when the app has been idle.
				this.data_count=-1;
				Log.e(logFlag, e.getMessage(),e);
			} finally {
				try {
					// SLEEP_END follows every iteration, whether it completed, failed or was
					// skipped, and any exception from it is dropped so the loop keeps going.
					threadSleep("SLEEP_END");
				} catch (Exception e) {
				}
			}
			// reached after a finished or failed sync pass
			setSyncValue();
		}
	}
}
