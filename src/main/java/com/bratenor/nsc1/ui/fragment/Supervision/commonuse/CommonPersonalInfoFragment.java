/*
 * Shows and edits the people section of an inspection record kept in PangzhanUtil.CURRENT_DATA:
 * three check boxes, three text fields and a grid of photo attachments. initView starts a one-shot
 * location request and binds the views, then outEnter reads the EDIT_TYPE intent extra to choose
 * read-only, edit or new mode and fills the widgets. New photos come from the camera (request
 * 1020) or a picker activity (request 1030), and the camera path is gated by a permission request
 * (code 321). saveData2DB writes the widgets back as text values, marks previously stored photo
 * attachments as DEL in the local database, re-adds every photo in the grid list, and then runs
 * the base save.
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
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;
import com.bratenor.nsc1.views.CheckTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 人员信息
 * 旁站检查
 */
public class CommonPersonalInfoFragment extends BaseFragment {


    /**
     * Check box for whether staffing meets the construction organisation's needs, stored as "已" or
     * "未".
     */
    private CheckTextView check_text_view;
    /**
     * Check box for certified special-trade workers on duty, stored as "已上岗" or "未上岗".
     */
    private CheckTextView check_text_view1;
    /**
     * Check box for the contractor's quality inspectors on site, stored as "在岗" or "不在岗".
     */
    private CheckTextView check_text_view2;
    private AutoMeasureGridView person_gridview;

    private PangZhanPersonGridAdapter gridAdapter;

    private EditText common_personal_info_numberofpeople, common_personal_info_manage, special_type_of_work;
    private EditText common_personal_info_Inspector, special_type_of_work_number, spot_check;
    /**
     * Attachments loaded from the stored record in modes 101 and 103. writeSaveAttachment uses
     * their ids to mark the old database rows as deleted. It is not filled in new-record mode.
     */
    private ArrayList<ImageItem> ren;

    /**
     * Mode read from the EDIT_TYPE extra: 101 read-only, 103 edit of stored data, 102 new record.
     */
    private int look;
    /**
     * Output file handed to the camera intent. After a camera result it is overwritten with the
     * thumbnail path.
     */
    private String mCameraFilePath = "";
    /**
     * List behind the photo grid. The click handlers treat a position equal to its size as the
     * extra add cell, so real photos occupy positions 0 to size-1.
     */
    private ArrayList<ImageItem> personAttachments;

    /**
     * Stays null until the location callback fires, or when GPS is off. Whatever value it holds is
     * passed into thumbnail creation for camera shots.
     */
    private TencentLocation location = null;
    @Override
    public int getContentView() {
        return R.layout.fragment_common_personal_info;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //获取定位信息
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. If GPS is off, no request is made and camera
        // thumbnails are built with a null location.
        boolean isOPen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isOPen) {
            try {

                TencentLocationManager mLocationManager = TencentLocationManager.getInstance(getActivity());
                // A single fix is requested and delivered on the main looper, so the field is
                // written on the UI thread. A photo taken before the fix arrives still sees null.
                mLocationManager.requestSingleFreshLocation (null, new TencentLocationListener() {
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
        check_text_view = (CheckTextView) rootView.findViewById(R.id.check_text_view);
        check_text_view1 = (CheckTextView) rootView.findViewById(R.id.check_text_view1);
        check_text_view2 = (CheckTextView) rootView.findViewById(R.id.check_text_view2);
        common_personal_info_numberofpeople = (EditText) rootView.findViewById(R.id.common_personal_info_numberofpeople);
        common_personal_info_manage = (EditText) rootView.findViewById(R.id.common_personal_info_manage);
        special_type_of_work = (EditText) rootView.findViewById(R.id.special_type_of_work);
        person_gridview = (AutoMeasureGridView) rootView.findViewById(R.id.person_gridview);
        if (personAttachments != null) {
            personAttachments = null;
        }
        outEnter();
    }

    /**
     * 跳转界面
     */
    private void outEnter() {
        // With no extra present, the mode defaults to 102, the new-record branch.
        look = getActivity().getIntent().getIntExtra("EDIT_TYPE", 102);


        // Read-only mode disables every input but still loads the stored values, so the user can
        // view them.
        if (look == 101) {
            common_personal_info_numberofpeople.setEnabled(false);
            common_personal_info_manage.setEnabled(false);
            special_type_of_work.setEnabled(false);
            check_text_view.setEnabled(false);
            check_text_view1.setEnabled(false);
            check_text_view2.setEnabled(false);

            // A box is checked only when the trimmed stored value equals exactly the text
            // saveData2DB writes for checked. Any other value, including an empty one, leaves it
            // unchecked.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA))
                    .equals("已")) {
                check_text_view.setChecked(true);
            } else {
                check_text_view.setChecked(false);
            }

            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/特殊工种持证上岗情况", PangzhanUtil.CURRENT_DATA))
                    .equals("已上岗")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }

            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA))
                    .equals("在岗")) {
                check_text_view2.setChecked(true);
            } else {
                check_text_view2.setChecked(false);
            }


