package com.bratenor.nsc1.http;
import android.util.Log;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.InspectGroup;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Pulls inspection groups, items and processes from the server into the local store. Rows edited
 * locally stay as they are. Each download is independent; a failure is logged and reported, and it
 * does not stop the caller.
 */
public class Http4RefreshData {
	/**
	 * Holds the last raw response, or the server message when the code is not "1".
	 */
	protected static String logFlag="";
	/**
	 * Collects one elapsed-time entry, in milliseconds, per download that reached the server. The
	 * list is appended to and never cleared in this class.
	 */
	public static List<String> timeList = new ArrayList<String>();

	/**下载巡检项目分组的数据
	 */
	private static void downloadInspectGroup() {
		// Sends the id and modify time of each group used by a local process, so the server can
		// answer with changed or deleted groups only.
		long time = System.currentTimeMillis();
		List<InspectProcess> processlist = DBStoreHelper.getInstance(null).getInspectProcessAll();
		// With no processes there is nothing to ask about, so no request is sent and no timing is
		// recorded.
		if(processlist==null || processlist.size()<=0){
			return;
		}
		Hashtable<String,String> inspectGroupIds = new Hashtable<String,String>();
		for(int i=0;i<processlist.size();i++){
			inspectGroupIds.put(processlist.get(i).getInspectGroupId(),"");
		}
		List<InspectGroup> groupList = DBStoreHelper.getInstance(null).getInspectGroupAll();
		if(groupList!=null&&groupList.size()>0){
			for(int j=0;j<groupList.size();j++){
				InspectGroup group = groupList.get(j);
				String id = group.getID();
				group.getModifyTime();
				inspectGroupIds.containsKey(id);
			}
		}
		StringBuffer localdata = new StringBuffer();
		// The buffer starts with a comma and every id is followed by one, so the contains check
		// below matches whole ids only. For example, with ",12,345," the id "34" looks for ",34,"
		// and is not skipped, while "345" is skipped.
		StringBuffer notDownloadDatas = new StringBuffer(",");
		String inspectProcessIds = "";
		for(int i=0;i<processlist.size();i++){
			InspectProcess process = processlist.get(i);
			// Each id is followed by a comma, so the value ends with a trailing comma, for example
			// "a,b,".
			inspectProcessIds = inspectProcessIds + process.getID() + ",";
			if(groupList!=null&&groupList.size()>0){
				for(int j=0;j<groupList.size();j++){
					InspectGroup group = groupList.get(j);
					String localModifyState = StringUtil.trim(group.getLocalModifyState());
					// Groups marked ADD or TMP are never reported to the server and are never
					// overwritten by the response. Other groups are reported only when some
					// process points at them. A group shared by two processes is listed twice.
					if(!localModifyState.equals("ADD")&&!localModifyState.equals("TMP")){
						String id = group.getID();
						String modifyTime = group.getModifyTime();
						if(process.getInspectGroupId().equals(id)){
							if(localdata.length()>0){
								localdata.append(",");
							}
							localdata.append("{\"id\":\""+group.getID()+"\",\"modifyTime\":\""+modifyTime+"\"}");
						}
					}else{
						notDownloadDatas.append(group.getID()+",");
					}
				}
			}
		}

        HashMap map = new HashMap();
		String url = Constants.getUrl()+"mobileInspectGroup/getInspectGroupModule.do";
		// Objects are joined with commas and wrapped in brackets only when at least one exists.
		// With none, the localdata parameter is left out of the request.
		if(localdata.length()>0){
			map.put("localdata", "["+localdata.toString()+"]");
		}
		map.put("inspectProcessIds", inspectProcessIds);
		AuthUtil.setAuth(map);
		String data = PCHttpUtils.httpPost(url, map, Constants.CHARSET, true);
		logFlag = data;
		try{
		    // A response that is not a JSON object fails the cast or the parse. That failure is
		    // caught below like a server error, so nothing is saved.
		    JSONObject obj = (JSONObject) new JSONTokener(data).nextValue();
		    String code = JsonUtil.getStringByPath(obj, "code");
		    // Only the code "1" counts as success. Any other code stores the server message in
		    // logFlag and throws with the raw response, which the catch below logs and reports.
		    if(code.equals("1")){
		    	JSONArray array = JsonUtil.getJSONArrayByPath(obj, "data");
		    	if(array!=null&&array.length()>0){
		    		List<InspectGroup> insertlist = new ArrayList<InspectGroup>();
					for(int i=0;i<array.length();i++){
						JSONObject objTemp = array.getJSONObject(i);
						Integer syncState = JsonUtil.getIntegerFromJson(objTemp, "syncState", true, null);
						if(syncState.intValue()==2){
							String id = JsonUtil.getStringFromJson(objTemp,"id", true, null);
							// Deletion runs before the pending-id check, so a server delete also
							// removes a local group marked ADD or TMP.
							DBStoreHelper.getInstance(null).deleteInspectGroupById(id);
							continue;
						}
						InspectGroup tempStorage = new InspectGroup();

						String id = JsonUtil.getStringFromJson(objTemp,"id", true, null);
						if(notDownloadDatas.toString().contains(","+id+",")){
							continue;
						}

						tempStorage.setID(id) ;
						tempStorage.setInspectGroupName(JsonUtil.getStringFromJson(objTemp,"inspectGroupName", false,null));
						tempStorage.setInspectGroupShortName(JsonUtil.getStringFromJson(objTemp,"inspectGroupShortName", false,null)) ;
						tempStorage.setInspectGroupNumber(JsonUtil.getStringFromJson(objTemp,"inspectGroupNumber", false,null)) ;
						tempStorage.setInspectGroupDesc(JsonUtil.getStringFromJson(objTemp,"inspectGroupDesc", false,null));
						tempStorage.setExtendInfo(JsonUtil.getStringFromJson(objTemp,"extendInfo", false,""));
						tempStorage.setCreateIp(JsonUtil.getStringFromJson(objTemp,"createip", false,""));
						tempStorage.setCreateTime(JsonUtil.getStringFromJson(objTemp,"createtime", false,""));
						tempStorage.setCreateUserName(JsonUtil.getStringFromJson(objTemp,"createusername", false,""));
						tempStorage.setModifyIp(JsonUtil.getStringFromJson(objTemp,"modifyip", false,""));
						tempStorage.setModifyTime(JsonUtil.getStringFromJson(objTemp,"modifytime", false,""));
						tempStorage.setModifyUserName(JsonUtil.getStringFromJson(objTemp,"modifyusername", false,""));
						tempStorage.setLocalModifyUserName("");
						tempStorage.setLocalModifyState("DOWNLOADED");
						tempStorage.setLocalModifyTime("");

						tempStorage.setExtendInfo(JsonUtil.getStringFromJson(objTemp,"extendInfo", false,""));
						tempStorage.setCreateIp(JsonUtil.getStringFromJson(objTemp,"createip", false,""));
						tempStorage.setCreateTime(JsonUtil.getStringFromJson(objTemp,"createtime", false,""));
						tempStorage.setCreateUserName(JsonUtil.getStringFromJson(objTemp,"createusername", false,""));
						tempStorage.setModifyIp(JsonUtil.getStringFromJson(objTemp,"modifyip", false,""));
						tempStorage.setModifyTime(JsonUtil.getStringFromJson(objTemp,"modifytime", false,""));
						tempStorage.setModifyUserName(JsonUtil.getStringFromJson(objTemp,"modifyusername", false,""));
						tempStorage.setLocalModifyUserName("");
						tempStorage.setLocalModifyState("");
						tempStorage.setLocalModifyTime("");
						insertlist.add(tempStorage);
					}
					DBStoreHelper.getInstance(null).saveInspectGroupDaos(insertlist);
		    	}
		    }else{
		    	logFlag = JsonUtil.getStringByPath(obj, "msg");
		    	throw new Exception(data);
		    }
		}catch(Exception e){
			Log.e("下载InspectGroup数据失败", e.getMessage());
			UpErrorLog(e.getLocalizedMessage());
		}
		// Timing is added whenever a request was made, whether it succeeded or failed.
		long newtime = System.currentTimeMillis();
		timeList.add("下载InspectGroup耗时："+(newtime-time));
	}


