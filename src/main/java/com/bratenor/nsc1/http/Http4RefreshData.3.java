package com.bratenor.nsc1.http;
import android.util.Log;

import com.google.gson.Gson;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Address;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.SampleProcessRecord;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Pushes locally changed attachments and process records to the server. Rows are marked synced
 * only after the server replies with code "1".
 */
public class Http4RefreshData {
	/**
	 * Holds the last raw server reply. Each upload overwrites it.
	 */
	protected static String logFlag = "";
	private static Gson g = new Gson();
	/**
	 * Status and error messages for display are appended here. Nothing in this class removes them.
	 */
	public static List<String> hint = new ArrayList<String>();

	/**
	 * 上传附件文件
	 */
	public static void uploadFile() {
		// 1.获得USERLOGININFO表数据
		List<UserLoginInfoModel> userLoginInfoAll = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
		// This maps a userId to that user's stored login, so each attachment is sent under its
		// owner's credentials, not only the current user's. If two rows share a userId, the later
		// one wins. Hashtable rejects null keys.
		Hashtable<String, UserLoginInfoModel> userTab = new Hashtable<String, UserLoginInfoModel>();
		if (userLoginInfoAll != null && userLoginInfoAll.size() > 0) {
			for (int i = 0; i < userLoginInfoAll.size(); i++) {
				UserLoginInfoModel temp = userLoginInfoAll.get(i);
				userTab.put(temp.getUserId(), temp);
			}
		}
		// 2.获得ATTACHMENT表数据
		List<Attachment> attachments = DBStoreHelper.getInstance(null).getAttachmentAll();
		if (attachments != null && attachments.size() > 0) {
			for (int i = 0; i < attachments.size(); i++) {
				Attachment attachment = attachments.get(i);
				String id = attachment.getId();
				String localModifyState = StringUtil.trim(attachment.getLocalModifyState());
				localModifyState = localModifyState.toUpperCase();
				try {
					String path = FileUtil.SAVE_DIR;
					String name = StringUtil.trim(id) + ".bit";
					// The local copy lives under SAVE_DIR/file as the trimmed id plus ".bit". For
					// example, id " abc " becomes ".../file/abc.bit".
					String file = path + "/file/" + name;
					// 根据fileId，查找对应的单据信息，取得userId，然后到UserLoginInfo中查找其登录信息
					String fileTypeId = attachment.getFileTypeId();
					String fileId = attachment.getFileId();
					String userId = "";
					// RECORD and PROCESS types match case-insensitively. Every other type must
					// match exactly.
					if (fileTypeId.equalsIgnoreCase("RECORD_01") || fileTypeId.equalsIgnoreCase("RECORD_02_01")
							|| fileTypeId.equalsIgnoreCase("RECORD_02_03")
							|| fileTypeId.equalsIgnoreCase("RECORD_02_05")
							|| fileTypeId.equalsIgnoreCase("RECORD_02_04")
							|| fileTypeId.equalsIgnoreCase("RECORD_02_02")
							|| fileTypeId.equalsIgnoreCase("RECORD_03")
							|| fileTypeId.equalsIgnoreCase("RECORD_04") || fileTypeId.equalsIgnoreCase("RECORD_05")
							|| fileTypeId.equalsIgnoreCase("RECORD_06")
					) {
						// Each missing-parent branch removes the row and the .bit file together.
						// Otherwise an orphan would be checked again on every run.
						WorkRecord record = DBStoreHelper.getInstance(null).getWorkRecord(fileId);
						// 如果没有，说明该记录已被删除，清掉本地附件
						if (record == null) {
							Log.e("对应的WORKRECORD[" + fileId + "]不存在", "ATTACHMENT[" + id + "]无法同步");
							DBStoreHelper.getInstance(null).deleteAttachment(attachment);
							FileUtil.deleteFile(file);
							continue;
						}
						String localState = StringUtil.trim(record.getLocalModifyState());
						localState = localState.toUpperCase();

						// The parent record has not reached the server yet. The attachment keeps
						// its own state, so a later run uploads it once the parent has synced.
						if (localState.equals("ADD") || localState.equals("MOD")) {
							// 如果单据本身为ADD或MOD时，不能同步附件
							continue;
						}
						// 直接取得userId
						userId = record.getRecordUser();
					} else if (fileTypeId.equals("DIARY_01") || fileTypeId.equals("DIARY_02")) {
						WorkDiary record = DBStoreHelper.getInstance(null).getWorkDiary(fileId);
						// 如果没有，说明该记录已被删除，清掉本地附件
						if (record == null) {
							Log.e("对应的workDiary[" + fileId + "]不存在", "ATTACHMENT[" + id + "]无法同步");
							DBStoreHelper.getInstance(null).deleteAttachment(attachment);
							FileUtil.deleteFile(file);
							continue;
						}
						String localState = StringUtil.trim(record.getLocalModifyState());
						localState = localState.toUpperCase();

						if (localState.equals("ADD") || localState.equals("MOD")) {
							// 如果单据本身为ADD或MOD时，不能同步附件
							continue;
						}
						// 直接取得userId
						userId = record.getDiaryUser();
					} else if (fileTypeId.equalsIgnoreCase("PROCESS_02")
							|| fileTypeId.equalsIgnoreCase("PROCESS_03")
							|| fileTypeId.equalsIgnoreCase("PROCESS_01")) {
						ProcessRecord record = DBStoreHelper.getInstance(null).getProcessRecord(fileId);
						// 如果没有，说明该记录已被删除，清掉本地附件
						if (record == null) {
							DBStoreHelper.getInstance(null).deleteAttachment(attachment);
							FileUtil.deleteFile(file);
							continue;
						}
						String localState = StringUtil.trim(record.getLocalModifyState());
						localState = localState.toUpperCase();

						if (localState.equals("ADD") || localState.equals("MOD")) {
							// 如果单据本身为ADD或MOD时，不能同步附件
							continue;
						}
						// 直接取得userId
						userId = record.getRecordUser();
					} else if (fileTypeId.equals("SAMPLE_01") || fileTypeId.equals("SAMPLE_QR_CODE_01")) {
						SampleProcessRecord record = DBStoreHelper.getInstance(null).getSampleRecord(fileId);
						// 如果没有，说明该记录已被删除，清掉本地附件
						if (record == null) {
							Log.e("对应的SAMPLEPROCESS[" + fileId + "]不存在", "ATTACHMENT[" + id + "]无法同步");
							DBStoreHelper.getInstance(null).deleteAttachment(attachment);
							FileUtil.deleteFile(file);
							continue;
						}
						String localState = StringUtil.trim(record.getLocalModifyState());
						localState = localState.toUpperCase();

						if (localState.equals("ADD") || localState.equals("MOD")) {
							// 如果单据本身为ADD或MOD时，不能同步附件
							continue;
						}
						// 直接取得userId
						userId = record.getRecordUser();
					} else if (fileTypeId.equals("INSPECT_01")) {

						InspectProcessRecord record = DBStoreHelper.getInstance(null).getInspectProcessRecord(fileId);
						// 如果没有，说明该记录已被删除，清掉本地附件
						if (record == null) {
							Log.e("对应的SAMPLEPROCESS[" + fileId + "]不存在", "ATTACHMENT[" + id + "]无法同步");
							DBStoreHelper.getInstance(null).deleteAttachment(attachment);
							FileUtil.deleteFile(file);
							continue;
						}
						String localState = StringUtil.trim(record.getLocalModifyState());
						localState = localState.toUpperCase();

						if (localState.equals("ADD") || localState.equals("MOD")) {
							// 如果单据本身为ADD或MOD时，不能同步附件
							continue;
						}
						// 直接取得userId
						if (AuthUtil.ROLETYPE.equals("USER_01")) {
							userId = record.getInspectRecificateReviewUser();
						} else {
							userId = record.getInspectUserId();
						}
					} else if (fileTypeId.equals("LOG_02") || fileTypeId.equals("LOG_01")) {
						WorkLog workLog = DBStoreHelper.getInstance(null).getWorkLog(fileId);
						if (workLog == null) {
							Log.e("对应的workLog[" + fileId + "]不存在", "ATTACHMENT[" + id + "]无法同步");
							DBStoreHelper.getInstance(null).deleteAttachment(attachment);
							FileUtil.deleteFile(file);
							continue;
						}
						String localState = StringUtil.trim(workLog.getLocalModifyState());
						localState = localState.toUpperCase();

						if (localState.equals("ADD") || localState.equals("MOD")) {
							// 如果单据本身为ADD或MOD时，不能同步附件
							continue;
						}
						// 直接取得userId
						userId = workLog.getReviewUsers();

					} else if (fileTypeId.equals("ADVERTISING_PICTURE")) {
						if (DBStoreHelper.getInstance(null).getAdvertisingPicture(fileId) == null) {
							DBStoreHelper.getInstance(null).deleteAttachment(attachment);
							FileUtil.deleteFile(file);
							continue;
						}
					} else if (fileTypeId.equals("ADDRESS_01")) {
						Address address = DBStoreHelper.getInstance(null).getAddress(fileId);
						if (address == null) {
							DBStoreHelper.getInstance(null).deleteAddress(address);
							FileUtil.deleteFile(file);
							continue;
						}
					} else {
						// An unknown file type drops both the attachment row and its local file.
						// This cannot be undone, and nothing is sent.
						Log.e("FileTypeId[" + fileTypeId + "]不对", "ATTACHMENT[" + id + "]无法同步");
						DBStoreHelper.getInstance(null).deleteAttachment(attachment);
						FileUtil.deleteFile(file);
						continue;
					}

					// ADVERTISING_PICTURE and ADDRESS_01 attachments never set userId, so they
					// always stop here and are never sent.
					if (userId.equals("")) {
						Log.e("未查找对应的USERID", "ATTACHMENT[" + id + "]无法同步");
						continue;
					}
					// 根据userId查找登录信息
					UserLoginInfoModel userLoginInfo = userTab.get(userId);
					if (userLoginInfo == null) {
						Log.e("[" + userId + "]的登录信息不存在", "ATTACHMENT[" + id + "]无法同步");
						continue;
					}

					// 进行ADD、MOD、DEL处理
					if (localModifyState.equals("ADD") || localModifyState.equals("MOD")
							|| localModifyState.equals("DEL")) {
						// 封装参数
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("id", StringUtil.trim(id));
						params.put("fileid", StringUtil.trim(attachment.getFileId()));
						params.put("fileDesc", StringUtil.trim(attachment.getFileDesc()));
						params.put("fileTypeId", StringUtil.trim(attachment.getFileTypeId()));
						params.put("extendInfo", StringUtil.trim(attachment.getExtendInfo()));
						params.put("proId", StringUtil.trim(attachment.getProId()));
						params.put("fileSuffix", StringUtil.trim(attachment.getFileSuffix()));
						params.put("createusername", StringUtil.trim(attachment.getCreateUserName()));
						params.put("createtime", StringUtil.trim(attachment.getCreateTime()));
						// 前台同步状态 -1表示不作任何操作 -2表示同步后删除记录
						boolean uploadFileFlag = true;// 是否上传附件文件标志
						String syncState = "-1";
						// A state of "DEL" sends syncState "-2" and skips the file body. Every
						// other state sends "-1" together with the file.
						String modifyState = StringUtil.trim(attachment.getLocalModifyState());
						if (modifyState.equals("DEL")) {
							// 同步后删除记录，并且不上传该附件
							syncState = "-2";
							uploadFileFlag = false;
						} else {
							uploadFileFlag = true;
						}
						params.put("syncState", syncState);
						AuthUtil.setAuth(params, userLoginInfo.getId(), SecretUtil.decrypt(userLoginInfo.getKey()),
								userLoginInfo.getUserName());
						// The server-side name joins id and suffix with no separator. For example,
						// id "abc" and suffix ".jpg" give "abc.jpg". For DEL only the parameters
						// go up, not the file.
						logFlag = PCHttpUtils.httpFileUpload(Constants.getUrl() + Constants.URL_UPLOAD, params, file,
								StringUtil.trim(id) + StringUtil.trim(attachment.getFileSuffix()), "file",
								Constants.CHARSET, true, uploadFileFlag);
						System.out.println("----" + logFlag);
						String result = logFlag;
						// A reply that is not a JSON object throws here. The catch below logs it,
						// and the attachment keeps its state so it is retried.
						JSONObject jsonObject1 = (JSONObject) new JSONTokener(result).nextValue();
						String resultCode = JsonUtil.getStringByPath(jsonObject1, "code");

						// Only code "1" counts as success. Any other code leaves the local state
						// as it is for a later run.
						if (resultCode.equals("1")) {
							attachment.setLocalModifyState("");
							attachment.setLocalModifyTime("");
							// A cleared local state marks the row as synced so it is not sent
							// again.
							attachment.setLocalModifyUserName("");
							// Only the row is removed after a DEL. The local .bit file is not
							// deleted here.
							if (syncState.equals("-2")) {
								DBStoreHelper.getInstance(null).deleteAttachmentById(id);
							} else {
								DBStoreHelper.getInstance(null).saveAttachment(attachment);
							}
						} else {
							Log.e(localModifyState + "=" + id, result);
						}
					}
				} catch (Exception e) {
					// A failure on one attachment is logged, and the loop continues with the next
					// one.
					UpErrorLog(e.getLocalizedMessage());
				}
			}
		}
		DBStoreHelper.getInstance(NSCApp.getAppContext()).getProblematicAttachment();
	}

