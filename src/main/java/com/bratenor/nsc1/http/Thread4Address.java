/*
 * Runs an endless background loop that pulls address rows from the server for each synced project
 * and mirrors them into the local database. Each pass counts the local addresses per project and
 * finds the latest change time, then sends that summary as the localdata parameter. It saves each
 * returned row marked DOWNLOADED, then deletes the local addresses of returned projects that the
 * server no longer lists. The inherited data_count links passes: a pass that received rows or
 * failed skips the SLEEP_NODATA wait on the next pass. Early exits call setSyncValue themselves
 * and still sleep in the finally block.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Address;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.util.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Thread4Address extends Thread4Father {
	 
	@Override
	public void run(){
		 
		while(true){
			boolean useTimeout = false;
			try{
				// A pass is skipped when more than 180000 ms (three minutes) have passed since
				// BusinessUtil.LAST_ACCESS_TIME and the previous pass got nothing. The continue
				// still runs the finally sleep but bypasses the setSyncValue at the loop end,
				// which is why it is called here, as in the other early exits.
				if(System.currentTimeMillis() - BusinessUtil.LAST_ACCESS_TIME > 180000 && data_count == 0){
					setSyncValue();
					continue;
				}
				
				// A positive count (rows received) or -1 (previous pass failed) skips this wait,
				// so the next fetch follows straight after SLEEP_END.
				if(data_count == 0)
					threadSleep("SLEEP_NODATA");
				// Reset so that only rows received in this pass decide the next pass's wait.
				data_count = 0;
				
				if(!(AuthUtil.USERNAME.length() > 0)){
					setSyncValue();
					continue;
				}
				
				List<Project> projectAll = DBStoreHelper.getInstance(null).getProjectAll();
				if(projectAll == null || projectAll.size() <= 0){
					setSyncValue();
					continue;
				}
				
				StringBuffer notProject = new StringBuffer();
				Hashtable<String,Integer> proData = new Hashtable<String,Integer>();
				Hashtable<String,String> proDateMax = new Hashtable<String,String>();

				for(int i=0; i < projectAll.size(); i++){
					Project project = projectAll.get(i);
					// Projects still marked ADD or TMP locally stay out of proData, so their
					// addresses are treated as orphans below and deleted.
					String localModifyState = StringUtil.trim(project.getLocalModifyState());
					if(localModifyState.equals("ADD") || localModifyState.equals("TMP"))
						continue;
					
					if(notProject.length() > 0)
						notProject.append(",");
					notProject.append(project.getId());
					
					proData.put(project.getId(), 0);
					proDateMax.put(project.getId(), "");
				}
				
				// Count local addresses and find the latest change time per project
				List<Address> addressAll = DBStoreHelper.getInstance(null).getAddressAll();
				Hashtable<String,Address> addressAllHashtable = new Hashtable<String,Address>();
				if(addressAll != null && addressAll.size() > 0){
					for(int i=0; i<addressAll.size(); i++){
						Address address = addressAll.get(i);
						String projectId = address.getProID();
						String modifyTime = address.getModifyTime();
						
						// An address whose project is missing or was skipped above is deleted
						// locally and is neither counted nor indexed.
						if(!proData.containsKey(projectId)){
							DBStoreHelper.getInstance(null).deleteAddress(address);
							continue;
						}
						
						String proDateMax_cur = proDateMax.get(projectId);
						// The maximum is by string order, and an empty proDateMax_cur is below any
						// non-empty time. createTime is tried only when modifyTime is empty or not
						// newer than the current maximum.
						if(modifyTime.length() > 0 && modifyTime.compareTo(proDateMax_cur) > 0){
							proDateMax.put(projectId, modifyTime);
						}
						else{
							String createTime = address.getCreateTime();
							if(createTime.length() > 0 && createTime.compareTo(proDateMax_cur) > 0){
								proDateMax.put(projectId, createTime);
							}
						}
						
						// Example: a project with three kept addresses ends at count 3, while one
						// with none stays at 0 and is still sent with an empty modifyTime.
						int cntCur = (proData.get(projectId).intValue()) + 1;
						proData.put(projectId, cntCur);
						
						// Kept addresses are indexed by id so that rows the server returns can be
						// crossed off further down.
						addressAllHashtable.put(address.getId(), address);
					}
				}
				
				
				Enumeration<String> localData = proData.keys();
				StringBuffer localdata = new StringBuffer();
				while(localData.hasMoreElements()){
					String projectId = localData.nextElement();
					int count = proData.get(projectId);
					String date = proDateMax.get(projectId);
					
					if(localdata.length() > 0)
						localdata.append(",");
					// Entries are single-quoted JSON-like text, for example
					// {'proId':'P1','addrCnt':'2','modifyTime':''} for a project with two
					// addresses that have no times.
					localdata.append("{'proId':'"+ projectId +"','addrCnt':'"+ count +"','modifyTime':'"+ date +"'}");
				}
				
				Map<String, String> paramMap = new HashMap<String, String>();
				// When every project was filtered out, the request still goes out, with no
				// localdata parameter.
				if(localdata.length() > 0)
					paramMap.put("localdata","[" + localdata.toString() + "]");
				AuthUtil.setAuth(paramMap);
				useTimeout = true;
				String result = HttpUtil.httpPost(Constants.getUrl()+"mobileAddress/getAddressInfo.do", paramMap, Constants.CHARSET, timeout, useTimeout);
				logFlag = result;

				JSONObject jsonObject = (JSONObject)new JSONTokener(result).nextValue();
				String code = JsonUtil.getStringByPath(jsonObject, "code");
				// Any code other than "1" throws, the server's msg becomes the log tag, and the
				// pass ends in the catch with data_count set to -1.
				if(!code.equals("1")){
					logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
					throw new Exception(result);
				}
				
				JSONArray jsonArray = JsonUtil.getJSONArrayByPath(jsonObject, "data");
				if(jsonArray != null && jsonArray.length() > 0){

					// Receiving rows makes the next pass skip SLEEP_NODATA.
					data_count = jsonArray.length();
					List<String> updateProId = new ArrayList<String>();
					for(int i=0; i < jsonArray.length(); i++){
						JSONObject jsonObjectCurrent = jsonArray.getJSONObject(i);
						
						Address address = new Address();

						address.setA_HEIGHT(JsonUtil.getDoubleFromJson(jsonObjectCurrent, "aheight", false, 0.0d));
						address.setA_LAT(JsonUtil.getDoubleFromJson(jsonObjectCurrent, "alat", false, 0.0d));
						address.setA_LONG(JsonUtil.getDoubleFromJson(jsonObjectCurrent, "along", false, 0.0d));
						address.setAddressName(JsonUtil.getStringFromJson(jsonObjectCurrent, "addName", true, null));
						address.setAddressType(JsonUtil.getStringFromJson(jsonObjectCurrent, "addType", true, null));
						address.setB_HEIGHT(JsonUtil.getDoubleFromJson(jsonObjectCurrent, "bheight", false, 0.0d));
						address.setB_LAT(JsonUtil.getDoubleFromJson(jsonObjectCurrent, "blat", false, 0.0d));
						address.setB_LONG(JsonUtil.getDoubleFromJson(jsonObjectCurrent, "blong", false, 0.0d));
						address.setC_HEIGHT(JsonUtil.getDoubleFromJson(jsonObjectCurrent, "cheight", false, 0.0d));
						address.setC_LAT(JsonUtil.getDoubleFromJson(jsonObjectCurrent, "clat", false, 0.0d));
						address.setC_LONG(JsonUtil.getDoubleFromJson(jsonObjectCurrent, "clong", false, 0.0d));
						address.setD_HEIGHT(JsonUtil.getDoubleFromJson(jsonObjectCurrent, "dheight", false, 0.0d));
						address.setD_LAT(JsonUtil.getDoubleFromJson(jsonObjectCurrent, "dlat", false, 0.0d));
						address.setD_LONG(JsonUtil.getDoubleFromJson(jsonObjectCurrent, "dlong", false, 0.0d));
						address.setId(JsonUtil.getStringFromJson(jsonObjectCurrent, "id", true, null));
						address.setPatentId(JsonUtil.getStringFromJson(jsonObjectCurrent, "parentId", true, null));
						address.setProID(JsonUtil.getStringFromJson(jsonObjectCurrent, "proId", true, null));
						address.setState(JsonUtil.getIntegerFromJson(jsonObjectCurrent, "state", true, null));

						address.setExtendInfo(JsonUtil.getStringFromJson(jsonObjectCurrent, "extendInfo", false, ""));
						address.setImageInfo(JsonUtil.getStringFromJson(jsonObjectCurrent, "imageInfo", false, ""));
						address.setImageInfoDesc(JsonUtil.getStringFromJson(jsonObjectCurrent, "imageInfoDesc", false, ""));

						address.setCreateIp(JsonUtil.getStringFromJson(jsonObjectCurrent, "createip", false, ""));
						address.setCreateTime(JsonUtil.getStringFromJson(jsonObjectCurrent, "createtime", false, ""));
						address.setCreateUserName(JsonUtil.getStringFromJson(jsonObjectCurrent, "createusername", false, ""));
						address.setModifyIp(JsonUtil.getStringFromJson(jsonObjectCurrent, "modifyip", false, ""));
						address.setModifyTime(JsonUtil.getStringFromJson(jsonObjectCurrent, "modifytime", false, ""));
						address.setModifyUserName(JsonUtil.getStringFromJson(jsonObjectCurrent, "modifyusername", false, ""));

						// Local change fields are cleared so the saved row reads as server data.
						address.setLocalModifyUserName("");
						address.setLocalModifyState("DOWNLOADED");
						address.setLocalModifyTime("");
						
						
						DBStoreHelper.getInstance(null).saveAddress(address);
						
						// Crossed off: whatever is left in the table afterwards was not returned
						// this pass.
						addressAllHashtable.remove(address.getId());
						if(!updateProId.contains(address.getProID()))
							updateProId.add(address.getProID());
					
					}
					
					// Local addresses of updated projects that the server no longer returned
					Enumeration<Address> moreLocalElements = addressAllHashtable.elements();
					// Example: if project P has local addresses a1 and a2 and the server returns
					// only a1 for P, a2 is deleted. A project with no returned row keeps all its
					// local addresses.
					while(moreLocalElements.hasMoreElements()){
						Address address = moreLocalElements.nextElement();
						String addressId = address.getId();
						if(updateProId.contains(address.getProID()))
							DBStoreHelper.getInstance(null).deleteAddressById(addressId);
					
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
					// ignored so the loop keeps going.
					threadSleep("SLEEP_END");
				}catch(Exception e){}
			}
			// Reached only by passes that end the try or the catch without a continue.
			setSyncValue();
		}
	}

	 
}
