/*
 * Lists the current user's work records of the five RECORD_02_* types for the current project,
 * grouped by creation day, and opens the matching editor screen when one is tapped. Data comes
 * from the local database through getWorkRecordModelNew. Pull-to-refresh first downloads records
 * on a worker thread and then rebuilds the list on the main thread, while UpdatePangZhanDiaryEvent
 * starts uploads in the background and rebuilds at once. getIntent decides which EDIT_TYPE the
 * editor receives, based on ownership, the record's age and whether today's diary exists. The add
 * icon opens a popup created once in initView, and the EventBus registration made in initView is
 * undone in onDestroy.
 */
package com.bratenor.nsc1.ui.fragment.Supervision;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.SupervisionPZRecordAdapter;
import com.bratenor.nsc1.api.model.WorkRecordModel;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.PangZhanEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.Http4RefreshData;
import com.bratenor.nsc1.ui.activity.supervision.AddBackFillActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddCommonUseActivity;
import com.bratenor.nsc1.ui.activity.supervision.AddConcreteFilledActivity;
import com.bratenor.nsc1.ui.activity.supervision.ConcreteOpusFacereActivity;
import com.bratenor.nsc1.ui.activity.supervision.WaterproofConstructionActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.SupervisionPZPopWindow;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
监理平战
 */
public class SupervisionPangZhanFragment extends BaseFragment {


    private ImageView addPangZhanIv;

    /**
     * Built once and reused, because initView creates it only while it is still null.
     */
    private SupervisionPZPopWindow pangZhanPopWindow;

    private ExpandableListView recordListView;
    /**
     * Null until the first non-empty load; every later load goes through setData.
     */
    private SupervisionPZRecordAdapter pzRecordAdapter;
    private SwipeRefreshLayout swipeRefreshLayoyut;