	/** 上传流程记录 **/
	public static void uploadProcessRecordList() {
		System.out.println("=====5");
		// 1.获取用户登录信息数据
		UserLoginInfoModel userLoginInfoModel = DBBusinessHelper.getInstance(null).getUserLoginInfo();
		// Without a current login nothing is uploaded, and the method returns after logging.
		if (userLoginInfoModel == null) {
			Log.e("[当前用户的登录信息不存在", "WORKRECORD表无法同步");
		} else {
			// 2.获取待上传的流程记录
			List<ProcessRecord> recordList = DBStoreHelper.getInstance(null).getProcessRecordAllWithProcess_YES();
			// A null list returns quietly. An empty list falls through, and no request is made.
			if (recordList == null) {
				return;
			}
			try {
				if (recordList != null && recordList.size() > 0) {
					// This list keeps the same records as mlist in the same order, so a success
					// clears exactly what was sent.
					List<ProcessRecord> records = new ArrayList<ProcessRecord>();
					// 封装参数
					HashMap<String, String> map = new HashMap<>();
					// All pending records go in one request, so they succeed or fail as a batch.
					String url = Constants.getUrl() + "mobileProcessRecord/insertOrReplaceList.do";
					ArrayList<HashMap<String,String>> mlist = new ArrayList<>();
					ProcessRecord temp=null;
					HashMap<String,String> param=null;
					for (int i = 0; i < recordList.size(); i++) {
						temp = recordList.get(i);
						param = new HashMap<>();
						
						String localState = StringUtil.trim(temp.getLocalModifyState());
						param.put("id", StringUtil.trim(temp.getId()));
						param.put("proId", StringUtil.trim(temp.getProId()));
						param.put("recordUser", StringUtil.trim(temp.getRecordUser()));
						param.put("processId", StringUtil.trim(temp.getProcessId()));
						param.put("processType", StringUtil.trim(temp.getProcessType() + ""));
						param.put("problemType", StringUtil.trim(temp.getProblemType() + ""));
						param.put("processStage", StringUtil.trim(temp.getProcessStage() + ""));
						param.put("addressId", StringUtil.trim(temp.getAddressId()));
						param.put("addressInfo", StringUtil.trim(temp.getAddresInfo()));// 地点（用于显示）
						param.put("processContent", StringUtil.trim(temp.getProcessContent()));
						param.put("processDesc", StringUtil.trim(temp.getProcessDesc()));
						param.put("processRequired", StringUtil.trim(temp.getProcessRequired()));

						param.put("processTitle", StringUtil.trim(temp.getProcessTitle()));
						param.put("putUser", StringUtil.trim(temp.getPutUser()));

						param.put("recifyUnit", StringUtil.trim(temp.getRecifyUnit()));
						param.put("recifyUser", StringUtil.trim(temp.getRecifyUser()));
						param.put("recordMaster", StringUtil.trim(temp.getRecordMaster()));
						param.put("reviewOpinion", StringUtil.trim(temp.getReviewOpinion()));

						param.put("reviewState", StringUtil.trim(temp.getReviewState() + ""));
						param.put("reviewUser", StringUtil.trim(temp.getReviewUser()));

						param.put("sendtime", StringUtil.trim(temp.getSendTime()));
						param.put("endtime", StringUtil.trim(temp.getEndTime()));
						param.put("sendtype", StringUtil.trim(temp.getSendType()));

						param.put("severity", StringUtil.trim(temp.getSeverity()));
						param.put("submittors", StringUtil.trim(temp.getSubmittors()));
						param.put("weather", StringUtil.trim(temp.getWeather()));

						param.put("fileinfos", StringUtil.trim(temp.getFileinfos()));
						param.put("extendInfo", StringUtil.trim(temp.getExtendInfo()));

						param.put("modifyIp", StringUtil.trim(temp.getModifyIp()));
						param.put("createIp", StringUtil.trim(temp.getCreateIp()));

						param.put("createusername", StringUtil.trim(temp.getCreateUserName()));
						param.put("modifyusername", StringUtil.trim(temp.getModifyUserName()));

						// MOD记录传修改信息，其余传创建信息
						if (localState.equals("MOD")) {
							param.put("modifytime", StringUtil.trim(temp.getLocalModifyTime()));
							param.put("modifyusername", StringUtil.trim(temp.getModifyUserName()));
							param.put("modifyip", StringUtil.trim(temp.getModifyIp()));
						} else {
							param.put("createtime", StringUtil.trim(temp.getCreateTime()));
							param.put("createip", StringUtil.trim(temp.getCreateIp()));
							param.put("createusername", StringUtil.trim(temp.getCreateUserName()));
						}
						mlist.add(param);
						records.add(temp);
					}
					// The rows travel as one JSON string under "list", for example
					// [{"id":"r1","proId":"p1",...}].
					map.put("list", g.toJson(mlist));

					// This batch is signed with the current user's login, unlike attachments,
					// which use each owner's login.
					AuthUtil.setAuth(map, userLoginInfoModel.getId(), SecretUtil.decrypt(userLoginInfoModel.getKey()),
							userLoginInfoModel.getUserName());
					String resultString = PCHttpUtils.httpPost(url, map, Constants.CHARSET, true);
					logFlag = resultString;
					hint.add("上传流程记录URL=" + url + "\n");
					JSONObject jsonObject = (JSONObject) new JSONTokener(resultString).nextValue();
					String resultCode = JsonUtil.getStringByPath(jsonObject, "code");
					// 同步成功时
					if (resultCode.equals("1")) {
						for(ProcessRecord p:records) {
							p.setLocalModifyState("");// 已同步
							p.setLocalModifyTime("");
							p.setLocalModifyUserName("");
						}
						DBStoreHelper.getInstance(null).saveProcessRecords(records);
					} else {
						hint.add("上传流程记录失败=\n" + "返回数据：" + resultString + "\n");
					}

				}
			} catch (Exception e) {
				// The error is logged, added to hint and reported, and no record is changed.
				Log.e(logFlag, e.getMessage(), e);
				String errMag = e.getLocalizedMessage();
				hint.add("上传流程记录发生错误，错误码=" + errMag + "\n");
				UpErrorLog(errMag);
			}
		}
	}

}
