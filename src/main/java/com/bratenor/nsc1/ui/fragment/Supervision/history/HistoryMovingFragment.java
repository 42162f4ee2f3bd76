/*
 * Lists every process record of ConstantValue.sFllowProcess in a ListView through
 * MovingInfoAdapter. The lifecycle initData(Bundle) loads the records into a field, and the
 * private no-argument initData binds them. With no process or a null result, the list stays
 * without an adapter.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.history;

import android.os.Bundle;
import android.widget.ListView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.MovingInfoAdapter;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.ConstantValue;

import java.util.List;

public class HistoryMovingFragment extends BaseFragment {

    private ListView movingListView;
    private MovingInfoAdapter movingInfoAdapter;
    private List<ProcessRecord> processRecords;

    @Override
    public void initEvents(Bundle savedInstanceState) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        movingListView= (ListView) rootView.findViewById(R.id.moving_list_view);

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_history_moving;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        Process process = ConstantValue.sFllowProcess;
        if (process !=null) {
            String processId = process.getId();
            processRecords = dbStoreHelper.getProcessRecordByProcessId(processId);
            if (processRecords !=null) {
                initData();
            }
        }
    }

    /**
     * Overload of the lifecycle method that reads the processRecords field, so it must run after
     * that field is loaded and after initView has found the list view.
     */
    private void initData() {
        movingInfoAdapter = new MovingInfoAdapter(mContext, processRecords);
        movingListView.setAdapter(movingInfoAdapter);
    }
}
