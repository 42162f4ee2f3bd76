package com.bratenor.nsc1.http;
import android.util.Log;

import com.google.gson.Gson;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectTotalRecord;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.db.model.SampleProcessRecord;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Uploads locally added or modified rows of four tables, one batch per table. Each row's local
 * modify markers are cleared only after the server replies with code "1", so a batch that fails
 * stays pending and is sent again in full on the next call.
 */
public class Http4RefreshData {
    /**
     * Holds the raw body of the last response and is also used as the log tag in the catch blocks.
     * It is static and shared by all four uploads, so an exception thrown before this call's post
     * is tagged with the previous call's response.
     */
    protected static String logFlag = "";
    /**
     * One Gson instance is reused for every batch. It turns each list of maps into a JSON array of
     * objects.
     */
    private static Gson g = new Gson();

    /**
     * Builds one JSON array from every pending SampleProcess row and posts it as the single form
     * field "list". Returns without sending when no user is logged in, the query returns null, or
     * the list is empty. Never throws, because every failure is logged and swallowed.
     */
    public static void uploadSampleProcessList() {
        System.out.println("=====6");
        UserLoginInfoModel currentusermodel = DBBusinessHelper.getInstance(null).getUserLoginInfo();
        if (currentusermodel == null) {
            Log.e("[当前用户的登录信息不存在", "Process表无法同步");
            return;
        }
        List<SampleProcess> listModifiedSampleProcess = DBStoreHelper.getInstance(null).getSampleProcessAllWithAddOrMod_YES();
        if (listModifiedSampleProcess == null) {
            return;
        }
        try {
            if (listModifiedSampleProcess.size() > 0) {
                List<SampleProcess> listModifiedSampleProcessOK = new ArrayList<SampleProcess>();
                HashMap<String, String> params = new HashMap<String, String>();
                String httpstr = Constants.getUrl() + "mobileSampleProcess/insertOrReplaceList.do";
                List<Map<Object, Object>> listmap = new ArrayList<>();
                for (int i = 0; i < listModifiedSampleProcess.size(); i++) {
                    SampleProcess process = listModifiedSampleProcess.get(i);
                    // Trimmed and upper-cased, so "mod" or " Mod " also take the modify branch.
                    // Any other value, including empty, is treated as an add.
                    String state = StringUtil.trim(process.getLocalModifyState()).toUpperCase();
                    Map<Object, Object> map = new HashMap<>();
                    map.put("id", StringUtil.trim(process.getId()));

                    map.put("proId", StringUtil.trim(process.getProId()));
                    map.put("processNumber", StringUtil.trim(process.getProcessNumber()));

                    map.put("sampleCheckStandard", StringUtil.trim(process.getSampleCheckStandard()));
                    map.put("sampleCheckUnit", StringUtil.trim(process.getSampleCheckUnit()));
                    map.put("sampleCheckUser", StringUtil.trim(process.getSampleCheckUser()));

                    map.put("sampleDesc", StringUtil.trim(process.getSampleDesc()));
                    map.put("sampleDesignRequired", StringUtil.trim(process.getSampleDesignRequired()));
                    map.put("sampleGetAddress", StringUtil.trim(process.getSampleGetAddress()));

                    map.put("sampleGetAddressInfo", StringUtil.trim(process.getSampleGetAddressInfo()));
                    map.put("sampleGetTime", StringUtil.trim(process.getSampleGetTime()));
                    map.put("sampleGetUser", StringUtil.trim(process.getSampleGetUser()));

                    map.put("sampleGroupAmount", StringUtil.trim(process.getSampleGroupAmount()));
                    // String.valueOf turns the amount into text before trimming, so 12 becomes
                    // "12".
                    map.put("sampleInAmount", StringUtil.trim(String.valueOf(process.getSampleInAmount())));
                    map.put("sampleInTime", StringUtil.trim(process.getSampleInTime()));

                    map.put("sampleMenufacturer", StringUtil.trim(process.getSampleMenufacturer()));
                    map.put("sampleName", StringUtil.trim(process.getSampleName()));
                    map.put("sampleNumber", StringUtil.trim(process.getSampleNumber()));

                    map.put("sampleOutGroundNumber", StringUtil.trim(process.getSampleOutGroundNumber()));
                    map.put("sampleProcessDesc", StringUtil.trim(process.getSampleProcessDesc()));
                    map.put("sampleProcessState", StringUtil.trim(process.getSampleProcessState()));

                    map.put("sampleProductStandard", StringUtil.trim(process.getSampleProductStandard()));
                    map.put("sampleProject", StringUtil.trim(process.getSampleProject()));
                    map.put("sampleQrCode", StringUtil.trim(process.getSampleQrCode()));

                    map.put("sampleRepresentAmount", StringUtil.trim(process.getSampleRepresentAmount()));
                    map.put("sampleSecurityCode", StringUtil.trim(process.getSampleSecurityCode()));
                    map.put("sampleUsePosition", StringUtil.trim(process.getSampleUsePosition()));

                    map.put("sampleVariety", StringUtil.trim(process.getSampleVariety()));
                    map.put("sampleVarietyModel", StringUtil.trim(process.getSampleVarietyModel()));
                    map.put("sampleWinessUser", StringUtil.trim(process.getSampleWinessUser()));

                    map.put("extendInfo", StringUtil.trim(process.getExtendInfo()));
                    // HashMap keys are case-sensitive. "modifyIp" and "createIp" here are separate
                    // entries from "modifyip" and "createip" below, so both spellings are sent.
                    map.put("modifyIp", StringUtil.trim(process.getModifyIp()));
                    map.put("createIp", StringUtil.trim(process.getCreateIp()));
                    map.put("modifytime", StringUtil.trim(process.getLocalModifyTime()));
                    // Exact match on "MOD". A modified row carries the lower-case modify fields,
                    // and every other row carries the create fields instead.
                    if (state.equals("MOD")) {
                        // 修改
                        map.put("modifytime", StringUtil.trim(process.getLocalModifyTime()));
                        map.put("modifyusername", StringUtil.trim(process.getModifyUserName()));
                        map.put("modifyip", StringUtil.trim(process.getModifyIp()));
                    } else {
                        // 新增
                        map.put("createtime", StringUtil.trim(process.getCreateTime()));
                        map.put("createip", StringUtil.trim(process.getCreateIp()));
                        map.put("createusername", StringUtil.trim(process.getCreateUserName()));
                    }
                    // Every row goes into the batch with no filtering, so the server accepts or
                    // rejects the whole list as one unit.
                    listmap.add(map);
                    // 已完成后的数据备份
                    listModifiedSampleProcessOK.add(process);
                }
                // Must be put before the post. The whole batch travels as one JSON string in this
                // field.
                params.put("list", g.toJson(listmap));
                // Auth fields are added into the same params map that already holds "list", so
                // they go in the same request as the payload.
                AuthUtil.setAuth(params, currentusermodel.getId(), SecretUtil.decrypt(currentusermodel.getKey()),
                        currentusermodel.getUserName());
                logFlag = PCHttpUtils.httpPost(httpstr, params, Constants.CHARSET, true);
                // nextValue reads the first JSON value of the body. A reply that is not a JSON
                // object makes the cast throw. An empty reply makes nextValue throw. Either way
                // the catch handles it and no markers are cleared.
                JSONTokener jsonparser = new JSONTokener(logFlag);// 此时还未读取任何json文本，直接读取就是JSONObject对象。
                // 如果此时的读取顺序出错，程序就会报错
                JSONObject jasonobject = (JSONObject) jsonparser.nextValue();
                String code = JsonUtil.getStringByPath(jasonobject, "code");
                // Only the exact string "1" counts as success. Any other code leaves the rows
                // marked, and the next call resends them.
                if (code.equals("1")) {
                    // 同步成功，更新到数据表
                    for (SampleProcess process : listModifiedSampleProcessOK) {
                        // The markers are cleared in memory first, and the saveSamples call below
                        // persists them. If that save throws after the server has accepted the
                        // batch, the rows stay marked and are uploaded again.
                        process.setLocalModifyState("");
                        process.setLocalModifyTime("");
                        process.setLocalModifyUserName("");
                    }
                    // One save for the whole accepted batch.
                    DBStoreHelper.getInstance(null).saveSamples(listModifiedSampleProcessOK);
                }
            }
        } catch (Exception e) {
            UpErrorLog(e.getLocalizedMessage());
            Log.e(logFlag, e.getMessage(), e);
        }
    }

