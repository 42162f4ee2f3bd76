/*
 * Lists the current user's work records of types RECORD_01, RECORD_03 and RECORD_04 for the
 * current project, grouped by creation day. A tap goes either to EditSuperRecordActivity or to
 * AddSuperRecordActivity with EDIT_TYPE 101, and the add icon opens AddSuperRecordActivity with
 * EDIT_TYPE 102. initData rebuilds the groups from the local database through
 * getWorkRecordModelNew on first load, on HomeEvent.RefreshAllData, after a pull-to-refresh
 * download finishes on a worker thread, and right after UpdateSRecordEvent starts background
 * uploads. The adapter is created on the first non-empty load and reused afterwards, and the
 * EventBus registration made in initView is undone in onDestroy.
 */
package com.bratenor.nsc1.ui.fragment.Supervision;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.SupervisionRecordAdapter;
import com.bratenor.nsc1.api.model.WorkRecordModel;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.BusinessUtil;
import com.bratenor.nsc1.http.Http4RefreshData;
import com.bratenor.nsc1.ui.activity.record.AddSuperRecordActivity;
import com.bratenor.nsc1.ui.activity.record.EditSuperRecordActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;
import com.bratenor.nsc1.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/*
管理日志
 */
public class SupervisionRecordFragment extends BaseFragment {

    private SupervisionRecordAdapter recordAdapter;

    private ImageView addRecordIv;

    private ExpandableListView recordListView;
    /**
     * Holds the groups from the latest initData, the same list that is handed to the adapter.
     */
    private List<WorkRecordModel> workRecordModels;

    private SwipeRefreshLayout swipeRefreshLayoyut;

    public static SupervisionRecordFragment newInstance(Bundle bundle) {
        SupervisionRecordFragment fragment = new SupervisionRecordFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        addRecordIv = (ImageView) rootView.findViewById(R.id.add_record_iv);
        recordListView = (ExpandableListView) rootView.findViewById(R.id.record_listView);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);

        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

        recordListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                WorkRecord child = recordAdapter.getChild(groupPosition, childPosition);
                String createTime = child.getCreateTime();
                // The day test is plain string equality, so createTime's first ten characters and
                // getCurrentDayStr must use the same yyyy-MM-dd form.
                String time = createTime.substring(0, 10);
                String currentDayStr = Utils.getCurrentDayStr();

                if (currentDayStr.equals(time) && AuthUtil.USERID.equals(child.getRecordUser()) && !dbStoreHelper.isExistDiary(AuthUtil.PROID, AuthUtil.USERID, Utils.getCurrentDayStr())) {
                    //当天本人的记录且当天未写日志时可编辑
                    Intent intent = new Intent(getActivity(), EditSuperRecordActivity.class);
                    intent.putExtra("INTENT_DATA", child);
                    startActivity(intent);
                } else {
                    // Every other case, such as another user's record, an earlier day, or a day
                    // whose diary is already written, reaches this branch.
                    Intent intent = new Intent(getActivity(), AddSuperRecordActivity.class);
                    intent.putExtra("INTENT_DATA", child);
                    intent.putExtra("EDIT_TYPE", 101);
                    startActivity(intent);
                }
                // Returning true consumes the click.
                return true;
            }
        });

        addRecordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // BusinessUtil.changePage runs before the add screen starts; 102 is sent only on
                // this add path, while taps on existing records send 101 or no EDIT_TYPE at all.
                BusinessUtil.changePage();
                Intent intent = new Intent(getActivity(), AddSuperRecordActivity.class);
                intent.putExtra("EDIT_TYPE", 102);
                startActivity(intent);
            }
        });

        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The download runs off the main thread, and initData is posted to the main thread
                // once the download call returns.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Http4RefreshData.downloadWorkRecord();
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

    public void onEvent(HomeEvent.RefreshAllData event) {

        initData();
    }

    /**
     * If the result is empty, the adapter is not created, and an existing one is cleared. The
     * spinner is stopped either way.
     */
    private void initData() {

        workRecordModels = getWorkRecordModelNew();
        if (workRecordModels != null && !workRecordModels.isEmpty()) {
            if (recordAdapter == null) {
                recordAdapter = new SupervisionRecordAdapter(mContext, workRecordModels);
                recordListView.setAdapter(recordAdapter);
            } else {
                recordAdapter.setData(workRecordModels);
            }
        } else if (workRecordModels != null && recordAdapter != null) {
            recordAdapter.setData(workRecordModels);
        }
        swipeRefreshLayoyut.setRefreshing(false);
    }

    private List<WorkRecordModel> getWorkRecordModelNew() {

        List<WorkRecordModel> workRecordModels = new ArrayList<>();
        List<WorkRecord> array = new ArrayList<>();

        List<String> userIds = new ArrayList<>();
        userIds.add(AuthUtil.USERID);
        // Unlike SupervisionPangZhanFragment, no record is filtered out by id before grouping.
        List<WorkRecord> workRecords = dbStoreHelper.queryByCondition(AuthUtil.PROID, userIds, "RECORD_01", "RECORD_03", "RECORD_04");
        if (workRecords != null && workRecords.size() >= 1) {
            // array is the full pool scanned for each day key; each record returned by
            // decreaseWorkRecord starts one group, keyed by the first ten characters of its
            // createTime.
            array.addAll(workRecords);
            List<WorkRecord> goupWorkRecord = GroupingUtils.decreaseWorkRecord(workRecords);
            for (int j = 0; j < goupWorkRecord.size(); j++) {
                WorkRecord workRecordd = goupWorkRecord.get(j);

                String time = workRecordd.getCreateTime().substring(0, 10);
                WorkRecordModel workRecordModel = new WorkRecordModel();
                List<WorkRecord> list = new ArrayList<WorkRecord>();
                int count = 0;
                for (int i = 0; i < array.size(); i++) {
                    String time2 = array.get(i).getCreateTime().substring(0, 10);
                    // Matching is exact equality on the yyyy-MM-dd prefix, so different times on
                    // the same day land in one group.
                    if (time.equals(time2)) {
                        count++;
                        list.add(array.get(i));
                    }
                }
                if (list.size() > 0) {
                    workRecordModel.count = count;
                    // The title is built from the key itself, split on '-' into year, month and
                    // day; the ten-character key holds no time part, so no split on a space is
                    // needed.
                    String[] split = time.split("-");
                    String dateFormatStr = CommonUtils.getDateFormatStr(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                    workRecordModel.dateTitle = dateFormatStr;
                    workRecordModel.workRecords = list;
                    workRecordModels.add(workRecordModel);
                }
            }
        }
        return workRecordModels;
    }


    /**
     * The try covers only creating and starting the thread, so an exception thrown inside run is
     * not caught here; uploads go records first, then files, and initData does not wait for them.
     */
    public void onEvent(RecordEvent.UpdateSRecordEvent event) {

        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Http4RefreshData.uploadWorkRecordList();
                    Http4RefreshData.uploadFile();
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_supervision_record;
    }
}
