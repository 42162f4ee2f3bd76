/*
 * Feeds an expandable list from models where each group has a date title, a count and its own list
 * of process records as children. Group rows show the title with the count. Child rows show a
 * state text and a name found by looking up the record's item, user-item and user ids through
 * DBStoreHelper. setData replaces the list and redraws, and row views are recycled through view
 * holders kept in each view's tag.
 */
package com.bratenor.nsc1.adapter.viewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.model.InspectProcessRecordModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.util.InspectStateUtils;

import java.util.List;

public class InspectProcessRecordAdapter extends BaseExpandableListAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * This may be null when it comes from the constructor; only setData refuses a null list.
	 */
	private List<InspectProcessRecordModel> mListData;

	public InspectProcessRecordAdapter(Context context,List<InspectProcessRecordModel> inspectProcessRecordModels) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mListData = inspectProcessRecordModels;
	}

	/**
	 * A null argument is ignored, so the previous list stays on screen. Otherwise the given list
	 * reference itself is kept, and notifyDataSetChanged makes the view ask again for counts and
	 * rows.
	 */
	public void setData(List<InspectProcessRecordModel> data) {
		if (data != null) {
			this.mListData = data;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// A null list, a null group or a null child list each count as zero children, so a group
		// can appear with nothing under it.
		if (mListData == null)
			return 0;

		InspectProcessRecordModel group = mListData.get(groupPosition);

		if (group == null)
			return 0;

		List<InspectProcessRecord> child = group.inspectProcesRecords;
		if (child == null)
			return 0;
		return child.size();
	}

	@Override
	public int getGroupCount() {
		if (mListData == null)
			return 0;
		return mListData.size();
	}

	@Override
	public InspectProcessRecordModel getGroup(int groupPosition) {
		// There is no null check here, so this depends on the view asking only for positions below
		// getGroupCount.
		return mListData.get(groupPosition);
	}

	@Override
	public InspectProcessRecord getChild(int groupPosition, int childPosition) {
		// This depends on childPosition being below getChildrenCount for the same group.
		return mListData.get(groupPosition).inspectProcesRecords.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which shift whenever the data changes; this matches
		// hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TopViewHolder holder = null;
		if (convertView == null) {
			holder = new TopViewHolder();
			// The view is inflated without attaching it to a parent. The holder is kept in the tag
			// so a recycled view skips the findViewById lookups.
			convertView = mInflater.inflate(R.layout.item_supervision_title,null, false);
			holder.titleDateTv = (TextView) convertView.findViewById(R.id.title_date_textView);
			convertView.setTag(holder);

		} else {
			holder = (TopViewHolder) convertView.getTag();
		}
		
		InspectProcessRecordModel model = getGroup(groupPosition);
		
		// For example, dateTitle "X" and count 3 give "X(3条)". The number comes from the model's
		// count field, not from the size of the child list.
		String titleDate = model.dateTitle + "(" + model.count + "条" + ")";
		
		holder.titleDateTv.setText(titleDate);
		// Marking the title selected while the group is expanded lets any state-based drawable in
		// the row follow expansion.
		holder.titleDateTv.setSelected(isExpanded);

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		BodyViewHolder holder = null;
		if (convertView == null) {
			holder = new BodyViewHolder();
			convertView = mInflater.inflate(R.layout.item_inspectprocessrecord, null, false);
			holder.issueContentTv = (TextView) convertView.findViewById(R.id.inspectprocessname);
			holder.colorbarIV = (ImageView) convertView.findViewById(R.id.colorbar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (BodyViewHolder) convertView.getTag();
		}

		InspectProcessRecord inspectRecord = getChild(groupPosition,
				childPosition);
		
		String inspectItemId = inspectRecord.getInspectItemId();
		String inspectUserId = inspectRecord.getInspectUserId();
		String inspectUserItemId = inspectRecord.getInspectUserItemId();
		
		// The lookups run every time a child row is bound, so each rebind calls DBStoreHelper
		// again.
		InspectItem inspectItem = DBStoreHelper.getInstance(null).getInspectItem(inspectItemId);		
		User user = DBStoreHelper.getInstance(mContext).getUser(inspectUserId);	
		
		holder.name.setText(InspectStateUtils.showInspectProcessRecordState(inspectRecord));
		
		// The label is chosen as the inspection item's name when found, else the user item's
		// additional name, else a fixed placeholder. A found user adds the real name in
		// parentheses in front, so real name "A" and item name "B" give "(A)B".
		if (inspectItem != null) {
		
			if(user != null){
				holder.issueContentTv.setText("("+user.getRealName()+")"+inspectItem.getInspectName());
			}else{
				holder.issueContentTv.setText(inspectItem.getInspectName());
			}

		} else {
		
			// This lookup happens only when no inspection item matched the record's item id.
			InspectUserItem inspectUserItem = DBStoreHelper.getInstance(null).getInspectUserItem(inspectUserItemId);
			
			if (inspectUserItem != null) {

				if (user != null) {
					holder.issueContentTv.setText("("+user.getRealName()+")"+inspectUserItem.getInspectAddtionalName());
				} else {
					holder.issueContentTv.setText(inspectUserItem.getInspectAddtionalName());
				}

			} else {
				holder.issueContentTv.setText("此名称丢失");
			}

		}

		return convertView;
	}

	/**
	 * 顶部
	 * 
	 */
	static class TopViewHolder {
		TextView titleDateTv;
	}

	/**
	 * 身体
	 * 
	 */
	static class BodyViewHolder {
		TextView issueContentTv;
		ImageView colorbarIV;
		TextView name;

	}
	
	@Override
	public boolean isChildSelectable(int groupPosition,
			int childPosition) {
		return true;
	}
}
