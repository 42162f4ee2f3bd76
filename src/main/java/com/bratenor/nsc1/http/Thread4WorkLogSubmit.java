/*
 * Pushes locally added or edited work logs to the server on an endless background loop. Each pass
 * maps stored login users by user id, then scans every local work log and, for those marked ADD or
 * MOD, posts its fields to insert.do or update.do signed with the credentials of the user named as
 * its reviewer. A "1" reply clears the local markers and saves the record, which lets
 * Thread4WorkLog report and overwrite it again; any other outcome keeps the marker so the record
 * is retried next pass. data_count counts the records attempted, and any per-record exception sets
 * it to -1 after the sleep.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

// ===============================================================================================================
// 将本地的日志内容向服务器同步
// ===============================================================================================================
public class Thread4WorkLogSubmit extends Thread4Father
{
	@Override
	public void run()
	{
		while (true) 
		{
                List<WorkLog> list4BacklogLocal=null;
                WorkLog work_log=null;
                // Rebuilt each pass, so only users stored now can sign requests.
                Hashtable<String, UserLoginInfoModel> ht_mod_users=new Hashtable<String, UserLoginInfoModel>(); // 存储用户登录信息的Hash表，键为用户ID，值为用户的登录信息
                boolean hasException=false;
			try{
				// 长时间无访问且无数据时，仅设置同步值
				if (((System.currentTimeMillis()-BusinessUtil.LAST_ACCESS_TIME)>1000*60*3) && data_count==0)
				{
					// Idle for over three minutes with nothing sent last pass; continue still
					// sleeps in finally but skips the hasException check and the final
					// setSyncValue.
					setSyncValue();
					continue;
				}

				// 向服务器提交数据本地表所在的数据
				data_count=0;
                                // If two entries share a user id, the later one replaces the
                                // earlier in the table.
                                List<UserLoginInfoModel> vector_user=DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
                                
                                if (vector_user!=null && vector_user.size()>0)
				for (int i=0;i<vector_user.size();i++)
				{
					UserLoginInfoModel model_user=vector_user.get(i);
					ht_mod_users.put(model_user.getUserId(), model_user);
				}
                                
                                
				list4BacklogLocal=DBStoreHelper.getInstance(null).getWorkLogAll();
				if (list4BacklogLocal!=null && list4BacklogLocal.size()>0)
				for (int i=0;i<list4BacklogLocal.size();i++)
				{
					work_log=list4BacklogLocal.get(i);

					// Upper-cased, so "mod" counts as MOD; TMP and unmarked records are never
					// sent.
					String local_mod_state=StringUtil.trim(work_log.getLocalModifyState()).toUpperCase();
					if (!(local_mod_state.equals("ADD") || local_mod_state.equals("MOD"))){continue;} // 只有添加日志、修改日志才需要做此代码处理

					// Counted before the user lookup, so a record that cannot be signed still
					// counts and keeps the next pass from idling.
					data_count++;
                                        String review_user_id = StringUtil.trim(work_log.getReviewUsers());
					// The trimmed reviewUsers value is the lookup key; with no stored login the
					// record keeps its marker and is tried again next pass.
					UserLoginInfoModel user_login_info=ht_mod_users.get(review_user_id);
					if (user_login_info==null){Log.e("["+review_user_id+"]的登录信息不存在","WORKLOG["+work_log.getId()+"]无法同步");continue;}

					try
					{
						String url="";
						String result="";
						HashMap<String, String> temp_paramMap=new HashMap<String, String>();
						temp_paramMap.put("id",StringUtil.trim(work_log.getId()));
                                                temp_paramMap.put("proId",StringUtil.trim(work_log.getProId())); 
                                                
						temp_paramMap.put("logUsers",StringUtil.trim(work_log.getLogUsers()));
						temp_paramMap.put("logType",StringUtil.trim(work_log.getLogType()));
						temp_paramMap.put("constractProgressInfo",StringUtil.trim(work_log.getConstractProgressInfo()));
                                                temp_paramMap.put("daySupervisionWorkInfo",StringUtil.trim(work_log.getDaySupervisionWorkInfo()));
                                                temp_paramMap.put("otherSupervisionInfo",StringUtil.trim(work_log.getOtherSupervisionInfo()));
                                                temp_paramMap.put("safePatrolInfo",StringUtil.trim(work_log.getSafePatrolInfo()));
                                                temp_paramMap.put("safeFileReviewInfo",StringUtil.trim(work_log.getSafeFileReviewInfo()));
                                                temp_paramMap.put("safeMeetingInfo",StringUtil.trim(work_log.getSafeMeetingInfo()));
						temp_paramMap.put("problemDealInfo",StringUtil.trim(work_log.getProblemDealInfo()));
                                                temp_paramMap.put("logDesc",StringUtil.trim(work_log.getLogDesc()));
                                                temp_paramMap.put("problemDealInfo",StringUtil.trim(work_log.getProblemDealInfo()));
                                                
                                                temp_paramMap.put("reviewInfo",StringUtil.trim(work_log.getReviewInfo()));
                                                temp_paramMap.put("reviewScore",StringUtil.trim(work_log.getReviewScore()));
                                                temp_paramMap.put("reviewState",StringUtil.trim(work_log.getReviewState()+""));
                                                
                                                temp_paramMap.put("reviewUsers",StringUtil.trim(work_log.getReviewUsers()));
                                                
                                                temp_paramMap.put("state",StringUtil.trim(work_log.getState()+""));
                                                
						temp_paramMap.put("fileids",StringUtil.trim(work_log.getFileids()));
                                                temp_paramMap.put("extendInfo",StringUtil.trim(work_log.getExtendInfo())); 
                                                
						AuthUtil.setAuth(temp_paramMap,user_login_info.getId(),SecretUtil.decrypt(user_login_info.getKey()),user_login_info.getUserName());
						url=Constants.getUrl()+"mobileWorkLog/insert.do";
						// MOD goes to update.do with the local modify time as modifytime; ADD goes
						// to insert.do with the record's createtime.
						if (local_mod_state.equals("MOD")){url=Constants.getUrl()+"mobileWorkLog/update.do";temp_paramMap.put("modifytime",StringUtil.trim(work_log.getLocalModifyTime()));}else{temp_paramMap.put("createtime",StringUtil.trim(work_log.getCreateTime()));}
						result=HttpUtil.httpPost(url,temp_paramMap,Constants.CHARSET,timeout,true);
						logFlag=result;

						JSONObject jo = (JSONObject) new JSONTokener(result).nextValue();
						String returnCode=JsonUtil.getStringByPath(jo, "code");
						// On a non-"1" code the reply is logged and the marker kept, so the record
						// is resent next pass.
						if (!(returnCode.equals("1"))){Log.e(local_mod_state+"="+work_log.getId(),result);continue;}

						// Clearing the markers means later passes skip the record and the pull
						// thread no longer protects it from server data.
						work_log.setLocalModifyState("");
						work_log.setLocalModifyTime("");
						work_log.setLocalModifyUserName("");
						DBStoreHelper.getInstance(null).saveWorkLog(work_log); // 清除本地修改标记后保存本地记录
					}
					catch(Exception e)
					{Log.e(logFlag,e.getMessage(),e);hasException=true;}
				}
			}
			catch(Exception e){data_count=-1;Log.e(logFlag,e.getMessage(),e);} 
                        finally
                        {	
                            try{threadSleep("SLEEP_END");}catch(Exception e1){}
                        }

                        // 进入休眠后，再进行同步值的设置
                        if (hasException==true){data_count=-1;} // 有异常发生时，设置 data_count=-1
                        // Reached after every pass not ended by continue, including those that
                        // threw.
                        setSyncValue();
		}
	}
}
