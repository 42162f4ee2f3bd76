/*
 * Saves an edited work record together with newly picked photos. Photos come from tempSelectedPic
 * under four keys (REN, JIXIE, WULIAO, FAHUAN). Each photo is copied into FileUtil.SAVE_DIR/file
 * as <uuid>.bit, stored as an Attachment row linked to the record's id and tagged with a per-key
 * fileChildType, and listed in a JSON array. Form values from pangzhandata are then copied onto
 * workRecord, which is marked MOD and saved only when its record type is non-null. The attachment
 * type and project id are read from the shared PangzhanUtil.CURRENT_DATA, so that map must already
 * hold the current record before this runs.
 */
package com.bratenor.nsc1.util;

import android.os.SystemClock;
import android.widget.Toast;

import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.http.AuthUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改日志工具类
 */
public class PangZhanModifyUtils {

    /**
     * 保存日志信息
     *
     * @param pangzhandata    旁站数据
     * @param workRecord      工作日志
     * @param tempSelectedPic 临时文件图片
     */
    public static void saveWorkRecord(Map pangzhandata, WorkRecord workRecord, HashMap<String, ArrayList<ImageItem>> tempSelectedPic) throws Exception {
        //文件选择记录
        ArrayList<ImageItem> tempSelectFile01 = tempSelectedPic.get("REN");
        // A key missing from tempSelectedPic yields null, and the null checks below then skip that
        // whole category.
        ArrayList<ImageItem> tempSelectFile02 = tempSelectedPic.get("JIXIE");
        ArrayList<ImageItem> tempSelectFile03 = tempSelectedPic.get("WULIAO");
        ArrayList<ImageItem> tempSelectFile04 = tempSelectedPic.get("FAHUAN");

        //文件序列
        JSONArray recordFilePath = new JSONArray();
        StringUtil.trim((String) pangzhandata.get("id"));
        //保存日志人员素材
        if (tempSelectFile01 != null && tempSelectFile01.size() > 0) {
            // Handles the people photos; the three loops that follow repeat the same steps and
            // differ only in their source list and fileChildType.
            for (int i = 0; i < tempSelectFile01.size(); i++) {
                String attachmentPath = tempSelectFile01.get(i).imagePath;
                // This path is resolved under SAVE_DIR, while the copy below reads attachmentPath
                // as given, so the size set from it is only provisional until the copy succeeds.
                File srcFile = new File(FileUtil.SAVE_DIR, attachmentPath);
                Attachment attachment = new Attachment();
                // The random UUID is both the attachment's own id and the stored file name, which
                // keeps every copied file distinct.
                String fileId = UUID.randomUUID().toString();
                attachment.setFileDesc("");
                // fileId holds the owning record's id, which is what ties each attachment row to
                // workRecord.
                attachment.setFileId(workRecord.getId());
                // The name comes from the current thread's CPU time, so two photos handled in
                // quick succession can share a name; only the UUID id keeps rows apart.
                attachment.setFileName(SystemClock.currentThreadTimeMillis() + ".jpg");
                attachment.setFileSize(srcFile.length() + "");
                attachment.setFileState(1);
                attachment.setFileSuffix(".jpg");
                // Type and project id are read from the shared PangzhanUtil.CURRENT_DATA rather
                // than from the pangzhandata argument.
                attachment.setFileTypeId(StringUtil.trim(PangzhanUtil.getStringValue("recordtype", PangzhanUtil.CURRENT_DATA)));
                attachment.setId(fileId);
                attachment.setProId(StringUtil.trim(PangzhanUtil.getStringValue("porid", PangzhanUtil.CURRENT_DATA)));
                HashMap<String, Object> tempExtendInfo = new HashMap<>();
                // Tags the category: SIDE_01 for people, SIDE_02 for machinery, SIDE_03 for
                // materials and SIDE_04 for the fourth list.
                tempExtendInfo.put("fileChildType", "RECORD_02_SIDE_01");
                attachment.setExtendInfo(new JSONObject(tempExtendInfo).toString());
                attachment.setCreateIp(Utils.getLocalHostIp());
                attachment.setCreateTime(DateUtil.getNow());
                attachment.setCreateUserName(AuthUtil.USERNAME);
                attachment.setModifyIp(Utils.getLocalHostIp());
                attachment.setModifyTime(DateUtil.getNow());
                attachment.setModifyUserName(AuthUtil.USERNAME);
                // New attachments are flagged ADD, while the record they belong to is flagged MOD
                // further down.
                attachment.setLocalModifyState("ADD");
                attachment.setLocalModifyTime(DateUtil.getNow());
                attachment.setLocalModifyUserName(AuthUtil.USERNAME);
                // If copying throws, the attachment is skipped: it is neither saved nor listed in
                // the record.
                try {
                    File srcAttach = new File(attachmentPath);
                    // Stored as SAVE_DIR/file/<uuid>.bit, so the copy's name never depends on the
                    // source file's name.
                    File tagAttach = new File(FileUtil.SAVE_DIR, "file/" + fileId + ".bit");
                    FileUtil.copyFile(srcAttach, tagAttach);
                    attachment.setFilePath(tagAttach.getAbsolutePath());
                    // Replaces the provisional size with the real length of the copied file.
                    attachment.setFileSize(tagAttach.length() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                // An attachment row is written only after its file copy has succeeded.
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
                JSONObject fileinfo = new JSONObject();
                fileinfo.put("fileId", fileId);
                fileinfo.put("fileState", "1");
                // Each entry has the form {"fileId":"<uuid>","fileState":"1"}, so two saved photos
                // give an array of two such objects.
                recordFilePath.put(fileinfo);
            }
        }

        //保存日志机械素材
        if (tempSelectFile02 != null && tempSelectFile02.size() > 0) {
            // Machinery photos follow the same steps as the people loop.
            for (int i = 0; i < tempSelectFile02.size(); i++) {
                String attachmentPath = tempSelectFile02.get(i).imagePath;
                File srcFile = new File(FileUtil.SAVE_DIR, attachmentPath);
                Attachment attachment = new Attachment();
                String fileId = UUID.randomUUID().toString();
                attachment.setFileDesc("");
                attachment.setFileId(workRecord.getId());
                attachment.setFileName(SystemClock.currentThreadTimeMillis() + ".jpg");
                attachment.setFileSize(srcFile.length() + "");
                attachment.setFileState(1);
                attachment.setFileSuffix(".jpg");
                attachment.setFileTypeId(StringUtil.trim(PangzhanUtil.getStringValue("recordtype", PangzhanUtil.CURRENT_DATA)));
                attachment.setId(fileId);
                attachment.setProId(StringUtil.trim(PangzhanUtil.getStringValue("porid", PangzhanUtil.CURRENT_DATA)));
                HashMap<String, Object> tempExtendInfo = new HashMap<>();
                tempExtendInfo.put("fileChildType", "RECORD_02_SIDE_02");
                attachment.setExtendInfo(new JSONObject(tempExtendInfo).toString());
                attachment.setCreateIp(Utils.getLocalHostIp());
                attachment.setCreateTime(DateUtil.getNow());
                attachment.setCreateUserName(AuthUtil.USERNAME);
                attachment.setModifyIp(Utils.getLocalHostIp());
                attachment.setModifyTime(DateUtil.getNow());
                attachment.setModifyUserName(AuthUtil.USERNAME);
                attachment.setLocalModifyState("ADD");
                attachment.setLocalModifyTime(DateUtil.getNow());
                attachment.setLocalModifyUserName(AuthUtil.USERNAME);
                try {
                    File srcAttach = new File(attachmentPath);
                    File tagAttach = new File(FileUtil.SAVE_DIR, "file/" + fileId + ".bit");
                    FileUtil.copyFile(srcAttach, tagAttach);
                    attachment.setFilePath(tagAttach.getAbsolutePath());
                    attachment.setFileSize(tagAttach.length() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
                JSONObject fileinfo = new JSONObject();
                fileinfo.put("fileId", fileId);
                fileinfo.put("fileState", "1");
                recordFilePath.put(fileinfo);
            }
        }

        //保存日志物料素材
        if (tempSelectFile03 != null && tempSelectFile03.size() > 0) {
            // Material photos follow the same steps as the people loop.
            for (int i = 0; i < tempSelectFile03.size(); i++) {
                String attachmentPath = tempSelectFile03.get(i).imagePath;
                File srcFile = new File(FileUtil.SAVE_DIR, attachmentPath);
                Attachment attachment = new Attachment();
                String fileId = UUID.randomUUID().toString();
                attachment.setFileDesc("");
                attachment.setFileId(workRecord.getId());
                attachment.setFileName(SystemClock.currentThreadTimeMillis() + ".jpg");
                attachment.setFileSize(srcFile.length() + "");
                attachment.setFileState(1);
                attachment.setFileSuffix(".jpg");
                attachment.setFileTypeId(StringUtil.trim(PangzhanUtil.getStringValue("recordtype", PangzhanUtil.CURRENT_DATA)));
                attachment.setId(fileId);
                attachment.setProId(StringUtil.trim(PangzhanUtil.getStringValue("porid", PangzhanUtil.CURRENT_DATA)));
                HashMap<String, Object> tempExtendInfo = new HashMap<>();
                tempExtendInfo.put("fileChildType", "RECORD_02_SIDE_03");
                attachment.setExtendInfo(new JSONObject(tempExtendInfo).toString());
                attachment.setCreateIp(Utils.getLocalHostIp());
                attachment.setCreateTime(DateUtil.getNow());
                attachment.setCreateUserName(AuthUtil.USERNAME);
                attachment.setModifyIp(Utils.getLocalHostIp());
                attachment.setModifyTime(DateUtil.getNow());
                attachment.setModifyUserName(AuthUtil.USERNAME);
                attachment.setLocalModifyState("ADD");
                attachment.setLocalModifyTime(DateUtil.getNow());
                attachment.setLocalModifyUserName(AuthUtil.USERNAME);
                try {
                    File srcAttach = new File(attachmentPath);
                    File tagAttach = new File(FileUtil.SAVE_DIR, "file/" + fileId + ".bit");
                    FileUtil.copyFile(srcAttach, tagAttach);
                    attachment.setFilePath(tagAttach.getAbsolutePath());
                    attachment.setFileSize(tagAttach.length() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
                JSONObject fileinfo = new JSONObject();
                fileinfo.put("fileId", fileId);
                fileinfo.put("fileState", "1");
                recordFilePath.put(fileinfo);
            }
        }

        //保存日志环境素材
        if (tempSelectFile04 != null && tempSelectFile04.size() > 0) {
            // Photos under FAHUAN follow the same steps as the people loop.
            for (int i = 0; i < tempSelectFile04.size(); i++) {
                String attachmentPath = tempSelectFile04.get(i).imagePath;

                File srcFile = new File(FileUtil.SAVE_DIR, attachmentPath);
                Attachment attachment = new Attachment();
                String fileId = UUID.randomUUID().toString();
                attachment.setFileDesc("");
                attachment.setFileId(workRecord.getId());
                attachment.setFileName(SystemClock.currentThreadTimeMillis() + ".jpg");
                attachment.setFileSize(srcFile.length() + "");
                attachment.setFileState(1);
                attachment.setFileSuffix(".jpg");
                attachment.setFileTypeId(StringUtil.trim(PangzhanUtil.getStringValue("recordtype", PangzhanUtil.CURRENT_DATA)));
                attachment.setId(fileId);
                attachment.setProId(StringUtil.trim(PangzhanUtil.getStringValue("porid", PangzhanUtil.CURRENT_DATA)));
                HashMap<String, Object> tempExtendInfo = new HashMap<>();
                tempExtendInfo.put("fileChildType", "RECORD_02_SIDE_04");
                attachment.setExtendInfo(new JSONObject(tempExtendInfo).toString());
                attachment.setCreateIp(Utils.getLocalHostIp());
                attachment.setCreateTime(DateUtil.getNow());
                attachment.setCreateUserName(AuthUtil.USERNAME);
                attachment.setModifyIp(Utils.getLocalHostIp());
                attachment.setModifyTime(DateUtil.getNow());
                attachment.setModifyUserName(AuthUtil.USERNAME);
                attachment.setLocalModifyState("ADD");
                attachment.setLocalModifyTime(DateUtil.getNow());
                attachment.setLocalModifyUserName(AuthUtil.USERNAME);
                try {
                    File srcAttach = new File(attachmentPath);
                    File tagAttach = new File(FileUtil.SAVE_DIR, "file/" + fileId + ".bit");
                    FileUtil.copyFile(srcAttach, tagAttach);
                    attachment.setFilePath(tagAttach.getAbsolutePath());
                    attachment.setFileSize(tagAttach.length() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);

                JSONObject fileinfo = new JSONObject();
                fileinfo.put("fileId", fileId);
                fileinfo.put("fileState", "1");
                recordFilePath.put(fileinfo);
            }
        }

        // Builds a location summary from four values under recordinfo_json. For example, 3, 5, A
        // and 浇筑 give 3楼5层A段浇筑工序.
        String recordinfo = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/楼", pangzhandata)) + "楼";
        recordinfo += StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/层", pangzhandata)) + "层";
        recordinfo += StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/段", pangzhandata)) + "段";
        recordinfo += StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/工序/关键工序", pangzhandata)) + "工序";
        workRecord.setExtendInfo(recordinfo);
        workRecord.setAddresInfo(StringUtil.trim((String) pangzhandata.get("addresinfo")));
        workRecord.setAddressId(StringUtil.trim((String) pangzhandata.get("addressid")));
        // Overwrites the record's file list with only the attachments saved in this call.
        workRecord.setRecordFilePath(StringUtil.trim(recordFilePath.toString()));
        // recordinfo_json must be a Map; any other type fails this cast with a ClassCastException.
        workRecord.setRecordInfo(StringUtil.trim(new JSONObject((Map) pangzhandata.get("recordinfo_json")).toString()));
        workRecord.setRecordMaster(StringUtil.trim((String) pangzhandata.get("recordmaster")));
        workRecord.setRecordSupervisionUser(StringUtil.trim((String) pangzhandata.get("recordsupervisionuser")));
        workRecord.setRecordTitle(StringUtil.trim((String) pangzhandata.get("recordtitle")));
        workRecord.setRecordType(StringUtil.trim((String) pangzhandata.get("recordtype")));
        workRecord.setRecordUser(StringUtil.trim((String) pangzhandata.get("recorduser")));
        workRecord.setRecordontent(StringUtil.trim((String) pangzhandata.get("recordontent")));
        workRecord.setState(1);
        String jsonString = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/天气", pangzhandata));
        // Weather is stored as region and weather joined by a slash. For example, 南区 and 晴 give
        // 南区/晴.
        workRecord.setWeather(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/基本信息/地区", pangzhandata)) + "/" + jsonString);
        workRecord.setLocalModifyUserName(AuthUtil.USERNAME);
        // The modifier field takes the user id, while the local modifier fields take the user
        // name.
        workRecord.setModifyUserName(AuthUtil.USERID);
        workRecord.setModifyTime(Utils.getCurrentDateStr());
        workRecord.setModifyIp(Utils.getLocalHostIp());
        workRecord.setLocalModifyTime(DateUtil.getNow());
        // The edited record is flagged MOD, unlike its new attachments, which are flagged ADD.
        workRecord.setLocalModifyState("MOD");
        //保存日志数据
        if (workRecord.getRecordType() != null) {
            // Attachments saved above stay in the database even when this branch is not taken.
            DBStoreHelper.getInstance(NSCApp.getAppContext()).saveWorkRecord(workRecord);
        } else {
            // Toast.makeText needs a thread with a Looper, so this branch expects to run on the
            // main thread.
            Toast.makeText(NSCApp.getAppContext(), "数据异常,保存失败", Toast.LENGTH_SHORT).show();
        }

    }
}
