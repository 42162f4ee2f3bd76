/*
 * Runs an endless background loop that uploads locally changed attachments to the server. Each
 * round builds a user-id lookup from the stored login records. It then walks every attachment
 * whose local state is ADD, MOD or DEL, finds the work record or process record that owns it by
 * file id, and uploads the file with that owner's credentials. On a success code the local change
 * marks are cleared and the attachment is saved, or deleted for DEL. Each round ends with the
 * parent class's shared sleep and sync-state update.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 附属档同步
 * 
 */
public class Thread4AttachmentSubmit extends Thread4Father {
	/**
	 * 1)判断是否有需要提交的Attachment： 是：做第2步 否：转到第4步
	 * 2)对于每个Attachment，判断是否可以提交(引用的工作日志或处理过程业务不存在、其业务状态为新增或修改未提交、
	 * 用户信息表找不到创建用户时不提交)：是，提交附属档  否，不提交。 
	 * 3)处理完所有Attachment后做第4步 
	 * 4)休眠，更新同步状态，继续第1步
	 * 
	 * 说明：后台接口返回结果不成功时，只记录错误日志，不清空本地修改标志，不删除数据。
	 * 
	 */
	public void run() {
		while (true) {
			boolean exception = false;
			try {
				// Goes idle when nothing has been accessed for over three minutes (180000 ms) and
				// the last round found no pending attachments. The continue still passes through
				// the finally block, so the thread sleeps before checking again. Because
				// data_count starts at -1, the first round never takes this path.
				if (System.currentTimeMillis() - BusinessUtil.LAST_ACCESS_TIME > 3 * 60 * 1000 && data_count == 0) {
					setSyncValue();
					continue;
				} else {
					// Reset so this round counts pending attachments from zero.
					data_count = 0;
				}
				List<UserLoginInfoModel> lstUsers = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
				// Keyed by user id so each attachment's record user can be matched to stored
				// credentials below; if two logins share an id, the later one in the list wins.
				Hashtable<String, UserLoginInfoModel> htLogins = new Hashtable<String, UserLoginInfoModel>();
				if (lstUsers != null && lstUsers.size() > 0) {
					for (int i = 0; i < lstUsers.size(); i++) {
						UserLoginInfoModel login = lstUsers.get(i);
						htLogins.put(login.getUserId(), login);
					}
				}

				List<Attachment> lstAttachment = DBStoreHelper.getInstance(null).getAttachmentAll();
				if (lstAttachment != null && lstAttachment.size() > 0) {
					for (int i = 0; i < lstAttachment.size(); i++) {
						// A failure here affects only this attachment; the loop goes on with the
						// next one, and the round is flagged as failed.
						try {
							Attachment attachment = lstAttachment.get(i);
							String LocalModifyState = StringUtil.trim(attachment.getLocalModifyState()).toUpperCase();
							// ADD, MOD, NOD, DEL, 或者null值,""
							if (LocalModifyState.equals("ADD") || LocalModifyState.equals("MOD") || LocalModifyState.equals("DEL")) {
								// 只有当本地状态不为空时，才需要提交
								data_count++;
								// data_count has already been raised, so attachments skipped below
								// still count as pending and keep the thread from going idle.
								String file_type = attachment.getFileTypeId();
								String fileId = attachment.getFileId();
								String record_user = "";
								// Work-record file types: the attachment is held back while its
								// work record still has unsent ADD or MOD changes, so the record
								// reaches the server first. The record's user decides whose
								// credentials are used.
								if (file_type.equalsIgnoreCase("RECORD_01") || file_type.equalsIgnoreCase("RECORD_02_01") || file_type.equalsIgnoreCase("RECORD_02_03") || file_type.equalsIgnoreCase("RECORD_02_05") || file_type.equalsIgnoreCase("RECORD_02_04")
										|| file_type.equalsIgnoreCase("RECORD_02_02") || file_type.equalsIgnoreCase("RECORD_03") || file_type.equalsIgnoreCase("RECORD_04") || file_type.equalsIgnoreCase("RECORD_05") || file_type.equalsIgnoreCase("RECORD_06")) {
									WorkRecord record = DBStoreHelper.getInstance(null).getWorkRecord(fileId);
									if (record != null) {
										String record_state = StringUtil.trim(record.getLocalModifyState()).toUpperCase();
										if (record_state.equals("ADD") || record_state.equals("MOD")) {
											continue;
										} else {
											record_user = record.getRecordUser();
										}
									} else {
										Log.e("对应的WORKRECORD[" + fileId + "]不存在", "ATTACHMENT[" + attachment.getId() + "]无法同步");
										continue;
									}
								} else if (file_type.equalsIgnoreCase("PROCESS_02") || file_type.equalsIgnoreCase("PROCESS_03") || file_type.equalsIgnoreCase("PROCESS_01")) {
									ProcessRecord record = DBStoreHelper.getInstance(null).getProcessRecord(fileId);
									if (record != null) {
										String record_state = StringUtil.trim(record.getLocalModifyState()).toUpperCase();
										if (record_state.equals("ADD") || record_state.equals("MOD")) {
											continue;
										} else {
											record_user = record.getRecordUser();
										}
									} else {
										Log.e("对应的ProcessRecord[" + fileId + "]不存在", "ATTACHMENT[" + attachment.getId() + "]无法同步");
										continue;
									}
								} else {
									// Any other file type cannot be tied to an owner, so it is
									// skipped on every round.
									Log.e("FileTypeId[" + file_type + "]不对", "ATTACHMENT[" + attachment.getId() + "]无法同步");
									continue;
								}
								// An owner with an empty record user, or one with no stored login,
								// is skipped. Its state is left unchanged, so it is tried again
								// next round.
								if (!record_user.equals("")) {
									UserLoginInfoModel model = htLogins.get(record_user);
									if (model != null) {
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("id", StringUtil.trim(attachment.getId()));
										map.put("fileid", StringUtil.trim(attachment.getFileId()));
										map.put("fileDesc", StringUtil.trim(attachment.getFileDesc()));
										map.put("fileTypeId", StringUtil.trim(attachment.getFileTypeId()));
										map.put("extendInfo", StringUtil.trim(attachment.getExtendInfo()));
										map.put("proId", StringUtil.trim(attachment.getProId()));
										map.put("fileSuffix", StringUtil.trim(attachment.getFileSuffix()));
										// DEL is sent as sync state -2 with fileExist false; ADD
										// and MOD are sent as -1 with fileExist true.
										String syncState = "-1";
										boolean fileExist = true;// 判断文件是否已存在于服务器端
										if (StringUtil.trim(attachment.getLocalModifyState()).equals("DEL")) {
											syncState = "-2";
											fileExist = false;
										}
										map.put("syncState", syncState);
										// The stored key is decrypted just before signing the
										// request with the owner's id and user name.
										AuthUtil.setAuth(map, model.getId(), SecretUtil.decrypt(model.getKey()), model.getUserName());
										// The local copy is read from file/<id>.bit under the save
										// directory and uploaded as the id plus the suffix; for
										// example, id A7 with suffix .jpg is sent as A7.jpg.
										String logResult = HttpUtil.httpFileUpload(Constants.getUrl() + Constants.URL_UPLOAD, map, new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(attachment.getId()) + ".bit").getAbsolutePath(), StringUtil
												.trim(attachment.getId()) + StringUtil.trim(attachment.getFileSuffix()), "file", Constants.CHARSET, timeout, true, fileExist);
										// Kept in logFlag so exception logs show the last server
										// reply.
										this.logFlag = logResult;
										// The reply must parse as a JSON object; anything else
										// throws here and is handled by the per-attachment catch.
										String resultCode = JsonUtil.getStringByPath((JSONObject) new JSONTokener(logResult).nextValue(), "code");
										if (resultCode.equals("1")) {
											// 数据同步成功后，则删除本地的同步标志
											attachment.setLocalModifyState("");
											attachment.setLocalModifyTime("");
											attachment.setLocalModifyUserName("");
											// 如果是删除，则直接删除此记录
											if (syncState.equals("-2")) {
												DBStoreHelper.getInstance(null).deleteAttachmentById(attachment.getId());
											} else {
												// Saving with the cleared fields stops ADD or MOD
												// from being sent again.
												DBStoreHelper.getInstance(null).saveAttachment(attachment);
											}
										} else {
											// On any code other than 1 nothing local changes, so
											// the upload is retried next round.
											Log.e(LocalModifyState + "=" + attachment.getId(), logResult);
										}
									} else {
										Log.e("[" + record_user + "]的登录信息不存在", "ATTACHMENT[" + attachment.getId() + "]无法同步");
										continue;
									}
								} else {
									Log.e("未查找对应的USERID", "ATTACHMENT[" + attachment.getId() + "]无法同步");
									continue;
								}
							}
						} catch (Exception e) {
							exception = true;
							Log.e(logFlag, e.getMessage(), e);
						}

					}
				}
			} catch (Exception e) {
				exception = true;
				// An error outside the per-attachment loop marks the round as failed, so
				// setSyncValue leaves the sync state untouched.
				data_count = -1;
				Log.e(logFlag, e.getMessage(), e);
			} finally {
				try {
					// Sleeps after every round, including skipped ones; sleep errors are ignored
					// so the loop keeps running.
					threadSleep(SLEEP_END);
				} catch (Exception e) {
				}
			}
			// Any per-attachment failure also turns the count into -1. This stops the sync state
			// from being marked and keeps the next round off the idle path.
			if (exception) {
				data_count = -1;
			}
			setSyncValue();
		}
	}
}
