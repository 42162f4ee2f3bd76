package com.bratenor.nsc1.http;

import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.api.model.WeatherModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.ProEngineerSurvey;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.Unit;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Http4RefreshData
{
	protected static String logFlag = "";
	public static List<String> timeList = new ArrayList<String>();
    /**
     * 下载工程数据
     */
	public static void downloadProject(){
        long t1 = System.currentTimeMillis();
        
        List<UserLoginInfoModel> uList = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
        // With no saved login info nothing is requested, and no timing entry is added.
        if(uList == null || uList.size() < 1){
        	return;
        }
		StringBuffer usernameBuffer = new StringBuffer();
		for (int i = 0; i < uList.size(); i++) {
			UserLoginInfoModel model = uList.get(i);
			// Produces a comma list such as "a,b,c" with no trailing comma.
			if (usernameBuffer.length() > 0)
				usernameBuffer.append(",");
			usernameBuffer.append(model.getUserName());
		}
		
		List<Project> pList = DBStoreHelper.getInstance(null).getProjectAll();
		StringBuffer localDataBuf = new StringBuffer();
		if(pList != null && pList.size() > 0){
			for(int i = 0;i<pList.size();i++){
                Project local = pList.get(i);
                // Rows created on the device (ADD) or kept as drafts (TMP) are left out of
                // localdata, because only rows that came from the server have a server modifyTime
                // to compare.
                if(StringUtil.trim(local.getLocalModifyState()).equals("ADD")||StringUtil.trim(local.getLocalModifyState()).equals("TMP")){
                    continue;
                }
				String id = local.getId();
				String modifyTime = local.getModifyTime();
				if (localDataBuf.length() > 0)
					localDataBuf.append(",");
				// Values go into the JSON text without escaping, so ids and times are expected to
				// contain no quotes or backslashes.
				localDataBuf.append("{\"id\":\"" + id + "\",\"modifyTime\":\"" + modifyTime + "\"}");
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		// localdata is sent only when at least one row qualifies. Otherwise the request carries
		// just usernames and auth.
		if (localDataBuf.length() > 0)
			params.put("localdata", "[" + localDataBuf.toString() + "]");
		
		if (usernameBuffer.length() > 0)
			params.put("usernames", usernameBuffer.toString());
		
		AuthUtil.setAuth(params);
		String url = Constants.getUrl() + "mobileProject/getProjectsByUser.do";
		String ret = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);
		// logFlag holds the raw response of the last request. On a non-"1" code it is replaced by
		// the server's msg. It is static and shared, so the last request to finish sets it.
		logFlag = ret;
		
        try {
        	JSONObject json = (JSONObject) new JSONTokener(ret).nextValue();
			String code = JsonUtil.getStringByPath(json, "code");
			// Any code other than "1" is thrown and caught below, so nothing is saved or deleted
			// for that response.
			if (!code.equals("1")) {
                logFlag = JsonUtil.getStringByPath(json, "msg");
				throw new Exception(ret);
			}
			JSONArray data = JsonUtil.getJSONArrayByPath(json,"data");
			if (data != null && data.length() > 0) {
                List<Project> p_list = new ArrayList<Project>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject jo = data.getJSONObject(i);
					// A missing or non-numeric syncState aborts the rest of the array. Deletes
					// done so far stay, and nothing from this response is saved.
					int syncState = JsonUtil.getIntegerFromJson(jo, "syncState", true, null);
					// syncState 2 deletes the local row at once. Other rows are only collected and
					// saved in one batch after the loop, so deletes happen before the batch save.
					if(syncState == 2){
                        String _proId = JsonUtil.getStringFromJson(jo, "id", true, null);
                        DBStoreHelper.getInstance(null).deleteProjectById(_proId);
                    }else{
						Project p = new Project();
						p.setId(JsonUtil.getStringFromJson(jo, "id", true, null));
						p.setProjectName(JsonUtil.getStringFromJson(jo, "proName", true, null));
						p.setProjectNumber(JsonUtil.getStringFromJson(jo, "proNumber", true, null));
						p.setProjectState(JsonUtil.getStringFromJson(jo, "proState", true, null));
						p.setState(JsonUtil.getIntegerFromJson(jo, "state", true, null));
						
						p.setExtendInfo(JsonUtil.getStringFromJson(jo, "extendInfo", false, ""));
						p.setCreateIp(JsonUtil.getStringFromJson(jo, "createip", false, ""));
						p.setCreateTime(JsonUtil.getStringFromJson(jo, "createtime", false, ""));
						p.setCreateUserName(JsonUtil.getStringFromJson(jo, "createusername", false, ""));
						p.setModifyIp(JsonUtil.getStringFromJson(jo, "modifyip", false, ""));
						p.setModifyTime(JsonUtil.getStringFromJson(jo, "modifytime", false, ""));
						p.setModifyUserName(JsonUtil.getStringFromJson(jo, "modifyusername", false, ""));
						p.setLocalModifyUserName("");
						p.setLocalModifyState("DOWNLOADED");
						p.setLocalModifyTime("");
						p_list.add(p);
					}
				}
				DBStoreHelper.getInstance(null).saveProjects(p_list);
			}
		} catch (Exception e) {
			Log.e("下载project数据失败",e.getMessage());
			UpErrorLog(e.getLocalizedMessage());
		}
		
		long t2 = System.currentTimeMillis();
        // Each call appends one entry to the shared timeList.
        timeList.add("下载project耗时："+(t2-t1));
	}
	
    public static void downloadUser(){
        long t1 = System.currentTimeMillis();
        
		List<UserLoginInfoModel> uList = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
        if(uList == null || uList.size() < 1){
        	return;
        }
		List<ProjectUser> pList = DBStoreHelper.getInstance(null).getProjectUserAll();
		// Hashtable rejects null keys, so a link with a null user id throws NullPointerException
		// here, outside the try, and ends the whole method.
		Hashtable<String,String> phashTable = new Hashtable<String,String>();
		if(pList != null && pList.size() > 0){
			for(int i = 0;i<pList.size();i++){
                ProjectUser local = pList.get(i);
                phashTable.put(local.getUserId(), "");
			}
		}
		List<User> localUser = DBStoreHelper.getInstance(null).getUserAll();
		
		StringBuffer localDataBuf = new StringBuffer();
		if(localUser != null && localUser.size() > 0){
			for(int i = 0;i<localUser.size();i++){
                User local = localUser.get(i);
                if(StringUtil.trim(local.getLocalModifyState()).equals("ADD")||StringUtil.trim(local.getLocalModifyState()).equals("TMP")){
                    continue;
                }
				String id = local.getId();
				String modifyTime = local.getModifyTime();
				if (localDataBuf.length() > 0)
					localDataBuf.append(",");
				localDataBuf.append("{\"id\":\"" + id + "\",\"modifyTime\":\"" + modifyTime + "\"}");
				
				// Users already stored locally are dropped from the table so they are listed once,
				// with their real modifyTime.
				if(phashTable.containsKey(id)){
					phashTable.remove(id);
				}
			}
		}
		// Project links that name a user with no local User row are still in this table after the
		// loop above. They are sent with modifyTime "-1", so the server has no local version to
		// compare against. Example: links to u1 and u2 with only u1 stored locally sends
		// [{"id":"u1","modifyTime":"…"},{"id":"u2","modifyTime":"-1"}].
		Enumeration<String> keys = phashTable.keys();
		while(keys.hasMoreElements()){
			String id = keys.nextElement();
			if (localDataBuf.length() > 0)
				localDataBuf.append(",");
			localDataBuf.append("{\"id\":\"" + id + "\",\"modifyTime\":\"-1\"}");
		}
		Map<String, String> params = new HashMap<String, String>();
		if (localDataBuf.length() > 0)
			params.put("localdata", "[" + localDataBuf.toString() + "]");
		
		AuthUtil.setAuth(params);
		String url = Constants.getUrl() + Constants.URL_USER_SELECT;
		String ret = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);
		logFlag = ret;
		
        try {
        	JSONObject json = (JSONObject) new JSONTokener(ret).nextValue();
			String code = JsonUtil.getStringByPath(json, "code");
			if (!code.equals("1")) {
                logFlag = JsonUtil.getStringByPath(json, "msg");
				throw new Exception(ret);
			}
			JSONArray data = JsonUtil.getJSONArrayByPath(json,"data");
			if (data != null && data.length() > 0) {
                List<User> u_list = new ArrayList<User>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject jo = data.getJSONObject(i);
					int syncState = JsonUtil.getIntegerFromJson(jo, "syncState", true, null);
					if(syncState == 2){
						String id = JsonUtil.getStringFromJson(jo, "id", true, null);
                        DBStoreHelper.getInstance(null).deleteUserById(id);
                    }else{
						User u = new User();
						u.setId(JsonUtil.getStringFromJson(jo, "id", true, null));
						u.setUserName(JsonUtil.getStringFromJson(jo, "username", true, null));
						u.setState(JsonUtil.getIntegerFromJson(jo, "state", true, null));
						u.setUnit(JsonUtil.getStringFromJson(jo, "unit", true, null));
						u.setRealName(JsonUtil.getStringFromJson(jo, "realname", true, null));
						u.setSex(JsonUtil.getIntegerFromJson(jo, "sex", true, null));
						
						u.setAddress(JsonUtil.getStringFromJson(jo, "address", false, ""));
						u.setBirthday(JsonUtil.getStringFromJson(jo, "birthday", false, ""));
						u.setEdu(JsonUtil.getStringFromJson(jo, "edu", false, ""));
						u.setEmail(JsonUtil.getStringFromJson(jo, "email", false, ""));
						u.setHeadPhoto(JsonUtil.getStringFromJson(jo, "headPhoto", false, ""));
						u.setHobby(JsonUtil.getStringFromJson(jo, "hobby", false, ""));
						u.setIsDelete(JsonUtil.getIntegerFromJson(jo, "isdelete", false, -1));
						u.setJob(JsonUtil.getStringFromJson(jo, "job", false, ""));
						u.setJobNumber(JsonUtil.getStringFromJson(jo, "jobnumber", false, ""));
						u.setLastLoginIp(JsonUtil.getStringFromJson(jo, "lastloginip", false, ""));
						u.setLastLoginTime(JsonUtil.getStringFromJson(jo, "lastlogintime", false, ""));
						u.setLoginCNT(JsonUtil.getIntegerFromJson(jo, "loginCnt", false, 0));
						u.setMobilePhone(JsonUtil.getStringFromJson(jo, "mobilePhone", false, ""));
						u.setPoliticsStatus(JsonUtil.getStringFromJson(jo, "politicsstatus", false, ""));
						u.setSort(JsonUtil.getLongFromJson(jo, "sort", false, 0L));
						u.setWorkYear(JsonUtil.getStringFromJson(jo, "workyear", false, ""));

						u.setCreateIp(JsonUtil.getStringFromJson(jo, "createip", false, ""));
						u.setCreateTime(JsonUtil.getStringFromJson(jo, "createtime", false, ""));
						u.setCreateUserName(JsonUtil.getStringFromJson(jo, "createusername", false, ""));
						u.setModifyIp(JsonUtil.getStringFromJson(jo, "modifyip", false, ""));
						u.setModifyTime(JsonUtil.getStringFromJson(jo, "modifytime", false, ""));
						u.setModifyUserName(JsonUtil.getStringFromJson(jo, "modifyusername", false, ""));
						u.setLocalModifyUserName("");
						// Users are stored with an empty local state, while projects and units get
						// "DOWNLOADED". Both values pass the ADD/TMP filter, so these rows are
						// reported again on the next sync.
						u.setLocalModifyState("");
						u.setLocalModifyTime("");
						u_list.add(u);
					}
				}
				DBStoreHelper.getInstance(null).saveUsers(u_list);
			}
		} catch (Exception e) {
			Log.e("下载User数据失败",e.getMessage());
			UpErrorLog(e.getLocalizedMessage());
		}
		long t2 = System.currentTimeMillis();
        timeList.add("下载User耗时："+(t2-t1));
	}
    
    private static void downloadUnit(){
        long t1 = System.currentTimeMillis();
        
		List<UserLoginInfoModel> uList = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
        if(uList == null || uList.size() < 1){
        	return;
        }
		List<ProjectUnit> pList = DBStoreHelper.getInstance(null).getProjectUnits();
		Hashtable<String,String> phashTable = new Hashtable<String,String>();
		if(pList != null && pList.size() > 0){
			for(int i = 0;i<pList.size();i++){
				ProjectUnit local = pList.get(i);
                phashTable.put(local.getUnitId(), "");
			}
		}
		List<Unit> localUnit = DBStoreHelper.getInstance(null).getUnitAll();
		
		
		StringBuffer localDataBuf = new StringBuffer();
		if(localUnit != null && localUnit.size() > 0){
			for(int i = 0;i<localUnit.size();i++){
                Unit local = localUnit.get(i);
                if(StringUtil.trim(local.getLocalModifyState()).equals("ADD")||StringUtil.trim(local.getLocalModifyState()).equals("TMP")){
                    continue;
                }
				String id = local.getID();
				String modifyTime = local.getModifyTime();
				if (localDataBuf.length() > 0)
					localDataBuf.append(",");
				localDataBuf.append("{\"id\":\"" + id + "\",\"modifyTime\":\"" + modifyTime + "\"}");
				
				// Same rule as for users: units referenced by a project link but not stored
				// locally are sent below with modifyTime "-1".
				if(phashTable.containsKey(id)){
					phashTable.remove(id);
				}
			}
		}
		Enumeration<String> keys = phashTable.keys();
		while(keys.hasMoreElements()){
			String id = keys.nextElement();
			if (localDataBuf.length() > 0)
				localDataBuf.append(",");
			localDataBuf.append("{\"id\":\"" + id + "\",\"modifyTime\":\"-1\"}");
		}
		Map<String, String> params = new HashMap<String, String>();
		if (localDataBuf.length() > 0)
			params.put("localdata", "[" + localDataBuf.toString() + "]");
		
		AuthUtil.setAuth(params);
		String url = Constants.getUrl() + Constants.URL_UNIT_SELECT;
		String ret = PCHttpUtils.httpPost(url, params, Constants.CHARSET, true);
		logFlag = ret;
		
        try {
        	JSONObject json = (JSONObject) new JSONTokener(ret).nextValue();
			String code = JsonUtil.getStringByPath(json, "code");
			if (!code.equals("1")) {
                logFlag = JsonUtil.getStringByPath(json, "msg");
				throw new Exception(ret);
			}
			JSONArray data = JsonUtil.getJSONArrayByPath(json,"data");
			if (data != null && data.length() > 0) {
                List<Unit> u_list = new ArrayList<Unit>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject jo = data.getJSONObject(i);
					int syncState = JsonUtil.getIntegerFromJson(jo, "syncState", true, null);
					if(syncState == 2){
						String id = JsonUtil.getStringFromJson(jo, "id", true, null);
                        DBStoreHelper.getInstance(null).deleteUnitById(id);
                    }else{
						Unit u = new Unit();
						u.setID(JsonUtil.getStringFromJson(jo, "id", true, null));
						u.setORGName(JsonUtil.getStringFromJson(jo, "unitname", true, null));
						u.setParentId(JsonUtil.getStringFromJson(jo, "parentid", true, null));
						u.setState(JsonUtil.getIntegerFromJson(jo, "state", true, null));
						// Optional but defaults to null, unlike the other optional integers here,
						// which default to 0.
						u.setIsStop(JsonUtil.getIntegerFromJson(jo, "istop", false, null));

						u.setORGEnglishName(JsonUtil.getStringFromJson(jo, "unitenglishname", false,""));
						u.setORGID(JsonUtil.getStringFromJson(jo, "orgid", false, ""));
						u.setSort(JsonUtil.getIntegerFromJson(jo, "sort", false, 0));
						u.setUnitAddress(JsonUtil.getStringFromJson(jo, "unitaddress", false, ""));
						u.setUnitEmail(JsonUtil.getStringFromJson(jo, "unitemail", false, ""));
						u.setUnitLogo(JsonUtil.getStringFromJson(jo, "unitlogo", false, ""));
						u.setUnitPhone(JsonUtil.getStringFromJson(jo, "unitphone", false, ""));
						u.setUnitWeb(JsonUtil.getStringFromJson(jo, "unitweb", false, ""));
						u.setUnitZipCode(JsonUtil.getStringFromJson(jo, "zipcode", false, ""));
						
						u.setExtendInfo(JsonUtil.getStringFromJson(jo, "extendInfo", false, ""));
						u.setIsSuperVisionUnit(JsonUtil.getIntegerFromJson(jo, "isSuperVisionUnit", false, 0));
						u.setCreateIp(JsonUtil.getStringFromJson(jo, "createip", false, ""));
						u.setCreateTime(JsonUtil.getStringFromJson(jo, "createtime", false, ""));
						u.setCreateUserName(JsonUtil.getStringFromJson(jo, "createusername", false, ""));
						u.setModifyIp(JsonUtil.getStringFromJson(jo, "modifyip", false, ""));
						u.setModifyTime(JsonUtil.getStringFromJson(jo, "modifytime", false, ""));
						u.setModifyUserName(JsonUtil.getStringFromJson(jo, "modifyusername", false, ""));
						u.setLocalModifyUserName("");
						u.setLocalModifyState("DOWNLOADED");
						u.setLocalModifyTime("");
						u_list.add(u);
					}
				}
                DBStoreHelper.getInstance(null).saveUnits(u_list);
            }
		} catch (Exception e) {
			Log.e("下载Unit数据失败",e.getMessage());
			UpErrorLog(e.getLocalizedMessage());
		}
		
		long t2 = System.currentTimeMillis();
        timeList.add("下载Unit耗时："+(t2-t1));
	}
	
	//下载城市天气文件
	public static void downLoadWeatherFile() {
		try {
			List<ProEngineerSurvey> engineerSurvey = DBStoreHelper.getInstance(NSCApp.getAppContext()).getProEngineerSurveyAll();
			if (engineerSurvey != null && engineerSurvey.size() > 0) {
				List<WeatherModel> list = new ArrayList<WeatherModel>();
				for (ProEngineerSurvey p : engineerSurvey) {
					if (p != null) {
						String proId = p.getProId();
						String cityCode = p.getCityCode();
						JSONObject obj = new JSONObject();
						// Each project is fetched in its own try, so a failed request or parse
						// drops only that project from the list.
						try {
							obj.put("service", "getWeather");
							obj.put("weather_code", cityCode);
							RequestParams requestParams = new RequestParams();
							requestParams.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
							HttpUtils httpUtils = new HttpUtils();
							// 20 * 1000 = 20000 ms, so a cached GET result is reused for 20
							// seconds.
							httpUtils.configCurrentHttpCacheExpiry(20 * 1000);
							String result = httpUtils.sendSync(HttpRequest.HttpMethod.GET,Constants.getUrl() + "/weatherQuery/query.do?weather_code=" + cityCode, requestParams).readString();
							Gson gson = new Gson();
							// Gson returns null for an empty body, and setProId then throws. The
							// inner catch handles this and skips that project.
							WeatherModel model = gson.fromJson(result, WeatherModel.class);
							model.setProId(proId);
							list.add(model);
						} catch (Exception e) {
							Log.e("解析天气文件失败=", e.getLocalizedMessage());
							e.printStackTrace();
						}
					}
				}
				// The old file is deleted and always rewritten, even when every request failed. In
				// that case the file holds "[]".
				File file = new File(FileUtil.SAVE_DIR + "/" + "weather.json");
				if (file.exists())
					file.delete();
				Gson gson = new Gson();
				String json = gson.toJson(list);
				String path = FileUtil.SAVE_DIR + "/";
				String sdPath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? FileUtil.SAVE_DIR + "/" : path;
				FileUtil.writeTxtToFile(json, sdPath, "weather.json");
				Log.e("---", "下载天气文件完成");
			}
		} catch (Exception e) {
			Log.e("下载天气文件失败=", e.getLocalizedMessage());
		}

	}
	
	//下载用户头像
	public static void downLoadHead(){
		
			// Raw Map so that AuthUtil.setAuth can add its entries to the same request parameters.
			Map map1 = new HashMap<String, String>();
			map1.put("userId", AuthUtil.USERID);
			AuthUtil.setAuth(map1);
			try {
				//判断后台是否有图片  有 下载  无 不下载
				String response = HttpUtil.httpPost(Constants.getUrl() + "mobileLeaderLogin/getAttachementByTwo.do", map1,Constants.CHARSET, 20000, true);
				JSONObject json = new JSONObject(response);
				String code = json.getString("code");
				// Only a "1" code leads to a download. Any other code, or a non-JSON response,
				// skips it.
				if ("1".equals(code)) {
					String url = JsonUtil.getStringFromJson(json, "data/headUrl", false, "");
					//下载图片
					File file = new File(FileUtil.SAVE_DIR, "file/" + AuthUtil.USERID + ".jpg");
					HttpUtils http = new HttpUtils();
					// The download runs asynchronously and both callbacks are empty, so this
					// method returns before the file is written and never learns whether the
					// download failed.
					http.download(Constants.getUrl() + url, file.getAbsolutePath(),new RequestCallBack<File>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
						}
						@Override
						public void onSuccess(ResponseInfo<File> arg0) {
						}
					});	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
    // Error reporting does nothing here.
    private static void UpErrorLog(String msg) {
	}
}
