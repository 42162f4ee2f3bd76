/*
 * Runs an endless background sync loop with a one-minute pause between passes; every tenth pass
 * downloads the full list, and the others skip attachments.
 */
package com.bratenor.nsc1.http;

import android.content.Context;

public class UploadMonitorThread extends Thread{
	private Context context;
	public UploadMonitorThread(Context context){
		this.context = context;
	}
	@Override
	public void run(){
		int j=0;
		for ( ; ; ) {
			try {
				j++;
				if(j>=10){
					Http4RefreshData.downloadList();
					j=0;
				}else{
					Http4RefreshData.downloadListWithoutAttachment();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The sleep is in finally, so a failed sync still waits a minute before the next
				// try.
				try {
					Thread.sleep(1000 * 60);//一分钟后再次同步
				} catch (Exception e1) {

				}
			}
		}
		
	}

}
