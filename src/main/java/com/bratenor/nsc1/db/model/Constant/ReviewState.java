/*
 * Gives display names for the integer review states 0, 1 and 2. The map and LIST use string keys,
 * so valid and getName turn the Integer into text with key + "" before comparing or looking it up;
 * for example 1 becomes "1".
 */
package com.bratenor.nsc1.db.model.Constant;

import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;

public class ReviewState {
	public static final int REVIEW_STATE_UNPASS = 0;
	public static final int REVIEW_STATE_PASS_YES = 1;
	public static final int REVIEW_STATE_PASS_NO = 2;

	private static HashMap HASH_NAME = new HashMap();
	static {
		HASH_NAME.put("0", "未审核");
		HASH_NAME.put("1", "审核通过");
		HASH_NAME.put("2", "审核不通过");
	}

	private static String[] LIST = {
		"0",
		"1",
		"2",
	};

	/**
	 * A null key becomes the text "null", which matches no LIST entry, so the result is false.
	 */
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
			ret[i][1] = (String) HASH_NAME.get(LIST[i]);
		}
		return ret;
	}
	
	public static String getName(Integer code, String defVal) {
		String name = StringUtil.trim((String) HASH_NAME.get(code + ""));
		if ( name.equals("") ) {
			return defVal;
		}
		return name;
	}
	
}
