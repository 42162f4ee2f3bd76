/*
 * Shows the current project's work logs in an expandable list, one group per month of creation.
 * initData reads the logs through dbStoreHelper for AuthUtil.PROID, groups them into
 * WbsWorkLogMode objects, and then either creates the adapter or hands the new groups to it. A
 * swipe, a RecordEvent.UpdateSDiaryEvent or a HomeEvent.RefreshAllData reruns that load. Tapping a
 * log opens the review screen for its log type. The fragment stays registered with the default
 * EventBus from initView until onDestroyView.
 */
package com.bratenor.nsc1.ui.fragment.majordomo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.MajordomoLogAdapter;
import com.bratenor.nsc1.api.model.WbsWorkLogMode;
import com.bratenor.nsc1.db.model.WorkLog;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.log.CheckSecurityLogActivity;
import com.bratenor.nsc1.ui.activity.log.CheckSupervisorLogActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.GroupingUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MajordomoLogFragment extends BaseFragment {

    private ExpandableListView logListView;
    private MajordomoLogAdapter logAdapter;
    private SwipeRefreshLayout swipeRefreshLayoyut;

    public static MajordomoLogFragment newInstance(Bundle bundle) {
        MajordomoLogFragment fragment = new MajordomoLogFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_majordomo_log;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration is undone in onDestroyView, so the onEvent handlers reload only while the
        // view exists. EventBus calls them on the posting thread, and initData touches views, so
        // these events have to be posted from the main thread.
        EventBus.getDefault().register(this);
        logListView = (ExpandableListView) rootView.findViewById(R.id.log_list_view);
        logListView.setGroupIndicator(null);//去除应用默认图标
        logListView.setDivider(null);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        logListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // getChild can return null; in that case a short toast is shown and no screen
                // opens.
                final WorkLog diary = logAdapter.getChild(groupPosition, childPosition);
                if (diary != null) {
                    // LOG_02 opens CheckSecurityLogActivity and LOG_01 opens
                    // CheckSupervisorLogActivity. Both get the review state as EDIT_TYPE and the
                    // log itself. Any other type does nothing.
                    String logType = diary.getLogType();
                    if (logType.equals("LOG_02")) {
                        Intent intent = new Intent(mContext, CheckSecurityLogActivity.class);
                        intent.putExtra("EDIT_TYPE", (diary.getReviewState()));
                        intent.putExtra("INTENT_DIARY_DATA", diary);
                        startActivity(intent);
                    } else if (logType.equals("LOG_01")) {
                        Intent intent = new Intent(mContext, CheckSupervisorLogActivity.class);
                        intent.putExtra("EDIT_TYPE", (diary.getReviewState()));
                        intent.putExtra("INTENT_DIARY_DATA", diary);
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(mContext, "该流程已不存在", Toast.LENGTH_SHORT).show();
                }
                // Returning true marks every child click as handled, including the null and
                // unmatched cases.
                return true;
            }
        });
        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs the same reload as the first load; the setRefreshing(false) at the end of
                // initData stops the spinner this swipe started.
                initData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEvent(RecordEvent.UpdateSDiaryEvent event) {
        initData();
    }

    public void onEvent(HomeEvent.RefreshAllData event) {
        initData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    /**
     * An adapter is created only on the first non-empty result, and later results go through
     * setData. An empty result that arrives before any adapter exists leaves the list without one.
     */
    private void initData() {
        List<WbsWorkLogMode> data = getwbsWorkLogModeNew();
        // On a null result the adapter keeps showing whatever groups it had before; an empty
        // result clears an existing adapter.
        if (data != null && !data.isEmpty()) {
            if (logAdapter == null) {
                logAdapter = new MajordomoLogAdapter(mContext, data);
                logListView.setAdapter(logAdapter);
            } else {
                logAdapter.setData(data);
            }
        } else if (data != null && logAdapter != null) {
            logAdapter.setData(data);
        }
        swipeRefreshLayoyut.setRefreshing(false);
    }


    /**
     * Always returns a non-null list. Groups follow the order of GroupingUtils.decreaseLog's list,
     * one group per entry. Each group collects every log whose createTime has the same first 7
     * characters, so two entries with the same prefix give two identical groups.
     */
    private List<WbsWorkLogMode> getwbsWorkLogModeNew() {
        List<WbsWorkLogMode> diaryModels = new ArrayList<>();

        List<WorkLog> diaryData;
        List<WorkLog> newDiaryData = new ArrayList<>();
        diaryData = dbStoreHelper.queryWorkLogByCondition(AuthUtil.PROID);
        if (diaryData != null && diaryData.size() >= 1) {
            newDiaryData.addAll(diaryData);

            String currentTime = null;
            List<WorkLog> newWorkLogs = null;
            int nub = 0;
            List<WorkLog> testDiaries = GroupingUtils.decreaseLog(diaryData);
            for (WorkLog diary : testDiaries) {
                String createTime = diary.getCreateTime();
                // The first 7 characters are the grouping key: the year and month fields that the
                // title code below splits on "-".
                createTime = createTime.substring(0, 7);
                WbsWorkLogMode diaryModel = new WbsWorkLogMode();
                newWorkLogs = new ArrayList<>();
                nub = 0;
                for (WorkLog d : newDiaryData) {
                    String time = d.getCreateTime();
                    if (time.substring(0, 7).equals(createTime)) {
                        nub++;
                        newWorkLogs.add(d);
                        // All matches share the key, so it makes no difference to the title which
                        // matching time is kept last.
                        currentTime = time;
                    }
                }
                if (newWorkLogs.size() > 0) {
                    diaryModel.count = nub;
                    String ss[] = currentTime.split(" ");
                    ss = ss[0].split("-");
                    // Integer.parseInt drops leading zeros, so a month field of "05" gives a title
                    // ending in "5月".
                    currentTime = Integer.parseInt(ss[0]) + "年" + Integer.parseInt(ss[1]) + "月";
                    diaryModel.dateTitle = currentTime;
                    diaryModel.wbsWorkLogs = newWorkLogs;
                    diaryModels.add(diaryModel);
                }
            }
        }
        return diaryModels;
    }
}
