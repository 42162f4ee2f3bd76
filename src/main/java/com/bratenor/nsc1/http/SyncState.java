/*
 * Counts how many times setValue has been called for each trimmed key, in a static Hashtable
 * shared by all callers. A key's first call stores INIT, its second "1", and each later call adds
 * one. isInit treats any count up to 3 as still eligible, and getInitCount collects those keys.
 */
package com.bratenor.nsc1.http;

import com.bratenor.nsc1.util.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class SyncState {

    private static Hashtable<String, String> state = new Hashtable<String, String>();
    /**
     * The first setValue adds a key at INIT; the next turns it into "1".
     */
    public static final String INIT = "-1";

    public static int getCount() {
        return state.size();
    }

    /**
     * 获取未启动线程的消息ID
     */
    public static List<String> getInitCount() {
        List<String> keys = new ArrayList<String>();
        Enumeration<String> e = state.keys();
        while (e.hasMoreElements()) {
            String key = e.nextElement();
            // Values -1 through 3 qualify, so after five setValue calls a key holds "4" and drops
            // out.
            if (isInit(key))
                keys.add(key);
        }
        return keys;
    }

    /**
     * 判断线程是否已初始化、且尝试次数 <= 3
     */
    public static boolean isInit(String key) {
        key = StringUtil.trim(key);
        if (state.containsKey(key)) {
            String value = state.get(key);
            try {
                // A value that fails to parse counts as not initialised instead of raising an
                // error.
                long v = Long.parseLong(value);
                if (v <= 3)
                    return true;
            } catch (Exception e) {
            }

        }
        return false;
    }

    public static void setValue(String key) {
        key = StringUtil.trim(key);
        // Unknown keys are added at INIT.
        if (!state.containsKey(key)) {
            state.put(key, INIT);
        } else {
            String value = state.get(key);
            if (value.equals(INIT)) {
                state.put(key, "1");
            } else {
                try {
                    long v = Long.parseLong(value);
                    // Above 1000000000 the count restarts: it is set to 0 and then incremented, so
                    // it becomes 1.
                    if (v > 1000000000)//防溢出越界
                        v = 0;
                    v++;
                    value = "" + v;
                    state.put(key, value);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 判断该线程程序是否启动
     */
    public static boolean existKey(String key) {
        key = StringUtil.trim(key);
        return state.containsKey(key);
    }
}
