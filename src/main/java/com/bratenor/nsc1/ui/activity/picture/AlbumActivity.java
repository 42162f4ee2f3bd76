/*
 * Lets the user pick up to nine album photos into one of two shared selection lists in Bimp.
 * ImageItemBitmap is used when the intent's "TAG" extra equals "MajorExaminePollingActivity",
 * otherwise tempSelectBitmap. initView reads the extras, initData loads the album and copies the
 * current selection as a snapshot, and initListener adds or removes items in the chosen list as
 * grid cells toggle. Done keeps the edits and either opens SelectLocationActivity or returns
 * RESULT_OK; back restores the snapshot. Each method re-tests flag, so one list is used
 * throughout.
 */
package com.bratenor.nsc1.ui.activity.picture;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.AlbumGridViewAdapter;
import com.bratenor.nsc1.adapter.picture.AlbumHelper;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.ui.activity.selectlocation.SelectLocationActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选取照片
 *
 */
public class AlbumActivity extends BaseActivity {
    /**
     * Intent key for an int extra; 1 makes the done button open SelectLocationActivity, and any
     * other value, including the -1 default when absent, returns RESULT_OK.
     */
    public static final String JUMP_TYPE= "INTENT_TYPE";//从哪里跳转而来
    private int jumpType;

    private GridView gridView;
    private TextView tv;
    private AlbumGridViewAdapter gridImageAdapter;
    // 结果数据 结果数据 (GridView 里面)
    private List<ImageItem> dataList;
    /**
     * Copy of the chosen list taken when data loads; onBackPressed writes it back to undo this
     * session's toggles.
     */
    private ArrayList<ImageItem>selectedDataList;
    /**
     * Set only when the TAG extra equals type; while it stays null, tempSelectBitmap is the list
     * in use.
     */
    private String flag;
    private String type="MajorExaminePollingActivity";

