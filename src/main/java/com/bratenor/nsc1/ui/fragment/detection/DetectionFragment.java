/*
 * Lists the project's sample-process records as an expandable list grouped by the year-month
 * prefix of their creation time, and keeps the local database in step with the server. net runs a
 * fixed sequence of Http4RefreshData uploads and downloads on a new thread, then posts message 1
 * to handler, which reloads the list from the database through initData. initData also runs when
 * the view is built and on every onResume. net is started at view creation, on both bus events, on
 * pull-to-refresh and before the add button opens the scanner. Tapping a record opens CreateJZQY
 * for that record's id.
 */
package com.bratenor.nsc1.ui.fragment.detection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.SupervisionJZQYAdapter;
import com.bratenor.nsc1.api.model.JZQYModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.JZQYEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.http.Http4RefreshData;
import com.bratenor.nsc1.ui.activity.MipcaActivityCapture;
import com.bratenor.nsc1.ui.activity.duban.CreateJZQY;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测报告
 *
 */
public class DetectionFragment extends BaseFragment {

    private ImageView detection_add;

    private ExpandableListView detection_lv;

    private SwipeRefreshLayout swipeRefreshLayoyut;

    private SupervisionJZQYAdapter recordAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        detection_add = (ImageView) rootView.findViewById(R.id.detection_add);
        detection_lv = (ExpandableListView) rootView.findViewById(R.id.detection_lv);
        swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
        // Stored records show at once; fresher data replaces them later, when net's message
        // reaches handler.
        initData();
        net();
    }

    /**
     * Each call starts its own thread, and nothing stops a second run from starting before an
     * earlier one finishes.
     */
    private void net() {
        new Thread() {
            @Override
            public void run() {
                // Uploads run before downloads, so local changes are sent before server data is
                // fetched.
                Http4RefreshData.uploadSampleProcessList();
                Http4RefreshData.uploadSampleProcessRecordList();
                Http4RefreshData.downloadUser();
                Http4RefreshData.downloadProject();
                Http4RefreshData.downloadSampleProcess();
                Http4RefreshData.downloadSampleProcessRecord();
                Http4RefreshData.downloadAttachment();

                // Control returns to handler's thread for the reload, because initData changes the
                // list view and so must not run on this worker thread.
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * A Handler built without a Looper argument binds to the Looper of the thread that constructs
     * the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1, which net sends, triggers a reload.
            if (msg.what == 1) {
                initData();

            }


        }
    };

    /**
     * An empty result clears an existing adapter.
     */
    private void initData() {
        List<JZQYModel> sampleProcessesModel = getsampleProcessesModelNew();
        // Unlike the two log fragments, this never stops the refresh spinner; the delayed runnable
        // in onRefresh does that.
        if (sampleProcessesModel != null && !sampleProcessesModel.isEmpty()) {
            if(recordAdapter == null){
                recordAdapter = new SupervisionJZQYAdapter(mContext,sampleProcessesModel);
                detection_lv.setAdapter(recordAdapter);
            }else{
                recordAdapter.setData(sampleProcessesModel);
            }
        } else if (sampleProcessesModel != null && recordAdapter != null) {
            recordAdapter.setData(sampleProcessesModel);
        }
    }

    /**
     * A changed record starts a full sync, not just a local reload.
     */
    public void onEvent(JZQYEvent.UpdateJZQYRecordEvent event) {
        net();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        detection_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), CreateJZQY.class);
                // EDIT_TYPE 101 and the clicked record's id are passed, rather than the record
                // object itself.
                intent.putExtra("EDIT_TYPE", 101);
                intent.putExtra("ID", recordAdapter.getChild(groupPosition,childPosition).getId() );
                startActivity(intent);
                return true;
            }
        });
        swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                net();
                // The spinner stops after a fixed 1500 ms, whatever the state of the background
                // sync, and the list updates whenever its message arrives.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        swipeRefreshLayoyut.setRefreshing(false);
                    }
                }, 1500);
            }
        });
        detection_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sync starts before the scanner opens. MipcaActivityCapture receives DETECTION
                // "OK", and CLEAR_TOP finishes any activities above an existing instance of it in
                // the task.
                net();
                Intent intent = new Intent();
                intent.setClass(getActivity(), MipcaActivityCapture.class);
                intent.putExtra("DETECTION", "OK");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns an empty list when no project row exists for AuthUtil.PROID. Otherwise it groups
     * everything getSampleProcess returns, a call that takes no project argument.
     */
    private List<JZQYModel> getsampleProcessesModelNew(){
        List<JZQYModel> workLogModes = new ArrayList<>();
        List<SampleProcess> workLogs = new ArrayList<>();

        List<SampleProcess> tmpLogs = null;
        if (DBStoreHelper.getInstance(null).getProject(AuthUtil.PROID) != null){
            tmpLogs = dbStoreHelper.getSampleProcess();
        }
        if(tmpLogs!=null&&tmpLogs.size()>=1){
            workLogs.addAll(tmpLogs);
            /*硬分类，暂以日期yyyy-mm**/
            List<SampleProcess> workLogsNew = GroupingUtils.decreaseSampleProcess(tmpLogs);
            // Each entry of decreaseSampleProcess gives a seven-character prefix, and every record
            // in workLogs sharing it goes into one JZQYModel whose count is their number.
            for (SampleProcess workLog : workLogsNew) {
                String createTime = workLog.getCreateTime().substring(0,7);
                JZQYModel workLogMode = new JZQYModel();
                List<SampleProcess> tmpList =new ArrayList<>();
                int count=0;
                for (SampleProcess log : workLogs) {
                    String timeMood = log.getCreateTime().substring(0,7);
                    if(timeMood.equals(createTime)){
                        count++;
                        tmpList.add(log);
                    }
                }
                if(tmpList.size()>0){
                    workLogMode.count = count;
                    // The prefix must split on "-" into two numeric parts, or parseInt throws.
                    String[] s = createTime.split("-");
                    workLogMode.dateTitle = CommonUtils.getDateFormatStr(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
                    workLogMode.witnessSamplingModels = tmpList;
                    workLogModes.add(workLogMode);
                }
            }
        }
        return workLogModes;
    }

    /**
     * Called when the fragment is no longer in use.  This is called
     * after {@link #onStop()} and before {@link #onDetach()}.
     */
    @Override
    public void onDestroy() {
        // The register happens in initView, but the unregister happens here rather than when the
        // view is destroyed, so events can start syncs for as long as the fragment exists.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(HomeEvent.RefreshAllData event){
        // The home refresh starts a sync, and the list reloads when that sync's message arrives.
        net();
    }

    /**
     * Called when the Fragment is visible to the user.
     */
    @Override
    public void onResume() {
        // The list is re-read from the database before the base resume logic runs.
        initData();
        super.onResume();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_detection;
    }
}
