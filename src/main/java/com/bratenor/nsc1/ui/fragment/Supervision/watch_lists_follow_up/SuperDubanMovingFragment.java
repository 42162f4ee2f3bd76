/*
 * Lists every record of the process in ConstantValue.sFllowProcess in a ListView through
 * MovingInfoAdapter. initData loads the records from dbStoreHelper by process id and hands them to
 * the private helper, which binds the adapter. With no process set, or a null record list, no
 * adapter is attached and the list stays empty.
 */
package com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up;

import android.os.Bundle;
import android.widget.ListView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.MovingInfoAdapter;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.ConstantValue;

import java.util.List;

public class SuperDubanMovingFragment extends BaseFragment {

    private List<ProcessRecord> processRecords;
    private ListView movingListView;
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
        com.bratenor.nsc1.db.model.Process process = ConstantValue.sFllowProcess;
        if (process != null) {
            processRecords = dbStoreHelper.getProcessRecordByProcessId(process.getId());
            // A null result stops here, so the helper never builds an adapter around a null list.
            if (processRecords == null) {
                return;
            }
            initData();
        }
    }

    /**
     * Parameterless overload that binds the loaded processRecords, called only after they are
     * known to be non-null.
     */
    private void initData() {
        movingInfoAdapter = new MovingInfoAdapter(mContext, processRecords);
        movingListView.setAdapter(movingInfoAdapter);
    }


}
