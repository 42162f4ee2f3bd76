/*
 * Rebuilds its own static image list from a JSON file-path string, in the same way as
 * Bimp.setAttachmentImg. Because the list is separate, loading here leaves Bimp.tempSelectBitmap
 * as it was, and the other way round.
 */
package com.bratenor.nsc1.adapter.picture;

import android.text.TextUtils;

import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Bimp_QrCode {
	public static int max = 0;

	/**
	 * Cleared and refilled by setAttachmentImg; any other caller may read it directly.
	 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	/**
	 * 图片路线初始化
	 * @param recordFilePathStr
	 */
	public static ArrayList<Attachment> setAttachmentImg(String recordFilePathStr) {
		// Cleared before the input is checked, so empty input still leaves the list empty.
		if(tempSelectBitmap.size()>0) {
			tempSelectBitmap.clear();
		}
		ArrayList<Attachment> attachMentList = new ArrayList<Attachment>();
		if(!TextUtils.isEmpty(recordFilePathStr)) {
			//解析dbstate 的json
			List<RecordFilePath > pathList = CommonUtils.getFilePathsFromJson(recordFilePathStr);
			if(pathList != null && pathList.size()>0) {
				int count = pathList.size();
				for(int i=0; i<count; i++) {
					DBStoreHelper helper = DBStoreHelper.getInstance(NSCApp.getAppContext());
					// Entries without a matching attachment row are dropped, so the returned list
					// and tempSelectBitmap stay in the same order and have the same length.
					Attachment attachment = helper.getAttachment(pathList.get(i).fileId);
					if(attachment != null) {
						String filePath = FileUtil.SAVE_DIR + "/file/" + attachment.getId()+".bit";
						String absFilePath = new File(filePath).getAbsolutePath();
						ImageItem image = new ImageItem();
						image.imagePath = absFilePath;
						image.imageId = attachment.getId();
						image.isExists = true;
						attachMentList.add(attachment);
						tempSelectBitmap.add(image);
					}
				}
				// May be empty if no entry matched a row.
				return attachMentList;
			}
		}
		// Reached for empty input, or when the parse result is null or empty.
		return null;
	}
}
