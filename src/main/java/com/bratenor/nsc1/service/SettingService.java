/*
 * Runs a polling loop on its own thread, started each time a client binds, that calls
 * RefreshData.isUPNewData and DownNewData once per round. Each answer is stored in shared
 * preferences under the user ID plus "UP" or "DOWN". A HomeEvent.SettingService event is posted on
 * EventBus: false when both answers are false, and true otherwise, once more for each true side in
 * the mixed case. Rounds repeat while MainActivity.flag1 is true, and clients reach the instance
 * through MyBinder.
 */
package com.bratenor.nsc1.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.RefreshData;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.util.SharedPreferencesUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SettingService extends Service{
	private final IBinder binder = new MyBinder();
	private Thread thread;

	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	/**
	 * Each call starts a new thread. The loop condition is read only at the top of every round, so
	 * clearing MainActivity.flag1 ends the thread after its current sleep.
	 */
	private void initData(){
		thread=new Thread(new Runnable(){
			
			@Override
			public void run() {
				while(MainActivity.flag1){
					try {
						List<Boolean> data = new ArrayList<Boolean>();
						Boolean upNewData = RefreshData.isUPNewData();
						Boolean downNewData = RefreshData.DownNewData();
						data.add(upNewData);
						data.add(downNewData);
						//全部为false
						if(!data.contains(true)){
							EventBus.getDefault().post(new HomeEvent.SettingService(false));
							SharedPreferencesUtils.SaveData(getApplicationContext(), AuthUtil.USERID +"UP",false);
							SharedPreferencesUtils.SaveData(getApplicationContext(), AuthUtil.USERID +"DOWN",false);
						}else if(!data.contains(false)){
							EventBus.getDefault().post(new HomeEvent.SettingService(true));
							SharedPreferencesUtils.SaveData(getApplicationContext(), AuthUtil.USERID +"UP",true);
							SharedPreferencesUtils.SaveData(getApplicationContext(), AuthUtil.USERID +"DOWN",true);
						}else{
							//true false
							Boolean up = data.get(0);
							Boolean down = data.get((data.size()-1));
							if(up){
								SharedPreferencesUtils.SaveData(getApplicationContext(), AuthUtil.USERID +"UP",true);
								EventBus.getDefault().post(new HomeEvent.SettingService(true));
							}else{
								SharedPreferencesUtils.SaveData(getApplicationContext(), AuthUtil.USERID +"UP",false);
							}
							if(down){
								SharedPreferencesUtils.SaveData(getApplicationContext(), AuthUtil.USERID +"DOWN",true);
								EventBus.getDefault().post(new HomeEvent.SettingService(true));
							}else{
								SharedPreferencesUtils.SaveData(getApplicationContext(), AuthUtil.USERID +"DOWN",false);
							}
						}
						SharedPreferences preferences = getSharedPreferences(AuthUtil.USERID, Context.MODE_PRIVATE);
						final String msg = preferences.getString("data", "0");
						// The pause comes from the "data" preference of the user, in minutes: "5"
						// gives 5 * 60 * 1000 = 300000 ms. A non-numeric value throws, is printed,
						// and the next round starts without a pause.
						SystemClock.sleep((Integer.parseInt(msg) * 60 * 1000));
                    } catch (Exception e) {
                            e.printStackTrace();
                    }
				}
			}
		});
		thread.start();
	}
	// 当Activity跟Service绑定时，且需要返回一个和Service交互的对象时执行
	@Override
	public IBinder onBind(Intent intent) {
		initData();
		return binder;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	public class MyBinder extends Binder { // 服务的内部类，通过该类获取Service的实例，来达到Activity和Service之间传值的目的
		public SettingService getService() {
			return SettingService.this;
		}
	}
}
