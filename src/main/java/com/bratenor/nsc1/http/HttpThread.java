package com.bratenor.nsc1.http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 访问线程的父类: runs one request for HttpUtil and keeps its state, its reply text and, on
 * failure, its exception. The auth_ entries of the parameters are never sent as parameters; with
 * getTicket they become the auth headers (AuthUtil.setRequestHeader).
 */
abstract class HttpThread extends Thread {

	protected String url;
	protected Map<String, String> paramHash;
	protected String encodeMode;
	protected boolean getTicket;

	// Written last, so a caller that sees OK or ERROR also sees the result or the exception.
	private volatile Constants.THREAD_STATE excuteState = Constants.THREAD_STATE.RUNNING;
	private String result;
	private Exception exception;

	HttpThread(String url, Map<String, String> paramHash, String encodeMode, boolean getTicket) {
		this.url = url;
		this.paramHash = paramHash;
		this.encodeMode = encodeMode;
		this.getTicket = getTicket;
	}

	/** 生成请求 */
	protected abstract HttpRequestBase request() throws Exception;

	/** Reads the reply body; every line ends with "\r\n", as in PCHttpUtils. */
	protected String read(InputStream is) throws Exception {
		BufferedReader br = new BufferedReader(new InputStreamReader(is, encodeMode));
		StringBuffer sb = new StringBuffer();
		String str = null;
		while ((str = br.readLine()) != null) {
			sb.append(str + "\r\n");
		}
		return sb.toString();
	}

	@Override
	public void run() {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {
			HttpRequestBase request = request();
			if (getTicket) {
				AuthUtil.setRequestHeader(request, paramHash);
			}
			HttpResponse response = httpclient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != 200) {
				throw new MyException("HttpResponse's status is not 200!(" + statusCode + ")");
			}
			InputStream is = response.getEntity().getContent();
			try {
				result = read(is);
			} finally {
				is.close();
			}
			excuteState = Constants.THREAD_STATE.OK;
		} catch (Exception e) {
			exception = e;
			excuteState = Constants.THREAD_STATE.ERROR;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	public Constants.THREAD_STATE getExcuteState() {
		return excuteState;
	}

	public String getResult() {
		return result;
	}

	public Exception getException() {
		return exception;
	}

	/** 请求参数(不含auth_XXX) */
	protected List<NameValuePair> params() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		if (paramHash != null) {
			for (String key : paramHash.keySet()) {
				if (!AuthUtil.isAuthParam(key)) {
					nvps.add(new BasicNameValuePair(key, paramHash.get(key)));
				}
			}
		}
		return nvps;
	}

	/** url with the parameters as its query string, for GET. */
	protected String urlWithQuery() {
		String query = URLEncodedUtils.format(params(), encodeMode);
		if (query.length() == 0) {
			return url;
		}
		return url + (url.indexOf("?") > 0 ? "&" : "?") + query;
	}
}
