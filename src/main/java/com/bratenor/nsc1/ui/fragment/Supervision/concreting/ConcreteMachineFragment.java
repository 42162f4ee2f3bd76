/*
 * Fills in and saves the machinery section of a concrete-pouring supervision record, reading from
 * and writing to the shared map PangzhanUtil.CURRENT_DATA. initView binds the views, then look()
 * picks a mode from the activity's EDIT_TYPE extra: read-only, editable with saved values, or new.
 * The photo grid is backed by jiXieAttachments, and camera results are added to it using the
 * location from a single location request. saveData2DB writes the four texts and two check states
 * back into the record, marks previously saved attachments as deleted, then adds every listed
 * image again under the same tag.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.concreting;

import android.Manifest;
import android.app.Activity;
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
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp_map;
import com.bratenor.nsc1.adapter.picture.PangZhanJiXieGridAdapter;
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
 * 浇筑中 --机械
 *
 */

public class ConcreteMachineFragment extends BaseFragment {
    /**
     * Created in look() for whichever mode applies, then redrawn by onActivityResult after a
     * camera or album result.
     */
    private PangZhanJiXieGridAdapter gridAdapter;
    private EditText concrete_machine_edit_pump;//地泵
    private EditText concrete_machine_edit_car;//泵车
    private EditText concrete_machine_edit_shake;//振捣棒
    private EditText concrete_machine_edit_cloth;//布料杆
    /**
     * Bound to the key 是否满足施工组织需要: checked is stored as 已 and unchecked as 未, and only 已 reads
     * back as checked.
     */
    private CheckTextView check_text_view1;
    /**
     * Bound to the key 上述各项机械设备运转是否正常 with inverted storage: unchecked is stored as 不 and checked
     * as an empty string.
     */
    private CheckTextView check_text_view2;
    private AutoMeasureGridView jixie_gridview;
    /**
     * The grid's backing list, taken from Bimp_map.getJiXieAttachments(). Its size is also the
     * index of the grid cell after the last image, and every entry is written as an attachment on
     * save.
     */
    private ArrayList<ImageItem> jiXieAttachments;
    /**
     * Set by camera() before the capture intent starts, and read again when request 1020 returns,
     * where it is replaced by the thumbnail file path.
     */
    private String mCameraFilePath = "";
    /**
     * Built only in modes 101 and 103, from record entries tagged RECORD_02_SIDE_02.
     * writeSaveAttachment marks each of them as DEL.
     */
    private ArrayList<ImageItem> ren;//已保存的附件
    /**
     * Holds the EDIT_TYPE extra; a missing extra counts as 102.
     */
    private int look = 0;

    @Override
    public int getContentView() {
        return R.layout.fragment_concrete_machine_info;
    }

