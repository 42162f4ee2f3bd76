/*
 * Sends form posts, file downloads and multipart uploads over HTTP, using a new DefaultHttpClient
 * for each call that is shut down in the method's finally block. Each method leaves out the keys
 * AuthUtil.isAuthParam flags from the sent parameters, but passes the full map to
 * AuthUtil.setRequestHeader when useEncrypt is set. Any status other than 200 is thrown as
 * MyException and handled like every other exception. The text methods then return "", and the
 * download returns false and records the failure in the shared attachmentError list.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.util.MyInputStream;
import com.bratenor.nsc1.util.MyOutputStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

public class PCHttpUtils {

	private static boolean encrypt = false;
    /**
     * Shared by all callers; this class only appends to it, one entry per failed download or
     * failed close, each tagged with the params' "localdata" value.
     */
    public static List<String> attachmentError = new ArrayList<String>(); //附件下载失败或下载中出现异常时的集合
	protected String charset = "UTF-8";

	public static String httpPost(String url, Map<String, String> args,
                                  String charset, boolean useEncrypt) {
		HttpClient httpclient = null;
		InputStream is = null;
		BufferedReader br = null;
		try {
			httpclient = new DefaultHttpClient();
			httpclient.getParams()
					.setParameter(ClientPNames.COOKIE_POLICY,
							CookiePolicy.BROWSER_COMPATIBILITY)
					.setParameter("charset", charset);

			// Both the read timeout and the connect timeout are 180000 ms, three minutes each.
			HttpConnectionParams.setSoTimeout(httpclient.getParams(), 180000);
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),180000);

			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			if (args != null && args.size() > 0) {
				for (String key : args.keySet()) {
					// Auth keys stay out of the form body, but they are still in args for the
					// header step below.
					if (AuthUtil.isAuthParam(key)) {
						continue;
					}
					String param = args.get(key);
					nvps.add(new BasicNameValuePair(key, param));
				}
			}

			HttpPost httppost = new HttpPost(url);
			if (useEncrypt) {
				//添加请求头
				AuthUtil.setRequestHeader(httppost, args);
			}

			// The same charset encodes the form body here and decodes the response below.
			httppost.setEntity(new UrlEncodedFormEntity(nvps, charset));// 网页编码

			HttpResponse response = httpclient.execute(httppost);
			int statusCode = response.getStatusLine().getStatusCode(); // 获取服务器响应代码

			if (statusCode != 200) {
				throw new MyException(
						"HttpResponse's status is not 200!(" + statusCode + ")");
			}

			is = response.getEntity().getContent();

			br = new BufferedReader(new InputStreamReader(is, charset));
			StringBuffer sb = new StringBuffer();
			String str = null;
			// readLine strips the line breaks it reads, so every line, including the last, comes
			// back ending in "\r\n"; a body "a\nb" returns "a\r\nb\r\n".
			while ((str = br.readLine()) != null) {
				sb.append(str + "\r\n");
			}

			return sb.toString();
		} catch (Exception ex) {
			// Failures are only printed, and the caller gets "", which is also what an empty 200
			// body yields, so the two cannot be told apart.
			System.out.println(ex);
		} finally {
			if (br != null)
				try {
					br.close();
				} catch (Exception ex) {
				}
			if (is != null)
				try {
					is.close();
				} catch (Exception ex) {
				}
			if (httpclient != null)
				try {
					httpclient.getConnectionManager().shutdown();
				} catch (Exception ex) {
				}
		}

		return "";
	}

	/**
	 * 通过http协议地址下载文件(针对单文件)
	 * @param strurl  http接口地址
	 * @param params  参数
	 * @param savefile 文件保存地址
	 * @param useEncrypt 是否实用加密 
	 */
	public static boolean httpFileDownload(String strurl,HashMap<String, String> params,String savefile,boolean useEncrypt){
		long startTime = System.currentTimeMillis();
		boolean success = false;
		
		DefaultHttpClient httpclient = null;
		InputStream is = null;
		MyOutputStream output = null;
		try {
			httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(ClientPNames.COOKIE_POLICY,
					CookiePolicy.BROWSER_COMPATIBILITY);

			// 拼接请求地址需要的参数
			StringBuffer paramString = new StringBuffer();
			if (params != null && params.size() > 0) {
				Iterator<String> iterator = params.keySet().iterator();
				String key = null;
				Object value = null;
				while (iterator.hasNext()) {
					key = iterator.next();
					if (AuthUtil.isAuthParam(key)) {
						continue;
					}
					value = params.get(key);
					
					// Only values are URL-encoded as UTF-8, while keys are appended raw; a null
					// value makes encode throw, which ends in the catch below.
					value = URLEncoder.encode((String) value,"UTF-8"); //对汉字进行编码
					if (paramString.length() > 0) {
						paramString.append("&");
					}
					paramString
							.append(key + "=" + value);
				}
			}
			if(paramString.length() >0){
				if(strurl.indexOf("?") >0){
					strurl += ("&" + paramString.toString());
				}else{
					strurl += ("?" + paramString.toString());	
				}
			}

			HttpGet get = new HttpGet(strurl);
			if (useEncrypt) {
				//添加头部认证信息
				AuthUtil.setRequestHeader(get, params);
			}

			HttpResponse response = httpclient.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != 200) {
				throw new MyException(
						"HttpResponse's status is not 200!(" + statusCode + ")");
			}

			is = response.getEntity().getContent();

			// The path is checked only after the request has run and its stream is open, so an
			// empty path still costs a round trip and is reported through attachmentError.
			if (savefile==null || (savefile.equals(""))) {
				throw new IOException(
						"filepath is null or is empty!");
			}

			// 获取文件
			output = new MyOutputStream(new File(savefile));
			byte[] b = new byte[4096];
			int j = 0;
			// Copies in 4096-byte chunks until read returns -1; success is set only after the
			// whole body is written and flushed.
			while ((j = is.read(b)) != -1) {
				output.write(b, 0, j);
			}
			output.flush();

			success = true;
		} catch (Exception e) {
            // Any failure in the try block, including a non-200 status, adds one attachmentError
            // entry keyed by the "localdata" parameter, and the method then returns false.
            String id = params.get("localdata");
            String msg = "附件Id="+id+"服务器发生异常："+e.getLocalizedMessage();
            attachmentError.add(msg);
		} finally {
            String id = params.get("localdata");
			// The output is flushed and closed before the input stream and the client; each close
			// failure is recorded separately and does not change the return value.
			if (output != null) {
				try {
                    output.flush();
					output.close();
				} catch (Exception e) {
					attachmentError.add("附件Id="+id+"关闭MyOutputStream时发生异常："+e.getLocalizedMessage());
                    Log.e("关闭MyOutputStream时发生异常",e.getLocalizedMessage());
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					attachmentError.add("附件Id="+id+"关闭InputStream时发生异常："+e.getLocalizedMessage());
                    Log.e("关闭InputStream时发生异常",e.getLocalizedMessage());
				}
			}
			if (httpclient != null) {
				try {
					httpclient.getConnectionManager().shutdown();
				} catch (Exception e) {
					attachmentError.add("附件Id="+id+"关闭网络请求时发生异常："+e.getLocalizedMessage());
                    Log.e("关闭网络请求时发生异常",e.getLocalizedMessage());
				}
			}
		}
		// The elapsed time covers the whole call, success or failure, and is logged at error
		// level.
		long endTime = System.currentTimeMillis();
		long timeSize = endTime - startTime;
		Log.e("timeSize","时间："+ timeSize);
		
		return success;
	}
	
	/**
	 * http方式上传文件流
	 * @param strurl 请求地址
	 * @param params 表单提交项
	 * @param fileName 文件名
	 */
	public static String httpFileUpload (String strurl,HashMap<String, String> params,String filepath,String fileName,String name,String charset,boolean useEncrypt, boolean upfile) {
		
		MyInputStream in = null;
		DefaultHttpClient httpclient = null;
		InputStream is = null;
		BufferedReader br = null;
		
		try {
			httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(ClientPNames.COOKIE_POLICY,
					CookiePolicy.BROWSER_COMPATIBILITY);
			//创建multiPart实体
			MultipartEntity multiPartEntity = new MultipartEntity();

			//定义表单提交项
			if (params != null && params.size() > 0) {
				for (String key : params.keySet()) {
					if (AuthUtil.isAuthParam(key)) {
						continue;
					}
					String value = params.get(key);
					// Each remaining parameter becomes a text part encoded with the given charset.
					StringBody strbody = new StringBody(value,Charset.forName(charset));
					multiPartEntity.addPart(key,strbody);
				}
			}

			// With upfile false, filepath, fileName and name are never read and only the text
			// parts are sent.
			if(upfile){
				//使用inputStream
				in = new MyInputStream(new File(filepath));
				// The file part is named by the name argument and carries fileName as its file
				// name; its stream is closed in finally after the response streams.
				multiPartEntity.addPart(name,new InputStreamBody(in,fileName));
			}
			
			HttpPost httppost = new HttpPost(strurl);
			if (useEncrypt) {
				//添加头部认证信息
				AuthUtil.setRequestHeader(httppost, params);
			}

			httppost.setEntity(multiPartEntity);

			HttpResponse response = httpclient.execute(httppost);
			int statusCode = response.getStatusLine().getStatusCode(); // 获取服务器响应代码

			if (statusCode != 200) {
				throw new MyException(
						"HttpResponse's status is not 200!(" + statusCode + ")");
			}

			is = response.getEntity().getContent();

			// Reads the response the same way as httpPost: each line ends in "\r\n", and any
			// failure is logged and yields "".
			br = new BufferedReader(new InputStreamReader(is, charset));
			StringBuffer sb = new StringBuffer();
			String str = null;
			while ((str = br.readLine()) != null) {
				sb.append(str + "\r\n");
			}

			return sb.toString();
		} catch (Exception e) {
			Log.e("附件上传过程中出现异常!",String.valueOf(e.getMessage()));
		} finally {
			if (br != null)
				try {
					br.close();
				} catch (Exception ex) {
				}
			if (is != null)
				try {
					is.close();
				} catch (Exception ex) {
				}
			if(in != null){
				try {
					in.close();
				} catch (Exception e2) {
				}
			}
			if (httpclient != null)
				try {
					httpclient.getConnectionManager().shutdown();
				} catch (Exception ex) {
				}
		}
		
		return "";
	}
}
