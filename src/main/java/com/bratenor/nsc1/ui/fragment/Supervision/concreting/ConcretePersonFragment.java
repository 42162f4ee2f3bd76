/*
 * Shows and edits the crew-size and staffing section of a concreting record, plus its photo grid,
 * and writes those values back into the shared record data when saved. `initView` starts a
 * one-shot location request, binds the views and calls `outEnter`. `outEnter` reads `EDIT_TYPE`
 * from the host activity's intent to choose view-only (101), edit-existing (103) or new (102)
 * mode. The grid's trailing cell leads to a permission check, then to the album picker or the
 * camera, and `onActivityResult` appends captured photos. `saveData2DB` copies the form into
 * `PangzhanUtil.CURRENT_DATA` and rewrites the photo attachments under the `RECORD_02_SIDE_01`
 * tag.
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
 * Fragment for the concreting record's staffing fields; its layout and lifecycle hooks come from
 * `BaseFragment`.
 */
public class ConcretePersonFragment extends BaseFragment {
    private EditText concrete_personal_edit_crew_size, concrete_personal_edit_manage, concrete_personal_edit_vibrate,
            concrete_personal_edit_rebar, concrete_personal_edit_look, concrete_personal_edit_assist, concrete_personal_edit_quality_inspector;
    private CheckTextView check_text_view, check_text_view1;
    /**
     * Set by `camera()` before the capture starts and read back in `onActivityResult`, so it must
     * keep the path across that round trip; it is then replaced with the processed thumbnail's
     * path.
     */
    private String mCameraFilePath = "";
    /**
     * Filled asynchronously by the single location request in `initView`; it stays null if GPS is
     * off or no fix has arrived before a photo is processed.
     */
    private TencentLocation location = null;//腾讯定位
    private AutoMeasureGridView person_gridview;// 影像
    private PangZhanPersonGridAdapter gridAdapter;
    /**
     * Images the grid shows and the save step writes out; the click handlers compare positions
     * against its size, so it must be the same list the adapter was built with.
     */
    private ArrayList<ImageItem> personAttachments;
    /**
     * Holds the `EDIT_TYPE` value chosen in `outEnter`.
     */
    private int look;
    /**
     * Attachments already stored for this record, rebuilt from `recordfilepath_json`;
     * `writeSaveAttachment` marks these as deleted before everything in `personAttachments` is
     * written again.
     */
    private ArrayList<ImageItem> ren;


