/*
 * Edits the personnel section of a supervision backfill record: crew counts, two yes/no checks and
 * a grid of photos tagged RECORD_02_SIDE_01. initView asks for one location fix, binds the views
 * and calls outEnter. outEnter reads EDIT_TYPE from the host activity's intent and then does one
 * of three things: it shows stored values read-only (101), loads them for editing (103), or starts
 * empty with both checks on (102). Values are read from and written to the shared map
 * PangzhanUtil.CURRENT_DATA under "recordinfo_json/人/..." paths. New photos come from the camera
 * (request 1020) or an album screen (request 1030), and saveData2DB writes fields and photos back
 * before the base class saves.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.backfill;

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
 * Keeps the mode, the photo list bound to the grid and the camera path between a capture request
 * and its result. outEnter and onActivityResult set these fields, and saveData2DB reads them back.
 */
public class BackFillPersonalInfoFragment extends BaseFragment {
    private EditText backfill_personal_info_edit_number;/*工班人数*/
    private EditText backfill_personal_info_edit_manage; /*管理人员*/
    private EditText backfill_personal_info_edit_name;
    private CheckTextView check_text_view1;/*是否满足施工组织要求*/
    private CheckTextView check_text_view2; /*施工单位质检在岗人员*/
    private EditText backfill_personal_info_edit_personal_number; /*施工人数*/
    private AutoMeasureGridView person_gridview; /*人*/
    private ArrayList<ImageItem> personAttachments;/*图片*/
    /**
     * Mode from the intent extra EDIT_TYPE: 101 view, 103 modify, 102 fill. It stays 0 until
     * outEnter runs.
     */
    private int look;
    private PangZhanPersonGridAdapter gridAdapter;
    /**
     * camera() sets this before the capture intent starts. onActivityResult then replaces it with
     * the path of the compressed thumbnail file.
     */
    private String mCameraFilePath = "";
    /**
     * The single location request in initView fills this later. It stays null while GPS is off or
     * before a fix arrives, and is passed as-is to BitmapUtils.getThumbnailFile.
     */
    private TencentLocation location = null; // 当前位置信息
    /**
     * Photos already stored for this record under the tag RECORD_02_SIDE_01, built only in modes
     * 101 and 103. writeSaveAttachment marks each of them deleted before it adds the current list
     * again. In mode 102 it stays null, so nothing is marked.
     */
    private ArrayList<ImageItem> ren;
    @Override
    public int getContentView() {
        return R.layout.fragment_backfill_personal_info;
    }

