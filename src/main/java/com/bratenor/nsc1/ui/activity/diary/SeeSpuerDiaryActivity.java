/*
 * Shows one work diary passed in through the Intent so a reviewer can read it, give it a score
 * from 0 to 100 and leave a comment, then saves that review to the local database. initView reads
 * the diary and builds the UI. initData then fills the fields, and a diary that is already
 * reviewed is shown read-only. The score box, its minus and plus buttons and the text watcher all
 * share the field num, which holds the last accepted score. A refresh button downloads missing
 * attachment files on a worker thread and then signals the main-thread handler to reload the
 * attachment grid.
 */
package com.bratenor.nsc1.ui.activity.diary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.AdditionBeforeGridAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.api.bean.Record;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.Constants;
import com.bratenor.nsc1.http.PCHttpUtils;
import com.bratenor.nsc1.ui.activity.construct.SeeConstYSActivity;
import com.bratenor.nsc1.ui.activity.home.PictureEnlargeActivity;
import com.bratenor.nsc1.ui.activity.record.AddSuperRecordActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddBackFillActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddCommonUseActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddConcreteFilledActivity;
import com.bratenor.nsc1.ui.activity.supervision.ConcreteOpusFacereActivity;
import com.bratenor.nsc1.ui.activity.supervision.WatchFollowUpInfoActivity;
import com.bratenor.nsc1.ui.activity.supervision.WaterproofConstructionActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up.SupervisionDuBanActivity;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.LoadingDialog;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;
import com.bratenor.nsc1.views.ContainsEmojiEditText;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The diary stays in memory in mWorkDiary. Only the upload button writes it back, and only after a
 * score is entered.
 */
