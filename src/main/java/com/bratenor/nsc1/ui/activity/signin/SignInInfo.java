/*
 * Shows the sign-in work records stored locally and opens a record's detail screen when a row is
 * tapped. loadQianDaoInfo reads the records from DBStoreHelper once in initView, choosing the
 * query by AuthUtil.ROLETYPE. It turns each record into a HomeListBin, which the adapter then
 * displays. As each row is bound, the record is looked up again by id, and a marker is shown when
 * its local modify state is ADD, MOD or TMP.
 */
package com.bratenor.nsc1.ui.activity.signin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.bin.HomeListBin;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.activity.home.UserSignInExamineActivity;
import com.bratenor.nsc1.ui.base.BaseActivity;
import com.bratenor.nsc1.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SignInInfo extends BaseActivity{
	/**
	 * Row data in display order, so positions here match adapter positions and click positions.
	 */
	private ArrayList<HomeListBin> qianDaoInfoList;
	private  ListView lv;
	private MyListAdapter mlistadapter;

	@Override
	public void initEvents(Bundle savedInstanceState) {}

	@Override
	public void initView(Bundle savedInstanceState) {
		lv = (ListView) findViewById(R.id.lv);
		qianDaoInfoList = new ArrayList<HomeListBin>();
		// The list is filled before the adapter is attached, so the first layout sees every row.
		// This screen does not reload it afterwards.
		loadQianDaoInfo();
		mlistadapter = new MyListAdapter();
		lv.setAdapter(mlistadapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {


				Intent intent = new Intent(SignInInfo.this, UserSignInExamineActivity.class);
				// Passes the id of the tapped row's record as the "id" extra.
				intent.putExtra("id", qianDaoInfoList.get(position).getId());
				startActivity(intent);
			}
		});
	}

	private class MyListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return qianDaoInfoList.size();
		}

		@Override
		public HomeListBin getItem(int position) {
			return qianDaoInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the item id, since these items have no stable id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;
			// Reuses recycled rows: a new row caches its child views in a ViewHolder stored as its
			// tag, and a recycled row reads them back.
			if (convertView == null) {
				holder = new ViewHolder();
				view = View.inflate(SignInInfo.this, R.layout.item_home_listview, null);
				holder.holder_image = (ImageView) view
						.findViewById(R.id.home_item_image);
				holder.holder_title = (TextView) view
						.findViewById(R.id.home_item_text_title);
				holder.holder_time = (TextView) view
						.findViewById(R.id.home_item_text_time);
				holder.weixiazai = (ImageView) view
						.findViewById(R.id.weixiazai);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			showData(position, holder);
			return view;
		}

		private void showData(int position, ViewHolder holder) {
			HomeListBin item = getItem(position);
			holder.holder_image.setSelected(item.isQdType());
			holder.holder_title.setText(item.getTitle());
			holder.holder_time.setText(item.getTime());
			String id = item.getId();
			// Runs one database lookup for each row bound, so scrolling repeats the query for
			// every row that comes into view.
			WorkRecord workRecord = DBStoreHelper.getInstance(null).getWorkRecord(id);
			noDowload(holder,workRecord);
		}

	}

	private void noDowload(ViewHolder holder, WorkRecord workRecord) {
		// A record missing from the store, or one whose state is not ADD, MOD or TMP, hides the
		// marker. The visibility is set in both cases because rows are reused.
		if (workRecord == null) {
			holder.weixiazai.setVisibility(View.GONE);
		}else {
			String localModifyState = workRecord.getLocalModifyState();
			if (localModifyState.equals("ADD")||localModifyState.equals("MOD")||localModifyState.equals("TMP")){
				holder.weixiazai.setVisibility(View.VISIBLE);
			}else {
				holder.weixiazai.setVisibility(View.GONE);
			}
		}

	}

	private void loadQianDaoInfo(){
		List<WorkRecord> shoWorkRecordList = null;
		// Role USER_01 gets getSignRecord, and every other role gets getSignRecord4Home.
		if (AuthUtil.ROLETYPE.equals("USER_01")) {
			shoWorkRecordList = DBStoreHelper.getInstance(this).getSignRecord();
		}else {
			shoWorkRecordList = DBStoreHelper.getInstance(this).getSignRecord4Home();
		}
		if (shoWorkRecordList != null && shoWorkRecordList.size() > 0) {
			for (int i = 0; i < shoWorkRecordList.size(); i++) {
				boolean isType=false;
				// RECORD_05 marks the row image as selected, while RECORD_06 and any other type
				// leave it unselected.
				if (shoWorkRecordList.get(i).getRecordType().equals("RECORD_05")) {
					isType=true;
				}else  if(shoWorkRecordList.get(i).getRecordType().equals("RECORD_06")){
					isType=false;
				}
				// Title, time and id each pass through StringUtil.trim before they are displayed.
				qianDaoInfoList.add(new HomeListBin(
						isType, StringUtil.trim(shoWorkRecordList.get(i).getRecordTitle()), StringUtil
						.trim(shoWorkRecordList.get(i).getCreateTime()),StringUtil.trim(shoWorkRecordList.get(i).getId())));
			}
		}
	}


	/**
	 * The views of one row, cached in that row's tag.
	 */
	class ViewHolder {
		ImageView holder_image;
		TextView holder_title;
		TextView holder_time;
		ImageView weixiazai;
	}

	@Override
	protected String setTopbarTitle() {
		return "签到记录";
	}

	@Override
	public int getContentView() {
		return R.layout.activity_signin;
	}

}
