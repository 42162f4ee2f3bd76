package com.bratenor.nsc1.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bratenor.nsc1.http.UploadMonitorThread;

/**
 * 数据同步服务: started for a saved login whose init state is INIT_OK. It starts the background
 * sync thread once per service instance; the thread runs the Http4RefreshData downloads every
 * minute.
 */
public class DataSyncService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		new UploadMonitorThread(this).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
