/*
 * Shows the owner's pending processes for AuthUtil.PROID as an expandable list grouped by creation
 * day. getProcessModels reads the pending list from the database. For each process that
 * GroupingUtils.decreaseProcess returns, it gathers every pending process created on the same day
 * into one ProcessModel titled by year and month. initData builds a fresh adapter from that result
 * on start and on pull-to-refresh, then stops the refresh spinner. Tapping a child opens a screen
 * chosen by its process type.
 */
package com.bratenor.nsc1.ui.fragment.Owner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.OwnerDaiBanAdapter;
import com.bratenor.nsc1.api.model.ProcessModel;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.construct.SeeConstYSActivity;
import com.bratenor.nsc1.ui.activity.duban.MajorDubanExamineActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主--待办
 */
public class OwnerDaiBanFragment extends BaseFragment {

    private ExpandableListView majordomo_duban_list;
    private OwnerDaiBanAdapter daibanAdapter;
    private SwipeRefreshLayout swipeRefreshLayoyut;

    /**
     * @Title: getContentView
     * @Description: 获得contentView
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_majordomo_duban;
    }

    /**
     * @Title: initView
     * @Description: 初始化视图
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ImageView add_duban_iv;
        add_duban_iv = (ImageView) rootView.findViewById(R.id.add_duban_iv);
        // The add button from the shared layout is hidden on this screen.
        add_duban_iv.setVisibility(View.GONE);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        majordomo_duban_list = (ExpandableListView) rootView.findViewById(R.id.majordomo_duban_list);
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
    }

    /**
     * @Title: initEvents
     * @Description: 列表点击与下拉刷新的事件监听
     */
    @Override
    public void initEvents(Bundle savedInstanceState) {
        majordomo_duban_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long childId) {

                Process process = daibanAdapter.getChild(groupPosition, childPosition);
                // A null child is ignored, but the tap is still consumed by returning true.
                if (process != null) {
                    int processType = process.getProcessType();
                    // Type 3 opens SeeConstYSActivity; any other type opens
                    // MajorDubanExamineActivity with the process and a jiafang marker extra.
                    if (processType == 3) {
                        Intent intent = new Intent(mContext, SeeConstYSActivity.class);
                        intent.putExtra("INTENT_YS_DATA", process);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, MajorDubanExamineActivity.class);
                        intent.putExtra("process", process);
                        intent.putExtra("jiafang", "jiafang");
                        startActivity(intent);
                    }

                }

                return true;
            }
        });

        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // initData stops the spinner itself once the reload finishes.
                initData();
            }
        });
    }

    /**
     * @Title: initData
     * @Description: 填充业务层数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    private void initData() {


        List<ProcessModel> processModels = getProcessModels();
        if (processModels != null) {
            // Every load replaces the adapter, so an empty result clears the previous list.
            daibanAdapter = new OwnerDaiBanAdapter(mContext, processModels);
            majordomo_duban_list.setAdapter(daibanAdapter);
        }
        // Runs both at start and after a pull, so the spinner is hidden on either path.
        swipeRefreshLayoyut.setRefreshing(false);
    }

    private List<ProcessModel> getProcessModels() {
        List<ProcessModel> processModels = new ArrayList<>();

        List<Process> results = new ArrayList<Process>();

        List<Process> ownerDaiBanProcessList = null;
        try {
            ownerDaiBanProcessList = dbStoreHelper.getOwnerDaiBanProcessList(AuthUtil.PROID);
            // No pending processes gives an empty list, which initData turns into an empty
            // adapter.
            if (ownerDaiBanProcessList == null || ownerDaiBanProcessList.size() < 1) {

                return processModels;
            }
            // results is a separate copy of the full list used for matching, while the loop walks
            // whatever decreaseProcess returns.
            results.addAll(ownerDaiBanProcessList);

            List<Process> processList = GroupingUtils.decreaseProcess(ownerDaiBanProcessList, 1);
            for (Process process : processList) {
                ProcessModel processModel = new ProcessModel();
                int count = 0;
                String createTime = process.getCreateTime();
                // The first ten characters of createTime are the day key, and every process
                // sharing that key joins this group; a createTime shorter than ten characters
                // throws and ends the whole build in the catch.
                String updateTime1 = createTime.substring(0, 10);
                List<Process> currentDayProcess = new ArrayList();
                for (Process result : results) {
                    String createTime1 = result.getCreateTime();
                    String updateTime = createTime1.substring(0, 10);
                    if (updateTime.equals(updateTime1)) {
                        count++;
                        currentDayProcess.add(result);
                    }
                }

                if (currentDayProcess.size() > 0) {
                    // count equals currentDayProcess.size, since both grow together.
                    processModel.count = count;
                    processModel.processes = currentDayProcess;
                    String[] split = updateTime1.split("-");
                    int year = Integer.parseInt(split[0]);
                    int month = Integer.parseInt(split[1]);
                    // The title uses only year and month, so different days of one month get the
                    // same title.
                    processModel.dateTitle = CommonUtils.getDateFormatStr(year, month);
                    processModels.add(processModel);

                }

            }
        } catch (Exception e) {

            // Any failure returns the groups built before it, so the list may show only part of
            // the data.
            return processModels;
        }

        return processModels;
    }

}
