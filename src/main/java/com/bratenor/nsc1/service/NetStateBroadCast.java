/*
 * Shows a toast when connectivity changes: one warning when neither Wi-Fi nor mobile data is
 * connected, and another when mobile data is connected. Nothing is shown when only Wi-Fi is up.
 */
package com.bratenor.nsc1.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.util.ShowToastUtils;

public class NetStateBroadCast extends BroadcastReceiver{

	@Override
	public void onReceive(final Context context, Intent intent) {
		ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//连接手机网络的状态
        NetworkInfo wifiNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//连接无线网络的状态
        // The mobile info is null-checked because getNetworkInfo can return null for a network
        // type the device lacks.
        if (!wifiNetInfo.isConnected() && (mobNetInfo == null || !mobNetInfo.isConnected())) {
        	ShowToastUtils.showToast(NSCApp.getAppContext(), "网络连接断开,请打开网络...");
		}else if(mobNetInfo != null && mobNetInfo.isConnected()){
			ShowToastUtils.showToast(NSCApp.getAppContext(), "您在使用流量,请注意流量的使用...");
		}
	}
}
