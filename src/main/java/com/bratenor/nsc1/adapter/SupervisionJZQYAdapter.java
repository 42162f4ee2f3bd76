/*
 * Feeds an ExpandableListView with witness-sampling groups: each JZQYModel is a header row, and
 * its witnessSamplingModels list supplies SampleProcess children. Headers show dateTitle and
 * count. Each child shows a label chosen from its sample state, plus a line built from the day of
 * its creation date and its sample number. setData replaces the list and triggers a redraw, and
 * both row builders reuse recycled views through holder tags.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.model.JZQYModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.http.AuthUtil;

import java.util.List;

/**
 * 功能：见证取样的ExpandableListView的适配器<br/>
 */
public class SupervisionJZQYAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * May be null; getGroupCount then returns zero, so no lookups run.
	 */
	private List<JZQYModel> mListData;

	public SupervisionJZQYAdapter(Context context, List<JZQYModel> listData){
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mListData = listData;
	}

	/**
	 * Null input is ignored, so the old list stays. Otherwise the new list is used by reference
	 * and the rows rebuild.
	 */
	public void setData(List<JZQYModel> listData) {
		if(listData != null){
			mListData = listData;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// A group with a null sample list reports zero children.
		if(mListData != null && mListData.get(groupPosition).witnessSamplingModels != null){
			count = mListData.get(groupPosition).witnessSamplingModels.size();
		}
		return count;
	}

	@Override
	public int getGroupCount() {
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public JZQYModel getGroup(int position) {
		return mListData.get(position);
	}

	@Override
	public SampleProcess getChild(int groupPosition, int childPosition) {
		return mListData.get(groupPosition).witnessSamplingModels.get(childPosition);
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
		JZQYModel model = getGroup(groupPosition);
		StringBuilder strBuilder = new StringBuilder();
		// For dateTitle X and count 3, the header reads X(3条).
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
			convertView = mInflater.inflate(R.layout.item_supervision_jzqy, null, false);
			bodyViewHolder.issueContentTv = (TextView)convertView.findViewById(R.id.issue_content_textvView);//内容
			bodyViewHolder.issuePersonTv = (TextView)convertView.findViewById(R.id.isuue_person_textvView);//人员
			convertView.setTag(bodyViewHolder);
		}else{
			bodyViewHolder = (BodyViewHolder)convertView.getTag();
		}
		final SampleProcess process = getChild(groupPosition, childPosition);
		DBStoreHelper helper = DBStoreHelper.getInstance(null);
		helper.getUser(AuthUtil.USERID);
		// The state is compared with equals, so a null state throws. Only 1 and 2 get their own
		// labels; every other value, including an empty one, falls to the last branch.
		String jcState = process.getSampleProcessState();
		//取样状态：1：待检验，2：防伪通过，其他：防伪不通过
		if(jcState.equals("1")){
			bodyViewHolder.issuePersonTv.setText("待检验");
		}else if(jcState.equals("2")){
			bodyViewHolder.issuePersonTv.setText("防伪通过");
		}else{
			bodyViewHolder.issuePersonTv.setText("防伪不通过");
		}
		// Takes the first ten characters of the creation time and splits them on dashes. With a
		// yyyy-MM-dd prefix, strings[2] is the day, giving text like dd日_<sampleNumber>_见证取样工作.
		// Fewer than ten characters, or fewer than three parts, throws.
		String[] strings=process.getCreateTime().substring(0,10).split("-");
		bodyViewHolder.issueContentTv.setText(strings[2]+"日_"+process.getSampleNumber()+"_见证取样工作");
		return convertView;
	}


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class TopViewHolder {
		TextView titleDateTv;
	}

	/**
	 * issuePersonTv carries the sample-state label, not a person's name.
	 */
	static class BodyViewHolder {
		TextView issueContentTv;
		TextView issuePersonTv;
	}
}