    @Override
    public int getContentView() {
        return R.layout.fragment_concrete_personal_info;
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    /**
     * Binds the views and starts location; the crew-size input is the only `EditText` field not
     * looked up here.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        //如果打开了GPS，返回true
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // A fresh location is requested only when the GPS provider is enabled; otherwise
        // `location` is cleared and the user is told to turn location on.
        if (gps_enabled) {
            try {
                TencentLocationManager mLocationManager = TencentLocationManager.getInstance(getActivity());
                // The callback runs on the main looper and only stores the result, so a photo
                // taken before it fires is processed with a null location.
                mLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        location = tencentLocation;
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {
                    }
                }, Looper.getMainLooper());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            location = null;
            Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }
        //人
        concrete_personal_edit_crew_size = (EditText) rootView.findViewById(R.id.concrete_personal_edit_crew_size);
        concrete_personal_edit_manage = (EditText) rootView.findViewById(R.id.concrete_personal_edit_manage);
        concrete_personal_edit_vibrate = (EditText) rootView.findViewById(R.id.concrete_personal_edit_vibrate);
        concrete_personal_edit_rebar = (EditText) rootView.findViewById(R.id.concrete_personal_edit_rebar);
        concrete_personal_edit_look = (EditText) rootView.findViewById(R.id.concrete_personal_edit_look);
        concrete_personal_edit_assist = (EditText) rootView.findViewById(R.id.concrete_personal_edit_assist);
        check_text_view = (CheckTextView) rootView.findViewById(R.id.check_text_view);
        check_text_view1 = (CheckTextView) rootView.findViewById(R.id.check_text_view1);
        person_gridview = (AutoMeasureGridView) rootView.findViewById(R.id.person_gridview);

        // Clears any list left from an earlier view creation; every known mode in `outEnter`
        // assigns a new one, but for any other `EDIT_TYPE` value no branch runs and the grid gets
        // no adapter.
        if (personAttachments != null) {
            personAttachments = null;
        }
        outEnter();
    }

    /**
     * Picks the display mode from the activity intent, defaulting to 102 when `EDIT_TYPE` is
     * absent. 101 disables every input and opens existing images read-only. 103 fills the form
     * from the record and allows adding images. 102 starts empty with both checks ticked.
     */
    private void outEnter() {
        Intent intent = getActivity().getIntent();
        int requestCode = intent.getIntExtra("EDIT_TYPE", 102);
        look = requestCode;
        // View-only mode, where each input and check view is disabled before its value is filled
        // in.
        if (requestCode == 101) {
            concrete_personal_edit_crew_size.setEnabled(false);
            concrete_personal_edit_manage.setEnabled(false);
            concrete_personal_edit_vibrate.setEnabled(false);
            concrete_personal_edit_rebar.setEnabled(false);
            concrete_personal_edit_look.setEnabled(false);
            concrete_personal_edit_assist.setEnabled(false);
            check_text_view.setEnabled(false);
            check_text_view1.setEnabled(false);

            // Each field is read from a slash-separated key path into `CURRENT_DATA` and trimmed;
            // the `看模工` and `辅助工人` keys here carry a leading space after the last slash, unlike
            // the keys written in `saveData2DB`.
            concrete_personal_edit_crew_size.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/工班人数", PangzhanUtil.CURRENT_DATA)));
            concrete_personal_edit_manage.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/管理人数", PangzhanUtil.CURRENT_DATA)));
            concrete_personal_edit_vibrate.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/振捣工", PangzhanUtil.CURRENT_DATA)));
            concrete_personal_edit_rebar.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/钢筋工", PangzhanUtil.CURRENT_DATA)));
            concrete_personal_edit_look.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/ 看模工", PangzhanUtil.CURRENT_DATA)));
            concrete_personal_edit_assist.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/ 辅助工人", PangzhanUtil.CURRENT_DATA)));

            // The check is ticked only when the stored text equals `已` exactly; any other value,
            // including an empty one, leaves it unticked.
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA)).equals("已")) {
                check_text_view.setChecked(true);
            } else {
                check_text_view.setChecked(false);
            }
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA)).equals("在岗")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }
            // Starts from the list `Bimp_map` supplies, then appends the record's existing images
            // found below.
            personAttachments = Bimp_map.getPersonAttachments();
            ren = new ArrayList<>();
            ArrayList<HashMap<String, Object>> recordfilepath_json = (ArrayList<HashMap<String, Object>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (recordfilepath_json != null) {
                if (recordfilepath_json.size() > 0) {
                    for (int i = 0; i < recordfilepath_json.size(); i++) {
                        HashMap<String, Object> stringObjectHashMap = recordfilepath_json.get(i);
                        String extendinfo = (String) stringObjectHashMap.get("extendinfo");
                        // Only entries whose `extendinfo` contains the person-section tag are
                        // taken. For example, an entry with id `abc` becomes an item whose path is
                        // `SAVE_DIR/file/abc.bit`.
                        if (extendinfo.contains("RECORD_02_SIDE_01")) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.imageId = (String) stringObjectHashMap.get("id");
                            imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit").getAbsolutePath();
                            ren.add(imageItem);
                        }
                    }
                }
            }
            if (ren != null || ren.size() > 0) {
                personAttachments.addAll(ren);
            }
            // The third argument is `true` only in this view-only branch; the editable branches
            // pass `false`.
            gridAdapter = new PangZhanPersonGridAdapter(mContext, personAttachments, true);
            person_gridview.setAdapter(gridAdapter);
            person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A position equal to the list size is the cell after the last image. In
                    // view-only mode that cell only shows a toast, while any other cell opens the
                    // full-screen viewer at that index.
                    if (position == personAttachments.size()) {
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", personAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (requestCode == 103) {
            concrete_personal_edit_crew_size.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/工班人数", PangzhanUtil.CURRENT_DATA)));
            concrete_personal_edit_manage.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/管理人数", PangzhanUtil.CURRENT_DATA)));
            concrete_personal_edit_vibrate.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/振捣工", PangzhanUtil.CURRENT_DATA)));
            concrete_personal_edit_rebar.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/钢筋工", PangzhanUtil.CURRENT_DATA)));
            concrete_personal_edit_look.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/ 看模工", PangzhanUtil.CURRENT_DATA)));
            concrete_personal_edit_assist.setText(StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/ 辅助工人", PangzhanUtil.CURRENT_DATA)));

            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA)).equals("已")) {
                check_text_view.setChecked(true);
            } else {
                check_text_view.setChecked(false);
            }
            if (StringUtil.trim(PangzhanUtil.getStringValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA)).equals("在岗")) {
                check_text_view1.setChecked(true);
            } else {
                check_text_view1.setChecked(false);
            }
            personAttachments = Bimp_map.getPersonAttachments();
            ren = new ArrayList<>();
            ArrayList<HashMap<String, Object>> recordfilepath_json = (ArrayList<HashMap<String, Object>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (recordfilepath_json != null) {
                if (recordfilepath_json.size() > 0) {
                    for (int i = 0; i < recordfilepath_json.size(); i++) {
                        HashMap<String, Object> stringObjectHashMap = recordfilepath_json.get(i);
                        String extendinfo = (String) stringObjectHashMap.get("extendinfo");
                        if (extendinfo.contains("RECORD_02_SIDE_01")) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.imageId = (String) stringObjectHashMap.get("id");
                            imageItem.imagePath = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(imageItem.imageId) + ".bit").getAbsolutePath();
                            ren.add(imageItem);
                        }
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
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == personAttachments.size()) {
                        //判断权限
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(ConcretePersonFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", personAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else if (requestCode == 102) {
            personAttachments = Bimp_map.getPersonAttachments();
            gridAdapter = new PangZhanPersonGridAdapter(mContext, personAttachments, false);
            person_gridview.setAdapter(gridAdapter);
            person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == personAttachments.size()) {
                        //判断权限
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(ConcretePersonFragment.this, ConstantValue.permission, 321);
                        } else {
                            selectPicture();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", personAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
            // A new record starts with both checks ticked, so saving unchanged writes `已` and
            // `在岗`.
            check_text_view.setChecked(true);
            check_text_view1.setChecked(true);
        }
    }

    /**
     * Handles only request code 321. It re-checks every permission in `ConstantValue.permission`
     * instead of reading `grantResults`, so one denied permission shows the settings hint and no
     * camera is opened.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (321 == requestCode) {
            boolean isAllGranted = true;
            for (String permission : ConstantValue.permission) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (!isAllGranted) {
                showLongToast("某些权限没有获取到,请在设置中授予权限\n设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
            } else {
                camera();
            }
        }
    }

    /**
     * 1020 is the camera request started by `camera()`, and 1030 is the album picker started by
     * `selectPicture()`; -1 is `Activity.RESULT_OK`.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1020) {
            // A photo is kept only when the capture succeeded and fewer than 9 images are present.
            // For example, with 9 already in the list the new capture is dropped silently.
            if (resultCode == -1 && personAttachments.size() < 9) {
                try {
                    //拍照后处理原图
                    mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();
                    //保存图片
                    String path = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                    if (TextUtils.isEmpty(path)) {
                        showShortToast("保存图片失败");
                        return;
                    }
                    ImageItem item = new ImageItem();
                    item.imagePath = new File(FileUtil.SAVE_DIR + "/" + path).getAbsolutePath();
                    // Marks a photo taken in this session, unlike the stored images loaded in
                    // `outEnter`.
                    item.isExists = false;
                    personAttachments.add(item);
                    gridAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("保存图片失败");
                }
            }
        } else if (requestCode == 1030) {
            if (resultCode == -1) {
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Makes sure the picture folder exists, then names the capture with the current millisecond
     * time so successive shots don't collide. The path is kept in `mCameraFilePath` for
     * `onActivityResult`.
     */
    private void camera() {
        //创建文件夹
        String pathImg = FileUtil.PIC_DIR;
        FileUtil.mkFiledirs(pathImg);
        //启动拍照,并保存到临时文件
        mCameraFilePath = FileUtil.PIC_DIR + java.io.File.separator + System.currentTimeMillis() + ".jpg";
        Intent intent = CommonUtils.setCamera(mContext, mCameraFilePath);
        startActivityForResult(intent, 1020);
    }

    /**
     * Item 0 opens the album screen tagged `REN` for result 1030; any other item goes to the
     * camera.
     */
    private void selectPicture() {
        String[] content = new String[]{"相册", "拍照"};
        new AlertDialog.Builder(mContext).setTitle("选择图片")
                .setItems(content, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {
                            Intent intentAlbum = new Intent(mContext, PangZhanActivity.class);
                            intentAlbum.putExtra("type", "REN");
                            startActivityForResult(intentAlbum, 1030);
                        } else {
                            camera();
                        }
                    }
                }).create().show();
    }

    /**
     * Writes the two checks as fixed text pairs (`已`/`未`, `在岗`/`不在岗`) and the six trimmed inputs
     * into `CURRENT_DATA`. It then rewrites the attachments and lets the base class finish the
     * save, so the record is complete before `super.saveData2DB()` runs.
     */
    @Override
    public void saveData2DB() {
        if (check_text_view.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/人/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "已");
        } else {
            PangzhanUtil.setValue("recordinfo_json/人/是否满足施工组织需要", PangzhanUtil.CURRENT_DATA, "未");
        }
        if (check_text_view1.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA, "在岗");
        } else {
            PangzhanUtil.setValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA, "不在岗");
        }
        System.out.println("质检：" + PangzhanUtil.getStringValue("recordinfo_json/人/施工单位质检在岗人员", PangzhanUtil.CURRENT_DATA));
        PangzhanUtil.setValue("recordinfo_json/人/振捣工", PangzhanUtil.CURRENT_DATA, "" + this.concrete_personal_edit_vibrate.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/人/看模工", PangzhanUtil.CURRENT_DATA, "" + this.concrete_personal_edit_look.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/人/辅助工人", PangzhanUtil.CURRENT_DATA, "" + this.concrete_personal_edit_assist.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/人/钢筋工", PangzhanUtil.CURRENT_DATA, "" + this.concrete_personal_edit_rebar.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/人/管理人数", PangzhanUtil.CURRENT_DATA, "" + this.concrete_personal_edit_manage.getText().toString().trim());
        PangzhanUtil.setValue("recordinfo_json/人/工班人数", PangzhanUtil.CURRENT_DATA, "" + this.concrete_personal_edit_crew_size.getText().toString().trim());
        //影像
        writeSaveAttachment();
        super.saveData2DB();
    }


    /**
     * Runs in two passes. First, each previously stored image in `ren` whose database row exists
     * gets its local state set to `DEL`. Then every item now in `personAttachments` is added again
     * under `RECORD_02_SIDE_01`, including the stored ones that were kept, using their `.bit`
     * paths.
     */
    private void writeSaveAttachment() {
        if (ren != null && ren.size() > 0) {
            for (int i = 0; i < ren.size(); i++) {
                ImageItem imageItem = ren.get(i);
                String imageId = imageItem.imageId;
                Attachment attachment = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(imageId);
                // An id with no matching database row is skipped rather than created.
                if (attachment != null) {
                    attachment.setLocalModifyState("DEL");
                    DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
                }
            }
        }
        // Items are added with an empty second argument and the person-section tag, the same tag
        // `outEnter` filters on when loading.
        if (personAttachments != null && personAttachments.size() > 0) {
            for (ImageItem item : personAttachments) {
                PangzhanUtil.AddAttachment(item.imagePath, "", "RECORD_02_SIDE_01");
            }
        }
    }
}
