package com.bratenor.nsc1.http;

import com.bratenor.nsc1.util.MyOutputStream;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * 文件下载线程: GETs url with the parameters as query and writes the reply into filePathName
 * through MyOutputStream, as PCHttpUtils.httpFileDownload does. The result is "success".
 */
public class HttpFileDownloadThread extends HttpThread {

	private String filePathName;

	public HttpFileDownloadThread(String url, HashMap<String, String> paramHash, String filePathName, boolean getTicket) {
		super(url, paramHash, "UTF-8", getTicket);
		this.filePathName = filePathName;
	}

	@Override
	protected HttpRequestBase request() {
		return new HttpGet(urlWithQuery());
	}

	@Override
	protected String read(InputStream is) throws Exception {
		MyOutputStream output = new MyOutputStream(new File(filePathName));
		try {
			byte[] b = new byte[4096];
			int j = 0;
			while ((j = is.read(b)) != -1) {
				output.write(b, 0, j);
			}
			output.flush();
		} finally {
			output.close();
		}
		return "success";
	}
}
