/*
 * Shows and edits the machinery part of a supervision record, which is kept in the shared map
 * PangzhanUtil.CURRENT_DATA. initView first starts a one-off location fix and binds the views,
 * then outEnter branches on the EDIT_TYPE intent extra: 101 loads the record read-only, 103 loads
 * it for editing, and 102 starts empty with both checks ticked. Photos are added through a dialog
 * (album or camera), guarded by the permission callback with request code 321, and come back
 * through onActivityResult. saveData2DB writes the fields back under the "recordinfo_json/机械/"
 * keys and then rewrites the photo attachments, so it needs outEnter to have filled the photo
 * lists.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.commonuse;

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
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;
import com.bratenor.nsc1.views.CheckTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *   mixer truck    Sand car    forklift
 * 机械
 */
public class CommonMachineInfoFragment extends BaseFragment {

    /**
     * Unit-count inputs for the three machines, stored under the keys for devices 1 to 3.
     */
    private EditText Mixer_Truck                               //Mixer_Truck
            , Sand_car, forklift;
    /**
     * Name inputs for the same three machines; cheming1 pairs with Mixer_Truck, cheming2 with
     * Sand_car, cheming3 with forklift.
     */
    private EditText fragment_common_machine_info_cheming1//名称
            ,fragment_common_machine_info_cheming2,fragment_common_machine_info_cheming3;
       //机械是否满足施工组织需要
    private CheckTextView check_text_view1,check_text_view2;

    private AutoMeasureGridView jixie_gridview;
    /**
     * Photos shown in the grid and saved by writeSaveAttachment; in modes 101 and 103 it holds the
     * record's stored photos plus any new ones.
     */
    private ArrayList<ImageItem> jiXieAttachments;                   // 机械照片
    private PangZhanJiXieGridAdapter gridAdapter;
    /**
     * Set by camera() before the camera starts and read again in onActivityResult, so it must hold
     * the target path across the round trip.
     */
    private String mCameraFilePath = "";                          //拍照用到的路径
    /**
     * The record's stored photos whose extendinfo carries the machinery tag; stays null in mode
     * 102, which leaves writeSaveAttachment with nothing to mark deleted.
     */
    private ArrayList<ImageItem> jixie;                               //机械信息图片集合
    /**
     * EDIT_TYPE value read in outEnter; 102 when the extra is absent.
     */
    private int look;
    /**
     * Last location fix, passed to BitmapUtils.getThumbnailFile for each camera photo; stays null
     * if GPS is off or no fix has arrived yet.
     */
    private TencentLocation location = null;
    public CommonMachineInfoFragment() {
    }

