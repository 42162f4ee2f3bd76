package com.bratenor.nsc1.http;

import android.util.Log;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectGroupUser;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectTotalRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.util.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Downloads inspection user items, group users and total records for the inspection processes
 * stored on the device. Rows still being edited locally are kept, and each download's duration is
 * recorded.
 */
public class Http4RefreshData {
	/**
	 * Holds the raw text of the most recent response, or the server's msg when code is not "1".
	 * All three downloads share it, so it reflects only the last call.
	 */
	protected static String logFlag = "";
	/**
	 * Holds one elapsed-time entry in milliseconds per download that found local processes.
	 * Nothing in this class clears it, so it grows with every call.
	 */
	public static List<String> timeList = new ArrayList<String>();
	
	/**
	 * 同步InspectUserItem
	 */
	private static void downloadInspectUserItem(){
		// Holds the start time here and is later reused for the elapsed milliseconds.
		long times=System.currentTimeMillis();
		//准备数据
		List<InspectProcess> inspectProcesses = DBStoreHelper.getInstance(null).getInspectProcessAll();
		// With no local processes, no request is sent and no timing entry is added.
		if(inspectProcesses != null && inspectProcesses.size() > 0){
			//处理记录
			Hashtable<String,String> procNums=new Hashtable<String,String>();
			for(int i=0; i < inspectProcesses.size(); i++){
				InspectProcess proc=inspectProcesses.get(i);
				procNums.put(proc.getID(), "");
			}
			
			List<InspectUserItem> userItemList = DBStoreHelper.getInstance(null).getInspectUserItemAll();
			if(userItemList!=null && userItemList.size()>0){
				for(int i=0;i<userItemList.size();i++){
					InspectUserItem item=userItemList.get(i);
					String itemProId=item.getInspectProcessId();
					item.getModifyTime();
					procNums.containsKey(itemProId);
				}
			}
			
			StringBuffer updateData = new StringBuffer();
			// Starts with a comma so every id sits between commas. With ids 12 and 3 it becomes
			// ",12,3,", so a lookup for ",2," cannot match inside "12". Ids are appended once per
			// process, which leaves duplicates that the contains check ignores.
			StringBuffer newFlags=new StringBuffer(",");
			String itemFlags="";
			for(int i=0; i < inspectProcesses.size(); i++){
				InspectProcess itemProcess=inspectProcesses.get(i);
				// Holds every process id followed by a comma, e.g. "p1,p2,". This is sent as
				// inspectProcessIds.
				itemFlags+=itemProcess.getID()+",";
			
				if(userItemList!=null && userItemList.size()>0){				
					for(int j=0;j<userItemList.size();j++){
						InspectUserItem item=userItemList.get(j);
						String localState = StringUtil.trim(item.getLocalModifyState());
						// Rows marked ADD or TMP are not reported to the server. Their ids are
						// remembered so the server's copy cannot overwrite the local one.
						if (localState.equals("ADD") || localState.equals("TMP")) {
							newFlags.append(item.getId()+",");
							continue;
						}
						String itemProId=item.getInspectProcessId();
						String itemTime=item.getModifyTime();
						// Only rows whose process exists locally are reported, as
						// {"id":"a","modifyTime":"t"} entries joined into a JSON array.
						if(itemProcess.getID().equals(itemProId)){
							if (updateData.length() > 0)
								updateData.append(",");
							// 封装数据
							updateData.append("{\"id\":\"" + item.getId() + "\",\"modifyTime\":\""
									+itemTime+ "\"}");
						}				
					}
				}				
			}
			
			HashMap<String, String> map = new HashMap<String, String>();
			// The localdata key is left out entirely when there is nothing to report.
			if (updateData.length() > 0)
				map.put("localdata", "[" + updateData.toString() + "]");		
			map.put("inspectProcessIds",itemFlags);
			AuthUtil.setAuth(map);
			//获取下载的JSON数据
			String output = PCHttpUtils.httpPost(Constants.getUrl()
					+ "mobileInspectUserItem/getInspectUserItemToMobile.do", map, Constants.CHARSET,
					true);	

			// Stores the raw response before parsing, so it is still there if parsing fails.
			logFlag=output;
			try {
				JSONTokener jsonParser = new JSONTokener(output);
				// A response that is not a JSON object throws ClassCastException, which ends in
				// the catch below.
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				String code=JsonUtil.getStringByPath(jsonObject, "code");
				// Any code other than "1", including a missing one, ends in the catch. The whole
				// response text becomes the exception message.
				if(!code.equals("1")){
					logFlag=JsonUtil.getStringByPath(jsonObject, "msg");
					throw new Exception(output);
				}
				JSONArray jsonArray = JsonUtil.getJSONArrayByPath(jsonObject,"data");
				// A missing or empty data array leaves the local rows unchanged, with no deletes
				// and no saves.
				if(jsonArray==null||jsonArray.length()<=0){
					
				}else{
					List<InspectUserItem> list=new ArrayList<InspectUserItem>();
					for(int i=0;i<jsonArray.length();i++){
						JSONObject item=jsonArray.getJSONObject(i);
						Integer syncState=JsonUtil.getIntegerFromJson(item, "syncState", true, null);
						// 2: removed on the server
						if(syncState.intValue()==2){
							String itemID = JsonUtil.getStringFromJson(item, "id", true, null);
							// Deletes run one by one as they are read, so they persist even if a
							// later entry fails and the batch save never runs.
							DBStoreHelper.getInstance(null).deleteInspectUserItemById(itemID);		
						}else{
							InspectUserItem itm=new InspectUserItem();
							
							String itemId = JsonUtil.getStringFromJson(item, "id", true, null);
							String newFlag=","+itemId+",";
							// Skips the server copy of a row that is still ADD or TMP on the
							// device.
							if(newFlags.toString().contains(newFlag)){
								continue;
							}
							
							itm.setId(itemId);						
							itm.setInspectProcessId(JsonUtil.getStringFromJson(item, "inspectProcessId", true, null));
							itm.setInspectGroupId(JsonUtil.getStringFromJson(item, "inspectGroupId", true, null));
							itm.setInspectUserId(JsonUtil.getStringFromJson(item, "inspectUserId", true, null));
							itm.setInspectUserType(JsonUtil.getStringFromJson(item, "inspectUserType", false, null));
							itm.setInspectUserDesc(JsonUtil.getStringFromJson(item, "inspectUserDesc", false, null));
							itm.setInspectItemId(JsonUtil.getStringFromJson(item, "inspectItemId", true, null));
							itm.setInspectDesc(JsonUtil.getStringFromJson(item, "inspectDesc", false, null));
							itm.setInspectAddtionalName(JsonUtil.getStringFromJson(item, "inspectAddtionalName", false, null));
							itm.setInspectCurrentState(JsonUtil.getStringFromJson(item, "inspectCurrentState", false, null));
							itm.setSuperProcessId(JsonUtil.getStringFromJson(item, "superProcessId", false, null));
							itm.setExtendInfo(JsonUtil.getStringFromJson(item, "extendInfo", false, ""));
							itm.setCreateIp(JsonUtil.getStringFromJson(item, "createip", false, ""));
							itm.setCreateTime(JsonUtil.getStringFromJson(item, "createtime", false, ""));
							itm.setCreateUserName(JsonUtil.getStringFromJson(item, "createusername", false, ""));
							itm.setModifyIp(JsonUtil.getStringFromJson(item, "modifyip", false, ""));
							itm.setModifyTime(JsonUtil.getStringFromJson(item, "modifytime", false, ""));
							itm.setModifyUserName(JsonUtil.getStringFromJson(item, "modifyusername", false, ""));
							itm.setLocalModifyUserName("");
							itm.setLocalModifyState("DOWNLOADED");
							itm.setLocalModifyTime("");
							itm.setExtendInfo(JsonUtil.getStringFromJson(item, "extendInfo", false, ""));
							itm.setCreateIp(JsonUtil.getStringFromJson(item, "createip", false, ""));
							itm.setCreateTime(JsonUtil.getStringFromJson(item, "createtime", false, ""));
							itm.setCreateUserName(JsonUtil.getStringFromJson(item, "createusername", false, ""));
							itm.setModifyIp(JsonUtil.getStringFromJson(item, "modifyip", false, ""));
							itm.setModifyTime(JsonUtil.getStringFromJson(item, "modifytime", false, ""));
							itm.setModifyUserName(JsonUtil.getStringFromJson(item, "modifyusername", false, ""));
							itm.setLocalModifyUserName("");
							itm.setLocalModifyState("");
							itm.setLocalModifyTime("");
							list.add(itm);
						}						
					}					
					// Saves all new and updated rows in one batch, only after every entry has been
					// read.
					DBStoreHelper.getInstance(null).saveInspectUserItemDaos(list);
				}
			} catch (Exception e) {			
				Log.e("下载InspectProcessRecord数据失败", e.getMessage());
				String message=e.getLocalizedMessage();
				UpErrorLog(message);
			}
			// Converts the start time into elapsed milliseconds.
			times=(System.currentTimeMillis() - times);
			timeList.add("下载InspectUserItem耗时："+times);
		}
	}
	
