/*
 * Gives display names for the integer send types 1 to 4. HASH_NAME is keyed by Integer while LIST
 * holds strings. For that reason getList parses each code back with Integer.valueOf, and valid
 * turns its key into text with key + "" before comparing.
 */
package com.bratenor.nsc1.db.model.Constant;

import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;

public class SendType {
	public static final int SEND_TYPE_CONTACTLIST = 1;//工作联系单
	public static final int SEND_TYPE_SUPERVISIONNOTICE = 2;//监理通知
	public static final int SEND_TYPE_STOPLIST = 3;//工程暂停令
	public static final int SEND_TYPE_NULL = 4;//无

	private static HashMap HASH_NAME = new HashMap();
	static {
		HASH_NAME.put(1, "工作联系单");
		HASH_NAME.put(2, "监理通知");
		HASH_NAME.put(3, "工程暂停令");
		HASH_NAME.put(4, "无");
	}

	private static String[] LIST = {
		"1",
		"2",
		"3",
		"4",
	};

	public static boolean valid(Integer key) {
		String key2 = key + "";
		for (int i = 0; i < LIST.length; i++) {
			if (LIST[i].equals(key2)) {
				return true;
			}
		}
		return false;
	}

	public static String[][] getList() {
		String[][] ret = new String[LIST.length][2];
		for (int i = 0; i < LIST.length; i++) {
			ret[i][0] = LIST[i];
			// names are keyed by Integer
			ret[i][1] = (String) HASH_NAME.get(Integer.valueOf(LIST[i]));
		}
		return ret;
	}
	
	/**
	 * The int code is autoboxed to an Integer, which matches the map's keys, so getName(3, d)
	 * returns the SEND_TYPE_STOPLIST name.
	 */
	public static String getName(int code, String defVal) {
		String name = StringUtil.trim((String) HASH_NAME.get(code));
		if ( name.equals("") ) {
			return defVal;
		}
		return name;
	}
	
}
