/*
 * Maps five string codes (REN, JIXIE, WULIAO, FAHUAN, JIBEN) to Chinese labels. valid checks a
 * trimmed key against LIST, getList returns code-label pairs in LIST order, and getName returns a
 * label or the caller's default.
 */
package com.bratenor.nsc1.db.model.Constant;

import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;

public class Attachment_PangzhanType {
	/**
	 *  "人"
	 */
	public static final String REN = "REN";
	/**
	 *  "机械"
	 */
	public static final String JIXIE = "JIXIE";
	/**
	 *  "物料"
	 */
	public static final String WULIAO = "WULIAO";
	/**
	 *  "法环"
	 */
	public static final String FAHUAN = "FAHUAN";
	/**
	 *  "基本"
	 */
	public static final String JIBEN = "JIBEN";
	
	
	private static HashMap<String,String> HASH_NAME = new HashMap<String,String>();
	static{
		HASH_NAME.put(REN, "人");
		HASH_NAME.put(JIXIE, "机械");
		HASH_NAME.put(WULIAO, "物料");
		HASH_NAME.put(FAHUAN, "法环");
		HASH_NAME.put(JIBEN, "基本");
	}
	private static String[] LIST = new String[]{REN,JIXIE,WULIAO,FAHUAN,JIBEN};
	/**
		 * 键值是否合法
		 * @param key
		 * @return
		 */
		public static boolean valid(String key){
			// The match is exact and case-sensitive after trimming, so "ren" fails. equals runs on
			// the LIST element, so a null key yields false.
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
			
			// Each call returns a fresh array with five rows, one per LIST entry, and every row
			// has a label.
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
			String name = StringUtil.trim(HASH_NAME.get(StringUtil.trim(code)));
			if(name.equals("")){
				return defVal;
			}
			return name;
		}
}
