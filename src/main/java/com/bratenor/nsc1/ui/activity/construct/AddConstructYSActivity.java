/*
 * Creates or edits an acceptance entry. The screen fills a form from the local database, collects
 * a reviewer, a location, checked document types and photos, and writes a Process plus a
 * ProcessRecord when the top-bar done button is pressed. A Process passed in the intent switches
 * initData into edit mode, which preloads the title, reviewer, location, record text, check boxes
 * and earlier attachments. Photos live in the shared static Bimp.tempSelectBitmap list, which
 * initData clears and which the grid adapter, the camera result and the save step all read. The
 * location picker and the camera report back through onActivityResult.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.AdditionGridAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.adapter.spinner.UserAdapter;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.ProjectUser;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.home.PangZhanPicture;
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
 * 添加质量的验收
 */
public class AddConstructYSActivity extends BaseActivity {


    private TextView headTitleTv, projectNameTv, locationTv, supervisorTv, notifiedTv, timeTv, reviewExplainTv;
    private AutoMeasureGridView gridView;
    private ImageView locationBtn;
    private EditText titleEt, contentEt;
    private Spinner supervisorSpinner;
    private CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5;
    private LinearLayout YiJianLayout;
    /**
     * Location of the entry. Saving is refused only when both are empty. addressInfo is the
     * single-quoted coordinate string built in onActivityResult, or the stored value in edit mode.
     * addressId comes from the location picker.
     */
    private String addressInfo, addressId;
    /**
     * Callers pass the Process to edit under this key. initView reads it with
     * getSerializableExtra, and a missing extra means a new entry.
     */
    public static final String INTENT_EDIT_YS_DATA = "INTENT_ADD_YS_DATA";
    private UserAdapter masterUserAdapter;
    /**
     * Selected reviewer, set by the spinner listener and preloaded in edit mode. An empty value
     * blocks saving, and the same id is written to both the master and review fields of the
     * Process and the record.
     */
    private String reviewUserId;

    private AdditionGridAdapter gridAdapter;

    /**
     * Null for a new entry. In edit mode it is the passed object, which getProcess then mutates in
     * place, so its id is kept.
     */
    private com.bratenor.nsc1.db.model.Process process;
    /**
     * Follow record loaded in edit mode. getProcessRecord reuses it when it is non-null, so the
     * existing record id is saved again instead of a new one.
     */
    private ProcessRecord processRecord;
    /**
     * Target file for the next camera shot. It is chosen on a grid click, reused by the permission
     * callback, and replaced by the thumbnail path when the camera result arrives.
     */
    private String mCameraFilePath = "";

    /**
     * Labels of the currently checked boxes in the order they were checked. getProcessRecord joins
     * them with "/".
     */
    private List<String> descs;
    /**
     * File ids of attachments loaded from the edited record. They are deleted from the database
     * only after the new attachment rows have been written.
     */
    private ArrayList<String> attachmentFileIds;
    /**
     * Fix from the single location request. It stays null when GPS is off or no callback has
     * arrived yet, and is passed as is to thumbnail creation.
     */
    TencentLocation location = null;

    @Override
    public int getContentView() {
        return R.layout.activity_construct_yanshou;
    }

