/*
 * Shows the before and after photos of the process held in ConstantValue.sFllowProcess, and in
 * stage 3 lets the user add after photos. initView shows a toast asking the user to turn on
 * location when the GPS provider is off; otherwise it asks for one location fix, which setImage
 * later passes along with each new camera photo. initData loads the process records: the last
 * record's files fill the before grid and the first record's files fill the after grid. In stage
 * 3, tapping the cell just past the photos opens an album-or-camera chooser. The results come back
 * through onActivityResult, which appends to the static Bimp.tempSelectBitmap list that the after
 * grid's click handlers read.
 */
package com.bratenor.nsc1.ui.fragment.construct.listexamine;

import com.bratenor.nsc1.api.bean.RecordFilePath;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.LookPictureAdapter;
import com.bratenor.nsc1.adapter.picture.AdditionBeforeGridAdapter;
import com.bratenor.nsc1.adapter.picture.AdditionGridAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.ui.activity.home.PangZhanPicture;
import com.bratenor.nsc1.ui.activity.home.PictureEnlargeActivity;
import com.bratenor.nsc1.ui.activity.picture.AlbumActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConstDbAdditionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stays null until the fix callback runs, and stays null for good if GPS is off or the request
     * throws, so setImage can receive null.
     */
    private TencentLocation location = null;

    private TextView beforeText;
    private TextView afterText;

    private AutoMeasureGridView beforeGrid;
    private AutoMeasureGridView afterGrid;
    private AdditionBeforeGridAdapter beforenGridAdapter;
    private AdditionGridAdapter afterGridAdapter;

    private String mCameraFilePath;
    private com.bratenor.nsc1.db.model.Process mProcess; //主任务

    @Override
    public int getContentView() {
        return R.layout.list_examine_addition;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            location = null;
            Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        } else {
            try {
                TencentLocationManager manager = TencentLocationManager.getInstance(getActivity());
                // The main looper makes the callback run on the UI thread, which is the same
                // thread that later reads location in setImage.
                manager.requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                        // 监听位置发生变化
                        location = tencentLocation;
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {
                        // 监听状态发生变化
                    }
                }, Looper.getMainLooper());
            } catch (Exception e) {
                // A failed request is only logged, so the screen still loads without a location.
                e.printStackTrace();
            }
        }

        beforeText = (TextView) rootView.findViewById(R.id.before_text);
        afterText = (TextView) rootView.findViewById(R.id.after_text);

        beforeText.setText(Html.fromHtml(getString(R.string.before_and_after1)));
        afterText.setText(Html.fromHtml(getString(R.string.before_and_after2)));

        beforeGrid = (AutoMeasureGridView) rootView.findViewById(R.id.addition_before_grid);
        afterGrid = (AutoMeasureGridView) rootView.findViewById(R.id.addition_after_grid);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Shared static set elsewhere; with no process, neither grid gets an adapter or click
        // handling.
        mProcess = ConstantValue.sFllowProcess;
        if (mProcess != null) {
            List<ProcessRecord> processRecordList = dbStoreHelper.getFollowProcessRecordList(mProcess.getId());
            int size = processRecordList.size();
            // With a single record its files count as before, and the after grid is still set up
            // with an empty string so stage 3 can add photos.
            if (size == 1) {
                setBeforeAttachmentImg(processRecordList.get(0).getFileinfos());
                setAfterAttachmentImg("");
            } else if (size > 1) {
                setBeforeAttachmentImg(processRecordList.get(size - 1).getFileinfos());
                setAfterAttachmentImg(processRecordList.get(0).getFileinfos());
            }
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }

    private void setBeforeAttachmentImg(String filePaths) {
        // Final so the click listener can pass the same list to the enlarge screen; the
        // Serializable cast succeeds only if the returned list implements it at runtime.
        final List<RecordFilePath> recordFilePaths = Bimp.getRecordFilePathList(filePaths);
        beforenGridAdapter = new AdditionBeforeGridAdapter(mContext, recordFilePaths);
        beforeGrid.setAdapter(beforenGridAdapter);
        beforeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PictureEnlargeActivity.class);
                intent.putExtra("image_urls", (Serializable) recordFilePaths);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
    }

    private void setAfterAttachmentImg(String filePaths) {
        // Runs before either adapter is built, so Bimp's shared state is loaded before the grid
        // first binds.
        Bimp.setAttachmentImg(filePaths);
        // Stage 3 is the only case that creates afterGridAdapter and reaches selectPicture;
        // onActivityResult and setImage depend on both.
        if (mProcess.getProcessStage() == 3) {
            afterGridAdapter = new AdditionGridAdapter(mContext);
            afterGrid.setAdapter(afterGridAdapter);
            afterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position equal to the photo count is the cell just past the last photo.
                    // With 2 photos, position 2 opens the chooser and positions 0 and 1 open the
                    // viewer.
                    if (position == Bimp.tempSelectBitmap.size()) {
                        selectPicture();
                    } else {
                        ArrayList<ImageItem> selectBitmap = Bimp.tempSelectBitmap;
                        Intent intent = new Intent(mContext, PangZhanPicture.class);
                        intent.putExtra("image_urls", selectBitmap);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            });
        } else {
            // Outside stage 3 the grid only displays photos; every click opens the viewer at the
            // tapped index.
            afterGrid.setAdapter(new LookPictureAdapter(getActivity()));
            afterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<ImageItem> selectBitmap = Bimp.tempSelectBitmap;
                    Intent intent = new Intent(mContext, PangZhanPicture.class);
                    intent.putExtra("image_urls", selectBitmap);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            });
        }
    }


    /***************************/
    //拍照逻辑
    private void selectPicture() {
        CharSequence[] items = {"相册", "拍照"};
        AlertDialog dlg = new AlertDialog.Builder(mContext).setTitle("选择图片").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                //这里item是根据选择的方式,在items数组里面定义了两种方式,拍照的下标为1所以就调用拍照方法
                if (item == 0) {
                    Intent intent = new Intent(mContext, AlbumActivity.class);
                    startActivityForResult(intent, 1030);
                } else {
                    camera(1011);
                }
            }
        }).create();
        dlg.show();
    }

    private void camera(int REQUEST_CODE) {
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        // Kept in a field because the photo arrives later, in onActivityResult. The millisecond
        // timestamp gives each shot its own name.
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        Intent intent = CommonUtils.setCamera(mContext, mCameraFilePath);
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void setImage(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                // Replaces the raw camera path with the thumbnail file's path before saving, so
                // the saved copy comes from the thumbnail.
                File file = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file;
                mCameraFilePath = file.toString();
                String savePath = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");

                // An empty result means the save failed; the toast is shown and nothing is added
                // to the list.
                if (TextUtils.isEmpty(savePath)) {
                    showShortToast("保存图片失败！");
                    return;
                }
                ImageItem takePhoto = new ImageItem();
                // saveFile returns a name relative to FileUtil.SAVE_DIR, so the item's path is
                // rebuilt as SAVE_DIR/name.
                File imgFile = new File(FileUtil.SAVE_DIR + "/" + savePath);
                takePhoto.imagePath = imgFile.getAbsolutePath();
                takePhoto.isExists = false;
                takePhoto.imageId = Utils.getUUID();
                Bimp.tempSelectBitmap.add(takePhoto); //这里添加到集合
                // Appending grows the list by one, so the chooser cell moves one position further
                // on the next click.
                afterGridAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                showShortToast("保存图片失败！");
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 1011: // 拍照
                setImage(resultCode);
                break;
            case 1030:
                if (resultCode == Activity.RESULT_OK) {
                    // Nothing is read from data; the adapter is only refreshed so the grid redraws
                    // from the shared state.
                    afterGridAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        // Called after the switch, so the base class still sees every result, including codes not
        // handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
