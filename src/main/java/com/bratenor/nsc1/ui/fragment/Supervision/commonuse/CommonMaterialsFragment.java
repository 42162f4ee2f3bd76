/*
 * Material-inspection tab of a supervision record: it reads and writes the brand, specification,
 * model, design-consistency flag and sampling notes under "recordinfo_json/物料" in
 * PangzhanUtil.CURRENT_DATA, and manages a grid of photo attachments. The EDIT_TYPE extra picks
 * one of three setups in lookOrWrite: view-only (101), edit an existing record (103) or new entry
 * (102, the default). Photos come from the camera (request 1020) or an album screen (request 1030)
 * and are appended to wuLiaoAttachments, which the grid adapter displays. saveData2DB writes the
 * fields back, then writeSaveAttachment marks the previously recorded attachments as deleted and
 * re-registers every item in the current list. A one-shot location fix taken in initView is
 * stamped onto camera thumbnails.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.commonuse;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;
import com.bratenor.nsc1.views.CheckTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 公共使用页
 */

public class CommonMaterialsFragment extends BaseFragment {

    /**
     * Its checked state is stored as one of two fixed texts, "与设计材料一致" or "与设计材料不一致", under the
     * 是否与设计材料一致 key.
     */
    private CheckTextView checkTextView;
    private EditText line_pinpai, line_guige, line_xinghao, materials_case_et,
            materials_check_et, write_problem_et;//物料情况
    private TextView num_limit_tv1, num_limit_tv2, num_limit_tv3;

    /**
     * Set by camera() before the camera starts and read back in onActivityResult, so the result
     * handler knows which file the camera wrote.
     */
    private String mCameraFilePath = "";
    //记录中已有的物料附件
    private ArrayList<ImageItem> wuliao ;
    //附件集合
    private ArrayList<ImageItem> wuLiaoAttachments;
    private PangZhanWuLiaoGridAdapter gridAdapter;
    private AutoMeasureGridView wuliao_gridview;
    /**
     * Holds the EDIT_TYPE extra: 101, 103 or 102, as handled in lookOrWrite.
     */
    private int look;//编辑类型
    /**
     * Stays null until the asynchronous fix arrives, and is set to null when GPS is off, so
     * thumbnails made before then get a null location.
     */
    private TencentLocation location = null;//拍照时所在地址的坐标


