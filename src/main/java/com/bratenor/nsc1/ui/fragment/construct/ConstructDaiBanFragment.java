/*
 * Shows the user's process records for the current project in an expandable list with one group
 * per creation day, and opens ConstDbCheckActivity for a tapped row. initView registers with
 * EventBus and finds the views. initEvents wires the row click and pull-to-refresh. initData
 * builds the groups through getProcessModelNew and hands them to one long-lived adapter. The same
 * reload runs on a swipe, on an UpdateProcessListEvent of type 5 and on RefreshAllData, and
 * onDestroy undoes the EventBus registration.
 */
package com.bratenor.nsc1.ui.fragment.construct;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.ConstDaiBanAdapter;
import com.bratenor.nsc1.api.model.ProcessModel;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.construct.ConstDbCheckActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConstructDaiBanFragment extends BaseFragment {

    private ExpandableListView daiBanListView;
    private SwipeRefreshLayout swipeRefreshLayoyut;
    private ConstDaiBanAdapter constDaiBanAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The two onEvent methods below reload the list through initData, which needs the views
        // found on the next lines; onDestroy removes this registration.
        EventBus.getDefault().register(this);
        daiBanListView = (ExpandableListView) rootView.findViewById(R.id.construct_expand);

        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // 列表内容选项点击之后出现的效果
        daiBanListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                                        int childPosition, long id) {
                Intent intent = new Intent(getActivity(), ConstDbCheckActivity.class);
                // The extra is the Process at the tapped position, taken from the adapter;
                // returning true marks the click as handled.
                intent.putExtra("INTENT_DB_DATA", constDaiBanAdapter.getChild(groupPosition, childPosition));
                startActivity(intent);
                return true;
            }
        });

        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads from the local store, and initData stops the spinner when done.
                initData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    /**
     * The adapter is built on the first non-empty result and kept afterwards. An empty or failed
     * load clears the list shown, and the refresh spinner is always stopped.
     */
    private void initData() {
        List<ProcessModel> processModels = getProcessModelNew();
        // getProcessModelNew never returns null, so the null checks only guard; an empty first
        // load with no adapter yet leaves the list view without an adapter.
        if (null != processModels && !processModels.isEmpty()) {
            if (null == constDaiBanAdapter) {
                constDaiBanAdapter = new ConstDaiBanAdapter(mContext, processModels);
                daiBanListView.setAdapter(constDaiBanAdapter);
            } else {
                constDaiBanAdapter.setData(processModels);
            }
        } else if (null != processModels && null != constDaiBanAdapter) {
            constDaiBanAdapter.setData(processModels);
        }
        swipeRefreshLayoyut.setRefreshing(false);
    }

    private List<ProcessModel> getProcessModelNew() {
        // An empty list, never null, is returned when the query gives null or no rows.
        List<ProcessModel> processModels = new ArrayList<>();
        List<Process> ps = new ArrayList<>();
        List<Process> processList;
        try {
            processList = dbStoreHelper.getConstDaiBanProcessList(AuthUtil.PROID, AuthUtil.USERID);
            if (null == processList) {
                return processModels;
            }
            if (processList.size() < 1) {
                return processModels;
            }
            ps.addAll(processList);
            // One group is built for each entry of ps1, in ps1's order, so the groups follow
            // whatever order and set of days decreaseProcess returns.
            List<Process> ps1 = GroupingUtils.decreaseProcess(processList, 1);
            for (Process process : ps1) {
                // The day key is the first 10 characters of createTime, the year-month-day part
                // that is later split on '-' into three numbers; rows from the same day share it.
                String curDate = process.getCreateTime().substring(0, 10);
                ProcessModel processModel = new ProcessModel();
                List<Process> processes = new ArrayList<>();
                int count = 0;
                // The full copy ps is scanned again for every group and every row matching the key
                // is collected, e.g. three rows on one day give count 3 and a three-item group.
                for (Process item : ps) {
                    String date = item.getCreateTime().substring(0, 10);
                    if (date.equals(curDate)) {
                        count++;
                        processes.add(item);
                    }
                }
                if (processes.size() > 0) {
                    processModel.count = count;  //得到那天有的提交数据
                    String[] s = curDate.split("-");
                    // Year, month and day are parsed from the key into the group header; a part
                    // that is not a number throws and ends the loop.
                    processModel.dateTitle = CommonUtils.getDateFormatStr(Integer.parseInt(s[0]),
                            Integer.parseInt(s[1]), Integer.parseInt(s[2]));
                    processModel.processes = processes;
                    processModels.add(processModel);
                }
            }
        } catch (Exception e) {
        }
        // Any exception while building, such as a createTime shorter than 10 characters, is
        // dropped, and the groups built before it are returned.
        return processModels;
    }

    public void onEvent(RecordEvent.UpdateProcessListEvent event) {
        // Only type 5 updates reload this list; other types are ignored.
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
        return R.layout.fragment_construct_daiban;
    }
}
