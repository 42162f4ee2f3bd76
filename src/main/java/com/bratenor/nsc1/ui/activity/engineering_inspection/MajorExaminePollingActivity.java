/*
 * Shows one inspection record's task sheet and, depending on the EDIT_TYPE extra, lets the user
 * only view it, write a new rectification or revise an earlier one. initView picks the mode, and
 * initData asks for one location fix, fills the screen through showData, then calls saveData to
 * install the done handler for the write or modify mode. Images waiting to be saved live in the
 * static Bimp.ImageItemBitmap list, which the after-grid adapter, the camera result in
 * onActivityResult and both save handlers share; the before-grid shows a separate read-only list.
 * Saving writes the process, a record and the user item with state "4", copies each image to a
 * .bit file with an Attachment row, posts EventBus refresh events and finishes.
 */
package com.bratenor.nsc1.ui.activity.engineering_inspection;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.adapter.picture.InspectionGridAdapter;
import com.bratenor.nsc1.adapter.picture.PangZhanPersonGridAdapter;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.InspectEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.duban.AddMajorDubanActivity;
import com.bratenor.nsc1.ui.activity.duban.MajorDubanExamineActivity;
import com.bratenor.nsc1.ui.activity.home.PangZhanPicture;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Registers itself on the default EventBus in initView and unregisters in onDestroy, so onEvent
 * only receives posts while the screen is alive.
 */
public class MajorExaminePollingActivity extends BaseActivity {
    private final String TAG = MajorExaminePollingActivity.class.getSimpleName();
    private TextView beforeText, afterText;
    private TextView title, pro_name, user_name, time_tv, polling_item_tv, polling_conclusion, polling_score;
    private EditText major_examine_content, situation, note;
    private EditText explainEt;
    private AutoMeasureGridView beforeGrid;
    private AutoMeasureGridView afterGrid;


    /**
     * beforeAttachments holds the read-only images of the earlier record shown in the before-grid;
     * afterAttachments is filled only in view mode, so the after-grid there never touches the
     * shared editable Bimp list.
     */
    private List<ImageItem> beforeAttachments, afterAttachments;
    /**
     * Created and filled only in modify mode with every non-deleted attachment of the record being
     * revised; the modify save marks each of them DEL after the current images have been stored
     * again under new ids.
     */
    private List<Attachment> delattachments;


    /**
     * Record id whose attachments fill the before-grid, taken from the beforeAttachmentId extra
     * when that extra is non-empty.
     */
    private String fileId = "";
    /**
     * Situation text from the info extra; it fills the situation field, goes into the new record
     * on a write save, and is forwarded when a supervision form is created.
     */
    private String infos = "";
    /**
     * Exactly one of these three flags ends up true after initView: 103 sets modify, 101 sets
     * look, and every other value, including a missing extra read as 0, sets write.
     */
    private boolean modify = false;
    private boolean look = false;
    private boolean write = false;
    private ImageView add;
    /**
     * Record passed in the inspectProcessRecord extra; most of the display and both save handlers
     * read from it, and showData and showafterAttachment do nothing when it is null.
     */
    private InspectProcessRecord processRecord;
    /**
     * Assigned in showData from the polling_task_item extra and forwarded as content to the
     * supervision form; the local of the same name in initData does not change it.
     */
    private String stringExtra1;
    /**
     * Permissions needed for the camera; the same array is handed to CommonUtils.selectPicture and
     * re-checked in onRequestPermissionsResult.
     */
    private String[] permission = {Manifest.permission.CAMERA};
    /**
     * Size in pixels given to every before-grid cell in FakeAdapter, computed once in initView.
     */
    private int itemWidth, itemHeight;
    /**
     * Adapter over the shared Bimp list, created only in the write and modify branches of
     * showafterAttachment and notified when onActivityResult adds an image.
     */
    private InspectionGridAdapter additionGridAdapter;//适配器
    /**
     * Target path for the next camera shot, set just before picture selection starts; the camera
     * result then replaces it with the thumbnail file's path.
     */
    private String mCameraFilePath;
    /**
     * Last fix delivered by mLocationListener; it stays null when GPS is off or no fix has arrived
     * yet, and is passed to the thumbnail builder for each new photo.
     */
    private TencentLocation location = null;

    @Override
    public int getContentView() {
        return R.layout.activity_major_examine_polling;
    }

