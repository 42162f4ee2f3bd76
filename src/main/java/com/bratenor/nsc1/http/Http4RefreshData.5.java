package com.bratenor.nsc1.http;
import android.util.Log;

import com.google.gson.Gson;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Address;
import com.bratenor.nsc1.db.model.AdvertisingPicture;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.SystemConfig;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Synchronizes local data with the server: uploads local work records, downloads advertising
 * pictures, system configuration and addresses, and stores the results in the local database.
 */
public class Http4RefreshData {
    /**
     * This holds the last raw response, or the server's msg on failure, and the upload catch uses
     * it as the log tag. It is shared by all methods, so each call overwrites it.
     */
    protected static String logFlag = "";
    private static Gson g = new Gson();
    /**
     * timeList and hint are appended to by every call and are not cleared by this class.
     */
    public static List<String> timeList = new ArrayList<String>();
    public static List<String> hint = new ArrayList<String>();

    /**
     * 更新WorkRecord表
     */
    public static void uploadWorkRecordList() {
        // Nothing is uploaded when the current user has no stored login record.
        UserLoginInfoModel userLoginInfoModel = DBBusinessHelper.getInstance(null).getUserLoginInfoById(AuthUtil.USERID);
        if (userLoginInfoModel == null) {
            Log.e("[当前用户的登录信息不存在",
                    "WORKRECORD表无法同步");
        } else {
            List<WorkRecord> workRecordsList = DBStoreHelper.getInstance(null).getWorkRecordAllWithAddOrMod_YES();

            Log.i("获取数据", "工作表数据上传准备" + System.currentTimeMillis());
            // A null or empty list skips the request entirely.
            if (null != workRecordsList) {
                try {
                    if (workRecordsList.size() > 0) {
                        List<WorkRecord> syncList = new ArrayList<WorkRecord>();
                        HashMap<String, String> param = new HashMap<String, String>();
                        String url = Constants.getUrl() + "mobileWorkRecord/insertOrReplaceList.do";
                        // 构造参数
                        List<Object> paramList = new ArrayList<Object>();

                        for (int i = 0; i < workRecordsList.size(); i++) {
                            WorkRecord workRecord = workRecordsList.get(i);
                            // Only "MOD" (in any case, after trimming) sends the modify fields.
                            // Every other state, including an empty one, sends the create fields
                            // instead.
                            String logFlagRecordState = StringUtil.trim(workRecord.getLocalModifyState()).toUpperCase();
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("id", StringUtil.trim(workRecord.getId()));
                            map.put("proId", StringUtil.trim(workRecord.getProId()));
                            map.put("recordTitle", StringUtil.trim(workRecord.getRecordTitle()));
                            map.put("recordType", StringUtil.trim(workRecord.getRecordType()));
                            map.put("recordUser", StringUtil.trim(workRecord.getRecordUser()));
                            map.put("addId", StringUtil.trim(workRecord.getAddressId()));
                            map.put("addInfo", StringUtil.trim(workRecord.getAddresInfo()));
                            map.put("recordNumber", StringUtil.trim(workRecord.getRecordNumber()));
                            map.put("recordFilepath", StringUtil.trim(workRecord.getRecordFilePath()));
                            map.put("recordInfo", StringUtil.trim(workRecord.getRecordInfo()));

                            map.put("recordMaster", StringUtil.trim(workRecord.getRecordMaster()));
                            map.put("recordSupervisionUsers", StringUtil.trim(workRecord.getRecordSupervisionUser()));
                            map.put("recordContent", StringUtil.trim(workRecord.getRecordontent()));
                            map.put("weather", StringUtil.trim(workRecord.getWeather()));
                            // state is always sent as "1", whatever the local record holds.
                            map.put("state", "1");
                            map.put("extendInfo", StringUtil.trim(workRecord.getExtendInfo()));

                            if (logFlagRecordState.equals("MOD")) {
                                map.put("modifytime", StringUtil.trim(workRecord.getLocalModifyTime()));
                                map.put("modifyusername", StringUtil.trim(workRecord.getModifyUserName()));
                                map.put("modifyip", StringUtil.trim(workRecord.getModifyIp()));
                            } else {
                                map.put("createtime", StringUtil.trim(workRecord.getCreateTime()));
                                map.put("createip", StringUtil.trim(workRecord.getCreateIp()));
                                map.put("createusername", StringUtil.trim(workRecord.getCreateUserName()));
                            }
                            paramList.add(map);
                            // syncList holds exactly the records sent, in the same order as
                            // paramList, so the response can be matched back to them by id.
                            syncList.add(workRecord);
                        }

                        // The whole batch travels as one JSON string in the "list" form parameter.
                        param.put("list", g.toJson(paramList));

                        // The request is signed with the current user's id, decrypted stored key
                        // and user name.
                        AuthUtil.setAuth(param, userLoginInfoModel.getId(), SecretUtil.decrypt(userLoginInfoModel.getKey()), userLoginInfoModel.getUserName());

                        String result = PCHttpUtils.httpPost(url, param, Constants.CHARSET, true);
                        logFlag = result;
                        Log.e("---", "工作表数据上传返回数据" + result);
                        hint.add("工作表数据上传返回数据：" + result + "\n");
                        // A response that is not a JSON object throws here and is handled by the
                        // catch, which leaves every local record unchanged.
                        JSONObject json = (JSONObject) new JSONTokener(result).nextValue();
                        // 返回结果验证
                        String code = JsonUtil.getStringByPath(json, "code");
                        JSONArray dataArray = JsonUtil.getJSONArrayByPath(json, "data");

                        // A missing code makes equals throw into the catch. Any value other than
                        // "1" only adds a hint and saves nothing.
                        if (code.equals("1")) {
                            if (null != dataArray && dataArray.length() > 0) {
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject obj = dataArray.getJSONObject(i);

                                    String id = JsonUtil.getStringFromJson(obj, "id", true, null);
                                    for (WorkRecord workRecord : syncList) {
                                        // Only records whose id the server echoes back get their
                                        // title and number replaced and their local-modify state,
                                        // time and user cleared. A record with a null id throws
                                        // here and sends the whole batch to the catch.
                                        if (workRecord.getId().equals(id)) {
                                            String recordNumber = JsonUtil.getStringFromJson(obj, "recordNumber", false, "");
                                            workRecord.setRecordTitle(JsonUtil.getStringFromJson(obj, "recordTitle", false, ""));
                                            workRecord.setRecordNumber(recordNumber);
                                            workRecord.setLocalModifyState("");
                                            workRecord.setLocalModifyTime("");
                                            workRecord.setLocalModifyUserName("");
                                        }
                                    }
                                    // This save sits inside the loop over the response. It runs
                                    // once per returned element and each time writes the whole
                                    // syncList. Records the server did not echo back are written
                                    // with their fields unchanged.
                                    DBStoreHelper.getInstance(null).saveWorkRecords(syncList);
                                }
                            }
                        } else {
                            hint.add("监理记录上传失败：url=" + url + "\n返回数据：" + result + "\n");
                        }
                    }
                } catch (Exception e) {
                    // The localized message may be null, in which case the hint shows "null".
                    String tmp = e.getLocalizedMessage();
                    UpErrorLog(tmp);
                    Log.e(logFlag, e.getMessage(), e);
                    hint.add("监理记录上传发生错误：错误码=" + tmp + "\n");
                }
            }
        }
    }

    /**
     * 下载广告图片
     */
    private static void downloadAdvertisingPicture() {
        long tt = System.currentTimeMillis();
        List<UserLoginInfoModel> userLoginInfoModels = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
        // At least one stored login of any user is needed. Without one the method does nothing,
        // not even the delete or the timing entry.
        if (userLoginInfoModels != null && userLoginInfoModels.size() > 0) {
            // The local table is emptied before the request is made, so a failed request, a code
            // other than "1" or an empty data array leaves no advertising pictures stored until a
            // later successful call.
            DBStoreHelper.getInstance(null).deleteadAdvertisingPictures();

            String url = Constants.getUrl() + "mobileAdvertisingPicture/getAdvertisingPicture.do";
            // 构造参数
            HashMap<String, String> param = new HashMap<String, String>();
            AuthUtil.setAuth(param);


            // The request sits outside the try, so anything httpPost throws leaves this method
            // before the timing is recorded.
            String result = PCHttpUtils.httpPost(url, param, Constants.CHARSET, true);
            logFlag = result;
            try {
                JSONObject jsonObject = (JSONObject) new JSONTokener(result).nextValue();
                String code = JsonUtil.getStringByPath(jsonObject, "code");
                // A missing code throws here too. The server's msg goes into logFlag and the raw
                // result is thrown, so the catch skips the save.
                if (!code.equals("1")) { //不是1
                    logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
                    throw new Exception(result);
                }
                JSONArray dataArray = JsonUtil.getJSONArrayByPath(jsonObject, "data");
                if (null != dataArray && dataArray.length() > 0) {
                    List<AdvertisingPicture> advertisingPictureList = new ArrayList<AdvertisingPicture>();

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);

                        AdvertisingPicture advertisingPicture = new AdvertisingPicture();
                        advertisingPicture.setId(JsonUtil.getStringFromJson(obj, "id", true, null));

                        advertisingPicture.setTitle(JsonUtil.getStringFromJson(obj, "title", false, ""));
                        advertisingPicture.setText(JsonUtil.getStringFromJson(obj, "text", false, ""));
                        advertisingPicture.setAdvertisementDesc(JsonUtil.getStringFromJson(obj, "advertisementDesc", false, ""));
                        advertisingPicture.setAdvertisementType(JsonUtil.getIntegerFromJson(obj, "advertisementType", false, null));
                        advertisingPicture.setSort(JsonUtil.getIntegerFromJson(obj, "sort", false, null));
                        advertisingPicture.setState(JsonUtil.getIntegerFromJson(obj, "state", false, null));
                        advertisingPicture.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
                        advertisingPicture.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
                        advertisingPicture.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
                        advertisingPicture.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));
                        advertisingPicture.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
                        advertisingPicture.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
                        advertisingPicture.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

                        advertisingPictureList.add(advertisingPicture);
                    }
                    DBStoreHelper.getInstance(null).saveAdvertisingPictures(advertisingPictureList);
                }
            } catch (Exception e) {
                UpErrorLog(e.getLocalizedMessage());
            }
            // Elapsed milliseconds, including the request and the database write.
            tt = System.currentTimeMillis() - tt;
            timeList.add("下载AdvertisingPicture耗时："+tt);
        }
    }

    /**
     * 下载系统配置
     */
    private static void downloadSystemConfig() {
        long tt = System.currentTimeMillis();
        List<UserLoginInfoModel> userLoginInfoModels = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
        if (userLoginInfoModels != null && userLoginInfoModels.size() > 0) {
            // The order is the same as for advertising pictures: existing configuration rows are
            // deleted first, so any failure below leaves the table empty.
            DBStoreHelper.getInstance(null).deleteSystemConfig();

            String url = Constants.getUrl() + "mobileSystemConfig/getSystemConfigTOMobile.do";
            // 构造参数
            HashMap<String, String> param = new HashMap<String, String>();
            AuthUtil.setAuth(param);

            // As with advertising pictures, an exception from httpPost escapes this method after
            // the table has already been cleared.
            String result = PCHttpUtils.httpPost(url, param, Constants.CHARSET, true);
            logFlag = result;
            try {
                JSONObject jsonObject = (JSONObject) new JSONTokener(result).nextValue();
                String code = JsonUtil.getStringByPath(jsonObject, "code");
                // A code other than "1" stores the server's msg in logFlag and throws, so nothing
                // is saved.
                if (!code.equals("1")) { //不是1
                    logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
                    throw new Exception(result);
                }
                JSONArray dataArray = JsonUtil.getJSONArrayByPath(jsonObject, "data");
                if (null != dataArray && dataArray.length() > 0) {
                    List<SystemConfig> spurtProblemModelLIst = new ArrayList<SystemConfig>();

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);

                        SystemConfig systemConfig = new SystemConfig();
                        // id, confname, confvalue, confdesc and sort are read as required, while
                        // the audit fields fall back to empty strings.
                        systemConfig.setID(JsonUtil.getStringFromJson(obj, "id", true, null));

                        systemConfig.setConfname(JsonUtil.getStringFromJson(obj, "confname", true, null));
                        systemConfig.setConfvalue(JsonUtil.getStringFromJson(obj, "confvalue", true, null));
                        systemConfig.setConfdesc(JsonUtil.getStringFromJson(obj, "confdesc", true, null));
                        systemConfig.setSort(JsonUtil.getStringFromJson(obj, "sort", true, null));


                        systemConfig.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));
                        systemConfig.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
                        systemConfig.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
                        systemConfig.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));
                        systemConfig.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
                        systemConfig.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
                        systemConfig.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

                        spurtProblemModelLIst.add(systemConfig);
                    }
                    DBStoreHelper.getInstance(null).saveSystemConfigs(spurtProblemModelLIst);
                }
            } catch (Exception e) {
                Log.e("下载SystemConfig数据失败", e.getMessage());
                UpErrorLog(e.getLocalizedMessage());
            }
            tt = System.currentTimeMillis() - tt;
            timeList.add("下载SystemConfig耗时"+tt);
        }
    }

    /**
     * 下载Address
     */
    private static void downloadAddress() {
        long tt = System.currentTimeMillis();
        List<Project> projectList = DBStoreHelper.getInstance(null).getProjectAll();
        // Without local projects nothing is requested and no timing is recorded.
        if (projectList != null && projectList.size() > 0) {
            StringBuffer sbrProId = new StringBuffer();
            // 本地Address的统计
            Hashtable<String, Integer> proIdCnt = new Hashtable<String, Integer>();
            Hashtable<String, String> proIdMaxTime = new Hashtable<String, String>();
            for (int i = 0; i < projectList.size(); i++) {
                Project project = projectList.get(i);
                if (sbrProId.length() > 0) {
                    sbrProId.append(",");
                }
                sbrProId.append(project.getId());
                proIdCnt.put(project.getId(), 0);
                proIdMaxTime.put(project.getId(), "");
            }

            List<Address> addressList = DBStoreHelper.getInstance(null).getAddressAll();
            // 本地存在的Address
            Hashtable<String, Address> AddressIdMapping = new Hashtable<String, Address>();
            if (addressList != null && addressList.size() > 0) {
                for (int i = 0; i < addressList.size(); i++) {
                    Address addr = addressList.get(i);
                    String proId = addr.getProID();
                    String modTime = addr.getModifyTime();

                    // Addresses whose project is not stored locally are neither counted nor put in
                    // AddressIdMapping.
                    if (proIdCnt.containsKey(proId)) {
                        String maxTime = proIdMaxTime.get(proId);
                        // For each project this keeps the latest timestamp among its local
                        // addresses. The modify time is used when it is non-empty and later than
                        // the current maximum; otherwise the create time is tried. Timestamps
                        // compare as strings, so the ordering holds only when all of them share
                        // one fixed-width format.
                        if (modTime.length() > 0 && modTime.compareTo(maxTime) > 0) {
                            proIdMaxTime.put(proId, modTime);
                        } else {
                            modTime = addr.getCreateTime();
                            if (modTime.length() > 0 && modTime.compareTo(maxTime) > 0) {
                                proIdMaxTime.put(proId, modTime);
                            }
                        }

                        int cnt = proIdCnt.get(proId) + 1;
                        proIdCnt.put(proId, cnt);
                        AddressIdMapping.put(addr.getId(), addr);
                    }
                }
            }

            Enumeration<String> keys = proIdCnt.keys();
            StringBuffer sb = new StringBuffer();
            String prid;
            int cnt;
            String maxTime;
            while (keys.hasMoreElements()) {
                prid = keys.nextElement();
                cnt = proIdCnt.get(prid);
                maxTime = proIdMaxTime.get(prid);
                if (sb.length() > 0) {
                    sb.append(",");
                }
                // This adds one entry per project in single-quoted form. For example, project "p1"
                // with 2 local addresses and no timestamps gives
                // {'proId':'p1','addrCnt':'2','modifyTime':''}. Hashtable enumeration order is
                // unspecified, so the entries arrive in no fixed order.
                sb.append("{'proId':'" + prid + "','addrCnt':'" + cnt + "','modifyTime':'" + maxTime + "'}");
            }
            // 构造参数
            HashMap<String, String> param = new HashMap<String, String>();
            // projectList is non-empty here, so proIdCnt has at least one key and localdata is
            // always sent, wrapped as [ ... ].
            if (sb.length() > 0) {
                sb.insert(0, "[");
                sb.append("]");
                param.put("localdata", sb.toString());
            }
            AuthUtil.setAuth(param);

            String url = Constants.getUrl() + "mobileAddress/getAddressInfo.do";     // Address查询URL
            // The request sits outside the try, so anything httpPost throws leaves this method
            // with no local address changed.
            String result = PCHttpUtils.httpPost(url, param, Constants.CHARSET, true);
            logFlag = result;
            try {
                JSONObject jsonObject = (JSONObject) new JSONTokener(result).nextValue();
                String code = JsonUtil.getStringByPath(jsonObject, "code");
                if (!code.equals("1")) { //不是1
                    logFlag = JsonUtil.getStringByPath(jsonObject, "msg");
                    throw new Exception(result);
                }
                JSONArray dataArray = JsonUtil.getJSONArrayByPath(jsonObject, "data");
                List<String> delProId = new ArrayList<String>();
                if (null != dataArray && dataArray.length() > 0) {
                    List<Address> addressList2 = new ArrayList<Address>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        Integer syncState = JsonUtil.getIntegerFromJson(obj, "syncState", true, null);
                        // syncState 2 deletes the address locally at once and drops it from
                        // AddressIdMapping. Every other value builds a row that is saved with the
                        // rest after the loop.
                        if (syncState == 2) {
                            String delID = JsonUtil.getStringFromJson(obj, "id", true, null);
                            DBStoreHelper.getInstance(null).deleteAddressById(delID);
                            AddressIdMapping.remove(delID);
                        } else {
                            Address projectAddress = new Address();
                            projectAddress.setA_HEIGHT(JsonUtil.getDoubleFromJson(obj, "aheight", false, 0d));
                            projectAddress.setA_LAT(JsonUtil.getDoubleFromJson(obj, "alat", false, 0d));
                            projectAddress.setA_LONG(JsonUtil.getDoubleFromJson(obj, "along", false, 0d));

                            projectAddress.setAddressName(JsonUtil.getStringFromJson(obj, "addName", true, null));
                            projectAddress.setAddressType(JsonUtil.getStringFromJson(obj, "addType", true, null));

                            projectAddress.setB_HEIGHT(JsonUtil.getDoubleFromJson(obj, "bheight", false, 0d));
                            projectAddress.setB_LAT(JsonUtil.getDoubleFromJson(obj, "blat", false, 0d));
                            projectAddress.setB_LONG(JsonUtil.getDoubleFromJson(obj, "blong", false, 0d));

                            projectAddress.setC_HEIGHT(JsonUtil.getDoubleFromJson(obj, "cheight", false, 0d));
                            projectAddress.setC_LAT(JsonUtil.getDoubleFromJson(obj, "clat", false, 0d));
                            projectAddress.setC_LONG(JsonUtil.getDoubleFromJson(obj, "clong", false, 0d));

                            projectAddress.setD_HEIGHT(JsonUtil.getDoubleFromJson(obj, "dheight", false, 0d));
                            projectAddress.setD_LAT(JsonUtil.getDoubleFromJson(obj, "dlat", false, 0d));
                            projectAddress.setD_LONG(JsonUtil.getDoubleFromJson(obj, "dlong", false, 0d));

                            projectAddress.setId(JsonUtil.getStringFromJson(obj, "id", true, null));

                            projectAddress.setPatentId(JsonUtil.getStringFromJson(obj, "parentId", true, null));

                            projectAddress.setProID(JsonUtil.getStringFromJson(obj, "proId", true, null));

                            projectAddress.setState(JsonUtil.getIntegerFromJson(obj, "state", true, null));
                            projectAddress.setExtendInfo(JsonUtil.getStringFromJson(obj, "extendInfo", false, ""));

                            projectAddress.setImageInfo(JsonUtil.getStringFromJson(obj, "imageInfo", false, ""));
                            projectAddress.setImageInfoDesc(JsonUtil.getStringFromJson(obj, "imageInfoDesc", false, ""));

                            projectAddress.setCreateIp(JsonUtil.getStringFromJson(obj, "createip", false, ""));
                            projectAddress.setCreateTime(JsonUtil.getStringFromJson(obj, "createtime", false, ""));
                            projectAddress.setCreateUserName(JsonUtil.getStringFromJson(obj, "createusername", false, ""));

                            projectAddress.setModifyIp(JsonUtil.getStringFromJson(obj, "modifyip", false, ""));
                            projectAddress.setModifyTime(JsonUtil.getStringFromJson(obj, "modifytime", false, ""));
                            projectAddress.setModifyUserName(JsonUtil.getStringFromJson(obj, "modifyusername", false, ""));

                            projectAddress.setLocalModifyUserName("");
                            // Downloaded rows are marked DOWNLOADED, with empty local-modify time
                            // and user.
                            projectAddress.setLocalModifyState("DOWNLOADED");
                            projectAddress.setLocalModifyTime("");

                            addressList2.add(projectAddress);
                        }
                    }
                    // Rows are saved only when data had entries; deletions above have already run
                    // one row at a time.
                    DBStoreHelper.getInstance(null).saveAddresss(addressList2);
                }
                // 删除本地存在且所属工程在delProId中的Address
                Enumeration<Address> addresses = AddressIdMapping.elements();
                Address delAdd;
                while (addresses.hasMoreElements()) {
                    delAdd = addresses.nextElement();
                    if (delProId.contains(delAdd.getProID())) {
                        DBStoreHelper.getInstance(null).deleteAddressById(delAdd.getId());
                    }
                }
            } catch (Exception e) {
                Log.e("下载ProUsers数据失败", e.getMessage());
                UpErrorLog(e.getLocalizedMessage());
            }
            tt = System.currentTimeMillis() - tt;
            timeList.add("下载Address耗时："+tt);
        }

    }

}
