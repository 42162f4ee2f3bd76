/*
 * Shows the inspection screens in one ExpandableListView at two levels. The first level lists
 * inspection tasks, grouped by creation year. The second level lists one task's inspection
 * records, grouped by parent item name. Which level is on screen is tracked by which adapter is
 * non-null: parentData clears inspectchildAdapter and childData clears inspectParentAdapter. The
 * child-click handler, pull-to-refresh and the add button all branch on that state. id2 carries
 * the selected task id between them. EventBus events from other screens trigger reloads, and both
 * loaders post events so the record screen can follow. Registration in initView is paired with
 * unregistration in onDestroy.
 */
package com.bratenor.nsc1.ui.fragment.project_polling;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.InspectProcessRecordAdapter;
import com.bratenor.nsc1.adapter.InspectionExpandableAdapter;
import com.bratenor.nsc1.api.model.InspectProcessModel;
import com.bratenor.nsc1.api.model.InspectProcessRecordModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.InspectEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.inspect.InspectInfoActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.ui.fragment.home.WorkFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.InspectUtils;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 巡检两个界面（待办任务界面、已完成任务界面）中内容列表呈现；
 */
public class ProjectHeadFragment extends BaseFragment {

    private ExpandableListView pollingListView;    // 巡检列表
    private InspectionExpandableAdapter inspectParentAdapter; // 一级列表（巡检任务）适配器
    private List<InspectProcessRecordModel> inspectProcessRecordModels;
    /**
     * Id of the task whose records are shown. It is set by a first-level child click or by a
     * RefreshProcessChildData event, and read by the add button and by pull-to-refresh.
     */
    private String id2;
    /**
     * Non-null exactly while the second level is displayed; childData creates it and parentData
     * resets it.
     */
    private InspectProcessRecordAdapter inspectchildAdapter; // 二级列表（巡检项）适配器
    private WorkFragment workFragment;
    private SwipeRefreshLayout swipeRefreshLayoyut;
    private TextView tv_show;
    private ImageView addIv;//新建检查项按钮

