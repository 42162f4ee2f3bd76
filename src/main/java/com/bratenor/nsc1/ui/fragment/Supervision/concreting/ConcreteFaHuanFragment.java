/*
 * Shows and edits one section of an on-site supervision record stored in
 * PangzhanUtil.CURRENT_DATA: ten yes/no check views, a free-text problem note with a live "n/300"
 * counter, and a grid of photo attachments. initView binds the views and asks for a single
 * location fix. It then calls outEnter, which reads the hosting activity's "EDIT_TYPE" extra and
 * picks one of three modes: 101 read-only view, 103 edit of a stored record, or 102 new entry (the
 * default). Photos come from an album activity (request 1030) or the camera (request 1020) and go
 * into faHuanAttachments, the list the grid adapter and click handlers share. saveData2DB writes
 * the check states and text back into CURRENT_DATA, then re-registers every attachment under the
 * tag "RECORD_02_SIDE_04".
 */
package com.bratenor.nsc1.ui.fragment.Supervision.concreting;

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
import com.bratenor.nsc1.adapter.picture.PangZhanFaHuanGridAdapter;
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
 * 混凝土浇筑过程中巡视质量检查情况  法环信息
 */

public class ConcreteFaHuanFragment extends BaseFragment {
    /**
     * Problem and handling note; the TextWatcher added in initView mirrors its length into
     * num_limit_tv.
     */
    private EditText write_problem_et;
    private TextView num_limit_tv;
    /**
     * Each of the ten check views maps to one key under "recordinfo_json/法环". Views 1 to 8 are
     * stored as "是"/"否", while views 9 and 10 use their own words, as seen in showData and
     * saveData2DB.
     */
    private CheckTextView check_text_view1;
    private CheckTextView check_text_view2;
    private CheckTextView check_text_view3;
    private CheckTextView check_text_view4;
    private CheckTextView check_text_view5;
    private CheckTextView check_text_view6;
    private CheckTextView check_text_view7;
    private CheckTextView check_text_view8;
    private CheckTextView check_text_view9;
    private CheckTextView check_text_view10;
    private AutoMeasureGridView fahuan_gridview;
    /**
     * List shown by the grid and indexed by every click handler; its size is also the position
     * treated as the add slot. Each of the three modes in outEnter takes it from
     * Bimp_map.getFaHuanAttachments().
     */
    private ArrayList<ImageItem> faHuanAttachments;
    /**
     * camera() sets this to the capture target before launching the camera. The 1020 result then
     * replaces it with the thumbnail file path.
     */
    private String mCameraFilePath = "";
    private PangZhanFaHuanGridAdapter gridAdapter;
    /**
     * Last fix from the one-shot location request, passed to BitmapUtils.getThumbnailFile. It
     * stays null if the GPS provider is off, the request throws, or no callback has arrived yet.
     */
    private TencentLocation location = null;
    /**
     * Mode read from the "EDIT_TYPE" extra: 101 view, 103 edit stored record, 102 new.
     */
    private int look;
    /**
     * Items rebuilt from the stored "recordfilepath_json" entries in modes 101 and 103, and never
     * assigned in mode 102. writeSaveAttachment marks each of these as "DEL" in the database
     * before re-adding the current list.
     */
    private ArrayList<ImageItem> fahuan;