    /**
     * Requests a location first so a fix may be ready before a photo is taken, then binds the
     * views and hands over to outEnter.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        //  GPS 请求位置
        //判断GPS模块是否开启
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; with GPS off the request is skipped entirely.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                TencentLocationManager mLocationManager = TencentLocationManager.getInstance(getActivity());
                // A single fresh fix is requested with callbacks on the main looper, so the
                // location field is written on the UI thread.
                mLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        CommonMachineInfoFragment.this.location = tencentLocation;//获取到GPS坐标，并赋值给本地全局变量
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {

                    }
                }, Looper.getMainLooper());
            } catch (Exception e) {
                // A failing location request is only logged; the screen still loads with location
                // left null.
                e.printStackTrace();
            }
        } else { //地理位置灰常重要，要是没有开启定位功能，则位置会为null
            location = null;
            Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }
        // All views must be bound before outEnter, which fills and disables them.
        Mixer_Truck = (EditText) rootView.findViewById(R.id.Mixer_Truck);
        Sand_car = (EditText) rootView.findViewById(R.id.Sand_car);
        forklift = (EditText) rootView.findViewById(R.id.forklift);
        fragment_common_machine_info_cheming1 = (EditText) rootView.findViewById(R.id.fragment_common_machine_info_cheming1);
        fragment_common_machine_info_cheming2 = (EditText) rootView.findViewById(R.id.fragment_common_machine_info_cheming2);
        fragment_common_machine_info_cheming3 = (EditText) rootView.findViewById(R.id.fragment_common_machine_info_cheming3);

        check_text_view1 = (CheckTextView) rootView.findViewById(R.id.check_text_view1);
        check_text_view2 = (CheckTextView) rootView.findViewById(R.id.check_text_view2);

        jixie_gridview = (AutoMeasureGridView) rootView.findViewById(R.id.jixie_gridview);
        // Drops any list from a previous view creation; outEnter assigns a new one in each of the
        // three known modes, while any other EDIT_TYPE leaves it null and creates no adapter.
        if (jiXieAttachments != null) {
            jiXieAttachments = null;
        }
        outEnter();

    }


    @Override
    public int getContentView() {
        return R.layout.fragment_common_machine_info;
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }


    /**
     * 进入之前界面
     */
    private void outEnter() {
        // 101 shows stored values read-only, 103 shows them editable, 102 starts a new entry.
        look = getActivity().getIntent().getIntExtra("EDIT_TYPE", 102);
        if (look == 101) {
            // Counts are read back through StringUtil.trim with the extra arguments null and "台".
            Mixer_Truck.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备1台数", PangzhanUtil.CURRENT_DATA), null, "台"));                     //"设备1台数"
            Sand_car.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备2台数", PangzhanUtil.CURRENT_DATA), null, "台"));                       //"设备2台数"
            forklift.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备3台数", PangzhanUtil.CURRENT_DATA), null, "台"));                                           //"设备3台数"
            fragment_common_machine_info_cheming1.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备1名称", PangzhanUtil.CURRENT_DATA)));       //"设备1名称"
            fragment_common_machine_info_cheming2.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备2名称", PangzhanUtil.CURRENT_DATA)));       //"设备2名称"
            fragment_common_machine_info_cheming3.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备3名称", PangzhanUtil.CURRENT_DATA)));       //"设备3名称"

            // Read-only mode disables every input and both checks, but the grid still opens
            // photos.
            Mixer_Truck.setEnabled(false);
            Sand_car.setEnabled(false);
            fragment_common_machine_info_cheming1.setEnabled(false);

            forklift.setEnabled(false);
            fragment_common_machine_info_cheming2.setEnabled(false);
            fragment_common_machine_info_cheming3.setEnabled(false);
            check_text_view1.setEnabled(false);
            check_text_view2.setEnabled(false);
            // Ticked only when the stored value is exactly "已", matching what saveData2DB writes;
            // a missing or empty value leaves it unticked.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA)).equals("已")) {        //"是否满足施工组织需要"
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }

            // Inverted test: ticked unless the stored value is "不", so a missing value shows
            // ticked; saveData2DB writes " " for ticked.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA)).equals("不")) {   //"上述各项机械设备运转是否正常"
                check_text_view2.setChecked(false);
            } else {
                check_text_view2.setChecked(true);
            }
            // The grid list comes from Bimp_map, and the record's machinery photos are appended to
            // it below.
            jiXieAttachments = Bimp_map.getJiXieAttachments();
            jixie = new ArrayList<>();
            // Each entry of "recordfilepath_json" is a map whose extendinfo names the record
            // section the file belongs to.
            ArrayList<HashMap> jixieList = (ArrayList<HashMap>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (jixieList != null && jixieList.size() > 0) {
                for (int i = 0; i < jixieList.size(); i++) {
                    HashMap hashMap = jixieList.get(i);
                    String extendinfo = (String) hashMap.get("extendinfo");//判断为机械的图片
                    // Only files tagged "RECORD_02_SIDE_02" belong to the machinery section.
                    if (extendinfo.contains("RECORD_02_SIDE_02")) {
                        ImageItem item = new ImageItem();
                        item.imageId = (String) hashMap.get("id");//id
                        // The local file name is built from the attachment id; for id "abc" the
                        // path is FileUtil.SAVE_DIR + "/file/abc.bit".
                        String fileName = FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(item.imageId) + ".bit";
                        File resultFile = new File(fileName);
                        item.imagePath = resultFile.getAbsolutePath();
                        jixie.add(item);
                    }
                }
            }
            // jixie was just created above, so the condition holds and the stored photos are
            // always appended.
            if (jixie != null || jixie.size() > 0) {
                jiXieAttachments.addAll(jixie);
            }
            // The third argument is true only here in read-only mode and false in modes 103 and
            // 102.
            gridAdapter = new PangZhanJiXieGridAdapter(mContext, jiXieAttachments, true);
            jixie_gridview.setAdapter(gridAdapter);
            jixie_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A position equal to the list size is the cell after the last photo; here it
                    // only shows a toast, while any other position opens the viewer at that index.
                    if (position == jiXieAttachments.size()) {
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", jiXieAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 103) {
            // Loads the same values as mode 101 but leaves every input and check enabled.
            Mixer_Truck.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备1台数", PangzhanUtil.CURRENT_DATA), null, "台"));                     //"设备1台数"
            Sand_car.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备2台数", PangzhanUtil.CURRENT_DATA), null, "台"));                       //"设备2台数"
            forklift.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备3台数", PangzhanUtil.CURRENT_DATA), null, "台"));                                           //"设备3台数"
            fragment_common_machine_info_cheming1.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备1名称", PangzhanUtil.CURRENT_DATA)));       //"设备1名称"
            fragment_common_machine_info_cheming2.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备2名称", PangzhanUtil.CURRENT_DATA)));       //"设备2名称"
            fragment_common_machine_info_cheming3.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/设备3名称", PangzhanUtil.CURRENT_DATA)));       //"设备3名称"
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA)).equals("已")) {        //"是否满足施工组织需要"
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }

            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA)).equals("不")) {   //"上述各项机械设备运转是否正常"
                check_text_view2.setChecked(false);
            } else {
                check_text_view2.setChecked(true);
            }
            jiXieAttachments = Bimp_map.getJiXieAttachments();
            jixie = new ArrayList<>();
            ArrayList<HashMap> jixieList = (ArrayList<HashMap>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (jixieList != null && jixieList.size() > 0) {
                for (int i = 0; i < jixieList.size(); i++) {
                    HashMap hashMap = jixieList.get(i);
                    String extendinfo = (String) hashMap.get("extendinfo");//判断为机械的图片  //"RECORD_02_SIDE_02"
                    if (extendinfo.contains("RECORD_02_SIDE_02")) {
                        ImageItem item = new ImageItem();
                        item.imageId = (String) hashMap.get("id");//id
                        String fileName = FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(item.imageId) + ".bit";
                        File resultFile = new File(fileName);
                        item.imagePath = resultFile.getAbsolutePath();
                        jixie.add(item);
                    }
                }
            }
            if (jixie != null || jixie.size() > 0) {
                jiXieAttachments.addAll(jixie);
            }
            // Same adapter as the read-only mode but with the flag false.
            gridAdapter = new PangZhanJiXieGridAdapter(mContext, jiXieAttachments, false);
            jixie_gridview.setAdapter(gridAdapter);
            jixie_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == jiXieAttachments.size()) {
                        // The cell past the last photo adds a picture: without camera permission
                        // it requests ConstantValue.permission with code 321, otherwise it offers
                        // album or camera.
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(CommonMachineInfoFragment.this, ConstantValue.permission, 321);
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
            // New-entry mode: only the Bimp_map list is used, with no stored photos and no jixie.
            jiXieAttachments = Bimp_map.getJiXieAttachments();
            gridAdapter = new PangZhanJiXieGridAdapter(mContext, jiXieAttachments, false);
            jixie_gridview.setAdapter(gridAdapter);
            jixie_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == jiXieAttachments.size()) {
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(CommonMachineInfoFragment.this, ConstantValue.permission, 321);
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
            // A new entry starts with both checks ticked, which saves as "已" and " ".
            check_text_view1.setChecked(true);
            check_text_view2.setChecked(true);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match those used in camera() (1020) and selectPicture() (1030).
        switch (requestCode) {
            case 1020://系统相机
                // -1 is Activity.RESULT_OK; a cancelled capture changes nothing.
                if (resultCode == -1) {
                    // At most 9 photos; with 9 already present a new capture is dropped without a
                    // message.
                    if (jiXieAttachments.size() < 9) { //最多选择9个图片
                        try {
                            // The raw capture is turned into a thumbnail file, given the current
                            // location and 1000 as arguments, and the field now points to that
                            // file.
                            mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();
                            // An empty return is treated as a failed save and nothing is added.
                            String ss = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");//保存
                            if (TextUtils.isEmpty(ss)) {    //验证文件保存正确性
                                showShortToast("保存图片失败");
                                return;
                            }
                            ImageItem item = new ImageItem();
                            // The saved name is relative to FileUtil.SAVE_DIR, so for "tmp/x.jpg"
                            // the path becomes SAVE_DIR + "/tmp/x.jpg".
                            item.imagePath = new File(FileUtil.SAVE_DIR +"/"+ ss).getAbsolutePath();
                            // A new photo is marked not existing and gets a fresh UUID, unlike the
                            // stored photos, which keep their attachment ids.
                            item.isExists = false;
                            item.imageId = Utils.getUUID();
                            jiXieAttachments.add(item);
                            gridAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("保存图片失败");
                        }
                    }
                }
                break;
            case 1030://从相册选择图片
                if (resultCode == -1) {
                    // Only the grid is redrawn; nothing is added here, so photos picked in the
                    // album must already be in the list the adapter holds.
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 利用系统自带的相机应用:拍照交给系统来处理
     */
    private void camera() {
        // The picture folder is created first so the camera has somewhere to write.
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        // The name uses the current millisecond time, for example PIC_DIR/<millis>.jpg, so
        // successive shots do not overwrite each other.
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        Intent data = CommonUtils.setCamera(mContext, mCameraFilePath);
        // Code 1020 routes the result to the camera branch of onActivityResult.
        startActivityForResult(data, 1020);
    }

    /**
     * 选择图片：相册或拍照
     */
    private void selectPicture() {
        // Index 0 opens the album picker and index 1 the camera, matching the order of this array.
        String[] items = new String[]{"相册", "拍照"};
        new AlertDialog.Builder(mContext)
                .setTitle("选择图片")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The album picker gets type "JIXIE" and request code 1030.
                        if (which == 0) {
                            Intent intent = new Intent(mContext, PangZhanActivity.class);
                            intent.putExtra("type", "JIXIE");
                            startActivityForResult(intent, 1030);
                        } else {
                            camera();
                        }
                    }
                })
                .create().show();
    }

    /**
     * 保存数据到数据库中
     */
    @Override
    public void saveData2DB() {
        // Values are trimmed before storing; trim with no extra arguments is applied on load, so
        // an empty input is stored as an empty string.
        PangzhanUtil.setValue("recordinfo_json/机械/设备1台数", PangzhanUtil.CURRENT_DATA, Mixer_Truck.getText().toString().trim());       //"设备1台数:
        PangzhanUtil.setValue("recordinfo_json/机械/设备2台数", PangzhanUtil.CURRENT_DATA, Sand_car.getText().toString().trim());         //"设备2台数:
        PangzhanUtil.setValue("recordinfo_json/机械/设备3台数", PangzhanUtil.CURRENT_DATA, forklift.getText().toString().trim());                             //"设备3台数:
        PangzhanUtil.setValue("recordinfo_json/机械/设备1名称", PangzhanUtil.CURRENT_DATA, fragment_common_machine_info_cheming1.getText().toString().trim());   //"设备1名称:
        PangzhanUtil.setValue("recordinfo_json/机械/设备2名称", PangzhanUtil.CURRENT_DATA, fragment_common_machine_info_cheming2.getText().toString().trim());   //"设备2名称:
        PangzhanUtil.setValue("recordinfo_json/机械/设备3名称", PangzhanUtil.CURRENT_DATA, fragment_common_machine_info_cheming3.getText().toString().trim());   //"设备3名称:

        // The first check stores "已" or "未"; outEnter ticks it only for "已".
        if (check_text_view1.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/机械/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "已");        //"是否满足施工组织需要
        } else {
            PangzhanUtil.setValue("recordinfo_json/机械/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "未");        //"是否满足施工组织需要
        }

        // The second check stores " " when ticked and "不" when not; outEnter ticks it for anything
        // except "不".
        if (check_text_view2.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA, " ");   //"上述各项机械设备运转是否正常
        } else {
            PangzhanUtil.setValue("recordinfo_json/机械/上述各项机械设备运转是否正常", PangzhanUtil.CURRENT_DATA, "不");   //"上述各项机械设备运转是否正常
        }
        // Photos are written after the fields, which completes the save.
        writeSaveAttachment();  //保存并删除图片
    }


    /**
     * 保存修改的附件表
     */
    private void writeSaveAttachment() {
        //删除附件
        if (jixie != null && jixie.size() > 0) {
            // Every stored machinery attachment loaded in outEnter is looked up by id, flagged
            // "DEL" and saved back, whether or not it was removed from the grid.
            for (int i = 0; i < jixie.size(); i++) {
                String filePaths = jixie.get(i).imageId;
                Attachment att = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(filePaths);
                // The flag is set on whatever getAttachment returns for that id and then saved.
                att.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(att);
            }
        }

        // Every photo still in the grid, stored or new, is then added again by its local path with
        // the machinery tag, so kept photos come back as new entries while their old rows stay
        // flagged "DEL".
        if (jiXieAttachments != null && jiXieAttachments.size() > 0) {
            for (ImageItem item : jiXieAttachments) {
                String path = item.imagePath;
                //保存附属文件 到 本地数据库
                PangzhanUtil.AddAttachment(path, "", "RECORD_02_SIDE_02");      //"RECORD_02_SIDE_02"
            }
        }
    }

    /******************* 拍照照片 检查权限 ************************/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 321:
                // The result is judged by checking each permission again rather than reading
                // grantResults; one missing permission is enough to fail.
                boolean isHaveRead = true;              //是否已获取全部权限，默认为true
                for (String permiss : ConstantValue.permission) {
                    if (ContextCompat.checkSelfPermission(getActivity(), permiss) != PackageManager.PERMISSION_GRANTED) {
                        isHaveRead = false;
                        break;
                    }
                }
                if (!isHaveRead) {
                    // The toast points the user to the system settings to grant the missing
                    // permissions.
                    showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
                } else {
                    // Once every permission is granted the camera opens at once, skipping the
                    // album-or-camera dialog.
                    camera();
                }
                break;
        }
    }

}
