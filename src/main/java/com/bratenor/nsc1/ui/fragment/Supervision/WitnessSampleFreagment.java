/*
 * Lists witness-sampling records for the current project in an expandable list grouped by month,
 * and offers a button for creating new ones. initView loads the current user once.
 * getProcessModelNew uses that user's name to query records and buckets them by the "yyyy-MM"
 * prefix of their create time into JZQYModel groups. initData hands those groups to a lazily
 * created adapter. Tapping a record opens the same creation activity in edit mode 103 or preview
 * mode 101, decided by who created it and its local modify state.
 */
package com.bratenor.nsc1.ui.fragment.Supervision;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.SupervisionJZQYAdapter;
import com.bratenor.nsc1.api.model.JZQYModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.JZQYEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.duban.CreateJZQY;
import com.bratenor.nsc1.ui.base.BaseFragment;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.GroupingUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WitnessSampleFreagment extends BaseFragment {

	private ExpandableListView dubanListView;
	private SupervisionJZQYAdapter recordAdapter;
	private SwipeRefreshLayout swipeRefreshLayoyut;
	/**
	 * Read once in initView; if it is null, no query runs and every load returns an empty list.
	 */
	private User user;

	@Override
	public void initView(Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
		dubanListView = (ExpandableListView) rootView.findViewById(R.id.duban_list_view);
		swipeRefreshLayoyut = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoyut);
		// Opens the creation activity with no extras, so it starts without an ID or EDIT_TYPE.
		ImageView addJzqyImageView = (ImageView) rootView.findViewById(R.id.add_jzqy_iv);
		addJzqyImageView.setVisibility(View.VISIBLE);
		addJzqyImageView.setImageResource(R.drawable.tianjia_03);
		addJzqyImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, CreateJZQY.class);
						mContext.startActivity(intent);
					}
				});
		// Loaded only here, so a user stored after this point is not seen until the view is
		// rebuilt.
		user = DBStoreHelper.getInstance(null).getUser(AuthUtil.USERID);
		swipeRefreshLayoyut.setColorSchemeResources(android.R.color.holo_red_light,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light);
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {
		dubanListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,long id) {
				SampleProcess sampleProcess = recordAdapter.getChild(groupPosition,childPosition);
				Intent intent = new Intent(mContext, CreateJZQY.class);
				// Compares the record's creator name against the current user id; mode 103 needs
				// both ownership and a local state of "ADD" or "MOD", and every other combination
				// previews with 101.
				boolean userFlag = sampleProcess.getCreateUserName().equals(AuthUtil.USERID);  // true 表示是我创建的记录
				boolean editFlag = sampleProcess.getLocalModifyState().equals("ADD") || sampleProcess.getLocalModifyState().equals("MOD") ? true : false;
				if (userFlag) {
					if (editFlag) {
						intent.putExtra("EDIT_TYPE", 103); // 编辑
					} else {
						intent.putExtra("EDIT_TYPE", 101); //预览
					}
				} else {
					intent.putExtra("EDIT_TYPE", 101);   //预览
				}
				// Fetches the same child as sampleProcess and passes only its id, so the activity
				// identifies the record by ID.
				intent.putExtra("ID", recordAdapter.getChild(groupPosition,childPosition).getId());
				startActivity(intent);
				return  true;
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

	private void initData(){
		List<JZQYModel> record = getProcessModelNew();
		// An empty result leaves an existing adapter showing its previous groups; the spinner is
		// stopped in both cases.
		if(record!=null && !record.isEmpty()) {
			if(recordAdapter==null) {
				recordAdapter = new SupervisionJZQYAdapter(mContext, record);
				dubanListView.setAdapter(recordAdapter);
			}else{
				recordAdapter.setData(record);
			}
		}
		swipeRefreshLayoyut.setRefreshing(false);
	}

	private List<JZQYModel> getProcessModelNew() {
		List<JZQYModel> models = new ArrayList<>();
		List<SampleProcess> dataCaches = new ArrayList<>();
		List<SampleProcess>  processs = null;
		// Queries only when the project exists locally and the user was found, keyed by the user's
		// login name rather than the id.
		if (DBStoreHelper.getInstance(null).getProject(AuthUtil.PROID) != null&&user!=null){
			processs = dbStoreHelper.getSampleProcess(AuthUtil.PROID,user.getUserName());//需要传登录名
		}
		if (processs != null &&processs.size() >= 1) {
			dataCaches.addAll(processs);
			// Each returned record supplies one month key; every record in the full list with that
			// month prefix is grouped under it.
			List<SampleProcess> unicdate = GroupingUtils.decreaseSampleProcess(processs);
			for (SampleProcess unic: unicdate ) {
				// For a create time shaped "yyyy-MM-dd ...", this keeps "yyyy-MM", so grouping is
				// by month and not by day.
				String date = unic.getCreateTime().substring(0, 7);  //按月
				JZQYModel jzqyModel = new JZQYModel();
				List<SampleProcess> tempList = new ArrayList<>();
				int coun = 0;
				for (SampleProcess listdata : dataCaches) {
					String listdatetemp2 = listdata.getCreateTime().substring(0, 7);
					if (listdatetemp2.equals(date)) {
						coun++;
						tempList.add(listdata);
					}
				}
				if (tempList.size() > 0) {
					jzqyModel.count = coun;
					// A key "yyyy-MM" splits into year and month ints, which go to the
					// two-argument formatter, so the title has no day.
					String[] times = date.split("-");
					jzqyModel.dateTitle = CommonUtils.getDateFormatStr(Integer.parseInt(times[0]), Integer.parseInt(times[1]));
					jzqyModel.witnessSamplingModels = tempList;
					models.add(jzqyModel);
				}
			}
		}
		return models;
	}


	/**
	 * Every record update reloads the list, whatever the event carries.
	 */
	public void onEvent(JZQYEvent.UpdateJZQYRecordEvent event){
		initData();
	}

	/**
	 * A global refresh reloads the list as well.
	 */
	public void onEvent(HomeEvent.RefreshAllData ints){
		initData();
	}

	@Override
	public void onDestroy() {
		// Stops event delivery before the fragment is torn down, matching the register call in
		// initView.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_supervision_duban;
	}
}
