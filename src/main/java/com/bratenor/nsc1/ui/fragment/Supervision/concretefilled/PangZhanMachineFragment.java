/*
 * Shows and saves the machinery part of a PangZhan record: nine text fields, two toggles and a
 * photo grid, all read from and written to PangzhanUtil.CURRENT_DATA under recordinfo_json/机械
 * keys. initView binds the views, then look() picks view (101), edit (103) or new (102) mode from
 * the host intent, fills the fields and builds the photo list from Bimp_map plus the record's
 * stored photos. Grid taps either open the photo viewer or start the add-photo path: permission
 * check, album-or-camera dialog, then onActivityResult appends the captured photo. initData
 * requests one location fix, which is stamped into each camera thumbnail. saveData2DB writes the
 * fields back and replaces this section's attachments.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.concretefilled;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
 * 机械设备
 */
public class PangZhanMachineFragment extends BaseFragment {

    /**
     * Nine free-text inputs, each bound in initView to one layout id and mapped to one key under
     * recordinfo_json/机械, read by look() when loading and written by saveData2DB when saving.
     */
    private EditText moPanZJEt, waJueZuanJiEt, changLuoZJEt, kongOtherEt, qiCheDiaoEt, diBengEt, zhiJiangEt, waJueJiEt,
            fuzhuOther;
    /**
     * Two toggles that are stored as text rather than booleans; look() and saveData2DB define
     * which stored value each state maps to.
     */
    private CheckTextView isMeetTheNeedCheck, workIsNormalCheck;

    // 用于保存图片
    private PangZhanJiXieGridAdapter gridAdapter;
    /**
     * Photos shown in the grid. In every mode it starts as the list from
     * Bimp_map.getJiXieAttachments(), and in modes 101 and 103 the record's stored photos are
     * appended. Its size decides which grid position is the add-photo tile, and saving re-adds
     * every item in it.
     */
    private ArrayList<ImageItem> jiXieAttachments;
    private AutoMeasureGridView jixie_gridview;
    private int clickPosition = -1;
    /**
     * Set by camera() before the capture starts, read back in onActivityResult for request 1020,
     * and then replaced with the thumbnail's path.
     */
    private String mCameraFilePath; // 照片保存路径
    /**
     * Photos that came from the loaded record. writeSaveAttachment marks each of them DEL before
     * re-adding the current list; it stays null in mode 102, so nothing is deleted there.
     */
    private ArrayList<ImageItem> ren;
    /**
     * EDIT_TYPE from the host activity's intent, defaulting to 102 when the extra is absent.
     */
    private int look;
    private Bitmap bitmap;
    /**
     * Last fix from initData's single location request. It stays null until the callback arrives
     * or when GPS is off, and it is handed to the thumbnail builder for each camera photo.
     */
    private TencentLocation location = null;

    @Override
    public int getContentView() {
        return R.layout.fragment_concrete_filled_machine;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Views must be bound before look() runs, because look() fills them, disables them and
        // sets the grid adapter.
        waJueZuanJiEt = (EditText) rootView.findViewById(R.id.PangZhan_machine_zhuan_ji);
        changLuoZJEt = (EditText) rootView.findViewById(R.id.PangZhan_machine_chang_zhuan_ji);
        moPanZJEt = (EditText) rootView.findViewById(R.id.PangZhan_machine_mo_pan);
        kongOtherEt = (EditText) rootView.findViewById(R.id.PangZhan_machine_qi_ta);
        qiCheDiaoEt = (EditText) rootView.findViewById(R.id.PangZhan_machine_qi_che_diao);
        diBengEt = (EditText) rootView.findViewById(R.id.PangZhan_machine_di_beng);
        zhiJiangEt = (EditText) rootView.findViewById(R.id.PangZhan_machine_zhi_jiang_ji);
        waJueJiEt = (EditText) rootView.findViewById(R.id.PangZhan_machine_wa_jie_ji);
        fuzhuOther = (EditText) rootView.findViewById(R.id.PangZhan_machine_QiTa);
        isMeetTheNeedCheck = (CheckTextView) rootView.findViewById(R.id.check_text_view1);
        workIsNormalCheck = (CheckTextView) rootView.findViewById(R.id.check_text_view2);
        jixie_gridview = (AutoMeasureGridView) rootView.findViewById(R.id.jixie_gridview);
        // The list is cleared so that look() rebuilds it from Bimp_map. For an EDIT_TYPE other
        // than 101, 102 or 103 it stays null and no adapter is set.
        if (jiXieAttachments != null) {
            jiXieAttachments = null;
        }
        look();
    }

