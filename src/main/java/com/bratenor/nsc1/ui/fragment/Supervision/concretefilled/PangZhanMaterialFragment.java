/*
 * Fragment for the material section of a concrete-filling supervision record: it shows three rows
 * that open detail screens, plus a grid of material photos. On setup it requests a single location
 * fix and reads the intent's EDIT_TYPE, which decides how the grid is filled and what tapping its
 * trailing cell does. New photos come from the album screen (request 1030) or from the camera
 * (request 1020, reached after a camera permission check with request 321), and they go into the
 * list returned by Bimp_map. On save, stored attachments reloaded into the grid are marked DEL,
 * and then every item in the grid list is added again under the record tag.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.concretefilled;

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
import com.bratenor.nsc1.ui.activity.material.FilledCollapseActivity;
import com.bratenor.nsc1.ui.activity.material.FilledDesignParmActivity;
import com.bratenor.nsc1.ui.activity.material.FilledSamplingActivity;
import com.bratenor.nsc1.ui.activity.picture.PangZhanActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddConcreteFilledActivity;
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
import java.util.List;

/**
 * Needs a host activity of type AddConcreteFilledActivity, because onClick casts getActivity() to
 * it without checking.
 */
public class PangZhanMaterialFragment extends BaseFragment implements View.OnClickListener {


    private RelativeLayout pang_zhan_material_design_number;
    private RelativeLayout pang_zhan_material_Detection;
    private RelativeLayout pang_zhan_material_Sampling;

    private AutoMeasureGridView wuliao_gridview;

    private PangZhanWuLiaoGridAdapter gridAdapter;
    /**
     * List behind the grid adapter and the picture viewer, taken from
     * Bimp_map.getWuLiaoAttachments(). Camera photos are appended to it, and writeSaveAttachment
     * walks it on save.
     */
    private ArrayList<ImageItem> wuLiaoAttachments;
    /**
     * Items rebuilt from the record's stored files in EDIT_TYPE 101 and 103. It stays null in 102,
     * so in that mode writeSaveAttachment marks nothing as DEL.
     */
    private ArrayList<ImageItem> wuliao;
    /**
     * Set in camera() to the file the camera app should write. onActivityResult then replaces it
     * with the path of the file returned by BitmapUtils.getThumbnailFile.
     */
    private String mCameraFilePath;

    /**
     * Filled only by the location callback, so it is null until a fix arrives. It is passed as is
     * to getThumbnailFile for each camera photo.
     */
    private TencentLocation location=null;
    /**
     * Holds the EDIT_TYPE extra. It is 102 when the intent has no such extra.
     */
    private int look;

    @Override
    public int getContentView() {
        return R.layout.fragment_concrete_filled_material;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LocationManager locationManager =
                (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // The single fix is requested only while the GPS provider is enabled; otherwise location
        // is cleared and a toast asks the user to turn location on in settings.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            try {
                //获取经纬度信息
                TencentLocationManager lm = TencentLocationManager.getInstance(getActivity());
                // The callback is delivered on the main looper, so location is written on the UI
                // thread. A photo taken before the callback fires gets a null location.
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
                e.printStackTrace();
            }
        }else{
            location = null;
            Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }

        pang_zhan_material_design_number = (RelativeLayout) rootView.findViewById(R.id.pang_zhan_material_design_number);
        pang_zhan_material_Detection = (RelativeLayout) rootView.findViewById(R.id.pang_zhan_material_Detection);
        pang_zhan_material_Sampling = (RelativeLayout) rootView.findViewById(R.id.pang_zhan_material_Sampling);
        pang_zhan_material_design_number.setOnClickListener(this);
        pang_zhan_material_Detection.setOnClickListener(this);
        pang_zhan_material_Sampling.setOnClickListener(this);

