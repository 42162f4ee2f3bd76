/*
 * Shows the current project's processes returned by getMajorHistoryProcess in an expandable list
 * grouped by creation month, and opens a detail screen on tap. initData reloads from the local
 * database on the first load, on pull-to-refresh, on RefreshAllData, and on an
 * UpdateProcessListEvent of type 1. It creates the adapter once and passes later loads to setData.
 * EventBus registration lasts from initView to onDestroy.
 */
package com.bratenor.nsc1.ui.fragment.majordomo;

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
import com.bratenor.nsc1.ui.activity.construct.SeeConstYSActivity;
import com.bratenor.nsc1.ui.activity.history.ProcessHistoryActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MajordomoHistoryFragment extends BaseFragment {

    private ExpandableListView historyListView;
    /**
     * Created on the first load, which always happens because getProcessModels never returns null.
     * Later loads reuse it through setData.
     */
    private MajorHistoryAdapter historyAdapter;
    private SwipeRefreshLayout swipeRefreshLayoyut;

    @Override
    public int getContentView() {
        return R.layout.fragment_majordomo_history;
    }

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
        historyListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Process process = historyAdapter.getChild(groupPosition, childPosition);
                // Type 3 opens SeeConstYSActivity under INTENT_YS_DATA. Every other type opens
                // ProcessHistoryActivity under INTENT_HISTORY_DATA.
                if (process.getProcessType() == 3) {
                    Intent intent = new Intent(mContext, SeeConstYSActivity.class);
                    intent.putExtra("INTENT_YS_DATA", process);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ProcessHistoryActivity.class);
                    intent.putExtra("INTENT_HISTORY_DATA", process);
                    startActivity(intent);
                }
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
        // Always true given getProcessModels, so even an empty result reaches the adapter and
        // replaces any groups shown before.
        if (processModels != null) {
            if (historyAdapter == null) {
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
        List<Process> tempQueryObj = new ArrayList<>();
        try {
            List<Process> proList = dbStoreHelper.getMajorHistoryProcess(AuthUtil.PROID);
            // A null query result makes addAll throw inside the try, so the method returns an
            // empty list instead of propagating the exception.
            tempQueryObj.addAll(proList);
            // Group keys come from GroupingUtils.decreaseProcess called with argument 2. Each key
            // is the first seven characters of an entry's createTime, and every process with that
            // prefix joins the group.
            List<Process> grupProList = GroupingUtils.decreaseProcess(proList, 2);
            for (int i = 0; i < grupProList.size(); i++) {
                String groupTime = grupProList.get(i).getCreateTime().substring(0, 7);
                ProcessModel processModel = new ProcessModel();
                int count = 0;

                List<Process> itemProList = new ArrayList<>();
                for (Process process : tempQueryObj) {
                    String internalCreateTIme = process.getCreateTime();
                    if (groupTime.equals(internalCreateTIme.substring(0, 7))) {
                        count += 1;
                        itemProList.add(process);
                    }
                }
                if (itemProList.size() > 0) {
                    // Year and month are parsed from the key's hyphen-separated fields. A
                    // non-numeric field throws NumberFormatException, which the catch below
                    // absorbs, so only the groups added earlier are kept.
                    String[] split1 = groupTime.split("-");
                    int year = Integer.parseInt(split1[0]);
                    int month = Integer.parseInt(split1[1]);
                    processModel.count = count;
                    processModel.dateTitle = CommonUtils.getDateFormatStr(year, month);
                    processModel.processes = itemProList;
                    processModels.add(processModel);
                }
            }

        } catch (Exception e) {

        }
        return processModels;
    }

    public void onEvent(RecordEvent.UpdateProcessListEvent event) {
        // Only events whose type is 1 reload this list; a null event or any other type is ignored.
        if (event != null && event.type == 1) {
            initData();
        }
    }

    public void onEvent(HomeEvent.RefreshAllData event) {
        initData();
    }

    @Override
    public void onDestroy() {
        // Balances the EventBus registration made in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
