/*
 * Defines string codes for attachment types and two maps over them: display names, and a code
 * table in which most codes map to themselves. LIST is the subset that valid and getList accept,
 * and it differs from the name map. SAMPLE, SAMPLE_QR_CODE, LOG_SUPERVISE and LOG_SAFE have names
 * but are not in LIST, while DIARY_JIANLI is in neither. Both maps are filled once, by the static
 * block, when the class is first initialised.
 */
package com.bratenor.nsc1.db.model.Constant;

import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;

public class Attachment_FileType {
	/**
	 *  "旁站-通用" 
	 */
	public static final String TONGYONG="RECORD_02_01";
	/**
	 *  "旁站-卷材防水"
	 */
	public static final String JUANCAIFANGSHUI="RECORD_02_02";
	/**
	 *  "旁站-回填土" 
	 */
	public static final String HUITIANTU="RECORD_02_03";
	/**
	 *  "旁站-混凝土施工" 
	 */
	public static final String HUNNINGTU_SHIGONG="RECORD_02_04";
	/**
	 *  "旁站-混凝土灌注桩"
	 */
	public static final String HUNNINGTU_GUANZHUZHUANG="RECORD_02_05";
	/**
	 *  "巡视" 
	 */
	public static final String PATROL="RECORD_01";
	/**
	 * "安全"
	 */
	public static final String SAFE="RECORD_03";
	/**
	 *  "签到"
	 */
	public static final String SIGNIN="RECORD_05";
	
	/**
	 *  "签退"
	 */
	public static final String SIGNOUT="RECORD_06";
	
	/**
	 *  "其他" 
	 */
	public static final String OTHER="RECORD_04";
	
	
	public static final String INSPECT_01="INSPECT_01";
	
	public static final String DIARY="DIARY_01";
	
	
	public static final String DIARY_JIANLI = "DIARY_02";
	/**
	 * "督办"
	 */
	public static final String SUPERVISE="PROCESS_01";
	/**
	 *  "跟进"
	 */
	public static final String FOLLOW="PROCESS_02";
	/**
	 *  "验收" 
	 */
	public static final String CHECK="PROCESS_03";
	
	public static final String ADDRESS="ADDRESS_01";
	
	/**
	 * 见证取样附件
	 */
	public static final String SAMPLE = "SAMPLE_01";
	/**
	 * 见证取样二维码
	 */
	public static final String SAMPLE_QR_CODE = "SAMPLE_QR_CODE_01";

	/**
	 * 监理日志
	 */
	public static final String LOG_SUPERVISE="LOG_01";
	/**
	 * 安全日志
	 */
	public static final String LOG_SAFE="LOG_02";

	/**
	 * ATTACH_TYPE_SAMPLE and ATTACH_TYPE_SAMPLE_QR_CODE hold the same strings as SAMPLE and
	 * SAMPLE_QR_CODE, so equals treats either pair as one code. The four RECORD_02_SIDE codes and
	 * ADVERTISING_PICTURE have no entry in either map.
	 */
	public static final String ATTACH_TYPE_SAMPLE="SAMPLE_01";
	public static final String ATTACH_TYPE_SAMPLE_QR_CODE="SAMPLE_QR_CODE_01";
	public static final String ATTACH_TYPE_RECORD_REN="RECORD_02_SIDE_01";
	public static final String ATTACH_TYPE_RECORD_JIQI="RECORD_02_SIDE_02";
	public static final String ATTACH_TYPE_RECORD_WULIAO="RECORD_02_SIDE_03";
	public static final String ATTACH_TYPE_RECORD_FAHUAN="RECORD_02_SIDE_04";
	public static final String ATTACH_TYPE_ADVERTISING_PICTURE="ADVERTISING_PICTURE";
	/**
	 * Keyed by code and filled only in the static block below. Record, diary, log and INSPECT_01
	 * codes map to themselves there.
	 */
	public static HashMap<String,String> ATTACH_OTHER_TABLE = new HashMap<String,String>() ;
	
