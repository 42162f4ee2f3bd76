/*
 * Collects a field work record (title, content, weather, location, record type and photo
 * attachments) and stores it locally as a WorkRecord. initView reads intent extras to preselect
 * the record type and location, and initData fills the header labels, the weather spinner and the
 * photo grid and starts a one-shot Tencent location request. Photos live in the shared static list
 * Bimp.tempSelectBitmap, which is cleared on entry unless the "saveTempImg" extra is true. The
 * location picker returns through request code 1011, camera photos through 1020, and the top-bar
 * done button validates the inputs, saves the record and then records and uploads its attachments.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.home.PangZhanPicture;
import com.bratenor.nsc1.ui.activity.selectlocation.SelectLocationActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.SharedPreferencesUtils;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.util.WeatherUtils;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddMajorRecordActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = AddSuperRecordActivity.class.getSimpleName();
    public static final String INTENT_DATA = "INTENT_DATA";
    private TextView time_tv,project_tv,noter_tv,weatherTv,location_tv,record_title_tv,RecordWeather;
    private EditText content_et,title_et;
    private Spinner weatherSpinner;
    private AutoMeasureGridView gridView;
    private AdditionGridAdapter gridAdapter;
    private String recordUUid;
    private RadioGroup record_RadioGroup;
    private RadioButton record_RadioButton_XunShi,record_RadioButton_AnQuan,record_RadioButton_QiTa;
    /**
     * Record type code written to the WorkRecord; the radio group listener and the "type" extra
     * keep it in step with the checked button.
     */
    private String recordType="";
    /**
     * addressInfo is a single-quoted pseudo-JSON string built from latitude and longitude;
     * addressId comes from the intent or the location picker.
     */
    private String addressId = "",addressInfo="";
    private WorkRecord workRecord;//日记实体
    /**
     * Target file for the camera intent, built once per activity from the current time in
     * milliseconds and reassigned after each photo is thumbnailed.
     */
    private String mCameraFilePath = "";
    private String[] permission = new String[]{Manifest.permission.CAMERA};
    /**
     * Last fix from the single location request; it stays null until the listener fires and is
     * passed as is to the thumbnail step.
     */
    private TencentLocation location = null;
    private ImageView record_map;
    @Override
    public void initView(Bundle savedInstanceState) {
        // When "saveTempImg" is true, the photos already in Bimp.tempSelectBitmap are kept, so an
        // interrupted record keeps its attachments.
        boolean isUpdateData = getIntent().getBooleanExtra("saveTempImg",false);
        if (Bimp.tempSelectBitmap!=null&&!isUpdateData) {
            Bimp.tempSelectBitmap.clear();
        }
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis()
                + ".jpg";
        record_map = (ImageView) findViewById(R.id.record_map);
        record_title_tv = (TextView) findViewById(R.id.record_title_tv);
        project_tv = (TextView) findViewById(R.id.project_tv);
        location_tv = (TextView) findViewById(R.id.location_tv);
        noter_tv = (TextView) findViewById(R.id.noter_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        title_et = (EditText) findViewById(R.id.title_et);
        content_et = (EditText) findViewById(R.id.content_et);
        weatherSpinner = (Spinner) findViewById(R.id.weather_spinner);
        weatherTv = (TextView) findViewById(R.id.weather_tv);
        RecordWeather= (TextView) findViewById(R.id.record_weather);
        gridView = (AutoMeasureGridView) findViewById(R.id.addition_grid);
        record_RadioGroup= (RadioGroup) findViewById(R.id.record_RadioGroup);
        record_RadioButton_XunShi= (RadioButton) findViewById(R.id.record_RadioButton_XunShi);
        record_RadioButton_AnQuan= (RadioButton) findViewById(R.id.record_RadioButton_AnQuan);
        record_RadioButton_QiTa= (RadioButton) findViewById(R.id.record_RadioButton_QiTa);
        // Default type before any checked-change event fires.
        recordType="RECORD_01";
        record_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id not listed here leaves recordType unchanged.
                switch (checkedId){
                    case R.id.record_RadioButton_XunShi:
                        recordType="RECORD_01";
                        break;
                    case R.id.record_RadioButton_AnQuan:
                        recordType="RECORD_03";
                        break;
                    case R.id.record_RadioButton_QiTa:
                        recordType="RECORD_04";
                        break;
                }
            }
        });
        String address= this.getIntent().getStringExtra("dizhi");
        String type=this.getIntent().getStringExtra("type");
        double Latitude=this.getIntent().getDoubleExtra("latitude", -1);
        double Longitude=this.getIntent().getDoubleExtra("longitude", -1);
        // With latitude 30.5 and longitude 114.3 this gives
        // "{'height':'0','long':'114.3','lat':'30.5'}"; when the extras are missing both default
        // to -1, giving "{'height':'0','long':'-1.0','lat':'-1.0'}".
        addressInfo="{'height':'0','long':'"+Longitude+"','lat':'"+Latitude+"'}";
        addressId=this.getIntent().getStringExtra("addressId");
        String locationInfo=this.getIntent().getStringExtra("locationInfo");
        // Shows the passed locationInfo first; a recognised "type" extra below replaces it with
        // the "dizhi" address.
        location_tv.setText(locationInfo);
        // Only the three listed type strings select a button; any other value keeps RECORD_01 and
        // the locationInfo text.
        if(!TextUtils.isEmpty(type)){
            if(type.equals("巡视")){
                recordType="RECORD_01";
                record_RadioButton_XunShi.setChecked(true);
                location_tv.setText(address);
            }else if(type.equals("安全")){
                recordType="RECORD_03";
                record_RadioButton_AnQuan.setChecked(true);
                location_tv.setText(address);
            }else if(type.equals("其他")){
                recordType="RECORD_04";
                record_RadioButton_QiTa.setChecked(true);
                location_tv.setText(address);
            }
        }

    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        LocationManager lm = (LocationManager) getSystemService(Context
                .LOCATION_SERVICE);
        TencentLocationManager mLocationManager = TencentLocationManager
                .getInstance(getApplicationContext());
        try {
            // Asks once for a fresh fix on the main looper; the listener only stores the result,
            // and any exception thrown while requesting is swallowed, leaving location null.
            int error = mLocationManager.requestSingleFreshLocation(null,
                    new TencentLocationListener() {
                        @Override
                        public void onLocationChanged(TencentLocation location, int error, String reason) {
                            AddMajorRecordActivity.this.location = location;
                        }

                        @Override
                        public void onStatusUpdate(String name, int status, String desc) {

                        }
                    }, Looper.getMainLooper());
        } catch (Exception e) {

        }

        final boolean isUpdateData = getIntent().getBooleanExtra("saveTempImg", false);//判断是否进入清理断点数据
        // A new UUID is generated on each initData call and becomes the saved record's id.
        recordUUid=Utils.getUUID();
        // The project label is only set when the project exists and its name is non-empty;
        // otherwise the layout's text stays.
        Project project=dbStoreHelper.getProject(AuthUtil.PROID);
        if(project!=null){
            String projectName=project.getProjectName();
            if(!TextUtils.isEmpty(projectName))
                project_tv.setText(projectName);
        }
        // The recorder label shows the trimmed real name of the logged-in user id.
        noter_tv.setText( StringUtil.trim( DBStoreHelper.getInstance(mContext).getRealNameByUserId(AuthUtil.USERID) ) );
        record_title_tv.setText(Utils.getCurrentDayStr()+"现场记录编辑录入");
        time_tv.setText(Utils.getCurrentDateStr());
        List<WeatherBean> weatherList = WeatherUtils.getWeatherList();
        WeatherAdapter weatherAdapter = new WeatherAdapter(mContext, weatherList);
        weatherSpinner.setAdapter(weatherAdapter);
        // Binds the spinner to weatherTv through the shared helper; the submit check below reads
        // weatherTv's text to decide whether a weather was chosen.
        CommonUtils.setSpinnerAdapter(weatherSpinner,weatherAdapter,weatherTv,weatherList);
        // Clears leftover photos only when recordType is empty and the list is non-empty, again
        // keeping them if "saveTempImg" is true.
        if (TextUtils.isEmpty(recordType)) {
            if (Bimp.tempSelectBitmap.size() > 0) {
                ShowToastUtils.showToast(this,"=="+savedInstanceState);
                if (!isUpdateData) {
                    Bimp.tempSelectBitmap.clear();

                }
            }
        }
        gridAdapter = new AdditionGridAdapter(mContext);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the photo count is one past the last image, so it is taken
                // as the add slot and starts picture selection into mCameraFilePath; any other
                // position opens PangZhanPicture with the whole list and the tapped index.
                if (position == Bimp.tempSelectBitmap.size()) {
                    CommonUtils.selectPicture(AddMajorRecordActivity.this,permission,
                            mCameraFilePath);
                } else {
                    ArrayList<ImageItem>mImageurlList=Bimp.tempSelectBitmap;
                    Intent intent = new Intent(AddMajorRecordActivity.this, PangZhanPicture.class);
                    intent.putExtra("image_urls", mImageurlList);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            }
        });
        setSubmitClick();
    }
    /**
     * 提交
     */
    private void setSubmitClick() {
        // Checks run in a fixed order (user, content, title, weather, location); the first failure
        // shows a toast and returns without saving anything.
        setTopbarDoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //保存前 判断是否有uuid
                    if(TextUtils.isEmpty(recordUUid))
                        recordUUid = Utils.getUUID();
                    // The user is looked up by AuthUtil.USERID as a user name, while the record
                    // stores that user's id.
                    User user = DBStoreHelper.getInstance(mContext).getUserByUserName(AuthUtil.USERID);
                    if (user == null) {
                        showShortToast("对应的用户不存在！");
                        return;
                    }

                    // Content is checked untrimmed, so whitespace-only content passes, whereas the
                    // title is trimmed first and whitespace-only titles are rejected.
                    if (TextUtils.isEmpty(content_et.getText().toString())) {
                        showShortToast("您还没有添加内容，请添加！");
                        return;
                    }
                    String title=StringUtil.trim(title_et.getText().toString());
                    if (TextUtils.isEmpty(title)) {
                        showShortToast("标题不能为空，请添加！");
                        return;
                    }
                    if(TextUtils.isEmpty(weatherTv.getText().toString())){
                        Toast.makeText(mContext,"您还未添加天气，请添加！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String locationInfo=StringUtil.trim( location_tv.getText().toString() );
                    if(TextUtils.isEmpty(locationInfo)){
                        showShortToast("没有选择位置，请选择！");
                        return;
                    }
                    workRecord=new WorkRecord();
                    workRecord.setId(recordUUid);
                    workRecord.setProId(AuthUtil.PROID);
                    workRecord.setRecordUser(user.getId());
                    workRecord.setRecordTitle(title);
                    workRecord.setRecordType(recordType);
                    workRecord.setRecordontent(content_et.getText().toString());
                    workRecord.setAddresInfo(addressInfo);
                    // The trimmed location text is stored as a Gson string in the extend info,
                    // while the coordinates go in addressInfo.
                    workRecord.setExtendInfo(CommonUtils.generateGsonStr(locationInfo));
                    workRecord.setAddressId(addressId);
                    workRecord.setCreateUserName(AuthUtil.USERID);
                    workRecord.setCreateTime(Utils.getCurrentDateStr());
                    workRecord.setCreateIp(Utils.getLocalHostIp());
                    workRecord.setModifyUserName(AuthUtil.USERID);
                    workRecord.setModifyTime(Utils.getCurrentDateStr());
                    workRecord.setModifyIp(Utils.getLocalHostIp());
                    workRecord.setLocalModifyUserName(AuthUtil.USERID);
                    workRecord.setLocalModifyTime(Utils.getCurrentDateStr());
                    workRecord.setLocalModifyState("ADD");//新增
                    // The stored weather comes from shared preferences, not from weatherTv, which
                    // is only used for the emptiness check.
                    workRecord.setWeather( SharedPreferencesUtils.getWeather() );
                    workRecord.setRecordMaster("");
                    workRecord.setRecordSupervisionUser("");
                    workRecord.setRecordInfo("");
                    // The attachment JSON is built from Bimp's current photo list at save time.
                    workRecord.setRecordFilePath( Bimp.getAttachmentJsonStr() );//附件
                    workRecord.setState(0);//本地数据，没有上传--0
                    //保存事件
                    long i =   DBStoreHelper.getInstance(mContext).saveWorkRecord(workRecord );
                    // On success: the list refresh event is posted, attachment rows are written
                    // (this needs workRecord, so it must follow the save), MainActivity is
                    // started, the sync event is posted and this screen finishes.
                    if (i != -1) {
                        EventBus.getDefault().post(new RecordEvent.UpdateSRecordEvent());//刷新 日记列表
                        saveRecordFilePath();
                        Toast.makeText(mContext,"记录保存成功！",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(AddMajorRecordActivity.this, MainActivity.class);
                        startActivity(intent);
                        EventBus.getDefault().post(new HomeEvent.SyncHint());//上传
                        finish();
                    } else
                        Toast.makeText(mContext,"记录保存失败！",Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    // Any exception during building or saving is caught here and its message is
                    // shown in a toast.
                    showShortToast("保存日记异常(AddMajorRecordActivity):" + ex.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Writes attachment rows linked to the saved record id and record type, then hands the whole
     * photo list to the upload step.
     */
    private void saveRecordFilePath(){
        ImageItem item = null;
        int size = Bimp.tempSelectBitmap.size();
        for (int i = 0; i < size; i++) {
            item = Bimp.tempSelectBitmap.get(i);
            // Only photos with isExists false get new rows; the camera branch of onActivityResult
            // always adds items with isExists false.
            if (item.isExists == false) {
                CommonUtils.saveAttachmentData(item.imageId,workRecord.getId(), item.imagePath,recordType);
            }
        }
        // The full list is passed, including photos that got no new row.
        CommonUtils.UpPicPrelude(AddMajorRecordActivity.this,Bimp.tempSelectBitmap);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // 1011 is the request code from onClick; only result code 1012 updates the location, and
        // any other result keeps the previous values.
        if (requestCode == 1011) {
            if (resultCode == 1012) {
                double Latitude=data.getDoubleExtra("latitude", -1);
                double Longitude=data.getDoubleExtra("longitude", -1);
                // The same string format as in initView, rebuilt from the picker's coordinates.
                addressInfo="{'height':'0','long':'"+Longitude+"','lat':'"+Latitude+"'}";
                addressId=data.getStringExtra("addressId");
                String locationInfo=data.getStringExtra("locationInfo");
                location_tv.setText(locationInfo);
            }
        }else if (requestCode == 1020) {
            if (resultCode == RESULT_OK) {
                // Only fewer than nine photos accept a new capture; a photo taken when nine are
                // present is not added and no message is shown.
                if (Bimp.tempSelectBitmap.size() < 9) {
                    try {
                        // The thumbnail file, made with the current location (possibly null),
                        // replaces mCameraFilePath, so later captures and thumbnails use that
                        // path.
                        mCameraFilePath = BitmapUtils.getThumbnailFile(this,location,mCameraFilePath,1000).file.toString();

                        // 保存图片
                        String bpName = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                        // An empty name from saveFile means the copy failed, so nothing is added
                        // to the list.
                        if (TextUtils.isEmpty(bpName)) {
                            showShortToast("保存图片失败");
                            return;
                        }
                        ImageItem item = new ImageItem();
                        item.imagePath = new File(FileUtil.SAVE_DIR + "/" + bpName).getAbsolutePath();
                        item.isExists = false;
                        // Each new photo gets its own UUID, which saveRecordFilePath uses as the
                        // attachment id.
                        item.imageId = Utils.getUUID();
                        Bimp.tempSelectBitmap.add(item);
                        gridAdapter.notifyDataSetChanged();
                    }catch (Exception ex){
                        ex.printStackTrace();
                        showShortToast("保存图片失败");
                    }

                }
            }

        } else if (requestCode == 1030) {
            if (resultCode == RESULT_OK) {
                // Only refreshes the grid; the photo list itself is changed elsewhere before this
                // result arrives.
                gridAdapter.notifyDataSetChanged();
            }
        }
        // super is called for every request code, after any handling here.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public int getContentView() {
        return R.layout.activity_add_majordomo_record;
    }
    @Override
    protected String setTopbarTitle() {
        return "记录";
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // record_map is the only view given this listener, so onClick always opens the location
        // picker.
        record_map.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // The picker gets the current coordinates, address id and location text, and its answer
        // comes back in onActivityResult under 1011.
        Intent intent=new Intent(this,SelectLocationActivity.class);
        intent.putExtra("main", 11);
        intent.putExtra("AddressInfo", addressInfo);
        intent.putExtra("address_Id", addressId);
        intent.putExtra("location_Info", location_tv.getText().toString());
        startActivityForResult(intent, 1011);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // For request code 321 the current permission state of every entry in the permission
            // array is checked, not grantResults; only when all are granted is the camera started,
            // with request code 1020 so the photo lands in onActivityResult.
            case 321:
                /**
                 * 判断权限是否开启
                 */
                boolean isOpen = true;
                for (String p : permission) {
                    if (ContextCompat.checkSelfPermission(this, p) !=
                            PackageManager.PERMISSION_GRANTED) {
                        isOpen = false;
                        break;
                    }
                }
                if (isOpen) {
                    Intent camera = CommonUtils.setCamera(mContext,mCameraFilePath);
                    startActivityForResult(camera, 1020);
                } else {
                    showLongToast("您有权限没有授权，请到设置中请授权\n" +
                            "设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
                }
                // Other request codes are handled only by the super call.
                return;
        }
    }

}
