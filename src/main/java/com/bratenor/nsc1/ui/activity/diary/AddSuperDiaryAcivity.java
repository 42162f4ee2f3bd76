/*
 * Shows, writes or edits the supervisor's diary and stores it in the local database. initView
 * reads EDIT_TYPE and the diary extra and finds the seven section views. initData picks the diary,
 * fills the header and sections, then calls showReadOnly for 101 and initEdit for any other value.
 * Sections come from the diary's stored JSON or, for 102, from today's work records and processes.
 * The done button leads to save, which reads the sections back through getSectionStr and records
 * the new photos in Bimp.tempSelectBitmap as attachments.
 */
package com.bratenor.nsc1.ui.activity.diary;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.api.bean.WeatherBean;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.model.Constant.Attachment_FileType;
import com.bratenor.nsc1.db.model.Constant.WorkDiaryType;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.home.PangZhanPicture;
import com.bratenor.nsc1.ui.activity.home.PictureEnlargeActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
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
import java.util.Arrays;
import java.util.List;

/**
 * The supervisor's diary (DIARY_02), the twin of the chief's AddMajorDiaryActivity; the chief
 * reviews it in SeeSpuerDiaryActivity. EDIT_TYPE 101 shows the INTENT_DIARY_DATA diary read-only,
 * 102 writes today's diary from the day's own records and processes (over today's diary if there
 * is one), 103 edits the INTENT_DIARY_DATA diary.
 */
public class AddSuperDiaryAcivity extends BaseActivity {
    /**
     * Extra key of the WorkDiary to show or edit; for EDIT_TYPE 102, initData replaces it with
     * today's diary from the database.
     */
    public static final String INTENT_DIARY_DATA = "INTENT_DIARY_DATA";
    /**
     * Titles of the sections: four of records (tour, site, safe, other), three of processes (check,
     * supervise, follow), in the order of sections.
     */
    private static final String[] TITLES = {"巡    视", "旁    站", "安    全", "其    它", "验    收", "督    办", "跟    进"};

    /**
     * Defaults to -1 when the extra is missing; only 101 is read-only, and any other value with a
     * diary is editable.
     */
    private int enterType;
    /**
     * May stay null on the 102 path until save creates a diary; the header code, the done button
     * and save all test it for null.
     */
    private WorkDiary workDiary;
    private TextView projectTv, nameTv, timeTv, regionTv, weatherTv, topTitle;
    private Spinner regionSpinner;
    private EditText contentEt;
    /**
     * Seven section views in the order of TITLES: indexes 0-3 hold Diary rows and 4-6 hold Record
     * rows.
     */
    private View[] sections;
    private AutoMeasureGridView gridView;
    private AdditionGridAdapter gridAdapter;
    /**
     * The path the camera is asked to write to. It is set when the add cell is tapped, and
     * onActivityResult replaces it with the thumbnail's path.
     */
    private String mCameraFilePath = "";
    /**
     * The fix from the single location request. It stays null without GPS or until the fix
     * arrives, and it is passed to the thumbnail step.
     */
    private TencentLocation location = null;

    @Override
    public int getContentView() {
        return R.layout.activity_add_super_diary;
    }

