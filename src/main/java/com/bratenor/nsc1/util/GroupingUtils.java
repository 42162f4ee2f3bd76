package com.bratenor.nsc1.util;

import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.db.model.WorkRecord;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reduces a list to its first entry of each day or month of createTime, in the order of the list.
 * The lists grouped by date take one entry per group as its key.
 */
public class GroupingUtils {
    private static final int DAY = 10;   // yyyy-MM-dd
    private static final int MONTH = 7;  // yyyy-MM

    /**
     * type 1: one process per day, type 2: one process per month.
     */
    public static List<Process> decreaseProcess(List<Process> list, int type) {
        int len = type == 2 ? MONTH : DAY;
        List<Process> result = new ArrayList<Process>();
        Set<String> keys = new HashSet<String>();
        for (Process item : list) {
            if (keys.add(key(item.getCreateTime(), len))) {
                result.add(item);
            }
        }
        return result;
    }

    /** One log per month. */
    public static List<WorkLog> decreaseLog(List<WorkLog> list) {
        List<WorkLog> result = new ArrayList<WorkLog>();
        Set<String> keys = new HashSet<String>();
        for (WorkLog item : list) {
            if (keys.add(key(item.getCreateTime(), MONTH))) {
                result.add(item);
            }
        }
        return result;
    }

    /** One sample per month. */
    public static List<SampleProcess> decreaseSampleProcess(List<SampleProcess> list) {
        List<SampleProcess> result = new ArrayList<SampleProcess>();
        Set<String> keys = new HashSet<String>();
        for (SampleProcess item : list) {
            if (keys.add(key(item.getCreateTime(), MONTH))) {
                result.add(item);
            }
        }
        return result;
    }

    /** One diary per month. */
    public static List<WorkDiary> decreaseWorkDiary(List<WorkDiary> list) {
        List<WorkDiary> result = new ArrayList<WorkDiary>();
        Set<String> keys = new HashSet<String>();
        for (WorkDiary item : list) {
            if (keys.add(key(item.getCreateTime(), MONTH))) {
                result.add(item);
            }
        }
        return result;
    }

    /** One record per day. */
    public static List<WorkRecord> decreaseWorkRecord(List<WorkRecord> list) {
        List<WorkRecord> result = new ArrayList<WorkRecord>();
        Set<String> keys = new HashSet<String>();
        for (WorkRecord item : list) {
            if (keys.add(key(item.getCreateTime(), DAY))) {
                result.add(item);
            }
        }
        return result;
    }

    private static String key(String createTime, int len) {
        String time = StringUtil.trim(createTime);
        return time.length() > len ? time.substring(0, len) : time;
    }
}