    @Override
    protected String setTopbarTitle() {
        return "添加验收";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        projectNameTv = (TextView) findViewById(R.id.project_name_tv);
        locationTv = (TextView) findViewById(R.id.location_tv);
        locationBtn = (ImageView) findViewById(R.id.location_btn);
        supervisorTv = (TextView) findViewById(R.id.supervisor_tv);
        notifiedTv = (TextView) findViewById(R.id.notified_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        titleEt = (EditText) findViewById(R.id.title_et);
        contentEt = (EditText) findViewById(R.id.content_et);
        reviewExplainTv = (TextView) findViewById(R.id.review_explain_tv);
        supervisorSpinner = (Spinner) findViewById(R.id.supervisor_spinner);
        YiJianLayout = (LinearLayout) findViewById(R.id.review_linear_layout);
        checkBox1 = (CheckBox) findViewById(R.id.checkbox1);
        checkBox2 = (CheckBox) findViewById(R.id.checkbox2);
        checkBox3 = (CheckBox) findViewById(R.id.checkbox3);
        checkBox4 = (CheckBox) findViewById(R.id.checkbox4);
        checkBox5 = (CheckBox) findViewById(R.id.checkbox5);
        gridView = (AutoMeasureGridView) findViewById(R.id.addition_grid);
        // A null result here is what makes initData take the new-entry branch.
        process = (com.bratenor.nsc1.db.model.Process) getIntent().getSerializableExtra(INTENT_EDIT_YS_DATA);
        getIntent().getIntExtra("EDIT_TYPE", -1);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        initEvent();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        TencentLocationManager mLocationManager = TencentLocationManager.getInstance(this.getApplicationContext());
        // The location request is made only when the GPS provider is enabled; otherwise location
        // keeps its null value.
        boolean isMatch = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isMatch) {
            try {
                // The callback runs on the main looper and only stores the fix. Any exception from
                // the request is printed, and the screen carries on without a location.
                mLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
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
        descs = new ArrayList<>();
        // The picture list is static and shared, so clearing it here keeps images from an earlier
        // screen out of this one.
        Bimp.tempSelectBitmap.clear();
        attachmentFileIds = new ArrayList<>();
        if (process == null) {
            YiJianLayout.setVisibility(View.GONE);
            headTitleTv.setText(Utils.getCurrentDayStr() + " 验收录入");
            // New entry: project, reporter and reviewer candidates all come from the current
            // session ids in AuthUtil.
            Project mProject = dbStoreHelper.getProject(AuthUtil.PROID);
            if (mProject != null) {
                String projectName = mProject.getProjectName();
                if (!TextUtils.isEmpty(projectName)) {
                    projectNameTv.setText(projectName);
                }
            }
            String userName = dbStoreHelper.getRealNameByUserId(AuthUtil.USERID);
            if (!TextUtils.isEmpty(userName)) {
                notifiedTv.setText(userName);
            }
            timeTv.setText(Utils.getCurrentDateStr());
            // Both branches fill the reviewer spinner from the session project, even when editing
            // a Process whose own project id differs.
            List<ProjectUser> superUsersList = dbStoreHelper.findSuperUsersIdByProId(AuthUtil.PROID);
            masterUserAdapter = new UserAdapter(mContext, superUsersList);
            supervisorSpinner.setAdapter(masterUserAdapter);
            gridAdapter = new AdditionGridAdapter(mContext);
            gridView.setAdapter(gridAdapter);
        } else {
            Project mProject = dbStoreHelper.getProject(process.getProId());
            if (mProject != null) {
                String projectName = mProject.getProjectName();
                if (!TextUtils.isEmpty(projectName)) {
                    projectNameTv.setText(projectName);
                }
            }
            String userName = dbStoreHelper.getRealNameByUserId(AuthUtil.USERID);
            if (!TextUtils.isEmpty(userName)) {
                notifiedTv.setText(userName);
            }
            // Requires createTime to hold at least ten characters, since substring throws
            // otherwise. The first ten characters head the title, while timeTv below shows the
            // full value.
            headTitleTv.setText(process.getCreateTime().substring(0, 10) + " 验收录入");
            String extendInfo = process.getExtendInfo();
            // getProcess stores the locationTv text into extendInfo through
            // CommonUtils.generateGsonStr, and this line reads it back for display.
            locationTv.setText(CommonUtils.getAddressTextFromJson(extendInfo));
            reviewUserId = process.getRecifyReviewUsers();
            List<ProjectUser> superUsersList = dbStoreHelper.findSuperUsersIdByProId(AuthUtil.PROID);
            masterUserAdapter = new UserAdapter(mContext, superUsersList);
            supervisorSpinner.setAdapter(masterUserAdapter);
            // Spinner position is list index plus one. Example: candidates [A, B, C] with reviewer
            // B gives index 1 and position 2. A reviewer not in the list leaves index 0, so
            // position 1 is chosen.
            if (reviewUserId != null && superUsersList != null) {
                // 未找到审阅人时默认选中第一个用户
                int index = 0;
                for (int i = 0; i < superUsersList.size(); i++) {
                    if (reviewUserId.equals(superUsersList.get(i).getUserId())) {
                        index = i;
                        break;
                    }
                }
                supervisorSpinner.setSelection(index + 1);
            }
            timeTv.setText(process.getCreateTime());
            titleEt.setText(process.getProcessTitle());
            processRecord = dbStoreHelper.getFollowProcessRecord(process.getId());
            if (processRecord != null) {
                // The review opinion panel appears only when the loaded record has a non-empty
                // opinion.
                if (TextUtils.isEmpty(processRecord.getReviewOpinion())) {
                    YiJianLayout.setVisibility(View.GONE);
                } else {
                    YiJianLayout.setVisibility(View.VISIBLE);
                }
                String string = processRecord.getProcessDesc();
                if (!TextUtils.isEmpty(string)) {
                    // The stored description is the "/"-joined list of checked labels. For
                    // example, "A/B" checks the box for A and then the box for B.
                    if (string.contains("/")) {
                        String[] strings = string.split("/");
                        for (int i = 0; i < strings.length; i++) {
                            showDesc(strings[i]);
                        }
                    } else {
                        showDesc(string);
                    }
                }
            }
            addressId = process.getAddressId();
            addressInfo = process.getAddresInfo();
            if (processRecord != null) {
                contentEt.setText(processRecord.getProcessContent());
                reviewExplainTv.setText(processRecord.getReviewOpinion());
                // Earlier attachments are rebuilt as picture items that point at cached files
                // named after their file ids.
                List<RecordFilePath> recordUrls = Bimp.getRecordFilePathList(processRecord.getFileinfos());
                System.out.println(recordUrls.size());
                for (RecordFilePath recordFilePath : recordUrls) {
                    ImageItem temp = new ImageItem();
                    // Marking them as not existing makes saveAttachmentData write a fresh
                    // attachment row for each one on save. Their old ids are collected so those
                    // rows can be removed afterwards.
                    temp.isExists = false;
                    temp.imageId = Utils.getUUID();
                    // The path is SAVE_DIR/file/<trimmed file id>.bit.
                    temp.imagePath = new File(FileUtil.SAVE_DIR + "/file" + "/" + StringUtil.trim(recordFilePath.fileId) + ".bit").getAbsolutePath();
                    attachmentFileIds.add(recordFilePath.fileId);
                    Bimp.tempSelectBitmap.add(temp);
                }
                gridAdapter = new AdditionGridAdapter(mContext);
                gridView.setAdapter(gridAdapter);
            }
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size lies past the last image, so it starts picture
                // selection. Any lower position opens the viewer on that image.
                if (position == Bimp.tempSelectBitmap.size()) {
                    // The timestamp in milliseconds gives each shot its own name under PIC_DIR.
                    mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                    CommonUtils.selectPicture(AddConstructYSActivity.this, ConstantValue.permission, mCameraFilePath);
                } else {
                    ArrayList<ImageItem> pictureUrlList = Bimp.tempSelectBitmap;
                    Intent intent = new Intent(AddConstructYSActivity.this, PangZhanPicture.class);
                    // The whole shared list goes to the viewer together with the tapped index, so
                    // the viewer can page through every picture.
                    intent.putExtra("image_urls", pictureUrlList);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Maps a stored label to its check box by exact text. Any text matching none of the first
     * four, including an empty piece from a doubled "/", checks the fifth box.
     */
    private void showDesc(String str) {
        if ("隐蔽工程质量检验资料".equals(str)) {
            checkBox1.setChecked(true);
        } else if ("检验批质量检验资料".equals(str)) {
            checkBox2.setChecked(true);
        } else if ("分项工程质量检验资料".equals(str)) {
            checkBox3.setChecked(true);
        } else if ("施工实验室证明资料".equals(str)) {
            checkBox4.setChecked(true);
        } else {
            checkBox5.setChecked(true);
        }
    }

    private void initEvent() {
        // Save handler. Title (after trimming), reviewer and location are checked in that order,
        // and the first failure shows a toast and stops.
        setTopbarDoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(StringUtil.trim(titleEt.getText().toString()))) {
                    ShowToastUtils.showToast(AddConstructYSActivity.this, "标题不能为空，请填写！");
                    return;
                }
                if (TextUtils.isEmpty(reviewUserId)) {
                    ShowToastUtils.showToast(AddConstructYSActivity.this, "审阅人不能为空，请选择！");
                    return;
                }
                if (TextUtils.isEmpty(addressId) && TextUtils.isEmpty(addressInfo)) {
                    ShowToastUtils.showToast(AddConstructYSActivity.this, "位置信息未填写，请选择！");
                    return;
                }
                // The fresh UUID is used only for a new entry. In edit mode getProcess keeps the
                // existing id.
                com.bratenor.nsc1.db.model.Process process1 = getProcess(Utils.getUUID());
                // A return value of -1 marks a failed save. Only then does the screen stay open
                // with an error toast.
                if (dbStoreHelper.saveProcess(process1) != -1) {
                    ProcessRecord processRecord1 = getProcessRecord(process1.getId());
                    if (dbStoreHelper.saveProcessRecord(processRecord1) != -1) {
                        // New attachment rows are written under the record id first, and only then
                        // are the old rows of the loaded files deleted. "PROCESS_03" and "0" are
                        // passed through as the attachment type and state.
                        saveAttachmentData(processRecord1.getId(), "PROCESS_03", "0");
                        for (String id : attachmentFileIds) {
                            dbStoreHelper.deleteAttachmentById(id);
                        }
                    }
                    // The list update and sync events are posted once the Process is saved,
                    // whether or not the record save succeeded.
                    EventBus.getDefault().post(new RecordEvent.UpdateProcessListEvent(6));
                    ShowToastUtils.showToast(AddConstructYSActivity.this, "验收单保存成功！");
                    //发送同步事件
                    EventBus.getDefault().post(new HomeEvent.SyncHint());
                    finish();
                } else {
                    ShowToastUtils.showToast(AddConstructYSActivity.this, "验收单保存失败！");
                }
            }
        });
        supervisorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the reviewer id through the spinner's current position, which equals the
                // position argument when this fires.
                reviewUserId = masterUserAdapter.getProjectUserId(supervisorSpinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current location values go to the picker. Its reply arrives under request
                // code 1011 and is accepted only with result code 1012.
                Intent intent = new Intent(mContext, SelectLocationActivity.class);
                intent.putExtra("main", 11);
                intent.putExtra("AddressInfo", addressInfo);
                intent.putExtra("address_Id", addressId);
                String locationInfo = locationTv.getText().toString();
                intent.putExtra("location_Info", locationInfo);
                startActivityForResult(intent, 1011);
            }
        });
        // Each box adds its label to descs when checked and removes one equal entry when
        // unchecked, so descs mirrors the checked labels. The other four boxes below follow the
        // same pattern.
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
    }

    /**
     * Fills the Process from the form and session. It must run before getProcessRecord, which
     * reads the process field to link a new record.
     */
    public com.bratenor.nsc1.db.model.Process getProcess(String id) {
        if (process == null) {
            process = new com.bratenor.nsc1.db.model.Process();
            process.setId(id);
        }
        process.setProId(AuthUtil.PROID);
        process.setAddressId(addressId);
        process.setAddresInfo(addressInfo);
        // Type 3 and stage 1 are also written to the record in getProcessRecord, so the two rows
        // carry matching values.
        process.setProcessType(3);
        process.setProcessStage(1);
        process.setProcessPublishers(AuthUtil.USERID);//发布人
        process.setProcessRecifyUsers("");//主送人
        process.setProcessRecifyUnits("");//主送单位
        process.setProcessMasters(reviewUserId);//抄送人
        process.setRecifyReviewUsers(reviewUserId);//抄送人(review)
        process.setBeginTime(Utils.getCurrentDateStr());//开始
        process.setRequiredEndTime("");//要求结束
        process.setEndTime("");//结束时间
        process.setProcessTitle(titleEt.getText().toString());
        // Stores the displayed location text as extendInfo, which initData decodes when the entry
        // is edited.
        process.setExtendInfo(CommonUtils.generateGsonStr(locationTv.getText().toString()));
        // Creation and modification fields are stamped on every save, including edits of an
        // existing Process.
        process.setCreateTime(Utils.getCurrentDateStr());
        process.setCreateUserName(AuthUtil.USERID);
        process.setCreateIp(Utils.getLocalHostIp());
        process.setModifyUserName(AuthUtil.USERID);
        process.setModifyTime(Utils.getCurrentDateStr());
        process.setModifyIp(Utils.getLocalHostIp());
        process.setLocalModifyUserName(AuthUtil.USERID);
        process.setLocalModifyTime(Utils.getCurrentDateStr());
        process.setLocalModifyState("ADD");
        return process;
    }

    /**
     * Builds or updates the follow record from the form. A new record gets a fresh UUID and is
     * linked to the id of the process field, not to the processId argument.
     */
    public ProcessRecord getProcessRecord(String processId) {
        if (processRecord == null) {
            processRecord = new ProcessRecord();
            processRecord.setId(Utils.getUUID());
            processRecord.setProcessId(process.getId());
        }
        // Attachment info is serialized from the shared picture list at save time, so pictures
        // added after loading are included.
        processRecord.setFileinfos(Bimp.getAttachmentJsonStr());
        processRecord.setProId(AuthUtil.PROID);
        processRecord.setWeather("");
        processRecord.setAddressId(addressId);
        processRecord.setAddresInfo(addressInfo);
        processRecord.setProcessType(3);//记录类型
        processRecord.setProcessStage(1);//流程阶段
        processRecord.setRecordUser(AuthUtil.USERID);//记录人
        processRecord.setRecifyUser("");//记录接收人
        processRecord.setRecifyUnit("");//记录接收单位
        processRecord.setSeverity("");//严重程度
        processRecord.setEndTime("");//整改时限(结束时间)
        processRecord.setSendTime(Utils.getCurrentDateStr());//发送时间
        processRecord.setProcessTitle(titleEt.getText().toString());//标题
        processRecord.setProcessContent(contentEt.getText().toString());//内容
        processRecord.setProcessRequired("");//整改要求
        // The labels are joined with "/", the same separator initData splits on when the entry is
        // reopened.
        String desc = Utils.testStringBuilder(descs, "/");
        processRecord.setProcessDesc(desc);//说明
        processRecord.setSubmittors(AuthUtil.USERID);//报验人
        processRecord.setPutUser(AuthUtil.USERID);//报验抄送人
        processRecord.setReviewUser(reviewUserId);//审阅人
        processRecord.setRecordMaster(reviewUserId);//抄送人
        // Each save resets the opinion to empty and the review state to 0.
        processRecord.setReviewOpinion("");//审阅意见
        processRecord.setReviewState(0);//审阅状态
        processRecord.setFileinfos(Bimp.getAttachmentJsonStr());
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
     * Writes an attachment row for every picture not marked as existing, then hands the whole
     * shared list to CommonUtils.UpPicPrelude.
     */
    private void saveAttachmentData(String recordId, String type, String state) {
        for (int i = 0, size = Bimp.tempSelectBitmap.size(); i < size; i++) {
            ImageItem tempItem = Bimp.tempSelectBitmap.get(i);
            if (!tempItem.isExists) {
                CommonUtils.saveAttachmentData(tempItem.imageId, recordId, tempItem.imagePath, type, state);
            }
        }
        CommonUtils.UpPicPrelude(AddConstructYSActivity.this, Bimp.tempSelectBitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches one launch: 1011 is the location picker, 1020 is the camera
        // intent, and 1031 only redraws the grid.
        switch (requestCode) {
            // 选择位置返回
            case 1011:
                if (resultCode == 1012) {
                    // Missing coordinates default to -1 and still end up in addressInfo.
                    double latitude = data.getDoubleExtra("latitude", -1);
                    double longitude = data.getDoubleExtra("longitude", -1);
                    // Example: latitude 30.5 and longitude 114.3 give
                    // {'height':'0','long':'114.3','lat':'30.5'}.
                    addressInfo = "{'height':'0','long':'" + longitude + "','lat':'" + latitude + "'}";
                    addressId = data.getStringExtra("addressId");
                    locationTv.setText(data.getStringExtra("locationInfo"));
                }
                break;
            case 1020:
                if (resultCode == RESULT_OK) {
                    // At most nine pictures are kept; a result arriving when nine are already
                    // present is ignored.
                    if (Bimp.tempSelectBitmap.size() < 9) {
                        try {
                            // The shot is replaced by a thumbnail that gets the current location
                            // fix, which may be null. The thumbnail path overwrites
                            // mCameraFilePath.
                            mCameraFilePath = BitmapUtils.getThumbnailFile(this, location, mCameraFilePath, 1000).file.toString();
                            // saveFile returns a path relative to SAVE_DIR. An empty result is
                            // reported as a failed save, and no item is added.
                            String path = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                            if (!TextUtils.isEmpty(path)) {
                                ImageItem temp = new ImageItem();
                                temp.imagePath = new File(FileUtil.SAVE_DIR + "/" + path).getAbsolutePath();
                                temp.isExists = false;
                                temp.imageId = Utils.getUUID();
                                Bimp.tempSelectBitmap.add(temp);
                                gridAdapter.notifyDataSetChanged();
                            } else {
                                ShowToastUtils.showToast(AddConstructYSActivity.this, "保存图片失败");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ShowToastUtils.showToast(AddConstructYSActivity.this, "保存图片失败");
                        }
                    }
                }
                break;
            case 1031:
                if (resultCode == RESULT_OK) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 321 is the permission request code. Grants are re-checked with checkSelfPermission over
        // ConstantValue.permission instead of reading grantResults, so the camera starts only when
        // every listed permission is currently granted.
        if (requestCode == 321) {
            boolean isAllGranted = true;
            for (String per : ConstantValue.permission) {
                if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                // The camera reuses the file path chosen on the grid click, and its result comes
                // back under request code 1020.
                startActivityForResult(CommonUtils.setCamera(mContext, mCameraFilePath), 1020);
            } else {
                showLongToast("您有权限没有授权，请到设置中请授权\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
            }
        }
    }
}
