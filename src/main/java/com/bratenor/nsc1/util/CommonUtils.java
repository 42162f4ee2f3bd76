/*
 * Formats dates, builds and reads small JSON strings, stores picked images as local attachment
 * rows, uploads them, fills record and process list views, prepares camera intents, handles
 * weather spinner selection, and maps numeric codes to display labels, all through static methods.
 * The image flow runs in a fixed order: saveAttachment first writes one Attachment row per item in
 * Bimp.tempSelectBitmap, each with a copied file under FileUtil.SAVE_DIR. Only then does
 * UpPicPrelude read those rows back by imageId, convert each stored file to a .jpg next to it and
 * send it to OSS. Global state comes from Bimp.tempSelectBitmap, AuthUtil.PROID/USERID and
 * SharedPreferencesUtils.
 */
package com.bratenor.nsc1.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.adapter.spinner.WeatherAdapter;
import com.bratenor.nsc1.api.bean.Diary;
import com.bratenor.nsc1.api.bean.ExtentInfoBean;
import com.bratenor.nsc1.api.bean.Record;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.api.bean.WeatherBean;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Constant.Attachment_FileState;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.db.model.Weather;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.construct.SeeConstYSActivity;
import com.bratenor.nsc1.ui.activity.picture.AlbumActivity;
import com.bratenor.nsc1.ui.activity.record.AddSuperRecordActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddBackFillActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddCommonUseActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddConcreteFilledActivity;
import com.bratenor.nsc1.ui.activity.supervision.ConcreteOpusFacereActivity;
import com.bratenor.nsc1.ui.activity.supervision.WatchFollowUpInfoActivity;
import com.bratenor.nsc1.ui.activity.supervision.WaterproofConstructionActivity;
import com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up.SupervisionDuBanActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CommonUtils {
    public static final String INTENT_DATA = "DUBAN_DATA";

    private Calendar dateAndTime = Calendar.getInstance();

    /**
     * 转换日期格式(返回自定义格式日期字符串)
     *
     * @param year,month,day
     * @return String date
     */
    public static String getDateFormatStr(int year, int month, int day) {
        String mStrMonth = month + "";
        String mStrDay = day + "";
        // Month and day below 10 get a leading zero, so month 8 and day 5 become "08" and "05";
        // values of 10 or more are used as they are.
        return year + "年" + (month < 10 ? ("0" + month) : mStrMonth) + "月" + (day < 10 ? "0" + day : mStrDay) + "日";
    }

    /**
     * 获取title 日期
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static String getDateTitle(int year, int month, int day) {
        // Unlike getDateFormatStr, no zero padding is added here, so month 8 stays "8".
        return year + "年" + month + "月" + day + "日";
    }

    /**
     * 转换日期格式(返回2017年08月格式日期字符串)
     *
     * @param year,month
     * @return String date
     */
    public static String getDateFormatStr(int year, int month) {
        String date = "";
        // Only the month is padded, so month 3 gives year + "年03月" and month 11 gives year +
        // "年11月".
        if (month < 10) {
            date = year + "年" + "0" + month + "月";
        } else {
            date = year + "年" + month + "月";
        }
        return date;
    }



    /**
     * 获取title 日期
     *
     * @param year
     * @param month
     * @return
     */
    public static String getDateTitle(int year, int month) {

        // Same layout as getDateFormatStr(year, month) but without padding the month.
        return year + "年" + month + "月";
    }

    /**
     * 获取指定的年月，有多少天
     *
     * @param year
     * @param month
     * @return
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        // The caller passes a 1-based month, while Calendar.MONTH is 0-based, so 1 is subtracted;
        // month 2 becomes Calendar index 1.
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);// 把日期设置为当月第一天
        // roll changes only the DATE field and never carries into MONTH, so going back one from
        // day 1 wraps to the last day of the same month; in February of a leap year the result is
        // 29.
        a.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }




    //生成单地址数据格式
    public static String generateGsonStr(String location) {
        // The location becomes the address of an ExtentInfoBean with an empty extra map, and Gson
        // serialises the whole bean.
        ExtentInfoBean bean = new ExtentInfoBean(location, new HashMap<String, Object>());
        return new Gson().toJson(bean);
    }


    //解析单地址数据格式
    public static String getAddressTextFromJson(String Json) {
        if (!TextUtils.isEmpty(Json)){
            // Gson throws on malformed JSON and nothing here catches it; null or empty input skips
            // parsing.
            ExtentInfoBean infoBean = new Gson().fromJson(Json, ExtentInfoBean.class);
            if (infoBean != null) {
                return infoBean.address;
            }
        }
        // Null or empty input, or a bean that parses to null, gives an empty string rather than
        // null.
        return "";
    }

    /**
     * 存储图片数据
     *
     * @param mContext
     * @param fileId
     * @param fileType
     */
    public static void saveAttachment(final Context mContext, String fileId, String fileType,String recifyState) {
        // Walks the shared picked-image list and stores one Attachment row per item, all under the
        // same fileId, which groups them under one owner record.
        int size = Bimp.tempSelectBitmap.size();
        for (int i = 0; i < size; i++) {
            ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
            // An item not yet saved locally keeps its imageId as the row id. An item already
            // present gets a fresh UUID, so it is stored again as a separate row rather than
            // overwriting the existing one.
            if (!imageItem.isExists) {//图片没有保存在本地

                saveAttachmentData(imageItem.imageId, fileId, imageItem.imagePath, fileType,recifyState);
            } else {//图片本地已经存在
                String fileId1 = Utils.getUUID();
                saveAttachmentData(fileId1, fileId, imageItem.imagePath, fileType,recifyState);
            }
        }
        //上传图片
        UpPicPrelude(mContext, Bimp.tempSelectBitmap);

    }
    /**
     * 存储图片数据
     * @param fileId
     * @param fileType
     */
    public static void saveAttachmentData(String fileId, String fileType,String recifyState) {
        // Stores rows only for items not yet saved locally, using their imageId as the id, and
        // uploads nothing; items already present are left alone.
        int size = Bimp.tempSelectBitmap.size();
        for (int i = 0; i < size; i++) {
            ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
            if (!imageItem.isExists) {//图片没有保存在本地

                saveAttachmentData(imageItem.imageId, fileId, imageItem.imagePath, fileType,recifyState);
            }
        }
    }
    /**
     * 生成Attachment数据并存到本地
     *
     * @param id
     * @param fileId
     * @param path
     * @param fileType
     */
    public static void saveAttachmentData(String id, String fileId, String path, String fileType) {
        // Builds a new row marked NO_UPLOAD with local state "ADD". The name and suffix say .jpg,
        // but the stored copy is written with a .bit extension.
        Attachment attachment = new Attachment();
        attachment.setId(id);
        attachment.setFileId(fileId);
        attachment.setProId(AuthUtil.PROID);
        attachment.setFileTypeId(fileType);
        attachment.setFileName(id + ".jpg");
        attachment.setFileDesc("");//fileDesc ,非必需项
        // Create, modify and local-modify fields all use the current user, time and local IP,
        // because the row is new.
        attachment.setFileState(Attachment_FileState.NO_UPLOAD);
        attachment.setFileSuffix(".jpg");
        attachment.setCreateUserName(AuthUtil.USERID);
        attachment.setCreateTime(Utils.getCurrentDateStr());
        attachment.setCreateIp(Utils.getLocalHostIp());
        attachment.setModifyUserName(AuthUtil.USERID);
        attachment.setModifyTime(Utils.getCurrentDateStr());
        attachment.setModifyIp(Utils.getLocalHostIp());
        attachment.setLocalModifyUserName(AuthUtil.USERID);
        attachment.setLocalModifyTime(Utils.getCurrentDateStr());
        attachment.setLocalModifyState("ADD");
        // The file is copied first, because both the stored absolute path and the size come from
        // the copy and not from the source file.
        try {
            File tmpf = new File(path);
            File fileSavedOriginal = new File(FileUtil.SAVE_DIR, "file/" + id + ".bit");
            FileUtil.copyFile(tmpf, fileSavedOriginal);
            attachment.setFilePath(fileSavedOriginal.getAbsolutePath());
            attachment.setFileSize(fileSavedOriginal.length() + "");
            DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成Attachment数据并存到本地
     *
     * @param id
     * @param fileId
     * @param path
     * @param fileType
     */
    public static void saveAttachmentData(String id, String fileId, String path, String fileType,String recifyState) {
        Attachment attachment = new Attachment();
        attachment.setId(id);
        attachment.setFileId(fileId);
        attachment.setProId(AuthUtil.PROID);
        attachment.setFileTypeId(fileType);
        attachment.setFileName(id + ".jpg");
        attachment.setFileDesc("");//fileDesc ,非必需项
        attachment.setFileState(Attachment_FileState.NO_UPLOAD);
        attachment.setFileSuffix(".jpg");
        attachment.setCreateUserName(AuthUtil.USERID);
        attachment.setCreateTime(Utils.getCurrentDateStr());
        attachment.setCreateIp(Utils.getLocalHostIp());
        attachment.setModifyUserName(AuthUtil.USERID);
        attachment.setModifyTime(Utils.getCurrentDateStr());
        attachment.setModifyIp(Utils.getLocalHostIp());
        attachment.setLocalModifyUserName(AuthUtil.USERID);
        attachment.setLocalModifyTime(Utils.getCurrentDateStr());
        attachment.setLocalModifyState("ADD");

        // Only the PROCESS_01 and PROCESS_02 types get extendInfo; for every other type it is left
        // unset.
        switch (fileType){
            case "PROCESS_01":
            case "PROCESS_02":
                String fileChildType=fileType;
                String extendInfo=getAttachmentInfo(fileChildType,recifyState,id);
                attachment.setExtendInfo(extendInfo);
                break;
            default:

                break;

        }
        try {
            File tmpf = new File(path);
            File fileSavedOriginal = new File(FileUtil.SAVE_DIR, "file/" + id + ".bit");
            FileUtil.copyFile(tmpf, fileSavedOriginal);
            attachment.setFilePath(fileSavedOriginal.getAbsolutePath());
            attachment.setFileSize(fileSavedOriginal.length() + "");
            DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取检查项附件信息
     * @param fileType
     * @param recifyState
     * @param id
     * @return
     */
    private static String getAttachmentInfo(String fileType, String recifyState, String id) {

        // Builds the text by concatenation, with values inserted as they are. For "PROCESS_01",
        // "1" and "abc" it gives
        // {'fileChildType':'PROCESS_01','recify':{'recifyState':'1','recifyRelationId':'abc'}}.
        return  "{'fileChildType':'"+fileType+"',"+"'recify':"+"{'recifyState':'"+recifyState+"',"+"'recifyRelationId':"+"'"+id+"'"+"}}";
    }

    /**
     * 根据数据库中返回的数据解析附件路径列表
     *
     * @param Json
     * @return
     */
    public static List<RecordFilePath> getFilePathsFromJson(String Json) {
        // The anonymous TypeToken subclass keeps the generic List<RecordFilePath> type for Gson; a
        // null input makes Gson return null instead of an empty list.
        List<RecordFilePath> paths = new Gson().fromJson(Json, new TypeToken<List<RecordFilePath>>() {
        }.getType());
        return paths;
    }

    public static String getname(Context cxt, String packageName) {
        try {
            // Reads the versionName of the named package, not necessarily this app's own package.
            String versionName = cxt.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a package that is not installed, returns the fixed fallback
            // label instead of throwing.
            return "空";
        }
    }


    /**
     * 获取db存储的year
     *
     * @param time
     * @return
     */
    public static int dealTime2IntYear(String time) {
        // Takes the text before the first space, then the part before the first '-', so an input
        // shaped like "Y-M-D h:m:s" yields Y as an int. Non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(time.split(" ")[0].split("-")[0]);
    }

    /**
     * 设置工作日志的分类
     *
     * @param mContext
     * @param diarys
     * @param parentView
     * @param category
     */
    public static void setInitRecords(final Context mContext, List<Diary> diarys, final View parentView, String category) {
        // A null or empty list hides the whole section; otherwise the section is shown and a title
        // is set before items are added.
        if (diarys != null && diarys.size() > 0) {
            parentView.setVisibility(View.VISIBLE);
            setDiaryCategory(parentView, category);
            final LinearLayout container_layout = (LinearLayout) parentView.findViewById(R.id.container_layout);

            final int count = diarys.size();
            // The list starts with "'-1'", so it is never empty and every real id can simply be
            // appended after a comma; ids a and b give "'-1','a','b'".
            StringBuffer recordIds = new StringBuffer("'-1'");
            for (int i = 0; i < count; i++) {
                recordIds.append(",'" + diarys.get(i).recordId + "'");
            }
            List<WorkRecord> workRecords = DBStoreHelper.getInstance(mContext).getWorkRecordByIds(recordIds.toString());
            // One batch query followed by a map keyed by id lets each diary find its WorkRecord
            // without a query per item; diaries with no matching record get null.
            HashMap<String, WorkRecord> map = new HashMap<>();
            for (WorkRecord workRecord : workRecords) {
                map.put(workRecord.getId(), workRecord);
            }
            // Items are appended to container_layout, and children already in it are not removed
            // first.
            for (int i = 0; i < count; i++) {
                final Diary bean = diarys.get(i);
                final View itemView = View.inflate(mContext, R.layout.item_work_diary, null);
                ImageView deleteItemImageView = (ImageView) itemView.findViewById(R.id.delete_item_iv);
                //详情
                ImageView enterIv = (ImageView) itemView.findViewById(R.id.enter_iv);
                EditText infoEditText = (EditText) itemView.findViewById(R.id.title_item_et);
                infoEditText.setText(bean.info);
                deleteItemImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the last item also hides the parent section, matching the
                        // hidden state used for an empty list.
                        container_layout.removeView(itemView);
                        if (container_layout.getChildCount() == 0) {
                            parentView.setVisibility(View.GONE);
                        }
                    }
                });
                // The record is looked up once, when the view is built, and captured by the click
                // listener, so later changes in the database are not seen by this item.
                final WorkRecord workRecord = map.get(bean.recordId);
                enterIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (workRecord != null) {
                            //旁站前  RECORD_02_01
                            if(workRecord.getRecordType().equals("RECORD_02_01")){
                                Intent intent = new Intent(mContext, AddCommonUseActivity.class);
                                // Each record type opens its own form, all with EDIT_TYPE 101 and
                                // the record in "INTENT_DATA". The typed forms also get the record
                                // number and id as "bianhao" and "pangzhanId".
                                intent.putExtra("EDIT_TYPE", 101);
                                intent.putExtra("INTENT_DATA", workRecord);
                                intent.putExtra("bianhao",workRecord.getRecordNumber());
                                intent.putExtra("pangzhanId",workRecord.getId());
                                mContext.startActivity(intent);
                            }else if(workRecord.getRecordType().equals("RECORD_02_02")){
                                //防水前  RECORD_02_02
                                Intent intent = new Intent(mContext, WaterproofConstructionActivity.class);
                                intent.putExtra("EDIT_TYPE", 101);
                                intent.putExtra("bianhao",workRecord.getRecordNumber());
                                intent.putExtra("pangzhanId",workRecord.getId());
                                intent.putExtra("INTENT_DATA", workRecord);
                                mContext.startActivity(intent);
                            } else if(workRecord.getRecordType().equals("RECORD_02_03")){
                                //回填前  RECORD_02_03
                                Intent intent = new Intent(mContext, AddBackFillActivity.class);
                                intent.putExtra("EDIT_TYPE", 101);
                                intent.putExtra("bianhao",workRecord.getRecordNumber());
                                intent.putExtra("pangzhanId",workRecord.getId());
                                intent.putExtra("INTENT_DATA", workRecord);
                                mContext.startActivity(intent);
                            }else if(workRecord.getRecordType().equals("RECORD_02_04")){
                                //砼结构表面 RECORD_02_04
                                Intent intent = new Intent(mContext, ConcreteOpusFacereActivity.class);
                                intent.putExtra("EDIT_TYPE", 101);
                                intent.putExtra("bianhao",workRecord.getRecordNumber());
                                intent.putExtra("pangzhanId",workRecord.getId());
                                intent.putExtra("INTENT_DATA", workRecord);
                                mContext.startActivity(intent);
                            }else if(workRecord.getRecordType().equals("RECORD_02_05")){
                                //砼结构表面内实体 RECORD_02_05
                                Intent intent = new Intent(mContext, AddConcreteFilledActivity.class);
                                intent.putExtra("EDIT_TYPE", 101);
                                intent.putExtra("bianhao",workRecord.getRecordNumber());
                                intent.putExtra("pangzhanId",workRecord.getId());
                                intent.putExtra("INTENT_DATA", workRecord);
                                mContext.startActivity(intent);
                            }else{
                                // Any record type other than the five listed opens the general
                                // record form, without "bianhao" or "pangzhanId".
                                Intent intent = new Intent(mContext, AddSuperRecordActivity.class);
                                intent.putExtra("EDIT_TYPE", 101);
                                intent.putExtra("INTENT_DATA", workRecord);
                                mContext.startActivity(intent);
                            }
                        } else {
                            // Reached when the diary's recordId had no matching WorkRecord in the
                            // batch query.
                            Toast.makeText(mContext, "抱歉！暂无数据显示", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // The tag is set only when both the record and its user exist; the view is added
                // either way, so a tag may be null.
                User user = workRecord == null ? null : DBStoreHelper.getInstance(mContext).getUser(workRecord.getRecordUser());
                if (user != null) {
                    Diary record = new Diary(workRecord.getId(),
                            workRecord.getRecordUser(), user.getUserName(),
                            user.getRealName(),
                            bean.info);
                    itemView.setTag(record);
                }

                container_layout.addView(itemView);
            }
        } else {
            // Hides the section when the list is null or empty.
            parentView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置旁站事项的分类
     *
     * @param mContext
     * @param diarys
     * @param parentView
     * @param category
     */
    public static void setInitProcess(final Context mContext, List<Record> diarys, final View parentView, String
            category) {
        // Same layout as setInitRecords, but each item loads its Process with its own query, and
        // an item is added only when more data checks pass.
        if (diarys != null && diarys.size() > 0) {
            parentView.setVisibility(View.VISIBLE);
            setDiaryCategory(parentView, category);
            final LinearLayout container_layout = (LinearLayout) parentView.findViewById(R.id.container_layout);

            final int count = diarys.size();
            // Items are appended; children already in container_layout stay.
            for (int i = 0; i < count; i++) {
                final Record bean = diarys.get(i);
                final View itemView = View.inflate(mContext, R.layout.item_work_diary, null);
                ImageView deleteItemImageView = (ImageView) itemView.findViewById(R.id.delete_item_iv);
                //详情
                ImageView enterIv = (ImageView) itemView.findViewById(R.id.enter_iv);
                EditText infoEditText = (EditText) itemView.findViewById(R.id.title_item_et);
                infoEditText.setText(bean.info);
                deleteItemImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        container_layout.removeView(itemView);
                        if (container_layout.getChildCount() == 0) {
                            parentView.setVisibility(View.GONE);
                        }
                    }
                });
                // One lookup per item, captured by the listener below; a null result makes the
                // enter button show a toast.
                final com.bratenor.nsc1.db.model.Process process = DBStoreHelper.getInstance(mContext).getProcess(bean.recordId);
                enterIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Process types 3, 2 and 1 open the acceptance, follow-up and supervision
                        // screens. These are the same codes getProcessTitle labels. Any other type
                        // does nothing on click.
                        if (process != null) {
                            //验收单
                            if (process.getProcessType().equals(3)) {
                                Intent intent = new Intent(mContext, SeeConstYSActivity.class);
                                intent.putExtra("EDIT_TYPE", 101);
                                intent.putExtra("INTENT_YS_DATA", process);
                                mContext.startActivity(intent);

                            } else if (process.getProcessType().equals(2)) {
                                //跟进单
                                Intent intent = new Intent(mContext, WatchFollowUpInfoActivity.class);
                                intent.putExtra("flag", 51);
                                intent.putExtra("EDIT_TYPE", 101);
                                intent.putExtra("INTENT_FLLOW_DATA", process);
                                mContext.startActivity(intent);
                            } else if (process.getProcessType().equals(1)) {
                                //督办单
                                Intent intent = new Intent(mContext, SupervisionDuBanActivity.class);
                                // The supervision screen gets its data under "data" and flag 52,
                                // and no EDIT_TYPE, unlike the other two screens.
                                intent.putExtra("data", process);
                                intent.putExtra("flag", 52);
                                mContext.startActivity(intent);

                            }
                        } else {
                            Toast.makeText(mContext, "无数据显示", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // The follow-up ProcessRecord is fetched only when a Process exists, so a null
                // process short-circuits to null.
                ProcessRecord processRecord = process == null ? null : DBStoreHelper.getInstance(mContext).getFollowProcessRecord(process.getId());
                if (processRecord != null) {
                    User user = DBStoreHelper.getInstance(mContext).getUser(process.getProcessPublishers());
                    if (user != null) {
                        Record record = new Record(process.getId(),
                                (process.getProcessPublishers() == null ? "" : process.getProcessPublishers()),
                                user.getUserName(),
                                (user.getRealName() == null ? "" : user.getRealName())
                                , bean.info, processRecord.getProblemType() == null ? "0" : processRecord.getProblemType() + "");
                        itemView.setTag(record);
                        // The view is added only when the Process, its ProcessRecord and the
                        // publisher User are all found. Items missing any of them are built but
                        // never shown. A null problem type is stored as "0".
                        container_layout.addView(itemView);
                    }
                }
            }
        } else {
            parentView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据分类(diaryType)显示不同的工作类型
     */
    public static void setDiaryCategory(View view, final String diaryType) {
        // Only the title text changes; the diaryType argument is shown as it is.
        TextView titleTextView = (TextView) view.findViewById(R.id.title_layout_tv);
        titleTextView.setText(diaryType);

    }



    /**
     * 上传单张图片
     */

    public static void UpAttachment(final Context mCxontext, Attachment attachment) {

        // Prefixes SAVE_DIR to the stored path, unlike UpPicPrelude, which uses the stored path as
        // it is.
        String path = FileUtil.SAVE_DIR + "/" + attachment.getFilePath();
        // String.replace swaps every "bit" in the path, so ".../file/x.bit" becomes
        // ".../file/x.jpg".
        final String my_jpg = path.replace("bit", "jpg");
        try {
            // SecretUtil.saveFile writes the .jpg from the stored file. A failure here is logged,
            // and the upload is still attempted with whatever is at the .jpg path.
            SecretUtil.saveFile(path, false, my_jpg, false);
        } catch (Exception e) {
            Log.e("---", "解密上传oss失败");
            e.printStackTrace();
        }
        final File file = new File(my_jpg);
        // The OSS object key is the attachment id plus ".jpg"; the result comes back
        // asynchronously through the callback.
        OssServiceUtil.getInstance().asyncPutImage(attachment.getId() + ".jpg", my_jpg, new OssServiceUtil.picResultCallback() {
            @Override
            public void getPicData(PutObjectResult data, String error, Boolean success) {
                if (success) {
                    Toast.makeText(mCxontext, "签到成功", Toast.LENGTH_SHORT).show();
                    // On success the temporary .jpg is deleted and the .bit copy remains. On
                    // failure the .jpg is kept and only a toast is shown.
                    file.delete();
                } else {
                    Toast.makeText(mCxontext, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    //上传图片
    public static void UpPicPrelude(final Context mCxontext, ArrayList<ImageItem> tempSelectBitmap) {
        // Each item is handled on its own, and each upload starts without waiting for the one
        // before it.
        for (ImageItem imageItem : tempSelectBitmap) {
            final String imageId = imageItem.imageId;
            final Attachment attachment = DBStoreHelper.getInstance(mCxontext).getAttachment(imageId);
            // Logs the whole row as JSON for every item, including a null row before the skip
            // below.
            Log.e("fuck", "get by image Id " + imageId + " is " + new Gson().toJson(attachment));
            if (attachment == null) {
                Log.e("---", "附件保存失败,跳过上传 " + imageId);
                continue;
            }
            // The path is used as stored, with no SAVE_DIR prefix, because saveAttachmentData
            // already stores an absolute path. Items with no row under their imageId are skipped.
            String path = attachment.getFilePath();
            // String.replace swaps every occurrence of "bit" in the path, not only the extension.
            String my_jpg = path.replace("bit", "jpg");
            try {
                // A failed conversion is logged, and the upload still goes ahead with the .jpg
                // path.
                SecretUtil.saveFile(attachment.getFilePath(), false, my_jpg, false);
            } catch (Exception e) {
                Log.e("---", "解密上传oss失败");
                e.printStackTrace();
            }
            final File file = new File(my_jpg);
            if (file.exists()) {
                Log.e("---", "上传时文件存在");
            }
            // The OSS object key is the row id plus ".jpg". The row's fileState is not updated by
            // this method, whatever the upload result.
            OssServiceUtil.getInstance().asyncPutImage(attachment.getId() + ".jpg", my_jpg, new OssServiceUtil.picResultCallback() {
                @Override
                public void getPicData(PutObjectResult data, String error, Boolean success) {
                    if (success) {
                        // Success deletes only the temporary .jpg; the stored .bit copy is kept.
                        file.delete();
                    } else {
                        Toast.makeText(mCxontext, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                }

            });
        }
    }

    /**
     * 拍照Intent,无相机权限时返回null
     */

    public static Intent setCameraOld(final Context mContext, String path) {
        // Stays null when the CAMERA permission is not granted, so callers must check for null
        // before starting it.
        Intent intent = null;
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        // The parent folder of the target path is created, so the camera app can write there even
        // if the path is outside PIC_DIR.
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            FileUtil.mkFiledirs(FileUtil.PIC_DIR);
            File file = new File(path);
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                Uri uri2 = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri2);
            } else {
                Uri uri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            // The "orientation" extra of 0 is an extra key that camera apps may ignore.
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("orientation", 0);
        }
        return intent;

    }

    /**
     * Same contract as setCameraOld: null without the CAMERA permission; otherwise a capture
     * intent that writes to the given path.
     */
    public static Intent setCamera(final Context mContext, String path) {
        Intent intent = null;
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            FileUtil.mkFiledirs(FileUtil.PIC_DIR);
            File file = new File(path);
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority must match a FileProvider declared in the manifest, and the file
                // must be inside one of its configured paths, or getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(
                        mContext,
                        "com.bratenor.nsc1.fileprovider",
                        file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Lets the camera app open the content URI; without this grant it cannot use the
                // URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Uri uri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("orientation", 0);
        }
        return intent;

    }

    /**
     * 设置天气适配器
     *
     * @param spinner
     * @param weatherAdapter
     */
    public static void setSpinnerAdapter(final Spinner spinner, final WeatherAdapter weatherAdapter, final TextView tvWeather, final List<WeatherBean> weatherBeans) {
        // The listener reads weatherBeans on each selection, so changes to that list are seen
        // without setting the listener again.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The size check uses weatherBeans, while the selected item comes from
                // weatherAdapter, so the two are expected to hold the same data.
                int size = weatherBeans.size();
                Weather weather = null;
                // Default text, kept whenever a needed field is missing.
                String finalWeather = "无法获取天气信息";
                if (size > 0) {
                    WeatherBean selectWeather = weatherAdapter.getItem(position);
                    String weatherValue = selectWeather.weather;//小雨
                    String city = selectWeather.city;//地点
                    String temp = selectWeather.temp;//气温
                    String windSpeed = selectWeather.WS;//风级数
                    String windDir = selectWeather.WD;//风向
                    String tempMin = selectWeather.temp1;//℃
                    String tempMax = selectWeather.temp2;//℃

                    String tempDate = null;
                    // With a minimum temperature the range "temp1~temp2" is shown, for example
                    // "20℃~25℃". Otherwise the single temp is used, with "℃" appended if it has
                    // none. Either way the value is saved as the day's high/low.
                    if (!TextUtils.isEmpty(tempMin)) {
                        tempDate = tempMin + "~" + tempMax;
                        SharedPreferencesUtils.setTempHighLow(tempDate);
                    } else {
                        // Adding the unit only when missing avoids a doubled "℃".
                        if (!temp.contains("℃")) {
                            temp = temp + "℃";
                        }
                        tempDate = temp;
                        SharedPreferencesUtils.setTempHighLow(temp);
                    }

                    if (null == weather) {
                        weather = new Weather();
                    }

                    // Wind fields are copied only when present, so empty ones stay unset on the
                    // new Weather.
                    if (!TextUtils.isEmpty(windSpeed)) {
                        weather.setWS(windSpeed);
                    }
                    if (!TextUtils.isEmpty(windDir)) {
                        weather.setWD(windDir);
                    }
                    if (!TextUtils.isEmpty(city)) {
                        if (!TextUtils.isEmpty(weatherValue)) {
                            // Direction goes before speed, so weather "Rain", direction "N" and
                            // speed "3" become "Rain N3". If only one is present, the other is
                            // appended as its text value.
                            if (!TextUtils.isEmpty(windSpeed) || !TextUtils.isEmpty(windDir)) {
                                weatherValue += (" " + windDir + windSpeed);
                            }
                            // The combined text shows the range, or else the single temperature.
                            if (!TextUtils.isEmpty(tempDate)) {
                                finalWeather = (weatherValue + "  " + tempDate);
                            }
                            tvWeather.setText(finalWeather);
                            weather.setCity(city);
                            weather.setWeather(finalWeather);
                        } else {
                            //如果天气为空,则只设置城市
                            String cityText = weatherAdapter.getSelectedContent(position);
                            weather.setCity(cityText);
                            weather.setWeather("无法获取天气信息");
                            tvWeather.setText("无法获取天气信息");
                        }
                    } else {
                        //如果没有城市则不显示天气
                        tvWeather.setText("无法获取天气信息");
                    }
                } else {
                    //如果没有数据,也不显示天气
                    tvWeather.setText("无法获取天气信息");
                }

                //保存到Pref  城市/天气
                SharedPreferencesUtils.setLocation(position + "");
                // weather stays null only when weatherBeans is empty; then a fixed placeholder is
                // saved. The spinner position is saved before this in every case.
                if (null != weather) {
                    SharedPreferencesUtils.setWeather(weather.getCity() + "/" + weather.getWeather());
                } else {
                    // The "city/weather" layout is kept even in the placeholder, with the no-data
                    // label in the city slot.
                    SharedPreferencesUtils.setWeather("无/无法获取天气信息");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Returns true when every listed permission is granted, and true before API 23, where
     * permissions are granted at install time.
     */
    public static boolean setPermission(Activity mActivity, String... singlePermsions) {
        int permsionCode = Build.VERSION.SDK_INT;
        boolean isCanExit = true;//大于等于23的SDK需要去判断用户是否给予该权限
        // Below M, isCanExit stays true and no check is made.
        if (permsionCode >= Build.VERSION_CODES.M) {
            // With one permission, a grant by checkCallingOrSelfPermission returns at once;
            // otherwise the ContextCompat result decides.
            if (singlePermsions.length == 1) {
                int readFilePermission = mActivity.checkCallingOrSelfPermission(singlePermsions[0]);
                if (readFilePermission == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                // Asked only after the first check fails; a grant here still counts as success.
                int writeFilePermission = ContextCompat.checkSelfPermission(mActivity, singlePermsions[0]);
                isCanExit = writeFilePermission == PackageManager.PERMISSION_GRANTED;
            } else {
                    // A permission fails only if both checks report not granted, and any such
                    // failure makes the result false. An empty argument list skips the loop and
                    // returns true.
                    for (String singlePermsion : singlePermsions) {
                    int readFilePermission = mActivity.checkCallingOrSelfPermission(singlePermsion);
                    if (readFilePermission == PackageManager.PERMISSION_GRANTED) {
                        continue;
                    }

                    int writeFilePermission = ContextCompat.checkSelfPermission(mActivity, singlePermsion);
                    if (writeFilePermission != PackageManager.PERMISSION_GRANTED) {
                        isCanExit = false;
                    }
                }
            }
        }
        // No permission is requested here; callers must request any that are missing.
        return isCanExit;
    }

    ///选择图片
    public static void selectPicture(final Activity mContext, final String[] permission, final String take_picture_dir) {

        // Index 0 opens the album and index 1 the camera, matching the item check in onClick.
        CharSequence[] items = {"相册", "拍照"};

        new AlertDialog.Builder(mContext).setTitle("选择图片").setItems(items, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // The album result comes back with request code 1030 and the camera result
                        // with 1020, which the calling Activity must handle in onActivityResult.
                        if (item == 0) {
                            Intent intent = new Intent(mContext, AlbumActivity.class);
                            mContext.startActivityForResult(intent, 1030);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Checks the permission array passed in. If any is missing, the
                                // request below uses ConstantValue.permission instead of that
                                // array.
                                boolean readAndWriteExternalStorage = setPermission(mContext, permission);
                                if (readAndWriteExternalStorage) {
                                    Intent intent = setCamera(mContext, take_picture_dir);
                                    mContext.startActivityForResult(intent, 1020);
                                } else {
                                    //申请权限
                                    int requestCode = 321;
                                    // Request code 321 is what the Activity sees in its permission
                                    // result; the camera is not opened again here after permission
                                    // is granted.
                                    PermissionUtils.configPermission(mContext, ConstantValue.permission, requestCode);
                                }
                            } else {
                                // Before API 23 no runtime check is made, and the intent from
                                // setCamera is started directly.
                                Intent intent = setCamera(mContext, take_picture_dir);
                                mContext.startActivityForResult(intent, 1020);
                            }
                        }
                    }
                }).create().show();
    }

    /**
     * Codes 1 to 4 map to fixed labels; any other value gives an empty string.
     */
    public static String getProblemTypeStr(int problemType) {
        String problemTypeStr = "";
        switch (problemType) {
            case 1:
                problemTypeStr = "巡视";
                break;
            case 2:
                problemTypeStr = "旁站";
                break;
            case 3:
                problemTypeStr = "安全";
                break;
            case 4:
                problemTypeStr = "其他";
                break;

        }
        return problemTypeStr;
    }

    /**
     * 发送内容类型
     *
     * @param sendType
     * @return
     */
    public static String getProcessSendTypeStr(int sendType) {
        // Codes 1 to 4 map to fixed labels, with 4 meaning no document; any other value gives an
        // empty string.
        String processSendTypeStr = "";
        switch (sendType) {
            case 1:
                processSendTypeStr = "工作联系单";
                break;
            case 2:
                processSendTypeStr = "监理通知单";
                break;
            case 3:
                processSendTypeStr = "工程暂停令";
                break;
            case 4:
                processSendTypeStr = "无";
                break;
        }
        return processSendTypeStr;
    }

    /**
     * 事物当前阶段 2待审阅, 4待复查, 5结束
     *
     * @param processStage
     * @return
     */
    public static String getProcessStageName(int processStage) {
        // Codes 3 and 402 give the same label, and 202 has its own; any code not listed gives an
        // empty string.
        String stageType = "";
        switch (processStage) {
            case 2:
                stageType = "待审阅";
                break;
            case 402:
                stageType = "待执行";
                break;
            case 202:
                stageType = "审阅不通过";
                break;
            case 3:
                stageType = "待执行";
                break;
            case 4:
                stageType = "待复查";
                break;
            case 5:
                stageType = "结束";
                break;
        }
        return stageType;
    }

    /**
     * Covers only stages 1 to 5, so compound codes such as 202 or 402 give an empty string here.
     */
    public static String getProcessStageStr(int processStage) {
        String stageType = "";
        switch (processStage) {
            case 1:
                stageType = "发起";
                break;
            case 2:
                stageType = "审阅";
                break;
            case 3:
                stageType = "执行";
                break;
            case 4:
                stageType = "复查";
                break;
            case 5:
                stageType = "结束";
                break;
        }
        return stageType;
    }

    /**
     * Codes 1 to 3 match the process types routed in setInitProcess; other values give an empty
     * string.
     */
    public static String getProcessTitle(int processType) {
        String approvalType = "";
        switch (processType) {
            case 1:
                approvalType = "督办单";
                break;
            case 2:
                approvalType = "跟进单";
                break;
            case 3:
                approvalType = "验收单";
                break;
        }
        return approvalType;
    }

    //验收单状态
    public static String getYsProcessStage(int stage) {
        // Acceptance forms use their own labels: 1, 4, 5 and 402 are mapped, and other values give
        // an empty string.
        String stageName = "";
        switch (stage) {
            case 1:
                stageName = "待验收";
                break;
            case 402:
                stageName = "不合格";
                break;
            case 4:
                stageName = "待复查";
                break;

            case 5:
                stageName = "合格";
                break;
        }
        return stageName;
    }

}
