/*
 * Screen for creating, editing or viewing a site patrol record, chosen by the EDIT_TYPE extra: 102
 * builds an empty form, 103 fills it from a WorkRecord passed in the intent, and 101 shows that
 * record read-only. Photos for a new record collect in the static Bimp.tempSelectBitmap list, fed
 * by the camera result and shown in the attachment grid. The topbar done button validates the
 * form, writes a WorkRecord through DBStoreHelper, saves attachment rows for photos not yet
 * stored, posts refresh events and closes the screen. Location comes from a picker screen returned
 * on request 1011, while a one-shot geolocation fix, once it arrives, is passed along when camera
 * thumbnails are built.
 */
package com.bratenor.nsc1.ui.activity.record;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.AdditionBeforeGridAdapter;
import com.bratenor.nsc1.adapter.picture.AdditionGridAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.adapter.spinner.WeatherAdapter;
import com.bratenor.nsc1.api.bean.WeatherBean;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Constant.WorkRecord_Type;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.home.PangZhanPicture;
import com.bratenor.nsc1.ui.activity.home.PictureEnlargeActivity;
import com.bratenor.nsc1.ui.activity.selectlocation.LookLocationActivity;
import com.bratenor.nsc1.ui.activity.selectlocation.SelectLocationActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.SharedPreferencesUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.util.WeatherUtils;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: com.bratenor.nsc1.ui.activity.record
 * <p/>
 * Description:添加现场巡视记录
 */

public class AddSuperRecordActivity extends BaseActivity implements View.OnClickListener {

    private TextView marked_words;//项目标记
    private TextView projectNameTv;//项目名称
    private TextView locationTv;//位置信息
    private TextView recorderTv;//记录人
    private TextView text_type;//记录类型
    private TextView timeTv;//时间
    private EditText titleEditText;//标题名称
    private TextView additionTv;//附件
    private RadioButton look_btn; //巡视
    private RadioButton safety_btn; //安全
    private RadioButton other_btn;//其他
    private ScrollView scrollview;
    private EditText contentEditText;//内容
    private RadioGroup recordTypeGroup;//单选按钮
    private ImageView locationSelectIv;//定位
    private Spinner weatherSpinner;//选择天气
    private TextView weatherTv;
    private TextView RecordWeather;
    private AutoMeasureGridView gridView;//显示照相机照片的GridView
    private AdditionGridAdapter gridAdapter;
    //适配器可以从照相中添加
    private String mCameraFilePath = "";//照相取得的文件路径

    /**
     * Record shown in view mode, or the one built on submit; saveRecordFilePath reads its id, so
     * it must be assigned before that call.
     */
    private WorkRecord workRecord;
    private String file;

    /**
     * Address picker id and a quoted location string of the form
     * {'height':'0','long':'…','lat':'…'}; both start empty and are replaced from the intent in
     * create mode or from the picker result.
     */
    private String addressId = "";
    private String addressInfo = "";

    /**
     * Record type code saved with the record: RECORD_01 for patrol, RECORD_03 for safety,
     * RECORD_04 for other; kept in step with the radio group by its change listener.
     */
    private String recordType;
    /**
     * Mode from the EDIT_TYPE extra; the -1 default matches no case in initData, leaving the form
     * unfilled and the done button without a listener.
     */
    private int enterType;

    /**
     * Id for a new record, generated only in create mode; submit returns without saving while it
     * is empty.
     */
    private String recordUUid;

    private String realName;

    /**
     * Latest geolocation fix, written by the single-update callback on the main looper; stays null
     * until that callback runs or when GPS is off, and is passed as is to the thumbnail builder.
     */
    private TencentLocation location = null;//获取location

    /**
     * Extra key under which callers pass the WorkRecord for edit and view modes.
     */
    public static final String INTENT_DATA = "INTENT_DATA";
    public static final String TAG = "AddSuperRecordActivity";
    private ArrayList<Object> recordFilePaths;

    /**
     * Permissions checked before the camera opens; the permission result handler loops over this
     * same array.
     */
    private String[] permission = new String[]{Manifest.permission.CAMERA};


