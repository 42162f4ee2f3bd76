/*
 * Builds a POST request whose body is a URL-encoded form of the non-auth parameters;
 * HttpThread.run adds the auth headers when asked, sends it and reads the reply.
 */
package com.bratenor.nsc1.http;

import java.util.Map;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * POST 请求线程: the parameters go as a URL-encoded form.
 */
public class HttpPostThread extends HttpThread {

	public HttpPostThread(String url, Map<String, String> paramHash, String encodeMode, boolean getTicket) {
		super(url, paramHash, encodeMode, getTicket);
	}

	@Override
	protected HttpRequestBase request() throws Exception {
		HttpPost httppost = new HttpPost(url);
		// encodeMode names the form's charset, and an unknown one throws, which run records as
		// ERROR.
		httppost.setEntity(new UrlEncodedFormEntity(params(), encodeMode));
		return httppost;
	}
}