        wuliao_gridview = (AutoMeasureGridView) rootView.findViewById(R.id.wuliao_gridview);
        // Drops any earlier list reference before look() assigns it again from Bimp_map.
        if (wuLiaoAttachments != null) wuLiaoAttachments = null;
        look();
    }

    private void look() {
        look = getActivity().getIntent().getIntExtra("EDIT_TYPE", 102);
        // In this mode the adapter gets true as its third argument, and tapping the cell after the
        // last image shows a toast instead of adding a picture.
        if (look == 101) {
            wuLiaoAttachments = Bimp_map.getWuLiaoAttachments();
            wuliao = new ArrayList<>();
            // Each map in the record's "recordfilepath_json" list whose extendinfo contains the
            // tag becomes an ImageItem. Its path is SAVE_DIR/file/<id passed through
            // StringUtil.trim>.bit, so an id of 42 maps to SAVE_DIR/file/42.bit.
            List<HashMap<String, String>> recordfile = (ArrayList<HashMap<String, String>>) PangzhanUtil.CURRENT_DATA
                    .get("recordfilepath_json");
            if (recordfile != null && recordfile.size() > 0) {
                for (int counter = 0; counter < recordfile.size(); counter++) {
                    HashMap<String, String> map = recordfile.get(counter);
                    String el = map.get("extendinfo");
                    if (el.contains("RECORD_02_SIDE_03")) {
                        ImageItem mItem = new ImageItem();
                        mItem.imageId = map.get("id");
                        mItem.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(mItem.imageId) + ".bit").getAbsolutePath();
                        wuliao.add(mItem);
                    }
                }
            }
            if (wuliao != null || wuliao.size() > 0)
                wuLiaoAttachments.addAll(wuliao);
            gridAdapter = new PangZhanWuLiaoGridAdapter(mContext, wuLiaoAttachments, true);
            wuliao_gridview.setAdapter(gridAdapter);
            wuliao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A position equal to the list size is the cell after the last attachment, not
                    // an existing image.
                    if (position == wuLiaoAttachments.size()) {
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        Intent intent = new Intent(getActivity(),
                                PangZhanPicture.class);
                        // The viewer receives the whole list plus the tapped index, so it opens at
                        // that image.
                        intent.putExtra("image_urls", wuLiaoAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 103) {
            wuLiaoAttachments = Bimp_map.getWuLiaoAttachments();
            wuliao = new ArrayList<>();
            List<HashMap<String, String>> recordfile = (ArrayList<HashMap<String, String>>) PangzhanUtil.CURRENT_DATA
                    .get("recordfilepath_json");
            if (recordfile != null && recordfile.size() > 0) {
                for (int counter = 0; counter < recordfile.size(); counter++) {
                    HashMap<String, String> map = recordfile.get(counter);
                    String el = map.get("extendinfo");
                    if (el.contains("RECORD_02_SIDE_03")) {
                        ImageItem mItem = new ImageItem();
                        mItem.imageId = map.get("id");
                        mItem.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(mItem.imageId) + ".bit").getAbsolutePath();
                        wuliao.add(mItem);
                    }
                }
            }
            if (wuliao != null || wuliao.size() > 0)
                wuLiaoAttachments.addAll(wuliao);
            gridAdapter = new PangZhanWuLiaoGridAdapter(mContext, wuLiaoAttachments, false);
            wuliao_gridview.setAdapter(gridAdapter);
            wuliao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == wuLiaoAttachments.size()) {
                        // Without camera permission it asks for ConstantValue.permission with code
                        // 321 and returns. When permission is then granted,
                        // onRequestPermissionsResult opens the camera directly instead of showing
                        // this chooser.
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(PangZhanMaterialFragment.this, ConstantValue.permission,
                                    321);
                            return;
                        }
                        selectPicture();
                    } else {
                        Intent intent = new Intent(getActivity(),
                                PangZhanPicture.class);
                        intent.putExtra("image_urls", wuLiaoAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (look == 102) {
            wuLiaoAttachments = Bimp_map.getWuLiaoAttachments();
            gridAdapter = new PangZhanWuLiaoGridAdapter(mContext, wuLiaoAttachments, false);
            wuliao_gridview.setAdapter(gridAdapter);
            wuliao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == wuLiaoAttachments.size()) {
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(PangZhanMaterialFragment.this, ConstantValue.permission,
                                    321);
                            return;
                        }
                        selectPicture();
                    } else {
                        Intent intent = new Intent(getActivity(),
                                PangZhanPicture.class);
                        intent.putExtra("image_urls", wuLiaoAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1020:
                // A camera photo is kept only while the list has fewer than 9 items. With 9 items
                // already present, the result is ignored and the grid is unchanged.
                if (resultCode == Activity.RESULT_OK && wuLiaoAttachments.size() < 9) {
                    //通过照相后的路径得到图片文件
                    try {
                        // The captured file at mCameraFilePath is passed with the current location
                        // to getThumbnailFile. The path of the file it returns becomes the new
                        // mCameraFilePath, which is then handed to FileUtil.saveFile.
                        mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(),location,mCameraFilePath,1000).file.toString();
                        String filePath = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                        // An empty path from saveFile is treated as a failed save: a toast is
                        // shown and nothing is added.
                        if (TextUtils.isEmpty(filePath)) {
                            showShortToast("保存图片失败");
                            return;
                        }
                        ImageItem mImageItem = new ImageItem();
                        // saveFile returns a path relative to SAVE_DIR, so it is resolved against
                        // SAVE_DIR before it is stored in the item.
                        mImageItem.imagePath = new File(FileUtil.SAVE_DIR + "/" + filePath).getAbsolutePath();
                        mImageItem.isExists = false;
                        wuLiaoAttachments.add(mImageItem);
                        gridAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while processing or saving the photo ends with the same
                        // failure toast, and the list is left as it was.
                        showShortToast("保存图片失败");
                    }

                }
                break;
            case 1030:
                // No item is added here. The grid is only redrawn, so any change from the album
                // screen must already be in the list the adapter holds.
                if (resultCode == Activity.RESULT_OK) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    private void camera() {
        // Makes sure PIC_DIR exists before the camera app is told to write into it.
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        // Names the file after the current time in milliseconds, giving PIC_DIR/<millis>.jpg, so
        // each shot gets a fresh name.
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        // Request code 1020 matches the camera branch in onActivityResult.
        startActivityForResult(CommonUtils.setCamera(mContext, mCameraFilePath), 1020);
    }

    private void selectPicture() {
        // The chosen index picks the source: 0 opens the album screen, and any other index opens
        // the camera.
        CharSequence[] items = {"相册", "拍照"};
        AlertDialog dlg = new android.app.AlertDialog.Builder(mContext)
                .setTitle("选择图片")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // 这里item是根据选择的方式
                        if (item == 0) {
                            Intent intent = new Intent(mContext, PangZhanActivity.class);
                            // The "WULIAO" type and request code 1030 tie the album screen's
                            // result to the refresh branch in onActivityResult.
                            intent.putExtra("type", "WULIAO");
                            startActivityForResult(intent, 1030);
                        } else {
                            camera();
                        }
                    }
                }).create();
        dlg.show();
    }

    @Override
    public void saveData2DB() {
        // Attachment changes are recorded through PangzhanUtil first, and then the base class save
        // runs.
        writeSaveAttachment();
        super.saveData2DB();
    }

    private void writeSaveAttachment() {

        // Each stored item is looked up by its id, set to local modify state "DEL" and written
        // back through DBStoreHelper.
        if (wuliao != null && wuliao.size() > 0) {
            for (int counter = 0; counter < wuliao.size(); counter++) {
                String attachmentId = wuliao.get(counter).imageId;
                Attachment attachment = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(attachmentId);
                attachment.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
            }
        }
        // Every item in the grid list, reloaded ones included, is passed to AddAttachment with an
        // empty second argument and the record tag. A stored photo therefore gets a new entry
        // keyed by its local .bit path while its old row is marked DEL.
        if (wuLiaoAttachments != null && wuLiaoAttachments.size() > 0) {
            for (ImageItem mItem : wuLiaoAttachments) {
                PangzhanUtil.AddAttachment(mItem.imagePath, "", "RECORD_02_SIDE_03");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The host activity's look, modificy and write flags choose which extra each detail screen
        // receives. This local look is a boolean and hides the int field of the same name.
        AddConcreteFilledActivity activity = ((AddConcreteFilledActivity) getActivity());
        boolean look = activity.look;
        boolean modificy = activity.modificy;
        boolean write = activity.write;
        switch (v.getId()) {
            case R.id.pang_zhan_material_design_number:
                Intent design_parm = new Intent(mContext, FilledDesignParmActivity.class);
                // Only the first true flag is forwarded, in the order look, modificy, write. For
                // example, with look false and both others true, only "modificy" is sent; with all
                // three false, the screen starts with no flag.
                if (look) {
                    design_parm.putExtra("look", look);
                } else if (modificy) {
                    design_parm.putExtra("modificy", modificy);
                } else if (write) {
                    design_parm.putExtra("write", write);
                }
                startActivity(design_parm);
                break;
            case R.id.pang_zhan_material_Detection:
                // The detection row opens FilledCollapseActivity with the same flag choice as the
                // design row.
                Intent Detection = new Intent(mContext, FilledCollapseActivity.class);
                if (look) {
                    Detection.putExtra("look", look);
                } else if (modificy) {
                    Detection.putExtra("modificy", modificy);
                } else if (write) {
                    Detection.putExtra("write", write);
                }
                startActivity(Detection);
                break;
            case R.id.pang_zhan_material_Sampling:
                // The sampling row opens FilledSamplingActivity, again forwarding only the first
                // true flag.
                Intent Sampling = new Intent(mContext, FilledSamplingActivity.class);
                if (look) {
                    Sampling.putExtra("look", look);
                } else if (modificy) {
                    Sampling.putExtra("modificy", modificy);
                } else if (write) {
                    Sampling.putExtra("write", write);
                }
                startActivity(Sampling);
                break;
        }

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 321, sent from the grid's add cell, is handled here; any other code
        // returns right after the base call.
        if (321 == requestCode) {
            boolean isGo = true;
            // Every permission in ConstantValue.permission is checked. The first one not granted
            // sets isGo to false and stops the loop.
            for (String ins : ConstantValue.permission) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        ins) != PackageManager.PERMISSION_GRANTED) {
                    isGo = false;
                    break;
                }
                isGo = true;
            }
            // If any permission is still missing, a long toast points the user to the app's
            // permission settings and no picture is taken.
            if (!isGo) {
                showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
                return;
            }
            // When all permissions are granted, the camera opens at once and the album choice is
            // skipped.
            camera();
        } else {
            return;
        }
    }


}
