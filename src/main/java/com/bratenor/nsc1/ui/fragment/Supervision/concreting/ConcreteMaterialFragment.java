/*
 * Shows the concrete raw-material inspection section of a supervision record: four rows open
 * detail screens and a grid holds up to nine photo attachments. The EDIT_TYPE extra picks view,
 * edit or new mode, which decides how the grid is filled and what tapping its extra cell does. A
 * one-shot location request made at start fills a shared field that is later stamped onto camera
 * thumbnails. The camera flow runs from the picker dialog or permission callback through camera(),
 * which records a file path, to onActivityResult, which turns that path into a grid item. On save,
 * attachments loaded from the record are marked deleted and every grid item is written back under
 * one tag.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.concreting;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.bratenor.nsc1.ui.activity.material.ConcreteBlockSampling;
import com.bratenor.nsc1.ui.activity.material.ConcreteCollapseActivity;
import com.bratenor.nsc1.ui.activity.material.ConcreteDesignNumber;
import com.bratenor.nsc1.ui.activity.material.ConcreteTemperature;
import com.bratenor.nsc1.ui.activity.picture.PangZhanActivity;
import com.bratenor.nsc1.ui.activity.supervision.ConcreteOpusFacereActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.PangzhanUtil;
import com.bratenor.nsc1.util.PermissionUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Host activity must be a ConcreteOpusFacereActivity, since onClick casts getActivity() to it to
 * read its look, modificy and write flags.
 */
public class ConcreteMaterialFragment extends BaseFragment implements View.OnClickListener{

    private RelativeLayout desigNumbeRl;
    private RelativeLayout collapDseegreeRl;
    private RelativeLayout temperatureRl;
    private RelativeLayout samplingRl;
    private AutoMeasureGridView wuliao_gridview;
    private PangZhanWuLiaoGridAdapter gridAdapter;
    /**
     * Taken from Bimp_map.getWuLiaoAttachments() in initView; it backs the grid adapter, grows on
     * camera returns and is read by writeSaveAttachment.
     */
    private ArrayList<ImageItem> wuLiaoAttachments;// 预览方式
    /**
     * Set by camera() before the camera starts and read back in onActivityResult, where it is
     * replaced by the thumbnail file's path.
     */
    private String mCameraFilePath = "";
    /**
     * Attachments found in the loaded record in view and edit modes; it stays null in new mode, so
     * saving then deletes nothing.
     */
    private ArrayList<ImageItem> wuliao;
    /**
     * Holds the EDIT_TYPE extra; a value other than 101, 102 or 103 leaves the grid without an
     * adapter or click listener.
     */
    private int look;
    /**
     * Filled asynchronously by the location listener, so it may still be null when a photo comes
     * back; it is passed as is to the thumbnail builder.
     */
    private TencentLocation location = null;

