/*
 * Edits an existing work record passed in through the intent: it shows the record's fields, lets
 * the user change its type, weather, location, photos, title and content, and on the top-bar done
 * button validates the input and writes the record back to the local database marked as modified.
 * initView binds the views and, if GPS is on, asks once for a location fix; initEvents depends on
 * those views being bound, fills them from the record and wires the listeners. The map icon, the
 * grid's add cell and the camera permission request each start another activity, and
 * onActivityResult folds the results back into the fields and into the static
 * Bimp.tempSelectBitmap list. The photo grid and the attachment saving both read that shared list.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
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
 * 功能：修改重大现场记录
 */

public class ModificationMajorRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the caller passes the WorkRecord to edit; initView reads it
     * back as a Serializable.
     */
    public static final String INTENT_DATA = "INTENT_DATA";

    /**
     * Record being edited, changed in place on save; when it is null, initEvents fills no fields
     * and no done listener is ever set.
     */
    private WorkRecord mWorkRecord;
    private TextView modifTitleTv, ProjectTv, LocationTv, NoterTv, TimeTv, weatherTv, RecordWeather, TitleEt, ContentEt;
    private ImageView ModifMapTv;
    private RadioGroup ModifRadioGroup;//修改radioGroup的id
    private RadioButton ModifRadioButXunShi, ModifRadioButAnQuan, ModifRadioButQiTa;

    private int enterType;

    private String recordUUid;
    private Spinner weatherSpinner;
    private WeatherAdapter weatherAdapter;

    private AutoMeasureGridView gridView;
    private AdditionGridAdapter gridAdapter;

    private WeatherBean weatherBean;
    private List<WeatherBean> weatherBeans;
    /**
     * Starts as the record's own type and changes through the radio group; there is no button for
     * RECORD_02, so a record of that type keeps it unless the user picks another.
     */
    private String recordType;// 记录类型  (RECORD_01:巡视  RECORD_02:监测联测 RECORD_03:安全 RECORD_04:其他)
    /**
     * addressInfo holds a JSON-like string of longitude and latitude built in onActivityResult;
     * both values go to the location picker and viewer and are copied into the record on save.
     */
    private String addressId = "", addressInfo = "";// 地址信息及地址ID
    /**
     * Starts as a timestamped file under PIC_DIR that the camera writes to; after a photo is taken
     * it is replaced with the thumbnail's path.
     */
    private String mCameraFilePath = "";// 拍照返回保存路径
    private String[] permission = {Manifest.permission.CAMERA};// 权限

    /**
     * Filled asynchronously by the single location request; it stays null if GPS is off or no fix
     * has arrived, and it is passed along when photo thumbnails are made.
     */
    private TencentLocation location = null;//位置信息
    private TencentLocationManager mLocationManager = TencentLocationManager.getInstance(this);

    @Override
    public int getContentView() {
        return R.layout.activity_modif_major;
    }

    @Override
    protected String setTopbarTitle() {
        return "记录";
    }

    @Override
    public void initView(final Bundle savedInstanceState) {
        // 获取定位信息
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; if it is off, no request is made and the user is told
        // to turn location on.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            // 如果gps开启，将进行定位
            try {
                // The callback runs on the main looper, so it writes location on the same thread
                // that later reads it in onActivityResult; any exception is swallowed and location
                // stays null.
                TencentLocationManager.getInstance(getApplicationContext()).requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        //位置信息
                        location = tencentLocation;
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {
                    }
                }, Looper.getMainLooper());
            } catch (Exception e) {

            }
        } else {
            location = null;
            Toast.makeText(this, "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }
        /* 图片列表 */
        gridView = (AutoMeasureGridView) findViewById(R.id.addition_grid);
        // May be null if the caller did not supply the extra.
        mWorkRecord = (WorkRecord) getIntent().getSerializableExtra(INTENT_DATA);
        modifTitleTv = (TextView) findViewById(R.id.modif_title_tv);
        ProjectTv = (TextView) findViewById(R.id.project_tv);
        LocationTv = (TextView) findViewById(R.id.location_tv);
        ModifMapTv = (ImageView) findViewById(R.id.modif_map);
        ModifRadioGroup = (RadioGroup) findViewById(R.id.modif_RadioGroup);
        ModifRadioButXunShi = (RadioButton) findViewById(R.id.modif_RadioButton_XunShi);
        ModifRadioButAnQuan = (RadioButton) findViewById(R.id.modif_RadioButton_AnQuan);
        ModifRadioButQiTa = (RadioButton) findViewById(R.id.modif_RadioButton_QiTa);
        NoterTv = (TextView) findViewById(R.id.noter_tv);
        TimeTv = (TextView) findViewById(R.id.time_tv);
        weatherSpinner = (Spinner) findViewById(R.id.weather_spinner);
        weatherTv = (TextView) findViewById(R.id.weather_tv);
        RecordWeather = (TextView) findViewById(R.id.record_weather);
        TitleEt = (TextView) findViewById(R.id.title_et);
        ContentEt = (TextView) findViewById(R.id.content_et);

    }

    @Override
    public void initEvents(final Bundle savedInstanceState) {

        // Built once per start from the current millisecond count, giving PIC_DIR/<millis>.jpg.
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";

        // 获取初始化值等相关信息。
        enterType = getIntent().getIntExtra("EDIT_TYPE", -1);

        // Maps the checked button id to a type code; this listener is registered before the
        // setChecked calls below, so restoring the record's type fires it and sets the same code.
        ModifRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.modif_RadioButton_XunShi:
                        recordType = "RECORD_01";
                        break;

                    case R.id.modif_RadioButton_AnQuan:
                        recordType = "RECORD_03";
                        break;

                    case R.id.modif_RadioButton_QiTa:
                        recordType = "RECORD_04";
                        break;
                }
            }
        });
        /* 获取天气 */
        weatherBeans = WeatherUtils.getWeatherList();
        weatherAdapter = new WeatherAdapter(mContext, weatherBeans);
        weatherSpinner.setAdapter(weatherAdapter);
        CommonUtils.setSpinnerAdapter(weatherSpinner, weatherAdapter, weatherTv, weatherBeans);

        ModifMapTv.setOnClickListener(this);
        if (mWorkRecord != null) {
            //保存当前的天气信息
            if (!TextUtils.isEmpty(mWorkRecord.getWeather()) && mWorkRecord.getWeather().contains("/")) {
                String str[] = mWorkRecord.getWeather().split("/", -1);
                RecordWeather.setText(str[0]);
                RecordWeather.setVisibility(View.GONE);
                weatherTv.setText(str[1]);
                //根据相应的天气信息反绑定相应的天气
                for (int i = 0; i < weatherBeans.size(); i++) {
                    if (str[0].equals(weatherBeans.get(i).city)) {
                        weatherSpinner.setSelection(i);
                    }
                }
            } else {
                RecordWeather.setText(" ");
                weatherTv.setText(" ");
            }
            // Takes the first ten characters of the creation time, the date part of a "yyyy-MM-dd
            // HH:mm:ss" string; a shorter value would throw here.
            modifTitleTv.setText(mWorkRecord.getCreateTime().substring(0, 10) + "现场记录编辑");
            //当前记录的所属项目名称
            ProjectTv.setText(dbStoreHelper.getProject(mWorkRecord.getProId()).getProjectName());
            LocationTv.setText(CommonUtils.getAddressTextFromJson(mWorkRecord.getExtendInfo()));
            // A type other than RECORD_01, RECORD_03 or RECORD_04 leaves every button unchecked.
            String RecordType = mWorkRecord.getRecordType();
            if (RecordType.equals("RECORD_01")) {
                ModifRadioButXunShi.setChecked(true);
            } else if (RecordType.equals("RECORD_03")) {
                ModifRadioButAnQuan.setChecked(true);
            } else if (RecordType.equals("RECORD_04")) {
                ModifRadioButQiTa.setChecked(true);
            }
            NoterTv.setText(dbStoreHelper.getRealNameByUserId(mWorkRecord.getRecordUser()));
            TimeTv.setText(mWorkRecord.getCreateTime());
            TitleEt.setText(mWorkRecord.getRecordTitle());
            ContentEt.setText(mWorkRecord.getRecordontent());
            LocationTv.setText(CommonUtils.getAddressTextFromJson(mWorkRecord.getExtendInfo()));
            // Reads addressId and addressInfo at click time, so after a new pick the viewer shows
            // the new address.
            LocationTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, LookLocationActivity.class);
                    intent.putExtra("AddressId", addressId);
                    intent.putExtra("AddressInfo", addressInfo);
                    startActivity(intent);
                }
            });
            /* 初始化图片列表 */
            Bimp.setAttachmentImg(mWorkRecord.getRecordFilePath());

            gridAdapter = new AdditionGridAdapter(mContext);

            gridView.setAdapter(gridAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The cell just past the last image is the add cell: with 3 images, positions
                    // 0 to 2 open the viewer at that index and position 3 starts picture
                    // selection.
                    if (position == Bimp.tempSelectBitmap.size()) {
                        CommonUtils.selectPicture(ModificationMajorRecordActivity.this, permission, mCameraFilePath);
                    } else {
                        /* 否则查看照片 */
                        ArrayList<ImageItem> infoList = Bimp.tempSelectBitmap;
                        Intent intent = new Intent(mContext, PangZhanPicture.class);
                        intent.putExtra("image_urls", infoList);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });

            // Seeding these from the record means a save with no changes writes the same type and
            // address back.
            recordType = mWorkRecord.getRecordType();
            addressId = mWorkRecord.getAddressId();
            addressInfo = mWorkRecord.getAddresInfo();
            // The done listener is registered only when a record was passed in.
            setSubmitClick();
        }

    }

    private void setSubmitClick() {
        setTopbarDoneListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 判断用户是否存在
                    if (DBStoreHelper.getInstance(mContext).getUserByUserName(AuthUtil.USERID) == null) {
                        showShortToast("对应的用户不存在！");
                        return;
                    }
                    // The checks run in order (title, weather, location), and the first one that
                    // fails shows its toast and returns before the record is touched.
                    String title = StringUtil.trim(TitleEt.getText().toString());
                    if (TextUtils.isEmpty(title)) {
                        showShortToast("标题不能为空，请填写！");
                        return;
                    }
                    String weather = StringUtil.trim(weatherTv.getText().toString());
                    if (TextUtils.isEmpty(weather)) {
                        showShortToast("您还未添加天气，请添加！");
                        return;
                    }
                    String location = StringUtil.trim(LocationTv.getText().toString());
                    if (TextUtils.isEmpty(location)) {
                        showShortToast("请选择位置！");
                        return;
                    }
                    mWorkRecord.setRecordTitle(title);
                    mWorkRecord.setRecordType(recordType);
                    mWorkRecord.setRecordontent(ContentEt.getText().toString());
                    mWorkRecord.setAddressId(addressId);
                    mWorkRecord.setAddresInfo(addressInfo);
                    // Extend info is rebuilt from the displayed location text, the same field
                    // initEvents reads back through getAddressTextFromJson.
                    mWorkRecord.setExtendInfo(CommonUtils.generateGsonStr(location));
                    mWorkRecord.setWeather(SharedPreferencesUtils.getWeather());
                    // Serializes the current Bimp selection, including photos added in this
                    // session.
                    mWorkRecord.setRecordFilePath(Bimp.getAttachmentJsonStr());
                    mWorkRecord.setModifyUserName(AuthUtil.USERID);
                    mWorkRecord.setModifyTime(Utils.getCurrentDateStr());
                    mWorkRecord.setModifyIp(Utils.getLocalHostIp());
                    // 设置为已修改状态
                    mWorkRecord.setLocalModifyUserName(AuthUtil.USERID);
                    mWorkRecord.setLocalModifyTime(Utils.getCurrentDateStr());
                    mWorkRecord.setLocalModifyState("MOD");
                    // A result of -1 means the save failed; the record object is already changed
                    // in memory by then, but the activity stays open.
                    long result = dbStoreHelper.saveWorkRecord(mWorkRecord);
                    if (result != -1) {
                        // Attachments are stored only after the record row is saved, then the
                        // events let listeners refresh before the activity closes.
                        saveRecordFilePath();
                        EventBus.getDefault().post(new RecordEvent.UpdateSRecordEvent());
                        EventBus.getDefault().post(new HomeEvent.SyncHint());
                        showShortToast("记录保存成功！");
                        finish();
                    } else {
                        showShortToast("记录保存失败！");
                    }
                } catch (Exception e) {
                    // Any exception during validation or saving is shown as a toast, and the
                    // activity stays open.
                    showShortToast("保存记录异常(ModificationMajorRecordActivity)：" + e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the map icon is routed here; the picker is started with request 1011, which
        // onActivityResult handles when the result code is 1012.
        if (ModifMapTv == v) {
            Intent intent = new Intent(ModificationMajorRecordActivity.this, SelectLocationActivity.class);
            intent.putExtra("main", 11);
            intent.putExtra("AddressInfo", addressInfo);
            intent.putExtra("address_Id", addressId);
            intent.putExtra("location_Info", LocationTv.getText().toString());
            startActivityForResult(intent, 1011);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1030:
                if (resultCode == RESULT_OK) {
                    // For request 1030 the grid is only redrawn, and only on RESULT_OK.
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            case 1020:
                // A camera result is used only while fewer than 9 items are selected, so a photo
                // taken when 9 are already present is dropped without a message.
                if (resultCode == RESULT_OK && Bimp.tempSelectBitmap.size() < 9) {
                    try {
                        // location may still be null here if no fix arrived; mCameraFilePath is
                        // replaced with the thumbnail file's path.
                        mCameraFilePath = BitmapUtils.getThumbnailFile(this, location, mCameraFilePath, 1000).file.toString();
                        String attFilePath = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                        // An empty path from saveFile counts as failure, and no item is added.
                        if (TextUtils.isEmpty(attFilePath)) {
                            showShortToast("保存图片失败");
                            return;
                        }

                        ImageItem takePhoto = new ImageItem();
                        // 新生成路径
                        File pictureFile = new File(FileUtil.SAVE_DIR + "/" + attFilePath);
                        takePhoto.imagePath = pictureFile.getAbsolutePath();
                        // isExists false marks the photo as new, so saveRecordFilePath creates an
                        // attachment row for it under this fresh UUID.
                        takePhoto.isExists = false;
                        takePhoto.imageId = Utils.getUUID();
                        // 将当前生成的图片路径添加到集合中
                        Bimp.tempSelectBitmap.add(takePhoto);

                        gridAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast("保存图片失败");
                    }
                }
                break;
            case 1011:
                // The picker reports success with 1012 rather than RESULT_OK; a missing coordinate
                // defaults to -1, and latitude 30.5 with longitude 114.3 gives
                // "{'height':'0','long':'114.3','lat':'30.5'}".
                if (resultCode == 1012) {
                    double Latitude = data.getDoubleExtra("latitude", -1);
                    double Longitude = data.getDoubleExtra("longitude", -1);
                    addressInfo = "{'height':'0','long':'" + Longitude + "','lat':'" + Latitude + "'}";
                    addressId = data.getStringExtra("addressId");
                    LocationTv.setText(data.getStringExtra("locationInfo"));
                }
                break;
            default:
                break;
        }
        // Called for every request code after local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * * 保存文档文件路径
     */
    private void saveRecordFilePath() {
        // 获取选取的实体对象，其包含文件的id，名称，路径
        int size = Bimp.tempSelectBitmap.size();
        // Entries flagged isExists are skipped; only new photos get attachment rows, linked to the
        // record id and the current record type.
        if (0 != size) {
            for (int i = 0; i < size; i++) {
                ImageItem file = Bimp.tempSelectBitmap.get(i);
                // 判断是否已经同步过的文件
                if (!file.isExists) {// 未同步则进行保存操作
                    CommonUtils.saveAttachmentData(file.imageId, mWorkRecord.getId(), file.imagePath,
                            recordType);
                }
            }
        }
        // 提醒上传
        CommonUtils.UpPicPrelude(this, Bimp.tempSelectBitmap);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 321 is the camera permission request; each entry in the permission array is re-checked
        // instead of reading grantResults.
        switch (requestCode) {
            // 打开摄像头
            case 321:
                boolean hasPermission = true;
                for (String p : permission) {
                    if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                        hasPermission = false;
                        break;
                    }
                }
                if (hasPermission) {
                    // Opens the camera with request 1020, so the photo is handled by the 1020
                    // branch of onActivityResult.
                    Intent getImageByCamera = CommonUtils.setCamera(mContext, mCameraFilePath);
                    startActivityForResult(getImageByCamera, 1020);
                } else {
                    // 提示用户到设置中授权
                    showLongToast("您有权限没有授权，请到设置中请授权\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
                }
                break;
        }
    }

}
