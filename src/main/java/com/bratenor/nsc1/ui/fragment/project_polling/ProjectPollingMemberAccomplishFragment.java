/*
 * Shows the signed-in user's finished inspection processes in an expandable list and lets the user
 * open one process to see its inspection records. One ExpandableListView works in two modes. In
 * parent mode, ProjectPollingDaiBanAdapter shows processes grouped by creation year. In child
 * mode, ProjcectPollingChildAdapter shows the chosen process's records grouped by parent
 * inspection name. initParentData clears the child adapter and childData clears the parent adapter
 * when it has records, so whichever adapter is non-null tells the click and refresh handlers which
 * mode is active. EventBus events rebuild either level, and a tap on a record opens an inspection
 * activity with the record and its item name as extras.
 */
package com.bratenor.nsc1.ui.fragment.project_polling;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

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
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.engineering_inspection.InspectionBaseInfoActivity;
import com.bratenor.nsc1.ui.activity.engineering_inspection.InspectionHeadAuditActivity;
import com.bratenor.nsc1.ui.activity.engineering_inspection.InspectionVettingActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.InspectUtils;
import com.bratenor.nsc1.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class ProjectPollingMemberAccomplishFragment extends BaseFragment {

    private ExpandableListView pollingListView;
    /**
     * Non-null only while the list shows one process's records; the click handler treats null as
     * parent mode.
     */
    private ProjcectPollingChildAdapter inspectchildAdapter;
    /**
     * True only while the latest visibility hint reports that the fragment is visible to the user.
     */
    public boolean isVisible;
    /**
     * Non-null only while the list shows processes grouped by year; the refresh listener treats
     * null as child mode.
     */
    private ProjectPollingDaiBanAdapter inspectParentAdapter;//一级 父级目录——父adapter
    /**
     * Id of the process whose records were last requested; pull-to-refresh reloads it while in
     * child mode.
     */
    private String id2;
    private SwipeRefreshLayout swipeRefreshLayoyut;
    @Override
    public int getContentView() {
        return R.layout.fragment_accomlish;
    }

    /**
     * Arguments are attached only when a bundle is given, so getArguments stays null otherwise.
     */
    public static ProjectPollingMemberAccomplishFragment newInstance(Bundle args) {
        ProjectPollingMemberAccomplishFragment fragment = new ProjectPollingMemberAccomplishFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reset first, so that a hint reporting invisibility leaves the flag false.
        isVisible = false;
        if (getUserVisibleHint()) {
            isVisible = true;
            getContentView();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroy, so the onEvent methods
        // below receive posts only between the two.
        EventBus.getDefault().register(this);
        pollingListView = (ExpandableListView) rootView.findViewById(R.id.accomlish_listView);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
    }

    /**
     * A data change always returns the list to parent mode, because initData rebuilds the year
     * groups and clears the child adapter.
     */
    public void onEvent(InspectEvent.ChangeData event) {
        initData();
    }

    /**
     * Both the record and the process refresh events switch to child mode for the given process
     * id, or refresh it.
     */
    public void onEvent(InspectEvent.RefreshRecordChildData event) {
        childData(event.id);
    }

    public void onEvent(InspectEvent.RefreshProcessChildData event) {
        childData(event.id);
    }
    /**
     * Rebuilds only the year groups, without installing the swipe-refresh listener again.
     */
    public void onEvent(InspectEvent.RefreshProcessParentData event) {
        initParentData();
    }
    @Override
    public void initEvents(Bundle savedInstanceState) {
        pollingListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPostion, int childPosition, long id) {


                // Parent mode: the tapped child is a process, and its records replace the year
                // list. This fragment is itself subscribed to the event posted here, so its own
                // handler also calls childData with the same id.
                if (inspectchildAdapter==null){
                    InspectProcess inspectProcess= inspectParentAdapter.getChild(groupPostion, childPosition);
                    if (inspectProcess!=null){
                        id2 = inspectProcess.getID();
                        EventBus.getDefault().post(new InspectEvent.RefreshProcessChildData(id2));
                        childData(id2);
                    }

                }else{

                    // Child mode: the tapped child is a record, and its group's title is passed on
                    // as ExamineItem.
                    InspectProcessRecord inspectProcessRecord = inspectchildAdapter.getChild(groupPostion, childPosition);
                    InspectProcessRecordModel record = inspectchildAdapter.getGroup(groupPostion);
                    String createUserId = inspectProcessRecord.getInspectUserId();
                    String localModifyState = inspectProcessRecord.getLocalModifyState();
                    String inspectItemState = inspectProcessRecord.getInspectItemState();

                    // Only records whose inspecting user is the signed-in user open anything; taps
                    // on other users' records are still consumed because the listener returns
                    // true.
                    if (inspectProcessRecord.getInspectUserId().equals(AuthUtil.USERID)) {
                        // A local state of ADD or MOD leads to the editing screens; every other
                        // state goes to the audit or base-info screen, chosen by inspectItemState.
                        if (localModifyState.equals("ADD") || localModifyState.equals("MOD")) {

                            if (createUserId.equals(AuthUtil.USERID)) {
                                // Opens InspectionVettingActivity with flag 103 and passes the
                                // tapped record under the key InspectProcessRecord.
                                Intent intent = new Intent(mContext, InspectionVettingActivity.class);
                                intent.putExtra("flag", 103);
                                intent.putExtra("ExamineItem", record.dateTitle);
                                String inspectItemId = inspectProcessRecord.getInspectItemId();
                                // The task item name comes from the inspection item when that row
                                // exists locally, and otherwise from the user-added item's
                                // additional name; if neither row exists, the extra is left out.
                                InspectItem inspectItem = DBStoreHelper.getInstance(null).getInspectItem(inspectItemId);
                                if (inspectItem != null) {
                                    intent.putExtra("polling_task_item", inspectItem.getInspectName());
                                } else {
                                    InspectUserItem inspectUserItem = DBStoreHelper.getInstance(null).getInspectUserItem(inspectProcessRecord.getInspectUserItemId());
                                    if (inspectUserItem != null) {
                                        intent.putExtra("polling_task_item", inspectUserItem.getInspectAddtionalName());
                                    }
                                }
                                intent.putExtra("InspectProcessRecord", inspectProcessRecord);
                                startActivity(intent);
                            } else {
                                // Same extras as the vetting path, but opens
                                // InspectionBaseInfoActivity with flag 101.
                                Intent intent = new Intent(mContext, InspectionBaseInfoActivity.class);
                                intent.putExtra("flag", 101);
                                intent.putExtra("ExamineItem", record.dateTitle);
                                String inspectItemId = inspectProcessRecord.getInspectItemId();
                                InspectItem inspectItem = DBStoreHelper.getInstance(null).getInspectItem(inspectItemId);
                                if (inspectItem != null) {
                                    intent.putExtra("polling_task_item", inspectItem.getInspectName());
                                } else {
                                    InspectUserItem inspectUserItem = DBStoreHelper.getInstance(null).getInspectUserItem(inspectProcessRecord.getInspectUserItemId());
                                    if (inspectUserItem != null) {
                                        intent.putExtra("polling_task_item", inspectUserItem.getInspectAddtionalName());
                                    }
                                }
                                intent.putExtra("InspectProcessRecord", inspectProcessRecord);
                                startActivity(intent);
                            }

                        } else {

                            // States other than "2" open InspectionHeadAuditActivity. It receives
                            // attachment record ids taken from the history of the same process,
                            // item, user item and user.
                            if (!inspectItemState.equals("2")) {
                                String inspectItemId = inspectProcessRecord.getInspectItemId();
                                String inspectUserItemId = inspectProcessRecord.getInspectUserItemId();
                                String inspectUserId = inspectProcessRecord.getInspectUserId();
                                List<InspectProcessRecord> inspectProcessRecords = DBStoreHelper.getInstance(getActivity()).getInspectProcesRecordDescForDaiBan(inspectProcessRecord.getInspectProcessId(), inspectItemId, inspectUserItemId, inspectUserId);
                                boolean containDeny=inspectItemState.equals("3");
                                boolean containDenyNo=inspectItemState.equals("4");
                                boolean containDenyYes=inspectItemState.equals("5");
                                Intent intent = new Intent(getActivity(), InspectionHeadAuditActivity.class);
                                intent.putExtra("EDIT_TYPE", 101);
                                // States "3" and "5" take the second-to-last history record as
                                // ATTACHMENT_ID_NO. When there are more than three records, they
                                // also take the record at index 1 as ATTACHMENT_ID_YES; with four
                                // records r0..r3 that gives r2 and r1. A history of fewer than two
                                // records makes get throw IndexOutOfBoundsException.
                                if (containDeny||containDenyYes){
                                    if (inspectProcessRecords != null) {
                                        InspectProcessRecord deny = inspectProcessRecords.get(inspectProcessRecords.size() - 2);
                                        intent.putExtra("ATTACHMENT_ID_NO", deny.getId());
                                        if (inspectProcessRecords.size() > 3) {
                                            InspectProcessRecord denyYes = inspectProcessRecords.get(1);
                                            intent.putExtra("ATTACHMENT_ID_YES", denyYes.getId());
                                        }
                                    }
                                }
                                // State "4" takes the record at index 2 as ATTACHMENT_ID_NO, which
                                // needs at least three records. With more than three records it
                                // uses the tapped record itself as ATTACHMENT_ID_YES; with r0..r3
                                // that gives r2 and the tapped record.
                                if(containDenyNo){
                                           if (inspectProcessRecords != null) {
                                               InspectProcessRecord denyNo = inspectProcessRecords.get(2);
                                               intent.putExtra("ATTACHMENT_ID_NO", denyNo.getId());
                                               if (inspectProcessRecords.size() > 3) {
                                                   InspectProcessRecord thirdEdit = inspectProcessRecord;
                                                   intent.putExtra("ATTACHMENT_ID_YES", thirdEdit.getId());
                                        }
                                    }
                                }
                                intent.putExtra("ExamineItem", record.dateTitle);

                                InspectItem item = DBStoreHelper.getInstance(null).getInspectItem(inspectItemId);
                                if (item != null) {
                                    intent.putExtra("polling_task_item", item.getInspectName());
                                } else {
                                    InspectUserItem inspectUserItem = DBStoreHelper.getInstance(null).getInspectUserItem(inspectProcessRecord.getInspectUserItemId());
                                    if (inspectUserItem != null) {
                                        intent.putExtra("polling_task_item", inspectUserItem.getInspectAddtionalName());
                                    }
                                }

                                // This branch passes the record under the key ProcessRecord, not
                                // InspectProcessRecord as in the other branches, so the audit
                                // activity reads it under that key.
                                intent.putExtra("ProcessRecord", inspectProcessRecord);
                                startActivity(intent);
                            } else {
                                           // State "2" opens InspectionBaseInfoActivity with flag
                                           // 101 instead of the audit screen.
                                           Intent intent = new Intent(mContext, InspectionBaseInfoActivity.class);
                                intent.putExtra("flag", 101);
                                intent.putExtra("ExamineItem", record.dateTitle);
                                String inspectItemId = inspectProcessRecord.getInspectItemId();
                                InspectItem inspectItem = DBStoreHelper.getInstance(null).getInspectItem(inspectItemId);
                                if (inspectItem != null) {
                                    intent.putExtra("polling_task_item", inspectItem.getInspectName());
                                } else {
                                    InspectUserItem inspectUserItem = DBStoreHelper.getInstance(null).getInspectUserItem(inspectProcessRecord.getInspectUserItemId());
                                    if (inspectUserItem != null) {
                                        intent.putExtra("polling_task_item", inspectUserItem.getInspectAddtionalName());
                                    }
                                }
                                intent.putExtra("InspectProcessRecord", inspectProcessRecord);
                                startActivity(intent);
                            }
                        }

                    }
                }



                // Returning true marks every child click as handled, including clicks that matched
                // no branch.
                return true;
            }
        });
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
    }
    /**
     * Reloads the year groups and installs the refresh listener; each call replaces the listener
     * set by the previous one on the same layout.
     */
    private void initData(){

        initParentData();

        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A null parent adapter means child mode, so the last process id is reloaded;
                // otherwise the year groups are rebuilt.
                if (inspectParentAdapter == null) {
                    childData(id2);
                } else {
                    initParentData();
                }
                // The spinner is stopped after a fixed 1500 ms, not when loading ends; the loading
                // above runs on this thread before the timer is posted.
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
     * Creates the parent adapter on first use and installs it on the list, or hands new data to
     * the existing adapter. The child adapter is cleared afterwards in every case, so the click
     * handler treats the next tap as a tap on a process.
     */
    public void initParentData(){
        List<InspectProcessModel> inspectProcessModelNews = getInspectProcessModelNew();
        if (inspectProcessModelNews != null) {
            if (inspectParentAdapter == null) {
                inspectParentAdapter = new ProjectPollingDaiBanAdapter(mContext, inspectProcessModelNews);
                pollingListView.setAdapter(inspectParentAdapter);
            } else {
                inspectParentAdapter.setData(inspectProcessModelNews);
            }
        }
        inspectchildAdapter = null;
    }
    /**
     * Groups the finished inspect processes of the current user by year of creation, newest year first.
     *
     * @return
     */
    private List<InspectProcessModel> getInspectProcessModelNew() {
        List<InspectProcessModel> inspectProcessModels = new ArrayList<>();

        List<String> userList = new ArrayList<>();
        userList.add(AuthUtil.USERID);
        List<InspectUserItem> inspectUserItems = dbStoreHelper.getInspectUserItemList(AuthUtil.USERID);
        if (inspectUserItems != null) {
            // The id list starts with a quoted '-1' and appends each of the user's process ids in
            // quotes, for example "'-1','a','b'" for two user items. The string passed to
            // getInspectProcessAccomplish is therefore never empty, even for a user with no items.
            StringBuffer id = new StringBuffer("'-1'");
            for (int i = 0; i < inspectUserItems.size(); i++) {
                id.append(",'" + inspectUserItems.get(i).getInspectProcessId() + "'");
            }
            List<InspectProcess> inspectProcesees = dbStoreHelper.getInspectProcessAccomplish(id.toString());
            if (inspectProcesees != null && inspectProcesees.size() >= 1) {
                // The lowest year is the creation year of the last process in the returned list,
                // and the loop walks from the current year down to it. If that process is three
                // years old, four years are scanned, and only years with at least one process
                // become a group.
                int endDate = CommonUtils.dealTime2IntYear(inspectProcesees.get(inspectProcesees.size() - 1).getCreateTime());
                int currentYear = CommonUtils.dealTime2IntYear(Utils.getCurrentDayStr());
                for (int j = currentYear; j >= endDate; j--) {
                    InspectProcessModel inspectProcessModel = new InspectProcessModel();
                    int dayCountTemp = 0;
                    List<InspectProcess> dataTemp = new ArrayList<>();
                    String time = null;
                    // Each year scans the whole process list again, collecting that year's
                    // processes and keeping the createTime of the last match.
                    for (InspectProcess inspectProcess : inspectProcesees) {
                        int year = CommonUtils.dealTime2IntYear(inspectProcess.getCreateTime());
                        if (year == j) {
                            time = inspectProcess.getCreateTime();
                            dayCountTemp += 1;
                            dataTemp.add(inspectProcess);
                        }
                    }
                    if (dataTemp.size() > 0) {
                        inspectProcessModel.count = dayCountTemp;
                        // The title is the text before the first space and the first '-' of that
                        // createTime, parsed as an int and followed by 年; if that text is not an
                        // integer, parseInt throws NumberFormatException.
                        String[] split = time.split(" ")[0].split("-");
                        String s = Integer.parseInt(split[0]) + "年";
                        inspectProcessModel.dateTitle = s;
                        inspectProcessModel.inspectProcess = dataTemp;
                        inspectProcessModels.add(inspectProcessModel);
                    }
                }
            }
        }
        return inspectProcessModels;
    }
    public void onEvent(HomeEvent.RefreshAllData event) {
        initData();
    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Builds the child-mode groups for one process. It keeps records that have more than one
     * history entry for the signed-in user, groups them by parent inspection name in sorted order,
     * and puts the signed-in user's records first inside each group. Returns an empty list when
     * the process has no records.
     */
    protected List<InspectProcessRecordModel> getInspectProcessRecordModelNew(String id) {
        List<InspectProcessRecordModel> list = new ArrayList<>();
        List<InspectProcessRecord> inspectProcesRecord = dbStoreHelper.getInspectProcesRecord(id);
        if (inspectProcesRecord != null&& inspectProcesRecord.size()>=1){
            List<InspectProcessRecord> list1=new ArrayList<InspectProcessRecord>();
            for (InspectProcessRecord inspectProcessRecord : inspectProcesRecord) {
                String inspectItemId = inspectProcessRecord.getInspectItemId();
                String inspectUserItemId = inspectProcessRecord.getInspectUserItemId();
                // Only the first entry of a history with more than one entry is kept, so a record
                // whose history has a single entry adds nothing to the groups.
                List<InspectProcessRecord> innerRecord = dbStoreHelper.getInspectProcesRecordDescForDaiBan(id, inspectItemId, inspectUserItemId, AuthUtil.USERID);
                if (innerRecord!=null&& innerRecord.size()>1){
                    InspectProcessRecord inspectProcessRecord1 = innerRecord.get(0);
                    list1.add(inspectProcessRecord1);
                }
            }
            List<InspectProcessRecord> list2=new ArrayList<InspectProcessRecord>();
            // Passing the records through a HashMap's key set drops records that are equal under
            // InspectProcessRecord's equals, and leaves list2 in hash order rather than in list1's
            // order.
            Map<InspectProcessRecord,String> inspectItemRecords= new HashMap<>();
            for (InspectProcessRecord inspectProcessRecord : list1) {
                inspectItemRecords.put(inspectProcessRecord,inspectProcessRecord.getInspectItemId());
            }
            for (InspectProcessRecord inspectProcessRecord : inspectItemRecords.keySet()) {
                list2.add(inspectProcessRecord);
            }
            // The TreeSet keeps group names unique and in natural String order, which sets the
            // order of the groups in the result.
            TreeSet<String> treeSet = new TreeSet<>();
            for (InspectProcessRecord inspectProcessRecord : list2) {
                String item = inspectProcessRecord.getInspectItemId();
                InspectItem inspectItem = dbStoreHelper.getInspectItem(item);
                if (inspectItem!=null){
                    String parentName = InspectUtils.getParentInspectName(inspectItem);
                    // Records whose item has no parent name get no group. The matching pass below
                    // also leaves them out, because equals(null) is false.
                    if (parentName==null){
                        continue;
                    }
                    treeSet.add(parentName);
                }else{
                    // Records whose item row is missing share the 其他 group.
                    treeSet.add("其他");
                }
            }
            if (treeSet.size()>0){
                Iterator<String> iterator = treeSet.iterator();
                while (iterator.hasNext()){
                    String groupName = iterator.next();
                    List<InspectProcessRecord> recordInnerList = new ArrayList<InspectProcessRecord>();
                    InspectProcessRecordModel recordModel=new InspectProcessRecordModel();
                    // This second pass over list2 repeats the item lookups to collect the records
                    // that belong to the current group.
                    for (InspectProcessRecord inspectProcessRecord : list2) {
                        String item = inspectProcessRecord.getInspectItemId();
                        InspectItem inspectItem = dbStoreHelper.getInspectItem(item);
                        if (inspectItem!=null){
                            String parentName = InspectUtils.getParentInspectName(inspectItem);
                            if(groupName.equals(parentName)){
                                recordInnerList.add(inspectProcessRecord);
                            }
                        }else{
                            if (groupName.equals("其他")){
                                recordInnerList.add(inspectProcessRecord);
                            }
                        }
                    }
                    recordModel.dateTitle=groupName;
                    if (recordInnerList.size()>0){
                        // records of the current user come first
                        List<InspectProcessRecord> innerTempList = new ArrayList<InspectProcessRecord>();
                        List<InspectProcessRecord> inspectProcesRecordsTemp = new ArrayList<InspectProcessRecord>();
                        // Records whose user row is missing count as another user's. Both halves
                        // keep their relative order; for example, [other A, mine B, other C]
                        // becomes [B, A, C].
                        for (InspectProcessRecord inspectProcessRecord : recordInnerList) {
                            String userId = inspectProcessRecord.getInspectUserId();
                            User user = DBStoreHelper.getInstance(mContext).getUser(userId);
                            if (user!=null){
                                if (user.getId().equals(AuthUtil.USERID)){
                                    inspectProcesRecordsTemp.add(inspectProcessRecord);
                                }else {
                                    innerTempList.add(inspectProcessRecord);
                                }
                            }else{
                                innerTempList.add(inspectProcessRecord);
                            }
                        }
                        recordInnerList.clear();
                        recordInnerList.addAll(inspectProcesRecordsTemp);
                        recordInnerList.addAll(innerTempList);
                    }
                     recordModel.inspectProcesRecords = recordInnerList;
                     // count is the number of records in the group after the reordering.
                     recordModel.count = recordModel.inspectProcesRecords.size();
                     list.add(recordModel);
                }
            }
        }

        return list;
    }
    /**
     * Switches to child mode only when the process yields at least one group; otherwise the
     * current adapter stays in place, although id2 is updated either way.
     */
    private void childData(String id) {
        this.id2 = id;
        List<InspectProcessRecordModel> inspectProcessRecordModelNew = getInspectProcessRecordModelNew(id);
        if (inspectProcessRecordModelNew != null && !inspectProcessRecordModelNew.isEmpty()) {
            if (inspectchildAdapter == null) {
                inspectchildAdapter = new ProjcectPollingChildAdapter(mContext, inspectProcessRecordModelNew);
                pollingListView.setAdapter(inspectchildAdapter);
            } else {
                inspectchildAdapter.setData(inspectProcessRecordModelNew);
            }
            // Clearing the parent adapter is what makes the click and refresh handlers treat the
            // list as being in child mode.
            inspectParentAdapter = null;
            // The host must be MainActivity, or the cast throws ClassCastException; flag and
            // visibleOrgone(true) are set on it each time records are shown.
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.flag=true;
            mainActivity.visibleOrgone(true);
        }
    }
}
