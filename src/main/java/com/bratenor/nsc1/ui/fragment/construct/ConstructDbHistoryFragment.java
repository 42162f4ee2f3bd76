/*
 * Shows history records from getDaibanHistoryList for the current project and user in an
 * expandable list with one group per creation day, each titled with its year and month, and opens
 * ProcessHistoryActivity for a tapped row. initView registers with EventBus and finds the views.
 * initEvents wires the click and the swipe. initData loads through getProcessModels into a single
 * reused MajorHistoryAdapter. Reloads happen on a swipe, on UpdateProcessListEvent of type 5 and
 * on RefreshAllData, and onDestroy unregisters from EventBus.
 */
package com.bratenor.nsc1.ui.fragment.construct;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.MajorHistoryAdapter;
import com.bratenor.nsc1.api.model.ProcessModel;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.history.ProcessHistoryActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConstructDbHistoryFragment extends BaseFragment {

    private ExpandableListView historyListView;
    private SwipeRefreshLayout swipeRefreshLayoyut;
    private MajorHistoryAdapter historyAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        historyListView = (ExpandableListView) rootView.findViewById(R.id.history_list_view);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        //点击跳转到详情activity
        historyListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), ProcessHistoryActivity.class);
                // Passes the tapped Process from the adapter; returning true consumes the click.
                intent.putExtra("INTENT_HISTORY_DATA", historyAdapter.getChild(groupPosition, childPosition));
                startActivity(intent);
                return true;
            }
        });
        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    private void initData() {
        List<ProcessModel> processModels = getProcessModels();

        // An empty result leaves the adapter untouched, so rows from the last non-empty load stay
        // on screen; the spinner is stopped either way.
        if (null != processModels && !processModels.isEmpty()) {
            if (null == historyAdapter) {
                historyAdapter = new MajorHistoryAdapter(mContext, processModels);
                historyListView.setAdapter(historyAdapter);
            } else {
                historyAdapter.setData(processModels);
            }
        }
        swipeRefreshLayoyut.setRefreshing(false);
    }

    private List<ProcessModel> getProcessModels() {
        List<ProcessModel> processModels = new ArrayList<>();
        List<Process> ps = new ArrayList<>();
        List<Process> processList;
        try {
            // The query gets -1 and 5 after the project and user ids; a null or empty result gives
            // an empty group list.
            processList = dbStoreHelper.getDaibanHistoryList(AuthUtil.PROID, AuthUtil.USERID, -1, 5);
            if (null == processList) {
                return processModels;
            }
            if (processList.size() < 1) {
                return processModels;
            }
            ps.addAll(processList);
            // decreaseProcess is called with 2 here; each entry it returns yields one group keyed
            // by its creation day, in the returned order.
            List<Process> ps1 = GroupingUtils.decreaseProcess(processList, 2);
            for (Process process : ps1) {
                String curDate = process.getCreateTime().substring(0, 10);
                List<Process> processes = new ArrayList<>();
                ProcessModel processModel = new ProcessModel();
                int count = 0;
                // Every row sharing the day key is collected, so count always equals the group
                // size, e.g. four rows on one day give count 4.
                for (Process item : ps) {
                    String date = item.getCreateTime().substring(0, 10);
                    if (date.equals(curDate)) {
                        count++;
                        processes.add(item);
                    }
                }
                if (processes.size() > 0) {
                    processModel.count = count;  //得到那天有的提交数据
                    processModel.processes = processes;
                    String[] s = curDate.split("-");
                    // Only year and month go into the title, so groups for different days of the
                    // same month get the same header text.
                    processModel.dateTitle = CommonUtils.getDateFormatStr(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
                    processModels.add(processModel);
                }
            }
        } catch (Exception e) {
        }
        // Exceptions, such as a short createTime or a non-numeric date part, are swallowed; groups
        // built before the failure are returned.
        return processModels;
    }

    public void onEvent(RecordEvent.UpdateProcessListEvent event) {
        if ((null != event) && event.type == 5) {
            initData();
        }
    }

    public void onEvent(HomeEvent.RefreshAllData event) {
        initData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_construct_daiban_history;
    }
}
