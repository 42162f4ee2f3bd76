/*
 * Maps the int problem types 1 to 4 to labels for the four record types listed in the comment
 * below, storing keys as strings. valid and getName take an Integer and convert it with +"", so 3
 * matches "3".
 */
package com.bratenor.nsc1.db.model.Constant;

import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;

public class ProblemType {
	/**
	 * 巡视记录 RECORD_TYPE 1-巡视，2-旁站，3-安全，4-其他
	 */
	public static final int PROBLEM_TYPE_SCOUT = 1;
	
	public static final int PROBLEM_TYPE_SITE = 2;
	
	public static final int PROBLEM_TYPE_SAFE = 3;
	
	public static final int PROBLEM_TYPE_OTHER = 4;

	
	
	private static HashMap<String,String> HASH_NAME = new HashMap<String,String>();
	static{
		HASH_NAME.put(PROBLEM_TYPE_SCOUT+"", "巡视");
		HASH_NAME.put(PROBLEM_TYPE_SITE+"", "旁站");
		HASH_NAME.put(PROBLEM_TYPE_SAFE+"", "安全");
		HASH_NAME.put(PROBLEM_TYPE_OTHER+"", "其他");
		
	}
	/**
	 * LIST fixes the getList row order to 1, 2, 3, 4. A new type needs an entry here and in
	 * HASH_NAME.
	 */
	private static String[] LIST = new String[]{PROBLEM_TYPE_SCOUT+"",PROBLEM_TYPE_SITE+"",PROBLEM_TYPE_SAFE+"",PROBLEM_TYPE_OTHER+""};
	/**
		 * 键值是否合法
		 * @param key
		 * @return
		 */
		public static boolean valid(Integer key){
			// An int constant passed in is autoboxed to Integer. A null argument becomes "null"
			// and returns false, and 5 becomes "5" and also fails.
			String keyStr = key+"";
			for(int i=0;i<LIST.length;i++){
				if(LIST[i].equals(keyStr)){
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
		public static String getName(Integer code,String defVal){
			// getName(2, x) looks up "2" and returns the SITE label. An unmatched number gives
			// null from the map, which goes through StringUtil.trim before the empty check.
			String name = StringUtil.trim(HASH_NAME.get(code+""));
			if(name.equals("")){
				return defVal;
			}
			return name;
		}
}
