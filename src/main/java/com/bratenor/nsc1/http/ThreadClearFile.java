/*
 * Runs once to prune cached files under FileUtil.SAVE_DIR. Entries in the tmp folder expire after
 * 24 hours. In the file folder, .bit files with no matching attachment id expire after 1 hour,
 * other non-.jpg files expire after 3 hours, and .jpg files are kept. Age comes from a millisecond
 * timestamp in each name, or from the last-modified time if that fails. Each of the two steps
 * posts a RefreshIamgeCount event on the default EventBus when it completes.
 */
package com.bratenor.nsc1.http;

import android.content.Context;
import android.util.Log;

import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 清除临时目录和Bitmap文件
 */
public class ThreadClearFile extends Thread {

	private Context mContext;

	public ThreadClearFile(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public void run() {
		try {
			// 清除临时目录中的文件
			File f = new File(FileUtil.SAVE_DIR, "tmp");
			// listFiles gives null when the folder is missing, which the check covers.
			File[] files = f.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					String fileName = file.getName();
					// Every entry, .bit or not, gets the same 24 hour limit.
					if (!fileName.endsWith(".bit")) {
						delFile(files[i], 24, true);
					} else {
						delFile(files[i], 24, true);
					}
				}
			}
			EventBus.getDefault().post(new HomeEvent.RefreshIamgeCount());
		} catch (Exception e) {
			Log.e("删除临时文件目录中的过期文件失败", e.getMessage(), e);
		}
		// file目录下所有文件,跟数据库对比,没有的删除掉
		try {
			// The map serves only as a set of trimmed attachment ids.
			List<Attachment> list = DBStoreHelper.getInstance(null).getAttachmentAll();
			HashMap<String, String> map = new HashMap<String, String>();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					map.put(StringUtil.trim(list.get(i).getId()), "");
				}
			}
			File f = new File(FileUtil.SAVE_DIR, "file");
			File[] files = f.listFiles();
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				String fileName = file.getName();
				if (!fileName.endsWith(".bit")) {
					if (!fileName.endsWith(".jpg")) {
						delFile(file, 3, true);
					}
				} else {
					// Strips ".bit", e.g. "x.bit" gives "x", which is then looked up as an
					// attachment id.
					String imageName = fileName.substring(0, fileName.length() - 4);
					if (!map.containsKey(imageName)) {
						delFile(file, 1, true);
					}
				}
			}
			EventBus.getDefault().post(new HomeEvent.RefreshIamgeCount());
		} catch (Exception e) {
		}
	}

	/**
	 * 清除过期文件
	 * 
	 * @param delete
	 *            是否删除空文件夹
	 */
	private void delFile(File file, int h, boolean delete) {
		// Hours to milliseconds, e.g. h = 24 gives 86,400,000.
		long delTime = h * 3600000L;
		try {
			if (!file.exists()) {
				return;
			}
			if (file.isFile()) {
				String fileName = file.getName();
				// Drops the last four characters (a dot and a three-letter extension) and parses
				// the rest as epoch milliseconds, e.g. "1000.jpg" gives 1000. A name that is not a
				// number, or is shorter than four characters, throws into the catch.
				fileName = fileName.substring(0, fileName.length() - 4);
				long modifyTime = Long.valueOf(fileName);
				if (System.currentTimeMillis() - modifyTime > delTime) {
					file.delete();
				}
			} else {
				File[] files = file.listFiles();
				// An empty folder is aged by its own name in the same way. A folder with entries
				// is never deleted itself; only its entries are checked, recursively.
				if (files.length <= 0 && delete) {
					String fileName = file.getName();
					fileName = fileName.substring(0, fileName.length() - 4);
					long modifyTime = Long.valueOf(fileName);
					if (System.currentTimeMillis() - modifyTime > delTime) {
						file.delete();
						return;
					}
				}
				for (int i = 0; i < files.length; i++) {
					delFile(files[i], h, true);
				}
			}
		} catch (Exception e) {
			// Fallback when the name gives no timestamp: the file system's last-modified time is
			// compared against the same limit.
			long modifyTime = file.lastModified();
			if (System.currentTimeMillis() - modifyTime > delTime) {
				file.delete();
			}
		}
	}

}
