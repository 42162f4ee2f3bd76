/*
 * Shows an expandable list in two levels for the logged-in user. The first level lists the user's
 * inspect processes, grouped by the year they were created. Tapping a process stores it in child
 * and switches to the second level, which lists that process's waiting records grouped by parent
 * inspect name. Which adapter is non-null tells every handler which level is on screen:
 * daibanAdapter for processes, projcectPollingChildAdapter for records. Swipe refresh and EventBus
 * events reload the current level, and each reload posts refresh events and updates the titles on
 * WorkFragment and MainActivity.
 */
package com.bratenor.nsc1.ui.fragment.project_polling;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.ProjcectPollingChildAdapter;
import com.bratenor.nsc1.adapter.ProjectPollingDaiBanAdapter;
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
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.engineering_inspection.InspectionBaseInfoActivity;
import com.bratenor.nsc1.ui.activity.engineering_inspection.InspectionVettingActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.ui.fragment.home.WorkFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.InspectUtils;
import com.bratenor.nsc1.util.ShowToastUtils;
import com.bratenor.nsc1.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class ProjectPollingFragment extends BaseFragment {
    /**
     * Public so other classes can reach the list directly; it shows one adapter at a time, either
     * the process adapter or the record adapter.
     */
    public ExpandableListView pollingListView;
    private SwipeRefreshLayout swipeRefreshLayoyut;
    /**
     * Non-null only while the record level is shown; the child-click handler uses this to decide
     * whether a tap selects a process or opens a record.
     */
    private ProjcectPollingChildAdapter projcectPollingChildAdapter;
    /**
     * Adapter for the year-grouped process level; it is set to null when switching to records, so
     * a later initParentData builds a new one and resets the titles.
     */
    private ProjectPollingDaiBanAdapter daibanAdapter;
    private ImageView addIv;
    /**
     * Process picked on the first level; it is kept while records are shown so refresh, events and
     * the add button all work on the same process.
     */
    private InspectProcess child;
    private TextView reminder;
    public boolean isVisible;
    /**
     * Item ids of listed records that match a known InspectItem; it is cleared and refilled on
     * every record load and handed to the add screen.
     */
    private ArrayList<String> inspectItemid;
    /**
     * Taken from the host MainActivity; its two titles are switched between task wording and
     * inspect item wording as the level changes.
     */
    private WorkFragment workFragment;

    public ProjectPollingFragment() {
    }

    /**
     * Arguments are attached only when a bundle is given, so with null getArguments() stays null.
     */
    public static ProjectPollingFragment newInstance(Bundle bundle) {
        ProjectPollingFragment fragment = new ProjectPollingFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reset to false first so the flag also follows the fragment being hidden, not only shown.
        isVisible = false;
        if (getUserVisibleHint()) {
            isVisible = true;
            getContentView();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_project_polling;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; the onEvent methods below only receive posts
        // between these two calls.
        EventBus.getDefault().register(this);
        pollingListView = (ExpandableListView) rootView.findViewById(R.id.polling_listView);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        addIv = (ImageView) rootView.findViewById(R.id.polling_add);
        reminder = (TextView) rootView.findViewById(R.id.reminder);
        inspectItemid = new ArrayList<>();
        // The cast assumes the host is MainActivity and that its workFragment is already set at
        // this point.
        workFragment = (WorkFragment) ((MainActivity) getActivity()).workFragment;
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        pollingListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // With no record adapter the tap is on a process. It becomes child, and
                // daibanAdapter is cleared before initChildData so refresh and later clicks follow
                // the record level.
                if (projcectPollingChildAdapter == null) {
                    child = daibanAdapter.getChild(groupPosition, childPosition);
                    if (child != null) {
                        daibanAdapter = null;
                        initChildData();
                    }
                } else {
                    InspectProcessRecord child = projcectPollingChildAdapter.getChild(groupPosition, childPosition);
                    if (child != null) {
                        // State "1" opens the vetting screen with flag 102, state "2" opens it
                        // with flag 103, and any other state opens the base info screen with flag
                        // 101; every branch passes the group title and the record.
                        if (child.getInspectItemState().equals("1")) {
                            Intent intent = new Intent(mContext, InspectionVettingActivity.class);
                            intent.putExtra("flag", 102);
                            intent.putExtra("InspectProcessRecord", child);
                            intent.putExtra("ExamineItem", projcectPollingChildAdapter.getGroup(groupPosition).dateTitle);
                            //显示查验项目
                            String inspectItemId = child.getInspectItemId();
                            String inspectUserItemId = child.getInspectUserItemId();
                            // The item label is the standard item's name when found, otherwise the
                            // user-added item's additional name; if neither exists, the extra is
                            // left out.
                            InspectItem inspectItem = DBStoreHelper.getInstance(null).getInspectItem(inspectItemId);
                            if (inspectItem != null) {
                                intent.putExtra("polling_task_item", inspectItem.getInspectName());
                            } else {
                                InspectUserItem inspectUserItem = DBStoreHelper.getInstance(null).getInspectUserItem(inspectUserItemId);
                                if (inspectUserItem != null)
                                    intent.putExtra("polling_task_item", inspectUserItem.getInspectAddtionalName());
                            }
                            startActivity(intent);
                        } else if (child.getInspectItemState().equals("2")) {
                            Intent intent = new Intent(mContext, InspectionVettingActivity.class);
                            intent.putExtra("ExamineItem", projcectPollingChildAdapter.getGroup(groupPosition).dateTitle);
                            //显示查验项目
                            String inspectItemId = child.getInspectItemId();
                            String inspectUserItemId = child.getInspectUserItemId();
                            InspectItem inspectItem = DBStoreHelper.getInstance(mContext).getInspectItem(inspectItemId);
                            if (inspectItem != null) {
                                intent.putExtra("polling_task_item", inspectItem.getInspectName());
                            } else {
                                InspectUserItem inspectUserItem = DBStoreHelper.getInstance(null).getInspectUserItem(inspectUserItemId);
                                if (inspectUserItem != null)
                                    intent.putExtra("polling_task_item", inspectUserItem.getInspectAddtionalName());
                            }
                            intent.putExtra("flag", 103);
                            intent.putExtra("InspectProcessRecord", child);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, InspectionBaseInfoActivity.class);
                            intent.putExtra("ExamineItem", projcectPollingChildAdapter.getGroup(groupPosition).dateTitle);
                            //显示查验项目
                            String inspectItemId = child.getInspectItemId();
                            String inspectUserItemId = child.getInspectUserItemId();
                            InspectItem inspectItem = DBStoreHelper.getInstance(mContext).getInspectItem(inspectItemId);
                            if (inspectItem != null)  {
                                intent.putExtra("polling_task_item", inspectItem.getInspectName());
                            } else {
                                InspectUserItem inspectUserItem = DBStoreHelper.getInstance(mContext).getInspectUserItem(inspectUserItemId);
                                if (inspectUserItem != null)
                                intent.putExtra("polling_task_item", inspectUserItem.getInspectAddtionalName());
                            }
                            intent.putExtra("flag", 101);
                            intent.putExtra("InspectProcessRecord", child);
                            startActivity(intent);
                        }
                    }
                }
                // Returning true marks every child click as handled, including taps where no child
                // was found.
                return true;
            }
        });

        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The process is reloaded from the database by the selected id. If a total record
                // already exists for it, a toast blocks new items. Otherwise the base info screen
                // opens with flag 102, the process and the item ids gathered by the last record
                // load.
                InspectProcess inspectProcess = dbStoreHelper.getInspectProcess(child.getID());

                if(DBStoreHelper.getInstance(mContext).getInspectTotalRecordByProcessId(inspectProcess.getID())!=null){
                    ShowToastUtils.showToast(getActivity(), "组长已经汇总过该任务！不可以继续新建检查项！");
                }else {
                    Intent intent = new Intent(mContext, InspectionBaseInfoActivity.class);
                    intent.putExtra("flag", 102);
                    intent.putExtra("InspectProcess", inspectProcess);
                    intent.putStringArrayListExtra("InspectItemId", inspectItemid);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The parent list is loaded first, then the refresh listener is installed.
        initParentData();
        initData();
    }

    public void initData() {
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads whichever level is current: records when the process adapter is
                // cleared and a process is selected, otherwise the process list.
                if (daibanAdapter == null && child != null) {
                    initChildData();
                } else {
                    initParentData();
                }
                // The spinner stops after a fixed 1500 ms; the reloads above run inline, so they
                // are already done when this is posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayoyut.setRefreshing(false);
                    }
                }, 1500);

            }
        });

    }

    /**
     * 加载父item的数据
     */
    public void initParentData() {
        // Titles switch back only when no process adapter exists, which happens on the first load
        // or when returning from the record level.
        if (daibanAdapter == null) {
            workFragment.settitle("待办任务", "已完成任务");
        }
        // The reminder is hidden first and shown again only when no year groups are found.
        reminder.setVisibility(View.GONE);
        pollingListView.setVisibility(View.VISIBLE);
        List<InspectProcessModel> inspectProcessModel = getInspectProcessModel();
        if (inspectProcessModel != null && !inspectProcessModel.isEmpty()) {
            if (daibanAdapter == null) {
                daibanAdapter = new ProjectPollingDaiBanAdapter(mContext, inspectProcessModel);
                pollingListView.setAdapter(daibanAdapter);
            } else {
                daibanAdapter.setData(inspectProcessModel);
            }
        } else {
            reminder.setVisibility(View.VISIBLE);
        }

        // Tells other subscribers that the process-level data has been reloaded.
        EventBus.getDefault().post(new InspectEvent.RefreshRecordParentData());

        // Clearing the record adapter sends the next child click down the process-selection path;
        // the add button belongs only to the record level.
        projcectPollingChildAdapter = null;
        addIv.setVisibility(View.GONE);

    }

    /**
     * Builds the year groups. A quoted id list headed by '-1' is built from the user's items (for
     * example '-1','p1','p2'), so the list is never empty, and the matching processes are loaded.
     * Years are then walked from the current year down to the year of the last process returned,
     * so the query's order sets the lower bound.
     */
    private List<InspectProcessModel> getInspectProcessModel() {
        List<InspectProcessModel> inspectProcesses = new ArrayList<>();
        List<InspectUserItem> inspectUserItemList = dbStoreHelper.getInspectUserItemList(AuthUtil.USERID);
        if (inspectUserItemList != null) {
            StringBuffer stringBuffer = new StringBuffer("'-1'");
            for (int i = 0; i < inspectUserItemList.size(); i++) {
                stringBuffer.append(",'" + inspectUserItemList.get(i).getInspectProcessId() + "'");
            }
            List<InspectProcess> inspectProcessList = dbStoreHelper.getInspectProcessListByProcessIds(stringBuffer.toString());
            if (inspectProcessList != null && inspectProcessList.size() > 0) {
                int endtime = CommonUtils.dealTime2IntYear(inspectProcessList.get(inspectProcessList.size() - 1).getCreateTime());
                int year = CommonUtils.dealTime2IntYear(Utils.getCurrentDayStr());
                // Example: current year 2021 and last process from 2019 gives the years 2021, 2020
                // and 2019; a year with no processes adds no group.
                for (int i = year; i >= endtime; i--) {
                    InspectProcessModel inspectProcessModel = new InspectProcessModel();
                    List<InspectProcess> inspectProcessmodelList = new ArrayList<InspectProcess>();
                    String dateTitle = null;
                    int count = 0;
                    for (InspectProcess inspectProcess : inspectProcessList) {
                        if (CommonUtils.dealTime2IntYear(inspectProcess.getCreateTime()) == i) {
                            // After the loop this holds the create time of the last matching
                            // process; only its year part is used for the title.
                            dateTitle = inspectProcess.getCreateTime();
                            count++;
                            inspectProcessmodelList.add(inspectProcess);
                        }
                    }
                    if (inspectProcessmodelList.size() > 0) {
                        inspectProcessModel.count = count;
                        // For "2019-05-03 10:00:00", splitting on the space and then on "-" gives
                        // "2019", so the title is "2019年"; parseInt needs a numeric year there.
                        String[] split = dateTitle.split(" ");
                        String[] split1 = split[0].split("-");
                        inspectProcessModel.dateTitle = Integer.parseInt(split1[0]) + "年";
                        inspectProcessModel.inspectProcess = inspectProcessmodelList;
                        inspectProcesses.add(inspectProcessModel);
                    }

                }
            }
        }
        return inspectProcesses;
    }

    public void onEvent(RecordEvent.UpdateProcessListEvent processEven) {
        // Only type 5 is handled. initData() here re-applies the swipe colours and listener and
        // does not reload either list.
        if (processEven != null && processEven.type == 5) {
            initData();
        }
    }

    /**
     * 刷新所有的数据
     */
    public void onEvent(HomeEvent.RefreshAllData refreshAllData) {
        // Like the type-5 handler, this calls initData(), which only reinstalls the refresh
        // listener.
        initData();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    public void onEvent(RecordEvent.UpdateSDiaryEvent event) {
        // Reloads the records of the selected process; nothing happens if no process has been
        // selected.
        initChildData();
    }


    /**
     * 刷新子item的数据
     */
    public void onEvent(InspectEvent.RefreshProcessChildData refreshProcessChildData) {
        initChildData();
    }

    public void onEvent(InspectEvent.ChangeData changeData){
        // Same reload as the other child-data events.
        initChildData();
    }

    /**
     * Loads the records of the selected process. Titles switch only on the first entry to this
     * level. Both branches show the add button, post RefreshRecordChildData with the process id
     * and call visibleOrgone(true) on MainActivity.
     */
    private void initChildData() {
        if (projcectPollingChildAdapter == null) {
            workFragment.settitle("待办巡检项", "已完成巡检项");
        }
        if (child != null) {
            addIv.setVisibility(View.VISIBLE);
            List<InspectProcessRecordModel> inspectProcessRecordModelNew = getInspectProcessRecordModelNew(child.getID());
            if (inspectProcessRecordModelNew != null && !inspectProcessRecordModelNew.isEmpty()) {
                pollingListView.setVisibility(View.VISIBLE);
                reminder.setVisibility(View.GONE);
                if (projcectPollingChildAdapter == null) {
                    projcectPollingChildAdapter = new ProjcectPollingChildAdapter(mContext, inspectProcessRecordModelNew);
                    pollingListView.setAdapter(projcectPollingChildAdapter);
                    //发送消息,刷新InspectProcessRecord表
                    EventBus.getDefault().post(new InspectEvent.RefreshRecordChildData(child.getID()));
                } else {
                    projcectPollingChildAdapter.setData(inspectProcessRecordModelNew);
                    //发送消息,刷新InspectProcessRecord表
                    EventBus.getDefault().post(new InspectEvent.RefreshRecordChildData(child.getID()));
                }
                // Clearing the process adapter makes refresh and the title check in initParentData
                // treat the record level as current.
                daibanAdapter = null;
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.flag = true;
                mainActivity.visibleOrgone(true);
            } else {
                // With no records the list is hidden, but the old record adapter is kept and the
                // add button stays visible so items can still be added.
                pollingListView.setVisibility(View.GONE);
                reminder.setVisibility(View.VISIBLE);
                addIv.setVisibility(View.VISIBLE);
                //发送消息,刷新InspectProcessRecord表
                EventBus.getDefault().post(new InspectEvent.RefreshRecordChildData(child.getID()));
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.flag = true;
                mainActivity.visibleOrgone(true);
            }
        }
    }

    /**
     * Groups waiting records by parent inspect name. Groups come out in sorted name order, with
     * the user's own records placed first within each group. A null id or no waiting records
     * returns an empty list, and inspectItemid has already been cleared by then.
     */
    private List<InspectProcessRecordModel> getInspectProcessRecordModelNew(String id) {
        List<InspectProcessRecordModel> recordModels = new ArrayList<>();
        inspectItemid.clear();
        if(id!=null) {
            List<InspectProcessRecord> inspecflagList = dbStoreHelper.getInspectProcesRecordWait(id, AuthUtil.USERID);
            if (inspecflagList == null || inspecflagList.size() < 1) {
                return recordModels;
            }
            ArrayList<InspectProcessRecord> recordlist = new ArrayList<>();

            for (InspectProcessRecord inspectProcessRecord : inspecflagList) {
                String inspectItemId = inspectProcessRecord.getInspectItemId();
                String inspectUserItemId = inspectProcessRecord.getInspectUserItemId();
                String inspectUserId = inspectProcessRecord.getInspectUserId();
                // Records with an empty item id are dropped. The rest are kept only when the
                // per-item query for the same process, item, user item and user returns exactly
                // one row.
                if (!TextUtils.isEmpty(inspectItemId)) {

                    List<InspectProcessRecord> inspectProcesRecords = dbStoreHelper.getInspectProcesRecordDescForDaiBan(id, inspectItemId, inspectUserItemId, inspectUserId);
                    if (inspectProcesRecords != null && inspectProcesRecords.size() == 1) {
                        recordlist.add(inspectProcessRecord);
                    }
                }
            }
            // The TreeSet gives sorted, unique group names. Records whose item is not found go to
            // "其他", and a known item with a null parent name joins no group.
            TreeSet<String> set = new TreeSet<>();
            for (InspectProcessRecord inspectProcessRecord : recordlist) {
                String inspectItemId = inspectProcessRecord.getInspectItemId();
                InspectItem inspectItem = dbStoreHelper.getInspectItem(inspectItemId);
                if (inspectItem != null) {
                    // Ids are added once per record, so two records of the same item add the same
                    // id twice.
                    inspectItemid.add(inspectItemId);
                    String inspectName = InspectUtils.getParentInspectName(inspectItem);
                    if (inspectName != null)
                        set.add(inspectName);
                } else {
                    set.add("其他");
                }
            }
            if (set.size() > 0) {
                // Each group scans recordlist again and repeats the item lookup, so the lookups
                // grow as groups times records.
                for (String s : set) {
                    List<InspectProcessRecord> inspectProcesRecords = new ArrayList<>();
                    InspectProcessRecordModel inspectProcessRecordModel = new InspectProcessRecordModel();
                    for (InspectProcessRecord inspectProcessRecord : recordlist) {
                        String inspectItemId = inspectProcessRecord.getInspectItemId();
                        InspectItem inspectItem = dbStoreHelper.getInspectItem(inspectItemId);
                        if (inspectItem != null) {
                            String inspectName = InspectUtils.getParentInspectName(inspectItem);
                            if (s.equals(inspectName)) {
                                inspectProcesRecords.add(inspectProcessRecord);
                            }
                        } else {
                            if (s.equals("其他")) {
                                inspectProcesRecords.add(inspectProcessRecord);
                            }
                        }
                    }
                    inspectProcessRecordModel.dateTitle = s;
                    // The records are split into the current user's records and all others,
                    // keeping database order within each part; a record whose user is not found
                    // counts as others.
                    if (inspectProcesRecords.size() > 0) {
                        List<InspectProcessRecord> mySelfProcessRecord = new ArrayList<InspectProcessRecord>();
                        List<InspectProcessRecord> otherProcessRecord = new ArrayList<InspectProcessRecord>();
                        for (InspectProcessRecord inspectProcessRecord : inspectProcesRecords) {
                            String inspectUserId = inspectProcessRecord.getInspectUserId();
                            User user = DBStoreHelper.getInstance(mContext).getUser(inspectUserId);
                            if (user != null) {
                                if (user.getId().equals(AuthUtil.USERID)) {
                                    mySelfProcessRecord.add(inspectProcessRecord);
                                } else {
                                    otherProcessRecord.add(inspectProcessRecord);
                                }
                            } else {
                                otherProcessRecord.add(inspectProcessRecord);
                            }

                        }
                        inspectProcesRecords.clear();
                        inspectProcesRecords.addAll(mySelfProcessRecord);
                        inspectProcesRecords.addAll(otherProcessRecord);
                    }
                    inspectProcessRecordModel.inspectProcesRecords = inspectProcesRecords;
                    // The count is the group's size after reordering, which is the same as before,
                    // since the split drops nothing.
                    inspectProcessRecordModel.count = inspectProcesRecords.size();
                    recordModels.add(inspectProcessRecordModel);
                }
            }
        }
        return recordModels;
    }

}
