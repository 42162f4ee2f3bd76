/*
 * Shows the current user's supervision diary entries from the local database as an expandable list
 * grouped by creation month, and opens AddSuperDiaryAcivity to add, edit or view an entry.
 * initView registers with the default EventBus and finds the views; initEvents wires the add
 * button, child clicks and pull-to-refresh; initData fills the list. initView has to run before
 * initEvents and initData, since both use the views it finds. A pull-to-refresh downloads diaries
 * on a worker thread and then reloads from the database, while an update event starts an upload
 * and reloads straight away.
 */
package com.bratenor.nsc1.ui.fragment.Supervision;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.SupervisionDiaryAdapter;
import com.bratenor.nsc1.api.model.WorkDiaryModel;
import com.bratenor.nsc1.db.model.WorkDiary;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.Http4RefreshData;
import com.bratenor.nsc1.ui.activity.diary.AddSuperDiaryAcivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;
import com.bratenor.nsc1.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SupervisionDiaryFragment extends BaseFragment implements View.OnClickListener
{
    private ImageView addDiaryIv;
    private ExpandableListView diaryListView;
    private SwipeRefreshLayout swipeRefreshLayoyut;

    /**
     * Built by the first load that yields data and reused after that, so later reloads keep the
     * same adapter on diaryListView.
     */
    private SupervisionDiaryAdapter recordAdapter;

    /**
     * Arguments are attached only when b is non-null; with null the fragment is returned with no
     * arguments bundle.
     */
    public static SupervisionDiaryFragment newInstance(Bundle b) {
        SupervisionDiaryFragment sdf = new SupervisionDiaryFragment();
        if(b != null) {
            sdf.setArguments(b);
        }
        return sdf;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // This registration lasts until onDestroy; until then the onEvent handlers below receive
        // HomeEvent and RecordEvent posts.
        EventBus.getDefault().register(this);

        addDiaryIv = (ImageView) rootView.findViewById(R.id.add_diary_iv);
        diaryListView = (ExpandableListView) rootView.findViewById(R.id.diary_listView);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);


    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        // The fragment itself is the listener, so taps land in onClick below.
        addDiaryIv.setOnClickListener(this);

        //修改
        diaryListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                WorkDiary workDiary = recordAdapter.getChild(groupPosition, childPosition);

                if (workDiary != null) {
                    //只有当天的新增和修改数据可以更改,其他的都不可改
                    String date = workDiary.getCreateTime().substring(0, 10);
                    String currentDay = Utils.getCurrentDayStr();

                    // An entry can be edited only when its local state is "ADD" or "MOD" and the
                    // first ten characters of createTime equal Utils.getCurrentDayStr(), so both
                    // must use the same day format; a createTime shorter than ten characters
                    // throws here.
                    boolean modify = (workDiary.getLocalModifyState().equals("ADD") || workDiary.getLocalModifyState().equals("MOD"))
                            && date.equals(currentDay);
                    if (modify) {

                        // Both branches pass the entry under INTENT_DIARY_DATA and differ only in
                        // EDIT_TYPE: 103 when editable, 101 otherwise.
                        Intent intent = new Intent(mContext, AddSuperDiaryAcivity.class);
                        intent.putExtra("EDIT_TYPE", 103);
                        intent.putExtra("INTENT_DIARY_DATA", workDiary);
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent(mContext, AddSuperDiaryAcivity.class);
                        intent.putExtra("EDIT_TYPE", 101);
                        intent.putExtra("INTENT_DIARY_DATA", workDiary);
                        startActivity(intent);
                    }


                }

                // Returning true marks the child click as handled, even when the adapter gave null
                // and nothing was started.
                return true;
            }
        });

        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {


                // The download runs off the main thread. initData is posted to the main thread
                // only after downloadWorkDiary returns, so the reload sees the downloaded
                // rows.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //从服务器获取最新数据
                        Http4RefreshData.downloadWorkDiary();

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
     * The adapter is created on the first successful load only. Later loads just pass new groups
     * to setData. Any exception skips the rest of the block, and the refresh spinner is then stopped.
     */
    private void initData() {
        try {
            List<WorkDiaryModel> workDiaryModels = getWorkDiaryModelNew();

            //更新数据或者绑定数据
            if (workDiaryModels != null) {
                if (recordAdapter == null) {
                    recordAdapter = new SupervisionDiaryAdapter(mContext, workDiaryModels);
                    diaryListView.setAdapter(recordAdapter);
                } else {
                    recordAdapter.setData(workDiaryModels);
                }
            }

            // Runs whether or not data came back, so the spinner stops after every reload.
            swipeRefreshLayoyut.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
            swipeRefreshLayoyut.setRefreshing(false);
        }

    }

    /**
     * 获取监理日记list数据
     *
     * @return listData
     */
    private List<WorkDiaryModel> getWorkDiaryModelNew() {
        // Builds one WorkDiaryModel per entry of the list from GroupingUtils.decreaseWorkDiary.
        // Each group holds every stored diary whose createTime shares that entry's first seven
        // characters (year and month, "yyyy-MM"), in query order.
        List<WorkDiaryModel> workDiaryModels = new ArrayList<WorkDiaryModel>();
        List<WorkDiary> listDB = new ArrayList<WorkDiary>();
        // Only the current user's diaries are read; a null or empty result leaves the returned
        // list empty rather than null.
        List<WorkDiary> list = dbStoreHelper.queryWorkDiaryByCondition(AuthUtil.USERID);
        if (list != null && list.size() >= 1) {
            listDB.addAll(list);

            List<WorkDiary> decreaseList = GroupingUtils.decreaseWorkDiary(list);

            for (WorkDiary process : decreaseList) {
                String createTime = process.getCreateTime().substring(0, 7);

                List<WorkDiary> listChild = new ArrayList<WorkDiary>();
                int recordCount = 0;
                String dateStr = null;
                for (WorkDiary model : listDB) {
                    String modelTime = model.getCreateTime();
                    String tmpDateMonth = modelTime.substring(0, 7);
                    if (tmpDateMonth.equals(createTime)) {
                        recordCount++;
                        listChild.add(model);
                        // Keeps the last matching createTime; only its year and month are used,
                        // and these equal the group key, so any match gives the same title.
                        dateStr = modelTime;
                    }
                }
                if (listChild.size() > 0) {
                    WorkDiaryModel workDiaryModel = new WorkDiaryModel();
                    // recordCount always ends equal to listChild.size().
                    workDiaryModel.count = recordCount;
                    // The part before the first space is split on "-", and the first two fields,
                    // parsed as ints, give the year and month for the title; a non-numeric field
                    // throws NumberFormatException, which is caught in initData.
                    String[] splitTime = dateStr.split(" ")[0].split("-");
                    workDiaryModel.dateTitle = CommonUtils.getDateFormatStr(Integer.parseInt(splitTime[0]), Integer.parseInt(splitTime[1]));
                    workDiaryModel.workDiaries = listChild;
                    workDiaryModels.add(workDiaryModel);
                }
            }
        }
        return workDiaryModels;
    }

    /**
     * 列表更新监听方法
     *
     * @param updateEvent
     */
    public void onEvent(RecordEvent.UpdateSDiaryEvent updateEvent) {
        // The diary list is uploaded and then files, in that order, on a worker thread. The try
        // covers only starting the thread, and initData below runs at once without waiting for the
        // upload.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Http4RefreshData.uploadWorkDiaryList();
                    Http4RefreshData.uploadFile();
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initData();
    }

    /**
     * Reloads from the database only; no network call is made.
     */
    public void onEvent(HomeEvent.RefreshAllData event) {
        initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_diary_iv) {
            // Looks up today's diary for the current project to decide whether the editor may
            // open.
            WorkDiary diary = dbStoreHelper.getCurrentDayDiaryId(AuthUtil.PROID, Utils.getCurrentDayStr());
            if (diary != null) {
                // A review state of 1 blocks the editor with a toast, whatever the local state is.
                if (diary.getReviewState().equals(1)) {
                    Toast.makeText(mContext, "日记已被审阅，不能再次生成", Toast.LENGTH_SHORT).show();
                } else {
                    boolean modify = diary.getLocalModifyState().equals("ADD") || diary.getLocalModifyState().equals("MOD");
                    // With local state "ADD" or "MOD", the editor opens with EDIT_TYPE 102 and no
                    // diary extra; any other state shows a toast instead.
                    if (modify) {
                        Intent intent = new Intent(mContext, AddSuperDiaryAcivity.class);
                        intent.putExtra("EDIT_TYPE", 102);
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "该日记已经同步到服务器端,不可更改!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // With no diary for today, the editor opens with the same EDIT_TYPE 102.
                Intent intent = new Intent(mContext, AddSuperDiaryAcivity.class);
                intent.putExtra("EDIT_TYPE", 102);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initView, so events stop reaching this instance once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_supervision_diary;
    }
}
