/*
 * Binds inspection process records to a two-level expandable list, with one group per
 * InspectProcessRecordModel and one child per entry in that model's inspectProcesRecords list. The
 * list view first asks for group and child counts, then for header and row views. The getGroup and
 * getChild lookups read the same mListData reference that setData replaces. Each child row queries
 * the store on every bind to turn the record's item, user and user-item ids into a display name.
 * Rows reuse inflated views through holder objects kept in each view's tag.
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
import com.bratenor.nsc1.api.model.InspectProcessRecordModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.util.InspectStateUtils;

import java.util.List;

public class InspectProcessRecordAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Backing groups, held by reference and replaced only through setData. A null list makes
	 * getGroupCount and getChildrenCount report zero.
	 */
	private List<InspectProcessRecordModel> mListData;

	public InspectProcessRecordAdapter(Context context, List<InspectProcessRecordModel> listData) {
		super();
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mListData = listData;
	}

	/**
	 * A null argument is ignored, so the current rows stay on screen. A non-null list replaces the
	 * reference, and notifyDataSetChanged makes the list view ask again for counts and views.
	 */
	public void setData(List<InspectProcessRecordModel> listData) {
		if (null != listData) {
			this.mListData = listData;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getChildrenCount(int position) {
		// Each null level, whether the list, the group or its record list, counts as zero
		// children, so a group with no records still shows only its header.
		if (null == mListData) {
			return 0;
		}
		InspectProcessRecordModel m = mListData.get(position);
		if (null == m) {
			return 0;
		}
		if (null == m.inspectProcesRecords) {
			return 0;
		}
		return m.inspectProcesRecords.size();
	}

	@Override
	public int getGroupCount() {
		return null == mListData ? 0 : mListData.size();
	}

	@Override
	public InspectProcessRecordModel getGroup(int position) {
		return mListData.get(position);
	}

	@Override
	public InspectProcessRecord getChild(int groupPosition, int childPosition) {
		// Has no null checks of its own. It relies on the list view asking only for positions
		// below the counts reported by getGroupCount and getChildrenCount.
		return mListData.get(groupPosition).inspectProcesRecords.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are plain positions, so the same id appears in every group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TopViewHolder topViewHolder;
		// A fresh view is inflated and its holder stored as the tag. A recycled view gives back
		// its holder, so findViewById runs only once per inflated row.
		if (null == convertView) {
			topViewHolder = new TopViewHolder();
			convertView = mInflater.inflate(R.layout.item_supervision_title, null, false);
			topViewHolder.titleDateTv = (TextView) convertView.findViewById(R.id.title_date_textView);
			convertView.setTag(topViewHolder);
		} else {
			topViewHolder = (TopViewHolder) convertView.getTag();
		}
		InspectProcessRecordModel m = getGroup(groupPosition);
		// Joins the group's date title and count, for example a dateTitle of "T" and a count of 3
		// gives "T(3条)".
		String title = m.dateTitle+"("+m.count+"条)";
		topViewHolder.titleDateTv.setText(title);
		// The header is selected while its group is expanded and unselected when it is collapsed.
		topViewHolder.titleDateTv.setSelected(isExpanded);

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		BodyViewHolder bodyViewHolder;
		if (null == convertView) {
			bodyViewHolder = new BodyViewHolder();
			convertView = mInflater.inflate(R.layout.item_inspectprocessrecord, null, false);

			bodyViewHolder.issueContentTv = (TextView) convertView.findViewById(R.id.inspectprocessname);
			bodyViewHolder.colorbarIV = (ImageView) convertView.findViewById(R.id.colorbar);
			bodyViewHolder.name= (TextView) convertView.findViewById(R.id.name);


			convertView.setTag(bodyViewHolder);
		} else {
			bodyViewHolder = (BodyViewHolder) convertView.getTag();
		}
		InspectProcessRecord m = getChild(groupPosition, childPosition);
		String inspectItemId = m.getInspectItemId();
		String inspectUserId = m.getInspectUserId();
		String inspectUserItemId = m.getInspectUserItemId();
		// Both store lookups run on every bind, so scrolling repeats the database reads for each
		// visible row.
		DBStoreHelper store = DBStoreHelper.getInstance(null);
		InspectItem item = store.getInspectItem(inspectItemId);

		User user = DBStoreHelper.getInstance(mContext).getUser(inspectUserId);

		bodyViewHolder.name.setText(InspectStateUtils.showInspectProcessRecordState(m));
		// The name comes from the inspect item when one is found, then from the user item's
		// additional name, and otherwise from a fixed placeholder text. A found user's real name
		// goes in front in parentheses, as in "(R)N".
		if(item!=null){
			if(user!=null){
				bodyViewHolder.issueContentTv.setText("("+user.getRealName()+")"+item.getInspectName());
			}else{
				bodyViewHolder.issueContentTv.setText(item.getInspectName());
			}

		}else{
			InspectUserItem inspectUserItem = store.getInspectUserItem(inspectUserItemId);
			if(inspectUserItem!=null){
				if(user!=null){
					bodyViewHolder.issueContentTv.setText("("+user.getRealName()+")"+inspectUserItem.getInspectAddtionalName());
				}else{
					bodyViewHolder.issueContentTv.setText(inspectUserItem.getInspectAddtionalName());
				}
			}else{
				bodyViewHolder.issueContentTv.setText("此名称丢失");
			}
		}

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
		ImageView colorbarIV;
		TextView name;
	}
}
