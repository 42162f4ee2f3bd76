/*
 * Base class for the sync threads. It holds the shared timeout, charset, last log tag and
 * per-round item count, plus sleep and sync-state helpers keyed by the subclass's simple class
 * name.
 */
package com.bratenor.nsc1.http;

/**
 * 同步线程的父类
 * 
 */
public class Thread4Father extends Thread {

	/** 连接超时（毫秒） */
	protected int timeout = 200 * 1000;
	/** 数据获取编码方式 */
	protected String charset = "UTF-8";
	
	protected String logFlag = "";
	
	protected final String SLEEP_NODATA = "SLEEP_NODATA";
	protected final String SLEEP_END = "SLEEP_END";
	
	/** 本轮处理的数据条数，-1 表示出错 */
	protected int data_count = -1;
	
	/**
	 * SLEEP_NODATA waits 15 s while SyncState reports the class as initialising, otherwise 3 min.
	 * SLEEP_END waits 45 s once a key exists, otherwise 15 s. Any other flag waits 45 s.
	 */
	protected void threadSleep(String _flag) throws Exception{
		String className = this.getClass().getName();
		// Strips the package; for example, com.bratenor.nsc1.http.Thread4FileDownload becomes
		// Thread4FileDownload.
		int index = className.lastIndexOf(".");
		if (index >= 0) {
			className = className.substring(index + 1);
		}
		if (_flag.equals(SLEEP_NODATA)) {
			if (SyncState.isInit(className)){
				sleep(15000);
			} else {
				sleep(180000);
			}
		} else if (_flag.equals(SLEEP_END)) {
			if (SyncState.isInit(className)){
				sleep(15000);
			} else if (SyncState.existKey(className)) {
				sleep(45000);
			} else {
				sleep(15000);
			}
		} else {
			sleep(45000);
		}
	}

	protected void setSyncValue() {
		// A count of -1 marks a failed round, so nothing is recorded for it.
		if (data_count >= 0) {
			String className = this.getClass().getName();
			int index = className.lastIndexOf(".");
			if (index >= 0) {
				className = className.substring(index + 1);
			}
			SyncState.setValue(className);
		}
	}
	
}