    @Override
    protected String setTopbarTitle() {
        return "日记";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The picture list is shared by the screens; pictures of another screen do not belong here.
        Bimp.tempSelectBitmap.clear();
        enterType = getIntent().getIntExtra("EDIT_TYPE", -1);
        workDiary = (WorkDiary) getIntent().getSerializableExtra(INTENT_DIARY_DATA);
        projectTv = (TextView) findViewById(R.id.majordomo_diary_name);
        nameTv = (TextView) findViewById(R.id.majordomo_name);
        timeTv = (TextView) findViewById(R.id.majordomo_time);
        regionTv = (TextView) findViewById(R.id.region_diqu);
        weatherTv = (TextView) findViewById(R.id.majordomo_diary_TianQi);
        topTitle = (TextView) findViewById(R.id.toptitle);
        regionSpinner = (Spinner) findViewById(R.id.region_spinner);
        contentEt = (EditText) findViewById(R.id.super_diary_content);
        gridView = (AutoMeasureGridView) findViewById(R.id.addition_grid);
        // This order must match TITLES and the indexes save uses: tour, site, safe, other, check,
        // supervise, follow.
        sections = new View[]{findViewById(R.id.patrol_layout), findViewById(R.id.side_layout),
                findViewById(R.id.safe_layout), findViewById(R.id.other_layout), findViewById(R.id.check_layout),
                findViewById(R.id.supervise_layout), findViewById(R.id.follow_up_layout)};
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        Utils.setTouch(mContext, contentEt);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Today may have no diary yet, so workDiary can be null from here on for 102.
        if (enterType == 102) {
            workDiary = dbStoreHelper.getWorkDiaryDesc(AuthUtil.PROID, AuthUtil.USERID, Utils.getCurrentDayStr());
        } else if (workDiary == null) {
            // With no diary, every type but 102 has nothing to show, so the screen is left
            // unfilled.
            return;
        }
        boolean look = enterType == 101;
        // Read-only shows the diary's own author, project and times; editing shows the current
        // user and project, which save stamps into the diary.
        String realName = dbStoreHelper.getRealNameByUserId(look ? workDiary.getDiaryUser() : AuthUtil.USERID);
        nameTv.setText(realName);
        Project project = dbStoreHelper.getProject(look ? workDiary.getProId() : AuthUtil.PROID);
        if (project != null) {
            projectTv.setText(StringUtil.trim(project.getProjectName()));
        }
        timeTv.setText(look ? workDiary.getDiaryTime() : Utils.getCurrentDateStr());
        // The first ten characters of createTime are taken as the date put before the name.
        topTitle.setText((look ? workDiary.getCreateTime().substring(0, 10) : Utils.getCurrentDayStr()) + realName + "监理日记");
        // Needed because 102 may have found no diary for today.
        if (workDiary != null) {
            contentEt.setText(workDiary.getDiaryDesc());
        }
        // For 102 the sections are rebuilt from the day's database rows even when today's diary
        // exists; its stored section JSON is not read on this path.
        if (enterType == 102) {
            String today = Utils.getCurrentDayStr();
            // The diary sections use RECORD_01 for tour, getPangZhanAll for site, RECORD_03 for
            // safe and RECORD_04 for other; the process sections use types 3, 1 and 2 for check,
            // supervise and follow.
            setSections(Arrays.asList(toDiaries(dbStoreHelper.getWorkRecordDesc(AuthUtil.USERID, today, "RECORD_01")),
                    toDiaries(dbStoreHelper.getPangZhanAll(AuthUtil.PROID, AuthUtil.USERID, today)),
                    toDiaries(dbStoreHelper.getWorkRecordDesc(AuthUtil.USERID, today, "RECORD_03")),
                    toDiaries(dbStoreHelper.getWorkRecordDesc(AuthUtil.USERID, today, "RECORD_04"))),
                    Arrays.asList(toRecords(dbStoreHelper.getSupervisorGenJin(today, AuthUtil.USERID, AuthUtil.PROID, 3)),
                            toRecords(dbStoreHelper.getSupervisorGenJin(today, AuthUtil.USERID, AuthUtil.PROID, 1)),
                            toRecords(dbStoreHelper.getSupervisorGenJin(today, AuthUtil.USERID, AuthUtil.PROID, 2))));
        } else {
            // The seven sections are parsed back from the JSON that getSectionStr wrote when the
            // diary was saved.
            setSections(Arrays.asList(getDiaries(workDiary.getTourInfo()), getDiaries(workDiary.getSiteInfo()),
                    getDiaries(workDiary.getSafeInfo()), getDiaries(workDiary.getOtherInfo())),
                    Arrays.asList(getRecords(workDiary.getCheckINfo()), getRecords(workDiary.getSuperviseInfo()),
                            getRecords(workDiary.getFollowINfo())));
        }
        if (look) {
            showReadOnly();
        } else {
            initEdit();
        }
    }

