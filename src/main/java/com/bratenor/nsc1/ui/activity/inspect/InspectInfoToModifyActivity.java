/*
 * Shows one inspection process record passed in the intent as ProcessRecord, either read-only or
 * editable, and in edit mode saves it when the top bar's done button is tapped. initView reads
 * EDIT_TYPE, clears the shared static Bimp.tempSelectBitmap list, binds the views and calls
 * showdata. showdata fills the form, loads the record's INSPECT_01 attachments into that list and
 * calls savaData, which attaches the save action. The photo grid, the permission callback and
 * onActivityResult share mCameraFilePath and the same static image list, so a camera photo appears
 * in the grid and is saved with the others. A single location fix requested at start is used when
 * new photo thumbnails are made, if it has arrived by then.
 */
package com.bratenor.nsc1.ui.activity.inspect;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.LookPictureAdapter;
import com.bratenor.nsc1.adapter.picture.AdditionInspectGridAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.InspectEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.home.PangZhanPicture;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Screen for viewing or editing a saved inspection record. Most state is kept in fields because
 * the listeners created in showdata and savaData read and change it after setup.
 */
public class InspectInfoToModifyActivity extends BaseActivity {


    private Spinner pollingTaskSpinner;
    private Spinner contentSpinner;
    private EditText examinationCondition;
    private RadioButton RadioQualified;
    private RadioButton RadioNoQualified;
    private RadioButton RadioNoQualified1;
    private EditText remarkEt;
    private EditText numberEt;
    private ImageView minusIv;
    private ImageView addIv;
    private AutoMeasureGridView additionGrid;
    private AdditionInspectGridAdapter gridAdapter;
    private TextView markedWords;
    /**
     * Target file for the next camera shot. It is chosen when the add slot is tapped and reused by
     * the permission callback, and onActivityResult replaces it with the thumbnail's path.
     */
    private String mCameraFilePath = "";
    private TextView proName;
    private TextView userName;
    private TextView time;
    /**
     * Score shown in numberEt. The text watcher and the plus and minus buttons keep it in step
     * with the text, and it can briefly leave the allowed range until the watcher pulls it back.
     */
    private int num;
    private TextView examinationScore;
    /**
     * Record to show or edit, taken from the intent. showdata dereferences it right away, so the
     * caller has to supply it.
     */
    private InspectProcessRecord ProcessRecord;
    /**
     * Set only when EDIT_TYPE is 101, which makes the form read-only.
     */
    private boolean look;
    /**
     * Set only when EDIT_TYPE is 103 or absent. Only then does savaData attach the save action.
     */
    private boolean modify;
    private int enterType;
    private TextView polling_task_item;
    private TextView ExamineItem;
    /**
     * Filled asynchronously by the single location request in initView. It stays null if GPS is
     * off, if the request throws or if no fix has arrived before a photo is taken.
     */
    private TencentLocation location = null;
    private TextView examineConclusion;
    /**
     * Upper limit for the score, as a numeric string. It is set in the edit branch of showdata and
     * read by the score text watcher.
     */
    private String inspectScore;
    private LinearLayout iv_ll;
    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    protected String setTopbarTitle() {
        return "检查任务单";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_polling_task;
    }

