/*
 * Shows a read-only summary of an inspection process passed in the intent under "ProcessId". The
 * header comes from the project, the total record and the user who created it. Below it is a list
 * of that process's inspection records, grouped by parent inspection item name.
 * getInspectProcessRecordModelNew parses the total record's JSON into models and loads each
 * referenced record. It groups the records by parent name in sorted order, using "其他" when the
 * name is missing, and puts the current user's records first in each group. MyBigListView renders
 * one row per group, each with a nested SummarySmallForMajor list. The activity is registered on
 * EventBus from initView until onDestroy, and both refresh events rebuild the groups.
 */
package com.bratenor.nsc1.ui.activity.engineering_inspection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.adapter.SummarySmallForMajor;
import com.bratenor.nsc1.api.model.InspectProcessRecordModel;
import com.bratenor.nsc1.api.model.InspectTotalRecordModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectTotalRecord;
import com.bratenor.nsc1.db.model.Project;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.event.HomeEvent;
import com.bratenor.nsc1.event.InspectEvent;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.InspectUtils;
import com.bratenor.nsc1.views.ListViewForScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MajorSummaryActivity extends BaseActivity implements View.OnClickListener {

	private FrameLayout back_btn;
	private InspectProcess inspectProcess;
	private TextView top_title, pro_name, user_name, time_tv, weather_tv, state;
	private EditText desc;
	private MyBigListView myBigListView;
	private ListViewForScrollView summaryLayout;
	private ImageView agreeIv;
	private ImageView disagreeIv;
	/**
	 * Grouped models shown by MyBigListView. It is null when there is no process or no process ID.
	 */
	private List<InspectProcessRecordModel> inspectProcessRecordModelNew ;
	/**
	 * Models parsed from the total record's JSON. Each one names a record ID and carries its item
	 * info.
	 */
	private List<InspectTotalRecordModel> list;
	@Override
	public int getContentView() {
		return R.layout.activity_majordomo_summary;
	}

	@Override
	public void initView(Bundle savedInstanceState) {

		// Registration here pairs with the unregister in onDestroy, and it is what lets the
		// onEvent methods receive refresh events.
		EventBus.getDefault().register(this);

		// Despite its key, the "ProcessId" extra carries the whole InspectProcess object.
		inspectProcess = (InspectProcess) getIntent().getSerializableExtra("ProcessId");
		summaryLayout = (ListViewForScrollView) findViewById(R.id.summary_layout);
		TextView topbar_title = (TextView) findViewById(R.id.topbar_title);
		back_btn = (FrameLayout) findViewById(R.id.back_btn);
		top_title = (TextView) findViewById(R.id.top_title);
		pro_name = (TextView) findViewById(R.id.pro_name);
		user_name = (TextView) findViewById(R.id.user_name);
		time_tv = (TextView) findViewById(R.id.time_tv);
		weather_tv = (TextView) findViewById(R.id.weather_tv);
		state = (TextView) findViewById(R.id.state);
		desc = (EditText) findViewById(R.id.desc);
		agreeIv = (ImageView) findViewById(R.id.agree_iv);
		disagreeIv = (ImageView) findViewById(R.id.disagree_iv);
		desc.setEnabled(false);
		agreeIv.setVisibility(View.GONE);
		disagreeIv.setVisibility(View.GONE);
		topbar_title.setText("一键汇总");
		if (inspectProcess != null) {
			Project project = dbStoreHelper.getProject(inspectProcess.getProId());
			if (project != null) {
				pro_name.setText(project.getProjectName());
			}
			InspectTotalRecord inspectTotalRecord = dbStoreHelper.getInspectTotalRecordByProcessId(inspectProcess.getID());
			if (inspectTotalRecord != null) {

				time_tv.setText(inspectTotalRecord.getCreateTime());
				desc.setText(inspectTotalRecord.getInspectTotalDesc());
				desc.setEnabled(false);
				User user = dbStoreHelper.getUser(inspectTotalRecord.getCreateUserName());
				if (user != null) {
					user_name.setText(user.getRealName());
				}

			} else {

				agreeIv.setVisibility(View.GONE);
				disagreeIv.setVisibility(View.GONE);
			}

			// Expects createTime to be shaped like year-month-day, then a space and the time.
			// Splitting on "-" gives the month at index 1 and "day time" at index 2, and splitting
			// that on a space gives the day. For example, the parts "05" and "07 09:30" give
			// ">>05月07日" followed by the inspection name.
			String[] strings = inspectProcess.getCreateTime().split("-");
			String s = strings[1];
			String[] strings1 = strings[2].split(" ");
			String s1= strings1[0];

			top_title.setText(">>" +s+"月"+ s1+"日"+ inspectProcess.getInspectName());

		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		initData();
	}

	/**
	 * Each call builds a new outer adapter from freshly grouped data. When the grouping returns
	 * null, no adapter is set and any adapter already set stays in place.
	 */
	private void initData() {
		 inspectProcessRecordModelNew = getInspectProcessRecordModelNew();
		if (inspectProcessRecordModelNew != null) {
			summaryLayout.setFocusable(false);
			myBigListView = new MyBigListView();
			summaryLayout.setAdapter(myBigListView);
		}
	}

	@Override
	public void initEvents(Bundle savedInstanceState) {
		back_btn.setOnClickListener(this);
		disagreeIv.setOnClickListener(this);
		agreeIv.setOnClickListener(this);
	}

//匹配数据
	protected List<InspectProcessRecordModel> getInspectProcessRecordModelNew() {
		// Returns null when the process or its ID is missing, and an empty list when no stored
		// record matches.
		if (inspectProcess != null && inspectProcess.getID() != null) {
			List<InspectProcessRecordModel> inspectProcessRecordModels = new ArrayList<>();

			List<String> userIds = new ArrayList<>();
			String unitName = AuthUtil.USERID;
			userIds.add(unitName);
			List<InspectProcessRecord> inspectProcessRecords = new ArrayList<>();//所有的数据
			InspectTotalRecord inspectTotalRecords = DBStoreHelper.getInstance(mContext).getInspectTotalRecordByProcessId(inspectProcess.getID());
			if (inspectTotalRecords != null) {
				String inspectionIotalInfo = inspectTotalRecords.getInspectIotalInfo();
				// Gson turns the stored JSON string into the model list. Each matched record's
				// inspect info is then overwritten in memory with the item info from its model.
				list = new Gson().fromJson(inspectionIotalInfo, new TypeToken<List<InspectTotalRecordModel>>() {}.getType());
				if(list!=null&&list.size()>0){
					for (InspectTotalRecordModel inspectTotalRecordModel:list
							) {
						String recordId = inspectTotalRecordModel.getRecordId();
						InspectProcessRecord inspectProcessRecord =  dbStoreHelper.getInspectProcessRecord(recordId);
						// Record IDs with no matching database row are skipped.
						if(inspectProcessRecord!=null){
							inspectProcessRecords.add(inspectProcessRecord);
							inspectProcessRecord.setInspectInfo(inspectTotalRecordModel.getInspectItemInfo());
						}
					}

				}
			}

			if (inspectProcessRecords.size() < 1) {
				return inspectProcessRecordModels;
			} else {

				// The TreeSet removes duplicate names and sorts them. For example, records under
				// "B", "A" and "B" give the groups "A" then "B".
				Set<String> dates = new TreeSet<>();//分组标题
				for (InspectProcessRecord inspectRecord : inspectProcessRecords) {
					String inspectItemId = inspectRecord.getInspectItemId();
					String inspectName = InspectUtils.getParentInspectName(dbStoreHelper.getInspectItem(inspectItemId));
					if(!TextUtils.isEmpty(inspectName)){
						dates.add(inspectName);
					}else{
						dates.add("其他");
					}
				}

				if (dates.size() > 0) {
					for (String date : dates) {
						List<InspectProcessRecord> recordsbooks = new ArrayList<>();
						InspectProcessRecordModel inspectProcesRecordModel = new InspectProcessRecordModel();
						// Assigns each record to the current group by the same rule as the first
						// pass: a missing item or an empty parent name counts as "其他".
						for (InspectProcessRecord inspectProcessRecord1 : inspectProcessRecords) {
							String inspectItemId = inspectProcessRecord1.getInspectItemId();
							InspectItem inspectItem = dbStoreHelper.getInspectItem(inspectItemId);
							if (inspectItem != null) {
								String parentName = InspectUtils.getParentInspectName(inspectItem);
								if (date.equals(TextUtils.isEmpty(parentName) ? "其他" : parentName)) {
									recordsbooks.add(inspectProcessRecord1);
								}
							}else{
								if(date.equals("其他")){
									recordsbooks.add(inspectProcessRecord1);
								}
							}
						}
						inspectProcesRecordModel.dateTitle = date;
						if(recordsbooks.size()>0){
							// Stable partition: the current user's records come first, then those
							// of other users or of unknown users, each part keeping its original
							// order.
							List<InspectProcessRecord> myUserRecord = new ArrayList<>();//我的记录
							List<InspectProcessRecord> userRecord = new ArrayList<>();
							for (InspectProcessRecord inspectProcessRecord1:recordsbooks
									){
								String inspectUserId = inspectProcessRecord1.getInspectUserId();
								User user = DBStoreHelper.getInstance(mContext).getUser(inspectUserId);
								if(user!=null){
									if(user.getId().equals(AuthUtil.USERID)){
										myUserRecord.add(inspectProcessRecord1);
									}else{
										userRecord.add(inspectProcessRecord1);
									}
								}else{
									userRecord.add(inspectProcessRecord1);
								}
							}
							recordsbooks.clear();
							recordsbooks.addAll(myUserRecord);
							recordsbooks.addAll(userRecord);
						}
						inspectProcesRecordModel.inspectProcesRecords = recordsbooks;
						inspectProcesRecordModel.count = recordsbooks.size();
						inspectProcessRecordModels.add(inspectProcesRecordModel);

					}
				}
				return inspectProcessRecordModels;
			}
		}
		return null;
	}
//点击事件
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.disagree_iv:

				Toast.makeText(mContext, "不同意，请及时与相关巡检员联系", Toast.LENGTH_SHORT).show();
				break;
			case R.id.agree_iv:

				Toast.makeText(mContext, "同意", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/**
	 * Outer list with one row per group. getItem and getItemId are not used for lookup and return
	 * null and 0.
	 */
	public class MyBigListView extends BaseAdapter {

		@Override
		public int getCount() {
			 if(inspectProcessRecordModelNew!=null){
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
			ViewHolder viewHolder;

			// A recycled row reuses its ViewHolder, so the views are looked up only once per
			// inflated row.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(MajorSummaryActivity.this, R.layout.item_summary_big, null);
				viewHolder.title = (TextView) convertView.findViewById(R.id.title);
				viewHolder.small_lv = (ListViewForScrollView) convertView.findViewById(R.id.small_lv);//小ListView
				convertView.setTag(viewHolder);
			} else {

				viewHolder = (ViewHolder) convertView.getTag();
			}
			InspectProcessRecordModel inspectProcessRecordModel = inspectProcessRecordModelNew.get(position);
			viewHolder.title.setText(inspectProcessRecordModel.dateTitle);
			//获取该分组下的record数据
			List<InspectProcessRecord> inspectProcessRecords = inspectProcessRecordModel.inspectProcesRecords;

			// A group with no records hides its title.
			if (inspectProcessRecords.size() < 1) {
				viewHolder.title.setVisibility(View.GONE);//标题
			} else {
				viewHolder.title.setVisibility(View.VISIBLE);
			}
			//获取具体巡检项的数据
			SummarySmallForMajor smallForMajor = new SummarySmallForMajor(inspectProcessRecords, mContext, summaryLayout,inspectProcessRecordModel.dateTitle);
			viewHolder.small_lv.setFocusable(false);
			viewHolder.small_lv.setAdapter(smallForMajor);

			return convertView;
		}

		class ViewHolder {
			TextView title;
			ListViewForScrollView small_lv;

		}
	}
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Both refresh events rerun initData, which regroups the records and sets a new adapter.
	 */
	public void onEvent(HomeEvent.RefreshAllData event) {
		initData();
	}

	public void onEvent(InspectEvent.RefreshProcessSummaryData event) {
		initData();
	}

}
