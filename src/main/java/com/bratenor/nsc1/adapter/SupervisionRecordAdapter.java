/*
 * Feeds an ExpandableListView with work-record groups: each WorkRecordModel is a header row, and
 * its workRecords list supplies WorkRecord children. Headers show dateTitle and count. Each child
 * shows a bar icon picked by record type, the title, the creation time from its eleventh character
 * on, an address text parsed from the record's extended info, the recorder's real name from
 * DBStoreHelper, and a not-downloaded icon. setData swaps the list and redraws, and rows are
 * recycled through holder tags.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.model.WorkRecordModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.util.CommonUtils;

import java.util.List;

/**
 * 功能：工作记录的ExpandableListView的适配器<br/>
 */
public class SupervisionRecordAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * May be null; the count methods then return zero.
	 */
	private List<WorkRecordModel> mListData;

	public SupervisionRecordAdapter(Context context, List<WorkRecordModel> listData){
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mListData = listData;
	}

	/**
	 * A null argument is ignored. Otherwise the list is replaced by reference and the view
	 * redraws.
	 */
	public void setData(List<WorkRecordModel> listData) {
		if(listData != null){
			mListData = listData;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// A null list, a null group entry and a null workRecords list each yield zero children, so
		// getChild is never reached for them.
		if(mListData == null){
			return count;
		}
		WorkRecordModel workRecordModel = mListData.get(groupPosition);
		if(workRecordModel == null){
			return count;
		}
		List<WorkRecord> workRecords = workRecordModel.workRecords;
		if(workRecords != null){
			count = workRecords.size();
		}
		return count;
	}

	@Override
	public int getGroupCount() {
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public WorkRecordModel getGroup(int position) {
		return mListData.get(position);
	}

	@Override
	public WorkRecord getChild(int groupPosition, int childPosition) {
		return mListData.get(groupPosition).workRecords.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Group and child ids are plain positions, and they are declared unstable here.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		TopViewHolder topViewHolder;
		if(convertView == null){
			topViewHolder = new TopViewHolder();
			convertView = mInflater.inflate(R.layout.item_supervision_title, null, false);
			topViewHolder.titleDateTv = (TextView)convertView.findViewById(R.id.title_date_textView);//时间标题
			convertView.setTag(topViewHolder);
		}else{
			topViewHolder = (TopViewHolder)convertView.getTag();
		}
		WorkRecordModel model = getGroup(groupPosition);
		StringBuilder strBuilder = new StringBuilder();
		// For dateTitle X and count 4, the header text is X(4条).
		strBuilder.append(model.dateTitle)
				.append("(")
				.append(model.count)
				.append("条)");
		topViewHolder.titleDateTv.setText(strBuilder.toString());
		topViewHolder.titleDateTv.setSelected(isExpanded);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		BodyViewHolder bodyViewHolder;
		if(convertView == null){
			bodyViewHolder = new BodyViewHolder();
			convertView = mInflater.inflate(R.layout.item_supervision_record, null, false);
			// Held as an ImageView so getChildView can set a drawable that depends on the record
			// type.
			bodyViewHolder.verticalBarView = (ImageView)convertView.findViewById(R.id.vertical_bar_view);//竖线
			bodyViewHolder.issueContentTv = (TextView)convertView.findViewById(R.id.issue_content_textvView);//内容
			bodyViewHolder.issueTimeTv = (TextView)convertView.findViewById(R.id.isuue_time_textvView);//时间
			bodyViewHolder.issueStateTv = (TextView)convertView.findViewById(R.id.isuue_state_textvView);//状态
			bodyViewHolder.issuePersonTv = (TextView)convertView.findViewById(R.id.isuue_person_textvView);//人
			bodyViewHolder.weixiazai = (ImageView) convertView.findViewById(R.id.weixiazai);//未下载
			convertView.setTag(bodyViewHolder);
		}else{
			bodyViewHolder = (BodyViewHolder)convertView.getTag();
		}
		WorkRecord workRecord = getChild(groupPosition, childPosition);
		//巡检、安检、其他记录各用不同的竖条图标
		if(workRecord.getRecordType().equals("RECORD_01")){
			bodyViewHolder.verticalBarView.setImageResource(R.drawable.xun1_03);
		}else if(workRecord.getRecordType().equals("RECORD_03")){
			bodyViewHolder.verticalBarView.setImageResource(R.drawable.an1_03);
		}else if(workRecord.getRecordType().equals("RECORD_04")){
			bodyViewHolder.verticalBarView.setImageResource(R.drawable.qita1);
		}
		
		bodyViewHolder.issueContentTv.setText(workRecord.getRecordTitle());
		// Drops the first ten characters of the creation time. Exactly ten characters leaves empty
		// text, and fewer throws.
		bodyViewHolder.issueTimeTv.setText(workRecord.getCreateTime().substring(10));
		// The state field shows address text that CommonUtils extracts from the JSON in the
		// record's extendInfo.
		bodyViewHolder.issueStateTv.setText(CommonUtils.getAddressTextFromJson(workRecord.getExtendInfo()));
		// The database is queried on each child bind to turn the record's user id into the
		// displayed name.
		DBStoreHelper helper = DBStoreHelper.getInstance(mContext);
		String realNameByUserId = helper.getRealNameByUserId(workRecord.getRecordUser());
		bodyViewHolder.issuePersonTv.setText(realNameByUserId);
		noDowload(bodyViewHolder,workRecord);	//隐藏未下载小图标
		return convertView;
	} 


	//是否隐藏未下载
	private void noDowload(BodyViewHolder bodyViewHolder,WorkRecord workRecord){
		// ADD, MOD and TMP show the icon, and other values hide it. A null state throws on equals.
		String localModifyState = workRecord.getLocalModifyState();
		if(localModifyState.equals("ADD") || localModifyState.equals("MOD") || localModifyState.equals("TMP")){
			bodyViewHolder.weixiazai.setVisibility(View.VISIBLE);
		}else{
			bodyViewHolder.weixiazai.setVisibility(View.GONE);
		}	
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class TopViewHolder {
		TextView titleDateTv;
	}

	/**
	 * verticalBarView is an ImageView, since its drawable changes per row.
	 */
	static class BodyViewHolder {
		ImageView verticalBarView;
		TextView issueContentTv;
		TextView issuePersonTv;
		TextView issueTimeTv;
		TextView issueStateTv;
		ImageView weixiazai;
	}
}
