/*
 * Edits an existing work record passed in through the intent: it fills a form from the record,
 * lets the user change the title, content, type, weather, location and pictures, and then saves
 * the result to the local database. Pictures live in the shared list Bimp.tempSelectBitmap, which
 * the grid, the camera result and the save step all read and change. Location picks come back as
 * request 1011, camera shots as 1020, and the permission result for code 321 launches the camera.
 * The submit handler and the grid listener are attached only when a record was received.
 */
package com.bratenor.nsc1.ui.activity.record;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.AdditionGridAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.adapter.spinner.WeatherAdapter;
import com.bratenor.nsc1.api.bean.WeatherBean;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.home.PangZhanPicture;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 记录编辑
 */
public class EditSuperRecordActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "EditSuperRecordActivity";
    /**
     * Key under which the serialized WorkRecord is read in initView.
     */
    public static final String INTENT_DATA = "INTENT_DATA";

    private TextView marked_words;
    private TextView locationTv;
    private TextView projectNameTv;
    private TextView recorderTv, timeTv;
    private ScrollView scrollview;
    private EditText titleEditText;
    private EditText contentEditText;
    private RadioGroup recordTypeGroup; //记录类型
    private ImageView locationSelectIv; //位置选择

    private Spinner weatherSpinner;
    private WeatherAdapter weatherAdapter;
    private TextView weatherTv;
    private AutoMeasureGridView gridView;
    private AdditionGridAdapter gridAdapter;
    /**
     * Address id and info start empty. They are seeded from the record in initData, replaced by a
     * location pick, and written back to the record on submit.
     */
    private String addressId = "";
    private String addressInfo = "";

    private WeatherBean weatherBean;
    private List<WeatherBean> weatherBeans;

    private WorkRecord mWorkRecord;
    /**
     * Attachments parsed from the record's file-path JSON at load time. On save, any of them whose
     * id no longer appears in the new attachment JSON is marked DEL.
     */
    private ArrayList<Attachment> attachmentImg;
    /**
     * One of the codes RECORD_01, RECORD_03 or RECORD_04. It is seeded from the record and changed
     * by the radio group.
     */
    private String recordType; // 记录类型

    /**
     * Target path for the next camera shot. It is set when the add cell is tapped and replaced by
     * the thumbnail path after capture.
     */
    private String mCameraFilePath = "";
    /**
     * Used both when asking to pick a picture and when rechecking grants in
     * onRequestPermissionsResult.
     */
    private String[] permission = new String[]{Manifest.permission.CAMERA};

    /**
     * Last fix from the single location request. It stays null when GPS is off or before the
     * callback arrives, and it is passed to the thumbnail step for each photo.
     */
    private TencentLocation location = null;
    @Override
    public void initView(Bundle savedInstanceState) {
        // Null when the extra is missing, in which case initData fills nothing and no submit
        // handler is attached.
        mWorkRecord = (WorkRecord) getIntent().getSerializableExtra(INTENT_DATA);
        marked_words = (TextView) findViewById(R.id.marked_words);
        projectNameTv = (TextView) findViewById(R.id.project_name_tv);
        locationTv = (TextView) findViewById(R.id.location_tv);
        recorderTv = (TextView) findViewById(R.id.recorder_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);

        scrollview = (ScrollView) findViewById(R.id.scrollview);
        titleEditText = (EditText) findViewById(R.id.title_edit_text);
        contentEditText = (EditText) findViewById(R.id.content_et);

        recordTypeGroup = (RadioGroup) findViewById(R.id.record_type_group);
        locationSelectIv = (ImageView) findViewById(R.id.location_select_iv);

        weatherSpinner = (Spinner) findViewById(R.id.weather_spinner);
        weatherTv = (TextView) findViewById(R.id.weather_tv);

        gridView = (AutoMeasureGridView) findViewById(R.id.addition_grid);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        locationSelectIv.setOnClickListener(this);
        scrollview.setOnClickListener(this);
        recordTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than these three leaves recordType unchanged.
                switch (checkedId) {
                    case R.id.look_btn:
                        recordType = "RECORD_01";
                        break;
                    case R.id.safety_btn:
                        recordType = "RECORD_03";
                        break;
                    case R.id.other_btn:
                        recordType = "RECORD_04";
                        break;
                }
            }
        });

        contentEditText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down, the parent ScrollView is told not to intercept, so the
                // multi-line content field can scroll by itself. Interception is allowed again on
                // ACTION_UP, and returning false lets the EditText handle the touch normally.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                v.performClick();
                return false;
            }
        });

        locationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LookLocationActivity.class);
                // Shows the address stored on the record. A newly picked address is copied onto
                // mWorkRecord only on submit, so the viewer shows the old one until then.
                intent.putExtra("AddressId", mWorkRecord.getAddressId());
                intent.putExtra("AddressInfo", mWorkRecord.getAddresInfo());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS定位模式
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            try {
                // The fix is delivered asynchronously on the main looper and only stored. A photo
                // taken before it arrives still gets a null location, and any exception from the
                // request is ignored.
                TencentLocationManager.getInstance(getApplicationContext()).requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        location = tencentLocation;
                    }
                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {

                    }
                },Looper.getMainLooper());
            } catch (Exception e) {
            }
        } else {
            // 未开启GPS
            location = null;
            Toast.makeText(this, "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }
        // Runs whether or not GPS is on.
        initData();
    }

    private void initData() {
        if (mWorkRecord != null) {

            marked_words.setText(Utils.getCurrentDayStr() + "现场记录编辑");

            weatherBeans = WeatherUtils.getWeatherList();
            weatherAdapter = new WeatherAdapter(mContext, weatherBeans);
            // The adapter is set before the stored weather is matched, so setSelection below has
            // items to select.
            weatherSpinner.setAdapter(weatherAdapter);

            if (!TextUtils.isEmpty(mWorkRecord.getProId())) {
                Project project = dbStoreHelper.getProject(mWorkRecord.getProId());
                if (project != null) {
                    String projectName = project.getProjectName();
                    if (!TextUtils.isEmpty(projectName)) {
                        projectNameTv.setText(projectName);
                    }
                }
            }

            String name = CommonUtils.getAddressTextFromJson(mWorkRecord.getExtendInfo());
            locationTv.setText(name);
            String userName = dbStoreHelper.getRealNameByUserId(mWorkRecord.getRecordUser());
            if (!TextUtils.isEmpty(userName)) {
                recorderTv.setText(userName);
            }

            timeTv.setText(mWorkRecord.getCreateTime());

            titleEditText.setText(mWorkRecord.getRecordTitle());
            contentEditText.setText(mWorkRecord.getRecordontent());
            contentEditText.setHorizontallyScrolling(false);
            // The stored weather has the form "A/B". A is matched against each WeatherBean's city
            // field to pick the spinner row, and B is shown in weatherTv.
            if (!TextUtils.isEmpty(mWorkRecord.getWeather()) && mWorkRecord.getWeather().contains("/")) {
                // The limit -1 keeps trailing empty parts, so "A/" yields temp[1] = "" rather than
                // an index error. The loop does not break, so the last matching row wins.
                String[] temp = mWorkRecord.getWeather().split("/", -1);
                weatherTv.setText(temp[1]);
                for (int i = 0; i < weatherBeans.size(); i++) {
                    if (temp[0].equals(weatherBeans.get(i).city)) {
                        weatherSpinner.setSelection(i);
                    }
                }
            } else {
                weatherTv.setText("");
            }

            if (!TextUtils.isEmpty(mWorkRecord.getRecordType())) {
                // Checking a button fires the listener above, which also sets recordType.
                switch (mWorkRecord.getRecordType()) {
                    case "RECORD_01":
                        recordTypeGroup.check(R.id.look_btn);
                        break;
                    case "RECORD_03":
                        recordTypeGroup.check(R.id.safety_btn);
                        break;
                    case "RECORD_04":
                        recordTypeGroup.check(R.id.other_btn);
                        break;
                }
            }

            CommonUtils.setSpinnerAdapter(weatherSpinner, weatherAdapter, weatherTv, weatherBeans);

            // A tap at the position equal to the list size, one past the last picture, starts a
            // new capture. Any other position opens the viewer at that index.
            attachmentImg = Bimp.setAttachmentImg(mWorkRecord.getRecordFilePath());
            gridAdapter = new AdditionGridAdapter(mContext);
            // The same shared list object is handed to the picture viewer.
            final ArrayList<ImageItem> tempSelectBitmap = Bimp.tempSelectBitmap;
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == Bimp.tempSelectBitmap.size()) {
                        // Names the shot by the current milliseconds, for example
                        // PIC_DIR/1700000000000.jpg.
                        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                        CommonUtils.selectPicture(EditSuperRecordActivity.this, permission, mCameraFilePath);
                    } else {
                        Intent intent = new Intent(mContext, PangZhanPicture.class);
                        intent.putExtra("image_urls", tempSelectBitmap);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });

            // These fields are seeded from the record so that a submit without changes writes the
            // same values back.
            recordType = mWorkRecord.getRecordType();
            addressId = mWorkRecord.getAddressId();
            addressInfo = mWorkRecord.getAddresInfo();


            setSubmitClick();
        }

    }

    /**
     * Checks run in order: user exists, content, title, weather and location. The first failure
     * shows a toast and returns without saving.
     */
    private void setSubmitClick() {
        //提交
        setTopbarDoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (DBStoreHelper.getInstance(mContext).getUserByUserName(AuthUtil.USERID) == null) {
                        showShortToast("对应的用户不存在！");
                        return;
                    }

                    // Content is checked untrimmed, so whitespace-only content passes, while the
                    // title below is trimmed first.
                    if (TextUtils.isEmpty(contentEditText.getText().toString())) {
                        showShortToast("您还没有添加内容，请添加！");
                        return;
                    }

                    String title = StringUtil.trim(titleEditText.getText().toString());
                    if (TextUtils.isEmpty(title)) {
                        showShortToast("标题不能为空，请填写！");
                        return;
                    }

                    String weatherStr = StringUtil.trim(weatherTv.getText().toString());
                    if (TextUtils.isEmpty(weatherStr)) {
                        showShortToast("您还未添加天气，请添加！");
                        return;
                    }

                    String locationStr = StringUtil.trim(locationTv.getText().toString());
                    if (TextUtils.isEmpty(locationStr)) {
                        showShortToast("请选择位置！");
                        return;
                    }

                    mWorkRecord.setRecordTitle(title);
                    mWorkRecord.setRecordType(recordType);
                    mWorkRecord.setRecordontent(contentEditText.getText().toString());
                    mWorkRecord.setAddressId(addressId);
                    mWorkRecord.setAddresInfo(addressInfo);
                    // Extend info is rebuilt from the location text shown on screen, which is
                    // either the record's own text or the name from the last pick.
                    mWorkRecord.setExtendInfo(CommonUtils.generateGsonStr(locationStr));
                    // The weather saved comes from SharedPreferencesUtils, not from weatherStr,
                    // which is only used for the empty check.
                    mWorkRecord.setWeather(SharedPreferencesUtils.getWeather());

                    // Built from the current shared picture list, so removed pictures drop out and
                    // new ones are included.
                    String attachmentJsonStr = Bimp.getAttachmentJsonStr();
                    mWorkRecord.setRecordFilePath(attachmentJsonStr);

                    // The server-side modify fields and the local modify fields get the same user
                    // and time. The MOD state flags the record as changed locally.
                    mWorkRecord.setModifyUserName(AuthUtil.USERID);
                    mWorkRecord.setModifyTime(Utils.getCurrentDateStr());
                    mWorkRecord.setModifyIp(Utils.getLocalHostIp());

                    mWorkRecord.setLocalModifyUserName(AuthUtil.USERID);
                    mWorkRecord.setLocalModifyTime(Utils.getCurrentDateStr());
                    mWorkRecord.setLocalModifyState("MOD");

                    // A return of -1 means the save failed. Attachments and events are handled
                    // only on success.
                    long id = dbStoreHelper.saveWorkRecord(mWorkRecord);
                    if (id != -1) {

                        if (attachmentImg != null && attachmentImg.size() > 0) {
                            for (Attachment attachment : attachmentImg) {
                                // This is a substring test of the id against the whole JSON
                                // string, not a parsed lookup.
                                if (!attachmentJsonStr.contains(attachment.getId())) {
                                    attachment.setLocalModifyState("DEL");
                                    dbStoreHelper.saveAttachment(attachment);
                                }
                            }
                        }

                        saveRecordFilePath(); // 记录保存后保存附件并上传


                        // 通知主页小红点提示
                        EventBus.getDefault().post(new HomeEvent.SyncHint());
                        // 通知视图列表刷新
                        EventBus.getDefault().post(new RecordEvent.UpdateSRecordEvent());
                        showShortToast("记录保存成功！");
                        finish();
                    } else {
                        showShortToast("记录保存失败！");
                    }
                } catch (Exception e) {
                    // Any exception from the checks or the saves ends here with its message, and
                    // the screen stays open.
                    showShortToast("记录保存异常(EditSuperRecordActivity):" + e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 返回头部的标题
     */
    @Override
    protected String setTopbarTitle() {
        return "记录编辑";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_edit_super_record;
    }

    @Override
    public void onClick(View v) {
        // Only the location icon is handled, so clicks on the scroll view fall through with no
        // action.
        switch (v.getId()) {
            case R.id.location_select_iv:
                Intent intent = new Intent(this, SelectLocationActivity.class);
                intent.putExtra("main", 11);
                intent.putExtra("AddressInfo", addressInfo);
                intent.putExtra("address_Id", addressId);
                intent.putExtra("location_Info", locationTv.getText().toString());
                // The result is expected with result code 1012 under request 1011.
                startActivityForResult(intent, 1011);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 1011:
                if (resultCode == 1012) {
                    // Missing extras default to -1, which then ends up in the address info string.
                    double latitude = intent.getDoubleExtra("latitude", -1);//纬度
                    double longitude = intent.getDoubleExtra("longitude", -1);//经度
                    // Builds a single-quoted JSON-like string. For latitude 30.5 and longitude
                    // 114.3 it gives {'height':'0','long':'114.3','lat':'30.5'}.
                    addressInfo = "{'height':'0','long':'" + longitude + "','lat':'" + latitude + "'}";
                    addressId = intent.getStringExtra("addressId");

                    String addressName = intent.getStringExtra("locationInfo");

                    locationTv.setText(addressName);
                }
                break;
            case 1020:
                if (resultCode == RESULT_OK) {
                    // Allows at most nine pictures. A shot taken at the limit is dropped without a
                    // message.
                    if (Bimp.tempSelectBitmap.size() < 9) {
                        try {
                            // Replaces the capture path with the thumbnail file made from it,
                            // using the current location fix.
                            mCameraFilePath = BitmapUtils.getThumbnailFile(this, location, mCameraFilePath, 1000).file.toString();
                            // Returns a file name under SAVE_DIR, or an empty string on failure,
                            // which is checked next.
                            String s = FileUtil.saveFile(mCameraFilePath,false,"tmp",true,true,"");
                            if (TextUtils.isEmpty(s)) {
                                showShortToast("保存图片失败");
                            } else {
                                ImageItem imageItem = new ImageItem();
                                imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/" + s).getAbsolutePath();
                                // New pictures are marked as not existing, so saveRecordFilePath
                                // creates attachment rows only for them.
                                imageItem.isExists = false;
                                // The random id becomes the attachment id, which is what the
                                // deletion check on submit looks for in the attachment JSON.
                                imageItem.imageId = Utils.getUUID();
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
                    // The grid is refreshed so that changes made to the shared picture list
                    // elsewhere show up.
                    gridAdapter.notifyDataSetChanged();
                }
                break;

        }
        // The base class sees every result after the local handling.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 保存附件路径数据
     */
    private void saveRecordFilePath() {
        // Rows are created only for pictures taken in this session; pictures loaded from the
        // record keep their existing rows.
        int size = Bimp.tempSelectBitmap.size();
        for (int i = 0; i < size; i++) {
            ImageItem image = Bimp.tempSelectBitmap.get(i);
            if (!image.isExists) {
                CommonUtils.saveAttachmentData(image.imageId, mWorkRecord.getId(), image.imagePath, recordType);
            }
        }
        // The whole list is passed on, including pictures that already existed.
        CommonUtils.UpPicPrelude(this, Bimp.tempSelectBitmap);
    }

    @Override
    protected void onDestroy() {
        // A garbage collection is requested before the base teardown.
        System.gc();
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 321:
                boolean allgrint = true;
                // Grants are rechecked from the permission array rather than read from
                // grantResults. One missing grant stops the camera and shows a settings hint.
                for (String permissions1 : permission) {
                    if (!(ContextCompat.checkSelfPermission(this,
                            permissions1) == PackageManager.PERMISSION_GRANTED)) {
                        allgrint = false;
                        break;
                    }
                }
                if (allgrint) {
                    // Opens the camera to write to mCameraFilePath, and the result returns as
                    // request 1020 above.
                    startActivityForResult(CommonUtils.setCamera(mContext, mCameraFilePath), 1020);
                } else {
                    showLongToast("您有权限没有授权，请到设置中请授权\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
                }
                break;
        }
    }
}
