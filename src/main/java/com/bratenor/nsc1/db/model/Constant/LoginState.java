/*
 * Maps the Integer login states 1 (LOGIN) and 0 (LOGOUT) to labels. Keys are kept as strings, so
 * valid and getName first convert their Integer argument with +"".
 */
package com.bratenor.nsc1.db.model.Constant;

import com.bratenor.nsc1.util.StringUtil;

import java.util.HashMap;

public class LoginState {
	/**
	 *  "登录"
	 */
public static final Integer LOGIN = 1;
/**
 *  "登出"
 */
public static final Integer LOGOUT = 0;
		private static HashMap<String,String> HASH_NAME = new HashMap<String,String>();
		static{
			HASH_NAME.put(LOGIN+"", "登录");
			HASH_NAME.put(LOGOUT+"", "登出");
		}
		private static String[] LIST = new String[]{LOGIN+"",LOGOUT+""};
		/**
		 * 键值是否合法
		 * @param key
		 * @return
		 */
		public static boolean valid(Integer key){
			// A null key becomes "null" and matches neither entry, so valid(null) returns false. 2
			// becomes "2" and also fails.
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
			// getName(1, x) looks up "1" and returns the LOGIN label. A null code looks up "null".
			String name = StringUtil.trim(HASH_NAME.get(code+""));
			if(name.equals("")){
				return defVal;
			}
			return name;
		}
}
