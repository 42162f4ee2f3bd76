/*
 * Shows the current project's work logs of type "LOG_02" from the local database as an expandable
 * list, with one group per year-month prefix of each log's creation time. initView looks up the
 * views and registers with EventBus, and initEvents wires the child click and pull-to-refresh onto
 * those views. Every reload comes from the first load, a swipe or either bus event, and it does
 * the same thing each time: it rebuilds the groups in getwbsWorkLogModeNew, feeds them into one
 * adapter kept across reloads, and stops the spinner. Tapping a "LOG_02" entry opens
 * CheckSecurityLogActivity for that log.
 */
package com.bratenor.nsc1.ui.fragment.constructionunit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.PartyASafetyLogAdapter;
import com.bratenor.nsc1.api.model.WbsWorkLogMode;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.log.CheckSecurityLogActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 建设单位安全日志
 */
public class ConstructionUnitSafetyFramgent extends BaseFragment{

    private ExpandableListView logListView;

    private PartyASafetyLogAdapter logAdapter;

    private SwipeRefreshLayout swipeRefreshLayoyut;

    /**
     * Arguments are attached only when a bundle is given, so a null bundle leaves getArguments()
     * null.
     */
    public static ConstructionUnitSafetyFramgent newInstance(Bundle bundle){
        ConstructionUnitSafetyFramgent fragment = new ConstructionUnitSafetyFramgent();
        if (bundle != null){
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * EventBus delivers to public onEvent methods by parameter type while the fragment is
     * registered, and both events here reload the groups from the database.
     */
    public void onEvent(RecordEvent.UpdateSDiaryEvent event){
        initData();
    }

    public void onEvent(HomeEvent.RefreshAllData event){
        initData();
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration is undone in onDestroyView, so events arrive only between these two points.
        EventBus.getDefault().register(this);
        logListView = (ExpandableListView) rootView.findViewById(R.id.log_list_view);
        // Passing null removes the group arrow and the divider drawable.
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
                // A child can be clicked only after initData has attached logAdapter, which
                // happens only when there was data.
                WorkLog data = logAdapter.getChild(groupPosition,childPosition);
                if (data != null) {
                    // Only "LOG_02" entries open a screen; other types do nothing, but returning
                    // true still consumes the click.
                    if (data.getLogType().equals("LOG_02")) {
                        Intent intent_editlog = new Intent(mContext, CheckSecurityLogActivity.class);
                        // The review state goes as EDIT_TYPE, together with the whole log object,
                        // a fixed string under JIAFANG01 and the number 99 under JIAFANG.
                        intent_editlog.putExtra("EDIT_TYPE", data.getReviewState());
                        intent_editlog.putExtra("JIAFANG01", "JiaFang");
                        intent_editlog.putExtra("INTENT_DIARY_DATA", data);
                        intent_editlog.putExtra("JIAFANG", 99);
                        startActivity(intent_editlog);
                    }
                } else {
                    // A null child means the adapter has no log at that position, so a short toast
                    // appears instead.
                    Toast.makeText(mContext, "该流程已不存在", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload reads the database on this thread, and initData itself turns the
                // spinner off.
                initData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    /**
     * An empty result empties an existing adapter, so the previous list is cleared. The
     * adapter is created once and then only fed new data.
     */
    private void initData(){
        // The helper always returns a list, which may be empty but is never null.
        List<WbsWorkLogMode> wbsWorkLogModeNew = getwbsWorkLogModeNew();
        // The adapter is created and attached only on the first non-empty load; later loads reuse
        // it through setData.
        if (wbsWorkLogModeNew != null && !wbsWorkLogModeNew.isEmpty()) {
            if(logAdapter == null){
                logAdapter = new PartyASafetyLogAdapter(mContext,wbsWorkLogModeNew);
                logListView.setAdapter(logAdapter);
            }
            else{
                logAdapter.setData(wbsWorkLogModeNew);
            }
        } else if (wbsWorkLogModeNew != null && logAdapter != null) {
            // An empty result with an existing adapter replaces its data with the empty list, so
            // stale groups disappear; with no adapter, nothing is attached.
            logAdapter.setData(wbsWorkLogModeNew);
        }
        // This runs on every path, so a swipe ends even when nothing was loaded.
        swipeRefreshLayoyut.setRefreshing(false);
    }
    /**
     * Keys each group by the first seven characters of createTime, read as "yyyy-MM". Every
     * creation time needs at least seven characters and must split on "-" into two integers, or
     * substring or parseInt throws.
     */
    private List<WbsWorkLogMode> getwbsWorkLogModeNew(){
        String proId = AuthUtil.PROID;
        String logType = "LOG_02";

        List<WbsWorkLogMode> workLogModes = new ArrayList<>();
        List<WorkLog> workLogs = new ArrayList<>();

        List<WorkLog> tmpLogs = dbStoreHelper.queryWorkLogByCondition(proId,logType);
        // When the query returns no rows, the loop is skipped and an empty list is returned.
        if(tmpLogs!=null&&tmpLogs.size()>=1){
            workLogs.addAll(tmpLogs);
            /*硬分类，暂以日期yyyy-mm**/
            List<WorkLog> workLogsNew = GroupingUtils.decreaseLog(tmpLogs);
            for (WorkLog workLog : workLogsNew) {
                String createTime = workLog.getCreateTime().substring(0,7);
                WbsWorkLogMode workLogMode = new WbsWorkLogMode();
                List<WorkLog> tmpList =new ArrayList<>();
                int count=0;
                // Scans the full query result, so each group collects every log sharing the
                // prefix; three logs with one prefix give count 3 and those three logs in query
                // order.
                for (WorkLog log : workLogs) {
                    String timeMood = log.getCreateTime().substring(0,7);
                    if(timeMood.equals(createTime)){
                        count++;
                        tmpList.add(log);
                    }
                }
                // count always equals tmpList.size(), and a group is kept only when at least one
                // log matched.
                if(tmpList.size()>0){
                    workLogMode.count = count;
                    String[] s = createTime.split("-");
                    // The year and month integers from the prefix are formatted by CommonUtils
                    // into the group heading.
                    workLogMode.dateTitle = CommonUtils.getDateFormatStr(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
                    workLogMode.wbsWorkLogs = tmpList;
                    workLogModes.add(workLogMode);
                }
            }
        }
        return workLogModes;
    }


    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, matching the register in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_majordomo_log;
    }
}
