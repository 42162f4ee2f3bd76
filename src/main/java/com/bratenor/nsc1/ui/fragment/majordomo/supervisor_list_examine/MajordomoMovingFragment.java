/*
 * Lists every process record of the shared ConstantValue.sFllowProcess in a ListView through
 * MovingInfoAdapter. initView binds the list. The lifecycle initData loads the records through
 * dbStoreHelper and, when the result is not null, calls the private no-argument initData, which
 * builds the adapter.
 */
package com.bratenor.nsc1.ui.fragment.majordomo.supervisor_list_examine;

import android.os.Bundle;
import android.widget.ListView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.MovingInfoAdapter;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.ConstantValue;

import java.util.List;

/**
 * 流转信息
 */

public class MajordomoMovingFragment extends BaseFragment {
   private ListView movingListView;
    private List<ProcessRecord> processRecords;
    private MovingInfoAdapter movingInfoAdapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_majordomo_moving;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        movingListView = (ListView) rootView.findViewById(R.id.moving_list_view);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Process sFllowProcess = ConstantValue.sFllowProcess;
        if (sFllowProcess != null) {
            processRecords = dbStoreHelper.getProcessRecordByProcessId(sFllowProcess.getId());
            // A null result leaves the list without an adapter, while an empty list still gets one
            // and shows no rows.
            if (null == processRecords) {
                return;
            }
            initData();
        }
    }

    /**
     * An overload of the lifecycle method that reads the processRecords field, so it must run only
     * after that field has been loaded.
     */
    private void initData() {
        movingInfoAdapter = new MovingInfoAdapter(mContext, processRecords);
        movingListView.setAdapter(movingInfoAdapter);
    }
}
