/*
 * Shows one inspection entry read-only or creates a new one with photos, depending on the "flag"
 * extra. initView reads the launch extras and binds the views, and initEvents wires the conclusion
 * radio group and the score buttons. initData then branches: 101 fills the form from an existing
 * InspectProcessRecord and its attachments, and 102 builds the category spinners, the photo grid
 * and the done-button handler. Both modes keep their photos in the static Bimp.tempSelectBitmap
 * list. Saving stores one InspectUserItem, two InspectProcessRecord rows and one Attachment per
 * photo, then posts refresh events and closes the screen.
 */
package com.bratenor.nsc1.ui.activity.engineering_inspection;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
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
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.LookPictureAdapter;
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
import java.util.TreeSet;
import java.util.UUID;

/**
 * 施工检查-新增/查看巡检单（例行巡检/额外巡检）
 */
public class InspectionBaseInfoActivity extends BaseActivity implements View.OnClickListener {
    public static final String INTENT_INSPECTION_DATA = "INTENT_INSPECTION_DATA";

    private TextView markedWords;   //标题
    private TextView proName; //项目名称
    private TextView userName; //检查人
    private TextView time;//日期
    private TextView examineConclusion; //巡检结论
    private TextView ExamineItem;//检查项
    private Spinner pollingTaskSpinner;  //保存检查项
    private Spinner contentSpinner;   //保存具体的检查内容
    private EditText examinationContent; //保存额外巡检的检查项
    private EditText examinationCondition; //检查情况
    private RadioGroup pollingTaskRadio; //巡检结论结论组件
    private RadioButton RadioQualified;  //合格
    private RadioButton RadioNoQualified; //不合格
    private RadioButton Radioinvolve; //不涉及
    private EditText remarkEt; //备注情况
    private EditText numberEt;//分数
    private ImageView minusIv, addIv; //分数添加和减少组件
    private AutoMeasureGridView additionGrid; //描述文件添加展示
    private AdditionGridAdapter gridAdapter; //适配器
    /**
     * Target path for the next captured photo. It is set when the add cell of the grid is tapped,
     * used again by onRequestPermissionsResult to start the camera, and replaced by the thumbnail
     * path when the camera returns.
     */
    private String mCameraFilePath = "";  //照片保存路径
    private List<InspectItem> inspectItemAll; //所有检查大类
    private List<InspectItem> inspectItem1; //点击大类下的所有小类
    private InspectItemcontentAdapter contentAdapter; //检查内容适配器
    /**
     * Index into inspectItem1 of the chosen sub-item, or -1 when none is chosen or the chosen one
     * is already recorded. The save handler refuses a routine inspection while this is -1.
     */
    private int position = -1; //小类中的位置
    private TextView examinationScore; //检查的实际分数
    private RelativeLayout scoreRl;  //分数组件
    private List<Attachment> delattachments;//查看状态下的附件
    private List<ImageItem> delattachment;
    private LinearLayout test_ll;   //例行检查的线性布局
    private ImageView eWai, liXing;
    /**
     * Current score, kept in step with numberEt. The plus and minus buttons change it and the text
     * watcher clamps it. The watcher also uses it as the value to fall back to when an entry is
     * too high.
     */
    private int num;
    /**
     * Upper limit for the score, as a numeric string. It starts at "5" and is replaced by the
     * chosen sub-item's getInspectScore; when it is empty the text watcher applies no limit.
     */
    public String inspectScore;
    private ArrayList<String> inspectItemId;
    private  InspectProcessRecord ProcessRecord;
    private  InspectProcess Process;
    private List<Integer> list;
    private int enterType;
    /**
     * Filled asynchronously by the single location request in initData and passed to thumbnail
     * creation. It stays null if GPS is off or no fix has arrived yet.
     */
    private TencentLocation location = null;
    /**
     * Conclusion code set by the radio group: "1" qualified, "0" not qualified, "2" not involved.
     * The save handler reads this field rather than the radio buttons, both for the stored result
     * and to choose state "5" over "2".
     */
    private String recordType = "";//巡检结论
    private int itemWidth;
    private int itemHeight;
    private long currentTime=0;

    @Override
    public int getContentView() {
        return R.layout.activity_polling_task;
    }

