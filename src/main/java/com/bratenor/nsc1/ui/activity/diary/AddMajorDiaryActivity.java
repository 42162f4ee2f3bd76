/*
 * Screen for writing, editing or viewing the current user's daily work diary, built from today's
 * work records and processes in the local database. The EDIT_TYPE extra picks the mode in
 * initData: 101 shows a stored WorkDiary read-only, 102 builds the sections from today's records,
 * and 103 reloads today's saved diary for editing. Each section is a container of inflated rows
 * whose view tag holds a Diary or a Record. On save, getDiaryStr and getRecordStr read those tags
 * back with the edited row text and serialize them into JSON fields of the WorkDiary. Photos live
 * in the static Bimp.tempSelectBitmap list, which initView clears, the camera result appends to,
 * and saveRecordFilePath persists after a successful save.
 */
package com.bratenor.nsc1.ui.activity.diary;

import com.bratenor.nsc1.api.bean.RecordFilePath;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.AdditionBeforeGridAdapter;
import com.bratenor.nsc1.adapter.picture.AdditionGridAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.adapter.spinner.WeatherAdapter;
import com.bratenor.nsc1.api.bean.Diary;
import com.bratenor.nsc1.api.bean.Record;
import com.bratenor.nsc1.api.bean.WeatherBean;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.construct.SeeConstYSActivity;
import com.bratenor.nsc1.ui.activity.home.PangZhanPicture;
import com.bratenor.nsc1.ui.activity.home.PictureEnlargeActivity;
import com.bratenor.nsc1.ui.activity.record.AddSuperRecordActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddCommonUseActivity;
import com.bratenor.nsc1.ui.activity.supervision.WatchFollowUpInfoActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up.SupervisionDuBanActivity;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.SharedPreferencesUtils;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.util.WeatherUtils;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddMajorDiaryActivity extends BaseActivity {
    /**
     * Path handed to the camera when the add cell is tapped; onActivityResult then replaces it
     * with the thumbnail path before copying the file, so it must be set before the camera is
     * started.
     */
    private String mCameraFilePath = "";
    private String modifyState;
    /**
     * Mode from the EDIT_TYPE extra: 101 read-only detail, 102 diary built from today's records,
     * 103 edit of today's stored diary. Any other value, including the default -1, makes initData
     * set nothing up.
     */
    private int enterType;
    private TextView RegionDiQu;
    private String realName;
    private String SprojectName;
    /**
     * Filled asynchronously by the single location request in initData; it stays null when GPS is
     * off or no fix has arrived before a photo is taken, and is passed on as is to the thumbnail
     * step.
     */
    private TencentLocation location=null;
    /**
     * Passed as the info argument when Record tags are built in addProcessToContainer;
     * getRecordStr overwrites each tag's info with the row text at save time, so this value does
     * not reach the stored JSON.
     */
    private String info="";

    private EditText add_majordmo_interior, add_majordomo_conference;
    private EditText add_majordmo_QiTa;
    private TextView majordomo_diary_name, majordomo_name, majordomo_time;
    private TextView majordomo_diary_TianQi;
    private Spinner regionSpinner;
    private View patrolLayout, checkLayout, sideLayout, safeLayout;
    private View superviseLayout, followUpLayout, otheLayout;
    private TextView toptitle;

    /**
     * Diary being shown or edited: taken from the intent in mode 101, loaded as today's diary in
     * 102 and 103, or created on first save when none exists. Whether it is null decides between
     * the confirm-and-overwrite path and the create path in setSubmitClick.
     */
    private WorkDiary workDiary;

    public static final String INTENT_DIARY_DATA = "INTENT_DIARY_DATA";

    private WeatherAdapter weatherAdapter;
    private List<WeatherBean> weatherBeans;
    private WeatherBean weatherBean;

    private AutoMeasureGridView gridView;
    private AdditionGridAdapter gridAdapter;

    /**
     * Attachments already linked to a diary opened in mode 103, collected from its stored file
     * ids.
     */
    private List<Attachment> delattachments=new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_add_majordomo_diary;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Bimp.tempSelectBitmap is static and outlives this screen, so photos left from an earlier
        // screen would otherwise be shown here and saved with this diary.
        if (Bimp.tempSelectBitmap != null) {
            Bimp.tempSelectBitmap.clear();
        }
        // Read once here; initData switches on it later.
        enterType = getIntent().getIntExtra("EDIT_TYPE", -1);
        add_majordmo_interior = (EditText) findViewById(R.id.add_majordmo_interior);// 内业
        add_majordomo_conference = (EditText) findViewById(R.id.add_majordomo_conference);


        add_majordmo_QiTa = (EditText) findViewById(R.id.add_majordmo_QiTa);// 其他;

        majordomo_diary_name = (TextView) findViewById(R.id.majordomo_diary_name);// 项目名称;
        majordomo_name = (TextView) findViewById(R.id.majordomo_name);// 姓名;
        majordomo_time = (TextView) findViewById(R.id.majordomo_time);// 时间
        majordomo_diary_TianQi = (TextView) findViewById(R.id.majordomo_diary_TianQi);// 天气;
        regionSpinner = (Spinner) findViewById(R.id.region_spinner);// 选择区域spiner；
        patrolLayout = findViewById(R.id.patrol_layout);
        checkLayout = findViewById(R.id.check_layout);
        sideLayout = findViewById(R.id.side_layout);
        safeLayout = findViewById(R.id.safe_layout);
        superviseLayout = findViewById(R.id.supervise_layout);
        followUpLayout = findViewById(R.id.follow_up_layout);
        otheLayout = findViewById(R.id.other_layout);
        toptitle = (TextView) findViewById(R.id.toptitle);

        RegionDiQu = (TextView) findViewById(R.id.region_diqu);
        gridView = (AutoMeasureGridView) findViewById(R.id.addition_grid);
        // The same weather list backs the spinner and is handed again to
        // CommonUtils.setSpinnerAdapter, together with the weather text view, in modes 102 and
        // 103.
        weatherBeans = WeatherUtils.getWeatherList();
        weatherAdapter = new WeatherAdapter(mContext, weatherBeans);
        regionSpinner.setAdapter(weatherAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A single fresh location is requested only when the GPS provider is on. The callback runs
        // on the main looper and only stores the fix, so a photo taken before it arrives gets a
        // null location. Errors from the request are printed and ignored so the screen still
        // loads.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        TencentLocationManager  mLocationManager = TencentLocationManager.getInstance(getApplicationContext());
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try{
                mLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
                            @Override
                            public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                                location=tencentLocation;
                            }
                            @Override
                            public void onStatusUpdate(String s, int i, String s1) {
                            }
                        }
                        , Looper.getMainLooper());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Mode setup runs right after the location request is sent, without waiting for its
        // result.
        initData();
    }

    public void initData() {
        // There is no default branch, so an unknown EDIT_TYPE leaves all fields empty and installs
        // no save handler.
        switch (enterType) {

            // Read-only mode: the region is shown as plain text instead of the spinner, the text
            // fields are greyed and unfocusable, and no done listener is installed, so nothing can
            // be saved from here.
            case 101://详情

                RegionDiQu.setVisibility(View.VISIBLE);
                regionSpinner.setVisibility(View.GONE);

                workDiary = (WorkDiary) getIntent().getSerializableExtra(INTENT_DIARY_DATA);
                if (workDiary != null) {
                    // Weather is stored as region/weather. The contains check guarantees that
                    // split with limit -1 gives at least two parts, so strings[1] exists: "A/B"
                    // gives ["A","B"] and "A/" gives ["A",""]. Text after a second slash is not
                    // shown.
                    if (!TextUtils.isEmpty(workDiary.getWeather()) && workDiary.getWeather().contains("/")) {
                        String[] strings=workDiary.getWeather().split("/", -1);
                        RegionDiQu.setText(strings[0]);
                        majordomo_diary_TianQi.setText(strings[1]);
                    }else{
                        RegionDiQu.setText("");
                        majordomo_diary_TianQi.setText("");
                    }

                    // The project name is shown only when the project and a non-empty name are
                    // both found; otherwise the layout's default text stays.
                    Project project=dbStoreHelper.getProject(workDiary.getProId());
                    if (project!=null){
                        String name=project.getProjectName();
                        if (!TextUtils.isEmpty(name)){
                            majordomo_diary_name.setText(name);
                        }
                    }

                    // The name is resolved from the diary's own user, not the logged-in user as in
                    // modes 102 and 103.
                    realName=DBStoreHelper.getInstance(mContext).getRealNameByUserId(workDiary.getDiaryUser());
                    if (!TextUtils.isEmpty(realName)) {
                        majordomo_name.setText(realName);
                    }
                    // Unlike the other modes, this shows the stored diary time rather than the
                    // current date.
                    majordomo_time.setText(workDiary.getDiaryTime().toString());

                    add_majordmo_interior.setText(workDiary.getEnterExterCommInfo());
                    add_majordomo_conference.setText(workDiary.getMeetingInfo());
                    add_majordmo_QiTa.setText(workDiary.getDiaryDesc());

                    add_majordmo_interior.setTextColor(Color.parseColor("#797979"));
                    add_majordomo_conference.setTextColor(Color.parseColor("#797979"));
                    add_majordmo_QiTa.setTextColor(Color.parseColor("#797979"));
                    add_majordmo_interior.setFocusable(false);
                    add_majordomo_conference.setFocusable(false);
                    add_majordmo_QiTa.setFocusable(false);

                    // The title uses today's date string, not the diary's own time shown above.
                    toptitle.setText(Utils.getCurrentDayStr() + realName + "总监日记");
                    // Each section is rebuilt from the JSON in its field; a null or empty field
                    // parses to null and the section is hidden. sideLayout is not filled in this
                    // mode.
                    setInitDiary(getDiary(workDiary.getTourInfo()), patrolLayout, "巡    视");
                    setInitDiary(getDiary(workDiary.getSafeInfo()), safeLayout, "安    全");
                    setInitDiary(getDiary(workDiary.getOtherInfo()), otheLayout, "其    它");
                    setInitProcess(getRecord(workDiary.getCheckINfo()), checkLayout, "验    收");
                    setInitProcess(getRecord(workDiary.getSuperviseInfo()), superviseLayout, "督    办");
                    setInitProcess(getRecord(workDiary.getFollowINfo()), followUpLayout, "跟    进");

                    // The stored file ids feed both the adapter and the click handler, so a tapped
                    // position indexes the same list of images.
                    final List<RecordFilePath> recordFilePaths = Bimp.getRecordFilePathList(workDiary.getFileids());
                    AdditionBeforeGridAdapter beforeGridAdapter = new AdditionBeforeGridAdapter(mContext, recordFilePaths);
                    gridView.setAdapter(beforeGridAdapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(mContext, PictureEnlargeActivity.class);
                            intent.putExtra("image_urls", (Serializable) recordFilePaths);
                            intent.putExtra("image_index", position);
                            startActivity(intent);
                        }
                    });
                }

                break;

            case 102:

                // modifyState starts as ADD and becomes MOD below when a diary for today already
                // exists.
                modifyState = "ADD";//ADD 表示新增

                // Looks up the current user's diary for the current project and day; when found,
                // setSubmitClick offers to overwrite it rather than create a second one.
                workDiary = dbStoreHelper.getWorkDiaryDesc(AuthUtil.PROID, AuthUtil.USERID, Utils.getCurrentDayStr());
                if (workDiary != null) {
                    String realName = DBStoreHelper.getInstance(mContext).getRealNameByUserId(AuthUtil.USERID);
                    if (!TextUtils.isEmpty(realName)) {
                        majordomo_name.setText(realName);
                    }
                    modifyState = "MOD";

                    Project project=dbStoreHelper.getProject(workDiary.getProId());
                    if (project!=null){
                        String name=project.getProjectName();
                        if (!TextUtils.isEmpty(name)){
                            majordomo_diary_name.setText(name);
                        }
                    }

                    // In this branch the existing diary's text fields are not loaded into the
                    // editors; the sections are rebuilt from today's records by getWorkRecord
                    // below.
                    majordomo_time.setText(Utils.getCurrentDateStr());

                    toptitle.setText(Utils.getCurrentDayStr() + realName + "总监日记");
                } else {
                    String realName = DBStoreHelper.getInstance(mContext).getRealNameByUserId(AuthUtil.USERID);
                    if (!TextUtils.isEmpty(realName))
                        majordomo_name.setText(realName);

                    // With no diary yet, the project comes straight from AuthUtil.PROID and its
                    // name is trimmed before display.
                    Project project = DBStoreHelper.getInstance(mContext).getProject(AuthUtil.PROID);
                    if (project != null) {
                        majordomo_diary_name.setText(StringUtil.trim(project.getProjectName()));
                    }

                    majordomo_time.setText(Utils.getCurrentDateStr());
                    toptitle.setText(Utils.getCurrentDayStr() + realName + "总监日记");
                }
                // Sections are rebuilt from today's database records whether or not a diary for
                // today already exists.
                getWorkRecord();
                setSubmitClick();
                CommonUtils.setSpinnerAdapter(regionSpinner, weatherAdapter, majordomo_diary_TianQi, weatherBeans);

                gridAdapter = new AdditionGridAdapter(mContext);
                gridView.setAdapter(gridAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                        // The cell after the last photo is the add button: a tap at an index equal
                        // to the list size starts a capture with a fresh time-stamped file name,
                        // and any lower index previews the selection. With 2 photos, positions 0
                        // and 1 open the preview and position 2 starts a capture.
                        if (position == Bimp.tempSelectBitmap.size()) {
                            mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                            CommonUtils.selectPicture(AddMajorDiaryActivity.this, ConstantValue.permission, mCameraFilePath);
                        } else {
                            ArrayList<ImageItem> selEdBitmap = Bimp.tempSelectBitmap;
                            Intent intent = new Intent(AddMajorDiaryActivity.this, PangZhanPicture.class);
                            intent.putExtra("image_urls", selEdBitmap);
                            intent.putExtra("image_index", position);
                            startActivity(intent);
                        }

                    }
                });

                break;

            case 103:
                // If today's diary is missing, this mode sets nothing up, not even the save
                // handler.
                workDiary = dbStoreHelper.getWorkDiaryDesc(AuthUtil.PROID, AuthUtil.USERID, Utils.getCurrentDayStr());
                if (workDiary != null) {
                    // Restores all seven sections, sideLayout included, through the CommonUtils
                    // helpers instead of the local methods used by mode 101.
                    getWorkRecords();

                    String realName = DBStoreHelper.getInstance(mContext).getRealNameByUserId(AuthUtil.USERID);
                    if (!TextUtils.isEmpty(realName)) {
                        majordomo_name.setText(realName);
                        // The title is set only when a real name is found.
                        toptitle.setText(Utils.getCurrentDayStr() + realName + "总监日记");
                    }

                    add_majordmo_interior.setText(workDiary.getEnterExterCommInfo());
                    add_majordomo_conference.setText(workDiary.getMeetingInfo());
                    add_majordmo_QiTa.setText(workDiary.getDiaryDesc());

                    modifyState = "MOD";

                    Project project = dbStoreHelper.getProject(AuthUtil.PROID);
                    if (project != null) {
                        majordomo_diary_name.setText(project.getProjectName());
                    }
                    majordomo_time.setText(Utils.getCurrentDateStr());

                    setSubmitClick();
                    CommonUtils.setSpinnerAdapter(regionSpinner, weatherAdapter, majordomo_diary_TianQi, weatherBeans);

                    //绑定 图片列表
                    ArrayList<Attachment> fileIds = Bimp.setAttachmentImg(workDiary.getFileids());
                    // Only a non-empty result is added, so delattachments stays empty for a diary
                    // without files.
                    if (fileIds != null && fileIds.size() > 0) {
                        delattachments.addAll(fileIds);
                    }

                    gridAdapter = new AdditionGridAdapter(mContext);
                    gridView.setAdapter(gridAdapter);

                    // Taps below the photo count open the stored images by index in this list,
                    // while the add cell is still found by comparing with the size of
                    // Bimp.tempSelectBitmap.
                    final List<RecordFilePath> recordFilePaths = Bimp.getRecordFilePathList(workDiary.getFileids());
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            if (position == Bimp.tempSelectBitmap.size()) {
                                mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                                CommonUtils.selectPicture(AddMajorDiaryActivity.this, ConstantValue.permission, mCameraFilePath);
                            } else {
                                Intent intent = new Intent(mContext, PictureEnlargeActivity.class);
                                intent.putExtra("image_urls", (Serializable) recordFilePaths);
                                intent.putExtra("image_index", position);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Builds the rows of a stored section: each Diary parsed from JSON becomes a disabled row with
     * its delete icon hidden and the Diary as its tag. The matching WorkRecords are fetched in one
     * query so each row's enter icon can open the full record. A null or empty list hides the
     * section.
     */
    private void setInitDiary(List<Diary> diaryList, final View containerItemView, String title) {
        if (diaryList != null && diaryList.size() > 0) {
            containerItemView.setVisibility(View.VISIBLE);

            setDiaryCategory(containerItemView, title);

            LinearLayout containerLayout = (LinearLayout) containerItemView.findViewById(R.id.container_layout);

            int listSize = diaryList.size();
            // Builds the quoted id list for getWorkRecordByIds. The leading '-1' keeps the list
            // non-empty and lets every id be prefixed with a comma; sqlEscapeString wraps each id
            // in single quotes and doubles any inner quote, so ids a and b give '-1','a','b'.
            StringBuffer sb = new StringBuffer("'-1'");
            for (int i = 0; i < listSize; i++) {
                sb.append(",").append(DatabaseUtils.sqlEscapeString(String.valueOf(diaryList.get(i).recordId)));
            }
            List<WorkRecord> dbRecordsList = dbStoreHelper.getWorkRecordByIds(sb.toString());
            final HashMap<String, WorkRecord> recordHashMap = new HashMap<>();

            // Indexed by id so each row can find its record directly; an id with no stored record
            // maps to null, and that null is what the intent extra then carries.
            for (WorkRecord record : dbRecordsList) {
                recordHashMap.put(record.getId(), record);
            }

            for (int i = 0; i < listSize; i++) {
                final Diary diary = diaryList.get(i);
                final View itemLayout = View.inflate(mContext, R.layout.item_work_diary, null);
                final ImageView deleteIV = (ImageView) itemLayout.findViewById(R.id.delete_item_iv);
                ImageView enterImageView = (ImageView) itemLayout.findViewById(R.id.enter_iv);
                EditText titleET = (EditText) itemLayout.findViewById(R.id.title_item_et);

                // Rows in this read-only section cannot be edited.
                titleET.setEnabled(false);

                titleET.setText(diary.info);

                deleteIV.setVisibility(View.GONE);

                enterImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, AddSuperRecordActivity.class);
                        intent.putExtra("EDIT_TYPE", 101);
                        intent.putExtra("INTENT_DATA", recordHashMap.get(diary.recordId));
                        startActivity(intent);
                    }
                });

                itemLayout.setTag(diary);
                containerLayout.addView(itemLayout);
            }
        } else {
            // Sections without stored entries are hidden entirely.
            containerItemView.setVisibility(View.GONE);
        }
    }

    /**
     * Installs the top bar done action, which checks the id, user and weather, then creates or
     * overwrites the diary. Exceptions thrown while checking or building the new diary are caught
     * and shown as a toast with their message.
     */
    private void setSubmitClick() {
        setTopbarDoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    String id;
                    // An existing diary keeps its id and a new one gets a UUID, so the empty check
                    // below only stops a stored diary that has no id.
                    if (workDiary != null) {
                        id = workDiary.getId();
                    } else {
                        id = Utils.getUUID();
                    }

                    if (TextUtils.isEmpty(id)) {
                        return;
                    }

                    // The user is looked up by AuthUtil.USERID through the user-name lookup, and
                    // its id, not USERID itself, is written into diaryUser.
                    final User user = DBStoreHelper.getInstance(mContext).getUserByUserName(AuthUtil.USERID);
                    if (user == null) {
                        Toast.makeText(mContext, "对应的用户不存在！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Weather is checked on the text view that the spinner helper fills; saving
                    // stops with a prompt when it is blank after trimming.
                    String tianqi = majordomo_diary_TianQi.getText().toString();
                    if (TextUtils.isEmpty(StringUtil.trim(tianqi))) {
                        showShortToast("您还未添加天气，请填写！");
                        return;
                    }

                    if (workDiary != null) {

                        // Only a diary still in local state ADD or MOD may be overwritten, and
                        // only after confirmation; any other state refuses the save with a toast.
                        // A null state throws here and ends in the catch below.
                        if (workDiary.getLocalModifyState().equals("ADD")
                                || workDiary.getLocalModifyState().equals("MOD")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddMajorDiaryActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("确定要覆盖当前的日记吗？");

                            final String finalId = id;
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Runs later on the dialog click, outside the try above, so
                                    // exceptions from here are not turned into a toast.
                                    DBStoreHelper dbStoreHelper = DBStoreHelper.getInstance(mContext);
                                    workDiary.setId(finalId);
                                    workDiary.setProId(AuthUtil.PROID);
                                    workDiary.setDiaryUser(user.getId());
                                    workDiary.setDiaryType("DIARY_01");
                                    // The diary time and both create and modify times are all set
                                    // to the current date, so an overwrite also resets the create
                                    // fields.
                                    workDiary.setDiaryTime(Utils.getCurrentDateStr());

                                    workDiary.setEnterExterCommInfo(add_majordmo_interior.getText().toString());
                                    workDiary.setMeetingInfo(add_majordomo_conference.getText().toString());
                                    workDiary.setDiaryDesc(add_majordmo_QiTa.getText().toString());

                                    // The stored weather comes from SharedPreferencesUtils, not
                                    // from the text view checked above.
                                    workDiary.setWeather(SharedPreferencesUtils.getWeather());

                                    workDiary.setReviewUser(AuthUtil.USERID);
                                    workDiary.setReviewState(1);
                                    // Each section is serialized from the rows now on screen, so
                                    // rows removed with a delete icon are left out of the saved
                                    // JSON.
                                    workDiary.setTourInfo(getDiaryStr(patrolLayout));
                                    workDiary.setCheckINfo(getRecordStr(checkLayout));
                                    workDiary.setSiteInfo(getDiaryStr(sideLayout));
                                    workDiary.setSafeInfo(getDiaryStr(safeLayout));
                                    workDiary.setSuperviseInfo(getRecordStr(superviseLayout));
                                    workDiary.setFollowINfo(getRecordStr(followUpLayout));
                                    workDiary.setOtherInfo(getDiaryStr(otheLayout));
                                    workDiary.setCreateUserName(AuthUtil.USERID);
                                    workDiary.setCreateTime(Utils.getCurrentDateStr());
                                    workDiary.setCreateIp(Utils.getLocalHostIp());
                                    workDiary.setModifyUserName(AuthUtil.USERID);
                                    workDiary.setModifyTime(Utils.getCurrentDateStr());
                                    workDiary.setModifyIp(Utils.getLocalHostIp());
                                    workDiary.setLocalModifyUserName(AuthUtil.USERID);
                                    workDiary.setLocalModifyTime(Utils.getCurrentDateStr());

                                    // An ADD state is kept so the diary still counts as new; any
                                    // other state, which here can only be MOD, is written as MOD.
                                    if (!workDiary.getLocalModifyState().equals("ADD")) {

                                        workDiary.setLocalModifyState("MOD");
                                    } else {
                                        workDiary.setLocalModifyState("ADD");
                                    }
                                    workDiary.setFileids(Bimp.getAttachmentJsonStr());

                                    workDiary.setState(0);

                                    // saveWorkDiary returns -1 on failure, in which case nothing
                                    // else happens and the screen stays open. On success
                                    // attachments are stored, the list refresh and sync hint
                                    // events are posted, and the screen closes.
                                    if (dbStoreHelper.saveWorkDiary(workDiary) != -1) {
                                        saveRecordFilePath();
                                        EventBus.getDefault().post(new RecordEvent.UpdateSDiaryEvent());//更新列表数据
                                        EventBus.getDefault().post(new HomeEvent.SyncHint());//开启同步
                                        Toast.makeText(mContext, "日记保存成功！", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                }
                            });
                            builder.setNegativeButton("取消", null);
                            builder.show();
                        } else {
                            ShowToastUtils.showToast(AddMajorDiaryActivity.this, "日记已经同步到服务器,无法再次进行新增或修改日记");
                        }
                    } else {
                        DBStoreHelper dbStoreHelper = DBStoreHelper.getInstance(mContext);
                        // The new diary is stored in workDiary before saving, so if the save fails
                        // and done is tapped again, the confirm-and-overwrite path runs with state
                        // ADD.
                        workDiary = new WorkDiary();
                        workDiary.setId(id);
                        workDiary.setProId(AuthUtil.PROID);
                        workDiary.setDiaryUser(user.getId());
                        workDiary.setDiaryType("DIARY_01");
                        workDiary.setDiaryTime(Utils.getCurrentDateStr());
                        workDiary.setEnterExterCommInfo(add_majordmo_interior.getText().toString());
                        workDiary.setMeetingInfo(add_majordomo_conference.getText().toString());
                        workDiary.setDiaryDesc(add_majordmo_QiTa.getText().toString());

                        workDiary.setWeather(SharedPreferencesUtils.getWeather());

                        workDiary.setReviewUser(AuthUtil.USERID);
                        workDiary.setReviewState(1);
                        workDiary.setTourInfo(getDiaryStr(patrolLayout));
                        workDiary.setCheckINfo(getRecordStr(checkLayout));
                        workDiary.setSiteInfo(getDiaryStr(sideLayout));
                        workDiary.setSafeInfo(getDiaryStr(safeLayout));
                        workDiary.setSuperviseInfo(getRecordStr(superviseLayout));
                        workDiary.setFollowINfo(getRecordStr(followUpLayout));
                        workDiary.setOtherInfo(getDiaryStr(otheLayout));
                        workDiary.setCreateUserName(AuthUtil.USERID);
                        workDiary.setCreateTime(Utils.getCurrentDateStr());
                        workDiary.setCreateIp(Utils.getLocalHostIp());
                        workDiary.setModifyUserName(AuthUtil.USERID);
                        workDiary.setModifyTime(Utils.getCurrentDateStr());
                        workDiary.setModifyIp(Utils.getLocalHostIp());
                        workDiary.setLocalModifyUserName(AuthUtil.USERID);
                        workDiary.setLocalModifyTime(Utils.getCurrentDateStr());
                        // A newly created diary starts with local state ADD.
                        workDiary.setLocalModifyState("ADD");
                        workDiary.setFileids(Bimp.getAttachmentJsonStr());

                        workDiary.setState(0);

                        if (dbStoreHelper.saveWorkDiary(workDiary) != -1) {
                            saveRecordFilePath();
                            EventBus.getDefault().post(new RecordEvent.UpdateSDiaryEvent());//更新列表数据
                            EventBus.getDefault().post(new HomeEvent.SyncHint());//开启同步
                            Toast.makeText(mContext, "日记保存成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }catch (Exception e){
                    showShortToast("保存日记异常(AddMajorDiaryActivity)：" + e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Today's processes fill the supervise, check and follow sections by process type 1, 3 and 2,
     * the same codes the row click handlers branch on. Today's work records fill the patrol, safe
     * and other sections by record type. sideLayout is not filled here.
     */
    private void getWorkRecord() {
        addProcessToContainer(superviseLayout, "督    办", 1);
        addProcessToContainer(checkLayout, "验    收", 3);
        addProcessToContainer(followUpLayout, "跟    进", 2);
        addViewToContainer(patrolLayout, "巡    视", "RECORD_01");
        addViewToContainer(safeLayout, "安    全", "RECORD_03");
        addViewToContainer(otheLayout, "其    它", "RECORD_04");
    }

    /**
     * Builds the rows of a stored process section. Each enter icon is tagged with the Process
     * found by the record's id; when none is found a no-data toast is shown instead. Types 3, 2
     * and 1 open the check, follow-up and supervise screens, and any other type does nothing.
     */
    private void setInitProcess(List<Record> records, final View containerItemView, String titleLayout) {
        if (records != null && records.size() > 0) {
            containerItemView.setVisibility(View.VISIBLE);
            setDiaryCategory(containerItemView, titleLayout);
            LinearLayout containerLayout = (LinearLayout) containerItemView.findViewById(R.id.container_layout);
            int recordSize = records.size();
            for (int i = 0; i < recordSize; i++) {
                final Record record = records.get(i);
                final View itemLayout = View.inflate(mContext, R.layout.item_work_diary, null);
                final ImageView deleteIV = (ImageView) itemLayout.findViewById(R.id.delete_item_iv);
                ImageView enterImageView = (ImageView) itemLayout.findViewById(R.id.enter_iv);
                EditText titleET = (EditText) itemLayout.findViewById(R.id.title_item_et);
                titleET.setText(record.info);
                titleET.setEnabled(false);
                deleteIV.setVisibility(View.GONE);
                // The Process is looked up once while building the row, not at click time.
                enterImageView.setTag(dbStoreHelper.getProcess(record.recordId));
                enterImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bratenor.nsc1.db.model.Process process = (com.bratenor.nsc1.db.model.Process) view.getTag();
                        if (process != null) {
                            if (process.getProcessType().equals(3)) {
                                Intent intent = new Intent(mContext, SeeConstYSActivity.class);
                                intent.putExtra("INTENT_YS_DATA", process);
                                startActivity(intent);
                            } else if (process.getProcessType().equals(2)) {
                                Intent intent = new Intent(mContext, WatchFollowUpInfoActivity.class);
                                intent.putExtra("flag", 51);
                                intent.putExtra("INTENT_FLLOW_DATA", process);
                                startActivity(intent);
                            } else if (process.getProcessType().equals(1)) {

                                Intent intent = new Intent(mContext, SupervisionDuBanActivity.class);
                                intent.putExtra("flag", 52);
                                intent.putExtra("data", process);
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The Record tag is what getRecordStr reads back when a diary is saved.
                itemLayout.setTag(record);
                containerLayout.addView(itemLayout);
            }
        } else {
            containerItemView.setVisibility(View.GONE);
        }
    }


    /**
     * Parses a JSON array of Record. Gson returns null for null or empty input, which
     * setInitProcess treats as an empty section; malformed JSON makes Gson throw.
     */
    private List<Record> getRecord(String recordInfo) {
        List<Record> records = new Gson().fromJson(recordInfo,
                new TypeToken<List<Record>>() {
                }.getType());
        return records;
    }

    /**
     * Parses a JSON array of Diary the same way; null or empty input gives null, which the section
     * builders treat as no entries.
     */
    private List<Diary> getDiary(String diaryInfo) {
        List<Diary> diaries = new Gson().fromJson(diaryInfo,
                new TypeToken<List<Diary>>() {
                }.getType());
        return diaries;
    }

    /**
     * Serializes a section's rows back to JSON. Each row tag must be a Record, and its info is
     * overwritten with the trimmed row text, so what the row shows is what is saved. A section
     * without rows gives [].
     */
    private String getRecordStr(View containerItemView) {
        List<Record> records = new ArrayList<Record>();
        LinearLayout containerLayout = (LinearLayout) containerItemView.findViewById(R.id.container_layout);
        View itemLayout;
        EditText titleET;
        Record record;
        for (int i = 0; i < containerLayout.getChildCount(); i++) {
            itemLayout = containerLayout.getChildAt(i);
            titleET = (EditText) itemLayout.findViewById(R.id.title_item_et);
            record = (Record) itemLayout.getTag();
            record.info = titleET.getText().toString().trim();
            records.add(record);
        }
        return new Gson().toJson(records);
    }

    /**
     * Same as getRecordStr for Diary-tagged rows: each tag's info is replaced with the trimmed row
     * text, and a section without rows gives [].
     */
    private String getDiaryStr(View containerItemView) {
        List<Diary> diaries = new ArrayList<Diary>();
        LinearLayout containerLayout = (LinearLayout) containerItemView.findViewById(R.id.container_layout);
        View itemLayout;
        EditText titleET;
        Diary diary;
        for (int i = 0; i < containerLayout.getChildCount(); i++) {
            itemLayout = containerLayout.getChildAt(i);
            titleET = (EditText) itemLayout.findViewById(R.id.title_item_et);
            diary = (Diary) itemLayout.getTag();
            diary.info = titleET.getText().toString().trim();
            diaries.add(diary);
        }
        return new Gson().toJson(diaries);
    }

    /**
     * Fills a section with today's processes of one type for the current project. A row is added
     * only when the process has a follow ProcessRecord; rows for other processes are built and
     * dropped. The row tag is a Record holding the process id, publisher id, user name, real name
     * and problem type.
     */
    private void addProcessToContainer(final View processView, String title, int process) {
        List<com.bratenor.nsc1.db.model.Process> processes = dbStoreHelper.getGenJin(Utils.getCurrentDayStr(), AuthUtil.PROID, process);
        if (processes != null && processes.size() > 0) {
            processView.setVisibility(View.VISIBLE);
            setDiaryCategory(processView, title);
            final LinearLayout containerLayout = (LinearLayout) processView.findViewById(R.id.container_layout);
            final int processSize = processes.size();
            for (int i = 0; i < processSize; i++) {
                final com.bratenor.nsc1.db.model.Process tItemProcess = processes.get(i);
                final View itemLayout = View.inflate(mContext, R.layout.item_work_diary, null);
                final ImageView deleteIV = (ImageView) itemLayout.findViewById(R.id.delete_item_iv);
                ImageView enterImageView = (ImageView) itemLayout.findViewById(R.id.enter_iv);
                EditText titleET = (EditText) itemLayout.findViewById(R.id.title_item_et);

                // Type 3 rows read 完成 followed by the address, title and stage text, joined by
                // dashes; other types show only the title.
                if (tItemProcess.getProcessType().equals(3)) {
                    titleET.setText("完成 " + CommonUtils.getAddressTextFromJson(tItemProcess.getExtendInfo()) +
                            "—" + tItemProcess.getProcessTitle() + "—" + CommonUtils.getYsProcessStage(tItemProcess.getProcessStage().intValue()));
                } else {
                    titleET.setText(tItemProcess.getProcessTitle());
                }

                // Deleting a row hides the whole section once it is empty; since getRecordStr
                // reads only the remaining rows, deleted rows are not saved.
                deleteIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        containerLayout.removeView(itemLayout);
                        if (containerLayout.getChildCount() == 0) {
                            processView.setVisibility(View.GONE);
                        }
                    }
                });

                // The icon carries the Process itself so the click handler can pick the target
                // screen from its type.
                enterImageView.setTag(tItemProcess);
                enterImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bratenor.nsc1.db.model.Process process = (com.bratenor.nsc1.db.model.Process) view.getTag();
                        if (process.getProcessType() == 3) {
                            Intent intent = new Intent(mContext, SeeConstYSActivity.class);
                            intent.putExtra("INTENT_YS_DATA", process);
                            startActivity(intent);
                        } else if (process.getProcessType() == 2) {
                            Intent intent = new Intent(mContext, WatchFollowUpInfoActivity.class);
                            intent.putExtra("flag", 51);
                            intent.putExtra("INTENT_FLLOW_DATA", process);
                            startActivity(intent);
                        } else if (process.getProcessType() == 1) {
                            Intent intent = new Intent(mContext, SupervisionDuBanActivity.class);
                            intent.putExtra("flag", 52);
                            intent.putExtra("data", process);
                            startActivity(intent);
                        }
                    }
                });

                ProcessRecord tProcessRecord = dbStoreHelper.getFollowProcessRecord(tItemProcess.getId());
                Record tRecord;
                if (tProcessRecord != null) {
                    User user = dbStoreHelper.getUser(tItemProcess.getProcessPublishers());
                    // Missing publisher, user name and real name become empty strings, and a null
                    // problem type becomes "0"; any other problem type is stored as its string
                    // form.
                    tRecord = new Record(tItemProcess.getId(), tItemProcess.getProcessPublishers() == null ? "" : tItemProcess.getProcessPublishers(), user == null || user.getUserName() == null ? "" : user.getUserName(), user == null || user.getRealName() == null ? "" : user.getRealName(), info, tProcessRecord.getProblemType() == null ? "0" : tProcessRecord.getProblemType() + "");
                    itemLayout.setTag(tRecord);
                    containerLayout.addView(itemLayout);
                }
            }
        } else {
            processView.setVisibility(View.GONE);
        }
    }


    /**
     * Fills a section with the current user's records for today of one record type. Empty content
     * is shown as 无, and because getDiaryStr saves the displayed text, 无 is what gets stored for
     * it. Rows whose user is not found are not added.
     */
    private void addViewToContainer(final View processView, String title, String state) {
        List<WorkRecord> workRecords = dbStoreHelper.getWorkRecordDesc(AuthUtil.USERID, Utils.getCurrentDayStr(), new String[]{state});
        if (workRecords != null && workRecords.size() > 0) {
            processView.setVisibility(View.VISIBLE);
            setDiaryCategory(processView, title);
            final LinearLayout containerLayout = (LinearLayout) processView.findViewById(R.id.container_layout);
            final int processSize = workRecords.size();
            for (int i = 0; i < processSize; i++) {
                final WorkRecord tItemRecord = workRecords.get(i);
                final View itemLayout = View.inflate(mContext, R.layout.item_work_diary, null);
                final ImageView deleteIV = (ImageView) itemLayout.findViewById(R.id.delete_item_iv);
                ImageView enterImageView = (ImageView) itemLayout.findViewById(R.id.enter_iv);
                EditText titleET = (EditText) itemLayout.findViewById(R.id.title_item_et);

                // The Diary tag below keeps the raw content, but only until save, when the row
                // text replaces it.
                String recordContent = tItemRecord.getRecordontent();
                if (TextUtils.isEmpty(recordContent)) {
                    titleET.setText("无");
                } else {
                    titleET.setText(recordContent);
                }

                deleteIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        containerLayout.removeView(itemLayout);
                        if (containerLayout.getChildCount() == 0) {
                            processView.setVisibility(View.GONE);
                        }
                    }
                });

                enterImageView.setOnClickListener(new View.OnClickListener() {
                    private Intent intent;

                    @Override
                    public void onClick(View v) {
                        if (tItemRecord.getRecordType() == "RECORD_02_01") {
                            intent = new Intent(mContext, AddCommonUseActivity.class);
                            intent.putExtra("EDIT_TYPE", 101);
                            startActivity(intent);
                        } else {
                            intent = new Intent(mContext, AddSuperRecordActivity.class);
                            intent.putExtra("EDIT_TYPE", 101);
                            intent.putExtra("INTENT_DATA", tItemRecord);
                            startActivity(intent);
                        }
                    }
                });

                // The row is added only when the record's user exists, and the Diary tag carries
                // that user's name fields.
                User user = dbStoreHelper.getUser(tItemRecord.getRecordUser());
                if (user != null) {
                    itemLayout.setTag(new Diary(tItemRecord.getId(), tItemRecord.getRecordUser(), user.getUserName(), user.getRealName(), recordContent));
                    containerLayout.addView(itemLayout);
                }
            }
        } else {
            processView.setVisibility(View.GONE);
        }
    }

    /**
     * @param title          日记的一个分类的标题
     */
    public void setDiaryCategory(View categoryLayout, String title) {
        // The category view must contain title_layout_tv; callers pass labels such as 巡    视 with
        // inner spaces.
        TextView subTitle = (TextView) categoryLayout.findViewById(R.id.title_layout_tv);
        subTitle.setText(title);
    }


    @Override
    protected String setTopbarTitle() {
        return "日记";
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Lets the multi-line field scroll inside a scrolling parent: each touch asks the parent
        // not to intercept, and lifting the finger releases that hold. Returning false leaves the
        // normal EditText handling in place.
        add_majordmo_interior.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        // Same scrolling hand-off for the conference field.
        add_majordomo_conference.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1020 is the camera capture started from onRequestPermissionsResult; 1030 only refreshes
        // the grid.
        switch (requestCode) {

            case 1020:
                if (resultCode == RESULT_OK) {//获取摄像头数据
                    // At most 9 photos are kept: a capture made at 9 or more is dropped without a
                    // message.
                    if (Bimp.tempSelectBitmap.size() < 9) {
                        try{
                            // The capture is reduced to a thumbnail, with the last location,
                            // possibly null, and that path replaces mCameraFilePath before the
                            // file is copied into the tmp folder. An empty path from saveFile
                            // stops with a toast, and any exception shows the same toast.
                            String smallfilepaths = BitmapUtils.getThumbnailFile(this, location,mCameraFilePath, 1000).file.toString();
                            mCameraFilePath = smallfilepaths;

                            String filePath = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                            if (TextUtils.isEmpty(filePath)) {
                                showShortToast("保存图片失败");
                                return;
                            }
                            ImageItem takePhoto = new ImageItem();
                            takePhoto.imagePath = new File(FileUtil.SAVE_DIR + "/" + filePath).getAbsolutePath();
                            // isExists false marks the photo as new, which is how
                            // saveRecordFilePath knows to store an attachment row for it.
                            takePhoto.isExists = false;
                            takePhoto.imageId = Utils.getUUID();

                            Bimp.tempSelectBitmap.add(takePhoto);

                            gridAdapter.notifyDataSetChanged();
                        }catch (Exception e){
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
        // The base class gets every result after local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores attachment rows only for newly taken photos, linking each to the saved diary's id
     * with type DIARY_01, then passes the whole selection, older photos included, to UpPicPrelude.
     * workDiary must already hold the saved id.
     */
    private void saveRecordFilePath() {
        ImageItem imageItem;
        int length = Bimp.tempSelectBitmap.size();
        for (int i = 0; i < length; i++) {
            imageItem = Bimp.tempSelectBitmap.get(i);
            if (!imageItem.isExists) {
                CommonUtils.saveAttachmentData(imageItem.imageId,workDiary.getId(), imageItem.imagePath, "DIARY_01");
            }
        }
        CommonUtils.UpPicPrelude(this, Bimp.tempSelectBitmap);
    }

    /**
     * Used by mode 103: unlike mode 101, it also restores sideLayout under the 旁    站 label.
     */
    private void getWorkRecords() {
        CommonUtils.setInitRecords(this, getDiary(workDiary.getTourInfo()), patrolLayout, "巡    视");
        CommonUtils.setInitRecords(this, getDiary(workDiary.getSafeInfo()), safeLayout, "安    全");
        CommonUtils.setInitRecords(this, getDiary(workDiary.getOtherInfo()), otheLayout, "其    它");
        CommonUtils.setInitRecords(this, getDiary(workDiary.getSiteInfo()), sideLayout, "旁    站");
        CommonUtils.setInitProcess(this, getRecord(workDiary.getCheckINfo()), checkLayout, "验    收");
        CommonUtils.setInitProcess(this, getRecord(workDiary.getSuperviseInfo()), superviseLayout, "督    办");
        CommonUtils.setInitProcess(this, getRecord(workDiary.getFollowINfo()), followUpLayout, "跟    进");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 321, the camera starts only if every permission in
        // ConstantValue.permission is granted at this moment, checked afresh instead of from
        // grantResults; the first missing one stops the check. The capture result comes back under
        // 1020.
        if (requestCode == 321){
            boolean hasGrantedPermission = true;
            for (String permission : ConstantValue.permission) {
                int permissionStatue = ContextCompat.checkSelfPermission(AddMajorDiaryActivity.this, permission);
                if(permissionStatue != PackageManager.PERMISSION_GRANTED){
                    hasGrantedPermission = false;
                    break;
                }
            }
            if (hasGrantedPermission) {
                Intent takePhotoIntent = CommonUtils.setCamera(mContext,mCameraFilePath);
                startActivityForResult(takePhotoIntent, 1020);
            } else {
                // When any permission is still missing, a long toast points the user to the system
                // settings instead.
                showLongToast("您有权限没有授权，请到设置中请授权\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
            }
        }
    }
}