	/**
	 * 同步InspectGroupUser
	 */
	private static void downloadInspectGroupUser(){
		// Works like downloadInspectUserItem, except that users are matched to processes by the
		// process's group id.
		long times=System.currentTimeMillis();
		//准备数据
		List<InspectProcess> inspectProcesses = DBStoreHelper.getInstance(null).getInspectProcessAll();
		if(inspectProcesses != null && inspectProcesses.size() > 0){
			//处理记录
			Hashtable<String,String> procNums=new Hashtable<String,String>();
			for(int i=0; i < inspectProcesses.size(); i++){
				InspectProcess proc=inspectProcesses.get(i);
				// Keys this table by group id, not by process id.
				procNums.put(proc.getInspectGroupId(), "");
			}
			
			List<InspectGroupUser> groupUserList = DBStoreHelper.getInstance(null).getInspectGroupUserAll();
			if(groupUserList!=null && groupUserList.size()>0){
				for(int i=0;i<groupUserList.size();i++){
					InspectGroupUser group=groupUserList.get(i);
					String itemProId=group.getInspectGroupId();
					group.getModifyTime();
					procNums.containsKey(itemProId);
				}
			}
			
			StringBuffer updateData = new StringBuffer();
			StringBuffer newFlags=new StringBuffer(",");
			String groupFlags="";
			for(int i=0; i < inspectProcesses.size(); i++){
				InspectProcess itemProcess=inspectProcesses.get(i);
				// The request still carries process ids here, not group ids.
				groupFlags+=itemProcess.getID()+",";
			
				if(groupUserList!=null && groupUserList.size()>0){				
					for(int j=0;j<groupUserList.size();j++){
						InspectGroupUser user=groupUserList.get(j);						
						String localState = StringUtil.trim(user.getLocalModifyState());
						if (localState.equals("ADD") || localState.equals("TMP")) {
							newFlags.append(user.getId()+",");
							continue;
						}
						String userProId=user.getInspectGroupId();
						String userTime=user.getModifyTime();
						// A user is reported once for every local process that shares its group
						// id. Two processes in the same group list the user twice.
						if(itemProcess.getInspectGroupId().equals(userProId)){
							if (updateData.length() > 0)
								updateData.append(",");
							// 封装数据
							updateData.append("{\"id\":\"" + user.getId() + "\",\"modifyTime\":\""
									+userTime+ "\"}");
						}				
					}
				}				
			}
			
			HashMap<String, String> map = new HashMap<String, String>();
			if (updateData.length() > 0)
				map.put("localdata", "[" + updateData.toString() + "]");		
			map.put("inspectProcessIds",groupFlags);
			AuthUtil.setAuth(map);
			//获取下载的JSON数据
			String output = PCHttpUtils.httpPost(Constants.getUrl()
					+ "mobileInspectGroupUser/getInspectGroupUserModule.do", map, Constants.CHARSET,
					true);	

			logFlag=output;
			try {
				JSONTokener jsonParser = new JSONTokener(output);
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				String code=JsonUtil.getStringByPath(jsonObject, "code");
				if(!code.equals("1")){
					logFlag=JsonUtil.getStringByPath(jsonObject, "msg");
					throw new Exception(output);
				}
				JSONArray jsonArray = JsonUtil.getJSONArrayByPath(jsonObject,"data");
				if(jsonArray==null||jsonArray.length()<=0){
					
				}else{
					List<InspectGroupUser> list=new ArrayList<InspectGroupUser>();
					for(int i=0;i<jsonArray.length();i++){
						JSONObject item=jsonArray.getJSONObject(i);
						Integer syncState=JsonUtil.getIntegerFromJson(item, "syncState", true, null);
						// 2: removed on the server
						if(syncState.intValue()==2){
							String itemID = JsonUtil.getStringFromJson(item, "id", true, null);
							DBStoreHelper.getInstance(null).deleteInspectGroupUserById(itemID);		
						}else{
							InspectGroupUser group=new InspectGroupUser();							
							String itemId = JsonUtil.getStringFromJson(item, "id", true, null);
							
							String newFlag=","+itemId+",";
							// Skips the server copy of a user that is still ADD or TMP on the
							// device.
							if(newFlags.toString().contains(newFlag)){
								continue;
							}							
							
							group.setId(itemId);						
							group.setInspectGroupId(JsonUtil.getStringFromJson(item, "inspectGroupId", true, null));
							group.setInspectUserId(JsonUtil.getStringFromJson(item, "inspectUserId", true, null));
							group.setInspectUserType(JsonUtil.getStringFromJson(item, "inspectUserType", true, null));
							group.setInspectDesc(JsonUtil.getStringFromJson(item, "inspectDesc", false, null));
							group.setExtendInfo(JsonUtil.getStringFromJson(item, "extendInfo", false, ""));
							group.setCreateIp(JsonUtil.getStringFromJson(item, "createip", false, ""));
							group.setCreateTime(JsonUtil.getStringFromJson(item, "createtime", false, ""));
							group.setCreateUserName(JsonUtil.getStringFromJson(item, "createusername", false, ""));
							group.setModifyIp(JsonUtil.getStringFromJson(item, "modifyip", false, ""));
							group.setModifyTime(JsonUtil.getStringFromJson(item, "modifytime", false, ""));
							group.setModifyUserName(JsonUtil.getStringFromJson(item, "modifyusername", false, ""));
							group.setLocalModifyUserName("");
							group.setLocalModifyState("DOWNLOADED");
							group.setLocalModifyTime("");
							group.setExtendInfo(JsonUtil.getStringFromJson(item, "extendInfo", false, ""));
							group.setCreateIp(JsonUtil.getStringFromJson(item, "createip", false, ""));
							group.setCreateTime(JsonUtil.getStringFromJson(item, "createtime", false, ""));
							group.setCreateUserName(JsonUtil.getStringFromJson(item, "createusername", false, ""));
							group.setModifyIp(JsonUtil.getStringFromJson(item, "modifyip", false, ""));
							group.setModifyTime(JsonUtil.getStringFromJson(item, "modifytime", false, ""));
							group.setModifyUserName(JsonUtil.getStringFromJson(item, "modifyusername", false, ""));
							group.setLocalModifyUserName("");
							group.setLocalModifyState("");
							group.setLocalModifyTime("");
							list.add(group);
						}						
					}					
					// Saves in a single batch after the loop. Deletions above have already been
					// applied by this point.
					DBStoreHelper.getInstance(null).saveInspectGroupUsers(list);
				}
			} catch (Exception e) {			
				Log.e("下载InspectGroupUser数据失败", e.getMessage());
				String message=e.getLocalizedMessage();
				UpErrorLog(message);
			}			
			times=(System.currentTimeMillis() - times);
			timeList.add("下载InspectGroupUser耗时："+times);
		}
	}
	
