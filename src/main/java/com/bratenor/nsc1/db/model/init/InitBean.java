/*
 * Turns one server initialisation response into local database rows. dealInitJsonData reads the
 * response's data member as JSON text, parses it into an object and pulls up to 24 named arrays
 * out of it. For each array that is present and non-empty, it calls the matching private save
 * method, in a fixed order. Each save method maps every array element onto a new model object
 * through JsonUtil, field by field, and passes the whole list to one batch call on DBStoreHelper.
 * The static processCnt is the only shared state, and it grows by one after each list is saved.
 */
package com.bratenor.nsc1.db.model.init;

import android.util.Log;

import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.model.Address;
import com.bratenor.nsc1.db.model.AdvertisingPicture;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.InspectGroup;
import com.bratenor.nsc1.db.model.InspectGroupUser;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectTotalRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.ProEngineerSurvey;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.db.model.SampleProcessRecord;
import com.bratenor.nsc1.db.model.SystemConfig;
import com.bratenor.nsc1.db.model.Unit;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.http.JsonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InitBean {


    /**
     * Counts the lists whose save returned without throwing. dealInitJsonData adds one per saved
     * list, so a single call raises it by anywhere from 0 to 24. Nothing in this class resets it,
     * so a second load keeps counting from the previous total. Because it is public and static,
     * code outside this class can read or reset it.
     */
    public static int processCnt = 0;//成功执行的任务顺序
    /**
     * Public static value of 26. Nothing in this class changes it; only processCnt is updated
     * during a load.
     */
    public static int maxProcessCnt = 26;//需要处理的数据类型数


    /**
     * Any exception from parsing or from a save leaves this method at that point. Lists after the
     * failing one are not saved, and processCnt counts only the lists that finished. For example,
     * if units and users save but projectList holds an element that is not a JSON object,
     * getJSONObject throws inside saveProjectList and processCnt ends exactly two higher than
     * before. The dbBusinessHelper argument is only handed on to the save methods.
     */
    public static void dealInitJsonData(DBBusinessHelper dbBusinessHelper, JSONObject responseObj) throws Exception {
        // The data member is read as a string that holds JSON text, not as a nested object, so it
        // has to be tokenised a second time on the next line.
        String initData = JsonUtil.getStringByPath(responseObj, "data");
        // nextValue returns whatever top-level value the text holds. The cast throws
        // ClassCastException when that value is an array, a string or a number rather than an
        // object, and then nothing is fetched or saved.
        JSONObject obj = (JSONObject) new JSONTokener(initData).nextValue();

        // All 24 arrays are looked up before any save runs. Each key is matched exactly as
        // written, and each result is checked for null and for zero length before it is used.
        JSONArray unitList = JsonUtil.getJSONArrayByPath(obj, "unitList");//单位信息集合
        JSONArray userList = JsonUtil.getJSONArrayByPath(obj, "userList");//参建人员信息集合
        JSONArray projectList = JsonUtil.getJSONArrayByPath(obj, "projectList");//项目主类集合
        JSONArray proUnitsList = JsonUtil.getJSONArrayByPath(obj, "proUnitsList");//项目参建单位集合
        JSONArray proUsersList = JsonUtil.getJSONArrayByPath(obj, "proUsersList");//项目参建人员集合
        JSONArray proEngineerSurveyList = JsonUtil.getJSONArrayByPath(obj, "proEngineerSurveyList");//工程概况集合
        JSONArray addressList = JsonUtil.getJSONArrayByPath(obj, "addressList");//项目相关外表结构集合
        JSONArray workRecordList = JsonUtil.getJSONArrayByPath(obj, "workRecordList");
        JSONArray workDiaryList = JsonUtil.getJSONArrayByPath(obj, "workDiaryList");
        JSONArray workLogList = JsonUtil.getJSONArrayByPath(obj, "workLogList");
        JSONArray processList = JsonUtil.getJSONArrayByPath(obj, "processList");
        JSONArray processRecordList = JsonUtil.getJSONArrayByPath(obj, "processRecordList");
        JSONArray sampleList = JsonUtil.getJSONArrayByPath(obj, "sampleList");
        JSONArray sampleProcessRecordList = JsonUtil.getJSONArrayByPath(obj, "sampleProcessRecordList");
        JSONArray inspectItemList = JsonUtil.getJSONArrayByPath(obj, "inspectItemList");
        JSONArray inspectProcessList = JsonUtil.getJSONArrayByPath(obj, "inspectProcessList");
        JSONArray inspectProcessRecordList = JsonUtil.getJSONArrayByPath(obj, "inspectProcessRecordList");
        JSONArray inspectGroupList = JsonUtil.getJSONArrayByPath(obj, "inspectGroupList");
        JSONArray inspectGroupUserList = JsonUtil.getJSONArrayByPath(obj, "inspectGroupUserList");
        JSONArray inspectUserItemList = JsonUtil.getJSONArrayByPath(obj, "inspectUserItemList");
        JSONArray attachmentList = JsonUtil.getJSONArrayByPath(obj, "attachmentList");
        JSONArray inspectTotalRecordList = JsonUtil.getJSONArrayByPath(obj, "inspectTotalRecordList");
        // These two keys drop the List suffix that the other keys carry. The server's JSON must
        // use exactly advertisingPicture and systemConfig for these arrays to be looked up.
        JSONArray advertisingPictureList = JsonUtil.getJSONArrayByPath(obj, "advertisingPicture");
        JSONArray systemConfigList = JsonUtil.getJSONArrayByPath(obj, "systemConfig");
        // Each block skips a null or empty array entirely, so no save method ever receives an
        // empty list, and this call does not touch that type at all. processCnt is bumped only
        // after the save returns, so a save that throws adds nothing for its own list.
        if (unitList != null && unitList.length() > 0) {
            saveUnitList(dbBusinessHelper, unitList);
            processCnt++;
        }
        // Users are written right after units and before projects. The order of these blocks is
        // the order in which the record types reach DBStoreHelper.
        if (userList != null && userList.length() > 0) {
            saveUserList(dbBusinessHelper, userList);
            processCnt++;
        }
        if (projectList != null && projectList.length() > 0) {
            saveProjectList(dbBusinessHelper, projectList);
            processCnt++;
        }
        if (proUnitsList != null && proUnitsList.length() > 0) {
            saveProUnitsList(dbBusinessHelper, proUnitsList);
            processCnt++;
        }
        if (proUsersList != null && proUsersList.length() > 0) {
            saveProUsersList(dbBusinessHelper, proUsersList);
            processCnt++;
        }
        if (proEngineerSurveyList != null && proEngineerSurveyList.length() > 0) {
            saveProEngineerSurveyList(dbBusinessHelper, proEngineerSurveyList);
            processCnt++;
        }
        // Addresses are saved after the engineering survey list and before the work records, work
        // diaries and work logs.
        if (addressList != null && addressList.length() > 0) {
            saveAddressList(dbBusinessHelper, addressList);
            processCnt++;
        }
        if (workRecordList != null && workRecordList.length() > 0) {
            saveWorkRecordList(dbBusinessHelper, workRecordList);
            processCnt++;
        }
        if (workDiaryList != null && workDiaryList.length() > 0) {
            saveWorkDiaryList(dbBusinessHelper, workDiaryList);
            processCnt++;
        }
        if (workLogList != null && workLogList.length() > 0) {
            saveWorkLogList(dbBusinessHelper, workLogList);
            processCnt++;
        }
        // Processes and their process records are written back to back, processes first, followed
        // by samples and their sample process records.
        if (processList != null && processList.length() > 0) {
            saveProcessList(dbBusinessHelper, processList);
            processCnt++;
        }
        if (processRecordList != null && processRecordList.length() > 0) {
            saveProcessRecordList(dbBusinessHelper, processRecordList);
            processCnt++;
        }
        if (sampleList != null && sampleList.length() > 0) {
            saveSampleList(dbBusinessHelper, sampleList);
            processCnt++;
        }

        if (sampleProcessRecordList != null && sampleProcessRecordList.length() > 0) {
            saveSampleProcessRecordList(dbBusinessHelper, sampleProcessRecordList);
            processCnt++;
        }

        // Six inspection lists are written consecutively: items, processes, process records,
        // groups, group users and user items. Attachments follow them.
        if (inspectItemList != null && inspectItemList.length() > 0) {
            saveInspectItemList(dbBusinessHelper, inspectItemList);
            processCnt++;
        }
        if (inspectProcessList != null && inspectProcessList.length() > 0) {
            saveInspectProcessList(dbBusinessHelper, inspectProcessList);
            processCnt++;
        }
        if (inspectProcessRecordList != null && inspectProcessRecordList.length() > 0) {
            saveInspectProcessRecordList(dbBusinessHelper, inspectProcessRecordList);
            processCnt++;
        }
        if (inspectGroupList != null && inspectGroupList.length() > 0) {
            saveInspectGroupList(dbBusinessHelper, inspectGroupList);
            processCnt++;
        }
        if (inspectGroupUserList != null && inspectGroupUserList.length() > 0) {
            saveInspectGroupUserList(dbBusinessHelper, inspectGroupUserList);
            processCnt++;
        }
        if (inspectUserItemList != null && inspectUserItemList.length() > 0) {
            saveInspectUserItemList(dbBusinessHelper, inspectUserItemList);
            processCnt++;
        }
        if (attachmentList != null && attachmentList.length() > 0) {
            saveAttachmentList(dbBusinessHelper, attachmentList);
            processCnt++;
        }
        // The saves in this block and the two after it go through method names that start with a
        // lowercase type name. Only the method names differ; the guard and the counting work as in
        // the blocks above.
        if (inspectTotalRecordList != null && inspectTotalRecordList.length() > 0) {
            saveinspectTotalRecordList(dbBusinessHelper, inspectTotalRecordList);
            processCnt++;
        }
        if (advertisingPictureList != null && advertisingPictureList.length() > 0) {
            saveadvertisingPictureList(dbBusinessHelper, advertisingPictureList);
            processCnt++;
        }
        // System configuration is the last list written. It is reached only when every earlier
        // non-empty list saved without an exception.
        if (systemConfigList != null && systemConfigList.length() > 0) {
            savesystemConfigList(dbBusinessHelper, systemConfigList);
            processCnt++;
        }

    }

    /**
     * Builds one SystemConfig per element of the array, which arrives under the parameter name
     * addressList, keeping array order. The whole list is saved with a single saveSystemConfigs
     * call. This method sets no local modification fields on the objects, unlike most save methods
     * here.
     */
    private static void savesystemConfigList(DBBusinessHelper dbBusinessHelper, JSONArray addressList) throws Exception {
        List<SystemConfig> SystemConfigs = new ArrayList<SystemConfig>();
        SystemConfig SystemConfig;
        // getJSONObject throws JSONException when an element is not a JSON object. Because the
        // batch save comes after the loop, such an element stops the method before any config in
        // the array is saved.
        for (int i = 0; i < addressList.length(); i++) {
            JSONObject obj = addressList.getJSONObject(i);
            SystemConfig = new SystemConfig();
            // Only id, confname, confvalue and confdesc are read with the flag set to true. sort
            // and every audit field pass false.
            SystemConfig.setID(JsonUtil.getStringFromJson(obj, "id", true, null));
            SystemConfig.setConfname(JsonUtil.getStringFromJson(obj, "confname", true, null));
            SystemConfig.setConfvalue(JsonUtil.getStringFromJson(obj, "confvalue", true, null));
            SystemConfig.setConfdesc(JsonUtil.getStringFromJson(obj, "confdesc", true, null));
            // sort is stored as a string here, read with getStringFromJson and null as its last
            // argument. The audit fields below pass an empty string instead.
            SystemConfig.setSort(JsonUtil.getStringFromJson(obj, "sort", false, null));

            // The extendInfo, creation and modification fields use the lowercase keys createip,
            // createtime, createusername, modifyip, modifytime and modifyusername. Every save
            // method in this class reads them under these same keys.
            SystemConfig.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            SystemConfig.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            SystemConfig.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            SystemConfig.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            SystemConfig.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            SystemConfig.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            SystemConfig.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            SystemConfigs.add(SystemConfig);
        }
        // getInstance is called with null. The list is handed over in one call, so DBStoreHelper
        // receives either every element of the array or, if the loop threw, nothing from this
        // method.
        DBStoreHelper.getInstance(null).saveSystemConfigs(SystemConfigs);
    }

    /**
     * Maps each element to an AdvertisingPicture and saves the list with saveAdvertisingPictures.
     * Only id is read with the flag set to true. title, text and advertisementDesc pass an empty
     * string as the last argument. Like savesystemConfigList, it sets no local modification
     * fields.
     */
    private static void saveadvertisingPictureList(DBBusinessHelper dbBusinessHelper, JSONArray addressList) throws Exception {
        List<AdvertisingPicture> AdvertisingPictures = new ArrayList<AdvertisingPicture>();
        AdvertisingPicture AdvertisingPicture;
        for (int i = 0; i < addressList.length(); i++) {
            JSONObject obj = addressList.getJSONObject(i);
            AdvertisingPicture = new AdvertisingPicture();
            AdvertisingPicture.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            AdvertisingPicture.setTitle(JsonUtil.getStringFromJson(obj, "title", false, ""));
            AdvertisingPicture.setText(JsonUtil.getStringFromJson(obj, "text", false, ""));
            AdvertisingPicture.setAdvertisementDesc(JsonUtil.getStringFromJson(obj, "advertisementDesc", false, ""));

            // advertisementType, sort and state are read through getIntegerFromJson with null as
            // the last argument, so these three end up as Integer values rather than strings.
            AdvertisingPicture.setAdvertisementType(JsonUtil.getIntegerFromJson(obj, "advertisementType", false, null));
            AdvertisingPicture.setSort(JsonUtil.getIntegerFromJson(obj, "sort", false, null));
            AdvertisingPicture.setState(JsonUtil.getIntegerFromJson(obj, "state", false, null));

            // The audit block is the same seven fields under the same lowercase keys, each read
            // with false and an empty string.
            AdvertisingPicture.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            AdvertisingPicture.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            AdvertisingPicture.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            AdvertisingPicture.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            AdvertisingPicture.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            AdvertisingPicture.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            AdvertisingPicture.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            AdvertisingPictures.add(AdvertisingPicture);
        }
        // One batch call for the whole array, made only after every element has been mapped.
        DBStoreHelper.getInstance(null).saveAdvertisingPictures(AdvertisingPictures);
    }

    /**
     * Converts inspection total records. Only id is read with the flag set to true. Every domain
     * field after it passes null as the last argument, while extendInfo and the audit fields pass
     * an empty string.
     */
    private static void saveinspectTotalRecordList(DBBusinessHelper dbBusinessHelper, JSONArray addressList) throws Exception {
        List<InspectTotalRecord> InspectTotalRecords = new ArrayList<InspectTotalRecord>();
        InspectTotalRecord InspectTotalRecord;
        for (int i = 0; i < addressList.length(); i++) {
            JSONObject obj = addressList.getJSONObject(i);
            InspectTotalRecord = new InspectTotalRecord();
            InspectTotalRecord.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            // inspectProcessId is copied as the raw id string. No check is made against the
            // inspection processes that may have been saved earlier in the same load.
            InspectTotalRecord.setInspectProcessId(JsonUtil.getStringFromJson(obj, "inspectProcessId", false, null));
            InspectTotalRecord.setInspectTotalTime(JsonUtil.getStringFromJson(obj, "inspectTotalTime", false, null));
            // The value under the inspectTotalInfo key is stored through setInspectIotalInfo.
            InspectTotalRecord.setInspectIotalInfo(JsonUtil.getStringFromJson(obj, "inspectTotalInfo", false, null));
            InspectTotalRecord.setInspectTotalDesc(JsonUtil.getStringFromJson(obj, "inspectTotalDesc", false, null));
            InspectTotalRecord.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, null));
            InspectTotalRecord.setInspectAddtionalName(JsonUtil.getStringFromJson(obj, "inspectAddtionalName", false, null));
            InspectTotalRecord.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            InspectTotalRecord.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            InspectTotalRecord.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            InspectTotalRecord.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            InspectTotalRecord.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            InspectTotalRecord.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            InspectTotalRecord.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            // These three calls mark the row as freshly downloaded: an empty local editor name,
            // the state DOWNLOADED and an empty local edit time. The same three values are set by
            // every save method in this class except savesystemConfigList,
            // saveadvertisingPictureList and saveUserList.
            InspectTotalRecord.setLocalModifyUserName("");
            InspectTotalRecord.setLocalModifyState("DOWNLOADED");
            InspectTotalRecord.setLocalModifyTime("");

            InspectTotalRecords.add(InspectTotalRecord);
        }
        // Saved with saveInspectTotalRecords, which receives the list in array order.
        DBStoreHelper.getInstance(null).saveInspectTotalRecords(InspectTotalRecords);

    }

    /**
     * Builds InspectUserItem rows that carry group, item, process, user and superProcess ids as
     * plain strings, copied straight from the JSON. Only id is read with the flag set to true.
     */
    private static void saveInspectUserItemList(DBBusinessHelper dbBusinessHelper, JSONArray addressList) throws Exception {
        List<InspectUserItem> InspectUserItems = new ArrayList<InspectUserItem>();
        InspectUserItem InspectUserItem;
        for (int i = 0; i < addressList.length(); i++) {
            JSONObject obj = addressList.getJSONObject(i);
            InspectUserItem = new InspectUserItem();
            InspectUserItem.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            // The descriptive and linking fields all pass null as the last argument. Only the
            // extendInfo and audit fields further down pass an empty string.
            InspectUserItem.setInspectDesc(JsonUtil.getStringFromJson(obj, "inspectDesc", false, null));
            InspectUserItem.setInspectGroupId(JsonUtil.getStringFromJson(obj, "inspectGroupId", false, null));
            InspectUserItem.setInspectItemId(JsonUtil.getStringFromJson(obj, "inspectItemId", false, null));
            InspectUserItem.setInspectProcessId(JsonUtil.getStringFromJson(obj, "inspectProcessId", false, null));
            InspectUserItem.setInspectUserDesc(JsonUtil.getStringFromJson(obj, "inspectUserDesc", false, null));
            InspectUserItem.setInspectUserId(JsonUtil.getStringFromJson(obj, "inspectUserId", false, null));
            InspectUserItem.setInspectUserType(JsonUtil.getStringFromJson(obj, "inspectUserType", false, null));

            // inspectAddtionalName, inspectCurrentState and superProcessId are read like the
            // fields above, with the flag set to false and null as the last argument.
            InspectUserItem.setInspectAddtionalName(JsonUtil.getStringFromJson(obj, "inspectAddtionalName", false, null));
            InspectUserItem.setInspectCurrentState(JsonUtil.getStringFromJson(obj, "inspectCurrentState", false, null));
            InspectUserItem.setSuperProcessId(JsonUtil.getStringFromJson(obj, "superProcessId", false, null));

            InspectUserItem.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            InspectUserItem.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            InspectUserItem.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            InspectUserItem.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            InspectUserItem.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            InspectUserItem.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            InspectUserItem.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            // Local modification markers are set after all JSON fields, so they do not depend on
            // anything in the element.
            InspectUserItem.setLocalModifyUserName("");
            InspectUserItem.setLocalModifyState("DOWNLOADED");
            InspectUserItem.setLocalModifyTime("");

            InspectUserItems.add(InspectUserItem);
        }
        // Stored through saveInspectUserItemDaos as one list.
        DBStoreHelper.getInstance(null).saveInspectUserItemDaos(InspectUserItems);
    }

    /**
     * Converts inspection group memberships. Each row holds a group id, a process id, a user id
     * and a user type as strings, and only id is read with the flag set to true.
     */
    private static void saveInspectGroupUserList(DBBusinessHelper dbBusinessHelper, JSONArray addressList) throws Exception {
        List<InspectGroupUser> InspectGroupUsers = new ArrayList<InspectGroupUser>();
        InspectGroupUser InspectGroupUser;
        for (int i = 0; i < addressList.length(); i++) {
            JSONObject obj = addressList.getJSONObject(i);
            InspectGroupUser = new InspectGroupUser();
            InspectGroupUser.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            // The five domain fields pass null as the last argument, while the audit block below
            // passes an empty string.
            InspectGroupUser.setInspectDesc(JsonUtil.getStringFromJson(obj, "inspectDesc", false, null));
            InspectGroupUser.setInspectGroupId(JsonUtil.getStringFromJson(obj, "inspectGroupId", false, null));
            InspectGroupUser.setInspectProcessId(JsonUtil.getStringFromJson(obj, "inspectProcessId", false, null));
            InspectGroupUser.setInspectUserId(JsonUtil.getStringFromJson(obj, "inspectUserId", false, null));
            InspectGroupUser.setInspectUserType(JsonUtil.getStringFromJson(obj, "inspectUserType", false, null));

            InspectGroupUser.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            InspectGroupUser.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            InspectGroupUser.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            InspectGroupUser.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            InspectGroupUser.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            InspectGroupUser.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            InspectGroupUser.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            InspectGroupUser.setLocalModifyUserName("");
            InspectGroupUser.setLocalModifyState("DOWNLOADED");
            InspectGroupUser.setLocalModifyTime("");

            InspectGroupUsers.add(InspectGroupUser);
        }
        // Saved with saveInspectGroupUsers after the loop, in a single call.
        DBStoreHelper.getInstance(null).saveInspectGroupUsers(InspectGroupUsers);

    }

    /**
     * Builds InspectGroup rows with name, short name, number, description and owning process id.
     * The id goes through setID, in upper case, and is the only field read with the flag set to
     * true.
     */
    private static void saveInspectGroupList(DBBusinessHelper dbBusinessHelper, JSONArray addressList) throws Exception {
        List<InspectGroup> InspectGroups = new ArrayList<InspectGroup>();
        InspectGroup InspectGroup;
        for (int i = 0; i < addressList.length(); i++) {
            JSONObject obj = addressList.getJSONObject(i);
            InspectGroup = new InspectGroup();
            InspectGroup.setID(JsonUtil.getStringFromJson(obj, "id", true, null));
            // Group descriptive fields pass null as the last argument.
            InspectGroup.setInspectGroupDesc(JsonUtil.getStringFromJson(obj, "inspectGroupDesc", false, null));
            InspectGroup.setInspectGroupName(JsonUtil.getStringFromJson(obj, "inspectGroupName", false, null));
            InspectGroup.setInspectGroupNumber(JsonUtil.getStringFromJson(obj, "inspectGroupNumber", false, null));
            InspectGroup.setInspectGroupShortName(JsonUtil.getStringFromJson(obj, "inspectGroupShortName", false, null));
            InspectGroup.setInspectProcessId(JsonUtil.getStringFromJson(obj, "inspectProcessId", false, null));

            InspectGroup.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            InspectGroup.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            InspectGroup.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            InspectGroup.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            InspectGroup.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            InspectGroup.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            InspectGroup.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            // Marked DOWNLOADED with empty local editor and time, like the other inspection types.
            InspectGroup.setLocalModifyUserName("");
            InspectGroup.setLocalModifyState("DOWNLOADED");
            InspectGroup.setLocalModifyTime("");

            InspectGroups.add(InspectGroup);
        }
        // Handed to saveInspectGroupDaos as one batch.
        DBStoreHelper.getInstance(null).saveInspectGroupDaos(InspectGroups);

    }

    /**
     * Converts inspection process records. Unlike the other inspection save methods, every field
     * after id here passes an empty string as the last argument instead of null, and only id is
     * read with the flag set to true.
     */
    private static void saveInspectProcessRecordList(DBBusinessHelper dbBusinessHelper, JSONArray addressList) throws Exception {
        List<InspectProcessRecord> InspectProcessRecords = new ArrayList<InspectProcessRecord>();
        InspectProcessRecord InspectProcessRecord;
        for (int i = 0; i < addressList.length(); i++) {
            JSONObject obj = addressList.getJSONObject(i);
            InspectProcessRecord = new InspectProcessRecord();
            InspectProcessRecord.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            InspectProcessRecord.setProId(JsonUtil.getStringFromJson(obj, "proId", false, ""));
            InspectProcessRecord.setInspectDesc(JsonUtil.getStringFromJson(obj, "inspectDesc", false, ""));
            InspectProcessRecord.setInspectDoTime(JsonUtil.getStringFromJson(obj, "inspectDoTime", false, ""));
            InspectProcessRecord.setInspectInfo(JsonUtil.getStringFromJson(obj, "inspectInfo", false, ""));
            // inspectScore is read as a string, not as a number, so the stored value keeps
            // whatever text form the JSON gives it.
            InspectProcessRecord.setInspectScore(JsonUtil.getStringFromJson(obj, "inspectScore", false, ""));
            InspectProcessRecord.setInspectItemId(JsonUtil.getStringFromJson(obj, "inspectItemId", false, ""));
            // Keys such as inspectItemRecificateLeader, inspectRecificateReview and
            // inspectRecificateRevireScore are matched literally against the server's JSON. They
            // must stay spelled exactly as written for these fields to be read.
            InspectProcessRecord.setInspectItemRecificateLeader(JsonUtil.getStringFromJson(obj, "inspectItemRecificateLeader", false, ""));
            InspectProcessRecord.setInspectItemState(JsonUtil.getStringFromJson(obj, "inspectItemState", false, ""));
            InspectProcessRecord.setInspectProcessId(JsonUtil.getStringFromJson(obj, "inspectProcessId", false, ""));
            InspectProcessRecord.setInspectRecificateDesc(JsonUtil.getStringFromJson(obj, "inspectRecificateDesc", false, ""));
            InspectProcessRecord.setInspectRecificateReview(JsonUtil.getStringFromJson(obj, "inspectRecificateReview", false, ""));
            InspectProcessRecord.setInspectRecificateReviewUser(JsonUtil.getStringFromJson(obj, "inspectRecificateReviewUser", false, ""));
            InspectProcessRecord.setInspectRecificateRevireScore(JsonUtil.getStringFromJson(obj, "inspectRecificateRevireScore", false, ""));
            InspectProcessRecord.setInspectResult(JsonUtil.getStringFromJson(obj, "inspectResult", false, ""));
            InspectProcessRecord.setInspectUserId(JsonUtil.getStringFromJson(obj, "inspectUserId", false, ""));
            InspectProcessRecord.setInspectUserItemId(JsonUtil.getStringFromJson(obj, "inspectUserItemId", false, ""));

            InspectProcessRecord.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            InspectProcessRecord.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            InspectProcessRecord.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            InspectProcessRecord.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            InspectProcessRecord.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            InspectProcessRecord.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            InspectProcessRecord.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            InspectProcessRecord.setLocalModifyUserName("");
            InspectProcessRecord.setLocalModifyState("DOWNLOADED");
            InspectProcessRecord.setLocalModifyTime("");

            InspectProcessRecords.add(InspectProcessRecord);
        }
        // Saved with saveInspectProcessRecordDaos in one call.
        DBStoreHelper.getInstance(null).saveInspectProcessRecordDaos(InspectProcessRecords);
    }

    /**
     * Builds InspectProcess rows. id, proId and inspectName are read with the flag set to true.
     * The other process fields, including start and end time, state, leaders and publisher, pass
     * false and null.
     */
    private static void saveInspectProcessList(DBBusinessHelper dbBusinessHelper, JSONArray addressList) throws Exception {
        List<InspectProcess> InspectProcesss = new ArrayList<InspectProcess>();
        InspectProcess InspectProcess;
        for (int i = 0; i < addressList.length(); i++) {
            JSONObject obj = addressList.getJSONObject(i);
            InspectProcess = new InspectProcess();
            // The id goes through setID, in upper case, while proId and the rest use mixed-case
            // setters.
            InspectProcess.setID(JsonUtil.getStringFromJson(obj, "id", true, null));


            InspectProcess.setProId(JsonUtil.getStringFromJson(obj, "proId", true, null));
            InspectProcess.setInspectName(JsonUtil.getStringFromJson(obj, "inspectName", true, null));
            InspectProcess.setInspectDesc(JsonUtil.getStringFromJson(obj, "inspectDesc", false, null));
            InspectProcess.setInspectEndTime(JsonUtil.getStringFromJson(obj, "inspectEndTime", false, null));
            InspectProcess.setInspectGroupId(JsonUtil.getStringFromJson(obj, "inspectGroupId", false, null));
            InspectProcess.setInspectGroupLeader(JsonUtil.getStringFromJson(obj, "inspectGroupLeader", false, null));
            InspectProcess.setInspectPublisher(JsonUtil.getStringFromJson(obj, "inspectPublisher", false, null));
            InspectProcess.setInspectRectificateLeader(JsonUtil.getStringFromJson(obj, "inspectRectificateLeader", false, null));
            // Start and end times are read as strings and stored without being parsed.
            InspectProcess.setInspectStartTime(JsonUtil.getStringFromJson(obj, "inspectStartTime", false, null));
            InspectProcess.setInspectState(JsonUtil.getStringFromJson(obj, "inspectState", false, null));
            InspectProcess.setInspectTotalDesc(JsonUtil.getStringFromJson(obj, "inspectTotalDesc", false, null));

            InspectProcess.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            InspectProcess.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            InspectProcess.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            InspectProcess.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            InspectProcess.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            InspectProcess.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            InspectProcess.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            InspectProcess.setLocalModifyUserName("");
            InspectProcess.setLocalModifyState("DOWNLOADED");
            InspectProcess.setLocalModifyTime("");

            InspectProcesss.add(InspectProcess);
        }
        // This is the only save in this class that passes NSCApp.getAppContext() to getInstance;
        // all the others pass null.
        DBStoreHelper.getInstance(NSCApp.getAppContext()).saveInspectProcessDaos(InspectProcesss);
        DBStoreHelper.getInstance(null).getInspectProcessAll();
    }

    /**
     * Builds InspectItem rows. id and inspectName are read with the flag set to true. parentId,
     * number, score, severity level, short name and title pass false and null.
     */
    private static void saveInspectItemList(DBBusinessHelper dbBusinessHelper, JSONArray addressList) throws Exception {
        List<InspectItem> InspectItems = new ArrayList<InspectItem>();
        InspectItem InspectItem;
        for (int i = 0; i < addressList.length(); i++) {
            JSONObject obj = addressList.getJSONObject(i);
            InspectItem = new InspectItem();
            InspectItem.setID(JsonUtil.getStringFromJson(obj, "id", true, null));
            InspectItem.setInspectName(JsonUtil.getStringFromJson(obj, "inspectName", true, null));
            // parentId is copied as a plain string, so any nesting between items is kept only as
            // id references.
            InspectItem.setParentId(JsonUtil.getStringFromJson(obj, "parentId", false, null));
            InspectItem.setInspectDesc(JsonUtil.getStringFromJson(obj, "inspectDesc", false, null));
            InspectItem.setInspectNumber(JsonUtil.getStringFromJson(obj, "inspectNumber", false, null));
            InspectItem.setInspectScore(JsonUtil.getStringFromJson(obj, "inspectScore", false, null));
            InspectItem.setInspectSerioursLevel(JsonUtil.getStringFromJson(obj, "inspectSerioursLevel", false, null));
            InspectItem.setInspectShortName(JsonUtil.getStringFromJson(obj, "inspectShortName", false, null));
            InspectItem.setInspectTitle(JsonUtil.getStringFromJson(obj, "inspectTitle", false, null));

            InspectItem.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            InspectItem.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            InspectItem.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            InspectItem.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            InspectItem.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            InspectItem.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            InspectItem.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            // Local markers are set after the JSON fields, as in the other inspection types.
            InspectItem.setLocalModifyUserName("");
            InspectItem.setLocalModifyState("DOWNLOADED");
            InspectItem.setLocalModifyTime("");

            InspectItems.add(InspectItem);
        }
        // Logs the number of items built at error level under the tag -=-=90 before saving. For
        // example, an array of 40 elements logs a size of 40.
        Log.e("-=-=90", "保存InspectItem,size:" + InspectItems.size());
        // Saved with saveInspectItemDaos after the log line.
        DBStoreHelper.getInstance(null).saveInspectItemDaos(InspectItems);
    }

    /**
     * Converts sample processes. The local names InspectGroups and InspectGroup here hold
     * SampleProcess objects. id, proId and processNumber are read with the flag set to true. The
     * remaining sample fields pass false and null.
     */
    private static void saveSampleList(DBBusinessHelper dbBusinessHelper, JSONArray addressList) throws Exception {
        List<SampleProcess> InspectGroups = new ArrayList<SampleProcess>();
        SampleProcess InspectGroup;
        for (int i = 0; i < addressList.length(); i++) {
            JSONObject obj = addressList.getJSONObject(i);
            InspectGroup = new SampleProcess();
            InspectGroup.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            InspectGroup.setProId(JsonUtil.getStringFromJson(obj, "proId", true, null));
            InspectGroup.setProcessNumber(JsonUtil.getStringFromJson(obj, "processNumber", true, null));
            InspectGroup.setSampleCheckStandard(JsonUtil.getStringFromJson(obj, "sampleCheckStandard", false, null));
            InspectGroup.setSampleCheckUnit(JsonUtil.getStringFromJson(obj, "sampleCheckUnit", false, null));
            InspectGroup.setSampleCheckUser(JsonUtil.getStringFromJson(obj, "sampleCheckUser", false, null));
            InspectGroup.setSampleDesc(JsonUtil.getStringFromJson(obj, "sampleDesc", false, null));
            InspectGroup.setSampleDesignRequired(JsonUtil.getStringFromJson(obj, "sampleDesignRequired", false, null));
            InspectGroup.setSampleGetAddress(JsonUtil.getStringFromJson(obj, "sampleGetAddress", false, null));
            InspectGroup.setSampleGetTime(JsonUtil.getStringFromJson(obj, "sampleGetTime", false, null));
            InspectGroup.setSampleGetUser(JsonUtil.getStringFromJson(obj, "sampleGetUser", false, null));
            // Amounts such as sampleGroupAmount, sampleInAmount and sampleRepresentAmount are read
            // as strings, not numbers.
            InspectGroup.setSampleGroupAmount(JsonUtil.getStringFromJson(obj, "sampleGroupAmount", false, null));
            InspectGroup.setSampleInAmount(JsonUtil.getStringFromJson(obj, "sampleInAmount", false, null));
            InspectGroup.setSampleInTime(JsonUtil.getStringFromJson(obj, "sampleInTime", false, null));
            InspectGroup.setSampleMenufacturer(JsonUtil.getStringFromJson(obj, "sampleMenufacturer", false, null));
            InspectGroup.setSampleName(JsonUtil.getStringFromJson(obj, "sampleName", false, null));
            InspectGroup.setSampleNumber(JsonUtil.getStringFromJson(obj, "sampleNumber", false, null));
            InspectGroup.setSampleOutGroundNumber(JsonUtil.getStringFromJson(obj, "sampleOutGroundNumber", false, null));
            InspectGroup.setSampleProcessDesc(JsonUtil.getStringFromJson(obj, "sampleProcessDesc", false, null));
            InspectGroup.setSampleProcessState(JsonUtil.getStringFromJson(obj, "sampleProcessState", false, null));
            InspectGroup.setSampleProductStandard(JsonUtil.getStringFromJson(obj, "sampleProductStandard", false, null));
            InspectGroup.setSampleProject(JsonUtil.getStringFromJson(obj, "sampleProject", false, null));
            // sampleQrCode and sampleSecurityCode are copied as plain strings with null as the
            // last argument, like the other sample fields.
            InspectGroup.setSampleQrCode(JsonUtil.getStringFromJson(obj, "sampleQrCode", false, null));
            InspectGroup.setSampleRepresentAmount(JsonUtil.getStringFromJson(obj, "sampleRepresentAmount", false, null));
            InspectGroup.setSampleSecurityCode(JsonUtil.getStringFromJson(obj, "sampleSecurityCode", false, null));
            InspectGroup.setSampleUsePosition(JsonUtil.getStringFromJson(obj, "sampleUsePosition", false, null));
            InspectGroup.setSampleVariety(JsonUtil.getStringFromJson(obj, "sampleVariety", false, null));
            InspectGroup.setSampleVarietyModel(JsonUtil.getStringFromJson(obj, "sampleVarietyModel", false, null));
            InspectGroup.setSampleWinessUser(JsonUtil.getStringFromJson(obj, "sampleWinessUser", false, null));
            InspectGroup.setSampleGetAddressInfo(JsonUtil.getStringFromJson(obj, "sampleGetAddressInfo", false, null));

            InspectGroup.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            InspectGroup.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            InspectGroup.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            InspectGroup.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            InspectGroup.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            InspectGroup.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            InspectGroup.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            InspectGroup.setLocalModifyUserName("");
            InspectGroup.setLocalModifyState("DOWNLOADED");
            InspectGroup.setLocalModifyTime("");

            InspectGroups.add(InspectGroup);
        }
        // Saved with saveSamples as one list.
        DBStoreHelper.getInstance(null).saveSamples(InspectGroups);
    }

    /**
     * Converts sample process records. The local names again say InspectGroup but hold
     * SampleProcessRecord objects. id, proId and processId are read with the flag set to true.
     */
    private static void saveSampleProcessRecordList(DBBusinessHelper dbBusinessHelper, JSONArray addressList) throws Exception {
        List<SampleProcessRecord> InspectGroups = new ArrayList<SampleProcessRecord>();
        SampleProcessRecord InspectGroup;
        for (int i = 0; i < addressList.length(); i++) {
            JSONObject obj = addressList.getJSONObject(i);
            InspectGroup = new SampleProcessRecord();

            // The id goes through setID, in upper case, unlike the SampleProcess id above, which
            // uses setId.
            InspectGroup.setID(JsonUtil.getStringFromJson(obj, "id", true, null));
            InspectGroup.setProId(JsonUtil.getStringFromJson(obj, "proId", true, null));
            InspectGroup.setProcessId(JsonUtil.getStringFromJson(obj, "processId", true, null));
            InspectGroup.setRecordContent(JsonUtil.getStringFromJson(obj, "recordContent", false, null));
            InspectGroup.setRecordDesc(JsonUtil.getStringFromJson(obj, "recordDesc", false, null));
            InspectGroup.setRecordTime(JsonUtil.getStringFromJson(obj, "recordTime", false, null));
            InspectGroup.setRecordUser(JsonUtil.getStringFromJson(obj, "recordUser", false, null));

            // The check, torf and witness results, descriptions and scores are all read as strings
            // with null as the last argument.
            InspectGroup.setSampleCheckDesc(JsonUtil.getStringFromJson(obj, "sampleCheckDesc", false, null));
            InspectGroup.setSampleCheckResult(JsonUtil.getStringFromJson(obj, "sampleCheckResult", false, null));
            InspectGroup.setSampleCheckResultDesc(JsonUtil.getStringFromJson(obj, "sampleCheckResultDesc", false, null));
            InspectGroup.setSampleCheckResultScore(JsonUtil.getStringFromJson(obj, "sampleCheckResultScore", false, null));
            InspectGroup.setSampleCheckTorfDesc(JsonUtil.getStringFromJson(obj, "sampleCheckTorfDesc", false, null));
            InspectGroup.setSampleCheckTorfResult(JsonUtil.getStringFromJson(obj, "sampleCheckTorfResult", false, null));

            InspectGroup.setSampleProcessState(JsonUtil.getStringFromJson(obj, "sampleProcessState", false, null));
            InspectGroup.setSampleWitnessResult(JsonUtil.getStringFromJson(obj, "sampleWitnessResult", false, null));
            InspectGroup.setSampleWitnessReview(JsonUtil.getStringFromJson(obj, "sampleWitnessReview", false, null));
            InspectGroup.setSampleWitnessScore(JsonUtil.getStringFromJson(obj, "sampleWitnessScore", false, null));

            InspectGroup.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            InspectGroup.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            InspectGroup.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            InspectGroup.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            InspectGroup.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            InspectGroup.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            InspectGroup.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            InspectGroup.setLocalModifyUserName("");
            InspectGroup.setLocalModifyState("DOWNLOADED");
            InspectGroup.setLocalModifyTime("");

            InspectGroups.add(InspectGroup);
        }
        // Stored through saveSampleRecords in a single call.
        DBStoreHelper.getInstance(null).saveSampleRecords(InspectGroups);

    }

    //    责任单位表 	单位信息表
    private static void saveUnitList(DBBusinessHelper dbBusinessHelper, JSONArray unitList) throws Exception {
        // Builds Unit rows. id, unitname, parentid and state are read with the flag set to true.
        // unitname is stored through setORGName and zipcode through setUnitZipCode.
        List<Unit> units = new ArrayList<Unit>();
        Unit unit;
        // defaultInt is passed as the last argument only for sort and isSuperVisionUnit.
        Integer defaultInt = 0;
        for (int i = 0; i < unitList.length(); i++) {
            JSONObject obj = unitList.getJSONObject(i);
            unit = new Unit();
            unit.setID(JsonUtil.getStringFromJson(obj, "id", true, null));
            unit.setORGName(JsonUtil.getStringFromJson(obj, "unitname", true, null));
            unit.setParentId(JsonUtil.getStringFromJson(obj, "parentid", true, null));
            // state and istop are read as Integers. istop passes false and null, unlike state.
            unit.setState(JsonUtil.getIntegerFromJson(obj, "state", true, null));
            unit.setIsStop(JsonUtil.getIntegerFromJson(obj, "istop", false, null));

            // The unit's contact fields (English name, org id, address, email, logo, phone, web)
            // all pass false and an empty string.
            unit.setORGEnglishName(JsonUtil.getStringFromJson(obj, "unitenglishname", false, ""));
            unit.setORGID(JsonUtil.getStringFromJson(obj, "orgid", false, ""));
            unit.setSort(JsonUtil.getIntegerFromJson(obj, "sort", false, defaultInt));
            unit.setUnitAddress(JsonUtil.getStringFromJson(obj, "unitaddress", false, ""));
            unit.setUnitEmail(JsonUtil.getStringFromJson(obj, "unitemail", false, ""));
            unit.setUnitLogo(JsonUtil.getStringFromJson(obj, "unitlogo", false, ""));
            unit.setUnitPhone(JsonUtil.getStringFromJson(obj, "unitphone", false, ""));
            unit.setUnitWeb(JsonUtil.getStringFromJson(obj, "unitweb", false, ""));
            unit.setUnitZipCode(JsonUtil.getStringFromJson(obj, "zipcode", false, ""));

            unit.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            unit.setIsSuperVisionUnit(JsonUtil.getIntegerFromJson(obj, "isSuperVisionUnit", false, defaultInt));
            unit.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            unit.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            unit.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            unit.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            unit.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            unit.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            // Units are marked DOWNLOADED with an empty local editor and time before being added.
            unit.setLocalModifyUserName("");
            unit.setLocalModifyState("DOWNLOADED");
            unit.setLocalModifyTime("");
            units.add(unit);
        }
        // Saved with saveUnits in one call.
        DBStoreHelper.getInstance(null).saveUnits(units);
    }


    /**
     * Builds Attachment rows. id, fileid, fileTypeId, filename, filepath and fileState are read
     * with the flag set to true. proId is read with false and an empty string.
     */
    private static void saveAttachmentList(DBBusinessHelper dbBusinessHelper, JSONArray attachmentList) throws Exception {
        List<Attachment> Attachments = new ArrayList<Attachment>();
        Attachment Attachment;
        for (int i = 0; i < attachmentList.length(); i++) {
            JSONObject obj = attachmentList.getJSONObject(i);
            Attachment = new Attachment();
            Attachment.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            Attachment.setProId(JsonUtil.getStringFromJson(obj, "proId", false, ""));
            Attachment.setFileId(JsonUtil.getStringFromJson(obj, "fileid", true, null));
            Attachment.setFileTypeId(JsonUtil.getStringFromJson(obj, "fileTypeId", true, null));
            Attachment.setFileName(JsonUtil.getStringFromJson(obj, "filename", true, null));
            Attachment.setFilePath(JsonUtil.getStringFromJson(obj, "filepath", true, null));
            // fileState is read as an Integer, while filesize on the next group of lines is kept
            // as a string.
            Attachment.setFileState(JsonUtil.getIntegerFromJson(obj, "fileState", true, null));

            Attachment.setFileSize(JsonUtil.getStringFromJson(obj, "filesize", false, ""));
            Attachment.setFileDesc(JsonUtil.getStringFromJson(obj, "fileDesc", false, ""));
            Attachment.setFileSuffix(JsonUtil.getStringFromJson(obj, "filesuffix", false, ""));

            Attachment.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            Attachment.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            Attachment.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            Attachment.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            Attachment.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            Attachment.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            Attachment.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            Attachment.setLocalModifyUserName("");
            Attachment.setLocalModifyState("DOWNLOADED");
            Attachment.setLocalModifyTime("");

            Attachments.add(Attachment);
        }
        // Stored through saveAttachments as one list.
        DBStoreHelper.getInstance(null).saveAttachments(Attachments);
    }


    /**
     * Builds ProcessRecord rows. id, proId, recordUser, processId, processType, problemType and
     * processStage are read with the flag set to true, and the last three of these are Integers.
     */
    private static void saveProcessRecordList(DBBusinessHelper dbBusinessHelper, JSONArray processRecordList) throws Exception {
        List<ProcessRecord> ProcessRecords = new ArrayList<>();
        ProcessRecord ProcessRecord;
        for (int i = 0; i < processRecordList.length(); i++) {
            JSONObject obj = processRecordList.getJSONObject(i);
            ProcessRecord = new ProcessRecord();
            ProcessRecord.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            ProcessRecord.setProId(JsonUtil.getStringFromJson(obj, "proId", true, null));
            ProcessRecord.setRecordUser(JsonUtil.getStringFromJson(obj, "recordUser", true, null));
            ProcessRecord.setProcessId(JsonUtil.getStringFromJson(obj, "processId", true, null));
            ProcessRecord.setProcessType(JsonUtil.getIntegerFromJson(obj, "processType", true, null));
            ProcessRecord.setProblemType(JsonUtil.getIntegerFromJson(obj, "problemType", true, null));
            ProcessRecord.setProcessStage(JsonUtil.getIntegerFromJson(obj, "processStage", true, null));
            // addressId and addressInfo pass null as the last argument, while the content,
            // description, title and user fields that follow pass an empty string.
            ProcessRecord.setAddressId(JsonUtil.getStringFromJson(obj, "addressId", false, null));
            ProcessRecord.setAddresInfo(JsonUtil.getStringFromJson(obj, "addressInfo", false, null));
            ProcessRecord.setProcessContent(JsonUtil.getStringFromJson(obj, "processContent", false, ""));
            ProcessRecord.setProcessDesc(JsonUtil.getStringFromJson(obj, "processDesc", false, ""));
            ProcessRecord.setProcessRequired(JsonUtil.getStringFromJson(obj, "processRequired", false, ""));
            ProcessRecord.setProcessTitle(JsonUtil.getStringFromJson(obj, "processTitle", false, ""));
            ProcessRecord.setPutUser(JsonUtil.getStringFromJson(obj, "putUser", false, ""));
            ProcessRecord.setRecifyUnit(JsonUtil.getStringFromJson(obj, "recifyUnit", false, ""));
            ProcessRecord.setRecifyUser(JsonUtil.getStringFromJson(obj, "recifyUser", false, ""));
            ProcessRecord.setRecordMaster(JsonUtil.getStringFromJson(obj, "recordMaster", false, ""));
            ProcessRecord.setReviewOpinion(JsonUtil.getStringFromJson(obj, "reviewOpinion", false, ""));
            // reviewState is the one Integer read with false, and its last argument is 0 rather
            // than null.
            ProcessRecord.setReviewState(JsonUtil.getIntegerFromJson(obj, "reviewState", false, 0));
            ProcessRecord.setReviewUser(JsonUtil.getStringFromJson(obj, "reviewUser", false, ""));
            ProcessRecord.setSendTime(JsonUtil.getStringFromJson(obj, "sendtime", false, ""));
            ProcessRecord.setEndTime(JsonUtil.getStringFromJson(obj, "endtime", false, ""));

            ProcessRecord.setSendType(JsonUtil.getStringFromJson(obj, "sendtype", false, ""));
            ProcessRecord.setSeverity(JsonUtil.getStringFromJson(obj, "severity", false, ""));
            ProcessRecord.setSubmittors(JsonUtil.getStringFromJson(obj, "submittors", false, ""));
            ProcessRecord.setWeather(JsonUtil.getStringFromJson(obj, "weather", false, ""));
            // fileinfos is kept as one string, so whatever list of files it names stays in its
            // JSON text form.
            ProcessRecord.setFileinfos(JsonUtil.getStringFromJson(obj, "fileinfos", false, ""));

            ProcessRecord.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            ProcessRecord.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            ProcessRecord.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            ProcessRecord.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            ProcessRecord.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            ProcessRecord.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            ProcessRecord.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            ProcessRecord.setLocalModifyUserName("");
            ProcessRecord.setLocalModifyState("DOWNLOADED");
            ProcessRecord.setLocalModifyTime("");

            ProcessRecords.add(ProcessRecord);
        }
        // Saved with saveProcessRecords after every element is mapped.
        DBStoreHelper.getInstance(null).saveProcessRecords(ProcessRecords);
    }

    /**
     * The model type is written fully qualified because a bare Process would resolve to
     * java.lang.Process, which every Java file imports implicitly.
     */
    private static void saveProcessList(DBBusinessHelper dbBusinessHelper, JSONArray processList) throws Exception {
        List<com.bratenor.nsc1.db.model.Process> Processs = new ArrayList<com.bratenor.nsc1.db.model.Process>();
        com.bratenor.nsc1.db.model.Process Process;
        for (int i = 0; i < processList.length(); i++) {
            JSONObject obj = processList.getJSONObject(i);
            Process = new com.bratenor.nsc1.db.model.Process();
            // id, proId, processPublishers, processStage and processType are read with the flag
            // set to true. processStage and processType are Integers.
            Process.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            Process.setProId(JsonUtil.getStringFromJson(obj, "proId", true, null));
            Process.setProcessPublishers(JsonUtil.getStringFromJson(obj, "processPublishers", true, null));
            Process.setProcessStage(JsonUtil.getIntegerFromJson(obj, "processStage", true, null));
            Process.setProcessType(JsonUtil.getIntegerFromJson(obj, "processType", true, null));
            Process.setAddressId(JsonUtil.getStringFromJson(obj, "addressId", false, ""));
            Process.setAddresInfo(JsonUtil.getStringFromJson(obj, "addressInfo", false, ""));
            // processTitle passes null as its last argument, while the address fields, times,
            // masters, number and rectification lists around it pass an empty string.
            Process.setProcessTitle(JsonUtil.getStringFromJson(obj, "processTitle", false, null));
            Process.setBeginTime(JsonUtil.getStringFromJson(obj, "beginTime", false, ""));
            Process.setEndTime(JsonUtil.getStringFromJson(obj, "endTime", false, ""));
            Process.setProcessMasters(JsonUtil.getStringFromJson(obj, "processMasters", false, ""));
            Process.setProcessNumber(JsonUtil.getStringFromJson(obj, "processNumber", false, ""));
            Process.setProcessRecifyUnits(JsonUtil.getStringFromJson(obj, "processRecifyUnits", false, ""));
            Process.setProcessRecifyUsers(JsonUtil.getStringFromJson(obj, "processRecifyUsers", false, ""));
            Process.setRecifyReviewUsers(JsonUtil.getStringFromJson(obj, "recifyReviewUsers", false, ""));
            // The key requiredEndtime has a lowercase t, unlike endTime and beginTime above. It is
            // matched as written.
            Process.setRequiredEndTime(JsonUtil.getStringFromJson(obj, "requiredEndtime", false, ""));

            Process.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            Process.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            Process.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            Process.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            Process.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            Process.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            Process.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            Process.setLocalModifyUserName("");
            Process.setLocalModifyState("DOWNLOADED");
            Process.setLocalModifyTime("");

            Processs.add(Process);
        }
        // All processes are saved with one saveProcessMuch call.
        DBStoreHelper.getInstance(null).saveProcessMuch(Processs);
    }

    /**
     * Builds WorkLog rows. id, proId, logType and logUsers are read with the flag set to true. The
     * many information fields pass false and an empty string.
     */
    private static void saveWorkLogList(DBBusinessHelper dbBusinessHelper, JSONArray workLogList) throws Exception {
        List<WorkLog> WorkLogs = new ArrayList<WorkLog>();
        WorkLog WorkLog;
        for (int i = 0; i < workLogList.length(); i++) {
            JSONObject obj = workLogList.getJSONObject(i);
            WorkLog = new WorkLog();
            WorkLog.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            WorkLog.setProId(JsonUtil.getStringFromJson(obj, "proId", true, null));
            WorkLog.setLogType(JsonUtil.getStringFromJson(obj, "logType", true, null));
            WorkLog.setLogUsers(JsonUtil.getStringFromJson(obj, "logUsers", true, null));
            WorkLog.setConstractProgressInfo(JsonUtil.getStringFromJson(obj, "constractProgressInfo", false, ""));
            WorkLog.setDaySupervisionWorkInfo(JsonUtil.getStringFromJson(obj, "daySupervisionWorkInfo", false, ""));
            WorkLog.setOtherSupervisionInfo(JsonUtil.getStringFromJson(obj, "otherSupervisionInfo", false, ""));
            WorkLog.setSafePatrolInfo(JsonUtil.getStringFromJson(obj, "safePatrolInfo", false, ""));
            WorkLog.setSafeFileReviewInfo(JsonUtil.getStringFromJson(obj, "safeFileReviewInfo", false, ""));
            WorkLog.setSafeMeetingInfo(JsonUtil.getStringFromJson(obj, "safeMeetingInfo", false, ""));
            WorkLog.setProblemDealInfo(JsonUtil.getStringFromJson(obj, "problemDealInfo", false, ""));
            WorkLog.setLogDesc(JsonUtil.getStringFromJson(obj, "logDesc", false, ""));
            WorkLog.setReviewInfo(JsonUtil.getStringFromJson(obj, "reviewInfo", false, ""));
            WorkLog.setReviewScore(JsonUtil.getStringFromJson(obj, "reviewScore", false, ""));
            // reviewState is an Integer with null as the last argument, while reviewScore just
            // above is read as a string.
            WorkLog.setReviewState(JsonUtil.getIntegerFromJson(obj, "reviewState", false, null));
            WorkLog.setReviewUsers(JsonUtil.getStringFromJson(obj, "reviewUsers", false, ""));
            // state passes 1 as the last argument, unlike most Integer reads here, which pass null
            // or 0.
            WorkLog.setState(JsonUtil.getIntegerFromJson(obj, "state", false, 1));
            WorkLog.setFileids(JsonUtil.getStringFromJson(obj, "fileids", false, ""));
            WorkLog.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            WorkLog.setReviewTime(JsonUtil.getStringFromJson(obj, "reviewTime", false, ""));
            WorkLog.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            WorkLog.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            WorkLog.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            WorkLog.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            WorkLog.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            WorkLog.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            WorkLog.setLocalModifyUserName("");
            WorkLog.setLocalModifyState("DOWNLOADED");
            WorkLog.setLocalModifyTime("");

            WorkLogs.add(WorkLog);
        }
        // Saved with saveWorkLogs as one list.
        DBStoreHelper.getInstance(null).saveWorkLogs(WorkLogs);
    }

    /**
     * Builds WorkDiary rows. id, proId, diaryUser, state, diaryTime and diaryType are read with
     * the flag set to true. The information fields pass false and an empty string.
     */
    private static void saveWorkDiaryList(DBBusinessHelper dbBusinessHelper, JSONArray workDiaryList) throws Exception {
        List<WorkDiary> WorkDiarys = new ArrayList<WorkDiary>();
        WorkDiary WorkDiary;
        for (int i = 0; i < workDiaryList.length(); i++) {
            JSONObject obj = workDiaryList.getJSONObject(i);
            WorkDiary = new WorkDiary();
            WorkDiary.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            WorkDiary.setProId(JsonUtil.getStringFromJson(obj, "proId", true, null));
            WorkDiary.setDiaryUser(JsonUtil.getStringFromJson(obj, "diaryUser", true, null));
            WorkDiary.setState(JsonUtil.getIntegerFromJson(obj, "state", true, null));
            WorkDiary.setDiaryTime(JsonUtil.getStringFromJson(obj, "diaryTime", true, null));

            WorkDiary.setDiaryType(JsonUtil.getStringFromJson(obj, "diaryType", true, null));
            // The checkInfo key goes into setCheckINfo, and enterExterCommuInfo goes into
            // setEnterExterCommInfo.
            WorkDiary.setCheckINfo(JsonUtil.getStringFromJson(obj, "checkInfo", false, ""));
            WorkDiary.setDiaryDesc(JsonUtil.getStringFromJson(obj, "diaryDesc", false, ""));
            WorkDiary.setEnterExterCommInfo(JsonUtil.getStringFromJson(obj, "enterExterCommuInfo", false, ""));
            WorkDiary.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));

            WorkDiary.setFileids(JsonUtil.getStringFromJson(obj, "fileids", false, ""));
            WorkDiary.setFollowINfo(JsonUtil.getStringFromJson(obj, "followInfo", false, ""));
            WorkDiary.setMeetingInfo(JsonUtil.getStringFromJson(obj, "meetingInfo", false, ""));
            WorkDiary.setOtherInfo(JsonUtil.getStringFromJson(obj, "otherInfo", false, ""));
            WorkDiary.setReviewInfo(JsonUtil.getStringFromJson(obj, "reviewInfo", false, ""));

            WorkDiary.setReviewScore(JsonUtil.getStringFromJson(obj, "reviewScore", false, ""));
            // reviewState is read as an Integer with null as the last argument.
            WorkDiary.setReviewState(JsonUtil.getIntegerFromJson(obj, "reviewState", false, null));
            // The plural key reviewUsers is stored through the singular setReviewUser.
            WorkDiary.setReviewUser(JsonUtil.getStringFromJson(obj, "reviewUsers", false, ""));
            WorkDiary.setReviewTime(JsonUtil.getStringFromJson(obj, "reviewTime", false, ""));

            WorkDiary.setSiteInfo(JsonUtil.getStringFromJson(obj, "siteInfo", false, ""));
            WorkDiary.setSuperviseInfo(JsonUtil.getStringFromJson(obj, "superviseInfo", false, ""));
            WorkDiary.setTourInfo(JsonUtil.getStringFromJson(obj, "tourInfo", false, ""));
            WorkDiary.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            WorkDiary.setWeather(JsonUtil.getStringFromJson(obj, "weather", false, ""));
            WorkDiary.setSafeInfo(JsonUtil.getStringFromJson(obj, "safeInfo", false, ""));

            WorkDiary.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            WorkDiary.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            WorkDiary.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            WorkDiary.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            WorkDiary.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            WorkDiary.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            WorkDiary.setLocalModifyUserName("");
            WorkDiary.setLocalModifyState("DOWNLOADED");
            WorkDiary.setLocalModifyTime("");

            WorkDiarys.add(WorkDiary);
        }
        // Stored through saveWorkDiarys in one call.
        DBStoreHelper.getInstance(null).saveWorkDiarys(WorkDiarys);
    }

    /**
     * Builds WorkRecord rows. id, proId, recordTitle, recordType and recordUser are read with the
     * flag set to true.
     */
    private static void saveWorkRecordList(DBBusinessHelper dbBusinessHelper, JSONArray workRecordList) throws Exception {
        List<WorkRecord> WorkRecords = new ArrayList<WorkRecord>();
        WorkRecord WorkRecord;
        for (int i = 0; i < workRecordList.length(); i++) {
            JSONObject obj = workRecordList.getJSONObject(i);
            WorkRecord = new WorkRecord();
            WorkRecord.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            WorkRecord.setProId(JsonUtil.getStringFromJson(obj, "proId", true, null));
            WorkRecord.setRecordTitle(JsonUtil.getStringFromJson(obj, "recordTitle", true, null));
            WorkRecord.setRecordType(JsonUtil.getStringFromJson(obj, "recordType", true, null));
            WorkRecord.setRecordUser(JsonUtil.getStringFromJson(obj, "recordUser", true, null));

            // This type reads its address from the keys addInfo and addId, where the process types
            // use addressInfo and addressId. addId passes null as the last argument, while addInfo
            // passes an empty string.
            WorkRecord.setAddresInfo(JsonUtil.getStringFromJson(obj, "addInfo", false, ""));
            WorkRecord.setAddressId(JsonUtil.getStringFromJson(obj, "addId", false, null));
            WorkRecord.setRecordNumber(JsonUtil.getStringFromJson(obj, "recordNumber", false, null));
            WorkRecord.setRecordFilePath(JsonUtil.getStringFromJson(obj, "recordFilepath", false, ""));
            WorkRecord.setRecordInfo(JsonUtil.getStringFromJson(obj, "recordInfo", false, ""));
            WorkRecord.setRecordMaster(JsonUtil.getStringFromJson(obj, "recordMaster", false, ""));

            // recordSupervisionUsers is stored through setRecordSupervisionUser, and recordContent
            // through setRecordontent.
            WorkRecord.setRecordSupervisionUser(JsonUtil.getStringFromJson(obj, "recordSupervisionUsers", false, ""));
            WorkRecord.setRecordontent(JsonUtil.getStringFromJson(obj, "recordContent", false, ""));
            WorkRecord.setWeather(JsonUtil.getStringFromJson(obj, "weather", false, ""));
            // state passes 1 as the last argument, the same as in saveWorkLogList.
            WorkRecord.setState(JsonUtil.getIntegerFromJson(obj, "state", false, 1));

            WorkRecord.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            WorkRecord.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            WorkRecord.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            WorkRecord.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            WorkRecord.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            WorkRecord.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            WorkRecord.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            WorkRecord.setLocalModifyUserName("");
            WorkRecord.setLocalModifyState("DOWNLOADED");
            WorkRecord.setLocalModifyTime("");

            WorkRecords.add(WorkRecord);
        }
        // Saved with saveWorkRecords after the loop.
        DBStoreHelper.getInstance(null).saveWorkRecords(WorkRecords);
    }

    /**
     * Builds Address rows that hold four points, labelled a to d. Each point has a height, a
     * latitude and a longitude read as doubles with 0.0 as the last argument.
     */
    private static void saveAddressList(DBBusinessHelper dbBusinessHelper, JSONArray addressList) throws Exception {
        List<Address> Addresss = new ArrayList<Address>();
        Address Address;
        for (int i = 0; i < addressList.length(); i++) {
            JSONObject obj = addressList.getJSONObject(i);
            Address = new Address();
            Address.setA_HEIGHT(JsonUtil.getDoubleFromJson(obj, "aheight", false, 0.0));
            Address.setA_LAT(JsonUtil.getDoubleFromJson(obj, "alat", false, 0.0));
            Address.setA_LONG(JsonUtil.getDoubleFromJson(obj, "along", false, 0.0));
            // addName and addType are read with the flag set to true, as are id, parentId, proId
            // and state further down.
            Address.setAddressName(JsonUtil.getStringFromJson(obj, "addName", true, null));
            Address.setAddressType(JsonUtil.getStringFromJson(obj, "addType", true, null));

            Address.setB_HEIGHT(JsonUtil.getDoubleFromJson(obj, "bheight", false, 0.0));
            Address.setB_LAT(JsonUtil.getDoubleFromJson(obj, "blat", false, 0.0));
            Address.setB_LONG(JsonUtil.getDoubleFromJson(obj, "blong", false, 0.0));

            Address.setC_HEIGHT(JsonUtil.getDoubleFromJson(obj, "cheight", false, 0.0));
            Address.setC_LAT(JsonUtil.getDoubleFromJson(obj, "clat", false, 0.0));
            Address.setC_LONG(JsonUtil.getDoubleFromJson(obj, "clong", false, 0.0));

            Address.setD_HEIGHT(JsonUtil.getDoubleFromJson(obj, "dheight", false, 0.0));
            Address.setD_LAT(JsonUtil.getDoubleFromJson(obj, "dlat", false, 0.0));
            Address.setD_LONG(JsonUtil.getDoubleFromJson(obj, "dlong", false, 0.0));
            Address.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            // parentId is stored through setPatentId.
            Address.setPatentId(JsonUtil.getStringFromJson(obj, "parentId", true, null));
            Address.setProID(JsonUtil.getStringFromJson(obj, "proId", true, null));
            Address.setState(JsonUtil.getIntegerFromJson(obj, "state", true, null));//状态
            Address.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));//扩展信息
            // imageInfo and imageInfoDesc are kept as strings with an empty string as the last
            // argument.
            Address.setImageInfo(JsonUtil.getStringFromJson(obj, "imageInfo", false, ""));
            Address.setImageInfoDesc(JsonUtil.getStringFromJson(obj, "imageInfoDesc", false, ""));
            Address.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));//创建者IP
            Address.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));//创建时间
            Address.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));//创建人

            Address.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));//修改ip
            Address.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            Address.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            Address.setLocalModifyUserName("");
            Address.setLocalModifyState("DOWNLOADED");
            Address.setLocalModifyTime("");
            Addresss.add(Address);
        }
        // All addresses are saved with one saveAddresss call.
        DBStoreHelper.getInstance(null).saveAddresss(Addresss);
    }

    /**
     * Builds ProEngineerSurvey rows. id, engineerAddress, proId and startworkTime are read with
     * the flag set to true, while completeworkTime and the other dates pass false and an empty
     * string.
     */
    private static void saveProEngineerSurveyList(DBBusinessHelper dbBusinessHelper, JSONArray proEngineerSurveyList) throws Exception {
        List<ProEngineerSurvey> ProEngineerSurveys = new ArrayList<ProEngineerSurvey>();
        ProEngineerSurvey ProEngineerSurvey;
        for (int i = 0; i < proEngineerSurveyList.length(); i++) {
            JSONObject obj = proEngineerSurveyList.getJSONObject(i);
            ProEngineerSurvey = new ProEngineerSurvey();
            ProEngineerSurvey.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            ProEngineerSurvey.setCityCode(JsonUtil.getStringFromJson(obj, "cityCode", false, ""));
            ProEngineerSurvey.setBuildingScale(JsonUtil.getStringFromJson(obj, "buildingScale", false, ""));
            ProEngineerSurvey.setCompleteWorkTime(JsonUtil.getStringFromJson(obj, "completeworkTime", false, ""));
            ProEngineerSurvey.setEngineerAddress(JsonUtil.getStringFromJson(obj, "engineerAddress", true, null));
            ProEngineerSurvey.setEngineerType(JsonUtil.getStringFromJson(obj, "engineerType", false, ""));
            ProEngineerSurvey.setFreeServiceTime(JsonUtil.getStringFromJson(obj, "freeServiceTime", false, ""));
            ProEngineerSurvey.setGuaranteeTime(JsonUtil.getStringFromJson(obj, "guaranteeTime", false, ""));
            // The investment amount arrives as a double but is stored as formatted text. new
            // DecimalFormat() uses the default locale's pattern, which groups thousands and keeps
            // at most three fraction digits. In a US English locale, 1234567.5 becomes
            // "1,234,567.5" and 0.0 becomes "0".
            Double pcvd = JsonUtil.getDoubleFromJson(obj, "investmentAmount", false, 0.0);
            // A new formatter is built for each element and serves both amounts in it.
            DecimalFormat df = new DecimalFormat();
            String style = "" + df.format(pcvd);
            ProEngineerSurvey.setInvestmentAmount(style);
            Double pcvd2 = JsonUtil.getDoubleFromJson(obj, "constractAmount", false, 0.0);
            // The contract amount goes through the same formatter. In a US English locale,
            // 2500000.0 becomes "2,500,000", so the stored text depends on the device locale.
            style = df.format(pcvd2);
            ProEngineerSurvey.setConstractAmount(style);
            ProEngineerSurvey.setInvestmentNature(JsonUtil.getStringFromJson(obj, "investmentNature", false, ""));
            ProEngineerSurvey.setProEngineerDesc(JsonUtil.getStringFromJson(obj, "proEngineerDesc", false, ""));
            ProEngineerSurvey.setProId(JsonUtil.getStringFromJson(obj, "proId", true, null));
            ProEngineerSurvey.setProSurvey(JsonUtil.getStringFromJson(obj, "proSurvey", false, ""));
            ProEngineerSurvey.setServiceTime(JsonUtil.getStringFromJson(obj, "serviceTime", false, ""));
            ProEngineerSurvey.setStartWorkTime(JsonUtil.getStringFromJson(obj, "startworkTime", true, null));
            ProEngineerSurvey.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            ProEngineerSurvey.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            ProEngineerSurvey.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            ProEngineerSurvey.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));
            ProEngineerSurvey.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            ProEngineerSurvey.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            ProEngineerSurvey.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            ProEngineerSurvey.setLocalModifyUserName("");
            ProEngineerSurvey.setLocalModifyState("DOWNLOADED");
            ProEngineerSurvey.setLocalModifyTime("");

            ProEngineerSurveys.add(ProEngineerSurvey);
        }
        // Saved with saveProEngineerSurveys in one call.
        DBStoreHelper.getInstance(null).saveProEngineerSurveys(ProEngineerSurveys);
    }

    /**
     * Builds ProjectUser rows from the users array, which arrives under the parameter name
     * proUnitsList. id, proId, userid and userType are read with the flag set to true.
     */
    private static void saveProUsersList(DBBusinessHelper dbBusinessHelper, JSONArray proUnitsList) throws Exception {

        List<ProjectUser> ProjectUsers = new ArrayList<ProjectUser>();
        ProjectUser ProjectUser;
        for (int i = 0; i < proUnitsList.length(); i++) {
            JSONObject obj = proUnitsList.getJSONObject(i);
            ProjectUser = new ProjectUser();
            ProjectUser.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            ProjectUser.setProId(JsonUtil.getStringFromJson(obj, "proId", true, null));
            ProjectUser.setProUserDesc(JsonUtil.getStringFromJson(obj, "proUserDesc", false, ""));
            // The unitid key has a lowercase i here, and it is read with false and an empty
            // string.
            ProjectUser.setUnitId(JsonUtil.getStringFromJson(obj, "unitid", false, ""));
            ProjectUser.setUserId(JsonUtil.getStringFromJson(obj, "userid", true, null));
            // userType passes an empty string as its last argument, while the other reads with the
            // flag set to true in this method pass null.
            ProjectUser.setUserType(JsonUtil.getStringFromJson(obj, "userType", true, ""));
            ProjectUser.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            ProjectUser.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            ProjectUser.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            ProjectUser.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            ProjectUser.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            ProjectUser.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            ProjectUser.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));
            ProjectUser.setLocalModifyUserName("");
            ProjectUser.setLocalModifyState("DOWNLOADED");
            ProjectUser.setLocalModifyTime("");
            ProjectUsers.add(ProjectUser);
        }
        // Stored through saveProjectUsers as one list.
        DBStoreHelper.getInstance(null).saveProjectUsers(ProjectUsers);
    }

    /**
     * Builds ProjectUnit rows. id, proId, proUnitname, proUnitType and unitId are read with the
     * flag set to true. Address, description, email and phone pass false and an empty string.
     */
    private static void saveProUnitsList(DBBusinessHelper dbBusinessHelper, JSONArray proUnitsList) throws Exception {
        List<ProjectUnit> ProjectUnits = new ArrayList<ProjectUnit>();
        ProjectUnit ProjectUnit;
        for (int i = 0; i < proUnitsList.length(); i++) {
            JSONObject obj = proUnitsList.getJSONObject(i);
            ProjectUnit = new ProjectUnit();
            ProjectUnit.setId(JsonUtil.getStringFromJson(obj, "id", true, null));

            ProjectUnit.setProId(JsonUtil.getStringFromJson(obj, "proId", true, null));
            ProjectUnit.setProUnitAddress(JsonUtil.getStringFromJson(obj, "proUnitAddress", false, ""));
            ProjectUnit.setProUnitDesc(JsonUtil.getStringFromJson(obj, "proUnitDesc", false, ""));
            ProjectUnit.setProUnitEmail(JsonUtil.getStringFromJson(obj, "proUnitEmail", false, ""));
            // The key proUnitname has a lowercase n, while the setter is setProUnitName.
            ProjectUnit.setProUnitName(JsonUtil.getStringFromJson(obj, "proUnitname", true, null));
            ProjectUnit.setProUnitPhone(JsonUtil.getStringFromJson(obj, "proUnitPhone", false, ""));
            ProjectUnit.setProUnitType(JsonUtil.getStringFromJson(obj, "proUnitType", true, null));
            ProjectUnit.setUnitId(JsonUtil.getStringFromJson(obj, "unitId", true, null));
            ProjectUnit.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            ProjectUnit.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            ProjectUnit.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            ProjectUnit.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            ProjectUnit.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            ProjectUnit.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            ProjectUnit.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));
            ProjectUnit.setLocalModifyUserName("");
            ProjectUnit.setLocalModifyState("DOWNLOADED");
            ProjectUnit.setLocalModifyTime("");

            ProjectUnits.add(ProjectUnit);
        }
        // Saved with saveProjectUnits in one call.
        DBStoreHelper.getInstance(null).saveProjectUnits(ProjectUnits);
    }

    /**
     * Builds Project rows. id, proName, proNumber, proState and state are all read with the flag
     * set to true.
     */
    private static void saveProjectList(DBBusinessHelper dbBusinessHelper, JSONArray projectList) throws Exception {
        List<Project> Projects = new ArrayList<Project>();
        Project Project;
        for (int i = 0; i < projectList.length(); i++) {
            JSONObject obj = projectList.getJSONObject(i);
            Project = new Project();
            Project.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            Project.setProjectName(JsonUtil.getStringFromJson(obj, "proName", true, null));
            Project.setProjectNumber(JsonUtil.getStringFromJson(obj, "proNumber", true, null));
            // proState is stored as a string through setProjectState, while state on the next line
            // is a separate Integer.
            Project.setProjectState(JsonUtil.getStringFromJson(obj, "proState", true, null));
            Project.setState(JsonUtil.getIntegerFromJson(obj, "state", true, null));
            Project.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
            Project.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            Project.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            Project.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            Project.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            Project.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            Project.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));
            Project.setLocalModifyUserName("");
            Project.setLocalModifyState("DOWNLOADED");
            Project.setLocalModifyTime("");

            Projects.add(Project);
        }
        // Saved with saveProjects after the loop.
        DBStoreHelper.getInstance(null).saveProjects(Projects);
    }

    //    个人用户信息表 	用户信息表
    private static void saveUserList(DBBusinessHelper dbBusinessHelper, JSONArray userList) throws Exception {
        // Builds User rows. id, username, state, unit, realname and sex are read with the flag set
        // to true, and state and sex are Integers.
        List<User> users = new ArrayList<User>();
        User user;
        for (int i = 0; i < userList.length(); i++) {
            JSONObject obj = userList.getJSONObject(i);
            user = new User();
            user.setId(JsonUtil.getStringFromJson(obj, "id", true, null));
            user.setUserName(JsonUtil.getStringFromJson(obj, "username", true, null));
            user.setState(JsonUtil.getIntegerFromJson(obj, "state", true, null));
            user.setUnit(JsonUtil.getStringFromJson(obj, "unit", true, null));

            user.setRealName(JsonUtil.getStringFromJson(obj, "realname", true, null));
            user.setSex(JsonUtil.getIntegerFromJson(obj, "sex", true, null));
            user.setAddress(JsonUtil.getStringFromJson(obj, "address", false, ""));
            user.setBirthday(JsonUtil.getStringFromJson(obj, "birthday", false, ""));
            user.setEdu(JsonUtil.getStringFromJson(obj, "edu", false, ""));
            user.setEmail(JsonUtil.getStringFromJson(obj, "email", false, ""));

            user.setHeadPhoto(JsonUtil.getStringFromJson(obj, "headPhoto", false, ""));
            user.setHobby(JsonUtil.getStringFromJson(obj, "hobby", false, ""));
            // isdelete passes -1 as its last argument and loginCnt passes 0. These are the only
            // Integer reads here with a flag of false.
            user.setIsDelete(JsonUtil.getIntegerFromJson(obj, "isdelete", false, -1));
            user.setJob(JsonUtil.getStringFromJson(obj, "job", false, ""));
            user.setJobNumber(JsonUtil.getStringFromJson(obj, "jobnumber", false, ""));
            user.setLastLoginIp(JsonUtil.getStringFromJson(obj, "lastloginip", false, ""));
            user.setLastLoginTime(JsonUtil.getStringFromJson(obj, "lastlogintime", false, ""));
            user.setLoginCNT(JsonUtil.getIntegerFromJson(obj, "loginCnt", false, 0));
            user.setMobilePhone(JsonUtil.getStringFromJson(obj, "mobilePhone", false, ""));
            user.setPoliticsStatus(JsonUtil.getStringFromJson(obj, "politicsstatus", false, ""));
            // sort is read as a long through getLongFromJson, with 0L as the last argument, unlike
            // the Integer sort used for units.
            user.setSort(JsonUtil.getLongFromJson(obj, "sort", false, 0L));
            user.setWorkYear(JsonUtil.getStringFromJson(obj, "workyear", false, ""));

            user.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
            user.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
            user.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

            user.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
            user.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
            user.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

            user.setLocalModifyUserName("");
            // Users get an empty local modification state, where every other type marked by this
            // class gets DOWNLOADED.
            user.setLocalModifyState("");
            user.setLocalModifyTime("");
            users.add(user);
        }

        // All users are saved with one saveUsers call.
        DBStoreHelper.getInstance(null).saveUsers(users);
    }
}
