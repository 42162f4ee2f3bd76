/*
 * Shows the completed inspection processes and lets the user drill into one, all in a single
 * ExpandableListView that switches between two adapters. Parent mode groups processes by creation
 * year. Child mode shows the latest record of each item of one process, grouped by parent
 * inspection name, with the current user's records first. Which adapter field is non-null tells
 * click and refresh handlers which mode is active, and id2 holds the process currently drilled
 * into. The summary icon checks the process's pending records and its summary record before it
 * opens the summary or look-up screen.
 */
package com.bratenor.nsc1.ui.fragment.project_polling;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.InspectProcessRecordAdapter;
import com.bratenor.nsc1.adapter.InspectionExpandableAdapter;
import com.bratenor.nsc1.api.model.InspectProcessModel;
import com.bratenor.nsc1.api.model.InspectProcessRecordModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectTotalRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.InspectEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.engineering_inspection.InspectionHeadAuditActivity;
import com.bratenor.nsc1.ui.activity.engineering_inspection.SummaryActivity;
import com.bratenor.nsc1.ui.activity.engineering_inspection.SummaryLookActivity;
import com.bratenor.nsc1.ui.activity.inspect.InspectInfoToModifyActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.InspectUtils;
import com.bratenor.nsc1.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 已完成页面
 *
 */
public class ProjectPollingAccomplishFragment extends BaseFragment {

    /**
     * One list view serves both modes; the adapter set on it is replaced when switching between
     * the process list and the record list.
     */
    private ExpandableListView pollingListView;

    /**
     * Non-null only in parent mode; childData sets it back to null so the refresh listener knows
     * the child list is showing.
     */
    private InspectionExpandableAdapter inspectParentAdapter;

    private SwipeRefreshLayout swipeRefreshLayoyut;

    /**
     * Set to true only while the fragment's user-visible hint is true; reset to false on every
     * hint change.
     */
    public boolean isVisible;

    /**
     * Id of the process whose records are shown; set on a parent click and in childData, and read
     * by the summary icon, the refresh listener and the summary-record lookup on child clicks.
     */
    private String id2;

    /**
     * Non-null only in child mode; initParentData clears it, and onChildClick uses its null state
     * to decide whether a click picks a process or a record.
     */
    private InspectProcessRecordAdapter inspectchildAdapter;

    /**
     * Summary icon, visible only in child mode: childData shows it and initParentData hides it.
     */
    private ImageView SummaryIv;

