/*
 * Shows process records from getConstYanShouProcessList for the current project and user, grouped
 * by creation day in an expandable list. A tapped row goes to one of three activities, chosen by
 * the record's type, stage, local state and follow records, and the image button opens
 * AddConstructYSActivity for a new record. initView registers with EventBus and finds the views,
 * initEvents wires the listeners, and initData loads through getProcessRecordModes into one reused
 * ConstYanShouAdapter. Reloads run on a swipe, on UpdateProcessListEvent of type 6 and on
 * RefreshAllData, and onDestroy unregisters from EventBus.
 */
package com.bratenor.nsc1.ui.fragment.construct;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.ConstYanShouAdapter;
import com.bratenor.nsc1.api.model.ProcessModel;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.construct.AddConstructYSActivity;
import com.bratenor.nsc1.ui.activity.construct.ModifyConstructYSActivity;
import com.bratenor.nsc1.ui.activity.construct.SeeConstYSActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConstructYSFragment extends BaseFragment {

    private ExpandableListView supervisionListView;
    private SwipeRefreshLayout swipeRefreshLayoyut;
    private ConstYanShouAdapter adapter;
    private ImageView construct_image;

    /**
     * Arguments are set only for a non-null bundle, so newInstance(null) gives a fragment with no
     * arguments.
     */
    public static ConstructYSFragment newInstance(Bundle bundle) {
        ConstructYSFragment fragment = new ConstructYSFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        supervisionListView = (ExpandableListView) rootView.findViewById(R.id.super_listview);

        construct_image = (ImageView) rootView.findViewById(R.id.construct_image);

        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

        /*添加一条新的数据*/
        construct_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without extras, so AddConstructYSActivity gets no record and no
                // EDIT_TYPE on this path.
                Intent intent1 = new Intent(mContext, AddConstructYSActivity.class);
                startActivity(intent1);
            }
        });

        //列表内容选项点击之后出现的效果
        supervisionListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int chiIdPosition, long id) {
                // The checks below use the tapped Process and also query the store for its follow
                // records on the UI thread.
                Process p = adapter.getChild(groupPosition, chiIdPosition);
                boolean bl1 = p.getProcessType() == 3;  //三阶段
                boolean bl2 = p.getProcessStage() == 1;  //一环节
                boolean bl3 = p.getLocalModifyState().equals("ADD") || p.getLocalModifyState().equals("MOD");  //本地状态
                List<ProcessRecord> pr = dbStoreHelper.getFollowProcessRecordList(p.getId());
                // has is true only when exactly one follow record exists: null gives false, one
                // record gives true, two give false.
                boolean has = pr == null || pr.size() != 1 ? false : true;
                // All four conditions must hold to reopen the record in AddConstructYSActivity
                // with EDIT_TYPE 103; this runs before the stage 402 test, so a matching record
                // never reaches the branches below.
                if (bl1 && bl2 && bl3 && has) {
                    Intent intent = new Intent(getActivity(), AddConstructYSActivity.class);
                    intent.putExtra("EDIT_TYPE", 103);
                    intent.putExtra("INTENT_ADD_YS_DATA", p);
                    startActivity(intent);
                    return true;
                }

                // Otherwise stage 402 opens ModifyConstructYSActivity under INTENT_ADD_YS_DATA,
                // and any other stage opens SeeConstYSActivity under INTENT_YS_DATA.
                if (p.getProcessStage() == 402) {
                    Intent intent = new Intent(mContext, ModifyConstructYSActivity.class);
                    intent.putExtra("INTENT_ADD_YS_DATA", p);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, SeeConstYSActivity.class);
                    intent.putExtra("INTENT_YS_DATA", p);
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

    /**
     * The adapter is created on the first non-empty load and reused after. An empty or failed load
     * clears the rows shown, and the spinner always stops.
     */
    private void initData() {

        List<ProcessModel> processModels = getProcessRecordModes();

        // Once an adapter exists it receives every result, including an empty list; the emptiness
        // check applies only before the first adapter is made.
        if (null != adapter) {
            adapter.setData(processModels);
        } else if (null != processModels && !processModels.isEmpty()) {
            adapter = new ConstYanShouAdapter(mContext, processModels);
            supervisionListView.setAdapter(adapter);
        }
        swipeRefreshLayoyut.setRefreshing(false);
    }

    private List<ProcessModel> getProcessRecordModes() {
        List<ProcessModel> processRecordModes = new ArrayList<>();
        List<Process> processList;
        List<Process> ps1;
        List<Process> ps = new ArrayList<>();
        try {
            processList = dbStoreHelper.getConstYanShouProcessList(AuthUtil.PROID, AuthUtil.USERID, 3);
            // A null or empty query result gives an empty list, which then clears any rows already
            // shown.
            if (null == processList) {
                return processRecordModes;
            }
            if (processList.size() < 1) {
                return processRecordModes;
            }
            ps.addAll(processList);
            // Each entry of ps1 defines one day key and one group, in ps1's order.
            ps1 = GroupingUtils.decreaseProcess(processList, 1);
            for (Process process : ps1) {
                String curDate = process.getCreateTime().substring(0, 10);
                ProcessModel processRecordMode = new ProcessModel();
                int count = 0;
                String month = "";
                List<Process> processes = new ArrayList<>();
                // Every row of ps is compared with the day key; month keeps the full createTime of
                // the last match, e.g. with three matching rows it holds the third one's
                // timestamp.
                for (Process item : ps) {
                    String createTime = item.getCreateTime();
                    String date = createTime.substring(0, 10);
                    if (date.equals(curDate)) {
                        count++;
                        processes.add(item);
                        month = createTime;
                    }
                }
                if (processes.size() > 0) {
                    processRecordMode.count = count;  //得到那天有的提交数据
                    // The title is parsed from that last matching timestamp, split on the space
                    // and then on '-' into year, month and day; every match shares the day key, so
                    // this gives the same numbers as the key.
                    String md[] = month.split(" ");
                    md = md[0].split("-");
                    processRecordMode.dateTitle = CommonUtils.getDateFormatStr(Integer.parseInt(md[0]), Integer.parseInt(md[1]), Integer.parseInt(md[2]));
                    processRecordMode.processes = processes;
                    processRecordModes.add(processRecordMode);
                }
            }
        } catch (Exception e) {
            // A failure is printed, and the groups built before it are still returned.
            e.printStackTrace();
        }
        return processRecordModes;
    }

    public void onEvent(RecordEvent.UpdateProcessListEvent event) {
        // This list reacts to type 6 updates, while ConstructDaiBanFragment and
        // ConstructDbHistoryFragment react to type 5.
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
        return R.layout.fragment_construct_yanshou;
    }
}
