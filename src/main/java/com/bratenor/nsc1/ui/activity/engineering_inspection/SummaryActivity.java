/*
 * Shows the records of one inspection process that are still waiting to be summarized, grouped by
 * parent inspection item, and on the done button saves a summary record for them. initView reads
 * the ProcessId extra, saves the process with a new state and fills the header fields. initEvents
 * builds inspectProcessRecordModelNew through getInspectProcessRecordModelNew, binds it to
 * MyBigListView (one row per group, each with an inner SummaryHeadsmallHeadAdapter list), and
 * installs the done handler. That handler calls saveInspectinfo, which reads the text typed into
 * each inner row by view position, copies each record into a new row and writes a JSON list into
 * the total record; it then sets the process state and posts refresh events. The field id, the
 * group list and summaryLayout are shared by all of these steps, and saveInspectinfo depends on
 * the outer list's child views lining up index by index with the group list.
 */
package com.bratenor.nsc1.ui.activity.engineering_inspection;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.SummaryHeadsmallHeadAdapter;
import com.bratenor.nsc1.api.model.InspectProcessRecordModel;
import com.bratenor.nsc1.api.model.InspectTotalRecordModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectTotalRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.InspectEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.DateUtil;
import com.bratenor.nsc1.util.InspectUtils;
import com.bratenor.nsc1.util.Utils;
import com.bratenor.nsc1.views.ListViewForScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * The screen keeps no state of its own beyond these fields; every read and write goes through
 * dbStoreHelper from BaseActivity, keyed by the process id taken from the intent.
 */
public class SummaryActivity extends BaseActivity {

    /**
     * Outer list of groups; saveInspectinfo walks its child views by index, so child i must be the
     * row built for group i of inspectProcessRecordModelNew.
     */
    private ListViewForScrollView summaryLayout;
    /**
     * Null when no process id was passed, otherwise the groups from
     * getInspectProcessRecordModelNew, possibly empty; read by the adapter, by saveInspectinfo and
     * by the done handler.
     */
    private List<InspectProcessRecordModel> inspectProcessRecordModelNew;
    /**
     * Created only when the group list is non-null, so with no process id the outer list has no
     * adapter at all.
     */
    private MyBigListView myBigListView;
    private TextView pro_name,user_name,time_tv,state;
    private EditText desc;
    /**
     * Loaded in initView; stays null when there is no id or no stored process with that id, and
     * then the project name is left unset.
     */
    private InspectProcess inspectProcess;
    /**
     * Value of the ProcessId intent extra; every database query on this screen uses it and it may
     * be null.
     */
    private String id;
    private TextView top_title;
    @Override
    public int getContentView() {
        return R.layout.activity_summary;
    }

    @Override
    protected String setTopbarTitle() {
        return "一键汇总";
    }

