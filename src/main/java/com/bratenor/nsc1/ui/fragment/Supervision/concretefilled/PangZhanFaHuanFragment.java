/*
 * Shows and edits one section of the record held in PangzhanUtil.CURRENT_DATA: six check toggles,
 * a free-text problem field and a grid of photo attachments. initData starts a one-shot Tencent
 * location request, and the fix it returns is later passed to BitmapUtils when a camera photo is
 * processed. look() reads the EDIT_TYPE intent extra: 101 is view-only, 103 is edit and 102 is
 * add. Modes 101 and 103 fill the controls from CURRENT_DATA and append stored attachments tagged
 * RECORD_02_SIDE_04 to the list shared through Bimp_map. Tapping the slot after the last image
 * asks for camera permission (request 321) and then offers the album (request 1030) or the camera
 * (request 1020); saveData2DB writes the toggles, text and attachments back.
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
import com.bratenor.nsc1.views.CheckTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PangZhanFaHuanFragment extends BaseFragment {

    /**
     * Each toggle maps to one key under recordinfo_json, but the stored words differ per toggle,
     * so look() and saveData2DB must stay paired for every one of them.
     */
    private CheckTextView checkTextView1, checkTextView2, checkTextView3, checkTextView4,
            checkTextView5, checkTextView6;
    private EditText writeProblemEt;
    /**
     * Shows the problem text's current length against 300; only the TextWatcher in initView
     * updates it.
     */
    private TextView numLimitTv;
    //法环附件
    private AutoMeasureGridView fahuan_gridview;
    private PangZhanFaHuanGridAdapter gridAdapter;
    /**
     * Set by camera() before the camera starts, then replaced in onActivityResult by the thumbnail
     * file path, so it must keep its value between launch and result.
     */
    private String mCameraFilePath;

    /**
     * The list from Bimp_map.getFaHuanAttachments(), shared by the grid adapter and the picture
     * viewer; a grid position equal to its size is the add slot past the last image.
     */
    private ArrayList<ImageItem> faHuanAttachments;
    //101查看模式 102添加模式 103编辑模式
    private int look;

    /**
     * Stays null until the listener fires, or when GPS is off; a photo taken before the fix
     * arrives is processed with null.
     */
    private TencentLocation location = null;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the GPS provider is checked; if it is disabled, no request is made and the user is
        // told to turn on location.
        LocationManager alm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // The request is delivered on the main looper, so the listener's assignment runs on
            // the UI thread, the same thread that reads it in onActivityResult.
            try {
                //初始化定位服务
                TencentLocationManager locationManager = TencentLocationManager.getInstance(getActivity());
                // 发起单次定位请求
                locationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        // Only the latest fix is kept; status updates below are ignored.
                        PangZhanFaHuanFragment.this.location = tencentLocation;
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {

                    }
                },Looper.getMainLooper());
            } catch (Exception e) {
                // A failed request is only logged, and location stays null.
                e.printStackTrace();
            }
        } else {
            // Cleared explicitly so a fix from an earlier request is not reused after GPS is
            // turned off.
            location = null;
            Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds the views first, because look() reads and configures them right after.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        checkTextView1 = rootView.findViewById(R.id.check_text_view1);
        checkTextView2 = rootView.findViewById(R.id.check_text_view2);
        checkTextView3 = rootView.findViewById(R.id.check_text_view3);
        checkTextView4 = rootView.findViewById(R.id.check_text_view4);
        checkTextView5 = rootView.findViewById(R.id.check_text_view5);
        checkTextView6 = rootView.findViewById(R.id.check_text_view6);
        writeProblemEt = rootView.findViewById(R.id.write_problem_et);
        numLimitTv = rootView.findViewById(R.id.num_limit_tv);
        fahuan_gridview = rootView.findViewById(R.id.fahuan_gridview);

        writeProblemEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts every character, whitespace included: after typing "abc de" the counter
                // reads "6/300".
                numLimitTv.setText(writeProblemEt.getText().toString().length() + "/300");
            }
        });
        // Drops any list from an earlier view creation; look() assigns a fresh one for modes 101,
        // 102 and 103.
        if (faHuanAttachments != null) {
            faHuanAttachments = null;
        }
        look();

    }

    /**
     * Attachments loaded from the stored record in modes 101 and 103, kept so writeSaveAttachment
     * can mark their database rows deleted before re-adding the whole list; in mode 102 it stays
     * null.
     */
    private ArrayList<ImageItem> fahuan;
    /**
     * Configures the controls for the mode in EDIT_TYPE, defaulting to 102 (add) when the extra is
     * absent.
     */
    private void look() {
        look = getActivity().getIntent().getIntExtra("EDIT_TYPE", 102);
        //        101查看模式 102添加模式 103编辑模式
        if (look == 101) {
            // View mode disables every toggle so the record can only be read.
            checkTextView1.setEnabled(false);
            checkTextView2.setEnabled(false);
            checkTextView3.setEnabled(false);
            checkTextView4.setEnabled(false);
            checkTextView5.setEnabled(false);
            checkTextView6.setEnabled(false);
            //法环回显
            String is_procurement = PangzhanUtil.getStringValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u91c7\u7528\u6ce5\u6d46\u62a4\u81c2", PangzhanUtil.CURRENT_DATA);
            // Values are trimmed before comparison; toggle 1 is checked only for exactly "已", and
            // any other value, an empty one included, unchecks it.
            is_procurement = StringUtil.trim(is_procurement);
            if (is_procurement.equals("已")) {
                checkTextView1.setChecked(true);
            } else {
                checkTextView1.setChecked(false);
            }
            //法环回显
            String is_ismeetrate_fahuan = PangzhanUtil.getStringValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u7b26\u5408\u8981\u6c42", PangzhanUtil.CURRENT_DATA);
            is_ismeetrate_fahuan = StringUtil.trim(is_ismeetrate_fahuan);
            // Inverted test: toggle 2 is unchecked only for "不", so a value saved as " " trims to
            // "" and reloads as checked.
            if (is_ismeetrate_fahuan.equals("不")) {
                checkTextView2.setChecked(false);
            } else {
                checkTextView2.setChecked(true);
            }
            //法环回显
            String is_ismeetconditions_fahuan = PangzhanUtil.getStringValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u7b26\u5408\u5b63\u8282\u6027\u65bd\u5de5\u6761\u4ef6", PangzhanUtil.CURRENT_DATA);
            is_ismeetconditions_fahuan = StringUtil.trim(is_ismeetconditions_fahuan);
            // Same inverted rule as toggle 2: only "不" unchecks it.
            if (is_ismeetconditions_fahuan.equals("不")) {
                checkTextView3.setChecked(false);
            } else {
                checkTextView3.setChecked(true);
            }
            //法环回显
            String is_ismeetplan_fahuan = PangzhanUtil.getStringValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u6309\u7167\u5b63\u8282\u6027\u65bd\u5de5\u65b9\u6848\u7ec4\u7ec7\u65bd\u5de5", PangzhanUtil.CURRENT_DATA);
            is_ismeetplan_fahuan = StringUtil.trim(is_ismeetplan_fahuan);
            // Like toggle 1, only "已" checks it.
            if (is_ismeetplan_fahuan.equals("已")) {
                checkTextView4.setChecked(true);
            } else {
                checkTextView4.setChecked(false);
            }
            //法环回显
            String is_ischeck_fahuan = PangzhanUtil.getStringValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u5bf9\u7ec8\u5b54\u524d\u53ca\u6d47\u7b51\u8fdb\u884c\u4e86\u68c0\u67e5", PangzhanUtil.CURRENT_DATA);
            is_ischeck_fahuan = StringUtil.trim(is_ischeck_fahuan);
            // Checked only for "是", the word saveData2DB writes when this toggle is on.
            if (is_ischeck_fahuan.equals("是")) {
                checkTextView5.setChecked(true);
            } else {
                checkTextView5.setChecked(false);
            }

            //法环回显
            String is_check_result_fahuan = PangzhanUtil.getStringValue("recordinfo_json/\u6cd5\u73af/\u6ce5\u6d46\u6bd4\u91cd\u62bd\u6d4b", PangzhanUtil.CURRENT_DATA);
            is_check_result_fahuan = StringUtil.trim(is_check_result_fahuan);
            // Checked only for the exact value "已抽测".
            if (is_check_result_fahuan.equals("已抽测")) {
                checkTextView6.setChecked(true);
            } else {
                checkTextView6.setChecked(false);
            }
            //法环回显
            String textData = PangzhanUtil.getStringValue("recordinfo_json/\u6cd5\u73af/\u53d1\u73b0\u7684\u95ee\u9898\u53ca\u5904\u7406\u60c5\u51b5/\u5185\u5bb9", PangzhanUtil.CURRENT_DATA);
            textData = StringUtil.trim(textData);
            // The stored problem text is shown trimmed; the watcher then updates the counter to
            // its length.
            writeProblemEt.setText(textData);

            // Disables the text field and its counter so the text stays read-only in view mode.
            writeProblemEt.setEnabled(false);
            numLimitTv.setEnabled(false);

            // Takes the shared list; stored attachments are appended to it, not put in place of
            // it.
            faHuanAttachments = Bimp_map.getFaHuanAttachments();
            fahuan = new ArrayList<ImageItem>();
            //从当前记录数据中取出法环附件，放到内部法环附件集合
            ArrayList<HashMap<String, String>> folder = (ArrayList<HashMap<String, String>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            // Walks recordfilepath_json and keeps only entries whose extendinfo contains
            // RECORD_02_SIDE_04, building each path from the entry id: id "a1" gives
            // SAVE_DIR/file/a1.bit.
            if (folder != null && folder.size() > 0) {
                for (int i = 0; i < folder.size(); i++) {
                    HashMap<String, String> stringStringHashMap = folder.get(i);
                    String extendinfo = stringStringHashMap.get("extendinfo");
                    if (extendinfo.contains("RECORD_02_SIDE_04")) {
                        ImageItem item = new ImageItem();
                        item.imageId = stringStringHashMap.get("id");
                        File file = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(item.imageId) + ".bit");
                        item.imagePath = file.getAbsolutePath();
                        fahuan.add(item);
                    }
                }
            }
            // Appends the stored items after whatever the shared list already holds, so the grid
            // shows both.
            if (fahuan != null || fahuan.size() > 0) {
                //将记录中的附件加入当前法环附件集合
                faHuanAttachments.addAll(fahuan);
            }
            // The adapter gets true as its third argument here and false in modes 103 and 102.
            gridAdapter = new PangZhanFaHuanGridAdapter(mContext, faHuanAttachments, true);
            fahuan_gridview.setAdapter(gridAdapter);
            fahuan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // In view mode the add slot only shows a toast; no picture can be added.
                    if (position == faHuanAttachments.size()) {
                        showShortToast("您没设置过附件,不可以再编辑了哦...");
                    } else {
                        // Opens the viewer with the whole shared list and the tapped index, so it
                        // can page through all the images.
                        Intent intent = new Intent(getActivity(), PangZhanPicture.class);
                        intent.putExtra("image_urls", faHuanAttachments);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });

        } else if (look == 103) {
            //法环回显
            String is_procurement = PangzhanUtil.getStringValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u91c7\u7528\u6ce5\u6d46\u62a4\u81c2", PangzhanUtil.CURRENT_DATA);
            // Edit mode repeats the view-mode readback with the same value rules, but leaves every
            // control enabled.
            is_procurement = StringUtil.trim(is_procurement);
            if (is_procurement.equals("已")) {
                checkTextView1.setChecked(true);
            } else {
                checkTextView1.setChecked(false);
            }
            //法环回显
            String is_ismeetrate_fahuan = PangzhanUtil.getStringValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u7b26\u5408\u8981\u6c42", PangzhanUtil.CURRENT_DATA);
            is_ismeetrate_fahuan = StringUtil.trim(is_ismeetrate_fahuan);
            if (is_ismeetrate_fahuan.equals("不")) {
                checkTextView2.setChecked(false);
            } else {
                checkTextView2.setChecked(true);
            }
            //法环回显
            String is_ismeetconditions_fahuan = PangzhanUtil.getStringValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u7b26\u5408\u5b63\u8282\u6027\u65bd\u5de5\u6761\u4ef6", PangzhanUtil.CURRENT_DATA);
            is_ismeetconditions_fahuan = StringUtil.trim(is_ismeetconditions_fahuan);
            if (is_ismeetconditions_fahuan.equals("不")) {
                checkTextView3.setChecked(false);
            } else {
                checkTextView3.setChecked(true);
            }
            //法环回显
            String is_ismeetplan_fahuan = PangzhanUtil.getStringValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u6309\u7167\u5b63\u8282\u6027\u65bd\u5de5\u65b9\u6848\u7ec4\u7ec7\u65bd\u5de5", PangzhanUtil.CURRENT_DATA);
            is_ismeetplan_fahuan = StringUtil.trim(is_ismeetplan_fahuan);
            if (is_ismeetplan_fahuan.equals("已")) {
                checkTextView4.setChecked(true);
            } else {
                checkTextView4.setChecked(false);
            }
            //法环回显
            String is_ischeck_fahuan = PangzhanUtil.getStringValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u5bf9\u7ec8\u5b54\u524d\u53ca\u6d47\u7b51\u8fdb\u884c\u4e86\u68c0\u67e5", PangzhanUtil.CURRENT_DATA);
            is_ischeck_fahuan = StringUtil.trim(is_ischeck_fahuan);
            if (is_ischeck_fahuan.equals("是")) {
                checkTextView5.setChecked(true);
            } else {
                checkTextView5.setChecked(false);
            }

            //法环回显
            String is_check_result_fahuan = PangzhanUtil.getStringValue("recordinfo_json/\u6cd5\u73af/\u6ce5\u6d46\u6bd4\u91cd\u62bd\u6d4b", PangzhanUtil.CURRENT_DATA);
            is_check_result_fahuan = StringUtil.trim(is_check_result_fahuan);
            if (is_check_result_fahuan.equals("已抽测")) {
                checkTextView6.setChecked(true);
            } else {
                checkTextView6.setChecked(false);
            }
            //法环回显
            String textData = PangzhanUtil.getStringValue("recordinfo_json/\u6cd5\u73af/\u53d1\u73b0\u7684\u95ee\u9898\u53ca\u5904\u7406\u60c5\u51b5/\u5185\u5bb9", PangzhanUtil.CURRENT_DATA);
            textData = StringUtil.trim(textData);
            writeProblemEt.setText(textData);

            // As in view mode, stored attachments are appended to the shared list and also kept in
            // fahuan for writeSaveAttachment.
            faHuanAttachments = Bimp_map.getFaHuanAttachments();
            fahuan = new ArrayList<ImageItem>();
            //从当前记录数据中取出法环附件，放到内部法环附件集合
            ArrayList<HashMap<String, String>> folder = (ArrayList<HashMap<String, String>>) PangzhanUtil.CURRENT_DATA.get("recordfilepath_json");
            if (folder != null && folder.size() > 0) {
                for (int i = 0; i < folder.size(); i++) {
                    HashMap<String, String> stringStringHashMap = folder.get(i);
                    String extendinfo = stringStringHashMap.get("extendinfo");
                    if (extendinfo.contains("RECORD_02_SIDE_04")) {
                        ImageItem item = new ImageItem();
                        item.imageId = stringStringHashMap.get("id");
                        File file = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(item.imageId) + ".bit");
                        item.imagePath = file.getAbsolutePath();
                        fahuan.add(item);
                    }
                }
            }
            if (fahuan != null || fahuan.size() > 0) {
                //将记录中的附件加入当前法环附件集合
                faHuanAttachments.addAll(fahuan);
            }
            // Unlike view mode, false is passed here, and tapping the add slot starts picture
            // selection.
            gridAdapter = new PangZhanFaHuanGridAdapter(mContext, faHuanAttachments, false);
            fahuan_gridview.setAdapter(gridAdapter);
            fahuan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Add slot: if camera permission is missing, the whole
                    // ConstantValue.permission set is requested with code 321, and
                    // onRequestPermissionsResult then opens the camera directly, skipping the
                    // album choice.
                    if (position == faHuanAttachments.size()) {
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(PangZhanFaHuanFragment.this, ConstantValue.permission, 321);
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
            //法环回显
            faHuanAttachments = Bimp_map.getFaHuanAttachments();
            gridAdapter = new PangZhanFaHuanGridAdapter(mContext, faHuanAttachments, false);
            fahuan_gridview.setAdapter(gridAdapter);
            fahuan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == faHuanAttachments.size()) {
                        if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.configPermission(PangZhanFaHuanFragment.this, ConstantValue.permission, 321);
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

            // Defaults for a new record: all six toggles checked, so saveData2DB writes the
            // positive word for each unless the user unchecks it.
            checkTextView1.setChecked(true);
            checkTextView2.setChecked(true);
            checkTextView3.setChecked(true);
            checkTextView4.setChecked(true);
            checkTextView5.setChecked(true);
            checkTextView6.setChecked(true);
        }

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // Casts the host to AddConcreteFilledActivity, so hosting this fragment in any other
        // activity throws a ClassCastException here.
        AddConcreteFilledActivity activity = (AddConcreteFilledActivity) getActivity();
        boolean look1 = activity.look;
        boolean modificy1 = activity.modificy;
        boolean write1 = activity.write;
    }

    /**
     * Handles the two picture sources started from selectPicture(): 1020 for the camera, 1030 for
     * the album.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1020:
                if (resultCode == Activity.RESULT_OK) {
                    // Caps the list at nine: once it holds 9 or more items, a new camera photo is
                    // dropped without a message.
                    if (faHuanAttachments.size() >= 9) {
                        return;
                    }
                    try {
                        // Replaces the raw camera path with the thumbnail file built from it, the
                        // current location fix and the given size argument.
                        mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();

                        // An empty returned name means the copy failed, so the image is not added.
                        String fileName = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                        if (TextUtils.isEmpty(fileName)) {
                            showShortToast("保存图片失败");
                            return;
                        }
                        ImageItem imageItem = new ImageItem();
                        // New photos live at SAVE_DIR/<fileName>, unlike stored ones at
                        // SAVE_DIR/file/<id>.bit, and are marked with isExists false.
                        File file = new File(FileUtil.SAVE_DIR + "/" + fileName);
                        imageItem.imagePath = file.getAbsolutePath();
                        imageItem.isExists = false;
                        faHuanAttachments.add(imageItem);
                        // The adapter holds the same list object, so a refresh is enough to show
                        // the new item.
                        gridAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast("保存图片失败");
                    }
                }
                break;
            case 1030:
                if (resultCode == Activity.RESULT_OK) {
                    // The album result adds nothing here; the grid is only refreshed to reflect
                    // the current contents of the shared list.
                    gridAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    /**
     * Ensures PIC_DIR exists, then names the photo after the current millisecond timestamp so each
     * capture gets a new file.
     */
    private void camera() {
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        Intent intent = CommonUtils.setCamera(mContext, mCameraFilePath);
        startActivityForResult(intent, 1020);
    }

    /**
     * Item 0 opens the album screen with type "FAHUAN" (result 1030); item 1 takes a photo (result
     * 1020).
     */
    private void selectPicture() {
        String[] items = {"相册", "拍照"};
        new AlertDialog.Builder(mContext).setTitle("选择图片").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        Intent intent = new Intent(mContext, PangZhanActivity.class);
                        intent.putExtra("type", "FAHUAN");
                        startActivityForResult(intent, 1030);
                        break;
                    case 1:
                        // 调用系统相机
                        camera();
                        break;
                }
            }
        }).create().show();
    }

    /**
     * Writes every control back into CURRENT_DATA using the words look() tests for, then saves the
     * attachments.
     */
    @Override
    public void saveData2DB() {

        //法环保存数据
        if (checkTextView1.isChecked()) {
            // Toggles 1 and 4 store "已" or "未"; look() checks them only for "已".
            PangzhanUtil.setValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u91c7\u7528\u6ce5\u6d46\u62a4\u81c2", PangzhanUtil.CURRENT_DATA, "已");
        } else {
            PangzhanUtil.setValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u91c7\u7528\u6ce5\u6d46\u62a4\u81c2", PangzhanUtil.CURRENT_DATA, "未");
        }

        if (checkTextView2.isChecked()) {
            // Toggles 2 and 3 store a single space when checked and "不" when not; the space trims
            // to empty on reload and shows as checked.
            PangzhanUtil.setValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u7b26\u5408\u8981\u6c42", PangzhanUtil.CURRENT_DATA, " ");
        } else {
            PangzhanUtil.setValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u7b26\u5408\u8981\u6c42", PangzhanUtil.CURRENT_DATA, "不");
        }

        if (checkTextView3.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u7b26\u5408\u5b63\u8282\u6027\u65bd\u5de5\u6761\u4ef6", PangzhanUtil.CURRENT_DATA, " ");
        } else {
            PangzhanUtil.setValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u7b26\u5408\u5b63\u8282\u6027\u65bd\u5de5\u6761\u4ef6", PangzhanUtil.CURRENT_DATA, "不");
        }

        if (checkTextView4.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u6309\u7167\u5b63\u8282\u6027\u65bd\u5de5\u65b9\u6848\u7ec4\u7ec7\u65bd\u5de5", PangzhanUtil.CURRENT_DATA, "已");
        } else {
            PangzhanUtil.setValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u6309\u7167\u5b63\u8282\u6027\u65bd\u5de5\u65b9\u6848\u7ec4\u7ec7\u65bd\u5de5", PangzhanUtil.CURRENT_DATA, "未");
        }

        // Stores "是" or "否"; look() checks toggle 5 only for "是".
        if (checkTextView5.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u5bf9\u7ec8\u5b54\u524d\u53ca\u6d47\u7b51\u8fdb\u884c\u4e86\u68c0\u67e5", PangzhanUtil.CURRENT_DATA, "是");
        } else {
            PangzhanUtil.setValue("recordinfo_json/\u6cd5\u73af/\u662f\u5426\u5bf9\u7ec8\u5b54\u524d\u53ca\u6d47\u7b51\u8fdb\u884c\u4e86\u68c0\u67e5", PangzhanUtil.CURRENT_DATA, "否");
        }

        //删除终孔前及浇筑检查情况
        PangzhanUtil.CURRENT_DATA.remove("\u7ec8\u5b54\u524d\u53ca\u6d47\u7b51\u68c0\u67e5\u60c5\u51b5");

        // Stores "已抽测" or "未抽测", the exact string look() compares for toggle 6.
        if (checkTextView6.isChecked()) {
            PangzhanUtil.setValue("recordinfo_json/\u6cd5\u73af/\u6ce5\u6d46\u6bd4\u91cd\u62bd\u6d4b", PangzhanUtil.CURRENT_DATA, "已抽测");
        } else {
            PangzhanUtil.setValue("recordinfo_json/\u6cd5\u73af/\u6ce5\u6d46\u6bd4\u91cd\u62bd\u6d4b", PangzhanUtil.CURRENT_DATA, "未抽测");
        }

        // The text is trimmed before storing, so surrounding whitespace is never saved.
        PangzhanUtil.setValue("recordinfo_json/\u6cd5\u73af/\u53d1\u73b0\u7684\u95ee\u9898\u53ca\u5904\u7406\u60c5\u51b5/\u5185\u5bb9", PangzhanUtil.CURRENT_DATA, writeProblemEt.getText().toString().trim());
        //保存附件
        writeSaveAttachment();
    }

    /**
     * First marks every attachment loaded from the stored record as "DEL" in the database, then
     * registers every item in the current list, stored ones included, under tag RECORD_02_SIDE_04.
     * With two stored images and one new photo, two rows are marked deleted and three attachments
     * are added.
     */
    private void writeSaveAttachment() {
        //法环附件
        if (fahuan != null && fahuan.size() > 0) {
            for (int i = 0; i < fahuan.size(); i++) {
                String attachId = fahuan.get(i).imageId;
                Attachment attachment = DBStoreHelper.getInstance(NSCApp.getAppContext()).getAttachment(attachId);
                attachment.setLocalModifyState("DEL");
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(attachment);
            }
        }
        //将新集合保存到状态集合
        if (faHuanAttachments != null && faHuanAttachments.size() > 0) {
            // The empty string is passed as the second argument for every item; only the path and
            // the tag vary.
            for (ImageItem item : faHuanAttachments) {
                PangzhanUtil.AddAttachment(item.imagePath, "", "RECORD_02_SIDE_04");
            }
        }
    }

    /**
     * Handles the permission request made from the add slot with code 321.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (321 == requestCode) {
            boolean permisson = true;
            // Every permission in ConstantValue.permission must be granted; the first denied one
            // stops the loop and shows the settings hint.
            for (String m : ConstantValue.permission) {
                if (ContextCompat.checkSelfPermission(getActivity(), m) != PackageManager.PERMISSION_GRANTED) {
                    permisson = false;
                    break;
                }
            }
            if (!permisson) {
                showLongToast("某些权限没有获取到,请在设置中授予权限\n"
                        + "设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
            } else {
                // When all permissions are granted, the camera opens directly, without the
                // album/camera choice.
                camera();
            }
        }
    }


    /**
     * Supplies the layout that holds the six toggles, the text field, the counter and the grid
     * that initView binds.
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_concrete_filled_fahuan;
    }
}
