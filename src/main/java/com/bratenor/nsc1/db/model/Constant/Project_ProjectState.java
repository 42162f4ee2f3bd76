/*
 * Maps project stage codes to display names. valid checks a trimmed code against LIST, and getList
 * returns {code, name} rows in LIST order. getName looks the trimmed code up in HASH_NAME and
 * returns defVal when the name trims to empty.
 */
package com.bratenor.nsc1.db.model.Constant;

import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;

public class Project_ProjectState {
	public static final String UNDO = "0";
	public static final String DODING = "1";
	public static final String DONE = "2";
	public static final String CLOSE = "3";
	public static final String FINISH = "4";

	private static HashMap HASH_NAME = new HashMap();
	static {
		HASH_NAME.put("0", "基础");
		HASH_NAME.put("1", "主体");
		HASH_NAME.put("2", "装修");
		HASH_NAME.put("3", "竣备");
		HASH_NAME.put("4", "已完成");
	}

	/**
	 * LIST holds only "0" to "3". FINISH ("4") fails valid and is left out of getList, yet
	 * getName("4", d) still returns its name from HASH_NAME.
	 */
	private static String[] LIST = {
		"0",
		"1",
		"2",
		"3",
	};

	public static boolean valid(String key) {
		key = StringUtil.trim(key);
		for (int i = 0; i < LIST.length; i++) {
			if (LIST[i].equals(key)) {
				return true;
			}
		}
		return false;
	}

	public static String[][] getList() {
		String[][] ret = new String[LIST.length][2];
		for (int i = 0; i < LIST.length; i++) {
			ret[i][0] = LIST[i];
			ret[i][1] = (String) HASH_NAME.get(LIST[i]);
		}
		return ret;
	}
	
	public static String getName(String code, String defVal) {
		code = StringUtil.trim(code);
		String name = StringUtil.trim((String) HASH_NAME.get(code));
		if ( name.equals("") ) {
			return defVal;
		}
		return name;
	}
	
}
