/*
 * Sends the login and OSS-info requests to the configured server and turns the JSON replies into
 * results. login posts the credentials and packs the outcome into a String array whose first
 * element is "true" or "false". getOss sends the stored auth values and returns an OSSInfoModel,
 * or null on any failure. Both build their URLs from Constants.getUrl(), so a server base must be
 * saved first.
 */
package com.bratenor.nsc1.http;

import android.content.Context;
import android.util.Log;

import com.bratenor.nsc1.db.model.OSSInfoModel;
import com.bratenor.nsc1.util.SecretUtil;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class BusinessUtil {

	/**
	 * Milliseconds since the epoch, set by changePage; it stays 0 until changePage first runs.
	 */
	public static long LAST_ACCESS_TIME;

	/**
	 * 设置进入页面时间
	 */
	public static void changePage() {
		LAST_ACCESS_TIME = System.currentTimeMillis();
	}

	/**
	 *
	 * @param username 用户名
	 * @param password 用户密码
	 * @param myid 登陆人员系统自动生成id
	 * @param phoneId 设备id
	 * @param loginState 登录状态
	 * @return
	 */
	public static String[] login(Context context, String username, String password, String myid, String phoneId, String loginState)  {
		// Every failure path returns an array instead of throwing; this outer catch also covers
		// errors from the JSON lookups and decryption.
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("username", username);
			// The password is encrypted with AuthUtil.PASSWORD before sending; the key in the
			// reply is decrypted with the same value below.
			map.put("password", SecretUtil.encrypt(password, AuthUtil.PASSWORD));
			map.put("id", myid);
			map.put("phoneId", phoneId);
			map.put("loginState", loginState);

			String s = null;
			try {
				// Spaces are removed from the whole URL, including the relative path.
				String url = (Constants.getUrl()+ Constants.URL_LOGIN).replace(" ", "");
				s = HttpUtil.httpPost(url, map, Constants.CHARSET, 20 * 1000, true);
			} catch (Exception e) {
				return new String[]{"false", "跟服务器通讯出现异常[" + e.getMessage() + "]"};
			}
			JSONObject jo;
			try {
				// The cast throws ClassCastException when the body is a JSON array or a bare
				// value, and this catch reports that as a parse failure too.
				jo = (JSONObject) new JSONTokener(s).nextValue();
			} catch (Exception e) {
				return new String[]{"false", "解析服务器返回信息失败[" + e.getMessage() + "]"};
			}
			// Success is decided only by code equal to the string "1"; any other code returns msg
			// as the error text.
			if (JsonUtil.getStringByPath(jo, "code").equals("1")) {
				// The result shape depends on loginState. "true" yields seven elements, "false"
				// yields the flag and msg, and any other value yields the flag alone.
				if(loginState.equals("true")){
					//loginState为true时，从返回信息data节点下key中取出数据
					//需要的数据：用户key
					String key = SecretUtil.decrypt(JsonUtil.getStringFromJson(jo, "data/key", true, null), AuthUtil.PASSWORD);
					//用户在服务器自动生成的id
					String userId = JsonUtil.getStringFromJson(jo, "data/userId", true, null);
					//用户真实姓名
					String realName = JsonUtil.getStringFromJson(jo, "data/realname", false, "");
                    //用户是否是项目领导
					String isLeader = JsonUtil.getStringFromJson(jo, "data/isLeader", false, "");
                    //项目id
					String proId = JsonUtil.getStringFromJson(jo, "data/proId", false, "");
					// The elements are flag, key, userId, proId, realName, isLeader and the
					// proRoleList JSON text. proId comes before realName here, unlike the lookup
					// order above, and callers read the elements by position.
					return new String[]{"true", key, userId, proId, realName, isLeader, JsonUtil.getJSONArrayByPath(jo,"data/proRoleList").toString()};
				}else  if(loginState.equals("false")){
					return new String[]{"true", JsonUtil.getStringByPath(jo, "msg")};
				}else{
					return new String[]{"true"};
				}

			} else {
				return new String[]{"false", JsonUtil.getStringByPath(jo, "msg")};
			}
		} catch (Exception e) {
			return new String[]{"false", "未知错误[" + e.getMessage() + "]"};
		}
	}

	/**
	 * 获取OSS资源信息
	 *
	 * @return
	 */
	public static OSSInfoModel getOss() {
		// Any exception, or any code other than "1", ends in the null return below.
		try {
			String url = Constants.getUrl() + Constants.URL_OSS;
			HashMap<String, String> map = new HashMap<String, String>();
			AuthUtil.setAuth(map);
			String result = HttpUtil.httpGet(url.replace(" ", ""), map, Constants.CHARSET, 60 * 1000, true);
			Log.e("--", "获取OSS信息请求 " + url);

			JSONObject jo = (JSONObject) new JSONTokener(result).nextValue();
			// Only code "1" builds a model; other codes fall through to null without logging msg.
			if (JsonUtil.getStringByPath(jo, "code").equals("1")) {
				String ak = JsonUtil.getStringFromJson(jo, "data/ak", false, "");
				String sk = JsonUtil.getStringFromJson(jo, "data/sk", false, "");
				String bucketName = JsonUtil.getStringFromJson(jo, "data/bucketName", false, "");
				String endpoint = JsonUtil.getStringFromJson(jo, "data/endpoint", false, "");
				String ossCallback = JsonUtil.getStringFromJson(jo, "data/ossCallback", false, "");

				return new OSSInfoModel(ak, sk, bucketName, endpoint, ossCallback);
			}
		} catch (Exception e) {
			Log.e("--", "获取OSS信息异常," + e.getMessage(), e);
		}
		return null;
	}
}
