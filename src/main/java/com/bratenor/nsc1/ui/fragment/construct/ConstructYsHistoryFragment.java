/*
 * Shows history records from getConstYanShouHistoryList for the current project and user in an
 * expandable list with one group per creation month, and opens SeeConstYSActivity for a tapped
 * row. initView registers with EventBus and sets up the views. initEvents wires the click and the
 * swipe. initData loads through getProcessModel into one reused ConstructLiShiListAdapter. Reloads
 * run on a swipe, on UpdateProcessListEvent of type 6 and on RefreshAllData, and onDestroy
 * unregisters from EventBus.
 */
package com.bratenor.nsc1.ui.fragment.construct;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.ConstructLiShiListAdapter;
import com.bratenor.nsc1.api.model.ProcessModel;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.construct.SeeConstYSActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConstructYsHistoryFragment extends BaseFragment {

    private ExpandableListView constructListView;
    private SwipeRefreshLayout swipeRefreshLayoyut;
    private ConstructLiShiListAdapter adapter;

    public static ConstructYsHistoryFragment newInstance(Bundle bundle) {
        ConstructYsHistoryFragment fragment = new ConstructYsHistoryFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        constructListView = (ExpandableListView) rootView.findViewById(R.id.super_listview);
        // Removes the default divider lines between rows and groups.
        constructListView.setDivider(null);

        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        //列表内容选项点击之后出现的效果
        constructListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(mContext, SeeConstYSActivity.class);
                intent.putExtra("INTENT_YS_DATA", adapter.getChild(groupPosition, childPosition));
                startActivity(intent);
                // Returning false reports the click as not handled, so ExpandableListView may
                // still apply its own child-click handling after the activity is started.
                return false;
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
        List<ProcessModel> processModels = getProcessModel();
        // An empty result skips the adapter, so the rows of the last non-empty load stay shown;
        // the spinner stops either way.
        if (null != processModels && !processModels.isEmpty()) {
            if (null == adapter) {
                adapter = new ConstructLiShiListAdapter(mContext, processModels);
                constructListView.setAdapter(adapter);
            } else {
                adapter.setData(processModels);
            }
        }
        swipeRefreshLayoyut.setRefreshing(false);
    }

    private List<ProcessModel> getProcessModel() {

        List<Process> ps = new ArrayList<>();
        List<ProcessModel> processModels = new ArrayList<>();
        try {
            List<Process> processList = dbStoreHelper.getConstYanShouHistoryList
                    (AuthUtil.PROID, AuthUtil.USERID, 3);
            if (null == processList) {
                return processModels;
            }
            if (processList.size() < 1) {
                return processModels;
            }
            ps.addAll(processList);
            // decreaseProcess is called with 2; one month group is built per returned entry, in
            // that order.
            List<Process> ps1 = GroupingUtils.decreaseProcess(processList, 2);
            for (Process process : ps1) {
                // The month key is the first 7 characters of createTime, year and month joined by
                // '-'; all rows of that month share it.
                String curDate = process.getCreateTime().substring(0, 7);
                ProcessModel processModel = new ProcessModel();
                List<Process> processes = new ArrayList<>();
                int count = 0;
                // Every row with the same month key is collected, e.g. five rows in one month give
                // count 5 and a five-item group.
                for (Process item : ps) {
                    String date = item.getCreateTime().substring(0, 7);
                    if (date.equals(curDate)) {
                        count++;
                        processes.add(item);
                    }
                }
                if (processes.size() > 0) {
                    processModel.count = count;  //得到那月有的提交数据
                    processModel.processes = processes;
                    String[] s = curDate.split("-");
                    // The month key splits into exactly two numbers, year and month, which are
                    // formatted into the group header.
                    processModel.dateTitle = CommonUtils.getDateFormatStr(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
                    processModels.add(processModel);
                }
            }
        } catch (Exception e) {
            // On failure a short toast shows the exception message, and the groups built before it
            // are still returned.
            showShortToast("处理数据过程中发生异常：" + e.getLocalizedMessage());
        }
        return processModels;
    }

    public void onEvent(RecordEvent.UpdateProcessListEvent event) {
        // Only type 6 updates reload this list.
        if ((null != event) && event.type == 6) {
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
        return R.layout.fragment_construct_work_history;
    }
}
