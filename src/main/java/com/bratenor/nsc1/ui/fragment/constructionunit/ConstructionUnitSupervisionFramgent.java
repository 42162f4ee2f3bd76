/*
 * Shows the current project's "LOG_01" work logs from the local database in an expandable list,
 * grouped by the year-month prefix of each log's creation time. initView must run first: it finds
 * the list and refresh layout and registers with EventBus, and initEvents then attaches listeners
 * to those views. initData, reached from the first load, a swipe, and the record and home bus
 * events, rebuilds the groups, pushes them into a single adapter reused across reloads, and ends
 * the refresh animation. Tapping a "LOG_01" entry opens CheckSupervisorLogActivity with that log.
 */
package com.bratenor.nsc1.ui.fragment.constructionunit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.PartyASupervisionLogAdapter;
import com.bratenor.nsc1.api.model.WbsWorkLogMode;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.log.CheckSupervisorLogActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConstructionUnitSupervisionFramgent extends BaseFragment{

    private ExpandableListView logListView;

    private PartyASupervisionLogAdapter logAdapter;

    private SwipeRefreshLayout swipeRefreshLayoyut;

    /**
     * A null bundle leaves the fragment without arguments.
     */
    public static ConstructionUnitSupervisionFramgent newInstance(Bundle bundle){
        ConstructionUnitSupervisionFramgent fragment = new ConstructionUnitSupervisionFramgent();
        if (bundle != null){
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Either event reloads the groups from the local database, while the fragment is registered.
     */
    public void onEvent(RecordEvent.UpdateSDiaryEvent event){
        initData();
    }

    public void onEvent(HomeEvent.RefreshAllData event){
        initData();
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so events reach the fragment only while its
        // view exists.
        EventBus.getDefault().register(this);
        logListView = (ExpandableListView) rootView.findViewById(R.id.log_list_view);
        logListView.setGroupIndicator(null);
        logListView.setDivider(null);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        logListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Clicks on children can only happen once initData has attached logAdapter.
                WorkLog data = logAdapter.getChild(groupPosition,childPosition);
                if (data != null) {
                    // Entries of other types are ignored, though the click is still consumed by
                    // returning true.
                    if (data.getLogType().equals("LOG_01")) {
                        Intent intent_editlog = new Intent(mContext, CheckSupervisorLogActivity.class);
                        intent_editlog.putExtra("JIAFANG", 99);
                        // Both extras use the key JIAFANG, and an Intent keeps one value per key,
                        // so the activity receives the string here; the log itself travels under
                        // INTENT_DIARY_DATA.
                        intent_editlog.putExtra("JIAFANG", "JiaFang");
                        intent_editlog.putExtra("INTENT_DIARY_DATA", data);
                        startActivity(intent_editlog);
                    }
                } else {
                    // Shown when the adapter returns no log for the clicked position.
                    Toast.makeText(mContext, "该流程已不存在", Toast.LENGTH_SHORT).show();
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
     * An empty result empties an existing adapter. The adapter is created once, then
     * updated through setData.
     */
    private void initData(){
        // The helper never returns null, so the branch depends only on emptiness and whether an
        // adapter exists yet.
        List<WbsWorkLogMode> wbsWorkLogModeNew = getwbsWorkLogModeNew();
        if (wbsWorkLogModeNew != null && !wbsWorkLogModeNew.isEmpty()) {
            if(logAdapter == null){
                // The adapter is built once, on the first load that has data.
                logAdapter = new PartyASupervisionLogAdapter(mContext,wbsWorkLogModeNew);
                logListView.setAdapter(logAdapter);
            }
            else{
                logAdapter.setData(wbsWorkLogModeNew);
            }
        } else if (wbsWorkLogModeNew != null && logAdapter != null) {
            // An empty result clears an adapter that already exists; before any adapter exists,
            // nothing is shown.
            logAdapter.setData(wbsWorkLogModeNew);
        }
        // Reached on every path, so pull-to-refresh always stops spinning.
        swipeRefreshLayoyut.setRefreshing(false);
    }
    /**
     * Each creation time must start with a "yyyy-MM" style prefix of seven characters, splitting
     * on "-" into two integers, or substring or parseInt throws.
     */
    private List<WbsWorkLogMode> getwbsWorkLogModeNew(){
        String proId = AuthUtil.PROID;
        String logType = "LOG_01";

        List<WbsWorkLogMode> workLogModes = new ArrayList<>();
        List<WorkLog> workLogs = new ArrayList<>();

        List<WorkLog> tmpLogs = dbStoreHelper.queryWorkLogByCondition(proId,logType);
        if(tmpLogs!=null&&tmpLogs.size()>=1){
            workLogs.addAll(tmpLogs);
            /*硬分类，暂以日期yyyy-mm**/
            List<WorkLog> workLogsNew = GroupingUtils.decreaseLog(tmpLogs);
            // Each entry returned by decreaseLog gives a prefix, and the inner loop gathers every
            // log in workLogs with that prefix; two matching logs give a group with count 2.
            for (WorkLog workLog : workLogsNew) {
                String createTime = workLog.getCreateTime().substring(0,7);
                WbsWorkLogMode workLogMode = new WbsWorkLogMode();
                List<WorkLog> tmpList =new ArrayList<>();
                int count=0;
                for (WorkLog log : workLogs) {
                    String timeMood = log.getCreateTime().substring(0,7);
                    if(timeMood.equals(createTime)){
                        count++;
                        tmpList.add(log);
                    }
                }
                // count and tmpList.size() always agree, and empty groups are dropped.
                if(tmpList.size()>0){
                    workLogMode.count = count;
                    String[] s = createTime.split("-");
                    workLogMode.dateTitle = CommonUtils.getDateFormatStr(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
                    workLogMode.wbsWorkLogs = tmpList;
                    workLogModes.add(workLogMode);
                }
            }
            // The toast appears only when rows were found but no group was built; an empty query
            // shows nothing.
            if(workLogModes.size()<=0){
                showShortToast("无数据记录显示");
            }
        }
        return workLogModes;
    }

    @Override
    public void onDestroyView() {
        // Unregisters after the base teardown, still matching the register in initView.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_majordomo_log;
    }
}
