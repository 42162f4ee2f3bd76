/*
 * Holds the project user-type codes with their display names, from the inspection group leader and
 * member codes "1" and "2" to the USER_, BUILD_ and CONSTRACT_ role codes. LIST fixes which codes
 * valid accepts and the row order of getList, while getName reads HASH_NAME directly. Both valid
 * and getName trim the code they are given before comparing or looking it up.
 */
package com.bratenor.nsc1.db.model.Constant;

import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;

public class ProjectUser_UserType {
	// 组长
	public static final String GROUPLEADER = "1";
	
	// 巡检员
	public static final String MEMBER = "2";
	
	public static final String USER_01 = "USER_01";
	public static final String USER_02 = "USER_02";
	public static final String USER_03 = "USER_03";
	public static final String USER_04 = "USER_04";
	public static final String USER_05 = "USER_05";
	
	public static final String BUILD_01 = "BUILD_01";
	
	public static final String BUILD_02 = "BUILD_02";
	
	public static final String CONSTRACT_01 = "CONSTRACT_01";
	
	public static final String CONSTRACT_02 = "CONSTRACT_02";
	
	public static final String CONSTRACT_03 = "CONSTRACT_03";

	public static final String CONSTRACT_04 = "CONSTRACT_04";
	
	public static final String CONSTRACT_05 = "CONSTRACT_05";
	
	public static final String CONSTRACT_06 = "CONSTRACT_06";
	
	public static final String CONSTRACT_07 = "CONSTRACT_07";
	
	public static final String CONSTRACT_08 = "CONSTRACT_08";

	/**
	 * The BUILD_02 name is stored with a trailing space. getName trims it off, but getList returns
	 * it as stored.
	 */
	private static HashMap HASH_NAME = new HashMap();
	static {
		HASH_NAME.put("1", "巡检组长");
		HASH_NAME.put("2", "巡检员");
		HASH_NAME.put("USER_01", "总监");
		HASH_NAME.put("USER_02", "总代");
		HASH_NAME.put("USER_03", "监理人员");
		HASH_NAME.put("USER_04", "监理安全工程师");
		HASH_NAME.put("USER_05", "日志工程师");
		
		HASH_NAME.put("BUILD_01", "建设单位领导");
		HASH_NAME.put("BUILD_02", "建设单位工程部 ");
		
		HASH_NAME.put("CONSTRACT_01", "施工单位项目经理");
		HASH_NAME.put("CONSTRACT_02", "施工单位总工");
		HASH_NAME.put("CONSTRACT_03", "施工单位安全总监");
		HASH_NAME.put("CONSTRACT_04", "施工单位质检员");
		HASH_NAME.put("CONSTRACT_05", "施工单位安全员");
		HASH_NAME.put("CONSTRACT_06", "施工单位实验员");
		HASH_NAME.put("CONSTRACT_07", "施工单位工长");
		HASH_NAME.put("CONSTRACT_08", "检查单位实验员");
	}

	/**
	 * All 17 codes here also have a HASH_NAME entry, so no getList row has a null name.
	 */
	private static String[] LIST = {
		"1",
		"2",
		"USER_01",
		"USER_02",
		"USER_03",
		"USER_04",
		"USER_05",
		"BUILD_01",
		"BUILD_02",
		"CONSTRACT_01",
		"CONSTRACT_02",
		"CONSTRACT_03",
		"CONSTRACT_04",
		"CONSTRACT_05",
		"CONSTRACT_06",
		"CONSTRACT_07",
		"CONSTRACT_08",
	};

	/**
	 * Comparison is exact and case-sensitive after trimming, so "user_01" is rejected while "
	 * USER_01" is accepted.
	 */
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
	 * For example, getName("2", "?") returns the member name, not "?". defVal comes back only when
	 * the name found trims to empty.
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