    @Override
    protected String setTopbarTitle() {
        return "检查任务单";   
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Bimp.tempSelectBitmap is static and shared, so photos left from an earlier screen are
        // dropped here. Otherwise they would show in this grid and be saved as this entry's
        // attachments.
        if (Bimp.tempSelectBitmap != null) {
            Bimp.tempSelectBitmap.clear();
        }
        // 101 opens the read-only view and 102 opens the creation form. The default 0 matches
        // neither case in initData, so no mode-specific setup runs.
        enterType = getIntent().getIntExtra("flag", 0);


        inspectItemId=getIntent().getStringArrayListExtra("InspectItemId");

        // ProcessRecord is read by the view mode (101). Process is read by the create mode (102)
        // and by the save handler for its IDs and project.
        ProcessRecord=(InspectProcessRecord) getIntent().getSerializableExtra("InspectProcessRecord");
        Process=(InspectProcess) getIntent().getSerializableExtra("InspectProcess");
        delattachment=new ArrayList<>();
        markedWords = (TextView) findViewById(R.id.marked_words);
        proName = (TextView) findViewById(R.id.polling_task_pro_name);
        userName = (TextView) findViewById(R.id.polling_task_user);
        time = (TextView) findViewById(R.id.polling_task_time);
        examineConclusion = (TextView) findViewById(R.id.examine_conclusion);
        ExamineItem = (TextView) findViewById(R.id.polling_task_examine_item);
        pollingTaskSpinner = (Spinner) findViewById(R.id.polling_task_spinner);
        contentSpinner = (Spinner) findViewById(R.id.content_spinner);
        examinationContent = (EditText) findViewById(R.id.examination_content_et);
        examinationCondition = (EditText) findViewById(R.id.examination_condition_et);
        pollingTaskRadio = (RadioGroup) findViewById(R.id.polling_task_radio);
        RadioQualified = (RadioButton) findViewById(R.id.polling_task_qualified);
        RadioNoQualified = (RadioButton) findViewById(R.id.polling_task_no_qualified);
        Radioinvolve = (RadioButton) findViewById(R.id.polling_task_involve);
        remarkEt = (EditText) findViewById(R.id.remark_et);
        numberEt = (EditText) findViewById(R.id.polling_task_number);
        minusIv = (ImageView) findViewById(R.id.polling_task_minus);
        addIv = (ImageView) findViewById(R.id.polling_add_iv);
        additionGrid = (AutoMeasureGridView) findViewById(R.id.addition_grid);
        examinationScore = (TextView) findViewById(R.id.examination_score);
        scoreRl = (RelativeLayout) findViewById(R.id.score_rl);
        eWai = (ImageView) findViewById(R.id.ewei);
        liXing = (ImageView) findViewById(R.id.lixing);
        test_ll = (LinearLayout) findViewById(R.id.test_ll);

        // Cell size is half of the screen width left after a 30 dp margin, with a fixed 100 dp
        // height.
        itemWidth = (Utils.getScreenWidth(this)-Utils.dp2px(this,30))/2;
        itemHeight = Utils.dp2px(this,100);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        eWai.setOnClickListener(this);
        liXing.setOnClickListener(this);
        Utils.setTouch(mContext, examinationContent);
        Utils.setTouch(mContext, examinationCondition);
        Utils.setTouch(mContext, remarkEt);
        // Translates the checked button into the code stored in recordType. An ID outside the
        // three cases leaves recordType unchanged.
        pollingTaskRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.polling_task_qualified:
                        recordType = "1";
                        break;
                    case R.id.polling_task_no_qualified:
                        recordType = "0";
                        break;
                    case R.id.polling_task_involve:
                        recordType = "2";
                        break;
                }
            }
        });

        minusIv.setOnClickListener(this);
        addIv.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The location request is made only when the GPS provider is enabled. The listener keeps
        // whatever location is delivered on the main looper, and exceptions from the request are
        // only printed.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        final TencentLocationManager megrManager=TencentLocationManager.getInstance(this.getApplicationContext());
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            try {
                megrManager.requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        location=tencentLocation;
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {

                    }
                }, Looper.getMainLooper());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The mode comes from the "flag" extra read in initView.
        switch (enterType) {
            //查看巡检记录
            case 101:
                // The view mode hides the routine/extra toggles, both spinners and the radio
                // group. It shows the text-only item and conclusion views instead and makes the
                // text fields non-focusable, so they cannot be edited.
                eWai.setVisibility(View.GONE);
                liXing.setVisibility(View.GONE);
                examinationContent.setVisibility(View.VISIBLE);
                contentSpinner.setVisibility(View.GONE);
                examineConclusion.setVisibility(View.VISIBLE);
                pollingTaskSpinner.setVisibility(View.GONE);
                pollingTaskRadio.setVisibility(View.GONE);
                ExamineItem.setVisibility(View.VISIBLE);
                examinationContent.setBackgroundResource(R.drawable.small);
                examinationContent.setTextColor(Color.parseColor("#787878"));
                examinationContent.setFocusable(false);
                examinationCondition.setBackgroundResource(R.drawable.small);
                examinationCondition.setFocusable(false);
                examinationCondition.setTextColor(Color.parseColor("#787878"));
                remarkEt.setBackgroundResource(R.drawable.small);
                remarkEt.setFocusable(false);
                remarkEt.setTextColor(Color.parseColor("#787878"));
                scoreRl.setVisibility(View.GONE);
                examinationScore.setVisibility(View.VISIBLE);
                // Without a record extra the layout stays in its read-only state with empty
                // fields.
                if (ProcessRecord != null){
                    // The item category and content labels come from intent extras supplied by the
                    // caller, not from the database.
                    String ExamineItemStr =getIntent().getStringExtra("ExamineItem");
                    if (ExamineItemStr != null){
                        ExamineItem.setText(ExamineItemStr);
                    }
                    String examinationContentStr =getIntent().getStringExtra("polling_task_item");
                    if (examinationContentStr != null){
                        examinationContent.setText(examinationContentStr);
                    }

                    String nameById = dbStoreHelper.getRealNameByUserId(ProcessRecord.getInspectUserId());
                    if(!TextUtils.isEmpty(nameById)) {
                        userName.setText(nameById);
                    }

                    // The first 10 characters of createTime are used as the date part, so
                    // createTime must be at least 10 characters long. A value such as "yyyy-MM-dd
                    // HH:mm:ss" yields its "yyyy-MM-dd" prefix followed by the inspector's name.
                    markedWords.setText(ProcessRecord.getCreateTime().substring(0, 10) + nameById + "检查任务单");
                    time.setText(ProcessRecord.getCreateTime());
                    examinationCondition.setText(ProcessRecord.getInspectInfo());
                    if (!TextUtils.isEmpty(ProcessRecord.getInspectResult())){
                        String s = ProcessRecord.getInspectResult();
                        // Maps the stored result back to a label: "0" not qualified, "1"
                        // qualified, and any other value, including "2", not involved. An empty
                        // result leaves the conclusion view untouched.
                        switch (s) {
                            case "0":
                                s = "不合格";
                                break;
                            case "1":
                                s = "合格";
                                break;
                            default:
                                s = "不涉及";
                                break;
                        }
                        examineConclusion.setText(s);
                    }
                    remarkEt.setText(ProcessRecord.getInspectDesc());
                    examinationScore.setText(ProcessRecord.getInspectScore());

                    Project project=dbStoreHelper.getProject(ProcessRecord.getProId());
                    if(project!=null){
                        String Name="" + project.getProjectName();
                        proName.setText(Name);
                    }
                    // Scans every stored attachment and keeps those attached to this record. A
                    // match needs the same file ID and project, type INSPECT_01, and a state other
                    // than DEL.
                    List<Attachment> attachments = dbStoreHelper.getAttachmentAll();
                    delattachments = new ArrayList<>();
                    if (attachments != null && attachments.size() > 0) {
                        for (Attachment attachmentt : attachments) {
                            if(ProcessRecord==null){
                                ShowToastUtils.showToast(this,"获取附件异常...");
                            }else{
                                if (attachmentt.getFileId() != null && attachmentt.getFileId().equals(ProcessRecord.getId()) && attachmentt.getProId().equals(ProcessRecord.getProId()) && attachmentt.getFileTypeId().equals("INSPECT_01") && !attachmentt.getLocalModifyState().equals("DEL")) {
                                    ImageItem imageItem3 = new ImageItem();
                                    imageItem3.imageId=attachmentt.getId();
                                    // Looks for the image at SAVE_DIR/file/<attachment id>.bit,
                                    // the same location the save handler copies each photo to.
                                    imageItem3.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem3.imageId) + ".bit").getAbsolutePath();
                                    delattachments.add(attachmentt);
                                    Bimp.tempSelectBitmap.add(imageItem3);
                                }
                            }

                        }
                    }
                    // A read-only adapter is used here. The slot at index tempSelectBitmap.size(),
                    // just after the last photo, only shows a not-editable toast, and any other
                    // slot opens the full-size viewer.
                    final LookPictureAdapter adapter = new LookPictureAdapter(mContext);
                    final ArrayList<ImageItem> tempSelectBitmap = Bimp.tempSelectBitmap;
                    additionGrid.setAdapter(adapter);
                    additionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (position == Bimp.tempSelectBitmap.size()) {
                                Toast.makeText(mContext, "已经同步不可编辑！", Toast.LENGTH_SHORT).show();
                            } else {      //进入查看大图
                                String p = Bimp.tempSelectBitmap.get(position).imagePath;
                                Intent intent = new Intent(InspectionBaseInfoActivity.this, PangZhanPicture.class);
                                intent.putExtra("p", p);
                                // The viewer receives the whole photo list and the tapped index,
                                // so it can page through all of them.
                                intent.putExtra("image_urls", tempSelectBitmap);
                                intent.putExtra("image_index", position);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            //新建巡检
            case 102:
                // A new entry starts at score 5, and inspectScore starts as the same "5" limit
                // until a sub-item supplies its own.
                numberEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                num = 5;
                numberEt.setText("5");
                inspectScore = numberEt.getText().toString().trim();
                // The watcher is attached after the initial setText, so the default "5" is not run
                // through its checks.
                numberEt.addTextChangedListener(new OnTextChangeListener());
                String nameById = dbStoreHelper.getRealNameByUserId(AuthUtil.USERID);
                userName.setText(nameById);

                Project project=dbStoreHelper.getProject(Process.getProId());
                if(project!=null){
                    String proName1=project.getProjectName();
                    proName.setText(proName1);
                }

                markedWords.setText(Utils.getCurrentDayStr() +nameById  + "检查任务单");
                time.setText(Utils.getCurrentDateStr());
                pollingTaskSpinner.setVisibility(View.VISIBLE);
                // The spinner's first row is a placeholder: row n maps to inspectItemAll.get(n -
                // 1). For example, picking row 2 loads the children of inspectItemAll.get(1).
                inspectItemAll = dbStoreHelper.getInspectItems();
                if (inspectItemAll != null && inspectItemAll.size() > 0) {
                    InspectItemAdapter adapter = new InspectItemAdapter(mContext, inspectItemAll);
                    pollingTaskSpinner.setAdapter(adapter);
                }
                pollingTaskSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if(position!=0&&inspectItemAll!=null&&inspectItemAll.size()>0){
                            String Id = inspectItemAll.get(position - 1).getID();
                            if(!TextUtils.isEmpty(Id)) {
                                // Loads the sub-items of the chosen category and resets position
                                // to -1. This way a sub-item picked under a different category can
                                // never be saved with this one.
                                inspectItem1 = DBStoreHelper.getInstance(null).getInspectItems(Id);
                                if(inspectItem1!=null) {
                                    contentAdapter = new InspectItemcontentAdapter(mContext, inspectItem1);
                                    contentSpinner.setAdapter(contentAdapter);
                                    InspectionBaseInfoActivity.this.position=-1;
                                    contentSpinner.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            // Picking the placeholder row empties the content spinner and clears
                            // the selection.
                            ArrayList<InspectItem> list = new ArrayList<>();
                            contentAdapter = new InspectItemcontentAdapter(mContext, list);
                            contentSpinner.setAdapter(contentAdapter);
                            InspectionBaseInfoActivity.this.position=-1;
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                contentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Cleared first, so the placeholder row, a missing Process or a duplicate
                        // each leave it at -1.
                        InspectionBaseInfoActivity.this.position = -1;
                        if(position!=0) {
                            if (inspectItem1 != null && inspectItem1.size() > 0) {
                                if (Process != null) {
                                    // Collects the item IDs this user has already recorded in this
                                    // process. A sub-item in that set cannot be chosen a second
                                    // time.
                                    List<InspectProcessRecord> list = DBStoreHelper.getInstance(mContext).getPollingInspectProcessRecord(Process.getID());
                                    TreeSet<String> str = new TreeSet<>();
                                    if (list != null && list.size() > 0) {
                                        for (InspectProcessRecord temp : list) {
                                            if (!TextUtils.isEmpty(temp.getInspectItemId())) {
                                                if(temp.getInspectUserId().equals(AuthUtil.USERID)){
                                                    str.add(temp.getInspectItemId());
                                                }
                                            }
                                        }
                                    }
                                        // The test is an exact lookup in the set of recorded item ids.
                                        if (str.contains(inspectItem1.get(position - 1).getID())) {
                                            showShortToast("该巡检任务已经存在...请重新选择...");
                                            InspectionBaseInfoActivity.this.position = -1;//小类中的位置
                                        } else {
                                            // As in the category spinner, row n maps to
                                            // inspectItem1.get(n - 1). The chosen sub-item's own
                                            // maximum becomes the new score limit.
                                            InspectionBaseInfoActivity.this.position = position - 1;//小类中的位置
                                            InspectItem inspectItem = inspectItem1.get(InspectionBaseInfoActivity.this.position);
                                            if (inspectItem != null) {
                                                inspectScore = inspectItem.getInspectScore();
                                            }
                                        }
                                }
                            }
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                // Holds the same shared list object, so photos added later are visible to the
                // viewer launched below.
                ArrayList<ImageItem> tempSelectBitmap = Bimp.tempSelectBitmap;
                // New entries default to "not qualified".
                RadioNoQualified.setChecked(true);
                gridAdapter = new AdditionGridAdapter(mContext);
                additionGrid.setAdapter(gridAdapter);
                additionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tapping the add cell after the last photo gives the photo a
                        // timestamp-named .jpg path and starts picture selection with the required
                        // permissions. The result arrives in onRequestPermissionsResult or
                        // onActivityResult.
                        if (position == Bimp.tempSelectBitmap.size()) {
                            mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                            CommonUtils.selectPicture(InspectionBaseInfoActivity.this, ConstantValue.permission, mCameraFilePath);
                        } else {      //进入查看大图
                            Intent intent = new Intent(InspectionBaseInfoActivity.this, PangZhanPicture.class);
                            intent.putExtra("image_urls", tempSelectBitmap);
                            intent.putExtra("image_index", position);
                            startActivity(intent);
                        }
                    }
                });
                // setSubmitClick is called only from this create branch, so the view mode has no
                // save action.
                setSubmitClick();
                break;
        }
    }


    //保存
    private void setSubmitClick() {
        // Checks run in this order: the score is non-empty, the score has no leading zero, the
        // condition text is non-empty, and then the mode-specific field. Only then does the
        // handler disable the button and write the rows.
        setTopbarDoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String score = numberEt.getText().toString();
                if (TextUtils.isEmpty(score)) {
                    showShortToast("请填写分值！");
                    return;
                } else if ((score.length() == 2 || score.length() == 3) && score.substring(0, 1).equals("0")) {
                    Toast.makeText(mContext, "输入格式不正确！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(examinationCondition.getText().toString())) {
                    showShortToast("请填写检查情况！");
                    return;
                }
                // The visibility of test_ll is the mode flag. When it is GONE the entry is an
                // extra inspection and needs typed content; when it is visible it is a routine
                // inspection and needs a sub-item.
                if (test_ll.getVisibility() == View.GONE) {
                    if (examinationContent.getText().toString().trim().equals("")) {
                        showShortToast("请输入额外巡检内容!");
                        return;
                    }

                }else{
                    if (position == -1) {
                        showShortToast("请选择检查类以及检查任务！");
                        return;
                    }
                }


                // Disabled before writing so a second tap cannot save the entry twice. Only the
                // empty-ID returns below enable it again; a successful save ends in finish().
                doneButton.setEnabled(false);
                InspectUserItem item = new InspectUserItem();
                //ID
                item.setId(Utils.getUUID());
                //巡检进度id
                item.setInspectProcessId(Process.getID());
                //巡检组id
                item.setInspectGroupId(Process.getInspectGroupId());
                //额外名称
                if (test_ll.getVisibility() == View.GONE) {
                    item.setInspectAddtionalName(examinationContent.getText().toString());
                } else {
                    item.setInspectAddtionalName("");
                }

                //巡检项目id
                if (test_ll.getVisibility() == View.GONE) {
                    item.setInspectItemId("");
                } else if (position != -1) {
                    // In routine mode the validation above has already returned when position is
                    // -1, so this branch is the one taken.
                    String id = inspectItem1.get(position).getID();
                    if (TextUtils.isEmpty(id)) {
                        showShortToast("请选择检查类！");
                        doneButton.setEnabled(true);
                        return;
                    } else {
                        item.setInspectItemId(id);
                    }
                }
                // 巡检状态
                if(recordType.equals("2")){
                    item.setInspectCurrentState("5");//不涉及
                }else {
                    item.setInspectCurrentState("2");
                }

                //巡检人员描述
                item.setInspectUserDesc("");
                //巡检人员ID
                item.setInspectUserId(AuthUtil.USERID);
                //巡检人员类型
                item.setInspectUserType("2");
                //巡检人员备注
                item.setInspectDesc(remarkEt.getText().toString());
                //扩展信息
                item.setExtendInfo("");
                //创建时间
                item.setCreateTime(Utils.getCurrentDateStr());
                //创建人
                item.setCreateUserName(AuthUtil.USERID);
                //创建ip
                item.setCreateIp(Utils.getLocalHostIp());
                //修改人
                item.setModifyUserName(AuthUtil.USERID);
                //修改时间
                item.setModifyTime(Utils.getCurrentDateStr());
                //修改ip
                item.setModifyIp(Utils.getLocalHostIp());
                //本地修改人
                item.setLocalModifyUserName(AuthUtil.USERID);
                //本地修改时间
                item.setLocalModifyTime(Utils.getCurrentDateStr());
                //本地修改状态
                item.setLocalModifyState("ADD");
                // Saved first, because both records below point to it through item.getId().
                dbStoreHelper.saveInspectUserItemDao(item);

                //ID
                InspectProcessRecord record = new InspectProcessRecord();
                record.setId(Utils.getUUID());
                //项目ID
                record.setProId(Process.getProId());
                //任务个体ID
                record.setInspectUserItemId(item.getId());
                //巡检人员ID
                record.setInspectUserId(AuthUtil.USERID);
                //巡检进度ID
                record.setInspectProcessId(Process.getID());
                //巡检状态
                record.setInspectItemState("1");
                //巡检情况
                record.setInspectInfo(examinationCondition.getText().toString());
                //巡检人员备注
                record.setInspectDesc(remarkEt.getText().toString());
                //巡检成绩
                record.setInspectScore(score);
                //复核人ID
                record.setInspectRecificateReviewUser(AuthUtil.USERID);
                //整改领导ID
                record.setInspectItemRecificateLeader("");
                //巡检结果
                record.setInspectResult(recordType);//0：不合格 1：合格  2：不涉及
                //巡检项目id
                if (test_ll.getVisibility() == View.GONE) {
                    record.setInspectItemId("");
                } else if (position != -1) {
                    String id = inspectItem1.get(position).getID();
                    if (TextUtils.isEmpty(id)) {
                        showShortToast("请选择检查类！");
                        doneButton.setEnabled(true);
                        return;
                    } else {
                        record.setInspectItemId(id);
                    }
                }
                //巡检时间
                record.setInspectDoTime(Utils.getCurrentDateStr());
                //创建时间
                record.setCreateTime(Utils.getCurrentDateStr());
                //创建人
                record.setCreateUserName(AuthUtil.USERID);
                //创建ip
                record.setCreateIp(Utils.getLocalHostIp());
                //修改人
                record.setModifyUserName(AuthUtil.USERID);
                //修改时间
                record.setModifyTime(Utils.getCurrentDateStr());
                //修改ip
                record.setModifyIp(Utils.getLocalHostIp());
                //本地修改人
                record.setLocalModifyUserName(AuthUtil.USERID);
                //本地修改时间
                record.setLocalModifyTime(Utils.getCurrentDateStr());
                //本地修改状态
                record.setLocalModifyState("ADD");
                dbStoreHelper.saveInspectProcessRecordDao(record);

                //第二条巡检记录，附件挂在此记录下
                InspectProcessRecord record1 = new InspectProcessRecord();
                record1.setId(Utils.getUUID());
                record1.setProId(Process.getProId());
                record1.setInspectUserItemId(item.getId());
                record1.setInspectUserId(AuthUtil.USERID);
                record1.setInspectProcessId(Process.getID());
                if (recordType.equals("2")) {
                    record1.setInspectItemState("5");
                } else {
                    record1.setInspectItemState("2");
                }
                record1.setInspectInfo(examinationCondition.getText().toString());
                record1.setInspectDesc(remarkEt.getText().toString());
                record1.setInspectScore(score);
                record1.setInspectRecificateReviewUser(AuthUtil.USERID);
                record1.setInspectItemRecificateLeader("");
                record1.setInspectResult(recordType);
                if (test_ll.getVisibility() == View.GONE) {
                    record1.setInspectItemId("");
                } else if (position != -1) {
                    String id = inspectItem1.get(position).getID();
                    if (TextUtils.isEmpty(id)) {
                        showShortToast("请选择检查类！");
                        doneButton.setEnabled(true);
                        return;
                    } else {
                        record1.setInspectItemId(id);
                    }
                }
                record1.setInspectDoTime(Utils.getCurrentDateStr());
                record1.setCreateUserName(AuthUtil.USERID);
                record1.setCreateIp(Utils.getLocalHostIp());
                record1.setModifyUserName(AuthUtil.USERID);
                record1.setModifyTime(Utils.getCurrentDateStr());
                record1.setModifyIp(Utils.getLocalHostIp());
                record1.setLocalModifyUserName(AuthUtil.USERID);
                record1.setLocalModifyTime(Utils.getCurrentDateStr());
                record1.setLocalModifyState("ADD");
                //保存添加的描述附件
                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    String s = Bimp.tempSelectBitmap.get(i).imagePath;
                    // This gives an initial size from the path resolved under SAVE_DIR. The copy's
                    // own length replaces it when the copy succeeds.
                    File sdcardTempFile = new File(FileUtil.SAVE_DIR, s);
                    Attachment attachment = new Attachment();
                    String id = UUID.randomUUID().toString();
                    Bimp.tempSelectBitmap.get(i).imageId = id;
                    attachment.setFileDesc("");
                    attachment.setFileId(record1.getId());//对应的巡检记录id
                    attachment.setFileName((SystemClock.currentThreadTimeMillis()) + ".jpg");//文件名称
                    attachment.setFileSize(sdcardTempFile.length() + "");//文件大小
                    attachment.setFileState(1);//文件状态
                    attachment.setFileSuffix(".jpg");//文件后缀名
                    attachment.setFileTypeId("INSPECT_01");//文件类型id
                    attachment.setId(id);//PK
                    attachment.setProId(record1.getProId());
                    attachment.setExtendInfo("");
                    attachment.setCreateIp(Utils.getLocalHostIp());
                    attachment.setCreateTime(DateUtil.getNow());
                    attachment.setCreateUserName(AuthUtil.USERID);
                    attachment.setModifyIp(Utils.getLocalHostIp());
                    attachment.setModifyTime(DateUtil.getNow());
                    attachment.setModifyUserName(AuthUtil.USERID);
                    attachment.setLocalModifyState("ADD");
                    attachment.setLocalModifyTime(DateUtil.getNow());
                    attachment.setLocalModifyUserName(AuthUtil.USERID);
                    // Copies the photo to SAVE_DIR/file/<id>.bit, where the view mode looks for
                    // it. If the copy throws, the attachment is still saved, but without a file
                    // path.
                    try {
                        File copyFile = new File(s);
                        File destinationFile = new File(FileUtil.SAVE_DIR, "file/" + id + ".bit");
                        FileUtil.copyFile(copyFile, destinationFile);
                        attachment.setFilePath(destinationFile.getAbsolutePath());//文件存储路径
                        attachment.setFileSize(destinationFile.length() + "");//文件大小
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
                }

                // The handler blocks for one second before stamping record1's createTime. That
                // time is therefore taken at least a second after the first record's.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                record1.setCreateTime(Utils.getCurrentDateStr());

                dbStoreHelper.saveInspectProcessRecordDao(record1);
                // Routine entries store an empty additional name, so an empty name selects the
                // routine success message and a non-empty one the extra message.
                if (TextUtils.isEmpty(item.getInspectAddtionalName())) {
                    Toast.makeText(mContext, "新建例行巡检成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "新建额外巡检成功！", Toast.LENGTH_SHORT).show();
                }

                // After saving, the photo list goes to the upload step, a sync hint is posted, and
                // listeners for this process are told to refresh. The screen then closes.
                CommonUtils.UpPicPrelude(InspectionBaseInfoActivity.this, Bimp.tempSelectBitmap);
                EventBus.getDefault().post(new HomeEvent.SyncHint());
                EventBus.getDefault().post(new InspectEvent.RefreshProcessChildData(record1.getInspectProcessId()));
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //相机回调
        switch (requestCode) {
            // 1020 is the request code used for the camera in onRequestPermissionsResult. A result
            // is accepted only while fewer than nine photos are held, so the grid is capped at
            // nine.
            case 1020:
                if (resultCode == RESULT_OK && Bimp.tempSelectBitmap.size() < 9) {
                    try {
                        // Replaces the raw capture path with a thumbnail file built with the
                        // current location, which may be null.
                        mCameraFilePath=BitmapUtils.getThumbnailFile(this,location,mCameraFilePath,1000).file.toString();
                        // saveFile returns a name relative to SAVE_DIR, and an empty result is
                        // treated as a failed save.
                        String newPath = FileUtil.saveFile(mCameraFilePath, false, "tmp", true,true,"");
                        if (TextUtils.isEmpty(newPath)) {
                            showShortToast("保存图片失败");
                            return;
                        }
                        ImageItem tempImageItem = new ImageItem();
                        tempImageItem.imagePath = new File(FileUtil.SAVE_DIR + "/" + newPath).getAbsolutePath();
                        tempImageItem.isExists = false;
                        // The ID set here is temporary; the save handler overwrites it with the
                        // attachment's UUID.
                        tempImageItem.imageId = Utils.getUUID();
                        Bimp.tempSelectBitmap.add(tempImageItem);
                        gridAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast("保存图片失败");
                    }

                }
                break;
            // On success this request code only redraws the photo grid.
            case 1030:
                if (resultCode == RESULT_OK) {

                    gridAdapter.notifyDataSetChanged();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //额外巡检
            case R.id.ewei:
                // Switching to an extra inspection resets both spinners to their placeholder rows
                // and hides test_ll, which the save handler reads as extra mode. The score and its
                // limit both go back to 5.
                pollingTaskSpinner.setSelection(0);
                contentSpinner.setSelection(0);
                eWai.setImageResource(R.drawable.ewai);
                liXing.setImageResource(R.drawable.lixing1);
                test_ll.setVisibility(View.GONE);
                examinationContent.setVisibility(View.VISIBLE);
                contentSpinner.setVisibility(View.GONE);
                num = 5;
                inspectScore = "5";
                numberEt.setText("5");
                break;
            //例行巡检
            case R.id.lixing:
                eWai.setImageResource(R.drawable.ewai1);
                liXing.setImageResource(R.drawable.lixing);
                test_ll.setVisibility(View.VISIBLE);
                examinationContent.setVisibility(View.GONE);
                contentSpinner.setVisibility(View.VISIBLE);
                // When switching back, the sub-item chosen earlier, if any, restores its own score
                // limit.
                if(inspectItem1!=null&&position!=-1){
                   InspectItem inspectItem= inspectItem1.get(position);
                    if(inspectItem!=null) {
                        inspectScore = inspectItem.getInspectScore();
                    }
                }
                break;
            case R.id.polling_task_minus:
                // Writing the text triggers the watcher. For example, minus from 0 writes "-1",
                // which the watcher turns into 0; plus from 5 with limit 5 writes "6", which it
                // clamps back to 5 with a toast.
                num--;
                numberEt.setText(String.valueOf(num));
                break;
            case R.id.polling_add_iv:
                num++;
                numberEt.setText(String.valueOf(num));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 321 is the request code handled here. The camera opens only if every permission in
        // ConstantValue.permission is now granted, and its result comes back as request 1020.
        // Otherwise the user is told to grant the permissions in system settings.
        if (requestCode == 321) {
            boolean isOpen = true;

            for (String s : ConstantValue.permission) {
                if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                    isOpen = false;
                    break;
                }
            }
            if (isOpen) {
                Intent intent = CommonUtils.setCamera(mContext, mCameraFilePath);
                startActivityForResult(intent, 1020);
            }else{
                showLongToast("您有权限没有授权，请到设置中请授权\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
            }
        }

    }


    //输入框响应
    class OnTextChangeListener implements TextWatcher {
        /**
         * Keeps num in step with the typed score and enforces the limit in inspectScore. The
         * setText calls inside re-enter this method with the corrected value, which then falls
         * inside the limit.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString();
            if (str != null && !str.equals("")) {
                // Inputs longer than three characters are ignored entirely, and num keeps its
                // previous value.
                if (str.length()<=3) {
                    int number = Integer.parseInt(str);
                    // A negative value, such as "-1" written by the minus button, is replaced by
                    // 0.
                    if (number < 0) {
                        num = 0;
                        numberEt.setText(String.valueOf(num));
                    } else {

                        // No limit applies while inspectScore is empty.
                        if (!TextUtils.isEmpty(inspectScore) && number > Integer.parseInt(inspectScore)) {
                            // Exactly one above the limit is clamped to the limit. With limit 5,
                            // typing "6" or pressing plus at 5 sets the score back to 5.
                            if (number == Integer.parseInt(inspectScore) + 1) {
                                num = Integer.parseInt(inspectScore);
                                numberEt.setText(String.valueOf(num));
                                ShowToastUtils.showToast(InspectionBaseInfoActivity.this, "最高限制为" + Integer.parseInt(inspectScore) + "分");
                            } else if (number > Integer.parseInt(inspectScore)) {
                                numberEt.setText(String.valueOf(num));
                                ShowToastUtils.showToast(InspectionBaseInfoActivity.this, "最高限制为" + Integer.parseInt(inspectScore) + "分");
                            }
                        } else {
                            // An accepted value moves the cursor to the end and becomes the new
                            // num.
                            numberEt.setSelection(numberEt.getText().toString().length());
                            num = number;
                        }
                    }
                }
            }else{
                // An empty field counts as 0 in num, but the save handler still rejects an empty
                // score.
                num = 0;
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

}
