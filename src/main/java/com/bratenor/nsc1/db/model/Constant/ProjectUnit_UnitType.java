/*
 * Keeps the fixed set of project unit-type codes and their display names. LIST decides which codes
 * valid accepts and the order in which getList returns them, while getName reads only HASH_NAME.
 * Both valid and getName trim the code they are given first, so " UNIT_02 " counts as UNIT_02.
 */
package com.bratenor.nsc1.db.model.Constant;

import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;

public class ProjectUnit_UnitType {
	public static final String UNIT_01 = "UNIT_01";
	public static final String UNIT_02 = "UNIT_02";
	public static final String UNIT_03 = "UNIT_03";

	private static HashMap HASH_NAME = new HashMap();
	static {
		HASH_NAME.put("UNIT_01", "建设单位");
		HASH_NAME.put("UNIT_02", "施工单位");
		HASH_NAME.put("UNIT_03", "检查单位");
	}

	private static String[] LIST = {
		"UNIT_01",
		"UNIT_02",
		"UNIT_03",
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
	
	/**
	 * Returns defVal when the name found for the trimmed code trims to empty.
	 */
	public static String getName(String code, String defVal) {
		code = StringUtil.trim(code);
		String name = StringUtil.trim((String) HASH_NAME.get(code));
		if ( name.equals("") ) {
			return defVal;
		}
		return name;
	}
	
}
