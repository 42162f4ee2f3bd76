/*
 * Shows one inspection-task form and saves it locally, in one of three modes picked from the
 * EDIT_TYPE extra: 101 shows a stored record read-only, 103 (also the default) re-inspects a
 * stored record, and any other value creates a new inspection. initView binds the views, asks for
 * one location fix and calls showdata, which fills the form for the mode, installs the score,
 * picture and spinner listeners, and then calls savaData to hook up the done button. Pictures live
 * in the static list Bimp.tempSelectBitmap, which initView clears, showdata fills from stored
 * attachments, and onActivityResult extends with camera shots. On done, savaData writes
 * InspectProcessRecord, InspectUserItem and Attachment rows marked ADD or MOD, starts the picture
 * upload, posts EventBus refresh events and finishes the activity. The text watchers keep the
 * score in num and numberEt between 0 and the selected item's maximum, held in inspectScore.
 */
package com.bratenor.nsc1.ui.activity.inspect;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.adapter.LookPictureAdapter;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.AdditionGridAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.adapter.spinner.InspectItemAdapter;
import com.bratenor.nsc1.adapter.spinner.InspectItemcontentAdapter;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.InspectEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.home.PangZhanPicture;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Fields used here but not declared in this class, such as dbStoreHelper, doneButton and mContext,
 * come from BaseActivity or its ancestors, as do the overridden hooks setTopbarTitle,
 * getContentView, initView and initEvents.
 */
public class InspectInfoActivity extends BaseActivity{
    private TextView markedWords;//标题
    private TextView  proName,userName,time;
    private TextView  examineConclusion;//检查结论项
    private TextView  polling_task_item;//检察项目
    private TextView ExamineItem; //检察项
    private EditText examinationContent;//检查内容
    private EditText examinationCondition;//检查情况
    private RadioGroup pollingTaskRadio;//巡检结果
    private RadioButton RadioQualified,RadioNoQualified,polling_task_involve;

    private EditText remarkEt;//备注
    private EditText numberEt;//数字
    private ImageView minusIv;//减
    private ImageView addIv;//加
    private AutoMeasureGridView additionGrid;
    /**
     * Maximum score of the current inspect item, as text. The watchers on numberEt refuse values
     * above it, and when it is null or empty no maximum applies. New entries start it at "5"; the
     * view and modify modes take it from the record's InspectItem.
     */
    private String inspectScore;
    /**
     * Score as an int, kept in step with numberEt by the watcher in the modify and new-entry
     * modes. The minus and add buttons change it by one and write it back, leaving the watcher to
     * clamp it.
     */
    private int num;
    /**
     * Row with the camera controls, hidden in the view and modify modes.
     */
    private LinearLayout iv_ll;//隐藏添加按钮
    private RelativeLayout scoreRl;//不涉及隐藏分数框
    private int enterType ;
    /**
     * All inspect classes, loaded only in new-entry mode; row n of pollingTaskSpinner stands for
     * index n - 1 here, because row 0 is treated as a placeholder.
     */
    private List<InspectItem> inspectItemAll; //检查类
    private InspectItemcontentAdapter contentAdapter;//检查内容适配器
    /**
     * Its visibility is the mode switch read by savaData: gone means an extra inspection named in
     * free text, visible means an item chosen from the spinners.
     */
    private LinearLayout test_ll;//隐藏检查类
    /**
     * Exactly one of these is set in initView. look and modify choose the branches in showdata and
     * savaData; when neither is set, the new-entry branches run.
     */
    private boolean look,modify,write;
    private String inspectItemId ;//获取的详情表，检察类id

    //附件
    private AdditionGridAdapter gridAdapter;

    private InspectProcess Process;
    /**
     * pollingTaskSpinner lists inspect classes and contentSpinner lists the items of the chosen
     * class; only the new-entry mode fills them, and the other modes hide both.
     */
    private Spinner pollingTaskSpinner,contentSpinner;//检查内容
    /**
     * Content items under the class picked in pollingTaskSpinner, loaded in that spinner's
     * listener; position indexes this list. It stays null until a class row other than the
     * placeholder is chosen.
     */
    private List<InspectItem> inspectItem1;
    private TextView examinationScore; //评分
    /**
     * Mode buttons for new entries: ewei switches to an extra inspection with a typed name, lixing
     * to one chosen from the spinners, and each swaps both images to mark which one is active.
     */
    private ImageView ewei,lixing;
    /**
     * Record passed in through the ProcessRecord extra. View mode shows it, and modify mode copies
     * its ids into the new record it saves; new entries do not use it.
     */
    private InspectProcessRecord ProcessRecord;//检查记录表
    /**
     * Path the camera is asked to write to. It is set to a timestamped .jpg under FileUtil.PIC_DIR
     * when the add tile is tapped, then replaced by the compressed file's path in
     * onActivityResult.
     */
    private String mCameraFilePath = "";
    /**
     * InspectProcessId extra: the process that new entries are filed under, and the key for the
     * duplicate check in the content spinner listener.
     */
    private String child;
    //地图定位
    private TencentLocation location = null;
    private String state ="";
    private String recordType = "";

    /**
     * Attachments found for the record in the view and modify modes, gathered next to the
     * ImageItems added to Bimp.tempSelectBitmap.
     */
    private List<Attachment> delattachments;
    /**
     * Index into inspectItem1 of the accepted content item, or -1 when there is none. A class
     * change, the placeholder row or a refused duplicate sets it back to -1, and a class-based
     * save is refused while it is -1.
     */
    private int position = -1;
    @Override
    protected String setTopbarTitle() {
        return "检查任务单";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_polling_task;
    }

