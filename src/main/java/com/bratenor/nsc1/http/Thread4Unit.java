/*
 * Runs an endless background loop that pulls unit records from the server into the local unit
 * table. A pass is made only while a user name is set and at least one login-info row is stored.
 * It sends the id and modify time of each local unit not marked ADD or TMP, plus every unit id
 * that a project unit references but that was not sent that way, marked with modify time "-1". The
 * reply is applied record by record: syncState 2 deletes the unit by id and anything else is saved
 * as a full Unit. A pass that received records or failed leaves data_count non-zero, so the next
 * one runs without the idle wait.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.Unit;
import com.bratenor.nsc1.util.StringUtil;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Thread4Unit extends Thread4Father {

	@Override
	public void run(){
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
							
							//load project_unit_info
							List<ProjectUnit> projrctUnitList = DBStoreHelper.getInstance(null).getProjectUnits();
							// Starts as the set of unit ids referenced by project units; only the
							// keys matter, the values are empty strings.
							Hashtable<String,Object> projectUntsMapTmp = new Hashtable<String, Object>();
							if(projrctUnitList!=null&&projrctUnitList.size()>0){
								for(int i=0;i<projrctUnitList.size();i++){
									projectUntsMapTmp.put(projrctUnitList.get(i).getUnitId(), "");
								}
							}
							
							//load local unit
							List<Unit> unitAllList = DBStoreHelper.getInstance(null).getUnitAll();
							StringBuffer dataStr = new StringBuffer();
							if (unitAllList!= null&& unitAllList.size() > 0) {
								for (int i = 0; i < unitAllList.size(); i++) {
									Unit unit = unitAllList.get(i);
									String localModifyState = StringUtil.trim(unit.getLocalModifyState());
									// An ADD or TMP unit is skipped before its id is removed from
									// the reference set, so if a project unit references it, it is
									// still requested below with "-1".
									if(localModifyState.equals("ADD")||localModifyState.equals("TMP")) continue;
									
									String id = unit.getID();
									String modifyTime = unit.getModifyTime();
									if(dataStr.length() > 0) dataStr.append(",");
									dataStr.append("{\"id\":\"" + id + "\",\"modifyTime\":\"" + modifyTime + "\"}");
									projectUntsMapTmp.remove(id);
								}
							}
							// Worked case: project units referencing U1 and U2, local units U1
							// (DOWNLOADED, modifyTime "T4") and U3 (ADD) yield
							// {"id":"U1","modifyTime":"T4"},{"id":"U2","modifyTime":"-1"}; U3 is
							// not sent.
							Enumeration<String> enumKeys = projectUntsMapTmp.keys();
							while(enumKeys.hasMoreElements()){
								if(dataStr.length() > 0) dataStr.append(",");
								dataStr.append("{\"id\":\"" + enumKeys.nextElement() + "\",\"modifyTime\":\"-1\"}");
							}
							
							HashMap<String, String> params = new HashMap<String, String>();
							// With no reportable units and no references, localdata is omitted and
							// only the auth parameters are posted.
							if(dataStr.length() > 0) params.put("localdata", "[" + dataStr.toString() + "]");
							//user auth info
							AuthUtil.setAuth(params);
							
							String urlStr = Constants.getUrl() + Constants.URL_UNIT_SELECT;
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
											String unitId = JsonUtil
													.getStringFromJson(recordObj,
															"id", true, null);
											
											// Only the unit row is removed; project units that
											// reference it are left in place.
											DBStoreHelper.getInstance(null).deleteUnitById(unitId);
										} else {//the data is modify
											// The unit is rebuilt from a new object, so a local
											// field the record does not supply is not carried over
											// into the saved row.
											Unit unit=new Unit();
											unit.setID(JsonUtil.getStringFromJson(
													recordObj, "id", true, null));
											unit.setORGName(JsonUtil.getStringFromJson(
													recordObj, "unitname", true, null));
											unit.setParentId(JsonUtil.getStringFromJson(
													recordObj, "parentid", true, null));
											unit.setState(JsonUtil
													.getIntegerFromJson(recordObj, "state", true,
															null));
											unit.setIsStop(JsonUtil
													.getIntegerFromJson(recordObj, "istop", false,
															null));
											unit.setORGEnglishName(JsonUtil.getStringFromJson(
													recordObj, "unitenglishname", false, ""));
											unit.setORGID(JsonUtil.getStringFromJson(
													recordObj, "unitid", false, ""));
											unit.setSort(JsonUtil.getIntegerFromJson(
													recordObj, "sort", false, 0));
											unit.setUnitAddress(JsonUtil
													.getStringFromJson(recordObj,
															"unitaddress", false, ""));
											unit.setUnitEmail(JsonUtil
													.getStringFromJson(recordObj,
															"unitemail", false, ""));
											unit.setUnitLogo(JsonUtil
													.getStringFromJson(recordObj, "unitlogo",
															false, ""));
											unit.setUnitPhone(JsonUtil
													.getStringFromJson(recordObj,
															"unitphone", false, ""));
											unit.setUnitWeb(JsonUtil
													.getStringFromJson(recordObj, "unitweb",
															false, ""));
											unit.setUnitZipCode(JsonUtil
													.getStringFromJson(recordObj,
															"zipcode", false, ""));
											unit.setExtendInfo(JsonUtil
													.getStringFromJson(recordObj,
															"extendInfo", false, ""));
											unit.setIsSuperVisionUnit(JsonUtil
													.getIntegerFromJson(recordObj,
															"isSuperVisionUnit", false, 0));
											unit.setCreateIp(JsonUtil
													.getStringFromJson(recordObj,
															"createip", false, ""));
											unit.setCreateTime(JsonUtil
													.getStringFromJson(recordObj,
															"createtime", false, ""));
											unit.setCreateUserName(JsonUtil
													.getStringFromJson(recordObj,
															"createusername", false, ""));
											unit.setModifyIp(JsonUtil
													.getStringFromJson(recordObj,
															"modifyip", false, ""));
											unit.setModifyTime(JsonUtil
													.getStringFromJson(recordObj,
															"modifytime", false, ""));
											unit.setModifyUserName(JsonUtil
													.getStringFromJson(recordObj,
															"modifyusername", false, ""));
											
											//local info
											unit.setLocalModifyUserName("");
											// DOWNLOADED is neither ADD nor TMP, so the saved unit
											// is reported with its modify time on the next pass.
											unit.setLocalModifyState("DOWNLOADED");
											unit.setLocalModifyTime("");
											
											DBStoreHelper.getInstance(null).saveUnit(unit);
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
					// SLEEP_END follows every iteration, and an exception from it is dropped so
					// the loop never stops.
					threadSleep("SLEEP_END");
				} catch (Exception e) {
				}
			}
			// reached after a finished or failed sync pass
			setSyncValue();
		}
	}
}