    public static ProjectHeadFragment newInstance(Bundle bundle) {
        ProjectHeadFragment projectHeadFragment = new ProjectHeadFragment();
        if (bundle != null) {
            projectHeadFragment.setArguments(bundle);
        }
        return projectHeadFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        pollingListView = (ExpandableListView) rootView.findViewById(R.id.polling_listView);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        tv_show = (TextView) rootView.findViewById(R.id.tv_show);

        addIv = (ImageView) rootView.findViewById(R.id.polling_add);
        // Casts the host to MainActivity, so this fragment must be hosted by MainActivity;
        // workFragment may still be null, which parentData checks for.
        workFragment = (WorkFragment) ((MainActivity) getActivity()).workFragment;
        // Hidden until childData shows the second level, because creating an item needs a selected
        // task id.
        addIv.setVisibility(View.GONE);
        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //巡检任务已汇总后，不能再新建检查项，只提示信息，不跳转
                if (DBStoreHelper.getInstance(mContext).getInspectTotalRecordByProcessId(id2) != null) {
                    ShowToastUtils.showToast(getActivity(), "您已经汇总过该任务,不可以继续新建检查项!");
                } else {
                    Intent intent = new Intent(mContext, InspectInfoActivity.class);
                    intent.putExtra("EDIT_TYPE", 102);
                    intent.putExtra("InspectProcessId", id2);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        initData();
    }

    /**
     * Reruns the whole initData, which also resets the refresh colours and listener, not only the
     * list contents.
     */
    public void onEvent(HomeEvent.RefreshAllData event) {
        initData();//刷新
    }

    public void onEvent(InspectEvent.RefreshProcessParentData event) {
        parentData();
    }

    public void onEvent(InspectEvent.RefreshProcessChildData event) {
        // A null id in the event leaves the stored id2 unchanged, but childData is still called
        // with the event's id as received.
        if (event.id != null) {
            id2 = event.id;
        }
        childData(event.id);
    }


    protected void initData() {
        //解析数据并显示父列表
        parentData();
        //给刷新布局设置颜色
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        //给刷新布局设置监听
        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A null parent adapter means the second level is showing, so the records of the
                // remembered task id2 are reloaded instead of the task list.
                if (inspectParentAdapter == null) {//一级列表为空;
                    Log.e("222", "if");
                    //说明2级列表是显示的  重新刷新二级列表   根据保存的一级列表的id查询二级列表重新赋值显示
                    childData(id2);
                } else {//显示一级列表  重新刷新1级列表即可
                    Log.e("222", "else");
                    parentData();
                }

                // Both loaders read the database synchronously before this point, so the spinner
                // is kept for a fixed 1500 ms after the data is already in place.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayoyut.setRefreshing(false);//取消刷新
                    }
                }, 1500);
            }
        });
    }


    public void parentData() {//加载一级列表（巡检任务）
        // The titles switch only when arriving from the second level or loading for the first
        // time, because only then is the parent adapter null.
        if (inspectParentAdapter == null && workFragment != null) {
            workFragment.settitle("待办任务", "已完成任务");
        }

        List<InspectProcessModel> inspectProcessModels = getInspectProcessModelNew();
        Log.e("222", "---" + new Gson().toJson(inspectProcessModels));
        if (inspectProcessModels != null) {
            // The adapter is built and attached once. Later calls swap its data, which keeps the
            // list's adapter instance.
            if (inspectParentAdapter == null) {//如果适配器为空，  说明没有进行初始化
                inspectParentAdapter = new InspectionExpandableAdapter(mContext, inspectProcessModels, false);
                pollingListView.setAdapter(inspectParentAdapter);
            } else {//已经初始化后，通过更新数据源即可
                inspectParentAdapter.setData(inspectProcessModels);
            }
        }
        //通知记录界面刷新一级列表
        EventBus.getDefault().post(new InspectEvent.RefreshRecordParentData());

        //切回一级列表时重置二级列表适配器，并隐藏添加按钮
        inspectchildAdapter = null;
        addIv.setVisibility(View.GONE);
    }

    /**
     * 巡检任务筛选方式，以年为单位按巡检任务的创建年份进行数据分组，大于当前的年份不显示。
     *
     * @return List<InspectProcessModel>(包含年份、数量、巡检任务数据list)
     */
    private List<InspectProcessModel> getInspectProcessModelNew() {
        // Groups tasks by creation year, from the current year back to the year of the oldest
        // task, newest group first. Years with no tasks produce no group.
        List<InspectProcessModel> inspectProcessModels = new ArrayList<>();
        Log.e("222", "查询数据库中大小" + dbStoreHelper.getInspectProcessAll().size());
        // The last element is taken as the earliest task, so this relies on the list coming back
        // ordered by creation time, newest first.
        List<InspectProcess> inspectProcessList = dbStoreHelper.getInspectProcesDesc();
        Log.e("222", "aaavvv" + inspectProcessList.size());

        if (inspectProcessList == null || inspectProcessList.size() < 1)
            return inspectProcessModels;

        //筛选出状态不为“5”的数据。
        List<InspectProcess> inspectProcesses = new ArrayList<>();
        for (InspectProcess inspectProcess : inspectProcessList) {
            // Tasks with a null state are dropped along with state "5".
            if (inspectProcess.getInspectState() != null && !inspectProcess.getInspectState().equals("5")) {
                inspectProcesses.add(inspectProcess);
            }
        }
        // The filtered tasks replace the original contents of the same list, so the steps below
        // see only kept tasks.
        inspectProcessList.clear();
        inspectProcessList.addAll(inspectProcesses);
        //筛选完成后判断集合的大小，大于0，直接可以进行数据的设置、存放。
        if (inspectProcessList.size() > 0) {
            InspectProcess inspectProcessOne = inspectProcessList.get(inspectProcessList.size() - 1);//最早创建的巡检任务
            //得到界面上显示的巡检任务中的最早创建的巡检任务中的年份
            int arg = CommonUtils
                    .dealTime2IntYear(
                            inspectProcessOne.getCreateTime());
            //得到当前时间年份
            int year = CommonUtils.dealTime2IntYear(Utils.getCurrentDayStr());
            // Tasks created after the current year never match any loop year, which is how the
            // Javadoc's exclusion is carried out. Example: if the oldest task is two years older
            // than the current year, the loop runs three times and emits at most three groups.
            while (year >= arg) {//从当前年份向前逐年分组
                InspectProcessModel inspectProcessModel = new InspectProcessModel();
                String createTime = null;
                int count = 0;
                List<InspectProcess> inspectProcessListMiddle = new ArrayList<>();
                for (InspectProcess inspectProcess : inspectProcessList) {
                    if (CommonUtils.dealTime2IntYear(inspectProcess.getCreateTime()) == year) {
                        createTime = inspectProcess.getCreateTime();
                        count++;
                        inspectProcessListMiddle.add(inspectProcess);
                    }
                }
                if (inspectProcessListMiddle.size() > 0) {//设置inspectProcessModel。
                    inspectProcessModel.count = count;
                    // The title is cut from the last matching task's createTime. It expects a date
                    // before the first space, with the year before the first '-'. For example,
                    // "YYYY-MM-DD hh:mm" gives "YYYY年". Any other format makes the split or
                    // parseInt fail.
                    String[] createTimeSplit = createTime.split(" ");
                    String[] yearSplit = createTimeSplit[0].split("-");
                    inspectProcessModel.dateTitle = Integer.parseInt(yearSplit[0]) + "年";
                    inspectProcessModel.inspectProcess = inspectProcessListMiddle;
                    inspectProcessModels.add(inspectProcessModel);
                }
                year--;
            }
            // Reached when every kept task lies in a year after the current one, leaving no group
            // to show.
            if (inspectProcessModels.size() <= 0) {
                showShortToast("无数据记录显示");
            }
        }

        return inspectProcessModels;
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in initView; it must happen before the
        // fragment goes away.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_project_head;//巡检
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {//列表子项点击：一级列表进入二级列表，二级列表进入检查项详情
        pollingListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The active level decides the action: a first-level click opens that task's
                // records, and a second-level click opens the record's detail screen.
                if (inspectchildAdapter == null) {
                    //一级列表
                    InspectProcess inspectProcess = inspectParentAdapter.getChild(groupPosition, childPosition);
                    if (inspectProcess != null) {
                        // id2 is stored before loading so that later refreshes and the add button
                        // refer to this task.
                        id2 = inspectProcess.getID();
                        childData(id2);//跳转二级界面
                    }
                } else {
                    InspectProcessRecord inspectProcessRecord = inspectchildAdapter.getChild(groupPosition, childPosition);
                    InspectProcessRecordModel groupModel = inspectchildAdapter.getGroup(groupPosition);
                    // The record's inspector id, compared with the logged-in AuthUtil.USERID,
                    // picks the edit mode below.
                    String next = inspectProcessRecord.getInspectUserId();
                    Intent intent = new Intent(mContext, InspectInfoActivity.class);
                    if (next.equals(AuthUtil.USERID)) {
                        //更新界面
                        intent.putExtra("EDIT_TYPE", 103);
                    } else {
                        //查看界面
                        intent.putExtra("EDIT_TYPE", 101);
                    }
                    // The group title passed here is the parent item name under which the record
                    // was grouped.
                    intent.putExtra("ExamineItem", groupModel.dateTitle);

                    String inspectItemId = inspectProcessRecord.getInspectItemId();
                    String inspectUserItemId = inspectProcessRecord.getInspectUserItemId();
                    // The name comes from the standard inspection item first, then from the
                    // user-added item. If neither exists, no polling_task_item extra is added.
                    InspectItem mInspectItem = DBStoreHelper.getInstance(null).getInspectItem(inspectItemId);
                    if (mInspectItem != null) {
                        intent.putExtra("polling_task_item", mInspectItem.getInspectName());
                    } else {
                        InspectUserItem mInspectUserItem = DBStoreHelper.getInstance(null).getInspectUserItem(inspectUserItemId);
                        if (mInspectUserItem != null) {
                            intent.putExtra("polling_task_item", mInspectUserItem.getInspectAddtionalName());
                        }
                    }
                    intent.putExtra("ProcessRecord", inspectProcessRecord);
                    startActivity(intent);
                }

                // Returning true marks the click as handled, so the list does not apply its own
                // default click handling.
                return true;
            }
        });
    }

    // 获取最新的巡检项目数据
    protected List<InspectProcessRecordModel> getInspectProcessRecordModelNew(String id) {
        // Builds the second-level groups for task id in three passes. It first filters the
        // records, then collects the distinct parent item names, then fills one model per name
        // with the current user's records first. An empty or null record query yields an empty
        // list.
        List<InspectProcessRecordModel> models = new ArrayList<InspectProcessRecordModel>();
        List<String> userIdList = new ArrayList<>();
        userIdList.add(AuthUtil.USERID);
        List<InspectProcessRecord> records = dbStoreHelper.getInspectProcesRecordDescForDaiBan(id);
        if (records != null && records.size() >= 1) {
            //筛选出涉及到每个人的检查项。
            List<InspectProcessRecord> moreInspectProcessRecord = new ArrayList<>();//存放集合
            for (InspectProcessRecord inspectProcessRecord : records) {//结合数据库  ==>> 将人的检查项筛选
                String recordInspectItemId = inspectProcessRecord.getInspectItemId();
                String recordInspectUserItemId = inspectProcessRecord.getInspectUserItemId();
                String recordUserId = inspectProcessRecord.getInspectUserId();
                // Records with an empty item id are skipped, so they never appear in any group.
                if (recordInspectItemId.equals("")) {
                    continue;
                }
                // A record is kept only when the narrower lookup returns exactly one row and its
                // item state is "1". For example, two rows for the same task, item, user item and
                // user cause both to be dropped.
                List<InspectProcessRecord> recordList = dbStoreHelper.getInspectProcesRecordDescForDaiBan(id, recordInspectItemId, recordInspectUserItemId, recordUserId);
                if (recordList != null) {
                    if (recordList.size() == 1 && inspectProcessRecord.getInspectItemState().equals("1")) {
                        moreInspectProcessRecord.add(inspectProcessRecord);
                    }
                }
            }

            //数据筛选，按照一级标题Title进行item的内容设置。
            Set<String> parent_category_name = new TreeSet<>();
            for (InspectProcessRecord inspectProcessRecord : moreInspectProcessRecord) {
                InspectItem inspectItem = dbStoreHelper.getInspectItem(inspectProcessRecord.getInspectItemId());
                if (inspectItem != null) {
                    String key = InspectUtils.getParentInspectName(inspectItem);//获取父级检查项名称
                    // When the item exists but its parent name is null, no group is created for
                    // it, and the record is left out of every group.
                    if (key != null)
                        parent_category_name.add(key);
                } else {
                    // Records whose inspection item is not found in the database are grouped under
                    // "其他".
                    parent_category_name.add("其他");
                }
            }

            if (parent_category_name.size() > 0) {
                //最终的item设置过程（一级标题下的二级列表，当前人的记录排在前面）
                Iterator<String> its = parent_category_name.iterator();
                while (its.hasNext()) {
                    String categoryName = its.next();
                    List<InspectProcessRecord> inspectProcessRecords = new ArrayList<>();
                    InspectProcessRecordModel inspectProcessRecordModel = new InspectProcessRecordModel();
                    // All kept records are scanned again for each group name, repeating the item
                    // lookup. With G groups and R records, that is G×R lookups.
                    for (InspectProcessRecord inspectProcessRecord : moreInspectProcessRecord) {
                        String inspectItemId = inspectProcessRecord.getInspectItemId();
                        InspectItem inspectItem = dbStoreHelper.getInspectItem(inspectItemId);
                        if (inspectItem != null) {
                            if (categoryName.equals(InspectUtils.getParentInspectName(inspectItem))) {
                                inspectProcessRecords.add(inspectProcessRecord);
                            }
                        } else {
                            if (categoryName.equals("其他")) {
                                inspectProcessRecords.add(inspectProcessRecord);
                            }
                        }
                    }
                    inspectProcessRecordModel.dateTitle = categoryName;
                    if (inspectProcessRecords.size() > 0) {
                        // Splits the group into the current user's records and everyone else's,
                        // keeping the original order within each part.
                        List<InspectProcessRecord> myInspectProcessRecord = new ArrayList<>();
                        List<InspectProcessRecord> otherOfInspectProcessRecord = new ArrayList<>();
                        for (InspectProcessRecord inspectProcessRecord : inspectProcessRecords) {
                            String recordUserId = inspectProcessRecord.getInspectUserId();
                            User user = DBStoreHelper.getInstance(mContext).getUser(recordUserId);
                            if (user != null) {
                                if (user.getId().equals(AuthUtil.USERID)) {
                                    myInspectProcessRecord.add(inspectProcessRecord);
                                } else {
                                    otherOfInspectProcessRecord.add(inspectProcessRecord);
                                }
                            } else {
                                otherOfInspectProcessRecord.add(inspectProcessRecord);
                            }
                        }
                        inspectProcessRecords.clear();
                        inspectProcessRecords.addAll(myInspectProcessRecord);
                        inspectProcessRecords.addAll(otherOfInspectProcessRecord);
                    }

                    inspectProcessRecordModel.inspectProcesRecords = inspectProcessRecords;
                    // The count always equals the number of records placed in the group.
                    inspectProcessRecordModel.count = inspectProcessRecords.size();
                    models.add(inspectProcessRecordModel);
                }
            }
        }
        return models;
    }

    private void childData(String id) {
        // The titles switch only when entering the second level. This call does not check
        // workFragment for null, unlike parentData.
        if (inspectchildAdapter == null) {
            workFragment.settitle("待办巡检项", "已完成巡检项");
        }
        inspectProcessRecordModels = getInspectProcessRecordModelNew(id);
        if (inspectProcessRecordModels != null) {
            if (inspectchildAdapter == null) {
                inspectchildAdapter = new InspectProcessRecordAdapter(mContext, inspectProcessRecordModels);
                pollingListView.setAdapter(inspectchildAdapter);
                // The record screen is told about the task only when the second level is first
                // built, not on later refreshes.
                EventBus.getDefault().post(new InspectEvent.RefreshRecordChildData(id));
            } else {//二级标题刷新时候的更新过程
                inspectchildAdapter.setData(inspectProcessRecordModels);
            }
            // Runs on every load, both when entering and when refreshing, and requires the host to
            // be MainActivity.
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.flag = true;
            mainActivity.visibleOrgone(true);
        }
        // Clearing the parent adapter marks the second level as active for the click and refresh
        // handlers. The add button becomes usable only from here.
        inspectParentAdapter = null;
        addIv.setVisibility(View.VISIBLE);
    }

}
