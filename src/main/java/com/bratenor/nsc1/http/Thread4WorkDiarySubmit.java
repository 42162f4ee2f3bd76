/*
 * Runs an endless loop that uploads locally added or modified work diaries to the server. Each
 * round maps stored login users by user id, then posts every diary marked ADD or MOD to insert.do
 * or update.do, signed with the matching user's credentials. When the reply code is "1", the local
 * modify markers are cleared so the record counts as synchronized. A single record's failure is
 * logged and the loop moves on. data_count ends as the number of pending records, or -1 if any
 * record threw or the round failed, and unlike the download threads this loop never sleeps
 * SLEEP_NODATA.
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
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 工作日志的上传线程
 */
public class Thread4WorkDiarySubmit extends Thread4Father {

    @Override
    public void run() {
        boolean hasError = false;
        while (true) {
            hasError = false;
            try {
                // //---防止线程长时间阻塞---//
                if ((System.currentTimeMillis() - BusinessUtil.LAST_ACCESS_TIME) > 180000L
                        && data_count == 0) {
                    hasError = false;
                    setSyncValue();
                    // When idle for more than 3 minutes with nothing pending last round, the round
                    // is skipped. The finally sleep still runs, but the setSyncValue at the loop
                    // end is bypassed.
                    continue;
                }
                // //---防止线程长时间阻塞---//

                data_count = 0;

                List<UserLoginInfoModel> userlist = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
                // Keyed by userId; a later entry with the same userId replaces an earlier one.
                Hashtable<String, UserLoginInfoModel> userMap = new Hashtable<String, UserLoginInfoModel>();
                if (userlist != null && userlist.size() > 0) {
                    for (int i = 0; i < userlist.size(); i++) {
                        UserLoginInfoModel user = userlist.get(i);
                        userMap.put(user.getUserId(), user);
                    }
                }

                // Each upload is signed with the stored user the diary belongs to, else with this
                // login. A null login fails such a record in the inner catch.
                UserLoginInfoModel currentUser = DBBusinessHelper.getInstance(null).getUserLoginInfo();
                List<WorkDiary> list = DBStoreHelper.getInstance(null).getWorkDiaryAll();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        WorkDiary log = list.get(i);

                        // Upper-casing lets lower-case markers match. Any other state, including
                        // DOWNLOADED or empty, is skipped.
                        String modifyState = StringUtil.trim(log.getLocalModifyState()).toUpperCase();
                        if (modifyState.equals("ADD") || modifyState.equals("MOD")) {
                            // Counts pending records whether or not their upload later succeeds.
                            data_count++;
                        } else {
                            continue;
                        }

                        // Each record has its own try block, so one failure does not stop the
                        // remaining records.
                        try {
                            Map<String, String> paraHash = new HashMap<String, String>();

                            paraHash.put("id", StringUtil.trim(log.getId()));
                            paraHash.put("proId", StringUtil.trim(log.getProId()));
                            paraHash.put("diaryUser", StringUtil.trim(log.getDiaryUser()));
                            paraHash.put("state", StringUtil.trim(log.getState() + ""));
                            paraHash.put("diaryTime", StringUtil.trim(log.getDiaryTime()));
                            paraHash.put("diaryType", StringUtil.trim(log.getDiaryType()));
                            paraHash.put("checkInfo", StringUtil.trim(log.getCheckINfo()));
                            paraHash.put("diaryDesc", StringUtil.trim(log.getDiaryDesc()));
                            paraHash.put("enterExterCommuInfo", StringUtil.trim(log.getEnterExterCommInfo()));
                            paraHash.put("followInfo", StringUtil.trim(log.getFollowINfo()));
                            paraHash.put("otherInfo", StringUtil.trim(log.getOtherInfo()));
                            paraHash.put("reviewInfo", StringUtil.trim(log.getReviewInfo()));
                            paraHash.put("reviewScore", StringUtil.trim(log.getReviewScore()));
                            paraHash.put("reviewState", StringUtil.trim(log.getReviewState() + ""));
                            paraHash.put("reviewUsers", StringUtil.trim(log.getReviewUser()));
                            paraHash.put("siteInfo", StringUtil.trim(log.getSiteInfo()));
                            paraHash.put("superviseInfo", StringUtil.trim(log.getSuperviseInfo()));
                            paraHash.put("meetingInfo", StringUtil.trim(log.getMeetingInfo()));
                            paraHash.put("tourInfo", StringUtil.trim(log.getTourInfo()));
                            paraHash.put("fileids", StringUtil.trim(log.getFileids()));
                            paraHash.put("weather", StringUtil.trim(log.getWeather()));
                            paraHash.put("extendInfo", StringUtil.trim(log.getExtendInfo()));
                            paraHash.put("safeInfo", StringUtil.trim(log.getSafeInfo()));
                            // modifytime carries the local edit time, not the server's modifyTime.
                            paraHash.put("modifytime", StringUtil.trim(log.getLocalModifyTime()));

                            UserLoginInfoModel signUser = userMap.get(StringUtil.trim(log.getDiaryUser()));
                            if (signUser == null) {
                                signUser = currentUser;
                            }
                            AuthUtil.setAuth(paraHash, signUser.getId(), SecretUtil.decrypt(signUser.getKey()),
                                    signUser.getUserName());
                            String url = Constants.getUrl() + "mobileWorkDiary/insert.do";
                            // MOD records go to update.do. ADD records go to insert.do and also
                            // send createtime.
                            if (modifyState.equals("MOD")) {
                                url = Constants.getUrl() + "mobileWorkDiary/update.do";
                            } else {
                                paraHash.put("createtime", StringUtil.trim(log.getCreateTime()));
                            }

                            String http_data = HttpUtil.httpPost(url, paraHash, Constants.CHARSET, timeout, true);
                            logFlag = http_data;

                            JSONObject json_all = (JSONObject) new JSONTokener(http_data).nextValue();
                            String code = JsonUtil.getStringByPath(json_all, "code");
                            if (!code.equals("1")) {
                                // A rejected record is only logged, under a tag such as "MOD=42".
                                // Its marker stays, so it is retried next round, and hasError is
                                // not set.
                                Log.e(modifyState + "=" + log.getId(), http_data);
                            } else {
                                // Clearing the markers stops re-upload and lets the download
                                // thread report this diary in localdata.
                                log.setLocalModifyState("");
                                log.setLocalModifyTime("");
                                log.setLocalModifyUserName("");
                                DBStoreHelper.getInstance(null).saveWorkDiary(log);
                            }
                        } catch (Exception e) {
                            // The record's failure is remembered; finally turns it into data_count
                            // -1 after the sleep, overriding the pending count.
                            hasError = true;
                            Log.e(logFlag, e.getMessage(), e);
                            continue;
                        }
                    }
                }
            } catch (Exception e) {
                // data_count is set to -1 directly here, so hasError is reset and finally does not
                // apply it again.
                hasError = false;
                data_count = -1;
                Log.e(logFlag, e.getMessage(), e);
            } finally {
                try {
                    threadSleep("SLEEP_END");
                } catch (Exception e) {
                }
                // This runs after the sleep, so setSyncValue below sees -1 whenever any record
                // threw.
                if (hasError) {
                    data_count = -1;
                }
            }
            setSyncValue();
        }
    }

}
