/*
 * Shows before and after photo grids for the process held in the static
 * ConstantValue.sFllowProcess. initData reads that process's follow records from the database and
 * hands the file info of one record to each grid. Tapping a photo opens PictureEnlargeActivity at
 * that index. initData needs the grids found in initView, and nothing is shown when the process or
 * its records are missing.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.history;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.picture.AdditionBeforeGridAdapter;
import com.bratenor.nsc1.adapter.picture.Bimp;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.ui.activity.home.PictureEnlargeActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.ConstantValue;
import com.bratenor.nsc1.views.AutoMeasureGridView;

import java.io.Serializable;
import java.util.List;

public class HistoryAdditionFragment extends BaseFragment {
    private TextView beforeText;
    private TextView afterText;
    private AutoMeasureGridView beforeGrid;
    private AdditionBeforeGridAdapter beforenGridAdapter;
    private AutoMeasureGridView afterGrid;
    private AdditionBeforeGridAdapter afterGridAdapter;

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
        Process process = ConstantValue.sFllowProcess;
        if (process != null) {
            List<ProcessRecord> processRecord = dbStoreHelper.getFollowProcessRecordList(process.getId());
            if (processRecord != null && processRecord.size() > 0) {
                int size = processRecord.size();
                // With one record, the before grid gets it and the after grid gets an empty
                // string. With more, before uses the last record and after uses the first, so for
                // 3 records indexes 2 and 0 are shown and index 1 is not.
                if (size == 1) {
                    setBeforeAttachmentImg(processRecord.get(0).getFileinfos());
                    setAfterAttachmentImg("");
                } else if (size > 1) {
                    setBeforeAttachmentImg(processRecord.get(size - 1).getFileinfos());//获取list中的最后一个record
                    setAfterAttachmentImg(processRecord.get(0).getFileinfos());
                }
            }
        }
    }

    /**
     * Builds a fresh adapter from the parsed paths and binds the click listener to that same list,
     * so the viewer receives exactly the items the grid shows.
     */
    private void setAfterAttachmentImg(String fileinfos) {
        final List<RecordFilePath> recordFilePathList = Bimp.getRecordFilePathList(fileinfos);
        afterGridAdapter = new AdditionBeforeGridAdapter(mContext, recordFilePathList);
        afterGrid.setAdapter(afterGridAdapter);

        afterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PictureEnlargeActivity.class);
                // The cast needs the list returned by Bimp to be Serializable at runtime;
                // otherwise it throws ClassCastException.
                intent.putExtra("image_urls", (Serializable) recordFilePathList);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });

    }

    /**
     * Works the same as setAfterAttachmentImg, but for the before grid and its own adapter field.
     */
    private void setBeforeAttachmentImg(String fileinfos) {
        final List<RecordFilePath> recordFilePathList = Bimp.getRecordFilePathList(fileinfos);
        beforenGridAdapter = new AdditionBeforeGridAdapter(mContext, recordFilePathList);
        beforeGrid.setAdapter(beforenGridAdapter);
        beforeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PictureEnlargeActivity.class);
                intent.putExtra("image_urls", (Serializable) recordFilePathList);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Only delegates to the superclass; no grid or adapter state is released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_history_addition;
    }
}
