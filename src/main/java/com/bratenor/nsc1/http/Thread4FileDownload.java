/*
 * Runs an endless background loop that fetches the file for every stored attachment that has no
 * local copy yet. Each round needs a signed-in user name and at least one stored login. It then
 * downloads each missing file to a .tmp file and renames it to <id>.bit. The count of attempted
 * downloads drives the parent's sleep and sync-state logic.
 */
package com.bratenor.nsc1.http;

import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 服务器文件下载
 * 
 */
public class Thread4FileDownload extends Thread4Father {

	/**
	 * 1)判断是否有需要下载的文件信息：
	 * 是：做第2步 
	 * 否：转到第4步 
	 * 2)对于每个Attachment，判断要下载的文件是否已经存在：
	 * 是：处理下一个 
	 * 否：下载文件后处理下一个 
	 * 3)处理完所有Attachment后做第4步； 
	 * 4)休眠，更新同步状态，继续第1步。
	 * 
	 */
	public void run() {// 注意服务器传回来的图片根据文件ID名称来命名.bit
		while (true) {
			boolean exception = false;// 记录一次循环中是否有异常发生
			try {
				if (System.currentTimeMillis() - BusinessUtil.LAST_ACCESS_TIME > 3 * 60 * 1000 && data_count == 0) {
					setSyncValue();
					continue;
				} else {
					// If the previous round had nothing to fetch, the longer no-data sleep is
					// added before scanning again.
					if (data_count == 0) {
						threadSleep(SLEEP_NODATA);
					}
					data_count = 0;
				}
				// Without a signed-in user name there are no credentials to send, so the round is
				// skipped.
				if (AuthUtil.USERNAME.length() <= 0) {
					setSyncValue();
					continue;
				}
				// 查询本地是否有用户信息
				List<UserLoginInfoModel> lstUsers = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
				if (lstUsers == null || lstUsers.size() <= 0) {
					setSyncValue();
					continue;
				}
				
				List<Attachment> lstAttachment = DBStoreHelper.getInstance(null).getAttachmentAll();
				if (lstAttachment != null && lstAttachment.size() > 0) {
					for (int i = 0; i < lstAttachment.size(); i++) {
						File result = null;
						File tmp = null;
						try {
							Attachment attachment = lstAttachment.get(i);
							String id = attachment.getId();
							// 检查指定目录下是否有指定的文件ID，如有则不需要处理，否则则下载
							result = new File(FileUtil.SAVE_DIR, "file/" + id + ".bit");
							// The continue still runs the finally block; tmp is null at that
							// point, so nothing is deleted.
							if(result.exists())
								continue;
							// Downloading into a separate .tmp file means a partial download never
							// shows up as the .bit file checked above.
							tmp = new File(FileUtil.SAVE_DIR, "file/" + id + ".tmp");
							result.getParentFile().mkdirs();
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("localdata", id);
							// Signs the request with the current user's credentials.
							AuthUtil.setAuth(map);
							Log.e("---", "thread 4 file download 70");
							if (HttpUtil.httpFileDownload(Constants.getUrl() + Constants.URL_DOWNLOAD, map, tmp.getAbsolutePath(), timeout, true)) {
								tmp.renameTo(result);
							} 
							// Counted even when the download returns false, so the next round does
							// not take the no-data sleep.
							data_count++;
						} catch (Exception e) {
							exception = true;
							Log.e(logFlag, e.getMessage(), e);
						} finally {
							// 删除临时文件
							if (tmp != null) {
								// After a successful rename the .tmp file no longer exists, so
								// this only removes what is left of a failed or partial download.
								tmp.delete();
								tmp = null;
							}
						}
					}
				}
			} catch (Exception e) {
				exception = true;
				data_count = -1;
				Log.e(logFlag, e.getMessage(), e);
			} finally {
				try {
					threadSleep(SLEEP_END);
				} catch (Exception e) {
				}
			}
			if (exception) {// 如果有异常，则本次不标记同步完成
				data_count = -1;
			}
			setSyncValue();
		}
	}
}