	/**
	 * Declared before the static block because static initialisers run in textual order and the
	 * block writes to this map.
	 */
	private static HashMap<String,String> HASH_NAME = new HashMap<String,String>();
	static{
		HASH_NAME.put(TONGYONG, "旁站-通用");
		HASH_NAME.put(JUANCAIFANGSHUI, "旁站-卷材防水");
		HASH_NAME.put(HUITIANTU, "旁站-回填土");
		HASH_NAME.put(HUNNINGTU_SHIGONG, "旁站-混凝土施工");
		HASH_NAME.put(HUNNINGTU_GUANZHUZHUANG, "旁站-混凝土灌注桩");
		HASH_NAME.put(PATROL, "巡视");
		HASH_NAME.put(SAFE, "安全");
		HASH_NAME.put(SIGNIN, "签到");
		HASH_NAME.put(SIGNOUT, "签退");
		HASH_NAME.put(OTHER, "其他");
		HASH_NAME.put(DIARY, "日记");
		HASH_NAME.put(SUPERVISE, "督办");
		HASH_NAME.put(FOLLOW, "跟进");
		HASH_NAME.put(CHECK, "验收");
		HASH_NAME.put(ADDRESS, "位置");
		HASH_NAME.put(SAMPLE, "见证取样附件");
		HASH_NAME.put(SAMPLE_QR_CODE, "见证取样二维码");
		HASH_NAME.put(INSPECT_01, "工程巡检附件");
		HASH_NAME.put(LOG_SUPERVISE, "监理日志");
		HASH_NAME.put(LOG_SAFE, "安全日志");
		
		
		ATTACH_OTHER_TABLE.put(PATROL, "RECORD_01");
		ATTACH_OTHER_TABLE.put(SAFE, "RECORD_03");
		ATTACH_OTHER_TABLE.put(OTHER, "RECORD_04");
		ATTACH_OTHER_TABLE.put(SIGNIN, "RECORD_05");
		ATTACH_OTHER_TABLE.put(SIGNOUT, "RECORD_06");
		ATTACH_OTHER_TABLE.put(TONGYONG, "RECORD_02_01");
		ATTACH_OTHER_TABLE.put(JUANCAIFANGSHUI, "RECORD_02_02");
		ATTACH_OTHER_TABLE.put(HUITIANTU, "RECORD_02_03");
		ATTACH_OTHER_TABLE.put(HUNNINGTU_SHIGONG, "RECORD_02_04");
		ATTACH_OTHER_TABLE.put(HUNNINGTU_GUANZHUZHUANG, "RECORD_02_05");
		ATTACH_OTHER_TABLE.put(DIARY, "DIARY_01");
		ATTACH_OTHER_TABLE.put(DIARY_JIANLI,"DIARY_02");
		ATTACH_OTHER_TABLE.put(LOG_SAFE,"LOG_02");
		ATTACH_OTHER_TABLE.put(LOG_SUPERVISE,"LOG_01");
		// The int process types become text keys through +"". For example, PROCESS_TYPE_SUPERVISE
		// (1) is stored under "1" and maps to "PROCESS_01". A lookup by number needs the same
		// conversion, since an Integer key would not equal "1".
		ATTACH_OTHER_TABLE.put(ProcessRecordType.PROCESS_TYPE_SUPERVISE+"",SUPERVISE);
		ATTACH_OTHER_TABLE.put(ProcessRecordType.PROCESS_TYPE_FOLLOW+"",FOLLOW);
		ATTACH_OTHER_TABLE.put(ProcessRecordType.PROCESS_TYPE_CHECK+"",CHECK);
		ATTACH_OTHER_TABLE.put(INSPECT_01, INSPECT_01);
		
		
		
	}
	/**
	 * This order is the row order of getList. A new code must be added here to pass valid, and to
	 * HASH_NAME to get a label in getList.
	 */
	private static String[] LIST = new String[]{TONGYONG,JUANCAIFANGSHUI,HUITIANTU,HUNNINGTU_SHIGONG,HUNNINGTU_GUANZHUZHUANG,PATROL,
		SAFE,SIGNIN,SIGNOUT,OTHER,DIARY,SUPERVISE,FOLLOW,CHECK,ADDRESS,INSPECT_01};
	
	/**
	 * 键值是否合法
	 * @param key
	 * @return
	 */
	public static boolean valid(String key){
		// The key passes through StringUtil.trim before matching. Because equals is called on the
		// LIST element, a null result yields false rather than an exception.
		key = StringUtil.trim(key);
		for(int i=0;i<LIST.length;i++){
			if(LIST[i].equals(key)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 获取列表
	 * @return
	 */
	public static String[][] getList(){
		// Builds a new LIST.length by 2 array on each call, with the code in column 0 and its
		// HASH_NAME label in column 1. Callers can change it without touching LIST.
		String[][] result = new String[LIST.length][2];
		for(int i=0;i<LIST.length;i++){
			result[i][0] = LIST[i];
			result[i][1] = HASH_NAME.get(LIST[i]);
		}
		return result;
	}
	/**
	 * 根据代码获取名称
	 * @param code  值代码
	 * @param defVal   如果没有该代码，返回的值
	 * @return
	 */
	public static String getName(String code,String defVal){
		// Both the code and the looked-up label go through StringUtil.trim, and a label that trims
		// to empty returns defVal. For a code absent from HASH_NAME, such as DIARY_02, the lookup
		// gives null, and the result depends on what StringUtil.trim makes of null.
		String name = StringUtil.trim(HASH_NAME.get(StringUtil.trim(code)));
		if(name.equals("")){
			return defVal;
		}
		return name;
	}
	
}
