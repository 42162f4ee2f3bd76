/*
 * Maps work record type codes, including five RECORD_02_xx subtypes, to display names. valid
 * checks a trimmed code against LIST, and getList returns {code, name} rows in LIST order. getName
 * looks the trimmed code up in HASH_NAME and returns defVal when the name trims to empty.
 */
package com.bratenor.nsc1.db.model.Constant;

import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;

public class WorkRecord_Type {
	
	// 旁站
	public static final String SIDE_TONGYONG = "RECORD_02_01";
	public static final String SIDE_JUANCAIFANGSHUI = "RECORD_02_02";
	public static final String SIDE_HUITIANTU = "RECORD_02_03";
	public static final String SIDE_HUNNINGTU_SHIGONG = "RECORD_02_04";
	public static final String SIDE_HUNNINGTU_GUANZHUZHUANG = "RECORD_02_05";
	
	public static final String PATROL = "RECORD_01";
	
	public static final String SAFE = "RECORD_03";
	
	public static final String SIGNIN = "RECORD_05";
	
	public static final String SIGNOUT = "RECORD_06";
	
	public static final String OTHER = "RECORD_04";

	private static HashMap HASH_NAME = new HashMap();
	static {
		HASH_NAME.put("RECORD_02_01", "旁站-通用");
		HASH_NAME.put("RECORD_02_02", "旁站-卷材防水");
		HASH_NAME.put("RECORD_02_03", "旁站-回填土");
		HASH_NAME.put("RECORD_02_04", "旁站-混凝土施工");
		HASH_NAME.put("RECORD_02_05", "旁站-混凝土灌注桩");
		HASH_NAME.put("RECORD_01", "巡视");
		HASH_NAME.put("RECORD_03", "安全");
		HASH_NAME.put("RECORD_05", "签到");
		HASH_NAME.put("RECORD_06", "签退");
		HASH_NAME.put("RECORD_04", "其他");

	}

	/**
	 * LIST leaves out RECORD_04 (OTHER), so valid rejects it and getList omits it, but getName
	 * still returns its name. Rows come out with RECORD_01 first, ahead of the RECORD_02_xx
	 * subtypes.
	 */
	private static String[] LIST = {
		"RECORD_01",
		"RECORD_02_01",
		"RECORD_02_02",
		"RECORD_02_03",
		"RECORD_02_04",
		"RECORD_02_05",
		"RECORD_03",
		"RECORD_05",
		"RECORD_06",
	};

	/**
	 * Matching is exact after trimming, so " RECORD_05 " is accepted and "record_05" is not.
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
	
	public static String getName(String code, String defVal) {
		code = StringUtil.trim(code);
		String name = StringUtil.trim((String) HASH_NAME.get(code));
		if ( name.equals("") ) {
			return defVal;
		}
		return name;
	}
	
}
