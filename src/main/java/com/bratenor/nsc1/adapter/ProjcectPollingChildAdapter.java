/*
 * Backs an expandable list in which each InspectProcessRecordModel group holds
 * inspectProcesRecords children. Group rows show the date title with its count, and child rows
 * show a state label and a name resolved from the local database. The name comes from the
 * InspectItem found by inspectItemId, else from the InspectUserItem found by inspectUserItemId,
 * else a placeholder text. Each child bind runs one or two DBStoreHelper lookups on the calling
 * thread. setData ignores null and otherwise replaces the list and redraws.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.model.InspectProcessRecordModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;

import java.util.List;

public class ProjcectPollingChildAdapter extends BaseExpandableListAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<InspectProcessRecordModel> mListData;

	public ProjcectPollingChildAdapter(Context context, List<InspectProcessRecordModel> data) {

		mContext = context;

		mInflater = LayoutInflater.from(context);

		mListData = data;
	}

	/**
	 * A null list is ignored and the previous data stays on screen.
	 */
	public void setData(List<InspectProcessRecordModel> data) {

		if (data != null) {

			mListData = data;

			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Besides a missing list or child list, a null group also counts as having no children
		// here.
		if (mListData == null || mListData.get(groupPosition) == null
				|| mListData.get(groupPosition).inspectProcesRecords == null)

			return 0;

		return mListData.get(groupPosition).inspectProcesRecords.size();
	}

	@Override
	public int getGroupCount() {

		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public InspectProcessRecordModel getGroup(int groupPosition) {

		return mListData.get(groupPosition);
	}

	@Override
	public InspectProcessRecord getChild(int groupPosition, int childPosition) {

		// Group and child positions must be in range; the child list is read without a null check.
		return mListData.get(groupPosition).inspectProcesRecords.get(childPosition);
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
		InspectProcessRecordModel data = getGroup(groupPosition);
		String title = data.dateTitle + "(" + data.count + "条)";
		holder.titleDateTv.setText(title);
		holder.titleDateTv.setSelected(isExpanded);
		return view;
	}

	static class TopViewHolder {
		TextView titleDateTv;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			final ViewGroup parent) {

		BodyViewHolder holder;

		if (convertView == null) {

			holder = new BodyViewHolder();

			// convertView itself becomes the row that is returned, with its holder stored in the
			// tag for reuse.
			convertView = mInflater.inflate(R.layout.item_polling_child, null, false);
			holder.colorbarView = convertView.findViewById(R.id.color_bar);
			holder.timeLimitTv = (TextView) convertView.findViewById(R.id.time_limit_tv);
			holder.stateTv = (TextView) convertView.findViewById(R.id.state_tv);
			convertView.setTag(holder);

		} else {

			holder = (BodyViewHolder) convertView.getTag();

		}

		InspectProcessRecord data = getChild(groupPosition, childPosition);
		String inspectUserItemId = data.getInspectUserItemId();
		String inspectItemId = data.getInspectItemId();
		String inspectItemState = data.getInspectItemState();
		// The lookup runs before the state branch; a null result means the item is not in the
		// local store and is handled below.
		InspectItem inspectItem = DBStoreHelper.getInstance(mContext).getInspectItem(inspectItemId);

		// Maps "1" to 待巡检, "2" to 待汇总, "3" to 待整改 and "4" to 待审阅; any other value, such as "5",
		// shows 已完成. The state must be non-null since equals is called on it.
		if (inspectItemState.equals("1")) {
			holder.stateTv.setText("待巡检");
		} else if (inspectItemState.equals("2")) {
			holder.stateTv.setText("待汇总");
		} else if (inspectItemState.equals("3")) {
			holder.stateTv.setText("待整改");
		} else if (inspectItemState.equals("4")) {
			holder.stateTv.setText("待审阅");
		} else {
			holder.stateTv.setText("已完成");
		}

		// A found InspectItem wins; only when it is absent is the user item consulted, so a row
		// with both ids shows the InspectItem's name.
		if (inspectItem != null) {
			holder.timeLimitTv.setText(inspectItem.getInspectName());
		} else {
			InspectUserItem inspectUserItem = DBStoreHelper.getInstance(mContext)
					.getInspectUserItem(inspectUserItemId);
			if (inspectUserItem != null) {
				holder.timeLimitTv.setText(inspectUserItem.getInspectAddtionalName());
			} else {
				// Placeholder meaning the name is missing, shown when neither lookup returns a
				// record.
				holder.timeLimitTv.setText("此名称丢失");
			}

		}

		return convertView;

	}

	static class BodyViewHolder {
		View colorbarView;

		TextView timeLimitTv;

		TextView stateTv;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}
}
