/*
 * Keeps one static image list for each category key, "REN", "JIXIE", "WULIAO" and "FAHUAN", in a
 * shared map. Each getter creates its list on first use and stores it, so it never returns null,
 * and callers can add to or remove from the returned list in place. setAttachmentImg reloads one
 * category from a JSON file-path string. getAttachmentJsonStr serializes any list back to JSON.
 * PangZhanAttachmentAdapter reads these lists through the getters on every count and bind, so map
 * changes show after a redraw.
 */
package com.bratenor.nsc1.adapter.picture;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Constant.Attachment_FileState;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Bimp_map {
	public static int max = 0;

	/**
	 * Only the four getter keys ever get lists stored. A key is absent until its getter runs or
	 * after setAttachmentImg removes it.
	 */
	public static HashMap<String, ArrayList<ImageItem>> tempSelectBitmap = new HashMap<String, ArrayList<ImageItem>>();

	/**
	 * 获取所有
	 * @return
	 */
	public static ArrayList<ImageItem> getPersonAttachments() {
		// The new list is put into the map before it is returned, so later calls return the same
		// instance and anything added to it persists.
		ArrayList<ImageItem> list = tempSelectBitmap.get("REN");
		if(list == null) {
			list = new ArrayList<ImageItem>();
			tempSelectBitmap.put("REN", list);
		}
		return list;
	}

	/**
	 * 获取所有
	 * @return
	 */
	public static ArrayList<ImageItem> getJiXieAttachments() {
		// Same lazy creation as the "REN" getter, under "JIXIE".
		ArrayList<ImageItem> list = tempSelectBitmap.get("JIXIE");
		if(list == null) {
			list = new ArrayList<ImageItem>();
			tempSelectBitmap.put("JIXIE", list);
		}
		return list;
	}
	

	
	/**
	 * 获取所有
	 * @return
	 */
	public static ArrayList<ImageItem> getWuLiaoAttachments() {
		// Same lazy creation as the "REN" getter, under "WULIAO".
		ArrayList<ImageItem> list = tempSelectBitmap.get("WULIAO");
		if(list == null) {
			list = new ArrayList<ImageItem>();
			tempSelectBitmap.put("WULIAO", list);
		}
		return list;
	}
	
	
	/**
	 * 获取所有
	 * @return
	 */
	public static ArrayList<ImageItem> getFaHuanAttachments() {
		// Same lazy creation as the "REN" getter, under "FAHUAN".
		ArrayList<ImageItem> list = tempSelectBitmap.get("FAHUAN");
		if(list == null) {
			list = new ArrayList<ImageItem>();
			tempSelectBitmap.put("FAHUAN", list);
		}
		return list;
	}
	
	
	/**
	 * 图片路线初始化
	 * @param recordFilePathStr
	 */
	public static void setAttachmentImg(String recordFilePathStr,String type) {
		// An empty string leaves every list untouched. Otherwise only the list for type is
		// dropped before it is refilled; the other category lists are kept.
		if(!TextUtils.isEmpty(recordFilePathStr)) {
			//解析dbstate 的json 
			tempSelectBitmap.remove(type);
			// The key was removed just above. If no attachment row matches, the category stays
			// absent until its getter recreates it empty.
			List<RecordFilePath > pathList = CommonUtils.getFilePathsFromJson(recordFilePathStr);
			if(pathList != null && pathList.size()>0) {
				int count = pathList.size();
				for(int i=0; i<count;i++) {
					DBStoreHelper helper = DBStoreHelper.getInstance(NSCApp.getAppContext());
					Attachment attachment = helper.getAttachment(pathList.get(i).fileId);
					// Entries with no attachment row are skipped, so the category may end up
					// shorter than the JSON list.
					if(attachment != null) {
						String filePath = FileUtil.SAVE_DIR + "/file/" + attachment.getId()+".bit";
						String absFilePath = new File(filePath).getAbsolutePath();
						ImageItem image = new ImageItem();
						image.imagePath = absFilePath;
						image.imageId = attachment.getId();
						image.isExists = true; 
						// The getter recreates the removed list on the first add. A type other
						// than the four keys builds the item and then discards it.
						if(type.equals("REN")) {
							getPersonAttachments().add(image);
						}else if(type.equals("JIXIE")){
							getJiXieAttachments().add(image);
						}else if(type.equals("WULIAO")){
							getWuLiaoAttachments().add(image);
						}else if(type.equals("FAHUAN")){
							getFaHuanAttachments().add(image);
						}
						
					}
				}
			}
		}
	}
	
	
	/**拼接attachmentjson 字符串
	 * @return
	 */
	public static String getAttachmentJsonStr(ArrayList<ImageItem> selectBitmap){
		// A null or empty list gives "". Otherwise every item is written with NO_UPLOAD as its
		// state.
		String outStr = "";
		if(selectBitmap != null && selectBitmap .size()>0) {
			int count = selectBitmap.size();
			List<RecordFilePath> rec=new ArrayList<RecordFilePath>();
			for(int i=0;i<count;i++){
				ImageItem image = selectBitmap.get(i);
				RecordFilePath rf = new RecordFilePath(image.imageId, Attachment_FileState.NO_UPLOAD +"");
				rec.add(rf);
			}
			if(rec.size()>0){
				Gson gson=new Gson();
				outStr = gson.toJson(rec);
			}
		}
		return outStr;
	}
	
}
