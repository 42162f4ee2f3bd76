/*
 * Backs the materials section of a backfill supervision record. The section holds the maximum dry
 * density, the optimal moisture content, the required compaction coefficient, a check for whether
 * the soil source had a standard compaction test, and a grid of photo attachments. initView starts
 * a one-shot location request, which later stamps camera thumbnails. It then calls look(), which
 * reads the host activity's EDIT_TYPE extra to choose view (101), add (102, the default) or edit
 * (103) mode and fills the fields from the shared PangzhanUtil.CURRENT_DATA map. Album picks,
 * camera shots and stored files all go into the one list returned by
 * Bimp_map.getWuLiaoAttachments(), which also feeds the grid adapter. saveData2DB writes the
 * fields back to CURRENT_DATA under "recordinfo_json/物料/..." paths and registers the attachments
 * with the tag RECORD_02_SIDE_03.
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
import android.widget.RelativeLayout;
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
import com.bratenor.nsc1.ui.activity.material.LayerFillCompactActivity;
import com.bratenor.nsc1.ui.activity.picture.PangZhanActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddBackFillActivity;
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
 * 回填-物料
 * 1.初始化界面
 * 2.附件管理
 * 3.保存数据到内存中
 */
public class BackFillMaterialsFragment extends BaseFragment {

    /**
     * Row that opens the layered fill compaction screen; its click handler is set in initEvents.
     */
    private RelativeLayout layerFillCRl;
    /**
     * Soil-source compaction test flag, stored as the text 已 when checked and 未 when not.
     */
    private CheckTextView check_text_view1;
    private EditText edit_density;
    private EditText edit_moisture_content;
    private EditText percent;
    //附件列表
    private AutoMeasureGridView wuliao_gridview;
    //拍照文件路径
    private String mCameraFilePath = "";
    /**
     * Mode code taken from the EDIT_TYPE extra: 101 view, 102 add, 103 edit; look() is the only
     * reader.
     */
    private int look;
    /**
     * Attachments already on the record, rebuilt from recordfilepath_json in view and edit modes;
     * it is never assigned in add mode, so there writeSaveAttachment skips its deletion pass.
     */
    private ArrayList<ImageItem> wuliao;
    //图库适配器
    private PangZhanWuLiaoGridAdapter gridAdapter;
    /**
     * The shared Bimp_map list behind the grid; it holds stored files plus new album and camera
     * images and is what saveData2DB registers.
     */
    private ArrayList<ImageItem> wuLiaoAttachments;
    //腾讯定位
    private TencentLocation location = null;