    /**
     * Same flow as uploadSampleProcessList, but for SampleProcessRecord rows posted to the record
     * endpoint. It returns early on no login, a null list or an empty list, and never throws.
     */
    public static void uploadSampleProcessRecordList() {
        System.out.println("=====7");
        UserLoginInfoModel currentusermodel = DBBusinessHelper.getInstance(null).getUserLoginInfo();
        if (currentusermodel == null) {
            Log.e("[当前用户的登录信息不存在", "Process表无法同步");
            return;
        }
        List<SampleProcessRecord> listModifiedSampleProcessRecord = DBStoreHelper.getInstance(null)
                .getSampleProcessRecordAllWithProcessAndAddOrMod_YES();
        if (listModifiedSampleProcessRecord == null) {
            return;
        }
        try {
            if (listModifiedSampleProcessRecord.size() > 0) {
                List<SampleProcessRecord> listModifiedSampleProcessRecordOK = new ArrayList<SampleProcessRecord>();
                HashMap<String, String> params = new HashMap<String, String>();
                String httpstr = Constants.getUrl() + "mobileSampleProcessRecord/insertOrReplaceList.do";
                List<Map<Object, Object>> listmap = new ArrayList<>();
                for (int i = 0; i < listModifiedSampleProcessRecord.size(); i++) {
                    SampleProcessRecord process = listModifiedSampleProcessRecord.get(i);
                    // Upper-cased after trimming, so the "MOD" comparison below ignores case. Any
                    // other state is sent as an add.
                    String state = StringUtil.trim(process.getLocalModifyState()).toUpperCase();
                    Map<Object, Object> map = new HashMap<>();
                    map.put("id", StringUtil.trim(process.getID()));

                    map.put("proId", StringUtil.trim(process.getProId()));
                    map.put("processId", StringUtil.trim(process.getProcessId()));
                    map.put("recordUser", StringUtil.trim(process.getRecordUser()));

                    map.put("recordContent", StringUtil.trim(process.getRecordContent()));
                    map.put("recordDesc", StringUtil.trim(process.getRecordDesc()));
                    map.put("recordTime", StringUtil.trim(process.getRecordTime()));

                    map.put("sampleCheckDesc", StringUtil.trim(process.getSampleCheckDesc()));
                    map.put("sampleCheckResult", StringUtil.trim(process.getSampleCheckResult()));
                    map.put("sampleCheckResultDesc", StringUtil.trim(process.getSampleCheckResultDesc()));

                    map.put("sampleCheckResultScore", StringUtil.trim(process.getSampleCheckResultScore()));
                    map.put("sampleCheckTorfDesc", StringUtil.trim(process.getSampleCheckTorfDesc()));
                    map.put("sampleCheckTorfResult", StringUtil.trim(process.getSampleCheckTorfResult()));

                    map.put("sampleProcessState", StringUtil.trim(process.getSampleProcessState()));
                    map.put("sampleWitnessResult", StringUtil.trim(process.getSampleWitnessResult()));
                    map.put("sampleWitnessReview", StringUtil.trim(process.getSampleWitnessReview()));

                    map.put("sampleWitnessScore", StringUtil.trim(process.getSampleWitnessScore()));
                    map.put("extendInfo", StringUtil.trim(process.getExtendInfo()));

                    map.put("modifyIp", StringUtil.trim(process.getModifyIp()));
                    map.put("createIp", StringUtil.trim(process.getCreateIp()));
                    // Both user names are always sent. The branch below only rewrites the same
                    // values and adds one time field.
                    map.put("createusername", StringUtil.trim(process.getCreateUserName()));
                    map.put("modifyusername", StringUtil.trim(process.getModifyUserName()));
                    if (state.equals("MOD")) {
                        // 修改
                        map.put("modifytime", StringUtil.trim(process.getLocalModifyTime()));
                        map.put("modifyusername", StringUtil.trim(process.getModifyUserName()));
                    } else {
                        // 新增
                        map.put("createtime", StringUtil.trim(process.getCreateTime()));
                        map.put("createusername", StringUtil.trim(process.getCreateUserName()));
                    }
                    listmap.add(map);
                    // 已完成后的数据备份
                    listModifiedSampleProcessRecordOK.add(process);
                }
                params.put("list", g.toJson(listmap));
                AuthUtil.setAuth(params, currentusermodel.getId(), SecretUtil.decrypt(currentusermodel.getKey()),
                        currentusermodel.getUserName());
                // The reply is parsed the same way as in uploadSampleProcessList: the first value
                // must be a JSON object whose "code" is "1".
                logFlag = PCHttpUtils.httpPost(httpstr, params, Constants.CHARSET, true);
                JSONTokener jsonparser = new JSONTokener(logFlag);// 此时还未读取任何json文本，直接读取就是JSONObject对象。
                JSONObject jasonobject = (JSONObject) jsonparser.nextValue();
                String code = JsonUtil.getStringByPath(jasonobject, "code");
                if (code.equals("1")) {
                    // 同步成功，更新到数据表
                    for (SampleProcessRecord record : listModifiedSampleProcessRecordOK) {
                        record.setLocalModifyState("");
                        record.setLocalModifyTime("");
                        record.setLocalModifyUserName("");
                    }
                    DBStoreHelper.getInstance(null).saveSampleRecords(listModifiedSampleProcessRecordOK);
                }
            }
        } catch (Exception e) {
            UpErrorLog(e.getLocalizedMessage());
            Log.e(logFlag, e.getMessage(), e);
        }
    }

