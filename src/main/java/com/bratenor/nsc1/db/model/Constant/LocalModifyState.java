/*
 * Maps five string states (ADD, MOD, TMP, DEL, DOWNLOADED) to labels. Its members follow the
 * layout that GetConstantClass prints, with the same valid, getList and getName bodies.
 */
package com.bratenor.nsc1.db.model.Constant;

import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;

public class LocalModifyState {
	/**
	 *  "新增"
	 */
public static final String ADD = "ADD";
/**
 *  "修改"
 */
public static final String MOD = "MOD";
/**
 *  "临时"
 */
public static final String TMP = "TMP";
/**
 *  "删除"
 */
public static final String DEL = "DEL";
/**
 *  "已下载"
 */
public static final String DOWNLOADED = "DOWNLOADED";
		private static HashMap<String,String> HASH_NAME = new HashMap<String,String>();
		static{
			HASH_NAME.put(ADD, "新增");
			HASH_NAME.put(MOD, "修改");
			HASH_NAME.put(TMP, "临时");
			HASH_NAME.put(DEL, "删除");
			HASH_NAME.put(DOWNLOADED, "已下载");
		}
		/**
		 * Holds the accepted codes in getList row order. HASH_NAME needs an entry for each code,
		 * or that row's label is null.
		 */
		private static String[] LIST = new String[]{ADD,MOD,TMP,DEL,DOWNLOADED};
		/**
		 * 键值是否合法
		 * @param key
		 * @return
		 */
		public static boolean valid(String key){
			// An unknown code such as "UPD" matches no LIST entry, so valid returns false. A null
			// from trim also yields false because equals runs on the LIST element.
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
			// The code is trimmed before lookup, and a label that trims to empty returns defVal.
			String name = StringUtil.trim(HASH_NAME.get(StringUtil.trim(code)));
			if(name.equals("")){
				return defVal;
			}
			return name;
		}
}
