/*
 * Lists every record of the process in ConstantValue.sFllowProcess in a ListView through
 * MovingInfoAdapter. When there is no process, or the database returns null, the list gets no
 * adapter and stays empty.
 */
package com.bratenor.nsc1.ui.fragment.construct.listexamine;

import android.os.Bundle;
import android.widget.ListView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.MovingInfoAdapter;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.ConstantValue;

import java.util.List;

public class ConstDbMovingFragment extends BaseFragment {

    private ListView movingListView;
    private MovingInfoAdapter movingInfoAdapter;
    private List<ProcessRecord> processRecords;

    @Override
    public int getContentView() {
        return R.layout.fragment_majordomo_moving;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        movingListView = (ListView)rootView.findViewById(R.id.moving_list_view);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        com.bratenor.nsc1.db.model.Process followProcess = ConstantValue.sFllowProcess;
        if(followProcess != null){
            processRecords = dbStoreHelper.getProcessRecordByProcessId(followProcess.getId());
            // A null result returns early, so no adapter is built from a null list.
            if(processRecords == null){
                return;
            }
            initData();
        }
    }

    /**
     * A private no-argument overload, called only after processRecords has been set non-null.
     */
    private void initData() {
        movingInfoAdapter = new MovingInfoAdapter(mContext,processRecords);
        movingListView.setAdapter(movingInfoAdapter);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }
}
