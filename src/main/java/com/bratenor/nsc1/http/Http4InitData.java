/*
 * Fetches the one-shot initial data and the weather data over HTTP. initData sends a blocking GET
 * with the given credentials in headers and returns the body as text; it throws on a non-200
 * status or an I/O error. downLoadWeatherFile collects server-side project ids from the local
 * database and posts them with the stored login. It then writes the JSON reply to weather.json
 * under FileUtil.SAVE_DIR, and it logs failures instead of throwing them.
 */
package com.bratenor.nsc1.http;

import android.os.Environment;
import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.StringUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Http4InitData {

	/**
	 * Log tag for downLoadWeatherFile's catch block. It holds the last reply, or that reply's msg
	 * on a failed code, and is shared by all calls.
	 */
	protected static String logFlag = "";
	/**
	 * Nothing in this class assigns it, so initData always adds the auth headers.
	 */
	private static boolean encrypt = true;
	/**
	 * Used both to URL-encode query values and to decode the response body in initData.
	 */
	private static String charset = "UTF-8";

	/**
	 * 一次性初始化数据json格式
	 * 跟网络有关系，请在线程中调用
     *
     * @return
     */
    public static String initData(String username, String password, String myId) throws Exception {

		// These keys equal AuthUtil.AUTH_MYID, AUTH_USERNAME and AUTH_PASSWORD, which
		// setRequestHeader reads back.
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("auth_myid", myId);
		data.put("auth_username", username);
		data.put("auth_password", password);

		String url = Constants.getUrl() + Constants.URL_INIT_DATA;

		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Each call creates its own client, so no cookies or connections are kept between calls.
		httpClient.getParams().setParameter("http.protocol.cookie-policy", "compatibility");

		StringBuffer sb = new StringBuffer();
		if (data.size() > 0) {
			String v = "";
			String k;
			Iterator<String> iterator = data.keySet().iterator();
			while (iterator.hasNext()) {
				k = iterator.next();
				// Auth keys stay out of the URL; with only the three auth entries above, sb stays
				// empty and no query string is added.
				if(AuthUtil.isAuthParam(k)){//auth_xxx不加入到URL后
					continue;
				}

				v = data.get(k);
				// Values are URL-encoded with charset; keys are appended as they are.
				v = URLEncoder.encode(v, charset);

				if (sb.length() > 0)
					sb.append("&");

				sb.append(k + "=" + v);
			}
		}
		if (sb.length() > 0) {
			if (sb.indexOf("?") > 0) {
				url += "&" + sb.toString();
			} else {
				url += "?" + sb.toString();
			}
		}

		HttpGet httpGet = new HttpGet(url);

		if (Http4InitData.encrypt) {
			// Adds the nsc, ttsx and app_type headers from the same map the query loop skipped.
			AuthUtil.setRequestHeader(httpGet, data);
		}

		HttpResponse httpResponse = httpClient.execute(httpGet);

		int statusCode = httpResponse.getStatusLine().getStatusCode();
		// A non-200 status throws MyException before the body is read.
		if (statusCode != 200) {
			throw new MyException("HttpResponse's status is not 200!("
					+ statusCode + ")");
		}

		InputStream inputStream = httpResponse.getEntity().getContent();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream, charset));
		StringBuffer buffer = new StringBuffer();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// readLine drops each line ending and CRLF is appended instead, so a body of
				// "a\nb" comes back as "a\r\nb\r\n".
				buffer.append(line + "\r\n");
			}
		} finally {
			// Runs even when reading throws, closing the stream and shutting down this call's
			// connection manager.
			reader.close();
			httpClient.getConnectionManager().shutdown();
		}

		return buffer.toString();
	}

	public static void downLoadWeatherFile() {
		try {

			List<Project> projectList = DBStoreHelper.getInstance(null).getProjectAll();
			// If the database has no projects, nothing is requested and no file is written.
			if(projectList!=null && projectList.size() > 0) {
				Project project = null;

				// Keying by project id drops duplicate ids, and the 0 values are never read; a
				// null id throws NullPointerException, which the outer catch logs.
				Hashtable<String, Integer> pIds = new Hashtable<String, Integer>();

				for (int i = 0; i < projectList.size(); i++) {
					project = projectList.get(i);

					//本地新增或临时的项目不获取远程数据
					String modifyState = StringUtil.trim(project.getLocalModifyState());
					if (modifyState.equals("ADD") || modifyState.equals("TMP")) {
						continue;
					}

					pIds.put(project.getId(), 0);
				}

				Enumeration<String> key = pIds.keys();
				StringBuffer sb_pIds = new StringBuffer();
				while (key.hasMoreElements()) {
					String str = (String) key.nextElement();
					if (sb_pIds.length() > 0) {
						sb_pIds.append(",");
					}
					// Each id is wrapped in single quotes and joined by commas, so ids A and B
					// give 'A','B'; the order follows the Hashtable, not the project list.
					sb_pIds.append("'" + str + "'");
				}
				HashMap<String, String> data = new HashMap<String, String>();
				// With no eligible project, localdata is left out but the request is still sent.
				if (sb_pIds.length() > 0) {
					data.put(Constants.PARAM_LOCALDATA, sb_pIds.toString());
				}

				// Adds the logged-in user's values from AuthUtil, so this only carries real
				// credentials after AuthUtil.login.
				AuthUtil.setAuth(data);
				String result = HttpUtil.httpPost(Constants.getUrl() + "mobileWeather/get.do", data, Constants.CHARSET, 20 * 1000, true);
				logFlag = result;
				JSONObject jo = (JSONObject) new JSONTokener(result).nextValue();
				// Any code other than "1" sets the log tag to msg and stops before the file is
				// written.
				if (!JsonUtil.getStringByPath(jo, "code").equals("1")) {
					logFlag = JsonUtil.getStringByPath(jo, "msg");
					throw (new Exception(result));
				}

				String fileName = "";
				String dic = "";

				// Encodes to UTF-8 and decodes with the platform default charset; on Android,
				// where the default is UTF-8, the text is unchanged.
				String weatherJson = new String(result.getBytes("UTF-8"));

				dic = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? (FileUtil.SAVE_DIR + "/")
						: (FileUtil.SAVE_DIR + "/");
				fileName = "weather.json";

				// Writes the whole reply, including code and msg, not just its data part.
				FileUtil.writeTxtToFile(weatherJson, dic, fileName);
			}
		} catch (Exception e) {
			// Failures end here, and the caller gets no signal that the file was not written.
			Log.e(logFlag, e.getMessage(), e);
		}

	}
	
}
