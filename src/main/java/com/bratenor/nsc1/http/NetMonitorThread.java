/*
 * Polls the active network every ten seconds and logs under tag "---" whenever connectivity
 * differs from the last poll. Interrupting the thread ends the loop.
 */
package com.bratenor.nsc1.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 网络监控线程: checks the network every 10 seconds and logs each change of state.
 */
public class NetMonitorThread extends Thread {

	private Context context;

	public NetMonitorThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// Stays null until the first poll, so the first state is logged too.
		Boolean connected = null;
		for ( ; ; ) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			boolean now = info != null && info.isConnected();
			if (connected == null || connected != now) {
				Log.e("---", now ? "网络已连接" : "网络连接断开");
				connected = now;
			}
			try {
				Thread.sleep(10 * 1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
