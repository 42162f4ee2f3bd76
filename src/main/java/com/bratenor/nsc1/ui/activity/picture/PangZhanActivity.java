/*
 * Photo picker bound to one of four attachment lists from Bimp_map, chosen by the intent's "type"
 * extra: "REN", "JIXIE", "WULIAO" or "FAHUAN". initData loads the album images and the list for
 * that code and hands both to the grid adapter. initListener then adds or removes items in that
 * list as cells toggle, enforcing a nine-photo cap. Toggles go straight into the list object
 * Bimp_map returned; no snapshot is kept here, and done only returns RESULT_OK.
 */
package com.bratenor.nsc1.ui.activity.picture;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.Bimp_map;
import com.bratenor.nsc1.adapter.picture.AlbumGridViewAdapter;
import com.bratenor.nsc1.adapter.picture.AlbumHelper;
import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 旁站 图库
 *
 */
public class PangZhanActivity extends BaseActivity {
    private GridView gridView;
    private TextView tv;
    private AlbumGridViewAdapter gridImageAdapter;
    // 结果数据 结果数据 (GridView 里面)
    private List<ImageItem> dataList;
    /**
     * Code from the intent; every branch below compares against it, so the same list is chosen in
     * each method.
     */
    private String type;
    /**
     * Only the field matching type is assigned; the other three stay null.
     */
    private ArrayList<ImageItem> personAttachments;
    private ArrayList<ImageItem> jiXieAttachments;
    private ArrayList<ImageItem> wuLiaoAttachments;
    private ArrayList<ImageItem> faHuanAttachments;

    @Override
    public void initView(Bundle savedInstanceState) {
        gridView = (GridView) findViewById(R.id.gridview);
        tv = (TextView) findViewById(R.id.myText);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        setTopbarDoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks are already in the Bimp_map lists, so finishing with RESULT_OK needs no
                // extra data.
                setResult(RESULT_OK);
                finish();
            }
        });

    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
    }
    private void initData() {
        // The same album items are shown whatever the type; only the selection list differs.
        dataList = AlbumHelper.getImageItems();

        // Precondition: the caller must supply "type", because getStringExtra returns null when
        // absent and the equals call below would throw NullPointerException.
        type = getIntent().getStringExtra("type");

        if (type.equals("REN")) {
            personAttachments=Bimp_map.getPersonAttachments();
            gridImageAdapter = new AlbumGridViewAdapter(mContext, dataList, personAttachments);
            gridView.setAdapter(gridImageAdapter);
            gridView.setEmptyView(tv);
        } else if (type.equals("JIXIE")) {
            jiXieAttachments=Bimp_map.getJiXieAttachments();
            gridImageAdapter = new AlbumGridViewAdapter(mContext, dataList, jiXieAttachments);
            gridView.setAdapter(gridImageAdapter);
            gridView.setEmptyView(tv);
        } else if (type.equals("WULIAO")) {
            wuLiaoAttachments=Bimp_map.getWuLiaoAttachments();
            gridImageAdapter = new AlbumGridViewAdapter(mContext, dataList, wuLiaoAttachments);
            gridView.setAdapter(gridImageAdapter);
            gridView.setEmptyView(tv);
        } else if (type.equals("FAHUAN")) {
            faHuanAttachments=Bimp_map.getFaHuanAttachments();
            gridImageAdapter = new AlbumGridViewAdapter(mContext, dataList, faHuanAttachments);
            gridView.setAdapter(gridImageAdapter);
            gridView.setEmptyView(tv);
        }
        // Requires one of the four branches above to have created gridImageAdapter before a
        // listener is set on it.
        initListener();
    }


    private void initListener() {
        gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final ToggleButton toggleButton, int position, boolean isChecked, ImageView chooseBt) {

                // The cap reads the size of the entry in Bimp_map.tempSelectBitmap under the
                // current type code, which must be non-null. At nine or more the toggle is forced
                // off; a tapped item already selected is removed, otherwise a toast reports the
                // limit. Example: with nine picked, tapping an unselected photo shows the toast.
                if (Bimp_map.tempSelectBitmap.get(type).size() >= 9) {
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
                    // A selected item is marked not existing and given a fresh UUID on every
                    // selection.
                    item.isExists=false;
                    item.imageId= Utils.getUUID();
                    // Adds to the list matching type; an unknown code adds nothing.
                    if (type.equals("REN")) {
                        personAttachments.add(item);
                    } else if (type.equals("JIXIE")) {
                        jiXieAttachments.add(item);
                    } else if (type.equals("WULIAO")) {
                        wuLiaoAttachments.add(item);
                    } else if (type.equals("FAHUAN")) {
                        faHuanAttachments.add(item);
                    }
                } else {
                    if (type.equals("REN")) {
                        // Removal uses equals and drops only the first match.
                        personAttachments.remove(dataList.get(position));
                    } else if (type.equals("JIXIE")) {
                        jiXieAttachments.remove(dataList.get(position));
                    } else if (type.equals("WULIAO")) {
                        wuLiaoAttachments.remove(dataList.get(position));
                    } else if (type.equals("FAHUAN")) {
                        faHuanAttachments.remove(dataList.get(position));
                    }
                    chooseBt.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 删除一条已选择的数据
     */
    private boolean removeOneData(ImageItem imageItem) {
        // Returns true only when the item was in the list for the current type and has been
        // removed.
        if (type.equals("REN")) {
            if (personAttachments.contains(imageItem)) {
                personAttachments.remove(imageItem);
                return true;
            }
        } else if (type.equals("JIXIE")) {
            if (jiXieAttachments.contains(imageItem)) {
                jiXieAttachments.remove(imageItem);
                return true;
            }
        } else if (type.equals("WULIAO")) {
            if (wuLiaoAttachments.contains(imageItem)) {
                wuLiaoAttachments.remove(imageItem);
                return true;
            }
        } else if (type.equals("FAHUAN")) {
            if (faHuanAttachments.contains(imageItem)) {
                faHuanAttachments.remove(imageItem);
                return true;
            }
        }
        return false;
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
