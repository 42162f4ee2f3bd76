/*
 * Shows the picture attachments of the process held in ConstantValue.sFllowProcess in two grids, a
 * "before" grid and an "after" grid, each with a label. initView binds the labels and grids.
 * initData then loads the process's follow records through dbStoreHelper and passes their
 * file-info strings to the two setters. Each setter builds a RecordFilePath list with Bimp,
 * installs a new AdditionBeforeGridAdapter, and adds a click listener that opens
 * PictureEnlargeActivity on the tapped image.
 */
package com.bratenor.nsc1.ui.fragment.majordomo.supervisor_list_examine;

import com.bratenor.nsc1.api.bean.RecordFilePath;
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

/**
 * 附件
 */

public class MajordomoAttachmentFragment extends BaseFragment {

    private TextView beforeText, afterText;
    private AutoMeasureGridView beforeGrid, afterGrid;
    private AdditionBeforeGridAdapter beforenGridAdapter, afterGridAdapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_majordomo_attachment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        beforeText = (TextView) rootView.findViewById(R.id.before_text);
        afterText = (TextView) rootView.findViewById(R.id.after_text);
        // The label resources are parsed as HTML, so any markup in them is rendered rather than
        // shown literally.
        beforeText.setText(Html.fromHtml(getString(R.string.before_and_after1)));
        afterText.setText(Html.fromHtml(getString(R.string.before_and_after2)));

        beforeGrid = (AutoMeasureGridView) rootView.findViewById(R.id.addition_before_grid);
        afterGrid = (AutoMeasureGridView) rootView.findViewById(R.id.addition_after_grid);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the shared static process is null nothing is loaded, and both grids stay without an
        // adapter.
        Process sFllowProcess = ConstantValue.sFllowProcess;
        if (sFllowProcess != null){
            List<ProcessRecord> followProcessRecordList = dbStoreHelper.getFollowProcessRecordList(sFllowProcess.getId());
            // An empty record list matches neither branch below, so both grids also keep no
            // adapter in that case.
            int size = followProcessRecordList.size();
            // A single record's files are treated as the before set, and the after grid is given
            // an empty file string.
            if (size == 1){
                ProcessRecord processRecord = followProcessRecordList.get(0);
                String fileinfos = processRecord.getFileinfos();
                setBeforeAttachmentImg(fileinfos);
                setAfterAttachmentImg("");
            }else if (size>1){
                //问题描述
                ProcessRecord processRecord1 = followProcessRecordList.get(size-1);
                String fileinfos1 = processRecord1.getFileinfos();
                setBeforeAttachmentImg(fileinfos1);
                //整改
                ProcessRecord processRecord2 = followProcessRecordList.get(0);
                String fileinfos2 = processRecord2.getFileinfos();
                setAfterAttachmentImg(fileinfos2);
            }
        }
    }

    /**
     * Replaces the after grid's adapter on each call. The list is final so that the click listener
     * sends exactly the list the adapter displays.
     */
    private void setAfterAttachmentImg(String fileinfos) {
        final List<RecordFilePath> recordFilePathList = Bimp.getRecordFilePathList(fileinfos);
        afterGridAdapter = new AdditionBeforeGridAdapter(mContext, recordFilePathList);
        afterGrid.setAdapter(afterGridAdapter);
        afterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PictureEnlargeActivity.class);
                // The whole list goes along with the tapped position, so the enlarge screen opens
                // at that image. putExtra needs a Serializable here, so the list Bimp returns must
                // implement it at runtime.
                intent.putExtra("image_urls", (Serializable) recordFilePathList);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Mirrors the after setter for the before grid, with its own adapter field and its own
     * captured list.
     */
    private void setBeforeAttachmentImg(String fileinfos) {
        final List<RecordFilePath> recordFilePathList = Bimp.getRecordFilePathList(fileinfos);
        beforenGridAdapter = new AdditionBeforeGridAdapter(mContext, recordFilePathList);
        beforeGrid.setAdapter(beforenGridAdapter);
        beforeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PictureEnlargeActivity.class);
                intent.putExtra("image_urls", (Serializable) recordFilePathList);
                intent.putExtra("image_index",position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
