package com.bratenor.nsc1.http;

import com.bratenor.nsc1.util.MyInputStream;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 文件上传线程: a multipart POST like PCHttpUtils.httpFileUpload. The parameters are text parts;
 * with needExec the file pathName (read through MyInputStream) is added as part upFileName, named
 * pathFileName.
 */
public class HttpFileUploadThread extends HttpThread {

	private String pathName;
	private String pathFileName;
	private String upFileName;
	private boolean needExec;
	private MyInputStream in;

	public HttpFileUploadThread(String url, HashMap<String, String> paramHash, String pathName, String pathFileName,
			String upFileName, String encodeMode, boolean getTicket, boolean needExec) {
		super(url, paramHash, encodeMode, getTicket);
		this.pathName = pathName;
		this.pathFileName = pathFileName;
		this.upFileName = upFileName;
		this.needExec = needExec;
	}

	@Override
	protected HttpRequestBase request() throws Exception {
		MultipartEntity multiPartEntity = new MultipartEntity();
		for (NameValuePair nvp : params()) {
			multiPartEntity.addPart(nvp.getName(), new StringBody(nvp.getValue(), Charset.forName(encodeMode)));
		}
		if (needExec) {
			in = new MyInputStream(new File(pathName));
			multiPartEntity.addPart(upFileName, new InputStreamBody(in, pathFileName));
		}
		HttpPost httppost = new HttpPost(url);
		httppost.setEntity(multiPartEntity);
		return httppost;
	}

	@Override
	public void run() {
		try {
			super.run();
		} finally {
			// The file is read while the request is sent, so it is closed only afterwards.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