	/**下载巡检项的数据
	 */
	private static void downloadInspectItem() {
		// Downloads the full item list, replacing the local table except for ids marked ADD or
		// TMP.
		long time = System.currentTimeMillis();
		//获取操作者信息
		List<UserLoginInfoModel> loginInfoList = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
		// The login rows only gate the download. The request itself uses the default auth, not a
		// particular user.
		if(loginInfoList==null || loginInfoList.size()<=0){
			return;
		}
		List<InspectItem> listTemp = DBStoreHelper.getInstance(null).getInspectItemAll();
		StringBuffer notDownloadDatas = new StringBuffer(",");
		if(listTemp!=null&&listTemp.size()>0){
			for(int i=0;i<listTemp.size();i++){
				InspectItem item = listTemp.get(i);
				String localModifyState = StringUtil.trim(item.getLocalModifyState());
				if(localModifyState.equals("ADD")||localModifyState.equals("TMP")){
					notDownloadDatas.append(item.getID()+",");
				}
			}
		}

		// The pending ids must be collected above before this clears the table, because the skip
		// list is the only record of them left. The request below is made only after the table is
		// cleared.
		DBStoreHelper.getInstance(null).deleteInspectItemAll();

        HashMap map = new HashMap();
		String url = Constants.getUrl()+"mobileInspectItem/getAllInspectItem.do";
		AuthUtil.setAuth(map);
		String data = PCHttpUtils.httpPost(url, map, Constants.CHARSET, true);
		logFlag = data;
		try{
			JSONObject obj = (JSONObject) new JSONTokener(data).nextValue();
			String code = JsonUtil.getStringByPath(obj, "code");
			if(code.equals("1")){
				JSONArray array = JsonUtil.getJSONArrayByPath(obj, "data");
				if(array!=null&&array.length()>0){
					List<InspectItem> insertlist = new ArrayList<InspectItem>();
					for(int i=0;i<array.length();i++){
						JSONObject objTemp = array.getJSONObject(i);
						Integer syncState = JsonUtil.getIntegerFromJson(objTemp, "syncState", true, null);
						if(syncState.intValue()==2){
							String id = JsonUtil.getStringFromJson(objTemp,"id", true, null);
							DBStoreHelper.getInstance(null).deleteInspectItemById(id);
							continue;
						}
						InspectItem itemTemp = new InspectItem();

						String id = JsonUtil.getStringFromJson(objTemp,"id", true, null);
						if(notDownloadDatas.toString().contains(","+id+",")){
							continue;
						}

						itemTemp.setID(id) ;
						itemTemp.setParentId(JsonUtil.getStringFromJson(objTemp,"parentId", false,null));
						itemTemp.setInspectName(JsonUtil.getStringFromJson(objTemp,"inspectName", false,null));
						itemTemp.setInspectShortName(JsonUtil.getStringFromJson(objTemp,"inspectShortName", false,null)) ;
						itemTemp.setInspectNumber(JsonUtil.getStringFromJson(objTemp,"inspectNumber", false,null)) ;
						itemTemp.setInspectSerioursLevel(JsonUtil.getStringFromJson(objTemp,"inspectSerioursLevel", false,null)) ;
						itemTemp.setInspectScore(JsonUtil.getStringFromJson(objTemp,"inspectScore", false,null)) ;
						itemTemp.setInspectTitle(JsonUtil.getStringFromJson(objTemp,"inspectTitle", false,null));
						itemTemp.setInspectDesc(JsonUtil.getStringFromJson(objTemp,"inspectDesc", false,null));

						itemTemp.setExtendInfo(JsonUtil.getStringFromJson(objTemp,"extendInfo", false,""));
						itemTemp.setCreateIp(JsonUtil.getStringFromJson(objTemp,"createip", false,""));
						itemTemp.setCreateTime(JsonUtil.getStringFromJson(objTemp,"createtime", false,""));
						itemTemp.setCreateUserName(JsonUtil.getStringFromJson(objTemp,"createusername", false,""));
						itemTemp.setModifyIp(JsonUtil.getStringFromJson(objTemp,"modifyip", false,""));
						itemTemp.setModifyTime(JsonUtil.getStringFromJson(objTemp,"modifytime", false,""));
						itemTemp.setModifyUserName(JsonUtil.getStringFromJson(objTemp,"modifyusername", false,""));
						itemTemp.setLocalModifyUserName("");
						itemTemp.setLocalModifyState("DOWNLOADED");
						itemTemp.setLocalModifyTime("");

						itemTemp.setExtendInfo(JsonUtil.getStringFromJson(objTemp,"extendInfo", false,""));
						itemTemp.setCreateIp(JsonUtil.getStringFromJson(objTemp,"createip", false,""));
						itemTemp.setCreateTime(JsonUtil.getStringFromJson(objTemp,"createtime", false,""));
						itemTemp.setCreateUserName(JsonUtil.getStringFromJson(objTemp,"createusername", false,""));
						itemTemp.setModifyIp(JsonUtil.getStringFromJson(objTemp,"modifyip", false,""));
						itemTemp.setModifyTime(JsonUtil.getStringFromJson(objTemp,"modifytime", false,""));
						itemTemp.setModifyUserName(JsonUtil.getStringFromJson(objTemp,"modifyusername", false,""));
						itemTemp.setLocalModifyUserName("");
						itemTemp.setLocalModifyState("");
						itemTemp.setLocalModifyTime("");
						insertlist.add(itemTemp);
					}
					DBStoreHelper.getInstance(null).saveInspectItemDaos(insertlist);
				}
			}else{
				logFlag = JsonUtil.getStringByPath(obj, "msg");
				throw new Exception(data);
			}
		}catch(Exception e){
			Log.e("下载InspectItem数据失败", e.getMessage());
			UpErrorLog(e.getLocalizedMessage());
		}
		long newtime = System.currentTimeMillis();
		timeList.add("下载InspectItem耗时："+(newtime-time));
	}