    @Override
    public int getContentView() {
        return R.layout.fragment_backfill_materials_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //腾讯定位
        LocationManager locationManager = (LocationManager) getActivity()
                .getSystemService(Context.LOCATION_SERVICE);
        // Location is requested only when the GPS provider is on; otherwise location stays null,
        // the user is asked to enable it, and camera thumbnails are built with a null location.
        boolean gpsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsOpen) {
            try {
                // Asks for a single fresh fix delivered on the main looper; the listener only
                // stores the result, so a photo taken before the fix arrives uses whatever
                // location holds at that moment.
                TencentLocationManager.getInstance(getActivity())
                        .requestSingleFreshLocation(null,
                                new TencentLocationListener() {
                                    @Override
                                    public void onLocationChanged(
                                            TencentLocation tencentLocation, int i,
                                            String s) {
                                        location = tencentLocation;
                                    }


                                    @Override
                                    public void onStatusUpdate(String s, int i, String s1) {

                                    }
                                },
                                Looper.getMainLooper());
            } catch (Exception e) {
                // Failures of the location request are only logged, and the fragment carries on
                // without a location.
                e.printStackTrace();
            }
        } else {
            location = null;
            Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关",
                    Toast.LENGTH_LONG).show();
        }


        layerFillCRl = (RelativeLayout) rootView.findViewById(R.id.layer_fill_c_rl);
        //是否做过标准击实
        check_text_view1 = (CheckTextView) rootView.findViewById(R.id.check_text_view1);
        //最大干密度
        edit_density = (EditText) rootView.findViewById(R.id.edit_density);
        //最佳含水率：
        edit_moisture_content = (EditText) rootView.findViewById(R.id.edit_moisture_content);
        //设计要求压实系数
        percent = (EditText) rootView.findViewById(R.id.percent);

        //附件列表
        wuliao_gridview = (AutoMeasureGridView) rootView.findViewById(R.id.wuliao_gridview);

        // Clears any list reference kept from an earlier view creation; look() reassigns it from
        // Bimp_map in each of its three modes.
        if (wuLiaoAttachments != null) {
            wuLiaoAttachments = null;
        }
        look();
    }

    private void look() {
        //是否是编辑的模式
        look = (int) getActivity().getIntent().getIntExtra("EDIT_TYPE", 102);
        if (look == 101) { //查看界面
            //设置不可编辑
            check_text_view1.setEnabled(false);
            edit_density.setEnabled(false);
            edit_moisture_content.setEnabled(false);
            edit_moisture_content.setEnabled(false);
            check_text_view1.setEnabled(false);
            percent.setEnabled(false);
            //最大干密度
            String max = PangzhanUtil.getStringValue("recordinfo_json/物料/最大干密度", PangzhanUtil.CURRENT_DATA);
            edit_density.setText(StringUtil.trim(max));
            //最佳含水率
            String 最佳含水率 = PangzhanUtil.getStringValue("recordinfo_json/物料/最佳含水率", PangzhanUtil.CURRENT_DATA);
            edit_moisture_content.setText(StringUtil.trim(最佳含水率));
            //设计要求压实系数
            String 设计要求压实系数 = PangzhanUtil.getStringValue("recordinfo_json/物料/设计要求压实系数", PangzhanUtil.CURRENT_DATA);
            percent.setText(StringUtil.trim(设计要求压实系数));
            //所使用土源是否做过标准击实实验
            String 土源 = PangzhanUtil.getStringValue("recordinfo_json/物料/所使用土源是否做过标准击实实验", PangzhanUtil.CURRENT_DATA);
            // Only the exact trimmed text 已 checks the box; any other stored value leaves it
            // unchecked.
            if (StringUtil.trim(土源).equals("已")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }
            //附件
            wuLiaoAttachments = Bimp_map.getWuLiaoAttachments();
            wuliao = new ArrayList<ImageItem>();
            ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    HashMap<String, String> recordfilepath_json2 = list.get(i);
                    // Only entries whose extendinfo contains RECORD_02_SIDE_03 belong to this tab;
                    // each one is found on disk as SAVE_DIR/file/<id>.bit, so id 42 gives
                    // .../file/42.bit. The id is kept so writeSaveAttachment can look up the
                    // database row.
                    if (recordfilepath_json2.get("extendinfo").contains("RECORD_02_SIDE_03")) {
                        ImageItem wuliao1 = new ImageItem();
                        wuliao1.imageId = recordfilepath_json2.get("id");
                        File file = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(wuliao1.imageId) + ".bit");
                        wuliao1.imagePath = file.getAbsolutePath();
                        wuliao.add(wuliao1);
                    }
                }
            }
            if (wuliao != null || wuliao.size() > 0) {
                wuLiaoAttachments.addAll(wuliao); //wuLiaoAttachments:图库；wuliao：物料附件
            }

            // The adapter's last flag is true only in this view branch; edit and add modes pass
            // false.
            gridAdapter = new PangZhanWuLiaoGridAdapter(mContext, wuLiaoAttachments, true);
            wuliao_gridview.setAdapter(gridAdapter);
            //监听点击事件
            wuliao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // A position equal to the list size is the cell after the last attachment; in
                    // view mode it only shows a toast. Any other position opens the full-screen
                    // viewer with the whole list, starting at that index.
                    if (position == wuLiaoAttachments.size()) {
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", wuLiaoAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 103) { //编辑界面
            //最大干密度
            String max = PangzhanUtil.getStringValue("recordinfo_json/物料/最大干密度", PangzhanUtil.CURRENT_DATA);
            // Edit mode loads the same four values as view mode but leaves every field enabled.
            edit_density.setText(StringUtil.trim(max));
            //最佳含水率
            String 最佳含水率 = PangzhanUtil.getStringValue("recordinfo_json/物料/最佳含水率", PangzhanUtil.CURRENT_DATA);
            edit_moisture_content.setText(StringUtil.trim(最佳含水率));
            //设计要求压实系数
            String 设计要求压实系数 = PangzhanUtil.getStringValue("recordinfo_json/物料/设计要求压实系数", PangzhanUtil.CURRENT_DATA);
            percent.setText(StringUtil.trim(设计要求压实系数));
            //所使用土源是否做过标准击实实验
            String 土源 = PangzhanUtil.getStringValue("recordinfo_json/物料/所使用土源是否做过标准击实实验", PangzhanUtil.CURRENT_DATA);
            if (StringUtil.trim(土源).equals("已")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }


            wuLiaoAttachments = Bimp_map.getWuLiaoAttachments();
            wuliao = new ArrayList<ImageItem>();
            ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    HashMap<String, String> map = list.get(i);
                    if (map.get("extendinfo").contains("RECORD_02_SIDE_03")) {
                        ImageItem e = new ImageItem();
                        e.imageId = map.get("id");
                        File file = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(e.imageId) + ".bit");
                        e.imagePath = file.getAbsolutePath();
                        wuliao.add(e);
                    }
                }
            }
            if (wuliao != null || wuliao.size() > 0) {
                wuLiaoAttachments.addAll(wuliao);
            }
            // Same adapter as view mode but with the flag false, matching add mode.
            gridAdapter = new PangZhanWuLiaoGridAdapter(mContext, wuLiaoAttachments, false);
            wuliao_gridview.setAdapter(gridAdapter);
            wuliao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The cell after the last attachment adds a photo. Without camera permission
                    // it requests ConstantValue.permission with code 321, which
                    // onRequestPermissionsResult answers; with it, the album/camera chooser opens.
                    if (position == wuLiaoAttachments.size()) {
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(BackFillMaterialsFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", wuLiaoAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 102) {//新增界面
            // A new record has no stored files, so wuliao is not built and the grid starts from
            // the shared list's current contents.
            wuLiaoAttachments = Bimp_map.getWuLiaoAttachments();
            gridAdapter = new PangZhanWuLiaoGridAdapter(mContext, wuLiaoAttachments, false);
            wuliao_gridview.setAdapter(gridAdapter);
            wuliao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (position == wuLiaoAttachments.size()) {
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(BackFillMaterialsFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", wuLiaoAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
            // A new record starts with the compaction-test box checked.
            check_text_view1.setChecked(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the launches in selectPicture and camera(): 1030 is the album
        // picker, 1020 the camera.
        switch (requestCode) {//相册
            case 1030:
                if (resultCode == Activity.RESULT_OK) {
                    // Nothing is added here for an album result; the grid is only redrawn so it
                    // reflects the shared list's current contents.
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            case 1020://拍照
                if (resultCode == Activity.RESULT_OK) {
                    // Camera results are dropped without a message once the list holds 9 or more
                    // items, which caps camera additions at nine.
                    if (wuLiaoAttachments.size() < 9) {
                        try {
                            // The path that camera() stored before launch is replaced by a
                            // thumbnail built from that capture using the current location and the
                            // value 1000. saveFile then returns the stored file name, and an empty
                            // name is treated as failure.
                            mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();
                            String imageName = FileUtil.saveFile(mCameraFilePath, false, "tmp",
                                    true, true, "");
                            if (TextUtils.isEmpty(imageName)) {
                                showShortToast("保存图片失败");
                                return;
                            }
                            ImageItem wuliao2 = new ImageItem();
                            // The new item points at SAVE_DIR/<returned name>, and no imageId is
                            // set on it.
                            wuliao2.imagePath = new File(FileUtil.SAVE_DIR + "/"
                                    + imageName).getAbsolutePath();
                            wuliao2.isExists = false;
                            wuLiaoAttachments.add(wuliao2);
                            gridAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("保存图片失败");
                        }
                    }
                }
                break;
        }
    }

    // 自定义相机
    private void camera() {
        // Creates the picture directory if needed and names the capture by the current millisecond
        // time, as PIC_DIR/<millis>.jpg. The path is held in the field because onActivityResult
        // reads it from there, not from the returned Intent.
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        startActivityForResult(CommonUtils.setCamera(mContext, mCameraFilePath), 1020);
    }

    private void selectPicture() {
        String[] mList = new String[]{"相册", "拍照"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("选择图片");
        builder.setItems(mList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // Item 0 is the album, handled by PangZhanActivity with type WULIAO under code
                // 1030; item 1 launches the camera.
                if (item == 0) {
                    Intent intent = new Intent(mContext, PangZhanActivity.class);
                    intent.putExtra("type", "WULIAO");
                    startActivityForResult(intent, 1030);
                } else {
                    //点击的事拍照
                    camera();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 将该页面的数据保存到当前的桩号数据data,这样所有菜单页面的数据都保存在桩号数据里面
     */
    @Override
    public void saveData2DB() {
        //最大干密度
        PangzhanUtil.setValue("recordinfo_json/物料/最大干密度", PangzhanUtil.CURRENT_DATA, edit_density.getText().toString().trim() + "");
        //最佳含水率
        PangzhanUtil.setValue("recordinfo_json/物料/最佳含水率", PangzhanUtil.CURRENT_DATA, edit_moisture_content.getText().toString().trim() + "");
        //设计要求压实系数
        PangzhanUtil.setValue("recordinfo_json/物料/设计要求压实系数", PangzhanUtil.CURRENT_DATA, percent.getText().toString().trim() + "");
        //是否做过标准击实实验
        if (check_text_view1.isChecked()) {
            // The two texts written here are the ones look() tests when reloading, so 已 restores a
            // checked box and 未 an unchecked one.
            PangzhanUtil.setValue("recordinfo_json/物料/所使用土源是否做过标准击实实验", PangzhanUtil.CURRENT_DATA, "已");
        } else {
            PangzhanUtil.setValue("recordinfo_json/物料/所使用土源是否做过标准击实实验", PangzhanUtil.CURRENT_DATA, "未");
        }
        // 附件
        writeSaveAttachment();
    }

    /**
     * 附件管理
     */
    private void writeSaveAttachment() {
        // Every stored record attachment is first marked DEL in the local database. Then each item
        // of the shared list, including the stored files that look() re-added, is registered again
        // under RECORD_02_SIDE_03, so the saved set follows what the grid shows.
        if (wuliao != null && wuliao.size() > 0) {
            for (int i = 0; i < wuliao.size(); i++) {
                String imageId = wuliao.get(i).imageId;
                // The row is looked up by the id that look() copied from recordfilepath_json.
                Attachment attachment = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(imageId);
                attachment.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
            }
        }
        if (wuLiaoAttachments != null && wuLiaoAttachments.size() > 0) {
            for (ImageItem item : wuLiaoAttachments) {
                // Each item is registered with an empty second argument and the materials tag that
                // look() filters on when reloading.
                PangzhanUtil.AddAttachment(item.imagePath, "", "RECORD_02_SIDE_03");
            }
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        //检测界面
        layerFillCRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes on at most one mode flag from AddBackFillActivity, checked in the order
                // look, modificy, write; if none is set, the screen opens with no flag. The cast
                // requires that this fragment be hosted by AddBackFillActivity.
                Intent intent = new Intent(mContext, LayerFillCompactActivity.class);
                AddBackFillActivity activity = (AddBackFillActivity) getActivity();
                boolean look = activity.look;
                boolean modificy = activity.modificy;
                boolean write = activity.write;
                if (look == true) {
                    intent.putExtra("look", look);
                } else if (modificy == true) {
                    intent.putExtra("modificy", modificy);
                } else if (write == true) {
                    intent.putExtra("write", write);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 点击拍照权限
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The parent class still receives the result before this fragment handles its own request
        // code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 321:
                boolean flag = true;
                // grantResults is not read; every permission in ConstantValue.permission is
                // checked again. The first one missing stops the loop and shows the settings hint.
                // When all are granted the camera opens directly, skipping the album/camera
                // chooser.
                for (String permission : ConstantValue.permission) {   //检查授权是否全部授权
                    if (!(ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED)) {
                        flag = false;
                        break;
                    }
                }
                if (!flag)
                    showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
                else camera();
        }
    }
}
