/*
 * Runs one sampling form screen that views, creates or edits a sample record with a sample number,
 * time, location, photos and scanned QR codes. The "EDIT_TYPE" extra sets one of three mode flags,
 * and initEvents uses them to wire the views that initView has already bound. Photos and QR items
 * are kept in the static lists Bimp.tempSelectBitmap and Bimp_QrCode.tempSelectBitmap. initView
 * clears both lists, showData fills them from stored attachments, and onActivityResult appends new
 * items. The done button then calls saveData (new form) or upData (edit), which write the sample,
 * its process record and one attachment row per list item to the local database.
 */
package com.bratenor.nsc1.ui.activity.duban;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.LookPictureAdapter;
import com.bratenor.nsc1.adapter.picture.AdditionGridAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.adapter.picture.Bimp_QrCode;
import com.bratenor.nsc1.adapter.picture.QRCodeGridAdapter;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.db.model.SampleProcessRecord;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.JZQYEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.EmptyActivity1;
import com.bratenor.nsc1.ui.activity.home.PangZhanPicture;
import com.bratenor.nsc1.ui.activity.selectlocation.SelectLocationActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 监证取样
 */
public class CreateJZQY extends BaseActivity {
    /**
     * Photo grid adapter, created only in write and modify modes, so it stays null in view mode.
     */
    private AdditionGridAdapter gridAdapter;
    /**
     * QR grid adapter; its boolean argument is false in view mode and true in the editable modes.
     */
    private QRCodeGridAdapter grid;
    private TextView date;
    private EditText bianhao;
    private TextView pro_name_tv, shuoming;
    private TextView tv_state;
    private ImageView selete_diqu;
    private TextView location_tv;
    private User user;
    /**
     * Project chosen by AuthUtil.PROID; its id is the proId passed to saveData and upData, even
     * when editing a sample loaded by id.
     */
    private Project p;
    private int itemWidth;
    private int itemHeight;
    /**
     * Mode flags: look is true for 101, write for 102 (the default) and modificy for 103; any
     * other value leaves all three false, so no data is loaded and no done listener is set.
     */
    private boolean look;
    private boolean write;
    private boolean modificy;
    private AutoMeasureGridView gridView;
    private AutoMeasureGridView erweimalist;// 二维码列表
    private String imagePath;
    private String filePath;
    private String filePathqrcode;// 二维码图片路径
    /**
     * Sample id from the "ID" extra, read in showData.
     */
    private String id;
    /**
     * Sample being shown or edited; showData replaces a failed lookup with an empty SampleProcess,
     * so it is non-null after showData.
     */
    private SampleProcess ws;
    /**
     * Latest process record of the sample; attachments are matched to it by file id, and it stays
     * null when the sample has no records.
     */
    private SampleProcessRecord wsp;
    /**
     * Target path for the next camera photo; set before the picker opens, then replaced by the
     * thumbnail path once the photo returns.
     */
    private String mCameraFilePath = "";
    private int pos;
    /**
     * Photo attachments loaded by showData; upData deletes them after writing fresh copies of
     * every current photo.
     */
    private List<Attachment> delattachments;// 图片附件集合
    /**
     * QR attachments loaded by showData, deleted by upData in the same way as the photo ones.
     */
    private List<Attachment> delattachmentsForQr;// 二维码附件集合
    /**
     * Location id and coordinate text of the sample, filled from the stored sample or from the
     * location picker, and sent back to the picker as its starting values.
     */
    private String addressId = "";
    private String addressInfo =  "";
    private String locationInfo =  "";
    /**
     * Last device fix from the single location request; it stays null if GPS was off or no answer
     * arrived, and is passed as-is to the photo thumbnail step.
     */
    private TencentLocation location = null;

