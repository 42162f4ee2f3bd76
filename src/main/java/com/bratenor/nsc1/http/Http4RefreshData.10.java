package com.bratenor.nsc1.http;
import android.util.Log;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.db.business.UserLoginInfoModel;
import com.bratenor.nsc1.db.model.Address;
import com.bratenor.nsc1.db.model.AdvertisingPicture;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Constant.Attachment_FileType;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.SampleProcessRecord;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**同步数据
 *
 */
public class Http4RefreshData {


    /**
     * Timing entries are appended on each run, labelled with the elapsed milliseconds. The shown
     * code never clears this list.
     */
    public static List<String> timeList = new ArrayList<>();
    /**
     * This is shared by both download methods and holds the last raw response, or the server's msg
     * after an error code.
     */
    protected static String logFlag ="";//http交互消息

    /**
     * Canonical paths resolve "..", "." and symbolic links before comparing. The separator is
     * appended so that a sibling such as "file2/x.bit" does not count as inside "file" just
     * because its path starts with the same text.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }
    /**
     * 上报本地附件的修改时间，下载服务器上对应的附件数据
     */
    public static void downloadAttachment(){
        long start = System.currentTimeMillis();
        // With no stored login info, nothing is collected, no request is sent and no time is
        // recorded.
        List<UserLoginInfoModel> userLoginInfos = DBBusinessHelper.getInstance(null).getUserLoginInfoAll();
        if(userLoginInfos != null && userLoginInfos.size()>0){

            List<String[]> fileids = new ArrayList<>();
            Hashtable<String, String> fileidMap = new Hashtable<>();
            //只获取日期区间在60天之内的文件记录
            Calendar calendar = Calendar.getInstance();
            // The cutoff is 60 days before now, including the current time of day. A record
            // created 60 days and one hour ago is excluded.
            calendar.add(Calendar.DAY_OF_MONTH, -60);
            Date fileRecordLastDay = calendar.getTime();
            // SimpleDateFormat is used only within this call. Text in any other layout throws and,
            // per the catch, leaves the record included.
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            //业务表带有附件字段的WorkRecord
            List<WorkRecord> workRecords = DBStoreHelper.getInstance(null).getWorkRecordAll();
            if(workRecords != null && workRecords.size()>0){
                for(int i=0;i<workRecords.size();i++){
                    WorkRecord workRecord = workRecords.get(i);
                    try{
                        if(workRecord!= null && workRecord.getCreateTime()!=null){
                            // The continue sits inside the try, so a createTime that fails to
                            // parse is only logged, and the record is still included. A null
                            // createTime is also included. Only records that parse to a time
                            // before the cutoff are skipped.
                            if(format.parse(workRecord.getCreateTime()).before(fileRecordLastDay)){
                                continue;
                            }
                        }
                    }catch(Exception e){
                        Log.e("---","处理异常"+e.getMessage());
                    }
                    String workRecordId = workRecord.getId();
                    String recordFilePath = workRecord.getRecordFilePath();
                    // Record types with no entry in the category table are skipped entirely and
                    // never sent.
                    String fileTypeId = Attachment_FileType.ATTACH_OTHER_TABLE.get(workRecord.getRecordType());//取得对应的附件分类编号
                    if(fileTypeId != null){
                        fileids.add(new String[]{fileTypeId,workRecordId,recordFilePath});
                        fileidMap.put(workRecordId, "");
                    }
                }
            }
            List<WorkDiary> workDiarys = DBStoreHelper.getInstance(null).getWorkDiaryAll();
            if(workDiarys != null && workDiarys.size()>0){
                for(int i=0;i<workDiarys.size();i++){
                    WorkDiary workDiary = workDiarys.get(i);
                    try{
                        if(workDiary!= null && workDiary.getCreateTime()!=null){
                            if(format.parse(workDiary.getCreateTime()).before(fileRecordLastDay)){
                                continue;
                            }
                        }
                    }catch(Exception e){
                        Log.e("---","处理异常"+e.getMessage());
                    }
                    String workDiaryId = workDiary.getId();
                    String recordFilePath = workDiary.getFileids();
                    String fileTypeId = Attachment_FileType.ATTACH_OTHER_TABLE.get(workDiary.getDiaryType());//取得对应的附件分类编号
                    if(fileTypeId != null){
                        fileids.add(new String[]{fileTypeId,workDiaryId,recordFilePath});
                        fileidMap.put(workDiaryId, "");
                    }
                }
            }
            List<WorkLog> workLogs = DBStoreHelper.getInstance(null).getWorkLogAll();
            if(workLogs != null && workLogs.size()>0){
                for(int i=0;i<workLogs.size();i++){
                    WorkLog workLog = workLogs.get(i);
                    try{
                        if(workLog!= null && workLog.getCreateTime()!=null){
                            if(format.parse(workLog.getCreateTime()).before(fileRecordLastDay)){
                                continue;
                            }
                        }
                    }catch(Exception e){
                        Log.e("---","处理异常"+e.getMessage());
                    }
                    String workLogId = workLog.getId();
                    String recordFilePath = workLog.getFileids();
                    String fileTypeId = Attachment_FileType.ATTACH_OTHER_TABLE.get(workLog.getLogType());//取得对应的附件分类编号
                    if(fileTypeId != null){
                        fileids.add(new String[]{fileTypeId,workLogId,recordFilePath});
                        fileidMap.put(workLogId, "");
                    }
                }
            }
            List<ProcessRecord> processRecords = DBStoreHelper.getInstance(null).getProcessRecordAll();
            if(processRecords != null && processRecords.size()>0){
                for(int i=0;i<processRecords.size();i++){
                    ProcessRecord processRecord = processRecords.get(i);
                    try{
                        if(processRecord!= null && processRecord.getCreateTime()!=null){
                            if(format.parse(processRecord.getCreateTime()).before(fileRecordLastDay)){
                                continue;
                            }
                        }
                    }catch(Exception e){
                        Log.e("---","处理异常"+e.getMessage());
                    }
                    String processId = processRecord.getId();
                    String fileinfos = processRecord.getFileinfos();
                    // The process type is turned into a string so it can be looked up against the
                    // string keys of the category table.
                    String fileTypeId = Attachment_FileType.ATTACH_OTHER_TABLE.get(processRecord.getProcessType()+"");//取得对应的附件分类编号
                    if(fileTypeId != null){
                        fileids.add(new String[]{fileTypeId,processId,fileinfos});
                        fileidMap.put(processId, "");
                    }
                }
            }

            List<SampleProcessRecord> sampleProcessRecords = DBStoreHelper.getInstance(null).getSampleProcessRecordAll();
            if(sampleProcessRecords != null && sampleProcessRecords.size()>0){
                for(int i=0;i<sampleProcessRecords.size();i++){
                    SampleProcessRecord sampleProcessRecord = sampleProcessRecords.get(i);
                    try{
                        if(sampleProcessRecord!= null && sampleProcessRecord.getCreateTime()!=null){
                            if(format.parse(sampleProcessRecord.getCreateTime()).before(fileRecordLastDay)){
                                continue;
                            }
                        }
                    }catch(Exception e){
                        Log.e("---","处理异常"+e.getMessage());
                    }
                    String sampleProcessRecordId = sampleProcessRecord.getID();

                    // Each sample record is queued once for its picture and once for its QR code.
                    // Neither entry has a third value.
                    fileids.add(new String[]{"SAMPLE_01",sampleProcessRecordId,""});
                    fileids.add(new String[]{"SAMPLE_QR_CODE_01",sampleProcessRecordId,""});
                    fileidMap.put(sampleProcessRecordId, "");
                }
            }
            // Addresses and advertising pictures ignore the 60-day window. Addresses are queued
            // only when their image info is non-empty, and every advertising picture is queued.
            List<Address> addresss = DBStoreHelper.getInstance(null).getAddressAll();
            if(addresss != null && addresss.size()>0){
                for(int i=0;i<addresss.size();i++){
                    Address addres = addresss.get(i);
                    String addressId = addres.getId();
                    String map = StringUtil.trim(addres.getImageInfo());//里面包含所有相关图片的ID
                    if(map.length()>0){
                        fileids.add(new String[]{"ADDRESS_01",addressId,map});
                        fileidMap.put(addressId, "");
                    }

                }
            }

            List<AdvertisingPicture> advertisingPictures = DBStoreHelper.getInstance(null).getAdvertisingPictures();
            if(advertisingPictures != null && advertisingPictures.size()>0){
                for(int i=0;i<advertisingPictures.size();i++){
                    AdvertisingPicture advertisingPicture = advertisingPictures.get(i);
                    String addressId = advertisingPicture.getId();
                    fileids.add(new String[]{"ADVERTISING_PICTURE",addressId,""});
                    fileidMap.put(addressId, "");
                }
            }

            List<InspectProcessRecord> inspectProcessRecords = DBStoreHelper.getInstance(null).getInspectProcessRecordAll();
            if(inspectProcessRecords != null && inspectProcessRecords.size()>0){
                for(int i=0;i<inspectProcessRecords.size();i++){
                    InspectProcessRecord inspectProcessRecord = inspectProcessRecords.get(i);
                    try{
                        if(inspectProcessRecord!= null && inspectProcessRecord.getCreateTime()!=null){
                            if(format.parse(inspectProcessRecord.getCreateTime()).before(fileRecordLastDay)){
                                continue;
                            }
                        }
                    }catch(Exception e){
                        Log.e("---","处理异常"+e.getMessage());
                    }
                    String inspectId = inspectProcessRecord.getId();
                    String map = StringUtil.trim(inspectProcessRecord.getInspectInfo());//里面包含所有相关图片的ID
                    if(map.length()>0){
                        fileids.add(new String[]{"INSPECT_01",inspectId,map});
                        fileidMap.put(inspectId, "");
                    }

                }
            }


            List<Attachment> attachments = DBStoreHelper.getInstance(null).getAttachmentAll();
            // The list starts with "-1" so fileIds is never empty, even when no record qualifies.
            // With records a and b it becomes "-1,a,b". A sample record appears twice, as
            // "-1,s,s", because it is queued once per attachment type.
            StringBuffer fileidsStr = new StringBuffer("-1");//存储所有需要时间对比的项目id
            StringBuffer localdata = new StringBuffer();
            for(int i=0;i<fileids.size();i++){
                String[] fileid = fileids.get(i);
                String fileTypeId = fileid[0];
                String proId = fileid[1];
                if(attachments != null && attachments.size()>0){
                    for(int j=0;j<attachments.size();j++){
                        Attachment attachment = attachments.get(j);
                        String localModifyState = StringUtil.trim(attachment.getLocalModifyState());
                        // Attachments whose local state is ADD, TMP or MOD are not reported. Only
                        // attachments in any other state, such as DOWNLOADED, send their times for
                        // comparison.
                        if(!localModifyState.equals("ADD") && !localModifyState.equals("TMP") && !localModifyState.equals("MOD")){
                            String currentAttachmentId = attachment.getId();
                            String modifyTime_attachment = attachment.getModifyTime();
                            String createTime_attachment = attachment.getCreateTime();
                            String fileId_attachment = attachment.getFileId();
                            String fileType_attachment = attachment.getFileTypeId();
                            if(fileId_attachment.equals(proId)){
                                // For the two sample entries, each reports only attachments of its
                                // own type, so an attachment of one sample record is listed once,
                                // not twice. Entries of every other type report every matching
                                // attachment, whatever its file type.
                                if(!fileTypeId.equals("SAMPLE_01") || fileType_attachment.equals("SAMPLE_01")){
                                    if(!fileTypeId.equals("SAMPLE_QR_CODE_01") || fileType_attachment.equals("SAMPLE_QR_CODE_01")){
                                        if(localdata.length() > 0){localdata.append(",");}
                                        // This produces one element per matching attachment, for
                                        // example {"id":"x","modifyTime":"m" ,"createTime":"c"}.
                                        // The space before the comma is legal JSON whitespace.
                                        // This loop runs once for every pair of queued entry and
                                        // stored attachment.
                                        localdata.append("{\"id\":\""+currentAttachmentId+"\",\"modifyTime\":\""+modifyTime_attachment+"\" " +
                                                ",\"createTime\":\""+createTime_attachment+"\"}");
                                    }
                                }
                            }

                        }
                    }
                }
                fileidsStr.append(","+proId);
            }


            String serverUrl = Constants.getUrl()+Constants.URL_ATTACHMENT_SELECT;
            Map<String,String> paramsMap = new HashMap<String, String>();

            // localdata is left out of the request when no attachment matched. fileIds is always
            // sent.
            if(localdata.length() > 0){
                paramsMap.put("localdata", "["+localdata.toString()+"]");
            }
            paramsMap.put("fileIds", fileidsStr.toString());

            AuthUtil.setAuth(paramsMap);
            String res = PCHttpUtils.httpPost(serverUrl,paramsMap,Constants.CHARSET,true);
            // This is overwritten by every request, so it holds only the latest raw response or
            // server message.
            logFlag = res;//http日志内容
            try{
                JSONObject json = (JSONObject)new JSONTokener(res).nextValue();
                String code = JsonUtil.getStringByPath(json, "code");
                // Any code other than "1" counts as failure. logFlag then holds the server's msg
                // instead of the raw response, and the thrown exception carries the raw response
                // to the catch below, so nothing from this response is saved.
                if(!code.equals("1")){
                    logFlag = JsonUtil.getStringByPath(json, "msg");
                    throw new Exception(res);
                }




                JSONArray jsonArray = JsonUtil.getJSONArrayByPath(json, "data");
                if(jsonArray !=null && jsonArray.length()>0){
                    List<Attachment> save_attachments = new ArrayList<Attachment>();

                    for(int i=0,size=jsonArray.length();i<size;i++){
                        JSONObject object = jsonArray.getJSONObject(i);
                        // syncState is unboxed in the comparison below. If it comes back null, the
                        // comparison throws, which aborts the whole response through the outer
                        // catch.
                        Integer syncState = JsonUtil.getIntegerFromJson(object, "syncState", true, null);

                        // Deletions run immediately for each item, but new or changed attachments
                        // are only saved together after the loop. If a later item throws, the
                        // deletions already done stay, and none of the collected attachments are
                        // saved.
                        if(syncState == 2)//syncState为2时删除本地数据
                        {
                            String id = JsonUtil.getStringFromJson(object, "id", false, "");
                            DBStoreHelper.getInstance(null).deleteAttachmentById(id);
                            // The file name is built from an id sent by the server, so the path is
                            // checked to stay under SAVE_DIR/file before anything is deleted. An
                            // id containing "../" resolves outside that directory and the file is
                            // left alone. A missing id defaults to "" and points at "file/.bit".
                            File file = new File(FileUtil.SAVE_DIR, "file/"+id +".bit");//需要删除对应的本地文件
                            if(isInsideDir(new File(FileUtil.SAVE_DIR, "file"), file) && file.exists()){
                                file.delete();
                            }
                        }else{
                            Attachment attachment = new Attachment();

                            attachment.setId(JsonUtil.getStringFromJson(object, "id", true, null));
                            attachment.setProId(JsonUtil.getStringFromJson(object, "proId", false, ""));

                            attachment.setFileId(JsonUtil.getStringFromJson(object, "fileid", true, null));
                            attachment.setFileTypeId(JsonUtil.getStringFromJson(object, "fileTypeId", true, null));
                            attachment.setFileName(JsonUtil.getStringFromJson(object, "filename", true, null));
                            attachment.setFilePath(JsonUtil.getStringFromJson(object, "filepath", true, null));
                            attachment.setFileState(JsonUtil.getIntegerFromJson(object, "fileState", true, null));
                            attachment.setFileSize(JsonUtil.getStringFromJson(object, "filesize", false, ""));
                            attachment.setFileDesc(JsonUtil.getStringFromJson(object, "fileDesc", false, ""));
                            attachment.setFileSuffix(JsonUtil.getStringFromJson(object, "filesuffix", false, ""));
                            attachment.setExtendInfo(JsonUtil.getStringFromJson(object, "extendInfo", false, ""));

                            attachment.setCreateIp(JsonUtil.getStringFromJson(object, "createip", false, ""));
                            attachment.setCreateTime(JsonUtil.getStringFromJson(object, "createtime", false, ""));
                            attachment.setCreateUserName(JsonUtil.getStringFromJson(object, "createusername", false, ""));
                            attachment.setModifyIp(JsonUtil.getStringFromJson(object, "modifyip", false, ""));
                            attachment.setModifyTime(JsonUtil.getStringFromJson(object, "modifytime", false, ""));
                            attachment.setModifyUserName(JsonUtil.getStringFromJson(object, "modifyusername", false, ""));

                            attachment.setLocalModifyUserName("");
                            // Saved attachments are marked DOWNLOADED. That state is not ADD, TMP
                            // or MOD, so on the next run they are reported with their times.
                            attachment.setLocalModifyState("DOWNLOADED");
                            attachment.setLocalModifyTime("");
                            save_attachments.add(attachment);

                        }


                    }
                    DBStoreHelper.getInstance(null).saveAttachments(save_attachments);

                }

            }catch(Exception ex){
                Log.e("下载Attachment数据失败", ex.getMessage());
                UpErrorLog(ex.getLocalizedMessage());
            }
            // The elapsed time is recorded even when the request or parsing failed.
            timeList.add("下载Attachment耗时：" + (System.currentTimeMillis() - start));
        }
    }

