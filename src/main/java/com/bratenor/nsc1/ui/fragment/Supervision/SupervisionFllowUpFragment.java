/*
 * Lists the current user's follow-up process records, read from the local database, as an
 * expandable list grouped by creation day. Tapping a record opens either AddFollowUpActivity to
 * edit it or WatchFollowUpInfoActivity to view it. The add button opens AddFollowUpActivity with
 * no extras. A pull-to-refresh downloads lists on a worker thread and reloads on the main thread,
 * while an UpdateProcessListEvent starts an upload of process records and reloads at once. Each
 * reload replaces fllowUpAdapter and clears the refresh spinner.
 */
package com.bratenor.nsc1.ui.fragment.Supervision;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.SupervisionFllowupAdapter;
import com.bratenor.nsc1.api.model.ProcessModel;
import com.bratenor.nsc1.db.model.ProcessRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.Http4RefreshData;
import com.bratenor.nsc1.ui.activity.supervision.AddFollowUpActivity;
import com.bratenor.nsc1.ui.activity.supervision.WatchFollowUpInfoActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;
import com.bratenor.nsc1.util.ShowToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SupervisionFllowUpFragment extends BaseFragment {

    private ImageView addFollowupIv;
    private ExpandableListView followupListView;
    /**
     * Replaced on every reload; child clicks read their record from whichever adapter is current.
     */
    private SupervisionFllowupAdapter fllowUpAdapter;
    private SwipeRefreshLayout swipeRefreshLayoyut;

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        addFollowupIv = (ImageView) rootView.findViewById(R.id.add_followup_iv);
        followupListView = (ExpandableListView) rootView.findViewById(R.id.followup_list_view);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
    }


    @Override
    public void initEvents(Bundle savedInstanceState) {
        addFollowupIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddFollowUpActivity.class);
                startActivity(intent);
            }
        });

        followupListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                com.bratenor.nsc1.db.model.Process process = fllowUpAdapter.getChild(groupPosition, childPosition);


                // A null child shows a toast and returns false, which leaves the click unconsumed;
                // the steps below call methods on process and need it to be non-null.
                if (process == null) {
                    ShowToastUtils.showToast(getActivity(), "该流程出现问题!");
                    return false;
                }

                boolean isOfflineState = false;

                // The literal comes first in each comparison, so a null local state counts as not
                // modified instead of throwing.
                String localModify = process.getLocalModifyState();
                boolean modifyStatus = "ADD".equals(localModify) || "MOD".equals(localModify);

                Integer processMethods = process.getProcessStage();

                // Loads this process's follow-up records from the local database; only their count
                // matters below.
                List<ProcessRecord> recordList = dbStoreHelper.getFollowProcessRecordList(process.getId());

                //只有新增的数据或者修改的数据具有修改的功能
                if (modifyStatus) {
                    // Editing needs all three conditions: local state "ADD" or "MOD", exactly one
                    // follow-up record, and a process stage of 2. Zero or several records, or any
                    // other stage, send the tap to the view screen.
                    if (recordList != null && recordList.size() == 1) {
                        if (2 == processMethods) {
                            isOfflineState = true;
                        }
                    }
                }


                // The editor gets EDIT_TYPE 103 with the process under INTENT_FLLOW_DATA; the view
                // screen gets the same extra and no edit type.
                if (isOfflineState) {
                    Intent intent = new Intent(getActivity(), AddFollowUpActivity.class);
                    intent.putExtra("EDIT_TYPE", 103);
                    intent.putExtra("INTENT_FLLOW_DATA", process);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WatchFollowUpInfoActivity.class);
                    intent.putExtra("INTENT_FLLOW_DATA", process);
                    startActivity(intent);
                }

                return true;
            }
        });


        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // The reload is posted to the UI thread after downloadList returns.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //从服务器获取最新数据
                        Http4RefreshData.downloadList();

                        // reload content
                        swipeRefreshLayoyut.post(new Runnable() {
                            @Override
                            public void run() {
                                initData();
                            }
                        });
                    }
                }).start();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    /**
     * getProcessModelNew always returns a list, so a new adapter is set and the spinner cleared on
     * every call, even when no records exist.
     */
    private void initData() {
        List<ProcessModel> processModels = getProcessModelNew();

        if (processModels != null) {
            fllowUpAdapter = new SupervisionFllowupAdapter(mContext, processModels);
            followupListView.setAdapter(fllowUpAdapter);
        }
        swipeRefreshLayoyut.setRefreshing(false);
    }


    //获取监理处理单
    private List<ProcessModel> getProcessModelNew() {
        // Records sharing the first ten characters of createTime form one group. There is one
        // group per entry from GroupingUtils.decreaseProcess, and its title comes from the parsed
        // year, month and day.
        List<ProcessModel> processModels = new ArrayList<>();  //已分组
        List<com.bratenor.nsc1.db.model.Process> listDB = new ArrayList<>();


        // Any exception, such as a createTime shorter than ten characters or a non-numeric date
        // part, stops grouping silently and returns the groups built so far.
        try {
            // Rows are queried by project and user with flag 2, then passed to decreaseProcess
            // with 1.
            List<com.bratenor.nsc1.db.model.Process> processList = dbStoreHelper.getSuperFollowProcessListNew(AuthUtil.PROID, AuthUtil.USERID, 2);
            if (processList != null && processList.size() >= 1) {
                listDB.addAll(processList);

                List<com.bratenor.nsc1.db.model.Process> decreaseList = GroupingUtils.decreaseProcess(processList, 1);

                for (com.bratenor.nsc1.db.model.Process process : decreaseList) {
                    String createTime = process.getCreateTime().substring(0, 10);

                    ProcessModel processModel = new ProcessModel();

                    List<com.bratenor.nsc1.db.model.Process> listChild = new ArrayList<>();
                    int recordCount = 0;

                    for (com.bratenor.nsc1.db.model.Process model : listDB) {
                        String tmpDate = model.getCreateTime().substring(0, 10);
                        if (tmpDate.equals(createTime)) {
                            recordCount++;
                            listChild.add(model);
                        }
                    }
                    if (listChild.size() > 0) {
                        processModel.count = recordCount;
                        String[] splitTime = createTime.split("-");
                        processModel.dateTitle = CommonUtils.getDateFormatStr(Integer.parseInt(splitTime[0]), Integer.parseInt(splitTime[1]), Integer.parseInt(splitTime[2]));
                        processModel.processes = listChild;
                        processModels.add(processModel);
                    }
                }
            }
        } catch (Exception e) {

        }
        return processModels;
    }

    /**
     * Reloads from the database only, with no download.
     */
    public void onEvent(HomeEvent.RefreshAllData event) {
        initData();
    }

    /**
     * Starts uploading process records on a worker thread and reloads right away; the reload does
     * not wait, so it reflects the database when the event arrives.
     */
    public void onEvent(RecordEvent.UpdateProcessListEvent event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Http4RefreshData.uploadProcessRecordList();
            }
        }).start();

        initData();
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initView, so no event reaches the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_supervision_followup;
    }
}
