/*
 * Shows one supervision work log from the local database and, in its editable mode, lets the
 * reviewer write a review and save it. initData picks the mode from the launching intent:
 * read-only when EDIT_TYPE is 1 or the JIAFANG string extra is "JiaFang", otherwise editable with
 * a submit action. Both modes fill the header from the project and user tables, decode three JSON
 * text lists and a follow-up list from the WorkLog, and load its LOG_01 picture attachments into
 * the static Bimp.tempSelectBitmap list, downloading cached copies that are absent. On submit the
 * log is saved as MOD, the current pictures become new ADD attachment rows, the earlier rows are
 * marked DEL, and refresh and sync events are posted before the screen closes.
 */
package com.bratenor.nsc1.ui.activity.log;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.adapter.picture.ModifyGridAdapter;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.bin.RiZhiBean;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.duban.MajorDubanExamineActivity;
import com.bratenor.nsc1.ui.activity.home.PhotoActivity;
import com.bratenor.nsc1.ui.activity.supervision.WatchFollowUpInfoActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The WorkLog arrives as a Serializable extra under INTENT_DIARY_DATA; submit changes that
 * deserialized copy and writes it back through DBStoreHelper.saveWorkLog.
 */
public class CheckSupervisorLogActivity extends BaseActivity {
    public static final String INTENT_DIARY_DATA = "INTENT_DIARY_DATA";
    private TextView projectName;
    private TextView filloutTv;
    private TextView checkTv;
    private View checkView;
    private LinearLayout checkLinear;
    private TextView timeTv;
    private LinearLayout workInfoLinear;
    private LinearLayout wrokCaseLinear;
    private LinearLayout otherLinear;
    private TextView explainTv;
    private TextView reviewTv;
    private EditText contentEt;
    private LinearLayout followUpLayout;
    private FrameLayout topbarDone;
    /**
     * Set once in initData from the intent. Every display step and the submit action read from
     * this object.
     */
    private WorkLog workLog;
    /**
     * Raw JSON of the first text section, copied from the log by SupervisorLogInfo; workInfo and
     * otherWorkCondition hold the JSON of the second and third sections the same way.
     */
    private String constractProgressInfo;
    private Gson gson;
    /**
     * Scratch list reused by each parse in initData and by rizhiben(); after initData it holds
     * whichever list was parsed last.
     */
    private List<RiZhiBean> rizhiben;
    private String workInfo;
    private String otherWorkCondition;
    /**
     * JIAFANG when the caller sent it as an int, otherwise 0; the value 99 makes setInitProcess
     * resolve and filter follow-up records while the rows are built.
     */
    private int intExtra;
    /**
     * EDIT_TYPE from the intent, -1 when absent; the value 1 forces read-only mode.
     */
    private int enterType;
    /**
     * JIAFANG when it was sent as a String, otherwise "其他"; only the exact value "JiaFang" selects
     * read-only mode.
     */
    private String StrJiaFang;
    private AutoMeasureGridView gridView;
    /**
     * Relative picture paths of the form "/<attachment id>.bit", added in the same loop and order
     * as the pictures put into Bimp.tempSelectBitmap; the whole list goes to PhotoActivity
     * together with the tapped index.
     */
    private ArrayList<String> url = new ArrayList<String>();
    private ModifyGridAdapter adapter;
    private TextView tv_fujian;
    /**
     * Attachment rows of type LOG_01 loaded in the edit branch, including rows already marked DEL,
     * which the loop skips.
     */
    private List<Attachment> attachmentAll;
    /**
     * Every attachment shown in the edit branch. On submit each of these whose picture file is
     * present is re-saved as DEL, while the current pictures are saved again as new ADD rows.
     */
    private ArrayList<Attachment> delattachments2;

