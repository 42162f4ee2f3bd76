/*
 * Holds the logged-in user's credentials in static fields and moves them into request maps and
 * HTTP headers. login fills the fields from a stored login record, and logout resets them to empty
 * strings. setAuth copies them into a map under the auth_ keys, and setRequestHeader reads that
 * map back to add the nsc, ttsx and app_type headers. The state is static, so every caller in the
 * process shares one current user.
 */
package com.bratenor.nsc1.http;

import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.util.SecretUtil;

import java.util.Map;

import org.apache.http.HttpRequest;

public class AuthUtil {

	/**
	 * BusinessUtil uses this as the second argument to SecretUtil when it encrypts the login
	 * password and decrypts the returned key.
	 */
	public static String PASSWORD = "<PASSWORD_KEY>";
    public static String APP_TYPE_IOS = "IOS";
    public static String APP_TYPE_ANDROID = "ANDROID";

	public final static String AUTH_MYID = "auth_myid";

	public static String MYID = "";// 登陆人员系统自动生成id

    public final static String AUTH_USERNAME = "auth_username";
    public final static String AUTH_PASSWORD = "auth_password";

    public final static String AUTH_PROIDS = "proIds";

    public static String PASSWORD_TMP ="";
    public static String USERNAME = "";
    public static String ROLETYPE = "";

    public static String USERID = "";
    public static String PROID = "";

    /**
     * 标识登录
     */
    public static void login(UserLoginInfoModel entFacUserRelation){

        // The decrypted key becomes the password, so the one-argument setAuth later sends it as
        // auth_password.
        PASSWORD_TMP = SecretUtil.decrypt(entFacUserRelation.getKey());//口令
        USERNAME = entFacUserRelation.getUserName();//用户名
        MYID = entFacUserRelation.getId();//登陆人员系统自动生成id
        USERID = entFacUserRelation.getUserId();
        PROID = entFacUserRelation.getProId();
        ROLETYPE = entFacUserRelation.getRoleType();
    }

    /**
     * 标识退出登录
     */
    public static void logout(){

        MYID = "";// 登陆人员系统自动生成id
        PASSWORD_TMP = "";//口令
        USERNAME = "";
        USERID = "";
        ROLETYPE = "";
        PROID = "";
    }
	
	/**
	 * 保存数据到map
	 * @param hash
     * @param myid
     * @param password_tmp
     * @param username
     *
     */
	public static void setAuth(Map<String, String> hash, String myid,
			String password_tmp, String username) {
		// Overwrites any values already stored under these three keys.
		hash.put(AUTH_MYID, myid);
		hash.put(AUTH_PASSWORD, password_tmp);
		hash.put(AUTH_USERNAME, username);
	}
    /**
     * 保存数据到map
     * @param hash
     *
     */
    public static void setAuth(Map<String, String> hash) {
        // Reads the current static fields, so it needs a prior login to carry real values; after
        // logout it puts empty strings.
        setAuth(hash, MYID, PASSWORD_TMP, USERNAME);
    }
	
	/**
	 * 保存数据到Head
	 */
	public static void setRequestHeader(HttpRequest request,
			Map<String, String> data) {
		request.addHeader("nsc", data.get(AUTH_MYID));
		// The password is never sent as its own header; ttsx holds SecretUtil.encrypt applied to
		// the map's username and password.
		request.addHeader("ttsx", SecretUtil.encrypt(
				data.get(AUTH_USERNAME), data.get(AUTH_PASSWORD)));
		// Sends the Android value on every request; APP_TYPE_IOS is never used here.
		request.addHeader("app_type", APP_TYPE_ANDROID);
	}
	
	/**
	 * 判断名称为auth_XXX都判定为封装后的数据
	 * @param name
	 * @return
	 */
	public static boolean isAuthParam(String name){
		// Matches exactly these three names, not any auth_ prefix, so proIds is not treated as an
		// auth key; a null name throws NullPointerException.
		if(name.equals(AUTH_MYID)
				|| name.equals(AUTH_PASSWORD)
				|| name.equals(AUTH_USERNAME)
				)
			return true;
		return false;
	}
	
}
