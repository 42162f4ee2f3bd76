/*
 * Feeds an ExpandableListView with work-record groups: each WorkRecordModel is a header row, and
 * its workRecords list supplies WorkRecord children. Headers show dateTitle and count. Children
 * show the record title, the full creation time, an emptied number field, the recorder's real name
 * looked up through DBStoreHelper, and a not-downloaded icon driven by the local modify state.
 * setData swaps the list and triggers a redraw, and rows are recycled through holder objects kept
 * as view tags.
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

import java.util.List;

/**
 * 功能：工作记录的ExpandableListView的适配器<br/>
 */
public class SupervisionPZRecordAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * May be null; getGroupCount and getChildrenCount then both report zero.
	 */
	private List<WorkRecordModel> mListData;

	public SupervisionPZRecordAdapter(Context context, List<WorkRecordModel> listData){
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mListData = listData;
	}

	/**
	 * Null input is ignored, keeping the current list. A non-null list replaces it by reference
	 * and the rows rebuild.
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
		// A null list, a null group entry and a null workRecords list each count as zero children,
		// so the view has nothing to fetch for them.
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
		return true;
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
		// For dateTitle X and count 2, the header reads X(2条).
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
			convertView = mInflater.inflate(R.layout.item_supervision_pangzhan, null, false);
			bodyViewHolder.verticalBarView = (View)convertView.findViewById(R.id.vertical_bar_view);//竖线
			bodyViewHolder.issueContentTv = (TextView)convertView.findViewById(R.id.issue_content_textvView);//内容
			bodyViewHolder.issueTimeTv = (TextView)convertView.findViewById(R.id.isuue_time_textvView);//时间
			bodyViewHolder.numberTv = (TextView)convertView.findViewById(R.id.number_textvView);//记录编号
			bodyViewHolder.weixiazai = (ImageView) convertView.findViewById(R.id.weixiazai);//未下载
			bodyViewHolder.issuePersonTv = (TextView)convertView.findViewById(R.id.isuue_person_textvView);//人
			convertView.setTag(bodyViewHolder);
		}else{
			bodyViewHolder = (BodyViewHolder)convertView.getTag();
		}
		WorkRecord workRecord = getChild(groupPosition, childPosition);
		bodyViewHolder.issueContentTv.setText(workRecord.getRecordTitle());
		bodyViewHolder.issueTimeTv.setText(workRecord.getCreateTime());
		// Cleared on every bind, so a recycled row never shows a number left over from an earlier
		// record.
		bodyViewHolder.numberTv.setText("");
		// Runs a database lookup on each child bind, mapping the record's user id to the name
		// shown in the person field.
		DBStoreHelper helper = DBStoreHelper.getInstance(mContext);
		String realNameByUserId = helper.getRealNameByUserId(workRecord.getRecordUser());
		bodyViewHolder.issuePersonTv.setText(realNameByUserId);
		noDowload(bodyViewHolder,workRecord);
		return convertView;
	}


	//是否隐藏未下载
	private void noDowload(BodyViewHolder bodyViewHolder,WorkRecord workRecord){
		// ADD, MOD and TMP make the icon visible, and any other value hides it. Setting both ways
		// keeps recycled rows correct. A null state throws on equals.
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
	 * Views are found once per inflated row and reached afterwards through the view tag.
	 */
	static class BodyViewHolder {
		View verticalBarView;
		TextView issueContentTv;
		TextView issueTimeTv;
		TextView issuePersonTv;
		TextView numberTv;
		ImageView weixiazai;
	}
}
