/*
 * Displays the summary of one inspection process: a header with project name, process name and
 * date, current user, time and total description, and below it the process's inspection records
 * grouped by parent inspection item. initView fills the header from the local database and
 * registers with EventBus. initEvents then builds the grouped list once through
 * getInspectProcessRecordModelNew and hands it to MyBigListView, each of whose rows hosts a nested
 * SummaryForHead list for one group. The grouped list lives in inspectProcessRecordModelNew, which
 * both the builder and the adapter read. A RefreshProcessSummaryData event only redraws that same
 * list, and onDestroy removes the EventBus registration.
 */
package com.bratenor.nsc1.ui.activity.engineering_inspection;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.SummaryForHead;
import com.bratenor.nsc1.api.model.InspectProcessRecordHashModel;
import com.bratenor.nsc1.api.model.InspectTotalRecordModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectTotalRecord;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.event.InspectEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.InspectUtils;
import com.bratenor.nsc1.views.ListViewForScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SummaryLookActivity extends BaseActivity{
    private String id;//针对该流程的检查id
    private ListViewForScrollView summaryLayout;
    private List<InspectProcessRecordHashModel> inspectProcessRecordModelNew;
    private MyBigListView myBigListView;
    private TextView pro_name;
    private TextView top_title, user_name, time_tv, state;
    private EditText desc;
    /**
     * Set from the "LOOK" intent extra and handed to every SummaryForHead that the adapter
     * creates.
     */
    private boolean ok;

    @Override
    public int getContentView() {
        return R.layout.activity_summary;
    }

    @Override
    protected String setTopbarTitle() {
        return "一键汇总";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered before any event can arrive; onDestroy unregisters, so onEvent is only called
        // while the activity exists.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("ProcessId");
        // Only the exact string "是" sets ok to true; any other value leaves it false.
        if (getIntent().getStringExtra("LOOK").equals("是")) {
            ok = true;
        } else {
            ok = false;
        }

        summaryLayout = (ListViewForScrollView) findViewById(R.id.summary_layout);

        pro_name = (TextView) findViewById(R.id.pro_name);
        top_title = (TextView) findViewById(R.id.top_title);
        user_name = (TextView) findViewById(R.id.user_name);
        time_tv = (TextView) findViewById(R.id.time_tv);
        state = (TextView) findViewById(R.id.state);

        desc = (EditText) findViewById(R.id.desc);

        User user = dbStoreHelper.getUser(AuthUtil.USERID);
        if (user != null) {
            user_name.setText(user.getRealName());
        }
        // The time defaults to now and is replaced just below by the stored creation time when a
        // total record already exists for this process.
        time_tv.setText(DateUtil.getNow());
        InspectTotalRecord inspectTotalRecord = dbStoreHelper.getInspectTotalRecordByProcessId(id);
        if (inspectTotalRecord != null) {
            desc.setText(inspectTotalRecord.getInspectTotalDesc());
            // An existing total record means the description was already written, so it is shown
            // but cannot be edited.
            desc.setEnabled(false);
            time_tv.setText(inspectTotalRecord.getCreateTime());
        }
        if (id != null) {
            InspectProcess inspectProcess = dbStoreHelper.getInspectProcess(id);
            if (inspectProcess != null) {
                Project project = dbStoreHelper.getProject(inspectProcess.getProId());
                if (project != null) {
                    pro_name.setText(project.getProjectName());
                }
                // Uses the first ten characters of the process creation time, so that string must
                // be at least ten characters long or substring throws.
                String substring = inspectProcess.getCreateTime().substring(0, 10);
                top_title.setText(">>" + substring + " " + inspectProcess.getInspectName());
            }
        }
    }

    /**
     * Redraws the existing rows from the current list and does not rebuild the grouping, so only
     * changes visible through the existing record objects show up.
     */
    public void onEvent(InspectEvent.RefreshProcessSummaryData event) {
        if (myBigListView != null) {
            myBigListView.notifyDataSetChanged();
        }
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        inspectProcessRecordModelNew = getInspectProcessRecordModelNew();
        // The list is null only when no ProcessId was passed, and in that case no adapter is
        // attached and the list stays empty.
        if (inspectProcessRecordModelNew != null) {
            summaryLayout.setFocusable(false);
            myBigListView = new MyBigListView();
            summaryLayout.setAdapter(myBigListView);
        }
    }

    /**
     * Builds one InspectProcessRecordHashModel per parent-item name. The names come in the
     * TreeSet's sorted order, and each model maps a record to the item-info string stored for it
     * in the total record's JSON. It returns null without an id, and an empty list when no stored
     * record can be resolved.
     */
    protected List<InspectProcessRecordHashModel> getInspectProcessRecordModelNew() {
        if (id != null) {
            List<InspectProcessRecordHashModel> result = new ArrayList<>();
            HashMap<InspectProcessRecord, String> inspectProcessRecordList = new HashMap<>();
            InspectTotalRecord inspectTotalRecord = DBStoreHelper.getInstance(mContext).getInspectTotalRecordByProcessId(id);
            if (inspectTotalRecord != null) {
                String infoJson = inspectTotalRecord.getInspectIotalInfo();
                Gson gson = new Gson();
                // The JSON is expected to be an array of objects, each giving a record id and that
                // record's item-info string.
                List<InspectTotalRecordModel> inspectTotalRecordList = gson.fromJson(infoJson, new TypeToken<List<InspectTotalRecordModel>>() {
                }.getType());
                if (inspectTotalRecordList != null && inspectTotalRecordList.size() > 0) {
                    for (InspectTotalRecordModel model : inspectTotalRecordList) {
                        String inspectRecordId = model.getRecordId();
                        InspectProcessRecord tempRecord = dbStoreHelper.getInspectProcessRecord(inspectRecordId);
                        if (tempRecord != null) {
                            // Entries whose record id is not in the local database are dropped.
                            // Records that compare equal keep the later info string.
                            inspectProcessRecordList.put(tempRecord, model.getInspectItemInfo());
                        }
                    }
                }
            }

            if (inspectProcessRecordList.size() < 1) {
                return result;
            }

            // TreeSet removes duplicate group names and sorts them, which fixes the order of the
            // groups on screen.
            TreeSet<String> parentsSet = new TreeSet<>();
            for (InspectProcessRecord tempProcessRecord : inspectProcessRecordList.keySet()) {
                InspectItem inspectItem = dbStoreHelper.getInspectItem(tempProcessRecord.getInspectItemId());
                String parentName = InspectUtils.getParentInspectName(inspectItem);
                if (parentName != null) {
                    parentsSet.add(parentName);
                } else {
                    // A record with no parent name, including one whose item is missing, yields
                    // the "其他" group.
                    parentsSet.add("其他");
                }
            }
            if (parentsSet.size() > 0) {
                for (String parentName : parentsSet) {
                    // A LinkedHashMap is needed so the current-user-first order set below survives
                    // to the nested adapter.
                    HashMap<InspectProcessRecord, String> inspectTempResult = new LinkedHashMap<>();
                    InspectProcessRecordHashModel inspectProcessRecordHashModel = new InspectProcessRecordHashModel();
                    // Every group scans all records again, so the work grows with groups times
                    // records.
                    for (InspectProcessRecord tempProcessRecord : inspectProcessRecordList.keySet()) {
//                        遍历所以的record
                        InspectItem inspectItem = dbStoreHelper.getInspectItem(tempProcessRecord.getInspectItemId());
                        if (inspectItem != null) {
//                            根据父节点分类
                            String inspectParentName = InspectUtils.getParentInspectName(inspectItem);
                            // equals is called on the group name, so a null parent name never
                            // matches here.
                            if (parentName.equals(inspectParentName)) {
                                inspectTempResult.put(tempProcessRecord, inspectProcessRecordList.get(tempProcessRecord));
                            }
                        } else {
//                            没有检查项的归入'其他'一项
                            if (parentName.equals("其他")) {
                                inspectTempResult.put(tempProcessRecord, inspectProcessRecordList.get(tempProcessRecord));
                            }
                        }
                    }
                    inspectProcessRecordHashModel.dateTitle = parentName;
                    if (inspectTempResult.size() > 0) {
                        // records of the current user are put first, then those of other users
                        HashMap<InspectProcessRecord, String> currentUserResult = new HashMap<>();
                        HashMap<InspectProcessRecord, String> otherUserResult = new HashMap<>();
                        for (InspectProcessRecord inspectProcessRecord : inspectTempResult.keySet()) {
                            String currentUserId = inspectProcessRecord.getInspectUserId();
                            // Looks up the record's inspector. If that user is not stored locally,
                            // the record counts as another user's.
                            User currentUser = DBStoreHelper.getInstance(mContext).getUser(currentUserId);
                            if (currentUser != null) {
                                // This local id shadows the process id field and holds the
                                // inspector's user id.
                                String id = currentUser.getId();
                                if (id.equals(AuthUtil.USERID)) {//当前用户
                                    currentUserResult.put(inspectProcessRecord, inspectTempResult.get(inspectProcessRecord));
                                } else {//其他用户
                                    otherUserResult.put(inspectProcessRecord, inspectTempResult.get(inspectProcessRecord));
                                }
                            } else {
                                otherUserResult.put(inspectProcessRecord, inspectTempResult.get(inspectProcessRecord));
                            }
                        }
                        // Clearing and refilling puts current-user records before other users'
                        // records. Within each half the order is HashMap iteration order. For
                        // example, records A (other user) and B (current user) become B, A.
                        inspectTempResult.clear();
                        inspectTempResult.putAll(currentUserResult);
                        inspectTempResult.putAll(otherUserResult);
                    }
                    inspectProcessRecordHashModel.inspectProcesRecords = inspectTempResult;
                    // count always equals the number of records in this group and may be zero.
                    inspectProcessRecordHashModel.count = inspectTempResult.size();
                    result.add(inspectProcessRecordHashModel);
                }
            }
            return result;
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Outer adapter with one row per group. Each row shows the group name and a nested list of
     * that group's records.
     */
    public class MyBigListView extends BaseAdapter {

        @Override
        public int getCount() {
            if (inspectProcessRecordModelNew != null) {
                return inspectProcessRecordModelNew.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholder values. getView reads the list field
            // directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are inflated once, and their views are cached in a ViewHolder stored as the
            // view's tag for reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(SummaryLookActivity.this, R.layout.item_summary_big, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.small_lv = (ListViewForScrollView) convertView.findViewById(R.id.small_lv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            InspectProcessRecordHashModel inspectProcessRecordHashModel = inspectProcessRecordModelNew.get(position);
            viewHolder.title.setText(inspectProcessRecordHashModel.dateTitle);
            HashMap<InspectProcessRecord, String> inspectProcesRecords = inspectProcessRecordHashModel.inspectProcesRecords;
            if (inspectProcesRecords.size() < 1) {
                // A group with no records keeps its row but hides the title.
                viewHolder.title.setVisibility(View.GONE);
            } else {
                viewHolder.title.setVisibility(View.VISIBLE);
            }
            // A new SummaryForHead is built on every bind, including rebinds after a refresh
            // event. It also gets the outer list, the group name and the ok flag.
            SummaryForHead summaryForHead = new SummaryForHead(inspectProcesRecords, mContext, summaryLayout, inspectProcessRecordHashModel.dateTitle, ok);
            // Keeps the nested list from taking focus inside the outer list.
            viewHolder.small_lv.setFocusable(false);
            viewHolder.small_lv.setAdapter(summaryForHead);
            return convertView;
        }

        class ViewHolder {
            TextView title;
            ListViewForScrollView small_lv;
        }

    }
}