    /**
     * Stays null until the location callback fires. It is also null when GPS is off or the request
     * throws, and it is passed unchanged to the thumbnail builder.
     */
    private TencentLocation location = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only the GPS provider is checked, so a device with only network location turned on still
        // gets the toast and a null location.
        LocationManager locationManager = (LocationManager) getActivity()
                .getSystemService(getActivity().LOCATION_SERVICE);
        // 判断GPS是否开启，不开启则提示用户去打开
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // 启动定位
            TencentLocationManager lManager = null;
            try {
                lManager = TencentLocationManager
                        .getInstance(getActivity());
                // The single fresh request delivers its callback on the main looper, so location
                // is assigned on the UI thread, the same thread that reads it in onActivityResult.
                lManager.requestSingleFreshLocation(null,
                        new TencentLocationListener() {
                            @Override
                            public void onStatusUpdate(String s, int i, String s1) {

                            }

                            @Override
                            public void onLocationChanged(
                                    TencentLocation tencentLocation,
                                    int i,
                                    String s) {
                                location = tencentLocation;
                            }

                        },
                        Looper.getMainLooper());
            } catch (Exception e) {
                // Any failure is only logged; location keeps its last value and photos are still
                // processed.
                e.printStackTrace();
            }

        } else {
            location = null;
            Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }
        concrete_machine_edit_pump = rootView.findViewById(R.id.concrete_machine_edit_pump);
        concrete_machine_edit_car = rootView.findViewById(R.id.concrete_machine_edit_car);
        concrete_machine_edit_shake = rootView.findViewById(R.id.concrete_machine_edit_shake);
        concrete_machine_edit_cloth = rootView.findViewById(R.id.concrete_machine_edit_cloth);
        check_text_view1 = rootView.findViewById(R.id.check_text_view1);
        check_text_view2 = rootView.findViewById(R.id.check_text_view2);
        jixie_gridview = rootView.findViewById(R.id.jixie_gridview);
        // look() assigns this field again in each known mode; this only clears a list left over
        // from an earlier view creation.
        if (jiXieAttachments != null) {
            jiXieAttachments = null;
        }
        // Must run after every findViewById above, because every mode touches these views.
        look();
    }

    private void look() {
        // 101 is read-only, 103 is editable with saved data, and 102, also the default, is a new
        // record.
        look = getActivity().getIntent().getIntExtra("EDIT_TYPE", 102);
        if (look == 101) {//只读查看
            concrete_machine_edit_pump.setEnabled(false);
            concrete_machine_edit_car.setEnabled(false);
            concrete_machine_edit_shake.setEnabled(false);
            concrete_machine_edit_cloth.setEnabled(false);
            check_text_view1.setEnabled(false);
            check_text_view2.setEnabled(false);
            // The slash-separated path walks nested keys inside CURRENT_DATA; saveData2DB writes
            // the same four paths.
            String pump_str = PangzhanUtil.getStringValue("recordinfo_json/机械/地泵", PangzhanUtil.CURRENT_DATA);
            pump_str = StringUtil.trim(pump_str);
            concrete_machine_edit_pump.setText(pump_str);

            String car_str = PangzhanUtil.getStringValue("recordinfo_json/机械/泵车", PangzhanUtil.CURRENT_DATA);
            car_str = StringUtil.trim(car_str);
            concrete_machine_edit_car.setText(car_str);

            String stick_str = PangzhanUtil.getStringValue("recordinfo_json/机械/振捣棒", PangzhanUtil.CURRENT_DATA);
            stick_str = StringUtil.trim(stick_str);
            concrete_machine_edit_shake.setText(stick_str);

            String rod_str = PangzhanUtil.getStringValue("recordinfo_json/机械/布料杆", PangzhanUtil.CURRENT_DATA);
            rod_str = StringUtil.trim(rod_str);
            concrete_machine_edit_cloth.setText(rod_str);

            String judge_1 = PangzhanUtil.getStringValue("recordinfo_json/机械/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA);
            judge_1 = StringUtil.trim(judge_1);
            // Only an exact 已 after trimming checks the box; empty, missing or 未 values all leave
            // it unchecked.
            if (judge_1.equals("已")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }

            String judge_2 = PangzhanUtil.getStringValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA);
            judge_2 = StringUtil.trim(judge_2);
            // Only 不 unchecks the box; an empty value, which is what saving a checked box writes,
            // keeps it checked.
            if (judge_2.equals("不")) {
                check_text_view2.setChecked(false);
            } else {
                check_text_view2.setChecked(true);
            }

            jiXieAttachments = Bimp_map.getJiXieAttachments();
            ren = new ArrayList<>();
            // Each entry is a map with at least extendinfo and id; only entries whose extendinfo
            // contains this section's tag are kept.
            ArrayList<HashMap> files = (ArrayList<HashMap>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (files != null && files.size() > 0) {
                for (int i = 0; i < files.size(); i++) {
                    HashMap map = files.get(i);
                    String exInfo = (String) map.get("extendinfo");
                    if (exInfo.contains("RECORD_02_SIDE_02")) {
                        ImageItem item = new ImageItem();
                        item.imageId = (String) map.get("id");
                        // The image is expected on local storage under SAVE_DIR/file, named by the
                        // trimmed id plus .bit; for example, id abc gives SAVE_DIR/file/abc.bit.
                        item.imagePath = new File(
                                FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(item.imageId) + ".bit").getAbsolutePath();
                        ren.add(item);
                    }
                }
            }
            if (ren != null || ren.size() > 0) {
                // Saved images are appended after whatever the Bimp_map list already holds.
                jiXieAttachments.addAll(ren);
            }
            //加载照片控件
            gridAdapter = new PangZhanJiXieGridAdapter(mContext, jiXieAttachments, true);
            jixie_gridview.setAdapter(gridAdapter);
            jixie_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Position equal to the list size is the cell after the last image; in
                    // read-only mode it only shows a toast instead of adding a photo.
                    if (position == jiXieAttachments.size()) {
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        // Opens the preview with the whole list and the tapped index.
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", jiXieAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 103) {//回显已有数据，可编辑
            String pump_str = PangzhanUtil.getStringValue("recordinfo_json/机械/地泵", PangzhanUtil.CURRENT_DATA);
            pump_str = StringUtil.trim(pump_str);
            concrete_machine_edit_pump.setText(pump_str);

            String car_str = PangzhanUtil.getStringValue("recordinfo_json/机械/泵车", PangzhanUtil.CURRENT_DATA);
            car_str = StringUtil.trim(car_str);
            concrete_machine_edit_car.setText(car_str);

            String stick_str = PangzhanUtil.getStringValue("recordinfo_json/机械/振捣棒", PangzhanUtil.CURRENT_DATA);
            stick_str = StringUtil.trim(stick_str);
            concrete_machine_edit_shake.setText(stick_str);

            String rod_str = PangzhanUtil.getStringValue("recordinfo_json/机械/布料杆", PangzhanUtil.CURRENT_DATA);
            rod_str = StringUtil.trim(rod_str);
            concrete_machine_edit_cloth.setText(rod_str);

            String judge_1 = PangzhanUtil.getStringValue("recordinfo_json/机械/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA);
            judge_1 = StringUtil.trim(judge_1);
            if (judge_1.equals("已")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }

            String judge_2 = PangzhanUtil.getStringValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA);
            judge_2 = StringUtil.trim(judge_2);
            if (judge_2.equals("不")) {
                check_text_view2.setChecked(false);
            } else {
                check_text_view2.setChecked(true);
            }

            jiXieAttachments = Bimp_map.getJiXieAttachments();
            ren = new ArrayList<>();
            ArrayList<HashMap> files = (ArrayList<HashMap>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (files != null && files.size() > 0) {
                for (int i = 0; i < files.size(); i++) {
                    HashMap map = files.get(i);
                    String exInfo = (String) map.get("extendinfo");
                    // Same tag filter as read-only mode and as writeSaveAttachment, so reloaded
                    // images are later marked DEL and added again.
                    if (exInfo.contains("RECORD_02_SIDE_02")) {
                        ImageItem item = new ImageItem();
                        item.imageId = (String) map.get("id");
                        item.imagePath = new File(
                                FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(item.imageId) + ".bit").getAbsolutePath();
                        ren.add(item);
                    }
                }
            }
            if (ren != null || ren.size() > 0) {
                jiXieAttachments.addAll(ren);
            }
            //加载照片控件
            gridAdapter = new PangZhanJiXieGridAdapter(mContext, jiXieAttachments, false);
            jixie_gridview.setAdapter(gridAdapter);
            jixie_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (position == jiXieAttachments.size()) {
                        // Without camera permission, every permission in ConstantValue.permission
                        // is requested with code 321. If all are granted,
                        // onRequestPermissionsResult opens the camera directly, skipping the
                        // album/camera dialog.
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(ConcreteMachineFragment.this,
                                    ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", jiXieAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 102) {//新建
            // A new record starts with both boxes checked, so saving it untouched stores 已 and an
            // empty string.
            check_text_view1.setChecked(true);
            check_text_view2.setChecked(true);
            // No saved attachments are merged here, so ren stays null and nothing is marked DEL on
            // save.
            jiXieAttachments = Bimp_map.getJiXieAttachments();
            //加载照片控件
            gridAdapter = new PangZhanJiXieGridAdapter(mContext, jiXieAttachments, false);
            jixie_gridview.setAdapter(gridAdapter);
            jixie_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (position == jiXieAttachments.size()) {
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(ConcreteMachineFragment.this,
                                    ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", jiXieAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1020 matches camera() and 1030 matches the album launch in selectPicture.
        switch (requestCode) {
            case 1020://摄像
                // The photo is added only while the list holds fewer than nine items; with nine
                // already present, the result is dropped without a message.
                if (resultCode == Activity.RESULT_OK && jiXieAttachments.size() < 9) {
                    try {
                        // The captured file at mCameraFilePath is turned into a thumbnail file,
                        // with the current location and 1000 passed along; its path replaces
                        // mCameraFilePath.
                        mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file
                                .toString();

                        // An empty returned name is treated as a failed save.
                        String fileName = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                        if (!TextUtils.isEmpty(fileName)) {
                            ImageItem item = new ImageItem();
                            item.imagePath = new File(FileUtil.SAVE_DIR + "/" + fileName).getAbsolutePath();
                            // isExists false marks the item as newly captured, unlike the entries
                            // loaded from the record.
                            item.isExists = false;
                            jiXieAttachments.add(item);
                            gridAdapter.notifyDataSetChanged();
                        } else {
                            showShortToast("保存图片失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast("保存图片失败");
                    }

                }
                break;
            case 1030://相册
                if (resultCode == Activity.RESULT_OK) {
                    // Adds nothing itself; it only redraws the grid from the current list.
                    gridAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 跳转照机界面摄像
     */
    private void camera() {
        //创建文件夹
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        // A millisecond timestamp names the capture file, and onActivityResult reads this path
        // back.
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        Intent cameraIntent = CommonUtils.setCamera(mContext, mCameraFilePath);
        // 1020 routes the result to the camera case of onActivityResult.
        startActivityForResult(cameraIntent, 1020);
    }

    /**
     * 点击相机和相册之后的弹窗
     */
    private void selectPicture() {
        // Index 0 opens the album and index 1 the camera, matching the check in onClick.
        final CharSequence[] items = new CharSequence[]{"相册", "拍照"};
        final AlertDialog dlg = new AlertDialog.Builder(mContext)
                .setTitle("选择图片").setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {//相册
                            Intent intentBeCheck = new Intent(mContext, PangZhanActivity.class);
                            // The album screen is launched with type JIXIE; its result comes back
                            // under code 1030.
                            intentBeCheck.putExtra("type", "JIXIE");
                            startActivityForResult(intentBeCheck, 1030);

                        } else {//摄像
                            camera();
                        }
                    }
                }).create();
        dlg.show();

    }

    @Override
    public void saveData2DB() {
        // Texts are trimmed before storing, and look() trims them again on load.
        PangzhanUtil.setValue("recordinfo_json/机械/地泵", PangzhanUtil.CURRENT_DATA,
                concrete_machine_edit_pump.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/泵车", PangzhanUtil.CURRENT_DATA,
                concrete_machine_edit_car.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/振捣棒", PangzhanUtil.CURRENT_DATA,
                concrete_machine_edit_shake.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/布料杆", PangzhanUtil.CURRENT_DATA,
                concrete_machine_edit_cloth.getText().toString().trim());

        // Written as 已 or 未, and look() checks the box only for 已.
        if (check_text_view1.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/机械/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "已");
        } else {
            PangzhanUtil.setValue("recordinfo_json/机械/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "未");
        }

        // Checked writes an empty string and unchecked writes 不, so the value round-trips through
        // look().
        if (check_text_view2.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA, "");
        } else {
            PangzhanUtil.setValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA, "不");
        }

        // Attachments are written before the base class save runs.
        writeSaveAttachment();
        super.saveData2DB();
    }

    private void writeSaveAttachment() {
        // Every previously saved image is marked DEL first. The loop below then adds all list
        // items again, including those reloaded ones, under their .bit paths.
        if (ren != null && ren.size() > 0) {//将已保存的附件标记为删除
            for (int i = 0; i < ren.size(); i++) {
                String id = ren.get(i).imageId;
                // The attachment is looked up by the id taken from the record entry when look()
                // ran.
                Attachment attachment = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(id);
                attachment.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
            }
        }
        if (jiXieAttachments != null && jiXieAttachments.size() > 0) {//遍历事先选择好的附件集合
            // Each image path is registered with an empty second argument and this section's tag,
            // the same tag look() filters on.
            for (ImageItem item : jiXieAttachments) {
                PangzhanUtil.AddAttachment(item.imagePath, "", "RECORD_02_SIDE_02");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 321 is the code used by the grid's add-cell click when camera permission is missing.
        if (321 == requestCode) {
            boolean isPer = true;
            // Every permission in ConstantValue.permission must be granted; the first one missing
            // stops the loop and shows the settings toast.
            for (String per : ConstantValue.permission) {
                if (ContextCompat.checkSelfPermission(getActivity(), per) != PackageManager.PERMISSION_GRANTED) {
                    isPer = false;
                    break;
                }
            }
            if (!isPer) {
                showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
            } else {
                // Goes straight to the camera rather than showing the album/camera choice.
                camera();
            }
        }
    }
}
