package com.bratenor.nsc1.http;

import android.util.Log;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Http4RefreshData {
    /**
     * Holds the last raw response, or the server's msg after a failure code. It is shared by both
     * downloads.
     */
    protected static String logFlag = "";
    /**
     * These lists are static and only appended to here, so entries from every run in the process
     * accumulate.
     */
    public static List<String> timeList = new ArrayList<>();//耗时list
    public static List<String> hint = new ArrayList<>();

    /**
     * 获取服务器工作日志的的所有信息
     */
    public static void downloadWorkDiary() {
        long timeInfo = System.currentTimeMillis();
        // Without a stored login for AuthUtil.USERID there is nothing to authenticate with, so no
        // request is made, no time is recorded and no hint is added.
        UserLoginInfoModel userLoginInfo = DBBusinessHelper.getInstance(null).getUserLoginInfoById(AuthUtil.USERID);
        if (userLoginInfo == null) {
            return;
        }
        //获取手机当前日记的本地版本信息
        List<WorkDiary> workDiaryList = DBStoreHelper.getInstance(null).getWorkDiaryAll();
        //拼接服务器URL
        final String url = Constants.getUrl() + "mobileWorkDiary/getWorkDiaryInfo.do";
        //拼接请求参数;
        StringBuffer localData = new StringBuffer();
        // Starts with a comma, and every id is followed by one. For example, ids "12" and "3" give
        // ",12,3,". The lookup for ","+id+"," after the response therefore matches whole ids only:
        // ",2," is not found.
        StringBuffer localDataNot = new StringBuffer(",");
        if (workDiaryList != null && workDiaryList.size() > 0) {
            for (int i = 0; i < workDiaryList.size(); i++) {
                WorkDiary workDiary = workDiaryList.get(i);
                String localModifyState = StringUtil.trim(workDiary.getLocalModifyState());
                // Rows with unsent local edits are left out of localdata and remembered here, so
                // the server copy of the same id is not saved over them.
                if (localModifyState.equals("ADD") || localModifyState.equals("MOD") || localModifyState.equals("TMP")) {
                    localDataNot.append(workDiary.getId() + ",");
                    continue;
                }
                // Only the current user's diaries are reported; other users' diaries are neither
                // listed nor protected from being replaced.
                if (!workDiary.getDiaryUser().equals(userLoginInfo.getUserId())) {
                    continue;
                }
                String id = workDiary.getId();
                String modifyTime = workDiary.getModifyTime();
                if (localData.length() > 0) localData.append(",");
                // Each entry looks like {"id":"d1","modifyTime":"t"}. Entries are joined by commas
                // and wrapped in brackets when put into params.
                localData.append("{\"id\":\"" + id + "\",\"modifyTime\":" + "\"" + modifyTime + "\"}");
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        // With nothing to report, the localdata parameter is left out entirely.
        if (localData.length() > 0)
            params.put("localdata", "[" + localData.toString() + "]");
        // The stored key is decrypted only to build the auth parameters.
        AuthUtil.setAuth(params, userLoginInfo.getId(), SecretUtil.decrypt(userLoginInfo.getKey()), userLoginInfo.getUserName());
        String json = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);//获得返回json
        // Holds the raw response so the catch block can log it. On a failure code it is replaced
        // by the server's msg.
        logFlag = json;
        try {
            System.out.println("日记下载URL=" + url + "\n" + json);
            hint.add("日记下载URL=" + url + "\n");
            JSONTokener jsonTokener = new JSONTokener(json);
            // A response that is not a JSON object fails this cast and is handled by the catch
            // below.
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            String code = JsonUtil.getStringByPath(jsonObject, "code");
            List<WorkDiary> workDiarys = new ArrayList<WorkDiary>();
            // Any code other than "1" is thrown, so the shared catch below logs it, adds a hint
            // and passes it to UpErrorLog.
            if (code.equals("1")) {//判断返回的Code是否为1
                JSONArray jsonArray = JsonUtil.getJSONArrayByPath(jsonObject, "data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        Integer syncState = JsonUtil.getIntegerFromJson(jo, "syncState", true, null);
                        // syncState 2 deletes the row locally at once, before the batch save. A
                        // later parse error leaves these deletions in place while nothing from the
                        // batch is saved.
                        if (syncState.intValue() == 2) {
                            String id = JsonUtil.getStringFromJson(jo, "id", true, null);
                            DBStoreHelper.getInstance(null).deleteWorkDiaryById(id);
                            continue;
                        }
                        WorkDiary workDiary = new WorkDiary();
                        {
                            String id = JsonUtil.getStringFromJson(jo, "id", true, null);
                            // A server row whose id has unsent local edits is dropped. The
                            // deletion check above runs first, so syncState 2 still removes such a
                            // row locally.
                            if (!localDataNot.toString().contains("," + id + ","))
                                workDiary.setId(id);
                            else
                                continue;
                        }
                        workDiary.setProId(JsonUtil.getStringFromJson(jo, "proId", true, null));
                        workDiary.setDiaryUser(JsonUtil.getStringFromJson(jo, "diaryUser", true, null));
                        workDiary.setState(JsonUtil.getIntegerFromJson(jo, "state", true, null));
                        workDiary.setDiaryTime(JsonUtil.getStringFromJson(jo, "diaryTime", true, null));
                        workDiary.setDiaryType(JsonUtil.getStringFromJson(jo, "diaryType", true, null));
                        // Optional text fields default to an empty string when absent.
                        workDiary.setCheckINfo(JsonUtil.getStringFromJson(jo, "checkInfo", false, ""));
                        workDiary.setDiaryDesc(JsonUtil.getStringFromJson(jo, "diaryDesc", false, ""));
                        workDiary.setEnterExterCommInfo(JsonUtil.getStringFromJson(jo, "enterExterCommuInfo", false, ""));
                        workDiary.setExtendInfo(JsonUtil.getStringFromJson(jo, "extendInfo", false, ""));
                        workDiary.setFileids(JsonUtil.getStringFromJson(jo, "fileids", false, ""));
                        workDiary.setFollowINfo(JsonUtil.getStringFromJson(jo, "followInfo", false, ""));
                        workDiary.setMeetingInfo(JsonUtil.getStringFromJson(jo, "meetingInfo", false, ""));
                        workDiary.setOtherInfo(JsonUtil.getStringFromJson(jo, "otherInfo", false, ""));
                        workDiary.setReviewInfo(JsonUtil.getStringFromJson(jo, "reviewInfo", false, ""));
                        workDiary.setReviewScore(JsonUtil.getStringFromJson(jo, "reviewScore", false, ""));
                        workDiary.setReviewState(JsonUtil.getIntegerFromJson(jo, "reviewState", false, null));
                        workDiary.setReviewUser(JsonUtil.getStringFromJson(jo, "reviewUsers", false, ""));
                        workDiary.setReviewTime(JsonUtil.getStringFromJson(jo, "reviewTime", false, ""));
                        workDiary.setSiteInfo(JsonUtil.getStringFromJson(jo, "siteInfo", false, ""));
                        workDiary.setSuperviseInfo(JsonUtil.getStringFromJson(jo, "superviseInfo", false, ""));
                        workDiary.setTourInfo(JsonUtil.getStringFromJson(jo, "tourInfo", false, ""));
                        workDiary.setExtendInfo(JsonUtil.getStringFromJson(jo, "extendInfo", false, ""));
                        workDiary.setSafeInfo(JsonUtil.getStringFromJson(jo, "safeInfo", false, ""));
                        workDiary.setCreateIp(JsonUtil.getStringFromJson(jo, "createip", false, ""));
                        workDiary.setCreateTime(JsonUtil.getStringFromJson(jo, "createtime", false, ""));
                        workDiary.setWeather(JsonUtil.getStringFromJson(jo, "weather", false, ""));
                        workDiary.setCreateUserName(JsonUtil.getStringFromJson(jo, "createusername", false, ""));
                        workDiary.setModifyIp(JsonUtil.getStringFromJson(jo, "modifyip", false, ""));
                        workDiary.setModifyTime(JsonUtil.getStringFromJson(jo, "modifytime", false, ""));
                        workDiary.setModifyUserName(JsonUtil.getStringFromJson(jo, "modifyusername", false, ""));
                        workDiary.setLocalModifyUserName("");
                        // Marking the row DOWNLOADED makes the next run report it in localdata,
                        // since only ADD, MOD and TMP rows are held back.
                        workDiary.setLocalModifyState("DOWNLOADED");
                        workDiary.setLocalModifyTime("");
                        workDiarys.add(workDiary);
                    }
                    // All parsed rows are saved in one call after the loop. An exception on any
                    // row skips the save for the whole response.
                    DBStoreHelper.getInstance(null).saveWorkDiarys(workDiarys);
                }
            } else {
                hint.add("日记下载失败，返回数据=" + json + "\n");
                logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
                throw new Exception(json);
            }
        } catch (Exception e) {
            Log.e("下载WorkDiary数据失败", e.getMessage() + "服务器返回===" + logFlag);
            String errorinfo = e.getLocalizedMessage();
            hint.add("日记下载发生错误，错误码=" + errorinfo + "\n");
            UpErrorLog(errorinfo);
        }
        // Elapsed time is recorded whether the download succeeded or failed, but not after the
        // early return for a missing login.
        long time2 = System.currentTimeMillis();
        timeList.add("下载workDiary耗时：" + (time2 - timeInfo));
    }

    /**
     * 获取服务器工作记录所有Json信息
     */
    public static void downloadWorkRecord() {
        long timeInfo = System.currentTimeMillis();
        UserLoginInfoModel userLoginInfo = DBBusinessHelper.getInstance(null).getUserLoginInfoById(AuthUtil.USERID);
        // Unlike downloadWorkDiary, a missing login leaves a hint before returning.
        if (userLoginInfo == null) {
            hint.add("没有获取到当前用户\n");
            return;
        }
        //获取本地工作记录数据集合
        List<WorkRecord> workRecordList = DBStoreHelper.getInstance(null).getWorkRecordAll();
        //拼接服务器Json URL
        String url = Constants.getUrl() + Constants.URL_WORKRECORD_SELECT;
        //拼装请求参数
        StringBuffer sb = new StringBuffer();
        // Uses the same comma-delimited form as in downloadWorkDiary, so the lookup after the
        // response matches only whole ids.
        StringBuffer localDataNot = new StringBuffer(",");
        if (workRecordList != null && workRecordList.size() > 0) {
            for (int i = 0; i < workRecordList.size(); i++) {
                WorkRecord workRecord = workRecordList.get(i);
                String localModifyState = StringUtil.trim(workRecord.getLocalModifyState());
                // Unsent ADD, MOD or TMP rows are kept out of the request and protected from being
                // replaced by the server copy.
                if (localModifyState.equals("ADD") || localModifyState.equals("MOD") || localModifyState.equals("TMP")) {
                    localDataNot.append(workRecord.getId());
                    localDataNot.append(",");
                    continue;
                }
                // USER_03 reports only records where it is the recordUser. USER_01 reports only
                // records in projects where it holds USER_01. Any other role reports every record
                // without unsent edits.
                if (StringUtil.trim(userLoginInfo.getRoleType()).equals("USER_03")) {
                    if (!workRecord.getRecordUser().equals(userLoginInfo.getUserId())) {
                        continue;
                    }
                } else if (StringUtil.trim(userLoginInfo.getRoleType()).equals("USER_01")) {
                    List<ProjectUser> projectUserListTemp = DBStoreHelper.getInstance(null).getProjectUserByUserInfo
                            (StringUtil.trim(userLoginInfo.getUserId()), new String[]{"USER_01"});
                    // A USER_01 with no such project reports no records at all.
                    if (!(projectUserListTemp != null && projectUserListTemp.size() > 0)) {
                        continue;
                    }
                    boolean flag = false;
                    String proId = StringUtil.trim(workRecord.getProId());
                    // Stops at the first project whose proId matches the record's.
                    Loop:
                    for (int k = 0; k < projectUserListTemp.size(); k++) {
                        if (StringUtil.trim(projectUserListTemp.get(k).getProId()).equals(proId)) {
                            flag = true;
                            break Loop;
                        }
                    }
                    if (!flag) continue;
                }
                String id = workRecord.getId();
                String modifyTime = workRecord.getModifyTime();
                if (sb.length() > 0) sb.append(",");
                sb.append("{\"id\":\"" + id + "\",\"modifyTime\":" + "\"" + modifyTime + "\"}");
            }
        }
        String json = "";
        Map<String, String> paremetMap = new HashMap<String, String>();
        if (sb.length() > 0)
            paremetMap.put("localdata", "[" + sb.toString() + "]");
        //拼装认证参数
        AuthUtil.setAuth(paremetMap, userLoginInfo.getId(), SecretUtil.decrypt(userLoginInfo.getKey()),
                userLoginInfo.getUserName());
        //获取json
        json = PCHttpUtils.httpPost(url, paremetMap, Constants.CHARSET, true);
        // Holds the raw response for the catch block's log line, unless replaced by msg on a
        // failure code.
        logFlag = json;
        try {
            System.out.println(url + "1------" + json);
            hint.add("下载工作记录URL=" + url + "\n");
            JSONTokener jsonTokener = new JSONTokener(json);
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            String code = JsonUtil.getStringByPath(jsonObject, "code");
            List<WorkRecord> workRecords = new ArrayList<WorkRecord>();
            if (code.equals("1")) {//判断返回的Code是否为1
                JSONArray jsonArray = JsonUtil.getJSONArrayByPath(jsonObject, "data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        Integer syncState = JsonUtil.getIntegerFromJson(jo, "syncState", true, null);
                        // Deletions run immediately, so they survive even if a later row fails to
                        // parse and the batch save is skipped.
                        if (syncState.intValue() == 2) {
                            String id = JsonUtil.getStringFromJson(jo, "id", true, null);
                            DBStoreHelper.getInstance(null).deleteWorkRecordById(id);
                            continue;
                        }
                        WorkRecord workRecord = new WorkRecord();
                        {
                            String id = JsonUtil.getStringFromJson(jo, "id", true, null);
                            // A server row whose id has unsent local edits is dropped. The
                            // syncState 2 deletion above runs before this check.
                            if (!localDataNot.toString().contains("," + id + ","))
                                workRecord.setId(id);
                            else
                                continue;
                        }
                        workRecord.setProId(JsonUtil.getStringFromJson(jo, "proId", true, null));
                        workRecord.setRecordTitle(JsonUtil.getStringFromJson(jo, "recordTitle", true, null));
                        workRecord.setRecordType(JsonUtil.getStringFromJson(jo, "recordType", true, null));
                        workRecord.setRecordUser(JsonUtil.getStringFromJson(jo, "recordUser", true, null));
                        workRecord.setAddresInfo(JsonUtil.getStringFromJson(jo, "addInfo", false, ""));
                        workRecord.setAddressId(JsonUtil.getStringFromJson(jo, "addId", false, null));
                        workRecord.setRecordNumber(JsonUtil.getStringFromJson(jo, "recordNumber", false, null));
                        workRecord.setRecordFilePath(JsonUtil.getStringFromJson(jo, "recordFilepath", false, ""));
                        workRecord.setRecordInfo(JsonUtil.getStringFromJson(jo, "recordInfo", false, ""));
                        workRecord.setRecordMaster(JsonUtil.getStringFromJson(jo, "recordMaster", false, ""));
                        workRecord.setRecordSupervisionUser(JsonUtil.getStringFromJson(jo, "recordSupervisionUsers", false, ""));
                        workRecord.setRecordontent(JsonUtil.getStringFromJson(jo, "recordContent", false, ""));
                        workRecord.setWeather(JsonUtil.getStringFromJson(jo, "weather", false, ""));
                        // state defaults to 1 when the server omits it.
                        workRecord.setState(JsonUtil.getIntegerFromJson(jo, "state", false, 1));
                        workRecord.setExtendInfo(JsonUtil.getStringFromJson(jo, "extendInfo", false, ""));
                        workRecord.setCreateIp(JsonUtil.getStringFromJson(jo, "createip", false, ""));
                        workRecord.setCreateTime(JsonUtil.getStringFromJson(jo, "createtime", false, ""));
                        workRecord.setCreateUserName(JsonUtil.getStringFromJson(jo, "createusername", false, ""));
                        workRecord.setModifyIp(JsonUtil.getStringFromJson(jo, "modifyip", false, ""));
                        workRecord.setModifyTime(JsonUtil.getStringFromJson(jo, "modifytime", false, ""));
                        workRecord.setModifyUserName(JsonUtil.getStringFromJson(jo, "modifyusername", false, ""));
                        workRecord.setLocalModifyUserName("");
                        workRecord.setLocalModifyState("DOWNLOADED");
                        workRecord.setLocalModifyTime("");
                        workRecords.add(workRecord);
                    }
                    DBStoreHelper.getInstance(null).saveWorkRecords(workRecords);
                }
            } else {
                hint.add("下载工作记录失败，返回数据：" + json + "\n");
                logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
                throw new Exception(json);
            }
        } catch (Exception e) {
            Log.e("下载WorkRecord数据失败", e.getMessage() + "服务器返回===" + logFlag);
            String errorinfo = e.getLocalizedMessage();
            hint.add("下载工作记录发生错误，错误码：" + errorinfo);
            UpErrorLog(errorinfo);
        }
        long time2 = System.currentTimeMillis();
        timeList.add("下载WorkRecord耗时：" + (time2 - timeInfo));
    }
}