    private void look() {
        // 101 查看, 103 编辑, 102 新增
        look = getActivity().getIntent().getIntExtra("EDIT_TYPE", 102);
        if (look == 101) {
            // View mode: each field is filled from CURRENT_DATA and then disabled, so the record
            // is read-only.
            waJueZuanJiEt
                    .setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/旋挖钻机", PangzhanUtil.CURRENT_DATA)));
            waJueZuanJiEt.setEnabled(false);
            changLuoZJEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/长螺旋钻机", PangzhanUtil.CURRENT_DATA)));
            changLuoZJEt.setEnabled(false);
            moPanZJEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/磨盘钻机", PangzhanUtil.CURRENT_DATA)));
            moPanZJEt.setEnabled(false);
            kongOtherEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/其他成孔机械", PangzhanUtil.CURRENT_DATA)));
            kongOtherEt.setEnabled(false);
            qiCheDiaoEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/汽车吊", PangzhanUtil.CURRENT_DATA)));
            qiCheDiaoEt.setEnabled(false);
            diBengEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/地泵", PangzhanUtil.CURRENT_DATA)));
            diBengEt.setEnabled(false);
            zhiJiangEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/制浆机", PangzhanUtil.CURRENT_DATA)));
            zhiJiangEt.setEnabled(false);
            waJueJiEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/挖掘机", PangzhanUtil.CURRENT_DATA)));
            waJueJiEt.setEnabled(false);
            fuzhuOther
                    .setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/其他辅助机械", PangzhanUtil.CURRENT_DATA)));
            fuzhuOther.setEnabled(false);
            // Only the exact trimmed value 已 checks the box. saveData2DB writes 已 or 未, so a saved
            // record round-trips, and any other stored text shows the box unchecked.
            String a = StringUtil
                    .trim(PangzhanUtil.getStringValue("recordinfo_json/机械/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA));
            // 是否满足施工组织需要
            if (a.equals("已")) {
                isMeetTheNeedCheck.setChecked(true);
            } else {
                isMeetTheNeedCheck.setChecked(false);
            }
            // 上述各项机械设备运转是否正常
            String b = StringUtil.trim(
                    PangzhanUtil.getStringValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA));
            // This is the reverse of the rule above: only 不 clears the box, so any other stored
            // value shows it checked.
            if (b.equals("不")) {
                workIsNormalCheck.setChecked(false);
            } else {
                workIsNormalCheck.setChecked(true);
            }
            workIsNormalCheck.setEnabled(false);
            isMeetTheNeedCheck.setEnabled(false);
            // The shared list is taken first, and the record's own photos are then appended to it.
            jiXieAttachments = Bimp_map.getJiXieAttachments();
            ren = new ArrayList<>();
            // Each entry of recordfilepath_json is a map. Only entries whose extendinfo contains
            // RECORD_02_SIDE_02 belong to this section, the same tag writeSaveAttachment uses when
            // saving.
            ArrayList<HashMap<String, Object>> recordfilepath = (ArrayList<HashMap<String, Object>>) PangzhanUtil.CURRENT_DATA
                    .get("recordfilepath_json");
            if (recordfilepath != null) {
                if (recordfilepath.size() > 0) {
                    for (int i = 0; i < recordfilepath.size(); i++) {
                        HashMap<String, Object> map = recordfilepath.get(i);
                        String type = (String) map.get("extendinfo");
                        if (type.contains("RECORD_02_SIDE_02")) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.imageId = (String) map.get("id");
                            // The local copy path is built from the attachment id; for example, id
                            // ab12 gives the absolute path of SAVE_DIR/file/ab12.bit.
                            imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit")
                                    .getAbsolutePath();
                            ren.add(imageItem);
                        }
                    }
                }
            }
            // Because ren was created just above, this append always runs; an empty ren adds
            // nothing.
            if (ren != null && ren.size() > 0 || ren != null) {
                jiXieAttachments.addAll(ren);
            }
            // The third argument is true only in this view mode; the edit and new modes pass
            // false.
            gridAdapter = new PangZhanJiXieGridAdapter(mContext, jiXieAttachments, true);
            jixie_gridview.setAdapter(gridAdapter);
            jixie_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A position equal to the list size is the extra tile after the last photo. In
                    // view mode, tapping it only shows a toast and adds nothing.
                    if (position == jiXieAttachments.size()) { // 最后一项是"添加照片"

                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        // Any photo position opens the full-screen viewer with the whole list and
                        // the tapped index.
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", jiXieAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }

                }
            });

        } else if (look == 103) {
            // Edit mode repeats the view-mode loading but leaves every field and toggle enabled.
            waJueZuanJiEt
                    .setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/旋挖钻机", PangzhanUtil.CURRENT_DATA)));

            changLuoZJEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/长螺旋钻机", PangzhanUtil.CURRENT_DATA)));

            moPanZJEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/磨盘钻机", PangzhanUtil.CURRENT_DATA)));

            kongOtherEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/其他成孔机械", PangzhanUtil.CURRENT_DATA)));

            qiCheDiaoEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/汽车吊", PangzhanUtil.CURRENT_DATA)));

            diBengEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/地泵", PangzhanUtil.CURRENT_DATA)));

            zhiJiangEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/制浆机", PangzhanUtil.CURRENT_DATA)));

            waJueJiEt.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/挖掘机", PangzhanUtil.CURRENT_DATA)));

            fuzhuOther
                    .setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/其他辅助机械", PangzhanUtil.CURRENT_DATA)));

            String a = StringUtil
                    .trim(PangzhanUtil.getStringValue("recordinfo_json/机械/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA));
            // 是否满足施工组织需要
            if (a.equals("已")) {
                isMeetTheNeedCheck.setChecked(true);
            } else {
                isMeetTheNeedCheck.setChecked(false);
            }
            // 上述各项机械设备运转是否正常
            String b = StringUtil.trim(
                    PangzhanUtil.getStringValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA));
            if (b.equals("不")) {
                workIsNormalCheck.setChecked(false);
            } else {
                workIsNormalCheck.setChecked(true);
            }
            // Same merge as in view mode: the shared list plus the record's RECORD_02_SIDE_02
            // photos. Those photos also fill ren, so saving can mark them deleted.
            jiXieAttachments = Bimp_map.getJiXieAttachments();
            ren = new ArrayList<>();
            ArrayList<HashMap<String, Object>> recordfilepath = (ArrayList<HashMap<String, Object>>) PangzhanUtil.CURRENT_DATA
                    .get("recordfilepath_json");
            if (recordfilepath != null) {
                if (recordfilepath.size() > 0) {
                    for (int i = 0; i < recordfilepath.size(); i++) {
                        HashMap<String, Object> map = recordfilepath.get(i);
                        String type = (String) map.get("extendinfo");
                        if (type.contains("RECORD_02_SIDE_02")) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.imageId = (String) map.get("id");
                            imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit")
                                    .getAbsolutePath();
                            ren.add(imageItem);
                        }
                    }
                }
            }
            if (ren != null && ren.size() > 0 || ren != null) {
                jiXieAttachments.addAll(ren);
            }
            // Passes false here, unlike view mode, and the add tile leads to the picker.
            gridAdapter = new PangZhanJiXieGridAdapter(mContext, jiXieAttachments, false);
            jixie_gridview.setAdapter(gridAdapter);
            jixie_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == jiXieAttachments.size()) { // 最后一项是"添加照片"
                        // Only the camera permission is checked, but the request asks for the
                        // whole ConstantValue.permission set with code 321.
                        // onRequestPermissionsResult then opens the camera directly when all are
                        // granted, skipping the album/camera dialog.
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(PangZhanMachineFragment.this, ConstantValue.permission, 321);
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
            // New mode: no stored fields are read and ren stays null, so only the shared list
            // feeds the grid.
            jiXieAttachments = Bimp_map.getJiXieAttachments();
            gridAdapter = new PangZhanJiXieGridAdapter(mContext, jiXieAttachments, false);
            jixie_gridview.setAdapter(gridAdapter);
            jixie_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == jiXieAttachments.size()) { // 最后一项是"添加照片"
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(PangZhanMachineFragment.this, ConstantValue.permission, 321);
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

            // A new record starts with both toggles checked, so saving without touching them
            // writes 已 for the first and the empty value for the second.
            isMeetTheNeedCheck.setChecked(true);
            workIsNormalCheck.setChecked(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1020 and 1030 match the ones started by camera() and selectPicture().
        switch (requestCode) {
            // 拍照返回
            case 1020:
                if (resultCode == Activity.RESULT_OK) {
                    // A capture is dropped silently once the list holds 9 items, so this path
                    // never grows the list past 9.
                    if (jiXieAttachments.size() < 9) {
                        try {
                            // The raw capture is turned into a thumbnail file using the current
                            // location, which is null if no fix has arrived yet.
                            File file = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file;

                            String photoFilePath = file.toString();
                            // From here on, the field points at the thumbnail rather than the raw
                            // capture.
                            mCameraFilePath = photoFilePath;
                            // The thumbnail is copied into the app's save directory. An empty
                            // returned name means the copy failed, so nothing is added.
                            String name = FileUtil.saveFile(photoFilePath, false, "tmp", true, true, "");
                            if (TextUtils.isEmpty(name)) {
                                showShortToast("保存图片失败");
                                return;
                            }
                            ImageItem item = new ImageItem();

                            // The path is SAVE_DIR plus the returned name, not the thumbnail path,
                            // so the grid and the later save use the copied file.
                            item.imagePath = new File(FileUtil.SAVE_DIR + "/" + name).getAbsolutePath();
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
            // 从相册选择返回
            case 1030:
                // The album screen was started with type JIXIE. On success this method only
                // refreshes the grid and adds no item itself.
                if (requestCode == 1030 && resultCode == Activity.RESULT_OK) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    private void selectPicture() {

        // Index 0 opens the album and any other index opens the camera, matching the two entries
        // in order.
        final CharSequence[] items = {"相册", "拍照"};
        AlertDialog dlg = new AlertDialog.Builder(mContext).setTitle("选择图片").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {// 相册
                    Intent intent = new Intent(mContext, PangZhanActivity.class);
                    intent.putExtra("type", "JIXIE");
                    startActivityForResult(intent, 1030);
                } else {// 拍照
                    camera();
                }
            }
        }).create();
        dlg.show();

    }

    private void camera() {
        // The picture directory is created first so the camera has a target. The file name is the
        // current time in milliseconds plus .jpg, so each capture gets its own file.
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        // mCameraFilePath must be set before the camera starts, because the 1020 result reads it.
        Intent intent = CommonUtils.setCamera(mContext, mCameraFilePath);
        startActivityForResult(intent, 1020);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Location is requested once, and only when the GPS provider is enabled; no other provider
        // is checked.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        //判断GPS模块是否开启
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                TencentLocationManager tencentLocationManager = TencentLocationManager.getInstance(getActivity());
                // A single fresh fix is delivered on the main looper, so the write to location
                // runs on the UI thread, the same thread that reads it in onActivityResult.
                tencentLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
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
            // With GPS off, location is cleared, and photos taken later get a null location.
            location = null;
            Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Copies each field's trimmed text into CURRENT_DATA under the same keys look() reads, then
     * rewrites the attachments. Nothing here checks the mode, so it writes in view mode too.
     */
    @Override
    public void saveData2DB() {

        /*记录信息*/
        PangzhanUtil.setValue("recordinfo_json/机械/旋挖钻机", PangzhanUtil.CURRENT_DATA, waJueZuanJiEt.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/长螺旋钻机", PangzhanUtil.CURRENT_DATA, changLuoZJEt.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/其他成孔机械", PangzhanUtil.CURRENT_DATA, kongOtherEt.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/磨盘钻机", PangzhanUtil.CURRENT_DATA, moPanZJEt.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/汽车吊", PangzhanUtil.CURRENT_DATA, qiCheDiaoEt.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/地泵", PangzhanUtil.CURRENT_DATA, diBengEt.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/制浆机", PangzhanUtil.CURRENT_DATA, zhiJiangEt.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/挖掘机", PangzhanUtil.CURRENT_DATA, waJueJiEt.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/其他辅助机械", PangzhanUtil.CURRENT_DATA, fuzhuOther.getText().toString().trim());
        // Both toggles are stored as text: 已 or 未 for the first; for the second, an empty value
        // when checked or 不 when not. These are the only values look() tests for.
        if (isMeetTheNeedCheck.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/机械/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "已");

        } else {
            PangzhanUtil.setValue("recordinfo_json/机械/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "未");
        }
        if (workIsNormalCheck.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA, "");

        } else {
            PangzhanUtil.setValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA, "不");
        }
        writeSaveAttachment();
    }

    /**
     * Replaces this section's photos. Each photo loaded from the record is fetched by id and
     * marked DEL, then every item now in the grid list, old and new, is added again with tag
     * RECORD_02_SIDE_02. For example, two stored photos and one new capture give two DEL marks and
     * three adds. When ren is null, as in mode 102, only the add step runs.
     */
    private void writeSaveAttachment() {

        // 先删除数据库中的照片
        if (ren != null && ren.size() > 0) {
            for (int i = 0; i < ren.size(); i++) {
                String imageId = ren.get(i).imageId;
                Attachment attachment = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(imageId);
                attachment.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
            }
        }
        // 再添加新的图片
        if (jiXieAttachments != null && jiXieAttachments.size() > 0) {
            for (ImageItem i : jiXieAttachments) {
                PangzhanUtil.AddAttachment(i.imagePath, "", "RECORD_02_SIDE_02");
            }
        }

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 321 is the code used for the grid's permission request; other codes do nothing beyond
        // the superclass call.
        if (321 == requestCode) {
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (String p : ConstantValue.permission) {
                if (ContextCompat.checkSelfPermission(getActivity(), p) != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            // If any permission is still denied, a settings hint is shown and the camera is not
            // opened.
            if (!isAllGranted) {
                showLongToast("某些权限没有获取到,请在设置中授予权限\n" + "设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
                return;
            } else {
                camera();
            }
        }
    }

}
