/*
 * Lets the user edit an existing acceptance record. initData takes the Process passed in the
 * intent and its follow-up ProcessRecord and fills the form, including ticking the checkboxes
 * named in the record's slash-separated description. The checkbox listeners keep descs matched to
 * the ticked boxes. Photos go through a permission request (321) and a camera capture (1020), and
 * each one is added to the shared static Bimp.tempSelectBitmap, which initData clears first. On
 * save, the Process is marked "MOD", a new ProcessRecord is stored with the current attachments,
 * and the attachments loaded at start are marked "DEL".
 */
package com.bratenor.nsc1.ui.activity.construct;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.AdditionGridAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.adapter.spinner.UserAdapter;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.selectlocation.SelectLocationActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：编辑验收记录
 */

public class ModifyConstructYSActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes the serializable Process to edit; initData
     * reads it with getSerializableExtra.
     */
    public static final String INTENT_EDIT_YS_DATA = "INTENT_ADD_YS_DATA";
    private TextView headTitleTv;
    private TextView projectNameTv;
    private TextView locationTv;
    private AutoMeasureGridView gridView;
    private TextView supervisorTv;
    private TextView notifiedTv;
    private TextView reviewExplainTv;
    private TextView timeTv;
    private EditText titleEt, contentEt;
    private CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5;
    private ImageView locationBtn;

    public int getContentView() {
        return R.layout.activity_construct_yanshou;
    }

    protected String setTopbarTitle() {
        return "添加验收";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        headTitleTv = findViewById(R.id.head_title_tv);
        projectNameTv = findViewById(R.id.project_name_tv);
        locationTv = findViewById(R.id.location_tv);
        locationBtn = findViewById(R.id.location_btn);
        supervisorTv = findViewById(R.id.supervisor_tv);
        notifiedTv = findViewById(R.id.notified_tv);
        timeTv = findViewById(R.id.time_tv);
        titleEt = findViewById(R.id.title_et);
        contentEt = findViewById(R.id.content_et);
        reviewExplainTv = findViewById(R.id.review_explain_tv);
        // The supervisor cannot be changed here: the spinner is hidden, and supervisorTv shows the
        // reviewer stored on the process instead.
        Spinner supervisorSp = findViewById(R.id.supervisor_spinner);
        supervisorSp.setVisibility(View.GONE);
        gridView = findViewById(R.id.addition_grid);
        checkBox1 = findViewById(R.id.checkbox1);
        checkBox2 = findViewById(R.id.checkbox2);
        checkBox3 = findViewById(R.id.checkbox3);
        checkBox4 = findViewById(R.id.checkbox4);
        checkBox5 = findViewById(R.id.checkbox5);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        initEvent();
    }

    protected void initData(Bundle savedInstanceState) {
        // A location fix is requested only when the GPS provider is enabled; otherwise location
        // stays null and is passed as null to the thumbnail step when a photo is taken.
        LocationManager locationManage = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        TencentLocationManager mLocationManager = TencentLocationManager.getInstance(getApplicationContext());
        boolean gpsEnabled = locationManage.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsEnabled) {
            //请求一次定位，结果供拍照时使用
            try {
                // One single fix is requested on the main looper; the callback only stores it in
                // the location field, which stamps photos in onActivityResult case 1020.
                mLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        location = tencentLocation;
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {

                    }
                }, Looper.getMainLooper());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // descs must exist before showDesc runs: if the initEvent listeners are already
        // registered, each setChecked(true) adds that box's label to descs.
        descs = new ArrayList<>();
        // The static photo list is shared across screens, so it is cleared here to keep earlier
        // selections out of this record's grid and save.
        Bimp.tempSelectBitmap.clear();
        // The intent must carry a Process; if it is null, the getProId call on the next line
        // throws.
        process = (com.bratenor.nsc1.db.model.Process) getIntent().getSerializableExtra(ModifyConstructYSActivity.INTENT_EDIT_YS_DATA);
        Project p = dbStoreHelper.getProject(process.getProId());
        if (p != null) {
            String projectName = p.getProjectName();
            if (!TextUtils.isEmpty(projectName)) {
                projectNameTv.setText(projectName);
            }
        }
        // Takes the first ten characters of createTime as the header prefix; a createTime shorter
        // than ten characters would throw StringIndexOutOfBoundsException.
        headTitleTv.setText(process.getCreateTime().substring(0, 10) + " 验收录入");
        locationTv.setText(CommonUtils.getAddressTextFromJson(process.getExtendInfo()));
        // Editing keeps the stored location: the hint is removed and the picker button is hidden,
        // so its listener is never reached from this screen.
        locationTv.setHint("");
        locationBtn.setVisibility(View.GONE);
        // Kept so that getProcessRecord can copy the same reviewer into reviewUser and
        // recordMaster of the new record.
        recifyReviewUsers = process.getRecifyReviewUsers();
        supervisorTv.setText(dbStoreHelper.getRealNameByUserId(recifyReviewUsers));
        supervisorTv.setVisibility(View.VISIBLE);
        notifiedTv.setText(dbStoreHelper.getRealNameByUserId(AuthUtil.USERID));
        timeTv.setText(process.getCreateTime());
        titleEt.setText(process.getProcessTitle());

        // The follow-up record may be missing; then content, review opinion and existing
        // attachments stay empty, and gridAdapter is never created.
        ProcessRecord processRecord = dbStoreHelper.getFollowProcessRecord(process.getId());
        if (processRecord != null) {
            String processDesc = processRecord.getProcessDesc();
            if (!TextUtils.isEmpty(processDesc)) {
                // Each slash-separated part ticks one box. For example, "A/B" calls showDesc
                // twice, and "A//B" also passes an empty middle part, which falls through to
                // checkbox5.
                if (processDesc.contains("/")) {
                    String[] split = processDesc.split("/");
                    for (int i = 0; i < split.length; i++) {
                        showDesc(split[i]);
                    }
                } else {
                    showDesc(processDesc);
                }
            }
        }
        // The addressId and addressInfo loaded here are what the save validation checks and what
        // both saved objects receive, unless the picker result replaces them.
        addressId = process.getAddressId();
        addressInfo = process.getAddresInfo();

        if (processRecord != null) {
            contentEt.setText(processRecord.getProcessContent());
            reviewExplainTv.setText(processRecord.getReviewOpinion());
            // Attachments of the current record are parsed from its fileinfos JSON and remembered;
            // after a successful save each is marked "DEL", because the new record gets its own
            // attachment set.
            ArrayList<Attachment> attachmentImg = Bimp.setAttachmentImg(processRecord.getFileinfos());
            if (attachmentImg != null && attachmentImg.size() > 0) {
                delattachments.addAll(attachmentImg);
            }
            gridAdapter = new AdditionGridAdapter(mContext);
            gridView.setAdapter(gridAdapter);
        }
    }

    /**
     * Maps one stored label to a checkbox. Four exact texts select boxes 1 to 4, and any other
     * text, including an empty string, ticks checkbox5.
     */
    private void showDesc(String s) {
        if ("隐蔽工程质量检验资料".equals(s)) {
            checkBox1.setChecked(true);
        } else if ("检验批质量检验资料".equals(s)) {
            checkBox2.setChecked(true);
        } else if ("分项工程质量检验资料".equals(s)) {
            checkBox3.setChecked(true);
        } else if ("施工实验室证明资料".equals(s)) {
            checkBox4.setChecked(true);
        } else  {
            checkBox5.setChecked(true);
        }
    }

    private void initEvent() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a click on the cell just past the last photo (position equal to the photo
                // count) starts capture; clicks on existing photos do nothing here.
                if (position == Bimp.tempSelectBitmap.size()) {
                    // The path comes from the current millisecond time and is kept in a field, so
                    // the permission callback (321) and the capture result (1020) both use the
                    // same file.
                    mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                    CommonUtils.selectPicture(ModifyConstructYSActivity.this, ConstantValue.permission, mCameraFilePath);
                }
            }
        });

        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectLocationActivity.class);
                // The picker result comes back as request 1011 and is accepted only with result
                // code 1012 in onActivityResult.
                intent.putExtra("main", 11);
                intent.putExtra("AddressInfo", addressInfo);
                intent.putExtra("address_Id", addressId);
                intent.putExtra("location_Info", locationTv.getText().toString());
                startActivityForResult(intent, 1011);
            }
        });

        // Checking a box appends its label to descs, and unchecking removes the first match. descs
        // therefore keeps tick order, which becomes the saved description order. Android calls
        // this only on a real state change, so a repeated label such as "A/A" adds once.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    descs.add(checkBox1.getText().toString());
                } else {
                    descs.remove(checkBox1.getText().toString());
                }
            }
        });
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    descs.add(checkBox2.getText().toString());
                } else {
                    descs.remove(checkBox2.getText().toString());
                }
            }
        });
        checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    descs.add(checkBox3.getText().toString());
                } else {
                    descs.remove(checkBox3.getText().toString());
                }
            }
        });
        checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    descs.add(checkBox4.getText().toString());
                } else {
                    descs.remove(checkBox4.getText().toString());
                }
            }
        });
        checkBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    descs.add(checkBox5.getText().toString());
                } else {
                    descs.remove(checkBox5.getText().toString());
                }
            }
        });

        // Registers the top-bar done handler last, after all form listeners are in place.
        saveEvent();
    }

    private void saveEvent() {
        setTopbarDoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation order: a trimmed non-empty title first, then at least one of
                // addressId or addressInfo; each failure shows a toast and saves nothing.
                if (TextUtils.isEmpty(StringUtil.trim(titleEt.getText().toString()))) {
                    showShortToast("标题不能为空，请填写！");
                } else if (TextUtils.isEmpty(addressId) && TextUtils.isEmpty(addressInfo)) {
                    showShortToast("位置信息未填写，请选择！");
                } else {
                    // The edited Process is stamped with stage 1, the current user, time and IP,
                    // and local state "MOD"; saveProcess returning -1 means failure.
                    process.setProcessStage(1);
                    process.setProcessTitle(titleEt.getText().toString());
                    process.setAddressId(addressId);
                    process.setExtendInfo(CommonUtils.generateGsonStr(locationTv.getText().toString()));
                    process.setModifyUserName(AuthUtil.USERID);
                    process.setModifyTime(Utils.getCurrentDateStr());
                    process.setModifyIp(Utils.getLocalHostIp());
                    process.setLocalModifyUserName(AuthUtil.USERID);
                    process.setLocalModifyTime(Utils.getCurrentDateStr());
                    process.setLocalModifyState("MOD");
                    if (dbStoreHelper.saveProcess(process) != -1) {
                        // A new ProcessRecord with a fresh UUID is created rather than updating
                        // the loaded one; its description, content and review text come from the
                        // form.
                        ProcessRecord processRecord = getProcessRecord(process.getId());
                        // Attachments are saved under the new record id with type "PROCESS_03",
                        // then fileinfos is filled with the JSON that Bimp builds for that same
                        // id.
                        CommonUtils.saveAttachment(ModifyConstructYSActivity.this, processRecord.getId(), "PROCESS_03", "0");
                        String attachmentJsonStr = Bimp.getAttachmentJsonStr(ModifyConstructYSActivity.this, processRecord.getId());
                        processRecord.setFileinfos(attachmentJsonStr);
                        // If this save returns -1, nothing more happens: no events, no toast, and
                        // the screen stays open.
                        if (dbStoreHelper.saveProcessRecord(processRecord) != -1) {
                            if (delattachments != null && delattachments.size() > 0) {
                                for (Attachment a : delattachments) {
                                    a.setLocalModifyState("DEL");
                                    DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(a);
                                }
                            }
                            // Tells other screens to refresh: the process list event carries 6,
                            // and the home screen gets a sync hint.
                            EventBus.getDefault().post(new RecordEvent.UpdateProcessListEvent(6));
                            EventBus.getDefault().post(new HomeEvent.SyncHint());
                            showShortToast("验收单修改成功！");
                            finish();
                        }
                    } else {
                        showShortToast("验收单修改失败！");
                    }
                }

            }
        });
    }

    /**
     * Builds the replacement record in state "ADD" with type 3, stage 1 and review state 0. descs
     * is joined with "/", the same separator initData splits on; unused fields are set to empty
     * strings.
     */
    private ProcessRecord getProcessRecord(String processId) {
        String recyReason = reviewExplainTv.getText().toString();
        ProcessRecord processRecord = new ProcessRecord();
        processRecord.setId(Utils.getUUID());
        processRecord.setProId(AuthUtil.PROID);
        processRecord.setProcessId(processId);
        processRecord.setWeather("");
        processRecord.setAddressId(addressId);
        processRecord.setAddresInfo(addressInfo);
        processRecord.setProcessType(3);
        processRecord.setProcessStage(1);
        processRecord.setRecordUser(AuthUtil.USERID);
        processRecord.setRecifyUser("");
        processRecord.setRecifyUnit("");
        processRecord.setSeverity("");
        processRecord.setEndTime("");
        processRecord.setSendTime(Utils.getCurrentDateStr());
        processRecord.setProcessTitle(titleEt.getText().toString());
        processRecord.setProcessContent(contentEt.getText().toString());
        processRecord.setProcessRequired("");
        processRecord.setProcessDesc(Utils.testStringBuilder(descs, "/"));
        processRecord.setSubmittors(AuthUtil.USERID);
        processRecord.setPutUser(AuthUtil.USERID);
        processRecord.setReviewUser(recifyReviewUsers);
        processRecord.setRecordMaster(recifyReviewUsers);
        processRecord.setReviewOpinion(recyReason);
        processRecord.setReviewState(0);
        processRecord.setCreateTime(Utils.getCurrentDateStr());
        processRecord.setCreateUserName(AuthUtil.USERID);
        processRecord.setCreateIp(Utils.getLocalHostIp());
        processRecord.setModifyUserName(AuthUtil.USERID);
        processRecord.setModifyTime(Utils.getCurrentDateStr());
        processRecord.setModifyIp(Utils.getLocalHostIp());
        processRecord.setLocalModifyUserName(AuthUtil.USERID);
        processRecord.setLocalModifyTime(Utils.getCurrentDateStr());
        processRecord.setLocalModifyState("ADD");
        return processRecord;

    }

    /**
     * Reviewer user id copied from the process; it is shown as supervisorTv and written into the
     * new record.
     */
    private String recifyReviewUsers;
    /**
     * Labels of the ticked checkboxes in tick order; they are joined into processDesc on save.
     */
    private List<String> descs;
    private String mCameraFilePath = "";
    private AdditionGridAdapter gridAdapter;
    private UserAdapter masterUserAdapter;
    private String addressInfo;
    private String addressId;
    /**
     * Attachments of the record loaded at start; on a successful save each is re-saved with state
     * "DEL".
     */
    private List<Attachment> delattachments = new ArrayList<>();
    /**
     * Stays null until the single location request answers, so a photo taken before the fix or
     * without GPS receives null.
     */
    private TencentLocation location = null;
    private com.bratenor.nsc1.db.model.Process process;

    @Override
    protected void onActivityResult(
            int requestCode,//发起的请求的代码
            int resultCode,//返回的结果代码
            Intent data//上个界面返回的数据
    ) {
        // Dispatches on the request code: 1020 is camera capture, 1030 refreshes the grid, and
        // 1011 is the location picker.
        switch (requestCode) {
            //拍照后保存图片，刷新适配器
            case 1020:
                // New photos are accepted only while fewer than nine are selected; a tenth capture
                // is ignored.
                if (resultCode == RESULT_OK && Bimp.tempSelectBitmap.size() < 9) {
                    try {
                        // The capture is reduced to a thumbnail (size argument 1000, current
                        // location passed) and copied into SAVE_DIR. An empty returned name or any
                        // exception shows the same failure toast.
                        mCameraFilePath = BitmapUtils.getThumbnailFile(ModifyConstructYSActivity.this, location, mCameraFilePath, 1000).file.toString();
                        String picture = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                        if (TextUtils.isEmpty(picture)) {
                            ShowToastUtils.showToast(ModifyConstructYSActivity.this, "保存图片失败");
                        } else {
                            ImageItem takePhoto = new ImageItem();
                            takePhoto.imagePath = new File(FileUtil.SAVE_DIR + "/" + picture).getAbsolutePath();
                            // isExists false marks this as a new photo rather than one loaded from
                            // an existing attachment.
                            takePhoto.isExists = false;
                            takePhoto.imageId = Utils.getUUID();
                            Bimp.tempSelectBitmap.add(takePhoto);
                            gridAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ShowToastUtils.showToast(ModifyConstructYSActivity.this, "保存图片失败");
                    }


                }
                break;
            //动态刷新gridview
            case 1030:
                if (resultCode == RESULT_OK) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            //选择地址返回
            case 1011:
                // Missing coordinates default to -1. For example, latitude 30.5 and longitude
                // 114.3 give "{'height':'0','long':'114.3','lat':'30.5'}", written with single
                // quotes.
                if (resultCode == 1012) {
                    double latitude = data.getDoubleExtra("latitude", -1d);
                    double longitude = data.getDoubleExtra("longitude", -1d);
                    addressInfo = "{'height':'0','long':'" + longitude + "',"
                            + "'lat':'" + latitude + "'}";
                    addressId = data.getStringExtra("addressId");
                    locationTv.setText(data.getStringExtra("locationInfo"));
                }
                break;
        }
        // The base class sees every result after this screen has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 321, the permissions are re-checked with checkSelfPermission instead of
        // reading grantResults; the camera opens only if every listed permission is granted,
        // otherwise a long toast explains how to grant them.
        switch (requestCode) {
            case 321:
                boolean allGranted = true;
                for (String permission : ConstantValue.permission) {
                    int result = ContextCompat.checkSelfPermission(this, permission);
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    // Opens the camera on the path chosen in the grid click, and its result
                    // returns as request 1020.
                    startActivityForResult(CommonUtils.setCamera(mContext, mCameraFilePath), 1020);
                } else {
                    showLongToast("您有权限没有授权，请到设置中请授权\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
                }
                break;
        }
    }
}