    @Override
    public int getContentView() {
        return R.layout.activity_add_super_record;
    }

    @Override
    protected String setTopbarTitle() {
        return "记录";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Checks only the GPS provider; if just network location is on, the else branch still runs
        // and shows the toast.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS 定位已开启时请求一次腾讯定位
        if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            // Any exception from the location request is swallowed, so location simply stays null.
            try {
                TencentLocationManager lm = TencentLocationManager.getInstance(getApplicationContext());
                lm.requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int err, String reason) {
                        location = tencentLocation;
                    }
                    @Override
                    public void onStatusUpdate(String p1, int p2, String p3) {
                    }
                }, Looper.getMainLooper());
            }catch (Exception e){
            }
        } else {
            location = null;
            Toast.makeText(AddSuperRecordActivity.this,"未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }
        // Runs the mode-specific setup right after the location request is queued; the fix arrives
        // asynchronously, so setup never waits for it.
        initData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Read here because initData switches on it; initData therefore depends on this method
        // having run first.
        enterType = getIntent().getIntExtra("EDIT_TYPE", -1);
        marked_words = (TextView) findViewById(R.id.marked_words);
        projectNameTv = (TextView) findViewById(R.id.project_name_tv);
        locationTv = (TextView) findViewById(R.id.location_tv);
        recorderTv = (TextView) findViewById(R.id.recorder_tv);
        text_type = (TextView) findViewById(R.id.text_type);
        timeTv = (TextView) findViewById(R.id.time_tv);
        look_btn = (RadioButton) findViewById(R.id.look_btn);
        safety_btn = (RadioButton) findViewById(R.id.safety_btn);
        other_btn = (RadioButton) findViewById(R.id.other_btn);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        titleEditText = (EditText) findViewById(R.id.title_edit_text);
        contentEditText = (EditText) findViewById(R.id.content_et);
        recordTypeGroup = (RadioGroup) findViewById(R.id.record_type_group);
        locationSelectIv = (ImageView) findViewById(R.id.location_select_iv);
        additionTv = (TextView) findViewById(R.id.addition_tv);
        weatherSpinner = (Spinner) findViewById(R.id.weather_spinner);
        weatherTv = (TextView) findViewById(R.id.weather_tv);
        RecordWeather = (TextView)findViewById(R.id.record_weather);
        gridView = (AutoMeasureGridView) findViewById(R.id.addition_grid);
        // Default type before any radio button fires, so a submit without touching the group saves
        // a patrol record.
        recordType = "RECORD_01";
    }


    @Override
    public void initEvents(Bundle savedInstanceState) {

        locationSelectIv.setOnClickListener(this);
        scrollview.setOnClickListener(this);

        // Any other checked id leaves recordType unchanged.
        recordTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.other_btn:
                        recordType = "RECORD_04";
                        break;
                    case R.id.look_btn:
                        recordType = "RECORD_01";
                        break;
                    case R.id.safety_btn:
                        recordType = "RECORD_03";
                        break;
                }
            }
        });
        // Keeps the outer ScrollView from taking over gestures inside the content field while a
        // finger is down, so long text scrolls in the field itself; interception is allowed again
        // on ACTION_UP. Returning false lets the EditText still handle the touch normally.
        contentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.performClick();
                return false;
            }
        });
    }



    @Override
    public void onClick(View v) {
        // Opens the location picker with the current address data so it can show the existing
        // choice; the answer comes back in onActivityResult under request 1011 with result code
        // 1012.
        if (locationSelectIv == v) {
            Intent intent = new Intent(this, SelectLocationActivity.class);
            intent.putExtra("main",11);
            intent.putExtra("AddressInfo", addressInfo);
            intent.putExtra("address_Id", addressId);
            intent.putExtra("location_Info", locationTv.getText().toString());
            startActivityForResult(intent, 1011);
        }
    }

    /**
     * 按进入类型（新建、编辑、查看）初始化界面
     */
    private void initData() {
        // Create, edit and view each set up the same views differently; an unknown mode falls
        // through without touching them.
        switch (enterType) {
            case 102://新建现场记录

                // A fresh id per screen opening; it becomes the WorkRecord id and the owner id of
                // each attachment row.
                recordUUid = Utils.getUUID();
                recordFilePaths = new ArrayList<>();
                //项目名称
                Project project = dbStoreHelper.getProject(AuthUtil.PROID);
                if (project!=null){
                    String proName = project.getProjectName();
                    if (!TextUtils.isEmpty(proName)){
                        projectNameTv.setText(proName);
                    }
                }
                //记录人
                String realName = dbStoreHelper.getRealNameByUserId(AuthUtil.USERID);
                if (!TextUtils.isEmpty(realName)){
                    recorderTv.setText(realName);
                }
                // Heading and time show the current day here; the record's own createTime is taken
                // again at submit.
                marked_words.setText(Utils.getCurrentDayStr()+" 现场记录录入");
                timeTv.setText(Utils.getCurrentDateStr());

                getIntent().getStringArrayListExtra("list");
                String dizhi=getIntent().getStringExtra("dizhi");
                String type=getIntent().getStringExtra("type");
                double lat=getIntent().getDoubleExtra("latitude",-1);
                double lng=getIntent().getDoubleExtra("longitude",-1);
                // Missing coordinates default to -1, so with no extras the string reads
                // {'height':'0','long':'-1.0','lat':'-1.0'}; with lat 30.5 and lng 114.3 it reads
                // {'height':'0','long':'114.3','lat':'30.5'}.
                addressInfo = "{'height':'0'" + "," + "'long':'" + lng+ "','lat':'" + lat+"'}";
                addressId=getIntent().getStringExtra("addressId");
                locationTv.setText(getIntent().getStringExtra("locationInfo"));
                // Maps the incoming type label onto both the radio button and recordType; an
                // unknown non-empty label keeps the RECORD_01 default from initView without
                // checking any button, and no label checks the patrol button.
                if (!TextUtils.isEmpty(type)){
                    if (type.equals("巡视")){
                        recordType="RECORD_01";
                        look_btn.setChecked(true);
                    }else if (type.equals("安全")){
                        recordType="RECORD_03";
                        safety_btn.setChecked(true);
                    }else if (type.equals("其他")){
                        recordType="RECORD_04";
                        other_btn.setChecked(true);
                    }
                }else {
                    look_btn.setChecked(true);
                    recordType = "RECORD_01";
                }
                setSubmitClick();
                // A non-empty dizhi extra replaces the locationInfo text set above.
                if (!TextUtils.isEmpty(dizhi)){
                    locationTv.setText(dizhi);
                }
                List<WeatherBean> weather = WeatherUtils.getWeatherList();
                WeatherAdapter adapters = new WeatherAdapter(mContext,weather);
                weatherSpinner.setAdapter(adapters);
                CommonUtils.setSpinnerAdapter(weatherSpinner,adapters,weatherTv,weather);
                // With no type extra the previous photo selection is cleared so old images do not
                // carry into a new record; when a type is passed the existing selection is kept.
                if (TextUtils.isEmpty(type)){
                    if (Bimp.tempSelectBitmap.size()>0){
                        Bimp.tempSelectBitmap.clear();
                    }
                }
                //附件图片
                gridAdapter = new AdditionGridAdapter(mContext);
                gridView.setAdapter(gridAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The grid shows one cell past the photos for adding: with 3 photos,
                        // positions 0 to 2 open the viewer at that index and position 3 builds a
                        // timestamped file path under PIC_DIR and starts picture selection for it.
                        if(position == Bimp.tempSelectBitmap.size()){// 添加图片
                            mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                            CommonUtils.selectPicture(mContext,permission,mCameraFilePath);
                        }else{
                            ArrayList<ImageItem> paths = Bimp.tempSelectBitmap;
                            Intent intent = new Intent(mContext, PangZhanPicture.class);
                            intent.putExtra("image_urls", paths);
                            intent.putExtra("image_index",position);
                            startActivity(intent);
                        }
                    }
                });
                break;
            case 103://编辑记录
                marked_words.setText(Utils.getCurrentDayStr()+"现场记录编辑");
                text_type.setVisibility(View.GONE);
                RecordWeather.setVisibility(View.GONE);
                RecordWeather.setVisibility(View.VISIBLE);
                List<WeatherBean> weathers = WeatherUtils.getWeatherList();
                WeatherAdapter adapter = new WeatherAdapter(mContext,weathers);
                weatherSpinner.setAdapter(adapter);
                WorkRecord mWorkRecord = (WorkRecord) getIntent().getSerializableExtra(AddSuperRecordActivity.INTENT_DATA);

                // Weather is stored as two parts joined by '/'; the -1 limit keeps a trailing
                // empty part, so 'A/' splits into ['A', ''] and index 1 is always present once the
                // text contains a slash.
                if (!TextUtils.isEmpty(mWorkRecord.getWeather()) && mWorkRecord.getWeather().contains("/")){
                    String [] weahterArr = mWorkRecord.getWeather().split("/", -1);
                    RecordWeather.setText(weahterArr[0]);
                    RecordWeather.setVisibility(View.GONE);
                    weatherTv.setText(weahterArr[1]);
                    // Selects the spinner entry whose city equals the first part; if several
                    // match, the last one wins, and with no match the selection is left as is.
                    for (int j =0;j<weathers.size();j++){
                        if (weahterArr[0].equals(weathers.get(j).city)){
                            weatherSpinner.setSelection(j);
                        }
                    }

                }else{
                    RecordWeather.setText(" ");
                    weatherTv.setText(" ");
                }



                //项目名称
                Project editProject = dbStoreHelper.getProject(mWorkRecord.getProId());
                if (editProject!=null){
                    String proName = editProject.getProjectName();
                    if (!TextUtils.isEmpty(proName)){
                        projectNameTv.setText(proName);
                    }
                }
                // Location text is taken from the record's extend info JSON, which submit writes
                // via generateGsonStr.
                locationTv.setText(CommonUtils.getAddressTextFromJson(mWorkRecord.getExtendInfo()));
                // In edit mode tapping the location opens LookLocationActivity with the stored
                // address id and info instead of the picker.
                locationTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext,LookLocationActivity.class);
                        intent.putExtra("AddressId",mWorkRecord.getAddressId());
                        intent.putExtra("AddressInfo",mWorkRecord.getAddresInfo());
                        startActivity(intent);
                    }
                });
                //记录人
                String name = DBStoreHelper.getInstance(mContext).getRealNameByUserId(mWorkRecord.getRecordUser());
                if (!TextUtils.isEmpty(name)){
                    recorderTv.setText(name);
                }
                timeTv.setText(mWorkRecord.getCreateTime());
                titleEditText.setText(mWorkRecord.getRecordTitle());
                contentEditText.setText(mWorkRecord.getRecordontent());
                contentEditText.setHorizontallyScrolling(false);
                mWorkRecord.setRecordFilePath(Bimp.getAttachmentJsonStr());
                // check() also fires the listener from initEvents, so recordType follows the
                // stored type; an unknown type leaves the group and the label as they are.
                if (!TextUtils.isEmpty(mWorkRecord.getRecordType())){
                    switch (mWorkRecord.getRecordType()){
                        case "RECORD_01":
                            recordTypeGroup.check(R.id.look_btn);
                            text_type.setText(WorkRecord_Type.getName("RECORD_01",""));
                            break;
                        case "RECORD_03":
                            recordTypeGroup.check(R.id.safety_btn);
                            text_type.setText(WorkRecord_Type.getName("RECORD_03",""));
                            break;
                        case "RECORD_04":
                            recordTypeGroup.check(R.id.other_btn);
                            text_type.setText(WorkRecord_Type.getName("RECORD_04",""));
                            break;

                    }
                }
                CommonUtils.setSpinnerAdapter(weatherSpinner,adapter,weatherTv,weathers);
                setSubmitClick();

                break;
            case 101://查看记录
                // All fields below come from this record; with none passed, only the read-only
                // styling is applied.
                workRecord = (WorkRecord) getIntent().getSerializableExtra(AddSuperRecordActivity.INTENT_DATA);
                // Input type 0 stops the keyboard from editing the title; the content field below
                // stays enabled but cannot take focus.
                titleEditText.setInputType(0);
                locationSelectIv.setVisibility(View.GONE);
                text_type.setVisibility(View.VISIBLE);
                recordTypeGroup.setVisibility(View.GONE);
                weatherSpinner.setVisibility(View.GONE);
                RecordWeather.setVisibility(View.VISIBLE);
                contentEditText.setEnabled(true);
                contentEditText.setFocusable(false);
                contentEditText.setTextColor(Color.parseColor("#797979"));
                if (workRecord != null){
                    // Takes the first ten characters of the create time for the heading;
                    // createTime must be at least that long or substring throws.
                    marked_words.setText(workRecord.getCreateTime().substring(0, 10)+" 现场记录查看");
                    //项目名称
                    Project pro = dbStoreHelper.getProject(workRecord.getProId());
                    if (pro!=null){
                        String proName = pro.getProjectName();
                        if (!TextUtils.isEmpty(proName)){
                            projectNameTv.setText(proName);
                        }
                    }
                    locationTv.setText(CommonUtils.getAddressTextFromJson(workRecord.getExtendInfo()));
                    //记录人
                    this.realName = dbStoreHelper.getRealNameByUserId(workRecord.getRecordUser());
                    if (!TextUtils.isEmpty(this.realName)){
                        recorderTv.setText(this.realName);
                    }
                    timeTv.setText(workRecord.getCreateTime());
                    titleEditText.setText(workRecord.getRecordTitle());
                    contentEditText.setText(workRecord.getRecordontent());
                    contentEditText.setHorizontallyScrolling(false);
                    titleEditText.setTextColor(Color.parseColor("#797979"));

                    // Attachments come from the stored file path string rather than from
                    // Bimp.tempSelectBitmap, so view mode shows the saved photos; the list is
                    // final for use in the click listener.
                    final List recordFilePaths= Bimp.getRecordFilePathList(workRecord.getRecordFilePath());
                    Log.e("---", "add super record record file paths:" + new Gson().toJson(recordFilePaths));


                    AdditionBeforeGridAdapter  additionBeforeGridAdapter= new AdditionBeforeGridAdapter(mContext, recordFilePaths);
                    gridView.setAdapter(additionBeforeGridAdapter);

                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Opens the enlarged viewer at the tapped index over the full
                            // attachment list.
                            Intent intent = new Intent(mContext, PictureEnlargeActivity.class);
                            intent.putExtra( "image_urls",(Serializable) recordFilePaths);
                            intent.putExtra("image_index", position);
                            startActivity(intent);
                        }
                    });
                    // Same '/' split as edit mode, but it only fills the text views since the
                    // spinner is hidden.
                    if (!TextUtils.isEmpty(workRecord.getWeather()) && workRecord.getWeather().contains("/")) {
                        String[] wInfo = workRecord.getWeather().split("/", -1);
                        RecordWeather.setText(wInfo[0]);
                        weatherTv.setText(wInfo[1]);
                    }else{
                        RecordWeather.setText(" ");
                        weatherTv.setText(" ");
                    }
                    // Checking the radio button here also updates recordType, though the group is
                    // hidden and no done listener is set in this mode.
                    if (!TextUtils.isEmpty(workRecord.getRecordType())){
                        switch (workRecord.getRecordType()){
                            case "RECORD_01":
                                recordTypeGroup.check(R.id.look_btn);
                                text_type.setText(WorkRecord_Type.getName("RECORD_01",""));
                                break;
                            case "RECORD_03":
                                recordTypeGroup.check(R.id.safety_btn);
                                text_type.setText(WorkRecord_Type.getName("RECORD_03",""));
                                break;
                            case "RECORD_04":
                                recordTypeGroup.check(R.id.other_btn);
                                text_type.setText(WorkRecord_Type.getName("RECORD_04",""));
                                break;

                        }
                    }
                }
                break;
        }
    }

    /**
     * 提交巡视记录
     */
    private void setSubmitClick() {
        // Installs the topbar done handler; each tap validates the form, builds a fresh WorkRecord
        // and saves it.
        setTopbarDoneListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {// 录入
                    // Guard for modes that never generated an id; such taps return silently.
                    if (TextUtils.isEmpty(recordUUid)){
                        return;
                    }
                    // Checks run in order user, content, title, weather, location, and the first
                    // failure shows its toast and stops; content is tested untrimmed, so
                    // whitespace-only content passes, while title and location go through
                    // StringUtil.trim first.
                    User user = dbStoreHelper.getUser(AuthUtil.USERID);
                    if (user == null) {
                        Toast.makeText(mContext, "对应的用户不存在！", Toast.LENGTH_SHORT).show();
                        return;
                    } else if(TextUtils.isEmpty(contentEditText.getText().toString())){
                        Toast.makeText(mContext,"您还未填写内容，请添加！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String title = StringUtil.trim(titleEditText.getText().toString());
                    if (TextUtils.isEmpty(title)) {
                        showShortToast("标题不能为空，请添加！");
                        return;
                    }
                   if (TextUtils.isEmpty(weatherTv.getText().toString())){
                       Toast.makeText(mContext,"您还未添加天气，请添加！",Toast.LENGTH_SHORT).show();
                       return;
                   }
                   String locationText = StringUtil.trim(locationTv.getText().toString());
                    if (TextUtils.isEmpty(locationText)) {
                        showShortToast("请选择位置！");
                        return;
                    }

                    //生成本地记录
                    workRecord = new WorkRecord();

                    // The new record reuses recordUUid, so attachments saved afterwards point at
                    // this id.
                    workRecord.setId(recordUUid);
                    workRecord.setProId(AuthUtil.PROID);
                    workRecord.setRecordUser(user.getId());
                    workRecord.setRecordTitle(title);
                    workRecord.setRecordType(recordType);
                    workRecord.setRecordontent(contentEditText.getText().toString());
                    workRecord.setAddresInfo(addressInfo);
                    // Only the location text goes into extend info; the coordinates stay in
                    // addresInfo.
                    workRecord.setExtendInfo(CommonUtils.generateGsonStr(locationText));
                    workRecord.setAddressId(addressId);
                    // Attachment list is serialized from the current Bimp.tempSelectBitmap
                    // contents at save time.
                    workRecord.setRecordFilePath(Bimp.getAttachmentJsonStr());

                    workRecord.setCreateUserName(AuthUtil.USERID);
                    workRecord.setCreateTime(Utils.getCurrentDateStr());
                    workRecord.setCreateIp(Utils.getLocalHostIp());
                    workRecord.setModifyUserName(AuthUtil.USERID);
                    workRecord.setModifyTime(Utils.getCurrentDateStr());
                    workRecord.setModifyIp(Utils.getLocalHostIp());
                    workRecord.setLocalModifyUserName(AuthUtil.USERID);
                    workRecord.setLocalModifyTime(Utils.getCurrentDateStr());
                    // Marks the row as a local ADD; create, modify and local modify fields all
                    // start with the same user and the current time.
                    workRecord.setLocalModifyState("ADD");
                    // The saved weather is read from SharedPreferencesUtils, not from the spinner;
                    // weatherTv is only checked for being non-empty.
                    workRecord.setWeather(SharedPreferencesUtils.getWeather());
                    workRecord.setRecordMaster("");//负责人
                    workRecord.setRecordSupervisionUser("");//记录监督人
                    workRecord.setRecordInfo("");//附言
                    workRecord.setState(1);
                    // saveWorkRecord signals failure with -1; only on success are attachments
                    // written, the record and home lists told to refresh through EventBus, and the
                    // screen closed.
                    if (DBStoreHelper.getInstance(mContext).saveWorkRecord(workRecord)==-1){
                        Toast.makeText(mContext,"记录保存失败！",Toast.LENGTH_SHORT).show();
                    }else {
                        // Must follow the record assignment above, since it reads
                        // workRecord.getId().
                        saveRecordFilePath();
                        Toast.makeText(mContext,"记录保存成功！",Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new RecordEvent.UpdateSRecordEvent());
                        EventBus.getDefault().post(new HomeEvent.SyncHint());
                        finish();
                    }
                } catch (Exception e) {
                    // Any exception during validation or saving is shown with its message and the
                    // screen stays open.
                    showShortToast("保存记录异常(AddSuperRecordActivity):" + e.getLocalizedMessage());
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is called after the switch for every request code.
        switch (requestCode) {
            case 1020://拍照返回
                // Camera result is accepted only while fewer than 9 photos are held; a tenth shot
                // is dropped without a message.
                if (resultCode == Activity.RESULT_OK && Bimp.tempSelectBitmap.size() < 9) {
                    try {
                        //图片路径 可以直接保存指数据库中
                        mCameraFilePath = BitmapUtils.getThumbnailFile(this, location,mCameraFilePath, 1000).file.toString();
                        // 保存图片
                        String imgName = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true,"");
                        // An empty returned name is treated as a failed save and no item is added.
                        if (TextUtils.isEmpty(imgName)) {
                            showShortToast("保存图片失败");
                            return;
                        }
                        ImageItem imageItem = new ImageItem();
                        // Item points at the file named imgName under SAVE_DIR; isExists false
                        // marks it as new so saveRecordFilePath writes its attachment row, and the
                        // UUID becomes that row's id.
                        File file = new File(FileUtil.SAVE_DIR + "/" + imgName);
                        imageItem.imagePath = file.getAbsolutePath();
                        imageItem.isExists = false;
                        imageItem.imageId = Utils.getUUID();
                        Bimp.tempSelectBitmap.add(imageItem);
                        gridAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast("保存图片失败");
                    }
                }
                break;
            case 1011:
                // 1012 is the picker's success code; data is read without a null check, so the
                // picker must return an intent with that code. Coordinates become the same quoted
                // string format as in create mode.
                if (resultCode == 1012) {
                    //获取地址
                    double lat = data.getDoubleExtra("latitude", -1);
                    double lng = data.getDoubleExtra("longitude", -1);
                    addressInfo = "{'height':'0'" + "," + "'long':'" + lng+ "','lat':'" + lat +"'}";
                    addressId=data.getStringExtra("addressId");
                    locationTv.setText(data.getStringExtra("locationInfo"));
                }
                break;
            case 1030://刷新图片
                // Redraws the grid so it reflects the current Bimp.tempSelectBitmap contents.
                if (resultCode == Activity.RESULT_OK){
                    gridAdapter.notifyDataSetChanged();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 添加附件
     */
    private void saveRecordFilePath() {
        // Items already stored (isExists true) are skipped, so each new photo gets one attachment
        // row tagged with the record id and recordType.
        int size = Bimp.tempSelectBitmap.size();
        for (int i = 0; i < size; i++) {
            ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
            if (!imageItem.isExists) {
                CommonUtils.saveAttachmentData(imageItem.imageId, workRecord.getId(), imageItem.imagePath, recordType);
            }
        }
        // The whole list, stored items included, is handed to UpPicPrelude after the rows are
        // written.
        CommonUtils.UpPicPrelude(this,Bimp.tempSelectBitmap);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles request 321: the camera opens only if every entry in permission is granted now,
        // and its result returns under 1020 to the photo branch of onActivityResult.
        switch (requestCode){
            case 321://照相
                boolean can = true;
                // 检查所需权限是否都已授予
                for (String p : permission) {
                    if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                        can = false; //只要有一个权限没同意就只能手动提示
                        break;
                    }
                }

                if (can){
                    // Uses the path prepared when the add cell was tapped, so the capture lands
                    // where onActivityResult reads it.
                    Intent intent = CommonUtils.setCamera(mContext,mCameraFilePath);
                    startActivityForResult(intent, 1020);
                }else {//用户不同意，提示到设置中授权
                    // Any refusal ends with this long toast pointing to system settings; nothing
                    // is retried.
                    showLongToast("您有权限没有授权，请到设置中请授权\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
                }
                break;
        }
    }
}