    @Override
    public int getContentView() {
        return R.layout.fragment_common_materials_info;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // The single location request is made only when the GPS provider is enabled; otherwise the
        // user is told to turn location on.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            try {
                TencentLocationManager locationManager1 = TencentLocationManager.getInstance(getActivity());
                // The listener only stores the delivered fix; it runs on the main looper, so the
                // field is written on the UI thread.
                locationManager1.requestSingleFreshLocation(null, new TencentLocationListener() {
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
        } else {
            location = null;
            Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }
        checkTextView = rootView.findViewById(R.id.check_text_view);
        line_pinpai = rootView.findViewById(R.id.line_pinpai);
        line_guige = rootView.findViewById(R.id.line_guige);
        line_xinghao = rootView.findViewById(R.id.line_xinghao);
        write_problem_et = rootView.findViewById(R.id.write_problem_et);
        num_limit_tv1 = rootView.findViewById(R.id.num_limit_tv);
        num_limit_tv3 = rootView.findViewById(R.id.num_limit_tv3);
        wuliao_gridview = rootView.findViewById(R.id.wuliao_gridview);
        write_problem_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed characters, so "  abc  " shows "3/300".
                num_limit_tv3.setText(StringUtil.trim(write_problem_et.getText().toString()).length() + "/300");
            }
        });

        // Drops any list held from an earlier view creation, so lookOrWrite always takes the list
        // fresh from Bimp_map.
        if (wuLiaoAttachments != null) {
            wuLiaoAttachments = null;
        }
        lookOrWrite();

    }

    /**
     * Configures fields, the attachment list and grid click handling from the EDIT_TYPE extra; any
     * value other than 101, 102 or 103 leaves the grid without an adapter.
     */
    private void lookOrWrite() {
        // A missing extra falls back to 102, the new-entry setup.
        look = getActivity().getIntent().getIntExtra("EDIT_TYPE", 102);
        // View-only mode: fields are filled from the record and then disabled.
        if (look == 101) {
            line_pinpai.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/品牌",
                    PangzhanUtil.CURRENT_DATA)));
            line_guige.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/规格", PangzhanUtil.CURRENT_DATA)));
            line_xinghao.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/型号", PangzhanUtil.CURRENT_DATA)));
            write_problem_et.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/见证取样和送检的情况", PangzhanUtil.CURRENT_DATA)));
            num_limit_tv3.setText(StringUtil.trim(write_problem_et.getText().toString()).length() + "/300");

            //设置不可编辑状态
            write_problem_et.setEnabled(false);
            checkTextView.setEnabled(false);//是否与设计材料一致
            line_pinpai.setEnabled(false);
            line_guige.setEnabled(false);
            line_xinghao.setEnabled(false);
            // The box is checked only when the stored text equals "与设计材料一致" exactly after
            // trimming; a missing or other value leaves it unchecked.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/是否与设计材料一致",
                    PangzhanUtil.CURRENT_DATA)).equals("与设计材料一致")) {
                checkTextView.setChecked(true);
            } else {
                checkTextView.setChecked(false);
            }

            //查看附件
            wuLiaoAttachments = Bimp_map.getWuLiaoAttachments();
            wuliao = new ArrayList<>();
            // Only entries whose extendinfo contains the RECORD_02_SIDE_03 tag belong to this tab;
            // others are skipped.
            ArrayList<HashMap> attas = (ArrayList<HashMap>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (attas != null && attas.size() > 0) {
                for (int i = 0; i < attas.size(); i++) {
                    HashMap map = attas.get(i);
                    String extendinfo = (String) map.get("extendinfo");
                    if (extendinfo.contains("RECORD_02_SIDE_03")) {
                        ImageItem image = new ImageItem();
                        image.imageId = (String) map.get("id");
                        // The local path is built from the trimmed attachment id, e.g. id " ab1 "
                        // gives SAVE_DIR/file/ab1.bit.
                        String attachment = FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(image.imageId) + ".bit";
                        File file = new File(attachment);
                        image.imagePath = file.getAbsolutePath();
                        wuliao.add(image);
                    }
                }
            }


            if (wuliao != null || wuliao.size() > 0) {
                wuLiaoAttachments.addAll(wuliao);
            }
            // The third adapter argument is true only in this view-only branch; the other two
            // branches pass false.
            gridAdapter = new PangZhanWuLiaoGridAdapter(mContext, wuLiaoAttachments, true);
            wuliao_gridview.setAdapter(gridAdapter);
            wuliao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A position equal to the list size is the cell past the last attachment; in
                    // view-only mode it just shows a toast instead of adding a picture.
                    if (position == wuLiaoAttachments.size()) {
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        // The whole list plus the tapped index is passed so the viewer can open at
                        // that picture.
                        intent.putExtra("image_urls", wuLiaoAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });

        } else if (look == 103) {
            // Edit mode: same loading as view-only, but fields stay enabled and the extra cell
            // offers adding pictures.
            line_pinpai.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/品牌", PangzhanUtil.CURRENT_DATA)));
            line_guige.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/规格", PangzhanUtil.CURRENT_DATA)));
            line_xinghao.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/型号", PangzhanUtil.CURRENT_DATA)));
            write_problem_et.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/见证取样和送检的情况", PangzhanUtil.CURRENT_DATA)));
            num_limit_tv3.setText(StringUtil.trim(write_problem_et.getText().toString()).length() + "/300");
            //查看附件
            wuLiaoAttachments = Bimp_map.getWuLiaoAttachments();
            wuliao = new ArrayList<>();
            ArrayList<HashMap> attas = (ArrayList<HashMap>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (attas != null && attas.size() > 0) {
                for (int i = 0; i < attas.size(); i++) {
                    HashMap map = attas.get(i);
                    String extendinfo = (String) map.get("extendinfo");
                    if (extendinfo.contains("RECORD_02_SIDE_03")) {
                        ImageItem image = new ImageItem();
                        image.imageId = (String) map.get("id");
                        String attachment = FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(image.imageId) + ".bit";
                        File file = new File(attachment);
                        image.imagePath = file.getAbsolutePath();
                        wuliao.add(image);
                    }
                }
            }
            if (wuliao != null || wuliao.size() > 0) {
                wuLiaoAttachments.addAll(wuliao);
            }
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/物料/是否与设计材料一致",
                    PangzhanUtil.CURRENT_DATA)).equals("与设计材料一致")) {
                checkTextView.setChecked(true);
            } else {
                checkTextView.setChecked(false);
            }
            gridAdapter = new PangZhanWuLiaoGridAdapter(mContext, wuLiaoAttachments, false);
            wuliao_gridview.setAdapter(gridAdapter);
            wuliao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == wuLiaoAttachments.size()) {
                        // With camera permission the album/camera dialog opens; otherwise request
                        // 321 asks for every permission in ConstantValue.permission, and
                        // onRequestPermissionsResult then goes straight to the camera.
                        if (CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            selectPicture();
                        } else {
                            PermissionUtils.configPermission(CommonMaterialsFragment.this, ConstantValue.permission, 321);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", wuLiaoAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 102) {
            // New-entry mode: nothing is loaded from the record, and wuliao stays null, so
            // writeSaveAttachment marks nothing deleted.
            wuLiaoAttachments = Bimp_map.getWuLiaoAttachments();
            gridAdapter = new PangZhanWuLiaoGridAdapter(mContext, wuLiaoAttachments, false);
            wuliao_gridview.setAdapter(gridAdapter);
            wuliao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == wuLiaoAttachments.size()) {
                        if (CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            selectPicture();
                        } else {
                            PermissionUtils.configPermission(CommonMaterialsFragment.this, ConstantValue.permission, 321);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", wuLiaoAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
            // New entries start as consistent with the design material.
            checkTextView.setChecked(true);
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }


    /**
     * Handles the camera (1020) and album (1030) results; any other request code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1020://相机拍照返回
                if (resultCode == Activity.RESULT_OK) {
                    // The list is capped at 9: with 8 items a photo becomes the 9th, with 9 the
                    // new photo is silently dropped.
                    if (wuLiaoAttachments.size() < 9) {
                        try {
                            // Replaces the raw camera path with a thumbnail file path, built with
                            // the current location, which may be null.
                            mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();
                            String path = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                            // An empty saved path means the copy failed, so nothing is added to
                            // the list.
                            if (TextUtils.isEmpty(path)) {
                                showShortToast("保存图片失败");
                                return;
                            }
                            ImageItem imageItem = new ImageItem();
                            File file = new File(FileUtil.SAVE_DIR + "/" + path);
                            imageItem.imagePath = file.getAbsolutePath();
                            // isExists is false and the id is a fresh UUID, unlike recorded
                            // attachments, which keep their stored id.
                            imageItem.isExists = false;
                            imageItem.imageId = Utils.getUUID();
                            wuLiaoAttachments.add(imageItem);
                            gridAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("保存图片失败");
                        }
                    }
                }
                break;
            case 1030:
                if (resultCode == Activity.RESULT_OK) {
                    // Only refreshes the grid; this handler does not change the list itself.
                    gridAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    //跳转到系统相机
    private void camera() {
        // The directory must exist before the camera is asked to write there; the name is the
        // current time in milliseconds plus ".jpg".
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        mCameraFilePath = FileUtil.PIC_DIR + File.separator +
                System.currentTimeMillis() + ".jpg";
        startActivityForResult(CommonUtils.setCamera(mContext, mCameraFilePath),
                1020);
    }

    //拍照或者相册
    private void selectPicture() {
        // Index 0 is the album and index 1 the camera, matching the item check in onClick.
        final CharSequence[] items = {"相册", "拍照"};
        new AlertDialog.Builder(mContext)
                .setTitle("选择图片")
                .setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {//相册
                            Intent intent = new Intent(mContext, PangZhanActivity.class);
                            intent.putExtra("type", "WULIAO");
                            // The "WULIAO" type is passed to the album screen, whose result comes
                            // back as request 1030.
                            startActivityForResult(intent, 1030);
                        } else {//照相
                            camera();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Writes every field back into CURRENT_DATA, then updates attachments; it reads the views, so
     * it needs initView to have run.
     */
    @Override
    public void saveData2DB() {
        //首先将备注组织成字符串拼接格式进行保存
        String beizhu = "品牌:" + line_pinpai.getText().toString()
                + ",  规格:" + line_guige.getText().toString()
                + ",  型号:" + line_xinghao.getText().toString();
        // Also stores a combined summary, e.g. brand A, spec B, model C gives "品牌:A,  规格:B,
        // 型号:C".
        PangzhanUtil.setValue("recordinfo_json/物料/设计使用材料情况", PangzhanUtil.CURRENT_DATA,
                beizhu);
        PangzhanUtil.setValue("recordinfo_json/物料/品牌", PangzhanUtil.CURRENT_DATA, line_pinpai.getText().toString());
        PangzhanUtil.setValue("recordinfo_json/物料/规格", PangzhanUtil.CURRENT_DATA, line_guige.getText().toString());
        PangzhanUtil.setValue("recordinfo_json/物料/型号", PangzhanUtil.CURRENT_DATA, line_xinghao.getText().toString());

        //是否与设计材料一致
        if (checkTextView.isChecked()) {
            // The printed line reads the value back from CURRENT_DATA straight after setting it.
            PangzhanUtil.setValue("recordinfo_json/物料/是否与设计材料一致", PangzhanUtil.CURRENT_DATA, "与设计材料一致");
            System.out.println("是否：" + PangzhanUtil.getStringValue("recordinfo_json/物料/是否与设计材料一致", PangzhanUtil.CURRENT_DATA));
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/是否与设计材料一致", PangzhanUtil.CURRENT_DATA, "与设计材料不一致");
            System.out.println("是否：" + PangzhanUtil.getStringValue("recordinfo_json/物料/是否与设计材料一致", PangzhanUtil.CURRENT_DATA));
        }

        //材料情况-见证取样和送检的情况
        PangzhanUtil.setValue("recordinfo_json/物料/见证取样和送检的情况", PangzhanUtil.CURRENT_DATA, write_problem_et.getText().toString());
        // Runs last, after all text values are stored.
        writeSaveAttachment();
    }

    /**
     * First marks each attachment loaded from the record as "DEL" in the database, then adds every
     * item now in the list under the RECORD_02_SIDE_03 tag, so kept recorded pictures are added
     * again with their local paths.
     */
    private void writeSaveAttachment() {
        if (wuliao != null && wuliao.size() > 0) {
            for (int i = 0; i < wuliao.size(); i++) {
                String imageId = wuliao.get(i).imageId;
                // The stored attachment is looked up by the same id that lookOrWrite read from
                // recordfilepath_json.
                Attachment attachment = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(imageId);
                attachment.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
            }
        }
        if (wuLiaoAttachments != null && wuLiaoAttachments.size() > 0) {
            for (ImageItem item : wuLiaoAttachments) {
                // The second argument is always an empty string here; the tag ties the attachment
                // to this tab.
                PangzhanUtil.AddAttachment(item.imagePath, "", "RECORD_02_SIDE_03");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 321 from the grid click is handled here.
        if (321 == requestCode) {
            boolean premissions = true;
            // Stops at the first permission not granted; if every one is granted, or the array is
            // empty, the flag stays true.
            for (String string : ConstantValue.permission) {
                if (ContextCompat.checkSelfPermission(getActivity(), string)
                        != PackageManager.PERMISSION_GRANTED) {//存在未授权的权限
                    premissions = false;
                    break;
                } else {
                    premissions = true;
                }
            }
            if (!premissions) {
                showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
            } else {
                // On full grant the camera opens directly, skipping the album/camera dialog.
                camera();
            }
        }
    }
}
