/*
 * Shows and collects the machinery part of a backfill supervision record: five text fields, two
 * check views and a grid of photo attachments. initView starts a one-shot location request and
 * binds the views, then look() reads the EDIT_TYPE extra and sets up one of three modes. In mode
 * 101 it fills read-only views from PangzhanUtil.CURRENT_DATA, in mode 103 it fills editable
 * views, and in mode 102 it leaves the fields empty with both checks on. Photos come from the
 * camera (request 1020) or from PangZhanActivity (request 1030) and are shown from
 * jiXieAttachments. saveData2DB writes the fields back into CURRENT_DATA and registers every grid
 * image again under the RECORD_02_SIDE_02 tag.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.backfill;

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

public class BackFillMachineInfoFragment extends BaseFragment {

    /**
     * The click handlers treat the position equal to jiXieAttachments.size(), one past the last
     * image, as the add cell.
     */
    private AutoMeasureGridView jixie_gridview;

    /**
     * Holds the path given to the camera intent in camera(), because the camera result carries no
     * path. onActivityResult reads it back and then replaces it with the thumbnail file's path. It
     * is empty until a capture starts.
     */
    private String mCameraFilePath = "";
    /**
     * Holds the last fix from the single request started in initView. It stays null when GPS is
     * off or no callback has arrived, and each capture passes it to BitmapUtils.getThumbnailFile.
     */
    private TencentLocation location = null;
    private PangZhanJiXieGridAdapter gridAdapter;
    /**
     * Holds the images shown in the grid, taken from Bimp_map.getJiXieAttachments() in look().
     * Camera captures append to it and writeSaveAttachment reads it. It is assigned only for
     * EDIT_TYPE 101, 102 or 103, so any other value leaves it null.
     */
    private ArrayList<ImageItem> jiXieAttachments;
    /**
     * Holds the edit mode read from the EDIT_TYPE extra. It falls back to 102 when the extra is
     * absent.
     */
    private int look;

    private EditText backfill_machine_edit_road_roller;
    private EditText backfill_machine_edit_shake;
    private EditText backfill_machine_edit_breaststroke;
    private EditText backfill_machine_edit_diesel;
    private EditText backfill_machine_edit_artificial;

    /**
     * When saved, check_text_view1 stores "已" if checked and "未" if not, and check_text_view2
     * stores an empty string if checked and "不" if not.
     */
    private CheckTextView check_text_view1;
    private CheckTextView check_text_view2;
    /**
     * Holds the images already stored with the record under RECORD_02_SIDE_02, collected in modes
     * 101 and 103. writeSaveAttachment marks each of them DEL before adding the grid list again.
     * It stays null in mode 102, so nothing is marked.
     */
    private ArrayList<ImageItem> ren;

    @Override
    public int getContentView() {
        return R.layout.fragment_backfill_machine_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only the GPS provider is checked; network location being on does not count.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        /*判断是否打开Gps定位*/
        boolean openGprs = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // The fix arrives asynchronously on the main looper. A photo taken before the callback
        // runs is processed with a null location.
        if (openGprs) {
            try {
                TencentLocationManager locationManager_other = TencentLocationManager.getInstance(getActivity());
                locationManager_other.requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        // Each callback overwrites the field, so the newest fix wins.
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


        // These lookups must come before look(), which enables, disables and fills these views.
        backfill_machine_edit_road_roller = (EditText) rootView.findViewById(R.id.backfill_machine_edit_road_roller);
        backfill_machine_edit_shake = (EditText) rootView.findViewById(R.id.backfill_machine_edit_shake);
        backfill_machine_edit_breaststroke = (EditText) rootView.findViewById(R.id.backfill_machine_edit_breaststroke);
        backfill_machine_edit_diesel = (EditText) rootView.findViewById(R.id.backfill_machine_edit_diesel);
        backfill_machine_edit_artificial = (EditText) rootView.findViewById(R.id.backfill_machine_edit_artificial);


        check_text_view1 = (CheckTextView) rootView.findViewById(R.id.check_text_view1);
        check_text_view2 = (CheckTextView) rootView.findViewById(R.id.check_text_view2);
        jixie_gridview = (AutoMeasureGridView) rootView.findViewById(R.id.jixie_gridview);
        if(null!=jiXieAttachments){
            jiXieAttachments =null;
        }
        look();
    }

    private void look() {
        // An intent without EDIT_TYPE opens the fragment in mode 102. Any value other than 101,
        // 102 or 103 leaves the grid with no adapter or click listener.
        Intent view = getActivity().getIntent();
        int look1 = view.getIntExtra("EDIT_TYPE", 102);
        look = look1;
        // 101: 查看
        if (look == 101) {
            // In view mode every input is disabled, so saveData2DB writes back the same values
            // that were loaded.
            backfill_machine_edit_road_roller.setEnabled(false);
            backfill_machine_edit_shake.setEnabled(false);
            backfill_machine_edit_breaststroke.setEnabled(false);
            backfill_machine_edit_diesel.setEnabled(false);
            backfill_machine_edit_artificial.setEnabled(false);
            check_text_view1.setEnabled(false);
            check_text_view2.setEnabled(false);


            //填充数据
            backfill_machine_edit_road_roller.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/光轮压路机", PangzhanUtil.CURRENT_DATA)));
            backfill_machine_edit_shake.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/震动压路机", PangzhanUtil.CURRENT_DATA)));
            backfill_machine_edit_breaststroke.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/蛙式打夯机", PangzhanUtil.CURRENT_DATA)));
            backfill_machine_edit_diesel.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/柴油打夯机", PangzhanUtil.CURRENT_DATA)));
            backfill_machine_edit_artificial.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/人工打夯机", PangzhanUtil.CURRENT_DATA)));


            // Only an exact "已" after trimming checks the first box. Any other stored value,
            // including an empty one, leaves it unchecked.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/是否满足施工组织要求", PangzhanUtil.CURRENT_DATA)).equals("已")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }

            // The second box works the other way: only "不" unchecks it, so a missing or empty
            // value shows as checked. This matches saveData2DB, which stores an empty string when
            // the box is checked.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA)).equals("不")) {
                check_text_view2.setChecked(false);

            } else {
                check_text_view2.setChecked(true);

            }
            // Stored images are appended after whatever this list already holds.
            jiXieAttachments = Bimp_map.getJiXieAttachments();
            ren = new ArrayList<>();
            // recordfilepath_json holds one map per stored file. Entries whose extendinfo contains
            // RECORD_02_SIDE_02 are rebuilt as ImageItems pointing at FileUtil.SAVE_DIR +
            // "/file/<id>.bit". For example, id "a1" gives SAVE_DIR/file/a1.bit.
            ArrayList<HashMap> value = (ArrayList<HashMap>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (value != null && value.size() > 0) {
                for (int i = 0; i < value.size(); i++) {
                    HashMap hashMap = value.get(i);
                    String extendinfo = (String) hashMap.get("extendinfo");
                    if (extendinfo.contains("RECORD_02_SIDE_02")) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = (String) hashMap.get("id");
                        imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit").getAbsolutePath();
                        ren.add(imageItem);
                    }
                }
            }
            if (ren != null || ren.size() > 0) {
                jiXieAttachments.addAll(ren);

            }
            // Passes true as the third argument here, while modes 103 and 102 pass false.
            gridAdapter = new PangZhanJiXieGridAdapter(mContext, jiXieAttachments, true);
            jixie_gridview.setAdapter(gridAdapter);
            jixie_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // In view mode, tapping the add cell only shows a toast, and no picture can be
                    // added.
                    if (i == jiXieAttachments.size()) {
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        // The viewer receives the whole list and the tapped index, so it can page
                        // through every image.
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", jiXieAttachments);
                        intent.putExtra("image_index", i);
                        startActivity(intent);
                    }
                }
            });
        // 103: 修改
        } else if (look == 103) {
            // Edit mode loads the same values as view mode but leaves every input enabled.
            backfill_machine_edit_road_roller.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/光轮压路机", PangzhanUtil.CURRENT_DATA)));
            backfill_machine_edit_shake.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/震动压路机", PangzhanUtil.CURRENT_DATA)));
            backfill_machine_edit_breaststroke.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/蛙式打夯机", PangzhanUtil.CURRENT_DATA)));
            backfill_machine_edit_diesel.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/柴油打夯机", PangzhanUtil.CURRENT_DATA)));
            backfill_machine_edit_artificial.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/人工打夯机", PangzhanUtil.CURRENT_DATA)));

            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/是否满足施工组织要求", PangzhanUtil.CURRENT_DATA)).equals("已")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }

            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA)).equals("不")) {
                check_text_view2.setChecked(false);
            } else {
                check_text_view2.setChecked(true);
            }
            // Stored images are kept in ren as well as the grid list, so saving can mark the
            // originals DEL.
            jiXieAttachments = Bimp_map.getJiXieAttachments();
            ren = new ArrayList<>();
            ArrayList<HashMap> value = (ArrayList<HashMap>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (value != null && value.size() > 0) {
                for (int i = 0; i < value.size(); i++) {
                    HashMap hashMap = value.get(i);
                    String extendinfo = (String) hashMap.get("extendinfo");
                    if (extendinfo.contains("RECORD_02_SIDE_02")) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = (String) hashMap.get("id");
                        imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit").getAbsolutePath();
                        ren.add(imageItem);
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
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Tapping the add cell without camera permission requests
                    // ConstantValue.permission with code 321, which onRequestPermissionsResult
                    // handles. Otherwise it offers a choice between album and camera.
                    if (i == jiXieAttachments.size()) {
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(BackFillMachineInfoFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", jiXieAttachments);
                        intent.putExtra("image_index", i);
                        startActivity(intent);
                    }
                }
            });

        // 102: 新增
        } else if (look == 102) {
            // A new record merges no stored images and leaves ren null.
            jiXieAttachments = Bimp_map.getJiXieAttachments();
            gridAdapter = new PangZhanJiXieGridAdapter(mContext, jiXieAttachments, false);
            jixie_gridview.setAdapter(gridAdapter);
            jixie_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i == jiXieAttachments.size()) {
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(BackFillMachineInfoFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", jiXieAttachments);
                        intent.putExtra("image_index", i);
                        startActivity(intent);
                    }
                }
            });

            // Both boxes start checked, so an untouched new record saves "已" for the first and an
            // empty string for the second.
            check_text_view1.setChecked(true);
            check_text_view2.setChecked(true);
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These request codes match startActivityForResult in camera() (1020) and selectPicture()
        // (1030).
        switch (requestCode) {
            // 拍照
            case 1020:
                if (resultCode == Activity.RESULT_OK) {
                    // A capture is dropped without any message once the grid already holds 9
                    // images.
                    if (jiXieAttachments.size() < 9) {
                        try {

                            // Builds a thumbnail from the raw capture, passing the current
                            // location, and points mCameraFilePath at that thumbnail.
                            mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();

                            // The returned path is relative to FileUtil.SAVE_DIR. An empty result
                            // stops here, before anything is added to the grid.
                            String local_path = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                            if (TextUtils.isEmpty(local_path)) {
                                showShortToast("保存图片失败");
                                return;
                            }

                            ImageItem imageItem = new ImageItem();
                            // Stores the absolute path, which writeSaveAttachment later passes to
                            // AddAttachment.
                            imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/" + local_path).getAbsolutePath();
                            imageItem.isExists = false; // 不是本地已有的图片
                            jiXieAttachments.add(imageItem);

                            // Redraws the grid so the new image appears and the add cell moves one
                            // position.
                            gridAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("保存图片失败");
                        }
                    }

                }
                break;
            // Album selection adds nothing to the list in this class. On success the grid is only
            // redrawn from jiXieAttachments.
            case 1030:
                if (resultCode == Activity.RESULT_OK) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    private void camera() {
        String path = FileUtil.PIC_DIR;
        // The file name is the current time in milliseconds, so two captures in the same
        // millisecond would share a name.
        String imageName = System.currentTimeMillis() + ".jpg";//设置文件名
        FileUtil.mkFiledirs(path);//如果里面存在此文件夹则不新建
        // Kept in the field so onActivityResult can find the captured file.
        mCameraFilePath = path + File.separator + imageName;
        Intent intent = CommonUtils.setCamera(mContext, mCameraFilePath);
        startActivityForResult(intent, 1020);
    }

    private void selectPicture() {
        String[] menus = {"相册", "拍照"};
        // Choice 0 opens the album picker with request 1030. Any other choice starts the camera
        // with request 1020.
        new AlertDialog.Builder(mContext).setTitle("选择图片").setItems(menus, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent it = new Intent(mContext, PangZhanActivity.class);
                    it.putExtra("type", "JIXIE");
                    startActivityForResult(it, 1030);
                } else {
                    camera();
                }
            }
        }).create().show();
    }

    @Override
    public void saveData2DB() {

        // Text is trimmed before storing, so an empty field is saved as an empty string.
        PangzhanUtil.setValue("recordinfo_json/机械/光轮压路机", PangzhanUtil.CURRENT_DATA, backfill_machine_edit_road_roller.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/震动压路机", PangzhanUtil.CURRENT_DATA, backfill_machine_edit_shake.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/蛙式打夯机", PangzhanUtil.CURRENT_DATA, backfill_machine_edit_breaststroke.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/柴油打夯机", PangzhanUtil.CURRENT_DATA, backfill_machine_edit_diesel.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/机械/人工打夯机", PangzhanUtil.CURRENT_DATA, backfill_machine_edit_artificial.getText().toString().trim());

        // Writes the same "已"/"未" values that look() checks for when filling the first box.
        if (check_text_view1.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/机械/是否满足施工组织要求", PangzhanUtil.CURRENT_DATA, "已");
        } else {
            PangzhanUtil.setValue("recordinfo_json/机械/是否满足施工组织要求", PangzhanUtil.CURRENT_DATA, "未");
        }


        // An empty string means normal. look() shows anything except "不" as checked.
        if (check_text_view2.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA, "");

        } else {
            PangzhanUtil.setValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA, "不");

        }

        // Attachments are written after the text values, in both modes 102 and 103.
        writeSaveAttachment();
    }

    private void writeSaveAttachment() {
        //原来的附件，在原来的地方标记为删除
        if (ren != null && ren.size() > 0) {
            // Each previously stored image is flagged DEL in the local DB rather than removed.
            // Every id in ren must match a stored row, because the result of getAttachment is used
            // without a null check.
            for (int i = 0; i < ren.size(); i++) {
                String id = ren.get(i).imageId;
                Attachment attachment = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(id);
                attachment.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
            }

        }

        //上面删除了,然后重新添加全部附件
        if (jiXieAttachments != null && jiXieAttachments.size() > 0) {

            // Every image now in the grid, whether old or new, goes to AddAttachment with the
            // RECORD_02_SIDE_02 tag. This includes the ones just marked DEL above.
            for (ImageItem imageItem : jiXieAttachments) {
                PangzhanUtil.AddAttachment(imageItem.imagePath, "", "RECORD_02_SIDE_02");


            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 321, which the grid's add cell uses, is handled here.
        if (321 == requestCode) {
            // Checks every permission in ConstantValue.permission again instead of reading
            // grantResults. A single missing permission blocks the camera.
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (String permission : ConstantValue.permission) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                }
            }
            // When everything is granted, the camera opens directly and skips the album/camera
            // choice that selectPicture offers.
            if (isAllGranted) {
                // 如果所有的权限都授予了, 则打开相机
                camera();
            } else {
                // 提示用户在设置中打开权限
                showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
            }
            // Returns without further handling once code 321 is dealt with.
            return;
        }
    }
}
