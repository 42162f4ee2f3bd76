/*
 * Builds the "personnel" section of an on-site waterproofing record: three count fields, two check
 * toggles and a grid of photo attachments. initView asks for one location fix, binds the views,
 * then calls outEnter, which reads EDIT_TYPE from the host activity's intent and fills the form
 * from PangzhanUtil.CURRENT_DATA in view, edit or new mode. Tapping the grid's trailing cell leads
 * through a camera permission check to selectPicture, which either opens the album picker (request
 * 1030) or the camera (request 1020); onActivityResult then refreshes or extends
 * personAttachments. saveData2DB writes the toggles and counts back into CURRENT_DATA under
 * recordinfo_json/人/ paths, marks the previously loaded attachments in the database, and then
 * defers to the base class.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.waterproof;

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
 * @function 防水类现场记录
 */
public class WaterproofPersonalFragment extends BaseFragment {
    /**
     * check_text_view holds the 是否满足施工组织需要 flag, stored as 已 or 未; check_text_view1 holds
     * 施工单位质检在岗人员, stored as 在岗 or 不在岗.
     */
    private CheckTextView check_text_view, check_text_view1;
    private EditText waterproof_person_edit_manage;
    private EditText waterproof_person_edit_numberofpeople;
    private EditText waterproof_person_edit_construction_number;
    private AutoMeasureGridView person_gridview;
    /**
     * Set by camera() before the capture starts and read back in onActivityResult, so it carries
     * the photo path across the round trip to the camera app.
     */
    private String mCameraFilePath = "";
    private PangZhanPersonGridAdapter gridAdapter;
    /**
     * Taken from Bimp_map in every handled mode; the grid adapter and the picture viewer get this
     * same reference, so adding to it and calling notifyDataSetChanged is what updates the grid.
     */
    private ArrayList<ImageItem> personAttachments;
    /**
     * Filled asynchronously by the location callback; stays null when GPS is off or no fix has
     * arrived before a photo is taken, and is passed as-is to the thumbnail step.
     */
    private TencentLocation location = null;
    /**
     * Mode code read from the intent; stays at the default 102 when the extra is absent.
     */
    private int look;
    /**
     * Attachments loaded from the saved record in modes 101 and 103 only; in mode 102 it stays
     * null, so writeSaveAttachment has nothing to do.
     */
    private ArrayList<ImageItem> ren;

