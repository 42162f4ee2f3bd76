/*
 * Screen where the inspector records the outcome of one inspection item: a condition text, a
 * remark, a score, a passed, failed or not involved choice, and photos. The intent and views are
 * read first, then the form and picture grid are filled (from the record when editing) and a
 * one-off location fix is requested; the top bar's done button calls save. Photos live in the
 * static Bimp.tempSelectBitmap list: the grid's add cell starts the picture choice,
 * onRequestPermissionsResult opens the camera once every permission is granted, and
 * onActivityResult appends the thumbnail. save validates the form, writes the record and the
 * user's item state to the local store, registers new photos as attachments and posts refresh
 * events.
 */
package com.bratenor.nsc1.ui.activity.engineering_inspection;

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
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.AdditionGridAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.InspectItem;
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
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

/**
 * 施工检查-巡检员执行检查项. "flag" 102 carries out the item assigned by the InspectProcessRecord (a new
 * record of the result), 103 edits a result of one's own not yet synced (the record itself). A
 * result is "1" passed, "0" failed or "2" not involved; the item then stands at state 2 (to be
 * summed up) or 5 (not involved).
 */
public class InspectionVettingActivity extends BaseActivity {
    /**
     * Entry mode from the intent "flag": 103 fills the form from the given record, and any other
     * value, including 0 when the extra is absent, starts it like a new entry; only 102 makes
     * save() build a new record.
     */
    private int enterType;
    /**
     * Record passed in by the caller; when it is null initData returns at once and the form stays
     * empty.
     */
    private InspectProcessRecord processRecord;
    private EditText conditionEt, remarkEt, numberEt;
    private RadioButton qualifiedRb, noQualifiedRb, involveRb;
    private AutoMeasureGridView additionGrid;
    private AdditionGridAdapter gridAdapter;
    /**
     * The highest score of the item.
     */
    private int maxScore = 100;
    /**
     * Target path of the next camera shot; set on the add cell click, reused by the permission
     * callback to open the camera, then replaced by the thumbnail path in onActivityResult.
     */
    private String mCameraFilePath = "";
    /**
     * Last fix from the single location request, null until it arrives or when GPS is off; it goes
     * into the thumbnail of each camera photo.
     */
    private TencentLocation location = null;

    @Override
    public int getContentView() {
        return R.layout.activity_inspection_vetting;
    }

