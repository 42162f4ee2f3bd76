/*
 * Lists the current project's processes returned by getMajorDubanProcess in an expandable list
 * grouped by creation month, and routes each tap to a view, edit or examine screen.
 * getProcessModelNew builds the month groups from the local database. initData wraps them in a
 * newly built adapter on the first load, on pull-to-refresh, and on each UpdateProcessEvent or
 * RefreshAllData event. EventBus registration starts in initView and ends in onDestroy.
 */
package com.bratenor.nsc1.ui.fragment.majordomo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.MajordomoDuBanAdapter;
import com.bratenor.nsc1.api.model.ProcessModel;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.construct.SeeConstYSActivity;
import com.bratenor.nsc1.ui.activity.duban.AddMajorDubanActivity;
import com.bratenor.nsc1.ui.activity.duban.MajorDubanExamineActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MajordomoDuBanFragment extends BaseFragment {
    private ExpandableListView majordomoDubanList;
    /**
     * Replaced with a new instance on every load. The click listener always reads from whichever
     * instance is current.
     */
    private MajordomoDuBanAdapter duBanAdapter;
    private SwipeRefreshLayout swipeRefreshLayoyut;

    @Override
    public int getContentView() {
        return R.layout.fragment_majordomo_duban;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        majordomoDubanList = (ExpandableListView) rootView.findViewById(R.id.majordomo_duban_list);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // The add button is looked up inline because no field keeps it. It opens
        // AddMajorDubanActivity without any EDIT_TYPE extra.
        rootView.findViewById(R.id.add_duban_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddMajorDubanActivity.class);
                startActivity(intent);
            }
        });
        majordomoDubanList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Process process = duBanAdapter.getChild(groupPosition, childPosition);
                // A null child opens nothing and shows a short error toast instead.
                if (process != null) {
                    // Type 3 opens SeeConstYSActivity under INTENT_YS_DATA, whatever the stage or
                    // local state.
                    if (process.getProcessType() == 3) {
                        Intent intent = new Intent(mContext, SeeConstYSActivity.class);
                        intent.putExtra("INTENT_YS_DATA", process);
                        startActivity(intent);
                    } else {
                        // Editing with EDIT_TYPE 103 needs all four conditions: type 1, stage 3,
                        // local state ADD or MOD, and exactly one follow record stored for this
                        // process id. Failing any one of them, for example by having a second
                        // follow record, sends the process to MajorDubanExamineActivity under the
                        // key "process".
                        boolean isDubanType = process.getProcessType() == 1;
                        boolean isPromiseType = process.getProcessStage() == 3;
                        boolean isUpload = process.getLocalModifyState().equals("ADD") || process.getLocalModifyState().equals("MOD");
                        List<ProcessRecord> followProcessRecordList = dbStoreHelper.getFollowProcessRecordList(process.getId());
                        // A null record list counts as not exactly one record, so the edit path is
                        // skipped.
                        boolean isReturn = followProcessRecordList != null && followProcessRecordList.size() == 1;
                        if (isDubanType && isPromiseType && isUpload && isReturn) {
                            Intent intent = new Intent(getActivity(), AddMajorDubanActivity.class);
                            intent.putExtra("EDIT_TYPE", 103);
                            intent.putExtra("INTENT_EDIT_DUBAN_DATA", process);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, MajorDubanExamineActivity.class);
                            intent.putExtra("process", process);
                            startActivity(intent);
                        }
                    }
                } else {
                    showShortToast("流程出现问题!");
                }
                return true;
            }
        });
        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same path as the first load, so a pull-down also swaps in a new adapter.
                initData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    private void initData() {
        List<ProcessModel> processModels = getProcessModelNew();
        // getProcessModelNew never returns null, so this branch always runs. Every load sets a new
        // adapter, even for an empty list, so a refresh that finds no processes clears the view.
        if (processModels != null) {
            duBanAdapter = new MajordomoDuBanAdapter(mContext, processModels);
            majordomoDubanList.setAdapter(duBanAdapter);
        }
        swipeRefreshLayoyut.setRefreshing(false);
    }

    public void onEvent(RecordEvent.UpdateProcessEvent event) {
        initData();
    }

    public void onEvent(HomeEvent.RefreshAllData event) {
        initData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private List<ProcessModel> getProcessModelNew(){
        List<ProcessModel> processModels = new ArrayList<>();
        List<Process> tempQueryObj = new ArrayList<>();
        try {
            List<Process> proList = dbStoreHelper.getMajorDubanProcess(AuthUtil.PROID);
            // A null or empty query returns the empty list before any grouping.
            if (proList == null || proList.size() < 1) {
                return processModels;
            }
            tempQueryObj.addAll(proList);
            // GroupingUtils.decreaseProcess, called with argument 2, supplies the group keys. Each
            // key is the first seven characters of an entry's createTime, and every process in the
            // full proList with that prefix is gathered into the group.
            List<Process> grupProList = GroupingUtils.decreaseProcess(proList, 2);
            for (int i = 0; i < grupProList.size(); i++) {
                String groupTime = grupProList.get(i).getCreateTime().substring(0, 7);
                ProcessModel processModel = new ProcessModel();
                int count = 0;

                List<Process> itemProList = new ArrayList<>();
                for (Process process : proList) {
                    String internalCreateTIme = process.getCreateTime();
                    if (internalCreateTIme.substring(0, 7).equals(groupTime)) {
                        count += 1;
                        itemProList.add(process);
                    }
                }
                if (itemProList.size() > 0) {
                    processModel.count = count;
                    // The title comes from the group key itself. Its hyphen-separated year and
                    // month fields are parsed as integers, so a key whose month part is "07"
                    // yields month 7.
                    String[] split1 = groupTime.split("-");
                    int year = Integer.parseInt(split1[0]);
                    int month = Integer.parseInt(split1[1]);
                    processModel.dateTitle = CommonUtils.getDateFormatStr(year, month);
                    processModel.processes = itemProList;
                    processModels.add(processModel);
                }
            }

        } catch (Exception e) {

        }
        // Reached either normally or after the empty catch above. After an exception, the list
        // holds only the groups added before it was thrown, possibly none.
        return processModels;
    }
}