    @Override
    public void initView(Bundle savedInstanceState) {
        jumpType=getIntent().getIntExtra(JUMP_TYPE, -1);
        gridView = (GridView) findViewById(R.id.gridview);
        tv = (TextView) findViewById(R.id.myText);
        String s= getIntent().getStringExtra("TAG");
        // TextUtils.isEmpty also covers a missing extra (null), which leaves flag null.
        if(!TextUtils.isEmpty(s)) {
            if(s.equals(type)) {
                flag=s;
            }
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        setTopbarDoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(jumpType==1) {
                    Intent intent=new Intent(mContext,SelectLocationActivity.class);
                    // Passes the int extra "main" as 1; what it means is decided by
                    // SelectLocationActivity.
                    intent.putExtra("main",1);
                    startActivity(intent);
                }else {
                    setResult(RESULT_OK);
                }
                // Finishes in both branches; the shared list was edited in place, so the picks
                // made here remain.
                finish();
            }
        });

    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Any exception while loading the album or building the adapter becomes a short toast with
        // its message instead of a crash.
        try {
            initData();
        } catch (Exception e) {
            showShortToast("在相册选择照片失败：" + e.getLocalizedMessage());
        }
    }


    private void initData() {
        dataList = new ArrayList<>();
        if(!TextUtils.isEmpty(flag)&&flag.equals(type)) {
            dataList = AlbumHelper.getImageItems();
            // A new ArrayList receives the current entries, so later adds and removes on the live
            // list leave the snapshot unchanged; the ImageItem objects themselves are shared, so
            // their field changes are not copied back.
            selectedDataList = new ArrayList<>();
            selectedDataList.addAll(Bimp.ImageItemBitmap);
            // The live shared list, not the snapshot, goes to the adapter and receives every
            // toggle.
            gridImageAdapter = new AlbumGridViewAdapter(mContext, dataList, Bimp.ImageItemBitmap);
            gridView.setAdapter(gridImageAdapter);
            // tv is shown in place of the grid when the album holds no images.
            gridView.setEmptyView(tv);
            initListener();
        } else {
            dataList = AlbumHelper.getImageItems();
            selectedDataList = new ArrayList<>();
            selectedDataList.addAll(Bimp.tempSelectBitmap);
            gridImageAdapter = new AlbumGridViewAdapter(mContext, dataList, Bimp.tempSelectBitmap);
            gridView.setAdapter(gridImageAdapter);
            gridView.setEmptyView(tv);
            initListener();
        }
    }
    private void initListener() {
        gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final ToggleButton toggleButton, int position, boolean isChecked, ImageView chooseBt) {
                if(!TextUtils.isEmpty(flag)&&flag.equals(type)){
                    // Cap of nine: at nine or more the toggle is forced off. If the tapped item is
                    // already selected it is removed, so deselecting still works at the cap;
                    // otherwise a toast reports the limit. Example: with nine picked, tapping a
                    // tenth shows the toast, while tapping one of the nine removes it, leaving
                    // eight.
                    if (Bimp.ImageItemBitmap.size() >= 9) {
                        toggleButton.setChecked(false);
                        chooseBt.setVisibility(View.GONE);
                        if (!removeOneData(dataList.get(position))) {
                            showShortToast("超出可选图片张数");
                        }
                        return;
                    }
                    if (isChecked) {
                        chooseBt.setVisibility(View.VISIBLE);
                        ImageItem item = dataList.get(position);
                        // Each selection marks the item as not existing and gives it a fresh UUID,
                        // so selecting the same photo again yields a new id.
                        item.isExists=false;
                        item.imageId= Utils.getUUID();
                        Bimp.ImageItemBitmap.add(item);
                    } else {
                        // List.remove uses equals and removes only the first match.
                        Bimp.ImageItemBitmap.remove(dataList.get(position));
                        chooseBt.setVisibility(View.GONE);
                    }
                }else{
                    // Same cap and toggle rules as above, applied to tempSelectBitmap.
                    if (Bimp.tempSelectBitmap.size() >= 9) {
                        toggleButton.setChecked(false);
                        chooseBt.setVisibility(View.GONE);
                        if (!removeOneData(dataList.get(position))) {
                            showShortToast("超出可选图片张数");
                        }
                        return;
                    }
                    if (isChecked) {
                        chooseBt.setVisibility(View.VISIBLE);
                        ImageItem item = dataList.get(position);
                        item.isExists=false;
                        item.imageId= Utils.getUUID();
                        Bimp.tempSelectBitmap.add(item);
                    } else {
                        Bimp.tempSelectBitmap.remove(dataList.get(position));
                        chooseBt.setVisibility(View.GONE);
                    }
                }

            }
        });
    }
    /**
     * 删除一条已选择的数据
     */
    private boolean removeOneData(ImageItem imageItem) {
        // Returns true only when the item was in the active list and has been removed; false means
        // it was not selected.
        if(!TextUtils.isEmpty(flag)&&flag.equals(type)){
            if (Bimp.ImageItemBitmap.contains(imageItem)) {
                Bimp.ImageItemBitmap.remove(imageItem);
                return true;
            }
        }else{
            if (Bimp.tempSelectBitmap.contains(imageItem)) {
                Bimp.tempSelectBitmap.remove(imageItem);
                return true;
            }
        }
        return false;
    }
    @Override
    public void onBackPressed() {
        // Discards this session's toggles by refilling the shared list from the snapshot taken in
        // initData.
        if(!TextUtils.isEmpty(flag)&&flag.equals(type)){
            Bimp.ImageItemBitmap.clear();
            Bimp.ImageItemBitmap.addAll(selectedDataList);
        }else{
            Bimp.tempSelectBitmap.clear();
            Bimp.tempSelectBitmap.addAll(selectedDataList);
        }
        finish();
        super.onBackPressed();
    }
    @Override
    public int getContentView() {
        return R.layout.activity_album_selected;
    }


    @Override
    protected String setTopbarTitle() {
        return "选择照片";
    }
}
