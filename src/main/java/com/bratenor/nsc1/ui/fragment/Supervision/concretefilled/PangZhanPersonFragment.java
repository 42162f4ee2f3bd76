/*
 * Shows and edits the personnel part of a supervision record: headcounts, other trade info, two
 * check toggles and a grid of photo attachments, all kept under recordinfo_json/人/ in the shared
 * map PangzhanUtil.CURRENT_DATA. initView starts one location request, binds the views, then
 * look() picks a mode from the activity intent's EDIT_TYPE: 101 fills the fields read-only, 103
 * fills them editable, and 102 starts blank with both toggles checked. Tapping the cell after the
 * last photo opens a gallery or camera chooser once camera permission is held, and
 * onActivityResult adds the shot or redraws the grid. saveData2DB writes the field values back
 * into CURRENT_DATA, flags previously stored attachments DEL, re-adds every grid image and then
 * calls the base save.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.concretefilled;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp_map;
import com.bratenor.nsc1.adapter.picture.PangZhanPersonGridAdapter;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.ui.activity.home.PangZhanPicture;
import com.bratenor.nsc1.ui.activity.picture.PangZhanActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.PangzhanUtil;
import com.bratenor.nsc1.util.PermissionUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.views.AutoMeasureGridView;
import com.bratenor.nsc1.views.CheckTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 人
 */
public class PangZhanPersonFragment extends BaseFragment {
    /**
     * Each input field maps to one key under recordinfo_json/人/; look() reads that key into the
     * field and saveData2DB() writes the trimmed text back to the same key.
     */
    private EditText workNumEditText;
    private EditText manageNumEt;
    private EditText dirllNumEt;
    private EditText steelNumEt;
    private EditText auxiliaryNumEt;
    private EditText otherInfoEt;
    private EditText otherNumEt;
    private AutoMeasureGridView person_gridview;
    /**
     * Images shown in the grid, set from Bimp_map.getPersonAttachments() in modes 101, 102 and
     * 103; photos from the camera are appended here, up to nine in total.
     */
    private ArrayList<ImageItem> personAttachments;
    private PangZhanPersonGridAdapter gridAdapter;
    /**
     * Stored attachments of this section found in recordfilepath_json, filled only in modes 101
     * and 103; writeSaveAttachment() flags each of them DEL before the grid images are added
     * again.
     */
    private ArrayList<ImageItem> ren;

    /**
     * Fix from the single location request; it stays null if GPS is off, the request threw, or no
     * callback has arrived yet, and it is passed as is when a photo thumbnail is built.
     */
    private TencentLocation location = null;

    /**
     * Checked is stored as 已 and unchecked as 未 under 是否满足施工组织需要; checkTextView1 uses 在岗 and 不在岗
     * under 施工单位质检在岗人员.
     */
    private CheckTextView checkTextView;
    private CheckTextView checkTextView1;

    /**
     * EDIT_TYPE from the hosting activity's intent, defaulting to 102 when the extra is absent.
     */
    private int look;

    /**
     * Set in camera() to the file the camera app writes, then replaced in onActivityResult by the
     * thumbnail path, so it must hold its value across the camera round trip.
     */
    private String mCameraFilePath;