    /**
     * Uploads pending InspectProcess rows in the same all-or-nothing way. Returns early on no
     * login, a null list or an empty list.
     */
    private static void uploadInspectProcessList() {

        System.out.println("=====8");
        UserLoginInfoModel currentusermodel = DBBusinessHelper.getInstance(null).getUserLoginInfo();
        if (currentusermodel == null) {
            Log.e("[当前用户的登录信息不存在", "WORKRECORD表无法同步");
            return;
        }
        List<InspectProcess> listModifiedInspectProcess = DBStoreHelper.getInstance(null)
                .getInspectProcessAllWithAddOrMod_YES();
        if (listModifiedInspectProcess == null) {
            return;
        }
        try {
            if (listModifiedInspectProcess.size() > 0) {
                List<InspectProcess> listModifiedInspectProcessOK = new ArrayList<InspectProcess>();
                HashMap<String, String> params = new HashMap<String, String>();
                String httpstr = Constants.getUrl() + "mobileInspectProcess/insertOrReplaceList.do";
                List<Map<Object, Object>> listmap = new ArrayList<>();
                for (int i = 0; i < listModifiedInspectProcess.size(); i++) {
                    InspectProcess process = listModifiedInspectProcess.get(i);
                    // Trimmed but not upper-cased, so only an exact "MOD" takes the modify branch.
                    String state = StringUtil.trim(process.getLocalModifyState());
                    Map<Object, Object> map = new HashMap<>();
                    map.put("id", StringUtil.trim(process.getID()));

                    map.put("proId", StringUtil.trim(process.getProId()));
                    map.put("inspectGroupId", StringUtil.trim(process.getInspectGroupId()));

                    map.put("inspectName", StringUtil.trim(process.getInspectName()));
                    map.put("inspectStartTime", StringUtil.trim(process.getInspectStartTime()));
                    map.put("inspectEndTime", StringUtil.trim(process.getInspectEndTime()));

                    map.put("inspectPublisher", StringUtil.trim(process.getInspectPublisher()));
                    map.put("inspectRectificateLeader", StringUtil.trim(process.getInspectRectificateLeader()));
                    map.put("inspectGroupLeader", StringUtil.trim(process.getInspectGroupLeader()));

                    map.put("inspectState", StringUtil.trim(process.getInspectState()));
                    map.put("inspectDesc", StringUtil.trim(process.getInspectDesc()));
                    map.put("inspectTotalDesc", StringUtil.trim(process.getInspectTotalDesc()));

                    map.put("extendInfo", StringUtil.trim(process.getExtendInfo()));
                    // All modify and create fields are put for every row here. The branch below
                    // writes the same values again, so the payload is the same whichever branch
                    // runs.
                    map.put("modifytime", StringUtil.trim(process.getLocalModifyTime()));
                    map.put("modifyip", StringUtil.trim(process.getModifyIp()));
                    map.put("modifyusername", StringUtil.trim(process.getModifyUserName()));

                    map.put("createtime", StringUtil.trim(process.getCreateTime()));
                    map.put("createip", StringUtil.trim(process.getCreateIp()));
                    map.put("createusername", StringUtil.trim(process.getCreateUserName()));

                    if (state.equals("MOD")) {
                        // 修改
                        map.put("modifytime", StringUtil.trim(process.getLocalModifyTime()));
                        map.put("modifyusername", StringUtil.trim(process.getModifyUserName()));
                        map.put("modifyip", StringUtil.trim(process.getModifyIp()));
                    } else {
                        // 新增
                        map.put("createtime", StringUtil.trim(process.getCreateTime()));
                        map.put("createip", StringUtil.trim(process.getCreateIp()));
                        map.put("createusername", StringUtil.trim(process.getCreateUserName()));
                    }
                    listmap.add(map);
                    // 已完成后的数据备份
                    listModifiedInspectProcessOK.add(process);
                }
                params.put("list", g.toJson(listmap));
                AuthUtil.setAuth(params, currentusermodel.getId(), SecretUtil.decrypt(currentusermodel.getKey()),
                        currentusermodel.getUserName());
                logFlag = PCHttpUtils.httpPost(httpstr, params, Constants.CHARSET, true);
                JSONTokener jsonparser = new JSONTokener(logFlag);// 此时还未读取任何json文本，直接读取就是JSONObject对象。
                JSONObject jasonobject = (JSONObject) jsonparser.nextValue();
                String code = JsonUtil.getStringByPath(jasonobject, "code");
                // Only the exact string "1" clears the markers. Any other reply leaves the rows
                // pending.
                if (code.equals("1")) {
                    // 同步成功，更新到数据表
                    for (InspectProcess process : listModifiedInspectProcessOK) {
                        process.setLocalModifyState("");
                        process.setLocalModifyTime("");
                        process.setLocalModifyUserName("");
                    }
                    Log.e("fuck", "fuck vv");
                    // Persists the cleared markers for the whole batch. If this save throws, the
                    // rows are resent on the next call.
                    DBStoreHelper.getInstance(null).saveInspectProcessDaos(listModifiedInspectProcessOK);
                }
            }
        } catch (Exception e) {
            Log.e(logFlag, e.getMessage(), e);
            UpErrorLog(e.getLocalizedMessage());
        }
    }

