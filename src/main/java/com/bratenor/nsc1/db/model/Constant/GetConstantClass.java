/*
 * Prints Java source to standard output for a constant class with a name map, a LIST array, and
 * valid, getList and getName methods, built from rows of {constant name, value, label}. The output
 * covers only the members, so the package, the imports for HashMap and StringUtil, and the class
 * header must be written around it. The rows are hard-coded in main.
 */
package com.bratenor.nsc1.db.model.Constant;

import java.util.ArrayList;
import java.util.List;

public class GetConstantClass {
	public static void main(String[] args) {
		// Each row is {name, value, label}. The name is upper-cased for the constant and LIST, the
		// value goes inside quotes, and the label becomes both the Javadoc text and the HASH_NAME
		// value.
		List<String[]> list = new ArrayList<String[]>();
		list.add(new String[]{"ADD","ADD","新增"});
		list.add(new String[]{"MOD","MOD","修改"});
		for(int i=0;i<list.size();i++){
			System.out.println("\t\t/**");
			System.out.println("\t\t * "+list.get(i)[2]);
			System.out.println("\t\t */");
			// Row {"ADD","ADD","新增"} prints public static final String ADD = "ADD";. Values and
			// labels are printed unescaped, so they must contain no double quote or backslash for
			// the output to be valid Java.
			System.out.println("public static final String "+list.get(i)[0].toUpperCase()+" = \""+list.get(i)[1]+"\";");
		}
		System.out.println("\t\tprivate static HashMap<String,String> HASH_NAME = new HashMap<String,String>();");
		System.out.println("\t\tstatic{");
		for(int i=0;i<list.size();i++){
			System.out.println("\t\t\tHASH_NAME.put("+list.get(i)[0].toUpperCase()+", \""+list.get(i)[2]+"\");");
		}
		System.out.println("\t\t}");
		// Joins the upper-cased names with commas and no spaces, adding a separator only once
		// something is already in the buffer. The two rows give "ADD,MOD".
		StringBuffer sb =new StringBuffer();
		for(int i=0;i<list.size();i++){
			if(sb.length()>0){
				sb.append(",");
			}
			sb.append(list.get(i)[0].toUpperCase());
		}
		System.out.println("\t\tprivate static String[] LIST = new String[]{"+sb.toString()+"};");
		System.out.println("\t\t/**");
		System.out.println("\t\t * 键值是否合法");
		System.out.println("\t\t * @param key");
		System.out.println("\t\t * @return");
		System.out.println("\t\t */");
		// The printed valid and getName take a String. Integer-coded classes such as LoginState
		// instead convert their key with +"".
		System.out.println("\t\tpublic static boolean valid(String key){");
		System.out.println("\t\t\tkey = StringUtil.trim(key);");
		System.out.println("\t\t\tfor(int i=0;i<LIST.length;i++){");
		System.out.println("\t\t\t\tif(LIST[i].equals(key)){");
		System.out.println("\t\t\t\t\treturn true;");
		System.out.println("\t\t\t\t}");
		System.out.println("\t\t\t}");
		System.out.println("\t\t\treturn false;");
		System.out.println("\t\t}");
		System.out.println("\t");
		System.out.println("\t\t/**");
		System.out.println("\t\t * 获取列表");
		System.out.println("\t\t * @return");
		System.out.println("\t\t */");
		System.out.println("\t\tpublic static String[][] getList(){");
		System.out.println("\t\t\tString[][] result = new String[LIST.length][2];");
		System.out.println("\t\t\tfor(int i=0;i<LIST.length;i++){");
		System.out.println("\t\t\t\tresult[i][0] = LIST[i];");
		System.out.println("\t\t\t\tresult[i][1] = HASH_NAME.get(LIST[i]);");
		System.out.println("\t\t\t}");
		System.out.println("\t\t\treturn result;");
		System.out.println("\t\t}");
		System.out.println("\t\t/**");
		System.out.println("\t\t * 根据代码获取名称");
		System.out.println("\t\t * @param code  值代码");
		System.out.println("\t\t * @param defVal   如果没有该代码，返回的值");
		System.out.println("\t\t * @return");
		System.out.println("\t\t */");
		System.out.println("\t\tpublic static String getName(String code,String defVal){");
		System.out.println("\t\t\tString name = StringUtil.trim(HASH_NAME.get(StringUtil.trim(code)));");
		System.out.println("\t\t\tif(name.equals(\"\")){");
		System.out.println("\t\t\t\treturn defVal;");
		System.out.println("\t\t\t}");
		System.out.println("\t\t\treturn name;");
		System.out.println("\t\t}");
	}
}