public class SeeSpuerDiaryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 数据传递的key
     */
    public static final String INTENT_DIARY_DATA = "INTENT_DIARY_DATA";
    /**
     * 日报
     */
    private WorkDiary mWorkDiary;

    /**
     * Last score accepted by the watcher. The plus and minus buttons start from this value, not
     * from the text in the box, so it must stay in step with OnTextChangeListener.
     */
    private int num;

    /**
     * 工程量增减
     */
    private ImageView construct_minus, construct_add;

    private ContainsEmojiEditText construct_number;//工程量
    private EditText see_supervisior_evaluate;
    private TextView SeeInteriorTv;
    private TextView DiQuTv;
    private TextView TianQiTv;
    private TextView ShenYueRen;
    private TextView DiaryState;
    private TextView RecordName;
    private TextView text_time;
    private TextView TopTitle;
    /**
     * 项目名称
     */
    private TextView text_projectName;
    /**
     * One container per diary section. Each holds a title view and a container_layout that
     * receives one inflated row per record, and it is hidden when that section has no records.
     */
    private View patrolLayout, sideLayout, safeLayout, otheLayout, checkLayout, superviseLayout, followUpLayout;
    private AutoMeasureGridView gridView;
    private AdditionBeforeGridAdapter attachmentAdapters;
    private LoadingDialog loadingDialog;

    private String  realName;
    private FrameLayout topbar_upload;
    /**
     * This handler is created while the activity is constructed, so it runs messages on the main
     * thread. The download thread sends it message 1 after it has tried every attachment, whether
     * or not any download worked, and the handler then rebinds the grid and closes the loading
     * dialog.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                String fileids = mWorkDiary.getFileids();
                if (!TextUtils.isEmpty(fileids)) {
                    List<RecordFilePath> recordFilePathList = Bimp.getRecordFilePathList(fileids);
                    attachmentAdapters.setData(recordFilePathList);
                }
                loadingDialog.dismissLoading();
            }
            return false;
        }
    });

    /**
     * mWorkDiary must be set before initUI, because initUI reads its section JSON and file ids
     * without a null check.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        mWorkDiary = (WorkDiary) getIntent().getSerializableExtra(INTENT_DIARY_DATA);
        initUI();
    }

    /**
     * The box is cleared here, which runs the watcher with an empty string and so resets num to 0.
     */
    @Override
    public void initEvents(Bundle savedInstanceState) {
        construct_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        construct_number.setText("");


        //设置工程量的输入过滤器
        construct_number.addTextChangedListener(new OnTextChangeListener());
        setTopbarUploadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWorkDiary != null) {
                    // A review with an empty score is refused with a toast and nothing is changed.
                    // The comment text may be empty.
                    if (TextUtils.isEmpty(construct_number.getText().toString())) {
                        Toast.makeText(mContext, "您还未评分，请填写!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Review and modify fields are all stamped with the current user and time. The
                    // local state "MOD" and a review state of 1 make initData show the diary
                    // read-only the next time it is opened.
                    mWorkDiary.setReviewTime(DateUtil.getNow());//评论时间
                    mWorkDiary.setReviewScore(construct_number.getText().toString());//评分
                    mWorkDiary.setReviewInfo(see_supervisior_evaluate.getText().toString());//评论内容

                    //审阅状态
                    mWorkDiary.setReviewState(1);//评论状态    0  未评论    1 已评论
                    mWorkDiary.setReviewUser(AuthUtil.USERID);//评论人
                    mWorkDiary.setModifyUserName(AuthUtil.USERID);
                    mWorkDiary.setModifyTime(Utils.getCurrentDateStr());
                    mWorkDiary.setModifyIp(Utils.getLocalHostIp());
                    mWorkDiary.setLocalModifyUserName(AuthUtil.USERID);
                    mWorkDiary.setLocalModifyTime(Utils.getCurrentDateStr());
                    mWorkDiary.setLocalModifyState("MOD");

                    // saveWorkDiary returns -1 on failure. In that case the screen stays open
                    // without a message, and the diary object has already been changed in memory.
                    long l = DBStoreHelper.getInstance(mContext).saveWorkDiary(mWorkDiary);

                    // On success, listeners elsewhere are told to reload their data and to show
                    // that something needs syncing, and then the screen closes.
                    if (l != -1) {
                        EventBus.getDefault().post(new HomeEvent.RefreshAllData());
                        EventBus.getDefault().post(new HomeEvent.SyncHint());
                        Toast.makeText(mContext, "审阅完成", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                }
            }
        });

    }

    /**
     * Binds all views and wires their listeners, then builds the seven section lists from the
     * diary's JSON fields and the attachment grid from its file ids.
     */
    private void initUI() {
        construct_number = (ContainsEmojiEditText) findViewById(R.id.construct_number);//工程量
        see_supervisior_evaluate = (EditText) findViewById(R.id.see_supervisior_evaluate);//总监评论
        DiaryState = (TextView) findViewById(R.id.diaryState);//日报状态
        TopTitle = (TextView) findViewById(R.id.look_text);//标题栏
        construct_minus = (ImageView) findViewById(R.id.construct_minus);//减号
        construct_add = (ImageView) findViewById(R.id.construct_add);//加号
        text_projectName = (TextView) findViewById(R.id.text_projectName);//项目名称
        ShenYueRen = (TextView) findViewById(R.id.ShenYueRen);//审阅人
        RecordName = (TextView) findViewById(R.id.RecordName);//记录人
        text_time = (TextView) findViewById(R.id.text_time);//日报创建时间
        SeeInteriorTv = (TextView) findViewById(R.id.see_interiorTv);//日报内容
        DiQuTv = (TextView) findViewById(R.id.DiQu);//日报地区
        TianQiTv = (TextView) findViewById(R.id.TianQi);//日报天气
        topbar_upload = (FrameLayout) findViewById(R.id.topbar_upload);//完成按钮
        gridView = (AutoMeasureGridView) findViewById(R.id.addition_grid);//附件列表
        // The refresh button makes sure every attachment exists on local storage before the grid
        // is rebuilt.
        ImageView imageRefresh = (ImageView) findViewById(R.id.image_refresh);
        imageRefresh.setVisibility(View.VISIBLE);
        loadingDialog = new LoadingDialog(this);
        imageRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWorkDiary != null) {
                    loadingDialog.show();
                    final String url = Constants.getUrl()+Constants.URL_DOWNLOAD;
                    // The list is built on the main thread before the worker starts, so the thread
                    // only reads this final local copy.
                    final List<RecordFilePath> recordFilePathList = Bimp.getRecordFilePathList(mWorkDiary.getFileids());
                    // Network and file work run on a plain background thread. The UI is updated
                    // only through handler, never from this thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < recordFilePathList.size(); i++) {
                                RecordFilePath recordFilePath = recordFilePathList.get(i);
                                String path = FileUtil.FILE_DIR_PATH+recordFilePath.fileId + ".bit";
                                File file = new File(path);
                                // Files that already exist are skipped, so a second refresh
                                // downloads only the ones that failed before.
                                if (!file.exists()) {
                                    // The download goes to a .tmp file under SAVE_DIR/file and is
                                    // renamed to the final .bit path only when it succeeds. A
                                    // half-written download therefore never takes the name the
                                    // exists check looks for.
                                    File tmpFile = new File(FileUtil.SAVE_DIR, "file/" + recordFilePath.fileId + ".tmp");
                                    file.getParentFile().mkdirs();
                                    HashMap<String, String> body = new HashMap<>();
                                    body.put("localdata",recordFilePath.fileId);
                                    AuthUtil.setAuth(body);
                                    // The request body carries the file id as "localdata", with
                                    // auth fields added by AuthUtil.setAuth.
                                    if (PCHttpUtils.httpFileDownload(url, body, tmpFile.getAbsolutePath(), true)) {
                                        //保存成功
                                        tmpFile.renameTo(file);
                                        tmpFile.delete();
                                    }
                                }
                            }
                            // Sent after the loop, once all files have been tried, so the dialog
                            // closes only once.
                            handler.sendEmptyMessage(1);
                        }
                    }).start();
                }
            }
        });
        //加减号
        construct_minus.setOnClickListener(this);
        construct_add.setOnClickListener(this);
        patrolLayout = findViewById(R.id.patrol_layout);
        checkLayout = findViewById(R.id.check_layout);
        sideLayout = findViewById(R.id.side_layout);
        safeLayout = findViewById(R.id.safe_layout);
        superviseLayout = findViewById(R.id.supervise_layout);
        followUpLayout = findViewById(R.id.follow_up_layout);
        otheLayout = findViewById(R.id.other_layout);
        // Tour, site, safety and other info are work records and open record screens. Check,
        // supervise and follow info below are processes and use setInitProcess.
        setInitRecords(getRecord(mWorkDiary.getTourInfo()), patrolLayout, "巡    视");
        setInitRecords(getRecord(mWorkDiary.getSiteInfo()), sideLayout, "旁 站");
        setInitRecords(getRecord(mWorkDiary.getSafeInfo()), safeLayout, "安    全");
        setInitRecords(getRecord(mWorkDiary.getOtherInfo()), otheLayout, "其    它");
        setInitProcess(getRecord(mWorkDiary.getCheckINfo()), checkLayout, "验    收");
        setInitProcess(getRecord(mWorkDiary.getSuperviseInfo()), superviseLayout, "督    办");
        setInitProcess(getRecord(mWorkDiary.getFollowINfo()), followUpLayout, "跟    进");
        //总监审阅
        see_supervisior_evaluate.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // While a finger is on the comment field, its parent is told not to take over the
                // gesture, so the field can scroll its own text. Control is handed back on
                // ACTION_UP. Returning false lets the EditText still handle the touch itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        /***加载日报附件列表**/
        final List<RecordFilePath> recordFilePaths = Bimp.getRecordFilePathList(mWorkDiary.getFileids());
        // The grid first shows the attachments listed in the diary's file ids. After a refresh,
        // the handler replaces the adapter's data with a freshly parsed list.
        attachmentAdapters = new AdditionBeforeGridAdapter(mContext, recordFilePaths);
        gridView.setAdapter(attachmentAdapters);
        // A tap opens the enlarged picture viewer on the whole list, starting at the tapped
        // position.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent intent = new Intent(mContext, PictureEnlargeActivity.class);
                intent.putExtra("image_urls", (Serializable) recordFilePaths);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the display in one of two modes chosen by review state. 0 leaves score and comment
     * editable, 1 shows the stored review with every input disabled. Any other state leaves the
     * fields as initUI left them.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (mWorkDiary != null) {
            if (mWorkDiary.getReviewState() == 0) {
                SeeInteriorTv.setText(mWorkDiary.getDiaryDesc());
                SeeInteriorTv.setTextColor(Color.parseColor("#787878"));

                Project project=dbStoreHelper.getProject(mWorkDiary.getProId());

                if(project!=null){
                    String project_name= project.getProjectName();
                    if(!TextUtils.isEmpty(project_name))
                        text_projectName.setText(project_name);
                }

                realName = DBStoreHelper.getInstance(mContext).getRealNameByUserId(mWorkDiary.getDiaryUser());
                if (!TextUtils.isEmpty(realName)) {
                    RecordName.setText(realName);
                } else {
                    RecordName.setText(mWorkDiary.getDiaryUser());
                }
                TopTitle.setText(Utils.getCurrentDayStr() + realName+"日记");

                // Copies the current, still empty score box and comment box into the diary. The
                // next lines then write that same review info back into the comment field.
                mWorkDiary.setReviewScore(construct_number.getText().toString());//评分
                mWorkDiary.setReviewInfo(see_supervisior_evaluate.getText().toString());
                ShenYueRen.setText(dbStoreHelper.getRealNameByUserId(AuthUtil.USERID));
                see_supervisior_evaluate.setText(mWorkDiary.getReviewInfo());
                text_time.setText(mWorkDiary.getCreateTime());
                String DiQuTianQi=mWorkDiary.getWeather();
                // Weather is stored as "area/weather". Without a slash, both labels are set to a
                // blank space.
                if(TextUtils.isEmpty(mWorkDiary.getWeather())||!mWorkDiary.getWeather().contains("/")){
                    DiQuTv.setText(" ");
                    TianQiTv.setText(" ");
                }else{
                    // The limit -1 keeps trailing empty parts. Because a slash is present there
                    // are always at least two elements: "East/Sunny" gives "East" and "Sunny", and
                    // "East/" gives "East" and "".
                    String[] array = DiQuTianQi.split("/", -1);
                    DiQuTv.setText(array[0]);
                    TianQiTv.setText(array[1]);

                }


            } else if (mWorkDiary.getReviewState() == 1) {
                // A reviewed diary hides the upload button, so it cannot be reviewed again from
                // this screen.
                DiaryState.setText("已审阅");
                topbar_upload.setVisibility(View.GONE);
                SeeInteriorTv.setText(mWorkDiary.getDiaryDesc());
                String diquTianQi=mWorkDiary.getWeather();
                if(TextUtils.isEmpty(mWorkDiary.getWeather())||!mWorkDiary.getWeather().contains("/")){
                    DiQuTv.setText(" ");
                    TianQiTv.setText(" ");
                }else{
                    String[] array = diquTianQi.split("/", -1);
                    DiQuTv.setText(array[0]);
                    TianQiTv.setText(array[1]);

                }
                SeeInteriorTv.setTextColor(Color.parseColor("#787878"));
                Project project=dbStoreHelper.getProject(mWorkDiary.getProId());
                if(project!=null){
                    String project_name=project.getProjectName();
                    if(!TextUtils.isEmpty(project_name))
                        text_projectName.setText(project_name);
                }

                 realName = DBStoreHelper.getInstance(mContext).getRealNameByUserId(mWorkDiary.getDiaryUser());
                if (!TextUtils.isEmpty(realName)) {
                    RecordName.setText(realName);
                    // The title uses the first 10 characters of the create time, so the create
                    // time must be at least 10 characters long. The title is only changed when a
                    // real name was found for the diary user.
                    TopTitle.setText(">>" + mWorkDiary.getCreateTime().substring(0, 10) + realName+"日记");

                }
                ShenYueRen.setText(dbStoreHelper.getRealNameByUserId(AuthUtil.USERID));
                text_time.setText(mWorkDiary.getCreateTime());
                // Setting the stored score runs the watcher, which also loads num from it. The
                // inputs are disabled only after that.
                construct_number.setText(mWorkDiary.getReviewScore());
                construct_number.setEnabled(false);
                see_supervisior_evaluate.setEnabled(false);
                construct_minus.setEnabled(false);
                construct_add.setEnabled(false);
                see_supervisior_evaluate.setText(mWorkDiary.getReviewInfo());
                see_supervisior_evaluate.setTextColor(Color.parseColor("#787878"));
            }
        }


    }

    /**
     * Fills a section with read-only rows for process records. The delete icon is hidden and input
     * type TYPE_NULL stops the keyboard from editing the title. The arrow on each row opens the
     * matching process screen. A null or empty list hides the whole section.
     */
    private void setInitProcess(List<Record> check, final View parentLayout, String cate) {
        if (check != null && check.size() > 0) {
            parentLayout.setVisibility(View.VISIBLE);
            setDiaryCategory(parentLayout, cate);
            LinearLayout list_layout = (LinearLayout) parentLayout.findViewById(R.id.container_layout);
            int size = check.size();
            for (int i = 0; i < size; i++) {
                final Record tour_record = check.get(i);
                View child_tour = View.inflate(mContext, R.layout.item_work_diary, null);
                ImageView delete = (ImageView) child_tour.findViewById(R.id.delete_item_iv);
                ImageView enter_detail = (ImageView) child_tour.findViewById(R.id.enter_iv);
                EditText title_tour = (EditText) child_tour.findViewById(R.id.title_item_et);
                title_tour.setText(tour_record.info);
                delete.setVisibility(View.GONE);
                title_tour.setInputType(InputType.TYPE_NULL);
                enter_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The process is looked up by record id at click time, not when the row is
                        // built, so the screen shows the current database version.
                        com.bratenor.nsc1.db.model.Process process = dbStoreHelper.getProcess(tour_record.recordId);
                        if (process != null) {
                            // getProcessType is compared with the boxed ints 3, 2 and 1, which
                            // open the acceptance, follow-up and supervision screens. Any other
                            // type, or a missing process, does nothing on click.
                            if (process.getProcessType().equals(3)) {
                                Intent intent = new Intent(mContext, SeeConstYSActivity.class);
                                intent.putExtra("EDIT_TYPE", 101);

                                intent.putExtra("INTENT_YS_DATA", process);
                                startActivity(intent);
                            } else if (process.getProcessType().equals(2)) {
                                Intent intent = new Intent(mContext, WatchFollowUpInfoActivity.class);
                                intent.putExtra("EDIT_TYPE", 101);
                                intent.putExtra("flag", 51);
                                intent.putExtra("INTENT_FLLOW_DATA", process);
                                startActivity(intent);
                            } else if (process.getProcessType().equals(1)) {
                                Intent intent = new Intent(mContext, SupervisionDuBanActivity.class);
                                intent.putExtra("flag", 52);
                                intent.putExtra("data", process);
                                startActivity(intent);
                            }

                        }
                    }
                });
                // The row keeps its Record as its tag, so later code can find the record behind a
                // view.
                child_tour.setTag(tour_record);
                list_layout.addView(child_tour);
            }
        } else {
            parentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same row building as setInitProcess, but the rows point to work records. A click loads the
     * WorkRecord by id and sends it to a screen chosen by its record type string.
     */
    private void setInitRecords(List<Record> tour, final View parentLayout, String cate) {
        if (tour != null && tour.size() > 0) {
            parentLayout.setVisibility(View.VISIBLE);
            setDiaryCategory(parentLayout, cate);
            LinearLayout list_layout = (LinearLayout) parentLayout.findViewById(R.id.container_layout);
            int size = tour.size();
            for (int i = 0; i < size; i++) {
                final Record tour_record = tour.get(i);
                View child_tour = View.inflate(mContext, R.layout.item_work_diary, null);
                ImageView delete = (ImageView) child_tour.findViewById(R.id.delete_item_iv);
                ImageView enter_detail = (ImageView) child_tour.findViewById(R.id.enter_iv);
                EditText title_tour = (EditText) child_tour.findViewById(R.id.title_item_et);
                title_tour.setText(tour_record.info);
                delete.setVisibility(View.GONE);
                title_tour.setInputType(InputType.TYPE_NULL);
                enter_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkRecord workRecord = dbStoreHelper.getWorkRecord(tour_record.recordId);
                        if (workRecord != null) {
                            // RECORD_02_01 to RECORD_02_05 each open their own form with EDIT_TYPE
                            // 101 and the "bianhao" and "pangzhanId" extras from the record's
                            // number and id.
                            if (workRecord.getRecordType().equals("RECORD_02_01"))
                            {
                                Intent intent = new Intent(mContext, AddCommonUseActivity.class);
                                intent.putExtra("EDIT_TYPE", 101);


                                intent.putExtra("INTENT_DATA", (WorkRecord) workRecord);
                                intent.putExtra("bianhao", ((WorkRecord) workRecord).getRecordNumber());
                                intent.putExtra("pangzhanId", ((WorkRecord) workRecord).getId());
                                startActivity(intent);
                            } else if (workRecord.getRecordType().equals("RECORD_02_02")) {
                                Intent intent = new Intent(mContext, WaterproofConstructionActivity.class);
                                intent.putExtra("EDIT_TYPE", 101);

                                intent.putExtra("bianhao", ((WorkRecord) workRecord).getRecordNumber());
                                intent.putExtra("pangzhanId", ((WorkRecord) workRecord).getId());
                                intent.putExtra("INTENT_DATA", (WorkRecord) workRecord);

                                startActivity(intent);
                            } else if (workRecord.getRecordType().equals("RECORD_02_03")) {
                                Intent intent = new Intent(mContext, AddBackFillActivity.class);
                                intent.putExtra("EDIT_TYPE", 101);
                                intent.putExtra("bianhao", ((WorkRecord) workRecord).getRecordNumber());
                                intent.putExtra("pangzhanId", ((WorkRecord) workRecord).getId());

                                intent.putExtra("INTENT_DATA", (WorkRecord) workRecord);

                                startActivity(intent);
                            } else if (workRecord.getRecordType().equals("RECORD_02_04")) {
                                Intent intent = new Intent(mContext, ConcreteOpusFacereActivity.class);
                                intent.putExtra("EDIT_TYPE", 101);

                                intent.putExtra("bianhao", ((WorkRecord) workRecord).getRecordNumber());
                                intent.putExtra("pangzhanId", ((WorkRecord) workRecord).getId());

                                intent.putExtra("INTENT_DATA", (WorkRecord) workRecord);
                                startActivity(intent);
                            } else if (workRecord.getRecordType().equals("RECORD_02_05")) {
                                Intent intent = new Intent(mContext, AddConcreteFilledActivity.class);
                                intent.putExtra("EDIT_TYPE", 101);
                                intent.putExtra("bianhao", ((WorkRecord) workRecord).getRecordNumber());
                                intent.putExtra("pangzhanId", ((WorkRecord) workRecord).getId());

                                intent.putExtra("INTENT_DATA", (WorkRecord) workRecord);

                                startActivity(intent);
                            } else {
                                // Every other record type opens AddSuperRecordActivity, with only
                                // EDIT_TYPE and the record itself.
                                Intent intent = new Intent(mContext, AddSuperRecordActivity.class);
                                intent.putExtra("EDIT_TYPE", 101);
                                intent.putExtra("INTENT_DATA", (WorkRecord) workRecord);
                                startActivity(intent);
                            }
                        } else {
                            // Unlike process rows, a work record that is missing from the database
                            // shows a toast.
                            showShortToast("当前记录不存在");
                        }
                    }
                });
                child_tour.setTag(tour_record);
                list_layout.addView(child_tour);
            }
        } else {
            parentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置各种日报的lay的分类
     */
    private void setDiaryCategory(View parentLayout, String cate) {
        TextView title = (TextView) parentLayout.findViewById(R.id.title_layout_tv);
        title.setText(cate);
    }

    /**
     * Parses a JSON array of Record objects. The TypeToken keeps the generic List<Record> type,
     * which Gson needs to build Record elements. Null or empty input gives null, which the callers
     * treat as an empty section. Malformed JSON makes Gson throw.
     */
    private List<Record> getRecord(String result) {
        List<Record> record = null;
        Gson gson = new Gson();

        java.lang.reflect.Type type = new TypeToken<List<Record>>() {
        }.getType();
        record = gson.fromJson(result, type);
        return record;
    }

    //设置工程量的输入过滤器
    class OnTextChangeListener implements TextWatcher {


        /**
         * Checks each change to the score box and keeps num within 0 to 100. Calling setText here
         * runs this method again with the corrected text, and that second run updates num.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String str = s.toString();
            // Clearing the box resets num to 0, so a following plus click shows 1.
            if (str == null || str.equals("")) {
                num = 0;
            } else {
                // Text longer than three characters is ignored and num keeps its old value, so
                // parseInt never sees more than three digits.
                if (str.length() > 3) {
                    return;
                }
                // TYPE_CLASS_NUMBER normally limits input to digits. The minus button can still
                // produce "-1", which parses to a negative value.
                int value =   Integer.parseInt(str);

                // For example, num 0 and minus gives "-1". That resets num and the text to 0 and
                // shows a toast asking for a number above 0.
                if (value < 0) {
                    num = 0;

                    construct_number.setText(String.valueOf(num));
                    Toast.makeText(SeeSpuerDiaryActivity.this, "请输入一个大于0的数字", Toast.LENGTH_SHORT).show();
                } else if (value > 100) {
                    // For example, num 100 and plus gives "101". num is set to 100 and the text to
                    // "100", and the check below sets "100" again, so there are two toasts.
                    if (value == 101) {
                        num = 100;

                        construct_number.setText(String.valueOf(num));
                        Toast.makeText(SeeSpuerDiaryActivity.this, "最高限制为100分", Toast.LENGTH_SHORT).show();
                    }
                    // Values from 102 to 999 put back the last accepted num. Typing "250" after 25
                    // shows "25" again.
                    if (value > 100) {

                        construct_number.setText(String.valueOf(num));
                        Toast.makeText(SeeSpuerDiaryActivity.this, "最高限制为100分", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For an accepted value the cursor moves to the end, so typing keeps adding
                    // digits on the right.
                    construct_number.setSelection(construct_number.getText().toString().length());
                    num = value;
                }
            }
        }


        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * Plus and minus change num by one and write it to the box. The watcher then clamps the
     * result, so these handlers can step outside 0 to 100 for a moment without keeping it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.construct_minus:
                num--;
                construct_number.setText(String.valueOf(num));

                break;
            case R.id.construct_add:
                num++;

                construct_number.setText(String.valueOf(num));

                break;
        }

    }

    @Override
    protected void onDestroy() {

        //将键盘关闭
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The score box's window token is used to close any open soft keyboard before the activity
        // is torn down.
        imm.hideSoftInputFromWindow(construct_number
                .getWindowToken(), 0);
        super.onDestroy();

    }

    /**
     * BaseActivity inflates this layout, so every id looked up in initUI must exist in it.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_see_supervisior_diary;
    }

    /**
     * The fixed top bar title. initData later sets the look_text title separately with date and
     * user name.
     */
    @Override
    protected String setTopbarTitle() {

        return "日记";
    }

}