    @Override
    protected String setTopbarTitle() {
        return "日志";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_check_supervisor_log;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        enterType = getIntent().getIntExtra("EDIT_TYPE", -1);
        // The same JIAFANG key is read both as a String and as an int; Intent returns null or the
        // default when the stored type differs, so only one of StrJiaFang and intExtra carries the
        // caller's value.
        String jiafang = getIntent().getStringExtra("JIAFANG");
        intExtra = getIntent().getIntExtra("JIAFANG", 0);
        projectName = (TextView) findViewById(R.id.project_name);
        filloutTv = (TextView) findViewById(R.id.fillout_tv);
        checkTv = (TextView) findViewById(R.id.check_tv);
        checkView = findViewById(R.id.check_view);
        checkLinear = (LinearLayout) findViewById(R.id.check_linear);
        timeTv = (TextView) findViewById(R.id.time_tv);
        workInfoLinear = (LinearLayout) findViewById(R.id.workInfo_linear);
        wrokCaseLinear = (LinearLayout) findViewById(R.id.wrokCase_linear);
        otherLinear = (LinearLayout) findViewById(R.id.other_linear);
        explainTv = (TextView) findViewById(R.id.explain_tv);
        reviewTv = (TextView) findViewById(R.id.review_tv);
        contentEt = (EditText) findViewById(R.id.content_et);
        followUpLayout = (LinearLayout) findViewById(R.id.follow_up_layout);
        topbarDone = (FrameLayout) findViewById(R.id.topbar_done);

        gridView = (AutoMeasureGridView) findViewById(R.id.addition_grid);
        tv_fujian = (TextView) findViewById(R.id.tv_fujian);
        // The check row stays hidden in both modes; nothing else in this class makes it visible
        // again.
        checkView.setVisibility(View.GONE);
        checkLinear.setVisibility(View.GONE);
        checkTv.setVisibility(View.GONE);
        // A missing or empty extra falls back to "其他", which never matches "JiaFang" and so leads
        // to edit mode unless EDIT_TYPE is 1.
        if (!TextUtils.isEmpty(jiafang)) {
            StrJiaFang = jiafang;
        } else {
            StrJiaFang = "其他";
        }
    }