    @Override
    public int getContentView() {
        return R.layout.fragment_concrete_material_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Started first so the single location fix has the most time to arrive before the user can
        // take a photo.
        initLocation();
        desigNumbeRl = (RelativeLayout) rootView.findViewById(R.id.design_number_rl);
        collapDseegreeRl = (RelativeLayout) rootView.findViewById(R.id.collapse_degree_rl);
        temperatureRl = (RelativeLayout) rootView.findViewById(R.id.temperature_rl);
        samplingRl = (RelativeLayout) rootView.findViewById(R.id.sampling_rl);
        wuliao_gridview = (AutoMeasureGridView) rootView.findViewById(R.id.wuliao_gridview);
        if (wuLiaoAttachments != null) {
            wuLiaoAttachments = null;
        }
        //101:查看     102:新增     103:编辑
        look = getActivity().getIntent().getIntExtra("EDIT_TYPE", 102);
        if (look == 101) {
            wuLiaoAttachments = Bimp_map.getWuLiaoAttachments();
            wuliao = new ArrayList<>();
            // Each entry is a map read for its extendinfo and id keys; only entries whose
            // extendinfo contains RECORD_02_SIDE_03 belong to this section.
            ArrayList<HashMap<String, String>> recordfile = (ArrayList<HashMap<String, String>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (recordfile != null && recordfile.size() > 0){
                for (int i = 0 ; i < recordfile.size() ; i++){
                    HashMap<String, String> attachment = recordfile.get(i);
                    String attaObjectCode = attachment.get("extendinfo");
                    boolean isQian = attaObjectCode.contains("RECORD_02_SIDE_03");
                    if (isQian) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = attachment.get("id");
                        // Local path is SAVE_DIR + "/file/" + id + ".bit"; for an id abc that
                        // StringUtil.trim leaves as is, it becomes SAVE_DIR/file/abc.bit.
                        imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit").getAbsolutePath();
                        wuliao.add(imageItem);
                    }
                }
            }
            if (wuliao != null || wuliao.size() > 0) {
                // Appends the record's attachments to the list the adapter is given on the next
                // line, so the grid shows them.
                wuLiaoAttachments.addAll(wuliao);
            }
            // The adapter gets true in this view branch and false in the edit and new branches.
            gridAdapter = new PangZhanWuLiaoGridAdapter(mContext, wuLiaoAttachments, true);
            wuliao_gridview.setAdapter(gridAdapter);
            wuliao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A position equal to the list size is the cell after the last image; in view
                    // mode it only shows a toast and opens nothing.
                    if (position == wuLiaoAttachments.size()) {//不可以操作
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        // Any image cell opens the full-screen viewer with the whole list and the
                        // tapped index.
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", wuLiaoAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 103) {
            // Edit mode loads the record's attachments the same way as view mode, but its extra
            // cell opens the picker.
            wuLiaoAttachments = Bimp_map.getWuLiaoAttachments();
            wuliao = new ArrayList<>();
            ArrayList<HashMap<String, String>> recordfile = (ArrayList<HashMap<String, String>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (recordfile != null && recordfile.size() > 0){
                for (int i = 0 ; i < recordfile.size() ; i++){
                    HashMap<String, String> attachment = recordfile.get(i);
                    String attaObjectCode = attachment.get("extendinfo");
                    boolean isQian = attaObjectCode.contains("RECORD_02_SIDE_03");
                    if (isQian) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = attachment.get("id");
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
                        // Without camera permission it requests every permission in
                        // ConstantValue.permission under code 321; the callback then goes straight
                        // to camera() rather than the dialog.
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(ConcreteMaterialFragment.this, ConstantValue
                                    .permission, 321);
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
        } else if (look == 102) {
            // New mode starts from the Bimp_map list alone and loads nothing from the record.
            wuLiaoAttachments = Bimp_map.getWuLiaoAttachments();
            gridAdapter = new PangZhanWuLiaoGridAdapter(mContext, wuLiaoAttachments, false);
            wuliao_gridview.setAdapter(gridAdapter);
            wuliao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == wuLiaoAttachments.size()) {
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(ConcreteMaterialFragment.this, ConstantValue
                                    .permission, 321);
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
        }
    }

    @SuppressLint("MissingPermission")
    private void initLocation() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context
                .LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            try {
                TencentLocationManager locationManager1 = TencentLocationManager.getInstance(getActivity());
                // No request object is passed; only onLocationChanged does anything, and status
                // updates are ignored.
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
                // On an exception the field keeps its current value, which is null unless an
                // earlier fix arrived.
                e.printStackTrace();
            }
        } else {
            // With GPS off the location is cleared and a long toast asks the user to switch
            // location on in settings.
            location = null;
            Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关", Toast
                    .LENGTH_LONG).show();
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // All four rows share this fragment's onClick, which switches on the view id.
        desigNumbeRl.setOnClickListener(this);
        collapDseegreeRl.setOnClickListener(this);
        temperatureRl.setOnClickListener(this);
        samplingRl.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1020://拍照返回
                // A camera result is used only on RESULT_OK and while the grid has fewer than 9
                // items; a photo taken when it already holds 9 is dropped without a message.
                if (resultCode == Activity.RESULT_OK) {
                    if (wuLiaoAttachments.size() < 9) {
                        try {
                            // Builds a thumbnail of the captured file with the current location
                            // and passes 1000 through unchanged; the path now points at the
                            // thumbnail file.
                            mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath,
                                    1000).file.toString();
                            //保存路径
                            String savePath = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                            // An empty save path means the copy failed, so nothing is added to the
                            // grid.
                            if (TextUtils.isEmpty(savePath)) {
                                showShortToast("保存图片失败");
                                return;
                            }
                            ImageItem addData = new ImageItem();

                            // The saved path is relative to SAVE_DIR and is made absolute;
                            // isExists is set false on this newly captured item.
                            addData.imagePath = new File(FileUtil.SAVE_DIR + "/" + savePath).getAbsolutePath();
                            addData.isExists = false;
                            wuLiaoAttachments.add(addData);
                            gridAdapter.notifyDataSetChanged();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showShortToast("保存图片失败");
                        }
                    }
                }
                break;
            //从相册返回
            case 1030:
                if (resultCode == Activity.RESULT_OK) {
                    // No item is added here; only the grid is redrawn, so it shows whatever its
                    // list now holds.
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 调用系统拍照
     */
    private void camera() {
        //创建目录
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        // The file name is the current time in milliseconds, e.g. a clock of 1234 gives
        // PIC_DIR/1234.jpg, read back under request code 1020.
        String file = System.currentTimeMillis() + ".jpg";
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + file;
        // 设置拍照
        Intent intent = CommonUtils.setCamera(mContext, mCameraFilePath);
        // Request code 1020 is the one onActivityResult turns into a grid item.
        startActivityForResult(intent, 1020);
    }

    /**
     * 点击图片选项操作
     */
    private void selectPicture() {
        final CharSequence[] items = {"相册", "拍照"};
        AlertDialog dlg = new AlertDialog.Builder(mContext).setTitle("选择图片").setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Choice 0 opens the album screen with type WULIAO under request 1030; any
                        // other choice starts the camera.
                        if (item == 0) {
                            Intent intent = new Intent(mContext, PangZhanActivity.class);
                            intent.putExtra("type", "WULIAO");
                            startActivityForResult(intent, 1030);
                        } else {
                            //拍照
                            // 调用系统相机
                            camera();
                        }
                    }
                }).create();
        dlg.show();
    }