    /**
     * Arguments are attached only when a bundle is given, so a null bundle leaves the fragment
     * without arguments.
     */
    public static ProjectPollingAccomplishFragment newInstance(Bundle args) {

        ProjectPollingAccomplishFragment fragment = new ProjectPollingAccomplishFragment();

        if (args != null)
            fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reset first so that a hint change to invisible leaves the flag false.
        isVisible = false;
        if (getUserVisibleHint()) {
            isVisible = true;
            getContentView();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Registers the convention-named onEvent methods below with EventBus; onDestroy
        // unregisters them.
        EventBus.getDefault().register(this);

        pollingListView = (ExpandableListView) rootView.findViewById(R.id.accomlish_listView);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);

        SummaryIv = (ImageView) rootView.findViewById(R.id.summary_iv);
        // Made visible here, but initData runs initParentData, which hides it again until a
        // process is opened.
        SummaryIv.setVisibility(View.VISIBLE);
        SummaryIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // id2 is null until a process has been opened, so the summary cannot run from the
                // parent list.
                if (id2 != null) {

                    //可以进行汇总 先判断 是否所有代办都处理完成
                    List<InspectProcessRecord> processRecords = dbStoreHelper.getInspectProcesRecordDescForDaiBan(id2);
                    // Any item whose only pending record is still in state "1" blocks the summary.
                    boolean isAllcompete = true;
                    for (InspectProcessRecord processRecord : processRecords) {

                        String inspectItemId = processRecord.getInspectItemId();
                        String inspectUserItemId = processRecord.getInspectUserItemId();
                        String inspectUserId = processRecord.getInspectUserId();

                        // Records with an empty item id are skipped and never block the summary.
                        if (!inspectItemId.equals("")) {

                            //获取 代办
                            List<InspectProcessRecord> daiBanRecords = dbStoreHelper.getInspectProcesRecordDescForDaiBan(id2, inspectItemId, inspectUserItemId, inspectUserId);

                            // Only an item with exactly one pending record is checked; an item
                            // with zero or several records does not block.
                            if (daiBanRecords != null && daiBanRecords.size() == 1) {
                                String inspectItemState = daiBanRecords.get(0).getInspectItemState();

                                // Example: an item with a single pending record in state "1" sets
                                // the flag, ends the loop and shows the toast instead of opening
                                // the summary.
                                if (inspectItemState.equals("1")) {

                                    isAllcompete = false;
                                    break;
                                }

                            }
                        }
                    }

                    if (!isAllcompete) {
                        showShortToast("还有未完成的巡检任务.请完成后再汇总...");
                        return;
                    }

                    // The existing summary record for the process, if any, picks between a first
                    // summary and an overwrite or look-up.
                    InspectTotalRecord inspectTotalRecord = DBStoreHelper.getInstance(mContext).getInspectTotalRecordByProcessId(id2);

                    if (inspectTotalRecord == null) {//未汇总过


                        // Before the first summary the process is marked state "2" and flagged
                        // "MOD" with the current time and user id, so the local change is recorded
                        // before SummaryActivity opens.
                        InspectProcess inspectProcess = DBStoreHelper.getInstance(mContext).getInspectProcess(id2);

                        if (inspectProcess != null) {
                            inspectProcess.setInspectState("2");
                            inspectProcess.setLocalModifyState("MOD");
                            inspectProcess.setLocalModifyTime(DateUtil.getNow());
                            inspectProcess.setLocalModifyUserName(AuthUtil.USERID);
                            DBStoreHelper.getInstance(mContext).saveInspectProcessDao(inspectProcess);
                        }

                        Intent intent = new Intent(mContext, SummaryActivity.class);
                        intent.putExtra("ProcessId", id2);
                        startActivity(intent);
                    } else {

                        // A summary made locally ("ADD" or "MOD") may be overwritten after
                        // confirmation; any other state leads straight to the look-up screen.
                        String localModifyState = inspectTotalRecord.getLocalModifyState();

                        if (localModifyState.equals("ADD") || localModifyState.equals("MOD")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("提醒:");
                            builder.setMessage("您已经汇总过,是否准备覆盖原有记录???");
                            builder.setCancelable(false);
                            // Cancelling does not go back to the list; it opens the existing
                            // summary in look-up mode with LOOK set to "是".
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    Intent intent = new Intent(mContext, SummaryLookActivity.class);
                                    intent.putExtra("ProcessId", id2);
                                    intent.putExtra("LOOK", "是");
                                    startActivity(intent);
                                }
                            });

                            // Confirming opens SummaryActivity for the same process, which is
                            // where the existing summary is replaced.
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();

                                    Intent intent = new Intent(mContext, SummaryActivity.class);
                                    intent.putExtra("ProcessId", id2);
                                    startActivity(intent);

                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {

                            // Only whether this list is null matters: null passes LOOK "是",
                            // otherwise "否", both to SummaryLookActivity.
                            List<InspectProcessRecord> processRecordList = dbStoreHelper.getInspectProcesRecordDesc(id2);
                            if (processRecordList == null) {
                                Intent intent = new Intent(mContext, SummaryLookActivity.class);
                                intent.putExtra("ProcessId", id2);
                                intent.putExtra("LOOK", "是");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, SummaryLookActivity.class);
                                intent.putExtra("ProcessId", id2);
                                intent.putExtra("LOOK", "否");
                                startActivity(intent);
                            }
                        }
                    }


                } else {
                    showShortToast("数据异常...请稍后再试..");
                }
            }
        });
    }

    //刷新一级数据
    public void onEvent(InspectEvent.RefreshProcessParentData event) {

        initParentData();
    }

    //刷新二级 记录数据
    public void onEvent(InspectEvent.RefreshRecordChildData event) {

        childData(event.id);
    }

    public void onEvent(InspectEvent.RefreshProcessChildData event) {

        childData(event.id);
    }


    @Override
    public void initEvents(Bundle savedInstanceState) {

        pollingListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // In parent mode a child row is a process; opening it switches the list to that
                // process's records.
                if (inspectchildAdapter == null) {
                    InspectProcess inspectProcess = inspectParentAdapter.getChild(groupPosition, childPosition);

                    if (inspectProcess != null) {

                        id2 = inspectProcess.getID();
                        // This fragment is itself subscribed to RefreshProcessChildData, so its
                        // own handler also rebuilds the child data for id2 besides the direct call
                        // below.
                        EventBus.getDefault().post(new InspectEvent.RefreshProcessChildData(id2));

                        childData(id2);
                    }
                } else {

                    // In child mode a row is one record; its item, user item and user ids select
                    // that item's full record history in recordDes.
                    InspectProcessRecord inspectProcessRecord = inspectchildAdapter.getChild(groupPosition, childPosition);

                    InspectProcessRecordModel model = inspectchildAdapter.getGroup(groupPosition);

                    String inspectItemState = inspectProcessRecord.getInspectItemState();

                    String inspectItemId = inspectProcessRecord.getInspectItemId();
                    String inspectUserItemId = inspectProcessRecord.getInspectUserItemId();
                    String inspectUserId = inspectProcessRecord.getInspectUserId();
                    //代办 的情况下 就直接跳转到 处理页面 否则 都跳到 查看页面 代办可以直接单独处理...  还要考虑 处理完成的结果是否 添加 还是 修改(是否 自己做的)

                    List<InspectProcessRecord> recordDes = DBStoreHelper.getInstance(getActivity()).getInspectProcesRecordDescForDaiBan(inspectProcessRecord.getInspectProcessId(), inspectItemId, inspectUserItemId, inspectUserId);


                    // State flags from the clicked record: "2" sends the user to the edit screen,
                    // while "3", "4" and "5" pick which history entries go to the audit screen.
                    boolean ItemState = inspectItemState.equals("2") ? true : false;

                    boolean state3 = inspectItemState.equals("3") ? true : false;
                    boolean state4 = inspectItemState.equals("4") ? true : false;
                    boolean state5 = inspectItemState.equals("5") ? true : false;
                    InspectTotalRecord inspectTotalRecord = DBStoreHelper.getInstance(mContext).getInspectTotalRecordByProcessId(id2);
                    boolean isTotalRecord = inspectTotalRecord == null ? true : false;
                    //第一次巡检
                    boolean isFirst = recordDes.size() < 3 ? true : false;

                    // Fewer than three history entries counts as a first inspection; state "2" or
                    // a first inspection opens InspectInfoToModifyActivity, anything else opens
                    // InspectionHeadAuditActivity.
                    if (ItemState || isFirst) {//第一次添加就在同一个页面

                        Intent intent = new Intent(getActivity(), InspectInfoToModifyActivity.class);

                        //添加状态
                        boolean isadd = inspectProcessRecord.getLocalModifyState().equals("ADD") || inspectProcessRecord.getLocalModifyState().equals("MOD") ? true : false;

                        // Only a record added or modified locally by the current user can get
                        // EDIT_TYPE 103 with ISOWN "OK"; all others get 101 with ISOWN "FALSE".
                        if (isadd && inspectProcessRecord.getInspectUserId().equals(AuthUtil.USERID)) {

                            //添加才有选择的要求
                            intent.putExtra("EDIT_TYPE", 103);

                            // Once a summary record exists, the 103 just set is replaced by 101
                            // and ISOWN is not set.
                            if (isTotalRecord) {
                                intent.putExtra("ISOWN", "OK");
                                intent.putExtra("EDIT_TYPE", 103);
                            } else {
                                intent.putExtra("EDIT_TYPE", 101);
                            }
                        } else {

                            intent.putExtra("ISOWN", "FALSE");
                            intent.putExtra("EDIT_TYPE", 101);
                        }

                        // The clicked record's id goes out as ATTACHMENT_ID_NO, and its group
                        // title as ExamineItem.
                        intent.putExtra("ATTACHMENT_ID_NO", inspectProcessRecord.getId());

                        intent.putExtra("ExamineItem", model.dateTitle);


                        // The label comes from the standard item when one exists, else from the
                        // user-added item's name; if neither is found, polling_task_item is left
                        // out.
                        InspectItem inspectItem = DBStoreHelper.getInstance(null).getInspectItem(inspectItemId);
                        if (inspectItem != null) {
                            intent.putExtra("polling_task_item", inspectItem.getInspectName());
                        } else {
                            InspectUserItem inspectUserItem = DBStoreHelper.getInstance(null).getInspectUserItem(inspectProcessRecord.getInspectUserItemId());

                            if (inspectUserItem != null) {
                                intent.putExtra("polling_task_item", inspectUserItem.getInspectAddtionalName());
                            }
                        }

                        intent.putExtra("ProcessRecord", inspectProcessRecord);
                        startActivity(intent);

                    } else { //不在同一个页面 跳转到 详情页面

                        Intent intent = new Intent(getActivity(), InspectionHeadAuditActivity.class);
                        intent.putExtra("EDIT_TYPE", 101);

                        // For states "3" and "5", the second-to-last history entry is the
                        // submission; a list longer than three also has a reject entry at index 1.
                        if (state3 || state5) {//拒绝/添加的情况

                            if (recordDes != null) {
                                // Example: with four entries, index 2 goes out as ATTACHMENT_ID_NO
                                // and index 1 as ATTACHMENT_ID_YES; with three, only index 1 goes
                                // out as ATTACHMENT_ID_NO.
                                InspectProcessRecord submitItem = recordDes.get(recordDes.size() - 2);
                                intent.putExtra("ATTACHMENT_ID_NO", submitItem.getId());
                                if (recordDes.size() > 3) {//是否有拒绝意见
                                    InspectProcessRecord rejectItem = recordDes.get(1);
                                    intent.putExtra("ATTACHMENT_ID_YES", rejectItem.getId());
                                }

                            }

                        }
                        // For state "4" the submission is always taken at index 2, and with more
                        // than three entries the clicked record's own id goes out as
                        // ATTACHMENT_ID_YES.
                        if (state4) {
                            if (recordDes != null) {
                                InspectProcessRecord submitItem = recordDes.get(2);
                                intent.putExtra("ATTACHMENT_ID_NO", submitItem.getId());
                                if (recordDes.size() > 3) {
                                    //主要用来标识 编辑状态的
                                    intent.putExtra("ATTACHMENT_ID_YES", inspectProcessRecord.getId());
                                }
                            }
                        }


                        intent.putExtra("ExamineItem", model.dateTitle);


                        InspectItem inspectItem = DBStoreHelper.getInstance(null).getInspectItem(inspectItemId);

                        if (inspectItem != null) {
                            intent.putExtra("polling_task_item", inspectItem.getInspectName());
                        } else {
                            InspectUserItem inspectUserItem = DBStoreHelper.getInstance(null).getInspectUserItem(inspectProcessRecord.getInspectUserItemId());

                            if (inspectUserItem != null) {
                                intent.putExtra("polling_task_item", inspectUserItem.getInspectAddtionalName());
                            }
                        }

                        intent.putExtra("ProcessRecord", inspectProcessRecord);

                        startActivity(intent);
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    private void initData() {
        //先 显示一级数据
        initParentData();

        // The listener is attached once here; HomeEvent.RefreshAllData calls initData again, which
        // attaches it afresh and reloads the parent list.
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                //点击刷新的时候
                if (inspectParentAdapter == null) {
                    // A null parent adapter means child mode, so the records of the process in id2
                    // are reloaded instead of the process list.
                    childData(id2);
                } else {
                    initParentData();
                }

                // Loading above runs synchronously, so the spinner is simply cleared after a fixed
                // 1.5-second delay.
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
     * Rebuilds the year groups, reusing the parent adapter if present, then switches to parent
     * mode by hiding the summary icon and dropping the child adapter.
     */
    public void initParentData() {

        List<InspectProcessModel> inspectSubmitProcessModels = getInspectProcessModelNew();

        if (inspectSubmitProcessModels != null) {

            // A new adapter is set on the list only when none exists; setAdapter is what replaces
            // a child adapter still on the view.
            if (inspectParentAdapter == null) {
                inspectParentAdapter = new InspectionExpandableAdapter(mContext, inspectSubmitProcessModels, true);
                pollingListView.setAdapter(inspectParentAdapter);
            } else {

                inspectParentAdapter.setData(inspectSubmitProcessModels);
            }
        }

        SummaryIv.setVisibility(View.GONE);
        inspectchildAdapter = null;
    }


    /**
     * Groups the completed processes into one model per year, from the current year down to the
     * year of the list's last entry, skipping years with no process.
     */
    private List<InspectProcessModel> getInspectProcessModelNew() {

        List<InspectProcessModel> models2 = new ArrayList<>();
        List<InspectProcess> inspectModels = dbStoreHelper.getAccomplishHeaderProcess();//获取 巡检 一级信息
        if ((inspectModels != null) && (inspectModels.size() >= 1)) {

            // The last entry's year is the lower bound, so processes from earlier years than the
            // last entry are not shown.
            String inspectProcessTime = inspectModels.get(inspectModels.size() - 1).getCreateTime();
            int firstYear = CommonUtils.dealTime2IntYear(inspectProcessTime);
            int currentLooperYear = CommonUtils.dealTime2IntYear(Utils.getCurrentDayStr());
            // Example: if the current year is N and the last entry falls in N-2, three passes run
            // for N, N-1 and N-2, and only years with matches add a group.
            for (int i = currentLooperYear; i >= firstYear; i--) {
                InspectProcessModel inspectProcessModel = new InspectProcessModel();

                List<InspectProcess> inspectProcesslocl = new ArrayList<InspectProcess>();
                String createTime = null;
                int count = 0;
                for (InspectProcess model2 : inspectModels) {
                    // Each pass scans the whole list, so processes need not be sorted within a
                    // year; createTime ends as the last match's time, used only for its year.
                    if (CommonUtils.dealTime2IntYear(model2.getCreateTime()) == i) {
                        createTime = model2.getCreateTime();
                        count++;
                        inspectProcesslocl.add(model2);
                    }
                }

                if (inspectProcesslocl.size() > 0) {
                    inspectProcessModel.count = count;
                    // The title is the year field before the first "-" of the date part, parsed to
                    // an int so leading zeros are dropped, then the year suffix is appended.
                    inspectProcessModel.dateTitle = Integer.parseInt(createTime.split(" ")[0].split("-")[0]) + "年";
                    inspectProcessModel.inspectProcess = inspectProcesslocl;
                    models2.add(inspectProcessModel);
                }
            }

            // The toast appears only when processes exist but none fall in the scanned years; an
            // empty or null query returns the empty list silently.
            if (models2.size() <= 0)
                showShortToast("无数据记录显示");
        }

        return models2;
    }


    /**
     * A global refresh reloads the parent list and reattaches the refresh listener through
     * initData.
     */
    public void onEvent(HomeEvent.RefreshAllData event) {

        initData();
    }


    @Override
    public void onDestroy() {
        // Unregistered before the superclass call so no event reaches the fragment once it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Builds child-mode groups: one entry per item history, deduplicated, grouped under sorted
     * parent names with the current user's records first.
     */
    protected List<InspectProcessRecordModel> getInspectProcessRecordModelNew(String processId) {

        List<InspectProcessRecordModel> models = new ArrayList<>();

        List<InspectProcessRecord> inspectRecords = dbStoreHelper.getInspectProcesRecord(processId);


        if ((inspectRecords != null) && (inspectRecords.size() >= 1)) {

            ArrayList<InspectProcessRecord> records = new ArrayList<>();


            for (InspectProcessRecord record : inspectRecords) {

                String inspectItemId = record.getInspectItemId();
                String inspectUserItemId = record.getInspectUserItemId();
                String inspectUserId = record.getInspectUserId();

                // Every record looks up the full history for its item, user item and user; records
                // of the same item share one history.
                List<InspectProcessRecord> inspectProcesRecordDes = dbStoreHelper.getInspectProcesRecordDescForDaiBan(processId, inspectItemId, inspectUserItemId, inspectUserId);


                // Only histories with more than one entry add anything, and it is their first
                // entry; a single-entry history is dropped.
                if (inspectProcesRecordDes != null && inspectProcesRecordDes.size() > 1) {

                    records.add(inspectProcesRecordDes.get(0));
                }
            }


            // The records become keys of a raw HashMap, so entries equal under
            // InspectProcessRecord's equals collapse to one, and arrayList follows the map's
            // iteration order, not the query order.
            ArrayList<InspectProcessRecord> arrayList = new ArrayList();
            HashMap map = new HashMap();
            Set set = map.keySet();

            for (InspectProcessRecord record : records) {

                map.put(record, record.getInspectItemId());
            }

            for (Object key : set) {
                arrayList.add((InspectProcessRecord) key);
            }


            //获取所有名称
            TreeSet<String> parentNames = new TreeSet<>();

            // The TreeSet keeps the parent names unique and in sorted order, which becomes the
            // group order.
            for (InspectProcessRecord record : arrayList) {

                String inspectItemId = record.getInspectItemId();

                InspectItem inspectItem = dbStoreHelper.getInspectItem(inspectItemId);

                if (inspectItem != null) {

                    String parentInspectName = InspectUtils.getParentInspectName(inspectItem);

                    if (parentInspectName != null) {
                        parentNames.add(parentInspectName);
                    }

                } else {

                    // Records with no matching standard item are grouped under the fixed name
                    // "其他".
                    parentNames.add("其他");
                }

            }

            if (parentNames.size() > 0) {


                // Each parent name scans all records again; a record whose item is found but whose
                // parent name is null matches no group and is left out.
                for (String parentName : parentNames) {

                    List<InspectProcessRecord> processRecords = new ArrayList<>();

                    InspectProcessRecordModel inspecti2Model = new InspectProcessRecordModel();

                    //拆分 数据
                    for (InspectProcessRecord record : arrayList) {

                        String inspectItemId = record.getInspectItemId();

                        InspectItem inspectItem = dbStoreHelper.getInspectItem(inspectItemId);

                        if (inspectItem != null) {

                            if (parentName.equals(InspectUtils.getParentInspectName(inspectItem))) {

                                processRecords.add(record);
                            }

                        } else {

                            if (parentName.equals("其他")) {

                                processRecords.add(record);
                            }

                        }

                    }

                    inspecti2Model.dateTitle = parentName;

                    if (processRecords.size() > 0) {

                        List<InspectProcessRecord> myOwn = new ArrayList<>();
                        List<InspectProcessRecord> others = new ArrayList<>();
                        // Records are split in their existing order, and a user id with no stored
                        // User goes to others.
                        for (InspectProcessRecord record : processRecords) {
                            //自己的放在前面
                            String inspectUserId = record.getInspectUserId();
                            User user = DBStoreHelper.getInstance(mContext).getUser(inspectUserId);

                            if (user == null) {
                                others.add(record);
                            } else {
                                if (user.getId().equals(AuthUtil.USERID)) {
                                    myOwn.add(record);
                                } else {
                                    others.add(record);
                                }
                            }
                        }

                        // The list is refilled in place so the current user's records come first,
                        // keeping their order within each part.
                        processRecords.clear();

                        processRecords.addAll(myOwn);

                        processRecords.addAll(others);
                    }

                    inspecti2Model.inspectProcesRecords = processRecords;
                    inspecti2Model.count = processRecords.size();
                    models.add(inspecti2Model);
                }

            }
        }

        return models;
    }


    /**
     * Switches to child mode for a process: stores its id, loads or refreshes the record adapter,
     * then drops the parent adapter and shows the summary icon.
     */
    private void childData(String processId) {

        id2 = processId;

        List<InspectProcessRecordModel> recordModels = getInspectProcessRecordModelNew(processId);

        if (recordModels != null) {

            if (inspectchildAdapter == null) {

                inspectchildAdapter = new InspectProcessRecordAdapter(mContext, recordModels);
                pollingListView.setAdapter(inspectchildAdapter);
            } else {
                inspectchildAdapter.setData(recordModels);
            }

            // Assumes the host is MainActivity and sets its flag and visibility state whenever
            // child data is loaded.
            MainActivity activity = (MainActivity) getActivity();
            activity.flag = true;
            activity.visibleOrgone(true);

        }

        // Clearing the parent adapter marks child mode for the refresh listener, even when the
        // list view's adapter was not replaced.
        inspectParentAdapter = null;

        SummaryIv.setVisibility(View.VISIBLE);
    }

    /**
     * Layout resource for the fragment; setUserVisibleHint also calls this but ignores the result.
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_accomlish;
    }


}
