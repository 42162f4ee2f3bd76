/*
 * Runs an endless background loop that uploads Process records marked ADD or MOD to the server,
 * one POST per record. Each one is signed with the login of the user who made the local change.
 * Once the server replies with code 1, the record's local markers are cleared. The inherited
 * data_count holds the pending count from the last pass, or -1 after a failure, and controls
 * whether the next pass does any work.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Thread4ProcessSubmit extends Thread4Father{
	
	@Override
	public void run(){
		while(true){
			int flag = 0;
			try{
				// Work is skipped only when there has been no access for over three minutes
				// (180000 ms) and the last pass found nothing. A nonzero data_count, including -1,
				// keeps uploads running even while idle.
				if(System.currentTimeMillis()-BusinessUtil.LAST_ACCESS_TIME>3*60*1000   &&  data_count==0){
					setSyncValue();
					// This continue still runs the finally block, so the thread sleeps before
					// checking again.
					continue;
				}else{
					data_count = 0;
					List<UserLoginInfoModel> logIns = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
					Hashtable<String,UserLoginInfoModel> logMap = new Hashtable<String,UserLoginInfoModel>();
					if(logIns!=null && logIns.size()>0){
						for(int i=0;i<logIns.size();i++){
							UserLoginInfoModel one = logIns.get(i);
							// Keyed by getUserId; if two records share an id, the later one in the
							// list wins.
							logMap.put(one.getUserId(), one);
						}
					}
					List<Process> processList = DBStoreHelper.getInstance(null).getProcessAll();
					if(processList!=null && processList.size()>0){
						for(int i=0;i<processList.size();i++){
							Process one = processList.get(i);
							String state = StringUtil.trim(one.getLocalModifyState()).toUpperCase();
							if(state.equals("ADD")||state.equals("MOD")){
								// Counted before the login lookup, so records that cannot be sent
								// still keep data_count above zero.
								data_count++;
								String userName = StringUtil.trim(one.getLocalModifyUserName());
								UserLoginInfoModel uli = logMap.get(userName);
								if(uli==null){
									//未体检登录注册的用户，需要进行提醒
									Log.e("["+userName+"]的登录信息不存在", "Process["+one.getId()+"]无法同步");
									continue;
								}else{
									// A failure here only sets flag; the loop moves on to the next
									// process.
									try{
										HashMap<String,String> param = new HashMap<String, String>();
										param.put("id"			, StringUtil.trim(one.getId()));
										param.put("proId"		, StringUtil.trim(one.getProId()));
										param.put("processPublishers"		, StringUtil.trim(one.getProcessPublishers()));
										param.put("processStage"			, StringUtil.trim(one.getProcessStage()+""));
										param.put("processType"				, StringUtil.trim(one.getProcessType()+""));
										param.put("addressId"				, StringUtil.trim(one.getAddressId()));
										param.put("addressInfo"				, StringUtil.trim(one.getAddresInfo()));
										param.put("processTitle"			, StringUtil.trim(one.getProcessTitle()));
										param.put("beginTime"				, StringUtil.trim(one.getBeginTime()));
										param.put("endTime"					, StringUtil.trim(one.getEndTime()));
										param.put("processMasters"			, StringUtil.trim(one.getProcessMasters()));
										param.put("processRecifyUnits"		, StringUtil.trim(one.getProcessRecifyUnits()));
										param.put("recifyReviewUsers"		, StringUtil.trim(one.getRecifyReviewUsers()));
										param.put("processRecifyUsers"		, StringUtil.trim(one.getProcessRecifyUsers()));
										param.put("requiredEndtime"			, StringUtil.trim(one.getRequiredEndTime()));
										param.put("extendInfo"				, StringUtil.trim(one.getExtendInfo()));
										param.put("modifytime"				, StringUtil.trim(one.getLocalModifyTime()));
										AuthUtil.setAuth(param, uli.getId(), SecretUtil.decrypt(uli.getKey()), uli.getUserName());
										String url = Constants.getUrl()+"mobileProcess/insert.do";
										// MOD posts to update.do; ADD posts to insert.do and is
										// the only case that also sends createtime.
										if(state.equals("MOD")){
											url = Constants.getUrl()+"mobileProcess/update.do";
										}else{
											param.put("createtime"			, StringUtil.trim(one.getCreateTime()));
										}
										logFlag = HttpUtil.httpPost(url, param, Constants.CHARSET, timeout, true);
										JSONObject obj = (JSONObject)(new JSONTokener(logFlag).nextValue());
										String syncCode = JsonUtil.getStringByPath(obj, "code");
										// On any other code the record keeps its marker and is
										// sent again on the next pass.
										if(!syncCode.equals("1")){
											Log.e(state+"="+one.getId(), logFlag);
											continue;
										}else{
											//同步成功后清除本地修改标记
											one.setLocalModifyState("");
											one.setLocalModifyTime("");
											one.setLocalModifyUserName("");
											// With an empty state saved, the next scan no longer
											// matches ADD or MOD for this record.
											DBStoreHelper.getInstance(null).saveProcess(one);
										}
									}catch(Exception ee){
										flag = 1;
										Log.e(logFlag, ee.getMessage(), ee);
									}
								}
							}
						}
					}
				}
			}catch(Exception e){
				data_count = -1;
				Log.e(logFlag, e.getMessage(), e);
			}finally{
				try{
					threadSleep("SLEEP_END");
				}catch(Exception ee){}
			}
			// Checked after the sleep, so one failed record makes setSyncValue report -1 even if
			// others succeeded.
			if(flag != 0)
				data_count = -1;
			setSyncValue();
		}
	}
}
