/*
 * Creates, saves and reloads work records with their photo attachments, and reads and writes
 * values in nested maps addressed by slash-separated paths. createNew stores a blank placeholder
 * record under NEW_DATA_ID. saveWorkRecord later turns the edited map and the four picture lists
 * in Bimp_map.tempSelectBitmap into attachment rows and a record, giving a new record a random
 * UUID and then deleting the placeholder. getMapFromWorkRecord goes the other way: it flattens a
 * stored record, its address chain and its attachments into a map and fills some blank base fields
 * from the database. The path helpers read and write that map shape, and both AddAttachment and
 * saveWorkRecord read "id", "recordtype" or "porid" from the shared CURRENT_DATA map, so that map
 * has to be filled first.
 */
package com.bratenor.nsc1.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.adapter.picture.Bimp_map;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Address;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Constant.Attachment_FileState;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectUnit;
import com.bratenor.nsc1.db.model.Unit;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PangzhanUtil {

	/**
	 * Static, shared map for the record being edited, so every caller sees the same instance. Keys
	 * that are missing or hold a non-String value read back as an empty string through
	 * getStringValue, so an unset CURRENT_DATA gives attachments empty type and project ids rather
	 * than an error.
	 */
	public static Map CURRENT_DATA=new HashMap();
	/**
	 * Sample size that setImage passes to FileUtil.getBitmap when it decodes an attachment file.
	 */
	public static final int INSAMPLESIZE=1;
	
	/**
	 * Fixed id of the placeholder record. saveWorkRecord compares against it to decide whether to
	 * create a UUID, and whether to delete the placeholder rows after saving.
	 */
	public static final String NEW_DATA_ID="PANGZHAN_NEW_DATA_ID";
	
	
	/**
	 * Fills every field of a new record with empty strings or defaults, using the current user,
	 * user name and project from AuthUtil, stores it under NEW_DATA_ID and returns it. Every call
	 * uses that same id, and a null type makes the switch below throw NullPointerException before
	 * anything is saved.
	 */
	public static WorkRecord createNew(String type){ 
		WorkRecord wr=new WorkRecord();
		wr.setAddresInfo(StringUtil.trim(""));
		wr.setAddressId(StringUtil.trim(""));
		wr.setId(StringUtil.trim(NEW_DATA_ID));
		wr.setProId(StringUtil.trim(AuthUtil.PROID));
		wr.setRecordFilePath(StringUtil.trim(""));  
		wr.setRecordInfo(StringUtil.trim("")); 
		wr.setRecordMaster(StringUtil.trim("")); 
		wr.setRecordSupervisionUser(StringUtil.trim("")); 
		// Only the five RECORD_02_01 to RECORD_02_05 types get a title. Any other type leaves the
		// title unset, but the type itself is still stored below.
		switch (type) {
		case "RECORD_02_01":
			wr.setRecordTitle(StringUtil.trim("通用旁站"));
			break;
		case "RECORD_02_02":
			wr.setRecordTitle(StringUtil.trim("卷材防水施工旁站"));
			break;
		case "RECORD_02_03":
			wr.setRecordTitle(StringUtil.trim("回填土施工旁站"));
			break;
		case "RECORD_02_04":
			wr.setRecordTitle(StringUtil.trim("混凝土施工旁站"));
			break;
		case "RECORD_02_05":
			wr.setRecordTitle(StringUtil.trim("混凝土灌注桩旁站"));
			break;
		default: 
			break;
		} 
		wr.setRecordType(type); 
		wr.setRecordUser(StringUtil.trim(AuthUtil.USERID)); 
		wr.setRecordontent(StringUtil.trim("")); 
		wr.setState(1); 
		wr.setWeather(StringUtil.trim("")); 
		wr.setCreateIp(StringUtil.trim("127.0.0.1"));
		wr.setCreateTime(StringUtil.trim(DateUtil.getNow()));
		wr.setCreateUserName(StringUtil.trim(AuthUtil.USERNAME));
		wr.setModifyIp(StringUtil.trim(""));
		wr.setModifyTime(StringUtil.trim(""));
		wr.setModifyUserName(StringUtil.trim(""));  
		// The placeholder is stored with local state "TMP", while saveWorkRecord writes "ADD", so
		// the two stages can be told apart in stored rows.
		wr.setLocalModifyState("TMP");
		wr.setLocalModifyTime(StringUtil.trim(""));
		wr.setLocalModifyUserName(StringUtil.trim(""));
		//保存 workrecord信息
		DBStoreHelper.getInstance(null).saveWorkRecord(wr); 
		return wr;
	}
	
	
	/**
	 * Saves attachments before the record because the record's file-path field lists the
	 * attachment ids. For each non-empty picture list, every item gets an Attachment row, a copy
	 * of its image and a {fileId, fileState "1"} entry in lastPath, and the list is then passed to
	 * CommonUtils.UpPicPrelude. After that the record is filled from data and saved, and the
	 * placeholder is removed when the record was new.
	 */
	public static void saveWorkRecord(Map data,Context mContext) throws Exception{ 
		JSONArray lastPath=new JSONArray();
		String id=StringUtil.trim((String)data.get("id"));
		// An existing record keeps its id. Only the placeholder gets a fresh UUID: for example, id
		// "PANGZHAN_NEW_DATA_ID" becomes a random UUID, while id "abc" stays "abc".
		String saveId=id;
		if(id.equals(NEW_DATA_ID)){
			saveId=UUID.randomUUID().toString();
		}
		// 图片集合
		ArrayList<ImageItem> rencodeList = Bimp_map.tempSelectBitmap.get("REN");
		ArrayList<ImageItem> jixieList = Bimp_map.tempSelectBitmap.get("JIXIE");
		ArrayList<ImageItem> wuliaoList = Bimp_map.tempSelectBitmap.get("WULIAO");
		ArrayList<ImageItem> fahuanList = Bimp_map.tempSelectBitmap.get("FAHUAN");

		// wr is loaded with the incoming id, whether that is the placeholder or an existing
		// record. If getWorkRecord returns null, the setters further down throw
		// NullPointerException after the attachments have already been saved.
		WorkRecord wr= DBStoreHelper.getInstance(null).getWorkRecord(id);
		// 先 把附件保存,然后获取fileid,填入workrecord然后在保存workrecord
		Log.e("---","line 124 ren is "+new Gson().toJson(rencodeList));
		if(rencodeList!=null&&rencodeList.size()>0){
			for (int i=0;i<rencodeList.size();i++) {
				ImageItem item = rencodeList.get(i);

				String url_s=item.imagePath;
				// f joins SAVE_DIR and imagePath and serves only as a first file size. On a
				// successful copy, that size is replaced by the length of the copied file.
				File f=new File(FileUtil.SAVE_DIR,url_s);
				Attachment a=new Attachment();
				String doris_id=item.imageId;
				// An item that already has an imageId keeps it, so saving the same picture again
				// reuses its attachment id and its output file name. A new item gets a UUID, which
				// is written back into the ImageItem so later saves and UpPicPrelude see it.
				if(doris_id==null){
					doris_id=UUID.randomUUID().toString();
				}
				item.imageId=doris_id;
				a.setFileDesc("");
				a.setFileId(saveId);
				// SystemClock.currentThreadTimeMillis() is the calling thread's CPU time in
				// milliseconds, not wall-clock time, so the file name alone is not unique. The
				// attachment id is the unique key.
				a.setFileName(SystemClock.currentThreadTimeMillis()+".jpg");
				a.setFileSize(""+f.length());
				a.setFileState(1); 
				a.setFileSuffix(".jpg");
				// Type and project ids come from CURRENT_DATA, not from data, so CURRENT_DATA must
				// describe the same record being saved.
				a.setFileTypeId(StringUtil.trim((String)getStringValue("recordtype", CURRENT_DATA)));
				a.setId(doris_id); 
				a.setProId(StringUtil.trim((String)getStringValue("porid", CURRENT_DATA)));
				Map jsonmap=new HashMap();
				jsonmap.put("fileChildType", "RECORD_02_SIDE_01");
				a.setExtendInfo(new JSONObject(jsonmap).toString());
				
				a.setCreateIp(Utils.getLocalHostIp());
				a.setCreateTime(DateUtil.getNow());
				a.setCreateUserName(AuthUtil.USERNAME);
				a.setModifyIp(Utils.getLocalHostIp());
				a.setModifyTime(DateUtil.getNow());
				a.setModifyUserName(AuthUtil.USERNAME);
				a.setLocalModifyState("ADD");
				a.setLocalModifyTime(DateUtil.getNow());
				a.setLocalModifyUserName(AuthUtil.USERNAME); 
				// 将tmp 图片复制到 file 目录下
				try {

					// The source is imagePath used as it stands, and the copy goes to
					// SAVE_DIR/file/<id>.bit. If the copy throws, the attachment is still saved
					// without a filePath, and getMapFromWorkRecord later leaves it out because it
					// skips attachments whose file path is null.
					File itemFile = new File(item.imagePath);
					File outFile = new File(FileUtil.SAVE_DIR, "file/"+doris_id + ".bit");
					FileUtil.copyFile(itemFile, outFile); 
					a.setFilePath(outFile.getAbsolutePath()); 
					a.setFileSize(outFile.length()+""); 
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Only this first list reads each saved attachment back after saving it, and the
				// result is used only for logging.
				Log.e("---","saveAttachment result is"+DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(a));//保存附件内容
				Attachment attachment = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(doris_id);
				Log.e("---","get attachment by "+doris_id+" response "+new Gson().toJson(attachment));

				// Each lastPath entry carries just fileId and the string "1". getMapFromWorkRecord
				// reads these entries back through RecordFilePath and looks up the full rows by
				// fileId.
				JSONObject jdoris =new JSONObject();
				jdoris.put("fileId", doris_id);
				jdoris.put("fileState", "1");
				lastPath.put(jdoris);

			}
			// UpPicPrelude receives the whole list once, after every item in it has its imageId
			// set.
			CommonUtils.UpPicPrelude(mContext,rencodeList);

		}
		
		
		// Same steps as the first list, tagged RECORD_02_SIDE_02. Here the saved attachment is not
		// read back.
		if(jixieList!=null&&jixieList.size()>0){
			for (int i=0;i<jixieList.size();i++) {
				ImageItem item = jixieList.get(i);
				Log.e("---", "jixie imageItem "+new Gson().toJson(item));
				String url_s=item.imagePath;
				File f=new File(FileUtil.SAVE_DIR,url_s);
				Attachment a=new Attachment();
				String doris_id=item.imageId;
				if(doris_id==null){
					doris_id=UUID.randomUUID().toString();
				}
				item.imageId=doris_id;
				a.setFileDesc("");
				a.setFileId(saveId);
				a.setFileName(SystemClock.currentThreadTimeMillis()+".jpg");
				a.setFileSize(""+f.length());
				a.setFileState(1); 
				a.setFileSuffix(".jpg");
				a.setFileTypeId(StringUtil.trim((String)getStringValue("recordtype", CURRENT_DATA)));
				a.setId(doris_id); 
				a.setProId(StringUtil.trim((String)getStringValue("porid", CURRENT_DATA)));
				Map jsonmap=new HashMap();
				jsonmap.put("fileChildType", "RECORD_02_SIDE_02");
				a.setExtendInfo(new JSONObject(jsonmap).toString());
				
				a.setCreateIp(Utils.getLocalHostIp());
				a.setCreateTime(DateUtil.getNow());
				a.setCreateUserName(AuthUtil.USERNAME);
				a.setModifyIp(Utils.getLocalHostIp());
				a.setModifyTime(DateUtil.getNow());
				a.setModifyUserName(AuthUtil.USERNAME);
				a.setLocalModifyState("ADD");
				a.setLocalModifyTime(DateUtil.getNow());
				a.setLocalModifyUserName(AuthUtil.USERNAME); 
				// 将tmp 图片复制到 file 目录下
				try {

					File itemFile = new File(item.imagePath);
					File outFile = new File(FileUtil.SAVE_DIR, "file/"+doris_id + ".bit");
					FileUtil.copyFile(itemFile, outFile); 
					a.setFilePath(outFile.getAbsolutePath()); 
					a.setFileSize(outFile.length()+""); 
				} catch (Exception e) {
					e.printStackTrace();
				}

				DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(a);//保存附件内容

				JSONObject jdoris =new JSONObject();
				jdoris.put("fileId", doris_id);
				jdoris.put("fileState","1");
				lastPath.put(jdoris);

			}
			CommonUtils.UpPicPrelude(mContext,jixieList);
		}
		
		// Same steps, tagged RECORD_02_SIDE_03.
		if(wuliaoList!=null&&wuliaoList.size()>0){
			for (int i=0;i<wuliaoList.size();i++) {
				ImageItem item = wuliaoList.get(i);

				String url_s=item.imagePath;
				File f=new File(FileUtil.SAVE_DIR,url_s);
				Attachment a=new Attachment();
				String doris_id=item.imageId;
				if(doris_id==null){
					doris_id=UUID.randomUUID().toString();
				}
				item.imageId=doris_id;
				a.setFileDesc("");
				a.setFileId(saveId);
				a.setFileName(SystemClock.currentThreadTimeMillis()+".jpg");
				a.setFileSize(""+f.length());
				a.setFileState(1); 
				a.setFileSuffix(".jpg");
				a.setFileTypeId(StringUtil.trim((String)getStringValue("recordtype", CURRENT_DATA)));
				a.setId(doris_id); 
				a.setProId(StringUtil.trim((String)getStringValue("porid", CURRENT_DATA)));
				Map jsonmap=new HashMap();
				jsonmap.put("fileChildType", "RECORD_02_SIDE_03");
				a.setExtendInfo(new JSONObject(jsonmap).toString());
				
				a.setCreateIp(Utils.getLocalHostIp());
				a.setCreateTime(DateUtil.getNow());
				a.setCreateUserName(AuthUtil.USERNAME);
				a.setModifyIp(Utils.getLocalHostIp());
				a.setModifyTime(DateUtil.getNow());
				a.setModifyUserName(AuthUtil.USERNAME);
				a.setLocalModifyState("ADD");
				a.setLocalModifyTime(DateUtil.getNow());
				a.setLocalModifyUserName(AuthUtil.USERNAME); 
				// 将tmp 图片复制到 file 目录下
				try {

					File itemFile = new File(item.imagePath);
					File outFile = new File(FileUtil.SAVE_DIR, "file/"+doris_id + ".bit");
					FileUtil.copyFile(itemFile, outFile); 
					a.setFilePath(outFile.getAbsolutePath()); 
					a.setFileSize(outFile.length()+""); 
				} catch (Exception e) {
					e.printStackTrace();
				}

				DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(a);

				JSONObject jdoris =new JSONObject();
				jdoris.put("fileId", doris_id);
				jdoris.put("fileState", "1");
				lastPath.put(jdoris);

			}
			CommonUtils.UpPicPrelude(mContext,wuliaoList);
		}

		// Same steps, tagged RECORD_02_SIDE_04. This is the last list, so its entries end up at
		// the end of lastPath.
		if(fahuanList!=null&&fahuanList.size()>0){
			for (int i=0;i<fahuanList.size();i++) {
				ImageItem item = fahuanList.get(i);

				String url_s=item.imagePath; 
				File f=new File(FileUtil.SAVE_DIR,url_s);
				Attachment a=new Attachment();
				String doris_id=item.imageId;
				if(doris_id==null){
					doris_id=UUID.randomUUID().toString();
				}
				item.imageId=doris_id;
				a.setFileDesc("");
				a.setFileId(saveId);
				a.setFileName(SystemClock.currentThreadTimeMillis()+".jpg");
				a.setFileSize(""+f.length());
				a.setFileState(1); 
				a.setFileSuffix(".jpg");
				a.setFileTypeId(StringUtil.trim((String)getStringValue("recordtype", CURRENT_DATA)));
				a.setId(doris_id); 
				a.setProId(StringUtil.trim((String)getStringValue("porid", CURRENT_DATA)));
				Map jsonmap=new HashMap();
				jsonmap.put("fileChildType", "RECORD_02_SIDE_04");
				a.setExtendInfo(new JSONObject(jsonmap).toString());
				
				a.setCreateIp(Utils.getLocalHostIp());
				a.setCreateTime(DateUtil.getNow());
				a.setCreateUserName(AuthUtil.USERNAME);
				a.setModifyIp(Utils.getLocalHostIp());
				a.setModifyTime(DateUtil.getNow());
				a.setModifyUserName(AuthUtil.USERNAME);
				a.setLocalModifyState("ADD");
				a.setLocalModifyTime(DateUtil.getNow());
				a.setLocalModifyUserName(AuthUtil.USERNAME); 
				// 将tmp 图片复制到 file 目录下
				try {

					File itemFile = new File(item.imagePath);
					File outFile = new File(FileUtil.SAVE_DIR, "file/"+doris_id + ".bit");
					FileUtil.copyFile(itemFile, outFile); 
					a.setFilePath(outFile.getAbsolutePath()); 
					a.setFileSize(outFile.length()+""); 
				} catch (Exception e) {
					e.printStackTrace();
				}

				DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(a);

				JSONObject jdoris =new JSONObject();
				jdoris.put("fileId", doris_id);
				jdoris.put("fileState", "1");
				lastPath.put(jdoris);

			}
			CommonUtils.UpPicPrelude(mContext,fahuanList);
		}
		
		
		
		
		// workrecord 数据设置
		// recordnumber 保持不变
		wr.setExtendInfo(
				StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/楼", data))
				+"楼"+
				StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/层", data))
				+"层"+
				StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/段", data))
				+"段"+
				StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/关键工序", data))
				+"工序");
		// The extendInfo set just above joins four process values from recordinfo_json/基本信息/工序
		// with the suffixes 楼, 层, 段 and 工序. Missing values become empty strings: for example, 3,
		// blank, 2 and X give "3楼层2段X工序".
		wr.setAddresInfo(StringUtil.trim((String)data.get("addresinfo"))); 
		wr.setAddressId(StringUtil.trim((String)data.get("addressid")));
		// Switching to saveId means a new record is written under its UUID as a separate row,
		// which is why the placeholder row is deleted at the end.
		wr.setId(saveId);
		wr.setProId(StringUtil.trim((String)data.get("porid")));
		// The file path list is replaced with only the attachments built in this call, in list
		// order REN, JIXIE, WULIAO, FAHUAN. An attachment that was referenced before but is not in
		// these lists drops out of the record.
		wr.setRecordFilePath(StringUtil.trim(lastPath.toString()));
		// data must hold recordinfo_json as a Map. It is wrapped into a JSONObject so that fields
		// can be removed before the map is stored as text.
		Map map=(Map)data.get("recordinfo_json");
		JSONObject json= new JSONObject(map);
		// When 物料 is present, four design fields are removed from each of the six parts under the
		// concrete design entry, and then the 品牌, 规格 and 型号 fields are removed. If the concrete
		// entry exists but one of the six parts is missing, getJSONObject throws JSONException and
		// the record is never saved, although its attachments already are.
		if(json.has("物料"))
		{ 
			for(final String inner:Arrays.asList("墙","柱","梁","(底)板","楼梯间","其他"))
			{
				if(json.getJSONObject("物料").has("设计混凝土标号、用量及设计坍落度情况")){
					JSONObject jj= json.getJSONObject("物料").getJSONObject("设计混凝土标号、用量及设计坍落度情况");
					jj.getJSONObject(inner).remove("设计坍落度mm1");
					jj.getJSONObject(inner).remove("设计坍落度mm2");
					jj.getJSONObject(inner).remove("设计标号1");
					jj.getJSONObject(inner).remove("设计标号2");
				} 
			} 
			json.getJSONObject("物料").remove("品牌");
			json.getJSONObject("物料").remove("规格");
			json.getJSONObject("物料").remove("型号");
			
		}
		wr.setRecordInfo(StringUtil.trim(json.toString()));
		wr.setRecordMaster(StringUtil.trim((String)data.get("recordmaster")));
		wr.setRecordSupervisionUser(StringUtil.trim((String)data.get("recordsupervisionuser")));  
		wr.setRecordTitle(StringUtil.trim((String)data.get("recordtitle")));
		wr.setRecordType(StringUtil.trim((String)data.get("recordtype")));
		wr.setRecordUser(StringUtil.trim((String)data.get("recorduser"))); 
		wr.setRecordontent(StringUtil.trim((String)data.get("recordontent")));
		wr.setState(1);
		// Weather is stored as "<地区>/<天气>": for example, region "A" and weather "B" give "A/B",
		// and two blank values give "/".
		String vv=StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/天气", data));
		wr.setWeather(
				StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区", data))
				+"/"+vv); 
		// Creation and modification audit fields are copied from data as they are. The
		// local-modify fields, by contrast, are stamped with the current user, the current time
		// and state "ADD".
		wr.setCreateIp(StringUtil.trim((String)data.get("createip")));
		wr.setCreateTime(StringUtil.trim((String)data.get("createtime")));
		wr.setCreateUserName(StringUtil.trim((String)data.get("createusername")));
		wr.setModifyIp(StringUtil.trim((String)data.get("modifyip")));
		wr.setModifyTime(StringUtil.trim((String)data.get("modifytime")));
		wr.setModifyUserName(StringUtil.trim((String)data.get("modifyusername"))); 
		wr.setLocalModifyUserName(AuthUtil.USERNAME);
		wr.setLocalModifyTime(DateUtil.getNow());
		wr.setLocalModifyState("ADD");
		//保存 workrecord信息
		if(wr.getRecordType()!=null)
		DBStoreHelper.getInstance(NSCApp.getAppContext()).saveWorkRecord(wr);
		else{ 
			// Reached only when the record type is null. The record is not saved, the attachments
			// saved above remain, and the placeholder cleanup below still runs.
			Toast.makeText(NSCApp.getAppContext(), "数据异常,保存失败", Toast.LENGTH_LONG).show();
		}
		// Cleanup runs only for new records. Afterwards the placeholder row is gone, so createNew
		// has to be called again before another new record is edited.
		if(id.equals(NEW_DATA_ID)){
			//新建的就删掉临时主数据记录
			DBStoreHelper.getInstance(null).deleteAttachmentById(id);
			DBStoreHelper.getInstance(null).deleteWorkRecordById(NEW_DATA_ID);
		} 
	}
	
	/**
	 * Returns an empty map when no record has this id. Otherwise it returns the record's fields
	 * under lowercase keys, matching the keys saveWorkRecord reads, plus parsed companions ending
	 * in _json. Any parse or lookup failure is caught, which leaves that companion empty or partly
	 * filled instead of failing the whole call.
	 */
	public static Map getMapFromWorkRecord(String workrecord_id){
		Map map=new HashMap();
		WorkRecord wr= DBStoreHelper.getInstance(null).getWorkRecord(workrecord_id);
		if(wr!=null){
			String addresinfo=StringUtil.trim(wr.getAddresInfo());
			map.put("addresinfo",addresinfo);
			Map mapJson=new HashMap();
			if(addresinfo.length()>0){
				try{
					// Only height, long and lat are taken from the address JSON, with "" as the
					// default. Invalid JSON, or a value that is not an object, throws inside the
					// try and leaves addresinfo_json as an empty map.
					JSONTokener tk = new JSONTokener(addresinfo);
					JSONObject jo = (JSONObject) tk.nextValue();
					mapJson.put("height",
							JsonUtil.getStringFromJson(jo, "height", false,""));
					mapJson.put("long",
							JsonUtil.getStringFromJson(jo, "long", false,""));
					mapJson.put("lat",
							JsonUtil.getStringFromJson(jo, "lat", false,""));
				}catch(Exception e){
				}
			}
			map.put("addresinfo_json",mapJson);
			String addressid=StringUtil.trim(wr.getAddressId());
			map.put("addressid",addressid);
			List addressidJsonList=new ArrayList();
			String rootname="";
			if(addressid.length()>0){
				try{
					// Builds an id-to-Address map for the record's project, then follows links
					// from the record's address upward. Each step appends that address's fields to
					// the list and prepends its name to the path: for example, a chain C→B→A gives
					// the list [C, B, A] and the path "A/B/C". The walk stops at the first id that
					// is not among the project's addresses.
					List<Address> addresslist=DBStoreHelper.getInstance(null).getAddressByProId(StringUtil.trim(wr.getProId()));
					Map<String,Address> addressmap=new HashMap<String,Address>();
					for(int i=0;i<addresslist.size();i++)
					{ 
						addressmap.put(StringUtil.trim(addresslist.get(i).getId()), addresslist.get(i));
					}
					
					String read_id=addressid;
					while(addressmap.containsKey(read_id)){
						Address a=addressmap.get(read_id);
						Map addressinfo_json=new HashMap();
						addressinfo_json.put("a_height",StringUtil.trim(a.getA_HEIGHT()+""));
						addressinfo_json.put("a_lat", StringUtil.trim(""+a.getA_LAT()));
						addressinfo_json.put("a_long",StringUtil.trim(""+a.getA_LONG()));
						addressinfo_json.put("addressname",StringUtil.trim(a.getAddressName()));
						addressinfo_json.put("addresstype", StringUtil.trim(a.getAddressType()));
						addressinfo_json.put("b_height",StringUtil.trim(""+a.getB_HEIGHT()));
						addressinfo_json.put("b_lat",StringUtil.trim(""+a.getB_LAT()));
						addressinfo_json.put("b_long",StringUtil.trim(""+a.getB_LONG())); 
						addressinfo_json.put("c_height",StringUtil.trim(""+a.getC_HEIGHT()));
						addressinfo_json.put("c_lat",StringUtil.trim(""+a.getC_LAT()));
						addressinfo_json.put("c_long",StringUtil.trim(""+a.getC_LONG())); 
						addressinfo_json.put("d_height",StringUtil.trim(""+a.getD_HEIGHT()));
						addressinfo_json.put("d_lat",StringUtil.trim(""+a.getD_LAT()));
						addressinfo_json.put("d_long",StringUtil.trim(""+a.getD_LONG())); 
						addressinfo_json.put("id",StringUtil.trim(a.getId()));
						addressinfo_json.put("patent",StringUtil.trim(a.getPatentId()));
						addressinfo_json.put("proid",StringUtil.trim(a.getProID()));
						addressinfo_json.put("state",StringUtil.trim(""+a.getState()));
						addressinfo_json.put("createip",StringUtil.trim(a.getCreateIp()));
						addressinfo_json.put("createtime",StringUtil.trim(a.getCreateTime()));
						addressinfo_json.put("createusername",StringUtil.trim(a.getCreateUserName()));
						addressinfo_json.put("modifyip",StringUtil.trim(a.getModifyIp()));
						addressinfo_json.put("modifytime",StringUtil.trim(a.getModifyTime()));
						addressinfo_json.put("modifyusername",StringUtil.trim(a.getModifyUserName()));
						addressinfo_json.put("localmodifyusername",StringUtil.trim(a.getLocalModifyUserName()));
						addressinfo_json.put("localmodifytime",StringUtil.trim(a.getLocalModifyTime()));
						addressinfo_json.put("localmodifystate",StringUtil.trim(a.getLocalModifyState()));
						addressidJsonList.add(addressinfo_json);
						if(rootname.length()>0){
							rootname=StringUtil.trim(a.getAddressName())+"/"+rootname;
						}else{
							rootname=StringUtil.trim(a.getAddressName());
						}
						// The next id comes from getPatentId, so an address whose link is empty or
						// outside the project ends the chain.
						read_id=StringUtil.trim(a.getPatentId());
					}
				}catch(Exception e){
					
				}
			} 
			map.put("addressid_json",addressidJsonList);
			map.put("addressid_path", rootname);
			
			map.put("id",StringUtil.trim(wr.getId()));
			map.put("porid",StringUtil.trim(wr.getProId()));
			map.put("recordfilepath",StringUtil.trim(wr.getRecordFilePath()));
			List fielpathJsonList=new ArrayList();
			// Only fileId is taken from each stored entry. Attachments without a file path are
			// left out. Entries whose attachment row is missing are skipped.
			if(StringUtil.trim(wr.getRecordFilePath()).length()>0){
				try{
					Gson gson = new Gson();
					String recordfilepath=wr.getRecordFilePath();
					// RecordFilePath entries are parsed from the stored JSON text. A parse error
					// is swallowed, leaving recordfilepath_json empty or holding only the
					// attachments read before the error.
					List<RecordFilePath> rfplist=gson.fromJson(recordfilepath, new TypeToken<List<RecordFilePath>>(){}.getType());
					for(int i=0;i<rfplist.size();i++)
					{
						String filepath_id=rfplist.get(i).fileId;
						Attachment a=DBStoreHelper.getInstance(null).getAttachment(filepath_id);
						if(a!=null&&a.getFilePath()!=null)
						{
							Map m=new HashMap();
							m.put("filedesc",StringUtil.trim(a.getFileDesc()));
							m.put("fileId",StringUtil.trim(a.getFileId()));
							m.put("filename",StringUtil.trim(a.getFileName()));
							m.put("filepath",StringUtil.trim(a.getFilePath()));
							m.put("filesize",StringUtil.trim(a.getFileSize()));
							m.put("filestate",StringUtil.trim(""+a.getFileState()));
							m.put("filesuffix",StringUtil.trim(a.getFileSuffix()));
							m.put("filetypeid",StringUtil.trim(a.getFileTypeId()));
							m.put("id",StringUtil.trim(a.getId()));
							m.put("proid",StringUtil.trim(a.getProId()));
							m.put("createip",StringUtil.trim(a.getCreateIp()));
							m.put("createtime",StringUtil.trim(a.getCreateTime()));
							m.put("createusername",StringUtil.trim(a.getCreateUserName()));
							m.put("modifyip",StringUtil.trim(a.getModifyIp()));
							m.put("modifytime",StringUtil.trim(a.getModifyTime()));
							m.put("modifyusername",StringUtil.trim(a.getModifyUserName()));
							m.put("localmodifystate",StringUtil.trim(a.getLocalModifyState()));
							m.put("localmodifyusername",StringUtil.trim(a.getLocalModifyUserName()));
							m.put("localmodifytime",StringUtil.trim(a.getLocalModifyTime()));
							m.put("extendinfo",StringUtil.trim(a.getExtendInfo()));
							fielpathJsonList.add(m);
						}
					} 
				}catch(Exception e){ 
				}
			}
			map.put("recordfilepath_json",fielpathJsonList);
			// The key begins with a space and holds the number of attachments actually found, not
			// the number of stored ids, so callers must use the exact key including the space.
			map.put(" 数量", fielpathJsonList.size());
			String recordinfo=StringUtil.trim(wr.getRecordInfo());
			map.put("recordinfo",recordinfo);
			Map recordinfoJsonMap=new HashMap();
			if(recordinfo.length()>0){ 
				try{
					JSONTokener tk = new JSONTokener(recordinfo);
					// A record-info string that does not parse to a JSON object is printed and
					// leaves recordinfoJsonMap empty. The defaults below then fill the base fields
					// into that empty map.
					JSONObject jo = (JSONObject) tk.nextValue();
					JsonUtil.json2Map(jo, recordinfoJsonMap); 
				}catch(Exception e){
					e.printStackTrace();
				} 
			}
/**
*        			注意记录完善信息		，以下方法慎用	
 */
			if(StringUtil.trim(getStringValue("基本信息/施工单位",recordinfoJsonMap)).length()<=0)
			{ 
				// When 基本信息/施工单位 is blank, the first ProjectUnit whose project equals
				// AuthUtil.PROID (the logged-in project, not the record's) and whose unit type is
				// "UNIT_02" is used, and its Unit's ORG name is written. Nothing is written when
				// no unit matches.
				List<ProjectUnit> list=DBStoreHelper.getInstance(null).getProjectUnits();
				ProjectUnit sgpu=null;
				if(list!=null&&list.size()>0){
					for(int i=0;i<list.size();i++){
						ProjectUnit pu=list.get(i);
						if(StringUtil.trim(pu.getProId()).equals(AuthUtil.PROID)&&StringUtil.trim(pu.getProUnitType()).equals("UNIT_02"))
						{
							sgpu=pu;
							break;
						}
					}
				}
				if(sgpu!=null){
					Unit u= DBStoreHelper.getInstance(null).getUnit(sgpu.getUnitId());
					if(u!=null){
						setValue("基本信息/施工单位", recordinfoJsonMap, StringUtil.trim(u.getORGName()));
					}
				}
			}
			// A blank project name is taken from the Project row with the record's own project id.
			if(StringUtil.trim(getStringValue("基本信息/工程名称",recordinfoJsonMap)).length()<=0){
				Project p=DBStoreHelper.getInstance(null).getProject(StringUtil.trim(wr.getProId()));
				if(p!=null){
					setValue("基本信息/工程名称", recordinfoJsonMap, StringUtil.trim(p.getProjectName()));
				}
			}
			// A blank start time becomes the current time. These defaults change only the returned
			// map, so each load of a record that was never saved shows a fresh time until the
			// caller saves it back.
			if(StringUtil.trim(getStringValue("基本信息/开始时间",recordinfoJsonMap)).length()<=0){
				setValue("基本信息/开始时间", recordinfoJsonMap, DateUtil.getNow());
			}
			// A blank supervisor name is filled with the real name of the record's user, if that
			// user exists locally.
			if(StringUtil.trim(getStringValue("基本信息/旁站监理人",recordinfoJsonMap)).length()<=0){
				User u=DBStoreHelper.getInstance(null).getUser(StringUtil.trim(wr.getRecordUser()));
				if(u!=null){
					setValue("基本信息/旁站监理人", recordinfoJsonMap, StringUtil.trim(u.getRealName()));
				}
			}

			map.put("recordinfo_json",recordinfoJsonMap);			
			
			map.put("recordmaster",StringUtil.trim(wr.getRecordMaster()));
			map.put("recordontent",StringUtil.trim(wr.getRecordontent()));
			map.put("recordsupervisionuser",StringUtil.trim(wr.getRecordSupervisionUser()));
			map.put("recordtitle", StringUtil.trim(wr.getRecordTitle()));
			map.put("recordtype",StringUtil.trim(wr.getRecordType()));
			map.put("recorduser",StringUtil.trim(wr.getRecordUser()));
			map.put("state", wr.getState());
			map.put("weather",StringUtil.trim(wr.getWeather()));
			map.put("createip",StringUtil.trim(wr.getCreateIp()));
			map.put("createtime",StringUtil.trim(wr.getCreateTime()));
			map.put("createusername",StringUtil.trim(wr.getCreateUserName()));
			map.put("modifyip",StringUtil.trim(wr.getModifyIp()));
			map.put("modifytime",StringUtil.trim(wr.getModifyTime()));
			map.put("modifyusername",StringUtil.trim(wr.getModifyUserName()));
			map.put("localmodifytime",StringUtil.trim(wr.getLocalModifyTime()));
			map.put("localmodifystate",StringUtil.trim(wr.getLocalModifyState()));
			map.put("localmodifyusername",StringUtil.trim(wr.getLocalModifyUserName()));
			map.put("recordNumber",StringUtil.trim(wr.getRecordNumber()));
		}
		return map;
	}
	
	
	
	
	/**
	 * 设置值（适用于map）
	 * @param path 路径
	 * @param map 内存
	 * @param value 值
	 * @param index 列表中的位置，越界时追加
	 */
	@SuppressWarnings({ "unchecked","rawtypes"})
	public static boolean setValue(String path,Map map,Map value,int index){
		boolean result=false;
		try{
			// Segments are trimmed and empty ones are dropped, so "/a//b/" and "a/b" address the
			// same entry. Every path helper below parses paths this way.
			String[] keys=StringUtil.trim(path).split("/");
			List<String> realKeys=new ArrayList<String>();
			for(int i=0;i<keys.length;i++){
				String key=StringUtil.trim(keys[i]);
				if(key.length()>0){
					realKeys.add(key);
				}
			}
			Object v=map;
			for(int i=0;i<realKeys.size();i++){
				String key=realKeys.get(i);
				if(i==realKeys.size()-1){
					if(v instanceof Map){
						Map m=(Map)v;
						Object v2=m.get(key);
						if(v2 instanceof List){
							List l=(List)v2;
							if(index>=0&&index<l.size()){
								l.set(index, value);
							}else{
								l.add(value);
							}
							result=true;
							break;
						}else{
							break;
						}
					}else{
						break;
					}
				}else{
					if(v instanceof Map){
						Map m=(Map)v;
						v=m.get(key);
					}else{
						break;
					}
				}
			}
		}catch(Exception e){
		}
		return result;
	}
	
	
	
	/**
	 * 设置值（适用于map）
	 * @param path 路径
	 * @param map 内存
	 * @param value 值
	 */
	@SuppressWarnings({ "unchecked","rawtypes"})
	public static boolean setValue(String path,Map map,String value){
		boolean result=false;
		try{
			String[] keys=StringUtil.trim(path).split("/");
			List<String> realKeys=new ArrayList<String>();
			for(int i=0;i<keys.length;i++){
				String key=StringUtil.trim(keys[i]);
				if(key.length()>0){
					realKeys.add(key);
				}
			}
			Object v=map;
			for(int i=0;i<realKeys.size();i++){
				String key=realKeys.get(i);
				if(i==realKeys.size()-1){
					if(v instanceof Map){
						Map m=(Map)v;
						m.put(key, value);
						result=true;
						break;
					}else{
						break;
					}
				}else{
					if(v instanceof Map){
						Map m=(Map)v;
						if(m.containsKey(key)){
							v=m.get(key);
						}else{
							m.put(key, new HashMap());
							v=m.get(key);
						}
					}else{
						break;
					}
				}
			}
		}catch(Exception e){
		}
		return result;
	}
	
	/**
	 * 得到所有的值（适用于map）
	 * @param path 路径
	 * @param map 内存
	 * @param result 收集到的值
	 */
	@SuppressWarnings({"rawtypes"})
	public static void getStringValues(String path,Map map,List<String> result){
		String[] keys=StringUtil.trim(path).split("/");
		List<String> realKeys=new ArrayList<String>();
		for(int i=0;i<keys.length;i++){
			String key=StringUtil.trim(keys[i]);
			if(key.length()>0){
				realKeys.add(key);
			}
		}
		if(realKeys.size()>0){
			if(realKeys.size()==1){
				if(map.containsKey(realKeys.get(0))){
					Object v=map.get(realKeys.get(0));
					if(v instanceof String){
						result.add(v.toString());
					}
				}
			}else{
				Object v=map.get(realKeys.get(0));
				if(v instanceof Map){
					Map m=(Map)v;
					// The remaining path is rebuilt with a leading slash, which is harmless
					// because empty segments are dropped on the next call.
					StringBuffer s=new StringBuffer();
					for(int i=1;i<realKeys.size();i++){
						s.append("/"+realKeys.get(i));
					}
					getStringValues(s.toString(), m, result);
				}else if(v instanceof List){
					StringBuffer s=new StringBuffer();
					for(int i=1;i<realKeys.size();i++){
						s.append("/"+realKeys.get(i));
					}
					List l=(List)v;
					for(int i=0;i<l.size();i++){
						Object o=l.get(i);
						if(o instanceof Map){
							getStringValues(s.toString(),(Map)o, result);
						}			
					}
				}
			}
		}
	}
	
	
	/**
	 * 取得list值（适用于map）
	 * @param path 路径
	 * @param map 内存
	 */
	@SuppressWarnings({"rawtypes" })
	public static List getListValue(String path,Map map){
		List result=null;
		try{
			String[] keys=StringUtil.trim(path).split("/");
			List<String> realKeys=new ArrayList<String>();
			for(int i=0;i<keys.length;i++){
				String key=StringUtil.trim(keys[i]);
				if(key.length()>0){
					realKeys.add(key);
				}
			}
			Object v=map;
			for(int i=0;i<realKeys.size();i++){
				String key=realKeys.get(i);
				if(i==realKeys.size()-1){
					if(v instanceof Map){
						Map m=(Map)v;
						Object v2=m.get(key);
						if(v2 instanceof List){
							result=(List)v2;
						}
						break;
					}else{
						break;
					}
				}else{
					if(v instanceof Map){
						Map m=(Map)v;
						v=m.get(key);
					}else{
						break;
					}
				}
			}
		}catch(Exception e){
			
		}
		return result;
	}
	
	/**
	 * 取得map值（适用于map）
	 * @param path 路径
	 * @param map 内存
	 */
	@SuppressWarnings({"rawtypes" })
	public static Map getMapValue(String path,Map map){
		Map result=null;
		try{
			String[] keys=StringUtil.trim(path).split("/");
			List<String> realKeys=new ArrayList<String>();
			for(int i=0;i<keys.length;i++){
				String key=StringUtil.trim(keys[i]);
				if(key.length()>0){
					realKeys.add(key);
				}
			}
			Object v=map;
			for(int i=0;i<realKeys.size();i++){
				String key=realKeys.get(i);
				if(i==realKeys.size()-1){
					if(v instanceof Map){
						Map m=(Map)v;
						Object v2=m.get(key);
						if(v2 instanceof Map){
							result=(Map)v2;
						}
						break;
					}else{
						break;
					}
				}else{
					if(v instanceof Map){
						Map m=(Map)v;
						v=m.get(key);
					}else{
						break;
					}
				}
			}
		}catch(Exception e){
			
		}
		return result;
	}
	
	/**
	 * 取得string值（适用于map）
	 * @param path 路径
	 * @param map 内存
	 */
	@SuppressWarnings("rawtypes")
	public static String getStringValue(String path,Map map){
		String result="";
		try{
			String[] keys=StringUtil.trim(path).split("/");
			List<String> realKeys=new ArrayList<String>();
			for(int i=0;i<keys.length;i++){
				String key=StringUtil.trim(keys[i]);
				if(key.length()>0){
					realKeys.add(key);
				}
			}
			Object v=map;
			for(int i=0;i<realKeys.size();i++){
				String key=realKeys.get(i);
				if(i==realKeys.size()-1){
					if(v instanceof Map){
						Map m=(Map)v;
						Object v2=m.get(key);
						if(v2 instanceof String){
							result=(String)v2;
						}
						break;
					}else{
						break;
					}
				}else{
					if(v instanceof Map){
						Map m=(Map)v;
						v=m.get(key);
					}else{
						break;
					}
				}
			}
		}catch(Exception e){
			
		}
		return result;
	}
	
	
	
	/**
	 * 新建附件（附加到当前CURRENT_DATA）
	 * @param path 路径
	 * 
	 */
	public static void AddAttachment(String path,String desc,String child_type){
		String now=DateUtil.getNow(); 
		File f=new File(FileUtil.SAVE_DIR,path);
		String doris_id=UUID.randomUUID().toString();
		Map map=new HashMap();
		map.put("filedesc",StringUtil.trim(desc));
		// fileId is the record id from CURRENT_DATA, which ties the entry to its record in the
		// same way saveWorkRecord sets fileId to saveId.
		map.put("fileId",StringUtil.trim((String)getStringValue("id", CURRENT_DATA)));
		map.put("filename",SystemClock.currentThreadTimeMillis()+".jpg");
		map.put("filepath",path);
		map.put("filesize",""+f.length());
		map.put("filestate",""+Attachment_FileState.NO_UPLOAD);
		map.put("filesuffix",".jpg");
		map.put("filetypeid",StringUtil.trim((String)getStringValue("recordtype", CURRENT_DATA)));
		map.put("id",doris_id);
		map.put("proid",StringUtil.trim((String)getStringValue("porid", CURRENT_DATA)));
		map.put("createip","127.0.0.1");
		map.put("createtime",now);
		map.put("createusername",AuthUtil.USERNAME);
		map.put("modifyip","");
		map.put("modifytime","");
		map.put("modifyusername","");
		map.put("localmodifystate","TMP");
		map.put("localmodifyusername",AuthUtil.USERNAME);
		map.put("localmodifytime",now);
		Map jsonmap=new HashMap();
		jsonmap.put("fileChildType", child_type);
		map.put("extendinfo",jsonmap.toString());
		
		setValue("recordfilepath_json", CURRENT_DATA,map,-1);
	}
	/**
	 * Decodes the entry's filepath at INSAMPLESIZE and pins the view's minimum and maximum width
	 * and height to its measured size, which is zero until the view has been measured. The bitmap
	 * is then shown fit-centered.
	 */
	private static void setImage(Map bb,ImageView view) {
		Bitmap bitmap=FileUtil.getBitmap(StringUtil.trim((String) bb.get("filepath")), INSAMPLESIZE);
		view.setMinimumWidth(view.getMeasuredWidth());
		view.setMaxWidth(view.getMeasuredWidth());
		view.setMinimumHeight(view.getMeasuredHeight());
		view.setMaxHeight(view.getMeasuredHeight());
		view.setImageBitmap(bitmap);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}		
	
	
}
