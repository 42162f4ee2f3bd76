/*
 * Feeds an ExpandableListView with process groups: each ProcessModel in the list is one header
 * row, and its processes list supplies the child rows. Headers show the group's dateTitle and
 * count. Each child row shows a time limit in hours, the title, the creation time from its
 * eleventh character on, a stage label, a background color chosen by process type and stage, and a
 * not-downloaded icon driven by the local modify state. setData swaps the whole list and asks the
 * view to redraw. Both row builders reuse recycled views through holder objects stored as the view
 * tag.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.model.ProcessModel;
import com.bratenor.nsc1.db.model.Process;
import com.bratenor.nsc1.util.CommonUtils;
import com.bratenor.nsc1.util.Utils;

import java.util.List;

/**
 * 功能：跟踪督办的ExpandableListView的适配器<br/>
 */
public class SupervisionFllowupAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * May be null when passed to the constructor; getGroupCount then returns zero, so the list
	 * asks for no group or child.
	 */
	private List<ProcessModel> mListData;

	public SupervisionFllowupAdapter(Context context, List<ProcessModel> listData){
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mListData = listData;
	}

	/**
	 * A null argument is ignored, so the previous list stays on screen and no redraw is requested.
	 * Otherwise the new list is kept by reference and the rows are rebuilt from it.
	 */
	public void setData(List<ProcessModel> listData) {
		if(listData != null){
			mListData = listData;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose processes list is null counts as having no children, so the list has no
		// child rows to request for it.
		int count = 0;
		if(mListData != null && mListData.get(groupPosition).processes != null){
			count = mListData.get(groupPosition).processes.size();
		}
		return count;
	}

	@Override
	public int getGroupCount() {
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public ProcessModel getGroup(int position) {
		return mListData.get(position);
	}

	@Override
	public Process getChild(int groupPosition, int childPosition) {
		return mListData.get(groupPosition).processes.get(childPosition);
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
			// Inflated with no parent; the list attaches the row itself. The holder saved as the
			// tag lets recycled rows skip findViewById.
			convertView = mInflater.inflate(R.layout.item_supervision_title, null, false);
			topViewHolder.titleDateTv = (TextView)convertView.findViewById(R.id.title_date_textView);//时间标题
			convertView.setTag(topViewHolder);
		}else{
			topViewHolder = (TopViewHolder)convertView.getTag();
		}
		ProcessModel model = getGroup(groupPosition);
		StringBuilder strBuilder = new StringBuilder();
		// For dateTitle X and count 5, the header text is X(5条).
		strBuilder.append(model.dateTitle)
				.append("(")
				.append(model.count)
				.append("条)");
		topViewHolder.titleDateTv.setText(strBuilder.toString());
		// Selected state follows expansion, so any selected-state styling on the header text
		// tracks whether the group is open.
		topViewHolder.titleDateTv.setSelected(isExpanded);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		BodyViewHolder bodyViewHolder;
		if(convertView == null){
			bodyViewHolder = new BodyViewHolder();
			convertView = mInflater.inflate(R.layout.item_list_daiban, null, false);
			bodyViewHolder.timeLimitTv = (TextView)convertView.findViewById(R.id.time_limit_tv);//时限
			bodyViewHolder.titleTv = (TextView)convertView.findViewById(R.id.title_tv);//标题
			bodyViewHolder.timeTv = (TextView)convertView.findViewById(R.id.time_tv);//创建时间
			bodyViewHolder.stateTv = (TextView)convertView.findViewById(R.id.state_tv);//流程阶段
			bodyViewHolder.rv = (LinearLayout) convertView.findViewById(R.id.rv);
			bodyViewHolder.weixiazai = (ImageView) convertView.findViewById(R.id.weixiazai);//未下载小图标
			convertView.setTag(bodyViewHolder);
		}else{
			bodyViewHolder = (BodyViewHolder)convertView.getTag();
		}
		final Process process = getChild(groupPosition, childPosition);
		// Hours remaining until the required end time, as computed by Utils. The H suffix turns 12
		// into 12H.
		long interval = Utils.getTimeInterval(process.getRequiredEndTime());
		bodyViewHolder.timeLimitTv.setText(interval+"H");
		bodyViewHolder.titleTv.setText(process.getProcessTitle());
		// Drops the first ten characters of the creation time and keeps the rest. A string of
		// exactly ten characters gives empty text, and a shorter one throws.
		bodyViewHolder.timeTv.setText(process.getCreateTime().substring(10));	
		// This label is only a default: zhiXing below overwrites stateTv for every row, and uses a
		// different lookup for type 3.
		bodyViewHolder.stateTv.setText(CommonUtils.getProcessStageName(process.getProcessStage()));
		zhiXing(bodyViewHolder,process);	//待办条目的显示处理
		noDowload(bodyViewHolder,process);
		return convertView;
	}

	/**
	 * 功能：待办条目的显示处理<br/>
	 *
	 */
	private void zhiXing(BodyViewHolder bodyViewHolder,Process process) {
		// Type 3 processes take their label from getYsProcessStage and always get a white
		// background. Other types use getProcessStageName, and only the 待复查 stage gets the #ffdea7
		// background. Each branch sets a color, so a recycled row never keeps the previous row's
		// background.
		String state = null; 
		if(process.getProcessType() ==3){			//预审流程
			state = CommonUtils.getYsProcessStage(process.getProcessStage());
			bodyViewHolder.stateTv.setText(state);
			bodyViewHolder.rv.setBackgroundColor(Color.parseColor("#ffffff"));
		}else{					//普通流程
			state = CommonUtils.getProcessStageName(process.getProcessStage());
			bodyViewHolder.stateTv.setText(state);
			// state must be non-null here, because equals is called on it.
			if(state.equals("待复查")){
				bodyViewHolder.rv.setBackgroundColor(Color.parseColor("#ffdea7"));
			}else{
				bodyViewHolder.rv.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		}

		
	}

	/**
	 * 功能：显示未下载小图标<br/>
	 * 
	 */
	private void noDowload(BodyViewHolder bodyViewHolder,Process process) {
		// ADD, MOD and TMP show the icon, and any other value hides it. Both branches set
		// visibility, so a recycled row does not carry over the last state. A null state throws on
		// equals.
		String localModifyState = process.getLocalModifyState();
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
	 * Child views are found once when the row is inflated and then reached through the tag. rv is
	 * the row container whose background zhiXing colors.
	 */
	static class BodyViewHolder {
		TextView timeLimitTv;
		TextView titleTv;
		TextView timeTv;
		TextView stateTv;
		LinearLayout rv;
		ImageView weixiazai;
	}
}