    /**
     * Starts the location request, reads the mode, clears the shared image list, binds the views
     * and fills them. The order matters because showdata reads the flags and the record set here.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // 定位
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);//gps定位
        //检查GPS是否打开
        boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // The location request runs only when GPS is on. Any exception from it is swallowed, which
        // leaves location null, so photos are then made without it.
        if (isOpen) {
            try {
                TencentLocationManager mLocationManager = TencentLocationManager.getInstance(this.getApplicationContext());
                // The callback runs on the main looper, so location is written on the same UI
                // thread that later reads it in onActivityResult.
                mLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        location = tencentLocation;
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {

                    }
                }, Looper.getMainLooper());
            } catch (Exception ex) {
            }
        } else {
            location = null;
            Toast.makeText(this, "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }
        // A missing extra defaults to 103, which means edit. A code other than 101 or 103 sets
        // neither flag, so showdata takes the edit branch but no save action is attached.
        enterType = getIntent().getIntExtra("EDIT_TYPE", 103);
        if (enterType == 101) {
            look = true;
        } else if (enterType == 103) {
            modify = true;
        }
        // The selected-image list is static and shared between screens. It is emptied before this
        // record's attachments are added, so images left over from an earlier screen are not shown
        // or saved here.
        if (Bimp.tempSelectBitmap != null)
            Bimp.tempSelectBitmap.clear();
        ProcessRecord = (InspectProcessRecord) getIntent().getSerializableExtra("ProcessRecord");
        markedWords = (TextView) findViewById(R.id.marked_words);
        proName = (TextView) findViewById(R.id.polling_task_pro_name);
        userName = (TextView) findViewById(R.id.polling_task_user);
        time = (TextView) findViewById(R.id.polling_task_time);
        examineConclusion = (TextView) findViewById(R.id.examine_conclusion);
        polling_task_item = (TextView) findViewById(R.id.polling_task_item);
        ExamineItem = (TextView) findViewById(R.id.polling_task_examine_item);
        pollingTaskSpinner = (Spinner) findViewById(R.id.polling_task_spinner);
        contentSpinner = (Spinner) findViewById(R.id.content_spinner);
        examinationCondition = (EditText) findViewById(R.id.examination_condition_et);
        RadioQualified = (RadioButton) findViewById(R.id.polling_task_qualified);
        RadioNoQualified = (RadioButton) findViewById(R.id.polling_task_no_qualified);
        RadioNoQualified1 = (RadioButton) findViewById(R.id.polling_task_involve);
        remarkEt = (EditText) findViewById(R.id.remark_et);
        numberEt = (EditText) findViewById(R.id.polling_task_number);
        minusIv = (ImageView) findViewById(R.id.polling_task_minus);
        addIv = (ImageView) findViewById(R.id.polling_add_iv);
        additionGrid = (AutoMeasureGridView) findViewById(R.id.addition_grid);
        examinationScore = (TextView) findViewById(R.id.examination_score);
        iv_ll = (LinearLayout) findViewById(R.id.iv_ll);
        // Must come after every findViewById above, because showdata writes into all of these
        // views.
        showdata();
    }

    /**
     * Attachments that were loaded for display. On save each one is marked DEL, unless its image
     * could not be copied into a new attachment.
     */
    private List<Attachment> delattachments;