    @Override
    protected String setTopbarTitle() {
        return "检查任务单";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy; without it, onEvent never
        // runs.
        EventBus.getDefault().register(this);
        // The Bimp list is static and outlives this screen, and showafterAttachment and the camera
        // result only append to it, so it is emptied first to keep images from another screen out
        // of this grid and out of the save.
        if (Bimp.ImageItemBitmap != null) {
            Bimp.ImageItemBitmap.clear();
        }
        beforeAttachments = new ArrayList<ImageItem>();
        afterAttachments = new ArrayList<ImageItem>();

        beforeText = (TextView) findViewById(R.id.before_text);
        afterText = (TextView) findViewById(R.id.after_text);
        title = (TextView) findViewById(R.id.title);
        pro_name = (TextView) findViewById(R.id.pro_name);
        user_name = (TextView) findViewById(R.id.user_name);
        time_tv = (TextView) findViewById(R.id.time_tv);
        polling_item_tv = (TextView) findViewById(R.id.polling_item_tv);
        major_examine_content = (EditText) findViewById(R.id.major_examine_content);
        situation = (EditText) findViewById(R.id.situation);
        polling_conclusion = (TextView) findViewById(R.id.polling_conclusion);
        note = (EditText) findViewById(R.id.note);
        polling_score = (TextView) findViewById(R.id.polling_score);

        explainEt = (EditText) findViewById(R.id.explain_et);

        // Two cells per row with 30dp of total spacing: if the screen width is 1080 px and 30dp
        // converts to 90 px, each cell is (1080 - 90) / 2 = 495 px wide.
        itemWidth = (Utils.getScreenWidth(this) - Utils.dp2px(this, 30)) / 2;
        itemHeight = Utils.dp2px(this, 100);

        beforeGrid = (AutoMeasureGridView) findViewById(R.id.addition_before_grid);
        afterGrid = (AutoMeasureGridView) findViewById(R.id.addition_after_grid);


        add = (ImageView) findViewById(R.id.add);
        // Visible by default; initData hides it again for a viewed record in state "5" that has no
        // superProcessId.
        add.setVisibility(View.VISIBLE);
        beforeText.setText(Html.fromHtml(getString(R.string.before_and_after1)));
        afterText.setText(Html.fromHtml(getString(R.string.before_and_after2)));

        Utils.setTouch(mContext, major_examine_content);
        Utils.setTouch(mContext, situation);
        Utils.setTouch(mContext, note);
        // A missing extra yields 0, which falls through to write mode, so opening the screen
        // without EDIT_TYPE makes it a new rectification.
        int editInt = getIntent().getIntExtra("EDIT_TYPE", 0);
        if (editInt == 103) {
            modify = true;
        } else if (editInt == 101) {
            look = true;
        } else {
            write = true;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LocationManager locationManager1 = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A fix is requested only when the GPS provider is on; otherwise location is cleared and
        // the user is told to turn positioning on, and photos get a null location.
        if (locationManager1.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //获取请求Location
            try {
                TencentLocationManager lm = TencentLocationManager.getInstance(getApplicationContext());
                // One fresh fix is requested with its callback on the main looper, so the location
                // field is written on the UI thread; any exception is swallowed and location
                // simply stays null.
                lm.requestSingleFreshLocation(null, mLocationListener, Looper.getMainLooper());
            } catch (Exception e) {

            }
        } else {
            location = null;
            Toast.makeText(this, "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }

        // May be null; the icon setup below and showData then skip their work, but the add
        // button's click handler still reads it.
        processRecord = (InspectProcessRecord) getIntent().getSerializableExtra("inspectProcessRecord");
        String stringExtra = getIntent().getStringExtra("info");

        // This local shadows the field of the same name, so only fileId is set from it here.
        String stringExtra1 = getIntent().getStringExtra("beforeAttachmentId");
        if (!TextUtils.isEmpty(stringExtra)) {
            infos = stringExtra;
        }
        if (!TextUtils.isEmpty(stringExtra1)) {
            fileId = stringExtra1;
        }


        if (processRecord != null) {
            String inspectUserItemId = processRecord.getInspectUserItemId();
            InspectUserItem inspectUserItem = dbStoreHelper.getInspectUserItem(inspectUserItemId);
            if (inspectUserItem != null) {
                //SuperProcessId
                if (TextUtils.isEmpty(inspectUserItem.getSuperProcessId())) {
                    add.setImageResource(R.drawable.ic_add);
                } else {

                    add.setImageResource(R.drawable.chanakan);
                }
            }


        }

        // View mode: the explanation is disabled and greyed, and the other text fields cannot take
        // focus, so nothing on the screen is editable.
        if (look && processRecord != null) {
            String inspectUserItemId = processRecord.getInspectUserItemId();
            InspectUserItem inspectUserItem = dbStoreHelper.getInspectUserItem(inspectUserItemId);
            explainEt.setEnabled(false);
            major_examine_content.setFocusable(false);
            situation.setFocusable(false);
            note.setFocusable(false);
            explainEt.setTextColor(Color.parseColor("#797979"));
            explainEt.setBackgroundResource(R.drawable.small);

            // For a record in state "5" whose user item has no superProcessId, the add button is
            // hidden, so no new form can be started from here.
            if (processRecord.getInspectItemState().equals("5")) {
                if (inspectUserItem != null && TextUtils.isEmpty(inspectUserItem.getSuperProcessId())) {
                    add.setVisibility(View.GONE);
                    explainEt.setEnabled(false);
                    explainEt.setBackgroundResource(R.drawable.small);
                }

            }
        } else if (modify) {
            // Modify and write differ only in their done handler; both leave the explanation as
            // the single editable field.
            explainEt.setEnabled(true);
            explainEt.setBackgroundResource(R.drawable.quan);
            major_examine_content.setFocusable(false);
            situation.setFocusable(false);
            note.setFocusable(false);
        } else {
            explainEt.setEnabled(true);
            explainEt.setBackgroundResource(R.drawable.quan);
            major_examine_content.setFocusable(false);
            situation.setFocusable(false);
            note.setFocusable(false);

        }
        // showData must run first: in modify mode it reaches showafterAttachment, which creates
        // delattachments and loads the images that the modify save handler relies on.
        showData();
        // Nothing is written here; it only installs the done handler, and in view mode it installs
        // none.
        saveData();

    }

    /**
     * Fills the read-only fields from the record and the intent extras, then loads both image
     * grids; it does nothing without a record.
     */
    private void showData() {
        if (processRecord != null) {
            explainEt.setText(processRecord.getInspectRecificateDesc());
            //检查任务单显示内容//////////////////////////////////////////
            String proId = processRecord.getProId();
            Project pro = dbStoreHelper.getProject(proId);
            if (pro != null) {
                pro_name.setText(pro.getProjectName());
            }

            // The title is built only when the user_name extra is present; it needs the record's
            // createTime to have at least ten characters, because its first ten characters are
            // taken as the date part.
            String stringExtra = getIntent().getStringExtra("user_name");
            if (!TextUtils.isEmpty(stringExtra)) {
                user_name.setText(stringExtra);
                String createTime = processRecord.getCreateTime();
                String substring = createTime.substring(0, 10);
                title.setText(substring + stringExtra + "检查任务单");
            }

            time_tv.setText(processRecord.getModifyTime());

            String stringExtra2 = getIntent().getStringExtra("ExamineItem");
            if (!TextUtils.isEmpty(stringExtra2)) {
                polling_item_tv.setText(stringExtra2);
            }

            stringExtra1 = getIntent().getStringExtra("polling_task_item");
            if (!TextUtils.isEmpty(stringExtra1)) {
                major_examine_content.setText(stringExtra1);
            }


            // "0" and "1" map to the failing and passing labels, and any other non-empty value
            // shows the third label; an empty result leaves the field as laid out.
            if (!TextUtils.isEmpty(processRecord.getInspectResult())) {
                String inspectResult1 = processRecord.getInspectResult();
                String result = "";
                switch (inspectResult1) {
                    case "0":
                        result = "不合格";
                        break;
                    case "1":
                        result = "合格";
                        break;
                    default:
                        result = "不涉及";
                        break;
                }
                polling_conclusion.setText(result);
            }

            // The situation field shows the info extra, not the record's own InspectInfo.
            situation.setText(infos);
            note.setText(processRecord.getInspectDesc());
            polling_score.setText(processRecord.getInspectScore());
            // Before-images come from the record named by fileId, after-images from the records
            // chosen by mode in showafterAttachment.
            showbeforeAttachment();
            showafterAttachment();
        }
    }

    /**
     * Installs the done handler for write or modify mode; the database is only touched when the
     * user taps done.
     */
    private void saveData() {
        if (write) //整改记录
        {
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //1，插入数据 2,修改现在的承接，巡检状态  3，插入图片
                    if (explainEt.getText().toString().trim().equals("")) {
                        ShowToastUtils.showToast(MajorExaminePollingActivity.this, "请输入说明!");
                    } else {
                        //巡检

                        InspectProcess inspectProcess = dbStoreHelper.getInspectProcess(processRecord.getInspectProcessId());
                        if (inspectProcess != null) {
                            inspectProcess.setInspectState("4");
                            inspectProcess.setModifyTime(DateUtil.getNow());
                            inspectProcess.setLocalModifyState("MOD");
                            inspectProcess.setLocalModifyTime(Utils.getCurrentDateStr());
                            inspectProcess.setLocalModifyUserName(AuthUtil.USERID);
                            dbStoreHelper.saveInspectProcessDao(inspectProcess);
                        }

                        //巡检记录
                        InspectProcessRecord inspectProcessRecord = new InspectProcessRecord();
                        inspectProcessRecord.setId(Utils.getUUID());
                        inspectProcessRecord.setProId(processRecord.getProId());
                        inspectProcessRecord.setInspectItemState("4");
                        inspectProcessRecord.setInspectProcessId(processRecord.getInspectProcessId());
                        inspectProcessRecord.setInspectUserId(processRecord.getInspectUserId());
                        inspectProcessRecord.setInspectItemId(processRecord.getInspectItemId());
                        inspectProcessRecord.setInspectUserItemId(processRecord.getInspectUserItemId());
                        inspectProcessRecord.setInspectInfo(infos);
                        inspectProcessRecord.setInspectDesc(processRecord.getInspectDesc());
                        inspectProcessRecord.setInspectResult(processRecord.getInspectResult());
                        inspectProcessRecord.setInspectScore(processRecord.getInspectScore());
                        inspectProcessRecord.setInspectItemRecificateLeader(processRecord.getInspectUserId());
                        inspectProcessRecord.setInspectRecificateDesc(explainEt.getText().toString());
                        inspectProcessRecord.setInspectRecificateReviewUser(AuthUtil.USERID);
                        inspectProcessRecord.setInspectRecificateRevireScore("");
                        inspectProcessRecord.setInspectRecificateReview(processRecord.getInspectRecificateReview());
                        inspectProcessRecord.setInspectDoTime(Utils.getCurrentDateStr());
                        inspectProcessRecord.setExtendInfo("");
                        inspectProcessRecord.setCreateUserName(AuthUtil.USERID);
                        inspectProcessRecord.setCreateTime(Utils.getCurrentDateStr());
                        inspectProcessRecord.setCreateIp(Utils.getVersionName(mContext));
                        inspectProcessRecord.setModifyUserName(AuthUtil.USERID);
                        inspectProcessRecord.setModifyIp(Utils.getLocalHostIp());
                        inspectProcessRecord.setModifyTime(Utils.getCurrentDateStr());
                        inspectProcessRecord.setLocalModifyState("ADD");
                        inspectProcessRecord.setLocalModifyTime(Utils.getCurrentDateStr());
                        inspectProcessRecord.setLocalModifyUserName(AuthUtil.USERID);
                        // The result is kept but checked only after the user item and attachments
                        // have been written, so those writes happen even when this one returns -1.
                        long l = dbStoreHelper.saveInspectProcessRecordDao(inspectProcessRecord);


                        //承接
                        InspectUserItem inspectUserItem = dbStoreHelper.getInspectUserItem(inspectProcessRecord.getInspectUserItemId());
                        if (inspectUserItem != null) {
                            inspectUserItem.setModifyTime(DateUtil.getNow());
                            inspectUserItem.setInspectCurrentState("4");
                            inspectUserItem.setLocalModifyState("MOD");
                            inspectUserItem.setLocalModifyTime(DateUtil.getNow());
                            inspectUserItem.setLocalModifyUserName(AuthUtil.USERID);
                            dbStoreHelper.saveInspectUserItemDao(inspectUserItem);
                        }
                        // Every image in the shared list is saved, both newly taken photos and any
                        // images preloaded from an earlier record in showafterAttachment.
                        for (int i = 0; i < Bimp.ImageItemBitmap.size(); i++) {
                            String imagePath = Bimp.ImageItemBitmap.get(i).imagePath;
                            File file = new File(FileUtil.SAVE_DIR, imagePath);
                            long FileSize = file.length();
                            Attachment att = new Attachment();
                            // The new UUID is both the attachment's id and written back into the
                            // ImageItem, so the list later handed to UpPicPrelude carries the ids
                            // of the rows saved here.
                            String newFileId = UUID.randomUUID().toString();
                            Bimp.ImageItemBitmap.get(i).imageId = newFileId;
                            att.setFileDesc("");
                            // fileId carries the new record's id; the screen loads a record's
                            // images by passing that record's id to getProcessRecordAttachment.
                            att.setFileId(inspectProcessRecord.getId());
                            // The name comes from the calling thread's running time in
                            // milliseconds; the row's unique key is the UUID id, not this name.
                            att.setFileName(SystemClock.currentThreadTimeMillis() + ".jpg");
                            // Provisional size; it is replaced by the copied file's length when
                            // the copy succeeds.
                            att.setFileSize(FileSize + "");
                            att.setFileState(1);
                            att.setFileSuffix(".jpg");
                            String typeId = "INSPECT_01";
                            att.setFileTypeId(typeId);
                            att.setId(newFileId);
                            att.setProId(inspectProcessRecord.getProId());
                            att.setExtendInfo("");
                            att.setCreateIp(Utils.getLocalHostIp());
                            att.setCreateTime(DateUtil.getNow());
                            att.setCreateUserName(AuthUtil.USERID);
                            att.setModifyIp(Utils.getLocalHostIp());
                            att.setModifyTime(DateUtil.getNow());
                            att.setModifyUserName(AuthUtil.USERID);
                            att.setLocalModifyState("ADD");
                            att.setLocalModifyTime(DateUtil.getNow());
                            att.setLocalModifyUserName(AuthUtil.USERID);
                            // Copies the image to file/<id>.bit in the save directory, the naming
                            // that the display code rebuilds from an attachment id; if the copy
                            // throws, the attachment is still saved, with no file path and the
                            // provisional size.
                            try {
                                File mimgFile = new File(imagePath);
                                String destPath = newFileId + ".bit";
                                File destFile = new File(FileUtil.SAVE_DIR, "file/" + destPath);
                                FileUtil.copyFile(mimgFile, destFile);
                                att.setFilePath(destFile.getAbsolutePath());
                                String fileSize = destFile.length() + "";
                                att.setFileSize(fileSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(att);
                        }

                        // Only a successful record insert uploads the images, notifies the summary
                        // and home screens and closes; otherwise the screen stays open with the
                        // other rows already written.
                        if (l != -1) {
                            CommonUtils.UpPicPrelude(MajorExaminePollingActivity.this, Bimp.ImageItemBitmap);
                            showShortToast("整改完成！");
                            //保存成功后刷新被检查的数据
                            EventBus.getDefault().post(new InspectEvent.RefreshProcessSummaryData());
                            //通知home页面
                            EventBus.getDefault().post(new HomeEvent.SyncHint());
                            finish();
                        }

                    }
                }
            });
        } else if (modify) {
            // Modify mode follows the same steps as write, but updates the shown record in place,
            // keeping its id and create time instead of adding a new record.
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (explainEt.getText().toString().trim().equals("")) {
                        ShowToastUtils.showToast(MajorExaminePollingActivity.this, "请输入说明!");
                    } else {
                        //巡检
                        InspectProcess inspectProcess = dbStoreHelper.getInspectProcess(processRecord.getInspectProcessId());
                        if (inspectProcess != null) {
                            inspectProcess.setModifyTime(DateUtil.getNow());
                            inspectProcess.setInspectState("4");
                            inspectProcess.setLocalModifyState("MOD");
                            inspectProcess.setLocalModifyTime(Utils.getCurrentDateStr());
                            inspectProcess.setLocalModifyUserName(AuthUtil.USERID);
                            dbStoreHelper.saveInspectProcessDao(inspectProcess);
                        }

                        //巡检记录

                        processRecord.setId(processRecord.getId());
                        processRecord.setProId(processRecord.getProId());
                        processRecord.setInspectItemState("4");
                        processRecord.setInspectProcessId(processRecord.getInspectProcessId());
                        processRecord.setInspectUserId(processRecord.getInspectUserId());
                        processRecord.setInspectItemId(processRecord.getInspectItemId());
                        processRecord.setInspectUserItemId(processRecord.getInspectUserItemId());
                        processRecord.setInspectInfo(processRecord.getInspectInfo());
                        processRecord.setInspectDesc(processRecord.getInspectDesc());
                        processRecord.setInspectResult(processRecord.getInspectResult());
                        processRecord.setInspectScore(processRecord.getInspectScore());
                        processRecord.setInspectItemRecificateLeader(processRecord.getInspectUserId());
                        processRecord.setInspectRecificateDesc(explainEt.getText().toString());
                        processRecord.setInspectRecificateReviewUser(AuthUtil.USERID);
                        processRecord.setInspectRecificateReview(processRecord.getInspectRecificateReview());
                        processRecord.setInspectRecificateRevireScore("");
                        // This later setter overrides the review copied just above, so the saved
                        // record's review is always an empty string.
                        processRecord.setInspectRecificateReview("");
                        processRecord.setInspectDoTime(Utils.getCurrentDateStr());
                        processRecord.setExtendInfo("");
                        processRecord.setCreateUserName(AuthUtil.USERID);
                        processRecord.setCreateTime(processRecord.getCreateTime());
                        processRecord.setCreateIp(Utils.getVersionName(mContext));
                        processRecord.setModifyUserName(AuthUtil.USERID);
                        processRecord.setModifyIp(Utils.getVersionName(mContext));
                        processRecord.setModifyTime(Utils.getCurrentDateStr());
                        processRecord.setLocalModifyState("ADD");
                        processRecord.setLocalModifyTime(Utils.getCurrentDateStr());
                        processRecord.setLocalModifyUserName(AuthUtil.USERID);
                        // Stores the updated record; its result decides below whether the upload
                        // and the close happen.
                        long l = dbStoreHelper.saveInspectProcessRecordDao(processRecord);
                        //承接
                        InspectUserItem inspectUserItem = dbStoreHelper.getInspectUserItem(processRecord.getInspectUserItemId());
                        if (inspectUserItem != null) {
                            inspectUserItem.setModifyTime(DateUtil.getNow());
                            inspectUserItem.setInspectCurrentState("4");
                            inspectUserItem.setLocalModifyState("MOD");
                            inspectUserItem.setLocalModifyTime(DateUtil.getNow());
                            inspectUserItem.setLocalModifyUserName(AuthUtil.USERID);
                            dbStoreHelper.saveInspectUserItemDao(inspectUserItem);

                        }
                        // Old images loaded in showafterAttachment are in the shared list too, so
                        // they are copied again under fresh ids alongside any new photos.
                        for (int i = 0; i < Bimp.ImageItemBitmap.size(); i++) {
                            String imagePath = Bimp.ImageItemBitmap.get(i).imagePath;
                            File file = new File(FileUtil.SAVE_DIR, imagePath);
                            long FileSize = file.length();
                            Attachment att = new Attachment();
                            String newFileId = UUID.randomUUID().toString();
                            Bimp.ImageItemBitmap.get(i).imageId = newFileId;
                            att.setFileDesc("");
                            att.setFileId(processRecord.getId());
                            att.setFileName(SystemClock.currentThreadTimeMillis() + ".jpg");
                            att.setFileSize(FileSize + "");
                            att.setFileState(1);
                            att.setFileSuffix(".jpg");
                            String typeId = "INSPECT_01";
                            att.setFileTypeId(typeId);
                            att.setId(newFileId);
                            att.setProId(processRecord.getProId());
                            att.setExtendInfo("");
                            att.setCreateIp(Utils.getLocalHostIp());
                            att.setCreateTime(DateUtil.getNow());
                            att.setCreateUserName(AuthUtil.USERNAME);
                            att.setModifyIp(Utils.getLocalHostIp());
                            att.setModifyTime(DateUtil.getNow());
                            att.setModifyUserName(AuthUtil.USERNAME);
                            att.setLocalModifyState("ADD");
                            att.setLocalModifyTime(DateUtil.getNow());
                            att.setLocalModifyUserName(AuthUtil.USERID);
                            try {
                                File mimgFile = new File(imagePath);
                                String destPath = newFileId + ".bit";
                                File destFile = new File(FileUtil.SAVE_DIR, "file/" + destPath);
                                FileUtil.copyFile(mimgFile, destFile);
                                att.setFilePath(destFile.getAbsolutePath());
                                String fileSize = destFile.length() + "";
                                att.setFileSize(fileSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(att);
                        }

                        // delattachments was created by showafterAttachment in modify mode, which
                        // runs from showData before this handler can fire; each previously loaded
                        // attachment is marked DEL after the fresh copies were saved, so only the
                        // new rows stay live.
                        if (delattachments.size() > 0) {
                            for (Attachment delattachment : delattachments) {
                                delattachment.setLocalModifyState("DEL");
                                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(delattachment);
                            }
                        }
                        // Same success handling as write mode: upload, notify home and summary
                        // screens, close.
                        if (l != -1) {
                            CommonUtils.UpPicPrelude(MajorExaminePollingActivity.this, Bimp.ImageItemBitmap);
                            EventBus.getDefault().post(new HomeEvent.SyncHint());
                            showShortToast("整改记录修改成功");
                            EventBus.getDefault().post(new InspectEvent.RefreshProcessSummaryData());

                            finish();
                        }

                    }
                }
            });
        }


    }

    /**
     * Chooses where the after-grid's images come from by mode: the record itself when modifying,
     * an earlier record when writing, and one of two earlier records when only viewing.
     */
    private void showafterAttachment() {

        if (processRecord != null) {
            List<InspectProcessRecord> inspectProcessRecords = null;
            String inspectItemId1 = processRecord.getInspectItemId();
            String inspectUserItemId = processRecord.getInspectUserItemId();
            String inspectUserId = processRecord.getInspectUserId();

            // Records of the same process, item, user item and user; the branches below only index
            // into this list when it has more than three entries.
            inspectProcessRecords = DBStoreHelper.getInstance(mContext).getInspectProcesRecordDescForDaiBan(processRecord.getInspectProcessId(), inspectItemId1, inspectUserItemId, inspectUserId);
            if (modify) {//修改（加载自己的数据）

                // Modify mode loads the record's own images into the shared list so they can be
                // edited and saved again.
                InspectProcessRecord inspect = processRecord;

                List<Attachment> attachmentList = dbStoreHelper.getProcessRecordAttachment(inspect.getId());
                delattachments = new ArrayList<Attachment>();
                for (Attachment attachment : attachmentList) {
                    // Attachments already marked DEL are skipped; each kept one is both shown
                    // through the shared list and queued in delattachments for the save.
                    if (!attachment.getLocalModifyState().equals("DEL")) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = attachment.getId();
                        // The path is rebuilt from the attachment id with the <id>.bit naming used
                        // when images are saved.
                        File file = new File(FileUtil.FILE_DIR_PATH + StringUtil.trim(imageItem.imageId) + ".bit");
                        imageItem.imagePath = file.getAbsolutePath();
                        delattachments.add(attachment);
                        Bimp.ImageItemBitmap.add(imageItem);
                    }

                }
                additionGridAdapter = new InspectionGridAdapter(mContext);
                afterGrid.setAdapter(additionGridAdapter);
                // Same object as the static list, not a copy, so the viewer always receives the
                // list's current contents.
                final ArrayList<ImageItem> tempSelectBitmap = Bimp.ImageItemBitmap;
                afterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A tap at the position equal to the list size, one past the last image,
                        // is treated as a request for a new picture; any other position opens the
                        // viewer at that index.
                        if (position == Bimp.ImageItemBitmap.size()) {
                            mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                            CommonUtils.selectPicture(MajorExaminePollingActivity.this, permission, mCameraFilePath);
                        } else {
                            Intent intent = new Intent(MajorExaminePollingActivity.this, PangZhanPicture.class);
                            intent.putExtra("image_urls", tempSelectBitmap);
                            intent.putExtra("image_index", position);
                            startActivity(intent);
                        }
                    }
                });
            } else if (write && processRecord != null) {//写整改
                // With more than three records, the images of the one at index 1 are preloaded
                // into the shared list (with four records, the second one's images); with three or
                // fewer the grid starts empty.
                if (inspectProcessRecords != null && inspectProcessRecords.size() > 3) {
                    List<Attachment> attachmentList = dbStoreHelper.getProcessRecordAttachment(inspectProcessRecords.get(1).getId());
                    for (Attachment attachment : attachmentList) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = attachment.getId();
                        File file = new File(FileUtil.FILE_DIR_PATH + StringUtil.trim(imageItem.imageId) + ".bit");
                        imageItem.imagePath = file.getAbsolutePath();
                        Bimp.ImageItemBitmap.add(imageItem);
                    }
                }

                additionGridAdapter = new InspectionGridAdapter(mContext);
                afterGrid.setAdapter(additionGridAdapter);
                afterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Same rule as in modify mode: the position one past the last image starts
                        // picture selection.
                        if (position == Bimp.ImageItemBitmap.size()) {
                            mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                            CommonUtils.selectPicture(MajorExaminePollingActivity.this, permission, mCameraFilePath);

                        } else {
                            Intent intent = new Intent(MajorExaminePollingActivity.this,
                                    PangZhanPicture.class);
                            intent.putExtra("image_urls", Bimp.ImageItemBitmap);
                            intent.putExtra("image_index", position);
                            startActivity(intent);
                        }
                    }
                });
            } else {//审核（最后一条和自己上次巡检录入记录的图片）
                if (processRecord != null) {
                    // State "4" shows the non-deleted images of the record at index 0; any other
                    // state shows every image of the record at index 1, without a DEL filter,
                    // again only when more than three records exist.
                    if (processRecord.getInspectItemState().equals("4")) {//我已经做完巡检但是别人没有整改  加载自己的数据
                        if (inspectProcessRecords != null && inspectProcessRecords.size() > 3) {
                            InspectProcessRecord inspect = inspectProcessRecords.get(0);
                            List<Attachment> attachmentList = dbStoreHelper.getProcessRecordAttachment(inspect.getId());
                            if (attachmentList != null) {
                                for (Attachment attachment : attachmentList) {
                                    if (!attachment.getLocalModifyState().equals("DEL")) {
                                        ImageItem imageItem = new ImageItem();
                                        imageItem.imageId = attachment.getId();
                                        File file = new File(FileUtil.FILE_DIR_PATH + StringUtil.trim(imageItem.imageId) + ".bit");
                                        imageItem.imagePath = file.getAbsolutePath();
                                        afterAttachments.add(imageItem);
                                    }

                                }
                            }

                        }

                    } else {
                        if (inspectProcessRecords != null && inspectProcessRecords.size() > 3) {
                            InspectProcessRecord inspect = inspectProcessRecords.get(1);
                            List<Attachment> attachmentList = dbStoreHelper.getProcessRecordAttachment(inspect.getId());
                            for (Attachment attachment : attachmentList) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.imageId = attachment.getId();
                                File file = new File(FileUtil.FILE_DIR_PATH + StringUtil.trim(imageItem.imageId) + ".bit");
                                imageItem.imagePath = file.getAbsolutePath();
                                afterAttachments.add(imageItem);
                            }
                        }

                    }
                    // The read-only adapter and its click handler are set only when images were
                    // found, so an empty result leaves the grid with no adapter and no click
                    // handler.
                    if (afterAttachments.size() > 0) {
                        PangZhanPersonGridAdapter adapter = new PangZhanPersonGridAdapter(mContext, (ArrayList<ImageItem>) afterAttachments, true);
                        afterGrid.setAdapter(adapter);
                        afterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(MajorExaminePollingActivity.this, PangZhanPicture.class);
                                intent.putExtra("image_urls", (Serializable) afterAttachments);
                                intent.putExtra("image_index", position);
                                startActivity(intent);
                            }
                        });
                    }

                } else {
                    showShortToast("数据获取异常,请重试!");
                }


            }

        }


    }

    /**
     * Loads every attachment of the record named by fileId into the read-only before list, marked
     * as existing; the adapter is set even when the list is empty, so the grid then shows nothing.
     */
    private void showbeforeAttachment() {
        List<Attachment> attachmentList = dbStoreHelper.getProcessRecordAttachment(fileId);
        if (attachmentList != null && attachmentList.size() > 0) {
            for (Attachment attachment : attachmentList) {
                ImageItem imageItem = new ImageItem();
                imageItem.imageId = attachment.getId();
                File file = new File(FileUtil.FILE_DIR_PATH + StringUtil.trim(imageItem.imageId) + ".bit");
                imageItem.imagePath = file.getAbsolutePath();
                imageItem.isExists = true;
                beforeAttachments.add(imageItem);
            }

        }

        beforeGrid.setAdapter(new FakeAdapter());
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

        // Opens the picture viewer on the before list at the tapped index.
        beforeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(MajorExaminePollingActivity.this,
                        PangZhanPicture.class);
                intent.putExtra("image_urls", (Serializable) beforeAttachments);
                intent.putExtra("image_index", position);
                startActivity(intent);

            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a non-null processRecord, which this handler reads before any check.
                String inspectUserItemId = processRecord.getInspectUserItemId();
                if (!TextUtils.isEmpty(inspectUserItemId)) {
                    InspectUserItem inspectUserItem = dbStoreHelper.getInspectUserItem(inspectUserItemId);
                    if (inspectUserItem != null) {
                        // No superProcessId means a new supervision form is opened with this
                        // record's id, situation, content and before-images under EDIT_TYPE 102;
                        // otherwise the process with that id is loaded and its detail screen is
                        // opened.
                        if (TextUtils.isEmpty(inspectUserItem.getSuperProcessId())) {
                            Intent intent = new Intent(mContext, AddMajorDubanActivity.class);
                            intent.putExtra("flag", "标识");
                            intent.putExtra("RecordId", processRecord.getId());
                            intent.putExtra("infos", infos);
                            intent.putExtra("content", stringExtra1);
                            intent.putExtra("beforeAttachment", (Serializable) beforeAttachments);
                            intent.putExtra("EDIT_TYPE", 102);
                            startActivity(intent);
                        } else {//跳转到 督办单详情
                            com.bratenor.nsc1.db.model.Process pro = dbStoreHelper.getProcess(inspectUserItem.getSuperProcessId());
                            Intent intent = new Intent(mContext, MajorDubanExamineActivity.class);
                            intent.putExtra("process", pro);
                            startActivity(intent);
                        }

                    } else {
                        // The record names a user item that is not in the local database.
                        ShowToastUtils.showToast(MajorExaminePollingActivity.this, "暂未能获取详情，请稍候再试");
                    }

                } else {
                    // The record has no user item id, so no form can be tied to it.
                    ShowToastUtils.showToast(MajorExaminePollingActivity.this, "暂不能添加督办单，请稍候再试");
                }


            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1020 is the camera request started in onRequestPermissionsResult; 1030 only refreshes
        // the after-grid.
        switch (requestCode) {
            case 1020:
                if (resultCode == Activity.RESULT_OK) {
                    //只允许9张图片
                    if (Bimp.ImageItemBitmap.size() < 9) {
                        try {
                            // Builds a thumbnail that carries the current location, which may be
                            // null, and from then on uses the thumbnail's path instead of the raw
                            // shot.
                            File bitFile = BitmapUtils.getThumbnailFile(this, location, mCameraFilePath, 1000).file;
                            mCameraFilePath = bitFile.toString();
                            // Copies the thumbnail into the save directory; an empty returned name
                            // is treated as failure.
                            String newFileName = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true,
                                    "");
                            if (!TextUtils.isEmpty(newFileName)) {
                                ImageItem item = new ImageItem();

                                item.imagePath = new File(FileUtil.SAVE_DIR + "/" + newFileName).getAbsolutePath();
                                // New photos are marked as not existing, unlike the before-grid
                                // images loaded from stored attachments.
                                item.isExists = false;
                                Bimp.ImageItemBitmap.add(item);
                                // Relies on additionGridAdapter, which exists only in write and
                                // modify modes, the only modes whose grid can start the camera.
                                additionGridAdapter.notifyDataSetChanged();
                            } else {
                                showShortToast("保存图片失败");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("保存图片失败");
                        }
                    }
                }
                break;
            case 1030:
                if (resultCode == Activity.RESULT_OK) {
                    additionGridAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Read-only adapter for the before-grid, reading beforeAttachments directly by position.
     */
    class FakeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return beforeAttachments.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns no item object; getView reads the list by index instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder = null;
            // A new cell view is inflated only when none is recycled; the holder keeps its child
            // views so recycled cells skip the lookups.
            if (convertView == null) {
                convertView = View
                        .inflate(MajorExaminePollingActivity.this,
                                R.layout.item_addition_grid, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                // The scale type from the layout is remembered on first inflate and restored on
                // every bind, because the missing-image fallback switches it to FIT_XY and a
                // recycled cell would otherwise keep that.
                holder.scaleType = holder.image.getScaleType();
                holder.delete = (ImageView) convertView
                        .findViewById(R.id.delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every cell gets the size computed in initView.
            holder.image.setLayoutParams(
                    new RelativeLayout.LayoutParams(itemWidth, itemHeight));
            holder.image.setScaleType(holder.scaleType);
            // The bitmap is decoded from the file on every bind; a null result shows the
            // no-picture image stretched to fit.
            Bitmap bitmap = FileUtil.getBitmap(beforeAttachments.get(position).imagePath);
            if (bitmap != null) {
                holder.image.setImageBitmap(bitmap);
            } else {
                holder.image.setImageResource(R.drawable.plugin_camera_no_pictures);
                holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            // The delete icon is always hidden, so before-images cannot be removed here.
            holder.delete.setVisibility(View.GONE);

            return convertView;
        }

        class ViewHolder {
            public ImageView image;
            public ImageView delete;
            public ImageView.ScaleType scaleType;
        }
    }

    /**
     * On a HomeEvent.Inspect post, the add button switches to the view icon, the same icon
     * initData picks when a superProcessId is already set.
     */
    public void onEvent(HomeEvent.Inspect error) {
        add.setImageResource(R.drawable.chanakan);
    }

    @Override
    protected void onDestroy() {
        // Requests a collection before unregistering from EventBus and finishing teardown.
        System.gc();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 321, each permission in the field array is checked against its current state
        // instead of reading grantResults.
        if (requestCode == 321) {
            boolean allGranted = true;

            // The loop variable shadows the field, but the array iterated is the field array.
            for (String permission : permission) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    //已经禁止
                    allGranted = false;
                    break;
                }

            }
            if (allGranted) {
                // With every permission granted, the camera opens for mCameraFilePath, and its
                // result arrives under request code 1020.
                startActivityForResult(CommonUtils.setCamera(mContext, mCameraFilePath), 1020);

            } else {
                // Any missing permission leaves the camera closed and only shows a long message.
                showLongToast("\u60a8\u6709\u6743\u9650\u6ca1\u6709\u6388\u6743\uff0c\u8bf7\u5230\u8bbe\u7f6e\u4e2d\u8bf7\u6388\u6743\n\u8bbe\u7f6e-\u5e94\u7528\u7ba1\u7406-\u7ba1\u9177\u4e91\u53f0-\u6743\u9650\u7ba1\u7406-\u5c06\u7981\u6b62\u7684\u6743\u9650\u6253\u5f00");
            }
        }
    }
    /**
     * Stores each delivered location in the field without checking the other arguments; the
     * request in initData asks for a single fix.
     */
    private TencentLocationListener mLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            location = tencentLocation;
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }
    };
}
