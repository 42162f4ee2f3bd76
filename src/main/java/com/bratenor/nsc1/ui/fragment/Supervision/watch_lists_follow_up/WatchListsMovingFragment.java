/*
 * Lists every record of the process in ConstantValue.sFllowProcess, in the order the database
 * returns them, through MovingInfoAdapter. The lifecycle initData fetches the records and hands
 * off to the private no-argument initData, which binds the adapter.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up;

import android.os.Bundle;
import android.widget.ListView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.MovingInfoAdapter;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.ConstantValue;

import java.util.List;

public class WatchListsMovingFragment extends BaseFragment {

    private ListView movingListView;
    private List<ProcessRecord> processRecords;
    private MovingInfoAdapter movingInfoAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        movingListView = (ListView) rootView.findViewById(R.id.moving_list_view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Process process = ConstantValue.sFllowProcess;
        if (process != null) {
            // Fetches all records of the process, not only the follow-up record the other tabs
            // use.
            processRecords = dbStoreHelper.getProcessRecordByProcessId(process.getId());//基础数据
            // A null result leaves the list without an adapter, so it shows nothing.
            if (processRecords == null) {
                return;
            }
            initData();
        }
    }

    /**
     * Expects processRecords to be non-null; the caller returns before reaching here otherwise.
     */
    private void initData() {
        movingInfoAdapter = new MovingInfoAdapter(mContext, processRecords);
        movingListView.setAdapter(movingInfoAdapter);
    }


    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_majordomo_moving;
    }
}
