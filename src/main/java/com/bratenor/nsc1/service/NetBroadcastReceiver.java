package com.bratenor.nsc1.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratenor.nsc1.ui.fragment.home.HomeFragment;
import com.bratenor.nsc1.util.Utils;

/**
 * 网络状态变化广播: passes the network state text of Utils.NetWork to the home screen.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (HomeFragment.evevt != null) {
			HomeFragment.evevt.onNetChange(Utils.NetWork(context));
		}
	}

	// 网络状态变化回调
	public interface NetEvevt {
		void onNetChange(String netMobile);
	}
}
