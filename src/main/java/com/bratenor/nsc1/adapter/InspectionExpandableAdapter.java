/*
 * Shows inspection processes in an expandable list, with one group per InspectProcessModel and one
 * child per element of its inspectProcess list. Group headers show a date title and count. Child
 * rows show the process start month and day, its name and a state label from InspectStateUtils. A
 * constructor flag picks one of two divider images for every child row. Views are reused through
 * holders kept in each view's tag.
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
import com.bratenor.nsc1.api.model.InspectProcessModel;
import com.bratenor.nsc1.db.model.InspectProcess;
import com.bratenor.nsc1.util.InspectStateUtils;

import java.util.List;

public class InspectionExpandableAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	private List<InspectProcessModel> mListData;
	/**
	 * Fixed at construction. True selects the xiantiao2_03 drawable for every child row and false
	 * selects xiantiao1_03.
	 */
	private boolean flag = false;

	public InspectionExpandableAdapter(Context context, List<InspectProcessModel> listData, boolean flag) {
		super();
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mListData = listData;
		this.flag = flag;
	}

	/**
	 * A null list is ignored. Otherwise the reference is swapped and the list view is told to
	 * rebuild.
	 */
	public void setData(List<InspectProcessModel> listData) {
		if (null != listData) {
			this.mListData = listData;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getChildrenCount(int position) {
		// A missing list, a null group or a null process list each yields zero children.
		if (null == mListData) {
			return 0;
		}
		InspectProcessModel m = mListData.get(position);
		if (null == m) {
			return 0;
		}
		if (null == m.inspectProcess) {
			return 0;
		}
		return m.inspectProcess.size();
	}

	@Override
	public int getGroupCount() {
		return null == mListData ? 0 : mListData.size();
	}

	@Override
	public InspectProcessModel getGroup(int position) {
		return mListData.get(position);
	}

	@Override
	public InspectProcess getChild(int groupPosition, int childPosition) {
		// Relies on the counts above, and does not check for null itself.
		return mListData.get(groupPosition).inspectProcess.get(childPosition);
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
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TopViewHolder topViewHolder;
		if (null == convertView) {
			topViewHolder = new TopViewHolder();
			convertView = mInflater.inflate(R.layout.item_supervision_title, null, false);
			topViewHolder.titleDateTv = (TextView) convertView.findViewById(R.id.title_date_textView);
			convertView.setTag(topViewHolder);
		} else {
			topViewHolder = (TopViewHolder) convertView.getTag();
		}
		// Header text is the date title followed by the count in parentheses. The header is
		// selected only while the group is expanded.
		InspectProcessModel m = getGroup(groupPosition);
		String title = m.dateTitle+"("+m.count+"条)";
		topViewHolder.titleDateTv.setText(title);
		topViewHolder.titleDateTv.setSelected(isExpanded);

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		BodyViewHolder bodyViewHolder;
		if (null == convertView) {
			bodyViewHolder = new BodyViewHolder();
			convertView = mInflater.inflate(R.layout.item_inspectprocess, null, false);

			bodyViewHolder.issueContentTv = (TextView) convertView.findViewById(R.id.inspectprocessname);
			bodyViewHolder.weixiazai = (TextView) convertView.findViewById(R.id.weixiazai);
			bodyViewHolder.xiantiao = (ImageView) convertView.findViewById(R.id.xiantiao);
			convertView.setTag(bodyViewHolder);
		} else {
			bodyViewHolder = (BodyViewHolder) convertView.getTag();
		}
		InspectProcess m = getChild(groupPosition, childPosition);
		// Expects a start time that begins with a "YYYY-MM-DD" shaped date. substring(0,10) keeps
		// that date, substring(5) keeps "MM-DD", and split gives ["MM","DD"]. Shorter strings make
		// substring throw, and a missing dash makes real_time[1] throw.
		String time = m.getInspectStartTime().substring(0,10).substring(5);
		String real_time[] = time.split("-");
		// Produces text such as "MM月DD日_N" for a process named N.
		bodyViewHolder.issueContentTv.setText(real_time[0]+"月"+real_time[1]+"日_"+m.getInspectName());

		// Both branches set an image, so a recycled row never keeps the previous drawable.
		if(flag){
			bodyViewHolder.xiantiao.setImageResource(R.drawable.xiantiao2_03);
		}else{
			bodyViewHolder.xiantiao.setImageResource(R.drawable.xiantiao1_03);
		}
		
		bodyViewHolder.weixiazai.setText(InspectStateUtils.showInspectProcessState(m));



		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class TopViewHolder {
		TextView titleDateTv;
	}

	static class BodyViewHolder {

		TextView issueContentTv;
		TextView weixiazai;
		ImageView xiantiao;
	}
}
