/*
 * Builds a GET request with the non-auth parameters in its query string; HttpThread.run sends it
 * and reads the reply.
 */
package com.bratenor.nsc1.http;

import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * GET 请求线程: the parameters go in the query string.
 */
public class HttpGetThread extends HttpThread {

	public HttpGetThread(String url, HashMap<String, String> paramHash, String encodeMode, boolean getTicket) {
		super(url, paramHash, encodeMode, getTicket);
	}

	@Override
	protected HttpRequestBase request() {
		// The parameters join with "&" when url already holds "?", otherwise with "?"; with no
		// parameters url stays as it is.
		return new HttpGet(urlWithQuery());
	}
}
