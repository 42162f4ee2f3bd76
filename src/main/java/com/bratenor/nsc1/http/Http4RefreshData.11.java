package com.bratenor.nsc1.http;
import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
 * 下载最新数据
 */
public class Http4RefreshData {
    /**
     * Holds the raw server response of the latest request, replaced by the server's "msg" when the
     * code is not "1". The catch blocks print it next to the exception message.
     */
    protected static String logFlag = "";
    /**
     * Timing entries are appended on each run and never replaced here.
     */
    public static List<String> timeList = new ArrayList<String>();

    /**
     * Progress and error text for the WorkLog download. Entries are appended, with each ending in
     * a newline.
     */
    public static List<String> hint = new ArrayList<String>();

    /**
     * Downloads Process changes once per stored login, each with its own credentials. Failure for
     * one user is logged and the loop moves on to the next, so one bad response never stops the
     * others.
     */
    private static void downloadProcess() {
        long begintime = System.currentTimeMillis();
        List<UserLoginInfoModel> userInfos = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
        if (userInfos != null && userInfos.size() > 0) {
            Log.i("user infos:", String.valueOf(userInfos.size()));
            Hashtable<String, String> booksInfoId = new Hashtable<String, String>();
            // The user ids become keys with empty values. Only the key set carries meaning.
            for (int i = 0; i < userInfos.size(); i++) {
                booksInfoId.put(userInfos.get(i).getUserId(), "");
            }
            List<com.bratenor.nsc1.db.model.Process> processModels = DBStoreHelper.getInstance(null).getProcessAll();
            if (processModels != null && processModels.size() > 0) {
                for (int i = 0; i < processModels.size(); i++) {
                    com.bratenor.nsc1.db.model.Process processModel = processModels.get(i);
                    if (!booksInfoId.containsKey(processModel.getProcessPublishers())) {
                        if (!booksInfoId.contains(processModel.getProcessMasters())) {
                            if (!booksInfoId.contains(processModel.getProcessRecifyUsers())) {
                                if (!booksInfoId.contains(processModel.getRecifyReviewUsers())) {
                                    continue;
                                }
                            }
                        }
                    }
                }
            }
            // Each user gets a separate request listing only the processes that user takes part
            // in.
            for (int i = 0; i < userInfos.size(); i++) {
                UserLoginInfoModel user = userInfos.get(i);
                StringBuffer localdata = new StringBuffer();
                StringBuffer deleteids = new StringBuffer(",");
                if (processModels != null && processModels.size() > 0) {
                    for (int j = 0; j < processModels.size(); j++) {
                        com.bratenor.nsc1.db.model.Process processModel = processModels.get(j);
                        // Publisher, master and review user must equal the user id exactly. The
                        // rectify-users field is matched by containment, so it may hold several
                        // ids.
                        if (!processModel.getProcessPublishers().equals(user.getUserId())//自己是制定人
                                && !processModel.getProcessMasters().equals(user.getUserId())//自己是负责人
                                && !processModel.getRecifyReviewUsers().equals(user.getUserId())//自己是验证人
                                && !processModel.getProcessRecifyUsers().contains(user.getUserId()))//自己是整改人
                            continue;

                        // The state check comes after the user filter. Locally changed processes
                        // of other users are therefore never added to this user's deleteids.
                        String moState = StringUtil.trim(processModel.getLocalModifyState());
                        if (moState.equals("ADD") || moState.equals("MOD") || moState.equals("TMP")) {//本地数据是新增 修改 临时数据不再同步到服务器
                            // deleteids starts and ends with a comma so lookups match whole ids.
                            // For ids a1 and b2 it reads ",a1,b2,". The string ",a1," is found,
                            // while ",a," is not.
                            deleteids.append(processModel.getId() + ",");
                            continue;
                        }
                        String id = processModel.getId();
                        String modifyTime = processModel.getModifyTime();
                        // The comma goes only between entries, which gives a JSON array body. For
                        // example: {"id":"p1","modifyTime":"t1"},{"id":"p2","modifyTime":"t2"}.
                        if (localdata.length() > 0)
                            localdata.append(",");
                        localdata
                                .append("{\"id\":\"" + id + "\",\"modifyTime\":\"" + modifyTime + "\"}");
                    }
                }
                Map<String, String> params = new HashMap<String, String>();
                // With no unmodified local rows, "localdata" is left out of the request entirely
                // rather than sent as an empty array.
                if (localdata.length() > 0)
                    params.put("localdata", "[" + localdata.toString() + "]");
                String url = Constants.getUrl() + Constants.URL_PROCESS_SELECT;
                // The stored key is decrypted just before signing. The request is authenticated as
                // this particular user, not as the current session.
                AuthUtil.setAuth(params, user.getId(), SecretUtil.decrypt(user.getKey()),
                        user.getUserName());
                String result = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);
                logFlag = result;
                try {
                    Object json = new JSONTokener(result).nextValue();
                    List<com.bratenor.nsc1.db.model.Process> processList = new ArrayList<com.bratenor.nsc1.db.model.Process>();
                    // A response that is not a JSON object fails this cast and ends up in the
                    // catch below.
                    JSONObject obj = (JSONObject) json;
                    // The response code is compared as a string. Any value other than "1" is
                    // treated as failure.
                    if (JsonUtil.getStringByPath(obj, "code").equals("1")) {
                        JSONArray infos = JsonUtil.getJSONArrayByPath(obj, "data");
                        if (infos != null && infos.length() > 0) {
                            for (int j = 0; j < infos.length(); j++) {
                                JSONObject jsonData = infos.getJSONObject(j);
                                // 判断返回的更改项是否为需删除的 ，syncState==2则为删除
                                Integer syncState = JsonUtil.getIntegerFromJson(jsonData,
                                        "syncState", true, null);
                                // Server deletions are applied at once, one row at a time. This
                                // happens before the deleteids check, so a server delete also
                                // removes a row with pending local changes.
                                if (syncState == 2) {
                                    String tmpId = JsonUtil.getStringFromJson(jsonData, "id",
                                            true, null);
                                    DBStoreHelper.getInstance(null).deleteProcessById(tmpId);

                                } else {
                                    com.bratenor.nsc1.db.model.Process process = new com.bratenor.nsc1.db.model.Process();
                                    String id = JsonUtil
                                            .getStringFromJson(jsonData, "id", true, null);
                                    // A server copy of a row that was added, modified or temporary
                                    // on this device is skipped. This keeps the local edit from
                                    // being overwritten.
                                    if (deleteids.toString().contains("," + id + ",")) {
                                        Log.i("id:" + id, "已存在走到了continue");
                                        continue;
                                    }
                                    process.setId(id);
                                    process.setProId(JsonUtil.getStringFromJson(jsonData, "proId",
                                            true, null));
                                    process.setProcessPublishers(JsonUtil.getStringFromJson(
                                            jsonData, "processPublishers", true, null));
                                    process.setProcessStage(JsonUtil.getIntegerFromJson(jsonData,
                                            "processStage", true, null));
                                    process.setProcessType(JsonUtil.getIntegerFromJson(jsonData,
                                            "processType", true, null));
                                    process.setAddressId(JsonUtil.getStringFromJson(jsonData,
                                            "addressId", false, ""));
                                    process.setAddresInfo(JsonUtil.getStringFromJson(jsonData,
                                            "addressInfo", false, ""));
                                    process.setProcessTitle(JsonUtil.getStringFromJson(jsonData,
                                            "processTitle", false, null));
                                    process.setBeginTime(JsonUtil.getStringFromJson(jsonData,
                                            "beginTime", false, ""));
                                    process.setEndTime(JsonUtil.getStringFromJson(jsonData,
                                            "endTime", false, ""));
                                    process.setProcessMasters(JsonUtil.getStringFromJson(jsonData,
                                            "processMasters", false, ""));
                                    process.setProcessNumber(JsonUtil.getStringFromJson(jsonData,
                                            "processNumber", false, ""));
                                    process.setProcessRecifyUnits(JsonUtil.getStringFromJson(
                                            jsonData, "processRecifyUnits", false, ""));
                                    process.setProcessRecifyUsers(JsonUtil.getStringFromJson(
                                            jsonData, "processRecifyUsers", false, ""));
                                    process.setRecifyReviewUsers(JsonUtil.getStringFromJson(
                                            jsonData, "recifyReviewUsers", false, ""));
                                    process.setRequiredEndTime(JsonUtil.getStringFromJson(jsonData,
                                            "requiredEndtime", false, ""));
                                    process.setExtendInfo(JsonUtil.getStringFromJson(jsonData,
                                            "extendInfo", false, ""));
                                    process.setCreateIp(JsonUtil.getStringFromJson(jsonData,
                                            "createip", false, ""));
                                    process.setCreateTime(JsonUtil.getStringFromJson(jsonData,
                                            "createtime", false, ""));
                                    process.setCreateUserName(JsonUtil.getStringFromJson(jsonData,
                                            "createusername", false, ""));
                                    process.setModifyIp(JsonUtil.getStringFromJson(jsonData,
                                            "modifyip", false, ""));
                                    process.setModifyTime(JsonUtil.getStringFromJson(jsonData,
                                            "modifytime", false, ""));
                                    process.setModifyUserName(JsonUtil.getStringFromJson(jsonData,
                                            "modifyusername", false, ""));
                                    // 以下字段用于本地记录数据状态
                                    process.setLocalModifyUserName("");
                                    process.setLocalModifyState("");
                                    process.setLocalModifyTime("");
                                    processList.add(process);
                                }
                            }
                            // Rows are saved in one batch after the loop. Deletions above have
                            // already taken effect by this point.
                            DBStoreHelper.getInstance(null).saveProcessMuch(processList);
                        }
                    } else {
                        logFlag = JsonUtil.getStringByPath(obj, "msg");
                        // The exception routes a failed code into the same logging path as parse
                        // errors. The message is the whole response.
                        throw new Exception(result);
                    }
                } catch (Exception e) {
                    Log.e("下载Process数据失败", e.getMessage() + "服务器返回===" + logFlag);
                    UpErrorLog(e.getLocalizedMessage());
                }
            }
            // This is recorded only when at least one login exists.
            timeList.add("下载Process耗时：" + (System.currentTimeMillis() - begintime));
        }
    }

    /**
     * Downloads WorkLog changes for the login stored under AuthUtil.USERID. Scope is limited to
     * the locally stored projects.
     */
    private static void downloadWorkLog() {
        long begintime = System.currentTimeMillis();
        UserLoginInfoModel user = DBBusinessHelper.getInstance(null).getUserLoginInfoById(
                AuthUtil.USERID);
        // Without that login, nothing is requested and no timing is recorded.
        if (user == null)
            return;
        // The list is seeded with '-1' so it is never empty. With projects p1 and p2 it reads
        // '-1','p1','p2'. Each id is wrapped in single quotes.
        StringBuffer proIds = new StringBuffer("'-1'");
        List<Project> projectModels = DBStoreHelper.getInstance(null).getProjectAll();
        if (projectModels != null && projectModels.size() > 0) {
            for (int i = 0; i < projectModels.size(); i++) {
                Project projectModel = projectModels.get(i);
                proIds.append(",'" + projectModel.getId() + "'");
            }
        }
        List<WorkLog> workLogModels = DBStoreHelper.getInstance(null).getWorkLogAll();
        StringBuffer localdata = new StringBuffer();
        StringBuffer deleteids = new StringBuffer(",");
        if (workLogModels != null && workLogModels.size() > 0) {
            for (int j = 0; j < workLogModels.size(); j++) {
                WorkLog workLogModel = workLogModels.get(j);
                // The modify-state check comes before the reviewer filter. Every locally changed
                // log goes into deleteids, even if another user reviews it.
                String moState = StringUtil.trim(workLogModel.getLocalModifyState());
                if (moState.equals("ADD") || moState.equals("MOD") || moState.equals("TMP")) {//本地数据是新增 修改 临时数据不再同步到服务器
                    deleteids.append(workLogModel.getId() + ",");
                    continue;
                }
                // Only logs whose review user equals this user exactly are reported as local
                // copies.
                if (!workLogModel.getReviewUsers().equals(user.getUserId())) {//审阅人的是自己的
                    continue;
                }

                String id = workLogModel.getId();
                String modifyTime = workLogModel.getModifyTime();
                if (localdata.length() > 0)
                    localdata.append(",");
                localdata.append("{\"id\":\"" + id + "\",\"modifyTime\":\"" + modifyTime + "\"}");
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        // As for processes, "localdata" is sent only when at least one row qualifies.
        if (localdata.length() > 0)
            params.put("localdata", "[" + localdata.toString() + "]");
        params.put("proIds", proIds.toString());
        String url = Constants.getUrl() + "mobileWorkLog/getWorkLogInfo.do";
        AuthUtil.setAuth(params, user.getId(), SecretUtil.decrypt(user.getKey()),
                user.getUserName());
        String result = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);
        logFlag = result;
        try {
            // The URL is recorded before parsing, so it shows up even when the response fails.
            hint.add("下载日志URL=" + url + "\n");
            Object json = new JSONTokener(result).nextValue();
            JSONObject object = (JSONObject) json;
            if (JsonUtil.getStringByPath(object, "code").equals("1")) {
                JSONArray infos = JsonUtil.getJSONArrayByPath(object, "data");
                if (infos != null && infos.length() > 0) {
                    List<WorkLog> list = new ArrayList<WorkLog>();
                    for (int i = 0; i < infos.length(); i++) {
                        JSONObject jsonData = infos.getJSONObject(i);
                        // 判断返回的更改项是否为需删除的 ，syncState==2则为删除
                        Integer syncState = JsonUtil.getIntegerFromJson(jsonData, "syncState", true,
                                null);
                        // A deletion from the server is applied before the pending-change check,
                        // just as for processes.
                        if (syncState == 2) {
                            String tmpId = JsonUtil.getStringFromJson(jsonData, "id", true, null);
                            DBStoreHelper.getInstance(null).deleteWorkLogById(tmpId);
                        } else {
                            WorkLog workLog = new WorkLog();
                            String id = JsonUtil.getStringFromJson(jsonData, "id", true, null);
                            // This keeps a log that was added, modified or temporary on this
                            // device from being replaced by the server copy.
                            if (deleteids.toString().contains("," + id + ",")) // 存在不会重新下载
                                continue;
                            workLog.setId(id);
                            workLog.setProId(JsonUtil.getStringFromJson(jsonData, "proId", true,
                                    null));
                            workLog.setLogType(JsonUtil.getStringFromJson(jsonData, "logType", true,
                                    null));
                            workLog.setLogUsers(JsonUtil.getStringFromJson(jsonData, "logUsers",
                                    true, null));
                            workLog.setConstractProgressInfo(JsonUtil.getStringFromJson(jsonData,
                                    "constractProgressInfo", false, ""));
                            workLog.setDaySupervisionWorkInfo(JsonUtil.getStringFromJson(jsonData,
                                    "daySupervisionWorkInfo", false, ""));
                            workLog.setOtherSupervisionInfo(JsonUtil.getStringFromJson(jsonData,
                                    "otherSupervisionInfo", false, ""));
                            workLog.setSafePatrolInfo(JsonUtil.getStringFromJson(jsonData,
                                    "safePatrolInfo", false, ""));
                            workLog.setSafeFileReviewInfo(JsonUtil.getStringFromJson(jsonData,
                                    "safeFileReviewInfo", false, ""));
                            workLog.setSafeMeetingInfo(JsonUtil.getStringFromJson(jsonData,
                                    "safeMeetingInfo", false, ""));
                            workLog.setProblemDealInfo(JsonUtil.getStringFromJson(jsonData,
                                    "problemDealInfo", false, ""));
                            workLog.setLogDesc(JsonUtil.getStringFromJson(jsonData, "logDesc",
                                    false, ""));
                            workLog.setReviewInfo(JsonUtil.getStringFromJson(jsonData, "reviewInfo",
                                    false, ""));
                            workLog.setReviewScore(JsonUtil.getStringFromJson(jsonData,
                                    "reviewScore", false, ""));
                            workLog.setReviewState(JsonUtil.getIntegerFromJson(jsonData,
                                    "reviewState", false, null));
                            workLog.setReviewUsers(JsonUtil.getStringFromJson(jsonData,
                                    "reviewUsers", false, ""));
                            // When the server leaves out "state", the log is stored with state 1.
                            workLog.setState(JsonUtil.getIntegerFromJson(jsonData, "state", false,
                                    1));
                            workLog.setFileids(JsonUtil.getStringFromJson(jsonData, "fileids",
                                    false, ""));
                            workLog.setExtendInfo(JsonUtil
                                    .getStringFromJson(jsonData, "extendInfo", false, ""));
                            workLog.setReviewTime(JsonUtil.getStringFromJson(jsonData,
                                    "reviewTime", false, ""));
                            workLog.setCreateIp(JsonUtil.getStringFromJson(jsonData, "createip",
                                    false, ""));
                            workLog.setCreateTime(JsonUtil.getStringFromJson(jsonData, "createtime",
                                    false, ""));
                            workLog.setCreateUserName(JsonUtil.getStringFromJson(jsonData,
                                    "createusername", false, ""));
                            workLog.setModifyIp(JsonUtil.getStringFromJson(jsonData, "modifyip",
                                    false, ""));
                            workLog.setModifyTime(JsonUtil.getStringFromJson(jsonData, "modifytime",
                                    false, ""));
                            workLog.setModifyUserName(JsonUtil.getStringFromJson(jsonData,
                                    "modifyusername", false, ""));
                            // 以下字段用于本地记录数据状态
                            workLog.setLocalModifyUserName("");
                            workLog.setLocalModifyState("");
                            workLog.setLocalModifyTime("");
                            list.add(workLog);
                        }
                    }
                    // The batch save runs only when the response contains at least one entry.
                    DBStoreHelper.getInstance(null).saveWorkLogs(list);
                }
            } else {
                logFlag = JsonUtil.getStringByPath(object, "msg");
                hint.add("下载日志失败，服务器返回数据=" + result + "\n");
                // The full response goes into hint, and the thrown exception also carries it into
                // the catch.
                throw new Exception(result);
            }
        } catch (Exception e) {
            Log.e("下载WorkLog数据失败", e.getMessage() + "服务器返回===" + logFlag);
            String Error = e.getLocalizedMessage();
            UpErrorLog(Error);
            hint.add("下载日志发生错误，错误码=" + Error + "\n");

        }
        // Unlike the Process download, timing is recorded whether the download succeeded or
        // failed.
        timeList.add("下载WorkLog耗时：" + (System.currentTimeMillis() - begintime));
    }
}