    @Override
    protected String setTopbarTitle() {
        return "检查任务单";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Bimp.tempSelectBitmap is static, so it is emptied first to keep pictures of an earlier
        // form out of this grid and out of save().
        Bimp.tempSelectBitmap.clear();
        enterType = getIntent().getIntExtra("flag", 0);
        processRecord = (InspectProcessRecord) getIntent().getSerializableExtra("InspectProcessRecord");
        conditionEt = (EditText) findViewById(R.id.examination_condition_et);
        remarkEt = (EditText) findViewById(R.id.remark_et);
        numberEt = (EditText) findViewById(R.id.polling_task_number);
        qualifiedRb = (RadioButton) findViewById(R.id.polling_task_qualified);
        noQualifiedRb = (RadioButton) findViewById(R.id.polling_task_no_qualified);
        involveRb = (RadioButton) findViewById(R.id.polling_task_involve);
        additionGrid = (AutoMeasureGridView) findViewById(R.id.addition_grid);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        Utils.setTouch(mContext, conditionEt);
        Utils.setTouch(mContext, remarkEt);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (processRecord == null) {
            return;
        }
        // The current user's real name heads the form title and fills the inspector field.
        String realName = dbStoreHelper.getRealNameByUserId(AuthUtil.USERID);
        ((TextView) findViewById(R.id.marked_words)).setText(Utils.getCurrentDayStr() + realName + "检查任务单");
        ((TextView) findViewById(R.id.polling_task_user)).setText(realName);
        ((TextView) findViewById(R.id.polling_task_time)).setText(Utils.getCurrentDateStr());
        ((TextView) findViewById(R.id.polling_task_examine_item)).setText(getIntent().getStringExtra("ExamineItem"));
        ((TextView) findViewById(R.id.polling_task_item)).setText(getIntent().getStringExtra("polling_task_item"));
        Project project = dbStoreHelper.getProject(processRecord.getProId());
        if (project != null) {
            ((TextView) findViewById(R.id.polling_task_pro_name)).setText(project.getProjectName());
        }
        // The item's own score, when the store has one, replaces the default limit of 100; it caps
        // the score in save() and prefills it for a new entry.
        InspectItem inspectItem = dbStoreHelper.getInspectItem(processRecord.getInspectItemId());
        if (inspectItem != null && !TextUtils.isEmpty(inspectItem.getInspectScore())) {
            maxScore = Integer.parseInt(inspectItem.getInspectScore());
        }
        // Editing shows the record's saved values; a result other than "1" or "2", null included,
        // checks the failed button.
        if (enterType == 103) {
            conditionEt.setText(processRecord.getInspectInfo());
            remarkEt.setText(processRecord.getInspectDesc());
            numberEt.setText(processRecord.getInspectScore());
            if ("1".equals(processRecord.getInspectResult())) {
                qualifiedRb.setChecked(true);
            } else if ("2".equals(processRecord.getInspectResult())) {
                involveRb.setChecked(true);
            } else {
                noQualifiedRb.setChecked(true);
            }
            // The photos kept with the record.
            List<Attachment> attachments = dbStoreHelper.getDataAttachment("INSPECT_01", processRecord.getId());
            if (attachments != null) {
                for (Attachment attachment : attachments) {
                    // Attachments marked "DEL" in the local store are skipped, so a deleted photo
                    // does not come back.
                    if ("DEL".equals(attachment.getLocalModifyState())) {
                        continue;
                    }
                    ImageItem imageItem = new ImageItem();
                    imageItem.imageId = attachment.getId();
                    // Stored photos are read from file/<id>.bit under SAVE_DIR and flagged
                    // isExists, so save() does not register them a second time.
                    imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + attachment.getId() + ".bit").getAbsolutePath();
                    imageItem.isExists = true;
                    Bimp.tempSelectBitmap.add(imageItem);
                }
            }
        } else {
            // A new entry starts at the full score with the failed button checked.
            numberEt.setText(String.valueOf(maxScore));
            noQualifiedRb.setChecked(true);
        }
        gridAdapter = new AdditionGridAdapter(mContext);
        additionGrid.setAdapter(gridAdapter);
        additionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell after the pictures adds one.
                if (position == Bimp.tempSelectBitmap.size()) {
                    // A fresh timestamped path under PIC_DIR for each shot, kept in the field for
                    // the camera launch and its result.
                    mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                    CommonUtils.selectPicture(InspectionVettingActivity.this, ConstantValue.permission, mCameraFilePath);
                } else {
                    // Any other cell opens the full-screen viewer at that picture, passing the
                    // whole list so it can page through all of them.
                    Intent intent = new Intent(mContext, PangZhanPicture.class);
                    intent.putExtra("image_urls", Bimp.tempSelectBitmap);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            }
        });
        // One location fix, when GPS is on, for the photos taken here.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // With GPS off no fix is requested, and photos are thumbnailed with a null location.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                TencentLocationManager.getInstance(getApplicationContext()).requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        location = tencentLocation;
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {
                    }
                }, Looper.getMainLooper());
            } catch (Exception e) {
                // A failing request is only logged; location stays null.
                e.printStackTrace();
            }
        }
        setTopbarDoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String condition = conditionEt.getText().toString().trim();
        String score = numberEt.getText().toString().trim();
        boolean involve = involveRb.isChecked();
        if (TextUtils.isEmpty(condition)) {
            showShortToast("请填写检查情况！");
            return;
        }
        // A not involved item takes no score.
        if (!involve) {
            if (TextUtils.isEmpty(score)) {
                showShortToast("请填写分值！");
                return;
            } else if (score.length() > 1 && score.startsWith("0")) {
                showShortToast("输入格式不正确！");
                return;
            } else if (score.length() > 3 || Integer.parseInt(score) > maxScore) {
                showShortToast("最高限制为" + maxScore + "分");
                return;
            }
        }
        String now = Utils.getCurrentDateStr();
        String ip = Utils.getLocalHostIp();
        // Mode 102 builds a new record with the project, process, item and user-item keys of the
        // passed one, marked "ADD"; otherwise the passed record is updated in place, and one still
        // marked "ADD" keeps that mark so sync still treats it as an insert, while others become
        // "MOD".
        InspectProcessRecord record = processRecord;
        if (enterType == 102) {
            record = new InspectProcessRecord();
            record.setId(Utils.getUUID());
            record.setProId(processRecord.getProId());
            record.setInspectProcessId(processRecord.getInspectProcessId());
            record.setInspectItemId(processRecord.getInspectItemId());
            record.setInspectUserItemId(processRecord.getInspectUserItemId());
            record.setInspectUserId(AuthUtil.USERID);
            record.setCreateUserName(AuthUtil.USERID);
            record.setCreateTime(now);
            record.setCreateIp(ip);
            record.setLocalModifyState("ADD");
        } else if (!"ADD".equals(record.getLocalModifyState())) {
            record.setLocalModifyState("MOD");
        }
        record.setInspectInfo(condition);
        record.setInspectDesc(remarkEt.getText().toString().trim());
        // Example: not involved checked gives result "2", state "5" and an empty score; passed
        // gives "1", state "2" and the typed score.
        record.setInspectResult(qualifiedRb.isChecked() ? "1" : involve ? "2" : "0");
        record.setInspectItemState(involve ? "5" : "2");
        record.setInspectScore(involve ? "" : score);
        record.setInspectDoTime(now);
        record.setModifyUserName(AuthUtil.USERID);
        record.setModifyTime(now);
        record.setModifyIp(ip);
        record.setLocalModifyUserName(AuthUtil.USERID);
        record.setLocalModifyTime(now);
        dbStoreHelper.saveInspectProcessRecordDao(record);

        // The user's item takes the record's state, so the counts on the performance page follow
        // it; like the record, an item still marked "ADD" stays "ADD".
        InspectUserItem item = dbStoreHelper.getInspectUserItem(record.getInspectUserItemId());
        if (item != null) {
            item.setInspectCurrentState(record.getInspectItemState());
            item.setLocalModifyState("ADD".equals(item.getLocalModifyState()) ? "ADD" : "MOD");
            item.setLocalModifyUserName(AuthUtil.USERID);
            item.setLocalModifyTime(now);
            dbStoreHelper.saveInspectUserItemDao(item);
        }
        // Only photos added in this session (isExists false) become attachments of the record
        // under "INSPECT_01"; the stored ones already are.
        for (ImageItem imageItem : Bimp.tempSelectBitmap) {
            if (!imageItem.isExists) {
                CommonUtils.saveAttachmentData(imageItem.imageId, record.getId(), imageItem.imagePath, "INSPECT_01");
            }
        }
        CommonUtils.UpPicPrelude(this, Bimp.tempSelectBitmap);
        // Listeners get the process id to reload its children, plus a sync hint, before the screen
        // closes.
        EventBus.getDefault().post(new InspectEvent.RefreshProcessChildData(record.getInspectProcessId()));
        EventBus.getDefault().post(new HomeEvent.SyncHint());
        showShortToast("巡检任务完成");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1020: the camera's photo, kept as a thumbnail under tmp (nine at most); 1030: the album.
        if (requestCode == 1020 && resultCode == RESULT_OK && Bimp.tempSelectBitmap.size() < 9) {
            try {
                // The thumbnail is built from the shot with the current location, then copied
                // under tmp; the returned name is relative to SAVE_DIR and empty on failure.
                mCameraFilePath = BitmapUtils.getThumbnailFile(this, location, mCameraFilePath, 1000).file.toString();
                String filePath = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                if (TextUtils.isEmpty(filePath)) {
                    showShortToast("保存图片失败");
                    return;
                }
                ImageItem imageItem = new ImageItem();
                imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/" + filePath).getAbsolutePath();
                imageItem.isExists = false;
                // This new UUID becomes the attachment id when save() registers the photo.
                imageItem.imageId = Utils.getUUID();
                Bimp.tempSelectBitmap.add(imageItem);
                gridAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                showShortToast("保存图片失败");
            }
        } else if (requestCode == 1030 && resultCode == RESULT_OK) {
            // An album pick only redraws the grid; the list itself is not changed here.
            gridAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 321 the camera opens only when every permission in ConstantValue.permission
        // is granted, writing to the path chosen on the add cell click and answering as request
        // 1020.
        if (requestCode == 321) {
            for (String permission : ConstantValue.permission) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    showLongToast("您有权限没有授权，请到设置中授权");
                    return;
                }
            }
            startActivityForResult(CommonUtils.setCamera(mContext, mCameraFilePath), 1020);
        }
    }
}