    /**
     * Arguments are attached only when a bundle is given; a null bundle yields a fragment with no
     * arguments.
     */
    public static WaterproofPersonalFragment newInstance(Bundle bundle) {
        WaterproofPersonalFragment fragment = new WaterproofPersonalFragment();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after the views are bound, because every branch writes to the fields and the grid;
     * initView calls it last for that reason.
     */
    private void outEnter() {
        // 101: 查看, 103: 编辑, 102: 新增
        look = getActivity().getIntent().getIntExtra("EDIT_TYPE", 102);
        // View mode: inputs are disabled first, then filled, so the saved values are shown but
        // cannot be changed.
        if (look == 101) {
            waterproof_person_edit_numberofpeople.setEnabled(false);
            waterproof_person_edit_manage.setEnabled(false);
            waterproof_person_edit_construction_number.setEnabled(false);
            check_text_view.setEnabled(false);
            check_text_view1.setEnabled(false);
            // Each count is read from its path in CURRENT_DATA and trimmed before display.
            waterproof_person_edit_numberofpeople.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/工班人数", PangzhanUtil.CURRENT_DATA)));
            waterproof_person_edit_manage.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/管理人数", PangzhanUtil.CURRENT_DATA)));
            waterproof_person_edit_construction_number.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/施工人数", PangzhanUtil.CURRENT_DATA)));

            // The toggle is checked only when the trimmed stored value equals 已; any other value,
            // including an empty one, leaves it unchecked.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA)).equals("已")) {
                check_text_view.setChecked(true);
            } else {
                check_text_view.setChecked(false);
            }
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA)).equals("在岗")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }
            personAttachments = Bimp_map.getPersonAttachments();

            ren = new ArrayList<>();
            // Each entry of recordfilepath_json is a map; entries whose extendinfo contains
            // RECORD_02_SIDE_01 become images. Every entry is expected to carry an extendinfo
            // string.
            ArrayList recordList = (ArrayList) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (recordList != null && recordList.size() > 0) {
                for (int i = 0; i < recordList.size(); i++) {
                    HashMap hashMap = (HashMap) recordList.get(i);
                    String extendInfo = (String) hashMap.get("extendinfo");
                    if (extendInfo.contains("RECORD_02_SIDE_01")) {
                        ImageItem itemimg = new ImageItem();
                        itemimg.imageId = (String) hashMap.get("id");
                        // The local file is derived from the attachment id, e.g. id abc becomes
                        // SAVE_DIR + "/file/abc.bit".
                        itemimg.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(itemimg.imageId) + ".bit").getAbsolutePath();
                        ren.add(itemimg);
                    }
                }
            }
            if (ren != null || ren.size() > 0)
                personAttachments.addAll(ren);
            // View mode passes true as the adapter's third argument; both editable modes pass
            // false.
            gridAdapter = new PangZhanPersonGridAdapter(mContext, personAttachments, true);
            person_gridview.setAdapter(gridAdapter);
            person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A position equal to the list size is the cell after the last image; here it
                    // only shows a toast. Any other position opens PangZhanPicture with the whole
                    // list and the tapped index.
                    if (position == personAttachments.size()) {
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", personAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 103) {
            // Edit mode loads the same values as view mode but leaves the inputs enabled.
            waterproof_person_edit_numberofpeople.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/工班人数", PangzhanUtil.CURRENT_DATA)));
            waterproof_person_edit_manage.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/管理人数", PangzhanUtil.CURRENT_DATA)));
            waterproof_person_edit_construction_number.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/施工人数", PangzhanUtil.CURRENT_DATA)));
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA)).equals("已")) {
                check_text_view.setChecked(true);
            } else {
                check_text_view.setChecked(false);
            }
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA)).equals("在岗")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }
            personAttachments = Bimp_map.getPersonAttachments();

            ren = new ArrayList<>();
            ArrayList recordList = (ArrayList) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (recordList != null && recordList.size() > 0) {
                for (int i = 0; i < recordList.size(); i++) {
                    HashMap hashMap = (HashMap) recordList.get(i);
                    String extendInfo = (String) hashMap.get("extendinfo");
                    if (extendInfo.contains("RECORD_02_SIDE_01")) {
                        ImageItem itemimg = new ImageItem();
                        itemimg.imageId = (String) hashMap.get("id");
                        itemimg.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(itemimg.imageId) + ".bit").getAbsolutePath();
                        ren.add(itemimg);
                    }
                }
            }
            if (ren != null || ren.size() > 0)
                personAttachments.addAll(ren);
            gridAdapter = new PangZhanPersonGridAdapter(mContext, personAttachments, false);
            person_gridview.setAdapter(gridAdapter);
            person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == personAttachments.size()) {
                        // Without camera permission it requests ConstantValue.permission with code
                        // 321; the reply is handled in onRequestPermissionsResult, which goes
                        // straight to the camera when all are granted.
                        if (!CommonUtils.setPermission(getActivity(), "android.permission.CAMERA")) {
                            PermissionUtils.configPermission(WaterproofPersonalFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", personAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 102) {
            // New mode loads no saved attachments, so ren is never created here.
            personAttachments = Bimp_map.getPersonAttachments();
            gridAdapter = new PangZhanPersonGridAdapter(mContext, personAttachments, false);
            person_gridview.setAdapter(gridAdapter);
            person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == personAttachments.size()) {
                        if (!CommonUtils.setPermission(getActivity(), "android.permission.CAMERA")) {
                            PermissionUtils.configPermission(WaterproofPersonalFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", personAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
            // A new record starts with both toggles checked.
            check_text_view.setChecked(true);
            check_text_view1.setChecked(true);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_waterproof_person;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // A location fix is only requested when the GPS provider is on; the single result is
        // delivered on the main looper and stored in location.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                TencentLocationManager.getInstance(getActivity()).requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        location = tencentLocation;
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {
                    }
                }, Looper.getMainLooper());
            } catch (Exception e) {
                // A failing request is only logged; location then stays as it was.
                e.printStackTrace();
            }
        } else {
            // With GPS off the location is cleared and the user is told to enable it, but the form
            // is still set up below.
            location = null;
            Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关",
                    Toast.LENGTH_LONG).show();
        }
        waterproof_person_edit_numberofpeople = (EditText) rootView.findViewById(R.id.waterproof_person_edit_numberofpeople);
        waterproof_person_edit_manage = (EditText) rootView.findViewById(R.id.waterproof_person_edit_manage);
        waterproof_person_edit_construction_number = (EditText) rootView.findViewById(R.id.waterproof_person_edit_construction_number);
        check_text_view = (CheckTextView) rootView.findViewById(R.id.check_text_view);
        check_text_view1 = (CheckTextView) rootView.findViewById(R.id.check_text_view1);
        person_gridview = (AutoMeasureGridView) rootView.findViewById(R.id.person_gridview);
        // Clears any list left from an earlier view; outEnter reassigns it for EDIT_TYPE 101, 102
        // and 103, and leaves it null for any other value.
        if (personAttachments != null) {
            personAttachments = null;
        }
        outEnter();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Album return: only the grid is refreshed; the list itself is not changed in this
            // branch.
            case 1030:
                if (resultCode == Activity.RESULT_OK) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            case 1020:
                if (resultCode == Activity.RESULT_OK) {
                    // Caps the grid at 9 photos: with 8 items a ninth is added, with 9 the capture
                    // is dropped without a message.
                    if (personAttachments.size() < 9) {
                        try {
                            // Replaces the captured path with the path of a thumbnail built from
                            // it, passing the current location, which may be null.
                            mCameraFilePath = BitmapUtils
                                    .getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();
                            String path = FileUtil.saveFile(mCameraFilePath, false, "tmp",
                                    true, true, "");
                            // An empty result from saveFile means the copy failed; the toast and
                            // early return keep the list unchanged.
                            if (TextUtils.isEmpty(path)) {
                                showShortToast("保存图片失败");
                                return;
                            }
                            ImageItem takePhoto = new ImageItem();
                            // saveFile returns a path relative to SAVE_DIR, so it is joined to
                            // that directory here.
                            takePhoto.imagePath = new File(FileUtil.SAVE_DIR + "/" + path).getAbsolutePath();
                            // New photos are marked as not existing yet, unlike the items loaded
                            // from the record.
                            takePhoto.isExists = false;
                            personAttachments.add(takePhoto);
                            gridAdapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showShortToast("保存图片失败");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Makes sure PIC_DIR exists, names the photo after the current time in milliseconds, e.g.
     * PIC_DIR/<millis>.jpg, and launches the capture with request 1020.
     */
    private void camera() {
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        Intent intent = CommonUtils.setCamera(mContext, mCameraFilePath);
        startActivityForResult(intent, 1020);
    }

    private void selectPicture() {
        final CharSequence[] items = {"相册", "拍照"};
        AlertDialog imageDialog = new AlertDialog.Builder(mContext).setTitle("选择图片")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Choice 0 opens the album picker with type REN under request 1030; any
                        // other choice goes to the camera.
                        if (item == 0) {
                            Intent intent = new Intent(mContext, PangZhanActivity.class);
                            intent.putExtra("type", "REN");
                            startActivityForResult(intent, 1030);
                        } else {
                            camera();
                        }
                    }
                }).create();
        imageDialog.show();
    }

    /**
     * Writes the form back in a fixed order: toggles, counts, attachment states, then the base
     * class save, which runs after all values are in CURRENT_DATA.
     */
    @Override
    public void saveData2DB() {
        if (check_text_view.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/人/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "已");
        } else {
            PangzhanUtil.setValue("recordinfo_json/人/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "未");
        }
        if (check_text_view1.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA, "在岗");
            System.out.println("pangzhan:" + PangzhanUtil.getStringValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA));
        } else {
            PangzhanUtil.setValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA, "不在岗");
        }
        // Counts are stored as trimmed text; no numeric check is made here, so an empty field is
        // saved as an empty string.
        PangzhanUtil.setValue("recordinfo_json/人/管理人数", PangzhanUtil.CURRENT_DATA, waterproof_person_edit_manage.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/人/工班人数", PangzhanUtil.CURRENT_DATA, waterproof_person_edit_numberofpeople.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/人/施工人数", PangzhanUtil.CURRENT_DATA, waterproof_person_edit_construction_number.getText().toString().trim());
        // Must run before super.saveData2DB so the attachment states are already stored when the
        // base save runs.
        this.writeSaveAttachment();

        super.saveData2DB();
    }

    // 将已加载的原有人员附件标记为删除
    private void writeSaveAttachment() {
        // For each image loaded from the saved record, fetches its Attachment row by id, sets the
        // local state to DEL and saves it back; a row must exist for every loaded id.
        if (ren != null && ren.size() > 0) {
            for (int n = 0; n < ren.size(); n++) {
                String fileID = ren.get(n).imageId;
                Attachment att = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(fileID);
                att.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(att);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 321 is handled. It checks each permission in ConstantValue.permission again
        // with checkSelfPermission instead of reading grantResults; any missing one gives a
        // settings hint, and full success opens the camera directly, skipping the album option.
        if (321 == requestCode) {
            boolean isAllGranted = true;
            for (String per : ConstantValue.permission) {
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(getActivity(), per)) {
                    isAllGranted = false;
                    break;
                }
            }
            if (!isAllGranted) {
                showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
            } else {
                camera();
            }
        }
    }
}
