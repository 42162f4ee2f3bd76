/*
 * Collects "before" photos for a supervision entry in the shared list Bimp.tempSelectBitmap, which
 * backs the grid's adapter. initView clears that list. initData then asks for one location fix and
 * fills the list, either from the stored follow-up record of the host activity's process or from
 * ConstantValue.beforeAttachment, and picks the adapter to match. Tapping the cell past the last
 * image checks the camera permission and offers album or camera; tapping any other cell opens a
 * viewer. A camera result is turned into a thumbnail stamped with the latest fix, saved, appended
 * and shown; an album result only refreshes the adapter.
 */
package com.bratenor.nsc1.ui.fragment.majordomo.duban;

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
import com.bratenor.nsc1.adapter.DuBanNewAdditionAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.adapter.picture.PangZhanPersonGridAdapter;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.ui.activity.duban.AddMajorDubanActivity;
import com.bratenor.nsc1.ui.activity.home.PangZhanPicture;
import com.bratenor.nsc1.ui.activity.picture.AlbumActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.BitmapUtils;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.StringUtil;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewAdditionFragment extends BaseFragment {

    private AutoMeasureGridView beforeGrid;
    private PangZhanPersonGridAdapter gridAdapter;
    private String[] permission;
    private String mCameraFilePath;
    private com.bratenor.nsc1.db.model.Process mProcess;
    private DuBanNewAdditionAdapter additionAdapter;
    /**
     * Holds the list object Bimp.tempSelectBitmap referred to when the fragment was built; the
     * viewer intent passes this reference.
     */
    private ArrayList<ImageItem> tempSelectBitmap = Bimp.tempSelectBitmap;
    private ArrayList<ImageItem> beforeAttachment;
    /**
     * Gathers camera items only on the beforeAttachment path; an album result replaces its
     * contents with a copy of the whole shared list.
     */
    ArrayList<ImageItem> sumItem = new ArrayList<>();
    private ArrayList<String> existingFileIds;//已存在的附件
    private TextView beforeText, afterText;
    private ProcessRecord processRecord;
    /**
     * 尝试获取定位
     */
    private TencentLocation location = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        beforeText = (TextView) rootView.findViewById(R.id.before_text);
        afterText = (TextView) rootView.findViewById(R.id.after_text);
        beforeText.setText(Html.fromHtml(getString(R.string.before_and_after1)));
        afterText.setText(Html.fromHtml(getString(R.string.before_and_after2)));

        // The shared list is static, so it is cleared here so that initData, which runs after
        // this, appends to an empty list.
        Bimp.tempSelectBitmap.clear();
        beforeGrid = (AutoMeasureGridView) rootView.findViewById(R.id.addition_before_grid);
        permission = new String[]{Manifest.permission.CAMERA};
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        beforeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is the cell past the last image, which is
                // treated as the add-picture cell.
                if (position == Bimp.tempSelectBitmap.size()) {
                    if (!CommonUtils.setPermission(getActivity(), Manifest.permission.CAMERA)) {
                        // Request code 321 is matched in onRequestPermissionsResult, which opens
                        // the camera directly once permission is granted.
                        requestPermissions(permission, 321);
                    } else {
                        selectPicture();
                    }
                } else {
                    Intent intent = new Intent(mContext, PangZhanPicture.class);
                    intent.putExtra("image_urls", tempSelectBitmap);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Description:  拍照或从相册选取图片
     **/
    private void selectPicture() {
        // The path is fixed before the dialog appears so that the camera intent and setImage work
        // on the same file, named by the current millisecond count.
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        CharSequence[] items = {"相册", "拍照"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext).setTitle("选择图片").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Item 0 opens the album with code 1030 and item 1 opens the camera with code
                // 1016; onActivityResult dispatches on these codes.
                if (item == 0) {
                    Intent intent = new Intent(mContext, AlbumActivity.class);
                    startActivityForResult(intent, 1030);//从相册选择
                } else {
                    Intent intent = CommonUtils.setCamera(mContext, mCameraFilePath);
                    startActivityForResult(intent, 1016);//拍照
                }
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Deletes the database attachment for each file id loaded from the stored record; it does
     * nothing if initData loaded no ids or took the no-process branch.
     */
    public void deleAtt() {
        if (existingFileIds != null && existingFileIds.size() > 0) {
            for (String attachmentId : existingFileIds) {
                dbStoreHelper.deleteAttachmentById(attachmentId);
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // A fix is requested only when the GPS provider is on, and the listener stores it later,
        // so location can still be null when a photo is taken; setImage passes on whatever value
        // is there.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                //腾讯定位
                TencentLocationManager locationManager1 = TencentLocationManager.getInstance(getActivity());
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
                e.printStackTrace();
            }
        } else {
            location = null;
            Toast.makeText(getActivity(), "未获取到定位信息，请您在设置中打开定位开关", Toast.LENGTH_LONG).show();
        }

        // The cast requires the host to be AddMajorDubanActivity, otherwise it throws
        // ClassCastException.
        mProcess = ((AddMajorDubanActivity) getActivity()).process;
        if (mProcess != null) {
            //加载已有记录的附件
            processRecord = dbStoreHelper.getFollowProcessRecord(mProcess.getId());
            if (processRecord != null) {
                // Each file entry becomes an item at SAVE_DIR/file/<trimmed id>.bit, so an id of "
                // ab " maps to SAVE_DIR/file/ab.bit, while existingFileIds keeps the untrimmed id
                // for deleAtt.
                List<RecordFilePath> recordFilePathList = Bimp.getRecordFilePathList(processRecord.getFileinfos());
                existingFileIds = new ArrayList<>();
                ImageItem imageItem;
                for (RecordFilePath recordFilePath : recordFilePathList) {
                    imageItem = new ImageItem();
                    imageItem.isExists = false;
                    imageItem.imageId = Utils.getUUID();
                    File file = new File(FileUtil.SAVE_DIR + "/file/" + StringUtil.trim(recordFilePath.fileId) + ".bit");
                    imageItem.imagePath = file.getAbsolutePath();
                    existingFileIds.add(recordFilePath.fileId);
                    Bimp.tempSelectBitmap.add(imageItem);
                }
                // This branch leaves beforeAttachment null, so later results refresh gridAdapter.
                gridAdapter = new PangZhanPersonGridAdapter(mContext, Bimp.tempSelectBitmap, false);
                beforeGrid.setAdapter(gridAdapter);
            }
        } else {
            // This null test picks the adapter: null uses gridAdapter and non-null uses
            // additionAdapter. setImage and onActivityResult repeat the same test to choose which
            // adapter to refresh.
            beforeAttachment = (ArrayList<ImageItem>) ConstantValue.beforeAttachment;
            if (beforeAttachment == null) {
                gridAdapter = new PangZhanPersonGridAdapter(mContext, Bimp.tempSelectBitmap, false);
                beforeGrid.setAdapter(gridAdapter);
            } else {
                if (beforeAttachment != null && beforeAttachment.size() > 0) {
                    for (int i = 0; i < beforeAttachment.size(); i++) {
                        ImageItem item = beforeAttachment.get(i);
                        String path = item.imagePath;
                        // Relative paths are prefixed in place, so "/a.jpg" becomes SAVE_DIR +
                        // "/a.jpg"; a path that already contains SAVE_DIR is left as it is.
                        if (!path.contains(FileUtil.SAVE_DIR)) {
                            item.imagePath = FileUtil.SAVE_DIR + path;
                        }
                    }
                    Bimp.tempSelectBitmap.addAll(beforeAttachment);
                    // The shared list was empty before addAll, so the count passed here marks how
                    // many leading items are these earlier attachments.
                    additionAdapter = new DuBanNewAdditionAdapter(mContext, Bimp.tempSelectBitmap, beforeAttachment.size());
                    beforeGrid.setAdapter(additionAdapter);
                } else {
                    additionAdapter = new DuBanNewAdditionAdapter(mContext, Bimp.tempSelectBitmap, 0);
                    beforeGrid.setAdapter(additionAdapter);
                }
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_follow_attachment;
    }

    private void setImage(int resultCode) {
        try {
            if (resultCode == Activity.RESULT_OK) {
                // Replaces the captured photo path with a thumbnail file built with the latest
                // location fix, then saves it under SAVE_DIR; an empty returned name means the
                // save failed and nothing is added.
                mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();
                String fileName = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                if (TextUtils.isEmpty(fileName)) {
                    showShortToast("保存失败");
                    return;
                }

                ImageItem item = new ImageItem();
                File file = new File(FileUtil.SAVE_DIR + "/" + fileName);
                item.imagePath = file.getAbsolutePath();
                item.isExists = false;
                // Each new item gets a fresh UUID and isExists false, the same as items loaded
                // from a stored record.
                item.imageId =Utils.getUUID();

                Bimp.tempSelectBitmap.add(item);
                // The beforeAttachment null test from initData decides which adapter exists and
                // must be refreshed.
                if (beforeAttachment == null) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    sumItem.add(item);
                    additionAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("保存图片失败");

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1016:// 拍照
                setImage(resultCode);
                break;
            case 1030:// 相册
                if (resultCode == Activity.RESULT_OK) {
                    // 继续选择图片
                    if (beforeAttachment == null) {
                        gridAdapter.notifyDataSetChanged();
                    } else {
                        sumItem.clear();
                        sumItem.addAll(Bimp.tempSelectBitmap);
                        additionAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (321 == requestCode) {
            // Checks the current permission state instead of grantResults, and the result stays
            // true only if every entry in the field array, here just CAMERA, is granted.
            boolean result = true;
            for (String permission : permission) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
            if (result) {
                // Once permission is granted, the album/camera dialog is skipped and the camera
                // starts with a new timestamped path, so setImage handles the result under code
                // 1016.
                mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                Intent intent = CommonUtils.setCamera(getActivity(), mCameraFilePath);
                startActivityForResult(intent, 1016);//拍照
            } else {
                showLongToast("某些权限没有获取到,请在设置中授予权限" + "\n" + "设置-应用管理-管酷云台-权限管理-将禁止的权限打开");

            }
        }
    }

}