    @Override
    public int getContentView() {
        return R.layout.fragment_concrete_filled_person;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        //判断GPS是否打开，未打开提示,并获取地理位置
        LocationManager manager = (LocationManager) getActivity()
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; when it is off, no request is made and photos are
        // processed with a null location.
        boolean ok = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!ok) {
            location = null;
            Toast.makeText(getActivity(),
                    "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG)
                    .show();
        } else {
            try {
                TencentLocationManager locationManager = TencentLocationManager
                        .getInstance(getActivity());
                // Asks once for a fresh fix with its callback on the main looper; the callback
                // stores the result and ignores the error code and reason. initView does not wait
                // for it, so location may still be null when a photo is taken soon after.
                locationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        location = tencentLocation;
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {

                    }
                }, Looper.getMainLooper());
            } catch (Exception e) {
                // A failed request is only printed, leaving location null.
                e.printStackTrace();
            }
        }



        // These lookups must come before look(), which reads and writes every one of these views.
        workNumEditText = rootView.findViewById(R.id.work_num_edit_text);
        manageNumEt = rootView.findViewById(R.id.manage_num_et);
        dirllNumEt = rootView.findViewById(R.id.drill_num_et);
        steelNumEt = rootView.findViewById(R.id.steel_num_et);
        auxiliaryNumEt = rootView.findViewById(R.id.auxiliary_num_et);
        otherInfoEt = rootView.findViewById(R.id.other_info_et);
        otherNumEt = rootView.findViewById(R.id.other_num_et);

        checkTextView = rootView.findViewById(R.id.check_text_view);
        checkTextView1 = rootView.findViewById(R.id.check_text_view1);

        person_gridview = rootView.findViewById(R.id.person_gridview);

        // Drops a list from an earlier initView; look() assigns a new reference only for EDIT_TYPE
        // 101, 102 or 103, so any other value leaves it null and the grid without an adapter.
        if (personAttachments != null) {
            personAttachments = null;
        }
        look();
    }

    private void look() {
        // 101: 查看（不可编辑），103: 修改已有记录，102: 新建
        look = getActivity().getIntent().getIntExtra("EDIT_TYPE", 102);
        if (look == 101) {
            // Each value is read by its slash-separated path from CURRENT_DATA and trimmed before
            // display, and the field is then disabled so nothing can be changed in view mode.
            workNumEditText.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/工班人数", PangzhanUtil.CURRENT_DATA)));
            workNumEditText.setEnabled(false);
            manageNumEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/管理人数", PangzhanUtil.CURRENT_DATA)));
            manageNumEt.setEnabled(false);
            dirllNumEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/钻机工", PangzhanUtil.CURRENT_DATA)));
            dirllNumEt.setEnabled(false);
            steelNumEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/钢筋工", PangzhanUtil.CURRENT_DATA)));
            steelNumEt.setEnabled(false);
            auxiliaryNumEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/辅助工人", PangzhanUtil.CURRENT_DATA)));
            auxiliaryNumEt.setEnabled(false);
            otherInfoEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/其他工种", PangzhanUtil.CURRENT_DATA)));
            otherInfoEt.setEnabled(false);
            otherNumEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/其他工种人数", PangzhanUtil.CURRENT_DATA)));
            otherNumEt.setEnabled(false);
            // The toggles are disabled too, so their displayed state only mirrors the stored
            // strings.
            checkTextView.setEnabled(false);
            checkTextView1.setEnabled(false);

            String b = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA));

            // Only the exact trimmed string 已 checks the toggle; any other stored value, including
            // an empty one, leaves it unchecked.
            if (b.equals("已")) {
                checkTextView.setChecked(true);
            } else {
                checkTextView.setChecked(false);
            }

            String c = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA));

            // Likewise only 在岗 checks the second toggle; 不在岗 or anything else unchecks it.
            if (c.equals("在岗")) {
                checkTextView1.setChecked(true);
            } else {
                checkTextView1.setChecked(false);
            }

            // Starts from the list Bimp_map returns and appends the record's stored images after
            // it.
            personAttachments = Bimp_map.getPersonAttachments();
            ren = new ArrayList<>();

            // recordfilepath_json holds one map per stored file; entries whose extendinfo contains
            // RECORD_02_SIDE_01 belong to this section. Each image path is rebuilt from its id,
            // for example id abc gives SAVE_DIR/file/abc.bit, and the id is kept so saving can
            // flag it.
            ArrayList<HashMap<String, String>> alldataShowpath = (ArrayList<HashMap<String, String>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (alldataShowpath != null && alldataShowpath.size() > 0) {
                for (int i = 0; i < alldataShowpath.size(); i++) {
                    HashMap<String, String> j = alldataShowpath.get(i);
                    String b1 = j.get("extendinfo");
                    if (b1.contains("RECORD_02_SIDE_01")) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = j.get("id");
                        File file1 = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit");
                        imageItem.imagePath = file1.getAbsolutePath();
                        ren.add(imageItem);
                    }
                }
            }

            if (ren != null || ren.size() > 0) {
                personAttachments.addAll(ren);
            }
            // The third adapter argument is true only here, in view mode, and false in modes 103
            // and 102.
            gridAdapter = new PangZhanPersonGridAdapter(mContext,personAttachments,true);
            person_gridview.setAdapter(gridAdapter);
            person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A position equal to the list size is a cell after the last image; in view
                    // mode it only shows a toast instead of opening the picker.
                    if (position == personAttachments.size()) {
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        // Any other position opens the viewer with the whole list and the tapped
                        // index.
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls",
                                personAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 103){
            // Same reads as view mode, but every field and toggle stays enabled for editing.
            workNumEditText.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/工班人数", PangzhanUtil.CURRENT_DATA)));
            manageNumEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/管理人数", PangzhanUtil.CURRENT_DATA)));
            dirllNumEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/钻机工", PangzhanUtil.CURRENT_DATA)));
            steelNumEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/钢筋工", PangzhanUtil.CURRENT_DATA)));
            auxiliaryNumEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/辅助工人", PangzhanUtil.CURRENT_DATA)));
            otherInfoEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/其他工种", PangzhanUtil.CURRENT_DATA)));
            otherNumEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/其他工种人数", PangzhanUtil.CURRENT_DATA)));

            String b = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA));

            if (b.equals("已")) {
                checkTextView.setChecked(true);
            } else {
                checkTextView.setChecked(false);
            }

            String c = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA));

            if (c.equals("在岗")) {
                checkTextView1.setChecked(true);
            } else {
                checkTextView1.setChecked(false);
            }

            personAttachments = Bimp_map.getPersonAttachments();
            ren = new ArrayList<>();

            // Same filtering as view mode: only entries tagged RECORD_02_SIDE_01 are turned into
            // .bit image items.
            ArrayList<HashMap<String, String>> alldataShowpath = (ArrayList<HashMap<String, String>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (alldataShowpath != null && alldataShowpath.size() > 0) {
                for (int i = 0; i < alldataShowpath.size(); i++) {
                    HashMap<String, String> j = alldataShowpath.get(i);
                    String b1 = j.get("extendinfo");
                    if (b1.contains("RECORD_02_SIDE_01")) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = j.get("id");
                        File file1 = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit");
                        imageItem.imagePath = file1.getAbsolutePath();
                        ren.add(imageItem);
                    }
                }
            }

            if (ren != null || ren.size() > 0) {
                personAttachments.addAll(ren);
            }
            // Editable adapter, matching the new-record mode below.
            gridAdapter = new PangZhanPersonGridAdapter(mContext,personAttachments,false);
            person_gridview.setAdapter(gridAdapter);
            person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == personAttachments.size()) {
                        // Without camera permission it requests the whole ConstantValue.permission
                        // set under code 321; when all are granted, onRequestPermissionsResult
                        // opens the camera directly, skipping the chooser.
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(PangZhanPersonFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls",
                                personAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 102){
            // New record: no stored images are read and ren is not assigned here, so
            // writeSaveAttachment() flags only what ren held before.
            personAttachments = Bimp_map.getPersonAttachments();
            gridAdapter = new PangZhanPersonGridAdapter(mContext,personAttachments,false);
            person_gridview.setAdapter(gridAdapter);
            person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == personAttachments.size()) {
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(PangZhanPersonFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls",
                                personAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });

            // New records start with both toggles checked, which saveData2DB stores as 已 and 在岗
            // unless the user unticks them.
            checkTextView.setChecked(true);
            checkTextView1.setChecked(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1020 comes from camera() and 1030 from the gallery choice in
        // selectPicture().
        switch (requestCode) {
            case 1020:
                if (resultCode == Activity.RESULT_OK) {
                    //添加图片到记录
                    if (personAttachments.size() < 9) {
                        try {
                            // Replaces mCameraFilePath with the path of a thumbnail built from the
                            // raw shot, passing the current location, which may be null, and the
                            // value 1000 as given.
                            mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();
                            // The returned name is used as a file name under SAVE_DIR; an empty
                            // result means the copy failed, so a toast is shown and nothing is
                            // added.
                            String sha_localimage = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                            if (TextUtils.isEmpty(sha_localimage)) {
                                showShortToast("保存图片失败");
                                return;
                            }
                            ImageItem item = new ImageItem();
                            item.imagePath = new File(FileUtil.SAVE_DIR + "/" + sha_localimage).getAbsolutePath();
                            // New captures are marked isExists false; the stored items built in
                            // look() do not set this field.
                            item.isExists = false;
                            personAttachments.add(item);
                            // The adapter holds this same list, so redrawing is enough to show the
                            // new image.
                            gridAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("保存图片失败");
                        }
                    }
                }
                break;

            // The gallery screen gets type REN; no data is read from its result here, and the grid
            // is only redrawn on RESULT_OK.
            case 1030:
                if (resultCode == Activity.RESULT_OK) {
                    gridAdapter.notifyDataSetChanged();
                }

                break;

        }
    }

    //拍摄相片
    private void camera() {
        // Ensures PIC_DIR exists before the camera writes there; the file name is the current time
        // in milliseconds, giving PIC_DIR/<millis>.jpg.
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        Intent cameraIntent = CommonUtils.setCamera(mContext, mCameraFilePath);
        // The result returns to onActivityResult under 1020, which reads mCameraFilePath to build
        // the thumbnail.
        startActivityForResult(cameraIntent, 1020);
    }

    private void selectPicture() {
        final CharSequence[] items = {"相册", "拍照"};
        AlertDialog dlg = new AlertDialog.Builder(mContext)
                .setTitle("选择图片")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        //这里item是根据选择的方式,在items数组里面定义了两种方式,拍照的下标为1所以就调用拍照方法
                        if (item == 0) {
                            // Index 0 is the album entry in items; this screen reports back under
                            // request code 1030.
                            Intent intent = new Intent(mContext, PangZhanActivity.class);
                            intent.putExtra("type", "REN");
                            startActivityForResult(intent, 1030);
                        } else {
                            camera();
                        }
                    }
                }).create();
        dlg.show();
    }

    /**
     * 保存当前记录
     */
    @Override
    public void saveData2DB() {

        // The toggle states are written as fixed strings, the same ones look() compares against
        // when the record is reopened.
        if (checkTextView.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/人/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "已");
        } else {
            PangzhanUtil.setValue("recordinfo_json/人/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "未");
        }

        if (checkTextView1.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA, "在岗");
        } else {
            PangzhanUtil.setValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA, "不在岗");
        }
        String ren = PangzhanUtil.getStringValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA);
        System.out.println("质检：" + ren);

        // Each field is trimmed before storing; empty input is stored as an empty string rather
        // than being removed from the map.
        PangzhanUtil.setValue("recordinfo_json/人/其他工种人数", PangzhanUtil.CURRENT_DATA, otherNumEt.getText().toString().trim() + "");
        PangzhanUtil.setValue("recordinfo_json/人/其他工种", PangzhanUtil.CURRENT_DATA, otherInfoEt.getText().toString().trim() + "");
        PangzhanUtil.setValue("recordinfo_json/人/辅助工人", PangzhanUtil.CURRENT_DATA, auxiliaryNumEt.getText().toString().trim() + "");
        PangzhanUtil.setValue("recordinfo_json/人/钢筋工", PangzhanUtil.CURRENT_DATA, steelNumEt.getText().toString().trim() + "");
        PangzhanUtil.setValue("recordinfo_json/人/钻机工", PangzhanUtil.CURRENT_DATA, dirllNumEt.getText().toString().trim() + "");
        PangzhanUtil.setValue("recordinfo_json/人/管理人数", PangzhanUtil.CURRENT_DATA, manageNumEt.getText().toString().trim() + "");
        PangzhanUtil.setValue("recordinfo_json/人/工班人数", PangzhanUtil.CURRENT_DATA, workNumEditText.getText().toString().trim() + "");
        // Attachment bookkeeping runs after all field values are set and before the base class
        // save.
        writeSaveAttachment();
        super.saveData2DB();
    }

    private void writeSaveAttachment() {
        // Each attachment loaded from the record is fetched from the database by its id, flagged
        // DEL and saved back; the grid images, which include those same items under their .bit
        // paths, are then added again below.
        if(ren != null && ren.size() > 0){
            for(int j = 0; j < ren.size(); j++){
                String sha = ren.get(j).imageId;
                Attachment attachment1 = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(sha);
                attachment1.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment1);
            }
        }
        if(null != personAttachments && personAttachments.size() > 0){
            for (ImageItem item : personAttachments) {
                // Each grid image is added by path with an empty second argument and the tag
                // RECORD_02_SIDE_01, the same tag look() filters on when reloading.
                PangzhanUtil.AddAttachment(item.imagePath, "", "RECORD_02_SIDE_01");
            }
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 321 comes from the grid click; every permission in ConstantValue.permission is
        // checked again through ContextCompat instead of reading grantResults, and a single
        // missing one blocks the camera.
        boolean hasAllGranted = true;
        switch (requestCode) {
            case 321:
                //判断权限是否被授权
                for (String permission : ConstantValue.permission) {
                    if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                        hasAllGranted = false;
                        break;
                    }
                }
                if (!hasAllGranted) {
                    // Missing permissions only produce this toast; the camera is not opened and
                    // the user must tap the add cell again later.
                    showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
                } else {
                    // Opens the camera directly, because this path starts from a tap on the add
                    // cell that was made without permission.
                    camera();
                }
                break;
        }
    }
}