    @Override
    public void saveData2DB() {
        // Attachments are written before the base class saves, so both land in the same save call.
        writeSaveAttachment();
        super.saveData2DB();
    }

    /**
     * 保存附件表
     */
    private void writeSaveAttachment() {

        // Each attachment loaded from the record is looked up by id and saved with local modify
        // state DEL.
        if (wuliao != null && wuliao.size() > 0) {
            for (int i = 0 ; i < wuliao.size() ; i++){
                String attachmentsId = wuliao.get(i).imageId;
                Attachment attachment = DBStoreHelper.getInstance(NSCApp.getAppContext())
                        .getAttachment(attachmentsId);
                attachment.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
            }
        }

        // Then every item now in the grid, including those loaded from the record, is added again
        // by path under the RECORD_02_SIDE_03 tag.
        if (wuLiaoAttachments != null && wuLiaoAttachments.size() > 0) {
            for (ImageItem a : wuLiaoAttachments) {
                PangzhanUtil.AddAttachment(a.imagePath, "", "RECORD_02_SIDE_03");
            }
        }
    }

    @Override
    public void onClick(View v) {
        ConcreteOpusFacereActivity activity = (ConcreteOpusFacereActivity) getActivity();
        // This local boolean hides the int field of the same name inside this method.
        boolean look = activity.look;
        boolean modificy = activity.modificy;
        boolean write = activity.write;

        Intent intent = null;
        switch (v.getId()){
            //混凝土原材料检验（指定部位）_砼设计强度等级
            case R.id.design_number_rl:
                intent = new Intent(activity, ConcreteDesignNumber.class);
                // Only one flag is sent, in the order look, then modificy, then write; if all are
                // false the screen opens with no flag extra.
                if (look) {
                    intent.putExtra("look", look);
                }else if(modificy){
                    intent.putExtra("modificy",modificy);
                }else if (write){
                    intent.putExtra("write",write);
                }
                startActivity(intent);
                break;
            //混凝土原材料检验（指定部位）_坍落度
            case  R.id.collapse_degree_rl:
                intent = new Intent(activity, ConcreteCollapseActivity.class);
                if (look) {
                    intent.putExtra("look", look);
                }else if(modificy){
                    intent.putExtra("modificy",modificy);
                }else if (write){
                    intent.putExtra("write",write);
                }
                startActivity(intent);
                break;
            //混凝土原材料检验（指定部位）_温度
            case R.id.temperature_rl:
                intent = new Intent(activity,ConcreteTemperature.class);
                if (look) {
                    intent.putExtra("look", look);
                }else if(modificy){
                    intent.putExtra("modificy",modificy);
                }else if (write){
                    intent.putExtra("write",write);
                }
                startActivity(intent);
                break;
            //混凝土原材料检验（指定部位）_砼拌和物取样
            case R.id.sampling_rl:
                intent = new Intent(activity, ConcreteBlockSampling.class);
                if (look) {
                    intent.putExtra("look", look);
                }else if(modificy){
                    intent.putExtra("modificy",modificy);
                }else if (write){
                    intent.putExtra("write",write);
                }
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 321:
                // Rechecks every permission in ConstantValue.permission instead of reading
                // grantResults, so one still denied blocks the camera.
                boolean flag = true;
                for (String s : ConstantValue.permission) {
                    if (ContextCompat.checkSelfPermission(getActivity(), s) != PackageManager
                            .PERMISSION_GRANTED) {
                        flag = false;
                        break;
                    }
                }
                if (!flag) {
                    // Tells the user which settings path to follow to grant the missing
                    // permissions, then returns without opening the camera.
                    showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-示例应用-权限管理-将禁止的权限打开");
                    return;
                }
                // With every permission granted the camera opens directly, skipping the
                // album/camera dialog.
                camera();
                break;
        }
    }
}
