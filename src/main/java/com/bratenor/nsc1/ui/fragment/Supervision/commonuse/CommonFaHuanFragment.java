/*
 * Edits one section of an inspection record kept in PangzhanUtil.CURRENT_DATA: three check boxes,
 * a problem text with a live length counter, and a grid of photo attachments. initView binds the
 * views, asks for a one-shot location fix and then calls lookOrWrite, which picks a mode from the
 * activity's EDIT_TYPE extra: 101 shows a stored record read-only, 103 edits a stored record, and
 * 102, the default, starts empty. Tapping past the last grid item asks for permissions or offers
 * gallery or camera, and the results come back through onActivityResult into faHuanAttachments,
 * the list the grid adapter also holds. saveData2DB writes the boxes and text back into
 * CURRENT_DATA and re-registers every attachment.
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
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;
import com.bratenor.nsc1.views.CheckTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CommonFaHuanFragment extends BaseFragment {

    private CheckTextView check_text_view1,check_text_view2,check_text_view3;
    private TextView execute_limit_tv;
    private TextView num_limit_tv;
    private AutoMeasureGridView fahuan_gridview;
    /**
     * The grid's data; the same list object is handed to the adapter, so adding to it and calling
     * notifyDataSetChanged is what refreshes the grid.
     */
    private ArrayList<ImageItem> faHuanAttachments;
    private PangZhanFaHuanGridAdapter gridAdapter;
    /**
     * Set by camera() just before the camera starts, read when result 1020 arrives, then replaced
     * with the thumbnail path.
     */
    private String mCameraFilePath = "";//文件路径
    /**
     * Filled asynchronously by the location listener; it stays null when GPS is off, the request
     * fails, or no fix has arrived yet, and it is passed as is to the thumbnail step.
     */
    private TencentLocation location = null;
    private EditText write_problem_et;
    private EditText execute_case_et;

    @Override
    public int getContentView() {
        return R.layout.fragment_common_fahuan_info;
    }
    @Override
    public void initEvents(Bundle savedInstanceState) {

    }
    @Override
    public void initView(Bundle savedInstanceState) {
        // A fix is requested only while the GPS provider is enabled; otherwise the user gets a
        // long toast and photos are processed without a location.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        //判断GPS是否正常启动
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                // The callback runs on the main looper, the same thread that later reads location
                // in onActivityResult.
                TencentLocationManager.getInstance(getActivity())
                        .requestSingleFreshLocation(null, new TencentLocationListener() {
                            @Override
                            public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                                location = tencentLocation;
                            }

                            @Override
                            public void onStatusUpdate(String s, int i, String s1) {
                            }
                        }, Looper.getMainLooper());

            } catch (Exception e) {
                // A failed request is only logged, so location keeps its earlier value.
                e.printStackTrace();
            }
        } else {
            //GPS关闭
            location = null;
            Toast.makeText(getActivity(),"未获取到定位信息，请您在设置中打开定位开关",Toast.LENGTH_LONG).show();
        }

        write_problem_et = (EditText) rootView.findViewById(R.id.write_problem_et);
        execute_limit_tv = (TextView) rootView.findViewById(R.id.execute_limit_tv);
        num_limit_tv = (TextView) rootView.findViewById(R.id.num_limit_tv);
        fahuan_gridview = (AutoMeasureGridView) rootView.findViewById(R.id.fahuan_gridview);
        write_problem_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 300; for example, 12 typed characters
                // display "12/300".
                num_limit_tv.setText(write_problem_et.getText().toString().length() + "/300");
            }
        });
        check_text_view1 = (CheckTextView) rootView.findViewById(R.id.check_text_view1);
        check_text_view2 = (CheckTextView) rootView.findViewById(R.id.check_text_view2);
        check_text_view3 = (CheckTextView) rootView.findViewById(R.id.check_text_view3);
        // Cleared here so that lookOrWrite's chosen mode supplies the list; for an EDIT_TYPE other
        // than 101, 102 or 103 no mode assigns it and it stays null.
        if (faHuanAttachments != null) {
            faHuanAttachments = null;
        }
        lookOrWrite();
    }

    /**
     * Images rebuilt from the record's stored file list in modes 101 and 103; writeSaveAttachment
     * marks each of them deleted before re-adding the grid list. In mode 102 it stays null.
     */
    private ArrayList<ImageItem> fahuan;

    private void lookOrWrite(){
        // A missing EDIT_TYPE extra falls back to 102, the empty new-record mode.
        look = getActivity().getIntent().getIntExtra("EDIT_TYPE", 102);
        if (look == 101){
            // Read-only mode: the text and all three boxes are disabled after being filled from
            // the stored record.
            write_problem_et.setEnabled(false);
            write_problem_et.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/发现的问题及处理情况", PangzhanUtil.CURRENT_DATA)));
            check_text_view1.setEnabled(false);
            check_text_view2.setEnabled(false);
            check_text_view3.setEnabled(false);
            // The first box is unchecked only when the trimmed stored value is exactly "不"; an
            // empty or missing value shows as checked. saveData2DB stores " " for checked, which
            // trims to "" and so reads back checked.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否符合季节性施工条件", PangzhanUtil.CURRENT_DATA))
                    .equals("不")){
                check_text_view1.setChecked(false);
            }else {
                check_text_view1.setChecked(true);
            }
            // The second and third boxes work the other way: they are checked only for exactly "已"
            // and "已检查", and anything else, empty included, shows unchecked.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否按照季节性施工方案组织施工", PangzhanUtil.CURRENT_DATA))
                    .equals("已")){
                check_text_view2.setChecked(true);
            }else {
                check_text_view2.setChecked(false);
            }
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/检查施工方案执行情况", PangzhanUtil.CURRENT_DATA))
                    .equals("已检查")){
                check_text_view3.setChecked(true);
            }else {
                check_text_view3.setChecked(false);
            }

            faHuanAttachments = Bimp_map.getFaHuanAttachments();
            fahuan = new ArrayList<>();
            // Each entry of recordfilepath_json is a map; only entries whose extendinfo contains
            // RECORD_02_SIDE_04, the same tag writeSaveAttachment uses, belong to this grid.
            ArrayList<HashMap<String, String>> picpath = (ArrayList<HashMap<String, String>>)PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (picpath != null && picpath.size() > 0) {
                for (int i = 0; i < picpath.size(); i++) {
                    HashMap<String, String> stringStringHashMap = picpath.get(i);
                    String extendinfo = stringStringHashMap.get("extendinfo");
                    if (extendinfo.contains("RECORD_02_SIDE_04")){
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = stringStringHashMap.get("id");
                        // The local copy is looked up by id, e.g. id "abc" gives
                        // SAVE_DIR/file/abc.bit.
                        File file = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit");
                        imageItem.imagePath = file.getAbsolutePath();
                        fahuan.add(imageItem);
                    }
                }
            }
            if (fahuan != null || fahuan.size() > 0){
                // The stored images are appended after whatever Bimp_map's list already holds.
                faHuanAttachments.addAll(fahuan);
            }
            // The third adapter argument is true only in this read-only mode.
            gridAdapter = new PangZhanFaHuanGridAdapter(mContext, faHuanAttachments,true);
            fahuan_gridview.setAdapter(gridAdapter);
            fahuan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // A position equal to the list size lies past the last attachment; here it
                    // only shows a toast, since nothing may be added.
                    if (position == faHuanAttachments.size()) {
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        // The whole list goes to the viewer as an ArrayList extra, so its
                        // ImageItem elements have to be serializable for the intent to be
                        // delivered.
                        intent.putExtra("image_urls", faHuanAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        }else if (look == 103){
            // Mode 103 loads the same stored values as 101 but leaves the fields enabled and lets
            // the grid add pictures.
            write_problem_et.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/发现的问题及处理情况", PangzhanUtil.CURRENT_DATA)));
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否符合季节性施工条件", PangzhanUtil.CURRENT_DATA))
                    .equals("不")){
                check_text_view1.setChecked(false);
            }else {
                check_text_view1.setChecked(true);
            }
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/是否按照季节性施工方案组织施工", PangzhanUtil.CURRENT_DATA))
                    .equals("已")){
                check_text_view2.setChecked(true);
            }else {
                check_text_view2.setChecked(false);
            }
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/法环/检查施工方案执行情况", PangzhanUtil.CURRENT_DATA))
                    .equals("已检查")){
                check_text_view3.setChecked(true);
            }else {
                check_text_view3.setChecked(false);
            }

            faHuanAttachments = Bimp_map.getFaHuanAttachments();
            fahuan = new ArrayList<>();
            ArrayList<HashMap<String, String>> picpath = (ArrayList<HashMap<String, String>>)PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (picpath != null && picpath.size() > 0) {
                for (int i = 0; i < picpath.size(); i++) {
                    HashMap<String, String> stringStringHashMap = picpath.get(i);
                    String extendinfo = stringStringHashMap.get("extendinfo");
                    if (extendinfo.contains("RECORD_02_SIDE_04")){
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = stringStringHashMap.get("id");
                        File file = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit");
                        imageItem.imagePath = file.getAbsolutePath();
                        fahuan.add(imageItem);
                    }
                }
            }
            if (fahuan != null || fahuan.size() > 0){
                faHuanAttachments.addAll(fahuan);
            }
            gridAdapter = new PangZhanFaHuanGridAdapter(mContext, faHuanAttachments,false);
            fahuan_gridview.setAdapter(gridAdapter);
            fahuan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (position == faHuanAttachments.size()) {
                        // Without the camera permission, the whole ConstantValue.permission set is
                        // requested with code 321, and onRequestPermissionsResult then opens the
                        // camera directly instead of the chooser dialog.
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)){
                            PermissionUtils.configPermission(CommonFaHuanFragment.this,ConstantValue.permission,
                                    321);
                        }else{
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
        }else if (look == 102){
            // New-record mode reads nothing from CURRENT_DATA; the grid shows only Bimp_map's list
            // and all three boxes start checked.
            faHuanAttachments = Bimp_map.getFaHuanAttachments();
            gridAdapter = new PangZhanFaHuanGridAdapter(mContext, faHuanAttachments,false);
            fahuan_gridview.setAdapter(gridAdapter);
            fahuan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (position == faHuanAttachments.size()) {
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)){
                            PermissionUtils.configPermission(CommonFaHuanFragment.this,ConstantValue.permission,
                                    321);
                        }else{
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
            check_text_view1.setChecked(true);
            check_text_view2.setChecked(true);
            check_text_view3.setChecked(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1030 is the gallery picker started by selectPicture, 1020 the camera started by
        // camera().
        switch (requestCode) {
            case 1030:
                if (resultCode == Activity.RESULT_OK) {
                    // Nothing is added for the gallery result; the grid just redraws from
                    // faHuanAttachments.
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            case 1020://拍照的
                if (resultCode == Activity.RESULT_OK) {
                    // A photo taken while the list already holds 9 or more items is dropped
                    // without a message.
                    if (faHuanAttachments.size() >= 9) {
                        return;
                    }

                    try {
                        // The captured file is turned into a thumbnail file, with the current
                        // location, possibly null, passed along.
                        BitmapUtils.ThumbnailFile bb = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000);
                        mCameraFilePath = bb.file
                                .toString();

                        // An empty result means the copy failed; otherwise the returned name is
                        // joined to FileUtil.SAVE_DIR to give the item's absolute path.
                        String path = FileUtil.saveFile(mCameraFilePath, false, "tmp",
                                true, true, "");
                        if (TextUtils.isEmpty(path)) {
                            showShortToast("保存图片失败");
                        } else {
                            ImageItem addItem = new ImageItem();
                            File savePath = new File(FileUtil.SAVE_DIR + "/" + path);
                            addItem.imagePath = savePath.getAbsolutePath();
                            // New photos get isExists false and a fresh UUID as id, unlike stored
                            // ones, which keep their record id.
                            addItem.isExists = false;
                            addItem.imageId = Utils.getUUID();
                            faHuanAttachments.add(addItem);
                            gridAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e1) {
                        // Any failure in the thumbnail or save steps gives the same toast as an
                        // empty save path.
                        e1.printStackTrace();
                        showShortToast("保存图片失败");
                    }
                }
                break;
        }
    }

    // 拍照
    private void camera() {
        // 创建文件夹
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        // The target is named from the current time in milliseconds, e.g. PIC_DIR/<millis>.jpg,
        // and the directory is created first so the camera can write there.
        mCameraFilePath = FileUtil.PIC_DIR + File.separator
                + System.currentTimeMillis() + ".jpg";
        Intent intent = CommonUtils.setCamera(mContext, mCameraFilePath);
        startActivityForResult(intent, 1020);
    }

    /**
     * Mode code from EDIT_TYPE, set once in lookOrWrite.
     */
    private int look;

    private void selectPicture() {
        // Dialog index 0 opens the gallery picker, any other index the camera.
        CharSequence[] items = new CharSequence[]{"相册", "拍照"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        AlertDialog dialog = builder.setTitle("选择图片").setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        if (i == 0) { // 相册选择
                            Intent intent = new Intent(mContext, PangZhanActivity.class);
                            // The picker is told which list it serves through the type extra; its
                            // result returns as 1030.
                            intent.putExtra("type", "FAHUAN");
                            startActivityForResult(intent,
                                    1030);

                        } else { // 拍照选择
                            camera();
                        }
                    }
                }).create();
        dialog.show();
    }
    @Override
    public void saveData2DB() {
        if (check_text_view1.isChecked()){
            PangzhanUtil.setValue("recordinfo_json/法环/是否符合季节性施工条件", PangzhanUtil.CURRENT_DATA, " ");
        }else {
            PangzhanUtil.setValue("recordinfo_json/法环/是否符合季节性施工条件", PangzhanUtil.CURRENT_DATA, "不");
        }

        if (check_text_view2.isChecked()){
            PangzhanUtil.setValue("recordinfo_json/法环/是否按照季节性施工方案组织施工", PangzhanUtil.CURRENT_DATA, "已");
            System.out.println("季节性：" +PangzhanUtil.getStringValue("recordinfo_json/法环/是否按照季节性施工方案组织施工", PangzhanUtil.CURRENT_DATA));
        }else {
            PangzhanUtil.setValue("recordinfo_json/法环/是否按照季节性施工方案组织施工", PangzhanUtil.CURRENT_DATA, "未");
        }

        if (check_text_view3.isChecked()){
            PangzhanUtil.setValue("recordinfo_json/法环/检查施工方案执行情况", PangzhanUtil.CURRENT_DATA, "已检查");
        }else {
            PangzhanUtil.setValue("recordinfo_json/法环/检查施工方案执行情况", PangzhanUtil.CURRENT_DATA, "未检查");
        }

        // The problem text is stored trimmed, so leading or trailing spaces are lost.
        PangzhanUtil.setValue("recordinfo_json/法环/发现的问题及处理情况", PangzhanUtil.CURRENT_DATA, write_problem_et.getText().toString().trim());
        // Attachments are handled after the form fields, once CURRENT_DATA holds the final text
        // and box values.
        writeSaveAttachment();
    }

    /**
     * Every stored image loaded into fahuan is first marked DEL in the database, then every item
     * now in the grid, those reloaded ones included, is added again under RECORD_02_SIDE_04. A
     * record with 2 stored photos plus 1 new one gives 2 DEL marks and 3 AddAttachment calls.
     */
    private void writeSaveAttachment(){
        if (fahuan != null && fahuan.size() > 0){
            for (int i = 0; i < fahuan.size(); i++) {
                String fileId = fahuan.get(i).imageId;
                // Each row is fetched by the image id taken from the record, changed, and saved
                // back through the database helper singleton.
                Attachment attachment = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(fileId);
                attachment.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
            }
        }
        if (faHuanAttachments != null && faHuanAttachments.size() > 0){
            for (ImageItem imageItem : faHuanAttachments) {
                PangzhanUtil.AddAttachment(imageItem.imagePath, "", "RECORD_02_SIDE_04");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The superclass sees the result first; only request code 321 is handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (321 == requestCode){
            boolean todo= true;
            if (todo == true){
                // Every permission in ConstantValue.permission is checked again; one missing
                // permission is enough to show the settings hint instead of opening the camera.
                for (String permission : ConstantValue.permission) {
                    if (ContextCompat.checkSelfPermission(getActivity(),permission)!= PackageManager.PERMISSION_GRANTED){
                        todo= false;
                        break;
                    }
                }
            }
            if (todo == false){
                showLongToast("某些权限没有获取到,请在设置中授予权限\n"+"设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
            }else {
                // With all permissions granted the camera starts at once, skipping the gallery or
                // camera dialog.
                camera();
            }
        }
    }
}
