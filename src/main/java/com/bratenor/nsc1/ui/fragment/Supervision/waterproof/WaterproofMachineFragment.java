/*
 * Fragment that shows and collects the machinery part of a waterproofing supervision record: two
 * equipment name and count pairs, one more text field, two yes/no check boxes and a grid of photo
 * attachments. initView asks for a single location fix if GPS is on, binds the views, then calls
 * outEnter. outEnter reads the EDIT_TYPE extra to choose read-only (101), edit-with-saved-values
 * (103) or new-record (102, the default) mode, filling fields from PangzhanUtil.CURRENT_DATA and
 * wiring the grid to the shared list from Bimp_map. Tapping past the last image leads through the
 * camera permission check to the gallery or camera, whose results come back through
 * onActivityResult. saveData2DB writes every field back under recordinfo_json/机械 keys and
 * re-registers the grid images under the tag RECORD_02_SIDE_02.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.waterproof;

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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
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

public class WaterproofMachineFragment extends BaseFragment {

    private EditText wateproof_machine_edit_light;//：汽油喷灯
    private EditText wateproof_machine_custom_init_name;//1：设备名称

    private EditText wateproof_machine_edit_custom_number;//1:台数
    private EditText wateproof_machine_edit_custom_name2;//2：设备名称
    private EditText wateproof_machine_edit_custom_number2;//2：台数
    private CheckTextView check_text_view1;//是否满足施工组织需要
    private CheckTextView check_text_view2;//上述各项机械设备运转是否正常
    private AutoMeasureGridView jixie_gridview;
    private PangZhanJiXieGridAdapter gridAdapter;
    /**
     * List object returned by Bimp_map.getJiXieAttachments(); the grid adapter and the image
     * viewer intents use this same object, so adding to it and calling notifyDataSetChanged is
     * enough to show a new image.
     */
    private ArrayList<ImageItem> jiXieAttachments;
    /**
     * Mode read from the EDIT_TYPE extra: 101 fills and disables every input, 103 fills but leaves
     * inputs editable, 102 leaves the text fields blank and checks both boxes; any other value
     * sets up no grid adapter.
     */
    private int look;//是否可编辑
    /**
     * Set by camera() to the path handed to the camera intent, then replaced in onActivityResult
     * by the path of the thumbnail file built from it.
     */
    private String mCameraFilePath = "";
    /**
     * Images of the saved record whose extendinfo holds RECORD_02_SIDE_02; writeSaveAttachment
     * marks each of their database rows DEL before every grid image is added again under the same
     * tag. Stays null in mode 102.
     */
    private ArrayList<ImageItem> ren;

    /**
     * Stays null until the single location fix arrives; it is passed to
     * BitmapUtils.getThumbnailFile for each camera photo, so a photo taken before the fix, or with
     * GPS off, is processed with null.
     */
    private TencentLocation location = null;

    @Override
    public int getContentView() {
        return R.layout.fragment_wateproof_machine;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only the GPS provider is checked; if it is off, no request is made, location is reset to
        // null and a long toast asks the user to turn positioning on.
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            TencentLocationListener tencentLocationListener = new TencentLocationListener() {
                @Override
                public void onLocationChanged(TencentLocation aLocation, int level, String reason) {
                    location = aLocation;
                }

                @Override
                public void onStatusUpdate(String s, int i, String s1) {

                }
            };
            try {
                TencentLocationManager locationManager = TencentLocationManager.getInstance(getActivity());
                // A single fresh location is requested with the main looper, so the listener's
                // onLocationChanged runs on the UI thread and just stores the result for later
                // photos.
                locationManager.requestSingleFreshLocation(null, tencentLocationListener, Looper.getMainLooper());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            location = null;
            Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }
        wateproof_machine_edit_light = (EditText) rootView.findViewById(R.id.wateproof_machine_edit_light);
        wateproof_machine_custom_init_name = (EditText) rootView.findViewById(R.id.wateproof_machine_custom_name);

        wateproof_machine_edit_custom_number = (EditText) rootView.findViewById(R.id.wateproof_machine_edit_custom_number);
        wateproof_machine_edit_custom_name2 = (EditText) rootView.findViewById(R.id.wateproof_machine_edit_custom_name2);
        wateproof_machine_edit_custom_number2 = (EditText) rootView.findViewById(R.id.wateproof_machine_edit_custom_number2);
        check_text_view1 = (CheckTextView) rootView.findViewById(R.id.check_text_view1);
        check_text_view2 = (CheckTextView) rootView.findViewById(R.id.check_text_view2);
        jixie_gridview = (AutoMeasureGridView) rootView.findViewById(R.id.jixie_gridview);
        // Drops any list from an earlier view creation so that outEnter fetches the list from
        // Bimp_map again.
        if (jiXieAttachments != null) {
            jiXieAttachments = null;
        }
        // Must run after all findViewById calls above, because outEnter writes into these views
        // and the grid.
        outEnter();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    private void outEnter() {
        // An intent without EDIT_TYPE gets 102, the new-record mode.
        look = getActivity().getIntent().getIntExtra("EDIT_TYPE", 102);
        if (look == 101) {
            wateproof_machine_edit_light.setEnabled(false);
            wateproof_machine_edit_light.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/汽油喷灯", PangzhanUtil.CURRENT_DATA)));

            wateproof_machine_edit_custom_number.setEnabled(false);
            wateproof_machine_edit_custom_number.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备1台数", PangzhanUtil.CURRENT_DATA)));

            wateproof_machine_edit_custom_number2.setEnabled(false);
            wateproof_machine_edit_custom_number2.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备2台数", PangzhanUtil.CURRENT_DATA)));


            wateproof_machine_edit_light.setEnabled(false);
            wateproof_machine_edit_light.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/汽油喷灯", PangzhanUtil.CURRENT_DATA)));
            wateproof_machine_custom_init_name.setEnabled(false);
            wateproof_machine_custom_init_name.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备1名称", PangzhanUtil.CURRENT_DATA)));

            wateproof_machine_edit_custom_name2.setEnabled(false);
            wateproof_machine_edit_custom_name2.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备2名称", PangzhanUtil.CURRENT_DATA)));
            Log.e("------------------", new Gson().toJson(PangzhanUtil.CURRENT_DATA));
            Log.e("------------------", PangzhanUtil.getStringValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA));
            // Box 1 is checked only when the trimmed stored value is exactly "已"; an empty or any
            // other value leaves it unchecked. saveData2DB writes "已" or "未", so a saved state
            // reads back the same way.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA)).equals("已")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }
            // Box 2 uses the opposite test: it is unchecked only for "不". saveData2DB stores " "
            // when it is checked, which trims to empty here and therefore reads back as checked.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA)).equals("不")) {
                check_text_view2.setChecked(false);

            } else {
                check_text_view2.setChecked(true);
            }
            check_text_view1.setEnabled(false);
            check_text_view2.setEnabled(false);
            // Saved photos are appended to the shared Bimp_map list, after whatever it already
            // holds.
            jiXieAttachments = Bimp_map.getJiXieAttachments();
            ren = new ArrayList<>();
            // recordfilepath_json is a list of maps; each entry whose extendinfo contains
            // RECORD_02_SIDE_02 becomes an ImageItem pointing at SAVE_DIR/file/<id>.bit. For
            // example, id "a1" gives the path SAVE_DIR + "/file/a1.bit".
            ArrayList<HashMap<String, Object>> files = (ArrayList<HashMap<String, Object>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (files != null && files.size() > 0) {
                HashMap<String, Object> temp;
                for (int i = 0; i < files.size(); i++) {
                    temp = files.get(i);
                    String extendinfo = (String) temp.get("extendinfo");
                    if (extendinfo.contains("RECORD_02_SIDE_02")) {
                        ImageItem item = new ImageItem();
                        item.imageId = (String) temp.get("id");
                        File f = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(item.imageId) + ".bit");

                        item.imagePath = f.getAbsolutePath();
                        ren.add(item);
                    }
                }

            }

            if (ren != null || ren.size() > 0) {
                jiXieAttachments.addAll(ren);
            }
            // The third argument is true only in this read-only mode; modes 103 and 102 pass
            // false.
            gridAdapter = new PangZhanJiXieGridAdapter(mContext, jiXieAttachments, true);
            jixie_gridview.setAdapter(gridAdapter);
            jixie_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // A click at a position equal to the list size falls beyond the last image; in
                    // read-only mode it only shows a toast instead of adding a picture.
                    if (position == jiXieAttachments.size()) {
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        // The viewer receives the whole list plus the tapped index, so it can page
                        // through all images starting at the one clicked.
                        intent.putExtra("image_urls", jiXieAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }

                }
            });
        } else if (look == 103) {
            // Mode 103 loads the same values as mode 101 but never disables the views, so the user
            // can change them before saving.
            wateproof_machine_edit_light.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/汽油喷灯", PangzhanUtil.CURRENT_DATA)));
            wateproof_machine_edit_custom_number.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备1台数", PangzhanUtil.CURRENT_DATA)));
            wateproof_machine_edit_custom_number2.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备2台数", PangzhanUtil.CURRENT_DATA)));
            wateproof_machine_edit_light.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/汽油喷灯", PangzhanUtil.CURRENT_DATA)));
            wateproof_machine_custom_init_name.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备1名称", PangzhanUtil.CURRENT_DATA)));
            wateproof_machine_edit_custom_name2.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备2名称", PangzhanUtil.CURRENT_DATA)));
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA)).equals("已")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA)).equals("不")) {
                check_text_view2.setChecked(false);

            } else {
                check_text_view2.setChecked(true);
            }
            jiXieAttachments = Bimp_map.getJiXieAttachments();
            ren = new ArrayList<>();
            ArrayList<HashMap<String, Object>> files = (ArrayList<HashMap<String, Object>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (files != null && files.size() > 0) {
                HashMap<String, Object> temp;

                for (int i = 0; i < files.size(); i++) {
                    temp = files.get(i);
                    String extendinfo = (String) temp.get("extendinfo");
                    if (extendinfo.contains("RECORD_02_SIDE_02")) {
                        ImageItem item = new ImageItem();
                        item.imageId = (String) temp.get("id");
                        File f = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(item.imageId) + ".bit");
                        item.imagePath = f.getAbsolutePath();
                        ren.add(item);
                    }
                }

            }

            if (ren != null || ren.size() > 0) {
                jiXieAttachments.addAll(ren);
            }
            gridAdapter = new PangZhanJiXieGridAdapter(mContext, jiXieAttachments, false);
            jixie_gridview.setAdapter(gridAdapter);
            jixie_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (position == jiXieAttachments.size()) {
                        // Without camera permission, the permissions in ConstantValue.permission
                        // are requested with code 321, and onRequestPermissionsResult then opens
                        // the camera directly instead of showing the source dialog.
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {

                            PermissionUtils.configPermission(WaterproofMachineFragment.this, ConstantValue.permission, 321);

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
        } else if (look == 102) {
            // A new record reads nothing from CURRENT_DATA, so ren stays null and
            // writeSaveAttachment marks no rows deleted.
            jiXieAttachments = Bimp_map.getJiXieAttachments();
            gridAdapter = new PangZhanJiXieGridAdapter(mContext, jiXieAttachments, false);
            jixie_gridview.setAdapter(gridAdapter);
            jixie_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (position == jiXieAttachments.size()) {
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {

                            PermissionUtils.configPermission(WaterproofMachineFragment.this, ConstantValue.permission, 321);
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

            // Both boxes start checked, so unless the user clears them, saveData2DB stores "已" and
            // " ".
            check_text_view1.setChecked(true);
            check_text_view2.setChecked(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //打开相机
            case 1020:
                if (resultCode == Activity.RESULT_OK) {
                    if (jiXieAttachments.size() < 9) {

                        try {
                            // The raw capture is turned into a thumbnail file using the current
                            // location and the value 1000; mCameraFilePath then points at that
                            // file rather than the original.
                            mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();
                            // An empty returned name means saving failed; the method then returns
                            // at once and adds nothing to the grid.
                            String uploadpic = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                            if (TextUtils.isEmpty(uploadpic)) {
                                showShortToast("保存图片失败");
                                return;
                            }
                            ImageItem item = new ImageItem();
                            // Saved copies live at SAVE_DIR/<returned name>; isExists false marks
                            // the item as a new local file, unlike the .bit items loaded from the
                            // record.
                            item.imagePath = new File(FileUtil.SAVE_DIR + "/" + uploadpic).getAbsolutePath();
                            item.isExists = false;
                            jiXieAttachments.add(item);
                            gridAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("保存图片失败");
                        }

                    }
                }
                break;
            //相册选择图片
            case 1030:
                if (resultCode == Activity.RESULT_OK) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }


    /**
     * The picture directory is created first, then the capture is named after the current time in
     * milliseconds, for example PIC_DIR/<millis>.jpg; the result returns with code 1020.
     */
    private void camera() {
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        Intent takePictureFromCameraIntent = CommonUtils.setCamera(mContext, mCameraFilePath);
        startActivityForResult(takePictureFromCameraIntent, 1020);
    }

    /**
     * Index 0 of the dialog opens PangZhanActivity with type JIXIE and code 1030; any other index
     * runs camera().
     */
    private void selectPicture() {
        String[] mItems = {"相册", "拍照"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("选择图片");
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    Intent intent = new Intent(mContext, PangZhanActivity.class);
                    intent.putExtra("type", "JIXIE");
                    startActivityForResult(intent, 1030);
                } else {
                    camera();
                }
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Every text is trimmed and written into the shared CURRENT_DATA map under the same keys that
     * outEnter reads, so a record saved here reloads in modes 101 and 103.
     */
    @Override
    public void saveData2DB() {
        PangzhanUtil.setValue("recordinfo_json/机械/汽油喷灯", PangzhanUtil.CURRENT_DATA, wateproof_machine_edit_light.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/设备1名称", PangzhanUtil.CURRENT_DATA, wateproof_machine_custom_init_name.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/设备1台数", PangzhanUtil.CURRENT_DATA, wateproof_machine_edit_custom_number.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/设备2名称", PangzhanUtil.CURRENT_DATA, wateproof_machine_edit_custom_name2.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/设备2台数", PangzhanUtil.CURRENT_DATA, "" + wateproof_machine_edit_custom_number2.getText().toString().trim());
        if (check_text_view1.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/机械/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "已");
        } else {
            PangzhanUtil.setValue("recordinfo_json/机械/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "未");
        }
        if (check_text_view2.isChecked()) {
            // A single space stands for checked here; outEnter trims it and treats anything other
            // than "不" as checked.
            PangzhanUtil.setValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA, " ");
        } else {
            PangzhanUtil.setValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA, "不");
        }
        // Attachments are handled after the fields, in the same call, so one save covers both.
        writeSaveAttachment();
    }

    /**
     * The order matters: each previously loaded image's row is first marked DEL, then every grid
     * entry, old or new, is added again under RECORD_02_SIDE_02 through
     * PangzhanUtil.AddAttachment.
     */
    private void writeSaveAttachment() {
        if (ren != null && ren.size() > 0) {
            for (int i = 0; i < ren.size(); i++) {
                String id = ren.get(i).imageId;
                Attachment attachment = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(id);
                attachment.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
            }
        }
        if (jiXieAttachments != null && jiXieAttachments.size() > 0) {
            for (ImageItem image : jiXieAttachments) {
                PangzhanUtil.AddAttachment(image.imagePath, "", "RECORD_02_SIDE_02");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 321 is handled. Each permission in ConstantValue.permission is checked again
        // through ContextCompat instead of reading grantResults; one missing grant shows the
        // settings hint and stops.
        if (321 == requestCode) {
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (String per : ConstantValue.permission) {
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(getActivity(), per)) {
                    isAllGranted = false;
                    break;
                }
            }
            if (!isAllGranted) {
                showLongToast("某些权限没有获取到,请在设置中授予权限" + "\n" + "设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
                return;
            }
            // Once every permission is granted, the camera opens directly, skipping the gallery or
            // camera dialog that selectPicture would show.
            camera();
        }
    }
}
