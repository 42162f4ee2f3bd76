/*
 * Shows the current user's acceptance ("YanShou") processes for the current project in an
 * expandable list, one group per calendar day. initData pulls processes from the local store.
 * getprocessModelsNew groups them by the first ten characters of their create time into
 * ProcessModel entries that carry a count and a formatted title. These are fed to a lazily created
 * adapter. Tapping a child opens the review activity with the process and an EDIT_TYPE code.
 * Pull-to-refresh, a RecordEvent of type 4 and RefreshAllData all rerun the same load.
 */
package com.bratenor.nsc1.ui.fragment.Supervision;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.SuperYanShouAdapter;
import com.bratenor.nsc1.api.model.ProcessModel;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.RecordEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.supervision.SupervisionYSReviewActivity;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SupervisionYanShouFragment extends BaseFragment {

	private ExpandableListView supervisionListView;
	/**
	 * Created on the first non-empty load and reused through setData afterwards, so it stays null
	 * until some data has been shown.
	 */
	private SuperYanShouAdapter yanShouAdapter;
	private SwipeRefreshLayout swipeRefreshLayoyut;
	/**
	 * Arguments are attached only for a non-null bundle; otherwise getArguments stays null.
	 */
	public static SupervisionYanShouFragment newInstance(Bundle bundle) {
		SupervisionYanShouFragment instance = new SupervisionYanShouFragment();
		if (bundle != null) {
			instance.setArguments(bundle);
		}
		return instance;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Paired with the unregister in onDestroy; while registered, the onEvent methods below
		// reload the list.
		EventBus.getDefault().register(this);
		supervisionListView = (ExpandableListView)rootView.findViewById(R.id.super_listview);
		rootView.findViewById(R.id.construct_image).setVisibility(View.GONE);
		swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
		swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light);
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {

		// Uses the views found in initView, so that method must have run first.
		supervisionListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(mContext,SupervisionYSReviewActivity.class);
				// Clicks reach here only once the adapter has groups, so yanShouAdapter is
				// non-null at this point.
				final Process slectedProcess = yanShouAdapter.getChild(groupPosition,childPosition);
				intent.putExtra("INTENT_YS_DATA",slectedProcess);
				//  将   EDIT_TYPE传递 onactivity中获取
				if (!slectedProcess.getLocalModifyState().equals("")) {
					// A non-empty local modify state picks 102 for stage 1 and 103 for stages 402
					// or 5; any other stage sends no EDIT_TYPE extra at all.
					if (slectedProcess.getProcessStage() == 1) {
						intent.putExtra("EDIT_TYPE", 102);
					} else if (slectedProcess.getProcessStage() == 402||slectedProcess.getProcessStage()==5) {  // 需要注意  402、5对应的edittype都是103
						intent.putExtra("EDIT_TYPE", 103);
					}
				}else {
					// An empty local modify state always opens in mode 101.
					intent.putExtra("EDIT_TYPE", 101);
				}
				startActivity(intent);
				// Returning true marks the click as consumed.
				return true;
			}
		});

		swipeRefreshLayoyut.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		initData();
	}

	/**
	 * An empty or failed load clears whatever an existing adapter shows.
	 * The refresh spinner is stopped either way.
	 */
	private void initData(){
		List<ProcessModel> processModels = getprocessModelsNew();
		if(processModels!=null && !processModels.isEmpty()) {
			if (yanShouAdapter == null) {
				yanShouAdapter = new SuperYanShouAdapter(mContext, processModels);
				supervisionListView.setAdapter(yanShouAdapter);
			} else {
				yanShouAdapter.setData(processModels);
			}
		} else if (processModels != null && yanShouAdapter != null) {
			yanShouAdapter.setData(processModels);
		}
		swipeRefreshLayoyut.setRefreshing(false);
	}

	private List<ProcessModel> getprocessModelsNew(){
		List<ProcessModel> models = new ArrayList<>();
		List<Process> dataCaches = new ArrayList<>();
		try {
			// Reads the processes for the logged-in project and user; the third argument 3 is
			// passed through unchanged.
			List<Process> processLists = dbStoreHelper.getSuperYanShouProcessListNew(AuthUtil.PROID, AuthUtil.USERID, 3);
			if (processLists != null && processLists.size() >= 1) {
				dataCaches.addAll(processLists);
				// Each process returned here supplies one day key, and every process in the full
				// cached list whose create time starts with that key is collected under it.
				List<Process> unicdate = GroupingUtils.decreaseProcess(processLists,1);
				for (Process unic: unicdate ) {
					// For a create time shaped "yyyy-MM-dd HH:mm:ss", this keeps "yyyy-MM-dd".
					String date = unic.getCreateTime().substring(0,10);
					ProcessModel processModel = new ProcessModel();
					List<Process> tempList = new ArrayList<>();
					int coun = 0;
					String datetemp = null;
					for (Process listdata: dataCaches) {
						String listdatetemp = listdata.getCreateTime();
						String listdatetemp2 = listdatetemp.substring(0,10);
						if(listdatetemp2.equals(date)){
							coun++;
							tempList.add(listdata);
							// Ends as the last matching full create time; only its date part is
							// used, which equals the key.
							datetemp = listdatetemp;
						}
					}
					if(tempList.size()>0){
						processModel.count = coun;
						// Splitting "yyyy-MM-dd HH:mm:ss" on the space and then on "-" gives year,
						// month and day as ints; parseInt drops leading zeros, so "07" becomes 7.
						String Ztime = datetemp.split(" ")[0];
						int x = Integer.parseInt(Ztime.split("-")[0]);
						int y = Integer.parseInt(Ztime.split("-")[1]);
						int z = Integer.parseInt(Ztime.split("-")[2]);
						processModel.dateTitle = CommonUtils.getDateFormatStr(x, y,z);
						processModel.processes = tempList;
						models.add(processModel);
					}
				}
			}
		}catch (Exception e){
			// Any exception while querying or parsing, such as a create time shorter than ten
			// characters or a non-numeric part, yields an empty list, and initData then clears the
			// adapter with it.
			return new ArrayList<>();
		}
		return models;
	}


	public void onEvent(RecordEvent.UpdateProcessListEvent event){
		// Only update events of type 4 trigger a reload; other types are ignored.
		if(event!=null && event.type==4){
			initData();
		}
	}

	public void onEvent(HomeEvent.RefreshAllData ints){
		initData();
	}

	@Override
	public void onDestroy() {
		// Stops event delivery before the fragment is torn down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	@Override
	public int getContentView() {
		return R.layout.fragment_construct_yanshou;
	}
}
