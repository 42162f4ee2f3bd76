/*
 * Maps user-type codes to Chinese role names, with a fallback label for any code it does not list.
 */
package com.bratenor.nsc1.util;

public class PeopleTypeUtils {

    /**
     * usertype must be non-null, because equals is called on it and a null would throw
     * NullPointerException.
     */
    public  static  String type(String usertype){

        // The two numeric codes give the inspection roles, and the USER_, BUILD_ and CONSTRACT_
        // codes give supervision, client and contractor roles.
        if (usertype.equals("1")){
            return "巡检组长";
        }else if (usertype.equals("2")){
            return "巡检员";
        }else if (usertype.equals("USER_01")){
            return "总监";
        }else if (usertype.equals("USER_02")){
            return "总代";
        }else if (usertype.equals("USER_03")){
            return "监理人员";
        }else if (usertype.equals("USER_04")){
            return "监理安全工程师";
        }
        else if (usertype.equals("USER_05")){
            return "日志工程师";
        }
        else if (usertype.equals("BUILD_01")){
            return "建设单位领导";
        }
        else if (usertype.equals("BUILD_02")){
            return "建设单位工程部";
        }
        else if (usertype.equals("CONSTRACT_01")){
            return "施工单位项目经理";
        }
        else if (usertype.equals("CONSTRACT_02")){
            return "施工单位总工";
        }
        else if (usertype.equals("CONSTRACT_03")){
            return "施工单位安全总监";
        }
        else if (usertype.equals("CONSTRACT_04")){
            return "施工单位质检员";
        }
        else if (usertype.equals("CONSTRACT_05")){
            return "施工单位安全员";
        }
        else if (usertype.equals("CONSTRACT_06")){
            return "施工单位实验员";
        }
        else if (usertype.equals("CONSTRACT_07")){
            return "施工单位工长";
        }else{
            // Every unmatched code, including an empty string, falls through to this last label.
            return "检查单位实验员";
        }

    }
}
