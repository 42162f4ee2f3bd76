package com.bratenor.nsc1.http;

import android.util.Log;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.ProEngineerSurvey;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.util.StringUtil;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Downloads ProEngineerSurvey, ProjectUnit and ProjectUser rows for the projects stored locally.
 * Each request sends a per-project summary of local data so the server can decide which records to
 * return. All members are static, so logFlag and timeList are shared by every download.
 */
public class Http4RefreshData {

	/**
	 * Holds the raw response of the latest request, or its "msg" field when code is not "1". It is
	 * appended to the error log, so it always reflects the last call made.
	 */
	protected static String logFlag = "";
	/**
	 * Gets one elapsed-time line per download. A line is added even when the request fails, but
	 * not when a method returns early because there are no local projects.
	 */
	public static List<String> timeList = new ArrayList<String>();

	/**
	 * 下载ProEngineerSurvey，上传本地记录的 id 和 modifyTime
	 */
	private static void downloadProEngineer() {
		// 根据本地库的Project的Ids,联网下载ProEngineerSurvey数据
		long beginTime = System.currentTimeMillis();
		List<Project> listProject = DBStoreHelper.getInstance(null)
				.getProjectAll();
		if (listProject == null || listProject.size() <= 0) {
			return;
		}
		// 构造 proId 和 当前的 id，modifyTime
		// 用于服务器端判断 返回 哪些记录
		Hashtable<String, String> htPro = new Hashtable<String, String>();
		List<ProEngineerSurvey> listAll;
		ProEngineerSurvey proEngineerSurvey;

		// 初始化htPro的 ProId信息
		for (int i = 0; i < listProject.size(); i++) {
			// Every local project gets an entry even without surveys, and an empty string becomes
			// an empty list. Hashtable rejects null keys and values, so a null project id throws
			// here before any request is made.
			htPro.put(listProject.get(i).getId(), "");
		}

		// 将 ProID,Id,ModifyTime 1组信息放到 Hashtable中
		// 本地新增('ADD')或临时('TMP')的记录不参与更新操作
		listAll = DBStoreHelper.getInstance(null).getProEngineerSurveyAll();
		if ((listAll != null) && (listAll.size() > 0)) {
			for (int i = 0; i < listAll.size(); i++) {
				proEngineerSurvey = listAll.get(i);
				String sn = StringUtil.trim(proEngineerSurvey
						.getLocalModifyState());
				if (!sn.equals("ADD") && !sn.equals("TMP")) {
					String id = proEngineerSurvey.getId();
					String proId = proEngineerSurvey.getProId();
					String modifyTime = proEngineerSurvey.getModifyTime();
					// Surveys whose proId is not a local project are left out of the request.
					if (htPro.containsKey(proId)) {
						String str = htPro.get(proId);
						// The comma goes only between entries. For example, two surveys of one
						// project give {"id":"a","modifyTime":"t1"},{"id":"b","modifyTime":"t2"}.
						if (str.length() > 0) {
							str += ",";
						}
						str += "{\"id\":\"" + id + "\",\"modifyTime\":\""
								+ modifyTime + "\"}";
						htPro.put(proId, str);
					}
				}
			}
		}
		StringBuffer strBuffer = new StringBuffer();
		Enumeration<String> keys = htPro.keys();
		while (keys.hasMoreElements()) {
			String proId = keys.nextElement();
			String str = htPro.get(proId);
			if (strBuffer.length() > 0)
				strBuffer.append(",");
			// A project without surveys yields {'proId':'p1','list':[]}. Outer objects use single
			// quotes and inner ones double quotes. Hashtable enumeration order is unspecified, so
			// project order in the payload varies.
			strBuffer.append("{'proId':'" + proId + "','list':[" + str + "]}");
		}
		HashMap<String, String> parameters = new HashMap<String, String>();
		// The early return guarantees at least one project key, so localdata is always set at this
		// point.
		if (strBuffer.length() > 0)
			parameters
					.put("localdata", "[" + strBuffer.toString() + "]");

		// 认证数据
		AuthUtil.setAuth(parameters);

		String jsonData = PCHttpUtils.httpPost(Constants.getUrl()
				+ Constants.URL_PROJECTENGINEERSURVEY_SELECT, parameters,
				Constants.CHARSET, true);
		logFlag = jsonData;
		try {
			// A response that is not a JSON object fails this cast. The catch below logs that, and
			// the timing line is still recorded.
			JSONObject jsonObject = (JSONObject) new JSONTokener(jsonData)
					.nextValue();
			// Any code other than "1" counts as failure: the message goes to logFlag and the
			// exception carries the full response.
			if (!JsonUtil.getStringByPath(jsonObject, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
				throw new Exception(jsonData);
			}
			JSONArray jsonData1 = JsonUtil.getJSONArrayByPath(jsonObject,
					"data");
			if ((jsonData1 != null) && (jsonData1.length() > 0)) {
				List<ProEngineerSurvey> list = new ArrayList<ProEngineerSurvey>();
				for (int i = 0; i < jsonData1.length(); i++) {
					JSONObject value = jsonData1.getJSONObject(i);
					int syncState = JsonUtil.getIntegerFromJson(value,
							"syncState", true, null);
					// syncState 2 marks a server-side deletion. The local row is removed at once
					// by id and is not re-saved.
					if (syncState == 2) {
						// 删除已经下载的记录
						String id = JsonUtil.getStringFromJson(value, "id",
								true, null);
						DBStoreHelper.getInstance(null).deleteProEngineerSurveyById(id);
					} else {
						ProEngineerSurvey ps = new ProEngineerSurvey();
						ps.setCityCode(JsonUtil.getStringFromJson(value,
								"cityCode", false, ""));
						ps.setBuildingScale(JsonUtil.getStringFromJson(value,
								"buildingScale", false, ""));
						// JSON keys are case-sensitive, and several differ in case from the
						// setters (completeworkTime, startworkTime, createip, modifytime). They
						// must keep the server's spelling.
						ps.setCompleteWorkTime(JsonUtil.getStringFromJson(
								value, "completeworkTime", false, ""));
						ps.setConstractAmount(JsonUtil.getStringFromJson(value,
								"constractAmount", false, ""));
						ps.setEngineerAddress(JsonUtil.getStringFromJson(value,
								"engineerAddress", true, null));
						ps.setEngineerType(JsonUtil.getStringFromJson(value,
								"engineerType", false, ""));
						ps.setFreeServiceTime(JsonUtil.getStringFromJson(value,
								"freeServiceTime", false, ""));
						ps.setGuaranteeTime(JsonUtil.getStringFromJson(value,
								"guaranteeTime", false, ""));
						ps.setId(JsonUtil.getStringFromJson(value, "id", true,
								null));
						ps.setInvestmentAmount(JsonUtil.getStringFromJson(
								value, "investmentAmount", false, ""));
						ps.setInvestmentNature(JsonUtil.getStringFromJson(
								value, "investmentNature", false, ""));
						ps.setProEngineerDesc(JsonUtil.getStringFromJson(value,
								"proEngineerDesc", false, ""));
						ps.setProId(JsonUtil.getStringFromJson(value, "proId",
								true, null));
						ps.setProSurvey(JsonUtil.getStringFromJson(value,
								"proSurvey", false, ""));
						ps.setServiceTime(JsonUtil.getStringFromJson(value,
								"serviceTime", false, ""));
						ps.setStartWorkTime(JsonUtil.getStringFromJson(value,
								"startworkTime", true, null));
						ps.setExtendInfo(JsonUtil.getStringFromJson(value,
								"extendInfo", false, ""));
						ps.setCreateIp(JsonUtil.getStringFromJson(value,
								"createip", false, ""));
						ps.setCreateTime(JsonUtil.getStringFromJson(value,
								"createtime", false, ""));
						ps.setCreateUserName(JsonUtil.getStringFromJson(value,
								"createusername", false, ""));
						ps.setModifyIp(JsonUtil.getStringFromJson(value,
								"modifyip", false, ""));
						ps.setModifyTime(JsonUtil.getStringFromJson(value,
								"modifytime", false, ""));
						ps.setModifyUserName(JsonUtil.getStringFromJson(value,
								"modifyusername", false, ""));
						ps.setLocalModifyUserName("");
						// DOWNLOADED marks the row as matching the server. Because only ADD and
						// TMP are excluded above, it is reported back on the next refresh.
						ps.setLocalModifyState("DOWNLOADED");
						ps.setLocalModifyTime("");
						list.add(ps);
					}
				}
				// Updates are saved in one batch after the loop while deletions happen per item. A
				// parse error midway keeps earlier deletions but saves none of the updates.
				DBStoreHelper.getInstance(null).saveProEngineerSurveys(list);
			}
		} catch (Exception e) {
			Log.e("下载ProEngineer数据失败", e.getMessage() + "服务器返回===" + logFlag);
			UpErrorLog(e.getLocalizedMessage());
		}
		timeList.add("下载proEngineerSurveyTime耗时："
				+ (System.currentTimeMillis() - beginTime));
	}

	// 下载ProjectUnit到本地ProjectUnit库
	private static void downloadProUnits() {
		long beginTime = System.currentTimeMillis();
		// 根据本地库的Project的Ids,联网下载ProjectUnit数据
		List<Project> listProject = DBStoreHelper.getInstance(null)
				.getProjectAll();
		if (listProject == null || listProject.size() <= 0) {
			return;
		}
		// 构造 proId 和 当前的 modifyTime和数量，用于服务器端判断 返回 哪些记录
		StringBuffer strIds = new StringBuffer();
		// htResult counts local units per project; htModifyTime keeps the newest timestamp seen
		// per project.
		Hashtable<String, Integer> htResult = new Hashtable<String, Integer>();
		Hashtable<String, String> htModifyTime = new Hashtable<String, String>();// 记录
																					// Project
																					// 与
																					// modifyTime
																					// 的对应关系
		for (int i = 0; i < listProject.size(); i++) {
			Project curPro = listProject.get(i);
			if (strIds.length() > 0)
				strIds.append(",");
			strIds.append(curPro.getId());
			htResult.put(curPro.getId(), 0);
			htModifyTime.put(curPro.getId(), "");
		}
		List<ProjectUnit> listAll = DBStoreHelper.getInstance(null)
				.getProjectUnits();
		Hashtable<String, ProjectUnit> htUnits = new Hashtable<String, ProjectUnit>();
		if ((listAll != null) && (listAll.size() > 0)) {
			for (int i = 0; i < listAll.size(); i++) {
				ProjectUnit curUnit = listAll.get(i);
				String key = curUnit.getProId();
				String modifyTime = curUnit.getModifyTime();
				if (htResult.containsKey(key)) {
					String modifyTime0 = htModifyTime.get(key);
					// Timestamps are compared as strings, which orders them correctly only for a
					// fixed-width format. When modifyTime is empty or not newer, createTime is
					// tried instead.
					if ((modifyTime.length() > 0)
							&& (modifyTime.compareTo(modifyTime0) > 0)) {
						htModifyTime.put(key, modifyTime);
					} else {
						modifyTime = curUnit.getCreateTime();
						if ((modifyTime.length() > 0)
								&& (modifyTime.compareTo(modifyTime0) > 0)) {
							htModifyTime.put(key, modifyTime);
						}
					}
					htResult.put(key, htResult.get(key) + 1);
					// htUnits is keyed by unit id. After the response is read, it holds only the
					// local units the server did not return.
					htUnits.put(curUnit.getId(), curUnit);
				}
			}
		}

		Enumeration<String> keys = htResult.keys();
		StringBuffer strBuffer = new StringBuffer();
		while (keys.hasMoreElements()) {
			String proId = keys.nextElement();
			Integer unitCnt = htResult.get(proId);
			String modifyTime = htModifyTime.get(proId);
			if (strBuffer.length() > 0)
				strBuffer.append(",");
			// A project with 3 local units gives
			// {'proId':'p1','unitCnt':'3','modifyTime':'<newest>'}. A project with no units sends
			// unitCnt '0' and an empty modifyTime. The count is sent as a string.
			strBuffer.append("{'proId':'" + proId + "','unitCnt':'" + unitCnt
					+ "','modifyTime':'" + modifyTime + "'}");
		}
		HashMap<String, String> parameters = new HashMap<String, String>();
		if (strBuffer.length() > 0)
			parameters
					.put("localdata", "[" + strBuffer.toString() + "]");

		// 认证数据
		AuthUtil.setAuth(parameters);

		String jsonData = PCHttpUtils.httpPost(Constants.getUrl()
				+ Constants.URL_PROJECTUNIT_SELECT, parameters,
				Constants.CHARSET, true);
		logFlag = jsonData;
		try {
			JSONObject jsonObject = (JSONObject) new JSONTokener(jsonData)
					.nextValue();
			if (!JsonUtil.getStringByPath(jsonObject, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
				throw new Exception(jsonData);
			}
			JSONArray jsonData1 = JsonUtil.getJSONArrayByPath(jsonObject,
					"data");

			// Only projects that appear in the response are considered for removing unreturned
			// local rows. Projects absent from the response keep all their local rows.
			List<String> proIds = new ArrayList<String>();// 已经出现的项目id
			if ((jsonData1 != null) && (jsonData1.length() > 0)) {
				List<ProjectUnit> listNew = new ArrayList<ProjectUnit>();
				for (int i = 0; i < jsonData1.length(); i++) {
					JSONObject value = jsonData1.getJSONObject(i);
					// Unit entries get no syncState check, so every returned entry is stored.
					ProjectUnit target = new ProjectUnit();
					target.setId(JsonUtil.getStringFromJson(value, "id", true,
							null));
					target.setProId(JsonUtil.getStringFromJson(value, "proId",
							true, null));
					target.setProUnitAddress(JsonUtil.getStringFromJson(value,
							"proUnitAddress", false, ""));
					target.setProUnitDesc(JsonUtil.getStringFromJson(value,
							"proUnitDesc", false, ""));
					target.setProUnitEmail(JsonUtil.getStringFromJson(value,
							"proUnitEmail", false, ""));
					target.setProUnitName(JsonUtil.getStringFromJson(value,
							"proUnitname", true, null));
					target.setProUnitPhone(JsonUtil.getStringFromJson(value,
							"proUnitPhone", false, ""));
					target.setProUnitType(JsonUtil.getStringFromJson(value,
							"proUnitType", true, null));
					target.setUnitId(JsonUtil.getStringFromJson(value, "unitId",
							true, null));
					target.setExtendInfo(JsonUtil.getStringFromJson(value,
							"extendInfo", false, ""));
					target.setCreateIp(JsonUtil.getStringFromJson(value,
							"createip", false, ""));
					target.setCreateTime(JsonUtil.getStringFromJson(value,
							"createtime", false, ""));
					target.setCreateUserName(JsonUtil.getStringFromJson(value,
							"createusername", false, ""));
					target.setModifyIp(JsonUtil.getStringFromJson(value,
							"modifyip", false, ""));
					target.setModifyTime(JsonUtil.getStringFromJson(value,
							"modifytime", false, ""));
					target.setModifyUserName(JsonUtil.getStringFromJson(value,
							"modifyusername", false, ""));
					target.setLocalModifyUserName("");
					target.setLocalModifyState("DOWNLOADED");
					target.setLocalModifyTime("");
					listNew.add(target);
					// Returned ids are dropped from htUnits so they are not treated as missing.
					htUnits.remove(target.getId());// 已更新过的，则不删除
					if (!proIds.contains(target.getProId())) {
						proIds.add(target.getProId());
					}
					DBStoreHelper.getInstance(null).saveProjectUnits(listNew);
				}
			}
			listAll = new ArrayList<ProjectUnit>();
			Enumeration<ProjectUnit> elements = htUnits.elements();
			while (elements.hasMoreElements()) {
				ProjectUnit delUnit = elements.nextElement();
				if (proIds.contains(delUnit.getProId())) {
					listAll.add(delUnit);
				}
			}
		} catch (Exception e) {
			Log.e("下载ProUnits数据失败", e.getMessage() + "服务器返回===" + logFlag);
			UpErrorLog(e.getLocalizedMessage());
		}
		timeList.add("下载projectUnit耗时"
				+ (System.currentTimeMillis() - beginTime));

	}

	// 下载项目用户
	private static void downloadProUsers() {
		long beginTime = System.currentTimeMillis();
		// 根据本地库的Project的Ids,联网下载ProjectUser数据
		List<Project> listProject = DBStoreHelper.getInstance(null)
				.getProjectAll();
		if (listProject == null || listProject.size() <= 0) {
			return;
		}
		StringBuffer strIds = new StringBuffer();
		Hashtable<String, Integer> htResult = new Hashtable<String, Integer>();
		Hashtable<String, String> htModifyTime = new Hashtable<String, String>();// 记录
																					// Project
																					// 与
																					// modifyTime
																					// 的对应关系
		for (int i = 0; i < listProject.size(); i++) {
			Project curPro = listProject.get(i);
			if (strIds.length() > 0)
				strIds.append(",");
			strIds.append(curPro.getId());
			htResult.put(curPro.getId(), 0);
			htModifyTime.put(curPro.getId(), "");

		}

		// 获取本地的ProjectUser的对象
		List<ProjectUser> listAll = DBStoreHelper.getInstance(null)
				.getProjectUserAll();
		Hashtable<String, ProjectUser> htUsers = new Hashtable<String, ProjectUser>();
		if ((listAll != null) && (listAll.size() > 0)) {
			for (int i = 0; i < listAll.size(); i++) {
				ProjectUser curUser = listAll.get(i);
				String key = curUser.getProId();
				String modifyTime = curUser.getModifyTime();
				if (htResult.containsKey(key)) {
					String modifyTime0 = htModifyTime.get(key);
					if ((modifyTime.length() > 0)
							&& (modifyTime.compareTo(modifyTime0) > 0)) {
						htModifyTime.put(key, modifyTime);
					} else {
						modifyTime = curUser.getCreateTime();
						if ((modifyTime.length() > 0)
								&& (modifyTime.compareTo(modifyTime0) > 0)) {
							htModifyTime.put(key, modifyTime);
						}
					}
					htResult.put(key, htResult.get(key) + 1);
					htUsers.put(curUser.getId(), curUser);
				}
			}
		}

		Enumeration<String> keys = htResult.keys();
		StringBuffer strBuffer = new StringBuffer();
		while (keys.hasMoreElements()) {
			String proId = keys.nextElement();
			Integer unitCnt = htResult.get(proId);
			String modifyTime = htModifyTime.get(proId);
			if (strBuffer.length() > 0)
				strBuffer.append(",");
			// Same shape as the unit summary, but the count key is userCnt.
			strBuffer.append("{'proId':'" + proId + "','userCnt':'" + unitCnt
					+ "','modifyTime':'" + modifyTime + "'}");
		}
		HashMap<String, String> parameters = new HashMap<String, String>();
		if (strBuffer.length() > 0)
			parameters
					.put("localdata", "[" + strBuffer.toString() + "]");

		// 认证数据
		AuthUtil.setAuth(parameters);

		String jsonData = PCHttpUtils.httpPost(Constants.getUrl()
				+ "mobileProUsers/getProUsers.do", parameters, Constants.CHARSET,
				true);
		logFlag = jsonData;
		try {
			JSONObject jsonObject = (JSONObject) new JSONTokener(jsonData)
					.nextValue();
			if (!JsonUtil.getStringByPath(jsonObject, "code").equals("1")) {
				logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
				throw new Exception(jsonData);
			}
			JSONArray jsonData1 = JsonUtil.getJSONArrayByPath(jsonObject,
					"data");
			List<String> proIds = new ArrayList<String>();// 已经出现的项目id
			if ((jsonData1 != null) && (jsonData1.length() > 0)) {
				List<ProjectUser> listNew = new ArrayList<ProjectUser>();
				for (int i = 0; i < jsonData1.length(); i++) {
					JSONObject value = jsonData1.getJSONObject(i);
					int syncState = JsonUtil.getIntegerFromJson(value,
							"syncState", true, null);
					// A deleted user is also dropped from htUsers so it is not deleted a second
					// time below. Its proId is not added to proIds.
					if (syncState == 2) {// 标识已经删除的
						String id = JsonUtil.getStringFromJson(value, "id",
								true, null);
						DBStoreHelper.getInstance(null).deleteProjectUserById(id);
						htUsers.remove(id);
					} else {
						ProjectUser target = new ProjectUser();
						target.setId(JsonUtil.getStringFromJson(value, "id",
								true, null));
						target.setProId(JsonUtil.getStringFromJson(value,
								"proId", true, null));
						target.setProUserDesc(JsonUtil.getStringFromJson(value,
								"proUserDesc", false, ""));
						target.setUnitId(JsonUtil.getStringFromJson(value,
								"unitid", false, ""));
						target.setUserId(JsonUtil.getStringFromJson(value,
								"userid", true, null));
						target.setUserType(JsonUtil.getStringFromJson(value,
								"userType", true, ""));
						target.setExtendInfo(JsonUtil.getStringFromJson(value,
								"extendInfo", false, ""));
						target.setCreateIp(JsonUtil.getStringFromJson(value,
								"createip", false, ""));
						target.setCreateTime(JsonUtil.getStringFromJson(value,
								"createtime", false, ""));
						target.setCreateUserName(JsonUtil.getStringFromJson(
								value, "createusername", false, ""));
						target.setModifyIp(JsonUtil.getStringFromJson(value,
								"modifyip", false, ""));
						target.setModifyTime(JsonUtil.getStringFromJson(value,
								"modifytime", false, ""));
						target.setModifyUserName(JsonUtil.getStringFromJson(
								value, "modifyusername", false, ""));
						target.setLocalModifyUserName("");
						target.setLocalModifyState("DOWNLOADED");
						target.setLocalModifyTime("");
						listNew.add(target);
						htUsers.remove(target.getId());
						if (!proIds.contains(target.getProId())) {
							proIds.add(target.getProId());
						}
					}
					DBStoreHelper.getInstance(null).saveProjectUsers(listNew);
				}
			}
			// 本地有而服务器未返回的该项目用户，予以删除
			listAll = new ArrayList<ProjectUser>();
			Enumeration<ProjectUser> elements = htUsers.elements();
			while (elements.hasMoreElements()) {
				ProjectUser delUser = elements.nextElement();
				// A project counts only if the response held at least one non-deleted user for it.
				// If all its entries were deletions or it was absent, its remaining local users
				// stay.
				if (proIds.contains(delUser.getProId())) {
					listAll.add(delUser);
				}
			}
			// This runs even when the list is empty.
			DBStoreHelper.getInstance(null).deleteProjectUserMuch(listAll);
		} catch (Exception e) {
			Log.e("下载ProUsers数据失败", e.getMessage() + "服务器返回===" + logFlag
					);
			UpErrorLog(e.getLocalizedMessage());
		}
		timeList.add("下载projectUser耗时"
				+ (System.currentTimeMillis() - beginTime));
	}
}