    /**
     * Uploads pending InspectTotalRecord rows in the same all-or-nothing way, to the total-record
     * endpoint.
     */
    private static void uploadInspectTotalRecordList() {
        System.out.println("=====9");
        UserLoginInfoModel currentusermodel = DBBusinessHelper.getInstance(null).getUserLoginInfo();
        if (currentusermodel == null) {
            Log.e("[当前用户的登录信息不存在", "WORKRECORD表无法同步");
            return;
        }
        List<InspectTotalRecord> listModifiedInspectTotalRecord = DBStoreHelper.getInstance(null)
                .getInspectTotalRecordAllWithProcessAndAddOrMod_YES();
        if (listModifiedInspectTotalRecord == null) {
            return;
        }
        try {
            if (listModifiedInspectTotalRecord.size() > 0) {
                List<InspectTotalRecord> listModifiedInspectTotalRecordOK = new ArrayList<InspectTotalRecord>();
                HashMap<String, String> params = new HashMap<String, String>();
                String httpstr = Constants.getUrl() + "mobileInspectTotalRecord/insertOrReplaceList.do";
                List<Map<Object, Object>> listmap = new ArrayList<>();
                for (int i = 0; i < listModifiedInspectTotalRecord.size(); i++) {
                    InspectTotalRecord record = listModifiedInspectTotalRecord.get(i);
                    // Upper-cased after trimming, so the "MOD" comparison ignores case. Any other
                    // state is sent as an add.
                    String state = StringUtil.trim(record.getLocalModifyState()).toUpperCase();
                    Map<Object, Object> map = new HashMap<>();
                    map.put("id", StringUtil.trim(record.getId()));

                    map.put("inspectProcessId", StringUtil.trim(record.getInspectProcessId()));
                    map.put("inspectTotalTime", StringUtil.trim(record.getInspectTotalTime()));

                    // The getter getInspectIotalInfo feeds the "inspectTotalInfo" key.
                    map.put("inspectTotalInfo", StringUtil.trim(record.getInspectIotalInfo()));
                    map.put("inspectTotalDesc", StringUtil.trim(record.getInspectTotalDesc()));
                    map.put("inspectTotalUser", StringUtil.trim(record.getInspectTotalUser()));

                    map.put("extendInfo", StringUtil.trim(record.getExtendInfo()));
                    map.put("modifyIp", StringUtil.trim(record.getModifyIp()));
                    map.put("createIp", StringUtil.trim(record.getCreateIp()));

                    // Both user names are always sent. The branch below then adds either the
                    // lower-case modify fields or the create fields.
                    map.put("createusername", StringUtil.trim(record.getCreateUserName()));
                    map.put("modifyusername", StringUtil.trim(record.getModifyUserName()));
                    if (state.equals("MOD")) {
                        // 修改
                        map.put("modifytime", StringUtil.trim(record.getLocalModifyTime()));
                        map.put("modifyusername", StringUtil.trim(record.getModifyUserName()));
                        map.put("modifyip", StringUtil.trim(record.getModifyIp()));
                    } else {
                        // 新增
                        map.put("createtime", StringUtil.trim(record.getCreateTime()));
                        map.put("createip", StringUtil.trim(record.getCreateIp()));
                        map.put("createusername", StringUtil.trim(record.getCreateUserName()));
                    }
                    listmap.add(map);
                    // 已完成后的数据备份
                    listModifiedInspectTotalRecordOK.add(record);
                }
                params.put("list", g.toJson(listmap));
                AuthUtil.setAuth(params, currentusermodel.getId(), SecretUtil.decrypt(currentusermodel.getKey()),
                        currentusermodel.getUserName());
                logFlag = PCHttpUtils.httpPost(httpstr, params, Constants.CHARSET, true);
                JSONTokener jsonparser = new JSONTokener(logFlag);// 此时还未读取任何json文本，直接读取就是JSONObject对象。
                JSONObject jasonobject = (JSONObject) jsonparser.nextValue();
                String code = JsonUtil.getStringByPath(jasonobject, "code");
                // Only the exact string "1" clears the markers. Any other reply, or an exception,
                // leaves every row in the batch pending.
                if (code.equals("1")) {
                    // 同步成功，更新到数据表
                    for (InspectTotalRecord record : listModifiedInspectTotalRecordOK) {
                        record.setLocalModifyState("");
                        record.setLocalModifyTime("");
                        record.setLocalModifyUserName("");
                    }
                    DBStoreHelper.getInstance(null).saveInspectTotalRecords(listModifiedInspectTotalRecordOK);
                }
            }

        } catch (Exception e) {
            Log.e(logFlag, e.getMessage(), e);
            UpErrorLog(e.getLocalizedMessage());
        }
    }


}