    public static SupervisionPangZhanFragment newInstance(Bundle bundle) {
        SupervisionPangZhanFragment fragment = new SupervisionPangZhanFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        recordListView = (ExpandableListView) rootView.findViewById(R.id.pz_listview);
        addPangZhanIv = (ImageView) rootView.findViewById(R.id.add_pang_zhan_iv);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);

        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);

        if (pangZhanPopWindow == null) {
            pangZhanPopWindow = new SupervisionPZPopWindow(mContext);
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

        recordListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // The record type picks the editor, and all five branches add the same extras
                // through getIntent plus INTENT_DATA; a type outside the five opens nothing, yet
                // the click is still reported as handled.
                WorkRecord child = pzRecordAdapter.getChild(groupPosition, childPosition);
                String tag = child.getRecordType();
                switch (tag) {
                    case "RECORD_02_01":
                        Intent intent01 = new Intent(mContext, AddCommonUseActivity.class);
                        // If getIntent fails, for example when createTime does not parse as
                        // yyyy-MM-dd, the screen still opens with INTENT_DATA and the extras set
                        // before the failure, so EDIT_TYPE may be absent.
                        try {
                            getIntent(intent01, child);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent01.putExtra("INTENT_DATA", child);
                        startActivity(intent01);
                        break;
                    case "RECORD_02_02":
                        Intent intent02 = new Intent(mContext, WaterproofConstructionActivity.class);
                        try {
                            getIntent(intent02, child);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent02.putExtra("INTENT_DATA", child);
                        startActivity(intent02);
                        break;
                    case "RECORD_02_03":
                        Intent intent03 = new Intent(mContext, AddBackFillActivity.class);
                        try {
                            getIntent(intent03, child);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent03.putExtra("INTENT_DATA", child);
                        startActivity(intent03);
                        break;
                    case "RECORD_02_04":
                        Intent intent = new Intent(mContext, ConcreteOpusFacereActivity.class);
                        try {
                            getIntent(intent, child);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("INTENT_DATA", child);
                        startActivity(intent);
                        break;
                    case "RECORD_02_05":
                        Intent intent04 = new Intent(mContext, AddConcreteFilledActivity.class);
                        try {
                            getIntent(intent04, child);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent04.putExtra("INTENT_DATA", child);
                        startActivity(intent04);
                        break;
                }
                return true;
            }
        });

        addPangZhanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the add icon itself.
                pangZhanPopWindow.showPopupWindow(addPangZhanIv);
            }
        });

        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The download runs off the main thread, and initData is then posted to the main thread,
                // so the list is rebuilt only after the download call returns.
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

    private void initData() {

        List<WorkRecordModel> recordModels = getWorkRecordModelNew();
        // getWorkRecordModelNew always returns a new list, so the null checks always pass; an
        // empty result with an existing adapter still goes to setData, so the adapter receives the
        // empty list instead of keeping its old groups.
        if (recordModels != null && !recordModels.isEmpty()) {
            if (pzRecordAdapter == null) {
                pzRecordAdapter = new SupervisionPZRecordAdapter(mContext, recordModels);
                recordListView.setAdapter(pzRecordAdapter);
            } else {
                pzRecordAdapter.setData(recordModels);
            }
        } else if (recordModels != null && pzRecordAdapter != null) {
            pzRecordAdapter.setData(recordModels);
        }
        swipeRefreshLayoyut.setRefreshing(false);
    }

    private List<WorkRecordModel> getWorkRecordModelNew() {

        List<WorkRecordModel> workRecordModels = new ArrayList<>();
        List<WorkRecord> array = new ArrayList<>();

        List<String> userids = new ArrayList<>();
        userids.add(AuthUtil.USERID);
        List<WorkRecord> recordList = dbStoreHelper.queryByCondition(AuthUtil.PROID, userids, "RECORD_02_03", "RECORD_02_05", "RECORD_02_04", "RECORD_02_02", "RECORD_02_01");
        if (recordList != null && recordList.size() >= 1) {

            // Any record whose id is PANGZHAN_NEW_DATA_ID is deleted from the database and removed
            // from recordList before grouping.
            for (int i = 0; i < recordList.size(); i++) {
                WorkRecord record = recordList.get(i);
                if ("PANGZHAN_NEW_DATA_ID".equals(record.getId())) {
                    dbStoreHelper.deleteWorkRecordById("PANGZHAN_NEW_DATA_ID");
                    recordList.remove(i);
                }
            }
            // array is the full pool that each day group scans; the records returned by
            // decreaseWorkRecord only supply the day keys, one group per returned record.
            array.addAll(recordList);
            List<WorkRecord> goupWorkRecord = GroupingUtils.decreaseWorkRecord(recordList);
            for (int j=0;j<goupWorkRecord.size();j++) {
                WorkRecord workRecordd = goupWorkRecord.get(j);
                // The day key is the first ten characters of createTime, its yyyy-MM-dd part.
                String time = workRecordd.getCreateTime().substring(0, 10);
                WorkRecordModel workRecordModel = new WorkRecordModel();
                List<WorkRecord> list = new ArrayList<WorkRecord>();
                int count = 0;
                String returnTime = null;
                for (WorkRecord record : array) {
                    String createTime = record.getCreateTime();
                    String createTim = createTime.substring(0, 10);
                    if (createTim.equals(time)) {

                        count++;
                        list.add(record);
                        // returnTime ends as the full createTime of the last match; the part
                        // before the first space is split on '-' into year, month and day for the
                        // title, so a value of the form yyyy-MM-dd HH:mm yields three numbers.
                        returnTime = createTime;
                    }
                }
                if (list.size() > 0) {
                    workRecordModel.count = count;
                    // returnTime cannot be null here, because list is non-empty only after a match
                    // has set it.
                    String[] split = returnTime.split(" ")[0].split("-");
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
     * Uploads run on one worker thread, records first and then files; initData runs at once on the
     * posting thread and reads only the local database, so it does not wait for the uploads.
     */
    public void onEvent(PangZhanEvent.UpdatePangZhanDiaryEvent event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Http4RefreshData.uploadWorkRecordList();
                Http4RefreshData.uploadFile();
            }
        }).start();

        initData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Adds the record number and id, then chooses EDIT_TYPE: 103 only when the record belongs to
     * the current user, was created inside the last seven days and no diary exists for today, and
     * 101 in every other case. Throws ParseException when the first ten characters of createTime
     * do not parse, after the first two extras are already set.
     */
    private void getIntent(Intent intent, WorkRecord workRecord) throws ParseException {
        intent.putExtra("bianhao", workRecord.getRecordNumber());
        intent.putExtra("pangzhanId", workRecord.getId());
        String recordUser = workRecord.getRecordUser();
        boolean isMy = false;
        if (recordUser.equals(AuthUtil.USERID)) {
            isMy = true;
        }
        boolean tishiIsAdd = false;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // nowdate is the record's creation day at midnight, not the current date.
        Date nowdate = sdf.parse(workRecord.getCreateTime().substring(0,10));
        Date olddate;
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date());
        int day = nowCalendar.get(Calendar.DATE);
        // Calendar is lenient, so a negative day rolls back into the previous month. For example,
        // day 3 becomes DATE -4, which normalizes to a day in the prior month. olddate is then
        // midnight seven days before today.
        nowCalendar.set(Calendar.DATE, day - 7);
        Date nowMinus8day = nowCalendar.getTime();

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        olddate = sdf2.parse(sdf2.format(nowMinus8day));

        // Both bounds are strict: a record from exactly seven days ago equals olddate and fails,
        // while one from six days ago passes; a record dated today passes because its midnight is
        // before the current time, and a future-dated record fails.
        if(nowdate.after(olddate) && nowdate.before(new Date())) {
            tishiIsAdd = true;
        } else {
            tishiIsAdd = false;
        }

        // Today's diary is looked up with the current day string, not with the record's day.
        boolean existDiary = dbStoreHelper.isExistDiary(AuthUtil.PROID, AuthUtil.USERID, Utils.getCurrentDayStr());
        if (isMy) {//就是自己
            if (tishiIsAdd) {
                if (existDiary) {
                    intent.putExtra("EDIT_TYPE", 101);
                } else {
                    intent.putExtra("EDIT_TYPE", 103);
                }
            } else {
                // An own record outside the window falls back to 101, the same value used for
                // other users' records.
                intent.putExtra("EDIT_TYPE", 101);
            }
        } else {
            intent.putExtra("EDIT_TYPE", 101);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_supervision_pangzhan;
    }
}
