/*
 * Holds process-wide static image selections, and converts between those selections and the JSON
 * file-path strings that records store. setAttachmentImg parses a JSON string, looks up each
 * fileId in DBStoreHelper, and refills tempSelectBitmap with items that point at
 * SAVE_DIR/file/<attachment id>.bit. ModifyGridAdapter reads and edits that same list. The
 * no-argument getAttachmentJsonStr then turns the current selection back into JSON. Because the
 * list is static, call setAttachmentImg before the grid is shown, and read the JSON before another
 * record reloads the list.
 */
package com.bratenor.nsc1.adapter.picture;

import android.content.Context;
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
import java.util.Iterator;
import java.util.List;

public class Bimp {
	public static int max = 0;

	/**
	 * Shared with ModifyGridAdapter, which draws from this list and removes items from it. It is
	 * cleared and refilled only by setAttachmentImg.
	 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	public static ArrayList<ImageItem> ImageItemBitmap = new ArrayList<ImageItem>();
	
	/**
	 * 图片路线初始化
	 * @param recordFilePathStr
	 */
	public static ArrayList<Attachment> setAttachmentImg(String recordFilePathStr) {
		
		// The list is cleared even when the input is empty or parses to nothing, so a record with
		// no images never shows the previous record's images.
		if(tempSelectBitmap.size()>0) {
			tempSelectBitmap.clear();
		}
		ArrayList<Attachment> attachMentList = new ArrayList<Attachment>();
		if(!TextUtils.isEmpty(recordFilePathStr)) {
			//解析dbstate 的json 
			List<RecordFilePath > pathList = CommonUtils.getFilePathsFromJson(recordFilePathStr);
			if(pathList != null && pathList.size()>0) {
				int count = pathList.size();
				for(int i=0; i<count;i++) {
					DBStoreHelper helper = DBStoreHelper.getInstance(NSCApp.getAppContext());
					// Path entries with no matching attachment row are skipped. For example, three
					// entries with one missing row give two attachments and two image items, in
					// the same order.
					Attachment attachment = helper.getAttachment(pathList.get(i).fileId);
					if(attachment != null) {
						// The file name comes from the attachment's id, not from the path entry's
						// fileId.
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
				// This list is empty, not null, when entries were parsed but none matched a row.
				return attachMentList;
			}
		}
		// Null means the input was empty, or it parsed to a null or empty list.
		return null;
	}
	
	/**拼接attachmentjson 字符串
	 * @return
	 */
	public static String getAttachmentJsonStr(){
		// Each selected item is written with NO_UPLOAD as its state, whatever its earlier state
		// was.
		int count = tempSelectBitmap.size();
		String outStr = "";
		List<RecordFilePath> rec=new ArrayList<RecordFilePath>();
		
			for(int i=0;i<count;i++){
				ImageItem image = tempSelectBitmap.get(i);
				RecordFilePath rf = new RecordFilePath(image.imageId, Attachment_FileState.NO_UPLOAD +"");
				rec.add(rf);
			}
			if(rec.size()>0){
				Gson gson=new Gson();
				outStr = gson.toJson(rec);
			}
		// An empty selection returns "" rather than "[]".
		return outStr;
	}
	
	/**
	 * 获取数据库带进来的
	 * @param context:
	 * @param RecordId:
	 * @return
	 */
	public static String getAttachmentJsonStr(Context context,String RecordId) {
		// Scans every attachment row. It keeps only rows whose fileId equals RecordId, whose local
		// modify state is "ADD" and whose file type is "PROCESS_03". Each kept row is written with
		// NO_UPLOAD state, and "" is returned when nothing matches.
		List<Attachment> list=DBStoreHelper.getInstance(context).getAttachmentAll();    
        String outStr = "";
        String status="";
        List<RecordFilePath> rec=new ArrayList<RecordFilePath>();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
        	Attachment attachment = (Attachment) iterator.next();
        	status=attachment.getLocalModifyState();
        	String fileType=attachment.getFileTypeId();
        	if(attachment.getFileId().equals(RecordId)&&status.equals("ADD")&&fileType.equals("PROCESS_03")){
        		RecordFilePath rf = new RecordFilePath(attachment.getId(), Attachment_FileState.NO_UPLOAD +"");
        		rec.add(rf);
        	}
		}
        if(rec.size()>0){
        	Gson gson=new Gson();
        	outStr = gson.toJson(rec);
        }
		return outStr;
	}
	
	/**
	 * 根据JSON串获取RecordFilePath列表
	 * @param recordFilePath
	 * @return
	 */
	public static List<RecordFilePath> getRecordFilePathList(String recordFilePath) {
		// Empty input gives a new empty list. Non-empty input returns whatever the parser returns.
		List<RecordFilePath> pathList=new ArrayList<RecordFilePath>();
		if (!TextUtils.isEmpty(recordFilePath)) {
			pathList = CommonUtils.getFilePathsFromJson(recordFilePath);
		}
		return pathList;
	}
}