            common_personal_info_numberofpeople.setText(
                    StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/工班人数", PangzhanUtil.CURRENT_DATA)));
            common_personal_info_manage.setText(
                    StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/管理人数", PangzhanUtil.CURRENT_DATA)));
            special_type_of_work.setText(
                    StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/特殊工种", PangzhanUtil.CURRENT_DATA)));

            // 附件展示
            personAttachments = Bimp_map.getPersonAttachments();
            ren = new ArrayList<>();
            // recordfilepath_json holds one map per stored file. Only entries whose extendinfo
            // contains RECORD_02_SIDE_01 belong to this section. For example, id "a1" maps to
            // SAVE_DIR + "/file/a1.bit".
            ArrayList<HashMap<String, Object>> recordAttchemnt = (ArrayList<HashMap<String, Object>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (null != recordAttchemnt && recordAttchemnt.size() > 0) {
                for (int i = 0; i < recordAttchemnt.size(); i++) {
                    HashMap attHash = (HashMap) recordAttchemnt.get(i);
                    String attext = (String) attHash.get("extendinfo");
                    if (attext.contains("RECORD_02_SIDE_01")) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = (String) attHash.get("id");
                        imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit").getAbsolutePath();
                        ren.add(imageItem);
                    }
                }
            }
            if (ren != null || ren.size() > 0) {
                personAttachments.addAll(ren);
            }
            Log.e("---", "line 163 person attachments " + new Gson().toJson(personAttachments));
            // Read-only mode passes true as the adapter's third argument. Both editable modes pass
            // false.
            gridAdapter = new PangZhanPersonGridAdapter(mContext, personAttachments, true);
            person_gridview.setAdapter(gridAdapter);
            person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // In read-only mode, tapping the add cell only shows a toast. Tapping a photo
                    // opens the viewer with the whole list and the tapped index.
                    if (i == personAttachments.size()) {
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", personAttachments);
                        intent.putExtra("image_index", i);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 103) {

            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA))
                    .equals("已")) {
                check_text_view.setChecked(true);
            } else {
                check_text_view.setChecked(false);
            }

            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/特殊工种持证上岗情况", PangzhanUtil.CURRENT_DATA))
                    .equals("已上岗")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA))
                    .equals("在岗")) {
                check_text_view2.setChecked(true);
            } else {
                check_text_view2.setChecked(false);
            }

            common_personal_info_numberofpeople.setText(
                    StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/工班人数", PangzhanUtil.CURRENT_DATA)));
            common_personal_info_manage.setText(
                    StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/管理人数", PangzhanUtil.CURRENT_DATA)));
            special_type_of_work.setText(
                    StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/特殊工种", PangzhanUtil.CURRENT_DATA)));
            // 附件展示
            personAttachments = Bimp_map.getPersonAttachments();
            ren = new ArrayList<>();
            ArrayList<HashMap<String, Object>> recordAttchemnt = (ArrayList<HashMap<String, Object>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (null != recordAttchemnt && recordAttchemnt.size() > 0) {
                for (int i = 0; i < recordAttchemnt.size(); i++) {
                    HashMap attHash = (HashMap) recordAttchemnt.get(i);
                    String attext = (String) attHash.get("extendinfo");
                    if (attext.contains("RECORD_02_SIDE_01")) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = (String) attHash.get("id");
                        imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit").getAbsolutePath();
                        ren.add(imageItem);
                    }
                }
            }
            if (ren != null || ren.size() > 0) {
                personAttachments.addAll(ren);
            }

            gridAdapter = new PangZhanPersonGridAdapter(mContext, personAttachments, false);
            person_gridview.setAdapter(gridAdapter);
            person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i == personAttachments.size()) {
                        // If camera permission is missing, the whole ConstantValue.permission set
                        // is requested under code 321. When every permission is then granted,
                        // onRequestPermissionsResult opens the camera directly and skips the
                        // album-or-camera dialog.
                        boolean b = CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA);
                        if (!b) {
                            PermissionUtils.configPermission(CommonPersonalInfoFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", personAttachments);
                        intent.putExtra("image_index", i);
                        startActivity(intent);
                    }
                }

            });
        } else if (look == 102) {
            //新建
            Log.e("---", "line 242");
            // A new record reads nothing from CURRENT_DATA. It starts from Bimp_map's list alone,
            // so ren stays unfilled and no old rows are marked deleted on save.
            personAttachments = Bimp_map.getPersonAttachments();
            Log.e("---", "personAttachments.size()" + personAttachments.size());
            Log.e("---", "personAttachments.gson()" + new Gson().toJson(personAttachments));
            gridAdapter = new PangZhanPersonGridAdapter(mContext, personAttachments, false);
            person_gridview.setAdapter(gridAdapter);
            person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i == personAttachments.size()) {
                        boolean b = CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA);
                        if (!b) {
                            PermissionUtils.configPermission(CommonPersonalInfoFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", personAttachments);
                        intent.putExtra("image_index", i);
                        startActivity(intent);
                    }
                }

            });
            // A new record starts with all three boxes checked.
            check_text_view.setChecked(true);   //人-是否满足施工组织需要
            check_text_view1.setChecked(true);   //人-特殊工种持证上岗情况
            check_text_view2.setChecked(true);  //人-施工单位质检在岗人员
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes match those used in camera() (1020) and selectPicture() (1030).
        switch (requestCode) {
            case 1020:
                if (resultCode == Activity.RESULT_OK) {
                    // Camera shots are added only while the list holds fewer than 9 items. A tenth
                    // shot is dropped without any message.
                    if (personAttachments.size() < 9) {
                        try {
                            // Builds a thumbnail of the camera file, passing the current location
                            // and 1000, and keeps its path in place of the raw camera path.
                            String thumbnailPath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();
                            mCameraFilePath = thumbnailPath;
                            String filepath = thumbnailPath;
                            // saveFile returns a name relative to SAVE_DIR, which the next steps
                            // resolve to an absolute path. An empty result means nothing was
                            // saved, and no item is added.
                            filepath = FileUtil.saveFile(filepath, false, "tmp", true, true, "");
                            if (TextUtils.isEmpty(filepath)) {
                                showShortToast("保存图片失败");
                                return;
                            }
                            ImageItem item = new ImageItem();
                            item.imagePath = new File(FileUtil.SAVE_DIR + "/" + filepath).getAbsolutePath();
                            // The new item is marked as not existing and gets a fresh UUID, unlike
                            // stored items, which keep their record id.
                            item.isExists = false;
                            item.imageId = Utils.getUUID();
                            personAttachments.add(item);
                            Log.e("---", "保存新的item" + item.imagePath + "到personAttachments,当前大小" + personAttachments.size());
                            gridAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("保存图片失败");
                        }
                    }
                }
                break;
            case 1030:
                // A picker result only redraws the grid. No item is added in this method.
                if (resultCode == Activity.RESULT_OK) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 开启摄像头
     */
    private void camera() {
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        // The file name is the current time in milliseconds, e.g. PIC_DIR/<millis>.jpg, and the
        // directory is created first so the camera can write there.
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        startActivityForResult(CommonUtils.setCamera(mContext, mCameraFilePath), 1020);
    }


    /**
     * 弹出对话框选择相册还是拍照
     */
    private void selectPicture() {
        String[] selectPicture = new String[]{"相册", "拍照"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("选择图片")
                .setItems(selectPicture, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int sel) {
                        // Item 0 ("相册") opens PangZhanActivity with type REN under request 1030.
                        // Item 1 ("拍照") opens the camera under 1020.
                        if (sel == 0) {
                            Intent intent = new Intent(mContext, PangZhanActivity.class);
                            intent.putExtra("type", "REN");
                            startActivityForResult(intent, 1030);
                        } else {
                            camera();
                        }
                    }
                });

        builder.create().show();
    }

    @Override
    public void saveData2DB() {
        //是否满足施工组织需要
        if (check_text_view.isChecked() == true) {
            PangzhanUtil.setValue("recordinfo_json/人/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "已");
        } else {
            PangzhanUtil.setValue("recordinfo_json/人/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "未");
        }

        //特殊工种持证上岗情况
        if (check_text_view1.isChecked() == true) {
            PangzhanUtil.setValue("recordinfo_json/人/特殊工种持证上岗情况", PangzhanUtil.CURRENT_DATA, "已上岗");
            System.out.println("特殊工种持证上岗情况：" + 
            PangzhanUtil.getStringValue("recordinfo_json/人/特殊工种持证上岗情况", PangzhanUtil.CURRENT_DATA));
        } else {
            PangzhanUtil.setValue("recordinfo_json/人/特殊工种持证上岗情况", PangzhanUtil.CURRENT_DATA, "未上岗");
        }

        //施工单位质检在岗人员
        if (check_text_view2.isChecked() == true) {
            PangzhanUtil.setValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA, "在岗");
        } else {
            PangzhanUtil.setValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA, "不在岗");
        }

        PangzhanUtil.setValue("recordinfo_json/人/管理人数", PangzhanUtil.CURRENT_DATA,
                common_personal_info_manage.getText().toString().trim());

        PangzhanUtil.setValue("recordinfo_json/人/工班人数", PangzhanUtil.CURRENT_DATA,
                common_personal_info_numberofpeople.getText().toString().trim());

        PangzhanUtil.setValue("recordinfo_json/人/特殊工种", PangzhanUtil.CURRENT_DATA,
                special_type_of_work.getText().toString().trim());

        // Attachments are written before the base class save runs.
        writeSaveAttachment();
        super.saveData2DB();

    }

    //保存附件,全部新建,都是绝对路径
    private void writeSaveAttachment() {

        //因为新增的和老的混合在一起,而且新老无法判断,现在的做法就是先把本地全标记为删掉的,然后再重新添加进去
        if (ren != null && ren.size() > 0) {
            Log.e("---", "第一个if line 367");
            for (int i = 0; i < ren.size(); i++) {
                ImageItem imageItem = ren.get(i);
                Log.e("---", "imageItem is " + new Gson().toJson(imageItem));
                String attachMetId = imageItem.imageId;
                Attachment attachment = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(attachMetId);
                attachment.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
            }
        }


        if (personAttachments != null && personAttachments.size() > 0) {
            Log.e("---", "第而个if line 378");
            // Old items are re-added by their .bit path, and new camera items by their absolute
            // path under SAVE_DIR.
            for (ImageItem imageItem : personAttachments) {
                Log.e("---", "第而个if " + imageItem.imagePath);
                PangzhanUtil.AddAttachment(imageItem.imagePath, "", "RECORD_02_SIDE_01");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Instead of reading grantResults, the method re-checks every permission in
        // ConstantValue.permission. A single missing one shows the settings hint. When all are
        // granted, the camera opens.
        if (321 == requestCode) {
            boolean allPermission = true;
            for (String permission : ConstantValue.permission) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    allPermission = false;
                    break;
                }
            }
            if (!allPermission) {
                showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
            } else {
                camera();
            }
        }
    }
}
