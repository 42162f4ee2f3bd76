/*
 * Lets the user walk down a project's address hierarchy, loaded from the local database, and show
 * the floor-plan image for the chosen address. The user taps a point on that image, and the point
 * is either returned to the caller or passed to a record-entry screen. initData builds the
 * allAddress and addressChildren maps, and LocationUtil turns them into spinner entries and the
 * ancestor path. The spinner pushes each selection onto the front of currentAddressAncestor, and
 * the button_shangyiji view pops it. Images come from cached .bit files under FileUtil.SAVE_DIR; a
 * missing file is downloaded on a worker thread, which reports back through the handler as message
 * 112 or 113. Every image decode waits for a global-layout pass so the PhotoView has a measured
 * size.
 */
package com.bratenor.nsc1.ui.activity.selectlocation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.bin.BitmapConfig;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.Address;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.Constants;
import com.bratenor.nsc1.http.PCHttpUtils;
import com.bratenor.nsc1.ui.activity.record.AddMajorRecordActivity;
import com.bratenor.nsc1.ui.activity.record.AddSuperRecordActivity;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.LoadingDialog;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.ToastUtils;
import com.bratenor.nsc1.util.manager.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SelectLocationActivity extends Activity implements View.OnClickListener {
    /**
     * Backs the spinner; it is emptied and refilled in place whenever the current address changes,
     * so the same instance is reused.
     */
    private ArrayAdapter<Address> adapter;
    private BitmapConfig bitmapConfig;
    /**
     * When nonzero, a spinner selection or a step up a level resets it to 0 and both scale factors
     * to 1.
     */
    private int count = 0;
    public static File file;
    /**
     * Every address of the current project, keyed by its trimmed id, filled once in initData.
     */
    private HashMap<String, Address> allAddress = new HashMap<String, Address>();
    /**
     * Maps a trimmed parent id to the ids of its children, kept in the order the database returned
     * them.
     */
    private HashMap<String /*parent_id*/, List<String>> addressChildren = new HashMap<String, List<String>>();
    private Spinner spinner_select_location;
    private String inputAddressId = "";//传入的地址id
    private String currentAddressId = "";//当前选中的地址id
    /**
     * Index 0 holds the deepest selected address: spinner selections insert at 0 and
     * button_shangyiji removes index 0.
     */
    private List<Address> currentAddressAncestor = new ArrayList<Address>();
    private List<Address> list4Adapter = new ArrayList<Address>();
    /**
     * Set true by the first onItemSelected call after an adapter is set, which is then swallowed,
     * so only later user selections navigate.
     */
    private boolean initAdapter = false;
    private String currentImgId = "";
    private PhotoView image_select_location;
    private LinearLayout lin;
    private int imageView_width = 0;
    private int imageView_height = 0;
    private double mouseX = 0;
    private double mouseY = 0;
    private List<Integer> selectIdxX = new ArrayList<Integer>();
    private List<Integer> selectIdxY = new ArrayList<Integer>();
    /**
     * Tap position in bitmapConfig's pixel space, e.g. a tap at fraction 0.25 on a 2000-pixel-wide
     * image gives 500.
     */
    private double selectPointX = 0;
    private double selectPointY = 0;
    /**
     * First holds the stored "long"/"lat" values from AddressInfo, then is divided by
     * bitmapConfig's size to become a 0–1 fraction; e.g. 500 on a 2000-pixel image becomes 0.25.
     */
    private double PointX = 0;
    private double PointY = 0;
    private LinearLayout linear_off;
    /**
     * Previous currentAddressId, restored when the newly selected item has no image.
     */
    private String tempAddressId = "";
    private Button button_fang_da;
    private Button button_suoxiao;
    private TextView textView_select_location;
    private TextView button_shangyiji;
    private Button button_queding;
    private Bitmap currentBitmap;
    private Bitmap tmpBitmap;
    /**
     * Screen size in pixels, read in onCreate and used as the target size for some
     * LocationUtil.getBitmap calls.
     */
    private int wmHeight;
    private int wmWidth;
    private double longitude;
    private double lat;
    private float scaleWidth = 1;//记录原始缩放倍数
    private float scaleHeight = 1;
    private String addressInfo = "";
    private LoadingDialog loadingDialog;
    /**
     * Created during activity construction on the main thread, so messages from the download
     * thread are handled where views may be touched. Message 112 carries width, height and path in
     * its data; message 113 carries error text in obj.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 112:
                    try {
                        // Both outcomes clear PCHttpUtils.attachmentError before using the result.
                        PCHttpUtils.attachmentError.clear();
                        Bundle data = msg.getData();
                        int width = data.getInt("width");
                        int height = data.getInt("height");
                        String path = data.getString("path");
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, options);
                        // Decodes the freshly downloaded file at the view size measured in
                        // setImageView.
                        bitmapConfig = FileUtil.getBitmapByAbsolute(path,
                                width, height, 0);
                        currentBitmap = bitmapConfig.getBitmap();
                        tmpBitmap = LocationUtil.getBitmap(currentBitmap, 0, 0,
                                0, width, height, image_select_location,
                                getApplicationContext());
                        // A null tmpBitmap skips the size limits; setBitmap then shows the
                        // placeholder and a toast.
                        if (tmpBitmap != null) {
                            image_select_location.setMaxWidth(tmpBitmap.getWidth());
                            image_select_location
                                    .setMaxHeight(tmpBitmap.getHeight());
                        }
                        setBitmap(tmpBitmap);
                        // The dialog is dismissed on success and in the catch, so a failed decode
                        // never leaves the loading dialog up.
                        loadingDialog.dismissLoading();
                    } catch (Exception e) {
                        loadingDialog.dismissLoading();
                    }
                    break;
                case 113:
                    // loadingDialog is created in setImageView before the thread starts, so it is
                    // normally set by the time this runs.
                    if (loadingDialog != null) {
                        loadingDialog.dismissLoading();
                    }
                    PCHttpUtils.attachmentError.clear();
                    ToastUtils.showToast("加载平面图失败：" + (String) msg.obj);
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; a plain Handler does nothing
            // there.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        AppManager.getInstance().addActivity(this);
        // Either extra may be absent; the later TextUtils.isEmpty checks accept null.
        inputAddressId = getIntent().getStringExtra("address_Id");
        addressInfo = getIntent().getStringExtra("AddressInfo");
        // Selects the mode: 1 shows the three record buttons in lin, 11 shows only the confirm
        // button, and any other value keeps the layout's defaults.
        int page = getIntent().getIntExtra("main", 0);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        wmWidth = dm.widthPixels;
        wmHeight = dm.heightPixels;
        // Order matters: initEvent and initData use the views that initView looks up.
        initView();
        initEvent();
        initData();
        if (page == 1) {
            button_queding.setVisibility(View.GONE);
            lin.setVisibility(View.VISIBLE);

        } else if (page == 11) {
            button_queding.setVisibility(View.VISIBLE);
            lin.setVisibility(View.GONE);
        }

    }

    private void initView() {
        linear_off = (LinearLayout) findViewById(R.id.linear_off);
        spinner_select_location = (Spinner) findViewById(R.id.spinner_select_location);
        image_select_location = (PhotoView) findViewById(R.id.image_select_location);
        textView_select_location = (TextView) findViewById(R.id.textView_select_location);
        button_shangyiji = (TextView) findViewById(R.id.button_shangyiji);
        lin = (LinearLayout) findViewById(R.id.lin);
        // These three button fields are declared further down, next to onClick.
        xunshi = (Button) findViewById(R.id.xunshi);
        anquan = (Button) findViewById(R.id.anquan);
        qita = (Button) findViewById(R.id.qita);

        button_queding = (Button) findViewById(R.id.button_queding);
        button_suoxiao = (Button) findViewById(R.id.button_suoxiao);
        button_fang_da = (Button) findViewById(R.id.button_fang_da);
    }

    private void initEvent() {
        linear_off.setOnClickListener(this);
        xunshi.setOnClickListener(this);
        anquan.setOnClickListener(this);
        qita.setOnClickListener(this);
        button_queding.setOnClickListener(this);
    }

    private void initData() {

        // When present, this text replaces the path computed from the ancestors in the title view.
        String stringExtra = getIntent().getStringExtra("location_Info");
        // 从数据库获取所有地址信息
        List<Address> list = DBStoreHelper.getInstance(SelectLocationActivity.this).getAddressByProId(AuthUtil.PROID);
        // Each address is registered under its own id and appended to its parent's child list,
        // creating the list on first use.
        for (int i = 0; i < list.size(); i++) {
            Address address = list.get(i);
            String id = StringUtil.trim(address.getId());
            String parentId = StringUtil.trim(address.getPatentId());

            if (!addressChildren.containsKey(parentId)) {
                addressChildren.put(parentId, new ArrayList<String>());
            }

            allAddress.put(id, address);
            addressChildren.get(parentId).add(id);
        }
        // A stored point is drawn only when both an input address and AddressInfo JSON were
        // supplied.
        if (!TextUtils.isEmpty(inputAddressId)) {
            Address address1 = DBStoreHelper.getInstance(SelectLocationActivity.this).getAddress(inputAddressId);
            final String imageid = address1.getImageInfo();
            if (!TextUtils.isEmpty(addressInfo)) {
                try {
                    JSONObject mJsonObject = null;
                    // A missing "long" or "lat" key throws JSONException, which is caught and
                    // leaves PointX/PointY at 0.
                    mJsonObject = new JSONObject(addressInfo);
                    double cpointx = Double.parseDouble(mJsonObject.getString("long"));
                    double cpointy = Double.parseDouble(mJsonObject.getString("lat"));
                    PointX = cpointx;
                    PointY = cpointy;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The image is decoded only after layout, because measured width and height are 0
                // before the first layout pass.
                image_select_location.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                // Removing the listener first makes this run once, not on every
                                // later layout.
                                image_select_location.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                                imageView_width = image_select_location
                                        .getMeasuredWidth();
                                imageView_height = image_select_location
                                        .getMeasuredHeight();
                                try {

                                    bitmapConfig = FileUtil.getBitmapByAbsolute(
                                            FileUtil.SAVE_DIR + "/file/"
                                                    + imageid + ".bit", imageView_width,
                                            imageView_height, 0);
                                    currentBitmap = bitmapConfig.getBitmap();
                                    //根据传入的坐标和图片的宽高，算出坐标点的百分比
                                    PointX = PointX / bitmapConfig.getWidth();
                                    PointY = PointY / bitmapConfig.getHeight();
                                    // 将所得的坐标点画在图片上
                                    tmpBitmap = LocationUtil.getBitmap(currentBitmap, 0, 0, 0, wmWidth, wmHeight,
                                            image_select_location, getApplicationContext());
                                    if (tmpBitmap != null)
                                    {
                                        // Draws a 12-pixel red stroke point straight into
                                        // tmpBitmap, so the marker becomes part of the displayed
                                        // image.
                                        Canvas canvas = new Canvas(tmpBitmap);
                                        Paint paint = new Paint(Paint.DITHER_FLAG);
                                        paint.setStyle(Paint.Style.STROKE);
                                        paint.setStrokeWidth(12);
                                        paint.setColor(Color.RED);
                                        paint.setAntiAlias(true);
                                        canvas.drawPoint((float) PointX * tmpBitmap.getWidth(), (float) PointY * tmpBitmap.getHeight(), paint);
                                        image_select_location.setImageBitmap(tmpBitmap);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    image_select_location.setImageResource(R.drawable.zonglantu);
                                    ToastUtils.showToast("获取平面图时发生错误=" + e.getLocalizedMessage());
                                }

                            }
                        });
            }
        }
        // Starts navigation at the input address, so the ancestor chain and the spinner entries
        // both derive from it.
        currentAddressId = inputAddressId;
        currentAddressAncestor = LocationUtil.getAncestor(allAddress,
                currentAddressId);// 当前地址的ancestor
        if (!TextUtils.isEmpty(stringExtra)) {
            textView_select_location.setText(stringExtra);

        } else {
            textView_select_location.setText(LocationUtil
                    .getPathName(currentAddressAncestor));
        }
        // Spinner entries for the current address come from LocationUtil using both maps.
        list4Adapter = LocationUtil.getAdapterData(allAddress, addressChildren,
                currentAddressId);
        adapter = new ArrayAdapter<Address>(this,
                android.R.layout.select_dialog_singlechoice, list4Adapter);
        spinner_select_location.setAdapter(adapter);

        spinner_select_location
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        LocationUtil.getAncestor(allAddress, inputAddressId);

                        // setAdapter makes the spinner report a selection on its own; this guard
                        // ignores that first callback and arms the flag for the next one.
                        if (initAdapter == false) {
                            initAdapter = true;
                            return;
                        }
                        if (count != 0) {
                            count = 0;
                            scaleWidth = 1;
                            scaleHeight = 1;
                        }
                        // Saved so the id can be restored at the end if the chosen address has no
                        // image.
                        tempAddressId = currentAddressId;
                        currentAddressId = StringUtil.trim(adapter.getItem(
                                position).getId());
                        // The item at position 0 never changes currentImgId; the previous image id
                        // is kept.
                        if (position != 0) {
                            currentImgId = adapter.getItem(position)
                                    .getImageInfo();
                        }
                        // 回显中所选择的全部地址的顺序
                        if (currentAddressAncestor.size() > 0) {
                            currentAddressAncestor.add(0,
                                    adapter.getItem(position));
                        } else {
                            currentAddressAncestor.add(adapter
                                    .getItem(position));
                        }
                        textView_select_location.setText(LocationUtil
                                .getPathName(currentAddressAncestor));

                        // Empties the adapter item by item, then refills it with the entries for
                        // the newly selected address.
                        while (adapter.getCount() > 0) {
                            adapter.remove(adapter.getItem(0));
                        }

                        List<Address> list4Adapter = LocationUtil
                                .getAdapterData(allAddress, addressChildren,
                                        currentAddressId);
                        for (int i = 0; i < list4Adapter.size(); i++) {
                            adapter.add(list4Adapter.get(i));
                        }

                        // Re-setting the adapter resets the spinner; clearing initAdapter makes
                        // the automatic callback that follows be ignored.
                        spinner_select_location.setAdapter(adapter);
                        initAdapter = false;
                        // 根据选中地址设置背景图
                        if (!TextUtils.isEmpty(currentImgId)) {
                            setImageView(currentImgId);
                        } else {
                            currentAddressId = tempAddressId;
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
        // 上一级按钮的点击事件：回退一级地址
        button_shangyiji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no ancestors there is nothing to step back from.
                if (currentAddressAncestor.size() <= 0) {
                    return;
                }

                if (count != 0) {
                    count = 0;
                    scaleWidth = 1;
                    scaleHeight = 1;
                }
                // 将currentAddressAncestor中最前面的一个地址移除
                currentAddressAncestor.remove(0);
                textView_select_location.setText(LocationUtil
                        .getPathName(currentAddressAncestor));
                // Stays empty if no ancestor remains or the new front address has no image, and
                // the spinner is then rebuilt for the empty id.
                currentAddressId = "";
                if (currentAddressAncestor.size() > 0) {
                    // 更新currentaddressId
                    String tmp = StringUtil.trim(currentAddressAncestor.get(0)
                            .getId());
                    Address tempadd = DBStoreHelper.getInstance(SelectLocationActivity.this).getAddress(tmp);
                    final String imgid = tempadd.getImageInfo();
                    if (!TextUtils.isEmpty(imgid)) {
                        currentAddressId = tmp;
                    }
                }
                // Rebuilds the spinner entries in place for the new current id, as the spinner
                // listener does.
                while (adapter.getCount() > 0) {
                    adapter.remove(adapter.getItem(0));
                }
                List<Address> list4Adapter = LocationUtil
                        .getAdapterData(allAddress, addressChildren,
                                currentAddressId);
                for (int i = 0; i < list4Adapter.size(); i++) {
                    adapter.add(list4Adapter.get(i));
                }

                spinner_select_location.setAdapter(adapter);

                initAdapter = false;
                // 根据选中地址设置背景图
                if (!TextUtils.isEmpty(currentAddressId)
                        && currentAddressAncestor.size() > 0) {
                    Address address = DBStoreHelper.getInstance(SelectLocationActivity.this).getAddress(
                            currentAddressId);
                    final String imgid = address.getImageInfo();
                    if (!TextUtils.isEmpty(imgid)) {
                        setImageView(imgid);
                    } else {
                        setImageView(currentImgId);
                    }

                }

            }
        });

        image_select_location
                .setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    // x and y are the tap position as 0–1 fractions of the displayed photo.
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        try {
                            // Re-renders from the clean currentBitmap at the current tmpBitmap
                            // size, so the previous marker is erased before the new one is drawn.
                            tmpBitmap = LocationUtil.getBitmap(currentBitmap, 0, 0, 0,
                                    tmpBitmap.getWidth(), tmpBitmap.getHeight(), image_select_location,
                                    getApplicationContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (tmpBitmap != null) {
                            Canvas canvas = new Canvas(tmpBitmap);
                            Paint paint = new Paint(Paint.DITHER_FLAG);
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setStrokeWidth(12);
                            paint.setColor(Color.RED);
                            paint.setAntiAlias(true);
                            // The marker is placed with the same fractions on the shown bitmap,
                            // while the stored point uses bitmapConfig's size below.
                            canvas.drawPoint(x * tmpBitmap.getWidth(), y * tmpBitmap.getHeight(), paint);

                            selectPointX = x * bitmapConfig.getWidth();
                            selectPointY = y * bitmapConfig.getHeight();
                            image_select_location.setImageBitmap(tmpBitmap);
                        }

                    }
                });
    }

    private Button xunshi;
    private Button anquan;
    private Button qita;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes without setting a result.
            case R.id.linear_off: {
                finish();
            }
            break;
            // Each of the three buttons shows itself as active by swapping all three backgrounds,
            // then opens a record screen with its own type label.
            case R.id.xunshi: {
                xunshi.setBackgroundResource(R.drawable.xunshi_03);
                anquan.setBackgroundResource(R.drawable.anquan01);
                qita.setBackgroundResource(R.drawable.qita01);
                jumpActivity("巡视");
            }
            break;
            case R.id.anquan: {
                xunshi.setBackgroundResource(R.drawable.xunshi1_03);
                anquan.setBackgroundResource(R.drawable.anquan0);
                qita.setBackgroundResource(R.drawable.qita01);
                jumpActivity("安全");
            }
            break;
            case R.id.qita: {
                xunshi.setBackgroundResource(R.drawable.xunshi1_03);
                anquan.setBackgroundResource(R.drawable.anquan01);
                qita.setBackgroundResource(R.drawable.qita0);
                jumpActivity("其他");
            }
            break;
            case R.id.button_queding: {

                // Confirming needs a current address that exists in allAddress; otherwise a toast
                // asks for a floor and nothing is returned.
                Address address = allAddress.get(currentAddressId);
                if (address == null || TextUtils.isEmpty(currentAddressId)) {
                    Toast.makeText(SelectLocationActivity.this,
                            "请选择楼层", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Linear interpolation between the address's corner coordinates: longitude =
                // A_LONG + selectPointX × (B_LONG − A_LONG), and latitude similarly from A_LAT to
                // C_LAT with selectPointY.
                longitude = selectPointX * (address.getB_LONG() - address.getA_LONG()) + address
                        .getA_LONG();
                lat = (address.getC_LAT() - address.getA_LAT()) * selectPointY + address.getA_LAT();
                Intent intent = new Intent();
                intent.putExtra("addressId", currentAddressId);
                intent.putExtra("longitude", selectPointX);
                intent.putExtra("latitude", selectPointY);
                intent.putExtra("locationInfo", textView_select_location.getText().toString());
                // Returns result code 1012 with the address id, the tap point in image pixels and
                // the displayed path text.
                setResult(1012, intent);
                finish();
            }
            break;
            default:
                break;
        }
    }

    private void jumpActivity(String str) {
        // Only roles USER_01 and USER_03 open a screen; for any other role the tap only changes
        // button backgrounds.
        switch (AuthUtil.ROLETYPE) {
            case "USER_01": {
                // Both roles receive the same extras with EDIT_TYPE 102; only this role also gets
                // saveTempImg set to true.
                Intent intent = new Intent(SelectLocationActivity.this, AddMajorRecordActivity.class);
                intent.putExtra("EDIT_TYPE", 102);
                intent.putExtra("type", str);
                intent.putExtra("dizhi", textView_select_location.getText().toString());
                intent.putExtra("addressId", currentAddressId);
                intent.putExtra("longitude", selectPointX);
                intent.putExtra("latitude", selectPointY);
                intent.putExtra("locationInfo", textView_select_location.getText().toString());
                intent.putExtra("saveTempImg", true);
                startActivity(intent);
            }
            break;
            case "USER_03": {
                Intent intent = new Intent(SelectLocationActivity.this, AddSuperRecordActivity.class);
                intent.putExtra("EDIT_TYPE", 102);
                intent.putExtra("type", str);
                intent.putExtra("dizhi", textView_select_location.getText().toString());
                intent.putExtra("addressId", currentAddressId);
                intent.putExtra("longitude", selectPointX);
                intent.putExtra("latitude", selectPointY);
                intent.putExtra("locationInfo", textView_select_location.getText().toString());
                startActivity(intent);
            }
            break;
        }

    }

    /**
     * A null bitmap shows the zonglantu placeholder and a toast, which is how images still
     * downloading are reported.
     */
    private void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            image_select_location.setImageBitmap(bitmap);
        } else {
            image_select_location.setImageResource(R.drawable.zonglantu);
            Toast.makeText(getApplicationContext(), "该层级图片正在下载中....",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The parameter shadows the currentImgId field, so the image loaded is always the one passed
     * in.
     */
    private void setImageView(final String currentImgId) {
        image_select_location.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        image_select_location.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        // Captured as final so the download thread can send the measured size back
                        // in message 112.
                        final int width = image_select_location.getMeasuredWidth();
                        final int height = image_select_location.getMeasuredHeight();
                        try {
                            final BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            final String fileAbsolutePath = FileUtil.SAVE_DIR
                                    + "/file/" + currentImgId + ".bit";
                            File file = new File(fileAbsolutePath);
                            // Only an existing, non-empty cached file is decoded on the main
                            // thread; anything else triggers a download.
                            if (file.exists() && file.length() != 0) {

                                BitmapFactory.decodeFile(fileAbsolutePath, options); // 读取图片长宽
                                bitmapConfig = FileUtil.getBitmapByAbsolute(fileAbsolutePath, width, height
                                        , 0);
                                currentBitmap = bitmapConfig.getBitmap();
                                tmpBitmap = LocationUtil.getBitmap(currentBitmap, 0, 0,
                                        0, wmWidth, height, image_select_location,
                                        getApplicationContext());
                                // A null tmpBitmap here throws, and the catch below shows the
                                // placeholder and the error text.
                                image_select_location.setMaxWidth(tmpBitmap.getWidth());
                                image_select_location.setMaxHeight(tmpBitmap.getHeight());
                                setBitmap(tmpBitmap);
                            } else {
                                // The dialog stays up until the handler processes message 112 or
                                // 113.
                                loadingDialog = new LoadingDialog(SelectLocationActivity.this);
                                loadingDialog.setDesc("加载中...");
                                loadingDialog.show();
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        String surl = Constants.getUrl() + Constants.URL_DOWNLOAD;

                                        try {
                                            File saveFile = new File(fileAbsolutePath);
                                            // Downloading into a .tmp file and renaming it
                                            // afterwards means the .bit path only appears once a
                                            // download has succeeded, so the existence check above
                                            // does not pick up a partial file.
                                            File tmpFile = new File(FileUtil.SAVE_DIR,
                                                    "file/" + currentImgId + ".tmp");
                                            // Creates the file directory under SAVE_DIR if it is
                                            // missing before writing.
                                            saveFile.getParentFile().mkdirs();
                                            HashMap<String, String> params = new HashMap<>();
                                            // The server takes the image id as localdata, plus
                                            // whatever fields AuthUtil.setAuth adds.
                                            params.put("localdata", currentImgId);
                                            AuthUtil.setAuth(params);
                                            boolean result = PCHttpUtils.httpFileDownload(surl, params, tmpFile.getAbsolutePath(), true);
                                            if (result) {
                                                // After a successful rename the .tmp path no longer
                                                // exists, so the delete that follows has nothing to
                                                // remove.
                                                tmpFile.renameTo(saveFile);

                                                tmpFile.delete();


                                                // Views cannot be touched from this thread, so
                                                // decoding and display are handed to the handler
                                                // with the measured size and path.
                                                Message message = Message.obtain();
                                                message.what = 112;
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("width", width);
                                                bundle.putInt("height", height);
                                                bundle.putString("path", fileAbsolutePath);
                                                message.setData(bundle);
                                                handler.sendMessage(message);
                                            } else {
                                                // A failed download removes the partial .tmp file
                                                // and reports a fixed message through 113.
                                                tmpFile.delete();
                                                Message message = Message.obtain();
                                                message.obj = "下载平面图失败";
                                                message.what = 113;
                                                handler.sendMessage(message);
                                            }
                                        } catch (Exception e) {
                                            Message message = Message.obtain();
                                            message.obj = e.getLocalizedMessage();
                                            message.what = 113;
                                            handler.sendMessage(message);
                                        }
                                    }
                                }).start();
                            }
                        } catch (Exception e) {
                            // Errors in the synchronous path fall back to the zonglantu
                            // placeholder and show the error text.
                            e.printStackTrace();
                            image_select_location.setImageResource(R.drawable.zonglantu);
                            ToastUtils.showToast("获取平面图时发生错误="+e.getLocalizedMessage());
                        }
                    }
                });
    }

}