	/**下载巡检项目的数据
	 */
	private static void downloadInspectProcess() {
		// Sends the id and modify time of each process not pending upload, then saves the new or
		// changed processes the server returns.
		long time = System.currentTimeMillis();
		//获取操作者信息
		UserLoginInfoModel loginInfo = DBBusinessHelper.getInstance(null).getUserLoginInfo();
		// Without a stored login there is no identity to sign with, so the method returns before
		// any request and records no timing.
		if(loginInfo==null){
			return;
		}
		List<InspectProcess> processlist = DBStoreHelper.getInstance(null).getInspectProcessAll();
		StringBuffer localdata = new StringBuffer();
		StringBuffer notDownloadDatas = new StringBuffer(",");
		if(processlist!=null && processlist.size()>0){
			for(int i=0;i<processlist.size();i++){
				InspectProcess process = processlist.get(i);
				String localModifyState = StringUtil.trim(process.getLocalModifyState());
				// MOD also counts as pending here, unlike for groups and items. Pending processes
				// are left out of localdata and are not overwritten by downloaded rows.
				if(localModifyState.equals("ADD")||localModifyState.equals("MOD")||localModifyState.equals("TMP")){
					notDownloadDatas.append(process.getID()+",");
				}else{
					String id = process.getID();
					String modifyTime = process.getModifyTime();
					if(localdata.length()>0){
						localdata.append(",");
					}
					localdata.append("{\"id\":\""+id+"\",\"modifyTime\":\""+modifyTime+"\"}");
				}
			}
		}
        HashMap map = new HashMap();
		if(localdata.length()>0){
			map.put("localdata", "["+localdata.toString()+"]");
		}
		String url = Constants.getUrl()+"mobileInspectProcess/getInspectProcessToMobile.do";
		// This download signs the request with the stored login's id, decrypted key and user name,
		// where the others use the default auth.
		AuthUtil.setAuth(map, loginInfo.getId(), SecretUtil.decrypt(loginInfo.getKey()), loginInfo.getUserName());
		String data = PCHttpUtils.httpPost(url, map, Constants.CHARSET, true);
		logFlag = data;
		try{
			JSONObject obj = (JSONObject) new JSONTokener(data).nextValue();
			String code = JsonUtil.getStringByPath(obj, "code");
			if(code.equals("1")){
				JSONArray array = JsonUtil.getJSONArrayByPath(obj, "data");
				if(array!=null&&array.length()>0){
					List<InspectProcess> insertlist = new ArrayList<InspectProcess>();
					for(int i=0;i<array.length();i++){
						JSONObject objData = array.getJSONObject(i);
						Integer syncState = JsonUtil.getIntegerFromJson(objData, "syncState", true, null);
						// Unlike groups and items, a deleted process is only skipped here; no
						// local row is removed. The id is still read as a required field.
						if(syncState.intValue()==2){
							JsonUtil.getStringFromJson(objData,"id", true, null);
							continue;
						}
						InspectProcess process = new InspectProcess();
						
						String id = JsonUtil.getStringFromJson(objData,"id", true, null);
						if(notDownloadDatas.toString().contains(","+id+",")){
							continue;
						}
						
						process.setID(id) ;
						process.setProId(JsonUtil.getStringFromJson(objData,"proId", true, null));
						process.setInspectGroupId(JsonUtil.getStringFromJson(objData,"inspectGroupId", true, null));
						process.setInspectName(JsonUtil.getStringFromJson(objData,"inspectName", false, null));
						process.setInspectStartTime(JsonUtil.getStringFromJson(objData,"inspectStartTime", false, null));
						process.setInspectPublisher(JsonUtil.getStringFromJson(objData,"inspectPublisher", false, null));
						process.setInspectRectificateLeader(JsonUtil.getStringFromJson(objData,"inspectRectificateLeader", false, null));
						process.setInspectGroupLeader(JsonUtil.getStringFromJson(objData,"inspectGroupLeader", false, null));
						process.setInspectState(JsonUtil.getStringFromJson(objData,"inspectState", false, null));
						process.setInspectDesc(JsonUtil.getStringFromJson(objData,"inspectDesc", false, null));
						process.setInspectTotalDesc(JsonUtil.getStringFromJson(objData,"inspectTotalDesc", false, null));
						
						process.setExtendInfo(JsonUtil.getStringFromJson(objData,"extendInfo", false,""));
						process.setCreateIp(JsonUtil.getStringFromJson(objData,"createip", false,""));
						process.setCreateTime(JsonUtil.getStringFromJson(objData,"createtime", false,""));
						process.setCreateUserName(JsonUtil.getStringFromJson(objData,"createusername", false,""));
						process.setModifyIp(JsonUtil.getStringFromJson(objData,"modifyip", false,""));
						process.setModifyTime(JsonUtil.getStringFromJson(objData,"modifytime", false,""));
						process.setModifyUserName(JsonUtil.getStringFromJson(objData,"modifyusername", false,""));
						process.setLocalModifyUserName("");
						process.setLocalModifyState("");
						process.setLocalModifyTime("");
						insertlist.add(process);
					}
					DBStoreHelper.getInstance(null).saveInspectProcessDaos(insertlist);
				}
			}else{
				logFlag = JsonUtil.getStringByPath(obj, "msg");
				throw new Exception(data);
			}
		}catch(Exception  e){
			Log.e("下载InspectProcess数据失败", e.getMessage());
			UpErrorLog(e.getLocalizedMessage());
		}
		long newtime = System.currentTimeMillis();
		timeList.add("下载InspectProcess耗时："+(newtime-time));
	}
}