    /**
     * The views must be looked up before outEnter runs, because outEnter fills them and may
     * disable them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // 启动位置获取
        // 首先判断Gps是否打开
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // A fix is requested only when the GPS provider is enabled. Otherwise the user is asked to
        // switch location on, and photos are processed with a null location.
        boolean isOployGsp = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isOployGsp) {
            // 获取位置
            try {
                TencentLocationManager locationManager1 = TencentLocationManager.getInstance(getActivity());
                // One-shot request. The callback runs on the main looper, so the location field is
                // written on the UI thread, the same thread that reads it in onActivityResult. A
                // photo taken before the callback arrives gets no location.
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
        backfill_personal_info_edit_number = (EditText) rootView.findViewById(R.id.backfill_personal_info_edit_number);
        backfill_personal_info_edit_manage = (EditText) rootView.findViewById(R.id.backfill_personal_info_edit_manage);
        check_text_view1 = (CheckTextView) rootView.findViewById(R.id.check_text_view1);
        check_text_view2 = (CheckTextView) rootView.findViewById(R.id.check_text_view2);
        backfill_personal_info_edit_personal_number = (EditText) rootView.findViewById(R.id.backfill_personal_info_edit_personal_number);
        person_gridview = (AutoMeasureGridView) rootView.findViewById(R.id.person_gridview);
        if (personAttachments != null) {
            personAttachments = null;
        }

        //进入加载数据
        outEnter();
    }

    private void outEnter() {
        System.out.println("outENter");
        //判断是查看(101)、修改(103)还是填写(102)
        Intent intent = getActivity().getIntent();
        // A missing extra falls back to 102, so a host that passes no mode opens the empty fill
        // form.
        look = intent.getIntExtra("EDIT_TYPE", 102);
        // View mode disables every input and only displays the stored values and photos.
        if (look == 101) {
            System.out.println("look");
            //不可以更改
            backfill_personal_info_edit_number.setEnabled(false);
            backfill_personal_info_edit_manage.setEnabled(false);
            backfill_personal_info_edit_personal_number.setEnabled(false);
            check_text_view1.setEnabled(false);
            check_text_view2.setEnabled(false);
            //加载之前的数据
            backfill_personal_info_edit_number.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/工班人数", PangzhanUtil.CURRENT_DATA)));
            backfill_personal_info_edit_manage.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/管理人员", PangzhanUtil.CURRENT_DATA)));
            backfill_personal_info_edit_personal_number.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/施工人数", PangzhanUtil.CURRENT_DATA)));
            // The check is on only when the trimmed stored text is exactly "已". Any other value,
            // including an empty one, leaves it off. saveData2DB writes "已" or "未", so the value
            // survives a load and save.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/是否满足施工组织要求", PangzhanUtil.CURRENT_DATA)).equals("已")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }
            // Same rule for the second check: only "在岗" turns it on, matching the "在岗"/"未在岗" pair
            // written on save.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA)).equals("在岗")) {
                check_text_view2.setChecked(true);
            } else {
                check_text_view2.setChecked(false);
            }
            System.out.println();
            //加载之前的图片
            personAttachments = Bimp_map.getPersonAttachments();
            ren = new ArrayList<ImageItem>();
            // CURRENT_DATA holds the record's files as a list of string maps. Only entries whose
            // extendinfo contains RECORD_02_SIDE_01 belong to this section.
            ArrayList<HashMap<String, String>> record = (ArrayList<HashMap<String, String>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (record != null && record.size() > 0) {
                for (int i = 0; i < record.size(); i++) {
                    HashMap<String, String> data = record.get(i);
                    if (data.get("extendinfo").contains("RECORD_02_SIDE_01")) {
                        ImageItem item = new ImageItem();
                        item.imageId = data.get("id");
                        // Stored photos are found by id in the local file folder. For id "abc" the
                        // path is SAVE_DIR + "/file/abc.bit", made absolute.
                        item.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(item.imageId) + ".bit").getAbsolutePath();
                        ren.add(item);
                    }
                }
            }
            if (ren != null || ren.size() > 0) {
                personAttachments.addAll(ren);
            }
            // The third adapter argument is true only here in view mode. Modes 103 and 102 pass
            // false.
            gridAdapter = new PangZhanPersonGridAdapter(mContext, personAttachments, true);
            person_gridview.setAdapter(gridAdapter);
            //点击查看图片
            person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A position equal to the list size is the cell after the last photo, used for
                    // adding, and in view mode it only shows a toast. Any other position opens the
                    // picture viewer with the whole list and the tapped index.
                    if (position == personAttachments.size()) {//添加图片
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", personAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
            //查看是否有值
            System.out.println("是否满足施工组织要求：" + PangzhanUtil.getStringValue("recordinfo_json/人/是否满足施工组织要求", PangzhanUtil.CURRENT_DATA));
            System.out.println("===========" + check_text_view1.isChecked());
            System.out.println("施工单位质检在岗人员：" + PangzhanUtil.getStringValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA));
            System.out.println("===========" + check_text_view2.isChecked());
        } else if (look == 103) {
            //修改状态
            System.out.println("modification");
            //可以更改，所以加载之前的数据
            backfill_personal_info_edit_number.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/工班人数", PangzhanUtil.CURRENT_DATA)));
            backfill_personal_info_edit_manage.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/管理人员", PangzhanUtil.CURRENT_DATA)));
            backfill_personal_info_edit_personal_number.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/施工人数", PangzhanUtil.CURRENT_DATA)));
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/是否满足施工组织要求", PangzhanUtil.CURRENT_DATA)).equals("已")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA)).equals("在岗")) {
                check_text_view2.setChecked(true);
            } else {
                check_text_view2.setChecked(false);
            }
            //图片可以更改
            personAttachments = Bimp_map.getPersonAttachments();
            ren = new ArrayList<ImageItem>();
            ArrayList<HashMap<String, String>> record = (ArrayList<HashMap<String, String>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (record != null && record.size() > 0) {
                for (int i = 0; i < record.size(); i++) {
                    HashMap<String, String> data = record.get(i);
                    if (data.get("extendinfo").contains("RECORD_02_SIDE_01")) {
                        ImageItem item = new ImageItem();
                        item.imageId = data.get("id");
                        item.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(item.imageId) + ".bit").getAbsolutePath();
                        ren.add(item);
                    }
                }
            }
            if (ren != null || ren.size() > 0) {
                personAttachments.addAll(ren);
            }
            // The adapter and list are rebuilt each time outEnter runs, so gridAdapter always
            // refers to the list currently shown.
            gridAdapter = new PangZhanPersonGridAdapter(mContext, personAttachments, false);
            person_gridview.setAdapter(gridAdapter);
            //监听事件
            person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == personAttachments.size()) {//添加图片
                        // Without camera permission, the request goes out with code 321 and
                        // onRequestPermissionsResult takes over. With it, the album/camera chooser
                        // opens.
                        if (!CommonUtils.setPermission(getActivity(), "android.permission.CAMERA")) {//没有照相机权限
                            PermissionUtils.configPermission(BackFillPersonalInfoFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();//显示窗体
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", personAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
            //查看是否有值
            System.out.println("是否满足施工组织要求：" + PangzhanUtil.getStringValue("recordinfo_json/人/是否满足施工组织要求", PangzhanUtil.CURRENT_DATA));
            System.out.println("===========" + check_text_view1.isChecked());
            System.out.println("施工单位质检在岗人员：" + PangzhanUtil.getStringValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA));
            System.out.println("===========" + check_text_view2.isChecked());

        }
        //write 填写
        else if (look == 102) {
            // Fill mode loads no stored values, and the grid shows only Bimp_map's person list.
            // ren stays null here.
            System.out.println("write");
            //直接就获取图片进行显示
            personAttachments = Bimp_map.getPersonAttachments();
            gridAdapter = new PangZhanPersonGridAdapter(mContext, personAttachments, false);
            person_gridview.setAdapter(gridAdapter);
            //监听事件
            person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == personAttachments.size()) {//添加图片
                        if (!CommonUtils.setPermission(getActivity(), "android.permission.CAMERA")) {//没有照相机权限
                            PermissionUtils.configPermission(BackFillPersonalInfoFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();//显示窗体
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", personAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
            // Both checks default to on in fill mode, so saving without touching them stores "已"
            // and "在岗".
            check_text_view1.setChecked(true);
            check_text_view2.setChecked(true);
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    /**
     * Handles the two photo sources this fragment starts. Any other request code falls through the
     * switch and is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1020:
                // A capture is kept only while the list holds fewer than 9 items. With 9 photos
                // already present, a new shot is dropped without a message.
                if (resultCode == Activity.RESULT_OK && personAttachments.size() < 9) {
                    try {
                        //裁剪图片方法用的是图片压缩的方法，现用图片压缩，不裁剪
                        mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();

                        // An empty name from saveFile counts as failure: the toast shows and the
                        // list stays unchanged. An exception anywhere in this block gives the same
                        // toast.
                        String cameraName = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                        if (TextUtils.isEmpty(cameraName)) {
                            showShortToast("保存图片失败");
                            return;
                        }

                        // 显示到界面上
                        ImageItem item = new ImageItem();
                        // The saved copy is referenced relative to SAVE_DIR, not the camera path
                        // from camera().
                        item.imagePath = new File(FileUtil.SAVE_DIR + "/" + cameraName).getAbsolutePath();
                        // New shots get isExists = false. Stored photos loaded in outEnter leave
                        // this field untouched.
                        item.isExists = false;
                        personAttachments.add(item);

                        // 更新gridview
                        gridAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast("保存图片失败");
                    }
                }
                break;
            // 相册选择
            case 1030://相册
                // On success the grid is only redrawn. This code adds nothing to personAttachments
                // itself.
                if (resultCode == Activity.RESULT_OK) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Makes sure PIC_DIR exists, then names the file after the current time in milliseconds, as
     * PIC_DIR/<millis>.jpg. The path is remembered for the 1020 result.
     */
    private void camera() {
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        // 指定调用相机拍照后照片的储存路径
        startActivityForResult(CommonUtils.setCamera(mContext, mCameraFilePath), 1020);
    }

