/*
 * Lists the inspection processes returned by dbStoreHelper.getAssignProcess for AuthUtil.PROID,
 * grouped by year, with the newest year first. initData builds InspectProcessModel groups and
 * either creates the adapter or passes the new groups to it. When there is nothing to list, it
 * shows a text view. A swipe or an InspectEvent.RefreshProcessSummaryData reruns the load, and
 * tapping a process opens MajorSummaryActivity for it.
 */
package com.bratenor.nsc1.ui.fragment.majordomo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.MajordomoPollingAdapter;
import com.bratenor.nsc1.api.model.InspectProcessModel;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.event.InspectEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.engineering_inspection.MajorSummaryActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MajordomoPollingFragment extends BaseFragment {

    private ExpandableListView accomlishListView;
    private MajordomoPollingAdapter pollingAdapter;
    private SwipeRefreshLayout swipeRefreshLayoyut;
    private ImageView summaryIv;
    private TextView textview;

    public static MajordomoPollingFragment newInstance(Bundle bundle) {
        MajordomoPollingFragment fragment = new MajordomoPollingFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_accomlish;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Undone in onDestroyView. onEvent runs on the posting thread and reloads views, so the
        // refresh event has to be posted from the main thread.
        EventBus.getDefault().register(this);
        accomlishListView = (ExpandableListView) rootView.findViewById(R.id.accomlish_listView);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        summaryIv = (ImageView) rootView.findViewById(R.id.summary_iv);
        textview = (TextView) rootView.findViewById(R.id.textview);
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // The summary image is hidden here and is given no click handler.
        summaryIv.setVisibility(View.GONE);
        accomlishListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                InspectProcess record = pollingAdapter.getChild(groupPosition, childPosition);
                if (null != record) {
                    Intent intent = new Intent(mContext, MajorSummaryActivity.class);
                    // The whole InspectProcess object is passed under the ProcessId key. A null
                    // child shows a toast instead.
                    intent.putExtra("ProcessId", record);
                    startActivity(intent);
                } else {
                    showShortToast("数据异常...请稍后再试..");
                }
                // Returning true consumes every child click.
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
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    /**
     * textview is the empty-state view: it is hidden whenever groups exist and shown otherwise.
     * Once created, the adapter is kept and only updated through setData.
     */
    private void initData() {
        List<InspectProcessModel> data = getInspectProcessModelNew();
        if (data != null && !data.isEmpty()) {
            textview.setVisibility(View.GONE);
            if (pollingAdapter == null) {
                pollingAdapter = new MajordomoPollingAdapter(mContext, data);
                accomlishListView.setAdapter(pollingAdapter);
            } else {
                pollingAdapter.setData(data);
            }
        } else {
            // On an empty result the text view is shown and any existing adapter is emptied.
            textview.setVisibility(View.VISIBLE);
            if (pollingAdapter != null) {
                pollingAdapter.setData(data);
            }
        }
        swipeRefreshLayoyut.setRefreshing(false);
    }


    /**
     * Always returns a non-null list, ordered from the current year downwards.
     */
    private List<InspectProcessModel> getInspectProcessModelNew() {
        List<InspectProcessModel> models = new ArrayList<>();
        List<String> list = new ArrayList<>();
        list.add(AuthUtil.USERID);
        List<InspectProcess> processList = dbStoreHelper.getAssignProcess(AuthUtil.PROID);
        if (processList != null && processList.size() >= 1) {
            //比较表中的最小时间
            int testCreateTime = CommonUtils.dealTime2IntYear(processList.get(processList.size() - 1).getCreateTime());
            int currentTime = CommonUtils.dealTime2IntYear(Utils.getCurrentDayStr());
            // Example: if the current year is three above the bound, four years are scanned, and
            // any year with no process adds no group. If the bound is above the current year, the
            // loop never runs and the list stays empty.
            for (int tt = currentTime; tt >= testCreateTime; tt--) {
                String newTime = null;
                List<InspectProcess> newProcessList = new ArrayList<>();
                int nub = 0;
                InspectProcessModel diaryModel = new InspectProcessModel();
                // Every year rescans the whole list, so the cost is the number of years times the
                // number of processes.
                for (InspectProcess process : processList) {
                    String createTime = process.getCreateTime();
                    int nTime = CommonUtils.dealTime2IntYear(createTime);
                    if (nTime == tt) {
                        newTime = createTime;
                        nub++;
                        newProcessList.add(process);
                    }
                }
                if (newProcessList.size() > 0) {
                    diaryModel.count = nub;
                    String[] ss = newTime.split(" ");
                    ss = ss[0].split("-");
                    // Only the year field is kept; parseInt drops any leading zeros before 年 is
                    // appended.
                    newTime = Integer.parseInt(ss[0]) + "年";
                    diaryModel.dateTitle = newTime;
                    diaryModel.inspectProcess = newProcessList;
                    models.add(diaryModel);
                }

            }
        }
        return models;
    }


    public void onEvent(InspectEvent.RefreshProcessSummaryData event) {
        initData();
    }

}
