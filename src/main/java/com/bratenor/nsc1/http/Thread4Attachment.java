/*
 * Runs an endless background loop that downloads attachment metadata for each local record able to
 * own files and mirrors it into the local database. Each pass gathers owners from work records,
 * work diaries, work logs, process records and addresses, and deletes local attachments whose
 * owner is gone. It then posts one request per owner listing the attachments already held for that
 * owner. Returned rows are saved marked DOWNLOADED unless their syncState is 2. The inherited
 * data_count sums the rows received across all owners and decides whether the next pass waits on
 * SLEEP_NODATA.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Address;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Constant.Attachment_FileType;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Thread4Attachment extends Thread4Father  {
	 
	 
	@Override
	public void run(){
		 
		while(true){
			boolean useTimeout = false;
			try{
				// Same idle rule: after more than 180000 ms without access, and an empty previous
				// pass, nothing is fetched. The finally sleep still runs but the setSyncValue at
				// the loop end is bypassed, hence the call here.
				if(System.currentTimeMillis() - BusinessUtil.LAST_ACCESS_TIME > 180000 && data_count == 0){
					setSyncValue();
					continue;
				}
				
				if(data_count == 0)
					threadSleep("SLEEP_NODATA");
				data_count = 0;
				
				if(!(AuthUtil.USERNAME.length() > 0)){
					setSyncValue();
					continue;
				}
				
				// Besides a non-empty user name, a pass needs at least one stored login entry.
				List<UserLoginInfoModel> userInfo = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
				if(userInfo == null || userInfo.size() <= 0){
					setSyncValue();
					continue;
				}
				
				// Each entry: {file type id, owner record id, file ids}
				List<String[]> listFile = new ArrayList<String[]>();
				// Keys are owner record ids and values stay empty; the table serves only as a set
				// for the orphan check below.
				Hashtable<String,String> recordFileId = new Hashtable<String,String>();
				List<WorkRecord> workRecordAll = DBStoreHelper.getInstance(null).getWorkRecordAll();
				if(workRecordAll != null && workRecordAll.size() > 0){
					for(int i=0; i < workRecordAll.size(); i++){
						WorkRecord wr = workRecordAll.get(i);
						String objId = wr.getId();
						String fileIds = wr.getRecordFilePath();
						// A record type absent from ATTACH_OTHER_TABLE yields null, so that record
						// is neither queried nor kept as an owner, and its attachments are deleted
						// below.
						String fileTypeId = Attachment_FileType.ATTACH_OTHER_TABLE.get(wr.getRecordType());
						if(fileTypeId != null){
							listFile.add(new String[]{fileTypeId, objId, fileIds});
							recordFileId.put(objId, "");
						}
					}
				}

				List<WorkDiary> workDiaryAll = DBStoreHelper.getInstance(null).getWorkDiaryAll();
				if(workDiaryAll != null && workDiaryAll.size() > 0){
					for(int i=0; i < workDiaryAll.size(); i++){
						WorkDiary wr = workDiaryAll.get(i);
						String objId = wr.getId();
						String fileIds = wr.getFileids();
						String fileTypeId = Attachment_FileType.ATTACH_OTHER_TABLE.get(wr.getDiaryType());
						if(fileTypeId != null){
							listFile.add(new String[]{fileTypeId, objId, fileIds});
							recordFileId.put(objId, "");
						}
					}
				}
				
				List<WorkLog> workLogAll = DBStoreHelper.getInstance(null).getWorkLogAll();
				if(workLogAll != null && workLogAll.size() > 0){
					for(int i=0; i < workLogAll.size(); i++){
						WorkLog wr = workLogAll.get(i);
						String objId = wr.getId();
						String fileIds = wr.getFileids();
						String fileTypeId = Attachment_FileType.ATTACH_OTHER_TABLE.get(wr.getLogType());
						if(fileTypeId != null){
							listFile.add(new String[]{fileTypeId, objId, fileIds});
							recordFileId.put(objId, "");
						}
					}
				}
				
				List<ProcessRecord> processRecordAll = DBStoreHelper.getInstance(null).getProcessRecordAll();
				if(processRecordAll != null && processRecordAll.size() > 0){
					for(int i=0; i < processRecordAll.size(); i++){
						ProcessRecord wr = processRecordAll.get(i);
						String objId = wr.getId();
						String fileIds = wr.getFileinfos();
						// The process type is looked up by its string form.
						String fileTypeId = Attachment_FileType.ATTACH_OTHER_TABLE.get(wr.getProcessType()+"");
						if(fileTypeId != null){
							listFile.add(new String[]{fileTypeId, objId, fileIds});
							recordFileId.put(objId, "");
						}
					}
				}
				
				List<Address> addressAll = DBStoreHelper.getInstance(null).getAddressAll();
				if(addressAll != null && addressAll.size() > 0){
					for(int i=0; i < addressAll.size(); i++){
						Address address = addressAll.get(i);
						String objId = address.getId();
						String fileIds = StringUtil.trim(address.getImageInfo());
						if(fileIds.length() > 0){
							// Addresses skip the type lookup: any address with non-blank image
							// info is an owner under the fixed type ADDRESS_01.
							listFile.add(new String[]{"ADDRESS_01", objId, fileIds});
							recordFileId.put(objId, "");
						}
					}
				}
				
				// Drop local attachments whose owner record no longer exists
				List<Attachment> attachmentAll = DBStoreHelper.getInstance(null).getAttachmentAll();
				if(attachmentAll != null && attachmentAll.size() > 0){
					for(int i=0; i<attachmentAll.size(); i++){
						Attachment att = attachmentAll.get(i);
						String attId = att.getId();
						String fileId = att.getFileId();
						
						// An attachment's fileId is compared with the owner record ids. When it
						// matches none, the row is deleted and removed from the list, and the i--
						// keeps the element shifted into slot i from being skipped.
						if(!recordFileId.containsKey(fileId)){
							DBStoreHelper.getInstance(null).deleteAttachmentById(attId);
							attachmentAll.remove(i);
							i--;
						}
					}
				}
				

				// One request is sent per owner, and each request scans the whole attachment list
				// for that owner's entries.
				for(int i=0; i<listFile.size(); i++){
					
					String[] record = listFile.get(i);
					String fileType = record[0];
					String fileId = record[1];
					
					StringBuffer localdata = new StringBuffer();
					if(attachmentAll != null && attachmentAll.size() > 0){
						for(int j=0; j<attachmentAll.size(); j++){
							Attachment attachment = attachmentAll.get(j);
							String localModifyState = StringUtil.trim(attachment.getLocalModifyState());
							// Attachments still marked ADD or TMP are not reported to the server.
							if(localModifyState.equals("ADD") || localModifyState.equals("TMP"))
								continue;
		
							String id = attachment.getId();
							String modifyTime = attachment.getModifyTime();
							
							if(!attachment.getFileId().equals(fileId)){
								continue;
							}
							
							if(localdata.length() > 0)
								localdata.append(",");
							// Unlike the address sync, these entries are double-quoted JSON, for
							// example {"id":"A1","modifyTime":""}.
							localdata.append("{\"id\":\""+ id +"\",\"modifyTime\":\""+ modifyTime +"\"}");
						}
					}
					
					Map<String, String> paramMap = new HashMap<String, String>();
					// An owner with no reported attachments sends only its type and id.
					if(localdata.length() > 0)
						paramMap.put("localdata","[" + localdata.toString() + "]");
					paramMap.put("fileTypeId", fileType);
					paramMap.put("fileId", fileId);
					
					AuthUtil.setAuth(paramMap);
					useTimeout = true;
					String result = HttpUtil.httpPost(Constants.getUrl()+Constants.URL_ATTACHMENT_SELECT, paramMap, Constants.CHARSET, timeout, useTimeout);
					logFlag = result;
		
					JSONObject jsonObject = (JSONObject)new JSONTokener(result).nextValue();
					String code = JsonUtil.getStringByPath(jsonObject, "code");
					// A failure code for any owner throws and ends the whole pass, so owners later
					// in listFile wait for a later pass.
					if(!code.equals("1")){
						logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
						throw new Exception(result);
					}

					JSONArray jsonArray = JsonUtil.getJSONArrayByPath(jsonObject, "data");
					if(jsonArray == null || jsonArray.length() <= 0)
						continue;
					
					// Example: owners returning 2 rows and then 3 rows leave data_count at 5,
					// including rows later skipped for syncState 2.
					data_count += jsonArray.length();
					for(int j=0; j < jsonArray.length(); j++){
						JSONObject jsonObjectCurrent = jsonArray.getJSONObject(j);
		
						Integer syncState = JsonUtil.getIntegerFromJson(jsonObjectCurrent, "syncState", true, null);
						// Rows with syncState 2 are not stored.
						if(syncState.intValue() == 2)
							continue;
		
						Attachment attachment = new Attachment();
						attachment.setId(JsonUtil.getStringFromJson(jsonObjectCurrent, "id", true, null));
						attachment.setProId(JsonUtil.getStringFromJson(jsonObjectCurrent, "proId", true, null));
						attachment.setFileId(JsonUtil.getStringFromJson(jsonObjectCurrent, "fileid", true, null));
						attachment.setFileTypeId(JsonUtil.getStringFromJson(jsonObjectCurrent, "fileTypeId", true, null));
						attachment.setFileName(JsonUtil.getStringFromJson(jsonObjectCurrent, "filename", true, null));
						attachment.setFilePath(JsonUtil.getStringFromJson(jsonObjectCurrent, "filepath", true, null));
						attachment.setFileState(JsonUtil.getIntegerFromJson(jsonObjectCurrent, "fileState", true, null));

						attachment.setFileSize(JsonUtil.getStringFromJson(jsonObjectCurrent, "filesize", false, ""));
						attachment.setFileDesc(JsonUtil.getStringFromJson(jsonObjectCurrent, "fileDesc", false, ""));
						attachment.setFileSuffix(JsonUtil.getStringFromJson(jsonObjectCurrent, "filesuffix", false, ""));
						attachment.setExtendInfo(JsonUtil.getStringFromJson(jsonObjectCurrent, "extendInfo", false, ""));
		
						attachment.setCreateIp(JsonUtil.getStringFromJson(jsonObjectCurrent, "createip", false, ""));
						attachment.setCreateTime(JsonUtil.getStringFromJson(jsonObjectCurrent, "createtime", false, ""));
						attachment.setCreateUserName(JsonUtil.getStringFromJson(jsonObjectCurrent, "createusername", false, ""));
						attachment.setModifyIp(JsonUtil.getStringFromJson(jsonObjectCurrent, "modifyip", false, ""));
						attachment.setModifyTime(JsonUtil.getStringFromJson(jsonObjectCurrent, "modifytime", false, ""));
						attachment.setModifyUserName(JsonUtil.getStringFromJson(jsonObjectCurrent, "modifyusername", false, ""));
		
						attachment.setLocalModifyUserName("");
						// DOWNLOADED is neither ADD nor TMP, so later passes report these rows
						// back in localdata.
						attachment.setLocalModifyState("DOWNLOADED");
						attachment.setLocalModifyTime("");
						
						DBStoreHelper.getInstance(null).saveAttachment(attachment);
					}
					
				}
				
				
			}catch(Exception e){
				// A value of -1 keeps the next pass out of both the idle skip and SLEEP_NODATA, so
				// it retries right after SLEEP_END.
				data_count = -1;
				Log.e(logFlag, e.getMessage(), e);
			}finally{
				try{
					// Runs on every pass, including early continue exits, and a failure here is
					// ignored.
					threadSleep("SLEEP_END");
				}catch(Exception e){}
			}
			// Reached only by passes that end the try or the catch without a continue.
			setSyncValue();
		}
	}

	 
}