    //拍照,相册
    private void selectPicture() {
        // Index 0 (album) opens the picker screen with type "REN" under request 1030. Any other
        // choice takes a photo.
        String[] str = new String[]{"相册", "拍照"};
        new AlertDialog.Builder(mContext).setTitle("选择图片")
                .setItems(str, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (which == 0) {
                            Intent intent = new Intent(mContext, PangZhanActivity.class);
                            intent.putExtra("type", "REN");
                            BackFillPersonalInfoFragment.this.startActivityForResult(intent, 1030);
                        } else {
                            camera();
                        }
                    }
                }).create().show();
    }

    /**
     * Copies the form into CURRENT_DATA, then the photos, and only then calls the base save, so
     * the base class sees the updated map.
     */
    @Override
    public void saveData2DB() {
        System.out.println("savedata2DB");
        // Each count is stored as trimmed text, so an empty field stores an empty string, not a
        // number.
        PangzhanUtil.setValue("recordinfo_json/人/工班人数", PangzhanUtil.CURRENT_DATA, "" + backfill_personal_info_edit_number.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/人/管理人员", PangzhanUtil.CURRENT_DATA, "" + backfill_personal_info_edit_manage.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/人/施工人数", PangzhanUtil.CURRENT_DATA, "" + backfill_personal_info_edit_personal_number.getText().toString().trim());
        //满足施工组织要求
        if (check_text_view1.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/人/是否满足施工组织要求", PangzhanUtil.CURRENT_DATA, "已");
        } else {
            PangzhanUtil.setValue("recordinfo_json/人/是否满足施工组织要求", PangzhanUtil.CURRENT_DATA, "未");
        }
        System.out.println("满足：" + PangzhanUtil.getStringValue("recordinfo_json/人/是否满足施工组织要求", PangzhanUtil.CURRENT_DATA));
        //在岗人员
        if (check_text_view2.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA, "在岗");
        } else {
            PangzhanUtil.setValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA, "未在岗");
        }
        System.out.println("在岗：" + PangzhanUtil.getStringValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA));
        // Must run before super.saveData2DB so the attachment changes are part of the same save.
        writeSaveAttachment();
        super.saveData2DB();
    }

    /**
     * 页面的所有附件在这边保存在recordfile这里
     */
    private void writeSaveAttachment() {
        //老的删除，新增的图片循环添加
        if (ren != null && ren.size() > 0) {
            // Every photo loaded from storage is fetched by its id and saved back with local
            // modify state DEL.
            for (int i = 0; i < ren.size(); i++) {
                String s = ren.get(i).imageId;
                Attachment attachemnt = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(s);
                attachemnt.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachemnt);
            }
        }
        // Then every item now in the grid, stored or new, is added through AddAttachment with an
        // empty second argument and the tag RECORD_02_SIDE_01. outEnter uses that same tag to pick
        // this section's files.
        if (personAttachments != null && personAttachments.size() > 0) {
            for (ImageItem imageItem : personAttachments) {
                PangzhanUtil.AddAttachment(imageItem.imagePath, "", "RECORD_02_SIDE_01");//照片
            }
        }

    }

    //动态权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class sees the result first, then this fragment handles its own request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 321 is the code passed to configPermission from the grid's add cell in modes 103 and
            // 102.
            case 321://相机权限
                boolean f = true;
                // Checks the whole ConstantValue.permission set again instead of reading
                // grantResults. One missing permission is enough to show the settings hint.
                for (String s : ConstantValue.permission) {
                    if (ContextCompat.checkSelfPermission(getActivity(), s) != PackageManager.PERMISSION_GRANTED) {
                        f = false;
                        break;
                    }
                }
                if (!f) {
                    showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
                } else {//有权限
                    // With all permissions granted it goes straight to the camera, skipping the
                    // album/camera chooser shown by selectPicture.
                    camera();
                }
                break;
            default:
                break;
        }
    }
}
