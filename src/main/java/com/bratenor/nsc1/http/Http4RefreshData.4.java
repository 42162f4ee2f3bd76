package com.bratenor.nsc1.http;
import android.util.Log;

import com.google.gson.Gson;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Pushes locally added or changed Process, WorkLog and WorkDiary rows to the server, one batch per
 * table. Local modify flags are cleared only for rows the server accepts. Only uploadWorkDiaryList
 * is public.
 */
public class Http4RefreshData {

	// 记录日志标签
	protected  static String logFlag = "";
    /**
     * One Gson instance is shared by all uploads. It turns each batch into the JSON text sent as
     * the list parameter.
     */
    private static Gson g = new Gson();

    /**
     * Messages from every upload pile up here across calls, and nothing in this class clears the
     * list.
     */
    public static List<String> hint=new ArrayList<String>();


    /**
	 * 上传流程表数据 Process
	 */
	private static void uploadProcessList() {
        System.out.println("=====4");
        UserLoginInfoModel loginInfoModel = DBBusinessHelper.getInstance(null).getUserLoginInfo();
        if(loginInfoModel == null){
            Log.e("[当前用户的登录信息不存在", "Process表无法同步");
            return;
        }
        List<Process> processList = DBStoreHelper.getInstance(null)
                .getProcessAllWithAddOrMod_YES();
        // A null list ends the method quietly. An empty list passes this check, fails the one
        // below, and sends nothing.
        if (processList == null)
            return;
        try {
            if (processList.size() > 0) {
                List<Process> list = new ArrayList<Process>();
                //准备参数
                HashMap<String, String> params = new HashMap<String, String>();
                // 上传数据数据
                String url = Constants.getUrl() + "mobileProcess/insertOrReplaceList.do";
                ArrayList<HashMap<String,String>> ventities = new ArrayList<>();
                for (int i = 0; i < processList.size(); i++) {
                    Process item = processList.get(i);
                    HashMap<String,String> ventity = new HashMap();
                    // The state is trimmed and upper-cased, so " mod " counts as MOD. Every other
                    // value, empty included, is sent as a create with the create fields.
                    String localModifyState = StringUtil.trim(item.getLocalModifyState()).toUpperCase();
                    ventity.put("id",StringUtil.trim(item.getId()));
                    ventity.put("proId",StringUtil.trim(item.getProId()));
                    ventity.put("processPublishers",StringUtil.trim(item.getProcessPublishers()));
                    // Appending "" turns the value into text. If the getter returned null, the
                    // word "null" would be sent.
                    ventity.put("processStage",StringUtil.trim(item.getProcessStage()+""));
                    ventity.put("processType",StringUtil.trim(item.getProcessType()+""));
                    ventity.put("addressId",StringUtil.trim(item.getAddressId()));
                    ventity.put("addressInfo",StringUtil.trim(item.getAddresInfo()));
                    ventity.put("processTitle",StringUtil.trim(item.getProcessTitle()));
                    ventity.put("beginTime",StringUtil.trim(item.getBeginTime()));
                    ventity.put("endTime",StringUtil.trim(item.getEndTime()));
                    ventity.put("processMasters",StringUtil.trim(item.getProcessMasters()));
                    ventity.put("processRecifyUnits",StringUtil.trim(item.getProcessRecifyUnits()));
                    ventity.put("recifyReviewUsers",StringUtil.trim(item.getRecifyReviewUsers()));
                    ventity.put("processRecifyUsers",StringUtil.trim(item.getProcessRecifyUsers()));
                    ventity.put("requiredEndtime",StringUtil.trim(item.getRequiredEndTime()));
                    ventity.put("extendInfo",StringUtil.trim(item.getExtendInfo()));
                    // modifytime is sent for every row whatever its state. The MOD branch below
                    // writes the same value again.
                    ventity.put("modifytime",StringUtil.trim(item.getLocalModifyTime()));
                    if (localModifyState.equals("MOD")) {  //修改
                        ventity.put("modifytime",StringUtil.trim(item.getLocalModifyTime()));
                        ventity.put("modifyusername",StringUtil.trim(item.getModifyUserName()));
                        ventity.put("modifyip",StringUtil.trim(item.getModifyIp()));
                    }else {
                        ventity.put("createtime",StringUtil.trim(item.getCreateTime()));
                        ventity.put("createip",StringUtil.trim(item.getCreateIp()));
                        ventity.put("createusername",StringUtil.trim(item.getCreateUserName()));
                    }
                    ventities.add(ventity);
                    list.add(item);
                }

                //设置参数
                params.put("list", g.toJson(ventities));
                // The stored key is decrypted just before setAuth adds the auth fields to the same
                // map that already holds the list.
                AuthUtil.setAuth(params,loginInfoModel.getId(), SecretUtil.decrypt(loginInfoModel.getKey()),loginInfoModel.getUserName());
                String data = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);

                // logFlag keeps the last response body and serves as the log tag in every catch.
                // An error is therefore logged under whatever the server last returned, or under
                // "" before any response.
                logFlag=data;
                hint.add("上传流程表数据URL="+url+"\n返回数据："+data+"\n");

                // The body must parse as a JSON object. An array or an empty body throws here, the
                // catch records the error, and no local row is changed.
                JSONArray array = JsonUtil.getJSONArrayByPath((JSONObject) new JSONTokener(data).nextValue(), "data");
                if (array != null && array.length() > 0) {
                    List<Process> lp = new ArrayList<Process>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);    //返回的结果
                        // The server answers per row. syncState 2 means the row was deleted on the
                        // server, so the local copy is removed instead of saved back. Any other
                        // value counts as accepted.
                        int syncState = JsonUtil.getIntegerFromJson(obj,"syncState",true,null).intValue();
                        if(syncState == 2){ //属于删除，删除本地记录
                            String id = JsonUtil.getStringFromJson(obj, "id", true, null);
                            DBStoreHelper.getInstance(null).deleteProcessById(id);
                        }else {
                            String id = JsonUtil.getStringFromJson(obj, "id", true, null);
                            // Only rows whose id comes back are cleared and saved. A row the
                            // server does not echo keeps its local flags and is sent again on the
                            // next run. A duplicate id in the answer adds the same item to lp
                            // twice.
                            for (Process item : list) {
                                if (item.getId().equals(id)) {
                                    // processNumber comes from the server, so it is copied onto
                                    // the local row before the modify state is cleared.
                                    item.setProcessNumber(JsonUtil.getStringFromJson(obj, "processNumber", false, ""));

                                    item.setLocalModifyUserName("");
                                    item.setLocalModifyState("");
                                    item.setLocalModifyTime("");

                                    lp.add(item);
                                }
                            }
                        }
                    }

                    // Rows are saved once, after the whole answer is read. A parse error midway
                    // leaves even matched rows flagged, while deletions done before the error stay
                    // done.
                    DBStoreHelper.getInstance(null).saveProcessMuch(lp);
                }

            }
        }catch (Exception e){
            Log.e(logFlag, e.getMessage(), e);
            String msg=e.getLocalizedMessage();
            // Errors go to hint and UpErrorLog, and every local row keeps its flags.
            hint.add("上传流程表数据发生错误="+msg+"\n");
            UpErrorLog(msg);
        }
    }

	/**
	 * Uploads every locally added or modified WorkLog in one POST. Unlike the other two uploads,
	 * this one adds no message to hint on any path.
	 */
	private static void uploadWorkLogList() {
        System.out.println("=====3");
        UserLoginInfoModel loginInfoModel = DBBusinessHelper.getInstance(null)
                .getUserLoginInfo();
        if(loginInfoModel == null){
            Log.e("[当前用户的登录信息不存在", "WORKLOG表无法同步");
            return;
        }
        // 获取需要上传的数据--准备上传数据

        List<WorkLog> worklogList = DBStoreHelper.getInstance(null)
                .getWorkLogAllWithAddOrMod_YES();
        if (worklogList == null)
            return;
        try{
            if (worklogList.size() > 0) {
                List<WorkLog> list = new ArrayList<WorkLog>();
                //准备参数
                HashMap<String, String> params = new HashMap<String, String>();
                // 上传数据数据
                String url = Constants.getUrl() + "mobileWorkLog/insertOrReplaceList.do";
                ArrayList<HashMap<String,String>> ventities = new ArrayList<>();

                for (int i = 0; i < worklogList.size(); i++) {
                    WorkLog item = worklogList.get(i);
                    String localModifyState = StringUtil.trim(item.getLocalModifyState()).toUpperCase();
                    HashMap<String,String> ventity = new HashMap<>();
                    ventity.put("id", StringUtil.trim(item.getId()));
                    ventity.put("proId",StringUtil.trim(item.getProId()));
                    ventity.put("logUsers",StringUtil.trim(item.getLogUsers()));
                    ventity.put("logType",StringUtil.trim(item.getLogType()));
                    ventity.put("constractProgressInfo",StringUtil.trim(item.getConstractProgressInfo()));
                    ventity.put("daySupervisionWorkInfo",StringUtil.trim(item.getDaySupervisionWorkInfo()));
                    ventity.put("otherSupervisionInfo",StringUtil.trim(item.getOtherSupervisionInfo()));
                    ventity.put("safePatrolInfo",StringUtil.trim(item.getSafePatrolInfo()));
                    ventity.put("safeFileReviewInfo",StringUtil.trim(item.getSafeFileReviewInfo()));
                    ventity.put("safeMeetingInfo",StringUtil.trim(item.getSafeMeetingInfo()));
                    ventity.put("problemDealInfo",StringUtil.trim(item.getProblemDealInfo()));
                    ventity.put("logDesc",StringUtil.trim(item.getLogDesc()));
                    ventity.put("problemDealInfo",StringUtil.trim(item.getProblemDealInfo()));
                    ventity.put("reviewInfo",StringUtil.trim(item.getReviewInfo()));
                    ventity.put("reviewScore",StringUtil.trim(item.getReviewScore()));
                    ventity.put("reviewState",StringUtil.trim(item.getReviewState()+""));
                    ventity.put("reviewTime",StringUtil.trim(item.getReviewTime()));
                    ventity.put("reviewUsers",StringUtil.trim(item.getReviewUsers()));
                    ventity.put("state",StringUtil.trim(item.getState()+""));
                    ventity.put("fileids",StringUtil.trim(item.getFileids()));
                    ventity.put("extendInfo",StringUtil.trim(item.getExtendInfo()));
                    if(localModifyState.equals("MOD")){ //修改
                        ventity.put("modifytime",StringUtil.trim(item.getLocalModifyTime()));
                        ventity.put("modifyusername",StringUtil.trim(item.getModifyUserName()));
                        ventity.put("modifyip",StringUtil.trim(item.getModifyIp()));
                    }else{
                        ventity.put("createtime",StringUtil.trim(item.getCreateTime()));
                        ventity.put("createip",StringUtil.trim(item.getCreateIp()));
                        ventity.put("createusername",StringUtil.trim(item.getCreateUserName()));
                    }
                    ventities.add(ventity);
                    list.add(item);
                }

                //设置参数
                params.put("list", g.toJson(ventities));
                AuthUtil.setAuth(params,loginInfoModel.getId(), SecretUtil.decrypt(loginInfoModel.getKey()),loginInfoModel.getUserName());
                String data = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);
                logFlag=data;
                String code = JsonUtil.getStringByPath((JSONObject) new JSONTokener(data).nextValue(), "code");
                // Success is judged for the whole batch only. On code "1" every sent row is
                // cleared, with no per-row result. Any other code leaves all rows flagged for the
                // next run. A missing code makes equals throw, which lands in the catch.
                if (code.equals("1")) {
                    for (WorkLog item : list) {
                        item.setLocalModifyState("");
                        item.setLocalModifyTime("");
                        item.setLocalModifyUserName("");
                    }
                    DBStoreHelper.getInstance(null).saveWorkLogs(list);
                }
            }
        }catch (Exception e){
            UpErrorLog(e.getLocalizedMessage());
            Log.e(logFlag, e.getMessage(), e);
        }
	}

    /**
     * 上传日记 任务下施工日记表 WorkDiary
     */
    public static void uploadWorkDiaryList(){
        // Unlike the other two uploads, the user is looked up by AuthUtil.USERID instead of as the
        // current login record.
        UserLoginInfoModel loginInfoModel = DBBusinessHelper.getInstance(null)
                .getUserLoginInfoById(AuthUtil.USERID);
        if(loginInfoModel == null){
            hint.add("获取当前用户失败，日记无法同步\n");
            Log.e("[当前用户的登录信息不存在", "WORKdairy表无法同步");
            return;
        }

        // 获取需要上传的数据--准备上传数据
        List<WorkDiary> workDiaryList = DBStoreHelper.getInstance(null)
                .getWorkDiaryAllWithAddOrMod_YES();
        try{
            // A null list is treated like an empty one and reported as everything already
            // uploaded.
            if (workDiaryList != null && workDiaryList.size() > 0) {
                List<WorkDiary> list = new ArrayList<WorkDiary>();
                //准备参数
                HashMap<String, String> params = new HashMap<String, String>();
                // 上传数据数据
                String url = Constants.getUrl() + "mobileWorkDiary/insertOrReplaceList.do";
                ArrayList<HashMap<String,String>> ventities = new ArrayList<>();
                for (int i = 0; i < workDiaryList.size(); i++) {
                    WorkDiary item = workDiaryList.get(i);
                    String localModifyState = StringUtil.trim(item.getLocalModifyState()).toUpperCase();
                    HashMap<String,String> ventity = new HashMap<>();
                    ventity.put("id", StringUtil.trim(item.getId()));
                    ventity.put("proId",StringUtil.trim(item.getProId()));
                    ventity.put("diaryUser",StringUtil.trim(item.getDiaryUser()));
                    ventity.put("state",StringUtil.trim(item.getState()+""));
                    ventity.put("diaryTime",StringUtil.trim(item.getDiaryTime()));
                    ventity.put("diaryType",StringUtil.trim(item.getDiaryType()));
                    ventity.put("checkInfo",StringUtil.trim(item.getCheckINfo()));
                    ventity.put("diaryDesc",StringUtil.trim(item.getDiaryDesc()));
                    ventity.put("enterExterCommuInfo",StringUtil.trim(item.getEnterExterCommInfo()));
                    ventity.put("followInfo",StringUtil.trim(item.getFollowINfo()));
                    ventity.put("otherInfo",StringUtil.trim(item.getOtherInfo()));
                    ventity.put("reviewInfo",StringUtil.trim(item.getReviewInfo()));
                    ventity.put("reviewScore",StringUtil.trim(item.getReviewScore()));
                    ventity.put("reviewState",StringUtil.trim(item.getReviewState()+""));
                    ventity.put("reviewUsers", StringUtil.trim(item.getReviewUser()));
                    ventity.put("reviewTime",StringUtil.trim(item.getReviewTime()));
                    ventity.put("siteInfo",StringUtil.trim(item.getSiteInfo()));
                    ventity.put("superviseInfo",StringUtil.trim(item.getSuperviseInfo()));
                    ventity.put("meetingInfo",StringUtil.trim(item.getMeetingInfo()));
                    ventity.put("tourInfo",StringUtil.trim(item.getTourInfo()));
                    ventity.put("fileids",StringUtil.trim(item.getFileids()));
                    ventity.put("extendInfo",StringUtil.trim(item.getExtendInfo()));
                    ventity.put("safeInfo",StringUtil.trim(item.getSafeInfo()));
                    ventity.put("weather",StringUtil.trim(item.getWeather()));
                    ventity.put("modifytime",StringUtil.trim(item.getLocalModifyTime()));
                    ventity.put("extend6",StringUtil.trim(item.getExtend6()));
                    if(localModifyState.equals("MOD")){ //修改
                        ventity.put("modifytime",StringUtil.trim(item.getLocalModifyTime()));
                        ventity.put("modifyusername",StringUtil.trim(item.getModifyUserName()));
                        ventity.put("modifyip",StringUtil.trim(item.getModifyIp()));
                    }else{
                        ventity.put("createtime",StringUtil.trim(item.getCreateTime()));
                        ventity.put("createip",StringUtil.trim(item.getCreateIp()));
                        ventity.put("createusername",StringUtil.trim(item.getCreateUserName()));
                    }
                    ventities.add(ventity);
                    list.add(item);
                }

                //设置参数
                params.put("list", g.toJson(ventities));
                AuthUtil.setAuth(params,loginInfoModel.getId(), SecretUtil.decrypt(loginInfoModel.getKey()),loginInfoModel.getUserName());
                String data = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);
                logFlag=data;
                System.out.println(url+"2==="+data);
                hint.add("上传日记返回数据："+data+"\n地址："+url);
                String code = JsonUtil.getStringByPath((JSONObject) new JSONTokener(data).nextValue(), "code");
                // As with work logs, code "1" clears every sent diary at once. Any other code
                // keeps all of them flagged and records the url in hint.
                if (code.equals("1")) {
                    for (WorkDiary item : list) {
                        item.setLocalModifyState("");
                        item.setLocalModifyTime("");
                        item.setLocalModifyUserName("");
                    }
                    DBStoreHelper.getInstance(null).saveWorkDiarys(list);
                }else{
                    hint.add("上传日记失败，url=："+url+"\n");
                }
            }else{
                hint.add("本地日记已全部上传完成\n");
            }
        }catch (Exception e){
            Log.e(logFlag, e.getMessage(), e);
            String msg=e.getLocalizedMessage();
            hint.add("上传日记发生错误，错误码=："+msg+"\n");
            UpErrorLog(msg);
        }
    }

}
