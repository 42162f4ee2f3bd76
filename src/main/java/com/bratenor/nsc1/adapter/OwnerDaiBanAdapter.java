/*
 * Drives an ExpandableListView of pending processes grouped by date: each ProcessModel is a group
 * and its processes list holds the child Process rows. Headers show the date title with a count.
 * Each child row shows a time-limit figure, the title, the tail of the creation time, a stage
 * label and an icon for locally changed items. getChildView fills the text fields, then the
 * private helpers zhiXing and noDowload finish the row.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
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

public class OwnerDaiBanAdapter extends BaseExpandableListAdapter {
	private List<ProcessModel> mListData;
	private LayoutInflater mInflater;
	private Context mContext;

	public OwnerDaiBanAdapter(Context mContext, List<ProcessModel> mListData) {
		super();
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mListData = mListData;
	}

	/**
	 * A null list is ignored and the current data stays shown. Any other list replaces it by
	 * reference and triggers a redraw.
	 */
	public void setData(List<ProcessModel> issueList) {
		if (issueList != null) {
			this.mListData = issueList;
			notifyDataSetChanged();
		}
	}

	public int getGroupCount() {
		int size = mListData == null ? 0 : mListData.size();
		return size;
	}

	/**
	 * A null outer list, or a group whose processes list is null, counts as zero children.
	 */
	public int getChildrenCount(int groupPosition) {
		int size = 0;
		if (null != mListData && null != mListData.get(groupPosition).processes) {
			size = mListData.get(groupPosition).processes.size();
		}
		return size;
	}

	public ProcessModel getGroup(int groupPosition) {
		return mListData.get(groupPosition);
	}

	public Process getChild(int groupPosition, int childrenPosition) {
		return mListData.get(groupPosition).processes.get(childrenPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childrenPosition) {
		return childrenPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		OwnerTopViewHolder ownerTopViewHolder = null;
		if (convertView == null) {
			ownerTopViewHolder = new OwnerTopViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_supervision_title, null, false);
			ownerTopViewHolder.titleDateTv = (TextView) convertView.findViewById(R.id.title_date_textView);
			convertView.setTag(ownerTopViewHolder);
		} else {
			ownerTopViewHolder = (OwnerTopViewHolder) convertView.getTag();
		}
		ProcessModel processModel = getGroup(groupPosition);
		// Builds the header as the date title followed by the count in parentheses with a 条
		// suffix, so title T with count 4 shows as T(4条).
		String title = processModel.dateTitle+"("+processModel.count+"条)";
		ownerTopViewHolder.titleDateTv.setText(title);
		// Marks the header selected while its group is expanded, so any selected-state styling in
		// the layout follows the expansion.
		ownerTopViewHolder.titleDateTv.setSelected(isExpanded);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		OwnerBodyViewHolder onwerBodyViewHolder = null;
		if (convertView == null) {
			onwerBodyViewHolder = new OwnerBodyViewHolder();
			convertView = mInflater
					.inflate(R.layout.item_list_daiban, null, false);
			onwerBodyViewHolder.timeLimitTv = (TextView) convertView
					.findViewById(R.id.time_limit_tv);
			onwerBodyViewHolder.titleTv = (TextView) convertView
					.findViewById(R.id.title_tv);
			onwerBodyViewHolder.timeTv = (TextView) convertView
					.findViewById(R.id.time_tv);
			onwerBodyViewHolder.stateTv = (TextView) convertView
					.findViewById(R.id.state_tv);
			onwerBodyViewHolder.rv = (LinearLayout) convertView
					.findViewById(R.id.rv);
			onwerBodyViewHolder.weixiazai = (ImageView) convertView
					.findViewById(R.id.weixiazai);
			convertView.setTag(onwerBodyViewHolder);
		} else {
			onwerBodyViewHolder = (OwnerBodyViewHolder) convertView.getTag();
		}

		Process o = getChild(groupPosition, childPosition);
		String requiredEndTime = o.getRequiredEndTime();
		// Whatever Utils.getTimeInterval returns for the required end time is shown with an H
		// suffix, so 12 becomes 12H.
		long timeInterval = Utils.getTimeInterval(requiredEndTime);
		onwerBodyViewHolder.timeLimitTv.setText(timeInterval + "H");
		onwerBodyViewHolder.titleTv.setText(o.getProcessTitle());
		String time = o.getCreateTime();
		// Drops the first ten characters of createTime and shows the rest. A 19-character value
		// yields its last 9 characters, and the value must be at least 10 characters long.
		onwerBodyViewHolder.timeTv.setText(time.substring(10));
		zhiXing(onwerBodyViewHolder, o);
		noDowload(onwerBodyViewHolder, o);
		return convertView;
	}

	private void zhiXing(OwnerBodyViewHolder onwerBodyViewHolder,
			Process process) {
		// Process type 3 takes its label from CommonUtils.getYsProcessStage, and every other type
		// uses getProcessStageName, so the same stage code can read differently by type.
		if (process.getProcessType() == 3) {
			String statesrt = CommonUtils.getYsProcessStage(process
					.getProcessStage());
			onwerBodyViewHolder.stateTv.setText(statesrt);
		} else {
			String xgState = CommonUtils.getProcessStageName(process.getProcessStage());			
			onwerBodyViewHolder.stateTv.setText(xgState);
		}
	}

	private void noDowload(OwnerBodyViewHolder onwerBodyViewHolder,
			Process process) {
		String xgState = process.getLocalModifyState();
		// The icon shows only for the local modify states ADD, MOD and TMP and is hidden
		// otherwise, which also resets it on recycled rows. The state must not be null, since
		// equals is called on it.
		if (xgState.equals("ADD") || xgState.equals("MOD") || xgState.equals("TMP")) {
			onwerBodyViewHolder.weixiazai.setVisibility(View.VISIBLE);
		} else {
			onwerBodyViewHolder.weixiazai.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class OwnerTopViewHolder {
		TextView titleDateTv;
	}

	static class OwnerBodyViewHolder {
		TextView timeLimitTv, titleTv, timeTv, stateTv;
		ImageView weixiazai;
		LinearLayout rv;
	}
}
