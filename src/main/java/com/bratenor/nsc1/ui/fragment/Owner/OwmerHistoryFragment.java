/*
 * Shows the owner's processes for the current year as an expandable list grouped by day, newest
 * day first. getProcessModels walks back from today to the first of January and queries each day's
 * processes for AuthUtil.PROID. It drops those whose owner value is 4 and wraps each day that
 * still has processes in a ProcessModel. initData rebuilds this list and hands it to the adapter;
 * it runs from the fragment's initData hook, from pull-to-refresh and from
 * HomeEvent.RefreshAllData posted on EventBus. Tapping a child opens a detail screen chosen by the
 * process type.
 */
package com.bratenor.nsc1.ui.fragment.Owner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.OwnerHistoryAdapter;
import com.bratenor.nsc1.api.model.ProcessModel;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.construct.SeeConstYSActivity;
import com.bratenor.nsc1.ui.activity.history.ProcessHistoryActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主-- 历史
 */
public class OwmerHistoryFragment extends BaseFragment {

    private ExpandableListView historyListView;
    private OwnerHistoryAdapter historyAdapter;
    private SwipeRefreshLayout swipeRefreshLayoyut;

    /**
     * @Title: getContentView
     * @Description: 获得contentView
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_majordomo_history;
    }

    /**
     * @Title: initView
     * @Description: 初始化视图
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered when the view is created and unregistered in onDestroy, so refresh events
        // arrive only while the fragment exists.
        EventBus.getDefault().register(this);
        historyListView = (ExpandableListView) rootView.findViewById(R.id.history_list_view);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
    }

    /**
     * @Title: initData
     * @Description: 填充业务层数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    /**
     * EventBus finds this handler by its onEvent name and parameter type; each posted
     * RefreshAllData reloads the list.
     */
    public void onEvent(HomeEvent.RefreshAllData eventData) {
        initData();
    }

    private void initData() {

        // The listener is set again on every load and replaces the previous one; it reads from
        // historyAdapter, which exists once data has been shown.
        historyListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long childId) {

                Process process = historyAdapter.getChild(groupPosition, childPosition);
                int processType = process.getProcessType();
                // Type 3 opens SeeConstYSActivity under INTENT_YS_DATA, and any other type opens
                // ProcessHistoryActivity under INTENT_HISTORY_DATA; returning true marks the click
                // as handled.
                if (processType == 3) {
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
        List<ProcessModel> processModels = getProcessModels();
        // An empty year replaces nothing, so the adapter keeps whatever it showed before.
        if (processModels == null || processModels.isEmpty()) {
            return;
        }

        // The adapter is created on the first non-empty load only. Later loads go through setData.
        if (historyAdapter == null) {
            historyAdapter = new OwnerHistoryAdapter(mContext, processModels);
            historyListView.setAdapter(historyAdapter);
        } else {
            historyAdapter.setData(processModels);
        }
    }

    /**
     * @Title: initEvents
     * @Description: 下拉刷新的事件监听
     */
    @Override
    public void initEvents(Bundle savedInstanceState) {
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                Handler handler = new Handler();

                // The reload has already run synchronously; the spinner is then hidden after a
                // fixed 3000 ms, not when loading ends.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        swipeRefreshLayoyut.setRefreshing(false);
                    }
                }, 3000);
            }
        });

    }

    private List<ProcessModel> getProcessModels() {
        List<ProcessModel> processModels = new ArrayList<>();
        String currentDayStr = Utils.getCurrentDayStr();
        // Expects the day string as year, month and day separated by hyphens; any other shape
        // fails in split or parseInt.
        String[] split = currentDayStr.split("-");
        int year = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]);
        int day = Integer.parseInt(split[2]);

        // Months run from the current one down to 1, and only the current month starts at today;
        // earlier months start at their last day from CommonUtils. For example, in month 3 on day
        // 5 the loop visits days 5 to 1 of month 3, then every day of months 2 and 1, going
        // backwards.
        for (int monthStr = month; monthStr > 0; monthStr--) {
            if (monthStr != month) {
                day = CommonUtils.getDaysByYearMonth(year, monthStr);
            }

            for (int dayStr = day; dayStr > 0; dayStr--) {
                // Month and day are zero-padded after the year, so month 3 and day 5 appear as 03
                // and 05.
                List<Process> currentDayProcess = dbStoreHelper.getOwnerHistoryProcess(AuthUtil.PROID, String.format("%d-%02d-%02d", year, monthStr, dayStr));

                // Iterating from the end keeps the indices of unvisited items stable while matches
                // are removed.
                for (int i = currentDayProcess.size() - 1; i >= 0; i--) {
                    String owners = dbStoreHelper.getOwner(currentDayProcess.get(i).getId());
                    if ((owners != null) && (owners.equals("4"))) {
                        Process process = currentDayProcess.get(i);
                        currentDayProcess.remove(process);
                    }
                }

                // A day with no remaining processes adds no group, and count always equals the
                // number of processes kept.
                if (currentDayProcess != null && !currentDayProcess.isEmpty()) {
                    ProcessModel processModel = new ProcessModel();
                    processModel.count = currentDayProcess.size();
                    processModel.dateTitle = CommonUtils.getDateTitle(year, monthStr, dayStr);
                    processModel.processes = currentDayProcess;
                    processModels.add(processModel);
                }
            }
        }
        return processModels;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
