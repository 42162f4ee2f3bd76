package com.bratenor.nsc1.http;
import android.util.Log;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Http4RefreshData {
	protected static String logFlag = "";

	/**
	 * 各同步步骤的耗时记录
	 */
	public static List<String> timeList = new ArrayList<String>();

	/**
	 * 下载抽样单
	 * 
	 */
	public static void downloadSampleProcess() {
		long startTime = System.currentTimeMillis();
		List<UserLoginInfoModel> userList = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
		// With no stored logins, nothing is requested and no timing entry is added.
		if (null == userList || userList.size() <= 0) {
			return;
		}
		Hashtable<String, String> userTable = new Hashtable<String, String>();
		for (int i = 0; i < userList.size(); i++) {
			userTable.put(userList.get(i).getUserId(), "");
		}
		List<SampleProcess> spList = DBStoreHelper.getInstance(null).getSampleProcessAll();
		if (spList != null && spList.size() > 0) {
			for (int i = 0; i < spList.size(); i++) {
				SampleProcess sp = spList.get(i);
				if (null == sp || sp.getSampleWinessUser() == null || sp.getSampleCheckUser() == null || sp.getSampleGetUser() == null)
					continue;
				if (!userTable.containsKey(sp.getSampleWinessUser())) {
					continue;
				}
				if (!userTable.containsKey(sp.getSampleCheckUser())) {
					continue;
				}
				if (!userTable.containsKey(sp.getSampleGetUser())) {
					continue;
				}
			}
		}
		UserLoginInfoModel user = DBBusinessHelper.getInstance(null).getUserLoginInfo(AuthUtil.USERNAME);

		StringBuffer sb = new StringBuffer();
		// This starts with a comma and every id is followed by one, e.g. ",a1,b22,". The lookup of
		// ",id," then matches whole ids only, so "22" never matches inside "b22".
		StringBuffer newData = new StringBuffer(",");
		if (spList != null && spList.size() > 0) {
			for (int i = 0; i < spList.size(); i++) {
				SampleProcess sp = spList.get(i);
				String localModifyState = StringUtil.trim(sp.getLocalModifyState());
				// Records with pending local changes are left out of localdata and their ids are
				// kept in newData, so the server copy cannot overwrite them.
				if (localModifyState.equals("ADD") || localModifyState.equals("MOD") || localModifyState.equals("TMP")) {
					newData.append(sp.getId() + ",");
					// 本地新增修改的单子不集合进入localdata
					continue;
				}
				String localId = sp.getId();
				String localModifyTime = sp.getModifyTime();
				if (sb.length() > 0) {
					sb.append(",");
				}
				// This builds the localdata array, e.g.
				// [{"id":"a1","modifyTime":"t1"},{"id":"b2","modifyTime":"t2"}].
				sb.append("{\"id\":\"" + localId + "\",\"modifyTime\":\"" + localModifyTime + "\"}");
			}
		}
		HashMap<String, String> urlParams = new HashMap<String, String>();
		// With no unmodified local records, localdata is not sent at all.
		if (sb.length() > 0) {
			urlParams.put("localdata", ("[" + sb.toString() + "]"));
		}
		// The stored key is decrypted before it is used for the request auth.
		AuthUtil.setAuth(urlParams, user.getId(), SecretUtil.decrypt(user.getKey()), user.getUserName());
		String requestStr = PCHttpUtils.httpPost(Constants.getUrl() + "mobileSampleProcess/getSampleProcessToMobile.do", urlParams, Constants.CHARSET,
				true);
		// This holds the raw response, then the server msg on failure; downloadFile uses it as its
		// log tag.
		logFlag = requestStr;
		JSONObject jsonObj = null;
		try {
			jsonObj = (JSONObject) new JSONTokener(requestStr).nextValue();
			String code = JsonUtil.getStringByPath(jsonObj, "code");
			if (code.equals("1")) {
			} else {
				logFlag = JsonUtil.getStringByPath(jsonObj, "msg");
				throw new Exception(requestStr);
			}
			JSONArray sampleProcessList = JsonUtil.getJSONArrayByPath(jsonObj, "data");
			if (sampleProcessList != null && sampleProcessList.length() > 0) {
				List<SampleProcess> newSpList = new ArrayList<SampleProcess>();
				for (int i = 0; i < sampleProcessList.length(); i++) {
					JSONObject spJsonObj = sampleProcessList.getJSONObject(i);
					// A syncState of 2 deletes the local record before the local-edit check
					// further down, so a server deletion also removes a record still marked ADD,
					// MOD or TMP here.
					if (JsonUtil.getIntegerFromJson(spJsonObj, "syncState", true, null) == 2) {
						// 同步状态为2的删除
						String id = JsonUtil.getStringFromJson(spJsonObj, "id", true, null);
						DBStoreHelper.getInstance(null).deleteSampleProcessById(id);
						continue;
					}
					SampleProcess sp = new SampleProcess();
					String spId = JsonUtil.getStringFromJson(spJsonObj, "id", true, null);
					// Server rows for records with pending local edits are dropped; the local
					// version wins until it is uploaded.
					if (newData.toString().contains("," + spId + ",")) {
						// 本地新增修改的单子不从服务器获取
						continue;
					}
					sp.setId(spId);
					sp.setProId(JsonUtil.getStringFromJson(spJsonObj, "proId", true, null));
					sp.setProcessNumber(JsonUtil.getStringFromJson(spJsonObj, "processNumber", true, null));
					sp.setSampleCheckStandard(JsonUtil.getStringFromJson(spJsonObj, "sampleCheckStandard", false, null));
					sp.setSampleCheckUnit(JsonUtil.getStringFromJson(spJsonObj, "sampleCheckUnit", false, null));
					sp.setSampleCheckUser(JsonUtil.getStringFromJson(spJsonObj, "sampleCheckUser", false, null));
					sp.setSampleDesc(JsonUtil.getStringFromJson(spJsonObj, "sampleDesc", false, null));
					sp.setSampleDesignRequired(JsonUtil.getStringFromJson(spJsonObj, "sampleDesignRequired", false, null));
					sp.setSampleGetAddress(JsonUtil.getStringFromJson(spJsonObj, "sampleGetAddress", false, null));
					sp.setSampleGetTime(JsonUtil.getStringFromJson(spJsonObj, "sampleGetTime", false, null));
					sp.setSampleGetUser(JsonUtil.getStringFromJson(spJsonObj, "sampleGetUser", false, null));
					sp.setSampleGroupAmount(JsonUtil.getStringFromJson(spJsonObj, "sampleGroupAmount", false, null));
					sp.setSampleInAmount(JsonUtil.getStringFromJson(spJsonObj, "sampleInAmount", false, null));
					sp.setSampleInTime(JsonUtil.getStringFromJson(spJsonObj, "sampleInTime", false, null));
					sp.setSampleMenufacturer(JsonUtil.getStringFromJson(spJsonObj, "sampleMenufacturer", false, null));
					sp.setSampleName(JsonUtil.getStringFromJson(spJsonObj, "sampleName", false, null));
					sp.setSampleNumber(JsonUtil.getStringFromJson(spJsonObj, "sampleNumber", false, null));
					sp.setSampleOutGroundNumber(JsonUtil.getStringFromJson(spJsonObj, "sampleOutGroundNumber", false, null));
					sp.setSampleProcessDesc(JsonUtil.getStringFromJson(spJsonObj, "sampleProcessDesc", false, null));
					sp.setSampleProcessState(JsonUtil.getStringFromJson(spJsonObj, "sampleProcessState", false, null));
					sp.setSampleProductStandard(JsonUtil.getStringFromJson(spJsonObj, "sampleProductStandard", false, null));
					sp.setSampleProject(JsonUtil.getStringFromJson(spJsonObj, "sampleProject", false, null));
					sp.setSampleQrCode(JsonUtil.getStringFromJson(spJsonObj, "sampleQrCode", false, null));
					sp.setSampleRepresentAmount(JsonUtil.getStringFromJson(spJsonObj, "sampleRepresentAmount", false, null));
					sp.setSampleSecurityCode(JsonUtil.getStringFromJson(spJsonObj, "sampleSecurityCode", false, null));
					sp.setSampleUsePosition(JsonUtil.getStringFromJson(spJsonObj, "sampleUsePosition", false, null));
					sp.setSampleVariety(JsonUtil.getStringFromJson(spJsonObj, "sampleVariety", false, null));
					sp.setSampleVarietyModel(JsonUtil.getStringFromJson(spJsonObj, "sampleVarietyModel", false, null));

					sp.setSampleGetAddressInfo(JsonUtil.getStringFromJson(spJsonObj, "sampleGetAddressInfo", false, null));
					sp.setSampleWinessUser(JsonUtil.getStringFromJson(spJsonObj, "sampleWinessUser", false, null));

					sp.setExtendInfo(JsonUtil.getStringFromJson(spJsonObj, "extendInfo", false, ""));
					sp.setCreateIp(JsonUtil.getStringFromJson(spJsonObj, "createip", false, ""));
					sp.setCreateTime(JsonUtil.getStringFromJson(spJsonObj, "createtime", false, ""));
					sp.setCreateUserName(JsonUtil.getStringFromJson(spJsonObj, "createusername", false, ""));
					sp.setModifyIp(JsonUtil.getStringFromJson(spJsonObj, "modifyip", false, ""));
					sp.setModifyTime(JsonUtil.getStringFromJson(spJsonObj, "modifytime", false, ""));
					sp.setModifyUserName(JsonUtil.getStringFromJson(spJsonObj, "modifyusername", false, ""));
					// Clearing the local markers makes the next sync treat this record as
					// unmodified and send it in localdata.
					sp.setLocalModifyUserName("");// 设置本地修改人用户名
					sp.setLocalModifyState("");// 设置修改状态为空
					sp.setLocalModifyTime("");// 设置修改时间为空

					newSpList.add(sp);
				}
				// All rows are saved together only after the whole array is parsed. An exception
				// part way skips this save, but deletions already made stay.
				DBStoreHelper.getInstance(null).saveSamples(newSpList);
			}
		} catch (Exception e) {
			Log.e("下载Process数据失败", e.getMessage());
			UpErrorLog(e.getLocalizedMessage());
		}
		timeList.add("下载SampleProcessTime耗时：" + (System.currentTimeMillis() - startTime));
	}

	/**
	 * 下载附件
	 */
	public static void downloadFile() {
		try {
			List<UserLoginInfoModel> userList = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
			if (null == userList || userList.size() <= 0) {
				return;
			}
			List<Attachment> list = DBStoreHelper.getInstance(null).getAttachmentAll();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					File tempFile = null;
					try {
						String id = list.get(i).getId();
						File file = new File(FileUtil.SAVE_DIR, "file/" + id + ".bit");
						if (file.exists() && file.length() > 0) {
							continue;
						}
						if (file.length() < 1) {
							// 604800000 ms is 7 × 24 × 3600 × 1000, seven days.
							long lastTime = file.lastModified();
							// 超过7天的空文件删除
							if (System.currentTimeMillis() - lastTime > 604800000L) {
								file.delete();
							}
							continue;
						}
						tempFile = new File(FileUtil.SAVE_DIR, "file/" + id + ".tmp");
						// This creates the file/ directory before the first download writes into
						// it.
						file.getParentFile().mkdirs();
						HashMap<String, String> urlParams = new HashMap<String, String>();
						urlParams.put("localdata", id);
						AuthUtil.setAuth(urlParams);
						Log.e("---", "http 4 refresh data");

						// The download goes to the .tmp file and is renamed only on success, so a
						// partial transfer never appears as the .bit file.
						boolean result = PCHttpUtils.httpFileDownload(Constants.getUrl() + Constants.URL_DOWNLOAD, urlParams, tempFile.getAbsolutePath(), true);
						if (result)
							tempFile.renameTo(file);
					} catch (Exception e) {
						Log.e(logFlag, e.getMessage(), e);
						UpErrorLog(e.getLocalizedMessage());
					} finally {
						// This removes a .tmp left by a failed download or rename. After a
						// successful rename, the .tmp no longer exists.
						if (tempFile != null)
							tempFile.delete();
					}
				}
				// This runs after each pass over the attachment list, whether or not any downloads
				// failed.
				PCHttpUtils.attachmentError.clear();
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
}
