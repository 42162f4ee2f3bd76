/*
 * Shows the current user's supervision history for the current project as an expandable list,
 * grouped by month and read from the local database. initData drives everything: it runs on first
 * load, on pull-to-refresh and on each HomeEvent.RefreshAllData. It builds month groups through
 * getProcessModelNew and hands them to one adapter, which is created on the first non-empty result
 * and reused after that. Tapping a child opens one of two detail screens, chosen by process type.
 * The fragment registers with EventBus when its layout is requested and unregisters in onDestroy,
 * so those two calls must stay paired.
 */
package com.bratenor.nsc1.ui.fragment.Supervision;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.SupervisionDbHistoryAdapter;
import com.bratenor.nsc1.api.model.ProcessModel;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.construct.SeeConstYSActivity;
import com.bratenor.nsc1.ui.activity.history.ProcessHistoryActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SupervisionHistoryFragment extends BaseFragment {

    private ExpandableListView historyListView;
    /**
     * Stays null until the first non-empty load, and child clicks can only come from rows that
     * this adapter supplies.
     */
    private SupervisionDbHistoryAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayoyut;

    @Override
    public int getContentView() {
        // Registering here means RefreshAllData events are received from the moment the layout is
        // requested; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        return R.layout.fragment_supervision_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        historyListView = (ExpandableListView) rootView.findViewById(R.id.history_list_view);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        historyListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                com.bratenor.nsc1.db.model.Process process = adapter.getChild(groupPosition, childPosition);
                // Each branch uses its own extra key, so changing a target screen also means
                // changing the key that screen reads; every type other than 3 falls to the history
                // screen.
                if (process.getProcessType() == 3) {
                    Intent intent = new Intent(mContext, SeeConstYSActivity.class);
                    intent.putExtra("INTENT_YS_DATA", process);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ProcessHistoryActivity.class);
                    intent.putExtra("INTENT_HISTORY_DATA", process);
                    startActivity(intent);
                }
                // Returning true marks the click as handled.
                return true;
            }
        });

        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike the pang-zhan and record tabs, this refresh only rereads the local
                // database and downloads nothing first.
                initData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    public void onEvent(HomeEvent.RefreshAllData event) {
        initData();
    }

    private void initData() {

        List<ProcessModel> processModels = getProcessModelNew();
        // An empty result skips setData, so an existing adapter keeps showing its previous groups.
        if (processModels != null && !processModels.isEmpty()) {
            if (adapter == null) {
                adapter = new SupervisionDbHistoryAdapter(mContext, processModels);
                historyListView.setAdapter(adapter);
            } else {
                adapter.setData(processModels);
            }
        }
        // The spinner is stopped on every call, including when nothing was loaded.
        swipeRefreshLayoyut.setRefreshing(false);
    }

    private List<ProcessModel> getProcessModelNew() {

        List<ProcessModel> processModels = new ArrayList<>();
        List<com.bratenor.nsc1.db.model.Process> array = new ArrayList<>();

        try {
            List<com.bratenor.nsc1.db.model.Process> superDaibanHistoryListNew = dbStoreHelper.getSuperDaibanHistoryListNew(AuthUtil.PROID, AuthUtil.USERID, 3);
            if (superDaibanHistoryListNew != null && superDaibanHistoryListNew.size() >= 1) {
                // array holds every fetched record; the records returned by decreaseProcess only
                // supply the month keys, and each key gathers its members by scanning all of
                // array.
                array.addAll(superDaibanHistoryListNew);
                List<com.bratenor.nsc1.db.model.Process> superDaibanHistoryList = GroupingUtils.decreaseProcess(superDaibanHistoryListNew, 2);
                for (com.bratenor.nsc1.db.model.Process process : superDaibanHistoryList) {
                    // The month key is the first seven characters of createTime, so a value in
                    // yyyy-MM-dd form gives yyyy-MM; a null or shorter value throws and ends the
                    // whole build.
                    String time = process.getCreateTime().substring(0, 7);
                    int count = 0;
                    ProcessModel processModel = new ProcessModel();
                    List<com.bratenor.nsc1.db.model.Process> list = new ArrayList<com.bratenor.nsc1.db.model.Process>();
                    for (com.bratenor.nsc1.db.model.Process pro : array) {
                        String createTime = pro.getCreateTime().substring(0, 7);
                        if (createTime.equals(time)) {
                            count++;
                            list.add(pro);
                        }
                    }
                    if (list.size() > 0) {
                        // count always equals list.size(), since both grow together in the loop
                        // above.
                        processModel.count = count;
                        // Splitting the yyyy-MM key on '-' gives year and month as two integers,
                        // which getDateFormatStr turns into the group title.
                        String[] split = time.split("-");
                        String formatterTime = CommonUtils.getDateFormatStr(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                        processModel.dateTitle = formatterTime;
                        processModel.processes = list;
                        processModels.add(processModel);
                    }
                }
            }
        } catch (Exception e) {
        }

        // Any exception above is swallowed, so the groups built before the failure are returned,
        // and an empty list means either no data or a failure on the first record.
        return processModels;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
