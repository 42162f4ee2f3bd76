/*
 * Turns threaded HTTP work into blocking calls: each request method starts a worker thread, polls
 * its execution state every 10 ms until it leaves RUNNING or the timeout passes, then throws a
 * timeout MyException, rethrows the worker's exception, or returns the worker's result. The caller
 * stays blocked the whole time. runNetMonitorThread alone starts a thread without waiting for it.
 */
package com.bratenor.nsc1.http;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class HttpUtil {

	public static String httpGet(String url,HashMap<String, String> paramHash, String encodeMode, int timeout,boolean getTicket)
		throws Exception
	{
		try
		{
			HttpGetThread thread = new HttpGetThread(url, paramHash, encodeMode, getTicket);
			thread.start();
			// A zero or negative timeout becomes Integer.MAX_VALUE milliseconds, so the wait has
			// no practical limit.
			if (timeout <= 0) timeout = Integer.MAX_VALUE;
			int i = 0;
			// i counts 10 ms sleeps, so 10 * i approximates elapsed milliseconds: with timeout
			// 3000 the loop stops after at most 300 polls, though sleeps can overrun and make the
			// real wait longer.
			while (thread.getExcuteState() == Constants.THREAD_STATE.RUNNING && 10 * i < timeout)
			{
				Thread.sleep(10);
				i++;
			}

			// The state is read again after the loop, so a thread that finishes during the last
			// sleep counts as done; one still RUNNING is reported as a timeout but is not
			// interrupted here.
			if (thread.getExcuteState() == Constants.THREAD_STATE.RUNNING)
				throw new MyException("HttpRequest is timeout!"); // 超时
			else if (thread.getExcuteState() == Constants.THREAD_STATE.ERROR)
				throw thread.getException(); // ERROR
			else
				return thread.getResult(); // SUCCESS
		} catch (Exception e)
		{
			throw e;
		}

	}
	
	/**
	 * Same wait-and-map logic as httpGet, but through HttpPostThread and accepting any Map.
	 */
	public static String httpPost(String url,Map<String, String> paramHash, String encodeMode, int timeout,boolean getTicket)
			throws Exception
	{
		try
		{
			HttpPostThread thread = new HttpPostThread(url, paramHash, encodeMode, getTicket);
			thread.start();
			if (timeout <= 0) timeout = Integer.MAX_VALUE;
			int i = 0;
			while (thread.getExcuteState() == Constants.THREAD_STATE.RUNNING && 10 * i < timeout)
			{
				Thread.sleep(10);
				i++;
			}

			if (thread.getExcuteState() == Constants.THREAD_STATE.RUNNING)
				throw new MyException("HttpRequest is timeout!"); // 超时
			else if (thread.getExcuteState() == Constants.THREAD_STATE.ERROR)
				throw thread.getException(); // ERROR
			else
				return thread.getResult(); // SUCCESS
		} catch (Exception e)
		{
			throw e;
		}
	}
	
	/**
	 * Identical to httpPost except that it requires a HashMap.
	 */
	public static String httpInitData(String url,HashMap<String, String> paramHash, String encodeMode, int timeout,boolean getTicket)
			throws Exception
		{
			try
			{
				HttpPostThread thread = new HttpPostThread(url, paramHash, encodeMode, getTicket);
				thread.start();
				if (timeout <= 0) timeout = Integer.MAX_VALUE;
				int i = 0;
				while (thread.getExcuteState() == Constants.THREAD_STATE.RUNNING && 10 * i < timeout)
				{
					Thread.sleep(10);
					i++;
				}

				if (thread.getExcuteState() == Constants.THREAD_STATE.RUNNING)
					throw new MyException("HttpRequest is timeout!"); // 超时
				else if (thread.getExcuteState() == Constants.THREAD_STATE.ERROR)
					throw thread.getException(); // ERROR
				else
					return thread.getResult(); // SUCCESS
			} catch (Exception e)
			{
				throw e;
			}
		}
	
	/**
	 * The file arguments and needExec go straight to HttpFileUploadThread; only the waiting
	 * happens here.
	 */
	public static String httpFileUpload(String url,HashMap<String, String> paramHash, String pathName, String pathFileName,String upFileName, String encodeMode, int timeout,boolean getTicket,boolean needExec)
				throws Exception
	{
		try
		{
			HttpFileUploadThread thread = new HttpFileUploadThread(url, paramHash, pathName, pathFileName,upFileName, encodeMode,getTicket,needExec);
			thread.start();
			if (timeout <= 0) timeout = Integer.MAX_VALUE;
			int i = 0;
			while (thread.getExcuteState() == Constants.THREAD_STATE.RUNNING && 10 * i < timeout)
			{
				Thread.sleep(10);
				i++;
			}

			if (thread.getExcuteState() == Constants.THREAD_STATE.RUNNING)
				throw new MyException("HttpRequest is timeout!"); // 超时
			else if (thread.getExcuteState() == Constants.THREAD_STATE.ERROR)
				throw thread.getException(); // ERROR
			else
				return thread.getResult(); // SUCCESS
		} catch (Exception e)
		{
			throw e;
		}
	}

	public static boolean httpFileDownload(String url,HashMap<String, String> paramHash, String filePathName,int timeout,boolean getTicket)
					throws Exception
	{
		try
		{
			HttpFileDownloadThread thread = new HttpFileDownloadThread(url, paramHash, filePathName, getTicket);
			thread.start();
			if (timeout <= 0) timeout = Integer.MAX_VALUE;
			int i = 0;
			while (thread.getExcuteState() == Constants.THREAD_STATE.RUNNING && 10 * i < timeout)
			{
				Thread.sleep(10);
				i++;
			}

			if (thread.getExcuteState() == Constants.THREAD_STATE.RUNNING)
				throw new MyException("HttpRequest is timeout!"); // 超时
			else if (thread.getExcuteState() == Constants.THREAD_STATE.ERROR)
				throw thread.getException(); // ERROR
			else
			{
				String result = thread.getResult();
				// Only a result equal to "success", in any letter case, returns true; any other
				// text the thread reports, such as an error message, becomes the MyException
				// message.
				if (result.equalsIgnoreCase("success"))
					return true;
				else
					throw new MyException(result); // ERROR
			}
		} catch (Exception e)
		{
			throw e;
		}
	}
	
	/**
	 * Returns immediately and keeps no reference, so callers cannot stop or join the monitor
	 * thread.
	 */
	public static void runNetMonitorThread(Context context){
		NetMonitorThread thread = new NetMonitorThread(context);
		thread.start();
	}
}