    /**
     * 初始化
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // 当系统打开GPS时才开启定位，确保客户端定位成功
        LocationManager lm = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
        // A single fresh fix is requested only when the GPS provider is on, and the callback is
        // delivered on the main looper so the field write happens on the UI thread.
        TencentLocationManager lmanager = TencentLocationManager.getInstance(getApplicationContext());
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                // The first argument is null, so the request uses the manager's default settings;
                // any exception is printed and the screen continues without a location.
                lmanager.requestSingleFreshLocation(null,
                        new TencentLocationListener() {
                            @Override
                            public void onLocationChanged(TencentLocation location,
                                                          int error, String reason) {
                                // Only the latest fix is kept; the error code and reason are not
                                // checked, so a failed fix is stored too.
                                CreateJZQY.this.location = location;
                            }

                            @Override
                            public void onStatusUpdate(String s, int i, String s1) {

                            }
                        }, getMainLooper());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        pro_name_tv = (TextView) findViewById(R.id.pro_name_tv);
        date = (TextView) findViewById(R.id.date);
        location_tv = (TextView) findViewById(R.id.location_tv);
        tv_state = (TextView) findViewById(R.id.tv_state);
        shuoming = (TextView) findViewById(R.id.shuoming);
        bianhao = (EditText) findViewById(R.id.bianhao);
        // Both lists are static and shared with other screens, so they are emptied here to keep
        // items left by an earlier screen from appearing or being saved with this sample.
        if (Bimp.tempSelectBitmap != null) {
            Bimp.tempSelectBitmap.clear();
        }
        if (Bimp_QrCode.tempSelectBitmap != null) {
            Bimp_QrCode.tempSelectBitmap.clear();
        }

        gridView = (AutoMeasureGridView) findViewById(R.id.addition_grid);
        erweimalist = (AutoMeasureGridView) findViewById(R.id.erweimalist);
        selete_diqu = (ImageView) findViewById(R.id.selete_diqu);
        // The user and the project are both looked up by the ids held in AuthUtil.
        user = DBStoreHelper.getInstance(null).getUser(AuthUtil.USERID);
        p = DBStoreHelper.getInstance(null).getProject(AuthUtil.PROID);

        // Half the screen width minus 30dp; for example a 1080px screen at density 3 gives (1080 -
        // 90) / 2 = 495px.
        itemWidth = (Utils.getScreenWidth(this) - Utils.dp2px(this, 30)) / 2;
        itemHeight = Utils.dp2px(this, 100);
    }

    /**
     * 填充数据
     */
    private void showData() {
        // Runs only in view and modify modes; the sample is looked up by the "ID" extra.
        id = getIntent().getStringExtra("ID");
        ws = dbStoreHelper.getSample(id);
        if (ws == null) {
            ws = new SampleProcess();
        }
        // State codes map to labels: "2" and "3" get their own text, and any other non-empty code
        // gets the pending label; an empty state leaves the text view unchanged.
        String checkState = ws.getSampleProcessState();
        if (!TextUtils.isEmpty(checkState)) {
            // 1处理中，2防伪通过，3防伪不通过
            if (checkState.equals("2")) {
                tv_state.setText("防伪通过");
            } else if (checkState.equals("3")) {
                tv_state.setText("防伪不通过");
            } else {
                tv_state.setText("待检验");
            }
        }
        // Records are fetched for the current project and this sample id.
        List<SampleProcessRecord> list = dbStoreHelper.getSampleRecord(
                AuthUtil.PROID, id);
        if (list != null && list.size() > 0) {

            // Both branches pick the last element, because for a one-item list index 0 is also the
            // last index.
            if (list.size() == 1) {
                wsp = list.get(0);
            } else {
                wsp = list.get(list.size() - 1);
            }
        }
        String mxcj = ws.getSampleGetTime();
        String proId = ws.getProId();
        // The project name comes from the sample's own proId, not from AuthUtil.PROID.
        Project project = DBStoreHelper.getInstance(null).getProject(proId);
        if (project != null) {
            pro_name_tv.setText(project.getProjectName());
        }
        date.setText(mxcj);
        bianhao.setText(ws.getSampleNumber());
        location_tv.setText(ws.getSampleGetAddressInfo());
        // Keeping the stored location id and coordinate text means saving without opening the
        // picker writes the same location back.
        addressId = ws.getSampleGetAddress();
        addressInfo = ws.getExtendInfo();
        // 查找所有附件并添加

        List<Attachment> attachments = dbStoreHelper.getAttachmentAll();
        // Both lists are recreated on each call, so upData deletes only the attachments found in
        // the latest load.
        delattachments = new ArrayList<Attachment>();
        delattachmentsForQr = new ArrayList<Attachment>();
        if (attachments != null && attachments.size() > 0) {
            for (Attachment a : attachments) {
                // Without a record no attachment can be matched, so the first loop pass shows a
                // toast and leaves the method; the mode-specific grid setup below is then skipped
                // as well.
                if (wsp == null) {
                    ShowToastUtils.showToast(this, "获取附件异常...");
                    return;
                }
                // An attachment belongs to this form when its file id is the record id, its
                // project matches and its type is "SAMPLE_01" for photos or "SAMPLE_QR_CODE_01"
                // for QR codes.
                if (a.getFileId() != null
                        && a.getFileId().equals(wsp.getID())
                        && a.getProId().equals(project.getId())
                        && a.getFileTypeId().equals("SAMPLE_01")) {
                    // Rows marked "DEL" are waiting to be removed, so they are neither shown nor
                    // put on the delete list.
                    if (!a.getLocalModifyState().equals("DEL")) {
                        ImageItem txt = new ImageItem();

                        txt.imageId = a.getId();
                        // The image path is rebuilt as SAVE_DIR/file/<id>.bit, the same place
                        // saveData and upData copy attachment files to.
                        txt.imagePath = new File(FileUtil.SAVE_DIR
                                + "/file/"
                                + StringUtil.trim(txt.imageId) + ".bit")
                                .getAbsolutePath();
                        delattachments.add(a);
                        Bimp.tempSelectBitmap.add(txt);

                    }
                } else if (a.getFileId() != null
                        && a.getFileId().equals(wsp.getID())
                        && a.getProId().equals(project.getId())
                        && a.getFileTypeId()
                        .equals("SAMPLE_QR_CODE_01")) {
                    // 未删除的附件才显示
                    if (!a.getLocalModifyState().equals("DEL")) {
                        ImageItem txt = new ImageItem();

                        txt.imageId = a.getId();
                        txt.imagePath = new File(FileUtil.SAVE_DIR
                                + "/file/"
                                + StringUtil.trim(txt.imageId) + ".bit")
                                .getAbsolutePath();
                        // 获取二维码字符串
                        txt.qrCode = a.getExtendInfo();
                        // Only attachments that are shown go on the delete list, so each one
                        // upData deletes has been replaced by a fresh copy.
                        delattachmentsForQr.add(a);
                        Bimp_QrCode.tempSelectBitmap.add(txt);
                    }

                }
            }
        }

        // View mode makes the number field read-only and shows photos without an add cell; a tap
        // opens the viewer at the tapped index.
        if (look) {

            bianhao.setFocusable(false);
            gridView.setAdapter(new LookPictureAdapter(mContext));
            // The captured reference is the shared static list, so photos added to it later are
            // also passed to the viewer.
            final ArrayList<ImageItem> tempSelectBitmap = Bimp.tempSelectBitmap;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    Intent intent = new Intent(CreateJZQY.this,
                            PangZhanPicture.class);
                    intent.putExtra("image_urls", tempSelectBitmap);
                    intent.putExtra("image_index", position);
                    startActivity(intent);

                }
            });

            // The false flag gives the QR grid its read-only form, and no click listeners are set
            // on it.
            grid = new QRCodeGridAdapter(mContext, false);
            erweimalist.setAdapter(grid);

        } else if (modificy) {

            final ArrayList<ImageItem> tempSelectBitmap = Bimp.tempSelectBitmap;
            gridAdapter = new AdditionGridAdapter(mContext);
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    // A tap one past the last photo index is the add cell; it builds a new file
                    // name from the current millis and hands it to the picker, whose camera result
                    // comes back with request code 1020.
                    if (position == Bimp.tempSelectBitmap.size()) {
                        mCameraFilePath = FileUtil.PIC_DIR + File.separator
                                + System.currentTimeMillis() + ".jpg";
                        CommonUtils.selectPicture(CreateJZQY.this,
                                ConstantValue.permission, mCameraFilePath);
                    } else {
                        Intent intent = new Intent(CreateJZQY.this,
                                PangZhanPicture.class);
                        intent.putExtra("image_urls", tempSelectBitmap);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }

                }
            });

            // Modify mode uses the same editable QR grid as the new form.
            grid = new QRCodeGridAdapter(mContext, true);
            erweimalist.setAdapter(grid);
            erweimalist
                    .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                        @Override
                        public boolean onItemLongClick(AdapterView<?> arg0,
                                                       View arg1, int position, long arg3) {
                            // The long-pressed cell must contain a view with id delete, or the
                            // visibility calls fail.
                            ImageView delete = (ImageView) arg1
                                    .findViewById(R.id.delete);
                            // Position 0 is the scan cell, so a long press there is not consumed;
                            // on any other cell the delete icon is toggled.
                            if (position == 0) {
                                return false;
                            } else {

                                if (delete.getVisibility() == View.VISIBLE) {
                                    delete.setVisibility(View.GONE);
                                } else {
                                    delete.setVisibility(View.VISIBLE);
                                }

                                return true;
                            }

                        }
                    });
            erweimalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Only the scan cell at position 0 reacts to taps; with 9 items stored, a
                    // warning is shown instead of the scanner.
                    if (position == 0) {
                        if (Bimp_QrCode.tempSelectBitmap.size() == 9) {
                            showShortToast("超过扫描次数!");
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(CreateJZQY.this,
                                    EmptyActivity1.class);
                            // ws is null in the new form, so the "proid" extra is left out there;
                            // the scan result returns with request code 5.
                            if (ws != null) {
                                intent.putExtra("proid", ws.getId());
                            }
                            startActivityForResult(intent, 5);
                        }
                    }

                }
            });
        }

    }

    /**
     * 初始内容
     */
    @Override
    public void initEvents(Bundle savedInstanceState) {
        // 101查看，102新建，103修改
        int type = getIntent().getIntExtra("EDIT_TYPE", 102);
        // Mode codes: 101 view, 102 new (also the default when the extra is missing), 103 modify.
        look = type == 101 ? true : false;
        write = type == 102 ? true : false;
        modificy = type == 103;

        // The title bar is set up before showData, so in modify mode the done listener exists even
        // if showData returns early.
        initTitlebar();

        if (look) {
            showData();
        } else if (modificy) {

            showData();

            // Only modify and new modes open the location picker; its result comes back with
            // request code 1011.
            selete_diqu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CreateJZQY.this, SelectLocationActivity.class);
                    intent.putExtra("main", 11);
                    intent.putExtra("address_Id", addressId);
                    // The picker gets the current location text and coordinate string as its
                    // starting values.
                    intent.putExtra("location_Info", location_tv.getText().toString() );
                    intent.putExtra("AddressInfo", addressInfo );
                    startActivityForResult(intent, 1011);
                }
            });
        } else {
            // A new form shows the in-progress label and today's date; the state saved with it is
            // "1".
            tv_state.setText("处理中");
            Project project = DBStoreHelper.getInstance(null).getProject(
                    AuthUtil.PROID);
            if (project != null) {
                pro_name_tv.setText(project.getProjectName());
            }
            date.setText(DateUtil.getNow());

            selete_diqu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CreateJZQY.this, SelectLocationActivity.class);
                    intent.putExtra("main", 11);
                    intent.putExtra("address_Id", addressId);
                    intent.putExtra("location_Info", location_tv.getText().toString() );
                    intent.putExtra("AddressInfo", addressInfo );
                    startActivityForResult(intent, 1011);
                }
            });

            // The new form has no stored data, so both grids start from the just-cleared lists.
            gridAdapter = new AdditionGridAdapter(mContext);
            gridView.setAdapter(gridAdapter);

            grid = new QRCodeGridAdapter(mContext, true);
            erweimalist.setAdapter(grid);

            final ArrayList<ImageItem> tempSelectBitmap = Bimp.tempSelectBitmap;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    // Same add-cell rule as modify mode: the position equal to the list size opens
                    // the picker.
                    if (position == Bimp.tempSelectBitmap.size()) {
                        mCameraFilePath = FileUtil.PIC_DIR + File.separator
                                + System.currentTimeMillis() + ".jpg";
                        CommonUtils.selectPicture(CreateJZQY.this,
                                ConstantValue.permission, mCameraFilePath);
                    } else {
                        Intent intent = new Intent(CreateJZQY.this,
                                PangZhanPicture.class);
                        intent.putExtra("image_urls", tempSelectBitmap);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });

            // Long press toggles the delete icon on every QR cell except the scan cell at position
            // 0.
            erweimalist
                    .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                        @Override
                        public boolean onItemLongClick(AdapterView<?> arg0,
                                                       View arg1, int position, long arg3) {
                            ImageView delete = (ImageView) arg1
                                    .findViewById(R.id.delete);
                            if (position == 0) {
                                return false;
                            } else {

                                if (delete.getVisibility() == View.VISIBLE) {
                                    delete.setVisibility(View.GONE);
                                } else {
                                    delete.setVisibility(View.VISIBLE);
                                }

                                return true;
                            }

                        }
                    });
            erweimalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // A tenth scan is refused; the same limit of 9 is checked again when the scan
                    // result comes back.
                    if (position == 0) {
                        if (Bimp_QrCode.tempSelectBitmap.size() == 9) {
                            showShortToast("超过扫描次数!");
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(CreateJZQY.this,
                                    EmptyActivity1.class);
                            if (ws != null) {
                                intent.putExtra("proid", ws.getId());
                            }

                            startActivityForResult(intent, 5);
                        }
                    }

                }
            });

        }
    }

    /**
     * 头部设置
     */
    private void initTitlebar() {

        // View mode sets no done listener, so that screen cannot save.
        if (modificy) {
            setTopbarDoneListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The number is checked without trimming, so a number of only spaces passes,
                    // while the location text is trimmed before its check.
                    if (bianhao.getText().toString().equals("")) {
                        showShortToast("取样编号不可以为空!");
                        return;
                    }
                    if (location_tv.getText().toString().trim().equals("")) {
                        showShortToast("请选择位置!");
                        return;
                    }
                    // At least one scanned QR code is needed before saving.
                    if (Bimp_QrCode.tempSelectBitmap.size() < 1) {
                        showShortToast("请扫描二维码以保存!");
                        return;
                    }
                    // The button is disabled before the database writes, so a second tap cannot
                    // save the form twice.
                    doneButton.setEnabled(false);
                    // Saving is synchronous, so the toast, the update events and finish all happen
                    // after upData returns.
                    upData(p.getId());
                    showShortToast("已修改");
                    EventBus.getDefault().post(new JZQYEvent.UpdateJZQYRecordEvent());
                    EventBus.getDefault().post(new HomeEvent.SyncHint());
                    finish();

                }
            });

        } else if (write) {
            setTopbarDoneListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    if (bianhao.getText().toString().equals("")) {
                        showShortToast("取样编号不可以为空!");
                        return;
                    }
                    if (location_tv.getText().toString().trim().equals("")) {
                        showShortToast("请选择位置!");
                        return;
                    }
                    if (Bimp_QrCode.tempSelectBitmap.size() < 1) {
                        showShortToast("请扫描二维码以绑定!");
                        return;
                    }
                    doneButton.setEnabled(false);
                    // A new random UUID becomes the sample id; saveData creates a separate UUID
                    // for the process record.
                    String id = UUID.randomUUID().toString();
                    saveData(id, p.getId());

                    EventBus.getDefault().post(new JZQYEvent.UpdateJZQYRecordEvent());
                    showShortToast("保存成功");
                    EventBus.getDefault().post(new HomeEvent.SyncHint());
                    finish();
                }
            });
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_jzqy;
    }

    /**
     * 界面返回后重新加载数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 5: // 二维码
                // A scan result is added only if it is OK, data is present and fewer than 9 items
                // are stored.
                if (resultCode == CreateJZQY.RESULT_OK
                        && Bimp_QrCode.tempSelectBitmap.size() < 9 && data != null) {
                    try {
                        Bundle bundle = data.getExtras();
                        String result = bundle.getString("result");
                        // The returned "filePath" is taken as relative to SAVE_DIR, and the
                        // "result" string becomes the item's QR text.
                        filePathqrcode = bundle.getString("filePath");
                        File picfile = new File(FileUtil.SAVE_DIR,
                                filePathqrcode);
                        ImageItem imageTemp = new ImageItem();
                        // 把扫描得到的二维码图片加入选择集合中
                        imageTemp.imagePath = picfile.getAbsolutePath();
                        // isExists false marks the item as newly captured and not yet stored as an
                        // attachment.
                        imageTemp.isExists = false;
                        imageTemp.qrCode = result;
                        Bimp_QrCode.tempSelectBitmap.add(imageTemp);
                        grid.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast("保存图片失败");
                    }
                }
                break;
            case 1011:
                // The picker signals success with result code 1012, not RESULT_OK.
                if (resultCode == 1012 ) {
                    double latitude = data.getDoubleExtra("latitude", -1);
                    double longitude = data.getDoubleExtra("longitude", -1);
                    // Coordinates are stored as a quoted key-value string with height fixed at 0;
                    // longitude 116.4 and latitude 39.9 give
                    // {'height':'0','long':'116.4','lat':'39.9'}, and a missing extra gives -1.0.
                    addressInfo = "{'height':'" + 0 + "','long':'" + longitude + "','lat':'" + latitude + "'}";
                    addressId = data.getStringExtra("addressId");
                    location_tv.setText(data.getStringExtra("locationInfo"));
                }
                break;
            case 1030:
                if (resultCode == CreateJZQY.RESULT_OK) {
                    // Request 1030 only redraws the photo grid, because its items are changed
                    // directly in the shared list.
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            case 1020:// 拍照
                if (resultCode == CreateJZQY.RESULT_OK) {
                    // The photo limit is 9; once reached the result is dropped and no file is
                    // added.
                    if (Bimp.tempSelectBitmap.size() >= 9) {
                        return;
                    }
                    try {
                        // The photo at mCameraFilePath is reduced to a thumbnail using 1000 as the
                        // size argument and the last location fix; the thumbnail path then
                        // replaces mCameraFilePath.
                        String tempPath = BitmapUtils.getThumbnailFile(
                                CreateJZQY.this, location, mCameraFilePath, 1000).file
                                .toString();
                        mCameraFilePath = tempPath;
                        // saveFile returns a path relative to SAVE_DIR; an empty result means the
                        // copy failed, and nothing is added.
                        String filePath = FileUtil.saveFile(
                                mCameraFilePath, false, "tmp", true, true, "");
                        if (TextUtils.isEmpty(filePath)) {
                            showShortToast("保存图片失败");
                            return;
                        }
                        ImageItem imageTemp = new ImageItem();

                        // 把拿到的图片加入选择集合中
                        imageTemp.imagePath = new File(FileUtil.SAVE_DIR + "/"
                                + filePath).getAbsolutePath();
                        imageTemp.isExists = false;
                        Bimp.tempSelectBitmap.add(imageTemp);
                        gridAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast("保存图片失败");

                    }

                }
                break;
        }
    }

    /**
     * Creates one sample and one process record and stores every current photo and QR code as an
     * attachment of that record. The record id is random and becomes the sample's process number,
     * the record's ID and each attachment's file id, which is what showData later matches on. Text
     * fields without input are stored as empty strings.
     */
    protected void saveData(String id, String proId) {
        String recordId = UUID.randomUUID().toString();
        SampleProcess s = new SampleProcess();
        s.setId(id);
        s.setProId(proId);
        s.setProcessNumber(recordId);
        s.setSampleName("");
        s.setSampleDesc("");
        s.setSampleNumber(bianhao.getText().toString());
        s.setSampleMenufacturer("");
        s.setSampleVariety("");
        s.setSampleOutGroundNumber("");
        s.setSampleVarietyModel("");
        s.setSampleInTime("");
        s.setSampleInAmount("");
        s.setSampleRepresentAmount("");
        s.setSampleGroupAmount("");
        s.setSampleGetTime(date.getText().toString());// 取样时间
        s.setSampleUsePosition("");
        s.setSampleProject("");
        s.setSampleProductStandard("");
        s.setSampleCheckStandard("");
        s.setSampleDesignRequired("");
        s.setSampleGetUser("");
        s.setSampleWinessUser(AuthUtil.USERID);
        s.setSampleCheckUser("");
        s.setSampleCheckUnit("");
        // The counter marks the first item, so codes are joined with commas between them; codes
        // "A", "B" and "C" give "A,B,C", and an empty list gives "".
        int i = 0;
        String codeData = "";
        for (ImageItem bitmap : Bimp_QrCode.tempSelectBitmap) {
            String str = bitmap.qrCode;
            if (i == 0) {
                i++;
                codeData = str;
            } else {
                codeData = codeData + "," + str;
            }
        }
        s.setSampleQrCode(codeData);
        s.setSampleSecurityCode("");
        // State "1" is the in-progress code that showData shows with the pending label.
        s.setSampleProcessState("1");// 设置为处理中
        s.setSampleProcessDesc("");
        s.setCreateTime(DateUtil.getNow());
        s.setCreateIp(Utils.getLocalHostIp());
        s.setModifyUserName("");
        s.setModifyTime("");
        s.setModifyIp("");
        s.setCreateUserName(AuthUtil.USERID);
        s.setLocalModifyUserName(AuthUtil.USERID);
        s.setLocalModifyTime(DateUtil.getNow());
        s.setLocalModifyState("ADD");
        s.setSampleGetAddress(addressId);
        s.setSampleGetAddressInfo(location_tv.getText().toString());
        s.setExtendInfo(addressInfo);
        // 将数据保存到数据库

        dbStoreHelper.saveSample(s);
        // The record links back to the sample through its process id.
        SampleProcessRecord sp = new SampleProcessRecord();
        sp.setID(recordId);
        sp.setProId(proId);
        sp.setProcessId(id);
        sp.setRecordTime(DateUtil.getNow());
        sp.setRecordUser(AuthUtil.USERID);
        sp.setRecordContent("");
        sp.setSampleWitnessResult("");
        sp.setSampleWitnessScore("");
        sp.setSampleWitnessReview("");
        sp.setSampleCheckTorfResult("");
        sp.setSampleCheckTorfDesc("");
        sp.setSampleCheckResult("");
        sp.setSampleCheckDesc("");
        sp.setSampleCheckResultDesc("");
        sp.setSampleCheckResultScore("");
        sp.setSampleProcessState("1");
        sp.setRecordDesc("");
        sp.setExtendInfo("");
        sp.setCreateUserName(AuthUtil.USERID);
        sp.setCreateTime(DateUtil.getNow());
        sp.setCreateIp(Utils.getLocalHostIp());
        sp.setModifyUserName("");
        sp.setModifyTime("");
        sp.setModifyIp("");
        sp.setLocalModifyUserName(AuthUtil.USERID);
        sp.setLocalModifyTime(DateUtil.getNow());
        sp.setLocalModifyState("ADD");
        // 将数据保存到数据库
        dbStoreHelper.saveSampleRecord(sp);

        // 保存附件
        for (int i1 = 0; i1 < Bimp.tempSelectBitmap.size(); i1++) {
            // Each photo gets a new UUID as attachment id, and that id is also written into the
            // item so later processing can find the file.
            ImageItem s1 = Bimp.tempSelectBitmap.get(i1);
            String path = s1.imagePath;
            // Size is first taken from this path, then replaced with the copy's size if the copy
            // succeeds.
            File p = new File(FileUtil.SAVE_DIR, path);
            Attachment a = new Attachment();
            String aID = UUID.randomUUID().toString();
            s1.imageId = aID;
            a.setFileDesc("");
            a.setFileId(recordId);
            a.setFileName(SystemClock.currentThreadTimeMillis() + ".jpg");
            a.setFileSize(p.length() + "");
            a.setFileState(1);
            a.setFileSuffix(".jpg");
            a.setFileTypeId("SAMPLE_01");
            a.setId(aID);
            a.setProId(proId);
            a.setExtendInfo("");
            a.setCreateIp(Utils.getLocalHostIp());
            a.setCreateTime(DateUtil.getNow());
            a.setCreateUserName(AuthUtil.USERID);
            a.setModifyIp(Utils.getLocalHostIp());
            a.setModifyTime(DateUtil.getNow());
            a.setModifyUserName(AuthUtil.USERID);
            a.setLocalModifyState("ADD");
            a.setLocalModifyTime(DateUtil.getNow());
            a.setLocalModifyUserName(AuthUtil.USERID);
            // 拷贝照片到attachment下
            try {
                // The photo is copied to SAVE_DIR/file/<id>.bit, the path showData rebuilds from
                // the attachment id.
                File file = new File(path);
                File targetFile = new File(FileUtil.SAVE_DIR, "file/" + aID
                        + ".bit");
                FileUtil.copyFile(file, targetFile);
                a.setFilePath(targetFile.getAbsolutePath());
                a.setFileSize(targetFile.length() + "");
            } catch (Exception e) {
                // A failed copy is printed and skipped; the attachment row is still saved, with no
                // file path and the earlier size.
                e.printStackTrace();
            }
            DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(a);
        }
        // 预处理待上传的图片
        CommonUtils.UpPicPrelude(this, Bimp.tempSelectBitmap);
        // 保存二维码附件
        for (ImageItem imageItem : Bimp_QrCode.tempSelectBitmap) {
            // A QR attachment is stored only if PIC_DIR holds a non-empty <code>.jpg file; items
            // without such a file are left out with no message.
            File p = new File(FileUtil.PIC_DIR + File.separator
                    + imageItem.qrCode + ".jpg");
            if (p.exists() && p.isFile() && p.length() > 0) {
                Attachment a = new Attachment();
                String aID = UUID.randomUUID().toString();
                imageItem.imageId = aID;
                a.setFileDesc("");
                a.setFileId(recordId);
                a.setFileName(SystemClock.currentThreadTimeMillis() + ".jpg");
                a.setFileSize(p.length() + "");
                a.setFileState(1);
                a.setFileSuffix(".jpg");
                a.setFileTypeId("SAMPLE_QR_CODE_01");
                a.setId(aID);
                a.setProId(proId);
                // The scanned text goes into extend info, where showData reads it back as the
                // item's code.
                a.setExtendInfo(imageItem.qrCode);
                a.setCreateIp(Utils.getLocalHostIp());
                a.setCreateTime(DateUtil.getNow());
                a.setCreateUserName(AuthUtil.USERID);
                a.setModifyIp(Utils.getLocalHostIp());
                a.setModifyTime(DateUtil.getNow());
                a.setModifyUserName(AuthUtil.USERID);
                a.setLocalModifyState("ADD");
                a.setLocalModifyTime(DateUtil.getNow());
                a.setLocalModifyUserName(AuthUtil.USERID);
                // 拷贝照片到attachment下
                try {
                    // The copy is taken from the item's own image path, not from the PIC_DIR file
                    // checked above.
                    File file = new File(imageItem.imagePath);
                    File targetFile = new File(FileUtil.SAVE_DIR, "file/" + aID
                            + ".bit");
                    FileUtil.copyFile(file, targetFile);
                    a.setFilePath(targetFile.getAbsolutePath());
                    a.setFileSize(targetFile.length() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(
                        a);// 保存附件
            }
        }
        // 预处理待上传的图片
        CommonUtils.UpPicPrelude(this, Bimp_QrCode.tempSelectBitmap);
    }

    /**
     * Edits the loaded sample and its latest record in place. Every current photo and QR code is
     * written as a new attachment with a new id, and only after that are the attachments loaded by
     * showData deleted, so kept items survive because their files were copied first. Creation
     * fields are not changed.
     */
    protected void upData(String proId) {
        // ws is never null after showData, so this block always runs in modify mode.
        if (ws != null) {
            ws.setModifyIp(Utils.getLocalHostIp());
            ws.setModifyTime(DateUtil.getNow());
            ws.setSampleNumber(bianhao.getText().toString());// 取样编号

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("addressId", addressId);
            map.put("addressInfo", addressInfo);
            ws.setSampleGetTime(date.getText().toString());
            ws.setSampleGetAddress(addressId);

            ws.setSampleGetAddressInfo(location_tv.getText().toString());
            ws.setExtendInfo(addressInfo);

            // Codes are joined with commas as in saveData, replacing the stored list with the one
            // now shown.
            String codeData = "";
            int i1 = 0;
            for (ImageItem bitmap : Bimp_QrCode.tempSelectBitmap) {
                String str = bitmap.qrCode;
                if (i1 == 0) {
                    i1++;
                    codeData = str;
                } else {
                    codeData = codeData + "," + str;
                }
            }
            ws.setSampleQrCode(codeData);
            dbStoreHelper.saveSample(ws);
        }
        // When no record was found nothing below runs, so photo and QR changes are not saved,
        // while the sample fields above are.
        if (wsp != null) {
            wsp.setModifyIp(Utils.getLocalHostIp());
            wsp.setModifyTime(DateUtil.getNow());
            dbStoreHelper.saveSampleRecord(wsp);
            for (int i1 = 0; i1 < Bimp.tempSelectBitmap.size(); i1++) {
                ImageItem s1 = Bimp.tempSelectBitmap.get(i1);
                // For photos loaded by showData this is the stored SAVE_DIR/file/<old id>.bit
                // path, so the new attachment copies the old file under its new id.
                String path = s1.imagePath;
                File p = new File(FileUtil.SAVE_DIR, path);
                Attachment a = new Attachment();
                String aID = UUID.randomUUID().toString();
                s1.imageId = aID;
                a.setFileDesc("");
                a.setFileId(wsp.getID());
                a.setFileName(SystemClock.currentThreadTimeMillis() + ".jpg");
                a.setFileSize(p.length() + "");
                a.setFileState(1);
                a.setFileSuffix(".jpg");
                a.setFileTypeId("SAMPLE_01");
                a.setId(aID);
                a.setProId(proId);
                a.setExtendInfo("");
                a.setCreateIp(Utils.getLocalHostIp());
                a.setCreateTime(DateUtil.getNow());
                a.setCreateUserName(AuthUtil.USERID);
                a.setModifyIp(Utils.getLocalHostIp());
                a.setModifyTime(DateUtil.getNow());
                a.setModifyUserName(AuthUtil.USERID);
                a.setLocalModifyState("ADD");
                a.setLocalModifyTime(DateUtil.getNow());
                a.setLocalModifyUserName(AuthUtil.USERID);
                // 拷贝照片到attachment下
                try {
                    File file = new File(path);
                    File targetFile = new File(FileUtil.SAVE_DIR, "file/" + aID
                            + ".bit");
                    FileUtil.copyFile(file, targetFile);
                    a.setFilePath(targetFile.getAbsolutePath());
                    a.setFileSize(targetFile.length() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(
                        a);// 保存附件
            }
            // 预处理待上传的图片
            CommonUtils.UpPicPrelude(this, Bimp.tempSelectBitmap);
            for (ImageItem imageItem : Bimp_QrCode.tempSelectBitmap) {

                // Unlike saveData, QR items are stored here without checking for a PIC_DIR file,
                // and the size is set only when the copy succeeds.
                Attachment a = new Attachment();
                String aID = UUID.randomUUID().toString();
                imageItem.imageId = aID;
                a.setFileDesc("");
                a.setFileId(wsp.getID());
                a.setFileName(SystemClock.currentThreadTimeMillis() + ".jpg");
                a.setFileState(1);
                a.setFileSuffix(".jpg");
                a.setFileTypeId("SAMPLE_QR_CODE_01");
                a.setId(aID);
                a.setProId(proId);
                a.setExtendInfo(imageItem.qrCode);
                a.setCreateIp(Utils.getLocalHostIp());
                a.setCreateTime(DateUtil.getNow());
                a.setCreateUserName(AuthUtil.USERID);
                a.setModifyIp(Utils.getLocalHostIp());
                a.setModifyTime(DateUtil.getNow());
                a.setModifyUserName(AuthUtil.USERID);
                a.setLocalModifyState("ADD");
                a.setLocalModifyTime(DateUtil.getNow());
                a.setLocalModifyUserName(AuthUtil.USERID);
                // 拷贝照片到attachment下
                try {
                    File file = new File(imageItem.imagePath);
                    File targetFile = new File(FileUtil.SAVE_DIR, "file/" + aID
                            + ".bit");
                    FileUtil.copyFile(file, targetFile);
                    a.setFilePath(targetFile.getAbsolutePath());
                    a.setFileSize(targetFile.length() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DBStoreHelper.getInstance(NSCApp.getAppContext()).saveAttachment(
                        a);// 保存附件
            }
            // The old rows are removed last, once every current item has a new copy.
            if (delattachments.size() > 0) {
                for (Attachment a : delattachments) {
                    DBStoreHelper.getInstance(NSCApp.getAppContext()).deleteAttachment(a);

                }
            }
            if(delattachmentsForQr.size() > 0){
                for (Attachment a : delattachmentsForQr) {
                    DBStoreHelper.getInstance(NSCApp.getAppContext()).deleteAttachment(a);

                }
            }

            // 预处理待上传的图片
            CommonUtils.UpPicPrelude(this, Bimp_QrCode.tempSelectBitmap);
        }
    }

    @Override
    protected String setTopbarTitle() {
        return "见证取样单";
    }

    @Override
    protected void onDestroy() {
        // A garbage collection is requested before the normal destroy steps run.
        System.gc();
        super.onDestroy();
    }

    /**
     * 当动态申请权限时，返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 321 is the camera permission request; the camera opens only when every permission
        // in ConstantValue.permission is granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 321:
                boolean flag = true;
                for (String per : ConstantValue.permission) {
                    if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    // The camera writes to mCameraFilePath, set by the add-cell tap, and its
                    // result comes back as request 1020.
                    Intent innerIntent = CommonUtils.setCamera(mContext,
                            mCameraFilePath);
                    startActivityForResult(innerIntent, 1020);
                } else {
                    showLongToast("您有权限没有授权，请到设置中请授权\n" + "设置-应用管理-管酷云台-权限管理-将禁止的权限打开");
                }
                break;

            default:
                break;
        }
    }

}
