/*
 * Runs an endless background loop that pulls user records from the server into the local user
 * table. A pass is made only while a user name is set and at least one login-info row is stored.
 * It sends the id and modify time of each local user not marked ADD or TMP, plus every user id
 * that a project user references but that was not sent that way, marked with modify time "-1". The
 * reply is applied record by record: syncState 2 deletes the user by id and anything else is saved
 * as a full User. A pass that received records or failed leaves data_count non-zero, so the next
 * one runs without the idle wait.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.util.StringUtil;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Thread4User extends Thread4Father {

	@Override
	public void run() {
		while (true) {
			try {
				// The pass runs if the last access was at most 180000 ms ago or the previous pass
				// left data_count non-zero (its record count, or -1 after a failure).
				if (!(System.currentTimeMillis() - BusinessUtil.LAST_ACCESS_TIME > 180000)||data_count!=0) {
					if(data_count==0) threadSleep("SLEEP_NODATA");
					data_count=0;
					if(AuthUtil.USERNAME.length() > 0) {
						List<UserLoginInfoModel> userLoginInfoList = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
						
						// At least one login-info row must exist; the rows themselves are not
						// read.
						if(userLoginInfoList!=null&&userLoginInfoList.size()>0){
							
							//load project_user_info
							List<ProjectUser> proUserList = DBStoreHelper.getInstance(null).getProjectUserAll();
							// Starts as the set of user ids referenced by local project users; the
							// values are empty strings and only the keys matter.
							Hashtable<String,Object> userMapTmp = new Hashtable<String, Object>();
							if(proUserList!=null&&proUserList.size()>0){
								for(int i=0;i<proUserList.size();i++){
									userMapTmp.put(proUserList.get(i).getUserId(), "");
								}
							}
							
							//load local user
							List<User> userList = DBStoreHelper.getInstance(null).getUserAll();
							StringBuffer dataStr = new StringBuffer();
							if (userList!= null&& userList.size() > 0) {
								for (int i = 0; i < userList.size(); i++) {
									User user = userList.get(i);
									String localModifyState = StringUtil.trim(user.getLocalModifyState());
									// An ADD or TMP user is skipped before its id is removed from
									// the reference set, so if a project user references it, it is
									// still requested below with "-1".
									if(localModifyState.equals("ADD")||localModifyState.equals("TMP")) continue;
									
									String id = user.getId();
									String modifyTime = user.getModifyTime();
									if(dataStr.length() > 0) dataStr.append(",");
									dataStr.append("{\"id\":\"" + id + "\",\"modifyTime\":\"" + modifyTime + "\"}");
									userMapTmp.remove(id);
								}
							}
							// Worked case: project users referencing A and B, local users A
							// (modifyTime "T2") and C (TMP) yield
							// {"id":"A","modifyTime":"T2"},{"id":"B","modifyTime":"-1"}; C is not
							// sent, and referenced ids come out in Hashtable order.
							Enumeration<String> enumKeys = userMapTmp.keys();
							while(enumKeys.hasMoreElements()){
								if(dataStr.length() > 0) dataStr.append(",");
								dataStr.append("{\"id\":\"" + enumKeys.nextElement() + "\",\"modifyTime\":\"-1\"}");
							}
							
							HashMap<String, String> params = new HashMap<String, String>();
							// With no reportable users and no references, localdata is omitted and
							// only the auth parameters are posted.
							if(dataStr.length() > 0) params.put("localdata", "[" + dataStr.toString() + "]");
							//user auth info
							AuthUtil.setAuth(params);
							
							String urlStr = Constants.getUrl() + Constants.URL_USER_SELECT;
							String result = HttpUtil.httpPost(urlStr, params,
									Constants.CHARSET, timeout,true);
							// The raw body serves as the log tag if parsing or the JSONObject cast
							// fails; a code other than "1" replaces it with the server's msg.
							this.logFlag = result;
							Object json = new JSONTokener(result).nextValue();
								// json obj
							JSONObject jsonObject = (JSONObject) json;
							String code_result = JsonUtil.getStringByPath(
										jsonObject, "code");
							// check return result
							if (!code_result.equals("1")) {
								logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
								// The catch sets data_count to -1, so the next iteration retries
								// without the idle wait.
								throw new Exception(result);
							} else {
								JSONArray jsonArray = JsonUtil
										.getJSONArrayByPath(jsonObject, "data");
								//save data to local store
								if(jsonArray!=null&&jsonArray.length()>0){
									// Deletions count as well, so any non-empty data array
									// triggers another immediate pass.
									this.data_count=jsonArray.length();
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject recordObj = jsonArray
												.getJSONObject(i);
										int syncState=JsonUtil.getIntegerFromJson(recordObj, "syncState", true,null);
										if (syncState == 2) {//the data is deleted
											String userId = JsonUtil
													.getStringFromJson(recordObj,
															"id", true, null);
											
											// Only the user row is removed; project users that
											// reference it are left in place.
											DBStoreHelper.getInstance(null).deleteUserById(userId);
										} else {//the data is modify
											// The user is rebuilt from a new object, so a local
											// field the record does not supply is not carried over
											// into the saved row.
											User user=new User();
											user.setId(JsonUtil.getStringFromJson(
													recordObj, "id", true, null));
											user.setUserName(JsonUtil.getStringFromJson(
													recordObj, "username", true, null));
											user.setState(JsonUtil
													.getIntegerFromJson(recordObj, "state", true,
															null));
											user.setUnit(JsonUtil.getStringFromJson(
													recordObj, "unit", true, null));
											user.setRealName(JsonUtil.getStringFromJson(
													recordObj, "realname", true, null));
											user.setSex(JsonUtil
													.getIntegerFromJson(recordObj, "sex", true,
															null));
											user.setAddress(JsonUtil
													.getStringFromJson(recordObj,
															"address", false, ""));
											user.setBirthday(JsonUtil
													.getStringFromJson(recordObj,
															"birthday", false, ""));
											user.setEdu(JsonUtil
													.getStringFromJson(recordObj,
															"edu", false, ""));
											user.setEmail(JsonUtil
													.getStringFromJson(recordObj,
															"email", false, ""));
											user.setHeadPhoto(JsonUtil
													.getStringFromJson(recordObj,
															"headPhoto", false, ""));
											user.setHobby(JsonUtil
													.getStringFromJson(recordObj,
															"hobby", false, ""));
											user.setIsDelete(JsonUtil
													.getIntegerFromJson(recordObj,
															"isdelete", false, -1));
											user.setJob(JsonUtil
													.getStringFromJson(recordObj,
															"job", false, ""));
											user.setJobNumber(JsonUtil
													.getStringFromJson(recordObj,
															"jobnumber", false, ""));
											user.setLastLoginIp(JsonUtil
													.getStringFromJson(recordObj,
															"lastloginip", false, ""));
											user.setLastLoginTime(JsonUtil
													.getStringFromJson(recordObj,
															"lastlogintime", false, ""));
											user.setLoginCNT(JsonUtil
													.getIntegerFromJson(recordObj,
															"loginCnt", false, 0));
											user.setMobilePhone(JsonUtil
													.getStringFromJson(recordObj,
															"mobilePhone", false, ""));
											user.setPoliticsStatus(JsonUtil
													.getStringFromJson(recordObj,
															"politicsstatus", false, ""));
											// sort is read as a long here, unlike the integer sort
											// read for units.
											user.setSort(JsonUtil
													.getLongFromJson(recordObj,
															"sort", false, 0L));
											user.setWorkYear(JsonUtil
													.getStringFromJson(recordObj,
															"workyear", false, ""));
											user.setCreateIp(JsonUtil
													.getStringFromJson(recordObj,
															"createip", false, ""));
											user.setCreateTime(JsonUtil
													.getStringFromJson(recordObj,
															"createtime", false, ""));
											user.setCreateUserName(JsonUtil
													.getStringFromJson(recordObj,
															"createusername", false, ""));
											user.setModifyIp(JsonUtil
													.getStringFromJson(recordObj,
															"modifyip", false, ""));
											user.setModifyTime(JsonUtil
													.getStringFromJson(recordObj,
															"modifytime", false, ""));
											user.setModifyUserName(JsonUtil
													.getStringFromJson(recordObj,
															"modifyusername", false, ""));
												
											//local info
											user.setLocalModifyUserName("");
											// Unlike units and project users, a saved user gets an
											// empty local state instead of DOWNLOADED; an empty
											// state is neither ADD nor TMP, so the row is reported
											// on later passes.
											user.setLocalModifyState("");
											user.setLocalModifyTime("");
											
											DBStoreHelper.getInstance(null).saveUser(user);
										}
									}
								}
							}
						} else {
							// Skipped passes call setSyncValue before continue; the finally block
							// still runs, but the setSyncValue after it is bypassed, giving one
							// call per iteration.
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
				// A non-zero value forces the next iteration to run a pass even when the app has
				// been idle.
				this.data_count=-1;
				Log.e(logFlag, e.getMessage(),e);
			} finally {
				try {
					// SLEEP_END follows every iteration, whether it completed, failed or was
					// skipped, and an exception from it is dropped so the loop keeps running.
					threadSleep("SLEEP_END");
				} catch (Exception e) {
				}
			}
			// reached after a finished or failed sync pass
			setSyncValue();
		}
	}

}
