/*
 * Drives the waterproof-material section of a supervision record: it fills text fields and a check
 * box from PangzhanUtil.CURRENT_DATA under "recordinfo_json/物料/..." keys, shows the section's
 * photos in a grid, and writes fields and photos back when saveData2DB is called. initView starts
 * a one-shot location request and binds the views, then outEnter chooses a mode from the host
 * activity's "EDIT_TYPE" extra: 101 view, 103 edit, 102 new, with 102 as the default. Photos come
 * from the camera (request 1020) or a picker activity (request 1030). Camera photos are saved and
 * appended to wuLiaoAttachments, the list handed to the grid adapter, and the adapter is notified
 * after each change. The latest location is passed to the thumbnail helper when a camera photo is
 * processed.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.waterproof;

import android.Manifest;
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
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp_map;
import com.bratenor.nsc1.adapter.picture.PangZhanWuLiaoGridAdapter;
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
 * 防水材料相关
 */
public class WaterproofMaterialsFragment extends BaseFragment {
    private EditText waterproof_materials_edit_material_name;//防水材料的名称

    private EditText waterproof_materials_edit_material_best_brand;//品牌名称

    private EditText waterproof_materials_edit_material_model;//型号

    private EditText waterproof_materials_edit_ply;//防水卷材厚度

    private CheckTextView check_text_view;//防水卷材是否经进场复试合格

    private TextView waterproof_materials_edit_material_name_str;//防水材料的名称

    private TextView waterproof_materials_edit_material_best_brand_str;//品牌名称

    private TextView waterproof_materials_edit_material_model_str;//型号

    private TextView waterproof_materials_edit_ply_str;//防水卷材厚度

    /**
     * The click handlers treat a position equal to wuLiaoAttachments.size(), one past the last
     * photo, as the extra cell rather than a photo.
     */
    private AutoMeasureGridView wuliao_gridview;

    private PangZhanWuLiaoGridAdapter gridAdapter;

    /**
     * Photo list for the grid: taken from Bimp_map.getWuLiaoAttachments(), extended with the
     * record's existing files in view and edit modes, grown by camera results, and each entry
     * passed to PangzhanUtil.AddAttachment on save.
     */
    private ArrayList<ImageItem> wuLiaoAttachments;

    /**
     * Existing record files tagged "RECORD_02_SIDE_03", filled only in view and edit modes; on
     * save their attachment rows are marked "DEL". It stays null in new mode, so that step is
     * skipped.
     */
    private ArrayList<ImageItem> wuliao;

    /**
     * Set by camera() to the path the capture writes to, then replaced in onActivityResult by the
     * thumbnail file's path.
     */
    private String mCameraFilePath = "";

    /**
     * Stays null when location is off or the single update has not arrived; it is passed unchanged
     * to the thumbnail helper.
     */
    private TencentLocation location = null;

    /**
     * Mode read from "EDIT_TYPE"; 102 when the extra is absent.
     */
    private int look;