    /**
     * Binds every view before showdata runs, because showdata writes to them; for that reason
     * showdata is called last.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
         //获取定位信息
        LocationManager locationManager = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. If it is off, no fix is requested, location stays
        // null, and a long toast asks the user to turn location on.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps == true) {
            try {
                TencentLocationManager locationManager1 = TencentLocationManager.getInstance(getApplicationContext());
                // A single fresh fix is delivered on the main looper. Until the callback runs,
                // location is null, so a photo taken before then is passed to
                // BitmapUtils.getThumbnailFile with a null location. Any exception from the
                // request is swallowed by the catch below.
                locationManager1.requestSingleFreshLocation(null, new TencentLocationListener() {

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {

                    }

                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        location = tencentLocation;
                    }
                }, Looper.getMainLooper());
            } catch (Exception e) {

            }
        } else {
            location = null;
            Toast.makeText(this, "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }

        // A missing extra gives 103, so a caller that passes nothing opens the modify mode, which
        // reads the ProcessRecord extra straight away.
        enterType = getIntent().getIntExtra("EDIT_TYPE", 103);
        if (enterType == 101){
            look = true;//隐藏完成按钮
        }else if(enterType == 103){
            modify = true;//显示完成按钮
        }else{
            write = true; //新增
        }
        // The picture list is static and shared with every screen that uses Bimp, so it is emptied
        // first. The view and modify modes then refill it from stored attachments, and new entries
        // start from nothing.
        if (Bimp.tempSelectBitmap != null){
            //清空列表  编辑与新增共用同一个
            Bimp.tempSelectBitmap.clear();
        }
        // The view branch in showdata runs only when this is non-null. Modify mode reads from it
        // at once, so callers opening that mode pass it.
        ProcessRecord = (InspectProcessRecord) getIntent().getSerializableExtra("ProcessRecord"); //获取子的任务进度进行展示
        child = getIntent().getStringExtra("InspectProcessId");
        markedWords = (TextView) findViewById(R.id.marked_words); // 标题
        proName = (TextView) findViewById(R.id.polling_task_pro_name);
        userName = (TextView) findViewById(R.id.polling_task_user);
        time = (TextView) findViewById(R.id.polling_task_time);

        examineConclusion = (TextView) findViewById(R.id.examine_conclusion);//检查结论
        polling_task_item = (TextView) findViewById(R.id.polling_task_item);//检查项
        ExamineItem = (TextView) findViewById(R.id.polling_task_examine_item);//检察项
        pollingTaskSpinner = (Spinner) findViewById(R.id.polling_task_spinner);//检查类
        contentSpinner = (Spinner) findViewById(R.id.content_spinner);//检查内容 下拉列表
        examinationContent = (EditText) findViewById(R.id.examination_content_et);//检查内容
        examinationCondition = (EditText) findViewById(R.id.examination_condition_et);//检查情况
        pollingTaskRadio = (RadioGroup) findViewById(R.id.polling_task_radio);
        RadioQualified = (RadioButton) findViewById(R.id.polling_task_qualified);//合格
        RadioNoQualified = (RadioButton) findViewById(R.id.polling_task_no_qualified);//不合格
        polling_task_involve = (RadioButton) findViewById(R.id.polling_task_involve);//不涉及

        remarkEt = (EditText) findViewById(R.id.remark_et);//备注

        numberEt = (EditText) findViewById(R.id.polling_task_number);//数字
        minusIv = (ImageView) findViewById(R.id.polling_task_minus);//减
        addIv = (ImageView) findViewById(R.id.polling_add_iv);//加

        additionGrid = (AutoMeasureGridView) findViewById(R.id.addition_grid);//附件
        examinationScore = (TextView) findViewById(R.id.examination_score);//评分
        scoreRl = (RelativeLayout) findViewById(R.id.score_rl);//评分布局
        ewei = (ImageView) findViewById(R.id.ewei);//额外巡检
        lixing = (ImageView) findViewById(R.id.lixing);//检查类巡检
        test_ll = (LinearLayout) findViewById(R.id.test_ll);//检查类布局
        iv_ll = (LinearLayout) findViewById(R.id.iv_ll);//隐藏相机
        showdata();
    }

    /**
     * Fills the form for the current mode, installs its listeners, then calls savaData. The view
     * branch needs both look and a non-null ProcessRecord. If look is set but the record is
     * missing, control falls to the else branch, and because modify is false there, the new-entry
     * setup runs.
     */
    private void showdata() {
        if(look &&ProcessRecord != null){
            // Hiding the done button and the camera row, together with the fields disabled below,
            // is what makes this mode read-only.
            doneButton .setVisibility(View.GONE);//隐藏完成
            iv_ll.setVisibility(View.GONE);//隐藏相机
            String createTime = ProcessRecord.getCreateTime();
            System.out.println(createTime);
            // The title is today's date (the first ten characters of DateUtil.getNow()) plus a
            // fixed suffix. It is replaced below, with the inspector's real name inserted, when
            // the user row is found.
            markedWords.setText(DateUtil.getNow().substring(0, 10) + "检查任务单");
            String inspectProcessId = ProcessRecord.getInspectProcessId();//获取子类的id
            // The project is reached through the record's InspectProcess, not through the record's
            // own proId as in modify mode.
            InspectProcess process1 = dbStoreHelper.getInspectProcess(inspectProcessId);//进度表
            if (process1 != null) {
                  String proid = process1.getProId();//得到项目id
                 Project project = dbStoreHelper.getProject(proid);//项目表
                if (project != null) {
                    proName.setText(project.getProjectName());//设置项目名称
                }
            }
            String inspectUserId = ProcessRecord.getInspectUserId();
            User user = dbStoreHelper.getUser(inspectUserId);//user表
            if (user != null) {
                userName.setText(user.getRealName());
                markedWords.setText(DateUtil.getNow().substring(0, 10) +user.getRealName()+ "检查任务单");
            }
            time.setText(ProcessRecord.getCreateTime());
            ExamineItem.setVisibility(View.VISIBLE);//检察项显示
            // The two inspect-item labels come from the ExamineItem and polling_task_item extras,
            // not from the database; a missing extra leaves the layout's text.
            String stringExtra = getIntent().getStringExtra("ExamineItem");
            if (stringExtra != null){
                ExamineItem.setText(stringExtra);
            }
            pollingTaskSpinner.setVisibility(View.GONE); //检查类隐藏
            contentSpinner.setVisibility(View.GONE); //检察内容隐藏
            polling_task_item.setVisibility(View.VISIBLE);//检查项显示
            String stringExtra1 = getIntent().getStringExtra("polling_task_item");
            if (stringExtra1 !=null){
                polling_task_item.setText(stringExtra1);
            }
            examinationCondition.setText(ProcessRecord.getInspectInfo());
            examinationCondition.setFocusable(false);//禁止编辑
            String inspectResult = ProcessRecord.getInspectResult();//获取巡检结果
            // Result codes map to the radios as follows: an empty string or "1" checks qualified,
            // and any other value checks not qualified. All three radios are disabled so the
            // choice cannot change.
            if(inspectResult.equals("")){
                RadioQualified.setChecked(true);
                RadioQualified.setEnabled(false);
                RadioNoQualified.setEnabled(false);
                polling_task_involve.setEnabled(false);
            }else if(inspectResult.equals("1")){
                RadioQualified.setChecked(true);
                RadioQualified.setEnabled(false);
                RadioNoQualified.setEnabled(false);
                polling_task_involve.setEnabled(false);
            }else{
                RadioNoQualified.setChecked(true);
                RadioQualified.setEnabled(false);
                RadioNoQualified.setEnabled(false);
                polling_task_involve.setEnabled(false);
            }
            remarkEt.setText(ProcessRecord.getInspectDesc());
            remarkEt.setFocusable(false);//禁止编辑
            // The score box shows the InspectItem's inspectScore, found through the record's
            // inspectItemId, or 100 when that score is null. If no item is found, the box keeps
            // its layout text.
            String inspectItemId = ProcessRecord.getInspectItemId();
            InspectItem inspectItem = dbStoreHelper.getInspectItem(inspectItemId);
            if (inspectItem != null){
                inspectScore = inspectItem.getInspectScore();
                if (inspectScore != null){
                    numberEt.setText(inspectScore);
                }else{
                    numberEt.setText("100");
                }
            }
            numberEt.setEnabled(false);
            //显示附件
            List<Attachment> attachmentAll = dbStoreHelper.getAttachmentAll();
            delattachments = new ArrayList<Attachment>();
            if(attachmentAll != null && attachmentAll.size() > 0){
                for (Attachment attachment : attachmentAll){
                    if (ProcessRecord == null){
                        ShowToastUtils.showToast(this,"获取附件异常...");
                    }else {
                        if (attachment.getFileId() != null &&
                                attachment.getFileId().equals(ProcessRecord.getId()) && attachment.getProId().equals(ProcessRecord.getProId()) &&
                                attachment.getFileTypeId().equals("INSPECT_01") &&
                                !attachment.getLocalModifyState().equals("DEL")) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.imageId = attachment.getId();
                            File file = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit");
                            imageItem.imagePath = file.getAbsolutePath();
                            delattachments.add(attachment);
                            Bimp.tempSelectBitmap.add(imageItem);
                        }
                    }
                }
            }
            // LookPictureAdapter over the same static list gives a display-only grid in this mode.
            LookPictureAdapter adapter = new LookPictureAdapter(mContext);
            additionGrid.setAdapter(adapter);
            final ArrayList<ImageItem> tempSelectBitmap = Bimp.tempSelectBitmap;
            additionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // An index equal to the list size is the tile after the last picture, which
                    // the editable adapters use as the add tile; here it is refused with a toast.
                    if (position == Bimp.tempSelectBitmap.size()) {
                        showShortToast("不可以编辑哦...");
                    } else {
                        Intent intent = new Intent(InspectInfoActivity.this, PangZhanPicture.class);
                        intent.putExtra("image_urls", tempSelectBitmap);
                        intent.putExtra("image_index", position);
                        // Only the view mode adds this flag extra to the viewer intent; taps in
                        // the modify and new-entry modes leave it out.
                        intent.putExtra("flag","flag");
                        startActivity(intent);
                    }
                }
            });
            // savaData is called in each branch so the done button always has a listener; in this
            // mode the listener only shows a toast.
            savaData();

        }else{
            //modify
            if (modify){
                    // Modify mode. savaData disables the button while saving and re-enables it on
                    // each refused save, so it starts enabled here.
                    doneButton.setEnabled(true);
                    iv_ll.setVisibility(View.GONE);//隐藏相机
                    // The record's createTime must have at least ten characters. Its first ten
                    // form the title date, and the user's name is inserted below when the user is
                    // found.
                    markedWords.setText(ProcessRecord.getCreateTime().substring(0, 10) + "检查任务单");
                    String proid = ProcessRecord.getProId();
                    Project project = dbStoreHelper.getProject(proid);
                    if (project != null) {
                        proName.setText(project.getProjectName());
                    }
                    String inspectUserId = ProcessRecord.getInspectUserId();
                    User user = dbStoreHelper.getUser(inspectUserId);
                    if (user != null) {
                        userName.setText(user.getRealName());
                        markedWords.setText(ProcessRecord.getCreateTime().substring(0, 10) + user.getRealName() + "检查任务单");
                    }
                    // The time field shows the current time, because saving creates a new record
                    // stamped now rather than editing this one.
                    time.setText(DateUtil.getNow());
                    ExamineItem.setVisibility(View.VISIBLE);//检察项显示
                    String stringExtra = getIntent().getStringExtra("ExamineItem");
                    if (stringExtra != null) {
                        ExamineItem.setText(stringExtra);
                    }
                    pollingTaskSpinner.setVisibility(View.GONE); //检查类隐藏
                    contentSpinner.setVisibility(View.GONE); //检察内容隐藏
                    polling_task_item.setVisibility(View.VISIBLE);//检查项显示
                    String stringExtra1 = getIntent().getStringExtra("polling_task_item");
                    if (stringExtra1 != null) {
                        polling_task_item.setText(stringExtra1);
                    }
                    examinationCondition.setText(ProcessRecord.getInspectInfo());
                    String inspectResult = ProcessRecord.getInspectResult();//获取巡检结果
                    // Same result mapping as the view mode, but the radios stay enabled so a new
                    // result can be chosen.
                    if (inspectResult.equals("")) {
                        RadioQualified.setChecked(true);
                    }else if(inspectResult.equals("1")){
                        RadioQualified.setChecked(true);
                    }else{
                        RadioNoQualified.setChecked(true);
                    }
                    remarkEt.setText(ProcessRecord.getInspectDesc());
                    String inspectItemId = ProcessRecord.getInspectItemId();//获取详情ID
                    InspectItem inspectItem = dbStoreHelper.getInspectItem(inspectItemId);
                    // The cap and the starting score both come from the item's inspectScore. A
                    // null score gives 100, an empty string leaves num at 0 and the box unchanged,
                    // and a number is parsed into num. A missing item leaves inspectScore null, so
                    // the watcher applies no cap.
                    if(inspectItem != null){
                        inspectScore = inspectItem.getInspectScore();
                        if(inspectScore != null ){
                            if(!TextUtils.isEmpty(inspectScore)){
                                num = Integer.parseInt(inspectScore);
                                numberEt.setText(inspectScore);
                            }
                        }else{
                                num = 100;
                                numberEt.setText("100");
                        }
                    }
                    //数据变化
                    numberEt.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            String string = s.toString();
                            if (string != null && !string.equals("")) {
                                if (string.length() <= 3) {
                                    int i = Integer.parseInt(string);
                                    if (i < 0) {
                                        num = 0;
                                        numberEt.setText(String.valueOf(num));
                                    } else if(!TextUtils.isEmpty(inspectScore) &&i > Integer.parseInt(inspectScore)) {
                                        if (i == (Integer.parseInt(inspectScore) + 1)) {
                                            num = Integer.parseInt(inspectScore);
                                            numberEt.setText(String.valueOf(num));
                                            ShowToastUtils.showToast(InspectInfoActivity.this, "最高限制为" + Integer.parseInt(inspectScore) + "分");
                                        } else {
                                            if (i > Integer.parseInt(inspectScore)) {
                                                numberEt.setText(String.valueOf(num));
                                                ShowToastUtils.showToast(InspectInfoActivity.this, "最高限制为" + Integer.parseInt(inspectScore) + "分");
                                            }
                                        }
                                    } else {
                                        numberEt.setSelection(numberEt.getText().toString().length());
                                        num = i;
                                    }
                                }
                            } else {
                                num = 0;
                            }
                        }
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                // The buttons step num by one with no bounds of their own and rely on the watcher.
                // Minus from 0 writes "-1", which the watcher turns back into 0. Add with a cap of
                // 10 writes "11", which becomes 10 with a toast.
                minusIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        num--;
                        numberEt.setText(String.valueOf(num));
                    }
                });
                addIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        num++;
                        numberEt.setText(String.valueOf(num));
                    }
                });
                //显示附件
                List<Attachment> attachmentAll = dbStoreHelper.getAttachmentAll();
                delattachments = new ArrayList<Attachment>();
                if(attachmentAll != null && attachmentAll.size() > 0){
                    for (Attachment attachment : attachmentAll){
                        if (ProcessRecord == null){
                            ShowToastUtils.showToast(this,"获取附件异常...");
                        }else {
                            if (attachment.getFileId() != null &&
                                    attachment.getFileId().equals(ProcessRecord.getId()) && attachment.getProId().equals(ProcessRecord.getProId()) &&
                                    attachment.getFileTypeId().equals("INSPECT_01") &&
                                    !attachment.getLocalModifyState().equals("DEL")) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.imageId = attachment.getId();
                                File file = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit");
                                imageItem.imagePath = file.getAbsolutePath();
                                delattachments.add(attachment);
                                Bimp.tempSelectBitmap.add(imageItem);
                            }
                        }
                    }
                }
                // An editable grid over the same static list, in which the slot at index size is
                // the add tile.
                gridAdapter = new AdditionGridAdapter(mContext);
                additionGrid.setAdapter(gridAdapter);
                additionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tapping the add tile sets a new timestamped path under PIC_DIR before
                        // asking for a picture, so each shot gets its own file.
                        // onRequestPermissionsResult and onActivityResult both read this path.
                        if(position == Bimp.tempSelectBitmap.size()){
                            mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                            CommonUtils.selectPicture(InspectInfoActivity.this, ConstantValue.permission, mCameraFilePath);
                        }else{
                            final ArrayList<ImageItem> tempSelectBitmap = Bimp.tempSelectBitmap;
                            Intent intent = new Intent(InspectInfoActivity.this, PangZhanPicture.class);
                            intent.putExtra("image_urls", tempSelectBitmap);
                            intent.putExtra("image_index", position);
                            startActivity(intent);
                        }
                    }
                });
                savaData();
            }
                //write
                 else {
                // New entry. The score and the cap start at 5, which the extra-inspection button
                // also restores.
                num =5;
                numberEt.setText("5");
                inspectScore = numberEt.getText().toString().trim();
                // Switches to an extra inspection. Both spinners go back to the placeholder row,
                // whose listener handling sets position to -1. Hiding test_ll makes savaData
                // require a typed name instead of a selected item.
                ewei.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pollingTaskSpinner.setSelection(0);
                        contentSpinner.setSelection(0);
                        ewei.setImageResource(R.drawable.ewai);
                        lixing.setImageResource(R.drawable.lixing1);
                        examinationContent.setVisibility(View.VISIBLE);
                        test_ll.setVisibility(View.GONE);//隐藏
                        contentSpinner.setVisibility(View.GONE);
                        num = 5;
                        inspectScore = "5";
                        numberEt.setText("5");
                    }
                });
                // Switches back to a class-based inspection. If a content item is still accepted,
                // its score becomes num and the cap again; otherwise the box shows 5 and
                // inspectScore keeps its last value. Nothing about the score changes while no
                // class list has been loaded.
                lixing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ewei.setImageResource(R.drawable.ewai1);
                        lixing.setImageResource(R.drawable.lixing);
                        examinationContent.setVisibility(View.GONE);
                        test_ll.setVisibility(View.VISIBLE);//显示
                        contentSpinner.setVisibility(View.VISIBLE);
                        if (inspectItem1 != null){
                            if (position == -1){
                                num =5;
                                numberEt.setText("5");
                            }else {
                                    InspectItem inspectItem = inspectItem1.get(position);
                                    if (inspectItem != null) {
                                        inspectScore = inspectItem.getInspectScore();
                                        if (!TextUtils.isEmpty(inspectScore)) {
                                            num = Integer.parseInt(inspectScore);
                                            numberEt.setText(inspectScore);}
                                        }
                                    }
                            }

                    }
                });
                markedWords.setText(DateUtil.getNow().substring(0, 10) + "检查任务单");
                // The project name comes through the InspectProcess named by the InspectProcessId
                // extra; without that extra, the field keeps its layout text.
                if (child != null) {
                    InspectProcess process1 = dbStoreHelper.getInspectProcess(child);
                    if (process1 != null) {
                        String projectId = process1.getProId();
                        Project project = dbStoreHelper.getProject(projectId);
                        if (project != null) {
                            proName.setText(project.getProjectName());
                        }
                    }
                }
                // For a new entry the inspector is the logged-in user, AuthUtil.USERID, and the
                // title gets that user's real name.
                User user = dbStoreHelper.getUser(AuthUtil.USERID);
                if (user != null) {
                    userName.setText(user.getRealName());
                    markedWords.setText(DateUtil.getNow().substring(0, 10) + user.getRealName() + "检查任务单");
                }
                time.setText(DateUtil.getNow());
                pollingTaskSpinner.setVisibility(View.VISIBLE);
                // The class adapter is set only when there are classes; with none, the spinner
                // stays empty and a class-based save cannot pass the position check.
                inspectItemAll = dbStoreHelper.getInspectItems();//检查类list
                if (inspectItemAll != null && inspectItemAll.size() > 0) {
                    InspectItemAdapter adapter = new InspectItemAdapter(mContext, inspectItemAll);
                    pollingTaskSpinner.setAdapter(adapter);
                }
                contentSpinner.setVisibility(View.VISIBLE);
                // New entries start with not qualified checked.
                RadioNoQualified.setChecked(true);
                //数据变化
                numberEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String string = s.toString();
                        if (string != null && !string.equals("")) {
                            if (string.length() <= 3) {
                                int i = Integer.parseInt(string);
                                if (i < 0) {
                                    num = 0;
                                    numberEt.setText(String.valueOf(num));
                                    ShowToastUtils.showToast(InspectInfoActivity.this, "请输入一个大于0的数字");
                                } else if (!TextUtils.isEmpty(inspectScore) && i > Integer.parseInt(inspectScore)) {
                                    if (i == (Integer.parseInt(inspectScore) + 1)) {
                                        num = Integer.parseInt(inspectScore);
                                        numberEt.setText(String.valueOf(num));
                                        ShowToastUtils.showToast(InspectInfoActivity.this, "最高限制为" + Integer.parseInt(inspectScore) + "分");
                                    } else {
                                        if (i > Integer.parseInt(inspectScore)) {
                                            numberEt.setText(String.valueOf(num));
                                            ShowToastUtils.showToast(InspectInfoActivity.this, "最高限制为" + Integer.parseInt(inspectScore) + "分");
                                        }
                                    }
                                } else {
                                    numberEt.setSelection(numberEt.getText().toString().length());
                                    num = i;
                                }
                            }
                        } else {
                            num = 0;
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                minusIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            num--;
                            numberEt.setText(String.valueOf(num));
                    }
                });
                addIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        num++;
                        numberEt.setText(String.valueOf(num));
                    }
                });
                gridAdapter = new AdditionGridAdapter(mContext);
                additionGrid.setAdapter(gridAdapter);
                // Holds the static list itself, so the viewer opened from a later tap sees
                // pictures added after this point.
                final ArrayList<ImageItem> tempSelectBitmap = Bimp.tempSelectBitmap;
                additionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(position == Bimp.tempSelectBitmap.size()){
                            //最后一张图片设置为添加按钮图片
                            mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                            CommonUtils.selectPicture(InspectInfoActivity.this, ConstantValue.permission, mCameraFilePath);
                        }else{
                            Intent intent = new Intent(InspectInfoActivity.this, PangZhanPicture.class);
                            intent.putExtra("image_urls", tempSelectBitmap);
                            intent.putExtra("image_index", position);
                            startActivity(intent);
                        }
                    }
                });
                // Picking a class rebuilds the content spinner. The placeholder row, or an empty
                // class list, gives an empty content list. Otherwise the class at position - 1
                // supplies the id whose child items fill inspectItem1; for example, row 2 reads
                // inspectItemAll.get(1). When the adapter is replaced, position goes back to -1,
                // so a content item must be chosen again.
                pollingTaskSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0 || inspectItemAll == null || inspectItemAll.size() <= 0) {
                            List<InspectItem> list = new ArrayList<>();
                            contentAdapter = new InspectItemcontentAdapter(mContext, list);
                            contentSpinner.setAdapter(contentAdapter);
                            InspectInfoActivity.this.position = -1;
                            return;
                        }
                        InspectItem inspectItem = inspectItemAll.get(position - 1);
                        // A class without an id leaves the content spinner, inspectItem1 and
                        // position as they were.
                        if (TextUtils.isEmpty(inspectItem.getID())) {
                            return;
                        }
                        String id1 = inspectItem.getID();//获得检查类id
                        DBStoreHelper storeHelper = DBStoreHelper.getInstance(null);
                        inspectItem1 = storeHelper.getInspectItems(id1);//得到检查类list
                        if (inspectItem1 != null) {
                            contentAdapter = new InspectItemcontentAdapter(mContext, inspectItem1);
                            contentSpinner.setAdapter(contentAdapter);
                            InspectInfoActivity.this.position = -1;
                            contentSpinner.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                // The same placeholder rule holds here: row n is inspectItem1.get(n - 1) and is
                // stored in position as n - 1. An accepted item sets both the cap and the current
                // score from its inspectScore; for example, row 3 with score "10" stores position
                // 2 and num 10 and shows "10".
                contentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0 || inspectItem1 == null || inspectItem1.size() <= 0) {
                            InspectInfoActivity.this.position = -1;
                            return;
                        }
                        if (child != null) {
                            DBStoreHelper instance = DBStoreHelper.getInstance(mContext);
                            List<InspectProcessRecord> pollingModel = instance.getPollingInspectProcessRecord(child);//检查记录表集合
                            Set<String> setOne = new TreeSet<>();
                            // When child is null (see the check above), nothing runs. The
                            // selection is then never stored and position stays -1, so savaData
                            // refuses a class-based save until a content item is accepted here.
                            if (pollingModel != null && pollingModel.size() > 0) {
                                for (InspectProcessRecord inspectProcessRecord : pollingModel) {
                                    String inspectItemId = inspectProcessRecord.getInspectItemId();
                                    setOne.add(inspectItemId);
                                }
                            }
                                // The duplicate check matches the selected item's id against the
                                // recorded ids. An id already recorded counts as done, and the
                                // selection is refused with position reset to -1.
                                if (setOne.contains(inspectItem1.get(position - 1).getID())) {
                                    showShortToast("该巡检任务已经存在...请重新选择...");
                                    InspectInfoActivity.this.position = -1;
                                } else {
                                    InspectInfoActivity.this.position = position-1;
                                    InspectItem inspectItem2 = inspectItem1.get(InspectInfoActivity.this.position);
                                    if (inspectItem2 != null) {
                                        inspectScore = inspectItem2.getInspectScore();
                                        if (!TextUtils.isEmpty(inspectScore)) {
                                            num = Integer.parseInt(inspectScore);
                                            numberEt.setText(inspectScore);
                                        }
                                    }
                                }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                savaData();
            }
        }
    }



    /**
     * Request 1020 is the camera started from onRequestPermissionsResult, and 1030 only redraws
     * the grid; other codes and cancelled results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1020:
                if (resultCode == RESULT_OK) {
                    // At most nine pictures are kept: when the list already holds nine or more,
                    // the new shot is dropped without a message.
                    if (Bimp.tempSelectBitmap.size() < 9) {
                        String fileName = "none";
                        try {
                            if (resultCode == RESULT_OK) {
                                // 压缩图片，得到压缩后图片的地址
                                mCameraFilePath  = BitmapUtils.getThumbnailFile(this,location, mCameraFilePath, 1000).file.toString();
                                // saveFile returns a file name that is resolved against SAVE_DIR
                                // below; an empty name is taken as failure, and nothing is added.
                                fileName = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                                if (TextUtils.isEmpty(fileName)) {
                                    showShortToast("保存图片失败");
                                    return;
                                }
                                File cameraFile = new File(FileUtil.SAVE_DIR + "/" + fileName);

                                ImageItem imageItem = new ImageItem();
                                String path = cameraFile.getAbsolutePath();
                                imageItem.imagePath = path;
                                imageItem.isExists = false;
                                // The picture is appended to the shared list and the grid is
                                // redrawn so it shows right away; it becomes an Attachment row
                                // only when savaData runs on done.
                                Bimp.tempSelectBitmap.add(imageItem);
                                gridAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("保存图片失败");
                        }
                    }
                }
                break;
            case 1030:
                if (resultCode == RESULT_OK) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }
    /**
     * Installs the done-button listener. Which path runs is decided at click time from look and
     * modify, matching the branch that showdata took.
     */
    public void savaData(){
        setTopbarDoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(look ){//查看  禁止编辑
                    // View mode never saves; the flag extra only picks which toast appears.
                    String flag = getIntent().getStringExtra("flag");
                    if(flag == null){
                        showShortToast("这不是您的任务,您不能巡检...");
                    }else {
                        showShortToast("不可以编辑...");
                    }
                }
                else{
                    if(modify){
                        // Disabled first so a second tap cannot save twice; each refused save
                        // below turns it back on before returning.
                        doneButton.setEnabled(false);
                        if(ProcessRecord != null ){
                            // A re-inspection adds a new record with a fresh id, copying the
                            // project, process, item and user-item ids from the shown record and
                            // filing it under the current user; the shown record itself is not
                            // rewritten here.
                            final String tmppollingModelId = UUID.randomUUID().toString();//新建检查记录表id
                            InspectProcessRecord process = new InspectProcessRecord();
                            process.setId(tmppollingModelId);
                            process.setProId(ProcessRecord.getProId());
                            process.setInspectProcessId(ProcessRecord.getInspectProcessId());
                            process.setInspectItemId(ProcessRecord.getInspectItemId());
                            // The condition text is required; a blank or whitespace-only entry is
                            // refused.
                            if(examinationCondition.getText().toString().trim().equals("")){
                                showShortToast("请输入检查情况...");
                                doneButton.setEnabled(true);
                                return;
                            }
                            process.setInspectInfo(examinationCondition.getText().toString().trim());
                            process.setInspectUserItemId(ProcessRecord.getInspectUserItemId());
                            process.setInspectUserId(AuthUtil.USERID);
                            // When not involved is checked, no score is stored. Otherwise the box
                            // must not be empty, and a two- or three-digit value may not start
                            // with 0: "05" and "010" are refused, while "0", "7" and "100" are
                            // stored as typed.
                            if(!polling_task_involve.isChecked()){//未选不涉及时需要打分
                                String number =numberEt.getText().toString().trim();
                                if(number.equals("")){
                                    showShortToast("请打分...");
                                    doneButton.setEnabled(true);
                                    return;
                                }else{
                                    if(number.length() == 2||number.length() ==3){

                                        if(number.substring(0,1).equals("0")){
                                            Toast.makeText(mContext,"输入格式不正确！",Toast.LENGTH_SHORT).show();
                                            doneButton.setEnabled(true);
                                            return;
                                        }else{
                                            process.setInspectScore(number);
                                        }

                                    }else{
                                        process.setInspectScore(number);
                                    }
                                }

                            }
                            // The user item is written here, after the score has been checked
                            // above. The branches below then set the final state: 2 for qualified
                            // or not qualified, 5 for not involved.
                            InspectUserItem itme = dbStoreHelper.getInspectUserItem(ProcessRecord.getInspectUserItemId());//根据id查询进度详情记录表
                            //先标记为已完成
                            if(itme != null){
                                itme.setInspectCurrentState("2");
                                itme.setLocalModifyState("MOD");
                                itme.setLocalModifyTime(DateUtil.getNow());
                                itme.setLocalModifyUserName(AuthUtil.USERID);
                                dbStoreHelper.saveInspectUserItemDao(itme); //更新详情进度表表
                            }
                            // The record's result is 1 for qualified, 0 for not qualified and 2
                            // when neither is checked; its item state is 2 for the first two and 5
                            // otherwise.
                            if(RadioQualified.isChecked()){
                                process.setInspectResult("1");
                                process.setInspectItemState("2");
                                if(itme != null){
                                    itme.setInspectCurrentState("2");
                                    itme.setLocalModifyState("MOD");
                                    itme.setLocalModifyTime(DateUtil.getNow());
                                    itme.setLocalModifyUserName(AuthUtil.USERID);
                                    dbStoreHelper.saveInspectUserItemDao(itme); //更新详情进度表表
                                }
                            }
                            else if(RadioNoQualified.isChecked()){
                                process.setInspectResult("0");
                                process.setInspectItemState("2");
                                if(itme != null){
                                    itme.setInspectCurrentState("2");
                                    itme.setLocalModifyState("MOD");
                                    itme.setLocalModifyTime(DateUtil.getNow());
                                    itme.setLocalModifyUserName(AuthUtil.USERID);
                                    dbStoreHelper.saveInspectUserItemDao(itme); //更新详情进度表表
                                }
                            }
                            else{
                                process.setInspectResult("2");
                                process.setInspectItemState("5");
                                if(itme != null){
                                    itme.setLocalModifyState("MOD");
                                    itme.setLocalModifyTime(DateUtil.getNow());
                                    itme.setLocalModifyUserName(AuthUtil.USERID);
                                    itme.setInspectCurrentState("5");
                                    dbStoreHelper.saveInspectUserItemDao(itme); //更新详情进度表表
                    }}
                        // The remaining fields of the new record: created and modified times use
                        // Utils.getCurrentDateStr(), the local modify time uses DateUtil.getNow(),
                        // and the local state ADD marks it as a local addition.
                        process.setInspectDesc(remarkEt.getText().toString().trim());
                        process.setExtendInfo("");
                        process.setCreateUserName(AuthUtil.USERID);
                        process.setCreateTime(Utils.getCurrentDateStr());
                        process.setCreateIp(Utils.getLocalHostIp());
                        process.setModifyUserName(AuthUtil.USERID);
                        process.setModifyTime(Utils.getCurrentDateStr());
                        process.setModifyIp(Utils.getLocalHostIp());
                        process.setLocalModifyUserName(AuthUtil.USERID);
                        process.setLocalModifyTime(DateUtil.getNow());
                        process.setLocalModifyState("ADD");
                        // The record is saved before the attachments, each of which points at its
                        // id.
                        dbStoreHelper.saveInspectProcessRecordDao(process);//新增
                        showShortToast("巡检任务完成");
                        //保存图片附件表及cell图片
                        List<ImageItem> tempSelectBitmap = Bimp.tempSelectBitmap;
                        // Each picture in the shared list, including stored ones reloaded in
                        // showdata, becomes a new Attachment with a new id, a fileId equal to the
                        // new record's id and the type INSPECT_01, the same fields the view mode
                        // matches on.
                        for (int i=0;i<tempSelectBitmap.size();i++){
                            String path = tempSelectBitmap.get(i).imagePath;
                            File file = new File(FileUtil.SAVE_DIR, path);
                            Attachment attachment = new Attachment();
                            final String attachmentId = UUID.randomUUID().toString();//新建附件表id
                            attachment.setId(attachmentId);
                            // The new id is written back into the ImageItem, so the list passed to
                            // UpPicPrelude carries the ids of the new rows.
                            tempSelectBitmap.get(i).imageId = attachmentId;
                            attachment.setFileDesc("");
                            attachment.setFileId(tmppollingModelId);
                            // SystemClock.currentThreadTimeMillis() is the calling thread's CPU
                            // time in milliseconds, not wall-clock time.
                            attachment.setFileName(SystemClock.currentThreadTimeMillis() + ".jpg");
                            // This size, taken from a File built from SAVE_DIR and the path, is
                            // replaced after the copy by the copy's own length.
                            attachment.setFileSize(""+file.length());
                            attachment.setFileState(1);
                            attachment.setFileSuffix(".jpg");
                            attachment.setFileTypeId("INSPECT_01");
                            attachment.setProId(ProcessRecord.getProId());
                            attachment.setExtendInfo("");

                            attachment.setCreateIp(Utils.getLocalHostIp());
                            attachment.setCreateTime(DateUtil.getNow());
                            attachment.setCreateUserName(AuthUtil.USERNAME);
                            attachment.setModifyIp(Utils.getLocalHostIp());
                            attachment.setModifyTime(DateUtil.getNow());
                            attachment.setModifyUserName(AuthUtil.USERID);
                            attachment.setLocalModifyState("ADD");
                            attachment.setLocalModifyTime(DateUtil.getNow());
                            attachment.setLocalModifyUserName(AuthUtil.USERID);
                            try {
                                File file1 = new File(path);
                                // The copy is stored under SAVE_DIR/file/<attachmentId>.bit. This
                                // is the same path the view and modify branches rebuild from the
                                // attachment id when showing images. If copying fails, the
                                // attachment is skipped and not saved.
                                File file2 = new File(FileUtil.SAVE_DIR, "file/" + attachmentId + ".bit");
                                FileUtil.copyFile(file1, file2);
                                attachment.setFilePath(file2.getAbsolutePath());
                                long length1 = file2.length();
                                attachment.setFileSize(length1+"");
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);

                        }
                        //图片上传
                        CommonUtils.UpPicPrelude(InspectInfoActivity.this, Bimp.tempSelectBitmap);
                        EventBus.getDefault().post(new InspectEvent.RefreshProcessChildData(ProcessRecord.getInspectProcessId()));//通知进度人员列表更新
                        EventBus.getDefault().post(new HomeEvent.SyncHint());//通知主 页更新
                        InspectInfoActivity.this.finish();
                    }


                }else{
                    //write
                    doneButton.setEnabled(false);
                    // New entry. A hidden test_ll means an extra inspection, which needs a typed
                    // name; otherwise a content item must have been accepted, so position must not
                    // be -1.
                    if (test_ll.getVisibility() == View.GONE) {
                        if (examinationContent.getText().toString().trim().equals("")) {
                            showShortToast("请输入额外巡检名称...");
                            doneButton.setEnabled(true);
                            return;
                        }
                    }else {
                        if(position == -1){
                            showShortToast("请选择巡检类以及检查内容...");
                            doneButton.setEnabled(true);
                            return;
                        }
                    }
                    // Three rows are written: a placeholder record (process) with an empty result
                    // and state 1, the real record (process1) holding the result, and an
                    // InspectUserItem whose id, childUserId, both records carry. Attachments point
                    // at process1 through tmppollingModelId.
                    final String childUserId = UUID.randomUUID().toString();//新建详情进度记录表id
                    InspectProcessRecord process = new InspectProcessRecord(); //父类对象
                    final String tmppollingModelId = UUID.randomUUID().toString();//新建子类id

                    //获取子类的数据
                    InspectProcessRecord process1 = new InspectProcessRecord(); //子类
                    process1.setId(tmppollingModelId);
                    // The same extra that initView read into child, read again.
                    String inspectProcessId = getIntent().getStringExtra("InspectProcessId");//1获得子表id
                    // The process supplies the project id for process1 and the group id for the
                    // user item; when it is missing, those stay unset or empty.
                    InspectProcess inspectProcess = dbStoreHelper.getInspectProcess(inspectProcessId);//进度人员表
                    if (inspectProcess != null) {
                        process1.setProId(inspectProcess.getProId()); //1获取项目id
                    }
                    if(inspectProcessId != null){
                        process1.setInspectProcessId(inspectProcessId);
                    }
                  // Extra inspections carry an empty item id; class-based ones carry the id of the
                  // accepted content item.
                  if(test_ll.getVisibility() == View.GONE){
                      process1.setInspectItemId(""); //子类的详情表id （检查类）
                  }
                  else{
                      if(position != -1){
                          InspectItem inspectItem2 = inspectItem1.get(position);
                          process1.setInspectItemId(inspectItem2.getID());
                      }
                      if (position == -1){
                          showShortToast("请选择巡检类以及检查内容...");
                          doneButton.setEnabled(true);
                          return;
                      }
                  }
                // The condition text is required. It is checked here for process1 and again below
                // for the placeholder record, using the same text.
                if(examinationCondition.getText().toString().trim().equals("")){
                    showShortToast("请输入检查情况...");
                    doneButton.setEnabled(true);
                    return;
                }else{
                    process1.setInspectInfo(examinationCondition.getText().toString().trim());
                }
                process1.setInspectUserItemId(childUserId);
                process1.setInspectUserId(AuthUtil.USERID);
                // Looks up a user item by childUserId, the id generated above; the row with that
                // id is written at the end of this save, with its state copied from process1.
                InspectUserItem item = dbStoreHelper.getInspectUserItem(process1.getInspectUserItemId());
                if(RadioQualified.isChecked()){
                    process1.setInspectResult("1");// 1合格 2不参与巡检 0 不合格
                    process1.setInspectItemState("2");//2完成 1未完成
                    if(item!=null){
                        item.setLocalModifyState("MOD");
                        item.setLocalModifyTime(DateUtil.getNow());
                        item.setLocalModifyUserName(AuthUtil.USERID);
                        item.setInspectCurrentState("2");
                        dbStoreHelper.saveInspectUserItemDao(item);
                    }
                }
                else if(RadioNoQualified.isChecked()){ //不合格
                    process1.setInspectResult("0");// 1合格 2不参与巡检 0 不合格
                    process1.setInspectItemState("2");//2完成 1未完成
                    if(item!=null){
                        item.setLocalModifyState("MOD");
                        item.setLocalModifyTime(DateUtil.getNow());
                        item.setLocalModifyUserName(AuthUtil.USERID);
                        item.setInspectCurrentState("2");
                        dbStoreHelper.saveInspectUserItemDao(item);
                    }
                }
                else{
                    process1.setInspectResult("2"); //不涉及
                    process1.setInspectItemState("5");//5.不参与巡检
                    if(item!=null){

                        item.setLocalModifyState("MOD");
                        item.setLocalModifyTime(DateUtil.getNow());
                        item.setLocalModifyUserName(AuthUtil.USERID);
                        item.setInspectCurrentState("5");
                        dbStoreHelper.saveInspectUserItemDao(item);
                    }
                }
                process1.setInspectDesc(remarkEt.getText().toString().trim());
                process1.setExtendInfo("");
                // Unlike the modify mode, a score is required here even when not involved is
                // checked. The same leading-zero rule applies: "05" is refused and "50" stored.
                String number =numberEt.getText().toString().trim();
                if(number.equals("")) {
                    showShortToast("请打分...");
                    doneButton.setEnabled(true);
                    return;
                }
                if(number.length() == 2||number.length() ==3) {
                    if(number.substring(0,1).equals("0")){
                        Toast.makeText(mContext,"输入格式不正确！",Toast.LENGTH_SHORT).show();
                        doneButton.setEnabled(true);
                        return;
                    }else {
                        process1.setInspectScore(number);
                    }
                }else {
                    process1.setInspectScore(numberEt.getText().toString().trim());
                }
                // process1 gets no create time yet; it is stamped just before it is saved, after
                // the pause below.
                process1.setCreateUserName(AuthUtil.USERID);//2填入用户ID
                process1.setCreateIp(Utils.getLocalHostIp());
                process1.setModifyUserName(AuthUtil.USERID);//2填入用户ID
                process1.setModifyTime(Utils.getCurrentDateStr());
                process1.setModifyIp(Utils.getLocalHostIp());
                process1.setLocalModifyUserName(AuthUtil.USERID);//2填入用户ID
                process1.setLocalModifyTime(DateUtil.getNow());
                process1.setLocalModifyState("ADD");




                //获取父类的数据
                process.setId(UUID.randomUUID().toString());
                //父类
                process.setProId(AuthUtil.PROID);
                // The placeholder record takes its project id from AuthUtil.PROID, while process1
                // takes its project id from the InspectProcess.
                if(inspectProcessId != null){
                    process.setInspectProcessId(inspectProcessId); //2
                }
                if(test_ll.getVisibility() == View.GONE){
                    process.setInspectItemId("");
                }else{
                    if(position != -1){
                        InspectItem inspectItem2 = inspectItem1.get(position);
                        process.setInspectItemId(inspectItem2.getID());//替换ID
                    }
                }
                if(examinationCondition.getText().toString().trim().equals("")){
                    showShortToast("请输入检查情况...");
                    doneButton.setEnabled(true);
                    return;
                }else{
                    process.setInspectInfo(examinationCondition.getText().toString().trim());
                }
                process.setInspectUserItemId(childUserId); //进度记录表详见id
                process.setInspectUserId(AuthUtil.USERID);//2填入用户ID
                // The placeholder has an empty result, empty descriptions and item state 1; it is
                // saved before the user item, the attachments and process1.
                process.setInspectResult("");
                process.setInspectDesc("");
                process.setExtendInfo("");
                process.setInspectItemState("1");
                process.setCreateUserName(AuthUtil.USERID);//2填入用户ID
                process.setCreateIp(Utils.getLocalHostIp());
                process.setCreateTime(Utils.getCurrentDateStr());
                process.setModifyUserName(AuthUtil.USERID);//2填入用户ID
                process.setModifyTime(Utils.getCurrentDateStr());
                process.setModifyIp(Utils.getLocalHostIp());
                process.setLocalModifyUserName(AuthUtil.USERID);//2填入用户ID
                process.setLocalModifyTime(DateUtil.getNow());
                process.setLocalModifyState("ADD");
                dbStoreHelper.saveInspectProcessRecordDao(process);
                showShortToast("巡检任务创建成功");
                //保存详情进度记录表
                InspectUserItem process2 = new InspectUserItem();//详情
                process2.setId(childUserId); //3详情进度记录表id
                process2.setInspectProcessId(inspectProcessId); //详情 父表id

                if (inspectProcess != null) {
                    process2.setInspectGroupId(inspectProcess.getInspectGroupId());
                }else{
                    process2.setInspectGroupId("");
                }
                process2.setInspectUserId(AuthUtil.USERID);  //用户id
                process2.setInspectUserType("1");  //user
                process2.setInspectUserDesc("");
                if(test_ll.getVisibility() == View.GONE){
                    process2.setInspectAddtionalName(""+examinationContent.getText().toString().trim());//额外名称
                }
                else{
                    process2.setInspectAddtionalName(""); //额外名称
                }
                process2.setInspectItemId(process1.getInspectItemId());
                process2.setInspectDesc("");
                process2.setExtendInfo("");
                process2.setCreateUserName(AuthUtil.USERID);
                process2.setCreateTime(Utils.getCurrentDateStr());
                process2.setCreateIp(Utils.getLocalHostIp());
                process2.setModifyUserName(AuthUtil.USERID);
                process2.setModifyTime(Utils.getCurrentDateStr());
                process2.setModifyIp(Utils.getLocalHostIp());
                process2.setLocalModifyUserName(AuthUtil.USERID);
                process2.setLocalModifyTime(DateUtil.getNow());
                process2.setLocalModifyState("ADD");
                // The current state is taken from process1: 2 for qualified or not qualified, 5
                // for not involved.
                process2.setInspectCurrentState(process1.getInspectItemState());//2添加进度记录表的属性，标注状态
                dbStoreHelper.saveInspectUserItemDao(process2); //添加详情进度表表
                //保存图片附件表及cell图片
                List<ImageItem> tempSelectBitmap = Bimp.tempSelectBitmap;
                // Same attachment loop as the modify mode, but fileId is process1's id and proId
                // comes from process1, which is unset when no InspectProcess was found.
                for (int j=0;j<tempSelectBitmap.size();j++){
                    String path = tempSelectBitmap.get(j).imagePath;
                    File file = new File(FileUtil.SAVE_DIR, path);

                    Attachment attachment = new Attachment();
                    final String attachmentId = UUID.randomUUID().toString();//新建附件表id
                    attachment.setId(attachmentId);
                    tempSelectBitmap.get(j).imageId = attachmentId;

                    attachment.setFileDesc("");
                    attachment.setFileId(tmppollingModelId);
                    attachment.setFileName(SystemClock.currentThreadTimeMillis() + ".jpg");
                    attachment.setFileSize(""+file.length());
                    attachment.setFileState(1);
                    attachment.setFileSuffix(".jpg");
                    attachment.setFileTypeId("INSPECT_01");
                    attachment.setProId(process1.getProId());
                    attachment.setExtendInfo("");

                    attachment.setCreateIp(Utils.getLocalHostIp());
                    attachment.setCreateTime(DateUtil.getNow());
                    attachment.setCreateUserName(AuthUtil.USERNAME);
                    attachment.setModifyIp(Utils.getLocalHostIp());
                    attachment.setModifyTime(DateUtil.getNow());
                    attachment.setModifyUserName(AuthUtil.USERID);
                    attachment.setLocalModifyState("ADD");
                    attachment.setLocalModifyTime(DateUtil.getNow());
                    attachment.setLocalModifyUserName(AuthUtil.USERID);
                    try {
                        File file1 = new File(path);
                        File file2 = new File(FileUtil.SAVE_DIR, "file/" + attachmentId + ".bit");
                        FileUtil.copyFile(file1, file2);
                        attachment.setFilePath(file2.getAbsolutePath());
                        long length1 = file2.length();
                        attachment.setFileSize(length1 + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);

                }
                    // The one-second pause on the calling thread comes before process1 is stamped,
                    // so its createTime is read at least a second after the placeholder's.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    process1.setCreateTime(Utils.getCurrentDateStr());
                    // process1 is saved last, after the placeholder, the user item and the
                    // attachments.
                    dbStoreHelper.saveInspectProcessRecordDao(process1); //添加任务进度表
                    //图片上传
                    CommonUtils.UpPicPrelude(InspectInfoActivity.this, Bimp.tempSelectBitmap);
                    // The refresh event names process1's process id, which is the InspectProcessId
                    // extra when one was passed.
                    EventBus.getDefault().post(new InspectEvent.RefreshProcessChildData(process1.getInspectProcessId()));//通知进度人员列表更新
                    EventBus.getDefault().post(new HomeEvent.SyncHint());//通知主 页更新
                    InspectInfoActivity.this.finish();
                }
            }
            }
        });

    }
    /**
     * When request 321 returns, each permission in ConstantValue.permission is checked again
     * rather than reading grantResults. Only when every one is granted does the camera open,
     * writing to mCameraFilePath and returning to onActivityResult with 1020; otherwise a long
     * toast points to the settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 321) {
            //检测所有权限是否都已授权
            boolean verifyPermissions = true;
            for (String permission : ConstantValue.permission) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    verifyPermissions = false;
                    break;
                }
            }
            if (verifyPermissions) {
                startActivityForResult(CommonUtils.setCamera(mContext, mCameraFilePath), 1020);
            } else {
                showLongToast("您有权限没有授权，请到设置中请授权\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
            }
        }
    }

    /**
     * Nothing is set up here; showdata attaches all the listeners.
     */
    @Override
    public void initEvents(Bundle savedInstanceState) {

    }
}