	/**
	 * 同步InspectTotalRecord
	 */
	private static void downloadInspectTotalRecord(){
		// Works like downloadInspectUserItem, matching total records to local processes by process
		// id.
		long times=System.currentTimeMillis();
		//准备数据
		List<InspectProcess> inspectProcesses = DBStoreHelper.getInstance(null).getInspectProcessAll();
		if(inspectProcesses != null && inspectProcesses.size() > 0){
			//处理记录
			Hashtable<String,String> procNums=new Hashtable<String,String>();
			for(int i=0; i < inspectProcesses.size(); i++){
				InspectProcess proc=inspectProcesses.get(i);
				procNums.put(proc.getID(), "");
			}
			
			List<InspectTotalRecord> totalRecordList = DBStoreHelper.getInstance(null).getInspectTotalRecordAll();
			if(totalRecordList!=null && totalRecordList.size()>0){
				for(int i=0;i<totalRecordList.size();i++){
					InspectTotalRecord item=totalRecordList.get(i);
					String itemProId=item.getInspectProcessId();
					item.getModifyTime();
					procNums.containsKey(itemProId);
				}
			}
			
			StringBuffer updateData = new StringBuffer();
			StringBuffer newFlags=new StringBuffer(",");
			String itemFlags="";
			for(int i=0; i < inspectProcesses.size(); i++){
				InspectProcess itemProcess=inspectProcesses.get(i);
				itemFlags+=itemProcess.getID()+",";
			
				if(totalRecordList!=null && totalRecordList.size()>0){				
					for(int j=0;j<totalRecordList.size();j++){
						InspectTotalRecord item=totalRecordList.get(j);
						String localState = StringUtil.trim(item.getLocalModifyState());
						// Locally added or temporary records are neither reported nor overwritten
						// by the server copy.
						if (localState.equals("ADD") || localState.equals("TMP")) {
							newFlags.append(item.getId()+",");
							continue;
						}
						String itemProId=item.getInspectProcessId();
						String itemTime=item.getModifyTime();
						if(itemProcess.getID().equals(itemProId)){
							if (updateData.length() > 0)
								updateData.append(",");
							// 封装数据
							updateData.append("{\"id\":\"" + item.getId() + "\",\"modifyTime\":\""
									+itemTime+ "\"}");
						}				
					}
				}				
			}
			
			HashMap<String, String> map = new HashMap<String, String>();
			if (updateData.length() > 0)
				map.put("localdata", "[" + updateData.toString() + "]");		
			map.put("inspectProcessIds",itemFlags);
			AuthUtil.setAuth(map);
			//获取下载的JSON数据
			String output = PCHttpUtils.httpPost(Constants.getUrl()
					+ "mobileInspectTotalRecord/getInspectTotalRecordModule.do", map, Constants.CHARSET,
					true);	

			logFlag=output;
			try {
				JSONTokener jsonParser = new JSONTokener(output);
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				String code=JsonUtil.getStringByPath(jsonObject, "code");
				if(!code.equals("1")){
					logFlag=JsonUtil.getStringByPath(jsonObject, "msg");
					throw new Exception(output);
				}
				JSONArray jsonArray = JsonUtil.getJSONArrayByPath(jsonObject,"data");
				if(jsonArray==null||jsonArray.length()<=0){
					
				}else{
					List<InspectTotalRecord> list=new ArrayList<InspectTotalRecord>();
					for(int i=0;i<jsonArray.length();i++){
						JSONObject item=jsonArray.getJSONObject(i);
						Integer syncState=JsonUtil.getIntegerFromJson(item, "syncState", true, null);
						// 2: removed on the server
						if(syncState.intValue()==2){
							String itemID = JsonUtil.getStringFromJson(item, "id", true, null);
							DBStoreHelper.getInstance(null).deleteInspectTotalRecordById(itemID);		
						}else{
							InspectTotalRecord itm=new InspectTotalRecord();							
							String itemId = JsonUtil.getStringFromJson(item, "id", true, null);
							
							String newFlag=","+itemId+",";
							// Checks for ",id," so only a whole id matches, not a substring of a
							// longer one.
							if(newFlags.toString().contains(newFlag)){
								continue;
							}							
							
							itm.setId(itemId);
							itm.setInspectProcessId(JsonUtil.getStringFromJson(item, "inspectProcessId", true, null));
							itm.setInspectTotalTime(JsonUtil.getStringFromJson(item, "inspectTotalTime", true, null));
							itm.setInspectIotalInfo(JsonUtil.getStringFromJson(item, "inspectTotalInfo", true, null));
							itm.setInspectTotalDesc(JsonUtil.getStringFromJson(item, "inspectTotalDesc", false, null));
							itm.setInspectTotalUser(JsonUtil.getStringFromJson(item, "inspectTotalUser", false, null));
							itm.setExtendInfo(JsonUtil.getStringFromJson(item, "extendInfo", false, ""));
							itm.setCreateIp(JsonUtil.getStringFromJson(item, "createip", false, ""));
							itm.setCreateTime(JsonUtil.getStringFromJson(item, "createtime", false, ""));
							itm.setCreateUserName(JsonUtil.getStringFromJson(item, "createusername", false, ""));
							itm.setModifyIp(JsonUtil.getStringFromJson(item, "modifyip", false, ""));
							itm.setModifyTime(JsonUtil.getStringFromJson(item, "modifytime", false, ""));
							itm.setModifyUserName(JsonUtil.getStringFromJson(item, "modifyusername", false, ""));
							itm.setLocalModifyUserName("");
							itm.setLocalModifyState("DOWNLOADED");
							itm.setLocalModifyTime("");
							itm.setExtendInfo(JsonUtil.getStringFromJson(item, "extendInfo", false, ""));
							itm.setCreateIp(JsonUtil.getStringFromJson(item, "createip", false, ""));
							itm.setCreateTime(JsonUtil.getStringFromJson(item, "createtime", false, ""));
							itm.setCreateUserName(JsonUtil.getStringFromJson(item, "createusername", false, ""));
							itm.setModifyIp(JsonUtil.getStringFromJson(item, "modifyip", false, ""));
							itm.setModifyTime(JsonUtil.getStringFromJson(item, "modifytime", false, ""));
							itm.setModifyUserName(JsonUtil.getStringFromJson(item, "modifyusername", false, ""));
							itm.setLocalModifyUserName("");
							itm.setLocalModifyState("");
							itm.setLocalModifyTime("");
							list.add(itm);
						}						
					}					
					// Saves in a single batch after the loop. Deletions above have already been
					// applied by this point.
					DBStoreHelper.getInstance(null).saveInspectTotalRecords(list);
				}
			} catch (Exception e) {			
				Log.e("下载InspectTotalRecord数据失败", e.getMessage());
				String message=e.getLocalizedMessage();
				UpErrorLog(message);
			}
			times=(System.currentTimeMillis() - times);
			timeList.add("下载InspectTotalRecord耗时"+times);
		}
	}	
}
