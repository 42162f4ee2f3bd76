/*
 * Shows the current project's work records grouped by creation day in an expandable list, filtered
 * by the user ids held in list. initData queries dbStoreHelper.queryByCondition for a fixed set of
 * record types and groups the results by day into WorkRecordModel objects. When there is no data,
 * it removes the adapter and shows the empty text. Swipes, RecordEvent.UpdateSRecordEvent and
 * HomeEvent.RefreshAllData reload with the current filter; HomeEvent.RefreshRecordCount replaces
 * the filter first. Tapping a record opens an edit screen or a type-specific screen.
 */
package com.bratenor.nsc1.ui.fragment.majordomo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.MajordomoRecordAdapter;
import com.bratenor.nsc1.api.model.WorkRecordModel;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.event.ChoicePeopleEvent;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.record.AddMajorRecordActivity;
import com.bratenor.nsc1.ui.activity.record.ExamineRecordActivity;
import com.bratenor.nsc1.ui.activity.record.ModificationMajorRecordActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddBackFillActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddCommonUseActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddConcreteFilledActivity;
import com.bratenor.nsc1.ui.activity.supervision.ConcreteOpusFacereActivity;
import com.bratenor.nsc1.ui.activity.supervision.WaterproofConstructionActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;
import com.bratenor.nsc1.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MajordomoRecordFragment extends BaseFragment {

    private ImageView addRecordIv;
    private TextView choicePersonTv;
    private ExpandableListView recordListView;
    private MajordomoRecordAdapter recordAdapter;
    private SwipeRefreshLayout swipeRefreshLayoyut;
    /**
     * User ids passed to queryByCondition as the filter. They are set empty in initData(Bundle)
     * and replaced only by a RefreshRecordCount event.
     */
    private List<String> list;
    private TextView text;

    public static MajordomoRecordFragment newInstance(Bundle bundle) {
        MajordomoRecordFragment fragment = new MajordomoRecordFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_majordomo_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Undone in onDestroyView. The handlers reload views on the posting thread, so the events
        // have to be posted from the main thread.
        EventBus.getDefault().register(this);
        recordListView = (ExpandableListView) rootView.findViewById(R.id.record_listView);
        addRecordIv = (ImageView) rootView.findViewById(R.id.add_record_iv);
        choicePersonTv = (TextView) rootView.findViewById(R.id.choice_person_tv);
        text = (TextView) rootView.findViewById(R.id.text);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        addRecordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen with no extras. The list here only reloads on a swipe or an
                // event.
                Intent intent = new Intent(getActivity(), AddMajorRecordActivity.class);
                startActivity(intent);
            }
        });

        //过滤记录
        choicePersonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts a ChoicePeopleClickEvent with 0. This fragment does not handle that
                // event; its filter changes only when a RefreshRecordCount arrives.
                ChoicePeopleEvent.ChoicePeopleClickEvent event = new ChoicePeopleEvent.ChoicePeopleClickEvent(0);
                EventBus.getDefault().post(event);
            }
        });

        recordListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                WorkRecord record = recordAdapter.getChild(groupPosition, childPosition);
                // The first 10 characters are compared with Utils.getCurrentDayStr(), so only a
                // createTime that begins with today's day string counts as today's.
                String subTime = record.getCreateTime().substring(0, 10);
                // The checks short-circuit from left to right, so the diary lookup in the database
                // runs only for the current user's records from today. Once a diary exists for
                // today, even those records take the type-based branches below.
                if (Utils.getCurrentDayStr().equals(subTime) && AuthUtil.USERID.equals(record.getRecordUser())
                        && !dbStoreHelper.isExistDiary(AuthUtil.PROID, AuthUtil.USERID, Utils.getCurrentDayStr())) {
                    Intent intent = new Intent(getActivity(), ModificationMajorRecordActivity.class);
                    intent.putExtra("INTENT_DATA", record);
                    startActivity(intent);
                } else {
                    //录入一般记录
                    if (record.getRecordType().equals("RECORD_02_01")) {
                        // This branch and the next four pass EDIT_TYPE 101, the record itself, its
                        // record number as bianhao and its id as pangzhanId.
                        Intent intent = new Intent(mContext, AddCommonUseActivity.class);
                        intent.putExtra("EDIT_TYPE", (101));
                        intent.putExtra("INTENT_DATA", record);
                        intent.putExtra("bianhao", record.getRecordNumber());
                        intent.putExtra("pangzhanId", record.getId());
                        startActivity(intent);
                    }
                    //	录入防水施工记录
                    else if (record.getRecordType().equals("RECORD_02_02")) {
                        Intent intent = new Intent(mContext, WaterproofConstructionActivity.class);
                        intent.putExtra("EDIT_TYPE", (101));
                        intent.putExtra("bianhao", record.getRecordNumber());
                        intent.putExtra("pangzhanId", record.getId());
                        intent.putExtra("INTENT_DATA", record);
                        startActivity(intent);
                    }
                    //	录入回填灌水记录
                    else if (record.getRecordType().equals("RECORD_02_03")) {
                        Intent intent = new Intent(mContext, AddBackFillActivity.class);
                        intent.putExtra("EDIT_TYPE", (101));
                        intent.putExtra("bianhao", record.getRecordNumber());
                        intent.putExtra("pangzhanId", record.getId());
                        intent.putExtra("INTENT_DATA", record);
                        startActivity(intent);
                    }
                    else if (record.getRecordType().equals("RECORD_02_04")) {
                        Intent intent = new Intent(mContext, ConcreteOpusFacereActivity.class);
                        intent.putExtra("EDIT_TYPE", (101));
                        intent.putExtra("bianhao", record.getRecordNumber());
                        intent.putExtra("pangzhanId", record.getId());
                        intent.putExtra("INTENT_DATA", record);
                        startActivity(intent);
                    }
                    //	混凝土浇筑路径
                    else if (record.getRecordType().equals("RECORD_02_05")) {
                        Intent intent = new Intent(mContext, AddConcreteFilledActivity.class);
                        intent.putExtra("EDIT_TYPE", (101));
                        intent.putExtra("bianhao", record.getRecordNumber());
                        intent.putExtra("pangzhanId", record.getId());
                        intent.putExtra("INTENT_DATA", record);
                        startActivity(intent);
                    }
                    else {
                        // Every other type, including RECORD_01, RECORD_03 and RECORD_04 from the
                        // query, gets only the record and EDIT_TYPE 101.
                        Intent intent = new Intent(getActivity(), ExamineRecordActivity.class);
                        intent.putExtra("INTENT_DATA", record);
                        intent.putExtra("EDIT_TYPE", (101));
                        startActivity(intent);
                    }
                }
                // Returning true consumes every child click.
                return true;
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
        // Each call of this hook resets the filter to empty before loading, which drops any filter
        // set by an earlier RefreshRecordCount.
        list = new ArrayList<>();
        initData();
    }

    /**
     * After any load, recordAdapter is non-null exactly when groups exist and text is hidden. An
     * empty result discards the adapter, so the next non-empty result builds a fresh one and hides
     * text. The setData path is reached only while text is already hidden.
     */
    private void initData() {
        List<WorkRecordModel> data = getWorkRecordModelNew();
        if (data != null && !data.isEmpty()) {
            if (recordAdapter == null) {
                recordAdapter = new MajordomoRecordAdapter(mContext, data);
                recordListView.setAdapter(recordAdapter);
                text.setVisibility(View.GONE);
            } else {
                recordAdapter.setData(data);
            }
        } else {
            recordAdapter = null;
            // The cast selects the setAdapter(ExpandableListAdapter) overload; a bare null would
            // match both setAdapter overloads and would not compile.
            recordListView.setAdapter((ExpandableListAdapter) null);
            text.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayoyut.setRefreshing(false);
    }

    private List<WorkRecordModel> getWorkRecordModelNew() {
        List<WorkRecordModel> workRecordModels = new ArrayList<>();

        List<WorkRecord> workRecords;
        List<WorkRecord> newWorkRecord = new ArrayList<>();
        // Only records of these eight type codes, filtered by list, can appear in the groups.
        workRecords = dbStoreHelper.queryByCondition(AuthUtil.PROID, list, "RECORD_01", "RECORD_03", "RECORD_04",
                "RECORD_02_03", "RECORD_02_05", "RECORD_02_04", "RECORD_02_02", "RECORD_02_01");
        if (workRecords != null && workRecords.size() >= 1) {
            newWorkRecord.addAll(workRecords);

            String currentTime = null;
            List<WorkRecord> newWorkRecords = null;
            int nub = 0;
            // Groups follow the order of GroupingUtils.decreaseWorkRecord's list, one group per
            // entry. Each group collects every record with the same first 10 characters, so two
            // entries with the same day prefix give two identical groups.
            List<WorkRecord> testWorkRecords = GroupingUtils.decreaseWorkRecord(workRecords);
            for (WorkRecord record : testWorkRecords) {
                String createTime = record.getCreateTime();
                createTime = createTime.substring(0, 10);
                WorkRecordModel recordModel = new WorkRecordModel();
                newWorkRecords = new ArrayList<>();
                nub = 0;
                for (WorkRecord d : newWorkRecord) {
                    String time = d.getCreateTime();
                    // All matched times share the day prefix, so keeping the last one does not
                    // change the title.
                    if (time.substring(0, 10).equals(createTime)) {
                        nub++;
                        newWorkRecords.add(d);
                        currentTime = time;
                    }
                }
                if (newWorkRecords.size() > 0) {
                    recordModel.count = nub;
                    String ss[] = currentTime.split(" ");
                    ss = ss[0].split("-");
                    // The date field splits on "-" into year, month and day, each parsed to an
                    // int, so a day of "07" reaches getDateFormatStr as 7.
                    currentTime = CommonUtils.getDateFormatStr(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]), Integer.parseInt(ss[2]));
                    recordModel.dateTitle = currentTime;
                    recordModel.workRecords = newWorkRecords;
                    workRecordModels.add(recordModel);
                }
            }
        }
        // Never null; the list is empty when the query returns null or nothing.
        return workRecordModels;
    }

    public void onEvent(RecordEvent.UpdateSRecordEvent event) {
        initData();
    }

    public void onEvent(HomeEvent.RefreshRecordCount event) {
        // The event's list becomes the filter for this reload and every later one, until the next
        // such event or a reset in initData(Bundle).
        list = event.list;
        initData();
    }

    public void onEvent(HomeEvent.RefreshAllData event) {
        initData();
    }
}
