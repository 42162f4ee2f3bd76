/*
 * Runs an endless background loop that downloads weather data for the locally stored projects and
 * saves the raw reply to weather.json. Each round checks idleness and login, then collects the ids
 * of synchronized projects. It posts those ids with auth parameters, checks the reply code and
 * writes the file. Any failure sets data_count to -1 and is logged under logFlag. Every round ends
 * with threadSleep("SLEEP_END"), and the loop relies on the inherited data_count, logFlag,
 * timeout, threadSleep and setSyncValue.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.StringUtil;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 天气预报的同步线程
 */
public class Thread4Weather extends Thread4Father {
    @Override
    public void run() {
        while (true) {
            try {
                // //---防止线程长时间阻塞---//
                if ((System.currentTimeMillis() - BusinessUtil.LAST_ACCESS_TIME) > 180000L
                        && data_count == 0) {
                    // The round is skipped when more than 180000 ms (3 minutes) have passed since
                    // BusinessUtil.LAST_ACCESS_TIME and the last round did nothing. The continue
                    // still runs the finally sleep but bypasses the setSyncValue at the loop end,
                    // so that is called exactly once either way.
                    setSyncValue();
                    continue;
                }
                // //---防止线程长时间阻塞---//

                if (data_count == 0) {
                    // Only a round whose data_count stayed 0 sleeps extra here. This class never
                    // raises data_count above 0, so after a success it always sleeps here, while a
                    // failure (-1) skips it.
                    threadSleep("SLEEP_NODATA");
                }
                data_count = 0;

                if (AuthUtil.USERNAME.length() <= 0) {
                    setSyncValue();
                    continue;
                }
                List<Project> list = DBStoreHelper.getInstance(null).getProjectAll();
                if (list == null || list.size() <= 0) {
                    setSyncValue();
                    continue;
                }

                // Hashtable keys remove duplicate ids, and projects still marked ADD or TMP are
                // left out. For example, ids A, B, A give 'A','B', in Hashtable order rather than
                // list order.
                Hashtable<String, Integer> all_id = new Hashtable<String, Integer>();
                for (int i = 0; i < list.size(); i++) {
                    Project pro = list.get(i);
                    String state = StringUtil.trim(pro.getLocalModifyState());
                    if (state.equals("ADD") || state.equals("TMP")) {
                        continue;
                    }
                    all_id.put(pro.getId(), 0);
                }

                Enumeration<String> all_project_id = all_id.keys();
                StringBuffer localProjectIds = new StringBuffer();
                while (all_project_id.hasMoreElements()) {
                    String temp = all_project_id.nextElement();

                    if (localProjectIds.length() > 0) {
                        localProjectIds.append(",");
                    }
                    localProjectIds.append("'" + temp + "'");
                }

                Map<String, String> paraHash = new HashMap<String, String>();
                if (localProjectIds.length() > 0) {
                    // With no ids, the localdata parameter is left out of the request entirely.
                    paraHash.put("localdata", localProjectIds.toString());
                }
                AuthUtil.setAuth(paraHash);

                String http_data = HttpUtil.httpPost(Constants.getUrl() + "mobileWeather/get.do", paraHash, Constants.CHARSET, timeout, true);
                logFlag = http_data;

                // A reply that is not a JSON object fails this cast and ends up in the catch.
                JSONObject json_all = (JSONObject) new JSONTokener(http_data).nextValue();

                String code = JsonUtil.getStringByPath(json_all, "code");
                // Any code other than "1" becomes a failure, logged under the server's msg.
                if (!code.equals("1")) {
                    logFlag = JsonUtil.getStringByPath(json_all, "msg");
                    throw new Exception(http_data);
                }

                FileUtil.writeTxtToFile(new String(http_data.getBytes("UTF-8")), FileUtil.SAVE_DIR + "/", "weather.json");
            } catch (Exception e) {
                data_count = -1;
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