    private void showReadOnly() {
        regionSpinner.setVisibility(View.GONE);
        regionTv.setVisibility(View.VISIBLE);
        // Weather is kept as "region/weather".
        String weather = workDiary.getWeather();
        // A weather string without "/" leaves both labels as the layout has them. With limit -1,
        // "A/" splits into "A" and "", so index 1 exists whenever "/" is present.
        if (!TextUtils.isEmpty(weather) && weather.contains("/")) {
            regionTv.setText(weather.split("/", -1)[0]);
            weatherTv.setText(weather.split("/", -1)[1]);
        }
        // Only the rows already inside each section's container_layout lose their delete button
        // and editing.
        contentEt.setFocusable(false);
        for (View section : sections) {
            LinearLayout container = (LinearLayout) section.findViewById(R.id.container_layout);
            for (int i = 0; i < container.getChildCount(); i++) {
                container.getChildAt(i).findViewById(R.id.delete_item_iv).setVisibility(View.GONE);
                container.getChildAt(i).findViewById(R.id.title_item_et).setEnabled(false);
            }
        }
        // The pictures come from the diary's file ids, not from the shared Bimp list that initView
        // cleared.
        final List<RecordFilePath> recordFilePaths = Bimp.getRecordFilePathList(workDiary.getFileids());
        gridView.setAdapter(new AdditionBeforeGridAdapter(mContext, recordFilePaths));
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

    private void initEdit() {
        if (workDiary != null) {
            // Hands the diary's file ids to Bimp before the grid adapter below is created.
            Bimp.setAttachmentImg(workDiary.getFileids());
        }
        List<WeatherBean> weatherBeans = WeatherUtils.getWeatherList();
        WeatherAdapter weatherAdapter = new WeatherAdapter(mContext, weatherBeans);
        regionSpinner.setAdapter(weatherAdapter);
        CommonUtils.setSpinnerAdapter(regionSpinner, weatherAdapter, weatherTv, weatherBeans);
        gridAdapter = new AdditionGridAdapter(mContext);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell after the pictures adds one.
                if (position == Bimp.tempSelectBitmap.size()) {
                    // The current time in milliseconds gives each tap a new file name, so a new
                    // photo does not overwrite the last one.
                    mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                    // The path stays in mCameraFilePath because both the camera result and the
                    // permission reply read it back.
                    CommonUtils.selectPicture(AddSuperDiaryAcivity.this, ConstantValue.permission, mCameraFilePath);
                } else {
                    Intent intent = new Intent(mContext, PangZhanPicture.class);
                    intent.putExtra("image_urls", Bimp.tempSelectBitmap);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            }
        });
        // One location fix, when GPS is on, for the photos taken here.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Without GPS no fix is requested and location stays null.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                // A failure here only loses the location; the photos can still be taken.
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
                e.printStackTrace();
            }
        }
        setTopbarDoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This user's id is saved as diaryUser; without the record nothing is saved.
                final User user = dbStoreHelper.getUserByUserName(AuthUtil.USERID);
                if (user == null) {
                    showShortToast("对应的用户不存在！");
                    return;
                }
                // This only checks that the label is filled; save takes the stored weather from
                // SharedPreferencesUtils.getWeather().
                if (TextUtils.isEmpty(StringUtil.trim(weatherTv.getText().toString()))) {
                    showShortToast("您还未添加天气，请填写！");
                    return;
                }
                // With no diary, save creates one at once. An ADD or MOD diary is overwritten
                // after confirmation. Any other state cannot be changed here.
                if (workDiary == null) {
                    save(user);
                } else if ("ADD".equals(workDiary.getLocalModifyState()) || "MOD".equals(workDiary.getLocalModifyState())) {
                    new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确定要覆盖当前的日记吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    save(user);
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                    showShortToast("日记已经同步到服务器,无法再次进行新增或修改日记");
                }
            }
        });
    }

    /**
     * Writes the diary; a diary never synced stays ADD, another becomes MOD. New photos become its
     * attachments.
     */
    private void save(User user) {
        // A new diary gets a UUID and the state ADD; an ADD diary stays ADD, and any other diary
        // becomes MOD.
        if (workDiary == null) {
            workDiary = new WorkDiary();
            workDiary.setId(Utils.getUUID());
            workDiary.setLocalModifyState("ADD");
        } else if (!"ADD".equals(workDiary.getLocalModifyState())) {
            workDiary.setLocalModifyState("MOD");
        }
        // One timestamp fills the diary time and the create, modify and local-modify fields; the
        // create fields are rewritten on every save.
        String now = Utils.getCurrentDateStr();
        String ip = Utils.getLocalHostIp();
        workDiary.setProId(AuthUtil.PROID);
        workDiary.setDiaryUser(user.getId());
        workDiary.setDiaryType(WorkDiaryType.WORKDIARY_TYPE_2);
        workDiary.setDiaryTime(now);
        workDiary.setDiaryDesc(contentEt.getText().toString());
        workDiary.setWeather(SharedPreferencesUtils.getWeather());
        // Every save sets the review state back to REVIEW_STATE_NO.
        workDiary.setReviewState(WorkDiaryType.REVIEW_STATE_NO);
        // The indexes follow the section order fixed in initView.
        workDiary.setTourInfo(getSectionStr(sections[0]));
        workDiary.setSiteInfo(getSectionStr(sections[1]));
        workDiary.setSafeInfo(getSectionStr(sections[2]));
        workDiary.setOtherInfo(getSectionStr(sections[3]));
        workDiary.setCheckINfo(getSectionStr(sections[4]));
        workDiary.setSuperviseInfo(getSectionStr(sections[5]));
        workDiary.setFollowINfo(getSectionStr(sections[6]));
        workDiary.setCreateUserName(AuthUtil.USERID);
        workDiary.setCreateTime(now);
        workDiary.setCreateIp(ip);
        workDiary.setModifyUserName(AuthUtil.USERID);
        workDiary.setModifyTime(now);
        workDiary.setModifyIp(ip);
        workDiary.setLocalModifyUserName(AuthUtil.USERID);
        workDiary.setLocalModifyTime(now);
        // The attachment JSON reflects the shared Bimp list as it stands at this moment.
        workDiary.setFileids(Bimp.getAttachmentJsonStr());
        workDiary.setState(0);
        // A result of -1 means the save failed: no attachments are recorded, no events are posted
        // and the screen stays open.
        if (dbStoreHelper.saveWorkDiary(workDiary) != -1) {
            for (ImageItem imageItem : Bimp.tempSelectBitmap) {
                // Only photos added on this screen (isExists false) get attachment rows that link
                // them to the diary's id.
                if (!imageItem.isExists) {
                    CommonUtils.saveAttachmentData(imageItem.imageId, workDiary.getId(), imageItem.imagePath, Attachment_FileType.DIARY_JIANLI);
                }
            }
            CommonUtils.UpPicPrelude(this, Bimp.tempSelectBitmap);
            // These events are posted only after a successful save and after the photos have been
            // passed to UpPicPrelude.
            EventBus.getDefault().post(new RecordEvent.UpdateSDiaryEvent());
            EventBus.getDefault().post(new HomeEvent.SyncHint());
            showShortToast("日记保存成功！");
            finish();
        }
    }

    /**
     * Both lists are indexed by section. Diaries 0-3 fill sections 0-3 and records 0-2 fill
     * sections 4-6, each titled from TITLES at the same index, so the lists need at least four and
     * three entries.
     */
    private void setSections(List<List<Diary>> diaries, List<List<Record>> records) {
        for (int i = 0; i < 4; i++) {
            CommonUtils.setInitRecords(this, diaries.get(i), sections[i], TITLES[i]);
        }
        for (int i = 0; i < 3; i++) {
            CommonUtils.setInitProcess(this, records.get(i), sections[4 + i], TITLES[4 + i]);
        }
    }

    private List<Diary> toDiaries(List<WorkRecord> workRecords) {
        List<Diary> diaries = new ArrayList<Diary>();
        if (workRecords != null) {
            for (WorkRecord workRecord : workRecords) {
                // Only the id, the user and the content carry over; the two other fields stay
                // null.
                diaries.add(new Diary(workRecord.getId(), workRecord.getRecordUser(), null, null, workRecord.getRecordontent()));
            }
        }
        return diaries;
    }

    /**
     * An acceptance shows as "完成 address—title—stage", other processes by their title.
     */
    private List<Record> toRecords(List<Process> processes) {
        List<Record> records = new ArrayList<Record>();
        if (processes != null) {
            for (Process process : processes) {
                // For type 3 with address A, title T and stage text S the row reads "完成 A—T—S";
                // other types show just T.
                String info = process.getProcessType().equals(3) ? "完成 " + CommonUtils.getAddressTextFromJson(process.getExtendInfo())
                        + "—" + process.getProcessTitle() + "—" + CommonUtils.getYsProcessStage(process.getProcessStage().intValue())
                        : process.getProcessTitle();
                records.add(new Record(process.getId(), null, null, null, info, null));
            }
        }
        return records;
    }

    /**
     * Gson returns null for a null or empty string, so a section with no stored JSON reaches
     * setSections as null.
     */
    private List<Diary> getDiaries(String json) {
        return new Gson().fromJson(json, new TypeToken<List<Diary>>() {
        }.getType());
    }

    private List<Record> getRecords(String json) {
        return new Gson().fromJson(json, new TypeToken<List<Record>>() {
        }.getType());
    }

    /**
     * The rows left in a section as JSON, each with the text it now shows.
     */
    private String getSectionStr(View section) {
        List<Object> rows = new ArrayList<Object>();
        LinearLayout container = (LinearLayout) section.findViewById(R.id.container_layout);
        for (int i = 0; i < container.getChildCount(); i++) {
            View itemLayout = container.getChildAt(i);
            // The text is trimmed before it is stored.
            String info = ((EditText) itemLayout.findViewById(R.id.title_item_et)).getText().toString().trim();
            Object tag = itemLayout.getTag();
            // Rows tagged with neither type are skipped. The tag object itself gets the new text,
            // so the views' tags hold the edited text afterwards.
            if (tag instanceof Diary) {
                ((Diary) tag).info = info;
                rows.add(tag);
            } else if (tag instanceof Record) {
                ((Record) tag).info = info;
                rows.add(tag);
            }
        }
        // An empty container gives "[]".
        return new Gson().toJson(rows);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1020: the camera's photo, kept as a thumbnail under tmp (nine at most); 1030: the album.
        if (requestCode == 1020 && resultCode == RESULT_OK && Bimp.tempSelectBitmap.size() < 9) {
            try {
                // Replaces the camera's file with a thumbnail made with the current location,
                // which may be null, and the size 1000.
                mCameraFilePath = BitmapUtils.getThumbnailFile(this, location, mCameraFilePath, 1000).file.toString();
                String filePath = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                // saveFile returns a name relative to SAVE_DIR; an empty name means it failed, and
                // no item is added.
                if (TextUtils.isEmpty(filePath)) {
                    showShortToast("保存图片失败");
                    return;
                }
                ImageItem takePhoto = new ImageItem();
                takePhoto.imagePath = new File(FileUtil.SAVE_DIR + "/" + filePath).getAbsolutePath();
                // isExists false marks the photo as new, so save records it as an attachment.
                takePhoto.isExists = false;
                takePhoto.imageId = Utils.getUUID();
                Bimp.tempSelectBitmap.add(takePhoto);
                gridAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                showShortToast("保存图片失败");
            }
        } else if (requestCode == 1030 && resultCode == RESULT_OK) {
            // For the album, this method only refreshes the grid and adds nothing to the list.
            gridAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321) {
            // Every permission in ConstantValue.permission must be granted now; one that is
            // missing stops before the camera opens.
            for (String permission : ConstantValue.permission) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    showLongToast("您有权限没有授权，请到设置中授权");
                    return;
                }
            }
            // The camera writes to the path chosen when the add cell was tapped, and its result
            // comes back as 1020.
            startActivityForResult(CommonUtils.setCamera(mContext, mCameraFilePath), 1020);
        }
    }
}
