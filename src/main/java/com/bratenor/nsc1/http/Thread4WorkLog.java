/*
 * Keeps the local work-log table in step with the server on an endless background loop, pulling
 * records for each stored login user. Each pass builds a quoted list of local project ids, then
 * for every user posts the id and modifyTime of already-synced local logs where that user is the
 * reviewer, signed with that user's credentials. Each row in the reply's data array is written to
 * the local store, except rows with syncState 2 and rows whose id is still pending locally (ADD,
 * MOD or TMP), so unsent local edits are never overwritten. data_count carries the number of
 * returned rows into the next pass, where zero causes a SLEEP_NODATA sleep and, after three idle
 * minutes, a pass that only calls setSyncValue.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

// ===============================================================================================================
// 获取复核日志列表且保存到本地数据表
// ===============================================================================================================
public class Thread4WorkLog extends Thread4Father
{
	@Override
	public void run()
	{
                // Each iteration is one sync pass; the locals below are reset at its start.
                while (true) 
                {
            List<WorkLog> list4BacklogLocal=null;
            List<UserLoginInfoModel> userList=null;
            String local_mod_user="";
            WorkLog work_log=null;			
                    try{
                            // 1000*60*3 is 180,000 ms, three minutes since
                            // BusinessUtil.LAST_ACCESS_TIME; combined with an empty previous pass,
                            // no network work is done, and continue still runs the finally block
                            // so SLEEP_END happens before the next check.
                            if (((System.currentTimeMillis()-BusinessUtil.LAST_ACCESS_TIME)>1000*60*3) && data_count==0)
                            {
                                    setSyncValue();
                                    continue;
                            }
                            
                            // 上一轮无数据时先休眠
                            if (data_count==0){threadSleep("SLEEP_NODATA");}
                            // Reset before counting; a pass ended by the catch leaves -1, which is
                            // not 0, so the next pass skips both the idle check and the no-data
                            // sleep.
                            data_count=0;

                        // With no current username the pass is skipped.
                        if (AuthUtil.USERNAME.length()<=0)	
                        {
                                setSyncValue(); 
                                continue;
                        }
                        
                            userList=DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
                            if (userList!=null && userList.size()>0)
                            {
                                    // Seeding with '-1' keeps the list non-empty; projects p1 and
                                    // p2 give '-1','p1','p2', which is sent as proIds.
                                    StringBuffer sb_pro_ids=new StringBuffer("'-1'");
                                    List list_projects=DBStoreHelper.getInstance(null).getProjectAll();
                                    if (list_projects!=null && list_projects.size()>0)
                                    {
                                            for (int i=0;i<list_projects.size();i++){ sb_pro_ids.append(",'"+((Project) list_projects.get(i)).getId()+"'");} 
                                    }	

                            // 检索本地数据表中的复核日志
                            for (int ui=0;ui<userList.size();ui++)
                            {
                                UserLoginInfoModel m_user=userList.get(ui);
                                // Reloaded for every user because the previous user's saves change
                                // the table.
                                list4BacklogLocal=DBStoreHelper.getInstance(null).getWorkLogAll();
                                StringBuffer sb_local=new StringBuffer(); // 提交至服务器用于比对的本地复核日志数据
                                // The leading comma plus a trailing comma after each id makes the
                                // later contains(","+id+",") an exact match: ",12,34," matches id
                                // 34 but not id 3.
                                StringBuffer sb_submit_failure=new StringBuffer(","); // 本地尚未同步（ADD/MOD/TMP）的复核日志id列表
                                if (list4BacklogLocal!=null && list4BacklogLocal.size()>0)
                                {       
                                    for (int i=0;i<list4BacklogLocal.size();i++)
                                    {
                                        work_log=list4BacklogLocal.get(i);
                                        local_mod_user=StringUtil.trim(work_log.getLocalModifyState());
                                        // Pending records go into the skip list whoever their
                                        // reviewer is, and are never reported as local data.
                                        if (local_mod_user.equals("ADD")|| local_mod_user.equals("MOD") || local_mod_user.equals("TMP"))
                                        {
                                                sb_submit_failure.append(work_log.getId()+",");
                                                continue;
                                        }
                                        
                                        // 仅提交该用户作为复核人的本地复核日志
                                        if (!work_log.getReviewUsers().equals(m_user.getUserId())) {continue;} 
                                        
                                        String log_id=work_log.getId();
                                        String log_modify_time=work_log.getModifyTime();
                                        if (sb_local.length()>0){sb_local.append(",");}
                                        // The server gets each synced record's id with its
                                        // modifyTime, e.g. {"id":"12","modifyTime":"..."}, joined
                                        // by commas.
                                        sb_local.append("{\"id\":\""+log_id+"\",\"modifyTime\":\""+log_modify_time+"\"}");
                                    }
                                }

                                HashMap<String, String> temp_paramMap=new HashMap<String, String>();
                                // When the user reviews no synced logs, localdata is left out and
                                // only proIds is sent.
                                if (sb_local.length()>0){temp_paramMap.put("localdata","["+sb_local.toString()+"]");} // 组装本地数据
                                temp_paramMap.put("proIds", sb_pro_ids.toString()); // 组装项目ID数据
                                // Each user's stored key is decrypted with SecretUtil before
                                // signing, so every request carries that user's own credentials.
                                AuthUtil.setAuth(temp_paramMap,m_user.getId(),SecretUtil.decrypt(m_user.getKey()),m_user.getUserName());
                                String urlStr=Constants.getUrl()+"mobileWorkLog/getWorkLogInfo.do"; // 从服务器读取最新的复核日志
                                String result=HttpUtil.httpPost(urlStr,temp_paramMap,Constants.CHARSET,timeout,true);	

                                // 从服务器获取相关的复核日志
                                logFlag=result;
                                JSONObject jo = (JSONObject) new JSONTokener(result).nextValue();
                                String returnCode=JsonUtil.getStringByPath(jo, "code");
                                // A code other than "1" replaces the tag with the server's msg and
                                // throws, abandoning the remaining users for this pass and setting
                                // data_count to -1.
                                if (!returnCode.equals("1")){logFlag=JsonUtil.getStringByPath(jo, "msg");throw(new Exception(result));}

                                JSONArray data = JsonUtil.getJSONArrayByPath(jo, "data");
                                if (data!=null && data.length()>0) 
                                {
                                    // Counts every returned row, including those skipped below, so
                                    // a reply holding only skipped rows still keeps the next pass
                                    // from idling.
                                    data_count+=data.length();
                                    for (int i = 0; i < data.length(); i++) 
                                    {
                                        JSONObject t_jo = data.getJSONObject(i);						                
                                        int t_id=0;
                                        t_id=JsonUtil.getIntegerFromJson(t_jo,"syncState",true,null);
                                        // Rows with syncState 2 are not stored.
                                        if (t_id==2){continue;}

                                        WorkLog m_work_log=new WorkLog();
                                        String log_id=JsonUtil.getStringFromJson(t_jo, "id",true,null);
                                        // A pending local record keeps its unsent edits; the
                                        // server copy is dropped.
                                        if (sb_submit_failure.toString().contains(","+log_id+","))
                                        {
                                            continue; // 本地尚未同步的数据不被服务器数据覆盖
                                        }

                                        m_work_log.setId(log_id);
                                        m_work_log.setProId(JsonUtil.getStringFromJson(t_jo, "proId",true,null));
                                        m_work_log.setLogType(JsonUtil.getStringFromJson(t_jo, "logType",true,null));
                                        m_work_log.setLogUsers(JsonUtil.getStringFromJson(t_jo, "logUsers",true,null));
                                        m_work_log.setConstractProgressInfo(JsonUtil.getStringFromJson(t_jo, "constractProgressInfo",false,""));
                                        m_work_log.setDaySupervisionWorkInfo(JsonUtil.getStringFromJson(t_jo, "daySupervisionWorkInfo",false,""));
                                        m_work_log.setOtherSupervisionInfo(JsonUtil.getStringFromJson(t_jo, "otherSupervisionInfo",false,""));
                                        m_work_log.setSafePatrolInfo(JsonUtil.getStringFromJson(t_jo, "safePatrolInfo",false,""));
                                        m_work_log.setSafeFileReviewInfo(JsonUtil.getStringFromJson(t_jo, "safeFileReviewInfo",false,""));
                                        m_work_log.setSafeMeetingInfo(JsonUtil.getStringFromJson(t_jo, "safeMeetingInfo",false,""));
                                        m_work_log.setProblemDealInfo(JsonUtil.getStringFromJson(t_jo, "problemDealInfo",false,""));
                                        m_work_log.setLogDesc(JsonUtil.getStringFromJson(t_jo, "logDesc",false,""));
                                        m_work_log.setReviewInfo(JsonUtil.getStringFromJson(t_jo, "reviewInfo",false,""));
                                        m_work_log.setReviewScore(JsonUtil.getStringFromJson(t_jo, "reviewScore",false,""));
                                        m_work_log.setReviewState(JsonUtil.getIntegerFromJson(t_jo, "reviewState",false,null));
                                        m_work_log.setReviewUsers(JsonUtil.getStringFromJson(t_jo, "reviewUsers",false,""));
                                        // A missing state defaults to 1, while the other optional
                                        // text fields default to "".
                                        m_work_log.setState(JsonUtil.getIntegerFromJson(t_jo, "state",false,1));
                                        m_work_log.setFileids(JsonUtil.getStringFromJson(t_jo, "fileids",false,""));
                                        m_work_log.setExtendInfo(JsonUtil.getStringFromJson(t_jo, "extendInfo",false,""));
                                        m_work_log.setCreateIp(JsonUtil.getStringFromJson(t_jo, "createip",false,""));
                                        m_work_log.setCreateTime(JsonUtil.getStringFromJson(t_jo, "createtime",false,""));
                                        m_work_log.setCreateUserName(JsonUtil.getStringFromJson(t_jo, "createusername",false,""));
                                        m_work_log.setModifyIp(JsonUtil.getStringFromJson(t_jo, "modifyip",false,""));
                                        m_work_log.setModifyTime(JsonUtil.getStringFromJson(t_jo, "modifytime",false,""));
                                        m_work_log.setModifyUserName(JsonUtil.getStringFromJson(t_jo, "modifyusername",false,""));
                                        // Blank local markers mark the stored row as in sync, so
                                        // the next pass reports it in localdata instead of
                                        // treating it as pending.
                                        m_work_log.setLocalModifyUserName("");
                                        m_work_log.setLocalModifyState("");
                                        m_work_log.setLocalModifyTime("");
                                        DBStoreHelper.getInstance(null).saveWorkLog(m_work_log); 					
                                    }
                                }
                                
                            }// for循环结束
                        }
                        else
                        {
                                // No stored login users: nothing to request for.
                                setSyncValue();
                                continue;
                        }
                        
                }
			catch(Exception e)
			{data_count=-1;Log.e(logFlag,e.getMessage(),e);} 
                        finally
                        {	
                            // Runs after every pass, including those ended by continue or an
                            // exception; a failure while sleeping is ignored.
                            try{threadSleep("SLEEP_END");}catch(Exception e1){}
                        }
                        // Reached only by passes that finish or fail in the try, not by those
                        // ended with continue.
                        setSyncValue();
		}
	}
}
