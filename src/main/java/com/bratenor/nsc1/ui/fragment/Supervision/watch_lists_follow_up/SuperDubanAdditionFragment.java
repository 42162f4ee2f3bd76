/*
 * Shows two photo grids, "before" and "after", for the process held in
 * ConstantValue.sFllowProcess, filled from that process's follow records in dbStoreHelper.
 * initData first asks for a single location fix when the GPS provider is on, then picks the
 * records for each grid. When the newest-listed record has send type "4" and the process is at
 * stage 3, the after grid becomes editable: its last cell opens an album-or-camera chooser, and
 * camera results come back through onActivityResult. Each new photo is thumbnailed with the stored
 * location, saved, and appended to Bimp.tempSelectBitmap. In every other case both grids are
 * read-only and open an enlarged viewer on tap.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up;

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

public class SuperDubanAdditionFragment extends BaseFragment {

    private TextView beforeText;
    private TextView afterText;
    private AutoMeasureGridView beforeGrid;
    private AdditionBeforeGridAdapter beforenGridAdapter;
    private AutoMeasureGridView afterGrid;
    /**
     * Only the editable after grid uses this adapter; setImage and onActivityResult refresh it.
     */
    private AdditionGridAdapter afterGridAdapter;
    /**
     * Read-only after grid. It and afterGridAdapter both attach to afterGrid, and initData sets
     * only one of them.
     */
    private AdditionBeforeGridAdapter noAfterGridAdapter;

    /**
     * First the file path handed to the camera app, then, in setImage, the path of the generated
     * thumbnail.
     */
    private String mCameraFilePath;
    /**
     * Stays null until the async location callback fires, or when GPS is off; setImage passes
     * whatever it holds at that moment.
     */
    private TencentLocation location = null;

    @Override
    public int getContentView() {
        return R.layout.fragment_supervision_listview_addition;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        beforeText = (TextView) rootView.findViewById(R.id.before_text);
        afterText = (TextView) rootView.findViewById(R.id.after_text);

        beforeText.setText(Html
                .fromHtml(getString(R.string.before_and_after1)));
        afterText.setText(Html.fromHtml(getString(R.string.before_and_after2)));

        beforeGrid = (AutoMeasureGridView) rootView.findViewById(R.id.addition_before_grid);
        afterGrid = (AutoMeasureGridView) rootView.findViewById(R.id.addition_after_grid);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-only location still counts as off here.
        boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isOpen) {
            try {
                TencentLocationManager manager = TencentLocationManager.getInstance(getActivity());
                // Asks for one fix with its callback on the main looper; a photo taken before the
                // callback runs is thumbnailed with a null location.
                manager.requestSingleFreshLocation(null,
                        new TencentLocationListener() {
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
        com.bratenor.nsc1.db.model.Process process = ConstantValue.sFllowProcess;

        if (process != null) {
            // Records are read with the record at index 0 treated as the latest result and the
            // last index as the original; empty or null lists leave both grids without adapters.
            List<ProcessRecord> processRecordList = dbStoreHelper.getFollowProcessRecordList(process.getId());
            if (processRecordList != null && processRecordList.size() > 0) {
                int size = processRecordList.size();
                // Editable mode needs both send type "4" on record 0 and process stage 3; any
                // other combination falls to the read-only branch.
                if (processRecordList.get(0).getSendType().equals("4") && process.getProcessStage() == 3) {
                    // With one record, that record fills the before grid and the after grid is
                    // built from an empty path string. With three records, index 2 fills before
                    // and index 0 fills after.
                    if (size == 1) {
                        setBeforeAttachmentImg(processRecordList.get(0).getFileinfos());
                        setAfterAttachmentImg("");
                    } else if (size > 1) {
                        setBeforeAttachmentImg(processRecordList.get(size - 1).getFileinfos());
                        setAfterAttachmentImg(processRecordList.get(0).getFileinfos());
                    }
                } else {
                    if (size == 1) {
                        setBeforeAttachmentImg(processRecordList.get(0).getFileinfos());
                        setNoAfterAttachmentImg("");
                    } else if (size > 1) {
                        setBeforeAttachmentImg(processRecordList.get(size - 1).getFileinfos());
                        setNoAfterAttachmentImg(processRecordList.get(0).getFileinfos());
                    }
                }
            }
        } else {
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    private void setBeforeAttachmentImg(String recordFilePath) {
        // The final list is captured by the click handler and sent whole to the viewer, so the
        // tapped position indexes into the same list the grid shows. The Serializable cast relies
        // on the list's runtime type.
        final List<RecordFilePath> recordFilePaths = Bimp.getRecordFilePathList(recordFilePath);
        beforenGridAdapter = new AdditionBeforeGridAdapter(mContext, recordFilePaths);
        beforeGrid.setAdapter(beforenGridAdapter);
        beforeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PictureEnlargeActivity.class);
                intent.putExtra("image_urls", (Serializable) recordFilePaths);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
    }

    private void setAfterAttachmentImg(String recordFilePath) {
        // Bimp receives the recorded path string here. The click handler below then treats
        // Bimp.tempSelectBitmap as the grid's items.
        Bimp.setAttachmentImg(recordFilePath);
        afterGridAdapter = new AdditionGridAdapter(mContext);
        afterGrid.setAdapter(afterGridAdapter);
        afterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid holds one extra cell after the photos. With 2 photos at positions 0 and
                // 1, tapping position 2 opens the chooser.
                if (position == Bimp.tempSelectBitmap.size()) {
                    selectPicture();
                } else {
                    ArrayList<ImageItem> data = Bimp.tempSelectBitmap;
                    Intent intent = new Intent(mContext, PangZhanPicture.class);
                    intent.putExtra("image_urls", data);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            }
        });
    }

    private void setNoAfterAttachmentImg(String recordFilePath) {
        final List<RecordFilePath> recordFilePaths = Bimp.getRecordFilePathList(recordFilePath);
        noAfterGridAdapter = new AdditionBeforeGridAdapter(mContext, recordFilePaths);
        afterGrid.setAdapter(noAfterGridAdapter);
        afterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PictureEnlargeActivity.class);
                intent.putExtra("image_urls", (Serializable) recordFilePaths);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
    }

    /**
     * 选择图片
     */
    private void selectPicture() {
        // Dialog index 0 opens the album. Any other index runs the camera.
        final CharSequence[] items = {"相册", "拍照"};
        AlertDialog dlg = new AlertDialog.Builder(mContext)
                .setTitle("选择图片")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int item) {
                        if (item == 0) {
                            Intent intent = new Intent(mContext,
                                    AlbumActivity.class);
                            // Request codes 1030 and 1016 must match the cases in
                            // onActivityResult.
                            startActivityForResult(intent, 1030);
                        } else {
                            camera(1016);
                        }
                    }
                }).create();
        dlg.show();
    }

    private void camera(int requestCode) {
        FileUtil.mkFiledirs(FileUtil.PIC_DIR);
        // Each shot gets a new file name from the current time in milliseconds, inside a PIC_DIR
        // that is created first.
        mCameraFilePath = FileUtil.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        Intent intent = CommonUtils.setCamera(mContext, mCameraFilePath);
        startActivityForResult(intent, requestCode);
    }

    private void setImage(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                // Replaces the camera path with the thumbnail's path and stamps it with the
                // current location, so the saved copy is the thumbnail, not the original shot.
                mCameraFilePath = BitmapUtils.getThumbnailFile(getActivity(), location, mCameraFilePath, 1000).file.toString();
                String imageName = FileUtil.saveFile(mCameraFilePath, false, "tmp", true, true, "");
                // An empty saved name counts as failure: a toast is shown and nothing is added to
                // the grid.
                if (TextUtils.isEmpty(imageName)) {
                    showShortToast("保存失败");
                    return;
                }
                ImageItem item = new ImageItem();
                // The item path is rebuilt under SAVE_DIR and made absolute through File, with a
                // fresh UUID as its id.
                item.imagePath = FileUtil.SAVE_DIR + "/" + imageName;
                File file = new File(item.imagePath);
                item.imagePath = file.getAbsolutePath();
                item.isExists = false;
                item.imageId = Utils.getUUID();
                Bimp.tempSelectBitmap.add(item);
                // The adapter is told the data changed after the append so the new photo and the
                // trailing add cell redraw.
                afterGridAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                showShortToast("保存图片失败");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1016:
                setImage(resultCode);
                break;
            case 1030:
                // The album screen's result only triggers a refresh, and only on RESULT_OK. A
                // cancelled camera or album leaves the grid as it was.
                if (resultCode == Activity.RESULT_OK) {
                    afterGridAdapter.notifyDataSetChanged();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