    /**
     * Bimp.tempSelectBitmap is a static list that outlives this activity; without this clear,
     * pictures left by an earlier screen would be shown here and saved as this log's attachments
     * on submit.
     */
    @Override
    public void initEvents(Bundle savedInstanceState) {
        if (Bimp.tempSelectBitmap.size() > 0) {
            Bimp.tempSelectBitmap.clear();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        workLog = (WorkLog) getIntent().getSerializableExtra(INTENT_DIARY_DATA);
        // Read-only when EDIT_TYPE is 1 or JIAFANG is "JiaFang": the review box is disabled and
        // the done button hidden, and setSubmitClick is never called on this path.
        if ((enterType == 1 || StrJiaFang.equals("JiaFang"))) {
            Log.e("---", "if1");
            contentEt.setEnabled(false);
            topbarDone.setVisibility(View.GONE);
            if (workLog != null) {
                contentEt.setText(workLog.getReviewInfo());
                explainTv.setText(workLog.getLogDesc());
                // The project name comes from the project of the current session, AuthUtil.PROID,
                // not from the log itself; the label keeps its layout text when none is found.
                Project project = DBStoreHelper.getInstance(null).getProject(AuthUtil.PROID);
                if (null != project) {
                    String pName = project.getProjectName();
                    if (!TextUtils.isEmpty(pName)) {
                        projectName.setText(pName);
                    }
                }
                // The filler name falls back in three steps: the real name for the log's user id,
                // then the real name for the creator's user name, then the raw creator user name,
                // each step taken only when the previous lookup returned an empty string.
                String realName2 = dbStoreHelper.getRealNameByUserId(workLog.getLogUsers());
                if ("".equals(realName2)) {
                    String realNameByUserName = dbStoreHelper.getRealNameByUserName(workLog.getCreateUserName());
                    if ("".equals(realNameByUserName)) {
                        filloutTv.setText(workLog.getCreateUserName());
                    } else {
                        filloutTv.setText(realNameByUserName);
                    }
                } else {
                    filloutTv.setText(realName2);
                }

                // The reviewer label keeps its layout text when no real name is found for
                // ReviewUsers.
                String replayName = DBStoreHelper.getInstance(mContext).getRealNameByUserId(workLog.getReviewUsers());
                if (!TextUtils.isEmpty(replayName)) {
                    reviewTv.setText(replayName);
                }
                timeTv.setText(workLog.getCreateTime());
                // Must run before the three parses below, because they read the JSON fields this
                // call copies out of workLog.
                SupervisorLogInfo();
                // Follow-up records come from ProblemDealInfo; setInitProcess turns them into rows
                // in followUpLayout.
                List<RiZhiBean> riZhiBeanList = rizhiben(workLog.getProblemDealInfo());
                setInitProcess(riZhiBeanList, followUpLayout);

                // Gson returns null for a null or empty string, so a log without this section adds
                // no rows. Only each item's info is copied into a fresh bean and shown in section
                // 1.
                gson = new Gson();
                rizhiben = (List<RiZhiBean>) gson.fromJson(constractProgressInfo, new TypeToken<List<RiZhiBean>>() {
                }.getType());
                if (rizhiben != null) {
                    for (int i = 0; i < rizhiben.size(); i++) {
                        RiZhiBean bean = new RiZhiBean();
                        bean.setInfo(rizhiben.get(i).getInfo());
                        addToLinearLayout(bean, 1);
                    }
                }
                // Same steps for the second section, whose rows go to wrokCaseLinear.
                gson = new Gson();
                rizhiben = (List<RiZhiBean>) gson.fromJson(workInfo, new TypeToken<List<RiZhiBean>>() {
                }.getType());
                if (rizhiben != null) {
                    for (int i = 0; i < rizhiben.size(); i++) {
                        RiZhiBean bean = new RiZhiBean();
                        bean.setInfo(rizhiben.get(i).getInfo());
                        addToLinearLayout(bean, 2);
                    }
                }
                // Same steps for the third section, whose rows go to otherLinear.
                gson = new Gson();
                rizhiben = (List<RiZhiBean>) gson.fromJson(otherWorkCondition, new TypeToken<List<RiZhiBean>>() {
                }.getType());
                if (rizhiben != null) {
                    for (int i = 0; i < rizhiben.size(); i++) {
                        RiZhiBean bean = new RiZhiBean();
                        bean.setInfo(rizhiben.get(i).getInfo());
                        addToLinearLayout(bean, 3);
                    }
                }
            }
            // LOG_01 attachments of this log; rows whose local state is DEL are skipped, so
            // pending deletions are not shown.
            List<Attachment> attachment = dbStoreHelper.getWorkLogAttachment(workLog.getId(), "LOG_01");
            Log.e("---", "attachment is " + new Gson().toJson(attachment));
            for (final Attachment attachment2 : attachment) {
                if(attachment2.getLocalModifyState().equals("DEL")){
                    continue;
                }
                ImageItem takePhoto = new ImageItem();
                takePhoto.imageId = (attachment2.getId());
                Log.e("---", "imageId is " + takePhoto.imageId);
                // The local picture path is SAVE_DIR/file/<trimmed id>.bit, the same place submit
                // copies new pictures to, and the viewer list gets the matching "/<id>.bit" entry.
                takePhoto.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(takePhoto.imageId) + ".bit").getAbsolutePath();
                Bimp.tempSelectBitmap.add(takePhoto);
                url.add("/" + StringUtil.trim(takePhoto.imageId) + ".bit");
                // Whether a cached copy is present is checked by the attachment's file name under
                // FILE_DIR_PATH.
                String bitPath = FileUtil.FILE_DIR_PATH + attachment2.getFileName() + ".bit";
                final File file = new File(bitPath);
                // This local url shadows the field: it is the remote object address built from the
                // stored bucket name and the file name, while the click listener below passes the
                // field list.
                String url = "https://" + String.format("%s.oss-cn-beijing.aliyuncs.com/%s", DBStoreHelper.getInstance(NSCApp.getAppContext()).getOssInfoModel().getBucketName(), attachment2.getFileName());
                if (!file.exists()) {
                    Log.e("---", file.getAbsolutePath() + "不存在");
                    // The download runs asynchronously and is tagged with this activity. On
                    // success the file is handed to SecretUtil.saveFile with FILE_DIR_PATH plus
                    // the attachment id as target, then the grid is refreshed; a failed save is
                    // only logged.
                    OkGo.<File>get(url)
                            .tag(this)
                            .execute(new FileCallback(attachment2.getFileName()) {
                                @Override
                                public void onSuccess(Response<File> response) {
                                    File file = response.body();
                                    Log.e("---", "oss下载文件 " + file.getAbsolutePath() + "成功,文件核实存在"+file.exists());
                                    String dstPath = FileUtil.FILE_DIR_PATH + attachment2.getId() + ".bit";
                                    try {
                                        SecretUtil.saveFile(file.getAbsolutePath(), false, dstPath, true);
                                        // adapter here is the field, assigned after this loop on
                                        // the same thread, so it is already set when the callback
                                        // runs.
                                        adapter.setData();
                                    } catch (Exception e) {
                                        Log.e("---", "加密失败");
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else {
                    Log.e("---", "文件已存在");
                }
            }
            // The count includes rows skipped as DEL, so the no-picture text appears only when the
            // query returned no rows at all.
            if (attachment.size()<1){
                tv_fujian.setText("没有图片显示");
            }
            // Created after the loop because the download callbacks above read the field only once
            // they complete.
            adapter = new ModifyGridAdapter(mContext,"no");
            gridView.setAdapter(adapter);
            // The tapped grid position is used as the index into url, which lines up only while
            // the grid lists pictures in tempSelectBitmap order.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    intent.putExtra("image_urls", url);
                    intent.putExtra("image_index", arg2);
                    intent.putExtra("flag","flag");
                    startActivity(intent);
                }
            });
        } else {
            Log.e("---", "else1");
            //点击编辑的
            topbarDone.setVisibility(View.VISIBLE);
            // Same header, follow-up and section filling as the read-only branch.
            if (workLog != null) {
                Project project = DBStoreHelper.getInstance(null).getProject(AuthUtil.PROID);
                if (null != project) {
                    String pName = project.getProjectName();
                    if (!TextUtils.isEmpty(pName)) {
                        projectName.setText(pName);
                    }
                }
                String realName = dbStoreHelper.getRealNameByUserId(workLog.getLogUsers());
                if ("".equals(realName)) {
                    String realNameByUserName = dbStoreHelper.getRealNameByUserName(workLog.getCreateUserName());
                    if ("".equals(realNameByUserName)) {
                        filloutTv.setText(workLog.getCreateUserName());
                    } else {
                        filloutTv.setText(realNameByUserName);
                    }
                } else {
                    filloutTv.setText(realName);
                }
                String replayName = DBStoreHelper.getInstance(mContext).getRealNameByUserId(workLog.getReviewUsers());
                if (!TextUtils.isEmpty(replayName)) {
                    reviewTv.setText(replayName);
                }
                timeTv.setText(workLog.getCreateTime());
                explainTv.setText(workLog.getLogDesc());
                SupervisorLogInfo();
                setInitProcess(rizhiben(workLog.getProblemDealInfo()), followUpLayout);
                //监理巡视现场情况
                gson = new Gson();
                rizhiben = (List<RiZhiBean>) gson.fromJson(constractProgressInfo, new TypeToken<List<RiZhiBean>>() {
                }.getType());
                if (rizhiben != null) {
                    for (int i = 0; i < rizhiben.size(); i++) {
                        RiZhiBean bean = new RiZhiBean();
                        bean.setInfo(rizhiben.get(i).getInfo());
                        addToLinearLayout(bean, 1);
                    }
                }
                gson = new Gson();
                rizhiben = (List<RiZhiBean>) gson.fromJson(workInfo, new TypeToken<List<RiZhiBean>>() {
                }.getType());
                if (rizhiben != null) {
                    for (int i = 0; i < rizhiben.size(); i++) {
                        RiZhiBean bean = new RiZhiBean();
                        bean.setInfo(rizhiben.get(i).getInfo());
                        addToLinearLayout(bean, 2);
                    }
                }
                gson = new Gson();
                rizhiben = (List<RiZhiBean>) gson.fromJson(otherWorkCondition, new TypeToken<List<RiZhiBean>>() {
                }.getType());
                if (rizhiben != null) {
                    for (int i = 0; i < rizhiben.size(); i++) {
                        RiZhiBean bean = new RiZhiBean();
                        bean.setInfo(rizhiben.get(i).getInfo());
                        addToLinearLayout(bean, 3);
                    }
                }
            }
            // Every non-DEL row also goes into delattachments2, which submit later trims with
            // keepAttachment.
            attachmentAll = dbStoreHelper.getWorkLogAttachment(workLog.getId(), "LOG_01");
            delattachments2=new ArrayList<Attachment>();
            // A final local created before the loop so the download callbacks can capture it; this
            // branch leaves the adapter field unset.
            final ModifyGridAdapter adapter = new ModifyGridAdapter(mContext,"yes");
            for (final Attachment attachment2 : attachmentAll) {
                if(attachment2.getLocalModifyState().equals("DEL")){
                    continue;
                }
                ImageItem takePhoto = new ImageItem();
                takePhoto.imageId = (attachment2.getId());
                takePhoto.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(takePhoto.imageId) + ".bit").getAbsolutePath();
                delattachments2.add(attachment2);
                Bimp.tempSelectBitmap.add(takePhoto);
                url.add("/" + StringUtil.trim(takePhoto.imageId) + ".bit");
                String bitPath = FileUtil.FILE_DIR_PATH + attachment2.getFileName() + ".bit";
                final File file = new File(bitPath);
                String url = "https://" + String.format("%s.oss-cn-beijing.aliyuncs.com/%s", DBStoreHelper.getInstance(NSCApp.getAppContext()).getOssInfoModel().getBucketName(), attachment2.getFileName());
                if (!file.exists()) {
                    Log.e("---", file.getAbsolutePath() + "不存在");
                    OkGo.<File>get(url)
                            .tag(this)
                            .execute(new FileCallback(attachment2.getFileName()) {
                                @Override
                                public void onSuccess(Response<File> response) {
                                    File file = response.body();
                                    Log.e("---", "oss下载文件 " + file.getAbsolutePath() + "成功,文件核实存在"+file.exists());
                                    String dstPath = FileUtil.FILE_DIR_PATH + attachment2.getId() + ".bit";
                                    try {
                                        SecretUtil.saveFile(file.getAbsolutePath(), false, dstPath, true);
                                        adapter.setData();
                                    } catch (Exception e) {
                                        Log.e("---", "加密失败");
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else {
                    Log.e("---", "文件已存在");
                }
            }
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    intent.putExtra("image_urls", url);
                    intent.putExtra("image_index", arg2);
                    intent.putExtra("flag","flag");
                    startActivity(intent);
                }
            });

            // Wired only on the edit path, after delattachments2 has been filled.
            setSubmitClick();
        }
    }

    //设置跟踪信息
    private void setInitProcess(List<RiZhiBean> riZhiBeanList, View followUpLayout) {
        // With intExtra 99 each record's Process is resolved now: a record without a Process gives
        // a toast and no row, and a record whose follow-process record has send type "4" is left
        // out. Otherwise every record gets a row and its Process is looked up on tap.
        if (intExtra == 99) {
            if (riZhiBeanList != null && riZhiBeanList.size() > 0) {
                for (int i = 0; i < riZhiBeanList.size(); i++) {
                    final RiZhiBean record = riZhiBeanList.get(i);
                    final Process process = dbStoreHelper.getProcess(record.getRecordId());
                    if (process != null) {
                        if (!dbStoreHelper.getFollowProcessRecord(process.getId()).getSendType().equals("4")) {
                            View view = View.inflate(mContext, R.layout.item_work_diary, null);
                            ImageView deleteIv = (ImageView) view.findViewById(R.id.delete_item_iv);
                            ImageView enterIv = (ImageView) view.findViewById(R.id.enter_iv);
                            EditText titleEt = (EditText) view.findViewById(R.id.title_item_et);
                            String problemType = record.getProblemType();
                            String info = record.getInfo();
                            // The title shows info only when problemType is a number other than 3:
                            // "1" shows it, while "3" or an empty type leaves the title blank; a
                            // non-numeric type throws NumberFormatException.
                            if (!TextUtils.isEmpty(problemType) && Integer.parseInt(problemType) != 3) {
                                titleEt.setText(info);
                            }
                            // Rows are display-only, so the delete icon is hidden.
                            deleteIv.setVisibility(View.GONE);
                            enterIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Nothing opens for a Process of another project. Type 1 opens
                                    // MajorDubanExamineActivity with extra "process", type 2 opens
                                    // WatchFollowUpInfoActivity with INTENT_FLLOW_DATA, and any
                                    // other type does nothing.
                                    if (process.getProId().equals(AuthUtil.PROID)) {
                                        if (process.getProcessType() == 1) {
                                            Intent intent = new Intent(mContext, MajorDubanExamineActivity.class);
                                            intent.putExtra("process", process);
                                            startActivity(intent);
                                        }
                                        if (process.getProcessType() == 2) {
                                            Intent intent = new Intent(mContext, WatchFollowUpInfoActivity.class);
                                            intent.putExtra("INTENT_FLLOW_DATA", process);
                                            startActivity(intent);
                                        }
                                    }

                                }
                            });
                            // Each row is tagged with its record and added to the followUpLayout
                            // field; the parameter of the same name is not what receives it.
                            view.setTag(record);
                            this.followUpLayout.addView(view);
                        }

                    } else {
                        Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
                    }

                }
            }

        } else {

            if (riZhiBeanList != null && riZhiBeanList.size() > 0) {
                for (int i = 0; i < riZhiBeanList.size(); i++) {
                    final RiZhiBean record = riZhiBeanList.get(i);
                    View view = View.inflate(mContext, R.layout.item_work_diary, null);
                    ImageView deleteIv = (ImageView) view.findViewById(R.id.delete_item_iv);
                    ImageView enterIv = (ImageView) view.findViewById(R.id.enter_iv);
                    EditText titleEt = (EditText) view.findViewById(R.id.title_item_et);
                    String problemType = record.getProblemType();
                    String info = record.getInfo();
                    if (!TextUtils.isEmpty(problemType) && Integer.parseInt(problemType) != 3) {
                        titleEt.setText(info);
                    }
                    deleteIv.setVisibility(View.GONE);
                    enterIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Looked up at tap time. A missing Process, or one from another
                            // project, gives the "无数据" toast instead of opening a screen.
                            Process process = dbStoreHelper.getProcess(record.getRecordId());
                            if (process != null && process.getProId().equals(AuthUtil.PROID)) {
                                if (process.getProcessType() == 1) {
                                    Intent intent = new Intent(mContext, MajorDubanExamineActivity.class);
                                    intent.putExtra("process", process);
                                    startActivity(intent);
                                }
                                if (process.getProcessType() == 2) {
                                    Intent intent = new Intent(mContext, WatchFollowUpInfoActivity.class);
                                    intent.putExtra("INTENT_FLLOW_DATA", process);
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    view.setTag(record);
                    this.followUpLayout.addView(view);
                }
            }
        }

    }


    /**
     * Decodes workLog's ProblemDealInfo JSON into records no matter what string is passed in,
     * stores the list in the rizhiben field and returns it; null or empty JSON yields null.
     */
    private List<RiZhiBean> rizhiben(String problemDealInfo) {
        problemDealInfo = workLog.getProblemDealInfo();
        Gson gson = new Gson();
        rizhiben = gson.fromJson(problemDealInfo, new TypeToken<List<RiZhiBean>>() {
        }.getType());
        return rizhiben;
    }

    /**
     * 监理巡视现场情况 工作情况 其他监理工作情况
     */
    private void SupervisorLogInfo() {
        // Copies the three section JSON strings out of workLog, so workLog must be non-null here.
        constractProgressInfo = workLog.getConstractProgressInfo();
        workInfo = workLog.getDaySupervisionWorkInfo();
        otherWorkCondition = workLog.getOtherSupervisionInfo();
    }

    /**
     * Inflates one text row from bean's info with every comma turned into a line break, so "a,b"
     * shows as two lines, and adds it to section 1, 2 or 3; any other number inflates the row but
     * adds it nowhere.
     */
    private void addToLinearLayout(RiZhiBean bean, int number) {
        View view = View.inflate(mContext, R.layout.item_checklog_textview, null);
        TextView itemConTv = (TextView) view.findViewById(R.id.item_content_tv);
        String info = bean.getInfo().replaceAll(",", "\n");
        itemConTv.setText(info);
        if (number == 1) {
            workInfoLinear.addView(view);
        } else if (number == 2) {
            wrokCaseLinear.addView(view);
        } else if (number == 3) {
            otherLinear.addView(view);
        }

    }


    /**
     * Removes every entry with this id from the pending-delete list, duplicates included, so that
     * row keeps its current state; scanning from the end lets remove(i) run without skipping the
     * next element.
     */
    private void keepAttachment(String imageId) {
        for (int i = delattachments2.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(delattachments2.get(i).getId(), imageId)) {
                delattachments2.remove(i);
            }
        }
    }

    /**
     * Registers the submit action; it relies on delattachments2 having been filled by the edit
     * branch of initData.
     */
    private void setSubmitClick() {
        topbarDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty review stops here with a toast and saves nothing.
                if (TextUtils.isEmpty(contentEt.getText().toString())) {
                    Toast.makeText(mContext, "您还未添加评价，请填写!", Toast.LENGTH_SHORT).show();
                } else {
                    DBStoreHelper dbStoreHelper1 = DBStoreHelper.getInstance(mContext);
                    List<ProjectUser> projectUserAll = dbStoreHelper1.getProjectUserAll();
                    // Each user of the current project with type USER_01 is written as reviewer,
                    // so when several match the last one wins; when none match, the reviewer
                    // fields keep their earlier values.
                    for (int i = 0; i < projectUserAll.size(); i++) {
                        ProjectUser projectUser = projectUserAll.get(i);
                        String proId = projectUser.getProId();
                        if (AuthUtil.PROID.equals(proId) && projectUser.getUserType().equals("USER_01")) {
                            String userId = projectUser.getUserId();
                            workLog.setReviewUsers(userId);
                            workLog.setModifyUserName(userId);
                            workLog.setLocalModifyUserName(userId);
                            workLog.setReviewTime(DateUtil.getNow());
                        }
                    }
                    // The review text, review state 1 and the MOD local state mark the log as
                    // changed locally; modify times come from Utils and the review time from
                    // DateUtil.
                    workLog.setReviewInfo(contentEt.getText().toString());
                    workLog.setReviewState(1);
                    workLog.setModifyTime(Utils.getCurrentDateStr());
                    workLog.setModifyIp(Utils.getLocalHostIp());
                    workLog.setLocalModifyTime(Utils.getCurrentDateStr());
                    workLog.setLocalModifyState("MOD");//MOD,ADD,DEL
                    // -1 counts as a failed save: no pictures are written, no events are posted
                    // and the screen stays open.
                    long saveWorkLog = dbStoreHelper1.saveWorkLog(workLog);
                    if (saveWorkLog != -1) {
                        String imagePath;
                        ImageItem item;
                        //保存图片信息
                        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                            item = Bimp.tempSelectBitmap.get(i);
                            imagePath = item.imagePath;
                            // file uses SAVE_DIR as the parent of imagePath; its length is only a
                            // first size, replaced by the copy's length once the copy succeeds.
                            File file = new File(FileUtil.SAVE_DIR, imagePath);
                            // A picture whose file is absent is not saved again, and its old row
                            // is taken off the delete list so it is not marked DEL.
                            if (!new File(imagePath).exists()) {
                                keepAttachment(item.imageId);
                                continue;
                            }
                            Attachment attachment = new Attachment();
                            String id = UUID.randomUUID().toString();
                            attachment.setFileDesc("");
                            attachment.setFileId(workLog.getId());
                            // The file name reuses the new attachment id, so it is unique.
                            attachment.setFileName(id + ".jpg");
                            attachment.setFileSize(file.length() + "");
                            attachment.setFileState(1);
                            attachment.setFileSuffix(".jpg");
                            attachment.setFileTypeId("LOG_01");
                            attachment.setId(id);
                            item.imageId = id;
                            attachment.setProId(workLog.getProId());
                            attachment.setExtendInfo("");
                            attachment.setCreateIp(Utils.getLocalHostIp());
                            attachment.setCreateTime(DateUtil.getNow());
                            attachment.setCreateUserName(AuthUtil.USERNAME);
                            attachment.setModifyIp(Utils.getLocalHostIp());
                            attachment.setModifyTime(DateUtil.getNow());
                            attachment.setModifyUserName(AuthUtil.USERNAME);
                            attachment.setLocalModifyState("ADD");
                            attachment.setLocalModifyTime(DateUtil.getNow());
                            attachment.setLocalModifyUserName(AuthUtil.USERID);
                            // On a copy failure the exception is only printed; the row is still
                            // saved, without a file path and with the first size.
                            try {
                                File src = new File(imagePath);
                                File dst = new File(FileUtil.SAVE_DIR, "file/" + id + ".bit");
                                FileUtil.copyFile(src, dst);
                                attachment.setFilePath(dst.getAbsolutePath());
                                attachment.setFileSize(dst.length() + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
                        }


                        // 删除图片
                        if (delattachments2.size() > 0) {
                            for (Attachment attr : delattachments2) {
                                attr.setLocalModifyState("DEL");
                                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attr);
                            }
                        }
                        // RefreshAllData and SyncHint are posted on the default bus before the
                        // picture upload step and finish().
                        EventBus.getDefault().post(new HomeEvent.RefreshAllData());
                        Toast.makeText(mContext, "日志审阅成功！", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new HomeEvent.SyncHint());
                        // Receives the same shared list, whose items now hold the new attachment
                        // ids set in the loop above.
                        CommonUtils.UpPicPrelude(CheckSupervisorLogActivity.this, Bimp.tempSelectBitmap);
                        finish();
                    }
                }

            }
        });
    }
}
