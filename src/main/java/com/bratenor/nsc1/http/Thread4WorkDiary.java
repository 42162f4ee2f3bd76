/*
 * Runs an endless loop that downloads work diaries from the server for each stored login user and
 * saves them locally. For every user it sends the id and modifyTime of that user's already
 * synchronized diaries. Each returned record is stored as DOWNLOADED unless its syncState is 2 or
 * a local unsent record has the same id. A server error or unreadable reply aborts the remaining
 * users of the round and sets data_count to -1. Otherwise data_count holds the number of records
 * returned, which decides whether the next round first sleeps SLEEP_NODATA.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 工作日志的同步线程
 */
public class Thread4WorkDiary extends Thread4Father {

    @Override
    public void run() {
        while (true) {
            try {
                // //---防止线程长时间阻塞---//
                if ((System.currentTimeMillis() - BusinessUtil.LAST_ACCESS_TIME) > 180000L
                        && data_count == 0) {
                    // When idle for more than 3 minutes with nothing done last round, the round is
                    // skipped. The continue still passes through the finally sleep but not the
                    // setSyncValue at the loop end.
                    setSyncValue();
                    continue;
                }
                // //---防止线程长时间阻塞---//
                if (data_count == 0) {
                    // A round that received records (data_count > 0) or failed (-1) starts without
                    // this extra sleep.
                    threadSleep("SLEEP_NODATA");
                }
                data_count = 0;

                if (AuthUtil.USERNAME.length() <= 0) {
                    setSyncValue();
                    continue;
                }
                List<UserLoginInfoModel> userlist = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
                if (userlist == null || userlist.size() <= 0) {
                    setSyncValue();
                    continue;
                }

                // Each user gets a separate request signed with that user's stored credentials.
                // The diary list is read again per user, so it includes records saved for earlier
                // users in this round.
                for (int m = 0; m < userlist.size(); m++) {
                    UserLoginInfoModel user = userlist.get(m);
                    List<WorkDiary> list = DBStoreHelper.getInstance(null).getWorkDiaryAll();

                    StringBuffer localDiary = new StringBuffer();
                    // exitdata starts with a comma and each id is followed by one, so every id is
                    // wrapped in commas and the contains check below matches whole ids only.
                    StringBuffer exitdata = new StringBuffer(",");
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            WorkDiary log = list.get(i);
                            String state = StringUtil.trim(log.getLocalModifyState());
                            // Records with unsent local changes are never reported and their ids
                            // go into exitdata, so server copies cannot overwrite them. This check
                            // comes before the user filter, so it covers pending diaries of every
                            // user.
                            if (state.equals("ADD") || state.equals("MOD") || state.equals("TMP")) {
                                exitdata.append(log.getId() + ",");
                                continue;
                            }
                            if (!log.getDiaryUser().equals(user.getUserId())) {
                                continue;
                            }
                            String temp_id = log.getId();
                            String temp_modifyTime = log.getModifyTime();

                            if (localDiary.length() > 0) {
                                localDiary.append(",");
                            }
                            // Each entry takes the form {"id":"7","modifyTime":"..."}, with the
                            // stored modify time of a synchronized record.
                            localDiary.append("{\"id\":\"" + temp_id + "\",\"modifyTime\":\"" + temp_modifyTime + "\"}");
                        }
                    }

                    Map<String, String> paraHash = new HashMap<String, String>();
                    if (localDiary.length() > 0) {
                        // The entries are sent as a JSON array, for example [{...},{...}]. The
                        // parameter is omitted when the user has no synchronized diaries.
                        paraHash.put("localdata", "[" + localDiary.toString() + "]");
                    }
                    // The stored key is decrypted for signing. The user's id and name also go into
                    // the auth parameters, unlike the single-argument form used by the weather
                    // thread.
                    AuthUtil.setAuth(paraHash, user.getId(), SecretUtil.decrypt(user.getKey()), user.getUserName());
                    String http_data = HttpUtil.httpPost(Constants.getUrl() + "mobileWorkDiary/getWorkDiaryInfo.do",
                            paraHash, Constants.CHARSET, timeout, true);

                    logFlag = http_data;

                    JSONObject json_all = (JSONObject) new JSONTokener(http_data).nextValue();

                    String code = JsonUtil.getStringByPath(json_all, "code");
                    if (!code.equals("1")) {
                        logFlag = JsonUtil.getStringByPath(json_all, "msg");
                        // Throwing leaves the user loop, so later users are not synchronized this
                        // round.
                        throw new Exception(http_data);
                    }

                    JSONArray json = JsonUtil.getJSONArrayByPath(json_all, "data");
                    if (json == null || json.length() <= 0) {
                        // An empty or missing data array moves on to the next user without
                        // changing data_count.
                        continue;
                    }
                    // Counts every returned record, including the ones skipped below.
                    data_count += json.length();

                    for (int i = 0; i < json.length(); i++) {
                        JSONObject json_temp = json.getJSONObject(i);

                        Integer syncState = JsonUtil.getIntegerFromJson(json_temp, "syncState", true, null);
                        // Records with syncState 2 are not stored.
                        if (syncState == 2)
                            continue;

                        WorkDiary model = new WorkDiary();

                        String id = JsonUtil.getStringFromJson(json_temp, "id", true, null);
                        // With exitdata ",5,9,", id "9" matches ",9," and is skipped, while id
                        // "95" does not match.
                        if (exitdata.toString().contains("," + id + ",")) {
                            continue;
                        }

                        model.setId(id);
                        model.setProId(JsonUtil.getStringFromJson(json_temp, "proId", true, null));
                        model.setDiaryUser(JsonUtil.getStringFromJson(json_temp, "diaryUser", true, null));
                        model.setState(JsonUtil.getIntegerFromJson(json_temp, "state", true, null));
                        model.setDiaryTime(JsonUtil.getStringFromJson(json_temp, "diaryTime", true, null));
                        model.setDiaryType(JsonUtil.getStringFromJson(json_temp, "diaryType", true, null));
                        model.setCheckINfo(JsonUtil.getStringFromJson(json_temp, "checkInfo", false, ""));
                        model.setDiaryDesc(JsonUtil.getStringFromJson(json_temp, "diaryDesc", false, ""));
                        model.setEnterExterCommInfo(
                                JsonUtil.getStringFromJson(json_temp, "enterExterCommuInfo", false, ""));
                        model.setExtendInfo(JsonUtil.getStringFromJson(json_temp, "extendInfo", false, ""));
                        model.setFileids(JsonUtil.getStringFromJson(json_temp, "fileids", false, ""));
                        model.setFollowINfo(JsonUtil.getStringFromJson(json_temp, "followInfo", false, ""));
                        model.setMeetingInfo(JsonUtil.getStringFromJson(json_temp, "meetingInfo", false, ""));
                        model.setOtherInfo(JsonUtil.getStringFromJson(json_temp, "otherInfo", false, ""));
                        model.setReviewInfo(JsonUtil.getStringFromJson(json_temp, "reviewInfo", false, ""));
                        model.setReviewScore(JsonUtil.getStringFromJson(json_temp, "reviewScore", false, ""));
                        model.setReviewState(JsonUtil.getIntegerFromJson(json_temp, "reviewState", false, null));
                        model.setReviewUser(JsonUtil.getStringFromJson(json_temp, "reviewUsers", false, ""));
                        model.setSiteInfo(JsonUtil.getStringFromJson(json_temp, "siteInfo", false, ""));
                        model.setSuperviseInfo(JsonUtil.getStringFromJson(json_temp, "superviseInfo", false, ""));
                        model.setTourInfo(JsonUtil.getStringFromJson(json_temp, "tourInfo", false, ""));
                        model.setWeather(JsonUtil.getStringFromJson(json_temp, "weather", false, ""));
                        model.setExtendInfo(JsonUtil.getStringFromJson(json_temp, "extendInfo", false, ""));
                        model.setSafeInfo(JsonUtil.getStringFromJson(json_temp, "safeInfo", false, ""));

                        model.setCreateIp(JsonUtil.getStringFromJson(json_temp, "createip", false, ""));
                        model.setCreateTime(JsonUtil.getStringFromJson(json_temp, "createtime", false, ""));
                        model.setCreateUserName(JsonUtil.getStringFromJson(json_temp, "createusername", false, ""));
                        model.setModifyIp(JsonUtil.getStringFromJson(json_temp, "modifyip", false, ""));
                        model.setModifyTime(JsonUtil.getStringFromJson(json_temp, "modifytime", false, ""));
                        model.setModifyUserName(JsonUtil.getStringFromJson(json_temp, "modifyusername", false, ""));

                        model.setLocalModifyUserName("");
                        // Marking a record DOWNLOADED keeps it out of the upload thread, which
                        // sends only ADD and MOD records. Later download rounds then report it in
                        // localdata with its modifyTime.
                        model.setLocalModifyState("DOWNLOADED");
                        model.setLocalModifyTime("");

                        DBStoreHelper.getInstance(null).saveWorkDiary(model);
                    }
                }
            } catch (Exception e) {
                data_count = -1;
                // The log tag is the last reply body, or the server msg when the code was not "1".
                Log.e(logFlag, e.getMessage(), e);
            } finally {
                try {
                    threadSleep("SLEEP_END");
                } catch (Exception e) {
                }
            }
            setSyncValue();
        }
    }

}
