/*
 * Lists the current user's process records for the project, read from the local database, as an
 * expandable list grouped by creation day. Tapping a record opens SupervisionDuBanActivity with
 * that record under "data". A pull-to-refresh downloads lists on a worker thread and then reloads
 * on the main thread, and every reload builds a new SupervisionDubanAdapter. An
 * UpdateProcessListEvent starts an upload and reloads at once, and a second handler reloads again
 * on the main thread when the event's type is 3.
 */
package com.bratenor.nsc1.ui.fragment.Supervision;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.SupervisionDubanAdapter;
import com.bratenor.nsc1.api.model.ProcessModel;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.Http4RefreshData;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.ui.fragment.Supervision.watch_lists_follow_up.SupervisionDuBanActivity;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SupervisionDuBanFragment extends BaseFragment {

    private ExpandableListView dubanListView;
    /**
     * Replaced on every initData call, so child clicks read from whichever adapter is currently
     * set on dubanListView.
     */
    private SupervisionDubanAdapter recordAdapter;
    private SwipeRefreshLayout swipeRefreshLayoyut;

    @Override
    public void initView(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);

        dubanListView = (ExpandableListView) rootView.findViewById(R.id.duban_list_view);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);

    }


    @Override
    public void initEvents(Bundle savedInstanceState) {

        dubanListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                Intent intent = new Intent(mContext, SupervisionDuBanActivity.class);
                com.bratenor.nsc1.db.model.Process model = recordAdapter.getChild(groupPosition, childPosition);
                intent.putExtra("data", model);
                startActivity(intent);

                // The click is always consumed, whatever the adapter returned.
                return true;
            }
        });

        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // After downloadList returns on this worker thread, the reload is posted to the main thread.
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
     * A fresh adapter is set on each call. getProcessModelNew never returns null, so the check
     * passes and the spinner is cleared every time.
     */
    private void initData() {
        List<ProcessModel> processModels = getProcessModelNew();

        if (processModels != null) {
            recordAdapter = new SupervisionDubanAdapter(mContext, processModels);
            dubanListView.setAdapter(recordAdapter);

        }
        swipeRefreshLayoyut.setRefreshing(false);
    }

    /**
     * Groups records by the first ten characters of createTime (the day, "yyyy-MM-dd"). Each entry
     * from GroupingUtils.decreaseProcess adds one group holding every stored record from that day,
     * titled from the parsed year, month and day.
     */
    private List<ProcessModel> getProcessModelNew() {
        List<ProcessModel> processModels = new ArrayList<>();  //已分组
        List<com.bratenor.nsc1.db.model.Process> listDB = new ArrayList<>();

        // Any exception, such as a createTime shorter than ten characters or a non-numeric date
        // field, ends the loop silently and returns the groups built so far.
        try {
            List<com.bratenor.nsc1.db.model.Process> processList = dbStoreHelper.getSuperDuBanProcessListNew(AuthUtil.PROID, AuthUtil.USERID, 1);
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
     * Under greenrobot EventBus, onEventMainThread runs on the main thread and onEvent on the
     * posting thread, so every UpdateProcessListEvent reaches both handlers; this one reloads only
     * for type 3.
     */
    public void onEventMainThread(RecordEvent.UpdateProcessListEvent event) {
        if (event != null && event.type == 3) {
            initData();
        }
    }

    /**
     * 列表更新监听方法
     *
     * @param result
     */
    public void onEvent(RecordEvent.UpdateProcessListEvent result) {
        // The upload runs on its own thread, and the reload below does not wait for it, so it
        // shows the database as it is when the event arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Http4RefreshData.uploadList();
            }
        }).start();

        initData();
    }

    public void onEvent(HomeEvent.RefreshAllData event) {
        initData();
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initView, so events stop reaching this instance after
        // destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_supervision_duban;
    }
}