    @Override
    public int getContentView() {
        // Layout whose ids initView looks up; every id bound below must exist in it.
        return R.layout.fragment_concrete_fahuan_info;
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only the GPS provider is checked. When it is disabled, no request is made and the user
        // is told to turn location on.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                TencentLocationListener locationListener = new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
                        // Runs on the main looper given below, so the field is written on the UI
                        // thread. A photo taken before this fires is processed with location still
                        // null.
                        location = tencentLocation;
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {

                    }
                };
                // requestSingleFreshLocation asks for one fix only, with no follow-up updates, so
                // location is not refreshed again while the fragment stays open.
                TencentLocationManager mLocationManager = TencentLocationManager.getInstance(getActivity());
                mLocationManager.requestSingleFreshLocation(null, locationListener, Looper.getMainLooper());
            } catch (Exception e) {
                // Any failure is only logged, and location keeps whatever it held (null on first
                // start).
                e.printStackTrace();
            }
        } else {
            location = null;
            Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }

        write_problem_et = (EditText) rootView.findViewById(R.id.write_problem_et);
        num_limit_tv = (TextView) rootView.findViewById(R.id.num_limit_tv);

        check_text_view1 = (CheckTextView) rootView.findViewById(R.id.check_text_view1);
        check_text_view2 = (CheckTextView) rootView.findViewById(R.id.check_text_view2);
        check_text_view3 = (CheckTextView) rootView.findViewById(R.id.check_text_view3);
        check_text_view4 = (CheckTextView) rootView.findViewById(R.id.check_text_view4);
        check_text_view5 = (CheckTextView) rootView.findViewById(R.id.check_text_view5);
        check_text_view6 = (CheckTextView) rootView.findViewById(R.id.check_text_view6);
        check_text_view7 = (CheckTextView) rootView.findViewById(R.id.check_text_view7);
        check_text_view8 = (CheckTextView) rootView.findViewById(R.id.check_text_view8);
        check_text_view9 = (CheckTextView) rootView.findViewById(R.id.check_text_view9);
        check_text_view10 = (CheckTextView) rootView.findViewById(R.id.check_text_view10);
        fahuan_gridview = (AutoMeasureGridView) rootView.findViewById(R.id.fahuan_gridview);

        write_problem_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 300, e.g. 12 characters gives "12/300". This
                // listener only displays the count and does not cut the text.
                num_limit_tv.setText(write_problem_et.getText().toString().length() + "/300");
            }

        });

        // Drops any earlier list so the mode chosen in outEnter starts from the list it fetches
        // again.
        if (faHuanAttachments != null) {
            faHuanAttachments = null;
        }
        outEnter();

    }

    private void outEnter() {
        // With no "EDIT_TYPE" extra the value is 102, so the fragment opens as a new entry.
        look = getActivity().getIntent().getIntExtra("EDIT_TYPE", 102);
        if (look == 101) {//查看
            // Read-only mode: fills the text and checks from CURRENT_DATA, the same way showData
            // does, and disables every input.
            write_problem_et.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/发现的问题及处理情况/内容", PangzhanUtil.CURRENT_DATA)));

            check_text_view1.setEnabled(false);
            check_text_view2.setEnabled(false);
            check_text_view3.setEnabled(false);
            check_text_view4.setEnabled(false);
            check_text_view5.setEnabled(false);
            check_text_view6.setEnabled(false);
            check_text_view7.setEnabled(false);
            check_text_view8.setEnabled(false);
            check_text_view9.setEnabled(false);
            check_text_view10.setEnabled(false);
            write_problem_et.setEnabled(false);

            // Only an exact "是" after trimming checks the box; an empty, missing or "否" value
            // leaves it unchecked.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/施工缝及后浇带位置是否符合设计及施工技术方案要求", PangzhanUtil.CURRENT_DATA)).equals("是")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }

            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/模板支撑体系是否稳定、无下沉、无变形、无位移", PangzhanUtil.CURRENT_DATA)).equals("是")) {
                check_text_view2.setChecked(true);
            } else {
                check_text_view2.setChecked(false);
            }

            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/梁柱节点钢筋位置是否无偏移", PangzhanUtil.CURRENT_DATA)).equals("是")) {
                check_text_view3.setChecked(true);
            } else {
                check_text_view3.setChecked(false);
            }

            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/钢筋接头、箍筋等是否无松动", PangzhanUtil.CURRENT_DATA)).equals("是")) {
                check_text_view4.setChecked(true);
            } else {
                check_text_view4.setChecked(false);
            }

            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否采取钢筋防踩踏措施", PangzhanUtil.CURRENT_DATA)).equals("是")) {
                check_text_view5.setChecked(true);
            } else {
                check_text_view5.setChecked(false);
            }

            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/混凝土浇筑顺序是否符合方案要求", PangzhanUtil.CURRENT_DATA)).equals("是")) {
                check_text_view6.setChecked(true);
            } else {
                check_text_view6.setChecked(false);
            }

            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否按工艺要求进行砼振捣", PangzhanUtil.CURRENT_DATA)).equals("是")) {
                check_text_view7.setChecked(true);
            } else {
                check_text_view7.setChecked(false);
            }

            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/混凝土供应情况是否连续，未出现断档现象", PangzhanUtil.CURRENT_DATA)).equals("是")) {
                check_text_view8.setChecked(true);
            } else {
                check_text_view8.setChecked(false);
            }

            // This check is read the other way round: only "不" unchecks it, so a missing or empty
            // value shows as checked.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否符合季节性施工条件", PangzhanUtil.CURRENT_DATA)).equals("不")) {
                check_text_view9.setChecked(false);
            } else {
                check_text_view9.setChecked(true);
            }

            // Only "已" checks this box; "未" or a missing value leaves it unchecked.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否按照季节性施工方案组织施工", PangzhanUtil.CURRENT_DATA)).equals("已")) {
                check_text_view10.setChecked(true);
            } else {
                check_text_view10.setChecked(false);
            }

            // Starts from the shared list, then appends the stored files found below.
            faHuanAttachments = Bimp_map.getFaHuanAttachments();
            fahuan = new ArrayList<ImageItem>();
            // Each entry is a map. Only those whose "extendinfo" contains "RECORD_02_SIDE_04"
            // belong to this section's grid; the others are skipped.
            ArrayList filePathList = (ArrayList) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (filePathList != null && filePathList.size() > 0) {
                for (int i = 0; i < filePathList.size(); i++) {
                    HashMap path = (HashMap) filePathList.get(i);
                    String type = (String) path.get("extendinfo");
                    if (type.contains("RECORD_02_SIDE_04")) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = (String) path.get("id");
                        // The local file path comes from the id; e.g. id "a1" gives the absolute
                        // form of SAVE_DIR + "/file/a1.bit". isExists keeps its default here,
                        // while new photos set it to false in onActivityResult.
                        imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit").getAbsolutePath();
                        fahuan.add(imageItem);
                    }
                }
            }
            if (fahuan != null || fahuan.size() > 0) {
                faHuanAttachments.addAll(fahuan);
            }
            // View mode passes true as the third adapter argument; both edit modes pass false.
            gridAdapter = new PangZhanFaHuanGridAdapter(mContext, faHuanAttachments,true);
            fahuan_gridview.setAdapter(gridAdapter);
            fahuan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A position equal to the list size is past the last attachment, so it is
                    // treated as the add slot. In view mode, tapping it only shows a toast.
                    if (position == faHuanAttachments.size()) {
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        // The viewer gets the whole list plus the tapped index, so it can page
                        // through all attachments.
                        intent.putExtra("image_urls", faHuanAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 103) {
            // Edit mode fills the text and checks like view mode but leaves the inputs enabled.
            showData();

            // Loads stored files the same way as view mode, so they can be seen and saved again
            // alongside new photos.
            faHuanAttachments = Bimp_map.getFaHuanAttachments();
            fahuan = new ArrayList<ImageItem>();
            ArrayList filePathList = (ArrayList) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (filePathList != null && filePathList.size() > 0) {
                for (int i = 0; i < filePathList.size(); i++) {
                    HashMap path = (HashMap) filePathList.get(i);
                    String type = (String) path.get("extendinfo");
                    if (type.contains("RECORD_02_SIDE_04")) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = (String) path.get("id");
                        imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit").getAbsolutePath();
                        fahuan.add(imageItem);
                    }
                }
            }
            if (fahuan != null || fahuan.size() > 0) {
                faHuanAttachments.addAll(fahuan);
            }
            gridAdapter = new PangZhanFaHuanGridAdapter(mContext, faHuanAttachments,false);
            fahuan_gridview.setAdapter(gridAdapter);
            fahuan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == faHuanAttachments.size()) {
                        // Without camera permission, the full ConstantValue.permission set is
                        // requested with code 321. onRequestPermissionsResult then opens the
                        // camera directly instead of this album/camera chooser.
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(ConcreteFaHuanFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", faHuanAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });

        } else if (look == 102) {
            // New entry: no stored files are read, so fahuan stays unassigned and
            // writeSaveAttachment marks nothing as deleted.
            faHuanAttachments = Bimp_map.getFaHuanAttachments();
            gridAdapter = new PangZhanFaHuanGridAdapter(mContext, faHuanAttachments,false);
            fahuan_gridview.setAdapter(gridAdapter);
            fahuan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == faHuanAttachments.size()) {
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(ConcreteFaHuanFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", faHuanAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });

            // A new record starts with every check ticked; the user unticks the items that fail.
            check_text_view1.setChecked(true);
            check_text_view2.setChecked(true);
            check_text_view3.setChecked(true);
            check_text_view4.setChecked(true);
            check_text_view5.setChecked(true);
            check_text_view6.setChecked(true);
            check_text_view7.setChecked(true);
            check_text_view8.setChecked(true);
            check_text_view9.setChecked(true);
            check_text_view10.setChecked(true);
        }
    }

    private void showData() {
        // Same mapping rules as the read-only branch of outEnter: "是" checks views 1 to 8,
        // anything but "不" checks view 9, and only "已" checks view 10.
        write_problem_et.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/发现的问题及处理情况/内容", PangzhanUtil.CURRENT_DATA)));

        if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/施工缝及后浇带位置是否符合设计及施工技术方案要求", PangzhanUtil.CURRENT_DATA)).equals("是")) {
            check_text_view1.setChecked(true);
        } else {
            check_text_view1.setChecked(false);
        }

        if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/模板支撑体系是否稳定、无下沉、无变形、无位移", PangzhanUtil.CURRENT_DATA)).equals("是")) {
            check_text_view2.setChecked(true);
        } else {
            check_text_view2.setChecked(false);
        }

        if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/梁柱节点钢筋位置是否无偏移", PangzhanUtil.CURRENT_DATA)).equals("是")) {
            check_text_view3.setChecked(true);
        } else {
            check_text_view3.setChecked(false);
        }

        if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/钢筋接头、箍筋等是否无松动", PangzhanUtil.CURRENT_DATA)).equals("是")) {
            check_text_view4.setChecked(true);
        } else {
            check_text_view4.setChecked(false);
        }

        if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否采取钢筋防踩踏措施", PangzhanUtil.CURRENT_DATA)).equals("是")) {
            check_text_view5.setChecked(true);
        } else {
            check_text_view5.setChecked(false);
        }

        if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/混凝土浇筑顺序是否符合方案要求", PangzhanUtil.CURRENT_DATA)).equals("是")) {
            check_text_view6.setChecked(true);
        } else {
            check_text_view6.setChecked(false);
        }

        if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否按工艺要求进行砼振捣", PangzhanUtil.CURRENT_DATA)).equals("是")) {
            check_text_view7.setChecked(true);
        } else {
            check_text_view7.setChecked(false);
        }

        if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/混凝土供应情况是否连续，未出现断档现象", PangzhanUtil.CURRENT_DATA)).equals("是")) {
            check_text_view8.setChecked(true);
        } else {
            check_text_view8.setChecked(false);
        }

        if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否符合季节性施工条件", PangzhanUtil.CURRENT_DATA)).equals("不")) {
            check_text_view9.setChecked(false);
        } else {
            check_text_view9.setChecked(true);
        }

        if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否按照季节性施工方案组织施工", PangzhanUtil.CURRENT_DATA)).equals("已")) {
            check_text_view10.setChecked(true);
        } else {
            check_text_view10.setChecked(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1020 is the camera capture started in camera(); 1030 is the album screen started in
        // selectPicture().
        switch (requestCode) {
            case 1020:
                // -1 is Activity.RESULT_OK; a cancelled capture adds nothing.
                if (resultCode == -1) {
                    // Keeps at most 9 attachments. When 9 are already present, the captured photo
                    // is silently not added.
                    if (faHuanAttachments.size() < 9) {
                        try {
                            // Produces a scaled thumbnail (1000 passed as the size argument) from
                            // the captured file, using the current location. The field is then
                            // pointed at that thumbnail.
                            mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();
                            // An empty return means the copy failed, so the item is not added and
                            // the user is told.
                            String filepath = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                            if (TextUtils.isEmpty(filepath)) {
                                showShortToast("保存图片失败");
                                return;
                            }
                            //初始化ImageItem
                            ImageItem takePhoto = new ImageItem();
                            // The saved name is relative, so it is prefixed with SAVE_DIR.
                            // isExists false marks the item as a new capture rather than a stored
                            // file.
                            takePhoto.imagePath = new File(FileUtil.SAVE_DIR + "/" + filepath).getAbsolutePath();
                            takePhoto.isExists = false;
                            faHuanAttachments.add(takePhoto);
                            // The adapter holds this same list, so a notify is enough to show the
                            // new cell.
                            gridAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("保存图片失败");
                        }
                    }
                }
                break;
            case 1030:
                if (resultCode == -1) {
                    // Only refreshes the grid; no item is added to the list here.
                    gridAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 拍照
     */
    private void camera() {
        // Makes sure the picture folder exists, then names the capture after the current time in
        // milliseconds, giving PIC_DIR/<millis>.jpg.
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        // The intent writes the photo to mCameraFilePath, which onActivityResult reads after code
        // 1020 comes back.
        Intent intent = CommonUtils.setCamera(mContext, mCameraFilePath);
        startActivityForResult(intent, 1020);
    }

    /**
     * 选择图片的方式
     */
    private void selectPicture() {
        CharSequence[] items = {"相册", "拍照"};
        new AlertDialog.Builder(mContext).setTitle("选择图片")
                .setItems(items, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int item) {
                        // Index 0 ("相册") opens the album screen with type "FAHUAN" for result
                        // 1030; any other index takes a camera photo.
                        if (item == 0) {
                            Intent intent1 = new Intent(mContext, PangZhanActivity.class);
                            intent1.putExtra("type", "FAHUAN");
                            startActivityForResult(intent1, 1030);
                        } else {
                            camera();
                        }
                    }
                }).create().show();
    }

    @Override
    public void saveData2DB() {
        // Writes each check back under the same keys that showData reads: checked gives "是" and
        // unchecked gives "否".
        if (check_text_view1.isChecked() == true) {
            PangzhanUtil.setValue("recordinfo_json/法环/施工缝及后浇带位置是否符合设计及施工技术方案要求", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/施工缝及后浇带位置是否符合设计及施工技术方案要求", PangzhanUtil.CURRENT_DATA, "否");
        }
        if (check_text_view2.isChecked() == true) {
            PangzhanUtil.setValue("recordinfo_json/法环/模板支撑体系是否稳定、无下沉、无变形、无位移", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/模板支撑体系是否稳定、无下沉、无变形、无位移", PangzhanUtil.CURRENT_DATA, "否");
        }
        if (check_text_view3.isChecked() == true) {
            PangzhanUtil.setValue("recordinfo_json/法环/梁柱节点钢筋位置是否无偏移", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/梁柱节点钢筋位置是否无偏移", PangzhanUtil.CURRENT_DATA, "否");
        }
        if (check_text_view4.isChecked() == true) {
            PangzhanUtil.setValue("recordinfo_json/法环/钢筋接头、箍筋等是否无松动", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/钢筋接头、箍筋等是否无松动", PangzhanUtil.CURRENT_DATA, "否");
        }
        if (check_text_view5.isChecked() == true) {
            PangzhanUtil.setValue("recordinfo_json/法环/是否采取钢筋防踩踏措施", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/是否采取钢筋防踩踏措施", PangzhanUtil.CURRENT_DATA, "否");
        }
        if (check_text_view6.isChecked() == true) {
            PangzhanUtil.setValue("recordinfo_json/法环/混凝土浇筑顺序是否符合方案要求", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/混凝土浇筑顺序是否符合方案要求", PangzhanUtil.CURRENT_DATA, "否");
        }
        if (check_text_view7.isChecked() == true) {
            PangzhanUtil.setValue("recordinfo_json/法环/是否按工艺要求进行砼振捣", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/是否按工艺要求进行砼振捣", PangzhanUtil.CURRENT_DATA, "否");
        }
        if (check_text_view8.isChecked() == true) {
            PangzhanUtil.setValue("recordinfo_json/法环/ 混凝土供应情况是否连续，未出现断档现象", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/ 混凝土供应情况是否连续，未出现断档现象", PangzhanUtil.CURRENT_DATA, "否");
        }
        // Unchecked writes "不", the only value showData and outEnter read back as unchecked for
        // this item.
        if (check_text_view9.isChecked() == true) {
            PangzhanUtil.setValue("recordinfo_json/法环/是否符合季节性施工条件", PangzhanUtil.CURRENT_DATA, " ");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/是否符合季节性施工条件", PangzhanUtil.CURRENT_DATA, "不");
        }
        // Stored as "已" or "未"; only "已" is read back as checked.
        if (check_text_view10.isChecked() == true) {
            PangzhanUtil.setValue("recordinfo_json/法环/是否按照季节性施工方案组织施工", PangzhanUtil.CURRENT_DATA, "已");
        } else {
            PangzhanUtil.setValue("recordinfo_json/法环/是否按照季节性施工方案组织施工", PangzhanUtil.CURRENT_DATA, "未");
        }

        // Stores the note trimmed of surrounding whitespace, so a note of only spaces is saved as
        // an empty string.
        PangzhanUtil.setValue("recordinfo_json/法环/发现的问题及处理情况/内容", PangzhanUtil.CURRENT_DATA, write_problem_et.getText().toString().trim());
        // Attachments are handled after the field values, through the stored/new lists built in
        // outEnter and onActivityResult.
        writeSaveAttachment();
    }

    private void writeSaveAttachment() {
        // Every stored file loaded in outEnter is first flagged "DEL" in the attachment table and
        // saved. The loop below then re-adds every item still in the grid, stored ones included.
        if (fahuan != null && fahuan.size() > 0) {
            for (int j = 0; j < fahuan.size(); j++) {
                String id = fahuan.get(j).imageId;
                // Looks up the database row by the id read from "recordfilepath_json"; the result
                // is changed and saved straight away.
                Attachment attachment = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(id);
                attachment.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
            }
        }
        if (faHuanAttachments != null && faHuanAttachments.size() > 0) {
            for (ImageItem imageItem : faHuanAttachments) {
                // Each current item is registered by its local path with an empty second argument
                // and this section's tag, which is the same tag outEnter filters on when loading.
                PangzhanUtil.AddAttachment(imageItem.imagePath, "", "RECORD_02_SIDE_04");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 321 is the request code used by both edit modes when camera permission is missing.
        if (321 == requestCode) {
            //判断权限是否被取消授权
            String[] premissionss = ConstantValue.permission;
            boolean Isok = true;
            // Checks the whole ConstantValue.permission set against the live state, not against
            // grantResults, and stops at the first permission still not granted.
            for (String s : premissionss) {
                int hasconta = ContextCompat.checkSelfPermission(getActivity(), s);
                //判断权限状态
                if (hasconta != PackageManager.PERMISSION_GRANTED) {
                    //说明缺少权限
                    Isok = false;
                    break;
                }
            }
            if (!Isok) {
                // Any missing permission blocks the camera and points the user to the system
                // permission settings.
                showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
            } else {
                //权限齐全，打开相机
                camera();
            }
        }
    }

}