    /**
     * 根据本地ProcessRecord的修改时间，下载服务器上对应项目的ProcessRecord数据
     */
    private static void downloadProcessRecord(){
        long start = System.currentTimeMillis();
        List<Process> processes = DBStoreHelper.getInstance(null).getProcessAll();
        if(processes != null && processes.size()>0){
            Hashtable<String, String> proId = new Hashtable<>();
            for(int i=0;i<processes.size();i++){
                proId.put(processes.get(i).getId(),"");
            }
            List<ProcessRecord> processRecords = DBStoreHelper.getInstance(null).getProcessRecordAll();
            if(processRecords != null && processRecords.size()>0){
                for(int i=0;i<processRecords.size();i++){
                    ProcessRecord processRecord = processRecords.get(i);
                    String processIdStr = processRecord.getProcessId();
                    processRecord.getModifyTime();
                    proId.containsKey(processIdStr);
                }
            }
            //对于每个项目，上报该项目下本地ProcessRecord的修改时间
            for(int i=0;i<processes.size();i++){
                Process tmp_process = processes.get(i);
                StringBuffer localdata = new StringBuffer();
                // The leading comma and the comma after each id make every id wrapped as ",id,".
                // The check below then matches whole ids only: ",a1,b2," contains ",a1," but not
                // ",a,".
                StringBuffer localIds = new StringBuffer(",");

                if(processRecords != null && processRecords.size()>0){
                    for(int j=0;j<processRecords.size();j++){
                        ProcessRecord processRecord = processRecords.get(j);
                        String localModifyState = StringUtil.trim(processRecord.getLocalModifyState());
                        // Unlike attachments, records in state MOD are still reported with their
                        // modify time. Only ADD and TMP records go into localIds, and the server's
                        // copy will not overwrite them.
                        if(!localModifyState.equals("ADD") && !localModifyState.equals("TMP") ){
                            String processIdStr = processRecord.getProcessId();
                            String modifyTimeStr = processRecord.getModifyTime();
                            if(tmp_process.getId().equals(processIdStr)){
                                if(localdata.length() > 0){localdata.append(",");}

                                localdata.append("{\"id\":\""+processRecord.getId()+"\",\"modifyTime\":\""+modifyTimeStr+"\"}");
                            }
                        }else{
                            //增加到排出Id中
                            localIds.append(processRecord.getId() + ",");
                        }
                    }
                }


                Map<String,String> paramsMap = new HashMap<String, String>();

                if(localdata.length() > 0){
                    paramsMap.put("localdata", "["+localdata.toString()+"]");
                }
                paramsMap.put("processId", tmp_process.getId());


                String serverUrl = Constants.getUrl()+Constants.URL_PROCESSRECORD_SELECT;

                AuthUtil.setAuth(paramsMap);
                String res = PCHttpUtils.httpPost(serverUrl,paramsMap,Constants.CHARSET,true);
                logFlag = res;//http日志内容

                // There is one request per process. A failure here is logged, and the loop
                // continues with the next process.
                try{
                    JSONObject json = (JSONObject)new JSONTokener(res).nextValue();
                    String code = JsonUtil.getStringByPath(json, "code");
                    if(!code.equals("1")){
                        logFlag = JsonUtil.getStringByPath(json, "msg");
                        throw new Exception(res);
                    }
                    JSONArray jsonArray = JsonUtil.getJSONArrayByPath(json, "data");
                    if(jsonArray !=null && jsonArray.length()>0){
                        List<ProcessRecord> save_process_records = new ArrayList<ProcessRecord>();
                        for(int j=0,size=jsonArray.length();j<size;j++){
                            JSONObject object = jsonArray.getJSONObject(j);
                            Integer syncState = JsonUtil.getIntegerFromJson(object, "syncState", true, null);
                            // Deletion happens as soon as syncState is 2. Records to keep are
                            // saved in one batch after the loop.
                            if(syncState == 2){//syncState为2时删除本地数据
                                String id = JsonUtil.getStringFromJson(object, "id", true, null);
                                DBStoreHelper.getInstance(null).deleteProcessRecordById(id);
                            }else{
                                ProcessRecord processRecord = new ProcessRecord();
                                String id = JsonUtil.getStringFromJson(object, "id", true, null);
                                // Records listed in localIds keep their local version. The server
                                // copy is skipped for them.
                                if(!localIds.toString().contains(","+id+",")){
                                    processRecord.setId(id);
                                    processRecord.setProId(JsonUtil.getStringFromJson(object, "proId", true, null));
                                    processRecord.setRecordUser(JsonUtil.getStringFromJson(object, "recordUser", true, null));
                                    processRecord.setProcessId(JsonUtil.getStringFromJson(object, "processId", true, null));
                                    processRecord.setProcessType(JsonUtil.getIntegerFromJson(object, "processType", true, null));
                                    processRecord.setProblemType(JsonUtil.getIntegerFromJson(object, "problemType", true, null));
                                    processRecord.setProcessStage(JsonUtil.getIntegerFromJson(object, "processStage", true, null));

                                    processRecord.setAddressId(JsonUtil.getStringFromJson(object, "addressId", false, null));
                                    processRecord.setAddresInfo(JsonUtil.getStringFromJson(object, "addressInfo", false, null));
                                    processRecord.setProcessContent(JsonUtil.getStringFromJson(object, "processContent", false, ""));

                                    processRecord.setProcessDesc(JsonUtil.getStringFromJson(object, "processDesc", false, ""));
                                    processRecord.setProcessRequired(JsonUtil.getStringFromJson(object, "processRequired", false, ""));
                                    processRecord.setProcessTitle(JsonUtil.getStringFromJson(object, "processTitle", false, ""));
                                    processRecord.setPutUser(JsonUtil.getStringFromJson(object, "putUser", false, ""));
                                    processRecord.setRecifyUnit(JsonUtil.getStringFromJson(object, "recifyUnit", false, ""));
                                    processRecord.setRecifyUser(JsonUtil.getStringFromJson(object, "recifyUser", false, ""));

                                    processRecord.setRecordMaster(JsonUtil.getStringFromJson(object, "recordMaster", false, ""));
                                    processRecord.setReviewOpinion(JsonUtil.getStringFromJson(object, "reviewOpinion", false, ""));
                                    processRecord.setReviewState(JsonUtil.getIntegerFromJson(object, "reviewState", false, 0));
                                    processRecord.setReviewUser(JsonUtil.getStringFromJson(object, "reviewUser", false, ""));
                                    processRecord.setSendTime(JsonUtil.getStringFromJson(object, "sendtime", false, ""));
                                    processRecord.setEndTime(JsonUtil.getStringFromJson(object, "endtime", false, ""));

                                    processRecord.setSendType(JsonUtil.getStringFromJson(object, "sendtype", false, ""));
                                    processRecord.setSeverity(JsonUtil.getStringFromJson(object, "severity", false, ""));
                                    processRecord.setSubmittors(JsonUtil.getStringFromJson(object, "submittors", false, ""));
                                    processRecord.setWeather(JsonUtil.getStringFromJson(object, "weather", false, ""));
                                    processRecord.setFileinfos(JsonUtil.getStringFromJson(object, "fileinfos", false, ""));

                                    processRecord.setExtendInfo(JsonUtil.getStringFromJson(object, "extendInfo", false, ""));
                                    processRecord.setCreateIp(JsonUtil.getStringFromJson(object, "createip", false, ""));
                                    processRecord.setCreateTime(JsonUtil.getStringFromJson(object, "createtime", false, ""));
                                    processRecord.setCreateUserName(JsonUtil.getStringFromJson(object, "createusername", false, ""));
                                    processRecord.setModifyIp(JsonUtil.getStringFromJson(object, "modifyip", false, ""));
                                    processRecord.setModifyTime(JsonUtil.getStringFromJson(object, "modifytime", false, ""));
                                    processRecord.setModifyUserName(JsonUtil.getStringFromJson(object, "modifyusername", false, ""));

                                    processRecord.setLocalModifyUserName("");
                                    // An empty local state is neither ADD nor TMP, so on the next
                                    // run these records are reported with their modify time rather
                                    // than being protected in localIds.
                                    processRecord.setLocalModifyState("");
                                    processRecord.setLocalModifyTime("");
                                    save_process_records.add(processRecord);
                                }

                            }


                        }
                        DBStoreHelper.getInstance(null).saveProcessRecords(save_process_records);

                    }

                }catch(Exception ex){
                    // After an error code, logFlag here holds the server's msg. After a parse
                    // failure, it holds the raw response.
                    Log.e("下载ProcessRecord数据失败", ex.getMessage()+"服务器返回==="+logFlag);
                    UpErrorLog(ex.getLocalizedMessage());
                }
            }
            timeList.add("下载ProcessRecord耗时：" + (System.currentTimeMillis() - start));
        }
    }

}
