/*
 * Backs an expandable list in which each InspectProcessModel group holds inspectProcess children
 * of type InspectProcess. Group rows show the date title with its count, and child rows show a
 * month-and-day title with the inspection name and a state label. Views are recycled through
 * holders kept in each view's tag. setData ignores null and otherwise replaces the list and
 * redraws.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.model.InspectProcessModel;
import com.bratenor.nsc1.db.model.InspectProcess;

import java.util.List;

public class ProjectPollingDaiBanAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;

	private List<InspectProcessModel> mListData;

	private Context mContext;

	public ProjectPollingDaiBanAdapter(Context context, List<InspectProcessModel> data) {
		mContext = context;

		mInflater = LayoutInflater.from(context);

		mListData = data;
	}

	public void setData(List<InspectProcessModel> data) {
		if (data != null) {
			mListData = data;

			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Gives 0 when the adapter has no list or the group's child list is null; a null group
		// itself is not checked here.
		if (mListData == null || mListData.get(groupPosition).inspectProcess == null)
			return 0;

		return mListData.get(groupPosition).inspectProcess.size();
	}

	@Override
	public int getGroupCount() {
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public InspectProcessModel getGroup(int groupPosition) {
		return mListData.get(groupPosition);
	}

	@Override
	public InspectProcess getChild(int groupPosition, int childPosition) {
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
		TopViewHolder holder;

		View view;
		if (convertView == null) {
			holder = new TopViewHolder();
			view = mInflater.inflate(R.layout.item_supervision_title, null, false);
			holder.titleDateTv = (TextView) view.findViewById(R.id.title_date_textView);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (TopViewHolder) view.getTag();
		}
		InspectProcessModel data = getGroup(groupPosition);
		// For a null group the title is not rebound, so a recycled row keeps the text it last
		// showed.
		if (data != null) {

			String title = data.dateTitle + "(" + data.count + "条)";
			holder.titleDateTv.setText(title);
			holder.titleDateTv.setSelected(isExpanded);
		}

		return view;
	}

	static class TopViewHolder {
		TextView titleDateTv;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			final ViewGroup parent) {
		BodyViewHolder holder;

		View view;

		if (convertView == null) {
			holder = new BodyViewHolder();
			view = mInflater.inflate(R.layout.item_polling_daiban, null, false);
			holder.timeLimitTv = (TextView) view.findViewById(R.id.time_limit_tv);
			holder.titleTv = (TextView) view.findViewById(R.id.title_tv);
			holder.timeTv = (TextView) view.findViewById(R.id.time_tv);
			holder.stateTv = (TextView) view.findViewById(R.id.state_tv);
			view.setTag(holder);
		} else {

			view = convertView;

			holder = (BodyViewHolder) view.getTag();
		}

		InspectProcess data = getChild(groupPosition, childPosition);

		// The time text is cleared on every bind so a recycled row never keeps an earlier value.
		holder.timeTv.setText("");
		// The first ten characters of inspectStartTime are split on '-' and parts 1 and 2 are
		// parsed as numbers. For a start time of the form yyyy-MM-dd with month 03 and day 05,
		// parseInt drops the leading zeros and the title becomes "3月5日_" plus the inspection name.
		// The value must be at least ten characters long and yield numeric month and day parts, or
		// these calls throw.
		String startTx = data.getInspectStartTime().substring(0, 10);
		String[] split = startTx.split("-");

		int month = Integer.parseInt(split[1]);
		int day = Integer.parseInt(split[2]);
		holder.titleTv.setText(month + "月" + day + "日" + "_" + data.getInspectName());

		// Same mapping as the record list: "1" to "4" give the four pending labels and any other
		// non-null value shows 已完成.
		if (data.getInspectState().equals("1")) {
			holder.stateTv.setText("待巡检");
		} else if (data.getInspectState().equals("2")) {
			holder.stateTv.setText("待汇总");
		} else if (data.getInspectState().equals("3")) {
			holder.stateTv.setText("待整改");
		} else if (data.getInspectState().equals("4")) {
			holder.stateTv.setText("待审阅");
		} else {
			holder.stateTv.setText("已完成");
		}

		return view;

	}

	static class BodyViewHolder {
		View colorbarView;

		TextView timeLimitTv;

		TextView stateTv;

		TextView titleTv;

		TextView timeTv;

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
