/*
 * Shows the attachment images of the process in ConstantValue.sFllowProcess in two grids, one
 * above (before) and one below (after). initData loads the process's follow-up record list and
 * picks which records' file info feeds each grid. Tapping a picture in either grid opens
 * PictureEnlargeActivity with that grid's full path list and the tapped index.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.AdditionBeforeGridAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.ui.activity.home.PictureEnlargeActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import java.io.Serializable;
import java.util.List;

public class WatchListsAttachmentFragment extends BaseFragment {
    private AutoMeasureGridView afterGrid;
    private AutoMeasureGridView beforeGrid;
    private AdditionBeforeGridAdapter beforenGridAdapter;
    private AdditionBeforeGridAdapter afterGridAdapter;
    private TextView beforeText;
    private TextView afterText;

    @Override
    public void initView(Bundle savedInstanceState) {
        beforeText = (TextView) rootView.findViewById(R.id.before_text);
        afterText = (TextView) rootView.findViewById(R.id.after_text);
        beforeText.setText(Html.fromHtml(getString(R.string.before_and_after1)));
        afterText.setText(Html.fromHtml(getString(R.string.before_and_after2)));
        beforeGrid = (AutoMeasureGridView) rootView.findViewById(R.id.addition_before_grid);
        afterGrid = (AutoMeasureGridView) rootView.findViewById(R.id.addition_after_grid);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the process stored by the detail activity; if it is null, both grids stay without
        // adapters.
        Process process = ConstantValue.sFllowProcess;
        if (process != null) {
            List<ProcessRecord> processRecords = dbStoreHelper.getFollowProcessRecordList(process.getId());
            if (processRecords != null && processRecords.size() > 0) {
                // The list size picks the layout: one record puts its files on top and leaves the
                // bottom grid empty; for example, with three records, the top grid shows index 2
                // (the last) and the bottom grid shows index 0 (the first).
                int auditState = processRecords.size();
                if (auditState == 1) { //闭合后为第一次闭合，未经审核
                    setBeforeAttachmentImg(processRecords.get(0).getFileinfos());
                    setAfterAttachmentImg("");
                } else if (auditState > 1) { //经过审核
                    setBeforeAttachmentImg(processRecords.get(auditState - 1).getFileinfos());
                    setAfterAttachmentImg(processRecords.get(0).getFileinfos());
                }
            }
        }
    }

    //在下面
    private void setAfterAttachmentImg(String afterUrls) {
        // Turns the stored file info string into a path list; the same list feeds the grid and the
        // viewer, so positions line up.
        final List urls = Bimp.getRecordFilePathList(afterUrls);
        afterGridAdapter = new AdditionBeforeGridAdapter(mContext, urls);
        afterGrid.setAdapter(afterGridAdapter);
        afterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PictureEnlargeActivity.class);
                // Intent extras need a Serializable, so the raw list is cast; the viewer receives
                // the whole list plus the start index.
                intent.putExtra("image_urls", (Serializable) urls);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
    }

    //在上面
    private void setBeforeAttachmentImg(String beforeUrls) {
        // Same as the bottom grid, but for the top grid and the before files.
        final List urls = Bimp.getRecordFilePathList(beforeUrls);
        beforenGridAdapter = new AdditionBeforeGridAdapter(mContext, urls);
        beforeGrid.setAdapter(beforenGridAdapter);
        beforeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PictureEnlargeActivity.class);
                intent.putExtra("image_urls", (Serializable) urls);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_watch_lists_attachment;
    }
}