    @Override
    public int getContentView() {
        return R.layout.fragment_waterproof_materials;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //通过定位的获取
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; if it is off, no request is made and the user is told
        // to turn location on.
        boolean network = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        //gps
        if (network) {
            try {
                TencentLocationManager lm = TencentLocationManager.getInstance(getActivity());
                // Asks for one update delivered on the main looper; the listener only stores it,
                // so a photo taken before the callback gets a null location.
                lm.requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        location = tencentLocation;
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {

                    }
                }, Looper.getMainLooper());
            } catch (Exception e) {
                // A failure to start the request is only logged; location keeps its previous
                // value.
                e.printStackTrace();
            }
        } else {
            location = null;
            Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关",
                    Toast.LENGTH_LONG).show();
        }
        // Views must be bound before outEnter, which reads and fills them.
        waterproof_materials_edit_material_name = (EditText) rootView.findViewById(R.id.waterproof_materials_edit_material_name);
        waterproof_materials_edit_material_best_brand = (EditText) rootView.findViewById(R.id.waterproof_materials_edit_material_best_brand);
        waterproof_materials_edit_material_model = (EditText) rootView.findViewById(R.id.waterproof_materials_edit_material_model);
        waterproof_materials_edit_ply = (EditText) rootView.findViewById(R.id.waterproof_materials_edit_ply);
        check_text_view = (CheckTextView) rootView.findViewById(R.id.check_text_view);
        waterproof_materials_edit_ply_str = (TextView) rootView.findViewById(R.id.waterproof_materials_edit_ply_str);
        waterproof_materials_edit_material_name_str = (TextView) rootView.findViewById(R.id.waterproof_materials_edit_material_name_str);
        waterproof_materials_edit_material_best_brand_str = (TextView) rootView.findViewById(R.id.waterproof_materials_edit_material_best_brand_str);
        waterproof_materials_edit_material_model_str = (TextView) rootView.findViewById(R.id.waterproof_materials_edit_material_model_str);
        waterproof_materials_edit_ply_str = (TextView) rootView.findViewById(R.id.waterproof_materials_edit_ply_str);
        wuliao_gridview = (AutoMeasureGridView) rootView.findViewById(R.id.wuliao_gridview);
        // Reset so outEnter takes the list again from Bimp_map for the current mode.
        if (wuLiaoAttachments != null) {//不为空的话，先清除一次。
            wuLiaoAttachments = null;
        }
        outEnter();
    }

    private void outEnter() {
        // Modes 101, 102 and 103 are handled; any other value leaves the grid without an adapter
        // or click listener.
        look = getActivity().getIntent().getIntExtra("EDIT_TYPE", 102);
        // Loads every stored value into a disabled control so the section is read-only.
        if (look == 101) {//查看模式
            waterproof_materials_edit_material_name.setEnabled(false);
            waterproof_materials_edit_material_name.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/防水材料的名称", PangzhanUtil.CURRENT_DATA)));

            waterproof_materials_edit_material_best_brand.setEnabled(false);
            waterproof_materials_edit_material_best_brand.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/品牌名称 ", PangzhanUtil.CURRENT_DATA)));

            waterproof_materials_edit_material_model.setEnabled(false);
            waterproof_materials_edit_material_model.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/型号", PangzhanUtil.CURRENT_DATA)));

            waterproof_materials_edit_ply.setEnabled(false);
            waterproof_materials_edit_ply.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/防水卷材厚度", PangzhanUtil.CURRENT_DATA)));

            check_text_view.setEnabled(false);

            // The box is checked only when the trimmed stored value equals "合格"; any other value
            // unchecks it.
            String RECORD_02_SIDE_03_001_006 = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/防水卷材是否经进场复试合格", PangzhanUtil.CURRENT_DATA));
            if (RECORD_02_SIDE_03_001_006.equals("合格")) {
                check_text_view.setChecked(true);
            } else {
                check_text_view.setChecked(false);
            }
            // Existing files found below are appended to this base list, so the grid shows both.
            wuLiaoAttachments = Bimp_map.getWuLiaoAttachments();

            wuliao = new ArrayList<ImageItem>();
            // recordfilepath_json is a list of maps holding "id" and "extendinfo"; only entries
            // whose extendinfo contains "RECORD_02_SIDE_03" belong to this section.
            ArrayList<HashMap<String, String>> wuliao_json = (ArrayList<HashMap<String, String>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (wuliao_json != null && wuliao_json.size() > 0) {
                for (int i = 0; i < wuliao_json.size(); i++) {
                    HashMap<String, String> image_map = wuliao_json.get(i);
                    if (image_map.get("extendinfo").contains("RECORD_02_SIDE_03")) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = image_map.get("id");
                        // The local file is built from the id: an id of "a1" gives SAVE_DIR +
                        // "/file/a1.bit".
                        imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit").getAbsolutePath();
                        wuliao.add(imageItem);
                    }
                }
            }
            if (wuliao != null || wuliao.size() > 0) {
                wuLiaoAttachments.addAll(wuliao);
            }
            // The adapter's third argument is true only in this branch; the edit and new branches
            // pass false.
            gridAdapter = new PangZhanWuLiaoGridAdapter(mContext, wuLiaoAttachments, true);
            wuliao_gridview.setAdapter(gridAdapter);
            wuliao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the extra cell only shows a message; any photo opens PangZhanPicture
                    // with the whole list and the tapped index.
                    if (position == wuLiaoAttachments.size()) {
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", ((ArrayList<ImageItem>) (wuLiaoAttachments)));
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 103) {//编辑
            // Same loading as view mode, but the controls stay enabled and the extra cell can add
            // photos.
            waterproof_materials_edit_material_name.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/防水材料的名称", PangzhanUtil.CURRENT_DATA)));
            waterproof_materials_edit_material_best_brand.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/品牌名称", PangzhanUtil.CURRENT_DATA)));
            waterproof_materials_edit_material_model.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/型号", PangzhanUtil.CURRENT_DATA)));
            waterproof_materials_edit_ply.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/防水卷材厚度", PangzhanUtil.CURRENT_DATA)));
            String RECORD_02_SIDE_03_001_006 = StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/防水卷材是否经进场复试合格", PangzhanUtil.CURRENT_DATA));
            if (RECORD_02_SIDE_03_001_006.equals("合格")) {
                check_text_view.setChecked(true);
            } else {
                check_text_view.setChecked(false);
            }
            wuLiaoAttachments = Bimp_map.getWuLiaoAttachments();

            wuliao = new ArrayList<ImageItem>();
            ArrayList<HashMap<String, String>> wuliao_json = (ArrayList<HashMap<String, String>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (wuliao_json != null && wuliao_json.size() > 0) {
                for (int i = 0; i < wuliao_json.size(); i++) {
                    HashMap<String, String> image_map = wuliao_json.get(i);
                    if (image_map.get("extendinfo").contains("RECORD_02_SIDE_03")) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = image_map.get("id");
                        imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit").getAbsolutePath();
                        wuliao.add(imageItem);
                    }
                }
            }
            if (wuliao != null || wuliao.size() > 0) {
                wuLiaoAttachments.addAll(wuliao);
            }
            gridAdapter = new PangZhanWuLiaoGridAdapter(mContext, wuLiaoAttachments, false);
            wuliao_gridview.setAdapter(gridAdapter);
            wuliao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == wuLiaoAttachments.size()) {
                        // Without camera permission, requests ConstantValue.permission under code
                        // 321, whose result handler goes straight to camera(); with it, shows the
                        // album/camera chooser.
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(WaterproofMaterialsFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", ((ArrayList<ImageItem>) (wuLiaoAttachments)));
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 102) {//新增
            // New mode loads no stored values or files, so wuliao stays null and nothing is marked
            // deleted on save.
            wuLiaoAttachments = Bimp_map.getWuLiaoAttachments();
            gridAdapter = new PangZhanWuLiaoGridAdapter(mContext, wuLiaoAttachments, false);
            wuliao_gridview.setAdapter(gridAdapter);
            wuliao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == wuLiaoAttachments.size()) {
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(WaterproofMaterialsFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", ((ArrayList<ImageItem>) (wuLiaoAttachments)));
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
            // A new record starts with the check box checked, so it saves as "合格" unless the user
            // unchecks it.
            check_text_view.setChecked(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches a startActivityForResult call: 1020 from camera(), 1030 from
        // the album choice.
        switch (requestCode) {
            case 1020:
                if (resultCode == getActivity().RESULT_OK) {
                    //照相
                    if (wuLiaoAttachments.size() < 9) {
                        try {
                            // Makes a thumbnail of the captured file with the current location;
                            // its file then becomes the path saved below.
                            BitmapUtils.ThumbnailFile thumbnailFile = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000);
                            mCameraFilePath = thumbnailFile.file.toString();
                            //保存照片
                            String savePath = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                            if (TextUtils.isEmpty(savePath)) {
                                showShortToast("保存图片失败");
                                return;
                            }
                            ImageItem item = new ImageItem();
                            item.imagePath = new File(FileUtil.SAVE_DIR + "/" + savePath).getAbsolutePath();
                            item.isExists = false;
                            //照相
                            wuLiaoAttachments.add(item);
                            // The grid is refreshed only after the item is in the list, so the new
                            // photo appears at once.
                            gridAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("保存图片失败");
                        }
                    }
                }
                break;
            case 1030:
                if (resultCode == getActivity().RESULT_OK) {
                    // Only the grid is refreshed; this fragment adds nothing to wuLiaoAttachments
                    // for a picker result.
                    gridAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void camera() {
        // The directory must exist before the camera intent is built for a path inside it.
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        //拍照
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        Intent intent = CommonUtils.setCamera(mContext, mCameraFilePath);
        startActivityForResult(intent, 1020);
    }

    private void selectPicture() {
        // Index 0 opens the album picker, index 1 the camera; the onClick below relies on this
        // order.
        final CharSequence[] items = {
                "相册", "拍照"
        };
        new AlertDialog.Builder(mContext)
                .setTitle("选择图片")
                .setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {
                            Intent intent = new Intent(mContext, PangZhanActivity.class);
                            // "WULIAO" is passed to the picker as its type, and its result comes
                            // back as request 1030.
                            intent.putExtra("type", "WULIAO");
                            startActivityForResult(intent, 1030);
                        } else {
                            camera();
                        }
                    }
                }).create().show();
    }

    /**
     * 保存防水材料数据到数据库
     */
    @Override
    public void saveData2DB() {
        // The check box is stored as "合格" or "不合格", the value outEnter compares with when loading.
        if (check_text_view.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/物料/防水卷材是否经进场复试合格", PangzhanUtil.CURRENT_DATA, "合格");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/防水卷材是否经进场复试合格", PangzhanUtil.CURRENT_DATA, "不合格");
        }
        // Each text field is trimmed before it is written into CURRENT_DATA.
        PangzhanUtil.setValue("recordinfo_json/物料/防水材料的名称", PangzhanUtil.CURRENT_DATA, waterproof_materials_edit_material_name.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/品牌名称", PangzhanUtil.CURRENT_DATA, waterproof_materials_edit_material_best_brand.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/型号", PangzhanUtil.CURRENT_DATA, waterproof_materials_edit_material_model.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/物料/防水卷材厚度", PangzhanUtil.CURRENT_DATA, waterproof_materials_edit_ply.getText().toString().trim());
        // Attachments are written after the fields, in the same save call.
        writeSaveAttachment();
    }

    /**
     * Marks each loaded file's attachment row "DEL" via DBStoreHelper, then passes every entry in
     * wuLiaoAttachments, old or new, to AddAttachment with tag "RECORD_02_SIDE_03" and an empty
     * second argument.
     */
    private void writeSaveAttachment() {
        //删除原有的RECORD_02_SIDE_03附件
        if (wuliao != null && wuliao.size() > 0) {
            for (int i = 0; i < wuliao.size(); i++) {
                String AttachmentId = wuliao.get(i).imageId;
                // The row is fetched by the ImageItem's imageId, given state "DEL" and saved back,
                // not removed.
                Attachment attachment = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(AttachmentId);
                attachment.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
            }
        }
        if (wuLiaoAttachments != null && wuLiaoAttachments.size() > 0) {
            for (ImageItem imageItem : wuLiaoAttachments) {
                // Entries loaded from the record point at their SAVE_DIR/file/<id>.bit copies;
                // camera entries point at the saved path under SAVE_DIR.
                PangzhanUtil.AddAttachment(imageItem.imagePath, "", "RECORD_02_SIDE_03");
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 321 is handled; it comes from the grid's extra cell when camera permission
        // was missing.
        if (321 == requestCode) {
            boolean granted = true;
            for (String permission : ConstantValue.permission) {
                // Checks the current state of every permission in ConstantValue.permission rather
                // than grantResults; the first one not granted ends the loop.
                if (ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                    continue;
                } else {
                    granted = false;
                    break;
                }
            }
            if (!granted) {
                // If any permission is missing, only this message is shown and no picture source
                // opens.
                showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
            } else {
                // When all are granted the camera opens directly, skipping the album/camera
                // chooser.
                camera();
            }
        }
    }

    /**
     * Left empty because outEnter sets the grid click listener for each mode.
     */
    @Override
    public void initEvents(Bundle savedInstanceState) {

    }
}