    /**
     * Opening the screen writes to the database before any view is looked up: the process is saved
     * with state "2" when it has no total record yet and "3" when one exists.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        //更改施工项目的状态;
        id = getIntent().getStringExtra("ProcessId");
        if(id != null){
            inspectProcess = dbStoreHelper.getInspectProcess(id);
            if(inspectProcess != null){
                // This local string only carries the new state value; it shadows the state
                // TextView field for the rest of this block.
                String state = "";
                InspectTotalRecord inspectTotalRecord = dbStoreHelper.getInspectTotalRecordByProcessId(id);
                if(inspectTotalRecord == null){
                    state="2";
                    inspectProcess.setInspectState(state);
                }else{
                    state = "3";
                    inspectProcess.setInspectState(state);
                }
                // Flags the process as locally modified, with the current time and user, so the
                // saved row records who changed it.
                inspectProcess.setLocalModifyState("MOD");
                inspectProcess.setLocalModifyTime(DateUtil.getNow());
                inspectProcess.setLocalModifyUserName(AuthUtil.USERID);
                dbStoreHelper.saveInspectProcessDao(inspectProcess);
            }
        }
        top_title = (TextView) findViewById(R.id.top_title);
        summaryLayout = (ListViewForScrollView) this.findViewById(R.id.summary_layout);
        pro_name = (TextView) findViewById(R.id.pro_name);
        user_name = (TextView) findViewById(R.id.user_name);
        time_tv = (TextView) findViewById(R.id.time_tv);
        state = (TextView) findViewById(R.id.state);
        desc = (EditText) findViewById(R.id.desc);

        // The project name is filled only when both the process and its project are found;
        // otherwise the field keeps its layout text.
        if(inspectProcess != null){
            Project project = dbStoreHelper.getProject(inspectProcess.getProId());
            if(project != null){
                pro_name.setText(project.getProjectName());
            }
        }

        // The user name shown is the logged-in user from AuthUtil.USERID, not the owner of the
        // process.
        User user = dbStoreHelper.getUser(AuthUtil.USERID);
        if(user != null){
            user_name.setText(user.getRealName());
        }

        // Shows the current time, which is also the time the summary will be stamped with, not the
        // process creation time.
        time_tv.setText(DateUtil.getNow());
        if(id != null){
            if(inspectProcess != null){
                // The process is read again under a local name that shadows the field; the field
                // was saved a moment ago, so this row carries the state written above.
                InspectProcess inspectProcess = dbStoreHelper.getInspectProcess(id);
                if(inspectProcess != null){
                    // Takes the first ten characters of the creation time as the date, e.g. a
                    // value shaped like yyyy-MM-dd HH:mm:ss keeps yyyy-MM-dd; createTime must be
                    // non-null and at least ten characters long.
                    String data = inspectProcess.getCreateTime().substring(0,10);
                    String name = inspectProcess.getInspectName();
                    top_title.setText(">>" + data + "  " + name);
                }
            }
        }
    }

    /**
     * The group list has to be built here, before any click, because saveInspectinfo and the
     * isAllRight loop both read it through the field.
     */
    @Override
    public void initEvents(Bundle savedInstanceState) {
        inspectProcessRecordModelNew = getInspectProcessRecordModelNew();
        if(inspectProcessRecordModelNew != null){
            summaryLayout.setFocusable(false);
            myBigListView = new MyBigListView();
            summaryLayout.setAdapter(myBigListView);
        }
        // The done button runs the whole summary: it saves the total record and record copies,
        // updates the process state, posts events and closes the screen.
        setTopbarDoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //一键汇总按钮的点击处理;
                List<InspectProcessRecord> inspectProcessRecords = dbStoreHelper.getInspectProcesRecordDesc(id);
                //上面查询结果意味着所有的都已经完成整改;
                if(inspectProcessRecords != null && inspectProcessRecords.size() <= 0){
                    Gson gson = new Gson();
                    // A null result is treated as the first summary for this process; otherwise
                    // only the first stored total record is reused and overwritten.
                    List<InspectTotalRecord> inspectTotalRecordList = dbStoreHelper.getInspectTotalRecords(id);
                    //代表首次汇总;
                    if(inspectTotalRecordList == null){
                        InspectTotalRecord model = new InspectTotalRecord();
                        // The total record gets a fresh random UUID as its id.
                        String assessRecordId = UUID.randomUUID().toString();
                        model.setId(assessRecordId);
                        model.setInspectProcessId(id);
                        model.setInspectTotalTime(DateUtil.getNow());
                        // saveInspectinfo is called before the other fields are filled; it returns
                        // true only when every group is empty, and in that case it has written
                        // nothing, so returning here leaves the database unchanged for a first
                        // summary.
                        if(inspectProcessRecordModelNew != null && inspectProcessRecordModelNew.size() > 0){
                            boolean inspectaddAble = saveInspectinfo(gson,model);
                            if(inspectaddAble){
                                showShortToast("没有可用于汇总的检查项");
                                return;
                            }
                        }else{
                            showShortToast("没有可以用于汇总的任务...");
                            return;
                        }
                        // The typed description is trimmed; an empty box stores an empty string.
                        model.setInspectTotalDesc(desc.getText().toString().trim());
                        model.setInspectTotalUser(AuthUtil.USERID);
                        //扩展字段
                        model.setExtendInfo("");
                        //创建人;
                        model.setCreateUserName(AuthUtil.USERID);
                        //创建时间;
                        model.setCreateTime(Utils.getCurrentDateStr());
                        //创建机器IP;
                        model.setCreateIp(Utils.getLocalHostIp());
                        //修改人 默认的创建人就是修改人;
                        model.setModifyUserName(AuthUtil.USERID);
                        //修改时间 默认和创建时间一致;
                        model.setModifyTime(Utils.getCurrentDateStr());
                        //创建IP默认和修改IP一致;
                        model.setModifyIp(Utils.getLocalHostIp());
                        //修改人|*|
                        model.setLocalModifyUserName(AuthUtil.USERID);
                        //修改时间|*| 填修改者的时间;
                        model.setLocalModifyTime(DateUtil.getNow());
                        //修改类型|*| [null/add/mod/del];
                        model.setLocalModifyState("ADD");

                        // The new total record is stored with local state ADD, after
                        // saveInspectinfo has already saved the record copies that its JSON points
                        // to.
                        dbStoreHelper.saveInspectTotalRecord(model);
                    }else{
                        //代表汇总改动
                        //1.先删除掉之前的所有分项汇总;
                        InspectTotalRecord inspectTotalRecord = inspectTotalRecordList.get(0);
                        String inspectIotalInfo = inspectTotalRecord.getInspectIotalInfo();
                        // The old summary JSON lists the ids of the record copies that
                        // saveInspectinfo created last time; deleting them first keeps a
                        // re-summary from leaving two sets of copies for the same items.
                        List<InspectTotalRecordModel> list = gson.fromJson(inspectIotalInfo,new TypeToken<List<InspectTotalRecordModel>>() {}.getType());
                        if(list != null && list.size() > 0){
                            for(InspectTotalRecordModel inspectTotalRecordModel:list){
                                String recordId = inspectTotalRecordModel.getRecordId();
                                if(recordId != null){
                                    dbStoreHelper.deleteInspectProcessRecordById(recordId);
                                }
                            }
                        }
                        // The summary time moves to now; the record keeps its original id.
                        inspectTotalRecord.setInspectTotalTime(DateUtil.getNow());
                        // The deletions above have already run by this point, so an early return
                        // below leaves the old copies deleted while the total record keeps its
                        // previous JSON.
                        if(inspectProcessRecordModelNew != null && inspectProcessRecordModelNew.size() > 0){
                            boolean inspectaddAble = saveInspectinfo(gson,inspectTotalRecord);
                            if(inspectaddAble){
                                showShortToast("没有可用于汇总的检查项");
                                return;
                            }

                        }else{
                            showShortToast("没有可以用于汇总的任务...");
                            return;
                        }

                        // The create fields below are overwritten with the current user, time and
                        // IP, so after a re-summary the record no longer holds its first creation
                        // values.
                        inspectTotalRecord.setInspectTotalDesc(desc.getText().toString().trim());
                        inspectTotalRecord.setInspectTotalUser(AuthUtil.USERID);
                        //扩展字段
                        inspectTotalRecord.setExtendInfo("");
                        //创建人;
                        inspectTotalRecord.setCreateUserName(AuthUtil.USERID);
                        //创建时间;
                        inspectTotalRecord.setCreateTime(Utils.getCurrentDateStr());
                        //创建机器IP;
                        inspectTotalRecord.setCreateIp(Utils.getLocalHostIp());
                        //修改人 默认的创建人就是修改人;
                        inspectTotalRecord.setModifyUserName(AuthUtil.USERID);
                        //修改时间 默认和创建时间一致;
                        inspectTotalRecord.setModifyTime(Utils.getCurrentDateStr());
                        //创建IP默认和修改IP一致;
                        inspectTotalRecord.setModifyIp(Utils.getLocalHostIp());
                        //修改人|*|
                        inspectTotalRecord.setLocalModifyUserName(AuthUtil.USERID);
                        //修改时间|*| 填修改者的时间;
                        inspectTotalRecord.setLocalModifyTime(DateUtil.getNow());
                        //修改类型|*| [null/add/mod/del];
                        inspectTotalRecord.setLocalModifyState("ADD");

                        // The reused record is saved again with local state ADD, the same as a new
                        // one.
                        dbStoreHelper.saveInspectTotalRecord(inspectTotalRecord);
                    }
                    //对存储进来的检查记录评估记录表实体进行判断，如果整改那么此时就为3;
                    boolean isAllRight = true;
                    // Scans every record in every group; one record with result "0" makes
                    // isAllRight false. The break leaves only the inner loop, but the flag cannot
                    // turn true again. getInspectResult must be non-null here.
                    for(InspectProcessRecordModel inspectProcessRecordModel:inspectProcessRecordModelNew){
                        List<InspectProcessRecord> inspectProcesRecords = inspectProcessRecordModel.inspectProcesRecords;
                        if(inspectProcesRecords.size() > 0){
                            for(InspectProcessRecord inspectProcessRecord:inspectProcesRecords){
                                boolean equals = inspectProcessRecord.getInspectResult().equals("0");
                                if(equals){
                                    isAllRight = false;
                                    break;
                                }
                            }
                        }
                    }

                    //这里对检查主表进行修改;
                    if(!isAllRight){
                        // Any record with result "0" sets the process state to "3"; when there is
                        // none, the else branch sets "5".
                        if(id != null){
                            InspectProcess inspectProcess = dbStoreHelper.getInspectProcess(id);
                            if(inspectProcess != null){
                                //这个地方表示有整改，所以设置主任务状态为3;
                                inspectProcess.setInspectState("3");
                                inspectProcess.setLocalModifyState("MOD");
                                inspectProcess.setLocalModifyTime(DateUtil.getNow());
                                inspectProcess.setLocalModifyUserName(AuthUtil.USERID);
                                dbStoreHelper.saveInspectProcessDao(inspectProcess);
                            }
                        }
                    }else{
                        // Reloads the process so the state is written on top of the row saved in
                        // initView, again flagged as locally modified by the current user.
                        InspectProcess inspectProcess = dbStoreHelper.getInspectProcess(id);
                        if(inspectProcess != null){
                            inspectProcess.setInspectState("5");
                            inspectProcess.setLocalModifyState("MOD");
                            inspectProcess.setLocalModifyTime(DateUtil.getNow());
                            inspectProcess.setLocalModifyUserName(AuthUtil.USERID);
                            dbStoreHelper.saveInspectProcessDao(inspectProcess);
                        }
                    }

                    // The events go out only after every save above, so listeners read the new
                    // rows; RefreshRecordChildData carries this process id.
                    showShortToast("一键汇总完毕...");
                    EventBus.getDefault().post(new HomeEvent.SyncHint());
                    EventBus.getDefault().post(new InspectEvent.RefreshRecordChildData(id));
                    finish();
                }else{
                    // Shown when the pending-record query returned records or null; nothing is
                    // written in this case.
                    showShortToast("总监已经有整改的任务了!您不可以一键汇总了!");
                }
            }
        });
    }


    /**
     * For each non-empty group, reads the text typed into each of its inner rows, saves a new copy
     * of each record, sets the matching user item state, and gathers one summary entry per record;
     * the entries are stored as JSON on model. It returns true only when every group was empty:
     * with three groups of which one is empty, emptysize is 1 and 3 <= 1 is false, so it returns
     * false.
     */
    private boolean saveInspectinfo(Gson gson, InspectTotalRecord model) {
        List<InspectTotalRecordModel> result = new ArrayList<InspectTotalRecordModel>();
        int emptysize = 0;
        for(int i=0;i<inspectProcessRecordModelNew.size();i++){
            //每一个记录表;
            List<InspectProcessRecord> inspectProcesRecords = inspectProcessRecordModelNew.get(i).inspectProcesRecords;
            if(inspectProcesRecords.size() > 0){
                // Group i is found as child i of the outer list, and its inner list is child 1 of
                // that row; this needs a laid-out child view for every group, because getChildAt
                // returns null when there is none.
                LinearLayout linearLayout = (LinearLayout) summaryLayout.getChildAt(i);
                ListViewForScrollView listViewForScrollView = (ListViewForScrollView) linearLayout.getChildAt(1);
                for(int j=0;j<inspectProcesRecords.size();j++){
                    InspectTotalRecordModel totalmodel = new InspectTotalRecordModel();
                    // Record j's typed text is found by position: inner row j, its first child
                    // layout, then that layout's fourth child, which must be an EditText.
                    LinearLayout smlinearLayout = (LinearLayout) listViewForScrollView.getChildAt(j);
                    LinearLayout physqlinearLayout = (LinearLayout) smlinearLayout.getChildAt(0);
                    String result1 = ((EditText)physqlinearLayout.getChildAt(3)).getText().toString().trim();

                    String inspectUserItemId = inspectProcesRecords.get(j).getInspectUserItemId(); //工程用户检查项
                    String inspectUserId = inspectProcesRecords.get(j).getInspectUserId(); //用户ID
                    String inspectItemId = inspectProcesRecords.get(j).getInspectItemId(); //检测项ID;
                    String inspectResult = inspectProcesRecords.get(j).getInspectResult();//检查结果;
                    //生成记录表的ID;
                    String recordId = UUID.randomUUID().toString();
                    //复制原记录生成一条新的记录表并存储;
                    InspectProcessRecord inspectProcessRecord = new InspectProcessRecord();
                    inspectProcessRecord.setId(recordId);
                    inspectProcessRecord.setProId(inspectProcesRecords.get(j).getProId());
                    inspectProcessRecord.setInspectProcessId(inspectProcesRecords.get(j).getInspectProcessId());
                    inspectProcessRecord.setInspectItemId(inspectProcesRecords.get(j).getInspectItemId());
                    inspectProcessRecord.setInspectInfo(inspectProcesRecords.get(j).getInspectInfo());
                    inspectProcessRecord.setInspectUserItemId(inspectProcesRecords.get(j).getInspectUserItemId());
                    inspectProcessRecord.setInspectUserId(inspectProcesRecords.get(j).getInspectUserId());
                    inspectProcessRecord.setInspectResult(inspectProcesRecords.get(j).getInspectResult());
                    inspectProcessRecord.setInspectDesc(inspectProcesRecords.get(j).getInspectDesc());
                    inspectProcessRecord.setExtendInfo(inspectProcesRecords.get(j).getExtendInfo());
                    inspectProcessRecord.setInspectScore(inspectProcesRecords.get(j).getInspectScore());

                    // Result "1" sets state "5" on both the new record and its user item; any
                    // other result sets "3". The user item is updated only when it can be found.
                    if(inspectProcesRecords.get(j).getInspectResult().equals("1")){
                        inspectProcessRecord.setInspectItemState("5");
                        InspectUserItem inspectUserItem = dbStoreHelper.getInspectUserItem(inspectProcessRecord.getInspectUserItemId());
                        if(inspectUserItem != null){
                            inspectUserItem.setInspectCurrentState("5");
                            inspectUserItem.setLocalModifyState("MOD");
                            inspectUserItem.setLocalModifyTime(DateUtil.getNow());
                            inspectUserItem.setLocalModifyUserName(AuthUtil.USERID);
                            dbStoreHelper.saveInspectUserItemDao(inspectUserItem);
                        }
                    }else{
                        inspectProcessRecord.setInspectItemState("3");

                        //修改用户检测项状态;
                        InspectUserItem inspectUserItem = dbStoreHelper.getInspectUserItem(inspectProcessRecord.getInspectUserItemId());
                        if(inspectUserItem != null){
                            inspectUserItem.setInspectCurrentState("3");
                            inspectUserItem.setLocalModifyState("MOD");
                            inspectUserItem.setLocalModifyTime(DateUtil.getNow());
                            inspectUserItem.setLocalModifyUserName(AuthUtil.USERID);
                            dbStoreHelper.saveInspectUserItemDao(inspectUserItem);
                        }

                    }
                    inspectProcessRecord.setCreateUserName(AuthUtil.USERID);
                    inspectProcessRecord.setCreateTime(Utils.getCurrentDateStr());
                    inspectProcessRecord.setCreateIp(Utils.getLocalHostIp());
                    inspectProcessRecord.setModifyUserName(AuthUtil.USERID);
                    inspectProcessRecord.setModifyTime(Utils.getCurrentDateStr());
                    inspectProcessRecord.setModifyIp(Utils.getLocalHostIp());
                    inspectProcessRecord.setLocalModifyUserName(AuthUtil.USERID);
                    inspectProcessRecord.setLocalModifyTime(DateUtil.getNow());
                    inspectProcessRecord.setLocalModifyState("ADD");
                    // The copy is saved with local state ADD; its id goes into the summary entry,
                    // so a later re-summary can delete exactly these copies.
                    dbStoreHelper.saveInspectProcessRecordDao(inspectProcessRecord);

                    // Null ids become empty strings in the JSON, so each entry always carries all
                    // three id fields.
                    if(inspectUserItemId == null){
                        totalmodel.setUserItemId("");
                    }else{
                        totalmodel.setUserItemId(inspectUserItemId);
                    }
                    if(inspectUserId == null){
                        totalmodel.setInspectUserId("");
                    }else{
                        totalmodel.setInspectUserId(inspectUserId);
                    }

                    if(inspectItemId == null){
                        totalmodel.setInspectItemId("");
                    }else{
                        totalmodel.setInspectItemId(inspectItemId);
                    }
                    // recordId points to the new copy, not the source record, and the entry text
                    // is what the user typed, not the stored description.
                    totalmodel.setRecordId(recordId);
                    totalmodel.setInspectItemInfo(result1);
                    // The result is normalized: "1" stays "1" and any other value is stored as
                    // "0".
                    if(inspectResult.equals("1")){
                        totalmodel.setInspectResult("1");
                    }else{
                        totalmodel.setInspectResult("0");
                    }
                    result.add(totalmodel);
                }
            }else{
                emptysize++;
            }
        }
        // The JSON is written even when the method returns true; with nothing collected it is an
        // empty array.
        String json = gson.toJson(result);
        model.setInspectIotalInfo(json);
        if(inspectProcessRecordModelNew.size() <= emptysize){
            return true;
        }
        return false;
    }

    /**
     * Caches the title and the inner list of one outer row, so recycled rows skip the findViewById
     * calls.
     */
    static class ViewHolder{
        TextView title;
        ListViewForScrollView small_lv;
    }

    /**
     * Returns null when there is no process id and an empty list when no candidate records exist.
     * Otherwise each candidate is kept only when the per-item query for the same process, item,
     * user item and user returns exactly 2 or 3 rows. The kept records are grouped by parent item
     * name, with the groups in sorted name order, and within each group the current user's records
     * come first.
     */
    protected List<InspectProcessRecordModel> getInspectProcessRecordModelNew() {
        if(id == null){
            return null;
        }
        List<InspectProcessRecordModel> result = new ArrayList<InspectProcessRecordModel>();
        List<InspectProcessRecord> inspectProcesRecordforSummary = dbStoreHelper.getInspectProcesRecordforSummary(id);
        // A null or empty query result gives an empty list, not null, so initEvents still creates
        // the adapter.
        if(inspectProcesRecordforSummary == null || inspectProcesRecordforSummary.size() < 1){
            return result;
        }
        List<InspectProcessRecord> removeRecordList = new ArrayList<InspectProcessRecord>();
        for(InspectProcessRecord inspectProcessRecord:inspectProcesRecordforSummary){
            String inspectItemId = inspectProcessRecord.getInspectItemId();
            //列出某人针对某一项内容的评估;
            String inspectUserItemId = inspectProcessRecord.getInspectUserItemId();
            String userId = inspectProcessRecord.getInspectUserId();
            List<InspectProcessRecord> inspectProcesRecordDescForDaiBan = dbStoreHelper.getInspectProcesRecordDescForDaiBan(id,inspectItemId,inspectUserItemId,userId);
            if(inspectProcesRecordDescForDaiBan != null){
                int size = inspectProcesRecordDescForDaiBan.size();
                // Any other count, such as 1 or 4, leaves the record out of the summary.
                if(size == 2 || size == 3){
                    //这里表示有有效的记录表没有被汇总;
                    removeRecordList.add(inspectProcessRecord);
                }
            }
        }
        List<InspectProcessRecord> removeRecordResult = new ArrayList<InspectProcessRecord>();
        // Using the records as HashMap keys drops duplicates as decided by InspectProcessRecord's
        // equals and hashCode; the stored item ids are never read. The key set comes back in hash
        // order, not in query order.
        HashMap<InspectProcessRecord,String> tempMap = new HashMap<InspectProcessRecord, String>();
        for (InspectProcessRecord inspectProcessRecord:removeRecordList) {
            tempMap.put(inspectProcessRecord,inspectProcessRecord.getInspectItemId());
        }
        Set<InspectProcessRecord> inspectProcessRecords = tempMap.keySet();
        for(InspectProcessRecord inspectProcessRecord:inspectProcessRecords){
            removeRecordResult.add(inspectProcessRecord);
        }

        //按上级检查项名称分组;
        TreeSet<String> dataSet = new TreeSet<>();
        //切割分组;
        for(InspectProcessRecord inspectProcessRecord:removeRecordResult){
            String inspectItemId = inspectProcessRecord.getInspectItemId();
            InspectItem inspectItem = dbStoreHelper.getInspectItem(inspectItemId);
            // A record whose item exists but has a null parent name adds no group, and because no
            // group name equals null it ends up in no group and is not summarized.
            if(inspectItem != null){
                String parentInspectName = InspectUtils.getParentInspectName(inspectItem);
                if(parentInspectName != null){
                    dataSet.add(parentInspectName);
                }
            }else{
                // Records with no stored inspection item all fall into one fallback group under
                // this literal name.
                dataSet.add("其他");
            }
        }

        if(dataSet.size() > 0){
            // Each group scans every kept record again and reloads its item, so the grouping rule
            // matches the one used to build the names.
            for(String date:dataSet){
                List<InspectProcessRecord> removeList = new ArrayList<>();
                InspectProcessRecordModel inspectProcessRecordModel = new InspectProcessRecordModel();
                for(InspectProcessRecord inspectProcessRecord:removeRecordResult){
                    String inspectItemId = inspectProcessRecord.getInspectItemId();
                    InspectItem inspectItem = dbStoreHelper.getInspectItem(inspectItemId);
                    if(inspectItem != null){
                        String parentInspectName = InspectUtils.getParentInspectName(inspectItem);
                        if(date.equals(parentInspectName)){
                            removeList.add(inspectProcessRecord);
                        }
                    }else{
                        if(date.equals("其他")){
                            removeList.add(inspectProcessRecord);
                        }
                    }

                }

                //针对该检测项去对其进行排序;自己的和别人的排序;
                final List<InspectProcessRecord> myList = new ArrayList<InspectProcessRecord>();
                List<InspectProcessRecord> otherList = new ArrayList<InspectProcessRecord>();
                if(removeList.size() > 0){
                    for(InspectProcessRecord inspectProcessRecord:removeList){
                        String inspectUserId = inspectProcessRecord.getInspectUserId();
                        User user = DBStoreHelper.getInstance(mContext).getUser(inspectUserId);
                        if(user != null){
                            // This local id is the record owner's user id and shadows the process
                            // id field within the loop.
                            String id = user.getId();
                            if(id.equals(AuthUtil.USERID)){
                                myList.add(inspectProcessRecord);
                            }else{
                                otherList.add(inspectProcessRecord);
                            }
                        }else{
                            otherList.add(inspectProcessRecord);
                        }
                    }
                    removeList.clear();
                    removeList.addAll(myList);
                    removeList.addAll(otherList);
                }

                // dateTitle holds the group name, which the adapter shows as the row title; count
                // is the number of records in the group.
                inspectProcessRecordModel.dateTitle = date;
                inspectProcessRecordModel.inspectProcesRecords = removeList;
                inspectProcessRecordModel.count = removeList.size();
                result.add(inspectProcessRecordModel);
            }
        }

        return result;
    }

    /**
     * One outer row per group; getItem returns null and getItemId returns 0, so callers cannot
     * look rows up through them.
     */
    public class MyBigListView extends BaseAdapter{

        @Override
        public int getCount() {
            // With a null group list the outer list shows no rows.
            if(inspectProcessRecordModelNew != null){
                return inspectProcessRecordModelNew.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The row layout is inflated only when there is no view to recycle; a recycled view
            // brings its holder back through its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(SummaryActivity.this, R.layout.item_summary_big, null);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.small_lv = (ListViewForScrollView)
                        convertView.findViewById(R.id.small_lv);
                /** 将ViewHolder和convertView绑定到一起 **/
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //这里对应某一分组的记录
            InspectProcessRecordModel oneInspectProcessRecordModel = inspectProcessRecordModelNew.get(position);
            String date = oneInspectProcessRecordModel.dateTitle;
            List<InspectProcessRecord> inspectProcesRecords =  oneInspectProcessRecordModel.inspectProcesRecords;
            holder.title.setText(date);
            // The title is hidden for a group with no records.
            if(inspectProcesRecords.size() < 1){
                holder.title.setVisibility(View.GONE);
            }else{
                holder.title.setVisibility(View.VISIBLE);
            }
            // A new inner adapter is built on every bind, for this group's records and name, and
            // also receives the outer list; saveInspectinfo later reads the EditText views this
            // inner list creates.
            SummaryHeadsmallHeadAdapter summaryHeadsmallHeadAdapter = new SummaryHeadsmallHeadAdapter(inspectProcesRecords,mContext,summaryLayout,date);
            holder.small_lv.setFocusable(false);
            holder.small_lv.setAdapter(summaryHeadsmallHeadAdapter);

            return convertView;
        }
    }
}