    /**
     * Fills the form from ProcessRecord in one of two branches. Both branches hide iv_ll and the
     * spinners, show item texts taken from intent extras and map the stored result to a radio
     * button. Both also load INSPECT_01 attachments that are not marked DEL into
     * Bimp.tempSelectBitmap. The read-only branch disables the inputs and matches attachments by
     * the ATTACHMENT_ID_NO extra, while the edit branch wires up the score controls and matches
     * attachments by the record id.
     */
    private void showdata() {
        if (look) {
            iv_ll.setVisibility(View.GONE);
            // Takes the first ten characters of the create time, so that string must be at least
            // ten long. When the user is found, the title is rebuilt with the user's real name.
            markedWords.setText(ProcessRecord.getCreateTime().substring(0, 10) + "检查任务单");
            String proId = ProcessRecord.getProId();
            Project project = dbStoreHelper.getProject(proId);
            if (project != null) {
                proName.setText(project.getProjectName());
            }
            String inspectUserId = ProcessRecord.getInspectUserId();
            User user = dbStoreHelper.getUser(inspectUserId);
            if (user != null) {
                userName.setText(user.getRealName());
                markedWords.setText(ProcessRecord.getCreateTime().substring(0, 10) + user.getRealName() + "检查任务单");
            }
            time.setText(ProcessRecord.getCreateTime());
            ExamineItem.setVisibility(View.VISIBLE);
            // The item names come from intent extras, not from the database. A missing extra
            // leaves the view's text as the layout set it.
            String Examine = getIntent().getStringExtra("ExamineItem");
            if (Examine != null) {
                ExamineItem.setText(Examine);
            }
            pollingTaskSpinner.setVisibility(View.GONE);
            contentSpinner.setVisibility(View.GONE);
            polling_task_item.setVisibility(View.VISIBLE);
            String polling_task_item = getIntent().getStringExtra("polling_task_item");
            if (polling_task_item != null) {
                this.polling_task_item.setText(polling_task_item);
            }
            examinationCondition.setText(ProcessRecord.getInspectInfo());
            examinationCondition.setFocusable(false);
            // An empty result and "1" both check the first button, "0" checks the second, and any
            // other value checks the third. getInspectResult must not return null here.
            String inspectResult = ProcessRecord.getInspectResult();
            if (inspectResult.equals("")) {
                RadioQualified.setChecked(true);
                RadioQualified.setEnabled(false);
                RadioNoQualified.setEnabled(false);
                RadioNoQualified1.setEnabled(false);
            } else if (inspectResult.equals("1")) {
                RadioQualified.setChecked(true);
                RadioQualified.setEnabled(false);
                RadioNoQualified.setEnabled(false);
                RadioNoQualified1.setEnabled(false);
            } else if (inspectResult.equals("0")) {
                RadioNoQualified.setChecked(true);
                RadioQualified.setEnabled(false);
                RadioNoQualified.setEnabled(false);
                RadioNoQualified1.setEnabled(false);
            } else {
                RadioNoQualified1.setChecked(true);
                RadioQualified.setEnabled(false);
                RadioNoQualified.setEnabled(false);
                RadioNoQualified1.setEnabled(false);
            }
            remarkEt.setText(ProcessRecord.getInspectDesc());
            remarkEt.setFocusable(false);
            numberEt.setText(ProcessRecord.getInspectScore());
            numberEt.setEnabled(false);
            // Read-only mode finds attachments by this extra rather than by the record id, so a
            // caller that leaves it out gets no images.
            String attachment_id_no = getIntent().getStringExtra("ATTACHMENT_ID_NO");
            List<Attachment> attachmentAll = dbStoreHelper.getAttachmentAll();
            delattachments = new ArrayList<>();
            if (attachmentAll != null && attachmentAll.size() > 0) {
                for (Attachment attachment : attachmentAll) {
                    if (ProcessRecord == null) {
                        ShowToastUtils.showToast(this, "获取附件异常...");
                        continue;
                    }
                    // Only photos of type INSPECT_01 that belong to the same project and are not
                    // marked DEL are shown.
                    if ((attachment.getFileId() != null) && attachment.getFileId().equals(attachment_id_no) && attachment.getProId().equals(ProcessRecord.getProId()) && attachment.getFileTypeId().equals("INSPECT_01") && !attachment.getLocalModifyState().equals("DEL")) {
                        ImageItem item = new ImageItem();
                        item.imageId = attachment.getId();
                        // Images are read from SAVE_DIR/file/<trimmed id>.bit, the same layout
                        // that savaData writes new copies to.
                        item.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(item.imageId) + ".bit").getAbsolutePath();
                        delattachments.add(attachment);
                        Bimp.tempSelectBitmap.add(item);
                    }
                }
            }
            LookPictureAdapter adapter = new LookPictureAdapter(mContext);
            additionGrid.setAdapter(adapter);
            // Refers to the same static list object, so the picture viewer receives whatever the
            // list holds at the moment of the click.
            final ArrayList<ImageItem> tempSelectBitmap = Bimp.tempSelectBitmap;
            additionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A position equal to the list size is the slot after the last image. In
                    // read-only mode tapping it only shows a notice, and any other position opens
                    // the viewer at that index.
                    if (position == Bimp.tempSelectBitmap.size()) {
                        showShortToast("不可以编辑哦...");
                    } else {
                        Intent intent = new Intent(
                                InspectInfoToModifyActivity.this,
                                PangZhanPicture.class);
                        intent.putExtra("image_urls", tempSelectBitmap); // 图片路径
                        intent.putExtra("image_index", position); // 第几张
                        startActivity(intent);
                    }
                }
            });
            // modify is false in this branch, so this call attaches no save action.
            savaData();
        } else {
            iv_ll.setVisibility(View.GONE);
            markedWords.setText(ProcessRecord.getCreateTime().substring(0, 10) + "检查任务单");
            String proId = ProcessRecord.getProId();
            Project project = dbStoreHelper.getProject(proId);
            if (project != null) {
                proName.setText(project.getProjectName());
            }
            String inspectUserId = ProcessRecord.getInspectUserId();
            User user = dbStoreHelper.getUser(inspectUserId);
            if (user != null) {
                userName.setText(user.getRealName());
                markedWords.setText(ProcessRecord.getCreateTime().substring(0, 10) + user.getRealName() + "检查任务单");
            }
            time.setText(ProcessRecord.getCreateTime());
            ExamineItem.setVisibility(View.VISIBLE);
            String Examine = getIntent().getStringExtra("ExamineItem");
            if (Examine != null) {
                ExamineItem.setText(Examine);
            }
            pollingTaskSpinner.setVisibility(View.GONE);
            contentSpinner.setVisibility(View.GONE);
            polling_task_item.setVisibility(View.VISIBLE);
            String polling_task_item = getIntent().getStringExtra("polling_task_item");
            if (polling_task_item != null) {
                this.polling_task_item.setText(polling_task_item);
            }
            examinationCondition.setText(ProcessRecord.getInspectInfo());
            // Same result mapping as the read-only branch, but the buttons stay enabled so the
            // user can change the result.
            String inspectResult = ProcessRecord.getInspectResult();
            if (inspectResult.equals("")) {
                RadioQualified.setChecked(true);
            } else if (inspectResult.equals("1")) {
                RadioQualified.setChecked(true);
            } else if (inspectResult.equals("0")) {
                RadioNoQualified.setChecked(true);
            } else {
                RadioNoQualified1.setChecked(true);
            }
            // The item's score sets both the limit and the starting num. For example, a limit of
            // "10" with an empty record score gives num 10, while a record score of "7" gives num
            // 7.
            String inspectItemId = ProcessRecord.getInspectItemId();
            InspectItem inspectItem = dbStoreHelper.getInspectItem(inspectItemId);
            if (inspectItem != null) {
               // inspectScore is the upper limit for the score field. num starts at the record's
               // shown score, or at that limit when the record has no score.
               inspectScore = inspectItem.getInspectScore();
                if(!TextUtils.isEmpty(inspectScore)){
                    num = TextUtils.isEmpty(ProcessRecord.getInspectScore()) ? Integer.parseInt(inspectScore) : Integer.parseInt(ProcessRecord.getInspectScore());
                }else {
                    // With no item limit, num starts at 100. The record's score written into
                    // numberEt just below replaces this "100" text.
                    num=100;
                    numberEt.setText("100");
                }
            } else {
                // When there is no inspect item, the limit is 5. num comes from the record's
                // score, starts at 0 if that is empty, and parseInt throws if it is not numeric.
                inspectScore="5";
                num = TextUtils.isEmpty(ProcessRecord.getInspectScore()) ? 0 : Integer.parseInt(ProcessRecord.getInspectScore());

            }
            remarkEt.setText(ProcessRecord.getInspectDesc());
            // The text is set before the watcher is added, so loading the stored score is neither
            // clamped nor followed by toasts.
            numberEt.setText(ProcessRecord.getInspectScore());
            // Keeps num between 0 and the limit as the text changes. Text longer than three
            // characters leaves num unchanged. Every setText inside this callback fires the
            // callback again with the new text.
            numberEt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String text = s.toString();
                    if (text == null || text.equals("")) {
                        num = 0;
                    } else {
                        if (text.length() <= 3) {
                            int parseInt = Integer.parseInt(text);
                            // For example, "-5" sets num to 0 and rewrites the text as "0", which
                            // the re-entered callback then accepts.
                            if (parseInt < 0) {
                                num = 0;
                                numberEt.setText(String.valueOf(num));
                                ShowToastUtils.showToast(InspectInfoToModifyActivity.this, "请输入一个大于0的数字");
                            }  else {
                                // Trace with a limit of 10: "11" is one above the limit, so num
                                // becomes 10 and the text is reset to "10". "15" resets the text
                                // to the previous num and leaves num unchanged. A value within the
                                // limit falls through to the branch below.
                                if(!TextUtils.isEmpty(inspectScore) && parseInt>Integer.parseInt(inspectScore)){
                                    if(parseInt==Integer.parseInt(inspectScore)+1){
                                        num=Integer.parseInt(inspectScore);
                                        numberEt.setText(String.valueOf(num));
                                        ShowToastUtils.showToast(InspectInfoToModifyActivity.this, "最高限制为" + Integer.parseInt(inspectScore) + "分");
                                    }else if(parseInt>Integer.parseInt(inspectScore)){
                                        numberEt.setText(String.valueOf(num));
                                        ShowToastUtils.showToast(InspectInfoToModifyActivity.this, "最高限制为" + Integer.parseInt(inspectScore) + "分");

                                    }
                                }else {
                                  // Reached when there is no limit or the value is within it. A
                                  // value over 100 is replaced by "100", and the re-entered
                                  // callback then sets num from that text.
                                  if(parseInt>100){
                                      ShowToastUtils.showToast(InspectInfoToModifyActivity.this, "最高限制为100分" );
                                      numberEt.setText(String.valueOf(100));
                                  }else {
                                      // Moves the cursor to the end, so typing continues after the
                                      // digits already accepted.
                                      numberEt.setSelection(numberEt.getText().toString().length());
                                      num = parseInt;
                                  }
                                }


                            }
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // The buttons only change num and the text, and the watcher does the range check. At
            // num 0 a minus tap gives "-1", which the watcher turns back into "0". With a limit of
            // 10, a plus tap from 10 gives "11", which the watcher turns back into "10".
            minusIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                        num--;
                        numberEt.setText(String.valueOf(num));
                }
            });
            addIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                        num++;
                        numberEt.setText(String.valueOf(num));
                }
            });
            // 页面显示 附件
            List<Attachment> attachmentAll = dbStoreHelper.getAttachmentAll();

            // Collects the attachments shown here so that savaData can mark them DEL once their
            // copies are saved.
            delattachments = new ArrayList<>();
            if (attachmentAll != null && attachmentAll.size() > 0) {
                for (Attachment attachment : attachmentAll) {
                    if (ProcessRecord == null) {
                        ShowToastUtils.showToast(this, "获取附件异常...");
                        continue;
                    }
                    // Edit mode matches attachments whose file id is this record's id, the same
                    // file id that savaData gives the new attachments.
                    if ((attachment.getFileId() != null) && attachment.getFileId().equals(ProcessRecord.getId()) && attachment.getProId().equals(ProcessRecord.getProId()) && attachment.getFileTypeId().equals("INSPECT_01") && !attachment.getLocalModifyState().equals("DEL")) {
                        ImageItem item = new ImageItem();
                        item.imageId = attachment.getId();
                        item.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(item.imageId) + ".bit").getAbsolutePath();
                        delattachments.add(attachment);
                        Bimp.tempSelectBitmap.add(item);
                    }
                }
            }

            // onActivityResult calls notifyDataSetChanged on this adapter after it adds a photo to
            // the shared list.
            gridAdapter = new AdditionInspectGridAdapter(mContext, true);
            additionGrid.setAdapter(gridAdapter);
            final ArrayList<ImageItem> tempSelectBitmap = Bimp.tempSelectBitmap;
            additionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the slot after the last image picks a new timestamped file under
                    // PIC_DIR and starts picture selection. The path is kept in mCameraFilePath
                    // for the permission and result callbacks.
                    if (position == Bimp.tempSelectBitmap.size()) {
                        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                        CommonUtils.selectPicture(InspectInfoToModifyActivity.this, ConstantValue.permission, mCameraFilePath);
                    } else {
                        Intent intent = new Intent(
                                InspectInfoToModifyActivity.this,
                                PangZhanPicture.class);
                        intent.putExtra("image_urls", tempSelectBitmap); // 图片路径
                        intent.putExtra("image_index", position); // 第几张
                        startActivity(intent);
                    }
                }
            });
            // In edit mode this attaches the save action to the top bar's done button.
            savaData();
        }
    }

    //照相/相册 回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1020 handles a photo from the camera, which the permission callback starts.
        // Request 1030 only refreshes the grid.
        switch (requestCode) {
            case 1020:
                if (resultCode == RESULT_OK) {
                    // 限制数量
                    if (Bimp.tempSelectBitmap.size() < 9) {
                        // With fewer than nine images, the shot goes through getThumbnailFile with
                        // the current location, which may be null, and is then saved into the file
                        // store. With nine or more images the result is ignored.
                        try {
                            mCameraFilePath = BitmapUtils.getThumbnailFile(this, location, mCameraFilePath, 1000).file.toString();
                            String keyName = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                            // An empty key from saveFile means the file was not stored, so no item
                            // is added.
                            if (TextUtils.isEmpty(keyName)) {
                                showShortToast("保存图片失败");
                                return;
                            }
                            ImageItem item = new ImageItem();
                            // New items have no imageId and isExists set to false. savaData gives
                            // them an id when it copies them into attachments.
                            item.imagePath = new File(FileUtil.SAVE_DIR + "/" + keyName).getAbsolutePath();
                            item.isExists = false;
                            Bimp.tempSelectBitmap.add(item);
                            gridAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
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
        }
    }


    /**
     * Only in modify mode does this register the top bar's done listener. That listener validates
     * the form, writes the record and its user item, replaces the record's attachments with fresh
     * copies, posts refresh events and closes the screen.
     */
    public void savaData() {
        if (modify) {
            setTopbarDoneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ProcessRecord != null) {
                        // An empty trimmed inspection text stops the save with a toast, before
                        // anything is written to the database.
                        if (!examinationCondition.getText().toString().trim().equals("")) {
                            ProcessRecord.setInspectInfo(examinationCondition.getText().toString().trim());
                        } else {
                            showShortToast("请输入检查情况...");
                            return;
                        }
                        // The user item state is set inside each result branch, and it is stored
                        // only after the score checks below.
                        InspectUserItem inspectUserItem = dbStoreHelper.getInspectUserItem(ProcessRecord.getInspectUserItemId());
                        //给是否合格作的判断
                        if (RadioQualified.isChecked()) {
                            // Both "1" (qualified) and "0" (not qualified) set the item state to
                            // "2". The third option stores result "2" with state "5", and the user
                            // item gets the same state in each case.
                            ProcessRecord.setInspectResult("1");//  合格
                            ProcessRecord.setInspectItemState("2");
                            if (inspectUserItem != null) {
                                inspectUserItem.setInspectCurrentState("2");
                            }

                        } else if (RadioNoQualified.isChecked()) {
                            ProcessRecord.setInspectResult("0");// 不合格
                            ProcessRecord.setInspectItemState("2");
                            if (inspectUserItem != null) {
                                inspectUserItem.setInspectCurrentState("2");
                            }
                        } else {
                            ProcessRecord.setInspectResult("2");//涉及
                            ProcessRecord.setInspectItemState("5");
                            if (inspectUserItem != null) {
                                inspectUserItem.setInspectCurrentState("5");
                            }
                        }
                        ProcessRecord.setInspectDesc(remarkEt.getText().toString().trim());
                        // The score is read only when the third option is not checked; otherwise
                        // the record keeps its previous score. A score of two or three characters
                        // that starts with "0", such as "05", is rejected, while "0" on its own is
                        // accepted. When this returns early, the record's fields are already
                        // changed in memory but nothing has been saved.
                        if (!RadioNoQualified1.isChecked()) {
                            String trim = numberEt.getText().toString().trim();
                            if (trim.equals("")) {
                                showShortToast("请打分...");
                                return;
                            } else if (trim.length() == 2 || trim.length() == 3) {
                                if (trim.substring(0, 1).equals("0")) {
                                    Toast.makeText(mContext, "输入格式不正确！", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    ProcessRecord.setInspectScore(trim);
                                }
                            } else {
                                ProcessRecord.setInspectScore(numberEt.getText().toString().trim());

                            }
                        }
                        if (inspectUserItem != null) {
                            dbStoreHelper.saveInspectUserItemDao(inspectUserItem);
                        }
                        // Stamps both the modify fields and the local modify fields.
                        // LocalModifyState is set to "ADD" on every save.
                        ProcessRecord.setModifyUserName(AuthUtil.USERID);
                        ProcessRecord.setModifyTime(Utils.getCurrentDateStr());
                        ProcessRecord.setModifyIp(Utils.getLocalHostIp());
                        ProcessRecord.setLocalModifyUserName(AuthUtil.USERID);
                        ProcessRecord.setLocalModifyTime(DateUtil.getNow());
                        ProcessRecord.setLocalModifyState("ADD");
                        dbStoreHelper.saveInspectProcessRecordDao(ProcessRecord);
                        showShortToast("巡检任务修改完成");
                        // Ids of images whose copy failed. Their old attachments are skipped in
                        // the DEL pass below.
                        List<String> keptIds = new ArrayList<>();
                        // Every image in the list, old or new, gets a new attachment with a fresh
                        // UUID. The item's imageId is switched to that UUID, so the upload step
                        // below sees the new ids.
                        for (int j = 0; j < Bimp.tempSelectBitmap.size(); j++) {
                            String imagePath = Bimp.tempSelectBitmap.get(j).imagePath;
                            String oldId = Bimp.tempSelectBitmap.get(j).imageId;
                            File file = new File(FileUtil.SAVE_DIR, imagePath);
                            Attachment attachment = new Attachment();
                            String s = UUID.randomUUID().toString();
                            attachment.setId(s);
                            Bimp.tempSelectBitmap.get(j).imageId = s;
                            attachment.setFileDesc("");
                            attachment.setFileId(ProcessRecord.getId());
                            attachment.setFileName(SystemClock.currentThreadTimeMillis() + ".jpg");
                            // This size is replaced by the copy's size once the copy succeeds.
                            attachment.setFileSize(file.length() + "");
                            attachment.setFileState(1);
                            attachment.setFileSuffix(".jpg");
                            attachment.setFileTypeId("INSPECT_01");
                            attachment.setProId(ProcessRecord.getProId());
                            attachment.setExtendInfo("");
                            attachment.setCreateIp(Utils.getLocalHostIp());
                            attachment.setCreateTime(DateUtil.getNow());
                            attachment.setCreateUserName(AuthUtil.USERNAME);
                            attachment.setModifyIp(Utils.getLocalHostIp());
                            attachment.setModifyTime(DateUtil.getNow());
                            attachment.setModifyUserName(AuthUtil.USERID);

                            attachment.setLocalModifyState("ADD");
                            attachment.setLocalModifyTime(DateUtil.getNow());
                            attachment.setLocalModifyUserName(AuthUtil.USERID);
                            // If the copy fails, no attachment is saved for that image and its old
                            // attachment is kept.
                            try {
                                File file1 = new File(imagePath);
                                // The copy goes to SAVE_DIR/file/<new id>.bit, the same path that
                                // showdata reads images from.
                                File file2 = new File(FileUtil.SAVE_DIR, "file/" + s + ".bit");
                                FileUtil.copyFile(file1, file2);
                                attachment.setFilePath(file2.getAbsolutePath());
                                attachment.setFileSize(file2.length() + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                                Bimp.tempSelectBitmap.get(j).imageId = oldId;
                                keptIds.add(oldId);
                                continue;
                            }
                            DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
                        }
                        // Old attachments are marked DEL only after their replacements are saved,
                        // and those without a saved replacement are kept.
                        for (Attachment attachment : delattachments) {
                            if (keptIds.contains(attachment.getId())) continue;
                            attachment.setLocalModifyState("DEL");
                            DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
                        }
                        // Runs after the ids were switched, so the upload step gets the new
                        // attachment ids. The two events then refresh the process's child list and
                        // the sync hint before the screen closes.
                        CommonUtils.UpPicPrelude(InspectInfoToModifyActivity.this, Bimp.tempSelectBitmap);
                        EventBus.getDefault().post(new InspectEvent.RefreshProcessChildData(ProcessRecord.getInspectProcessId()));//更新任务单
                        EventBus.getDefault().post(new HomeEvent.SyncHint());// 同步提示
                        InspectInfoToModifyActivity.this.finish();
                    }
                }
            });
        }
    }

    //权限管理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 321 the camera opens only when every permission in ConstantValue.permission
        // is granted. It writes to the path chosen when the add slot was tapped, and its result
        // comes back as request 1020.
        switch (requestCode) {
            case 321:
                boolean bb = true;
                for (String strpermission : ConstantValue.permission) {
                    if (ContextCompat.checkSelfPermission(this, strpermission) != PackageManager.PERMISSION_GRANTED) {
                        bb = false;
                        break;
                    }
                }
                if (bb) {
                    Intent camera = CommonUtils.setCamera(mContext, mCameraFilePath);
                    startActivityForResult(camera, 1020);

                } else {
                    showLongToast("您有权限没有授权，请到设置中请授权\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
                }
                break;
        }
    }
}
