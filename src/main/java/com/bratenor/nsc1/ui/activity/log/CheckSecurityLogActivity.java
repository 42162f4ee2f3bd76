/*
 * Shows one safety work log passed in the intent and, depending on the caller's extras, either
 * lets the reviewer add an evaluation and submit it, or shows an earlier review read-only.
 * initView reads the extras and binds the views. initEvents empties the shared
 * Bimp.tempSelectBitmap image list. initData fills the screen from the log and the local database,
 * adding each live attachment to that shared list and to url. In the review path, setSubmitClick
 * saves the log as reviewed, copies each listed image into a new attachment, marks the previously
 * shown attachments as deleted, posts refresh events and closes the screen.
 */
package com.bratenor.nsc1.ui.activity.log;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.adapter.picture.ModifyGridAdapter;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.bin.RiZhiBean;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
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
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;
import com.bratenor.nsc1.views.ContainsEmojiEditText;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description:  日志审核
 */
public class CheckSecurityLogActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the WorkLog to show; initData reads it back
     * as a Serializable.
     */
    public static final String INTENT_DIARY_DATA = "INTENT_DIARY_DATA";
    private TextView TopTieleTv, TimeTv, FilloutTv, ProjectNameTv;//标题 时间 填空人 工程名称
    private TextView TasterTv, SafeFileExamineTv, AnQuanHuiYiTv, explainTv;//监测工程师
    private ContainsEmojiEditText ConstructNumber;//编号
    private EditText EvaluatTv;//评价
    private WorkLog workLog;
    private ModifyGridAdapter adapter;//显示添加的照片
    private LinearLayout SafetyLayout;
    private View superviseLayout;//底部跟进部分整体布局
    /**
     * Relative image paths of the form "/<attachmentId>.bit", added in the same order as the
     * Bimp.tempSelectBitmap items, so a grid position also indexes this list when it is handed to
     * PhotoActivity.
     */
    private ArrayList<String> url = new ArrayList<>();
    /**
     * Live attachments loaded in the review path. After a successful submit each entry still here
     * is saved with state DEL, while a failed copy removes its entry so that original is kept.
     */
    private ArrayList<Attachment> delattachments2;
    /**
     * Problem-handling records last parsed by rizhiben; may be null when the log carries no such
     * JSON.
     */
    private List<RiZhiBean> rizhiben;//整改措施对象
    /**
     * Drives the mode choice in initData, where the value "JiaFang" selects read-only display.
     * initView stores "其他" when the extra is missing or empty, so initData needs initView to have
     * run first.
     */
    private String StrJiaFang;//接收首页传过来的值，建方单位
    private FrameLayout topbarDone, topbarUpload;
    private AutoMeasureGridView gridView;
    private TextView tv_fujian;//附件
    /**
     * Value 99 makes setInitProcess look up each process while building rows and leave out those
     * whose follow record has send type 4; defaults to 0.
     */
    private int intExtra;//接收首页进来判断哪类角色
    /**
     * Value 1 selects read-only display; defaults to -1 when the extra is absent.
     */
    private int enterType;
    private Project project;
    private LinearLayout securityLogLinear;


    @Override
    public int getContentView() {
        return R.layout.activity_check_security_log;
    }

    @Override
    protected String setTopbarTitle() {
        return "日志";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        intExtra = getIntent().getIntExtra("JIAFANG", 0);
        enterType = getIntent().getIntExtra("EDIT_TYPE",-1);
        String StrJiaFang = getIntent().getStringExtra("JIAFANG01");
        TopTieleTv = (TextView) findViewById(R.id.topTiele_tv);
        ProjectNameTv = (TextView) findViewById(R.id.projectName_tv);//工程名称
        FilloutTv = (TextView) findViewById(R.id.fillout_tv);//填空人
        TimeTv = (TextView) findViewById(R.id.time_tv);//时间
        securityLogLinear = (LinearLayout) findViewById(R.id.securityLogLinear);
        SafeFileExamineTv = (TextView) findViewById(R.id.fileExamine_tv);//安全文件审查
        AnQuanHuiYiTv = (TextView) findViewById(R.id.AnQuanHuiYi_tv);//安全会议
        explainTv = (TextView) findViewById(R.id.explain_tv);//情况说明
        TasterTv = (TextView) findViewById(R.id.taster_tv);//专业监理工程师
        EvaluatTv = (EditText) findViewById(R.id.evaluate_tv);//全局评价
        ConstructNumber = (ContainsEmojiEditText) findViewById(R.id.construct_number);
        SafetyLayout = (LinearLayout) findViewById(R.id.Safety_layout);//整改措拖
        superviseLayout = findViewById(R.id.supervise_layout);//底部督办整个布局
        topbarDone = (FrameLayout) findViewById(R.id.topbar_done);//提交按钮
        topbarUpload = (FrameLayout) findViewById(R.id.topbar_upload);
        gridView = (AutoMeasureGridView) findViewById(R.id.addition_grid);//附件
        tv_fujian=(TextView)findViewById(R.id.tv_fujian);//附件
        // The upload button stays hidden on this screen, and topbarDone's visibility is decided
        // later in initData.
        topbarUpload.setVisibility(View.GONE);
        // The local variable shadows the field, so only a non-empty extra is copied over;
        // otherwise the field falls back to "其他" and is never null after this method.
        if (!TextUtils.isEmpty(StrJiaFang)){
            this.StrJiaFang=StrJiaFang;
            return;
        }
            this.StrJiaFang="其他";
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        //清空图片文件
        if (Bimp.tempSelectBitmap != null) {
            // Bimp.tempSelectBitmap is a static list shared across screens. Clearing it keeps
            // images from a previous screen out of this grid and out of the attachments created on
            // submit, because initData appends this log's images to the same list.
            Bimp.tempSelectBitmap.clear();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //接收onItem传过来的参数
        workLog = (WorkLog) getIntent().getSerializableExtra(INTENT_DIARY_DATA);
        // Review mode runs unless the caller asked for read-only with EDIT_TYPE 1 or the JiaFang
        // value. Example: with EDIT_TYPE absent and JIAFANG01 missing, enterType is -1 and the
        // field is "其他", so this branch runs; EDIT_TYPE 1 goes to the else-if instead.
        if (enterType != 1 && !StrJiaFang.equals("JiaFang")){
            topbarDone.setVisibility(View.VISIBLE);
            if (workLog!=null){
                // The project name comes from the current project id in AuthUtil, not from the
                // log; the label keeps its layout text when the project or its name is missing.
                project = DBStoreHelper.getInstance(null).getProject(AuthUtil.PROID);
                if (project != null && !TextUtils.isEmpty(project.getProjectName())) {
                    ProjectNameTv.setText(project.getProjectName());
                }

                //日志人
                String professionaUserName = workLog.getLogUsers();
                // The filler name falls back in three steps: the real name for the log user id,
                // then the real name for the creator's user name, then the raw creator user name.
                // Example: if both lookups return "", the raw creator name is shown.
                String logUserName = dbStoreHelper.getRealNameByUserId(professionaUserName);
                if ("".equals(logUserName)) {
                    String name = dbStoreHelper.getRealNameByUserName(workLog.getCreateUserName());
                    if ("".equals(name)) {
                        FilloutTv.setText(workLog.getCreateUserName());
                    } else {
                        FilloutTv.setText(name);
                    }
                } else {
                    FilloutTv.setText(logUserName);
                }
                //监测工程师
                String jianCeName = dbStoreHelper.getRealNameByUserId(workLog.getReviewUsers());
                TasterTv.setText(jianCeName);
                //时间
                String time = workLog.getCreateTime();
                TimeTv.setText(time);
                //说明
                String explain = workLog.getLogDesc();
                explainTv.setText(explain);
                //安全文件审查
                String safeFileReviewInfo = workLog.getSafeFileReviewInfo();
                // Comma-separated entries are shown one per line, so "A,B" becomes two lines;
                // replaceAll takes a regex, but a comma matches itself literally.
                String safeFile = safeFileReviewInfo.replaceAll(",","\n");
                SafeFileExamineTv.setText(safeFile);
                //安全会议
                String safeMeetingInfo = workLog.getSafeMeetingInfo();
                String safeMetting = safeMeetingInfo.replaceAll(",","\n");
                AnQuanHuiYiTv.setText(safeMetting);
                //安全巡查描述
                String safePatrolInfo = workLog.getSafePatrolInfo();
                //问题处理流程
                List<RiZhiBean> bean = rizhiben(workLog.getProblemDealInfo());
                // Builds the problem-handling rows in SafetyLayout from the log's JSON; see
                // setInitProcess for how intExtra changes when each process is looked up.
                setInitProcess(bean,SafetyLayout,"总监");
                //安全巡查描述
                try {
                    // safePatrolInfo must be a JSON array of objects, each with an "info" string,
                    // and each object becomes one row in securityLogLinear. If parsing fails part
                    // way, the rows already added stay, the rest are dropped and the exception is
                    // only logged.
                    JSONArray jsonArray = new JSONArray(safePatrolInfo);
                    for (int i=0;i<jsonArray.length();i++){
                        RiZhiBean riZhiBean = new RiZhiBean();
                        String info = jsonArray.getJSONObject(i).getString("info");
                        riZhiBean.setInfo(info);
                        addToLinearLayout(riZhiBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //显示附件
                List<Attachment> attachments = dbStoreHelper.getProcessRecordAttachment(workLog.getId());
                delattachments2 = new ArrayList<>();
                for (Attachment attachment : attachments) {
                    if (!attachment.getLocalModifyState().equals("DEL")) {
                        ImageItem item = new ImageItem();
                        item.imageId = attachment.getId();
                        // imagePath is the absolute path of the stored copy under SAVE_DIR/file,
                        // named after the attachment id with a .bit suffix; setSubmitClick later
                        // copies from this path.
                        item.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(item.imageId) + ".bit").getAbsolutePath();
                        // Each shown attachment is queued for deletion, because a successful
                        // submit replaces it with a fresh copy under a new id.
                        delattachments2.add(attachment);
                        Bimp.tempSelectBitmap.add(item);
                        url.add("/" + StringUtil.trim(item.imageId) + ".bit");
                    }
                }
                // Review mode passes "yes" here, while the read-only branch passes "no"; the
                // adapter is created after the shared image list has been filled.
                ModifyGridAdapter adapter = new ModifyGridAdapter(mContext, "yes");
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The viewer gets the whole url list plus the tapped index, so url must
                        // stay in the same order as the grid.
                        Intent intent = new Intent(mContext, PhotoActivity.class);
                        intent.putExtra("image_urls", url);
                        intent.putExtra("image_index", position);
                        intent.putExtra("flag", "flag");
                        startActivity(intent);
                    }
                });
                // The submit handler is installed only here, after delattachments2 has been
                // created and workLog checked, and the handler relies on both.
                setSubmitClick();
            }
        } else if (workLog != null) {
            Project project = DBStoreHelper.getInstance(null).getProject(AuthUtil.PROID);
            this.project = project;
            if (project != null && !TextUtils.isEmpty(project.getProjectName())) {
                ProjectNameTv.setText(project.getProjectName());
            }
            String professionaUserId = workLog.getReviewUsers();
            String reviewUsers = dbStoreHelper.getRealNameByUserId(professionaUserId);
            EvaluatTv.setText(workLog.getReviewInfo());
            EvaluatTv.setEnabled(false);
            // The stored evaluation is shown in grey and cannot be edited.
            EvaluatTv.setTextColor(Color.parseColor("#797979"));
            TasterTv.setText(reviewUsers);
            String professionaUserName = workLog.getLogUsers();
            String logUserName = dbStoreHelper.getRealNameByUserId(professionaUserName);
            if ("".equals(logUserName)) {
                String name = dbStoreHelper.getRealNameByUserName(workLog.getCreateUserName());
                if ("".equals(name)) {
                    FilloutTv.setText(workLog.getCreateUserName());
                } else {
                    FilloutTv.setText(name);
                }
            } else {
                FilloutTv.setText(logUserName);
            }
            //时间
            String time = workLog.getCreateTime();
            TimeTv.setText(time);
            //说明
            String explain = workLog.getLogDesc();
            explainTv.setText(explain);
            //审查
            String safeFileReviewInfo = workLog.getSafeFileReviewInfo();
            // Unlike the review branch, the file review and meeting texts are shown exactly as
            // stored, without turning commas into line breaks.
            SafeFileExamineTv.setText(safeFileReviewInfo);
            //安全会议
            String safeMeetingInfo = workLog.getSafeMeetingInfo();
            AnQuanHuiYiTv.setText(safeMeetingInfo);
            //安全巡查描述
            String safePatrolInfo = workLog.getSafePatrolInfo();
            //隐藏按钮
            topbarDone.setVisibility(View.GONE);
            //问题处理流程
            List<RiZhiBean> bean = rizhiben(workLog.getProblemDealInfo());
            setInitProcess(bean,SafetyLayout,"USER_01");
            //安全巡查描述
            try {
                JSONArray jsonArray = new JSONArray(safePatrolInfo);
                for (int i=0;i<jsonArray.length();i++){
                    RiZhiBean riZhiBean = new RiZhiBean();
                    String info = jsonArray.getJSONObject(i).getString("info");
                    riZhiBean.setInfo(info);
                    addToLinearLayout(riZhiBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Here attachments come from the work-log query filtered by type LOG_02, the same type
            // submit gives new attachments, and none are queued for deletion.
            List<Attachment> attachmentList = dbStoreHelper.getWorkLogAttachment(workLog.getId(), "LOG_02");
            for (Attachment attachment : attachmentList) {
                if (!attachment.getLocalModifyState().equals("DEL")) {
                    ImageItem item = new ImageItem();
                    item.imageId = attachment.getId();
                    item.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(item.imageId) + ".bit").getAbsolutePath();
                    Bimp.tempSelectBitmap.add(item);
                    url.add("/" + StringUtil.trim(item.imageId) + ".bit");
                }
            }
            adapter = new ModifyGridAdapter(mContext, "no");
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    intent.putExtra("image_urls", url);
                    intent.putExtra("image_index", position);
                    intent.putExtra("flag", "flag");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Adds one row per problem-handling record and makes parent visible; with a null or empty list
     * nothing is added and parent keeps its visibility. Each row's arrow opens
     * MajorDubanExamineActivity for process type 1 or WatchFollowUpInfoActivity for type 2, and
     * does nothing for any other type.
     */
    private void setInitProcess(final List<RiZhiBean> rizhiben, View parent,String userType) {
        // With intExtra 99, each process is looked up while the rows are built: a missing one
        // shows a toast and gets no row. Otherwise rows are built for every record and the lookup
        // waits until the arrow is tapped.
        if (intExtra == 99) {//是项目经理的时候判断是否隐藏流程
             if (rizhiben != null && rizhiben.size() > 0) {
                parent.setVisibility(View.VISIBLE);
                int count = rizhiben.size();
                for (int i = 0; i < count; i++) {
                    final RiZhiBean bean = rizhiben.get(i);
                    final com.bratenor.nsc1.db.model.Process process = dbStoreHelper.getProcess(bean.getRecordId());
                    if (process != null) {
                        // A follow record with send type "4" leaves this process out of the list;
                        // getFollowProcessRecord must return a record for every process found
                        // here.
                        if(dbStoreHelper.getFollowProcessRecord(process.getId()).getSendType().equals("4")){
                            continue;
                        }
                        View dynamicView2 = View.inflate(mContext, R.layout.item_work_diary, null);
                        ImageView delete = (ImageView) dynamicView2.findViewById(R.id.delete_item_iv);
                        ImageView enter = (ImageView) dynamicView2.findViewById(R.id.enter_iv);
                        EditText editText = (EditText) dynamicView2.findViewById(R.id.title_item_et);//文本內容
                        editText.setText(bean.getInfo());
                        // Records cannot be removed from this screen, so the delete icon is
                        // hidden.
                        delete.setVisibility(View.GONE);
                        enter.setOnClickListener(new View.OnClickListener() {//附件部分
                            @Override
                            public void onClick(View v) {
                                if (process.getProcessType() == 1) {// 重大工程重大险情
                                    Intent intent = new Intent(mContext, MajorDubanExamineActivity.class);
                                    intent.putExtra("process", process);
                                    startActivity(intent);
                                } else if (process.getProcessType() == 2) {// 安全隐患
                                    Intent intent = new Intent(mContext, WatchFollowUpInfoActivity.class);
                                    intent.putExtra("INTENT_FLLOW_DATA", process);
                                    startActivity(intent);
                                }
                            }
                        });
                        dynamicView2.setTag(bean);
                        SafetyLayout.addView(dynamicView2);
                    } else {
                        Toast.makeText(mContext, "该流程已不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            }


        } else {
            if (rizhiben != null && rizhiben.size() > 0) {
                parent.setVisibility(View.VISIBLE);
                int count = rizhiben.size();
                for (int i = 0; i < count; i++) {
                    final RiZhiBean record = rizhiben.get(i);
                    View dynamicView2 = View.inflate(mContext, R.layout.item_work_diary, null);
                    ImageView delete = (ImageView) dynamicView2.findViewById(R.id.delete_item_iv);
                    ImageView enter = (ImageView) dynamicView2.findViewById(R.id.enter_iv);
                    EditText editText = (EditText) dynamicView2.findViewById(R.id.title_item_et);//文本內容
                    editText.setText(record.getInfo());
                    delete.setVisibility(View.GONE);
                    enter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The process is fetched at click time, so a record whose process has
                            // been removed still gets a row and shows the toast only when tapped.
                            com.bratenor.nsc1.db.model.Process process = dbStoreHelper.getProcess(record.getRecordId());
                            if (process != null) {
                                if (process.getProcessType() == 1) {// 重大工程重大险情
                                    Intent intent = new Intent(mContext, MajorDubanExamineActivity.class);
                                    intent.putExtra("process", process);
                                    startActivity(intent);
                                } else if (process.getProcessType() == 2) {// 安全隐患
                                    Intent intent = new Intent(mContext, WatchFollowUpInfoActivity.class);
                                    intent.putExtra("INTENT_FLLOW_DATA", process);
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(mContext, "该流程已不存在", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    dynamicView2.setTag(record);
                    SafetyLayout.addView(dynamicView2);
                }
            }
        }
    }


    /**
     * Parses the log's problemDealInfo JSON with Gson into a list of RiZhiBean, stores it in the
     * rizhiben field and returns it. The JSON is read from workLog itself, so workLog must be set
     * first; Gson yields null for null input, which setInitProcess tolerates.
     */
    private List<RiZhiBean> rizhiben(String str) {
        String problemDealInfo = workLog.getProblemDealInfo();
        Gson gson = new Gson();
        // The TypeToken keeps the generic List element type, so Gson builds RiZhiBean objects
        // rather than plain maps.
        rizhiben = gson.fromJson(problemDealInfo, new TypeToken<List<RiZhiBean>>() {
        }.getType());
        return rizhiben;
    }

    /**
     * Appends one text row per patrol entry to securityLogLinear, with commas turned into line
     * breaks; for example "a,b" shows as two lines.
     */
    private void addToLinearLayout(RiZhiBean bean) {
        View dynamicView2 = View.inflate(mContext, R.layout.item_checklog_textview, null);
        TextView tv_content = (TextView) dynamicView2.findViewById(R.id.item_content_tv);
        tv_content.setText(bean.getInfo().replaceAll(",","\n"));
        securityLogLinear.addView(dynamicView2);
    }

    /**
     * Installs the done-button handler that records the review and moves the shown images into new
     * attachments. It needs workLog to be non-null and delattachments2 to exist, which initData
     * ensures before calling it.
     */
    private void setSubmitClick() {
        topbarDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String evaluateStr = EvaluatTv.getText().toString();
                // An empty evaluation stops the submit with a toast and changes nothing.
                if (TextUtils.isEmpty(evaluateStr)) {
                    Toast.makeText(mContext, "您还未添加评价，请填写!", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<ProjectUser> projectUsers = DBStoreHelper.getInstance(mContext).getProjectUserAll();
                // The reviewer fields are set from each user of the current project with type
                // USER_01. If several match the last one wins, and if none match the reviewer
                // fields keep their earlier values.
                for (int j = 0; j < projectUsers.size(); j++) {
                    ProjectUser projectUser = projectUsers.get(j);
                    if (AuthUtil.PROID.equals(projectUser.getProId()) && projectUser.getUserType().equals("USER_01")) {
                        workLog.setReviewUsers(projectUser.getUserId());
                        workLog.setLocalModifyUserName(projectUser.getUserId());
                        workLog.setModifyUserName(projectUser.getUserId());
                        workLog.setReviewTime(DateUtil.getNow());
                    }
                }
                workLog.setReviewInfo(EvaluatTv.getText().toString());
                workLog.setReviewState(1);
                workLog.setModifyTime(Utils.getCurrentDateStr());
                workLog.setModifyIp(Utils.getLocalHostIp());
                workLog.setLocalModifyTime(Utils.getCurrentDateStr());
                workLog.setLocalModifyState("MOD");  // 设置修改状态
                // saveWorkLog returns -1 on failure; in that case no attachment is touched, no
                // event is posted and the screen stays open.
                long id = DBStoreHelper.getInstance(mContext).saveWorkLog(workLog);
                if (id != -1) {
                    // Every image in the shared list is copied into a new attachment with a fresh
                    // UUID, including images that already had attachments. Example: a shown
                    // attachment A becomes new attachment B stored as file/B.bit, the list item
                    // now carries id B, and A is saved with state DEL below.
                    for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                        // 添加附件
                        String fileName = Bimp.tempSelectBitmap.get(i).imagePath;
                        File file = new File(FileUtil.SAVE_DIR, fileName);
                        Attachment attachment = new Attachment();
                        String attachmentId = UUID.randomUUID().toString();
                        attachment.setFileDesc("");
                        attachment.setFileId(workLog.getId());
                        // The file name follows the new attachment id, so it is unique per
                        // attachment.
                        attachment.setFileName(attachmentId + ".jpg");
                        // This first size is overwritten at 450 once the copy succeeds. If the
                        // copy throws, the attachment is not saved and the original is kept.
                        attachment.setFileSize(file.length() + "");
                        attachment.setFileState(0);
                        attachment.setFileSuffix(".jpg");
                        attachment.setFileTypeId("LOG_02");
                        attachment.setId(attachmentId);
                        String oldImageId = Bimp.tempSelectBitmap.get(i).imageId;
                        // The list item takes the new id at once so that UpPicPrelude later sees
                        // it; the old id is kept so the change can be undone if the copy fails.
                        Bimp.tempSelectBitmap.get(i).imageId = attachmentId;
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
                        try {
                            File file1 = new File(fileName);
                            // The copy follows the same file/<id>.bit pattern that initData uses
                            // to build image paths from an attachment id.
                            File saveFile = new File(FileUtil.SAVE_DIR, "file/" + attachmentId + ".bit");
                            FileUtil.copyFile(file1, saveFile);
                            attachment.setFilePath(saveFile.getAbsolutePath());
                            attachment.setFileSize(saveFile.length() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a failed copy the item gets its old id back, and the original
                            // attachment with that id is dropped from the deletion list, so the
                            // log keeps the old attachment instead of losing both. The loop runs
                            // backwards so that removals do not shift indices still to be visited.
                            Bimp.tempSelectBitmap.get(i).imageId = oldImageId;
                            for (int k = delattachments2.size() - 1; k >= 0; k--) {
                                if (delattachments2.get(k).getId().equals(oldImageId)) {
                                    delattachments2.remove(k);
                                }
                            }
                            continue;
                        }
                        // An attachment is saved only after its copy succeeded, so each new
                        // attachment row has its file in place.
                        DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);

                    }

                    //删除附件
                    if(delattachments2.size()>0){
                        // Each original still queued is saved with state DEL rather than removed,
                        // so the change is stored locally as a deletion.
                        for (Attachment delAttachment : delattachments2) {
                            delAttachment.setLocalModifyState("DEL");
                            DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(delAttachment);
                        }
                    }

                    // Both events go to the default EventBus only after all database writes, so
                    // subscribers see the saved log and attachments.
                    EventBus.getDefault().post(new HomeEvent.RefreshAllData());
                    Toast.makeText(mContext, "日志审阅成功！", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new HomeEvent.SyncHint());
                    // UpPicPrelude receives the shared list, whose items now carry the new
                    // attachment ids, or the old id where a copy failed; the list is not cleared
                    // before finish.
                    CommonUtils.UpPicPrelude(CheckSecurityLogActivity.this,Bimp.tempSelectBitmap);
                    finish();
                }
            }
        });
    }
}
